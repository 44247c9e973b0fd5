/*
 * Enable-switch block on SimultaneityBlock with a fixed description: a module ID, five physical
 * inputs (one fewer than the foot-switch blocks here), one output, the name NCNO-BOUNCE, switch
 * type 2 and AUTOMATIC_AS reset. Delay time is editable. Building constructors pass delayTime to
 * the parent, then set the simultanety flag. cloneBlock recreates the class from byte arrays.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class NcnoBounceEnableSwitch extends SimultaneityBlock {
	private static final long serialVersionUID = 425474502613044055L;
	/**
	 * Static values that the getter overrides below return unchanged for every instance.
	 */
	private static short physicalModuleId = 0x3207;
	private static int physicalInputSize = 5;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-BOUNCE";

	public NcnoBounceEnableSwitch(BlockWorkspace parent, byte channelNumber, int parentRow, List<String> channelNames,
			boolean simultanety, short delayTime) {
		super(parent, channelNumber, parentRow, channelNames,delayTime);
		// This is applied after the parent constructor, which receives no simultanety value.
		// Dropping this call would lose the flag the caller passed in.
		setSimultanety(simultanety);
	}

	public NcnoBounceEnableSwitch(byte channelNumber, int parentRow, List<String> channelNames,
			boolean simultanety, short delayTime) {
		super(channelNumber, parentRow, channelNames,delayTime);
		setSimultanety(simultanety);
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
	/**
	 * This constructor restores from the two byte arrays and serves as the cloneBlock path. It
	 * does not call setSimultanety.
	 */
	public NcnoBounceEnableSwitch(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		super(parent, nzBlock, statusBlock);
	}
	
	@Override
	public byte getSwitchType() {
		return 2;
	}
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}
	
	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		return createGenericFunctionBlock(new NcnoBounceEnableSwitch(parent, nzBlock, statusBlock),parent);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ENABLE_SWITCH;
	}
}
