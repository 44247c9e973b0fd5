/*
 * A determinate progress dialog for project import, owned by the main frame, that supplies
 * localized texts and turns the base class's progress codes into a boolean result.
 */
package com.dravera.ie.iec.gui.imports.presentation;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.DeterminateProgressDialog;

import java.awt.Component;

import javax.swing.JButton;

public class ImportProjectDeterminateProgress extends DeterminateProgressDialog implements
		IImportProjectDeterminateProgress {

	public ImportProjectDeterminateProgress() {

		super(((PGMainFrame) PGMainFrame.instance()), ResUtils.getResString("IMPORT_PROJECT_PROGRESS_TITLE"), false, "",
				"", 0, 100);

	}

	/**
	 * Maps sequence 0, 1 and 2 to the info, cancel and complete texts; any other ID gets an empty
	 * label.
	 */
	protected String getSequenceTextLabel(int sequenceID) {
		switch (sequenceID) {
		case 0:
			return ResUtils.getResString("IMPORT_PROJECT_PROGRESS_INFO");
		case 1:
			return ResUtils.getResString("IMPORT_PROJECT_PROGRESS_CANCEL");
		case 2:
			return ResUtils.getResString("IMPORT_PROJECT_PROGRESS_COMPLETE");
		}
		return "";
	}

	public Component createButtonPane() {
		return super.createButtonPane();
	}

	protected JButton createOKButton() {
		return null;
	}

	/**
	 * Turns the base result into a flag: codes 0 and 1 give true, while 2 and any other code give
	 * false. So if super.setProgress returns 1, this returns true.
	 */
	public boolean SetProgress(short percent) {
		short iRetValue = super.setProgress(percent);
		boolean boolError = false;
		switch (iRetValue) {
		case 0:
			boolError = true;
			break;
		case 1:
			boolError = true;
			break;
		case 2:
			boolError = false;
			break;
		default:
			break;
		}
		return boolError;
	}

	/**
	 * Finishes through the base OK action.
	 */
	public void complete() {
		processOKAction();
	}
}
