/*
 * Shows modal Swing option dialogs through Pilz_JOptionPane for the IMessageBox prompts and error
 * messages, each titled with the application's dialog title. Most calls centre on PGMainFrame's
 * desktop, while the error overload taking a Component lets the caller choose the parent. Yes/no
 * answers reduce to a boolean, and the three-way prompt returns the pane's option code.
 */
package com.dravera.ie.iec.gui.common.applicationuicomponents.swing;

import com.dravera.ie.iec.gui.common.applicationuicomponents.IMessageBox;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Component;

public class SwingMessageBox implements IMessageBox {

	@Override
	public boolean yesNoPrompt(String message) {
		int option = Pilz_JOptionPane.showConfirmDialog(PGMainFrame
				.getDesktop(), message, Application.instance().getDialogTitle(),
				Pilz_JOptionPane.YES_NO_OPTION, Pilz_JOptionPane.WARNING_MESSAGE);

		// Any answer other than yes, including closing the dialog, yields false.
		return (option == YES_OPTION);

	}

	@Override
	public int yesNoCancelPrompt(String message) {
		int option = Pilz_JOptionPane.showConfirmDialog(PGMainFrame
				.getDesktop(), message,
				Application.instance().getDialogTitle(),
				Pilz_JOptionPane.YES_NO_CANCEL_OPTION, Pilz_JOptionPane.WARNING_MESSAGE);
		// A dialog closed without choosing a button is reported as CANCEL_OPTION.
		if (option == Pilz_JOptionPane.CLOSED_OPTION) {
			return Pilz_JOptionPane.CANCEL_OPTION;
		}
		return option;
	}

	@Override
	public void displayErrorMessage(String message) {
		Pilz_JOptionPane.showMessageDialog(PGMainFrame.getDesktop(), message,
				Application.instance().getDialogTitle(), Pilz_JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public void displayErrorMessage(Component parent, String message) {
		Pilz_JOptionPane.showMessageDialog(parent, message,
				Application.instance().getDialogTitle(), Pilz_JOptionPane.ERROR_MESSAGE);
	}
}
