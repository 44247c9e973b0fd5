package com.dravera.ie.pascal.project.ui.dialogs;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.project.constants.IProjectConstants;
import com.dravera.ie.pascal.project.exception.ProjectException;

import org.eclipse.swt.widgets.Shell;

/**
 * Project error dialogs for generic project exceptions
 */
public class ProjectErrorDialog {

	/**
	 * This method is used to get the error message
	 * @param exception
	 *            project exception
	 * @return the error message string
	 */
	public static String getMessage(ProjectException exception) {
		// A non-null exception message always wins; the error-type text below is only a fallback
		// when the exception carries none.
		if (exception.getMessage() == null) {
			switch (exception.getErrorType()) {
			case PROJECT_IS_NULL:
				return "Project is Null";
			case CANNOT_CREATE_PROJECT:
				return IProjectConstants.DISK_WRITE_PROTECTED_OR_FULL_WARNING_DIALOG_TEXT_SAVE;
			case CANNOT_SAVE_PROJECT:
				return IProjectConstants.DISK_WRITE_PROTECTED_OR_FULL_WARNING_DIALOG_TEXT_SAVE;

			// Any other error type yields an empty string, so the dialog opens with no message
			// body rather than failing.
			default:
				return "";
			}
		} else {
			return exception.getMessage();
		}
	}

	/**
	 * @param shell
	 *            the shell for the dialog
	 * @param exception
	 *            the exception
	 */
	public static void open(Shell shell, ProjectException exception) {
		PilzMessageDialog.openPilzErrorDialog(shell,
				IProjectConstants.DIALOG_TITLE, getMessage(exception));
	}
}
