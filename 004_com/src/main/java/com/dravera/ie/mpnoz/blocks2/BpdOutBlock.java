/*
 * Describes the double bipolar output block type. It has module ID 95, the name "BPDOUT", one
 * physical input and two physical outputs. isDoubleOut returns true, while the feedback and
 * redundant-driver flags are false. State lives in BipolarBlockBase, reached through the
 * forwarding constructors. cloneBlock decodes bytes and identification into a new instance and
 * lets createGenericOutputBlock produce the copy.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class BpdOutBlock extends BipolarBlockBase {

	private static short PHYSICAL_MODULE_ID = 95;
	private static int physicalInputSize = 1;
	/**
	 * Two outputs match isDoubleOut returning true; BpOutBlock has one output and returns false
	 * there.
	 */
	private static int physicalOutputSize = 2;
	private static String INTERNAL_BLOCK_NAME = "BPDOUT";

	public BpdOutBlock(byte x, int y, List<String> input) {
		super(x, y, input);
	}

	public BpdOutBlock(BlockWorkspace blockManager, byte x, int y, List<String> input) {
		super(blockManager, x, y, input);
	}

	public BpdOutBlock(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
		super(blockManager, bytes, identification);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
		// Decoding happens in the byte-array constructor, so the copy carries whatever state the
		// bytes encode.
		return createGenericOutputBlock(new BpdOutBlock(blockManager, bytes, identification), blockManager);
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
