/*
 * Describes format version 109, which adds three MBX feature ids, keeps the same disallowed ids as
 * version 107, and reports a file format size of 18. It inherits the version-107 feature checks
 * through super.isUsingFeature and scans module lists for its own three ids only when that call
 * returns false. Upgrades go to 115 and downgrades to 107, both through genericUpgradeDowngrade.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class Version109Manager extends Version107Manager {

    private static final long serialVersionUID = -257418266502765321L;
    /**
     * Separate from Version107Manager's private field of the same name, so creating this object
     * leaves Version107Manager.getInstance to build its own.
     */
    private static Version109Manager instance;

    /**
     * Version107Manager's constructor runs first, fills both sets with its own values and calls
     * buildUpCompleteFeaturesList. The assignments below replace those values, and the call at the
     * end repeats it with the version-109 sets.
     */
    public Version109Manager() {
        newFeaturesForVersion = ImmutableSet.of(
                FeatureId.MBX_ANALOG_MODULES_FEATURE,
                FeatureId.MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_V2_3_FEATURE,
                FeatureId.MBX_RHS_MOTION_MONITORING_MODULE_EF2MM_V2_3_FEATURE
        );
        // Holds the same 28 entries, in the same order, as the list in Version107Manager; editing
        // one list does not change the other.
        featuresNotAllowed = ImmutableSet.of(
                FeatureId.BURNER_MANAGEMENT_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
                FeatureId.MO4P_FEATURE,
                FeatureId.MO2P_FEATURE,
                FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
                FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE,
                FeatureId.INPUT_MODULE_FEATURE,
                FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
                FeatureId.STANDARD_INPUT_MODULE_FEATURE,
                FeatureId.ANALOG_MODULES_FEATURE,
                FeatureId.MO5P_FEATURE,
                FeatureId.CASCADING_FEATURE,
                FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,
                FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
                FeatureId.PVIS_ACTIVATED_FEATURE,
                FeatureId.VIRTUAL_FIELDBUS_FEATURE,
                FeatureId.MXP_LINK_MODULES_FEATURE,
                FeatureId.MXP_INTERFACE_MODULE_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
                FeatureId.TWO_HAND_BUTTON_WITH_BOUNCE_FEATURE,
                FeatureId.SEC_MODULE_FEATURE
        );
        buildUpCompleteFeaturesList();
    }

    /**
     * Creates the object lazily on the first call; the return type is FileFormat, so callers
     * needing Version109Manager must cast.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new Version109Manager();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 109;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager tableManager, ModulePosition modulePos, FeatureId requestedFeature) {
        // Check the features of earlier versions first
        if (super.isUsingFeature(tableManager, modulePos, requestedFeature)) {
            return true;
        }
        // Reached only when the version-107 chain answers false. For example, Version107Manager's
        // switch has no case for MBX_ANALOG_MODULES_FEATURE, so unless an earlier version reports
        // it, the analog scan below decides.
        switch (requestedFeature) {
            case MBX_ANALOG_MODULES_FEATURE:
                //true if there exists an analogue module in the configuration, otherwise false.
                return ModuleFilters.anyMatch3(tableManager.getCompleteModulesList(), ModuleFilters.isAnalogModule);
            case MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_V2_3_FEATURE:
                // Unlike the analog case, this check and the next read the right-hand-side modules
                // through getHardwareModuleManager rather than from the complete module list.
                return ModuleFilters.anyMatch3(tableManager.getHardwareModuleManager().getRightHandSideModules(), ModuleFilters.isBusModule);
            case MBX_RHS_MOTION_MONITORING_MODULE_EF2MM_V2_3_FEATURE:
                return ModuleFilters.anyMatch3(tableManager.getHardwareModuleManager().getRightHandSideModules(), ModuleFilters.isEf2mmModule);
            // Any other id ends as false, including DUAL_POLE_OUTPUT_MODULE_FEATURE when the super
            // call did not report it.
            default:
                break;
        }
        // Otherwise not in use
        return false;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager tableManager) {
        return genericUpgradeDowngrade(tableManager, 107);
    }

    @Override
    public byte getFileFormatSize() {
        // Version107Manager has no override of this method, so version 107 reports whatever its
        // superclass chain returns.
        return 18;
    }

    @Override
    public int getPreviousVersion() {
        return 107;
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager tableManager) {
        return genericUpgradeDowngrade(tableManager, 115);
    }

}
