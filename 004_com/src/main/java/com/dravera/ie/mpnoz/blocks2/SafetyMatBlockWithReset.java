/*
 * Safety-mat variant with a reset: module ID 0x24, 3 inputs (one more than the other two mat
 * variants) and 3 outputs. hasReset is true and hasStartupTest is false, while the reset type and
 * the switch type stay as SafetyMatBlock returns them.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyMatBlockWithReset extends SafetyMatBlock {
	private static final long serialVersionUID = -4624857211926826035L;
	private static short moduleId = 0x24;
	private static int inputSize = 3;
	private static int outputSize = 3;
	private static String internalBlockName = "SafetyMatBlockS";

	public SafetyMatBlockWithReset(BlockWorkspace bm, byte N2, byte N4,
			byte tslot, int id, List<String> names) {
		super(bm, N2, N4, tslot, id, names);
	}

	/**
	 * Its tslot comes first here, while the workspace constructor takes N2 and N4 before tslot.
	 */
	public SafetyMatBlockWithReset(byte tslot, byte N2, byte N4, int id,
			List<String> names) {
		super(tslot, N2, N4, id, names);
	}

	public SafetyMatBlockWithReset(BlockWorkspace bm, final byte[] bArray,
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

		// Creates the copy from the byte arrays and returns createGenericSafetyMatBlock's result
		// for it.
		SafetyMatBlockWithReset b = new SafetyMatBlockWithReset(bm, bArray, sArray);
		return createGenericSafetyMatBlock(b, bm);

	}

	@Override
	public boolean hasReset() {
		// Fixed at true for this variant, unlike SafetyMatBlock2.
		return true;
	}

	@Override
	public boolean hasStartupTest() {
		return false;
	}
}
