package com.dravera.ie.pascal.emf.shared.impl;

import com.dravera.ie.pascal.emf.shared.SharedFactory;
import com.dravera.ie.pascal.emf.shared.SharedPackage;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.AttachmentDirectory;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Package</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class SharedPackageImpl extends EPackageImpl implements SharedPackage {
	private EClass attachmentEClass = null;

	private EClass attachmentDirectoryEClass = null;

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
	 * @see SharedPackage#eNS_URI
	 * @see #init()
	 * @generated
	 */
	private SharedPackageImpl() {
		super(eNS_URI, SharedFactory.eINSTANCE);
	}

	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model, and for any others upon which it depends.
	 * 
	 * <p>This method is used to initialize {@link SharedPackageImpl#eINSTANCE} when that field is accessed.
	 * Clients should not invoke it directly. Instead, they should simply access that field to obtain the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * @generated
	 */
	public static SharedPackage init() {
		if (isInited) return (SharedPackage)EPackage.Registry.INSTANCE.getEPackage(SharedPackage.eNS_URI);

		// Obtain or create and register package
		SharedPackageImpl theSharedPackage = (SharedPackageImpl)(EPackage.Registry.INSTANCE.getEPackage(eNS_URI) instanceof SharedPackageImpl ? EPackage.Registry.INSTANCE.getEPackage(eNS_URI) : new SharedPackageImpl());

		isInited = true;

		// Create package meta-data objects
		theSharedPackage.createPackageContents();

		// Initialize created meta-data
		theSharedPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theSharedPackage.freeze();

		return theSharedPackage;
	}


	public EClass getAttachment() {
		return attachmentEClass;
	}

	public EAttribute getAttachment_Name() {
		return (EAttribute)attachmentEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getAttachment_SourceDirectory() {
		return (EAttribute)attachmentEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getAttachment_DestinationDirectory() {
		return (EAttribute)attachmentEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getAttachment_Path() {
		return (EAttribute)attachmentEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getAttachment_Comment() {
		return (EAttribute)attachmentEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getAttachment_StateIsAttached() {
		return (EAttribute)attachmentEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getAttachment_StateIsLink() {
		return (EAttribute)attachmentEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getAttachment_TmpPath() {
		return (EAttribute)attachmentEClass.getEStructuralFeatures().get(7);
	}

	public EClass getAttachmentDirectory() {
		return attachmentDirectoryEClass;
	}

	public EAttribute getAttachmentDirectory_Path() {
		return (EAttribute)attachmentDirectoryEClass.getEStructuralFeatures().get(0);
	}

	public SharedFactory getSharedFactory() {
		return (SharedFactory)getEFactoryInstance();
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
		attachmentEClass = createEClass(ATTACHMENT);
		createEAttribute(attachmentEClass, ATTACHMENT__NAME);
		createEAttribute(attachmentEClass, ATTACHMENT__SOURCE_DIRECTORY);
		createEAttribute(attachmentEClass, ATTACHMENT__DESTINATION_DIRECTORY);
		createEAttribute(attachmentEClass, ATTACHMENT__PATH);
		createEAttribute(attachmentEClass, ATTACHMENT__COMMENT);
		createEAttribute(attachmentEClass, ATTACHMENT__STATE_IS_ATTACHED);
		createEAttribute(attachmentEClass, ATTACHMENT__STATE_IS_LINK);
		createEAttribute(attachmentEClass, ATTACHMENT__TMP_PATH);

		attachmentDirectoryEClass = createEClass(ATTACHMENT_DIRECTORY);
		createEAttribute(attachmentDirectoryEClass, ATTACHMENT_DIRECTORY__PATH);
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
		setName("shared");
		setNsPrefix("shared");
		setNsURI("www.dravera.com/pascal/v1.4.0/shared.xsd");

		// Initialize classes, features, and operations; add parameters
		initEClass(attachmentEClass, Attachment.class, "Attachment", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getAttachment_Name(), ecorePackage.getEString(), "name", null, 1, 1, Attachment.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttachment_SourceDirectory(), ecorePackage.getEString(), "sourceDirectory", null, 0, 1, Attachment.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttachment_DestinationDirectory(), ecorePackage.getEString(), "destinationDirectory", null, 0, 1, Attachment.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttachment_Path(), ecorePackage.getEString(), "path", null, 0, 1, Attachment.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttachment_Comment(), ecorePackage.getEString(), "comment", "", 0, 1, Attachment.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttachment_StateIsAttached(), ecorePackage.getEBoolean(), "stateIsAttached", "true", 0, 1, Attachment.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttachment_StateIsLink(), ecorePackage.getEBoolean(), "stateIsLink", null, 0, 1, Attachment.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAttachment_TmpPath(), ecorePackage.getEString(), "tmpPath", null, 0, 1, Attachment.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(attachmentDirectoryEClass, AttachmentDirectory.class, "AttachmentDirectory", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getAttachmentDirectory_Path(), ecorePackage.getEString(), "path", null, 0, 1, AttachmentDirectory.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Create resource
		createResource(eNS_URI);
	}

} //SharedPackageImpl
