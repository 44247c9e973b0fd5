package com.dravera.ie.mpnoz.gui.exportimport.controller;

/**
 * A module of an imported assignment list that the project could not take as it is: its hardware
 * name, version and, for a speed monitoring module, its device type.
 */
public class ImportIssue
{
    private final String _hardwareName;
    private final String _version;
    private final byte _speedMonitorDeviceType;

    public ImportIssue(String hardwareName, String version, byte speedMonitorDeviceType)
    {
        _hardwareName = hardwareName;
        _version = version;
        _speedMonitorDeviceType = speedMonitorDeviceType;
    }

    public String getHardwareName()
    {
        return _hardwareName;
    }

    public String getVerison()
    {
        return _version;
    }

    public byte getSpeedMonitorDeviceType()
    {
        return _speedMonitorDeviceType;
    }
}
