/*
 * Opens the find-component dialog on the active shell and returns null; setBlockOnOpen(true) makes
 * open wait until the dialog is closed.
 */
package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.library.ui.dialogs.FindComponentDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

public class FindComponentCommand  extends AbstractHandler{

	@Override
	public Object execute(ExecutionEvent event) {
		FindComponentDialog dialog = new FindComponentDialog(PAScalDisplay.getActiveShell());
		dialog.setBlockOnOpen(true);
		dialog.open();
		return null;
	}

}
