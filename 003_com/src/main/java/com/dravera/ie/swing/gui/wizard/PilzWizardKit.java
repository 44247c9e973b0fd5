package com.dravera.ie.swing.gui.wizard;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Static helpers for wizard message boxes. The private constructor blocks instantiation.
 */
public class PilzWizardKit {

	private PilzWizardKit() {
	}

	/**
	 * approve message box which can be put on top of the dialog
	 */
	public static void showApproveMessageBox(String message) 
	{

		IPilzResourceManager resourceManager = PCFResourceManager.instance();

		// The main frame is the parent, not the wizard dialog, so the box is centred on the
		// application window.
		Pilz_JOptionPane.showMessageDialog(
			(PilzMainFrame) PilzMainFrame.instance(),
			message, 
			resourceManager.getResourceString("WIZARD_TITLE",true),
			JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * warning message box which can be put on top of the dialog
	 */
	public static void showWarningMessageBox(String message) {

		IPilzResourceManager resourceManager = PCFResourceManager.instance();

		final Object[] options =
			{
			resourceManager.getResourceString("LICENSE_DIALOG_APPROVE_CAPTION", true) };

		// A single custom option replaces the default OK button, and the caption comes from
		// resources.
		JOptionPane pane =
			new JOptionPane(message, JOptionPane.WARNING_MESSAGE);
		pane.setOptions(options);
		JDialog dialog =
			pane.createDialog(
				(PilzMainFrame) PilzMainFrame.instance(),
				resourceManager.getResourceString("WIZARD_TITLE", true));

		// show() blocks until the box is closed because the dialog from createDialog is modal.
		dialog.show();
	}

	/**
	 * Shows a message box which has the Options : "Yes? No?" which can be custom-handled
	 * Returns Yes OR No depending on the Button that has been selected
	 */
	public static int showYesNoMessageBox(String information, Component parent) {

		IPilzResourceManager resourceManager = PCFResourceManager.instance();

		// A trailing newline is appended to the message. Closing the box without choosing returns
		// CLOSED_OPTION, which callers treat as not YES.
		int retval = Pilz_JOptionPane.showConfirmDialog(
			parent,
			new String(
				information
					+ "\n"),
			resourceManager.getResourceString("WIZARD_TITLE", true),
			JOptionPane.YES_NO_OPTION,
			JOptionPane.WARNING_MESSAGE);

		return retval;
	}

}
