package com.dravera.ie.pascal.macros;

import com.dravera.ie.pascal.project.SRFType;

import java.util.Date;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Macro Type</b></em>'.
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.macros.MacroType#getName <em>Name</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.MacroType#getDescription <em>Description</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.MacroType#getAuthor <em>Author</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.MacroType#getCreationDate <em>Creation Date</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.MacroType#getModificationDate <em>Modification Date</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.MacroType#getFileVersion <em>File Version</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.MacroType#isComplete <em>Complete</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.MacroType#getSrf <em>Srf</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.MacroType#getStandard <em>Standard</em>}</li>
 * </ul>
 *
 * @see com.dravera.ie.pascal.macros.MacroPackage#getMacroType()
 */
public interface MacroType extends EObject {
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see com.dravera.ie.pascal.macros.MacroPackage#getMacroType_Name()
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.macros.MacroType#getName <em>Name</em>}' attribute.
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Description</b></em>' attribute.
	 * @return the value of the '<em>Description</em>' attribute.
	 * @see #setDescription(String)
	 * @see com.dravera.ie.pascal.macros.MacroPackage#getMacroType_Description()
	 */
	String getDescription();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.macros.MacroType#getDescription <em>Description</em>}' attribute.
	 * @param value the new value of the '<em>Description</em>' attribute.
	 * @see #getDescription()
	 */
	void setDescription(String value);

	/**
	 * Returns the value of the '<em><b>Author</b></em>' attribute.
	 * @return the value of the '<em>Author</em>' attribute.
	 * @see #setAuthor(String)
	 * @see com.dravera.ie.pascal.macros.MacroPackage#getMacroType_Author()
	 */
	String getAuthor();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.macros.MacroType#getAuthor <em>Author</em>}' attribute.
	 * @param value the new value of the '<em>Author</em>' attribute.
	 * @see #getAuthor()
	 */
	void setAuthor(String value);

	/**
	 * Returns the value of the '<em><b>Creation Date</b></em>' attribute.
	 * @return the value of the '<em>Creation Date</em>' attribute.
	 * @see #setCreationDate(Date)
	 * @see com.dravera.ie.pascal.macros.MacroPackage#getMacroType_CreationDate()
	 */
	Date getCreationDate();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.macros.MacroType#getCreationDate <em>Creation Date</em>}' attribute.
	 * @param value the new value of the '<em>Creation Date</em>' attribute.
	 * @see #getCreationDate()
	 */
	void setCreationDate(Date value);

	/**
	 * Returns the value of the '<em><b>Modification Date</b></em>' attribute.
	 * @return the value of the '<em>Modification Date</em>' attribute.
	 * @see #setModificationDate(Date)
	 * @see com.dravera.ie.pascal.macros.MacroPackage#getMacroType_ModificationDate()
	 */
	Date getModificationDate();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.macros.MacroType#getModificationDate <em>Modification Date</em>}' attribute.
	 * @param value the new value of the '<em>Modification Date</em>' attribute.
	 * @see #getModificationDate()
	 */
	void setModificationDate(Date value);

	/**
	 * Returns the value of the '<em><b>File Version</b></em>' attribute.
	 * @return the value of the '<em>File Version</em>' attribute.
	 * @see #setFileVersion(String)
	 * @see com.dravera.ie.pascal.macros.MacroPackage#getMacroType_FileVersion()
	 */
	String getFileVersion();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.macros.MacroType#getFileVersion <em>File Version</em>}' attribute.
	 * @param value the new value of the '<em>File Version</em>' attribute.
	 * @see #getFileVersion()
	 */
	void setFileVersion(String value);

	/**
	 * Returns the value of the '<em><b>Complete</b></em>' attribute.
	 * @return the value of the '<em>Complete</em>' attribute.
	 * @see #setComplete(boolean)
	 * @see com.dravera.ie.pascal.macros.MacroPackage#getMacroType_Complete()
	 */
	boolean isComplete();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.macros.MacroType#isComplete <em>Complete</em>}' attribute.
	 * @param value the new value of the '<em>Complete</em>' attribute.
	 * @see #isComplete()
	 */
	void setComplete(boolean value);

	/**
	 * Returns the value of the '<em><b>Srf</b></em>' reference.
	 * @return the value of the '<em>Srf</em>' reference.
	 * @see #setSrf(SRFType)
	 * @see com.dravera.ie.pascal.macros.MacroPackage#getMacroType_Srf()
	 */
	SRFType getSrf();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.macros.MacroType#getSrf <em>Srf</em>}' reference.
	 * @param value the new value of the '<em>Srf</em>' reference.
	 * @see #getSrf()
	 */
	void setSrf(SRFType value);

	/**
	 * Returns the value of the '<em><b>Standard</b></em>' attribute.
	 * @return the value of the '<em>Standard</em>' attribute.
	 * @see #setStandard(String)
	 * @see com.dravera.ie.pascal.macros.MacroPackage#getMacroType_Standard()
	 */
	String getStandard();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.macros.MacroType#getStandard <em>Standard</em>}' attribute.
	 * @param value the new value of the '<em>Standard</em>' attribute.
	 * @see #getStandard()
	 */
	void setStandard(String value);

} // MacroType
