/*
 * Mutable holder that pairs a PowerFlowErrorStatus, a float analog reading and a BlockDescriptor
 * for the analog watch flag. Each field is set and read through its own accessor, with no checks.
 * Until they are set, the status and descriptor are null and the value is 0.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.blocks.BlockDescriptor;

public class AnalogStatusData {

    private PowerFlowErrorStatus _status;
    private float _analogValue;

    private BlockDescriptor _analogWatchFlagData;

    public PowerFlowErrorStatus getStatus() {
        return _status;
    }

    public void setStatus(PowerFlowErrorStatus status) {
        this._status = status;
    }

    public float getAnalogValue() {
        return _analogValue;
    }

    public void setAnalogValue(float analogValue) {
        this._analogValue = analogValue;
    }

    public void setAnalogWatchFlagData(BlockDescriptor analogWatchFlagData) {
        this._analogWatchFlagData = analogWatchFlagData;
    }

    public BlockDescriptor getAnalogWatchFlagData() {
        return _analogWatchFlagData;
    }

}
