package com.dravera.ie.pascal.library;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Language Value</b></em>'.
 * 
 */
public interface LanguageValue extends EObject {
	/**
	 * Returns the value of the '<em><b>Text</b></em>' attribute list. <p> If
	 * the meaning of the '<em>Text</em>' attribute list isn't clear, there
	 * really should be more of a description here... </p>
	 * 
	 * 
	 * @return the value of the '<em>Text</em>' attribute list.
	 */
	EList<Text> getText();

	/**
	 * Returns the value of the '<em><b>Key</b></em>' attribute. <p> If the
	 * meaning of the '<em>Key</em>' attribute isn't clear, there really should be
	 * more of a description here... </p>
	 * 
	 * 
	 * @return the value of the '<em>Key</em>' attribute.
	 * 
	 * @see #setKey(String)
	 */
	String getKey();

	/**
	 * Sets the value of the '{@link LanguageValue#getKey <em>Key</em>}' attribute.
	 * 
	 * 
	 * @param value
	 *            the new value of the '<em>Key</em>' attribute.
	 * 
	 * @see #getKey()
	 */
	void setKey(String value);

}
