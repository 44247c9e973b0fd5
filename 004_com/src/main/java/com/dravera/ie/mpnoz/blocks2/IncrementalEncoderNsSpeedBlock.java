/*
 * Defines a speed-monitor block variant by constants: module ID 0xCB, 9 inputs, 4 outputs and
 * MANUAL_NS startup. It shares the internal name INCREMENTALENCODER-NS with two sibling classes,
 * so the module ID and the input count set it apart.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class IncrementalEncoderNsSpeedBlock extends AbstractMotionSpeedMonitorBlock {

	 /**
	  * Public and static, so it is readable without an instance and shared by every instance.
	  */
	 static public short moduleId 		= (short) 0xCB;
	 static private int inputSize 		=  9 ;  
	 static private int outputSize 		=  4 ;
	 static private String internalBlockName = "INCREMENTALENCODER-NS";

	
	public IncrementalEncoderNsSpeedBlock(BlockWorkspace bm, byte tslot, int id) {
		super(bm, tslot, id);
	}
	
	public IncrementalEncoderNsSpeedBlock(byte tslot, int id) {
		super(tslot, id);
	}
	
	public IncrementalEncoderNsSpeedBlock(BlockWorkspace bm, byte[] bArray, byte[] sArray) {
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
		
		// Builds the copy from the byte arrays and returns the element that
		// createGenericSpeedMonitorMxpElement produces.
		IncrementalEncoderNsSpeedBlock b = new IncrementalEncoderNsSpeedBlock(bm, bArray, sArray);
		return createGenericSpeedMonitorMxpElement(b, bm);
		
	}
	
}
