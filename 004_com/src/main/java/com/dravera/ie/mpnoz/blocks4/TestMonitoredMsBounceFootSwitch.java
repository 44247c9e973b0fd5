/*
 * Foot-switch block on SimultaneityBlock with a fixed description: a module ID, six physical
 * inputs, one output, the name NCNO-T-MS-BOUNCE, switch type 2 and MONITORED_MS reset. Its startup
 * test is always on and its delay time is editable. It mirrors MonitoredMsBounceFootSwitch apart
 * from its ID, name and startup test. Building constructors store delayTime through the parent,
 * then the simultanety flag.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class TestMonitoredMsBounceFootSwitch extends SimultaneityBlock {
	private static final long serialVersionUID = 5229830783255943191L;
	/**
	 * The ID is written in decimal. 12811 equals 0x320b, which lies between the 0x320a and 0x320c
	 * used by NcnoTestBounceEnableSwitch and TestManualNsBounceFootSwitch.
	 */
	private static short physicalModuleId = 12811;
	private static int physicalInputSize = 6;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-T-MS-BOUNCE";

	public TestMonitoredMsBounceFootSwitch(BlockWorkspace parent, byte channelNumber, int parentRow,
			List<String> channelNames, boolean simultanety, short delayTime) {
		super(parent, channelNumber, parentRow, channelNames, delayTime);
		// This runs after the parent constructor, which receives no simultanety value. Without it,
		// the flag passed in would not be kept.
		setSimultanety(simultanety);
	}

	public TestMonitoredMsBounceFootSwitch(byte channelNumber, int parentRow, List<String> channelNames,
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
	 * This constructor restores from nzBlock and statusBlock and is used by cloneBlock. It does
	 * not call setSimultanety.
	 */
	public TestMonitoredMsBounceFootSwitch(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		super(parent, nzBlock, statusBlock);
	}

	@Override
	public byte getSwitchType() {
		return 2;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
	}

	/**
	 * Fixed to true for every instance, regardless of how the block was built or cloned.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		return createGenericFunctionBlock(new TestMonitoredMsBounceFootSwitch(parent, nzBlock, statusBlock),parent);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
