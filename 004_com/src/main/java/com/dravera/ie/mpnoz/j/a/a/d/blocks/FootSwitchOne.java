/*
 * Defines a foot-switch block derived from NcncTMsLhsLink. It forwards the simulanety flag and the
 * delay time to that class, reports FOOT_SWITCH, and copies itself from serialized bytes.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchOne extends NcncTMsLhsLink{

	/**
	 * This is the Java serialization version. Changing it prevents stored FootSwitchOne objects
	 * from deserializing.
	 */
	private static final long serialVersionUID = 1813803275366849576L;

	/**
	 * Every argument, including simulanety, is handed unchanged to NcncTMsLhsLink. No fields are
	 * set here.
	 */
	public FootSwitchOne(BlockWorkspace bws, byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bws, bid, ordinal, exportList, simulanety, delayTime);
	}
	
	public FootSwitchOne(byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bid, ordinal, exportList, simulanety, delayTime);
	}

	public FootSwitchOne(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		super(bws, variableBytes, textBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	/**
	 * The copy is built only from the byte arrays and then wrapped by createGenericFunctionBlock
	 * for the given workspace.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		return createGenericFunctionBlock(new FootSwitchOne(bws, variableBytes, textBytes), bws);
	}
	
}
