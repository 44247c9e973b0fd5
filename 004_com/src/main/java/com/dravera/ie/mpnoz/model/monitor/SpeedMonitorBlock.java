package com.dravera.ie.mpnoz.model.monitor;

/**
 * Sub Interface for the safe speed monitors
 */
public interface SpeedMonitorBlock extends HardwareBlock {


	/**
	 * This is the inverse of getAxisTextForByte. Despite its name, the parameter holds axis text.
	 */
	public byte getAxisByteForText(String axisByte);

	/**
	 * get the speed value from the block
	 * 
	 * @param limit
	 *            (1-8)
	 * @return the limit
	 */
	public int getLimitVal(int limit);

	/**
	 * check if an limit number 1-4 is used or free
	 * 
	 * @param hardwareEquipmentID
	 * @param axisText
	 * @return
	 */
	public boolean isSpeedLimits1To4Available(String hardwareEquipmentID, String axisText);

	/**
	 * check if an limit number 5-8 is used or free
	 * 
	 * @param hardwareEquipmentID
	 * @param axisText
	 * @return
	 */
	public boolean isSpeedLimits5To8Available(String hardwareEquipmentID, String axisText);
}
