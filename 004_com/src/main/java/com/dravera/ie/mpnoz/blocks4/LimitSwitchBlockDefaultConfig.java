/*
 * Concrete limit-switch block built on the input-copy bounce base. Its three constructors pass
 * their arguments straight to the superclass, and the overrides fix the block type, a switch type
 * of 17, automatic reset and the internal name.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class LimitSwitchBlockDefaultConfig extends AbstractIcopyBounceBlock{

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.LIMIT_SWITCH;
	}
	final static private String blockName = "Input Copy Module Limit Switch Block With Bounce";

	public LimitSwitchBlockDefaultConfig(BlockWorkspace blockManager, byte moduleByte, int x, List<String> inputs,
			final short config) {
		super(blockManager, moduleByte, x, inputs, config);
	}

	public LimitSwitchBlockDefaultConfig(byte moduleByte, int x, List<String> inputs,final short config) {
		super(moduleByte, x, inputs, config);
	}
	
	public LimitSwitchBlockDefaultConfig(BlockWorkspace blockManager, byte[] byte1, byte[] byte2) {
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
		// Cloning rebuilds a new instance from the two byte arrays and passes it to
		// createGenericFunctionBlock with the same workspace, so the copy keeps this class's fixed
		// overrides.
		return createGenericFunctionBlock(new LimitSwitchBlockDefaultConfig(blockManager, byte1,byte2),blockManager);
	}
	
	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	
	
}
