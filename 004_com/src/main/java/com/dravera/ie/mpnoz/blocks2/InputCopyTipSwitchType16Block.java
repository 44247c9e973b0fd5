/*
 * Describes an input-copy tip-switch block on AbstractCopyBlock with switch type 0x10, reset type
 * AUTOMATIC_AS and block type TIP_SWITCH. It reports the same values as
 * InputCopyTipSwitchAutoResetType16Block but builds on AbstractCopyBlock instead of CopyBlock.
 * cloneBlock rebuilds the block from id arrays and converts it through the inherited
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class InputCopyTipSwitchType16Block extends AbstractCopyBlock
{
    /**
     * Shared with the other tip-switch copy blocks, so it does not identify this variant.
     */
    private static final String internalName = "Input Copy Module Tip Switch Block";

    public InputCopyTipSwitchType16Block(
	BlockWorkspace blockManager,
	byte moduleId,
	int inStart,
	List<String> inOtherStartIndex)
    {
        super(blockManager, moduleId, inStart, inOtherStartIndex);
    }

    public InputCopyTipSwitchType16Block(
	byte moduleId,
	int inStart,
	List<String> inOtherStartIndex)
    {
        super(moduleId, inStart, inOtherStartIndex);
    }

    public InputCopyTipSwitchType16Block(BlockWorkspace blockManager,
	    byte[] myIds, byte[] theirIds)
    {
        super(blockManager, myIds, theirIds);
    }

    public byte getSwitchType()
    {
        // Switch type 0x10, the only value that differs from InputCopyTipSwitchType17Block.
        return (byte) 0x10;
    }

    @Override
    public MonitorMode getResetType()
    {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] myIds, byte[] theirIds)
    {
	InputCopyTipSwitchType16Block copy = new InputCopyTipSwitchType16Block(
    	    blockManager, myIds, theirIds);
	return createGenericFunctionBlock(copy, blockManager);
    }

    public SafetyBlockType getBlockType()
    {
	return SafetyBlockType.TIP_SWITCH;
    }

    @Override
    public String getInternalBlockName()
    {
	return internalName;
    }
}
