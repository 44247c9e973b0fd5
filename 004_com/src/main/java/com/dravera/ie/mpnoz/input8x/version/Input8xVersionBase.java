package com.dravera.ie.mpnoz.input8x.version;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** For the input module version representation there is a class hierarchy */
abstract class Input8xVersionBase extends AbstractVersionManager2 {

	/** the serial version UID for this class */
	private static final long serialVersionUID = -1935821294794466774L;

	/**
	 * Shared by all subclasses and filled only by the constructor below, so a version is found by
	 * lookup only after its instance has been built.
	 */
	protected static List<FeatureVersions> versionManagers = new ArrayList<FeatureVersions>();

	Input8xVersionBase() {
		versionManagers.add(this);
	}

	/** the features that are new between the given module version and this one */
	@Override
	public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(int newModuleVersionNumber) {
		return this.getNewFeaturesBetweenVersions(newModuleVersionNumber, this.getVersion());
	}

	@Override
	public FeatureVersions getVersionManagerForVersion(int version) {
		// First matching entry wins; null if no registered manager has this number.
		for (FeatureVersions versionManager : versionManagers) {
			if (versionManager.getVersion() == version) {
				return versionManager;
			}
		}
		return null;
	}
}
