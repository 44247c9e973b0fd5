package com.dravera.ie.pascal.library.ui.util;

import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageConstraint;
import com.dravera.ie.pascal.library.LanguageDef;
import com.dravera.ie.pascal.library.LanguageKeys;
import com.dravera.ie.pascal.library.LanguageValue;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.constraints.model.Constraint;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceType;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceType2;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceType3;
import com.dravera.ie.pascal.library.ui.models.dialogs.Function;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;
import com.dravera.ie.pascal.library.ui.models.dialogs.ResourceObject;
import com.dravera.ie.pascal.library.ui.models.dialogs.Text;
import com.dravera.ie.pascal.library.util.ConstraintsModelUtil;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;
import com.dravera.ie.pascal.library.util.LanguageType;
import com.dravera.ie.pascal.library.util.ManufacturerModelUtil;
import com.dravera.ie.pascal.library.util.UseCaseModelUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.emf.common.util.EList;

public class DomainModel2GUI {
	
	/**
	 * Converts the DeviceLibrary domain model object into respective UI model objects.
	 * @param deviceLibrary domain model object of DeviceLibrary.
	 * @return Manufacturer GUI model object.
	 */
	public static Manufacturer getManufacturerUIModel(DeviceLibrary deviceLibrary) {
		// Devices are not converted here; use the three-argument overload to include them.
		return getManufacturerUIModel(deviceLibrary.getManufacturer(), deviceLibrary.isEditable());	
	}
	
	/** 
	 * Converts the manufacturer domain model object into respective UI model objects. 
	 * Also create a DeviceSet to hold the devices created by manufacturer.
	 * @param manufacturer domain model object of Manufacturer.
	 * @param isLibraryEditable flag indicates, if library is editable or not. This flag helps to validate if the library has any user defined entries.
	 * @return Manufacturer GUI model object.
	 */
	public static Manufacturer getManufacturerUIModel(com.dravera.ie.pascal.library.Manufacturer manufacturer, boolean isLibraryEditable, boolean isDeviceEditable){
		// Builds the manufacturer fields first, so its DB file name is already set when it becomes
		// the device set name in getDeviceSetUIModel.
		Manufacturer toManufacturer = getManufacturerUIModel(manufacturer, isLibraryEditable);
		Language language = manufacturer.getLanguage();
		DeviceSet deviceSet = manufacturer.getDevices();
		// With no DeviceSet, the manufacturer is returned without one.
		if(deviceSet != null) {
			toManufacturer.setDeviceSet(getDeviceSetUIModel(language, toManufacturer, deviceSet.getDevice(), isDeviceEditable));	
		}
		return toManufacturer;
	}

	/** 
	 * Converts the manufacturer domain model object into respective UI model objects. No DeviceSet will be created. 
	 * @param manufacturer domain model object of Manufacturer.
	 * @param isLibraryEditable flag indicates, if library is editable or not. This flag helps to validate if the library has any user defined entries.
	 * @return Manufacturer GUI model object.
	 */
	private static Manufacturer getManufacturerUIModel(com.dravera.ie.pascal.library.Manufacturer manufacturer, boolean isLibraryEditable) {
		List<Constraint> libraryConstraints = ConstraintsModelUtil.getLibraryConstraints(manufacturer);
		// Library-level constraints are given to the UI manufacturer at construction, before any
		// field is copied.
		Manufacturer toManufacturer = new Manufacturer(isLibraryEditable, libraryConstraints);
		Language language = manufacturer.getLanguage();
		
		toManufacturer.setManufacturerName(manufacturer.getName());
		toManufacturer.setDbFileName(manufacturer.getDBFileName());
		toManufacturer.setVersion(manufacturer.getVersion());
		toManufacturer.setUrl(manufacturer.getURL());
		toManufacturer.setIconFileName(manufacturer.getIconFileName());
		// The UI enum is matched by the domain literal, so valueOf throws IllegalArgumentException
		// if the two enums' names differ.
		toManufacturer.setValidationType(Manufacturer.ValidationType.valueOf(manufacturer.getValidationType().getLiteral()));

		ResourceObject information = DomainModel2GUI.getResourceObject(LanguageType.INFORMATION, language, manufacturer.getInformation());
		toManufacturer.setInformation(information);
		setManufacturerLanguageKeys(language, toManufacturer);
		
		return toManufacturer;		
	}
	
	/**
	 * Set the manufacturer languageKeys to UI object.
	 * @param language domain model object of Language.
	 * @param toManufacturer UI model object of Manufacturer.
	 */
	private static void setManufacturerLanguageKeys(Language language, Manufacturer toManufacturer) {
		// Adds to the existing UI key list; calling this twice on one manufacturer would duplicate
		// the keys.
		LanguageKeys languageKeys = language.getLanguageKeys(); 
		for(LanguageDef languageDef : languageKeys.getLanguageDef()) {
			toManufacturer.getLanguageKeys().add(languageDef.getLanguageKey());
		}		
	}

	/**
	 * Converts the list of devices into respective uI model object.
	 * @param language domain model object of Language.
	 * @param toManufacturer UI model object of Manufacturer.
	 * @param deviceList list of devices.
	 * @return DeviceSet UI model object.
	 */		 
	public static com.dravera.ie.pascal.library.ui.models.dialogs.DeviceSet getDeviceSetUIModel(Language language, String deviceSetName, Manufacturer toManufacturer, EList<Device> deviceList, boolean isDeviceEditable) {
		
		// The caller supplies the set name; the private overload uses the manufacturer's DB file
		// name instead.
		com.dravera.ie.pascal.library.ui.models.dialogs.DeviceSet to = new com.dravera.ie.pascal.library.ui.models.dialogs.DeviceSet(deviceSetName);
		
		for(Device device : deviceList) {
			com.dravera.ie.pascal.library.ui.models.dialogs.Device deviceUIModel = getDeviceUIModel(language, to, device, isDeviceEditable);
			to.getDevices().add(deviceUIModel);
		}
		
		// The manufacturer is linked after all devices are added; each device already refers to
		// this set.
		to.setManufacturer(toManufacturer);
		
		return to;		
	}
	
	/**
	 * Converts the list of devices into respective uI model object.
	 * @param language domain model object of Language.
	 * @param toManufacturer UI model object of Manufacturer.
	 * @param deviceList list of devices.
	 * @return DeviceSet UI model object.
	 */		 
	private static com.dravera.ie.pascal.library.ui.models.dialogs.DeviceSet getDeviceSetUIModel(Language language, Manufacturer toManufacturer, EList<Device> deviceList, boolean isDeviceEditable) {
		
		// The set is named after the manufacturer's DB file name, so getDbFileName must already be
		// filled.
		com.dravera.ie.pascal.library.ui.models.dialogs.DeviceSet to = new com.dravera.ie.pascal.library.ui.models.dialogs.DeviceSet(toManufacturer.getDbFileName());
		
		for(Device device : deviceList) {
			com.dravera.ie.pascal.library.ui.models.dialogs.Device deviceUIModel = getDeviceUIModel(language, to, device, isDeviceEditable);
			to.getDevices().add(deviceUIModel);
		}
		
		to.setManufacturer(toManufacturer);
		
		return to;		
	}
	
	
	/**
	 * Converts the md device object into respective UI model object.
	 * @param language domain model object of Language.
	 * @param toDeviceSet UI model object of DeviceSet.
	 * @param from domain model object of Device.
	 * @return Device UI model object.
	 */		 
	private static com.dravera.ie.pascal.library.ui.models.dialogs.Device getDeviceUIModel(Language language, com.dravera.ie.pascal.library.ui.models.dialogs.DeviceSet toDeviceSet, Device from, boolean isDeviceEditable) {
		
		String partNumber = from.getPartNumber();
		String revision = from.getRevision();
		boolean isArchive = from.isArchive();
		
		ResourceObject name = DomainModel2GUI.getResourceObject(LanguageType.NAME, language, from.getName());
		ResourceObject group = DomainModel2GUI.getResourceObject(LanguageType.GROUP, language, from.getGroup());
		ResourceObject description = DomainModel2GUI.getResourceObject(LanguageType.DESCRIPTION, language, from.getDescription());
		ResourceObject docFileName = DomainModel2GUI.getResourceObject(LanguageType.DOCFILENAME, language, from.getDocFileName());
		String iconFileName = from.getIconFileName();
		
		// The device is created before its use cases so each use case can point back to it.
		com.dravera.ie.pascal.library.ui.models.dialogs.Device to = new com.dravera.ie.pascal.library.ui.models.dialogs.Device(toDeviceSet, name, partNumber, from.getIdentifier(), revision, isArchive, group, description, iconFileName, docFileName, isDeviceEditable);
		
		UseCases useCases = from.getUseCases();
		// Use cases keep the domain order.
		for(UseCase useCase : useCases.getUseCase()) {
			com.dravera.ie.pascal.library.ui.models.dialogs.UseCase useCaseUIModel = getUseCaseUIModel(language, to, useCase);
			to.getUseCases().add(useCaseUIModel);
		}
		return to;		
	}
	
	/**
	 * Converts the use case model object from domain model to respective UI model object.
	 * @param language domain model object of Language.
	 * @param toDevice UI model object of Device.
	 * @param from domain model object of UseCase.
	 * @return UseCase UI model object.
	 */		 
	private static com.dravera.ie.pascal.library.ui.models.dialogs.UseCase getUseCaseUIModel(Language language, com.dravera.ie.pascal.library.ui.models.dialogs.Device toDevice, UseCase from) {

		ResourceObject languageInfo = DomainModel2GUI.getResourceObject(LanguageType.INFO, language, from.getInfo());
		
		// The category is resolved from the InfoConfig string value through
		// UseCase.Category.getByCategory.
		com.dravera.ie.pascal.library.ui.models.dialogs.UseCase useCase = new com.dravera.ie.pascal.library.ui.models.dialogs.UseCase(toDevice, getFunctionUIModel(from.getFunction()), getConstraintsUIModel(language, from.getConstraints()), com.dravera.ie.pascal.library.ui.models.dialogs.UseCase.Category.getByCategory(from.getInfoConfig().getStringValue()), languageInfo);
		
		// The device type needs the finished use case as its owner, so it is set after
		// construction.
		useCase.setDeviceType(DomainModel2GUI.getDeviceTypeUIModel(useCase, from.getParameter().getDeviceType()));
		return useCase;		
	}
	
	/**
	 * Converts the Constraints model object from domain model to respective UI model object.
	 * @param language domain model object of Language.
	 * @param from domain model object of Constraints.
	 * @return list of Constraint GUI model objects.
	 */
	private static List<com.dravera.ie.pascal.library.ui.models.dialogs.Constraint> getConstraintsUIModel(Language language, Constraints from) {
		List<com.dravera.ie.pascal.library.ui.models.dialogs.Constraint> to = new LinkedList<>();
		
		// Exactly five constraint entries are produced, one per hierarchy level 1 to 5, even when
		// a level has no hierarchy. The UI list therefore always has size 5, ordered by level.
		for (int level = 1; level <= 5; level++) {
			LanguageConstraint hierarchy = from.getHierarchy(level);
			ResourceObject resourceObject = DomainModel2GUI.getResourceObject(LanguageType.CONSTRAINT, language, hierarchy);
			String key = null;
			// Level keys equal to "#ConstraintsNotAvailable" become a null key, so the UI cannot
			// tell a placeholder from a missing level. The resource object is still built from the
			// raw hierarchy, even when it is null.
			if(hierarchy != null && !hierarchy.getKey().equals("#ConstraintsNotAvailable")) {
				key = hierarchy.getKey();
			}
			to.add(new com.dravera.ie.pascal.library.ui.models.dialogs.Constraint(key, resourceObject, level));
		}
		
		return to;
	}
	
	/**
	 * Converts the Function model object from domain model to respective UI model object.
	 * @param from domain model object of Function.
	 * @return Function GUI model object.
	 */	
	private static Function getFunctionUIModel(com.dravera.ie.pascal.library.Function from) {
		Function to = new Function();
		to.setInput(from.isInputFunction());
		to.setLogic(from.isLogicFunction());
		to.setOutput(from.isOutputFunction());
		return to;
	}
	
	
	/**
	 * Converts the DeviceType model object from domain model to respective UI model object.
	 * @param useCase GUI model object of UseCase.
	 * @param from domain model object of DeviceType.
	 * @return DeviceType GUI model object.
	 */
	private static DeviceType getDeviceTypeUIModel(com.dravera.ie.pascal.library.ui.models.dialogs.UseCase useCase, com.dravera.ie.pascal.library.DeviceType from) {
		DeviceType to = new DeviceType(useCase);
		// PL/SIL takes precedence over fault exclusion: if both flags are set, the type is
		// DeviceType1. Only types 2 and 3 get an RDF value; types 1 and 4 leave it unset.
		if(from.isPLSIL() || from.isFaultExclusion()) { // for type 1 and 4
			to.setDeviceTypeEnum(from.isPLSIL() ? DeviceType.DeviceTypeEnum.DeviceType1 : DeviceType.DeviceTypeEnum.DeviceType4);
			to.setPl(from.getPL().getStringValue());
			to.setSilCl(from.getSILCL().getStringValue());
			// Numbers are stored as VDMA-format strings and converted to the user's floating-point
			// notation for display.
			to.setPfhd(InternationalFormat.getUserFloatingPointStringFromVdma(from.getPFHDStr()));
		}else {
			if(from.isMTTF()) { // for type 2
				to.setDeviceTypeEnum(DeviceType.DeviceTypeEnum.DeviceType2);
				// The first value above zero wins, in the order MTTFD, MTTF, LambdaD. When all
				// three are zero or negative, MTBF is shown even if it is also zero.
				if(from.getMTTFD() > 0) {
					// The MTTFD choice label comes from LibraryMessages, while the other choices
					// use enum names. Any code that compares the choice string must allow for both
					// forms.
					to.setChoice(LibraryMessages.DeviceDialog_DeviceType_MTTFD);
					to.setChoiceValue(InternationalFormat.getUserFloatingPointStringFromVdma(from.getMTTFDStr()));
				}else if(from.getMTTF() > 0) {
					to.setChoice(DeviceType2.DeviceType2Choices.MTTF.toString());
					to.setChoiceValue(InternationalFormat.getUserFloatingPointStringFromVdma(from.getMTTFStr()));
				}else if(from.getLambdaD() > 0) {
					to.setChoice(DeviceType2.DeviceType2Choices.LambdaD.toString());
					to.setChoiceValue(InternationalFormat.getUserFloatingPointStringFromVdma(from.getLambdaDStr()));
				}else {
					to.setChoice(DeviceType2.DeviceType2Choices.MTBF.toString());
					to.setChoiceValue(InternationalFormat.getUserFloatingPointStringFromVdma(from.getMTBFStr()));
				}
			}else { // for type 3
				to.setDeviceTypeEnum(DeviceType.DeviceTypeEnum.DeviceType3);
				// B10 wins when it is above zero; otherwise B10d is shown whatever its value.
				if(from.getB10() > 0) {
					to.setChoice(DeviceType3.DeviceType3Choices.B10.toString());
					to.setChoiceValue(InternationalFormat.getUserFloatingPointStringFromVdma(from.getB10Str()));
				}else {
					to.setChoice(DeviceType3.DeviceType3Choices.B10d.toString());
					to.setChoiceValue(InternationalFormat.getUserFloatingPointStringFromVdma(from.getB10DStr()));
				}
			}
			to.setRdf(Integer.toString(from.getRDF()));
		}
		// TMT is set for every device type, after the type-specific branch.
		to.setTmt(InternationalFormat.getUserFloatingPointStringFromVdma(from.getTMT1Str()));
		
		return to;
	}
	
	
	/**
	 * Get the GUI model object from the domain model object (i.e. constraint, info, information, group, docfilename, name and description).
	 * @param languageType indicates the type of the name.
	 * @param language Language domain model object.
	 * @param languageValue LanguageValue.
	 * @return ResourceObject for GUI.
	 */
	private static ResourceObject getResourceObject(LanguageType languageType, Language language, LanguageValue languageValue) {
		
		String text = null;
		List<Text> otherLanguages = null;
		
		switch(languageType) {

		case CONSTRAINT:
			// CONSTRAINT is the only case that guards against a null value or the placeholder key,
			// and it leaves the primary text null. The other-language texts are still looked up
			// with the same value.
			if(languageValue != null && !languageValue.getKey().equals("#ConstraintsNotAvailable")) {
				text = ConstraintsModelUtil.getConstraint(language, languageValue);
			}
			otherLanguages = DomainModel2GUI.getTextFromDomainModel(ConstraintsModelUtil.getConstraintText(language, languageValue));
		break;
		
		case INFO:
			text = UseCaseModelUtil.getLanguageInfo(language, languageValue);
			otherLanguages = DomainModel2GUI.getTextFromDomainModel(UseCaseModelUtil.getInfoText(language, languageValue));
		break;
		
		case DOCFILENAME:
			text = DeviceModelUtil.getDocFileName(language, languageValue);
			otherLanguages = DomainModel2GUI.getTextFromDomainModel(DeviceModelUtil.getDocFileNameText(language, languageValue));
		break;
		
		case DESCRIPTION:
			text = DeviceModelUtil.getDescription(language, languageValue);
			otherLanguages = DomainModel2GUI.getTextFromDomainModel(DeviceModelUtil.getDescriptionText(language, languageValue));
		break;

		case NAME:
			text = DeviceModelUtil.getDeviceName(language, languageValue);
			otherLanguages = DomainModel2GUI.getTextFromDomainModel(DeviceModelUtil.getDeviceNameText(language, languageValue));
		break;
		
		case INFORMATION:
			text = ManufacturerModelUtil.getInformation(language, languageValue);
			otherLanguages = DomainModel2GUI.getTextFromDomainModel(ManufacturerModelUtil.getInformationText(language, languageValue));
		break;
		
		case GROUP:
			// Group text is looked up with null and "" as extra arguments to
			// DeviceModelUtil.getGroup, unlike the other types.
			text = DeviceModelUtil.getGroup(language, languageValue, null, "");
			otherLanguages = DomainModel2GUI.getTextFromDomainModel(DeviceModelUtil.getGroupText(language, languageValue));
		break;
		
		default:
		break;			
		}
		// Types not handled above yield a ResourceObject with null text and null other-language
		// list.
		return new ResourceObject(text, otherLanguages);
	}
	
	/**
	 * Get List<Text> from List<com.dravera.ie.pascal.library.Text>.
	 * @param texts list of text models.
	 * @return List<Text>
	 */
	private static List<Text> getTextFromDomainModel(List<com.dravera.ie.pascal.library.Text> texts) {
		// A null input list gives an empty list, never null, so callers can iterate without
		// checking.
		List<Text> guiTexts = new ArrayList<>();
		if(texts != null) {
			for(com.dravera.ie.pascal.library.Text text : texts) {
				// Entries whose key equals the PAScal language key are dropped, so only other
				// languages reach the UI.
				if(!text.getLanguageKey().equals(LanguageModelUtil.getPAScalLanguageKey())){  // Remove the pascal language key entries.
					guiTexts.add(new Text(text.getLanguageKey(), text.getValue()));
				}
			}
			return guiTexts;
		}else {
			return guiTexts;
		}
		
	}	
}
