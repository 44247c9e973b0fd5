/*
 * Calls the editor's own focusLost whenever its control loses keyboard focus, so the editor
 * decides what happens to the edit.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.steptimestableviewer;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

class BMSStepTimeTextCellEditor$5 extends FocusAdapter
{
	final BMSStepTimeTextCellEditor editor;

	BMSStepTimeTextCellEditor$5(BMSStepTimeTextCellEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void focusLost(FocusEvent e)
	{
		this.editor.focusLost();
	}
}
