/*
 * Describes a tip-switch copy block with switch type code 0x11, reset mode AUTOMATIC_AS, block
 * type TIP_SWITCH, and filter time turned on. Its constructors forward all arguments unchanged,
 * and cloning routes a new instance through createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class TipSwitchFilterTime17 extends AbstractCopyBlock {
	
	public TipSwitchFilterTime17(BlockWorkspace blockManager, byte newInput, int phyStatic, List<String> multiIds, boolean MSMActive, short moduleId) {
		super(blockManager, newInput, phyStatic, multiIds, MSMActive, moduleId);
	}
	
	public TipSwitchFilterTime17(byte newInput, int phyStatic, List<String> multiIds, boolean MSMActive, short moduleId) {
		super(newInput, phyStatic, multiIds, MSMActive, moduleId);
	}
	
	public TipSwitchFilterTime17(BlockWorkspace bm, byte[] temp, byte[] phyStatic) {
		super(bm, temp, phyStatic);
	}
	
	@Override
	public byte getSwitchType() {
		return 0x11;
	}
	
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	/**
	 * The clone is rebuilt as the same subclass, so it also reports filter time and code 0x11.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm, byte[] blockTable, byte[] phyStatic) {
		return createGenericFunctionBlock(new TipSwitchFilterTime17(bm, blockTable, phyStatic), bm);
	}

	/**
	 * Returns true; this is the only difference from TipSwitch17, which shares code 0x11 and block
	 * type TIP_SWITCH.
	 */
	@Override
	public boolean withFilterTime() {
		return true;
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.TIP_SWITCH;
	}

}
