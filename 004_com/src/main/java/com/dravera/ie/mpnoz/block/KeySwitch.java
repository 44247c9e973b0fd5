/*
 * Defines a switch copy block that differs from its sibling blocks only through four overrides:
 * switch type code 0x11, reset mode AUTOMATIC_AS, block type KEY_SWITCH, and cloning. Its three
 * constructors pass every argument to the parent unchanged, so the table layout and its initial
 * contents come from the parent.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class KeySwitch extends AbstractCopyBlock {
	
	public KeySwitch(BlockWorkspace blockManager, byte newInput, int phyStatic, List<String> multiIds, boolean MSMActive, short moduleId) {
		super(blockManager, newInput, phyStatic, multiIds, MSMActive, moduleId);
	}
	
	public KeySwitch(byte newInput, int phyStatic, List<String> multiIds, boolean MSMActive, short moduleId) {
		super(newInput, phyStatic, multiIds, MSMActive, moduleId);
	}
	
	public KeySwitch(BlockWorkspace bm, byte[] temp, byte[] phyStatic) {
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
	 * Builds a fresh KeySwitch from the given table bytes, passes it with bm through
	 * createGenericFunctionBlock, and returns that result.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm, byte[] blockTable, byte[] phyStatic) {
		return createGenericFunctionBlock(new KeySwitch(bm, blockTable, phyStatic), bm);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.KEY_SWITCH;
	}
}
