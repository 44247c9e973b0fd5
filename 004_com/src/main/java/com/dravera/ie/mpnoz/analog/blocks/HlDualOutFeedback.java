/*
 * Describes a SemiconductorBlock kind with module ID 77, 7 physical input positions, 4 physical
 * output positions, double output with feedback, and withRedundantDivers false.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class HlDualOutFeedback extends SemiconductorBlock {


	/**
	 * Distinct from HlDualOut's 75 and HlSingleOutFeedback's 76; every block kind in these files
	 * has its own ID.
	 */
	private static short moduleId 		= 77;
	private static int inputSize 		= 7; 
	private static int outputSize 	= 4;	
	private static String blockName = "HLDOUT-FB_MB1";

	/**
	 * cloneBlock builds its copies through this raw-data constructor, so changing its parameters
	 * or what the superclass reads from tableData changes every copy.
	 */
	public HlDualOutFeedback(BlockWorkspace workspace, byte[] tableData, byte[] ioData) {
		super(workspace, tableData, ioData);
	}

	public HlDualOutFeedback(byte address, int slot, List<String> params) {
		super(address, slot, params);
	}

	public HlDualOutFeedback(BlockWorkspace w,byte address, int slot, List<String> params) {
		super(w,address, slot, params);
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
		return blockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace,byte[] tableData, byte[] ioData) {
		HlDualOutFeedback b = new HlDualOutFeedback(workspace, tableData, ioData);
		return createGenericOutputBlock(b, workspace);
	}
	
	@Override
	public boolean isDoubleOut() {
		return true;
	}

	@Override
	public boolean withFeedback() {
		return true;
	}

	@Override
	public boolean withRedundantDivers() {
		return false;
	}

}
