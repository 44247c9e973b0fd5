/*
 * Describes an output block type built on SemiconductorBlockBase rather than the bipolar base. It
 * returns module ID 82, one physical input, two physical outputs and the name "HLDOUT".
 * isDoubleOut returns true, and withFeedback and withRedundantDivers return false. Constructors
 * only forward to the base class, and cloneBlock decodes a new instance from bytes and
 * identification before passing it through createGenericOutputBlock.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class HldOutBlock extends SemiconductorBlockBase {

	private static final long serialVersionUID = -5218866518547979412L;
	private static short PHYSICAL_MODULE_ID = 82;
	private static int physicalInputSize = 1;
	/**
	 * Two outputs go with isDoubleOut returning true, the same size pattern as BpdOutBlock under a
	 * different base class and module ID.
	 */
	private static int physicalOutputSize = 2;
	private static String INTERNAL_BLOCK_NAME = "HLDOUT";

	public HldOutBlock(byte x, int y, List<String> input) {
		super(x, y, input);
	}

	public HldOutBlock(BlockWorkspace blockManager, byte x, int y, List<String> input) {
		super(blockManager, x, y, input);
	}

	public HldOutBlock(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
		super(blockManager, bytes, identification);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
		// The clone uses the same createGenericOutputBlock call as the bipolar blocks, so that
		// helper is reached through both base classes.
		return createGenericOutputBlock(new HldOutBlock(blockManager, bytes, identification), blockManager);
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
		return false;
	}

	@Override
	public boolean withRedundantDivers() {
		return false;
	}
}
