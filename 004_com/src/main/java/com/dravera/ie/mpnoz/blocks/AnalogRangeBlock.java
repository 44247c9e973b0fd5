/*
 * Models an analog range-comparison block in a safety program. Its numeric input 0 is compared
 * against upper and lower limits plus two further values (upper and lower "off"). A block is built
 * from the builder values or copied from another block, and the copy shares its unique id. When
 * problems are built, all four values are checked against the active range of the block feeding
 * input 0. Output index 1 is a validation output that can only be connected while it is enabled. A
 * map from range keys to L3 fixed-value IDs is copied with the block, reset before pasting when an
 * ID is taken, and unregistered on removal. The block is turned into its bytestream form by a
 * range comparison generator.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.core.program.blocks.block.generators.RangeComparisonBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.DeviceProgramBlockPasteCheck;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.blocks.ActiveRangeProvider;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AnalogRangeBlock class extends valid input and outputs from super class <code>
 * AbstractAnalogBlock</code>
 */
public class AnalogRangeBlock extends AbstractAnalogBlock {
  private static final long serialVersionUID = 2756593189193352933L;
  private static final Logger logger = LoggerFactory.getLogger(AnalogRangeBlock.class);

  /**
   * index of the Error validation output
   */
  public static final int OUTPUT_VALIDATION_INDEX = 1;

  /**
   * Maps each range key to the ID of its registered L3 fixed value. The clone constructor and
   * cloneL3Keys copy it, prepareToPaste sets taken IDs to 0, and cleanUpL3Data unregisters every
   * stored ID.
   */
  private Map<RangeThresholdKey, Integer> _rangeValuesL3Map = new HashMap<>();

  /**
   * Validator for this block type
   */
  static BlockValidator<AnalogRangeBlock> validator = new AnalogRangeBlockValidator();

  /**
   * Upper limit values of range
   */
  private float _limitHigh;

  /**
   * Lower limit values of range
   */
  private float _limitLow;

  /**
   * Not validated when set; like the limits, it is checked against the connected active range in
   * buildProblemBlockData.
   */
  private float _upperOff;

  /**
   * Checked against the connected active range in the same way as _upperOff.
   */
  private float _lowerOff;

  /**
   * Creates the builder holding the initial data of a new block.
   */
  public static AutoResetBlock builder(
      SafetyBlockType blockType,
      int x,
      int y,
      float limitHigh,
      float limitLow,
      float upperOff,
      float lowerOff) {

    // The returned object only carries the given values; the package-private constructor below
    // copies them into a new block, so the builder must be filled before that constructor runs.
    return new AutoResetBlock(blockType, x, y, limitHigh, limitLow, upperOff, lowerOff);
  }

  /**
   * Error Validation output used flag
   */
  private boolean _outputValidationEnabled = false;

  /**
   * Static, so every instance reports the same value, 1 (the validation output index), from
   * getStatusValue.
   */
  private static int statusValue = OUTPUT_VALIDATION_INDEX;

  // constructor
  AnalogRangeBlock(AutoResetBlock apb) {
    // get start position
    _xPos = apb._x;
    _yPos = apb._y;
    // get block type
    _blockType = apb._blockType;
    // get numbers of input/output
    _numInputs = apb._numInputs;
    _numOutputs = apb._numOutputs;

    // Limits and offsets are copied without checking their order or range; out-of-range values are
    // only reported as problems by buildProblemBlockData.
    this._limitHigh = apb._limitHigh;
    this._limitLow = apb._limitLow;
    this._upperOff = apb._upperOff;
    this._lowerOff = apb._lowerOff;

    // outputValidation
    _outputValidationEnabled = apb._outputValidationEnabled;

    setBlockManager(apb._blockManager);
    // set default I/O data
    setDefaultIOData();
    // The paste check is created for this instance, so each block, including each copy, gets its
    // own rule object.
    setPasteRule(new DeviceProgramBlockPasteCheck(this));
  }

  // clone constructor
  public AnalogRangeBlock(AnalogRangeBlock apb) {
    _xPos = apb._xPos;
    _yPos = apb._yPos;
    _blockType = apb._blockType;

    // Each element is passed to the Range2 constructor and collected into a new list, so the copy
    // never shares a list object with the source.
    _byteInputList =
        apb._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
    _intInputList = apb._intInputList.stream().map(Range2::new).collect(Collectors.toList());

    _byteOutputList =
        apb._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
    _intOutputList = apb._intOutputList.stream().map(Range2::new).collect(Collectors.toList());

    // The unique id is copied unchanged, so the copy and the source have the same id.
    _uniqueId = apb._uniqueId;
    _numInputs = apb._numInputs;
    _numOutputs = apb._numOutputs;

    this._limitHigh = apb._limitHigh;
    this._limitLow = apb._limitLow;
    this._upperOff = apb._upperOff;
    this._lowerOff = apb._lowerOff;

    // A new map is built, so later puts on either block do not touch the other. Both blocks still
    // hold the same L3 ID numbers until prepareToPaste resets the ones already in use.
    this._rangeValuesL3Map = new HashMap<>(apb._rangeValuesL3Map);

    this._outputValidationEnabled = apb._outputValidationEnabled;

    setEquipmentIdAndTranslationKey(
        apb.getEquipmentId(), apb.getEquipmentIdTranslationKey());
    setLocationDescription(apb.getLocationDescription());
    setLocationDescTranslationKey(apb.getLocationDescTranslationKey());
    setBlockManager(apb.getBlockManager());
    setDiagnosticModuleID(apb.getDiagnosticModuleID());
    setDiagnosticInstanceIds(apb.getDiagnosticInstanceIds());
    setPasteRule(new DeviceProgramBlockPasteCheck(this));
  }

  @Override
  public TableBlock2 getCloneOfBlock(BlockWorkspace targetWorkspace) {
    // The target workspace is not used; the copy comes only from this block's fields.
    return new AnalogRangeBlock(this);
  }

  @Override
  protected TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] bytes, byte[] bytes1) {
    // The workspace and byte arguments are ignored, just as in getCloneOfBlock.
    return new AnalogRangeBlock(this);
  }

  @Override
  public String getSpecificInfo() {

    // The unit of the connected range is shown; with no range provider on input 0 the info is the
    // empty string.
    ActiveRange activeRange = getAnalogActiveRangeFromConnectedBlock();

    if (activeRange != null) {
      return activeRange.unit();
    }

    return "";
  }

  /**
   * This method returns the Analog Active range of the cicuit connected to this blk if exists.
   *
   * @return the active range, or null if there is none
   */
  public ActiveRange getAnalogActiveRangeFromConnectedBlock() {

    // check if a circuit is connected to this AnalogRangeBlock
    BlockConnection bc = getPreviousBlockConnected((byte) 0);
    // Returns null both when input 0 is unconnected and when the block on it does not implement
    // ActiveRangeProvider.
    if (bc != null) {
      TableBlock2 blk = bc.getTargetBlock();
      if (blk instanceof ActiveRangeProvider) {
        return ((ActiveRangeProvider) blk).getActiveRange();
      } else {
        return null;
      }
    }
    return null;
  }

  @Override
  public ConnectionType2 getConnectionTypeOnInput(byte connId) {
    // Every input is numeric, whatever connId is.
    return ConnectionType2.NUMERIC;
  }

  @Override
  public ConnectionType2 getConnectionTypeOnOutput(byte connId) {
    // Every output is SAFE_ONLY, whatever connId is.
    return ConnectionType2.SAFE_ONLY;
  }

  @Override
  public ConnectionInfo2 getNextConnectorToUseForThisBlock(int i, boolean clone) {

    if (clone) {
      // when cloning, the superclass chooses the connector
      return super.getNextConnectorToUseForThisBlock(i, clone);
    } else {
      // Outside cloning, the argument i is not used; a new numeric connector ID is taken from the
      // block manager's pool each time.
      int nextFreeId = getBlockManager().getNumericConnectorIdPool().getNextFreeId();
      ConnectionType2 connectionType = ConnectionType2.NUMERIC;
      return new ConnectionInfo2(connectionType, nextFreeId);
    }
  }

  @Override
  public boolean updateIOsAfterHWModuleMove(
      boolean checkOnly,
      int rackFrom,
      int slotFrom,
      int rackTo,
      int slotTo,
      int oldPosition,
      int newPosition,
      int posOffset,
      ModuleCategory modFectoryType) {
    // Returns true for every move, without reading the arguments or changing any state.
    return true;
  }

  @Override
  public int getStatusValue() {
    return statusValue;
  }

  //////////////////////////////////////////////////////////////////////////////////////////////////
  /// Getters & Setters ACCESSORS ---------------------------------------------------
  //////////////////////////////////////////////////////////////////////////////////////////////////

  public float getLimitHigh() {
    return _limitHigh;
  }

  public void setLimitHigh(float limitHigh) {
    _limitHigh = limitHigh;
  }

  public float getLimitLow() {
    return _limitLow;
  }

  public void setLimitLow(float limitLow) {
    _limitLow = limitLow;
  }

  public float getUpperOff() {
    return _upperOff;
  }

  public void setUpperOff(float upperOff) {
    _upperOff = upperOff;
  }

  public float getLowerOff() {
    return _lowerOff;
  }

  public void setLowerOff(float lowerOff) {
    _lowerOff = lowerOff;
  }

  /**
   * Gets the information about ErrorValidationOutput, if it is enabled.
   *
   * @return status of ErrorValidationOutput
   */
  public boolean isOutputValidationEnabled() {
    return _outputValidationEnabled;
  }

  @Override
  public boolean isOutputUsed(byte outputIndex) {
    boolean ret = super.isOutputUsed(outputIndex);
    // the validation output counts as used while it is disabled
    if (!ret && (outputIndex == OUTPUT_VALIDATION_INDEX)) {
      ret = !isOutputValidationEnabled();
    }
    return ret;
  }

  @Override
  public boolean isGUIOutputUsed(byte connId) {
    boolean ret = super.isGUIOutputUsed(connId);
    // the validation output counts as used while it is disabled
    if (!ret && (connId == OUTPUT_VALIDATION_INDEX)) {
      ret = !isOutputValidationEnabled();
    }
    return ret;
  }

  @Override
  public boolean isOutputAvailable(byte outputIndex) {
    // Index 1 is available only while validation is enabled; every other index is always
    // available.
    return (outputIndex == OUTPUT_VALIDATION_INDEX) ? this.isOutputValidationEnabled() : true;
  }

  @Override
  public List<AProblem> buildProblemBlockData(String prefix) {
    // The range errors below are appended to the superclass problems, not put in their place.
    List<AProblem> problems = super.buildProblemBlockData(prefix);

    boolean overFlow;
    String message;
    Object[] messageArgs;

    ActiveRange activeRange = getAnalogActiveRangeFromConnectedBlock();
    if (activeRange != null) {

      // The value checks run only when input 0 is connected to a numeric input and the connected
      // range actually defines an active range.
      if (this.isConnectedToANumericInput((byte) 0) && activeRange.hasActiveRange()) {

        int pageNumber = this.getPageNumber();
        int xLoc = this.getX();
        // The problem is placed at the block's page and x with the virtual y from the block
        // manager, and all four possible errors share this location.
        int yLoc = getBlockManager().getVirtualYPosition(this.getX(), this.getY());

        float activeRangeMinValue = activeRange.minValue();
        float activeRangeMaxValue = activeRange.maxValue();

        // Get Value
        float value = getLimitHigh();
        // The bounds are inclusive. For example, with a range of 0 to 100, a high limit of 100
        // passes and 120 adds an error.
        overFlow = value < activeRangeMinValue || value > activeRangeMaxValue;

        if (overFlow) {
          String text =
              getPhysicalBlockName()
                  + " "
                  + MPNOZResourceManager.instance()
                      .getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_UPPER_LIMIT_VALUE");

          messageArgs =
              new Object[] {
                text,
                ByteStreamUtils.formatNumber((Number) activeRangeMinValue),
                ByteStreamUtils.formatNumber((Number) activeRangeMaxValue)
              };
          // The arguments are, in order, the block name with the value's label, then the formatted
          // minimum and maximum of the active range.
          message = new MessageFormat(OUT_OF_RANGE_MESSAGE).format(messageArgs).toString();

          problems.add(
              new com.dravera.ie.mpnoz.gui.output.problem.problems.Error(
                  message, pageNumber, xLoc, yLoc, prefix));
        }

        // Each value is checked on its own, so one call can add up to four errors, in the order
        // high limit, low limit, lower off, upper off.
        value = getLimitLow();
        overFlow = value < activeRangeMinValue || value > activeRangeMaxValue;

        if (overFlow) {
          String text =
              getPhysicalBlockName()
                  + " "
                  + MPNOZResourceManager.instance()
                      .getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_LOWER_LIMIT_VALUE");

          messageArgs =
              new Object[] {
                text,
                ByteStreamUtils.formatNumber((Number) activeRangeMinValue),
                ByteStreamUtils.formatNumber((Number) activeRangeMaxValue)
              };
          message = new MessageFormat(OUT_OF_RANGE_MESSAGE).format(messageArgs).toString();

          problems.add(
              new com.dravera.ie.mpnoz.gui.output.problem.problems.Error(
                  message, pageNumber, xLoc, yLoc, prefix));
        }

        value = getLowerOff();
        overFlow = value < activeRangeMinValue || value > activeRangeMaxValue;

        if (overFlow) {
          String text =
              getPhysicalBlockName()
                  + " "
                  + MPNOZResourceManager.instance()
                      .getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_LOWER_OFF_VALUE");

          messageArgs =
              new Object[] {
                text,
                ByteStreamUtils.formatNumber((Number) activeRangeMinValue),
                ByteStreamUtils.formatNumber((Number) activeRangeMaxValue)
              };
          message = new MessageFormat(OUT_OF_RANGE_MESSAGE).format(messageArgs).toString();

          problems.add(
              new com.dravera.ie.mpnoz.gui.output.problem.problems.Error(
                  message, pageNumber, xLoc, yLoc, prefix));
        }

        value = getUpperOff();
        overFlow = value < activeRangeMinValue || value > activeRangeMaxValue;

        if (overFlow) {

          String text =
              getPhysicalBlockName()
                  + " "
                  + MPNOZResourceManager.instance()
                      .getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_UPPER_OFF_VALUE");

          messageArgs =
              new Object[] {
                text,
                ByteStreamUtils.formatNumber((Number) activeRangeMinValue),
                ByteStreamUtils.formatNumber((Number) activeRangeMaxValue)
              };
          message = new MessageFormat(OUT_OF_RANGE_MESSAGE).format(messageArgs).toString();

          problems.add(
              new com.dravera.ie.mpnoz.gui.output.problem.problems.Error(
                  message, pageNumber, xLoc, yLoc, prefix));
        }
      }
    }
    return problems;
  }

  @Override
  public ActiveRange getActiveRange() {
    // This block exposes the range of the block connected to its input, so it reports the same
    // range as that provider.
    return getAnalogActiveRangeFromConnectedBlock();
  }

  protected void cleanUpL3Data() {
    Level3FixValueAccess l3FixValueAccess =
        this.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();

    // The map is not cleared afterwards, so its entries stay in place after the IDs are
    // unregistered.
    for (Integer l3FixedValueID : _rangeValuesL3Map.values()) {
      l3FixValueAccess.unRegisterLevel3FixValue(l3FixedValueID);
    }
  }

  @Override
  protected void cloneL3Keys(TableBlock2 blk) {
    // Clearing first drops keys not present in blk. The cast throws ClassCastException if blk is
    // not an AnalogRangeBlock.
    this._rangeValuesL3Map.clear();
    AnalogRangeBlock rangeBlk = (AnalogRangeBlock) blk;
    for (Map.Entry<RangeThresholdKey, Integer> entry :
        rangeBlk.getRangeValueL3Map().entrySet()) {
      this._rangeValuesL3Map.put(entry.getKey(), entry.getValue());
    }
  }

  /**
   * This method stores L3 Value in map for L3 having tables
   *
   * @param rangeValues the key of the value
   * @param l3IDvalue the L3 ID to store
   */
  public void putL3Id(RangeThresholdKey rangeValues, int l3IDvalue) {
    // A second put for the same key replaces the earlier ID.
    this._rangeValuesL3Map.put(rangeValues, l3IDvalue);
  }

  /**
   * Gets the L3 ID stored for a key.
   *
   * @param rangeValues the key of the value
   * @return the stored L3 ID, or 0 if there is none
   */
  public int getL3Id(RangeThresholdKey rangeValues) {
    int id = 0;
    // Returns 0 for a missing key; a key stored with 0, as prepareToPaste leaves it, also gives 0,
    // so the two cases look alike.
    if (_rangeValuesL3Map.containsKey(rangeValues)) id = _rangeValuesL3Map.get(rangeValues);

    return id;
  }

  /**
   * @return the map of L3 IDs
   */
  public Map<RangeThresholdKey, Integer> getRangeValueL3Map() {
    // Returns the block's own map, so changes made by a caller change this block.
    return _rangeValuesL3Map;
  }

  @Override
  public IPasteResult prepareToPaste(
      BlockPasteService service,
      HardwareConfigManager hardwareConfigManager,
      int destPageNumber) {
    Level3FixValueAccess l3FixValueAccess =
        this.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();

    // Replacing the value of an existing key is not a structural change to a HashMap, so updating
    // the map inside this loop does not break the iteration.
    for (RangeThresholdKey key : this._rangeValuesL3Map.keySet()) {
      int id = this._rangeValuesL3Map.get(key);
      // For example, a key mapped to 7 is set to 0 when the pool reports 7 as used, so the pasted
      // block no longer claims that ID.
      if (l3FixValueAccess.getLevel3FixedValueIdPool().isIdUsed(id)) {
        this._rangeValuesL3Map.put(key, 0);
      }
    }

    // The IDs are reset before the superclass paste handling runs, so that handling sees the
    // updated map.
    return super.prepareToPaste(service, hardwareConfigManager, destPageNumber);
  }

  @Override
  public boolean remove(boolean removeAllConnectorInfo) {

    boolean removed = super.remove(removeAllConnectorInfo);

    // L3 IDs are unregistered only when the superclass removal succeeded.
    if (removed) {
      cleanUpL3Data();
    }

    return removed;
  }

  @Override
  public com.dravera.ie.mpnoz.core.program.blocks.modules.analog.AnalogRangeBlock getBlockForBSGenerator() {
    // A new generator is created on each call.
    RangeComparisonBlockGenerator blkGenerator =
        new RangeComparisonBlockGenerator();

    try {
      return blkGenerator.generateBlockForBS(this);
    } catch (BlockCreationException exp) {
      // After the error is logged, null is returned, so callers must handle a missing bytestream
      // block.
      logger.error("Unable to create " + this.getClass() + " block for bytestream", exp);
    }

    return null;
  }
}
