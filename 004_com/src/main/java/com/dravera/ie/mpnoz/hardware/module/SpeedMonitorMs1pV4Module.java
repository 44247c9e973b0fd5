/*
 * Version 4 of the MS1P speed monitor, with its own shared instance from getV4Instance. It keeps
 * the hysteresis support of the version 2 class and adds input type 2 to the supported list.
 */
package com.dravera.ie.mpnoz.hardware.module;

public class SpeedMonitorMs1pV4Module extends SpeedMonitorMs1pHysteresisModule {

    private static final long serialVersionUID = -2458582506906085743L;
    private static SpeedMonitorMs1pV4Module instance;

    public static HardwareModule2 getV4Instance() {
        if (instance == null) {
            instance = new SpeedMonitorMs1pV4Module();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 4;
    }

    @Override
    void setupSpeedInfo() {
        _speedInfo = new SupportedInputTypes(new byte[]{0, 1, 2});
    }
}
