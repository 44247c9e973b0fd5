/*
 * Describes an input-copy limit-switch block on AbstractCopyBlock with switch type 0x10 and block
 * type LIMIT_SWITCH. It is the only copy block here that does not override getResetType, so its
 * reset type is whatever AbstractCopyBlock returns. cloneBlock rebuilds the block from id arrays
 * and converts it with the inherited createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class InputCopyLimitSwitchType16Block extends AbstractCopyBlock
{
    /**
     * Shared with the other three limit-switch copy blocks.
     */
    private static final String internalName = "Input Copy Module Limit Switch Block";

    public InputCopyLimitSwitchType16Block(
	BlockWorkspace blockManager,
	byte moduleId,
	int inStart,
	List<String> inOtherStartIndex)
    {
        super(blockManager, moduleId, inStart, inOtherStartIndex);
    }

    public InputCopyLimitSwitchType16Block(
	byte moduleId,
	int inStart,
	List<String> inOtherStartIndex)
    {
        super(moduleId, inStart, inOtherStartIndex);
    }

    public InputCopyLimitSwitchType16Block(BlockWorkspace blockManager, byte[] myIds,
            byte[] theirIds)
    {
        super(blockManager, myIds, theirIds);
    }

    public byte getSwitchType()
    {
        // Switch type 0x10; the Type17 variant returns 0x11 and also fixes the reset type.
        return (byte) 0x10;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] myIds, byte[] theirIds)
    {
	InputCopyLimitSwitchType16Block copy = new InputCopyLimitSwitchType16Block(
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
