package com.dravera.ie.pascal.componentlist;

import java.util.ArrayList;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Folder node of a tree. getFolder holds child folders of the same type, and getComponentList
 * holds the lists at this level. ComponentLists extends this type without adding features, so both
 * use feature IDs 0 to 4 and a feature count of 5 in ComponentListPackage.
 */
public interface ListFolder extends EObject {

	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 *
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see com.dravera.ie.pascal.componentlist.ComponentListPackage#getListFolder_Name()
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.componentlist.ListFolder#getName <em>Name</em>}' attribute.
	 *
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Folder</b></em>' reference list.
	 * The list contents are of type
	 * {@link com.dravera.ie.pascal.componentlist.ListFolder}.
	 *
	 * @return the value of the '<em>Folder</em>' reference list.
	 * @see com.dravera.ie.pascal.componentlist.ComponentListPackage#getListFolder_Folder()
	 */
	EList<ListFolder> getFolder();

	/**
	 * Returns the value of the '<em><b>Component List</b></em>' reference list.
	 * The list contents are of type
	 * {@link com.dravera.ie.pascal.componentlist.ComponentList}.
	 *
	 * @return the value of the '<em>Component List</em>' reference list.
	 * @see com.dravera.ie.pascal.componentlist.ComponentListPackage#getListFolder_ComponentList()
	 */
	EList<ComponentList> getComponentList();

	/**
	 * Returns the value of the '<em><b>Format Version</b></em>' attribute. The
	 * literals are from the enumeration
	 * {@link com.dravera.ie.pascal.componentlist.ComponentListVersion}.
	 *
	 * @return the value of the '<em>Format Version</em>' attribute.
	 * @see com.dravera.ie.pascal.componentlist.ComponentListVersion
	 * @see #setFormatVersion(ComponentListVersion)
	 * @see com.dravera.ie.pascal.componentlist.ComponentListPackage#getListFolder_FormatVersion()
	 */
	ComponentListVersion getFormatVersion();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.componentlist.ListFolder#getFormatVersion <em>Format Version</em>}' attribute.
	 *
	 * @param value the new value of the '<em>Format Version</em>' attribute.
	 * @see com.dravera.ie.pascal.componentlist.ComponentListVersion
	 * @see #getFormatVersion()
	 */
	void setFormatVersion(ComponentListVersion value);

	/**
	 * Returns the value of the '<em><b>Risk Assessment List Folder</b></em>'
	 * attribute.
	 *
	 * @return the value of the '<em>Risk Assessment List Folder</em>' attribute.
	 * @see #setRiskAssessmentListFolder(boolean)
	 * @see com.dravera.ie.pascal.componentlist.ComponentListPackage#getListFolder_RiskAssessmentListFolder()
	 */
	boolean isRiskAssessmentListFolder();

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.componentlist.ListFolder#isRiskAssessmentListFolder <em>Risk Assessment List Folder</em>}' attribute.
	 *
	 * @param value the new value of the '<em>Risk Assessment List Folder</em>' attribute.
	 * @see #isRiskAssessmentListFolder()
	 */
	void setRiskAssessmentListFolder(boolean value);

	/**
	 * @return the folder with the name parameter as name
	 */
	ListFolder getFolderByName(String name);

	/**
	 * @return the RA folder with the name parameter as name
	 */
	ListFolder getRAFolderByName(String name);

	/**
	 * Companion to getFolderByName whose result can hold several folders. It is a
	 * java.util.ArrayList rather than a model EList such as getFolder().
	 */
	ArrayList<ListFolder> getFoldersByName(String name);

	/**
	 * @return the component list with the name parameter as name
	 */
	ComponentList getListByName(String name);

	/**
	 * @return the RA component list with the name parameter as name
	 */
	ComponentList getRAListByName(String name);

	/**
	 * Companion to getListByName whose result can hold several lists. It is a java.util.ArrayList
	 * rather than a model EList such as getComponentList().
	 */
	ArrayList<ComponentList> getListsByName(String name);

}
