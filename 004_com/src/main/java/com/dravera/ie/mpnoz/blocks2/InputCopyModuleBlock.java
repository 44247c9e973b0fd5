package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Represents a COPY INPUT module.
 */
public class InputCopyModuleBlock
  extends CopyModuleBlock implements SafetyNetBlockMarker {

  /** Physical module ID of the INPUT copy block. */
  private static short physicalModuleID = 0x0040;

  /**
   * Returns the physicalModuleID.
   *
   * @return physical module ID
   */
  @Override
  public short getPhysicalModuleID() {
    // 0x0040 is shared with InputCopyModuleBlockVariant, which also has the same internal name and
    // sizes.
    return physicalModuleID;
  }

  /** Size of input in bytes. */
  private static int physicalInputSize = 1;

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

  /** Name of the block for internal purposes. */
  private static String internalBlockName = "InputCopyModuleBlock";

  @Override
  public String getInternalBlockName() {
    return internalBlockName;
  }

  /**
   * Default input copy module block constructor.
   *
   * @param blockManager table reference
   * @param x the x position
   * @param y the y position
   * @param inputs the inputs
   */
  public InputCopyModuleBlock(BlockWorkspace blockManager, byte x, int y, List<String> inputs) {
    // All stream layout and input handling comes from CopyModuleBlock.
    super(blockManager, x, y, inputs);
  }

  /**
   * Constructor using only the coordinates
   *
   * @param x x position
   * @param y y position
   * @param inputs inputs
   */
  public InputCopyModuleBlock(byte x, int y, List<String> inputs) {
    super(x, y, inputs);
  }

  @Override
  public SafetyBlockType getBlockType() {
    // The filter and negation copy modules report this same type, so type alone does not tell them
    // apart.
    return SafetyBlockType.COPY_MODULE_INPUT_BLOCK;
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
    // The byte-stream constructor rebuilds the block, and the generic factory completes it for the
    // target manager.
    return createGenericCopyModuleInputBlock(
        new InputCopyModuleBlock(newTableMgr, intList, byteList), newTableMgr);
  }

  /**
   * Constructor from byte streams.
   *
   * @param blockManager table reference
   * @param intList int stream
   * @param byteList byte stream
   */
  public InputCopyModuleBlock(BlockWorkspace blockManager, byte[] intList, byte[] byteList) {
    super(blockManager, intList, byteList);
  }
}
