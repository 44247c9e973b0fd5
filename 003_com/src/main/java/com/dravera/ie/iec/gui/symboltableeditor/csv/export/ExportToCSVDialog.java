/*
 * Progress dialog for CSV export that picks its status text from the current mode.
 */
package com.dravera.ie.iec.gui.symboltableeditor.csv.export;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.DeterminateProgressDialog;

import java.awt.Frame;

public class ExportToCSVDialog extends DeterminateProgressDialog {

	public ExportToCSVDialog(Frame owner, String title, int from, int to) {
		
		// Both label texts are passed empty; the from and to values set the progress range.
		super(owner, title, false, "",
                        "",from,to);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dravera.ie.swing.gui.progress.DeterminateProgressDialog#getSequenceTextLabel
	 * ()
	 */
	protected String getSequenceTextLabel(int mode) {

		// Mode 0 gives the progress-info text, 1 the cancel text and 2 the completion text; any
		// other mode leaves the empty string.
		String retValue = "";

		// Determine which text should be displayed based on the current mode.
		switch (mode) {
		case 0:
			retValue = PilzResourceManager.instance().getResourceString(
					"EXPORT_TO_CSV_PROGRESS_INFO");
			break;
		case 1:
			retValue = PilzResourceManager.instance().getResourceString(
					"EXPORT_TO_CSV_PROGRESS_CANCEL");
			break;
		case 2:
			retValue = PilzResourceManager.instance().getResourceString(
					"EXPORT_TO_CSV_PROGRESS_COMPLETE");
		}
		return retValue;
	}

}
