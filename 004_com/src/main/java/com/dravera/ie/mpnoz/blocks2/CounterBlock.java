package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;

/**
 * Base of the counter blocks that keep the counter value and the start count
 * as two bytes each in the table byte stream.
 */
public abstract class CounterBlock extends EventCounterBlock3 {

  // indizies to the general byte array
  private static final byte startCountIndex = 2 * 3 + 1;
  /**
   * With startCountIndex 2*3+1 = 7 and counterIndex 2*2+1 = 5, the counter uses table bytes 5-6
   * and the start count uses bytes 7-8. The two-byte fields sit back to back and must not overlap.
   */
  private static final byte counterIndex = 2 * 2 + 1;

  /**
   * Return the type of encoding used for the reset condition or input.
   * 
   * @return the MonitorMode used for the reset condition.
   */
  @Override
  public abstract MonitorMode getResetType();

  // called by subclasses
  protected CounterBlock(BlockWorkspace manager, byte tagType, int inputSources, int outputPins, int startCountValue) {
    // The start count is written only after the base constructor has set up the table stream that
    // holds it.
    super(manager, tagType, inputSources, outputPins);
    setStartCount(startCountValue);
  }
  
  // called by subclasses
  protected CounterBlock(byte tagType, int inputSources, int outputPins, int startCountValue) {
    super(tagType, inputSources, outputPins);
    setStartCount(startCountValue);
  }
  
  /**
   * No start count is set here; it comes from the supplied general byte stream.
   */
  protected CounterBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
    super(manager, generalByteStream, timeStampByteStream);
  }
  
  /**
   * Borrows a pooled buffer, encodes the value with writeShort, copies both bytes into the table,
   * then releases the buffer by clearing _isInUse. Always returns true.
   */
  protected boolean setStartCount(int value) {
    ByteArray2Wrapper buffer = ByteArray2Pool.getNewFreeBytes();
    ByteStreamUtils.writeShort(value, buffer._bytes);
    setStartCountBytes(buffer._bytes[0], buffer._bytes[1]);
    buffer._isInUse = false;
    return true;
  }
  
  protected void setStartCountBytes(byte byte1, byte byte2) {
    setTableByteStreamIndex(CounterBlock.startCountIndex, byte1);
    setTableByteStreamIndex(CounterBlock.startCountIndex + 1, byte2);
  }

  /**
   * Current counter value.
   */
  @Override
  public int getCounterValue() {
    return ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(counterIndex), getTableByteStreamIndex(counterIndex + 1));
  }

  /**
   * Counter value that serves as starting point.
   */
  @Override
  public int getStartCount() {
    return ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(startCountIndex), getTableByteStreamIndex(startCountIndex + 1));
  }
  
  @Override
  public int getNumInputs() {
    // Four of the physical inputs are not counted as block inputs.
    return getPhysicalInputSize() - 4;
  }

  @Override
  protected void setCounterValueBytes(byte byte1, byte byte2) {
    setTableByteStreamIndex(counterIndex, byte1);
    setTableByteStreamIndex(counterIndex + 1, byte2);
  }
  
}
