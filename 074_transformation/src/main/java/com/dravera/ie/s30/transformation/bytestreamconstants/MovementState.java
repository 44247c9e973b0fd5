package com.dravera.ie.s30.transformation.bytestreamconstants;

/**
 * Two-byte movement state codes with short labels.
 */
public enum MovementState {
    /**
     * The casts wrap the values, so 0xf800 is stored as the negative short -2048.
     */
    STANDSTILL((short)0xf800, "Standstill"),
    DIRECTION_LEFT((short)0xf801, "DirLeft"),
    DIRECTION_RIGHT((short)0xf802, "DirRight"),
    POSITION_1((short)0xf901, "Pos1"),
    POSITION_2((short)0xf902, "Pos2"),
    POSITION_3((short)0xf903, "Pos3"),
    POSITION_4((short)0xf904, "Pos4"),
    OFF((short)0xf905, "FixedOff"),
    ON((short)0xf906, "FixedOn");

    /**
     * Codes are signed shorts, so a lookup must pass the value cast to short, for example
     * (short)0xf801.
     */
    private short code;
    private String label;

    public static MovementState[] getAll() {
        return MovementState.values().clone();
    }

    public static MovementState fromName(String name) {
        return Enum.valueOf(MovementState.class, name);
    }

    MovementState(short code, String label) {
        this.code = code;
        this.label = label;
    }

    public short getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * From Label
     * <p>
     * Get the Movement state based on the label passed in
     *
     * @param label Associated label to search
     * @return A movement state that matches the input label
     */
    public static MovementState fromLabel(String label) {

        // Matching is exact and case-sensitive, and a null label throws a NullPointerException.
        for (MovementState msEntry : getAll())
            if (msEntry.label.equals(label)) return msEntry;
        return null;
    }

    /**
     * From Code
     * <p>
     * Get the Movement State based on the code provided
     *
     * @param code Associated code to search
     * @return A movement state that matches the input code
     */
    public static MovementState fromCode(short code) {

        // An unknown code gives null.
        for (MovementState msEntry : getAll())
            if (msEntry.code == code) return msEntry;
        return null;
    }
}
