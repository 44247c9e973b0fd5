/*
 * Defines file format version 89 as 12 rejected feature identifiers with no new features, exposed
 * through a lazily created singleton. Its rejected set is the same one that version 75 declares,
 * so besides the superclass it differs only in its version number and in its conversion neighbours
 * 88 and 90. Feature-use checks defer wholly to TableVersion88.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FeatureTable89 extends TableVersion88 {
    private static final long serialVersionUID = -8902527378801949214L;

    private static FeatureTable89 instance;

    public FeatureTable89() {
        // The inherited fields are filled first because buildUpCompleteFeaturesList, called last,
        // works from this instance; the ImmutableSet below cannot be changed afterwards.
        this.newFeaturesForVersion = FeatureVersions.NO_FEATURES;

        // define the features which are not available in this version
        this.featuresNotAllowed = ImmutableSet.of(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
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
        // Built on the first call and stored; later calls return that same object instead of
        // building a new one.
        if (instance == null) {
            instance = new FeatureTable89();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 89;
    }
    
    @Override
    public boolean isUsingFeature(ProgramTableManager program, ModulePosition pos, FeatureId feature) {
        // The superclass result is passed through unchanged: true only if TableVersion88 reports
        // the feature as used.
        if(super.isUsingFeature(program, pos, feature)) return true;
        return false;
    }
    
    @Override
    public ProgramTableManager downgrade(ProgramTableManager program){
        // Steps a program down to 88, one below this version.
        return this.genericUpgradeDowngradeToSameTableVersion(88, program);
    }
    
    @Override
    public ProgramTableManager upgrade(ProgramTableManager program) {
        // Steps a program up to 90, one above this version.
        return this.genericUpgradeDowngradeToSameTableVersion(90, program);
    }
}
