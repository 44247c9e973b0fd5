package com.dravera.ie.mpnoz.hardware.module;

/**
 * Stores information on the number of a module type which is over the limit needed to generate a project.
 */
public class ModuleLimitInfo {

	/**
	 * A plain holder with no checks. The count starts at 0 and the module at null until set, and
	 * any count, even a negative one, is stored as given.
	 */
	private int _numOverLimit = 0;
	private HardwareModule2 _hardwareModule = null;

	
	/**
	 * Gets the hardware module which we are recording information.
	 * @return The related hardware module.
	 */
	public HardwareModule2 getHardwareModule(){
		return _hardwareModule;
	}

	/**
	 * Sets the hardware module we records information on.
	 * @param hardwareModule The hardware module we are getting information about.
	 */
	public void setHardwareModule(HardwareModule2 hardwareModule) {
		_hardwareModule = hardwareModule;
	}
	
	/**
	 * Gets the number of the hardware module which is over the generate limit.
	 * @return The number of the hardware module which is over the generate limit.
	 */
	public int getNumOverLimit(){
		return _numOverLimit;
	}

	/**
	 * Sets the number of the hardware module which is over the generate limit.
	 * @param numOverLimit The number of the hardware module which is over the generate limit.
	 */
	public void setNumOverLimit(int numOverLimit) {
		_numOverLimit = numOverLimit;
	}
}
