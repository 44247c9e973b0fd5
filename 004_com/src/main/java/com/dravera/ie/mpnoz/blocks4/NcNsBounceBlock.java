/*
 * Abstract one-channel switch block on AbstractSwitchBlock with switch type 1, MANUAL_NS reset,
 * module ID 0x3203, four physical inputs, one physical output and name NC-NS-BOUNCE. It keeps the
 * startup test answer of AbstractSwitchBlock, unlike the classes with T in their names, which
 * force it on.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

/**
 * One-Channel Input, manual reset, with delay time.
 */
public abstract class NcNsBounceBlock extends AbstractSwitchBlock {

	public NcNsBounceBlock(final BlockWorkspace mang, final byte groupNumber,
			final int index, final List<String> portAddresses, final short physicalModuleID) {
		super(mang, groupNumber, index, portAddresses, physicalModuleID);
	}

	public NcNsBounceBlock(final byte groupNumber, final int index,
			final List<String> portAddresses, final short physicalModuleID) {
		super(groupNumber, index, portAddresses, physicalModuleID);
	}

	public NcNsBounceBlock(final BlockWorkspace resultMang, final byte[] tableStream,
			final byte[] portStream) {
		super(resultMang, tableStream, portStream);
	}

	/**
	 * Static and shared; getPhysicalModuleID reports it whatever physicalModuleID a constructor
	 * received.
	 */
	static private short moduleId = 0x3203;

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	/**
	 * Four inputs, one more than the automatic-reset NcBounceBlock with three.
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

	static private String blockName = "NC-NS-BOUNCE";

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

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
