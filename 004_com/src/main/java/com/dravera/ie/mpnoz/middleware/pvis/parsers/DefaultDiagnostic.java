package com.dravera.ie.mpnoz.middleware.pvis.parsers;

import com.dravera.ie.mpnoz.middleware.action.Diagnostic;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds a base name, a translation key for the default diagnostic name and an array of safety
 * diagnostics. It is Serializable, so changing these fields changes the serialized form that
 * serialVersionUID stands for.
 */
public class DefaultDiagnostic implements Serializable {

	/**
	 * serial ID
	 */
	private static final long serialVersionUID = -1564492134597346828L;

	/**
	 * logger
	 */
	private static final Logger logger = LoggerFactory.getLogger(DefaultDiagnostic.class);

	private String baseName;

	private String defaultDiagNameTranslationKey;

	private Diagnostic[] safetyDiags;

	/**
	 * @param baseName
	 * @param defaultDiagNameTranslationKey
	 * @param safetyDiags
	 */
	public DefaultDiagnostic(String baseName, String defaultDiagNameTranslationKey, Diagnostic[] safetyDiags) {
		this.baseName = baseName;
		this.defaultDiagNameTranslationKey = defaultDiagNameTranslationKey;
		// The array reference is stored as passed, not copied, so later changes the caller makes
		// to it show through getSafetyDiags.
		this.safetyDiags = safetyDiags;
	}

	/**
	 * @return the baseName
	 */
	public String getBaseName() {
		return baseName;
	}

	/**
	 * @param baseName the baseName to set
	 */
	public void setBaseName(String baseName) {
		this.baseName = baseName;
	}

	/**
	 * @return the safetyDiags
	 */
	public Diagnostic[] getSafetyDiags() {
		return safetyDiags;
	}

	/**
	 * @param safetyDiags the safetyDiags to set
	 */
	public void setSafetyDiags(Diagnostic[] safetyDiags) {
		this.safetyDiags = safetyDiags;
	}

	/**
	 * @return the defaultDiagNameTranslationKey
	 */
	public String getDefaultDiagNameTranslationKey() {
		return defaultDiagNameTranslationKey;
	}

	/**
	 * @param defaultDiagNameTranslationKey the defaultDiagNameTranslationKey to set
	 */
	public void setDefaultDiagNameTranslationKey(String defaultDiagNameTranslationKey) {
		// Null is accepted and only logged as a warning. The constructor stores null without any
		// warning.
		if (defaultDiagNameTranslationKey == null) {
			logger.warn("Setting defaultDiagNameTranslationKey to null");
		}
		this.defaultDiagNameTranslationKey = defaultDiagNameTranslationKey;
	}
}
