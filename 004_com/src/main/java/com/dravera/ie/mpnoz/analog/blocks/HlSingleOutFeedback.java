/*
 * Describes a SemiconductorBlock kind with module ID 76, 7 physical input positions, 2 physical
 * output positions, single output with feedback, and withRedundantDivers false. The constructors
 * only forward to SemiconductorBlock, and cloneBlock rebuilds a copy from raw table and IO bytes
 * before passing it with the workspace to createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class HlSingleOutFeedback extends SemiconductorBlock {


	private static short moduleId = 76;
	/**
	 * Seven input positions here, while HlSingleOut, which has no feedback, uses 5.
	 */
	private static int inputSize = 7; 
	private static int outputSize = 2;	
	private static String blockName = "HLOUT-FB_MB1";

	public HlSingleOutFeedback(byte address, int slot, List<String> params) {
		super(address, slot, params);

	}

	public HlSingleOutFeedback(BlockWorkspace workspace, byte[] tableData, byte[] ioData) {
		super(workspace, tableData, ioData);
	}

	public HlSingleOutFeedback(BlockWorkspace w,byte address, int slot, List<String> params) {
		super(w, address, slot, params);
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
		HlSingleOutFeedback b = new HlSingleOutFeedback(workspace, tableData, ioData);
		return createGenericOutputBlock(b, workspace);	
	}

	@Override
	public boolean isDoubleOut() {
		return false;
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
