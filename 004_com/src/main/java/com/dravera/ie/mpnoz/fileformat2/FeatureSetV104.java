/*
 * Describes file format version 104 on top of version 102. It declares four new features and
 * detects three of them by inspecting a program's modules and logic blocks. Detection defers to
 * the version 102 chain first, so only features not found there reach the checks here. Conversion
 * targets 102 when downgrading and 106 when upgrading, while the upgrade and downgrade eligibility
 * checks, including the base module family test, are inherited unchanged from version 102.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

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

    /**
     * Must stay unchanged so that previously serialized instances of this class can still be
     * deserialized.
     */
    private static final long        serialVersionUID = 7641436401425179579L;
    /**
     * Hides the parent's field of the same name, so getInstance here caches a separate
     * FeatureSetV104 object.
     */
    private static FeatureSetV104 instance;

    public FeatureSetV104() {
        super();

        // Only three of these four features get a case in isUsingFeature below;
        // DIAGNOSTIC_POINT_BLOCK_FEATURE is reported only if a superclass check finds it.
        newFeaturesForVersion = ImmutableSet.of(FeatureId.DIAGNOSTIC_POINT_BLOCK_FEATURE, FeatureId.ST_BUS_V1_0_FEATURE, FeatureId.ST_SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
                                                FeatureId.GREATER_THAN_8_FS_RHS_MODULES);

        // Compared with version 102, this set no longer lists SAFETY_MAT_BLOCK_FEATURE,
        // PVIS_ACTIVATED_FEATURE or PVIS_MUTING_BLOCK_FEATURE.
        featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
                                                   FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE, FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE,
                                                   FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE, FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE, FeatureId.INPUT_MODULE_FEATURE, FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
                                                   FeatureId.STANDARD_INPUT_MODULE_FEATURE, FeatureId.ANALOG_MODULES_FEATURE, FeatureId.MO5P_FEATURE, FeatureId.CASCADING_FEATURE, FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE,
                                                   FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE, FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, FeatureId.MXP_LINK_MODULES_FEATURE, FeatureId.MXP_INTERFACE_MODULE_FEATURE,
                                                   FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
                                                   FeatureId.SEC_MODULE_FEATURE, FeatureId.CLOSED_MACRO_BLOCKS_FEATURE, FeatureId.FS_USER_PROGRAM_SAFETYNET_FEATURE);

        // Must follow both assignments so the complete list reflects this version's sets rather
        // than the parent's.
        buildUpCompleteFeaturesList();
    }

    /**
     * The first call constructs and stores the object; later calls return that same object.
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
    public boolean isUsingFeature(ProgramTableManager program, ModulePosition position, FeatureId feature) {
        // Superclass checks run first, so a feature detected by version 102 or below returns true
        // before any case here is reached.
        if (super.isUsingFeature(program, position, feature)) {
            return true;
        }
        switch (feature) {
            case ST_BUS_V1_0_FEATURE:
            	// Looks for at least one right-hand-side module that passes the mini link filter.
            	return ModuleFilters.anyMatch3(program.getRightHandSideModules(), ModuleFilters.isMiniLinkModule);
            case ST_SEMICONDUCTOR_OUTPUT_MODULE_FEATURE:
                // Detected from the program's logic blocks rather than its modules: true when at
                // least one block matches isAuxiliary.
                return BlockPredicates.anyMatch(program.getBlocks(), BlockPredicates.isAuxiliary);
            case GREATER_THAN_8_FS_RHS_MODULES:
                // The count test lives in the program itself; this case only forwards its answer.
                return program.containsMoreThanEightRHSModules();
            default:
                return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager program) {
        // The target 102 is the same value that getPreviousVersion reports below.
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
