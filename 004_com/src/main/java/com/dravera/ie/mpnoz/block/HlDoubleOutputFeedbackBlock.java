/*
 * Double-output variant on SemiconductorBlockAltBase with feedback. isDoubleOut and withFeedback
 * return true, and withRedundantDivers returns false. Compared with HlDoubleOutputBlock, the
 * physical input size grows from two to four, while the outputs stay at four. cloneBlock recreates
 * an instance from table and tag bytes and passes it to createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks2.SemiconductorBlockAltBase;

import java.util.List;

public class HlDoubleOutputFeedbackBlock extends SemiconductorBlockAltBase {

	private static short physicalModuleId = 0x6653;

	/**
	 * Four inputs instead of two, in step with withFeedback returning true. The same two-input
	 * step separates HlOutputBlock from HlOutputFeedbackBlock.
	 */
	private static int physicalInputSize = 4;

	private static int physicalOutputSize = 4;

	private static String internalBlockName = "HLDOUT-FB_MB0";

	public HlDoubleOutputFeedbackBlock(final BlockWorkspace blockWorkspace, final byte[] tableBlockBytes,
			final byte[] tagBytes) {
		super(blockWorkspace, tableBlockBytes, tagBytes);
	}

	public HlDoubleOutputFeedbackBlock(final byte id, final int position, final List<String> namesOfInputsAndOutputs) {
		super(id, position, namesOfInputsAndOutputs);
	}

	public HlDoubleOutputFeedbackBlock(final BlockWorkspace blockWorkspace, final byte id, final int position,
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
		// Constructs this class so the copy keeps both the feedback and the double-output flags.
		return createGenericOutputBlock(new HlDoubleOutputFeedbackBlock(blockWorkspace, tableBlockBytes, tagBytes),
				blockWorkspace);
	}

	@Override
	public boolean isDoubleOut() {
		return true;
	}

	@Override
	public boolean withFeedback() {
		return true;
	}

	@Override
	public boolean withRedundantDivers() {
		return false;
	}

}
