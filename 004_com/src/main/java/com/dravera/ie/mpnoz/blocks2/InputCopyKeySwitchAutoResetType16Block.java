/*
 * Describes an input-copy key-switch block on AbstractCopyBlock that reports switch type 0x10,
 * reset type AUTOMATIC_AS and block type KEY_SWITCH. Its constructors only forward to the
 * superclass. cloneBlock rebuilds a copy from id arrays and converts it with the inherited
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class InputCopyKeySwitchAutoResetType16Block extends AbstractCopyBlock
{
    /**
     * Same internal name as the type 0x11 key-switch block, so the name alone does not tell the
     * two apart; getSwitchType or the class does.
     */
    private static final String internalName = "Input Copy Module Key Switch Block";

    public InputCopyKeySwitchAutoResetType16Block(
	BlockWorkspace blockManager,
	byte moduleId,
	int inStart,
	List<String> inOtherStartIndex)
    {
        super(blockManager, moduleId, inStart, inOtherStartIndex);
    }

    public InputCopyKeySwitchAutoResetType16Block(
	byte moduleId,
	int inStart,
	List<String> inOtherStartIndex)
    {
        super(moduleId, inStart, inOtherStartIndex);
    }

    public InputCopyKeySwitchAutoResetType16Block(BlockWorkspace blockManager,
	    byte[] myIds, byte[] theirIds)
    {
        super(blockManager, myIds, theirIds);
    }

    @Override
    public byte getSwitchType()
    {
        // This value is what differs from the type 0x11 key-switch block; the reset type, block
        // type and name are the same.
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
	InputCopyKeySwitchAutoResetType16Block copy = new InputCopyKeySwitchAutoResetType16Block(
    	    blockManager, myIds, theirIds);
	return createGenericFunctionBlock(copy, blockManager);
    }

    public SafetyBlockType getBlockType()
    {
	return SafetyBlockType.KEY_SWITCH;
    }

    @Override
    public String getInternalBlockName()
    {
	return internalName;
    }
}
