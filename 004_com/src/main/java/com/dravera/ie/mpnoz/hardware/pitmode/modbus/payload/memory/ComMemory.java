package com.dravera.ie.mpnoz.hardware.pitmode.modbus.payload.memory;

/**
 * The ComMemory area of one PIT mode reader's message: 28 bytes, the 14 Modbus registers that the
 * reader's default data segment reads and the size a PIT reader connection reserves by default.
 */
public enum ComMemory {
    DEFAULT;

    /**
     * The bytes a PIT mode reader's message takes in ComMemory.
     */
    public static final int size = 28;
}
