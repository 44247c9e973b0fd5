/*
 * Foot-switch block on SimultaneityBlock with a fixed description: a module ID, six physical
 * inputs, one output, the name NCNO-T-NS-BOUNCE, switch type 2 and MANUAL_NS reset. It matches
 * ManualNsBounceFootSwitch apart from the ID and name, plus a startup test that is always on.
 * Delay time is editable. Building constructors pass delayTime up, then set the simultanety flag.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class TestManualNsBounceFootSwitch extends SimultaneityBlock {
	private static final long serialVersionUID = -8257219432554025096L;
	/**
	 * Static, so every instance shares these values. They are returned unchanged by the getter
	 * overrides below.
	 */
	private static short physicalModuleId = 0x320c;
	private static int physicalInputSize = 6;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-T-NS-BOUNCE";

	public TestManualNsBounceFootSwitch(BlockWorkspace parent, byte channelNumber, int parentRow,
			List<String> channelNames, boolean simultanety, short delayTime) {
		super(parent, channelNumber, parentRow, channelNames, delayTime);
		// This is required after super(...), because the parent constructor takes only delayTime.
		// It is the one place the caller's simultanety flag is stored.
		setSimultanety(simultanety);
	}

	public TestManualNsBounceFootSwitch(byte channelNumber, int parentRow, List<String> channelNames,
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
	 * This is the byte-array restore constructor that cloneBlock calls. It makes no setSimultanety
	 * call.
	 */
	public TestManualNsBounceFootSwitch(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		super(parent, nzBlock, statusBlock);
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
	 * Hard-coded true, so no instance of this class can report the startup test as off.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		return createGenericFunctionBlock(new TestManualNsBounceFootSwitch(parent, nzBlock, statusBlock),parent);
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
