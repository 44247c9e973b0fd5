/*
 * Reset block with module ID 0x90, 2 inputs, 1 output and name NSTART, whose isMonitoredReset
 * returns false. Its sizes match MonitoredResetBlock, so the ID, the name and this flag separate
 * the two.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class NonMonitoredResetBlock extends ResetBlock2 {
	/**
	 * Pinned value for Java serialization compatibility.
	 */
	private static final long serialVersionUID = 8178034102773921846L;

	public static final short moduleId 	= 0x90;
	private static int inputSize 	    = 2;  
	private static int outputSize 		= 1;		
	private static String internalBlockName = "NSTART";

	public NonMonitoredResetBlock(BlockWorkspace bm, byte tslot, int id) {
		super(bm, tslot, id);
	}
	
	public NonMonitoredResetBlock(byte tslot, int id) {
		super(tslot, id);
	}
	
	public NonMonitoredResetBlock(BlockWorkspace bm, byte[] bArray, byte[] sArray) {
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
		// Creates the copy from the byte arrays and returns createGenericResetBlock's result for
		// it.
		NonMonitoredResetBlock b = new NonMonitoredResetBlock(bm, bArray, sArray);
		return createGenericResetBlock(b, bm);
	}

	@Override
	public boolean isMonitoredReset() {
		// A false value here marks the variant opposite to MonitoredResetBlock.
		return false;
	}
}
