/*
 * Describes the feedback variant of the single bipolar output. It has module ID 94, the name
 * "BPOUT-FB", two physical inputs and one output, and withFeedback returns true. isDoubleOut and
 * withRedundantDivers stay false. Constructors forward unchanged to BipolarBlockBase, and
 * cloneBlock decodes a new instance from bytes and identification before passing it through
 * createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class BpOutFeedbackBlock extends BipolarBlockBase {

	private static short PHYSICAL_MODULE_ID = 94;
	/**
	 * Two inputs here against one in BpOutBlock; this and the withFeedback flag are the only
	 * differences between the two classes apart from ID and name.
	 */
	private static int physicalInputSize = 2;
	private static int physicalOutputSize = 1;
	private static String INTERNAL_BLOCK_NAME = "BPOUT-FB";

	public BpOutFeedbackBlock(byte x, int y, List<String> input) {
		super(x, y, input);
	}

	public BpOutFeedbackBlock(BlockWorkspace blockManager, byte x, int y, List<String> input) {
		super(blockManager, x, y, input);
	}

	public BpOutFeedbackBlock(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
		super(blockManager, bytes, identification);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
		// Same clone path as the other bipolar blocks, so a change to createGenericOutputBlock
		// affects all of them at once.
		return createGenericOutputBlock(new BpOutFeedbackBlock(blockManager, bytes, identification), blockManager);
	}

	@Override
	public short getPhysicalModuleID() {
		return PHYSICAL_MODULE_ID;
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
		return INTERNAL_BLOCK_NAME;
	}

	@Override
	public boolean isDoubleOut() {
		return false;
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
