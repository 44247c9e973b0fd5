package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.core.program.blocks.block.generators.ScalingBlockGenerator;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.output.problem.problems.Error;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AAnalogUIModel;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.blocks.ActiveRangeProvider;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents analog value type scaling block
 */

public class AnalogScalingBlock extends AbstractAnalogBlock
{
  /** The unique serial version id. */
  private static final long serialVersionUID = 6789747785703336769L;
  private static final Logger logger = LoggerFactory.getLogger(AnalogScalingBlock.class);
  /**
   * Level-3 fix value ids held by this block, one per scaling key. They are unregistered on a
   * complete removal and reset to 0 before a paste when already in use.
   */
  private Map<ScalingKey, Integer> _scaledValuesL3Map = new HashMap<ScalingKey, Integer>();
  /**
   * Shared by every instance; its validate method accepts any block.
   */
  static BlockValidator<AnalogScalingBlock> validator = new ScalingBlockValidator();
  /**
   * The value range limits are in mA, while the scaled limits are in the user unit held in
   * _scalingUnit. The setters do no checks; buildProblemBlockData reports bad values.
   */
  private float _valueRangeLowerLimit;
  private float _valueRangeUpperLimit;
  private float _scaledRangeLowerLimit;
  private float _scaledRangeUpperLimit;
  private String _scalingUnit;
  /**
   * Creates a new builder of this block. The returned builder has been populated with mandatory parameters.
   *
   * @param blockType - The type of the block.
   * @param x - The x location in the block workspace in columns
   * @param y - The y location in the block workspace in rows
   * @return A new AnalogScalingBlockBuilder.
   */
  public static AnalogScalingBlockBuilder newBuilder(SafetyBlockType blockType, int x, int y)
  {
    return new AnalogScalingBlockBuilder(blockType, x, y);
  }

  /**
   * Constructor that takes a builder of AnalogScalingBlock. Uses provided builder to create this
   * block.
   *
   * @param builder - The AnalogScalingBlock Builder to use to build this block.
   */
  AnalogScalingBlock(AnalogScalingBlockBuilder builder)
  {
    _xPos = builder._x;
    _yPos = builder._y;
    _blockType = builder._blockType;
    _numInputs = builder._numInputs;
    _numOutputs = builder._numOutputs;

    _valueRangeLowerLimit = builder._valueRangeLowerLimit;
    _valueRangeUpperLimit = builder._valueRangeUpperLimit;
    _scaledRangeLowerLimit = builder._scaledRangeLowerLimit;
    _scaledRangeUpperLimit = builder._scaledRangeUpperLimit;
    _scalingUnit = builder._scalingUnit;
    setBlockManager(builder._blockManager);

    setDefaultIOData();

    // The paste rule is created for this instance, once all fields are set.
    setPasteRule(new com.dravera.ie.mpnoz.paste.checks.ScalingBlockValidator(this));
  }

  public AnalogScalingBlock(AnalogScalingBlock other)
  {
    this._xPos = other._xPos;
    this._yPos = other._yPos;
    this._blockType = other._blockType;
    // Each Range2 is rebuilt through its constructor, so edits to the clone's IO ranges do not
    // reach the source block's lists.
    this._byteInputList = other._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
    this._intInputList = other._intInputList.stream().map(Range2::new).collect(Collectors.toList());
    this._byteOutputList = other._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
    this._intOutputList = other._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
    // The unique id is taken over as is, so the clone carries the source block's id.
    this._uniqueId = other._uniqueId;

    //property data
    this._numInputs = other._numInputs;
    this._numOutputs = other._numOutputs;
    this._valueRangeLowerLimit = other._valueRangeLowerLimit;
    this._valueRangeUpperLimit = other._valueRangeUpperLimit;
    this._scaledRangeLowerLimit = other._scaledRangeLowerLimit;
    this._scaledRangeUpperLimit = other._scaledRangeUpperLimit;
    this._scalingUnit = other._scalingUnit;

    this._scaledValuesL3Map = new HashMap<ScalingKey, Integer>(other._scaledValuesL3Map);
    setEquipmentIdAndTranslationKey(other.getEquipmentId(), other.getEquipmentIdTranslationKey());
    setLocationDescription(other.getLocationDescription());
    setLocationDescTranslationKey(other.getLocationDescTranslationKey());
    setBlockManager(other.getBlockManager());
    setDiagnosticModuleID(other.getDiagnosticModuleID());
    setDiagnosticInstanceIds(other.getDiagnosticInstanceIds());
    // A new paste rule bound to the copy, not the source block's rule.
    setPasteRule(new com.dravera.ie.mpnoz.paste.checks.ScalingBlockValidator(this));
  }

  @Override
  public TableBlock2 getCloneOfBlock(BlockWorkspace workspace)
  {
    // The workspace is not used; the copy constructor does all the work.
    return new AnalogScalingBlock(this);
  }

  @Override
  protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] inputConnectorsDisabled, byte[] outputConnectorsDisabled)
  {
    // The disabled-connector arrays are ignored, and the copy takes the source block's IO lists
    // unchanged.
    return new AnalogScalingBlock(this);
  }

  /**
   * In the Analog scaling block every input connector is a ConnectionType.NUMERIC
   */
  @Override
  public ConnectionType2 getConnectionTypeOnInput(byte connectorNo)
  {
    return ConnectionType2.NUMERIC;
  }

  /**
   * Outputs are numeric too, whatever the connector number.
   */
  @Override
  public ConnectionType2 getConnectionTypeOnOutput(byte connectorNo)
  {
    return ConnectionType2.NUMERIC;
  }

  @Override
  public ConnectionInfo2 getNextConnectorToUseForThisBlock(int xDest, boolean leftSide)
  {
    // Position and side are ignored; the id always comes from the numeric connector pool.
    int nextConnector = getBlockManager().getNumericConnectorIdPool().getNextFreeId();

    return new ConnectionInfo2(ConnectionType2.NUMERIC, nextConnector);
  }

  @Override
  public boolean updateIOsAfterHWModuleMove(boolean isAddingModule, int moduleTypeId, int controllerNumber, int currentHWSlotLocation,
                                            int currBlockAddr, int currBlockCaddr, int currVirtualBlockAddr,
                                            int currVirtualBlockCaddr, ModuleCategory moduleCategory)
  {
    // Nothing is updated on a module move, and the method always reports success.
    return true;
  }

  /**
   * Returns the upper limit in (mA) of the value range
   *
   * @return valueRangeUpperLimit (float) in mA
   */
  public float getValueRangeUpperLimit()
  {
    return _valueRangeUpperLimit;
  }

  public void setValueRangeUpperLimit(float valueRangeUpperLimit)
  {
    _valueRangeUpperLimit = valueRangeUpperLimit;
  }

  /**
   * Returns the lower limit in (mA) of the value range
   *
   * @return valueRangeLowerLimit (float) in mA
   */
  public float getValueRangeLowerLimit()
  {
    return _valueRangeLowerLimit;
  }

  public void setValueRangeLowerLimit(float valueRangeLowerLimit)
  {
    _valueRangeLowerLimit = valueRangeLowerLimit;
  }

  /**
   * Returns the lower limit in user-defined units of the scaling range
   *
   * @return (float) the lower limit of the scaling range
   */
  public float getScaledRangeLowerLimit()
  {
    return _scaledRangeLowerLimit;
  }

  public void setScaledRangeLowerLimit(float scaledRangeLowerLimit)
  {
    _scaledRangeLowerLimit = scaledRangeLowerLimit;
  }

  /**
   * Returns the upper limit in user-defined units of the scaling range
   *
   * @return (float) the upper limit of the scaling range
   */
  public float getScaledRangeUpperLimit()
  {
    return _scaledRangeUpperLimit;
  }

  public void setScaledRangeUpperLimit(float scaledRangeUpperLimit)
  {
    _scaledRangeUpperLimit = scaledRangeUpperLimit;
  }

  public String getScalingUnit()
  {
    return _scalingUnit;
  }

  public void setScalingUnit(String unit)
  {
    _scalingUnit = unit;
  }

  /**
   * Checks consistency of this analog scaling block
   */
  @Override
  public boolean verifyBlockConsistency(boolean verbose, String header, boolean checkHWConsistency)
  {
    int index = 0;
    return super.verifyBlockConsistency(verbose, header, checkHWConsistency);
  }

  @Override
  public byte getHighByteForOutputFlagConnection(int connectorNo, boolean isNeighbourConOutputFlagType)
  {
    // A neighbour connector of output flag type gets the high byte 0xCA
    return isNeighbourConOutputFlagType ? (byte) 0xCA : (byte) 0x00; // 202 and 0
  }

  /**
   * Get the active range information
   *
   * @return The scaled range information
   */
  @Override
  public ActiveRange getActiveRange()
  {
    // The incoming range is read from input connector 0 on every call. With no active range
    // provider there, the result is an empty 0..0 range.
    return scaleActiveRange(getAnalogActiveRangeFromConnectedBlock(), _valueRangeLowerLimit, _valueRangeUpperLimit,
                            _scaledRangeLowerLimit, _scaledRangeUpperLimit, _scalingUnit);
  }

  /**
   * Creates a new ActiveRange with the scaling values are applied on the incoming range.
   *
   * @param rangeToScale The ActiveRange to scale
   * @param valueRangeLowerLimit The value range lower limit
   * @param valueRangeUpperLimit The value range upper limit
   * @param scaledRangeLowerLimit The scaled range lower limit
   * @param scaledRangeUpperLimit The scaled range upper limit
   * @param resultingUnit The unit of the ActiveRange to create
   * @return The newly created ActiveRange (scaled)
   */
  public static ActiveRange scaleActiveRange(ActiveRange rangeToScale, float valueRangeLowerLimit, float valueRangeUpperLimit,
                                             float scaledRangeLowerLimit, float scaledRangeUpperLimit, String resultingUnit)
  {
    // A missing input range, or value limits of 0 and 0, count as unconfigured and give a 0..0
    // range in the resulting unit.
    ActiveRange scaledRange;

    // Check if we have a valid range & the block is correctly configured.
    if (rangeToScale != null && (valueRangeUpperLimit != 0 || valueRangeLowerLimit != 0))
    {
      // Linear map from the value range onto the scaled range. Example: 4..20 mA onto 0..100 gives
      // slope 100 / 16 = 6.25 and offset 0 - 6.25 * 4 = -25, so an input range of 0..24 mA becomes
      // -25..125.
      float slope = (scaledRangeUpperLimit - scaledRangeLowerLimit) / (valueRangeUpperLimit - valueRangeLowerLimit);
      float offset = scaledRangeLowerLimit - (slope * valueRangeLowerLimit);

      float oldMinActRange = rangeToScale.minValue();
      float oldMaxActRange = rangeToScale.maxValue();

      float newMinActRange = (oldMinActRange * slope) + offset;
      float newMaxActRange = (oldMaxActRange * slope) + offset;

      newMinActRange = AAnalogUIModel.restrictValueToFloatLimits(newMinActRange);
      newMaxActRange = AAnalogUIModel.restrictValueToFloatLimits(newMaxActRange);
      float minIsLower;
      float minIsUpper;

      // A falling slope, such as scaled limits 100..0, makes newMinActRange the larger end. The
      // branch swaps the modes so the lower end always gets rounding mode 0 and the upper end mode
      // 1.
      if (newMinActRange < newMaxActRange)
      {
        minIsLower = ByteStreamUtils.roundFloat(Float.valueOf(newMinActRange), 6, 0);
        minIsUpper = ByteStreamUtils.roundFloat(Float.valueOf(newMaxActRange), 6, 1);
      }
      else
      {
        minIsLower = ByteStreamUtils.roundFloat(Float.valueOf(newMinActRange), 6, 1);
        minIsUpper = ByteStreamUtils.roundFloat(Float.valueOf(newMaxActRange), 6, 0);
      }

      // min and max put the ends back in order after a falling slope.
      float newMinActRangeRound = Math.min(minIsLower, minIsUpper);
      float newMaxActRangeRound = Math.max(minIsLower, minIsUpper);

      scaledRange = new ActiveRange(newMinActRangeRound, newMaxActRangeRound, resultingUnit);
    }
    else
    {
      scaledRange = new ActiveRange(0, 0, resultingUnit);
    }

    return scaledRange;
  }

  /**
   * Returns the range data of the block connected before.<br>
   * If the input is not issued by a block providing an active range then a null value will be returned.
   *
   * @return The range data.
   */
  public ActiveRange getAnalogActiveRangeFromConnectedBlock()
  {
    // Only input connector 0 feeds the range. The result is null when nothing is connected there
    // or the source block provides no active range.
    BlockConnection blockConnection = getPreviousBlockConnected((byte) 0);
    if (blockConnection != null)
    {
      TableBlock2 sourceBlock = blockConnection.getTargetBlock();
      if (sourceBlock instanceof ActiveRangeProvider)
      {
        return ((ActiveRangeProvider) sourceBlock).getActiveRange();
      }
    }
    return null;
  }

  /**
   * Builds up the AProblem list for the check function of the Problem Generator.
   *
   * @param sectionIdForErrors The section id for the current checked project.
   * @return (List of AProblems) The list with all possible problems occurred.
   */
  @Override
  public List<AProblem> buildProblemBlockData(String sectionIdForErrors)
  {
    List<AProblem> problemList = super.buildProblemBlockData(sectionIdForErrors);

    ActiveRange range = getAnalogActiveRangeFromConnectedBlock();

    // With no range provider connected, no scaling problem is reported at all.
    if (range != null)
    {
      int pageNumber = getPageNumber();
      int x = getX();
      int y = getBlockManager().getVirtualYPosition(getX(), getY());

      // The limit, equality and unit checks need an active range. The scaled range and unit name
      // checks below run whenever a provider is connected.
      if (range.hasActiveRange())
      {
        float min = range.minValue();
        float max = range.maxValue();

        // check lower limit
        float lowerLimit = getValueRangeLowerLimit();
        // Each limit must lie inside the incoming min..max, ends included. Both limits are checked
        // separately, and each can add an error.
        if (lowerLimit < min || lowerLimit > max)
        {
          String parameterName = getPhysicalBlockName() + " " + MPNOZResourceManager.instance().getResourceString("GRP_SCALING-BLOCK-DIALOG_LOWER_INPUT_VALUE");
          Object[] arguments = new Object[] {parameterName, ByteStreamUtils.formatNumber(min), ByteStreamUtils.formatNumber(max)};
          MessageFormat formatter = new MessageFormat(OUT_OF_RANGE_MESSAGE);
          String result = formatter.format(arguments).toString();
          problemList.add(new Error(result, pageNumber, x, y, sectionIdForErrors));
        }

        // check upper limit
        float upperLimit = getValueRangeUpperLimit();
        if (upperLimit < min || upperLimit > max)
        {
          String parameterName = getPhysicalBlockName() + " " + MPNOZResourceManager.instance().getResourceString("GRP_SCALING-BLOCK-DIALOG_UPPER_INPUT_VALUE");
          Object[] arguments = new Object[] {parameterName, ByteStreamUtils.formatNumber(min), ByteStreamUtils.formatNumber(max)};
          MessageFormat formatter = new MessageFormat(OUT_OF_RANGE_MESSAGE);
          String result = formatter.format(arguments).toString();
          problemList.add(new Error(result, pageNumber, x, y, sectionIdForErrors));
        }

        // Equal value limits would leave the slope in scaleActiveRange with a zero divisor.
        if (lowerLimit == upperLimit)
        {
          String message = getPhysicalBlockName() + " " + MPNOZResourceManager.instance().getResourceString("GRP_SCALING-BLOCK-DIALOG_INPUT_VALUE_ERROR_MESSAGE");
          problemList.add(new Error(message, pageNumber, x, y, sectionIdForErrors));
        }

        // Only a mA range may be scaled. A range from another scaling block carries that block's
        // scaling unit and is reported here.
        if (!range.unit().equals(Unit.MILLI_AMPS.toString()))
        {
          String message = MPNOZResourceManager.instance().getResourceString("GRP_IO-TYPE_TOOL_TIP_CANNOT_SCALE_A_SCALED_UNIT");
          problemList.add(new Error(message, pageNumber, x, y, sectionIdForErrors));
        }
      }

      // check scaling range
      if (getScaledRangeLowerLimit() == getScaledRangeUpperLimit())
      {
        // Equal scaled limits give a slope of 0, mapping every input to the lower scaled limit.
        String message = getPhysicalBlockName() + " " + MPNOZResourceManager.instance().getResourceString("GRP_SCALING-BLOCK-DIALOG_SCALING_VALUE_ERROR_MESSAGE");
        problemList.add(new Error(message, pageNumber, x, y, sectionIdForErrors));
      }

      // scaling unit
      if (getScalingUnit().isEmpty())
      {
        // An empty unit is an error, because the unit is shown by getSpecificInfo and carried by
        // the scaled range.
        String message = getPhysicalBlockName() + " " + MPNOZResourceManager.instance().getResourceString("GRP_SCALING-BLOCK-DIALOG_SCALING_UNIT_ERROR_MESSAGE");
        problemList.add(new Error(message, pageNumber, x, y, sectionIdForErrors));
      }
    }

    return problemList;
  }

  /**
   * It is not allowed to connected 2 scaling blocks with each other.
   *
   * @param toBlock         The to block.
   * @param outputConnector The output connector.
   * @param inputConnector  The input connector.
   * @return (boolean) true: ok, false: nok
   */
  @Override
  public boolean validateConnection(final TableBlock2 toBlock, final byte outputConnector, final byte inputConnector)
  {
    // Feeding this block's output into another scaling block is refused, with a message set on the
    // table manager, since a scaling input must be in mA.
    if (toBlock instanceof AnalogScalingBlock)
    {
      String message = MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_IO-TYPE_TOOL_TIP_CANNOT_SCALE_A_SCALED_UNIT"), getPhysicalBlockName(), toBlock.getPhysicalBlockName());
      getBlockManager().getTableManager().setMessage(message);
      return false;
    }
    return super.validateConnection(toBlock, outputConnector, inputConnector);
  }

  @Override
  public String getSpecificInfo()
  {
    StringBuilder stringBuilder = new StringBuilder();

    // With an empty unit only that empty unit is appended, so the result is an empty string.
    if (!_scalingUnit.isEmpty())
    {
      String scalingUnit = MPNOZResourceManager.instance().getResourceString("ANALOG_CURRENT_UNIT");
      stringBuilder.append(scalingUnit);
      // The length of the current-unit text plus the scaling unit sets the layout: more than 5
      // characters puts the unit on a new line after the arrow. For example, a 2-character
      // current-unit text with "bar" gives 5 and stays on one line, while "mbar" gives 6 and
      // wraps.
      int separatorIndex = stringBuilder.toString().length() + _scalingUnit.length();
      final String separatorSymbol = "  \u279c";
      stringBuilder.append(separatorSymbol);
      if (separatorIndex > 5)
      {
        stringBuilder.append("\n");
      }
      else
      {
        stringBuilder.append(" ");
      }
    }

    stringBuilder.append(_scalingUnit);
    return stringBuilder.toString();
  }

  /**
   * Frees every level-3 fix value id this block holds and leaves the map itself unchanged. It is
   * called from remove only after a complete removal.
   */
  protected void cleanUpL3Data()
  {
    Level3FixValueAccess l3FixValueAccess = getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();
    for (Integer l3Fix : _scaledValuesL3Map.values())
    {
      l3FixValueAccess.unRegisterLevel3FixValue(l3Fix);
    }
  }

  @Override
  protected void cloneL3Keys(TableBlock2 fromBlock)
  {
    // Replace the own level3 keys with those of the source block
    _scaledValuesL3Map.clear();
    // fromBlock must be an AnalogScalingBlock, or the cast throws ClassCastException. Entries are
    // copied one by one, so this block keeps its own map object.
    for (Map.Entry<ScalingKey, Integer> pair : ((AnalogScalingBlock) fromBlock).getScaledValueL3Map().entrySet())
    {
      _scaledValuesL3Map.put(pair.getKey(), pair.getValue());
    }
  }

  public void putL3Id(ScalingKey scalingKey, int l3Id)
  {
    _scaledValuesL3Map.put(scalingKey, Integer.valueOf(l3Id));
  }

  public int getL3Id(ScalingKey key)
  {
    // 0 stands for an absent key. prepareToPaste also writes 0 for an id already in use, so both
    // cases read the same.
    int l3Id = 0;
    if (_scaledValuesL3Map.containsKey(key))
    {
      l3Id = _scaledValuesL3Map.get(key).intValue();
    }
    return l3Id;
  }

  public Map<ScalingKey, Integer> getScaledValueL3Map()
  {
    // Returns the live map, so changes made through it affect this block.
    return _scaledValuesL3Map;
  }

  @Override
  public IPasteResult prepareToPaste(final BlockPasteService blockPasteService,
                                     final HardwareConfigManager hardwareConfigManager,
                                     final int blockLayoutVersion)
  {
    Level3FixValueAccess l3FixValueTableMgr = getBlockManager().getTableManager()
                                                               .getFailSafeL3FixValueTableMgr();
    // Ids already in use in the level-3 fix value pool are reset to 0, so the pasted block does
    // not reuse them. Replacing the value of an existing key is not a structural change, so the
    // iteration stays valid.
    for (Iterator<ScalingKey> itr = _scaledValuesL3Map.keySet().iterator(); itr.hasNext(); )
    {
      ScalingKey key = itr.next();
      int l3Id = _scaledValuesL3Map.get(key).intValue();
      if (l3FixValueTableMgr.getLevel3FixedValueIdPool().isIdUsed(l3Id))
      {
        _scaledValuesL3Map.put(key, 0);
      }
    }

    //call the prepare to paste method of the super class
    return super.prepareToPaste(blockPasteService, hardwareConfigManager, blockLayoutVersion);

  }

  @Override
  public boolean remove(boolean updateModelNow)
  {
    boolean completelyRemoved = super.remove(updateModelNow);
    // Only a complete removal frees the level-3 ids; a partial one keeps them.
    if (completelyRemoved)
    {
      //cleanup l3 keys.
      cleanUpL3Data();
    }
    return completelyRemoved;
  }

  /**
   * Creates and outputs a block instance (in bytestream format) to be used by the BS generator
   *
   * @return the analog scaling block in form of bytestream, or null if it could not be created
   */
  @Override
  public com.dravera.ie.mpnoz.analog.blocks.AnalogScalingBlock getBlockForBSGenerator()
  {

    ScalingBlockGenerator scalingBlockGenerator = new ScalingBlockGenerator();
    try
    {
      // Generation errors are logged and turned into null, so callers must handle a null block.
      return scalingBlockGenerator.generateBlockForBS(this);
    }
    catch (BlockCreationException e)
    {
      logger.error("Unable to create " + this.getClass() + " block for bytestream", e);
      return null;
    }

  }

}
