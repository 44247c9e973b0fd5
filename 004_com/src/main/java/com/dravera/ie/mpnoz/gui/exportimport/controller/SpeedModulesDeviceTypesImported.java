package com.dravera.ie.mpnoz.gui.exportimport.controller;

import com.dravera.ie.mpnoz.gui.exportimport.project.Io;

/**
 * A speed monitoring device type found in an imported assignment list: the device type (0, 1 or 2,
 * as the import pairs its IOs), the module version and the IOs that make it up.
 */
public class SpeedModulesDeviceTypesImported
{
    private final byte _deviceType;
    private final String _version;
    private final Io[] _ios;

    public SpeedModulesDeviceTypesImported(byte deviceType, String version, Io[] ios)
    {
        _deviceType = deviceType;
        _version = version;
        _ios = ios;
    }

    public SpeedModulesDeviceTypesImported(byte deviceType, String version)
    {
        this(deviceType, version, new Io[0]);
    }

    public byte getDeviceType()
    {
        return _deviceType;
    }

    public String getVersion()
    {
        return _version;
    }
}
