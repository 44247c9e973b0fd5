/*
 * Decides whether a configured component from an older project is a Pilz component and, if so,
 * tries to replace it with a Pilz library device and use case, writing the outcome into the shared
 * upgrade log. The project version in the CommonUpgrade status chooses the path. Projects below
 * 1.5 go through the 1.5x mapping, keyed by the base component identifier. Projects below 1.7 go
 * through the 1.6x document classifications, keyed by the selected device id. Both paths turn an
 * operating mode into a constraint list, take the first use case whose constraints match, pass it
 * to the inherited configure, and append one log entry. Every lookup map is rebuilt from the
 * MappingManager singleton on each call.
 */
package com.dravera.ie.pascal.project.upgrade.mapping;

import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectVersion;
import com.dravera.ie.pascal.project.upgrade.impl.CommonUpgrade;
import com.dravera.ie.pascal.project.upgrade.mapping.model.DocClassification;
import com.dravera.ie.pascal.project.upgrade.mapping.model.DocMat;
import com.dravera.ie.pascal.project.upgrade.mapping.model.MatClassification;
import com.dravera.ie.pascal.project.upgrade.mapping.model.OperatingModeConfiguration;
import com.dravera.ie.pascal.project.upgrade.mapping.model.OperatingModeToConstraints;
import com.dravera.ie.pascal.project.upgrade.mapping.model.OperatingModeToConstraintsMapping;
import com.dravera.ie.pascal.project.upgrade.resources.ProjectUpgradeMessages;
import com.dravera.ie.pascal.project.upgrade.v15x.mapping.io.ComponentMappingFileManager;
import com.dravera.ie.pascal.project.upgrade.v15x.mapping.model.MappingProperties;
import com.dravera.ie.pascal.project.upgrade.v15x.mapping.model.V15xMapping;
import com.dravera.ie.pascal.project.upgrade.v15x.mapping.model.V15xMappings;
import com.dravera.ie.pascal.project.upgrade.v16x.mapping.model.V16xMappings;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/**
 * Maps Pilz components of older PAScal projects to devices and use cases of the Pilz library.
 */
public class PilzComponentsMapping extends LibraryComponentsMapping {

	/**
	 * Source of the upgrade status: its project version selects the mapping path, and its log
	 * receives every message produced here.
	 */
	private final CommonUpgrade commonUpgrade;

	public PilzComponentsMapping(CommonUpgrade commonUpgrade) {
		this.commonUpgrade = commonUpgrade;
	}

	/**
	 * Map Pilz components from PAScal 1.5x and PAScal 1.6x version to PAScal 1.7x version.
	 * 
	 * @see CommonUpgrade
	 */
	public boolean mapPilzComponents(final ConfiguredComponentType configuredComponent) {

		// Versions are compared by numeric value, so the ranges below are half-open. A project at
		// exactly V150 takes the 1.6x branch, and one at V170 or later is never mapped here.
		int projectVersionValue = commonUpgrade.getUpgradeStatus().getProjectVersion().getValue();

		if (projectVersionValue < ProjectVersion.V150.getValue()) {
			String identifier = configuredComponent.getBaseComponent().getIdentifier();
			// Only identifiers with this prefix are handled; any other identifier falls through,
			// and the method returns false.
			if (identifier.startsWith("1_COMP_")) {
				mapV15xComponent(configuredComponent, identifier);
				return true;
			}
		} else if (projectVersionValue < ProjectVersion.V170.getValue()) {
			String identifier = configuredComponent.getProjComponent().getSelectedDeviceId();
			// The selected device id can be null. A null id, or one without the prefix, leaves the
			// component unhandled.
			if (identifier != null && identifier.startsWith("1_MODE_")) {
				mapV16xComponent(configuredComponent, identifier);
				return true;
			}
		}

		// True only means one of the mapping paths took the component, not that a replacement was
		// found. A failed mapping still returns true and is reported only through the log.
		return false;
	}

	/**
	 * Builds a lookup from operating mode name to its configurations. When two entries share a
	 * name, the later one overwrites the earlier.
	 */
	private Map<String, List<OperatingModeConfiguration>> getConstraintsMap() {

		Map<String, List<OperatingModeConfiguration>> constraintsMap = new HashMap<String, List<OperatingModeConfiguration>>();
		OperatingModeToConstraintsMapping mapping = MappingManager.getInstance().getOperatingModeToConstraintsMappings();
		for (OperatingModeToConstraints ocm : mapping.getOperatingModeToConstraints()) {
			constraintsMap.put(ocm.getOperatingModeName(), ocm.getOperatingModeConfiguration());
		}

		return constraintsMap;
	}

	/**
	 * Keys each 1.6x document classification by its object string, the same token getObject
	 * extracts from a device id. Duplicate objects keep the last classification.
	 */
	private Map<String, DocClassification> getObjectToDocClassificationMap() {

		Map<String, DocClassification> objectToDocClassification = new HashMap<String, DocClassification>();
		V16xMappings mappings = MappingManager.getInstance().getV16XMappings();
		for (DocClassification docClassification : mappings.getDocClassification()) {
			objectToDocClassification.put(docClassification.getObject(), docClassification);
		}

		return objectToDocClassification;
	}

	/**
	 * Maps a Pilz component of a PAScal 1.6x project. The operating mode configuration is selected by:
	 * <li>Subsystem = configuredComponent.getProjComponent().getSelectedSubsystemName()
	 * <li>Object = configuredComponent.getProjComponent().getSelectedDeviceId().split("_")[2]
	 * <li>HFT = "0" for single channel architecture, otherwise "1"
	 * <p>
	 * 
	 * @param configuredComponent
	 * @param identifier
	 */
	private void mapV16xComponent(ConfiguredComponentType configuredComponent, String identifier) {
		String originalDeviceName = configuredComponent.getProjComponent().getSelectedDeviceName();
		String originalSubsystem = configuredComponent.getProjComponent().getSelectedSubsystemName();
		// The subsystem name and this string are later compared with each operating mode
		// configuration to choose the constraints.
		String originalHFT = getHftFromConfiguredComponentType(configuredComponent);

		DeviceLibrary deviceLibrary = null;
		EList<Device> deviceSet = null;

		String upgradeLog = "";
		String logDetails = "";

		// The library and the device set for the original device name are loaded together. A
		// failure in either resets both to null, so the else branch reports the library as
		// unavailable.
		try {
			deviceLibrary = UpgradeUtil.getPilzLibrary();
			deviceSet = UpgradeUtil.getPilzDeviceSet(originalDeviceName);
		} catch (LibraryException e) {
			deviceSet = null;
			deviceLibrary = null;
			e.printStackTrace();
		}

		if (deviceLibrary != null && deviceSet != null) {

			// default reason
			int code = 3;

			// For an id such as 1_MODE_AB_C the object is AB. An id with fewer than three parts
			// yields null, and the component is logged as having no replacement.
			String Object = getObject(identifier);
			DocClassification docClassification = null;

			if (Object != null) {
				docClassification = getObjectToDocClassificationMap().get(Object);
			}

			if (docClassification != null) {

				Map<String, List<OperatingModeConfiguration>> constraintsMap = getConstraintsMap();

				List<MatClassification> matClassifications = docClassification.getMatClassification();
				if (matClassifications != null && !matClassifications.isEmpty()) {

					// only the first classification with the original device name is used
					final Language hardwareLanguage = deviceLibrary.getManufacturer().getLanguage();
					for (MatClassification matClassification : matClassifications) {
						String name = matClassification.getName();
						if (originalDeviceName.equals(name)) {
							List<DocMat> docMats = matClassification.getPartNumbers();
							// Only the first part number entry is consulted. An empty list leaves
							// code at 3.
							if (!docMats.isEmpty()) {
								DocMat docMat = docMats.get(0);
								Device device = null;
								// The device must match that entry on both part number and
								// revision; the first such device in the set is taken.
								for (Device tempDevice : deviceSet) {
									if (tempDevice.getPartNumber().equals(docMat.getPartNumber())
											&& tempDevice.getRevision().equals(docMat.getRevision())) {
										device = tempDevice;
										break;
									}
								}
								if (device != null) {
									UseCase selectedUseCase = null;

									// search a use case with same constraints
									// as operating mode
									EList<String> constraints = new BasicEList<String>();
									String operatingModeName = docClassification.getOperatingMode();
									// An empty operating mode name produces a single marker
									// constraint, which is passed to isSameConstraints in place of
									// real constraints.
									if (operatingModeName.isEmpty()) {
										constraints.add("#ConstraintsNotAvailable");
									} else {
										List<OperatingModeConfiguration> configList = constraintsMap
												.get(operatingModeName);
										// A single configuration is used without checking
										// subsystem or HFT. Otherwise the first configuration
										// whose subsystem and HFT are each null or equal to the
										// component's values wins, so null acts as a wildcard and
										// list order breaks ties. Example: for a dual channel
										// component in subsystem S1, {null, "0"} is skipped and
										// {"S1", "1"} is chosen. If none matches, the constraints
										// stay empty.
										if (configList.size() != 1) {
											// several configurations: use the one matching
											// subsystem and HFT
											OperatingModeConfiguration selectedConfig = null;
											for (OperatingModeConfiguration config : configList) {
												if (config.getSubsystem() == null
														|| config.getSubsystem().equals(originalSubsystem)) {
													if (config.getHft() == null || config.getHft().equals(originalHFT)) {
														selectedConfig = config;
														break;
													}
												}
											}
											if (selectedConfig != null) {
												constraints = new BasicEList<String>(selectedConfig.getConstraints());
											}
										} else {
											constraints = new BasicEList<String>(configList.get(0).getConstraints());
										}
									}

									// The first use case matching under the manufacturer's
									// language is taken; later matches are ignored.
									for (UseCase useCase : device.getUseCases().getUseCase()) {
										if (useCase.isSameConstraints(hardwareLanguage, constraints)) {
											selectedUseCase = useCase;
											break;
										}
									}

									if (selectedUseCase != null) {
										DeviceType deviceType = selectedUseCase.getParameter().getDeviceType();
										// A use case without a device type is not applied, so code
										// stays 3 and the component is reported as not upgraded.
										if (deviceType != null) {
											configure(configuredComponent, selectedUseCase, device, deviceLibrary);

											logDetails += MessageFormat.format(
													ProjectUpgradeMessages.ProjectUpgradeLog_Component_Upgraded_2,
													matClassification.getName(), selectedUseCase
															.getId(hardwareLanguage), device.getIdentifier());

											// Set only after configure has run, so code 0 below
											// always comes with the upgraded message in
											// logDetails.
											code = 0;
										}
									}

								}
							}
							// Leaves the loop after the first classification named like the
							// original device, whether or not it produced a replacement.
							break;
						}
					}
				}
			}

			// Only codes 0 and 3 occur on this path. Each entry ends with a blank line to keep
			// entries apart in the accumulated log.
			switch (code) {
			case 0:
				// operating mode is found
				upgradeLog += logDetails;
				upgradeLog += "\n\n";
				break;
			case 3:
				upgradeLog += MessageFormat.format(
						ProjectUpgradeMessages.ProjectUpgradeLog_Component_Not_Upgraded_No_Replacement_Found,
						originalDeviceName);
				upgradeLog += "\n\n";
				break;
			default:
				break;
			}

		} else {
			// Unlike the other outcomes, this message is appended without a trailing blank line.
			upgradeLog += NLS
					.bind(ProjectUpgradeMessages.ProjectUpgradeLog_CannotMapComponent_Pilz_Library_Unavailable,
							new Object[] { originalDeviceName });
		}

		// The log is shown for every handled component, and the new text is appended after what
		// earlier components wrote.
		commonUpgrade.getUpgradeStatus().setShowLog(true);
		commonUpgrade.getUpgradeStatus().setUpgradeLog(commonUpgrade.getUpgradeStatus().getUpgradeLog() + upgradeLog);
	}

	/**
	 * Produces the strings compared with OperatingModeConfiguration.getHft: "0" for single
	 * channel, "1" otherwise.
	 */
	private String getHftFromConfiguredComponentType(ConfiguredComponentType configuredComponent) {
		if (configuredComponent.isSingleChannelArchitecture()) {
			return "0";
		} else {
			return "1";
		}
	}

	/**
	 * Splits the identifier using underscore (_) as delimiter, example: 1_MODE_PFA and returns the third string in the
	 * split. Here PFA is the Object and is returned.
	 * 
	 * @param identifier
	 * @return Object if identified, or null.
	 */
	private String getObject(String identifier) {
		String Object;

		// String.split drops trailing empty strings. So "1_MODE_" gives two parts and returns
		// null, while "1_MODE__X" returns an empty object.
		String[] split = identifier.split("_");
		if (split.length >= 3) {
			Object = split[2];
			return Object;
		} else {
			return null;
		}

	}

	/**
	 * Indexes the 1.5x mappings by id, which is compared with the full 1_COMP_ identifier.
	 * Duplicate ids keep the last mapping.
	 */
	private Map<String, V15xMapping> getV15xMappingMap() {

		V15xMappings v15xmappings = MappingManager.getInstance().getV15XMappings();
		Map<String, V15xMapping> v15xMappingMap = new HashMap<String, V15xMapping>();
		for (V15xMapping v15xMapping : v15xmappings.getV15xMapping()) {
			v15xMappingMap.put(v15xMapping.getId(), v15xMapping);
		}

		return v15xMappingMap;

	}

	/**
	 * Maps Pilz components of PAScal 1.5x projects using the 1.5x component mapping.
	 * 
	 * @param configuredComponent
	 * @param componentID
	 */
	private void mapV15xComponent(ConfiguredComponentType configuredComponent, String componentID) {

		// An unknown identifier leaves this null, which skips replacement and logs code 3, no
		// replacement found.
		V15xMapping v15xMapping = getV15xMappingMap().get(componentID);
		// Here the component's own name serves as the device name in log messages. The device sets
		// are looked up per document classification below.
		String originalDeviceName = configuredComponent.getName();
		String originalSubsystem = configuredComponent.getProjComponent().getSelectedSubsystemName();
		String originalHFT = getHftFromConfiguredComponentType(configuredComponent);

		String upgradeLog = "";
		String logDetails = "";
		// getPilzDeviceSet below can also throw. A failure at any point replaces the whole entry
		// with the library-unavailable message.
		try {
			DeviceLibrary deviceLibrary = UpgradeUtil.getPilzLibrary();
			Map<String, List<OperatingModeConfiguration>> constraintsMap = getConstraintsMap();

			int code = 3;
			boolean replaced = false;
			if (v15xMapping != null && deviceLibrary != null) {
				MappingProperties mapping = null;

				// Single and dual channel components have separate mapping properties, each with
				// its own mapping code.
				if (configuredComponent.isSingleChannelArchitecture()) {
					mapping = v15xMapping.getSingleChannel();
				} else {
					mapping = v15xMapping.getDualChannel();
				}

				// The code from the mapping file decides the log wording below unless a failed
				// classification resets it to 3.
				code = mapping.getMappingCode();
				replaced = isUpdatingComponent(code);

				if (replaced) {
					List<DocClassification> docClassifications = mapping.getDocClassifications();
					if (docClassifications != null) {
						for (DocClassification docClassification : docClassifications) {
							if (docClassification.getMatClassification().isEmpty()) {
								// this is an error case, we simply ignore the
								// mapping
								code = 3;
								continue;
							}
							// Only the first mat classification is used; its name selects the
							// candidate device set.
							MatClassification matClassification = docClassification.getMatClassification().get(0);

							final Language hardwareLanguage = deviceLibrary.getManufacturer().getLanguage();

							Device device = null;
							UseCase useCase = null;

							// Devices are not matched by part number here. Each device in the set
							// is tried in order, and the first one owning a use case with matching
							// constraints wins.
							for (Device tempDevice : UpgradeUtil.getPilzDeviceSet(matClassification.getName())) {

								// search a use case with same constraints as
								// operating mode
								EList<String> constraints = new BasicEList<String>();
								String operatingModeName = docClassification.getOperatingMode();
								if (!operatingModeName.isEmpty()) {
									// Unlike the 1.6x path, the subsystem and HFT filter applies
									// even to a single configuration; no match leaves the
									// constraints empty.
									List<OperatingModeConfiguration> configList = constraintsMap.get(operatingModeName);
									OperatingModeConfiguration selectedConfig = null;
									for (OperatingModeConfiguration config : configList) {
										if (config.getSubsystem() == null
												|| config.getSubsystem().equals(originalSubsystem)) {
											if (config.getHft() == null || config.getHft().equals(originalHFT)) {
												selectedConfig = config;
												break;
											}
										}
									}
									if (selectedConfig != null) {
										constraints = new BasicEList<String>(selectedConfig.getConstraints());
									}
								} else {
									constraints.add("#ConstraintsNotAvailable");
								}

								for (UseCase tempUseCase : tempDevice.getUseCases().getUseCase()) {
									if (tempUseCase.isSameConstraints(hardwareLanguage, constraints)) {
										useCase = tempUseCase;
										break;
									}
								}

								// the first device with a matching use case is taken
								if (useCase != null) {
									device = tempDevice;
									break;
								}
							}

							if (device != null && useCase != null) {
								DeviceType deviceType = useCase.getParameter().getDeviceType();
								if (deviceType != null) {
									configure(configuredComponent, useCase, device, deviceLibrary);

									logDetails += MessageFormat
											.format(ProjectUpgradeMessages.ProjectUpgradeLog_Component_Upgraded_2,
													originalDeviceName, useCase.getId(hardwareLanguage),
													device.getIdentifier());
									// A successful replacement breaks out before the reset below,
									// so the current code chooses the log wording and later
									// classifications are not tried.
									break;
								}
							}
							// Reached when this classification gave no usable device and use case.
							// The loop continues with the next classification under code 3.
							code = 3;
						}
					} else {
						code = 3;
					}
				}
			}

			// Codes 1, 2, 4 and 5 write the upgrade details followed by a note on how the
			// replacement was chosen. Code 3 reports no replacement, whatever logDetails holds.
			switch (code) {
			case 0:
				// operating mode is found
				upgradeLog += logDetails;
				upgradeLog += "\n\n";
				break;
			case 1:
				// lowest safety mode
				upgradeLog += logDetails + "\n";
				upgradeLog += ProjectUpgradeMessages.ProjectUpgradeLog_Component_Upgraded_With_Lowest_Safety_Mode;
				upgradeLog += "\n\n";
				break;
			case 2:
				// device from similars
				upgradeLog += logDetails + "\n";
				upgradeLog += ProjectUpgradeMessages.ProjectUpgradeLog_Component_Upgraded_With_One_From_Similar_Components;
				upgradeLog += "\n\n";
				break;
			case 3:
				upgradeLog += MessageFormat.format(
						ProjectUpgradeMessages.ProjectUpgradeLog_Component_Not_Upgraded_No_Replacement_Found,
						originalDeviceName);
				upgradeLog += "\n\n";
				break;
			case 4:
				// device need additional elements
				upgradeLog += logDetails + "\n";
				upgradeLog += MessageFormat
						.format(ProjectUpgradeMessages.ProjectUpgradeLog_Component_Upgraded_but_needs_additional_elements,
								originalDeviceName);
				upgradeLog += "\n\n";
				break;
			case 5:
				// most common operating mode
				upgradeLog += logDetails + "\n";
				upgradeLog += ProjectUpgradeMessages.ProjectUpgradeLog_Component_Upgraded_With_Most_Common_Operating_Mode;
				upgradeLog += "\n\n";
				break;
			default:
				// For codes outside 0 to 5, a replacing mapping logs only the details. Otherwise a
				// could-not-determine message is written without a trailing blank line.
				if (replaced) {
					upgradeLog += logDetails;
					upgradeLog += "\n\n";
					break;
				}
				upgradeLog += MessageFormat.format(
						ProjectUpgradeMessages.ProjectUpgradeLog_Component_Not_Upgraded_Could_Not_Determine_Replacement,
						originalDeviceName);
				break;
			}
		} catch (LibraryException e) {
			e.printStackTrace();
			// Assigning rather than appending discards any text built before the exception.
			upgradeLog = NLS.bind(
					ProjectUpgradeMessages.ProjectUpgradeLog_CannotMapComponent_Pilz_Library_Unavailable,
					new Object[] { originalDeviceName });
		}

		commonUpgrade.getUpgradeStatus().setShowLog(true);
		commonUpgrade.getUpgradeStatus().setUpgradeLog(commonUpgrade.getUpgradeStatus().getUpgradeLog() + upgradeLog);
	}

	/**
	 * Looks up the type of a mapping code in the component mapping file manager. Types 0 and 2
	 * always count as replacing, type 1 replaces unless the code is 3, and any other type means no
	 * replacement.
	 */
	private boolean isUpdatingComponent(int code) {
		boolean replaced = false;
		int type = ComponentMappingFileManager.getInstance().getMappingType(code);
		switch (type) {
		case 0:
			replaced = true;
			break;
		case 1:
			// mapping code 3 means no replacement exists
			if (code != 3) {
				replaced = true;
			}
			break;
		case 2:
			replaced = true;
			break;
		}
		return replaced;
	}
}
