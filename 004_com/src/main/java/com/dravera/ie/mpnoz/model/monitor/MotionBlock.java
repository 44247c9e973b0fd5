package com.dravera.ie.mpnoz.model.monitor;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.middleware.config.GearingConfiguration;
import com.dravera.ie.mpnoz.middleware.config.MotionSensorSettings;

import java.util.List;

/**
 * Sub Interface for the SensorBlocks. This certain Blocks are dealing with motions (e.g. Speed, Motion(Acceleration), Cycle Check) and contain certain methods.
 */
public interface MotionBlock extends SensorBlock {


	/**
	 * Checks if the assigned hardware for a HWE-ID supports UserDefinedUnits
	 * 
	 * @param hardwareEquipmentID
	 * @return
	 */
	public boolean areUserDefinedUnitsSupportedForHardware(String hardwareEquipmentID);

	/**
	 * This holds the sensor-side settings, alongside the gearing settings returned by
	 * getGearingConfiguration.
	 */
	public MotionSensorSettings getSensorDataBlock();

	/**
	 * Both arguments are text; the axis is passed as a name, not as the byte returned by getAxis.
	 */
	public List<TableBlock2> getLinkedBlocks(String motionErrorDelayID, String axis);

	/**
	 * resets the userDefinedUnits to the default values
	 */
	public void resetUserDefinedUnit();

	/**
	 * This method can be used to check if the hardware supports the ABZ gearing calculation.
	 * 
	 * @return true if the ABZ gearing calculation is supported
	 */
	public boolean isGearingABZCalculationSupported();

	/**
	 * The Configuration for the Gearing Calculation of the Motion / Speed Block is configured in the GearingConfiguration class. This method returns the gearing Configuration for the block.
	 * 
	 * @return
	 */
	public GearingConfiguration getGearingConfiguration();
}
