/*
 * Validates a move in two steps. First it resolves each requested block to the block currently in
 * the workspace at the same coordinates. Then it passes the resolved list to the basic insert
 * validator and copies that validator's messages on failure. Messages use the same capped 100-slot
 * scheme as the validators, in a buffer of its own.
 */
package com.dravera.ie.mpnoz.paste;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.Result;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

class BlockMoverImpl implements BlockMover, Serializable {


  private static final long serialVersionUID = 4819725736649023553L;
  private static final int MAX_MESSAGES = 100;
  /**
   * Static, so the list is shared by every instance; moveBlocks clears and refills it on each
   * call.
   */
  private final static List<TableBlock2> movedBlocks = new ArrayList<TableBlock2>();
  private final String[] messages;
  private int messageCount;
  private static BlockMoverImpl instance;
  public InsertBlocksValidator _insertBlockManager = InsertValidatorFactory.getBasicValidator();

  public BlockMoverImpl() {
    messages = new String[MAX_MESSAGES];
    messageCount = 0;
  }

  /**
   * Lazily creates a single instance; BlockMoverFactory builds its own instance with new instead
   * of calling this.
   */
  public static BlockMoverImpl getInstance() {
    if (instance == null) {
      instance = new BlockMoverImpl();
    }
    return instance;
  }

  /**
   * Checks if the blocks can be moved to the specified position.
   */
  @Override
  public boolean moveBlocks(BlockWorkspace blockManager, List<TableBlock2> mBlocksToMove, int newPageNumber, int newX,
                            int copyY) {

    TableBlock2 curBlock;
    boolean result = false;

    clearMessages();
    // Lookups go by each block's x and y, so the validator sees the workspace's own block objects
    // rather than the ones passed in.
    movedBlocks.clear();
    for (TableBlock2 mBlocksToMove1 : mBlocksToMove) {
      curBlock = blockManager.findBlock(mBlocksToMove1.getX(), mBlocksToMove1.getY());
      // A block no longer found at its coordinates ends the call at once with a single message and
      // no validation.
      if (curBlock == null) {
        addMessage("A referenced block has become null");
        return false;
      }
      movedBlocks.add(curBlock);
    }

    Result rsl = new Result();
    _insertBlockManager.canInsertBlocks(blockManager, movedBlocks, newPageNumber, copyY, newX, true, true, rsl);

    // The outcome is whatever the validator left in this fresh Result.
    result = rsl.getResult();

    if (!result) {
      String[] messages = _insertBlockManager.getMessages();
      int messageCount = _insertBlockManager.getMessageCount();
      for (int i = 0; i < messageCount; i++) {
        addMessage(messages[i]);
      }
    }
    return result;
  }


  @Override
  public String[] getMessages() {
    return messages;
  }

  void clearMessages() {
    messageCount = 0;
    for (int i = 0; i < MAX_MESSAGES; i++) {
      messages[i] = "";
    }
  }

  public void addMessage(String newMessage) {
    ++messageCount;

    // From the 99th message on, the last slot carries the overflow count instead of the new text.
    if (messageCount >= (MAX_MESSAGES - 1)) {
      MessageFormat txt =
        new MessageFormat(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_MORE_ERRORS"));
      Object[] operand = new Object[1];
      operand[0] = new Integer(messageCount - (MAX_MESSAGES - 2)).toString();
      messages[MAX_MESSAGES - 1] = txt.format(operand).toString();
    } else {
      messages[messageCount - 1] = newMessage;
    }
  }

  @Override
  public int getMessageCount() {
    if (messageCount >= MAX_MESSAGES) {
      return MAX_MESSAGES;
    } else {
      return messageCount;
    }
  }
}
