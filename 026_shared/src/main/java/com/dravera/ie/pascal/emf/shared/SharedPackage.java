package com.dravera.ie.pascal.emf.shared;

import com.dravera.ie.pascal.emf.shared.impl.SharedPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.dravera.ie.pascal.emf.shared.SharedFactory
 * @model kind="package"
 * @generated
 */
public interface SharedPackage extends EPackage {
	/**
	 * The package name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNAME = "shared";

	/**
	 * The package namespace URI.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_URI = "www.dravera.com/pascal/v1.4.0/shared.xsd";

	/**
	 * The package namespace name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	String eNS_PREFIX = "shared";

	/**
	 * The singleton instance of the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	SharedPackage eINSTANCE = SharedPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.dravera.ie.pascal.emf.shared.impl.AttachmentImpl <em>Attachment</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.emf.shared.impl.AttachmentImpl
	 * @see com.dravera.ie.pascal.emf.shared.impl.SharedPackageImpl#getAttachment()
	 * @generated
	 */
	int ATTACHMENT = 0;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ATTACHMENT__NAME = 0;

	/**
	 * The feature id for the '<em><b>Source Directory</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ATTACHMENT__SOURCE_DIRECTORY = 1;

	/**
	 * The feature id for the '<em><b>Destination Directory</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ATTACHMENT__DESTINATION_DIRECTORY = 2;

	/**
	 * The feature id for the '<em><b>Path</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ATTACHMENT__PATH = 3;

	/**
	 * The feature id for the '<em><b>Comment</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ATTACHMENT__COMMENT = 4;

	/**
	 * The feature id for the '<em><b>State Is Attached</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ATTACHMENT__STATE_IS_ATTACHED = 5;

	/**
	 * The feature id for the '<em><b>State Is Link</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ATTACHMENT__STATE_IS_LINK = 6;

	/**
	 * The feature id for the '<em><b>Tmp Path</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ATTACHMENT__TMP_PATH = 7;

	/**
	 * The number of structural features of the '<em>Attachment</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ATTACHMENT_FEATURE_COUNT = 8;

	/**
	 * The meta object id for the '{@link com.dravera.ie.pascal.emf.shared.impl.AttachmentDirectoryImpl <em>Attachment Directory</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.emf.shared.impl.AttachmentDirectoryImpl
	 * @see com.dravera.ie.pascal.emf.shared.impl.SharedPackageImpl#getAttachmentDirectory()
	 * @generated
	 */
	int ATTACHMENT_DIRECTORY = 1;

	/**
	 * The feature id for the '<em><b>Path</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ATTACHMENT_DIRECTORY__PATH = 0;

	/**
	 * The number of structural features of the '<em>Attachment Directory</em>' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	int ATTACHMENT_DIRECTORY_FEATURE_COUNT = 1;


	/**
	 * Returns the meta object for class '{@link com.dravera.ie.pascal.emf.shared.model.Attachment <em>Attachment</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Attachment</em>'.
	 * @see com.dravera.ie.pascal.emf.shared.model.Attachment
	 * @generated
	 */
	EClass getAttachment();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.emf.shared.model.Attachment#getName <em>Name</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.dravera.ie.pascal.emf.shared.model.Attachment#getName()
	 * @see #getAttachment()
	 * @generated
	 */
	EAttribute getAttachment_Name();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.emf.shared.model.Attachment#getSourceDirectory <em>Source Directory</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Source Directory</em>'.
	 * @see com.dravera.ie.pascal.emf.shared.model.Attachment#getSourceDirectory()
	 * @see #getAttachment()
	 * @generated
	 */
	EAttribute getAttachment_SourceDirectory();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.emf.shared.model.Attachment#getDestinationDirectory <em>Destination Directory</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Destination Directory</em>'.
	 * @see com.dravera.ie.pascal.emf.shared.model.Attachment#getDestinationDirectory()
	 * @see #getAttachment()
	 * @generated
	 */
	EAttribute getAttachment_DestinationDirectory();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.emf.shared.model.Attachment#getPath <em>Path</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Path</em>'.
	 * @see com.dravera.ie.pascal.emf.shared.model.Attachment#getPath()
	 * @see #getAttachment()
	 * @generated
	 */
	EAttribute getAttachment_Path();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.emf.shared.model.Attachment#getComment <em>Comment</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Comment</em>'.
	 * @see com.dravera.ie.pascal.emf.shared.model.Attachment#getComment()
	 * @see #getAttachment()
	 * @generated
	 */
	EAttribute getAttachment_Comment();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.emf.shared.model.Attachment#isStateIsAttached <em>State Is Attached</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>State Is Attached</em>'.
	 * @see com.dravera.ie.pascal.emf.shared.model.Attachment#isStateIsAttached()
	 * @see #getAttachment()
	 * @generated
	 */
	EAttribute getAttachment_StateIsAttached();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.emf.shared.model.Attachment#isStateIsLink <em>State Is Link</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>State Is Link</em>'.
	 * @see com.dravera.ie.pascal.emf.shared.model.Attachment#isStateIsLink()
	 * @see #getAttachment()
	 * @generated
	 */
	EAttribute getAttachment_StateIsLink();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.emf.shared.model.Attachment#getTmpPath <em>Tmp Path</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Tmp Path</em>'.
	 * @see com.dravera.ie.pascal.emf.shared.model.Attachment#getTmpPath()
	 * @see #getAttachment()
	 * @generated
	 */
	EAttribute getAttachment_TmpPath();

	/**
	 * Returns the meta object for class '{@link com.dravera.ie.pascal.emf.shared.model.AttachmentDirectory <em>Attachment Directory</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for class '<em>Attachment Directory</em>'.
	 * @see com.dravera.ie.pascal.emf.shared.model.AttachmentDirectory
	 * @generated
	 */
	EClass getAttachmentDirectory();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.emf.shared.model.AttachmentDirectory#getPath <em>Path</em>}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the meta object for the attribute '<em>Path</em>'.
	 * @see com.dravera.ie.pascal.emf.shared.model.AttachmentDirectory#getPath()
	 * @see #getAttachmentDirectory()
	 * @generated
	 */
	EAttribute getAttachmentDirectory_Path();

	/**
	 * Returns the factory that creates the instances of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	SharedFactory getSharedFactory();

	/**
	 * Shortcuts to the meta objects of this package, resolved once
	 * when the interface is initialized.
	 */
	interface Literals {

		public static final EClass ATTACHMENT = SharedPackage.eINSTANCE.getAttachment();
		public static final EAttribute ATTACHMENT__NAME = SharedPackage.eINSTANCE.getAttachment_Name();
		public static final EAttribute ATTACHMENT__SOURCE_DIRECTORY = SharedPackage.eINSTANCE.getAttachment_SourceDirectory();
		public static final EAttribute ATTACHMENT__DESTINATION_DIRECTORY = SharedPackage.eINSTANCE.getAttachment_DestinationDirectory();
		public static final EAttribute ATTACHMENT__PATH = SharedPackage.eINSTANCE.getAttachment_Path();
		public static final EAttribute ATTACHMENT__COMMENT = SharedPackage.eINSTANCE.getAttachment_Comment();
		public static final EAttribute ATTACHMENT__STATE_IS_ATTACHED = SharedPackage.eINSTANCE.getAttachment_StateIsAttached();
		public static final EAttribute ATTACHMENT__STATE_IS_LINK = SharedPackage.eINSTANCE.getAttachment_StateIsLink();
		public static final EAttribute ATTACHMENT__TMP_PATH = SharedPackage.eINSTANCE.getAttachment_TmpPath();


		public static final EClass ATTACHMENT_DIRECTORY = SharedPackage.eINSTANCE.getAttachmentDirectory();
		public static final EAttribute ATTACHMENT_DIRECTORY__PATH = SharedPackage.eINSTANCE.getAttachmentDirectory_Path();

	}

} // SharedPackage
