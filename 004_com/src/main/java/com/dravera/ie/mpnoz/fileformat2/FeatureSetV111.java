package com.dravera.ie.mpnoz.fileformat2;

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

    private static final long        serialVersionUID = -3001862350467163401L;

    private static FeatureSetV111 instance;

    public FeatureSetV111() {
        super();

        // CLOSED_MACRO_BLOCKS_FEATURE becomes available here, so it is left out of
        // featuresNotAllowed, unlike in V102, V104 and V106.
        newFeaturesForVersion = ImmutableSet.of(MpnozFeature.CLOSED_MACRO_BLOCKS_FEATURE, MpnozFeature.PIT_MODE_MODULES,
                MpnozFeature.MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_V2_3_FEATURE,
                MpnozFeature.MBX_RHS_MOTION_MONITORING_MODULE_EF2MM_V2_3_FEATURE);
        // This set must not contain any of the new features above, or a program using them would
        // be both new and excluded.
        featuresNotAllowed = ImmutableSet.of(MpnozFeature.BURNER_MANAGEMENT_FEATURE, MpnozFeature.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, MpnozFeature.SPEED_MONITOR_MODULE_V3_FEATURE, MpnozFeature.SPEED_MONITOR_MODULE_MS3PV1_FEATURE, MpnozFeature.SPEED_MONITOR_MODULE_MS4PV1_FEATURE, MpnozFeature.MO4P_FEATURE, MpnozFeature.MO2P_FEATURE, MpnozFeature.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
                MpnozFeature.AUXILIARY_OUTPUT_MODULE_FEATURE, MpnozFeature.INPUT_MODULE_FEATURE, MpnozFeature.BI_POLAR_OUTPUT_MODULE_FEATURE, MpnozFeature.STANDARD_INPUT_MODULE_FEATURE, MpnozFeature.ANALOG_MODULES_FEATURE,
                MpnozFeature.MO5P_FEATURE, MpnozFeature.CASCADING_FEATURE, MpnozFeature.OUTPUTS_o4_OR_o5_IN_USE_FEATURE, MpnozFeature.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, MpnozFeature.PRESS_BLOCK_OPERATING_MODE_FEATURE, MpnozFeature.MXP_LINK_MODULES_FEATURE, MpnozFeature.MXP_INTERFACE_MODULE_FEATURE,
                MpnozFeature.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE, MpnozFeature.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE, MpnozFeature.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE, MpnozFeature.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
                MpnozFeature.SEC_MODULE_FEATURE);

        // Must run after both sets are assigned, so the complete list is built from this version's
        // sets.
        buildUpCompleteFeaturesList();
    }

    /**
     * Shared instance, created on the first call and reused afterwards.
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
    public boolean isUsingFeature(ProgramTableManager program, ModulePosition position, MpnozFeature feature) {
        // The parent chain handles every feature of older versions; only the four new ones are
        // tested below.
        if (super.isUsingFeature(program, position, feature)) {
            return true;
        }

        switch (feature) {
            case CLOSED_MACRO_BLOCKS_FEATURE:
                return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isClosedMacro);
            case PIT_MODE_MODULES:
                // Searches the complete module list instead of one side, so any remote module
                // found there marks the feature as used.
                return ModuleFilters.anyMatch(program.getCompleteModulesList(), ModuleFilters.isRemoteModule);
            case MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_V2_3_FEATURE:
                return ModuleFilters.anyMatch(program.getHardwareModuleManager().getRightHandSideModules(), ModuleFilters.isBusModule);
            case MBX_RHS_MOTION_MONITORING_MODULE_EF2MM_V2_3_FEATURE:
                return ModuleFilters.anyMatch(program.getHardwareModuleManager().getRightHandSideModules(), ModuleFilters.isCounterModule);
            default:
                return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager program) {
        // Using getPreviousVersion keeps the downgrade target and the reported previous version,
        // 110, the same.
        return genericUpgradeDowngrade(program, getPreviousVersion());
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager program) {
        // The next version up is 112.
        return genericUpgradeDowngrade(program, 112);
    }

    @Override
    public int getPreviousVersion() {
        return 110;
    }
}
