/*
 * Safety-mat variant with a startup test: module ID 0x23, 2 inputs and 3 outputs. hasStartupTest
 * is true and hasReset is false, the reverse of SafetyMatBlockWithReset, and the reset type and
 * the switch type are inherited from SafetyMatBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyMatBlockWithStartupTest extends SafetyMatBlock {
	private static final long serialVersionUID = -322541478574414878L;
	private static short moduleId = 0x23;
	private static int inputSize = 2;
	private static int outputSize = 3;
	private static String internalBlockName = "SafetyMatBlockT";

	public SafetyMatBlockWithStartupTest(BlockWorkspace bm, byte N2, byte N4,
			byte tslot, int id, List<String> names) {
		super(bm, N2, N4, tslot, id, names);
	}

	/**
	 * Its argument order differs from the workspace constructor: tslot precedes N2 and N4.
	 */
	public SafetyMatBlockWithStartupTest(byte tslot, byte N2, byte N4, int id,
			List<String> names) {
		super(tslot, N2, N4, id, names);
	}

	public SafetyMatBlockWithStartupTest(BlockWorkspace bm, final byte[] bArray,
			final byte[] sArray) {
		super(bm, bArray, sArray);
	}

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm, final byte[] bArray,
			final byte[] sArray) {

		// Builds the copy from the arrays and returns the element that createGenericSafetyMatBlock
		// produces.
		SafetyMatBlockWithStartupTest b = new SafetyMatBlockWithStartupTest(bm, bArray, sArray);
		return createGenericSafetyMatBlock(b, bm);

	}

	@Override
	public boolean hasReset() {
		return false;
	}

	@Override
	public boolean hasStartupTest() {
		// True only for this variant among the three safety-mat classes.
		return true;
	}
}
