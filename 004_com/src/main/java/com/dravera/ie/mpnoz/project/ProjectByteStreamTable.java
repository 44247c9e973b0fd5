/*
 * Serializes a project into one byte array and parses it back, for a table format whose later
 * segments can lie beyond the 64K reach of a 16-bit directory entry. On save, getTotalByteStream
 * collects every segment from the managers and has the directory manager build the main and tool
 * directories from their lengths. It then copies the segments in a fixed order and stores, for
 * each segment from the diagnostic point data onward, an overflow byte (start offset divided by
 * 64K) inside the diagnostic point data itself. On load, parseTotalByteStream checks the CRC,
 * copies the tool directory and extracts the segments; the overflow bytes are read first into
 * _completeOverflowBSMap, and getSegPos and getNextDirectoryValue add them back as multiples of
 * 64K. An entry that lands exactly on a 64K boundary reads as zero, so its offset is also kept in
 * the static DirectoryLayout.segmentByOffset map to tell it apart from an empty segment.
 */
package com.dravera.ie.mpnoz.project;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.ChoiceTableDefaults;
import com.dravera.ie.mpnoz.blocks.DiagnosticBlockManager;
import com.dravera.ie.mpnoz.directory.ByteStreamVersionUtils;
import com.dravera.ie.mpnoz.directory.DirectoryByteStreamV5;
import com.dravera.ie.mpnoz.directory.DirectoryLayout;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.LocationDescriptionHardwareManager;
import com.dravera.ie.mpnoz.hardware.module.BaseHardwareV11;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleV20;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.ProfileV5_0;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.translation.PersistentProjectLanguageManager;
import com.dravera.ie.mpnoz.translation.ProjectLanguages;
import com.dravera.ie.mpnoz.fileformat2.FeatureTableV11;
import com.dravera.ie.mpnoz.fileformat2.ProjectVersion12Converter;
import com.dravera.ie.mpnoz.fileformat2.Version10Format;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.diagnostic.RegistryState;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends ProjectFile2 with the choice table, diagnostic, scope, responsibility, priority, block
 * instance, location description, language and end-of-file segments at tool directory offsets 0x36
 * to 0x50, and with the overflow scheme that lets them sit past 64K.
 */
public class ProjectByteStreamTable extends ProjectFile2 {

   private static final long serialVersionUID = 2887235912077063988L;
   /**
    * Count of overflow bytes at the start of the diagnostic point data: one per tool directory
    * entry from 0x38 to 0x50 in steps of two, skipping the PVIS entry 0x4E, which gives 12
    * (indices 0 to 11 in populateCompleteOverflowBSMapWithDiagPointTextData).
    */
   public static int NUMBER_OF_OVERFLOW_BYTES = 12;
   /**
    * Each use overwrites it, so getTotalByteStream and addjustToolDirectoryBytestream copy both
    * bytes out right after every writeShort into it.
    */
   public static final byte[] SCRATCH_BYTES = new byte[2]; // shared buffer for writing two byte numbers
   /**
    * A full file offset is the stored 16-bit directory value plus the overflow byte times this
    * value; for example, a stored 0x0010 with overflow 2 gives 16 + 131072 = 131088.
    */
   public static final int OVERFLOW_MULTIPLIER = 0x10000; // 64K
   
   /**
    * Raw segment arrays filled by the reader methods below and handed to the managers in
    * setupManagers; the setters at the end of the class replace them directly.
    */
   protected byte[] _choiceTableByteStream; 
   protected byte[] _diagnosticPointBlockTextByteStream;
   protected byte[] _diagnosticWordBlockTextByteStream;
   protected byte[] _diagnosticPointTableByteStream;
   protected byte[] _diagnosticPointPositionByteStream;
   protected byte[] _scopeByteStream;
   protected byte[] _responsibilityByteStream;
   protected byte[] _priorityByteStream;
   protected byte[] _blockInstanceByteStream;
   protected byte[] _hwModuleLocDescriptionBS;
   protected byte[] _languageByteStream;
   protected byte[] _speedMonitorLocationDescriptionByteStream;
   /**
    * Maps a tool directory offset (0x38 to 0x50, without 0x4E) to the overflow byte read for that
    * segment; recreated at the start of each parseTotalByteStream and read by
    * getNextDirectoryValue.
    */
   protected Map<Integer, Byte> _completeOverflowBSMap;
   
   public ProjectByteStreamTable(byte[] totalBytesToUse, int numberOfSlotsAdded)
   {
      super(totalBytesToUse, numberOfSlotsAdded);
   }

   public ProjectByteStreamTable(int numberOfSlots)
   {
      super(numberOfSlots);
   }

   @Override
   protected void setupVersionAndTextConverter()
   {
      // Version 11 and version 12 base modules get their own version information; any other value
      // falls back to the version 10 format, matching the fallback in
      // getBaseModuleForThisTableVersion.
      switch (getBaseModuleVersionForThisTable())
      {
         case 11:
            baseModuleVersionInformation = FeatureTableV11.getInstance();
            break;
         case 12:
            baseModuleVersionInformation = ProjectVersion12Converter.getInstance();
            break;
         default:
            baseModuleVersionInformation = Version10Format.getVersion10Instance();
            break;
      }

      // Created only after baseModuleVersionInformation has been assigned by the switch above.
      textConverter = createTextConverter();
   }

   
    /**
     * Builds a DiagnosticBlockManager from the segment arrays that setupManagers reads out of this
     * table's fields; the argument order must match that constructor's parameters, since every
     * argument is a plain byte array and a swapped pair would not be caught by the compiler.
     */
    protected BlockWorkspace createBlockManager(ProgramTableManager tableManager,
                                               byte[] dataByteStream,
                                               byte[] blockPositionBitField,
                                               byte[] label,
                                               byte[] cellUserText,
                                               byte[] cellMotionControl,
                                               byte[] cellMotionControlFormula,
                                               byte[] stateActionControlByteStream,
                                               byte[] rlo,
                                               byte[] motionControlCamshaftFormula,
                                               byte[] rloUserText,
                                               byte[] readProtectionFlagByteStream,
                                               byte[] userDefinedBlocksByteStream,
                                               byte[] userDefinedBlockNameByteStream,
                                               byte[] choiceTableByteStream,
                                               byte[] diagnosticPointBlockTextByteStream,
                                               byte[] diagnosticWordBlockTextByteStream,
                                               byte[] diagnosticPointTableByteStream,
                                               byte[] diagnosticPointPositionByteStream,
                                               byte[] isScopeByteStream,
                                               byte[] responsibilityByteStream,
                                               byte[] priorityByteStream,
                                               byte[] blockInstanceByteStream,
                                               byte[] speedMonitorLocationDescriptionByteStream)
                             
    {
       return new DiagnosticBlockManager(this,
                                         dataByteStream,
                                         blockPositionBitField,
                                         label,
                                         cellUserText,
                                         cellMotionControl,
                                         cellMotionControlFormula,
                                         stateActionControlByteStream,
                                         rlo,
                                         motionControlCamshaftFormula,
                                         readProtectionFlagByteStream,
                                         userDefinedBlocksByteStream,
                                         userDefinedBlockNameByteStream,
                                         choiceTableByteStream,
                                         diagnosticPointBlockTextByteStream,
                                         diagnosticWordBlockTextByteStream,
                                         diagnosticPointTableByteStream,
                                         diagnosticPointPositionByteStream,
                                         isScopeByteStream,
                                         responsibilityByteStream,
                                         priorityByteStream,
                                         blockInstanceByteStream,
                                         speedMonitorLocationDescriptionByteStream);
    }
    
    /**
     * Builds a DiagnosticBlockManager bound to this table without any parsed segment arrays.
     */
    @Override
    public BlockWorkspace createBlockManager()
    {
       return new DiagnosticBlockManager(this);
    }
    
   @Override
   public void setupManagers()
   {
      // Creates each manager from the segment arrays left by parsing; the CRC state is derived
      // only after all of them exist.
      _directoryManager = createDirectoryManager(_directoryByteStream);
      _headerManager = createHeaderManager(_headerByteStream, _dateLastSavedByteStream);
      // The last argument is the hardware module location description segment read by
      // getHardwareModuleLocationDescriptionByteStream.
      _hardwareModuleManager = createHardwareModuleManager(_hwByteStream, _symbolicInfoByteStream, _ioUserTextByteStream,
            cascadingByteStream, moduleConfigurationDataByteStream, _fieldbusOutputTextByteStream, _hardwareVersionByteStream,
            _hwModuleLocDescriptionBS);
      // The I/O user text array is handed to the new hardware manager a second time through
      // populateIOUserTextByteStream right after construction.
      _hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);
      _clockManager = createClockManager(_clockByteStream);
      _languageManager = createLanguageManager(_languageByteStream);
      _pageManager = createPageManager(_pageByteStream, _pageCommentByteStream);
      // The block manager takes every block-related array, including the choice table, diagnostic,
      // scope, responsibility, priority, block instance and speed monitor location description
      // segments that this class parses.
      _blockManager = createBlockManager(this, _tableByteStream, _positionByteStream, _labelByteStream,
            _cellUserTextByteStream, _motionControlByteStream, _motionControlFormulaByteStream, _standardInputByteStream,
            _rLoByteStream, _motionControlCamshaftFormulaBytestream, _rLoUserTextByteStream, _readProtectionByteStream,
            _userDefinedBlocksByteStream, _userDefinedBlockNameByteStream, _choiceTableByteStream,
            _diagnosticPointBlockTextByteStream, _diagnosticWordBlockTextByteStream, _diagnosticPointTableByteStream,
            _diagnosticPointPositionByteStream, _scopeByteStream, _responsibilityByteStream, _priorityByteStream, 
            _blockInstanceByteStream, _speedMonitorLocationDescriptionByteStream);
      _workspaceSizeManager = createWorkspaceSizeManager(_workspaceSizeByteStream);
      _passwordManager = createPasswordManager(_passwordByteStream);
      _programDataManager = createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);
      _fileFormatManager = createFileFormatManager(this, _fileFormatByteStream, _firstSavedVersionAndBuildByteStream,
            _lastSavedVersionAndBuildByteStream);
      // The CRC manager is created last, so generateTotalCRC runs only once every other manager
      // holds its data.
      _crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);
      // Runs before generateTotalCRC, so the CRC is computed after the translation keys have been
      // put into the project data.
      populateProjectDataWithTransationKeysForParsing();
      generateTotalCRC(true);
      // Copying the CRC just generated into the validation CRC makes both match for the project as
      // loaded.
      _crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
   }
   
   @Override
   protected DirectoryProvider createDirectoryManager(byte[] dirByteStream)
   {
      // Uses the V5 directory layout for parsed data; the no-argument variant below serves a table
      // without a parsed directory.
      return new DirectoryByteStreamV5(this, dirByteStream);
   }
   
   @Override
   protected DirectoryProvider createDirectoryManager()
   {
      return new DirectoryByteStreamV5(this);
   }

   /**
    * Assembles the whole file: gathers each segment, builds directories from their lengths, copies
    * the segments in order, fills in the overflow bytes and the PVIS offsets, and finally computes
    * the CRC over the finished array. useFactoryDefaults reaches only the choice table, the
    * diagnostic word text and the scope, responsibility and priority factories.
    */
   @Override
   public byte[] getTotalByteStream(boolean useFactoryDefaults)
   {
      // Index into the result of generateDirectoryByteStream: element 0 is the main directory,
      // element 1 the tool directory.
      int dirInd = 0;
      
      byte[] headerBytes = _headerManager.getHeaderByteStream();
      byte[] programBytes = _blockManager.getBlockByteStream();
      byte[] hardwareBytes = _hardwareModuleManager.getHardwareByteStreamForDownload();
      byte[] fieldbusHardwareConfigurationByteStream = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
      byte[] baseModuleConfigurationDataBytes = _hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
      // Configuration streams for expansion positions 0 to 7, each requested with the flag set to
      // true.
      byte[] rhsExpansionOneConfigurationDataBytes = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)0, true);
      byte[] rhsExpansionTwoConfigurationDataBytes = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)1, true);
      byte[] rhsExpansionThreeConfigurationDataBytes = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)2, true);
      byte[] rhsExpansionFourConfigurationDataBytes = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)3, true);
      byte[] rhsExpansionFiveConfigurationDataBytes = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)4, true);
      byte[] rhsExpansionSixConfigurationDataBytes = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)5, true);
      byte[] rhsExpansionSevenConfigurationDataBytes = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)6, true);
      byte[] rhsExpansionEightConfigurationDataBytes = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)7, true);
      byte[] clockBytes = _clockManager.getClockByteStream();
      byte[] crcBytes = _crcManager.getCRCByteStream();
      byte[] positionBytes = _blockManager.getPositionByteStream();
      byte[] workspaceSizeBytes = _workspaceSizeManager.getWorkspaceSizeByteStream();
      byte[] passwordBytes = _passwordManager.getPasswordByteStream();
      byte[] symbolicInformationByteStream = _hardwareModuleManager.getSymbolicInformationByteStream();
      byte[] ioUserTextByteStream = _hardwareModuleManager.getIOUserTextByteStream();
      byte[] profibusIOTextByteStream = _hardwareModuleManager.getFieldbusModuleOutputsTextBS();
      byte[] cascadeIOTextByteStream = _hardwareModuleManager.getCascadingIOTextByteStream();
      byte[] motionControlBytes = _blockManager.getMotionControlIOByteStream();
      byte[] cellUserText = _blockManager.getCellUserTextByteStream();
      byte[] labelMemory = getLabelByteStream();
      byte[] projectComment = _programDataManager.getCommentByteStream();
      byte[] pageComment = _pageManager.getPageCommentByteStream();
      byte[] projectData = _programDataManager.getProgramDataByteStream();
      byte[] motionControlFormula = _blockManager.getMotionControlFormulaByteStream();
      byte[] hardwareVersion = _hardwareModuleManager.getHardwareVersionByteStream();
      byte[] fileFormat = _fileFormatManager.getFileFormatByteStream();
      byte[] pageBytes = _pageManager.getPageByteStream();
      byte[] stateActionBytes = _blockManager.getStandardInputByteStream();
      byte[] motionControlCamshaftFormula = _blockManager.getMotionControlCamshaftFormulaByteStream();
      byte[] dateLastSaved = _headerManager.getDateLastSavedByteStream();
      byte[] rloBytes = _blockManager.getRLoByteStream();
      byte[] rloUserText = _blockManager.getRLoUserTextByteStream();
      byte[] firstSavedVersionAndBuild = _fileFormatManager.getFirstSavedVersionAndBuildByteStream();
      byte[] readProtectionFlag = _blockManager.getReadProtectionByteStream();
      byte[] userDefinedBlocks = _blockManager.getUserDefinedBlockTemplateByteStream();
      byte[] lastSavedVersionAndBuild = _fileFormatManager.getLastSavedVersionAndBuildByteStream();
      byte[] userDefinedBlockNames = _blockManager.getUserDefinedBlockNameByteStream();
      byte[] choiceTableBytes = _blockManager.getChoiceTableByteStream(useFactoryDefaults);
      // This array must hold at least NUMBER_OF_OVERFLOW_BYTES bytes, because its first 12 bytes
      // are overwritten below with the overflow bytes before it is copied into the file.
      byte[] diagnosticPointBlockTextByteStream = _blockManager.getDiagnosticPointDataByteStream();
      byte[] diagnosticWordBlockTextByteStream = _blockManager.getDiagnosticWordTextByteStream(useFactoryDefaults);
      // A null word text stream becomes empty so its length can be summed and it can be copied
      // like every other segment.
      if (diagnosticWordBlockTextByteStream == null)
      {
         diagnosticWordBlockTextByteStream = ByteStreamUtils.EMPTY_BYTES;
      }
      byte[] diagnosticPointBlockTable = _blockManager.getDiagnosticPointBlockTableByteStream();
      byte[] diagnosticPointBlockPosition = _blockManager.getDiagnosticPointPositionByteStream();
      byte[] scopeBytes = ScopeFactory.instance().getGlobalByteStream(textConverter, useFactoryDefaults);
      byte[] responsibilityBytes = ResponsibilityFactory.instance().getGlobalByteStream(textConverter, useFactoryDefaults);
      byte[] priorityBytes = PrioFactory.instance().getGlobalByteStream(textConverter, useFactoryDefaults);
      byte[] blockInstanceBytes = _blockManager.getBlockInstanceByteStream();
      byte[] hwModuleLocDescriptionsBS = _hardwareModuleManager.getLocationDescriptionByteStream();
      byte[] languageBS = _languageManager.getLanguageByteStream();
      byte[] speedMonitorLocDescriptionsBS = _blockManager.getSpeedMonitorLocationDescriptionByteStream();
      // The registry header goes right after the choice tables, and its file position becomes the
      // PVIS entry of the tool directory.
      byte[] diagRegistryHeaderBs = DiagnosticRegistryAccess.getHeaderBytes();
      byte[] endOfFileBytes = getEndOfFileByteStream();

      // The lengths are given in a fixed segment order that the directory manager maps onto
      // directory entries; the registry header length is listed near the end, after the speed
      // monitor data, although the file places the header before the diagnostic point data.
      byte[][] returnVal = _directoryManager.generateDirectoryByteStream(new int[] { headerBytes.length, programBytes.length,
            hardwareBytes.length, clockBytes.length, fieldbusHardwareConfigurationByteStream.length, baseModuleConfigurationDataBytes.length,
            rhsExpansionOneConfigurationDataBytes.length, rhsExpansionTwoConfigurationDataBytes.length, rhsExpansionThreeConfigurationDataBytes.length,
            rhsExpansionFourConfigurationDataBytes.length, rhsExpansionFiveConfigurationDataBytes.length, rhsExpansionSixConfigurationDataBytes.length,
            rhsExpansionSevenConfigurationDataBytes.length, rhsExpansionEightConfigurationDataBytes.length,
            crcBytes.length, positionBytes.length, 
            workspaceSizeBytes.length, passwordBytes.length, 
            symbolicInformationByteStream.length, ioUserTextByteStream.length, profibusIOTextByteStream.length, cascadeIOTextByteStream.length, motionControlBytes.length, cellUserText.length, 
            labelMemory.length, projectComment.length, pageComment.length, projectData.length, motionControlFormula.length, hardwareVersion.length, 
            fileFormat.length, pageBytes.length, stateActionBytes.length, motionControlCamshaftFormula.length, dateLastSaved.length, 
            rloBytes.length, rloUserText.length, firstSavedVersionAndBuild.length, readProtectionFlag.length, userDefinedBlocks.length, lastSavedVersionAndBuild.length, 
            userDefinedBlockNames.length, choiceTableBytes.length, diagnosticPointBlockTextByteStream.length, diagnosticWordBlockTextByteStream.length, diagnosticPointBlockTable.length,
            diagnosticPointBlockPosition.length, scopeBytes.length, responsibilityBytes.length, priorityBytes.length, 
            blockInstanceBytes.length, hwModuleLocDescriptionsBS.length, languageBS.length, speedMonitorLocDescriptionsBS.length,
            diagRegistryHeaderBs.length, endOfFileBytes.length });

      // dirInd is advanced twice, so the main directory and the tool directory are taken in that
      // order.
      byte[] directoryBytes =  returnVal[dirInd++];
      byte[] toolDirectory =  returnVal[dirInd++];
      int pvisByteStreamIndex = getPVISByteStreamIndex();
      // Moves the tool directory entries from 0x38 up to, not including, the PVIS entry later by
      // RegistryState.header.length; in the file these segments follow the registry header, which
      // the length list above names after them.
      addjustToolDirectoryBytestream(toolDirectory, pvisByteStreamIndex);

      // The sum includes the tool directory, which appears in no length list but still takes space
      // in the file right after the CRC.
      int totalSize = directoryBytes.length + headerBytes.length + programBytes.length + hardwareBytes.length +
            clockBytes.length + fieldbusHardwareConfigurationByteStream.length + baseModuleConfigurationDataBytes.length + rhsExpansionOneConfigurationDataBytes.length +
            rhsExpansionTwoConfigurationDataBytes.length + rhsExpansionThreeConfigurationDataBytes.length + rhsExpansionFourConfigurationDataBytes.length + 
            rhsExpansionFiveConfigurationDataBytes.length + rhsExpansionSixConfigurationDataBytes.length + rhsExpansionSevenConfigurationDataBytes.length + 
            rhsExpansionEightConfigurationDataBytes.length + crcBytes.length + toolDirectory.length + positionBytes.length + workspaceSizeBytes.length + passwordBytes.length + 
            symbolicInformationByteStream.length + ioUserTextByteStream.length + profibusIOTextByteStream.length + cascadeIOTextByteStream.length + motionControlBytes.length + cellUserText.length + labelMemory.length + projectComment.length +
            pageComment.length + projectData.length + motionControlFormula.length + hardwareVersion.length + fileFormat.length + pageBytes.length + stateActionBytes.length + motionControlCamshaftFormula.length +
            dateLastSaved.length + rloBytes.length + rloUserText.length + firstSavedVersionAndBuild.length + readProtectionFlag.length + userDefinedBlocks.length + lastSavedVersionAndBuild.length + userDefinedBlockNames.length +  
            choiceTableBytes.length + diagnosticPointBlockTextByteStream.length + diagnosticWordBlockTextByteStream.length + diagnosticPointBlockTable.length + diagnosticPointBlockPosition.length + scopeBytes.length + responsibilityBytes.length + priorityBytes.length +
            blockInstanceBytes.length + hwModuleLocDescriptionsBS.length + languageBS.length + speedMonitorLocDescriptionsBS.length + diagRegistryHeaderBs.length + endOfFileBytes.length;

      byte[] fileByteStream = new byte[totalSize];

      int index = 0;
      // Each call's result is the start index for the next one, so the order of these calls is the
      // file layout and must agree with the length list above and with the reader order in
      // parseTotalByteStream.
      index = ByteStreamUtils.copyByteStream2(directoryBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(headerBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(programBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(hardwareBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(clockBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(fieldbusHardwareConfigurationByteStream, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(baseModuleConfigurationDataBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(rhsExpansionOneConfigurationDataBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(rhsExpansionTwoConfigurationDataBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(rhsExpansionThreeConfigurationDataBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(rhsExpansionFourConfigurationDataBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(rhsExpansionFiveConfigurationDataBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(rhsExpansionSixConfigurationDataBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(rhsExpansionSevenConfigurationDataBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(rhsExpansionEightConfigurationDataBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(crcBytes, fileByteStream, index);
      // The tool directory's slot lies right after the CRC and ahead of the position data; only
      // the index is advanced here, and the bytes are filled at the end.
      int startPositionForToolDirectory = index;
      // the tool directory is written last, once its PVIS entry is known
      index += toolDirectory.length;
      index = ByteStreamUtils.copyByteStream2(positionBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(workspaceSizeBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(passwordBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(symbolicInformationByteStream, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(ioUserTextByteStream, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(profibusIOTextByteStream, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(cascadeIOTextByteStream, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(motionControlBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(cellUserText, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(labelMemory, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(projectComment, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(pageComment, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(projectData, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(motionControlFormula, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(hardwareVersion, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(fileFormat, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(pageBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(stateActionBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormula, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(dateLastSaved, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(rloBytes, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(rloUserText, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuild, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(readProtectionFlag, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(userDefinedBlocks, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuild, fileByteStream, index);
      index = ByteStreamUtils.copyByteStream2(userDefinedBlockNames, fileByteStream, index);
      // Start of the choice tables, later written into the registry header by
      // setOffsetForPVISByteStream.
      int choiceTableIndex = index;
      index = ByteStreamUtils.copyByteStream2(choiceTableBytes, fileByteStream, index);
      // The registry header begins exactly where the choice tables end.
      int pvisByteStreamPosition = index;

      // the PVIS entry of the tool directory points to the diagnostic registry header
      ByteStreamUtils.writeShort(pvisByteStreamPosition, SCRATCH_BYTES);
      // The PVIS entry is set only in the tool directory array; it reaches the file when that
      // array is copied into its reserved slot near the end.
      toolDirectory[pvisByteStreamIndex] = SCRATCH_BYTES[0];
      toolDirectory[pvisByteStreamIndex + 1] = SCRATCH_BYTES[1];
      index = ByteStreamUtils.copyByteStream2(diagRegistryHeaderBs, fileByteStream, index);

      // one overflow byte (offset / 64K) per segment, stored in the diagnostic point data
      int overflowDataIndex = index;
      // overflowDataIndex keeps the diagnostic point data's start, because its bytes are copied
      // last, after all 12 overflow bytes have been written into it. Example: a registry header
      // ending at 70000 gives overflow byte 0 = 70000 / 65536 = 1.
      int overflowIndex = index;
      int overflowByteIndex = 0;
      diagnosticPointBlockTextByteStream[overflowByteIndex++] = (byte)(overflowIndex/(OVERFLOW_MULTIPLIER));
      // The diagnostic point data is skipped here rather than copied, and the word text starts
      // right after its reserved length. Example: data at 65500 with 100 bytes puts the word text
      // at 65600, so byte 0 is 0 and byte 1 is 65600 / 65536 = 1.
      overflowIndex += diagnosticPointBlockTextByteStream.length;
      diagnosticPointBlockTextByteStream[overflowByteIndex++] = (byte)(overflowIndex/(OVERFLOW_MULTIPLIER));
      index = ByteStreamUtils.copyByteStream2(diagnosticWordBlockTextByteStream, fileByteStream, overflowIndex);
      
      // Each following segment repeats the pattern: its start index gives the next overflow byte,
      // then it is copied there; the byte order 2 to 11 matches the map keys set in
      // populateCompleteOverflowBSMapWithDiagPointTextData.
      overflowIndex = index;
      diagnosticPointBlockTextByteStream[overflowByteIndex++] = (byte)(overflowIndex/(OVERFLOW_MULTIPLIER));
      index = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTable, fileByteStream, overflowIndex);

      overflowIndex = index;
      diagnosticPointBlockTextByteStream[overflowByteIndex++] = (byte)(overflowIndex/(OVERFLOW_MULTIPLIER));
      index = ByteStreamUtils.copyByteStream2(diagnosticPointBlockPosition, fileByteStream, overflowIndex);
      
      overflowIndex = index;
      diagnosticPointBlockTextByteStream[overflowByteIndex++] = (byte)(overflowIndex/(OVERFLOW_MULTIPLIER));
      index = ByteStreamUtils.copyByteStream2(scopeBytes, fileByteStream, overflowIndex);
      
      overflowIndex = index;
      diagnosticPointBlockTextByteStream[overflowByteIndex++] = (byte)(overflowIndex/(OVERFLOW_MULTIPLIER));
      index = ByteStreamUtils.copyByteStream2(responsibilityBytes, fileByteStream, overflowIndex);
      
      overflowIndex = index;
      diagnosticPointBlockTextByteStream[overflowByteIndex++] = (byte)(overflowIndex/(OVERFLOW_MULTIPLIER));
      index = ByteStreamUtils.copyByteStream2(priorityBytes, fileByteStream, overflowIndex);

      overflowIndex = index;
      diagnosticPointBlockTextByteStream[overflowByteIndex++] = (byte)(overflowIndex/(OVERFLOW_MULTIPLIER));
      index = ByteStreamUtils.copyByteStream2(blockInstanceBytes, fileByteStream, overflowIndex);

      overflowIndex = index;
      diagnosticPointBlockTextByteStream[overflowByteIndex++] = (byte)(overflowIndex/(OVERFLOW_MULTIPLIER));
      index = ByteStreamUtils.copyByteStream2(hwModuleLocDescriptionsBS, fileByteStream, overflowIndex);

      overflowIndex = index;
      diagnosticPointBlockTextByteStream[overflowByteIndex++] = (byte)(overflowIndex/(OVERFLOW_MULTIPLIER));
      index = ByteStreamUtils.copyByteStream2(languageBS, fileByteStream, overflowIndex);

      overflowIndex = index;
      diagnosticPointBlockTextByteStream[overflowByteIndex++] = (byte)(overflowIndex/(OVERFLOW_MULTIPLIER));
      index = ByteStreamUtils.copyByteStream2(speedMonitorLocDescriptionsBS, fileByteStream, overflowIndex);

      overflowIndex = index;
      diagnosticPointBlockTextByteStream[overflowByteIndex++] = (byte)(overflowIndex/(OVERFLOW_MULTIPLIER));
      // The end-of-file segment gets overflow byte 11, the byte getEndOfFileOverflowByte reads
      // when computing the length for the CRC.
      index = ByteStreamUtils.copyByteStream2(endOfFileBytes, fileByteStream, overflowIndex);
      
      // Only now are the tool directory, with its PVIS entry set, and the diagnostic point data,
      // with all overflow bytes filled, copied into the slots reserved for them.
      ByteStreamUtils.copyByteStream2(toolDirectory, fileByteStream, startPositionForToolDirectory);
      ByteStreamUtils.copyByteStream2(diagnosticPointBlockTextByteStream, fileByteStream, overflowDataIndex);

      // Offset of the base module configuration segment: the lengths of everything copied before
      // it, in the same order as above, so it has to change together with that copy order.
      int startOfBaseModuleConfig = directoryBytes.length + headerBytes.length + programBytes.length + hardwareBytes.length + clockBytes.length
            + fieldbusHardwareConfigurationByteStream.length; 
      // Hands the finished array and that start offset to the base module configuration manager.
      _hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(fileByteStream, startOfBaseModuleConfig);

      // Has to follow the copy of the registry header, because it writes into bytes 4 and 5 of
      // that header inside the file array.
      setOffsetForPVISByteStream(fileByteStream, pvisByteStreamPosition, choiceTableIndex);

      // Refreshes the language data manager with the translation keys the project currently holds,
      // before the array is returned.
      ProjectLangSaveHandler projectLangSaveHandler = new ProjectLangSaveHandler(false);
      MpnozProjectLangSave languages = projectLangSaveHandler.getAllCurrentProjectDataTranslationKeys(this);
      LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(languages);
      // The CRC runs last, so it covers the final bytes, including the tool directory, the
      // overflow bytes and the PVIS offset written above.
      generateCRCFor(fileByteStream);
      
      return fileByteStream;
   }
   
   /**
    * Parses a complete file into the segment fields: checks the CRC, copies the tool directory,
    * then reads each segment. Returns the nonzero CRC error code, otherwise 0.
    */
   @Override
   public byte parseTotalByteStream(byte[] totalByteStream)
   {
      // A fresh overflow map for each parse, so no value from an earlier file remains.
      _completeOverflowBSMap = new HashMap<Integer, Byte>();
      byte errCode = 0;
      // One row per hardware slot, filled by the base and expansion configuration readers below.
      moduleConfigurationDataByteStream = new byte[getHardwareSize()][];

      // Nothing is read when the CRC check fails; the error code is returned unchanged.
      errCode = validateCRC(totalByteStream);
      if (errCode != 0)
      {
         return errCode;
      }

      int toolDirLen = getToolDirectoryByteStreamSize();

      byte[] toolDir = new byte[toolDirLen];
      // The tool directory's file position is the 16-bit value in bytes 10 and 11 of the main
      // directory, so _directoryByteStream must be set before this method runs;
      // getToolDirectoryByteStreamSize gives how many bytes are copied.
      int startIndex = ByteStreamUtils.bytesToUnsignedShort(_directoryByteStream[10], _directoryByteStream[11]);

      for (int i = 0; i < toolDir.length; ++i)
      {
         toolDir[i] = totalByteStream[startIndex++];
      }

      // Segments up to the CRC are located through the main directory; those from the position
      // data on go through the copied tool directory.
      getHeaderByteStream(_directoryByteStream, totalByteStream);
      getTableByteStream(_directoryByteStream, totalByteStream);
      getHardwareByteStream(_directoryByteStream, totalByteStream);
      getClockByteStream(_directoryByteStream, totalByteStream);
      getFieldbusModuleConfigurationByteStream(_directoryByteStream, totalByteStream);
      getBaseModuleConfigurationDataByteStream(_directoryByteStream, totalByteStream);
      getExpansionModuleConfigurationDataByteStream(0, _directoryByteStream, totalByteStream);
      getExpansionModuleConfigurationDataByteStream(1, _directoryByteStream, totalByteStream);
      getExpansionModuleConfigurationDataByteStream(2, _directoryByteStream, totalByteStream);
      getExpansionModuleConfigurationDataByteStream(3, _directoryByteStream, totalByteStream);
      getExpansionModuleConfigurationDataByteStream(4, _directoryByteStream, totalByteStream);
      getExpansionModuleConfigurationDataByteStream(5, _directoryByteStream, totalByteStream);
      getExpansionModuleConfigurationDataByteStream(6, _directoryByteStream, totalByteStream);
      getExpansionModuleConfigurationDataByteStream(7, _directoryByteStream, totalByteStream);
      getCRCByteStream(_directoryByteStream, totalByteStream);
      getPositionByteStream(toolDir, totalByteStream);
      getWorkspaceSizeByteStream(toolDir, totalByteStream);
      getPasswordByteStream(toolDir, totalByteStream);
      getSymbolicInformationByteStream(toolDir, totalByteStream);
      getIOUserTextByteStream(toolDir, totalByteStream);
      getProfibusIOTextByteStream(toolDir, totalByteStream);
      getCascadingUserTextByteStream(toolDir, totalByteStream);
      getMotionControlByteStream(toolDir, totalByteStream);
      getCellUserTextByteStream(toolDir, totalByteStream);
      getLabelByteStream(toolDir, totalByteStream);
      getCommentByteStream(toolDir, totalByteStream);
      getPageCommentByteStream(toolDir, totalByteStream);
      getProjectDataByteStream(toolDir, totalByteStream);
      getMotionControlFormulaByteStream(toolDir, totalByteStream);
      getHardwareVersionByteStream(toolDir, totalByteStream);
      getFileFormatManagerByteStream(toolDir, totalByteStream);
      getPageByteStream(toolDir, totalByteStream);
      getStandardInputByteStream(toolDir, totalByteStream);
      getMotionControlCamshaftFormulaByteStream(toolDir, totalByteStream);
      getDateLastSavedByteStream(toolDir, totalByteStream);
      getRLoByteStream(toolDir, totalByteStream);
      getRLoUserTextByteStream(toolDir, totalByteStream);
      getFirstSavedVersionAndBuildByteStream(toolDir, totalByteStream);
      getReadProtectionByteStream(toolDir, totalByteStream);
      getUserDefinedBlocksByteStream(toolDir, totalByteStream);
      getLastSavedVersionAndBuildByteStream(toolDir, totalByteStream);
      getUserDefinedBlockNameByteStream(toolDir, totalByteStream);
      // The int results of these readers are not checked here; a negative segment size shows up
      // instead as _isValid being false.
      getChoiceTableByteStream(toolDir, totalByteStream);
      // The diagnostic point data is read before the map is filled, because its first 12 bytes are
      // the overflow bytes for it and for every later segment.
      getDiagnosticPointTextByteStream(toolDir, totalByteStream);      
      populateCompleteOverflowBSMapWithDiagPointTextData();
      // Each remaining reader gets the overflow byte stored under its own tool directory offset;
      // the call above puts every key used here into the map, so none of these lookups returns
      // null before unboxing.
      getDiagnosticWordTextByteStream(toolDir, totalByteStream, _completeOverflowBSMap.get(getDiagnosticWordTextByteStreamIndex()));
      getDiagnosticPointBlockTableByteStream(toolDir, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointTableByteStreamIndex()));
      getDiagnosticPointBlockPositionByteStream(toolDir, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointPositionByteStreamIndex()));
      getScopeByteStream(toolDir, totalByteStream, _completeOverflowBSMap.get(getScopeByteStreamIndex()));
      getResponsibilityByteStream(toolDir, totalByteStream, _completeOverflowBSMap.get(getResponsibilityByteStreamIndex()));
      getPriorityByteStream(toolDir, totalByteStream, _completeOverflowBSMap.get(getPriorityByteStreamIndex()));
      getBlockInstanceByteStream(toolDir, totalByteStream, _completeOverflowBSMap.get(getBlockInstanceByteStreamIndex()));
      getHardwareModuleLocationDescriptionByteStream(toolDir, totalByteStream, _completeOverflowBSMap.get(getHardwareModuleLocationDescriptionByteStreamIndex()));
      getLanguageByteStream(toolDir, totalByteStream, _completeOverflowBSMap.get(getLanguageByteStreamIndex()));
      getSpeedMonitorLocationDescriptionByteStream(toolDir, totalByteStream, _completeOverflowBSMap.get(getSpeedMonitorLocationDescriptionByteStreamIndex()));
      getEndOfFileByteStream(toolDir, totalByteStream, _completeOverflowBSMap.get(getEndOfFileByteStreamIndex()));

      // The validation CRC is reset to a zeroed array of the CRC size.
      _validationCrcByteStream = new byte[getCRCSize()];
      return 0;
   }

   @Override
   public ExpandableModule getBaseModuleForThisTableVersion()
   {
      // Same mapping as setupVersionAndTextConverter: 11 and 12 have their own base module, every
      // other version gets the profile module.
      switch (getBaseModuleVersionForThisTable())
      {
         case 11:
            return BaseHardwareV11.getInstanceV2();
         case 12:
            return BaseModuleV20.getInstance();
         default:
            return ProfileV5_0.getInstance();
      }
   }

   /**
    * Tool directory offsets, two bytes apart, each holding a 16-bit segment position; the choice
    * tables at 0x36 are located without an overflow byte.
    */
   public int getChoiceTablesByteStreamIndex()
   {
      return 0x36;
   }
   
   /**
    * First entry with an overflow byte; the overflow bytes themselves are stored at the start of
    * this segment.
    */
   public int getDiagnosticPointTextByteStreamIndex()
   {
      return 0x38;
   }

   /**
    * Offsets 0x3A to 0x4C follow in steps of two and, together with 0x50, map to overflow bytes 1
    * to 11.
    */
   public int getDiagnosticWordTextByteStreamIndex()
   {
      return 0x3A;
   }

   public int getDiagnosticPointTableByteStreamIndex()
   {
      return 0x3C;
   }

   public int getDiagnosticPointPositionByteStreamIndex()
   {
      return 0x3E;
   }

   public int getScopeByteStreamIndex()
   {
      return 0x40;
   }

   public int getResponsibilityByteStreamIndex()
   {
      return 0x42;
   }

   public int getPriorityByteStreamIndex()
   {
      return 0x44;
   }

   public int getBlockInstanceByteStreamIndex()
   {
      return 0x46;
   }

   public int getHardwareModuleLocationDescriptionByteStreamIndex()
   {
      return 0x48;
   }

   public int getLanguageByteStreamIndex()
   {
      return 0x4A;
   }
   
   public int getSpeedMonitorLocationDescriptionByteStreamIndex()
   {
      return 0x4C;
   }
   
   /**
    * Holds the registry header position rather than a segment with an overflow byte;
    * addjustToolDirectoryBytestream stops before it and getNextDirectoryValue steps over it.
    */
   @Override
   public int getPVISByteStreamIndex()
   {
      return 0x4E;
   }
   
   /**
    * The last tool directory entry, paired with overflow byte 11.
    */
   @Override
   public int getEndOfFileByteStreamIndex()
   {
      return 0x50;
   }
   
   /**
    * getSegPos adds the overflow byte to the stored position; a result of 0 means no segment and
    * leaves an empty array. A negative size from getSegmentSize marks the table invalid and
    * returns 3, otherwise 0 is returned.
    */
   public int getSpeedMonitorLocationDescriptionByteStream(byte[] toolDir, byte[] totalByteStream, byte _overFlowByte)
   {
      int byteStreamDirAddr = getSpeedMonitorLocationDescriptionByteStreamIndex();

      int segStart = getSegPos(toolDir, byteStreamDirAddr, _overFlowByte);

      int len = 0;
      if (segStart > 0)
      {
         len = getSegmentSize(toolDir, byteStreamDirAddr, segStart, totalByteStream);
         if (len < 0)
         {
            _isValid = false;
            return 3;
         }
         _speedMonitorLocationDescriptionByteStream = new byte[len];
         populateByteStream(_speedMonitorLocationDescriptionByteStream, len, segStart, totalByteStream);
      }
      else
      {
         _speedMonitorLocationDescriptionByteStream = ByteStreamUtils.EMPTY_BYTES;
      }
      return 0;
   }

   /**
    * Same steps as the speed monitor reader, for the language segment.
    */
   public int getLanguageByteStream(byte[] toolDir, byte[] totalByteStream, byte _overFlowByte)
   {
      int byteStreamDirAddr = getLanguageByteStreamIndex();

      int segStart = getSegPos(toolDir, byteStreamDirAddr, _overFlowByte);

      int len = 0;
      if (segStart > 0)
      {
         len = getSegmentSize(toolDir, byteStreamDirAddr, segStart, totalByteStream);
         if (len < 0)
         {
            _isValid = false;
            return 3;
         }
         _languageByteStream = new byte[len];
         populateByteStream(_languageByteStream, len, segStart, totalByteStream);
      }
      else
      {
         _languageByteStream = ByteStreamUtils.EMPTY_BYTES;
      }
      return 0;
   }

   /**
    * Same steps, for the hardware module location description segment later passed to the hardware
    * manager.
    */
   public int getHardwareModuleLocationDescriptionByteStream(byte[] toolDir, byte[] totalByteStream, byte _overFlowByte)
   {
      int byteStreamDirAddr = getHardwareModuleLocationDescriptionByteStreamIndex();

      int segStart = getSegPos(toolDir, byteStreamDirAddr, _overFlowByte);

      int len = 0;
      if (segStart > 0)
      {
         len = getSegmentSize(toolDir, byteStreamDirAddr, segStart, totalByteStream);
         if (len < 0)
         {
            _isValid = false;
            return 3;
         }
         _hwModuleLocDescriptionBS = new byte[len];
         populateByteStream(_hwModuleLocDescriptionBS, len, segStart, totalByteStream);
      }
      else
      {
         _hwModuleLocDescriptionBS = ByteStreamUtils.EMPTY_BYTES;
      }
      return 0;
   }

   /**
    * The choice tables come before the overflow segments, so the two-argument getSegPos locates
    * them. Without a segment, the field is set to the default choice table array itself.
    */
   public int getChoiceTableByteStream(byte[] toolDir, byte[] totalByteStream)
   {
      int byteStreamDirAddr = getChoiceTablesByteStreamIndex();

      int segStart = getSegPos(toolDir, byteStreamDirAddr);

      int len = 0;
      if (segStart > 0)
      {
         len = getSegmentSize(toolDir, byteStreamDirAddr, segStart, totalByteStream);
         if (len < 0)
         {
            _isValid = false;
            return 3;
         }
         _choiceTableByteStream = new byte[len];
         populateByteStream(_choiceTableByteStream, len, segStart, totalByteStream);
      }
      else
      {
         _choiceTableByteStream = ChoiceTableDefaults.DEFAULT_CHOICE_TABLE_BYTES;
      }
      return 0;
   }

   /**
    * Located without an overflow byte, since this segment carries the overflow bytes. If absent,
    * 12 zero bytes are allocated so populateCompleteOverflowBSMapWithDiagPointTextData can read
    * indices 0 to 11 and every later segment gets overflow 0.
    */
   public int getDiagnosticPointTextByteStream(byte[] toolDir, byte[] totalByteStream)
   {
      int byteStreamDirAddr = getDiagnosticPointTextByteStreamIndex();

      int segStart = getSegPos(toolDir, byteStreamDirAddr);

      int len = 0;
      if (segStart > 0)
      {
         len = getSegmentSize(toolDir, byteStreamDirAddr, segStart, totalByteStream);
         if (len < 0)
         {
            _isValid = false;
            return 3;
         }
         _diagnosticPointBlockTextByteStream = new byte[len];
         populateByteStream(_diagnosticPointBlockTextByteStream, len, segStart, totalByteStream);
      }
      else
      {
         _diagnosticPointBlockTextByteStream = new byte[getNumberOfOverflowBytes()];
      }
      return 0;
      
   }
   
   /**
    * Absent word text becomes a new zero-length array instead of the shared empty constant.
    */
   public int getDiagnosticWordTextByteStream(byte[] toolDir, byte[] totalByteStream, byte _overFlowByte)
   {
      int byteStreamDirAddr = getDiagnosticWordTextByteStreamIndex();

      int segStart = getSegPos(toolDir, byteStreamDirAddr, _overFlowByte);

      int len = 0;
      if (segStart > 0)
      {
         len = getSegmentSize(toolDir, byteStreamDirAddr, segStart, totalByteStream);
         if (len < 0)
         {
            _isValid = false;
            return 3;
         }
         _diagnosticWordBlockTextByteStream = new byte[len];
         populateByteStream(_diagnosticWordBlockTextByteStream, len, segStart, totalByteStream);
      }
      else
      {
         _diagnosticWordBlockTextByteStream = new byte[0];
      }

      return 0;
   }

   /**
    * Same steps, for the diagnostic point table segment.
    */
   public int getDiagnosticPointBlockTableByteStream(byte[] toolDir, byte[] totalByteStream, byte _overFlowByte)
   {
      int byteStreamDirAddr = getDiagnosticPointTableByteStreamIndex();

      int segStart = getSegPos(toolDir, byteStreamDirAddr, _overFlowByte);

      int len = 0;
      if (segStart > 0)
      {
         len = getSegmentSize(toolDir, byteStreamDirAddr, segStart, totalByteStream);
         if (len < 0)
         {
            _isValid = false;
            return 3;
         }
         _diagnosticPointTableByteStream = new byte[len];
         populateByteStream(_diagnosticPointTableByteStream, len, segStart, totalByteStream);
      }
      else
      {
         _diagnosticPointTableByteStream = ByteStreamUtils.EMPTY_BYTES;
      }
      return 0;
   }

   /**
    * Same steps, for the diagnostic point position segment.
    */
   public int getDiagnosticPointBlockPositionByteStream(byte[] toolDir, byte[] totalByteStream, byte _overFlowByte)
   {
      int byteStreamDirAddr = getDiagnosticPointPositionByteStreamIndex();

      int segStart = getSegPos(toolDir, byteStreamDirAddr, _overFlowByte);

      int len = 0;
      if (segStart > 0)
      {
         len = getSegmentSize(toolDir, byteStreamDirAddr, segStart, totalByteStream);
         if (len < 0)
         {
            _isValid = false;
            return 3;
         }
         _diagnosticPointPositionByteStream = new byte[len];
         populateByteStream(_diagnosticPointPositionByteStream, len, segStart, totalByteStream);
      }
      else
      {
         _diagnosticPointPositionByteStream = ByteStreamUtils.EMPTY_BYTES;
      }
      return 0;
   }
   
   /**
    * Same steps, for the scope segment.
    */
   public int getScopeByteStream(byte[] toolDir, byte[] totalByteStream, byte _overFlowByte)
   {
      int byteStreamDirAddr = getScopeByteStreamIndex();

      int segStart = getSegPos(toolDir, byteStreamDirAddr, _overFlowByte);

      int len = 0;
      if (segStart > 0)
      {
         len = getSegmentSize(toolDir, byteStreamDirAddr, segStart, totalByteStream);
         if (len < 0)
         {
            _isValid = false;
            return 3;
         }
         _scopeByteStream = new byte[len];
         populateByteStream(_scopeByteStream, len, segStart, totalByteStream);
      }
      else
      {
         _scopeByteStream = ByteStreamUtils.EMPTY_BYTES;
      }
      return 0;
   }

   /**
    * Same steps, for the responsibility segment.
    */
   public int getResponsibilityByteStream(byte[] toolDir, byte[] totalByteStream, byte _overFlowByte)
   {
      int byteStreamDirAddr = getResponsibilityByteStreamIndex();

      int segStart = getSegPos(toolDir, byteStreamDirAddr, _overFlowByte);

      int len = 0;
      if (segStart > 0)
      {
         len = getSegmentSize(toolDir, byteStreamDirAddr, segStart, totalByteStream);
         if (len < 0)
         {
            _isValid = false;
            return 3;
         }
         _responsibilityByteStream = new byte[len];
         populateByteStream(_responsibilityByteStream, len, segStart, totalByteStream);
      }
      else
      {
         _responsibilityByteStream = ByteStreamUtils.EMPTY_BYTES;
      }
      return 0;
   }

   /**
    * Same steps, for the priority segment.
    */
   public int getPriorityByteStream(byte[] toolDir, byte[] totalByteStream, byte _overFlowByte)
   {
      int byteStreamDirAddr = getPriorityByteStreamIndex();

      int segStart = getSegPos(toolDir, byteStreamDirAddr, _overFlowByte);

      int len = 0;
      if (segStart > 0)
      {
         len = getSegmentSize(toolDir, byteStreamDirAddr, segStart, totalByteStream);
         if (len < 0)
         {
            _isValid = false;
            return 3;
         }
         _priorityByteStream = new byte[len];
         populateByteStream(_priorityByteStream, len, segStart, totalByteStream);
      }
      else
      {
         _priorityByteStream = ByteStreamUtils.EMPTY_BYTES;
      }
      return 0;
   }

   /**
    * Same steps, for the block instance segment.
    */
   public int getBlockInstanceByteStream(byte[] toolDir, byte[] totalByteStream, byte _overFlowByte)
   {
      int byteStreamDirAddr = getBlockInstanceByteStreamIndex();

      int segStart = getSegPos(toolDir, byteStreamDirAddr, _overFlowByte);

      int len = 0;
      if (segStart > 0)
      {
         len = getSegmentSize(toolDir, byteStreamDirAddr, segStart, totalByteStream);
         if (len < 0)
         {
            _isValid = false;
            return 3;
         }
         _blockInstanceByteStream = new byte[len];
         populateByteStream(_blockInstanceByteStream, len, segStart, totalByteStream);
      }
      else
      {
         _blockInstanceByteStream = ByteStreamUtils.EMPTY_BYTES;
      }
      return 0;
   }

   @Override
   public boolean isPVISSupported()
   {
      // Returns false only for the MM0P base module family; every other family reports support.
      if(isMM0PBaseModuleFamily())
      {
         return false;
      }
      return true;
   }

   @Override
   protected void prepareForDowngrade()
   {
      // Only the M1P base type is prepared here; any other base type leaves the project unchanged.
      if (getBaseModuleVersionType() == BaseModuleType.M1P_BASE_TYPE)
      {
         _blockManager.prepareNewSwitchTypesWithBounceForDowngrading();
         _blockManager.clearChoiceTableBytes();
         DiagnosticRegistryAccess.resetAllFactories();
         _blockManager.deactivatePVISBlocks();
         _hardwareModuleManager.updateLocationDescriptionOnDowngrade();
      }
   }

   @Override
   protected void prepareForUpgrade()
   {
      // Runs for every base type, unlike prepareForDowngrade.
      _blockManager.removeExtraDiagnosticPointBlocksConnectedToSameInput();
   }

   /**
    * The final array is the hardware module location description segment, which
    * LocationDescriptionHardwareManager receives along with the usual hardware streams.
    */
   protected HardwareConfigManager createHardwareModuleManager(byte[] hwByteStream,
         byte[] symbolicInfoByteStream, byte[] ioUserTextByteStream, byte[] cascadingUserTextByteStream,
         byte[][] moduleConfigurationDataByteStream, byte[] profibusIOTextByteStream, byte[] hardwareVersionStream, byte[] bs)
   {
      return new LocationDescriptionHardwareManager(this, hwByteStream, symbolicInfoByteStream, ioUserTextByteStream, cascadingUserTextByteStream,
            moduleConfigurationDataByteStream, profibusIOTextByteStream, hardwareVersionStream, bs);
   }

   @Override
   protected HardwareConfigManager createHardwareModuleManager()
   {
      return new LocationDescriptionHardwareManager(this);
   }

   @Override
   protected ProjectLanguages createLanguageManager()
   {
      return new PersistentProjectLanguageManager(this);
   }

   /**
    * Builds the language manager from the parsed language segment; the no-argument variant above
    * starts without one.
    */
   protected ProjectLanguages createLanguageManager(byte[] languageByteStream)
   {
      return new PersistentProjectLanguageManager(this, languageByteStream);
   }

   @Override
   public byte[] getLanguageByteStream()
   {
      // Returns the manager's current bytes rather than the parsed _languageByteStream field.
      return _languageManager.getLanguageByteStream();
   }

   @Override
   protected void finalize() throws Throwable
   {
      // Drops the references to the language manager and segment arrays; the finally block runs
      // the superclass finalizer even if a step here throws.
      try
      {
         _languageManager = null;
         _choiceTableByteStream = null;
         _diagnosticPointBlockTextByteStream = null;
         _diagnosticWordBlockTextByteStream = null;
         _diagnosticPointTableByteStream = null;
         _diagnosticPointPositionByteStream = null;
         _scopeByteStream = null;
         _responsibilityByteStream = null;
         _priorityByteStream = null;
         _blockInstanceByteStream = null;
         _hwModuleLocDescriptionBS = null;
         _languageByteStream = null;
         _speedMonitorLocationDescriptionByteStream = null;
      }
      finally
      {
         super.finalize();
      }
   }

   /**
    * Writes choiceTableIndex as a 16-bit value into bytes 4 and 5 after pvisByteStreamPosition,
    * the registry header start, so the file array must already hold that header. The pooled
    * two-byte buffer is released by clearing _isInUse after use.
    */
   @Override
   public void setOffsetForPVISByteStream(byte[] fileByteStream, int pvisByteStreamPosition, int choiceTableIndex)
   {
      ByteArray2Wrapper saveTwoBytes = ByteArray2Pool.getNewFreeBytes();
      ByteStreamUtils.writeShort(choiceTableIndex, saveTwoBytes._bytes);
      fileByteStream[pvisByteStreamPosition + 0x4] = saveTwoBytes._bytes[0];
      fileByteStream[pvisByteStreamPosition + 0x5] = saveTwoBytes._bytes[1];
      saveTwoBytes._isInUse = false;
   }
   
   /**
    * The end-of-file segment is read with a fixed length of 2 bytes instead of getSegmentSize;
    * without a position it becomes a new empty array.
    */
   public int getEndOfFileByteStream(byte[] toolDir, byte[] totalByteStream, byte _overFlowByte)
   {
      int byteStreamDirAddr = getEndOfFileByteStreamIndex();

      int segStart = getSegPos(toolDir, byteStreamDirAddr, _overFlowByte);

      int len = 0;
      if (segStart > 0)
      {
         len = 2;     
         if (len < 0)
         {
            _isValid = false;
            return 3;
         }
         _endOfFileByteStream = new byte[len];
         populateByteStream(_endOfFileByteStream, len, segStart, totalByteStream);
      }
      else
      {
         _endOfFileByteStream = new byte[0];
      }
      return 0;
   }

   @Override
   public ProjectLanguages getLanguageManager()
   {
      return _languageManager;
   }

   /**
    * Computes the CRC in two stages: a checksum over the result of copyWithoutCRC is stored in the
    * first two of four zeroed bytes at crcIndex, then getCRCForTable runs over the first len bytes
    * of the updated array and its value is returned.
    */
   @Override
   protected int calculateCRCFor(byte[] fileStreamBytes, int crcIndex)
   {
      int len = getLength(fileStreamBytes);
      byte[] bs = copyWithoutCRC(fileStreamBytes);
      byte[] crcBytes = ByteStreamUtils.crcBytes(bs, bs.length);

      // All four bytes are cleared first, so no earlier CRC value is left in the two bytes that
      // the loop below does not overwrite.
      for (int i = crcIndex; i < crcIndex + 4; ++i)
      {
         fileStreamBytes[i] = 0;
      }

      for (int i = 0; i < 2; ++i)
      {
         fileStreamBytes[crcIndex + i] = crcBytes[i];
      }
      
      int calculatedCRC = getCRCForTable(fileStreamBytes, len, true);
      return calculatedCRC;
   }

   @Override
   public int getLength(byte[] fileStreamBytes)
   {
      // The version-based length, plus 64K for each unit of the end-of-file overflow byte, plus 2,
      // the same fixed size getEndOfFileByteStream reads. Example: a base value of 1000 with
      // overflow 1 gives 1000 + 65536 + 2 = 66538.
      return ByteStreamVersionUtils.getByteStreamLength(getVersionAsInt(), fileStreamBytes) +
              getEndOfFileOverflowByte(fileStreamBytes) * OVERFLOW_MULTIPLIER + 2;
   }

   protected int getEndOfFileOverflowByte(byte[] fileStreamBytes)
   {
      // Bytes 10 and 11 of the file hold the tool directory position, since the main directory is
      // copied to the file start; adding 56, equal to 0x38, reaches the diagnostic point data
      // entry, whose value is where the overflow bytes begin.
      int overFlowByteIndex = ByteStreamUtils.bytesToUnsignedShort(fileStreamBytes[10], fileStreamBytes[11]) + 56;
      // the last overflow byte belongs to the end of file segment
      int endOfFileIndex = ByteStreamUtils.bytesToUnsignedShort(fileStreamBytes[overFlowByteIndex], fileStreamBytes[overFlowByteIndex+1]) +
              getNumberOfOverflowBytes() -1;
      
      byte endOfFileByte = 0;
      // If the computed index is past the end of the array, 0 is returned as the overflow.
      if (endOfFileIndex < fileStreamBytes.length)
      {
         endOfFileByte = fileStreamBytes[endOfFileIndex];     
      }
      return endOfFileByte;
   }

   @Override
   public int getNumberOfOverflowBytes()
   {
      // Read through this method by getEndOfFileOverflowByte and getDiagnosticPointTextByteStream,
      // so both see the value of the static field at the time of the call.
      return NUMBER_OF_OVERFLOW_BYTES;
   }

   @Override
   public boolean setActiveProjectLanguageTagToBytes(String languageId)
   {
      return _languageManager.setActiveProjectLanguageTagToBytes(languageId);
   }

   @Override
   public boolean setPilzDiagnosticLanguageTagToBytes(String languageId)
   {
      return _languageManager.setPilzDiagnosticLanguageTagToBytes(languageId);
   }

   @Override
   public boolean removeInvalidDiagnosticPointBlocks()
   {
      return getBlockManager().removeInvalidDiagnosticPointBlocks();
   }

   /**
    * Runs on the tool directory before it is written: each entry from 0x38 up to, but excluding,
    * the PVIS entry gets RegistryState.header.length added to its stored position.
    */
   @Override
   public void addjustToolDirectoryBytestream(byte[] toolDirectoryByteStream, int pvisByteStreamIndex)
   {
      int pos = 0;
      int cntAll0 = 0;
      int index;
      Map<Integer, Integer> map = DirectoryLayout.segmentByOffset;
      // A missing shared map is replaced by an empty local one for the containsKey lookups below.
      map = (map == null) ? new HashMap<Integer, Integer>() : map;
      byte[] scratchBytes = SCRATCH_BYTES;
      int diagWordTextIndex = getDiagnosticPointTextByteStreamIndex();
      int endIndex = pvisByteStreamIndex;
      for (int i = diagWordTextIndex; i < endIndex; i = i+2)
      {
         pos = ByteStreamUtils.bytesToUnsignedShort(toolDirectoryByteStream[i], toolDirectoryByteStream[i + 1]);
         
         // A zero entry means an empty segment and is left alone. The exception is an entry
         // already recorded in DirectoryLayout.segmentByOffset, whose real position fell on a 64K
         // boundary.
         if (pos != 0 || pos == 0 && map.containsKey(i))
         {
            index = i;
            pos += RegistryState.header.length;

            // a position on a 64K boundary is stored as 0, so remember its overflow
            if ((pos % OVERFLOW_MULTIPLIER) == 0)
            {
               int overflow = (pos/OVERFLOW_MULTIPLIER);
               DirectoryLayout.segmentByOffset.put(i, overflow);
            }

            ByteStreamUtils.writeShort(pos, scratchBytes);
            toolDirectoryByteStream[index + 0] = scratchBytes[0];
            toolDirectoryByteStream[index + 1] = scratchBytes[1];
         }
      }

   }

   /**
    * Turns a tool directory entry into a full file position: the stored 16-bit value plus
    * _overFlowByte times 64K, applied when the value is nonzero or the entry is listed in
    * DirectoryLayout.segmentByOffset; otherwise 0 is returned, which callers take as no segment.
    * Example: stored 0x1234 with overflow 2 gives 4660 + 131072 = 135732.
    */
   public int getSegPos(byte[] toolDir, int startByteStreamDirPos, int _overFlowByte)
   {
      int segStart = ByteStreamUtils.bytesToUnsignedShort(toolDir[startByteStreamDirPos], toolDir[startByteStreamDirPos + 1]);
      Map<Integer, Integer> map = DirectoryLayout.segmentByOffset;

      if (segStart > 0 || (segStart == 0 && map.containsKey(startByteStreamDirPos)))
      {
         segStart += _overFlowByte * OVERFLOW_MULTIPLIER;
      }
      return segStart;
   }

   /**
    * Finds the position of the next non-empty entry at or after index in directory array spb,
    * skipping the PVIS pair; i and j step together by two and are read as one 16-bit value. Zero
    * entries listed in segmentByOffset count as non-empty and take their overflow from that map.
    */
   @Override
   protected int getNextDirectoryValue(byte[] spb, int index, int shortIndex2, int currentPos)
   {
      boolean applyOverflowByte = true;
      int i = index;
      int j = shortIndex2;
      int pvisByteStreamIndex = getPVISByteStreamIndex();
      // The PVIS entry is never returned; a search that starts on it moves straight to the next
      // pair.
      if(i==pvisByteStreamIndex && j==pvisByteStreamIndex+1)
      {
         i = index +2;
         j = j+2;
      }
      int value = ByteStreamUtils.bytesToUnsignedShort(spb[i], spb[j]);
      Map<Integer, Integer> map = DirectoryLayout.segmentByOffset;
      if (value == 0 && map.containsKey(i))
      {
         value = (map.get(i)).intValue() * OVERFLOW_MULTIPLIER;
         applyOverflowByte = false;
      }

      // Scanning stops at the first nonzero value or when j passes the last full pair; if every
      // later entry is zero, 0 is returned.
      while (value == 0 && j <= spb.length - 2)
      {         
         i +=2;
         j +=2;
         if(i==pvisByteStreamIndex && j==pvisByteStreamIndex+1)
         {
            i +=2;
            j += 2;
         }
          
         value = ByteStreamUtils.bytesToUnsignedShort(spb[i], spb[j]);
         if (value == 0 && map.containsKey(i))
         {
            value = (map.get(i)).intValue() * OVERFLOW_MULTIPLIER;
            applyOverflowByte = false;
         }
      }

      // Entries from 56 (0x38) on were raised by the registry header length when saving; when
      // currentPos is below 56 and the entry found is at or past it, that length is subtracted
      // again.
      if (currentPos < 56 && i >= 56)
      {
         value = value - RegistryState.header.length;
      }

      // Adds the overflow byte only to values read from spb itself, not to ones taken from
      // segmentByOffset; _completeOverflowBSMap must already exist, as parseTotalByteStream
      // creates it.
      if (applyOverflowByte == true && _completeOverflowBSMap.containsKey(i))
      {
         value += OVERFLOW_MULTIPLIER*_completeOverflowBSMap.get(i);
      }

      return value;
   }

   /**
    * Copies overflow bytes 0 to 11 from the diagnostic point data into the map under their tool
    * directory offsets, skipping 0x4E; the data must hold at least 12 bytes.
    */
   protected void populateCompleteOverflowBSMapWithDiagPointTextData()
   {
      _completeOverflowBSMap.put(getDiagnosticPointTextByteStreamIndex(), _diagnosticPointBlockTextByteStream[0]);
      _completeOverflowBSMap.put(getDiagnosticWordTextByteStreamIndex(), _diagnosticPointBlockTextByteStream[1]);
      _completeOverflowBSMap.put(getDiagnosticPointTableByteStreamIndex(), _diagnosticPointBlockTextByteStream[2]);
      _completeOverflowBSMap.put(getDiagnosticPointPositionByteStreamIndex(), _diagnosticPointBlockTextByteStream[3]);
      _completeOverflowBSMap.put(getScopeByteStreamIndex(), _diagnosticPointBlockTextByteStream[4]);
      _completeOverflowBSMap.put(getResponsibilityByteStreamIndex(), _diagnosticPointBlockTextByteStream[5]);
      _completeOverflowBSMap.put(getPriorityByteStreamIndex(), _diagnosticPointBlockTextByteStream[6]);
      _completeOverflowBSMap.put(getBlockInstanceByteStreamIndex(), _diagnosticPointBlockTextByteStream[7]);
      _completeOverflowBSMap.put(getHardwareModuleLocationDescriptionByteStreamIndex(), _diagnosticPointBlockTextByteStream[8]);
      _completeOverflowBSMap.put(getLanguageByteStreamIndex(), _diagnosticPointBlockTextByteStream[9]);
      _completeOverflowBSMap.put(getSpeedMonitorLocationDescriptionByteStreamIndex(), _diagnosticPointBlockTextByteStream[10]);
      _completeOverflowBSMap.put(getEndOfFileByteStreamIndex(), _diagnosticPointBlockTextByteStream[11]);
   }

   @Override
   public boolean clearLongComments()
   {
      // Cell user text is cleared in every case, long I/O user text only for projects that are not
      // device programs; the method always returns true.
      _blockManager.clearLongCellUserText();
      if (!isDeviceProgram())
      {
         _hardwareModuleManager.clearLongIOUserText();
      }

      return true;
   }

   @Override
   public boolean restoreLongComments()
   {
      // Mirrors clearLongComments: cell user text always, I/O user text only when this is not a
      // device program; always returns true.
      _blockManager.restoreLongCellUserText();
      if (!isDeviceProgram())
      {
         _hardwareModuleManager.restoreLongIOUserText();
      }

      return true;
   }

   @Override
   public void setDiagPointBlockDataBS(byte[] bs)
   {
      // These setters only replace the raw segment fields; managers already built from earlier
      // arrays are not touched here.
      _diagnosticPointBlockTextByteStream = bs;
   }

   @Override
   public void setDiagPointBlockPositionBS(byte[] bs)
   {
      _diagnosticPointPositionByteStream = bs;
   }

   @Override
   public void setDiagPointBlockTableBS(byte[] bs)
   {
      _diagnosticPointTableByteStream = bs;
   }

   @Override
   public void setDiagnosticWordBS(byte[] bs)
   {
      _diagnosticWordBlockTextByteStream = bs;
   }

   @Override
   public void setScopeBS(byte[] bs)
   {
      _scopeByteStream = bs;
   }

   @Override
   public void setResponsibilityBS(byte[] bs)
   {
      _responsibilityByteStream = bs;
   }

   @Override
   public void setPriorityBS(byte[] bs)
   {
      _priorityByteStream = bs;
   }

   @Override
   public void setBlockInstanceBS(byte[] bs)
   {
      _blockInstanceByteStream = bs;
   }

   @Override
   public void setChoiceTableBS(byte[] bs)
   {
      _choiceTableByteStream = bs;
   }

   @Override
   public void setLanguageBS(byte[] bs)
   {
      _languageByteStream = bs;
   }
}
