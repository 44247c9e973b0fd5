package com.dravera.ie.pascal.componentlist.impl;

import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentListFactory;
import com.dravera.ie.pascal.componentlist.ComponentListPackage;
import com.dravera.ie.pascal.componentlist.ComponentListVersion;
import com.dravera.ie.pascal.componentlist.ComponentLists;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.Library;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ListFolder;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Package</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class ComponentListPackageImpl extends EPackageImpl implements ComponentListPackage {
	private EClass listFolderEClass = null;

	private EClass componentListsEClass = null;

	private EClass componentListEClass = null;

	private EClass listEntryEClass = null;

	private EClass componentListEntryEClass = null;

	private EClass libraryEClass = null;

	private EClass deviceEClass = null;

	private EEnum componentListVersionEEnum = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see com.dravera.ie.pascal.componentlist.ComponentListPackage#eNS_URI
	 * @see #init()
	 * @generated
	 */
	private ComponentListPackageImpl() {
		super("www.dravera.com/pascal/v1.6.0/component_list.xsd", ComponentListFactory.eINSTANCE);
	}

	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * @generated
	 */
	public static ComponentListPackage init() {
		if (isInited) return (ComponentListPackage)EPackage.Registry.INSTANCE.getEPackage("www.dravera.com/pascal/v1.6.0/component_list.xsd");

		// Obtain or create and register package
		ComponentListPackageImpl theComponentListPackage = (ComponentListPackageImpl)(EPackage.Registry.INSTANCE.get("www.dravera.com/pascal/v1.6.0/component_list.xsd") instanceof ComponentListPackageImpl ? EPackage.Registry.INSTANCE.get("www.dravera.com/pascal/v1.6.0/component_list.xsd") : new ComponentListPackageImpl());

		isInited = true;

		// Create package meta-data objects
		theComponentListPackage.createPackageContents();

		// Initialize created meta-data
		theComponentListPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theComponentListPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("www.dravera.com/pascal/v1.6.0/component_list.xsd", theComponentListPackage);
		return theComponentListPackage;
	}

	@Override
	public EClass getListFolder() {
		return listFolderEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ListFolder#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ListFolder#getName()
	 * @see #getListFolder()
	 * @generated
	 */
	@Override
	public EAttribute getListFolder_Name() {
		return (EAttribute)listFolderEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the containment reference list '{@link com.dravera.ie.pascal.componentlist.ListFolder#getFolder <em>Folder</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ListFolder#getFolder()
	 * @see #getListFolder()
	 * @generated
	 */
	@Override
	public EReference getListFolder_Folder() {
		return (EReference)listFolderEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the containment reference list '{@link com.dravera.ie.pascal.componentlist.ListFolder#getComponentList <em>Component List</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ListFolder#getComponentList()
	 * @see #getListFolder()
	 * @generated
	 */
	@Override
	public EReference getListFolder_ComponentList() {
		return (EReference)listFolderEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ListFolder#getFormatVersion <em>Format Version</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ListFolder#getFormatVersion()
	 * @see #getListFolder()
	 * @generated
	 */
	@Override
	public EAttribute getListFolder_FormatVersion() {
		return (EAttribute)listFolderEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ListFolder#isRiskAssessmentListFolder <em>Risk Assessment List Folder</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ListFolder#isRiskAssessmentListFolder()
	 * @see #getListFolder()
	 * @generated
	 */
	@Override
	public EAttribute getListFolder_RiskAssessmentListFolder() {
		return (EAttribute)listFolderEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EClass getComponentLists() {
		return componentListsEClass;
	}

	@Override
	public EClass getComponentList() {
		return componentListEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ComponentList#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ComponentList#getName()
	 * @see #getComponentList()
	 * @generated
	 */
	@Override
	public EAttribute getComponentList_Name() {
		return (EAttribute)componentListEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ComponentList#getDescription <em>Description</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ComponentList#getDescription()
	 * @see #getComponentList()
	 * @generated
	 */
	@Override
	public EAttribute getComponentList_Description() {
		return (EAttribute)componentListEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ComponentList#getVersion <em>Version</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ComponentList#getVersion()
	 * @see #getComponentList()
	 * @generated
	 */
	@Override
	public EAttribute getComponentList_Version() {
		return (EAttribute)componentListEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ComponentList#getAuthor <em>Author</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ComponentList#getAuthor()
	 * @see #getComponentList()
	 * @generated
	 */
	@Override
	public EAttribute getComponentList_Author() {
		return (EAttribute)componentListEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for the containment reference list '{@link com.dravera.ie.pascal.componentlist.ComponentList#getListEntry <em>List Entry</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ComponentList#getListEntry()
	 * @see #getComponentList()
	 * @generated
	 */
	@Override
	public EReference getComponentList_ListEntry() {
		return (EReference)componentListEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ComponentList#getCreationDate <em>Creation Date</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ComponentList#getCreationDate()
	 * @see #getComponentList()
	 * @generated
	 */
	@Override
	public EAttribute getComponentList_CreationDate() {
		return (EAttribute)componentListEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ComponentList#getModificationDate <em>Modification Date</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ComponentList#getModificationDate()
	 * @see #getComponentList()
	 * @generated
	 */
	@Override
	public EAttribute getComponentList_ModificationDate() {
		return (EAttribute)componentListEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ComponentList#getFormatVersion <em>Format Version</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ComponentList#getFormatVersion()
	 * @see #getComponentList()
	 * @generated
	 */
	@Override
	public EAttribute getComponentList_FormatVersion() {
		return (EAttribute)componentListEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ComponentList#isRiskAssessmentComponentList <em>Risk Assessment Component List</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ComponentList#isRiskAssessmentComponentList()
	 * @see #getComponentList()
	 * @generated
	 */
	@Override
	public EAttribute getComponentList_RiskAssessmentComponentList() {
		return (EAttribute)componentListEClass.getEStructuralFeatures().get(8);
	}

	@Override
	public EClass getListEntry() {
		return listEntryEClass;
	}

	/**
	 * Returns the meta object for the containment reference list '{@link com.dravera.ie.pascal.componentlist.ListEntry#getComponent <em>Component</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ListEntry#getComponent()
	 * @see #getListEntry()
	 * @generated
	 */
	@Override
	public EReference getListEntry_Component() {
		return (EReference)listEntryEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ListEntry#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ListEntry#getName()
	 * @see #getListEntry()
	 * @generated
	 */
	@Override
	public EAttribute getListEntry_Name() {
		return (EAttribute)listEntryEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ListEntry#isGroup <em>Group</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ListEntry#isGroup()
	 * @see #getListEntry()
	 * @generated
	 */
	@Override
	public EAttribute getListEntry_Group() {
		return (EAttribute)listEntryEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ListEntry#getComponentName <em>Component Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ListEntry#getComponentName()
	 * @see #getListEntry()
	 * @generated
	 */
	@Override
	public EAttribute getListEntry_ComponentName() {
		return (EAttribute)listEntryEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ListEntry#getModifiedDate <em>Modified Date</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ListEntry#getModifiedDate()
	 * @see #getListEntry()
	 * @generated
	 */
	@Override
	public EAttribute getListEntry_ModifiedDate() {
		return (EAttribute)listEntryEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ListEntry#isExistInLibrary <em>Exist In Library</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ListEntry#isExistInLibrary()
	 * @see #getListEntry()
	 * @generated
	 */
	@Override
	public EAttribute getListEntry_ExistInLibrary() {
		return (EAttribute)listEntryEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EClass getComponentListEntry() {
		return componentListEntryEClass;
	}

	/**
	 * Returns the meta object for the reference '{@link com.dravera.ie.pascal.componentlist.ComponentListEntry#getLibrary <em>Library</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ComponentListEntry#getLibrary()
	 * @see #getComponentListEntry()
	 * @generated
	 */
	@Override
	public EReference getComponentListEntry_Library() {
		return (EReference)componentListEntryEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the reference list '{@link com.dravera.ie.pascal.componentlist.ComponentListEntry#getDevice <em>Device</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ComponentListEntry#getDevice()
	 * @see #getComponentListEntry()
	 * @generated
	 */
	@Override
	public EReference getComponentListEntry_Device() {
		return (EReference)componentListEntryEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ComponentListEntry#getComponentName <em>Component Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ComponentListEntry#getComponentName()
	 * @see #getComponentListEntry()
	 * @generated
	 */
	@Override
	public EAttribute getComponentListEntry_ComponentName() {
		return (EAttribute)componentListEntryEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ComponentListEntry#getModifiedDate <em>Modified Date</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ComponentListEntry#getModifiedDate()
	 * @see #getComponentListEntry()
	 * @generated
	 */
	@Override
	public EAttribute getComponentListEntry_ModifiedDate() {
		return (EAttribute)componentListEntryEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ComponentListEntry#isExistInLibrary <em>Exist In Library</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ComponentListEntry#isExistInLibrary()
	 * @see #getComponentListEntry()
	 * @generated
	 */
	@Override
	public EAttribute getComponentListEntry_ExistInLibrary() {
		return (EAttribute)componentListEntryEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.ComponentListEntry#getLocalizedName <em>Localized Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.ComponentListEntry#getLocalizedName()
	 * @see #getComponentListEntry()
	 * @generated
	 */
	@Override
	public EAttribute getComponentListEntry_LocalizedName() {
		return (EAttribute)componentListEntryEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EClass getLibrary() {
		return libraryEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.Library#getLibrary_name <em>Library name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.Library#getLibrary_name()
	 * @see #getLibrary()
	 * @generated
	 */
	@Override
	public EAttribute getLibrary_Library_name() {
		return (EAttribute)libraryEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.Library#getLibrary_version <em>Library version</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.Library#getLibrary_version()
	 * @see #getLibrary()
	 * @generated
	 */
	@Override
	public EAttribute getLibrary_Library_version() {
		return (EAttribute)libraryEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.Library#getManufacturer_name <em>Manufacturer name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.Library#getManufacturer_name()
	 * @see #getLibrary()
	 * @generated
	 */
	@Override
	public EAttribute getLibrary_Manufacturer_name() {
		return (EAttribute)libraryEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getDevice() {
		return deviceEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.Device#getDeviceIdentifier <em>Device Identifier</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.Device#getDeviceIdentifier()
	 * @see #getDevice()
	 * @generated
	 */
	@Override
	public EAttribute getDevice_DeviceIdentifier() {
		return (EAttribute)deviceEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.componentlist.Device#isExistInLibrary <em>Exist In Library</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.componentlist.Device#isExistInLibrary()
	 * @see #getDevice()
	 * @generated
	 */
	@Override
	public EAttribute getDevice_ExistInLibrary() {
		return (EAttribute)deviceEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EEnum getComponentListVersion() {
		return componentListVersionEEnum;
	}

	@Override
	public ComponentListFactory getComponentListFactory() {
		return (ComponentListFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		listFolderEClass = createEClass(0);
		createEAttribute(listFolderEClass, 0);
		createEReference(listFolderEClass, 1);
		createEReference(listFolderEClass, 2);
		createEAttribute(listFolderEClass, 3);
		createEAttribute(listFolderEClass, 4);

		componentListsEClass = createEClass(1);

		componentListEClass = createEClass(2);
		createEAttribute(componentListEClass, 0);
		createEAttribute(componentListEClass, 1);
		createEAttribute(componentListEClass, 2);
		createEAttribute(componentListEClass, 3);
		createEReference(componentListEClass, 4);
		createEAttribute(componentListEClass, 5);
		createEAttribute(componentListEClass, 6);
		createEAttribute(componentListEClass, 7);
		createEAttribute(componentListEClass, 8);

		listEntryEClass = createEClass(3);
		createEReference(listEntryEClass, 0);
		createEAttribute(listEntryEClass, 1);
		createEAttribute(listEntryEClass, 2);
		createEAttribute(listEntryEClass, 3);
		createEAttribute(listEntryEClass, 4);
		createEAttribute(listEntryEClass, 5);

		componentListEntryEClass = createEClass(4);
		createEReference(componentListEntryEClass, 0);
		createEReference(componentListEntryEClass, 1);
		createEAttribute(componentListEntryEClass, 2);
		createEAttribute(componentListEntryEClass, 3);
		createEAttribute(componentListEntryEClass, 4);
		createEAttribute(componentListEntryEClass, 5);

		libraryEClass = createEClass(5);
		createEAttribute(libraryEClass, 0);
		createEAttribute(libraryEClass, 1);
		createEAttribute(libraryEClass, 2);

		deviceEClass = createEClass(6);
		createEAttribute(deviceEClass, 0);
		createEAttribute(deviceEClass, 1);

		// Create enums
		componentListVersionEEnum = createEEnum(7);
	}

	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("componentlist");
		setNsPrefix("");
		setNsURI("www.dravera.com/pascal/v1.6.0/component_list.xsd");

		// Add supertypes to classes
		componentListsEClass.getESuperTypes().add(getListFolder());

		// Initialize classes, features, and operations; add parameters
		initEClass(listFolderEClass, ListFolder.class, "ListFolder", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getListFolder_Name(), ecorePackage.getEString(), "name", null, 1, 1, ListFolder.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getListFolder_Folder(), getListFolder(), null, "folder", null, 0, -1, ListFolder.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getListFolder_ComponentList(), getComponentList(), null, "componentList", null, 0, -1, ListFolder.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getListFolder_FormatVersion(), this.getComponentListVersion(), "formatVersion", "", 1, 1, ListFolder.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getListFolder_RiskAssessmentListFolder(), ecorePackage.getEBoolean(), "riskAssessmentListFolder", null, 0, 1, ListFolder.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		EOperation op = addEOperation(listFolderEClass, this.getListFolder(), "getFolderByName", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "folderName", 0, 1, IS_UNIQUE, IS_ORDERED);

		op = addEOperation(listFolderEClass, this.getListFolder(), "getFoldersByName", 0, -1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "folderName", 0, 1, IS_UNIQUE, IS_ORDERED);

		op = addEOperation(listFolderEClass, this.getComponentList(), "getListByName", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "listName", 0, 1, IS_UNIQUE, IS_ORDERED);

		op = addEOperation(listFolderEClass, this.getComponentList(), "getListsByName", 0, -1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "listName", 0, 1, IS_UNIQUE, IS_ORDERED);

		initEClass(componentListsEClass, ComponentLists.class, "ComponentLists", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(componentListEClass, ComponentList.class, "ComponentList", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getComponentList_Name(), ecorePackage.getEString(), "name", null, 1, 1, ComponentList.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentList_Description(), ecorePackage.getEString(), "description", null, 1, 1, ComponentList.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentList_Version(), ecorePackage.getEString(), "version", null, 1, 1, ComponentList.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentList_Author(), ecorePackage.getEString(), "author", null, 1, 1, ComponentList.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getComponentList_ListEntry(), this.getListEntry(), null, "listEntry", null, 0, -1, ComponentList.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentList_CreationDate(), ecorePackage.getEDate(), "creationDate", null, 1, 1, ComponentList.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentList_ModificationDate(), ecorePackage.getEDate(), "modificationDate", null, 1, 1, ComponentList.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentList_FormatVersion(), this.getComponentListVersion(), "formatVersion", "", 1, 1, ComponentList.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentList_RiskAssessmentComponentList(), ecorePackage.getEBoolean(), "riskAssessmentComponentList", null, 0, 1, ComponentList.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		op = addEOperation(componentListEClass, this.getListEntry(), "getGroupByName", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "name", 0, 1, IS_UNIQUE, IS_ORDERED);

		op = addEOperation(componentListEClass, this.getListEntry(), "getGroupsByName", 0, -1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "name", 0, 1, IS_UNIQUE, IS_ORDERED);

		op = addEOperation(componentListEClass, ecorePackage.getEBoolean(), "containsListEntry", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, this.getListEntry(), "listEntry", 0, 1, IS_UNIQUE, IS_ORDERED);

		initEClass(listEntryEClass, ListEntry.class, "ListEntry", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getListEntry_Component(), this.getComponentListEntry(), null, "component", null, 1, -1, ListEntry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getListEntry_Name(), ecorePackage.getEString(), "name", null, 0, 1, ListEntry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getListEntry_Group(), ecorePackage.getEBoolean(), "group", "false", 1, 1, ListEntry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getListEntry_ComponentName(), ecorePackage.getEString(), "componentName", null, 1, 1, ListEntry.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
		initEAttribute(getListEntry_ModifiedDate(), ecorePackage.getEDate(), "modifiedDate", null, 1, 1, ListEntry.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
		initEAttribute(getListEntry_ExistInLibrary(), ecorePackage.getEBoolean(), "existInLibrary", "true", 0, 1, ListEntry.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(componentListEntryEClass, ComponentListEntry.class, "ComponentListEntry", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getComponentListEntry_Library(), this.getLibrary(), null, "library", null, 1, 1, ComponentListEntry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getComponentListEntry_Device(), this.getDevice(), null, "device", null, 1, -1, ComponentListEntry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentListEntry_ComponentName(), ecorePackage.getEString(), "componentName", null, 1, 1, ComponentListEntry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentListEntry_ModifiedDate(), ecorePackage.getEDate(), "modifiedDate", null, 1, 1, ComponentListEntry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentListEntry_ExistInLibrary(), ecorePackage.getEBoolean(), "existInLibrary", "true", 0, 1, ComponentListEntry.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getComponentListEntry_LocalizedName(), ecorePackage.getEString(), "localizedName", "", 0, 1, ComponentListEntry.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(libraryEClass, Library.class, "Library", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getLibrary_Library_name(), ecorePackage.getEString(), "library_name", null, 1, 1, Library.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLibrary_Library_version(), ecorePackage.getEString(), "library_version", null, 1, 1, Library.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getLibrary_Manufacturer_name(), ecorePackage.getEString(), "manufacturer_name", null, 1, 1, Library.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(deviceEClass, com.dravera.ie.pascal.componentlist.Device.class, "Device", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getDevice_DeviceIdentifier(), ecorePackage.getEString(), "deviceIdentifier", null, 1, 1, com.dravera.ie.pascal.componentlist.Device.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDevice_ExistInLibrary(), ecorePackage.getEBoolean(), "existInLibrary", "true", 0, 1, com.dravera.ie.pascal.componentlist.Device.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Initialize enums and add enum literals
		initEEnum(componentListVersionEEnum, ComponentListVersion.class, "ComponentListVersion");
		addEEnumLiteral(componentListVersionEEnum, ComponentListVersion.V163);
		addEEnumLiteral(componentListVersionEEnum, ComponentListVersion.V170);
		addEEnumLiteral(componentListVersionEEnum, ComponentListVersion.V172);

		// Create resource
		createResource("www.dravera.com/pascal/v1.6.0/component_list.xsd");
	}

} //ComponentListPackageImpl
