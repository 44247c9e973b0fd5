package com.dravera.ie.pascal.common.presentaion.dialog;

import com.dravera.ie.pascal.common.resources.CommonMessages;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/**
 * Static helpers that open a blocking MessageDialog and return the index of the pressed button, or
 * DISMISSED (-1) when the window is closed without a button.
 */
public class PilzMessageDialog extends MessageDialog {

	/**
	 * Dialog dismissed
	 */
	public static int DISMISSED = -1;
	
	/**
	 * Cancel button for Warning dialog
	 */
	public static int CANCEL_FOR_WARNING = 1;
	
	/**
	 * Cancel button for confirm dialog
	 */
	public static int CANCEL_FOR_CONFIRM = 1;
	
	/**
	 * No button for question dialog
	 */
	public static int NO_FOR_QUESTION = 1;
	
	/**
	 * Cancel button for question dialog
	 */
	public static int CANCEL_FOR_QUESTION = 2;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.dialogs.MessageDialog#MessageDialog(org.eclipse.swt
	 * .widgets.Shell, java.lang.String, org.eclipse.swt.graphics.Image,
	 * java.lang.String, int, java.lang.String[], int)
	 */
	private PilzMessageDialog(final Shell parentShell, final String title,
			final Image titleImage, final String message,
			final int type, final String[] buttons, final int defaultIndex) {

		super(parentShell, title, titleImage, message, type, buttons,
				defaultIndex);
	}

	private static int openPilzMessageDialog(final Shell parentShell,
			final String title, final String message, final int type,
			final String[] buttons) {
		// The first button is the default one.
		return openPilzMessageDialog(parentShell, title, message, type, buttons,
				0);
	}

	private static int openPilzMessageDialog(final Shell parentShell,
			final String title, final String message, final int type,
			final String[] buttons, final int defaultIndex) {

		// Passing a null title image keeps the platform's default window icon.
		PilzMessageDialog dialog = new PilzMessageDialog(parentShell, title,
				null, message, type, buttons, defaultIndex);
		// open() blocks until the dialog closes; the result indexes the buttons array, so callers
		// compare it against the constants above, which depend on the button order.
		return dialog.open();
	}

	/**
	 * Method opens the PilzInformation Dialog Box
	 * 
	 * @param parentShell
	 * @param title
	 * @param message
	 * @return
	 */
	public static int openPilzInformationDialog(Shell parentShell,
			String title, String message) {

		String[] buttons = { CommonMessages.PilzCustomDialog_OK };
		return openPilzMessageDialog(parentShell, title, message,
				MessageDialog.INFORMATION, buttons);

	}

	/**
	 * Method opens the PilzError Dialog Box
	 * 
	 * @param parentShell
	 * @param title
	 * @param message
	 * @return
	 */
	public static int openPilzErrorDialog(Shell parentShell, String title,
			String message) {

		String[] buttons = { CommonMessages.PilzCustomDialog_OK };
		return openPilzMessageDialog(parentShell, title, message,
				MessageDialog.ERROR, buttons);

	}

	/**
	 * Method opens the Pilz Default Warning Dialog Box with "YES" & "NO"
	 * Buttons.
	 * 
	 * @param parentShell
	 * @param title
	 * @param message
	 * @return
	 */
	public static int openPilzYesNoWarningDialog(Shell parentShell,
			String title, String message) {
		// Yes (index 0) is the default button.
		return openPilzYesNoWarningDialog(parentShell, title, message, 0);
	}

	/**
	 * Method opens the Pilz Default Warning Dialog Box with "OK" & "Cancel"
	 * Buttons.
	 * 
	 * @param parentShell
	 * @param title
	 * @param message
	 * @return
	 */
	public static int openPilzWarningDialog(Shell parentShell, String title,
			String message) {
		String[] buttons = {CommonMessages.PilzCustomDialog_OK,
				CommonMessages.GeneralDialog_Cancel };
		// Result 0 means OK and CANCEL_FOR_WARNING (1) means Cancel.
		return openPilzCustomWarningDialog(parentShell, title, message, buttons);
	}

	/**
	 * Method opens the Pilz Default Warning Dialog Box with "YES" & "NO"
	 * Buttons.
	 * 
	 * @param parentShell
	 * @param title
	 * @param message
	 * @return
	 */
	public static int openPilzYesNoWarningDialog(Shell parentShell,
			String title, String message, int defaultIndex) {
		// Result 0 means Yes and 1 means No.
		String[] buttons = { CommonMessages.GeneralDialog_Yes,
				CommonMessages.GeneralDialog_No };
		return openPilzCustomWarningDialog(parentShell, title, message,
				buttons, defaultIndex);
	}

	/**
	 * Method opens the PilzCustom Warning Dialog Box
	 * 
	 * @param parentShell
	 * @param title
	 * @param message
	 * @param buttons
	 * @return
	 */
	public static int openPilzCustomWarningDialog(Shell parentShell,
			String title, String message, String[] buttons) {
		return openPilzCustomWarningDialog(parentShell, title, message,
				buttons, 0);
	}

	/**
	 * Method opens the PilzCustom Warning Dialog Box
	 * 
	 * @param parentShell
	 * @param title
	 * @param message
	 * @param buttons
	 * @return
	 */
	public static int openPilzCustomWarningDialog(Shell parentShell,
			String title, String message, String[] buttons, int defaultIndex) {
		return openPilzMessageDialog(parentShell, title, message,
				WARNING, buttons, defaultIndex);
	}

	/**
	 * Method opens the Pilz Default Question Dialog Box with "OK" & "CANCEL"
	 * Buttons
	 * 
	 * @param parentShell
	 * @param title
	 * @param message
	 * @return
	 */
	public static int openPilzConfirmQuestionDialog(Shell parentShell,
			String title, String message) {
		// Result 0 means OK and CANCEL_FOR_CONFIRM (1) means Cancel.
		String[] buttons = { CommonMessages.PilzCustomDialog_OK,
				CommonMessages.GeneralDialog_Cancel };
		return openPilzCustomQuestionDialog(parentShell, title, message,
				buttons);
	}

	/**
	 * Method opens the Pilz Default Question Dialog Box with "YES" & "NO"
	 * Buttons
	 * 
	 * @param parentShell
	 * @param title
	 * @param message
	 * @return
	 */
	public static int openPilzYesNoQuestionDialog(Shell parentShell,
			String title, String message) {
		// Result 0 means Yes and NO_FOR_QUESTION (1) means No.
		String[] buttons = { CommonMessages.GeneralDialog_Yes,
				CommonMessages.GeneralDialog_No };
		return openPilzCustomQuestionDialog(parentShell, title, message,
				buttons);
	}

	/**
	 * Method opens the Pilz Default Question Dialog with "YES", "NO" and
	 * "Cancel" Button
	 * 
	 * @param parentShell
	 * @param title
	 * @param message
	 * @return
	 */
	public static int openPilzQuestionDialog(Shell parentShell, String title,
			String message) {
		// Result 0 means Yes, NO_FOR_QUESTION (1) means No and CANCEL_FOR_QUESTION (2) means
		// Cancel.
		String[] buttons = { CommonMessages.GeneralDialog_Yes,
				CommonMessages.GeneralDialog_No,
				CommonMessages.GeneralDialog_Cancel };
		return openPilzCustomQuestionDialog(parentShell, title, message,
				buttons);
	}

	/**
	 * Method opens the PilzCustom Question Dialog Box
	 * 
	 * @param parentShell
	 * @param title
	 * @param message
	 * @param buttons
	 * @return
	 */
	public static int openPilzCustomQuestionDialog(Shell parentShell,
			String title, String message, String[] buttons) {
		// Question dialogs always default to the first button.
		return openPilzMessageDialog(parentShell, title, message, QUESTION,
				buttons);
	}

}
