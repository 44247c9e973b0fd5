/*
 * Defines a four-input XOR block on NegationBlock: module ID 11, physical sizes 12 and 2, and one
 * output. Its type is SafetyBlockType.XOR, shared with Xor5BlockMb1, which instead has five
 * inputs, input size 14 and module ID 12. cloneBlock turns a stream-built copy into a generic
 * logic block.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

public class XorBlockMb1 extends NegationBlock {
    private static final long serialVersionUID = 5562850846325314829L;
    private static String blockName = "XOR4 BLOCK MB1";

    public XorBlockMb1(BlockWorkspace blockManager, byte tableTypeId, int uniqueId) {
        super(blockManager, tableTypeId, uniqueId);
    }

    public XorBlockMb1(BlockWorkspace blockManager, byte[] tableByteStream, byte[] toolBoxStream) {
        super(blockManager, tableByteStream, toolBoxStream);
    }

    /**
     * Passes the flags array and the flag to NegationBlock unchanged.
     */
    public XorBlockMb1(byte tableTypeId, int uniqueId, boolean flags[], boolean flag) {
        super(tableTypeId, uniqueId, flags, flag);
    }

    @Override
    public short getPhysicalModuleID() {
        return 11;
    }

    @Override
    public int getPhysicalInputSize() {
        return 12;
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
        return createGenericLogicBlock(new XorBlockMb1(blockManager, tableByteStream, toolBoxStream), blockManager);
    }

    /**
     * Four inputs, matching XOR4 in the internal name, against a physical input size of 12.
     */
    @Override
    public int getNumInputs() {
        return 4;
    }

    @Override
    public int getNumOutputs() {
        return 1;
    }
}
