/*
 * Opens the LibrarySelectionDialog on the display's active shell, waiting until the user closes
 * it, and returns null.
 */
package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.library.ui.dialogs.LibrarySelectionDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

public class PreferenceCommand extends AbstractHandler {
	@Override
	public Object execute(ExecutionEvent event) {

		LibrarySelectionDialog dialog = new LibrarySelectionDialog(PAScalDisplay.getDisplay().getActiveShell());
		dialog.setBlockOnOpen(true);
		dialog.open();
		return null;
	}
}
