package com.dravera.ie.mpnoz.blocks;

import java.util.List;

/**
 * Describes one speed monitor by symbolic name, hardware version, device type and its list of
 * blocks.
 */
public class SpeedMonitorDefinition {

	private String _symbolicName;
	private String _version;
	private byte _deviceType;
	private List<MotionControlDummyBlock> _copyModuleBlockSpeedMonitorList;

	public SpeedMonitorDefinition(String symbolicName, String version, byte deviceType, List<MotionControlDummyBlock> blocks) {
		setSpeedMonitorSymbolicName(symbolicName);
		setHardwareVersion(version);
		setDeviceType(deviceType);
		// The list is stored as passed, not copied. Its setter is private, so it is set only here.
		setCopyModuleBlockSpeedMonitorList(blocks);
	}

	/**
	 * @param speedMonitor the _symbolicName to set
	 */
	public void setSpeedMonitorSymbolicName(String speedMonitor) {
		_symbolicName = speedMonitor;
	}

	/**
	 * @return the _symbolicName
	 */
	public String getSpeedMonitorSymbolicName() {
		return _symbolicName;
	}

	/**
	 * @param deviceversion the _version to set
	 */
	public void setHardwareVersion(String deviceversion) {
		_version = deviceversion;
	}

	/**
	 * @return the _version
	 */
	public String getHardwareVersion() {
		return _version;
	}

	/**
	 * @param deviceType the _deviceType to set
	 */
	public void setDeviceType(byte deviceType) {
		_deviceType = deviceType;
	}

	/**
	 * @return the _deviceType
	 */
	public byte getDeviceType() {
		return _deviceType;
	}

	/**
	 * @param speedMonitorBlockList the _copyModuleBlockSpeedMonitorList to set
	 */
	private void setCopyModuleBlockSpeedMonitorList(
			List<MotionControlDummyBlock> speedMonitorBlockList) {
		_copyModuleBlockSpeedMonitorList = speedMonitorBlockList;
	}

	/**
	 * @return the _copyModuleBlockSpeedMonitorList
	 */
	public List<MotionControlDummyBlock> getCopyModuleBlockSpeedMonitorList() {
		// Returns the stored list itself, so changes made through it are seen by this definition.
		return _copyModuleBlockSpeedMonitorList;
	}

}
