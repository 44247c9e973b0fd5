package com.dravera.ie.mpnoz.gui.dialogs.find;

/**
 * The find and replace dialog's choices, kept from one opening of the dialog to the next.
 */
class FindReplaceSettings
{
	private boolean _caseSensitive;

	private boolean _forwardSearch;

	private String _findText;

	private String _replaceText;

	boolean isCaseSensitive()
	{
		return _caseSensitive;
	}

	void setCaseSensitive(boolean caseSensitive)
	{
		_caseSensitive = caseSensitive;
	}

	boolean isForwardSearch()
	{
		return _forwardSearch;
	}

	void setForwardSearch(boolean forwardSearch)
	{
		_forwardSearch = forwardSearch;
	}

	String getFindText()
	{
		return _findText;
	}

	void setFindText(String findText)
	{
		_findText = findText;
	}

	String getReplaceText()
	{
		return _replaceText;
	}

	void setReplaceText(String replaceText)
	{
		_replaceText = replaceText;
	}
}
