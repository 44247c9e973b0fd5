/*
 * Defines file format version 53: a set of 11 feature identifiers that this version rejects, an
 * empty set of new features, and a singleton accessor. Conversion moves a program one table
 * version at a time, down to 52 or up to 54, through the inherited
 * genericUpgradeDowngradeToSameTableVersion. Checks for feature use are left entirely to the
 * superclass.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FeatureTable53 extends TableVersion52 {
    private static final long serialVersionUID = 7014552109662844719L;

    private static FeatureTable53 instance;

    public FeatureTable53() {
        // Both inherited fields must be set before buildUpCompleteFeaturesList is called at the
        // end of the constructor; ImmutableSet keeps the 11 identifiers fixed, and a repeated
        // entry would count only once.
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
                                                  FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE);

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
        // The first call stores the new object in the static field and every later call returns
        // that same object.
        if (instance == null) {
            instance = new FeatureTable53();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 53;
    }
    
    @Override
    public boolean isUsingFeature(ProgramTableManager program, ModulePosition pos, FeatureId feature) {
        // Adds nothing to the inherited answer, so a feature counts as used here exactly when the
        // TableVersion52 check says so.
        if(super.isUsingFeature(program, pos, feature)) return true;
        return false;
    }
    
    @Override
    public ProgramTableManager downgrade(ProgramTableManager program){
        // Neighbours are one version apart: for 53 the downgrade target is 52 and the upgrade
        // target below is 54.
        return this.genericUpgradeDowngradeToSameTableVersion(52, program);
    }
    
    @Override
    public ProgramTableManager upgrade(ProgramTableManager program) {
        return this.genericUpgradeDowngradeToSameTableVersion(54, program);
    }
}
