package com.dravera.ie.mpnoz.fileformat2;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

/**
 * This class represents the features available in MPNOZ file version 104.
 */
@SuppressWarnings("SerializableHasSerializationMethods")
public class FeatureSetV104 extends FeatureSetV102 {

    private static final long        serialVersionUID = 7641436401425179579L;
    private static FeatureSetV104 instance;

    public FeatureSetV104() {
        super();

        // GREATER_THAN_8_FS_RHS_MODULES means strictly more than eight. A program with exactly
        // eight RHS modules is not using it.
        newFeaturesForVersion = ImmutableSet.of(MpnozFeature.DIAGNOSTIC_POINT_BLOCK_FEATURE, MpnozFeature.ST_BUS_V1_0_FEATURE, MpnozFeature.ST_SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
                                                MpnozFeature.GREATER_THAN_8_FS_RHS_MODULES);

        // Unlike V102, the PVIS, safety mat and PVIS muting features are no longer excluded here.
        featuresNotAllowed = ImmutableSet.of(MpnozFeature.BURNER_MANAGEMENT_FEATURE, MpnozFeature.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, MpnozFeature.SPEED_MONITOR_MODULE_V3_FEATURE,
                                                   MpnozFeature.SPEED_MONITOR_MODULE_MS3PV1_FEATURE, MpnozFeature.SPEED_MONITOR_MODULE_MS4PV1_FEATURE, MpnozFeature.MO4P_FEATURE, MpnozFeature.MO2P_FEATURE,
                                                   MpnozFeature.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE, MpnozFeature.AUXILIARY_OUTPUT_MODULE_FEATURE, MpnozFeature.INPUT_MODULE_FEATURE, MpnozFeature.BI_POLAR_OUTPUT_MODULE_FEATURE,
                                                   MpnozFeature.STANDARD_INPUT_MODULE_FEATURE, MpnozFeature.ANALOG_MODULES_FEATURE, MpnozFeature.MO5P_FEATURE, MpnozFeature.CASCADING_FEATURE, MpnozFeature.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,
                                                   MpnozFeature.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, MpnozFeature.PRESS_BLOCK_OPERATING_MODE_FEATURE, MpnozFeature.MXP_LINK_MODULES_FEATURE, MpnozFeature.MXP_INTERFACE_MODULE_FEATURE,
                                                   MpnozFeature.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE, MpnozFeature.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE, MpnozFeature.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE, MpnozFeature.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
                                                   MpnozFeature.SEC_MODULE_FEATURE, MpnozFeature.CLOSED_MACRO_BLOCKS_FEATURE, MpnozFeature.FS_USER_PROGRAM_SAFETYNET_FEATURE);

        // Called after both sets are assigned, so it uses this version's sets.
        buildUpCompleteFeaturesList();
    }

    /**
     * Shared instance, created on the first call.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new FeatureSetV104();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 104;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager program, ModulePosition position, MpnozFeature feature) {
        // Features of 102 and older are detected by the parent first.
        if (super.isUsingFeature(program, position, feature)) {
            return true;
        }
        switch (feature) {
            case ST_BUS_V1_0_FEATURE:
            	return ModuleFilters.anyMatch(program.getRightHandSideModules(), ModuleFilters.isMiniLinkModule);
            case ST_SEMICONDUCTOR_OUTPUT_MODULE_FEATURE:
                // Detected from program blocks, not from hardware modules.
                return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isAuxiliary);
            case GREATER_THAN_8_FS_RHS_MODULES:
                // Exactly eight modules does not count.
                return program.containsMoreThanEightRHSModules();
            default:
                return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager program) {
        // The downgrade target matches getPreviousVersion. The upgrade goes on to 106.
        return genericUpgradeDowngrade(program, 102);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager program) {
        return genericUpgradeDowngrade(program, 106);
    }

    @Override
    public int getPreviousVersion() {
        return 102;
    }
}
