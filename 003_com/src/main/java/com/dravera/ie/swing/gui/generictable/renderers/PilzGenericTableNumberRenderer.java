package com.dravera.ie.swing.gui.generictable.renderers;

/**
 * This Renderer is used to display numbers right-aligned in the tables.
 * @see PilzGenericTableCellRenderer
 */

public class PilzGenericTableNumberRenderer extends PilzGenericTableCellRenderer {
    public PilzGenericTableNumberRenderer() {
        // Right alignment is set once in the constructor.
        setHorizontalAlignment(RIGHT);
    }
}
