/*
 * Turns ExtFieldbusGateBase into a concrete WAIT_ON_LOCK block. The base supplies module data,
 * switch type 3, monitored reset and FIELDBUS coupling, and this class adds the block type and
 * cloning.
 */
package com.dravera.ie.mpnoz.blocks3;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * MOA name: NCNC-MS-LHS-ExtFieldbus
 */
public class WaitOnLockGateBlock extends ExtFieldbusGateBase {

	/**
	 * &nbsp;<!--The serial version UID-->
	 */
	private static final long serialVersionUID = 4242005084840351655L;

	public WaitOnLockGateBlock(BlockWorkspace workspace, byte id, int inArea, List<String> gAreaFunctions,
			boolean sim, short delayTime) {
		// sim is forwarded; ExtFieldbusGateBase applies it with setSimultanety after its own
		// super() call.
		super(workspace, id, inArea, gAreaFunctions, sim, delayTime);
	}
	
	public WaitOnLockGateBlock(byte id, int inArea, List<String> gAreaFunctions, boolean sim,
			short delayTime) {
		super(id, inArea, gAreaFunctions, sim, delayTime);
	}
	
	public WaitOnLockGateBlock(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		super(workspace, table, blockColumnIndices);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.WAIT_ON_LOCK;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] table, byte[] blockColumnIndices) {
		// The base class is abstract, so cloning must create this concrete type from table and
		// blockColumnIndices.
		return createGenericFunctionBlock(new WaitOnLockGateBlock(workspace, table, blockColumnIndices), workspace);
	}
	
}
