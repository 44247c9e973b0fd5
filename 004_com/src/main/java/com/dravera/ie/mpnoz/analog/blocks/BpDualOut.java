/*
 * Supplies the fixed answers that describe one kind of BipolarBlock: module ID 102, 5 physical
 * input positions, 4 physical output positions, an internal name, double output and no feedback.
 * All three constructors pass their arguments straight to BipolarBlock, so any parsing or checking
 * of them happens there.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class BpDualOut extends BipolarBlock {


	private static final long serialVersionUID = -3419442420861715607L;

	private static short moduleId = 100+2;
	private static int inputSize = 5; 
	private static int outputSize = 4;	
	private static String blockName = "BPDOUT_MB1";

	public BpDualOut(byte address, int slot, List<String> params) {
		super(address, slot, params);
	}

	public BpDualOut(BlockWorkspace workspace, byte[] tableData, byte[] ioData) {
		super(workspace, tableData, ioData);
	};
	
	public BpDualOut(BlockWorkspace workspace, byte address, int slot, List<String> params) {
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
		// Builds the copy with the raw-data constructor so its state comes from tableData and
		// ioData, then passes it with the workspace to createGenericOutputBlock and returns that
		// result.
		BpDualOut b = new BpDualOut(workspace, tableData, ioData);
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


}
