/*
 * Forwards default-selection events on the cell editor's control, such as Enter in a single-line
 * text, to the editor's handleDefaultSelection.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.steptimestableviewer;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BMSStepTimeTextCellEditor$1 extends SelectionAdapter
{
	/**
	 * The editor that owns the control; all work is delegated to it.
	 */
	final BMSStepTimeTextCellEditor editor;

	BMSStepTimeTextCellEditor$1(BMSStepTimeTextCellEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e)
	{
		this.editor.handleDefaultSelection(e);
	}
}
