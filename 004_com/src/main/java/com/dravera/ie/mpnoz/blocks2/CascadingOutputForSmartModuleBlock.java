package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.google.common.primitives.Shorts;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.analog.blocks.BlockCodes;

/**
 * <h1>cascading output block for smart modules</h1> 
 * This block is used like the CascadingOutputBlock in a safety program for
 * SmartModules.<br>
 * Technically it is an MB1-Block with two inputs and one virtual output.<br>
 * Description:<br>
 * - The first input is the input enable<br>
 * - The second input is used to reset the used Smart Module<br>
 * - Optionally the block can be set to auto reset<br>
 */
public class CascadingOutputForSmartModuleBlock extends CascadingBlockBase {

    private static int inputDataSize = 4;
    private static final int headerSize = 2;
    private static int physicalOutputSize = 2;
    // add the size of the smart module status bits 
    private static int statusInputSize = 1;
    private static String internalBlockName = "CASC-OUTPUT-FOR-SMART-MODULES";
    private static final int OUTPUTS_START_INDEX_MB1_OFFSET = 1;
    private static final int INPUTS_START_INDEX_MB1_OFFSET = 2;
    private static final int INPUTS_START_INDEX_MB1 = 9;
    /**
     * In the MB1 layout, outputs start at byte 5 and inputs at byte 9. The fixed CIO bytes are
     * written at 5 and 6.
     */
    private static final int OUTPUTS_START_INDEX_MB1 = 5;

    // offset of the first input spare byte 
    private static final int RESET_INPUT_OFFSET_SPARE = 7;
    // offset for auto reset flag 
    public static final int OFFSET_TO_AUTO_RESET = 13;
    // offset of the byte that contains CIO values for reset input and auto
    // reset
    public static final int OFFSET_TO_RESET_INPUT = 11;
    public static final short RESET_INPUT_VALUE = (short) 0xFF;// 11111111
    public static final byte FIXED_CIO_FLAG = (byte) 0x83;// 10000011
    public static final byte FIXED_CIO_ZERO = (byte) 0x00;// 00000000

    public CascadingOutputForSmartModuleBlock(BlockWorkspace blockManager,
            byte x, int y) {
        super(blockManager, x, y);
        // The fixed CIO bytes are written by every constructor, including the one loading ldf
        // bytes, so loaded values at 5, 6, 7 and 8 are overwritten.
        this.assignFixedCIOInputAndOutputValues();
    }

    public CascadingOutputForSmartModuleBlock(byte x, int y) {
        super(x, y);
        this.assignFixedCIOInputAndOutputValues();
    }

    public CascadingOutputForSmartModuleBlock(BlockWorkspace blockManager,
            byte[] ldfBlock, byte[] connTable) {
        super(blockManager, ldfBlock, connTable);
        this.assignFixedCIOInputAndOutputValues();
    }

    @Override
    public short getPhysicalModuleID() {
        // The module ID comes from the shared block code table, not from a static field.
        return (BlockCodes.CODE_114);
    }

    @Override
    public int getPhysicalInputSize() {
        // 2 + 4 + 1 + 2 + 1 = 10 bytes.
        return headerSize + inputDataSize + OUTPUTS_START_INDEX_MB1_OFFSET
                + INPUTS_START_INDEX_MB1_OFFSET + statusInputSize;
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
        return SafetyBlockType.CASCADING_OUTPUT_BLOCK_FOR_SMART_MODULE;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager,
            byte[] ldfBlockCopy, byte[] connTableCopy) {
        return this.createGenericCascadingOutputElement(
                new CascadingOutputForSmartModuleBlock(blockManager,
                        ldfBlockCopy, connTableCopy), blockManager);
    }

    /*
     * public methods
     */
    @Override
    /**
     * This block has only one virtual output
     */
    public int getNumOutputs() {
        // Only one virtual output is reported, although the physical output size is 2.
        int numOutputs = 1;
        return numOutputs;
    }

    @Override
    /**
     * This block has two inputs:
     * <ul>
     * <li>0: The input enable</li>
     * <li>1: The input reset</li>
     * </ul>
     */
    public int getNumInputs() {
        int numInputs = 2;
        return numInputs;
    }

    @Override
    public boolean isMB1PlusBlock() {
        return true;
    }

    @Override
    public int getStartIndexOfOutputsMb1() {
        return OUTPUTS_START_INDEX_MB1;
    }

    @Override
    public int getStartIndexOfInputsMb1() {
        return INPUTS_START_INDEX_MB1;
    }

    private void assignFixedCIOInputAndOutputValues() {
        // The output CIO pair sits at index 5 and index 6 (5 + offset 1).
        this.setTableByteStreamIndex(OUTPUTS_START_INDEX_MB1, (byte) 0xB2);
        this.setTableByteStreamIndex(OUTPUTS_START_INDEX_MB1
                + OUTPUTS_START_INDEX_MB1_OFFSET, FIXED_CIO_FLAG);
        // The reset input spare pair sits at index 7 and index 8.
        this.setTableByteStreamIndex(RESET_INPUT_OFFSET_SPARE, (byte) 0xB2);
        this.setTableByteStreamIndex(RESET_INPUT_OFFSET_SPARE + 1,
                FIXED_CIO_ZERO);
    }

    /**
     * Set the automatically reset option to the given boolean
     * 
     * @param autoReset
     *            the boolean to set
     */
    public void setAutoReset(boolean autoReset) {
        if (autoReset) {
            this.setTableByteStreamIndex(OFFSET_TO_AUTO_RESET, (byte) 0x01);
            // Shorts.toByteArray is big-endian, so bytes 11 and 12 become 0x00 and 0xFF.
            this.setArrayIntoTableByteStream(OFFSET_TO_RESET_INPUT,
                    Shorts.toByteArray(RESET_INPUT_VALUE));
        } else {
            // Disabling clears only the flag. Bytes 11 and 12 keep whatever was last written.
            this.setTableByteStreamIndex(OFFSET_TO_AUTO_RESET, (byte) 0x00);
        }
    }

    public byte getAutoReset() {
        // Returns the raw flag byte: 1 after setAutoReset(true), 0 after false. Any other value in
        // loaded bytes is passed through unchanged.
        return this.getTableByteStreamIndex(OFFSET_TO_AUTO_RESET);
    }
}
