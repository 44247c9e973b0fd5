/*
 * Holds the data for one firmware upload target: device id, module name, firmware file path,
 * minimum hardware version, software version and slot. Each field has a plain getter and setter
 * with no validation. The fields keep Java defaults (0 or null) until set.
 */
package com.dravera.ie.pssup.firmware;

public class UploadObject
{
	private short 	_deviceId;
	private String 	_moduleName;
	private String 	_firmwareFilePath;
	private byte 	_minHardwareVersion;
	private byte 	_softwareVersion;
	private int 	_slot;
	
	public short getDeviceId()
	{
		return _deviceId;
	}
	
	public void setDeviceId(short deviceId)
	{
		_deviceId = deviceId;
	}
	
	public String getModuleName()
	{
		return _moduleName;
	}
	
	public void setModuleName(String moduleName)
	{
		_moduleName = moduleName;
	}

	public String getFirmwareFilePath()
	{
		return this._firmwareFilePath;
	}

	public void setFirmwareFilePath(String firmwareFilePath)
	{
		this._firmwareFilePath = firmwareFilePath;
	}

	public byte getMinHardwareVersion()
	{
		return _minHardwareVersion;
	}

	public void setMinHardwareVersion(byte hardwareVersion)
	{
		this._minHardwareVersion = hardwareVersion;
	}

	public byte getSoftwareVersion()
	{
		return _softwareVersion;
	}

	public void setSoftwareVersion(byte softwareVersion)
	{
		this._softwareVersion = softwareVersion;
	}

	public int getSlot()
	{
		return _slot;
	}

	public void setSlot(int slot)
	{
		this._slot = slot;
	}
	
	@Override
	public String toString()
	{
		// Joins module name, device id, slot, minimum hardware version and software version with
		// ", ". The file path is left out, and a module name that was never set prints as "null".
		return _moduleName + ", " + _deviceId + ", " + _slot + ", " + _minHardwareVersion + ", " + _softwareVersion;
	}
}
