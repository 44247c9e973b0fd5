package com.dravera.ie.mpnoz.model.monitor;

import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;

/**
 * The sensor type choices depend on the module behind a hardware equipment ID, or on a raw
 * hardware position.
 */
public interface SensorBlock extends HardwareBlock {

	/**
	 * Return with the available sensor types for the current fitting module
	 * 
	 * @param hardwareEquipmentID
	 * @return
	 */
	public String[] getSensorTypeArray(String hardwareEquipmentID);

	public String getDefaultSensorType(String hardwareEquipmentID);

	/**
	 * Checks if all Sensor Types are supported for the given hardware position.
	 * 
	 * @param hwPosition
	 * @return
	 */
	public boolean areAllSensorTypesSupported(byte hwPosition);

	/**
	 * Returns the type currently configured, as opposed to the choices offered per equipment ID.
	 */
	public SensorMonitorType getSensorType();

}
