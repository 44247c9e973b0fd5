/*
 * Describes a fieldbus-coupled safety gate with manual reset (MANUAL_NS) and switch type 2, built
 * on SimultaneityBlock. Static values fix its module ID 13577, nine inputs, one output and
 * internal name. The two id-based constructors apply the sim flag after the superclass has built
 * the block. The table constructor serves cloneBlock to rebuild a copy from stored bytes.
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
 * MOA name: NCNO-NS-LHS-ExtFieldbus
 */
public class ExtFieldbusManualGate extends SimultaneityBlock {

	/**
	 * &nbsp;<!--The serial version UID-->
	 */
	private static final long serialVersionUID = 631410486087282025L;
	/**
	 * Held in static fields, so every instance shares them; the getters below return them
	 * unchanged.
	 */
	private static short physicalModuleId = 13577;
	private static int physicalInputSize = 9;
	private static int physicalOutputSize = 1;
	private static String internalBlockName = "NCNO-NS-LHS-ExtFieldbus";

	public ExtFieldbusManualGate(BlockWorkspace workspace, byte id, int inArea, List<String> gAreaFunctions,
			boolean sim, short delayTime) {
		super(workspace, id, inArea, gAreaFunctions, delayTime);
		// Called after super(), which Java forces to run first, so the flag lands on the fully
		// built block.
		setSimultanety(sim);
	}
	
	public ExtFieldbusManualGate(byte id, int inArea, List<String> gAreaFunctions, boolean sim,
			short delayTime) {
		super(id, inArea, gAreaFunctions, delayTime);
		setSimultanety(sim);
	}
	
	public ExtFieldbusManualGate(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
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
		return MonitorMode.MANUAL_NS;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		// Rebuilds through the table constructor and lets createGenericFunctionBlock finish the
		// copy in the given workspace; its result is what callers receive.
		return createGenericFunctionBlock(new ExtFieldbusManualGate(workspace, table, blockColumnIndices), workspace);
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
