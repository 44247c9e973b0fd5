/*
 * Foot-switch block built directly on SimultaneityBlock that supplies its own fixed description: a
 * module ID, six physical inputs, one output, the internal name NCNO-NS-BOUNCE, switch type 2 and
 * MANUAL_NS reset. Delay time is reported as editable. The two building constructors pass
 * delayTime up and then store the simultanety flag. cloneBlock rebuilds the block from byte
 * arrays.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ManualNsBounceFootSwitch extends SimultaneityBlock {
	private static final long serialVersionUID = -6097517232215482032L;
	/**
	 * These are per-class static values, read only through the overriding getters below, so every
	 * instance reports the same module ID, sizes and name.
	 */
	private static short physicalModuleId = 0x3209;
	private static int physicalInputSize = 6;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-NS-BOUNCE";

	public ManualNsBounceFootSwitch(BlockWorkspace parent, byte channelNumber, int parentRow, List<String> channelNames,
			boolean simultanety, short delayTime) {
		super(parent, channelNumber, parentRow, channelNames,delayTime);
		// This runs after super returns, because Java requires the superclass constructor first.
		// The superclass constructor receives no simultanety argument, so this call is the only
		// place the flag passed in is applied.
		setSimultanety(simultanety);
	}

	public ManualNsBounceFootSwitch(byte channelNumber, int parentRow, List<String> channelNames,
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
	 * This is the restore path that cloneBlock uses. Unlike the two constructors above, it does
	 * not call setSimultanety.
	 */
	public ManualNsBounceFootSwitch(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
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

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace parent, byte[] nzBlock, byte[] statusBlock) {
		return createGenericFunctionBlock(new ManualNsBounceFootSwitch(parent, nzBlock, statusBlock),parent);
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
