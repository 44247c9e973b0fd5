/*
 * Decides whether a set of copied blocks may be pasted into a destination workspace. canProceed
 * first asks each block's paste rule whether the block is supported there, and adds each distinct
 * error message once. If that passes and failOnParmChange is false, it then checks that the target
 * page has enough columns and rows for the copied layout. Messages go into the inherited message
 * list, which checkIfBlocksAreSupported clears at its start, so canProceed must be the entry point
 * for each new check.
 */
package com.dravera.ie.mpnoz.paste;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.common.Result;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PasteValidator2 extends AbstractBlockPlacer
{
  /**
   * Returns true for an empty list or when no paste rule reports an error. The same checkedBlocks
   * map is passed to every block's rule, so the rules share whatever they record in it across the
   * whole list.
   */
  public boolean checkIfBlocksAreSupported(List<TableBlock2> blocks, BlockWorkspace destTableBlockManager, boolean isSameProject)
  {
    this.clearMessages();

    boolean retval = true;

    Set errorMessages = Sets.newHashSet();

    HashMap checkedBlocks = new HashMap();

    for (TableBlock2 currentBlock : blocks)
    {
      currentBlock.getPasteRule().checkIfBlockIsSupported(destTableBlockManager, isSameProject, checkedBlocks);
      for (String errorMessage : currentBlock.getPasteRule().getErrorMessages())
      {
        errorMessages.add(errorMessage);
      }
    }
    // HashSet iteration order is unspecified, so messages are not added in block order.
    Iterator it = errorMessages.iterator();
    while (it.hasNext()) // two or more blocks can add the same error messages
    {
      String msg = (String) it.next();
      this.addMessage(msg);
      retval = false;
    }

    return retval;
  }

  @Override
  public boolean canProceed(int numExceptionBlocks, List<TableBlock2> blocks, BlockWorkspace blockManager, int gridX, int gridY,
      boolean failOnParmChange, boolean isSameProject, Result result)
  {
    boolean retval = this.checkIfBlocksAreSupported(blocks, blockManager, isSameProject);
    
    // When the support check has already failed, the page check is skipped and only support
    // messages are reported; failOnParmChange set to true skips the page check in every case.
    if (!failOnParmChange && retval)
    {
      retval =
          this.arePagePropertiesConsistentForPaste(gridX, gridY, blockManager, blocks);
    }
    
    return retval;
  }

  /**
   * This method analyze whether block-input X exists and block-output X2 exists and X-X1 + X-X2 fits into columns property of page. X1 is the smallest column
   * position of all elements on the page X2 is the greatest column position of all elements on the page
   * 
   * @param pasteToGridX
   *          current GridX position to paste block
   * @param pasteToGridY
   *          current GridY position to paste block
   * 
   * @return boolean valid
   */
  private boolean arePagePropertiesConsistentForPaste(int pasteToGridX, int pasteToGridY, BlockWorkspace blockManager, List<TableBlock2> blocks)
  {
    // The page that contains the paste target supplies the column and row limits for all checks
    // below.
    int desPageNumber = blockManager.getTableManager().getPageNumber(pasteToGridX, pasteToGridY);
    int desPageColumns = blockManager.getTableManager().getColumnCountOfPage(desPageNumber);
    int desPageRows = blockManager.getTableManager().getRowCountOfPage(desPageNumber);

    int InputsX = 0;
    int InputsY = 0;

    // These are starting bounds: a block whose adjusted copy X is above 12 leaves minGridX at 12,
    // and likewise for Y with 9.
    int minGridX = 12;
    int maxGridX = 0;
    int minGridY = 9;
    int maxGridY = 0;

    boolean containsInput = false;
    boolean containsOutput = false;
    boolean containsTypedOutputOrLabel = false;
    boolean containsOutputs_not_labels = false;
    int maxLabelYOutputCollection = 1;

    for (TableBlock2 copiedBlock : blocks)
    {
      // Reset for every block, so after the loop this flag reflects only the last block handled.
      containsTypedOutputOrLabel = false;
      // region Find input/output block counters and X differences for compare with table properties
      if (copiedBlock.isOutputTagElement() || copiedBlock.isOutputBlockElement())
      {
        containsOutput = true;
        if ((copiedBlock instanceof InputLabelBlock) || (copiedBlock instanceof DiagnosticPointBlockImpl))
        {
          containsTypedOutputOrLabel = true;
          // Holds the copy X of the last label or diagnostic-point output seen; it is compared
          // with the column range below.
          maxLabelYOutputCollection = copiedBlock.getCopyX();
        }
        else
        {
          containsOutputs_not_labels = true;
        }

      }
      else if (copiedBlock.isInputTagElement() || copiedBlock.isInputBlockElement())
      {
        // A DestinationConnectionBlock counts as an input only when its copy X is 1; every other
        // input tag or input block always counts.
        if (!(copiedBlock instanceof DestinationConnectionBlock) || (copiedBlock instanceof DestinationConnectionBlock && copiedBlock.getCopyX() == 1))
        {
          containsInput = true;
        }
      }
      else
      {
        // A logic block sitting in the page's last column reserves one extra column for an output:
        // with 10 columns and X 10, maxGridX becomes 11.
        if (copiedBlock.getX() == desPageColumns && maxGridX <= desPageColumns)
        {
          maxGridX = copiedBlock.getX() + 1; // space for output
        }
      }

      int cPosX = copiedBlock.getCopyX();
      int cPosY = copiedBlock.getCopyY();

      // Integer division maps copy Y to a row, for example 14 / 6 = 2. A block that is an instance
      // of both classes gets both adjustments.
      if (copiedBlock instanceof InputBlock2)
      {
        cPosX++;
        cPosY = cPosY / 6;
      }
      if (copiedBlock instanceof AbstractIOBlock)
      {
        cPosX--;
        cPosY = cPosY / 6;

      }

      if (cPosX < minGridX)
      {
        minGridX = cPosX;
      }

      if (cPosX > maxGridX)
      {
        maxGridX = cPosX;
      }

      if (cPosY < minGridY)
      {
        minGridY = cPosY;
      }

      if (cPosY > maxGridY)
      {
        maxGridY = cPosY;
      }

      // endregion
    }

    boolean retval = true;

    int pageXRange = 0;

    // copy outputs on desPageColumns
    if (containsInput && containsOutput)
    {
      // With inputs and outputs, the widest column must equal the page width. Example: maxGridX 8
      // on a 10-column page fails if any non-label output exists, and passes for labels only if
      // their copy X is 8.
      pageXRange = maxGridX;
      if (pageXRange != desPageColumns)
      {
        if (desPageColumns <= pageXRange)
        { // Wrong page properties
          this.addMessage(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_PAGE_PROPERTIES_WRONG_1") + "\n" +
                  MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_PAGE_PROPERTIES_WRONG_2"));
          return false;
        }
        else
        {
          // Return false, when there is two different output Columns.
          if (containsOutputs_not_labels)
          {
            this.addMessage(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_PAGE_PROPERTIES_WRONG_1") + "\n" +
                MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_PAGE_PROPERTIES_WRONG_2"));
            return false;
          }
          if (containsTypedOutputOrLabel)
          {
        	// Return false, when there is two different output Columns.
        	if (maxLabelYOutputCollection != pageXRange)
			{
				System.out.println("Test2 ");
				this.addMessage(MPNOZResourceManager.instance()
								.getResourceString(
										"PASTE_ERROR_PAGE_PROPERTIES_WRONG_1")
						+ "\n"
						+ MPNOZResourceManager.instance().getResourceString(
								"PASTE_ERROR_PAGE_PROPERTIES_WRONG_2"));
				return false;
			}
				
  		   }

        }

      }
    }
    else if (containsOutput && !containsInput)
    {
      // Outputs only: needs the span plus two columns, so min 3 and max 7 need at least 6 columns.
      if (desPageColumns < maxGridX - minGridX + 2)
      {
        this.addMessage(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_PAGE_PROPERTIES_WRONG_1") + "\n" +
                MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_PAGE_PROPERTIES_WRONG_2"));
        return false;
      }
    }
    else if (containsInput && !containsOutput)
    {
      // Inputs only: needs one column beyond maxGridX.
      if (desPageColumns < maxGridX + 1)
      {
        this.addMessage(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_PAGE_PROPERTIES_WRONG_1") + "\n" +
                MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_PAGE_PROPERTIES_WRONG_2"));
        return false;
      }
    }
    // copy without inputs/outputs
    else
    {
      // Neither inputs nor outputs: the span plus two spare columns, so min 2 and max 5 need 6
      // columns.
      if (desPageColumns < maxGridX - minGridX + 1 + 2)
      {
        this.addMessage(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_PAGE_PROPERTIES_WRONG_1") + "\n" +
                MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_PAGE_PROPERTIES_WRONG_2"));
        return false;
      }
    }

    // pageXRange is reused here for the row span: min 1 and max 4 need at least 4 rows.
    pageXRange = maxGridY - minGridY;

    if (desPageRows < pageXRange + 1)
    {
      this.addMessage(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_PAGE_PROPERTIES_WRONG_1") + "\n" +
          MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_PAGE_PROPERTIES_WRONG_2"));
      return false;
    }

    // retval is still true at this point, since every failing check returns false early.
    return retval;
  }
}
