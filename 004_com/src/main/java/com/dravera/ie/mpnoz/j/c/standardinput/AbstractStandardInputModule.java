/*
 * Base for standard input module versions. It keeps a static registry of every constructed version
 * and answers version lookups by scanning that registry.
 */
package com.dravera.ie.mpnoz.j.c.standardinput;

import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

abstract class AbstractStandardInputModule extends AbstractVersionManager2
{
	private static final long serialVersionUID = 8467988962834631968L;

	protected static List<FeatureVersions> allModuleVersions = new ArrayList<FeatureVersions>();

	AbstractStandardInputModule()
	{
		super();
		
		allModuleVersions.add(this);
	}
	
	@Override
	public Set<FeatureId> getNewFeaturesBetweenCurrentModuleAndVersion(final int previousVersion)
	{
		return getNewFeaturesBetweenVersions(previousVersion, getVersion());
	}
	
	@Override
	public FeatureVersions getVersionManagerForVersion(int moduleVersion)
	{
		// Linear scan in registration order where the first entry whose getVersion matches wins.
		// Null comes back when none matches, for example when asking for 2 while only version 1
		// exists.
		for (FeatureVersions sm : allModuleVersions)
		{
			if (sm.getVersion() == moduleVersion)
			{
				return sm;
			}
		}
		return null;
	}
}
