/*
 * Command handler that opens the workbench preferences dialog under its own window title, but only
 * when the triggering event has an active workbench window; it always returns null.
 */
package com.dravera.ie.pascal.preferences.ui.commands;

import com.dravera.ie.pascal.preferences.resources.PreferencesMessages;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * PAScal preferences dialog handling
 *
 */
public class PAScalOptionsCommand extends AbstractHandler {	

	
	/**
	 * PAScal preferences dialog action
	 */
	@Override
	public Object execute(ExecutionEvent event) {
		if (HandlerUtil.getActiveWorkbenchWindow(event) != null){
			// With every argument null, no page is preselected and no page filter is given.
			PreferenceDialog preferencesDialog = PreferencesUtil.createPreferenceDialogOn(null, null, null, null);
			//set title
			preferencesDialog.getShell().setText(PreferencesMessages.GeneralPreferences_Title_Options);
			preferencesDialog.open();
		}
		return null;
	}	
	
}
