/*
 * Enable-switch form of NcBounceBlock that adds no state of its own. All three constructor forms
 * pass their arguments unchanged to the parent. The class only fixes the block type to
 * ENABLE_SWITCH and routes cloning through this concrete class.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class BounceEnableSwitch extends NcBounceBlock {

	public BounceEnableSwitch(BlockWorkspace parent, byte channelNumber, int parentRow, List<String> channelNames, short delayTime) {
		super(parent, channelNumber, parentRow, channelNames,delayTime);
	}

	public BounceEnableSwitch(byte channelNumber, int parentRow, List<String> channelNames, short delayTime) {
		super(channelNumber, parentRow, channelNames,delayTime);
	}

	public BounceEnableSwitch(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		super(parent, nzBlock, statusBlock);
	}

	/**
	 * Builds a fresh BounceEnableSwitch from the byte arrays and hands it, with parent, to
	 * createGenericFunctionBlock, so a clone keeps this concrete class and not the parent's.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		return createGenericFunctionBlock(new BounceEnableSwitch(parent, nzBlock, statusBlock),parent);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ENABLE_SWITCH;
	}

}
