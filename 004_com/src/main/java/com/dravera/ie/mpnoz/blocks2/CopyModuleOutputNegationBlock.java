/*
 * Negated counterpart of the output copy module block, built on NegatedBlock. It has module ID
 * 0x47, one physical input, one physical output and its own name. It reports the same input-side
 * copy module block type as the non-negated version. The getters return the static constants.
 * Cloning decodes the byte arrays into a temporary block, which the shared copy-module input
 * factory turns into the result.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.NegatedBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class CopyModuleOutputNegationBlock extends NegatedBlock
{

    private static short moduleId = 0x47;

    private static int inputSize = 1;

    private static int outputSize = 1;

    private static String blockName = "Output Copy Module Block Negation";

    public CopyModuleOutputNegationBlock(BlockWorkspace s, byte x, int y, List<String> inputs)
    {
        super(s, x, y, inputs);
    }

    public CopyModuleOutputNegationBlock(byte x, int y, List<String> inputs)
    {
        super(x, y, inputs);
    }

    public CopyModuleOutputNegationBlock(BlockWorkspace s, byte[] BUBs, byte[] BLBs)
    {
        super(s, BUBs, BLBs);
    }

    @Override
    public short getPhysicalModuleID()
    {
        return moduleId;
    }

    @Override
    public int getPhysicalInputSize()
    {
        return inputSize;
    }

    @Override
    public int getPhysicalOutputSize()
    {
        return outputSize;
    }

    @Override
    public String getInternalBlockName()
    {
        return blockName;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace s, byte[] BUBs, byte[] BLBs)
    {
        CopyModuleOutputNegationBlock temp = new CopyModuleOutputNegationBlock(s, BUBs, BLBs);
        return createGenericCopyModuleInputBlock(temp, s);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        // This type is shared with CopyModuleOutputBlock, so code that branches on the type alone
        // cannot tell the two apart; only the module ID (0x47 vs 0x41) and the name differ.
        return SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE;
    }
}
