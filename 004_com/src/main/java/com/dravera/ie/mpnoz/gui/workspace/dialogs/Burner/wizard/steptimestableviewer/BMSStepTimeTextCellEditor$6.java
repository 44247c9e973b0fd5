/*
 * Passes each text modification on the editor's control to editOccured, so every change to the
 * text, typed or pasted, reaches the editor.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.steptimestableviewer;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class BMSStepTimeTextCellEditor$6 implements ModifyListener
{
	final BMSStepTimeTextCellEditor editor;

	BMSStepTimeTextCellEditor$6(BMSStepTimeTextCellEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void modifyText(ModifyEvent e)
	{
		this.editor.editOccured(e);
	}
}
