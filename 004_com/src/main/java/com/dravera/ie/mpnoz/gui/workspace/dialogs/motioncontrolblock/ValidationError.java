package com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock;

/**
 * A value a dialog refuses: the message shown to the user and, for a table, the row it is in, or
 * the number of the checked field (-1 when there is none).
 */
public class ValidationError {

	private final String _errorMsg;

	private final int _row;

	public ValidationError(String errorMsg) {
		this(errorMsg, -1);
	}

	public ValidationError(String errorMsg, int row) {
		_errorMsg = errorMsg;
		_row = row;
	}

	public String getErrorMsg() {
		return _errorMsg;
	}

	public int getErrNo() {
		return _row;
	}
}
