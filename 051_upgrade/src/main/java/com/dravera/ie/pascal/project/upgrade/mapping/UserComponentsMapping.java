/*
 * Maps a configured component onto a device from its user device library, but only for projects
 * whose version value is at least V150 and below V170. mapUserComponents reads the version from
 * the shared CommonUpgrade status and calls mapUserComponent. That method loads the library and
 * the device set named by the selected device through the library service, and picks one use case
 * per device. It hands the first usable one to the configure method that this class inherits, then
 * appends a success or no-replacement line to the shared upgrade log. If either library lookup
 * throws, the component is left as it was and nothing is logged.
 */
package com.dravera.ie.pascal.project.upgrade.mapping;

import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageConstraint;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.upgrade.service.LibraryServiceConsumer;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectVersion;
import com.dravera.ie.pascal.project.upgrade.impl.CommonUpgrade;
import com.dravera.ie.pascal.project.upgrade.resources.ProjectUpgradeMessages;
import com.dravera.ie.pascal.project.util.ProjectUtil;

import java.text.MessageFormat;

import org.eclipse.emf.common.util.EList;

public class UserComponentsMapping extends LibraryComponentsMapping {
	/**
	 * Shared upgrade context: it supplies the project version and holds the accumulated upgrade
	 * log and the show-log flag.
	 */
	private final CommonUpgrade commonUpgrade;

	public UserComponentsMapping(final CommonUpgrade commonUpgrade) {
		this.commonUpgrade = commonUpgrade;
	}

	public void mapUserComponents(final ConfiguredComponentType config) {
		final int projectVersion = commonUpgrade.getUpgradeStatus()
				.getProjectVersion().getValue();
		// The range is half-open, so a project at exactly V170 returns here without touching
		// config or the log.
		if (projectVersion >= ProjectVersion.V150.getValue()
				&& projectVersion < ProjectVersion.V170.getValue())
			mapUserComponent(config);
	}

	private void mapUserComponent(final ConfiguredComponentType config) {
		String log = "";
		String upgradeComponentMessage = "";
		DeviceLibrary userLibrary = null;
		final String selectedDeviceName = config.getProjComponent()
				.getSelectedDeviceName();
		final String deviceId = config.getProjComponent().getSelectedDeviceId();
		EList<Device> deviceSet = null;
		// Both lookups sit in one try, so a LibraryException from either one clears both values
		// and the block below is skipped.
		try {
			userLibrary = getUserLibrary(config.getProjComponent());
			if (userLibrary != null) {
				deviceSet = getUserDeviceSet(config.getProjComponent(),
						selectedDeviceName);
			}
		} catch (final LibraryException e) {
			// ignore the exceptions
			userLibrary = null;
			deviceSet = null;
			e.printStackTrace();
		}
		// A null library, returned when ProjectUtil finds no library defined, also skips logging.
		if (userLibrary != null && deviceSet != null) {
			// Stays true until some device has been configured through a use case that has a
			// device type.
			boolean isComponentNotUpgraded = true;
			final Language userLanguage = userLibrary.getManufacturer()
					.getLanguage();
			for (final Device device : deviceSet) {
				final EList<UseCase> useCaseSet = device.getUseCases()
						.getUseCase();
				UseCase chosenUseCase = null;
				// A single use case is taken without checking its constraints. With several, the
				// first whose hierarchy1 key equals the selected device id wins. For example, with
				// deviceId "B" and use cases keyed none, "A", "B", the third is chosen. With no
				// use cases at all, nothing is chosen.
				if (useCaseSet.size() == 1) {
					chosenUseCase = useCaseSet.get(0);
				} else {
					for (final UseCase useCase : useCaseSet) {
						final Constraints constraints = useCase
								.getConstraints();
						final LanguageConstraint hierarchy1 = constraints
								.getHierarchy1();
						if (hierarchy1 != null
								&& hierarchy1.getKey().equals(deviceId)) {
							chosenUseCase = useCase;
							break;
						}

					}
				}
				if (chosenUseCase != null) {
					final DeviceType deviceType = chosenUseCase.getParameter()
							.getDeviceType();
					// A chosen use case without a device type is passed over, and the loop goes on
					// to the next device.
					if (deviceType != null) {
						configure(config, chosenUseCase, device, userLibrary);
						isComponentNotUpgraded = false;
						upgradeComponentMessage += MessageFormat
								.format(ProjectUpgradeMessages.ProjectUpgradeLog_Component_Upgraded_2,
										selectedDeviceName,
										chosenUseCase.getId(userLanguage),
										device.getIdentifier());
						// Stopping at the first configured device means the message holds exactly
						// one upgraded entry.
						break;
					}
				}

			}
			// Either branch ends the entry with a blank line, so entries from several components
			// stay apart in the log.
			if (!isComponentNotUpgraded) {
				log += upgradeComponentMessage;
				log += "\n\n";
			} else {
				log += MessageFormat
						.format(ProjectUpgradeMessages.ProjectUpgradeLog_Component_Not_Upgraded_No_Replacement_Found,
								selectedDeviceName);
				log += "\n\n";
			}

			commonUpgrade.getUpgradeStatus().setShowLog(true);
			// The new text is appended to the existing log, so entries written earlier are kept.
			commonUpgrade.getUpgradeStatus().setUpgradeLog(
					commonUpgrade.getUpgradeStatus().getUpgradeLog() + log);
		}
	}

	/**
	 * Looks up the whole LIBRARY element by manufacturer, library name and version, with no
	 * element name. It returns null when no library is defined for the component.
	 */
	private DeviceLibrary getUserLibrary(
			final ProjComponentType projComponentType) throws LibraryException {
		if (ProjectUtil.isLibraryDefined(projComponentType)) {
			return (DeviceLibrary) LibraryServiceConsumer.getLibraryService()
					.getLibraryElement(
							projComponentType.getDeviceManufacturerName(),
							projComponentType.getDeviceLibraryName(),
							projComponentType.getDeviceLibraryVersion(),
							ElementType.LIBRARY, null);
		}
		return null;
	}

	private EList<Device> getUserDeviceSet(
			final ProjComponentType projComponentType,
			final String selectedDeviceName) throws LibraryException {
		// Asks the library service for the DEVICESET element named by the selected device name;
		// the caller treats a null result like a failed lookup.
		final EList<Device> deviceSet = (EList<Device>) LibraryServiceConsumer
				.getLibraryService().getLibraryElement(
						projComponentType.getDeviceManufacturerName(),
						projComponentType.getDeviceLibraryName(),
						projComponentType.getDeviceLibraryVersion(),
						ElementType.DEVICESET, selectedDeviceName);
		return deviceSet;
	}

}
