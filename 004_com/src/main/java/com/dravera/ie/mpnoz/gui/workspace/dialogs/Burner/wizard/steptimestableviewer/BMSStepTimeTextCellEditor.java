package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.steptimestableviewer;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * The text cell editor of the burner step times table's time column; its text's limit and range
 * check are added by the table that creates it.
 */
public class BMSStepTimeTextCellEditor extends TextCellEditor
{
	public BMSStepTimeTextCellEditor(Composite parent)
	{
		super(parent);
	}
}
