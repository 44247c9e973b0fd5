/*
 * Lists the kinds of IO point, each with a readable label. getName returns that label, such as
 * "Link IO", and not the constant name that Enum.name() gives.
 */
package com.dravera.ie.mpnoz.middleware.migration;

public enum IoType {
    FS_INPUT("Failsafe Input"),
    LINK_IO("Link IO"),
    RELAY_OUTPUT("Relay Output"),
    SEMICONDUCTOR_OUTPUT("Semiconductor Output"),
    STANDARD_INPUT("Standard Input"),
    STANDARD_OUTPUT("Standard Output"),
    ANALOG_INPUT("Analog Input");
    private final String name;

    private IoType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
