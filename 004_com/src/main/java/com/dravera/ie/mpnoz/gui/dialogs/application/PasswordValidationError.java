package com.dravera.ie.mpnoz.gui.dialogs.application;

/**
 * Why the entered passwords were refused, and the password level the user has to correct.
 */
public class PasswordValidationError
{
	private final String _errorMsg;

	private final int _passwordLevel;

	public PasswordValidationError(String errorMsg, int passwordLevel)
	{
		_errorMsg = errorMsg;
		_passwordLevel = passwordLevel;
	}

	public String getErrorMsg()
	{
		return _errorMsg;
	}

	public int getPasswordLevel()
	{
		return _passwordLevel;
	}
}
