/*
 * Defines file format 108 on top of FeatureSetV106. The constructor declares three new features
 * and a fixed not-allowed set, then builds the complete feature list from both. isUsingFeature
 * asks the parent chain first and then inspects the ProgramTableManager for the three new
 * features. upgrade and downgrade pass the manager to genericUpgradeDowngrade with targets 110 and
 * 106.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

/**
 * The file format version 108.
 *
 */
public class FeatureSetVersion108 extends FeatureSetV106 {

    private static final long          serialVersionUID = 7566916841970537614L;
    // singleton
    private static FeatureSetVersion108 instance;

    /**
     * Created lazily on the first call and reused after that; the public constructor still allows
     * separate instances.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new FeatureSetVersion108();
        }
        return instance;
    }


    // Features part
    public FeatureSetVersion108() {
        // These three ids are exactly the ones handled by the switch in isUsingFeature below.
        newFeaturesForVersion = ImmutableSet.of(FeatureId.DUAL_POLE_OUTPUT_MODULE_FEATURE,
                FeatureId.VIRTUAL_RESETS_FEATURE,
                FeatureId.FIELDBUS_MB1_POWERLINK_V2_0);

        // Compared with the set in version 103, PVIS_ACTIVATED_FEATURE, VIRTUAL_FIELDBUS_FEATURE,
        // TWO_HAND_BUTTON_WITH_BOUNCE_FEATURE and FS_USER_PROGRAM_SAFETYNET_FEATURE are absent,
        // and CLOSED_MACRO_BLOCKS_FEATURE is added.
        featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
                FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE, FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
                FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE, FeatureId.INPUT_MODULE_FEATURE,
                FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE, FeatureId.STANDARD_INPUT_MODULE_FEATURE,
                FeatureId.ANALOG_MODULES_FEATURE, FeatureId.MO5P_FEATURE, FeatureId.CASCADING_FEATURE,
                FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE, FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, FeatureId.MXP_LINK_MODULES_FEATURE,
                FeatureId.MXP_INTERFACE_MODULE_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE, FeatureId.SEC_MODULE_FEATURE,
                FeatureId.CLOSED_MACRO_BLOCKS_FEATURE);

        // Runs last so the complete list is built from the two sets assigned just above.
        buildUpCompleteFeaturesList();
    }

    @Override
    public int getVersion() {
        return 108;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager managerToDowngrade) {
        // The downgrade target 106 equals getPreviousVersion, and the upgrade target is 110.
        return genericUpgradeDowngrade(managerToDowngrade, 106);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager managerToUpgrade) {
        return genericUpgradeDowngrade(managerToUpgrade, 110);
    }

    @Override
    public int getPreviousVersion() {
        return 106;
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
        // A true result from any parent class wins before the checks for this version run.
        if (super.isUsingFeature(tableManagerToCheck, position, feature)) {
            return true;
        }
        switch (feature) {
            // normal features
            case DUAL_POLE_OUTPUT_MODULE_FEATURE:
                // Only the right-hand-side modules are tested, each against
                // ModuleFilters.isFeedbackModuleType.
                return ModuleFilters.anyMatch3(tableManagerToCheck.getRightHandSideModules(),
                        ModuleFilters.isFeedbackModuleType);
            case VIRTUAL_RESETS_FEATURE:
                // The answer comes straight from the manager's own query, not from a module scan.
                return tableManagerToCheck.areVirtualResetsInUse();
            case FIELDBUS_MB1_POWERLINK_V2_0:
                // Only the fieldbus communication modules are searched, with isPowerlinkModule.
                return ModuleFilters.anyMatch3(tableManagerToCheck.getFieldbusCommsModules(),
                        ModuleFilters.isPowerlinkModule);
            // Any id outside these three that the parents did not report counts as unused.
            default:
                return false;
        }
    }
}
