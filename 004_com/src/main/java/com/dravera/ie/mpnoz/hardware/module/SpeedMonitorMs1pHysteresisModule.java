/*
 * Version 2 of the MS1P speed monitor, with its own shared instance from getHysteresisInstance and
 * hysteresis support switched on. Everything else comes from SpeedMonitorMs1pModule, whose version
 * manager lookup now receives 2.
 */
package com.dravera.ie.mpnoz.hardware.module;

public class SpeedMonitorMs1pHysteresisModule extends SpeedMonitorMs1pModule {

    private static final long serialVersionUID = -5696035874124329082L;
    private static SpeedMonitorMs1pHysteresisModule instance;

    public static HardwareModule2 getHysteresisInstance() {
        if (instance == null) {
            instance = new SpeedMonitorMs1pHysteresisModule();
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public boolean isHystereisSupported() {
        return true;
    }
}
