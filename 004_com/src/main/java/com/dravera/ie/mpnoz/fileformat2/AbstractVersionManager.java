package com.dravera.ie.mpnoz.fileformat2;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractVersionManager extends AbstractVersionManager2
{
	private static final long serialVersionUID = -2446433625853228631L;

	/** all version managers created so far */
	private static List<FeatureVersions> allManagers = new ArrayList<>();

	protected AbstractVersionManager()
	{
		// Every constructed manager registers here, duplicates included.
		allManagers.add(this);
	}

	/** get type of used speed monitor */
	public abstract ModuleFamily getSpeedMonitorType();

	/** @return the first created version manager for the given version,
	 * or null if there is none
	 */
	@Override
	public FeatureVersions getVersionManagerForVersion(int version) {
		// Scans in creation order; the first match wins, so later duplicates of a version are
		// never returned.
		for( FeatureVersions versionManager : allManagers ) {
			if( versionManager.getVersion() == version ) return versionManager;
		}
		return null;
	}
	
}
