package com.dravera.ie.mpnoz.blocks;

/**
 * Both defaults mean the feature is unsupported. The getter returns -1, and the setter ignores ms
 * and returns false.
 */
public interface SensorReleaseTimed {

    /**
     * @return the sensor release time, or -1 if not supported
     */
    default int getSensorReleaseTime() {
        return -1;
    }

    /**
     * @return true if the time was set, false if not supported
     */
    default boolean setSensorReleaseTime(int ms) {
        return false;
    }

}
