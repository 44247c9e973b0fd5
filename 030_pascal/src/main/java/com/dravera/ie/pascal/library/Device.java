package com.dravera.ie.pascal.library;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Device</b></em>'.
 * 
 */
public interface Device extends EObject {
	/**
	 * Returns the value of the '<em><b>Identifier</b></em>' attribute. <p> If
	 * the meaning of the '<em>Identifier</em>' attribute isn't clear, there
	 * really should be more of a description here... </p>
	 * 
	 * 
	 * @return the value of the '<em>Identifier</em>' attribute.
	 * 
	 * @see #setIdentifier(String)
	 */
	String getIdentifier();

	/**
	 * Sets the value of the '{@link Device#getIdentifier <em>Identifier</em>}'
	 * attribute.
	 * 
	 * 
	 * @param value
	 *            the new value of the '<em>Identifier</em>' attribute.
	 * 
	 * @see #getIdentifier()
	 */
	void setIdentifier(String value);

	/**
	 * Returns the value of the '<em><b>Part Number</b></em>' attribute. <p> If
	 * the meaning of the '<em>Part Number</em>' attribute isn't clear, there
	 * really should be more of a description here... </p>
	 * 
	 * 
	 * @return the value of the '<em>Part Number</em>' attribute.
	 * 
	 * @see #setPartNumber(String)
	 */
	String getPartNumber();

	/**
	 * Sets the value of the '{@link Device#getPartNumber <em>Part Number</em>}'
	 * attribute.
	 * 
	 * 
	 * @param value
	 *            the new value of the '<em>Part Number</em>' attribute.
	 * 
	 * @see #getPartNumber()
	 */
	void setPartNumber(String value);

	/**
	 * Returns the value of the '<em><b>Revision</b></em>' attribute. <p> If the
	 * meaning of the '<em>Revision</em>' attribute isn't clear, there really
	 * should be more of a description here... </p>
	 * 
	 * 
	 * @return the value of the '<em>Revision</em>' attribute.
	 * 
	 * @see #setRevision(String)
	 */
	String getRevision();

	/**
	 * Sets the value of the '{@link Device#getRevision <em>Revision</em>}'
	 * attribute.
	 * 
	 * 
	 * @param value
	 *            the new value of the '<em>Revision</em>' attribute.
	 * 
	 * @see #getRevision()
	 */
	void setRevision(String value);

	/**
	 * Returns the value of the '<em><b>Icon File Name</b></em>' attribute. <p>
	 * If the meaning of the '<em>Icon File Name</em>' attribute isn't clear,
	 * there really should be more of a description here... </p>
	 * 
	 * 
	 * @return the value of the '<em>Icon File Name</em>' attribute.
	 * 
	 * @see #setIconFileName(String)
	 */
	String getIconFileName();

	/**
	 * Sets the value of the '{@link Device#getIconFileName <em>Icon File
	 * Name</em>}' attribute.
	 * 
	 * 
	 * @param value
	 *            the new value of the '<em>Icon File Name</em>' attribute.
	 * 
	 * @see #getIconFileName()
	 */
	void setIconFileName(String value);

	/**
	 * Returns the value of the '<em><b>Archive</b></em>' attribute. <p> If the
	 * meaning of the '<em>Archive</em>' attribute isn't clear, there really
	 * should be more of a description here... </p>
	 * 
	 * 
	 * @return the value of the '<em>Archive</em>' attribute.
	 * 
	 * @see #isSetArchive()
	 * @see #unsetArchive()
	 * @see #setArchive(boolean)
	 */
	boolean isArchive();

	/**
	 * Sets the value of the '{@link Device#isArchive <em>Archive</em>}'
	 * attribute.
	 * 
	 * 
	 * @param value
	 *            the new value of the '<em>Archive</em>' attribute.
	 * 
	 * @see #isSetArchive()
	 * @see #unsetArchive()
	 * @see #isArchive()
	 */
	void setArchive(boolean value);

	/**
	 * Unsets the value of the '{@link Device#isArchive <em>Archive</em>}'
	 * attribute.
	 * 
	 * 
	 * @see #isSetArchive()
	 * @see #isArchive()
	 * @see #setArchive(boolean)
	 */
	void unsetArchive();

	/**
	 * Returns whether the value of the '{@link Device#isArchive <em>Archive</em>
	 * }' attribute is set.
	 * 
	 * 
	 * @return whether the value of the '<em>Archive</em>' attribute is set.
	 * 
	 * @see #unsetArchive()
	 * @see #isArchive()
	 * @see #setArchive(boolean)
	 */
	boolean isSetArchive();

	/**
	 * Returns the value of the '<em><b>Group</b></em>' containment reference.
	 * <p> If the meaning of the '<em>Group</em>' containment reference isn't
	 * clear, there really should be more of a description here... </p>
	 * 
	 * 
	 * @return the value of the '<em>Group</em>' containment reference.
	 * 
	 * @see #setGroup(LanguageGroup)
	 */
	LanguageGroup getGroup();

	/**
	 * Sets the value of the '{@link Device#getGroup <em>Group</em>}' containment
	 * reference.
	 * 
	 * 
	 * @param value
	 *            the new value of the '<em>Group</em>' containment reference.
	 * 
	 * @see #getGroup()
	 */
	void setGroup(LanguageGroup value);

	/**
	 * Returns the value of the '<em><b>Name</b></em>' containment reference.
	 * <p> If the meaning of the '<em>Name</em>' containment reference isn't
	 * clear, there really should be more of a description here... </p>
	 * 
	 * 
	 * @return the value of the '<em>Name</em>' containment reference.
	 * 
	 * @see #setName(LanguageName)
	 */
	LanguageName getName();

	/**
	 * Sets the value of the '{@link Device#getName <em>Name</em>}' containment
	 * reference.
	 * 
	 * 
	 * @param value
	 *            the new value of the '<em>Name</em>' containment reference.
	 * 
	 * @see #getName()
	 */
	void setName(LanguageName value);

	/**
	 * Returns the value of the '<em><b>Description</b></em>' containment
	 * reference. <p> If the meaning of the '<em>Description</em>' containment
	 * reference isn't clear, there really should be more of a description here...
	 * </p>
	 * 
	 * 
	 * @return the value of the '<em>Description</em>' containment reference.
	 * 
	 * @see #setDescription(LanguageDescription)
	 */
	LanguageDescription getDescription();

	/**
	 * Sets the value of the '{@link Device#getDescription <em>Description</em>}'
	 * containment reference.
	 * 
	 * 
	 * @param value
	 *            the new value of the '<em>Description</em>' containment
	 *            reference.
	 * 
	 * @see #getDescription()
	 */
	void setDescription(LanguageDescription value);

	/**
	 * Returns the value of the '<em><b>Doc File Name</b></em>' containment
	 * reference. <p> If the meaning of the '<em>Doc File Name</em>' containment
	 * reference isn't clear, there really should be more of a description here...
	 * </p>
	 * 
	 * 
	 * @return the value of the '<em>Doc File Name</em>' containment reference.
	 * 
	 * @see #setDocFileName(LanguageDocFileName)
	 */
	LanguageDocFileName getDocFileName();

	/**
	 * Sets the value of the '{@link Device#getDocFileName <em>Doc File Name</em>
	 * }' containment reference.
	 * 
	 * 
	 * @param value
	 *            the new value of the '<em>Doc File Name</em>' containment
	 *            reference.
	 * 
	 * @see #getDocFileName()
	 */
	void setDocFileName(LanguageDocFileName value);

	/**
	 * Returns the value of the '<em><b>Use Cases</b></em>' containment
	 * reference. <p> If the meaning of the '<em>Use Cases</em>' containment
	 * reference isn't clear, there really should be more of a description here...
	 * </p>
	 * 
	 * 
	 * @return the value of the '<em>Use Cases</em>' containment reference.
	 * 
	 * @see #setUseCases(UseCases)
	 */
	UseCases getUseCases();

	/**
	 * Sets the value of the '{@link Device#getUseCases <em>Use Cases</em>}'
	 * containment reference.
	 * 
	 * 
	 * @param value
	 *            the new value of the '<em>Use Cases</em>' containment
	 *            reference.
	 * 
	 * @see #getUseCases()
	 */
	void setUseCases(UseCases value);

	/**
	 * Picks a use case from the given list for a language; which one is chosen is decided by the
	 * implementation.
	 */
	UseCase getUseCase(Language language, EList<String> ucEList);

}
