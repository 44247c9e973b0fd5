/*
 * Describes the plain bipolar output block type. The instance methods return fixed values: module
 * ID 93, one physical input, one physical output and the name "BPOUT". The double-output, feedback
 * and redundant-driver flags are all false. The three constructors only forward to
 * BipolarBlockBase, which holds the block's state. cloneBlock rebuilds an instance from serialized
 * bytes and identification, then passes it with the workspace to createGenericOutputBlock, and
 * that result is the copy.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class BpOutBlock extends BipolarBlockBase {
	private static final long serialVersionUID = -5151179600098661218L;
	/**
	 * The sibling bipolar classes in this package use 94, 95 and 96, so these four types differ by
	 * this value and by the flag and size combinations below.
	 */
	private static short PHYSICAL_MODULE_ID = 93;
	private static int physicalInputSize = 1;
	private static int physicalOutputSize = 1;
	private static String INTERNAL_BLOCK_NAME = "BPOUT";

	public BpOutBlock(byte x, int y, List input) {
		super(x, y, input);
	}

	public BpOutBlock(BlockWorkspace blockManager, byte x, int y, List input) {
		super(blockManager, x, y, input);
	}

	public BpOutBlock(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
		super(blockManager, bytes, identification);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
		// The freshly decoded instance is handed on rather than returned, so the caller gets
		// whatever createGenericOutputBlock builds from it for the given workspace.
		return createGenericOutputBlock(new BpOutBlock(blockManager, bytes, identification), blockManager);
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
		return false;
	}

	@Override
	public boolean withRedundantDivers() {
		return false;
	}
}
