/*
 * Interface variant of AbstractSwitchBlock with module ID 0x3406, 6 physical inputs, 1 output,
 * switch type 0x01 and MANUAL_NS reset mode, with the startup test forced on. It pairs the input
 * count and reset mode of AbstractNcManualNsInterface with the startup test of
 * AbstractNcTInterface. The constructors only forward to the superclass.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public abstract class AbstractNcTManualNsInterface extends AbstractSwitchBlock {

	/**
	 * These shared static values feed the getters below; every subclass instance reports these
	 * same sizes and this ID.
	 */
	private static short physicalModuleId = 0x3406;
	private static int physicalInputSize = 6;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NC-T-NS-LHS-Interface";

	public AbstractNcTManualNsInterface(BlockWorkspace man, byte moduleNumber, int id, List<String> stringRecources,
	        short rangeID) {
		super(man, moduleNumber, id, stringRecources, rangeID);
	}

	public AbstractNcTManualNsInterface(byte moduleNumber, int id, List<String> stringRecources, short rangeID) {
		super(moduleNumber, id, stringRecources, rangeID);
	}

	public AbstractNcTManualNsInterface(BlockWorkspace man, byte[] bytes, byte[] comment) {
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

	/**
	 * Forced on here, whereas AbstractNcManualNsInterface leaves it to the superclass.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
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
