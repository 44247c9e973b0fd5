/*
 * Feature rules for table version 79, which adds no features and forbids twelve. These are three
 * press features (cam arrangement, operating mode and valve block), the SIL3 KAT4 output block,
 * sigma relay and communication modules, the display message block, user messages, both
 * reconfigured-output features, and the mini link and mini interface modules. The constructor
 * assigns both sets before building the complete feature list, and callers share a lazily made
 * instance. isUsingFeature returns the superclass result, and conversion steps to 78 or 80 through
 * the generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class TableVersion79 extends Version78Manager
{
    private static final long   serialVersionUID = -7372744661046428359L;
    private static TableVersion79 instance;

    public TableVersion79()
    {
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        // Compared with version 68, the press light curtain feature is absent from this set;
        // burner management is also absent.
        featuresNotAllowed = ImmutableSet.of(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
                FeatureId.PRESS_VALVE_BLOCK_FEATURE,
                FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
                FeatureId.SIGMA_RELAY_MODULES_FEATURE,
                FeatureId.COMMUNICATION_MODULE_FEATURE,
                FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE,
                FeatureId.USER_MESSAGES_FEATURE,
                FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
                FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
                FeatureId.MINI_LINK_MODULES_FEATURE,
                FeatureId.MINI_INTERFACE_MODULES_FEATURE);
        // Placed after the assignments so the built list uses this version's sets.
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getVersion79Instance()
    {
        if (instance == null)
        {
            instance = new TableVersion79();
        }
        return instance;
    }

    @Override
    public int getVersion()
    {
        return 79;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager table, ModulePosition modulePosition, FeatureId feature)
    {
        if (super.isUsingFeature(table, modulePosition, feature))
        {
            return true;
        }
        switch (feature)
        {
        // Without local cases, the superclass decision is final.
        default:
            return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(78, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(80, table);
    }
}
