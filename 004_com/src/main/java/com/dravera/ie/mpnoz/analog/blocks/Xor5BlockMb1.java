/*
 * Defines a five-input XOR block on NegationBlock: module ID 12, physical sizes 14 and 2, and one
 * output. It reports SafetyBlockType.XOR, the same type as XorBlockMb1, so only the module ID,
 * sizes, name and input count tell the two apart. cloneBlock rebuilds an instance from streams and
 * converts it through the inherited createGenericLogicBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

public class Xor5BlockMb1 extends NegationBlock {
    private static final long serialVersionUID = 6122497585890919974L;
    private static String blockName = "XOR5 BLOCK MB1";

    public Xor5BlockMb1(BlockWorkspace blockManager, byte tableTypeId, int uniqueId) {
        super(blockManager, tableTypeId, uniqueId);
    }

    public Xor5BlockMb1(BlockWorkspace blockManager, byte[] tableByteStream, byte[] toolBoxStream) {
        super(blockManager, tableByteStream, toolBoxStream);
    }

    /**
     * Passes the flags array and the flag to NegationBlock unchanged.
     */
    public Xor5BlockMb1(byte tableTypeId, int uniqueId, boolean flags[], boolean flag) {
        super(tableTypeId, uniqueId, flags, flag);
    }

    /**
     * 12 differs from XorBlockMb1's 11 and Xor5NoddBlockMb1's 16.
     */
    @Override
    public short getPhysicalModuleID() {
        return 12;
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

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.XOR;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tableByteStream, byte[] toolBoxStream) {
        return createGenericLogicBlock(new Xor5BlockMb1(blockManager, tableByteStream, toolBoxStream), blockManager);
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
