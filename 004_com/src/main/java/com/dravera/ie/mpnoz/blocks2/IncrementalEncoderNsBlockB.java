/*
 * Defines a speed-monitor block variant by constants: module ID 0xC5, 11 inputs, 4 outputs and
 * MANUAL_NS startup. IncrementalEncoderProximityNsBlock extends this class rather than
 * IncrementalEncoderNsBlock, so it inherits this ID.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class IncrementalEncoderNsBlockB extends AbstractMotionSpeedMonitorBlock {

	 /**
	  * Private, so the ID is only reachable through getPhysicalModuleID, which subclasses inherit.
	  */
	 static private short moduleId 		= (short) 0xC5;
	 static private int inputSize 		=  11 ;  
	 static private int outputSize 		=  4 ;
	 static private String internalBlockName = "INCREMENTALENCODER-NS";

	
	public IncrementalEncoderNsBlockB(BlockWorkspace bm, byte tslot, int id) {
		super(bm, tslot, id);
	}
	
	public IncrementalEncoderNsBlockB(byte tslot, int id) {
		super(tslot, id);
	}
	
	public IncrementalEncoderNsBlockB(BlockWorkspace bm, byte[] bArray, byte[] sArray) {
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
		
		// Rebuilds an instance from the arrays and returns whatever
		// createGenericSpeedMonitorMxpElement makes of it.
		IncrementalEncoderNsBlockB b = new IncrementalEncoderNsBlockB(bm, bArray, sArray);
		return createGenericSpeedMonitorMxpElement(b, bm);
		
	}
}
