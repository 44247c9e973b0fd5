/*
 * Foot-switch block on SimultaneityBlock that supplies a fixed description: a module ID, six
 * physical inputs, one output, the name NCNO-MS-BOUNCE, switch type 2 and MONITORED_MS reset, with
 * editable delay time. It matches ManualNsBounceFootSwitch except for the ID, the name and the
 * reset mode. The constructors set delayTime through the parent, then apply the simultanety flag.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class MonitoredMsBounceFootSwitch extends SimultaneityBlock {
	private static final long serialVersionUID = -1095679884818628180L;
	/**
	 * Static, so all instances share one value each. They are read only by the getter overrides in
	 * this class.
	 */
	private static short physicalModuleId = 0x3208;
	private static int physicalInputSize = 6;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-MS-BOUNCE";

	public MonitoredMsBounceFootSwitch(BlockWorkspace parent, byte channelNumber, int parentRow, List<String> channelNames,
			boolean simultanety, short delayTime) {
		super(parent, channelNumber, parentRow, channelNames,delayTime);
		// This must follow super(...), because the parent constructor takes only delayTime.
		// Without this call the caller's simultanety choice would not be stored.
		setSimultanety(simultanety);
	}

	public MonitoredMsBounceFootSwitch(byte channelNumber, int parentRow, List<String> channelNames,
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
	 * This constructor is used by cloneBlock to rebuild from nzBlock and statusBlock. It makes no
	 * setSimultanety call.
	 */
	public MonitoredMsBounceFootSwitch(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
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

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		return createGenericFunctionBlock(new MonitoredMsBounceFootSwitch(parent, nzBlock, statusBlock),parent);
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
