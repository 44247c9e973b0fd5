/*
 * Supplies the shared settings for a fieldbus-coupled simultaneity block. These are a fixed module
 * ID, input and output sizes and internal name, plus switch type 3, monitored reset, adjustable
 * delay time and FIELDBUS coupling. Subclasses add only the block type and cloning, as
 * WaitOnLockGateBlock does.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

/**
 * MOA name: NCNC-MS-LHS-ExtFieldbus
 */
public abstract class ExtFieldbusGateBase extends SimultaneityBlock {

	/**
	 * Class-wide values that the getters below return; being static, every instance and subclass
	 * reads the same ones.
	 */
	private static short physicalModuleId = 13582;
	private static int physicalInputSize = 9;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNC-MS-LHS-ExtFieldbus";

	public ExtFieldbusGateBase(BlockWorkspace workspace, byte id, int inArea, List<String> gAreaFunctions,
			boolean sim, short delayTime) {
		super(workspace, id, inArea, gAreaFunctions, delayTime);
		// Runs after the superclass constructor, as Java requires, so the sim flag is applied to
		// the block that constructor has just built.
		setSimultanety(sim);
	}
	
	public ExtFieldbusGateBase(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		// Rebuilds a block from its byte table; no sim argument is taken here, so setSimultanety
		// is not called.
		super(workspace, table, blockColumnIndices);
	}
	
	public ExtFieldbusGateBase(byte id, int inArea, List<String> gAreaFunctions, boolean sim,
			short delayTime) {
		super(id, inArea, gAreaFunctions, delayTime);
		setSimultanety(sim);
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
		return 3;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
	}
	
	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

	@Override
	public ConnectionKind getCouplingType() {
		return ConnectionKind.FIELDBUS;
	}
	
}
