/*
 * Defines a key-switch block on top of AbstractIcopyBounceBlock. It fixes the block type to
 * KEY_SWITCH, the switch type to 17 and the reset mode to AUTOMATIC_AS. Every constructor hands
 * its arguments straight to the superclass.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class KeySwitchBlockWithBounce extends AbstractIcopyBounceBlock {
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.KEY_SWITCH;
	}
	
	@Override
	public byte getSwitchType() {
		return 17;
	}
	
	final static private String blockName = "Input Copy Module Key Switch Block With Bounce";
	
	/**
	 * The bounceTable value is passed on unchanged. This constructor and the next differ only in
	 * whether a BlockWorkspace goes to the superclass with it.
	 */
	public KeySwitchBlockWithBounce(BlockWorkspace blockManager, byte moduleByte, int x, List<String> inputs,final short bounceTable)
	{
		super(blockManager, moduleByte, x, inputs,bounceTable);
	}
	
	public KeySwitchBlockWithBounce(byte moduleByte, int x, List<String> inputs,final short bounceTable)
	{
		super(moduleByte, x, inputs,bounceTable);
	}
	
	/**
	 * Rebuilds a block from its two stored byte arrays; cloneBlock relies on this constructor.
	 */
	public KeySwitchBlockWithBounce(BlockWorkspace blockManager, byte[] byte1, byte[] byte2)
	{
		super(blockManager, byte1, byte2);
	}
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] byte1, byte[] byte2) 
	{
		return createGenericFunctionBlock(new KeySwitchBlockWithBounce(blockManager, byte1,byte2),blockManager);
	}
	
	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

}
