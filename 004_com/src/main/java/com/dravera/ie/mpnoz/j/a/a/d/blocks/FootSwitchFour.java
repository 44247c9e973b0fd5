/*
 * Defines a foot-switch block built on NcncLhsLink. It passes the simulanety flag and the delay
 * time straight through, reports FOOT_SWITCH, and copies itself from serialized bytes.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchFour extends NcncLhsLink{
	/**
	 * This is the Java serialization version. Altering it makes stored FootSwitchFour objects
	 * unreadable.
	 */
	private static final long serialVersionUID = -9026098015919291226L;

	/**
	 * All five arguments, including simulanety, go to NcncLhsLink unchanged. This class keeps no
	 * state of its own.
	 */
	public FootSwitchFour(BlockWorkspace bws, byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bws, bid, ordinal, exportList, simulanety, delayTime);
	}
	
	public FootSwitchFour(byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bid, ordinal, exportList, simulanety, delayTime);
	}

	public FootSwitchFour(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		super(bws, variableBytes, textBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * Copies go through the byte-array constructor, so simulanety is not passed here. Whatever the
	 * bytes carry is what the copy gets.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		return createGenericFunctionBlock(new FootSwitchFour(bws, variableBytes, textBytes), bws);
	}

}
