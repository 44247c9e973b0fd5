/*
 * Defines a foot-switch block whose behaviour comes entirely from NcTLhsLink. Its own code only
 * reports FOOT_SWITCH as the block type and makes copies of itself from serialized bytes.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchEight extends NcTLhsLink{
	/**
	 * This is the Java serialization version. Changing it makes previously serialized
	 * FootSwitchEight objects fail to deserialize.
	 */
	private static final long serialVersionUID = 8346493628456768296L;

	public FootSwitchEight(BlockWorkspace bws, byte bid, int ordinal, List<String> exportList, short delayTime) {
		super(bws, bid, ordinal, exportList, delayTime);
	}
	public FootSwitchEight(byte bid, int ordinal, List<String> exportList, short delayTime) {
		super(bid, ordinal, exportList, delayTime);
	}

	public FootSwitchEight(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		super(bws, variableBytes, textBytes);
	}
	
	/**
	 * Builds a new FootSwitchEight from the byte arrays and returns whatever
	 * createGenericFunctionBlock produces from it for the given workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		return createGenericFunctionBlock(new FootSwitchEight(bws, variableBytes, textBytes), bws);
	}
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}
}
