/*
 * Defines a foot-switch block derived from NcncTNsLhsLink. It hands the simulanety flag and the
 * delay time through, reports FOOT_SWITCH, and copies itself from serialized variable and text
 * bytes.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchTwo extends NcncTNsLhsLink{
	/**
	 * This is the Java serialization version. Changing it causes previously serialized
	 * FootSwitchTwo objects to fail deserialization.
	 */
	private static final long serialVersionUID = 6504579954774607542L;

	/**
	 * The constructor forwards every argument, simulanety included, to NcncTNsLhsLink without
	 * keeping a copy.
	 */
	public FootSwitchTwo(BlockWorkspace bws, byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bws, bid, ordinal, exportList, simulanety, delayTime);
	}
	
	public FootSwitchTwo(byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bid, ordinal, exportList, simulanety, delayTime);
	}

	public FootSwitchTwo(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		super(bws, variableBytes, textBytes);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * Creates the copy through the byte-array constructor and returns whatever
	 * createGenericFunctionBlock gives back for the given workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		return createGenericFunctionBlock(new FootSwitchTwo(bws, variableBytes, textBytes), bws);
	}

}
