/*
 * Contract for checking whether blocks may be inserted at a page and position; the verdict goes
 * into the given Result, and the messages are kept for reading afterwards.
 */
package com.dravera.ie.mpnoz.paste;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.Result;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import java.util.List;

public interface InsertBlocksValidator {


  void canInsertBlocks(BlockWorkspace blockManager, List<TableBlock2> blocks, int newPositionX, int insertPageIndex, int newPositionY,
                       boolean log, boolean showAlert, Result result);

  String[] getMessages();

  int getMessageCount();
}
