package com.dravera.ie.pascal.emf.shared.impl;

import com.dravera.ie.pascal.emf.shared.SharedFactory;
import com.dravera.ie.pascal.emf.shared.SharedPackage;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.AttachmentDirectory;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class SharedFactoryImpl extends EFactoryImpl implements SharedFactory {
	/**
	 * Creates the default factory implementation.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static SharedFactory init() {
		try {
			SharedFactory theSharedFactory = (SharedFactory)EPackage.Registry.INSTANCE.getEFactory("www.dravera.com/pascal/v1.4.0/shared.xsd"); 
			if (theSharedFactory != null) {
				return theSharedFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new SharedFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public SharedFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case SharedPackage.ATTACHMENT: return createAttachment();
			case SharedPackage.ATTACHMENT_DIRECTORY: return createAttachmentDirectory();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public Attachment createAttachment() {
		AttachmentImpl attachment = new AttachmentImpl();
		return attachment;
	}

	public AttachmentDirectory createAttachmentDirectory() {
		AttachmentDirectoryImpl attachmentDirectory = new AttachmentDirectoryImpl();
		return attachmentDirectory;
	}

	public Attachment createAttachment(String name, String source, String destination) {
		Attachment att = new AttachmentImpl();
		att.setName(name);
		att.setSourceDirectory(source);
		att.setDestinationDirectory(destination);
		return att;
	}
	
	public SharedPackage getSharedPackage() {
		return (SharedPackage)getEPackage();
	}

	@Deprecated
	public static SharedPackage getPackage() {
		return SharedPackage.eINSTANCE;
	}

} //SharedFactoryImpl
