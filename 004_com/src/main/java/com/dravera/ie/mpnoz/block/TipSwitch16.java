/*
 * Describes a tip-switch copy block with switch type code 0x10, reset mode AUTOMATIC_AS and block
 * type TIP_SWITCH. Its constructors forward their arguments to the parent untouched, and cloning
 * goes through createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class TipSwitch16 extends AbstractCopyBlock {
	
	public TipSwitch16(BlockWorkspace blockManager, byte newInput, int phyStatic, List<String> multiIds, boolean MSMActive, short moduleId) {
		super(blockManager, newInput, phyStatic, multiIds, MSMActive, moduleId);
	}
	
	public TipSwitch16(byte newInput, int phyStatic, List<String> multiIds, boolean MSMActive, short moduleId) {
		super(newInput, phyStatic, multiIds, MSMActive, moduleId);
	}
	
	public TipSwitch16(BlockWorkspace bm, byte[] temp, byte[] phyStatic) {
		super(bm, temp, phyStatic);
	}

	/**
	 * Code 0x10 is the only value that separates this class from TipSwitch17, which returns 0x11.
	 * Both report TIP_SWITCH.
	 */
	@Override
	public byte getSwitchType() {
		return 0x10;
	}
	
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	/**
	 * A new TipSwitch16 is built from the given bytes and returned after passing through
	 * createGenericFunctionBlock with bm.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm, byte[] blockTable, byte[] phyStatic) {
		return createGenericFunctionBlock(new TipSwitch16(bm, blockTable, phyStatic), bm);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.TIP_SWITCH;
	}

}
