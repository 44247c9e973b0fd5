/*
 * Feature rules for table version 88, which brings no new features and forbids ten: burner
 * management, the SIL3 KAT4 output block, sigma relay and communication modules, the display
 * message block, user messages, both reconfigured-output features, and the mini link and mini
 * interface modules. Once both sets are assigned, the constructor builds the complete feature
 * list. Callers share one lazily created instance. Feature checks return the superclass answer,
 * and upgrade and downgrade go to 89 or 87 through the generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class TableVersion88 extends VersionTable87
{
    private static final long   serialVersionUID = -7327344478488512781L;
    private static TableVersion88 instance;

    public TableVersion88()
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
        // Must stay after both assignments so the list is built from them.
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getVersion88Instance()
    {
        if (instance == null)
        {
            // Made on the first call only, and reused by every call after that.
            instance = new TableVersion88();
        }
        return instance;
    }

    @Override
    public int getVersion()
    {
        return 88;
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
        // Only a default branch, so this override adds no feature beyond those the superclass
        // reports.
        default:
            return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(87, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(89, table);
    }
}
