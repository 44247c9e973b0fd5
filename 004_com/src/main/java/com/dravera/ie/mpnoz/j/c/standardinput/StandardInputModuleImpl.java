/*
 * Single standard input module record for version 1, created lazily by the synchronized
 * getInstance. It has no upgrade or downgrade targets, uses -1 for both neighbouring versions and
 * reports no features.
 */
package com.dravera.ie.mpnoz.j.c.standardinput;

import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;

class StandardInputModuleImpl extends AbstractStandardInputModule implements StandardInputModule
{
	private static final long serialVersionUID = -7943297701194991126L;
	
	private static StandardInputModuleImpl instance = null;
	
	static synchronized StandardInputModuleImpl getInstance()
	{
		if (instance == null)
		{
			instance = new StandardInputModuleImpl();
			
			instance.setVersionsWeCanUpgradeTo(null);
			
			instance.setVersionsWeCanDowngradeTo(null);
			
			instance.setPreviousVersion(-1);
			
			instance.setNextVersion(-1);
		}
		return instance;
	}
	
	private StandardInputModuleImpl()
	{
		super();
	
		// This runs after the superclass constructor, so the object is already in
		// allModuleVersions before its feature set is assigned.
		newFeaturesForVersion = NO_FEATURES;
	}

	@Override
	public int getVersion()
	{
		return STANDARD_INPUT_MODULE_VERSION_1;
	}
	
	@Override
	public boolean isUsingFeature(ProgramTableManager programTableManager, ModulePosition modulePos, FeatureId feature)
	{
		return false;
	}
	
	@Override
	public String getVersionString()
	{
		// getVersion returns the constant 1, so this branch always yields "v1.0".
		if (this.getVersion() == STANDARD_INPUT_MODULE_VERSION_1)
		{
			return STANDARD_INPUT_MODULE_VERSION_1_STRING;
		}
		else
		{
			return "Invalid module version";
		}
	}
}
