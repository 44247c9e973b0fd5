/*
 * Feature rules for table version 32, which brings no new features and forbids burner management
 * and the SIL3 KAT4 output block feature. After setting both sets, the constructor builds the
 * complete feature list, and callers share one lazily made instance. Feature use is decided by the
 * superclass alone, and conversion steps to 31 or 33 through the generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class TableVersion32 extends TableVersion31Features
{
    private static final long   serialVersionUID = -438210022578954773L;
    private static TableVersion32 instance;

    public TableVersion32()
    {
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,
                FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE);
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getVersion32Instance()
    {
        // The first call constructs the instance, and every later call returns that same object.
        if (instance == null)
        {
            instance = new TableVersion32();
        }
        return instance;
    }

    @Override
    public int getVersion()
    {
        return 32;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager table, ModulePosition modulePosition, FeatureId feature)
    {
        if (super.isUsingFeature(table, modulePosition, feature))
        {
            return true;
        }
        // Only a default branch exists, so any feature the superclass rejects is reported as
        // unused.
        switch (feature)
        {
        default:
            return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(31, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(33, table);
    }
}
