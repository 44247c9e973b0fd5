/*
 * Describes a block with one input connection and one output connection, each a pair of table
 * entries at fixed slots: the output at 6 and 7, the input at 8 and 9. Every getter and setter
 * reads or writes those two slots directly, so the port or index argument that some overloads take
 * never changes the slot. The class also fixes the physical module ID and sizes it reports, marks
 * the block as standard and MB1-plus, and limits output connections to STANDARD_ONLY.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

import java.util.List;

public abstract class StandardBlock extends CopyModuleBlock {

    /**
     * Static and not final, so the value is shared by every subclass and instance, and assigning
     * it changes what getPhysicalModuleID returns for all of them.
     */
    protected static short moduleId = 71;

    protected static int outputSize = 2;

    /**
     * Computed once at class initialisation as 3 · 2 = 6; a later change to outputSize does not
     * update it.
     */
    protected static int inputSize = 3 * outputSize;

    protected static final int outputStartIndex = 6;
    protected static final int inputStartIndex = 8;

    public StandardBlock(BlockWorkspace blockManager, byte type, int collectorID, List<String> blockTypes) {
        super(blockManager,type, collectorID, blockTypes);
    }

    public StandardBlock(byte type, int collectorID, List<String> blockTypes) {
        super(type, collectorID, blockTypes);
    }

    public StandardBlock(BlockWorkspace blockManager, byte[] table2, byte[] table3) {
        super(blockManager,table2,table3);
    }

    public StandardBlock(byte type, int collectorID) {
        super(type, collectorID);
    }

    @Override
    public byte getHighByteForOutputFlagConnection(int blockID, boolean isOutputFlagConnection) {
        // blockID is not consulted; only the flag chooses between 0xC0 (-64) and 0.
        if(isOutputFlagConnection)
            return (byte) -64;

        return (byte)0;
    }

    @Override
    public byte[] getByteInput() {
        byte[] bytes = new byte[2];
        bytes[0] = getTableByteStreamIndex(inputStartIndex);
        bytes[1] = getTableByteStreamIndex(inputStartIndex+1);
        return bytes;
    }

    @Override
    public void setByteInput(byte value1, byte value2) {
        setTableByteStreamIndex(inputStartIndex, value1);
        setTableByteStreamIndex(inputStartIndex+1, value2);
    }

    @Override
    public void setIntInput(int value1, int value2) {
        setTableIntStreamIndex(inputStartIndex, value1);
        setTableIntStreamIndex(inputStartIndex+1, value2);
    }

    @Override
    public void setIntOutput(int value1, int value2) {
        setTableIntStreamIndex(outputStartIndex, value1);
        setTableIntStreamIndex(outputStartIndex+1, value2);
    }

    @Override
    public byte[] getByteOutput() {
        byte[] bytes = new byte[2];
        bytes[0] = getTableByteStreamIndex(outputStartIndex);
        bytes[1] = getTableByteStreamIndex(outputStartIndex+1);
        return bytes;
    }

    @Override
    public byte[] getByteOutput(byte index) {
        byte[] bytes = new byte[2];
        // The index argument is ignored, so every index returns the same pair from slots 6 and 7.
        bytes[0] = getTableByteStreamIndex(outputStartIndex);
        bytes[1] = getTableByteStreamIndex(outputStartIndex+1);
        return bytes;
    }

    @Override
    public void setByteOutput(byte value1, byte value2) {
        setTableByteStreamIndex(outputStartIndex, value1);
        setTableByteStreamIndex(outputStartIndex+1, value2);
    }

    @Override
    public int[] getIntOutput(byte outputPort) {
        int[] ints = new int[2];
        // As in getByteOutput(byte), outputPort has no effect on which slots are read.
        ints[0] = getTableIntStreamIndex(outputStartIndex );
        ints[1] = getTableIntStreamIndex(outputStartIndex+1);
        return ints;
    }

    @Override
    public String toString() {
        String sb = super.toString();
        // Only the second input byte is shown, and Integer.toHexString sign-extends it, so a byte
        // of 0x12 prints as i: 0x12 but a byte of -1 prints as i: 0xffffffff.
        byte[] byteInput = getByteInput();

        // append input
        sb += "i: 0x" + Integer.toHexString(byteInput[1]);
        return sb;
    }

    @Override
    public boolean isStandardBlock() {
        return true;
    }

    @Override
    public ConnectionType2 getConnectionTypeOnOutput(byte portCode) {
        return ConnectionType2.STANDARD_ONLY;
    }

    @Override
    public boolean isMB1PlusBlock() {
        return true;
    }


    @Override
    public short getPhysicalModuleID() {
        return moduleId;
    }

    @Override
    public int getPhysicalInputSize() {
        return inputSize;
    }

    @Override
    public int getPhysicalOutputSize() {
        return outputSize;
    }
}
