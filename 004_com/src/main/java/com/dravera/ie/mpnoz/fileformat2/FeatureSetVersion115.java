/*
 * Defines file format 115 as a subclass of Version109Manager, adding seven feature ids and its own
 * not-allowed set, from which the constructor builds the complete list. isUsingFeature consults
 * the parent chain first and then tests the ProgramTableManager in two ways. Module features go
 * through ModuleFilters.anyMatch3 over the complete module list, and block features go through
 * BlockPredicates.anyMatch over getBlocks. downgrade goes to 109 through genericUpgradeDowngrade,
 * while upgrade performs no conversion.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class FeatureSetVersion115 extends Version109Manager {

    private static final long           serialVersionUID = -7197273390166291733L;
    // singleton
    private static FeatureSetVersion115 instance;

    /**
     * Creates the instance on the first call and returns the same object afterwards; the public
     * constructor still allows other instances.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new FeatureSetVersion115();
        }
        return instance;
    }


    // Features part
    public FeatureSetVersion115() {
        // Each of these seven ids has its own case in isUsingFeature, so a new id added here also
        // needs a matching case there or it always reports unused.
        newFeaturesForVersion = ImmutableSet.of(
                FeatureId.MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_2_DO_V1_0_FEATURE,
                FeatureId.DIGITAL_CODER_ELEMENT_FEATURE, FeatureId.DIGITAL_DECODER_ELEMENT_FEATURE,
                FeatureId.PSEN_MLOCK_BLOCKS_FEATURE, FeatureId.RELAY_OUTPUT_MODULE_EF_4DI4DORD_FEATURE,
                FeatureId.LMUTING_MUTING_ELEMENT_FEATURE, FeatureId.MBX_ANALOG_MODULES_V1_1_FEATURE);

        // Unlike the sets in versions 108 and 110, this one lists PVIS_ACTIVATED_FEATURE,
        // VIRTUAL_FIELDBUS_FEATURE and TWO_HAND_BUTTON_WITH_BOUNCE_FEATURE and omits
        // CLOSED_MACRO_BLOCKS_FEATURE; like version 110, it omits ANALOG_MODULES_FEATURE.
        featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
                FeatureId.MO4P_FEATURE, FeatureId.MO2P_FEATURE, FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
                FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE, FeatureId.INPUT_MODULE_FEATURE,
                FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE, FeatureId.STANDARD_INPUT_MODULE_FEATURE,
                FeatureId.MO5P_FEATURE, FeatureId.CASCADING_FEATURE,
                FeatureId.OUTPUTS_o4_OR_o5_IN_USE_FEATURE, FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE, FeatureId.PVIS_ACTIVATED_FEATURE,
                FeatureId.VIRTUAL_FIELDBUS_FEATURE, FeatureId.MXP_LINK_MODULES_FEATURE,
                FeatureId.MXP_INTERFACE_MODULE_FEATURE, FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
                FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
                FeatureId.TWO_HAND_BUTTON_WITH_BOUNCE_FEATURE, FeatureId.SEC_MODULE_FEATURE);

        // Built last so the complete list reflects the two sets assigned above.
        buildUpCompleteFeaturesList();
    }

    @Override
    public int getVersion() {
        return 115;
    }

    /**
     * Return true if the feature is being used but only depending on the current version.
     * 
     * @param tableManagerToCheck
     *            the Sft3 file to check.
     * @param position
     *            the module position to check for the feature.
     * @param feature
     *            the feature to check.
     * @return true if the feature is used, false otherwise.
     */
    @Override
    public boolean isUsingFeature(ProgramTableManager tableManagerToCheck, ModulePosition position,
            FeatureId feature) {
        // Any feature already detected by Version109Manager or its parents returns true here
        // before the switch is reached.
        if (super.isUsingFeature(tableManagerToCheck, position, feature)) {
            return true;
        }
        switch (feature) {
            // normal features
            case MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_2_DO_V1_0_FEATURE:
                // Tested with ModuleFilters.isCommunicationBusModule over every module in the
                // complete list.
                return ModuleFilters.anyMatch3(tableManagerToCheck.getCompleteModulesList(),
                        ModuleFilters.isCommunicationBusModule);
            case RELAY_OUTPUT_MODULE_EF_4DI4DORD_FEATURE:
                // Detected when any module in the complete list passes
                // ModuleFilters.isChildModuleHolder.
                return ModuleFilters.anyMatch3(tableManagerToCheck.getCompleteModulesList(),
                        ModuleFilters.isChildModuleHolder);
            case PSEN_MLOCK_BLOCKS_FEATURE:
                // The four block features scan getBlocks() with one BlockPredicates test each; for
                // example, a program with a block matching isLMuting reports
                // LMUTING_MUTING_ELEMENT_FEATURE as used.
                return BlockPredicates.anyMatch(tableManagerToCheck.getBlocks(), BlockPredicates.isPsenMlock);
            case LMUTING_MUTING_ELEMENT_FEATURE:
                return BlockPredicates.anyMatch(tableManagerToCheck.getBlocks(), BlockPredicates.isLMuting);
            case DIGITAL_CODER_ELEMENT_FEATURE:
                return BlockPredicates.anyMatch(tableManagerToCheck.getBlocks(), BlockPredicates.isDigitalCoder);
            case DIGITAL_DECODER_ELEMENT_FEATURE:
                return BlockPredicates.anyMatch(tableManagerToCheck.getBlocks(), BlockPredicates.isDigitalDecoder);
            case MBX_ANALOG_MODULES_V1_1_FEATURE:
                // Uses isAnalogInputModule, while the version 110 analog feature uses
                // isAnalogModule.
                return ModuleFilters.anyMatch3(tableManagerToCheck.getCompleteModulesList(),
                        ModuleFilters.isAnalogInputModule);
            default:
                return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager managerToDowngrade) {
        // The downgrade target 109 matches getPreviousVersion and the Version109Manager parent.
        return genericUpgradeDowngrade(managerToDowngrade, 109);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager managerToUpgrade) {
        // Hands back the passed manager itself, unchanged; no later format is targeted, so the
        // caller gets the same object back.
        return managerToUpgrade;
    }

    @Override
    public byte getFileFormatSize() {
        // Returns the same size value, 18, as format 103.
        return 18;
    }

    @Override
    public int getPreviousVersion() {
        return 109;
    }
}
