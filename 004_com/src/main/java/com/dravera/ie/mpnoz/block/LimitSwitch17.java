/*
 * Describes a limit-switch copy block with switch type code 0x11, reset mode AUTOMATIC_AS and
 * block type LIMIT_SWITCH. Its constructors forward their arguments to the parent unchanged, and
 * cloning goes through createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class LimitSwitch17 extends AbstractCopyBlock {
	
	public LimitSwitch17(BlockWorkspace blockManager, byte newInput, int phyStatic, List<String> multiIds, boolean MSMActive, short moduleId) {
		super(blockManager, newInput, phyStatic, multiIds, MSMActive, moduleId);
	}
	
	public LimitSwitch17(byte newInput, int phyStatic, List<String> multiIds, boolean MSMActive, short moduleId) {
		super(newInput, phyStatic, multiIds, MSMActive, moduleId);
	}
	
	public LimitSwitch17(BlockWorkspace bm, byte[] temp, byte[] phyStatic) {
		super(bm, temp, phyStatic);
	}
	
	/**
	 * Code 0x11 is the only value that separates this class from LimitSwitch16, which returns
	 * 0x10. It is also the code that KeySwitch and TipSwitch17 return.
	 */
	@Override
	public byte getSwitchType() {
		return 0x11;
	}
	
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	/**
	 * A new LimitSwitch17 is built from the given bytes, and the instance returned by
	 * createGenericFunctionBlock is handed back.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm, byte[] blockTable, byte[] phyStatic) {
		return createGenericFunctionBlock(new LimitSwitch17(bm, blockTable, phyStatic), bm);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.LIMIT_SWITCH;
	}

}
