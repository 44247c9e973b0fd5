package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.OutputBlockBase;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;

import java.util.List;

/**
 * Represents a Fieldbus output block.
 *
 */
public class FieldbusOutputBlock
  extends OutputBlockBase {

  /** Physical module ID of the fieldbus output block. */
  private static short physicalModuleID = (short) 0x00FC;

  /**
   * Returns the physicalModuleID.
   *
   * @return physical module ID
   */
  @Override
  public short getPhysicalModuleID() {
    return physicalModuleID;
  }

  /** Size of input in bytes. */
  private static int physicalInputSize = 2;

  /**
   * Returns the physicalInputSize.
   *
   * @return physical input size
   */
  @Override
  public int getPhysicalInputSize() {
    return physicalInputSize;
  }

  /**
   * Returns the physicalOutputSize.
   *
   * @return physical output size
   */
  @Override
  public int getPhysicalOutputSize() {
    return physicalOutputSize;
  }

  /** Size of output in bytes. */
  private static int physicalOutputSize = 1;

  /** Name of the block for internal purposes. */
  private static String internalBlockName = "FIELDBUS OUTPUT Block";

  @Override
  public String getInternalBlockName() {
    return internalBlockName;
  }

  /**
   * Creates a blank FieldbusOutputBlock with the reference to Table and
   * defined position and initial Inputs
   *
   */
  public FieldbusOutputBlock(BlockWorkspace blockManager, byte x, int y, List<String> inputs) {
    super(blockManager, x, y, inputs);
    // Only the first input is used, as the output name. With an empty list the output position is
    // left as the base constructor set it.
    if (inputs.size() > 0) {
      assignOutput(inputs.get(0));
    }
  }

  /**
   * Creates a blank FieldbusOutputBlock with defined position and initial Inputs
   *
   */
  public FieldbusOutputBlock(byte x, int y, List<String> inputs) {
    super(x, y, inputs);
    // Same rule as the table-bound constructor: the first input names the output.
    if (inputs.size() > 0) {
      assignOutput(inputs.get(0));
    }
  }

  /**
   * Clones the block from the given byte streams.
   *
   * @param newTableMgr target table where block should be created
   * @param intList int stream
   * @param byteList byte stream
   * @return cloned block
   */
  @Override
  public TableBlock2 cloneBlock(BlockWorkspace newTableMgr,
                                byte[] intList, byte[] byteList) {
    return createGenericCopyModuleFieldbusOutputBlock(
        new FieldbusOutputBlock(newTableMgr, intList, byteList), newTableMgr);
  }

  /**
   * Constructor from byte streams and blockManager.
   *
   * @param blockManager table reference
   * @param intList int stream
   * @param byteList byte stream
   */
  public FieldbusOutputBlock(BlockWorkspace blockManager, byte[] intList, byte[] byteList) {
    super(blockManager, intList, byteList);
  }

  /**
   * Returns the fieldbus output name
   * @return output name, or an empty string without fieldbus configuration
   */
  @Override
  public String getOutput() {
    // The name comes from the hardware fieldbus configuration, which may be absent.
    FieldbusConfiguration fieldbusConfigDataMgr = blockManager == null ? null
        : blockManager.getTableManager().getHardwareModuleManager().getFieldbusConfigDataMgr();

    if (fieldbusConfigDataMgr == null) {
      return "";
    }

    // Only the position byte picks the fieldbus output; the 0xF0/0xE0 prefix plays no part here.
    return fieldbusConfigDataMgr.getFieldbusOutput(getByteOutput()[1]);
  }

  /**
   * Returns the class name, the position and the byte stream
   *
   * @return String
   */
  @Override
  public String toString() {
    String className = this.getClass().getName();
    StringBuilder output = new StringBuilder(className.substring(
        className.lastIndexOf('.') + 1)).append('(').append(getX())
        .append(", ").append(getY())
        .append("){io");

    int numStreams = getTableByteStreamLength();
    // Starts at 1, so stream index 0 is left out of the text. Each byte is followed by a space,
    // and the first value comes straight after "io".
    for (int i = 1; i < numStreams; i++) {
      output.append(getTableByteStreamIndex(i)).append(' ');
    }

    return output.toString();
  }

  private void assignOutput(String output) {
    //ASSIGN THE FIELDBUS OUTPUT FROM THE TRAILING DIGITS
    int i;
    i = output.length();
    if (i < 0) {
      i = 0;
    }

    int cnt = 0;
    byte Value = 0;

    // Reads trailing digits from right to left, weighting each by a rising power of ten. For
    // "FB.12", 2*1 + 1*10 = 12. A name with no trailing digits gives 0.
    while (i > 0 && ByteStreamUtils.isDigitChar(output.charAt(i - 1))) {
      Value += (byte) (((output.charAt(i - 1) - '0') * Math.pow(10, cnt++)));
      i--;
    }
    //Configure Fieldbus param also
    setByteOutput((byte) 0xf0, Value);
  }

  /**
   * Sets the Input address by ints
   *
   * @param highByte
   * @param lowByte
   */
  @Override
  public void setIntInput(int highByte, int lowByte) {
    // Here the input sits directly after index 0 at 1 and 2, not after the outputs as in the input
    // blocks.
    int addrIndex = 1;

    setTableIntStreamIndex(addrIndex, highByte);
    setTableIntStreamIndex(addrIndex + 1, lowByte);
  }

  /**
   * Returns the Output address as 0xF0 (0xE0 for the mBX base module family)
   * and the Output Position
   * @return output address as bytes
   */
  @Override
  public byte[] getByteOutput() {
    // The output position follows the input bytes. 1 + 2 gives index 3, the same slot
    // setByteOutput writes.
    int addrIndex = 1 + getPhysicalInputSize();

    byte[] result = new byte[2];
    result[0] = (byte) 0xf0;

    // The prefix is 0xF0 by default. A block with no manager keeps 0xF0 instead of checking the
    // module family.
    if (blockManager != null
        && blockManager.getTableManager().getHardwareModuleManager().is_mBXBaseModuleFamily()) {
      result[0] = (byte) 0xE0;
    }

    result[1] = getTableByteStreamIndex(addrIndex);

    return result;
  }

  @Override
  public int[] getIntInput() {

    int highByte = getTableIntStreamIndex(1);
    int lowByte = getTableIntStreamIndex(2);

    return new int[]{highByte, lowByte};
  }

  /**
   * Sets the Input address
   */
  @Override
  public void setByteInput(byte addr, byte pos) {

    setTableByteStreamIndex(1, addr);
    setTableByteStreamIndex(2, pos);

    // Called after both input bytes are stored.
    formatGUIIntStream();
  }

  @Override
  public byte[] getByteInput() {

    // Reads back the same slots 1 and 2 that setByteInput writes.
    byte A = getTableByteStreamIndex(1);
    byte B = getTableByteStreamIndex(2);

    return new byte[]{A, B};
  }

  /**
   * Sets the Output position; the first byte is ignored
   *
   * @param paramsByte ignored
   * @param indexByte output position
   */
  @Override
  public void setByteOutput(byte paramsByte, byte indexByte) {
    // Only the position is stored. The prefix byte is rebuilt on read by getByteOutput.
    setTableByteStreamIndex(1 + getPhysicalInputSize(), indexByte);
  }

  @Override
  public SafetyBlockType getBlockType() {
    return SafetyBlockType.COPY_MODULE_FIELDBUS_OUTPUT_BLOCK;
  }

  @Override
  public ConnectionKind getCouplingType() {
    return ConnectionKind.FIELDBUS;
  }

}
