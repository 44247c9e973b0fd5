/*
 * Defines a foot-switch block on NcncTLhsLink. It passes the simulanety flag and the delay time to
 * that class untouched, reports FOOT_SWITCH, and clones itself from serialized bytes.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchThree extends NcncTLhsLink{
	/**
	 * This is the Java serialization version. Changing it makes stored FootSwitchThree objects
	 * unreadable.
	 */
	private static final long serialVersionUID = -2468916163342674360L;

	/**
	 * All arguments, simulanety included, go straight to NcncTLhsLink. This class adds no state.
	 */
	public FootSwitchThree(BlockWorkspace bws, byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bws, bid, ordinal, exportList, simulanety, delayTime);
	}
	
	public FootSwitchThree(byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bid, ordinal, exportList, simulanety, delayTime);
	}

	public FootSwitchThree(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		super(bws, variableBytes, textBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * The clone is rebuilt solely from the byte arrays, so any simulanety value comes from those
	 * bytes, not from this object.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		return createGenericFunctionBlock(new FootSwitchThree(bws, variableBytes, textBytes), bws);
	}

}
