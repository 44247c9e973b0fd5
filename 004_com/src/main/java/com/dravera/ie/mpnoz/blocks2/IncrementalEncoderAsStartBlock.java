/*
 * Defines a speed-monitor block variant by constants: module ID 0xCA, 8 inputs, 4 outputs and
 * AUTOMATIC_AS startup. It reports the same internal name as IncrementalEncoderAsBlock, so only
 * the module ID and the input count tell the two apart.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class IncrementalEncoderAsStartBlock extends AbstractMotionSpeedMonitorBlock {

	 /**
	  * Public and static, so it is readable without an instance and shared by all instances.
	  */
	 static public short moduleId 		= (short) 0xCA;
	 static private int inputSize 		=  8 ;  
	 static private int outputSize 		=  4 ;
	 static private String internalBlockName = "INCREMENTALENCODER-AS";

	
	public IncrementalEncoderAsStartBlock(BlockWorkspace bm, byte tslot, int id) {
		super(bm, tslot, id);
	}
	
	public IncrementalEncoderAsStartBlock(byte tslot, int id) {
		super(tslot, id);
	}
	
	public IncrementalEncoderAsStartBlock(BlockWorkspace bm, byte[] bArray, byte[] sArray) {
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
		return MonitorMode.AUTOMATIC_AS;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm, final byte[] bArray, final byte[] sArray) {
		
		// Constructs the copy from the byte arrays and returns the result of
		// createGenericSpeedMonitorMxpElement for it.
		IncrementalEncoderAsStartBlock b = new IncrementalEncoderAsStartBlock(bm, bArray, sArray);
		return createGenericSpeedMonitorMxpElement(b, bm);
		
	}
	
}
