/*
 * Opens the library search dialog, parented to the shell that HandlerUtil takes from the event
 * rather than to the display's shell, and waits for the dialog to close before returning null.
 */
package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.library.ui.dialogs.LibrarySearchDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

public class LibrarySearchCommand extends AbstractHandler {

	/*
	 *  (non-Javadoc)
	 * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	public Object execute(ExecutionEvent event) {

		// Get the UI shell.
		Shell activeShell = HandlerUtil.getActiveShell(event);

		// Instantiate the search dialog.
		LibrarySearchDialog librarySearchDialog = new LibrarySearchDialog(activeShell);
		librarySearchDialog.setBlockOnOpen(true);
		librarySearchDialog.open();

		return null;
	}


}
