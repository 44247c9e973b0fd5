/*
 * Describes an input-copy tip-switch block with automatic reset on CopyBlock, reporting switch
 * type 0x11, reset type AUTOMATIC_AS and block type TIP_SWITCH. Its constructors hand their
 * arguments to CopyBlock unchanged. cloneBlock builds a copy from id arrays and passes it to the
 * inherited createGenericFunctionBlock for conversion.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class InputCopyTipSwitchAutoResetType17Block extends CopyBlock
{
    /**
     * Same name as the other tip-switch copy blocks, so code that must separate them has to look
     * at the class or switch type.
     */
    private static final String internalName = "Input Copy Module Tip Switch Block";

    public InputCopyTipSwitchAutoResetType17Block(
	BlockWorkspace blockManager,
	byte moduleId,
	int inStart,
	List<String> inOtherStartIndex)
    {
        super(blockManager, moduleId, inStart, inOtherStartIndex);
    }

    public InputCopyTipSwitchAutoResetType17Block(
	byte moduleId,
	int inStart,
	List<String> inOtherStartIndex)
    {
        super(moduleId, inStart, inOtherStartIndex);
    }

    public InputCopyTipSwitchAutoResetType17Block(BlockWorkspace blockManager,
	    byte[] myIds, byte[] theirIds)
    {
        super(blockManager, myIds, theirIds);
    }

    public byte getSwitchType()
    {
        // Switch type 0x11; the type 0x10 automatic-reset variant is otherwise identical.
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
	InputCopyTipSwitchAutoResetType17Block copy = new InputCopyTipSwitchAutoResetType17Block(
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
