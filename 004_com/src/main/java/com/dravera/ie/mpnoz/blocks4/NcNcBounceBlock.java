/*
 * Abstract two-channel block on SimultaneityBlock with switch type 3, AUTOMATIC_AS reset, module
 * ID 0x320D, five physical inputs, one physical output and name NCNC-BOUNCE. The two list-based
 * constructors also store the simultaneity flag ss after the superclass has been built.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

/**
 * Two-Channel Input, automatic reset, with delay time.
 */
public abstract class NcNcBounceBlock extends SimultaneityBlock {

	public NcNcBounceBlock(final BlockWorkspace mang, final byte groupNumber,
			final int index, final List<String> portAddresses, final boolean ss, final short physicalModuleID) {
		super(mang, groupNumber, index, portAddresses, physicalModuleID);
		// Runs after super, so the flag is applied to a constructed block. The stream constructor
		// takes no ss argument and does not call it.
		setSimultanety(ss);
	}

	public NcNcBounceBlock(final byte groupNumber, final int index,
			final List<String> portAddresses, final boolean ss,
			final short physicalModuleID) {
		super(groupNumber, index, portAddresses, physicalModuleID);
		setSimultanety(ss);
	}

	public NcNcBounceBlock(final BlockWorkspace resultMang, final byte[] tableStream,
			final byte[] portStream) {
		super(resultMang, tableStream, portStream);
	}

	static private short moduleId = 0x320D;

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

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

	static private String blockName = "NCNC-BOUNCE";

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	/**
	 * Switch type 3 is shared by all three two-channel bounce classes in this package.
	 */
	@Override
	public byte getSwitchType() {
		return 3;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
