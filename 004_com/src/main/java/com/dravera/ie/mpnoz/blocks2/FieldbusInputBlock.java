package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

/**
 * Represents a Fieldbus input block.
 *
 */
public class FieldbusInputBlock
  extends CopyModuleBlockBase {

  /** Physical module ID of the fieldbus input block. */
  private static short physicalModuleID = (short) 0x00FD;

  /** Size of input in bytes. */
  private static int physicalInputSize = 1;

  /**
   * Returns the physicalModuleID.
   *
   * @return physical module ID
   */
  @Override
  public short getPhysicalModuleID() {
    return physicalModuleID;
  }

  /** Size of output in bytes. */
  private static int physicalOutputSize = 2;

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

  /** Name of the block for internal purposes. */
  private static String internalBlockName = "FIELDBUS INPUT BLOCK";

  @Override
  public String getInternalBlockName() {
    return internalBlockName;
  }

  /**
   * Creates a blank FieldbusInputBlock with the reference to Table and defined position
   */
  public FieldbusInputBlock(BlockWorkspace blockManager, byte x, int y, List<String> inputs) {
    super(blockManager, x, y, inputs);
  }

  /**
   * Creates a blank FieldbusInputBlock with defined position
   */
  public FieldbusInputBlock(byte x, int y, List<String> inputs) {
    super(x, y, inputs);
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
    // Builds the block from the byte streams, then hands it to the shared copy-module factory for
    // the target manager.
    return createGenericCopyModuleFieldbusInputBlock(
        new FieldbusInputBlock(newTableMgr, intList, byteList), newTableMgr);
  }

  /**
   * Constructor from byte streams and blockManager.
   *
   * @param blockManager table reference
   * @param intList int stream
   * @param byteList byte stream
   */
  public FieldbusInputBlock(BlockWorkspace blockManager, byte[] intList, byte[] byteList) {
    super(blockManager, intList, byteList);
  }

  /**
   * Returns the input address as I/O name
   */
  @Override
  public String getInput() {
    byte[] addr = getByteInput();

    // Converts the stored pair to an I/O name. Position byte comes first, then I/O byte, in the
    // order getByteInput returns them.
    return getBlockManager().getTableManager().byteToIO(addr[0], addr[1]);
  }

  /**
   * Returns the Input address as single bytes
   */
  @Override
  public byte[] getByteInput() {
    byte[] result = new byte[2];

    // The input pair follows the module ID byte(s) and the output bytes. With
    // addIfFourDigitModuleID 0 and two outputs, index = 1 + 0 + 2 = 3, so the pair sits at 3 and
    // 4.
    int addrIndex = 1 + addIfFourDigitModuleID + getNumOutputs();
    byte posByte = getTableByteStreamIndex(addrIndex);
    byte ioByte = getTableByteStreamIndex(addrIndex + 1);

    result[0] = posByte;
    result[1] = ioByte;

    return result;
  }

  /**
   * Sets the Input address by bytes
   * @param posByte position byte
   * @param ioByte byte for physical inputs
   */
  @Override
  public void setByteInput(byte posByte, byte ioByte) {
    // Must use the same offset as getByteInput, or a written address is not read back.
    int addrIndex = 1 + addIfFourDigitModuleID + getNumOutputs();

    setTableByteStreamIndex(addrIndex, posByte);
    setTableByteStreamIndex(addrIndex + 1, ioByte);
  }

  /**
   * Sets the Input address by ints, placed after the outputs
   *
   * @param highByte
   * @param lowByte
   */
  @Override
  public void setIntInput(int highByte, int lowByte) {
    // Same offset as the byte stream, applied to the int stream.
    int addrIndex = 1 + addIfFourDigitModuleID + getNumOutputs();

    setTableIntStreamIndex(addrIndex, highByte);
    setTableIntStreamIndex(addrIndex + 1, lowByte);
  }

  @Override
  public SafetyBlockType getBlockType() {
    return SafetyBlockType.COPY_MODULE_FIELDBUS_INPUT_BLOCK;
  }

  @Override
  public ConnectionKind getCouplingType() {
    return ConnectionKind.FIELDBUS;
  }

}
