package com.dravera.ie.mpnoz.paste;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared base for paste rule sets: position arithmetic plus a bounded message buffer that
 * subclasses fill through addMessage.
 */
public abstract class AbstractBlockPlacer implements BlockPasteRules {

  private static final int MAX_MESSAGES = 100;
  private static final Logger LOG = LoggerFactory.getLogger(AbstractBlockPlacer.class);
  private final String[] messages = new String[MAX_MESSAGES];
  private int messageCounter;

  AbstractBlockPlacer()
  {
	  this.messageCounter = 0;
  }

  /**
   * Calculates the new position of this block. dVirtualPosY takes into account when the operation is performed
   * on a different page, therefore causing the the position of the operation to be one grid of y on a different page.
   *
   * @param isYUnit: indicates unit of dVirtualPosY. If true, Y unit for paste is used.
   * @param isCopyYPosition to indicate to use true/absolute position of copyY or Virtual position of copyY
   * @return new GridPosition(x, virtual y)
   */
  @Override
  public GridPosition getNewXYForBlock(TableBlock2 block, int dVirtualPosX, int dVirtualPosY, int targetPageNumber,
                                       BlockWorkspace blockManager, boolean isYUnit, boolean isCopyYPosition) {

    // Brings dVirtualPosY into the block's own unit, with a factor of 6 between the two. The
    // integer division truncates toward zero, so -7 becomes -1.
    if (!isYUnit && (block instanceof AbstractCopyBlock)) {
      dVirtualPosY *= 6;
    } else if (isYUnit && !(block instanceof AbstractCopyBlock)) {
      dVirtualPosY /= 6;
    }

    int startNewPositionX = block.getX() + dVirtualPosX;
    int startNewPositionY = block.getY() + dVirtualPosY;
    int blockPositionY = block.getCopyY();
    
    if(isCopyYPosition){
    	blockPositionY = blockManager.getVirtualYPosition(block.getX(), block.getY());
    }
    
    // Page numbers arrive 1-based and are passed on 0-based. The result is the page's start index
    // for this column, plus the block's Y (copy or virtual), plus the delta.
    int virtualPos_Y = blockManager.getTableManager().getStartBlockIndexOnPage(targetPageNumber - 1, startNewPositionX)
                       + blockPositionY + dVirtualPosY;
    return new GridPosition(startNewPositionX, virtualPos_Y);
  }

  @Override
  public GridPosition getOffsetGridPosition(TableBlock2 block, int newAbsolutePosX, int newAbsolutePosY,
                                            final BlockWorkspace blockManager, boolean isCopyYPosition)
  {
    // Narrowed to byte, so X differences outside -128..127 wrap; for example, 200 becomes -56.
    byte newRelativePosX = (byte) (newAbsolutePosX - block.getX());
    
    int blockPositionY = block.getCopyY();
    
    if(isCopyYPosition){
    	blockPositionY = blockManager.getVirtualYPosition(block.getX(), block.getY());
    }

    int virtualPosY = blockManager.getVirtualYPosition(newAbsolutePosX, newAbsolutePosY);
    // The Y offset is measured in virtual rows, not absolute grid rows.
    int newRelativePosY = virtualPosY - blockPositionY;
    return new GridPosition(newRelativePosX, newRelativePosY);
  }

  @Override
  public String[] getMessages() {
    return messages;
  }

  void addMessage(String newMessage) {
    LOG.debug("Adding message#2: " + newMessage);
    ++messageCounter;

    // Messages 1 to 99 fill slots 0 to 98. From the 100th on, each call rewrites the last slot with
    // the overflow text, whose argument is the count beyond 99; the 105th message gives 6.
    if (messageCounter >= MAX_MESSAGES) {
      MessageFormat txt = new MessageFormat(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_MORE_ERRORS"));
      Object[] operand = new Object[1];
      operand[0] = new Integer(messageCounter - (MAX_MESSAGES - 1)).toString();
      messages[MAX_MESSAGES - 1] = txt.format(operand).toString();
    } else {
      messages[messageCounter - 1] = newMessage;
    }
  }

  void clearMessages() {
    messageCounter = 0;
    for (int i = 0; i < MAX_MESSAGES; i++) {
      messages[i] = "";
    }
  }

  @Override
  public int getMessageCount() {
    // Capped at the array length, so readers never index past it.
    if (messageCounter >= MAX_MESSAGES) {
      return MAX_MESSAGES;
    } else {
      return messageCounter;
    }
  }
}
