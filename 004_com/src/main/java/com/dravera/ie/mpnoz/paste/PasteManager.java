package com.dravera.ie.mpnoz.paste;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.PitModeTouchModule;
import com.dravera.ie.mpnoz.j.clipboard.ClipboardApi;
import com.dravera.ie.mpnoz.j.clipboard.ClipboardProvider;
import com.dravera.ie.mpnoz.j.model.ordering.BlockOrderings;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.BlockConnection;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class takes the content of the clipboard and pastes those to the Grid.
 *
 */
public class PasteManager
  implements BlockPasteService, Serializable
{
  private static final Logger LOG = LoggerFactory.getLogger(PasteManager.class);

  private static final long serialVersionUID = 7262187670143838943L;

  // constants
  /** Maximum number of stored messages */
  private static final int MAX_MESSAGES = 100;

  /** block error messages */
  private final String[] messages = new String[MAX_MESSAGES];

  /** number of block error messages */
  private int messageCount = 0;

  /**
   * This is rebuilt on every paste whose positional check passes, and stays null until the first
   * such paste.
   */
  private List<TableBlock2> _pasteBlocksWithRelativeXY;

  private final InsertBlocksValidator _insertBlockManager;

  private boolean _isSameProject;

  /**
   * The clipboard service is fetched once, when the instance is created.
   */
  public ClipboardApi _clipboardManager = ClipboardProvider.getService();

  /**
   * Creates the paste manager
   */
  PasteManager()
  {
    _insertBlockManager = InsertValidatorFactory.getPositionalValidator();
  }

  /**
   * Attempts to paste the clip board content (if any) to the grid.
   * 
   * @param gridXstart
   *          Grid Position
   * @param gridYstart
   *          Grid Position
   * @param blockManager
   *          the BlockManager of the table
   * @return The result for this pasting attempt
   */
  @Override
  public IPasteResult pasteBlocks(int gridXstart, int gridYstart, BlockWorkspace blockManager)
  {
    clearMessages();

    PasteResult result = new PasteResult();
    List clipBoardData = _clipboardManager.getClipboardContents();
    LOG.debug("clipBoardData = {}", clipBoardData);
    // If no block data no need to attempt to paste
    if (clipBoardData == null)
    {
      clearMessages();
      result.setPositionalError(false); // Set to false as paste shouldn't have highlighted destination.
      result.setResult(false);
      return result;
    }

    // The clipboard list holds the blocks at index 0, per-block copy data at 1, connections at 2
    // and the start-time stamp at 3. Only index 0 is checked for null or empty before the other
    // slots are read.
    List copyBlocks = (List) clipBoardData.get(0);
    if ((copyBlocks != null) && (copyBlocks.size() != 0))
    {
      List copyData = (List) clipBoardData.get(1);
      List connections = (List) clipBoardData.get(2);
      // Clipboard slot 3 holds a Long stamp. It equals MiddlewareHolder.getStartTime() only when
      // the copy came from this same session, which is what counts as the same project.
      boolean isSameProject = ((Long) clipBoardData.get(3)).longValue() == MiddlewareHolder.getStartTime();

      // Attempt to paste the blocks.
      return pasteBlocks(gridXstart, gridYstart, blockManager, copyBlocks, copyData, connections,
          isSameProject, false);
    }
    else
    {
      // Nothing to paste.
      result.setPositionalError(false); // Set to false as paste shouldn't have highlighted destination.
      result.setResult(false);
    }
    return result;
  }

  /**
   * Pastes block to the table (links), given page/row/column coordinates. This method does the actual paste operation
   * 
   * @param gridXstart
   *          Grid X Position
   * @param gridYstart
   *          Grid Y Position
   * @param blockMgr
   *          the BlockManager of the table
   * @param copyBlocks
   *          the blocks to paste
   * @param copyData
   *          the copy data of each block
   * @param connections
   *          the connections between the blocks
   * @param isSameProject
   *          true if the blocks were copied in the same project
   * @param pasteToUserTool
   *          true if the user text data of the blocks shall not be pasted
   * @return The result for this pasting attempt
   */
  @Override
  public IPasteResult pasteBlocks(int gridXstart, int gridYstart, BlockWorkspace blockMgr, List<TableBlock2> copyBlocks,
      List<Object> copyData, List<BlockConnection> connections, boolean isSameProject, boolean pasteToUserTool)
  {
    clearMessages();

    PasteResult result = new PasteResult();

    String errorMessage = null;

    setIsSameProject(isSameProject);

    int totalNumBlocks = copyBlocks.size();
    // Store copy data and pasteRules for the blocks
    for (int i = 0; i < totalNumBlocks; i++)
    {
      TableBlock2 block = copyBlocks.get(i);
      // copyData is parallel to copyBlocks by index. It must be attached to each block before
      // sortBlocks reorders copyBlocks, or blocks would get another block's data.
      List blockCopyData = (List) copyData.get(i);
      block.getPasteRule().setStoredData(blockCopyData);
      block.storeCopyData(blockCopyData);
    }

    // Sorting the blocks to paste
    sortBlocks(copyBlocks);

    // Connections are re-pointed to the block instances in copyBlocks by matching X and Y. A block
    // that matches the source coordinates is not also tested as the target in the same pass.
    for (BlockConnection connection : connections)
    {
      // Update the connections to point to new blocks
      TableBlock2 srcBlock = connection.getSourceBlock();
      TableBlock2 dstBlock = connection.getTargetBlock();

      for (TableBlock2 placedBlock : copyBlocks)
      {
        if ((placedBlock.getX() == srcBlock.getX()) && (placedBlock.getY() == srcBlock.getY()))
        {
          connection.setSourceBlock(placedBlock);
        }
        else if ((placedBlock.getX() == dstBlock.getX()) && (placedBlock.getY() == dstBlock.getY()))
        {
          connection.setTargetBlock(placedBlock);
        }
      }
    }

    // This is the block with the smallest X, then the smallest Y. It anchors the positional check
    // at the paste position. An empty copyBlocks list throws here.
    int topLeftBlockIndex = indexOfTopLeftBlock(copyBlocks);
    result.setBlocks(copyBlocks);

    // canInsertBlocks writes its outcome into result. result.getResult() below then selects the
    // paste branch or the error branch.
    _insertBlockManager.canInsertBlocks(blockMgr, copyBlocks, topLeftBlockIndex, gridYstart, gridXstart, false, // pasteBlocksTyped
        isSameProject, result);

    /*
     * Display blocks on page
     */

    IPasteResult pastedBlocks = null;

    // If no errors from block prepare and on grid pos
    if (result.getResult())
    {
      HardwareConfigManager hardwareConfigurationManager =
          blockMgr.getTableManager().getHardwareModuleManager();
      final String activeLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
      _pasteBlocksWithRelativeXY = new ArrayList<TableBlock2>();
      IPilzResourceManager rm = MPNOZResourceManager.instance();
      // Sort blocks according to Q- and fj-key for numbering and name generation
      sortFourthKey(copyBlocks);
      sortSecondKey(copyBlocks);
      List<TableBlock2> totalPastedBlocks = new ArrayList<TableBlock2>();

      for (TableBlock2 block : copyBlocks)
      {
        int flagsConnectorAlreadyUsed = 0, b = 0;

        List storedCopyData = block.getStoredCopyData();
        pastedBlocks = block.prepareToPaste(this, hardwareConfigurationManager, copyBlocks.size());

        if (!pastedBlocks.getResult())
        {
          // Breaking leaves pastedBlocks holding the failed result. The check after the loop then
          // removes every block already added in this call.
          break;
        }

        TableBlock2 pastedBlock = pastedBlocks.getBlocks().get(0);
        // do auto-name in paste
        pastedBlock.updateIONameIfNecessary();
        int flagsUsedByPastedBlocks = 0;

        // Check if the flag connector limit has already reached
        if (pastedBlock.isLogicBlockElement())
        {
          if (!pastedBlock.isBlockWithRealNegation())
          {
            int numoutputs = pastedBlock.getNumOutputs();
            for (b = 0; b < numoutputs; b++)
            {
              if (pastedBlock.isOutputNegated((byte) b))
              {
                flagsConnectorAlreadyUsed++;
              }
            }
            // block inputs are negated,these inputs can say to be connected to the flag
            int numInputs = pastedBlock.getNumInputs();
            for (b = 0; b < numInputs; b++)
            {
              if (pastedBlock.isInputNegated((byte) b))
              {
                flagsConnectorAlreadyUsed++;
              }
            }
          }
          // need to check the no of flags available?
          flagsUsedByPastedBlocks = flagsConnectorAlreadyUsed + blockMgr.getUsedFSFlagConnectorCount()
              + blockMgr.getReservedFlagsCount();
          if (flagsUsedByPastedBlocks > blockMgr.getMaxNumFSFlags())
          {
            blockMgr.getTableManager().setMessage(rm.getResourceString("FLAGS_RUN_OUT_MSG"));
            blockMgr.removeBlocks(totalPastedBlocks, false, 0, false);
            addMessage(rm.getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT"));
            result.setResult(false);
            result.setPositionalError(false); // Only set true to show pos error
                                              // msg

            return result;
          }
        }
        boolean isLimitsValid = pastedBlock.limitsAllowPaste();
        if (isLimitsValid == false)
        {
          List pitZoneObject = pastedBlock.getBlockManager().getTableManager().getHardwareModuleManager()
              .getPitModeTouchModules();
          // Only the first pit mode module is inspected. With 10 or more working areas the paste
          // fails. With fewer, a limit failure does not stop the paste.
          if (pitZoneObject.size() > 0 && ((PitModeTouchModule) pitZoneObject.get(0)).getWorkingAreas().size() >= 10)
          {
            System.out.println(((PitModeTouchModule) pitZoneObject.get(0)).getWorkingAreas().size());
            addMessage(rm.getResourceString("GRP_PIT-MODE-FLEX-FEATURE_ALL_WORKING_AREAS_HAVE_NOW_BEEN_CONFIGURED"));
            blockMgr.removeBlocks(totalPastedBlocks, false, 0, false);
            result.setResult(false);
            result.setPositionalError(false); // Only set true to show pos error
                                              // msg
            return result;
          }
          // With no pit mode modules, any limit failure stops the paste.
          if (pitZoneObject.size() <= 0)
          {
            addMessage(rm.getResourceString("PASTE_PROGRAM_LIMITS_MSG"));
            blockMgr.removeBlocks(totalPastedBlocks, false, 0, false);
            result.setResult(false);
            result.setPositionalError(false);
            return result;
          }
        }

        // Re-apply the negation type of the pasted block

        pastedBlock.setNegationType(blockMgr, pastedBlock.getInputNegation(), pastedBlock.isOutputNegated((byte) 0));

        // Attempt to add pasted block
        if (!blockMgr.addBlock(pastedBlock))
        {
          blockMgr.removeBlocks(totalPastedBlocks, false, 0, false);
          result.setResult(false);
          result.setPositionalError(false); // Only set true to show pos error
                                            // msg
          return result;
        }
        // copying all information from copy data to the block (because of copying of the block itself)
        totalPastedBlocks.add(pastedBlock);
        // Copy data is applied only after addBlock succeeds, so a rejected block is left
        // untouched.
        pastedBlock.processCopyData(storedCopyData, isSameProject);

        if (blockMgr.getTableManager().isDeviceProgram())
        {
          pastedBlock.activatePVIS(false);
        }

        // This is the block now found at the pasted block's coordinates. It is what goes into
        // _pasteBlocksWithRelativeXY.
        TableBlock2 copiedBlock = blockMgr.findBlock(pastedBlock.getX(), pastedBlock.getY());
        // Paste the user text data of the copied block
        if (!pasteToUserTool)
        {
          pastedBlock.pasteUserTextData(activeLanguage, hardwareConfigurationManager, isSameProject);
        }
        // Erase module name in macro editor
        if (blockMgr.isMacroBlockManager())
        {
          MacroData macrodata = blockMgr.getMacroData();
          // In a closed macro, pasted logic blocks lose their user text. Blocks with status also
          // lose their diagnostic module ID and PVIS.
          if (macrodata != null && macrodata.getMacroType() == SwitchState.CLOSED)
          {
            if (pastedBlock.isLogicBlockElement())
            {
              pastedBlock.clearUserText();
              if (pastedBlock.isModuleWithStatus())
              {
                pastedBlock.setDiagnosticModuleID(0);
                pastedBlock.activatePVIS(false);
              }
            }
          }
        }
        _pasteBlocksWithRelativeXY.add(copiedBlock);
      }


      // pastedBlocks stays null when the loop never ran. A non-null failed result means the loop
      // broke early.
      if (pastedBlocks != null && !pastedBlocks.getResult())
      {
        blockMgr.removeBlocks(totalPastedBlocks, false, 0, false);
        return pastedBlocks;
      }
      /*
       * Display connections of pasted blocks
       */

      // Now draw connections
      for (BlockConnection connection : connections)
      {
        TableBlock2 srcBlock = connection.getSourceBlock();
        TableBlock2 dstBlock = connection.getTargetBlock();

        // Before adding, we validate once more
        if (srcBlock.validateConnection(dstBlock, connection.getSourceBlockConnectorPos(),
            connection.getTargetBlockConnectorPos()))
        {
          if (!blockMgr.addConnection(srcBlock, dstBlock, connection.getSourceBlockConnectorPos(),
              connection.getTargetBlockConnectorPos()))
          {
            GridPosition srcGridPos = blockMgr.getRelativeCoordinateFor(srcBlock.getX(), srcBlock.getY());
            int srcPageNumber = blockMgr.getTableManager().getPageNumber(srcBlock.getX(), srcBlock.getY());

            GridPosition dstGridPos = blockMgr.getRelativeCoordinateFor(dstBlock.getX(), dstBlock.getY());
            int dstPageNumber = blockMgr.getTableManager().getPageNumber(dstBlock.getX(), dstBlock.getY());

            // Message arguments are source page, column, row, then destination page, column, row.
            // Rows are shown 1-based, so a YPos of 0 appears as row 1.
            String[] text = new String[6];
            text[0] = Integer.toString(srcPageNumber);
            text[1] = Integer.toString(srcGridPos.getXPos());
            text[2] = Integer.toString(srcGridPos.getYPos() + 1);

            text[3] = Integer.toString(dstPageNumber);
            text[4] = Integer.toString(dstGridPos.getXPos());
            text[5] = Integer.toString(dstGridPos.getYPos() + 1);
            String tmpResult =
                (new MessageFormat(rm.getResourceString("PASTE_ERROR_CONNECTION_FAILED"))).format(text);
            // Add error messages to list
            addMessage(tmpResult);
            result.setResult(false);
            result.setPositionalError(false); // Only set true to show pos error
                                              // msg
            errorMessage = tmpResult;
          }
        }
        else
        {
          // A failed validation marks the whole paste as failed, but the loop goes on and still
          // adds the remaining connections.
          result.setResult(false);
          result.setPositionalError(false); // Only set true to show pos error
                                            // msg
        }
      }

      // Reset the labels of the connection points

      List<ConnectionPoint> cpidObList = blockMgr.getConnectionPointIDObjectList();
      Iterator it = cpidObList.iterator();
      ConnectionPoint cpobj = null;
      int connectionID;
      AbstractLabelBlock labelBlock;
      List al = null;
      int sizeList;
      int numconnectID_pasted = 0;
      int numInputFound = 0;
      List internalLabelList = new ArrayList();
      while (it.hasNext())
      {
        cpobj = (ConnectionPoint) it.next();
        connectionID = cpobj.getConnectionPointId();
        al = cpobj.getAllAssociatedLabelsWithUniqueIdFromList();

        sizeList = al.size();
        // For connection point ID 0, all associated labels lose their user text. Otherwise this
        // happens only when the first label is not a InputLabelBlock, and the point's translation
        // keys are then set to "-1".
        if (connectionID == 0)
        {
          // clear user text
          Iterator itLabel = al.iterator();
          while (itLabel.hasNext())
          {
            labelBlock = (AbstractLabelBlock) itLabel.next();
            labelBlock.clearUserText();
          }
        }
        else if ((sizeList > 0) && !(al.get(0) instanceof InputLabelBlock))
        {
          cpobj.setEquipmentIdTranslationKey("-1");
          cpobj.setLocationDescTranslationKey("-1");
          Iterator itLabel = al.iterator();
          while (itLabel.hasNext())
          {
            labelBlock = (AbstractLabelBlock) itLabel.next();
            labelBlock.clearUserText();
          }
        }
      }
    }
    else
    {
      // On the failure path, output labels with no connected input element get their translation
      // keys set to "-1".
      Iterator<DestinationConnectionBlock> outputLableBlockList = blockMgr.getOutputLabelBlocks().iterator();

      while (outputLableBlockList.hasNext())
      {
        DestinationConnectionBlock outputLableBlock = outputLableBlockList.next();

        if (outputLableBlock.getConnectionPointInputElement() == null)
        {
          outputLableBlock.setEquipmentIdTranslationKey("-1");
          outputLableBlock.setLocationDescTranslationKey("-1");
        }
      }

      // The validator's messages are copied into this manager's list. result keeps only the last
      // one as its message.
      int numExceptionBlocks = _insertBlockManager.getMessageCount();
      String[] messages = _insertBlockManager.getMessages();
      for (int i = 0; i < numExceptionBlocks; i++)
      {
        String locationText = messages[i];
        addMessage(locationText);
        result.setMessage(locationText);
      }
      result.setResult(false);
      // do nothing, error messages already exist
      errorMessage = null;
    }
    return result;
  }

  /**
   * Clears the messages array.
   */
  void clearMessages()
  {
    // clear message list
    messageCount = 0;
    // clear messages to prevent non-required populated messages left in list at location after reducing error message
    // count to less than maximum allowed.
    for (int i = 0; i < MAX_MESSAGES; i++)
    {
      // Slots are filled with "" rather than null so that getMessages never shows entries left
      // over from an earlier paste.
      messages[i] = "";
    }
  }

  /**
   * Adds a message to the list of messages. This can be called by functions communicating with the insertBlockManager.
   * 
   * @param msg
   *          The message that needs to be added.
   */
  @Override
  public void addMessage(String msg)
  {
    // With MAX_MESSAGES at 100, messages 1 to 99 go to slots 0 to 98. From the 100th message on,
    // only slot 99 is rewritten, holding the overflow count. That count is 1 at the 100th message
    // and 6 at the 105th.
    messageCount++;
    if (messageCount >= MAX_MESSAGES)
    {
      Object[] messageArguments = new Object[1];
      messageArguments[0] = (new Integer(messageCount - (MAX_MESSAGES - 1))).toString();
      MessageFormat formatter =
          new MessageFormat(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_MORE_ERRORS"));
      messages[MAX_MESSAGES - 1] = formatter.format(messageArguments).toString();
    }
    else
    {
      messages[messageCount - 1] = msg;
    }

  }

  /**
   * Returns an array of messages.
   * 
   * @return An array of messages.
   */
  @Override
  public String[] getMessages()
  {
    // This is the internal array, not a copy, so later adds and clears show through to the caller.
    return messages;
  }

  /**
   * @return the number of messages, at most MAX_MESSAGES
   */
  @Override
  public int getMessageCount()
  {
    // messageCount keeps growing past MAX_MESSAGES, so the count is capped here.
    return messageCount >= MAX_MESSAGES ? MAX_MESSAGES : messageCount;
  }

  /**
   * Method to determine top left block from pasted blocks
   */
  public static int indexOfTopLeftBlock(List<TableBlock2> copyBlocks)
  {
    // Comparisons are strict, so on equal X and Y the earlier block in list order wins.
    TableBlock2 retval = copyBlocks.get(0);

    for (TableBlock2 block : copyBlocks)
    {
      if (block.getX() < retval.getX())
      {
        retval = block;
      }
      else if ((block.getX() == retval.getX()) && (block.getY() < retval.getY()))
      {
        retval = block;
      }
    }

    return copyBlocks.indexOf(retval);
  }

  /**
   * This method determines the validity of a paste.
   * 
   * @param blockMgr
   *          the BlockManager of the table
   * @param gridX
   *          Grid X Position
   * @param gridY
   *          Grid Y Position
   * @return true if a paste is possible.
   */
  @Override
  public boolean canPaste(BlockWorkspace blockMgr, int gridX, int gridY)
  {
    // This always returns true. The real checks happen in pasteBlocks.
    return true;
  }

  /**
   * Method to sort blocks according to their grid coordinate.
   */
  private static void sortBlocks(List<TableBlock2> blocks)
  {
    // Sort blocks according to current position (EQ fj and hl key) for find free position

    // Sort blocks according to EQ-key
    sortFirstKey(blocks);
    // Sort blocks according to fj-key
    sortSecondKey(blocks);
    // Sort blocks according to hl-key
    sortThirdKey(blocks);
  }

  /**
   * This method sorts the list at the first key.
   * 
   * @param blocks
   *          the list which is to be sorted.
   */
  private static void sortFirstKey(List<TableBlock2> blocks)
  {
    if (blocks.size() < 2)
      return;

    Collections.sort(blocks, BlockOrderings.byEqFirst());
  }

  /**
   * This method will sort at Second Key.
   * 
   * @param blocks
   *          the list which is to be sorted.
   */
  private static void sortSecondKey(List<TableBlock2> blocks)
  {
    if (blocks.size() < 2)
      return;

    Collections.sort(blocks, BlockOrderings.byFjFirst());
  }

  /**
   * This method will sort at Third Key.
   * 
   * @param blocks
   *          the list which is to be sorted.
   */
  private static void sortThirdKey(List<TableBlock2> blocks)
  {
    if (blocks.size() < 2)
      return;

    Collections.sort(blocks, BlockOrderings.byHlFirst());
  }

  /**
   * This method will sort at Fourth Key.
   * 
   * @param blocks
   *          the list which is to be sorted.
   */
  private static void sortFourthKey(List<TableBlock2> blocks)
  {
    if (blocks.size() < 2)
      return;

    Collections.sort(blocks, BlockOrderings.byQFirst());
  }

  public void setIsSameProject(boolean isSameProject)
  {
    _isSameProject = isSameProject;
  }

  @Override
  public boolean isSameProject()
  {
    return _isSameProject;
  }

  @Override
  public List<TableBlock2> getPasteBlocksWithRelativeXY()
  {
    return _pasteBlocksWithRelativeXY;
  }
}
