/*
 * Describes file format version 67 on top of the version 66 feature table: it adds no features,
 * refuses ten feature ids (the eight refused at version 56 plus the mini link and mini interface
 * module features), and moves tables down to 66 or up to 68 through the inherited
 * same-table-version helper.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class Version67Manager extends FeatureTableV66
{

	private static final long serialVersionUID = -7033144526258142878L;

	private static Version67Manager instance;
	public Version67Manager()
	{
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		featuresNotAllowed = ImmutableSet.of(
				FeatureId.BURNER_MANAGEMENT_FEATURE,
				FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
				FeatureId.SIGMA_RELAY_MODULES_FEATURE,
				FeatureId.COMMUNICATION_MODULE_FEATURE,
				FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE,
				FeatureId.USER_MESSAGES_FEATURE,
				FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
				FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
				FeatureId.MINI_LINK_MODULES_FEATURE,
				FeatureId.MINI_INTERFACE_MODULES_FEATURE
		);
		buildUpCompleteFeaturesList();
	}

	public static FileFormat getVersion67Instance()
	{
		// Lazy creation: the first call builds the object, and later calls reuse it.
		if (instance==null) instance = new Version67Manager();
		return instance;
	}
	
	
	
	@Override
	public int getVersion() {
		return 67;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager table, ModulePosition modulePosition, FeatureId featureId)
	{
		// Has no version-specific checks and returns whatever the superclass decides.
		if( super.isUsingFeature(table, modulePosition, featureId) ) return true;
		return false;
	}
	
	@Override
	public ProgramTableManager downgrade(ProgramTableManager table)
	{
		// Downgrade and upgrade pass the neighbouring version numbers 66 and 68 along with the
		// same table.
		return genericUpgradeDowngradeToSameTableVersion(66, table);
	}
	
	@Override
	public ProgramTableManager upgrade(ProgramTableManager table)
	{
		return genericUpgradeDowngradeToSameTableVersion(68, table);
	}
}
