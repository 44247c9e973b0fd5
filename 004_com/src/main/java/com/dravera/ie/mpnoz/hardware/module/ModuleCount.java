package com.dravera.ie.mpnoz.hardware.module;

import java.io.Serializable;

/**
 * Holds a hardware module together with the maximum number of modules of its kind
 */
public class ModuleCount implements Serializable
{
	private static final long serialVersionUID = -4574066249229374205L;

	/**
	 * Stays 0 when the single-argument constructor is used.
	 */
	private int _maxNumOfModuleType = 0;
	private HardwareModuleInfo _hardwareModule = null;
	
	/**
	 * Constructor. 
	 */
	public ModuleCount (HardwareModuleInfo hw, int maxNumOfModuleType)
	{
		setHardwareModule(hw);
		setMaxNumOfModuleType(maxNumOfModuleType); 
	}

	/**
	 * Leaves the maximum count at 0 until setMaxNumOfModuleType is called.
	 */
	public ModuleCount (HardwareModuleInfo hw)
	{
		setHardwareModule(hw); 
	}
	
	/**
	 * Set max number of module type 
	 * @param maxNumOfModuleType
	 */
	public void setMaxNumOfModuleType(int maxNumOfModuleType)
	{
		this._maxNumOfModuleType = maxNumOfModuleType;
	}
	
	/**
	 * Get max number of modules of a certain type
	 * @return the max number of modules of this type
	 */
	public int getMaxNumOfModuleType()
	{
		return _maxNumOfModuleType;
	}
	
	/**
	 * Store the hardware module
	 * @param hardwareModule
	 */
	public void setHardwareModule(HardwareModuleInfo hardwareModule)
	{
		_hardwareModule = hardwareModule;
	}
	
	/**
	 * Get the hardware module
	 */
	public HardwareModuleInfo getHardwareModule()
	{
		return _hardwareModule;
	}

	@Override
	public String toString()
	{
		// Prints "null" for the module when none was set.
		return "Module count: "+_hardwareModule + ", " + _maxNumOfModuleType;
	}
}
