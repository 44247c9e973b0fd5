/*
 * Describes file format version 130: it sets this version's feature sets, reports 97 as its
 * previous version, and moves program tables down to 97 or up to 131 by passing the target number
 * to the inherited same-table-version helper. A single shared instance is created on the first
 * request and reused after that.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class Version130Manager extends FileFormatV97Upgrade
{

	private static final long serialVersionUID = -4494790373319355691L;

	/**
	 * Shared instance, null until getVersion130Instance first runs.
	 */
	private static Version130Manager instance;
	public Version130Manager()
	{
		// Version 130 adds no new features of its own.
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		// Thirteen feature ids are refused for this version, including the press block, burner
		// management and SEC module features.
		featuresNotAllowed = ImmutableSet.of(
				FeatureId.BURNER_MANAGEMENT_FEATURE,
				FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE,
				FeatureId.PRESS_BLOCK_OPERATING_MODE_FEATURE,
				FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE,
				FeatureId.SIGMA_RELAY_MODULES_FEATURE,
				FeatureId.COMMUNICATION_MODULE_FEATURE,
				FeatureId.DISPLAY_MESSAGE_BLOCK_FEATURE,
				FeatureId.USER_MESSAGES_FEATURE,
				FeatureId.SAFE_INPUTS_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
				FeatureId.TEST_PULSES_RECONFIGURED_AS_STANDARD_OUTPUTS_FEATURE,
				FeatureId.MINI_LINK_MODULES_FEATURE,
				FeatureId.MINI_INTERFACE_MODULES_FEATURE,
				FeatureId.SEC_MODULE_FEATURE
		);
		// Called only after both feature fields have been assigned above.
		buildUpCompleteFeaturesList();
	}

	public static FileFormat getVersion130Instance()
	{
		if (instance==null) instance = new Version130Manager();
		return instance;
	}
	
	@Override
	public int getVersion()
	{
		return 130;
	}

	@Override
	public int getPreviousVersion()
	{
		return 97;
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager table)
	{
		// Uses getPreviousVersion, so changing that value also changes the downgrade target.
		return genericUpgradeDowngradeToSameTableVersion(getPreviousVersion(), table);
	}
	
	@Override
	public ProgramTableManager upgrade(ProgramTableManager table)
	{
		return genericUpgradeDowngradeToSameTableVersion(131, table);
	}
	
	@Override
	public byte getFileFormatSize()
	{
		return 18;
	}

}
