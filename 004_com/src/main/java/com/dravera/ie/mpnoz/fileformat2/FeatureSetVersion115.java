package com.dravera.ie.mpnoz.fileformat2;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class FeatureSetVersion115 extends FeatureSetVersion109 {

    private static final long           serialVersionUID = -7197273390166291733L;
    // singleton
    private static FeatureSetVersion115 instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static FileFormat getInstance() {
        if (instance == null) {
            instance = new FeatureSetVersion115();
        }
        return instance;
    }


    // Features part
    public FeatureSetVersion115() {
        // Each feature listed here has a matching case in isUsingFeature. A feature added here
        // without a case falls to default and always reads as unused.
        newFeaturesForVersion = ImmutableSet.of(
                Feature.MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_2_DO_V1_0_FEATURE,
                Feature.DIGITAL_CODER_ELEMENT_FEATURE, Feature.DIGITAL_DECODER_ELEMENT_FEATURE,
                Feature.PSEN_MLOCK_BLOCKS_FEATURE, Feature.RELAY_OUTPUT_MODULE_EF_4DI4DORD_FEATURE,
                Feature.LMUTING_MUTING_ELEMENT_FEATURE, Feature.MBX_ANALOG_MODULES_V1_1_FEATURE);

        // Compared with version 110, this list drops CLOSED_MACRO_BLOCKS_FEATURE and adds
        // PVIS_ACTIVATED_FEATURE, VIRTUAL_FIELDBUS_FEATURE and
        // TWO_HAND_BUTTON_WITH_BOUNCE_FEATURE.
        featuresNotAllowed = ImmutableSet.of(Feature.BURNER_MANAGEMENT_FEATURE,
                Feature.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE, Feature.SPEED_MONITOR_MODULE_V3_FEATURE,
                Feature.SPEED_MONITOR_MODULE_MS3PV1_FEATURE, Feature.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
                Feature.MO4P_FEATURE, Feature.MO2P_FEATURE, Feature.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
                Feature.AUXILIARY_OUTPUT_MODULE_FEATURE, Feature.INPUT_MODULE_FEATURE,
                Feature.BI_POLAR_OUTPUT_MODULE_FEATURE, Feature.STANDARD_INPUT_MODULE_FEATURE,
                Feature.MO5P_FEATURE, Feature.CASCADING_FEATURE,
                Feature.OUTPUTS_o4_OR_o5_IN_USE_FEATURE, Feature.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                Feature.PRESS_BLOCK_OPERATING_MODE_FEATURE, Feature.PVIS_ACTIVATED_FEATURE,
                Feature.VIRTUAL_FIELDBUS_FEATURE, Feature.MXP_LINK_MODULES_FEATURE,
                Feature.MXP_INTERFACE_MODULE_FEATURE, Feature.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
                Feature.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
                Feature.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
                Feature.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
                Feature.TWO_HAND_BUTTON_WITH_BOUNCE_FEATURE, Feature.SEC_MODULE_FEATURE);

        // Must stay after both assignments so the complete list is built from this version's sets
        // rather than from the values the superclass constructors left.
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
            Feature feature) {
        // Checks for earlier versions run first, and a true from any of them is returned
        // unchanged.
        if (super.isUsingFeature(tableManagerToCheck, position, feature)) {
            return true;
        }
        switch (feature) {
            // normal features
            case MBX_RHS_MOTION_MONITORING_MODULE_EF1MM_2_DO_V1_0_FEATURE:
                // Module features are true as soon as any module in the complete module list
                // passes the filter.
                return ModuleFilters.anyMatch(tableManagerToCheck.getCompleteModulesList(),
                        ModuleFilters.isCommunicationBusModule);
            case RELAY_OUTPUT_MODULE_EF_4DI4DORD_FEATURE:
                return ModuleFilters.anyMatch(tableManagerToCheck.getCompleteModulesList(),
                        ModuleFilters.isChildModuleHolder);
            case PSEN_MLOCK_BLOCKS_FEATURE:
                // Block features search the program's blocks rather than the hardware modules.
                return BlockPredicates.anyMatch(tableManagerToCheck.getBlocks(), BlockPredicates.isPsenMlock);
            case LMUTING_MUTING_ELEMENT_FEATURE:
                return BlockPredicates.anyMatch(tableManagerToCheck.getBlocks(), BlockPredicates.isLMuting);
            case DIGITAL_CODER_ELEMENT_FEATURE:
                return BlockPredicates.anyMatch(tableManagerToCheck.getBlocks(), BlockPredicates.isDigitalCoder);
            case DIGITAL_DECODER_ELEMENT_FEATURE:
                return BlockPredicates.anyMatch(tableManagerToCheck.getBlocks(), BlockPredicates.isDigitalDecoder);
            case MBX_ANALOG_MODULES_V1_1_FEATURE:
                return ModuleFilters.anyMatch(tableManagerToCheck.getCompleteModulesList(),
                        ModuleFilters.isAnalogInputModule);
            // Features not introduced in this version, and those the superclass did not report,
            // come out false.
            default:
                return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager managerToDowngrade) {
        // Steps down to 109, matching getPreviousVersion and the superclass.
        return genericUpgradeDowngrade(managerToDowngrade, 109);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager managerToUpgrade) {
        // Upgrading does no conversion here; the same manager comes back untouched.
        return managerToUpgrade;
    }

    @Override
    public byte getFileFormatSize() {
        return 18;
    }

    @Override
    public int getPreviousVersion() {
        return 109;
    }
}
