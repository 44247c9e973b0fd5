/*
 * Defines a speed-monitor block variant by constants: module ID 0xCC, 9 inputs, 4 outputs and
 * MONITORED_MS startup. It shares the internal name INCREMENTALENCODER-MS with two sibling
 * classes, so the module ID and the input count are what distinguish it.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class IncrementalEncoderMsSpeedBlock extends AbstractMotionSpeedMonitorBlock {

	 /**
	  * Public and static, so the value is readable without an instance and shared by all
	  * instances.
	  */
	 static public short moduleId 		= (short) 0xCC;
	 static private int inputSize 		=  9 ;  
	 static private int outputSize 		=  4 ;
	 static private String internalBlockName = "INCREMENTALENCODER-MS";

	
	public IncrementalEncoderMsSpeedBlock(BlockWorkspace bm, byte tslot, int id) {
		super(bm, tslot, id);
	}
	
	public IncrementalEncoderMsSpeedBlock(byte tslot, int id) {
		super(tslot, id);
	}
	
	public IncrementalEncoderMsSpeedBlock(BlockWorkspace bm, byte[] bArray, byte[] sArray) {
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
		
		// Builds the copy from the arrays; the returned element comes from
		// createGenericSpeedMonitorMxpElement, not directly from the constructor.
		IncrementalEncoderMsSpeedBlock b = new IncrementalEncoderMsSpeedBlock(bm, bArray, sArray);
		return createGenericSpeedMonitorMxpElement(b, bm);
		
	}
	
}
