/*
 * Specialises EventCounterBlock3 for a counter with manual reset. The current count is kept as a
 * two-byte value at table positions 4 and 5, and the reset input as a single byte at position 3,
 * all through the inherited table byte stream accessors. The reset type is fixed to MANUAL_NS. A
 * count written by setCounterValueBytes reads back through getCounterValue because both use the
 * same two positions in the same order.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

public abstract class ManualResetCounterBlock extends EventCounterBlock3 {

	protected ManualResetCounterBlock(BlockWorkspace blockManager,
			byte userDefinedBlockId, int physicalInputSize, int physicalOutputSize) {
		super(blockManager, userDefinedBlockId, physicalInputSize, physicalOutputSize);
	}

	protected ManualResetCounterBlock(byte userDefinedBlockId,
			int physicalInputSize, int physicalOutputSize) {
		super(userDefinedBlockId, physicalInputSize, physicalOutputSize);
	}

	protected ManualResetCounterBlock(BlockWorkspace blockManager,
			byte[] mainConfiguration, byte[] extraConfiguration) {
		super(blockManager, mainConfiguration, extraConfiguration);
	}

	private static final byte counterValueIndex = 4;
	@Override
	protected void setCounterValueBytes(byte b1, byte b2) {
		setTableByteStreamIndex(counterValueIndex, b1);
		setTableByteStreamIndex(counterValueIndex+1, b2);		
	}
	@Override
	public int getCounterValue() {
		return ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(counterValueIndex), getTableByteStreamIndex(counterValueIndex + 1));
	}
	
	/**
	 * Position 3 lies just before the count bytes at 4 and 5, so the reset input and the count
	 * never overlap.
	 */
	private final static byte resetInputIndex=3;
	
	public byte getResetInput() {
		return getTableByteStreamIndex(resetInputIndex);
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MANUAL_NS;
	}
	
}
