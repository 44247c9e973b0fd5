package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Multiport Input Filter Copy Module block.
 *
 *
 */
public class FilterCopyModuleBlock
  extends CopyModuleBlock implements SafetyNetBlockMarker {

  /** Physical module ID of the filter copy block. */
  private static short physicalModuleID = 0x0042;

  /**
   * Returns the physicalModuleID.
   *
   * @return physical module ID
   */
  @Override
  public short getPhysicalModuleID() {
    // 0x0042 is the only thing that sets this block apart from InputCopyModuleBlock at the stream
    // level; the block type is the same.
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
  private static String internalBlockName = "FilterCopyModule";

  @Override
  public String getInternalBlockName() {
    return internalBlockName;
  }

  /**
   * Default filter copy module block constructor.
   *
   * @param blockManager table reference
   * @param x the x position
   * @param y the y position
   * @param inputs the inputs
   */
  public FilterCopyModuleBlock(BlockWorkspace blockManager, byte x, int y, List<String> inputs) {
    // Layout and defaults come entirely from CopyModuleBlock.
    super(blockManager, x, y, inputs);
  }

  /**
   * Constructor using only the coordinates
   *
   * @param x x position
   * @param y y position
   * @param inputs inputs
   */
  public FilterCopyModuleBlock(byte x, int y, List<String> inputs) {
    super(x, y, inputs);
  }

  @Override
  public SafetyBlockType getBlockType() {
    // Reports the same type as the plain input copy module, so code that switches on block type
    // treats both alike.
    return SafetyBlockType.COPY_MODULE_INPUT_BLOCK;
  }

  /**
   * Filter Copy modules should not handle the filter time.
   *
   * @return  <code>false</code> always
   */
  @Override
  public boolean withFilterTime() {
    // Forced off for filter copy modules, whatever the base class would return.
    return false;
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
    // Cloned through the generic input copy factory, like the other input copy modules.
    return createGenericCopyModuleInputBlock(
        new FilterCopyModuleBlock(newTableMgr, intList, byteList), newTableMgr);
  }

  /**
   * Constructor from byte streams.
   *
   * @param blockManager table reference
   * @param intList int stream
   * @param byteList byte stream
   */
  public FilterCopyModuleBlock(BlockWorkspace blockManager, byte[] intList, byte[] byteList) {
    super(blockManager, intList, byteList);
  }
}
