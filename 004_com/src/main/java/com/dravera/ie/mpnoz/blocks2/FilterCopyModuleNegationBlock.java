package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.NegatedBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Multiport Input Filter Copy Module Negation block.
 *
 *
 */
public class FilterCopyModuleNegationBlock
  extends NegatedBlock implements SafetyNetBlockMarker {

  /** Physical module ID of the NEGATION filter copy block. */
  private static short physicalModuleID = 0x0046;

  /**
   * Returns the physicalModuleID.
   *
   * @return physical module ID
   */
  @Override
  public short getPhysicalModuleID() {
    // 0x0046 marks the negated filter variant; 0x0042 is the plain one.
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
  private static String internalBlockName = "FILTER COPY MODULE BLOCK NEGATION";

  @Override
  public String getInternalBlockName() {
    return internalBlockName;
  }

  /**
   * Default filter copy module negation block constructor.
   *
   * @param blockManager table reference
   * @param x the x position
   * @param y the y position
   * @param inputs the inputs
   */
  public FilterCopyModuleNegationBlock(BlockWorkspace blockManager, byte x, int y, List<String> inputs) {
    // Construction is left entirely to NegatedBlock.
    super(blockManager, x, y, inputs);
  }

  /**
   * Constructor using only the coordinates
   *
   * @param x x position
   * @param y y position
   * @param inputs inputs
   */
  public FilterCopyModuleNegationBlock(byte x, int y, List<String> inputs) {
    super(x, y, inputs);
  }

  @Override
  public SafetyBlockType getBlockType() {
    // Same type as the non-negated modules. Negation shows only through the NegatedBlock base and
    // the module ID.
    return SafetyBlockType.COPY_MODULE_INPUT_BLOCK;
  }

  /**
   * Filter Copy modules should not handle the filter time.
   *
   * @return  <code>false</code> always
   */
  @Override
  public boolean withFilterTime() {
    // Filter time is off here too, the same as the plain filter copy block.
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
    // Uses the generic input copy factory, so the clone is typed like the other input copy
    // modules.
    return createGenericCopyModuleInputBlock(
        new FilterCopyModuleNegationBlock(newTableMgr, intList, byteList), newTableMgr);
  }

  /**
   * Constructor from byte streams.
   *
   * @param blockManager table reference
   * @param intList int stream
   * @param byteList byte stream
   */
  public FilterCopyModuleNegationBlock(BlockWorkspace blockManager, byte[] intList, byte[] byteList) {
    super(blockManager, intList, byteList);
  }
}
