/*
 * Foot-switch subclass of NcNcTNsBounceBlock that adds only a serial version. Every constructor
 * hands its arguments unchanged to the parent: the simultanety flag with delayTime, or the two
 * byte arrays. It fixes the block type to FOOT_SWITCH and clones as its own class.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SimultaneousFootSwitchPlain extends NcNcTNsBounceBlock {
	private static final long serialVersionUID = 2112274775805638129L;

	public SimultaneousFootSwitchPlain(BlockWorkspace parent, byte channelNumber, int parentRow,
			List<String> channelNames, boolean simultanety, short delayTime) {
		super(parent, channelNumber, parentRow, channelNames,simultanety,delayTime);
	}

	public SimultaneousFootSwitchPlain(byte channelNumber, int parentRow,
			List<String> channelNames, boolean simultanety, short delayTime) {
		super(channelNumber, parentRow, channelNames,simultanety,delayTime);
	}

	public SimultaneousFootSwitchPlain(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		super(parent, nzBlock, statusBlock);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		return createGenericFunctionBlock(new SimultaneousFootSwitchPlain(parent, nzBlock, statusBlock),parent);
	}
}
