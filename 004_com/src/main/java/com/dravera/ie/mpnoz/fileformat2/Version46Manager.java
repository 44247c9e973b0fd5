/*
 * Describes file format version 46: it adds no features of its own, refuses burner management and
 * the SIL3 KAT4 output block, and moves tables to 45 or 47 through the inherited
 * same-table-version helper. Callers share one lazily created instance.
 */
package com.dravera.ie.mpnoz.fileformat2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class Version46Manager extends ModuleVersion45Manager
{

	private static final long serialVersionUID = -3882632135828790211L;

	private static Version46Manager instance;
	public Version46Manager()
	{
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		featuresNotAllowed = ImmutableSet.of(
				FeatureId.BURNER_MANAGEMENT_FEATURE,
				FeatureId.OUTPUT_BLOCK_SIL3_KAT4_FEATURE
		);
		buildUpCompleteFeaturesList();
	}

	public static FileFormat getVersion46Instance()
	{
		// The first call creates the instance, and later calls return that same object.
		if (instance==null) instance = new Version46Manager();
		return instance;
	}
	
	@Override
	public int getVersion()
	{
		return 46;
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager table, ModulePosition modulePosition, FeatureId featureId)
	{
		if( super.isUsingFeature(table, modulePosition, featureId) ) return true;
		// The switch holds only a default branch, so any feature id the superclass does not report
		// as used yields false.
		switch( featureId )
		{
			default: return false;
		}
	}
	
	@Override
	public ProgramTableManager downgrade(ProgramTableManager table)
	{
		return genericUpgradeDowngradeToSameTableVersion(45, table);
	}
	
	@Override
	public ProgramTableManager upgrade(ProgramTableManager table)
	{
		return genericUpgradeDowngradeToSameTableVersion(47, table);
	}
}
