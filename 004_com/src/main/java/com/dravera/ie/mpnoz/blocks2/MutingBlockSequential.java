/*
 * Describes the sequential-pattern muting block, with module ID 130, ten physical inputs and two
 * outputs. The mute timer, input configuration and dwell time go to MutingBlockBase. The sync
 * timer is then written to slot 10 in units of 1000. cloneBlock decodes a new instance from bytes
 * and identification and passes it through createGenericMutingBlock.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern;

public class MutingBlockSequential extends MutingBlockBase {

	private static short PHYSICAL_MODULE_ID = 130;
	private static int physicalInputSize = 10;
	private static int physicalOutputSize = 2;
	private static String INTERNAL_BLOCK_NAME = "MUTING BLOCK SEQUENTIAL";

	public MutingBlockSequential(int muteTimer, int syncTimer, byte inputConfig, int dWellTime) {
		// Same constructor shape as the parallel block; only the sync timer handling differs.
		super(muteTimer, inputConfig, dWellTime);
		setTSyncTimerValue(syncTimer);
	}

	public MutingBlockSequential(BlockWorkspace blockManager, int muteTimer, int syncTimer, byte inputConfig, int dWellTime) {
		super(blockManager, muteTimer, inputConfig, dWellTime);
		setTSyncTimerValue(syncTimer);
	}

	public MutingBlockSequential(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
		super(blockManager, bytes, identification);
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
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
		return createGenericMutingBlock(new MutingBlockSequential(blockManager, bytes, identification), blockManager);
	}

	@Override
	public boolean setTSyncTimerValue(int seconds) {
		// The argument is divided by 1000 and truncated, so 3500 is stored as 3 and read back as
		// 3000. The signed byte holds stored values up to 127.
		this.setTableByteStreamIndex(10, (byte) (int) (float) (seconds / 1000));
		return true;
	}

	@Override
	public int getTSyncTimerValue() {
		// Multiplies by 1000, a unit ten times coarser than the parallel block's 100 in the same
		// slot.
		return this.getTableByteStreamIndex(10) * 1000;
	}

	@Override
	public MutingPattern getMutingBlockType() {
		return MutingPattern.SEQUENTIAL;
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.MUTING_BLOCK_SEQUENTIAL;
	}
}
