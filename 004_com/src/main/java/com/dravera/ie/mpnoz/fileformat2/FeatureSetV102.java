/*
 * Describes file format version 102 as a feature set that the rest of the conversion code queries.
 * The constructor replaces the inherited sets of features new in this version and features not
 * allowed, then rebuilds the combined feature list from them. Feature detection runs up the class
 * chain, with each override asking its superclass first and adding only its own checks. Upgrade
 * and downgrade go through the shared genericUpgradeDowngrade with a fixed target version. Both
 * eligibility checks first require the program's hardware to be of the mB1 base module family, and
 * only then apply the version test.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

/**
 * This class represents the features available in MPNOZ file version 102.
 */
@SuppressWarnings("SerializableHasSerializationMethods")
public class FeatureSetV102 extends FeatureSetVersion103 {

    /**
     * Must stay unchanged so that previously serialized instances of this class can still be
     * deserialized.
     */
    private static final long serialVersionUID = 547472966378273235L;

    /**
     * Private to this class, so each version class keeps its own lazily created shared object
     * rather than sharing one with its parent.
     */
    private static FeatureSetV102 instance;

    public FeatureSetV102() {
        super();

        // Assigned after super() returns, so these values replace whatever the superclass
        // constructor left in the field.
        newFeaturesForVersion = ImmutableSet.of(FeatureId.INIT_VALUE_ELEMENT_FEATURE, FeatureId.TWO_HAND_BUTTON_WITH_BOUNCE_FEATURE);
        featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
                                                   FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE, FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE, FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
                                                   FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE, FeatureId.INPUT_MODULE_FEATURE, FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE, FeatureId.STANDARD_INPUT_MODULE_FEATURE, FeatureId.ANALOG_MODULES_FEATURE, FeatureId.MO5P_FEATURE, FeatureId.CASCADING_FEATURE, FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE, FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                                                   FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, FeatureId.PVIS_ACTIVATED_FEATURE, FeatureId.MXP_LINK_MODULES_FEATURE, FeatureId.MXP_INTERFACE_MODULE_FEATURE,
                                                   FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
                                                   FeatureId.SAFETY_MAT_BLOCK_FEATURE, FeatureId.SEC_MODULE_FEATURE, FeatureId.PVIS_MUTING_BLOCK_FEATURE,
                                                   FeatureId.CLOSED_MACRO_BLOCKS_FEATURE, FeatureId.FS_USER_PROGRAM_SAFETYNET_FEATURE);

        // Runs last, after both sets above are assigned, so the complete list is built from this
        // version's values.
        buildUpCompleteFeaturesList();
    }

    /**
     * The first call constructs the object and stores it in the static field; every later call
     * returns that same object.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new FeatureSetV102();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 102;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager program, ModulePosition position, FeatureId feature) {
        if (super.isUsingFeature(program, position, feature)) {
            return true;
        }

        // No version-specific case exists, so the result is exactly the superclass result: true
        // only when a superclass check finds the feature.
        switch (feature) {
            default:
                return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager program) {
        // The target 103 is the same value that getPreviousVersion reports below; upgrading
        // targets 104.
        return genericUpgradeDowngrade(program, 103);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager program) {
        return genericUpgradeDowngrade(program, 104);
    }

    @Override
    public int getPreviousVersion() {
        return 103;
    }

    @Override
    public boolean canUpgradeTo(ProgramTableManager program) {
        // A program whose hardware is not of this base module family is rejected here without its
        // version number being looked at.
        if (!program.getHardwareModuleManager().is_mB1BaseModuleFamily()) {
            return false;
        }
        return canUpgradeToVersion(program.getVersionAsInt());
    }

    @Override
    public boolean canDowngradeTo(ProgramTableManager program) {
        if (!program.getHardwareModuleManager().is_mB1BaseModuleFamily()) {
            return false;
        }
        return canDowngradeToVersion(program.getVersionAsInt());
    }
}
