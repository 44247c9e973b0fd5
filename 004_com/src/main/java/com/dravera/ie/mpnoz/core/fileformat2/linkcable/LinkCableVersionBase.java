package com.dravera.ie.mpnoz.core.fileformat2.linkcable;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** For the link cable module version representation there is a class hierarchy */
abstract class LinkCableVersionBase extends AbstractVersionManager2
{

	/** the serial version UID for this class */
	private static final long serialVersionUID = -3391277749358080522L;

	/**
	 * Also shared with LinkCableVersion2; each construction appends, so a version is found by
	 * lookup only once its instance has been built.
	 */
	protected static List<FeatureVersions> versionManagers = new ArrayList<FeatureVersions>();

	LinkCableVersionBase() {
		versionManagers.add(this);
	}

	/** the features that are new between the given module version and this one */
	@Override
	public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(int newModuleVersionNumber) {
		return this.getNewFeaturesBetweenVersions(newModuleVersionNumber, this.getVersion());
	}

	@Override
	public FeatureVersions getVersionManagerForVersion(int version) {
		// First matching entry wins; null if none matches.
		for (FeatureVersions versionManager : versionManagers) {
			if (versionManager.getVersion() == version) {
				return versionManager;
			}
		}
		return null;
	}
}
