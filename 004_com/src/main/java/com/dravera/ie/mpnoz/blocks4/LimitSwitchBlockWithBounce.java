/*
 * Defines a limit-switch block built on InputCopySwitchBlock rather than AbstractIcopyBounceBlock,
 * with switch type 16 and reset mode AUTOMATIC_AS. Apart from the switch type, it matches
 * LimitSwitchBlockWithBounceAlt, which returns 17.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class LimitSwitchBlockWithBounce extends InputCopySwitchBlock{

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.LIMIT_SWITCH;
	}
	final static private String blockName = "Input Copy Module Limit Switch Block With Bounce";

	/**
	 * All three constructors forward their arguments unchanged; config reaches the superclass in
	 * both non-byte-array forms.
	 */
	public LimitSwitchBlockWithBounce(BlockWorkspace blockManager, byte moduleByte, int x, List<String> inputs,
			final short config) {
	super(blockManager, moduleByte, x, inputs, config);
}

public LimitSwitchBlockWithBounce(byte moduleByte, int x, List<String> inputs, short config) {
	super(moduleByte, x, inputs, config);
}

public LimitSwitchBlockWithBounce(BlockWorkspace blockManager, byte[] byte1, byte[] byte2) {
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
		return createGenericFunctionBlock(new LimitSwitchBlockWithBounce(blockManager, byte1,byte2),blockManager);
	}
	
	@Override
	public String getInternalBlockName() {
		return blockName;
	}
}
