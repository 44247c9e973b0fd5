package com.dravera.ie.pascal.library.util;

import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.Descriptions;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.DocFileNames;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Groups;
import com.dravera.ie.pascal.library.Informations;
import com.dravera.ie.pascal.library.Infos;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageConstraint;
import com.dravera.ie.pascal.library.LanguageDef;
import com.dravera.ie.pascal.library.LanguageDescription;
import com.dravera.ie.pascal.library.LanguageDocFileName;
import com.dravera.ie.pascal.library.LanguageGroup;
import com.dravera.ie.pascal.library.LanguageInfo;
import com.dravera.ie.pascal.library.LanguageInformation;
import com.dravera.ie.pascal.library.LanguageKeys;
import com.dravera.ie.pascal.library.LanguageName;
import com.dravera.ie.pascal.library.LanguageValue;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.Names;
import com.dravera.ie.pascal.library.Parameter;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * <!-- begin-user-doc --> The <b>Switch</b> for the model's inheritance
 * hierarchy. It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object and proceeding up the
 * inheritance hierarchy until a non-null result is returned, which is the
 * result of the switch. <!-- end-user-doc -->
 * 
 * @see com.dravera.ie.pascal.library.LibraryPackage
 * @generated
 */
public class LibrarySwitch<T> extends Switch<T> {
	/**
	 * The cached model package <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	protected static LibraryPackage modelPackage;

	/**
	 * Creates an instance of the switch. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	public LibrarySwitch() {
		if (modelPackage == null) {
			modelPackage = LibraryPackage.eINSTANCE;
		}
	}

	/**
	 * Checks whether this is a switch for the given package. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param ePackage
	 *            the package in question.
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
	 * Calls <code>caseXXX</code> for each class of the model until one
	 * returns a non null result; it yields that result. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @return the first non-null result returned by a <code>caseXXX</code>
	 *         call.
	 * @generated
	 */
	@Override
	protected T doSwitch(int classifierID, EObject theEObject) {
		switch (classifierID) {
		case 0: {
			Constraints constraints = (Constraints) theEObject;
			T result = caseConstraints(constraints);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 1: {
			Descriptions descriptions = (Descriptions) theEObject;
			T result = caseDescriptions(descriptions);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 2: {
			Device device = (Device) theEObject;
			T result = caseDevice(device);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 3: {
			DeviceLibrary deviceLibrary = (DeviceLibrary) theEObject;
			T result = caseDeviceLibrary(deviceLibrary);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 4: {
			DeviceSet deviceSet = (DeviceSet) theEObject;
			T result = caseDeviceSet(deviceSet);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 5: {
			DeviceType deviceType = (DeviceType) theEObject;
			T result = caseDeviceType(deviceType);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 6: {
			DocFileNames docFileNames = (DocFileNames) theEObject;
			T result = caseDocFileNames(docFileNames);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 7: {
			Function function = (Function) theEObject;
			T result = caseFunction(function);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 8: {
			Groups groups = (Groups) theEObject;
			T result = caseGroups(groups);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 9: {
			Informations informations = (Informations) theEObject;
			T result = caseInformations(informations);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 10: {
			Infos infos = (Infos) theEObject;
			T result = caseInfos(infos);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 11: {
			Language language = (Language) theEObject;
			T result = caseLanguage(language);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 12: {
			LanguageConstraint languageConstraint = (LanguageConstraint) theEObject;
			T result = caseLanguageConstraint(languageConstraint);
			if (result == null) result = caseLanguageValue(languageConstraint);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 13: {
			LanguageDef languageDef = (LanguageDef) theEObject;
			T result = caseLanguageDef(languageDef);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 14: {
			LanguageDescription languageDescription = (LanguageDescription) theEObject;
			T result = caseLanguageDescription(languageDescription);
			if (result == null) result = caseLanguageValue(languageDescription);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 15: {
			LanguageDocFileName languageDocFileName = (LanguageDocFileName) theEObject;
			T result = caseLanguageDocFileName(languageDocFileName);
			if (result == null) result = caseLanguageValue(languageDocFileName);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 16: {
			LanguageGroup languageGroup = (LanguageGroup) theEObject;
			T result = caseLanguageGroup(languageGroup);
			if (result == null) result = caseLanguageValue(languageGroup);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 17: {
			LanguageInfo languageInfo = (LanguageInfo) theEObject;
			T result = caseLanguageInfo(languageInfo);
			if (result == null) result = caseLanguageValue(languageInfo);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 18: {
			LanguageInformation languageInformation = (LanguageInformation) theEObject;
			T result = caseLanguageInformation(languageInformation);
			if (result == null) result = caseLanguageValue(languageInformation);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 19: {
			LanguageKeys languageKeys = (LanguageKeys) theEObject;
			T result = caseLanguageKeys(languageKeys);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 20: {
			LanguageName languageName = (LanguageName) theEObject;
			T result = caseLanguageName(languageName);
			if (result == null) result = caseLanguageValue(languageName);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 21: {
			LanguageValue languageValue = (LanguageValue) theEObject;
			T result = caseLanguageValue(languageValue);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 22: {
			Manufacturer manufacturer = (Manufacturer) theEObject;
			T result = caseManufacturer(manufacturer);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 23: {
			Names names = (Names) theEObject;
			T result = caseNames(names);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 24: {
			Parameter parameter = (Parameter) theEObject;
			T result = caseParameter(parameter);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 25: {
			Text text = (Text) theEObject;
			T result = caseText(text);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 26: {
			UseCase useCase = (UseCase) theEObject;
			T result = caseUseCase(useCase);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 27: {
			UseCases useCases = (UseCases) theEObject;
			T result = caseUseCases(useCases);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		default: return defaultCase(theEObject);
		}
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.Constraints <em>Constraints</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Constraints</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseConstraints(Constraints object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.Device <em>Device</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Device</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseDevice(Device object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.DeviceLibrary <em>Device Library</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Device Library</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseDeviceLibrary(DeviceLibrary object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.DeviceSet <em>Set</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Set</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseDeviceSet(DeviceSet object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.DeviceType <em>Device Type</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Device Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseDeviceType(DeviceType object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.Function <em>Function</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Function</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseFunction(Function object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.Language <em>Language</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Language</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseLanguage(Language object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.LanguageConstraint <em>Constraint</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Constraint</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseLanguageConstraint(LanguageConstraint object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.LanguageDef <em>Def</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Def</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseLanguageDef(LanguageDef object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.LanguageDescription <em>Description</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Description</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseLanguageDescription(LanguageDescription object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.LanguageDocFileName <em>Doc File Name</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Doc File Name</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseLanguageDocFileName(LanguageDocFileName object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.LanguageGroup <em>Group</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Group</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseLanguageGroup(LanguageGroup object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.LanguageInfo <em>Info</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Info</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseLanguageInfo(LanguageInfo object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.LanguageInformation <em>Information</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Information</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseLanguageInformation(LanguageInformation object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.LanguageKeys <em>Keys</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Keys</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseLanguageKeys(LanguageKeys object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.LanguageName <em>Name</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Name</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseLanguageName(LanguageName object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.LanguageValue <em>Value</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Value</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseLanguageValue(LanguageValue object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.Manufacturer <em>Manufacturer</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Manufacturer</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseManufacturer(Manufacturer object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.Names <em>Names</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Names</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseNames(Names object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.Parameter <em>Parameter</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Parameter</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseParameter(Parameter object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.Text <em>Text</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Text</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseText(Text object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.UseCase <em>Case</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Case</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseUseCase(UseCase object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.UseCases <em>Cases</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Cases</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseUseCases(UseCases object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.Informations <em>Informations</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Informations</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseInformations(Informations object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.Groups <em>Groups</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Groups</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseGroups(Groups object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.Descriptions <em>Descriptions</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Descriptions</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseDescriptions(Descriptions object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.DocFileNames <em>Doc File Names</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Doc File Names</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseDocFileNames(DocFileNames object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '{@link com.dravera.ie.pascal.library.Infos <em>Infos</em>}'.
	 * <!-- begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Infos</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T caseInfos(Infos object) {
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null; returning a non-null result will terminate the switch, but this is the last case anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @param object
	 *            the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject)
	 * @generated
	 */
	public T defaultCase(EObject object) {
		return null;
	}

} // LibrarySwitch
