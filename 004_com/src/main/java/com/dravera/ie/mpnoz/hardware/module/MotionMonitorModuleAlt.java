/*
 * Motion monitor variant that reuses all of MotionMonitorModule's update, migration and device
 * program logic but reads its version from Ef12mmV23Module's feature-version object. Because the
 * parent's code asks for the version through the overridden getters, checks such as the version
 * comparison in updateHWModuleVersion see this class's version.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.ef12mm.Ef12mmV23Module;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;

public class MotionMonitorModuleAlt extends MotionMonitorModule {
	private static final long serialVersionUID = 3606776368225394991L;

	/**
	 * Separate from the parent's singleton field, so this getInstance never returns the parent's
	 * object.
	 */
	private static MotionMonitorModuleAlt instance;

	/**
	 * Hides the parent's static field of the same name; only the getter overrides below make the
	 * parent's code use this value.
	 */
	private static final FeatureVersions versionInformation = Ef12mmV23Module.getInstance();

	public static HardwareModule2 getInstance() {

		if (instance == null) {
			instance = new MotionMonitorModuleAlt();
		}

		return instance;
	}

	@Override
	public int getVersion() {
		return (byte) versionInformation.getVersion();
	}

	@Override
	public String getVersionString() {
		return versionInformation.getVersionString();
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return versionInformation;
	}

	@Override
	public MigrationStatus canMigrateTo(final BaseModuleType baseModuleType) {

		return MigrationStatus.AUTOMIGRATED;
	}
}
