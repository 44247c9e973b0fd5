package com.dravera.ie.s30.transformation.bytestreamconstants;

/**
 * Switch delay modes, each with a one-byte code and a description.
 */
public enum SwitchDelayMode {
    ON((byte)0x00, "Switch-on delay retriggerable"),
    OFF((byte)0x01, "Switch-off delay retriggerable"),
    BOTH((byte)0x02, "Switch-on switch-off delay retriggerable"),
    OFF_NON_TRIGGERABLE((byte)0x03, "Switch-off delay not retriggerable");
    private byte code;
    private String description;

    public static SwitchDelayMode[] getAll() {
        return SwitchDelayMode.values().clone();
    }

    public static SwitchDelayMode fromName(String name) {
        return Enum.valueOf(SwitchDelayMode.class, name);
    }
    public String getDescription() {
        return description;
    }

    /**
     * The description text doubles as the lookup key for fromDescription.
     */
    SwitchDelayMode(byte code, String description) {
        this.code = code;
        this.description = description;
    }

    public byte getCode() {
        return code;
    }

    /**
     * From Code
     * <p>
     * Get the Switch Delay Mode based on the code provided
     *
     * @param code Associated code to search
     * @return A switch delay mode that matches the input code
     */
    public static SwitchDelayMode fromCode(byte code) {

        // Takes a byte, so a caller holding an int must cast it first; an unknown code gives null.
        for (SwitchDelayMode sdmEntry : getAll())
            if (sdmEntry.code == code) return sdmEntry;
        return null;
    }
    /**
     * From Description
     * <p>
     * Get the Switch Delay Mode based on the description provided
     *
     * @param descr Associated description to search
     * @return A switch delay mode that matches the input description
     */
    public static SwitchDelayMode fromDescription(String descr) {

        // Only an exact, case-sensitive description matches; a null description throws a
        // NullPointerException.
        for (SwitchDelayMode sdmEntry : getAll())
            if (sdmEntry.description.equals(descr)) return sdmEntry;
        return null;
    }
}
