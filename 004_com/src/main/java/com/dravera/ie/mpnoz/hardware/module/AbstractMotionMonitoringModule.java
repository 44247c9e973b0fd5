/*
 * Builds, parses and checks the fixed-size smart configuration stream of a two-axis motion
 * monitoring hardware module, and manages the blocks and device program tied to the module's slot.
 * generateSmartConfigurationBS writes a header with zeroed CRC slots. It then writes each axis's
 * motion and speed-limit bytes, taken from blocks at this position in the block workspace or from
 * defaults, then connector data and the EOF marker, and finally patches three of the CRC slots.
 * parseSmartModuleConfigData reads the same per-axis layout back into those blocks, and
 * verifyHWModuleConsistency regenerates each axis stream and compares its bytes with the block
 * settings. All of this goes through the shared hardware manager (_hwMgr) and the module's
 * relative position; subclasses supply the axis list and the monitoring type.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.directory2.ProgramImage;
import com.dravera.ie.mpnoz.j.a.n.program.ProgramTreeBuilder;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRepository;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import com.dravera.ie.mpnoz.middleware.ProjectMiddleware;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.config.FixedDataMessage;
import com.dravera.ie.mpnoz.middleware.config.SpeedLimitConfig;
import com.dravera.ie.mpnoz.middleware.config.TrackMonitoringConfig;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Subclasses must implement getAxisList and set _mmType; everything else here works off the slot
 * returned by getRelativePosition.
 */
public abstract class AbstractMotionMonitoringModule extends DeviceProgramModule implements MotionMonitoringCapable {
  private static final Logger LOG = LoggerFactory.getLogger(AbstractMotionMonitoringModule.class);
  private static final long serialVersionUID = 8063704811928206418L;
  /**
   * Offsets into a single 170-byte axis stream, as returned by the axis generators. The indexes 5,
   * 24, 57, 62 and 67 all fall inside its first 86 bytes, the motion monitoring part.
   */
  private static final int SDI_CONFIG_INDEX = 57;
  private static final int TRACK_AB_CONFIG_INDEX = 24;
  private static final int AXIS_INDEX = 5;
  private static final int SOS_CONFIG_INDEX = 62;
  private static final String MM_BLOCK_PREFIX = "For MM Block (";
  private static final int SSR_CONFIG_INDEX = 67;
  /**
   * Total length of the smart configuration stream, magic and EOF marker included; the header
   * length field and the end of every CRC range are derived from it.
   */
  public static final int SMART_CONFIG_BS_SIZE = 520;
  private static final int MOTION_CONFIG_OFFSET = 24;
  private static final int OVERALL_CRC_START = 8;
  /**
   * Positions of the two-byte CRC slots. They only line up with the zero placeholders if the magic
   * plus the header length field take exactly 8 bytes, since 8 + format id + offset byte = 10.
   */
  public static final int CRC_SAFE_INDEX = 12;
  public static final int CRC_OVERALL_INDEX = 10;
  public static final int CRC_WITHOUT_L3_INDEX = 14;
  public static final int CRC_STANDARD_INDEX = 16;

  /**
   * Both are 18: the first byte after the four two-byte CRC slots (10 + 4 * 2). CONFIG_DATA_OFFSET
   * is written into the header, and CONFIG_START_INDEX starts the overall CRC range.
   */
  private static final byte CONFIG_DATA_OFFSET = 18;
  private static final byte CONFIG_START_INDEX = 18;
  private static final byte ZERO_BYTE = 0;
  private static final byte ONE_BYTE = 1;
  private static final byte AXIS_ONE_ID = (byte) 1;
  private static final byte AXIS_TWO_ID = (byte) 2;
  /**
   * First byte covered by the safe CRC, and also the value written into the header as the start
   * field.
   */
  private static final int SAFE_CRC_START = 24;
  private static final int SAFE_CONFIG_LENGTH = 488;
  private static final int SPEED_MONITORING_LENGTH = 16;
  private static final int MOTION_BLOCK_LENGTH = 362;
  /**
   * One axis stream is 86 motion bytes plus two 42-byte speed-limit parts: 86 + 42 + 42 = 170. It
   * is only the initial buffer capacity, so a longer stream still fits.
   */
  private static final int AXIS_STREAM_SIZE = 170;
  /**
   * Offset in the parsed stream where axis one's motion part begins. Axis two's motion part
   * follows at 44 + 170 = 214.
   */
  private static final int MOTION_CONFIG_START = 44;
  private static final int MOTION_CONFIG_LENGTH = 86;
  private static final int SPEED_CONFIG_LENGTH = 42;
  /**
   * Never assigned in this class. A subclass that leaves it null makes getMotionMonitoringType
   * return null and supportsDeviceProgramMotionMonitoring return false.
   */
  protected MotionMonitoringType _mmType;
  private static final int SAFE_MODULE_LENGTH = 342;

  private static final byte[] CONNECTOR_SECTION_PREFIX = { 1, 32 };

  /**
   * Create a new Motion Monitoring module
   */
  public AbstractMotionMonitoringModule(final byte theIdentifier, final int theYear, final int theMonth, final int theDay,
      final int theWeek, final int theHWMajor, final int theHWMinor, final int theFWMajor,
      final int theFWMinor, final int theFWRevision, final int theHardwareVersion) {
    super(theIdentifier, theYear, theMonth, theDay, theWeek, theHWMajor, theHWMinor, theFWMajor, theFWMinor,
        theFWRevision, theHardwareVersion);
  }

  /**
   * Axis ids handled by this module. Its size drives the speed-monitor capacity calculation and
   * getNumberOfAxis, and verifyHWModuleConsistency treats id 1 as axis one and any other id as
   * axis two.
   */
  public abstract List<Byte> getAxisList();

  /**
   * Extends the list returned by the base class in place, so callers get base blocks first, then
   * smart monitoring blocks at this slot, then the surplus temporary speed monitoring blocks.
   */
  @Override
  public List<TableBlock2> getAssociatedBlocks() {
    List<TableBlock2> associatedBlocks = super.getAssociatedBlocks();

    // also add the motion monitoring blocks at this position
    final List<TableBlock2> mmBlocks = _hwMgr.getTableManager().getBlockManager().getSmartMonitoringBlocksByHWPosition(getRelativePosition());
    associatedBlocks.addAll(mmBlocks);

    // speed monitoring blocks which will be temporarily removed must also be handled
    List<SafeSpeedMonitorBlock> tempSafeSpeedMonitoringBlocksToBeRemoved = getTempSafeSpeedMonitoingBlocksToBeRemoved();
    // Only the surplus computed by getTempSafeSpeedMonitoingBlocksToBeRemoved is added, not every
    // temporary block.
    for (SafeSpeedMonitorBlock safeSpeedMonitorBlock : tempSafeSpeedMonitoringBlocksToBeRemoved) {
      associatedBlocks.add(safeSpeedMonitorBlock);
    }
    return associatedBlocks;
  }

  /**
   * Produces one entry per smart monitoring block, per surplus temporary speed block and per
   * program connector at this slot. The boolean parameter is not read here.
   */
  @Override
  public List<BlockXYPage> getUsedIOsToRemoveForHWModule(final boolean theShouldAddPortNumberForAutocomplete) {
    List<BlockXYPage> usedIOsToRemoveForHWModule = new ArrayList<BlockXYPage>();

    final List<TableBlock2> mmBlocks = _hwMgr.getTableManager().getBlockManager().getSmartMonitoringBlocksByHWPosition(getRelativePosition());
    for (TableBlock2 smartBlock : mmBlocks) {
      String deviceIdentifier = smartBlock.getEquipmentId();
      // Blocks without an equipment id are reported under their physical block name instead.
      if (deviceIdentifier.isEmpty()) {
        deviceIdentifier = smartBlock.getPhysicalBlockName();
      }
      usedIOsToRemoveForHWModule.add(new BlockXYPage(deviceIdentifier, smartBlock.getPageNumber()));
    }
    // speed monitoring blocks which will be temporarily removed must also be handled
    List<SafeSpeedMonitorBlock> tempSafeSpeedMonitoringBlocksToBeRemoved = getTempSafeSpeedMonitoingBlocksToBeRemoved();
    for (SafeSpeedMonitorBlock safeBlock : tempSafeSpeedMonitoringBlocksToBeRemoved) {
      String deviceIdentifier = safeBlock.getEquipmentId();
      if (deviceIdentifier.isEmpty()) {
        deviceIdentifier = safeBlock.getPhysicalBlockName();
      }
      usedIOsToRemoveForHWModule.add(new BlockXYPage(deviceIdentifier, safeBlock.getPageNumber()));
    }

    // Connector entries all carry the same localized element name and differ only by page number.
    final List<TableBlock2> connectorBlocks = _hwMgr.getTableManager().getBlockManager().getUserProgramConnectorBlocks(getRelativePosition());
    for (TableBlock2 connectorBlock : connectorBlocks) {
      final String elemName = MPNOZResourceManager.instance().getResourceString("GRP_ELEMENT-NAME_Program_Connector");
      usedIOsToRemoveForHWModule.add(new BlockXYPage(elemName, connectorBlock.getPageNumber()));
    }
    return usedIOsToRemoveForHWModule;
  }

  /**
   * Decides how many temporary speed monitoring blocks no longer fit once this module's axes are
   * gone. Capacity is two blocks per remaining axis over all MBX RHS motion modules, and the
   * surplus is taken from the front of the list.
   */
  private List<SafeSpeedMonitorBlock> getTempSafeSpeedMonitoingBlocksToBeRemoved() {
    List<SafeSpeedMonitorBlock> tempBlocksToBeRemoved = new ArrayList<SafeSpeedMonitorBlock>();
    List<SafeSpeedMonitorBlock> tempSafeSpeedMonitoringBlocks = _hwMgr.getTableManager().getTempSafeSpeedMonitoringBlocks();
    final int myAxesCount = getAxisList().size();
    int totalAxesOfMBXRHSModules = 0;
    for (AbstractMotionMonitoringModule module : _hwMgr.getMBXRHSMotionMonitoringModules()) {
      totalAxesOfMBXRHSModules += module.getAxisList().size();
    }
    // Example: RHS modules with 2 + 2 axes and this module having 2 gives (4 - 2) * 2 = 4. With 6
    // temporary blocks, 2 are removed.
    int maxSpeedMonitoringBlocksAllowed = ((totalAxesOfMBXRHSModules - myAxesCount) * 2);
    int currentSpeedMonitoringBlocksCount = tempSafeSpeedMonitoringBlocks.size();
    if (currentSpeedMonitoringBlocksCount > maxSpeedMonitoringBlocksAllowed) {
      int toBeRemovedCount = currentSpeedMonitoringBlocksCount - maxSpeedMonitoringBlocksAllowed;
      // Takes indexes 0 .. toBeRemovedCount - 1, so the earliest blocks in the table manager's
      // list are the ones chosen.
      for (int i = 0; i < toBeRemovedCount; i++) {
        SafeSpeedMonitorBlock safeSpeedMonitorBlock = tempSafeSpeedMonitoringBlocks.get(i);
        tempBlocksToBeRemoved.add(safeSpeedMonitorBlock);
      }
    }
    return tempBlocksToBeRemoved;
  }

  /**
   * Writes the header with zeroed CRC slots, then both axis streams, the two 255 bytes, the
   * connector prefix, the fixed connector data and the EOF marker. The CRCs are computed last,
   * over the finished array.
   */
  @Override
  public byte[] generateSmartConfigurationBS() {
    byte[] modVer = ProgramImage.magic;
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(SMART_CONFIG_BS_SIZE);
    byteArrayOutputStream.write(modVer, ZERO_BYTE, modVer.length);
    // Length field: SMART_CONFIG_BS_SIZE minus the magic and EOF marker lengths, i.e. the bytes
    // between the header prefix and the end marker.
    byte[] headerBS = ByteStreamUtils
        .intToBytesBigEndian(SMART_CONFIG_BS_SIZE - (modVer.length + ByteStreamUtils.EOF_MARKER.length));
    byteArrayOutputStream.write(headerBS, ZERO_BYTE, headerBS.length);
    byteArrayOutputStream.write(ConfigFormat.SMART_CONFIG.getFormatId());
    byteArrayOutputStream.write(CONFIG_DATA_OFFSET);
    byteArrayOutputStream.write(ZERO_BYTE); // overall CRC is two bytes
    byteArrayOutputStream.write(ZERO_BYTE);

    byteArrayOutputStream.write(ZERO_BYTE); // safeConfig CRC is two bytes
    byteArrayOutputStream.write(ZERO_BYTE);

    byteArrayOutputStream.write(ZERO_BYTE); // L3 CRC is two bytes
    byteArrayOutputStream.write(ZERO_BYTE);

    byteArrayOutputStream.write(ZERO_BYTE); // Standard CRC is two bytes
    byteArrayOutputStream.write(ZERO_BYTE);

    byteArrayOutputStream.write(ZERO_BYTE);

    byteArrayOutputStream.write(ONE_BYTE);

    byte[] safeConfigLenBS = ByteStreamUtils.intToBytesBigEndian(SAFE_CRC_START); // Safe config data start
    byteArrayOutputStream.write(safeConfigLenBS, ZERO_BYTE, safeConfigLenBS.length);
    byte[] safeCRCAndModuleStartPosBS = ByteStreamUtils.intToBytesBigEndian(SAFE_CONFIG_LENGTH); // Safe config length
    byteArrayOutputStream.write(safeCRCAndModuleStartPosBS, ZERO_BYTE, safeCRCAndModuleStartPosBS.length);

    // A zero byte followed by this module's hardware byte.
    byte[] mxbPositionBS = new byte[] { ZERO_BYTE, getHardwareByte() };
    byteArrayOutputStream.write(mxbPositionBS, ZERO_BYTE, mxbPositionBS.length);

    byteArrayOutputStream.write(ONE_BYTE);
    byteArrayOutputStream.write(AXIS_TWO_ID);

    byte[] speedMonitoringLenBS = ByteStreamUtils.intToBytesBigEndian(SPEED_MONITORING_LENGTH);
    byteArrayOutputStream.write(speedMonitoringLenBS, ZERO_BYTE, speedMonitoringLenBS.length);
    byte[] motionModuleLenBS = ByteStreamUtils.intToBytesBigEndian(MOTION_BLOCK_LENGTH);
    byteArrayOutputStream.write(motionModuleLenBS, ZERO_BYTE, motionModuleLenBS.length);
    byte[] safeMotionMonitoringLenBS = ByteStreamUtils.intToBytesBigEndian(SAFE_MODULE_LENGTH);
    byteArrayOutputStream.write(safeMotionMonitoringLenBS, ZERO_BYTE, safeMotionMonitoringLenBS.length);


    // Axis one is always written before axis two, whichever ids getAxisList reports. The parser
    // and the index checks rely on this order.
    byte[] axisOneConfigBS = generateAxisOneModuleConfigBS();
    byteArrayOutputStream.write(axisOneConfigBS, ZERO_BYTE, axisOneConfigBS.length);

    byte[] axisTwoConfigBS = generateAxisTwoModuleConfigBS();
    byteArrayOutputStream.write(axisTwoConfigBS, ZERO_BYTE, axisTwoConfigBS.length);

    byteArrayOutputStream.write(255);
    byteArrayOutputStream.write(255);

    byteArrayOutputStream.write(CONNECTOR_SECTION_PREFIX, ZERO_BYTE, CONNECTOR_SECTION_PREFIX.length);


    byte[] fixedData = getSmartDeviceConnectorsBS();
    byteArrayOutputStream.write(fixedData, ZERO_BYTE, fixedData.length);

    // After this the stream should be exactly SMART_CONFIG_BS_SIZE bytes; the CRC ranges below end
    // at fixed offsets computed from that size, not from the real array length.
    byteArrayOutputStream.write(ByteStreamUtils.EOF_MARKER, ZERO_BYTE, ByteStreamUtils.EOF_MARKER.length);

    // The CRC slots at 10..17 lie outside every CRC range, so the zero placeholders do not affect
    // the sums and the patching order does not matter.
    byte[] returnBytes = byteArrayOutputStream.toByteArray();
    // Overall Data
    byte[] overallCRCCalcBS = calculateOverallCRC(returnBytes);
    // The CRC comes back as two bytes and is copied into the slot in the order returned.
    returnBytes[CRC_OVERALL_INDEX] = overallCRCCalcBS[0];
    returnBytes[CRC_OVERALL_INDEX + 1] = overallCRCCalcBS[1];

    // Safe Data
    byte[] safeCRCCalcBS = calculateSafeCRC(returnBytes);
    returnBytes[CRC_SAFE_INDEX] = safeCRCCalcBS[0];
    returnBytes[CRC_SAFE_INDEX + 1] = safeCRCCalcBS[1];

    // Standard Data without L3
    byte[] standardCRCWithoutL3BS = calculateSafeCRCWithoutL3(returnBytes);
    returnBytes[CRC_WITHOUT_L3_INDEX] = standardCRCWithoutL3BS[0];
    returnBytes[CRC_WITHOUT_L3_INDEX + 1] = standardCRCWithoutL3BS[1];

    // the standard CRC is left at zero
    return returnBytes;
  }

  /**
   * Sums bytes 8..9 (format id and data offset) together with bytes 18 up to the start of the EOF
   * marker, skipping the CRC slots. It is public, so callers can recompute it over a stream built
   * here.
   */
  public byte[] calculateOverallCRC(byte[] theDataBS) {
    // Uses end-exclusive bounds, as the parser's slices do, so OVERALL_CRC_START to 10 is two
    // bytes.
    byte[] deviceVersion = ByteStreamUtils.subByteStream(theDataBS, OVERALL_CRC_START, 10);
    byte[] modulesData = ByteStreamUtils.subByteStream(theDataBS, CONFIG_START_INDEX, SMART_CONFIG_BS_SIZE - ByteStreamUtils.EOF_MARKER.length);
    byte[] calcData = new byte[deviceVersion.length + modulesData.length];
    ByteStreamUtils.copyByteStream2(deviceVersion, calcData, 0);
    ByteStreamUtils.copyByteStream2(modulesData, calcData, deviceVersion.length);
    return ByteStreamUtils.crcBytes(calcData, calcData.length);
  }

  /**
   * Covers bytes from SAFE_CRC_START up to the EOF marker, assuming a stream of
   * SMART_CONFIG_BS_SIZE bytes.
   */
  private byte[] calculateSafeCRC(byte[] theDataBS) {
    byte[] modulesData = ByteStreamUtils.subByteStream(theDataBS, SAFE_CRC_START, SMART_CONFIG_BS_SIZE - ByteStreamUtils.EOF_MARKER.length);
    return ByteStreamUtils.crcBytes(modulesData, modulesData.length);
  }

  /**
   * Uses the same range, from SAFE_CRC_START up to the EOF marker, and its result goes into the
   * slot at CRC_WITHOUT_L3_INDEX.
   */
  private byte[] calculateSafeCRCWithoutL3(byte[] theDataBS) {
    byte[] modulesData = ByteStreamUtils.subByteStream(theDataBS, SAFE_CRC_START, SMART_CONFIG_BS_SIZE - ByteStreamUtils.EOF_MARKER.length);
    return ByteStreamUtils.crcBytes(modulesData, modulesData.length);
  }

  /**
   * Bytes placed after the connector prefix; the content comes entirely from FixedDataMessage.
   */
  public byte[] getSmartDeviceConnectorsBS() {
    return FixedDataMessage.buildFixedData();
  }

  /**
   * Looks up axis one's blocks at this slot, then concatenates motion config, limits 1-4 and
   * limits 5-8. Missing blocks are replaced by default bytes, so the stream keeps its size.
   */
  private byte[] generateAxisOneModuleConfigBS() {
    final byte axisId = AXIS_ONE_ID;
    final BlockWorkspace blockManager = _hwMgr.getTableManager().getBlockManager();
    SmartMotionMonitorBlock mmBlock = blockManager.getMotionMonitoringBlockByHWPositionAndAxis(getRelativePosition(), axisId);
    List<SafeSpeedMonitorBlock> sssBlocks = blockManager.getSafeSpeedMonitoringBlockByHWPositionAndAxis(getRelativePosition(), axisId);

    // The three parts must stay in this order to match the offsets used by
    // parseSmartModuleConfigData.
    byte[] motionMonitoringConfigBS = generateMotionMonitoringConfigBS(axisId, mmBlock);
    byte[] safeSpeedMonitoringLimitsOneToFourConfigBS = generateSafeSpeedMonitoringLimit0To3ConfigBS(axisId, sssBlocks);
    byte[] safeSpeedMonitoringLimitsFiveToEightConfigBS = generateSafeSpeedMonitoringLimit4To7ConfigBS(axisId, sssBlocks);

    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(AXIS_STREAM_SIZE);
    byteArrayOutputStream.write(motionMonitoringConfigBS, ZERO_BYTE, motionMonitoringConfigBS.length);
    byteArrayOutputStream.write(safeSpeedMonitoringLimitsOneToFourConfigBS, ZERO_BYTE, safeSpeedMonitoringLimitsOneToFourConfigBS.length);
    byteArrayOutputStream.write(safeSpeedMonitoringLimitsFiveToEightConfigBS, ZERO_BYTE, safeSpeedMonitoringLimitsFiveToEightConfigBS.length);
    return byteArrayOutputStream.toByteArray();
  }

  /**
   * Same as the axis one generator but with axis id 2; it runs its own block lookups, so the two
   * axes never share a block.
   */
  private byte[] generateAxisTwoModuleConfigBS() {
    final byte axisId = AXIS_TWO_ID;
    final BlockWorkspace blockManager = _hwMgr.getTableManager().getBlockManager();
    SmartMotionMonitorBlock mmBlock = blockManager.getMotionMonitoringBlockByHWPositionAndAxis(getRelativePosition(), axisId);
    List<SafeSpeedMonitorBlock> sssBlocks = blockManager.getSafeSpeedMonitoringBlockByHWPositionAndAxis(getRelativePosition(), axisId);

    byte[] motionMonitoringConfigBS = generateMotionMonitoringConfigBS(axisId, mmBlock);
    byte[] safeSpeedMonitoringLimitsOneToFourConfigBS = generateSafeSpeedMonitoringLimit0To3ConfigBS(axisId, sssBlocks);
    byte[] safeSpeedMonitoringLimitsFiveToEightConfigBS = generateSafeSpeedMonitoringLimit4To7ConfigBS(axisId, sssBlocks);

    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(AXIS_STREAM_SIZE);
    byteArrayOutputStream.write(motionMonitoringConfigBS, ZERO_BYTE, motionMonitoringConfigBS.length);
    byteArrayOutputStream.write(safeSpeedMonitoringLimitsOneToFourConfigBS, ZERO_BYTE, safeSpeedMonitoringLimitsOneToFourConfigBS.length);
    byteArrayOutputStream.write(safeSpeedMonitoringLimitsFiveToEightConfigBS, ZERO_BYTE, safeSpeedMonitoringLimitsFiveToEightConfigBS.length);
    return byteArrayOutputStream.toByteArray();
  }

  /**
   * Uses the block's own bytes when a motion monitoring block exists at this axis. Otherwise it
   * builds track monitoring defaults for the axis with the hardware's default sensor type.
   */
  private byte[] generateMotionMonitoringConfigBS(final byte theAxisId, final SmartMotionMonitorBlock theMMBlock) {
    if (theMMBlock != null) {
      return theMMBlock.getBlockForBSGenerator().getSmartConfigBytestreamForBlock();
    }
    else {
      return TrackMonitoringConfig.buildConfigBytes(theAxisId, _hwMgr.getDefaultSensorTypeForThisHardware());
    }
  }

  /**
   * Only the first block without the 5-8 flag is used; further such blocks on the same axis are
   * ignored.
   */
  private byte[] generateSafeSpeedMonitoringLimit0To3ConfigBS(final byte theAxisId, final List<SafeSpeedMonitorBlock> theSSSBlocks) {
    for (SafeSpeedMonitorBlock currentSSSBlock : theSSSBlocks) {
      if (!currentSSSBlock.isSpeedLimit5To8Set()) {
        return currentSSSBlock.getBlockForBSGenerator().getSmartConfigBytestreamForBlock();
      }
    }
    // Default when no block qualifies: all four limits off and the flag false.
    return SpeedLimitConfig.getConfigBytes(theAxisId, new boolean[] { false, false, false, false }, false);
  }

  /**
   * Mirror of the 0-3 selection: the first block with the 5-8 flag supplies the bytes. The default
   * passes true for that flag.
   */
  private byte[] generateSafeSpeedMonitoringLimit4To7ConfigBS(final byte theAxisId, final List<SafeSpeedMonitorBlock> theSSSBlocks) {
    for (SafeSpeedMonitorBlock currentSSSBlock : theSSSBlocks) {
      if (currentSSSBlock.isSpeedLimit5To8Set()) {
        return currentSSSBlock.getBlockForBSGenerator().getSmartConfigBytestreamForBlock();
      }
    }
    return SpeedLimitConfig.getConfigBytes(theAxisId, new boolean[] { false, false, false, false }, true);
  }

  /**
   * Reads axis one at 44..130 (motion), 130..172 (limits 1-4) and 172..214 (limits 5-8). Axis two
   * is read at 214..300, 300..342 and 342..384.
   */
  public void parseSmartModuleConfigData(final byte[] theSICBS) {
    final BlockWorkspace blockManager = _hwMgr.getTableManager().getBlockManager();

    // do the axis One first
    SmartMotionMonitorBlock mmBlock = blockManager.getMotionMonitoringBlockByHWPositionAndAxis(getRelativePosition(), (byte) 1);
    // Axis ids are fixed to 1 and 2 here rather than taken from getAxisList.
    byte[] mmBytes = ByteStreamUtils.subByteStream(theSICBS, MOTION_CONFIG_START, MOTION_CONFIG_START + MOTION_CONFIG_LENGTH);
    // With no motion block the slice is simply unused; the read offset still advances, so axis
    // two's bytes are found either way.
    if (mmBlock != null) {
      mmBlock.generateSmartConfigDataFromBytes(mmBytes);
    }

    // then the safe speed monitoring limits
    List<SafeSpeedMonitorBlock> sssBlocks = blockManager.getSafeSpeedMonitoringBlockByHWPositionAndAxis(getRelativePosition(), (byte) 1);
    // Example: 44 + 86 = 130 starts limits 1-4, and 130 + 42 = 172 starts limits 5-8.
    int startByte = MOTION_CONFIG_START + MOTION_CONFIG_LENGTH;
    byte[] safeSpeedMonitoringLimits1To4Config = ByteStreamUtils
        .subByteStream(theSICBS, startByte, startByte + SPEED_CONFIG_LENGTH);
    startByte += SPEED_CONFIG_LENGTH;
    byte[] safeSpeedMonitoringLimits4To8Config = ByteStreamUtils
        .subByteStream(theSICBS, startByte, startByte + SPEED_CONFIG_LENGTH);
    startByte += SPEED_CONFIG_LENGTH;

    // Every speed block on the axis is updated, including duplicates, each from the slice that
    // matches its 5-8 flag.
    for (SafeSpeedMonitorBlock currentSSSBlock : sssBlocks) {
      if (currentSSSBlock.isSpeedLimit5To8Set()) {
        currentSSSBlock.generateSmartConfigDataFromBytes(safeSpeedMonitoringLimits4To8Config);
      }
      else {
        currentSSSBlock.generateSmartConfigDataFromBytes(safeSpeedMonitoringLimits1To4Config);
      }
    }

    // then the axis two config
    mmBlock = blockManager.getMotionMonitoringBlockByHWPositionAndAxis(getRelativePosition(), (byte) 2);
    // Here startByte is 214: 172 + 42.
    mmBytes = ByteStreamUtils.subByteStream(theSICBS, startByte, startByte + MOTION_CONFIG_LENGTH);
    if (mmBlock != null) {
      mmBlock.generateSmartConfigDataFromBytes(mmBytes);
    }
    // Advancing to 300 happens after the slice, so axis two's limits follow its motion part
    // whether or not a block exists.
    startByte += MOTION_CONFIG_LENGTH;

    // then the safe speed monitoring limits
    sssBlocks = blockManager.getSafeSpeedMonitoringBlockByHWPositionAndAxis(getRelativePosition(), (byte) 2);
    // Limits 1-4 take 300..342 and limits 5-8 take 342..384.
    safeSpeedMonitoringLimits1To4Config = ByteStreamUtils
        .subByteStream(theSICBS, startByte, startByte + SPEED_CONFIG_LENGTH);
    startByte += SPEED_CONFIG_LENGTH;
    safeSpeedMonitoringLimits4To8Config = ByteStreamUtils
        .subByteStream(theSICBS, startByte, startByte + SPEED_CONFIG_LENGTH);

    // Same flag-based split as for axis one.
    for (SafeSpeedMonitorBlock currentSSSBlock : sssBlocks) {
      if (currentSSSBlock.isSpeedLimit5To8Set()) {
        currentSSSBlock.generateSmartConfigDataFromBytes(safeSpeedMonitoringLimits4To8Config);
      }
      else {
        currentSSSBlock.generateSmartConfigDataFromBytes(safeSpeedMonitoringLimits1To4Config);
      }
    }
  }

  /**
   * Runs the module checks only if the base class check passed. The first failure stores a message
   * on the table manager, logs it with the fatal marker, prints it and returns false.
   */
  @Override
  public boolean verifyHWModuleConsistency() {
    boolean result = super.verifyHWModuleConsistency(); // from the Base Module
    if (result) {
      final String returnMessagePrefix = new String(
          "[AMBXMotionMonitoringModule:verifyHWModuleConsistency] Motion Monitoring Module" + " at position: "
              + this.getRelativePosition() + ". Problem :");

      // Do a check to see if the position in the reference table is the same as the one for this object
      byte[] refTable = getSmartDeviceReferenceTable().getReferenceTableBS(true);
      // Byte 0 of the reference table must equal this slot converted to an RHS module index.
      byte mBXPosition = MBXHardwareConfiguration.toRHSModuleIndex(getRelativePosition());
      // The reference table is fetched with true before any device program check, so byte 0 is
      // checked for every module type.
      if (refTable[0] != mBXPosition) {
        String message =
            returnMessagePrefix + "The converted mBX position is " + mBXPosition
                + " but the mBX position stored in the reference table is "
                + refTable[0];
        _hwMgr.getTableManager().setMessage(message);
        LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
        System.out.println("Failure 1 : " + message);
        return false;
      }
      // Device program checks: an associated module is set, its position equals this slot, and
      // reference table byte 1 is the DEVICE_PROG format id.
      if (supportsDeviceProgram()) {
        DeviceProgramRepository deviceProgramManager = _hwMgr.getTableManager().getDeviceProgramManager();
        try {
          // Cast assumes the program stored at this slot uses a DeviceProgramTable.
          DeviceProgramTable programTable = (DeviceProgramTable) deviceProgramManager.getDeviceProgram(_relativePosition).getTableManager();
          if (programTable.getAssociatedHWModule() == null) {
            String message =
                returnMessagePrefix + "The associated Hardware Module for a Device Program "
                    + "at hw position " + _relativePosition + " is null";
            _hwMgr.getTableManager().setMessage(message);
            LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
            System.out.println("DP Failure 1 : " + message);
            return false;
          }
          if (programTable.getAssociatedHWModulePosition() != this.getRelativePosition()) {
            String message =
                returnMessagePrefix + "The associated Hardware Module hw position ( "
                    + programTable.getAssociatedHWModulePosition()
                    + " ) for a Device Program  is not the same as the hw module it is associated with "
                    + _relativePosition;
            _hwMgr.getTableManager().setMessage(message);
            LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
            System.out.println("DP Failure 2 : " + message);
            return false;
          }
          if (refTable[1] != ConfigFormat.DEVICE_PROG.getFormatId()) {
            String message =
                returnMessagePrefix + "The program type in the device program "
                    + "reference table should be " + ConfigFormat.DEVICE_PROG.getFormatId()
                    + "but it says its a " + refTable[1];
            _hwMgr.getTableManager().setMessage(message);
            LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
            System.out.println("DP Failure 3 : " + message);
            return false;
          }
        }
        catch (DeviceProgramException e) {
          // A missing or unreadable device program aborts verification with an unchecked exception
          // instead of returning false.
          throw new RuntimeException(e);
        }
      }
      final BlockWorkspace blockManager = _hwMgr.getTableManager().getBlockManager();
      // Only axes that have a motion monitoring block are checked; axes on defaults are skipped.
      for (Byte axisId : getAxisList()) {
        SmartMotionMonitorBlock mmBlock =
            blockManager.getMotionMonitoringBlockByHWPositionAndAxis(getRelativePosition(), axisId);
        if (mmBlock != null) {
          byte[] axisModuleConfigBS = null;
          // Id 1 regenerates axis one, and any other id regenerates axis two.
          if (axisId == 1) {
            axisModuleConfigBS = generateAxisOneModuleConfigBS();
          }
          else {
            axisModuleConfigBS = generateAxisTwoModuleConfigBS();
          }
          // The regenerated stream must carry the axis id at offset 5 and the block's track A/B
          // configuration id at offset 24.
          if (axisModuleConfigBS[AXIS_INDEX] != axisId) {
            String message =
                returnMessagePrefix + MM_BLOCK_PREFIX + mmBlock.getX() + ", " + mmBlock.getY()
                    + "), The axis Should be " + axisId + " but instead it is " + axisModuleConfigBS[AXIS_INDEX];
            _hwMgr.getTableManager().setMessage(message);
            LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
            System.out.println("Failure 1 : " + message);
            return false;
          }
          byte trackAbConfigId = mmBlock.getSmartMotionConfiguration().getTrackABConfig().getID();
          if (axisModuleConfigBS[TRACK_AB_CONFIG_INDEX] != trackAbConfigId) {
            String message =
                returnMessagePrefix + MM_BLOCK_PREFIX + mmBlock.getX() + ", " + mmBlock.getY()
                    + "), The Track AB Config should be " + trackAbConfigId + " but instead it is "
                    + axisModuleConfigBS[TRACK_AB_CONFIG_INDEX];
            _hwMgr.getTableManager().setMessage(message);
            LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
            System.out.println("Failure 2 : " + message);
            return false;
          }
          // SDI byte at 57: 0 when SDI input is disabled. When enabled it is 3 for outputs 1 and
          // 2, 1 for output 1 only and 2 for output 2 only, and it is not checked when neither
          // output is available.
          if (!mmBlock.isSDIInputEnabled()) {
            if (axisModuleConfigBS[SDI_CONFIG_INDEX] != 0x00) {
              String message =
                  returnMessagePrefix + MM_BLOCK_PREFIX + mmBlock.getX() + ", " + mmBlock.getY()
                      + "), The SDI Input is disabled and the config byte should be 0" + "" + " but it is "
                      + axisModuleConfigBS[SDI_CONFIG_INDEX];
              _hwMgr.getTableManager().setMessage(message);
              LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
              System.out.println("Failure 3 : " + message);
              return false;
            }
          }
          else { // sdi input is enabled
            if (mmBlock.isOutputAvailable((byte) 1) && mmBlock.isOutputAvailable((byte) 2)) {
              if (axisModuleConfigBS[SDI_CONFIG_INDEX] != 0x03) {
                String message =
                    returnMessagePrefix + MM_BLOCK_PREFIX + mmBlock.getX() + ", " + mmBlock.getY()
                        + "), Both the SDI outputs are available and the config byte should be 3"
                        + " but it is " + axisModuleConfigBS[SDI_CONFIG_INDEX];
                _hwMgr.getTableManager().setMessage(message);
                LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
                System.out.println("Failure 4 : " + message);
                return false;
              }
            }
            else if (mmBlock.isOutputAvailable((byte) 1)) {
              // positive is available and negative is disabled
              if (axisModuleConfigBS[SDI_CONFIG_INDEX] != 0x01) {
                String message =
                    returnMessagePrefix + MM_BLOCK_PREFIX + mmBlock.getX() + ", " + mmBlock.getY()
                        + "), SDI Positive output is available and the config byte should be 1"
                        + " but instead it is " + axisModuleConfigBS[SDI_CONFIG_INDEX];
                _hwMgr.getTableManager().setMessage(message);
                LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
                System.out.println("Failure 5 : " + message);
                return false;
              }
            }
            else if (mmBlock.isOutputAvailable((byte) 2)) {
              // negative is available and positive is disabled
              if (axisModuleConfigBS[SDI_CONFIG_INDEX] != 0x02) {
                String message =
                    returnMessagePrefix + MM_BLOCK_PREFIX + mmBlock.getX() + ", " + mmBlock.getY()
                        + "), SDI Positive output is available and the config byte should be 2"
                        + " but instead it is " + axisModuleConfigBS[SDI_CONFIG_INDEX];
                _hwMgr.getTableManager().setMessage(message);
                LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
                System.out.println("Failure 6 : " + message);
                return false;
              }
            } // default is that both sdi_outputs are disabled : nothing to handle.
          }
          // SOS Config
          if (axisModuleConfigBS[SOS_CONFIG_INDEX] == 0x01) {
            // both the SOS input and the SOS output has to be enabled
            if ((!mmBlock.isInputAvailable((byte) 2)) || (!mmBlock.isInputAvailable((byte) 3))) {
              // Reached when the SOS byte at 62 is 1 but input 2 or input 3 is unavailable; an SOS
              // byte other than 1 is not checked against the inputs.
              String message =
                  returnMessagePrefix + MM_BLOCK_PREFIX + mmBlock.getX() + ", " + mmBlock.getY()
                      + "),"
                      + " SOS Monitoring Config is enabled in the bytestream "
                      + "but one of the SOS input/outputs is disabled";
              _hwMgr.getTableManager().setMessage(message);
              LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
              System.out.println("Failure 7 : " + message);
              return false;
            }
          }

          // SSR Config
          if (mmBlock.isOutputAvailable((byte) 4)) {
            if (axisModuleConfigBS[SSR_CONFIG_INDEX] != 0x01) {
              String message =
                  returnMessagePrefix + MM_BLOCK_PREFIX + mmBlock.getX() + ", " + mmBlock.getY()
                      + "), SSR output is available " + "and the config byte should be 1"
                      + " but instead it is " + axisModuleConfigBS[SSR_CONFIG_INDEX];
              _hwMgr.getTableManager().setMessage(message);
              LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
              System.out.println("Failure 8 : " + message);
              return false;
            }
          }
          else {
            if (axisModuleConfigBS[SSR_CONFIG_INDEX] != 0x00) {
              String message =
                  returnMessagePrefix + MM_BLOCK_PREFIX + mmBlock.getX() + ", " + mmBlock.getY()
                      + "), SSR output is disabled and the config byte should be 0"
                      + " but instead it is " + axisModuleConfigBS[SSR_CONFIG_INDEX];
              _hwMgr.getTableManager().setMessage(message);
              LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
              System.out.println("Failure 9 : " + message);
              return false;
            }
          }
        }
      }
    }
    // Reaching here means every check passed, or the base check had already failed; result is
    // returned unchanged.
    return result; // from the Base Module.
  }

  /**
   * Overrides the base no-argument creation so that no program is made implicitly; a caller must
   * supply the table to the overload.
   */
  @Override
  protected void createDeviceProgram() {
    // do nothing
  }

  /**
   * Names the table and links it to this module, then wraps it in a project program, registers
   * that at this slot and gives the table the hardware manager.
   */
  protected void createDeviceProgram(final DeviceProgramTable deviceProgramTable) {
    deviceProgramTable.setShortProjectName(_hwMgr.getDefaultAutoGeneratedDeviceProgramName());
    deviceProgramTable.setAssociatedHWModule(this);
    // The cast requires the current middleware project to be a ProjectManager.
    ProgramInterface program =
        ProjectMiddleware.create((ProjectManager) MiddlewareHolder.getMiddleware().getProject(), deviceProgramTable);
    _hwMgr.getTableManager().getDeviceProgramManager().addDeviceProgram(getRelativePosition(), program);
    deviceProgramTable.setHardwareModuleManager(_hwMgr);
    // Re-applies the current position after the program has been registered at it.
    setRelativePosition(getRelativePosition());
  }

  /**
   * Builds the device program tree for this slot and returns its overall sub-table bytes.
   */
  protected byte[] generateDeviceProgramBS() {
    // Stays empty when the program lookup fails, so callers must accept an empty result.
    byte[] return_BS = ByteStreamUtils.EMPTY_BYTES;
    try {
      ProgramTableManager deviceProgramTM =
          _hwMgr.getTableManager().getDeviceProgramManager().getDeviceProgram(_relativePosition).getTableManager();
      final ProgramTreeBuilder treeBuilder =
          new ProgramTreeBuilder();
      // The tree receives the format id, the hardware byte, the RHS module index and true.
      byte mBXPos = MBXHardwareConfiguration.toRHSModuleIndex(_relativePosition);
      return_BS =
          treeBuilder.getProgramTree(deviceProgramTM, ConfigFormat.DEVICE_PROG, getHardwareByte(), mBXPos, true)
              .generateOverallSubTableBS();
    }
    catch (DeviceProgramException e) {
      // The failure is only logged, not rethrown.
      LOG.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
    }
    return return_BS;
  }

  /**
   * Counts whatever getAxisList returns.
   */
  public int getNumberOfAxis() {
    return getAxisList().size();
  }

  /**
   * Device program modules use the base update. Otherwise a fresh instance for the new version
   * replaces this module, but only if the factory knows the version and the table manager allows
   * the change.
   */
  @Override
  public boolean updateHWModuleVersion(final ModulePosition thePosition, final int theNewVersionNumber) {
    if (supportsDeviceProgram()) {
      return super.updateHWModuleVersion(thePosition, theNewVersionNumber);
    }

    boolean return_Boolean = false;
    // A null instance from the factory means the version is unknown, and the method returns false
    // with nothing changed.
    HardwareModuleFactory moduleFactory = new HardwareModuleFactory();
    // create a new module instance for the updated Version
    HardwareModule2 updatedModule =
        moduleFactory.getHardwareModuleFromIDAndVersion(_hwMgr, this.getHardwareByte(), theNewVersionNumber,
            thePosition);
    if (updatedModule != null) {
      // copy the old data
      updatedModule.updateModuleWithOriginalData(this);
      // The new instance is checked only after the original data has been copied into it.
      if (_hwMgr.getTableManager().canUpdateHardwareModule(updatedModule, thePosition)) {
        // Default hardware configuration is created before the module is installed at the
        // position.
        updatedModule.createDefaultHWConfigData();
        _hwMgr.setHardwareModuleAtPosition(thePosition.getPosition(), updatedModule);
        return_Boolean = true;
      }
    }
    return return_Boolean;
  }

  /**
   * Returns whatever the subclass assigned to _mmType.
   */
  @Override
  public MotionMonitoringType getMotionMonitoringType() {
    return _mmType;
  }

  /**
   * True only for DEVICEPROGRAM; null or any other type gives false.
   */
  @Override
  public boolean supportsDeviceProgramMotionMonitoring() {
    return _mmType == MotionMonitoringType.DEVICEPROGRAM;
  }

  /**
   * Every target type is refused.
   */
  @Override
  public MigrationStatus canMigrateTo(BaseModuleType classString) {
    return MigrationStatus.UNSUPPORTED;
  }

}
