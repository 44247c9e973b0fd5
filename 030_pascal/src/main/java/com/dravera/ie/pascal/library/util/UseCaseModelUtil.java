package com.dravera.ie.pascal.library.util;

import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.Category;
import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageConstraint;
import com.dravera.ie.pascal.library.LanguageInfo;
import com.dravera.ie.pascal.library.LanguageValue;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.Parameter;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class UseCaseModelUtil {
	
	// ----------------------------------------------------------------------------
	// Constants.
	// ----------------------------------------------------------------------------
	private static final String USECASE_INFO_KEY_PREFIX
		= "KeyInfo_"; //$NON-NLS-1$
		
	// ----------------------------------------------------------------------------
	// Creates.
	// ----------------------------------------------------------------------------
	/**
	 * Creates {Use Cases}.
	 * 
	 * @return {@link UseCases}
	 */
	public static UseCases createUseCases() {
		return LibraryFactory.eINSTANCE.createUseCases();
	}
	
	/**
	 * Creates {Use Case}.
	 * 
	 * @return {@link UseCase}
	 */
	public static UseCase createUseCase() {
		return LibraryFactory.eINSTANCE.createUseCase();
	}
	
	// ----------------------------------------------------------------------------
	// Sets.
	// ----------------------------------------------------------------------------
	/**
	 * Sets the {@link Constraints}.
	 * 
	 * @param useCase
	 * @param constraints
	 */
	public static void setConstraints(EObject useCase, EObject constraints) {
		useCase.eSet(LibraryPackage.eINSTANCE.getUseCase_Constraints(), constraints);
	}
	
	/**
	 * Sets the {@link DeviceType}.
	 * 
	 * @param useCase
	 * @param deviceType
	 */
	public static void setDeviceType(EObject useCase, DeviceType deviceType) {
		useCase.eSet(LibraryPackage.eINSTANCE.getUseCase_Parameter(), getParameter(deviceType));
	}
	
	/**
	 * Set the function.
	 * 
	 * @param useCase
	 * @param function
	 */
	public static void setFunction(EObject useCase, EObject function) {
		useCase.eSet(LibraryPackage.eINSTANCE.getUseCase_Function(), function);
	}
	
	/**
	 * Set the info config {@link Category}.
	 * 
	 * @param useCase
	 * @param category
	 */
	public static void setInfoConfig(EObject useCase, Category category) {
		useCase.eSet(LibraryPackage.eINSTANCE.getUseCase_InfoConfig(), category);
	}
	
	/**
	 * Copies the info text from the source language table into the target
	 * language table and assigns the new key to the {@link UseCase}.
	 * 
	 * @param device
	 * @param useCase
	 * @param toLanguage
	 * @param fromLanguage 
	 * @param languageInfo
	 */
	public static void copyDescriptions(Device device, UseCase useCase, 
			Language toLanguage, Language fromLanguage, LanguageInfo languageInfo) {
		// Nothing is copied or assigned when there is no info reference or the key is not found in
		// the source language.
		if (languageInfo != null) {
			LanguageValue languageValue = 
					LanguageModelUtil.getLanguageValue(fromLanguage, 
					languageInfo.getKey(),
					LanguageType.INFO);

			if (languageValue != null) {
				// The new key is derived from the device identifier and the use case id in the
				// source language, so the copy does not reuse the old key.
				String newKey = getUseCaseInfoKey(fromLanguage, device, useCase);
				// The language value is copied rather than moved, so the source language table
				// stays unchanged.
				LanguageInfo copy = (LanguageInfo) EcoreUtil.copy(languageValue);
				copy.setKey(newKey);
					
				toLanguage.getInfo().getInfos().add(copy);
				
				useCase.eSet(LibraryPackage.eINSTANCE.getUseCase_Info(), 
						LanguageModelUtil.createLanguageValueKey(
								newKey, LanguageType.INFO));
			}
		}
	}
	
	/**
	 * Sets a use case description with the given text and PASCal language key.
	 * 
	 * @param language
	 * @param useCase
	 * @param id
	 * @param description
	 */
	public static void setDescription(EObject language, EObject useCase, 
			String id, String description) {
		// Empty or null text leaves the use case without an info reference.
		if (!StringUtil.isStringNullOrEmpty(description)) {
			setDescription(language, useCase, id, 
					LanguageModelUtil.createText(
							LanguageModelUtil.getPAScalLanguageKey(), 
							description));
		}
	}
	
	/**
	 * Sets a {@link Language} description with the given text.
	 * 
	 * @param language
	 * @param useCase
	 * @param id
	 * @param text
	 */
	public static void setDescription(EObject language, EObject useCase, 
			String id, List<Text> text) {
		// The key is "KeyInfo_" plus the id; the same id yields the same key, so the id must be
		// unique among use cases.
		String key = new StringBuilder(USECASE_INFO_KEY_PREFIX)
			.append(id).toString();
		
		useCase.eSet(LibraryPackage.eINSTANCE.getUseCase_Info(), 
				LanguageModelUtil.createLanguageValueKey(
						key, LanguageType.INFO));
		
		LanguageModelUtil.addLanguageValue(language, key, text, LanguageType.INFO);
	}
	
	/**
	 * Gets the {@link Language} information with the given text.
	 * 
	 * @param language
	 * @param info
	 * @return Info-Text
	 */
	public static String getLanguageInfo(Language language, LanguageValue info) {
		return getInfo(language, info, null);
	}
	
	/**
	 * Gets the {@link Language} information with the given text and
	 * language key.
	 * 
	 * @param language
	 * @param info
	 * @param languageKey 
	 * @return Info-Text
	 */
	public static String getLanguageInfo(Language language, 
			LanguageValue info, String languageKey) {
		return getInfo(language, info, languageKey);
	}

	/**
	 * Gets the language information with a given text and LanguageKey.
	 * 
	 * @param language
	 * @param useCaseInfo
	 * @param languageKey 
	 * @return Info-Text
	 */
	public static String getInfo(Language language, LanguageValue useCaseInfo,
			String languageKey) {
		// Returns an empty string, not null, when the language or info reference is missing.
		String info = ""; //$NON-NLS-1$
		
		if (language != null && useCaseInfo != null) {
			info = 
				LanguageModelUtil.getTextValue(language.getInfo().getInfos(), 
						useCaseInfo.getKey(), languageKey);
		}
		
		return info;
	}
	
	/**
	 * Gets the Info-Text-List
	 * 
	 * @param language
	 * @param useCaseInfo
	 * @return List
	 */
	public static List<Text> getInfoText(Language language, 
			LanguageValue useCaseInfo) {
		if (language != null && useCaseInfo != null) {
			return 
				 LanguageModelUtil
				 .getTextList(language.getInfo().getInfos(), 
						 useCaseInfo.getKey());
		} else {
			return null;
		}
	}
	
	// -------------------------------------------------------------------------
	// Privates.
	// -------------------------------------------------------------------------
	/**
	 * Gets the parameter.
	 * 
	 * @param deviceType
	 * @return parameter
	 */
	private static Parameter getParameter(DeviceType deviceType) {
		// A new Parameter is created on each call; a device type outside the four cases yields an
		// empty Parameter.
		Parameter param = LibraryFactory.eINSTANCE.createParameter();
		
		switch (deviceType.getDeviceType()) {
			case DEVICE_TYPE1:
				param.eSet(LibraryPackage.eINSTANCE.getParameter_DeviceType1(), deviceType);
				break;
			case DEVICE_TYPE2:
				param.eSet(LibraryPackage.eINSTANCE.getParameter_DeviceType2(), deviceType);
				break;
			case DEVICE_TYPE3:
				param.eSet(LibraryPackage.eINSTANCE.getParameter_DeviceType3(), deviceType);
				break;
			case DEVICE_TYPE4:
				param.eSet(LibraryPackage.eINSTANCE.getParameter_DeviceType4(), deviceType);
				break;
			default:
				break;
		}
		
		return param;
	}
	
	// -------------------------------------------------------------------------
	// Common.
	// -------------------------------------------------------------------------
	/**
	 * Copies and assigns the {@link UseCase} Language and references.
	 */
	public static void copyUseCaseLanguageReferences(UseCase useCase,
			Language oldLanguage, Language newLanguage) {
		Constraints constraints = useCase.getConstraints();
		
		// Constraint hierarchy levels run from 1 to 5 inclusive, and each one is copied.
		for (int level = 1; level <= 5; level++) {
			LanguageConstraint hierarchy = constraints.getHierarchy(level);

			LanguageModelUtil.addLanguageValueReferences(newLanguage, 
					oldLanguage.getConstraints().getConstraints(), hierarchy, 
					LanguageType.CONSTRAINT);
		}
		
		// The info references are skipped when the old language has no info table; the constraints
		// table is read without such a check.
		if (oldLanguage.getInfo() != null) {
			LanguageModelUtil.addLanguageValueReferences(newLanguage, 
					oldLanguage.getInfo().getInfos(), useCase.getInfo(),
					LanguageType.INFO);
		}
	}
	
	/**
	 * Gets the {@link UseCase} info key based on the {@link Device} identifier
	 * and the {@link UseCase} identifier.
	 * 
	 * @param language
	 * @param device 
	 * @param useCase
	 */
	private static String getUseCaseInfoKey(Language language, Device device, UseCase useCase) {
		// The key has the form "KeyInfo_<device identifier>_<use case id>".
		return new StringBuilder(USECASE_INFO_KEY_PREFIX)
		.append(DeviceModelUtil.getIdentifier(device)).append("_")
		.append(useCase.getId(language)).toString();
	}
	
	// -------------------------------------------------------------------------
	// util. LanguageType.
	// -------------------------------------------------------------------------
	
	private static EStructuralFeature getUseCaseFeature(LanguageType languageType) {
		// Only INFO maps to a use case feature; any other type gives null.
		switch (languageType) {
		case INFO: 
			return LibraryPackage.eINSTANCE.getUseCase_Info();
		default:
			break;
		}
		
		return null;
	}

	/**
	 * 
	 * Selects the {@link LanguageValue} from the {@link UseCase} based on the
	 * given {@link LanguageType}.
	 * 
	 * @param useCase
	 * @param languageType
	 * @return {@link LanguageValue}
	 */
	public static LanguageValue getLanguageValueFromUseCase(UseCase useCase,
			LanguageType languageType) {
		EStructuralFeature feature = getUseCaseFeature(languageType);
		
		return feature != null ? (LanguageValue) useCase.eGet(feature) : null;
	}
	
	/**
	 * Returns the language types of the language values held by a use case.
	 * 
	 * @return {@link LanguageType} of the usecase
	 */
	public static LanguageType[] getUseCaseLanguageType() {
		// This must list exactly the types that getUseCaseFeature maps to a feature.
		return new LanguageType[] { 
			LanguageType.INFO
		};
	}
	
}
