/*
 * Another interface variant of AbstractSwitchBlock: module ID 0x3403 with 6 physical inputs and 1
 * output, switch type 0x01 and the MANUAL_NS reset mode. The getters return class-level values, so
 * every instance of every subclass reports the same hardware layout, and the constructors only
 * forward to the superclass.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public abstract class AbstractNcManualNsInterface extends AbstractSwitchBlock {

	/**
	 * It has two more inputs than AbstractNcInterface (6 against 4) and the same switch type;
	 * among the overrides, only the reset mode and these constants differ.
	 */
	private static short physicalModuleId = 0x3403;
	private static int physicalInputSize = 6;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NC-NS-LHS-Interface";

	public AbstractNcManualNsInterface(BlockWorkspace man, byte moduleNumber, int id, List<String> stringRecources,
	        short rangeID) {
		super(man, moduleNumber, id, stringRecources, rangeID);
	}

	public AbstractNcManualNsInterface(byte moduleNumber, int id, List<String> stringRecources, short rangeID) {
		super(moduleNumber, id, stringRecources, rangeID);
	}

	/**
	 * Restores a block from its serialized bytes and comment; this class sets no field of its own
	 * afterwards.
	 */
	public AbstractNcManualNsInterface(BlockWorkspace man, byte[] bytes, byte[] comment) {
		super(man, bytes, comment);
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

	@Override
	public byte getSwitchType() {
		return 0x01;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MANUAL_NS;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.INTERFACE;
	}

}
