/*
 * Describes the NCNO-NS-LHS-Link foot-switch block on SimultaneityBlock with fixed values: module
 * ID 13065, nine inputs, one output, switch type 2, MANUAL_NS reset, LINK coupling, and adjustable
 * delay time. The parameter constructors run the superclass constructor and then store the
 * simulanety flag. The byte-array constructor reconstructs a block from serialized data and is the
 * path cloneBlock uses.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class NcnoNsLhsLinkSwitch extends SimultaneityBlock {

	/**
	 * This is the Java serialization version. Changing it causes stored NcnoNsLhsLinkSwitch
	 * objects to fail deserialization.
	 */
	private static final long serialVersionUID = -5436707774465541023L;
	private static short physicalModuleId = 13065;
	private static int physicalInputSize = 9;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-NS-LHS-Link";

	/**
	 * The superclass is built with the delay time first; only then is simulanety applied through
	 * setSimultanety.
	 */
	public NcnoNsLhsLinkSwitch(BlockWorkspace bws, byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bws, bid, ordinal, exportList, delayTime);
		this.setSimultanety(simulanety);
	}
	
	public NcnoNsLhsLinkSwitch(byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bid, ordinal, exportList, delayTime);
		this.setSimultanety(simulanety);
	}

	/**
	 * This constructor leaves the simulanety flag to the superclass constructor's handling of the
	 * bytes and does not set it here.
	 */
	public NcnoNsLhsLinkSwitch(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		super(bws, variableBytes, textBytes);
	}

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public byte getSwitchType() {
		return 2;
	}

	/**
	 * MANUAL_NS here is the difference from the AUTOMATIC_AS and MONITORED_MS resets of the
	 * sibling NCNO link switches.
	 */
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MANUAL_NS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		return createGenericFunctionBlock(new NcnoNsLhsLinkSwitch(bws, variableBytes, textBytes), bws);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.LINK;
	}
	
}
