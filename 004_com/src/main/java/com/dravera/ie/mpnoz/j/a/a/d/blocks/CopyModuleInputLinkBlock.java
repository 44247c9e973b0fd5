/*
 * Describes a copy-module input block of the link coupling kind whose input signal can be negated.
 * It reports module ID 63, three inputs, one output and a display name from static fields, and its
 * block type and coupling kind are constants. Input values and the negation flag are kept in the
 * inherited table byte and int streams, at indexes counted from the output count or from the input
 * size. Blocks are built either from parameters, which then write the negation byte, or from raw
 * block and table data.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class CopyModuleInputLinkBlock extends CopyModuleBlock implements SafetyNetBlockMarker {
    /**
     * These are static and non-final, so every instance shares them; inputSize also places the
     * negation byte at index 1 + 3 = 4.
     */
    private static short moduleId = 63;
    private static int inputSize = 3;
    private static int outputSize = 1;
    private static String blockName = "Input Copy Module Link Block";

    public CopyModuleInputLinkBlock(BlockWorkspace workSpace, byte permit_id, int extension_ID, List<String> compatible_modules, boolean negBit) {
        super(workSpace, permit_id, extension_ID, compatible_modules);
        // The negation byte is written after the superclass constructor has run, because it goes
        // into the inherited table stream.
        this.setNegationByte(negBit);

    }

    public CopyModuleInputLinkBlock(byte permit_id, int extension_ID, List<String> compatible_modules, boolean negBit) {
        super(permit_id, extension_ID, compatible_modules);
        this.setNegationByte(negBit);

    }

    /**
     * This constructor does not call setNegationByte, so the negation flag comes only from the
     * supplied data.
     */
    public CopyModuleInputLinkBlock(BlockWorkspace workSpace, byte[] blockData, byte[] tableData) {
        super(workSpace, blockData, tableData);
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

    @Override
    public String getInternalBlockName() {
        return blockName;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace workSpace, byte[] blockData, byte[] tableData) {
        // The new instance is built from the raw data and then passed through
        // createGenericCopyModuleInputBlock, whose result is returned.
        return createGenericCopyModuleInputBlock(new CopyModuleInputLinkBlock(workSpace, blockData, tableData), workSpace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.COPY_MODULE_INPUT_BLOCK;
    }

    @Override
    public void setByteInput(byte inputByte, byte outputByte) {
        // The two bytes sit right after the output entries; if getNumOutputs() is 1, they go to
        // indexes 2 and 3, the same slots getByteInput reads.
        setTableByteStreamIndex(getNumOutputs() + 1, inputByte);
        setTableByteStreamIndex(getNumOutputs() + 2, outputByte);

    }

    @Override
    public void setIntInput(int inputByte, int outputByte) {
        setTableIntStreamIndex(getNumOutputs() + 1, inputByte);
        setTableIntStreamIndex(getNumOutputs() + 2, outputByte);
    }

    @Override
    public byte[] getByteInput() {

        byte[] array = new byte[2];

        array[0] = getTableByteStreamIndex(1 + getNumOutputs());
        array[1] = getTableByteStreamIndex(2 + getNumOutputs());

        return array;
    }

    @Override
    public int[] getIntInput() {

        int[] array = new int[2];

        // The first element is always the constant -16, not a stored value.
        array[0] = -16;
        // This index adds addIfFourDigitModuleID to the output count, which setIntInput does not
        // add.
        array[1] = getTableIntStreamIndex(1 + this.addIfFourDigitModuleID + getNumOutputs());

        return array;
    }

    //We set the negation byte to control the negation.
    //The setting values are 0x01 for negated and 0xFF for noNegation
    public void setNegationByte(boolean input) {

        byte insertValue;

        if (input) {
            insertValue = (byte) 0x01;
        } else {
            insertValue = (byte) 0xFF;
        }

        // This writes the same slot that isNegated reads.
        setTableByteStreamIndex(1 + inputSize, insertValue);

    }

    //Reads the entry that tells us if the input signal is negated
    @Override
    public boolean isNegated() {

        boolean negated = false;

        int value = getTableByteStreamIndex(1 + inputSize);

        // Only 0x01 counts as negated, so 0xFF or any other byte gives false.
        if (value == 0x01) {
            negated = true;
        }

        return negated;

    }

    @Override
    public boolean withFilterTime() {
        return false;
    }

    @Override
    public ConnectionKind getCouplingType() {
        return ConnectionKind.LINK;
    }
}
