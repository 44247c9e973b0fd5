package com.dravera.ie.pascal.macros;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Folder</b></em>'.
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.macros.MacroFolder#getName <em>Name</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.MacroFolder#getFolders <em>Folders</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.MacroFolder#getMacros <em>Macros</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.MacroFolder#getFileVersion <em>File Version</em>}</li>
 * </ul>
 *
 * @see com.dravera.ie.pascal.macros.MacroPackage#getMacroFolder()
 */
public interface MacroFolder extends EObject {
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see com.dravera.ie.pascal.macros.MacroPackage#getMacroFolder_Name()
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.macros.MacroFolder#getName <em>Name</em>}' attribute.
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Folders</b></em>' containment reference list.
	 * The list contents are of type {@link com.dravera.ie.pascal.macros.MacroFolder}.
	 * @return the value of the '<em>Folders</em>' containment reference list.
	 * @see com.dravera.ie.pascal.macros.MacroPackage#getMacroFolder_Folders()
	 */
	EList<MacroFolder> getFolders();

	/**
	 * Returns the value of the '<em><b>Macros</b></em>' containment reference list.
	 * The list contents are of type {@link com.dravera.ie.pascal.macros.MacroType}.
	 * @return the value of the '<em>Macros</em>' containment reference list.
	 * @see com.dravera.ie.pascal.macros.MacroPackage#getMacroFolder_Macros()
	 */
	EList<MacroType> getMacros();

	/**
	 * Returns the value of the '<em><b>File Version</b></em>' attribute.
	 * @return the value of the '<em>File Version</em>' attribute.
	 * @see #setFileVersion(String)
	 * @see com.dravera.ie.pascal.macros.MacroPackage#getMacroFolder_FileVersion()
	 */
	String getFileVersion();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.macros.MacroFolder#getFileVersion <em>File Version</em>}' attribute.
	 * @param value the new value of the '<em>File Version</em>' attribute.
	 * @see #getFileVersion()
	 */
	void setFileVersion(String value);

	/**
	 * Returns the first direct sub folder with the given name, or null.
	 */
	MacroFolder getFolderByName(String name);

	/**
	 * Returns all direct sub folders with the given name.
	 */
	EList<MacroFolder> getFoldersByName(String name);

	/**
	 * Returns the first macro of this folder with the given name, or null.
	 */
	MacroType getMacroByName(String name);

	/**
	 * Returns all macros of this folder with the given name.
	 */
	EList<MacroType> getMacrosByName(String name);

} // MacroFolder
