/*
 * Enable-switch subclass of NcTBounceBlock that adds nothing but a serial version. Unlike the
 * SimultaneityBlock-based blocks, its building constructors take delayTime but no simultanety
 * flag, and they forward it unchanged. It reports ENABLE_SWITCH and clones as its own class.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class NcnoEnableSwitch extends NcTBounceBlock {
	private static final long serialVersionUID = 1103398908336161804L;

	public NcnoEnableSwitch(BlockWorkspace parent, byte channelNumber, int parentRow, List<String> channelNames, short delayTime) {
		super(parent, channelNumber, parentRow, channelNames, delayTime);
	}

	public NcnoEnableSwitch(byte channelNumber, int parentRow, List<String> channelNames, short delayTime) {
		super(channelNumber, parentRow, channelNames, delayTime);
	}

	public NcnoEnableSwitch(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		super(parent, nzBlock, statusBlock);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		return createGenericFunctionBlock(new NcnoEnableSwitch(parent, nzBlock, statusBlock),parent);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ENABLE_SWITCH;
	}
}
