/*
 * Feature rules for table version 37, with no new features; it forbids burner management and the
 * SIL3 KAT4 output block feature. The constructor sets both inherited sets, then builds the
 * complete feature list, and a lazily created instance is shared by callers. isUsingFeature
 * returns whatever the superclass decides. Downgrade targets 36 and upgrade targets 38 through the
 * generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class TableVersion37 extends TableVersion36Features
{
    private static final long   serialVersionUID = 1193318870362822597L;
    private static TableVersion37 instance;

    public TableVersion37()
    {
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,
                FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE);
        // The sets must already be in place when this runs, so it stays last in the constructor.
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getVersion37Instance()
    {
        if (instance == null)
        {
            instance = new TableVersion37();
        }
        return instance;
    }

    @Override
    public int getVersion()
    {
        return 37;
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
        // The switch has only this default branch, so the superclass result is the final answer.
        default:
            return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(36, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(38, table);
    }
}
