/*
 * Defines one speed-monitor block variant through fixed constants: module ID 0xC1, 10 inputs, 4
 * outputs, an internal name and AUTOMATIC_AS startup. The overrides return these constants to
 * AbstractMotionSpeedMonitorBlock, which holds the shared behaviour.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class IncrementalEncoderAsBlock extends AbstractMotionSpeedMonitorBlock {

	 /**
	  * Public and static, so other code can read this variant's ID without an instance, and every
	  * instance shares the one value.
	  */
	 static public short moduleId 		= (short) 0xC1;
	 static private int inputSize 		=  10 ;  
	 static private int outputSize 		=  4 ;
	 static private String internalBlockName = "INCREMENTALENCODER-AS";

	
	public IncrementalEncoderAsBlock(BlockWorkspace bm, byte tslot, int id) {
		super(bm, tslot, id);
	}
	
	public IncrementalEncoderAsBlock(byte tslot, int id) {
		super(tslot, id);
	}
	
	public IncrementalEncoderAsBlock(BlockWorkspace bm, byte[] bArray, byte[] sArray) {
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
		
		// Rebuilds a fresh instance from the two byte arrays; the caller gets whatever
		// createGenericSpeedMonitorMxpElement returns for that instance and the workspace.
		IncrementalEncoderAsBlock b = new IncrementalEncoderAsBlock(bm, bArray, sArray);
		return createGenericSpeedMonitorMxpElement(b, bm);
		
	}
	
}
