/*
 * Output block variant on SemiconductorBlockAltBase that reports a double output without feedback
 * or redundant diverse drivers. Its fixed sizes give two physical inputs and four physical
 * outputs, twice the outputs of HlOutputBlock. cloneBlock builds a new instance from table and tag
 * bytes through the byte-array constructor and passes it to createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks2.SemiconductorBlockAltBase;

import java.util.List;

public class HlDoubleOutputBlock extends SemiconductorBlockAltBase {

	private static final long serialVersionUID = -1628980146840679052L;

	private static short physicalModuleId = 0x6652;

	private static int physicalInputSize = 2;

	/**
	 * Four physical outputs go with isDoubleOut returning true; the non-double variants in this
	 * package use two.
	 */
	private static int physicalOutputSize = 4;

	private static String internalBlockName = "HLDOUT_MB0";

	public HlDoubleOutputBlock(final byte id, final int position, final List<String> namesOfInputsAndOutputs) {
		super(id, position, namesOfInputsAndOutputs);
	}

	public HlDoubleOutputBlock(final BlockWorkspace blockWorkspace, final byte[] tableBlockBytes,
			final byte[] tagBytes) {
		super(blockWorkspace, tableBlockBytes, tagBytes);
	}

	public HlDoubleOutputBlock(final BlockWorkspace blockWorkspace, final byte id, final int position,
			final List<String> namesOfInputsAndOutputs) {
		super(blockWorkspace, id, position, namesOfInputsAndOutputs);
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
	public TableBlock2 cloneBlock(final BlockWorkspace blockWorkspace, final byte[] tableBlockBytes,
			final byte[] tagBytes) {
		// Constructs this class rather than the superclass, so a cloned block still reports
		// isDoubleOut as true.
		return createGenericOutputBlock(new HlDoubleOutputBlock(blockWorkspace, tableBlockBytes, tagBytes),
				blockWorkspace);
	}

	@Override
	public boolean isDoubleOut() {
		return true;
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
