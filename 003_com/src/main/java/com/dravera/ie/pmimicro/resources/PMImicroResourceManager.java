/*
 * Holds one shared instance that loads two resource bundles, a localized one and a non-localized
 * one, into static fields, using the locale from setLocale if it was set first. Lookups read a key
 * from one bundle, chosen by the I18N flag. A missing key is logged at level 4 and yields null, or
 * a space for characters. Because the bundles load only when the instance is built, setLocale must
 * run before the first instance() call to take effect.
 */
package com.dravera.ie.pmimicro.resources;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.IPilzResourceManager;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PMImicroResourceManager implements IPilzResourceManager {

	// I18N Resource Bundle
	protected static ResourceBundle _resI18N;
	// Non-I18N Resource Bundle
	protected static ResourceBundle _res;

	// Resource Manager
	protected static IPilzResourceManager _manager;

	protected static String _strResI18N =
		"com.dravera.ie.pmimicro.resources.PMImicroI18NResources";
	protected static String _strRes =
		"com.dravera.ie.pmimicro.resources.PMImicroNonI18NResources";

	/**
	 * Null means the bundles load with the JVM default locale; it is read only in createResources.
	 */
	private static Locale _locale = null;

	protected PMImicroResourceManager() {
		this.createResources();
	}

	/**
	 * The first call builds the instance and loads the bundles; later calls return that same
	 * object without reloading.
	 */
	public static IPilzResourceManager instance() {
		if (_manager == null) {
			_manager = new PMImicroResourceManager();
		}
		return _manager;
	}

	public String getResourceString(String resName, boolean I18N) {

		String res = null;

		try {
			if (I18N)
				res = _resI18N.getString(resName);
			else
				res = _res.getString(resName);
		} catch (MissingResourceException ex) {
			ILogger.Singleton.getInstance().log(
				4,
				"Missing Resource Exception " + resName);
		}

		return (res);
	}
	public String getResourceString(
		String resName,
		boolean I18N,
		String[] args) {

			// If the key is missing res stays null, and null is returned without formatting.
			String res = null;

			try {
				if (I18N)
					res = _resI18N.getString(resName);
				else
					res = _res.getString(resName);
			} catch (MissingResourceException ex) {
				ILogger.Singleton.getInstance().log(
					4,
					"Missing Resource Exception " + resName);
			}

			if (res == null)
				return null;
			// The stored pattern is filled positionally, e.g. "Value {0}" with args {"5"} gives
			// "Value 5".
			MessageFormat formatter = new MessageFormat(res);

			return (formatter.format(args));
		}

		public String getResourceString(String resName) {

			return this.getResourceString(resName, true);
		}

		public char getResourceChar(String resName, boolean I18N) {

			char res = ' ';

			try {
				// Only the first character of the stored string is used; a missing key leaves the
				// default space.
				if (I18N)
					res = _resI18N.getString(resName).charAt(0);
				else
					res = _res.getString(resName).charAt(0);
			} catch (MissingResourceException ex) {
				ILogger.Singleton.getInstance().log(
					4,
					"Missing Resource Exception " + resName);
			}

			return (res);
		}
		public char getResourceChar(String resName) {

			return this.getResourceChar(resName, true);
		}
		protected void createResources() {

			// A load failure is printed to standard output, and any bundle not yet assigned keeps
			// its previous value.
			try {
				if (_locale == null) {
					_resI18N = ResourceBundle.getBundle(_strResI18N);
					_res = ResourceBundle.getBundle(_strRes);
				} else {
					_resI18N = ResourceBundle.getBundle(_strResI18N, _locale);
					_res = ResourceBundle.getBundle(_strRes, _locale);

				}
			} catch (MissingResourceException ex) {
				System.out.println(ex);
			}

		}

		/**
		 * Only bundles loaded after this call, in a later constructor run, use the new locale.
		 */
		public static void setLocale(Locale locale) {
			_locale = locale;
		}

		public String getNonI18FileName() {
			return null;
		}
		public String convertResourceToSWT(String string) {
			return null;
		}
		public String getResourceString(String resName, boolean I18N, boolean option) {
			return null;
		}

	}
