package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

/**
 * Whether an observer dialog may show the validation messages of its fields now; while it is
 * painting its tabs it may not.
 */
public class DialogStatus
{
	private boolean _displayMessages;

	public void enableDisplayMessages()
	{
		_displayMessages = true;
	}

	public void disableDisplayMessages()
	{
		_displayMessages = false;
	}

	public boolean canDisplayMessages()
	{
		return _displayMessages;
	}
}
