/*
 * Shows an Icon centered in the cell; any other value, including null, clears the icon, and no
 * text is set.
 */
package com.dravera.ie.swing.gui.generictablemerge.renderers;

import javax.swing.Icon;
import javax.swing.JLabel;

public class PilzGenericTableIconRenderer extends PilzGenericTableCellRenderer
{
	    public PilzGenericTableIconRenderer()
	    {
	        super();
	        setHorizontalAlignment(JLabel.CENTER);
	    }

	    public void setValue(Object value)
	    {
	        setIcon((value instanceof Icon) ? (Icon)value : null);
	    }
}
