/*
 * Holds a message and status fixed at construction, plus an error source tab that can be set
 * afterwards.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

/**
 * A configuration check result with its message and status (0 passes, -1 error, 1 warning).
 */
public class ConfigurationStatusMsg implements IBlockConfigurationStatus
{
	private final String _message;

	private final int _status;

	/**
	 * Stays -1, a negative value meaning no tab, until setErrorSourceTab is called.
	 */
	private int _errorSourceTab = -1;

	public ConfigurationStatusMsg(String message, int status)
	{
		_message = message;
		_status = status;
	}

	@Override
	public int getStatus()
	{
		return _status;
	}

	@Override
	public String getMessage()
	{
		return _message;
	}

	@Override
	public int getErrorSourceTab()
	{
		return _errorSourceTab;
	}

	public void setErrorSourceTab(int errorSourceTab)
	{
		_errorSourceTab = errorSourceTab;
	}
}
