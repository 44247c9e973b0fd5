/*
 * Maps each monitor mode to its byte code, and fromByte maps a code back. The codes do not follow
 * declaration order: AUTOMATIC_AS is 1 and MANUAL_NS is 2.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Maps;

import java.util.Arrays;

/**
 * Module types and their byte values.
 */
public enum MonitorMode {

    NONE((byte) 0),
    MANUAL_NS((byte) 2),
    AUTOMATIC_AS((byte) 1),
    MONITORED_MS((byte) 3);

    private final byte value;

    private MonitorMode(byte value) {
        this.value = value;
    }

    public byte byteValue() {
        return value;
    }

    /**
     * Indexes every constant by its byte on each call and returns null for an unmapped code such
     * as 4.
     */
    public static MonitorMode fromByte(byte value) {
        return Maps.uniqueIndex(Arrays.asList(MonitorMode.values()),
                input -> input.byteValue()).get(value);
    }

}
