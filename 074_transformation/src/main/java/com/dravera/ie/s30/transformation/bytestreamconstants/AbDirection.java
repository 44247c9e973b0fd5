package com.dravera.ie.s30.transformation.bytestreamconstants;

/**
 * Maps the one-byte AB direction code to an inverted flag.
 */
public enum AbDirection {
    AB_DIRECTION_INVERTED((byte)0x01, true),
    AB_DIRECTION_NORMAL((byte)0x00, false);
    private byte code;
    private boolean inverted;

    public static AbDirection[] getAll() {
        // values() already returns a fresh array, so the clone is a second copy and callers may
        // change it freely.
        return AbDirection.values().clone();
    }

    public static AbDirection fromName(String name) {
        return Enum.valueOf(AbDirection.class, name);
    }

    AbDirection(byte code, boolean inverted) {
        this.code = code;
        this.inverted = inverted;
    }
    public byte getCode() {
        return code;
    }
    public boolean isInverted() {
        return inverted;
    }
    /**
     * From Code
     * <p>
     * Get the AB Direction based on the code provided
     *
     * @param code Associated code to search
     * @return An AB direction that matches the input code
     */
    public static AbDirection fromCode(int code) {

        // The int argument is compared to the byte code after widening, so only 0 and 1 match.
        for (AbDirection actOnEntry : getAll())
            if (actOnEntry.code == code) return actOnEntry;
        // An unknown code gives null rather than an exception.
        return null;
    }
    /**
     * From Inverted
     * <p>
     * Get the AB Direction based on the inverted flag provided
     *
     * @param inverted Whether the direction is inverted
     * @return An AB direction that matches the input flag
     */
    public static AbDirection fromInverted(boolean inverted) {

        for (AbDirection actOnEntry : getAll())
            if (actOnEntry.inverted == inverted) return actOnEntry;
        // Never reached, because both flag values are covered.
        return null;
    }

}
