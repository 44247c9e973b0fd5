/*
 * Defines a foot-switch block that inherits all wiring and module data from NcNsLhsLink. It adds
 * only the FOOT_SWITCH block type and a byte-based copy path.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchFive extends NcNsLhsLink{
	/**
	 * This is the Java serialization version. Changing it breaks deserialization of previously
	 * stored FootSwitchFive objects.
	 */
	private static final long serialVersionUID = 6615215825046525669L;

	public FootSwitchFive(BlockWorkspace bws, byte bid, int ordinal, List<String> exportList, short delayTime) {
		super(bws, bid, ordinal, exportList, delayTime);
	}
	
	public FootSwitchFive(byte bid, int ordinal, List<String> exportList, short delayTime) {
		super(bid, ordinal, exportList, delayTime);
	}

	public FootSwitchFive(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		super(bws, variableBytes, textBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * Rebuilds the block through the byte-array constructor, then hands it and the workspace to
	 * createGenericFunctionBlock and returns the result unchanged.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		return createGenericFunctionBlock(new FootSwitchFive(bws, variableBytes, textBytes), bws);
	}

}
