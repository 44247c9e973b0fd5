/*
 * Opens the VDMA library export dialog for the library carried in the event context, once the
 * inherited license gate passes; the dialog receives null when no library could be resolved.
 */
package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.library.ui.dialogs.ExportVdmaLibraryDialog;

import org.eclipse.core.commands.ExecutionEvent;

/**
 * Export VDMA Library Handler
 *
 */
public class ExportVdmaLibraryHandler extends ExportLibraryHandler {

	@Override
	public Object execute(ExecutionEvent event) {
		
		if(!isValidToExecute()){
			return null;
		}
		
		ExportVdmaLibraryDialog exportDialog = new ExportVdmaLibraryDialog(PAScalDisplay.getDisplay().getActiveShell(),getLibraryFromEvent(event));
		exportDialog.setBlockOnOpen(true);
		exportDialog.open();

		return null;
	}

}
