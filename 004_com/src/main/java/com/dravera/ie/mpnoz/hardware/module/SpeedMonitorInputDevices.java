package com.dravera.ie.mpnoz.hardware.module;

/**
 * The input device types (encoder, proximity switch, ...) that a speed monitor module supports.
 */
public interface SpeedMonitorInputDevices {
    byte[] getSupportedInputDevices();
}
