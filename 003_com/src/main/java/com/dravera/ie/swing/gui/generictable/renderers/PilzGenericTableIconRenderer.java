package com.dravera.ie.swing.gui.generictable.renderers;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * This Renderer is used to display icons centered
 * in the Tables.
 * @see PilzGenericTableCellRenderer
 */

public class PilzGenericTableIconRenderer extends PilzGenericTableCellRenderer {

    /**
     * Instantiates a new Pilz generic table icon renderer.
     */
    public PilzGenericTableIconRenderer() {
        // Centred once here; setValue below changes only the icon.
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public void setValue(Object value) {
        // Non-Icon values, including null, clear the icon, and no text is set here.
        setIcon((value instanceof Icon ? (Icon) value : null));
    }

}
