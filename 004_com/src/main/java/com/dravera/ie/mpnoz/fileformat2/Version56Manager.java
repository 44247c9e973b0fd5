/*
 * Describes file format version 56, built on the version 55 feature table: it adds no features,
 * refuses eight feature ids, and moves tables down to 55 or up to 57 through the inherited
 * same-table-version helper. A shared instance is created on the first call to
 * getVersion56Instance.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class Version56Manager extends FeatureTableV55
{

	private static final long serialVersionUID = -7033144526258142878L;
	
	private static Version56Manager instance;

	public Version56Manager()
	{
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		// Eight ids in all: burner management and the SIL3 KAT4 output block, then six module,
		// message and reconfiguration features.
		featuresNotAllowed = ImmutableSet.of(
				FeatureId.BURNER_MANAGEMENT_FEATURE,
				FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
				
				FeatureId.SIGMA_RELAY_MODULES_FEATURE,
				FeatureId.COMMUNICATION_MODULE_FEATURE,
				FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE,
				FeatureId.USER_MESSAGES_FEATURE,
				FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
				FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE
		);
		buildUpCompleteFeaturesList();
	}

	public static FileFormat getVersion56Instance() {
		if( instance == null ) instance = new Version56Manager();
		return instance;
	}

	@Override
	public int getVersion() {
		return 56;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager table, ModulePosition modulePosition, FeatureId featureId)
	{
		// Adds no checks of its own, so the answer is exactly the superclass result.
		if( super.isUsingFeature(table, modulePosition, featureId) ) return true;
		return false;
	}
	
	@Override
	public ProgramTableManager downgrade(ProgramTableManager table)
	{
		return genericUpgradeDowngradeToSameTableVersion(55, table);
	}
	
	@Override
	public ProgramTableManager upgrade(ProgramTableManager table)
	{
		return genericUpgradeDowngradeToSameTableVersion(57, table);
	}
}
