package com.dravera.ie.s30.transformation.bytestreamconstants;

/**
 * Channel selection code with its active channel count.
 */
public enum ChannelSelection {
    ALL_16((byte)0x00, (byte)16),
    ONE_OF_FOUR((byte)0x01, (byte)4),
    /**
     * Code 0x02 is skipped on purpose of the table as defined, so fromCode(2) gives null.
     */
    NONE((byte)0x03, (byte)1);
    private byte code;
    private byte channels;

    public static ChannelSelection[] getAll() {
        return ChannelSelection.values().clone();
    }

    public static ChannelSelection fromName(String name) {
        return Enum.valueOf(ChannelSelection.class, name);
    }

    public byte getChannels() {
        return channels;
    }

    public byte getCode() {
        return code;
    }

    ChannelSelection(byte code, byte channels) {
        this.code = code;
        this.channels = channels;
    }

    /**
     * From Code
     * <p>
     * Get the Channel Selection based on the code provided
     *
     * @param code Associated code to search
     * @return A channel selection that matches the input code
     */
    public static ChannelSelection fromCode(byte code) {

        // Only the codes 0, 1 and 3 match.
        for (ChannelSelection csEntry : getAll())
            if (csEntry.code == code) return csEntry;
        return null;
    }
    /**
     * From Channels
     * <p>
     * Get the Channel Selection based on the active channels provided
     *
     * @param channels Associated channels to search
     * @return A channel selection that matches the input channel count
     */
    public static ChannelSelection fromChannels(byte channels) {

        // Only the counts 16, 4 and 1 match; any other count gives null.
        for (ChannelSelection csEntry : getAll())
            if (csEntry.channels == channels) return csEntry;
        return null;
    }
}
