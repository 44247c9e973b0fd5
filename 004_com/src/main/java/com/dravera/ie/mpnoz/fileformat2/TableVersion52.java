/*
 * Feature rules for table version 52, which brings no new features and forbids eight features:
 * burner management, the SIL3 KAT4 output block, sigma relay and communication modules, the
 * display message block, user messages, and both reconfigured-as-standard-output features. The
 * constructor sets these before building the complete feature list, and callers share a lazily
 * made instance. Feature use is the superclass answer. Conversion steps to 51 or 53 through the
 * generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class TableVersion52 extends Version51Features
{
    private static final long   serialVersionUID = -8490889590398348124L;
    private static TableVersion52 instance;

    public TableVersion52()
    {
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,
                FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
                FeatureId.SIGMA_RELAY_MODULES_FEATURE,
                FeatureId.COMMUNICATION_MODULE_FEATURE,
                FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE,
                FeatureId.USER_MESSAGES_FEATURE,
                FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
                FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE);
        // Placed after both assignments so the list is built from this version's sets.
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getVersion52Instance()
    {
        if (instance == null)
        {
            instance = new TableVersion52();
        }
        return instance;
    }

    @Override
    public int getVersion()
    {
        return 52;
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
        // No local cases, so a false from super.isUsingFeature stays false.
        default:
            return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(51, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(53, table);
    }
}
