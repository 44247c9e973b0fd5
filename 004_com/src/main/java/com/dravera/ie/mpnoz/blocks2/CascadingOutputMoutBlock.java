/*
 * Defines a cascading output block that reports itself as a standard block, with module ID 98, one
 * physical input byte, no physical output bytes and its own internal name. It returns the same
 * SafetyBlockType as CascadingOutputBlock and keeps the same input layout in the table stream.
 * Input n is written at index 1 + n, and the getters range-check the id against getNumInputs,
 * returning the base class's no-connection constants for out-of-range ids. Cloning wraps a copy
 * built from copied arrays through the base class's generic cascading output conversion.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * <h1>cascading output mout block</h1>
 * - similar to "CASC-OUTPUT" but this safety Block is available in the
 * standard
 */
public class CascadingOutputMoutBlock extends CascadingBlockBase {

    private static short physicalModuleID = 98;
    private static int physicalInputSize = 1;
    private static int physicalOutputSize = 0;
    private static String internalBlockName = "CASC-OUTPUT-MOUT";

    public CascadingOutputMoutBlock(BlockWorkspace blockManager, byte x, int y) {
        super(blockManager, x, y);
    }

    public CascadingOutputMoutBlock(byte x, int y) {
        super(x, y);
    }

    public CascadingOutputMoutBlock(BlockWorkspace blockManager, byte[] ldfBlock, byte[] connTable) {
        super(blockManager, ldfBlock, connTable);
    }

    @Override
    public short getPhysicalModuleID() {
        return physicalModuleID;
    }

    @Override
    public int getPhysicalInputSize() {

        return physicalInputSize;
    }

    @Override
    public int getPhysicalOutputSize() {
        return physicalOutputSize;
    }

    @Override
    public String getInternalBlockName() {

        return internalBlockName;
    }

    @Override
    public SafetyBlockType getBlockType() {
        // This shares its block type with CascadingOutputBlock, so code that looks only at the
        // type cannot tell the two apart; isStandardBlock is what separates them.
        return SafetyBlockType.CASCADING_OUTPUT_BLOCK;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] ldfBlockCopy, byte[] connTableCopy) {
        return this.createGenericCascadingOutputElement(new CascadingOutputMoutBlock(blockManager, ldfBlockCopy, connTableCopy), blockManager);
    }

    /*
     * public methods
     */
    @Override
    public boolean isStandardBlock() {
        // Always true, which sets this block apart from CascadingOutputBlock, where this method is
        // not overridden.
        return true;
    }

    @Override
    public int getNumOutputs() {
        // Two outputs are reported although the physical output size is zero.
        int numOutpus = 2;
        return numOutpus;
    }

    @Override
    public int[] getIntOutput(byte inputId) {
        // Every id gets a fresh {0, 0} and the table is never read.
        int[] h = { 0, 0 };
        return h;
    }

    @Override
    public boolean setByteInput(byte input, byte positionInProgram, byte value) {
        // Input n goes to byte index 1 + n, positionInProgram is unused, and the result is always
        // true.
        int index = 1 + input;
        this.setTableByteStreamIndex(index, value);
        return true;
    }

    @Override
    public byte[] getByteInput(byte inputId) {
        byte[] retval = new byte[2];
        int numInputs = this.getNumInputs();

        // Ids below 0 or at or above getNumInputs return the shared no-connection bytes instead of
        // a new array.
        if (inputId < 0 || inputId >= numInputs) {
            return NO_CONNECTION_BYTES;
        }
        // offset of input array in table 0
        byte indexTableSource = 1;
        // read the source index and store value
        byte indexSource = this.getTableByteStreamIndex(indexTableSource);
        // For every in-range inputId, the source byte comes from index 1.
        boolean isInputAvailable = this.isInputAvailable(inputId);
        // The connection flag is set only when the input is available and its source byte is
        // nonzero, because 0 counts as no source.
        retval[0] = this.getHighByteForInputFlagConnection(inputId, isInputAvailable && indexSource != 0);
        retval[1] = indexSource;
        return retval;
    }

    @Override
    public int[] getIntInput(byte inputId) {
        int numInputs = this.getNumInputs();
        int[] retval = new int[2];

        if (inputId < 0 || inputId >= numInputs) {
            return NO_CONNECTION_INTS;
        }
        // offset of input array in table 0
        byte indexTableSource = 1;
        // read the source index and store value
        int indexSource = this.getTableIntStreamIndex(indexTableSource + inputId);
        boolean isInputAvailable = this.isInputAvailable(inputId);
        retval[0] = this.getHighByteForInputFlagConnection(inputId, isInputAvailable && indexSource != 0);
        retval[1] = indexSource;
        return retval;
    }

    @Override
    public boolean setIntInput(int input, int positionInProgram, int value) {
        // Stores the value at int index 1 + input with no bounds check, and always returns true.
        int index = 1 + input;
        this.setTableIntStreamIndex(index, value);
        return true;
    }

}
