/*
 * Describes the NCNO-LHS-Link foot-switch block on SimultaneityBlock with fixed values: module ID
 * 13063, seven inputs, one output, switch type 2, AUTOMATIC_AS reset, LINK coupling, and
 * adjustable delay time. The two parameter constructors build the superclass first and then store
 * the simulanety flag. The byte-array constructor rebuilds a block from serialized data, and
 * cloneBlock uses it to produce copies wrapped by createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public class NcnoLhsLinkSwitch extends SimultaneityBlock {

	/**
	 * This is the Java serialization version. Changing it makes stored NcnoLhsLinkSwitch objects
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -4096056611645124149L;
	private static short physicalModuleId = 13063;
	private static int physicalInputSize = 7;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-LHS-Link";

	/**
	 * Java requires the super call first, so setSimultanety can only run afterwards. The
	 * superclass constructor receives delayTime but not simulanety.
	 */
	public NcnoLhsLinkSwitch(BlockWorkspace bws, byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bws, bid, ordinal, exportList, delayTime);
		this.setSimultanety(simulanety);
	}
	
	public NcnoLhsLinkSwitch(byte bid, int ordinal, List<String> exportList, boolean simulanety, short delayTime) {
		super(bid, ordinal, exportList, delayTime);
		this.setSimultanety(simulanety);
	}

	/**
	 * This constructor does not call setSimultanety, so the flag is whatever the superclass
	 * constructor sets up from the bytes.
	 */
	public NcnoLhsLinkSwitch(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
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
	 * Copies are made from bytes alone, which means they carry the serialized simulanety rather
	 * than this object's current value.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bws, byte[] variableBytes, byte[] textBytes) {
		return createGenericFunctionBlock(new NcnoLhsLinkSwitch(bws, variableBytes, textBytes), bws);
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
