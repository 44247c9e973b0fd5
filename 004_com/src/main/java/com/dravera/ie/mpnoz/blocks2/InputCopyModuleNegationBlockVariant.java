package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.NegatedBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Represents a NEGATION input copy module.
 */
public class InputCopyModuleNegationBlockVariant
  extends NegatedBlock implements SafetyNetBlockMarker {

  /** Physical module ID of the NEGATION copy block. */
  private static short physicalModuleID = 0x0045;

  /**
   * Returns the physicalModuleID.
   *
   * @return physical module ID
   */
  @Override
  public short getPhysicalModuleID() {
    // Same ID 0x0045 as InputCopyModuleNegationBlock. The internal name and sizes match too.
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
  private static String internalBlockName = "Input Copy Module Block Negation";

  @Override
  public String getInternalBlockName() {
    // Matches InputCopyModuleNegationBlock's name exactly.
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
  public InputCopyModuleNegationBlockVariant(BlockWorkspace blockManager, byte x, int y, List<String> inputs) {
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
  public InputCopyModuleNegationBlockVariant(byte x, int y, List<String> inputs) {
    super(x, y, inputs);
  }

  @Override
  public SafetyBlockType getBlockType() {
    // Reports the plain input copy type although negated.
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
    // The clone stays this variant class, built by the shared input copy factory.
    return createGenericCopyModuleInputBlock(
        new InputCopyModuleNegationBlockVariant(newTableMgr, intList, byteList), newTableMgr);
  }

  /**
   * Constructor from byte streams.
   *
   * @param blockManager table reference
   * @param intList int stream
   * @param byteList byte stream
   */
  public InputCopyModuleNegationBlockVariant(BlockWorkspace blockManager, byte[] intList, byte[] byteList) {
    super(blockManager, intList, byteList);
  }
}
