/*
 * Serves texts from three resource bundles that each manager loads once: language texts, other
 * settings and third party tools. instance() keeps one shared manager and creates it lazily, using
 * the locale set by setLocale or else the default locale. setLocale drops that manager, so the
 * next instance() call loads the bundles again. A bundle that fails to load is held as null, and
 * each lookup in it logs an error and returns null instead of throwing.
 */
package com.dravera.ie.mpnoz.resources;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PCFResourceManager;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The resources of the PNOZmulti configurator: its language texts (MPNOZI18NResources), its
 * other settings (MPNOZNonI18NResources) and the third party tools (ThirdPartyTools).
 */
public class MPNOZResourceManager implements IPilzResourceManager {
	private static final Logger logger = LoggerFactory.getLogger(MPNOZResourceManager.class);

	protected static String _strResI18N = "com.dravera.ie.mpnoz.resources.MPNOZI18NResources";

	protected static String _strRes = "com.dravera.ie.mpnoz.resources.MPNOZNonI18NResources";

	protected static String _strToolsRes = "com.dravera.ie.mpnoz.resources.ThirdPartyTools";

	private static final String MNEMONIC = "_MNEMONIC";

	private static MPNOZResourceManager _manager;

	private static Locale _locale;

	private ResourceBundle _resI18N;

	private ResourceBundle _res;

	private ResourceBundle _resTools;

	protected MPNOZResourceManager() {
		// The static locale is read only here, so a manager keeps the locale that was set when it
		// was created.
		Locale locale = _locale == null ? Locale.getDefault() : _locale;
		_resI18N = bundle(_strResI18N, locale);
		_res = bundle(_strRes, locale);
		_resTools = bundle(_strToolsRes, locale);
	}

	public static MPNOZResourceManager instance() {
		if (_manager == null) {
			_manager = new MPNOZResourceManager();
		}
		return _manager;
	}

	/**
	 * Takes effect for the manager created next.
	 */
	public static void setLocale(Locale locale) {
		_locale = locale;
		// Callers that still hold the previous manager keep getting texts in the previous locale.
		_manager = null;
	}

	public static String formatSWTMnemonic(String controlText, char mnemonic) {
		return PCFResourceManager.formatSWTMnemonic(controlText, mnemonic);
	}

	private static ResourceBundle bundle(String name, Locale locale) {
		try {
			return ResourceBundle.getBundle(name, locale);
		} catch (MissingResourceException ex) {
			logger.error("Missing resource bundle " + name, ex);
			return null;
		}
	}

	private static String lookup(ResourceBundle bundle, String key) {
		// containsKey is checked first, so a missing key gives a logged error and null rather than
		// the MissingResourceException that getString would throw.
		if (bundle == null || !bundle.containsKey(key)) {
			logger.error("Missing Resource Exception " + key);
			return null;
		}
		return bundle.getString(key);
	}

	@Override
	public String getResourceString(String key, boolean isI18N) {
		return lookup(isI18N ? _resI18N : _res, key);
	}

	@Override
	public String getResourceString(String key) {
		return getResourceString(key, true);
	}

	@Override
	public String getResourceString(String key, boolean isI18N, boolean thirdPartyTool) {
		// The tools bundle is chosen whenever thirdPartyTool is true, and isI18N is then ignored.
		return thirdPartyTool ? lookup(_resTools, key) : getResourceString(key, isI18N);
	}

	@Override
	public boolean containsResourceString(String key) {
		// Searches only the language and settings bundles, not the tools bundle.
		return (_resI18N != null && _resI18N.containsKey(key))
				|| (_res != null && _res.containsKey(key));
	}

	@Override
	public char getResourceChar(String key, boolean isI18N) {
		String value = getResourceString(key, isI18N);
		// A missing or empty text gives a space; otherwise the first character is returned, so the
		// text "Save" gives 'S'.
		return value == null || value.length() == 0 ? ' ' : value.charAt(0);
	}

	@Override
	public char getResourceChar(String key) {
		return getResourceChar(key, true);
	}

	@Override
	public String getNonI18FileName() {
		return _strRes;
	}

	/**
	 * The text of the key with an SWT '&' before its mnemonic, which is read from the key with the
	 * _MNEMONIC suffix; the plain text where there is no mnemonic.
	 */
	@Override
	public String convertResourceToSWT(String key) {
		String text = getResourceString(key);
		if (text == null) {
			return null;
		}
		// The mnemonic is read from the language bundle only, since getResourceString(key) passes
		// isI18N true. containsResourceString also accepts a key found only in the settings
		// bundle; in that case lookup logs an error and returns null, and the plain text is
		// returned.
		String mnemonic = containsResourceString(key + MNEMONIC) ? getResourceString(key + MNEMONIC) : null;
		if (mnemonic == null || mnemonic.length() == 0) {
			return text;
		}
		return formatSWTMnemonic(text, mnemonic.charAt(0));
	}
}
