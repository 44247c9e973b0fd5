/*
 * Feature rules for table version 63, which adds no features and forbids ten: version 52's eight
 * plus the mini link and mini interface module features. After assigning both inherited sets, the
 * constructor builds the complete feature list. Callers share one lazily created instance.
 * isUsingFeature passes the superclass result through, and upgrade and downgrade go one step, to
 * 64 or 62, through the generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class TableVersion63 extends Version62Features
{
    private static final long   serialVersionUID = -8490889590398348124L;
    private static TableVersion63 instance;

    public TableVersion63()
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
        // Must follow the two assignments, or the list would be built before this version's sets
        // are in place.
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getVersion63Instance()
    {
        if (instance == null)
        {
            // Created once on first request; later calls get the same object back.
            instance = new TableVersion63();
        }
        return instance;
    }

    @Override
    public int getVersion()
    {
        return 63;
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
        // Only a default branch, so a feature is used here only if the superclass says so.
        default:
            return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(62, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(64, table);
    }
}
