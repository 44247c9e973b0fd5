/*
 * Holds one set of range monitoring settings: an on/off switch, upper and lower limits, a
 * tolerance switch with percentage, time and period, and an auto-reset flag. Each
 * AutoResetRangeSettings getter and setter reads or writes one field directly, with no checks or
 * conversion. Instances can be serialized and copied with clone.
 */
package com.dravera.ie.mpnoz.model.program.blocks.motion.monitoring;

import com.dravera.ie.mpnoz.middleware.config.AutoResetRangeSettings;

import java.io.Serializable;

public class BlockStream implements AutoResetRangeSettings, Serializable, Cloneable{

    private static final long serialVersionUID = 7018301571307240660L;
    /**
     * Range monitoring starts enabled, while every other field starts at false or zero until a
     * setter runs.
     */
    boolean enabled = true;
    boolean toleranceEnabled;
    boolean autoReset;
    /**
     * The setters store limits as given, so callers own any ordering between lower and upper.
     */
    int upperLimit;
    int lowerLimit;
    int percentage;
    int time;
    int periode;
    
    @Override
    public boolean isRangeMonitoringEnabled() {
        return enabled;
    }

    @Override
    public void setRangeMonitoringStatus(boolean status) {
        enabled = status;
    }

    @Override
    public int getRangeLimitUpper() {
        return upperLimit;
    }

    @Override
    public void setRangeLimitUpper(int value) {
        upperLimit = value;
    }

    @Override
    public int getRangeLimitLower() {
        return lowerLimit;
    }

    @Override
    public void setRangeLimitLower(int value) {
        lowerLimit = value;
    }

    @Override
    public boolean isRangeToleranceEnabled() {
        return toleranceEnabled;
    }

    @Override
    public void setRangeToleranceStatus(boolean status) {
        toleranceEnabled = status;
    }

    @Override
    public int getRangeTolerancePercentage() {
        return percentage;
    }

    @Override
    public void setRangeTolerancePercentage(int value) {
        percentage = value;
    }

    @Override
    public int getRangeToleranceTime() {
        return this.time;
    }

    @Override
    public void setRangeToleranceTime(int time) {
        this.time = time;
    }

    @Override
    public int getRangeTolerancePeriod() {
        return periode;
    }

    @Override
    public void setRangeTolerancePeriod(int periode) {
        this.periode = periode;
    }

    @Override
    public boolean isAutoReset() {
        return autoReset;
    }

    @Override
    public void setAutoReset(boolean state) {
        autoReset = state;
    }

    /**
     * Object.clone makes a field-by-field copy, and since every field is a primitive, the copy
     * shares no state with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
