/*
 * Describes one timed safety block by overriding a SimultaneityBlock's fixed descriptors with
 * constants: module id 13067, nine physical inputs, one output, monitored reset, the foot-switch
 * block type and link coupling. Instances come either from parameters, where the simultaneity flag
 * is applied after the superclass stores the delay, or from variable and text byte arrays, which
 * is how cloneBlock builds copies.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class NcnoTimedMsLhsLinkSwitch extends SimultaneityBlock {

	private static final long serialVersionUID = -3325399735983890362L;
	/**
	 * Static values shared by every instance; the getters below return them unchanged.
	 */
	private static short physicalModuleId = 13067;
	private static int physicalInputSize = 9;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-T-MS-LHS-Link";

	/**
	 * The simultaneity flag is set only after super returns, because the superclass constructor
	 * takes no such argument.
	 */
	public NcnoTimedMsLhsLinkSwitch(BlockWorkspace bws, byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bws, bid, ordinal, exportList, delayTime);
		this.setSimultanety(simulanety);
	}
	
	public NcnoTimedMsLhsLinkSwitch(byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bid, ordinal, exportList, delayTime);
		this.setSimultanety(simulanety);
	}

	/**
	 * Does not call setSimultanety; cloneBlock takes this path.
	 */
	public NcnoTimedMsLhsLinkSwitch(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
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

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
	}

	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		// Builds a fresh instance from the given bytes and returns whatever
		// createGenericFunctionBlock makes of it for the same workspace.
		return createGenericFunctionBlock(new NcnoTimedMsLhsLinkSwitch(bws, variableBytes, textBytes), bws);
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
