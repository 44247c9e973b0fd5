/*
 * Describes an input-copy limit-switch block on AbstractCopyBlock with switch type 0x11, reset
 * type AUTOMATIC_AS and block type LIMIT_SWITCH. It reports the same values as
 * InputCopyLimitSwitchAutoResetType17Block, but that block builds on CopyBlock rather than
 * AbstractCopyBlock. cloneBlock rebuilds the block from id arrays and converts it with the
 * inherited createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class InputCopyLimitSwitchType17Block extends AbstractCopyBlock
{
    private static final String internalName = "Input Copy Module Limit Switch Block";

    public InputCopyLimitSwitchType17Block(
	BlockWorkspace blockManager,
	byte moduleId,
	int inStart,
	List<String> inOtherStartIndex)
    {
        super(blockManager, moduleId, inStart, inOtherStartIndex);
    }

    public InputCopyLimitSwitchType17Block(
	byte moduleId,
	int inStart,
	List<String> inOtherStartIndex)
    {
        super(moduleId, inStart, inOtherStartIndex);
    }

    public InputCopyLimitSwitchType17Block(BlockWorkspace blockManager, byte[] myIds,
            byte[] theirIds)
    {
        super(blockManager, myIds, theirIds);
    }

    public byte getSwitchType()
    {
        return (byte) 0x11;
    }

    @Override
    public MonitorMode getResetType()
    {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] myIds, byte[] theirIds)
    {
	InputCopyLimitSwitchType17Block copy = new InputCopyLimitSwitchType17Block(
    	    blockManager, myIds, theirIds);
	return createGenericFunctionBlock(copy, blockManager);
    }

    public SafetyBlockType getBlockType()
    {
	return SafetyBlockType.LIMIT_SWITCH;
    }

    @Override
    public String getInternalBlockName()
    {
	return internalName;
    }
}
