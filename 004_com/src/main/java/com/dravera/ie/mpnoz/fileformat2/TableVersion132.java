/*
 * Feature rules for file-format table version 132. Callers share one lazily created instance,
 * whose constructor sets the inherited new-feature and forbidden-feature sets and then builds the
 * complete feature list. Feature use is decided by the superclass alone, because the local switch
 * has only a default branch. Upgrade and downgrade each move one version, to 133 or to 131,
 * through the shared generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class TableVersion132 extends VersionTable131
{
    private static final long   serialVersionUID = -7327344478488512781L;
    /**
     * Holds the one object handed out by getVersion132Instance. The field is static and declared
     * in this class, so each version class keeps its own instance.
     */
    private static TableVersion132 instance;

    public TableVersion132()
    {
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        // Eleven forbidden features: version 88's list plus SEC_MODULE_FEATURE.
        featuresNotAllowed = ImmutableSet.of(FeatureId.BURNER_MANAGEMENT_FEATURE,
                FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
                FeatureId.SIGMA_RELAY_MODULES_FEATURE,
                FeatureId.COMMUNICATION_MODULE_FEATURE,
                FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE,
                FeatureId.USER_MESSAGES_FEATURE,
                FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
                FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
                FeatureId.MINI_LINK_MODULES_FEATURE,
                FeatureId.MINI_INTERFACE_MODULES_FEATURE,
                FeatureId.SEC_MODULE_FEATURE);
        // Must run after both sets are assigned, so the list it builds sees this version's values
        // rather than any a superclass constructor left behind.
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getVersion132Instance()
    {
        if (instance == null)
        {
            instance = new TableVersion132();
        }
        return instance;
    }

    @Override
    public int getVersion()
    {
        return 132;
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
        default:
            return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(131, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(133, table);
    }
}
