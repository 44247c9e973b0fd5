package com.dravera.ie.pascal.macros.impl;

import com.dravera.ie.pascal.macros.MacroFactory;
import com.dravera.ie.pascal.macros.MacroFolder;
import com.dravera.ie.pascal.macros.MacroPackage;
import com.dravera.ie.pascal.macros.MacroRoot;
import com.dravera.ie.pascal.macros.MacroType;
import com.dravera.ie.pascal.project.ProjectPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model <b>Package</b>. <!--
 * end-user-doc -->
 * @generated
 */
public class MacroPackageImpl extends EPackageImpl implements MacroPackage {
	/**
	 * @generated
	 */
	private EClass	macroRootEClass		= null;

	/**
	 * @generated
	 */
	private EClass	macroFolderEClass	= null;

	/**
	 * @generated
	 */
	private EClass	macroTypeEClass		= null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the
	 * package package URI value.
	 * <p>
	 * Note: the correct way to create the package is via the static factory
	 * method {@link #init init()}, which also performs initialization of the
	 * package, or returns the registered package, if one already exists. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see MacroPackage#eNS_URI
	 * @see #init()
	 */
	private MacroPackageImpl() {
		super("www.dravera.com/pascal/v1.6.0/macro.xsd", MacroFactory.eINSTANCE);
	}

	/**
	 * <!-- begin-user-doc --> Flag to know if the package has been inited or
	 * not. The package will be inited by the first call to getContents or
	 * getInit method <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	private static boolean	isInited	= false;

	/**
	 * Create the instance of the model <b>Package</b> and store it in the global
	 * {@link EPackage.Registry package registry}. This method is part of the
	 * protocol for the standard Ecore reflective API for dynamic packages, though
	 * they are not typically dynamic packages when used for code generation. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * @generated
	 */
	public static MacroPackage init() {
		if (isInited)
			return (MacroPackage) EPackage.Registry.INSTANCE.getEPackage("www.dravera.com/pascal/v1.6.0/macro.xsd");

		// Obtain or create and register package
		MacroPackageImpl theMacroPackage = (MacroPackageImpl) (EPackage.Registry.INSTANCE.get("www.dravera.com/pascal/v1.6.0/macro.xsd") instanceof MacroPackageImpl ? EPackage.Registry.INSTANCE
				.get("www.dravera.com/pascal/v1.6.0/macro.xsd") : new MacroPackageImpl());

		isInited = true;

		// Initialize simple dependencies
		ProjectPackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theMacroPackage.createPackageContents();

		// Initialize created meta-data
		theMacroPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theMacroPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("www.dravera.com/pascal/v1.6.0/macro.xsd", theMacroPackage);
		return theMacroPackage;
	}

	/**
	 * @generated
	 */
	public EClass getMacroRoot() {
		return macroRootEClass;
	}

	/**
	 * @generated
	 */
	public EClass getMacroFolder() {
		return macroFolderEClass;
	}

	/**
	 * @generated
	 */
	public EAttribute getMacroFolder_Name() {
		return (EAttribute) macroFolderEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	public EReference getMacroFolder_Folders() {
		return (EReference) macroFolderEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	public EReference getMacroFolder_Macros() {
		return (EReference) macroFolderEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * @generated
	 */
	public EAttribute getMacroFolder_FileVersion() {
		return (EAttribute) macroFolderEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * @generated
	 */
	public EClass getMacroType() {
		return macroTypeEClass;
	}

	/**
	 * @generated
	 */
	public EAttribute getMacroType_Name() {
		return (EAttribute) macroTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	public EAttribute getMacroType_Description() {
		return (EAttribute) macroTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	public EAttribute getMacroType_Author() {
		return (EAttribute) macroTypeEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * @generated
	 */
	public EAttribute getMacroType_CreationDate() {
		return (EAttribute) macroTypeEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * @generated
	 */
	public EAttribute getMacroType_ModificationDate() {
		return (EAttribute) macroTypeEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * @generated
	 */
	public EAttribute getMacroType_FileVersion() {
		return (EAttribute) macroTypeEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * @generated
	 */
	public EAttribute getMacroType_Complete() {
		return (EAttribute) macroTypeEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * @generated
	 */
	public EReference getMacroType_Srf() {
		return (EReference) macroTypeEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * @generated
	 */
	public EAttribute getMacroType_Standard() {
		return (EAttribute) macroTypeEClass.getEStructuralFeatures().get(8);
	}

	/**
	 * @generated
	 */
	public MacroFactory getMacroFactory() {
		return (MacroFactory) getEFactoryInstance();
	}

	/**
	 * <!-- begin-user-doc --> Flag to know if the package has been created or not.
	 * The package will be created by the first call to getContents or getInit
	 * method <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	private boolean	isCreated	= false;

	/**
	 * Creates the meta-model objects for the package. This method is guarded to
	 * have no affect on any invocation but its first. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	public void createPackageContents() {
		if (isCreated)
			return;
		isCreated = true;

		// Create classes and their features
		macroRootEClass = createEClass(0);

		macroFolderEClass = createEClass(1);
		createEAttribute(macroFolderEClass, 0);
		createEReference(macroFolderEClass, 1);
		createEReference(macroFolderEClass, 2);
		createEAttribute(macroFolderEClass, 3);

		macroTypeEClass = createEClass(2);
		createEAttribute(macroTypeEClass, 0);
		createEAttribute(macroTypeEClass, 1);
		createEAttribute(macroTypeEClass, 2);
		createEAttribute(macroTypeEClass, 3);
		createEAttribute(macroTypeEClass, 4);
		createEAttribute(macroTypeEClass, 5);
		createEAttribute(macroTypeEClass, 6);
		createEReference(macroTypeEClass, 7);
		createEAttribute(macroTypeEClass, 8);
	}

	/**
	 * <!-- begin-user-doc --> Flag to know if the package has been initialized or
	 * not. The package will be initialized by the first call to getContents or
	 * getInit method <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	private boolean	isInitialized	= false;

	/**
	 * Complete the initialization of the package and its meta-model. This method
	 * is guarded to have no affect on any invocation but its first.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void initializePackageContents() {
		if (isInitialized)
			return;
		isInitialized = true;

		// Initialize package
		setName("macros");
		setNsPrefix("macros");
		setNsURI("www.dravera.com/pascal/v1.6.0/macro.xsd");

		// Obtain other dependent packages
		ProjectPackage theProjectPackage = (ProjectPackage) EPackage.Registry.INSTANCE.getEPackage("www.dravera.com/pascal/v1.4.0/project.xsd");

		// Add supertypes to classes
		macroRootEClass.getESuperTypes().add(this.getMacroFolder());

		// Initialize classes and features; add operations and parameters
		initEClass(macroRootEClass, MacroRoot.class, "MacroRoot", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);

		initEClass(macroFolderEClass, MacroFolder.class, "MacroFolder", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMacroFolder_Name(), ecorePackage.getEString(), "name", null, 0, 1, MacroFolder.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		initEReference(getMacroFolder_Folders(), this.getMacroFolder(), null, "folders", null, 0, -1, MacroFolder.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMacroFolder_Macros(), this.getMacroType(), null, "macros", null, 0, -1, MacroFolder.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
				IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroFolder_FileVersion(), ecorePackage.getEString(), "fileVersion", null, 0, 1,
				MacroFolder.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		EOperation op = addEOperation(macroFolderEClass, this.getMacroFolder(), "getFolderByName", 0, 1, IS_UNIQUE,
				IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "folderName", 0, 1, IS_UNIQUE, IS_ORDERED);

		op = addEOperation(macroFolderEClass, this.getMacroFolder(), "getFoldersByName", 0, -1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "folderName", 0, 1, IS_UNIQUE, IS_ORDERED);

		op = addEOperation(macroFolderEClass, this.getMacroType(), "getMacroByName", 0, 1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "macroName", 0, 1, IS_UNIQUE, IS_ORDERED);

		op = addEOperation(macroFolderEClass, this.getMacroType(), "getMacrosByName", 0, -1, IS_UNIQUE, IS_ORDERED);
		addEParameter(op, ecorePackage.getEString(), "macroName", 0, 1, IS_UNIQUE, IS_ORDERED);

		initEClass(macroTypeEClass, MacroType.class, "MacroType", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMacroType_Name(), ecorePackage.getEString(), "name", null, 0, 1, MacroType.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroType_Description(), ecorePackage.getEString(), "description", null, 0, 1,
				MacroType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroType_Author(), ecorePackage.getEString(), "author", null, 0, 1, MacroType.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		initEAttribute(getMacroType_CreationDate(), ecorePackage.getEDate(), "creationDate", null, 0, 1,
				MacroType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroType_ModificationDate(), ecorePackage.getEDate(), "modificationDate", null, 0, 1,
				MacroType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroType_FileVersion(), ecorePackage.getEString(), "fileVersion", "", 1, 1, MacroType.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroType_Complete(), ecorePackage.getEBoolean(), "complete", null, 0, 1, MacroType.class,
				IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMacroType_Srf(), theProjectPackage.getSRFType(), null, "srf", null, 0, 1, MacroType.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEAttribute(getMacroType_Standard(), ecorePackage.getEString(), "standard", null, 1, 1, MacroType.class,
				IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

		// Create resource
		createResource("www.dravera.com/pascal/v1.6.0/macro.xsd");
	}

} //MacroPackageImpl
