package com.dravera.ie.mpnoz.blocks5;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * AxisType enum allows a (loose) type mapping for axis Type Information:
 *  ... <code>
 * - AXIS_NO_AXIS(-1, "No Axis"),
 * - AXIS_X12(1, "X12"),
 * - AXIS_X22(2, "X22");
 * </code>
 */
public enum AxisType {
    AXIS_NO_AXIS((byte) -1, "No Axis"),
    AXIS_X12((byte) 1, "X12"),
    AXIS_X22((byte) 2, "X22");

    /**
     * The static block fills this after all constants exist, and it stays immutable, so each byte
     * maps to at most one type.
     */
    private static final Map<Byte, AxisType> AXIS_BY_VALUE;

    private final byte axis;
    private final String axisString;

    static {
        Map<Byte, AxisType> map = Maps.newHashMap();
        for (AxisType type : AxisType.values()) {
            map.put(type.axis, type);
        }
        AXIS_BY_VALUE = ImmutableMap.copyOf(map);
    }

    /**
     * Creates the AxisType as a typesave enum for easy access when we deal with the axis information.
     *
     * @param axis       to define
     * @param axisString to use as short notation.
     */
    AxisType(byte axis, String axisString) {
        this.axis = axis;
        this.axisString = axisString;
    }

    /**
     * @return the raw byte value to use in arrays, switch statements and so on...
     */
    public byte valueOf() {
        // This instance method takes no parameters and is unrelated to the enum's static
        // valueOf(String).
        return axis;
    }

    /**
     * @return the stored axis string for UI and documentations.
     */
    public String axisString() {
        return axisString;
    }
    /**
     * Factory for the byte representation of an axis type.
     *
     * @param axis byte representation of an axis type.
     * @return the corresponding type, or {@link #AXIS_NO_AXIS} as a default.
     */
    public static AxisType fromByte(byte axis) {
        // Unknown bytes fall back to AXIS_NO_AXIS, so callers cannot tell -1 apart from an
        // unmapped value.
        AxisType axisType = AXIS_BY_VALUE.get(axis);

        if (axisType == null) {
            return AXIS_NO_AXIS;
        }

        return axisType;
    }

    /**
     * Factory for the string representation of an axis type.
     *
     * @param axisString string representation of an axis type.
     * @return the corresponding type, or {@link #AXIS_NO_AXIS} as a default.
     */
    public static AxisType fromAxisString(String axisString) {
        // The match is exact and case-sensitive, and a null string throws NullPointerException.
        for (Map.Entry<Byte, AxisType> entry : AXIS_BY_VALUE.entrySet()) {
            if (axisString.equals(entry.getValue().axisString())) {
                return entry.getValue();
            }
        }

        return AXIS_NO_AXIS;
    }
}
