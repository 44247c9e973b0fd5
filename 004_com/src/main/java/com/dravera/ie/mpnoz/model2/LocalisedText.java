package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.ecore.EObject;

/**
 * Containing a localised text with a locale string
 *
 */

public interface LocalisedText extends EObject {

	/** @return Returns the locale */
	String getLocale();

	/**
	 * The locale is stored as a plain string; no format is enforced here.
	 */
	void setLocale(String value);

	/** @return Returns the value */
	String getValue();

	void setValue(String value);
}
