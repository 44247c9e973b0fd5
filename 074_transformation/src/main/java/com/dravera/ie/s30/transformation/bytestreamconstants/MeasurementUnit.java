/*
 * Maps each unit of measure to a one-byte wire code and a display label, with lookups back from
 * the code, the label or the constant name.
 */
package com.dravera.ie.s30.transformation.bytestreamconstants;

/**
 * Public enum type indicating the measurement unit used.
 *
 */

public enum MeasurementUnit {
    HZ_IMP		((byte) 0, "Hz - Imp"),
    HZ_EDG		((byte) 1, "Hz - Edg"),
    MPS_METRES	((byte) 2, "m/s - m"),
    MPM_METRES	((byte) 3, "m/min - m"),
    MPH_METRES	((byte) 4, "m/h - m"),
    RPS_ROT		((byte) 5, "rps - rot"),
    RPM_ROT		((byte) 6, "rpm - rot")
    ;

    public static MeasurementUnit[] copyOfValues() {
        return values().clone();
    }

    /**
     * Unlike fromCode and fromLabel, an unknown name throws IllegalArgumentException instead of
     * returning null.
     */
    public static MeasurementUnit fromName(String name) {
        return Enum.valueOf(MeasurementUnit.class, name);
    }

    public String getLabel() {
        return label;
    }

    MeasurementUnit(byte code, String label) {
        this.code = code;
        this.label = label;
    }

    private byte code;

    private String label;

    public byte getCode() {
        return code;
    }

    /**
     * Linear scan over the seven constants; an unknown code gives null rather than an exception,
     * e.g. (byte) 3 yields MPM_METRES and (byte) 9 yields null.
     */
    public static MeasurementUnit fromCode(byte code) {
        for (MeasurementUnit measurementUnit : copyOfValues()) {
            if (measurementUnit.code == code) {
                return measurementUnit;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match on the label text; a null or unmatched label returns null.
     */
    public static MeasurementUnit fromLabel(String label) {
        for (MeasurementUnit measurementUnit : copyOfValues()) {
            if (measurementUnit.label.equals(label)) {
                return measurementUnit;
            }
        }
        return null;
    }

}
