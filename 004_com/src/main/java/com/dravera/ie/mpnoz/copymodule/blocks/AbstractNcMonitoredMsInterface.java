/*
 * Interface variant of AbstractSwitchBlock with module ID 0x3405, 6 physical inputs, 1 output,
 * switch type 0x01 and MONITORED_MS reset mode. It also forces the startup test on and allows
 * delay-time changes, so each subclass inherits a fixed profile. The three constructors only
 * forward their arguments to the superclass.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public abstract class AbstractNcMonitoredMsInterface extends AbstractSwitchBlock {

	/**
	 * These class-level values are read by the getters; they are not per instance, so changing one
	 * affects every subclass instance.
	 */
	private static short physicalModuleId = 0x3405;
	private static int physicalInputSize = 6;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NC-T-MS-LHS-Interface";

	public AbstractNcMonitoredMsInterface(BlockWorkspace man, byte moduleNumber, int id, List<String> stringRecources,
	        short rangeID) {
		super(man, moduleNumber, id, stringRecources, rangeID);
	}

	public AbstractNcMonitoredMsInterface(byte moduleNumber, int id, List<String> stringRecources, short rangeID) {
		super(moduleNumber, id, stringRecources, rangeID);
	}

	public AbstractNcMonitoredMsInterface(BlockWorkspace man, byte[] bytes, byte[] comment) {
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
		return MonitorMode.MONITORED_MS;
	}

	/**
	 * This returns true whatever the superclass default is; a subclass has to override it again to
	 * turn the startup test off.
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
