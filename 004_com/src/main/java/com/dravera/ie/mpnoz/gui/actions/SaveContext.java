package com.dravera.ie.mpnoz.gui.actions;

/**
 * How the current project is to be saved: under a new name ("save as"), whether the save comes
 * from the project language manager or the linking of diagnostics, and whether the user chose
 * the save-as command.
 */
public class SaveContext
{
	private final boolean _doAs;

	private final boolean _calledFromProjectLanguageManagerOrLinkDiagnostics;

	private final boolean _saveAsCommand;

	public SaveContext(boolean doAs, boolean calledFromProjectLanguageManagerOrLinkDiagnostics, boolean saveAsCommand)
	{
		_doAs = doAs;
		_calledFromProjectLanguageManagerOrLinkDiagnostics = calledFromProjectLanguageManagerOrLinkDiagnostics;
		_saveAsCommand = saveAsCommand;
	}

	public boolean isDoAs()
	{
		return _doAs;
	}

	public boolean isCalledFromProjectLanguageManagerOrLinkDiagnostics()
	{
		return _calledFromProjectLanguageManagerOrLinkDiagnostics;
	}
}
