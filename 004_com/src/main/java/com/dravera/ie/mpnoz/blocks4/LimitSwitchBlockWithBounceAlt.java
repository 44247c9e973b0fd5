/*
 * Defines a limit-switch block on InputCopySwitchBlock with switch type 17 and reset mode
 * AUTOMATIC_AS. It has the same name string and constructors as LimitSwitchBlockWithBounce and
 * differs from it only in the switch type.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class LimitSwitchBlockWithBounceAlt extends InputCopySwitchBlock{

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.LIMIT_SWITCH;
	}
	final static private String blockName = "Input Copy Module Limit Switch Block With Bounce";

	/**
	 * The constructors forward workspace, module byte, x, inputs and config unchanged to
	 * InputCopySwitchBlock.
	 */
	public LimitSwitchBlockWithBounceAlt(BlockWorkspace blockManager, byte moduleByte, int x, List<String> inputs,
			final short config) {
	super(blockManager, moduleByte, x, inputs, config);
}

public LimitSwitchBlockWithBounceAlt(byte moduleByte, int x, List<String> inputs, short config) {
	super(moduleByte, x, inputs, config);
}

public LimitSwitchBlockWithBounceAlt(BlockWorkspace blockManager, byte[] byte1, byte[] byte2) {
	super(blockManager, byte1, byte2);
}

	@Override
	public byte getSwitchType() {
		return 17;
	}
	
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] byte1, byte[] byte2) 
	{
		return createGenericFunctionBlock(new LimitSwitchBlockWithBounceAlt(blockManager, byte1,byte2),blockManager);
	}
	
	@Override
	public String getInternalBlockName() {
		return blockName;
	}
}
