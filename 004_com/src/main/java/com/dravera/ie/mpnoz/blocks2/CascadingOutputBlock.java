/*
 * Defines a cascading output block with module ID 89, one physical input byte and no physical
 * output bytes, and maps its inputs onto the block's table byte stream. Setters write input n at
 * stream index 1 + n. Getters check the id against getNumInputs and return the base class's
 * no-connection constants when it is out of range. An in-range id gets a flag high byte from the
 * base class, and that flag counts as connected only when the input is available and the stored
 * source index is nonzero. Cloning wraps a copy built from copied arrays in a generic cascading
 * output element.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * <h1>cascading output block</h1>
 */
public class CascadingOutputBlock extends CascadingBlockBase {

    private static short physicalModuleID = 89;
    private static int physicalInputSize = 1;
    private static int physicalOutputSize = 0;
    private static String internalBlockName = "CASC-OUTPUT";

    public CascadingOutputBlock(BlockWorkspace blockManager, byte x, int y) {
        super(blockManager, x, y);
    }

    public CascadingOutputBlock(byte x, int y) {
        super(x, y);
    }

    public CascadingOutputBlock(BlockWorkspace blockManager, byte[] ldfBlock, byte[] connTable) {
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
        return SafetyBlockType.CASCADING_OUTPUT_BLOCK;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] ldfBlockCopy, byte[] connTableCopy) {
        return this.createGenericCascadingOutputElement(new CascadingOutputBlock(blockManager, ldfBlockCopy, connTableCopy), blockManager);
    }

    @Override
    public int getNumOutputs() {
        // Two outputs are reported while the physical output size is zero, and each of them reads
        // as {0, 0} below.
        int numOutpus = 2;
        return numOutpus;
    }

    @Override
    public int[] getIntOutput(byte inputId) {
        // Returns a new zero pair for any id without reading the table.
        int[] h = { 0, 0 };
        return h;
    }

    @Override
    public boolean setByteInput(byte input, byte positionInProgram, byte value) {
        // Input 0 lands at index 1, just after byte 0, and input 1 at index 2. The value is
        // written with no range check, positionInProgram is ignored, and the method always returns
        // true.
        int index = 1 + input;
        this.setTableByteStreamIndex(index, value);
        return true;
    }

    @Override
    public byte[] getByteInput(byte inputId) {
        byte[] retval = new byte[2];
        int numInputs = this.getNumInputs();

        if (inputId < 0 || inputId >= numInputs) {
            return NO_CONNECTION_BYTES;
        }
        // offset of input array in table 0
        byte indexTableSource = 1;
        // read the source index and store value
        byte indexSource = this.getTableByteStreamIndex(indexTableSource);
        // For every in-range inputId, the source byte is read from index 1.
        boolean isInputAvailable = this.isInputAvailable(inputId);
        // A stored source of 0 means unconnected, so an available input whose source byte is 0
        // still passes false here.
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
        // Reads index 1 + inputId, the same slot setIntInput writes to. For example, inputId 1
        // reads index 2.
        boolean isInputAvailable = this.isInputAvailable(inputId);
        retval[0] = this.getHighByteForInputFlagConnection(inputId, isInputAvailable && indexSource != 0);
        retval[1] = indexSource;
        return retval;
    }

    @Override
    public boolean setIntInput(int input, int positionInProgram, int value) {
        // Input n is stored at int stream index 1 + n with no range check, and the method always
        // returns true.
        int index = 1 + input;
        this.setTableIntStreamIndex(index, value);
        return true;
    }

}
