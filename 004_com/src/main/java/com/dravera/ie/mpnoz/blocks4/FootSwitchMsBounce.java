/*
 * Foot-switch variant of AbstractNcMsGate that adds no fields beyond the serial version. Its
 * constructors pass their arguments straight up, getBlockType reports FOOT_SWITCH, and cloneBlock
 * rebuilds an instance of this same class from raw block bytes.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchMsBounce extends AbstractNcMsGate {
	private static final long serialVersionUID = 5723639569615092490L;
	
	public FootSwitchMsBounce(BlockWorkspace parent, byte channelNumber, int parentRow, List<String> channelNames, short delayTime) {
		super(parent, channelNumber, parentRow, channelNames, delayTime);
	}

	public FootSwitchMsBounce(byte channelNumber, int parentRow, List<String> channelNames, short delayTime) {
		super(channelNumber, parentRow, channelNames, delayTime);
	}

	public FootSwitchMsBounce(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		super(parent, nzBlock, statusBlock);
	}
	
	/**
	 * Creates the copy with the (parent, nzBlock, statusBlock) constructor. It returns whatever
	 * createGenericFunctionBlock produces from that copy and parent, not the bare new object.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		return createGenericFunctionBlock(new FootSwitchMsBounce(parent, nzBlock, statusBlock),parent);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}
}
