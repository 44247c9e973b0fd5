/*
 * Enable-switch block on SimultaneityBlock with a fixed description: a module ID, five physical
 * inputs, one output, the name NCNO-T-BOUNCE, switch type 2 and AUTOMATIC_AS reset. It differs
 * from NcnoBounceEnableSwitch in its ID and name, and in overriding isStartupTestOn to true. Delay
 * time is editable. Constructors store delayTime through the parent, then set the simultanety
 * flag.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class NcnoTestBounceEnableSwitch extends SimultaneityBlock {
	private static final long serialVersionUID = 3836853974694600190L;
	/**
	 * Static, shared by all instances, and returned as-is by the getter overrides.
	 */
	private static short physicalModuleId = 0x320a;
	private static int physicalInputSize = 5;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-T-BOUNCE";

	public NcnoTestBounceEnableSwitch(BlockWorkspace parent, byte channelNumber, int parentRow, List<String> channelNames,
			boolean simultanety, short delayTime) {
		super(parent, channelNumber, parentRow, channelNames,delayTime);
		// This must come after super(...), which takes no simultanety value. This call is where
		// the caller's flag is recorded.
		setSimultanety(simultanety);
	}

	public NcnoTestBounceEnableSwitch(byte channelNumber, int parentRow, List<String> channelNames,
			boolean simultanety, short delayTime) {
		super(channelNumber, parentRow, channelNames, delayTime);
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
	 * This constructor rebuilds from nzBlock and statusBlock for cloneBlock. It does not call
	 * setSimultanety.
	 */
	public NcnoTestBounceEnableSwitch(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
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
	/**
	 * This fixed override makes every instance report the startup test as on, whichever
	 * constructor built it.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
	}
	
	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		return createGenericFunctionBlock(new NcnoTestBounceEnableSwitch(parent, nzBlock, statusBlock),parent);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ENABLE_SWITCH;
	}
}
