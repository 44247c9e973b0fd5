/*
 * Models a source connection point block in a block diagram. It holds at most one virtual
 * connection to the block that feeds it, plus a shared list of destination connection blocks that
 * carry the same connection point id, so wiring at the source is carried over to whatever the
 * destinations feed. Ids come from the block manager's connection point id pool and must be locked
 * there before the block joins the program. Connecting checks a new feeder against every block fed
 * by the destinations; disconnecting tears down standard, fieldbus copy and RLo links and resets
 * the standard flags of downstream blocks. The destination list is filled from the output label
 * blocks or taken over from another source block, and a consistency check later verifies it.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.connection.ConnectionPointBlockFactory;
import com.dravera.ie.mpnoz.blocks2.ConnectionPointInputElement;
import com.dravera.ie.mpnoz.paste.checks.BlockCountPasteCheck;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.output.problem.problems.Error;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.blocks.ActiveRangeProvider;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class InputLabelBlock extends AbstractLabelBlock
{
  private static final long serialVersionUID = 93996811351169488L;

  private static final Logger logger = LoggerFactory.getLogger(InputLabelBlock.class);

  /**
   * Returned by getInternalBlockName as the name shown in errors; being a public non-final static
   * field, any assignment changes it for every instance.
   */
  public static String ERROR_DISPLAY_BLOCK_NAME = "Input Connection Point Block";

  /**
   * Connection point output element list that are identical to the connectionPointId of this block.
   */
  private List<DestinationConnectionBlock> _connectionPointOutputElementList;

  static BlockValidator<InputLabelBlock> blockCreator = new LabelValidator();

  /**
   * Entry point for new blocks: the builder keeps type, position and id, and the package-private
   * constructor below copies them over.
   */
  public static InputLabelBlockBuilder newBuilder(SafetyBlockType blockType, int x, int y,
    int connectionPointId)
  {
    return new InputLabelBlockBuilder(blockType, x, y, connectionPointId);
  }

  /**
   * Unlike the copy constructor, this neither sets a block manager nor locks the id in the pool,
   * so that has to happen later, for example through prepareToAddBlock.
   */
  InputLabelBlock(InputLabelBlockBuilder builder)
  {
    _blockType = builder._blockType;
    _xPos = builder._x;
    _yPos = builder._y;
    _numInputs = builder._numInputs;
    _numOutputs = builder._numOutputs;
    _connectionPointId = builder._connectionPointId;
    // Starts empty; destinations are added later through findCorrespondingLabelOutputBlocksToAdd,
    // prepareForLabelUpdate or addConnectionPointOutputElement.
    _connectionPointOutputElementList = Lists.newArrayList();

    setDefaultIOData();
    setPasteRule(new BlockCountPasteCheck(this));
  }

  /**
   * Creates a clone of this block.
   * 
   * @param newBlockWorkspace not used
   * @return the clone
   */
  public TableBlock2 getCloneOfBlock(BlockWorkspace newBlockWorkspace)
  {
    // Delegates to the copy constructor, so the clone keeps the block manager of this block; the
    // given workspace is ignored.
    return new InputLabelBlock(this);
  }

  /**
   * Creates a clone of this block; the workspace, inputs and outputs are not used.
   */
  protected TableBlock2 cloneBlock(BlockWorkspace newBlockWorkspace, byte[] inputs, byte[] outputs)
  {
    // Same as getCloneOfBlock: the copy constructor does the work and the byte arrays are ignored.
    return new InputLabelBlock(this);
  }

  /**
   * Copy constructor used by both clone methods; it copies position, id, user texts, IO ranges and
   * negation flags.
   */
  public InputLabelBlock(InputLabelBlock block)
  {
    _blockType = block._blockType;
    _xPos = block._xPos;
    _yPos = block._yPos;
    _connectionPointId = block._connectionPointId;
    // The manager must be set before the next line, because the id pool is reached through it.
    this.setBlockManager(block.getBlockManager());
    // Locks the copied id again so the pool counts it as used while the clone exists.
    getBlockManager().getConnectionPointIdPool().lockId(_connectionPointId);

    setEquipmentIdAndTranslationKey(block.getEquipmentId(), block.getEquipmentIdTranslationKey());
    setLocationDescription(block.getLocationDescription());

    setLocationDescTranslationKey(block.getLocationDescTranslationKey());

    _numInputs = block._numInputs;
    _numOutputs = block._numOutputs;

    // Each range list is rebuilt from new Range2 objects made from the source entries, so the
    // clone does not share the source's lists.
    _byteInputList = block._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
    _intInputList = block._intInputList.stream().map(Range2::new).collect(Collectors.toList());
    _byteOutputList = block._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
    _intOutputList = block._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
    // Negation arrays are copied with their full length, so later changes to one block's flags do
    // not reach the other.
    inputNegation = Arrays.copyOf(block.inputNegation, block.inputNegation.length);
    outputNegation = Arrays.copyOf(block.outputNegation, block.outputNegation.length);

    // The new list holds the same destination objects; this constructor does not point them at the
    // clone, so they keep whatever input element they had.
    _connectionPointOutputElementList = block._connectionPointOutputElementList.stream().collect(
      Collectors.toList());
    setPasteRule(new BlockCountPasteCheck(this));
  }

  /**
   * Assigns the next free connection point id to this block. If checkExisting is set, this is only
   * done when another input label block already uses our connection point id.
   * 
   * @return true only if a new id was assigned because of an existing input label block
   */
  public boolean assignTempIOs(List<String> labelDescriptions, boolean checkExisting)
  {
    // labelDescriptions is not read; i holds the candidate id taken from the pool.
    int i = 0;

    boolean matchInputFound = false;
    // Without checkExisting a fresh id is always requested, whatever id the block had before.
    if (checkExisting == false)
    {
      i = getBlockManager().getConnectionPointIdPool().getNextFreeId();
      // When the pool answers 256 or -1, nothing is assigned and the block keeps its old id; the
      // method returns false.
      if (i == 256 || i == -1)
      {
        return matchInputFound;
      }
      // Order matters: set the id, lock it so the pool won't hand it out again, then register with
      // the connection point object, which is looked up after the id change.
      setConnectionPointId(i);

      getBlockManager().getConnectionPointIdPool().lockId(getConnnectionPointId());

      getConnectionPointIdObject().addAssociatedLabelsWithUniqueIdToList(this);
      return matchInputFound;
    }

    // If the returned list contains this block, its own id matches on that entry as well.
    List<InputLabelBlock> labelList = getBlockManager().getInputLabelBlocks();
    for (InputLabelBlock block : labelList)
    {
      // The first block with the same id decides: one new id is drawn and the method returns, so
      // at most one reassignment happens per call.
      if (block.getConnnectionPointId() == getConnnectionPointId())
      {
        i = getBlockManager().getConnectionPointIdPool().getNextFreeId();
        if (i == 256 || i == -1)
        {
          return matchInputFound;
        }
        setConnectionPointId(i);

        getBlockManager().getConnectionPointIdPool().lockId(getConnnectionPointId());

        getConnectionPointIdObject().addAssociatedLabelsWithUniqueIdToList(this);
        matchInputFound = true;
        return matchInputFound;
      }
    }
    // No block shares the id, so the block keeps it and false is returned.
    return matchInputFound;
  }

  /*
   * Return connection point OutputElement List.
   */
  public List<DestinationConnectionBlock> getConnectionPointOutputElements()
  {
    // Returns the live list, not a copy; the add and remove methods and prepareForLabelUpdate
    // change it in place.
    return _connectionPointOutputElementList;
  }

  /*
   * Set connection point OutputElement List.
   */
  public void setConnectionPointOutputElements(List<DestinationConnectionBlock> connectionPointList)
  {
    // Replaces the reference as given; a null list is allowed, and most readers of the list check
    // for null.
    _connectionPointOutputElementList = connectionPointList;
  }

  public VirtualConnection getVirtualConnectedBlock()
  {
    // Only the first entry counts as the feeding connection; null comes back when there is none.
    if (labelConnectedBlocks != null && labelConnectedBlocks.size() > 0)
    {
      return ((labelConnectedBlocks.get(0)));
    }
    return null;
  }

  public void setVirtualConnectedBlock(VirtualConnection block)
  {
    // Clearing first keeps at most one feeding connection, so a new feeder replaces the old one.
    labelConnectedBlocks.clear();
    labelConnectedBlocks.add(block);
  }

  @Override
  public List<VirtualConnection> getVirtualConnectedBlocks()
  {
    // With more than one entry, null is returned instead of the list; callers then treat the block
    // as having no list of connections.
    if (labelConnectedBlocks != null && labelConnectedBlocks.size() > 1)
    {
      return null;
    }
    return labelConnectedBlocks;
  }

  public boolean setLabelConnectedBlocks()
  {
    System.out.println("InputLabelBlock cannot use setLabelConnectedBlocks(Vector) --> EXIT");
    System.exit(-1);
    return false;
  }

  /**
   * True when at least one destination is registered; a null or empty list gives false.
   */
  public boolean checkForMatchingLabels()
  {
    return getConnectionPointOutputElements() != null
      && getConnectionPointOutputElements().size() > 0;
  }

  /**
   * Adds an output label block to our list of connection point output elements.
   * 
   * @param element block corresponding to this label block.
   * @return always true
   */
  public boolean addConnectionPointOutputElement(DestinationConnectionBlock element)
  {
    // Duplicates are not rejected here; checkLabelConsistency later reports a destination that
    // occurs twice.
    _connectionPointOutputElementList.add(element);
    return true;
  }

  public boolean removeConnectionPointOutput(DestinationConnectionBlock element)
  {
    // Removes the first equal entry, if any; true is returned even when the element was not in the
    // list.
    _connectionPointOutputElementList.remove(element);
    return true;
  }

  public boolean isOutputUsed(byte connector)
  {
    // Reports every connector as unused, whatever argument is passed.
    return false;
  }

  public boolean isGUIOutputUsed(byte connector)
  {
    return false;
  }

  /**
   * If an input label block already uses our connection point id, take the next free one. Then
   * lock the connection point id unless it is 0.
   */
  public boolean updateAndLockConnectionPointId()
  {
    // If the manager reports an input label block already using our id, a new id is drawn; when
    // the pool answers 256 or -1 the method fails before locking anything.
    if (getBlockManager().doesInputLabelUseConnectionPointId(getConnnectionPointId()))
    {
      int i = getBlockManager().getConnectionPointIdPool().getNextFreeId();
      if (i == 256 || i == -1)
      {
        return false;
      }
      setConnectionPointId(i);
    }
    // Id 0 is never locked here: a block with id 0 leaves the pool unchanged but still returns
    // true.
    if (getConnnectionPointId() != 0)
    {
      getBlockManager().getConnectionPointIdPool().lockId(getConnnectionPointId());
    }
    return true;
  }

  public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 physicalBlock)
  {
    // Copies the first two entries of the physical block's byte input 0 into our byte input 0; the
    // array must hold at least two entries.
    byte[] ioStream = physicalBlock.getByteInput((byte) 0);
    setByteInput((byte) 0,
      ioStream[0],
      ioStream[1]);
    return true;
  }

  public int getGUIMissingConnectorAmount()
  {
    // Counts inputs that isGUIInputFree reports as free; for example, a single unconnected input
    // gives 1.
    int connectorCount = 0;
    int inputCount = getNumInputs();
    for (byte connector = 0; connector < inputCount; connector++)
    {
      if (isGUIInputFree(connector))
      {
        connectorCount++;
      }
    }
    return connectorCount;
  }

  public boolean remove(boolean doNotUpdateVector)
  {
    // Lowers the usage count of each translation key before resetting it to "-1", the value
    // prepareToAddBlock treats as meaning no key.
    LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(
      getConnectionPointIdObject().getEquipmentIdTranslationKey());
    getConnectionPointIdObject().setEquipmentIdTranslationKey("-1");
    LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(
      getConnectionPointIdObject().getLocationDescTranslationKey());
    getConnectionPointIdObject().setLocationDescTranslationKey("-1");
    // Texts and the label id object entry are cleared first; removeConnection then tears down the
    // feed and downstream links while the block still belongs to the manager.
    clearUserText();
    removeLabelBlockFromLabelIDObjectList();
    removeConnection(false, (byte) 0);
    // The id is read only after removeConnection, so the manager frees the id the block holds at
    // that point.
    int inputConnectionCounter = getConnnectionPointId();

    // The block is removed from the manager's vector last, after its id has been released where
    // possible.
    getBlockManager().freeLabelConnectorIfPossible(this, inputConnectionCounter);
    getBlockManager().removeBlockFromVector(this);
    return true;
  }

  public void removeLabelConnectedBlockConnection(TableBlock2 from, VirtualConnection connect)
  {
    // Removes the real connection starting at from, using the connector number stored in connect.
    getBlockManager().removeRealConnection(from, true, connect.getConnectorNumber());
  }

  /**
   * Removes the connection of this label block to its connected block. Iterates through the list
   * of labelOutputBlocks corresponding to this label block and removes the connections resulting
   * from it.
   * 
   * @param doNotUpdateVector not used
   * @param connector connector passed on when removing other connections
   * @return always true
   */
  public boolean removeConnection(boolean doNotUpdateVector, byte connector)
  {
    // The destination list is read once here and used by both phases below.
    List<DestinationConnectionBlock> outputElements = getConnectionPointOutputElements();
    VirtualConnection connect = getVirtualConnectedBlock();
    if (connect != null)
    {
      TableBlock2 connectedBlock1 = connect.getConnectedBlock();
      // The first phase runs only when the feeder is a FunctionBlockModel: for each fieldbus
      // communication module, every block fed by each destination is visited.
      if ((connectedBlock1 instanceof FunctionBlockModel))
      {
        if (outputElements != null)
        {
          Collection<HardwareModule2> hwModules = getBlockManager().getTableManager()
            .getHardwareModuleManager().getFieldbusCommsModules();
          for (HardwareModule2 hwModule : hwModules)
          {
            // Each module is cast to ConfigurationManagerHolder; a module that does not implement
            // it raises ClassCastException.
            FieldbusConfiguration configManager = ((ConfigurationManagerHolder) hwModule).getConfigurationManager();
            for (DestinationConnectionBlock output : outputElements)
            {
              if (output == null)
              {
                continue;
              }
              List<VirtualConnection> connectList = output.getVirtualConnectedBlocks();
              if (connectList == null)
              {
                continue;
              }
              for (VirtualConnection conn : connectList)
              {
                TableBlock2 fBlock = (conn.getConnectedBlock());
                // Blocks that are not fieldbus copy blocks lose all standard input connections,
                // removed on both sides, always taking entry 0.
                if (!(fBlock instanceof FieldbusCopyBlock2))
                {
                  List<VirtualConnection> inputconnectedList = fBlock.getStandardInputConnectedBlocks();
                  if (inputconnectedList == null)
                  {
                    continue;
                  }
                  // This loop ends only once the removal calls have emptied the list.
                  while (inputconnectedList.size() != 0)
                  {
                    VirtualConnection inputconn = inputconnectedList.get(0);
                    fBlock.removeStandardInputConnectedBlock(inputconn);
                    inputconn.getVirtualBlock().removeStandardInputConnectedBlock(inputconn);
                  }
                  continue;
                }
                // For a fieldbus copy block, the feeder's standard input connections to a block at
                // the same x and y as fBlock are removed instead.
                List<VirtualConnection> inputconnectedList = connectedBlock1.getStandardInputConnectedBlocks();
                if (inputconnectedList == null)
                {
                  continue;
                }
                boolean completeRemoval = true;
                // After each removal, repeat is set to size to stop the scan, because the list has
                // shrunk; the while loop then scans again. It stops after a pass removes nothing,
                // so two matches take three passes.
                while(completeRemoval)
                {
                  completeRemoval = false;
                  int size = inputconnectedList.size();
                  for (int repeat = 0; repeat < size; repeat++)
                  {
                    VirtualConnection inputconn = inputconnectedList.get(repeat);
                    TableBlock2 cBlock = inputconn.getConnectedBlock();
                    if (cBlock.getX() == fBlock.getX() && cBlock.getY() == fBlock.getY())
                    {
                      completeRemoval = true;
                      connectedBlock1.removeStandardInputConnectedBlock(inputconn);
                      fBlock.removeStandardInputConnectedBlock(inputconn);
                      // The current module's configuration manager sets the input index keyed by
                      // the second entry of fBlock's byte output 0 to 64; each module in the outer
                      // loop gets this update.
                      configManager.setInputIndex(
                        fBlock.getByteOutput(
                          (byte) 0)[1],
                        (byte) 64);
                      repeat = size;
                    }
                  }
                }
              }
            }
          }
        }
      }
      // An RLoBlock feeder is handled separately; this check is independent of the
      // FunctionBlockModel one above.
      if (connectedBlock1 instanceof RLoBlock)
      {
        checkRLoConnectedToLabelInput(connectedBlock1, outputElements);
      }
    }
    // The second phase runs for any feeder type: both sides drop the virtual connection, then the
    // downstream blocks are cleaned up.
    connect = getVirtualConnectedBlock();
    if (connect != null)
    {
      byte connectorNumber = connect.getConnectorNumber();
      TableBlock2 connectedBlock1 = connect.getConnectedBlock();
      if (connectedBlock1 != null)
      {
        connectedBlock1.removeVirtualConnectedBlock(connect);
        removeVirtualConnectedBlock(connect);
        connect = null;
      }
      if (outputElements != null) // only do this if we still have something connected to this label
      {
        // Passing true makes every downstream block run cleanupAfterDisconnect on its input
        // connector.
        updateLabelOutputConnectedBlocksAfterRemoveConnection(outputElements, true);
        if (connectedBlock1 != null)
        {
          // The feeder's byte output at its own connector, along with this method's connector
          // argument, lets the manager drop any other connection tied to it.
          byte[] ioStream = connectedBlock1.getByteOutput(connectorNumber);
          getBlockManager().getRidOfOtherConnectionIfPossible(this, connectedBlock1, ioStream, connector);
        }
      }
    }
    return true;
  }

  public boolean updateLabelOutputConnectedBlocksOnUpdate(List<DestinationConnectionBlock> outputElements)
  {
    // A null list means there is nothing to update and counts as success.
    if (outputElements == null)
    {
      return true;
    }
    List<TableBlock2> inputList = Lists.newArrayList();
    // The first two-input AND block that still supports standard input is only noted. Every other
    // qualifying block is collected, including later AND blocks and blocks seen before the AND.
    boolean firstAND = false;
    for (DestinationConnectionBlock output : outputElements)
    {
      List<VirtualConnection> connectList = output.getVirtualConnectedBlocks();
      if (connectList == null)
      {
        continue;
      }
      for (VirtualConnection connect : connectList)
      {
        TableBlock2 cBlock = connect.getConnectedBlock();
        byte inputConnector = connect.getConnectorNumber();
        if (cBlock.supportsStandardInputAtInput(inputConnector)) // we only do this there is still standardInput connectivity
        {
          if (firstAND == false
            && cBlock.getBlockType() == SafetyBlockType.AND
            && cBlock.getNumInputs() == 2)
          {
            firstAND = true;
          }
          else
          {
            inputList.add(cBlock);
          }
        }
      }
    }
    // Collected blocks are marked standard only when such an AND was found. For example,
    // destinations that feed a two-input AND and an OR mark the OR; without the AND nothing
    // changes.
    if (firstAND)
    {
      for (TableBlock2 block : inputList)
      {
        block.setStandardBlock(true);
      }
    }
    return true;
  }

  public boolean updateLabelOutputConnectedBlocksAfterRemoveConnection(
    List<DestinationConnectionBlock> outputElements,
    boolean updateInternalConnections)
  {
    if (outputElements == null)
    {
      return true;
    }
    List<TableBlock2> inputList = Lists.newArrayList();
    // Here firstAND starts true and means "no two-input AND seen yet", the opposite sense from
    // updateLabelOutputConnectedBlocksOnUpdate.
    boolean firstAND = true;
    for (DestinationConnectionBlock output : outputElements)
    {
      List<VirtualConnection> connectList = output.getVirtualConnectedBlocks();
      if (connectList == null)
      {
        continue;
      }
      for (VirtualConnection connect : connectList)
      {
        TableBlock2 connectedBlock1 = connect.getConnectedBlock();
        byte inputConnector = connect.getConnectorNumber();
        if (updateInternalConnections)
        {
          // Cleanup runs for every downstream block, even those that no longer support standard
          // input.
          connectedBlock1.cleanupAfterDisconnect(inputConnector);
        }
        if (connectedBlock1.supportsStandardInputAtInput(inputConnector))
        {
          // Finding the first two-input AND clears the list and sets firstAND to false, which
          // turns off the reset below entirely.
          if (firstAND == true
            && connectedBlock1.getBlockType() == SafetyBlockType.AND
            && connectedBlock1.getNumInputs() == 2)
          {
            inputList.clear();
            firstAND = false;
          }
          else
          {
            inputList.add(connectedBlock1);
          }
          // Every downstream block that supports standard input, the AND included, is asked to
          // convert itself to the HIDDEN visibility.
          connectedBlock1.convertBlockIfNecessary(ElementVisibility.HIDDEN);
        }
      }
    }
    // Only when no two-input AND was found are all collected blocks marked non-standard.
    if (firstAND == true)
    {
      for (TableBlock2 block : inputList)
      {
        block.setStandardBlock(false);
      }
    }
    return true;
  }

  /**
   * Check if there is an RLoBlock connected to us and a FieldbusOutputBlock which is connected to
   * us via our connectionDestinationsElements.
   * 
   * @param connectedBlock
   * @param outputElements
   */
  private void checkRLoConnectedToLabelInput(
    TableBlock2 connectedBlock,
    List<DestinationConnectionBlock> outputElements)
  {
    byte inputConnector;
    VirtualConnection connect;
    int inputConnectorCounter = 0;
    // With no destinations there is no RLo link to check.
    if (outputElements == null)
    {
      return;
    }
    int size = outputElements.size();
    for (int con = 0; con < size; con++)
    {
      DestinationConnectionBlock output = (outputElements).get(con);
      if (output == null)
      {
        continue;
      }
      List<VirtualConnection> connectList = output.getVirtualConnectedBlocks();
      if (connectList == null)
      {
        continue;
      }
      int connectListSize = connectList.size();
      for (inputConnectorCounter = 0; inputConnectorCounter < connectListSize; inputConnectorCounter++)
      {
        connect = (connectList).get(inputConnectorCounter);
        TableBlock2 cBlock = (connect.getConnectedBlock());

        inputConnector = connect.getConnectorNumber();
        // For a fieldbus copy block, entries in the RLo feeder's RLo list whose block sits at
        // cBlock's position are removed on both sides. The same rescan pattern as in
        // removeConnection is used: stop the scan after one removal, then scan again.
        if ((cBlock instanceof FieldbusCopyBlock2))
        {
          List<VirtualConnection> inputconnectedList = connectedBlock.getRLoConnectedBlocks();
          if (inputconnectedList == null)
          {
            continue;
          }
          boolean completeRemoval = true;
          while(completeRemoval)
          {
            completeRemoval = false;
            int countSize = inputconnectedList.size();
            for (int repeat = 0; repeat < countSize; repeat++)
            {
              VirtualConnection inputconn = inputconnectedList.get(repeat);
              TableBlock2 fBlock = inputconn.getConnectedBlock();
              if (fBlock.getX() == cBlock.getX()
                && fBlock.getY() == cBlock.getY())
              {
                completeRemoval = true;
                connectedBlock.removeRLoConnectedBlock(inputconn);
                cBlock.removeRLoConnectedBlock(inputconn);
                ((FieldbusCopyBlock2) cBlock).getFieldbusConfigManager().setOutputIndex(
                  cBlock.getByteOutput((byte) 0)[1],
                  (byte) -16,
                  (byte) 0);
                repeat = countSize;
              }
            }
          }
        }
        // Normal in/out connection
        else
        {
          // For any other downstream block, its RLo entries whose virtual block is the RLo feeder
          // and whose connector matches this connection's connector are removed from both sides.
          List<VirtualConnection> inputconnectedList = cBlock.getRLoConnectedBlocks();
          if (inputconnectedList == null)
          {
            continue;
          }
          boolean completeRemoval = true;
          while(completeRemoval)
          {
            completeRemoval = false;
            int countSize = inputconnectedList.size();
            for (int repeat = 0; repeat < countSize; repeat++)
            {
              VirtualConnection inputconn = inputconnectedList.get(repeat);
              if (inputconn.getVirtualBlock() == connectedBlock
                && inputConnector == inputconn.getConnectorNumber())
              {
                completeRemoval = true;
                cBlock.removeRLoConnectedBlock(inputconn);
                inputconn.getVirtualBlock().removeRLoConnectedBlock(inputconn);
                repeat = countSize;
              }
            }
          }
        }
      }
      inputConnectorCounter = 0;
    }
  }

  /**
   * Checks the connection point id, updates and locks it and takes the equipment id and location
   * description from the user text.
   */
  protected boolean prepareToAddBlock()
  {
    // Ids above 256 are refused; 256 itself passes this check, while 257 fails with the same
    // message as a failed lock.
    if (getConnnectionPointId() > 256)
    {
      setMessage(MPNOZResourceManager.instance().getResourceString("New_Label_Block_could_not_be_added"));
      return false;
    }
    // This either keeps the id or draws a new one when another input label block holds it, then
    // locks it unless it is 0.
    if (!updateAndLockConnectionPointId())
    {
      setMessage(MPNOZResourceManager.instance().getResourceString("New_Label_Block_could_not_be_added"));
      return false;
    }
    // Equipment values are trimmed and their key is always applied; trim raises
    // NullPointerException if the user text has no value.
    setEquipmentIdAndTranslationKey(_userText.getValue(ModuleProperty.equipId).trim(), _userText.getTranslationKey(ModuleProperty.equipId));

    String value = _userText.getValue(ModuleProperty.locDesc).trim();
    String translationKey = _userText.getTranslationKey(ModuleProperty.locDesc);
    setLocationDescription(value);
    // The location key is applied only when it differs from "-1", which marks a text without a
    // translation key.
    if (!translationKey.equals("-1"))
    {
      setLocationDescTranslationKey(translationKey);
    }
    return true;
  }

  /**
   * Takes over the destination connection points and the connected block of the InputLabelBlock
   * at the given index of the label block list and updates the connection point object with our
   * user text.
   * 
   * @param index the index of the master InputLabelBlock in the InputLabelBlock list.
   * @return always true
   */
  protected boolean prepareForLabelUpdate(int index)
  {
    // Our own list is cleared first, then refilled with the master's destinations.
    _connectionPointOutputElementList.clear();

    // The entry is taken from getLabelBlocks and cast; an entry that is not an InputLabelBlock
    // raises ClassCastException.
    InputLabelBlock masterBlock = (InputLabelBlock) getBlockManager().getLabelBlocks().get(index);
    VirtualConnection originalInputElement = masterBlock.getVirtualConnectedBlock();
    List<DestinationConnectionBlock> originalOutputElements = masterBlock.getConnectionPointOutputElements();
    if (originalOutputElements != null)
    {
      // Each destination is pointed at this block and added here; the master's own list is left as
      // it is.
      for (DestinationConnectionBlock output : originalOutputElements)
      {
        output.setConnectionPointInputElement(this);
        addConnectionPointOutputElement(output);
      }
      originalOutputElements = null;
    }
    if (originalInputElement != null)
    {
      // The master's feeding connection is moved over: its virtual block becomes this block, and
      // it becomes our only feed.
      originalInputElement.setVirtualBlock(this);
      setVirtualConnectedBlock(originalInputElement);
    }
    // The manager may free our id here; the user texts are then written to the connection point
    // object for that id.
    getBlockManager().freeLabelConnectorIfPossible(this, getConnnectionPointId());
    ConnectionPoint connectorObject = getConnectionPointIdObject();
    // Unlike prepareToAddBlock, values are not trimmed and the location key is written even when
    // it is "-1".
    connectorObject.setEquipmentIdAndTranslationKey(_userText.getValue(ModuleProperty.equipId),
      _userText.getTranslationKey(ModuleProperty.equipId));
    String value = _userText.getValue(ModuleProperty.locDesc);
    String translationKey = _userText.getTranslationKey(ModuleProperty.locDesc);
    connectorObject.setLongUserText(value);
    connectorObject.setLocationDescTranslationKey(translationKey);
    return true;
  }

  @Override
  public boolean addConnection(TableBlock2 addBlock, byte myConnector, byte toConnector)
  {
    // Destination blocks and motion control dummy blocks are refused as feeders.
    if ((addBlock instanceof DestinationConnectionBlock)
      || (addBlock instanceof MotionControlDummyBlock))
    {
      return false;
    }
    
    // Refuses when one of addBlock's virtual connections has, as its virtual block, a destination
    // with our id; the message tells the user this source already has that destination.
    List<VirtualConnection> addVirtualConnections = addBlock.getVirtualConnectedBlocks();
    if (addVirtualConnections != null)
    {
      for (VirtualConnection conn : addVirtualConnections)
      {
        VirtualBlockPosition block = conn.getVirtualBlock();
        if (block instanceof DestinationConnectionBlock)
        {
          DestinationConnectionBlock nozBlock = (DestinationConnectionBlock) block;
          if (nozBlock.getConnnectionPointId() == this.getConnnectionPointId())
          {
            // cannot add block to input connection point block because it already has a
            // destination
            getBlockManager().getTableManager().setMessage(MPNOZResourceManager.instance().getResourceString(
              "ADD_CONNECTION_MSG"));
            return false;
          }
        }
      }
    }
    // The connection is built for the table manager's version number; setVirtualConnectedBlock
    // replaces any earlier feeder.
    VirtualConnection virtualConnection = VirtualConnectionFactory.getInstance()
      .createVirtualConnectedBlock(getBlockManager()
        .getTableManager()
        .getVersionAsInt(), this, addBlock, myConnector);
    setVirtualConnectedBlock(virtualConnection);
    addBlock.addVirtualConnectedBlock(virtualConnection);

    List<DestinationConnectionBlock> connectionPointList = getConnectionPointOutputElements();
    if ((connectionPointList == null) || (connectionPointList.size() == 0))
    {
      // there are no DestinationConnectionBlocks currently use this id so we do nothing.
    }
    else
    {
      // The feeder is connected directly to each block fed by each destination, using our
      // connector and the downstream connector.
      for (DestinationConnectionBlock connectionPointBlock : connectionPointList)
      {
        List<VirtualConnection> virtualConnectionList = connectionPointBlock.getVirtualConnectedBlocks();

        for (VirtualConnection vc : virtualConnectionList)
        {
          if (vc.getConnectedBlock() == null)
          {
            continue;
          }
          // On the first refusal, the new virtual connection is removed from both sides and false
          // is returned.
          if (!addBlock.addConnection(
            vc.getConnectedBlock(),
            myConnector,
            vc.getConnectorNumber()))
          { // if we cannot add the connection of our destination point, return false
            removeVirtualConnectedBlock(virtualConnection);
            addBlock.removeVirtualConnectedBlock(virtualConnection);
            System.out.println("add Connection false2");
            return false;
          }
        }
      }
    }
    return true;
  }

  public boolean modifyAndAddToGUITable()
  {
    VirtualConnection inputElementConnect = getVirtualConnectedBlock();
    if (inputElementConnect != null)
    { // add to GUI input connect, if there is only a label block, we return
      TableBlock2 inputElement = inputElementConnect.getConnectedBlock();
      // False when the feeder no longer holds this connection; otherwise a GUI connection runs
      // from the feeder's connector to our connector 0. With no feeder the method does nothing and
      // returns true.
      if (!inputElement.containsVirtualConnectedBlock(inputElementConnect))
      {
        return false;
      }
      getBlockManager().addGUIConnection(
        inputElement,
        this,
        inputElementConnect.getConnectorNumber(),
        (byte) 0);
    }
    return true;
  }

  protected boolean containsLabelConnectedBlocks()
  {
    // A list holding only a single null entry counts as empty: [null] gives false, [conn] gives
    // true.
    return labelConnectedBlocks != null && labelConnectedBlocks.size() != 0
      && !(labelConnectedBlocks.size() == 1 && labelConnectedBlocks.get(0) == null);
  }

  @Override
  public String getInternalBlockName()
  {
    return ERROR_DISPLAY_BLOCK_NAME;
  }

  /**
   * Finds the block whose output matches the given GUI input of this block.
   */
  public BlockConnection getPreviousGUIBlockConnected(byte connector)
  {
    List<TableBlock2> blocks = getBlockManager().getBlocks();
    int otherOutputX = 0;
    int otherOutputY = 0;

    // An unconnected GUI input has no source, so null is returned at once.
    if (!isGUIInputConnected(connector))
    {
      return null;
    }
    // The pair stored on our int input is matched against the int output pairs of other blocks.
    int[] io = getIntInput(connector);
    int xPos = io[0];
    int yPos = io[1];

    // A negative second value is shifted by 256, for example -1 becomes 255; outputs get the same
    // shift so both sides compare in the same range.
    if (yPos < 0)
    {
      yPos += 256;
    }
    for (TableBlock2 block : blocks)
    {
      if(block == this)
      {
        continue;
      }
      // Output block and tag elements are skipped; since isOutputBlockElement returns true here,
      // no input label block is ever a source.
      if (block.isOutputBlockElement() || block.isOutputTagElement())
      {
        continue;
      }
      int num = block.getNumOutputs();
      for (byte outputConnector = 0; outputConnector < num; outputConnector++)
      {
        otherOutputX = block.getIntOutput(outputConnector)[0];
        otherOutputY = block.getIntOutput(outputConnector)[1];
        if (otherOutputY < 0)
        {
          otherOutputY += 256;
        }
        // The first output whose pair matches wins; the result holds that block, its output
        // connector and our connector.
        if ((xPos == otherOutputX) && (yPos == otherOutputY))
        {
          return new BlockConnection(block, outputConnector, connector);
        }
      }
    }
    // Reached only when no block's output matches; the diagnostics are printed and null is
    // returned.
    System.out.println("could not find label match for " + getDetails());
    System.out.println("int stream " + getIntInput((byte) 0)[0] + "," + getIntInput((byte) 0)[1]);
    return null;
  }

  /**
   * Input label blocks always count as output block elements.
   * 
   * @return always true
   */
  public final boolean isOutputBlockElement()
  {
    // Final, so no subclass can change it, and getPreviousGUIBlockConnected never takes such a
    // block as a source.
    return true;
  }

  /**
   * Checks that every label block output in our connectionPointOutputElements has us as its input
   * label block, has our connection point id and occurs only once. Locks our connection point id if
   * it is free.
   * 
   * @return false if an inconsistency was found, else the result of the superclass check.
   */
  public boolean checkLabelConsistency()
  {
    int id;
    // Collects the destinations checked so far, to detect a duplicate.
    List<DestinationConnectionBlock> outputs = new ArrayList<DestinationConnectionBlock>();
    List<DestinationConnectionBlock> connectionList = getConnectionPointOutputElements();
    // A null list skips the three checks; only the id lock check and the superclass check remain.
    if (connectionList != null)
    {
      for (DestinationConnectionBlock output : connectionList)
      {
        // The checks run in this order, and the first one that fails sets the message, logs and
        // returns false.
        if (output.getConnectionPointInputElement() != this)
        {
          System.out.println("return false 2");
          String error = "OutputLabelBlock doesn't have us as its input label block";
          setMessage(error);
          logger.error(MarkerFactory.getMarker("PILZ_FATAL"), error);
          return false;
        }
        if (output.getConnnectionPointId() != getConnnectionPointId())
        {
          System.out.println("return false 3");
          String error = "OutputLabelBlock doesn't have our label id as its label id";
          setMessage(error);
          logger.error(MarkerFactory.getMarker("PILZ_FATAL"), error);
          return false;
        }
        // For example, a destination added twice through addConnectionPointOutputElement fails
        // here on its second occurrence.
        if (foundLabelBlockInList(output, outputs))
        {
          System.out.println("return false 4");
          String error = "We already have a duplicate label block of this in our list so far";
          setMessage(error);
          logger.error(MarkerFactory.getMarker("PILZ_FATAL"), error);
          return false;
        }
        outputs.add(output);
      }
    }
    id = getConnnectionPointId();
    // A free id is not treated as an error: it is locked and the check goes on. Unlike
    // updateAndLockConnectionPointId, id 0 is locked here too.
    if (getBlockManager().getConnectionPointIdPool().isIdUsed(id) == false)
    {
      logger.warn("LabelId " + id + " at block (" + getX() + "," + getY()
        + ") was free when it shouldn't have been so we lock the label Id here");
      System.out.println("LabelId " + id + " at block (" + getX() + "," + getY()
        + ") was free when it shouldn't have been so we lock the label Id here");
      getBlockManager().getConnectionPointIdPool().lockId(id);
    }

    // The final result comes from the superclass once every local check has passed.
    return super.checkLabelConsistency();
  }

  /**
   * Looks through the OutputLabelBlocks of the program for those with the same connection point id
   * as us, sets us as their connection point input element and adds them to our list of connection
   * point output elements.
   */
  public void findCorrespondingLabelOutputBlocksToAdd()
  {
    int connectionPointId = getConnnectionPointId();

    // Nothing is checked against the current list, so calling this twice adds each matching
    // destination twice, which checkLabelConsistency then reports.
    for (DestinationConnectionBlock output : getBlockManager().getOutputLabelBlocks())
    {
      if (output.getConnnectionPointId() == connectionPointId)
      {
        output.setConnectionPointInputElement(this);
        addConnectionPointOutputElement(output);
      }
    }
  }

  /**
   * Return false if we cannot connect InputLabelBlock to this block.
   * 
   * @param connectBlock the block to connect
   * @param connector the input connector of connectBlock used for the numeric check
   * @param destinationConnector the output connector of connectBlock
   */
  public boolean validateConnection(TableBlock2 connectBlock, byte connector,
    byte destinationConnector)
  {
    // connectBlock's manager is used to look up the current block at each downstream position.
    BlockWorkspace blockVector = connectBlock.getBlockManager();

    // A destination block cannot feed a source connection point.
    if (connectBlock instanceof DestinationConnectionBlock)
    {
      getBlockManager().getTableManager().setMessage(MPNOZResourceManager.instance().getResourceString(
        "LABEL_CONNECTION_MSG"));
      return false;
    }

    List<DestinationConnectionBlock> connectionPointList = getConnectionPointOutputElements();

    // The new feeder's output type is compared with the input type of every block the destinations
    // already feed.
    ConnectionType2 connectionMode = connectBlock.getConnectionTypeOnOutput(destinationConnector);
    ConnectionType2 safeAlreadyConnectedMode = ConnectionType2.SAFE_ONLY;

    if ((connectionPointList != null))
    {
      for (DestinationConnectionBlock connectionPointBlock : connectionPointList)
      {
        List<VirtualConnection> connectionList = connectionPointBlock.getVirtualConnectedBlocks();
        if (connectionList == null)
        {
          continue;
        }

        for (VirtualConnection virtualConnection : connectionList)
        {
          if (virtualConnection == null)
          {
            continue;
          }

          TableBlock2 oldConnectedBlock = virtualConnection.getConnectedBlock();
          // The downstream block is found again by its x and y, and its input type is read at the
          // connection's connector.
          TableBlock2 tableBlock = blockVector.findBlock(oldConnectedBlock.getX(), oldConnectedBlock.getY());

          byte oldOutputNumberCon = virtualConnection.getConnectorNumber();

          ConnectionType2 oldOutputMode = tableBlock.getConnectionTypeOnInput(oldOutputNumberCon);
          // These four checks keep connection types consistent: safe and standard cannot replace
          // each other, and numeric only matches numeric. For example, a NUMERIC downstream input
          // with a STANDARD_ONLY feeder fails at the third check.
          if ((oldOutputMode == ConnectionType2.SAFE_ONLY)
            && (connectionMode == ConnectionType2.STANDARD_ONLY))
          {
            getBlockManager().getTableManager().setMessage(
              MPNOZResourceManager.instance().getResourceString(
                "SAFE_DECENTRALISED_OUTPUT_ALREADY_CONNECTED_MSG_1")
                + "\n"
                + MPNOZResourceManager.instance().getResourceString(
                  "SAFE_DECENTRALISED_OUTPUT_ALREADY_CONNECTED_MSG_2"));
            return false;
          }
          if ((oldOutputMode == ConnectionType2.STANDARD_ONLY)
            && (connectionMode == ConnectionType2.SAFE_ONLY))
          {
            getBlockManager().getTableManager().setMessage(MPNOZResourceManager.instance().getResourceString(
              "STD_OUTPUT_ALREADY_CONNECTED_MSG_1")
              + "\n"
              + MPNOZResourceManager.instance().getResourceString(
                "STD_OUTPUT_ALREADY_CONNECTED_MSG_2"));
            return false;
          }
          if ((oldOutputMode == ConnectionType2.NUMERIC) && (connectionMode != ConnectionType2.NUMERIC))
          {
            getBlockManager().getTableManager().setMessage(MPNOZResourceManager.instance().getResourceString(
              "STD_OUTPUT_ALREADY_CONNECTED_MSG_1")
              + "\n"
              + MPNOZResourceManager.instance().getResourceString(
                "GRP_IO-TYPE_TOOL_TIP_DESTINATION_CONNECTION_POINT_CONNECTED_TO_NUMERIC_INPUT"));
            return false;
          }
          if ((oldOutputMode != ConnectionType2.NUMERIC) && (connectionMode == ConnectionType2.NUMERIC))
          {
            getBlockManager().getTableManager().setMessage(MPNOZResourceManager.instance().getResourceString(
              "STD_OUTPUT_ALREADY_CONNECTED_MSG_1")
              + "\n"
              + MPNOZResourceManager.instance().getResourceString(
                "GRP_IO-TYPE_TOOL_TIP_DESTINATION_CONNECTION_POINT_NOT_CONNECTED_TO_NUMERIC_INPUT"));
            return false;
          }
          // For these block pairs the feeder validates the connection itself, and the first
          // message in its table manager is copied into ours.
          if ((tableBlock instanceof FieldbusCopyBlock2) && (connectBlock instanceof FieldbusCopyBlock))
          {
            if (!(connectBlock.validateConnection(tableBlock, (byte) 0, (byte) 0)))
            {
              String message = connectBlock.getBlockManager().getTableManager().getMessages()[0];
              getBlockManager().getTableManager().setMessage(message);
              return false;
            }
          }
          // A plausibility block downstream accepts only a range function or scaling block; any
          // other feeder must pass its own validation against it.
          if ((tableBlock instanceof AnalogPlausibilityBlock) && !((connectBlock instanceof AnalogRangeFunctionBlock || connectBlock instanceof AnalogScalingBlock)))
          {
            if (!(connectBlock.validateConnection(tableBlock, destinationConnector, oldOutputNumberCon)))
            {
              String message1 = MessageFormat.format(
                MPNOZResourceManager
                  .instance()
                  .getResourceString(
                    "GRP_IO-TYPE_TOOL_TIP_DESTINATION_CONNECTION_POINT_CAUSING_SOURCE_CONNECTION_POINT_CONNECTION_INVALID"),
                tableBlock.getPhysicalBlockName());
              String message2 = MPNOZResourceManager.instance().getResourceString(
                "GRP_IO-TYPE_TOOL_TIP_PLAUSIBILITY_NUMERIC_INPUT_CAN_ONLY_CONNECT_TO_ANALOG_OR_SCALING_NUMERIC_OUTPUT");
              getBlockManager().getTableManager().setMessage(message1 + "\n" + message2);
              return false;
            }
          }
          if ((tableBlock instanceof AnalogScalingBlock) && (connectBlock instanceof AnalogScalingBlock))
          {
            if (!(connectBlock.validateConnection(tableBlock, destinationConnector, oldOutputNumberCon)))
            {
              String message1 = MessageFormat.format(
                MPNOZResourceManager
                  .instance()
                  .getResourceString(
                    "GRP_IO-TYPE_TOOL_TIP_DESTINATION_CONNECTION_POINT_CAUSING_SOURCE_CONNECTION_POINT_CONNECTION_INVALID"),
                tableBlock.getPhysicalBlockName());
              String message2 = connectBlock.getBlockManager().getTableManager().getMessages()[0];
              getBlockManager().getTableManager().setMessage(message1 + "\n" + message2);
              return false;
            }
          }
          // A constant feeder is refused as soon as any downstream block is not an
          // AnalogMathBlock.
          if ((connectBlock instanceof ConstantBlock) && !(tableBlock instanceof AnalogMathBlock))
          {
            String message = MPNOZResourceManager.instance().getResourceString(
              "GRP_IO-TYPE_TOOL_TIP_CONSTANT_NUMERIC_OUTPUT_CONNECION_RESTRICTION");
            getBlockManager().getTableManager().setMessage(message);
            return false;
          }
          if ((tableBlock instanceof AnalogPlausibilityBlock)
            && (connectBlock instanceof AnalogRangeFunctionBlock))
          {
            // The count adds up across destinations: each time the plausibility block appears as a
            // downstream block adds 1.
            int numberOfFreq = 0;
            for (DestinationConnectionBlock connectionPointBlock1 : _connectionPointOutputElementList)
            {
              List<VirtualConnection> connectionList1 = connectionPointBlock1.getVirtualConnectedBlocks();
              for (VirtualConnection virtualConnection1 : connectionList1)
              {
                TableBlock2 oldConnectedBlock1 = virtualConnection1.getConnectedBlock();
                if ((oldConnectedBlock1.getX() == tableBlock.getX())
                  && (oldConnectedBlock1.getY() == tableBlock.getY()))
                {
                  numberOfFreq++;
                }
              }
              // With exactly one appearance, the plausibility block's inputs 0 and 1 are checked
              // for a range function block reading the same first input as connectBlock; each such
              // block adds 1.
              if (numberOfFreq == 1)
              {
                for (byte connectorNumber = 0; connectorNumber < 2; connectorNumber++)
                {
                  BlockConnection previousConnection = tableBlock.getPreviousBlockConnected(connectorNumber);
                  if (previousConnection == null)
                  {
                    continue;
                  }
                  TableBlock2 block = previousConnection.getTargetBlock();
                  if (block instanceof AnalogRangeFunctionBlock)
                  {
                    AnalogRangeFunctionBlock rBlock = (AnalogRangeFunctionBlock) block;
                    AnalogRangeFunctionBlock connectrBlock = (AnalogRangeFunctionBlock) connectBlock;
                    if ((rBlock.getInputs().get(0)).equals(connectrBlock.getInput((byte) 0)))
                    {
                      numberOfFreq++;
                    }
                  }
                }
              }
              // A count of 2 refuses the connection, for example when this point feeds one
              // plausibility input and the other input already comes from a range block on the
              // same source. Feeding the plausibility block twice through destinations also
              // reaches 2.
              if (numberOfFreq == 2)
              {
                String message = MPNOZResourceManager.instance().getResourceString(
                  "GRP_IO-TYPE_TOOL_TIP_CANNOT_CONNECT_TO_BOTH_PLAUSIBILITY_NUMERIC_INPUTS");
                getBlockManager().getTableManager().setMessage(message);
                return false;
              }

            } // for connection points

          }
          if ((connectBlock instanceof ActiveRangeProvider)
            && connectBlock.getConnectionTypeOnInput(connector) == ConnectionType2.NUMERIC
            && ((tableBlock instanceof AnalogMathBlock) || (tableBlock instanceof AnalogPlausibilityBlock)))
          {
            ActiveRange connectionRange = ((ActiveRangeProvider) connectBlock).getActiveRange();
            ActiveRange blockRange = ((ActiveRangeProvider) tableBlock).getActiveRange();
            // Refused only when both ranges exist, both units are non-empty and they differ; an
            // empty unit on either side skips the check.
            if (connectionRange != null
              && blockRange != null
              && !connectionRange.unit().isEmpty()
              && !blockRange.unit().isEmpty()
              && !connectionRange.unit().equals(blockRange.unit()))
            {
              String message1 = MessageFormat.format(
                MPNOZResourceManager.instance().getResourceString(
                  "GRP_IO-TYPE_TOOL_TIP_CANNOT_CONNECT_DIFFERENT_UNITS_TO_NUMERIC_INPUTS"),
                tableBlock.getPhysicalBlockName());
              getBlockManager().getTableManager().setMessage(message1);
              return false;
            }
          }
          // Loop blocks and IO string providers also get the feeder's own validation, with
          // connectors 0 and 0, and its first message on failure.
          if ((tableBlock instanceof LoopOutputBlock) && (connectBlock instanceof LoopInputBlock))
          {
            if (!(connectBlock.validateConnection(tableBlock, (byte) 0, (byte) 0)))
            {
              String message = connectBlock.getBlockManager().getTableManager().getMessages()[0];
              getBlockManager().getTableManager().setMessage(message);
              return false;
            }
          }
          if ((tableBlock instanceof IoStringProvider) && (connectBlock instanceof IoStringProvider))
          {
            if (!(connectBlock.validateConnection(tableBlock, (byte) 0, (byte) 0)))
            {
              String message = connectBlock.getBlockManager().getTableManager().getMessages()[0];
              getBlockManager().getTableManager().setMessage(message);
              return false;
            }
          }
        }
      }
    }
    // Reached when every downstream block passed, or when there are no destinations.
    return true;
  }

  public List<AProblem> buildProblemBlockData(String physicalBlockName)
  {
    List<AProblem> connectionList = super.buildProblemBlockData(physicalBlockName);
    List<DestinationConnectionBlock> connectionPointConnections = getConnectionPointOutputElements();
    // A source with no destinations is reported as an error at its page, x, and the y position
    // converted by the manager.
    if (connectionPointConnections == null || connectionPointConnections.size() == 0)
    {
      int pageNumber = this.getPageNumber();
      int x = this.getX();
      int rawY = this.getBlockManager().getVirtualYPosition(this.getX(), this.getY());
      connectionList.add(new Error(NO_MATCHING_LABEL_MESSAGE, pageNumber, x, rawY,
        physicalBlockName));
    }

    return connectionList;
  }

  public String getPhysicalBlockName()
  {
    return MPNOZResourceManager.instance().getResourceString(
      "GRP_ELEMENT-NAME_Source_Connection_Block");
  }
  
  @Override
  public ConnectionPointInputElement getBlockForBSGenerator()
  {
    ConnectionPointBlockFactory<InputLabelBlock, ConnectionPointInputElement> factory = new ConnectionPointBlockFactory<>();
    ConnectionPointInputElement generatorBlock = null;
    
    try
    {
      // If creation fails the exception is logged and null is returned, so callers must handle a
      // null block.
      generatorBlock = factory.generateBlockForBS(this);
    }
    catch(BlockCreationException e)
    {
      logger.error("Unable to create " + getClass() + " block for bytestream", e);
    }
    return generatorBlock;
  }
}
