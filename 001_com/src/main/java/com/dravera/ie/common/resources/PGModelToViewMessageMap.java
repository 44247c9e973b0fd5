package com.dravera.ie.common.resources;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Allows the view (front-end) classes of the application to
 * communicate with the model (back-end) classes to translate
 * pre-defined (hard-coded) messages, such as error messages, into
 * something that the user can understand and is locale specific.
 * <br><br>
 * 
 * The translated message is the same as what can be found in the 
 * PilzI18NResources properties file.
 * <br><br>
 * 
 */
 
 class PGModelToViewMessageMap
    implements IModelToViewMessageMap
{
	/**
	 * Static and shared by all instances. It stays null until setLocale is called.
	 */
	private static ResourceBundle _arguementResourceBundle = null;

    public PGModelToViewMessageMap()
    {
    }
    
	/**
	 * Loads the message resource bundle for the given locale.
	 */
    public void setLocale(Locale pLocale)
	{
		// Loaded by base name. ResourceBundle.getBundle throws MissingResourceException if nothing
		// is found, and that exception reaches the caller.
		_arguementResourceBundle = ResourceBundle.getBundle("PilzI18NResources",pLocale);
	}


	/*
	 * Method :		getArguementMessage
	 * Description:	Converts a String with an Object array into a localized String.
	 */

	/**
	 * Returns a formated error message.
	 */
	public String getArguementMessage ( String pKey, Object[] pParams )
	{
		// Both strings start empty, so a missing bundle or key yields "" rather than null.
		String messageString	= new String();
		String retString			= new String();

		try
		{
			messageString	=_arguementResourceBundle.getString(pKey);
			// MessageFormat treats a single quote as the start of quoted text. Without doubling,
			// "Don't {0}" would format as "Dont {0}", dropping the apostrophe and leaving the
			// argument unfilled.
			messageString	= messageString.replaceAll("'", "''");

			retString	= messageString;

			FormatArg args = new FormatArg(pParams, messageString);
			retString = MessageFormat.format(args.getErrorPattern().toString(), args.getErrorParms());
		}
		catch (NullPointerException npe)
		{
		}
		catch (MissingResourceException ex)
		{
		}

		return retString;
	}

	/**
	 * Gets a char.
	 */
	public char getArguementChar(String pKey)
	{
		String messageString	= new String();
		char retChar			= ' ';

		try
		{
			messageString	=_arguementResourceBundle.getString(pKey);
			// A blank is returned when the bundle is unset or the key is missing.
			retChar			= messageString.charAt(0);
		}
		catch (NullPointerException npe)
		{
		}
		catch (MissingResourceException ex)
		{
		}

		return retChar;
	}
	
	/**
	 * Holds a message pattern and the arguments to format it with.
	 */
	private class FormatArg
	{
		private Object[] _parms;
		private StringBuffer _errorPattern;

		public FormatArg (Object[] pParms, String pErrorPattern)
		{
			// Keeps the caller's array itself, not a copy.
			_parms	= pParms;
			_errorPattern = new StringBuffer(pErrorPattern);
		}

		public StringBuffer getErrorPattern ()
		{
			return _errorPattern;
		}

		public Object[] getErrorParms ()
		{
			return _parms;
		}
	}
}
