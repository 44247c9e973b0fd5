/*
 * Describes an output copy module block through fixed static values: module ID 0x41, one physical
 * input, one physical output, a display name and an input-side block type. The getters return
 * these constants as they are. Cloning decodes the two byte arrays into a temporary block and
 * passes it to the shared copy-module input factory.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class CopyModuleOutputBlock extends CopyModuleBlock
{

    private static short moduleId = 0x41;

    private static int inputSize = 1;

    private static int outputSize = 1;

    private static String blockName = "Output Copy Module Block";

    public CopyModuleOutputBlock(BlockWorkspace s, byte x, int y, List<String> inputs)
    {
        super(s, x, y, inputs);
    }

    public CopyModuleOutputBlock(byte x, int y, List<String> inputs)
    {
        super(x, y, inputs);
    }

    public CopyModuleOutputBlock(BlockWorkspace s, byte[] BUBs, byte[] BLBs)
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
        // The temporary only decodes BUBs and BLBs; the inherited factory builds the returned
        // block from it and the workspace s.
        CopyModuleOutputBlock temp = new CopyModuleOutputBlock(s, BUBs, BLBs);
        return createGenericCopyModuleInputBlock(temp, s);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE;
    }
}
