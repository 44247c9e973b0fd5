/*
 * Describes a BipolarBlock kind with module ID 103, 7 physical input positions, 2 physical output
 * positions, single output and feedback. The constructors forward to BipolarBlock, and cloneBlock
 * builds a copy from raw table and IO bytes before passing it with the workspace to
 * createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class BpSingleOutFeedback extends BipolarBlock {


	private static short moduleId = 103;
	/**
	 * Seven input positions here against the 5 of BpSingleOut, which reports no feedback.
	 */
	private static int inputSize = 7; 
	private static int outputSize = 2;
	private static String blockName = "BPOUT-FB_MB1";
	

	public BpSingleOutFeedback(byte address, int slot, List<String> params) {
		super(address, slot, params);
	}

	public BpSingleOutFeedback(BlockWorkspace workspace, byte[] tableData, byte[] ioData) {
		super(workspace, tableData, ioData);
	};
	
	public BpSingleOutFeedback(BlockWorkspace workspace, byte address, int slot, List<String> params) {
		super(workspace, address, slot, params);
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
		BpSingleOutFeedback b = new BpSingleOutFeedback(workspace, tableData, ioData);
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

}
