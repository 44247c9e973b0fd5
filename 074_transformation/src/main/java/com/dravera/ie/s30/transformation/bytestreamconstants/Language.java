package com.dravera.ie.s30.transformation.bytestreamconstants;

/**
 * Display language codes with their English labels.
 */
public enum Language {
    LANG_ENGLISH((byte)0x00, "English"),
    LANG_GERMAN((byte)0x01, "German"),
    LANG_FRENCH((byte)0x02, "French");
    private byte code;
    private String label;

    public static Language[] getAll() {
        return Language.values().clone();
    }

    public static Language fromName(String name) {
        return Enum.valueOf(Language.class, name);
    }

    public String getLabel() {
        return label;
    }

    public byte getCode() {
        return code;
    }

    Language(byte code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * From Code
     * <p>
     * Get the Language based on the code provided
     *
     * @param code Associated code to search
     * @return A language that matches the input code
     */
    public static Language fromCode(byte code) {

        // Codes 0 to 2 are defined; any other byte gives null.
        for (Language langEntry : getAll())
            if (langEntry.code == code) return langEntry;
        return null;
    }
    /**
     * From Label
     * <p>
     * Get the Language based on the label provided
     *
     * @param label Associated label to search
     * @return A language that matches the input label
     */
    public static Language fromLabel(String label) {

        // Only an exact, case-sensitive label matches; a null label throws a NullPointerException.
        for (Language langEntry : getAll())
            if (langEntry.label.equals(label)) return langEntry;
        return null;
    }
}
