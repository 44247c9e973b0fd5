/*
 * Moves bus link components of projects saved from V150 up to, but not including, V170 onto a
 * device and use case from the bus link library. mapBusLinkComponents is the entry point: it
 * checks the project version and the "4_MODE_" prefix of the selected device id, then hands the
 * component to mapV16xComponent. That method loads the library and the devices matching the
 * component's selected device name. It configures the component only when exactly one device with
 * exactly one use case is found. Every outcome appends its text to the upgrade log shared through
 * CommonUpgrade and turns on log display.
 */
package com.dravera.ie.pascal.project.upgrade.mapping;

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
import com.dravera.ie.pascal.project.upgrade.resources.ProjectUpgradeMessages;

import java.text.MessageFormat;

import org.eclipse.emf.common.util.EList;

/**
 * Mapping bus link components from V150 and V160 to V170
 */
public class BusLinkComponentsMapping extends LibraryComponentsMapping {
    /**
     * Shared upgrade context: supplies the project version being upgraded and holds the upgrade
     * log that every mapping appends to.
     */
    private final CommonUpgrade commonUpgrade;

    public BusLinkComponentsMapping(CommonUpgrade commonUpgrade) {
        this.commonUpgrade = commonUpgrade;
    }

    /**
     * search and map bus link components from V150 or V160 project file to V170 use case
     */
    public boolean mapBusLinkComponents(ConfiguredComponentType config) {
        int projectVersion = commonUpgrade.getUpgradeStatus().getProjectVersion().getValue();

        // V150 and V160 pass this range check, while V170 and later do not, since the upper bound
        // is exclusive.
        if (projectVersion >= ProjectVersion.V150.getValue() && projectVersion < ProjectVersion.V170.getValue()) {
            String operatingModeId = config.getProjComponent().getSelectedDeviceId();

            if (operatingModeId != null && operatingModeId.startsWith("4_MODE_")) {
               mapV16xComponent(config, operatingModeId);
               // True means the component was claimed as bus link even if no replacement was
               // found, because the outcome is reported only in the log.
               return true;
            }
        }

        return false;
    }

    /**
     * map V150 or V160 BusLink component to V170
     */
    private void mapV16xComponent(ConfiguredComponentType config, String operatingModeId) {
        // logMessage collects what is finally appended to the log; upgradeMessage holds the
        // success text until the outcome is known.
        String logMessage = "";
        String upgradeMessage = "";

        DeviceLibrary library = null;
        String selectedDeviceName = config.getProjComponent().getSelectedDeviceName();
        EList<Device> devices = null;

        // A library error is printed and leaves both values null, so nothing is configured and a
        // library-unavailable log entry is written.
        try {
            library = UpgradeUtil.getBusLinkLibrary();
            // Devices are looked up by the component's selected device name, not by its operating
            // mode id.
            devices = UpgradeUtil.getBusLinkDeviceSet(selectedDeviceName);
        } catch (LibraryException e) {
            library = null;
            devices = null;
            e.printStackTrace();
            commonUpgrade.getUpgradeStatus().setShowLog(true);
            commonUpgrade.getUpgradeStatus().setUpgradeLog(commonUpgrade.getUpgradeStatus().getUpgradeLog()
                    + MessageFormat.format(ProjectUpgradeMessages.ProjectUpgradeLog_CannotMapComponent_Pilz_Library_Unavailable,
                            selectedDeviceName)
                    + "\n\n");
        }

        if (library != null && devices != null) {
            // 3 stands for "no replacement found" and is reset to 0 only after configure succeeds,
            // so every path that does not configure ends in the not-upgraded message.
            int mapCode = 3;

            // only a single matching device with a single use case is mapped
            if (devices.size() == 1) {
                Device device = devices.get(0);
                Language libraryLanguage = library.getManufacturer().getLanguage();

                // A device with several use cases is left unmapped here, because there is no rule
                // for choosing among them.
                if (device.getUseCases().getUseCase().size() == 1) {

                    UseCase useCase = device.getUseCases().getUseCase().get(0);

                    if (useCase != null) {
                        DeviceType deviceType = useCase.getParameter().getDeviceType();

                        if (deviceType != null) {
                            // Inherited from LibraryComponentsMapping; writes the chosen use case,
                            // device and library into the configured component.
                            configure(config, useCase, device, library);
                            upgradeMessage += MessageFormat.format(
                                    ProjectUpgradeMessages.ProjectUpgradeLog_Component_Upgraded_2, selectedDeviceName,
                                    useCase.getId(libraryLanguage), device.getIdentifier());
                            mapCode = 0;                        
                        }
                    }
                }
            }

            // Example: if two devices match the name, mapCode stays 3 and the log records that no
            // replacement was found.
            switch (mapCode) {
                case 0:
                    logMessage += upgradeMessage;
                    logMessage += "\n\n";
                    break;
                case 3:
                    logMessage += MessageFormat.format(ProjectUpgradeMessages.ProjectUpgradeLog_Component_Not_Upgraded_No_Replacement_Found,
                            selectedDeviceName);
                    logMessage += "\n\n";
                    break;
                default:
                    break;
            }

            // Runs for success and failure alike, so the user always sees the outcome of a claimed
            // component.
            commonUpgrade.getUpgradeStatus().setShowLog(true);
            commonUpgrade.getUpgradeStatus().setUpgradeLog(commonUpgrade.getUpgradeStatus().getUpgradeLog() + logMessage);
        }
    }
}
