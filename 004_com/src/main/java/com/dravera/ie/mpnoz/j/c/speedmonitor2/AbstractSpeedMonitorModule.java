/*
 * Base for the speed monitor module version records. It works out the feature difference by
 * comparing a given earlier version with this object's own getVersion. It also exposes the
 * inherited per-version lookup under a second name and reports the MS4P family for every subclass.
 */
package com.dravera.ie.mpnoz.j.c.speedmonitor2;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager;
import com.dravera.ie.mpnoz.fileformat2.ModuleFamily;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.Set;

public abstract class AbstractSpeedMonitorModule extends AbstractVersionManager
{
	private static final long serialVersionUID = -9207674772526247518L;

	AbstractSpeedMonitorModule()
	{
	}

	@Override
	public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(final int previousVersion)
	{
		return getNewFeaturesBetweenVersions(previousVersion, getVersion());
	}
	
	public FeatureVersions getVersionManagerForNewVersion(int newVersion)
	{
		return getVersionManagerForVersion(newVersion);
	}

	@Override
	public ModuleFamily getSpeedMonitorType()
	{
		return ModuleFamily.MS4P_FAMILY;
	}
}
