package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks2.MutingBlockBase;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern;

/**
 * The Class MutingBlock.
 */
public abstract class MutingBlock extends MutingBlockBase {

	/** The Constant MUTING_OUTPUT_INDEX. */
	private static final int MUTING_OUTPUT_INDEX = 5;

	/** The Constant MUTING_INPUT_INDEX. */
	private static final int MUTING_INPUT_INDEX = 9;

	/** The Constant MUTING_TIMER_INDEX. */
	protected static final int MUTING_TIMER_INDEX = 23;

	/** The Constant MUTING_FLAGS_INDEX. */
	protected static final int MUTING_FLAGS_INDEX = 27;

	/** The Constant MUTING_STATE_INDEX. */
	protected static final int MUTING_STATE_INDEX = 19;

	/** The Constant MUTING_TIMER_COPY_INDEX. */
	protected static final int MUTING_TIMER_COPY_INDEX = 23;


	/**
	 * Instantiates a new muting block.
	 *
	 * @param workspace the workspace
	 * @param tMuteTimerValue the t mute timer value
	 * @param code the tag code
	 * @param xAddress the x address
	 */
	protected MutingBlock(BlockWorkspace workspace,
			int tMuteTimerValue, byte code, int xAddress) {
		// The timer is set after super, so it replaces any timer value the base constructor left
		// in place.
		super(workspace, code, xAddress);
		setTMuteTimerValue(tMuteTimerValue);
	}

	/**
	 * Instantiates a new muting block.
	 *
	 * @param tMuteTimerValue the t mute timer value
	 * @param code the tag code
	 * @param xAddress the x address
	 */
	protected MutingBlock(int tMuteTimerValue, byte code,
			int xAddress) {
		super(code, xAddress);
		setTMuteTimerValue(tMuteTimerValue);
	}

	/**
	 * Instantiates a new muting block.
	 *
	 * @param code the tag code
	 * @param idBlock the id block
	 */
	protected MutingBlock(byte code, int idBlock) {
		// Constructors without a timer argument leave the mute timer as the base sets it.
		super(code, idBlock);
	}

	/**
	 * Instantiates a new muting block.
	 *
	 * @param workspace the workspace
	 * @param code the tag code
	 * @param idBlock the id block
	 */
	protected MutingBlock(BlockWorkspace workspace, byte code,
			int idBlock) {
		super(workspace, code, idBlock);
	}

	/**
	 * Instantiates a new muting block.
	 *
	 * @param workspace the workspace
	 * @param mbBytes the mb bytes
	 * @param udtBytes the udt bytes
	 */
	protected MutingBlock(BlockWorkspace workspace, byte[] mbBytes,
			byte[] udtBytes) {
		super(workspace, mbBytes, udtBytes);
	}

	/**
	 * Gets the muting block type.
	 *
	 * @return the muting block type
	 */
	@Override
	public abstract MutingPattern getMutingBlockType();

	/**
	 * Sets the timer value for the synchronisation timer t_syn.
	 *
	 * @param syncTimerValue the synchronisation timer value
	 * @return true, if successful
	 */
	@Override
	public abstract boolean setTSyncTimerValue(int syncTimerValue);

	/**
	 * Gets the timer value for the synchronisation timer t_syn.
	 *
	 * @return the timer value
	 */
	@Override
	public abstract int getTSyncTimerValue();

	/**
	 * Disable muting active.
	 */
	@Override
	public void disableMutingActive() {

		// Writes CODE_ARRAY_01 into the muting output as its low and high bytes.
		// isMutingActiveEnabled treats exactly this code as disabled.
		setByteOutput(mutingOutputIndex, BlockCodes.CODE_ARRAY_01[0], BlockCodes.CODE_ARRAY_01[1]);
	}

	/**
	 * Checks if is muting active enabled.
	 *
	 * @return true, if is muting active enabled
	 */
	@Override
	public boolean isMutingActiveEnabled() {
		byte[] outputCode = getByteOutput(mutingOutputIndex);
		// Any other output code counts as enabled. Enabling therefore needs no dedicated value,
		// only one that differs from CODE_ARRAY_01.
		if (ByteStreamUtils.bytesEqualNullSafe(outputCode, BlockCodes.CODE_ARRAY_01)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Checks if is mb 1plus block.
	 *
	 * @return true, if is mb 1plus block
	 */
	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}

	/**
	 * Gets the start index of inputs mb1.
	 *
	 * @return the start index of inputs mb1
	 */
	@Override
	public int getStartIndexOfInputsMb1() {
		// Stream layout: outputs from byte 5, inputs from 9, state at 19, timer at 23, and flags
		// at 27.
		return MUTING_INPUT_INDEX;
	}

	/**
	 * Gets the start index of outputs mb1.
	 *
	 * @return the start index of outputs mb1
	 */
	@Override
	public int getStartIndexOfOutputsMb1() {
		return MUTING_OUTPUT_INDEX;
	}

}
