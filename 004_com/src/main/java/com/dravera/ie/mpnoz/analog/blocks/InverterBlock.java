/*
 * Defines the one-input, one-output INVERTER block on top of SimpleBlock, reporting module ID
 * 0x15, 5 input and 2 output positions and block type INVERTER. Unlike the AND and EQUAL blocks,
 * it overrides the MB1 start indexes, placing outputs at position 5 and inputs at position 7.
 * cloneBlock builds an instance from table and GUI bytes and wraps it through the inherited
 * createGenericLogicBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * The INVERT function block inverts the signal at the input of the block.
 */
public class InverterBlock extends SimpleBlock {

    private static final long serialVersionUID = -5139837748276244202L;

    private static final int outputsStartIndexMb1 = 5;

    /**
     * Derived from the output start so that the two stay two positions apart (5 + 2 = 7); changing
     * outputsStartIndexMb1 moves both.
     */
    private static final int inputsStartIndexMb1 = outputsStartIndexMb1 + 2;

    private static String blockName = "INVERTER BLOCK MB1";

    public InverterBlock(BlockWorkspace blockManager, byte x, int y) {
        super(blockManager, x, y);
    }

    public InverterBlock(BlockWorkspace blockManager, byte[] data, byte[] guiData) {
        super(blockManager, data, guiData);
    }

    public InverterBlock(byte x, int y) {
        super(x, y);
    }

    public InverterBlock(byte x, int y, boolean[] startingDirs, boolean b) {
        super(x, y);
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] data, byte[] guiData) {
        InverterBlock cloned = new InverterBlock(blockManager, data, guiData);
        return createGenericLogicBlock(cloned,blockManager);
    }

    @Override
    public short getPhysicalModuleID() {
        return 0x15;
    }

    @Override
    public int getPhysicalInputSize() {
        // Five positions, against 8 for the two-input AND and EQUAL blocks.
        return 5;
    }

    @Override
    public int getPhysicalOutputSize() {
        return 2;
    }

    @Override
    public String getInternalBlockName() {
        return blockName;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.INVERTER;
    }

    @Override
    public int getNumInputs() {
        return 1;
    }

    @Override
    public int getNumOutputs() {
        return 1;
    }

    @Override
    public int getStartIndexOfInputsMb1() {
        return inputsStartIndexMb1;
    }

    @Override
    public int getStartIndexOfOutputsMb1() {
        return outputsStartIndexMb1;
    }
}
