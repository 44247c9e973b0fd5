/*
 * Defines a speed-monitor block variant by constants: module ID 0xC2, 11 inputs, 4 outputs, name
 * INCREMENTALENCODER-NS and MANUAL_NS startup. Everything apart from the ID matches
 * IncrementalEncoderNsBlockB, so the module ID is the only distinguishing value.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class IncrementalEncoderNsBlock extends
		AbstractMotionSpeedMonitorBlock {

	 /**
	  * Public and static, so readable without an instance and shared across instances.
	  */
	 static public short moduleId 		= (short) 0xC2;
	 static private int inputSize 		=  11 ;  
	 static private int outputSize 		=  4 ;
	 static private String internalBlockName = "INCREMENTALENCODER-NS";

	
	public IncrementalEncoderNsBlock(BlockWorkspace bm, byte tslot, int id) {
		super(bm, tslot, id);
	}
	
	public IncrementalEncoderNsBlock(byte tslot, int id) {
		super(tslot, id);
	}
	
	public IncrementalEncoderNsBlock(BlockWorkspace bm, byte[] bArray, byte[] sArray) {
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
		return MonitorMode.MANUAL_NS;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm, final byte[] bArray, final byte[] sArray) {
		
		// Builds the copy from the arrays and returns createGenericSpeedMonitorMxpElement's result
		// for it and the workspace.
		IncrementalEncoderNsBlock b = new IncrementalEncoderNsBlock(bm, bArray, sArray);
		return createGenericSpeedMonitorMxpElement(b, bm);
		
	}
}
