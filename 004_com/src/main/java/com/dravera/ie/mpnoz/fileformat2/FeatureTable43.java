package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * Format version 43. Downgrade targets 42 and upgrade targets 44, one step each way.
 */
public class FeatureTable43 extends TableVersion42
 {

    /**
     * Changing this value stops previously serialized instances of this class from deserializing.
     */
    private static final long serialVersionUID = -8401895365612946638L;

    private static FeatureTable43 instance;

    /**
     * Excludes the same five features as FeatureTable38. Both fields are set before
     * buildUpCompleteFeaturesList, so keep that order.
     */
    public FeatureTable43() {
        this.newFeaturesForVersion = FeatureVersions.NO_FEATURES;
        
        //define the features which are not available in this version
        this.featuresNotAllowed = ImmutableSet.of(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
                                                  FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE, 
                                                  FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
                                                  FeatureId.PRESS_VALVE_BLOCK_FEATURE,
                                                  FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE);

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
        // Built on the first call; later calls return the same object.
        if (instance == null) {
            instance = new FeatureTable43();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 43;
    }
    
    @Override
    public boolean isUsingFeature(ProgramTableManager program, ModulePosition pos, FeatureId feature) {
        // The answer is exactly the superclass check; version 43 adds none.
        if(super.isUsingFeature(program, pos, feature)) return true;
        return false;
    }
    
    @Override
    public ProgramTableManager downgrade(ProgramTableManager program){
        return this.genericUpgradeDowngradeToSameTableVersion(42, program);
    }
    
    @Override
    public ProgramTableManager upgrade(ProgramTableManager program) {
        return this.genericUpgradeDowngradeToSameTableVersion(44, program);
    }
}
