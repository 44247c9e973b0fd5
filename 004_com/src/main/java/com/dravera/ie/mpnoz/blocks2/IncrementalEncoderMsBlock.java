/*
 * Defines a speed-monitor block variant by constants: module ID 0xC6, 11 inputs, 4 outputs and
 * MONITORED_MS startup. IncrementalEncoderProximityMsBlock extends it, inheriting these values
 * except the internal name.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class IncrementalEncoderMsBlock extends
		AbstractMotionSpeedMonitorBlock {
	/**
	 * Private, so subclasses and callers reach the ID only through getPhysicalModuleID.
	 */
	static private short moduleId 		= (short) 0xC6;
	static private int inputSize 		= 11;
	static private int outputSize 		= 4;	
	static private String internalBlockName = "INCREMENTALENCODER-MS";
	
	public IncrementalEncoderMsBlock(BlockWorkspace bm, byte tslot, int id) {
		super(bm, tslot, id);
	}
	
	public IncrementalEncoderMsBlock(byte tslot, int id) {
		super(tslot, id);
	}
	
	public IncrementalEncoderMsBlock(BlockWorkspace bm, byte[] bArray, byte[] sArray) {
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
	public MonitorMode getStartupType() {
		return MonitorMode.MONITORED_MS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm, final byte[] bArray, final byte[] sArray) {
		
		// Creates the copy from the byte arrays and returns what
		// createGenericSpeedMonitorMxpElement produces from it and the workspace.
		IncrementalEncoderMsBlock b = new IncrementalEncoderMsBlock(bm, bArray, sArray);
		return createGenericSpeedMonitorMxpElement(b, bm);
		
	}
}
