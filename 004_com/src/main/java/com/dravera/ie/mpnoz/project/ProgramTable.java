/*
 * Holds a whole project program as one table: it turns stored byte streams into managers, writes
 * the managers back into one overall byte stream, and checks that stream with a CRC.
 * parseTotalByteStream fills the byte-stream fields and setupManagers then builds the managers
 * from them in a fixed order. Device program tables must be registered with
 * setDeviceProgramTableMgrToMap before setupManagers, because that is where they are deployed. The
 * symbolic-info and location-description fields are shared by three hardware-text methods:
 * setRHSHardwareModulesTextBS replaces them, while setLHSHardwareModulesTextBS and
 * setCommsModuleEquipmentIdBS build on what is already there. I/O text such as "name.i2" and
 * two-byte connector codes are converted both ways.
 */
package com.dravera.ie.mpnoz.project;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.FileFormat101Features;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.ConnectorAwareProgram;
import com.dravera.ie.mpnoz.fileformat.BaseFileFormat;
import com.dravera.ie.mpnoz.hardware.DeviceProgramIOTable;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.SmartModuleIOTable;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.hardware.module.Base0ConfigV20;
import com.dravera.ie.mpnoz.hardware.module.DeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.n.overalltable.OverallToolProgramTable;
import com.dravera.ie.mpnoz.j.a.n.program.FullCompositeFactory;
import com.dravera.ie.mpnoz.j.a.n.program.OverallProgramComposite;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import com.dravera.ie.mpnoz.middleware.ProjectMiddleware;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Extends the base project file with device-program-aware managers (DeviceProgramIOTable,
 * ConnectorAwareProgram), tool-program composites for reading and writing the byte stream, and
 * checks that route device program connector I/O.
 */
public class ProgramTable
  extends ProjectFile6
{
  private static final Logger logger = LoggerFactory.getLogger(ProgramTable.class);
  private static final long serialVersionUID = -6629992499318187333L;
  /**
   * Starts as a composite bound to this table. getLength replaces it with a fresh one on every
   * call, and the safe-program length and safe-data getters read whichever instance is current at
   * that time.
   */
  protected OverallProgramComposite _overallProgramComposite = new OverallToolProgramTable(this);
  /**
   * Maps a right-hand-side slot to its device program table. It is created on the first
   * registration and stays null if nothing is registered, in which case deployDevicePrograms does
   * nothing.
   */
  private Map<Byte, DeviceProgramTable> _dpTableManagerMap;
  
  /**
   * Both constructors only pass the data and table version to the base class; the managers are
   * built later in setupManagers.
   */
  public ProgramTable(byte[] bs, int internalTableVersion)
  {
    super(bs, internalTableVersion);
  }
  
  public ProgramTable(int internalTableVersion)
  {
    super(internalTableVersion);
  }
  
  @Override
  protected HardwareConfigManager createHardwareModuleManager()
  {
    return new DeviceProgramIOTable(this);
  }
  
  @Override
  protected HardwareConfigManager createHardwareModuleManager(byte[] hw, byte[] symbolicInfo, byte[] ioComments, byte[] fieldbus, byte[][] moduleData, byte[] fieldbusOutputTextByteStream, byte[] hardwareVersionByteStream, byte[] hwModuleLocDesc, byte[] equipmentIdsForPeripheralModulesByteStream, byte[] locationDescriptionsForPeripheralModulesByteStream, byte[] integratedLinkEquipIdByteStream, byte[] integratedLinkLocationDescByteStream, byte[] fieldbusMM0XPEquipIdByteStream, byte[] fieldbusMM0XPLocDescByteStream, byte[] secModulesEquipIdByteStream, byte[] secModulesLocDescByteStream, byte[] secModulesIOsUserTextByteStream)
  {
    return new DeviceProgramIOTable(this, hw, symbolicInfo, ioComments, fieldbus, moduleData, fieldbusOutputTextByteStream, hardwareVersionByteStream, hwModuleLocDesc, equipmentIdsForPeripheralModulesByteStream, locationDescriptionsForPeripheralModulesByteStream, integratedLinkEquipIdByteStream, integratedLinkLocationDescByteStream, fieldbusMM0XPEquipIdByteStream, fieldbusMM0XPLocDescByteStream, secModulesEquipIdByteStream, secModulesLocDescByteStream, secModulesIOsUserTextByteStream);
  }
  
  @Override
  public BlockWorkspace createBlockManager()
  {
    return new ConnectorAwareProgram(this);
  }
  
  @Override
  protected BlockWorkspace createBlockManager(ProgramTableManager theProjectManager, byte[] blockInfo, byte[] pos, byte[] flagInfo, byte[] cellUserText, byte[] motionControl, byte[] motionFormula, byte[] stdInputPositions, byte[] rloInfo, byte[] motionControlCamshaft, byte[] rloUserText, byte[] readProt, byte[] userDefInfo, byte[] userDefNames, byte[] choiceTableBytes, byte[] DPTextBytes, byte[] DWTextBytes, byte[] DPTableBytes, byte[] DPPositionBytes, byte[] scopeInfo, byte[] respInfo, byte[] prioInfo, byte[] instanceInfo, byte[] speedMonitorLocationDescByteStream, byte[] analogLimitValueMonitoringByteStream, byte[] analogOutputSignalsCommentsByteStream, byte[] analogRangeMonitoringCommentsByteStream, byte[] powerSupplyBS, byte[] userMessagesByteStream, byte[] macroConnectorBlockByteStream, byte[] diagBitBlockByteStream, byte[] macroPropertiesDataByteStream, byte[] macroRealBlockPositionByteStream, byte[] LOOPBlockIdsAndPositionsByteStream)
  {
    return new ConnectorAwareProgram(this, blockInfo, pos, flagInfo, cellUserText, motionControl, motionFormula, stdInputPositions, rloInfo, motionControlCamshaft, readProt, userDefInfo, userDefNames, choiceTableBytes, DPTextBytes, DWTextBytes, DPTableBytes, DPPositionBytes, scopeInfo, respInfo, prioInfo, instanceInfo, speedMonitorLocationDescByteStream, analogLimitValueMonitoringByteStream, analogOutputSignalsCommentsByteStream, analogRangeMonitoringCommentsByteStream, powerSupplyBS, userMessagesByteStream, macroConnectorBlockByteStream, diagBitBlockByteStream, macroPropertiesDataByteStream, macroRealBlockPositionByteStream, LOOPBlockIdsAndPositionsByteStream);
  }
  
  /**
   * The version feature set is taken from the shared FileFormat101Features instance before the
   * text converter is created. The hardware-text methods below get their delimiter bytes from that
   * converter.
   */
  @Override
  protected void setupVersionAndTextConverter()
  {
    this.baseModuleVersionInformation = FileFormat101Features.getInstance();
    this.textConverter = createTextConverter();
  }
  
  @Override
  public ExpandableModule getBaseModuleForThisTableVersion()
  {
    return Base0ConfigV20.getV20Instance();
  }
  
  /**
   * Uses this table as the table manager for the overall stream, so the returned bytes come from
   * getOverallProgramBS and include its CRC and translation-key side effects.
   */
  @Override
  public byte[] getTotalByteStream(boolean updateCRC)
  {
    return getOverallProgramBS(this, updateCRC);
  }
  
  @Override
  public void setupManagers()
  {
    // Starts from an empty list of closed macro blocks, so a repeated setup does not keep entries
    // from a previous one.
    this.closedMacroBlocks = Lists.newArrayList();
    
    this._headerManager = createHeaderManager(this._headerByteStream, this._dateLastSavedByteStream);
    
    this._hardwareModuleManager = createHardwareModuleManager(this._hwByteStream, this._symbolicInfoByteStream, this._ioUserTextByteStream, this.cascadingByteStream, this.moduleConfigurationDataByteStream, this._fieldbusOutputTextByteStream, this._hardwareVersionByteStream, this._hwModuleLocDescriptionBS, this._equipmentIdsForPeripheralModulesByteStream, this._locationDescriptionsForPeripheralModulesByteStream, this._integratedLinkEquipIdByteStream, this._integratedLinkLocationDescByteStream, this._fieldbusMM0XPEquipIdByteStream, this._fieldbusMM0XPLocDescByteStream, this._secModulesEquipIdByteStream, this._secModulesLocDescByteStream, this._secModulesIOsUserTextByteStream);
    // The I/O user text and SEC module I/O text are parsed into the hardware manager as soon as it
    // exists. Later steps read hardware data through this manager.
    this._hardwareModuleManager.populateIOUserTextByteStream(this._ioUserTextByteStream);
    this._hardwareModuleManager.parseSECModulesIOsUserTextByteStream(this._secModulesIOsUserTextByteStream);
    
    this._clockManager = createClockManager(this._clockByteStream);
    this._languageManager = createLanguageManager(this._languageByteStream);
    this._pageManager = createPageManager(this._pageByteStream, this._pageCommentByteStream);
    // Runs after the hardware manager exists, because each registered slot is resolved to a
    // right-hand-side hardware module. It runs before the block manager is created.
    deployDevicePrograms();
    this._blockManager = createBlockManager(this, this._tableByteStream, this._positionByteStream, this._labelByteStream, this._cellUserTextByteStream, this._motionControlByteStream, this._motionControlFormulaByteStream, this._standardInputByteStream, this._rLoByteStream, this._motionControlCamshaftFormulaBytestream, this._rLoUserTextByteStream, this._readProtectionByteStream, this._userDefinedBlocksByteStream, this._userDefinedBlockNameByteStream, this._choiceTableByteStream, this._diagnosticPointBlockTextByteStream, this._diagnosticWordBlockTextByteStream, this._diagnosticPointTableByteStream, this._diagnosticPointPositionByteStream, this._scopeByteStream, this._responsibilityByteStream, this._priorityByteStream, this._blockInstanceByteStream, this._speedMonitorLocationDescriptionByteStream, this._analogLimitValueMonitoringByteStream, this._analogOutputSignalsCommentsByteStream, this._analogRangeMonitoringCommentsByteStream, this._powerSupplyByteStream, this._userMessagesByteStream, this._macroConnectorBlockByteStream, this._diagBitBlockByteStream, this._macroPropertiesDataByteStream, this._macroRealBlockPositionByteStream, this._LOOPBlockIdsAndPositionsByteStream);
    
    // SEC and macro definitions come from the hardware manager's base module configuration data.
    // The macro map is set first, and only then are real macro block positions filled in and
    // definition managers given to closed macro blocks.
    this._blockManager.setSECDefinitionToSECBlocks(this._hardwareModuleManager.getBaseModuleConfigurationDataManager().getMapOfSECIdsAndBytestreams());
    this._blockManager.setMacroIdAndDefinitionMap(this._hardwareModuleManager.getBaseModuleConfigurationDataManager().getMapOfMacroIdsAndDefinitionManagers());
    this._blockManager.populatePositionsOfMacroRealBlocks();
    this._blockManager.setMacroDefinitionMgrToClosedMacroBlocks();
    
    // Needs both the deployed device programs, whose slots it walks, and the block manager's
    // diagnostic id pool. It therefore runs only after both have been set up.
    lockDeviceProgramPropertiesDiagnosticModuleIds();
    
    this._workspaceSizeManager = createWorkspaceSizeManager(this._workspaceSizeByteStream);
    
    this._passwordManager = createPasswordManager(this._passwordByteStream);
    this._programDataManager = createProgramDataManager(this._projectCommentByteStream, this._projectDataByteStream);
    this._fileFormatManager = createFileFormatManager(this, this._fileFormatByteStream, this._firstSavedVersionAndBuildByteStream, this._lastSavedVersionAndBuildByteStream);
    
    this._crcManager = createCRCManager(this._crcByteStream, this._validationCrcByteStream);
    this._extraInfoBytestreamManager = createExtraInformationManager();
    this._smartProgramMgr = createSmartProgramMgr(this._smartModuleConfigBS, this._userDefinedUnitsByteStream);
    
    populateProjectDataWithTransationKeysForParsing();
    
    // The total CRC is computed once all managers exist. It is then copied into the validation
    // CRC, so a freshly set-up table has matching CRC and validation CRC streams.
    generateTotalCRC(true);
    
    this._crcManager.setValidationCRCByteStream(this._crcManager.getCRCByteStream());
  }
  
  /**
   * For each deployed device program slot, takes the right-hand-side module, casts it to
   * DeviceProgramModule and locks every diagnostic word id of its reference table in the block
   * manager's pool. Ids of 0 or below are skipped.
   */
  protected void lockDeviceProgramPropertiesDiagnosticModuleIds()
  {
    for (Byte slot : getDeviceProgramManager().getDeviceProgramKeys())
    {
      HardwareModule2 module = getHardwareModuleFromPosition(new ModulePosition(slot.byteValue(), ModuleCategory.RIGHT_HAND_SIDE));
      if (module == null) {
        // With a null module, Guava's checkNotNull throws a NullPointerException whose message
        // names the slot.
        Preconditions.checkNotNull(module, "getHardwareModuleFromPosition returns Null Hardware Module at position=" + slot);
      }
      for (Integer diagWordId : ((DeviceProgramModule)module).getSmartDeviceReferenceTable().getDiagWordIds())
      {
        if (diagWordId.intValue() > 0) {
          getBlockManager().getDiagnosticIdPool().lockId(diagWordId.intValue());
        }
      }
    }
  }
  
  /**
   * Generates the bytes through a composite built for stream generation. As a side effect, it
   * collects the current project-data translation keys and stores them in the shared
   * LanguageDataManager before the CRC is generated for the result.
   */
  @Override
  public byte[] getOverallProgramBS(ProgramTableManager tableManager, boolean updateCRC)
  {
    OverallProgramComposite overallProgramComposite = new FullCompositeFactory().createOverallProgramCompositeForBSGeneration(tableManager, updateCRC);
    byte[] result = overallProgramComposite.generateOverallSubTableBS();
    MpnozProjectLangSave getAllCurrentProjectDataTranslationKeys = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(tableManager);
    LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(getAllCurrentProjectDataTranslationKeys);
    
    generateCRCFor(result);
    return result;
  }
  
  @Override
  public byte parseTotalByteStream(byte[] totalByteStream)
  {
    // Gives a fresh outer array of getHardwareSize() entries, with all inner arrays null, before
    // the composite parses into it.
    this.moduleConfigurationDataByteStream = new byte[getHardwareSize()][];
    byte crcValidity = validateCRC(totalByteStream);
    // A non-zero CRC result is returned unchanged and nothing is parsed, so the fields keep
    // whatever values they had before.
    if (validateCRC(totalByteStream) != 0)
    {
      System.out.print("FAIL");
      return crcValidity;
    }
    new FullCompositeFactory().createOverallProgramCompositeForParsing(this, totalByteStream, true).parseOverallSubTableBS(totalByteStream);
    // After a successful parse, the validation CRC is a zero-filled array of getCRCSize() bytes
    // and the method returns 0.
    this._validationCrcByteStream = new byte[getCRCSize()];
    return 0;
  }
  
  /**
   * Reads the two-byte value at the two indices and moves both forward by 2 while it is 0. It
   * returns the first value that is not 0, or the last one read.
   */
  @Override
  protected int getNextDirectoryValue(byte[] localbyteStream, int nodeInfo1, int nodeInfo2, int protoType)
  {
    int cmpRetValue = ByteStreamUtils.bytesToUnsignedShort(localbyteStream[nodeInfo1], localbyteStream[nodeInfo2]);
    // With an 8-byte stream and indices 0 and 1, the pairs (0,1), (2,3), (4,5) and (6,7) can be
    // read. After (6,7) the bound check ends the loop, so the result can still be 0.
    while ((cmpRetValue == 0) && (nodeInfo1 + 2 < localbyteStream.length) && (nodeInfo2 + 2 < localbyteStream.length))
    {
      nodeInfo1 += 2;
      nodeInfo2 += 2;
      cmpRetValue = ByteStreamUtils.bytesToUnsignedShort(localbyteStream[nodeInfo1], localbyteStream[nodeInfo2]);
    }
    return cmpRetValue;
  }
  
  @Override
  public int getLength(byte[] returnData)
  {
    // Every call rebuilds the composite from this table's current state and replaces
    // _overallProgramComposite before measuring.
    this._overallProgramComposite = new OverallToolProgramTable(this);
    return this._overallProgramComposite.getOverallBSLength(returnData);
  }
  
  @Override
  public int getCRCForTable(byte[] returnData, int lengthOfDataTobeCheckedForCRC, boolean internal)
  {
    // Copies of the non-CRC region and the extra-bytestream region are taken first, before they
    // are zeroed, so both can be written back after the checksum.
    byte[] nonCRCByteStream = getNonCRCByteStream(returnData);
    byte[] extraBytesBS = getExtraBytestreamOffset(returnData);
    
    // the CRC is calculated with the non-CRC data and the CRC field itself zeroed out
    stubOutExtraBytestreamOffset(returnData);
    stubOutNonCRCByteStream(returnData);
    // The first two CRC bytes are saved, and all four bytes from this offset are then zeroed. Only
    // the first two are written back afterwards, so the two bytes after them are left at 0 when
    // the method returns.
    int crcPad = getOffsetToCRCBS(returnData);
    byte safeCRC_b1 = returnData[(crcPad + 0)];
    byte safeCRC_b2 = returnData[(crcPad + 1)];
    byte standardCRC_b1 = 0;byte standardCRC_b2 = 0;
    returnData[(crcPad + 0)] = standardCRC_b1;
    returnData[(crcPad + 1)] = standardCRC_b2;
    returnData[(crcPad + 2)] = 0;
    returnData[(crcPad + 3)] = 0;
    
    // The checksum covers the first lengthOfDataTobeCheckedForCRC bytes of the modified array.
    int returnValue = getCRC().B_uwfuCalculateCRC(returnData, lengthOfDataTobeCheckedForCRC);
    ByteArray2Wrapper crcBS = ByteArray2Pool.getNewFreeBytes();
    // The value is written as two bytes into a pooled buffer, which is marked free again once both
    // bytes are read.
    ByteStreamUtils.writeShort(returnValue, crcBS._bytes);
    byte standardCRC1 = crcBS._bytes[0];
    byte standardCRC2 = crcBS._bytes[1];
    crcBS._isInUse = false;
    returnData[(crcPad + 0)] = safeCRC_b1;
    returnData[(crcPad + 1)] = safeCRC_b2;
    
    // Restoring runs in the reverse order of stubbing: the non-CRC region first, then the
    // extra-bytestream region.
    restoreNonCRCByteStream(nonCRCByteStream, returnData);
    restoreExtraBytestreamOffset(extraBytesBS, returnData);
    
    return returnValue;
  }
  
  private byte[] getNonCRCByteStream(byte[] totalByteStream)
  {
    OverallToolProgramTable overallToolProgramTable = new OverallToolProgramTable(this);
    byte[] nonCRCDataByteStream = overallToolProgramTable.getNonCRCDataByteStream(totalByteStream);
    return nonCRCDataByteStream;
  }
  
  /**
   * The region starts with a 4-byte length field, and the length field is zeroed together with the
   * data. For an offset of 100 and a stored length of 20, indices 100 to 123 (24 bytes) are
   * cleared. If the range does not fit the array, nothing is changed.
   */
  private void stubOutNonCRCByteStream(byte[] returnData)
  {
    OverallToolProgramTable overallToolProgramTable = new OverallToolProgramTable(this);
    int nonCRCDataOffset = overallToolProgramTable.getNonCRCDataOffset(returnData);
    int lengthOfBS = ByteStreamUtils.readIntAt(returnData, nonCRCDataOffset);
    int endOnNonCRCDataOffset = nonCRCDataOffset + lengthOfBS + 4;
    int initialLength = endOnNonCRCDataOffset - nonCRCDataOffset;
    if (ByteStreamUtils.isRangeValid(nonCRCDataOffset, initialLength, returnData)) {
      Arrays.fill(returnData, nonCRCDataOffset, endOnNonCRCDataOffset, (byte)0);
    }
  }
  
  /**
   * Writes the saved copy back at the offset the composite reports for the stream. If the copy
   * would not fit, the stream is left as it is.
   */
  private void restoreNonCRCByteStream(byte[] nonCRCByteStream, byte[] totalByteStream)
  {
    OverallToolProgramTable overallToolProgramTable = new OverallToolProgramTable(this);
    int nonCRCDataOffset = overallToolProgramTable.getNonCRCDataOffset(totalByteStream);
    if (ByteStreamUtils.isRangeValid(nonCRCDataOffset, nonCRCByteStream.length, totalByteStream)) {
      System.arraycopy(nonCRCByteStream, 0, totalByteStream, nonCRCDataOffset, nonCRCByteStream.length);
    }
  }
  
  @Override
  public void setRHSHardwareModulesTextBS(byte[] hwTextBS)
  {
    ByteArrayOutputStream symbolicInfoBOS = new ByteArrayOutputStream();
    ByteArrayOutputStream symbolicInfoTemp = new ByteArrayOutputStream();
    ByteArrayOutputStream locationDescBOS = new ByteArrayOutputStream();
    ByteArrayOutputStream locationDescTemp = new ByteArrayOutputStream();
    
    int length = hwTextBS.length;
    byte[] DELIMITER = getTextConverter().getDelimiter();
    
    // each entry: module type, symbolic info length and text, location description length and text
    for (int index = 0; index != length;)
    {
      // The loop runs until index lands exactly on the stream length, so each entry must end
      // precisely at a boundary.
      byte controllerModuleType = hwTextBS[(index++)];
      byte symbolicInfoLength = hwTextBS[(index++)];
      // An empty symbolic text adds nothing, not even a delimiter. The location description below
      // is always added with a delimiter, even when its length is 0.
      if (symbolicInfoLength != 0)
      {
        byte[] symbolicInfoByteStream = ByteStreamUtils.subByteStream(hwTextBS, index, index + symbolicInfoLength);
        if (controllerModuleType == 1)
        {
          // controller module text is placed in front of the text collected so far
          symbolicInfoTemp.write(symbolicInfoByteStream, 0, symbolicInfoByteStream.length);
          symbolicInfoTemp.write(DELIMITER, 0, DELIMITER.length);
          try
          {
            // Appends the text collected so far after the new entry, so entries A (type 0) and
            // then B (type 1) give "B<delim>A<delim>".
            symbolicInfoBOS.writeTo(symbolicInfoTemp);
            symbolicInfoBOS = symbolicInfoTemp;
          }
          catch (IOException e)
          {
            logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
          }
        }
        else
        {
          symbolicInfoBOS.write(symbolicInfoByteStream, 0, symbolicInfoByteStream.length);
          symbolicInfoBOS.write(DELIMITER, 0, DELIMITER.length);
        }
        index += symbolicInfoLength;
      }
      byte locationDescLength = hwTextBS[(index++)];
      
      byte[] locationDescByteStream = ByteStreamUtils.subByteStream(hwTextBS, index, index + locationDescLength);
      if (controllerModuleType == 1)
      {
        locationDescTemp.write(locationDescByteStream, 0, locationDescByteStream.length);
        locationDescTemp.write(DELIMITER, 0, DELIMITER.length);
        try
        {
          locationDescBOS.writeTo(locationDescTemp);
          locationDescBOS = locationDescTemp;
        }
        catch (IOException ex)
        {
          logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(ex));
        }
      }
      else
      {
        locationDescBOS.write(locationDescByteStream, 0, locationDescByteStream.length);
        locationDescBOS.write(DELIMITER, 0, DELIMITER.length);
      }
      index += locationDescLength;
    }
    // Both fields are replaced by the streams built here, so anything they held before is dropped.
    this._symbolicInfoByteStream = symbolicInfoBOS.toByteArray();
    this._hwModuleLocDescriptionBS = locationDescBOS.toByteArray();
  }
  
  /**
   * Appends every entry, in order, after the current symbolic-info and location-description
   * streams. Those fields must already be set, for example by setRHSHardwareModulesTextBS; entries
   * are never put in front.
   */
  @Override
  public void setLHSHardwareModulesTextBS(byte[] workingHWTextBS)
  {
    ByteArrayOutputStream symbolicInfoBOS = new ByteArrayOutputStream();
    
    symbolicInfoBOS.write(this._symbolicInfoByteStream, 0, this._symbolicInfoByteStream.length);
    
    ByteArrayOutputStream locationDescBOS = new ByteArrayOutputStream();
    
    locationDescBOS.write(this._hwModuleLocDescriptionBS, 0, this._hwModuleLocDescriptionBS.length);
    int length = workingHWTextBS.length;
    byte[] DELIMITER = getTextConverter().getDelimiter();
    
    for (int index = 0; index != length;)
    {
      // the module type byte is not needed here
      index++;
      byte symbolicInfoLength = workingHWTextBS[(index++)];
      if (symbolicInfoLength != 0)
      {
        byte[] symbolicInfoByteStream = ByteStreamUtils.subByteStream(workingHWTextBS, index, index + symbolicInfoLength);
        symbolicInfoBOS.write(symbolicInfoByteStream, 0, symbolicInfoByteStream.length);
        symbolicInfoBOS.write(DELIMITER, 0, DELIMITER.length);
        
        index += symbolicInfoLength;
      }
      byte locationDescLength = workingHWTextBS[(index++)];
      
      byte[] locationDescByteStream = ByteStreamUtils.subByteStream(workingHWTextBS, index, index + locationDescLength);
      locationDescBOS.write(locationDescByteStream, 0, locationDescByteStream.length);
      locationDescBOS.write(DELIMITER, 0, DELIMITER.length);
      index += locationDescLength;
    }
    
    this._symbolicInfoByteStream = symbolicInfoBOS.toByteArray();
    this._hwModuleLocDescriptionBS = locationDescBOS.toByteArray();
  }
  
  /**
   * Inserts the text, followed by a delimiter, into the symbolic-info stream. Empty text, or a
   * stream in which the converter finds no delimiter, leaves the stream unchanged.
   */
  @Override
  public void setCommsModuleEquipmentIdBS(byte[] text)
  {
    if (text.length == 0) {
      return;
    }
    int breakIndex = 0;
    boolean isDelimiter = false;
    
    while ((breakIndex != this._symbolicInfoByteStream.length) && (!isDelimiter))
    {
      // breakIndex ends one past the index at which the converter reports a delimiter. If that
      // index is 5, breakIndex becomes 6, the first part is bytes 0 to 6 and the second part
      // starts at byte 7.
      isDelimiter = getTextConverter().isDelimiter(this._symbolicInfoByteStream, breakIndex++);
    }
    if (isDelimiter)
    {
      // insert the text after the first entry of the symbolic info
      ByteArrayOutputStream revisedSymbolicInfoByteStream = new ByteArrayOutputStream();
      byte[] firstPart = ByteStreamUtils.subByteStream(this._symbolicInfoByteStream, 0, breakIndex + 1);
      byte[] secondPart = ByteStreamUtils.subByteStream(this._symbolicInfoByteStream, breakIndex + 1, this._symbolicInfoByteStream.length);
      
      revisedSymbolicInfoByteStream.write(firstPart, 0, firstPart.length);
      revisedSymbolicInfoByteStream.write(text, 0, text.length);
      byte[] DELIMITER = getTextConverter().getDelimiter();
      revisedSymbolicInfoByteStream.write(DELIMITER, 0, DELIMITER.length);
      revisedSymbolicInfoByteStream.write(secondPart, 0, secondPart.length);
      this._symbolicInfoByteStream = revisedSymbolicInfoByteStream.toByteArray();
    }
  }
  
  @Override
  protected int getStartLocationOfExtraInformationBS(byte[] totalByteStream)
  {
    // For an overall length of 1000 and 16 random bytes, the offset is 1018 before padding.
    // getLength also replaces the current composite as a side effect.
    int extraInformationOffset = getLength(totalByteStream) + getRANDOMBytes().length + 2;
    int padding = getPaddingLength(extraInformationOffset);
    return extraInformationOffset + padding;
  }
  
  @Override
  public int getStartLocationOfSmartConfigDataBS(byte[] totalByteStream)
  {
    OverallToolProgramTable overallToolProgramTable = new OverallToolProgramTable(this);
    int startLocation = overallToolProgramTable.getLocationOfSmartConfigurationBS(totalByteStream);
    return startLocation;
  }
  
  /**
   * Both overflow-byte getters report 0 for this table.
   */
  @Override
  public int getNumberOfOverflowBytes()
  {
    return 0;
  }
  
  @Override
  protected void prepareForUpgrade()
  {
  }
  
  @Override
  protected void prepareForDowngrade()
  {
    // On downgrade, the version and build lengths are limited first, and then the user-defined
    // block template is updated for the older format.
    getFileFormatManager().limitVersionAndBuildLengthsOnDowngrade();
    
    getBlockManager().getUserDefinedBlockDataManager().updateUserDefinedBlockTemplateOnDowngrade();
  }
  
  @Override
  public int getTotalSafeUserProgramByteStreamLength()
  {
    // Reads the composite currently held, which the most recent getLength call may have replaced.
    return this._overallProgramComposite.getTotalSafeUserProgramByteStreamLength(this);
  }
  
  @Override
  public byte[] getSafeDataExcludingLevel3ForCRC()
  {
    return this._overallProgramComposite.getSafeDataExcludingLevel3ForCRC();
  }
  
  @Override
  public int getNumberOfOverflowBytesNeededForPreviousByteStreams()
  {
    return 0;
  }
  
  @Override
  public byte[] getLastSavedBuildBytestream(byte[] overallTableBytes)
  {
    OverallToolProgramTable overallProgrammingToolTable = new OverallToolProgramTable(this);
    // The composite reads its own last-saved build only when FILE_FORMAT_BASE_BYTES appears right
    // after the tree location. For a location of 200 and 4 base bytes, bytes 201 to 204 are
    // compared and the stream must be at least 205 bytes long; otherwise the base class handles
    // the stream.
    int startOffsetPosition = overallProgrammingToolTable.getOverallToolProgramTreeLocation(overallTableBytes);
    int refPos = startOffsetPosition;
    byte[] fileFormatBytes = BaseFileFormat.FILE_FORMAT_BASE_BYTES;
    refPos += fileFormatBytes.length + 1;
    if ((refPos <= overallTableBytes.length) && (ByteStreamUtils.bytesEqual(fileFormatBytes, ByteStreamUtils.subByteStream(overallTableBytes, startOffsetPosition + 1, refPos)))) {
      return overallProgrammingToolTable.getLastSavedBuildBytestream(overallTableBytes);
    }
    return super.getLastSavedBuildBytestream(overallTableBytes);
  }
  
  @Override
  public byte[] getSmartModulesConfigBSFromOverallBS(byte[] returnData)
  {
    OverallToolProgramTable overallToolProgramTable = new OverallToolProgramTable(this);
    byte[] smartModulesBS = overallToolProgramTable.getSmartModulesConfigBSFromOverallBS(returnData);
    return smartModulesBS;
  }
  
  /**
   * Adds the axis counts of motion monitoring modules that do not support device programs. With no
   * such modules the result is 0.
   */
  @Override
  public int getMaxMotionMonitoringBlocksAllowed()
  {
    int maxAllowedBlockCount = 0;
    for (HardwareModule2 V2HardwaremodulePosition : getHardwareInfo()) {
      if ((V2HardwaremodulePosition instanceof AbstractMotionMonitoringModule))
      {
        AbstractMotionMonitoringModule m = (AbstractMotionMonitoringModule)V2HardwaremodulePosition;
        if (!m.supportsDeviceProgram()) {
          maxAllowedBlockCount += m.getNumberOfAxis();
        }
      }
    }
    return maxAllowedBlockCount;
  }
  
  @Override
  public String byteToIO(byte ioInfoInt, byte bitPosition)
  {
    // Handles only high bytes in the device program connector ranges; every other high byte goes
    // to the base class.
    if (isDeviceProgramConnectorHighByte(ioInfoInt))
    {
      byte hwPositionInt = getHardwareModuleManager().convertDeviceProgramPositionToHardwarePosition(ioInfoInt);
      byte ioNumber = bitPosition;
      String ioInfo;
      // negative values denote inputs, offset by 128
      if (ioNumber < 0)
      {
        // For example, bitPosition -126 gives ".i2" and bitPosition 5 gives ".o5".
        byte absoluteIONumber = (byte)(128 + ioNumber);
        ioInfo = ".i" + absoluteIONumber;
      }
      else
      {
        ioInfo = ".o" + ioNumber;
      }
      String devicePorogramName = "";
      try
      {
        ProgramInterface programInterface = getDeviceProgramManager().getDeviceProgram(hwPositionInt);
        if (programInterface != null) {
          devicePorogramName = programInterface.getProgramInfoInterface().getProgramName();
        }
      }
      catch (DeviceProgramException ex)
      {
        logger.error("The input device program connector is missing for slot: " + hwPositionInt);
      }
      // A missing program, an empty program name or a DeviceProgramException all lead to an empty
      // string rather than a partial name.
      if (!Strings.isNullOrEmpty(devicePorogramName)) {
        return devicePorogramName + ioInfo;
      }
      return "";
    }
    return super.byteToIO(ioInfoInt, bitPosition);
  }
  
  @Override
  public byte[] ioToByte(String ioInfo)
  {
    // Mirrors byteToIO: text whose part before the last period names a device program becomes a
    // slot and I/O byte pair.
    if (isDeviceProgramConnectorIO(ioInfo)) {
      return getDeviceProgramBytes(ioInfo);
    }
    return super.ioToByte(ioInfo);
  }
  
  /**
   * Only reached through ioToByte after isDeviceProgramConnectorIO has confirmed that the text
   * contains a period. Text such as "Prog.i2" is split at the last period into the program name
   * and the I/O label.
   */
  private byte[] getDeviceProgramBytes(String ioInfo)
  {
    String isDosName = "";
    String ioLabelAndPosition = "";
    int locationOfPeriod = ioInfo.lastIndexOf('.');
    byte hwModuleSlot = 0;
    
    isDosName = ioInfo.substring(0, locationOfPeriod);
    
    hwModuleSlot = getHWSlotFromDeviceProgamName(isDosName);
    
    // An unknown program name leaves the slot at -1 without conversion. A found slot is converted
    // by SmartModuleIOTable together with the connector's safe flag.
    if (hwModuleSlot >= 0) {
      hwModuleSlot = SmartModuleIOTable.indexToChar(hwModuleSlot, isDeviceProgramConnectorIOSafe(ioInfo));
    }
    ioLabelAndPosition = ioInfo.substring(locationOfPeriod + 2);
    // The text after ".i" or ".o" must parse as a byte, otherwise Byte.parseByte throws a
    // NumberFormatException. Inputs are shifted by -128, so "Prog.i2" gives -126, which byteToIO
    // turns back into ".i2".
    byte ioval = Byte.parseByte(ioLabelAndPosition);
    String ioOffsetType = ioInfo.substring(locationOfPeriod, locationOfPeriod + 2);
    if (ioOffsetType.equals(".i")) {
      ioval = (byte)(ioval - 128);
    }
    return new byte[] { hwModuleSlot, ioval };
  }
  
  @Override
  public byte getHWSlotFromDeviceProgamName(String deviceProgramName)
  {
    // Returns the hardware position of the first device program whose name matches exactly, or -1
    // if none matches.
    for (ProgramInterface programInterface : getDeviceProgramManager().getAllDevicePrograms())
    {
      DeviceProgramTable dpTable = (DeviceProgramTable)programInterface.getTableManager();
      if (programInterface.getProgramInfoInterface().getProgramName().equals(deviceProgramName)) {
        return dpTable.getAssociatedHWModulePosition();
      }
    }
    
    return -1;
  }
  
  @Override
  public boolean isDeviceProgramConnectorIOSafe(String ioInfo)
  {
    // The text must contain a period, otherwise substring throws a
    // StringIndexOutOfBoundsException. If this table is itself a device program, its own
    // connectors manager decides.
    String isDosName = ioInfo.substring(0, ioInfo.lastIndexOf('.'));
    if (isDeviceProgram()) {
      return getDeviceProgramConnectorsManager().isDeviceProgramConnectorSafe(ioInfo);
    }
    for (ProgramInterface dp : getDeviceProgramManager().getAllDevicePrograms()) {
      if (dp.getProgramInfoInterface().getProgramName().equals(isDosName)) {
        return dp.getTableManager().getDeviceProgramConnectorsManager().isDeviceProgramConnectorSafe(ioInfo);
      }
    }
    // When no device program matches the name, the connector is reported as safe.
    return true;
  }
  
  protected boolean isDeviceProgramConnectorHighByte(byte byteValue)
  {
    // A byte matches if it lies in either of two ranges of maxRHS values, starting at 49 and at
    // 97. With a maximum of 12, the ranges are 49 to 60 and 97 to 108. Negative byte values never
    // match.
    int byteValueInt = byteValue;
    
    int startPositionForStandardModules = 49;
    int maximumNumberofRHSModulesAllowed = getHardwareModuleManager().getMaxNumberOfFailSafeRHSModulesAllowed();
    int startPositionForE4xpModules = startPositionForStandardModules + maximumNumberofRHSModulesAllowed;
    
    int byteInternalType = 97;
    if (((byteValueInt >= startPositionForStandardModules) && (byteValueInt < startPositionForE4xpModules)) || ((byteValueInt >= byteInternalType) && (byteValueInt < byteInternalType + maximumNumberofRHSModulesAllowed))) {
      return true;
    }
    return false;
  }
  
  @Override
  public boolean isDeviceProgramConnectorIO(String ioString)
  {
    // Returns false for text without a period, or when the part before the last period is not a
    // known device program name.
    int lastPeriodPosition = ioString.lastIndexOf('.');
    String isDosName = "";
    if (lastPeriodPosition >= 0)
    {
      isDosName = ioString.substring(0, lastPeriodPosition);
      
      if (getDeviceProgramManager().isDeviceProgram(isDosName)) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public void setDeviceProgramTableMgrToMap(byte position, DeviceProgramTable dpTable)
  {
    if (this._dpTableManagerMap == null) {
      this._dpTableManagerMap = new HashMap<>();
    }
    // A later registration for the same slot replaces the earlier table.
    this._dpTableManagerMap.put(Byte.valueOf(position), dpTable);
  }
  
  /**
   * For each registered table, binds the right-hand-side module at its slot, sets up the table's
   * own managers, wraps it for the current middleware project and adds it to the device program
   * manager under that slot. The order of the slots follows the HashMap and is not fixed.
   */
  public void deployDevicePrograms()
  {
    if (this._dpTableManagerMap == null) {
      return;
    }
    ProjectManager project = (ProjectManager)MiddlewareHolder.getMiddleware().getProject();
    for (Byte position : this._dpTableManagerMap.keySet())
    {
      byte byteValueInt = position.byteValue();
      
      DeviceProgramTable dpTable = this._dpTableManagerMap.get(position);
      HardwareModule2 hardwareModule = getHardwareModuleFromPosition(new ModulePosition(byteValueInt, ModuleCategory.RIGHT_HAND_SIDE));
      if (hardwareModule == null) {
        Preconditions.checkNotNull(hardwareModule, "getHardwareModuleFromPosition returns Null Hardware Module at position=" + byteValueInt);
      }
      dpTable.setAssociatedHWModule(hardwareModule);
      dpTable.setupManagers();
      ProgramInterface programInterface = ProjectMiddleware.create(project, dpTable);
      getDeviceProgramManager().addDeviceProgram(byteValueInt, programInterface);
    }
  }
  
  @Override
  public boolean isSafetyNetInput(String text)
  {
    // Reads _hardwareModuleManager, so it relies on setupManagers, or the base class, having
    // created that manager first.
    return this._hardwareModuleManager.isSafetyNetInput(text);
  }
}
