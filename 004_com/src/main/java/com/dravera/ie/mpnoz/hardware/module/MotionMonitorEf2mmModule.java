/*
 * Base two-axis EF2mm motion-monitoring module, without device program support, reporting version
 * 1 and "v1.0" from MbxModuleV1_0Feature. The user-program and device-program variants extend it,
 * each keeping its own singleton. getInstance lazily creates this class's single instance.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.ef12mm.MbxModuleV1_0Feature;

import java.util.List;

/**
 * This singleton subclass of AbstractMotionMonitoringModule represents Motion Monitoring 
 * Smart Devices.
 * 
 * NOTE: User Program and Device Program support is provided through subclasses. 
 */
public class MotionMonitorEf2mmModule extends AbstractMotionMonitoringModule 
{
	private static final long serialVersionUID = 5259366687032055017L;
		
	public static final byte DEFAULT_VERSION = 1;
	
	/**
	 * Immutable list of axes 1 and 2, returned by getAxisList.
	 */
	private static final List<Byte> AXIS_LIST = ImmutableList.of((byte)1, (byte)2);


	private static MotionMonitorEf2mmModule instance;

	/**
	 * Singleton constructor
	 * @return The singleton instance
	 */
	public static HardwareModule2 getInstance()
	{		
		if(instance == null)
		{
			instance = new MotionMonitorEf2mmModule();
		}	
		return instance;		
	}

	/**
	 * Constructor
	 */
	protected MotionMonitorEf2mmModule()
	{
		// -28 is the hardware byte that the device-program variant passes to the factory when
		// migrating.
		super((byte)-28, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
   		_mmType = MotionMonitoringType.FS_USERPROGRAM;
	}

	@Override
	public ModuleType getModuleType() 
	{
		return ModuleType2.MBX_MOTION_MONITOR_EF2MM_MODULE;
	}

	@Override
	public int getVersion() 
	{
		return DEFAULT_VERSION;
	}	

	@Override
	public FeatureVersions getVersionInformationManager() 
	{
		return MbxModuleV1_0Feature.getInstance();
	}
	
    @Override
    public String getVersionString() 
    {
    	return "v1.0";
    }

	@Override
	public byte getUniqueType() 
	{
		return 0x2A;
	}

	@Override
	public List<Byte> getAxisList()
	{
		return AXIS_LIST;
	}

	@Override
	public boolean supportsDeviceProgram()
	{
		// The device-program subclass overrides this to return true.
		return false;
	}
}
