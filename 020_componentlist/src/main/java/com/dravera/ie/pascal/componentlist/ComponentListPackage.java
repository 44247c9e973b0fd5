/*
 * Describes the component-list metamodel in EMF terms: it names the package and its namespace,
 * gives an integer ID to each of the eight classifiers and to each structural feature within each
 * class, and declares accessors that return the matching EClass, EAttribute, EReference and EEnum
 * objects. The int IDs are plain indexes, while the Literals interface caches the metamodel
 * objects themselves. Both eINSTANCE and every Literals field are computed through
 * ComponentListPackageImpl.init(), so the package is built the first time either is read.
 */
package com.dravera.ie.pascal.componentlist;

import com.dravera.ie.pascal.componentlist.impl.ComponentListPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface ComponentListPackage extends EPackage {
	String eNAME = "componentlist"; //$NON-NLS-1$
	/**
	 * EMF looks a package up by this namespace URI when resolving loaded content, so changing it
	 * breaks matching with content written under the old value.
	 */
	String eNS_URI = "www.dravera.com/pascal/v1.6.0/component_list.xsd"; //$NON-NLS-1$
	String eNS_PREFIX = ""; //$NON-NLS-1$
	/**
	 * The int and String constants here are compile-time constants and are inlined, so reading
	 * them does not initialize this interface; reading this field does, and that runs
	 * ComponentListPackageImpl.init().
	 */
	ComponentListPackage eINSTANCE = ComponentListPackageImpl.init();
	/**
	 * Classifier IDs such as this one number the eight classifiers from 0 to 7, and the feature
	 * IDs after each class ID count from 0 within that class.
	 */
	int LIST_FOLDER = 0;
	int LIST_FOLDER__NAME = 0;
	int LIST_FOLDER__FOLDER = 1;
	int LIST_FOLDER__COMPONENT_LIST = 2;
	int LIST_FOLDER__FORMAT_VERSION = 3;
	int LIST_FOLDER__RISK_ASSESSMENT_LIST_FOLDER = 4;
	/**
	 * A feature count is the highest feature ID plus one; here IDs 0 to 4 give 5.
	 */
	int LIST_FOLDER_FEATURE_COUNT = 5;
	/**
	 * ComponentLists extends ListFolder without adding features, so it reuses the same five
	 * feature IDs unchanged and both counts are 5.
	 */
	int COMPONENT_LISTS = 1;
	int COMPONENT_LISTS__NAME = 0;
	int COMPONENT_LISTS__FOLDER = 1;
	int COMPONENT_LISTS__COMPONENT_LIST = 2;
	int COMPONENT_LISTS__FORMAT_VERSION = 3;
	int COMPONENT_LISTS__RISK_ASSESSMENT_LIST_FOLDER = 4;
	int COMPONENT_LISTS_FEATURE_COUNT = 5;
	int COMPONENT_LIST = 2;
	int COMPONENT_LIST__NAME = 0;
	int COMPONENT_LIST__DESCRIPTION = 1;
	int COMPONENT_LIST__VERSION = 2;
	int COMPONENT_LIST__AUTHOR = 3;
	int COMPONENT_LIST__LIST_ENTRY = 4;
	int COMPONENT_LIST__CREATION_DATE = 5;
	int COMPONENT_LIST__MODIFICATION_DATE = 6;
	int COMPONENT_LIST__FORMAT_VERSION = 7;
	int COMPONENT_LIST__RISK_ASSESSMENT_COMPONENT_LIST = 8;
	/**
	 * Nine features with IDs 0 through 8; a new feature on this class needs its own ID and a count
	 * raised to match.
	 */
	int COMPONENT_LIST_FEATURE_COUNT = 9;
	int LIST_ENTRY = 3;
	int LIST_ENTRY__COMPONENT = 0;
	int LIST_ENTRY__NAME = 1;
	int LIST_ENTRY__GROUP = 2;
	/**
	 * LIST_ENTRY and COMPONENT_LIST_ENTRY share feature names but not IDs: the component name is 3
	 * here and 2 in COMPONENT_LIST_ENTRY, so use the constant that belongs to the class being
	 * accessed.
	 */
	int LIST_ENTRY__COMPONENT_NAME = 3;
	int LIST_ENTRY__MODIFIED_DATE = 4;
	int LIST_ENTRY__EXIST_IN_LIBRARY = 5;
	int LIST_ENTRY_FEATURE_COUNT = 6;
	int COMPONENT_LIST_ENTRY = 4;
	int COMPONENT_LIST_ENTRY__LIBRARY = 0;
	int COMPONENT_LIST_ENTRY__DEVICE = 1;
	int COMPONENT_LIST_ENTRY__COMPONENT_NAME = 2;
	int COMPONENT_LIST_ENTRY__MODIFIED_DATE = 3;
	int COMPONENT_LIST_ENTRY__EXIST_IN_LIBRARY = 4;
	int COMPONENT_LIST_ENTRY__LOCALIZED_NAME = 5;
	int COMPONENT_LIST_ENTRY_FEATURE_COUNT = 6;
	int LIBRARY = 5;
	int LIBRARY__LIBRARY_NAME = 0;
	int LIBRARY__LIBRARY_VERSION = 1;
	int LIBRARY__MANUFACTURER_NAME = 2;
	int LIBRARY_FEATURE_COUNT = 3;
	/**
	 * The existInLibrary feature is ID 1 in DEVICE, but 5 in LIST_ENTRY and 4 in
	 * COMPONENT_LIST_ENTRY.
	 */
	int DEVICE = 6;
	int DEVICE__DEVICE_IDENTIFIER = 0;
	int DEVICE__EXIST_IN_LIBRARY = 1;
	int DEVICE_FEATURE_COUNT = 2;
	/**
	 * The ComponentListVersion enumeration takes the last classifier ID, 7, and has no feature IDs
	 * because an enumeration has no structural features.
	 */
	int COMPONENT_LIST_VERSION = 7;

	/**
	 * The accessors below return the metamodel objects for the classes and features numbered
	 * above, named class_feature; for example, getComponentList_ListEntry matches
	 * COMPONENT_LIST__LIST_ENTRY.
	 */
	EClass getListFolder();

	EAttribute getListFolder_Name();

	EReference getListFolder_Folder();

	EReference getListFolder_ComponentList();

	EAttribute getListFolder_FormatVersion();

	EAttribute getListFolder_RiskAssessmentListFolder();

	EClass getComponentLists();

	EClass getComponentList();

	EAttribute getComponentList_Name();

	EAttribute getComponentList_Description();

	EAttribute getComponentList_Version();

	EAttribute getComponentList_Author();

	EReference getComponentList_ListEntry();

	EAttribute getComponentList_CreationDate();

	EAttribute getComponentList_ModificationDate();

	EAttribute getComponentList_FormatVersion();

	EAttribute getComponentList_RiskAssessmentComponentList();

	EClass getListEntry();

	EReference getListEntry_Component();

	EAttribute getListEntry_Name();

	EAttribute getListEntry_Group();

	EAttribute getListEntry_ComponentName();

	EAttribute getListEntry_ModifiedDate();

	EAttribute getListEntry_ExistInLibrary();

	EClass getComponentListEntry();

	EReference getComponentListEntry_Library();

	EReference getComponentListEntry_Device();

	EAttribute getComponentListEntry_ComponentName();

	EAttribute getComponentListEntry_ModifiedDate();

	EAttribute getComponentListEntry_ExistInLibrary();

	EAttribute getComponentListEntry_LocalizedName();

	EClass getLibrary();

	EAttribute getLibrary_Library_name();

	EAttribute getLibrary_Library_version();

	EAttribute getLibrary_Manufacturer_name();

	EClass getDevice();

	EAttribute getDevice_DeviceIdentifier();

	EAttribute getDevice_ExistInLibrary();

	/**
	 * Returns the enumeration that types the FormatVersion attributes of ListFolder and
	 * ComponentList.
	 */
	EEnum getComponentListVersion();

	/**
	 * Returns the factory that creates instances of this package's classes.
	 */
	ComponentListFactory getComponentListFactory();

	/**
	 * Holds each metamodel object as a constant, so callers can write Literals.COMPONENT_LIST
	 * instead of calling the accessor. Every field is computed through eINSTANCE, so the first use
	 * of this interface needs the package to initialize successfully.
	 */
	interface Literals {
		EClass LIST_FOLDER = ComponentListPackage.eINSTANCE.getListFolder();
		EAttribute LIST_FOLDER__NAME = ComponentListPackage.eINSTANCE.getListFolder_Name();
		EReference LIST_FOLDER__FOLDER = ComponentListPackage.eINSTANCE.getListFolder_Folder();
		EReference LIST_FOLDER__COMPONENT_LIST = ComponentListPackage.eINSTANCE.getListFolder_ComponentList();
		EAttribute LIST_FOLDER__FORMAT_VERSION = ComponentListPackage.eINSTANCE.getListFolder_FormatVersion();
		EAttribute LIST_FOLDER__RISK_ASSESSMENT_LIST_FOLDER = ComponentListPackage.eINSTANCE.getListFolder_RiskAssessmentListFolder();
		EClass COMPONENT_LISTS = ComponentListPackage.eINSTANCE.getComponentLists();
		EClass COMPONENT_LIST = ComponentListPackage.eINSTANCE.getComponentList();
		EAttribute COMPONENT_LIST__NAME = ComponentListPackage.eINSTANCE.getComponentList_Name();
		EAttribute COMPONENT_LIST__DESCRIPTION = ComponentListPackage.eINSTANCE.getComponentList_Description();
		EAttribute COMPONENT_LIST__VERSION = ComponentListPackage.eINSTANCE.getComponentList_Version();
		EAttribute COMPONENT_LIST__AUTHOR = ComponentListPackage.eINSTANCE.getComponentList_Author();
		EReference COMPONENT_LIST__LIST_ENTRY = ComponentListPackage.eINSTANCE.getComponentList_ListEntry();
		EAttribute COMPONENT_LIST__CREATION_DATE = ComponentListPackage.eINSTANCE.getComponentList_CreationDate();
		EAttribute COMPONENT_LIST__MODIFICATION_DATE = ComponentListPackage.eINSTANCE.getComponentList_ModificationDate();
		EAttribute COMPONENT_LIST__FORMAT_VERSION = ComponentListPackage.eINSTANCE.getComponentList_FormatVersion();
		EAttribute COMPONENT_LIST__RISK_ASSESSMENT_COMPONENT_LIST = ComponentListPackage.eINSTANCE.getComponentList_RiskAssessmentComponentList();
		EClass LIST_ENTRY = ComponentListPackage.eINSTANCE.getListEntry();
		EReference LIST_ENTRY__COMPONENT = ComponentListPackage.eINSTANCE.getListEntry_Component();
		EAttribute LIST_ENTRY__NAME = ComponentListPackage.eINSTANCE.getListEntry_Name();
		EAttribute LIST_ENTRY__GROUP = ComponentListPackage.eINSTANCE.getListEntry_Group();
		EAttribute LIST_ENTRY__COMPONENT_NAME = ComponentListPackage.eINSTANCE.getListEntry_ComponentName();
		EAttribute LIST_ENTRY__MODIFIED_DATE = ComponentListPackage.eINSTANCE.getListEntry_ModifiedDate();
		EAttribute LIST_ENTRY__EXIST_IN_LIBRARY = ComponentListPackage.eINSTANCE.getListEntry_ExistInLibrary();
		EClass COMPONENT_LIST_ENTRY = ComponentListPackage.eINSTANCE.getComponentListEntry();
		EReference COMPONENT_LIST_ENTRY__LIBRARY = ComponentListPackage.eINSTANCE.getComponentListEntry_Library();
		EReference COMPONENT_LIST_ENTRY__DEVICE = ComponentListPackage.eINSTANCE.getComponentListEntry_Device();
		EAttribute COMPONENT_LIST_ENTRY__COMPONENT_NAME = ComponentListPackage.eINSTANCE.getComponentListEntry_ComponentName();
		EAttribute COMPONENT_LIST_ENTRY__MODIFIED_DATE = ComponentListPackage.eINSTANCE.getComponentListEntry_ModifiedDate();
		EAttribute COMPONENT_LIST_ENTRY__EXIST_IN_LIBRARY = ComponentListPackage.eINSTANCE.getComponentListEntry_ExistInLibrary();
		EAttribute COMPONENT_LIST_ENTRY__LOCALIZED_NAME = ComponentListPackage.eINSTANCE.getComponentListEntry_LocalizedName();
		EClass LIBRARY = ComponentListPackage.eINSTANCE.getLibrary();
		EAttribute LIBRARY__LIBRARY_NAME = ComponentListPackage.eINSTANCE.getLibrary_Library_name();
		EAttribute LIBRARY__LIBRARY_VERSION = ComponentListPackage.eINSTANCE.getLibrary_Library_version();
		EAttribute LIBRARY__MANUFACTURER_NAME = ComponentListPackage.eINSTANCE.getLibrary_Manufacturer_name();
		EClass DEVICE = ComponentListPackage.eINSTANCE.getDevice();
		EAttribute DEVICE__DEVICE_IDENTIFIER = ComponentListPackage.eINSTANCE.getDevice_DeviceIdentifier();
		EAttribute DEVICE__EXIST_IN_LIBRARY = ComponentListPackage.eINSTANCE.getDevice_ExistInLibrary();
		EEnum COMPONENT_LIST_VERSION = ComponentListPackage.eINSTANCE.getComponentListVersion();
	}

}
