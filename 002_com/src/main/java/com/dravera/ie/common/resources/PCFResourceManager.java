package com.dravera.ie.common.resources;

import com.dravera.ie.common.logger.ILogger;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <P>
 * This is a HELPER Class that is used to retrieve
 * properties files, including Logger specific ones
 */
public class PCFResourceManager implements IPilzResourceManager
{
	protected static ResourceBundle i18nBundle = null;
	protected static ResourceBundle nonI18nBundle = null;
	protected static ResourceBundle thirdPartyBundle = null;
	
	protected static IPilzResourceManager instance = null;
	
	protected static String i18nBaseName = "com.dravera.ie.common.resources.PilzI18NResources";
	protected static String nonI18nBaseName = "com.dravera.ie.common.resources.PilzNonI18NResources";
	protected static String thirdPartyBaseName = "com.dravera.ie.common.resources.ThirdPartyTools";
	protected static String mnemonicSuffix = "_MNEMONIC";
	protected static String mnemonicMarker = "&";

	
	protected static Locale locale;
	
	protected static String languageJa = "ja";
	protected static String languageZh = "zh";
	
	
	/////////////////////////////////////////////////////////////
	// Public interface
	/////////////////////////////////////////////////////////////
	/**
	 * Constructor for ResourceManager. Calls loadBundles().
	 */
	protected PCFResourceManager() {
		// Bundles are static, so every construction reloads them for all users.
		loadBundles();
	}

	/**
	 * Retrieves an instance of this class
	 */
	public static IPilzResourceManager instance()
	{
		// Not synchronized; concurrent first calls may build two instances.
		if (instance == null) {
			instance = new PCFResourceManager();
		}
		return instance;
	}

	/**
	 * Retrieves a String key from either the internationalised
	 * or the non-internationalised properties files.
	 * @param key      String name of the key to retrieve
	 * @param i18N     true if for internationalised property
	 * @return String  returns the corresponding property key from the specified source.
	 */
	@Override
	public String getResourceString(String key, boolean i18N, boolean thirdPartyTools)
	{
		String value = null;

		try {
			// The third party lookup takes precedence over the i18N or non-i18N lookup.
			if	(thirdPartyTools) value = thirdPartyBundle.getString(key);
			else if	(i18N) value = i18nBundle.getString(key);
			else if	(!i18N) value = nonI18nBundle.getString(key);
		}
		catch	(MissingResourceException e) {
			// A missing key leaves null, so callers must handle a null result.
			ILogger.Singleton.getInstance().log(4, "Missing Resource Exception " + key);
		}

		return value;
	}

	/**
	 * Retrieves a key from the internationalised properties file.
	 * @param key  String name of the key to retrieve
	 * @return String  String value of the internationalised key
	 */
	@Override
	public String getResourceString(String key)
	{
		return getResourceString(key, true, false);
	}

	/**
	 * Retrieves a String key from either the internationalised
	 * or the non-internationalised properties files.
	 * @param key   String name of the key to retrieve
	 * @param i18N  boolean true for an internationalised key, otherwise false.
	 * @return String  the string retrieved from the properties lookup
	 */
	@Override
	public String getResourceString(String key, boolean i18N)
	{
		return getResourceString(key, i18N, false);
	}

	
	/**
	 * Retrieves a character key from either the internationalised
	 * or the non-internationalised properties files.
	 * @param key   String name of the key to retrieve
	 * @param i18N  boolean true for an internationalised key, otherwise false.
	 * @return char  the first character of the string retrieved from the properties lookup
	 */
	@Override
	public char getResourceChar(String key, boolean i18N)
	{
		String value = null;
		char chr = ' ';

		try {
			if	(i18N) {
				value = i18nBundle.getString(key);
				if (value.length() > 0) chr = value.charAt(0);
			}
			else {
				value = nonI18nBundle.getString(key);
				if (value.length() > 0) chr = value.charAt(0);
			}
		}
		catch	(MissingResourceException e) {
			// A missing key or an empty value yields a space character.
			ILogger.Singleton.getInstance().log(4, "Missing Resource Exception " + key);
		}

		return chr;
	}

	/**
	 * Retrieves a character key from the internationalised
	 * properties file.
	 * @param key   String name of the key to retrieve
	 * @return char  the first character of the internationalised string from the properties lookup
	 */
	@Override
	public char getResourceChar(String key)
	{
		return getResourceChar(key, true);
	}

	/////////////////////////////////////////////////////////////
	// Protected Methods
	/////////////////////////////////////////////////////////////
	/**
	 * Loads the properties bundle/s from the
	 * com.dravera.ie.common.resources package.
	 */
	protected void loadBundles()
	{
		try {
			i18nBundle = ResourceBundle.getBundle(i18nBaseName);
			nonI18nBundle = ResourceBundle.getBundle(nonI18nBaseName);
			// A failure here leaves later bundles unset, and lookups on them will throw
			// NullPointerException.
			thirdPartyBundle = ResourceBundle.getBundle(thirdPartyBaseName);
		}
		catch(MissingResourceException mre) {
			System.out.println(mre);
		}
	}

	@Override
	public String getNonI18FileName() {
		// No bundle file name is exposed by this manager.
		return null;
	}

	/**
	 * Method use to implement a mnemonic behaviour. Returns the resource text prepending a marker to the 
	 * mnemonic text.
	 * <p>
	 * The resource bundle must include the key followed by { _MNEMONIC }
	 * <p>
	 * <i>For example: <p>NEW: NEW <br>NEW_MNEMONIC: N
	 *  
	 * @param key
	 * @return a string to use as a resource. Null if the key wan't found.
	 */
	@Override
	public String convertResourceToSWT(String key)
	{
		String text = getResourceString(key);
		if (text == null) return null;
		
		String lowerText = text.toLowerCase();
		
		String mnemonicText = getResourceString(key+mnemonicSuffix);
		// Without a mnemonic entry the whole text is treated as missing and null is returned.
		if (mnemonicText == null) return null;
		mnemonicText = mnemonicText.toLowerCase();
				
		int position = lowerText.indexOf(mnemonicText);
		if (position == -1) return text;
		
		StringBuffer sb = new StringBuffer(text);
		
		// Compares the language of the default locale, which the bundles are loaded with, not the
		// field set by setLocale.
		if(Locale.getDefault().getLanguage().equals(languageZh)){
			
			// put it in front of the "..." if any, otherwise at the end
			int pos = sb.indexOf("...");
			  
			if (pos != -1) {
				// Inserts the bracketed mnemonic before "..."; for "Open..." with mnemonic "o" the
				// result is "Open(&o)...". A mnemonic longer than one character would be split by
				// the fixed step.
				sb.insert(pos, "(");
				pos++;
				sb.insert(pos, mnemonicMarker);
				pos++;
				sb.insert(pos, mnemonicText);
				pos++;
				sb.insert(pos, ")");								
			}
			else{
				sb.append("(");
				sb.append(mnemonicMarker);
				sb.append(mnemonicText);
				sb.append(")");				
			}
			return sb.toString();
		}
		
		// When the mnemonic is at the start, the marker simply goes first, as "&New".
		if (lowerText.startsWith(mnemonicText)) { 
			return mnemonicMarker + text;
		}
		
		// Matching is case-insensitive but the original case is kept; "Save As" with "a" gives
		// "S&ave As".
		String start = text.substring(0, position);
		String end = text.substring(position, text.length());
		
		String modifiedText = start + mnemonicMarker + end;
				
		return modifiedText;
	}
	
	public static void setLocale(Locale _locale)
	{
		// Stored but not read by loadBundles in this class.
		locale = _locale;
	}

	  
}
