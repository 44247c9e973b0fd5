/*
 * Defines a foot-switch block that takes everything but its type from NcTMsLhsLink. It reports
 * FOOT_SWITCH and recreates itself from serialized bytes when cloned.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchSix extends NcTMsLhsLink{
	/**
	 * This is the Java serialization version. Changing it breaks deserialization of stored
	 * FootSwitchSix objects.
	 */
	private static final long serialVersionUID = 3817015177403714379L;

	public FootSwitchSix(BlockWorkspace bws, byte bid, int ordinal, List<String> exportList, short delayTime) {
		super(bws, bid, ordinal, exportList, delayTime);
	}
	
	public FootSwitchSix(byte bid, int ordinal, List<String> exportList, short delayTime) {
		super(bid, ordinal, exportList, delayTime);
	}

	public FootSwitchSix(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		super(bws, variableBytes, textBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * Builds a FootSwitchSix via the byte-array constructor and returns the result of passing it,
	 * with the workspace, to createGenericFunctionBlock.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		return createGenericFunctionBlock(new FootSwitchSix(bws, variableBytes, textBytes), bws);
	}

}
