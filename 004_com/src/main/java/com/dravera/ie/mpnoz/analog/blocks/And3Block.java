/*
 * Defines the three-input AND variant of the negation-capable logic blocks. Fixed values are
 * reported through overrides for the NegationBlock parent and block tooling to query: module ID
 * 0x02, 10 input and 2 output positions, 3 logical inputs, 1 output and block type AND. cloneBlock
 * builds a fresh instance from table and GUI bytes and hands it to the inherited
 * createGenericLogicBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/**
 * A three-input AND function block which logically combines three input connections using the AND logic.
 */
public class And3Block extends NegationBlock {

    /**
     * Changing this value makes previously serialized And3Block objects fail to deserialize.
     */
    private static final long serialVersionUID = 8636997193449075922L;

    private static String blockName = "AND3 BLOCK MB1";

    public And3Block(BlockWorkspace blockManager, byte x, int y) {
        super(blockManager, x, y);
    }

    public And3Block(BlockWorkspace blockManager, byte[] data, byte[] guiData) {
        super(blockManager, data, guiData);
    }

    public And3Block(byte x, int y, boolean[] negated, boolean startingNegated) {
        super(x, y, negated, startingNegated);
    }

    @Override
    public short getPhysicalModuleID() {
        return 0x02;
    }

    @Override
    public int getPhysicalInputSize() {
        // Each AND and EQUAL block here reports 4 + 2 × inputs, so here 4 + 2 × 3 = 10.
        return 10;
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
        return SafetyBlockType.AND;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] data, byte[] guiData) {
        // The byte-array constructor takes its state from data and guiData, not from the fields of
        // this instance.
        And3Block cloned = new And3Block(blockManager, data, guiData);
        return createGenericLogicBlock(cloned,blockManager);
    }

    @Override
    public int getNumInputs() {
        return 3;
    }

    @Override
    public int getNumOutputs() {
        return 1;
    }
}
