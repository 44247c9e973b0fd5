/*
 * Describes program-table file format version 62, which declares no new features of its own and
 * forbids 30 features, then completes its setup with buildUpCompleteFeaturesList. getInstance
 * hands out one shared instance, isUsingFeature defers entirely to the superclass, and downgrade
 * and upgrade convert a ProgramTableManager to version 61 or 63 with the inherited generic
 * converter.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class Version62Features extends FileFormatVersion61 {
	
	private static final long serialVersionUID = -622507824667158263L;

    /**
     * Null before the first getInstance call; afterwards it keeps the instance that call created.
     */
    private static Version62Features instance;

	public Version62Features() {

		// NO_FEATURES means this version introduces nothing beyond what its superclass already
		// supports.
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		// Repeats the 28 ids forbidden by version 51 and adds MINI_LINK_MODULES_FEATURE and
		// MINI_INTERFACE_MODULES_FEATURE, giving 30 distinct entries.
		featuresNotAllowed = ImmutableSet.of(
	            FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
	            FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
	            FeatureId.SPEED_MONITOR_MODULE_MS3PV1_FEATURE,
	            FeatureId.SPEED_MONITOR_MODULE_MS4PV1_FEATURE,
	            FeatureId.SPEED_MONITOR_MODULE_MS2P_HTL_FEATURE,
	            FeatureId.MO4P_FEATURE,
	            FeatureId.MO2P_FEATURE,
	            FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
	            FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE,
	            FeatureId.INPUT_MODULE_FEATURE,
	            FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
	            FeatureId.STANDARD_INPUT_MODULE_FEATURE,
	            FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
	            FeatureId.PRESS_BLOCK_LIGHT_CURTAIN_FEATURE,
	            FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
	            FeatureId.ANALOG_MODULES_FEATURE,
	            FeatureId.MO5P_FEATURE,
	            FeatureId.BURNER_MANAGEMENT_FEATURE,
	            FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
	            FeatureId.SIGMA_RELAY_MODULES_FEATURE,
	            FeatureId.COMMUNICATION_MODULE_FEATURE,
	            FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE,
	            FeatureId.USER_MESSAGES_FEATURE,
	            FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
	            FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
	            FeatureId.SPEED_MONITOR_MODULE_MS3P_HTL_FEATURE,
	            FeatureId.SPEED_MONITOR_MODULE_MS2P_TTL_FEATURE,
	            FeatureId.SPEED_MONITOR_MODULE_MS3P_TTL_FEATURE,
                FeatureId.MINI_LINK_MODULES_FEATURE,
                FeatureId.MINI_INTERFACE_MODULES_FEATURE
		);
		// Placed after both assignments so any use it makes of them reflects the version-62
		// settings above.
		buildUpCompleteFeaturesList();
	}
	
	/**
	 * First call constructs the instance, each later call returns the same one; the constructor is
	 * public, so it does not prevent other instances.
	 */
	public static FileFormat getInstance() {
		if(instance == null) {
		    instance = new Version62Features();
       	}
        return instance;
	}
	
	@Override
	public int getVersion() {
		return 62;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager table, ModulePosition modulePosition, FeatureId feature) {
	
		// Version 62 contributes no extra detection, so the answer is always the superclass
		// result.
		if(super.isUsingFeature(table, modulePosition, feature)) return true;
        return false;
	}

    @Override
    public ProgramTableManager downgrade(ProgramTableManager table) {
        // Converts down to version 61, one below getVersion().
        return genericUpgradeDowngradeToSameTableVersion(61, table);
    }

    @Override
    public ProgramTableManager upgrade(ProgramTableManager table) {
        // Converts up to version 63, one above getVersion().
        return genericUpgradeDowngradeToSameTableVersion(63, table);
    }
}
