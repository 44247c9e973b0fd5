/*
 * Opens question dialogs that carry a checkbox whose state is tied to the common plugin's
 * preference store. Both static methods go through the private constructor with the QUESTION kind,
 * button index 0 as default and the checkbox unchecked. They then add the sheet style, attach the
 * preference store and the caller's key, and open the dialog. The dialog object is returned so the
 * caller can read its return code and toggle state afterwards.
 */
package com.dravera.ie.pascal.common.presentaion.dialog;

import com.dravera.ie.pascal.common.PilzCommonPlugin;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

public class PilzMessageDialogWithToogle extends MessageDialogWithToggle {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.dialogs.MessageDialog#MessageDialog(org.eclipse.swt
	 * .widgets.Shell, java.lang.String, org.eclipse.swt.graphics.Image,
	 * java.lang.String, int, java.lang.String[], int)
	 */
	private PilzMessageDialogWithToogle(final Shell parentShell,
			final String title, final Image titleImage, final String message,
			final int type, final String[] buttons, final int defaultIndex,
			final String toggleMessage, final boolean toggleState) {

		super(parentShell, title, titleImage, message, type, buttons,
				defaultIndex, toggleMessage, toggleState);
	}

	/**
	 * Here the caller supplies the button labels. The other overload fixes them to the JFace Yes
	 * and No labels.
	 */
	public static PilzMessageDialogWithToogle openPilzQuestionToggleDialog(
			Shell parentShell, String[] buttons, String dialogTitle,
			String message, String toggleMessage, String prefKey) {
		PilzMessageDialogWithToogle dialog = new PilzMessageDialogWithToogle(
				parentShell, dialogTitle, null, // accept the default window
												// icon
				message, QUESTION, buttons, 0, // default button index
				toggleMessage, false);

		// The AND of a flag with itself is just SWT.SHEET, so the sheet style is always added to
		// the shell style.
		dialog.setShellStyle(dialog.getShellStyle() | (SWT.SHEET & SWT.SHEET));
		// Giving the base class a store and a key lets it record the user's toggle choice under
		// that key when a button is pressed.
		dialog.setPrefStore(PilzCommonPlugin.getDefault().getPreferenceStore());
		dialog.setPrefKey(prefKey);
		// JFace dialogs block on open, so this returns only after the user closes the dialog. The
		// return code is not used here and stays readable through getReturnCode on the returned
		// object.
		dialog.open();

		return dialog;
	}

	public static MessageDialogWithToggle openPilzQuestionToggleDialog(
			final Shell parent, final String title, final String message,
			String messageToggle, String prefKey) {

		String[] buttons = { IDialogConstants.YES_LABEL,
				IDialogConstants.NO_LABEL };
		PilzMessageDialogWithToogle dialog = new PilzMessageDialogWithToogle(
				parent, title, null, // accept the default window icon
				message, QUESTION, buttons, 0, // default button index
				messageToggle, false);

		dialog.setShellStyle(dialog.getShellStyle() | (SWT.SHEET & SWT.SHEET));
		dialog.setPrefStore(PilzCommonPlugin.getDefault().getPreferenceStore());
		dialog.setPrefKey(prefKey);
		dialog.open();

		return dialog;
	}

}
