package com.dravera.ie.pascal.library;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Names</b></em>'.
 * 
 */
public interface Names extends EObject {

	/**
	 * Returns the value of the '<em><b>Names</b></em>' containment reference
	 * list. <p> If the meaning of the '<em>Names</em>' containment reference
	 * list isn't clear, there really should be more of a description here...
	 * </p>
	 * 
	 * 
	 * @return the value of the '<em>Names</em>' containment reference list.
	 */
	EList<LanguageName> getNames();

}
