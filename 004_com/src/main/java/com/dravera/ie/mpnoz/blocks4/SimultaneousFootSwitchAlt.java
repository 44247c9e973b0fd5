/*
 * Foot-switch subclass of AbstractTimedMsBounce with no state of its own besides a serial version.
 * Building constructors pass simultanety and delayTime unchanged to the parent, and the byte-array
 * constructor passes nzBlock and statusBlock. It only adds the FOOT_SWITCH block type and a clone
 * path that keeps this concrete class.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SimultaneousFootSwitchAlt extends AbstractTimedMsBounce {
	private static final long serialVersionUID = 5339061735875880276L;

	public SimultaneousFootSwitchAlt(BlockWorkspace parent, byte channelNumber, int parentRow, List<String> channelNames,
			boolean simultanety, short delayTime) {
		super(parent, channelNumber, parentRow, channelNames,simultanety,delayTime);
	}
	
	public SimultaneousFootSwitchAlt(byte channelNumber, int parentRow, List<String> channelNames,
			boolean simultanety, short delayTime) {
		super(channelNumber, parentRow, channelNames,simultanety,delayTime);
	}
	
	public SimultaneousFootSwitchAlt(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		super(parent, nzBlock, statusBlock);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		return createGenericFunctionBlock(new SimultaneousFootSwitchAlt(parent, nzBlock, statusBlock),parent);
	}
	
}
