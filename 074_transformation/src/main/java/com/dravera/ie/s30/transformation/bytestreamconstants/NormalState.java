package com.dravera.ie.s30.transformation.bytestreamconstants;

/**
 * One-byte normal state code; the flag is inverted relative to the code.
 */
public enum NormalState {
    /**
     * Code 0 means normally off, so the flag is true while the code is 0.
     */
    NORMALLY_OFF((byte)0x00, true),
    NORMALLY_ON((byte)0x01, false);
    private byte code;
    private boolean normallyOff;

    public static NormalState[] getAll() {
        return NormalState.values().clone();
    }

    public static NormalState fromName(String name) {
        return Enum.valueOf(NormalState.class, name);
    }

    NormalState(byte code, boolean normallyOff) {
        this.code = code;
        this.normallyOff = normallyOff;
    }

    public byte getCode() {
        return code;
    }

    public boolean isNormallyOff() {
        return normallyOff;
    }

    /**
     * From Code
     * <p>
     * Get the Normal State based on the code provided
     *
     * @param code Associated code to search
     * @return A normal state that matches the input code
     */
    public static NormalState fromCode(int code) {

        // Only 0 and 1 match; any other code gives null.
        for (NormalState nsEntry : getAll())
            if (nsEntry.code == code) return nsEntry;
        return null;
    }
    /**
     * From Normal Off
     * <p>
     * Get the Normal State based on the normally-off flag provided
     *
     * @param normallyOff Whether the output is normally off
     * @return A normal state that matches the input flag
     */
    public static NormalState fromNormallyOff(boolean normallyOff) {

        // true returns NORMALLY_OFF (code 0) and false returns NORMALLY_ON (code 1).
        for (NormalState nsEntry : getAll())
            if (nsEntry.normallyOff == normallyOff) return nsEntry;
        return null;
    }
}
