/*
 * Output block variant on RelayBlock with two physical inputs and four outputs. It reports a
 * double output without feedback or redundant diverse drivers. RedundantDiverseBlock extends it
 * and keeps the module ID, sizes and flags. That subclass overrides only the name, cloneBlock and
 * the redundant diverse flag.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class RedundantOutputBlock extends RelayBlock {

	private static short physicalModuleId = 0x6656;

	private static int physicalInputSize = 2;

	/**
	 * Protected and static, unlike the private siblings, so subclasses and the package can read it
	 * directly. Any write changes it for every instance of this class and of
	 * RedundantDiverseBlock.
	 */
	protected static int physicalOutputSize = 4;

	private static String internalBlockName = "RLDOUT-REDUNDANT-OUTPUT_MB0";

	public RedundantOutputBlock(BlockWorkspace blockWorkspace, byte id, int position,
			List<String> namesOfInputsAndOutputs) {
		super(blockWorkspace, id, position, namesOfInputsAndOutputs);
	}

	public RedundantOutputBlock(byte id, int position, List<String> namesOfInputsAndOutputs) {
		super(id, position, namesOfInputsAndOutputs);
	}

	public RedundantOutputBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		super(blockWorkspace, tableBlockBytes, tagBytes);
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableBlockBytes, byte[] tagBytes) {
		// Constructs this exact class, which is why each subclass must override cloneBlock to keep
		// its own type in copies.
		return createGenericOutputBlock(new RedundantOutputBlock(blockWorkspace, tableBlockBytes, tagBytes), blockWorkspace);
	}

	@Override
	public boolean withRedundantDivers() {
		return false;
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
	public boolean withFeedback() {
		return false;
	}

	@Override
	public boolean isDoubleOut() {
		return true;
	}
}
