package com.dravera.ie.mpnoz.paste.checks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A BlockValidator is responsible for checking for hardware and block validity for one type
 * of block.
 */
public abstract class BlockValidator implements Serializable {

 private static final long serialVersionUID = -8832992607252788810L;

 /**
  * The block whose paste is being checked. It is set once in the constructor and read by every
  * check in the subclasses.
  */
 protected final TableBlock2 _parentBlock;

  /**
   * Filled by the checks and returned as is by getErrorMessages. This class never clears it, so
   * running checks twice on one validator keeps the earlier messages.
   */
  protected final List<String> _errorMessages = new ArrayList<String>();

  /**
   * Keys for the blockTypeCounters map that is passed to checkIfBlockIsSupported. Subclasses pass
   * one of these to incrementBlockTypesCounters.
   */
  protected static int macroInputConnectorBlockType = 1;

  protected static int macroOutputConnectorBlockType = 2;
  protected static int analogFunctionBlockType = 3;
  protected static int opcElementBlockType = 4;
  protected static int pressPulseDetectionBlockType = 5;

  protected static int _blockTypeId = 6;

  /* The following variables are just for keeping track of blocks/modules. */

  protected static int BLOCKTYPE_COUNTER = 7;
  protected static int LINK_MODULE_OUTPUT_COUNTER = 8;
  protected static int fieldbusOutputTypeId = 9;
  protected static int burnerBlockTypeId = 10;
  protected static int diagnosticPointBlockTypeId = 11;
  protected static int secModuleOutputTypeId = 12; // available SEC modules output into the user program.

  protected static int multiLinkStatusBlockTypeId = 13;
  protected static int pdpLinkStatusBlockTypeId = 14;
  protected static int secBlockTypeId = 15;
  protected static int blockTypeId16 = 16;
  protected static int safetyNetTypeId = 16; //Safety Net blocks
  protected static int scalingBlockTypeId = 17;
  protected static int DEVICE_PROGRAM_TABLE_BLOCKS_DEVICE_PROGRAM_INPUT_CONNECTOR_BLOCK = 18;
  protected static int DEVICE_PROGRAM_TABLE_BLOCKS_DEVICE_PROGRAM_OUTPUT_CONNECTOR_BLOCK = 19;

  protected BlockValidator(TableBlock2 block) {
    _parentBlock = block;
  }

  /**
   * Stores the copy data of the parent block in the given list.
   */
  public void setStoredData(List<Object> list) {
    _parentBlock.storeCopyData(list);
  }

  /**
   * Checks if it could be pasted into the workspace and
   * prepares error messages, if there are any problems.
   *
   * @return true if the paste could be made, otherwise false.
   */
  public abstract boolean checkIfBlockIsSupported(BlockWorkspace blockWorkspace, boolean newBlock, Map<Integer, Integer> blockTypeCounters);

  /**
   * Counts one more block of the given type. An absent key starts at 1, otherwise the stored count
   * goes up by one, e.g. {12=2} becomes {12=3}. The map is changed in place, so counts build up
   * over all blocks checked with the same map.
   */
  public void incrementBlockTypesCounters(Map<Integer, Integer> blockTypeCounters,
                                          int blockTypeIdentifier) {
    if (blockTypeCounters.containsKey(blockTypeIdentifier)) {
      int countedBlocks = blockTypeCounters.get(blockTypeIdentifier);
      countedBlocks++;
      blockTypeCounters.put(blockTypeIdentifier, countedBlocks);
    } else {
      blockTypeCounters.put(blockTypeIdentifier, 1);
    }
  }

  /**
   * Returns a list of errors. If the list is empty, then nothing went wrong.
   */
  public List<String> getErrorMessages() {
    return _errorMessages;
  }
}
