/*
 * Version 5 of the MS2P speed monitor, with its own shared instance from getExtendedInstance. It
 * keeps the parent's module type and unique type, and widens the supported input types from 0 and
 * 1 to 0, 1 and 2.
 */
package com.dravera.ie.mpnoz.hardware.module;

public class SpeedMonitorMs2pExtendedModule extends SpeedMonitorMs2pModule {

    private static final long serialVersionUID = -1534769615638598450L;
    private static SpeedMonitorMs2pExtendedModule instance;

    public static HardwareModule2 getExtendedInstance() {
        if (instance == null) {
            instance = new SpeedMonitorMs2pExtendedModule();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 5;
    }

    @Override
    public void setupSpeedInfo() {
        _speedInfo = new SupportedInputTypes(new byte[]{0, 1, 2});
    }
}
