/*
 * Describes file format version 111 on top of FeatureSetVersion110. It declares four new features,
 * each detected in isUsingFeature from the program's blocks or module lists after the superclass
 * checks have had their turn. CLOSED_MACRO_BLOCKS_FEATURE moves from the not-allowed set into the
 * new-feature set. Downgrading follows getPreviousVersion, which is 110, and upgrading targets
 * 112.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

/**
 * This class represents the features available in MPNOZ file version 111.
 */
@SuppressWarnings("SerializableHasSerializationMethods")
public class FeatureSetV111 extends FeatureSetVersion110 {

    /**
     * Must stay unchanged so that previously serialized instances of this class can still be
     * deserialized.
     */
    private static final long        serialVersionUID = -3001862350467163401L;

    /**
     * Hides any parent field of the same name, so this class caches its own FeatureSetV111 object.
     */
    private static FeatureSetV111 instance;

    public FeatureSetV111() {
        super();

        // Each of these four features has a matching case in isUsingFeature below.
        newFeaturesForVersion = ImmutableSet.of(FeatureId.CLOSED_MACRO_BLOCKS_FEATURE, FeatureId.PIT_MODE_MODULES,
                FeatureId.MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_V2_3_FEATURE,
                FeatureId.MBX_RHS_MOTION_MONITORING_MODULE_EF2MM_V2_3_FEATURE);
        // Same entries as version 106's set minus CLOSED_MACRO_BLOCKS_FEATURE, which this version
        // introduces.
        featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE, FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE, FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
                FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE, FeatureId.INPUT_MODULE_FEATURE, FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE, FeatureId.STANDARD_INPUT_MODULE_FEATURE, FeatureId.ANALOG_MODULES_FEATURE,
                FeatureId.MO5P_FEATURE, FeatureId.CASCADING_FEATURE, FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE, FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, FeatureId.MXP_LINK_MODULES_FEATURE, FeatureId.MXP_INTERFACE_MODULE_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
                FeatureId.SEC_MODULE_FEATURE);

        // Must follow both assignments so the complete list is built from this version's sets.
        buildUpCompleteFeaturesList();
    }

    /**
     * The first call constructs and stores the object; every later call returns that same object.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new FeatureSetV111();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 111;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager program, ModulePosition position, FeatureId feature) {
        // Superclass checks run first, so a feature already detected by version 110 or below
        // returns true before the cases here.
        if (super.isUsingFeature(program, position, feature)) {
            return true;
        }

        switch (feature) {
            case CLOSED_MACRO_BLOCKS_FEATURE:
                // Detected from logic blocks: true when at least one block matches isClosedMacro.
                return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isClosedMacro);
            case PIT_MODE_MODULES:
                // Scans the program's complete module list, not only one side, for a module
                // matching isRemoteModule.
                return ModuleFilters.anyMatch3(program.getCompleteModulesList(), ModuleFilters.isRemoteModule);
            case MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_V2_3_FEATURE:
                // Right-hand-side modules are read through the hardware module manager and
                // filtered with isBusModule.
                return ModuleFilters.anyMatch3(program.getHardwareModuleManager().getRightHandSideModules(), ModuleFilters.isBusModule);
            case MBX_RHS_MOTION_MONITORING_MODULE_EF2MM_V2_3_FEATURE:
                // Same right-hand-side list as the case above, filtered with isCounterModule
                // instead.
                return ModuleFilters.anyMatch3(program.getHardwareModuleManager().getRightHandSideModules(), ModuleFilters.isCounterModule);
            default:
                return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager program) {
        // Unlike a hard-coded target, this follows getPreviousVersion, so changing the value
        // returned there also changes where downgrading leads.
        return genericUpgradeDowngrade(program, getPreviousVersion());
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager program) {
        return genericUpgradeDowngrade(program, 112);
    }

    @Override
    public int getPreviousVersion() {
        return 110;
    }
}
