package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * Format version 38. Downgrade targets 37 and upgrade targets 39, one step each way.
 */
public class FeatureTable38 extends TableVersion37
 {

    private static final long serialVersionUID = -8401895365612946638L;

    private static FeatureTable38 instance;

    /**
     * Both feature fields are assigned before buildUpCompleteFeaturesList runs, so keep that
     * order.
     */
    public FeatureTable38() {
        // Version 38 introduces no features of its own.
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
        // Built on the first call; every later call returns that same object.
        if (instance == null) {
            instance = new FeatureTable38();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 38;
    }
    
    @Override
    public boolean isUsingFeature(ProgramTableManager program, ModulePosition pos, FeatureId feature) {
        // Adds no check for this version, so the answer is exactly the superclass one.
        if(super.isUsingFeature(program, pos, feature)) return true;
        return false;
    }
    
    @Override
    public ProgramTableManager downgrade(ProgramTableManager program){
        return this.genericUpgradeDowngradeToSameTableVersion(37, program);
    }
    
    @Override
    public ProgramTableManager upgrade(ProgramTableManager program) {
        return this.genericUpgradeDowngradeToSameTableVersion(39, program);
    }
}
