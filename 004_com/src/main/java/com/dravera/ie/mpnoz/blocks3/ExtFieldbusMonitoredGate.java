/*
 * Describes a fieldbus-coupled safety gate with monitored reset (MONITORED_MS) and switch type 2,
 * built on SimultaneityBlock. Module ID 13576, nine inputs, one output and the internal name come
 * from static fields. Delay time may be changed and coupling is FIELDBUS. The id-based
 * constructors set simultaneity after the superclass is built, and cloneBlock copies a block from
 * its stored table bytes.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * MOA name: NCNO-MS-LHS-ExtFieldbus
 */
public class ExtFieldbusMonitoredGate extends SimultaneityBlock {

	/**
	 * &nbsp;<!--The serial version UID-->
	 */
	private static final long serialVersionUID = 1225564711331346138L;
	/**
	 * Shared by all instances; changing one of these static values alters what every block of this
	 * class reports.
	 */
	private static short physicalModuleId = 13576;
	private static int physicalInputSize = 9;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-MS-LHS-ExtFieldbus";

	public ExtFieldbusMonitoredGate(BlockWorkspace workspace, byte id, int inArea, List<String> gAreaFunctions,
			boolean sim, short delayTime) {
		super(workspace, id, inArea, gAreaFunctions, delayTime);
		// Must follow super(), which Java puts first, so the flag is set on an already constructed
		// block.
		setSimultanety(sim);
	}
	
	public ExtFieldbusMonitoredGate(byte id, int inArea, List<String> gAreaFunctions, boolean sim,
			short delayTime) {
		super(id, inArea, gAreaFunctions, delayTime);
		setSimultanety(sim);
	}
	
	public ExtFieldbusMonitoredGate(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		super(workspace, table, blockColumnIndices);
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
		return 2;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		// The table constructor rebuilds the block, and createGenericFunctionBlock completes it
		// against the target workspace.
		return createGenericFunctionBlock(new ExtFieldbusMonitoredGate(workspace, table, blockColumnIndices), workspace);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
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
