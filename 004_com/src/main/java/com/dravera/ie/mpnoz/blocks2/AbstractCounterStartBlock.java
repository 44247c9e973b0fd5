/*
 * Stores a counter block's current count and start count as two-byte values at fixed positions of
 * the block's table byte stream, using the setTableByteStreamIndex and getTableByteStreamIndex
 * accessors inherited from CounterBlock. Each setter writes its pair in argument order. The
 * matching getter passes the same two positions, in the same order, to
 * ByteStreamUtils.bytesToUnsignedShort, so a pair written by a setter reads back as one int.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;

/**
 * A base class for all the counter blocks that contain a start count.
 */
public abstract class AbstractCounterStartBlock extends CounterBlock {

	protected AbstractCounterStartBlock(BlockWorkspace blockManager,
			byte userDefinedBlockId, int physicalInputSize,
			int physicalOutputSize, int startElement) {
		super(blockManager, userDefinedBlockId, physicalInputSize, physicalOutputSize,
				startElement);
	}

	protected AbstractCounterStartBlock(byte userDefinedBlockId,
			int physicalInputSize, int physicalOutputSize, int startElement) {
		super(userDefinedBlockId, physicalInputSize, physicalOutputSize, startElement);
	}

	protected AbstractCounterStartBlock(BlockWorkspace blockManager,
			byte[] mainConfiguration, byte[] extraConfiguration) {
		super(blockManager, mainConfiguration, extraConfiguration);
	}

	/**
	 * The count occupies table positions 6 and 7, and the start count begins right after it at 8
	 * and 9, so the two fields never overlap.
	 */
	private static final byte counterValueIndex = 6;	
	
	@Override
	public void setCounterValueBytes(byte b1, byte b2) {
		setTableByteStreamIndex(counterValueIndex, b1);
		setTableByteStreamIndex(counterValueIndex + 1, b2);		
	}

	@Override
	public int getCounterValue() {
		return ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(counterValueIndex), getTableByteStreamIndex(counterValueIndex + 1));
	}
	
	private static final byte startCountIndex=8;
	
	@Override
	protected void setStartCountBytes(byte b1, byte b2) {
		setTableByteStreamIndex(startCountIndex, b1);
		setTableByteStreamIndex(startCountIndex + 1, b2);		
	}
	
	@Override
	public int getStartCount() {
		return ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(startCountIndex), getTableByteStreamIndex(startCountIndex + 1));
	}	

}
