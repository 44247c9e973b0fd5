/*
 * Moves generic components of projects saved from V150 up to, but not including, V170 onto devices
 * and use cases from the generic library. A component is claimed only when its selected device id
 * starts with "3_MODE_" and its recorded library details equal the generic library's manufacturer.
 * For each device matched by the selected device name, a use case is chosen by comparing
 * constraints. A device with a single use case gets a placeholder constraint. Otherwise the
 * constraints come from the generic mappings held by MappingManager, keyed by operating mode id.
 * The result is appended to the upgrade log shared through CommonUpgrade, and log display is
 * switched on.
 */
package com.dravera.ie.pascal.project.upgrade.mapping;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectVersion;
import com.dravera.ie.pascal.project.upgrade.generic.mapping.model.GenericMappings;
import com.dravera.ie.pascal.project.upgrade.generic.mapping.model.GenericOperatingModeToConstraints;
import com.dravera.ie.pascal.project.upgrade.impl.CommonUpgrade;
import com.dravera.ie.pascal.project.upgrade.resources.ProjectUpgradeMessages;
import com.dravera.ie.pascal.project.util.ProjectUtil;

import java.text.MessageFormat;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public class GenericComponentsMapping extends LibraryComponentsMapping{

  /**
   * Shared upgrade context providing the project version and the accumulated upgrade log.
   */
  private final CommonUpgrade commonUpgrade;
  private static final ApplicationLogger logger = ApplicationLogger.getLogger(GenericComponentsMapping.class);

  public GenericComponentsMapping(CommonUpgrade commonUpgrade) {
    this.commonUpgrade = commonUpgrade;
  }

  public boolean mapGenericComponents(ConfiguredComponentType config) {
    int projectVersion = commonUpgrade.getUpgradeStatus().getProjectVersion().getValue();

    if (projectVersion >= ProjectVersion.V150.getValue() && projectVersion < ProjectVersion.V170.getValue()) {

      ProjComponentType projComponent = config.getProjComponent();
      String operatingModeId = projComponent.getSelectedDeviceId();

      // Returns true once mapping was attempted, whether or not a replacement was found; the
      // outcome is only logged.
      if (isMapGenericV16xComponent(operatingModeId, projComponent)) {
        mapV16xComponent(config, operatingModeId);
        return true;
      }
    }

    return false;
  }

  private boolean isMapGenericV16xComponent(String operatingModeId, ProjComponentType projComponent) {
    // The prefix check comes first, so the generic library is loaded only for candidate ids; a
    // library failure makes the component count as not generic.
    boolean isOperatingModeIdMatchesManufacturer = operatingModeId != null && operatingModeId.startsWith("3_MODE_");
    if (isOperatingModeIdMatchesManufacturer) {
      try {
        DeviceLibrary genericLibrary = UpgradeUtil.getGenericLibrary();
        return ProjectUtil.isLibraryDetailsEqual(projComponent, genericLibrary.getManufacturer());
      } catch (LibraryException e) {
        logger.logError(e.getMessage(), e);
        return false;
      }
    } else {
      return false;
    }
  }

  private void mapV16xComponent(ConfiguredComponentType config, String operatingModeId) {
    String logMessage = "";
    String upgradeMessage = "";

    DeviceLibrary library = null;
    String selectedDeviceName = config.getProjComponent().getSelectedDeviceName();
    EList<Device> devices = null;

    // On a library error both values stay null, so the block below is skipped and only the
    // library-unavailable entry is logged.
    try {
      library = UpgradeUtil.getGenericLibrary();
      devices = UpgradeUtil.getGenericDeviceSet(selectedDeviceName);
    } catch (LibraryException e) {
      library = null;
      devices = null;
      logger.logError(e.getMessage(), e);
      commonUpgrade.getUpgradeStatus().setShowLog(true);
      commonUpgrade.getUpgradeStatus().setUpgradeLog(commonUpgrade.getUpgradeStatus().getUpgradeLog()
              + MessageFormat.format(ProjectUpgradeMessages.ProjectUpgradeLog_CannotMapComponent_Pilz_Library_Unavailable, selectedDeviceName)
              + "\n\n");
    }

    if (library != null && devices != null) {
      int mapCode = 3;

      // The library language is needed both for matching constraints and for printing the use case
      // id.
      Language libraryLanguage = library.getManufacturer().getLanguage();

      // Every matching device is processed; when several find a use case, configure is called for
      // each in turn and each success message is concatenated.
      for (Device device : devices) {

        // A fresh constraint list per device keeps one device's constraints from leaking into the
        // next.
        EList<String> constraints = new BasicEList<String>();

        if (device.getUseCases().getUseCase().size() == 1) {
          // A single use case needs no disambiguation, so the marker constraint is passed to the
          // comparison instead of real constraints.
          constraints.add("#ConstraintsNotAvailable");
        } else {
          // If no generic mappings are loaded, an empty list is iterated and the constraints stay
          // empty.
          GenericMappings genericMappings = MappingManager.getInstance().getGenericMappings();
          for (GenericOperatingModeToConstraints genericMapping : genericMappings == null
                  ? new BasicEList<GenericOperatingModeToConstraints>() : genericMappings.getGenericOperatingModeToConstraints()) {
            // The first mapping whose operating mode name equals the id wins; its constraints are
            // copied into a new list.
            if (genericMapping.getOperatingModeName().equals(operatingModeId)) {
              constraints = new BasicEList<String>(genericMapping.getConstraints());
              break;
            }
          }
        }

        UseCase selectedUseCase = null;

        // The first use case whose constraints match in the library language is chosen; if none
        // match, the device is skipped.
        for (UseCase useCase : device.getUseCases().getUseCase()) {
          if (useCase.isSameConstraints(libraryLanguage, constraints)) {
            selectedUseCase = useCase;
            break;
          }
        }

        if (selectedUseCase != null) {
          DeviceType deviceType = selectedUseCase.getParameter().getDeviceType();

          if (deviceType != null) {

            configure(config, selectedUseCase, device, library);

            upgradeMessage += MessageFormat.format(ProjectUpgradeMessages.ProjectUpgradeLog_Component_Upgraded_2,
                    selectedDeviceName, selectedUseCase.getId(libraryLanguage), device.getIdentifier());

            mapCode = 0;
          }
        }
      }

      // Example: with zero devices or no matching use case, mapCode stays 3 and the not-upgraded
      // message is logged.
      switch (mapCode) {
        case 0:
          logMessage += upgradeMessage;
          logMessage += "\n\n";
          break;
        case 3:
          logMessage += MessageFormat.format(ProjectUpgradeMessages.ProjectUpgradeLog_Component_Not_Upgraded_No_Replacement_Found, selectedDeviceName);
          logMessage += "\n\n";
          break;
        default:
          break;
      }

      // Log display is enabled for both outcomes so the user sees what happened to each claimed
      // component.
      commonUpgrade.getUpgradeStatus().setShowLog(true);
      commonUpgrade.getUpgradeStatus().setUpgradeLog(commonUpgrade.getUpgradeStatus().getUpgradeLog() + logMessage);
    }
  }
}
