/*
 * Models a tolerance-and-standstill monitoring block on an axis as a grid element. It has three
 * outputs and two inputs in a table byte stream, plus four parameters (delay time, tolerance,
 * automatic STO flag, standstill limit) in level-3 fixed-value slots reached through l3Solver.
 * setBlockData only holds settings in a field; setConfigDataIntoL3Store later writes them to the
 * L3 store, registering missing slot ids on the given SS2MonitoringBlock. getBlockData reads the
 * values back from l3Solver. cloneBlock rebuilds an element from raw grid and program bytes and
 * converts it into an SS2MonitoringBlock that shares its L3 ids, identity, settings and IO flags.
 */
package com.dravera.ie.mpnoz.monitoring;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks5.IndexSizeFactory;
import com.dravera.ie.mpnoz.blocks5.SizedIndex;
import com.dravera.ie.mpnoz.accel.range.block.Dpss2MonitoringElementBuilder;
import com.dravera.ie.mpnoz.accel.range.block.MonitoringParameter;
import com.dravera.ie.mpnoz.accel.range.block.SS2MonitoringBlock;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.config.ToleranceStandstillSettings;
import com.dravera.ie.mpnoz.model.monitoring2.StandstillToleranceConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Byte layout in the table stream: three 2-byte outputs at 6 to 11, two 2-byte inputs at 12 to 15,
 * then the L3 parameter positions from 16.
 */
public class Dpss2MonitoringBlock extends AxisBlock {

  private static final Logger logger = LoggerFactory.getLogger(Dpss2MonitoringBlock.class);
  private static final long serialVersionUID = 1L;
  private static final int NUM_INPUTS = 2;
  private static final int PHYSICAL_INPUT_BASE_SIZE = 4;
  /**
   * Two bytes per output, so getNumOutputs yields 6 / 2 = 3.
   */
  private static final int PHYSICAL_OUTPUT_SIZE = 6;
  /**
   * Equals OUTPUT_START_INDEX_MB1 plus PHYSICAL_OUTPUT_SIZE (6 + 6), which is where setByteInput
   * and getByteInput place input 0.
   */
  private static final int INPUT_START_INDEX_MB1 = 12;
  private static final int OUTPUT_START_INDEX_MB1 = 6;
  public static final short MODULE_ID = 40;
  /**
   * Positions 16, 18, 20 and 22 sit two apart, after input bytes 12 to 15. Each setter binds
   * index() and index() + 1 to one L3 id.
   */
  private static SizedIndex DELAY_TIME_L3 = IndexSizeFactory.of(16).create();
  private static SizedIndex TOLERANCE_L3 = IndexSizeFactory.of(18).create();
  private static SizedIndex AUTO_HALT_CONFIG_L3 = IndexSizeFactory.of(20).create();
  private static SizedIndex STANDSTILL_LIMIT_L3 = IndexSizeFactory.of(22).create();
  /**
   * Pending settings, read only by setConfigDataIntoL3Store. The field stays null until
   * setBlockData runs, including for the four-argument and copy constructors.
   */
  private ToleranceStandstillSettings configuration;

  /** Fresh element */
  public Dpss2MonitoringBlock(
      BlockWorkspace blockManager,
      byte x,
      int y,
      byte axisType,
      ToleranceStandstillSettings blockData)
  {
    super(blockManager, x, y, axisType);
    try {
      // A BlockException is logged and swallowed, so construction continues, possibly without
      // pending settings.
      setBlockData(blockData);
    } catch (BlockException e) {
      logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
    }
  }

  /** Fresh element, configuration is set later */
  public Dpss2MonitoringBlock(BlockWorkspace blockManager, byte x, int y, byte axisNumber) {
    super(blockManager, x, y, axisNumber);
  }

  /** Deep copy */
  private Dpss2MonitoringBlock(BlockWorkspace bm, byte[] oldGridData, byte[] programmData) {
    super(bm, oldGridData, programmData);
  }

  @Override
  protected TableBlock2 cloneBlock(BlockWorkspace bm, byte[] oldGridData, byte[] programmData) {
    // Building from the raw bytes first gives the copy an l3Solver holding the old L3 ids and
    // values, which the conversion reads.
    Dpss2MonitoringBlock oldBlock = new Dpss2MonitoringBlock(bm, oldGridData, programmData);
    return createGenericDPSS2MonitoringElement(oldBlock, bm);
  }

  protected SS2MonitoringBlock createGenericDPSS2MonitoringElement(
      Dpss2MonitoringBlock dpss2MonitoringElement,
      BlockWorkspace bm)
  {
    if (bm == null) {
      // With no workspace given, the main program's block manager is used.
      bm = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager()
          .getBlockManager();
    }
    // Must precede getBlockData, which returns a default StandstillToleranceConfig while
    // blockManager is null.
    dpss2MonitoringElement.setBlockManager(bm);
    SafetyBlockType safetyBlockType = dpss2MonitoringElement.getBlockType();
    byte x = dpss2MonitoringElement.getX();
    int y = dpss2MonitoringElement.getY();
    byte axisType = dpss2MonitoringElement.getAxisType();
    ToleranceStandstillSettings settings = dpss2MonitoringElement.getBlockData();

    Dpss2MonitoringElementBuilder mb = SS2MonitoringBlock.newBuilder(safetyBlockType, x, y,
        axisType);
    mb.blockManager(bm);
    SS2MonitoringBlock monitoringBlock = mb.build();

    // Copies each position's L3 id onto the new block so both address the same slots. The
    // tolerance id at position 18 is stored under MonitoringParameter.POSITION.
    int id0 = dpss2MonitoringElement.l3Solver.getIndex(DELAY_TIME_L3);
    monitoringBlock.putL3Id(MonitoringParameter.STO_TIME, id0);
    int id1 = dpss2MonitoringElement.l3Solver.getIndex(TOLERANCE_L3);
    monitoringBlock.putL3Id(MonitoringParameter.POSITION, id1);
    int id2 = dpss2MonitoringElement.l3Solver.getIndex(AUTO_HALT_CONFIG_L3);
    monitoringBlock.putL3Id(MonitoringParameter.AUTO_HALT_CONFIG, id2);
    int id3 = dpss2MonitoringElement.l3Solver.getIndex(STANDSTILL_LIMIT_L3);
    monitoringBlock.putL3Id(MonitoringParameter.AUTO_HALT_VALUE, id3);
    monitoringBlock.setUniqueId(dpss2MonitoringElement.getUniqueId());
    monitoringBlock.setDiagnosticModuleID(dpss2MonitoringElement.getDiagnosticModuleID());
    // If setting the data fails, an error dialog opens and the exception is logged, but the block
    // is still returned with its IO flags copied.
    try {
      monitoringBlock.setBlockData(settings, false);
    } catch (BlockException e) {
      AppController.getInstance().openErrorDialog(e.getMessage());
      logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
    }
    monitoringBlock.setIOFlagsToGenericBlock(dpss2MonitoringElement);
    return monitoringBlock;
  }

  /**
   * Requires setBlockData first, since configuration is dereferenced for each value. The parameter
   * named dpss1MonitoringElement is the SS2 target block. The writes go in this order: delay time,
   * tolerance, automatic flag, standstill limit.
   */
  public void setConfigDataIntoL3Store(SS2MonitoringBlock dpss1MonitoringElement) {

    // Must be set before the setters, which register new fixed values through it.
    _l3Manager = dpss1MonitoringElement.getBlockManager().getTableManager()
        .getFailSafeL3FixValueTableMgr();
    // Set Delay Time
    setDelayTime(dpss1MonitoringElement, configuration.getDelayTime());
    // Set maximal tolerance
    setTolerance(dpss1MonitoringElement, configuration.getTolerance());
    // Set Automatic Reset
    setAutomaticReset(dpss1MonitoringElement, configuration.isAutomaticSTO());
    // Set maximal tolerance standstill
    setStandstillLimit(dpss1MonitoringElement, configuration.getStandstillLimit());
  }

  private void setDelayTime(SS2MonitoringBlock dpss2MonitoringElement, int delayTime) {

    // Set Delay Time
    int l3Id = dpss2MonitoringElement.getL3Id(MonitoringParameter.STO_TIME);
    // An id of 0 means no slot yet. A new fixed value is registered and recorded on the target
    // block, so repeated calls reuse it.
    if (l3Id == 0) // IF NULL
    {
      l3Id = _l3Manager.registerLevel3FixValue();
      dpss2MonitoringElement.putL3Id(MonitoringParameter.STO_TIME, l3Id);
    }
    int startIndex = DELAY_TIME_L3.index();
    // Binds positions 16 and 17 to the id before writing the value into that slot.
    l3Solver.setL3Index(startIndex, startIndex + 1, l3Id);
    l3Solver.set(DELAY_TIME_L3, delayTime);
  }

  /**
   * Writes the automaticSTO flag of the settings under AUTO_HALT_CONFIG at positions 20 and 21,
   * with the same register-bind-write steps as setDelayTime.
   */
  private void setAutomaticReset(SS2MonitoringBlock dpss2MonitoringElement,
      boolean automaticSto)
  {
    // Set Automatic STO
    int l3Id = dpss2MonitoringElement.getL3Id(MonitoringParameter.AUTO_HALT_CONFIG);
    if (l3Id == 0) // IF NULL
    {
      l3Id = _l3Manager.registerLevel3FixValue();
      dpss2MonitoringElement.putL3Id(MonitoringParameter.AUTO_HALT_CONFIG, l3Id);
    }
    int startIndex = AUTO_HALT_CONFIG_L3.index();
    l3Solver.setL3Index(startIndex, startIndex + 1, l3Id);
    l3Solver.set(AUTO_HALT_CONFIG_L3, automaticSto);
  }

  /**
   * Writes the standstill limit under AUTO_HALT_VALUE at positions 22 and 23.
   */
  private void setStandstillLimit(SS2MonitoringBlock dpss2MonitoringElement, int limit) {
    // Set maximal tolerance standstill
    int l3Id = dpss2MonitoringElement.getL3Id(MonitoringParameter.AUTO_HALT_VALUE);
    if (l3Id == 0) // IF NULL
    {
      l3Id = _l3Manager.registerLevel3FixValue();
      dpss2MonitoringElement.putL3Id(MonitoringParameter.AUTO_HALT_VALUE, l3Id);
    }
    int startIndex = STANDSTILL_LIMIT_L3.index();
    l3Solver.setL3Index(startIndex, startIndex + 1, l3Id);
    l3Solver.set(STANDSTILL_LIMIT_L3, limit);
  }

  /**
   * Takes a long because getBlockData reads TOLERANCE_L3 back as Long. The value is bound under
   * POSITION at positions 18 and 19.
   */
  private void setTolerance(SS2MonitoringBlock dpss2MonitoringElement, long tolerance) {
    // Set maximal tolerance
    int l3Id = dpss2MonitoringElement.getL3Id(MonitoringParameter.POSITION);
    if (l3Id == 0) // IF NULL
    {
      l3Id = _l3Manager.registerLevel3FixValue();
      dpss2MonitoringElement.putL3Id(MonitoringParameter.POSITION, l3Id);
    }
    int startIndex = TOLERANCE_L3.index();
    l3Solver.setL3Index(startIndex, startIndex + 1, l3Id);
    l3Solver.set(TOLERANCE_L3, tolerance);
  }

  public ToleranceStandstillSettings getBlockData() {
    // Without a block manager, a default StandstillToleranceConfig is returned instead of reading
    // l3Solver.
    if (blockManager == null) { return new StandstillToleranceConfig(); }

    int delayTime = (int) l3Solver.get(DELAY_TIME_L3, Integer.class);
    boolean automaticSTO = (boolean) l3Solver.get(AUTO_HALT_CONFIG_L3, Boolean.class);

    int limit = (int) l3Solver.get(STANDSTILL_LIMIT_L3, Integer.class);
    // Tolerance is read as Long, while the other values are Integer and Boolean. The casts unbox
    // these, so a null returned by l3Solver would throw NullPointerException.
    long tolerance = (long) l3Solver.get(TOLERANCE_L3, Long.class);

    return new StandstillToleranceConfig(delayTime, automaticSTO, limit, tolerance);
  }

  public void setBlockData(ToleranceStandstillSettings settings) throws BlockException {
    // Only stores the settings. setConfigDataIntoL3Store must follow for them to reach the L3
    // store.
    this.configuration = settings;
  }

  @Override
  public int getNumInputs() {
    return NUM_INPUTS;
  }

  protected int getAdditionalPhysicalBytesSizeForInput() {
    // The base size plus the byte sizes of the four L3 indexes.
    return PHYSICAL_INPUT_BASE_SIZE
        + DELAY_TIME_L3.size()
        + TOLERANCE_L3.size()
        + AUTO_HALT_CONFIG_L3.size()
        + STANDSTILL_LIMIT_L3.size();
  }

  @Override
  public int getNumOutputs() {
    return getPhysicalOutputSize() / 2;
  }

  @Override
  public int getPhysicalInputSize() {
    // The total is twice PHYSICAL_INPUT_BASE_SIZE (8) plus the four index sizes, because
    // getAdditionalPhysicalBytesSizeForInput also adds the base.
    return PHYSICAL_INPUT_BASE_SIZE + getAdditionalPhysicalBytesSizeForInput();
  }

  @Override
  public int getPhysicalOutputSize() {
    return PHYSICAL_OUTPUT_SIZE;
  }

  @Override
  public int getStartIndexOfInputsMb1() {
    return INPUT_START_INDEX_MB1;
  }

  @Override
  public int getStartIndexOfOutputsMb1() {
    return OUTPUT_START_INDEX_MB1;
  }

  @Override
  public short getPhysicalModuleID() {
    return MODULE_ID;
  }

  @Override
  public String getInternalBlockName() {
    return SS2MonitoringBlock.ERROR_DISPLAY_BLOCK_NAME;
  }

  @Override
  public boolean setByteInput(byte input, byte byte1, byte byte2) {
    // inputs follow directly after the outputs
    int start = OUTPUT_START_INDEX_MB1 + getPhysicalOutputSize();
    // Input n occupies bytes 12 + 2n and 13 + 2n; for example, input 1 uses 14 and 15. There is no
    // range check, so callers must pass 0 or 1.
    setTableByteStreamIndex(start + input * 2, byte1);
    setTableByteStreamIndex(start + input * 2 + 1, byte2);
    return true;
  }

  @Override
  public byte[] getByteInput(byte input) {
    int start = OUTPUT_START_INDEX_MB1 + getPhysicalOutputSize();
    // Out-of-range inputs report NO_CONNECTION_BYTES instead of reading outside the two input
    // slots.
    if (input < 0 || input >= getNumInputs()) { return NO_CONNECTION_BYTES; }
    byte[] bytes = new byte[2];
    bytes[0] = getTableByteStreamIndex(start + input * 2);
    bytes[1] = getTableByteStreamIndex(start + input * 2 + 1);
    return bytes;
  }

  @Override
  public boolean setByteOutput(byte output, byte byte1, byte byte2) {
    int start = OUTPUT_START_INDEX_MB1;
    // Output n occupies bytes 6 + 2n and 7 + 2n; for example, output 2 uses 10 and 11. There is no
    // range check, so only 0 to 2 are valid.
    setTableByteStreamIndex(start + output * 2, byte1);
    setTableByteStreamIndex(start + output * 2 + 1, byte2);
    return true;
  }

  @Override
  public byte[] getByteOutput(byte output) {
    int start = OUTPUT_START_INDEX_MB1;
    // The bound is getNumOutputs(), which is 3, so outputs 0 to 2 are read and any other value
    // yields NO_CONNECTION_BYTES.
    if (output < 0 || output >= getNumOutputs()) { return NO_CONNECTION_BYTES; }
    byte[] bytes = new byte[2];
    bytes[0] = getTableByteStreamIndex(start + output * 2);
    bytes[1] = getTableByteStreamIndex(start + output * 2 + 1);
    return bytes;
  }

  @Override
  public SafetyBlockType getBlockType() {
    return SafetyBlockType.DP_SS2_MONITORING_BLOCK;
  }

}
