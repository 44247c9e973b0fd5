/*
 * Numeric status codes from the chipcard reader that S30IOStub compares results against; each is
 * negative, so each also meets its below-zero tests.
 */
package com.dravera.ie.s30.hwinterface.io.carderror;

public class S30CardErrorList {

    public static final double CHIP_CARD_READER_NOT_CONNECTED = -1609562111;
    public static final double CARD_NOT_PRESENT = -1609561978;
    public static final int CARD_READ_TERMINAL_LOCKED = -4105;
    public static final double CHIP_CARD_DRIVERS_NOT_INSTALLED = -4294967295.0;
    public static final double CHIP_CARD_DRIVERS_NOT_INSTALLED_2 = -2147483648.0;
    public static final double CHIP_CARD_DRIVERS_NOT_INSTALLED_3 = -2146435063.0;
}
