/*
 * Describes the NCNO-MS-LHS-Link foot-switch block on SimultaneityBlock with fixed values: module
 * ID 13064, nine inputs, one output, switch type 2, MONITORED_MS reset, LINK coupling, and
 * changeable delay time. The parameter constructors call the superclass and then set the
 * simulanety flag. The byte-array constructor restores a block from serialized data, and
 * cloneBlock relies on it for copies.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class NcnoMsLhsLinkSwitch extends SimultaneityBlock {

	/**
	 * This is the Java serialization version. Altering it breaks deserialization of stored
	 * NcnoMsLhsLinkSwitch objects.
	 */
	private static final long serialVersionUID = 3231908780872065696L;
	private static short physicalModuleId = 13064;
	private static int physicalInputSize = 9;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-MS-LHS-Link";

	/**
	 * setSimultanety must follow super, because the language requires the superclass constructor
	 * to run first. simulanety is not part of the super call.
	 */
	public NcnoMsLhsLinkSwitch(BlockWorkspace bws, byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bws, bid, ordinal, exportList, delayTime);
		this.setSimultanety(simulanety);
	}
	
	public NcnoMsLhsLinkSwitch(byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bid, ordinal, exportList, delayTime);
		this.setSimultanety(simulanety);
	}

	/**
	 * No setSimultanety call is made here; the flag is left to whatever the superclass constructor
	 * restores from the bytes.
	 */
	public NcnoMsLhsLinkSwitch(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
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
	 * Apart from the ID, input count, name and serial version, this reset mode is what separates
	 * this class from the NCNO-LHS and NCNO-NS variants.
	 */
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		return createGenericFunctionBlock(new NcnoMsLhsLinkSwitch(bws, variableBytes, textBytes), bws);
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
