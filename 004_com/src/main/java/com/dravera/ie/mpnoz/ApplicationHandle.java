package com.dravera.ie.mpnoz;

/**
 * The window handle and the title of a running configurator (or other tool) window, as the
 * middleware finds them among the top-level windows.
 */
public class ApplicationHandle
{
	private int _appHandle;

	private String _applicationName;

	public int getAppHandle()
	{
		return _appHandle;
	}

	public void setApplicationHandle(int handle)
	{
		_appHandle = handle;
	}

	public String getApplicationName()
	{
		return _applicationName;
	}

	public void setApplicationName(String name)
	{
		_applicationName = name;
	}
}
