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

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * <!-- begin-user-doc -->
 * The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 * <!-- end-user-doc -->
 * @see com.dravera.ie.pascal.languagelibrary.LanguagePackage
 * @generated
 */
public class LanguageSwitch<T> extends Switch<T> {
	/**
	 * The cached model package
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected static LanguagePackage modelPackage;

	/**
	 * Creates an instance of the switch.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public LanguageSwitch() {
		if (modelPackage == null) {
			modelPackage = LanguagePackage.eINSTANCE;
		}
	}

	/**
	 * Checks whether this is a switch for the given package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param ePackage the package in question.
	 * @return whether this is a switch for the given package.
	 * @generated
	 */
	@Override
	protected boolean isSwitchFor(EPackage ePackage) {
		if (ePackage == modelPackage) {
			return true;
		}
		return false;
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 * @generated
	 */
	@Override
	protected T doSwitch(int classifierID, EObject theEObject) {
		switch (classifierID) {
			case 0: {
				LanguageLibrary languageLibrary = (LanguageLibrary)theEObject;
				T result = caseLanguageLibrary(languageLibrary);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 1: {
				LanguageManufacturer languageManufacturer = (LanguageManufacturer)theEObject;
				T result = caseLanguageManufacturer(languageManufacturer);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 2: {
				Language language = (Language)theEObject;
				T result = caseLanguage(language);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 3: {
				LanguageKeys languageKeys = (LanguageKeys)theEObject;
				T result = caseLanguageKeys(languageKeys);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 4: {
				LanguageDef languageDef = (LanguageDef)theEObject;
				T result = caseLanguageDef(languageDef);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 5: {
				Informations informations = (Informations)theEObject;
				T result = caseInformations(informations);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 6: {
				LanguageInformation languageInformation = (LanguageInformation)theEObject;
				T result = caseLanguageInformation(languageInformation);
				if (result == null) result = caseLanguageValue(languageInformation);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 7: {
				LanguageValue languageValue = (LanguageValue)theEObject;
				T result = caseLanguageValue(languageValue);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 8: {
				Text text = (Text)theEObject;
				T result = caseText(text);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 9: {
				Groups groups = (Groups)theEObject;
				T result = caseGroups(groups);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 10: {
				LanguageGroup languageGroup = (LanguageGroup)theEObject;
				T result = caseLanguageGroup(languageGroup);
				if (result == null) result = caseLanguageValue(languageGroup);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 11: {
				Names names = (Names)theEObject;
				T result = caseNames(names);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 12: {
				LanguageName languageName = (LanguageName)theEObject;
				T result = caseLanguageName(languageName);
				if (result == null) result = caseLanguageValue(languageName);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 13: {
				Descriptions descriptions = (Descriptions)theEObject;
				T result = caseDescriptions(descriptions);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 14: {
				LanguageDescription languageDescription = (LanguageDescription)theEObject;
				T result = caseLanguageDescription(languageDescription);
				if (result == null) result = caseLanguageValue(languageDescription);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 15: {
				DocFileNames docFileNames = (DocFileNames)theEObject;
				T result = caseDocFileNames(docFileNames);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 16: {
				LanguageDocFileName languageDocFileName = (LanguageDocFileName)theEObject;
				T result = caseLanguageDocFileName(languageDocFileName);
				if (result == null) result = caseLanguageValue(languageDocFileName);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 17: {
				Constraints constraints = (Constraints)theEObject;
				T result = caseConstraints(constraints);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 18: {
				LanguageConstraint languageConstraint = (LanguageConstraint)theEObject;
				T result = caseLanguageConstraint(languageConstraint);
				if (result == null) result = caseLanguageValue(languageConstraint);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 19: {
				Infos infos = (Infos)theEObject;
				T result = caseInfos(infos);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 20: {
				LanguageInfo languageInfo = (LanguageInfo)theEObject;
				T result = caseLanguageInfo(languageInfo);
				if (result == null) result = caseLanguageValue(languageInfo);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			default: return defaultCase(theEObject);
		}
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Language Library</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Language Library</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseLanguageLibrary(LanguageLibrary object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Language Manufacturer</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Language Manufacturer</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseLanguageManufacturer(LanguageManufacturer object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Language</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Language</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseLanguage(Language object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Language Keys</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Language Keys</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseLanguageKeys(LanguageKeys object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Language Def</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Language Def</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseLanguageDef(LanguageDef object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Informations</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Informations</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseInformations(Informations object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Language Information</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Language Information</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseLanguageInformation(LanguageInformation object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Language Value</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Language Value</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseLanguageValue(LanguageValue object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Text</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Text</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseText(Text object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Groups</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Groups</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseGroups(Groups object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Language Group</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Language Group</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseLanguageGroup(LanguageGroup object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Names</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Names</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseNames(Names object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Language Name</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Language Name</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseLanguageName(LanguageName object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Descriptions</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Descriptions</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseDescriptions(Descriptions object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Language Description</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Language Description</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseLanguageDescription(LanguageDescription object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Doc File Names</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Doc File Names</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseDocFileNames(DocFileNames object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Language Doc File Name</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Language Doc File Name</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseLanguageDocFileName(LanguageDocFileName object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Constraints</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Constraints</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseConstraints(Constraints object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Language Constraint</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Language Constraint</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseLanguageConstraint(LanguageConstraint object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Infos</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Infos</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseInfos(Infos object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Language Info</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Language Info</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	public T caseLanguageInfo(LanguageInfo object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch, but this is the last case anyway.
	 * <!-- end-user-doc -->
	 * @param object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 * @generated
	 */
	@Override
	public T defaultCase(EObject object) {
		return null;
	}

} //LanguageSwitch
