/*
 * Defines a speed-monitor block variant by constants: module ID 0xC3, 11 inputs, 4 outputs and
 * MONITORED_MS startup. Its sizes, name and startup type match IncrementalEncoderMsBlock, so the
 * module ID is the only value in which they differ.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class IncrementalEncoderMsStartBlock extends AbstractMotionSpeedMonitorBlock {

	 /**
	  * Public and static, so it is readable without an instance and shared by every instance.
	  */
	 static public short moduleId 		= (short) 0xC3;
	 static private int inputSize 		=  11 ;  
	 static private int outputSize 		=  4 ;
	 static private String internalBlockName = "INCREMENTALENCODER-MS";

	
	public IncrementalEncoderMsStartBlock(BlockWorkspace bm, byte tslot, int id) {
		super(bm, tslot, id);
	}
	
	public IncrementalEncoderMsStartBlock(byte tslot, int id) {
		super(tslot, id);
	}
	
	public IncrementalEncoderMsStartBlock(BlockWorkspace bm, byte[] bArray, byte[] sArray) {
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
		
		// Creates the copy from the byte arrays and returns the element that
		// createGenericSpeedMonitorMxpElement builds from it.
		IncrementalEncoderMsStartBlock b = new IncrementalEncoderMsStartBlock(bm, bArray, sArray);
		return createGenericSpeedMonitorMxpElement(b, bm);
		
	}
	
}
