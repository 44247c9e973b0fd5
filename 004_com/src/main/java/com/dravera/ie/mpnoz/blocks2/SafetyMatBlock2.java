/*
 * Safety-mat variant with module ID 0x22, 2 inputs and 3 outputs, with neither reset nor startup
 * test. It also fixes the reset type to AUTOMATIC_AS and the switch type to -1, which its two
 * sibling classes leave to SafetyMatBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyMatBlock2 extends SafetyMatBlock {
	private static short moduleId = 0x22;
	private static int inputSize = 2;
	private static int outputSize = 3;
	private static String internalBlockName = "SafetyMatBlock";

	public SafetyMatBlock2(BlockWorkspace bm, byte N2, byte N4, byte tslot,
			int id, List<String> names) {
		super(bm, N2, N4, tslot, id, names);
	}

	/**
	 * The parameter order is tslot, N2, N4 here but N2, N4, tslot in the workspace constructor;
	 * each passes its arguments to super in its own order.
	 */
	public SafetyMatBlock2(byte tslot, byte N2, byte N4, int id,
			List<String> names) {
		super(tslot, N2, N4, id, names);
	}

	public SafetyMatBlock2(BlockWorkspace bm, final byte[] bArray,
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
		// Rebuilds from the arrays and returns what createGenericSafetyMatBlock makes of the
		// instance and the workspace.
		SafetyMatBlock2 b = new SafetyMatBlock2(bm, bArray, sArray);
		return createGenericSafetyMatBlock(b, bm);
	}

	@Override
	public boolean hasReset() {
		return false;
	}

	@Override
	public boolean hasStartupTest() {
		return false;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public byte getSwitchType() {
		// Replaces the value SafetyMatBlock would return.
		return -1;
	}
}
