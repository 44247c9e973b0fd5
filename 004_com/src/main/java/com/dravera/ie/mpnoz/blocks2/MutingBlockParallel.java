/*
 * Describes the parallel-pattern muting block, with module ID 129, ten physical inputs and two
 * outputs. The mute timer goes to the base constructor along with input configuration and dwell
 * time. The sync timer is then stored in slot 10 in units of 100 ms. cloneBlock decodes bytes and
 * identification into a new instance and passes it to createGenericMutingBlock.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern;

public class MutingBlockParallel extends MutingBlockBase {

	private static short PHYSICAL_MODULE_ID = 129;
	private static int physicalInputSize = 10;
	private static int physicalOutputSize = 2;
	private static String INTERNAL_BLOCK_NAME = "MUTING BLOCK PARALLEL";

	public MutingBlockParallel(int moduleTimer, int syncTimer, byte inputConfig, int dWellTime) {
		// moduleTimer is handed to MutingBlockBase, which handles the mute timer here, unlike the
		// cross block, which sets it itself.
		super(moduleTimer, inputConfig, dWellTime);
		setTSyncTimerValue(syncTimer);
	}

	public MutingBlockParallel(BlockWorkspace blockManager, int moduleTimer, int syncTimer, byte inputConfig, int dWellTime) {
		super(blockManager, moduleTimer, inputConfig, dWellTime);
		setTSyncTimerValue(syncTimer);
	}

	public MutingBlockParallel(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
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
		return createGenericMutingBlock(new MutingBlockParallel(blockManager, bytes, identification), blockManager);
	}

	@Override
	public boolean setTSyncTimerValue(int millis) {
		// Integer division truncates before the casts: 1250 ms is stored as 12 and read back as
		// 1200. Only values below 12800 ms fit the signed byte without wrapping.
		this.setTableByteStreamIndex(10, (byte) (int) (float) (millis / 100));
		// Always reports success; no range check is made.
		return true;
	}

	@Override
	public int getTSyncTimerValue() {
		// Uses slot 10, where the cross block keeps part of its mute timer; the cross block uses
		// slot 8 for sync instead.
		return this.getTableByteStreamIndex(10) * 100;
	}

	@Override
	public MutingPattern getMutingBlockType() {
		return MutingPattern.PARALLEL;
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.MUTING_BLOCK_PARALLEL;
	}
}
