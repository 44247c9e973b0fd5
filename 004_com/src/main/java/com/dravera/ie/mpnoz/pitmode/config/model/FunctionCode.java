package com.dravera.ie.mpnoz.pitmode.config.model;

/**
 * The Modbus function code with which a data segment of a PIT mode reader's master connection is
 * polled; one byte in the reader configuration stream.
 */
public enum FunctionCode {
    READ_INPUT_REGISTERS((byte) 0x04);

    private final byte code;

    private FunctionCode(byte code) {
        this.code = code;
    }

    public byte asByte() {
        return code;
    }

    /**
     * @throws IllegalArgumentException for a byte that is no function code here
     */
    public static FunctionCode fromByte(byte code) {
        for (FunctionCode functionCode : values()) {
            if (functionCode.code == code) {
                return functionCode;
            }
        }
        throw new IllegalArgumentException("Unknown Modbus function code " + code);
    }
}
