/*
 * Output block type on BipolarBlock that supplies only its fixed module ID, two physical inputs,
 * two physical outputs and internal name. Every other behaviour comes from BipolarBlock.
 * cloneBlock recreates an instance from table and tag bytes and passes it, with the workspace, to
 * createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class BpOutputBlock extends BipolarBlock {

	private static final long serialVersionUID = -1850268732632782651L;
	private static int physicalInputSize = 2;

	private static int physicalOutputSize = 2;

	/**
	 * Static and not final, so the ID is shared by all instances; getPhysicalModuleID reads it on
	 * each call.
	 */
	private static short physicalModuleId = 0x665D;

	private static String internalBlockName = "BPOUT_MB0";

	public BpOutputBlock(byte id, int position, List<String> namesOfInputsAndOutputs) {
		super(id, position, namesOfInputsAndOutputs);
	}

	public BpOutputBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		super(blockWorkspace, tableBlockBytes, tagBytes);
	}

	public BpOutputBlock(BlockWorkspace blockWorkspace, byte id, int position, List<String> namesOfInputsAndOutputs) {
		super(blockWorkspace, id, position, namesOfInputsAndOutputs);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		// Builds the copy as a BpOutputBlock, so the clone keeps this subclass type.
		return createGenericOutputBlock(new BpOutputBlock(blockWorkspace, tableBlockBytes, tagBytes), blockWorkspace);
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
	public short getPhysicalModuleID() {
		return physicalModuleId;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

}
