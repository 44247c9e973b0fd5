/*
 * Foot-switch subclass of NcNcBounceBlock that holds no state of its own. The two building
 * constructors forward the simultanety flag and delayTime unchanged. The byte-array constructor
 * restores a block from nzBlock and statusBlock. getBlockType fixes FOOT_SWITCH, and cloneBlock
 * makes a new instance of this same class.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchVariantThree extends NcNcBounceBlock {
	private static final long serialVersionUID = 8608423950297288088L;

	public FootSwitchVariantThree(BlockWorkspace parent, byte channelNumber, int parentRow, List<String> channelNames,
			boolean simultanety, short delayTime) {
		super(parent, channelNumber, parentRow, channelNames,simultanety,delayTime);
	}

	public FootSwitchVariantThree(byte channelNumber, int parentRow,
			List<String> channelNames, boolean simultanety, short delayTime) {
		super(channelNumber, parentRow, channelNames,simultanety,delayTime);
	}

	public FootSwitchVariantThree(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		super(parent, nzBlock, statusBlock);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		return createGenericFunctionBlock(new FootSwitchVariantThree(parent, nzBlock, statusBlock),parent);
	}

}
