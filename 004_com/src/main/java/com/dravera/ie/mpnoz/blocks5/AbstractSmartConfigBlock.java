/*
 * Maps a block's hardware position, axis and two-entry input and output connections onto fixed
 * offsets of the table byte stream and its parallel int stream. Index 1 holds the hardware
 * position in converted module-index form and index 2 holds the axis. Outputs follow from index 3,
 * or from 4 for SSM elements, and inputs start right after the physical output area. SSM elements
 * refuse input writes and report no connection on input reads. Subclasses decide isSSMElement and
 * build the smart config byte stream.
 */
package com.dravera.ie.mpnoz.blocks5;

import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;

/**
 * Base class for smart config blocks that keep their hardware position and axis in the table byte stream.
 */
public abstract class AbstractSmartConfigBlock extends BaseLogicBlock {
    /**
     * Header field sizes for the table byte stream, where the hardware position is kept at index 1
     * and the axis at index 2, before the I/O pairs that start from index 3.
     */
    public final static int HARDWARE_POSITION_BYTE_SIZE = 1;
    public final static int AXIS_BYTE_SIZE = 1;
    public final static int SSM_SELECT_BYTE_SIZE = 1;

    protected static final byte TYPE_ONE = 1;
    protected static final byte TYPE_TWO = 2;
    public static final byte TYPE_THREE = 3;
    public static final byte TYPE_FOUR = 4;

    public abstract byte[] getSmartConfigBytestreamForBlock();

    /**
     * Writes the given axis and hardware position into stream indices 2 and 1 once the base block
     * exists; the workspace constructor below does the same.
     */
    protected AbstractSmartConfigBlock(byte blockId, int HWPosition, byte axis, byte hardwarePosition) {
        super(blockId, HWPosition);
        setAxisType(axis);
        setHardwarePosition(hardwarePosition);
    }

    protected AbstractSmartConfigBlock(BlockWorkspace ws, byte blockID, int physicalSize, byte axis, byte hardwarePosition) {
        super(ws, blockID, physicalSize);
        setAxisType(axis);
        setHardwarePosition(hardwarePosition);
    }

    /**
     * Axis and hardware position are not written here, so they are whatever the supplied table
     * byte stream already holds.
     */
    protected AbstractSmartConfigBlock(BlockWorkspace workspace, byte[] workspaceCoords, byte[] tableByteStream) {
        super(workspace, workspaceCoords, tableByteStream);
    }

    /**
     * Will determine the amount of additional Bytes the virtual Input (not Output) contains of the
     * block.
     */
    protected int getAdditionalPhysicalBytesSizeForInput() {
        // getNumInputs subtracts these two bytes from the physical input size before halving, so a
        // subclass with a different trailing size overrides this.
        return 2;
    }

    public abstract boolean isSSMElement();


    @Override
    public boolean setByteInput(byte inputNr, byte high, byte low) {
        if (isSSMElement()) {
            return false;
        }

        // Each input takes two entries after the output area; with a physical output size of 4,
        // input 1 starts at 3 + 4 + 2 = 9, so high goes to 9 and low to 10.
        int inputStartIdx = 3 + getPhysicalOutputSize() + (inputNr * 2);
        setTableByteStreamIndex(inputStartIdx, high);
        setTableByteStreamIndex(inputStartIdx + 1, low);
        return true;
    }

    @Override
    public byte[] getByteInput(byte inputNr) {
        int inputStartIdx = 3 + getPhysicalOutputSize();

        // SSM elements and out-of-range numbers give NO_CONNECTION_BYTES instead of an exception.
        if (inputNr < 0 || inputNr >= getNumInputs() || isSSMElement()) {
            return NO_CONNECTION_BYTES;
        }

        byte[] inputToReturn = new byte[2];
        inputToReturn[0] = getTableByteStreamIndex(inputStartIdx + (inputNr * 2));
        inputToReturn[1] = getTableByteStreamIndex(inputStartIdx + (inputNr * 2) + 1);
        return inputToReturn;
    }

    @Override
    public boolean setByteOutput(byte outputNr, byte high, byte low) {
        // SSM elements shift the whole output area up by one, so output 0 sits at 4 and 5 instead
        // of 3 and 4; the three methods below use the same rule.
        int out = 3;
        if (isSSMElement()) {
            out = out + 1;
        }

        setTableByteStreamIndex(out + (outputNr * 2), high);
        setTableByteStreamIndex(out + (outputNr * 2) + 1, low);

        return true;
    }

    @Override
    public byte[] getByteOutput(byte outputNr) {
        int out = 3;
        if (isSSMElement()) {
            out = out + 1;
        }
        if (outputNr < 0 || outputNr >= getNumOutputs()) {
            return NO_CONNECTION_BYTES;
        }

        byte[] outputToReturn = new byte[2];
        outputToReturn[0] = getTableByteStreamIndex(out + (outputNr * 2));
        outputToReturn[1] = getTableByteStreamIndex(out + (outputNr * 2) + 1);
        return outputToReturn;
    }

    @Override
    public int[] getIntOutput(byte outputNr) {
        // Same offsets as getByteOutput, but read from the int stream.
        int out = 3;
        if (isSSMElement()) {
            out = out + 1;
        }
        if (outputNr < 0 || outputNr >= getNumOutputs()) {
            return NO_CONNECTION_INTS;
        }

        int[] outputToReturn = new int[2];
        outputToReturn[0] = getTableIntStreamIndex(out + (outputNr * 2));
        outputToReturn[1] = getTableIntStreamIndex(out + (outputNr * 2) + 1);
        return outputToReturn;
    }

    @Override
    public boolean setIntOutput(byte outOffset, int firstOutput, int secondOutput) {
        int out = 3;
        if (isSSMElement()) {
            out = out + 1;
        }

        setTableIntStreamIndex(out + (outOffset * 2), firstOutput);
        setTableIntStreamIndex(out + (outOffset * 2) + 1, secondOutput);

        return true;
    }

    @Override
    public int getNumOutputs() {
        // Two physical bytes per output, so an odd size drops the last byte: a size of 5 gives 2
        // outputs.
        return getPhysicalOutputSize() / 2;
    }

    @Override
    public int getNumInputs() {
        // Example: a physical input size of 6 minus 2 leaves 4, giving 2 inputs; a size below 2
        // gives 0 or -1, so no input number passes the range checks.
        int physicalInputSize = getPhysicalInputSize() - getAdditionalPhysicalBytesSizeForInput();

        return physicalInputSize / 2;
    }

    @Override
    public int[] getIntInput(byte inputOffset) {
        if (isSSMElement()) {
            return NO_CONNECTION_INTS;
        }

        if (inputOffset < 0 || inputOffset >= getNumInputs()) {
            return NO_CONNECTION_INTS;
        }
        // Same input offsets as getByteInput, read from the int stream.
        int inputStartPosition = 3 + getPhysicalOutputSize();
        int[] outputToReturn = new int[2];
        outputToReturn[0] = getTableIntStreamIndex(inputStartPosition + (inputOffset * 2));
        outputToReturn[1] = getTableIntStreamIndex(inputStartPosition + (inputOffset * 2) + 1);
        return outputToReturn;
    }

    @Override
    public boolean setIntInput(int inOffset, int firstInput, int secondInput) {
        if (isSSMElement()) {
            return false;
        }

        int inputStartPosition = 3 + getPhysicalOutputSize();

        setTableIntStreamIndex(inputStartPosition + (inOffset * 2), firstInput);
        setTableIntStreamIndex(inputStartPosition + (inOffset * 2) + 1, secondInput);

        return true;
    }

    public byte getMBXHardwarePosition() {
        // Raw byte at index 1, still in the converted form written by setHardwarePosition;
        // getRelativeHardwarePosition undoes that conversion.
        return getTableByteStreamIndex(1);
    }

    public boolean isHardwarePositionTemp(byte hardwarePosition) {
        return hardwarePosition == -1;
    }

    public byte getRelativeHardwarePosition() {
        byte physicalPosition = getMBXHardwarePosition();

        // a temporary position is returned untranslated.
        byte rhsPosition = physicalPosition;
        if (!isHardwarePositionTemp(physicalPosition)) {
            rhsPosition = MBXHardwareConfiguration.fromRHSModuleIndex(physicalPosition);
        }

        return rhsPosition;
    }

    /**
     * Other positions are stored converted by MBXHardwareConfiguration.toRHSModuleIndex, and
     * getRelativeHardwarePosition maps them back. -1 is stored unchanged in both directions.
     */
    protected void setHardwarePosition(byte hardwarePosition) {
        byte positionToSet = hardwarePosition;

        if (!isHardwarePositionTemp(hardwarePosition)) {
            positionToSet = MBXHardwareConfiguration.toRHSModuleIndex(hardwarePosition);
        }

        setTableByteStreamIndex(1, positionToSet);
    }

    public void setAxisType(byte axisType) {
        // The axis byte is stored at index 2 as given, with no conversion, unlike the hardware
        // position.
        setTableByteStreamIndex(2, axisType);
    }

    public byte getAxis() {
        return getTableByteStreamIndex(2);
    }

    /**
     * Check if the virtual input is used.
     */
    @Override
    public boolean isInputAvailable(byte inOffset) {
        // A pair of 0 and -1 marks an unconnected input; SSM elements and out-of-range numbers are
        // judged on the NO_CONNECTION_BYTES that getByteInput returns for them.
        if (getByteInput(inOffset)[0] == 0 && getByteInput(inOffset)[1] == -1) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isOutputAvailable(byte outOffset) {
        // check if are 0 - 1
        if (getByteOutput(outOffset)[0] == 0 && getByteOutput(outOffset)[1] == 1) {
            // Unused outputs are marked by 0 and 1, not 0 and -1 as inputs are.
            return false;
        }
        return true;
    }

    /**
     * Returns true, if the block supports double byte addressing otherwise false.
     *
     * @return boolean
     */
    @Override
    public boolean supportsDoubleByteAddressing() {
        return true;
    }

    @Override
    public boolean is_mB0Block() {
        return true;
    }
}
