package com.dravera.ie.s30.transformation.bytestreamconstants;

/**
 * Maps the one-byte automatic action code to an automatic flag.
 */
public enum AutomaticAction {
    AUTOMATIC_ACTION((byte)0x01, true),
    NON_AUTOMATIC_ACTION((byte)0x00, false);
    private byte code;
    private boolean automatic;

    public static AutomaticAction[] getAll() {
        return AutomaticAction.values().clone();
    }

    public static AutomaticAction fromName(String name) {
        return Enum.valueOf(AutomaticAction.class, name);
    }

    AutomaticAction(byte code, boolean automatic) {
        this.code = code;
        this.automatic = automatic;
    }

    public byte getCode() {
        return code;
    }

    public boolean isAutomatic() {
        return automatic;
    }

    /**
     * From Code
     * <p>
     * Get the Automatic Action based on the code provided
     *
     * @param code Associated code to search
     * @return An automatic action that matches the input code
     */
    public static AutomaticAction fromCode(int code) {

        // The int code is compared to the byte after widening, so only 0 and 1 match; anything
        // else gives null.
        for (AutomaticAction actOnEntry : getAll())
            if (actOnEntry.code == code) return actOnEntry;
        return null;
    }
    /**
     * From Automatic
     * <p>
     * Get the Automatic Action based on the automatic flag provided
     *
     * @param automatic Whether the action is automatic
     * @return An automatic action that matches the input flag
     */
    public static AutomaticAction fromAutomatic(boolean automatic) {

        for (AutomaticAction actOnEntry : getAll())
            if (actOnEntry.automatic == automatic) return actOnEntry;
        // Never reached, because both flag values are covered.
        return null;
    }
}
