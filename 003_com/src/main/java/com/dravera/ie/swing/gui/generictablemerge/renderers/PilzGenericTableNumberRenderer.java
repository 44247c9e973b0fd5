/*
 * Right-aligns label text for numeric cells; all other rendering is inherited from the generic
 * cell renderer.
 */
package com.dravera.ie.swing.gui.generictablemerge.renderers;

import javax.swing.JLabel;

public class PilzGenericTableNumberRenderer extends PilzGenericTableCellRenderer
{
	 public Object value = "0";

	    public PilzGenericTableNumberRenderer() {
	        super();
	        setHorizontalAlignment(JLabel.RIGHT);
	    }
}
