/*
 * Feature rules for table version 28, which adds burner management as its one new feature and
 * forbids four press-related features. The constructor fills both sets before building the
 * complete feature list, and callers share a lazily created instance. Feature checks ask the
 * superclass first and then add a test for burner blocks. Conversion moves one step, to 27 or to
 * 29, through the generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class TableVersion28 extends ProjectFormatV27
{
    private static final long   serialVersionUID = 3095719607046781308L;
    private static TableVersion28 instance;

    public TableVersion28()
    {
        // Burner management is the only feature introduced at this version, so it is the only case
        // handled in isUsingFeature below.
        newFeaturesForVersion = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE);
        featuresNotAllowed = ImmutableSet.of(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
                FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
                FeatureId.PRESS_VALVE_BLOCK_FEATURE);
        // Called last so it works on the two sets assigned just above.
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getVersion28Instance()
    {
        if (instance == null)
        {
            instance = new TableVersion28();
        }
        return instance;
    }

    @Override
    public int getVersion()
    {
        return 28;
    }

    @Override
    public boolean isUsingFeature(ProgramTableManager table, ModulePosition modulePosition, FeatureId
            feature)
    {
        if (super.isUsingFeature(table, modulePosition, feature))
        {
            return true;
        }
        switch (feature)
        {
        case BURNER_MANAGEMENT_FEATURE:
            // The feature counts as used when BlockPredicates.anyMatch finds a block in the
            // table's blocks that matches isBurner. modulePosition plays no part in this check.
            return BlockPredicates.anyMatch(table.getBlocks(), BlockPredicates.isBurner);
        default:
            return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(27, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(29, table);
    }
}
