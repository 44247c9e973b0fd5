/*
 * Models an abstract safety-mat switch block that keeps two clock bytes and its input references
 * in the table byte stream, alongside a parallel int stream. The clocks sit at positions 2 and 3,
 * shifted by addIfFourDigitModuleID. Inputs are single bytes placed after the outputs and read
 * back with a fixed 0xF0 high byte. It reports two fewer outputs than its superclass and has
 * neither reset nor startup test by default. createGenericSafetyMatBlock turns a recognized
 * subclass into the generic safety mat, carrying over clocks, inputs, reset and startup-test
 * choices, coupling type and ids.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyMatElement;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SafetyMatBlock extends AbstractSwitchBlock {
    private static final Logger logger = LoggerFactory.getLogger(SafetyMatBlock.class);

    // tableStream index of the clocks in the table stream of extra data.
    protected static final byte CLOCK_BASE_INDEX = 2;

    /**
     * CLOCK1_INDEX equals CLOCK_BASE_INDEX, so setClocks and the clock getters address the same
     * two positions.
     */
    private static final int CLOCK1_INDEX = 2;
    private static final int CLOCK2_INDEX = 3;


    /**
     * setClocks is overridable and runs here during construction, before subclass field
     * initializers.
     */
    public SafetyMatBlock(BlockWorkspace blockManager, byte clock1, byte clock2, byte x, int y, List<String> configuredInputs) {
        super(blockManager, x, y, configuredInputs);
        setClocks(clock1, clock2);
    }

    public SafetyMatBlock(byte clock1, byte clock2, byte x, int y, List<String> configuredInputs) {
        super(x, y, configuredInputs);
        setClocks(clock1, clock2);
    }


    public SafetyMatBlock(
            BlockWorkspace inBlockManager,
            byte[] bArr,
            byte[] iArr) {
        super(inBlockManager, bArr, iArr);
    }


    public void setClocks(byte clock1, byte clock2) {
        // With addIfFourDigitModuleID of 1 the clocks go to positions 3 and 4; with 0, to 2 and 3.
        int idx = CLOCK1_INDEX + addIfFourDigitModuleID;
        setTableByteStreamIndex(idx, clock1);
        idx = CLOCK2_INDEX + addIfFourDigitModuleID;
        setTableByteStreamIndex(idx, clock2);
    }


    public byte getClock1() {
        int clkIndex = CLOCK_BASE_INDEX + addIfFourDigitModuleID;
        return getTableByteStreamIndex(clkIndex);
    }


    public byte getClock2() {
        int clkIndex = CLOCK_BASE_INDEX + addIfFourDigitModuleID;
        return getTableByteStreamIndex(clkIndex + 1);
    }


    @Override
    public int getNumOutputs() {
        // The superclass count is reduced by 2, and the same 2 appears again in the input start
        // position.
        return super.getNumOutputs() - 2;
    }


    @Override
    public int getNumInputs() {
        return super.getNumInputs();
    }


    /**
     * Reads the input reference of the given index.
     *
     * @param index the input index
     */
    @Override
    public byte[] getByteInput(byte index) {
        int inputCount = getNumInputs();
        int outputCount = getNumOutputs();

        byte[] retArr = NO_CONNECTION_BYTES;

        // Inputs follow position 0, the outputs and two further bytes; with 3 outputs, input 0 is
        // at position 6.
        int streamIndex = 1 + outputCount + 2;
        if (index >= 0 && index < inputCount) {
            retArr = new byte[2];

            // Only the low byte is stored per input, so the high byte is always 0xF0.
            retArr[0] = (byte) 0xF0;
            retArr[1] = getTableByteStreamIndex(streamIndex + index);
        }

        return retArr;
    }


    @Override
    public List<byte[]> getByteInputs() {
        List<byte[]> myList = new ArrayList<>();
        int len = getNumInputs();

        for (byte i = 0; i < len; i++) {
            myList.add(i, getByteInput(i));
        }
        return myList;
    }
    @Override
    public int[] getIntInput(byte index) {
        int inputCount = getNumInputs();
        int outputCount = getNumOutputs();

        int[] retArr = NO_CONNECTION_INTS;

        int streamIndex = 1 + outputCount + 2;
        if (index >= 0 && index < inputCount) {
            retArr = new int[2];

            // -16 is 0xF0 as a signed byte, matching getByteInput.
            retArr[0] = -16;
            retArr[1] = getTableIntStreamIndex(streamIndex + index);
        }

        return retArr;
    }


    @Override
    public boolean setByteInput(byte index, byte lowerByte, byte upperByte) {
        int outputCount = getNumOutputs();
        int streamIndex = 1 + outputCount + 2;
        // Only upperByte is written, at the position getByteInput reads; lowerByte is dropped and
        // index is not range-checked.
        setTableByteStreamIndex(streamIndex + index, upperByte);

        return true;
    }
    /**
     * Uses the same single-byte layout as setByteInput, on the int stream.
     */
    public boolean setIntInput(byte index, int lowerByte, int upperByte) {
        int outputCount = getNumOutputs();
        int streamIndex = 1 + outputCount + 2;
        setTableIntStreamIndex(streamIndex + index, upperByte);

        return true;
    }

    /**
     * Default for subclasses without a reset option; SafetyMatConfigBlock derives it from its
     * configuration byte.
     */
    public boolean hasReset() {
        return false;
    }


    public boolean hasStartupTest() {
        return false;
    }


    @Override
    public final SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_MAT;
    }


    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }


    @Override
    public byte getSwitchType() {
        return (byte) -1;
    }


    /**
     * Creates an instance of the Generic safety mat block.
     */
    protected com.dravera.ie.mpnoz.blocks.SafetyMatBlock createGenericSafetyMatBlock(SafetyMatBlock recognized, BlockWorkspace inBlockManager) {
        // Falls back to the main program's block manager and attaches it to the recognized block
        // before its clocks and inputs are read.
        BlockWorkspace blockManager = inBlockManager;
        if (blockManager == null) {
            blockManager = MiddlewareHolder.getMiddleware()
                    .getProject()
                    .getMainProgram()
                    .getTableManager()
                    .getBlockManager();
        }
        recognized.setBlockManager(blockManager);
        SafetyMatElement builder;

        SafetyBlockType blockType = recognized.getBlockType();
        byte x = recognized.getX();
        int y = recognized.getY();
        List<String> inputs = recognized.getInputs();
        byte clock1 = recognized.getClock1();
        byte clock2 = recognized.getClock2();
        boolean hasReset = recognized.hasReset();
        boolean hasStartupTest = recognized.hasStartupTest();

        builder = com.dravera.ie.mpnoz.blocks.SafetyMatBlock.newSafetyMatBuilder(
                blockType,
                x,
                y,
                clock1,
                clock2,
                inputs);
        // A reset maps to MANUAL_NS and no reset to AUTOMATIC_AS, the mode getResetType reports by
        // default.
        builder = builder.withResetType(hasReset ? MonitorMode.MANUAL_NS : MonitorMode.AUTOMATIC_AS);
        builder = builder.withStartupTest(hasStartupTest);
        builder.blockManager(blockManager);
        com.dravera.ie.mpnoz.blocks.SafetyMatBlock returnBlock = builder.build();

        // Coupling type, ids and I/O flags are copied onto the built block afterwards.
        returnBlock.setCouplingType(recognized.getCouplingType());
        returnBlock.setUniqueId(recognized.getUniqueId());
        returnBlock.setDiagnosticModuleID(recognized.getDiagnosticModuleID());
        returnBlock.setIOFlagsToGenericBlock(recognized);
        return returnBlock;
    }
}
