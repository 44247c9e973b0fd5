/*
 * Describes the NCNO-T-LHS-Link foot-switch block on SimultaneityBlock with fixed values: module
 * ID 13066, seven inputs, one output, switch type 2, AUTOMATIC_AS reset, LINK coupling, and
 * changeable delay time. It differs from NcnoLhsLinkSwitch in ID, name and serial version, and by
 * forcing the startup test on. The parameter constructors set the simulanety flag after super,
 * while cloneBlock copies through the byte-array constructor.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class NcnoTimedLhsLinkSwitch extends SimultaneityBlock {

	/**
	 * This is the Java serialization version. Changing it makes stored NcnoTimedLhsLinkSwitch
	 * objects unreadable.
	 */
	private static final long serialVersionUID = -8991341547816224681L;
	private static short physicalModuleId = 13066;
	private static int physicalInputSize = 7;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-T-LHS-Link";

	/**
	 * simulanety is applied after the super call, which Java requires to come first. The
	 * superclass sees only the delay time.
	 */
	public NcnoTimedLhsLinkSwitch(BlockWorkspace bws, byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bws, bid, ordinal, exportList, delayTime);
		this.setSimultanety(simulanety);
	}
	
	public NcnoTimedLhsLinkSwitch(byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bid, ordinal, exportList, delayTime);
		this.setSimultanety(simulanety);
	}

	/**
	 * setSimultanety is not called, so the flag is whatever the superclass constructor derives
	 * from the bytes.
	 */
	public NcnoTimedLhsLinkSwitch(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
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
		return MonitorMode.AUTOMATIC_AS;
	}

	/**
	 * This is hard-wired to true for the timed variants, unlike the untimed NCNO switches in this
	 * package, which leave it to SimultaneityBlock.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		return createGenericFunctionBlock(new NcnoTimedLhsLinkSwitch(bws, variableBytes, textBytes), bws);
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
