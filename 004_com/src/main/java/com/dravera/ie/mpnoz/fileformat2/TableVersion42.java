/*
 * Feature rules for table version 42, which adds no features and forbids burner management and the
 * SIL3 KAT4 output block feature. Both inherited sets are assigned before the complete feature
 * list is built, and callers reach one lazily created instance. Feature use comes from the
 * superclass alone. One-step conversion goes to 41 or 43 through the generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class TableVersion42 extends Version41Features
{
    private static final long   serialVersionUID = 1193318870362822597L;
    private static TableVersion42 instance;

    public TableVersion42()
    {
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,
                FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE);
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getVersion42Instance()
    {
        // Built on first request and reused after that; the field belongs to this class, not to
        // the superclass.
        if (instance == null)
        {
            instance = new TableVersion42();
        }
        return instance;
    }

    @Override
    public int getVersion()
    {
        return 42;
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
        // Falls through to false for every feature the superclass did not already report.
        default:
            return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(41, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(43, table);
    }
}
