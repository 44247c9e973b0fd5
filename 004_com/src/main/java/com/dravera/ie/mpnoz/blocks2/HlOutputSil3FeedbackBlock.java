/*
 * Describes one SIL3 output block with feedback: fixed module ID, six physical input slots, one
 * physical output and capability flags. Two monitoring times live in the table byte stream as a
 * high byte then a low byte, in units of 10. The setters write them and the getters decode them.
 * The output get and set methods share one index formula, and its layout depends on
 * _supportsDoubleByteAddr and addIfFourDigitModuleID.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BlockTagD;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class HlOutputSil3FeedbackBlock extends SemiconductorBlockBase implements BlockTagD {
  
  private static short moduleId = 99;
  private static int inputSize = 6;
  private static int outputSize = 1;
  private static String blockName = "HLOUT-SIL3-FB";
  /**
   * Table positions of the monitoring times: power-up uses bytes 3 and 4, switch-off bytes 5 and
   * 6.
   */
  private static byte powerUpTimeIndex = 2*1+1;
  private static byte switchOffTimeIndex = 2*2+1;

  /**
   * Builds a new block and then writes both times, so both must meet the setters' precondition.
   */
  public HlOutputSil3FeedbackBlock(BlockWorkspace manager, byte tagType, int inputSources, int powerUpTime_t3, int switchOffTime_t4, List<String> timeStampByteStreams) {
    super(manager, tagType, inputSources, timeStampByteStreams);
    setPowerUpMonitoringTOn(powerUpTime_t3);
    setSwitchOffMonitoringTOff(switchOffTime_t4);
  }
  
  public HlOutputSil3FeedbackBlock(byte tagType, int inputSources, int powerUpTime_t3, int switchOffTime_t4, List<String> timeStampByteStreams) {
    super(tagType, inputSources, timeStampByteStreams);
    setPowerUpMonitoringTOn(powerUpTime_t3);
    setSwitchOffMonitoringTOff(switchOffTime_t4);
  }

  /**
   * Restores a block from existing streams, so the times come from the table contents and no
   * setter runs.
   */
  public HlOutputSil3FeedbackBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
    super(manager, generalByteStream, timeStampByteStream);
  }

  @Override
  public short getPhysicalModuleID() { return moduleId; }

  @Override
  public int getPhysicalInputSize() { return inputSize; }

  @Override
  public int getPhysicalOutputSize() { return outputSize; }

  @Override
  public String getInternalBlockName() { return blockName; }

  @Override
  public boolean isDoubleOut() { return false; }

  @Override
  public boolean withFeedback() { return true; }

  @Override
  public boolean isSil3PleKat4() { return true; }
  
  @Override
  public boolean withRedundantDivers() { return false; }

  @Override
  public TableBlock2 cloneBlock(BlockWorkspace manager, byte[] generalByteStream, byte[] timeStampByteStream) {
    return createGenericOutputBlock(new HlOutputSil3FeedbackBlock(manager, generalByteStream, timeStampByteStream), manager);
  }
  
  @Override
  public int getSwitchOffMonitoringTOff() {
    byte[] bb = new byte[2];
    bb[1] = getTableByteStreamIndex(switchOffTimeIndex);
    bb[0] = getTableByteStreamIndex(switchOffTimeIndex+1);
    return (((bb[1] & 0xff)*256 + (bb[0] & 0xFF))*10);
  }
  
  @Override
  public int getPowerUpMonitoringTOn() {
    byte[] bb = new byte[2];
    bb[1] = getTableByteStreamIndex(powerUpTimeIndex);
    bb[0] = getTableByteStreamIndex(powerUpTimeIndex+1);
    return (((bb[1] & 0xff)*256 + (bb[0] & 0xFF))*10);
  }
  
  /**
   * Precondition: 50 to 3000 in steps of 10, checked only when assertions are enabled. For
   * example, 3000 becomes 300, stored as 1 then 44, and the getter gives back (1*256+44)*10 =
   * 3000.
   */
  public void setSwitchOffMonitoringTOff(int time) {
    assert ((time >= 50) && (time <= 3000) && ((time % 10) == 0));
    
    time = time / 10;
    
    byte[] tb = new byte[2];
    tb[0] = (byte)((time >> 8) & 0xFF);
    tb[1] = (byte)(time & 0xFF);
    
    setTableByteStreamIndex(switchOffTimeIndex, tb[0]);
    setTableByteStreamIndex(switchOffTimeIndex+1, tb[1]);
  }
  
  public void setPowerUpMonitoringTOn(int time) {
    assert ((time >= 50) && (time <= 3000) && ((time % 10) == 0));
    
    time = time / 10;
    
    byte[] tb = new byte[2];
    tb[0] = (byte)((time >> 8) & 0xFF);
    tb[1] = (byte)(time & 0xFF);
    
    setTableByteStreamIndex(powerUpTimeIndex, tb[0]);
    setTableByteStreamIndex(powerUpTimeIndex+1, tb[1]);
  }

  /**
   * Reports 2, the physical size of 6 less 4, while the output code below still uses the full 6 to
   * find where outputs begin.
   */
  @Override
  public int getNumInputs() {
    return getPhysicalInputSize() - 4;
  }

  @Override
  public byte[] getByteOutput(byte outputIndex) {
    final int numInputs = getPhysicalInputSize();
    final int numOutputs = getNumOutputs();

    byte[] ret = new byte[2];
    if ((outputIndex >= 0) && (outputIndex < numOutputs)) {
      int offset = 0;
      if (_supportsDoubleByteAddr) {
        offset = outputIndex * 2;
        ret[0] = getTableByteStreamIndex((1 + addIfFourDigitModuleID + numInputs + offset));
        ret[1] = getTableByteStreamIndex((1 + addIfFourDigitModuleID + numInputs + offset + 1));
      } else {
        ret[0] = (byte) 0xf0;
        ret[1] = getTableByteStreamIndex((1 + addIfFourDigitModuleID + numInputs + outputIndex));
      }
    } else {
       ret = NO_CONNECTION_BYTES;
    }
    return ret;
  }

  @Override
  public int[] getIntOutput(byte outputIndex) {
    final int numInputs = getPhysicalInputSize();
    final int numOutputs = getNumOutputs();

    int[] ret = new int[2];
    if ((outputIndex >= 0) && (outputIndex < numOutputs)) {
      int offset = 0;
      if (_supportsDoubleByteAddr) {
        offset = outputIndex * 2;
        ret[0] = getTableIntStreamIndex((1 + addIfFourDigitModuleID + numInputs + offset));
        ret[1] = getTableIntStreamIndex((1 + addIfFourDigitModuleID + numInputs + offset + 1));
      } else {
        ret[0] = (byte) 0xf0;
        ret[1] = getTableIntStreamIndex((1 + addIfFourDigitModuleID + numInputs + outputIndex));
      }
    } else {
      ret = NO_CONNECTION_INTS;
    }
    return ret;
  }

  @Override
  public boolean setByteOutput(byte outputIndex, byte sourceType, byte sourceAddr) {
    final int numInputs = getPhysicalInputSize();

    if (_supportsDoubleByteAddr) {
      int offset = outputIndex * 2;
      setTableByteStreamIndex((1 + addIfFourDigitModuleID + numInputs + offset), sourceType);
      setTableByteStreamIndex((1 + addIfFourDigitModuleID + numInputs + offset + 1), sourceAddr);
    } else {
      setTableByteStreamIndex((1 + addIfFourDigitModuleID + numInputs + outputIndex), sourceAddr);
    }
    return true;
  }

  @Override
  public boolean setIntOutput(byte outputIndex, int sourceType, int sourceAddr) {
    final int numInputs = getPhysicalInputSize();

    int offset = 0;
    if (_supportsDoubleByteAddr) {
      offset = outputIndex * 2;
      setTableIntStreamIndex((1 + addIfFourDigitModuleID + numInputs + offset), sourceType);
      setTableIntStreamIndex((1 + addIfFourDigitModuleID + numInputs + offset + 1), sourceAddr);
    } else {
      setTableIntStreamIndex((1 + addIfFourDigitModuleID + numInputs + outputIndex), sourceAddr);
    }
    return true;
  }
	  
}
