/*
 * Maps one lock-control block's configuration and connections onto fixed positions of the table
 * byte stream and the parallel int stream. Byte 1 holds the configuration options, byte 2 the gate
 * count and bytes 3 to 4 the sensor impulse time. Three outputs follow from byte 5 and the inputs
 * from byte 11, each as an address/size pair. The named input offsets are these pair positions, so
 * input n starts at 11 + 2n, for example toggle at 15 for input 2. Getters check the index and
 * answer with no-connection values when it is out of range, while setters write without checking.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.analog.blocks.FunctionBlockMarker;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

public class PsenMLockBlock extends AbstractPSENMLockBlock implements FunctionBlockMarker {
    public static final short MODULE_ID = 233;
    private static final int PHYSICAL_INPUT_SIZE = 16;
    private static final int NUM_INPUTS = 6;
    private static final int OUTPUT_OFFSET = 5;
    private static final int INPUT_OFFSET = 11;
    private static final int SENSOR_IMPULSE_TIME_OFFSET = 3;
    private static final int CONFIG_OFFSET = 1;
    private static final int GATE_OFFSET = 2;
    private static final int SENSOR_IMPULSE_OFFSET = 3;
    public static final int INPUT_UNLOCK_OFFSET = 11;
    public static final int INPUT_LOCK_OFFSET = 13;
    public static final int INPUT_TOGGLE_OFFSET = 15;
    public static final int INPUT_GATE_STATUS_OFFSET = 17;
    public static final int INPUT_PSEN_CLOSED_OFFSET = 19;
    public static final int INPUT_UNLOCK_WITH_CONDITION_OFFSET = 21;
    private static final String BLOCK_NAME = "PSENmlock Block";
    /**
     * True when assertions are disabled for this class, so the checks in setByteInput and
     * setByteOutput throw only when the JVM runs with assertions enabled.
     */
    private static final boolean assertionsDisabled = !PsenMLockBlock.class.desiredAssertionStatus();

    protected PsenMLockBlock(BlockWorkspace blockManager, byte inMbCode, int number) {
        super(blockManager, inMbCode, number);
    }

    public PsenMLockBlock(BlockWorkspace blockManager, byte[] aBSL, byte[] aBSTL) {
        super(blockManager, aBSL, aBSTL);
    }

    public PsenMLockBlock(byte code, int number) {
        super(code, number);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] bsl, byte[] bsl2) {
        // Rebuilds a block of this type from the given byte streams and returns what
        // createGenericPSENMLockBlock makes of it with the same manager.
        return createGenericPSENMLockBlock(new PsenMLockBlock(blockManager, bsl, bsl2), blockManager);
    }

    @Override
    public int getPhysicalInputSize() {
        return PHYSICAL_INPUT_SIZE;
    }

    @Override
    public short getPhysicalModuleID() {
        return MODULE_ID;
    }

    @Override
    public boolean is_mB0Block() {
        return true;
    }

    @Override
    public void setConfigOptions(byte inValue) {
        this.setTableByteStreamIndex(CONFIG_OFFSET, inValue);
    }

    @Override
    protected int getConfigOffset() {
        return CONFIG_OFFSET;
    }

    @Override
    public void setGateCount(int gateCount) {
        // Stored as a single byte, so counts above 127 wrap to negative byte values; the generic
        // block's maximum of 16 fits.
        this.setTableByteStreamIndex(GATE_OFFSET, (byte)gateCount);
    }

    @Override
    protected int getGateOffset() {
        return GATE_OFFSET;
    }

    @Override
    public void setSensorImpulseTime(int sensorImpulseTime) {
        // Takes two bytes, 3 and 4, because values such as the generic block's default of 350
        // exceed one byte.
        this.setArrayIntoTableByteStream(SENSOR_IMPULSE_TIME_OFFSET, ByteStreamUtils.shortToBytes(sensorImpulseTime));
    }

    @Override
    protected int getSensorImpulseTimeOffset() {
        return SENSOR_IMPULSE_TIME_OFFSET;
    }

    @Override
    protected int getLockOffset() {
        return INPUT_LOCK_OFFSET;
    }

    @Override
    protected int getUnlockOffset() {
        return INPUT_UNLOCK_OFFSET;
    }

    @Override
    protected int getToggleOffset() {
        return INPUT_TOGGLE_OFFSET;
    }

    @Override
    protected int getInputGateStatusOffset() {
        return INPUT_GATE_STATUS_OFFSET;
    }

    @Override
    protected int getUnlockWithConditionOffset() {
        return INPUT_UNLOCK_WITH_CONDITION_OFFSET;
    }

    @Override
    protected int getInputPSENClosedOffset() {
        return INPUT_PSEN_CLOSED_OFFSET;
    }

    @Override
    public ConnectionType2 getConnectionTypeOnInput(byte inputNr) {
        // Only the last input, index getNumInputs() minus one, takes standard signals; every other
        // input is safe only.
        if (inputNr == this.getNumInputs() - 1) {
            return ConnectionType2.STANDARD_ONLY;
        }
        return ConnectionType2.SAFE_ONLY;
    }

    @Override
    public int getNumOutputs() {
        return 3;
    }

    @Override
    public boolean setByteInput(byte inputNr, byte inputAdd, byte inputSize) {
        // Rejects address -48 with size 0 when assertions are on; otherwise the pair goes to
        // offsets 11 + 2n and 12 + 2n, for example input 1 to 13 and 14. There is no range check,
        // so the caller must keep inputNr valid.
        if (inputSize == 0 && inputAdd == -48 && !assertionsDisabled) {
            throw new AssertionError();
        }
        this.setTableByteStreamIndex(INPUT_OFFSET + inputNr * 2, inputAdd);
        this.setTableByteStreamIndex(INPUT_OFFSET + inputNr * 2 + 1, inputSize);
        return true;
    }

    @Override
    public boolean setIntInput(int inputNr, int inputAddress, int inputSize) {
        // Same layout as the byte form, written into the int stream.
        this.setTableIntStreamIndex(INPUT_OFFSET + inputNr * 2, inputAddress);
        this.setTableIntStreamIndex(INPUT_OFFSET + inputNr * 2 + 1, inputSize);
        return true;
    }

    @Override
    public boolean setByteOutput(byte outputNr, byte address, byte size) {
        // The address is written before the check, so an AssertionError for address -16 leaves the
        // address stored and the size unwritten.
        this.setTableByteStreamIndex(OUTPUT_OFFSET + outputNr * 2, address);
        if (address == -16 && !assertionsDisabled) {
            throw new AssertionError();
        }
        this.setTableByteStreamIndex(OUTPUT_OFFSET + outputNr * 2 + 1, size);
        return true;
    }

    @Override
    public boolean setIntOutput(byte outputNr, int address, int size) {
        this.setTableIntStreamIndex(OUTPUT_OFFSET + outputNr * 2, address);
        this.setTableIntStreamIndex(OUTPUT_OFFSET + outputNr * 2 + 1, size);
        return true;
    }

    @Override
    public byte[] getByteOutput(byte outputNr) {
        byte[] result = new byte[2];
        int numberOfOutputs = this.getNumOutputs();
        // Valid outputs are 0 to 2; output 2 reads bytes 9 and 10.
        if (outputNr < 0 || outputNr >= numberOfOutputs) {
            return NO_CONNECTION_BYTES;
        }
        result[0] = this.getTableByteStreamIndex(OUTPUT_OFFSET + outputNr * 2);
        result[1] = this.getTableByteStreamIndex(OUTPUT_OFFSET + outputNr * 2 + 1);
        return result;
    }

    @Override
    public int[] getIntOutput(byte outputNr) {
        int[] result = new int[2];
        int numberOfOutputs = this.getNumOutputs();
        if (outputNr < 0 || outputNr >= numberOfOutputs) {
            // Out-of-range indexes get a new {-16, -1} array rather than a shared constant.
            result[0] = -16;
            result[1] = -1;
            return result;
        }
        result[0] = this.getTableIntStreamIndex(OUTPUT_OFFSET + outputNr * 2);
        result[1] = this.getTableIntStreamIndex(OUTPUT_OFFSET + outputNr * 2 + 1);
        return result;
    }

    @Override
    public byte[] getByteInput(byte inputNr) {
        byte[] result = new byte[2];
        int numberOfInputs = this.getNumInputs();
        // The bound comes from getNumInputs(), so the accepted range follows whatever count that
        // method reports.
        if (inputNr < 0 || inputNr >= numberOfInputs) {
            return NO_CONNECTION_BYTES;
        }
        result[0] = this.getTableByteStreamIndex(INPUT_OFFSET + inputNr * 2);
        result[1] = this.getTableByteStreamIndex(INPUT_OFFSET + inputNr * 2 + 1);
        return result;
    }

    @Override
    public int[] getIntInput(byte inputNr) {
        int numberOfInputs = this.getNumInputs();
        int[] result = new int[2];
        if (inputNr < 0 || inputNr >= numberOfInputs) {
            return NO_CONNECTION_INTS;
        }
        result[0] = this.getTableIntStreamIndex(INPUT_OFFSET + inputNr * 2);
        result[1] = this.getTableIntStreamIndex(INPUT_OFFSET + inputNr * 2 + 1);
        return result;
    }

    @Override
    public boolean supportsDoubleByteAddressing() {
        return true;
    }
}
