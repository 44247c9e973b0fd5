/*
 * Feature rules for table version 74, which adds no features and forbids ten: burner management,
 * the SIL3 KAT4 output block, sigma relay and communication modules, the display message block,
 * user messages, both reconfigured-output features, and the mini link and mini interface modules.
 * The constructor sets both sets, then builds the complete feature list, and callers share one
 * lazily built instance. Feature use is the superclass answer, and conversion moves to 73 or 75
 * through the generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class TableVersion74 extends VersionTable73
{
    private static final long   serialVersionUID = 4501945369930540496L;
    private static TableVersion74 instance;

    public TableVersion74()
    {
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,
                FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
                FeatureId.SIGMA_RELAY_MODULES_FEATURE,
                FeatureId.COMMUNICATION_MODULE_FEATURE,
                FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE,
                FeatureId.USER_MESSAGES_FEATURE,
                FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
                FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
                FeatureId.MINI_LINK_MODULES_FEATURE,
                FeatureId.MINI_INTERFACE_MODULES_FEATURE);
        // Runs after both assignments so the list is built from this version's values.
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getVersion74Instance()
    {
        if (instance == null)
        {
            // The instance is built only when the field is still null, so every later call returns
            // the same object.
            instance = new TableVersion74();
        }
        return instance;
    }

    @Override
    public int getVersion()
    {
        return 74;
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
        // Only the default case exists, so the result equals the superclass result.
        default:
            return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(73, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(75, table);
    }
}
