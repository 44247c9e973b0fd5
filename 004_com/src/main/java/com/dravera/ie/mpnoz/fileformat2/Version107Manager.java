/*
 * Describes format version 107 for program tables: which feature ids it introduces, which it
 * rejects, and how a table steps to the neighbouring versions 105 and 109. The constructor fills
 * the two feature sets and then calls buildUpCompleteFeaturesList. getInstance hands out one
 * shared object. isUsingFeature asks the superclass chain first and tests its own two feature ids
 * only when that call returns false.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class Version107Manager extends Version105FeatureTable {

    private static final long serialVersionUID = 1455394854022962364L;
    /**
     * Private to this class, so it is separate from the field of the same name in
     * Version109Manager; Version107Manager.getInstance and Version109Manager.getInstance return
     * different objects.
     */
    private static Version107Manager instance;

    /**
     * The implicit super() call runs before this body, so the assignments below replace whatever
     * it set, and buildUpCompleteFeaturesList runs only once both sets hold the version-107
     * values. Version109Manager's constructor runs this whole body first and then overwrites both
     * sets.
     */
    public Version107Manager() {
        newFeaturesForVersion = ImmutableSet.of(
                FeatureId.DUAL_POLE_OUTPUT_MODULE_FEATURE
        );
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
     * Creates the object on the first call and returns that same object afterwards; the declared
     * return type is FileFormat, so callers needing Version107Manager must cast.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new Version107Manager();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 107;
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager tableManager) {
        // Steps down to 105, the value getPreviousVersion reports; Version109Manager.downgrade in
        // turn steps back to 107.
        return genericUpgradeDowngrade(tableManager, 105);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager tableManager) {
        return genericUpgradeDowngrade(tableManager, 109);
    }

    @Override
    public int getPreviousVersion() {
        return 105;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager tableManager, ModulePosition modulePos, FeatureId requestedFeature) {
        // Check the features of earlier versions first
        if (super.isUsingFeature(tableManager, modulePos, requestedFeature)) {
            return true;
        }
        // Stays false for any feature id other than the two cases below, so ids handled only by
        // earlier versions are answered by the super call alone.
        boolean flag = false;
        switch (requestedFeature) {
            case DUAL_POLE_OUTPUT_MODULE_FEATURE:
                // True when anyMatch3 with isFeedbackModuleType returns true for the
                // right-hand-side modules taken directly from tableManager.
                flag = ModuleFilters.anyMatch3(tableManager.getRightHandSideModules(), ModuleFilters.isFeedbackModuleType);
                break;
            case VIRTUAL_RESETS_FEATURE:
                flag = tableManager.areVirtualResetsInUse();
                break;
        }
        return flag;
    }

}
