package com.dravera.ie.pascal.library;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Text</b></em>'.
 *
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.dravera.ie.pascal.library.Text#getValue <em>Value</em>}</li>
 * <li>{@link com.dravera.ie.pascal.library.Text#getLanguageKey <em>Language Key</em>}</li>
 * </ul>
 * </p>
 */
public interface Text extends EObject {
	/**
	 * Returns the value of the '<em><b>Value</b></em>' attribute.
	 * @return the value of the '<em>Value</em>' attribute.
	 * @see #setValue(String)
	 */
	String getValue();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.library.Text#getValue <em>Value</em>}' attribute.
	 * @param value the new value of the '<em>Value</em>' attribute.
	 * @see #getValue()
	 */
	void setValue(String value);

	/**
	 * Returns the value of the '<em><b>Language Key</b></em>' attribute.
	 * @return the value of the '<em>Language Key</em>' attribute.
	 * @see #setLanguageKey(String)
	 */
	String getLanguageKey();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.library.Text#getLanguageKey <em>Language Key</em>}' attribute.
	 * @param value the new value of the '<em>Language Key</em>' attribute.
	 * @see #getLanguageKey()
	 */
	void setLanguageKey(String value);

} // Text
