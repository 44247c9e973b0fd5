package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.model2.BlockGridPosition;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.InputConnector2;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.OutputConnector2;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.output.problem.problems.Warning;
import com.dravera.ie.mpnoz.gui.simulation.Simulator;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.SingleByteEncoding;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.IdResourcePool;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.analog.blocks.BlockCodes;
import com.dravera.ie.mpnoz.j.model.ordering.BlockOrderings;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.paste.checks.BlockPasteChecker;
import com.dravera.ie.mpnoz.paste.checks.BlockValidator;
import com.dravera.ie.mpnoz.blocks2.StandardBlock;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.hardware.module.FieldbusCommsModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.LanguageTextMap;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.translation.ProjectLanguages;
import com.dravera.ie.mpnoz.comment.ProjectDataAccess;
import com.dravera.ie.mpnoz.loops.LoopDetector;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.middleware.macro.MacroBlock;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.model.notes.NoteModel;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.BlockEntry;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import lombok.SneakyThrows;

import org.eclipse.emf.common.util.EList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The base class for all blocks in the Table grid.
 */
public abstract class TableBlock2 implements BlockInterface, MacroBlock, Serializable, Cloneable {

  /**
   * blockManager is transient, so a deserialized block has none until setBlockManager or
   * addToBlockManager is called.
   */
  private static final long serialVersionUID = 6680197963190015499L;

  /**
   * logger
   */
  public static final Logger LOG = LoggerFactory.getLogger(TableBlock2.class);

  /**
   * Static, so it is shared by every block. Changing it changes the id range of all status modules
   * read through getNumberOfDiagnosticIdsForThisBlock.
   */
  protected static int diagnosticIdCount = 1;

  /**
   * Default base type for block
   */
  public static final String DEFAULT_BASE_TYPE = DiagnosticType.NO_DIAGNOSTIC_TYPE.getDiagnosticTypes().get(0);

  /**
   * resource manager
   */
  protected static final IPilzResourceManager RESOURCE_MANAGER = MPNOZResourceManager.instance();

  public static final String TEMP_STRING = MPNOZResourceManager.instance().getResourceString("TEMP_IO");

  /**
   * Coupling type of the block
   */
  private ConnectionKind _couplingType = ConnectionKind.NONE;

  /**
   * Relative coordinates of the block stored for a paste operation
   */
  private int _copyX, _copyY;

  public static final int OVER_MAX_FLAGS = 999999;

  private static final String LABEL_SEPARATOR = ": ";

  private String _message;

  protected SafetyBlockType _blockType;

  /**
   * Specifies the column of the block in the table
   */
  protected int _xPos;

  /**
   * Specifies the row of the block in the table
   */
  protected int _yPos;

  /**
   * Specifies whether a block is safe or not
   */
  protected boolean _isSafe;

  /**
   * Specifies the number of inputs lines a block contains
   */
  protected int _numInputs;

  /**
   * Specifies the number of outputs lines a block contains
   */
  protected int _numOutputs;

  protected int _uniqueId;

  protected static final List<BlockConnection> allBlocks = new ArrayList<>();

  /**
   * Diagnostic module id that marks a temporary block
   */
  public static final int TEMP_DIAG = -106;

  /**
   * Int values of an unconnected connector
   */
  protected static final int[] UNCONNECTED_INTS = { -1, -1 };

  /**
   * byte representation of two flags for an unconnected block
   */
  public static final byte[] UNCONNECTED_BYTES = { (byte) -1, (byte) -1 };

  /**
   * High bytes of fail-safe, standard and numeric connection flags
   */
  public static final byte FAILSAFE_HIGH_BYTE = (byte) 0xd0, STANDARD_HIGH_BYTE = (byte) 0xc0,
      NUMERIC_HIGH_BYTE = (byte) 0xca;

  /**
   * Byte representation of an unconnected element flag
   */
  public static final byte NO_FLAG_BYTE = (byte) 0;

  /**
   * Int value to return if connector is unconnected
   */
  public static final int DEFAULT_HIGH_BYTE_UNCONNECTED_INT = 0;

  /**
   * Byte representation of the high byte of an unconnected flag
   */
  public final static byte NO_FLAG_HIGH_BYTE = (byte) 0, NO_FLAG_LOW_BYTE = (byte) 0, ANY_FLAG_BYTE = (byte) -1,
      ANY_FLAG_LOW_BYTE = (byte) -1, ONE_BYTE = (byte) 1, ONE_HIGH_BYTE = (byte) 1, ZERO_FLAG_LOW_BYTE = (byte) 0;

  /**
   * (short) 0xffff is -1, with every bit set.
   */
  private static final short NO_BIT_MASK = (short) 0xffff;

  /**
   * List of all the label Connected Blocks
   */
  protected List<VirtualConnection> labelConnectedBlocks;

  /**
   * List of all the standard Input Connected Blocks
   */
  protected List<VirtualConnection> standardInputConnectedBlocks;

  /**
   * List of all the Rlo Connected Blocks
   */
  protected List<VirtualConnection> rLoConnectedBlocks;

  /**
   * List of flags representing the input flags in a block which are negated
   */
  protected boolean[] inputNegation;

  /**
   * List of flags representing the output flags in a block which are negated
   */
  protected boolean[] outputNegation;

  /**
   * A reference to the blockmanager this block belongs to
   */
  protected transient BlockWorkspace blockManager;

  /**
   * Null until storeTemporarilyBlocksConnected is called; the indexed getter and the clear call
   * need it set.
   */
  public List<BlockConnection> _theBlocksConnected = null;

  /**
   * 0 until assigned; TEMP_DIAG marks a temporary block. Read it through getDiagnosticModuleID,
   * which gives -1 for blocks without status.
   */
  protected int diagnosticModuleID = 0;

  private List<Object> _copyData;

  /**
   * Maximum length of a user text string for each block.
   */
  public static final int MAX_USER_DEFINED_BlOCK_NAME_LENGTH = 20;

  /**
   * 16, so bit positions 0 to 15 are examined.
   */
  private static final int SHORT_BIT_WIDTH = Short.SIZE;

  /**
   * Set to {0} by the constructor.
   */
  protected byte[] _diagnosticInstanceIds;

  /**
   * This flag is set if the PVIS functionality has been activated for the block by the user
   */
  private boolean _activatePVIS;

  /**
   * Multi-language user text of the block
   */
  public LanguageTextMap _userText;

  /**
   * True if the block is an MB0 module
   */
  protected boolean _is_mB0Block;

  /**
   * Unit string for milliseconds
   */
  public static final String MS_STRING = "ms";

  private BlockValidator _blockPasteRule;

  protected ElementVisibility _negationType = ElementVisibility.REAL;

  /**
   * Problem messages for temporary blocks and missing connections
   */
  private static final String TEMP_BLOCK_WARNING =
      MPNOZResourceManager.instance().getResourceString("CONFIGURE_TEMP_BLOCK");

  private static final String MISSING_CONNECTION_ERROR =
      MPNOZResourceManager.instance().getResourceString("BLOCK_MISSING_CONNECTION");

  /**
   * Constructor.
   */
  protected TableBlock2() {
    // _uniqueId set from unique ID pool only if block added to grid (in addToBlockManager)
    labelConnectedBlocks = new ArrayList<VirtualConnection>();
    standardInputConnectedBlocks = new ArrayList<VirtualConnection>();
    rLoConnectedBlocks = new ArrayList<VirtualConnection>();
    _userText = new LanguageTextMap();
    initialiseDiagnosticInstanceIds();
    // The paste checker receives this block before any subclass constructor has run.
    setPasteRule(new BlockPasteChecker(this));
  }

  // ******************************
  // *
  // * Table Stream interface methods
  // *
  // *****************************

  /**
   * @return the table byte stream for this block.
   */
  public byte[] getTableByteStream() {
    return getBlockForBSGenerator().getTableByteStream();
  }

  /**
   * Return position bytes for the block.
   */
  public byte[] getPositionByteStream() {
    return getBlockForBSGenerator().getPositionByteStream();
  }

  /**
   * @return the table int stream for this block.
   */
  public int[] getTableIntStream() { return getBlockForBSGenerator().getTableIntStream(); }

  // ******************************
  // *
  // * Identification methods
  // *
  // ******************************

  /**
   * Returns block type.
   *
   * @return SafetyBlockType
   */
  public SafetyBlockType getBlockType() {
    return _blockType;
  }

  /**
   * Sets block type.
   *
   * @param blockType
   */
  public void setBlockType(SafetyBlockType blockType) {
    _blockType = blockType;
  }

  /**
   * Sets the x and y coordinates of the block.
   *
   * @param x
   *          column of new position
   * @param y
   *          row of new position
   * @return true if position is set
   */
  public boolean setPosition(int x, int y, boolean stretchG1) {
    _xPos = x;
    _yPos = y;
    return true;
  }

  /**
   * Returns a GridPosition object with x and y coordinates.
   *
   * @return position
   */
  @Override
  public GridPosition getPosition() {
    // The column is narrowed to a byte and must stay within 0 to 127 to remain positive.
    return new GridPosition((byte) _xPos, _yPos);
  }

  /**
   * Returns the x coordinate of block.
   *
   * @return x
   */
  public int getX() {
    return _xPos;
  }

  public void setX(int x) {
    _xPos = x;
  }

  /**
   * Returns the y coordinate of block.
   *
   * @return y
   */
  public int getY() {
    return _yPos;
  }

  public void setY(int y) {
    _yPos = y;
  }

  public BlockWorkspace getBlockManager() {
    return blockManager;
  }

  /**
   * @return Number of block inputs
   */
  public int getNumInputs() {
    return _numInputs;
  }

  /**
   * @return Number of block outputs
   */
  public int getNumOutputs() {
    return _numOutputs;
  }

  public int getUniqueId() {
    return _uniqueId;
  }

  public void setUniqueId(int id) {
    this._uniqueId = id;
  }

  public void freeUniqueID() {
    // By default only MB1+ blocks hold a unique id to free.
    if (supportsUniqueId()) {
      getBlockManager().getUniqueIdPool().freeId(getUniqueId());
    }
  }

  // ******************************
  // *
  // * IO methods. IO refers to Inputs and Outputs
  // *
  // ******************************

  /**
   * Sets the flag bytes of an input. The default implementation does nothing.
   *
   * @param connector
   *          connector number. Note: counting starts from 0
   * @param a
   *          high byte of the flag
   * @param b
   *          low byte of the flag
   * @return always true
   */
  public boolean setByteInput(byte connector, byte a, byte b) {
    return true;
  }

  public boolean setIntInput(int connector, int a, int b) {
    return true;
  }

  public int[] getIntInput(byte connector) {
    // Returns the shared UNCONNECTED_INTS array; writing into it changes what every block's
    // default getter returns.
    return UNCONNECTED_INTS;
  }

  public boolean setByteOutput(byte connector, byte a, byte b) {
    return true;
  }

  /**
   * Sets the GUI int values of an output. The default implementation does nothing.
   *
   * @param connector
   * @param a
   * @param b
   * @return Always true.
   */
  public boolean setIntOutput(byte connector, int a, int b) {
    return true;
  }

  /**
   * @param connector
   * @return Array containing the High and Low values of the specified Output
   */
  public int[] getIntOutput(byte connector) {
    return UNCONNECTED_INTS;
  }

  public abstract byte[] getByteInput(byte connector);

  /**
   * @param connector
   * @return Array containing the High and Low bytes of the specified Output
   */
  public abstract byte[] getByteOutput(byte connector);

  /**
   * @return true if table element is an input tag (i.e. a constant)
   */
  public abstract boolean isInputTagElement();

  /**
   * @return true if table element is an input function block
   */
  public abstract boolean isInputBlockElement();

  /**
   * @return true if table element is a block with inputs and outputs, e.g. AND/OR
   */
  public abstract boolean isLogicBlockElement();

  /**
   * @return true if table element is an output tag
   */
  public abstract boolean isOutputTagElement();

  /**
   * @return true if table element is an output drive function block, e.g. contactor
   */
  public abstract boolean isOutputBlockElement();

  /**
   * Advanced version of setByteInput().
   *
   * @param connector
   * @param sRange
   *          Contains 2 bytes
   * @return the result of setByteInput()
   */
  public boolean setByteInput(byte connector, Range2<Byte> sRange) {
    return setByteInput(connector, sRange._high.byteValue(), sRange._low.byteValue());
  }

  public List<int[]> getIntInputs() {
    // An empty list, not a partial one, when the byte input count disagrees with getNumInputs.
    if (getByteInputs().size() != getNumInputs()) {
      return new ArrayList<>();
    }
    return IntStream.range(0, getByteInputs().size())
        .mapToObj(i -> (byte) i)
        .map(connector -> getIntInput(connector))
        .collect(Collectors.toList());
  }

  public List<int[]> getIntOutputs() {
    if (getByteOutputs().size() != getNumOutputs()) {
      return new ArrayList<>();
    }
    return IntStream.range(0, getByteOutputs().size())
        .mapToObj(i -> (byte) i)
        .map(connector -> getIntOutput(connector))
        .collect(Collectors.toList());
  }

  /**
   * Advanced version of setByteOutput().
   *
   * @param connector
   * @param sRange
   *          Contains 2 bytes
   * @return the result of setByteOutput()
   */
  public boolean setByteOutput(byte connector, Range2<Byte> sRange) {
    return setByteOutput(connector, sRange._high.byteValue(), sRange._low.byteValue());
  }

  /**
   * @return the flag bytes of all inputs of the block
   */
  public List<byte[]> getByteInputs() {
    List<byte[]> l = new ArrayList<byte[]>();
    int max = getNumInputs();
    // Connector indices are bytes, so input and output counts must stay at or below 127 for these
    // loops.
    for (byte i = 0; i < max; ++i) {
      byte[] b = getByteInput(i);
      l.add(b);
    }
    return l;
  }

  /**
   * @return the flag bytes of all outputs of the block
   */
  public List<byte[]> getByteOutputs() {
    List<byte[]> l = new ArrayList<byte[]>();
    int max = getNumOutputs();
    for (byte i = 0; i < max; ++i) {
      byte[] b = getByteOutput(i);
      l.add(b);
    }
    return l;
  }

  /**
   * @return Number of unused inputs
   */
  protected int getNumUnusedInputs() {
    int count = 0;
    int max = getNumInputs();
    for (byte i = 0; i < max; ++i) {
      if (isInputFree(i)) {
        count++;
      }
    }
    return count;
  }

  /**
   * @return Number of used inputs
   */
  public int getNumUsedInputs() {
    return getNumInputs() - getNumUnusedInputs();
  }

  /**
   * @return Number of used inputs as displayed by the GUI
   */
  public int getNumUsedInputsForGUI() {
    int numberOfInputs = getNumInputs();
    int numberOfFreeInputs = 0;

    for (int i = 0; i < numberOfInputs; i++) {
      if (isGUIInputFree((byte) i)) { numberOfFreeInputs += 1; }
    }

    return (numberOfInputs - numberOfFreeInputs);
  }

  /**
   * Returns true if input at position 'connector' is used.
   *
   * @param connector
   * @return false if input with number 'connector' is not connected to any resource
   */
  public boolean isInputUsed(byte connector) {
    byte[] b = getByteInput(connector);
    // 0,0 is the unconnected flag; any other pair counts as used.
    boolean val = (b[0] == NO_FLAG_BYTE && b[1] == NO_FLAG_LOW_BYTE) ? true : false;
    return !val;
  }

  /**
   * Returns true if GUI input at position 'connector' is used.
   *
   * The GUI int stream can differ from the byte stream, so a connection can exist in one but not in the other.
   *
   * @param connector
   * @return false if input with number 'connector' is not connected to any resource
   */
  public boolean isGUIInputUsed(byte connector) {

    int[] b = getIntInput(connector);
    boolean val = (b[0] == NO_FLAG_BYTE && b[1] == NO_FLAG_LOW_BYTE) ? true : false;
    return !val;
  }

  /**
   * Returns true if input at position 'connector' is not used, i.e. is not connected to any resource
   *
   * @param connector
   * @return false if input at position 'connector' is connected to a source, or if it is not available
   */
  public boolean isInputFree(byte connector) {
    // An out-of-range connector is never free; the GUI variant has no range check.
    return isInputAvailable(connector) && !isInputUsed(connector);
  }

  /**
   * Returns true if GUI input with number 'connector' is not used, i.e. is not connected to any resource
   *
   * @param connector
   * @return false if input with number 'connector' is connected to a source
   */
  public boolean isGUIInputFree(byte connector) {
    return !isGUIInputUsed(connector);
  }

  /**
   * @return Number of Unused Outputs
   */
  protected int getNumUnusedOutputs() {
    int count = 0;
    int max = getNumOutputs();
    for (byte i = 0; i < max; ++i) {
      if (isOutputFree(i)) {
        count++;
      }
    }
    return count;
  }

  /**
   * @return Number of Unused Outputs as displayed by the GUI
   */
  private int getGUINumUnusedOutputs() {
    int numberUnused = 0;
    int numberOfOutputs = getNumOutputs();
    for (byte i = 0; i < numberOfOutputs; i++) {
      if (isGUIOutputFree(i)) { numberUnused += 1; }
    }
    return numberUnused;
  }

  /**
   * @return Number of Used Outputs
   */
  public int getNumUsedOutputs() {
    return getNumOutputs() - getNumUnusedOutputs();
  }

  /**
   * @return Number of Used Outputs as displayed by the GUI
   */
  public int getNumUsedOutpusForGUI() {
    return getNumOutputs() - getGUINumUnusedOutputs();
  }

  /**
   * @return Number of Used Outputs as displayed by the GUI
   */
  public int getGUINumUsedOutputs() {
    return getNumOutputs() - getGUINumUnusedOutputs();
  }

  /**
   * @param connector
   * @return true if output at position 'connector' is used
   */
  public boolean isOutputUsed(byte connector) {
    byte[] b = getByteOutput(connector);
    boolean val = (b[0] == NO_FLAG_BYTE && b[1] == NO_FLAG_LOW_BYTE) ? true : false;
    return !val;
  }

  /**
   * @param connector
   * @return true if output at position 'connector' is used according to the GUI int stream
   */
  public boolean isGUIOutputUsed(byte connector) {

    int[] b = getIntOutput(connector);
    boolean val = (b[0] == NO_FLAG_BYTE && b[1] == NO_FLAG_LOW_BYTE) ? true : false;
    return !val;
  }

  /**
   * @param connector
   * @return true if output at position 'connector' is not used
   */
  public boolean isOutputFree(byte connector) {
    return !isOutputUsed(connector);
  }

  /**
   * @param connector
   * @return true if output at position 'connector' is not used according to the GUI int stream
   */
  public boolean isGUIOutputFree(byte connector) {
    return !isGUIOutputUsed(connector);
  }

  // ******************************
  // *
  // * Connection methods
  // *
  // ******************************

  /**
   * Adds a label connected block to those connected to the block.
   *
   * @param block
   * @return true if the block was successfully added
   */
  public boolean addVirtualConnectedBlock(VirtualConnection block) {
    labelConnectedBlocks.add(block);
    return true;
  }

  /**
   * Adds a standard Input connected block to those connected to the block.
   *
   * @param block
   * @return true if the block was successfully added
   */
  public boolean addStandardInputConnectedBlock(VirtualConnection block) {
    standardInputConnectedBlocks.add(block);
    // The list is kept sorted by connector number after each add.
    sortConnectedBlocks(standardInputConnectedBlocks);
    return true;
  }

  /**
   * Adds an Rlo connected block to those connected to the block.
   *
   * @param block
   * @param unsupported unsupported parameter
   * @return true if the block was successfully added
   */
  public boolean addRLoConnectedBlock(VirtualConnection block, boolean unsupported) {
    rLoConnectedBlocks.add(block);
    sortConnectedBlocks(rLoConnectedBlocks);
    return true;
  }

  /**
   * Removes a label connected block from those connected to the block.
   *
   * @param block
   * @return true if the block was successfully removed
   */
  public boolean removeVirtualConnectedBlock(VirtualConnection block) {
    labelConnectedBlocks.remove(block);
    // Removing keeps the order of the remaining entries; the standard input and RLo lists are
    // re-sorted here.
    sortConnectedBlocks(standardInputConnectedBlocks);
    sortConnectedBlocks(rLoConnectedBlocks);
    return true;
  }

  /**
   * Removes a standard Input connected block from those connected to the block.
   *
   * @param block
   * @return true if the block was successfully removed
   */
  public boolean removeStandardInputConnectedBlock(VirtualConnection block) {
    standardInputConnectedBlocks.remove(block);
    return true;
  }

  /**
   * Removes an Rlo connected block from those connected to the block.
   *
   * @param block
   * @return true if the block was successfully removed
   */
  public boolean removeRLoConnectedBlock(VirtualConnection block) {
    rLoConnectedBlocks.remove(block);
    return true;
  }

  /**
   * Stores all the label connected blocks to this block.
   *
   * @param virtualConnectedBlocks as List<VirtualConnection>
   * @return true if the block was successfully set
   */
  public boolean setLabelConnectedBlocks(List<VirtualConnection> virtualConnectedBlocks) {
    this.labelConnectedBlocks = virtualConnectedBlocks;
    return true;
  }

  /**
   * Stores all the standard Input connected blocks to this block.
   *
   * @param virtualConnectedBlocks as List<VirtualConnection>
   * @return true if the block was successfully set
   */
  public boolean setStandardInputConnectedBlocks(List<VirtualConnection> virtualConnectedBlocks) {
    this.standardInputConnectedBlocks = virtualConnectedBlocks;
    return true;
  }

  /**
   * Stores all the Rlo connected blocks to this block.
   *
   * @param virtualConnectedBlocks as List<VirtualConnection>
   * @return true if the block was successfully set
   */
  public boolean setRLoConnectedBlocks(List<VirtualConnection> virtualConnectedBlocks) {
    this.rLoConnectedBlocks = virtualConnectedBlocks;
    return true;
  }

  /**
   * @return list of all the label connected blocks to this block.
   */
  public List<VirtualConnection> getVirtualConnectedBlocks() {
    return labelConnectedBlocks;
  }

  /**
   * @return list of all the standard Input connected blocks to this block.
   */
  public List<VirtualConnection> getStandardInputConnectedBlocks() {
    return standardInputConnectedBlocks;
  }

  /**
   * Retrieves the virtual connector with specified connectorNumber.
   *
   * @param connectorNumber
   * @return <code>VirtualConnection</code> or <code>null</code> if none
   */
  public VirtualConnection getStandardInputConnectedBlockAtIndex(byte connectorNumber) {
    // Returns the first match only, or null when no standard input sits on that connector.
    return standardInputConnectedBlocks.stream()
        .filter(x -> x.getConnectorNumber() == connectorNumber)
        .findFirst()
        .orElse(null);
  }

  /**
   * @return list of all the Rlo connected blocks to this block.
   */
  public List<VirtualConnection> getRLoConnectedBlocks() {
    return rLoConnectedBlocks;
  }

  /**
   * Update connections between two blocks.
   *
   * @param otherBlock
   *          block whose connections are taken over
   * @return true if update passes OK, false otherwise
   */
  protected boolean updateConnections(TableBlock2 otherBlock) {
    return true;
  }

  /**
   * Swaps 'input1' and 'input2' inputs of the block.
   *
   * @param input1
   *          Index of 1st input to swap
   * @param input2
   *          Index of 2nd input to swap
   * @return true if the inputs have been successfully swapped, false otherwise
   */
  protected boolean swapInputs(byte input1, byte input2) {
    // Swaps the byte stream only; the int stream and the negation flags stay where they were.
    int max = getNumInputs();
    if (input1 < 0 || input2 < 0 || input2 >= max || input1 >= max) {
      return false;
    }
    byte[] b1 = getByteInput(input1);
    byte[] b2 = getByteInput(input2);
    setByteInput(input1, b2[0], b2[1]);
    setByteInput(input2, b1[0], b1[1]);
    return true;
  }

  /**
   * For Diagnostic Point blocks - output values are removed and replaced by the
   * physical value
   *
   * @param abstractCopyBlock of physical output block
   * @return true if output is overwritten, false otherwise
   */
  public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 abstractCopyBlock) {
    return false;
  }

  /**
   * Look for LCB which is connected to input 'inp_num'.
   *
   * @param inp_num
   *          number of an input
   * @return null if there is no label block connected to that input
   */
  public VirtualConnection findInputLCBByConnectorNumber(byte inp_num) {
    for (VirtualConnection vc : getVirtualConnectedBlocks()) {
      if (vc.getConnectorNumber() == inp_num) { // connector found
        VirtualBlockPosition connectedBlock = vc.getVirtualBlock();
        if (connectedBlock instanceof DestinationConnectionBlock) {
          return vc;
        }
      }
    }
    return null;
  }

  public VirtualConnection findInputRLOCBByConnectorNumber(byte inp_num) {
    for (VirtualConnection vc : getRLoConnectedBlocks()) {
      if (vc.getConnectorNumber() == inp_num) { // connector found
        VirtualBlockPosition connectedBlock = vc.getVirtualBlock();
        if (connectedBlock instanceof RLoBlock) {
          return vc;
        }
      }
    }
    return null;
  }

  public VirtualConnection findOutputLCBByConnectorNumber(byte output_num) {
    for (VirtualConnection vc : getVirtualConnectedBlocks()) {
      if (vc.getConnectorNumber() == output_num) { // connector found
        VirtualBlockPosition connectedBlock = vc.getVirtualBlock();
        if (connectedBlock instanceof InputLabelBlock) {
          return vc;
        }
      }
    }
    return null;
  }

  /**
   * @param io
   * @return true if the block has an input with the name 'io'
   */
  public boolean containsInput(String io) {
    return false;
  }

  // /////////////////////
  // //
  // // GUI-specific methods
  // //
  // //////////////////////

  /**
   * @return description string of the block
   */
  @Override
  public String toString() {
    // Wrapped in try because the position lookups go through blockManager, which is unset until
    // the block is added; any failure gives the placeholder text.
    try {
      int pageNumber = getPageNumber();
      int column = getX();
      // 1-based row relative to the page
      int row = getRelativeY() + 1;
      String equipID = getFindReplaceText();
      if (equipID == null || equipID.equals("")) {
        equipID = getInternalBlockName();
      }
      // Only the text after the last '.' is shown. Without a dot the whole string is kept, since
      // lastIndexOf gives -1.
      String sText = equipID.substring(equipID.lastIndexOf('.') + 1);
      StringBuilder sb = new StringBuilder(sText);
      sb.append(" " + MPNOZResourceManager.instance().getResourceString("PAGE") + ": " + pageNumber);
      // Shows the 1-based row within the page, with the absolute y in brackets.
      sb.append(" " + MPNOZResourceManager.instance().getResourceString("Row") + ": " + row + " (" + getY() + ")");
      sb.append(" " + MPNOZResourceManager.instance().getResourceString("Column") + ": " + column);
      sb.append(" " + this.getClass().getSimpleName() + '@' + Integer.toHexString(hashCode()));

      return sb.toString();
    } catch (Exception e) {
      return "<uninitialised block>";
    }
  }

  /**
   * @return The relative virtual y position of the block for current table on page
   */
  private int getRelativeY() {
    return blockManager.getRelativeCoordinateFor(getX(), getY()).getYPos();
  }

  /**
   * Gets page on which the block is located.
   *
   * @return page number
   */
  public int getPageNumber() {
    return blockManager.getTableManager().getPageNumber(this.getX(), this.getY());
  }

  // ////////////////////////////
  // -------- MISC ----------- //
  // ////////////////////////////

  /**
   * Checks whether the block is connected to any other block in the table.
   *
   * @return true if the block is connected, and false otherwise.
   */
  public boolean isConnected() {
    return getNumUsedInputs() > 0 || getNumUsedOutputs() > 0;
  }

  /**
   * Actions to be performed on a block before it removed from the table and discarded.
   *
   * @param lblsOnly
   * @return true if removal is OK, false otherwise
   */
  public boolean remove(boolean lblsOnly) {
    /* remove label connected blocks */
    List<VirtualConnection> list = getVirtualConnectedBlocks();
    // Each call to removeLabelConnectedBlockConnection must take vc out of this list; the loop
    // only ends when the list is empty.
    if (list != null) {
      while (list.size() != 0) {
        VirtualConnection vc = list.get(0);
        ((AbstractLabelBlock) vc.getVirtualBlock()).removeLabelConnectedBlockConnection(this, vc);
      }
    }
    // Flags are released while blockManager is still set and before the block leaves the manager's
    // list.
    removeFlagInputs();
    removeFlagOutputs();

    // Translation usage counts are only decremented for blocks that keep their keys themselves.
    if (storesTranslationKeysInBlock()) {
      reduceNoOfTimesStringIsUsed();
    }

    freeDiagnosticModuleId();

    if (isModuleWithStatus()) {
      DiagnosticInstance2[] instances = getDiagnostics();

      if (instances != null) {
        for (DiagnosticInstance2 inst : instances) {
          if (inst != null) {
            inst.removeFromInstanceCounter();
          }
        }
      }
    }

    // Retrieve the block registered at this position and remove it
    TableBlock2 tableBlockTwo = blockManager.findBlock(getX(), getY());
    // Whatever block findBlock returns at this block's coordinates is removed; the lookup is by
    // position rather than by identity.
    blockManager.removeBlockFromVector(tableBlockTwo);

    return true;
  }

  /**
   * Mirror of lockDiagnosticModuleId: module id 10 with 3 ids frees 10, 11 and 12. Temporary ids
   * and ids not above 0 free nothing.
   */
  public void freeDiagnosticModuleId() {
    int diagModuleId = getDiagnosticModuleID();
    if (isModuleWithStatus() && diagModuleId > 0) {
      int diagnosticCount = getNumberOfDiagnosticIdsForThisBlock();
      for (int count = 0; count < diagnosticCount; count++) {
        blockManager.getDiagnosticIdPool().freeId(diagModuleId + count);
      }
    }
  }

  /**
   * Removes flags from inputs.
   */
  protected void removeFlagInputs() {
    int max = getNumInputs();
    for (byte i = 0; i < max; ++i) {
      if (isInputUsed(i)) {
        blockManager.removeRealConnection(this, false, i);
      }
    }
  }

  /**
   * Removes GUI flags from inputs.
   */
  public void removeGUIFlagInputs() {
    int max = getNumInputs();
    for (byte i = 0; i < max; ++i) {
      if (isGUIInputUsed(i)) {
        blockManager.removeGUIConnection(this, false, i);
      }
    }
  }

  /**
   * Removes flags from outputs.
   */
  protected void removeFlagOutputs() {
    int max = getNumOutputs();
    for (byte i = 0; i < max; ++i) {
      if (this.isOutputConnected(i)) {
        blockManager.removeRealConnection(this, true, i);
      }
    }
  }

  /**
   * Removes GUI flags from outputs.
   */
  public void removeGUIFlagOutputs() {
    int max = getNumOutputs();
    for (byte i = 0; i < max; ++i) {
      if (isGUIOutputUsed(i)) {
        blockManager.removeGUIConnection(this, true, i);
      }
    }
  }

  /**
   * Cuts a connection.
   *
   * @param fromOutputSide
   *          True if to start removing from output side, otherwise cuts from input.
   * @param connector
   *          Connector at input or output depending on cut of connection
   * @return true
   */
  public boolean removeConnection(boolean fromOutputSide, byte connector) {
    if (fromOutputSide) { // remove from output side
      // remove connected label blocks
      List<VirtualConnection> list = getVirtualConnectedBlocks();
      if (list != null) {
        // Entries that don't match are rotated to the end, so list.get(0) reaches each entry in
        // turn. The loop ends once no input label on this connector is left.
        while (BlockStreamUtil.hasLabelInputConnector(list, connector)) {
          VirtualConnection vc = list.get(0);
          if (vc == null)
            continue;
          AbstractLabelBlock block = (AbstractLabelBlock) vc.getVirtualBlock();
          if (block == null)
            continue;
          if (block instanceof InputLabelBlock && vc.getConnectorNumber() == connector) {
            InputLabelBlock inputLBlock = (InputLabelBlock) block;
            inputLBlock.removeVirtualConnectedBlock(vc);
            removeVirtualConnectedBlock(vc);
            inputLBlock.updateLabelOutputConnectedBlocksAfterRemoveConnection(
                inputLBlock.getConnectionPointOutputElements(), false);
            block = null;
            continue;
          }
          // shift in the list
          list.remove(vc);
          list.add(vc);
        }
      }

      // Only a connected output has a flag to release. Its bytes are read before resetByteOutput
      // clears them.
      if (isOutputConnected(connector)) {
        byte[] b = getByteOutput(connector);
        removeConnectionFlag(b[0], b[1]);
        resetByteOutput(connector);
      }
    } else { // remove from input side
      // this may be a connection from an output block to a standard input block
      if (this.isConnectedToAStandardInput(connector)) {
        List<VirtualConnection> labels = getStandardInputConnectedBlocks();
        if (labels != null) {
          // Each removal shrinks the list, so the scan restarts from the beginning until a full
          // pass removes nothing.
          boolean finished = false;
          while (!finished) {
            finished = true;
            int size = labels.size();
            for (int i = 0; i < size; i++) {
              VirtualConnection vc = labels.get(i);
              if (vc != null) {
                TableBlock2 block = (TableBlock2) vc.getVirtualBlock();
                // remove virtual connection ...
                if (block instanceof StandardBlock && vc.getConnectorNumber() == connector) {
                  block.resetByteOutput((byte) 0);
                  block.removeStandardInputConnectedBlock(vc);
                  removeStandardInputConnectedBlock(vc);
                  finished = false;
                  i = size; // break out of loop size
                }
              }
            }
          }
        }
      }

      // At most one RLo connection per connector is removed. The loop stops right after removing
      // from the list it iterates, so the iterator never advances over the changed list.
      if (this.containsRLoConnectedBlocks()) {
        for (VirtualConnection vc : getRLoConnectedBlocks()) {
          TableBlock2 virtualBlock = (TableBlock2) vc.getVirtualBlock();
          TableBlock2 block = vc.getConnectedBlock();
          if (block.getX() == getX() && block.getY() == getY()) {
            if (vc.getConnectorNumber() == connector) {
              removeRLoConnectedBlock(vc);
              virtualBlock.removeRLoConnectedBlock(vc);
              break;
            }
          }

        }
      }

      // remove connected label blocks
      List<VirtualConnection> list = getVirtualConnectedBlocks();
      if (list != null && !list.isEmpty()) {
        // Same rotation as on the output side; the loop breaks after the first matching output
        // label.
        while (BlockStreamUtil.hasLabelOutputConnector(list, connector)) {
          VirtualConnection vc = list.get(0);
          AbstractLabelBlock block = (AbstractLabelBlock) vc.getVirtualBlock();
          if (block instanceof DestinationConnectionBlock && vc.getConnectorNumber() == connector) {
            DestinationConnectionBlock outputBlock = (DestinationConnectionBlock) block;
            outputBlock.removeVirtualConnectedBlock(vc);
            removeVirtualConnectedBlock(vc);
            block = null;

            // for a standard AND, the blocks connected through the label are converted back
            if (this.getBlockType() == SafetyBlockType.AND && supportsStandardInputAtInput(connector)) {
              InputLabelBlock inputBlock = outputBlock.getConnectionPointInputElement();
              if (inputBlock != null) {
                convertOtherBlocksBackToOriginalType(inputBlock);
              }
            }
            break;
          }
          // shift in the list
          list.remove(vc);
          list.add(vc);
        }
      }

      // MB1+ blocks return early on an unconnected input: there is no flag to release and no
      // reversion to a safe block.
      if (!isInputConnected(connector)) {

        // copy module blocks (i.e. MB1+) don't count unconnected inputs
        if (this.isMB1PlusBlock()) {
          return true;
        }

      }

      // remove connected block
      byte[] b = getByteInput(connector);
      // Read before any reset, so the id still reflects the stored flag.
      int connectionId = convertTwoByteFlagToInt(b[0], b[1]);

      // With a known source block, the flag id isn't freed here; getRidOfOtherConnectionIfPossible
      // receives the old bytes instead. Without one, MB1+ blocks free through freeConnector, and
      // other blocks free the fail-safe id when it is above 0.
      BlockConnection connectedBlock = getPreviousBlockConnected(connector);
      if (connectedBlock != null) {
        TableBlock2 block = connectedBlock.getTargetBlock();
        resetByteInput(connector);
        blockManager.getRidOfOtherConnectionIfPossible(this, block, b, connector);
      } else if (this.isMB1PlusBlock()) {

        byte expectedHighByte = getByteInput(connector)[0];

        blockManager.freeConnector(connectionId, expectedHighByte);

      } else {

        if (connectionId > 0) { // connection exists -> delete
          blockManager.getFailSafeConnectorIdPool().freeId(connectionId);
        }
      }

      // The base implementation clears the input bytes.
      cleanupAfterDisconnect(connector);

      // Once no standard connection remains on an input that accepts one, the block reverts to
      // safe.
      if (supportsStandardInputAtInput(connector) && !isConnectedToAStandardInput(connector)) {

        // no standard connection left -> revert to safe block
        this.setStandardBlock(false);

      }
    }
    return true;
  }

  /**
   * Returns false and changes nothing while the label's source is still a StandardBlock. Otherwise
   * every block fed through any output label of that label is set back to safe.
   */
  protected boolean convertOtherBlocksBackToOriginalType(InputLabelBlock inputLabelBlock) {

    // check if the standard input block is still there
    VirtualConnection virtConnInp = inputLabelBlock.getVirtualConnectedBlock();

    if (virtConnInp != null) {
      TableBlock2 inputBlock = virtConnInp.getConnectedBlock();
      if (inputBlock != null && inputBlock instanceof StandardBlock) {
        return false;
      }
    }

    List<DestinationConnectionBlock> connectedBlocks = inputLabelBlock.getConnectionPointOutputElements();

    for (DestinationConnectionBlock connBlock : connectedBlocks) {
      for (VirtualConnection vc : connBlock.getVirtualConnectedBlocks()) {
        vc.getConnectedBlock().setStandardBlock(false);
      }
    }

    return true;
  }

  /**
   * Adds block to a blockmanager.
   *
   * @param blockManager
   * @return true if adding went OK, false otherwise
   */
  public boolean addToBlockManager(BlockWorkspace blockManager) {
    // blockManager must be set before prepareToAddBlock, which draws the unique id and locks
    // diagnostic ids through it.
    this.blockManager = blockManager;
    if (prepareToAddBlock()) {
      LOG.trace("Adding " + getInternalBlockName() + " to blockManager:" + this.blockManager);

      return this.blockManager.addBlockToVector(this);
    }
    return false;
  }

  /**
   * Adds block to a blockmanager.
   *
   * @param blockManager
   * @param position
   * @return true if adding went OK, false otherwise
   */
  public boolean addToBlockManager(BlockWorkspace blockManager, int position) {
    // Unlike the other overload, this returns true whatever addBlockToVector does.
    this.blockManager = blockManager;
    if (prepareToAddBlock()) {
      this.blockManager.addBlockToVector(this, position);
      return true;
    }
    return false;
  }

  protected boolean prepareToAddBlock() {
    assignUniqueId();
    lockDiagnosticModuleId();
    return true;
  }

  /**
   * Look for this instance in various lists of the blockmanager.
   *
   * @return the index of the block in the first list containing it, -1 otherwise
   */
  public int getPositionInVector() {
    // The index belongs to whichever list matched first, so indices from different lists can't be
    // compared or used interchangeably.
    int pos = 0;
    pos = blockManager.getBlocks().indexOf(this);
    // get position in other lists
    if (pos == -1) {
      pos = blockManager.getLabelBlocks().indexOf(this);
    }
    if (pos == -1) {
      pos = blockManager.getStandardInputBlocks().indexOf(this);
    }
    if (pos == -1) {
      // check if it's a RLo block.
      pos = blockManager.getRLoBlocks().indexOf(this);
    }

    // if a block was not found in the current table - try DP connectors manager.
    if (pos == -1) {
      DpConnectorManager dpConnectorsManager = this.blockManager.getTableManager().getDeviceProgramConnectorsManager();
      if (dpConnectorsManager != null) {
        pos = dpConnectorsManager.getDPConnectorBlocks().indexOf(this);
      }
    }

    if (pos == -1) {
      pos = blockManager.getVirtualDiagnosticPointBlocksList().indexOf(this);
    }

    return pos;
  }

  /**
   * Updates table block.
   *
   * @param position
   *          in list within which block is to be updated
   * @return true if updating went OK, false otherwise
   */
  public boolean update(int position) {
    return prepareForUpdate(position);
  }

  /**
   * Replaces the block at the given position by this block and takes over its connections.
   *
   * @param position
   *          The position within block vector
   * @return true if preparing was successful, false otherwise
   */
  protected boolean prepareForUpdate(int position) {
    // This block takes the old block's place. The old block is looked up first among device
    // program connectors, then by list position.
    TableBlock2 oldBlock = null;
    if (blockManager.getTableManager().isDeviceProgram()) {
      oldBlock = blockManager.getTableManager().getDeviceProgramConnectorsManager().findBlock(this.getX(), this.getY());
    }

    if (oldBlock == null) {
      oldBlock = blockManager.getBlocks().get(position);
    }

    // Order matters: L3 keys and the standard flag are copied first, and updateConnections may
    // reject the update before any connection list is touched.
    cloneL3Keys(oldBlock);

    setStandardBlock(oldBlock.isStandardBlock());
    if (!updateConnections(oldBlock)) {
      return false;
    }
    // handle labels
    List<VirtualConnection> labels = oldBlock.getVirtualConnectedBlocks();
    // The old block's connection lists are taken over as they are, not copied, and each connection
    // is repointed to this block.
    if (labels != null) {
      for (VirtualConnection vc : labels) {
        vc.setConnectedBlock(this); // change a block in virtual connection
        VirtualBlockPosition block = vc.getVirtualBlock();
        if (block != null && block instanceof DestinationConnectionBlock) {
          // find input block connected to this label
          InputLabelBlock labelBlock = ((DestinationConnectionBlock) block).getConnectionPointInputElement();

          if (labelBlock != null) {
            labelBlock.updateLabelOutputConnectedBlocksOnUpdate(
                labelBlock.getConnectionPointOutputElements());

          }
        }
      }
      setLabelConnectedBlocks(labels);
    }

    // update standard input connected blocks

    List<VirtualConnection> standardInputs = oldBlock.getStandardInputConnectedBlocks();

    if (standardInputs != null) {
      for (VirtualConnection stdInputConn : standardInputs) {
        stdInputConn.setConnectedBlock(this); // change a block in virtual connection

        if (this.isConnectedToAStandardInput((byte) 1)) {
          String equipmentIdString = ((StandardBlock) stdInputConn.getVirtualBlock()).getInput();
          if (blockManager.getTableManager().isExtendedFieldbusInput(equipmentIdString)) {
            setNegationType(ElementVisibility.REAL);
          }
        }

      }
    }

    setStandardInputConnectedBlocks(standardInputs);

    List<VirtualConnection> rLos = oldBlock.getRLoConnectedBlocks();

    if (rLos != null) {
      for (VirtualConnection vc : rLos) {
        vc.setConnectedBlock(this); // change a block in virtual connection
      }
    }
    setRLoConnectedBlocks(rLos);

    // removeBlockFromList frees the old block's unique id and diagnostic ids and removes the entry
    // at position; only after that is this block added.
    oldBlock.removeBlockFromList(position, this);
    // Negation is processed only after this block is in the manager, because the neighbour lookups
    // search the manager's block list.
    oldBlock = null;

    // put the updated block into the BlockManager
    if (!blockManager.addBlock(this)) {
      return false;
    }

    // update the negation references
    processNegationOfInputs();
    processNegationOfOutputs();

    return true;

  }

  /**
   * Releases the outgoing block's ids before dropping it from the list by index.
   */
  protected boolean removeBlockFromList(int position, TableBlock2 updatedBlock) {

    freeUniqueID();
    freeDiagnosticModuleId();

    blockManager.getBlocks().remove(position);
    return true;
  }

  protected void cloneL3Keys(TableBlock2 oldBlock) {
    // default implementation does nothing
  }

  public void removeLabelConnectedBlockConnection(TableBlock2 block, VirtualConnection vc) {
  }

  public List<String> dumpInputs() {
    // Mismatched counts give a single error line instead of pairs.
    List<String> ins = MPNOZUtil.dump(getByteInputs());
    List<String> is = MPNOZUtil.dumpI(getIntInputs());
    if (ins.size() != is.size()) {
      return Lists.newArrayList("ERROR: " + ins.size() + " byte inputs VS " + is.size() + " int inputs");
    }
    return IntStream.range(0, ins.size())
        .mapToObj(i -> ins.get(i) + " (" + is.get(i) + ")")
        .collect(Collectors.toList());
  }

  public List<String> dumpOutputs() {
    List<String> outs = MPNOZUtil.dump(getByteOutputs());
    List<String> os = MPNOZUtil.dumpI(getIntOutputs());
    if (outs.size() != os.size()) {
      return Lists.newArrayList("ERROR: " + outs.size() + " byte outputs VS " + os.size() + " int outputs");
    }
    return IntStream.range(0, outs.size())
        .mapToObj(i -> outs.get(i) + " (" + os.get(i) + ")")
        .collect(Collectors.toList());
  }

  /**
   * Connects an output of this block with an input of another block.
   *
   * @param dstBlock
   *          Block with the input for connecting
   * @param srcOutput
   *          Position of this block's output
   * @param dstInput
   *          Position of the destination block's input
   * @return true if the connection was made
   */
  public boolean addConnection(TableBlock2 dstBlock, byte srcOutput, byte dstInput) {
    String srcURL = Simulator.debugURLFromBlock(this);
    String dstURL = Simulator.debugURLFromBlock(dstBlock);
    String msg = srcURL + "[" + srcOutput + "] -> " + dstURL + "[" + dstInput + "]";
    Function<Boolean, String> esc = s -> MPNOZUtil.escape("[102m", s);
    msg = esc.apply(true) + msg + esc.apply(false);

    LOG.debug(msg);
    // Snapshots are taken before any change, so the diff logged at the end shows exactly what this
    // call wrote.
    List<String> srcOuts = dumpOutputs();
    List<String> dstIns = dstBlock.dumpInputs();

    if (!this.isOutputAvailable(srcOutput)) {
      LOG.warn("Output " + Simulator.debugURLFromBlock(this) + "[" + srcOutput + "] not available");
      return false;
    }

    if (dstBlock instanceof MotionControlDummyBlock) {
      System.out.println("Returning false#1");
      assert false;
      return false;
    } else if (dstBlock instanceof AbstractLabelBlock) {
      return dstBlock.addConnection(this, srcOutput, dstInput);
    } else if (dstBlock.isInputTagElement() || this.isOutputTagElement()) {
      // dstBlock is the source and this is the destination
      return dstBlock.addConnection(this, dstInput, srcOutput);
    } else if (!dstBlock.isInputFree(dstInput)) {
      LOG.warn("\nSrc outputs\n" + String.join("\n", dumpOutputs()));
      LOG.warn("\nDst inputs \n" + String.join("\n", dstBlock.dumpInputs()));
      return false;
    }

    LOG.debug("Input " + Simulator.debugURLFromBlock(dstBlock) + "[" + dstInput + "] is free");

    int connectionId;

    // Computed before the free-output branch, because the rollover path overwrites it with the
    // source's high byte.
    byte destinationHighByte = dstBlock.getHighByteForInputFlagConnection(dstInput, true);

    // A free output needs a new flag id. An output that already carries a flag fans out, and the
    // new input reuses that id.
    if (this.isOutputFree(srcOutput)) {

      LOG.debug("Output " + Simulator.debugURLFromBlock(this) + "[" + srcOutput + "] is free");

      ConnectionInfo2 nextConnector;
      if (dstBlock instanceof MacroOutputConnector) {
        nextConnector = ((MacroOutputConnector) dstBlock).getNextConnectorToUseForThisBlock(0, false);
      } else {
        nextConnector = getNextConnectorToUseForThisBlock(srcOutput, true);
      }
      connectionId = nextConnector.getConnectionId();

      // Valid ids run from 0 to getMaxNumFSFlags() - 1; with a maximum of 512 the highest usable
      // id is 511. The id is only locked after this check passes, so a rejected connection leaves
      // the pool untouched.
      if (connectionId > blockManager.getMaxNumFSFlags() - 1) {
        String errorMsg = MPNOZResourceManager.instance().getResourceString("FLAGS_RUN_OUT_MSG");
        getBlockManager().getTableManager().setMessage(errorMsg);
        return false;
      }

      LOG.trace("locking FS Connector(" + connectionId + ") for " + this + " -> " + dstBlock);
      // Locking happens here because getNextConnectorToUseForThisBlock only asks the pool for the
      // next free id and doesn't lock it.
      blockManager.getFailSafeConnectorIdPool().lockId(connectionId);

      byte sourceHighByte;
      // Ids above 255 don't fit the low byte, so the overflow moves into the high byte. For id
      // 300, 300 / 256 = 1 gives high byte FAILSAFE_HIGH_BYTE + 1 = 0xd1 (-47), and the low byte
      // is 300 - 256 = 44. convertTwoByteFlagToInt(-47, 44) gives 300 back. Both ends take this
      // rolled-over fail-safe high byte, even when the destination input would otherwise use the
      // numeric one.
      if (connectionId > 255) {
        // the high byte carries the rollover of the connection id
        byte rollover = (byte) (connectionId / 256);
        sourceHighByte = this.getHighByteForOver256Flags(connectionId);
        connectionId -= 256 * rollover;
        destinationHighByte = sourceHighByte;
      } else {
        sourceHighByte = this.getHighByteForOutputFlagConnection(srcOutput, true);
      }

      this.setByteOutput(srcOutput, sourceHighByte, (byte) connectionId);
      // The int stream keeps the whole id including its rollover, e.g. 300. The byte stream keeps
      // only the low byte 44 next to the high byte.
      this.setIntOutput(srcOutput, sourceHighByte, convertTwoByteFlagToInt(destinationHighByte, (byte) connectionId));

      dstBlock.setByteInput(dstInput, destinationHighByte, (byte) connectionId);
      dstBlock.setIntInput(dstInput, destinationHighByte,
          convertTwoByteFlagToInt(destinationHighByte, (byte) connectionId));
    } else {

      // The id read back here includes any rollover held in the high byte.
      connectionId = convertTwoByteFlagToInt(getByteOutput(srcOutput)[0], getByteOutput(srcOutput)[1]);

      // A macro output connector brings its own id. The old id is freed, and the output plus every
      // input it already feeds are re-flagged with the new id before the new destination is
      // written below.
      if (dstBlock instanceof MacroOutputConnector) {
        connectionId = dstBlock.getNextConnectorToUseForThisBlock(srcOutput, true).getConnectionId();
        // free the old connection id
        int oldConnectionId = getByteOutput(srcOutput)[1] & 0xff;
        // Only the unsigned low byte is freed; a stored low byte of -56 frees id 200.
        blockManager.getFailSafeConnectorIdPool().freeId(oldConnectionId);
        for (BlockConnection connection : this.getNextBlockConnected(srcOutput)) {
          TableBlock2 block = connection.getTargetBlock();
          byte con = connection.getTargetBlockConnectorPos();
          byte targetHighByte = block.getHighByteForInputFlagConnection(con, true);
          block.setByteInput(con, targetHighByte, (byte) connectionId);
          block.setIntInput(con, targetHighByte,
              convertTwoByteFlagToInt(targetHighByte, (byte) connectionId));
          block.setIntInput(con, targetHighByte,
              convertTwoByteFlagToInt(targetHighByte, (byte) connectionId));
        }

        // now re-flag the output of this block
        byte sourceHighByte = this.getHighByteForOutputFlagConnection(srcOutput, true);
        this.setByteOutput(srcOutput, sourceHighByte, (byte) connectionId);
        this.setIntOutput(srcOutput, sourceHighByte, convertTwoByteFlagToInt(sourceHighByte, (byte) connectionId));

        blockManager.getFailSafeConnectorIdPool().lockId(connectionId);
      }

      if (connectionId > 255) {
        destinationHighByte = this.getHighByteForOver256Flags(connectionId);
      }

      // When either side is an MB1+ block, the destination gets the source's flag bytes verbatim.
      // Otherwise it gets its own high byte with the shared low byte.
      if (!this.isMB1PlusBlock() && !dstBlock.isMB1PlusBlock()) {
        dstBlock.setByteInput(dstInput, destinationHighByte, (byte) connectionId);
        dstBlock.setIntInput(dstInput, destinationHighByte,
            convertTwoByteFlagToInt(destinationHighByte, (byte) connectionId));
      } else {
        dstBlock.setByteInput(dstInput, getByteOutput(srcOutput)[0], getByteOutput(srcOutput)[1]);
        dstBlock.setIntInput(dstInput, getByteOutput(srcOutput)[0],
            convertTwoByteFlagToInt(getByteOutput(srcOutput)[0], getByteOutput(srcOutput)[1]));
      }
    }

    // Reached only when this call wrote the flags itself; the delegating branches above return
    // earlier.
    dstBlock.cleanupAfterConnect();

    LOG.debug("\nSrc outputs before vs after" +
        MPNOZUtil.makeReadableDiff2(srcOuts, this.dumpOutputs()));
    LOG.debug("\nDst inputs before vs after" +
        MPNOZUtil.makeReadableDiff2(dstIns, dstBlock.dumpInputs()));

    return true;
  }

  /**
   * Takes over the inputs of another block, removing gaps between used inputs if this block has fewer inputs.
   */
  protected boolean reduceInputs(TableBlock2 block) {
    boolean result = false;
    byte[] tableB;

    int[] tableI;
    int max = getNumInputs();
    int length = block.getNumInputs();
    // With enough room, inputs are copied index for index. Otherwise used inputs and inputs with
    // label or RLo connections are packed into consecutive positions; inputs 0 and 2 of a
    // three-input block go to 0 and 1 of a two-input block.
    if (length <= max) {
      for (byte i = 0; i < length; ++i) {
        tableB = block.getByteInput(i);
        tableI = block.getIntInput(i);
        setByteInput(i, tableB[0], tableB[1]);
        setIntInput(i, tableI[0], tableI[1]);
        VirtualConnection vc = block.findInputLCBByConnectorNumber(i);
        if (vc != null) {
          // The label and RLo connections belong to the other block and are renumbered in place.
          vc.setConnectorNumber(i);
        }
        VirtualConnection rloConn = block.findInputRLOCBByConnectorNumber(i);
        if (rloConn != null) {
          rloConn.setConnectorNumber(i);
        }
      }
      result = true;
    } else if (length > max) {

      // counter for the new position of the used inputs
      byte position = 0;
      for (byte i = 0; i < length; ++i) {
        boolean foundLabel = false;
        VirtualConnection vc = block.findInputLCBByConnectorNumber(i);
        if (vc != null) {
          foundLabel = true;
          vc.setConnectorNumber(position);
        }

        VirtualConnection rlo = block.findInputRLOCBByConnectorNumber(i);
        if (rlo != null) {
          foundLabel = true;
          rlo.setConnectorNumber(position);
        }

        tableB = block.getByteInput(i);
        tableI = block.getIntInput(i);
        if (block.isInputUsed(i) && getNumInputs() > position) {
          foundLabel = true;
          setByteInput(position, tableB[0], tableB[1]);
          setIntInput(position, tableI[0], tableI[1]);
        }
        if (foundLabel) {
          ++position;
        }
        result = true;
      }
    }
    return result;
  }

  protected boolean reduceOutputs(TableBlock2 block) {
    int max = getNumOutputs();
    byte[] tableB;
    int[] tableI;
    boolean result = false;
    int length = block.getNumOutputs();
    if (length <= max) {
      for (byte i = 0; i < length; ++i) {
        tableB = block.getByteOutput(i);
        byte a1 = tableB[0];
        tableI = block.getIntOutput(i);
        int i1 = tableI[0];
        setByteOutput(i, a1, tableB[1]);
        int flag;
        // Int values below 256 are still split and are combined here; values of 256 or more are
        // already a full id.
        if (tableI[1] < 256) {
          flag = convertTwoIntFlagToInt(i1, tableI[1]);
        } else {
          flag = tableI[1];
        }
        setIntOutput(i, i1, flag);

        VirtualConnection vc = block.findOutputLCBByConnectorNumber(i);
        if (vc != null) {
          vc.setConnectorNumber(i);
        }
      }
      result = true;
    } else if (length > max) {
      // counter for the new position of the used outputs
      byte position = 0;
      for (byte i = 0; i < length; ++i) {
        boolean foundLabel = false;
        VirtualConnection vc = block.findOutputLCBByConnectorNumber(i);
        if (vc != null) {
          foundLabel = true;
          vc.setConnectorNumber(position);
        }

        tableB = block.getByteOutput(i);
        byte a1 = tableB[0];
        int i1 = block.getIntOutput(i)[0];
        if (block.isOutputUsed(i)) { // an output is in the block
          foundLabel = true;
          setByteOutput(position, a1, tableB[1]);
          setIntOutput(position, i1, convertTwoByteFlagToInt(a1, tableB[1]));
        }

        if (foundLabel) {
          ++position;
        }

        result = true;
      }
    }
    return result;
  }

  /**
   * @param int1 High value
   * @param int2 Low value in GUI format
   * @return true if a connection to an input found, false otherwise
   */
  public boolean findGUIInputConnectorNumber(int int1, int int2) {

    // The low value is compared unsigned, so -1 becomes 255, matching the normalised int stream.
    if (int2 < 0) {
      int2 += 256;
    }

    int length = getNumInputs();

    for (byte i = 0; i < length; ++i) {
      int[] tableI = getIntInput(i);

      if ((tableI[0] == int1) && (tableI[1] == int2)) {
        return true;
      }
    }
    return false;
  }

  public int getNumberOfTimesIOUsed(String io) {
    return 0;
  }

  /**
   * Detects loop connections
   *
   * @param inpConnectorNum
   * @param list
   * @param forward
   * @return true if the loop is detected by a block, false otherwise
   */
  public boolean detectLoopConnection(byte inpConnectorNum, List<TableBlock2> list, List<TableBlock2> forward) {
    // Depth-first walk backwards from input inpConnectorNum. forward holds the current path, and
    // reaching a block already on it means a loop. Sources are matched by identical flag bytes,
    // and a block leaves the path when its branch finds no loop. Every visited block is also added
    // to LoopDetector.loopBlocks and is not removed here.
    byte[] b = getByteInput(inpConnectorNum);
    byte a1 = b[0];
    byte a2 = b[1];
    for (TableBlock2 block : list) {
      if (block == this) {
        continue;
      }
      int outputs = block.getNumOutputs();
      for (byte j = 0; j < outputs; ++j) {

        if (!block.isOutputConnected(j)) {
          // current output is not connected -> proceed
          continue;
        } else {
          byte[] ba = block.getByteOutput(j);
          if (ba[0] == a1 && ba[1] == a2) { // the output of block feeds this input
            // a loop detected
            if (forward.contains(block)) {
              return true;
            }

            forward.add(block);
            LoopDetector.loopBlocks.add(block);

            int inps = block.getNumInputs();

            for (byte k = 0; k < inps; ++k) {
              // Inputs connected to a standard input are not followed.
              if (block.isInputConnected(k) && !block.isConnectedToAStandardInput(k)
                  && block.detectLoopConnection(k, list, forward)) {
                return true;
              }
            }

            forward.remove(block);
          }
        }
      }
    }
    return false;
  }

  /**
   * Gets the block which is connected to input connector number 'conn'. If any a new instance of BlockConnection
   * is returned otherwise null (e.g. for input/label blocks).
   *
   * @param conn
   *          connector number
   * @return instance of BlockConnection that encloses connection information
   */
  public BlockConnection getPreviousBlockConnected(byte conn) {
    if (isInputBlockElement() || isInputTagElement()) {
      return null; // prevent looking for source for an input and a label block
    }

    if (!isInputConnected(conn)) {
      return null;
    }

    // Search order: table blocks and device program connector blocks by exact flag bytes, then
    // (except for MB1+) standard input blocks, then RLo connections.
    List<TableBlock2> blocks = new ArrayList<TableBlock2>();
    blocks.addAll(blockManager.getBlocks());

    DpConnectorManager dpConnectorsManager = blockManager.getTableManager().getDeviceProgramConnectorsManager();

    if (dpConnectorsManager != null) {
      blocks.addAll(dpConnectorsManager.getDPConnectorBlocks());
    }

    byte[] conns = this.getByteInput(conn);
    byte a = conns[0];

    int readableLowbyte = conns[1];

    int b = readableLowbyte; // signed low byte, compared as stored

    if (readableLowbyte < 0) {
      readableLowbyte += 256;
    }

    for (TableBlock2 block : blocks) {
      if (block == this || block.isOutputBlockElement() || block.isOutputTagElement()) {
        continue;
      }

      int outs = block.getNumOutputs();
      for (byte i = 0; i < outs; ++i) {
        if (!block.isOutputConnected(i)) {
          continue;
        }
        byte[] outConns = block.getByteOutput(i);

        if (outConns[0] == a && outConns[1] == b) {
          return new BlockConnection(block, i, conn);
        }
      }

    }

    if (!this.isMB1PlusBlock()) {

      if (this.isConnectedToAStandardInput(conn)) {

        List<StandardBlock> standardInputs = blockManager.getStandardInputBlocks();

        if (standardInputs != null) {
          boolean isLegacyBlockType = this.getBlockManager().getTableManager().is_mBXBaseModuleFamily();

          for (StandardBlock searchBlock : standardInputs) {

            // Standard inputs match on the low byte alone, after convertInputIfNecessary; the base
            // version returns that byte unchanged.
            byte preRolloverByteValue = convertInputIfNecessary(conns, isLegacyBlockType, searchBlock);

            if (searchBlock.getByteInput((byte) 0)[1] == preRolloverByteValue) {
              return new BlockConnection(searchBlock, (byte) 0, conn);
            }
          }
        }
      }

      // RLo flags are recognised by the low byte alone. The registered RLo connection for the
      // connector takes precedence, and the GUI int stream is only searched when no RLo
      // connections exist.
      if ((b == RloType.RLO_0.getFlagValue()) || (b == RloType.RLO_1.getFlagValue())) {

        if (rLoConnectedBlocks != null && rLoConnectedBlocks.size() > 0) {

          for (Iterator<VirtualConnection> iter = rLoConnectedBlocks.iterator(); iter.hasNext();) {
            VirtualConnection vc = iter.next();
            if (vc != null && vc.getConnectorNumber() == conn) {
              return new BlockConnection((TableBlock2) vc.getVirtualBlock(), (byte) 0, conn);
            }
          }
        } else {

          int c = this.getIntInput(conn)[1];
          int readableC = c;

          if (readableC < 0) {
            readableC += 256;
          }

          for (TableBlock2 block : blocks) {
            if (block == this || block.isOutputBlockElement() || block.isOutputTagElement()) {
              continue;
            }

            int outs = block.getNumOutputs();
            for (byte i = 0; i < outs; ++i) {
              if (block.isGUIOutputConnected(i) && c == block.getIntOutput(i)[1]) {
                return new BlockConnection(block, i, conn);
              }
            }

          }

        }

      }
    }

    return null;
  }

  /**
   * Gets the BlockConnection for the input connected to or 'null' if nothing.
   *
   * @param conn
   * @return BlockConnection or 'null'.
   */
  public BlockConnection getPreviousGUIBlockConnected(byte conn) {
    if (isInputBlockElement() || isInputTagElement()) {
      return null; // prevent looking for source for an input/label block
    }
    if (!(this.isGUIInputConnected(conn))) {
      return null;
    }

    int[] tableI;
    int a = 0, b = 0;
    tableI = getIntInput(conn);
    a = tableI[0];
    b = tableI[1];

    // Only the table's own blocks are searched, not device program connectors.
    List<TableBlock2> blocks = blockManager.getBlocks();

    // Both low values are made unsigned before comparing.
    if (b < 0) {
      b += 256;
    }

    for (TableBlock2 block : blocks) {
      if (block == this || block.isOutputBlockElement() || block.isOutputTagElement()) {
        continue;
      }
      int outs = block.getNumOutputs();
      for (byte i = 0; i < outs; ++i) {
        if (!block.isGUIOutputConnected(i)) {
          continue;
        }
        tableI = block.getIntOutput(i);
        int c = tableI[0], d = tableI[1];

        if (d < 0) {
          d += 256;
        }
        if ((a == c) && (b == d)) {
          return new BlockConnection(block, i, conn);
        }
      }
    }
    return null;
  }

  /**
   * Gets connected blocks which are connected to output connector number 'conn'. A new instance of BlockConnection is
   * added to list for each connected input. For blocks which don't have any output (e.g Output blocks) an empty list
   * is returned.
   *
   * @param conn
   *          connector number
   * @return list of BlockConnections that enclose connection information
   */
  public List<BlockConnection> getNextBlockConnected(byte conn) {
    return getNextBlockConnected(conn, Lists.newArrayList(blockManager.getBlocks()));
  }

  /**
   * Gets all of the blocks from the given list which are connected to output connector number conn.
   *
   * @param conn
   *          connector number
   * @param blocks
   *          The subset of blocks to search
   * @return list of BlockConnections that enclose connection information
   */
  public List<BlockConnection> getNextBlockConnected(byte conn, List<TableBlock2> blocks) {
    List<BlockConnection> result = new ArrayList<>();

    if (this.isOutputBlockElement() || this.isOutputTagElement()) {
      return result; // no destinations for an output/label block
    }

    if (!this.isOutputConnected(conn)) {
      return result;
    }

    byte[] outs = this.getByteOutput(conn);
    byte a = outs[0];
    int b = outs[1]; // signed low byte, compared as stored
    int tableLowByte = outs[1];

    if (tableLowByte < 0) {
      tableLowByte += 256;
    }

    for (TableBlock2 block : blocks) {
      if (block == this || block.isInputBlockElement() || block.isInputTagElement()) {
        continue;
      }
      int ins = block.getNumInputs();
      for (byte i = 0; i < ins; ++i) {
        if (!block.isInputConnected(i)) {
          continue;
        }
        final byte[] tableB = block.getByteInput(i);

        if (tableB[0] == a && b == tableB[1]) {
          BlockConnection bc = new BlockConnection(block, i, conn);
          bc.setSourceBlock(this);
          result.add(bc);
        }
      }
    }

    if (getBlockManager().getDiagnosticPointBlockManager() == null) {
      return result;
    }

    // find connections to Diagnostic Point blocks
    for (DiagnosticPointBlockImpl dpBlock : getBlockManager().getDiagnosticPointBlocksList()) {
      int input = dpBlock.getNumInputs();
      for (byte inp = 0; inp < input; inp++) {
        byte[] tableB = dpBlock.getByteInput(inp);

        // Diagnostic point inputs match on the low byte alone, and only for unsigned low bytes
        // above 1. These connections have no source block set.
        if (tableLowByte > 1 && b == tableB[1]) {
          // make a BlockConnection without setting the source
          result.add(new BlockConnection(dpBlock, inp, conn));
        }
      }
    }

    return result;
  }

  /**
   * Gets all the blocks from the given list which are connected to the GUI output outputIndex of sourceBlock.
   *
   * @param sourceBlock
   *          The block to search from
   * @param outputIndex
   *          The output index
   * @param blocks
   *          The subset of blocks to search.
   * @return list of BlockConnections, sorted by target
   */
  public static List<BlockConnection> findGUIBlocksConnectedToOutput(TableBlock2 sourceBlock, byte outputIndex,
      List<TableBlock2> blocks) {

    List<BlockConnection> result = new ArrayList<>();

    if (sourceBlock.isOutputBlockElement() || sourceBlock.isOutputTagElement()) {
      return result;
    }

    if (!sourceBlock.isGUIOutputConnected(outputIndex)) {
      return result;
    }

    // Int values are compared as stored, so both sides must have been normalised by
    // formatIntInputs and formatIntOutputs to match.
    int a, b;
    int[] outs = sourceBlock.getIntOutput(outputIndex);
    a = outs[0];
    b = outs[1];

    byte inputIndex = -1;

    for (TableBlock2 block : blocks) {
      if (block == sourceBlock || block.isInputBlockElement() || block.isInputTagElement() ||
          (block instanceof AbstractLabelBlock && sourceBlock instanceof AbstractLabelBlock)) {
        // labels don't connect to labels
        continue;
      }

      int numInputs = block.getNumInputs();

      for (byte i = 0; i < numInputs; ++i) {

        int[] inputIntegers = block.getIntInput(i);

        boolean firstIntegersAreEqual = inputIntegers[0] == a;
        boolean secondIntegersAreEqual = inputIntegers[1] == b;

        if (firstIntegersAreEqual && secondIntegersAreEqual) {
          BlockConnection connection = new BlockConnection(block, i, outputIndex);
          connection.setSourceBlock(sourceBlock);
          result.add(connection);
        }
      }
    }

    // Order all the connected blocks by the target of the connection
    Collections.sort(result, BlockOrderings.TARGET_ORDER);

    return result;
  }

  /**
   * Gets the blocks connected to each input of this block; the list contains null for unconnected inputs.
   *
   * @return list of BlockConnections, one per input
   */
  public List<BlockConnection> getPreviousBlockConnected() {
    List<BlockConnection> list = new ArrayList<>();
    final int ins = this.getNumInputs();
    for (byte i = 0; i < ins; ++i) {
      list.add(this.getPreviousBlockConnected(i));
    }
    return list;
  }

  /**
   * Gets all the connected blocks of all the outputs of this block. For blocks which don't have any output (e.g Output
   * blocks) an empty list is returned.
   *
   * @return list of BlockConnections that enclose connection information
   */
  public List<BlockConnection> getNextBlockConnected() {
    List<BlockConnection> result = new ArrayList<>();

    final int ins = this.getNumOutputs(); // outputs!!
    LOG.debug(Simulator.debugURLFromBlock(this) + " numOutputs: " + ins);
    for (byte i = 0; i < ins; ++i) {
      List<BlockConnection> nextBlockConnected = this.getNextBlockConnected(i);
      LOG.debug(Simulator.debugURLFromBlock(this) + "[" + i + "] nextBlockConnected count: "
          + nextBlockConnected.size());
      MPNOZUtil.addListElementsToList(result, nextBlockConnected);
    }
    return result;
  }

  /**
   * Finds the blocks from the given list connected to any GUI output of the source block.
   *
   * @param source
   * @param blocks
   * @return the connections of all outputs of the source block
   */
  public static List<BlockConnection> findAllGUIBlocksConnectedToOutputs(TableBlock2 source, List<TableBlock2> blocks) {
    ArrayList<BlockConnection> result = new ArrayList<>();

    int outputs = source.getNumOutputs();

    for (byte output = 0; output < outputs; output += 1) {

      List<BlockConnection> blockConnections = findGUIBlocksConnectedToOutput(source, output, blocks);

      MPNOZUtil.addListElementsToList(result, blockConnections);
    }
    return result;
  }

  public boolean modifyAndAddToGUITable() {
    return true;
  }

  /**
   * @param outputBlock
   *          The output block where a reset RLO flag would be placed
   * @param flag , flag originally provided by output block
   * @param actualOutput , the connector of outputBlock to ignore
   * @return true if no other input, fieldbus configuration or diagnostic point uses the flag
   */
  public boolean canResetOutputConnector(TableBlock2 outputBlock, byte[] flag, byte actualOutput) {

    boolean result = true;

    byte lowerByte = flag[0];
    byte higherByte = flag[1];

    // The all-zero flag is the unconnected value and is never reset.
    if (lowerByte == 0 && higherByte == 0) {
      return false;
    }

    // On the given output block, input actualOutput is ignored; -1 matches no connector, so every
    // input of other blocks counts. Any user in the table, device program connectors, diagnostic
    // bits, fieldbus configurations or virtual diagnostic points keeps the flag.
    for (TableBlock2 block : getBlockManager().getBlocks()) {
      if (block.containsInputFlag(lowerByte, higherByte,
          (block == outputBlock) ? actualOutput : (byte) -1)) {
        return false;
      }
    }

    DpConnectorManager dpConnectorsManager = getBlockManager().getTableManager().getDeviceProgramConnectorsManager();
    if (dpConnectorsManager != null) {
      for (AbstractCopyBlock block : dpConnectorsManager.getDPConnectorBlocks()) {
        if (block.containsInputFlag(lowerByte, higherByte,
            (block == outputBlock) ? actualOutput : (byte) -1)) {
          return false;
        }
      }
    }

    DiagnosticBitManager diagnosticBitBlockManager = getBlockManager().getTableManager().getDiagnosticBitBlockManager();

    if (diagnosticBitBlockManager != null) {
      for (GenericBlock block : diagnosticBitBlockManager.getDiagnosticBitElementList()) {
        if (block.containsInputFlag(lowerByte, higherByte,
            (block == outputBlock) ? actualOutput : (byte) -1)) {
          return false;
        }
      }
    }

    for (HardwareModule2 slotModule : getBlockManager().getTableManager()
        .getHardwareModuleManager()
        .getFieldbusCommsModules()) {

      FieldbusConfiguration configMgr = ((ConfigurationManagerHolder) slotModule).getConfigurationManager();
      if (configMgr != null) {

        if (configMgr.isFieldbusOutputFlagInConfigByteStream(flag)) {
          return false;
        }
      }
    }

    for (DiagnosticPointBlockImpl dpBlock : getBlockManager().getVirtualDiagnosticPointBlocksList()) {
      if (dpBlock.containsInputFlag(lowerByte, higherByte,
          (dpBlock == outputBlock) ? actualOutput : (byte) -1)) {
        return false;
      }
    }
    return result;
  }

  /**
   * Resets the first output using the given flag and frees its connector id.
   *
   * @param higherByte
   *          of the output
   * @param lowerByte
   *          of the output
   */
  public void resetOutputWithConnectorNumber(byte higherByte, byte lowerByte) {

    int numOutputs = this.getNumOutputs();

    // Only the first output carrying the flag is reset. Regular blocks free the fail-safe id from
    // the unsigned low byte. MB1+ blocks and RLoBlock pass the combined flag and the high
    // byte to freeConnector.
    for (byte connector = 0; connector < numOutputs; connector++) {
      byte[] outputBytes = this.getByteOutput(connector);
      if (outputBytes[0] == higherByte && outputBytes[1] == lowerByte) {
        resetByteOutput(connector);
        if (!this.isMB1PlusBlock() && !(this instanceof RLoBlock)) {
          getBlockManager().getFailSafeConnectorIdPool().freeId(lowerByte & 0xff);
        } else {
          int outputFlag = convertTwoByteFlagToInt(outputBytes[0], outputBytes[1]);
          blockManager.freeConnector(outputFlag, higherByte);
        }
        break;
      }
    } // for each output on this block.
  }

  public void resetInputWithConnectorNumber(byte higherByte, byte lowerByte) {
    int max = this.getNumInputs();
    byte[] inputBytes;
    // Unlike the output variant, every input carrying the flag is cleaned up.
    for (byte i = 0; i < max; ++i) {
      inputBytes = this.getByteInput(i);
      if (inputBytes[0] == higherByte && inputBytes[1] == lowerByte) {
        cleanupAfterDisconnect(i);
      }
    } // for each input on this block.
  }

  /**
   * Overridden to check whether the specified input exists in any connected HW modules
   *
   * @param inputName
   *          The name of the input to look for
   * @param mgr
   *          The hardware configuration manager object to look for the name in
   * @return result
   */
  public boolean usesHardwareModule(String inputName, HardwareConfigManager mgr) {
    return false;
  }

  public boolean usesIO(String inputName) {
    return false;
  }

  /**
   * @return this block's IOs which are to be checked for cross-referencing
   */
  public List<String> getIOsForCrossReferencing() {
    return Lists.newArrayList();
  }

  public boolean usesIOAsNonResetInput(String input) {
    // normally non-resetting IO are the same as all IO
    return usesIO(input);
  }

  @Override
  public boolean limitsAllowPaste() {
    return true;
  }

  @Override
  public void setBlockManager(BlockWorkspace blockManager) {
    // Null falls back to the block manager of the current program.
    if (blockManager == null) {
      blockManager = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getTableManager()
          .getBlockManager();
    }

    this.blockManager = blockManager;
  }

  /**
   * Callback to a block to indicate that a connection to it has been made.
   */
  public void cleanupAfterConnect() {
  }

  /**
   * Callback to a block to indicate that a connection to it has been removed.
   */
  public void cleanupAfterDisconnect(byte portNumber) {
    this.resetByteInput(portNumber);
  }

  public void changePageTo(int newPageNumber, List<Page> pages) {
    int oldPageNumber = getPageNumber();

    int column;
    int newRow;
    int oldRow;

    column = getX();
    oldRow = getY();

    // Pages are keyed from 1 in this map.
    Map<Integer, Page> pagesMap = new TreeMap<Integer, Page>();
    for (int i = 0, size = pages.size(); i < size; i++) {
      Page page = pages.get(i);
      pagesMap.put(i + 1, page);
    }

    // Keeps the row offset within the page. With an old page start of 40 and row 43, a new page
    // start of 80 gives row 83.
    newRow =
        blockManager.getTableManager().getStartBlockIndexOnPage(newPageNumber, column, pagesMap) +
            (oldRow - blockManager.getTableManager().getStartBlockIndexOnPage(oldPageNumber, column));

    // Motion control dummies move through the motion control manager. Speed monitors move without
    // stretching; all other blocks move with it.
    if (this instanceof MotionControlDummyBlock) {
      getBlockManager().getMotionControlManager().setXYForMotionControlCopyModuleBlockForReordering(column, oldRow,
          column, newRow, false);
    } else if (this instanceof SpeedMonitorBlock) {
      this.setPosition(column, newRow, false);
    } else {
      this.setPosition(column, newRow, true);
    }
  }

  protected boolean containsLabelConnectedBlocks() {
    return (labelConnectedBlocks != null && labelConnectedBlocks.size() > 0);
  }

  /**
   * Checks if this block contains virtual connected block
   *
   * @param vc
   *          virtual connection object
   * @return
   *          true if specified virtual connection exists in this block
   */
  public boolean containsVirtualConnectedBlock(VirtualConnection vc) {
    int max = labelConnectedBlocks.size();
    for (int i = 0; i < max; i++) {
      if ((labelConnectedBlocks.get(i) == vc)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Checks the consistency between table blocks and labels.
   *
   * @return true if there is consistency
   * @throws FatalErrorException if a label is inconsistent
   */
  public boolean checkLabelConsistency() throws FatalErrorException {
    // Every label connection must also be held by the label block itself. Failures throw rather
    // than returning false.
    if (!containsLabelConnectedBlocks()) {
      return true;
    }

    for (VirtualConnection vc : labelConnectedBlocks) {
      AbstractLabelBlock labelBlock = (AbstractLabelBlock) vc.getVirtualBlock();
      if (labelBlock == null) {
        throw new FatalErrorException(this + ": returned a label consistency of false#2");
      }

      if (!labelBlock.containsVirtualConnectedBlock(vc)) {
        throw new FatalErrorException(this + ": returned a label consistency of false#1");
      }
    }

    return true;
  }

  /**
   * Compares the standard input blocks' connections with the block's own standard inputs.
   *
   * @return true if the standard Inputs consistency is true
   */
  public boolean checkStandardInputConsistency() {
    VirtualConnection vc = null;
    boolean found = false;
    int maxI = getNumInputs();

    // Without standard input connections, no input may read as standard. With them, at least one
    // input must read as standard, and each standard input's connection must also be held by a
    // standard input block whose flag matches.
    if (!containsStandardInputConnectedBlocks()) {
      // no blocks connected -> normal case
      for (byte i = 0; i < maxI; i++) {
        if (this.isConnectedToAStandardInput(i)) {
          LOG.error(this
              + " : block doesn't contain standard input connected blocks but its standard input has a value");
          return false;
        }
      }
      return true;
    }

    found = false;
    for (byte i = 0; i < maxI; i++) {
      if (this.isConnectedToAStandardInput(i)) {
        found = true;
        break;
      }
    }

    if (!found) {
      LOG.error(this + ": returned a Standard Input consistency of false#1");
      return false; // blocks contain standard input connected blocks but the standard input of the block has no value
    }

    ProgramTableManager tableMgr = this.getBlockManager().getTableManager();
    boolean findIO = tableMgr.is_mBXBaseModuleFamily();

    for (byte i = 0; i < maxI; i++) {
      if (this.isConnectedToAStandardInput(i)) {
        vc = this.getStandardInputConnectedBlockAtIndex(i);

        byte[] tableB = this.getByteInput(i);

        List<StandardBlock> standardInputs = blockManager.getStandardInputBlocks();

        found = false;

        for (StandardBlock inputBlock : standardInputs) {

          byte inputLowByte = tableB[1];

          byte preRolloverInputAsByte = inputBlock.getByteInput()[1];

          byte preRolloverByteValue = convertInputIfNecessary(tableB, findIO, inputBlock);

          // mb1 resolves through output
          if (this.isMB1PlusBlock()) {
            preRolloverInputAsByte = inputBlock.getByteOutput((byte) 0)[1];
          }

          if (preRolloverInputAsByte == preRolloverByteValue) {

            if (vc == null) {
              System.out.println(this + ": returned a Standard Input consistency of false#2");
              return false;
            }

            for (VirtualConnection stdInputBlockConnInp : inputBlock.getStandardInputConnectedBlocks()) {

              if (vc == stdInputBlockConnInp) {
                found = true;
                break;
              }

            }

          }
        }
        if (!found) {
          System.out.println(this + ": returned a Standard Input consistency of false#4 - virtual blocks not equal");
          return false;
        }

      }
    }

    return true;
  }

  /**
   * Tells whether this block currently contains a connection to an input flag
   *
   * @param lowerByte    The first flag byte to match inputs against
   * @param higherByte     The second flag byte to match inputs against
   * @param connectorException An input to ignore when searching for a flag
   * @return true if another input of this block uses the flag
   */
  public boolean containsInputFlag(int lowerByte, int higherByte, byte connectorException) {

    // Both bytes must match exactly. connectorException excludes one connector; -1 excludes none.
    int connectorNumbers = this.getNumInputs();

    for (byte connector = 0; connector < connectorNumbers; connector++) {
      byte[] thisFlagBytes = this.getByteInput(connector);

      if ((thisFlagBytes[0] == lowerByte) && (thisFlagBytes[1] == higherByte)) {
        if (connector != connectorException) {
          return true;
        }
      }
    }

    return false;
  }

  public void clearFlagIOs() {
    int numberOfInputs = this.getNumInputs();
    int numberOfOutputs = this.getNumOutputs();
    // Only the byte stream is reset; the GUI int stream keeps its values.
    for (byte i = 0; i < numberOfInputs; i++) {
      if (isInputAvailable(i)) {
        this.resetByteInput(i);
      }
    }

    for (byte i = 0; i < numberOfOutputs; i++) {
      if (this.isOutputAvailable(i)) {
        this.resetByteOutput(i);
      }
    }
  }

  public boolean isInputAvailable(byte connectorNumber) {
    boolean result = false;

    if (connectorNumber > -1 && connectorNumber < getNumInputs()) {
      result = true;
    }

    return result;
  }

  public boolean isOutputAvailable(byte connectorNumber) {
    boolean result = false;

    if (connectorNumber > -1 && connectorNumber < getNumOutputs()) {
      result = true;
    }

    return result;
  }

  /**
   * @return list of objects from a block which can be used to clone it
   */
  public List<Object> getCopyData(TableBlock2 anchorBlock) {
    return null;
  }

  /**
   * @param copyData A list of object data from a block which can be used to clone it in a new location
   * @param isReverse
   * @return true if the process was successful
   */
  public boolean processCopyData(List<Object> copyData, boolean isReverse) {
    return true;
  }

  /**
   * Lets lower level classes set their own message in the event of a failed table operation.
   *
   * @param newMessage
   *          The localized message to set
   */
  public void setMessage(String newMessage) {
    _message = newMessage;
  }

  /**
   * @return message assigned to table from a table operation that has failed
   */
  public String getMessage() {
    return _message;
  }

  /**
   * Gets whole TableBlock byte stream (as a String in readable format)
   *
   * @return byte stream (as a String in readable format)
   */
  public String getTableByteStreamAsString() {
    return this.getBlockForBSGenerator().getTableByteStreamAsString();
  }

  /**
   * @return a newly created clone of this block belonging to blockManager and containing copies of the passed byte
   * streams
   */
  protected abstract TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tableB, byte[] positionB);

  /**
   * @return a newly created clone of this block belonging to blockManager
   */
  @Override
  public TableBlock2 getCloneOfBlock(BlockWorkspace blockManager) {
    // Copies of the streams are passed, so the clone does not share arrays with this block.
    byte[] tableBStream = ByteStreamUtils.copyBytes(this.getTableByteStream());
    byte[] posBStream = ByteStreamUtils.copyBytes(this.getPositionByteStream());
    return cloneBlock(blockManager, tableBStream, posBStream);
  }

  /**
   * @return the internal name of the block
   */
  public abstract String getInternalBlockName();

  /**
   * @return true if the block has diagnostics.
   */
  public boolean isModuleWithStatus() {
    return false;
  }

  public boolean isUninterestingModuleWithStatus() {
    // Such modules report diagnostic module id 0 and ignore new ids.
    return this instanceof SafetyNetBlockMarker;
  }

  /**
   * @return ms timer value associated with block
   */
  public int getTimerValue() {
    return 0;
  }

  /**
   * Gives STATUS register count for this block.
   */
  public int getStatusValue() {
    return 0;
  }

  public void updateIONameIfNecessary() {
  }

  /**
   * Change this block's diagnostic module id.
   */
  @Override
  public boolean setDiagnosticModuleID(int diagnosticModuleID) {
    // Only status modules take an id: any value from 0 up, or TEMP_DIAG. Uninteresting status
    // modules accept the id but don't store it; other negative values return false.
    if (isModuleWithStatus()) {
      if (diagnosticModuleID >= 0) {
        if (isUninterestingModuleWithStatus()) {
          return true;
        }
        this.diagnosticModuleID = diagnosticModuleID;
        return true;
      } else if (diagnosticModuleID == TEMP_DIAG) {
        this.diagnosticModuleID = diagnosticModuleID;
        return true;
      }
    }
    return false;
  }

  protected boolean assignUniqueId() {

    // By default only MB1+ blocks hold a unique id. An id of 0, or one already in use, is replaced
    // by the next free id; a pool answer not above 0 leaves the id unchanged. A free existing id
    // is kept and locked.
    if (supportsUniqueId()) {

      IdResourcePool pool = blockManager.getUniqueIdPool();
      if (getUniqueId() == 0 || pool.isIdUsed(getUniqueId())) {

        int newUniqueId = pool.getNextFreeId();
        if (newUniqueId > 0) {
          pool.lockId(newUniqueId);
          setUniqueId(newUniqueId);
        }
      } else {
        pool.lockId(getUniqueId());
      }
    }

    return true;
  }

  /**
   * @return the diagnostic module id of this block, 0 for uninteresting status modules, -1 if not a diagnostic block.
   */
  @Override
  public int getDiagnosticModuleID() {
    int id = -1;
    if (isModuleWithStatus()) {
      if (isUninterestingModuleWithStatus()) {
        return 0;
      }
      id = diagnosticModuleID;
    }
    return id;

  }

  /**
   * @param equipmentID
   *          The user-created string for equipment
   * @param unicodeTranslationKey
   *          The multi-language translation key for equipment ID
   */
  @Override
  public boolean setEquipmentIdAndTranslationKey(String equipmentID, String unicodeTranslationKey) {
    _userText.setTranslationKey(ModuleProperty.equipId, unicodeTranslationKey);
    _userText.setValue(ModuleProperty.equipId, equipmentID);

    return true;
  }

  /**
   * @param encodingDefinition
   *          The encoding definition to use.
   * @return a byte-stream representation of the position and the user texts
   */
  public byte[] getUserTextByteStream(ByteStreamCodec encodingDefinition) {

    String equipId = getEquipmentId();
    String locDesc = getLocationDescription();

    // if the equipment id and location description are both empty, return an empty set of bytes
    if (equipId.isEmpty() && locDesc.isEmpty()) {
      // When both texts are empty, no bytes are produced at all, not even the position.
      return ByteStreamUtils.EMPTY_BYTES;
    }

    ByteArrayOutputStream userTextStream = new ByteArrayOutputStream();

    byte[] delimiterBytes = encodingDefinition.getDelimiter();

    // Insert the position values
    userTextStream.write(getX());

    // write(int) above keeps only the low 8 bits of the column; the row takes two bytes.
    byte[] twoBytes = ByteStreamUtils.shortToBytes(getY());
    userTextStream.write(twoBytes, 0, twoBytes.length);

    byte[] bytes = encodingDefinition.convertStringToBytes(getEquipmentId());
    userTextStream.write(bytes, 0, bytes.length);

    // Each text is followed by the delimiter. The location description and its delimiter are only
    // written when the table supports long user text comments.
    userTextStream.write(delimiterBytes, 0, delimiterBytes.length);

    if (this.blockManager.getTableManager().isFeatureSupported(FeatureId.LONG_IO_USER_TEXT_COMMENTS_FEATURE)) {
      bytes = encodingDefinition.convertStringToBytes(getLocationDescription());
      userTextStream.write(bytes, 0, bytes.length);

      userTextStream.write(delimiterBytes, 0, delimiterBytes.length);
    }

    return userTextStream.toByteArray();
  }

  @Override
  public String getEquipmentId() {
    return _userText.getValue(ModuleProperty.equipId);
  }

  public boolean clearUserText() {
    _userText = new LanguageTextMap();
    return true;
  }

  public boolean clearShortUserText() {
    _userText.clearValue(ModuleProperty.equipId);
    return true;
  }

  public boolean clearLongUserText() {
    _userText.clearValue(ModuleProperty.locDesc);
    return true;
  }

  public String getSpecificInfo() {
    return "";
  }

  public String getFindReplaceText() {
    return getEquipmentId();

  }

  /**
   * Set the equipment id on the block and register the change with the language manager.
   *
   * @return true
   */
  public boolean setFindReplaceText(String newFindReplaceText, LanguageDataManager languageDataManager,
      String languageTag) {
    // Existing translation key must be removed from language data manager.
    String existingKey = this.getEquipmentIdTranslationKey();
    // The old key's usage is released before the new key is created.
    // updateIOEquipmentIdTranslationKey receives both keys while the block still holds the old
    // one.
    languageDataManager.reduceNoOfTimesStringIsUsed(existingKey);

    // a new EquipId is added to the language data manager.
    String key =
        languageDataManager.updateTranslationTable(languageTag, newFindReplaceText, "-1", "C");

    updateIOEquipmentIdTranslationKey(newFindReplaceText, key, existingKey);
    this.setEquipmentIdAndTranslationKey(newFindReplaceText, key);

    return true;
  }

  protected void updateIOEquipmentIdTranslationKey(String newText, String newKey, String existingKey) {
  }

  public String getIOWithUserText(byte position) {
    return "";
  }

  /**
   * Allows a Block to update its long user text description
   *
   * @param newMessage The localized message to set
   */
  public void setLocationDescription(String newMessage) {
    _userText.setValue(ModuleProperty.locDesc, newMessage);
  }

  public String getLocationDescription() {
    return _userText.getValue(ModuleProperty.locDesc);
  }

  public void updateListWithNonAsciiUnicodeStrings(Set<String> targetLongMessages) {
    String equipId = getEquipmentId();
    if (SingleByteEncoding.needsUnicodeEncoding(equipId)) {
      targetLongMessages.add(equipId);
    }

  }

  /**
   * Removes an equipment id that contains non-ASCII unicode characters and releases its translation key.
   */
  public void removeNonAsciiUnicodeStrings() {
    if (SingleByteEncoding.needsUnicodeEncoding(getEquipmentId())) {
      String equipIdTranslation = _userText.getTranslationKey(ModuleProperty.equipId);

      _userText.clearValue(ModuleProperty.equipId);

      // the string is used one time less
      LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(equipIdTranslation);
      // "-1" is the key this class sets for a block without text, as in pasteUserTextData.
      _userText.setTranslationKey(ModuleProperty.equipId, "-1");

    }
  }

  public int getLocationDescBSLength(ByteStreamCodec codec) {
    // Characters times bytes per character: 10 characters with a 2-byte codec give 20.
    // String.length counts UTF-16 units, so a surrogate pair counts twice.
    return getLocationDescription().length() * codec.getNumBytesPerChar();
  }

  /**
   * @param codec The encoding codec of byte stream of the user text
   */
  public int getEquipmentIdBSLength(ByteStreamCodec codec) {
    return getEquipmentId().length() * codec.getNumBytesPerChar();
  }

  /**
   * Convenience method for restoring a block's translated equipment ID
   */
  public void restoreEquipmentId() {
    this._userText.restoreValue(ModuleProperty.equipId);
  }

  /**
   * Convenience method for restoring a block's translated location description text
   */
  public void restoreLongCellUserText() {
    this._userText.restoreValue(ModuleProperty.locDesc);
  }

  public boolean isLevel1Module() {
    return false;
  }

  public void setInputNegated(byte inputNumber) {
    inputNegation[inputNumber] = true;
  }

  public void setOutputNegated(byte outputNumber) {
    outputNegation[outputNumber] = true;
  }

  /**
   * @param inputIndex The index of the input to test
   * @return true if the block's input# is negated
   */
  public boolean isInputNegated(byte inputIndex) {

    if (inputIndex >= this.getNumInputs()) {
      return false;
    }

    return inputNegation[inputIndex];
  }

  /**
   * @param outputIndex The index of the output to test
   * @return true if the block's output# is negated
   */
  public boolean isOutputNegated(byte outputIndex) {

    if (outputIndex >= this.getNumOutputs()) {
      return false;
    }

    return outputNegation[outputIndex];
  }

  public void printInputNegations() {
    for (int i = 0; i < inputNegation.length; i++) {
      System.out.println("input " + i + " negated: " + inputNegation[i]);
    }
  }

  private void processNegationOfInputs() {
    int numberOfInputs = getNumInputs();
    for (byte i = 0; i < numberOfInputs; i++) {

      // Negated inputs keep their hidden negation block unless the negation type is REAL. Any
      // other input fed by an input-negation block has that block removed and its source
      // reconnected.
      if (isInputNegated(i) && getNegationType() != ElementVisibility.REAL) {
        continue;
      }

      if (containsValidConnectionToNegationInput(i)) {
        processRemovalOfUnnegatedInputs(i);
      }
    }
  }

  private void processNegationOfOutputs() {
    int numberOfOutputs = getNumOutputs();
    for (byte i = 0; i < numberOfOutputs; i++) {

      // Same rule for outputs with output-negation blocks.
      if (isOutputNegated(i) && getNegationType() != ElementVisibility.REAL) {
        continue;
      }

      if (containsValidConnectionToNegationOutput(i)) {
        processRemovalOfNegatedOutputs(i);
      }
    }
  }

  public boolean containsValidConnectionToNegationInput(byte i) {

    BlockConnection connectedBlock = this.getPreviousBlockConnected(i);
    return connectedBlock != null && connectedBlock.getTargetBlock() instanceof NegationBlock
        && ((NegationBlock) connectedBlock.getTargetBlock()).getHiddenNegationBlockType()
            == NegationType.INPUT_NEGATION;
  }

  public boolean containsValidConnectionToNegationOutput(byte i) {

    List<BlockConnection> connectionList = this.getNextBlockConnected(i);
    // Valid only when the output has exactly one destination and that destination is an
    // output-negation block.
    if (connectionList != null && connectionList.size() == 1) {
      BlockConnection connectedBlock = connectionList.get(0);
      if (connectedBlock != null) {
        boolean valid = connectedBlock.getTargetBlock() instanceof NegationBlock
            && ((NegationBlock) connectedBlock.getTargetBlock()).getHiddenNegationBlockType()
                == NegationType.OUTPUT_NEGATION;
        if (valid) {
          return valid;
        }
      }
    }
    return false;
  }

  @Override
  @SneakyThrows
  public Object clone() {
    // Shallow copy from Object.clone: the connection lists, negation arrays, user text map and
    // blockManager are shared with the original. @SneakyThrows covers CloneNotSupportedException,
    // which implementing Cloneable rules out here.
    return super.clone();
  }

  public void clearNegationIndices() {
    int numberOfInputs = getNumInputs();
    int numberOfOutputs = getNumOutputs();

    for (int i = 0; i < numberOfInputs; i++) {
      inputNegation[i] = false;
    }

    for (int j = 0; j < numberOfOutputs; j++) {
      outputNegation[j] = false;
    }

  }

  /**
   * Replaces the hidden negation block at the given input by a direct connection from its source.
   */
  protected void processRemovalOfUnnegatedInputs(byte inputIndex) {
    // Undoes a hidden input negation. This input is fed by a negation block (currentBlock), which
    // is fed by a source (currentBlock1). Both links are removed before the new one is added,
    // because addConnection rejects an occupied input.
    boolean findLastConnection = true;

    BlockConnection connectedBlock = this.getPreviousBlockConnected(inputIndex);
    if (connectedBlock != null) {

      TableBlock2 currentBlock = connectedBlock.getTargetBlock();
      if (currentBlock != null) {
        BlockConnection connectedBlock1 = currentBlock.getPreviousBlockConnected((byte) 0);
        if (connectedBlock1 != null) {

          TableBlock2 currentBlock1 = connectedBlock1.getTargetBlock();
          if (currentBlock1 != null) {
            findLastConnection = false;
          }

          boolean linkPerformed = false;
          List<VirtualConnection> outputLabels = currentBlock.getVirtualConnectedBlocks();
          if (outputLabels != null) {
            int outputSize = outputLabels.size();

            for (int i = 0; i < outputSize; i++) {
              DestinationConnectionBlock currentBlock2 = (DestinationConnectionBlock) outputLabels.get(i).getVirtualBlock();
              // the label chain leads back to the source of the negation block
              if (currentBlock2.getConnectionPointInputElement().getVirtualConnectedBlock().getConnectedBlock() == currentBlock1) {

                linkPerformed = true;

                currentBlock.removeConnection(false, (byte) 0);
                removeConnection(false, inputIndex);

                currentBlock2.addConnection(this, connectedBlock1.getTargetBlockConnectorPos(), inputIndex);

              }

            }
          }
          // No label chain leads back to the source, so the source is connected directly.
          if (linkPerformed == false) {

            // direct connection to the source block
            currentBlock.removeConnection(false, (byte) 0);
            removeConnection(false, inputIndex);

            currentBlock1.addConnection(this, connectedBlock1.getTargetBlockConnectorPos(), inputIndex);
          }
          // The int input is reset after reconnecting. The GUI connection is only added again
          // while the manager is refreshing GUI negation.
          this.resetIntInput(inputIndex);

          if (getBlockManager().refreshingGUINegation()) {
            getBlockManager().addGUIConnection(currentBlock1, this,
                connectedBlock1.getTargetBlockConnectorPos(), inputIndex);

          }
        } else {
          // the negation block is fed only through labels
          List<VirtualConnection> outputLabels = currentBlock.getVirtualConnectedBlocks();
          // Each output label of the negation block is connected to this input in turn.
          if (outputLabels != null) {
            int outputSize = outputLabels.size();

            for (int i = 0; i < outputSize; i++) {
              DestinationConnectionBlock currentBlock2 = (DestinationConnectionBlock) outputLabels.get(i).getVirtualBlock();
              currentBlock.removeConnection(false, (byte) 0);
              removeConnection(false, inputIndex);

              currentBlock2.addConnection(this, (byte) 0, inputIndex);
              findLastConnection = false;
            }
          }
        }
      }
    }
    // Nothing was reconnected, so the input is just disconnected.
    if (findLastConnection) {
      removeConnection(false, inputIndex);
    }

  }

  public void printNegation() {
    System.out.print("GUINegation for: " + this + " I:");
    for (byte i = 0; i < this.getNumInputs(); i++) {
      System.out.print((this.isInputNegated(i) ? "N" : "-") + " ");
    }
    System.out.print("O:");
    for (byte i = 0; i < this.getNumOutputs(); i++) {
      System.out.print((this.isOutputNegated(i) ? "N" : "-") + " ");
    }
    System.out.println();
  }

  /**
   * Reset an input to unconnected state.
   *
   * @param inp
   *          - input number
   */
  public void resetByteInput(byte inp) {
    setByteInput(inp, (byte) 0, (byte) 0);
  }

  /**
   * Reset an input GUI int stream to unconnected state.
   *
   * @param inp
   *          - input number
   */
  public void resetIntInput(byte inp) {
    setIntInput(inp, 0, 0);

  }

  /**
   * Reset an output to unconnected state.
   *
   * @param outp
   *          - output number
   */
  public void resetByteOutput(byte outp) {
    setByteOutput(outp, (byte) 0, (byte) 0);
  }

  /**
   * @param outp
   *          - output number
   */
  public void resetIntOutput(byte outp) {
    setIntOutput(outp, 0, 0);
  }

  protected boolean containsStandardInputConnectedBlocks() {
    return (standardInputConnectedBlocks != null && standardInputConnectedBlocks.size() > 0);
  }

  /**
   * Handle the situation where removing a module shifts the IOs of the block
   *
   * @param currentModulePosition
   */
  public void reduceIOsFromRemoval(ModulePosition currentModulePosition) {
  }

  /**
   * Checks if this block contains virtual standard input connected block.
   *
   * @param vc
   *          virtual connection
   * @return true if specified virtual connection exists in this block
   */
  public boolean containsVirtualStandardInputConnectedBlock(VirtualConnection vc) {
    int max = standardInputConnectedBlocks.size();
    for (int i = 0; i < max; i++) {
      if ((standardInputConnectedBlocks.get(i) == vc)) {
        return true;
      }
    }
    return false;
  }

  public static void sortConnectedBlocks(List<VirtualConnection> theConnectedBlocks) {
    Collections.sort(theConnectedBlocks, BlockOrderings.CONNECTOR_ORDER);
  }

  /**
   * Checks if this block contains virtual RLo connected block.
   *
   * @param vc
   *          virtual connection object
   * @return true if specified virtual connection exists in this block
   */
  public boolean containsVirtualRLoConnectedBlock(VirtualConnection vc) {
    for (VirtualConnection connection : rLoConnectedBlocks) {
      if (connection == vc) {
        return true;
      }
    }

    return false;
  }

  protected boolean containsRLoConnectedBlocks() {
    return rLoConnectedBlocks != null && rLoConnectedBlocks.size() > 0;
  }

  /**
   * Checks the consistency between table blocks and Rlo connections.
   *
   * @return true if there is consistency, false otherwise
   */
  public boolean checkRLoConsistency() {
    // The first RLo block found holding the same connection decides the result: the flag must
    // match its RLo type. If no such block is found, the check fails.
    if (!containsRLoConnectedBlocks()) {
      return true;
    }

    boolean consistent = false;

    List<VirtualConnection> rLoBlocksOnCurrentBlock = getRLoConnectedBlocks();

    int max = rLoBlocksOnCurrentBlock.size();

    for (VirtualConnection vc1 : rLoBlocksOnCurrentBlock) {

      byte connectorNumber = vc1.getConnectorNumber();

      for (int i = 1; i < max - 1; i++) {
        if (rLoBlocksOnCurrentBlock.get(i) != vc1
            && connectorNumber == rLoBlocksOnCurrentBlock.get(i).getConnectorNumber()) {
          System.out.println(this
              + ": returned a RLo consistency of false - RLo connected blocks should have only a maximum of one RLo connected block for each of its inputs");
          return false;
        }
      }

      for (RLoBlock rLoBlock2 : getBlockManager().getRLoBlocks()) {

        for (VirtualConnection vc3 : rLoBlock2.getRLoConnectedBlocks()) {

          if (vc1.getConnectedBlock() == vc3.getConnectedBlock()
              && vc1.getVirtualBlock() == vc3.getVirtualBlock()
              && vc1.getConnectorNumber() == vc3.getConnectorNumber()) {

            byte flagLowByte = getByteInput(vc3.getConnectorNumber())[1];

            if (rLoBlock2.getRLOType() == RloType.RLO_0 && flagLowByte != RloType.RLO_0.getFlagValue()) {
              System.out.println("An Rlo 0 is connected, but the flag is not set properly in the block");
              return false;
            }

            if (rLoBlock2.getRLOType() == RloType.RLO_1 && flagLowByte != RloType.RLO_1.getFlagValue()) {
              System.out.println("An Rlo is connected, but the flag is not set properly in the block");
              return false;
            }
            return true;

          }

        }

      }

    }

    if (!consistent) {
      System.out.println(this + ": returned a RLo consistency of false#5");
      return false;
    }

    return true;
  }

  /**
   * Returns the table byte stream without 3rd level parameters; the default is the full table stream.
   */
  public byte[] getTableByteStreamWithoutLevel3Parameters() {
    return this.getTableByteStream();
  }

  public ConnectionInfo2 getNextConnectorToUseForThisBlock(
      int referenceConnector, boolean isFlagForReset) {

    // Only reads the next free fail-safe id. The caller locks it once the connection is accepted.
    int connectorID = this.blockManager.getFailSafeConnectorIdPool().getNextFreeId();
    ConnectionType2 connectorType = ConnectionType2.SAFE_ONLY;

    return new ConnectionInfo2(connectorType, connectorID);
  }

  private void removeConnectionFlag(byte a1, byte a2) {

    blockManager.getRidOfOtherConnection(this, a1, a2);

  }

  /**
   * Removes the hidden negation block connected to the given output and reconnects its destinations to this block.
   */
  protected void processRemovalOfNegatedOutputs(byte outputIndex) {

    // Undoes a hidden output negation in four passes. First, fieldbus configuration outputs using
    // the negated flag are rewired. Second, input labels on the negation block are moved. Third,
    // its remaining destinations are moved to this output. Last, the negation block's own input is
    // disconnected. The output needs at least one destination, since get(0) is called on it.
    TableBlock2 negated = this.getNextBlockConnected(outputIndex).get(0).getTargetBlock();

    List<VirtualConnection> outs2 = negated.getVirtualConnectedBlocks();

    List<BlockConnection> outs = negated.getNextBlockConnected((byte) 0);

    // low byte of the flag at the negation block's output
    byte negatedOutput = negated.getByteOutput((byte) 0)[1];

    HardwareConfigManager hwConfigManager = this.getBlockManager().getTableManager().getHardwareModuleManager();

    if (hwConfigManager.containsVirtualIOsFeature()) {

      for (HardwareModule2 fieldbusCommsModule : hwConfigManager.getFieldbusCommsModules()) {

        FieldbusConfiguration configurationManager = ((ConfigurationManagerHolder) fieldbusCommsModule)
            .getConfigurationManager();

        byte[] configByteStream = configurationManager.getConfigurationByteStream(true);

        int i = 0;
        boolean isAlreadyAttachedToFBLabelInput = false;

        int lengthOfInputByteVector = configurationManager.getStartOfInputIndex();

        // When getStartOfInputIndex is 24, the scan starts at index 1 and covers one more byte.
        // The line indices it reports are then one lower than the byte index.
        if (lengthOfInputByteVector == 24) {
          lengthOfInputByteVector++;
          i = 1;
          isAlreadyAttachedToFBLabelInput = true;
        }

        int startingLineByIndex = -1;

        boolean match = false;

        // Repeats until a pass finds no further positive configuration byte equal to the negated
        // low byte; i moves past each match.
        while (!match) {

          match = true;
          int outputLineIndex = -1;

          // find the next configuration byte holding the negated flag
          for (int j = i; j < lengthOfInputByteVector; j++) {

            if (configByteStream[j] == negatedOutput && configByteStream[j] > 0) {
              outputLineIndex = isAlreadyAttachedToFBLabelInput ? j - 1 : j;
              match = false;
              i = j + 1;
              j = lengthOfInputByteVector;
            }

          }

          // Skipped while GUI negation is being refreshed.
          if (outputLineIndex != -1 && !BlockManager.guiNegationRefreshing) {

            FieldbusCopyBlock2 matchingCopyModuleOutput = configurationManager.getFieldOutputBlockByOutputValue(
                outputLineIndex,
                false);

            if (matchingCopyModuleOutput != null) {

              boolean alreadyConnectedToNegationBlock = false;

              List<VirtualConnection> inputsVirtualLabels4 =
                  negated.getVirtualConnectedBlocks();

              if (inputsVirtualLabels4 != null) {

                int inputVirtualLabelsSize = inputsVirtualLabels4.size();

                for (int j = 0; j < inputVirtualLabelsSize; j++) {

                  VirtualConnection inputLCB = inputsVirtualLabels4.get(j);

                  if (inputLCB.getVirtualBlock() instanceof InputLabelBlock) {

                    InputLabelBlock inputLblBlock = (InputLabelBlock) inputLCB.getVirtualBlock();

                    List<DestinationConnectionBlock> destinationsOfOtherLabel =
                        inputLblBlock.getConnectionPointOutputElements();
                    if (destinationsOfOtherLabel != null) {

                      boolean inputAlreadyConnectedToLabel = false;
                      int destinationsSize = destinationsOfOtherLabel.size();
                      for (int k = 0; k < destinationsSize; k++) {

                        List<VirtualConnection> connectedOutputBlockOutputs =
                            destinationsOfOtherLabel.get(k).getVirtualConnectedBlocks();
                        if (connectedOutputBlockOutputs != null) {
                          int outputsSize = connectedOutputBlockOutputs.size();

                          // only fieldbus copy blocks may be attached to the label
                          for (int m = 0; m < outputsSize; m++) {
                            if (!(connectedOutputBlockOutputs.get(m).getConnectedBlock() instanceof FieldbusCopyBlock2)) {
                              inputAlreadyConnectedToLabel = true;
                              break;
                            }
                          }
                          for (int m = 0; m < outputsSize; m++) {
                            TableBlock2 connectedOutputPhysicalBlock =
                                connectedOutputBlockOutputs.get(m).getConnectedBlock();
                            if (connectedOutputPhysicalBlock.getX() == matchingCopyModuleOutput.getX() &&
                                connectedOutputPhysicalBlock.getY() == matchingCopyModuleOutput.getY()) {
                              alreadyConnectedToNegationBlock = true;
                              if (inputAlreadyConnectedToLabel == false) {

                                inputLblBlock.removeConnection(false, (byte) 0);
                                addConnection(inputLblBlock, (byte) 0, (byte) 0);
                              }
                              // leave all three loops
                              m = outputsSize;
                              k = destinationsSize;
                              j = inputVirtualLabelsSize;
                            }
                          }
                        }
                      }

                    }

                  }

                }

              }

              // Rewired directly only if no label of the negation block already leads to this
              // fieldbus output.
              if (!alreadyConnectedToNegationBlock) {

                getBlockManager().removeConnection(matchingCopyModuleOutput, false, (byte) 0);
                this.addConnection(matchingCopyModuleOutput, outputIndex, (byte) 0);

              }

            }
          }
        } // while
      } // for fieldbuscommsmodules
    } // if

    // move input labels attached to the negation block's output to this output
    boolean changedX = true;

    // Repeats while an input label on the negation block has no downstream connections. Each such
    // label is moved to this output, and the label list is read again.
    while (changedX) {

      changedX = false;

      outs2 = negated.getVirtualConnectedBlocks();

      int size;
      if (outs2 != null && (size = outs2.size()) != 0) {

        for (int i = 0; i < size; i++) {

          VirtualConnection virtConnOut = outs2.get(i);

          if (virtConnOut != null) {

            VirtualBlockPosition conn = virtConnOut.getVirtualBlock();

            if (conn instanceof InputLabelBlock) {

              InputLabelBlock conn2 = (InputLabelBlock) conn;

              List<DestinationConnectionBlock> destinations = conn2.getConnectionPointOutputElements();
              if (destinations != null) {
                changedX = true;
                int destinationsSize = destinations.size();
                for (int j = 0; j < destinationsSize; j++) {
                  List<VirtualConnection> destinationConnections = destinations.get(j).getVirtualConnectedBlocks();
                  if (destinationConnections != null && destinationConnections.size() > 0) {
                    changedX = false;
                    j = destinationsSize;
                  }
                }
                if (changedX) {
                  conn2.removeConnection(false, (byte) 0);
                  addConnection(conn2, outputIndex, (byte) 0);
                  i = size;
                }
              }
            }
          }
        }
      }
    }

    // reconnect all destinations of the negation block to this output
    for (; outs.size() > 0; outs = negated.getNextBlockConnected((byte) 0)) {

      // The list is re-read after each move, because every reconnection takes one destination off
      // the negation block; the loop ends when none is left. A destination already reached through
      // one of the negation block's labels is moved together with the label instead.
      BlockConnection bc1 = outs.get(0);
      if (bc1 != null) {

        TableBlock2 gb1 = bc1.getTargetBlock();
        if (gb1 != null) {

          boolean alreadyConnectedToNearbyLabel1 = false;

          List<VirtualConnection> inputsVirtualLabels4 =
              gb1.getVirtualConnectedBlocks();

          if (inputsVirtualLabels4 != null) {

            int size = inputsVirtualLabels4.size();
            for (int i = 0; i < size; i++) {

              VirtualConnection inputLCB = inputsVirtualLabels4.get(i);

              if (inputLCB != null) {

                VirtualBlockPosition outputLCB = inputLCB.getVirtualBlock();

                if (outputLCB instanceof DestinationConnectionBlock) {

                  InputLabelBlock inputLblBlock1 = ((DestinationConnectionBlock) outputLCB).getConnectionPointInputElement();

                  for (int j = 0; j < outs2.size(); j++) {
                    VirtualConnection negatedLabelConnection = outs2.get(j);
                    if (negatedLabelConnection != null) {
                      VirtualBlockPosition negatedLabel = negatedLabelConnection.getVirtualBlock();
                      if (inputLblBlock1 == negatedLabel) {
                        alreadyConnectedToNearbyLabel1 = true;
                        ((TableBlock2) negatedLabel).removeConnection(false, (byte) 0);
                        addConnection((TableBlock2) negatedLabel, outputIndex, (byte) 0);
                        i = inputsVirtualLabels4.size();
                        j = outs2.size();
                      }
                    }
                  }
                }
              }
            }
          }

          if (!alreadyConnectedToNearbyLabel1) {
            gb1.removeConnection(false, bc1.getTargetBlockConnectorPos());
            this.addConnection(gb1, outputIndex, bc1.getTargetBlockConnectorPos());
          }

        }

      }

    }

    // the last connection to remove is for the negation block itself
    negated.removeConnection(false, (byte) 0);

  }

  public boolean isDoubleBlock() {
    return false;
  }

  public byte[] getLevel3ByteStream() {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  public int getGUIMissingConnectorAmount() {
    return 0;
  }

  public String getDetails() {
    String pname = "";
    ProjectDataAccess pd = getBlockManager().getTableManager().getProgramDataManager();
    if (pd != null) {
      pname = pd.getShortProgramName();
    }
    String s = this.getClass().getName();

    String psname = "PROGRAM Name: " + pname + ": ";
    int pagenumber = this.getPageNumber();
    String result =
        psname + "Page: " + pagenumber + ": " + s.substring(s.lastIndexOf('.') + 1, s.length()) + "(" + this.getX()
            + ", " + this.getY() + ")";
    result = result + "(" + this.getInternalBlockName() + ")";
    result = result + "(" + this.getPhysicalBlockName() + ")";
    result = result + "(";

    result = result + ")";
    return result;
  }

  /**
   * @return true if the block is a status module with a temporary diagnostic module id
   */
  public boolean isTempBlock() {
    if (isModuleWithStatus()) {
      if (getDiagnosticModuleID() == TEMP_DIAG) {
        return true;
      }
    }
    return false;
  }

  /**
   * Temporarily assigns IOs to the block.
   *
   * @param equipmentIDs
   * @param createGhostBlocks
   * @return true if all equipmentIDs are assigned, false otherwise
   */
  public boolean assignTempIOs(List<String> equipmentIDs, boolean createGhostBlocks) {
    return true;
  }

  /**
   * Temporarily store the blocks which are (to be) connected
   *
   * @param blocks
   */
  public void storeTemporarilyBlocksConnected(List<BlockConnection> blocks) {
    _theBlocksConnected = blocks;
  }

  public List<BlockConnection> getStoredBlocksConnected() {
    return _theBlocksConnected;
  }

  public BlockConnection getStoredBlocksConnected(byte inpNo) {
    // Indexed by input number; the list must have been stored first.
    return _theBlocksConnected.get(inpNo);
  }

  public void clearTemporarilyStoredBlocksConnected() {
    _theBlocksConnected.clear();
  }

  public void setRelativeCoordinatesForPaste(GridPosition position) {
    this._copyX = position.getXPos();
    this._copyY = position.getYPos();
  }

  public int getCopyX() {
    return _copyX;
  }

  public int getCopyY() {
    return _copyY;
  }

  public void storeCopyData(List<Object> copyData) {
    this._copyData = copyData;
  }

  public List<Object> getStoredCopyData() {
    return this._copyData;
  }

  /**
   * @return the number of enabled inputs
   */
  public int getNumEnabledInputs() {
    return 0;
  }

  /**
   * @return The block's current set of base types
   */
  public BaseType3[] getBaseTypes() {
    return getPhysicalBaseTypes();
  }

  public String getPhysicalBlockName() {
    String result = "";
    final SafetyBlockType bType = getBlockType();
    if (bType != null) {
      result = bType.getPhysicalBlockName();
    }
    return result;
  }

  public BaseType3[] getPhysicalBaseTypes() {
    // Without a block type, the single default base type is returned.
    if (getBlockType() != null) {
      List<BaseType3> baseTypes = getBlockType()
          .getDiagnosticTypeKey()
          .getDiagnosticTypes()
          .stream()
          .map(typeName -> DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(typeName))
          .collect(Collectors.toList());
      return baseTypes.toArray(new BaseType3[baseTypes.size()]);
    }
    return new BaseType3[] { DiagnosticRegistryAccess.getRegistry()
        .getBaseTypeFromString(DEFAULT_BASE_TYPE) };
  }

  /**
   * @return An array of diagnostic instances associated with the block, indexed like the base types
   */
  public DiagnosticInstance2[] getDiagnostics() {
    // Instance id i is looked up on base type i, so getBaseTypes must have at least as many
    // entries as there are instance ids. An unknown instance id falls back to instance 0.
    DiagnosticInstance2[] result = new DiagnosticInstance2[getDiagnosticInstanceIds().length];
    for (byte i = 0; i < getDiagnosticInstanceIds().length; i++) {
      result[i] = getBaseTypes()[i].getBaseDiagnosticTypeInstanceFromList(getDiagnosticInstanceIds()[i]);
      // if the instance ID doesn't exist on the base type, use the default instance
      if (result[i] == null) {
        result[i] = getBaseTypes()[i].getBaseDiagnosticTypeInstanceFromList((byte) 0);
      }
    }
    return result;
  }

  /**
   * Return a diagnostic for a block where all
   * diag ids are registered contiguously.
   * @param diagnosticId
   * @return the diagnostic instance for the id
   */
  public DiagnosticInstance2 getDiagnosticWithModuleId(int diagnosticId) {
    // Ids run contiguously from the module id: module id 20 with 3 ids covers 20 to 22, and id 21
    // gives index 1. The assert only runs with assertions enabled; outside the range, the array
    // access throws.
    assert this.diagnosticModuleID <= diagnosticId &&
        diagnosticModuleID + getNumberOfDiagnosticIdsForThisBlock() - 1 >= diagnosticId;
    return getDiagnostics()[diagnosticId - diagnosticModuleID];
  }

  /**
   * Checks whether a bit address is one of the valid bit indices of the block.
   */
  protected boolean isBitAddressValid(byte bitAddress) {
    boolean valid = false;

    short startingValue = NO_BIT_MASK;

    startingValue &= getBitAddressMask(this);

    byte[] validBaseTypes = getSetBitIndices(startingValue);

    for (byte i = 0; i < validBaseTypes.length; i++) {

      if (validBaseTypes[i] == bitAddress) {
        return true;
      }
    } // for

    return valid;
  }

  /**
   * @return the mask of valid bit addresses depending on the number of inputs of the block
   */
  private static short getBitAddressMask(TableBlock2 block) {

    // Masks by input count: 2 inputs give 16383 (0x3fff, bits 0 to 13), 3 give 32767 (0x7fff, bits
    // 0 to 14), and 4 give -1 (all 16 bits). For FunctionBlockModel only 3 inputs give a mask;
    // every other count gives 0.
    int numInputs = block.getNumInputs();
    int bitAddressMaskValue = 0;

    if (block instanceof FunctionBlockModel) {
      switch (numInputs) {
        case 3:
          bitAddressMaskValue = 32767;
          break;
        default:
          break;
      }

    }

    else {
      switch (numInputs) {

        case 2:
          bitAddressMaskValue = 16383;
          break;
        case 3:
          bitAddressMaskValue = 32767;
          break;
        case 4:
          bitAddressMaskValue = -1;
          break;
        default:
          break;
      }
    }

    return (short) bitAddressMaskValue;
  }

  /**
   * @return the indices of the set bits of the value, or {0} if no bit is set
   */
  private static byte[] getSetBitIndices(short inputBitAddress) {

    // 0 maps to {0} rather than to an empty array.
    if (inputBitAddress == 0) {

      return new byte[] { 0 };
    }

    byte setBitsFound = 0;
    short bitAddress;

    // Two passes: one to size the array, one to fill it in ascending order; 0x0005 gives {0, 2}.
    for (byte i = 0; i < SHORT_BIT_WIDTH; i++) {

      // 2^15 = 32768 becomes -32768 as a short, which is still bit 15.
      bitAddress = (short) (int) Math.pow(2., i);

      if ((inputBitAddress & bitAddress) != 0) {

        setBitsFound += 1;
      }
    }

    byte[] bitAddresses = new byte[setBitsFound];

    byte setBitCounter = 0;

    for (byte i = 0; i < SHORT_BIT_WIDTH; i++) {

      bitAddress = (short) (int) Math.pow(2., i);

      if ((inputBitAddress & bitAddress) != 0) {

        bitAddresses[setBitCounter++] = i;
      }
    }

    return bitAddresses;
  }

  public boolean supportsDelayTimeChanges() {
    return false;
  }

  public boolean supportsHardwareFilterTimeChanges() {
    return false;
  }

  public boolean delayTimeSelected() {
    // Any bounce duration other than 40 counts as a selected delay time.
    return (supportsDelayTimeChanges() && this.getBounceDuration() != 40);
  }

  public short getBounceDuration() {
    return 0;
  }

  public void setDiagnosticInstanceIds(byte[] diagnosticInstanceIds) {
    BlockManager2.logBytes(diagnosticInstanceIds);
    _diagnosticInstanceIds = diagnosticInstanceIds;
  }

  public byte[] getDiagnosticInstanceIds() {
    return _diagnosticInstanceIds;
  }

  public void activatePVIS(boolean setPVISAction) {
    _activatePVIS = setPVISAction;
  }

  public boolean isPVISActivated() {
    return _activatePVIS;
  }

  public boolean isModuleWithStatusForBackwardCompatability() {
    return false;
  }

  public void setEquipmentIdTranslationKey(String key) {
    _userText.setTranslationKey(ModuleProperty.equipId, key);
  }

  /**
   * For getting the key for equipment id
   */
  public String getEquipmentIdTranslationKey() {
    return _userText.getTranslationKey(ModuleProperty.equipId);
  }

  public void setLocationDescTranslationKey(String key) {
    _userText.setTranslationKey(ModuleProperty.locDesc, key);
  }

  public String getLocationDescTranslationKey() {
    return _userText.getTranslationKey(ModuleProperty.locDesc);
  }

  /**
   * Compares the texts of the block with the texts stored for its translation keys
   *
   * @return true if all strings in the block are consistent
   */
  public boolean checkTranslationKeyConsistency(LanguageDataManager languageDataManager, String languageTag) {
    String programName = getBlockManager().getTableManager().getProgramDataManager().getShortProgramName();

    String textForKeyInTable = languageDataManager.getTextStringForUniqueIdAndLanguage(
        getEquipmentIdTranslationKey(),
        languageTag);

    String textForKeyInTable2 = getEquipmentId();

    // Compared after stripping whitespace and trimming, ignoring case.
    textForKeyInTable = ByteStreamUtils.stripWhitespace(textForKeyInTable).trim();
    textForKeyInTable2 = ByteStreamUtils.stripWhitespace(textForKeyInTable2).trim();

    if (!textForKeyInTable.equalsIgnoreCase(
        textForKeyInTable2)) {
      String description = "Returning false#3x from blockManager.checkLabelAndTranslationKeyConsistency(), the " +
          "equipment Id string (" + textForKeyInTable + ") and (" + textForKeyInTable2 +
          ") are not equal in PROGRAM " + programName + " in the block " + this.getInternalBlockName()
          + ".." + this.toString();
      System.out.println(description);
      LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), description);
      // The assert only fires with assertions enabled; otherwise the mismatch returns false after
      // logging.
      assert (false);
      return false;
    }

    String locDotTextForKeyInTable = languageDataManager.getTextStringForUniqueIdAndLanguage(
        getLocationDescTranslationKey(),
        languageTag);

    String locDotTextForKeyInTable2 = getLocationDescription();

    locDotTextForKeyInTable = ByteStreamUtils.stripWhitespace(locDotTextForKeyInTable).trim();

    locDotTextForKeyInTable2 = ByteStreamUtils.stripWhitespace(locDotTextForKeyInTable2).trim();

    if (!locDotTextForKeyInTable.equalsIgnoreCase(locDotTextForKeyInTable2)) {
      String description = "Returning false#3x from blockManager.checkLabelAndTranslationKeyConsistency(), the "
          +
          "Location desc string (" + locDotTextForKeyInTable + ") and (" + locDotTextForKeyInTable2 +
          ") are not equal in PROGRAM " + programName + " in the block " + this.getInternalBlockName()
          + ".." + this.toString();
      System.out.println(description);
      LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), description);
      assert (false);
      return false;
    }

    return true;
  }

  /**
   * Collects the data of the block for a project export.
   *
   * @return blockdetails
   */
  public Map<BlockProperty, Object> getBlockDataForProjectExport() {

    Map<BlockProperty, Object> blockDetails = new HashMap<>();

    String description = this.getPhysicalBlockName();

    // 0-based to 1-based row
    final int virtualPosition = MiddlewareHolder.getMiddleware()
        .getProject()
        .getCurrentProgram()
        .getTableManager()
        .getBlockManager()
        .getVirtualYPosition(this.getX(), this.getY()) + 1;

    // The row comes from the current program's block manager, not from this block's.
    blockDetails.put(BlockProperty.BLOCK_NAME, description);
    blockDetails.put(BlockProperty.INPUT_BLOCK_INPUT_LIST, this.getIOsForCrossReferencing());
    blockDetails.put(BlockProperty.BLOCK_XPOS, (byte) this.getX());
    blockDetails.put(BlockProperty.BLOCK_YPOS, virtualPosition);
    blockDetails.put(BlockProperty.BLOCK_PAGE, this.getPageNumber());
    blockDetails.put(BlockProperty.EQUIPMENT_ID, getEquipmentId());
    blockDetails.put(BlockProperty.LOCATION_DESCRIPTION, getLocationDescription());
    blockDetails.put(BlockProperty.DIAGNOSTIC_NUMBER, this.getDiagnosticModuleID());

    return blockDetails;
  }

  /**
   * For getting the diagnostic id count for this block
   * @return the number of diagnostic ids
   */
  public int getNumberOfDiagnosticIdsForThisBlock() {
    return diagnosticIdCount;
  }

  protected void initialiseDiagnosticInstanceIds() {
    byte[] diagnosticInstIds = { 0 };
    BlockManager2.logBytes(diagnosticInstIds);
    this._diagnosticInstanceIds = diagnosticInstIds;
  }

  /**
   * Checks whether a connection from an output of this block to an input of the target block is allowed.
   *
   * @param targetBlock  - the block to which this one connects
   * @param targetOutput - the output of this block
   * @param targetInput  - the input of the target block
   * @return true if the connection is allowed
   */
  public boolean validateConnection(TableBlock2 targetBlock, byte targetOutput, byte targetInput) {

    // Messages are cleared first, so a rejection leaves only its own message.
    getBlockManager().getTableManager().clearMessages();

    if (targetBlock.getBlockType() == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK) {
      getBlockManager().getTableManager().setMessage(
          MPNOZResourceManager.instance().getResourceString("REM_CONN_FOR_INTERFACE_POWER_SUPPLY_MSG"));
      return false;
    } else if (targetBlock instanceof AbstractLabelBlock) {

      // A label target validates the reversed direction, and only its first message is copied
      // back.
      boolean result = targetBlock.validateConnection(this, targetInput, targetOutput);
      String message = targetBlock.getBlockManager().getTableManager().getMessages()[0];
      getBlockManager().getTableManager().setMessage(message);

      return result;
    }

    else if (targetBlock instanceof DiagnosticPointBlockImpl) {
      // only one Diagnostic Point block per output

      List<BlockConnection> outs = this.getNextBlockConnected();

      for (BlockConnection out : outs) {
        if (out.getTargetBlock() instanceof DiagnosticPointBlockImpl
            && out.getSourceBlockConnectorPos() == targetOutput) {
          getBlockManager().getTableManager().setMessage(
              MPNOZResourceManager.instance().getResourceString("MSG_CON_MULTIPLE_DIAGNOSTIC_POINT_BLOCKS"));

          return false;
        }
      }

    }

    // Validate number of connections on the Macro Output connectors.
    if (this.isOutputUsed(targetOutput) && targetBlock instanceof MacroOutputConnector) {
      final List<BlockConnection> nextBlockConnected = this.getNextBlockConnected(targetOutput);

      for (BlockConnection bc : nextBlockConnected) {
        if (bc.getTargetBlock() instanceof MacroOutputConnector) {

          getBlockManager().getTableManager().setMessage(
              MPNOZResourceManager.instance().getResourceString("CANNOT_CONNECT_MORE_THAN_ONE_OUTPUT_CONNECTOR_MSG"));

          return false;
        }
      }
    }

    ConnectionType2 connectionTypeOnOutput = this.getConnectionTypeOnOutput(targetOutput);
    ConnectionType2 connectionTypeOnInput = targetBlock.getConnectionTypeOnInput(targetInput);

    // SAFE_OR_STANDARD fits both sides; only SAFE_ONLY against STANDARD_ONLY is rejected here.
    // Numeric connectors only fit numeric ones.
    if ((connectionTypeOnOutput == ConnectionType2.SAFE_ONLY
            && connectionTypeOnInput == ConnectionType2.STANDARD_ONLY)
        || (connectionTypeOnOutput == ConnectionType2.STANDARD_ONLY
            && connectionTypeOnInput == ConnectionType2.SAFE_ONLY)) {

      if (targetBlock.getBlockType() == SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK
          && targetBlock.getCouplingType() == ConnectionKind.INTERFACE) {
        getBlockManager().getTableManager().setMessage(
            MPNOZResourceManager.instance().getResourceString("MIX_STD_AND_DECENTRALISED_STD_OUTPUTS_MSG"));

        return false;
      }

      getBlockManager().getTableManager().setMessage(
          MPNOZResourceManager.instance().getResourceString("MIX_SAFE_STD_MSG"));

      return false;

    } else if ((connectionTypeOnOutput == ConnectionType2.NUMERIC
        && connectionTypeOnInput != ConnectionType2.NUMERIC)
        || (connectionTypeOnOutput != ConnectionType2.NUMERIC
            && connectionTypeOnInput == ConnectionType2.NUMERIC)) {

      // numeric and non-numeric connectors cannot be mixed
      getBlockManager().getTableManager().setMessage(
          MPNOZResourceManager.instance().getResourceString("GRP_IO-TYPE_TOOL_TIP_MIX_INTEGER_AND_NON_INTEGER_MSG"));

      return false;
    }

    return true;
  }

  /**
   * Returns the connection type on the output.
   *
   * @param targetOutput
   * @return the connection type on the output.
   */
  public ConnectionType2 getConnectionTypeOnOutput(byte targetOutput) {
    return ConnectionType2.SAFE_ONLY;
  }

  /**
   * Returns the connection type on the input.
   *
   * @param targetInput
   * @return the connection type on the input.
   */
  public ConnectionType2 getConnectionTypeOnInput(byte targetInput) {
    return ConnectionType2.SAFE_ONLY;
  }

  /**
   * Gets FunctionBlock data of the table block
   *
   * @param exportMode
   * @return
   *          Table data added to a FunctionBlock
   */
  @Override
  public FunctionBlock createMPNOZBlock(boolean exportMode) {
    return null; // implemented in appropriate block classes
  }

  /**
   * Sets FunctionBlock data of the table block
   *
   * @param functionBlock
   * @param exportMode true if the block is exported; standard inputs are then stored as safe and the row relative to
   * the page
   * @return the filled function block
   */
  public FunctionBlock setEMFBlockWithMultiBlockData(FunctionBlock functionBlock, boolean exportMode) {
    // Only input blocks store their icon value as block type; all other blocks store 0.
    byte standardInputState = 0;

    if (isInputBlockElement()) {
      standardInputState = this.getBlockType().getIconValue();
    }

    TableBlock2 updatedGUIBlock = this;

    // The first input that accepts standard connections triggers a single clone; blocks without
    // such inputs are exported as they are.
    if (exportMode) {

      int numInputs = getNumInputs();

      for (byte i = 0; i < numInputs; i++) {

        if (supportsStandardInputAtInput(i)) {
          // convert a clone so that this block stays untouched
          updatedGUIBlock = (getCloneOfBlock(getBlockManager()));
          updatedGUIBlock.setStandardBlock(false);
          break;
        }
      }
    }

    BlockStream tableBlockStream = null;

    // MB1+ streams are generated from a clone placed in the table registered for version 61, not
    // in this block's own table.
    if (updatedGUIBlock.isMB1PlusBlock()) {

      ProgramTableManager dummyTableManager = TableRegistry.getTableForVersion(61, false);

      TableBlock2 tableBlock = updatedGUIBlock.getCloneOfBlock(dummyTableManager.getBlockManager());

      tableBlock.setBlockManager(dummyTableManager.getBlockManager());
      tableBlockStream = tableBlock.getBlockForBSGenerator();

    } else {
      tableBlockStream = updatedGUIBlock.getBlockForBSGenerator();
    }

    functionBlock.setBlockType(standardInputState);
    // HW Module id
    functionBlock.setModuleId(tableBlockStream.getPhysicalModuleID());
    // Block name
    functionBlock.setBlockName(tableBlockStream.getInternalBlockName());
    // Diagnostics
    functionBlock.setDiagnosticsEnabled(this.getDiagnosticModuleID() == TEMP_DIAG
        || this.getDiagnosticModuleID() > 0);
    // Diagnostics count as enabled for a temporary id or any id above 0. The raw id, TEMP_DIAG
    // included, is stored as the element id.
    functionBlock.setElementId(this.getDiagnosticModuleID());
    // PVIS Activated
    functionBlock.setPVISActivated(this.isPVISActivated());
    // Block safe is reversed from standard block
    functionBlock.setBlockSafe(!updatedGUIBlock.isStandardBlock());
    // Grid position
    BlockGridPosition gridPosition = PnozFactory.INSTANCE.createBlockGridPosition();

    gridPosition.setXPosition((byte) this.getX());

    int blockYPos = this.getY();

    // Export stores the row relative to its page; otherwise the absolute row is stored.
    if (exportMode) {
      blockYPos = getRelativeY();
    }

    gridPosition.setYPosition(blockYPos);

    functionBlock.setGridPosition(gridPosition);
    // Equipment ID
    LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
    Map<String, String> equipmentIDStrMap =
        languageDataManager.getTextMapForTranslationKey(this.getEquipmentIdTranslationKey());
    for (String localeID : equipmentIDStrMap.keySet()) {
      LocalisedText localisedText = PnozFactory.INSTANCE.createLocalisedText();
      localisedText.setLocale(localeID);
      localisedText.setValue(equipmentIDStrMap.get(localeID));
      functionBlock.getEquipmentId().add(localisedText);
    }
    // Location Description
    Map<String, String> locationDescStrMap =
        languageDataManager.getTextMapForTranslationKey(this.getLocationDescTranslationKey());
    for (String localeID : locationDescStrMap.keySet()) {
      LocalisedText localisedText = PnozFactory.INSTANCE.createLocalisedText();
      localisedText.setLocale(localeID);
      localisedText.setValue(locationDescStrMap.get(localeID));
      functionBlock.getLocationDescription().add(localisedText);
    }

    // Only blocks with inputs export input connectors, and only blocks with outputs export output
    // connectors.
    if (this.isLogicBlockElement() || this.isOutputBlockElement() || this.isOutputTagElement()) {

      int numInputs = getNumInputs();

      for (byte i = 0; i < numInputs; i++) {
        InputConnector2 inputConnector = getInputConnector(i);
        functionBlock.getInputConnectorList().add(i, inputConnector);
      }
    }

    if (this.isInputTagElement() || this.isInputBlockElement() || this.isLogicBlockElement()) {

      int numOutputs = getNumOutputs();

      for (byte i = 0; i < numOutputs; i++) {
        OutputConnector2 outputConnector = getOutputConnector(i);
        functionBlock.getOutputConnectorList().add(i, outputConnector);
      }
    }

    return functionBlock;
  }

  protected OutputConnector2 getOutputConnector(byte i) {
    OutputConnector2 outputConnector = PnozFactory.INSTANCE.createOutputConnector();
    // Position
    outputConnector.setPositionOnBlock(i);
    // Negation
    outputConnector.setNegation(this.isOutputNegated(i));
    // Connection Type
    outputConnector.setConnectionType(this.getConnectionTypeOnOutput(i));

    return outputConnector;
  }

  protected InputConnector2 getInputConnector(byte i) {
    InputConnector2 inputConnector = PnozFactory.INSTANCE.createInputConnector();
    // Position
    inputConnector.setPositionOnBlock(i);
    // Negation
    inputConnector.setNegation(this.isInputNegated(i));
    // Connection Type
    inputConnector.setConnectionType(this.getConnectionTypeOnInput(i));
    if (this.isConnectedToAStandardInput(i)) {
      inputConnector.setConnectionType(ConnectionType2.STANDARD_ONLY);
    }

    return inputConnector;
  }

  /**
   * Sets a table block with data of a FunctionBlock.
   *
   * @param functionBlock
   * @param importMode
   * @return this block
   */
  public TableBlock2 setAMPNOZTableBlockWithEMFBlockData(FunctionBlock functionBlock, boolean importMode) {
    // Clear
    this.clearNegationIndices();
    // Negations and flags are cleared first. Import then sets only the negations marked in the
    // function block and brings no flags.
    this.clearFlagIOs();
    String activeLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
    LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
    // Grid position
    byte x = functionBlock.getGridPosition().getXPosition();
    int y = functionBlock.getGridPosition().getYPosition();

    this.setX(x);
    this.setY(y);
    // The paste coordinates are set to the same absolute position.
    this.setRelativeCoordinatesForPaste(new GridPosition(x, y));
    // Diagnostics
    this.setDiagnosticModuleID(functionBlock.getElementId());
    // PVIS
    this.activatePVIS(functionBlock.isPVISActivated());
    // Equipment ID
    EList<LocalisedText> equipIDLocalisedTextList = functionBlock.getEquipmentId();
    Map<String, String> equipIDStringMap = new HashMap<>();
    for (LocalisedText localisedText : equipIDLocalisedTextList) {
      equipIDStringMap.put(localisedText.getLocale(), localisedText.getValue());
    }
    // Equipment ids use category "C" and location descriptions "D", the same pair used throughout
    // this class.
    String translationKey = languageDataManager.addMapToTranslationTableOnImport(equipIDStringMap, "C");
    this.setEquipmentIdAndTranslationKey(languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey,
        activeLanguageTag), translationKey);
    // Location Description
    EList<LocalisedText> locationDescLocalisedTextList = functionBlock.getLocationDescription();
    Map<String, String> locationDescStringMap = new HashMap<>();
    for (LocalisedText localisedText : locationDescLocalisedTextList) {
      locationDescStringMap.put(localisedText.getLocale(), localisedText.getValue());
    }
    translationKey = languageDataManager.addMapToTranslationTableOnImport(locationDescStringMap, "D");
    this.setLocationDescription(languageDataManager.getTextStringForUniqueIdAndLanguage(translationKey,
        activeLanguageTag));
    this.setLocationDescTranslationKey(translationKey);

    // negations
    if (this.isLogicBlockElement() || this.isOutputBlockElement() || this.isOutputTagElement()) {
      EList<InputConnector2> inputConnectors = functionBlock.getInputConnectorList();
      for (InputConnector2 inputConnector : inputConnectors) {
        if (inputConnector.isNegation()) {
          // On a pulse edge evaluation block, a negated input clears the rising edge flag instead
          // of setting an input negation.
          if (this.getBlockType() == SafetyBlockType.PULSE_EDGE_EVALUATION) {
            ((NegatableLogicBlock) this).setRisingEdge(false);
          } else {
            this.setInputNegated((byte) inputConnector.getPositionOnBlock());
          }
        }
      }
    }
    if (this.isInputTagElement() || this.isInputBlockElement() || this.isLogicBlockElement()) {
      EList<OutputConnector2> outputConnectors = functionBlock.getOutputConnectorList();
      for (OutputConnector2 outputConnector : outputConnectors) {
        if (outputConnector.isNegation()) {
          this.setOutputNegated((byte) outputConnector.getPositionOnBlock());
        }
      }
    }

    return this;
  }

  /**
   * Registers the user texts of a pasted block with the language data manager.
   *
   * @param savedLanguageTag
   *          The language of the pasted texts
   * @param hwMgr
   *          The table's HW module mgr
   * @param importingNewTitle
   *          true if the existing translation keys of the block are reused
   */
  public void pasteUserTextData(String savedLanguageTag, HardwareConfigManager hwMgr,
      boolean importingNewTitle) {

    LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
    String equipIDString = this.getEquipmentId();
    String locDescString = this.getLocationDescription();
    // With importingNewTitle, an existing key that has text in any language is kept: its usage
    // count is incremented and its text is reloaded in savedLanguageTag. A key without text is
    // replaced. Otherwise new keys are always created. "-1" stays as the key when the text is
    // empty.
    if (importingNewTitle) {

      if (this.isTextMapEmpty(this.getEquipmentIdTranslationKey())) {
        this.setEquipmentIdTranslationKey("-1");

        if (!equipIDString.equals("")) {
          this.setEquipmentIdTranslationKey(languageDataManager
              .updateTranslationTable(savedLanguageTag,
                  equipIDString,
                  "-1",
                  "C"));
        }
      }

      else {

        this.setEquipmentIdAndTranslationKey(
            languageDataManager.getTextStringForUniqueIdAndLanguage(this.getEquipmentIdTranslationKey(),
                savedLanguageTag),
            this.getEquipmentIdTranslationKey());

        languageDataManager.incrementNoOfTimesStringIsUsed(this.getEquipmentIdTranslationKey(), false);

      }

      if (this.isTextMapEmpty(this.getLocationDescTranslationKey())) {
        this.setLocationDescTranslationKey("-1");
        if (!locDescString.equals("")) {
          this.setLocationDescTranslationKey(languageDataManager
              .updateTranslationTable(savedLanguageTag,
                  locDescString,
                  "-1",
                  "D"));
        }

      }

      else {

        this.setLocationDescription(languageDataManager.getTextStringForUniqueIdAndLanguage(
            this.getLocationDescTranslationKey(),
            savedLanguageTag));

        languageDataManager.incrementNoOfTimesStringIsUsed(this.getLocationDescTranslationKey(), false);

      }

    }

    // new translation keys are created for the texts
    else {
      this.setEquipmentIdTranslationKey("-1");

      if (!equipIDString.equals("")) {

        this.setEquipmentIdTranslationKey(languageDataManager
            .updateTranslationTable(savedLanguageTag,
                equipIDString,
                "-1",
                "C"));
      }

      this.setLocationDescTranslationKey("-1");

      if (!locDescString.equals("")) {

        this.setLocationDescTranslationKey(languageDataManager.updateTranslationTable(
            savedLanguageTag,
            locDescString,
            "-1",
            "D"));
      }

    }

    // update the note model - if any

    if (this.getNoteModel() != null && this.getNoteModel().getText() != null
        && !this.getNoteModel().getText().equals("")) {

      // The note text is registered under "C" with a fresh key.
      String noteTranslKey = languageDataManager.updateTranslationTable(
          savedLanguageTag,
          this.getNoteModel().getText(),
          "-1",
          "C");
      this.getNoteModel().setTextTranslationKey(noteTranslKey);

    }
  }

  private boolean isTextMapEmpty(String equipmentKey) {
    // Also true when the key has no entries at all.
    boolean isTextMapEmpty = true;

    Map<String, String> allElemsMap =
        LanguageDataManager.getInstance().getTextMapForTranslationKey(equipmentKey);
    for (String localeID : allElemsMap.keySet()) {
      String value = allElemsMap.get(localeID);
      if (value != null && !value.equals("")) {
        isTextMapEmpty = false;
        break;
      }
    }
    return isTextMapEmpty;
  }

  /**
   * Overridden by block types that can be used in a macro
   *
   * @return the macro version supported by the block
   */
  @Override
  public MacroVersion getMacroVersionSupported() {
    return MacroVersion.NOT_SUPPORTED_IN_MACRO;
  }

  /**
   * @param arg
   */
  public void setOutputNegation(boolean[] arg) {
    this.outputNegation = arg;
  }

  /**
   * @return outputNegation
   */
  public boolean[] getOutputNegation() {
    return outputNegation;
  }

  /**
   * @param arg
   */
  public void setInputNegation(boolean[] arg) {
    this.inputNegation = arg;
  }

  /**
   * @return inputNegation
   */
  public boolean[] getInputNegation() {
    return inputNegation;
  }

  public boolean isConnectedToFlag(byte a1, byte a2) {

    boolean flagConnected = false;

    int numberOfInputs = this.getNumInputs();

    for (byte i = 0; i < numberOfInputs; i++) {

      byte[] tableB = this.getByteInput(i);

      if (tableB[0] == a1 && tableB[1] == a2) {
        flagConnected = true;
        break;
      }
    }

    return flagConnected;
  }

  public byte getHighByteForInputFlagConnection(int referenceConnector, boolean isFlagForReset) {

    // Without isFlagForReset the high byte is 0. Otherwise numeric inputs get NUMERIC_HIGH_BYTE
    // and all other inputs get FAILSAFE_HIGH_BYTE; STANDARD_HIGH_BYTE never comes from here.
    byte conn = 0x00;

    if (!isFlagForReset) {
      return conn;
    }

    // fail-safe high byte by default
    conn = FAILSAFE_HIGH_BYTE;

    if (supportsNumericInputAtInput((byte) referenceConnector)) {

      conn = NUMERIC_HIGH_BYTE;
    }

    return conn;
  }

  public byte getHighByteForOutputFlagConnection(int referenceConnector, boolean isFlagForReset) {
    byte conn = 0x00;
    if (!isFlagForReset) {
      return conn;
    }

    // fail-safe high byte by default
    conn = FAILSAFE_HIGH_BYTE;

    if (supportsNumericOutputAtOutput((byte) referenceConnector)) {

      conn = NUMERIC_HIGH_BYTE;
    }

    return conn;

  }

  public boolean isConnectedToAStandardInput(byte inp) {

    boolean connectedToAStandardIO = false;

    // Any connected input that accepts standard connections and whose high byte is not fail-safe
    // (rollover included) counts as standard, numeric high bytes too.
    if (supportsStandardInputAtInput(inp)) {

      byte[] inputBytes = getByteInput(inp);

      if (this.isInputConnected(inp)) {
        // any connection that isn't a fail-safe flag is a standard connection
        if (!isFailSafeHighByte(inputBytes[0])) {

          connectedToAStandardIO = true;

          LOG.trace(getDetails() + "isConnectedToAStandardInput -> inputBytes = " + "[" + inputBytes[0] + ", "
              + inputBytes[1] + "]");
        }

      }
    }

    return connectedToAStandardIO;
  }

  /**
   * @param inputConnector
   * @return true if the input is connected to a numeric flag
   */
  public boolean isConnectedToANumericInput(byte inputConnector) {

    boolean connectedToANumericIO = false;

    if (supportsNumericInputAtInput(inputConnector)) {

      byte[] inputBytes = getByteInput(inputConnector);

      if (this.isInputConnected(inputConnector)) {

        if (isNumericHighByte(inputBytes[0])) {

          connectedToANumericIO = true;

          LOG.trace(
              this + "isConnectedToAWordInput -> inputBytes = " + "[" + inputBytes[0] + ", " + inputBytes[1] + "]");
        }
      }

    }
    return connectedToANumericIO;
  }

  /**
   * Like isConnectedToANumericInput but for outputs.
   *
   * @param outputConnector
   * @return true if the output is connected to a numeric flag
   */
  public boolean isConnectedToANumericOutput(byte outputConnector) {

    boolean connectedToAWordIO = false;
    if (supportsNumericOutputAtOutput(outputConnector)) {

      byte[] outputBytes = getByteOutput(outputConnector);

      if (this.isOutputConnected(outputConnector)) {
        if (isNumericHighByte(outputBytes[0])) {

          connectedToAWordIO = true;

          LOG.trace(
              this + "isConnectedToAWordOutput -> inputBytes = " + "[" + outputBytes[0] + ", " + outputBytes[1] + "]");

        }
      }
    }
    return connectedToAWordIO;
  }

  public boolean supportsStandardInputAtInput(byte input) {

    ConnectionType2 connectionType = getConnectionTypeOnInput(input);
    if (connectionType == ConnectionType2.SAFE_OR_STANDARD
        || connectionType == ConnectionType2.STANDARD_ONLY) {
      return true;
    }

    return false;
  }

  public boolean supportsNumericInputAtInput(byte input) {

    ConnectionType2 connectionType = getConnectionTypeOnInput(input);

    if (connectionType == ConnectionType2.NUMERIC) {
      return true;
    }

    return false;
  }

  public boolean usesIOAsDeactivationInput(String io) {
    return false;
  }

  public boolean isBlockWithRealNegation() {
    return true;
  }

  /**
   * Replaces an old translation key of the block by a new one if the new text fits.
   */
  public void updateProjectText(String oldKey, String newKey, ProgramTableManager tableManager, String newText,
      LanguageDataManager languageDataManager) {
    // A text longer than the table's equipment id limit keeps the old key; whichever key is kept
    // has its usage count incremented.
    if (getEquipmentIdTranslationKey().equals(oldKey)) {
      if (tableManager.getMaxBlockEquipmentIDSize() >= newText.length()) {
        setEquipmentIdAndTranslationKey(newText, newKey);
        languageDataManager.incrementNoOfTimesStringIsUsed(newKey, false);
      } else {
        languageDataManager.incrementNoOfTimesStringIsUsed(oldKey, false);
      }
    }
    if (getNoteModel() != null && getNoteModel().getTextTranslationKey().equals(oldKey)) {
      System.out.println("Note transl key " + getNoteModel().getTextTranslationKey());
      getNoteModel().setTextTranslationKey(newKey);
      languageDataManager.incrementNoOfTimesStringIsUsed(newKey, false);
      System.out.println("Note transl key " + getNoteModel().getTextTranslationKey());
    }
  }

  public void updateLocationDesc(String oldKey, String newKey, String newText,
      LanguageDataManager languageDataManager) {
    if (getLocationDescTranslationKey().equals(oldKey)) {
      // copy blocks allow longer location descriptions
      int maxLength = 32;
      // The 32 and 256 limits also appear in restoreMultiLanguageEquipIdAndLocDesc and
      // updateMultilanguageEquipIdAndLocDescOnProjectOpen and must stay the same in all three.
      if (this instanceof AbstractCopyBlock) {
        maxLength = 256;
      }
      if (maxLength >= newText.length()) {
        setLocationDescTranslationKey(newKey);
        setLocationDescription(newText);
        languageDataManager.incrementNoOfTimesStringIsUsed(newKey, false);
      } else {
        languageDataManager.incrementNoOfTimesStringIsUsed(oldKey, false);
      }
    }
  }

  public void setupMultilanguageData(String languageTag) {
    if (!getEquipmentId().isEmpty()) {
      setEquipmentIdTranslationKey(LanguageDataManager.getInstance()
          .updateTranslationTable(languageTag, getEquipmentId(), "-1", "C"));
    }
    if (!getLocationDescription().isEmpty()) {
      setLocationDescTranslationKey(LanguageDataManager.getInstance()
          .updateTranslationTable(languageTag, getLocationDescription(), "-1", "D"));
    }
  }

  public void restoreMultilanguageDataAfterParsing(Object entryObject, boolean restoreTexts,
      LanguageDataManager languageDataManager, String languageTag) {
    // entryObject must be a BlockEntry; anything else throws ClassCastException.
    BlockEntry entry = (BlockEntry) entryObject;
    restoreMultiLanguageEquipIdAndLocDesc(entry.getEquipmentIdKey(), entry.getLocationDescKey(), restoreTexts,
        languageDataManager, languageTag);
  }

  protected void restoreMultiLanguageEquipIdAndLocDesc(String equipmentIdKey, String locationDescKey,
      boolean restoreTexts, LanguageDataManager languageDataManager, String languageTag) {
    // The key and its length limit are registered even when restoreTexts is false; the texts
    // themselves are only reloaded when it is true.
    setEquipmentIdTranslationKey(equipmentIdKey);
    languageDataManager.setTranslationKeyMaxLimit(equipmentIdKey,
        getBlockManager().getTableManager().getMaxBlockEquipmentIDSize());
    if (restoreTexts) {
      setEquipmentIdAndTranslationKey(
          languageDataManager.getTextStringForUniqueIdAndLanguage(equipmentIdKey, languageTag), equipmentIdKey);
    }
    setLocationDescTranslationKey(locationDescKey);
    int maxLength = 32;
    if (this instanceof AbstractCopyBlock) {
      maxLength = 256;
    }
    languageDataManager.setTranslationKeyMaxLimit(locationDescKey, maxLength);
    if (restoreTexts) {
      setLocationDescription(languageDataManager.getTextStringForUniqueIdAndLanguage(locationDescKey, languageTag));
    }
  }

  public void updateTextDataWithNewActiveLanguage(LanguageDataManager languageDataManager, String languageTag,
      ProjectLanguages textManipulator) {
    // Both texts are reloaded in the new language and passed through manipulateStringIfNeeded with
    // the key's stored length limit.
    String equipmentIdTranslationKey = getEquipmentIdTranslationKey();
    setEquipmentIdAndTranslationKey(textManipulator.manipulateStringIfNeeded(
        languageDataManager.getTextStringForUniqueIdAndLanguage(equipmentIdTranslationKey, languageTag),
        languageDataManager.getTranslationKeyMaxLimit(equipmentIdTranslationKey), languageTag,
        equipmentIdTranslationKey, languageDataManager, "C"),
        equipmentIdTranslationKey);
    String locationDescTranslationKey = getLocationDescTranslationKey();
    setLocationDescription(textManipulator.manipulateStringIfNeeded(
        languageDataManager.getTextStringForUniqueIdAndLanguage(locationDescTranslationKey, languageTag),
        languageDataManager.getTranslationKeyMaxLimit(locationDescTranslationKey), languageTag,
        locationDescTranslationKey, languageDataManager, "D"));
  }

  public void updateMultilanguageDataOnProjectOpen(Object entryObject, LanguageDataManager languageDataManager,
      String languageTag) {
    BlockEntry entry = (BlockEntry) entryObject;
    updateMultilanguageEquipIdAndLocDescOnProjectOpen(entry.getEquipmentIdKey(), entry.getLocationDescKey(),
        languageDataManager, languageTag);
  }

  public void updateMultilanguageEquipIdAndLocDescOnProjectOpen(String equipmentIdKey, String locationDescKey,
      LanguageDataManager languageDataManager, String languageTag) {
    String equipmentId = getEquipmentId();
    String equipmentIdTranslationKey = getEquipmentIdTranslationKey();
    // A differing saved key replaces the block's key only if that key already exists in the
    // translation table.
    if (!equipmentIdKey.equals(equipmentIdTranslationKey)
        && languageDataManager.doesTranslationKeyExistInTranslationTable(equipmentIdKey)) {
      languageDataManager.updateTranslationTableOnReadingXMLFile(equipmentIdKey, equipmentIdTranslationKey,
          equipmentId, languageTag, getBlockManager().getTableManager().getMaxBlockEquipmentIDSize());
      setEquipmentIdTranslationKey(equipmentIdKey);
    }
    String locationDescription = getLocationDescription();
    String locationDescTranslationKey = getLocationDescTranslationKey();
    if (!locationDescKey.equals(locationDescTranslationKey)
        && languageDataManager.doesTranslationKeyExistInTranslationTable(locationDescKey)) {
      int maxLength = 32;
      if (this instanceof AbstractCopyBlock) {
        maxLength = 256;
      }
      languageDataManager.updateTranslationTableOnReadingXMLFile(locationDescKey, locationDescTranslationKey,
          locationDescription, languageTag, maxLength);
      setLocationDescTranslationKey(locationDescKey);
    }
  }

  public boolean storesTranslationKeysInBlock() {
    return true;
  }

  public boolean canAddBlock(BlockWorkspace targetBlockManager) throws BlockException {
    if (targetBlockManager.getTableManager().isDiagnosticModuleIDSupported()) {
      int statusValue = getStatusValue();
      int timerValue = getTimerValue();
      // Adds the larger of the block's status and timer counts to the table's current count. A
      // current count of 30 with status 2 and timer 5 gives 35, which is rejected when the maximum
      // is 32.
      int largerValue = statusValue > timerValue ? statusValue : timerValue;
      if ((statusValue > 0 || timerValue > 0)
          && targetBlockManager.getLargerOfStatusAndTimerCount() + largerValue
              > targetBlockManager.getTableManager().getMaxStatusModules()) {
        String resourceString = MPNOZResourceManager.instance().getResourceString("MODULES_STATUS_EXCEED_MSG");
        setMessage(resourceString);
        LOG.warn("Cannot add block " + this + ": " + resourceString);
        return false;
      }
    }
    return true;
  }

  public boolean canUpdateBlock(BlockWorkspace targetBlockManager) {
    if (PilzStateManager.getSoleInstance().getState("MAX_STATUS_MODULES").getState()) {
      int statusValue = getStatusValue();
      int timerValue = getTimerValue();
      // && binds tighter than ||, so a status count above 0 is checked even where diagnostic
      // module ids aren't supported. Only the current count is compared; this block's values are
      // not added.
      if ((statusValue > 0 || timerValue > 0 && targetBlockManager.getTableManager().isDiagnosticModuleIDSupported())
          && getBlockManager().getLargerOfStatusAndTimerCount()
              > getBlockManager().getTableManager().getMaxStatusModules()) {
        String resourceString = MPNOZResourceManager.instance()
            .getResourceString("GRP_MISC_ELEMENTS_STATUS_EXCEED_ERROR_MSG");
        String resourceString1 = MPNOZResourceManager.instance().getResourceString("GRP_MISC_CANNOT_UPDATE");
        targetBlockManager.getTableManager().setMessage(resourceString + " " + resourceString1);
        return false;
      }
    }
    return true;
  }

  public boolean withFilterTime() {
    return true;
  }

  public boolean removeTestPulsesFromBlock(TableBlock2 block) {
    return true;
  }

  protected void setPasteRule(BlockValidator pasteRule) {
    _blockPasteRule = pasteRule;
  }

  public BlockValidator getPasteRule() {
    return _blockPasteRule;
  }

  /**
   * Updates the diagnostic word blocks that refer to the diagnostic ids of this block.
   */
  protected void updateAssociatedDiagWordBlocks(BlockWorkspace targetBlockManager) {
    List<GenericDiagnosticWordBlock> diagnosticWordBlocks = targetBlockManager.getDiagnosticWordBlocks();
    int diagModuleId = getDiagnosticModuleID();
    int diagnosticCount = getNumberOfDiagnosticIdsForThisBlock();
    for (GenericDiagnosticWordBlock wordBlock : diagnosticWordBlocks) {
      for (int count = 0; count < diagnosticCount; count++) {
        // Word blocks pointing at any of this block's contiguous ids are updated. An invalid bit
        // address is set to -106, and an empty equipment id takes this block's text and key,
        // counting one more use of the key.
        if (diagModuleId + count == wordBlock.getDiagnosticID()) {
          if (!isBitAddressValid(wordBlock.getBitAddress())) {
            wordBlock.setBitAddress((byte) -106);
          }
          if (wordBlock.getEquipmentId().equals("")) {
            wordBlock.setEquipmentIdAndTranslationKey(getEquipmentId(), getEquipmentIdTranslationKey());
            LanguageDataManager.getInstance()
                .incrementNoOfTimesStringIsUsed(getEquipmentIdTranslationKey(), false);
          }
        }
      }
    }
  }

  /**
   * @return true if the block uses extended fieldbus bytes for its connections
   */
  public boolean usesExtendedFieldbusBytesForConnection() {
    return false;
  }

  private static final byte FLAG_ONE_BYTE = (byte) 0x01;
  private static final byte FLAG_THREE_BYTE = (byte) 0x03;
  private static final byte FLAG_TWO_BYTE = (byte) 0x02;

  public byte convertInputIfNecessary(byte[] tableB, boolean isLegacyBlockType, FunctionBlockModel inputBlock) {

    // The base version returns the stored low byte unchanged.
    return tableB[1];
  }

  /**
   * Prepares the block for a paste operation.
   */
  public IPasteResult prepareToPaste(BlockPasteService offlinePasteService,
      HardwareConfigManager hardwareConfigManager,
      int numCopies) {

    // The base block pastes as itself alone; the result is marked successful with the positional
    // error flag set.
    List<TableBlock2> duplicates = new ArrayList<>();
    duplicates.add(this);

    PasteResult copyResult = new PasteResult();

    copyResult.setResult(true);
    copyResult.setPositionalError(true);
    copyResult.setBlocks(duplicates);

    return copyResult;
  }

  /**
   * @param obb
   * @return true if the object is a block at the same position
   **/
  public boolean hasSamePosition(Object obb) {
    if (obb instanceof TableBlock2) {
      TableBlock2 obaObject = (TableBlock2) obb;
      // Compares coordinates only, so blocks in different managers can still match.
      return obaObject.getX() == this.getX() && obaObject.getY() == this.getY();
    }
    return false;
  }

  public boolean isMB1PlusBlock() {

    return false;
  }

  protected boolean supportsUniqueId() {
    return this.isMB1PlusBlock();
  }

  public void lockUniqueID() {
    if (supportsUniqueId()) {
      blockManager.getUniqueIdPool().lockId(getUniqueId());
    }
  }

  /**
   * Locks the same contiguous range that freeDiagnosticModuleId releases; the two must cover the
   * same ids.
   */
  public void lockDiagnosticModuleId() {
    int diagModId = this.getDiagnosticModuleID();

    if (this.isModuleWithStatus() && diagModId > 0) {
      int diagCount = getNumberOfDiagnosticIdsForThisBlock();
      for (int count = 0; count < diagCount; count++) {
        blockManager.getDiagnosticIdPool().lockId(diagModId + count);
      }
    }
  }

  public void lockUsedFlags(BlockWorkspace targetBlockManager) {

    // Output blocks and output tags own no output flags.
    if (this.isOutputBlockElement() || this.isOutputTagElement()) {
      return;
    } else {

      lockUsedOutputFlags(targetBlockManager);
    }
  }

  protected void lockUsedOutputFlags(BlockWorkspace targetBlockManager) {

    int numOutputs = this.getNumOutputs();

    for (byte outputCounter = 0; outputCounter < numOutputs; outputCounter++) {
      if (this.isOutputConnected(outputCounter)) {
        byte[] outputFlagBytes = this.getByteOutput(outputCounter);

        byte higherFlagBits = outputFlagBytes[0];
        // Locks the combined id, rollover included, in the pool chosen by the high byte; high -47
        // with low 44 locks 300 in the fail-safe pool.
        int outFlag = convertTwoByteFlagToInt(higherFlagBits, outputFlagBytes[1]);

        if (isStandardHighByte(higherFlagBits)) {
          targetBlockManager.getStandardConnectorIdPool().lockId(outFlag);
        } else if (isNumericHighByte(higherFlagBits)) {
          targetBlockManager.getNumericConnectorIdPool().lockId(outFlag);
        } else {
          targetBlockManager.getFailSafeConnectorIdPool().lockId(outFlag);
        }
      }
    }
  }

  /**
   * Copies the input and output flags of the model block stream to this block.
   *
   * @param modelBlockStream
   */
  public void setIOFlagsToGenericBlock(BlockStream modelBlockStream) {
    setInputFlags(modelBlockStream);
    setOutputFlags(modelBlockStream);
    // The int stream isn't copied from the model, only normalised afterwards.
    formatGUIIntStream();
  }

  public void setInputFlags(BlockStream modelBlockStream) {

    List<byte[]> modelBlockInputs = modelBlockStream.getByteInputs();
    int numTargetInputs = modelBlockInputs.size();

    for (byte inputCounter = 0; inputCounter < numTargetInputs; inputCounter++) {

      if (modelBlockStream.isInputAvailable(inputCounter)) {
        byte[] inputBytes = modelBlockInputs.get(inputCounter);
        this.setByteInput(inputCounter, inputBytes[0], inputBytes[1]);

      }
    }
  }

  public void setOutputFlags(BlockStream modelBlockStream) {

    List<byte[]> modelBlockOutputs = modelBlockStream.getByteOutputs();
    int numTargetOutputs = modelBlockOutputs.size();

    for (byte outputCounter = 0; outputCounter < numTargetOutputs; outputCounter++) {

      if (modelBlockStream.isOutputAvailable(outputCounter)) {
        byte[] outputBytes = modelBlockOutputs.get(outputCounter);

        this.setByteOutput(outputCounter, outputBytes[0], outputBytes[1]);
      }
    }
  }

  public void formatGUIIntStream() {
    formatIntInputs();
    formatIntOutputs();
  }

  public void formatIntInputs() {

    int numberOfInputs = this.getNumInputs();

    for (byte inputNumber = 0; inputNumber < numberOfInputs; inputNumber++) {

      // Only the low value changes, e.g. -1 becomes 255; the high value stays as stored.
      int[] inputIntBytes = this.getIntInput(inputNumber);

      int sHigh = inputIntBytes[0];
      int sLow = inputIntBytes[1];

      // make the low value unsigned
      if (sLow < 0) {

        sLow += 256;
      }

      setIntInput(inputNumber, sHigh, sLow);
    }

  }

  public void formatIntOutputs() {

    int numberOfOutputs = this.getNumOutputs();

    for (byte outputNumber = 0; outputNumber < numberOfOutputs; outputNumber++) {

      int[] outputIntBytes = this.getIntOutput(outputNumber);
      int sHighOfModel = outputIntBytes[0];
      int sLowOfModel = outputIntBytes[1];

      // make the low value unsigned
      if (sLowOfModel < 0) {

        sLowOfModel += 256;
      }

      this.setIntOutput(outputNumber, sHighOfModel, sLowOfModel);
    }
  }

  /**
   * Combines high and low flag bytes into one id: the unsigned low byte plus 256 times the
   * rollover in the high byte. For high 0xd0 (-48) and low -56 the result is 200; for high -47 and
   * low 44 it is 300. MB1+ disabled-IO flags give -1. A high byte that no range recognises makes
   * the rollover -1, so the result drops by 256.
   */
  public int convertTwoByteFlagToInt(byte highFlagBits, byte lowFlagByte) {

    byte highFlagBits2 = highFlagBits;
    int lowFlagByte2 = (int) lowFlagByte;

    // Compared against the signed low byte, before it is made unsigned.
    if (isMb1IO_Disabled(lowFlagByte2, highFlagBits2)) {

      return -1;
    }

    // make the low byte unsigned
    if (lowFlagByte2 < 0) {

      lowFlagByte2 += 256;
    }

    if (lowFlagByte2 < 256) {
      return (lowFlagByte2 + 256 * convertHighValueToRolloverInt(highFlagBits));

    }

    else {
      System.out.println("INVALID BYTES FOR CONNECTION FLAG. EXAMINE AMPNOZTableBlock.convertTwoByteFlagToInt");
      System.out.println("high byte " + highFlagBits2 + ", low byte " + lowFlagByte2);
      return (-100);
    }
  }

  /**
   * Also accepts the int-stream form. A low value of 256 or more is already a combined id and is
   * returned unchanged, ahead of the disabled-IO check.
   */
  public int convertTwoIntFlagToInt(int highFlag, int lowFlagByte) {
    int result = -1;

    if (lowFlagByte >= 256) {
      return lowFlagByte;
    }

    if (isMb1IO_Disabled(lowFlagByte, highFlag)) {
      return result;
    }

    // make the low value unsigned
    if (lowFlagByte < 0) {

      lowFlagByte += 256;
    }

    result = lowFlagByte + 256 * convertHighValueToRolloverInt(highFlag);

    return result;

  }

  /**
   * @return the rollover count encoded in the high value of a flag, -1 for an unknown high value
   */
  public int convertHighValueToRolloverInt(int highFlagValue) {

    // The plain high bytes give 0: FAILSAFE_HIGH_BYTE is -48, so -48 + 48 = 0, and a rolled-over
    // byte of -46 gives 2. STANDARD_HIGH_BYTE (-64) and NUMERIC_HIGH_BYTE (-54) work the same way
    // with their own offsets. 0, -16 and -32 map to 0 directly.
    if (highFlagValue == 0 || highFlagValue == -16 || highFlagValue == -32) {

      return 0;
    }

    if (isStandardHighByte((byte) highFlagValue)) {

      return highFlagValue + Math.abs(STANDARD_HIGH_BYTE);
    }

    else if (isFailSafeHighByte((byte) highFlagValue)) {

      return highFlagValue + Math.abs(FAILSAFE_HIGH_BYTE);
    }

    else if (isNumericHighByte((byte) highFlagValue)) {

      return highFlagValue + Math.abs(NUMERIC_HIGH_BYTE);
    }

    System.out.println("INCORRECT BYTE PASSED TO AMPNOZTableBlock.convertHighIntToRolloverValue: " + highFlagValue);
    return -1;
  }

  /**
   * @return true if the value is a rolled-over fail-safe high byte
   */
  protected static boolean isRolloverRangeOne(int highFlagBits) {

    // Fail-safe rollover bytes are FAILSAFE_HIGH_BYTE (-48) plus 1 to 10. Fail-safe ids therefore
    // reach at most 10 * 256 + 255 = 2815 and still count as fail-safe in isFailSafeHighByte.
    if ((highFlagBits >= (-47)) && (highFlagBits <= (-38))) {

      return true;
    }

    return false;

  }

  /**
   * @return true if the value is a rolled-over standard high byte
   */
  protected static boolean isRolloverRangeTwo(int highFlagBits) {

    // Standard rollover bytes are STANDARD_HIGH_BYTE (-64) plus 1 to 5.
    if (highFlagBits >= (-63) && highFlagBits <= (-59)) {

      return true;
    }

    return false;

  }

  /**
   * @return true if the value is a rolled-over numeric high byte
   */
  protected static boolean isRolloverRangeThree(int highFlagBits) {

    // Numeric rollover bytes are NUMERIC_HIGH_BYTE (-54) plus 1 to 5. The three ranges don't
    // overlap each other or the base bytes of the other types, so each high byte belongs to
    // exactly one pool.
    if (highFlagBits >= (-53) && highFlagBits <= (-49)) {

      return true;
    }
    return false;

  }

  private boolean isMb1IO_Disabled(int lowFlagByte2, int highFlagBits2) {

    if (isMB1PlusBlock()) {

      if (highFlagBits2 == BlockCodes.CODE_ARRAY_0M1[0]
          && lowFlagByte2 == BlockCodes.CODE_ARRAY_0M1[1]) {

        return true;
      }

      if (highFlagBits2 == BlockCodes.CODE_ARRAY_01[0]
          && lowFlagByte2 == BlockCodes.CODE_ARRAY_01[1]) {

        return true;
      }

    }

    return false;
  }

  public void reduceNoOfTimesStringIsUsed() {
    LanguageDataManager langDataMgr = LanguageDataManager.getInstance();
    langDataMgr.reduceNoOfTimesStringIsUsed(this.getEquipmentIdTranslationKey());
    langDataMgr.reduceNoOfTimesStringIsUsed(this.getLocationDescTranslationKey());
  }

  public boolean hasStandardResetConnection() {
    return false;
  }

  public byte getHighByteForOver256Flags(int oldConnectionId) {

    // Rollover high byte for a fail-safe id: id 300 gives -48 + 1 = -47. Ids must stay at or below
    // 2815 for the result to remain inside isRolloverRangeOne.
    return (byte) (FAILSAFE_HIGH_BYTE + (byte) (oldConnectionId / 256));
  }

  /**
   * Checks the translation keys, labels, standard inputs and RLo connections of the block.
   *
   * @param checkTranslationKeys
   * @param localeID
   * @param checkStandardInputs
   * @return true if the block is consistent; otherwise a FatalErrorException is thrown
   */
  @SneakyThrows
  public boolean verifyBlockConsistency(boolean checkTranslationKeys, String localeID, boolean checkStandardInputs) {

    if (checkTranslationKeys && !this.checkTranslationKeyConsistency(LanguageDataManager.getInstance(), localeID)) {
      LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), "checkTranslationKeyConsistency - Returning false#1");
      throw new FatalErrorException(
          "checkTranslationKeyConsistency - Returning false#1 " + this);
    }

    if (!this.checkLabelConsistency()) {
      throw new FatalErrorException("Returning false#2 from checkLabelConsistency()"
          + this);
    }

    if (checkStandardInputs && !this.checkStandardInputConsistency()) {
      throw new FatalErrorException(
          "Returning false#3 from checkStandardInputConsistency()"
              + this);
    }

    if (!this.checkRLoConsistency()) {
      throw new FatalErrorException("Returning false#4 from blockManager.checkRLoConsistency()");
    }

    return true;

  }

  /**
   * Updates the IOs of the block after a hardware module has been moved.
   *
   * @return true
   */
  public boolean updateIOsAfterHWModuleMove(boolean isRepairMode, int slotGapCount, int previousModuleInvertedIndex,
      int breakpointLow, int breakpointHigh, int currentModuleStart, int currentModuleStop, int newModuleStart,
      ModuleCategory moduleCategory) {
    return true;
  }

  protected void updateStandardInputConnectionOnOutputBlock(boolean positive, int breakpointLow, int breakpointHigh,
      int slotAdjustment) {

    ProgramTableManager tMgr = getBlockManager().getTableManager();

    byte[] inputBytes = getByteInput((byte) 0);

    String sourceIOToFind = tMgr.getHardwareModuleManager()
        .getSymbolicAddressFromIO(tMgr.byteToIO(inputBytes[0], inputBytes[1]));

    // The unsigned low byte of input 0 decides the shift.
    int inSource = inputBytes[1];

    if (inSource < 0) {

      inSource += 256;

    }

    // fieldbus modules are not affected
    if (tMgr.getHardwareModuleManager().getModuleFromEquipmentId(sourceIOToFind)
        .getModulePositionCategory() == ModuleCategory.FIELDBUS_COMMS) {
      return;
    }

    // A flag inside the moved 16-wide range [breakpointLow, breakpointLow + 15] follows it by
    // slotAdjustment; breakpointLow 32 with an adjustment of 16 moves 40 to 56. The byte casts
    // wrap modulo 256.
    if (inSource >= breakpointLow && inSource <= (breakpointLow + 16) - 1) {
      if (positive) {
        setByteInput((byte) 0, inputBytes[0], (byte) (inputBytes[1] + slotAdjustment));
      }

      else {
        setByteInput((byte) 0, inputBytes[0], (byte) (inputBytes[1] - slotAdjustment));
      }
    }
    // Flags in the range the moved module passes over shift by 16 the other way. When positive,
    // [breakpointLow + 16, breakpointHigh + 15] drops by 16; otherwise [breakpointHigh,
    // breakpointLow - 1] rises by 16. These ranges don't overlap the first one, so at most one
    // shift applies.
    if (positive) {
      if (inSource >= breakpointLow + 16 && inSource <= breakpointHigh + 16 - 1) {
        setByteInput((byte) 0, inputBytes[0], (byte) (inputBytes[1] - 16));
      }
    } else {
      if (inSource >= breakpointHigh && inSource <= breakpointLow - 1) {
        setByteInput((byte) 0, inputBytes[0], (byte) (inputBytes[1] + 16));
      }
    }
  }

  public boolean isInputConnected(byte inputNumber) {
    return isInputAvailable(inputNumber) && isInputUsed(inputNumber);
  }

  public boolean isGUIInputConnected(byte inputNumber) {
    return isInputAvailable(inputNumber) && isGUIInputUsed(inputNumber);
  }

  public boolean isOutputConnected(byte outputNumber) {
    return isOutputAvailable(outputNumber) && isOutputUsed(outputNumber);
  }

  public boolean isGUIOutputConnected(byte outputNumber) {
    return isOutputAvailable(outputNumber) && isGUIOutputUsed(outputNumber);
  }

  /**
   * @param c
   * @return true if the byte is a standard high byte, including rollover
   */
  public static boolean isStandardHighByte(byte c) {
    return (c == STANDARD_HIGH_BYTE || isRolloverRangeTwo(c));
  }

  /**
   * @param c
   * @return true if the byte is a numeric high byte, including rollover
   */
  public static boolean isNumericHighByte(byte c) {
    return (c == NUMERIC_HIGH_BYTE || isRolloverRangeThree(c));
  }

  /**
   * @param c
   * @return true if the byte is a fail-safe high byte, including rollover
   */
  public static boolean isFailSafeHighByte(byte c) {
    return (c == FAILSAFE_HIGH_BYTE || isRolloverRangeOne(c));
  }

  public boolean isCopyModuleFunctionBlock() {
    return false;
  }

  public boolean canMigrate(BaseModuleType oldBaseModuleType) {

    boolean baseModuleTypeCanMigrate = false;

    boolean block_is_mB1Block =
        BaseModuleType.getMb1BaseTypes().contains(
            oldBaseModuleType);

    // Only blocks from an MB1 base type or the M_B0 base type can migrate.
    if (block_is_mB1Block || oldBaseModuleType == BaseModuleType.M_B0_BASE_TYPE) {
      baseModuleTypeCanMigrate = true;
    }

    return baseModuleTypeCanMigrate;
  }

  public int getIndexOfIO(String io) {
    return -1;
  }

  public abstract BlockStream getBlockForBSGenerator();

  public boolean isVirtualCopyModuleBlock() {
    return false;
  }

  /**
   * @return true if the block has any negated input or output
   */
  public boolean isNegated() {
    boolean result = false;
    int max = getNumInputs();
    int max2 = getNumOutputs();
    for (byte i = 0; i < max; ++i) {
      if (isInputNegated(i)) {
        return true;
      }
    }
    for (byte i = 0; i < max2; ++i) {
      if (isOutputNegated(i)) {
        return true;
      }
    }
    return result;
  }

  /**
   * @param couplingType
   */
  public void setCouplingType(ConnectionKind couplingType) {
    _couplingType = couplingType;

  }

  public ConnectionKind getCouplingType() {
    return _couplingType;
  }

  /**
   * @param elementVisibility
   */
  public void setNegationType(ElementVisibility elementVisibility) {
    _negationType = elementVisibility;
  }

  public ElementVisibility getNegationType() {
    return _negationType;
  }

  /**
   * Overridden by blocks that are converted when the negation type changes.
   */
  public void convertBlockIfNecessary(ElementVisibility modeForThisModuleType) {
  }

  /**
   * @return true if the block is a standard block
   */
  public boolean isStandardBlock() {
    return false;
  }

  public void setStandardBlock(boolean standardBlock) {
  }

  public void setNegationType(BlockWorkspace client, boolean[] negations, boolean isResource) {
  }

  private NoteModel noteModel = null;

  public void setNoteModel(NoteModel noteModel) {

    this.noteModel = noteModel;
  }

  public NoteModel getNoteModel() {
    return noteModel;
  }

  protected String updateHWEquipIdOnIOString(String oldIo, String oldEquipID, String newEquipID) {

    HardwareConfigManager hwModuleMgr = getBlockManager().getTableManager().getHardwareModuleManager();

    String symbolicAddress = hwModuleMgr.getSymbolicAddressFromIO(oldIo);

    String newIo = oldIo;

    // Interface module IOs are rebuilt from the symbolic address, the new child name and the IO
    // part. Otherwise only the first occurrence of the old id is replaced, with both sides
    // regex-escaped.
    if (hwModuleMgr.isInterfaceModuleIO(oldIo) && hwModuleMgr.isChildModuleName(oldEquipID)) {

      String theChildName = hwModuleMgr.getChildNameFromIOString(newIo);
      if (theChildName.equals(oldEquipID)) {

        // updates the IO to the new equipment id
        String remainingIO = hwModuleMgr.getIOPartFromIOName(oldIo);

        newIo = symbolicAddress + '.' + newEquipID + '.' + remainingIO;

      }

    } else if (oldEquipID.equals(symbolicAddress)) {

      newIo = oldIo.replaceFirst(ByteStreamUtils.escapeRegex(oldEquipID), ByteStreamUtils.escapeRegex(newEquipID));
    }

    return newIo;
  }

  public boolean supportsNumericOutputAtOutput(byte outputInt) {

    ConnectionType2 connectionType = getConnectionTypeOnOutput(outputInt);
    if (connectionType == ConnectionType2.NUMERIC) {
      return true;
    }

    return false;
  }

  /**
   * Builds the problems of the block for the problem view.
   *
   * @param localizedBlockDescription The localized name of the block
   */
  public List<AProblem> buildProblemBlockData(String localizedBlockDescription) {
    List<AProblem> result = new ArrayList<>();
    int pageNumber = getPageNumber();
    int xPosition = getX();
    // The reported row is the manager's virtual y position, not the raw y.
    int yPosition = getBlockManager().getVirtualYPosition(getX(), getY());
    if (isTempBlock()) {
      result.add(new Warning(TEMP_BLOCK_WARNING, pageNumber, xPosition, yPosition, localizedBlockDescription));
    }
    if (getGUIMissingConnectorAmount() > 0) {
      result.add(new com.dravera.ie.mpnoz.gui.output.problem.problems.Error(MISSING_CONNECTION_ERROR, pageNumber,
          xPosition, yPosition, localizedBlockDescription));

    }
    return result;
  }

  public boolean containsDeviceProgramConnectorIO() {
    return false;
  }

  /**
   * @return the names of the inputs and outputs which determine the runtime state of the block, e.g. "i3" or "o2".
   */
  public Set<String> getRuntimeStateDefinition() {
    // 2 inputs and 1 output give {"i0", "i1", "o0"}.
    HashSet<String> inputsOrOutputs = Sets.newHashSet();
    IntStream.range(0, getNumInputs())
        .forEach(i -> inputsOrOutputs.add(String.format("i%d", i)));
    IntStream.range(0, getNumOutputs())
        .forEach(i -> inputsOrOutputs.add(String.format("o%d", i)));
    return inputsOrOutputs;
  }

  @Override
  protected void finalize() throws Throwable {
    // References are dropped before Object.finalize runs; no pooled ids are freed here.
    try {
      _message = null;
      labelConnectedBlocks = null;
      standardInputConnectedBlocks = null;
      rLoConnectedBlocks = null;
      inputNegation = null;
      outputNegation = null;
      blockManager = null;
      _theBlocksConnected = null;
      _copyData = null;
    } finally {
      super.finalize();
    }

  }
}
