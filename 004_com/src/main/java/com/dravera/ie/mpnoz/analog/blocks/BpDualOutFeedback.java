/*
 * Describes a BipolarBlock kind with module ID 104, 7 physical input positions, 4 physical output
 * positions, double output and feedback. Compared with BpDualOut, only the ID, the name, the two
 * extra input positions and withFeedback differ, and the constructors likewise pass their
 * arguments to BipolarBlock unchanged.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class BpDualOutFeedback extends BipolarBlock {


	private static final long serialVersionUID = -4616850759616301410L;
	private static short moduleId = 104;
	private static int inputSize = 7; 
	private static int outputSize = 4;
	private static String blockName = "BPDOUT-FB_MB1";
	

	public BpDualOutFeedback(byte address, int slot, List<String> params) {
		super(address, slot, params);
	}

	public BpDualOutFeedback(BlockWorkspace workspace, byte[] tableData, byte[] ioData) {
		super(workspace, tableData, ioData);
	};
	
	public BpDualOutFeedback(BlockWorkspace workspace, byte address, int slot, List<String> params) {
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
		// The copy is rebuilt from tableData and ioData rather than from this instance, and the
		// caller receives whatever createGenericOutputBlock returns for the given workspace.
		BpDualOutFeedback b = new BpDualOutFeedback(workspace, tableData, ioData);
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

}
