/*
 * Fixes the port layout of an intrusion block. It reports five inputs, one output, an input start
 * index of 7, an output start index of 5, and physical sizes of 14 and 2. It stores a tact count
 * in the single table byte at 0x11. Whether intrusion is allowed is kept as the connection pair on
 * input port 3: allowing writes CODE_ARRAY_00 there, and forbidding writes CODE_ARRAY_0M1.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks2.PressLightCurtainBlock;

import java.util.Arrays;

public abstract class IntrusionBlock extends PressLightCurtainBlock {

	private static final int NUM_INPUTS = 5;

	private static final int START_INDEX_OF_INPUTS = 7;

	private static final byte INTRUSION_INDEX = 3;
	
	private static final byte NUM_OF_TACTS_INDEX = 0x11;

	private static int physicalInputSize = 14;

	private static int physicalOutputSize = 2;

	public IntrusionBlock(BlockWorkspace blockManager, boolean autoAddMb1, int collectorID, byte poleType, int numTypes) {
		super(blockManager, autoAddMb1, collectorID, poleType, numTypes);
	}

	public IntrusionBlock(boolean autoAddMb1, int collectorID, byte poleType, int numTypes) {
		super(autoAddMb1, collectorID, poleType, numTypes);
	}

	public IntrusionBlock(BlockWorkspace blockManager, byte[] table2, byte[] table3) {
		super(blockManager, table2, table3);
	}

	@Override
	public boolean setIntrusionAllowed(boolean value) {
		if (value) {
			setByteInput(INTRUSION_INDEX, BlockCodes.CODE_ARRAY_00[0], BlockCodes.CODE_ARRAY_00[1]);
		} else {
			setByteInput(INTRUSION_INDEX, BlockCodes.CODE_ARRAY_0M1[0], BlockCodes.CODE_ARRAY_0M1[1]);
		}

		return true;
	}

	@Override
	public boolean isIntrusionAllowedEnabled() {
		byte[] bytes = getByteInput(INTRUSION_INDEX);
		// Any pair other than CODE_ARRAY_0M1 counts as enabled, so a value never written by
		// setIntrusionAllowed also reads as enabled.
		return !Arrays.equals(bytes, BlockCodes.CODE_ARRAY_0M1);
	}

	@Override
	public boolean setNumOfTacts(int numTacts) {
		// The cast keeps only the low 8 bits, so 300 is stored as 44; getNumOfTacts returns the
		// byte sign-extended, so a stored 200 comes back as -56.
		setTableByteStreamIndex(NUM_OF_TACTS_INDEX, (byte) numTacts);
		return true;
	}

	@Override
	public int getNumOfTacts() {
		return getTableByteStreamIndex(NUM_OF_TACTS_INDEX);
	}

	@Override
	public int getNumInputs() {
		return NUM_INPUTS;
	}

	@Override
	public int getNumOutputs() {
		return 1;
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
	public boolean isMB1PlusBlock() {
		return true;
	}

	@Override
	public int getStartIndexOfInputsMb1() {
		return START_INDEX_OF_INPUTS;
	}

	@Override
	public int getStartIndexOfOutputsMb1() {
		return 5;
	}
	
	
}
