/*
 * Standard copy module input block with module ID 0xFA and one physical input and output. From
 * CopyModuleBlockBase it inherits the standard-block flag, the hex input suffix in its text, the
 * absence of a filter time and the start-flag high byte rule. Cloning decodes the byte arrays into
 * a temporary block and passes it to the standard-input factory.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Standard input block for copy modules.
 */
public class StandardInputBlock extends CopyModuleBlockBase
{

    private static short moduleId = (short) 0xFA;

    private static int inputSize = 1;

    private static int outputSize = 1;

    private static String blockName = "STANDARD INPUT BLOCK";

    public StandardInputBlock(BlockWorkspace s, byte x, int y, List<String> inputs)
    {
        super(s, x, y, inputs);
    }

    public StandardInputBlock(byte x, int y, List<String> inputs)
    {
        super(x, y, inputs);
    }

    public StandardInputBlock(BlockWorkspace s, byte[] BUBs, byte[] BLBs)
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
        StandardInputBlock temp = new StandardInputBlock(s, BUBs, BLBs);
        // Uses createGenericCopyModuleStandardInputBlock, unlike the copy module output blocks and
        // SecInputBlock, which go through createGenericCopyModuleInputBlock.
        return createGenericCopyModuleStandardInputBlock(temp, s);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.COPY_MODULE_STANDARD_INPUT_BLOCK;
    }
}
