/*
 * Keeps the workspace selection controller's previously-selected-cell flag in step with the find
 * dialog's window. The flag is true while the dialog is active and false once it is deactivated or
 * closed.
 */
package com.dravera.ie.mpnoz.gui.dialogs.find;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;

import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;

class LabelShellListener extends ShellAdapter {
	final FindConnectionPointDialog dialog;
	
	LabelShellListener(final FindConnectionPointDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public void shellActivated(final ShellEvent event) {
		MPNOZFrame.getWorkspaceManager().getSelectionController().setSelectionOnPreviouslySelectedCell(true);
	}

	public void shellDeactivated(final ShellEvent event) {
		MPNOZFrame.getWorkspaceManager().getSelectionController().setSelectionOnPreviouslySelectedCell(false);
	}

	/**
	 * Closing also clears the flag, so it never stays true after the dialog has gone.
	 */
	public void shellClosed(final ShellEvent event) {
		MPNOZFrame.getWorkspaceManager().getSelectionController().setSelectionOnPreviouslySelectedCell(false);
	}
}
