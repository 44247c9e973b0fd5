package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

/**
 * Base class for NCNC interfaces with manual reset and nine inputs, like the MONITORED_MS variant.
 * isStartupTestOn is not overridden, so the SimultaneityBlock result applies.
 */
public abstract class NcncNsLhsInterface extends SimultaneityBlock {

	private static short physicalModuleId = 0x340F;
	private static int physicalInputSize = 9;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNC-NS-LHS-Interface";

	public NcncNsLhsInterface(BlockWorkspace man, byte moduleNumber, int id, List<String> stringRecources,
	        boolean isSimultane, short rangeID) {
		super(man, moduleNumber, id, stringRecources, rangeID);
		// Applied after super. Only the two parameter constructors take this flag.
		this.setSimultanety(isSimultane);
	}

	public NcncNsLhsInterface(byte moduleNumber, int id, List<String> stringRecources, boolean isSimultane,
	        short rangeID) {
		super(moduleNumber, id, stringRecources, rangeID);
		this.setSimultanety(isSimultane);
	}

	public NcncNsLhsInterface(BlockWorkspace man, byte[] bytes, byte[] comment) {
		// Built from stored bytes. setSimultanety is not called here, so no flag is forced.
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

	/**
	 * Switch type 3 is shared by all NCNC interfaces.
	 */
	@Override
	public byte getSwitchType() {
		return 3;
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
