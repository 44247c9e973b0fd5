package com.dravera.ie.pascal.emf.shared;

import com.dravera.ie.pascal.emf.shared.impl.SharedFactoryImpl;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.AttachmentDirectory;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.dravera.ie.pascal.emf.shared.SharedPackage
 * @generated
 */
public interface SharedFactory extends EFactory
{
  /**
   * The singleton instance of the factory.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  SharedFactory eINSTANCE = SharedFactoryImpl.init();

  /**
   * Returns a new object of class '<em>Attachment</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Attachment</em>'.
   * @generated
   */
  Attachment createAttachment();
	
  /**
   * Returns a new object of class '<em>Attachment Directory</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Attachment Directory</em>'.
   * @generated
   */
  AttachmentDirectory createAttachmentDirectory();

  /**
   * Create a new attachment and fill in its contents
   * @param name
   * @param sourceDirectory
   * @param destinationDirectory
   * @return an attached attachment
   */
  public Attachment createAttachment(String name, String sourceDirectory, String destinationDirectory);
  
  /**
   * Returns the package supported by this factory.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the package supported by this factory.
   * @generated
   */
  SharedPackage getSharedPackage();

} //SharedFactory
