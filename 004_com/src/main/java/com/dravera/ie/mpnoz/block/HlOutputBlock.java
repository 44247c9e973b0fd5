/*
 * Single-output variant on SemiconductorBlockAltBase with two physical inputs and two physical
 * outputs. isDoubleOut, withFeedback and withRedundantDivers all return false. The feedback and
 * double-output variants in this package differ from it in these sizes, flags, module ID and name.
 * cloneBlock recreates an instance from table and tag bytes and passes it to
 * createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks2.SemiconductorBlockAltBase;

import java.util.List;

public class HlOutputBlock extends SemiconductorBlockAltBase {

	private static final long serialVersionUID = 9097847804562743524L;
	private static short physicalModuleId = 0x6650;
	private static int physicalInputSize = 2;
	private static int physicalOutputSize = 2;
	private static String internalBlockName = "HLOUT-MB0";

	public HlOutputBlock(final byte id, final int position, final List<String> namesOfInputsAndOutputs) {
		super(id, position, namesOfInputsAndOutputs);
	}

	public HlOutputBlock(final BlockWorkspace blockWorkspace, final byte[] tableBlockBytes, final byte[] tagBytes) {
		super(blockWorkspace, tableBlockBytes, tagBytes);
	}	

	public HlOutputBlock(final BlockWorkspace blockWorkspace, final byte id, final int position,
			final List<String> namesOfInputsAndOutputs) {
		super(blockWorkspace, id, position, namesOfInputsAndOutputs);
	}

	@Override
	public boolean withFeedback() {
		return false;
	}

	@Override
	public boolean withRedundantDivers() {
		return false;
	}

	/**
	 * Unlike the sibling variants, this override is protected. Only code in the same package or in
	 * subclasses can call it.
	 */
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		return createGenericOutputBlock(new HlOutputBlock(blockWorkspace, tableBlockBytes, tagBytes), blockWorkspace);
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

	@Override
	public boolean isDoubleOut() {
		return false;
	}

}
