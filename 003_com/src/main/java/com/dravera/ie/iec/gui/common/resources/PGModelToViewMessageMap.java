package com.dravera.ie.iec.gui.common.resources;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Purpose: First, this class is supposed to take a message string from the
 * model and map it to a more user friendly message string. Second:
 * This class handles the case in which the gui sends a parameterized
 * message string to the view in which the placeholders must be replaced
 * with real values at runtime.
 */

class PGModelToViewMessageMap implements IPGModelToViewMessageMap {

	/**
	 * Only exactly Locale.ENGLISH picks the "_us" bundles; Locale.US is not equal to it and takes
	 * the normal locale lookup.
	 */
	public void setLocale(Locale locale) {
		if (locale.equals(Locale.ENGLISH)) {
			_errorResourceBundle = ResourceBundle.getBundle(
			"com.dravera.ie.iec.gui.common.resources.PGI18NErrors_us");
			_arguementResourceBundle = ResourceBundle.getBundle(
			"com.dravera.ie.iec.gui.common.resources.PGI18NArguementResources_us");
		} else {
			_errorResourceBundle = ResourceBundle.getBundle(
			"com.dravera.ie.iec.gui.common.resources.PGI18NErrors", locale);
			_arguementResourceBundle = ResourceBundle.getBundle(
			"com.dravera.ie.iec.gui.common.resources.PGI18NArguementResources", locale);
		}
	}

/**
 * The int literal is negative, so after widening to long the key looked up is "-1073741822".
 */
public static void main(String[] args) {
	PGModelToViewMessageMap map = new PGModelToViewMessageMap();
	Object[] parms = new Object[1];
	parms[0] = new Integer(50);
	int testErrorNum = 0xC0000002;

	try {
		map.setLocale(Locale.GERMAN);
		map.getLocalizedMessage(testErrorNum, parms);
	} catch (Exception e) {
		e.printStackTrace();
	}
}

public PGModelToViewMessageMap() {
}

	/**
	 * Returns the error message to the given error ID without its leading ID.
	 * @param errorID Error ID, for which the message is returned
	 * @return the message, or an empty string if no entry exists
	 */
	public String getLocalizedMessage(long errorID) {

		String result = "";

		try {
			result = getLocalizedMessage(errorID, null);
			result = getRemoveIDString(result);
		} catch (PilzExceptionErrorDescriptionNotFound e) {
			// If error has no resource entry, do nothing!
		}

		return result;
	}

	/**
	 * The bundle key is errorID in decimal. Without parameters the entry is returned with its
	 * leading ID; with them the ID is stripped before formatting.
	 */
	public String getLocalizedMessage(long errorID, Object[] errorParms)
	throws PilzExceptionErrorDescriptionNotFound {

		String result = new String();
		try {
			result = _errorResourceBundle.getString(Long.toString(errorID));
		} catch (MissingResourceException e) {
			throw new PilzExceptionErrorDescriptionNotFound("Unable to find error description for code " + errorID);
		}

		if (errorParms != null) {
			FormatArg arg = new FormatArg(errorParms, getRemoveIDString(result));
			formatHexValuesAsString(arg);

			Object[] tmp = arg.getErrorParms();

			// Plain strings keep MessageFormat from grouping digits, e.g. 1234 stays "1234"
			// instead of "1,234". errorParms is changed in place.
			for (int i = 0; i < tmp.length; i++) {
				if (tmp[i] instanceof Number) {
					Number paramNum = (Number) tmp[i];
					tmp[i] = paramNum.toString();
				}
			}

			result = MessageFormat.format(arg.getErrorPattern().toString(), tmp);
		}

		return result;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap#getArguementMessage(java.lang.String, java.lang.Object[])
	 */
	public String getArguementMessage(String key, Object[] parms) {
		// A missing or null key gives the empty string. Numbers are not converted here, so they do
		// get locale grouping.
		String result = new String();
		try {
			String errorDefinition = _arguementResourceBundle.getString(key);
			result = errorDefinition;
			FormatArg arg = new FormatArg(parms, errorDefinition);
			formatHexValuesAsString(arg);

			result = MessageFormat.format(arg.getErrorPattern().toString(), arg.getErrorParms());
		} catch (NullPointerException e) {
		} catch (MissingResourceException e) {
		}
		return result;
	}

	/**
	 * A missing or null key gives a space; an empty entry throws from charAt.
	 */
	public char getArguementChar(String key) {
		String result = new String();
		char retVal = ' ';
		try {
			result = _arguementResourceBundle.getString(key);
			retVal = result.charAt(0);
		} catch (NullPointerException e) {
		} catch (MissingResourceException e) {
		}
		return retVal;
	}

	/**
	 * Strips the leading ID token and the whitespace following it.
	 */
	private String getRemoveIDString(String errorID) {
		// E.g. "1234 Value too high" becomes "Value too high"; text with no space or tab becomes
		// empty.
		char[] chars = errorID.toCharArray();
		int count = 0;

		while ((count < errorID.length()) && (chars[count] != 0x20) &&
		       (chars[count] != '\t')) {
			count++;
		}

		while ((count < errorID.length()) &&
		       ((chars[count] == 0x20) || (chars[count] == '\t'))) {
			count++;
		}
		return errorID.substring(count);
	}

	/**
	 * Formats the parameters marked with "hex" in the pattern as hex strings
	 * and removes the marker from the pattern.
	 * @param arg pattern and parameters to format
	 */
	private void formatHexValuesAsString(FormatArg arg) {
		// Markers are written "{n,hex}" with a one-digit index; ",hex" is cut so MessageFormat
		// sees "{n}", e.g. 255 at index n becomes "FF".
		Object[] parms = arg.getErrorParms();
		int paramNum = 0;

		int idx = arg.getErrorPattern().indexOf("hex");
		while (idx != -1) {
			paramNum = Integer.parseInt(arg.getErrorPattern().substring(idx - 2, idx - 1));
			try {
				// Parameters %X rejects, such as Strings, stay unchanged.
				parms[paramNum] = String.format("%X", parms[paramNum]);
			} catch (Exception e) {
				// Hand over the original parameter. Replacement is not possible
			}
			arg.getErrorPattern().delete(idx - 1, idx + 3);
			idx = arg.getErrorPattern().indexOf("hex");
		}
	}

	/**
	 * Holds the caller's array, not a copy.
	 */
	private class FormatArg
	{
		private Object[] _parms;
		private StringBuffer _errorPattern;

		public FormatArg(Object[] parms, String errorPattern) {
			_parms = parms;
			_errorPattern = new StringBuffer(errorPattern);;
		}

		public StringBuffer getErrorPattern(){
			return _errorPattern;
		}

		public Object[] getErrorParms() {
			return _parms;
		}
	}

		private static final String HEX_TOKEN="hex";

	private static ResourceBundle _errorResourceBundle = ResourceBundle.getBundle(
	"com.dravera.ie.iec.gui.common.resources.PGI18NErrors_us");

	private static ResourceBundle _arguementResourceBundle = ResourceBundle.getBundle(
	"com.dravera.ie.iec.gui.common.resources.PGI18NArguementResources_us");
}
