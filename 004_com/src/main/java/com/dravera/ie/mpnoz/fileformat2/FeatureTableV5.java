/*
 * Defines format table 5 on top of Version4Table. It rejects the nine feature IDs listed, reports
 * version 5, and links to tables 4 and 6 through the shared converter.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.ImmutableSet;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FeatureTableV5 extends Version4Table {

	private static final long serialVersionUID = 2448972979781418187L;

	private static FeatureTableV5 instance = null;

	public FeatureTableV5() {
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		
		featuresNotAllowed =
				ImmutableSet.of(
						FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE,
						FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE,
						FeatureId.MO4P_FEATURE,
						FeatureId.MO2P_FEATURE,
						FeatureId.SEMICONDUCTOR_OUTPUT_MODULE_FEATURE,
						FeatureId.AUXILIARY_OUTPUT_MODULE_FEATURE,
						FeatureId.INPUT_MODULE_FEATURE,
						FeatureId.BI_POLAR_OUTPUT_MODULE_FEATURE,
						FeatureId.STANDARD_INPUT_MODULE_FEATURE
						);
		
		// This runs only after both fields above are assigned, so whatever it reads from them
		// reflects this table's values.
		buildUpCompleteFeaturesList();
	}

	public static FileFormat getInstance() {
		if (instance == null) {
			instance = new FeatureTableV5();
		}
		return instance;
	}

	@Override
	public int getVersion() {
		// 0x0005 is 5, one above the downgrade target of 4 and one below the upgrade target of 6.
		return 0x0005;
	}

	@Override
	public ProgramTableManager downgrade(ProgramTableManager table) {
		return genericUpgradeDowngradeToSameTableVersion(4, table);
	}
	
	@Override
	public ProgramTableManager upgrade(ProgramTableManager table) {
		return genericUpgradeDowngradeToSameTableVersion(6, table);
	}
}
