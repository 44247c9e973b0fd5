/*
 * Defines a foot-switch block whose inputs, module data and delay handling all come from
 * NcTNsLhsLink. Only the FOOT_SWITCH type and the byte-based cloning are added here.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchSeven extends NcTNsLhsLink{
	/**
	 * This is the Java serialization version. Changing it makes previously serialized
	 * FootSwitchSeven objects fail to deserialize.
	 */
	private static final long serialVersionUID = -3200437488326402671L;

	public FootSwitchSeven(BlockWorkspace bws, byte bid, int ordinal, List<String> exportList, short delayTime) {
		super(bws, bid, ordinal, exportList, delayTime);
	}
	
	public FootSwitchSeven(byte bid, int ordinal, List<String> exportList, short delayTime) {
		super(bid, ordinal, exportList, delayTime);
	}

	public FootSwitchSeven(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		super(bws, variableBytes, textBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * Creates a FootSwitchSeven from the serialized bytes and returns what
	 * createGenericFunctionBlock makes of it with the given workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		return createGenericFunctionBlock(new FootSwitchSeven(bws, variableBytes, textBytes), bws);
	}
	
}
