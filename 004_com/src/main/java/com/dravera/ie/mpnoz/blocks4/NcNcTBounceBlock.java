/*
 * Abstract two-channel block on SimultaneityBlock with switch type 3, AUTOMATIC_AS reset, startup
 * test on, module ID 0x3210, five physical inputs, one physical output and name NCNC-T-BOUNCE. It
 * differs from NcNcBounceBlock only in the startup test, the module ID and the name.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

/**
 * Two-Channel Input, automatic reset, with startup test and delay time.
 */
public abstract class NcNcTBounceBlock extends SimultaneityBlock {

	public NcNcTBounceBlock(final BlockWorkspace mang, final byte groupNumber,
			final int index, final List<String> portAddresses, final boolean ss, final short physicalModuleID) {
		super(mang, groupNumber, index, portAddresses, physicalModuleID);
		// Applied after super has built the block. Only the list-based constructors set the
		// simultaneity flag; the stream one takes none.
		setSimultanety(ss);
	}

	public NcNcTBounceBlock(final byte groupNumber, final int index,
			final List<String> portAddresses, final boolean ss,
			final short physicalModuleID) {
		super(groupNumber, index, portAddresses, physicalModuleID);
		setSimultanety(ss);
	}

	public NcNcTBounceBlock(final BlockWorkspace resultMang, final byte[] tableStream,
			final byte[] portStream) {
		super(resultMang, tableStream, portStream);
	}

	static private short moduleId = 0x3210;

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	/**
	 * Five, like NcNcBounceBlock; NcNcTNsBounceBlock has six.
	 */
	static private int inputSize = 5;

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	static private int outputSize = 1;

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	static private String blockName = "NCNC-T-BOUNCE";

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public byte getSwitchType() {
		return 3;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	/**
	 * Fixed true here, while NcNcBounceBlock leaves this answer to SimultaneityBlock.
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
