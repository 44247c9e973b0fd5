/*
 * Models a plausibility block that takes two numeric inputs, an optional reset input, a numeric
 * output and an optional validation output, configured by tolerance settings. A builder or the
 * copy constructor fills the pin counts, the tolerance data and two flags, and the flags
 * (auto-reset and output validation) decide which pins count as available and used. The active
 * range comes from the blocks wired to inputs 0 and 1, and buildProblemBlockData checks it for
 * overlap, matching units and tolerance limits. Tolerance level-3 data is checked before paste,
 * re-keyed on clone and cleaned up after a successful removal.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.Current;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogPlausibilityBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.blocks.ActiveRangeProvider;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.core.program.blocks.block.generators.ToleranceBlockGenerator;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.checks.DeviceProgramBlockPasteCheck;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnalogPlausibilityBlock extends AbstractAnalogBlock {

  private static final long serialVersionUID = -2502824962364215815L;

  private static final Logger logger = LoggerFactory.getLogger(AnalogPlausibilityBlock.class);

  /**
   * Output pin carrying the numeric value; every other output pin is typed SAFE_ONLY.
   */
  public static final int NUMERIC_OUTPUT_INDEX = 0;

  /**
   * Input pin index of the reset signal; inputs 0 and 1 are the two numeric inputs, so the block
   * has three inputs without auto-reset.
   */
  public static final int RESET_INDEX = 2;

  /**
   * Output pin index, which shows only when output validation is enabled.
   */
  public static final int OUTPUT_VALIDATION_INDEX = 1;


  private Tolerance _plausibilityToleranceTypeData;

  private ToleranceSettings _plausibilityToleranceZone;

  /**
   * Package-private because InputCountValidator reads it to compute the expected input count.
   */
  boolean _withAutoReset;

  private boolean _outputValidationEnabled = false;
  private static int statusCode = 1;

  /**
   * Expects 2 inputs with auto-reset and 3 without, matching whether the reset pin exists.
   */
  static BlockValidator<AnalogPlausibilityBlock> validator = new InputCountValidator();

  public static GenericBlockBuilder newBuilder(final SafetyBlockType blockType, final int x,
      final int y) {
    return new GenericBlockBuilder(blockType, x, y);
  }

  /**
   * Only reachable through GenericBlockBuilder; setDefaultIOData runs after the pin counts and
   * flags are copied, and the paste rule is bound to this new instance.
   */
  AnalogPlausibilityBlock(final GenericBlockBuilder toleranceBlockBuilder) {
    _xPos = toleranceBlockBuilder._x;
    _yPos = toleranceBlockBuilder._y;
    _blockType = toleranceBlockBuilder._blockType;
    _numInputs = toleranceBlockBuilder._numInputs;
    _numOutputs = toleranceBlockBuilder._numOutputs;
    _plausibilityToleranceTypeData = toleranceBlockBuilder._plausibilityToleranceTypeData;
    _plausibilityToleranceZone = toleranceBlockBuilder._plausibilityToleranceZone;
    _withAutoReset = toleranceBlockBuilder._withAutoReset;
    _outputValidationEnabled = toleranceBlockBuilder._outputValidationEnabled;

    setBlockManager(toleranceBlockBuilder._blockManager);
    setDefaultIOData();
    setPasteRule(new DeviceProgramBlockPasteCheck(this));
  }

  /**
   * Creates a copy of the given block.
   *
   * @param other as {@link AnalogPlausibilityBlock}
   */
  public AnalogPlausibilityBlock(final AnalogPlausibilityBlock other) {
    super();
    _xPos = other._xPos;
    _yPos = other._yPos;
    _blockType = other._blockType;
    // Each I/O range list is rebuilt element by element through the Range2 copy constructor, so
    // the copy does not share these lists with the source.
    _byteInputList =
        other._byteInputList.stream().map(a -> new Range2<>(a)).collect(Collectors.toList());
    _intInputList =
        other._intInputList.stream().map(a -> new Range2<>(a)).collect(Collectors.toList());
    _byteOutputList =
        other._byteOutputList.stream().map(a -> new Range2<>(a)).collect(Collectors.toList());
    _intOutputList =
        other._intOutputList.stream().map(a -> new Range2<>(a)).collect(Collectors.toList());
    // The unique id is carried over unchanged, and the tolerance objects below are assigned by
    // reference, so source and copy share them.
    _uniqueId = other._uniqueId;
    _numInputs = other._numInputs;
    _numOutputs = other._numOutputs;
    _plausibilityToleranceTypeData = other._plausibilityToleranceTypeData;
    _plausibilityToleranceZone = other._plausibilityToleranceZone;
    _withAutoReset = other._withAutoReset;
    _outputValidationEnabled = other._outputValidationEnabled;
    setEquipmentIdAndTranslationKey(other.getEquipmentId(), other.getEquipmentIdTranslationKey());
    setLocationDescription(other.getLocationDescription());
    setLocationDescTranslationKey(other.getLocationDescTranslationKey());
    setBlockManager(other.getBlockManager());
    setDiagnosticModuleID(other.getDiagnosticModuleID());
    setDiagnosticInstanceIds(other.getDiagnosticInstanceIds());
    // A fresh paste check is created so it refers to the copy, not to the source block.
    setPasteRule(new DeviceProgramBlockPasteCheck(this));
  }

  @Override
  public TableBlock2 getCloneOfBlock(final BlockWorkspace blockWorkspace) {
    // The workspace argument is not used; both clone paths go through the copy constructor.
    return new AnalogPlausibilityBlock(this);
  }

  @Override
  protected TableBlock2 cloneBlock(final BlockWorkspace blockWorkspace, final byte[] signalMap,
      final byte[] connectorMap) {
    return new AnalogPlausibilityBlock(this);
  }

  @Override
  public ConnectionType2 getConnectionTypeOnInput(final byte inputPinIndex) {
    // Pin 2 (reset) accepts safe or standard signals; pins 0 and 1 take numeric signals.
    return inputPinIndex == RESET_INDEX ? ConnectionType2.SAFE_OR_STANDARD : ConnectionType2.NUMERIC;
  }

  @Override
  public ConnectionType2 getConnectionTypeOnOutput(final byte outputPinIndex) {
    return outputPinIndex == NUMERIC_OUTPUT_INDEX ? ConnectionType2.NUMERIC : ConnectionType2.SAFE_ONLY;
  }

  /**
   * For input pin 0 and for any output pin other than 2, a new id is drawn from the numeric
   * connector id pool; the remaining cases use the superclass allocation.
   */
  @Override
  public ConnectionInfo2 getNextConnectorToUseForThisBlock(final int pinNo, final boolean isInput) {
    if(isInput) {
      if(pinNo == NUMERIC_OUTPUT_INDEX) {
        return new ConnectionInfo2(ConnectionType2.NUMERIC, getBlockManager().getNumericConnectorIdPool().getNextFreeId());
      }
      return super.getNextConnectorToUseForThisBlock(pinNo, isInput);
    }
    if(pinNo == RESET_INDEX) {
      return super.getNextConnectorToUseForThisBlock(pinNo, isInput);
    }
    return new ConnectionInfo2(ConnectionType2.NUMERIC, getBlockManager().getNumericConnectorIdPool().getNextFreeId());
  }

  @Override
  public boolean updateIOsAfterHWModuleMove(final boolean onSamePage,
                                            final int modulePosition,
                                            final int oldRow,
                                            final int newRow,
                                            final int oldMainSlot,
                                            final int oldSubSlot,
                                            final int newMainSlot,
                                            final int newSubSlot,
                                            final ModuleCategory moduleCategory) {
    // Reports success without changing anything, since none of this block's pins is tied to a
    // hardware module slot.
    return true;
  }

  @Override
  public int getStatusValue() {
    return statusCode;
  }

  public Tolerance getToleranceTypeData() {
    return _plausibilityToleranceTypeData;
  }

  public ToleranceSettings getToleranceZone() {
    return _plausibilityToleranceZone;
  }

  public boolean withAutoReset() {
    return _withAutoReset;
  }

  /**
   * Indicates if the input pin is 'ever' available. The reset input is only available
   * without auto-reset.
   *
   * @param inputIndex The input Index on block
   * @return boolean
   */
  @Override
  public boolean isInputAvailable(final byte inputIndex) {
    // With auto-reset the reset pin is hidden entirely, which keeps the pin count in line with
    // InputCountValidator.
    if (inputIndex == RESET_INDEX) {
      return !withAutoReset();
    }
    return true;
  }

  @Override
  public boolean isGUIInputUsed(final byte inputPinIndex) {
    // The reset pin counts as used only if the superclass says so and auto-reset is off.
    boolean available = super.isGUIInputUsed(inputPinIndex);
    if ((available) && (inputPinIndex == RESET_INDEX)) {
      available = !withAutoReset();
    }
    return available;
  }

  @Override
  public boolean isInputUsed(final byte inputPinIndex) {
    // Same rule as isGUIInputUsed: a wired reset pin is ignored while auto-reset is on.
    boolean inputUsed = super.isInputUsed(inputPinIndex);
    if (inputUsed && (inputPinIndex == RESET_INDEX)) {
      inputUsed = !withAutoReset();
    }
    return inputUsed;
  }

  @Override
  public boolean isGUIOutputUsed(final byte outputIndex) {
    boolean isUsed = super.isGUIOutputUsed(outputIndex);
    if (!isUsed && (outputIndex == OUTPUT_VALIDATION_INDEX)) {
      isUsed = !isOutputValidationEnabled();
    }
    return isUsed;
  }

  /**
   * Indicates if the output pin is 'ever' available. The output validation pin is only
   * available when output validation is enabled.
   *
   * @param outputPinIndex
   * @return boolean
   */
  @Override
  public boolean isOutputAvailable(final byte outputPinIndex) {
    if (outputPinIndex == OUTPUT_VALIDATION_INDEX) {
      return isOutputValidationEnabled();
    }
    return true;
  }

  @Override
  public boolean isOutputUsed(final byte outputPinIndex) {
    boolean outputUsed = super.isOutputUsed(outputPinIndex);
    if (!outputUsed && (outputPinIndex == OUTPUT_VALIDATION_INDEX)) {
      outputUsed = !isOutputValidationEnabled();
    }
    return outputUsed;
  }

  public boolean isOutputValidationEnabled() {
    return _outputValidationEnabled;
  }

  @Override
  public byte getHighByteForOutputFlagConnection(final int outputIndex,
      final boolean isServiceTypeIDAvailable) {
    // For the numeric output the high byte is 202 when a service type ID is available and 0
    // otherwise; other outputs use the superclass value.
    return outputIndex == NUMERIC_OUTPUT_INDEX ?  (isServiceTypeIDAvailable ? (byte) 202 : 0) : super
        .getHighByteForOutputFlagConnection(outputIndex, isServiceTypeIDAvailable);
  }

  @Override
  public boolean validateConnection(final TableBlock2 sourceBlock, final byte sourceIndex,
      final byte targetIndex) {
    // The source block's own input typing is applied to targetIndex, so a plausibility block
    // feeding inputs 0 or 1 of this block is refused; the reason is shown through the table
    // manager and the connection is rejected before the superclass checks run.
    if ((sourceBlock instanceof AnalogPlausibilityBlock) && sourceBlock
        .getConnectionTypeOnInput(targetIndex) == ConnectionType2.NUMERIC) {
      final String msg = MPNOZResourceManager.instance().getResourceString(
          "GRP_IO-TYPE_TOOL_TIP_PLAUSIBILITY_NUMERIC_INPUT_CAN_ONLY_CONNECT_TO_ANALOG_OR_SCALING_NUMERIC_OUTPUT");
      getBlockManager().getTableManager().setMessage(msg);
      return false;
    }
    return super.validateConnection(sourceBlock, sourceIndex, targetIndex);
  }

  @Override
  public ActiveRange getActiveRange() {
    // Numeric inputs 0 and 1 are queried; the reset input plays no part in the range.
    final BlockConnection conn1 = getPreviousBlockConnected((byte) 0);
    final BlockConnection conn2 = getPreviousBlockConnected((byte) 1);

    final ConnectionState connectionState;
    if (conn1 == null && conn2 == null) {
      connectionState = ConnectionState.NEITHER_CONNECTED;
    } else if (conn1 != null && conn2 == null ){
      connectionState =ConnectionState.ONLY_INPUT0_CONNECTED;
    } else if (conn1 == null && conn2 != null ){
      connectionState =ConnectionState.ONLY_INPUT1_CONNECTED;
    } else{
      connectionState = ConnectionState.BOTH_CONNECTED;
    }

    switch(connectionState){
      case NEITHER_CONNECTED:
        // An empty range with an empty unit stands for "no range known".
        return new ActiveRange(0,0,"");
      case BOTH_CONNECTED:
        // Both connected blocks are cast to ActiveRangeProvider, so each must implement it. The
        // result is the intersection: for example, ranges 0..20 and 4..25 give max(0,4)=4 to
        // min(20,25)=20, and the unit is taken from input 0.
        ActiveRange left = ((ActiveRangeProvider)conn1.getTargetBlock()).getActiveRange();
        ActiveRange right = ((ActiveRangeProvider)conn2.getTargetBlock()).getActiveRange();
        if(!ActiveRange.rangesOverlap(left, right)) {
          return new ActiveRange(0,0,"");
        } else {
          return new ActiveRange(Math.max(left.minValue(), right.minValue()), Math.min(left.maxValue(), right.maxValue()),left.unit());
        }
      case ONLY_INPUT0_CONNECTED:
        return ((ActiveRangeProvider)conn1.getTargetBlock()).getActiveRange();
      case ONLY_INPUT1_CONNECTED:
        return ((ActiveRangeProvider)conn2.getTargetBlock()).getActiveRange();
      // Logs the block class and returns null.
      default:
        logger.error("Invalid connection state: "+getClass());
        return null;
    }
  }

  @Override
  public String getSpecificInfo() {
    final StringBuilder infoText = new StringBuilder();
    final ToleranceType toleranceType = _plausibilityToleranceTypeData.getToleranceType();
    // Percent part, used for PERCENT and HYBRID: the number and percent unit are padded with
    // spaces up to 5 characters so one-digit values line up.
    if ((toleranceType == ToleranceType.PERCENT) || (toleranceType == ToleranceType.HYBRID)) {
      infoText.append(ByteStreamUtils.formatNumber(_plausibilityToleranceTypeData.getToleranceInPercent()) +
          " " + Unit.PERCENTAGE.toString());
      // add space for possible single figure values
      if (infoText.length() < 5) {
        for (int charCount = infoText.length(); charCount < 5; charCount++) {
          infoText.append(" ");
        }
      }
    }
    // HYBRID shows percent and absolute tolerance on two lines.
    if (toleranceType == ToleranceType.HYBRID) {
      infoText.append("\n");
    }
    if ((toleranceType == ToleranceType.ABSOLUTE) || (toleranceType == ToleranceType.HYBRID)) {
      String numberAsString = ByteStreamUtils
          .formatNumber(_plausibilityToleranceTypeData.getToleranceInAbsoluteValue());
      // A formatted value of exactly "1" is shown as "1.0 " instead.
      if (numberAsString.equals("1")) {
        numberAsString = "1.0 ";
      }
      infoText.append(numberAsString);
      // Padding applies only to ABSOLUTE, and only when the text is shorter than 3 characters; it
      // is then filled up to 4.
      if ((toleranceType == ToleranceType.ABSOLUTE) && (infoText.length() < 3)) {
        // pad only if ABSOLUTE is selected
        for (int charCount = infoText.length(); charCount < 4; charCount++) {
          infoText.append(" ");
        }
      }
    }

    return infoText.toString();
  }

  /**
   * Cleans up the L3 data of the tolerance settings.
   */
  protected void cleanUpL3Data() {
    // Both tolerance objects release their entries in the fail-safe level-3 fix value table.
    final Level3FixValueAccess l3FixValueTableAccess = getBlockManager()
        .getTableManager().getFailSafeL3FixValueTableMgr();

    // Tolerance type and zone
    getToleranceTypeData().cleanUpL3Data(l3FixValueTableAccess);
    getToleranceZone().cleanUpL3Data(l3FixValueTableAccess);
  }

  @Override
  protected void cloneL3Keys(final TableBlock2 sourceBlock) {
    // The cast means the source must be an AnalogPlausibilityBlock, or a ClassCastException is
    // thrown.
    getToleranceTypeData().cloneL3Keys((
        (AnalogPlausibilityBlock) sourceBlock).getToleranceTypeData());
    getToleranceZone().cloneL3Keys(((AnalogPlausibilityBlock) sourceBlock)
        .getToleranceZone());
  }

  @Override
  public IPasteResult prepareToPaste(final BlockPasteService blockPasteService,
      final HardwareConfigManager hardwareConfigManager,
      final int pageIndex) {

    // Tolerance type and zone check their level-3 data against the fail-safe table before the
    // generic paste preparation runs.
    final Level3FixValueAccess l3FixValueTableAccess = getBlockManager()
        .getTableManager().getFailSafeL3FixValueTableMgr();

    // Tolerance type and zone
    getToleranceTypeData().checkL3DataOnPaste(l3FixValueTableAccess);
    getToleranceZone().checkL3DataOnPaste(l3FixValueTableAccess);

    return super.prepareToPaste(blockPasteService, hardwareConfigManager, pageIndex);

  }

  /**
   * Removes this block and cleans up its L3 data if the removal succeeded.
   *
   * @param shouldRememberConns
   * @return boolean
   */
  @Override
  public boolean remove(final boolean shouldRememberConns) {
    // Level-3 data is released only after a successful removal, so a failed removal keeps the
    // block's data intact.
    final boolean blockRemoved = super.remove(shouldRememberConns);
    if (blockRemoved) {
      cleanUpL3Data();
    }
    return blockRemoved;
  }

  @Override
  public com.dravera.ie.mpnoz.core.program.blocks.modules.analog.AnalogPlausibilityBlock getBlockForBSGenerator() {
    // On BlockCreationException the error is logged and null is returned, so callers must handle a
    // null block.
    ToleranceBlockGenerator<AnalogPlausibilityBlock, com.dravera.ie.mpnoz.core.program.blocks.modules.analog.AnalogPlausibilityBlock> generator =
        new ToleranceBlockGenerator<>();
    try {
      return generator.generateBlockForBS(this);
    } catch (BlockCreationException e) {
      logger.error("Unable to create " + getClass() + " block for bytestream", e);
      return null;
    }
  }

  @Override
  public List<AProblem> buildProblemBlockData(final String sDBPath) {
    final List<AProblem> problems = super.buildProblemBlockData(sDBPath);
    // Inputs 0 and 1 are read here; NUMERIC_OUTPUT_INDEX + 1 is input 1.
    ActiveRange leftRange = getAnalogActiveRangeFromConnectedBlock(NUMERIC_OUTPUT_INDEX);
    ActiveRange rightRange = getAnalogActiveRangeFromConnectedBlock(NUMERIC_OUTPUT_INDEX + 1);
    int pageNumber = getPageNumber();
    int leftAxisX = getX();
    // Every error raised here is anchored at the block's page, x position and virtual y position.
    int leftAxisY = getBlockManager().getVirtualYPosition(getX(), getY());
    // When both inputs have a range but the ranges do not overlap, an error is added.
    if (leftRange != null && rightRange != null) {
      if (!ActiveRange.rangesOverlap(leftRange,
          rightRange) ) {
        String msg = MPNOZResourceManager.instance().getResourceString(
            "GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_NO_OVERLAP_OF_ACTIVE_RANGES");
        problems.add(new com.dravera.ie.mpnoz.gui.output.problem.problems.Error(msg, pageNumber,
            leftAxisX, leftAxisY, sDBPath));
      }
    }
    // A unit mismatch is reported only when both units are non-empty, so an input with no known
    // unit never triggers it.
    if (leftRange != null && !leftRange.unit().isEmpty() && rightRange != null
        && !rightRange.unit().isEmpty() && !leftRange.unit().equals(rightRange.unit())) {
      final String errorMessage = MessageFormat.format(MPNOZResourceManager.instance().getResourceString(
          "GRP_IO-TYPE_TOOL_TIP_CANNOT_CONNECT_DIFFERENT_UNITS_TO_NUMERIC_INPUTS"),
          getPhysicalBlockName());
      problems.add(new com.dravera.ie.mpnoz.gui.output.problem.problems.Error(errorMessage, pageNumber,
          leftAxisX, leftAxisY, sDBPath));
    }
    // The tolerance checks below run only when the combined range exists and holds an actual
    // range.
    ActiveRange activeRange = getActiveRange();
    if ((activeRange != null) && activeRange.hasActiveRange()) {
      if (activeRange.unit().equals(Unit.MILLI_AMPS.toString())) {
        boolean absoluteChecked = false;
        final ToleranceType toleranceType = getToleranceTypeData().getToleranceType();
        // check tolerance type is Hybrid or absolute
        if ((toleranceType == ToleranceType.ABSOLUTE) || (toleranceType == ToleranceType.HYBRID)) {
          absoluteChecked = true;
        }
        final float toleranceAbs = _plausibilityToleranceTypeData.getToleranceInAbsoluteValue();
        if (absoluteChecked && ((toleranceAbs < Current.MIN_TOLERANCE_ABSOLUTE.value()
                || toleranceAbs > Current.MAX_TOLERANCE_ABSOLUTE.value()))) {
          // create the absolute tolerance tag
          String absoluteToleranceTag = getPhysicalBlockName() + " " + MPNOZResourceManager.instance().getResourceString(
              "GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_ABSOLUTE_TOLERANCE");
          Object[] absoluteArgs = {absoluteToleranceTag,
                  (ByteStreamUtils.formatNumber(Current.MIN_TOLERANCE_ABSOLUTE.value())),
                  (ByteStreamUtils.formatNumber(Current.MAX_TOLERANCE_ABSOLUTE.value()))};
          absoluteToleranceTag = new MessageFormat(OUT_OF_RANGE_MESSAGE).format(absoluteArgs)
              .toString();
          problems.add(new com.dravera.ie.mpnoz.gui.output.problem.problems.Error(absoluteToleranceTag,
              pageNumber, leftAxisX, leftAxisY, sDBPath));
        }
        // This decimal-places check runs for every tolerance type, including PERCENT.
        if (ByteStreamUtils.decimalPlaces(toleranceAbs) > 2) {
          // create the absolute tolerance tag
          String absoluteToleranceTag = getPhysicalBlockName() + " " + MPNOZResourceManager.instance().getResourceString(
              "GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_ABSOLUTE_TOLERANCE");
          Object[] absoluteArgs = {"3", "2"};
          absoluteToleranceTag = MPNOZResourceManager.instance().getResourceString("ANALOG_SIGNAL_TYPE_CURRENT")
              + " " + absoluteToleranceTag + " " + new MessageFormat(
              MPNOZResourceManager.instance().getResourceString("GRP_OBSERVABLE-ATTRIBUTE_MAX_FLOAT_NUMBER_OF_DIGITS"))
              .format(absoluteArgs).toString();
          problems.add(new com.dravera.ie.mpnoz.gui.output.problem.problems.Error(absoluteToleranceTag,
              pageNumber, leftAxisX, leftAxisY, sDBPath));
        }
      } else {
        // ranges in units other than milliamps
        final float toleranceAbs = _plausibilityToleranceTypeData.getToleranceInAbsoluteValue();
        float voltageVal = AnalogPlausibilityBlockUIModel
            .getUpperRangeOfAbsoluteToleranceNonmA(activeRange);
        if (toleranceAbs > voltageVal) {
          // create the absolute tolerance tag
          String absoluteToleranceTag = getPhysicalBlockName() + " " + MPNOZResourceManager.instance().getResourceString(
              "GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_ABSOLUTE_TOLERANCE");
          Object[] absoluteArgs = {absoluteToleranceTag,
                  (ByteStreamUtils.formatNumber(0.0f)),
                  (ByteStreamUtils.formatNumber(voltageVal))};
          absoluteToleranceTag = new MessageFormat(OUT_OF_RANGE_MESSAGE).format(absoluteArgs)
              .toString();
          problems.add(new com.dravera.ie.mpnoz.gui.output.problem.problems.Error(absoluteToleranceTag,
              pageNumber, leftAxisX, leftAxisY, sDBPath));
        }
      }
    }
    return problems;
  }

}
