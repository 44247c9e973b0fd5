/*
 * Builds a new project ConfiguredComponentType from a ConfiguredComponentTypeModel. It copies the
 * project standard, an architecture name derived from the use case, the subsystem name, the number
 * of operations and the demand mode, and it copies the safety settings only when the model is
 * marked as configured. A ProjComponentType is attached that holds a copy of the chosen device.
 * That component is filled either from the device's manufacturer (library data, use-case
 * constraint keys and a language reduced to that device) or copied from a ProjComponentType that
 * already contains the device. Callers reach the logic through a lazily created shared instance.
 */
package com.dravera.ie.pascal.project.util.model;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectFactory;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class ConfiguredComponentTypeModelUtil {

	/**
	 * Created on the first getInstance call and returned unchanged by every later call.
	 */
	private static ConfiguredComponentTypeModelUtil instance;

	private ConfiguredComponentTypeModelUtil() {
	}

	public static ConfiguredComponentTypeModelUtil getInstance() {
		if (instance == null) {
			instance = new ConfiguredComponentTypeModelUtil();
		}

		return instance;
	}

	/*
	 * returns ConfiguredComponentType created from given ConfiguredComponentTypeModel
	 */
	public ConfiguredComponentType getConfiguredComponentType(final ConfiguredComponentTypeModel configuredComponentTypeModel) {
		final ConfiguredComponentType configuredComponentType = this.createConfiguredComponentType();
		configuredComponentType.setProjectStandard(configuredComponentTypeModel.getProjectStandard());
		// A single-channel use case gives "Single_Channel_(1oo1)"; any other use case gives the
		// dual-channel name.
		this.applyArchitecture(configuredComponentTypeModel.getUseCase(),configuredComponentType);

		final UseCase useCase = configuredComponentTypeModel.getUseCase();
		configuredComponentType.setSrpClassificationName(useCase.getSubsystemName());

		this.applyProjComponent(configuredComponentTypeModel.isProperties(), configuredComponentType,
				configuredComponentTypeModel.getDevice(), useCase);

		configuredComponentType.setNumberOfOperations(configuredComponentTypeModel.getNumberOfOperations());
		final String demandMode = configuredComponentTypeModel.getDemandMode();
		// A null demand mode leaves whatever value the factory-created object already has.
		if (demandMode != null) {
			configuredComponentType.setDemandMode(demandMode);
		}

		// When the model is not configured, all six safety settings below keep the values of the
		// freshly created object.
		if (configuredComponentTypeModel.isConfigured()) {
			configuredComponentType.setCrossShortDetection(configuredComponentTypeModel.isCrossShortDetection());
			configuredComponentType.setWiringFaultExclusion(configuredComponentTypeModel.isFaultExclusion());
			configuredComponentType.setElectroMechanicalSwitch(configuredComponentTypeModel.isElectroMechanicalSwitch());
			configuredComponentType.setDiagnosticCoverage(configuredComponentTypeModel.getDiagnosticCoverage());
			configuredComponentType.setIsCategory2(configuredComponentTypeModel.isCategory2());
			configuredComponentType.setChannelNo(configuredComponentTypeModel.getChannelNumber());
		}
		return configuredComponentType;
	}

	private ConfiguredComponentType createConfiguredComponentType() {
		return ProjectFactory.eINSTANCE.createConfiguredComponentType();
	}

	private void applyArchitecture(final UseCase useCase, final ConfiguredComponentType configuredComponentType) {
			if (useCase.isSingleChannelArchitecture()) {
				configuredComponentType.setArchName("Single_Channel_(1oo1)");
			} else {
				configuredComponentType.setArchName("Dual_Channel_(1oo2)");
			}
	}

	private void applyProjComponent(final boolean properties, final ConfiguredComponentType configuredComponentType,
			final Device configuredDevice, final UseCase useCase) {

		// This copy, not the configured device itself, is what ends up set on the component.
		final Device selectedDevice = EcoreUtil.copy(configuredDevice);
		Object relatedContainer = null;
		// With properties set, a direct ProjComponentType container is reused; otherwise, and
		// whenever properties is false, the root container (for example a DeviceLibrary) decides
		// how the component is filled.
		if (properties) {
			relatedContainer = configuredDevice.eContainer();
			if (!(relatedContainer instanceof ProjComponentType)) {
				relatedContainer = EcoreUtil.getRootContainer(configuredDevice);
			}
		} else {
			relatedContainer = EcoreUtil.getRootContainer(configuredDevice);
		}

		if (relatedContainer != null) {
			// If the container is neither a library, a manufacturer nor a ProjComponentType, this
			// empty component still receives the device and is attached.
			ProjComponentType projComponentType = ProjectFactory.eINSTANCE.createProjComponentType();
			if (relatedContainer instanceof DeviceLibrary) {
				// A library root is swapped for its manufacturer so that both cases fall into the
				// manufacturer branch below.
				relatedContainer = ((DeviceLibrary) relatedContainer).getManufacturer();
			}
			if (relatedContainer instanceof Manufacturer) {
				final Manufacturer selectedManufacturer = (Manufacturer) relatedContainer;
				// The manufacturer's language is copied as the source for the selected device's
				// references, which are then placed into a new, separate Language.
				final Language oldLanguage = EcoreUtil.copy(selectedManufacturer.getLanguage());
				projComponentType.setDeviceManufacturerName(selectedManufacturer.getName());
				projComponentType.setDeviceLibraryName(selectedManufacturer.getDBFileName());
				projComponentType.setDeviceLibraryVersion(selectedManufacturer.getVersion());

				// clear selectedConstraints for purpose avoid adding of duplicate entries on given original list
				projComponentType.getSelectedConstraints().clear();
				// all the constraints of the use case are put to the newly created projComp
				projComponentType.getSelectedConstraints().addAll(useCase.getConstraintsKeyAsList());

				projComponentType.setSelectedDeviceId(selectedDevice.getIdentifier());

				// copy only selected device language references
				final Language newLanguage = (Language) LanguageModelUtil.createLanguage();
				DeviceModelUtil.copyDeviceLanguageReferences(selectedDevice, oldLanguage, newLanguage);
				projComponentType.setLanguage(newLanguage);
				// Must run after the language references are copied, because the name is looked up
				// in newLanguage.
				projComponentType.setSelectedDeviceName(DeviceModelUtil.getDeviceName(newLanguage, selectedDevice.getName()));
			} else if (relatedContainer instanceof ProjComponentType) {
				// The copy keeps the existing manufacturer, library, constraint and language data,
				// and only its device is replaced by the fresh copy.
				projComponentType = EcoreUtil.copy((ProjComponentType) relatedContainer);
			}

			// finally set the selected device
			projComponentType.setDevice(selectedDevice);

			configuredComponentType.setProjComponent(projComponentType);
		}
	}
}
