/*
 * Abstract base for output-side safety blocks in a table of connected blocks, which the
 * element-kind methods mark as output block elements. Each block holds its output IO names as
 * strings, a high/low connector pair for each input kept both as bytes and as ints, and negation
 * flags for inputs and outputs. Output names are resolved through the block manager's table
 * manager into byte pairs, hardware modules and hardware ids, and that drives the paste checks,
 * temporary IO assignment, project export and translation key checks. The sigma relay flag is
 * computed by setDoesBlockContainSigmaRelayOutput and later read by assignTempIOs, so that call
 * has to come first for the flag to match the current outputs.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.core.common.HardwareModuleIds;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.typed.TypedBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.BipolarOutputPasteChecker;
import com.dravera.ie.mpnoz.paste.checks.HwModulePasteChecker;
import com.dravera.ie.mpnoz.paste.checks.Sil3Kat4OutputPasteChecker;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public abstract class AbstractBlock4 extends TableBlock2 implements ChangeListener, Visitable, OutputProvider,
        BlockInterface, WireBreakDetectable {
  private static final long serialVersionUID = -8918273742055777558L;
  private static final Logger logger = LoggerFactory.getLogger(AbstractBlock4.class);

  /**
   * Value of _numOutputsPerPole for blocks that drive one output per pole; isDoubleOut compares
   * against the value below.
   */
  public static final int SINGLE_OUTPUT_PER_POLE = 1;
  public static final int DOUBLE_OUTPUTS_PER_POLE = 2;

  private final PoleType outputPoleType;

  private final boolean hasFeedback;
  private final int _numOutputsPerPole;
  /**
   * Live list of output IO names, one per output; getOutputs hands out this same list, so callers'
   * edits change the block.
   */
  private List<String> _outputs;

  /**
   * Per-input connector pair as raw bytes; it is filled together with _intInputList so that both
   * always have the same length and matching entries.
   */
  List<Range2<Byte>> _byteInputList;
  /**
   * Int mirror of the byte pairs, in which the low part is stored unsigned (0 to 255) by
   * setIntInput.
   */
  List<Range2<Integer>> _intInputList;

  /**
   * Stays false until setDoesBlockContainSigmaRelayOutput finds a matching module, and is carried
   * over by the copy constructor.
   */
  private boolean blockUsesSigmaRelayOutput = false;

  /**
   * The input and output counts are assigned before setDefaultIOData, because that method sizes
   * the range lists and negation arrays from them; the paste rule is set last because it reads
   * _blockType and the overridable isSil3PleKat4.
   */
  protected AbstractBlock4(final BlockBuilder6 builder) {
    _blockType = builder._blockType;
    _xPos = builder._x;
    _yPos = builder._y;
    _numOutputsPerPole = builder.numOutputsPerPole;
    _numInputs = builder._numInputs;
    outputPoleType = builder.outputPoleType;
    _outputs = builder.outputs;
    // The output count is taken from the builder's output list, so a list of three names gives a
    // block with three outputs.
    _numOutputs = builder.outputs.size();
    hasFeedback = builder.hasFeedback;
    setBlockManager(builder._blockManager);
    setDefaultIOData();
		setPasteRule();
  }

  /**
   * Copy constructor: the output list, both range lists and both negation arrays are rebuilt, so
   * later edits on the copy do not reach the source block's collections, while the block manager
   * and unique id are shared with the source.
   */
  protected AbstractBlock4(final AbstractBlock4 source) {
    this._blockType = source._blockType;
    this._xPos = source._xPos;
    this._yPos = source._yPos;
    setEquipmentIdAndTranslationKey(source.getEquipmentId(), source.getEquipmentIdTranslationKey());
    setLocationDescription(source.getLocationDescription());
    setLocationDescTranslationKey(source.getLocationDescTranslationKey());
    this.setBlockManager(source.getBlockManager());
    outputPoleType = source.outputPoleType;
    this.hasFeedback = source.hasFeedback;
    this.setDiagnosticModuleID(source.getDiagnosticModuleID());
    this.setDiagnosticInstanceIds(source.getDiagnosticInstanceIds());
    this._numOutputsPerPole = source._numOutputsPerPole;
    this._outputs = new ArrayList<>(source._outputs);
    // Each Range2 is passed to the Range2 constructor, so the copy gets its own range objects.
    this._byteInputList =
        source._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
    this._intInputList = source._intInputList.stream().map(Range2::new).collect(Collectors.toList());
    this._uniqueId = source._uniqueId;
    this._numInputs = source._numInputs;
    this._numOutputs = source._numOutputs;
    this.blockUsesSigmaRelayOutput = source.blockUsesSigmaRelayOutput;
    this.inputNegation = Arrays.copyOf(source.inputNegation, source.inputNegation.length);
    this.outputNegation = Arrays.copyOf(source.outputNegation, source.outputNegation.length);
    this.setCouplingType(source.getCouplingType());
    setPasteRule();
  }

	/**
	 * Gives every input an unconnected pair of (0, 0) in both lists and clears all negation flags;
	 * with three inputs, each list ends up holding three zero ranges.
	 */
	protected void setDefaultIOData() {
    _byteInputList = Lists.newArrayListWithCapacity(_numInputs);
    _intInputList = Lists.newArrayListWithCapacity(_numInputs);
    IntStream.range(0, _numInputs).forEach(x -> {
      _byteInputList.add(new Range2<>((byte) 0, (byte) 0));
      _intInputList.add(new Range2<>(0, 0));
    });
    inputNegation = new boolean[getNumInputs()];
    outputNegation = new boolean[getNumOutputs()];
  }

  /**
   * Subclasses override this to turn on the SIL3/Kat4 paste checker in setPasteRule.
   */
  public boolean isSil3PleKat4() {
    return false;
  }

  /**
   * Default monitoring times are 50 for both the switch-off and the power-up value, and both are
   * written into the project export.
   */
  public int getSwitchOffMonitoringTOff() {
    return 50;
  }

  public int getPowerUpMonitoringTOn() {
    return 50;
  }

  public int getFallingDelayTime() {
    return -1;
  }

  public boolean withFeedback() {
    return hasFeedback;
  }

  /**
   * True only when the builder passed DOUBLE_OUTPUTS_PER_POLE (2); a per-pole count of 1 gives
   * false.
   */
  public boolean isDoubleOut() {
    return getNumOutputsPerPole() == DOUBLE_OUTPUTS_PER_POLE;
  }

  public boolean withRedundantDivers() {
    return false;
  }

  public int getNumOutputsPerPole() {
    return _numOutputsPerPole;
  }

  public PoleType getOutputPoleType() {
    return outputPoleType;
  }

  @Override
  public List<String> getOutputs() {
    return _outputs;
  }

  /**
   * Returns true if the block has feedback and the current table supports diagnostic module IDs.
   */
  @Override
  public boolean isModuleWithStatus() {
    if (withFeedback()) {
      return getBlockManager().getTableManager().areDiagnosticModuleIDsSupported();
    }
    return false;
  }


  /**
   * Returns true if mB1 or device programs are supported by the current table.
   *
   * @return True if the table supports mB1 or device programs.
   */
  @Override
  public boolean isMB1PlusBlock() {
    return getBlockManager().getTableManager().supportsmB1OrDevicePrograms();
  }

  /**
   * Reflects only what the table supports; withWireBreakDetection further down still returns false
   * for this class.
   */
  public boolean supportsWireBreakDetection() {
    return getBlockManager().getTableManager().supportsMBXOrDevicePrograms();
  }

  /**
   * Walks the outputs in order: it maps each IO name to its module's symbolic address, then to a
   * module position, then to the hardware id at that position on the right-hand side. The first
   * output whose id is 34 or 17 sets the flag and stops the walk, and if none matches the flag is
   * cleared, so an empty output list gives false.
   */
  public void setDoesBlockContainSigmaRelayOutput() {
    HardwareConfigManager moduleCreator =
        getBlockManager().getTableManager().getHardwareModuleManager();
    for (String output : _outputs) {
      final byte modulePosition = moduleCreator
          .getPositionByHardwareModuleName(moduleCreator.getSymbolicAddressFromIO(output));
      final byte hardwareId = moduleCreator.getHardwareIDFromPosition(new ModulePosition(modulePosition,
          ModuleCategory.RIGHT_HAND_SIDE));

      if (hardwareId == 34
          || hardwareId == 17) {
        blockUsesSigmaRelayOutput = true;
        return;
      }
    }
    blockUsesSigmaRelayOutput = false;
  }

  public boolean blockUsesSigmaRelayOutput() {
    return blockUsesSigmaRelayOutput;
  }

  /**
   * Returns null when generation fails. getBlockDataForProjectExport then leaves out the block
   * name.
   */
  @Override
  public AbstractOutputBlock getBlockForBSGenerator() {
    final TypedBlockGenerator abstractBlockGenerator =
        new TypedBlockGenerator();
    try {
      return abstractBlockGenerator.generateBlockForBS(this);
    } catch (BlockCreationException e) {
      logger.error("Unable to create " + this.getClass() + " block for bytestream", e);
    }
    return null;
  }

  @Override
  public String getOutput(final byte outputIndex) {
    return _outputs.get(outputIndex);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public byte[] getByteInput(final byte inputID) {
    // An index below zero or at or above the input count gives UNCONNECTED_BYTES instead of
    // throwing; valid inputs return a new array ordered as {high, low}.
    if ((inputID < 0) || (inputID >= getNumInputs())) {
      return UNCONNECTED_BYTES;
    }
    final Range2<Byte> inputValue = _byteInputList.get(inputID);
    return new byte[] {inputValue._high, inputValue._low};
  }

  @Override
  public byte[] getByteOutput(final byte outputIndex) {
    // Output names are converted on every call through the table manager, so the bytes follow the
    // current hardware configuration; an out-of-range index or a null name gives
    // UNCONNECTED_BYTES.
    final int numOutputs = getNumOutputs();
    if (outputIndex < 0 || outputIndex >= numOutputs) {
      return UNCONNECTED_BYTES;
    }
    final String outputName = _outputs.get(outputIndex);
    if (outputName == null) {
      return UNCONNECTED_BYTES;
    }
    return getBlockManager().getTableManager().ioToByte(outputName);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int[] getIntInput(final byte inputID) {
    if ((inputID < 0) || (inputID >= getNumInputs())) {
      return UNCONNECTED_INTS;
    }
    final Range2<Integer> inputValue = _intInputList.get(inputID);
    // A null entry is handled as unconnected, in the same way as an index out of range.
    if (inputValue == null) {
      return UNCONNECTED_INTS;
    }
    return new int[] {inputValue._high, inputValue._low};
  }

  /**
   * Replaces a name in place without any check, so outputID has to lie within the current list.
   */
  public void setOutput(final int outputID, final String outputName) {
    _outputs.set(outputID, outputName);
  }

  @Override
  public boolean setByteInput(final byte inputID, final byte inputHigh, final byte inputLow) {
    if ((inputID < 0) || (inputID >= getNumInputs())) {
      return false;
    }
    // The stored Range2 object is changed in place, and the same pair is then mirrored into the
    // int list, so the two lists stay in step.
    final Range2<Byte> inputValueByte = _byteInputList.get(inputID);
    inputValueByte._high = inputHigh;
    inputValueByte._low = inputLow;
    setIntInput(inputID, inputHigh, inputLow);
    return true;
  }

  @Override
  public boolean setIntInput(final int inputID, final int inputHigh, int inputLow) {
    if ((inputID < 0) || (inputID >= getNumInputs())) {
      return false;
    }
    // The low byte arrives sign-extended when it comes from setByteInput, and adding 256 restores
    // the unsigned value: a byte 0xFF comes in as -1 and is stored as 255, and -128 is stored as
    // 128. The high part is stored unchanged, so it can stay negative.
    if (inputLow < 0) {
      inputLow += 256;
    }
    final Range2<Integer> inputValueInt = _intInputList.get(inputID);
    inputValueInt._high = inputHigh;
    inputValueInt._low = inputLow;
    return true;
  }

  public void setOutputs(final List<String> outputNames) {
    // A copy is taken, so later changes to the caller's list do not reach the block.
    this._outputs = new ArrayList<>(outputNames);
  }

  @Override
  public void resetInputWithConnectorNumber(final byte connectorNumberHigh,
      final byte connectorNumberLow) {
    // Every input whose {high, low} pair equals the given connector number is disconnected, except
    // inputs connected to a standard input on a block that is not an mB1-plus block.
    final int numInputs = getNumInputs();
    for (byte i = 0; i < numInputs; i++) {
      final byte[] currentInputIds = getByteInput(i);
      if (currentInputIds[0] == connectorNumberHigh && currentInputIds[1] == connectorNumberLow
          && (!this.isConnectedToAStandardInput(i) || this.isMB1PlusBlock())) {
        cleanupAfterDisconnect(i);
      }
    }
  }

	/**
	 * Bipolar blocks get their own checker first, then SIL3/Kat4 blocks, and every other block
	 * gets the generic hardware module checker.
	 */
	protected void setPasteRule() {
    if(_blockType == SafetyBlockType.BIPOLAR) {
      setPasteRule(new BipolarOutputPasteChecker(this));
    } else if(this.isSil3PleKat4()) {
      setPasteRule(new Sil3Kat4OutputPasteChecker(this));
    } else {
      setPasteRule(new HwModulePasteChecker(this));
    }
  }

  @Override
  public void notifyChange(final ValueChange<?> change) {
    // Both values are cast to String, so a change carrying any other type throws
    // ClassCastException. Every output name is rewritten through the iterator, which replaces each
    // element in place without changing the list's size.
    final String previousVal = (String) change.getOldValue();
    final String newVal = (String) change.getNewValue();
    final ListIterator<String> listIterator = _outputs.listIterator();
    while (listIterator.hasNext()) {
      listIterator.set(updateHWEquipIdOnIOString(listIterator.next(), previousVal, newVal));
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void accept(final BlockVisitor visitor) {
    visitor.visit(this);
  }

  public List<String> getIOString() {
    return getOutputs();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Map<BlockProperty, Object> getBlockDataForProjectExport() {
    final Map<BlockProperty, Object> imap = super.getBlockDataForProjectExport();
    // The block name is added only when getBlockForBSGenerator returns non-null.
    final BlockStream block = getBlockForBSGenerator();
    if (block != null) {
      imap.put(BlockProperty.BLOCK_NAME, block.getInternalBlockName());
    }
    imap.put(BlockProperty.WITH_FEEDBACK, withFeedback());
    imap.put(BlockProperty.IS_DOUBLE_OUTPUT, isDoubleOut());
    imap.put(BlockProperty.WITH_WIREBREAKDETECTION, withWireBreakDetection());
    imap.put(BlockProperty.TON, getPowerUpMonitoringTOn());
    imap.put(BlockProperty.TOFF, getSwitchOffMonitoringTOff());
    return imap;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean withWireBreakDetection() {
    return false;
  }

  @Override
  protected boolean updateConnections(final TableBlock2 aBlock) {
    //test each connection to see if it is valid
    if (this.getBlockType() != aBlock.getBlockType()) {
      final List<BlockConnection> bc = aBlock.getPreviousBlockConnected();
      for (BlockConnection b : bc) {
        if (b == null) {
          continue;
        }
        final TableBlock2 prev = b.getTargetBlock();
        if (!prev.validateConnection(this, b.getTargetBlockConnectorPos(), b.getSourceBlockConnectorPos())) {
          return false;
        }
      }
    }

    final int numOfInputsInSource = this.getNumInputs();
    final int numOfInputsInDest = aBlock.getNumInputs();
    // When a single-input block replaces a two-input block, a connection held only on input 1 (low
    // byte not zero) is first moved to input 0 by the swap, and then removeConnection is called
    // for input 0. If both inputs have a non-zero low byte, the update fails.
    if (numOfInputsInSource == 1 && numOfInputsInDest == 2) {
      if ((aBlock.getByteInput((byte) 1)[1]) != 0) {
        if (aBlock.getByteInput((byte) 0)[1] != 0) {
          return false; //can't handle case with two inputs going into the block
        }
        aBlock.swapInputs((byte) 0, (byte) 1);
        aBlock.removeConnection(false, (byte) 0);
      }
    }

    // Copies as many byte pairs as both blocks have: for 2 inputs against 3, inputs 0 and 1 are
    // copied and the third stays as it was.
    final int inputsToFill = Math.min(numOfInputsInSource, numOfInputsInDest);
    for (byte i = 0; i < inputsToFill; i++) {
      final byte[] inputs = aBlock.getByteInput(i);
      setByteInput(i, inputs[0], inputs[1]);
    }
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean overwriteGUIIOWithPhysicalIO(final TableBlock2 sourceBlock) {
    return reduceInputs(sourceBlock);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public int getGUIMissingConnectorAmount() {
    // Counts the inputs that isGUIInputFree reports as free; a block with 2 inputs and only input
    // 0 wired gives 1 if input 1 is free.
    int counter = 0;
    final int numInputs = getNumInputs();
    for (byte i = 0; i < numInputs; i++) {
      if (isGUIInputFree(i)) {
        counter++;
      }
    }
    return counter;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isConnected() {
    return getNumUsedInputs() > 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void removeFlagOutputs() {
    //no flags
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void removeGUIFlagOutputs() {
    //no flags on generic TableBlock
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean usesIO(final String symAddress) {
    // Exact, case-sensitive string comparison against each output name; input connections are not
    // checked.
    final List<String> allIOs = getOutputs();
    for (String io : allIOs) {
      if (io.equals(symAddress)) {
        return true;
      }
    }
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<String> getIOsForCrossReferencing() {
    return getOutputs();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getNumberOfTimesIOUsed(final String ioName) {
    // Counts repeated occurrences, so an IO listed twice in the outputs gives 2.
    int cnt = 0;
    final int numOutputs = getNumOutputs();
    for (byte o = 0; o < numOutputs; o++) {
      final String outputName = getOutput(o);
      if (ioName.equals(outputName)) {
        cnt++;
      }
    }
    return cnt;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<BlockConnection> getNextBlockConnected(final byte currentIndex) {
    // Both indexed variants return null, while the variant without arguments below returns the
    // inherited allBlocks list.
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<BlockConnection> getNextBlockConnected(final byte index,
      final List<TableBlock2> processedBlocks) {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<BlockConnection> getNextBlockConnected() {
    return allBlocks;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void resetOutputWithConnectorNumber(final byte connectorIdHigh,
      final byte connectorIdLow) {
    //no outputs
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean canResetOutputConnector(final TableBlock2 pasteBlock,
      final byte[] currentOutputPins, final byte startPoint) {
    return false;
  }

  @Override
  public boolean usesHardwareModule(final String currentModuleSymbolicAddress,
      final HardwareConfigManager currentTable) {
    List<String> currentIO = getOutputs();
    for (String io : currentIO) {
      if (currentTable.getHWModuleNameFromIOString(io).equals(currentModuleSymbolicAddress)) {
        return true;
      }
    }
    return false;
  }

  public boolean usesOutputFlag(final byte outputNumber) {
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean limitsAllowPaste() {
    // With a flag-only limit, pasting is always allowed; otherwise it is allowed only while the
    // number of modules with status stays below the table's maximum, so 4 of 4 refuses the paste.
    if (getBlockManager().hasFlagOnlyLimit()) {
      return true;
    } else {
      return getBlockManager().getTableManager().getNumModulesWithStatus() < getBlockManager()
          .getTableManager().getMaxStatusModules();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void clearFlagIOs() {
    final int numInputs = getNumInputs();
    // Resets only the inputs that isInputAvailable reports as available; the other inputs keep
    // their pairs.
    for (byte counter = 0; counter < numInputs; counter++) {
      if (isInputAvailable(counter)) {
        resetByteInput(counter);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setIOFlagsToGenericBlock(final BlockStream fb) {
    // The flags are applied first, so that formatGUIIntStream then formats int inputs that already
    // hold them.
    setInputFlags(fb);
    formatGUIIntStream();
  }
  
  @Override
  public void formatGUIIntStream() {
    formatIntInputs();
  }

  /**
   * These classification methods are final, so every subclass counts only as an output block
   * element.
   */
  @Override
  public final boolean isInputTagElement() {
    return false;
  }

  @Override
  public final boolean isInputBlockElement() {
    return false;
  }

  @Override
  public final boolean isLogicBlockElement() {
    return false;
  }

  @Override
  public final boolean isOutputTagElement() {
    return false;
  }

  @Override
  public final boolean isOutputBlockElement() {
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isTempBlock() {
    // A block is temporary if the base class says so or if any of its output names equals
    // TEMP_STRING.
    if (super.isTempBlock()) {
      return true;
    }
    final List<String> currentOutputs = this.getOutputs();
    for (String output : currentOutputs) {
      if (output.equals(TableBlock2.TEMP_STRING)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean assignTempIOs(final List<String> usedIOs, boolean checkModules) {
    boolean tempBlock = false;
    final int numOutputs = getNumOutputs();
    // This value is only ever compared with zero, so it acts as a marker for RELAY blocks.
    final int outputStreamIncrement = this.getBlockType() == SafetyBlockType.RELAY ? 1 : 0;
    // Without module checking, every output becomes TEMP_STRING and the result is true.
    if (!checkModules) {
      for (byte i = 0; i < numOutputs; i++) {
        this.setOutput(i, TableBlock2.TEMP_STRING);
      }
      return true;
    }

    final List<HardwareModule2> availableModules = getBlockManager().getTableManager()
        .getHardwareModuleManager().getCompleteModulesList();
    boolean isSigmaTable = HardwareModuleIds.containsModule(availableModules, HardwareModuleIds.SIGMA_RELAY);
    // A block that uses a sigma relay output, placed in a table that has no sigma relay module,
    // gets all its outputs marked temporary; this relies on the sigma flag having been computed
    // beforehand.
    if (blockUsesSigmaRelayOutput() && !isSigmaTable) {
      for (byte i = 0; i < numOutputs; i++) {
        this.setOutput(i, TableBlock2.TEMP_STRING);
      }
      return true;
    }
    // For a relay block without a sigma output in a table that has one, only outputs whose low
    // byte is 0x40 or 0x41 become temporary, and the method returns true even if none of them
    // matched.
    if (outputStreamIncrement != 0 && !blockUsesSigmaRelayOutput() && isSigmaTable) {
      for (byte i = 0; i < numOutputs; i++) {
        final byte output = getByteOutput(i)[1];
        if (output >= 0x40 && output <= 0x41) {
          this.setOutput(i, TableBlock2.TEMP_STRING);
        }

      }
      return true;
    }
    // In the general case, an output whose module no longer exists is replaced without setting the
    // result, while an output that is still valid but missing from usedIOs is replaced and makes
    // the method return true.
    for (byte i = 0; i < numOutputs; i++) {
      final String outputName = getOutput(i);
      if (getBlockManager().getTableManager().getModuleFromIOString(outputName) == null) {
        this.setOutput(i, TableBlock2.TEMP_STRING);
      } else if (!usedIOs.contains(outputName)) {
        this.setOutput(i, TableBlock2.TEMP_STRING);
        tempBlock = true;
      }
    }
    return tempBlock;
  }

  /**
   * Method checks the equipment ids and location descriptions of the output IOs against the text
   * strings stored under their translation keys in the language manager. If an inconsistency is
   * found, it is logged and false is returned.
   *
   * @param aLangManager Language manager with the text strings to be compared to the GUI ones
   * @param language Language code as a string
   * @return True if consistent, otherwise false
   */
  @Override
  public boolean checkTranslationKeyConsistency(final LanguageDataManager aLangManager,
      final String language) {
    // The output checks run only when the inherited check has passed, and the method stops at the
    // first output that mismatches.
    final boolean isConsistent = super.checkTranslationKeyConsistency(aLangManager, language);
    if (isConsistent) {
      final List<String> allIOs = this.getOutputs();
      final HardwareConfigManager tableModel = this.getBlockManager().getTableManager().getHardwareModuleManager();

      for (String currOutput : allIOs) {

        //we assume that the copied block has correct consistency for translation keys
        if (currOutput.equals(TableBlock2.TEMP_STRING)) {
          continue;
        }

        // Each output name is split into its module and IO key, and these are used to read the
        // module's own text and the translation key, whose text is then looked up for the
        // requested language.
        final HardwareModuleInfo currModule = tableModel.getModuleFromIOString(currOutput);
        final String currIOKey = tableModel.getIOPartFromIOName(currOutput);

        final String idTransKey = currModule.getIOEquipmentIdTransKey(currIOKey);
        final String equipIdLangString = aLangManager.
            getTextStringForUniqueIdAndLanguage(idTransKey, language);
        // The module value is trimmed and then both sides go through stripWhitespace, and the two
        // are compared without regard to case.
        final String idFromModule = currModule.getIOEquipmentId(currIOKey).trim();
        final String equipObtainedFromLang = ByteStreamUtils.stripWhitespace(equipIdLangString);
        final String equipFromModule = ByteStreamUtils.stripWhitespace(idFromModule);

        //first check that the equipment Ids match - log an error and stop if they differ
        if (!equipObtainedFromLang.equalsIgnoreCase(equipFromModule)) {
          final String msg = "Returning false#3.7 from blockManager.checkLabelAndTranslationKeyConsistency(), the equipment id string (" +
                  equipObtainedFromLang + ") and (" +
                  equipFromModule +
                  ") and not equal in copy module output " + currOutput;
          System.out.println(msg);
          logger.error(MarkerFactory.getMarker("PILZ_FATAL"), msg);
          // When assertions are enabled, this throws AssertionError before the return statement;
          // when they are disabled, the method simply returns false.
          assert false;
          return false;
        }

        // The location description is checked in the same way, but only once the equipment id has
        // matched.
        final String locationDescKey = currModule.getIOLocDescTransKey(currIOKey);
        final String locDescLangString = aLangManager.
            getTextStringForUniqueIdAndLanguage(locationDescKey, language);
        final String locDescFromModule = currModule.getIOLocationDescription(currIOKey).trim();
        final String locDescFromLangString = ByteStreamUtils.stripWhitespace(locDescLangString);
        final String locDescFromCurrModule = ByteStreamUtils.stripWhitespace(locDescFromModule);

        //check also that location descriptions are consistent
        if (!locDescFromLangString.equalsIgnoreCase(locDescFromCurrModule)) {
          final String msg = "Returning false#3.7 from blockManager.checkLabelAndTranslationKeyConsistency(), the loc desc string (" +
                  locDescFromLangString + ") and (" +
                  locDescFromCurrModule +
                  ") and not equal in copy module output " + currOutput;
          System.out.println(msg);
          logger.error(MarkerFactory.getMarker("PILZ_FATAL"), msg);
          assert false;
          return false;
        }

      }

    }
    return isConsistent;
  }

	@Override
  public int getIndexOfIO(final String io) {
    // Returns the index of the first matching output, or -1 if none matches; with outputs [A, B,
    // A], a lookup of A gives 0.
    int numIOs = getOutputs().size();
    for (byte i = 0; i < numIOs; i++) {
      if (io.equals(getOutput(i))) {
        return i;
      }
    }
    return -1;
  }
}
