package com.dravera.ie.mpnoz.j.c.virtualfieldbus;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.MpnozFeature;
import com.dravera.ie.mpnoz.fileformat2.VersionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

abstract class AbstractVirtualFieldbusModule extends AbstractVersionManager2
{
	private static final long serialVersionUID = 7102063140077588530L;

	protected static List<VersionManager> allModuleVersions = new ArrayList<VersionManager>();

	AbstractVirtualFieldbusModule()
	{
		super();
		
		allModuleVersions.add(this);
	}
	
	@Override
	public Set<MpnozFeature> getNewFeaturesBetweenCurrentModuleAndVersion(final int previousVersion)
	{
		return getNewFeaturesBetweenVersions(previousVersion, getVersion());
	}
	
	/**
	 * This is a linear search returning the first registered manager with a matching version, or
	 * null when none matches.
	 */
	@Override
	public VersionManager getVersionManagerForVersion(int moduleVersion)
	{
		for (VersionManager sm : allModuleVersions)
		{
			if (sm.getVersion() == moduleVersion)
			{
				return sm;
			}
		}
		return null;
	}
}
