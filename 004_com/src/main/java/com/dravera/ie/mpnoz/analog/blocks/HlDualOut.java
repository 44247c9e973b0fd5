/*
 * Describes a SemiconductorBlock kind with module ID 75, 5 physical input positions, 4 physical
 * output positions, double output, no feedback and withRedundantDivers false. The constructors
 * forward unchanged to SemiconductorBlock, and cloneBlock rebuilds a copy from raw table and IO
 * bytes before handing it and the workspace to createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class HlDualOut extends SemiconductorBlock {


	private static final long serialVersionUID = -5583392360315271374L;
	private static short moduleId = 75;
	private static int inputSize = 5; 
	private static int outputSize = 4;	
	private static String blockName = "HLDOUT_MB1";

	public HlDualOut(byte address, int slot, List<String> params) {
		super(address, slot, params);
	}

	public HlDualOut(BlockWorkspace workspace, byte[] tableData, byte[] ioData) {
		super(workspace, tableData, ioData);
	}

	public HlDualOut(BlockWorkspace w, byte address, int slot, List<String> params) {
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
		HlDualOut b = new HlDualOut(workspace, tableData, ioData);
		return createGenericOutputBlock(b, workspace);
	}

	@Override
	public boolean isDoubleOut() {
		return true;
	}

	@Override
	public boolean withFeedback() {
		return false;
	}

	/**
	 * The SemiconductorBlock kinds override this method while the BipolarBlock kinds shown do not;
	 * every semiconductor variant in these files returns false.
	 */
	@Override
	public boolean withRedundantDivers() {
		return false;
	}

}
