/*
 * Reads and writes the attributes of an EMF library device reflectively through LibraryPackage
 * features, and links the device's name, group, description and doc file name to entries in a
 * Language model. Each of those four texts is stored in the language under a key made of a fixed
 * prefix plus the device identifier, while the device holds only a key reference created by
 * LanguageModelUtil. The identifier must therefore be set before any of these texts. The copy
 * methods move or merge such entries between two languages, re-keying them to the target device.
 * The readers turn a reference back into text: names and groups fall back to a placeholder label,
 * and descriptions and doc file names fall back to an empty string.
 */
package com.dravera.ie.pascal.library.util;

import com.dravera.ie.pascal.common.util.MD5Calculator;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageDescription;
import com.dravera.ie.pascal.library.LanguageDocFileName;
import com.dravera.ie.pascal.library.LanguageGroup;
import com.dravera.ie.pascal.library.LanguageName;
import com.dravera.ie.pascal.library.LanguageValue;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class DeviceModelUtil {

	/**
	 * Prefixes for the language keys of a device's group, name, description and doc file name;
	 * each is followed by the device identifier, so the four kinds of text never share a key.
	 */
	private static final String DEVICE_GROUP_KEY_PREFIX = "KeyGr_"; //$NON-NLS-1$

	private static final String DEVICE_NAME_KEY_PREFIX = "KeyName_"; //$NON-NLS-1$

	private static final String DEVICE_DESCRIPTION_KEY_PREFIX = "KeyDesc_"; //$NON-NLS-1$

	private static final String DEVICE_DOCFILENAME_KEY_PREFIX = "KeyDocFileName_"; //$NON-NLS-1$

	/**
	 * Placed before the revision in generated identifiers, so revision 2 becomes V2.
	 */
	private static final String VERSION_PREFIX = "V"; //$NON-NLS-1$

	public static Device createDevice() {
		return LibraryFactory.eINSTANCE.createDevice();
	}

	/**
	 * Stores the part number as given, even null or empty, unlike setRevision.
	 */
	public static void setPartNumber(EObject device, String partNumber) {
		device.eSet(LibraryPackage.eINSTANCE.getDevice_PartNumber(), partNumber);
	}

	/**
	 * A null or empty revision leaves the current revision unchanged rather than clearing it.
	 */
	public static void setRevision(EObject device, String revision) {
		if (!StringUtil.isStringNullOrEmpty(revision)) {
			device.eSet(LibraryPackage.eINSTANCE.getDevice_Revision(), revision);
		}
	}

	/**
	 * Sets the identifier of the device.
	 * 
	 * @param device
	 *            The device whose identifier is set.
	 * @param identifier
	 *            The new identifier.
	 */
	public static void setIdentifier(EObject device, String identifier) {
		// Changing the identifier later does not rename keys already stored in a language, because
		// those keys were built from the old identifier.
		device.eSet(LibraryPackage.eINSTANCE.getDevice_Identifier(), identifier);
	}

	/**
	 * Sets the identifier of the device, built from its part number and revision.
	 * 
	 * @param device
	 *            The device, from which the identifier is generated.
	 */
	public static void setIdentifierAsPilzStandard(Device device) {
		// The identifier is the part number, a space, the version prefix and the revision; part
		// number 4711 with revision 2 gives "4711 V2", and with no revision it is the part number
		// alone.
		String identifier = getPartNumber(device);
		String revision = getRevision(device);
		if (!StringUtil.isStringNullOrEmpty(revision)) {
			identifier = identifier + " " + VERSION_PREFIX + revision; //$NON-NLS-1$
		}

		// A length of exactly 255 is kept unchanged; only 256 characters or more are hashed.
		if (identifier.length() > 255) {
			// Identifiers longer than 255 characters are replaced by their MD5 hash.
			try {
				identifier = MD5Calculator.toMD5HexStr(identifier);
			} catch (Exception e) {
				// Assign a constant identifier if hashing fails.
				e.printStackTrace();
				// Every device whose hashing fails gets this same identifier, and therefore the
				// same language keys.
				identifier = "UNABLE_TO_GENERATE_IDENTIFIER"; //$NON-NLS-1$
			}
		}
		// Written through setIdentifier, so the name, group, description and doc file name keys
		// set afterwards derive from this value.
		setIdentifier(device, identifier);
	}

	public static void setArchived(Device device, boolean archive) {
		device.eSet(LibraryPackage.eINSTANCE.getDevice_Archive(), archive);
	}

	/**
	 * A null or empty file name is skipped, leaving any previous icon file name in place.
	 */
	public static void setIconFileName(Device device, String iconFileName) {
		if (!StringUtil.isStringNullOrEmpty(iconFileName)) {
			device.eSet(LibraryPackage.eINSTANCE.getDevice_IconFileName(), iconFileName);
		}
	}

	/**
	 * Replaces the device's use case container; copyDeviceLanguageReferences later iterates the
	 * use cases inside it.
	 */
	public static void setUseCases(Device device, EObject useCases) {
		device.eSet(LibraryPackage.eINSTANCE.getDevice_UseCases(), useCases);
	}

	/**
	 * Each key is a prefix plus the current identifier; identifier "4711 V2" yields "KeyName_4711
	 * V2" here and "KeyGr_4711 V2" for the group.
	 */
	private static String getDeviceNameKey(EObject device) {
		return DEVICE_NAME_KEY_PREFIX + getIdentifier(device);
	}

	private static String getGroupNameKey(EObject device) {
		return DEVICE_GROUP_KEY_PREFIX + getIdentifier(device);
	}

	private static String getDescriptionKey(EObject device) {
		return DEVICE_DESCRIPTION_KEY_PREFIX + getIdentifier(device);
	}

	private static String getDocFileNameKey(EObject device) {
		return DEVICE_DOCFILENAME_KEY_PREFIX + getIdentifier(device);
	}

	public static void setName(EObject language, EObject device, String name) {
		// Wraps the plain name in a text list under the language key supplied by
		// LanguageModelUtil; unlike the group, description and doc file name setters, a null or
		// empty name is not skipped.
		setName(language, device, LanguageModelUtil.createText(LanguageModelUtil.getPAScalLanguageKey(), name));
	}

	public static void setName(EObject language, EObject device, List<Text> deviceNameTextList) {
		// Sets the device's name reference to a new key value, then adds the texts to the language
		// under that same key, so getDeviceName can resolve them.
		String key = getDeviceNameKey(device);
		device.eSet(LibraryPackage.eINSTANCE.getDevice_Name(),
				LanguageModelUtil.createLanguageValueKey(key, LanguageType.NAME));
		LanguageModelUtil.addLanguageValue(language, key, deviceNameTextList, LanguageType.NAME);
	}

	/**
	 * Copies name of a device to another destination language. If a deviceName is <b>not</b> available in the
	 * destination language, a new deviceName key is created in the destination language model.
	 * 
	 * @param device
	 *            The device, for which the deviceName should be copied.
	 * @param toLanguage
	 *            The destination language.
	 * @param fromLanguage
	 *            The source language from which the deviceName is copied.
	 * @param key
	 *            The language key for the deviceName.
	 */
	public static void copyNames(Device device, Language toLanguage, Language fromLanguage, String key) {
		copyDeviceAttributes(device, toLanguage, fromLanguage, key, LanguageType.NAME);
	}

	/**
	 * A null language name makes this a no-op, whereas the key overload clears the device's name
	 * when the key is missing from the source language.
	 */
	public static void copyNames(Device device, Language toLanguage, Language fromLanguage, LanguageName languageName) {
		if (languageName != null) {
			copyNames(device, toLanguage, fromLanguage, languageName.getKey());
		}
	}

	public static void copyGroups(Device device, Language toLanguage, Language fromLanguage, LanguageGroup languageGroup) {
		if (languageGroup != null) {
			copyGroups(device, toLanguage, fromLanguage, languageGroup.getKey());
		}
	}

	public static void copyGroups(Device device, Language toLanguage, Language fromLanguage, String key) {
		copyDeviceAttributes(device, toLanguage, fromLanguage, key, LanguageType.GROUP);
	}

	/**
	 * Descriptions and doc file names go through the LanguageValue overload of
	 * copyDeviceAttributes, which does nothing for a null value.
	 */
	public static void copyDescriptions(Device device, Language toLanguage, Language fromLanguage, LanguageDescription languageDescription) {
		copyDeviceAttributes(device, toLanguage, fromLanguage, languageDescription, LanguageType.DESCRIPTION);
	}

	public static void copyDocFileNames(Device device, Language toLanguage, Language fromLanguage, LanguageDocFileName languageDocFileName) {
		copyDeviceAttributes(device, toLanguage, fromLanguage, languageDocFileName, LanguageType.DOCFILENAME);
	}

	private static void copyDeviceAttributes(Device device, Language toLanguage, Language fromLanguage, LanguageValue languageValue,
			LanguageType languageType) {
		if (languageValue != null) {
			copyDeviceAttributes(device, toLanguage, fromLanguage, languageValue.getKey(), languageType);
		}
	}

	/**
	 * Looks up the value under key in the source language; if it is absent, the device's reference
	 * for this type is cleared. Otherwise the target key is the device's own key for the type, not
	 * the source key. If the target already holds a value under that key, its texts are replaced
	 * by copies and the device reference is left as it is. If not, a re-keyed copy of the whole
	 * source value is added to the target and referenced by the device.
	 */
	private static void copyDeviceAttributes(Device device, Language toLanguage, Language fromLanguage, String key, LanguageType languageType) {
		LanguageValue fromLanguageValue = LanguageModelUtil.getLanguageValue(fromLanguage, key, languageType);
		if (fromLanguageValue != null) {
			// Retrieve corresponding key for the device.
			String newKey = getDeviceAttributeKey(device, languageType);
			LanguageValue toLanguageValue = LanguageModelUtil.getLanguageValue(toLanguage, newKey, languageType);
			if (toLanguageValue != null) {
				// When both lookups return the same object, clearing first would empty the very
				// list being copied, so that case is skipped.
				if (toLanguageValue != fromLanguageValue) {
					// If a corresponding key was found, just overwrite the previous value.
					toLanguageValue.getText().clear();
					for (Text text : fromLanguageValue.getText()) {
						// Each Text is deep-copied with EcoreUtil, so the two languages never
						// share Text objects.
						toLanguageValue.getText().add(EcoreUtil.copy(text));
					}
				}
			} else {
				// If no corresponding key was found, copy the device attribute to destination language.
				LanguageValue copy = EcoreUtil.copy(fromLanguageValue);
				// The copy takes the device's own key so it matches the reference assigned just
				// below.
				copy.setKey(newKey);
				LanguageModelUtil.addLanguageValue(toLanguage, copy, languageType);
				// Assign Key to Device.
				device.eSet(getDeviceFeature(languageType), LanguageModelUtil.createLanguageValueKey(newKey, languageType));
			}
		} else {
			// Remove reference if fromLanguageValue equals null.
			device.eSet(getDeviceFeature(languageType), null);
		}
	}

	/**
	 * Maps a language type to the device feature that holds its key reference; any other type
	 * gives null, which getLanguageValueFromDevice checks for.
	 */
	private static EStructuralFeature getDeviceFeature(LanguageType languageType) {
		switch (languageType) {
		case DOCFILENAME:
			return LibraryPackage.eINSTANCE.getDevice_DocFileName();
		case DESCRIPTION:
			return LibraryPackage.eINSTANCE.getDevice_Description();
		case NAME:
			return LibraryPackage.eINSTANCE.getDevice_Name();
		case GROUP:
			return LibraryPackage.eINSTANCE.getDevice_Group();
		}
		return null;
	}

	/**
	 * Gives the key the device would use for the type, built from its current identifier; any
	 * other type gives null.
	 */
	private static String getDeviceAttributeKey(Device device, LanguageType languageType) {
		// Retrieve corresponding key for the device.
		switch (languageType) {
		case DOCFILENAME:
			return getDocFileNameKey(device);
		case DESCRIPTION:
			return getDescriptionKey(device);
		case NAME:
			return getDeviceNameKey(device);
		case GROUP:
			return getGroupNameKey(device);
		}
		return null;
	}

	public static void setGroup(EObject language, EObject device, String group) {
		// A null or empty group string is skipped, leaving both the device's group reference and
		// the language unchanged.
		if (!StringUtil.isStringNullOrEmpty(group)) {
			setGroup(language, device, LanguageModelUtil.createText(LanguageModelUtil.getPAScalLanguageKey(), group));
		}
	}

	public static void setGroup(EObject language, EObject device, List<Text> groupNameTextList) {
		// Same order as setName: the reference goes on the device first, then the language entry
		// goes under the same identifier-based key.
		String key = getGroupNameKey(device);
		device.eSet(LibraryPackage.eINSTANCE.getDevice_Group(), LanguageModelUtil.createLanguageValueKey(key, LanguageType.GROUP));
		LanguageModelUtil.addLanguageValue(language, key, groupNameTextList, LanguageType.GROUP);
	}

	public static void setDescription(EObject language, EObject device, String description) {
		if (!StringUtil.isStringNullOrEmpty(description)) {
			setDescription(language, device, LanguageModelUtil.createText(LanguageModelUtil.getPAScalLanguageKey(), description));
		}
	}

	public static void setDescription(EObject language, EObject device, List<Text> descriptions) {
		String key = getDescriptionKey(device);
		device.eSet(LibraryPackage.eINSTANCE.getDevice_Description(), LanguageModelUtil.createLanguageValueKey(key, LanguageType.DESCRIPTION));
		LanguageModelUtil.addLanguageValue(language, key, descriptions, LanguageType.DESCRIPTION);
	}

	public static void setDocFileName(EObject language, EObject device, String docFileName) {
		if (!StringUtil.isStringNullOrEmpty(docFileName)) {
			setDocFileName(language, device, LanguageModelUtil.createText(LanguageModelUtil.getPAScalLanguageKey(), docFileName));
		}
	}

	public static void setDocFileName(EObject language, EObject device, List<Text> docFileNames) {
		// Repeated calls reuse one key, since the key depends only on the identifier; how
		// addLanguageValue treats an existing key is decided in LanguageModelUtil.
		String key = getDocFileNameKey(device);
		device.eSet(LibraryPackage.eINSTANCE.getDevice_DocFileName(), LanguageModelUtil.createLanguageValueKey(key, LanguageType.DOCFILENAME));
		LanguageModelUtil.addLanguageValue(language, key, docFileNames, LanguageType.DOCFILENAME);
	}

	public static String getIdentifier(EObject device) {
		return (String) device.eGet(LibraryPackage.eINSTANCE.getDevice_Identifier());
	}

	public static String getPartNumber(EObject device) {
		return (String) device.eGet(LibraryPackage.eINSTANCE.getDevice_PartNumber());
	}

	public static String getRevision(EObject device) {
		return (String) device.eGet(LibraryPackage.eINSTANCE.getDevice_Revision());
	}

	public static String getDeviceName(Language language, LanguageValue languageName) {
		// Passes a null language key, which leaves the choice of text to
		// LanguageModelUtil.getTextValue.
		return getDeviceName(language, languageName, null);
	}

	public static String getDeviceName(Language language, LanguageValue deviceName, String languageKey) {
		// Starts from the undefined label and keeps it when either argument is null or when the
		// looked-up text is null or empty.
		String name = LibraryMessages.LibraryTree_LibraryElement_Undefined;
		if (language != null && deviceName != null) {
			String textValue = LanguageModelUtil.getTextValue(language.getNames().getNames(), deviceName.getKey(), languageKey);
			if (!StringUtil.isStringNullOrEmpty(textValue))
				name = textValue;
		}
		return name;
	}

	/**
	 * Returns null, not an empty list, when the language or the reference is missing, so callers
	 * must check.
	 */
	public static List<Text> getDeviceNameText(Language language, LanguageValue languageName) {
		if (language != null && languageName != null) {
			return LanguageModelUtil.getTextList(language.getNames().getNames(), languageName.getKey());
		}
		return null;
	}

	public static String getGroup(Language language, LanguageValue deviceGroup) {
		return getGroup(language, deviceGroup, null);
	}

	public static String getGroup(Language language, LanguageValue deviceGroup, String languageKey) {
		return getGroup(language, deviceGroup, languageKey, LibraryMessages.LibraryTree_LibraryElement_Undefined);
	}

	public static String getGroup(Language language, LanguageValue deviceGroup, String languageKey, String undefined) {
		// The caller chooses the fallback; the shorter overloads pass the undefined label.
		String group = undefined;
		if (language != null && deviceGroup != null) {
			String textValue = LanguageModelUtil.getTextValue(language.getGroups().getGroups(), deviceGroup.getKey(), languageKey);
			if (!StringUtil.isStringNullOrEmpty(textValue))
				group = textValue;
		}
		return group;
	}

	public static List<Text> getGroupText(Language language, LanguageValue deviceGroup) {
		if (language != null && deviceGroup != null) {
			return LanguageModelUtil.getTextList(language.getGroups().getGroups(), deviceGroup.getKey());
		}
		return null;
	}

	public static String getDescription(Language language, LanguageValue deviceDescription) {
		return getDescription(language, deviceDescription, null);
	}

	public static String getDescription(Language language, LanguageValue deviceDescription, String languageKey) {
		// Unlike names and groups, a description falls back to an empty string only when an
		// argument is null; otherwise the result of getTextValue is returned unchecked.
		String description = ""; //$NON-NLS-1$
		if (language != null && deviceDescription != null) {
			description = LanguageModelUtil.getTextValue(language.getDescriptions().getDescriptions(), deviceDescription.getKey(), languageKey);
		}
		return description;
	}

	public static List<Text> getDescriptionText(Language language, LanguageValue languageDescription) {
		if (language != null && languageDescription != null) {
			return LanguageModelUtil.getTextList(language.getDescriptions().getDescriptions(), languageDescription.getKey());
		}
		return null;
	}

	public static String getDocFileName(Language language, LanguageValue deviceDocFileName) {
		return getDocFileName(language, deviceDocFileName, null);
	}

	public static String getDocFileName(Language language, LanguageValue deviceDocFileName, String languageKey) {
		// Follows the same fallback rule as getDescription.
		String name = ""; //$NON-NLS-1$
		if (language != null && deviceDocFileName != null) {
			name = LanguageModelUtil.getTextValue(language.getDocFileName().getDocFileNames(), deviceDocFileName.getKey(), languageKey);
		}
		return name;
	}

	public static List<Text> getDocFileNameText(Language language, LanguageValue languageDocFileName) {
		if (language != null && languageDocFileName != null) {
			return LanguageModelUtil.getTextList(language.getDocFileName().getDocFileNames(), languageDocFileName.getKey());
		}
		return null;
	}

	/**
	 * Adds the language values referenced by the device and its use cases from the old language to the new language.
	 * 
	 * @param device
	 * @param oldLanguage
	 * @param newLanguage
	 */
	public static void copyDeviceLanguageReferences(Device device, Language oldLanguage, Language newLanguage) {
		// The group, description and doc file name containers are skipped when the old language
		// lacks them, but names are read without a check, so the old language must have names.
		if (oldLanguage.getGroups() != null)
			LanguageModelUtil.addLanguageValueReferences(newLanguage, oldLanguage.getGroups().getGroups(), device.getGroup(), LanguageType.GROUP);
		LanguageModelUtil.addLanguageValueReferences(newLanguage, oldLanguage.getNames().getNames(), device.getName(), LanguageType.NAME);
		if (oldLanguage.getDescriptions() != null)
			LanguageModelUtil.addLanguageValueReferences(newLanguage, oldLanguage.getDescriptions().getDescriptions(), device.getDescription(),
					LanguageType.DESCRIPTION);
		if (oldLanguage.getDocFileName() != null)
			LanguageModelUtil.addLanguageValueReferences(newLanguage, oldLanguage.getDocFileName().getDocFileNames(), device.getDocFileName(),
					LanguageType.DOCFILENAME);

		// Go through all use cases.
		for (UseCase usecase : device.getUseCases().getUseCase()) {
			// Each use case copies its own references between the same two languages;
			// device.getUseCases() must be set.
			UseCaseModelUtil.copyUseCaseLanguageReferences(usecase, oldLanguage, newLanguage);
		}
	}

	public static LanguageValue getLanguageValueFromDevice(Device device, LanguageType languageType) {
		// Returns the key reference the device holds for the type, or null when the type has no
		// device feature.
		EStructuralFeature feature = getDeviceFeature(languageType);
		if (feature != null)
			return (LanguageValue) device.eGet(feature);
		else
			return null;
	}

	public static LanguageType[] getDeviceLanguageType() {
		// Builds a new array on each call, holding the four types that have a device feature, in
		// the order description, group, doc file name, name.
		return new LanguageType[] { LanguageType.DESCRIPTION, LanguageType.GROUP, LanguageType.DOCFILENAME, LanguageType.NAME };
	}

}
