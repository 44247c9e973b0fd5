package com.dravera.ie.s30.transformation.bytestreamconstants;

/**
 * Function output codes 0x00 to 0x18, covering single functions, ranges, logic combinations and
 * analog outputs.
 */
public enum FunctionOutput {
    Off((byte)0x00, "Off"),
    F1((byte)0x01, "F1"),
    F2((byte)0x02, "F2"),
    F3((byte)0x03, "F3"),
    F4((byte)0x04, "F4"),
    F5((byte)0x05, "F5"),
    F6((byte)0x06, "F6"),
    F7((byte)0x07, "F7"),
    F8((byte)0x08, "F8"),
    F9((byte)0x09, "F9"),
    F2_F3((byte)0x0A, "F2-F3"),
    F4_F5((byte)0x0B, "F4-F5"),
    F6_F7((byte)0x0C, "F6-F7"),
    F8_F9((byte)0x0D, "F8-F9"),
    ERROR((byte)0x0E, "Error"),
    /**
     * The labels here and below use the logical-AND sign U+22C0 and the logical-OR sign U+22C1, so
     * fromLabel needs those exact characters.
     */
    F2_AND_F3((byte)0x0F, "F2\u22c0F3"),
    F4_AND_F5((byte)0x10, "F4\u22c0F5"),
    F1_AND_F6_F7((byte)0x11, "F1\u22c0F6-F7"),
    F1_AND_F8_F9((byte)0x12, "F1\u22c0F8-F9"),
    F6_OR_F7((byte)0x13, "F6\u22c1F7"),
    F8_OR_F9((byte)0x14, "F8\u22c1F9"),
    F1_OR_F2_F3((byte)0x15, "F1\u22c1F2-F3"),
    F1_OR_F4_F5((byte)0x16, "F1\u22c1F4-F5"),
    /**
     * Analog modes share this code space with the function entries.
     */
    ANALOG0_20((byte)0x17, "Analog 0-20mA"),
    ANALOG4_20((byte)0x18, "Analog 4-20mA");
    private byte code;
    private String label;

    public static FunctionOutput[] getAll() {
        return FunctionOutput.values().clone();
    }

    public static FunctionOutput fromName(String name) {
        return Enum.valueOf(FunctionOutput.class, name);
    }

    public String getLabel() {
        return label;
    }

    FunctionOutput(byte code, String label) {
        this.code = code;
        this.label = label;
    }

    public byte getCode() {
        return code;
    }

    /**
     * From Code
     * <p>
     * Get the Function Output based on the code provided
     *
     * @param code Associated code to search
     * @return A function output that matches the input code
     */
    public static FunctionOutput fromCode(byte code) {

        // Takes a byte; anything above 0x18 gives null.
        for (FunctionOutput foEntry : getAll())
            if (foEntry.code == code) return foEntry;
        return null;
    }
    /**
     * From Label
     * <p>
     * Get the Function Output based on the label provided
     *
     * @param label Associated label to search
     * @return A function output that matches the input label
     */
    public static FunctionOutput fromLabel(String label) {

        // Every constant is checked in order until an exact label match; a null label throws a
        // NullPointerException.
        for (FunctionOutput foEntry : getAll()) {
            if (foEntry.label.equals(label)) return foEntry;
        }
        return null;
    }

}
