/*
 * Handles a workbench command by opening the safety data import dialog over the active window,
 * titled with two localized messages.
 */
package com.dravera.ie.pascal.ratool.command;

import com.dravera.ie.pascal.ratool.resources.RAToolMessages;
import com.dravera.ie.pascal.ratool.ui.ImportSafetyDataDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

public class ImportSafetyDataCommand extends AbstractHandler {

	/**
	 * the command has been executed, so extract the needed information
	 * from the event
	 */
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		// The active window's shell parents the dialog so it opens over that window.
		Shell shell = HandlerUtil.getActiveWorkbenchWindow(event).getShell();

		ImportSafetyDataDialog dialog = new ImportSafetyDataDialog(shell,
		    RAToolMessages.ImportSafetyDataDialog_Shell_Title,
		    RAToolMessages.ImportSafetyDataDialog_Dialog_Title);
		dialog.open();
		// Null is returned because the handler API reserves this value; any dialog result stays
		// with the dialog.
		return null;
	}
}
