package com.dravera.ie.pascal.macros;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc -->
 * Defines literals for the meta objects that represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.dravera.ie.pascal.macros.MacroPackage
 * @generated
 */
public interface MacroPackage$Literals {
	/**
	 * The meta object literal for the '{@link com.dravera.ie.pascal.macros.impl.MacroRootImpl <em>Macro Root</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.macros.impl.MacroRootImpl
	 * @see com.dravera.ie.pascal.macros.impl.MacroPackageImpl#getMacroRoot()
	 * @generated
	 */
	EClass MACRO_ROOT = MacroPackage.eINSTANCE.getMacroRoot();

	/**
	 * The meta object literal for the '{@link com.dravera.ie.pascal.macros.impl.MacroFolderImpl <em>Macro Folder</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.macros.impl.MacroFolderImpl
	 * @see com.dravera.ie.pascal.macros.impl.MacroPackageImpl#getMacroFolder()
	 * @generated
	 */
	EClass MACRO_FOLDER = MacroPackage.eINSTANCE.getMacroFolder();

	/**
	 * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	EAttribute MACRO_FOLDER__NAME = MacroPackage.eINSTANCE.getMacroFolder_Name();

	/**
	 * The meta object literal for the '<em><b>Folders</b></em>' containment reference list feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	EReference MACRO_FOLDER__FOLDERS = MacroPackage.eINSTANCE.getMacroFolder_Folders();

	/**
	 * The meta object literal for the '<em><b>Macros</b></em>' containment reference list feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	EReference MACRO_FOLDER__MACROS = MacroPackage.eINSTANCE.getMacroFolder_Macros();

	/**
	 * The meta object literal for the '<em><b>File Version</b></em>' attribute feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	EAttribute MACRO_FOLDER__FILE_VERSION = MacroPackage.eINSTANCE.getMacroFolder_FileVersion();

	/**
	 * The meta object literal for the '{@link com.dravera.ie.pascal.macros.impl.MacroTypeImpl <em>Macro Type</em>}' class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.dravera.ie.pascal.macros.impl.MacroTypeImpl
	 * @see com.dravera.ie.pascal.macros.impl.MacroPackageImpl#getMacroType()
	 * @generated
	 */
	EClass MACRO_TYPE = MacroPackage.eINSTANCE.getMacroType();

	/**
	 * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	EAttribute MACRO_TYPE__NAME = MacroPackage.eINSTANCE.getMacroType_Name();

	/**
	 * The meta object literal for the '<em><b>Description</b></em>' attribute feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	EAttribute MACRO_TYPE__DESCRIPTION = MacroPackage.eINSTANCE.getMacroType_Description();

	/**
	 * The meta object literal for the '<em><b>Author</b></em>' attribute feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	EAttribute MACRO_TYPE__AUTHOR = MacroPackage.eINSTANCE.getMacroType_Author();

	/**
	 * The meta object literal for the '<em><b>Creation Date</b></em>' attribute feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	EAttribute MACRO_TYPE__CREATION_DATE = MacroPackage.eINSTANCE.getMacroType_CreationDate();

	/**
	 * The meta object literal for the '<em><b>Modification Date</b></em>' attribute feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	EAttribute MACRO_TYPE__MODIFICATION_DATE = MacroPackage.eINSTANCE.getMacroType_ModificationDate();

	/**
	 * The meta object literal for the '<em><b>File Version</b></em>' attribute feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	EAttribute MACRO_TYPE__FILE_VERSION = MacroPackage.eINSTANCE.getMacroType_FileVersion();

	/**
	 * The meta object literal for the '<em><b>Complete</b></em>' attribute feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	EAttribute MACRO_TYPE__COMPLETE = MacroPackage.eINSTANCE.getMacroType_Complete();

	/**
	 * The meta object literal for the '<em><b>Srf</b></em>' reference feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	EReference MACRO_TYPE__SRF = MacroPackage.eINSTANCE.getMacroType_Srf();

	/**
	 * The meta object literal for the '<em><b>Standard</b></em>' attribute feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	EAttribute MACRO_TYPE__STANDARD = MacroPackage.eINSTANCE.getMacroType_Standard();

}
