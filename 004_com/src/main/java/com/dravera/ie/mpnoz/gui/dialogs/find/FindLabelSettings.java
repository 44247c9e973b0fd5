package com.dravera.ie.mpnoz.gui.dialogs.find;

/**
 * The find connection point dialog's choices (input or output label, search direction), kept from
 * one opening of the dialog to the next.
 */
class FindLabelSettings
{
	private boolean _inputLabel;

	private boolean _forwardSearch;

	FindLabelSettings(FindConnectionPointDialog dialog)
	{
	}

	boolean isInputLabel()
	{
		return _inputLabel;
	}

	void setInputLabel(boolean inputLabel)
	{
		_inputLabel = inputLabel;
	}

	boolean isForwardSearch()
	{
		return _forwardSearch;
	}

	void setForwardSearch(boolean forwardSearch)
	{
		_forwardSearch = forwardSearch;
	}
}
