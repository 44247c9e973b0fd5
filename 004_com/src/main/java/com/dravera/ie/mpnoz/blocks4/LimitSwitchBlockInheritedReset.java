/*
 * Defines a limit-switch variant of AbstractIcopyBounceBlock with switch type 16 and all three
 * constructors forwarding to the superclass. Unlike every other block in this package, it does not
 * override getResetType, so its reset mode comes from the superclass.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class LimitSwitchBlockInheritedReset extends AbstractIcopyBounceBlock{

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.LIMIT_SWITCH;
	}
	
	/**
	 * Same name text as the other limit-switch blocks here; only the switch type and the inherited
	 * reset mode set this class apart.
	 */
	final static private String blockName = "Input Copy Module Limit Switch Block With Bounce";

	public LimitSwitchBlockInheritedReset(BlockWorkspace blockManager, byte moduleByte, int x, List<String> inputs,final short config)
	{
		super(blockManager, moduleByte, x, inputs,config);
	}
	
	public LimitSwitchBlockInheritedReset(byte moduleByte, int x, List<String> inputs,final short config)
	{
		super(moduleByte, x, inputs,config);
	}
	
	public LimitSwitchBlockInheritedReset(BlockWorkspace blockManager, byte[] byte1, byte[] byte2)
	{
		super(blockManager, byte1, byte2);
	}
	@Override
	public byte getSwitchType() {
		return 16;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] byte1, byte[] byte2) 
	{
		return createGenericFunctionBlock(new LimitSwitchBlockInheritedReset(blockManager, byte1,byte2),blockManager);
	}
	
	@Override
	public String getInternalBlockName() {
		return blockName;
	}
}
