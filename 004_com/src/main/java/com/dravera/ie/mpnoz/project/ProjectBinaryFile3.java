/*
 * Reads and writes a project image in which a main directory and a tool directory locate dozens of
 * byte streams, and each stream is handed to a manager object. parseTotalByteStream validates the
 * CRC and slices the image into fields. It does this by adding directory entries to overflow
 * bytes, each worth 65536, that are held in _completeOverflowBSMap, and setupManagers then builds
 * the managers from those fields. getTotalByteStream does the reverse: it collects each manager's
 * bytes, lays them end to end, back-fills the directory table, the symbolic information and the
 * diagnostic point data once the offsets they record are known, appends the smart motion monitor
 * configuration after the end-of-file stream and generates the CRC. The remaining methods locate
 * the smart configuration, the extra information and the device programming references table
 * inside a raw image.
 */
package com.dravera.ie.mpnoz.project;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.diagnostic.RegistryState;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafeSpeedBlockList;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.directory.DirectoryTableV950;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.MbxBaseModule;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.MbxBaseV13Definition;
import com.dravera.ie.mpnoz.codegen.program.motion.SmartProgramTable;
import com.dravera.ie.mpnoz.codegen.program.motion.UserDefinedUnitsSource;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.SecDummyModuleSubTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.fileformat2.Version99Converter;

import java.util.HashMap;

/**
 * Pairs the Version99Converter and MbxBaseV13Definition singletons with DirectoryTableV950,
 * MbxBaseModule, SafeSpeedBlockList and SmartProgramTable. On top of the inherited layout it adds
 * a smart motion monitor configuration block and a device programming references table.
 */
public class ProjectBinaryFile3 extends BaseModuleTableV94
{

    private static final long serialVersionUID = -5682393364364419924L;

    /**
     * Length of the overflow block at the start of the diagnostic point data. getTotalByteStream
     * writes a bank number in slot 0 and one overflow byte per later stream in slots 1 to 33,
     * which makes 34 bytes, and populateCompleteOverflowBSMapWithDiagPointTextData reads back the
     * same 34.
     */
    public static int NUMBER_OF_OVERFLOW_BYTES = 34;

    /**
     * Slot within that 34-byte block holding the smart configuration's overflow byte.
     * getTotalByteStream writes slot 31 for smartProgMgrConfigBS, and getSmartConfigBSOverflowByte
     * reads it back at this distance from the block start.
     */
    protected static int smartConfigOverflowOffset = 31;
    /**
     * Slot 32 of the same block, written for the extra information and read back by
     * getExtraInfoBSOverflowByte.
     */
    protected static int extraInfoOverflowOffset = 32;

    /**
     * Smart motion monitor configuration as sliced by getSmartMotionMonitorConfigByteStream or
     * given to setSmartConfigBS. setupManagers builds the SmartProgramTable from it, and it stays
     * EMPTY_BYTES when the tool directory has no segment for it.
     */
    protected byte[] _smartModuleConfigBS = ByteStreamUtils.EMPTY_BYTES;
    /**
     * Device programming references table cut out of the hardware stream by
     * populateHardwareByteStream. It stays EMPTY_BYTES when the hardware stream marks the table as
     * absent or its bounds do not fit.
     */
    protected byte[] _deviceProgramRefTableBS = ByteStreamUtils.EMPTY_BYTES;

    private static final int deviceProgramRefHeaderSize = 4;         // header bytes; the last one holds the number of entries
    private static final int deviceProgramRefEntrySize = 12;         // 12 bytes per entry

    /**
     * Both constructors pass straight to BaseModuleTableV94, so the two byte-array fields above
     * start as EMPTY_BYTES until parsing or a setter fills them.
     */
    public ProjectBinaryFile3(final byte[] tableBytes, final int overallTableSize)
    {
        super(tableBytes, overallTableSize);
    }

    public ProjectBinaryFile3(final int overallTableSize)
    {
        super(overallTableSize);
    }

    /**
     * Picks the version converter singleton for this table version. It also creates the text
     * converter that getTotalByteStream later passes to the scope, responsibility and priority
     * factories.
     */
    @Override
    protected void setupVersionAndTextConverter()
    {
        baseModuleVersionInformation = Version99Converter.getInstance();
        textConverter = createTextConverter();
    }

    /**
     * Returns the same MbxBaseV13Definition singleton on every call.
     */
    @Override
    public ExpandableModule getBaseModuleForThisTableVersion()
    {
        return MbxBaseV13Definition.getInstance();
    }

    /**
     * Builds every manager from the byte-array fields filled while parsing, so it has to run after
     * parseTotalByteStream. The hardware manager is built before the block manager because the
     * block manager is fed the SEC and macro maps taken from the hardware manager's base module
     * configuration data manager.
     */
    @Override
    public void setupManagers()
    {

        // Starts with a fresh empty list so that closed macro blocks from an earlier setup are not
        // carried over.
        closedMacroBlocks = Lists.newArrayList();

        _directoryManager = createDirectoryManager(_directoryByteStream);
        _headerManager = createHeaderManager(_headerByteStream, _dateLastSavedByteStream);
        _hardwareModuleManager = createHardwareModuleManager(_hwByteStream, _symbolicInfoByteStream, _ioUserTextByteStream,
            cascadingByteStream, moduleConfigurationDataByteStream, _fieldbusOutputTextByteStream, _hardwareVersionByteStream,
            _hwModuleLocDescriptionBS, _equipmentIdsForPeripheralModulesByteStream, _locationDescriptionsForPeripheralModulesByteStream,
            _integratedLinkEquipIdByteStream, _integratedLinkLocationDescByteStream, _fieldbusMM0XPEquipIdByteStream, _fieldbusMM0XPLocDescByteStream,
            _secModulesEquipIdByteStream, _secModulesLocDescByteStream, _secModulesIOsUserTextByteStream);

        // Right after construction the hardware manager is asked to fill the IO user texts and to
        // parse the SEC modules' IO user texts, both from streams it already received in its
        // constructor.
        _hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);

        _hardwareModuleManager.parseSECModulesIOsUserTextByteStream(_secModulesIOsUserTextByteStream);

        _clockManager = createClockManager(_clockByteStream);
        _languageManager = createLanguageManager(_languageByteStream);
        _pageManager = createPageManager(_pageByteStream, _pageCommentByteStream);

        _blockManager = createBlockManager(this, _tableByteStream, _positionByteStream, _labelByteStream, _cellUserTextByteStream, _motionControlByteStream, _motionControlFormulaByteStream, _standardInputByteStream,
            _rLoByteStream, _motionControlCamshaftFormulaBytestream, _rLoUserTextByteStream, _readProtectionByteStream, _userDefinedBlocksByteStream, _userDefinedBlockNameByteStream, _choiceTableByteStream,
            _diagnosticPointBlockTextByteStream, _diagnosticWordBlockTextByteStream, _diagnosticPointTableByteStream, _diagnosticPointPositionByteStream, _scopeByteStream, _responsibilityByteStream, _priorityByteStream,
            _blockInstanceByteStream, _speedMonitorLocationDescriptionByteStream, _analogLimitValueMonitoringByteStream, _analogOutputSignalsCommentsByteStream, _analogRangeMonitoringCommentsByteStream, _powerSupplyByteStream,
            _userMessagesByteStream, _macroConnectorBlockByteStream, _diagBitBlockByteStream, _macroPropertiesDataByteStream, _macroRealBlockPositionByteStream, _LOOPBlockIdsAndPositionsByteStream);
        // Gives the SEC blocks their definitions, keyed by SEC id, from the base module
        // configuration data that the hardware manager parsed.
        _blockManager.setSECDefinitionToSECBlocks(_hardwareModuleManager.getBaseModuleConfigurationDataManager().getMapOfSECIdsAndBytestreams());
        // Hands over the map from macro id to definition manager, so it is in place before the
        // macro block calls below.
        _blockManager.setMacroIdAndDefinitionMap(_hardwareModuleManager.getBaseModuleConfigurationDataManager().getMapOfMacroIdsAndDefinitionManagers());

        _blockManager.populatePositionsOfMacroRealBlocks();
        // find the macros that are used in this project and set them for parsing their text
        _blockManager.setMacroDefinitionMgrToClosedMacroBlocks();

        _workspaceSizeManager = createWorkspaceSizeManager(_workspaceSizeByteStream);
        _passwordManager = createPasswordManager(_passwordByteStream);
        _programDataManager = createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);
        _fileFormatManager = createFileFormatManager(this, _fileFormatByteStream, _firstSavedVersionAndBuildByteStream, _lastSavedVersionAndBuildByteStream);
        _crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);

        _extraInfoBytestreamManager = createExtraInformationManager();
        // Uses _smartModuleConfigBS, which parsing filled from the smart configuration segment or
        // left as EMPTY_BYTES.
        _smartProgramMgr = createSmartMotionMonitorMgr(_smartModuleConfigBS);

        populateProjectDataWithTransationKeysForParsing();

        // Generates a total CRC and then copies it as the validation CRC, so directly after setup
        // both CRC streams hold the same bytes.
        generateTotalCRC(true);
        _crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
    }

    /**
     * Unlike setupManagers, this builds the SmartProgramTable without a configuration stream,
     * after the inherited managers are initialised.
     */
    @Override
    protected void initialiseManagers()
    {
        super.initialiseManagers();
        _smartProgramMgr = createSmartMotionMonitorMgr();
    }

    /**
     * Wraps the directory bytes in a DirectoryTableV950; the overload below creates one with no
     * bytes.
     */
    @Override
    protected DirectoryProvider createDirectoryManager(final byte[] byteStreamForDir)
    {
        return new DirectoryTableV950(this, byteStreamForDir);
    }

    @Override
    protected DirectoryProvider createDirectoryManager()
    {
        return new DirectoryTableV950(this);
    }

    /**
     * The create methods come in pairs. One builds the manager with no byte streams; the other
     * hands every parsed stream to the same concrete type.
     */
    @Override
    protected HardwareConfigManager createHardwareModuleManager()
    {
        return new MbxBaseModule(this);
    }

    /**
     * Passes the streams on, in the same order, to the MbxBaseModule constructor: sixteen byte
     * arrays and one byte[][]. The order has to match that constructor's parameters, because a
     * swap between two of the byte arrays still compiles.
     */
    @Override
    protected HardwareConfigManager createHardwareModuleManager(final byte[] hwConfigByteStream, final byte[] symbolicInfoByteStream, final byte[] ioUserTextByteStream, final byte[] cascadingByteStream, final byte[][] moduleConfigurationDataByteStream,
        final byte[] fieldbusOutputTextByteStream, final byte[] hardwareVersionByteStream, final byte[] hwModuleLocDescBS, final byte[] equipmentIdsForPeripheralModulesByteStream,
        final byte[] locationDescriptionsForPeripheralModulesByteStream, final byte[] integratedLinkEquipIdByteStream, final byte[] integratedLinkLocationDescByteStream,
        final byte[] fieldbusMM0XPEquipIdByteStream, final byte[] fieldbusMM0XPLocDescByteStream,
        final byte[] secModulesEquipIdByteStream, final byte[] secModulesLocDescByteStream, final byte[] secModulesIOsUserTextByteStream)
    {


        return new MbxBaseModule(this, hwConfigByteStream, symbolicInfoByteStream, ioUserTextByteStream, cascadingByteStream, moduleConfigurationDataByteStream, fieldbusOutputTextByteStream, hardwareVersionByteStream,
            hwModuleLocDescBS, equipmentIdsForPeripheralModulesByteStream, locationDescriptionsForPeripheralModulesByteStream, integratedLinkEquipIdByteStream, integratedLinkLocationDescByteStream, fieldbusMM0XPEquipIdByteStream,
            fieldbusMM0XPLocDescByteStream, secModulesEquipIdByteStream, secModulesLocDescByteStream, secModulesIOsUserTextByteStream);

    }

    /**
     * Creates a SafeSpeedBlockList for this table without any byte streams.
     */
    @Override
    public BlockWorkspace createBlockManager()
    {
        return new SafeSpeedBlockList(this);
    }

    /**
     * Hands the parsed block-related streams to SafeSpeedBlockList in that constructor's parameter
     * order. As with the hardware overload, a wrong order among these byte arrays compiles without
     * complaint.
     */
    @Override
    protected BlockWorkspace createBlockManager(final ProgramTableManager tableManager, final byte[] tableByteStream, final byte[] positionByteStream, final byte[] labelByteStream, final byte[] cellUserTextByteStream,
        final byte[] motionControlByteStream, final byte[] motionControlFormulaByteStream, final byte[] standardInputByteStream, final byte[] rLoByteStream, final byte[] motionControlCamshaftFormulaBytestream,
        final byte[] rLoUserTextByteStream, final byte[] readProtectionByteStream, final byte[] userDefinedBlocksByteStream, final byte[] userDefinedBlockNameByteStream, final byte[] choiceTableByteStream,
        final byte[] diagnosticPointBlockTextByteStream, final byte[] diagnosticWordBlockTextByteStream, final byte[] diagnosticPointTableByteStream, final byte[] diagnosticPointPositionByteStream, final byte[] scopeByteStream,
        final byte[] responsibilityByteStream, final byte[] priorityByteStream, final byte[] blockInstanceByteStream, final byte[] speedMonitorLocationDescriptionByteStream,
        final byte[] analogLimitValueMonitoringByteStream, final byte[] analogOutputSignalsCommentsByteStream, final byte[] analogRangeMonitoringCommentsByteStream, final byte[] powerSupplyByteStream, final byte[] userMessagesByteStream,
        final byte[] macroConnectorBlockByteStream, final byte[] diagBitBlockByteStream, final byte[] macroPropertiesDataByteStream, final byte[] macroRealBlockPositionByteStream,
        final byte[] LOOPBlockIdsAndPositionsByteStream)
    {

        return new SafeSpeedBlockList(this, tableByteStream, positionByteStream, labelByteStream, cellUserTextByteStream, motionControlByteStream, motionControlFormulaByteStream, standardInputByteStream, rLoByteStream,
            motionControlCamshaftFormulaBytestream, readProtectionByteStream, userDefinedBlocksByteStream, userDefinedBlockNameByteStream, choiceTableByteStream, diagnosticPointBlockTextByteStream,
            diagnosticWordBlockTextByteStream, diagnosticPointTableByteStream, diagnosticPointPositionByteStream, scopeByteStream, responsibilityByteStream, priorityByteStream, blockInstanceByteStream,
            speedMonitorLocationDescriptionByteStream, analogLimitValueMonitoringByteStream, analogOutputSignalsCommentsByteStream, analogRangeMonitoringCommentsByteStream, powerSupplyByteStream, userMessagesByteStream,
            macroConnectorBlockByteStream, diagBitBlockByteStream, macroPropertiesDataByteStream, macroRealBlockPositionByteStream, LOOPBlockIdsAndPositionsByteStream);
    }

    /**
     * Builds the smart program table with no configuration bytes; the overload below receives a
     * configuration stream instead.
     */
    protected UserDefinedUnitsSource createSmartMotionMonitorMgr()
    {
        return new SmartProgramTable(this);
    }

    protected UserDefinedUnitsSource createSmartMotionMonitorMgr(final byte[] smartProgramConfigBS)
    {
        return new SmartProgramTable(this, smartProgramConfigBS);

    }

    /**
     * Slices totalByteStream into the fields that the create methods consume and returns 0, or
     * returns the non-zero code from validateCRC before any stream is read. Main-directory streams
     * are read first, then the streams found through the tool directory. Most tool-directory
     * streams take their overflow byte from _completeOverflowBSMap, so the map has to hold that
     * entry before the stream is sliced.
     */
    @Override
    public byte parseTotalByteStream(final byte[] totalByteStream)
    {
        // Creates a new map for each parse so that overflow bytes from a previously parsed image
        // cannot leak into this one.
        _completeOverflowBSMap = new HashMap<Integer, Byte>();
        // Allocates one slot per hardware position, to be filled by the module configuration
        // readers below.
        moduleConfigurationDataByteStream = new byte[this.getHardwareSize()][];
        // check the crc is OK
        byte validateCRCMsg;
        if ((validateCRCMsg = validateCRC(totalByteStream)) != 0) {
            return validateCRCMsg;
        }

        final int toolDirectoryByteStreamSize = getToolDirectoryByteStreamSize();

        final byte[] toolDirectoryByteStream = new byte[toolDirectoryByteStreamSize];

        // Bytes 10 and 11 of the main directory, read as an unsigned short, give the tool
        // directory's start in the image, and getToolDirectoryByteStreamSize gives its length. An
        // offset that leaves fewer bytes than that makes the loop throw
        // ArrayIndexOutOfBoundsException.
        final int toolDirectoryOffset = ByteStreamUtils.bytesToUnsignedShort(_directoryByteStream[10], _directoryByteStream[11]);
        for (int i = 0; i < toolDirectoryByteStreamSize; i++) {
            toolDirectoryByteStream[i] = totalByteStream[toolDirectoryOffset + i];
        }

        // Main-directory streams: header, program table, hardware and clock.
        getHeaderByteStream(_directoryByteStream, totalByteStream);
        getTableByteStream(_directoryByteStream, totalByteStream);
        getHardwareByteStream(_directoryByteStream, totalByteStream);
        getClockByteStream(_directoryByteStream, totalByteStream);

        // Reads the base module configuration first, then the eight expansion slots 0 to 7, each
        // located through the main directory.
        getBaseModuleConfigurationDataByteStream(_directoryByteStream, totalByteStream);
        getExpansionModuleConfigurationDataByteStream(0, _directoryByteStream, totalByteStream);
        getExpansionModuleConfigurationDataByteStream(1, _directoryByteStream, totalByteStream);
        getExpansionModuleConfigurationDataByteStream(2, _directoryByteStream, totalByteStream);
        getExpansionModuleConfigurationDataByteStream(3, _directoryByteStream, totalByteStream);
        getExpansionModuleConfigurationDataByteStream(4, _directoryByteStream, totalByteStream);
        getExpansionModuleConfigurationDataByteStream(5, _directoryByteStream, totalByteStream);
        getExpansionModuleConfigurationDataByteStream(6, _directoryByteStream, totalByteStream);
        getExpansionModuleConfigurationDataByteStream(7, _directoryByteStream, totalByteStream);


        // The CRC stream also comes from the main directory and is read before any tool-directory
        // stream.
        getCRCByteStream(_directoryByteStream, totalByteStream);

        // From here on, streams are located through the copied tool directory rather than the main
        // directory.
        getPositionByteStream(toolDirectoryByteStream, totalByteStream);
        getWorkspaceSizeByteStream(toolDirectoryByteStream, totalByteStream);
        getPasswordByteStream(toolDirectoryByteStream, totalByteStream);
        getSymbolicInformationByteStream(toolDirectoryByteStream, totalByteStream);
        // The symbolic information just read carries the overflow bytes for the first group of
        // tool-directory streams, so it is turned into map entries before any of those streams is
        // sliced.
        populateCompleteOverflowBSMapWithSymbolicInfoData();
        // The diagnostic point data's overflow byte, taken from the symbolic information entries,
        // is needed to find where that block and its 34 leading overflow bytes begin.
        int startIndex = getOffsetToDiagnosticPointTextByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()));

        // Reads the 34 bytes at startIndex into the map, for the diagnostic point data and every
        // stream after it.
        populateCompleteOverflowBSMapWithDiagPointTextData(totalByteStream, startIndex);

        // Each map lookup is unboxed to the byte parameter, so a stream whose index has no map
        // entry would throw NullPointerException here.
        getIOUserTextByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getIOUserTextByteStreamIndex()));
        getProfibusIOTextByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getProfibusIOTextByteStreamIndex()));
        getCascadingUserTextByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getCascadingIOTextByteStreamIndex()));
        getMotionControlByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getMotionControlByteStreamIndex()));
        getCellUserTextByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getCellUserTextByteStreamIndex()));
        getLabelByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getLabelByteStreamIndex()));
        getCommentByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getCommentByteStreamIndex()));
        getPageCommentByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getPageCommentByteStreamIndex()));
        getProjectDataByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getProjectDataByteStreamIndex()));
        getMotionControlFormulaByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getMotionControlFormulaByteStreamIndex()));
        getHardwareVersionByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getHardwareVersionByteStreamIndex()));
        getFileFormatManagerByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getFileFormatByteStreamIndex()));
        getPageByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getPageByteStreamIndex()));
        getStandardInputByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getStandardInputByteStreamIndex()));

        getMotionControlCamshaftFormulaByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getMotionControlCamshaftFormulaByteStreamIndex()));
        getDateLastSavedByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDateLastSavedByteStreamIndex()));
        getRLoByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getRLoByteStreamIndex()));
        getRLoUserTextByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getRLoUserTextByteStreamIndex()));
        getFirstSavedVersionAndBuildByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getFirstSavedVersionAndBuildByteStreamIndex()));
        getReadProtectionByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getReadProtectionByteStreamIndex()));
        getUserDefinedBlocksByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getUserDefinedBlocksByteStreamIndex()));
        getLastSavedVersionAndBuildByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getLastSavedVersionAndBuildByteStreamIndex()));
        getUserDefinedBlockNameByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getUserDefinedBlockNameByteStreamIndex()));
        getChoiceTableByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getChoiceTablesByteStreamIndex()));
        getDiagnosticPointDataByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()));
        getDiagnosticWordTextByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticWordTextByteStreamIndex()));
        getDiagnosticPointBlockTableByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointTableByteStreamIndex()));
        getDiagnosticPointBlockPositionByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointPositionByteStreamIndex()));
        getScopeByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getScopeByteStreamIndex()));
        getResponsibilityByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getResponsibilityByteStreamIndex()));
        getPriorityByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getPriorityByteStreamIndex()));
        getBlockInstanceByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getBlockInstanceByteStreamIndex()));
        getHardwareModuleLocationDescriptionByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getHardwareModuleLocationDescriptionByteStreamIndex()));
        getLanguageByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getLanguageByteStreamIndex()));

        getSpeedMonitorLocationDescriptionByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getSpeedMonitorLocationDescriptionByteStreamIndex()));
        getAnalogLimitValueMonitoringByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getAnalogLimitValueMonitoringByteStreamIndex()));
        getAnalogOutputSignalsCommentsByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getAnalogOutputSignalsCommentsByteStreamIndex()));
        getAnalogRangeMonitoringCommentsByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getAnalogRangeMonitoringCommentsByteStreamIndex()));
        getEquipmentIdsForPeripheralModulesByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getEquipmentIdsForPeripheralModulesByteStreamIndex()));
        getLocationDescriptionsForPeripheralModulesByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getLocationDescriptionsForPeripheralModulesByteStreamIndex()));
        getPowerSupplyByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getPowerSupplyByteStreamIndex()));

        // Takes both directories. Its overflow byte is stored under the extended virtual IO index,
        // the entry filled from slot 17 of the diagnostic point data.
        getFieldbusModuleConfigurationByteStream(_directoryByteStream, toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getExtendedVirtualIOByteStreamIndex()));

        getUserMessagesByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getUserMessagesByteStreamIndex()));
        getIntegratedLinkEquipIdByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getIntegratedLinkEquipIdByteStreamIndex()));
        getIntegratedLinkLocationDescByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getIntegratedLinkLocationDescByteStreamIndex()));


        getMacroConnectorBlockByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getMacroConnectorBlockByteStreamIndex()));
        getMacroDiagBitBlockByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getMacroDiagBitBlockByteStreamIndex()));
        getMacroPropertiesDataByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getMacroPropertiesDataByteStreamIndex()));
        getMacroRealBlockPositionByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getMacroRealBlockPositionByteStreamIndex()));
        getLOOPBlockIdsAndPositionsByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getLOOPBlockIdsAndPositionsByteStreamIndex()));

        getFieldbusMM0XPEquipIdByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getFieldbusMM0XPEquipIdByteStreamIndex()));
        getFieldbusMM0XPLocDescByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getFieldbusMM0XPLocDescByteStreamIndex()));

        getSECModulesEquipIdByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getSECModulesEquipIdByteStreamIndex()));
        getSECModulesLocDescByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getSECModulesLocDescByteStreamIndex()));
        getSECModulesIOsUserTextByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getSECModulesIOsUserTextByteStreamIndex()));


        // Fills _smartModuleConfigBS for setupManagers. When the segment is truncated it clears
        // _isValid and returns 3, and this parse carries on.
        getSmartMotionMonitorConfigByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getSmartMotionMonitorConfigBSIndex()));

        // The end-of-file stream takes its overflow from slot 33.
        getEndOfFileByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getEndOfFileByteStreamIndex()));


        // Allocates a zero-filled buffer of the CRC size; setupManagers later sets the validation
        // CRC to the generated one.
        _validationCrcByteStream = new byte[this.getCRCSize()];
        return 0;
    }

    /**
     * Maps positions startIndex to startIndex + 33 one to one onto directory indices, in exactly
     * the order that getTotalByteStream writes them. Moving or adding an entry here shifts every
     * later stream unless the writer changes the same way and NUMBER_OF_OVERFLOW_BYTES changes
     * with it.
     */
    @Override
    protected void populateCompleteOverflowBSMapWithDiagPointTextData(byte[] totalBS, int startIndex)
    {
        // Slot 0 holds the bank number, the block's start offset divided by 65536, which serves as
        // the diagnostic point data's overflow byte. It replaces the entry made from the symbolic
        // information.
        _completeOverflowBSMap.put(getDiagnosticPointTextByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getDiagnosticWordTextByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getDiagnosticPointTableByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getDiagnosticPointPositionByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getScopeByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getResponsibilityByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getPriorityByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getBlockInstanceByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getHardwareModuleLocationDescriptionByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getLanguageByteStreamIndex(), totalBS[startIndex++]);

        _completeOverflowBSMap.put(getSpeedMonitorLocationDescriptionByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getAnalogLimitValueMonitoringByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getAnalogOutputSignalsCommentsByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getAnalogRangeMonitoringCommentsByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getEquipmentIdsForPeripheralModulesByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getLocationDescriptionsForPeripheralModulesByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getPowerSupplyByteStreamIndex(), totalBS[startIndex++]);
        // Slot 17 is written from the non-safe fieldbus stream and is stored under the extended
        // virtual IO index.
        _completeOverflowBSMap.put(getExtendedVirtualIOByteStreamIndex(), totalBS[startIndex++]);

        _completeOverflowBSMap.put(getUserMessagesByteStreamIndex(), totalBS[startIndex++]);

        _completeOverflowBSMap.put(getIntegratedLinkEquipIdByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getIntegratedLinkLocationDescByteStreamIndex(), totalBS[startIndex++]);


        _completeOverflowBSMap.put(getMacroConnectorBlockByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getMacroDiagBitBlockByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getMacroPropertiesDataByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getMacroRealBlockPositionByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getLOOPBlockIdsAndPositionsByteStreamIndex(), totalBS[startIndex++]);

        _completeOverflowBSMap.put(getFieldbusMM0XPEquipIdByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getFieldbusMM0XPLocDescByteStreamIndex(), totalBS[startIndex++]);

        _completeOverflowBSMap.put(getSECModulesEquipIdByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getSECModulesLocDescByteStreamIndex(), totalBS[startIndex++]);
        _completeOverflowBSMap.put(getSECModulesIOsUserTextByteStreamIndex(), totalBS[startIndex++]);

        // Slots 31, 32 and 33 hold the smart configuration, the extra information and the end of
        // file. The first two are also read straight from the image through
        // smartConfigOverflowOffset and extraInfoOverflowOffset.
        _completeOverflowBSMap.put(getSmartMotionMonitorConfigBSIndex(), totalBS[startIndex++]);

        _completeOverflowBSMap.put(getExtraInformationByteStreamIndex(), totalBS[startIndex++]);

        _completeOverflowBSMap.put(getEndOfFileByteStreamIndex(), totalBS[startIndex++]);
    }

    /**
     * Serialises the whole project. It gathers every manager's bytes, generates the directory
     * header and table from their lengths, and copies the streams in one fixed order while leaving
     * gaps for the directory table, the symbolic information and the diagnostic point data. It
     * fills those three once the offsets they record are known, then appends the smart
     * configuration and generates the CRC. Any change to the order of the diagnostic point data's
     * streams has to be matched in populateCompleteOverflowBSMapWithDiagPointTextData.
     */
    @Override
    public byte[] getTotalByteStream(boolean forSalvationPurposes)
    {
        byte[] headerBS = _headerManager.getHeaderByteStream();
        byte[] tableBS = _blockManager.getBlockByteStream();
        byte[] hwBS = _hardwareModuleManager.getHardwareByteStreamForDownload();

        byte[] safeFieldbusMdlCfgDataBS = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();

        // These bytes are held aside rather than placed among the streams. Only a zero-length
        // entry takes their slot, and insertSmartMotionMonitorConfigToTotalBS appends the real
        // bytes after the end-of-file stream.
        byte[] smartProgMgrConfigBS = getSmartProgramMgr().getMB0SmartProgramConfigBS();
        byte[] mb0CfgDataBS = _hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
        
        byte[] rhsBaseExp1CfgDataBS = ByteStreamUtils.EMPTY_BYTES;
        byte[] rhsExp1CfgDataBS = ByteStreamUtils.EMPTY_BYTES;
        byte[] rhsExp2CfgDataBS = ByteStreamUtils.EMPTY_BYTES;
        byte[] rhsExp3CfgDataBS = ByteStreamUtils.EMPTY_BYTES;
        byte[] rhsExp4CfgDataBS = ByteStreamUtils.EMPTY_BYTES;
        byte[] rhsExp5CfgDataBS = ByteStreamUtils.EMPTY_BYTES;
        byte[] rhsExp6CfgDataBS = ByteStreamUtils.EMPTY_BYTES;
        byte[] rhsExp7CfgDataBS = ByteStreamUtils.EMPTY_BYTES;
        
        // Fetches the right-hand-side expansion configurations only outside the MBX base module
        // family. Otherwise all eight stay empty and take zero bytes, though each still has a
        // length in the directory.
        if (!is_mBXBaseModuleFamily()) {
            rhsBaseExp1CfgDataBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);
            rhsExp1CfgDataBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);
            rhsExp2CfgDataBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);
            rhsExp3CfgDataBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);
            rhsExp4CfgDataBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);
            rhsExp5CfgDataBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);
            rhsExp6CfgDataBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);
            rhsExp7CfgDataBS = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);
        }
        
        
        byte[] clockBS = _clockManager.getClockByteStream();
        byte[] crcBS = _crcManager.getCRCByteStream();

        byte[] positionBS = _blockManager.getPositionByteStream();
        byte[] workspaceBS = _workspaceSizeManager.getWorkspaceSizeByteStream();

        byte[] passwordBS = _passwordManager.getPasswordByteStream();
        byte[] symbolicInformationBS = _hardwareModuleManager.getSymbolicInformationByteStream();

        byte[] userTextBS = _hardwareModuleManager.getIOUserTextByteStream();
        byte[] profibusIOTextBS = _hardwareModuleManager.getFieldbusModuleOutputsTextBS();
        byte[] cascadingBS = _hardwareModuleManager.getCascadingIOTextByteStream();
        byte[] motionControlBS = _blockManager.getMotionControlIOByteStream();

        byte[] cellUserTextBS = _blockManager.getCellUserTextByteStream();
        byte[] labelBS = getLabelByteStream();
        byte[] commentBS = _programDataManager.getCommentByteStream();
        byte[] pageCommentBS = _pageManager.getPageCommentByteStream();

        byte[] projectDataBS = _programDataManager.getProgramDataByteStream();
        byte[] motionControlFormulaBS = _blockManager.getMotionControlFormulaByteStream();
        byte[] hardwareVersionBS = _hardwareModuleManager.getHardwareVersionByteStream();
        byte[] fileFormatBS = _fileFormatManager.getFileFormatByteStream();
        byte[] pageBS = _pageManager.getPageByteStream();

        byte[] standardInputBS = _blockManager.getStandardInputByteStream();
        byte[] motionControlCamshaftFormulaBS = _blockManager.getMotionControlCamshaftFormulaByteStream();
        byte[] dateLastSavedBS = _headerManager.getDateLastSavedByteStream();
        byte[] rLoBS = _blockManager.getRLoByteStream();
        byte[] rLoUserTextBS = _blockManager.getRLoUserTextByteStream();
        byte[] firstSavedVersionAndBuildBS = _fileFormatManager.getFirstSavedVersionAndBuildByteStream();
        byte[] readProtectionBS = _blockManager.getReadProtectionByteStream();
        byte[] userDefinedBlocksBS = _blockManager.getUserDefinedBlockTemplateByteStream();
        byte[] lastSavedVersionAndBuildBS = _fileFormatManager.getLastSavedVersionAndBuildByteStream();
        byte[] userDefinedBlockNameBS = _blockManager.getUserDefinedBlockNameByteStream();
        // forSalvationPurposes reaches only the choice tables, the diagnostic word text and the
        // scope, responsibility and priority streams; every other stream is fetched the same way
        // either way.
        byte[] choiceTablesBS = _blockManager.getChoiceTableByteStream(forSalvationPurposes);
        byte[] diagnosticPointTextBS = _blockManager.getDiagnosticPointDataByteStream();
        byte[] diagnosticWordBS = _blockManager.getDiagnosticWordTextByteStream(forSalvationPurposes);
        byte[] diagnosticPointTableBS = _blockManager.getDiagnosticPointBlockTableByteStream();
        byte[] diagnosticPositionBS = _blockManager.getDiagnosticPointPositionByteStream();

        // Scope, responsibility and priority come from global factory singletons, not from this
        // table's managers, and are encoded with this table's textConverter.
        byte[] scopeBS = ScopeFactory.instance().getGlobalByteStream(textConverter, forSalvationPurposes);
        byte[] respBS = ResponsibilityFactory.instance().getGlobalByteStream(textConverter, forSalvationPurposes);
        byte[] prioBS = PrioFactory.instance().getGlobalByteStream(textConverter, forSalvationPurposes);

        byte[] blockInstanceBS = _blockManager.getBlockInstanceByteStream();
        byte[] hwModuleDescBS = _hardwareModuleManager.getLocationDescriptionByteStream();
        byte[] deviceLanguageBS = _languageManager.getLanguageByteStream();
        byte[] monitorDescriptionBS = _blockManager.getSpeedMonitorLocationDescriptionByteStream();


        // The registry header bytes are written immediately after the choice tables, at the PVIS
        // offset and directly before the diagnostic point data.
        byte[] registryHeaderBS = DiagnosticRegistryAccess.getHeaderBytes();
        byte[] analogMonitorBS = _blockManager.getAnalogScaledInfoByteStream();
        byte[] analogOutputSignalsCommentsBS = _blockManager.getAnalogOutputSignalsCommentsByteStream();
        byte[] analogRangeMonitoringCommentsBS = _blockManager.getAnalogRangeMonitoringCommentsByteStream();
        byte[] fieldbusIOs = new byte[0];
        byte[] equipmentIdsForPeripheralModulesBS = _hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
        byte[] locationDescriptionsForPeripheralModulesBS = _hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
        byte[] powerSupplyBS = _blockManager.getPowerSupplyByteStream();
        byte[] nonSafeFieldbusNonSafeDataBS = _hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
        byte[] userMessagesBS = _blockManager.getUserMessagesByteStream();

        // Generated from this table on each call rather than read from a manager. The integrated
        // link location descriptions are always written as zero bytes.
        byte[] integratedLinkEquipIds = new IntegratedLinkEquipIdSubTable(this).generateOverallSubTableBS();
        byte[] integratedLinkLocDesc = ByteStreamUtils.EMPTY_BYTES;

        byte[] macroConnectorBlocksBS = _blockManager.generateMacroConnectorBlockByteStream();
        byte[] macroDiagBitBlocksBS = _blockManager.generateMacroDiagBitBlockByteStream();
        byte[] macroPropertiesBS = _blockManager.generateMacroPropertiesDataByteStream();
        byte[] macroRealBlocksPositionBS = _blockManager.generateMacroRealBlockPositionByteStream();
        byte[] loopBlockIdAndPositionBS = _blockManager.generateLOOPBlockIdAndPositionByteStream();

        // The fieldbus sub-tables and the SEC equipment ids are likewise generated from this table
        // on each call.
        byte[] fieldbusMM0XPEquipIdBytes = new FieldbusDummyEquipId(this).generateOverallSubTableBS();
        byte[] fieldbusMM0XPLocDescBytes = new FieldbusDummyLocDesc(this).generateOverallSubTableBS();

        byte[] secModulesEquipIdBytes = new SecDummyModuleSubTable(this).generateOverallSubTableBS();
        byte[] secModulesLocDescBytes = _hardwareModuleManager.getSECModulesLocationDescByteStream();
        byte[] secModulesIOsUserTextBytes = _hardwareModuleManager.getSECModulesIOsUserTextByteStream();

        
        // Has zero length, so the smart configuration's directory slot takes no bytes among the
        // streams.
        byte[] smartProgConfigBSPlaceholder = ByteStreamUtils.EMPTY_BYTES;
        byte[] endOfFileBS = getEndOfFileByteStream();

        // Only lengths are needed here, so every stream above must already have its final size
        // before this call. Their contents can still be patched afterwards, as happens to the
        // symbolic information and the diagnostic point data.
        byte[][] directoryBS = _directoryManager
            .generateDirectoryByteStream(new int[] { headerBS.length, tableBS.length, hwBS.length, clockBS.length, safeFieldbusMdlCfgDataBS.length, mb0CfgDataBS.length, rhsBaseExp1CfgDataBS.length, rhsExp1CfgDataBS.length, rhsExp2CfgDataBS.length, rhsExp3CfgDataBS.length, rhsExp4CfgDataBS.length, rhsExp5CfgDataBS.length, rhsExp6CfgDataBS.length, rhsExp7CfgDataBS.length, crcBS.length, positionBS.length, workspaceBS.length, passwordBS.length, symbolicInformationBS.length, userTextBS.length, profibusIOTextBS.length, cascadingBS.length, motionControlBS.length, cellUserTextBS.length, labelBS.length, commentBS.length, pageCommentBS.length, projectDataBS.length,
                motionControlFormulaBS.length, hardwareVersionBS.length, fileFormatBS.length, pageBS.length, standardInputBS.length, motionControlCamshaftFormulaBS.length, dateLastSavedBS.length, rLoBS.length, rLoUserTextBS.length, firstSavedVersionAndBuildBS.length, readProtectionBS.length, userDefinedBlocksBS.length, lastSavedVersionAndBuildBS.length, userDefinedBlockNameBS.length, choiceTablesBS.length, diagnosticPointTextBS.length, diagnosticWordBS.length, diagnosticPointTableBS.length, diagnosticPositionBS.length, scopeBS.length, respBS.length, prioBS.length,
                blockInstanceBS.length, hwModuleDescBS.length, deviceLanguageBS.length, monitorDescriptionBS.length, registryHeaderBS.length, analogMonitorBS.length, analogOutputSignalsCommentsBS.length, analogRangeMonitoringCommentsBS.length, fieldbusIOs.length, equipmentIdsForPeripheralModulesBS.length, locationDescriptionsForPeripheralModulesBS.length, powerSupplyBS.length, nonSafeFieldbusNonSafeDataBS.length, userMessagesBS.length, integratedLinkEquipIds.length, integratedLinkLocDesc.length,macroConnectorBlocksBS.length, macroDiagBitBlocksBS.length, macroPropertiesBS.length,
                macroRealBlocksPositionBS.length,loopBlockIdAndPositionBS.length,fieldbusMM0XPEquipIdBytes.length,fieldbusMM0XPLocDescBytes.length,secModulesEquipIdBytes.length,secModulesLocDescBytes.length,secModulesIOsUserTextBytes.length,smartProgConfigBSPlaceholder.length,endOfFileBS.length});

        // Element 0 of the result is the directory header and element 1 is the directory table.
        byte[] directoryHeaderBS = directoryBS[0];
        byte[] directoryTableBS = directoryBS[1];

        // Position in the directory table where the PVIS offset is patched once that offset is
        // known. addjustToolDirectoryBytestream is given the table and that position before any
        // stream is placed.
        int toolDirPVISTagBSBSIndex = getPVISByteStreamIndex();
        addjustToolDirectoryBytestream(directoryTableBS, toolDirPVISTagBSBSIndex);

        // Exact sum of every stream copied below, including the directory header and table.
        // Zero-length streams add nothing, and the smart configuration is not counted because it
        // is appended later into a larger array.
        byte[] overallBS = new byte[directoryHeaderBS.length +
            headerBS.length +
            tableBS.length +
            hwBS.length +
            clockBS.length + 
            safeFieldbusMdlCfgDataBS.length+
            mb0CfgDataBS.length +
            rhsBaseExp1CfgDataBS.length +
            rhsExp1CfgDataBS.length +
            rhsExp2CfgDataBS.length +
            rhsExp3CfgDataBS.length +
            rhsExp4CfgDataBS.length +
            rhsExp5CfgDataBS.length +
            rhsExp6CfgDataBS.length +
            rhsExp7CfgDataBS.length +
            crcBS.length +
            directoryTableBS.length + 
            positionBS.length + 
            workspaceBS.length + 
            passwordBS.length + 
            symbolicInformationBS.length + 
            userTextBS.length + 
            profibusIOTextBS.length + 
            cascadingBS.length + 
            motionControlBS.length + 
            cellUserTextBS.length + 
            labelBS.length + 
            commentBS.length + 
            pageCommentBS.length + 
            projectDataBS.length + 
            motionControlFormulaBS.length +
            hardwareVersionBS.length + 
            fileFormatBS.length +
            pageBS.length + 
            standardInputBS.length +
            motionControlCamshaftFormulaBS.length +
            dateLastSavedBS.length +
            rLoBS.length + 
            rLoUserTextBS.length +
            firstSavedVersionAndBuildBS.length +
            readProtectionBS.length +
            userDefinedBlocksBS.length +
            lastSavedVersionAndBuildBS.length +
            userDefinedBlockNameBS.length +
            choiceTablesBS.length +
            diagnosticPointTextBS.length +
            diagnosticWordBS.length +
            diagnosticPointTableBS.length +
            diagnosticPositionBS.length +
            scopeBS.length +
            respBS.length +
            prioBS.length + 
            blockInstanceBS.length + 
            hwModuleDescBS.length +
            deviceLanguageBS.length +
            monitorDescriptionBS.length +
            registryHeaderBS.length + 
            analogMonitorBS.length +
            analogOutputSignalsCommentsBS.length + 
            analogRangeMonitoringCommentsBS.length + 
            equipmentIdsForPeripheralModulesBS.length +
            locationDescriptionsForPeripheralModulesBS.length +
            powerSupplyBS.length +
            nonSafeFieldbusNonSafeDataBS.length + 
            userMessagesBS.length + 
            integratedLinkEquipIds.length + 
            integratedLinkLocDesc.length + 
            macroConnectorBlocksBS.length + 
            macroDiagBitBlocksBS.length + 
            macroPropertiesBS.length + 
            macroRealBlocksPositionBS.length +
            loopBlockIdAndPositionBS.length +
            fieldbusMM0XPEquipIdBytes.length +
            fieldbusMM0XPLocDescBytes.length +
            secModulesEquipIdBytes.length +
            secModulesLocDescBytes.length +
            secModulesIOsUserTextBytes.length +
            smartProgConfigBSPlaceholder.length+
            endOfFileBS.length
            
            ];

        int offset = 0;
        // copyByteStream2 returns the offset just past what it copied, so feeding the return value
        // into the next call lays the streams end to end.
        offset = ByteStreamUtils.copyByteStream2(directoryHeaderBS, overallBS, offset);
        offset = ByteStreamUtils.copyByteStream2(headerBS, overallBS, offset);
        offset = ByteStreamUtils.copyByteStream2(tableBS, overallBS, offset);
        offset = ByteStreamUtils.copyByteStream2(hwBS, overallBS, offset);
        offset = ByteStreamUtils.copyByteStream2(clockBS, overallBS, offset);
        offset = ByteStreamUtils.copyByteStream2(safeFieldbusMdlCfgDataBS, overallBS, offset);
        // mb0CfgDataBS starts after the directory header, header, table, hardware, clock and safe
        // fieldbus lengths, the same sum computed as moduleConfigStreamOffset further down.
        offset = ByteStreamUtils.copyByteStream2(mb0CfgDataBS, overallBS, offset);
        
        offset = ByteStreamUtils.copyByteStream2(rhsBaseExp1CfgDataBS, overallBS, offset);
        offset = ByteStreamUtils.copyByteStream2(rhsExp1CfgDataBS, overallBS, offset);
        offset = ByteStreamUtils.copyByteStream2(rhsExp2CfgDataBS, overallBS, offset);
        offset = ByteStreamUtils.copyByteStream2(rhsExp3CfgDataBS, overallBS, offset);
        offset = ByteStreamUtils.copyByteStream2(rhsExp4CfgDataBS, overallBS, offset);
        offset = ByteStreamUtils.copyByteStream2(rhsExp5CfgDataBS, overallBS, offset);
        offset = ByteStreamUtils.copyByteStream2(rhsExp6CfgDataBS, overallBS, offset);
        offset = ByteStreamUtils.copyByteStream2(rhsExp7CfgDataBS, overallBS, offset);
        
        offset = ByteStreamUtils.copyByteStream2(crcBS, overallBS, offset);

        // the directory table is written last, once the PVIS offset is set in it
        int directoryTableOffset = offset;
        // If crcBS ends at offset 900 and the directory table is 250 bytes, the position stream
        // starts at 1150 and the table fills 900 to 1149 later.
        offset = ByteStreamUtils.copyByteStream2(positionBS, overallBS, offset + directoryTableBS.length);
        offset = ByteStreamUtils.copyByteStream2(workspaceBS, overallBS, offset);

        offset = ByteStreamUtils.copyByteStream2(passwordBS, overallBS, offset);
        // the symbolic information holds the overflow values and is written once they are known
        int symbolicInformationOffset = offset;
        // newOffset tracks where the next stream will start, so each overflow value is computed
        // from that stream's own start before the copy.
        int newOffset = offset + symbolicInformationBS.length;
        int j = 0;
        // Slots 0 to 24 of the symbolic information receive, in order, the overflow bytes of
        // userTextBS through choiceTablesBS and finally diagnosticPointTextBS.
        symbolicInformationBS[j++] = getOverflowValue(userTextBS, newOffset);

        offset = ByteStreamUtils.copyByteStream2(userTextBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(profibusIOTextBS, newOffset);

        offset = ByteStreamUtils.copyByteStream2(profibusIOTextBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(cascadingBS, newOffset);

        offset = ByteStreamUtils.copyByteStream2(cascadingBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(motionControlBS, newOffset);

        offset = ByteStreamUtils.copyByteStream2(motionControlBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(cellUserTextBS, newOffset);

        offset = ByteStreamUtils.copyByteStream2(cellUserTextBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(labelBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(labelBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(commentBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(commentBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(pageCommentBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(pageCommentBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(projectDataBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(projectDataBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(motionControlFormulaBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(motionControlFormulaBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(hardwareVersionBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(hardwareVersionBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(fileFormatBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(fileFormatBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(pageBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(pageBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(standardInputBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(standardInputBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(motionControlCamshaftFormulaBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(dateLastSavedBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(dateLastSavedBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(rLoBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(rLoBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(rLoUserTextBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(rLoUserTextBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(firstSavedVersionAndBuildBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuildBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(readProtectionBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(readProtectionBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(userDefinedBlocksBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(userDefinedBlocksBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(lastSavedVersionAndBuildBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildBS, overallBS, newOffset);
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(userDefinedBlockNameBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(userDefinedBlockNameBS, overallBS, newOffset);
        // Start of the choice tables, passed together with the PVIS offset to
        // setOffsetForPVISByteStream.
        int choiceTablesOffset = offset;
        newOffset = offset;
        symbolicInformationBS[j++] = getOverflowValue(choiceTablesBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(choiceTablesBS, overallBS, newOffset);

        // The offset just past the choice tables, where the registry header begins. writeShort
        // puts it into the two scratch bytes, which are then copied into the directory table's
        // PVIS entry.
        int PVISOffset = offset;
        // PVIS goes here
        ByteStreamUtils.writeShort(PVISOffset, ProjectByteStreamTable.SCRATCH_BYTES);
        directoryTableBS[toolDirPVISTagBSBSIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
        directoryTableBS[toolDirPVISTagBSBSIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

        offset = ByteStreamUtils.copyByteStream2(registryHeaderBS, overallBS, offset);
        // The diagnostic point data starts right after the registry header, at PVISOffset +
        // registryHeaderBS.length.
        int offsetToDiagnosticDataStart = offset;
        // Slot 24, the last symbolic overflow byte, belongs to the diagnostic point data, so the
        // symbolic information can only be written now.
        symbolicInformationBS[j++] = getOverflowValue(diagnosticPointTextBS, offsetToDiagnosticDataStart);

        // Copies the symbolic information into the gap reserved at symbolicInformationOffset, now
        // that all 25 leading bytes are set.
        ByteStreamUtils.copyByteStream2(symbolicInformationBS, overallBS, symbolicInformationOffset);
        j = 0;
        // bank number of the start of the diagnostic point data
        diagnosticPointTextBS[j++] = (byte) (offsetToDiagnosticDataStart / 65536);
        // Leaves the whole diagnostic point data as a gap, because its first 34 bytes are filled
        // in as the following streams are placed; it is copied in at the end.
        newOffset = offsetToDiagnosticDataStart + diagnosticPointTextBS.length;
        // Slots 1 to 33 follow the reader's order: slot 1 is the diagnostic word text and slot 30
        // the SEC IO user text, then come the smart configuration, the extra information and the
        // end of file.
        diagnosticPointTextBS[j++] = getOverflowValue(diagnosticWordBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(diagnosticWordBS, overallBS, newOffset);
        newOffset = offset;

        diagnosticPointTextBS[j++] = getOverflowValue(diagnosticPointTableBS, newOffset);

        offset = ByteStreamUtils.copyByteStream2(diagnosticPointTableBS, overallBS, newOffset);
        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(diagnosticPositionBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(diagnosticPositionBS, overallBS, newOffset);
        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(scopeBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(scopeBS, overallBS, newOffset);
        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(respBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(respBS, overallBS, newOffset);
        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(prioBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(prioBS, overallBS, newOffset);
        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(blockInstanceBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(blockInstanceBS, overallBS, newOffset);
        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(hwModuleDescBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(hwModuleDescBS, overallBS, newOffset);
        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(deviceLanguageBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(deviceLanguageBS, overallBS, newOffset);
        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(monitorDescriptionBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(monitorDescriptionBS, overallBS, newOffset);
        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(analogMonitorBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(analogMonitorBS, overallBS, newOffset);
        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(analogOutputSignalsCommentsBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsBS, overallBS, newOffset);
        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(analogRangeMonitoringCommentsBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsBS, overallBS, newOffset);
        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(equipmentIdsForPeripheralModulesBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(equipmentIdsForPeripheralModulesBS, overallBS, newOffset);
        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(locationDescriptionsForPeripheralModulesBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(locationDescriptionsForPeripheralModulesBS, overallBS, newOffset);
        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(powerSupplyBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(powerSupplyBS, overallBS, newOffset);
        newOffset = offset;
        // Slot 17 holds the non-safe fieldbus data, read back under the extended virtual IO index.
        diagnosticPointTextBS[j++] = getOverflowValue(nonSafeFieldbusNonSafeDataBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(nonSafeFieldbusNonSafeDataBS, overallBS, newOffset);
        newOffset = offset;

        diagnosticPointTextBS[j++] = getOverflowValue(userMessagesBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(userMessagesBS, overallBS, newOffset);

        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(integratedLinkEquipIds, newOffset);
        offset = ByteStreamUtils.copyByteStream2(integratedLinkEquipIds, overallBS, newOffset);

        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(integratedLinkLocDesc, newOffset);
        offset = ByteStreamUtils.copyByteStream2(integratedLinkLocDesc, overallBS, newOffset);


        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(macroConnectorBlocksBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(macroConnectorBlocksBS, overallBS, newOffset);

        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(macroDiagBitBlocksBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(macroDiagBitBlocksBS, overallBS, newOffset);

        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(macroPropertiesBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(macroPropertiesBS, overallBS, newOffset);

        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(macroRealBlocksPositionBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(macroRealBlocksPositionBS, overallBS, newOffset);

        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(loopBlockIdAndPositionBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(loopBlockIdAndPositionBS, overallBS, newOffset);


        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(fieldbusMM0XPEquipIdBytes, newOffset);
        offset = ByteStreamUtils.copyByteStream2(fieldbusMM0XPEquipIdBytes, overallBS, newOffset);

        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(fieldbusMM0XPLocDescBytes, newOffset);
        offset = ByteStreamUtils.copyByteStream2(fieldbusMM0XPLocDescBytes, overallBS, newOffset);

        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(secModulesEquipIdBytes, newOffset);
        offset = ByteStreamUtils.copyByteStream2(secModulesEquipIdBytes, overallBS, newOffset);

        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(secModulesLocDescBytes, newOffset);
        offset = ByteStreamUtils.copyByteStream2(secModulesLocDescBytes, overallBS, newOffset);

        newOffset = offset;
        diagnosticPointTextBS[j++] = getOverflowValue(secModulesIOsUserTextBytes, newOffset);
        offset = ByteStreamUtils.copyByteStream2(secModulesIOsUserTextBytes, overallBS, newOffset);


        newOffset = offset;
        // Slot 31 takes the smart configuration's overflow byte. The copy that follows moves zero
        // bytes because that slot's stream is empty, so offset is unchanged.
        diagnosticPointTextBS[j++] = getOverflowValue(smartProgMgrConfigBS, newOffset);
        offset = ByteStreamUtils.copyByteStream2(smartProgConfigBSPlaceholder, overallBS, newOffset);

        // the extra information follows the end of file, the smart program config and the random bytes
        int endLocationOfExtraInformationBS = offset + endOfFileBS.length + smartProgMgrConfigBS.length + getRANDOMBytes().length;
        // Slot 32 example: with offset 70000, a 4-byte end-of-file stream, a 532-byte smart
        // configuration and R random bytes, the extra information is taken to start at 70536 + R,
        // and its overflow byte is computed from that position.
        diagnosticPointTextBS[j++] = getOverflowValue(getExtraInformationBytestream(), endLocationOfExtraInformationBS);

        // Copies zero bytes and leaves offset unchanged, so the end-of-file stream follows
        // directly.
        offset = ByteStreamUtils.copyByteStream2(ByteStreamUtils.EMPTY_BYTES, overallBS, offset);
        // Slot 33, the last of the 34, belongs to the end-of-file stream.
        diagnosticPointTextBS[j++] = getOverflowValue(endOfFileBS, offset);
        offset = ByteStreamUtils.copyByteStream2(endOfFileBS, overallBS, offset);

        // Now that the PVIS entry is patched, the directory table fills the gap at
        // directoryTableOffset. The diagnostic point data, with its 34 leading bytes complete,
        // fills the gap at offsetToDiagnosticDataStart.
        ByteStreamUtils.copyByteStream2(directoryTableBS, overallBS, directoryTableOffset);
        ByteStreamUtils.copyByteStream2(diagnosticPointTextBS, overallBS, offsetToDiagnosticDataStart);

        // Start of mb0CfgDataBS in overallBS; the base module configuration data manager sets its
        // table offsets from this position.
        int moduleConfigStreamOffset = directoryHeaderBS.length + 
                        headerBS.length + 
                        tableBS.length + 
                        hwBS.length + 
                        clockBS.length+
                        safeFieldbusMdlCfgDataBS.length;
        _hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(overallBS, moduleConfigStreamOffset);
        
        // offset of the PVIS byte stream
        setOffsetForPVISByteStream(overallBS, PVISOffset, choiceTablesOffset);

        // Saving also records the current translation keys of the blocks and project data in the
        // LanguageDataManager singleton, a side effect outside the returned array.
        MpnozProjectLangSave mpnozProjectLangSave = new ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(this);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(mpnozProjectLangSave);

        // Returns a new, longer array when there is a smart configuration, which is why overallBS
        // is reassigned. offset is the end of the end-of-file stream: the configuration is
        // appended there, and that position is written into the tool directory.
        overallBS = insertSmartMotionMonitorConfigToTotalBS(smartProgMgrConfigBS, offset, overallBS);

        // Generates the CRC last, over the array that already holds the smart configuration.
        generateCRCFor(overallBS);

        return overallBS;
    }

    /**
     * Reports 34, the size of the overflow block at the start of the diagnostic point data.
     */
    @Override
    public int getNumberOfOverflowBytes()
    {
        return NUMBER_OF_OVERFLOW_BYTES;
    }


    /**
     * Returns the next non-zero directory entry at or after the byte pair offset, index, as a full
     * offset: the unsigned short plus 65536 times any overflow byte recorded for offset. The PVIS,
     * extra information and smart configuration entries are stepped over, as are entries holding
     * zero. When the search crosses from below 0x38 to 0x38 or beyond, the registry header length
     * is subtracted.
     */
    @Override
    protected int getNextDirectoryValue(final byte[] totalByteStream, int offset, int index, final int oldIndex)
    {
        // skip the PVIS, extra information and smart motion monitor entries
        if ((offset == getPVISByteStreamIndex()) && (index == (getPVISByteStreamIndex() + 1))) {
            // Moving both offset and index by 2 reaches the next two-byte entry. The check
            // requires index to be offset + 1, so it matches only a pair that starts at the
            // skipped entry.
            offset += 2;
            index += 2;
        }

        if ((offset == getExtraInformationByteStreamIndex()) && (index == (getExtraInformationByteStreamIndex() + 1))) {
            offset += 2;
            index += 2;
        }

        if ((offset == getSmartMotionMonitorConfigBSIndex()) && (index == (getSmartMotionMonitorConfigBSIndex() + 1))) {
            offset += 2;
            index += 2;
        }

        int retVal = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[offset], totalByteStream[index]);
        // get any overflow value;
        if (_completeOverflowBSMap.containsKey(offset)) {
            // For example, an entry reading 4000 with overflow byte 2 gives 4000 + 131072 =
            // 135072.
            retVal += 65536 * _completeOverflowBSMap.get(offset);
        }

        // if the return value is 0 we need to skip pointing at that table since the directory value is not set
        while ((retVal == 0) && (index <= (totalByteStream.length - 2))) {
            offset += 2;
            index += 2;
            // Each pass repeats the three skips before reading the next pair, so skipped entries
            // are never returned even when they follow a zero entry.
            if ((offset == getPVISByteStreamIndex()) && (index == (getPVISByteStreamIndex() + 1))) {
                offset += 2;
                index += 2;
            }

            if ((offset == getExtraInformationByteStreamIndex()) && (index == (getExtraInformationByteStreamIndex() + 1))) {
                offset += 2;
                index += 2;
            }

            if ((offset == getSmartMotionMonitorConfigBSIndex()) && (index == (getSmartMotionMonitorConfigBSIndex() + 1))) {
                offset += 2;
                index += 2;
            }
            retVal = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[offset], totalByteStream[index]);
            // get any overflow value;
            if (_completeOverflowBSMap.containsKey(offset)) {
                retVal += 65536 * _completeOverflowBSMap.get(offset);
            }

        }
        // entries from index 0x38 on are shifted by the registry header length
        if (oldIndex < 0x38 && (index >= 0x38)) {
            // In getTotalByteStream the registry header sits between the choice tables and the
            // diagnostic point data. A value taken at or past 0x38 as the end of an earlier stream
            // is therefore larger by that header's length.
            retVal -= RegistryState.header.length;
        }

        return retVal;
    }

    /**
     * Position of the smart configuration entry inside the tool directory, supplied by
     * DirectoryTableV950; it also serves as this stream's key in _completeOverflowBSMap.
     */
    @Override
    public int getSmartMotionMonitorConfigBSIndex()
    {
        return DirectoryTableV950.getToolIndex();
    }

    /**
     * Slices the smart configuration out of the image into _smartModuleConfigBS. getSegPos gives
     * the segment's start, with 0 or less meaning no segment. Byte 5 of the segment is the monitor
     * count n, and the segment is 6 + 6n + 520n bytes long. Returns 0 when the segment is sliced
     * or absent, and 3 with _isValid cleared when the count byte or the full segment lies beyond
     * the image.
     */
    public int getSmartMotionMonitorConfigByteStream(final byte[] toolDirectoryByteStream, final byte[] totalByteStream, final byte segId)
    {
        final int index = getSegPos(toolDirectoryByteStream, getSmartMotionMonitorConfigBSIndex(), segId);
        if (index > 0) {
            if (index + 5 >= totalByteStream.length) {
                _isValid = false;
                return 3;
            }
            byte noOfMonitors = totalByteStream[index + 5];
            // For n = 2 this is 6 + 12 + 1040 = 1058 bytes. n is a signed byte, so a stored count
            // of 128 or more makes bsSize negative.
            int bsSize = 6 + (noOfMonitors * 6) + (noOfMonitors * 520);

            // Rejects that negative size as well as a segment that runs past the end of the image.
            if (bsSize < 0 || bsSize > totalByteStream.length - index) {
                _isValid = false;
                return 3;
            }
            _smartModuleConfigBS = new byte[bsSize];

            populateByteStream(_smartModuleConfigBS, bsSize, index, totalByteStream);
        } else {
            _smartModuleConfigBS = ByteStreamUtils.EMPTY_BYTES;
        }

        return 0;
    }

    /**
     * Returns the two raw bytes of the smart configuration's tool-directory entry, or {0, 0} when
     * that entry would end past the image; the result is a new array in both cases.
     */
    @Override
    protected byte[] getSmartMotionMonitorConfigOffset(final byte[] totalByteStream)
    {
        final byte[] defaultSmartMotionMonitorConfigOffset =
        { 0, 0 };
        final int index = getIndexOfSmartMotionMonitorConfigOffset(totalByteStream);
        if ((index + defaultSmartMotionMonitorConfigOffset.length - 1) >= totalByteStream.length) {
            System.out.println("index + actualMotionMonitorConfigOffset.length - 1) >= totalByteStream.length");
            return defaultSmartMotionMonitorConfigOffset;
        } else {
            System.arraycopy(totalByteStream, index, defaultSmartMotionMonitorConfigOffset, 0, defaultSmartMotionMonitorConfigOffset.length);
            return defaultSmartMotionMonitorConfigOffset;
        }
    }

    /**
     * Bytes 10 and 11 of the image give the tool directory's start, and adding the smart entry's
     * position gives that entry's absolute index, for example 200 + 120 = 320.
     */
    @Override
    public int getIndexOfSmartMotionMonitorConfigOffset(final byte[] totalByteStream)
    {
        return ByteStreamUtils.bytesToUnsignedShort(totalByteStream[10], totalByteStream[11]) + getSmartMotionMonitorConfigBSIndex();
    }

    /**
     * Overwrites the smart configuration entry with two zero bytes, or only prints a message when
     * the entry lies past the image.
     */
    @Override
    protected void stubOutSmartMotionMonitorConfigOffset(final byte[] totalByteStream)
    {
        final byte[] defaultSmartMotionMonitorConfigOffset =
        { 0, 0 };
        final int index = getIndexOfSmartMotionMonitorConfigOffset(totalByteStream);
        if ((index + defaultSmartMotionMonitorConfigOffset.length - 1) >= totalByteStream.length) {
            System.out.println("index + defaultSmartMotionMonitorConfigOffset.length - 1) >= totalByteStream.length");
        } else {
            System.arraycopy(defaultSmartMotionMonitorConfigOffset, 0, totalByteStream, index, defaultSmartMotionMonitorConfigOffset.length);
        }
    }

    /**
     * Writes all of originalSmartMotionMonitorConfigOffset over the entry. Unlike the two methods
     * above, an entry past the end makes System.arraycopy throw IndexOutOfBoundsException.
     */
    @Override
    protected void restoreSmartMotionMonitorConfigOffset(byte[] originalSmartMotionMonitorConfigOffset, final byte[] totalByteStream)
    {
        System.arraycopy(originalSmartMotionMonitorConfigOffset, 0, totalByteStream, getIndexOfSmartMotionMonitorConfigOffset(totalByteStream), originalSmartMotionMonitorConfigOffset.length);

    }

    /**
     * Appends the smart configuration to a copy of totalByteStream at currentOffset and writes
     * currentOffset into the tool directory's smart entry. With an empty configuration it returns
     * the same array untouched. The new array is exactly the configuration's length longer, so
     * currentOffset must be at most the old length for the copy to fit.
     */
    @Override
    public byte[] insertSmartMotionMonitorConfigToTotalBS(byte[] smartMotionMonitorConfigBS, final int currentOffset, byte[] totalByteStream)
    {
        if (smartMotionMonitorConfigBS.length == 0) {
            return totalByteStream;
        }

        int newOffset = currentOffset;

        // The pooled wrapper only carries the offset bytes into
        // restoreSmartMotionMonitorConfigOffset. _isInUse is cleared right after, so the pool can
        // hand the wrapper out again and its bytes must not be read after that.
        ByteArray2Wrapper bs = ByteArray2Pool.getNewFreeBytes();
        ByteStreamUtils.writeShort(newOffset, bs._bytes);
        // now copy bs into place
        restoreSmartMotionMonitorConfigOffset(bs._bytes, totalByteStream);
        // now the bs can be reused
        bs._isInUse = false; // return to pool

        // The offset was written into totalByteStream first, so copying the old array carries it
        // into the new one.
        byte[] newTotalBS = new byte[totalByteStream.length + smartMotionMonitorConfigBS.length];
        ByteStreamUtils.copyByteStream2(totalByteStream, newTotalBS, 0);
        ByteStreamUtils.copyByteStream2(smartMotionMonitorConfigBS, newTotalBS, currentOffset);

        return newTotalBS;



    }

    /**
     * Copies the extra information out of the image. Its start comes from
     * getStartLocationOfExtraInformationBS, and the unsigned short at start + 2, plus 2, gives the
     * number of bytes copied: a value of 10 there copies 12 bytes from the start. A start or
     * length past the image makes the copy throw ArrayIndexOutOfBoundsException.
     */
    @Override
    public byte[] getExtraInformationByteStreamFromTotal(final byte[] totalByteStream)
    {

        // find the start position of the extra information BS
        int startLocation = getStartLocationOfExtraInformationBS(totalByteStream);
        // now we need the length of the extra information BS
        int size = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[startLocation + 2], totalByteStream[startLocation + 3]) + 2;
        // get the extra information BS
        byte[] bs = new byte[size];
        int j = 0;
        for (int i = 0; i < size; i++) {
            bs[j++] = totalByteStream[i + startLocation];
        }
        return bs;
    }


    /**
     * Absolute start of the smart configuration: the 16-bit tool-directory entry plus 65536 times
     * the overflow byte, for example 4660 + 2 * 65536 = 135732. A zero entry with a zero overflow
     * byte gives 0, which getLength treats as no configuration.
     */
    @Override
    public int getStartLocationOfSmartConfigDataBS(final byte[] totalByteStream)
    {
        byte[] offset = getSmartMotionMonitorConfigOffset(totalByteStream);
        // find the start position of the smart config BS
        int startLocation = ByteStreamUtils.bytesToUnsignedShort(offset[0], offset[1]) + (getSmartConfigBSOverflowByte(totalByteStream) * 65536);
        return startLocation;
    }

    /**
     * Cuts the smart configuration out of a raw image with the same sizing as
     * getSmartMotionMonitorConfigByteStream, 6 + 526n bytes for n monitors; n = 1 gives 532 bytes.
     */
    @Override
    public byte[] getSmartModulesConfigBSFromOverallBS(final byte[] totalByteStream)
    {

        // find the start position of the Smart Motion Monitor Config BS
        int startLocation = getStartLocationOfSmartConfigDataBS(totalByteStream);
        int headerSize = 6; // index 5 holds the number of modules
        int smartFncModuleDefForNumberOfModules = totalByteStream[startLocation + 5];
        int config = (smartFncModuleDefForNumberOfModules * 6) + (smartFncModuleDefForNumberOfModules * 520);
        int size = headerSize + config;
        // get the Smart Motion Monitor Config BS

        return ByteStreamUtils.subByteStream(totalByteStream, startLocation, startLocation + size);

    }

    /**
     * True when the first entry of the tool directory points at a byte followed by a fixed 14-byte
     * ASCII signature; the byte at startOfProjTree itself is not compared.
     */
    private boolean isNewProgramTreeFormat(final byte[] totalByteStream)
    {
        int initialOffset = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[10], totalByteStream[11]);
        int startOfProjTree = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[initialOffset], totalByteStream[initialOffset + 1]);
        byte[] compareStrBytes =
        { 'i', 'l', 'e', 'F', 'o', 'r', 'm', 'a', 't', ' ', 'B', 'a', 's', 'e' };
        // Exclusive end of the compared range, start + 1 + 14. The check keeps that range inside
        // the image, and false is returned when it does not fit or the bytes differ.
        int startOfSignature = startOfProjTree + compareStrBytes.length + 1;
        if (startOfSignature <= totalByteStream.length) {
            byte[] shouldBeSignatureBytes = ByteStreamUtils.subByteStream(totalByteStream, startOfProjTree + 1, startOfSignature);
            if (ByteStreamUtils.bytesEqual(compareStrBytes, shouldBeSignatureBytes)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Overflow byte of the smart configuration's start, read from slot 31 of the diagnostic point
     * data's leading bytes. Returns 0 when that slot lies past the end of the image.
     */
    protected int getSmartConfigBSOverflowByte(final byte[] totalByteStream)
    {
        // files in the new program tree format carry no overflow byte
        if (isNewProgramTreeFormat(totalByteStream)) {
            return 0;
        }


        // The tool-directory entry 56 bytes (0x38) in is taken as the 16-bit start of the
        // diagnostic point data and raised by that block's own overflow byte, so startLocation is
        // the block's first byte, the bank number slot.
        int tableStart = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[10], totalByteStream[11]) + 56;
        int startLocation = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[tableStart], totalByteStream[tableStart + 1]) + (getDiagnosticPointBlockDataOverflowByte(totalByteStream) * 65536);
        // Adding 31 lands on the slot that getTotalByteStream wrote for smartProgMgrConfigBS; for
        // example, a block at 135000 gives 135031.
        startLocation = startLocation + smartConfigOverflowOffset;
        byte overflowByte = 0;

        if (startLocation < totalByteStream.length) {
            overflowByte = totalByteStream[startLocation];

        }
        return overflowByte;
    }

    @Override
    public int getEndOfFileByteStreamIndex()
    {
        return 124;
    }

    // extra information

    protected int getStartLocationOfExtraInformationBS(final byte[] totalByteStream)
    {
        // Same shape as the smart configuration lookup: the 16-bit extra information entry from
        // getExtraBytestreamOffset plus 65536 times the overflow byte from slot 32.
        byte[] offset = getExtraBytestreamOffset(totalByteStream);
        // find the start position of the extra information BS
        int startLocation = ByteStreamUtils.bytesToUnsignedShort(offset[0], offset[1]) + (getExtraInfoBSOverflowByte(totalByteStream) * 65536);
        return startLocation;
    }

    /**
     * Same computation as getSmartConfigBSOverflowByte, using slot 32 instead of 31 and with no
     * special case for the newer program tree format.
     */
    protected int getExtraInfoBSOverflowByte(final byte[] totalByteStream)
    {
        int tableStart = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[10], totalByteStream[11]) + 56;
        int startLocation = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[tableStart], totalByteStream[tableStart + 1]) + (getDiagnosticPointBlockDataOverflowByte(totalByteStream) * 65536);
        startLocation = startLocation + extraInfoOverflowOffset;
        byte overflowByte = 0;

        if (startLocation < totalByteStream.length) {
            overflowByte = totalByteStream[startLocation];

        }
        return overflowByte;
    }

    // adds the smart config data to the length
    @Override
    public int getLength(final byte[] totalByteStream)
    {
        // Adds the smart configuration to the inherited length when its start is non-zero; one
        // monitor adds 6 + 6 + 520 = 532 bytes.
        int defaultLength = super.getLength(totalByteStream);
        int startPos = getStartLocationOfSmartConfigDataBS(totalByteStream);

        if (startPos != 0) {
            byte noOfMonitors = totalByteStream[startPos + 5];
            int bsSize = 6 + (noOfMonitors * 6) + (noOfMonitors * 520);
            defaultLength += bsSize;
        }
        return defaultLength;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to it show through
     * getSmartConfigBS.
     */
    @Override
    public void setSmartConfigBS(final byte[] smartConfigBS)
    {
        _smartModuleConfigBS = smartConfigBS;
    }

    @Override
    public byte[] getSmartConfigBS()
    {
        return _smartModuleConfigBS;
    }

    // also parses the device programming references table
    @Override
    protected void populateHardwareByteStream(final byte[] hardwareByteStream, final int hwLength, final int hwSize, final byte[] totalByteStream)
    {
        // After the inherited parsing, looks for the device programming references table inside
        // the hardware stream, which needs 21 or more bytes. Bytes 19 and 20 hold the table's
        // position counted from the base configuration offset, with 0xFFFF meaning none. The
        // header is 4 bytes whose last byte gives the entry count, and each entry is 12 bytes.
        super.populateHardwareByteStream(hardwareByteStream, hwLength, hwSize, totalByteStream);
        // detect the presence of the Device Programming References table and populate if needed
        if (hwLength > 0 && hardwareByteStream.length > 20) {
            int offset = getBaseConfigurationBSOffset();
            int index = (ByteStreamUtils.bytesToUnsignedShort(hardwareByteStream[19], hardwareByteStream[20]));
            if (index != 0xFFFF) {
                // Makes the position relative to the hardware stream; for example, 336 with a base
                // offset of 300 gives 36.
                index = index - offset;
                if (index >= 0 && index + deviceProgramRefHeaderSize <= hardwareByteStream.length) {
                    // With 2 entries at index 36 this gives 36 + 4 + 24 = 64. The count byte is
                    // signed, so a stored count of 128 or more makes end smaller than the header
                    // end, and the next check rejects it.
                    int end = index + deviceProgramRefHeaderSize + (hardwareByteStream[index + deviceProgramRefHeaderSize - 1] * deviceProgramRefEntrySize);
                    if (end >= index + deviceProgramRefHeaderSize && end <= hardwareByteStream.length) {
                        // Keeps the table only when its header and every entry lie inside the
                        // hardware stream; otherwise _deviceProgramRefTableBS keeps its previous
                        // value.
                        setDeviceProgramRefBS(ByteStreamUtils.subByteStream(hardwareByteStream, index, end));
                    }
                }


            }
        }
    }

    /**
     * Like setSmartConfigBS, keeps the given array itself rather than a copy.
     */
    @Override
    public void setDeviceProgramRefBS(byte[] deviceProgRefBS)
    {
        _deviceProgramRefTableBS = deviceProgRefBS;
    }

    @Override
    public byte[] getDeviceProgramRefBS()
    {
        return _deviceProgramRefTableBS;
    }


}
