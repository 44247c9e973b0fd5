package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.IInvalidComponents;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.upgrade.service.ILibraryUpgradeService;
import com.dravera.ie.pascal.library.upgrade.util.ComponentManufacturer;
import com.dravera.ie.pascal.library.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectVersion;
import com.dravera.ie.pascal.project.upgrade.IProjComponentTypeUpgrade;
import com.dravera.ie.pascal.project.upgrade.service.LibraryUpgradeServiceConsumer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Upgrades one component element of an older project into a ProjComponentType and links it to its
 * configured component, flagging an upgrade error on failure.
 */
public class ProjComponentTypeUpgrade implements IProjComponentTypeUpgrade, IInvalidComponents {
	private static final ApplicationLogger logger = ApplicationLogger.getLogger(ProjComponentTypeUpgrade.class);
	
	private final CommonUpgrade commonUpgrade; 
	
	public ProjComponentTypeUpgrade(CommonUpgrade commonUpgrade) {
		this.commonUpgrade = commonUpgrade;
	}

	/* (non-Javadoc)
	 * @see IProjComponentTypeUpgrade#createProjComponentType(Element, ConfiguredComponentType, Function, String, String, String)
	 */
	@Override
	public boolean createProjComponentType(Element elem, ConfiguredComponentType config, Function function, 
			String oldArch, String selectedVersionId, String selectedOperatingModeId) {
		
		// Manufacturer data is collected first because library lookup depends on it.
		ComponentManufacturer componentManufacturer = getComponentManufacturer(elem);

		// if failed then return.
		ProjComponentType pct = getProjComponentType(elem, componentManufacturer, function, selectedVersionId, selectedOperatingModeId);
		if (pct == null) {
			commonUpgrade.getUpgradeStatus().setErrorWhileUpgrading(true);
			return false;
		}

		// if failed then return.
		if (!setupConfiguredComponentType(config, pct) && !commonUpgrade.isUnsupported()) {
			commonUpgrade.getUpgradeStatus().setErrorWhileUpgrading(true);
			return false;
		}
		
		return true;
	}

	/**
	 * When both manufacturerID and manufacturerId are present, the newer manufacturerId wins
	 * because it is applied second.
	 */
	private ComponentManufacturer getComponentManufacturer(Element elem) {
		ComponentManufacturer componentManufacturer = new ComponentManufacturer();
		// Older projects contain attribute manufacturerID.
		// So we have to check as below.
		if (elem.hasAttribute("manufacturerID")) {
			componentManufacturer.setManufacturer(elem.getAttribute("manufacturerID"));
		}

		// Newer projects contain attribute manufacturerId.
		if (elem.hasAttribute("manufacturerId")) {
			componentManufacturer.setManufacturer(elem.getAttribute("manufacturerId"));
		}

		if (elem.hasAttribute("libraryId")) {
			componentManufacturer.setLibId(elem.getAttribute("libraryId"));
		}

		if (elem.hasAttribute("id")) {
			componentManufacturer.setOldCompId(elem.getAttribute("id"));
		}

		if (elem.hasAttribute("componentTypeId")) {
			componentManufacturer.setGroupId(elem.getAttribute("componentTypeId"));
		}

		// adds some more attributes to get more information about
		// components in an unsupported projects
		if (elem.hasAttribute("selectedManufacturerName")) {
			componentManufacturer.setManufacturerName(elem.getAttribute("selectedManufacturerName"));
		}
		if (elem.hasAttribute("componentLibraryName")) {
			componentManufacturer.setLibraryName(elem.getAttribute("componentLibraryName"));
		}

		// Projects may contain components under component tag.
		// This need to be added .
		NodeList children = elem.getChildNodes();
		// Values from a nested component tag only fill in library and old component ids left unset
		// by the element's own attributes; they never override them.
		for (int j = 0; j < children.getLength(); j++) {
			Node childNode = children.item(j);
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) childNode;
				if (element.getNodeName().equalsIgnoreCase("component")) {
					if ((componentManufacturer.getLibId() == null) && (element.hasAttribute("libraryId"))) {
						componentManufacturer.setLibId(element.getAttribute("libraryId"));
					}

					// For older version, oldcomponentId may be null or empty;
					// then get id
					if (((componentManufacturer.getOldCompId() == null) || (componentManufacturer.getOldCompId().length() < 1)) && (element.hasAttribute("id"))) {
						componentManufacturer.setOldCompId(element.getAttribute("id"));
					}
				}
			}
		}
		
		return componentManufacturer;
	}
	
	private ProjComponentType getProjComponentType(Element elem, ComponentManufacturer componentManufacturer, Function function, String newArchName, String selectedProtocolID) {
		ProjComponentType pct = null;
		
		// Older projects contain attributes id and libraryId.
		// Later versions use another component format so we need to
		// check something different
		DeviceLibrary library = UpgradeUtil.getComponentLibraryType(componentManufacturer);
		pct = createProjComponentType(elem, componentManufacturer, function, library, newArchName, selectedProtocolID);
		
		return pct;
	}
	
	/**
	 * Returns null only when the device could not be created; in a macro SRF upgrade no device,
	 * language or device id is set.
	 */
	private ProjComponentType createProjComponentType(Element elem, ComponentManufacturer componentManufacturer, Function function, DeviceLibrary library, String selectedVersionId, String selectedOperatingModeId) {

		ProjComponentType pct = ProjectFactory.eINSTANCE.createProjComponentType();
		String deviceId = null;

		// Read only the track macro to allow old track projects
		// being converted to the new project structure
		if (!commonUpgrade.isMacroSRFUpgrade()) {
			Language lang = LibraryFactory.eINSTANCE.createLanguage();

			// if failed then return.
			Device libComp = createLibComponentType(elem, pct, function, lang, selectedVersionId, selectedOperatingModeId);
			if (libComp == null) {
				commonUpgrade.getUpgradeStatus().setErrorWhileUpgrading(true);
				return null;
			}

			pct.setDevice(libComp);
			deviceId = libComp.getIdentifier();
			pct.setLanguage(lang);
		}

		// if library available
		if (library != null) {
			Manufacturer man = library.getManufacturer();
			pct.setDeviceLibraryName(man.getDBFileName());
			pct.setDeviceLibraryVersion(man.getVersion());
			pct.setDeviceManufacturerName(man.getName());
		} else {
			pct.setDeviceLibraryName(componentManufacturer.getLibraryName());
			pct.setDeviceManufacturerName(componentManufacturer.getManufacturerName());
		}

		// An explicit operating mode id takes precedence over the device identifier, which stays
		// null in a macro SRF upgrade.
		pct.setSelectedDeviceId((selectedOperatingModeId == null) ? deviceId : selectedOperatingModeId);

		// Older versions use attribute selectedComponentName and selectedSubsystemName
		// to store the value. Newer versions store this information in
		// another way (common text object via componenttypename). To be able to
		// upgrade older projects properly, project upgrade
		// checks for the attributes from the older version as above.
		if (elem.getNodeName().equals("baseComponent")) {
			List<Text> textList = UpgradeUtil.getTextList(elem, "localisedName");
			String text = LanguageModelUtil.getTextFromTextList(textList);
			pct.setSelectedDeviceName(text);
		} else {
			if (elem.hasAttribute("selectedComponentName")) {
				String selectedComponentName = elem.getAttribute("selectedComponentName");
				String componentName = null;
				if (!commonUpgrade.isMacroSRFUpgrade()) {
					List<Text> textList = UpgradeUtil.getTextList(UpgradeUtil.getElement(elem, "component"), "localisedName");
					componentName = LanguageModelUtil.getTextFromTextList(textList);
				}

				// A differing name from the nested component tag wins because the component was
				// renamed but saved by an older version.
				if ((componentName != null) && (!selectedComponentName.equals(componentName))) {
					// this case will occur if component name is modified but
					// saved with older version
					pct.setSelectedDeviceName(componentName);
				} else {
					// projects from old format contains components with same
					// name
					pct.setSelectedDeviceName(selectedComponentName);
				}
			}
			// For a newer version,it can
			// be stored in separate attribute
			if (elem.hasAttribute("selectedSubsystemName")) {
				pct.setSelectedSubsystemName(elem.getAttribute("selectedSubsystemName"));
			}
		}

		return pct;
	}

	private Device createLibComponentType(Element baseElem, ProjComponentType pct, Function function, Language lang, String selectedVersionId, String selectedOperatingModeId) {
		Device libType = null;
		List<Text> textList = UpgradeUtil.getTextList(baseElem, "componentTypeName");

		// Before project version V1.5.0 architecture names are stored.
		// After project version V1.5.0 component id is stored.
		ILibraryUpgradeService libraryUpgradeService = LibraryUpgradeServiceConsumer.getLibraryUpgradeService();
		// Projects from V1.5.0 onward store component ids and are read from the nested component
		// tag; older ones store architecture names and read the base element.
		if (commonUpgrade.getUpgradeStatus().getProjectVersion().getValue() >= ProjectVersion.V150.getValue()) {
			// Select base component
			Element componentElement = getBaseComponentElement(baseElem);
			
			// set selected constraints
			List<String> selConstList = libraryUpgradeService.getSelectedConstraints(componentElement, lang, selectedVersionId, selectedOperatingModeId);
			// Constraints are added to the existing list, not replacing it.
			pct.getSelectedConstraints().addAll(selConstList);

			libType = libraryUpgradeService.createDeviceV15X(componentElement, lang, function, textList, selectedVersionId, selectedOperatingModeId);
			copyImageToProjectTemporary(libraryUpgradeService);
		} else {
			libType = libraryUpgradeService.createDevicePreV15X(baseElem, lang, function, textList, selectedVersionId, selectedOperatingModeId);
			copyImageToProjectTemporary(libraryUpgradeService);
			// Assumes the pre-V1.5.0 device has at least one use case; the first one supplies the
			// selected constraints.
			if (libType != null) {
				UseCase actUseCase = libType.getUseCases().getUseCase().get(0);
				List<String> selConstList = actUseCase.getConstraintsKeyAsList();
				pct.getSelectedConstraints().addAll(selConstList);
			}
		}
		return libType;
	}

	private void copyImageToProjectTemporary(ILibraryUpgradeService libraryUpgradeService) {
		try {
			File imageTempFolder = libraryUpgradeService.getImageTemporaryFolder();
			if (imageTempFolder != null) {
				// listFiles returns null if the folder is not a readable directory, which would
				// throw outside the IOException handler.
				for (File file : imageTempFolder.listFiles()) {
					FileUtils.copy(file, commonUpgrade.getImageTemporaryFolder());
				}
			}
		} catch (IOException ioe) {
			// Copy failures are only logged; the upgrade continues without the images.
			logger.logError("Unable to copy image from upgraded device into project image temporary folder", ioe);
		}
	}

	/** Old project format has a base component and a component tag. 
	 * if project format is > 1.5.0 then we have to select the component tag
	 * to upgrade the component. So return the component tag.
	 * 
	 * However components contained in the macro project solely have no  
	 * component tag, so we as well have to return the basecomponent 
	 * tag instead.
	 * 
	 * @param  baseElem 
	 * 		 The base component element.
	 * @return Element the old component Element
	 */
	private Element getBaseComponentElement(Element baseElem) {
		Element elem = null;
		if (baseElem.getNodeName().equalsIgnoreCase("projComponent")) {
			Element returnedElem = null;
			NodeList children = baseElem.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				// If several component tags exist, the last one is returned.
				if (children.item(i).getNodeType() == Node.ELEMENT_NODE && children.item(i).getNodeName().equalsIgnoreCase("component")) {
					returnedElem = (Element) children.item(i);
				}
			}
			elem = (returnedElem!=null)?returnedElem:baseElem;
		}else{
			elem = baseElem;
		}
		return elem;
	}

	/**
	 * Must not be called with the component link set for unsupported projects, because the device
	 * was not converted.
	 */
	private boolean setupConfiguredComponentType(ConfiguredComponentType sct, ProjComponentType pct) {
		// stop processing, if the device has not been converted
		if (commonUpgrade.isUnsupported()) {
			return false;
		}

		sct.setProjComponent(pct);
		
		// take the architecture name from the use case
		if (!commonUpgrade.isMacroSRFUpgrade()) {
			// The use case must already be set on the configured component, otherwise this
			// dereference fails.
			UseCase actUseCase = sct.getUseCase();
			sct.setArchName(actUseCase.getInternalArchitecture());
		}
		return true;
	}

}
