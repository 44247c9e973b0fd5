/*
 * Abstract one-channel switch block on AbstractSwitchBlock that pins its answers: switch type 1,
 * AUTOMATIC_AS reset, module ID 0x3201, three physical inputs, one physical output and name
 * NC-BOUNCE. Its three constructors forward unchanged to the superclass.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

/**
 * One-Channel Input, automatic reset, with delay time.
 */
public abstract class NcBounceBlock extends AbstractSwitchBlock {

	public NcBounceBlock(final BlockWorkspace mang, final byte groupNumber,
			final int index, final List<String> portAddresses, final short physicalModuleID) {
		super(mang, groupNumber, index, portAddresses, physicalModuleID);
	}

	public NcBounceBlock(final byte groupNumber, final int index,
			final List<String> portAddresses, final short physicalModuleID) {
		super(groupNumber, index, portAddresses, physicalModuleID);
	}

	public NcBounceBlock(BlockWorkspace resultMang, byte[] tableStream, byte[] portStream) {
		super(resultMang, tableStream, portStream);
	}

	/**
	 * Switch type 1 is shared with NcNsBounceBlock, NcTBounceBlock, NcTMsBounceBlock and
	 * NcTNsBounceBlock. These classes differ through reset mode, startup test, sizes and IDs
	 * instead.
	 */
	@Override
	public byte getSwitchType() {
		return 1;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}	
	
	/**
	 * Static and shared; getPhysicalModuleID returns it regardless of the physicalModuleID given
	 * to a constructor.
	 */
	static private short moduleId = 0x3201;

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	static private int inputSize = 3;

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	static private int outputSize = 1;

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	static private String blockName = "NC-BOUNCE";

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}
}
