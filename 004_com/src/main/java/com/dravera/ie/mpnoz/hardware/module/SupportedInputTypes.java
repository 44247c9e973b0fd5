/*
 * Serializable holder for the input device type codes that a speed monitor accepts, such as 0, 1
 * and 2.
 */
package com.dravera.ie.mpnoz.hardware.module;

import java.io.Serializable;

public class SupportedInputTypes implements SpeedMonitorInputDevices, Serializable {
    private static final long serialVersionUID = -9176136893681206394L;

    private byte[] _supportedInputDeviceTypes;

    public SupportedInputTypes(byte[] supportedInputDeviceTypes) {
        // Keeps the caller's array by reference, without a copy, so later changes to that array
        // show through the getter.
        this._supportedInputDeviceTypes = supportedInputDeviceTypes;
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.mpnoz.hardware.module.SpeedMonitorInputDevices#getSupportedInputDevices()
     */
    @Override
    public byte[] getSupportedInputDevices() {
        // Returns the stored array itself, not a copy.
        return _supportedInputDeviceTypes;
    }
}
