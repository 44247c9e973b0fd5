package com.dravera.ie.iec.gui.pg2002guiapp.userPreferences;

import java.util.prefs.Preferences;

/**
 * WriteRead class provides methods, which can store and read key/value string
 * pairs in the user preferences.
 * 
 */
public class WriteRead {
	Preferences prefs;

	/**
	 * Constructor
	 */
	public WriteRead() {
		// All subclasses of this class and all keys share the user preferences node of this
		// class's package.
		prefs = Preferences.userNodeForPackage(getClass());
	}

	/**
	 * Method For Writing,This method writes the value for the key in the
	 * Preference Database.
	 * 
	 * @param value
	 *            , the string value to be stored
	 * @param key
	 *            ,the key to which the string value is stored
	 */
	public void write(String value, String key) {
		// Preferences.put throws NullPointerException for a null value or key and
		// IllegalArgumentException for a value or key that is too long.
		prefs.put(key, value);
	}

	/**
	 * Method For Going,This method reads the value for the key from user's
	 * Preference and hence returns the same value.
	 * 
	 * @param key
	 *            ,the key which is used to retrieve the value
	 * @return value, string value retrieved from Preferences; returns an empty
	 *         string if value is not found in preferences
	 */
	public String read(String key) {
		String value = "";
		// Returns an empty string, never null, for a missing key, so callers cannot tell "unset"
		// from "stored empty".
		value = prefs.get(key, "");
		return value;
	}
}
