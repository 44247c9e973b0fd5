/*
 * Describes a switch block type through fixed answers to AbstractSwitchBlock's queries: switch
 * type, automatic reset, startup test enabled, module ID, three inputs, one output, internal name
 * and delay time support. The three constructors hand their arguments straight to the superclass
 * and add no state of their own.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

/**
 * One-Channel Input, automatic reset, with startup test and delay time.
 */
public abstract class NcTBounceBlock extends AbstractSwitchBlock {

	/**
	 * Passes a workspace along with the group, index, port addresses and module ID.
	 */
	public NcTBounceBlock(final BlockWorkspace mang, final byte groupNumber,
			final int index, final List<String> portAddresses, final short physicalModuleID) {
		super(mang, groupNumber, index, portAddresses, physicalModuleID);
	}

	public NcTBounceBlock(final byte groupNumber, final int index,
			final List<String> portAddresses, final short physicalModuleID) {
		super(groupNumber, index, portAddresses, physicalModuleID);
	}

	/**
	 * Rebuilds a block from table and port byte streams, which the superclass parses.
	 */
	public NcTBounceBlock(final BlockWorkspace resultMang, final byte[] tableStream,
			final byte[] portStream) {
		super(resultMang, tableStream, portStream);
	}

	@Override
	public byte getSwitchType() {
		return 1;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public boolean isStartupTestOn() {
		return true;
	}

	/**
	 * getPhysicalModuleID returns this class-wide value, not the physicalModuleID passed to the
	 * constructors.
	 */
	static private short moduleId = 0x3204;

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

	static private String blockName = "NC-T-BOUNCE";

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
