/*
 * Describes the NCNO-T-NS-LHS-Link foot-switch block on SimultaneityBlock with fixed values:
 * module ID 13068, nine inputs, one output, switch type 2, MANUAL_NS reset, LINK coupling,
 * adjustable delay time, and the startup test forced on. The parameter constructors run the
 * superclass constructor before applying the simulanety flag. Copies come from cloneBlock through
 * the byte-array constructor, wrapped by createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class NcnoTimedNsLhsLinkSwitch extends SimultaneityBlock {

	/**
	 * This is the Java serialization version. Changing it causes stored NcnoTimedNsLhsLinkSwitch
	 * objects to fail deserialization.
	 */
	private static final long serialVersionUID = -8121467669844237818L;
	private static short physicalModuleId = 13068;
	private static int physicalInputSize = 9;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-T-NS-LHS-Link";

	/**
	 * setSimultanety follows super because Java runs the superclass constructor first. Only
	 * delayTime is passed up.
	 */
	public NcnoTimedNsLhsLinkSwitch(BlockWorkspace bws, byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bws, bid, ordinal, exportList, delayTime);
		this.setSimultanety(simulanety);
	}
	
	public NcnoTimedNsLhsLinkSwitch(byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bid, ordinal, exportList, delayTime);
		this.setSimultanety(simulanety);
	}

	/**
	 * No setSimultanety call here; the flag is whatever the superclass constructor sets up from
	 * the serialized bytes.
	 */
	public NcnoTimedNsLhsLinkSwitch(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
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
		return MonitorMode.MANUAL_NS;
	}

	/**
	 * This returns true regardless of configuration, like the other two timed NCNO variants.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		return createGenericFunctionBlock(new NcnoTimedNsLhsLinkSwitch(bws, variableBytes, textBytes), bws);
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
