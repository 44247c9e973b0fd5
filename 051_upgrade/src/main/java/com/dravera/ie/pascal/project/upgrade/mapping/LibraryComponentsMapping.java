/*
 * Holds the step, used by both the bus link and the generic mapping, that rewrites a configured
 * component to a chosen library device and use case, including its device, language, library
 * identity, selected id, name and constraints.
 */
package com.dravera.ie.pascal.project.upgrade.mapping;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Common components mapping functionality
 */
public class LibraryComponentsMapping {

    /**
     * configure component using use case from library
     */
    protected void configure(ConfiguredComponentType config, UseCase targetUseCase, Device device, DeviceLibrary library) {
        // Classification and architecture names come from the target use case and replace what the
        // old project stored.
        config.setSrpClassificationName(targetUseCase.getSubsystemName());
        config.setArchName(targetUseCase.getInternalArchitecture());

        ProjComponentType projComponent = config.getProjComponent();
        Language newProjectLanguage = (Language) LanguageModelUtil.createLanguage();

        // The device and the library language are copied, so the project component holds its own
        // copies instead of the library's objects.
        Device newDevice = EcoreUtil.copy(device);

        DeviceModelUtil.copyDeviceLanguageReferences(newDevice, EcoreUtil.copy(library.getManufacturer()
                .getLanguage()), newProjectLanguage);

        projComponent.setDevice(newDevice);
        projComponent.setLanguage(newProjectLanguage);

        projComponent.setDeviceManufacturerName(library.getManufacturer().getName());
        projComponent.setDeviceLibraryName(library.getManufacturer().getDBFileName());
        projComponent.setDeviceLibraryVersion(library.getManufacturer().getVersion());

        projComponent.setSelectedDeviceId(device.getIdentifier());
        // The display name is resolved through the new project language rather than the library
        // language.
        projComponent.setSelectedDeviceName(DeviceModelUtil.getDeviceName(newProjectLanguage, newDevice.getName()));

        // Clearing first makes the constraints exactly those of the target use case, with none
        // left over from the old component.
        projComponent.getSelectedConstraints().clear();
        projComponent.getSelectedConstraints().addAll(
                EcoreUtil.copy(targetUseCase).getConstraintsKeyAsList());
    }

}
