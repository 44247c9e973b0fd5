/*
 * Combo box UI that lets PilzTableJComboBox highlight a typed match in the popup list without
 * changing the model, and lays out a square arrow button next to the editor.
 */
package com.dravera.ie.swing.gui.generictablemerge;

import com.dravera.ie.iec.gui.common.combobox.PgComboBoxUI;

import java.awt.Container;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class PilzTableJComboBoxUI extends PgComboBoxUI {

	public JList getElements() {
		return listBox;
	}

	public void setSelectedElement(int i) {
		listBox.setSelectedIndex(i);
		listBox.ensureIndexIsVisible(i);
		comboBox.repaint();
	}

	public String toString() {
		return "MyBasicComboBoxUI";
	}

	protected LayoutManager createLayoutManager() {
		return new MyComboBoxLayoutManager();
	}

	public class MyComboBoxLayoutManager extends BasicComboBoxUI.ComboBoxLayoutManager {
		/**
		 * The arrow's side is the height minus the top and bottom insets. For example, a 100x20
		 * box with insets of 2 gets a 16x16 button at x = 100 - (2 + 16) = 82. The editor gets
		 * rectangleForCurrentValue().
		 */
		public void layoutContainer(Container parent) {
			JComboBox cb = (JComboBox) parent;
			int width = cb.getWidth();
			int height = cb.getHeight();
			Insets i = getInsets();
			int arrowWidth = height - (i.top + i.bottom);
			if (arrowButton != null) {
				arrowButton.setBounds(width - (i.top + arrowWidth), i.top, arrowWidth, arrowWidth);
			}
			if (editor != null) {
				Rectangle cvb = rectangleForCurrentValue();
				editor.setBounds(cvb);
			}
		}
	}
}
