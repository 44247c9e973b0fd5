package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

/**
 * The values a TempSpinner steps through: its start value, the next and previous value from the
 * current selection, and the check of a typed value.
 */
public interface ITempSpinnerModel
{
	void setInitialValue(int aValue);

	int getInitialValue();

	int getNextValue();

	int getPreviousValue();

	/** Returns the typed value if the spinner may show it, otherwise the value to show instead. */
	int verifyValue(int aVerifyValue);
}
