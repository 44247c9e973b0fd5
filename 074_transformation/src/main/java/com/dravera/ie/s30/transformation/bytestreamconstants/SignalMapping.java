package com.dravera.ie.s30.transformation.bytestreamconstants;

/**
 * Signal mapping codes 0x00 to 0x07, each with a display label.
 */
public enum SignalMapping {
    VZ_V_AB_POS((byte)0x00, "vZ, vAB, Pos"),
    F1_F9_vAB_Pos((byte)0x01, "F1-F9, vAB, Pos"),
    /**
     * The letter case of the labels is not uniform; this one reads VAB, the others vAB, and
     * fromLabel must match it exactly.
     */
    F1_F2_VAB((byte)0x02, "F1, F2, VAB"),
    F3_F2_VAB((byte)0x03, "F3, F2, vAB"),
    F5_F4_VAB((byte)0x04, "F5, F4, vAB"),
    F7_F6_VAB((byte)0x05, "F7, F6, vAB"),
    F9_F8_VAB((byte)0x06, "F9, F8, vAB"),
    TIME_V_AB_POS((byte)0x07, "Time, vAB, Pos");

    private byte code;
    private String label;

    public static SignalMapping[] getAll() {
        return SignalMapping.values().clone();
    }

    public static SignalMapping fromName(String name) {
        return Enum.valueOf(SignalMapping.class, name);
    }

    public String getLabel() {
        return label;
    }

    SignalMapping(byte code, String label) {
        this.code = code;
        this.label = label;
    }

    public byte getCode() {
        return code;
    }

    /**
     * From Code
     * <p>
     * Get the Signal Mapping based on the code provided
     *
     * @param code Associated code to search
     * @return A signal mapping that matches the input code
     */
    public static SignalMapping fromCode(byte code) {

        // Takes a byte; any unknown code gives null.
        for (SignalMapping imEntry : getAll())
            if (imEntry.code == code) return imEntry;
        return null;
    }

    /**
     * From Label
     * <p>
     * Get the Signal Mapping based on the label provided
     *
     * @param label Associated label to search
     * @return A signal mapping that matches the input label
     */
    public static SignalMapping fromLabel(String label) {

        // The match is case-sensitive, so "F1, F2, vAB" does not match here.
        for (SignalMapping imEntry : getAll())
            if (imEntry.label.equals(label)) return imEntry;
        return null;
    }
}
