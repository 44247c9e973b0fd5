/*
 * Holds the configuration of a device-program safety block that watches SS1 standstill for one
 * axis. Blocks come either from the builder, which starts them with a fresh
 * StandstillMonitorConfig, or from the copy constructor, which deep-copies IO ranges, settings and
 * Level3 ids. Copy and paste run in order: getCopyData clones the settings into a list, and
 * prepareToPaste checks instance limits on axes 1 and 2 before applying the stored copy with an
 * axis consistency check and dropping Level3 ids. Rounding and range checks both depend on the
 * axis' motion monitoring block and are skipped for temp blocks.
 */
package com.dravera.ie.mpnoz.accel.range.block;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.BlockQuery;
import com.dravera.ie.mpnoz.blocks.BlockValidator;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DataValidatable;
import com.dravera.ie.mpnoz.blocks.DeviceProgramMotionBlocks;
import com.dravera.ie.mpnoz.blocks.Range2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.l3store.TimerBlockGenerator;
import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.monitoring.Dpss1MonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.ResetInputAware;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.checks.DefaultHardwareModuleBlockPaste;
import com.dravera.ie.mpnoz.validation.rounding.RoundingProblemSource;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.value.ObservableAttributeValue;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.middleware.config.StandstillSettings;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.monitoring2.StandstillMonitorConfig;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.model.units.UnitConversion;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.hamcrest.Matcher;
import org.hamcrest.Matchers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class SS1MonitoringBlock extends AbstractMotionMonitoringBlock
        implements RoundingProblemSource, DpTypedBlock, ResetInputAware, DataValidatable {

  private static final long serialVersionUID = 6215871453229314232L;
  /**
   * The logger is created for AbstractMotionMonitoringBlock, so entries from this class are logged
   * under the parent class's name.
   */
  private static final Logger logger = LoggerFactory.getLogger(AbstractMotionMonitoringBlock.class);
  public static String ERROR_DISPLAY_BLOCK_NAME = "SAFE_STOP_1_MONITORING_BLOCK";
  /**
   * Read by canAddBlock and prepareToPaste, so at most one block of this DP type may exist per
   * axis.
   */
  public static final int MAX_NUM_INSTANCES = 1;
  protected static final int DEFAULT_VALUE = 1;

  private StandstillSettings _blockData;
  private ConversionSettings userDefinedUnit;

  /**
   * Maps each Level3 parameter to the id registered for it with the fail-safe Level3 fix value
   * table; cleanUpL3Data unregisters every value held here.
   */
  private Map<Level3Parameter, Integer> _l3ConfigMap = new HashMap<>();

  static BlockValidator<SS1MonitoringBlock> VALIDATOR = new SS1BlockValidator();

  public static Dpss1MonitoringElementBuilder builder(SafetyBlockType blockType,
      int x,
      int y,
      byte axisType) {
    return new Dpss1MonitoringElementBuilder(blockType, x, y, axisType);
  }

  /**
   * The input and output counts are assigned before setDefaultIOData runs, and
   * setDefaultConfiguration then gives the block a new StandstillMonitorConfig, so getBlockData is
   * not null once the block is built.
   */
  SS1MonitoringBlock(Dpss1MonitoringElementBuilder builder) {
    _blockType = builder._blockType;
    _xPos = builder._x;
    _yPos = builder._y;
    _numInputs = builder._numInputs;
    _numOutputs = builder._numOutputs;
    _axisType = builder._axisType;
    setBlockManager(builder._blockManager);
    setDefaultIOData();
    setDefaultConfiguration();
    setPasteRule(new DefaultHardwareModuleBlockPaste(this));
    setDPType(ProgramBlockType.SS1_M);
  }

  /**
   * The workspace argument is ignored; the result is a deep copy made by the copy constructor.
   */
  @Override
  public TableBlock2 getCloneOfBlock(BlockWorkspace con) {
    return new SS1MonitoringBlock(this);
  }

  /**
   * The byte data and trigger line are ignored here; the copy comes only from this block's own
   * state.
   */
  @Override
  protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] data, byte[] triggerLine) {
    return new SS1MonitoringBlock(this);
  }

  /**
   * Each range list is rebuilt from new Range2 objects and the negation arrays are copied, so
   * later IO edits on either block do not reach the other; _uniqueId, however, takes the source's
   * value.
   */
  public SS1MonitoringBlock(SS1MonitoringBlock copyBlock) {
    _blockType = copyBlock._blockType;
    _xPos = copyBlock._xPos;
    _yPos = copyBlock._yPos;
    _axisType = copyBlock._axisType;
    setEquipmentIdAndTranslationKey(copyBlock.getEquipmentId(), copyBlock.getEquipmentIdTranslationKey());
    setLocationDescription(copyBlock.getLocationDescription());
    setLocationDescTranslationKey(copyBlock.getLocationDescTranslationKey());
    setBlockManager(copyBlock.getBlockManager());
    setDiagnosticModuleID(copyBlock.getDiagnosticModuleID());
    setDiagnosticInstanceIds(copyBlock.getDiagnosticInstanceIds());
    _uniqueId = copyBlock._uniqueId;
    _numInputs = copyBlock._numInputs;
    _numOutputs = copyBlock._numOutputs;
    // clone the IO Ranges and negation states
    _byteInputList = copyBlock._byteInputList.stream()
        .map(Range2::new)
        .collect(Collectors.toList());
    _intInputList = copyBlock._intInputList.stream()
        .map(Range2::new)
        .collect(Collectors.toList());
    _byteOutputList = copyBlock._byteOutputList.stream()
        .map(Range2::new)
        .collect(Collectors.toList());
    _intOutputList = copyBlock._intOutputList.stream()
        .map(Range2::new)
        .collect(Collectors.toList());

    inputNegation = Arrays.copyOf(copyBlock.inputNegation, copyBlock.inputNegation.length);
    outputNegation = Arrays.copyOf(copyBlock.outputNegation, copyBlock.outputNegation.length);

    try {
      // The copied data is stored without the axis consistency check, so the copy always gets its
      // own block data.
      setBlockData((StandstillSettings) ((StandstillMonitorConfig) copyBlock.getBlockData()).clone(), false);
    } catch (CloneNotSupportedException cnse) {
      logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), cnse.getMessage(), cnse);
    } catch (BlockException be) {
      logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), be.getMessage(), be);
    }

    // Gives this block its own map holding the same Level3 ids as the source.
    cloneL3Keys(copyBlock);

    setDPType(copyBlock.getDPType());
    setPasteRule(new DefaultHardwareModuleBlockPaste(this));
  }

  @Override
  public List<Object> getCopyData(TableBlock2 _block) {
    // Returns a one-element list holding a clone of the settings, or an empty list when cloning
    // fails; prepareToPaste later reads element 0 of the stored copy data.
    List<Object> copyDataList = new ArrayList<>();
    StandstillSettings copyData = null;
    try {
      copyData = (StandstillSettings) ((StandstillMonitorConfig) getBlockData()).clone();
      copyDataList.add(copyData);
    } catch (CloneNotSupportedException cnse) {
      logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), cnse.getMessage(), cnse);
    }

    return copyDataList;

  }

  @Override
  public IPasteResult prepareToPaste(BlockPasteService bpst,
      HardwareConfigManager deviceConfig,
      int index) {
    // The SS1 blocks of axes 1 and 2 are both passed in so the paste check can count existing
    // instances against getMaxNumInstances.
    List deviceProgSSMElementList = getBlockManager()
        .getDeviceProgramSSM1BlocksForAxis((byte) 1);
    List device2ProgSSMBlockList = getBlockManager()
        .getDeviceProgramSSM1BlocksForAxis((byte) 2);
    IPasteResult pasteResult = processChildMotionBlockForPasteAction(bpst, getAxisType(), getMaxNumInstances(),
        deviceProgSSMElementList, device2ProgSSMBlockList, false, null);
    // When the paste check fails, the result goes back before any block data is changed.
    if (!pasteResult.getResult()) {
      return pasteResult;
    }

    StandstillSettings copyBlockData = (StandstillSettings) getStoredCopyData().get(0);
    try {
      // With the check on, setBlockData throws if the axis is not valid; the exception is only
      // logged, the previous data stays, and the paste result is still returned.
      setBlockData(copyBlockData, true);
    } catch (BlockException be) {
      logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), be.getMessage(), be);
    }
    // Level3 ids taken from the source block are dropped, so the pasted block holds none until
    // putL3Id is called.
    resetL3Keys();
    return pasteResult;
  }

  @Override
  public boolean processCopyData(List<Object> _pasteBlkDataList, boolean _postProcessing) {
    // If this is a tempblock, set the deactivated status so the user doesn't
    // have to do it after paste
    if (isTempBlock()) {
      activatePVIS(false);
      setDiagnosticInstanceIds(new byte[] { 0 });
    }
    return true;
  }

  @Override
  public String getProblemDescription() {
    return MPNOZResourceManager.instance().getResourceString("GRP_DEVICE-PROG-MOTION-MONITORING_SS1_MONITORING_ELEMENT")
        + " "
        + MPNOZResourceManager.instance()
            .getResourceString("GRP_DEVICE-PROG-MOTION-MONITORING_BLOCK_HAS_RANGE_VIOLATION");
  }

  public StandstillSettings getBlockData() {
    return _blockData;
  }

  public ConversionSettings getUserDefinedUnit() {
    // Creates the unit settings on first access, so callers always get a non-null object.
    if (userDefinedUnit == null) {
      resetUserDefinedUnit();
    }
    return userDefinedUnit;
  }

  public void resetUserDefinedUnit() {
    // A new ConversionSettings is created only when none exists; an existing one is kept as it is.
    if (userDefinedUnit == null) {
      userDefinedUnit = new ConversionSettings();
    }
  }

  @Override
  protected void setDefaultConfiguration() {
    this._blockData = new StandstillMonitorConfig();
  }

  @Override
  public Object clone() {
    // super.clone copies fields shallowly, so the Level3 map and the block data are replaced below
    // with copies, keeping the clone from sharing them with this block.
    SS1MonitoringBlock clonedBlock = (SS1MonitoringBlock) super.clone();
    clonedBlock
        .setL3ConfigMap(
            getL3ConfigMap().entrySet()
                .stream()
                .collect(Collectors.toMap(Map.Entry::getKey,
                    Map.Entry::getValue)));
    try {
      clonedBlock
          .setBlockData((StandstillSettings) ((StandstillMonitorConfig) getBlockData()).clone(), false);
    } catch (CloneNotSupportedException cnse) {
      logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), cnse.getMessage(), cnse);
    } catch (BlockException be) {
      logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), be.getMessage(), be);
    }

    return clonedBlock;
  }

  @Override
  public boolean hasRoundingProblem() {
    // The check uses the unit settings of the axis' motion monitoring block, not this block's
    // userDefinedUnit; with no such block, or for a temp block, no problem is reported.
    DeviceProgramMotionMonitoringBlock motionMonBlock = getBlockManager()
        .getDeviceProgramMotionMonitoringBlockByAxis(getAxisType());
    if (motionMonBlock == null || isTempBlock()) {
      return false;
    }
    return hasRoundingProblems(motionMonBlock.getUserDefinedUnit());
  }

  @Override
  public boolean hasRoundingProblems(ConversionSettings settings) {
    // Only the speed conversion matters, and it is tested only against the standstill limit; when
    // speed conversion is disabled the result is false.
    UnitConversion speedUnit = settings.getSpeedUnitConversion();
    if (speedUnit.isEnabled()) {
      return hasInvalidConversion(speedUnit, _blockData.getStandstillLimit());
    }
    return false;
  }

  /**
   * A problem is reported only when the converted value is fractional and cannot be set
   * automatically; a fractional value that can be corrected is not flagged.
   */
  private boolean hasInvalidConversion(UnitConversion unitConversion, int plainValue) {
    ObservableAttributeValue<Integer> standstillLimitAttributeValue = new ObservableAttributeValue<>();
    standstillLimitAttributeValue.setDefinedUnit(Integer.class, unitConversion);
    standstillLimitAttributeValue.setPlainValue(new Integer(plainValue));
    boolean isFractional = standstillLimitAttributeValue.hasRoundingProblem();
    boolean isCorrectable = standstillLimitAttributeValue.canBeAutomaticallySet();
    return isFractional && !isCorrectable;
  }

  @Override
  public String getRoundingProblemDescription() {
    return ROUNDING_PROBLEM_MESSAGE;
  }

  public void setBlockData(StandstillSettings blockData, boolean _checkConsistency) throws BlockException {
    // Checking happens before assignment, so a failed check throws and leaves the current data in
    // place.
    if (_checkConsistency) {
      runConsistencyChecks(blockData);
    }
    _blockData = blockData;
  }

  private void runConsistencyChecks(StandstillSettings blockData) throws BlockException {
    // The settings passed in are not examined; only the axis validity decides the outcome.
    if (!isAxisValid()) {
      throw new BlockException("There is no Motion Monitor assigned to this axis.");
    }
  }

  public static int getMaxNumInstances() {
    return MAX_NUM_INSTANCES;
  }

  @Override
  @SneakyThrows
  public boolean canAddBlock(BlockWorkspace workspace) throws BlockException {
    // Only device programs are allowed; the later cast to DeviceProgramMotionBlocks relies on this
    // check having passed.
    if (!workspace.getTableManager()
        .isDeviceProgram()) {
      String message = "SS1 Monitoring blocks are not allowed for user programs";
      logger.warn(message);
      throw new BlockException("Cannot add a Device Program SS1 Monitoring block (" + this.getClass()
          .getSimpleName()
          + ") to a user program");

    }
    DeviceProgramMotionBlocks deviceProgram = (DeviceProgramMotionBlocks) workspace;
    Matcher<DpTypedBlock> matchAxisAndType = Matchers.allOf(BlockQuery.axisEquals(getAxisType()),
        BlockQuery.typeEquals(getDPType()));
    // Counts blocks on the same axis with the same DP type; with a limit of 1, adding a second SS1
    // block for an axis throws.
    List<?> ssm1Blocks = deviceProgram.queryForDeviceProgramMotionBlocks(matchAxisAndType);
    if (ssm1Blocks.size() >= SS1MonitoringBlock.getMaxNumInstances()) {
      String message = "We already have " + SS1MonitoringBlock.getMaxNumInstances() + " instances of " + getDPType()
          + " for axis=" + getAxisType();
      logger.debug(message);
      throw new BlockException(message);
    }
    return super.canAddBlock(workspace);

  }

  @Override
  public boolean hasInvalidData() {
    return hasInvalidRangeValues();
  }

  /**
   * Checks if range values are in a valid range.
   * 
   * @return true if range values are not in a valid range
   */
  private boolean hasInvalidRangeValues() {
    // Range checking applies only when automatic STO is enabled; otherwise the data is treated as
    // valid.
    if (!getBlockData().isAutomaticSTO()) {
      return false;
    }
    DeviceProgramMotionMonitoringBlock motionMonBlock = getBlockManager()
        .getDeviceProgramMotionMonitoringBlockByAxis(getAxisType());
    if (motionMonBlock == null || isTempBlock()) {
      return false;
    }
    // When the motion monitor converts speed units, this check returns false and the limit is left
    // to the rounding check.
    if (motionMonBlock.getUserDefinedUnit()
        .getSpeedUnitConversion()
        .isEnabled()) {
      return false;
    }
    // the standstill limit must lie between 10 and the maximum track A/B frequency * 1000
    double maxFreqInRPM = motionMonBlock.getBlockData()
        .getTrackABMaxFrequency() * 1000;
    double dataBlockSpeed = getBlockData()
        .getStandstillLimit();
    return (dataBlockSpeed < 10 || dataBlockSpeed > maxFreqInRPM);
  }

  @Override
  public ConnectionType2 getConnectionTypeOnInput(byte input) {
    // Device programs below version 2 allow only safe connections on every input; from version 2,
    // input 1 also accepts a standard connection.
    if (((DeviceProgramTable) getBlockManager().getTableManager()).getDeviceProgramVersionInt() < 2) {
      return ConnectionType2.SAFE_ONLY;
    }
    if (input == 1) {
      return ConnectionType2.SAFE_OR_STANDARD;
    }
    return ConnectionType2.SAFE_ONLY;
  }

  @Override
  public boolean isConnectedToAStandardInput(byte input) {

    // For versions below 2 the parent's rule applies; otherwise only the first byte of the input's
    // connection is tested with isRolloverGroupTwo.
    if (((DeviceProgramTable) getBlockManager().getTableManager()).getDeviceProgramVersionInt() < 2) {
      return super.isConnectedToAStandardInput(input);
    }

    byte[] connectedInputs = getByteInput(input);
    if (com.dravera.ie.mpnoz.core.model.blocks.BlockStream.isRolloverGroupTwo(connectedInputs[0])) {
      return true;
    }
    return false;
  }

  @Override
  public boolean isConnectedToAResetStandardInput() {
    // Input 1 is used as the reset input, which matches the one input that
    // getConnectionTypeOnInput opens to standard signals.
    return isConnectedToAStandardInput((byte) 1);
  }

  @Override
  public String getInternalBlockName() {
    return ERROR_DISPLAY_BLOCK_NAME;
  }

  @Override
  protected void cleanUpL3Data() {
    // Unregisters every id held in the map; the map itself is not cleared here.
    Level3FixValueAccess fsL3FixValMgr = getBlockManager().getTableManager()
        .getFailSafeL3FixValueTableMgr();
    for (Integer key : _l3ConfigMap.values()) {
      fsL3FixValMgr.unRegisterLevel3FixValue(key);
    }
  }

  @Override
  protected void cloneL3Keys(TableBlock2 block) {
    // The cleared map is then replaced by a new map built from the source's entries, so the two
    // blocks do not share a map instance.
    _l3ConfigMap.clear();
    SS1MonitoringBlock oldBlock = (SS1MonitoringBlock) block;
    _l3ConfigMap = oldBlock.getL3ConfigMap()
        .entrySet()
        .stream()
        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
  }

  public void putL3Id(Level3Parameter l3Param, int l3ID) {
    _l3ConfigMap.put(l3Param, l3ID);
  }

  public int getL3Id(Level3Parameter l3Param) {
    // 0 is returned for a parameter with no registered id, so callers treat 0 as no id.
    if (!_l3ConfigMap.containsKey(l3Param)) {
      return 0;
    }

    return _l3ConfigMap.get(l3Param);
  }

  public Map<Level3Parameter, Integer> getL3ConfigMap() {
    // Returns the live map rather than a copy, so changes made by callers change this block's
    // Level3 ids.
    return _l3ConfigMap;
  }

  public void setL3ConfigMap(Map<Level3Parameter, Integer> l3ConfigMap) {
    // Stores the map as given; clone passes in a freshly built map so the copies stay separate.
    _l3ConfigMap = l3ConfigMap;
  }

  protected void resetL3Keys() {
    // Only clears the local map; ids are not unregistered from the fix value table, which
    // cleanUpL3Data does.
    _l3ConfigMap.clear();
  }

  @Override
  public Dpss1MonitoringBlock getBlockForBSGenerator() {
    // Builds the bytestream form of this block; when creation fails the error is logged and null
    // is returned, so callers must handle null.
    TimerBlockGenerator<SS1MonitoringBlock, Dpss1MonitoringBlock> generator = new TimerBlockGenerator<>();
    try {
      return generator.generateBlockForBS(this);
    } catch (BlockCreationException exception) {
      logger.error("Unable to create " + this.getClass() + " block for bytestream", exception);
      return null;
    }
  }

}
