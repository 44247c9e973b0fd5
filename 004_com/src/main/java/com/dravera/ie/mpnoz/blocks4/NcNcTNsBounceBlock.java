/*
 * Abstract two-channel block on SimultaneityBlock with switch type 3, MANUAL_NS reset, startup
 * test on, module ID 0x3212, six physical inputs, one physical output and name NCNC-T-NS-BOUNCE.
 * Compared with NcNcTBounceBlock, it changes the reset mode and has one more physical input.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

/**
 * Two-Channel Input, manual reset, with startup test and delay time.
 */
public abstract class NcNcTNsBounceBlock extends SimultaneityBlock {

	public NcNcTNsBounceBlock(final BlockWorkspace mang, final byte groupNumber,
			final int index, final List<String> portAddresses, final boolean ss, final short physicalModuleID) {
		super(mang, groupNumber, index, portAddresses, physicalModuleID);
		// Set after super so it lands on the constructed block; the stream constructor leaves the
		// flag untouched.
		setSimultanety(ss);
	}

	public NcNcTNsBounceBlock(final byte groupNumber, final int index,
			final List<String> portAddresses, final boolean ss,
			final short physicalModuleID) {
		super(groupNumber, index, portAddresses, physicalModuleID);
		setSimultanety(ss);
	}

	public NcNcTNsBounceBlock(final BlockWorkspace resultMang, final byte[] tableStream,
			final byte[] portStream) {
		super(resultMang, tableStream, portStream);
	}

	static private short moduleId = 0x3212;

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	/**
	 * Six inputs, one more than the automatic-reset two-channel classes in this package.
	 */
	static private int inputSize = 6;

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	static private int outputSize = 1;

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	static private String blockName = "NCNC-T-NS-BOUNCE";

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public byte getSwitchType() {
		return 3;
	}

	/**
	 * Besides IDs, sizes and name, the manual reset is what separates this class from
	 * NcNcTBounceBlock.
	 */
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MANUAL_NS;
	}

	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
