/*
 * On each key press, passes the event to the editor's keyReleaseOccured and then refreshes its
 * selection, delete and select state.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.steptimestableviewer;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class BMSStepTimeTextCellEditor$2 extends KeyAdapter
{
	final BMSStepTimeTextCellEditor editor;

	BMSStepTimeTextCellEditor$2(BMSStepTimeTextCellEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
		this.editor.keyReleaseOccured(e);

		// The control can be null or disposed after keyReleaseOccured, so the check calls are
		// skipped in that case.
		if ((editor.getControl() == null) || editor.getControl().isDisposed())
		{
			return;
		}
		editor.checkSelection();
		editor.checkDeleteable();
		editor.checkSelectable();
	}
}
