/*
 * Feature rules for table version 33, a subclass of version 32 that adds no features. Callers
 * share one lazily built instance. Its constructor replaces the forbidden set assigned by
 * TableVersion32 with the four press features plus the SIL3 KAT4 output block feature, then builds
 * the complete feature list. Feature checks return the superclass answer unchanged, and conversion
 * goes to 32 or 34 through the generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class TableVersion33 extends TableVersion32
{
    private static final long   serialVersionUID = -312712092884345946L;
    private static TableVersion33 instance;

    public TableVersion33()
    {
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        // This assignment overwrites the parent's set, so burner management, which version 32
        // forbids, is not in this version's forbidden set.
        featuresNotAllowed = ImmutableSet.of(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
                FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
                FeatureId.PRESS_VALVE_BLOCK_FEATURE,
                FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE);
        // Runs after the overwrite, so it builds from this version's sets.
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getVersion33Instance()
    {
        if (instance == null)
        {
            instance = new TableVersion33();
        }
        return instance;
    }

    @Override
    public int getVersion()
    {
        return 33;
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
        // No version-specific cases, so the result matches super.isUsingFeature.
        default:
            return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(32, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(34, table);
    }
}
