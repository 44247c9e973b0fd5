/*
 * Cancels Escape and Return traversal on the cell editor's control, so these keys reach it as
 * ordinary key events instead of taking part in SWT traversal, such as activating a default
 * button.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.steptimestableviewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;

class BMSStepTimeTextCellEditor$3 implements TraverseListener
{
	final BMSStepTimeTextCellEditor editor;

	BMSStepTimeTextCellEditor$3(BMSStepTimeTextCellEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void keyTraversed(TraverseEvent e)
	{
		if (e.detail == SWT.TRAVERSE_ESCAPE
				|| e.detail == SWT.TRAVERSE_RETURN)
		{
			e.doit = false;
		}
	}
}
