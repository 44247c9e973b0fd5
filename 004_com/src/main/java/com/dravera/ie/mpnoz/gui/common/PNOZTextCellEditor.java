package com.dravera.ie.mpnoz.gui.common;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * The plain text cell editor of the configurator's tables and trees (its control is a Text).
 */
public class PNOZTextCellEditor extends TextCellEditor {

	public PNOZTextCellEditor(Composite parent) {
		super(parent);
	}
}
