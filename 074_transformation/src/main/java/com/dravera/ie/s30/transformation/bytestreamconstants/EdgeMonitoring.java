package com.dravera.ie.s30.transformation.bytestreamconstants;

/**
 * Edge monitoring modes, with code 0 meaning automatic.
 */
public enum EdgeMonitoring {
    AUTOMATIC((byte)0x00, "Automatic"),
    MONITORED_RISING_EDGE((byte)0x01, "Monitored - rising edge"),
    MONITORED_FALLING_EDGE((byte)0x02, "Monitored - falling edge");

    private byte code;
    private String label;

    public static EdgeMonitoring[] getAll() {
        return EdgeMonitoring.values().clone();
    }

    public static EdgeMonitoring fromName(String name) {
        return Enum.valueOf(EdgeMonitoring.class, name);
    }

    public String getLabel() {
        return label;
    }

    EdgeMonitoring(byte code, String label) {
        this.code = code;
        this.label = label;
    }

    public byte getCode() {
        return code;
    }

    /**
     * From Code
     * <p>
     * Get the Edge Monitoring based on the code provided
     *
     * @param code Associated code to search
     * @return an edge monitoring that matches the input code
     */
    public static EdgeMonitoring fromCode(int code) {

        // The int code is compared to the byte after widening; only 0 to 2 match.
        for (EdgeMonitoring imEntry : getAll())
            if (imEntry.code == code) return imEntry;
        return null;
    }
    /**
     * From Label
     * <p>
     * Get the Edge Monitoring based on the label provided
     *
     * @param label Associated label to search
     * @return an edge monitoring that matches the input label
     */
    public static EdgeMonitoring fromLabel(String label) {

        // Only an exact label matches; a null label throws a NullPointerException.
        for (EdgeMonitoring imEntry : getAll())
            if (imEntry.label.equals(label)) return imEntry;
        return null;
    }
}
