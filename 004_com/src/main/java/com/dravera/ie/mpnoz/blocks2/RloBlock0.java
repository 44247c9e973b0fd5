/*
 * Copy module input block for the RLO_0 signal, with module ID 0xF9 and one physical input and
 * output. Its name is the localized RLO resource string plus _0. Its input text is built on each
 * call from the hardware module manager's base module name, a dot and CopyModuleBlockModel.RLO_0.
 * Cloning rebuilds the block from byte arrays and hands it to the RLO input factory.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class RloBlock0 extends CopyModuleBlock
{

    public static short moduleId = (short) 0xF9;

    private static int inputSize = 1;

    private static int outputSize = 1;

    // Shared buffer reused by getInput()
    private static final StringBuilder inputBuilder = new StringBuilder();

    /**
     * Resolved once when the class is initialized, so the name keeps whatever resource string was
     * in effect at that moment.
     */
    private static String blockName = MPNOZResourceManager.instance().getResourceString("RLO") + "_0";

    public RloBlock0(BlockWorkspace s, byte x, int y)
    {
        super(s, x, y);
    }

    public RloBlock0(byte x, int y)
    {
        super(x, y);
    }

    public RloBlock0(BlockWorkspace s, byte[] BUBs, byte[] BLBs)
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
        RloBlock0 temp = new RloBlock0(s, BUBs, BLBs);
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
        // Empties the shared static builder first, so each call returns only the base module name,
        // a dot and RLO_0.
        return inputBuilder
                        .delete(0, inputBuilder.length())
                        .append(getBlockManager().getTableManager().getHardwareModuleManager().getBaseModuleName())
                        .append('.').append(CopyModuleBlockModel.RLO_0).toString();
    }
}
