/*
 * Abstract one-channel switch block on AbstractSwitchBlock with switch type 1, MONITORED_MS reset,
 * startup test on, module ID 0x3205, four physical inputs, one physical output and name
 * NC-T-MS-BOUNCE. It is the only class in this package that reports MONITORED_MS.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

/**
 * One-Channel Input, monitored reset, with startup test and delay time.
 */
public abstract class NcTMsBounceBlock extends AbstractSwitchBlock {

	public NcTMsBounceBlock(final BlockWorkspace mang, final byte groupNumber,
			final int index, final List<String> portAddresses, final short physicalModuleID) {
		super(mang, groupNumber, index, portAddresses, physicalModuleID);
	}

	public NcTMsBounceBlock(final byte groupNumber, final int index,
			final List<String> portAddresses, final short physicalModuleID) {
		super(groupNumber, index, portAddresses, physicalModuleID);
	}

	public NcTMsBounceBlock(final BlockWorkspace resultMang, final byte[] tableStream,
			final byte[] portStream) {
		super(resultMang, tableStream, portStream);
	}

	static private short moduleId = 0x3205;

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	/**
	 * Four inputs, like the manual-reset one-channel classes, against three for the
	 * automatic-reset ones.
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

	static private String blockName = "NC-T-MS-BOUNCE";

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
		return MonitorMode.MONITORED_MS;
	}

	/**
	 * Fixed true; the reset mode, not the startup test, sets this class apart from NcTBounceBlock
	 * and NcTNsBounceBlock.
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
