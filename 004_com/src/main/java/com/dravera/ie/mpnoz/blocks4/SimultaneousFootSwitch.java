/*
 * Foot-switch subclass of AbstractMsBounce that declares no state beyond a serial version. Its
 * three constructors forward the simultanety flag and delayTime, or the raw byte arrays,
 * untouched. getBlockType fixes FOOT_SWITCH, and cloneBlock produces an instance of this class
 * rather than the parent's.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SimultaneousFootSwitch extends AbstractMsBounce {
	private static final long serialVersionUID = -8014482804384182109L;
	
	public SimultaneousFootSwitch(BlockWorkspace parent, byte channelNumber, int parentRow, List<String> channelNames,
			boolean simultanety, short delayTime) {
		super(parent, channelNumber, parentRow, channelNames,simultanety,delayTime);
	}
	
	public SimultaneousFootSwitch(byte channelNumber, int parentRow, List<String> channelNames,
			boolean simultanety, short delayTime) {
		super(channelNumber, parentRow, channelNames,simultanety,delayTime);
	}
	
	public SimultaneousFootSwitch(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		super(parent, nzBlock, statusBlock);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		return createGenericFunctionBlock(new SimultaneousFootSwitch(parent, nzBlock, statusBlock),parent);
	}
}
