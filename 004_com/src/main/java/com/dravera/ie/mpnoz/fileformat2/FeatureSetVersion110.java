/*
 * Defines file format 110 as a subclass of version 108. It adds a single feature for analog
 * modules and drops ANALOG_MODULES_FEATURE from the not-allowed set. The constructor builds the
 * complete list from these two sets. isUsingFeature defers to the parent chain before scanning the
 * complete module list. downgrade derives its target from getPreviousVersion, while upgrade
 * converts to 111.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class FeatureSetVersion110 extends FeatureSetVersion108 {

    private static final long          serialVersionUID = 2617411567004526837L;
    // singleton
    private static FeatureSetVersion110 instance;

    /**
     * Returns one lazily created instance; the public constructor still permits direct
     * construction.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new FeatureSetVersion110();
        }
        return instance;
    }


    // Features part
    public FeatureSetVersion110() {
        // A single new feature, which the MBX_ANALOG_MODULES_FEATURE case in isUsingFeature
        // detects.
        newFeaturesForVersion = ImmutableSet.of(FeatureId.MBX_ANALOG_MODULES_FEATURE);
        // Identical to the set in version 108, except that ANALOG_MODULES_FEATURE is no longer
        // listed.
        featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
                FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE, FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
                FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE, FeatureId.INPUT_MODULE_FEATURE,
                FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE, FeatureId.STANDARD_INPUT_MODULE_FEATURE,
                FeatureId.MO5P_FEATURE, FeatureId.CASCADING_FEATURE,
                FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE, FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, FeatureId.MXP_LINK_MODULES_FEATURE,
                FeatureId.MXP_INTERFACE_MODULE_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE, FeatureId.SEC_MODULE_FEATURE,
                FeatureId.CLOSED_MACRO_BLOCKS_FEATURE);

        // Called after both sets are assigned so that it uses this version's values.
        buildUpCompleteFeaturesList();
    }

    @Override
    public int getVersion() {
        return 110;
    }

    /**
     * Return true if the feature is being used but only depending on the current version.
     * 
     * @param tableManagerToCheck
     *            the sft3 configuration to check.
     * @param position
     *            the module position to check for the feature.
     * @param feature
     *            the feature to check.
     * @return true if the feature is used, false otherwise.
     */
    @Override
    public boolean isUsingFeature(ProgramTableManager tableManagerToCheck, ModulePosition position,
            FeatureId feature) {
        // Features from parent versions are checked first, so a true from them short-circuits the
        // switch.
        if (super.isUsingFeature(tableManagerToCheck, position, feature)) {
            return true;
        }
        switch (feature) {
            // normal features
            case MBX_ANALOG_MODULES_FEATURE:
                // Unlike the checks in version 108, this one searches the complete module list,
                // not only one side or the fieldbus modules.
                return ModuleFilters.anyMatch3(
                        tableManagerToCheck.getCompleteModulesList(),
                        ModuleFilters.isAnalogModule);
            default:
                return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager managerToDowngrade) {
        // The target comes from getPreviousVersion, which returns 108, so changing that method
        // also changes where downgrade leads.
        return genericUpgradeDowngrade(managerToDowngrade, getPreviousVersion());
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager managerToUpgrade) {
        // Converts forward to format 111.
        return genericUpgradeDowngrade(managerToUpgrade, 111);
    }

    @Override
    public int getPreviousVersion() {
        return 108;
    }
}
