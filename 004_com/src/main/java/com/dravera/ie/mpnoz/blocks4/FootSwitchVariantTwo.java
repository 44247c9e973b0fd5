/*
 * Foot-switch subclass of NcNcTBounceBlock with no fields beyond the serial version. Its
 * constructors hand the simultanety flag, delayTime or the raw byte arrays unchanged to the
 * parent. It fixes the block type to FOOT_SWITCH and makes cloneBlock produce this class.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchVariantTwo extends NcNcTBounceBlock {
	private static final long serialVersionUID = 8282546860399293192L;

	public FootSwitchVariantTwo(BlockWorkspace parent, byte channelNumber, int parentRow, List<String> channelNames,
			boolean simultanety, short delayTime) {
		super(parent, channelNumber, parentRow, channelNames,simultanety,delayTime);
	}

	public FootSwitchVariantTwo(byte channelNumber, int parentRow,
			List<String> channelNames, boolean simultanety, short delayTime) {
		super(channelNumber, parentRow, channelNames,simultanety,delayTime);
	}

	public FootSwitchVariantTwo(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		super(parent, nzBlock, statusBlock);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		return createGenericFunctionBlock(new FootSwitchVariantTwo(parent, nzBlock, statusBlock),parent);
	}

}
