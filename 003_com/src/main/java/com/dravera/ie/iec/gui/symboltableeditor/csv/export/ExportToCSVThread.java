/*
 * Progress thread for the CSV export that differs from its base only in the dialog it creates.
 */
package com.dravera.ie.iec.gui.symboltableeditor.csv.export;

import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.DeterminateProgressThread;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IController;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IDeterminateProgressCallback;

import java.awt.Frame;

public class ExportToCSVThread extends DeterminateProgressThread {

	public ExportToCSVThread(Frame owner, String title, int from, int to,
			IDeterminateProgressCallback progressCallback) {
		// The range and callback go to the base class, which passes the range to createDialog.
		super(owner, title, from, to, progressCallback);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.DeterminateProgressThread
	 * #createDialog(java.awt.Frame, java.lang.String, int, int)
	 */
	protected IController createDialog(Frame owner, String title, int from,
			int to) {
		// Supplies the export-specific dialog so its status text comes from the CSV export
		// resources.
		return new ExportToCSVDialog(owner, title, from, to);
	}

}
