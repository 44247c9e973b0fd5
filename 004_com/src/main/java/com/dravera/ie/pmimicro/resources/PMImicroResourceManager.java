/*
 * Looks up text in two resource bundles, one localized and one not, through a single shared
 * instance. The first call to instance() builds that instance, and its constructor loads both
 * bundles into static fields. Loading uses the locale passed to setLocale, or the JVM default if
 * none was set. Lookups choose a bundle by a flag; a missing key is logged and gives null, or a
 * space for characters. One overload fills {n} placeholders through MessageFormat.
 */
package com.dravera.ie.pmimicro.resources;

import com.dravera.ie.common.resources.IPilzResourceManager;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PMImicroResourceManager implements IPilzResourceManager {
	protected static ResourceBundle _resI18N;

	protected static ResourceBundle _res;

	protected static IPilzResourceManager _manager;

	protected static String _strResI18N = "com.dravera.ie.pmimicro.resources.PMImicroI18NResources";

	protected static String _strRes = "com.dravera.ie.pmimicro.resources.PMImicroNonI18NResources";

	private final static Logger logger = LoggerFactory
			.getLogger(PMImicroResourceManager.class);

	/**
	 * Read only while the bundles load, so setLocale takes effect only if it is called before the
	 * first instance().
	 */
	private static Locale _locale = null;

	protected PMImicroResourceManager() {
		createResources();
	}

	// Singleton pattern
	public static IPilzResourceManager instance() {
		// The instance is created, and the bundles loaded, on the first call only.
		if (_manager == null) {
			_manager = new PMImicroResourceManager();
		}

		return _manager;
	}

	@Override
	public String getResourceString(String p_szKey, boolean isI18N) {

		String m_szResource = null;

		try {
			// True selects the localized bundle and false the plain one; a missing key leaves null
			// to be returned.
			if (isI18N == true) {
				m_szResource = _resI18N.getString(p_szKey);
			} else {
				m_szResource = _res.getString(p_szKey);
			}
		} catch (MissingResourceException ex) {
			logger.error("Missing Resource Exception " + p_szKey, ex);
		}
		return m_szResource;

	}

	public String getResourceString(String p_szKey, boolean isI18N,
			String[] parameter) {

		String szResource = null;

		try {
			if (isI18N == true) {
				szResource = _resI18N.getString(p_szKey);
			} else {
				szResource = _res.getString(p_szKey);
			}

		} catch (MissingResourceException ex) {
			logger.error("Missing Resource Exception " + p_szKey, ex);
			// Returns early so that MessageFormat is never built from a null pattern.
			return null;
		}
		MessageFormat form = new MessageFormat(szResource);
		// Each {n} is replaced by parameter[n]; for example, "Slot {0} of {1}" with {"2","8"}
		// gives "Slot 2 of 8".
		szResource = form.format(parameter);
		return szResource;
	}

	@Override
	public String getResourceString(String p_szKey) {
		// Defaults to the localized bundle.
		return getResourceString(p_szKey, true);
	}

	@Override
	public char getResourceChar(String p_szKey, boolean isI18N) {

		// The space is what is returned for a missing key; otherwise only the first character of
		// the value is kept.
		char c = ' ';

		try {
			if (isI18N == true)
				c = _resI18N.getString(p_szKey).charAt(0);
			else
				c = _res.getString(p_szKey).charAt(0);
		} catch (MissingResourceException ex) {
			logger.error("Missing Resource Exception " + p_szKey, ex);
		}

		return c;
	}

	@Override
	public char getResourceChar(String p_szKey) { // by default return the
													// I18Nized character
		return getResourceChar(p_szKey, true);
	}

	protected void createResources() {

		try {
			// Null means setLocale was never called, so the JVM default locale applies.
			if (_locale == null) {
				_resI18N = ResourceBundle.getBundle(_strResI18N, Locale
						.getDefault());
				_res = ResourceBundle.getBundle(_strRes, Locale.getDefault());
			} else {
				_resI18N = ResourceBundle.getBundle(_strResI18N, _locale);
				_res = ResourceBundle.getBundle(_strRes, _locale);
			}

		} catch (MissingResourceException ex) {
			// The exception is printed rather than rethrown, so a bundle that fails to load keeps
			// the field's earlier value.
			System.out.println(ex);
		}

	}

	public static void setLocale(Locale p_locale) {

		_locale = p_locale;

	}

	@Override
	public String getNonI18FileName() {
		return null;
	}

	@Override
	public String convertResourceToSWT(String arg0) {
		return null;
	}

	@Override
	public String getResourceString(String arg0, boolean arg1, boolean arg2) {
		return null;
	}

	/**
	 * Tells whether the key is in the language or the non-language resources.
	 */
	public boolean containsResourceString(String resName)
	{
		// The null checks make this answer false instead of throwing when a bundle did not load.
		return (_resI18N != null && _resI18N.containsKey(resName))
			|| (_res != null && _res.containsKey(resName));
	}
}
