/*
 * Keeps a static registry of every constructed table version and answers version questions by
 * searching it. Each constructor call appends the new object to the shared list, so a lookup by
 * number finds only versions that have been instantiated. Feature differences are collected by
 * walking backward from the higher number through getPreviousVersion until the lower number, or
 * -1, is reached.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

abstract class AbstractTableVersion extends AbstractVersionManager2  {

	private static final long serialVersionUID = 7528571687948741177L;
	/**
	 * Shared by all subclasses and filled only by the constructor; the lookup scans it in
	 * insertion order, so the first object with a matching number wins.
	 */
	protected static List<FeatureVersions> versionManagers = new ArrayList<>();
	
	protected AbstractTableVersion() {
		super();
		versionManagers.add(this);
	}
	
	public Set<FeatureId> getNewFeaturesBetweenTwoTableVersions(int version1,
	                                                                      int version2) {
		FeatureVersions tmpTable;
		// Example: for 3 and 5, the walk adds the new features of 5 and then 4, and stops on
		// reaching 3, so the lower version's own features are not added.
		int currentVersion = Math.max(version2, version1);
		int lowerVersion = Math.min(version2, version1);
		// The starting set is the not-allowed features of version1, whichever of the two numbers
		// that is; the TreeSet keeps the result sorted.
		Set<FeatureId> features = Sets.newTreeSet(getVersionManagerForVersion(version1).getFeatureNotAllowed());
		
		while (currentVersion != -1 && currentVersion > lowerVersion) {
			tmpTable = getVersionManagerForVersion(currentVersion);
			features.addAll(tmpTable.getNewFeaturesForVersion());
			currentVersion = tmpTable.getPreviousVersion(); 
		}
		return features;
	}

	@Override
	public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(int version) {
		return getNewFeaturesBetweenTwoTableVersions(version, getVersion());
	}

	public boolean canUpdateHardwareModule(HardwareModule2 newHwMod,
	                                       ProgramTableManager progtable,
	                                       ModulePosition position) {
		return true;
	}

	@Override
	public String getVersionString() {
		return "Invalid Table Version"; //$NON-NLS-1$
	}
	
	@Override
	public boolean canUpgradeToVersion(int toVersion) {
		// Strict comparison, so the current version itself is neither an upgrade nor a downgrade
		// target.
		if (toVersion > getVersion()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean canDowngradeToVersion(int toVersion) {
		if (toVersion < getVersion()) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public int getPreviousVersion() {
		return getVersion() -1;
	}
	
	@Override
	public int getNextVersion() {
		return getVersion() +1;
	}
	
	@Override
	public FeatureVersions getVersionManagerForVersion(int version) {
		for (FeatureVersions versionManager: versionManagers) {
			if (versionManager.getVersion() == version) {
				return versionManager;
			}
		}
		// Null means no instance with that number has been constructed yet.
		return null;
	}
}
