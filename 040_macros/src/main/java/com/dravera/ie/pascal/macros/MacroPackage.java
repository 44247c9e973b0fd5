package com.dravera.ie.pascal.macros;

import com.dravera.ie.pascal.macros.impl.MacroPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>and each feature of each class</li>
 * </ul>
 * @see com.dravera.ie.pascal.macros.MacroFactory
 */
public interface MacroPackage extends EPackage {
	/**
	 * The package name.
	 */
	String eNAME = "macros";

	/**
	 * The package namespace URI.
	 */
	String eNS_URI = "www.dravera.com/pascal/v1.6.0/macro.xsd";

	/**
	 * The package namespace name.
	 */
	String eNS_PREFIX = "macros";

	/**
	 * The singleton instance of the package.
	 */
	MacroPackage eINSTANCE = MacroPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.dravera.ie.pascal.macros.impl.MacroRootImpl <em>Root</em>}' class.
	 * @see com.dravera.ie.pascal.macros.impl.MacroRootImpl
	 * @see com.dravera.ie.pascal.macros.impl.MacroPackageImpl#getMacroRoot()
	 */
	int MACRO_ROOT = 0;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 */
	int MACRO_ROOT__NAME = 0;

	/**
	 * The feature id for the '<em><b>Folders</b></em>' containment reference list.
	 */
	int MACRO_ROOT__FOLDERS = 1;

	/**
	 * The feature id for the '<em><b>Macros</b></em>' containment reference list.
	 */
	int MACRO_ROOT__MACROS = 2;

	/**
	 * The feature id for the '<em><b>File Version</b></em>' attribute.
	 */
	int MACRO_ROOT__FILE_VERSION = 3;

	/**
	 * The number of structural features of the '<em>Root</em>' class.
	 */
	int MACRO_ROOT_FEATURE_COUNT = 4;

	/**
	 * The meta object id for the '{@link com.dravera.ie.pascal.macros.impl.MacroFolderImpl <em>Folder</em>}' class.
	 * @see com.dravera.ie.pascal.macros.impl.MacroFolderImpl
	 * @see com.dravera.ie.pascal.macros.impl.MacroPackageImpl#getMacroFolder()
	 */
	int MACRO_FOLDER = 1;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 */
	int MACRO_FOLDER__NAME = 0;

	/**
	 * The feature id for the '<em><b>Folders</b></em>' containment reference list.
	 */
	int MACRO_FOLDER__FOLDERS = 1;

	/**
	 * The feature id for the '<em><b>Macros</b></em>' containment reference list.
	 */
	int MACRO_FOLDER__MACROS = 2;

	/**
	 * The feature id for the '<em><b>File Version</b></em>' attribute.
	 */
	int MACRO_FOLDER__FILE_VERSION = 3;

	/**
	 * The number of structural features of the '<em>Folder</em>' class.
	 */
	int MACRO_FOLDER_FEATURE_COUNT = 4;

	/**
	 * The meta object id for the '{@link com.dravera.ie.pascal.macros.impl.MacroTypeImpl <em>Macro Type</em>}' class.
	 * @see com.dravera.ie.pascal.macros.impl.MacroTypeImpl
	 * @see com.dravera.ie.pascal.macros.impl.MacroPackageImpl#getMacroType()
	 */
	int MACRO_TYPE = 2;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 */
	int MACRO_TYPE__NAME = 0;

	/**
	 * The feature id for the '<em><b>Description</b></em>' attribute.
	 */
	int MACRO_TYPE__DESCRIPTION = 1;

	/**
	 * The feature id for the '<em><b>Author</b></em>' attribute.
	 */
	int MACRO_TYPE__AUTHOR = 2;

	/**
	 * The feature id for the '<em><b>Creation Date</b></em>' attribute.
	 */
	int MACRO_TYPE__CREATION_DATE = 3;

	/**
	 * The feature id for the '<em><b>Modification Date</b></em>' attribute.
	 */
	int MACRO_TYPE__MODIFICATION_DATE = 4;

	/**
	 * The feature id for the '<em><b>File Version</b></em>' attribute.
	 */
	int MACRO_TYPE__FILE_VERSION = 5;

	/**
	 * The feature id for the '<em><b>Complete</b></em>' attribute.
	 */
	int MACRO_TYPE__COMPLETE = 6;

	/**
	 * The feature id for the '<em><b>Srf</b></em>' reference.
	 */
	int MACRO_TYPE__SRF = 7;

	/**
	 * The feature id for the '<em><b>Standard</b></em>' attribute.
	 */
	int MACRO_TYPE__STANDARD = 8;

	/**
	 * The number of structural features of the '<em>Macro Type</em>' class.
	 */
	int MACRO_TYPE_FEATURE_COUNT = 9;


	/**
	 * Returns the meta object for class '{@link com.dravera.ie.pascal.macros.MacroRoot <em>Root</em>}'.
	 * @return the meta object for class '<em>Root</em>'.
	 * @see com.dravera.ie.pascal.macros.MacroRoot
	 */
	EClass getMacroRoot();

	/**
	 * Returns the meta object for class '{@link com.dravera.ie.pascal.macros.MacroFolder <em>Folder</em>}'.
	 * @return the meta object for class '<em>Folder</em>'.
	 * @see com.dravera.ie.pascal.macros.MacroFolder
	 */
	EClass getMacroFolder();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.macros.MacroFolder#getName <em>Name</em>}'.
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.dravera.ie.pascal.macros.MacroFolder#getName()
	 * @see #getMacroFolder()
	 */
	EAttribute getMacroFolder_Name();

	/**
	 * Returns the meta object for the containment reference list '{@link com.dravera.ie.pascal.macros.MacroFolder#getFolders <em>Folders</em>}'.
	 * @return the meta object for the containment reference list '<em>Folders</em>'.
	 * @see com.dravera.ie.pascal.macros.MacroFolder#getFolders()
	 * @see #getMacroFolder()
	 */
	EReference getMacroFolder_Folders();

	/**
	 * Returns the meta object for the containment reference list '{@link com.dravera.ie.pascal.macros.MacroFolder#getMacros <em>Macros</em>}'.
	 * @return the meta object for the containment reference list '<em>Macros</em>'.
	 * @see com.dravera.ie.pascal.macros.MacroFolder#getMacros()
	 * @see #getMacroFolder()
	 */
	EReference getMacroFolder_Macros();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.macros.MacroFolder#getFileVersion <em>File Version</em>}'.
	 * @return the meta object for the attribute '<em>File Version</em>'.
	 * @see com.dravera.ie.pascal.macros.MacroFolder#getFileVersion()
	 * @see #getMacroFolder()
	 */
	EAttribute getMacroFolder_FileVersion();

	/**
	 * Returns the meta object for class '{@link com.dravera.ie.pascal.macros.MacroType <em>Macro Type</em>}'.
	 * @return the meta object for class '<em>Macro Type</em>'.
	 * @see com.dravera.ie.pascal.macros.MacroType
	 */
	EClass getMacroType();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.macros.MacroType#getName <em>Name</em>}'.
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.dravera.ie.pascal.macros.MacroType#getName()
	 * @see #getMacroType()
	 */
	EAttribute getMacroType_Name();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.macros.MacroType#getDescription <em>Description</em>}'.
	 * @return the meta object for the attribute '<em>Description</em>'.
	 * @see com.dravera.ie.pascal.macros.MacroType#getDescription()
	 * @see #getMacroType()
	 */
	EAttribute getMacroType_Description();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.macros.MacroType#getAuthor <em>Author</em>}'.
	 * @return the meta object for the attribute '<em>Author</em>'.
	 * @see com.dravera.ie.pascal.macros.MacroType#getAuthor()
	 * @see #getMacroType()
	 */
	EAttribute getMacroType_Author();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.macros.MacroType#getCreationDate <em>Creation Date</em>}'.
	 * @return the meta object for the attribute '<em>Creation Date</em>'.
	 * @see com.dravera.ie.pascal.macros.MacroType#getCreationDate()
	 * @see #getMacroType()
	 */
	EAttribute getMacroType_CreationDate();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.macros.MacroType#getModificationDate <em>Modification Date</em>}'.
	 * @return the meta object for the attribute '<em>Modification Date</em>'.
	 * @see com.dravera.ie.pascal.macros.MacroType#getModificationDate()
	 * @see #getMacroType()
	 */
	EAttribute getMacroType_ModificationDate();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.macros.MacroType#getFileVersion <em>File Version</em>}'.
	 * @return the meta object for the attribute '<em>File Version</em>'.
	 * @see com.dravera.ie.pascal.macros.MacroType#getFileVersion()
	 * @see #getMacroType()
	 */
	EAttribute getMacroType_FileVersion();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.macros.MacroType#isComplete <em>Complete</em>}'.
	 * @return the meta object for the attribute '<em>Complete</em>'.
	 * @see com.dravera.ie.pascal.macros.MacroType#isComplete()
	 * @see #getMacroType()
	 */
	EAttribute getMacroType_Complete();

	/**
	 * Returns the meta object for the reference '{@link com.dravera.ie.pascal.macros.MacroType#getSrf <em>Srf</em>}'.
	 * @return the meta object for the reference '<em>Srf</em>'.
	 * @see com.dravera.ie.pascal.macros.MacroType#getSrf()
	 * @see #getMacroType()
	 */
	EReference getMacroType_Srf();

	/**
	 * Returns the meta object for the attribute '{@link com.dravera.ie.pascal.macros.MacroType#getStandard <em>Standard</em>}'.
	 * @return the meta object for the attribute '<em>Standard</em>'.
	 * @see com.dravera.ie.pascal.macros.MacroType#getStandard()
	 * @see #getMacroType()
	 */
	EAttribute getMacroType_Standard();

	/**
	 * Returns the factory that creates the instances of the model.
	 * @return the factory that creates the instances of the model.
	 */
	MacroFactory getMacroFactory();

	/**
	 * Defines literals for the meta objects that represent
	 * <ul>
	 *   <li>each class,</li>
	 *   <li>and each feature of each class</li>
	 * </ul>
	 */
	interface Literals {
		/**
		 * The meta object literal for the '{@link com.dravera.ie.pascal.macros.impl.MacroRootImpl <em>Root</em>}' class.
		 * @see com.dravera.ie.pascal.macros.impl.MacroRootImpl
		 * @see com.dravera.ie.pascal.macros.impl.MacroPackageImpl#getMacroRoot()
		 */
		EClass MACRO_ROOT = eINSTANCE.getMacroRoot();

		/**
		 * The meta object literal for the '{@link com.dravera.ie.pascal.macros.impl.MacroFolderImpl <em>Folder</em>}' class.
		 * @see com.dravera.ie.pascal.macros.impl.MacroFolderImpl
		 * @see com.dravera.ie.pascal.macros.impl.MacroPackageImpl#getMacroFolder()
		 */
		EClass MACRO_FOLDER = eINSTANCE.getMacroFolder();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
		 */
		EAttribute MACRO_FOLDER__NAME = eINSTANCE.getMacroFolder_Name();

		/**
		 * The meta object literal for the '<em><b>Folders</b></em>' containment reference list feature.
		 */
		EReference MACRO_FOLDER__FOLDERS = eINSTANCE.getMacroFolder_Folders();

		/**
		 * The meta object literal for the '<em><b>Macros</b></em>' containment reference list feature.
		 */
		EReference MACRO_FOLDER__MACROS = eINSTANCE.getMacroFolder_Macros();

		/**
		 * The meta object literal for the '<em><b>File Version</b></em>' attribute feature.
		 */
		EAttribute MACRO_FOLDER__FILE_VERSION = eINSTANCE.getMacroFolder_FileVersion();

		/**
		 * The meta object literal for the '{@link com.dravera.ie.pascal.macros.impl.MacroTypeImpl <em>Macro Type</em>}' class.
		 * @see com.dravera.ie.pascal.macros.impl.MacroTypeImpl
		 * @see com.dravera.ie.pascal.macros.impl.MacroPackageImpl#getMacroType()
		 */
		EClass MACRO_TYPE = eINSTANCE.getMacroType();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
		 */
		EAttribute MACRO_TYPE__NAME = eINSTANCE.getMacroType_Name();

		/**
		 * The meta object literal for the '<em><b>Description</b></em>' attribute feature.
		 */
		EAttribute MACRO_TYPE__DESCRIPTION = eINSTANCE.getMacroType_Description();

		/**
		 * The meta object literal for the '<em><b>Author</b></em>' attribute feature.
		 */
		EAttribute MACRO_TYPE__AUTHOR = eINSTANCE.getMacroType_Author();

		/**
		 * The meta object literal for the '<em><b>Creation Date</b></em>' attribute feature.
		 */
		EAttribute MACRO_TYPE__CREATION_DATE = eINSTANCE.getMacroType_CreationDate();

		/**
		 * The meta object literal for the '<em><b>Modification Date</b></em>' attribute feature.
		 */
		EAttribute MACRO_TYPE__MODIFICATION_DATE = eINSTANCE.getMacroType_ModificationDate();

		/**
		 * The meta object literal for the '<em><b>File Version</b></em>' attribute feature.
		 */
		EAttribute MACRO_TYPE__FILE_VERSION = eINSTANCE.getMacroType_FileVersion();

		/**
		 * The meta object literal for the '<em><b>Complete</b></em>' attribute feature.
		 */
		EAttribute MACRO_TYPE__COMPLETE = eINSTANCE.getMacroType_Complete();

		/**
		 * The meta object literal for the '<em><b>Srf</b></em>' reference feature.
		 */
		EReference MACRO_TYPE__SRF = eINSTANCE.getMacroType_Srf();

		/**
		 * The meta object literal for the '<em><b>Standard</b></em>' attribute feature.
		 */
		EAttribute MACRO_TYPE__STANDARD = eINSTANCE.getMacroType_Standard();

	}

} //MacroPackage
