/*
 * Describes the cross-pattern muting block, with module ID 128, eight physical inputs and two
 * outputs. It adds its own encoding of two timers into the table byte stream. The mute timer is
 * stored in whole seconds across slots 9 and 10, and the sync timer is stored in tenths of a
 * second in slot 8. Constructors build the base with input configuration and dwell time, then
 * write both timers. cloneBlock decodes a new instance from bytes and goes through
 * createGenericMutingBlock.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public class MutingBlockCross extends MutingBlockBase {
	private static short PHYSICAL_MODULE_ID = 128;
	private static int physicalInputSize = 8;
	private static int physicalOutputSize = 2;
	private static String INTERNAL_BLOCK_NAME = "MUTING BLOCK CROSS";

	public MutingBlockCross(int muteTimer, int syncTimer, byte inputConfig, int dWellTime) {
		// Unlike the parallel and sequential blocks, the mute timer is not passed to the base; it
		// is written here after super.
		super(inputConfig, dWellTime);
		setTMuteTimerValue(muteTimer);
		setTSyncTimerValue(syncTimer);
	}

	public MutingBlockCross(BlockWorkspace blockManager, int muteTimer, int syncTimer, byte inputConfig, int dWellTime) {
		super(blockManager, inputConfig, dWellTime);
		setTMuteTimerValue(muteTimer);
		setTSyncTimerValue(syncTimer);
	}

	public MutingBlockCross(BlockWorkspace blockManager, byte[] bytes, byte[] identification) {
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
		return createGenericMutingBlock(new MutingBlockCross(blockManager, bytes, identification), blockManager);
	}

	@Override
	public MutingPattern getMutingBlockType() {
		return MutingPattern.CROSS;
	}

	@Override
	public boolean setTMuteTimerValue(int millis) {
		// The two-byte buffer comes from a shared pool, and _isInUse is cleared at the end to
		// return it, so an early exit between here and that line would keep it marked in use.
		ByteArray2Wrapper timer = ByteArray2Pool.getNewFreeBytes();

		// Milliseconds are cut to whole seconds: 5500 ms is stored as 5.
		ByteStreamUtils.writeShort(millis / 1000, timer._bytes);

		this.setTableByteStreamIndex(9, timer._bytes[0]);
		this.setTableByteStreamIndex(10, timer._bytes[1]);

		timer._isInUse = false;
		return true;
	}

	@Override
	public int getTMuteTimerValue() {
		// Reads the two slots back and multiplies by 1000, so 5500 ms returns as 5000.
		short tmp = (short) ByteStreamUtils.bytesToUnsignedShort(this.getTableByteStreamIndex(9), this.getTableByteStreamIndex(10));
		return tmp * 1000;
	}

	@Override
	public boolean setTSyncTimerValue(int millis) {
		// Stored in 100 ms units in one byte: 250 ms becomes 2 and returns as 200. Values up to
		// 12799 ms stay below 128 and round-trip without a sign change.
		this.setTableByteStreamIndex(8, (byte) (int) (double) (millis / 100));
		return true;
	}

	@Override
	public int getTSyncTimerValue() {
		// The stream byte is signed, so a stored value above 127 reads back negative after
		// multiplying.
		return this.getTableByteStreamIndex(8) * 100;
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.MUTING_BLOCK_CROSS;
	}
}
