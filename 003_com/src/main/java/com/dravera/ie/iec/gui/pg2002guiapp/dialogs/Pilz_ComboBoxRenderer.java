package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class Pilz_ComboBoxRenderer extends BasicComboBoxRenderer {

	/**
	 * Constructor for this class.
	 * This renderer shows the selected entry of a combo box as
	 * the tool tip of its list.
	 */
	public Pilz_ComboBoxRenderer() {
		super();
	}

	/**
	 * <p>
	 * getListCellRendererComponent
	 * </p>
	 * @param list JList
	 * @param value Object
	 * @param index int
	 * @param isSelected boolean
	 * @param cellHasFocus boolean
	 * @return java.awt.Component
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
			// Index -1 is the closed combo box display; only list rows set the tooltip. A null
			// value selected here clears the tooltip.
			if (index > -1) {
				list.setToolTipText((value == null) ? null : value.toString());
			}
		} else {
			this.setBackground(list.getBackground());
			this.setForeground(list.getForeground());
		}
		// A null entry renders as empty text.
		setText((value == null) ? "" : value.toString());
		return this;
	}

}
