/*
 * After each mouse button release on the control, refreshes the editor's selection, delete and
 * select state, because a click can move the caret or change the selection.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.steptimestableviewer;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class BMSStepTimeTextCellEditor$4 extends MouseAdapter
{
	final BMSStepTimeTextCellEditor editor;

	BMSStepTimeTextCellEditor$4(BMSStepTimeTextCellEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void mouseUp(MouseEvent e)
	{
		editor.checkSelection();
		editor.checkDeleteable();
		editor.checkSelectable();
	}
}
