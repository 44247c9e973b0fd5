package com.dravera.ie.pascal.emf.shared.presentation.dialog;

import com.dravera.ie.pascal.common.resources.CommonMessages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/**
 * MessageDialog whose window icon is the title image given to the constructor. The static helpers
 * all pass null for it.
 */
public class PilzMessageDialog extends MessageDialog {
	
	/**
	 * Kept for configureShell, which runs during open(), after the constructor has set this field.
	 */
	private final Image image;
	
	// Convenience constants for use with the open<aKind>Dialog() methods
	public static int DISMISSED = -1;
	/**
	 * Return values of the helpers are the index of the pressed button in the label array. Cancel
	 * is index 1 when there are two buttons.
	 */
	public static int CANCEL_FOR_WARNING = 1;
	public static int CANCEL_FOR_CONFIRM = 1;
	public static int NO_FOR_QUESTION = 1;
	/**
	 * In the three-button question dialog Cancel sits after Yes and No, so it is index 2.
	 */
	public static int CANCEL_FOR_QUESTION = 2;
	
	/**
	 * For a two-button dialog labelled in this order: index 0 keeps the file, index 1 overwrites
	 * it.
	 */
	public static int USE_EXISTING_FILE = 0;
	public static int OVERWRITE_FILE = 1;

	public PilzMessageDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage, int dialogImageType, String[] dialogButtonLabels, int defaultIndex) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);
		// We need to remember the image so we can set it later.
		image = dialogTitleImage;
	}

	/**
	 * Convenience method to open a Pilz warning dialog.
	 * @param parent the parent shell of the dialog, or <code>null</code> if none
	 * @param title the dialog's title, or <code>null</code> if none
	 * @param message the message
	 * @return one of CANCEL, OK
	 */
	public static int openPilzWarningDialog(Shell parent, String title, String message) {
		// OK is index 0 and the default button, and Cancel returns 1 (CANCEL_FOR_WARNING).
		MessageDialog dialog = new PilzMessageDialog(parent, title, null, message, WARNING, new String[] {IDialogConstants.OK_LABEL, CommonMessages.GeneralDialog_Cancel}, 0);
		return dialog.open();
	}
	
	/**
	 * Convenience method to open a Pilz warning dialog with no cancel button, only "ok".
	 * @param parent the parent shell of the dialog, or <code>null</code> if none
	 * @param title the dialog's title, or <code>null</code> if none
	 * @param message the message
	 * @return one of CANCEL, OK
	 */
	public static int openPilzWarningDialogNoCancel(Shell parent, String title, String message) {
		// With a single button the only button result is 0.
		MessageDialog dialog = new PilzMessageDialog(parent, title, null, message, WARNING, new String[] {IDialogConstants.OK_LABEL}, 0);
		return dialog.open();
	}
	
	/**
	 * Convenience method to open a Pilz error dialog.
	 * @param parent the parent shell of the dialog, or <code>null</code> if none
	 * @param title the dialog's title, or <code>null</code> if none
	 * @param message the message
	 * @return one of CANCEL, OK
	 */
	public static int openPilzErrorDialog(Shell parent, String title, String message) {
		MessageDialog dialog = new PilzMessageDialog(parent, title, null, message, ERROR, new String[] {IDialogConstants.OK_LABEL}, 0);
		return dialog.open();
	}
	
	/**
	 * Convenience method to open a Pilz confirm dialog.
	 * @param parent the parent shell of the dialog, or <code>null</code> if none
	 * @param title the dialog's title, or <code>null</code> if none
	 * @param message the message
	 * @return one of CANCEL, OK
	 */
	public static int openPilzConfirmDialog(Shell parent, String title, String message) {
		// OK returns 0 and Cancel returns 1 (CANCEL_FOR_CONFIRM).
		MessageDialog dialog = new PilzMessageDialog(parent, title, null, message, QUESTION, new String[] {IDialogConstants.OK_LABEL, CommonMessages.GeneralDialog_Cancel}, 0);
		return dialog.open();
	}
	
	/**
	 * Convenience method to open a Pilz warning dialog for delete actions.
	 * @param parent the parent shell of the dialog, or <code>null</code> if none
	 * @param title the dialog's title, or <code>null</code> if none
	 * @param message the message
	 * @return one of YES and NO
	 */
	public static int openPilzWarningDialogForDelete(Shell parent, String title, String message) {
		// Yes is index 0 and the default button, so pressing Enter confirms the delete. No returns
		// 1.
		MessageDialog dialog = new PilzMessageDialog(parent, title, null, message, WARNING, new String[] {CommonMessages.GeneralDialog_Yes, CommonMessages.GeneralDialog_No}, 0);
		return dialog.open();
	}
	
	/**
	 * Convenience method to open a Pilz question message dialog.
	 * @param parent the parent shell of the dialog, or <code>null</code> if none
	 * @param title the dialog's title, or <code>null</code> if none
	 * @param message the message
	 * @return one of YES, NO, CANCEL
	 */
	public static int openPilzQuestionDialog(Shell parent, String title, String message) {
		// Yes returns 0, No returns 1 (NO_FOR_QUESTION) and Cancel returns 2
		// (CANCEL_FOR_QUESTION).
		MessageDialog dialog = new PilzMessageDialog(parent, title, null,
			message, QUESTION,
			new String[] { CommonMessages.GeneralDialog_Yes, CommonMessages.GeneralDialog_No,CommonMessages.GeneralDialog_Cancel }, 0);
		return dialog.open();
	}

	@Override
	protected void configureShell(Shell shell) {
		// Super runs first, so the image set below is the one left on the shell.
		super.configureShell(shell);
		// Set the image.
		shell.setImage(image);
	}
}
