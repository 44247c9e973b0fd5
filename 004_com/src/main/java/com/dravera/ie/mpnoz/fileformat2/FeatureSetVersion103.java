/*
 * Describes file format 103 as a feature set. The constructor fills the set of new features, which
 * is empty here, and the set of features not allowed, then builds the complete list from them.
 * Callers get the object through getInstance and can ask getVersion and isUsingFeature. upgrade
 * and downgrade move a ProgramTableManager between formats by passing it to
 * genericUpgradeDowngrade with a fixed target version.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

/**
 * The file format version 103.
 *
 */
public class FeatureSetVersion103 extends FileFormat101Features {

    private static final long          serialVersionUID = 1455394854022962364L;
    // singleton
    private static FeatureSetVersion103 instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; the
     * constructor stays public, so other instances can still be made directly.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new FeatureSetVersion103();
        }
        return instance;
    }


    // Features part
    public FeatureSetVersion103() {
        // Empty because version 103 declares no feature of its own, which is why the switch in
        // isUsingFeature has only its default branch.
        newFeaturesForVersion = ImmutableSet.of();
        featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
                FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE, FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
                FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE, FeatureId.INPUT_MODULE_FEATURE,
                FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE, FeatureId.STANDARD_INPUT_MODULE_FEATURE,
                FeatureId.ANALOG_MODULES_FEATURE, FeatureId.MO5P_FEATURE, FeatureId.CASCADING_FEATURE,
                FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE, FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, FeatureId.PVIS_ACTIVATED_FEATURE,
                FeatureId.VIRTUAL_FIELDBUS_FEATURE, FeatureId.MXP_LINK_MODULES_FEATURE,
                FeatureId.MXP_INTERFACE_MODULE_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE, FeatureId.TWO_HAND_BUTTON_WITH_BOUNCE_FEATURE,
                FeatureId.SEC_MODULE_FEATURE, FeatureId.FS_USER_PROGRAM_SAFETYNET_FEATURE);

        // Called after both sets are assigned so the build sees this version's values; Java has
        // already run the superclass constructor by this point.
        buildUpCompleteFeaturesList();
    }

    @Override
    public int getVersion() {
        return 103;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager managerToDowngrade) {
        // The target 101 matches what getPreviousVersion returns.
        return genericUpgradeDowngrade(managerToDowngrade, 101);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager managerToUpgrade) {
        // Converts forward to format 105.
        return genericUpgradeDowngrade(managerToUpgrade, 105);
    }

    @Override
    public byte getFileFormatSize() {
        return 18;
    }

    @Override
    public int getPreviousVersion() {
        return 101;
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
        // The inherited check runs first, so any feature the parent classes detect also counts as
        // used here.
        if (super.isUsingFeature(tableManagerToCheck, position, feature)) {
            return true;
        }
        // There are no checks specific to this version, so the result is always the parent's
        // answer.
        switch (feature) {
            default:
                return false;
        }
    }
}
