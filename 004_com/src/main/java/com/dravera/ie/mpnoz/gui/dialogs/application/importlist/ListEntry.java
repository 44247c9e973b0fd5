package com.dravera.ie.mpnoz.gui.dialogs.application.importlist;

/**
 * One user text line of the import list: its key and text, whether the other list holds the
 * same key (key match) or the same key with the same text (entire match), and its index in the
 * model's list.
 */
public class ListEntry
{
	private final String _key;

	private String _userText;

	private boolean _keyMatch;

	private boolean _entireMatch;

	private final int _modelIndex;

	public ListEntry(String key, String userText, boolean keyMatch, boolean entireMatch, int modelIndex)
	{
		_key = key;
		_userText = userText;
		_keyMatch = keyMatch;
		_entireMatch = entireMatch;
		_modelIndex = modelIndex;
	}

	public String getKey()
	{
		return _key;
	}

	public String getUserText()
	{
		return _userText;
	}

	public void setUserText(String userText)
	{
		_userText = userText;
	}

	public boolean isKeyMatch()
	{
		return _keyMatch;
	}

	public void setKeyMatch(boolean keyMatch)
	{
		_keyMatch = keyMatch;
	}

	public boolean isEntireMatch()
	{
		return _entireMatch;
	}

	public void setEntireMatch(boolean entireMatch)
	{
		_entireMatch = entireMatch;
	}

	public int getModelIndex()
	{
		return _modelIndex;
	}
}
