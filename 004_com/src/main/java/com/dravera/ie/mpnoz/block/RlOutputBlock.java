/*
 * Basic RelayBlock variant with two physical inputs and two outputs. isDoubleOut, withFeedback and
 * withRedundantDivers all return false. RlOutputFeedbackBlock differs by two extra inputs and
 * feedback, and the redundant RelayBlock variants double the outputs to four. cloneBlock recreates
 * an instance from table and tag bytes and passes it to createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class RlOutputBlock extends RelayBlock {

	/**
	 * Static and not final, so the ID is shared by all instances and read fresh by each
	 * getPhysicalModuleID call.
	 */
	private static short physicalModuleId = 0x6654;

	private static int physicalInputSize = 2;

	private static int physicalOutputSize = 2;

	private static String internalBlockName = "RLOUT";

	public RlOutputBlock(byte id, int position, List<String> namesOfInputsAndOutputs) {
		super(id, position, namesOfInputsAndOutputs);
	}
	
	public RlOutputBlock(BlockWorkspace blockWorkspace, byte id, int position, List<String> namesOfInputsAndOutputs) {
		super(blockWorkspace, id, position, namesOfInputsAndOutputs);
	}	

	public RlOutputBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		super(blockWorkspace, tableBlockBytes, tagBytes);
	}	

	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		// Uses the byte-array constructor, so the copy's state comes from tableBlockBytes and
		// tagBytes rather than from this instance's fields.
		return createGenericOutputBlock(new RlOutputBlock(blockWorkspace, tableBlockBytes, tagBytes), blockWorkspace);
	}

	@Override
	public boolean isDoubleOut() {
		return false;
	}

	@Override
	public boolean withFeedback() {
		return false;
	}

	@Override
	public boolean withRedundantDivers() {
		return false;
	}

}
