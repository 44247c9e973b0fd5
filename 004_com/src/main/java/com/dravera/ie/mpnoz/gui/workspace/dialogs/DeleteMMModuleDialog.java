package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks whether a motion monitoring module may be deleted, which deletes its device program, or,
 * for all modules, their device programs' elements too.
 */
public class DeleteMMModuleDialog {

	private final boolean result;

	public DeleteMMModuleDialog(Shell shell, String title, boolean allModules) {
		String message = MPNOZResourceManager.instance().getResourceString(allModules
				? "GRP_DEFAULT-MESSAGE-DIALOGS_DELETE_ALL_MM_MODULE" : "GRP_DEFAULT-MESSAGE-DIALOGS_DELETE_MM_MODULE");
		result = MessageDialog.openQuestion(shell, title, message);
	}

	/** Whether the user agreed. */
	public boolean getResult() {
		return result;
	}
}
