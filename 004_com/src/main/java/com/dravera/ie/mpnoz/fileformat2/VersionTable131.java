/*
 * Describes file format version 131 as a lazily created singleton. The constructor fills the
 * inherited newFeaturesForVersion and featuresNotAllowed fields and then calls
 * buildUpCompleteFeaturesList. Conversions step to the neighbouring versions 130 and 132 through
 * the inherited genericUpgradeDowngradeToSameTableVersion helper. Feature checks add nothing to
 * those of Version130Manager.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

public class VersionTable131 extends Version130Manager{
	private static final long serialVersionUID = 6352849761387462092L;
	
	/**
	 * Holds the one instance handed out by getInstance; it stays null until the first call.
	 */
	private static VersionTable131 instance = null;

	/**
	 * Creates the instance on the first call and returns the same object on every later call,
	 * typed as the FileFormat supertype.
	 */
	public static FileFormat getInstance(){
		if(instance == null){
			instance = new VersionTable131();
		}
		return instance;
	}
	
	public VersionTable131(){
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		// Thirty features are excluded here: the list in VersionTable73 plus SEC_MODULE_FEATURE.
		// ImmutableSet.of keeps insertion order and drops repeated entries.
		featuresNotAllowed = ImmutableSet.of( FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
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
												FeatureId.MINI_INTERFACE_MODULES_FEATURE,
												FeatureId.SEC_MODULE_FEATURE
												);
		// Runs last, after both inherited fields hold this version's values.
		buildUpCompleteFeaturesList();
	}
	
	@Override
	public int getVersion() {
		return 131;
	}
	
	@Override
	public boolean isUsingFeature(ProgramTableManager tableManager, ModulePosition modulePosition, FeatureId feature) {
		// The result equals the superclass result because no extra feature is checked here.
		if(super.isUsingFeature(tableManager, modulePosition, feature)){
			return true;
		}

		return false;
	}
	
	@Override
	public ProgramTableManager downgrade(ProgramTableManager tableManager) {
		// One step down, from 131 to 130.
		return genericUpgradeDowngradeToSameTableVersion(130, tableManager);
	}

	@Override
	public ProgramTableManager upgrade(ProgramTableManager tableManager) {
		return genericUpgradeDowngradeToSameTableVersion(132, tableManager);
	}
}
