/*
 * User-program variant of the EF2mm module, which takes its version and version string from
 * MbxModuleV1_1 and declares the smart-device and motion-monitoring interfaces.
 * getUserProgramInstance lazily creates its own singleton, separate from the parent's.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.ef12mm.MbxModuleV1_1;

/**
 * This singleton subclass of MotionMonitorEf2mmModule represents Motion Monitoring User Program Hardware
 */
public class MotionMonitorEf2mmUserProgramModule extends MotionMonitorEf2mmModule implements SmartDeviceModule, MotionMonitoringCapable, UniversalSensorMotionModule, UserUnitsModule
{
	private static final long serialVersionUID = 8457775898169719896L;
	
	private static MotionMonitorEf2mmUserProgramModule userProgramInstance;

	/**
	 * Singleton constructor
	 * @return The singleton instance
	 */
	public static HardwareModule2 getUserProgramInstance()
	{
		if(userProgramInstance==null)
		{
			userProgramInstance = new MotionMonitorEf2mmUserProgramModule();
		}
		return userProgramInstance;		
	}

	/**
	 * Constructor
	 */
	protected MotionMonitorEf2mmUserProgramModule()
	{
		super();
       	// Sets the same type the parent constructor already set; the device-program subclass
       	// replaces it afterwards.
       	_mmType = MotionMonitoringType.FS_USERPROGRAM;
	}

	@Override
	public int getVersion()
	{
		// The manager's version is cast to byte, keeping only its low eight bits before the value
		// widens to int.
		return (byte)getVersionInformationManager().getVersion();
	}
	
	@Override
	public String getVersionString()
	{
		return MbxModuleV1_1.getInstance().getVersionString();
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return MbxModuleV1_1.getInstance();
	}
}
