package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.VirtualCopyModuleBlock;

import java.util.List;

public class InputDummyTagBlock
  extends CopyModuleBlock {

  /** Physical module ID of the INPUT dummy tag block. */
  private static short physicalModuleID = (short) 0x00FF;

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

  /** Size of output in bytes. */
  private static int physicalOutputSize = 1;

  /**
   * Returns the physicalOutputSize.
   *
   * @return physical output size
   */
  @Override
  public int getPhysicalOutputSize() {
    return physicalOutputSize;
  }

  /** String containing name of the block for internal purposes. */
  private static String internalBlockName = "INPUT DUMMY TAG";

  @Override
  public String getInternalBlockName() {
    return internalBlockName;
  }

  /**
   * Stays empty when no inputs are given and when the block is built from byte streams. Only the
   * position constructors set it.
   */
  private String _input = "";

  /**
   * Default input dummy tag block constructor.
   *
   * @param blockManager table reference
   * @param x the x position
   * @param y the y position
   * @param inputs the inputs
   */
  public InputDummyTagBlock(BlockWorkspace blockManager, byte x, int y, List<String> inputs) {
    super(blockManager, x, y, inputs);
    // Only the first input is kept as the tag name.
    if (!(inputs.isEmpty())) {
      _input = inputs.get(0);
    }
  }

  /**
   * Constructor using only the coordinates
   *
   * @param x x position
   * @param y y position
   * @param inputs inputs
   */
  public InputDummyTagBlock(byte x, int y, List<String> inputs) {
    super(x, y, inputs);
    if (!(inputs.isEmpty())) {
      _input = inputs.get(0);
    }
  }

  /**
   * Clones the dummy tag block from the given byte streams as a virtual copy module block.
   *
   * @param newTableMgr target table where block should be created
   * @param intList int stream
   * @param byteList byte stream
   * @return cloned block
   */
  @Override
  protected TableBlock2 cloneBlock(BlockWorkspace newTableMgr,
                                   byte[] intList, byte[] byteList) {
    // Convert unsupported modules into virtual inputs
    InputDummyTagBlock dmtBlock = new InputDummyTagBlock(newTableMgr, intList, byteList);
    // The clone is a VirtualCopyModuleBlock, not a dummy tag. Only manager, position and input
    // name carry over. The byte-stream constructor leaves _input empty, so the input name is the
    // one the input address in the streams names; with no workspace to name it, it stays empty.
    return new VirtualCopyModuleBlock(dmtBlock.getBlockManager(), dmtBlock.getX(), dmtBlock.getY(),
        newTableMgr == null ? dmtBlock.getInput() : dmtBlock.getAddressInput());
  }

  /**
   * @return the input that the input address in the streams names
   */
  private String getAddressInput() {
    return super.getInput();
  }

  @Override
  public SafetyBlockType getBlockType() {
    return SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_INPUT;
  }

  /**
   * Constructor from byte streams.
   *
   * @param blockManager table reference
   * @param intList int stream
   * @param byteList byte stream
   */
  public InputDummyTagBlock(BlockWorkspace blockManager, byte[] intList, byte[] byteList) {
    super(blockManager, intList, byteList);
  }

  /**
   * Sets the Input address, placed after the outputs
   */
  @Override
  public void setByteInput(byte addr, byte pos) {
    // Same layout as the fieldbus input block: the pair follows the module ID byte(s) and the
    // outputs.
    int addrIndex = 1 + addIfFourDigitModuleID + getNumOutputs();

    setTableByteStreamIndex(addrIndex, addr);
    setTableByteStreamIndex(addrIndex + 1, pos);
  }

  @Override
  public byte[] getByteInput() {
    byte[] result = new byte[2];

    // Must match setByteInput's offset so the written pair is read back.
    int addrIndex = 1 + addIfFourDigitModuleID + getNumOutputs();
    byte posByte = getTableByteStreamIndex(addrIndex);
    byte ioByte = getTableByteStreamIndex(addrIndex + 1);

    result[0] = posByte;
    result[1] = ioByte;

    return result;
  }

  @Override
  public String getInput() {
    // Returns the stored tag name; the address bytes in the stream are not consulted.
    return _input;
  }
}
