/*
 * Interface variant of AbstractSwitchBlock reporting module ID 0x3404, 4 physical inputs, 1
 * output, switch type 0x01 and AUTOMATIC_AS reset mode. It matches AbstractNcInterface in sizes
 * and reset mode and differs in module ID, block name and the startup test, which it forces on.
 * The constructors hand everything to the superclass.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public abstract class AbstractNcTInterface extends AbstractSwitchBlock {

	/**
	 * These private static values are read only through the overrides below, so each subclass
	 * instance reports the same ones.
	 */
	private static short physicalModuleId = 0x3404;
	private static int physicalInputSize = 4;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NC-T_LHS-Interface";

	public AbstractNcTInterface(BlockWorkspace man, byte moduleNumber, int id, List<String> stringRecources,
	        short rangeID) {
		super(man, moduleNumber, id, stringRecources, rangeID);
	}

	public AbstractNcTInterface(byte moduleNumber, int id, List<String> stringRecources, short rangeID) {
		super(moduleNumber, id, stringRecources, rangeID);
	}

	public AbstractNcTInterface(BlockWorkspace man, byte[] bytes, byte[] comment) {
		super(man, bytes, comment);
	}

	@Override
	public byte getSwitchType() {
		return 0x01;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	/**
	 * The startup test is fixed on for every instance, and this is the one behavioral difference
	 * from AbstractNcInterface.
	 */
	@Override
	public boolean isStartupTestOn() {
		return true;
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
	public boolean supportsDelayTimeChanges() {
		return true;
	}

	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.INTERFACE;
	}
}
