/*
 * Describes a fieldbus-coupled safety gate with monitored reset (MONITORED_MS), switch type 2 and
 * the startup test on. Compared with ExtFieldbusMonitoredGate, it changes only module ID 13579,
 * the internal name and the isStartupTestOn override. Sizes (9 in, 1 out), delay-time support and
 * FIELDBUS coupling are the same. The table constructor is what cloneBlock uses to rebuild copies.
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
 * MOA name: NCNO-T-MS-LHS-ExtFieldbus
 */
public class ExtFieldbusMonitoredTestGate extends SimultaneityBlock {
	
	/**
	 * &nbsp;<!--The serial version UID-->
	 */
	private static final long serialVersionUID = 5982834639193150029L;
	/**
	 * Static values read by the getters; every instance of this class reports the same ones.
	 */
	private static short physicalModuleId = 13579;
	private static int physicalInputSize = 9;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-T-MS-LHS-ExtFieldbus";

	public ExtFieldbusMonitoredTestGate(BlockWorkspace workspace, byte id, int inArea, List<String> gAreaFunctions,
			boolean sim, short delayTime) {
		super(workspace, id, inArea, gAreaFunctions, delayTime);
		// Placed after super(), as Java requires, so simultaneity is set on the built block.
		setSimultanety(sim);
	}
	
	public ExtFieldbusMonitoredTestGate(byte id, int inArea, List<String> gAreaFunctions, boolean sim,
			short delayTime) {
		super(id, inArea, gAreaFunctions, delayTime);
		setSimultanety(sim);
	}
	
	public ExtFieldbusMonitoredTestGate(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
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
	public boolean isStartupTestOn() {
		// Returns true unconditionally; this is the startup-test variant of the monitored gate.
		return true;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		// Builds the copy from table and blockColumnIndices, then lets createGenericFunctionBlock
		// finish it for the given workspace.
		return createGenericFunctionBlock(new ExtFieldbusMonitoredTestGate(workspace, table, blockColumnIndices), workspace);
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
