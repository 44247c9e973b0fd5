/*
 * Contract for checking a move of blocks to a page and grid position, with messages explaining a
 * refusal.
 */
package com.dravera.ie.mpnoz.paste;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import java.util.List;

public interface BlockMover {

  boolean moveBlocks(BlockWorkspace blockManager, List<TableBlock2> blocks, int targetPageNumber, int newPositionX, int newPositionY);

  String[] getMessages();

  int getMessageCount();
}
