/*
 * Defines file format version 64 as a set of 13 rejected feature identifiers and no new ones,
 * reachable through a lazily created singleton. The constructor fills the inherited fields before
 * the superclass builds the combined list, and getVersion, downgrade and upgrade tie this table to
 * versions 63 and 65. Deciding whether a program uses a feature is handed unchanged to the
 * superclass.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FeatureTable64 extends TableVersion63 {
    private static final long serialVersionUID = 7014552109662844719L;

    private static FeatureTable64 instance;

    public FeatureTable64() {
        // The rejected set below is the version 53 set of 11 plus the two mini module features,
        // giving 13; assigning both fields before buildUpCompleteFeaturesList keeps that call from
        // seeing the values left by the superclass constructor.
        this.newFeaturesForVersion = FeatureVersions.NO_FEATURES;

        // define the features which are not available in this version
        this.featuresNotAllowed = ImmutableSet.of(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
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

        // now build up complete list of all supported features of the former
        // version and this version
        this.buildUpCompleteFeaturesList();
    }

    /**
     * The instance of this version.
     * 
     * @return The instance (singleton) -&gt; always the same instance!
     */
    public static FileFormat getInstance() {
        // Lazy creation: nothing is built until the first call, after which the stored object is
        // returned each time.
        if (instance == null) {
            instance = new FeatureTable64();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 64;
    }
    
    @Override
    public boolean isUsingFeature(ProgramTableManager program, ModulePosition pos, FeatureId feature) {
        // Returns true only when the TableVersion63 check does, and false in every other case.
        if(super.isUsingFeature(program, pos, feature)) return true;
        return false;
    }
    
    @Override
    public ProgramTableManager downgrade(ProgramTableManager program){
        // One step down from 64, matching the superclass TableVersion63.
        return this.genericUpgradeDowngradeToSameTableVersion(63, program);
    }
    
    @Override
    public ProgramTableManager upgrade(ProgramTableManager program) {
        // One step up from 64; a conversion across several versions has to pass through each
        // neighbour in turn.
        return this.genericUpgradeDowngradeToSameTableVersion(65, program);
    }
}
