package com.dravera.ie.pascal.languagelibrary.util;

import com.dravera.ie.pascal.languagelibrary.Constraints;
import com.dravera.ie.pascal.languagelibrary.Descriptions;
import com.dravera.ie.pascal.languagelibrary.DocFileNames;
import com.dravera.ie.pascal.languagelibrary.Groups;
import com.dravera.ie.pascal.languagelibrary.Informations;
import com.dravera.ie.pascal.languagelibrary.Infos;
import com.dravera.ie.pascal.languagelibrary.Language;
import com.dravera.ie.pascal.languagelibrary.LanguageConstraint;
import com.dravera.ie.pascal.languagelibrary.LanguageDef;
import com.dravera.ie.pascal.languagelibrary.LanguageDescription;
import com.dravera.ie.pascal.languagelibrary.LanguageDocFileName;
import com.dravera.ie.pascal.languagelibrary.LanguageGroup;
import com.dravera.ie.pascal.languagelibrary.LanguageInfo;
import com.dravera.ie.pascal.languagelibrary.LanguageInformation;
import com.dravera.ie.pascal.languagelibrary.LanguageKeys;
import com.dravera.ie.pascal.languagelibrary.LanguageLibrary;
import com.dravera.ie.pascal.languagelibrary.LanguageManufacturer;
import com.dravera.ie.pascal.languagelibrary.LanguageName;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;
import com.dravera.ie.pascal.languagelibrary.LanguageValue;
import com.dravera.ie.pascal.languagelibrary.Names;
import com.dravera.ie.pascal.languagelibrary.Text;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see com.dravera.ie.pascal.languagelibrary.LanguagePackage
 * @generated
 */
public class LanguageAdapterFactory extends AdapterFactoryImpl {
	/**
	 * The cached model package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected static LanguagePackage modelPackage;

	/**
	 * Creates an instance of the adapter factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public LanguageAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = LanguagePackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc -->
	 * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
	 * <!-- end-user-doc -->
	 * @return whether this factory is applicable for the type of the object.
	 * @generated
	 */
	@Override
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if (((EObject)object).eClass().getEPackage() == modelPackage) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected LanguageSwitch<Adapter> modelSwitch =
		new LanguageSwitch<Adapter>() {
			@Override
			public Adapter caseLanguageLibrary(LanguageLibrary object) {
				return createLanguageLibraryAdapter();
			}
			@Override
			public Adapter caseLanguageManufacturer(LanguageManufacturer object) {
				return createLanguageManufacturerAdapter();
			}
			@Override
			public Adapter caseLanguage(Language object) {
				return createLanguageAdapter();
			}
			@Override
			public Adapter caseLanguageKeys(LanguageKeys object) {
				return createLanguageKeysAdapter();
			}
			@Override
			public Adapter caseLanguageDef(LanguageDef object) {
				return createLanguageDefAdapter();
			}
			@Override
			public Adapter caseInformations(Informations object) {
				return createInformationsAdapter();
			}
			@Override
			public Adapter caseLanguageInformation(LanguageInformation object) {
				return createLanguageInformationAdapter();
			}
			@Override
			public Adapter caseLanguageValue(LanguageValue object) {
				return createLanguageValueAdapter();
			}
			@Override
			public Adapter caseText(Text object) {
				return createTextAdapter();
			}
			@Override
			public Adapter caseGroups(Groups object) {
				return createGroupsAdapter();
			}
			@Override
			public Adapter caseLanguageGroup(LanguageGroup object) {
				return createLanguageGroupAdapter();
			}
			@Override
			public Adapter caseNames(Names object) {
				return createNamesAdapter();
			}
			@Override
			public Adapter caseLanguageName(LanguageName object) {
				return createLanguageNameAdapter();
			}
			@Override
			public Adapter caseDescriptions(Descriptions object) {
				return createDescriptionsAdapter();
			}
			@Override
			public Adapter caseLanguageDescription(LanguageDescription object) {
				return createLanguageDescriptionAdapter();
			}
			@Override
			public Adapter caseDocFileNames(DocFileNames object) {
				return createDocFileNamesAdapter();
			}
			@Override
			public Adapter caseLanguageDocFileName(LanguageDocFileName object) {
				return createLanguageDocFileNameAdapter();
			}
			@Override
			public Adapter caseConstraints(Constraints object) {
				return createConstraintsAdapter();
			}
			@Override
			public Adapter caseLanguageConstraint(LanguageConstraint object) {
				return createLanguageConstraintAdapter();
			}
			@Override
			public Adapter caseInfos(Infos object) {
				return createInfosAdapter();
			}
			@Override
			public Adapter caseLanguageInfo(LanguageInfo object) {
				return createLanguageInfoAdapter();
			}
			@Override
			public Adapter defaultCase(EObject object) {
				return createEObjectAdapter();
			}
		};

	/**
	 * Creates an adapter for the <code>target</code>.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 * @generated
	 */
	@Override
	public Adapter createAdapter(Notifier target) {
		return modelSwitch.doSwitch((EObject)target);
	}


	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.LanguageLibrary <em>Language Library</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.LanguageLibrary
	 * @generated
	 */
	public Adapter createLanguageLibraryAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.LanguageManufacturer <em>Language Manufacturer</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.LanguageManufacturer
	 * @generated
	 */
	public Adapter createLanguageManufacturerAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.Language <em>Language</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.Language
	 * @generated
	 */
	public Adapter createLanguageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.LanguageKeys <em>Language Keys</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.LanguageKeys
	 * @generated
	 */
	public Adapter createLanguageKeysAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.LanguageDef <em>Language Def</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.LanguageDef
	 * @generated
	 */
	public Adapter createLanguageDefAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.Informations <em>Informations</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.Informations
	 * @generated
	 */
	public Adapter createInformationsAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.LanguageInformation <em>Language Information</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.LanguageInformation
	 * @generated
	 */
	public Adapter createLanguageInformationAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.LanguageValue <em>Language Value</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.LanguageValue
	 * @generated
	 */
	public Adapter createLanguageValueAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.Text <em>Text</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.Text
	 * @generated
	 */
	public Adapter createTextAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.Groups <em>Groups</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.Groups
	 * @generated
	 */
	public Adapter createGroupsAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.LanguageGroup <em>Language Group</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.LanguageGroup
	 * @generated
	 */
	public Adapter createLanguageGroupAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.Names <em>Names</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.Names
	 * @generated
	 */
	public Adapter createNamesAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.LanguageName <em>Language Name</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.LanguageName
	 * @generated
	 */
	public Adapter createLanguageNameAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.Descriptions <em>Descriptions</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.Descriptions
	 * @generated
	 */
	public Adapter createDescriptionsAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.LanguageDescription <em>Language Description</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.LanguageDescription
	 * @generated
	 */
	public Adapter createLanguageDescriptionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.DocFileNames <em>Doc File Names</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.DocFileNames
	 * @generated
	 */
	public Adapter createDocFileNamesAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.LanguageDocFileName <em>Language Doc File Name</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.LanguageDocFileName
	 * @generated
	 */
	public Adapter createLanguageDocFileNameAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.Constraints <em>Constraints</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.Constraints
	 * @generated
	 */
	public Adapter createConstraintsAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.LanguageConstraint <em>Language Constraint</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.LanguageConstraint
	 * @generated
	 */
	public Adapter createLanguageConstraintAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.Infos <em>Infos</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.Infos
	 * @generated
	 */
	public Adapter createInfosAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.languagelibrary.LanguageInfo <em>Language Info</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.dravera.ie.pascal.languagelibrary.LanguageInfo
	 * @generated
	 */
	public Adapter createLanguageInfoAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

} //LanguageAdapterFactory
