/*
 * Reads and writes a project file made of a project directory, a tool directory and a run of byte
 * segments, and adds integrated link equipment id and location description segments to what
 * BaseModuleTableV58 handles. Parsing first checks the CRC and finds the tool directory through
 * bytes 10 and 11 of the project directory. It then reads each segment with an overflow byte,
 * taken first from the symbolic information segment and then from the head of the diagnostic point
 * data segment. setupManagers turns the parsed streams into managers, and getTotalByteStream asks
 * those managers for fresh streams and joins them back into one array. The upgrade and downgrade
 * helpers append or cut the integrated link part of the base module configuration data.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.directory.DirectoryBuilder;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.IntegratedLinkBaseModule;
import com.dravera.ie.mpnoz.hardware.module.BaseModule2pV21;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.core.fileformat2.CollectivePVISBlock;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;

import java.util.HashMap;

/**
 * Table for the version whose base module is BaseModule2pV21; it keeps NUMBER_OF_OVERFLOW_BYTES
 * overflow entries at the head of the diagnostic point data segment.
 */
public class ProjectFileTable
    extends BaseModuleTableV58
{
    private static final long serialVersionUID = 5710640726621599070L;

    /**
     * Integrated link equipment id segment, as read by getIntegratedLinkEquipIdByteStream or set
     * through setIntegratedLinkEquipIdBS. It starts as EMPTY_BYTES, so setupManagers can pass it
     * to the hardware manager even when the file had no such segment.
     */
    protected byte[] _integratedLinkEquipIdByteStream = ByteStreamUtils.EMPTY_BYTES;
    /**
     * Integrated link location description segment; only getIntegratedLinkLocationDescByteStream
     * fills it, and it starts empty for the same reason as the equipment id stream.
     */
    protected byte[] _integratedLinkLocationDescByteStream = ByteStreamUtils.EMPTY_BYTES;

    /**
     * Number of overflow bytes at the head of the diagnostic point data segment.
     * getTotalByteStream writes 22 of them and populateCompleteOverflowBSMapWithDiagPointTextData
     * reads 22: one for the diagnostic point text and one for each later segment up to the end of
     * file. The field is public, static and not final, so a change is seen by every instance
     * through getNumberOfOverflowBytes.
     */
    public static int NUMBER_OF_OVERFLOW_BYTES = 22;
    
    /**
     * Builds the table from a complete saved file and the version number it was stored with; the
     * superclass does the work.
     */
    public ProjectFileTable(byte[] totalByteStream, int actualVersionNumber)
    {
        super(totalByteStream, actualVersionNumber);
    }
    
    /**
     * Builds an empty table for the given table version.
     */
    public ProjectFileTable(int tableVersion)
    {
        super(tableVersion);
    }

    /**
     * Creates each manager from the streams that parsing left in the fields, in a fixed order. The
     * translation keys and the CRC are produced only after every manager exists. For a fresh table
     * with no parse, each stream holds its field default, for example EMPTY_BYTES for the two
     * integrated link streams.
     */
    @Override
    public void setupManagers()
    {
        /*PVIS Data :- Every Managers will be manager for byte streams mentioned in their names. eg. _manager labled
         * blockManager   will manage  blockByteStream, positionByteStream and etc....... */

        _directoryManager = createDirectoryManager(_directoryByteStream);

        // The header manager gets both the header stream and the date-last-saved stream;
        // getTotalByteStream later reads them back from it as separate segments.
        _headerManager = createHeaderManager(_headerByteStream, _dateLastSavedByteStream);

        // The integrated link hardware manager is built from every hardware related stream,
        // including the two integrated link streams held by this class.
        _hardwareModuleManager = createHardwareModuleManager(_hwByteStream, _symbolicInfoByteStream,
            _ioUserTextByteStream, cascadingByteStream, moduleConfigurationDataByteStream,
            _fieldbusOutputTextByteStream, _hardwareVersionByteStream,
            _hwModuleLocDescriptionBS, _equipmentIdsForPeripheralModulesByteStream,
            _locationDescriptionsForPeripheralModulesByteStream, 
            _integratedLinkEquipIdByteStream, _integratedLinkLocationDescByteStream);

        // Get user text from HW manager
        _hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);

        _clockManager = createClockManager(_clockByteStream);

        // The language manager owns the language stream, which getTotalByteStream later writes
        // inside the PVIS area.
        _languageManager = createLanguageManager(_languageByteStream);
        
        // The page manager handles both the page stream and the page comment stream.
        _pageManager = createPageManager(_pageByteStream, _pageCommentByteStream);

        // The block manager receives this table plus every block related stream, from the block
        // table itself to the user messages. getTotalByteStream asks it for most of the segments
        // it writes.
        _blockManager = createBlockManager(this, _tableByteStream, _positionByteStream, _labelByteStream,
            _cellUserTextByteStream, _motionControlByteStream, _motionControlFormulaByteStream,
            _standardInputByteStream, _rLoByteStream, _motionControlCamshaftFormulaBytestream, _rLoUserTextByteStream,
            _readProtectionByteStream, _userDefinedBlocksByteStream, _userDefinedBlockNameByteStream,
            _choiceTableByteStream, _diagnosticPointBlockTextByteStream, _diagnosticWordBlockTextByteStream,
            _diagnosticPointTableByteStream, _diagnosticPointPositionByteStream, _scopeByteStream,
            _responsibilityByteStream, _priorityByteStream, _blockInstanceByteStream,
            _speedMonitorLocationDescriptionByteStream, _analogLimitValueMonitoringByteStream,
            _analogOutputSignalsCommentsByteStream, _analogRangeMonitoringCommentsByteStream, 
            _powerSupplyByteStream,
            _userMessagesByteStream);

        _workspaceSizeManager = createWorkspaceSizeManager(_workspaceSizeByteStream);

        _passwordManager = createPasswordManager(_passwordByteStream);

        // The program data manager holds the project comment and project data streams, which are
        // written as separate segments.
        _programDataManager = createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);

        // The file format manager holds the file format stream and both the first and the last
        // saved version and build streams, and keeps a reference back to this table.
        _fileFormatManager = createFileFormatManager(this, _fileFormatByteStream, _firstSavedVersionAndBuildByteStream,
            _lastSavedVersionAndBuildByteStream);

        // The CRC manager keeps the stored CRC stream next to the validation CRC stream.
        _crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);
        
        _extraInfoBytestreamManager = createExtraInformationManager();
        
        // Runs only after the block, language and program data managers exist.
        populateProjectDataWithTransationKeysForParsing();

        generateTotalCRC(true);
        // The CRC stream as it stands after generateTotalCRC becomes the validation stream, so
        // both CRC streams hold the same bytes right after setup.
        _crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
    }
    
    @Override
    protected void setupVersionAndTextConverter()
    {
        // Version information comes from the CollectivePVISBlock singleton. The text converter
        // created here is the one getTotalByteStream hands to the scope, responsibility and
        // priority factories.
        baseModuleVersionInformation = CollectivePVISBlock.getInstance();
        textConverter = createTextConverter();
    }
    
    @Override 
    public ExpandableModule getBaseModuleForThisTableVersion()
    {
        // Every instance of this table reports the shared BaseModule2pV21 instance as its base
        // module.
        return BaseModule2pV21.getInstance();
    }
    
    /**
     * Returns integrated link base module object
     */
    @Override
    protected HardwareConfigManager createHardwareModuleManager()
    {
        // No-argument variant for when there are no streams to read; it gives an integrated link
        // hardware manager bound only to this table.
        return new IntegratedLinkBaseModule(this);
    }
    
    /**
     * Returns integrated link base module object
     */
    protected HardwareConfigManager createHardwareModuleManager(byte[] hwByteStream, byte[] symbolicInfoByteStream,
        byte[] ioUserTextByteStream, byte[] cascadingIOTextBS, byte[][] moduleConfigurationDataByteStream,
        byte[] fieldbusOutputTextBS, byte[] hardwareVersionByteStream, 
        byte[] moduleLocDescByteStream, byte[] equipIdsBS, byte[] locationDescBS, byte[] integratedLinkEquipIdBS, 
        byte[] integratedLinkLocationDescBS)
    {
        // Passes every stream through in the order it was received, including the two integrated
        // link streams at the end.
        return new IntegratedLinkBaseModule(this, hwByteStream, symbolicInfoByteStream, ioUserTextByteStream,
            cascadingIOTextBS, moduleConfigurationDataByteStream, fieldbusOutputTextBS, hardwareVersionByteStream,
            moduleLocDescByteStream, equipIdsBS, locationDescBS, integratedLinkEquipIdBS, integratedLinkLocationDescBS);
    }
    
    /**
     * Creates directory manager
     */
    @Override
    protected DirectoryProvider createDirectoryManager(byte [] dirByteStream)
    {
        // The directory builder reads the parsed directory stream; getTotalByteStream later uses
        // it to produce the project and tool directories.
        return new DirectoryBuilder(this, dirByteStream);
    }
    
    /**
     * Creates directory manager
     */
    @Override
    protected DirectoryProvider createDirectoryManager()
    {
        // Directory builder with no stream, for a table built from scratch.
        return new DirectoryBuilder(this);
    }

    /**
     * Gathers every segment, builds both directories from the segment lengths, and copies the
     * segments into one array in file order. Three regions are reserved and filled last. The tool
     * directory needs the PVIS start address. The symbolic information segment and the head of the
     * diagnostic point data segment hold overflow bytes for the segments copied after them.
     * Offsets, translation keys and the CRC are applied at the end. forDownload affects only the
     * choice table, the diagnostic word text and the three PVIS factory streams.
     */
    @Override
    public byte[] getTotalByteStream(boolean forDownload)
    {
        // Every stream is fetched up front, so its length can feed both the directory and the
        // total size before anything is copied.
        byte[] headerByteStream = _headerManager.getHeaderByteStream();
        byte[] blockByteStream = _blockManager.getBlockByteStream();
        byte[] hwByteStream= _hardwareModuleManager.getHardwareByteStreamForDownload();
        byte[] fieldbusModuleConfigDataByteStream = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
        byte[] baseModuleConfigurationDataByteStream = _hardwareModuleManager.getBaseModuleConfigurationDataByteStream();

        // Eight expansion slots, 0x00 to 0x07, are fetched with the same true flag. Each gets its
        // own length in the directory and its own copy step below.
        byte[] rhsEx0ConfigurationDataBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x00, true);
        byte[] rhsEx1ConfigurationDataBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x01, true);
        byte[] rhsEx2ConfigurationDataBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x02, true);
        byte[] rhsEx3ConfigurationDataBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x03, true);
        byte[] rhsEx4ConfigurationDataBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x04, true);
        byte[] rhsEx5ConfigurationDataBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x05, true);
        byte[] rhsEx6ConfigurationDataBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x06, true);
        byte[] rhsEx7ConfigurationDataBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x07, true);

        byte[] clockByteStream = _clockManager.getClockByteStream();

        byte[] crcByteStream = _crcManager.getCRCByteStream();

        byte[] positionByteStream = _blockManager.getPositionByteStream();

        byte[] workspaceSizeByteStream = _workspaceSizeManager.getWorkspaceSizeByteStream();

        byte[] passwordByteStream = _passwordManager.getPasswordByteStream();

        byte[] symbolicInfoByteStream = _hardwareModuleManager.getSymbolicInformationByteStream();

        byte[] ioUserTextByteStream = _hardwareModuleManager.getIOUserTextByteStream();
        byte[] fieldbusOutputTextBS = _hardwareModuleManager.getFieldbusModuleOutputsTextBS();
        byte[] cascadingIOTextBytestream = _hardwareModuleManager.getCascadingIOTextByteStream();

        byte[] motionControlByteStream = _blockManager.getMotionControlIOByteStream();

        byte[] cellUserTextByteStream = _blockManager.getCellUserTextByteStream();

        // Labels come from this table's own getLabelByteStream rather than from a manager.
        byte[] labelByteStream = getLabelByteStream();

        byte[] commentByteStream = _programDataManager.getCommentByteStream();

        byte[] pagesCommentByteStream = _pageManager.getPageCommentByteStream();

        byte[] projectDataByteStream = _programDataManager.getProgramDataByteStream();

        byte[] motionControlFormulaByteStream = _blockManager.getMotionControlFormulaByteStream();

        byte[] hardwareVersionByteStream = _hardwareModuleManager.getHardwareVersionByteStream();

        byte[] fileFormatByteStream = _fileFormatManager.getFileFormatByteStream();

        byte[] pageByteStream = _pageManager.getPageByteStream();

        byte[] standardInputByteStream = _blockManager.getStandardInputByteStream();

        byte[] motionControlCamshaftFormulaByteStream = _blockManager.getMotionControlCamshaftFormulaByteStream();

        byte[] dateLastSavedByteStream = _headerManager.getDateLastSavedByteStream();

        byte[] rloByteStream = _blockManager.getRLoByteStream();

        byte[] rloUserTextByteStream = _blockManager.getRLoUserTextByteStream();

        byte[] firstSavedVersionAndBuildByteStream = _fileFormatManager.getFirstSavedVersionAndBuildByteStream();

        byte[] readProtectionByteStream = _blockManager.getReadProtectionByteStream();

        byte[] userDefinedBlockTemplateByteStream = _blockManager.getUserDefinedBlockTemplateByteStream();

        byte[] lastSavedVersionAndBuildByteStream = _fileFormatManager.getLastSavedVersionAndBuildByteStream();

        byte[] userDefinedBlockNameByteStream = _blockManager.getUserDefinedBlockNameByteStream();

        // The choice table depends on forDownload, so a download and a save can produce different
        // lengths here.
        byte[] choiceTableByteStream = _blockManager.getChoiceTableByteStream(forDownload);

        byte[] diagnosticPointDataByteStream = _blockManager.getDiagnosticPointDataByteStream();

        byte[] diagnosticWordTextByteStream = _blockManager.getDiagnosticWordTextByteStream(forDownload);
        // Only this stream is checked for null. Replacing null with EMPTY_BYTES keeps the length
        // reads and the copy from throwing, and the stream gets a zero length in the directory.
        if (diagnosticWordTextByteStream == null) {
            diagnosticWordTextByteStream = ByteStreamUtils.EMPTY_BYTES;
        }
        
        byte[] diagnosticTablesByteStream = _blockManager.getDiagnosticPointBlockTableByteStream();

        byte[] diagnosticPointPositionByteStream = _blockManager.getDiagnosticPointPositionByteStream();

        // The scope, responsibility and priority streams come from global factory singletons
        // rather than a manager, and are encoded with this table's textConverter.
        byte[] scopeByteStream = ScopeFactory.instance().getGlobalByteStream(textConverter, forDownload);

        byte[] responsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(textConverter,
            forDownload);

        byte[] priorityByteStream = PrioFactory.instance().getGlobalByteStream(textConverter, forDownload);

        byte[] blockInstanceByteStream = _blockManager.getBlockInstanceByteStream();

        // This hardware location description takes the place that parsing reads as the hardware
        // module location description.
        byte[] locationDescriptionByteStream = _hardwareModuleManager.getLocationDescriptionByteStream();

        byte[] languageByteStream = _languageManager.getLanguageByteStream();

        byte[] speedMonitorLocationDescriptionByteStream = _blockManager.getSpeedMonitorLocationDescriptionByteStream();

        // The diagnostic header bytes come from a static registry; in the file they open the PVIS
        // area and have no overflow slot of their own.
        byte[] diagnosticHeadersByteStream = DiagnosticRegistryAccess.getHeaderBytes();

        byte[] analogLimitValueMonitoringByteStream = _blockManager.getAnalogScaledInfoByteStream();
        byte[] analogOutputSignalsCommentsByteStream = _blockManager.getAnalogOutputSignalsCommentsByteStream();
        byte[] analogRangeMonitoringCommentsByteStream = _blockManager.getAnalogRangeMonitoringCommentsByteStream();
        byte[] equipmentIdsBSForPeripheral = _hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
        byte[] locationDistBSForPeripheral = _hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
        byte[] powerSupplyByteStream = _blockManager.getPowerSupplyByteStream();
        // This fieldbus stream is written in the slot that parsing reads under the extended
        // virtual I/O index.
        byte[] fieldbusConfigDataBS = _hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
        byte[] userMessagesByteStream = _blockManager.getUserMessagesByteStream();
        // A new sub table regenerates the integrated link equipment id segment from this table on
        // every call, so the _integratedLinkEquipIdByteStream field is not what gets written.
        byte[] intergratedLinkEquipIdBS  = new IntegratedLinkEquipIdSubTable(this).generateOverallSubTableBS();
        // The reserved segment is empty: it takes no space but still gets a directory length and
        // an overflow slot.
        byte[] reservedByteStream = ByteStreamUtils.EMPTY_BYTES;
        // The end of file segment is the last one copied and the last one given an overflow slot.
        byte[] endOfFileByteStream = getEndOfFileByteStream();

        // Always an empty array
        byte[] extendedVirtualIOBS = new byte[0];

        /* Get the directory byte streams for each table. Adjust the Directory byte stream to contain the byte
         * stream lengths*/
        int[] tableByteStreamLengths =
            new int[] { headerByteStream.length, blockByteStream.length, hwByteStream.length,
                clockByteStream.length, fieldbusModuleConfigDataByteStream.length,
                baseModuleConfigurationDataByteStream.length, rhsEx0ConfigurationDataBS.length,
                rhsEx1ConfigurationDataBS.length, rhsEx2ConfigurationDataBS.length, rhsEx3ConfigurationDataBS.length,
                rhsEx4ConfigurationDataBS.length, rhsEx5ConfigurationDataBS.length, rhsEx6ConfigurationDataBS.length,    
                rhsEx7ConfigurationDataBS.length, crcByteStream.length, positionByteStream.length,
                workspaceSizeByteStream.length, passwordByteStream.length, symbolicInfoByteStream.length,
                ioUserTextByteStream.length, fieldbusOutputTextBS.length, cascadingIOTextBytestream.length,
                motionControlByteStream.length, cellUserTextByteStream.length, labelByteStream.length,
                commentByteStream.length, pagesCommentByteStream.length, projectDataByteStream.length,
                motionControlFormulaByteStream.length, hardwareVersionByteStream.length, fileFormatByteStream.length,
                pageByteStream.length, standardInputByteStream.length, motionControlCamshaftFormulaByteStream.length,
                dateLastSavedByteStream.length, rloByteStream.length, rloUserTextByteStream.length,
                firstSavedVersionAndBuildByteStream.length, readProtectionByteStream.length,
                userDefinedBlockTemplateByteStream.length, lastSavedVersionAndBuildByteStream.length,
                userDefinedBlockNameByteStream.length, choiceTableByteStream.length,
                diagnosticPointDataByteStream.length, diagnosticWordTextByteStream.length,
                diagnosticTablesByteStream.length, diagnosticPointPositionByteStream.length,
                scopeByteStream.length, responsibilityByteStream.length, priorityByteStream.length,
                blockInstanceByteStream.length, locationDescriptionByteStream.length, languageByteStream.length,
                speedMonitorLocationDescriptionByteStream.length, 
                diagnosticHeadersByteStream.length, analogLimitValueMonitoringByteStream.length,
                analogOutputSignalsCommentsByteStream.length, analogRangeMonitoringCommentsByteStream.length, 
                extendedVirtualIOBS.length, //Intentionally left empty
                equipmentIdsBSForPeripheral.length, locationDistBSForPeripheral.length, powerSupplyByteStream.length,
                fieldbusConfigDataBS.length, userMessagesByteStream.length, intergratedLinkEquipIdBS.length,
                reservedByteStream.length, endOfFileByteStream.length};

        // The lengths must be listed in the order the directory builder expects. The list includes
        // extendedVirtualIOBS, whose length is always 0, between the analog range comments and the
        // peripheral equipment ids. Index 0 of the result is the project directory and index 1 is
        // the tool directory.
        byte[][] directoryByteStream = _directoryManager.generateDirectoryByteStream(tableByteStreamLengths);

        byte[] projectDirectoryByteStream = directoryByteStream[0];

        byte[] toolDirBytes = directoryByteStream[1];

        // Position of the two-byte PVIS entry inside the tool directory; it is patched once the
        // PVIS start address is known.
        int adjustmentIndexForPVIS = getPVISByteStreamIndex();

        // The tool directory is adjusted with that position before its length is added to the
        // total and its space is reserved.
        addjustToolDirectoryBytestream(toolDirBytes, adjustmentIndexForPVIS);

        // Total byte stream length is the sum of the lengths of the directories and all tables
        int totalByteStreamLength =
            projectDirectoryByteStream.length
                + headerByteStream.length + blockByteStream.length + hwByteStream.length + clockByteStream.length
                + fieldbusModuleConfigDataByteStream.length + baseModuleConfigurationDataByteStream.length
                + rhsEx0ConfigurationDataBS.length + rhsEx1ConfigurationDataBS.length
                + rhsEx2ConfigurationDataBS.length + rhsEx3ConfigurationDataBS.length + rhsEx4ConfigurationDataBS.length
                + rhsEx5ConfigurationDataBS.length + rhsEx6ConfigurationDataBS.length + rhsEx7ConfigurationDataBS.length
                + crcByteStream.length + toolDirBytes.length + positionByteStream.length 
                + workspaceSizeByteStream.length
                + passwordByteStream.length + symbolicInfoByteStream.length + ioUserTextByteStream.length
                + fieldbusOutputTextBS.length + cascadingIOTextBytestream.length + motionControlByteStream.length
                + cellUserTextByteStream.length + labelByteStream.length + commentByteStream.length
                + pagesCommentByteStream.length + projectDataByteStream.length + motionControlFormulaByteStream.length
                + hardwareVersionByteStream.length + fileFormatByteStream.length + pageByteStream.length
                + standardInputByteStream.length + motionControlCamshaftFormulaByteStream.length
                + dateLastSavedByteStream.length + rloByteStream.length + rloUserTextByteStream.length
                + firstSavedVersionAndBuildByteStream.length + readProtectionByteStream.length
                + userDefinedBlockTemplateByteStream.length + lastSavedVersionAndBuildByteStream.length
                + userDefinedBlockNameByteStream.length + choiceTableByteStream.length
                + diagnosticPointDataByteStream.length + diagnosticWordTextByteStream.length
                + diagnosticTablesByteStream.length + diagnosticPointPositionByteStream.length
                + scopeByteStream.length + responsibilityByteStream.length + priorityByteStream.length
                + blockInstanceByteStream.length + locationDescriptionByteStream.length + languageByteStream.length
                + speedMonitorLocationDescriptionByteStream.length 
                + diagnosticHeadersByteStream.length + analogLimitValueMonitoringByteStream.length
                + analogOutputSignalsCommentsByteStream.length + analogRangeMonitoringCommentsByteStream.length
                + equipmentIdsBSForPeripheral.length + locationDistBSForPeripheral.length
                + powerSupplyByteStream.length + fieldbusConfigDataBS.length
                + userMessagesByteStream.length + intergratedLinkEquipIdBS.length 
                + reservedByteStream.length + endOfFileByteStream.length; 

        // Sized exactly from the sum above. The sum leaves out extendedVirtualIOBS, but that array
        // is always empty, so the total is unchanged.
        byte[] totalByteStream = new byte[totalByteStreamLength];

        // Write cursor: copyByteStream2 returns the index just past what it copied, so each call
        // starts where the previous one ended.
        int index = 0;
        
        //The project directory byte stream is put first

        index = ByteStreamUtils.copyByteStream2(projectDirectoryByteStream, totalByteStream, index);

        // The project directory is followed by the header, block, hardware and clock segments, and
        // then by the module configuration data.
        index = ByteStreamUtils.copyByteStream2(headerByteStream, totalByteStream, index);

        index = ByteStreamUtils.copyByteStream2(blockByteStream, totalByteStream, index);

        index = ByteStreamUtils.copyByteStream2(hwByteStream, totalByteStream, index);

        index = ByteStreamUtils.copyByteStream2(clockByteStream, totalByteStream, index);

        // The module configuration data byte streams are put here
        index = ByteStreamUtils.copyByteStream2(fieldbusModuleConfigDataByteStream, totalByteStream, index);

        // The base module configuration data starts here; the same offset is recomputed as
        // startPos near the end.
        index = ByteStreamUtils.copyByteStream2(baseModuleConfigurationDataByteStream, totalByteStream, index);

        // The eight expansion streams are copied in slot order 0 to 7, matching the order in the
        // lengths array.
        index = ByteStreamUtils.copyByteStream2(rhsEx0ConfigurationDataBS, totalByteStream, index);
        index = ByteStreamUtils.copyByteStream2(rhsEx1ConfigurationDataBS, totalByteStream, index);
        index = ByteStreamUtils.copyByteStream2(rhsEx2ConfigurationDataBS, totalByteStream, index);
        index = ByteStreamUtils.copyByteStream2(rhsEx3ConfigurationDataBS, totalByteStream, index);
        index = ByteStreamUtils.copyByteStream2(rhsEx4ConfigurationDataBS, totalByteStream, index);
        index = ByteStreamUtils.copyByteStream2(rhsEx5ConfigurationDataBS, totalByteStream, index);
        index = ByteStreamUtils.copyByteStream2(rhsEx6ConfigurationDataBS, totalByteStream, index);
        index = ByteStreamUtils.copyByteStream2(rhsEx7ConfigurationDataBS, totalByteStream, index);
        
        // The CRC segment is copied as it stands now; generateCRCFor runs on the finished array at
        // the end.
        index = ByteStreamUtils.copyByteStream2(crcByteStream, totalByteStream, index);

        // Space for the Tool directory byte stream is reserved here, it is copied once complete
        int toolDirAddress = index;
        // The cursor skips the reserved tool directory space, which stays zero until the directory
        // is copied in.
        index += toolDirBytes.length;

        index = ByteStreamUtils.copyByteStream2(positionByteStream, totalByteStream, index);

        index = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, totalByteStream, index);

        index = ByteStreamUtils.copyByteStream2(passwordByteStream, totalByteStream, index);

        // Space for the symbolic information byte stream is reserved here, it is copied once complete
        int symbolicInfoAddress = index;
        // The reserved symbolic information bytes are then overwritten with overflow values before
        // the segment is placed.
        index += symbolicInfoByteStream.length;

        // The adjustment counter walks the symbolic information stream from byte 0. Each slot gets
        // the overflow value for the segment about to be copied, computed before the copy moves
        // the cursor, so it describes that segment's start. This needs at least 25 bytes: one for
        // each segment from the I/O user text to the diagnostic point data.
        int adjustment = 0;
        
        symbolicInfoByteStream[adjustment++] = getOverflowValue(ioUserTextByteStream, index);
        index = ByteStreamUtils.copyByteStream2(ioUserTextByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(fieldbusOutputTextBS, index);
        index = ByteStreamUtils.copyByteStream2(fieldbusOutputTextBS, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(cascadingIOTextBytestream, index);
        index = ByteStreamUtils.copyByteStream2(cascadingIOTextBytestream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(motionControlByteStream, index);
        index = ByteStreamUtils.copyByteStream2(motionControlByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(cellUserTextByteStream, index);
        index = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(labelByteStream, index);
        index = ByteStreamUtils.copyByteStream2(labelByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(commentByteStream, index);
        index = ByteStreamUtils.copyByteStream2(commentByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(pagesCommentByteStream, index);
        index = ByteStreamUtils.copyByteStream2(pagesCommentByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(projectDataByteStream, index);
        index = ByteStreamUtils.copyByteStream2(projectDataByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(motionControlFormulaByteStream, index);
        index = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(hardwareVersionByteStream, index);
        index = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(fileFormatByteStream, index);
        index = ByteStreamUtils.copyByteStream2(fileFormatByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(pageByteStream, index);
        index = ByteStreamUtils.copyByteStream2(pageByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(standardInputByteStream, index);
        index = ByteStreamUtils.copyByteStream2(standardInputByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(motionControlCamshaftFormulaByteStream, index);
        index = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(dateLastSavedByteStream, index);
        index = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(rloByteStream, index);
        index = ByteStreamUtils.copyByteStream2(rloByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(rloUserTextByteStream, index);
        index = ByteStreamUtils.copyByteStream2(rloUserTextByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(firstSavedVersionAndBuildByteStream, index);
        index = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(readProtectionByteStream, index);
        index = ByteStreamUtils.copyByteStream2(readProtectionByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(userDefinedBlockTemplateByteStream, index);
        index = ByteStreamUtils.copyByteStream2(userDefinedBlockTemplateByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(lastSavedVersionAndBuildByteStream, index);
        index = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildByteStream, totalByteStream, index);
        symbolicInfoByteStream[adjustment++] = getOverflowValue(userDefinedBlockNameByteStream, index);
        index = ByteStreamUtils.copyByteStream2(userDefinedBlockNameByteStream, totalByteStream, index);

        // This is the actual address starting point of the Choice Tables
        int choiceTableBsAddress = index;

        symbolicInfoByteStream[adjustment++] = getOverflowValue(choiceTableByteStream, index);
        index = ByteStreamUtils.copyByteStream2(choiceTableByteStream, totalByteStream, index);

        // This is the actual address starting point of the PVIS byte stream
        int pvisByteStreamAddress = index;
        // The tool directory entry of the PVIS byte stream is updated with its address
        ByteStreamUtils.writeShort(index, ProjectByteStreamTable.SCRATCH_BYTES);
        // writeShort fills the shared ProjectByteStreamTable.SCRATCH_BYTES buffer with two bytes
        // of the PVIS start, and those two bytes are copied into the tool directory at the PVIS
        // position.
        toolDirBytes[adjustmentIndexForPVIS] = ProjectByteStreamTable.SCRATCH_BYTES[0];
        toolDirBytes[adjustmentIndexForPVIS + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

        // The PVIS area opens with the diagnostic header bytes.
        index = ByteStreamUtils.copyByteStream2(diagnosticHeadersByteStream, totalByteStream, index);

        // Start of the diagnostic point data segment. Its bytes are written only after their head
        // is filled, so the cursor just skips over the segment below.
        int diagPointDataIndex = index;
        // The 25th and last symbolic information slot covers the diagnostic point data segment.
        // With it filled, the symbolic information stream is complete and goes into its reserved
        // space.
        symbolicInfoByteStream[adjustment++] = getOverflowValue(diagnosticPointDataByteStream, index);
        ByteStreamUtils.copyByteStream2(symbolicInfoByteStream, totalByteStream, symbolicInfoAddress);

        // The adjustment counter restarts at 0 to fill the head of the diagnostic point data
        // stream.
        adjustment = 0;
        // Byte 0 stores the segment's own start divided by 0x10000, the part above what 16 bits
        // can hold; a start of 0x2A010 gives 2.
        diagnosticPointDataByteStream[adjustment++] = (byte)(diagPointDataIndex / 0x10000);
        // The cursor skips the reserved diagnostic point data region; the completed stream is
        // copied there later.
        index += diagnosticPointDataByteStream.length;
        // Slots 1 to 21 follow, one for each later segment in copy order, each computed from that
        // segment's start. Together with byte 0 this makes 22 slots, matching
        // NUMBER_OF_OVERFLOW_BYTES and the order of
        // populateCompleteOverflowBSMapWithDiagPointTextData.
        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(diagnosticWordTextByteStream, index);
        index = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStream, totalByteStream, index);
        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(diagnosticTablesByteStream, index);
        index = ByteStreamUtils.copyByteStream2(diagnosticTablesByteStream, totalByteStream, index);
        
        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(diagnosticPointPositionByteStream, index);
        index = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream, totalByteStream, index);
        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(scopeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(scopeByteStream, totalByteStream, index);
        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(responsibilityByteStream, index);
        index = ByteStreamUtils.copyByteStream2(responsibilityByteStream, totalByteStream, index);
        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(priorityByteStream, index);
        index = ByteStreamUtils.copyByteStream2(priorityByteStream, totalByteStream, index);
        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(blockInstanceByteStream, index);
        index = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, totalByteStream, index);

        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(locationDescriptionByteStream, index);
        index = ByteStreamUtils.copyByteStream2(locationDescriptionByteStream, totalByteStream, index);

        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(languageByteStream, index);
        index = ByteStreamUtils.copyByteStream2(languageByteStream, totalByteStream, index);

        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(speedMonitorLocationDescriptionByteStream, index);
        index = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream, totalByteStream, index);

        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(analogLimitValueMonitoringByteStream, index);
        index = ByteStreamUtils.copyByteStream2(analogLimitValueMonitoringByteStream, totalByteStream, index);
        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(analogOutputSignalsCommentsByteStream, index);
        index = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream, totalByteStream, index);
        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(analogRangeMonitoringCommentsByteStream, index);
        index = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsByteStream, totalByteStream, index);
        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(equipmentIdsBSForPeripheral, index);
        index = ByteStreamUtils.copyByteStream2(equipmentIdsBSForPeripheral, totalByteStream, index);
        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(locationDistBSForPeripheral, index);
        index = ByteStreamUtils.copyByteStream2(locationDistBSForPeripheral, totalByteStream, index);
        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(powerSupplyByteStream, index);
        index = ByteStreamUtils.copyByteStream2(powerSupplyByteStream, totalByteStream, index);
        // Slot 17 holds fieldbusConfigDataBS; when parsing, this slot is keyed under the extended
        // virtual I/O index.
        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(fieldbusConfigDataBS, index);
        index = ByteStreamUtils.copyByteStream2(fieldbusConfigDataBS, totalByteStream, index);
        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(userMessagesByteStream, index);
        index = ByteStreamUtils.copyByteStream2(userMessagesByteStream, totalByteStream, index);
        // Slot 19 holds the regenerated integrated link equipment id segment, read back under
        // getIntegratedLinkEquipIdByteStreamIndex.
        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(intergratedLinkEquipIdBS, index);
        index = ByteStreamUtils.copyByteStream2(intergratedLinkEquipIdBS, totalByteStream, index);
        // Slot 20 takes the reserved stream's overflow byte; parsing reads this slot for the
        // integrated link location description.
        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(reservedByteStream, index);
        index = ByteStreamUtils.copyByteStream2(reservedByteStream, totalByteStream, index);
        
        // Slot 21, the last, belongs to the end of file segment.
        diagnosticPointDataByteStream[adjustment++] = getOverflowValue(endOfFileByteStream, index);
        index = ByteStreamUtils.copyByteStream2(endOfFileByteStream, totalByteStream, index);

        // Now copy these earlier populated byte streams into the correct positions
        ByteStreamUtils.copyByteStream2(toolDirBytes, totalByteStream, toolDirAddress);
        ByteStreamUtils.copyByteStream2(diagnosticPointDataByteStream, totalByteStream , diagPointDataIndex);
        
        // startPos is the offset of the base module configuration data, the sum of everything
        // before it. For example, a 40-byte project directory, header 20, block 300, hardware 60,
        // clock 8 and fieldbus config 12 give 440.
        int startPos = projectDirectoryByteStream.length + headerByteStream.length + blockByteStream.length 
            + hwByteStream.length + clockByteStream.length + fieldbusModuleConfigDataByteStream.length;

        // The base module configuration manager writes its table offsets into the finished array,
        // relative to that start.
        _hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(totalByteStream,
            startPos);
        
        // The PVIS offsets are set from the PVIS and choice table starts recorded while copying.
        setOffsetForPVISByteStream(totalByteStream, pvisByteStreamAddress, choiceTableBsAddress);
                
        // Building the file also refreshes the translation keys held by the LanguageDataManager
        // singleton, a side effect beyond the returned array.
        MpnozProjectLangSave allTranslationKeys = new ProjectLangSaveHandler(false).
                                getAllCurrentProjectDataTranslationKeys(this);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(allTranslationKeys);

        // The CRC step runs last, so it sees every byte patched above.
        generateCRCFor(totalByteStream);

        return totalByteStream;

    }

    /**
     * Parses a complete file into this table's stream fields, in an order that matters. It checks
     * the CRC, extracts the tool directory, and reads the project directory segments. The symbolic
     * information segment comes next; its bytes seed _completeOverflowBSMap and locate the
     * diagnostic point text. The head of that segment supplies the remaining overflow bytes. Only
     * then are the tool directory segments read, each with its overflow byte from the map.
     */
    @Override
    public byte parseTotalByteStream(byte[] totalByteStream)
    {
        // first of all initialize the hashmap
        _completeOverflowBSMap = new HashMap<Integer, Byte>();
        // One row for each entry that getHardwareSize reports.
        moduleConfigurationDataByteStream = new byte[getHardwareSize()][];

        // A non-zero result from validateCRC ends the parse at once and is returned unchanged; no
        // segment is read.
        byte noFurtherParsingRequired = 0x00;

        // Validate the CRC
        if ((noFurtherParsingRequired = validateCRC(totalByteStream)) != 0)
            return noFurtherParsingRequired;

        // Get the Tool Dir
        int toolDirBSSize = getToolDirectoryByteStreamSize();

        // A private copy of the tool directory, toolDirBSSize bytes long.
        byte[] bytesOfToolDir = new byte[toolDirBSSize];

        // The tool directory starts at the unsigned 16-bit value in bytes 10 and 11 of the project
        // directory. The file must reach at least that start plus toolDirBSSize, or the copy loop
        // throws ArrayIndexOutOfBoundsException.
        int toolDirBytestreamStartIndex = ByteStreamUtils.bytesToUnsignedShort(_directoryByteStream[10], _directoryByteStream[11]);
        for (int i = 0; i < toolDirBSSize; i++)
        {
            bytesOfToolDir[i] = totalByteStream[toolDirBytestreamStartIndex + i];
        }

        // Header info
        getHeaderByteStream(_directoryByteStream, totalByteStream);
        // The project directory segments are read in the same order getTotalByteStream writes
        // them.
        getTableByteStream(_directoryByteStream, totalByteStream);
        getHardwareByteStream(_directoryByteStream, totalByteStream);
        getClockByteStream(_directoryByteStream, totalByteStream);

        getBaseModuleConfigurationDataByteStream(_directoryByteStream, totalByteStream);
        // The eight expansion modules are read as slots 0 to 7.
        getExpansionModuleConfigurationDataByteStream(0, _directoryByteStream, totalByteStream);
        getExpansionModuleConfigurationDataByteStream(1, _directoryByteStream, totalByteStream);
        getExpansionModuleConfigurationDataByteStream(2, _directoryByteStream, totalByteStream);
        getExpansionModuleConfigurationDataByteStream(3, _directoryByteStream, totalByteStream);
        getExpansionModuleConfigurationDataByteStream(4, _directoryByteStream, totalByteStream);
        getExpansionModuleConfigurationDataByteStream(5, _directoryByteStream, totalByteStream);
        getExpansionModuleConfigurationDataByteStream(6, _directoryByteStream, totalByteStream);
        getExpansionModuleConfigurationDataByteStream(7, _directoryByteStream, totalByteStream);
        
        getCRCByteStream(_directoryByteStream, totalByteStream);

        // Tool Directory Info
        getPositionByteStream(bytesOfToolDir, totalByteStream);
        getWorkspaceSizeByteStream(bytesOfToolDir, totalByteStream);
        getPasswordByteStream(bytesOfToolDir, totalByteStream);
        // The symbolic information segment is read before anything that needs an overflow byte,
        // because populateCompleteOverflowBSMapWithSymbolicInfoData fills the map from it.
        getSymbolicInformationByteStream(bytesOfToolDir, totalByteStream);
        populateCompleteOverflowBSMapWithSymbolicInfoData();
        // The overflow byte for the diagnostic point text comes from the symbolic information
        // bytes and locates the head of the diagnostic point data segment. The 22 remaining
        // overflow bytes are read from there.
        int index = getOffsetToDiagnosticPointTextByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()));

        populateCompleteOverflowBSMapWithDiagPointTextData(totalByteStream, index);

        // Map.get returns a Byte that is unboxed to byte, so an index with no entry throws
        // NullPointerException. Every index used from here on must have been filled by one of the
        // two population steps.
        getIOUserTextByteStream(bytesOfToolDir, totalByteStream, _completeOverflowBSMap.get(getIOUserTextByteStreamIndex()));
        getProfibusIOTextByteStream(bytesOfToolDir, totalByteStream, _completeOverflowBSMap.get(getProfibusIOTextByteStreamIndex()));
        getCascadingUserTextByteStream(bytesOfToolDir, totalByteStream, _completeOverflowBSMap.get(getCascadingIOTextByteStreamIndex()));
        getMotionControlByteStream(bytesOfToolDir, totalByteStream, _completeOverflowBSMap.get(getMotionControlByteStreamIndex()));
        getCellUserTextByteStream(bytesOfToolDir, totalByteStream, _completeOverflowBSMap.get(getCellUserTextByteStreamIndex()));
        getLabelByteStream(bytesOfToolDir, totalByteStream, _completeOverflowBSMap.get(getLabelByteStreamIndex()));
        getCommentByteStream(bytesOfToolDir, totalByteStream, _completeOverflowBSMap.get(getCommentByteStreamIndex()));
        getPageCommentByteStream(bytesOfToolDir, totalByteStream, _completeOverflowBSMap.get(getPageCommentByteStreamIndex()));
        getProjectDataByteStream(bytesOfToolDir, totalByteStream, _completeOverflowBSMap.get(getProjectDataByteStreamIndex()));
        getMotionControlFormulaByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getMotionControlFormulaByteStreamIndex()));
        getHardwareVersionByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getHardwareVersionByteStreamIndex()));
        getFileFormatManagerByteStream(bytesOfToolDir, totalByteStream, _completeOverflowBSMap.get(getFileFormatByteStreamIndex()));
        getPageByteStream(bytesOfToolDir, totalByteStream, _completeOverflowBSMap.get(getPageByteStreamIndex()));
        getStandardInputByteStream(bytesOfToolDir, totalByteStream, _completeOverflowBSMap.get(getStandardInputByteStreamIndex()));
        getMotionControlCamshaftFormulaByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getMotionControlCamshaftFormulaByteStreamIndex()));
        getDateLastSavedByteStream(bytesOfToolDir, totalByteStream, _completeOverflowBSMap.get(getDateLastSavedByteStreamIndex()));
        getRLoByteStream(bytesOfToolDir, totalByteStream, _completeOverflowBSMap.get(getRLoByteStreamIndex()));
        getRLoUserTextByteStream(bytesOfToolDir, totalByteStream, _completeOverflowBSMap.get(getRLoUserTextByteStreamIndex()));
        getFirstSavedVersionAndBuildByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getFirstSavedVersionAndBuildByteStreamIndex()));
        getReadProtectionByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getReadProtectionByteStreamIndex()));
        getUserDefinedBlocksByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getUserDefinedBlocksByteStreamIndex()));
        getLastSavedVersionAndBuildByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getLastSavedVersionAndBuildByteStreamIndex()));
        getUserDefinedBlockNameByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getUserDefinedBlockNameByteStreamIndex()));
        getChoiceTableByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getChoiceTablesByteStreamIndex()));

        getDiagnosticPointDataByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()));
        getDiagnosticWordTextByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getDiagnosticWordTextByteStreamIndex()));
        getDiagnosticPointBlockTableByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getDiagnosticPointTableByteStreamIndex()));
        getDiagnosticPointBlockPositionByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getDiagnosticPointPositionByteStreamIndex()));
        getScopeByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getScopeByteStreamIndex()));
        getResponsibilityByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getResponsibilityByteStreamIndex()));
        getPriorityByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getPriorityByteStreamIndex()));
        getBlockInstanceByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getBlockInstanceByteStreamIndex()));
        getHardwareModuleLocationDescriptionByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getHardwareModuleLocationDescriptionByteStreamIndex()));
        getLanguageByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getLanguageByteStreamIndex()));

        getSpeedMonitorLocationDescriptionByteStream(bytesOfToolDir, totalByteStream,
            _completeOverflowBSMap.get(getSpeedMonitorLocationDescriptionByteStreamIndex()));

        getAnalogLimitValueMonitoringByteStream(bytesOfToolDir, totalByteStream, 
            _completeOverflowBSMap.get(getAnalogLimitValueMonitoringByteStreamIndex()));
        getAnalogOutputSignalsCommentsByteStream(bytesOfToolDir, totalByteStream, 
            _completeOverflowBSMap.get(getAnalogOutputSignalsCommentsByteStreamIndex()));
        getAnalogRangeMonitoringCommentsByteStream(bytesOfToolDir, totalByteStream, 
            _completeOverflowBSMap.get(getAnalogRangeMonitoringCommentsByteStreamIndex()));
        getEquipmentIdsForPeripheralModulesByteStream(bytesOfToolDir, totalByteStream, 
            _completeOverflowBSMap.get(getEquipmentIdsForPeripheralModulesByteStreamIndex()));
        getLocationDescriptionsForPeripheralModulesByteStream(bytesOfToolDir, totalByteStream, 
            _completeOverflowBSMap.get(getLocationDescriptionsForPeripheralModulesByteStreamIndex()));
        getPowerSupplyByteStream(bytesOfToolDir, totalByteStream, 
            _completeOverflowBSMap.get(getPowerSupplyByteStreamIndex()));
        // This reader also gets the project directory, and takes the overflow byte stored under
        // the extended virtual I/O index, the slot where getTotalByteStream records
        // fieldbusConfigDataBS.
        getFieldbusModuleConfigurationByteStream(_directoryByteStream, bytesOfToolDir, totalByteStream, 
            _completeOverflowBSMap.get(getExtendedVirtualIOByteStreamIndex()));
        getUserMessagesByteStream(bytesOfToolDir, totalByteStream, 
            _completeOverflowBSMap.get(getUserMessagesByteStreamIndex()));
        // The return codes of the two integrated link readers are not used here; a bad segment
        // length shows only through _isValid.
        getIntegratedLinkEquipIdByteStream(bytesOfToolDir, totalByteStream, 
            _completeOverflowBSMap.get(getIntegratedLinkEquipIdByteStreamIndex()));
        getIntegratedLinkLocationDescByteStream(bytesOfToolDir, totalByteStream, 
            _completeOverflowBSMap.get(getIntegratedLinkLocationDescByteStreamIndex()));
        getEndOfFileByteStream(bytesOfToolDir, totalByteStream, 
            _completeOverflowBSMap.get(getEndOfFileByteStreamIndex()));

        // Initialisation of ValidationCrcByteStream
        _validationCrcByteStream = new byte[getCRCSize()];

        // Reached only after every segment reader has run.
        return 0;
    }

    
    /**
     * Tool directory index of the integrated link equipment id segment. The values 98, 100 and 102
     * also serve as keys in _completeOverflowBSMap, so a clash with another index getter would
     * make one overflow byte overwrite another.
     */
    public int getIntegratedLinkEquipIdByteStreamIndex()
    {
        return 98;
    }

    /**
     * Index of the integrated link location description segment, used as both a tool directory
     * index and an overflow map key.
     */
    public int getIntegratedLinkLocationDescByteStreamIndex()
    {
        return 100;
    }
    
    @Override
    public int getEndOfFileByteStreamIndex()
    {
        // The end of file segment uses 102 for this table.
        return 102;
    }
    
    @Override
    public int getNumberOfOverflowBytes()
    {
        return NUMBER_OF_OVERFLOW_BYTES;
    }
    
    /**
     * Reads the integrated link equipment id segment. getSegPos finds the start from the tool
     * directory entry and the overflow byte; a start of 0 or less means the segment is absent, and
     * the field is set to EMPTY_BYTES. A present segment with a negative size marks the table
     * invalid and returns 0x03. Otherwise the bytes are copied into a new array and 0 is returned.
     */
    public int getIntegratedLinkEquipIdByteStream(byte[] bytesOfToolDir, byte[] totalByteStream, byte overflowValue)
    {
        int directoryIndex = getIntegratedLinkEquipIdByteStreamIndex();

        int startIndex = getSegPos(bytesOfToolDir, directoryIndex, overflowValue);

        if (startIndex > 0)
        {
            int length = getSegmentSize(bytesOfToolDir, directoryIndex, startIndex, totalByteStream);

            if (length < 0)
            {
                _isValid = false;
                return 0x03;
            }

            // The new array is exactly length bytes long; a length of 0 gives a new empty array
            // rather than EMPTY_BYTES.
            _integratedLinkEquipIdByteStream = new byte[length];

            populateByteStream(_integratedLinkEquipIdByteStream, length, startIndex, totalByteStream);
        }
        else
        {
            _integratedLinkEquipIdByteStream = ByteStreamUtils.EMPTY_BYTES;
        }
        return 0;
    }
    
    /**
     * Follows the same steps as the equipment id reader, for the segment at index 100.
     * setupManagers later passes the result to the hardware manager.
     */
    public int getIntegratedLinkLocationDescByteStream(byte[] bytesOfToolDir, byte[] totalByteStream, byte overflowValue)
    {
        int directoryIndex = getIntegratedLinkLocationDescByteStreamIndex();

        int startIndex = getSegPos(bytesOfToolDir, directoryIndex, overflowValue);
        
        if (startIndex > 0)
        {
            int length = getSegmentSize(bytesOfToolDir, directoryIndex, startIndex, totalByteStream);
            
            if (length < 0)
            {
                _isValid = false;
                return 0x03;
            }

            _integratedLinkLocationDescByteStream = new byte[length];
            
            populateByteStream(_integratedLinkLocationDescByteStream, length, startIndex, totalByteStream);
        }
        else
        {
            _integratedLinkLocationDescByteStream = ByteStreamUtils.EMPTY_BYTES;
        }
        return 0;
    }
    
    /**
     * Reads the 22 overflow bytes at the head of the diagnostic point data segment in the order
     * getTotalByteStream writes them, and files each under its segment's index. The first byte is
     * stored under the diagnostic point text index, replacing the entry taken from the symbolic
     * information, which getOffsetToDiagnosticPointTextByteStream has already used.
     */
    @Override
    protected void populateCompleteOverflowBSMapWithDiagPointTextData(byte[] totalByteStream,
        int diagPointTextBSStartIndex)
    {
        // Reading starts at diagPointTextBSStartIndex and moves forward one byte per entry, so 22
        // bytes must exist from there.
        _completeOverflowBSMap.put(getDiagnosticPointTextByteStreamIndex(), totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getDiagnosticWordTextByteStreamIndex(), totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getDiagnosticPointTableByteStreamIndex(), totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getDiagnosticPointPositionByteStreamIndex(),
            totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getScopeByteStreamIndex(), totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getResponsibilityByteStreamIndex(), totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getPriorityByteStreamIndex(), totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getBlockInstanceByteStreamIndex(), totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getHardwareModuleLocationDescriptionByteStreamIndex(),
            totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getLanguageByteStreamIndex(), totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getSpeedMonitorLocationDescriptionByteStreamIndex(),
            totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getAnalogLimitValueMonitoringByteStreamIndex(),
            totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getAnalogOutputSignalsCommentsByteStreamIndex(),
            totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getAnalogRangeMonitoringCommentsByteStreamIndex(),
            totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getEquipmentIdsForPeripheralModulesByteStreamIndex(),
            totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getLocationDescriptionsForPeripheralModulesByteStreamIndex(),
            totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getPowerSupplyByteStreamIndex(), totalByteStream[diagPointTextBSStartIndex++]);
        // The extended virtual I/O key gets slot 17, the byte written for fieldbusConfigDataBS.
        _completeOverflowBSMap.put(getExtendedVirtualIOByteStreamIndex(), totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getUserMessagesByteStreamIndex(), totalByteStream[diagPointTextBSStartIndex++]);
        _completeOverflowBSMap.put(getIntegratedLinkEquipIdByteStreamIndex(),
            totalByteStream[diagPointTextBSStartIndex++]);
        // This key gets slot 20, which getTotalByteStream fills from the empty reserved stream.
        _completeOverflowBSMap.put(getIntegratedLinkLocationDescByteStreamIndex(),
            totalByteStream[diagPointTextBSStartIndex++]);
        // The end of file key gets the last byte, slot 21.
        _completeOverflowBSMap.put(getEndOfFileByteStreamIndex(), totalByteStream[diagPointTextBSStartIndex++]);
    }

    /**
     * Cuts the configuration data off at the start of the integrated link data and marks its address as empty.
     */
    @Override 
    public byte[] removeBaseModuleIntegratedLinkDataOnDowngrade(byte[] addressToConfigData)
    {
        // Bytes 9 and 10 hold the start of the integrated link data as an unsigned 16-bit value.
        // addBaseModuleIntegratedLinkDataOnUpgrade writes them at the same place, so both methods
        // must use the same index.
        int integratedLinkIndexStart = 9;
        // The start address of the integrated link data is stored at these two bytes
        int startPosition = ByteStreamUtils.bytesToUnsignedShort(addressToConfigData[integratedLinkIndexStart],
            addressToConfigData[integratedLinkIndexStart+1]);
        // Only the bytes before that start are kept; if bytes 9 and 10 decode to 64, the result is
        // the first 64 bytes. A start below 11 makes the marker writes throw, and a start beyond
        // the input length makes the copy throw.
        byte[] configDataWithoutIntegratedLink = new byte[startPosition];

        for (int i = 0; i < configDataWithoutIntegratedLink.length; i++)
            {
                configDataWithoutIntegratedLink[i] = addressToConfigData[i];
            }

        // Add -1 bytes instead of actual address
        configDataWithoutIntegratedLink[integratedLinkIndexStart] = -1;
        // Both address bytes end up as -1, that is 0xFF, in the shortened copy.
        configDataWithoutIntegratedLink[integratedLinkIndexStart + 1] = -1;

        return configDataWithoutIntegratedLink;
    }
    
    @Override
    public byte[] addBaseModuleIntegratedLinkDataOnUpgrade(byte[] addressToConfigData, int startPos)
    {
        // The integrated link data comes from the base module configuration manager of this
        // table's hardware manager.
        byte[] integratedLinkConfigData = getHardwareModuleManager().getBaseModuleConfigurationDataManager()
            .getIntegratedLinkConfigDataBS();
        // The result holds the input followed directly by the integrated link data. For example,
        // 64 input bytes and 20 integrated link bytes give 84 bytes.
        byte[] configDataWithIntegratedLink = new byte[addressToConfigData.length + integratedLinkConfigData.length];

        for (int i = 0; i < addressToConfigData.length; i++)
        {
            configDataWithIntegratedLink[i] = addressToConfigData[i];
        }

        // The second loop places the integrated link data starting right at the input length.
        for (int i = addressToConfigData.length; i < configDataWithIntegratedLink.length; i++)
        {
            configDataWithIntegratedLink[i] = integratedLinkConfigData[i - addressToConfigData.length];
        }

        // Store the start address of the appended integrated link data
        int integratedLinkIndexStart = 9;
        // The input length, 64 in the example, becomes the recorded start, which
        // removeBaseModuleIntegratedLinkDataOnDowngrade reads back to cut at that point. It
        // overwrites whatever bytes 9 and 10 held in the copied input, so the input needs at least
        // 11 bytes.
        byte[] val = ByteStreamUtils.shortToBytes(addressToConfigData.length);
        configDataWithIntegratedLink[integratedLinkIndexStart] = val[0];
        configDataWithIntegratedLink[integratedLinkIndexStart + 1] = val[1];

        return configDataWithIntegratedLink;
    }
    
    @Override
    protected void updateTableAfterConversion(String convertedTableVersion, ProgramTableManager lowerTableVersion)
    {
        // The superclass update runs first; the equipment id step below works on its result.
        super.updateTableAfterConversion(convertedTableVersion, lowerTableVersion);

        // If the lower table version had no integrated link module, the IL equipment id is set to default auto.
        if (containsMiniIntegratedLinkModule())
        {
            ExpandableModule baseModule = getBaseModule();
            if (lowerTableVersion.containsMiniIntegratedLinkModule() == false)
            {
                baseModule.getIntegratedLinkDummyModule().setEquipmentId(
                    getHardwareModuleManager().getDefaultAutoGeneratedHWEquipmentId(convertedTableVersion));
            }
        }
    }
    
    /**
     * Stores the given array itself, without checks, as the integrated link equipment id stream,
     * replacing what parsing left. getTotalByteStream does not read this field; it regenerates
     * that segment from an IntegratedLinkEquipIdSubTable.
     */
    @Override
    public void setIntegratedLinkEquipIdBS(byte[] equipIdByteStream)
    {
        _integratedLinkEquipIdByteStream = equipIdByteStream;
    }

}
