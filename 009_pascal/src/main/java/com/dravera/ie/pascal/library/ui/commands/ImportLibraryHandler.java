/*
 * Opens the library import dialog on the active display's shell with no license gate, blocks until
 * the user closes it, and returns null as the command result.
 */
package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.library.ui.dialogs.ImportLibraryDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 *  Handler for import library command.
 *
 */
public class ImportLibraryHandler extends AbstractHandler {

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	public Object execute(ExecutionEvent event) {

		ImportLibraryDialog importLibraryDialog = new ImportLibraryDialog(PAScalDisplay.getDisplay().getActiveShell());
		importLibraryDialog.setBlockOnOpen(true);
		importLibraryDialog.open();

		return null;
	}

}
