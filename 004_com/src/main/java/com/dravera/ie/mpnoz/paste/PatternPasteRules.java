/*
 * Checks the layout of a block group before a paste. All blocks must lie on the same page as the
 * first one. A double block must not sit on a page's last row, have a block directly below it, or
 * have a double block directly above it. The first violation ends the check with one message. When
 * the check fails, canProceed frees the label connectors of input labels and the diagnostic module
 * ids of every block in the group.
 */
package com.dravera.ie.mpnoz.paste;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.common.Result;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PatternPasteRules extends AbstractBlockPlacer implements Serializable {

  private static final long serialVersionUID = 6243029088168150364L;

  @Override
  public boolean canProceed(int posX, List<TableBlock2> blocks, BlockWorkspace blockManager, int insertPage,
                            int copyY, boolean log, boolean showAlert, Result result) {

    // Only blocks, workspace, result and log reach the check; the position and page arguments are
    // not used here.
    boolean isOkay = isPatternOk(blocks, blockManager, posX, result, log);

    if (!isOkay) {
      //workspace cleaning
      for (TableBlock2 block : blocks) {
        if (block instanceof InputLabelBlock) {
          blockManager.freeLabelConnectorIfPossible(((AbstractLabelBlock) block), ((AbstractLabelBlock) block).getConnnectionPointId());
        }
        block.freeDiagnosticModuleId();
      }
    }
    return isOkay;
  }

  public boolean isPatternOk(List<TableBlock2> blocks, BlockWorkspace blockManager, int posX, Result result, boolean log) {
    boolean isOkay = true;
    // The first block's page is the reference, so an empty list throws here, before the messages
    // are cleared.
    TableBlock2 testBlock = blocks.get(0);
    int page = blockManager.getTableManager().getPageNumber(testBlock.getX(), testBlock.getY());

    clearMessages();
    AbstractLabelBlock lastCheckedLabelBlock = null;
    for (TableBlock2 block : blocks) {
      if (blockManager.getTableManager().getPageNumber(block.getX(), block.getY()) != page) {
        isOkay = false;
        // With log set, the message goes to this object's buffer; otherwise it is set on result,
        // which must then be an IPasteResult.
        if (log) {
          addMessage(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_LOGIC_WRONG"));
        } else {
          ((IPasteResult) result).setMessage(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_LOGIC_WRONG"));
        }
        return isOkay;
      }

      TableBlock2 topBlock = blockManager.findBlock(block.getX(), block.getY() - 1);
      boolean topBlockIsDouble = false;
      if (topBlock != null) {
        topBlockIsDouble = topBlock.isDoubleBlock();
      }
      if (block.isDoubleBlock() && (isLastRowOfPage(block, blockManager) || blockManager.existsBlock(block.getX(), block.getY() + 1) || topBlockIsDouble)) {
        isOkay = false;
        if (log) {
          addMessage(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_LOGIC_WRONG"));
        } else {
          ((IPasteResult) result).setMessage(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_LOGIC_WRONG"));
        }
        System.out.println("error in pasting...");
        return isOkay;
      }
    }


    return isOkay;
  }

  /**
   * Sums row counts in the map's iteration order and tests y against each running total minus one;
   * with pages of 10 and 8 rows, y 9 and y 17 are last rows and y 10 is not.
   */
  private static boolean isLastRowOfPage(TableBlock2 block, BlockWorkspace blockManager) {
    Map<Integer, Page> pageList = blockManager.getTableManager().getPageList();
    int numRows = 0;
    for (Page page : pageList.values()) {
      numRows += page.getNumRows();
      if (block.getY() == (numRows - 1)) return true;
    }

    return false;
  }
}
