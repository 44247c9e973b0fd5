/*
 * Gives each of the eight outputs a zero-based index, a display label and an OutputType group:
 * indices 0 to 3 are FS_RELAY and 4 to 7 are SEMICONDUCTOR_OUTPUT. Code can therefore select a
 * group by type instead of by index range, and fromIndex returns null for any index outside 0 to
 * 7.
 */
package com.dravera.ie.s30.transformation.bytestreamconstants;

/**
 * Output channels: relays and semiconductor outputs
 */

public enum OutputChannel {
    REL1(0, "Relay 1", OutputType.FS_RELAY),
    REL2(1, "Relay 2", OutputType.FS_RELAY),
    /**
     * REL3 and REL4 keep the relay type while their labels read "Ext 1" and "Ext 2", so filtering
     * by label and filtering by type give different groups.
     */
    REL3(2, "Ext 1", OutputType.FS_RELAY),
    REL4(3, "Ext 2", OutputType.FS_RELAY),
    OUT1(4, "Out 1", OutputType.SEMICONDUCTOR_OUTPUT),
    OUT2(5, "Out 2", OutputType.SEMICONDUCTOR_OUTPUT),
    OUT3(6, "Out 3", OutputType.SEMICONDUCTOR_OUTPUT),
    OUT4(7, "Out 4", OutputType.SEMICONDUCTOR_OUTPUT);

    private int index;
    private String label;
    private OutputType type;

    public static OutputChannel[] getAll() {
        return OutputChannel.values().clone();
    }

    /**
     * Takes the constant name, such as REL3, not the label "Ext 1"; an unknown name throws
     * IllegalArgumentException.
     */
    public static OutputChannel fromName(String name) {
        return Enum.valueOf(OutputChannel.class, name);
    }

    public String getLabel() {
        return label;
    }

    public OutputType getType() {
        return type;
    }

    OutputChannel(int index, String label, OutputType type) {
        this.index = index;
        this.label = label;
        this.type = type;
    }
    /**
     * From Index
     * <p>
     * Get the OutputChannel based on the index provided
     *
     * @param index Associated index to search
     * @return An output channel that matches the input index
     */
    public static OutputChannel fromIndex(int index) {
        for (OutputChannel ocEntry : getAll())
            if (ocEntry.index == index) return ocEntry;
        return null;
    }

    public int getIndex() {
        return index;
    }

    public enum OutputType {
        FS_RELAY,
        SEMICONDUCTOR_OUTPUT;
        public static OutputType[] getAll() {
            return OutputType.values().clone();
        }

        public static OutputType fromName(String name) {
            return Enum.valueOf(OutputType.class, name);
        }
    }

}
