package com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock;

/**
 * The outcome of asking the user about a change: whether it was confirmed, or the error that
 * refuses it.
 */
public class UserSelectionDescriptor {

	private String errorMessage;

	private boolean actionConfirmed;

	public void setError(String message) {
		errorMessage = message;
	}

	public boolean hasError() {
		return errorMessage != null;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setActionConfirmed(boolean confirmed) {
		actionConfirmed = confirmed;
	}

	public boolean wasActionConfirmed() {
		return actionConfirmed;
	}
}
