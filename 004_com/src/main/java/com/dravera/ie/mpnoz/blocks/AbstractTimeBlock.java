package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.timer.TimerBlockGenerator;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.model2.TimeElement;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;
import com.dravera.ie.mpnoz.middleware.enumlibrary.TimerType;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for timer blocks. It holds a delay time in milliseconds and, for each connector, a high/low
 * value kept both as bytes and as ints. Subclasses supply the paste rule and may override the
 * retrigger, switch-on and pulse flags.
 */
public abstract class AbstractTimeBlock extends TableBlock2 implements BlockInterface, BlockTagQ, SafetyNetBlockMarker
{
  private static final long serialVersionUID = -6953078799766351508L;
  /**
   * The logger
   */
  private static final Logger LOGGER = LoggerFactory.getLogger(AbstractTimeBlock.class);

  /**
   * Each list has one entry per connector. The byte and int lists at the same index describe the
   * same connector, and the byte setters keep them in step.
   */
  List<Range2<Byte>> _byteInputList;
  List<Range2<Integer>> _intInputList;
  List<Range2<Byte>> _byteOutputList;
  List<Range2<Integer>> _intOutputList;
  /**
   * The delay time in milliseconds *
   */
  private int timePeriod;

  public static TimerBlockData createTimerBlockData(SafetyBlockType blockType, int x, int y, int delayTime)
  {
    return new TimerBlockData(blockType, x, y, delayTime);
  }

  /**
   * These are static, so every timer block shares them. getStatusValue returns statusValue, and
   * getTimerValue picks between the other two.
   */
  private static int defaultTimerValue = 1;
  private static int statusValue = 1;
  private static int timerValueMB1 = 0;

  /**
   * Creates a timer block from the given block data.
   *
   * @param blockData the block data containing param data specific to a timerblock
   */
  protected AbstractTimeBlock(TimerBlockData blockData)
  {
    // setDefaultIOData reads _numInputs and _numOutputs, so both must be assigned before it is
    // called.
    this._xPos = blockData._x;
    this._yPos = blockData._y;
    this._blockType = blockData._blockType;
    this.timePeriod = blockData._time;
    this._numInputs = blockData._numInputs;
    this._numOutputs = blockData._numOutputs;
    this.setBlockManager(blockData._blockManager);

    // Every connector starts at high 0 and low 0, and the negation arrays are sized to the
    // connector counts.
    setDefaultIOData();

    // Set Paste rules
    setPasteRule();
  }

  /**
   * Cloning Constructor
   *
   * @param timeBlockToClone - Time block to clone.
   */
  public AbstractTimeBlock(AbstractTimeBlock timeBlockToClone)
  {
    this._xPos = timeBlockToClone._xPos;
    this._yPos = timeBlockToClone._yPos;
    this._blockType = timeBlockToClone._blockType;
    this.timePeriod = timeBlockToClone.timePeriod;

    // Each list is rebuilt from new Range2 objects, so the clone shares neither the lists nor the
    // range instances with its source.
    this._byteInputList = timeBlockToClone._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
    this._intInputList = timeBlockToClone._intInputList.stream().map(Range2::new).collect(Collectors.toList());
    this._byteOutputList = timeBlockToClone._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
    this._intOutputList = timeBlockToClone._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
    // The unique id is copied, not reassigned, so the clone carries the same id as its source.
    this._uniqueId = timeBlockToClone._uniqueId;
    this._numInputs = timeBlockToClone._numInputs;
    this._numOutputs = timeBlockToClone._numOutputs;
    // Arrays.copyOf gives the clone its own negation arrays of the same length.
    this.inputNegation = Arrays.copyOf(timeBlockToClone.inputNegation, timeBlockToClone.inputNegation.length);
    this.outputNegation = Arrays.copyOf(timeBlockToClone.outputNegation, timeBlockToClone.outputNegation.length);
    setEquipmentIdAndTranslationKey(timeBlockToClone.getEquipmentId(), timeBlockToClone.getEquipmentIdTranslationKey());
    setLocationDescription(timeBlockToClone.getLocationDescription());
    setLocationDescTranslationKey(timeBlockToClone.getLocationDescTranslationKey());
    setBlockManager(timeBlockToClone.getBlockManager());
    setDiagnosticModuleID(timeBlockToClone.getDiagnosticModuleID());
    setDiagnosticInstanceIds(timeBlockToClone.getDiagnosticInstanceIds());

    // Set Paste rules
    setPasteRule();
  }

  /**
   * Sets up Input and Output Lists with default I/O.
   */
  protected void setDefaultIOData()
  {
    // Process Input byte data
    _byteInputList = Lists.newArrayListWithCapacity(_numInputs);
    _intInputList = Lists.newArrayListWithCapacity(_numInputs);

    IntStream.range(0, _numInputs).forEach(i ->
    {
      _byteInputList.add(new Range2<>((byte) 0, (byte) 0));
      _intInputList.add(new Range2<>(0, 0));
    });

    // Process Output byte data
    _byteOutputList = Lists.newArrayListWithCapacity(_numOutputs);
    _intOutputList = Lists.newArrayListWithCapacity(_numOutputs);

    IntStream.range(0, _numOutputs).forEach(i ->
    {
      _byteOutputList.add(new Range2<>((byte) 0, (byte) 0));
      _intOutputList.add(new Range2<>(0, 0));
    });

    // Reset inputNegation and outputNegation array
    this.inputNegation = new boolean[this.getNumInputs()];
    this.outputNegation = new boolean[this.getNumOutputs()];
  }

  @Override
  public String getInternalBlockName()
  {
    // The trailing space is part of the name. For example, a type printing as TIMER_BLOCK_DELAY
    // gives "GENERIC TIMER_BLOCK_DELAY ".
    return "GENERIC " + _blockType + " ";
  }

  /**
   * isMB1PlusBlock
   *
   * @return true if the table manager supports mB1 or device programs
   */
  @Override
  public boolean isMB1PlusBlock()
  {
    return getBlockManager().getTableManager().supportsmB1OrDevicePrograms();
  }

  @Override
  public boolean isModuleWithStatus()
  {
    return getBlockManager().getTableManager().areDiagnosticModuleIDsSupported();
  }

  @Override
  public String getSpecificInfo()
  {
    // A period of 500 is shown as "500ms".
    return timePeriod + "ms";
  }

  public int getTimePeriod()
  {
    return timePeriod;
  }

  /**
   * Stores the value without any range check and always reports success.
   */
  protected boolean setTimePeriod(int time)
  {
    timePeriod = time;
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public List<byte[]> getByteInputs()
  {
    // Process High/Low byte data
    return _byteInputList.stream()
        .map(range -> new byte[] { range._high, range._low })
        .collect(Collectors.toList());
  }

  /** {@inheritDoc} */
  @Override
  public byte[] getByteInput(byte connectorNum)
  {
    // An index outside 0..inputs-1 returns P and never reads the list.
    if (connectorNum < 0 || connectorNum >= getNumInputs()) { return UNCONNECTED_BYTES; }

    Range2<Byte> byteRange = _byteInputList.get(connectorNum);

    return new byte[] { byteRange._high, byteRange._low };
  }

  /** {@inheritDoc} */
  @Override
  public boolean setByteInput(byte connectorNum, byte high, byte low)
  {
    // An invalid index leaves both lists untouched.
    if (connectorNum < 0 || connectorNum >= getNumInputs()) return false;

    Range2<Byte> byteRange = _byteInputList.get(connectorNum);
    byteRange._high = high;
    byteRange._low = low;

    // Mirrors the bytes into the int list. There the low byte becomes 0..255 but the high byte
    // stays signed, so high -1 and low -1 are stored as -1 and 255.
    setIntInput(connectorNum, high, low);

    return true;
  }

  @Override
  public byte[] getByteOutput(byte connectorNum)
  {
    if (connectorNum < 0 || connectorNum >= getNumOutputs()) { return UNCONNECTED_BYTES; }

    Range2<Byte> byteRange = _byteOutputList.get(connectorNum);

    return new byte[] { byteRange._high, byteRange._low };
  }

  @Override
  public boolean setByteOutput(byte connectorNum, byte high, byte low)
  {
    if (connectorNum < 0 || connectorNum >= getNumOutputs()) { return false; }

    Range2<Byte> byteRange = _byteOutputList.get(connectorNum);
    byteRange._high = high;
    byteRange._low = low;

    // Same mirroring as setByteInput: the low byte becomes unsigned and the high byte is kept as
    // given.
    setIntOutput(connectorNum, high, low);

    return true;
  }

  @Override
  public List<byte[]> getByteOutputs()
  {
    // Process High/Low byte data
    return _byteOutputList.stream()
        .map(range -> new byte[] { range._high, range._low })
        .collect(Collectors.toList());
  }

  /**
   * getIntInput
   *
   * @param index - index of connector
   * @return - Integer value of input connectors high R & low L as int[] [0]=R [1]=L
   */
  @Override
  public int[] getIntInput(byte index)
  {
    // An index outside 0..inputs-1 returns N.
    if (index < 0 || index >= getNumInputs()) { return UNCONNECTED_INTS; }

    Range2<Integer> intRange = _intInputList.get(index);

    if (intRange == null) { return UNCONNECTED_INTS; }

    return new int[] { intRange._high, intRange._low };
  }

  /**
   * setIntInput
   *
   * @param connectNo - number of connector to modify
   * @param high - high value to set : should be between 0-0xFFFF
   * @param low - lowvalue to set : should be between 0-0xFF
   * @return true if succesfull
   */
  @Override
  public boolean setIntInput(int connectNo, int high, int low)
  {
    if (connectNo < 0 || connectNo >= getNumInputs()) return false;

    // Converts a signed byte value to its unsigned form, so -1 becomes 255 and -128 becomes 128.
    // Only low is converted; high is stored as given.
    if (low < 0)
    {
      low = low + 256;
    }

    Range2<Integer> intRange = _intInputList.get(connectNo);
    intRange._high = high;
    intRange._low = low;

    return true;
  }

  /**
   * getIntOutput
   *
   * @param index - index of connector
   * @return - Integer value of output connector high(R) & low(L) as int[] [0]=R [1]=L
   */
  @Override
  public int[] getIntOutput(byte index)
  {
    if (index < 0 || index >= getNumOutputs()) return UNCONNECTED_INTS;
    Range2<Integer> intRange = _intOutputList.get(index);

    if (intRange == null) { return UNCONNECTED_INTS; }

    return new int[] { intRange._high, intRange._low };
  }

  /**
   * setIntOutput
   *
   * @param connectNo - number of connector to modify
   * @param high - high value to set : should be between 0-0xFFFF
   * @param low - lowvalue to set : should be between 0-0xFF
   * @return true if item was updated
   */
  @Override
  public boolean setIntOutput(byte connectNo, int high, int low)
  {
    if (connectNo < 0 || connectNo >= getNumOutputs()) return false;

    // Same conversion as in setIntInput: a negative low such as -1 is stored as 255.
    if (low < 0)
    {
      low = low + 256;
    }

    Range2<Integer> intRange = _intOutputList.get(connectNo);

    intRange._high = high;
    intRange._low = low;

    return true;
  }

  @Override
  public FunctionBlock createMPNOZBlock(boolean isMultiblockCreation)
  {
    // create an EMF Time Block an set corresponding data
    TimeElement emfTimer = PnozFactory.INSTANCE.createTimeElement();
    emfTimer.setDelayTimeRetriggerable(isRetriggerable());
    emfTimer.setDelayTimeSwitchOn(isDelayTimeSwitchOn());
    // Pulse takes precedence: true gives PULSE, otherwise DELAY_TIME. The unit is always
    // milliseconds, matching timePeriod.
    emfTimer.setDelayType(isTimeElementPulseOn() ? TimerType.PULSE : TimerType.DELAY_TIME);
    emfTimer.setPeriod(getTimePeriod());
    emfTimer.setTimePeriod(com.dravera.ie.mpnoz.middleware.enumlibrary.TimeUnit2.MILLISECONDS);

    return setEMFBlockWithMultiBlockData(emfTimer, isMultiblockCreation);
  }

  @Override
  public TableBlock2 setAMPNOZTableBlockWithEMFBlockData(FunctionBlock fb, boolean isMultiBlockCreation)
  {
    super.setAMPNOZTableBlockWithEMFBlockData(fb, isMultiBlockCreation);
    // set the time period value
    setTimePeriod(((TimeElement) fb).getPeriod());
    return this;
  }

  @Override
  public MacroVersion getMacroVersionSupported()
  {
    return MacroVersion.MACRO_VERSION_ONE;
  }
  
  @Override
  public Map<BlockProperty, Object> getBlockDataForProjectExport()
  {
    final Map<BlockProperty, Object> overrides = super.getBlockDataForProjectExport();
    overrides.put(BlockProperty.PERIOD, getTimePeriod());
    // The unit "ms" matches the MILLISECONDS unit written by createMPNOZBlock.
    overrides.put(BlockProperty.TIME_UNIT, "ms");
    overrides.put(BlockProperty.RETRIGGERABLE, isRetriggerable());
    overrides.put(BlockProperty.IS_SWITCH_ON_DELAY_TIME, isDelayTimeSwitchOn());
    overrides.put(BlockProperty.TIME_ELEMENT_IS_PULSE, isTimeElementPulseOn());
    return overrides;
  }

  /** {@inheritDoc} */
  @Override
  public int getStatusValue()
  {
    return statusValue;
  }

  /** {@inheritDoc} */
  @Override
  public int getTimerValue()
  {
    // The result depends on the table manager, so the same block reports timerValueMB1 or
    // defaultTimerValue depending on mB1/device program support.
    if (getBlockManager().getTableManager().supportsmB1OrDevicePrograms()) { return timerValueMB1; }
    return defaultTimerValue;
  }

  protected abstract void setPasteRule();

  @Override
  public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 eTemplate)
  {
    // Short-circuits: if reduceInputs returns false, reduceOutputs is not called.
    return reduceInputs(eTemplate) && reduceOutputs(eTemplate);
  }

  @Override
  public int getGUIMissingConnectorAmount()
  {
    int nrConnectorAmount = 0;
    for (byte index = 0; index < this.getNumInputs(); index++)
    {
      if (this.isGUIInputFree(index))
        nrConnectorAmount++;
    }

    for (byte index = 0; index < this.getNumOutputs(); index++)
    {
      if (this.isGUIOutputFree(index))
        nrConnectorAmount++;
    }

    return nrConnectorAmount;
  }

  @Override
  public boolean limitsAllowPaste()
  {
    // A flag-only limit skips both module count checks.
    if (getBlockManager().hasFlagOnlyLimit()) return true;
    // Paste is allowed only while both the level-1 and the status module counts are below their
    // maxima; reaching either maximum blocks it.
    boolean level1Modules = getBlockManager().getTableManager().getNumLevel1Modules() >= getBlockManager().getTableManager().getMaxLevel1Modules();
    boolean statusModules = getBlockManager().getTableManager().getNumModulesWithStatus() >= getBlockManager().getTableManager().getMaxStatusModules();
    return (!level1Modules && !statusModules);
  }

  @Override
  public boolean isLevel1Module()
  {
    return true;
  }

  /**
   * Returns always false.
   */
  @Override
  public final boolean isInputTagElement()
  {
    return false;
  }

  @Override
  public final boolean isInputBlockElement()
  {
    return false;
  }

  @Override
  public final boolean isLogicBlockElement()
  {
    return true;
  }

  @Override
  public final boolean isOutputTagElement()
  {
    return false;
  }

  @Override
  public boolean isOutputBlockElement()
  {
    return false;
  }

  @Override
  public boolean isModuleWithStatusForBackwardCompatability()
  {
    return true;
  }

  /**
   * Returns always false for default timer block.
   *
   * @return flag indicating if block is retriggerable
   */
  protected boolean isRetriggerable()
  {
    return false;
  }

  /**
   * Returns always false for default timer block.
   *
   * @return flag indicating if the delay time is a switch-on delay
   */
  protected boolean isDelayTimeSwitchOn()
  {
    return false;
  }

  /**
   * Returns always false for default timer block.
   *
   * @return flag indicating if the time element is a pulse
   */
  protected boolean isTimeElementPulseOn()
  {
    return false;
  }

  @Override
  public BlockStream getBlockForBSGenerator()
  {
    // A new generator is created on every call.
    TimerBlockGenerator<AbstractTimeBlock, BlockStream> blockGenerator = new TimerBlockGenerator<AbstractTimeBlock, BlockStream>();
    try
    {
      return blockGenerator.generateBlockForBS(this);
    } catch (BlockCreationException e)
    {
      LOGGER.error("Unable to create " + this.getClass() + " block for bytestream", e);
      // Returns null after logging, so callers must handle a null block.
      return null;
    }
  }

}
