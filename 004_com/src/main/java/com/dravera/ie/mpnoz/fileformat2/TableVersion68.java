/*
 * Feature rules for table version 68, which adds no features and forbids thirteen. The forbidden
 * features are the four press features, the SIL3 KAT4 output block, sigma relay and communication
 * modules, the display message block, user messages, both reconfigured-output features, and the
 * mini link and mini interface modules. Burner management is not among them. The constructor
 * assigns the sets and then builds the complete feature list, and callers share a lazily made
 * instance. Feature checks return the superclass answer, and conversion goes to 67 or 69 through
 * the generic helper.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class TableVersion68 extends Version67Manager
{
    private static final long   serialVersionUID = -4921898391415248382L;
    private static TableVersion68 instance;

    public TableVersion68()
    {
        newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        // Unlike versions 63 and 74, this set lists the press features and leaves out burner
        // management.
        featuresNotAllowed = ImmutableSet.of(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
                FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
                FeatureId.PRESS_VALVE_BLOCK_FEATURE,
                FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
                FeatureId.SIGMA_RELAY_MODULES_FEATURE,
                FeatureId.COMMUNICATION_MODULE_FEATURE,
                FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE,
                FeatureId.USER_MESSAGES_FEATURE,
                FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
                FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
                FeatureId.MINI_LINK_MODULES_FEATURE,
                FeatureId.MINI_INTERFACE_MODULES_FEATURE);
        // Kept last so the list reflects the sets assigned above.
        buildUpCompleteFeaturesList();
    }

    public static FileFormat getVersion68Instance()
    {
        if (instance == null)
        {
            instance = new TableVersion68();
        }
        return instance;
    }

    @Override
    public int getVersion()
    {
        return 68;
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
        // No version-specific features, so false is returned whenever the superclass returns
        // false.
        default:
            return false;
        }
    }

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(67, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table)
    {
        return genericUpgradeDowngradeToSameTableVersion(69, table);
    }
}
