/*
 * Reset block whose overrides return module ID 0x91, 2 inputs, 1 output and name MSTART, and whose
 * isMonitoredReset returns true. Copies are built from byte arrays and passed through
 * createGenericResetBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class MonitoredResetBlock extends ResetBlock2 {
	/**
	 * Fixed so that Java serialization accepts stored instances across recompilation.
	 */
	private static final long serialVersionUID = 4202704387210568141L;
	public static final short moduleId 	= 0x91;
	private static int inputSize 	    = 2;
	private static int outputSize 		= 1;
	private static String internalBlockName = "MSTART";
	
	public MonitoredResetBlock(BlockWorkspace bm, byte tslot, int id) {
		super(bm, tslot, id);
	}
	
	public MonitoredResetBlock(byte tslot, int id) {
		super(tslot, id);
	}
	
	public MonitoredResetBlock(BlockWorkspace bm, byte[] bArray, byte[] sArray) {
		super(bm, bArray, sArray);
	}
	
	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}
	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}
	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm, byte[] bArray,
			byte[] sArray) {
		// Builds the copy from the arrays; the value returned is createGenericResetBlock's result
		// for it and the workspace.
		MonitoredResetBlock b = new MonitoredResetBlock(bm, bArray, sArray);
		return createGenericResetBlock(b, bm);
	}

	@Override
	public boolean isMonitoredReset() {
		// The only behavioural difference from NonMonitoredResetBlock, apart from the ID and the
		// name.
		return true;
	}
}
