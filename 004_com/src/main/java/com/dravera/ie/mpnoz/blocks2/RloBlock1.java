/*
 * Copy module input block for the RLO_1 signal, with module ID 0xF8 and one physical input and
 * output. Its name is the localized RLO resource string plus _1. Its input text is produced on
 * each call by joining the hardware module manager's base module name, a dot and
 * CopyModuleBlockModel.RLO_1. Cloning decodes the byte arrays into a temporary block and passes it
 * to the RLO input factory.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Block representing the copy module input for RLO_1.
 * 
 */

public class RloBlock1 extends CopyModuleBlock
{

    private static short moduleId = (short) 0xF8;

    private static int inputSize = 1;

    private static int outputSize = 1;

    // Shared buffer reused by getInput()
    private static final StringBuilder inputBuilder = new StringBuilder();

    /**
     * Computed once when the class is initialized, so the name keeps the resource string that was
     * in effect then.
     */
    private static String blockName = MPNOZResourceManager.instance().getResourceString("RLO") + "_1";

    public RloBlock1(BlockWorkspace s, byte x, int y)
    {
        super(s, x, y);
    }

    public RloBlock1(byte x, int y)
    {
        super(x, y);
    }

    public RloBlock1(BlockWorkspace s, byte[] BUBs, byte[] BLBs)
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
        RloBlock1 temp = new RloBlock1(s, BUBs, BLBs);
        return createGenericRLOInputBlock(temp, s);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.COPY_MODULE_BLOCK_RLO;
    }

    @Override
    public String getInput()
    {
        // The static builder is shared by all instances and emptied first; the returned String is
        // built afresh from the base module name, a dot and RLO_1.
        return inputBuilder
                        .delete(0, inputBuilder.length())
                        .append(getBlockManager().getTableManager().getHardwareModuleManager().getBaseModuleName())
                        .append('.').append(CopyModuleBlockModel.RLO_1).toString();
    }
}
