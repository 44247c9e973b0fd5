package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.gui.diagnostics.IDiagnosticsManager;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator.MacroConnectorState;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.model2.MacroAccessType;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlock;
import com.dravera.ie.mpnoz.middleware.blocks2.BlockRegistry;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.project.ProjectProgramMB1;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.j.clipboard.ClipboardApi;
import com.dravera.ie.mpnoz.j.clipboard.ClipboardProvider;
import com.dravera.ie.mpnoz.blocks2.IoAddressable;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.hardware.MacroBlockByteStreamCodec;
import com.dravera.ie.mpnoz.hardware.MacroByteStreamSerializer;
import com.dravera.ie.mpnoz.hardware.MacroTableConfiguration;
import com.dravera.ie.mpnoz.hardware.NoDelimiterCheckSerializer;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.ByteArrayOutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A <code>Mm0ProgramTable</code> providing functionality for Macros and modules with Macro support.
 */
public class MacroBlockManager extends Mm0ProgramTable {

  private static final Logger LOGGER = LoggerFactory.getLogger(MacroBlockManager.class);

  /**
   * Keys are signed bytes, so the TreeMap orders them from -128 to 127. Id 200, stored as -56,
   * therefore comes before id 5, and all generated macro streams follow this order.
   */
  private SortedMap<Byte, MacroDefinition> _mapOfMacroIdsAndDefinitionManagers;
  private static final long serialVersionUID = 8450344380350711654L;
  // macro byte streams and their counters
  protected byte[] _macroConnectorBlockByteStream;
  protected int _macroConnectorBlockBSCounter;
  protected int _macroConnectorBlockBSCounterBackup;
  protected byte[] _macroDiagBitBlockByteStream;
  protected int _macroDiagBitBlockBSCounter;
  protected int _macroDiagBitBlockBSCounterBackup;
  protected byte[] _macroPropertiesDataByteStream;
  protected int _macroPropertiesDataBSCounter;
  protected int _macroPropertiesDataBSCounterBackup;
  protected byte[] _macroRealBlockPositionByteStream;
  protected int _macroRealBlockPositionBSCounter;
  protected int _macroRealBlockPositionBSCounterBackup;
  /**
   * Maximum number of blocks allowed within all macros
   */
  public static final int MAX_MACRO_BLOCKS_LIMIT = 254;
  
  /**
   * A flag to be set when the macro properties data shall be dropped on download
   */
  public boolean CLEAR_MACRO_PROPERTIES_DATA_ON_DOWNLOAD = false;
  
  /**
   * The index into the macro properties data backup map of the macro description (Macro title) text
   */
  private final byte INDEX_TO_MACRO_DATA_DESCRIPTION_TEXT = 0;
  
  /**
   * The index into the macro properties data backup map of the macro copyright text
   */
  private final byte INDEX_TO_MACRO_DATA_COPYRIGHT_TEXT = 1;
  
  /**
   * The index into the macro properties data backup map of the macro URL path
   */
  private final byte INDEX_TO_MACRO_DATA_URL_PATH = 2;
  
 
  private Map<Byte, List<String>> _macroPropertiesDataBackup;

  /**
   * @param aProgramTable
   */
  public MacroBlockManager(ProgramTableManager aProgramTable) {
    super(aProgramTable);
  }

  /**
   * Constructor which also sets and parses the macro byte streams.
   */
  public MacroBlockManager(final ProgramTableManager aProgramTableManager, final byte[] aSafetyInputsByteStream,
          final byte[] aMutingInputsByteStream, final byte[] aHardwareFunctionsTable,
          final byte[] programTableMarkupStream, final byte[] pvisMessageBlockBS,
          final byte[] gndChangeBlockByteStream, final byte[] bootPhaseMonitoringDeviceByteStream,
          final byte[] powerMonitoringDeviceByteStream, final byte[] bootPhaseMonitoringInputsByteStream,
          final byte[] powerMonitoringInputsByteStream, final byte[] standardOutputsByteStream,
          final byte[] eSafeStandardInputByteStream1, final byte[] eSafeStandardInputByteStream2,
          final byte[] eSafeTBOutputByteStream, final byte[] eSafeESOutputByteStream,
          final byte[] eSafeAuxiliaryOutputsByteStream, final byte[] blockEquipmentIDsByteStream,
          final byte[] blockTXMarkupByteStream, final byte[] blockTYMarkupByteStream,
          final byte[] blockTZMarkupByteStream, final byte[] periphMonitoringDeviceBS,
          final byte[] demandOpDeviceBS, final byte[] muteDeviceBS, final byte[] blockLength,
          final byte[] numberOfElementEquipmentIDs, final byte[] txsAndTysByteStreams,
          final byte[] txtsAndtsBlockByteStream, final byte[] macroConnectorStream, final byte[] macroDiagBitStream,
          final byte[] macroPropertiesStream, final byte[] macroRealBlockPositionStream) {

    super(aProgramTableManager, aSafetyInputsByteStream, aMutingInputsByteStream, aHardwareFunctionsTable,
            programTableMarkupStream, pvisMessageBlockBS, gndChangeBlockByteStream, bootPhaseMonitoringDeviceByteStream,
            powerMonitoringDeviceByteStream, bootPhaseMonitoringInputsByteStream, powerMonitoringInputsByteStream,
            standardOutputsByteStream, eSafeStandardInputByteStream1, eSafeStandardInputByteStream2,
            eSafeTBOutputByteStream, eSafeESOutputByteStream, eSafeAuxiliaryOutputsByteStream,
            blockEquipmentIDsByteStream, blockTXMarkupByteStream, blockTYMarkupByteStream, blockTZMarkupByteStream,
            periphMonitoringDeviceBS, demandOpDeviceBS, muteDeviceBS, blockLength, numberOfElementEquipmentIDs,
            txsAndTysByteStreams, txtsAndtsBlockByteStream);
    // This must run before the parsers below, because they get each definition's serializer
    // through getMacroNonSafeByteStreamManager. One serializer instance is shared by all
    // preliminary definitions.
    addMacroNonSafeByteStreamMgrToDefinitionMgr();

    // This stream is only stored here; its contents are parsed later by
    // populatePositionsOfMacroRealBlocks, once definitions are available.
    if (macroRealBlockPositionStream != null && macroRealBlockPositionStream.length != 0) {
      setMacroRealBlockPositionByteStream(macroRealBlockPositionStream);
    }

    if (macroConnectorStream != null && macroConnectorStream.length != 0) {
      parseMacroConnectorBlockByteStream(macroConnectorStream);
    }

    if (macroDiagBitStream != null && macroDiagBitStream.length != 0) {
      parseMacroDiagBitBlockByteStream(macroDiagBitStream);
    }

    if (macroPropertiesStream != null && macroPropertiesStream.length != 0) {
      parseMacroPropertiesDataByteStream(macroPropertiesStream);
    }
  }

  /**
   * Base module versions from 72 on use the NoDelimiterCheckSerializer.
   *
   * @return
   */
  @Override
  public MacroByteStreamSerializer createMacroNonSafeByteStreamManager() {
    final MacroByteStreamSerializer serializer;
    // The choice depends only on the base module version: below 72 the MacroByteStreamSerializer
    // is used, from 72 on the NoDelimiterCheckSerializer.
    if (getTableManager().getBaseModuleVersionInt () < 72) {
      serializer = new MacroByteStreamSerializer(this);
    } else {
      serializer = new NoDelimiterCheckSerializer(this);
    }
    return serializer;
  }

  protected void addMacroNonSafeByteStreamMgrToDefinitionMgr() {
    // Add the macroStreamManager to the MacroDefinition Manager objects
    final MacroByteStreamSerializer macroStreamManager = createMacroNonSafeByteStreamManager();

    for (final MacroDefinition macroDefinition : preliminaryMacroDefinitionMap().values()) {
      macroDefinition.setMacroNonSafeByteStreamManager(macroStreamManager);
    }

  }

  @Override
  protected void initialiseVariables() {
    super.initialiseVariables();
    // A new empty TreeMap is created here, so lookups before setMacroIdAndDefinitionMap find no
    // definitions rather than failing on null.
    this._mapOfMacroIdsAndDefinitionManagers = new TreeMap<>();
  }

  /**
   * Returns the map of macro definitions of the base module configuration data. If that one is empty and the table
   * manager is a project program, the map held by the table manager is used instead.
   *
   * @return
   */
  public SortedMap<Byte, MacroDefinition> preliminaryMacroDefinitionMap() {
    // Returns null when neither the base module configuration map nor the ProjectProgramMB1 map is
    // set. The stream parsers look up ids here rather than in _mapOfMacroIdsAndDefinitionManagers.
    SortedMap<Byte, MacroDefinition> mapOfMacroIdsAndDefinitionManagers
            = getTableManager().getHardwareModuleManager().getBaseModuleConfigurationDataManager()
                    .getMapOfMacroIdsAndDefinitionManagers();
    if ((null == mapOfMacroIdsAndDefinitionManagers || mapOfMacroIdsAndDefinitionManagers.isEmpty())
            && getTableManager() instanceof ProjectProgramMB1
            && null != ((ProjectProgramMB1) getTableManager())._mapOfMacroIdsAndDefinitionManagers) {
      mapOfMacroIdsAndDefinitionManagers = ((ProjectProgramMB1) getTableManager())._mapOfMacroIdsAndDefinitionManagers;
    }
    return mapOfMacroIdsAndDefinitionManagers;
  }

  @Override
  public void setMacroIdAndDefinitionMap(final SortedMap<Byte, MacroDefinition> aMap) {
    this._mapOfMacroIdsAndDefinitionManagers = aMap;
    for (final byte next : _mapOfMacroIdsAndDefinitionManagers.keySet()) {
      int next2 = next;
      if (next2 < 0) {
        // The id pool works with 0..255, while the keys are signed bytes. For example, byte -1
        // becomes 255 and -56 becomes 200.
        next2 += 256; // convert byte to positive int
      }
      getMacroTypeIdPool().lockId(next2);
    }
  }

  @Override
  public boolean createClosedMacroBlockFromBlockList(final List<TableBlock2> aSelectedBlockList,
          final ProgramTableManager aProjectTB, final ProgramView aGUITB, final int aBlockOrientation) {
    boolean done = false; // result
    // Sorting the selected blocks is required so that the paste starts from the proper position.
    new BlockSorter<TableBlock2>().sort(aSelectedBlockList);
    final TableBlock2 topLeftBlock = aSelectedBlockList.get(0);
    // copy/paste the selected blocks from the main tableManager to the internal Macro tableManager in order to
    // identify all the connections - using the existing copy/paste functionality
    final ClipboardApi clipboard = ClipboardProvider.getService();
    // The clipboard is used to move the blocks into the macro table. Each failure return below and
    // the success path write this backup back.
    final List<Object> beforeBackup = clipboard.getClipboardContents(); // backup
    try {
      done = copyBlocks(aSelectedBlockList);
      if (done) {
        done = aProjectTB.pasteBlocks(2, aBlockOrientation).getResult();
        if (!done) {
          MacroBlockManager.LOGGER.warn("pasting the blocks to the macro tableManager failed");
        }
      }
    } catch (Exception ex) {
      MacroBlockManager.LOGGER.warn("Copying/pasting the blocks to the macro tableManager failed");
      MacroBlockManager.LOGGER.warn(MPNOZUtil.stackString(Arrays.stream(ex.getStackTrace())));
    }
    if (!done) {
      MacroBlockManager.LOGGER.warn("copying the macro blocks to clipboard failed");
      clipboard.setClipboardContents(beforeBackup, false);
      return false;
    }

    // parse the main TableManager and get all the connections inside/outside the macro blocks.
    List<BlockConnection> outsideConnections = new ArrayList<>();
    // This reads the selected blocks' connections from aGUITB and the pasted copies in aProjectTB.
    // It therefore has to run after the paste and before the selection is removed.
    done = addMacroInputOutputConnectors(outsideConnections, aSelectedBlockList, aProjectTB, aGUITB);
    if (!done) {
      System.out.println("adding internal Macro input & output connectors failed");
      clipboard.setClipboardContents(beforeBackup, false);
      return false;
    }

    // remove the selected blocks from workspace
    done = removeBlocks(aSelectedBlockList, false, 1, false);
    if (!done) {
      System.out.println("removing of the selected blocks from workspace failed");
      clipboard.setClipboardContents(beforeBackup, false);
      return false;
    }

    final MacroData macroData = aProjectTB.getMacroData();
    final List<TableBlock2> macroBlocks = aProjectTB.getBlocks();

    // The macro data is built from the macro table's blocks, which now include the new connector
    // blocks.
    final MacroData macro = addBlocksAndConnectionsToMacro(macroData, macroBlocks,
            true);

    // adding the new Closed Macro block to the main workspace table
    IPasteResult closedMacroBlockResult = addClosedMacroBlock(topLeftBlock.getX(), topLeftBlock.getY(),
            macro, macroBlocks, true);
    done = closedMacroBlockResult.getResult();
    if (!done) {
      System.out.println("adding the closed Macro block failed");
      clipboard.setClipboardContents(beforeBackup, false);
      return false;
    }

    // adding the external Macro input and output connectors to the closed Macro block
    final List<TableBlock2> pastedMacroBlocks = closedMacroBlockResult.getBlocks();
    // The first returned block is the closed macro block itself.
    final TableBlock2 closedMacroBlock = pastedMacroBlocks.get(0);
    // Each recorded outside connection has a connector block in the macro table as its source and
    // a workspace block as its target. These are remade on the closed macro at the matching
    // connector index.
    done = addExternalConnectionsToClosedMacroBlock(closedMacroBlock.getX(),
            closedMacroBlock.getY(), aProjectTB, outsideConnections);
    if (!done) {
      System.out.println("adding the external connections to the Macro block failed");
      clipboard.setClipboardContents(beforeBackup, false);
      return false;
    }

    // write back the backup of the clipboard contents taken before the paste operation has overwritten it
    clipboard.setClipboardContents(beforeBackup, false);
    return done;
  }

  /**
   *
   * @param aClosedMacroX
   * @param aClosedMacroY
   * @param aProjectTB
   * @param aOutsideConnections
   * @return
   */
  private boolean addExternalConnectionsToClosedMacroBlock(final int aClosedMacroX, final int aClosedMacroY,
          ProgramTableManager aProjectTB, final List<BlockConnection> aOutsideConnections) {
    TableBlock2 firstBlock;
    boolean done = false;

    firstBlock = findBlock(aClosedMacroX, aClosedMacroY);
    // If the block at this position is not a closed macro, false is returned and nothing is
    // connected.
    if (firstBlock.getBlockType() == SafetyBlockType.CLOSED_MACRO) {
      final List<MacroInputConnectorBlock> macroInputConnectorBlocks = ((MacroBlock) firstBlock)
              .getMacroInputConnectorBlocks();
      final List<MacroOutputConnector> macroOutputConnectorBlocks = ((MacroBlock) firstBlock)
              .getMacroOutputConnectorBlocks();

      for (BlockConnection connection : aOutsideConnections) {
        TableBlock2 destinationBlock = connection.getTargetBlock();
        byte destinationPoint = connection.getTargetBlockConnectorPos();
        TableBlock2 macroConnectionBlock = connection.getSourceBlock();
        if (macroConnectionBlock instanceof MacroInputConnectorBlock) {
          // The index is the position in the macro's connector list whose block has the same x and
          // y. It is -1 when there is no match.
          byte connectorIndex = findIndexOfMacroConnectorBlock(macroConnectionBlock, macroInputConnectorBlocks);

          // Input connectors are driven from outside: the outside block is the source and the
          // macro's input the target.
          if (destinationBlock.validateConnection(firstBlock, destinationPoint, connectorIndex)) {
            done = addConnection(destinationBlock, firstBlock, destinationPoint, connectorIndex);
            if (!done) {
              System.out.println("Cannot make a connection between " + destinationBlock + " and " + firstBlock
                      + " at index " + destinationPoint + ", " + connectorIndex);
              return false;
            }
          } else {
            return false;
          }
        } else { // a MacroOutputConnector block
          final byte connectorIndex = findIndexOfMacroConnectorBlock(macroConnectionBlock, macroOutputConnectorBlocks);

          // Output connectors drive outside: the macro's output is the source and the outside
          // block the target.
          if (firstBlock.validateConnection(destinationBlock, connectorIndex, destinationPoint)) {
            done = addConnection(firstBlock, destinationBlock, connectorIndex, destinationPoint);
            if (!done) {
              System.out.println("Cannot make a connection between " + firstBlock + " and " + destinationBlock
                      + " at index " + connectorIndex + ", " + destinationPoint);
              return false;
            }
          } else {
            return false;
          }
        }
      }
    } else {
      return done;
    }

    return true;
  }

  /**
   * @param aMacroConnectionBlock
   * @param aObjectBlockList
   * @return the index of the connector block at the position of the given block, or -1
   */
  private byte findIndexOfMacroConnectorBlock(final TableBlock2 aMacroConnectionBlock,
          final List<? extends TableBlock2> aObjectBlockList) {
    byte index = 0;
    byte position = -1;
    final int numOfMacroInputConnectorBlocks = aObjectBlockList.size();
    for (index = 0; index < numOfMacroInputConnectorBlocks; index++) {
      final TableBlock2 objectBlock = aObjectBlockList.get(index);

      // Blocks are matched by grid position only, and the first match wins.
      if (objectBlock.getX() == aMacroConnectionBlock.getX()
              && objectBlock.getY() == aMacroConnectionBlock.getY()) {
        position = index;
        break;
      }
    }
    return position;
  }

  /**
   * @return
   */
  @Override
  public List<MacroBlock> getClosedMacroBlocks() {
    final List<MacroBlock> closedMacroBlocks = new ArrayList<>();
    for (TableBlock2 block : _blocks) {
      if (block instanceof MacroBlock) {
        closedMacroBlocks.add((MacroBlock) block);
      }
    }
    return closedMacroBlocks;
  }

  /**
   * @param aMacroTypeId
   * @return
   */
  @Override
  public MacroDefinition getMacroDefinitionManagerFromMacroId(final byte aMacroTypeId) { //NO_UCD
    MacroDefinition macroDefinition = null;
    // Returns null when the map is null or empty, or when the id is absent.
    if (null != _mapOfMacroIdsAndDefinitionManagers && _mapOfMacroIdsAndDefinitionManagers.size() > 0) {
      macroDefinition = _mapOfMacroIdsAndDefinitionManagers.get(aMacroTypeId);
    }
    return macroDefinition;
  }

  /**
   * Find input and functional outputs which needs to convert to Macro input/output connector. A functional output
   * is open if it doesn't connect to any block or if it connects to any block outside of the Macro block.
   *
   * @param outsideConnections
   * @param aSelectedBlockList
   * @param aProjectTB
   * @param aGUITB
   * @return
   */
  private boolean addMacroInputOutputConnectors(final List<BlockConnection> outsideConnections,
          final List<TableBlock2> aSelectedBlockList, final ProgramTableManager aProjectTB,
          final ProgramView aGUITB) {
    boolean done = false;
    int numInputs = 0, numOutputs = 0;
    // Input connectors are laid out with x starting at 3 and stepping by 2 (3, 5, 7, …). Output
    // connectors sit in column columnCount + 1 with y starting at 3 and stepping by 2.
    int x = 3, y = 3;
    final int columnCount = aProjectTB.getColumnCountOfPage(1);
    final List<TableBlock2> macroBlocks = getCopyOfBlockList(aProjectTB
            .getBlocks());
    final List<TableBlock2> pasteBlocks = aProjectTB.getBlockManager().getPasteManager().getPasteBlocksWithRelativeXY();

    final int numInputBlocks = aSelectedBlockList.size();
    for (int blockIndex = 0; blockIndex < numInputBlocks; blockIndex++) {
      final TableBlock2 inputBlock = aSelectedBlockList.get(blockIndex);
      // macroBlocks is assumed to be in the same order as the sorted selection, so the same index
      // gives a block's pasted copy.
      final TableBlock2 outputBlock = macroBlocks.get(blockIndex);
      final TableBlock2 inputGUIBlock = aGUITB.findBlock(inputBlock.getX(), inputBlock.getY());

      // check functional inputs
      final int numOfGUIBlockInputs = inputGUIBlock.getNumInputs();
      for (byte inputIndex = 0; inputIndex < numOfGUIBlockInputs; inputIndex++) {
        boolean allowStandardConnections = true;
        final BlockConnection conn = inputGUIBlock.getPreviousGUIBlockConnected(inputIndex);
        if (conn != null) { // not an open input
          final boolean isMixedInSourceBlock = inputGUIBlock.isConnectedToAStandardInput(inputIndex);

          // An input that is connected on the workspace but free on the pasted copy has its source
          // outside the selection, so it needs a macro input connector.
          if (outputBlock.isInputFree(inputIndex)) {
            // find the corresponding GenericBlock for pasted Macro in main Table
            if (inputIndex != conn.getSourceBlockConnectorPos()) {
              continue;
            }

            final TableBlock2 outputGUIBlock = conn.getTargetBlock();

            final byte pos = conn.getTargetBlockConnectorPos();
            // An outside output pin feeding several selected inputs gets a single input connector,
            // which is then connected to each of them.
            TableBlock2 addrBlock = getMacroInputConnectorIfAlreadyCreated(outsideConnections,
                    outputGUIBlock, pos);
            if (addrBlock == null) {
              numInputs++;
              // The count is raised before the check, so the 13th input fails. Connectors already
              // added stay in aProjectTB.
              done = canAddAnotherInputConnector(numInputs);
              if (!done) {
                return false;
              }
              final int id = aProjectTB.getBlockManager().getMacroInputConnectorIOPool().getNextFreeId();
              // The shared buffer is cleared before each name. Names are "i" or "o" followed by
              // the pool id, for example "i4".
              final String str = SHARED_STRING_BUILDER.delete(0, SHARED_STRING_BUILDER.length()).append("i").append(id).toString();
              final MacroInputConnectorBlock macroInputConnector = MacroInputConnectorBlock.newBuilder(
                      SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_INPUT, (byte) 0, x, str,
                      !isMixedInSourceBlock).build();
              addrBlock = macroInputConnector;
              x = x + 2;
              aProjectTB.addBlock(macroInputConnector);

              final BlockConnection outsideConnection = new BlockConnection(outputGUIBlock, pos,
                      (byte) 0);
              outsideConnection.setSourceBlock(macroInputConnector);

              outsideConnections.add(outsideConnection);
            }
            aProjectTB.addConnection(
                    addrBlock, outputBlock, (byte) 0, inputIndex);
          }
        } else if (outputBlock.isInputFree(inputIndex)) { //macroBlock
          final MacroInputConnectorBlock addrBlock;
          if (outputBlock.getConnectionTypeOnInput(inputIndex) == ConnectionType2.STANDARD_ONLY) {
            // macro connector can accept safe and standard connections,
            // unless the corresponding connector is a STANDARD-ONLY input
            allowStandardConnections = false;
          }
          numInputs++;
          done = canAddAnotherInputConnector(numInputs);
          if (!done) {
            return false;
          }
          final int id = aProjectTB.getBlockManager().getMacroInputConnectorIOPool().getNextFreeId();
          final String str = SHARED_STRING_BUILDER.delete(0, SHARED_STRING_BUILDER.length()).append("i").append(id).toString();
          addrBlock = MacroInputConnectorBlock.newBuilder(
                  SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_INPUT, (byte) 0, x, str,
                  allowStandardConnections).build();
          x = x + 2; // increment the position by 2
          aProjectTB.addBlock(addrBlock);
          aProjectTB.addConnection(
                  addrBlock, outputBlock, (byte) 0, inputIndex);
        }
      } //inputIndex

      // check functional outputs
      final int numOfGUIBlockOutputs = inputGUIBlock.getNumOutputs();
      for (byte outputIndex = 0; outputIndex < numOfGUIBlockOutputs; outputIndex++) {
        MacroOutputConnector objectMb = null;
        final List<BlockConnection> guiConnections = TableBlock2.findGUIBlocksConnectedToOutput(
                inputGUIBlock, outputIndex, aGUITB.getBlocks());
        // An output connected to nothing also becomes a macro output connector.
        if (guiConnections.isEmpty()) {
          // this output connections to nothing outside of the macro body.
          numOutputs++;
          done = canAddAnotherOutputConnector(numOutputs);
          if (!done) {
            return false;
          }
          final int id = aProjectTB.getBlockManager().getMacroOutputConnectorIOPool().getNextFreeId();
          final String str = SHARED_STRING_BUILDER.delete(0, SHARED_STRING_BUILDER.length()).append("o").append(id).toString();
          objectMb = MacroOutputConnector.create(
                  SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_OUTPUT, (byte) (columnCount + 1), y, str, true).build();
          y = y + 2; //increment the location by 2
          aProjectTB.addBlock((TableBlock2) objectMb);
          aProjectTB.addConnection(
                  outputBlock, objectMb, outputIndex, (byte) 0);
        } else {
          // this output is connected to external blocks.
          MacroOutputConnector addrBlock = null;
          // These are the pasted copy's own connections on the same output, used to tell internal
          // links from external ones.
          final List<BlockConnection> localConnections = TableBlock2
                  .findGUIBlocksConnectedToOutput(outputBlock, outputIndex,
                          macroBlocks);
          for (BlockConnection guiConnection1 : guiConnections) {
            TableBlock2 guiBlock = guiConnection1.getTargetBlock();
            boolean isLocal = false;
            // check whether the connection is from local to target
            for (BlockConnection localConnection : localConnections) {
              final TableBlock2 tobj = getCorrespondingBlockInList(
                      aSelectedBlockList, pasteBlocks, localConnection.getTargetBlock());
              // A workspace connection is internal when a pasted connection has the same pin pair
              // and its target maps back to the workspace target's position.
              if (guiConnection1.getTargetBlockConnectorPos() == localConnection
                      .getTargetBlockConnectorPos()
                      && guiConnection1.getSourceBlockConnectorPos() == localConnection
                      .getSourceBlockConnectorPos()
                      && tobj != null && tobj.getX() == guiBlock.getX()
                      && tobj.getY() == guiBlock.getY()) {
                isLocal = true;
              }
            }
            if (!isLocal) {
              final TableBlock2 outputGUIBlock = guiConnection1.getTargetBlock();
              final byte pos = guiConnection1.getTargetBlockConnectorPos();

              // addrBlock is per output index, so an output feeding several outside blocks gets
              // one connector and one outside connection record per target.
              if (addrBlock == null) {
                numOutputs++;
                done = canAddAnotherOutputConnector(numOutputs);
                if (!done) {
                  return false;
                }
                final int id = aProjectTB.getBlockManager().getMacroOutputConnectorIOPool().getNextFreeId();
                final String str = SHARED_STRING_BUILDER.delete(0, SHARED_STRING_BUILDER.length()).append("o").append(id)
                        .toString();
                objectMb = MacroOutputConnector.create(
                        SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_OUTPUT, (byte) (columnCount + 1), y, str, true).build();
                y = y + 2;
                aProjectTB.addBlock((TableBlock2) objectMb);
                aProjectTB.addConnection(
                        outputBlock, objectMb, outputIndex, (byte) 0);
              }
              final BlockConnection outsideConnection = new BlockConnection(outputGUIBlock, pos, (byte) 0);
              outsideConnection.setSourceBlock((TableBlock2) objectMb);

              outsideConnections.add(outsideConnection);
              addrBlock = objectMb;
            }
          }
        }
      }
    }
    return true;
  }

  /**
   * @param aNumberOfAttempInputConnectors
   * @return
   */
  private boolean canAddAnotherInputConnector(final int aNumberOfAttempInputConnectors) {
    // At most 12 macro input connectors are allowed; the limit is also the message argument.
    if (aNumberOfAttempInputConnectors > 12) {
      String errorMessage = MessageFormat.format(
              MPNOZResourceManager.instance()
                      .getResourceString("CANNOT_CREATE_MACRO_BLOCK_INPUTS_EXCEEDED"),
              Integer.toString(12));
      getTableManager().setMessage(errorMessage);
      return false;
    }
    return true;
  }

  /**
   * @param aNumberOfAttempInputConnectors
   * @return
   */
  private boolean canAddAnotherOutputConnector(final int aNumberOfAttempInputConnectors) {
    // At most 6 macro output connectors are allowed.
    if (aNumberOfAttempInputConnectors > 6) {
      String errorMessage = MessageFormat.format(
              MPNOZResourceManager.instance()
                      .getResourceString("CANNOT_CREATE_MACRO_BLOCK_OUTPUTS_EXCEEDED"),
              Integer.toString(6));
      getTableManager().setMessage(errorMessage);
      return false;
    }
    return true;
  }

  /**
   * @param macroId
   * @param definitionMgr
   */
  @Override
  public void setMacroDefinitionMgrToMap(final byte macroId, final MacroDefinition definitionMgr) {
    this._mapOfMacroIdsAndDefinitionManagers.put(macroId, definitionMgr);
  }

  /**
   * @param macData
   * @return
   */
  private MacroDefinition findMacroDefinitionMgrIfAlreadyExist(final MacroData macData) {
    MacroDefinition macroDefinition = null;
    for (byte macroId : _mapOfMacroIdsAndDefinitionManagers.keySet()) {
      final MacroDefinition foundDefinitionMgr
              = _mapOfMacroIdsAndDefinitionManagers.get(macroId);
      final MacroData macroData = foundDefinitionMgr.getMacroData();
      final MacroAccessType macAccess = macroData.getAccess();
      if ((macroData.getName().equals(macData.getName()))
              && (macAccess.getLastModifiedSafeCRC().equals(macData.getAccess()
                      .getLastModifiedSafeCRC()))) {
        macroDefinition = foundDefinitionMgr;
        break;
      }
    }
    return macroDefinition;
  }

  /**
   * Returns the existing MacroDefinition for the macro data, or creates and registers a new one.
   *
   * @param macData
   * @param listOfMacroBlocks
   * @return
   */
  @Override
  public MacroDefinition getMacroDefinitionMgr(final MacroData macData,
          final List<TableBlock2> listOfMacroBlocks) {
    // An existing definition matches on the exact, case-sensitive name and the same last-modified
    // safe CRC, so instances of one macro share a definition and type id.
    MacroDefinition macroDefinition = findMacroDefinitionMgrIfAlreadyExist(macData);
    byte macroId = 0;
    if (null == macroDefinition) {
      //Create new MacroDefinition object
      macroId = (byte) getMacroTypeIdPool().getNextFreeId();
      macroDefinition = new MacroDefinition(macroId, listOfMacroBlocks);
      macroDefinition.setMacroNonSafeByteStreamManager(createMacroNonSafeByteStreamManager());
      macroDefinition.setMacroData(macData);
      setMacroDefinitionMgrToMap(macroId, macroDefinition);
      getMacroTypeIdPool().lockId(macroId & 0xFF);
    }
    return macroDefinition;
  }

  /**
   *
   * @param externalConnections
   * @param aOutputGUIBlock
   * @param pos
   * @return
   */
  private TableBlock2 getMacroInputConnectorIfAlreadyCreated(
          final List<BlockConnection> externalConnections, final TableBlock2 aOutputGUIBlock, final byte pos) {
    for (BlockConnection connection : externalConnections) {
      final TableBlock2 outputGUITableBlock = connection.getTargetBlock();
      final byte connectionPosition = connection.getTargetBlockConnectorPos();
      if (outputGUITableBlock.equals(aOutputGUIBlock) && connectionPosition == pos
              && connection.getSourceBlock() instanceof MacroInputConnectorBlock) {
        return connection.getSourceBlock();
      }
    }
    return null;
  }

  /**
   *
   * @return
   */
  @Override
  public SortedMap<Byte, MacroDefinition> getMapOfMacroIdsAndDefinitions() {
    return this._mapOfMacroIdsAndDefinitionManagers;
  }

  /**
   * Adds a closed macro block for the given macro data at the given position.
   *
   * @param newXposition
   * @param newTopYPosition
   * @param macroData
   * @param closedMacroBlocks
   * @param showErrors         whether a position error is set as message, otherwise the block is moved to a
   *                           default position and a positional error is reported
   * @return
   */
  public IPasteResult addClosedMacroBlock(final int newXposition, final int newTopYPosition,
          final MacroData macroData, final List<TableBlock2> closedMacroBlocks, final boolean showErrors) {

    final PasteResult copyWorkerResult = new PasteResult(); // result
    final List<TableBlock2> newBlocks = new ArrayList<>();
    // check that the macro doesn't already exist in the project with a different CRC
    MacroData existingMacroForThisKeyInLib
            = getProjectMacroByName(macroData.getName());
    // The name lookup is case-insensitive. The same name with a different CRC is refused: the
    // result is false, it has no blocks, and its message is the table's first message.
    if (existingMacroForThisKeyInLib != null && !existingMacroForThisKeyInLib.getAccess()
            .getLastModifiedSafeCRC().equals(macroData.getAccess().getLastModifiedSafeCRC())) {
      String message1 = new MessageFormat(MPNOZResourceManager.instance().getResourceString(
              "MACRO_PROJECT_VS_LIBRARY_NAME_CONFLICT_1")).format(new String[]{macroData.getName()});
      String message2 = MPNOZResourceManager.instance().getResourceString(
              "MACRO_PROJECT_VS_LIBRARY_NAME_CONFLICT_2");
      getTableManager().setMessage(message1 + "\n" + message2);
      copyWorkerResult.setResult(false);
      copyWorkerResult.setPositionalError(false);
      copyWorkerResult.setBlocks(new ArrayList<>());
      copyWorkerResult.setMessage(getTableManager().getMessages()[0]);
      return copyWorkerResult;
    }

    // Create the new Macro block
    MacroBlock macroBlock = MacroBlock
            .createBuilder(SafetyBlockType.CLOSED_MACRO, newXposition, newTopYPosition).build();
    macroBlock.setBlockManager(this);

    //Add references to the new Macro Block object and the MacroDefinition objects to each other.
    // Also create it if necessary
    MacroDefinition macroDefinition = getMacroDefinitionMgr(macroData, closedMacroBlocks); // create or get
    macroBlock.setMacroDefinitionManager(macroDefinition);
    // Each instance gets its next instance id from the shared definition.
    macroBlock.setMacroID(macroDefinition.getNextMacroId());

    //Assign diagnostics matching the kept setting
    if (Boolean.valueOf(PNOZOptions.getInstance().getPreferenceValue("enablePVISforNewBlocks"))) {
      macroBlock.setDiagnosticModuleID(this.getDiagnosticIdPool().getNextFreeId());
      macroBlock.activatePVIS(getTableManager().isPVISSupported());
    }

    // A closed macro with more than 7 inputs goes through the double-block placement checks below.
    if (macroBlock.getNumInputs() > 7) {
      // need to check if position doesn't already exist or if it exists as another form of double length block
      if (!canDropClosedMacroBlock(newXposition, newTopYPosition)) {
        int yPosition = getVirtualYPosition(newXposition, newTopYPosition);
        String blockName = MessageFormat.format(
                MPNOZResourceManager.instance()
                        .getResourceString("CANNOT_CREATE_MACRO_DOUBLE_BLOCK"),
                Integer.toString(getTableManager().getPageNumber(newXposition, newTopYPosition)),
                Integer.toString(newXposition), Integer.toString(yPosition));
        copyWorkerResult.setResult(false);
        if (showErrors) {
          getTableManager().setMessage(blockName);
          copyWorkerResult.setPositionalError(false);
        } else {
          // The block is not added in this branch. It is placed at x 2, y 0 and returned with a
          // false result and positionalError true.
          macroBlock.setX(2);
          macroBlock.setY(0);
          macroBlock.setRelativeCoordinatesForPaste(new GridPosition(macroBlock.getX(),
                  macroBlock.getY()));
          copyWorkerResult.setPositionalError(true);
        }
        newBlocks.add(macroBlock);
        copyWorkerResult.setBlocks(newBlocks);
        copyWorkerResult.setMessage(blockName);
        return copyWorkerResult;
      }
      // If the row below is taken or on another page, the block is shifted up one row.
      if (!isGridPositionBelowXYFree(macroBlock.getX(), macroBlock.getY())) {
        // unlikely but lets handle it for safety
        macroBlock.setY(macroBlock.getY() - 1);
      }
    }

    // The result's message is empty on success; otherwise it is the table's first message.
    copyWorkerResult.setResult(addBlock(macroBlock));
    if (copyWorkerResult.getResult()) {
      copyWorkerResult.setMessage("");
    } else {
      copyWorkerResult.setMessage(getTableManager().getMessages()[0]);
    }
    copyWorkerResult.setPositionalError(false);
    newBlocks.add(macroBlock);
    copyWorkerResult.setBlocks(newBlocks);
    return copyWorkerResult;
  }

  /**
   * @param aX
   * @param aY
   * @return
   */
  private boolean canDropClosedMacroBlock(final int aX, final int aY) { //NO_UCD
    boolean canDrop = true;
    final int currentYPage = getTableManager().getPageNumber(aX, aY);
    final int columnCount = getTableManager().getColumnCountOfPage(currentYPage);
    // Closed macros are refused in columns 0, 1, columnCount and columnCount + 1.
    if (aX == 0 || aX == 1 || aX == columnCount || aX == columnCount + 1) {
      return false;
    }
    if (!existsBlock(aX, aY)) {
      final int nextYPosition = aY - 1;
      // The position is also refused when the block one row above is a double block.
      if (existsBlock(aX, nextYPosition)
              && findBlock(aX, nextYPosition).isDoubleBlock()) {
        canDrop = false;
        System.out.println("block already exists!!");
      } else {
        canDrop = canDropDoubleBlock(aX, aY);
      }
    } else {
      canDrop = false;
      System.out.println("block already exists!!");
    }
    return canDrop;
  }

  /**
   * For each macro in the real block position byte stream, parses the positions of the real blocks within the
   * macro and sets them into the corresponding MacroDefinition object.
   */
  @Override
  public void populatePositionsOfMacroRealBlocks() {
    final SortedMap<Byte, MacroDefinition> mapOfMacroIdsAndDefinitions = getMapOfMacroIdsAndDefinitions();
    final byte[] macroRealBlockPosBS = getMacroRealBlockPositionByteStream();
    final List<StackTraceElement> stackFrames = MPNOZUtil.callStackLessTableMgrCtorsAndJunit().collect(Collectors.toList());
    if (MacroBlockManager.LOGGER.isTraceEnabled() && !Stream.of("saveAndReopen", "tableOpen").filter(
            (s) -> stackFrames.stream().filter(e -> e.getMethodName().contains(s)).findAny().isPresent()
    ).findAny().isPresent()) {
      MacroBlockManager.LOGGER
              .trace("macroRealBlockPosBS length: " + (null != macroRealBlockPosBS ? macroRealBlockPosBS.length : null) + "  " + MPNOZUtil
                      .stackString(stackFrames.stream()));
    }

    if (macroRealBlockPosBS != null && macroRealBlockPosBS.length > 0) {
      final ProgramTableManager tableMgr
              = TableRegistry.getTableForVersion(getTableManager().getBaseModuleVersionInt(), true);
      // A separate MacroBlockManager2 over a fresh table for this base module version (a copy: the
      // registry's own table of that version is shared by every new project) receives the parsed
      // blocks, so they are not added to this manager's table.
      final MacroBlockManager2 macroBlockManager
              = new MacroBlockManager2(tableMgr);
      int positionXTemp = 0;
      int positionYTemp = 0;
      // Go through each macro section of the byte stream
      for (int i = 0; i < macroRealBlockPosBS.length; i++) {
        final List<TableBlock2> macroBlocksList = new ArrayList<>();
        // start is taken before the i++ below consumes the id byte, so it already points at the
        // first data byte.
        int start = i + 1; // the start position in the MBS from where this MacroDefinition block starts
        final byte macroId = macroRealBlockPosBS[i++];
        final MacroDefinition macroDefinition = mapOfMacroIdsAndDefinitions.get(macroId);
        // The real block position stream holds one section per macro: an id byte, the position
        // data, then two 0xFF bytes. end is the index of the first 0xFF of that pair. For example,
        // with the id at 0, data at 1..4 and 0xFF 0xFF at 5 and 6: start is 1, end is 5, the
        // subset has 4 bytes, and the next id is read at 7.
        final int end = findDoubleByteDelimiter(macroRealBlockPosBS, start, (byte) -1);
        // Without a terminator the remaining bytes cannot be split into sections, so parsing stops
        // here. Sections parsed earlier are kept.
        if (end < 0) {
          MacroBlockManager.LOGGER.error("No end of real block positions found for macro id " + macroId);
          break;
        }
        // An unknown id skips only its own section, so the macros that follow are still populated.
        if (null == macroDefinition) {
          MacroBlockManager.LOGGER.error("No macroDefinition for macro id " + macroId);
          i = end + 1;
          continue;
        }
        final MacroTableConfiguration macroNonSafeByteStreamManager
                = macroDefinition.getMacroSafeByteStreamManager();
        // copy the sub-range taken from the incoming MBS that relates to only this MacroDefinition object
        final byte[] subsetBS
                = ByteStreamUtils.copySubsetByteStream2(macroRealBlockPosBS, new byte[end - start], start);

        final List<TableBlock2> blocks
                = macroNonSafeByteStreamManager.parseUserModulesAndPositionByteStream(
                        macroNonSafeByteStreamManager.getUserModulesByteStream(), subsetBS, macroBlockManager);
        macroDefinition.setRealBlocksWithinMacro(blocks);
        List<TableBlock2> realBlocksWithinMacro = macroDefinition.getAllMacroBlocks();
        MacroData macroData = macroDefinition.getMacroData();
        final MacroData macData = addBlocksAndConnectionsToMacro(
                macroData, realBlocksWithinMacro, false);
        macroDefinition.setMacroData(macData);
        // Only end + 1 is set here because the for loop's own i++ then skips the second 0xFF. A
        // change to a while loop would need end + 2, as in the other parsers.
        i = end + 1;  // start for the next block
      }
    }
  }

  /**
   * @param macroConnectorBS
   */
  private void parseMacroConnectorBlockByteStream(final byte[] macroConnectorBS) {
    if (null != macroConnectorBS && macroConnectorBS.length != 0) {
      final SortedMap<Byte, MacroDefinition> mapOfMacroIdsAndDefinitions = preliminaryMacroDefinitionMap();
      final int mbsLength = macroConnectorBS.length;
      int i = 0; // loop variable that keeps track of position in MBS byte array as it's parsed through
      while (i < mbsLength) {
        final byte macroId = macroConnectorBS[i++];
        final int startPos = i; // the start position in the MBS from where this MacroDefinition block starts
        final MacroDefinition macroDefinition = mapOfMacroIdsAndDefinitions.get(macroId);
        // The connector stream uses the same layout with 0xFE 0xFE as the terminator. There is no
        // loop increment, so endPos + 2 lands on the next id. For example, id at 0, data at 1..3
        // and the pair at 4 and 5 give a 3-byte subset, and the next id is at 6.
        final int endPos = findDoubleByteDelimiter(macroConnectorBS, startPos, (byte) -2);
        if (endPos < 0) {
          MacroBlockManager.LOGGER.error("No end of macro connector block found for macro id " + macroId);
          break;
        }
        // The section is still skipped by its terminator so that later macros keep their
        // alignment.
        if (null == macroDefinition) {
          MacroBlockManager.LOGGER.error("No macroDefinition for macro id " + macroId);
          i = endPos + 2;
          continue;
        }
        final MacroBlockByteStreamCodec macroStreamManager = macroDefinition.getMacroNonSafeByteStreamManager();
        final byte[] subsetMBS
                = ByteStreamUtils.copySubsetByteStream2(macroConnectorBS, new byte[endPos - startPos], startPos);
        macroStreamManager.parseMacroConnectorBlockByteStream(subsetMBS, macroDefinition);
        i = endPos + 2;
      }
    }
  }

  /**
   * Finds the first position at or after the given start where the delimiter byte occurs twice in a row.
   *
   * @return the position of the first delimiter byte, or -1 if there is none
   */
  private static int findDoubleByteDelimiter(final byte[] aByteStream, final int aStart, final byte aDelimiter) {
    // Negative starts are clamped to 0. The loop stops one byte early so that pos + 1 stays in
    // bounds. For three delimiters in a row the first one is returned, and a single trailing
    // delimiter gives -1.
    for (int pos = Math.max(aStart, 0); pos + 1 < aByteStream.length; pos++) {
      if (aByteStream[pos] == aDelimiter && aByteStream[pos + 1] == aDelimiter) {
        return pos;
      }
    }
    return -1;
  }

  /**
   * Parses the macro diagnostic bit blocks and links them to the relevant {@link MacroDefinition} object.
   *
   * @param macroDiagBitBS the MacroDiagnosticBitBlock byte array
   */
  protected void parseMacroDiagBitBlockByteStream(final byte[] macroDiagBitBS) {
    if (null != macroDiagBitBS && macroDiagBitBS.length != 0) {
      final SortedMap<Byte, MacroDefinition> mapOfMacroIdsAndDefinitions = preliminaryMacroDefinitionMap();
      final int mbsLength = macroDiagBitBS.length;
      // Start at the beginning of the MBS
      int i = 0; // loop variable that keeps track of position in MBS byte array as it's parsed through
      while (i < mbsLength) {
        // get the macro id
        final byte macroId = macroDiagBitBS[i++];
        // get the actual MacroDefinition object from this id
        final MacroDefinition macroDefinition = mapOfMacroIdsAndDefinitions.get(macroId);
        if (null == macroDefinition) {
          MacroBlockManager.LOGGER.error("No macroDefinition for macro id " + macroId);
          MacroBlockManager.LOGGER.error("Macro definition map length: " + mapOfMacroIdsAndDefinitions.size());
          MacroBlockManager.LOGGER.error("This is a " + getClass().getSimpleName());
          MacroBlockManager.LOGGER.error("Should it be parsing a macroDiagBitBlockByteStream?");
          final int skipPos = findDoubleByteDelimiter(macroDiagBitBS, i, (byte) -2);
          if (skipPos < 0) {
            break;
          }
          i = skipPos + 2;
          continue;
        }
        final DiagnosticBitManager diagBitBlockManager = macroDefinition.getMacroDiagnosticBitBlockManager();
        final int startPos = i; // the start position in the MBS from where this MacroDefinition block starts
        // find the end of the bs for the macroDefinition
        final int endPos = findDoubleByteDelimiter(macroDiagBitBS, startPos, (byte) -2);
        if (endPos < 0) {
          MacroBlockManager.LOGGER.error("No end of macro diagnostic bit block found for macro id " + macroId);
          break;
        }
        // i points at the 0xFE pair here; the += 2 after parsing moves to the next id.
        i = endPos;
        final byte[] subsetMacroDiagBitBS
                = ByteStreamUtils.copySubsetByteStream2(macroDiagBitBS, new byte[endPos - startPos], startPos);
        diagBitBlockManager.parseDiagBitBlockByteStream(subsetMacroDiagBitBS, macroDefinition);
        i += 2; // increment past the FEFE double byte
      }
    }

  }

  /**
   * Parses the macro properties data (description text, copyright and URL) and links it to the relevant
   * {@link MacroDefinition} object
   *
   * @param macroPropertiesDataBS the macro properties data field byte array
   */
  protected void parseMacroPropertiesDataByteStream(byte[] macroPropertiesDataBS) {
    if (null != macroPropertiesDataBS && macroPropertiesDataBS.length != 0) {
      final SortedMap<Byte, MacroDefinition> mapOfMacroIdsAndDefinitions = preliminaryMacroDefinitionMap();
      final int mbsLength = macroPropertiesDataBS.length;
      // Start at the beginning of the MBS
      int i = 0; // loop variable that keeps track of position in MBS byte array as it's parsed through
      while (i < mbsLength) {
        // get the macro id
        byte macroId = macroPropertiesDataBS[i++];
        // get the actual MacroDefinition object from this id
        final MacroDefinition macroDefinition = mapOfMacroIdsAndDefinitions.get(macroId);
        final int startPos = i; // the start position in the MBS from where this MacroDefinition block starts
        // The first 158 bytes after the id are fixed length and are not searched, so a 0xFE pair
        // inside them is not taken as the end. The subset passed to the serializer still starts at
        // startPos and includes the fixed part.
        i += 158; //increment past the fixed length part
        // find the end of the bs for the macroDefinition
        final int endPos = findDoubleByteDelimiter(macroPropertiesDataBS, i, (byte) -2);
        if (endPos < 0) {
          MacroBlockManager.LOGGER.error("No end of macro properties data found for macro id " + macroId);
          break;
        }
        // i is moved to the terminator before the null check, so an unknown id skips its whole
        // section as well.
        i = endPos;
        if (null == macroDefinition) {
          MacroBlockManager.LOGGER.error("No macroDefinition for macro id " + macroId);
          i += 2;
          continue;
        }
        final MacroBlockByteStreamCodec macroStreamManager = macroDefinition.getMacroNonSafeByteStreamManager();
        final byte[] subsetMacroPropertiesDataBS = ByteStreamUtils.copySubsetByteStream2(macroPropertiesDataBS, new byte[endPos - startPos], startPos);
        macroStreamManager.parseMacroPropertiesDataByteStream(subsetMacroPropertiesDataBS, macroDefinition);
        i += 2; // increment past the FEFE double byte
      }
    }
  }

  /**
   * Get the list of closed macro blocks for the given macro type ID.
   *
   * @param aMacroTypeId
   * @return
   */
  @Override
  public List<MacroBlock> getClosedMacroBlocksForMacroTypeId(byte aMacroTypeId) {
    List<MacroBlock> macroBlocks = new ArrayList<>();
    for (MacroBlock macroBlock : getClosedMacroBlocks()) {
      if (macroBlock.getMacroTypeID() == aMacroTypeId) {
        macroBlocks.add(macroBlock);
      }
    }
    return macroBlocks;
  }

  /**
   * @param macroTypeId
   */
  @Override
  public boolean removeMacroDefinitionMgrFromMap(byte macroTypeId) {
    boolean found = false;
    // The entry is removed from the map and its id returned to the pool.
    if (this._mapOfMacroIdsAndDefinitionManagers.containsKey(macroTypeId)) {
      found = true;
      this._mapOfMacroIdsAndDefinitionManagers.remove(Byte.valueOf(macroTypeId));
      int macroIntegerId = macroTypeId;
      if (macroIntegerId < 0) {
        macroIntegerId = 256 + macroIntegerId;
      }
      getMacroTypeIdPool().freeId(macroIntegerId);
    }
    return found;
  }

  /**
   * This returns the full byte-stream which describes the connectors for the macro.
   *
   * @return
   */
  @Override
  public byte[] generateMacroConnectorBlockByteStream() {
    ObjectNode topLevelMUBSnode = null;
    if (null != getTableManager().markedUpBytestream()) {
      topLevelMUBSnode = getTableManager().markedUpBytestream().putObject("MUBS_POINT");
    }
    // Get map of Macro Id numbers and Macro Definitions
    final Map<Byte, MacroDefinition> mapOfMacroIdsAndDefinitions = getMapOfMacroIdsAndDefinitions();
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    if (mapOfMacroIdsAndDefinitions != null && mapOfMacroIdsAndDefinitions.size() > 0) {
      // Each macro's bytes are appended in key order. When a marked-up stream exists, a MUBS_POINT
      // child on the node is renamed to "M" plus the key; otherwise the hex of the bytes is stored
      // under that key. Id 200 gives the key "M-56".
      for (Map.Entry entry : mapOfMacroIdsAndDefinitions.entrySet()) {
        byte[] macroBS = ((MacroDefinition) entry.getValue()).getMacroNonSafeByteStreamManager().generateMacroConnectorBlockByteStream((MacroDefinition) entry.getValue());
        os.write(macroBS, 0, macroBS.length);
        if (null != topLevelMUBSnode) {
          // only used when a marked-up byte stream is produced
          if (null == topLevelMUBSnode.get("MUBS_POINT")) {
            // Insert a new node for this macro
            topLevelMUBSnode.put("M" + entry.getKey(), ByteStreamUtils.toHexString(macroBS));
          } else {
            topLevelMUBSnode.put("M" + entry.getKey(), topLevelMUBSnode.get("MUBS_POINT"));
            topLevelMUBSnode.remove("MUBS_POINT");
          }
        }
      }
    }
    // Each call replaces the stored stream with the freshly concatenated bytes.
    this._macroConnectorBlockByteStream = os.toByteArray();
    return this._macroConnectorBlockByteStream;
  }

  /**
   * Loop through the map of unique macros and generate their bytestream based on their real blocks with in them
   *
   * @return
   */
  @Override
  public byte[] generateMacroRealBlockPositionByteStream() {
    ObjectNode topLevelMUBSnode = null;
    if (null != getTableManager().markedUpBytestream()) {
      topLevelMUBSnode = getTableManager().markedUpBytestream().putObject("MUBS_POINT");
    }
    Map<Byte, MacroDefinition> mapOfMacroIdsAndDefinitions
            = getMapOfMacroIdsAndDefinitions();
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    if (mapOfMacroIdsAndDefinitions != null && mapOfMacroIdsAndDefinitions.size() > 0) {
      for (Map.Entry entry : mapOfMacroIdsAndDefinitions.entrySet()) {
        byte[] macroBS
                = ((MacroDefinition) entry.getValue()).getMacroSafeByteStreamManager().generateByteStreamForMacroRealBlockPositions((MacroDefinition) entry.getValue(), this);
        os.write(macroBS, 0, macroBS.length);
        if (null != topLevelMUBSnode) {
          // only used when a marked-up byte stream is produced
          if (null == topLevelMUBSnode.get("MUBS_POINT")) {
            // Insert a new node for this macro
            topLevelMUBSnode.put("M" + entry.getKey(), ByteStreamUtils.toHexString(macroBS));
          } else {
            topLevelMUBSnode.put("M" + entry.getKey(), topLevelMUBSnode.get("MUBS_POINT"));
            topLevelMUBSnode.remove("MUBS_POINT");
          }
        }
      }
    }
    this._macroRealBlockPositionByteStream = os.toByteArray();
    return this._macroRealBlockPositionByteStream;
  }

  /**
   * getting the macroRealBlockPositionByteStream
   *
   * @return
   */
  public byte[] getMacroRealBlockPositionByteStream() {
    return this._macroRealBlockPositionByteStream;
  }

  /**
   * For injecting a new MacroRealBlockPositionByteStream
   *
   * @param aMacroRealBlockPositionByteStream
   */
  public void setMacroRealBlockPositionByteStream(final byte[] aMacroRealBlockPositionByteStream) {
    this._macroRealBlockPositionByteStream = aMacroRealBlockPositionByteStream;
    // The counter is set to the full length of the injected stream.
    this._macroRealBlockPositionBSCounter = aMacroRealBlockPositionByteStream.length;
  }

  /**
   * Generates the macro properties data byte stream by iterating through the map of macro ids and definitions
   * and then fetching their corresponding macro description, copyright and url path text fields and copying to the
   * corresponding properties data byte stream
   */
  @Override
  public byte[] generateMacroPropertiesDataByteStream() {
    // Get map of Macro Id numbers and Macro Definitions
    final Map<Byte, MacroDefinition> mapOfMacroIdsAndDefinitions = getMapOfMacroIdsAndDefinitions();
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    if (mapOfMacroIdsAndDefinitions != null && mapOfMacroIdsAndDefinitions.size() > 0) {
      for (MacroDefinition aMacroDef : mapOfMacroIdsAndDefinitions.values()) {
        // The clear flag is passed to every serializer, so all macros drop or keep their
        // properties together.
        byte[] macroBS = aMacroDef.getMacroNonSafeByteStreamManager().generateMacroPropertiesDataByteStream(aMacroDef, CLEAR_MACRO_PROPERTIES_DATA_ON_DOWNLOAD);
        os.write(macroBS, 0, macroBS.length);
      }
    }
    this._macroPropertiesDataByteStream = os.toByteArray();
    return this._macroPropertiesDataByteStream;
  }

  /**
   * @return
   */
  @Override
  public byte[] generateMacroDiagBitBlockByteStream() {
    // Get map of Macro Id numbers and Macro Definitions
    final Map<Byte, MacroDefinition> mapOfMacroIdsAndDefinitions = getMapOfMacroIdsAndDefinitions();
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    if (mapOfMacroIdsAndDefinitions != null && mapOfMacroIdsAndDefinitions.size() > 0) {
      for (MacroDefinition macroDef : mapOfMacroIdsAndDefinitions.values()) {
        final DiagnosticBitManager diagMgr
                = macroDef.getMacroDiagnosticBitBlockManager();
        byte[] bs = diagMgr.generateDiagnosticBitBlockByteStream(macroDef.getMacroTypeId());
        os.write(bs, 0, bs.length);
      }
    }
    this._macroDiagBitBlockByteStream = os.toByteArray();
    return this._macroDiagBitBlockByteStream;
  }

  /**
   * For injecting a new macroDiagBitblockByteStream
   *
   * @param aDiagBitBlockByteStream
   */
  public void setMacroDiagBitBlockByteStream(final byte[] aDiagBitBlockByteStream) {
    this._macroDiagBitBlockByteStream = aDiagBitBlockByteStream;
    this._macroDiagBitBlockBSCounter = aDiagBitBlockByteStream.length;
  }

  /**
   * @return
   */
  public boolean setupMacroConnectorBlockBSBackup() {
    // Only the counters are backed up and restored, not the byte arrays. All of these methods
    // always return true.
    this._macroConnectorBlockBSCounterBackup = this._macroConnectorBlockBSCounter;
    return true;
  }

  /**
   * @return
   */
  public boolean restoreMacroConnectorBlockBS() {
    this._macroConnectorBlockBSCounter = this._macroConnectorBlockBSCounterBackup;
    return true;
  }

  /**
   * @return
   */
  public boolean setupMacroDiagBitBlockBSBackup() {
    this._macroDiagBitBlockBSCounterBackup = this._macroDiagBitBlockBSCounter;
    return true;
  }

  /**
   * @return
   */
  public boolean restoreMacroDiagBitBlockBS() {
    this._macroDiagBitBlockBSCounter = this._macroDiagBitBlockBSCounterBackup;
    return true;
  }

  /**
   * @return
   */
  public boolean setupMacroPropertiesDataBSBackup() {
    this._macroPropertiesDataBSCounterBackup = this._macroPropertiesDataBSCounter;
    return true;
  }

  /**
   * @return
   */
  public boolean restoreMacroPropertiesDataBS() {
    this._macroPropertiesDataBSCounter = this._macroPropertiesDataBSCounterBackup;
    return true;
  }

  /**
   * @param macroTypeId
   * @return
   */
  public boolean canConfigureClosedMacroBlocksToBeDoubleBlocks(byte macroTypeId) {
    for (MacroBlock macroBlock : getClosedMacroBlocksForMacroTypeId(macroTypeId)) {
      if (!canDropDoubleBlock(macroBlock.getX(), macroBlock.getY())) {
        return false;
      }
    }
    return true;
  }

  /**
   * @param aX
   * @param aY
   * @return
   */
  public boolean canDropDoubleBlock(final int aX, final int aY) {
    boolean canPlace = true;
    // If the row below is free, nothing else is checked. Otherwise the block must grow upward: the
    // row above must exist, be on the same page and not be blocked. For example, aY 0 with the row
    // below taken gives row -1, so false is returned.
    if (!isGridPositionBelowXYFree(aX, aY)) {
      final int row = aY - 1;
      final int startingPageNumber = getTableManager().getPageNumber(aX, aY);
      final int pageNumber = getTableManager().getPageNumber(aX, row);
      boolean isExisting = willExistingBlockAffectMacroGrowingUp(aX, aY);
      if (row == -1 || startingPageNumber != pageNumber || isExisting) {
        canPlace = false;
        LOGGER.debug("not enough workspace available to drop double macro block starting page={}, x={}, y={}", startingPageNumber, aX, aY);
      }
    }
    return canPlace;
  }

  /**
   * @param aX
   * @param aY
   * @return
   */
  private boolean willExistingBlockAffectMacroGrowingUp(int aX, int aY) {
    // Growing up is refused when the row above is taken, when the row two above holds a double
    // block, or when it holds a closed macro of the same type as the block at aX, aY.
    int nextYPosition = aY - 1;
    if (!existsBlock(aX, nextYPosition)) {
      if (existsBlock(aX, nextYPosition - 1)) {
        if (findBlock(aX, nextYPosition - 1).isDoubleBlock()) {
          return true;
        }
        TableBlock2 draggedBlock = findBlock(aX, aY);
        if (draggedBlock != null && draggedBlock.getBlockType() == SafetyBlockType.CLOSED_MACRO) {
          byte macroID = ((MacroBlock) draggedBlock).getMacroTypeID();
          TableBlock2 previousBlock = findBlock(aX, nextYPosition - 1);
          if (previousBlock != null && previousBlock.getBlockType() == SafetyBlockType.CLOSED_MACRO) {
            byte previousMacroId = ((MacroBlock) previousBlock).getMacroTypeID();
            if (macroID == previousMacroId) {
              return true;
            }
          }
        }
      }
    } else {
      return true;
    }
    return false;
  }

  /**
   * @param aX
   * @param aY
   * @return
   */
  private boolean isGridPositionBelowXYFree(final int aX, final int aY) {
    boolean isFree = true;
    // the grid position below has to be on the same page and empty
    if (getTableManager().getPageNumber(aX, aY) != getTableManager().getPageNumber(aX, aY + 1)
            || existsBlock(aX, aY + 1)) {
      isFree = false;
    }
    return isFree;
  }

  /**
   * @return
   */
  @Override
  public Map<Byte, MacroData> getProjectMacroDataMap() {
    final Map<Byte, MacroData> backupData = new HashMap<>();
    SortedMap<Byte, MacroDefinition> mapOfMacroIdsAndDefinitionManagers
            = getMapOfMacroIdsAndDefinitions();
    // The result is a HashMap, so the id order of the sorted map is not kept.
    for (Byte macroId : mapOfMacroIdsAndDefinitionManagers.keySet()) {
      MacroDefinition macroDef = mapOfMacroIdsAndDefinitionManagers.get(macroId);
      MacroData macData = macroDef.getMacroData();
      backupData.put(macroId, macData);
    }
    return backupData;
  }

  /**
   * @param aMacroId
   * @return
   */
  @Override
  public MacroData getProjectMacroDataFromMacroTypeId(final byte aMacroId) {
    MacroData macroData = null;
    if (_mapOfMacroIdsAndDefinitionManagers.containsKey(aMacroId)) {
      MacroDefinition projectMacroDefinition
              = _mapOfMacroIdsAndDefinitionManagers.get(aMacroId);
      macroData = projectMacroDefinition.getMacroData();
    }
    return macroData;
  }

  /**
   * @param aName
   * @return
   */
  @Override
  public boolean isExistingMacroInProject(final String aName) {
    boolean exists = false;
    final Collection<MacroData> macrosData = getProjectMacroDataMap().values();
    for (MacroData macroData : macrosData) {
      String name = macroData.getName();
      // Names are compared case-insensitively, unlike findMacroDefinitionMgrIfAlreadyExist.
      if (name.equalsIgnoreCase(aName)) {
        exists = true;
        break;
      }
    }
    return exists;
  }

  /**
   * @param aMacroData
   * @param aMacroBlocks
   * @param aExistingMacroId
   * @param aValidator
   * @param aGUIProgramTableBasic
   * @return
   */
  @Override
  public boolean updateMacroInProject(MacroData aMacroData,
          List<TableBlock2> aMacroBlocks,
          byte aExistingMacroId, ProjectMacroValidator aValidator,
          ProgramView aGUIProgramTableBasic) {
    MacroDefinition macroDef = getMacroDefinitionManagerFromMacroId(aExistingMacroId);
    if (macroDef != null) {
      if (aValidator.safeDataChange()) {
        List<TableBlock2> macroDefGenericBlocks = macroDef.getAllMacroBlocks();
        List<MacroOutputConnector> macroDefMacroOutputBlocks
                = macroDef.getMacroOutputConnectorBlocks();
        // This maps each output connector's list position to its internal IO index, taken before
        // the definition is re-parsed so that old GUI positions can still be translated
        // afterwards. For example, connectors with IO indices 2, 0 and 1 give {0:2, 1:0, 2:1}.
        Map<Byte, Byte> macroDefOutputMap = new HashMap<>();
        byte index = 0;
        for (MacroOutputConnector macDefOutputBlock : macroDefMacroOutputBlocks) {
          byte ioIndex = macDefOutputBlock.getIoIndex();
          macroDefOutputMap.put(index, ioIndex);
          index++;
        }
        List<MacroInputConnectorBlock> macroDefMacroInputBlocks
                = macroDef.getMacroInputConnectorBlocks();
        Map<Byte, Byte> macroDefInputMap = new HashMap<>();
        index = 0;
        for (MacroInputConnectorBlock macDefInputBlock : macroDefMacroInputBlocks) {
          byte ioIndex = macDefInputBlock.getIoIndex();
          macroDefInputMap.put(index, ioIndex);
          index++;
        }
        // This is the double-block state before the update. Instances are moved only when it
        // changes from single to double.
        boolean isDoubleBlockLocked = macroDef.isDoubleBlock();
        List<TableBlock2> safetyMacroBlocks = new ArrayList<>();
        List<MacroBlock> instances = getClosedMacroBlocksForMacroTypeId(aExistingMacroId);
        List<Byte> newInputNegation = new ArrayList<>();
        List<Byte> newOutputNegation = new ArrayList<>();
        List<TableBlock2> workingGUIBlocks = aGUIProgramTableBasic.getBlocks();
        //get the list of states for inputs and outputs so we can determine here
        //what internal connections to ask the macro def to disconnect and what
        //new connections we need to make
        Map<Byte, Byte> inputStateMap = aValidator.getUpdateInputStates();
        Map<Byte, Byte> outputStateMap = aValidator.getUpdateOutputStates();
        List<BlockConnection> guiSideInputs = new ArrayList<>();
        List<BlockConnection> guiSideOutputs = new ArrayList<>();

        for (MacroBlock instance : instances) {
          newInputNegation.clear();
          newOutputNegation.clear();
          // The end of each iteration parses the new blocks, so the old blocks are parsed again
          // here. The index translations for this instance then use the old connector layout.
          macroDef.parseMacroBlocks(macroDefGenericBlocks);
          TableBlock2 guiBlock = aGUIProgramTableBasic.findBlock(instance.getX(),
                  instance.getY());
          // remove orphaned connections if required
          int numInputs = guiBlock.getNumInputs();
          for (byte i = 0; i < numInputs; i++) {
            byte defIndex = macroDef.getPhysicalInputIndex(i);
            MacroConnectorState state = aValidator.getInputConnectorState(
                    defIndex);
            // A connector removed by the update loses its negation and its connection. A failure
            // returns false with earlier instances already changed.
            if (state == MacroConnectorState.DELETED) {
              //clear the negation flag first
              instance.clearNegatedInput(i);
              //if it was connected then remove the connection
              if (!guiBlock.isGUIInputFree(i)) {
                //remove the connection from the actual block on the GUI side (catch possible failure)
                if (!instance.removeConnection(false, i)) {
                  //failed to remove input so has been an error
                  System.out.println("Failed to remove an input connection from"
                          + " Close Macro Block on page "
                          + instance.getPageNumber() + ", Xpos: " + instance.getX()
                          + ", YPos: " + instance.getY() + " at input " + i);
                  return false;
                }
              }
            }
          }
          int numOutputs = guiBlock.getNumOutputs();
          for (byte i = 0; i < numOutputs; i++) {
            byte defIndex = macroDef.getPhysicalOutputIndex(i);
            MacroConnectorState state = aValidator.getOutputConnectorState(
                    defIndex);
            if (state == MacroConnectorState.DELETED) {
              //clear the negation flag first
              instance.clearNegatedOutput(i);
              //if it was connected then remove the connection
              if (!guiBlock.isGUIOutputFree(i)) {
                //remove the connection from the actual block on the GUI side (catch possible failure)
                if (!instance.removeConnection(true, i)) {
                  //failed to remove output so has been an error
                  System.out.println("Failed to remove an output connection from"
                          + " Close Macro Block on page "
                          + instance.getPageNumber() + ", Xpos: " + instance.getX()
                          + ", YPos: " + instance.getY() + " at output " + i);
                  return false;
                }
              }
            }
          }
          //remove the input connections from GUI (if required) for all others
          for (Byte oldIndex : inputStateMap.keySet()) {
            //old index is the existing internal def input index, and the value
            //is the new internal def input index.
            Byte bNewIndex = inputStateMap.get(oldIndex);
            byte newIndex = bNewIndex.byteValue();
            //convert to the gui indices
            byte guiIndex = macroDef.getGUIInputIndex(oldIndex.byteValue());
            //get the connection target info. this will tell us what is connected to the input
            BlockConnection bc = guiBlock.getPreviousGUIBlockConnected(
                    guiIndex);
            //check if input is negated
            boolean negated = instance.isInputNegated(guiIndex);
            if (negated) {
              // Negation is cleared only when the index moves, but the new index is always
              // recorded so that the flag is set again below.
              if (oldIndex.byteValue() != newIndex) {
                //clear the negation, we will restore it once we update
                instance.clearNegatedInput(guiIndex);
              }
              newInputNegation.add(Byte.valueOf(newIndex));
            }
            if (instance.removeConnection(false, guiIndex)) {
              //we removed it, so need to remake it
              if (bc != null) {
                //connect the opposite end of this connection to the macro block
                //so we can remake the connection once we update the macro def block
                bc.setSourceBlock(instance);
                guiSideInputs.add(bc);
              }
            }
          }
          //now the outputs
          for (Byte oldIndex : outputStateMap.keySet()) {
            //old index is the existing internal def output index, and the value
            //is the new internal def output index.
            Byte bNewIndex = outputStateMap.get(oldIndex);
            byte newIndex = bNewIndex.byteValue();
            //convert to the gui indices
            byte guiIndex = macroDef.getGUIOutputIndex(oldIndex.byteValue());
            //get the connection target info. this will tell us what
            //is connected to the output 
            List<BlockConnection> connections = TableBlock2.findGUIBlocksConnectedToOutput(
                    guiBlock, guiIndex, workingGUIBlocks);
            //check if output is negated
            boolean negated = instance.isOutputNegated(guiIndex);
            if (negated) {
              if (oldIndex.byteValue() != newIndex) {
                //clear the negation, we will restore it once we update
                instance.clearNegatedOutput(guiIndex);
              }
              newOutputNegation.add(bNewIndex);
            }
            //add all virtual connections to ourselves
            List<VirtualConnection> virtualConnections = instance.getVirtualConnectedBlocks();
            // do some filtering for only inputLabelBlocks
            List<InputLabelBlock> inputLabelConnections = new ArrayList<>();
            if (virtualConnections != null) {
              for (VirtualConnection vc : virtualConnections) {
                if (vc.getVirtualBlock() instanceof InputLabelBlock) {
                  inputLabelConnections.add((InputLabelBlock) vc.getVirtualBlock());
                }
              }
            }

            //now remove the output connection on the GUI side, we will remake it later.
            if (instance.removeConnection(true, guiIndex)) {
              // The connections were read before the removal; they are remade after all instances
              // are updated.
              guiSideOutputs.addAll(connections);
              for (InputLabelBlock theInputLabelBlock : inputLabelConnections) {
                List<DestinationConnectionBlock> outputConnections1 = theInputLabelBlock.getConnectionPointOutputElements();
                if (null != outputConnections1) {
                  theInputLabelBlock.updateLabelOutputConnectedBlocksAfterRemoveConnection(outputConnections1, true);

                }
              }

            }
          }
          // The macro data is rebuilt and the new blocks parsed inside the loop, so that the GUI
          // indices for the new negation flags come from the new layout.
          aMacroData = addBlocksAndConnectionsToMacro(aMacroData,
                  aMacroBlocks, true);
          macroDef.setMacroData(aMacroData);
          macroDef.parseMacroBlocks(aMacroBlocks);
          //update the negation flags on the GUI side symbol
          boolean[] inputNegations = new boolean[instance.getNumInputs()];
          for (Byte newIndex : newInputNegation) {
            //convert to GUI index and set flag
            inputNegations[macroDef.getGUIInputIndex(newIndex.byteValue())] = true;
          }
          instance.setInputNegation(inputNegations);

          boolean[] outputNegations = new boolean[instance.getNumOutputs()];
          for (Byte newIndex : newOutputNegation) {
            //convert to GUI index and set flag
            outputNegations[macroDef.getGUIOutputIndex(newIndex.byteValue())] = true;
          }
          instance.setOutputNegation(outputNegations);

          boolean isDoubleBlock2 = macroDef.isDoubleBlock();

          if (!isDoubleBlockLocked && isDoubleBlock2) {
            // A block that has just become double and has no free row below is moved up one row.
            // If the move fails, false is returned.
            if (!isGridPositionBelowXYFree(instance.getX(), instance.getY())) {
              safetyMacroBlocks.clear();
              safetyMacroBlocks.add(instance);
              if (!moveBlock(safetyMacroBlocks, 0, instance.getX(),
                      instance.getY() - 1)) {
                System.out.println("Failed to move a Close Macro Block on page "
                        + instance.getPageNumber() + ", Xpos: " + instance.getX()
                        + ", YPos: " + instance.getY()
                        + " to allow space for double block");
                return false;
              }
            }
          }
        }
        //remake the input connections on the GUI side
        for (BlockConnection guiConnection : guiSideInputs) {
          TableBlock2 guiBlock = guiConnection.getSourceBlock();
          byte guiInputIndex = guiConnection.getSourceBlockConnectorPos();
          //work out the old gui index
          Byte defInputIndex = macroDefInputMap.get(guiInputIndex);
          Byte newDefIndex = inputStateMap.get(defInputIndex);
          byte newGUIIndex = macroDef.getGUIInputIndex(newDefIndex.byteValue());
          TableBlock2 targetBlock = guiConnection.getTargetBlock();
          byte targetIndex = guiConnection.getTargetBlockConnectorPos();
          //if we are connected to another instance of the same macro then we
          //lookup which macro connector it was previously connected to and use
          //the new index instead of the target index from before.
          if (checkIfSameMacroInstancesConnectedToEachOther(targetBlock, ((MacroBlock) guiBlock).getMacroTypeID())) {
            byte macroTargetIndex = macroDefOutputMap.get(targetIndex);
            if (outputStateMap.containsKey(macroTargetIndex)) {
              byte newMacroTargetIndex = outputStateMap.get(macroTargetIndex);
              targetIndex = macroDef.getGUIOutputIndex(newMacroTargetIndex);
            } else {
              continue;
            }
          }
          boolean isConnected = addConnection(targetBlock, guiBlock, targetIndex,
                  newGUIIndex);
          if (!isConnected) {
            System.out.println("INPUT CONNECTION FAILED!!!");
          }
        }
        //remake the output connections on the GUI side, connections between instances
        //of the same macro have already been remade from the input side
        for (BlockConnection guiConnection : guiSideOutputs) {
          TableBlock2 guiBlock = guiConnection.getSourceBlock();
          byte guiOutputIndex = guiConnection.getSourceBlockConnectorPos();
          //work out the old gui index
          Byte defOutputIndex = macroDefOutputMap.get(guiOutputIndex);
          Byte newDefIndex = outputStateMap.get(defOutputIndex);
          byte newGUIIndex = macroDef.getGUIOutputIndex(newDefIndex.byteValue());
          TableBlock2 targetBlock = guiConnection.getTargetBlock();
          byte targetIndex = guiConnection.getTargetBlockConnectorPos();
          // Outputs feeding an instance of the same macro count as connected here because they
          // were already remade on the input side.
          boolean isConnected = checkIfSameMacroInstancesConnectedToEachOther(
                  targetBlock, ((MacroBlock) guiBlock).getMacroTypeID()) ? true : addConnection(
                          guiBlock, targetBlock, newGUIIndex, targetIndex);
          if (!isConnected) {
            System.out.println("OUTPUT CONNECTION FAILED!!!");
          }
        }
      }
      //no matter what update the macro data
      MacroData updatedMacData = addBlocksAndConnectionsToMacro(aMacroData, aMacroBlocks, true);
      macroDef.setMacroData(updatedMacData);
      macroDef.parseMacroBlocks(aMacroBlocks);
      return true;
    }
    return false;
  }

  /**
   * @param aBlock
   * @param macroId
   * @return
   */
  private boolean checkIfSameMacroInstancesConnectedToEachOther(TableBlock2 aBlock, byte macroId) {
    boolean areConnected = false;
    if (aBlock.getBlockType() == SafetyBlockType.CLOSED_MACRO && macroId == ((MacroBlock) aBlock).getMacroTypeID()) {
      areConnected = true;
    }
    return areConnected;
  }

  /**
   * @return
   */
  @Override
  public ProjectMacroValidator getProjectMacroValidator(byte macroId) {
    ProjectMacroValidator validator = new ProjectMacroValidator();
    boolean canConvertToDoubleBlock = true;
    MacroDefinition definition = getMacroDefinitionManagerFromMacroId(macroId);
    //get the macro def GUI connectors 
    List<MacroOutputConnector> outputConnectors
            = definition.getMacroOutputConnectorBlocks();
    List<MacroInputConnectorBlock> inputConnectors
            = definition.getMacroInputConnectorBlocks();
    //get all macro instances and see which indices are connected
    List<MacroBlock> instances = getClosedMacroBlocksForMacroTypeId(macroId);
    for (MacroBlock instance : instances) {
      // The result depends only on macroId, so it is evaluated until it first fails. With no
      // instances it stays true.
      if (canConvertToDoubleBlock && !canConfigureClosedMacroBlocksToBeDoubleBlocks(macroId)) {
        canConvertToDoubleBlock = false;
      }
      //user macro for connections, if they exist then add to validator. if
      //not then we wont cancel them out of validation
      int numInputs = instance.getNumInputs();
      for (byte i = 0; i < numInputs; i++) {
        //the inputConnectors list will contain the index of the internal input. 
        byte index = inputConnectors.get(i).getIoIndex();
        if (!instance.isGUIInputFree(i)) {
          //not free meaning it is connected
          //work out the type to add to validator
          MacroConnectorState state = null;
          if (instance.isConnectedToAStandardInput(i)) {
            state = MacroConnectorState.CONNECTED_STANDARD;
          } else {
            state = MacroConnectorState.CONNECTED_SAFE;
          }
          validator.setInputConnectorState(index, state);
        }
      }
      int numOutputs = instance.getNumOutputs();
      for (byte i = 0; i < numOutputs; i++) {
        //get the def index
        byte index = outputConnectors.get(i).getByteOutput()[1];
        if (!instance.isGUIOutputFree(i)) {
          MacroConnectorState state = MacroConnectorState.CONNECTED_SAFE;
          validator.setOutputConnectorState(index, state);
        }
      }
    }
    //do the same checks for our internal inputs and outputs (from generic-blocks)
    for (MacroInputConnectorBlock inputConnector : inputConnectors) {
      byte index = inputConnector.getIoIndex();
      validator.setUpdateInputState(index, index);
    }
    for (MacroOutputConnector outputConnector : outputConnectors) {
      byte index = outputConnector.getIoIndex();
      validator.setUpdateOutputState(index, index);
    }
    validator.setCanConfigureToDoubleBlock(canConvertToDoubleBlock);
    return validator;
  }

  @Override
  public void setMacroDefinitionMgrToClosedMacroBlocks() {
    //for all safety macro blocks go ahead and set the macro definitions onto them
    List<ClosedMacroBlock> safetyMacroBlocks = getTableManager().getCloseMacroBSBlocks();
    // Each ClosedMacroBlock read from the byte stream is paired with the MacroBlock at the same
    // position. Blocks whose type id has no definition are left untouched.
    for (ClosedMacroBlock aSafetyMacroBlock : safetyMacroBlocks) {
      //get GUI block from the position
      TableBlock2 block = findBlock(aSafetyMacroBlock.getX(), aSafetyMacroBlock.getY());
      MacroBlock guiBlock = (MacroBlock) block;
      SortedMap<Byte, MacroDefinition> definitions = preliminaryMacroDefinitionMap();
      //get the macro type id and the corresponding definition
      byte macroTypeId = guiBlock.getMacroTypeID();
      if (definitions.containsKey(macroTypeId)) {
        //get the definition
        MacroDefinition aDef = definitions.get(macroTypeId);
        //store the definition reference on both blocks
        aSafetyMacroBlock.setMacroDefinitionManager(aDef);
        guiBlock.setMacroDefinitionManager(aDef);
        //obtain the negation flags from the block and assign to GUI
        boolean[] inputNegation = new boolean[aSafetyMacroBlock.getNumInputs()];
        boolean[] outputNegation = new boolean[aSafetyMacroBlock.getNumOutputs()];
        for (byte i = 0; i < inputNegation.length; i++) {
          inputNegation[i] = aSafetyMacroBlock.isInputNegated(i);
        }
        for (byte i = 0; i < outputNegation.length; i++) {
          outputNegation[i] = aSafetyMacroBlock.isOutputNegated(i);
        }
        guiBlock.setInputNegation(inputNegation);
        guiBlock.setOutputNegation(outputNegation);

        // manually carry across the i/o flags from the safetymacroblock
        guiBlock.setIOFlagsToGenericBlock(aSafetyMacroBlock);

        //mark that it has been added (for copy and paste)
        aDef.incrementInstanceIdCounter();
      }
    }
  }

  /**
   * @param safetyBlock
   * @return
   */
  @Override
  public boolean addBlock(TableBlock2 safetyBlock) {

    // Macro block managers and base modules of the MBX family force the negation type to REAL.
    if (isMacroBlockManager() || getTableManager().is_mBXBaseModuleFamily()) {
      // macro block managers and MBX base modules force the negation type to REAL
      safetyBlock.setNegationType(ElementVisibility.REAL);
    }
    return super.addBlock(safetyBlock);
  }

  /**
   * @param aBlock
   * @return
   */
  @Override
  public boolean updateBlock(final TableBlock2 aBlock) {
    if (isMacroBlockManager() || getTableManager().is_mBXBaseModuleFamily()) {
      // macro block managers and MBX base modules force the negation type to REAL
      aBlock.setNegationType(ElementVisibility.REAL);
    }
    final TableBlock2 existingBlock = findBlock(aBlock.getX(), aBlock.getY());
    // An updated closed macro keeps the macro id bytes and the definition of the block it
    // replaces. aBlock is then cast to MacroBlock as well.
    if (existingBlock instanceof MacroBlock) {
      byte macID[] = ((MacroBlock) existingBlock).getMacroID();
      ((MacroBlock) aBlock).setMacroID(macID);
      MacroDefinition definition
              = ((MacroBlock) existingBlock).getMacroDefinitionManager();
      ((MacroBlock) aBlock).setMacroDefinitionManager(definition);
    }
    return super.updateBlock(aBlock);
  }

  /**
   * @param x
   * @param y
   * @param macroData
   * @return
   */
  @Override
  public IPasteResult addClosedMacroToProject(final int x, final int y, final MacroData macroData) {
    // a closed macro can only be added if the closed macro support state is set
    if (!PilzStateManager.getSoleInstance().getState("CLOSED_MACRO_SUPPORT").getState()) {

      // Without the closed macro support state nothing is added.
      return preventClosedMacroFromBeingAdded();
    }
    getTableManager().clearMessages();
    // True when no macro of this name exists in the project, compared case-insensitively. The same
    // flag goes to the editor and to the description key processing.
    boolean newDLLData = !isExistingMacroInProject(macroData.getName());
    IPasteResult macroResult = setMacroDataInEditor(macroData, true, newDLLData);
    if (macroResult.getResult()) {
      // showErrors is false, so a position conflict moves the block instead of setting a message.
      macroResult = addClosedMacroBlock(x, y, macroData, macroResult.getBlocks(), false);
      if (macroResult.getResult()) {
        // process the description translation key of the new block's definition
        ((MacroBlock) macroResult.getBlocks().get(0)).getMacroDefinitionManager()
                .processDescriptionTranslationKey(newDLLData);
      }
    }
    return macroResult;
  }

  /**
   * @param aMacroName
   * @return
   */
  @Override
  public MacroData getProjectMacroByName(final String aMacroName) {
    MacroData macroData = null;
    final Collection<MacroData> macrosData = getProjectMacroDataMap().values();
    for (MacroData next : macrosData) {
      if (next.getName().equalsIgnoreCase(aMacroName)) {
        macroData = next;
        break;
      }
    }
    return macroData;
  }

  /**
   * Select the actual fellow (other end) block - within the internal Macro tableManager - from the pasted one
   * within the main TableManager.
   *
   * @param outputGUIBlock - past block.
   * @return
   */
  private TableBlock2 getCorrespondingBlockInList(final List<TableBlock2> blocks,
          final List<TableBlock2> pasteBlocks, final TableBlock2 outputGUIBlock) {
    // blocks and pasteBlocks are index-aligned. The element of blocks at the index of the paste
    // block found at this position is returned, or null if no paste block is there.
    for (int i = 0; i < pasteBlocks.size(); i++) {
      final TableBlock2 block = pasteBlocks.get(i);
      if (block.getX() == outputGUIBlock.getX()
              && block.getY() == outputGUIBlock.getY()) {
        return blocks.get(i);
      }
    }
    return null;
  }

  /**
   * @param oldValue
   * @param newValue
   * @param aBlock
   * @param aEditingContextTB
   * @param aEditingMacroId
   * @return
   */
  @Override
  public boolean updateProjectDataWithNewProjectText(String oldValue, String newValue, TableBlock2 aBlock,
          ProgramTableManager aEditingContextTB, byte aEditingMacroId) {
    super.updateProjectDataWithNewProjectText(oldValue, newValue, aBlock, aEditingContextTB, aEditingMacroId);
    final LanguageDataManager tData = LanguageDataManager.getInstance();
    final IDiagnosticsManager diagnosticsMgr = DiagnosticsManager.getInstance();
    final String languageCode
            = diagnosticsMgr.getActiveProjectLanguageTag();
    final LanguageDataManager languageDataHolder = LanguageDataManager.getInstance();
    // This is newValue translated into the active project language. Its length decides whether the
    // new key is taken.
    String languageConvertedString = languageDataHolder.getTextStringForUniqueIdAndLanguage(newValue, languageCode);
    int defaultLimit = getTableManager().getMaxBlockEquipmentIDSize();
    //macro editor blocks
    if (null != aEditingContextTB) {
      //update the texts of the blocks in the editing context
      final List<TableBlock2> genericBlocks = aEditingContextTB.getBlocks();
      if (null != genericBlocks) {
        for (TableBlock2 nextBlock : genericBlocks) {
          // The block being edited, matched by position, is skipped. A null aBlock updates every
          // block.
          if (null == aBlock || aBlock.getX() != nextBlock.getX() || aBlock.getY() != nextBlock.getY()) {
            nextBlock.updateProjectText(oldValue, newValue, getTableManager(), languageConvertedString, tData);
          }
        }
      }
      // check if macro description/label needs to be updated
      MacroBlockManager2 aMbm = (MacroBlockManager2) aEditingContextTB.getBlockManager();
      if (oldValue.equals(aMbm.getMacroDescriptionTranslationKey())) {
        // The editor's description accepts at most 255 characters; other definitions use
        // getMaxBlockEquipmentIDSize.
        if (255 >= languageConvertedString.length()) {
          aMbm.setMacroDescriptionTranslationKey(newValue);
          // The new key is counted when it is adopted; otherwise the old key is counted again, as
          // it stays in use.
          tData.incrementNoOfTimesStringIsUsed(newValue, false);
        } else {
          //increment old string as it will be used now
          tData.incrementNoOfTimesStringIsUsed(oldValue, false);
        }
      }
    }
    //safety macro blocks
    final Map<Byte, MacroDefinition> definitionMgrMap = getMapOfMacroIdsAndDefinitions();
    if (null != definitionMgrMap) {
      for (byte macroID : definitionMgrMap.keySet()) {
        // The definition open in the editor is skipped here; its blocks were updated through
        // aEditingContextTB.
        if (macroID == aEditingMacroId) {
          //no point doing it if it is the one currently set in edit mode...
          continue;
        }
        final MacroDefinition def = definitionMgrMap.get(macroID);
        //get the list of connectors for this macro definition. This will contain both inputs and outputs
        //now update them with the new texts
        List<TableBlock2> safetyNodes = new ArrayList<>();
        safetyNodes.addAll(def.getMacroInputConnectorBlocks());
        safetyNodes.addAll(def.getMacroOutputConnectorBlocks());
        for (TableBlock2 nextBlock : safetyNodes) {
          nextBlock.updateProjectText(oldValue, newValue, getTableManager(), languageConvertedString, tData);
        }
        final MacroData macroData = def.getMacroData();
        addBlocksAndConnectionsToMacro(macroData, def.getAllMacroBlocks(), true);
        if (oldValue.equals(def.getMacroDescriptionTranslationKey())) {
          if (defaultLimit >= languageConvertedString.length()) {
            def.setMacroDescriptionTranslationKey(newValue);
            def.setMacroDescription(languageConvertedString);
            tData.incrementNoOfTimesStringIsUsed(newValue, false);
          } else {
            tData.incrementNoOfTimesStringIsUsed(oldValue, false);
          }
        }
      }
    }
    return true;
  }

  /**
   * @return the maximum total number of blocks within macros
   */
  @Override
  public int getMaxLimitForTotalInternalMacroBlocks() {
    return MAX_MACRO_BLOCKS_LIMIT;
  }

  /**
   * Calculates the total number of real blocks within all closed macro blocks of the project
   *
   * @return the total number of real blocks within all closed macro blocks
   */
  @Override
  public int getTotalInternalMacroBlocksSize() {
    int totalInternalMacroBlocks = 0;
    int numOfInternalBlocks = 0;
    List<MacroBlock> closedMacroBlocks = getClosedMacroBlocks();
    for (MacroBlock aClosedMacroBlock : closedMacroBlocks) {
      // Blocks are counted per instance, so a macro of 10 real blocks used three times counts 30.
      List<TableBlock2> realBlocks = aClosedMacroBlock.getMacroDefinitionManager().getRealBlocksWithinMacro();
      numOfInternalBlocks = realBlocks.size();
      totalInternalMacroBlocks += numOfInternalBlocks;
    }
    return totalInternalMacroBlocks;
  }

  /**
   * @return True if the total number of blocks within macros exceeds the max limit
   */
  @Override
  public boolean hasExceededTotalInternalMacroBlocksLimit() {
    // The limit is exceeded only above 254; exactly 254 is allowed.
    return (getTotalInternalMacroBlocksSize() > getMaxLimitForTotalInternalMacroBlocks());
  }

  /**
   * This method saves the macro properties data Macro title+copyright+URL
   *
   * @return
   */
  @Override
  public boolean setupMacroPropertiesDataBackup() {
    this._macroPropertiesDataBackup = new HashMap<>();
    final SortedMap<Byte, MacroDefinition> mapOfMacroIdsAndDefinitions = getMapOfMacroIdsAndDefinitions();
    if (mapOfMacroIdsAndDefinitions != null) {
      for (final Byte macroID : mapOfMacroIdsAndDefinitions.keySet()) {
        List<String> properitesList = new ArrayList<>();
        final MacroDefinition macroDefinition = getMacroDefinitionManagerFromMacroId(macroID.byteValue());
        final MacroData macroData = macroDefinition.getMacroData();
        // add(index, value) needs index no greater than the list size, so the three texts must be
        // added in this order.
        properitesList.add(INDEX_TO_MACRO_DATA_DESCRIPTION_TEXT, macroDefinition.getMacroDescription());
        properitesList.add(INDEX_TO_MACRO_DATA_COPYRIGHT_TEXT, macroData.getAccess().getCopyright());
        properitesList.add(INDEX_TO_MACRO_DATA_URL_PATH, macroData.getUrlPath());
        this._macroPropertiesDataBackup.put(macroID, properitesList);
      }
    }
    return true;
  }

  /**
   * This method clears the macro properties data (macro title text+copyright text+macro URL data
   *
   * @return
   */
  @Override
  public boolean clearMacroPropertiesData() {
    // The backup is taken before the flag is set, so restoreMacroPropertiesData can put the values
    // back.
    setupMacroPropertiesDataBackup();
    CLEAR_MACRO_PROPERTIES_DATA_ON_DOWNLOAD = true;
    return true;
  }

  /**
   * This method restores the macro properties data (macro title text+copyright text+macro URL data
   *
   * @return
   */
  @Override
  public boolean restoreMacroPropertiesData() {
    // Without a backup only the flag is reset.
    if (null == this._macroPropertiesDataBackup) {
      // nothing has been backed up
      CLEAR_MACRO_PROPERTIES_DATA_ON_DOWNLOAD = false;
      return true;
    }
    Set<Entry<Byte, List<String>>> entrySet = this._macroPropertiesDataBackup.entrySet();
    MacroDefinition macroDefinition = null;
    if (entrySet != null) {
      for (Entry<Byte, List<String>> entry : entrySet) {
        byte macroId = entry.getKey().byteValue();
        List<String> properitesList = (List) entry.getValue();
        macroDefinition = getMacroDefinitionManagerFromMacroId(macroId);
        if (null != macroDefinition) {
          MacroData macroData = macroDefinition.getMacroData();
          // A null text keeps the definition's current value.
          if ((properitesList != null) && (!properitesList.isEmpty())) {
            String value = properitesList.get(INDEX_TO_MACRO_DATA_DESCRIPTION_TEXT);
            if (null != value) {
              macroDefinition.setMacroDescription(value);
            }
            value = properitesList.get(INDEX_TO_MACRO_DATA_COPYRIGHT_TEXT);
            if (null != value) {
              macroData.getAccess().setCopyright(value);
            }
            value = properitesList.get(INDEX_TO_MACRO_DATA_URL_PATH);
            if (null != value) {
              macroData.setUrlPath(value);
            }
          }
        }
      }
    }
    CLEAR_MACRO_PROPERTIES_DATA_ON_DOWNLOAD = false;
    return true;
  }

  /**
   * This method calculates the size of macro properties data byte stream
   *
   * @return - size of overall macro properties data byte stream
   */
  @Override
  public int getMacroPropertiesDataByteStreamLength() {
    int propertiesDataLength = 0;
    // If the macro properties data is to be dropped then the length is zero
    if (CLEAR_MACRO_PROPERTIES_DATA_ON_DOWNLOAD) {
      return 0;
    }
    if (this._macroPropertiesDataBackup != null) {
      Set<Byte> macroIdsSet = this._macroPropertiesDataBackup.keySet();
      for (Byte macroId : macroIdsSet) {
        List<String> propertiesList = this._macroPropertiesDataBackup.get(macroId);
        // iterate over the list of texts for 1 macro then go onto the next macro
        if ((propertiesList != null) && (!propertiesList.isEmpty())) {
          for (String text : propertiesList) {
            if (!text.isEmpty()) {
              // as we are handling text, we always calculate the length in terms of space that a character would
              // need in a byte stream
              int size = text.length() * 2;
              propertiesDataLength += size;
            }
          }
        }
      }
    }
    return propertiesDataLength;
  }

  /**
   * @return
   */
  @Override
  public Map<Byte, List<String>> getMacroPropertiesBackUpMap() {
    return this._macroPropertiesDataBackup;
  }

  @Override
  public List<ActiveBlock> getActiveMacroConnectorBlocksFromFlags(List<byte[]> aMacroConnectorFlags) {
    BlockRegistry registry = BlockRegistry.getInstance();
    registry.reset();
    List<ActiveBlock> activeMacroBlocks = registry.getActiveBlocks();
    // initialise diagnostic id and iIndex
    int diagnosticId = 0;
    int pointIndex = 0;
    int blockCount = _blocks.size();
    int listLength = aMacroConnectorFlags.size();
    byte[] connectorFlags = new byte[listLength];
    int flagByteIndex = 1;
    // Only the second byte of each flag entry is compared.
    for (byte i = 0; i < listLength; i++) {
      byte[] connectorsFlag = aMacroConnectorFlags.get(i);
      connectorFlags[i] = connectorsFlag[flagByteIndex];
    }
    for (int blockIndex = 0; blockIndex < blockCount; blockIndex++) {
      TableBlock2 tableBlock = _blocks.get(blockIndex);
      if (tableBlock instanceof IoAddressable) {
        byte byteValue = 0;
        // Input connectors compare ioIndex + 1, so ioIndex 0 matches flag value 1. Other
        // addressable blocks compare the second byte of their input at pointIndex.
        if (tableBlock instanceof MacroInputConnectorBlock) {
          // get the index
          byteValue = (byte) (((IoAddressable) tableBlock).getIoIndex() + 1);
        } else {
          byte[] connectorPointFlag = tableBlock.getByteInput((byte) pointIndex);
          byteValue = connectorPointFlag[1];
        }
        // binarySearch needs the sorted array. pointIndex stays 0, so only point 0 is ever marked
        // active.
        Arrays.sort(connectorFlags);
        int index = Arrays.binarySearch(connectorFlags, byteValue);
        if (index >= 0) {
          ActiveBlock activeBlock = registry.get(blockIndex);
          activeBlock.addActiveIOIndex((byte) pointIndex);
        }
      }
    }
    return activeMacroBlocks;
  }

  /**
   * @param sourceFilePath
   * @return
   */
  @Override
  public MacroDefinition getMacroDefinitionIfAlreadyExists(final String sourceFilePath) {
    MacroDefinition definition = null;
    for (MacroDefinition aDef : getMapOfMacroIdsAndDefinitions().values()) {
      MacroData data = aDef.getMacroData();
      // The macro name is compared with sourceFilePath, case-insensitively.
      if (data != null && data.getName().equalsIgnoreCase(sourceFilePath)) {
        definition = aDef;
        break;
      }
    }
    return definition;
  }

  /**
   * Generate the macro properties data bytestream with the basic MacroByteStreamSerializer when downgrading
   *
   * @param macroDefinitionsMap
   * @return
   */
  @Override
  public byte[] generateMacroPropertiesDataBSOnDowngrade(final SortedMap<Byte, MacroDefinition> macroDefinitionsMap) {
    final ByteArrayOutputStream os = new ByteArrayOutputStream();
    if (macroDefinitionsMap != null && macroDefinitionsMap.size() > 0) {
      for (final MacroDefinition aMacroDef : macroDefinitionsMap.values()) {
        // On downgrade the basic serializer is always used, whatever the base module version.
        final MacroByteStreamSerializer mSBS = new MacroByteStreamSerializer(this);
        final byte[] macroBS = mSBS.generateMacroPropertiesDataByteStream(aMacroDef, CLEAR_MACRO_PROPERTIES_DATA_ON_DOWNLOAD);
        os.write(macroBS, 0, macroBS.length);
      }
    }
    this._macroPropertiesDataByteStream = os.toByteArray();
    return this._macroPropertiesDataByteStream;
  }

  /**
   * Does nothing.
   *
   * @param aBlock a ClosedMacroBlock
   */
  public void addClosedMacroBSBlocksTOList(ClosedMacroBlock aBlock) {
  }

}
