/*
 * Defines a tip-switch block on InputCopySwitchBlock with block type TIP_SWITCH, switch type 16
 * and reset mode AUTOMATIC_AS. Its three constructors forward unchanged to the superclass, and
 * cloneBlock rebuilds from the stored bytes.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class TipSwitchBlockWithBounce extends InputCopySwitchBlock{

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.TIP_SWITCH;
	}
	final static private String blockName = "Input Copy Module Tip Switch Block With Bounce";

	/**
	 * The config value goes to the superclass unchanged; the constructor without a workspace does
	 * the same.
	 */
	public TipSwitchBlockWithBounce(BlockWorkspace blockManager, byte moduleByte, int x, List<String> inputs,
			final short config) {
		super(blockManager, moduleByte, x, inputs, config);
	}

	public TipSwitchBlockWithBounce(byte moduleByte, int x, List<String> inputs, short config) {
		super(moduleByte, x, inputs, config);
	}
	
	public TipSwitchBlockWithBounce(BlockWorkspace blockManager, byte[] byte1, byte[] byte2) {
		super(blockManager, byte1, byte2);
	}
	
	@Override
	public byte getSwitchType() {
		return 16;
	}
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] byte1, byte[] byte2) 
	{
		return createGenericFunctionBlock(new TipSwitchBlockWithBounce(blockManager, byte1,byte2),blockManager);
	}
	
	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	
	
}
