package com.dravera.ie.s30.transformation.bytestreamconstants;

/**
 * One-byte strack mode code with an enabled flag.
 */
public enum StrackMode {
    STRACK_DISABLED((byte)0x00, false),
    STRACK_ENABLED((byte)0x01, true);
    private byte code;
    private boolean enabled;

    public static StrackMode[] getAll() {
        return StrackMode.values().clone();
    }

    public static StrackMode fromName(String name) {
        return Enum.valueOf(StrackMode.class, name);
    }

    StrackMode(byte code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }

    public byte getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * From Code
     * <p>
     * Get the Strack Mode based on the code provided
     *
     * @param code Associated code to search
     * @return A strack mode that matches the input code
     */
    public static StrackMode fromCode(int code) {

        // The int code is compared to the byte after widening; only 0 and 1 match.
        for (StrackMode smEntry : getAll())
            if (smEntry.code == code) return smEntry;
        return null;
    }
    /**
     * From Enabled
     * <p>
     * Get the Strack Mode based on the enabled flag provided
     *
     * @param enabled Whether strack is enabled
     * @return A strack mode that matches the input flag
     */
    public static StrackMode fromEnabled(boolean enabled) {

        for (StrackMode smEntry : getAll())
            if (smEntry.enabled == enabled) return smEntry;
        // Never reached, because both flag values are covered.
        return null;
    }
}
