package com.dravera.ie.pascal.library;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Constraints</b></em>'.
 * 
 */
public interface Constraints extends EObject {

	/**
	 * Returns the value of the '<em><b>Hierarchy1</b></em>' containment
	 * reference. <p> If the meaning of the '<em>Hierarchy1</em>' containment
	 * reference isn't clear, there really should be more of a description here...
	 * </p>
	 * 
	 * 
	 * @return the value of the '<em>Hierarchy1</em>' containment reference.
	 * 
	 * @see #setHierarchy1(LanguageConstraint)
	 */
	LanguageConstraint getHierarchy1();

	/**
	 * Sets the value of the '{@link Constraints#getHierarchy1 <em>Hierarchy1</em>
	 * }' containment reference.
	 * 
	 * 
	 * @param value
	 *            the new value of the '<em>Hierarchy1</em>' containment
	 *            reference.
	 * 
	 * @see #getHierarchy1()
	 */
	void setHierarchy1(LanguageConstraint value);

	/**
	 * Returns the value of the '<em><b>Hierarchy2</b></em>' containment
	 * reference. <p> If the meaning of the '<em>Hierarchy2</em>' containment
	 * reference isn't clear, there really should be more of a description here...
	 * </p>
	 * 
	 * 
	 * @return the value of the '<em>Hierarchy2</em>' containment reference.
	 * 
	 * @see #setHierarchy2(LanguageConstraint)
	 */
	LanguageConstraint getHierarchy2();

	/**
	 * Sets the value of the '{@link Constraints#getHierarchy2 <em>Hierarchy2</em>
	 * }' containment reference.
	 * 
	 * 
	 * @param value
	 *            the new value of the '<em>Hierarchy2</em>' containment
	 *            reference.
	 * 
	 * @see #getHierarchy2()
	 */
	void setHierarchy2(LanguageConstraint value);

	/**
	 * Returns the value of the '<em><b>Hierarchy3</b></em>' containment
	 * reference. <p> If the meaning of the '<em>Hierarchy3</em>' containment
	 * reference isn't clear, there really should be more of a description here...
	 * </p>
	 * 
	 * 
	 * @return the value of the '<em>Hierarchy3</em>' containment reference.
	 * 
	 * @see #setHierarchy3(LanguageConstraint)
	 */
	LanguageConstraint getHierarchy3();

	/**
	 * Sets the value of the '{@link Constraints#getHierarchy3 <em>Hierarchy3</em>
	 * }' containment reference.
	 * 
	 * 
	 * @param value
	 *            the new value of the '<em>Hierarchy3</em>' containment
	 *            reference.
	 * 
	 * @see #getHierarchy3()
	 */
	void setHierarchy3(LanguageConstraint value);

	/**
	 * Returns the value of the '<em><b>Hierarchy4</b></em>' containment
	 * reference. <p> If the meaning of the '<em>Hierarchy4</em>' containment
	 * reference isn't clear, there really should be more of a description here...
	 * </p>
	 * 
	 * 
	 * @return the value of the '<em>Hierarchy4</em>' containment reference.
	 * 
	 * @see #setHierarchy4(LanguageConstraint)
	 */
	LanguageConstraint getHierarchy4();

	/**
	 * Sets the value of the '{@link Constraints#getHierarchy4 <em>Hierarchy4</em>
	 * }' containment reference.
	 * 
	 * 
	 * @param value
	 *            the new value of the '<em>Hierarchy4</em>' containment
	 *            reference.
	 * 
	 * @see #getHierarchy4()
	 */
	void setHierarchy4(LanguageConstraint value);

	/**
	 * Returns the value of the '<em><b>Hierarchy5</b></em>' containment
	 * reference. <p> If the meaning of the '<em>Hierarchy5</em>' containment
	 * reference isn't clear, there really should be more of a description here...
	 * </p>
	 * 
	 * 
	 * @return the value of the '<em>Hierarchy5</em>' containment reference.
	 * 
	 * @see #setHierarchy5(LanguageConstraint)
	 */
	LanguageConstraint getHierarchy5();

	/**
	 * Sets the value of the '{@link Constraints#getHierarchy5 <em>Hierarchy5</em>
	 * }' containment reference.
	 * 
	 * 
	 * @param value
	 *            the new value of the '<em>Hierarchy5</em>' containment
	 *            reference.
	 * 
	 * @see #getHierarchy5()
	 */
	void setHierarchy5(LanguageConstraint value);

	/**
	 * Returns the value of the '<em><b>Constraints</b></em>' attribute list.
	 * <p> If the meaning of the '<em>Constraints</em>' attribute list isn't
	 * clear, there really should be more of a description here... </p>
	 * 
	 * 
	 * @return the value of the '<em>Constraints</em>' attribute list.
	 */
	EList<LanguageConstraint> getConstraints();

	/**
	 * Index-based access to the hierarchy references; the valid index range is set by the
	 * implementation.
	 */
	LanguageConstraint getHierarchy(int index);

	/**
	 * Two overloads decide whether the constraint at an index counts as not applicable, one of
	 * them for a given language.
	 */
	boolean isNaConstraint(int index);

	boolean isNaConstraint(int index, Language lang);

}
