/*
 * Defines the two-input EQUAL variant of the negation-capable logic blocks. Fixed values are
 * reported through overrides for the NegationBlock parent and block tooling to query: module ID
 * 0x11, 8 input and 2 output positions, 2 logical inputs, 1 output and block type EQU. cloneBlock
 * builds a fresh instance from table and GUI bytes and hands it to the inherited
 * createGenericLogicBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * A two-input EQUAL function block which performs a logical EQUAL operation on two input connections.
 */
public class Equal2Block extends NegationBlock {

    /**
     * Changing this value makes previously serialized Equal2Block objects fail to deserialize.
     */
    private static final long serialVersionUID = 271884227427776130L;

    private static String blockName = "EQUN2 BLOCK MB1";

    public Equal2Block(BlockWorkspace blockManager, byte x, int y) {
        super(blockManager, x, y);
    }

    public Equal2Block(BlockWorkspace blockManager, byte[] data, byte[] guiData) {
        super(blockManager, data, guiData);
    }

    public Equal2Block(byte x, int y, boolean[] negated, boolean startingNegated) {
        super(x, y, negated, startingNegated);
    }

    @Override
    public short getPhysicalModuleID() {
        return 0x11;
    }

    @Override
    public int getPhysicalInputSize() {
        // Each AND and EQUAL block here reports 4 + 2 × inputs, so here 4 + 2 × 2 = 8.
        return 8;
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
        return SafetyBlockType.EQU;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] data, byte[] guiData) {
        // The byte-array constructor takes its state from data and guiData, not from the fields of
        // this instance.
        Equal2Block cloned = new Equal2Block(blockManager, data, guiData);
        return createGenericLogicBlock(cloned,blockManager);
    }

    @Override
    public int getNumInputs() {
        return 2;
    }

    @Override
    public int getNumOutputs() {
        return 1;
    }
}
