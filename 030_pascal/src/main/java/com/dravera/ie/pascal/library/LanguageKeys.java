package com.dravera.ie.pascal.library;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Language Keys</b></em>'.
 * 
 */
public interface LanguageKeys extends EObject {
	/**
	 * Returns the value of the '<em><b>Language Definition</b></em>' containment
	 * reference list. <p> If the meaning of the '<em>Language Definition</em>'
	 * containment reference list isn't clear, there really should be more of a
	 * description here... </p>
	 * 
	 * 
	 * @return the value of the '<em>Language Definition</em>' containment
	 *         reference list.
	 */
	EList<LanguageDef> getLanguageDef();

}
