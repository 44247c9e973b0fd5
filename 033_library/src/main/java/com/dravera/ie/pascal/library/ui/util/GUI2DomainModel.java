/*
 * Converts the dialog-side library model (manufacturer, devices, use cases, constraints, localized
 * texts) into EMF domain objects built through the model utility classes. getManufacturer creates
 * a language table first and passes that one table down through getDeviceSet, getDevices,
 * getUseCases and getConstraints, so every localized text is registered in it. addDevices instead
 * reuses the language table of an existing manufacturer. All text conversion goes through
 * getTextFromGUIModel. That method and getFilteredLanguageKeys treat an imported language that
 * maps to the PAScal language key the same way, so the key set and the stored texts stay
 * consistent.
 */
package com.dravera.ie.pascal.library.ui.util;

import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.Category;
import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.DeviceTypeEnum;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.PL;
import com.dravera.ie.pascal.library.SILCL;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.UseCases;
import com.dravera.ie.pascal.library.ValidationType;
import com.dravera.ie.pascal.library.common.util.LanguageKeyData;
import com.dravera.ie.pascal.library.ui.models.dialogs.Constraint;
import com.dravera.ie.pascal.library.ui.models.dialogs.Device;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceSet;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceType2;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceType3;
import com.dravera.ie.pascal.library.ui.models.dialogs.Function;
import com.dravera.ie.pascal.library.ui.models.dialogs.ResourceObject;
import com.dravera.ie.pascal.library.ui.models.dialogs.UseCase;
import com.dravera.ie.pascal.library.util.ConstraintsModelUtil;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.DeviceSetModelUtil;
import com.dravera.ie.pascal.library.util.FunctionModelUtil;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;
import com.dravera.ie.pascal.library.util.LanguageType;
import com.dravera.ie.pascal.library.util.ManufacturerModelUtil;
import com.dravera.ie.pascal.library.util.UseCaseModelUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class GUI2DomainModel {

	/**
	 * Adds the devices.
	 *
	 * @param domainManufacturer
	 *            the domain manufacturer
	 * @param devices
	 *            the list of devices to be added
	 */

	public static void addDevices(Manufacturer domainManufacturer, List<Device> devices) {

		// Reusing the manufacturer's existing language table puts the new device texts in the same
		// table as the texts already stored there.
		Language language = domainManufacturer.getLanguage();
		domainManufacturer.getDevices().getDevice().addAll(getDevices(language, devices));

	}

	/**
	 * Gets the manufacturer.
	 *
	 * @param manufacturer
	 *            the property containers manufacturer
	 * @return the manufacturer
	 */
	public static EObject getManufacturer(com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer manufacturer) {
		// The language table is built before anything else because the information text and every
		// device, use case and constraint text below are written into it. It is attached to the
		// manufacturer only at the end.
		final EObject language = LanguageModelUtil
				.createLanguage(getFilteredLanguageKeys(manufacturer.getLanguageKeys()));
		final EObject man = ManufacturerModelUtil.createManufacturer();
		ManufacturerModelUtil.setManufacturerName(man, manufacturer.getManufacturerName());
		ManufacturerModelUtil.setDbFileName(man, manufacturer.getDbFileName());
		ManufacturerModelUtil.setVersion(man, manufacturer.getVersion());
		ManufacturerModelUtil.setIconFileName(man, manufacturer.getIconFileName());
		ManufacturerModelUtil.setURL(man, manufacturer.getUrl());
		// The validation type is looked up by the string form of the dialog value, so both enums
		// must share names.
		ManufacturerModelUtil.setValidationType(man, ValidationType.getByName(manufacturer.getValidationType()
				.toString()));
		setDeviceTextFromGuiModel(LanguageType.INFORMATION, language, man, manufacturer.getInformation());
		ManufacturerModelUtil.setDevices(man, getDeviceSet(language, manufacturer.getDeviceSet()));
		ManufacturerModelUtil.setLanguage(man, language);
		return man;
	}

	/**
	 * Mutates and returns the same set it receives. Example: keys {PAScal key, K}, where K parses
	 * as an imported language whose language key equals the PAScal key; the PAScal key is removed
	 * and K stands in for it.
	 */
	private static Set<String> getFilteredLanguageKeys(Set<String> keys) {
		//If an imported language already stands for the PAScal language key, drop that key from the set
		boolean deletePAScalLanguageKey = false;
		for (final String key:keys) {
			LanguageKeyData languageKeyData = new LanguageKeyData(key);
			if (languageKeyData.isImportedLanguage() && languageKeyData.getLanguageKey().equals(LanguageModelUtil.getPAScalLanguageKey())) {
				deletePAScalLanguageKey = true;
				// One match is enough to decide the removal.
				break;
			}
		}
		if (deletePAScalLanguageKey) {
			// Removing after the loop, rather than inside it, avoids changing the set while it is
			// being iterated.
			keys.remove(LanguageModelUtil.getPAScalLanguageKey());
		}
		return keys;
	}

	/**
	 * Gets the device set.
	 *
	 * @param language
	 *            the language table
	 * @param set
	 *            the property containers device set
	 * @return the device set
	 */
	private static EObject getDeviceSet(EObject language, DeviceSet set) {
		return DeviceSetModelUtil.createDeviceSet(getDevices(language, set.getDevices()));
	}

	/**
	 * Gets the devices.
	 *
	 * @param language
	 *            the language table
	 * @param propertyContainersDevicesList
	 *            the property containers device list
	 * @return the devices
	 */

	private static EList<com.dravera.ie.pascal.library.Device> getDevices(EObject language,
			List<Device> propertyContainersDevicesList) {
		// Builds a fresh list that keeps the order of the dialog list. An empty input gives an
		// empty list.
		final EList<com.dravera.ie.pascal.library.Device> deviceList = new BasicEList<com.dravera.ie.pascal.library.Device>();
		for (final Device pcDevice : propertyContainersDevicesList) {
			final com.dravera.ie.pascal.library.Device dom_device = DeviceModelUtil.createDevice();
			DeviceModelUtil.setPartNumber(dom_device, pcDevice.getPartNumber());
			DeviceModelUtil.setRevision(dom_device, pcDevice.getRevision());
			DeviceModelUtil.setIdentifier(dom_device, pcDevice.getIdentifier());
			DeviceModelUtil.setArchived(dom_device, pcDevice.isArchive());
			DeviceModelUtil.setIconFileName(dom_device, pcDevice.getIconFileName());

			
			// Each text is stored only when the resource yields at least one non-empty text.
			// Otherwise the device keeps no entry for that text type.
			setDeviceTextFromGuiModel(LanguageType.DESCRIPTION, language, dom_device, pcDevice.getDescription());
			setDeviceTextFromGuiModel(LanguageType.DOCFILENAME, language, dom_device, pcDevice.getDocFileName());
			setDeviceTextFromGuiModel(LanguageType.GROUP, language, dom_device, pcDevice.getGroup());
			setDeviceTextFromGuiModel(LanguageType.NAME, language, dom_device, pcDevice.getName());

			// This must run after setIdentifier, because getUseCases reads the device identifier
			// to build the use case text ids.
			DeviceModelUtil.setUseCases(dom_device, getUseCases(language, dom_device, pcDevice.getUseCases()));
			deviceList.add(dom_device);
		}
		return deviceList;
	}

	private static EObject getUseCases(EObject language, com.dravera.ie.pascal.library.Device domainDevice, List<UseCase> propertyContainersUseCases) {
		final UseCases useCases = UseCaseModelUtil.createUseCases();
		final List<EObject> usecases = new BasicEList<EObject>();
		for (final UseCase pcUseCase : propertyContainersUseCases) {
			final EObject dom_usecase = UseCaseModelUtil.createUseCase();
			// The total number of use cases in this device's list is passed on; getConstraints
			// checks it before exporting any constraint.
			UseCaseModelUtil.setConstraints(dom_usecase, getConstraints(language, pcUseCase.getConstraints(), propertyContainersUseCases.size()));
			UseCaseModelUtil.setDeviceType(dom_usecase, getDeviceType(pcUseCase.getDeviceType()));
			UseCaseModelUtil.setFunction(dom_usecase, getFunction(pcUseCase.getFunction()));
			// The text id joins the device identifier and the use case id with an underscore. For
			// identifier "D1" and id 3 it becomes "D1_3".
			setUseCaseTextFromGuiModel(LanguageType.INFO, language, dom_usecase, pcUseCase.getDescription(), DeviceModelUtil.getIdentifier(domainDevice)+"_"+pcUseCase.getId());
			UseCaseModelUtil.setInfoConfig(dom_usecase, Category.getByStringValue(pcUseCase.getCategory().getCategory()));
			usecases.add(dom_usecase);
		}
		// The whole list is assigned to the UseCases feature in one eSet call, not added element
		// by element.
		useCases.eSet(LibraryPackage.eINSTANCE.getUseCases_UseCase(), usecases);
		return useCases;
	}

	private static EObject getFunction(Function pcFunction) {
		EObject function = FunctionModelUtil.createFunction();
		FunctionModelUtil.setInput(function, pcFunction.isInput());
		FunctionModelUtil.setOutput(function, pcFunction.isOutput());
		FunctionModelUtil.setLogic(function, pcFunction.isLogic());
		return function;
	}

	/**
	 * Replaces every dot with a comma and upper-cases the result, so "1.5e-7" becomes "1,5E-7".
	 * Values that contain no dot are only upper-cased.
	 */
	private static String getVdmaFloatingPointString(String fpValue) {
		if(fpValue.contains(".")){
			fpValue = fpValue.replace(".", ",");
		}
		return fpValue.toUpperCase();
	}
	private static DeviceType getDeviceType(
			com.dravera.ie.pascal.library.ui.models.dialogs.DeviceType pcDeviceType) {
		final DeviceType device_type = LibraryFactory.eINSTANCE.createDeviceType();

		// The device type enum is resolved from the string form of the dialog enum.
		device_type.eSet(LibraryPackage.eINSTANCE.getDeviceType_DeviceType(),DeviceTypeEnum.get(pcDeviceType.getDeviceTypeEnum().toString()));
		// There are three paths. Without PL/SIL or fault exclusion, an MTTF or BIC reliability
		// value is stored, and neither flag stores nothing here. With fault exclusion, PL and
		// SILCL are stored. With PL/SIL, PL, SILCL and PFHd are stored.
		if (!pcDeviceType.isPLSIL() && !pcDeviceType.isFaultExclusion()) {
			if (pcDeviceType.isMTTF() || pcDeviceType.isBIC()) {
				EStructuralFeature eSFeature = null;
				String value = null;
				// If both flags are set, MTTF wins. The choice then picks exactly one feature and
				// its matching getter.
				if (pcDeviceType.isMTTF()) {
					switch (DeviceType2.DeviceType2Choices.getEnum(pcDeviceType.getChoice())) {
					case MTTFd:
						eSFeature = LibraryPackage.eINSTANCE.getDeviceType_MTTFDStr();
						value = pcDeviceType.getMttfd();
						break;

					case LambdaD:
						eSFeature = LibraryPackage.eINSTANCE.getDeviceType_LambdaDStr();
						value = pcDeviceType.getLambdaD();
						break;

					case MTTF:
						eSFeature = LibraryPackage.eINSTANCE.getDeviceType_MTTFStr();
						value = pcDeviceType.getMttf();
						break;

					case MTBF:
						eSFeature = LibraryPackage.eINSTANCE.getDeviceType_MTBFStr();
						value = pcDeviceType.getMtbf();
						break;
					}
				} else {
					switch (DeviceType3.DeviceType3Choices.getEnum(pcDeviceType.getChoice())) {
					case B10d:
						eSFeature = LibraryPackage.eINSTANCE.getDeviceType_B10DStr();
						value = pcDeviceType.getB10d();
						break;

					case B10:
						eSFeature = LibraryPackage.eINSTANCE.getDeviceType_B10Str();
						value = pcDeviceType.getB10();
						break;
					}

				}
				// The value is stored as a string in the comma format produced by
				// getVdmaFloatingPointString.
				device_type.eSet(eSFeature, getVdmaFloatingPointString(value));
				// RDF is written only when present. It goes through Integer.parseInt, so text that
				// is not an integer throws NumberFormatException.
				if(pcDeviceType.getRdf()!=null)
				{
					device_type.eSet(LibraryPackage.eINSTANCE.getDeviceType_RDF(), Integer.parseInt(pcDeviceType.getRdf()));
				}


			}
		} else {
			device_type.eSet(LibraryPackage.eINSTANCE.getDeviceType_PL(), PL.getByStringValue(pcDeviceType.getPl()));
			device_type.eSet(LibraryPackage.eINSTANCE.getDeviceType_SILCL(), SILCL.getByStringValue(pcDeviceType.getSilCl()));

			if (pcDeviceType.isPLSIL()) {
				device_type.eSet(LibraryPackage.eINSTANCE.getDeviceType_PFHDStr(), getVdmaFloatingPointString(pcDeviceType.getPfhd()));
			}

		}

		// The TM value is set on every path, after whichever branch ran.
		device_type.eSet(LibraryPackage.eINSTANCE.getDeviceType_TMT1Str(), getVdmaFloatingPointString(pcDeviceType.getTmt()));
		return device_type;
	}

	private static EObject getConstraints(EObject language, List<Constraint> pcConstraints, int numberOfUseCases)
	{
		// Stays true until at least one named constraint is written. Even a "#NotApplicable" level
		// does not clear it.
		boolean isConstraintNotAvailable = true;
		final Constraints constraints = ConstraintsModelUtil.createConstraints();
		/*
		 * Constraints are not exported if there are no UseCases
		 * constraint are imported, when the language table entries for the name of constraint is filled
		 * if the eobject is not null
		 */		
		if(numberOfUseCases>=1)
		{
			// An index loop is used because each unnamed constraint must look at the constraints
			// that follow it.
			for(int i=0;i<pcConstraints.size();i++)
			{
				Constraint pcConstraint = pcConstraints.get(i);
				ResourceObject resourceObj = pcConstraint.getName();
				if(!(resourceObj ==null) && !StringUtil.isStringNullOrEmpty(resourceObj.getText()))
				{
					isConstraintNotAvailable = false;
					setConstraintTextFromGuiModel(LanguageType.CONSTRAINT, language, constraints, pcConstraint);
					// A named constraint is complete once its texts are written, so the gap check
					// below is skipped.
					continue;
				}  
				// An unnamed constraint gets a "#NotApplicable" level only when some later
				// constraint has a name, which leaves no hole in the hierarchy. With [unnamed,
				// named] the first level is filled with the placeholder. With [named, unnamed] the
				// trailing one is dropped.
				boolean isHierarchyNotEmpty = false;
				for(int j=i+1;j<pcConstraints.size();j++)
				{
					Constraint pcLowerConstraint = pcConstraints.get(j);
					resourceObj = pcLowerConstraint.getName();
					if(!(resourceObj ==null) && !StringUtil.isStringNullOrEmpty(resourceObj.getText())) 
					{
						isHierarchyNotEmpty = true;
					}
				}		
				if (isHierarchyNotEmpty) 
				{
					ConstraintsModelUtil.setHierarchy(pcConstraint.getLevel(), language, constraints, "#NotApplicable", "#NotApplicable");
				}  

			}
		}

		// If no Constraints are defined, create just one placeholder entry
		if(isConstraintNotAvailable)
		{
			// An empty list, or a list with no named constraint, ends up as a single level-1
			// "#ConstraintsNotAvailable" entry.
			ConstraintsModelUtil.setHierarchy(1, language, constraints, "#ConstraintsNotAvailable", "#ConstraintsNotAvailable");
		}
		return constraints;
	}

	/**
	 * Sets the device text from GUI model.
	 *
	 * @param languageType
	 *            the language type
	 * @param languageTable
	 *            the language table
	 * @param eObject
	 *            the eobject
	 * @param resourceObject
	 *            the resource object
	 */

	private static void setDeviceTextFromGuiModel(LanguageType languageType, EObject languageTable, EObject eObject, ResourceObject resourceObject) {
		// The languageType selects which setter receives the texts. INFORMATION targets a
		// manufacturer, and the other four handled types target a device.
		List<Text> texts = getTextFromGUIModel(resourceObject);
		if (!texts.isEmpty()) {
			// Any other language type is silently ignored.
			switch (languageType) {
			case DESCRIPTION:
				DeviceModelUtil.setDescription(languageTable, eObject, texts);
				break;
			case DOCFILENAME:
				DeviceModelUtil.setDocFileName(languageTable, eObject, texts);
				break;
			case GROUP:
				DeviceModelUtil.setGroup(languageTable, eObject, texts);
				break;
			case NAME:
				DeviceModelUtil.setName(languageTable, eObject, texts);
				break;
			case INFORMATION:
				ManufacturerModelUtil.setInformation(languageTable, eObject, texts);
				break;
			default:
				break;

			}
		}
	}

	private static void setUseCaseTextFromGuiModel(LanguageType languageType, EObject languageTable, EObject eObject, ResourceObject resourceObject, String id) {
		List<Text> texts = getTextFromGUIModel(resourceObject);
		if (!texts.isEmpty()) {
			switch (languageType) {
			case INFO:
				// The composed device/use case id is passed through as the key the use case
				// description is stored under.
				UseCaseModelUtil.setDescription(languageTable, eObject, id, texts);
				break;
			default:
				break;

			}
		}
	}


	private static void setConstraintTextFromGuiModel(LanguageType languageType, EObject languageTable, EObject eObject, Constraint constraint) {
		List<Text> texts = getTextFromGUIModel(constraint.getName());
		if (!texts.isEmpty()) {
			switch (languageType) {
			case CONSTRAINT:
				// The constraint's own level and key decide where in the hierarchy the texts go.
				ConstraintsModelUtil.setHierarchy(constraint.getLevel(),languageTable, eObject, constraint.getKey(), texts);
				break;

			default:
				break;

			}
		}

	}

	/**
	 * Gets the text from GUI model.
	 *
	 * @param resourceObject
	 *            the resource object
	 * @return the text from GUI model
	 */
	private static List<Text> getTextFromGUIModel(ResourceObject resourceObject) {
		// Each other-language entry normally keeps its own value under its own key. An entry that
		// is an imported language mapping to the PAScal key takes the resource's main text
		// instead, still under the entry's key. Empty strings are skipped. Example: one such entry
		// with value "x" and main text "Main" gives a single Text under the entry's key holding
		// "Main", and no separate PAScal-key entry.
		final List<Text> texts = new ArrayList<Text>();
		boolean isImportedLanguageAndMatchesCurrentLanguage = false;
		for (final com.dravera.ie.pascal.library.ui.models.dialogs.Text text : resourceObject.getOtherLanguages())
		{
			LanguageKeyData languageKeyData = new LanguageKeyData(text.getLanguageKey());
			String textString = text.getValue();
			if (languageKeyData.isImportedLanguage() && languageKeyData.getLanguageKey().equals(LanguageModelUtil.getPAScalLanguageKey())) {
				//Take the resource's own text for the PAScal language key
				textString = resourceObject.getText();
				// The flag is set even when the main text is empty, which also suppresses the
				// fallback after the loop.
				isImportedLanguageAndMatchesCurrentLanguage = true;
			}
			if (!(StringUtil.isStringNullOrEmpty(textString))) {
				texts.addAll(LanguageModelUtil.createText(text.getLanguageKey(), textString));
			}


		}

		//If no imported language matched the PAScal language key, add the resource's own text under that key
		if (!isImportedLanguageAndMatchesCurrentLanguage && !(StringUtil.isStringNullOrEmpty(resourceObject.getText()))) {
			texts.addAll(LanguageModelUtil.createText(LanguageModelUtil.getPAScalLanguageKey(), resourceObject.getText()));
		}
		return texts;


	}
}
