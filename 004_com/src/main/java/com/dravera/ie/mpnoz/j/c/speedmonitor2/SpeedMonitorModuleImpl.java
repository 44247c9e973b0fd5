/*
 * Lazily created single speed monitor module record for version 7, whose display string is "v1.0"
 * and which reports no new features and no features in use. getInstance builds it once, then sets
 * its upgrade and downgrade version lists and its neighbouring versions.
 */
package com.dravera.ie.mpnoz.j.c.speedmonitor2;

import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.ArrayList;
import java.util.List;

public class SpeedMonitorModuleImpl extends AbstractSpeedMonitorModule implements SpeedMonitorModule
{
	private static final long serialVersionUID = 7976741657955907364L;

	private static List<AbstractSpeedMonitorModule> knownInstances = new ArrayList<AbstractSpeedMonitorModule>(); 

	private static SpeedMonitorModuleImpl instance = null;
	
	/**
	 * The first entry of each array becomes the neighbouring version in getInstance: 6 is set as
	 * the previous version and 8 as the next.
	 */
	private static int[] downgradeVersions = new int[] { 6, 5, 3, 4, 2, 1 }; 
	private static int[] upgradeVersions = new int[] { 8, 9, 10, 11 };
	
	static synchronized SpeedMonitorModule getInstance()
	{
		if (instance == null)
		{
			instance = new SpeedMonitorModuleImpl();
			
			instance.setVersionsWeCanUpgradeTo(upgradeVersions );
			
			instance.setVersionsWeCanDowngradeTo(downgradeVersions);
			
			instance.setPreviousVersion(downgradeVersions[0]);
			
			instance.setNextVersion(upgradeVersions[0]);
		}
		return instance;
	}
	
	SpeedMonitorModuleImpl()
	{
		super();
		
		newFeaturesForVersion = FeatureVersions.NO_FEATURES;
		
		// Each construction registers the new object here, so the static list grows by one for
		// every instance created.
		knownInstances.add(this);
	}

	@Override
	public int getVersion()
	{
		return 7;
	}
	
	@Override
	public String getVersionString()
	{
		if (this.getVersion() == 7)
		{
			return SpeedMonitorModule.SPEED_MONITOR_MS4P_MODULE_VERSION_1_STRING;
		}
		else
		{
			return "Invalid module version";
		}
	}

	@Override
	public boolean isUsingFeature(ProgramTableManager programTableManager, ModulePosition modulePos, FeatureId feature)
	{
		return false;
	}
}
