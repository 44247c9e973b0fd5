/*
 * Singleton factory for muting blocks. Its constructor fills the inherited _blocks table with
 * eight templates: three from blocks2, one from the block package and four from analog.blocks.
 * createSensorModuleMutingBlock turns the two start-up times from seconds into whole milliseconds.
 * It builds a MutingBlock for the four muting types and returns null for any other type.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.analog.blocks.LMutingBlock;
import com.dravera.ie.mpnoz.block.MutingBlockLMuting;

/**
 * Factory class for sensor module based safety blocks of type:<br>
 * <ul>
 * <li>MUTING_BLOCK_PARALLEL
 * <li>MUTING_BLOCK_SEQUENTIAL
 * <li>MUTING_BLOCK_CROSS
 * <li>MUTING_BLOCK_LMUTING
 * </ul>
 */
public class MutingBlockFactory extends AbstractBlock {

	private static MutingBlockFactory instance;

	/**
	 * Creates a factory object singleton
	 */
	public static MutingBlockFactory getInstance() {
		if (instance == null) {
			instance = new MutingBlockFactory();
		}
		return instance;
	}

	/**
	 * Public, so direct calls create instances apart from the cached singleton, and each call
	 * rebuilds all eight templates.
	 */
	public MutingBlockFactory() {
		// MUTING_BLOCK_LMUTING,MUTING_BLOCK_PARALLEL,MUTING_BLOCK_SEQUENTIAL,MUTING_BLOCK_CROSS
        this._blocks = new BlockStream[]{
                new com.dravera.ie.mpnoz.blocks2.MutingBlockParallel(DefaultBlocks.getBlockManager(), 0, 0,
						(byte) -1, -1),
                new com.dravera.ie.mpnoz.blocks2.MutingBlockSequential(DefaultBlocks.getBlockManager(), 0, 0,
						(byte) -1, -1),
                new com.dravera.ie.mpnoz.blocks2.MutingBlockCross(DefaultBlocks.getBlockManager(), 0, 0,
						(byte) -1, -1),
                new MutingBlockLMuting(DefaultBlocks.getBlockManager(), 0, 0, 0,
						(byte) -1, -1),
                new com.dravera.ie.mpnoz.analog.blocks.ParallelMutingBlock(DefaultBlocks.getBlockManager(), 0, 0,
						(byte) -1, -1),
                new com.dravera.ie.mpnoz.analog.blocks.SequentialMutingBlock(DefaultBlocks.getBlockManager(), 0, 0,
						(byte) -1, -1),
                new com.dravera.ie.mpnoz.analog.blocks.CrossMutingBlock(DefaultBlocks.getBlockManager(), 0, 0,
						(byte) -1, -1),
                new LMutingBlock(DefaultBlocks.getBlockManager(), 0, 0, 0,
						(byte) -1, -1)
        };
	}

	public MutingBlock createSensorModuleMutingBlock(SafetyBlockType blockType, int blockAddr, int moduleVersion,
			short startupMutingTimeSec, double startupDelaySec, boolean withFilterTime) {
		// A short times 1000 is int arithmetic, so even 32767 s gives 32767000 without overflow;
		// for example, 5 s becomes 5000.
		double startupMutingTimeMsec = 1000 * startupMutingTimeSec;
		int toWriteStartupTimeMs = Double.valueOf(startupMutingTimeMsec).intValue();

		double startupDelayMsec = 1000 * startupDelaySec;
		// intValue truncates toward zero, so 0.25 s gives 250 but 0.0015 s gives 1 ms. NaN gives
		// 0, and values above the int range clamp to Integer.MAX_VALUE.
		int toWriteDelayTimeMs = Double.valueOf(startupDelayMsec).intValue();

		switch (blockType) {
		case MUTING_BLOCK_PARALLEL:
		case MUTING_BLOCK_SEQUENTIAL:
		case MUTING_BLOCK_CROSS:
		case MUTING_BLOCK_LMUTING:
			// withFilterTime is passed to withMutingActive. Both times are computed before the
			// switch, so they are also worked out for types that then return null.
			return MutingBlock
					.createMutingBlock(blockType, blockAddr, moduleVersion, toWriteStartupTimeMs, toWriteDelayTimeMs)
					.withMutingActive(withFilterTime).build();
		default:
			return null;
		}
	}

}
