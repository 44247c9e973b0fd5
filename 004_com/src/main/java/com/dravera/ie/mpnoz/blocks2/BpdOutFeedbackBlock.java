/*
 * Describes the block type that combines the double output and feedback variants. It has module ID
 * 96, the name "BPDOUT-FB", two physical inputs and two outputs. isDoubleOut and withFeedback
 * return true, and withRedundantDivers returns false. Constructors forward to BipolarBlockBase,
 * and cloneBlock rebuilds a decoded instance through createGenericOutputBlock in the given
 * workspace.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class BpdOutFeedbackBlock extends BipolarBlockBase {

	private static short PHYSICAL_MODULE_ID = 96;
	/**
	 * Both sizes are 2, the largest of the bipolar blocks shown: the extra input goes with
	 * feedback and the extra output goes with the double output.
	 */
	private static int physicalInputSize = 2;
	private static int physicalOutputSize = 2;
	private static String INTERNAL_BLOCK_NAME = "BPDOUT-FB";

	public BpdOutFeedbackBlock(byte x, int y, List<String> input) {
		super(x, y, input);
	}

	public BpdOutFeedbackBlock(BlockWorkspace blockManager, byte x, int y, List<String> input) {
		super(blockManager, x, y, input);
	}

	public BpdOutFeedbackBlock(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
		super(blockManager, bytes, identification);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
		// The bytes and identification are the only inputs to the copy; no field of this instance
		// is read.
		return createGenericOutputBlock(new BpdOutFeedbackBlock(blockManager, bytes, identification), blockManager);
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
