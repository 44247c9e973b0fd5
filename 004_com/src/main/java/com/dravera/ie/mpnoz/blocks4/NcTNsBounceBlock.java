/*
 * Abstract one-channel switch block on AbstractSwitchBlock with switch type 1, MANUAL_NS reset,
 * startup test on, module ID 0x3206, four physical inputs, one physical output and name
 * NC-T-NS-BOUNCE. It combines the manual reset of NcNsBounceBlock with the forced startup test of
 * NcTBounceBlock.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

/**
 * One-Channel Input, manual reset, with startup test and delay time.
 */
public abstract class NcTNsBounceBlock extends AbstractSwitchBlock {

	public NcTNsBounceBlock(final BlockWorkspace mang, final byte groupNumber,
			final int index, final List<String> portAddresses, final short physicalModuleID) {
		super(mang, groupNumber, index, portAddresses, physicalModuleID);
	}

	public NcTNsBounceBlock(final byte groupNumber, final int index,
			final List<String> portAddresses, final short physicalModuleID) {
		super(groupNumber, index, portAddresses, physicalModuleID);
	}

	public NcTNsBounceBlock(final BlockWorkspace resultMang, final byte[] tableStream,
			final byte[] portStream) {
		super(resultMang, tableStream, portStream);
	}

	static private short moduleId = 0x3206;

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	/**
	 * Same count as NcNsBounceBlock and NcTMsBounceBlock.
	 */
	static private int inputSize = 4;

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	static private int outputSize = 1;

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	static private String blockName = "NC-T-NS-BOUNCE";

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public byte getSwitchType() {
		return 1;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MANUAL_NS;
	}

	/**
	 * Forced true, unlike NcNsBounceBlock, which leaves this answer to AbstractSwitchBlock.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
