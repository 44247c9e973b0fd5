package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

/**
 * The Class BlockStream.
 */
public abstract class BlockStream extends AbstractSwitchBlock {

    /** The Constant CONFIG_BYTE_INDEX. */
    protected static final int CONFIG_BYTE_INDEX = 5;

    /** The Constant BOUNCE_DURATION_INDEX. */
    private static int BOUNCE_DURATION_INDEX = 6;

    /** The Constant RESERVED_INDEX. */
    protected static final int RESERVED_INDEX = 8;

    /** The Constant OUTPUT_START_INDEX. */
    private static int OUTPUT_START_INDEX = 9;

    /**
     * absolute index from beginning of block to the start of the input reset.
     */
    public static final int OFFSET_TO_INPUT_RESET = 11;

    /** The Constant INPUT_START_INDEX. */
    protected static final int INPUT_START_INDEX = 13;

    /** The _reset type. */
    protected MonitorMode _resetType = MonitorMode.AUTOMATIC_AS;

    /** The _startup test. */
    protected boolean _startupTest = false;

    /** The _suppress test pulses. */
    protected boolean _suppressTestPulses;

    /**
     * Instantiates a new block stream.
     *
     * @param workspace the workspace
     * @param mbBytes the mb bytes
     * @param udtBytes the udt bytes
     */
    public BlockStream(BlockWorkspace workspace, byte[] mbBytes, byte[] udtBytes) {
        super(workspace, mbBytes, udtBytes);
    }

    /**
     * Instantiates a new block stream.
     *
     * @param tagCode the tag code
     * @param xAddress the x address
     * @param pageNames the page names
     */
    protected BlockStream(byte tagCode, int xAddress, List<String> pageNames) {
        super(tagCode, xAddress, pageNames);
    }

    /**
     * Instantiates a new block stream.
     *
     * @param tagCode the tag code
     * @param xAddress the x address
     * @param pageNames the page names
     * @param globalId the global id
     */
    public BlockStream(byte tagCode, int xAddress, List<String> pageNames,
            short globalId) {
        super(tagCode, xAddress, pageNames, globalId);
    }

    /**
     * Instantiates a new block stream.
     *
     * @param workspace the workspace
     * @param tagCode the tag code
     * @param xAddress the x address
     * @param pageNames the page names
     */
    public BlockStream(BlockWorkspace workspace, byte tagCode, int xAddress,
            List<String> pageNames) {
        super(workspace, tagCode, xAddress, pageNames);
    }

    /**
     * Instantiates a new block stream.
     *
     * @param workspace the workspace
     * @param tagCode the tag code
     * @param xAddress the x address
     * @param pageNames the page names
     * @param globalId the global id
     */
    public BlockStream(BlockWorkspace workspace, byte tagCode, int xAddress,
            List<String> pageNames, short globalId) {
        super(workspace, tagCode, xAddress, pageNames, globalId);
    }

    /**
     * Update byte stream.
     */
    protected void updateByteStream() {
        // Writes the config byte at index 5 first and the reset input at bytes 11-12 second. The
        // second step changes bytes only when the block uses automatic reset.
        setConfig();
        setInputReset();
    }

    /**
     * Gets the byte input.
     *
     * @param inputIndex the inputindex
     * @return the byte input
     */
    @Override
    public byte[] getByteInput(byte inputIndex) {
        // Stream layout: config at byte 5, bounce duration at 6-7, reserved at 8, the single
        // output at 9-10, the reset input at 11-12, and inputs from 13. Each input takes two
        // bytes.
        int inputOffset = inputIndex * 2;
        byte[] output = new byte[2];
        // Without automatic reset, an input whose slot starts at or past the table end maps to the
        // reset input. Example: with a 15-byte table, input 0 reads bytes 13-14, and input 1
        // (offset 15) reads bytes 11-12. With automatic reset no redirect happens.
        if (!isAutomaticReset() && INPUT_START_INDEX + inputOffset >= getTableByteStreamLength()) {
            output[0] = getTableByteStreamIndex(OFFSET_TO_INPUT_RESET);
            output[1] = getTableByteStreamIndex(OFFSET_TO_INPUT_RESET + 1);
        } else {
            output[0] = getTableByteStreamIndex(INPUT_START_INDEX
                    + inputOffset);
            output[1] = getTableByteStreamIndex(INPUT_START_INDEX
                    + inputOffset + 1);
        }
        return output;
    }

    /**
     * Set the byte data for the MV input.
     *
     * @param inputIndex the input index
     * @param leastSignificantByteValue the least byte value
     * @param mostSignificantByteValue the most byte value
     * @return true, if successful
     */
    @Override
    public boolean setByteInput(byte inputIndex,
            byte leastSignificantByteValue, byte mostSignificantByteValue) {
        // Uses the same addressing as getByteInput. Without automatic reset, a write to an index
        // past the table end lands on the reset input bytes 11-12.
        int inputOffset = inputIndex * 2;
        if (!isAutomaticReset() && INPUT_START_INDEX + inputOffset >= getTableByteStreamLength()) {
            setTableByteStreamIndex(OFFSET_TO_INPUT_RESET,
                    leastSignificantByteValue);
            setTableByteStreamIndex(OFFSET_TO_INPUT_RESET + 1,
                    mostSignificantByteValue);
        } else {
            setTableByteStreamIndex(INPUT_START_INDEX + inputOffset,
                    leastSignificantByteValue);
            setTableByteStreamIndex(INPUT_START_INDEX + inputOffset + 1,
                    mostSignificantByteValue);
        }
        return true;
    }

    /**
     * Gets the int input.
     *
     * @param inputIndex the input index
     * @return the int input
     */
    @Override
    public int[] getIntInput(byte inputIndex) {
        // Same addressing and redirect as getByteInput, read through the int accessors.
        int inputOffset = inputIndex * 2;
        int[] output = new int[2];
        if (!isAutomaticReset() && INPUT_START_INDEX + inputOffset >= getTableByteStreamLength()) {
            output[0] = getTableIntStreamIndex(OFFSET_TO_INPUT_RESET);
            output[1] = getTableIntStreamIndex(OFFSET_TO_INPUT_RESET + 1);
        } else {
            output[0] = getTableIntStreamIndex(INPUT_START_INDEX
                    + inputOffset);
            output[1] = getTableIntStreamIndex(INPUT_START_INDEX
                    + inputOffset + 1);
        }
        return output;
    }

    /**
     * Sets the int input.
     *
     * @param inputIndex the input index
     * @param leastSignificantByteValue the least byte value
     * @param mostSignificantByteValue the most byte value
     * @return true, if successful
     */
    @Override
    public boolean setIntInput(int inputIndex, int leastSignificantByteValue,
            int mostSignificantByteValue) {
        // Mirrors setByteInput with int values. The index is an int here, not a byte.
        int inputOffset = inputIndex * 2;
        if (!isAutomaticReset() && INPUT_START_INDEX + inputOffset >= getTableByteStreamLength()) {
            setTableIntStreamIndex(OFFSET_TO_INPUT_RESET,
                    leastSignificantByteValue);
            setTableIntStreamIndex(OFFSET_TO_INPUT_RESET + 1,
                    mostSignificantByteValue);
        } else {
            setTableIntStreamIndex(INPUT_START_INDEX + inputOffset,
                    leastSignificantByteValue);
            setTableIntStreamIndex(INPUT_START_INDEX + inputOffset + 1,
                    mostSignificantByteValue);
        }
        return true;
    }

    /**
     * Gets the byte output.
     *
     * @param outputIndex the output index
     * @return the byte output
     */
    @Override
    public byte[] getByteOutput(byte outputIndex) {
        byte[] output = new byte[2];
        int maxOutputIndex = getNumOutputs();
        // getNumOutputs is 1, so only index 0 reads stream bytes 9-10. Any other index, including
        // a negative one, returns NO_CONNECTION_BYTES.
        if (outputIndex < 0 || outputIndex >= maxOutputIndex) {
            output = NO_CONNECTION_BYTES;
        } else {
            int index = outputIndex * 2;
            output[0] = getTableByteStreamIndex(OUTPUT_START_INDEX
                    + index);
            output[1] = getTableByteStreamIndex(OUTPUT_START_INDEX + index
                    + 1);
        }
        return output;
    }

    /**
     * Sets the byte output.
     *
     * @param outputIndex the output index
     * @param leastSignificantByteValue the least byte value
     * @param mostSignificantByteValue the most byte value
     * @return true, if successful
     */
    @Override
    public boolean setByteOutput(byte outputIndex,
            byte leastSignificantByteValue, byte mostSignificantByteValue) {
        // Index 0 writes bytes 9 and 10. Unlike getByteOutput, the index is used as given.
        int index = outputIndex * 2;
        setTableByteStreamIndex(OUTPUT_START_INDEX + index,
                leastSignificantByteValue);
        setTableByteStreamIndex(OUTPUT_START_INDEX + index + 1,
                mostSignificantByteValue);
        return true;
    }

    /**
     * Gets the int output.
     *
     * @param outputIndex the output index
     * @return the int output
     */
    @Override
    public int[] getIntOutput(byte outputIndex) {
        int[] output = new int[2];
        int maxOutputIndex = getNumOutputs();
        // Same range rule as getByteOutput, returning NO_CONNECTION_INTS outside it.
        if (outputIndex < 0 || outputIndex >= maxOutputIndex) {
            output = NO_CONNECTION_INTS;
        } else {
            int index = outputIndex * 2;
            output[0] = getTableIntStreamIndex(OUTPUT_START_INDEX
                    + index);
            output[1] = getTableIntStreamIndex(OUTPUT_START_INDEX + index
                    + 1);
        }
        return output;
    }

    /**
     * Sets the int output.
     *
     * @param outputIndex the output index
     * @param leastSignificantByteValue the least byte value
     * @param mostSignificantByteValue the most byte value
     * @return true, if successful
     */
    @Override
    public boolean setIntOutput(byte outputIndex, int leastSignificantByteValue,
            int mostSignificantByteValue) {
        // Index 0 writes int slots 9 and 10. The index is used as given.
        int index = outputIndex * 2;
        setTableIntStreamIndex(OUTPUT_START_INDEX + index,
                leastSignificantByteValue);
        setTableIntStreamIndex(OUTPUT_START_INDEX + index + 1,
                mostSignificantByteValue);
        return true;
    }

    /**
     * Sets the bounce duration.
     *
     * @param bounceDuration the new bounce duration
     */
    @Override
    public void setBounceDuration(short bounceDuration) {
        // The pooled wrapper is released by clearing _isInUse only after both bytes are copied
        // into the stream, because once released its bytes may be handed out again. The order of
        // bytes 6 and 7 follows ByteStreamUtils.writeShort.
        ByteArray2Wrapper wrapper = ByteArray2Pool.getNewFreeBytes();
        ByteStreamUtils.writeShort(bounceDuration, wrapper._bytes);
        setTableByteStreamIndex(BOUNCE_DURATION_INDEX,
                wrapper._bytes[0]);
        setTableByteStreamIndex(BOUNCE_DURATION_INDEX + 1,
                wrapper._bytes[1]);
        wrapper._isInUse = false;
    }

    /**
     * Gets the bounce duration.
     *
     * @return the bounce duration
     */
    @Override
    public short getBounceDuration() {
        // Decodes bytes 6 and 7. It round-trips with setBounceDuration as long as bytesToShort
        // reads in the order writeShort writes.
        return (short) ByteStreamUtils.bytesToUnsignedShort(
                getTableByteStreamIndex(BOUNCE_DURATION_INDEX),
                getTableByteStreamIndex(BOUNCE_DURATION_INDEX + 1));
    }

    /**
     * Supports double byte addressing.
     *
     * @return true, if successful
     */
    @Override
    public boolean supportsDoubleByteAddressing() {
        // Every input and output here occupies two consecutive bytes.
        return true;
    }

    /**
     * Supports delay time changes.
     *
     * @return true, if successful
     */
    @Override
    public boolean supportsDelayTimeChanges() {
        return true;
    }

    /**
     * Checks if is mb 0 block.
     *
     * @return false
     */
    @Override
    public boolean is_mB0Block() {
        return false;
    }

    /**
     * Checks if is mb 1plus block.
     *
     * @return true, if is mb 1plus block
     */
    @Override
    public boolean isMB1PlusBlock() {
        return true;
    }

    /**
     * Gets the number of inputs.
     *
     * @return the num inputs
     */
    @Override
    public int getNumInputs() {
        // Example: a physical input size of 13 gives (13 - 9) / 2 = 2 inputs. Integer division
        // drops an odd remainder, and a size of 7 gives -1.
        return (getPhysicalInputSize() - 9) / 2;
    }

    /**
     * Gets the number of outputs.
     *
     * @return the num outputs
     */
    @Override
    public int getNumOutputs() {
        return 1;
    }

    /**
     * Gets the config.
     *
     * @return the config
     */
    public byte getConfig() {
        // The byte is built from zero, so bits 4-7 always come out clear. The reset bits come from
        // the config byte already in the stream, through getResetType, not from _resetType. Bits 2
        // and 3 come from the fields. Example: manual reset with the startup test gives bits 1 and
        // 2, value 6.
        byte config = 0;
        switch (getResetType()) {
            case MONITORED_MS:
                config = ByteStreamUtils.setBit(config, (byte) 0);
                break;
            case MANUAL_NS:
                config = ByteStreamUtils.setBit(config, (byte) 1);
                break;
            // AUTOMATIC_AS leaves bits 0 and 1 clear.
            default:
                //nothing to do
                break;
        }
        if (_startupTest) {
            config = ByteStreamUtils.setBit(config, (byte) 2);
        }
        if (_suppressTestPulses) {
            config = ByteStreamUtils.setBit(config, (byte) 3);
        }
        return config;
    }

    /**
     * Writes the config byte into the table byte stream.
     */
    public void setConfig() {
        setTableByteStreamIndex(CONFIG_BYTE_INDEX, getConfig());
    }

    /**
     * Sets the reset input to its default value when automatic reset is used.
     */
    public void setInputReset() {
        // Only automatic reset fills the reset input with the default pair 0 and 255. In other
        // modes, bytes 11-12 keep whatever the caller stored.
        if (isAutomaticReset()) {
            setTableByteStreamIndex(OFFSET_TO_INPUT_RESET, (byte) 0);
            setTableByteStreamIndex(OFFSET_TO_INPUT_RESET + 1,
                    (byte) 255);
        }
    }

    /**
     * Gets the reset type.
     *
     * @return the reset type
     */
    @Override
    public MonitorMode getResetType() {
        // Decodes the stored config byte; the _resetType field is not consulted.
        return getResetTypeForThisBlock(getTableByteStreamIndex(CONFIG_BYTE_INDEX));
    }

    /**
     * Checks if is startup test on.
     *
     * @return true, if is startup test on
     */
    @Override
    public boolean isStartupTestOn() {
        return getStartupTest(getTableByteStream());
    }

    /**
     * Checks if is suppress test pulses on.
     *
     * @return true, if is suppress test pulses on
     */
    @Override
    public boolean areTestPulsesSuppressed() {
        return getSuppressTestPulses(getTableByteStream());
    }

    /**
     * Gets the reset type for mb.
     *
     * @param inputStream the mb bytes
     * @return the reset type for mb
     */
    public MonitorMode getResetType(byte[] inputStream) {
        // inputStream must hold at least six bytes so that index 5 exists. The same holds for
        // getStartupTest and getSuppressTestPulses.
        return getResetTypeForThisBlock(inputStream[CONFIG_BYTE_INDEX]);
    }

    /**
     * Gets the startup test.
     *
     * @param inputStream the mb bytes
     * @return the startup test
     */
    protected boolean getStartupTest(byte[] inputStream) {
        byte config = inputStream[CONFIG_BYTE_INDEX];
        return ByteStreamUtils.isBitSet(config, (byte) 2);
    }

    /**
     * Gets the suppress test pulses.
     *
     * @param inputStream the mb bytes
     * @return the suppress test pulses
     */
    protected boolean getSuppressTestPulses(byte[] inputStream) {
        byte config = inputStream[CONFIG_BYTE_INDEX];
        return ByteStreamUtils.isBitSet(config, (byte) 3);
    }

    /**
     * Gets the reset type for this block.
     *
     * @param configByte the config byte
     * @return the reset type for this block
     */
    protected MonitorMode getResetTypeForThisBlock(byte configByte) {
        // Bit 0 takes priority over bit 1. A config byte with both set (value 3) decodes as
        // MONITORED_MS, and one with neither set decodes as AUTOMATIC_AS.
        boolean multiDivers = ByteStreamUtils.isBitSet(configByte, (byte) 0);
        boolean manual = ByteStreamUtils.isBitSet(configByte, (byte) 1);
        if (multiDivers)
            return MonitorMode.MONITORED_MS;
        else if (manual)
            return MonitorMode.MANUAL_NS;
        else
            return MonitorMode.AUTOMATIC_AS;
    }

    /**
     * Checks if is reset input standard.
     *
     * @return true, if is reset input standard
     */
    @Override
    public boolean isResetInputStandard() {
        boolean isResetInputStandard = false;
        if (isResetInputAvailable()) {
            // The reset input is taken to be the last input, index getNumInputs() - 1. Without
            // automatic reset, getByteInput may redirect this read to bytes 11-12.
            byte[] resetInputBytes = getByteInput(
                    (byte) (getNumInputs() - 1));
            // Only the first byte of the pair is compared. The second byte does not affect the
            // result.
            if (resetInputBytes[0] == (byte) 0b11000000) {
                isResetInputStandard = true;
            }
        }
        return isResetInputStandard;
    }
}
