/*
 * Defines a speed-monitor block variant by constants: module ID 0xC4, 10 inputs, 4 outputs, name
 * INCREMENTALENCODER and AUTOMATIC_AS startup. IncrementalEncoderProximityBlock extends this class
 * and inherits the ID, the sizes and the startup type unchanged.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class IncrementalEncoderBlock extends AbstractMotionSpeedMonitorBlock {

	 /**
	  * Private here, unlike several sibling variants, so the ID is only reachable through
	  * getPhysicalModuleID.
	  */
	 static private short moduleId 		= (short) 0xC4;
	 static private int inputSize 		=  10 ;  
	 static private int outputSize 		=  4 ;
	 static private String internalBlockName = "INCREMENTALENCODER";
	
	public IncrementalEncoderBlock(BlockWorkspace bm, byte tslot, int id) {
		super(bm, tslot, id);
	}
	
	public IncrementalEncoderBlock(byte tslot, int id) {
		super(tslot, id);
	}
	
	public IncrementalEncoderBlock(BlockWorkspace bm, byte[] bArray, byte[] sArray) {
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
		
		// Builds the copy from the arrays and hands it with the workspace to
		// createGenericSpeedMonitorMxpElement, whose result is returned.
		IncrementalEncoderBlock b = new IncrementalEncoderBlock(bm, bArray, sArray);
		return createGenericSpeedMonitorMxpElement(b, bm);
		
	}
}
