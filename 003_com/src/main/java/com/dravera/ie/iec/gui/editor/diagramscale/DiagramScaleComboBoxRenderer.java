package com.dravera.ie.iec.gui.editor.diagramscale;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * 
 * A ListCellRenderer for a combo box displaying the current Scale. 
 * 
 */
public class DiagramScaleComboBoxRenderer extends BasicComboBoxRenderer {

	private boolean _drawBottomLine = false;

	
	public DiagramScaleComboBoxRenderer() {
		super();
	}

	
	/**
	 * 
	 * This method renders the text field of the combo box 
	 */
	public Component getListCellRendererComponent(
		JList list,
		Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus) {

		// Reset for each cell; no shown code reads this flag.
		_drawBottomLine = false;
		// Every cell shows the same fixed tooltip text, regardless of the value.
		setToolTipText("Diagram Scale");
		return super.getListCellRendererComponent(
			list,
			value,
			index,
			isSelected,
			cellHasFocus);
	}

	/*
	 * @see javax.swing.plaf.basic.BasicComboBoxRenderer#paintBorder(java.awt.Graphics)
	 */
	protected void paintBorder(Graphics g) {
		super.paintBorder(g);
	}

}
