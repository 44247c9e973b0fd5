/*
 * Defines a five-input XOR_NODD block on NegationBlock: module ID 16, physical sizes 14 and 2,
 * five inputs and one output. It shares its sizes and counts with Xor5BlockMb1 and differs from it
 * in module ID, internal name and SafetyBlockType. cloneBlock wraps the streams in a new instance
 * and converts it through createGenericLogicBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

public class Xor5NoddBlockMb1 extends NegationBlock {
    private static final long serialVersionUID = 8806215980341718008L;
    private static String blockName = "XOR5NODD BLOCK MB1";

    public Xor5NoddBlockMb1(BlockWorkspace blockManager, byte tableTypeId, int uniqueId) {
        super(blockManager, tableTypeId, uniqueId);
    }

    public Xor5NoddBlockMb1(BlockWorkspace blockManager, byte[] tableByteStream, byte[] toolBoxStream) {
        super(blockManager, tableByteStream, toolBoxStream);
    }

    /**
     * Passes the flags array and the flag to NegationBlock unchanged.
     */
    public Xor5NoddBlockMb1(byte tableTypeId, int uniqueId, boolean flags[], boolean flag) {
        super(tableTypeId, uniqueId, flags, flag);
    }

    @Override
    public short getPhysicalModuleID() {
        return 16;
    }

    @Override
    public int getPhysicalInputSize() {
        return 14;
    }

    @Override
    public int getPhysicalOutputSize() {
        return 2;
    }

    @Override
    public String getInternalBlockName() {
        return blockName;
    }

    /**
     * XOR_NODD is the only value in this class that separates it from Xor5BlockMb1 by type.
     */
    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.XOR_NODD;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tableByteStream, byte[] toolBoxStream) {
        return createGenericLogicBlock(new Xor5NoddBlockMb1(blockManager, tableByteStream, toolBoxStream), blockManager);
    }

    @Override
    public int getNumInputs() {
        return 5;
    }

    @Override
    public int getNumOutputs() {
        return 1;
    }
}
