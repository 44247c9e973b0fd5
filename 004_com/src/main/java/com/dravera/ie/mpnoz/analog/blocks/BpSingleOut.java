/*
 * Describes a BipolarBlock kind with module ID 101, 5 physical input positions, 2 physical output
 * positions, single output and no feedback. Its three constructors forward unchanged to
 * BipolarBlock, and every other method returns a fixed value except cloneBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class BpSingleOut extends BipolarBlock {


	private static final long serialVersionUID = 1732191082829953597L;
	/**
	 * 100+1 gives 101; the field is static, so every instance reports the same ID.
	 */
	private static short moduleId = 100+1;
	private static int inputSize = 5; 
	private static int outputSize = 2;
	private static String blockName = "BPOUT_MB1";
	

	public BpSingleOut(byte address, int slot, List<String> params) {
		super(address, slot, params);
	}

	public BpSingleOut(BlockWorkspace workspace, byte[] tableData, byte[] ioData) {
		super(workspace, tableData, ioData);
	};
	
	public BpSingleOut(BlockWorkspace workspace, byte address, int slot, List<String> params) {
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
		BpSingleOut b = new BpSingleOut(workspace, tableData, ioData);
		return createGenericOutputBlock(b, workspace);
	}

	/**
	 * Returning false here, together with the output size of 2, sets this block apart from
	 * BpDualOut, which answers true with an output size of 4.
	 */
	@Override
	public boolean isDoubleOut() {
		return false;
	}

	@Override
	public boolean withFeedback() {
		return false;
	}

}
