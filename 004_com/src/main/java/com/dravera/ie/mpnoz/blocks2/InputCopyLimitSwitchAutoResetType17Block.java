/*
 * Describes an input-copy limit-switch block with automatic reset on CopyBlock, reporting switch
 * type 0x11, reset type AUTOMATIC_AS and block type LIMIT_SWITCH. Its constructors hand every
 * argument to CopyBlock. cloneBlock builds a copy from id arrays and hands it to the inherited
 * createGenericFunctionBlock for conversion.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class InputCopyLimitSwitchAutoResetType17Block extends CopyBlock
{
    /**
     * Identical to the other limit-switch copy blocks' name, so lookups by name cannot separate
     * them.
     */
    private static final String internalName = "Input Copy Module Limit Switch Block";

    public InputCopyLimitSwitchAutoResetType17Block(
	BlockWorkspace blockManager,
	byte moduleId,
	int inStart,
	List<String> inOtherStartIndex)
    {
        super(blockManager, moduleId, inStart, inOtherStartIndex);
    }

    public InputCopyLimitSwitchAutoResetType17Block(
	byte moduleId,
	int inStart,
	List<String> inOtherStartIndex)
    {
        super(moduleId, inStart, inOtherStartIndex);
    }

    public InputCopyLimitSwitchAutoResetType17Block(BlockWorkspace blockManager, byte[] myIds,
            byte[] theirIds)
    {
        super(blockManager, myIds, theirIds);
    }

    public byte getSwitchType()
    {
        // Switch type 0x11, the only value that differs from the type 0x10 automatic-reset
        // limit-switch block.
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
	InputCopyLimitSwitchAutoResetType17Block copy = new InputCopyLimitSwitchAutoResetType17Block(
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
