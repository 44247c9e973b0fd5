/*
 * Reads and writes the complete project byte image for the table format that adds a user-messages
 * stream, on top of ProjectFile3. setupManagers turns the raw streams held in fields into manager
 * objects. getTotalByteStream asks those managers for their streams again, lays them out behind a
 * directory and a tool directory, writes per-stream overflow bytes into the symbolic-information
 * and diagnostic-point streams, and stamps the CRC. parseTotalByteStream walks the same layout
 * after a CRC check: it reads fixed streams through the directory and the rest through the tool
 * directory, using an overflow map rebuilt from those two carrier streams. The write order in
 * getTotalByteStream, the entry order in populateCompleteOverflowBSMapWithDiagPointTextData and
 * the count from getNumberOfOverflowBytes must stay in step.
 */
package com.dravera.ie.mpnoz.project;

import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.FeatureTable43;
import com.dravera.ie.mpnoz.fileformat2.FileVersion40Converter;
import com.dravera.ie.mpnoz.fileformat2.ModuleVersion45Manager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.TableVersion42;
import com.dravera.ie.mpnoz.fileformat2.Version41Features;
import com.dravera.ie.mpnoz.fileformat2.Version46Manager;
import com.dravera.ie.mpnoz.fileformat2.Version47Converter;
import com.dravera.ie.mpnoz.fileformat2.VersionTable44;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.UserMessageBlockTable;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.directory.DirectoryStreamBuilder;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.LinkModuleCableConfiguration;
import com.dravera.ie.mpnoz.hardware.module.BaseV21Module;
import com.dravera.ie.mpnoz.hardware.module.EthBaseModule_v2_1;
import com.dravera.ie.mpnoz.hardware.module.EthModuleV47;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.M2pEthBaseV10Module;
import com.dravera.ie.mpnoz.hardware.module.ModuleV10;
import com.dravera.ie.mpnoz.hardware.module.ModuleV31;
import com.dravera.ie.mpnoz.hardware.module.ModuleV3_1;
import com.dravera.ie.mpnoz.hardware.module.ProfileV6_1;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.util.HashMap;
import java.util.Set;

public class ProjectFile4 extends ProjectFile3
{
    //********************************************************
    // Constants
    //********************************************************

    private static final long serialVersionUID = -2615042486853777525L;
    /**
     * Count of overflow bytes held at the start of the diagnostic point data stream;
     * getTotalByteStream writes exactly 20 there and
     * populateCompleteOverflowBSMapWithDiagPointTextData reads exactly 20. The field is public and
     * not final, so assigning it changes what getNumberOfOverflowBytes reports without changing
     * either of those fixed sequences.
     */
    public static int NUMBER_OF_OVERFLOW_BYTES = 20;
    public static final String DOT_UPPER_CASE_I = ".I";
    public static final char MARKER_CHAR = 77;

    //********************************************************
    // Instance Variables
    //********************************************************

    protected byte[] _userMessagesByteStream = ByteStreamUtils.EMPTY_BYTES;

    //********************************************************
    // Constructors
    //********************************************************

    /**
     * Create a new ProjectDataManger based on the given table
     * byte stream.
     *
     * @param table byte stream
     * @param ioType indicator (int) for the kind of I/O used
     */
    public ProjectFile4(byte[] table, int ioType)
    {
        // Hands the whole table image and I/O kind to ProjectFile3; nothing specific to this
        // format happens here.
        super(table, ioType);
    }

    /**
     * Create a new ProjectDataManager with given ioType.
     *
     * @param ioType indicator (int) for the kind of I/O used
     */
    public ProjectFile4(int ioType)
    {
        // Builds an instance with only the I/O kind, with no table image to read.
        super(ioType);
    }

    //********************************************************
    // Instance Methods - General
    //********************************************************

    @Override
    public void setupManagers()
    {
        // Builds every manager from the byte streams held in fields, which parsing fills in first.
        // The hardware manager is built before populateIOUserTextByteStream runs on it, and the
        // CRC steps come last so they see every manager.
        _directoryManager = createDirectoryManager(_directoryByteStream);
        _headerManager = createHeaderManager(_headerByteStream, _dateLastSavedByteStream);
        _hardwareModuleManager =
                createHardwareModuleManager(_hwByteStream, _symbolicInfoByteStream, _ioUserTextByteStream,
                                            cascadingByteStream, moduleConfigurationDataByteStream, _fieldbusOutputTextByteStream,
                                            _hardwareVersionByteStream, _hwModuleLocDescriptionBS,
                                            _equipmentIdsForPeripheralModulesByteStream, _locationDescriptionsForPeripheralModulesByteStream);
        // Runs right after the hardware manager exists, feeding it the same I/O user-text stream
        // it was built with.
        _hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);
        _clockManager = createClockManager(_clockByteStream);
        _languageManager = createLanguageManager(_languageByteStream);
        _pageManager = createPageManager(_pageByteStream, _pageCommentByteStream);
        // The block manager gets this object plus every table-related stream, with the
        // user-messages stream added last for this format.
        _blockManager =
                createBlockManager(this, _tableByteStream, _positionByteStream, _labelByteStream, _cellUserTextByteStream,
                                   _motionControlByteStream, _motionControlFormulaByteStream,
                                   _standardInputByteStream, _rLoByteStream, _motionControlCamshaftFormulaBytestream,
                                   _rLoUserTextByteStream, _readProtectionByteStream, _userDefinedBlocksByteStream,
                                   _userDefinedBlockNameByteStream, _choiceTableByteStream,
                                   _diagnosticPointBlockTextByteStream, _diagnosticWordBlockTextByteStream,
                                   _diagnosticPointTableByteStream, _diagnosticPointPositionByteStream,
                                   _scopeByteStream, _responsibilityByteStream, _priorityByteStream, _blockInstanceByteStream,
                                   _speedMonitorLocationDescriptionByteStream, _analogLimitValueMonitoringByteStream,
                                   _analogOutputSignalsCommentsByteStream, _analogRangeMonitoringCommentsByteStream,
                                   _powerSupplyByteStream, _userMessagesByteStream);
        _workspaceSizeManager = createWorkspaceSizeManager(_workspaceSizeByteStream);
        _passwordManager = createPasswordManager(_passwordByteStream);
        _programDataManager = createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);
        // The file format manager also receives this object, together with the format stream and
        // both saved-version streams.
        _fileFormatManager =
                createFileFormatManager(this, _fileFormatByteStream, _firstSavedVersionAndBuildByteStream,
                                        _lastSavedVersionAndBuildByteStream);
        _crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);
        _extraInfoBytestreamManager = createExtraInformationManager();
        // Translation keys are gathered once all managers exist, and before the total CRC is
        // generated.
        populateProjectDataWithTransationKeysForParsing();
        // Computes the total CRC over the freshly built managers.
        generateTotalCRC(true);
        // Copies the just-computed CRC into the validation slot, so right after setup the
        // validation CRC equals the current CRC.
        _crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
    }

    //********************************************************
    // Factory Methods
    //********************************************************

    @Override
    protected DirectoryProvider createDirectoryManager(byte[] directoryStream)
    {
        // Directory builder over an existing directory stream, used when a table image is read.
        return new DirectoryStreamBuilder(this, directoryStream);
    }

    /**
     * Directory builder with no stream, for an empty project.
     */
    @Override
    protected DirectoryProvider createDirectoryManager()
    {
        return new DirectoryStreamBuilder(this);
    }

    /**
     * The RLO user text stream is not handed on to the block table.
     */
    protected BlockWorkspace createBlockManager(ProgramTableManager tableManager, byte[] table, byte[] position, byte[] label, byte[] cellUserText,
            byte[] motionControl, byte[] motionControlFormula, byte[] motionControlStandardInput, byte[] rLo, byte[] camShaftFormula,
            byte[] rLoUserText, byte[] readProtection, byte[] userDefinedBlock, byte[] userDefinedBlockName, byte[] choiceTable,
                                                   byte [] diagnosticPointBlockText, byte [] diagnosticWordBlockText, byte [] diagnosticPointTable, byte [] diagnosticPointPosition,
                                                   byte [] scope, byte [] responsibility, byte [] priority, byte [] instances,
                                                   byte [] speedMonitorLocationDescription, byte [] analogLimitValueMonitoring, byte [] analogOutputSignalsComments, byte [] analogRangeMonitoringComments, byte [] powerSupply, byte [] userMessages)

    {
        // Every stream but the RLO user text is passed on in the same order as the parameters,
        // with userMessages as the last argument of UserMessageBlockTable.
        return new UserMessageBlockTable(this, table, position, label, cellUserText, motionControl, motionControlFormula, motionControlStandardInput, rLo, camShaftFormula, readProtection, userDefinedBlock, userDefinedBlockName, choiceTable, diagnosticPointBlockText, diagnosticWordBlockText, diagnosticPointTable, diagnosticPointPosition,  scope, responsibility, priority, instances, speedMonitorLocationDescription, analogLimitValueMonitoring, analogOutputSignalsComments, analogRangeMonitoringComments, powerSupply, userMessages);
    }

    /**
     * Block table for a new project with no streams.
     */
    @Override
    public BlockWorkspace createBlockManager()
    {
        return new UserMessageBlockTable(this);
    }


    //********************************************************
    // Instance Methods - writing out the table byte stream
    //********************************************************

    /**
     * Get the total byte stream of this Project Mapping file.
     * @param isM2P flag passed on to the block manager and the PVIS factories
     */
    @Override
    public byte[] getTotalByteStream(boolean isM2P)
    {
        //create all byte streams from the respective manager classes
        byte headerByteStream[]= _headerManager.getHeaderByteStream();
        // Each manager is asked for its current stream; these arrays are both measured for the
        // directory and copied into the result, so one must not change between the two steps.
        byte tableByteStream[]= _blockManager.getBlockByteStream();
        byte hardwareByteStream[]= _hardwareModuleManager.getHardwareByteStreamForDownload();
        byte FIByteStream[]= _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
        byte psmByeStream[]= _hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
        // One configuration stream per expansion slot, for slots 0 to 7, each requested with the
        // flag true; all eight are always written even when empty.
        byte aioByteStream0[]= _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)0, true);
        byte aioByteStream1[]= _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)1, true);
        byte aioByteStream2[]= _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)2, true);
        byte aioByteStream3[]= _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)3, true);
        byte aioByteStream4[]= _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)4, true);
        byte aioByteStream5[]= _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)5, true);
        byte aioByteStream6[]= _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)6, true);
        byte aioByteStream7[]= _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)7, true);
        byte[] clockByteStream=_clockManager.getClockByteStream();
        byte crcByteStream[]= _crcManager.getCRCByteStream();
        byte posByteStream[]= _blockManager.getPositionByteStream();

        // Get Workspace Size ByteStream
        byte workSpaceSizeByteStream[] =_workspaceSizeManager.getWorkspaceSizeByteStream();

        // Get Password ByteStream
        byte passwordByteStream[] = _passwordManager.getPasswordByteStream();


        /*
         * Get overflow bytestreams.
         */
        byte[] symbolicInfoByteStream = _hardwareModuleManager.getSymbolicInformationByteStream();
        byte[] ioUserTextByteStream = _hardwareModuleManager.getIOUserTextByteStream();
        byte[] profibusIOTextByteStream = _hardwareModuleManager.getFieldbusModuleOutputsTextBS();
        byte[] cascadingIOTextByteStream = _hardwareModuleManager.getCascadingIOTextByteStream();
        byte[] motionControlByteStream = _blockManager.getMotionControlIOByteStream();
        byte[] cellUserTextByteStream = _blockManager.getCellUserTextByteStream();
        byte[] labelByteStream = getLabelByteStream();
        byte[] commentByteStream = _programDataManager.getCommentByteStream();
        byte[] pageCommentByteStream = _pageManager.getPageCommentByteStream();
        byte[] projectDataByteStream = _programDataManager.getProgramDataByteStream();
        byte[] motionControlFormulaByteStream = _blockManager.getMotionControlFormulaByteStream();
        byte[] hardwareVersionByteStream = _hardwareModuleManager.getHardwareVersionByteStream();
        byte[] fileFormatByteStream = _fileFormatManager.getFileFormatByteStream();
        byte[] pageByteStream = _pageManager.getPageByteStream();
        byte[] standardInputByteStream = _blockManager.getStandardInputByteStream();
        byte[] motionControlCamshaftFormulaByteStream = _blockManager.getMotionControlCamshaftFormulaByteStream();
        byte[] dateLastSavedByteStream = _headerManager.getDateLastSavedByteStream();
        byte[] rLoByteStream = _blockManager.getRLoByteStream();
        byte[] rLoUserTextByteStream = _blockManager.getRLoUserTextByteStream();
        byte[] firstSavedVersionAndBuild = _fileFormatManager.getFirstSavedVersionAndBuildByteStream();
        byte[] readProtectionByteStream = _blockManager.getReadProtectionByteStream();
        byte[] userDefinedBlocksByteStream = _blockManager.getUserDefinedBlockTemplateByteStream();
        byte[] lastSavedVersionAndBuildByteStream = _fileFormatManager.getLastSavedVersionAndBuildByteStream();
        byte[] userDefinedBlocksNameByteStream = _blockManager.getUserDefinedBlockNameByteStream();
        byte[] choiceTableByteStream = _blockManager.getChoiceTableByteStream(isM2P);
        byte[] diagnosticPointBlockOverflowStream = _blockManager.getDiagnosticPointDataByteStream();
        byte[] diagnosticWordBlockStream = _blockManager.getDiagnosticWordTextByteStream(isM2P);
        // Only this stream is guarded against null; its length is read for the directory sizes
        // below, where a null would throw.
        if (diagnosticWordBlockStream == null)
            {
                diagnosticWordBlockStream = ByteStreamUtils.EMPTY_BYTES;
            }
        byte[] diagnosticPointTableStream = _blockManager.getDiagnosticPointBlockTableByteStream();
        byte[] diagnosticPointPositionStream = _blockManager.getDiagnosticPointPositionByteStream();
        // Scope, responsibility and priority streams come from global factory singletons rather
        // than from the block manager, and take the text converter and the M2P flag.
        byte[] scopeStream = ScopeFactory.instance().getGlobalByteStream(textConverter, isM2P);
        byte[] responsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(textConverter, isM2P);
        byte [] priorityByteStream = PrioFactory.instance().getGlobalByteStream(textConverter, isM2P);
        byte[] instanceByteStream = _blockManager.getBlockInstanceByteStream();
        byte[] locationDescriptionByteStream = _hardwareModuleManager.getLocationDescriptionByteStream();
        byte[] languageByteStream = _languageManager.getLanguageByteStream();
        byte[] speedMonitorLocationDescriptionByteStream = _blockManager.getSpeedMonitorLocationDescriptionByteStream();
        // The diagnostic header comes from a static registry; it gets a directory slot but no
        // overflow byte, and is written between the choice table and the diagnostic point data.
        byte [] diagnosticHeaderByteStream = DiagnosticRegistryAccess.getHeaderBytes();
        byte []analogLimitValueMonitoringByteStream = _blockManager.getAnalogScaledInfoByteStream();
        byte [] analogOutputSignalsCommentsByteStream = _blockManager.getAnalogOutputSignalsCommentsByteStream();
        byte [] analogRangeMonitoringCommentsByteStream = _blockManager.getAnalogRangeMonitoringCommentsByteStream();
        byte [] equipmentIDsForPeripheralModulesStream = _hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
        byte [] locationDescriptionsForPeripheralModulesStream = _hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
        byte [] powerSupplyStream = _blockManager.getPowerSupplyByteStream();
        byte [] virtualExtendedIOStream = _hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
        byte [] userMessagesStream = _blockManager.getUserMessagesByteStream();
        // End-of-file marker stream, always placed last in the image.
        byte[] eofByteStream = getEndOfFileByteStream();
        // Zero-length placeholder: it fills a directory slot between the analog range comments and
        // the equipment IDs, but adds no bytes to the total and is never copied.
        byte[] reservedByteStream = new byte[0];

        // Now generate the directory data and the tool directory data
        byte[][] directoryData = _directoryManager.generateDirectoryByteStream(new int[]{headerByteStream.length,
                tableByteStream.length, hardwareByteStream.length, clockByteStream.length,
                FIByteStream.length, psmByeStream.length,
                aioByteStream0.length, aioByteStream1.length, aioByteStream2.length,
                aioByteStream3.length, aioByteStream4.length, aioByteStream5.length,
                aioByteStream6.length, aioByteStream7.length, crcByteStream.length,
                posByteStream.length, workSpaceSizeByteStream.length, passwordByteStream.length,
                symbolicInfoByteStream.length, ioUserTextByteStream.length, profibusIOTextByteStream.length,
                cascadingIOTextByteStream.length, motionControlByteStream.length, cellUserTextByteStream.length,
                labelByteStream.length, commentByteStream.length, pageCommentByteStream.length,
                projectDataByteStream.length, motionControlFormulaByteStream.length, hardwareVersionByteStream.length,
                fileFormatByteStream.length, pageByteStream.length, standardInputByteStream.length,
                motionControlCamshaftFormulaByteStream.length, dateLastSavedByteStream.length, rLoByteStream.length,
                rLoUserTextByteStream.length, firstSavedVersionAndBuild.length,
                readProtectionByteStream.length, userDefinedBlocksByteStream.length,
                lastSavedVersionAndBuildByteStream.length, userDefinedBlocksNameByteStream.length,
                choiceTableByteStream.length, diagnosticPointBlockOverflowStream.length, diagnosticWordBlockStream.length,
                diagnosticPointTableStream.length, diagnosticPointPositionStream.length,
                scopeStream.length, responsibilityByteStream.length, priorityByteStream.length,
                instanceByteStream.length, locationDescriptionByteStream.length, languageByteStream.length,
                speedMonitorLocationDescriptionByteStream.length, diagnosticHeaderByteStream.length,
                analogLimitValueMonitoringByteStream.length,
                analogOutputSignalsCommentsByteStream.length, analogRangeMonitoringCommentsByteStream.length,
                reservedByteStream.length, equipmentIDsForPeripheralModulesStream.length,
                locationDescriptionsForPeripheralModulesStream.length, powerSupplyStream.length,
                virtualExtendedIOStream.length, userMessagesStream.length,
                eofByteStream.length});
        // The directory manager returns the main directory at [0] and the tool directory at [1],
        // built from the lengths array above in its fixed order; that order is not the same as the
        // copy order below, for example the diagnostic header sits in the tool-directory part of
        // the image.
        byte[] dirData = directoryData[0];
        byte[] toolDirData = directoryData[1];
        // Position inside the tool directory where the PVIS offset is written later; adjusted
        // before layout because the real offset is only known once the choice table is placed.
        int pvisByteStreamIndex = getPVISByteStreamIndex();
        addjustToolDirectoryBytestream(toolDirData, pvisByteStreamIndex);

        // Result size is the sum of all stream lengths plus both directories; the reserved stream
        // adds nothing. Each slot is filled exactly once below, either directly or through the
        // placeholders for the tool directory, symbolic info and diagnostic point data.
        byte[] fullBytestream =new byte[ dirData.length + headerByteStream.length + tableByteStream.length
                + hardwareByteStream.length + clockByteStream.length
                + FIByteStream.length + psmByeStream.length
                + aioByteStream0.length + aioByteStream1.length
                + aioByteStream2.length + aioByteStream3.length
                + aioByteStream4.length + aioByteStream5.length
                + aioByteStream6.length + aioByteStream7.length + crcByteStream.length
                + toolDirData.length + posByteStream.length + workSpaceSizeByteStream.length + passwordByteStream.length
                + symbolicInfoByteStream.length + ioUserTextByteStream.length
                + profibusIOTextByteStream.length + cascadingIOTextByteStream.length
                + motionControlByteStream.length + cellUserTextByteStream.length + labelByteStream.length
                + commentByteStream.length + pageCommentByteStream.length + projectDataByteStream.length
                + motionControlFormulaByteStream.length + hardwareVersionByteStream.length + fileFormatByteStream.length
                + pageByteStream.length + standardInputByteStream.length + motionControlCamshaftFormulaByteStream.length
                + dateLastSavedByteStream.length + rLoByteStream.length + rLoUserTextByteStream.length
                + firstSavedVersionAndBuild.length + readProtectionByteStream.length
                + userDefinedBlocksByteStream.length + lastSavedVersionAndBuildByteStream.length
                + userDefinedBlocksNameByteStream.length + choiceTableByteStream.length
                + diagnosticPointBlockOverflowStream.length + diagnosticWordBlockStream.length
                + diagnosticPointTableStream.length + diagnosticPointPositionStream.length
                + scopeStream.length + responsibilityByteStream.length + priorityByteStream.length
                + instanceByteStream.length + locationDescriptionByteStream.length + languageByteStream.length
                + speedMonitorLocationDescriptionByteStream.length + diagnosticHeaderByteStream.length
                + analogLimitValueMonitoringByteStream.length
                + analogOutputSignalsCommentsByteStream.length + analogRangeMonitoringCommentsByteStream.length
                + equipmentIDsForPeripheralModulesStream.length
                + locationDescriptionsForPeripheralModulesStream.length + powerSupplyStream.length
                + virtualExtendedIOStream.length + userMessagesStream.length
                + eofByteStream.length
        ];

        // Write position into the result; copyByteStream2 returns the position just after the
        // bytes it copied, so each call places its stream right after the previous one.
        int index = 0;

        //directory data
        index = ByteStreamUtils.copyByteStream2(dirData, fullBytestream, index);

        //generate header byte stream
        index = ByteStreamUtils.copyByteStream2(headerByteStream, fullBytestream, index);

        //generate BlockManager byte stream
        index = ByteStreamUtils.copyByteStream2(tableByteStream, fullBytestream, index);

        //generate hardware manager byte steam
        index = ByteStreamUtils.copyByteStream2(hardwareByteStream, fullBytestream, index);

        // Add clock byte stream
        index = ByteStreamUtils.copyByteStream2(clockByteStream, fullBytestream, index);

        //generate FI byte steam
        index = ByteStreamUtils.copyByteStream2(FIByteStream, fullBytestream, index);

        //base module configuration byte stream
        index = ByteStreamUtils.copyByteStream2(psmByeStream, fullBytestream, index);

        //expansion module configuration byte streams
        index = ByteStreamUtils.copyByteStream2(aioByteStream0, fullBytestream, index);
        // Expansion slots are written in slot order 0 to 7, matching the order the parser reads
        // them.
        index = ByteStreamUtils.copyByteStream2(aioByteStream1, fullBytestream, index);
        index = ByteStreamUtils.copyByteStream2(aioByteStream2, fullBytestream, index);
        index = ByteStreamUtils.copyByteStream2(aioByteStream3, fullBytestream, index);
        index = ByteStreamUtils.copyByteStream2(aioByteStream4, fullBytestream, index);
        index = ByteStreamUtils.copyByteStream2(aioByteStream5, fullBytestream, index);
        index = ByteStreamUtils.copyByteStream2(aioByteStream6, fullBytestream, index);
        index = ByteStreamUtils.copyByteStream2(aioByteStream7, fullBytestream, index);

        //CRC byte stream
        index = ByteStreamUtils.copyByteStream2(crcByteStream, fullBytestream, index);

        //room for the tool directory data, copied once all offsets are known
        int toolDirOffset = index;
        // Leaves a gap the size of the tool directory; the gap is filled at the end, because the
        // PVIS offset inside it is only known after the choice table is written.
        index = index + toolDirData.length;

        //generate PositionByteStream
        index = ByteStreamUtils.copyByteStream2(posByteStream, fullBytestream, index);

        //generate SizeLimit byte stream
        index = ByteStreamUtils.copyByteStream2(workSpaceSizeByteStream, fullBytestream, index);

        //generate ultimate password stream
        index = ByteStreamUtils.copyByteStream2(passwordByteStream, fullBytestream, index);

        /*
         * Parse and copy overflow streams. The symbolic information stream
         * takes the overflow values and is copied after them.
         */
        int symbolicInfoOffset = index;
        // The symbolic info stream is not copied yet: its first bytes receive one overflow value
        // per following stream, so a gap of its length is skipped and it is copied once complete.
        int currentIndex = index + symbolicInfoByteStream.length;
        // Counts how many overflow bytes have been stored at the start of the symbolic info
        // stream; 25 are written there, from the IO user text through the diagnostic point data.
        int overflowIndex = 0;

        // Each overflow entry is computed by getOverflowValue from the stream and the offset where
        // it is about to start, so it must be taken before the copy advances currentIndex. The
        // parser pairs these entries with streams in the same order.
        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(ioUserTextByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(ioUserTextByteStream, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(profibusIOTextByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(profibusIOTextByteStream, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(cascadingIOTextByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(cascadingIOTextByteStream, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(motionControlByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(motionControlByteStream, fullBytestream, currentIndex);

        // Cell user text, labels and comments follow; keep this sequence exactly as
        // populateCompleteOverflowBSMapWithSymbolicInfoData reads it.
        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(cellUserTextByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(labelByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(labelByteStream, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(commentByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(commentByteStream, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(pageCommentByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(pageCommentByteStream, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(projectDataByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(projectDataByteStream, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(motionControlFormulaByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(hardwareVersionByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, fullBytestream, currentIndex);

        // File format and page streams continue the fixed sequence of symbolic info overflow
        // entries.
        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(fileFormatByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(fileFormatByteStream, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(pageByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(pageByteStream, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(standardInputByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(standardInputByteStream, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(motionControlCamshaftFormulaByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaByteStream, fullBytestream, currentIndex);

        // The date last saved stream is written here, in the overflow area, although the header
        // manager produced it.
        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(dateLastSavedByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(rLoByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(rLoByteStream, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(rLoUserTextByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(rLoUserTextByteStream, fullBytestream, currentIndex);

        // Version-and-build streams are split: the first-saved one comes before read protection,
        // the last-saved one after user defined blocks.
        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(firstSavedVersionAndBuild, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(firstSavedVersionAndBuild, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(readProtectionByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(readProtectionByteStream, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(userDefinedBlocksByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(userDefinedBlocksByteStream, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(lastSavedVersionAndBuildByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(lastSavedVersionAndBuildByteStream, fullBytestream, currentIndex);

        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(userDefinedBlocksNameByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(userDefinedBlocksNameByteStream, fullBytestream, currentIndex);

        // The start of the choice table is kept for setOffsetForPVISByteStream, which is applied
        // to the finished image.
        int choiceTableOffset = currentIndex;
        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(choiceTableByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(choiceTableByteStream, fullBytestream, currentIndex);

        // write the PVIS offset into the tool directory data
        int pvisOffset = currentIndex;
        // The PVIS offset is the position right after the choice table, where the diagnostic
        // header begins. It is written as a two-byte short through the shared SCRATCH_BYTES buffer
        // into the tool directory copy, which has not yet been placed in the result.
        ByteStreamUtils.writeShort(pvisOffset, ProjectByteStreamTable.SCRATCH_BYTES);
        toolDirData[pvisByteStreamIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
        toolDirData[pvisByteStreamIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

        // No overflow value is recorded for the diagnostic header; it is copied directly and
        // pushes the diagnostic point data further back.
        currentIndex = ByteStreamUtils.copyByteStream2(diagnosticHeaderByteStream, fullBytestream, currentIndex);

        // Start of the diagnostic point data stream, kept so the stream can be copied after its
        // own header bytes are filled in.
        int diagnosticPointDataOffset = currentIndex;
        // The 25th and last symbolic info entry, for the diagnostic point data; with it the
        // symbolic info stream is complete and is copied back into the gap kept for it.
        symbolicInfoByteStream[overflowIndex++] = getOverflowValue(diagnosticPointBlockOverflowStream, currentIndex);

        // copy all the overflow values declared in symbolicInfoByteStream
        ByteStreamUtils.copyByteStream2(symbolicInfoByteStream, fullBytestream, symbolicInfoOffset);

        /*
         * The diagnostic point data stream takes the remaining overflow values
         * and is copied after them.
         */
        int diagnosticOverflowIndex = 0;
        // The first of the 20 bytes is the diagnostic point data offset divided by 65536, so an
        // offset of 70000 stores 1 and 40000 stores 0. While parsing this byte is mapped to the
        // diagnostic point text index.
        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = (byte) (diagnosticPointDataOffset / 65536);
        // Skips the diagnostic point data's own length; the following streams are placed after it
        // while its leading bytes are still being filled.
        currentIndex = diagnosticPointDataOffset + diagnosticPointBlockOverflowStream.length;

        // Entries 2 to 20 follow the same pattern as above and must match the order in
        // populateCompleteOverflowBSMapWithDiagPointTextData: diagnostic word text, point table,
        // point position, scope and so on.
        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(diagnosticWordBlockStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(diagnosticWordBlockStream, fullBytestream, currentIndex);

        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(diagnosticPointTableStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(diagnosticPointTableStream, fullBytestream, currentIndex);

        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(diagnosticPointPositionStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(diagnosticPointPositionStream, fullBytestream, currentIndex);

        // Scope, responsibility and priority streams from the global factories are laid out in
        // this order here and in the parser.
        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(scopeStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(scopeStream, fullBytestream, currentIndex);

        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(responsibilityByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(responsibilityByteStream, fullBytestream, currentIndex);

        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(priorityByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(priorityByteStream, fullBytestream, currentIndex);

        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(instanceByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(instanceByteStream, fullBytestream, currentIndex);

        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(locationDescriptionByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(locationDescriptionByteStream, fullBytestream, currentIndex);

        // The language stream sits in the diagnostic overflow section, between the hardware
        // location descriptions and the speed monitor location descriptions.
        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(languageByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(languageByteStream, fullBytestream, currentIndex);

        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(speedMonitorLocationDescriptionByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream, fullBytestream, currentIndex);

        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(analogLimitValueMonitoringByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(analogLimitValueMonitoringByteStream, fullBytestream, currentIndex);

        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(analogOutputSignalsCommentsByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream, fullBytestream, currentIndex);

        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(analogRangeMonitoringCommentsByteStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsByteStream, fullBytestream, currentIndex);

        // Equipment IDs and location descriptions for peripheral modules follow the analog
        // streams; the reserved directory slot has no counterpart here.
        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(equipmentIDsForPeripheralModulesStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(equipmentIDsForPeripheralModulesStream, fullBytestream, currentIndex);

        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(locationDescriptionsForPeripheralModulesStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(locationDescriptionsForPeripheralModulesStream, fullBytestream, currentIndex);

        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(powerSupplyStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(powerSupplyStream, fullBytestream, currentIndex);

        // The non-safe fieldbus IO stream is parsed with the main directory as well as the tool
        // directory, but here it is just another overflow entry.
        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(virtualExtendedIOStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(virtualExtendedIOStream, fullBytestream, currentIndex);

        // User messages, the stream this format adds, take the 19th diagnostic overflow entry,
        // matching index 96 used while parsing.
        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(userMessagesStream, currentIndex);
        currentIndex = ByteStreamUtils.copyByteStream2(userMessagesStream, fullBytestream, currentIndex);

        // End of file is the 20th and last entry; the return value of this copy is dropped because
        // nothing follows it.
        diagnosticPointBlockOverflowStream[diagnosticOverflowIndex++] = getOverflowValue(eofByteStream, currentIndex);
        ByteStreamUtils.copyByteStream2(eofByteStream, fullBytestream, currentIndex);

        // copy the tool directory data and the diagnostic point data into their reserved places
        ByteStreamUtils.copyByteStream2(toolDirData, fullBytestream, toolDirOffset);
        // Both directories and the diagnostic point data are copied into their reserved gaps only
        // now, after the PVIS offset and all 20 diagnostic overflow bytes are set.
        ByteStreamUtils.copyByteStream2(diagnosticPointBlockOverflowStream, fullBytestream, diagnosticPointDataOffset);

        //set the offset of the base module configuration data
        int baseModuleConfigOffset = dirData.length + headerByteStream.length + tableByteStream.length + hardwareByteStream.length
                + clockByteStream.length + FIByteStream.length;
        // The base module configuration starts right after the directory, header, table, hardware,
        // clock and safe fieldbus streams, which is exactly where it was copied above; the manager
        // uses this to set its table offsets in the finished image.
        _hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(fullBytestream, baseModuleConfigOffset);
        // Applied to the finished image, using the PVIS offset and the choice table start recorded
        // during layout.
        setOffsetForPVISByteStream(fullBytestream, pvisOffset, choiceTableOffset);

        // Current translation keys are gathered and stored in the language data manager as part of
        // every save.
        MpnozProjectLangSave translationKeys = new ProjectLangSaveHandler(false)
                .getAllCurrentProjectDataTranslationKeys(this);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(translationKeys);
        // CRC generation runs last, after every byte of the image is in place.
        generateCRCFor(fullBytestream);
        return fullBytestream;

    }


    @Override
    public byte parseTotalByteStream(byte[] fullTableByteStream) {

        // A fresh overflow map for each parse, so entries from an earlier parse do not remain.
        _completeOverflowBSMap = new HashMap<>();

        // One configuration slot per hardware position, filled by the expansion and base module
        // readers below.
        moduleConfigurationDataByteStream = new byte[getHardwareSize()][];
        // Any non-zero result from the CRC check is returned straight to the caller, and nothing
        // else is parsed.
        byte crcCheck =0;
        //validate crc
        if((crcCheck = validateCRC(fullTableByteStream))!=0){ return crcCheck;}

        //get the dir data byte stream by providing full byte stream
        int sz = getToolDirectoryByteStreamSize();
        byte[] _toolDirectoryByteStream = new byte[sz];
        // The tool directory's position is the unsigned short in bytes 10 and 11 of the directory
        // stream, which must already hold the directory. Its size comes from
        // getToolDirectoryByteStreamSize, and the bytes are copied one by one.
        int indx= ByteStreamUtils.bytesToUnsignedShort(_directoryByteStream[10], _directoryByteStream[11]);
        for(int i=0;i<sz; i++)
            _toolDirectoryByteStream[i] = fullTableByteStream[indx+i];

        //generate header byte stream
        getHeaderByteStream(_directoryByteStream, fullTableByteStream);
        //generate table byte
        getTableByteStream(_directoryByteStream, fullTableByteStream);
        //generate hardware manager byte stream
        getHardwareByteStream(_directoryByteStream, fullTableByteStream);

        // Add clock byte stream
        getClockByteStream(_directoryByteStream, fullTableByteStream);
        // base module configuration byte stream
        getBaseModuleConfigurationDataByteStream(_directoryByteStream, fullTableByteStream);
        // expansion module configuration byte streams
        getExpansionModuleConfigurationDataByteStream(0, _directoryByteStream, fullTableByteStream);
        // Expansion slots are read in the same 0 to 7 order in which they were written.
        getExpansionModuleConfigurationDataByteStream(1, _directoryByteStream, fullTableByteStream);
        getExpansionModuleConfigurationDataByteStream(2, _directoryByteStream, fullTableByteStream);
        getExpansionModuleConfigurationDataByteStream(3, _directoryByteStream, fullTableByteStream);
        getExpansionModuleConfigurationDataByteStream(4, _directoryByteStream, fullTableByteStream);
        getExpansionModuleConfigurationDataByteStream(5, _directoryByteStream, fullTableByteStream);
        getExpansionModuleConfigurationDataByteStream(6, _directoryByteStream, fullTableByteStream);
        getExpansionModuleConfigurationDataByteStream(7, _directoryByteStream, fullTableByteStream);
        // Read the total CRC byte stream
        getCRCByteStream(_directoryByteStream, fullTableByteStream);

        // generate PositionByteStream
        getPositionByteStream(_toolDirectoryByteStream, fullTableByteStream);
        // generate SizeLimit byte stream
        getWorkspaceSizeByteStream(_toolDirectoryByteStream, fullTableByteStream);
        // generate ultimate password stream
        getPasswordByteStream(_toolDirectoryByteStream, fullTableByteStream);

        //pass complete byte stream which will be parsed and
        // get the separate overflow byte streams.

        //generate symbolic information byte stream
        getSymbolicInformationByteStream(_toolDirectoryByteStream ,fullTableByteStream );
        // The symbolic info overflow bytes must be in the map before the diagnostic offset is
        // found, since that lookup uses the map entry for the diagnostic point text.
        populateCompleteOverflowBSMapWithSymbolicInfoData();
        // Finds where the diagnostic point data starts so its 20 leading overflow bytes can be
        // read.
        int offset= getOffsetToDiagnosticPointTextByteStream(_toolDirectoryByteStream ,fullTableByteStream, _completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()));
        // Adds the 20 diagnostic overflow bytes to the map; every reader below takes its overflow
        // byte from the map by its stream index.
        populateCompleteOverflowBSMapWithDiagPointTextData(fullTableByteStream, offset);
        //generate IO user text byte stream
        getIOUserTextByteStream(_toolDirectoryByteStream, fullTableByteStream, _completeOverflowBSMap.get(getIOUserTextByteStreamIndex()));
        //generate PB user text byte stream
        getProfibusIOTextByteStream(_toolDirectoryByteStream, fullTableByteStream, _completeOverflowBSMap.get(getProfibusIOTextByteStreamIndex()));
        //generate cascading user text byte stream
        getCascadingUserTextByteStream(_toolDirectoryByteStream, fullTableByteStream, _completeOverflowBSMap.get(getCascadingIOTextByteStreamIndex()));
        //generate motion control user text byte stream
        getMotionControlByteStream(_toolDirectoryByteStream, fullTableByteStream, _completeOverflowBSMap.get(getMotionControlByteStreamIndex()));
        //generate cell user text byte stream
        getCellUserTextByteStream(_toolDirectoryByteStream, fullTableByteStream, _completeOverflowBSMap.get(getCellUserTextByteStreamIndex()));
        //generate label byte stream
        getLabelByteStream(_toolDirectoryByteStream, fullTableByteStream, _completeOverflowBSMap.get(getLabelByteStreamIndex()));
        //generate comment byte stream
        getCommentByteStream(_toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get(getCommentByteStreamIndex()) );
        //generate page comment byte stream
        getPageCommentByteStream(_toolDirectoryByteStream ,fullTableByteStream , _completeOverflowBSMap.get(getPageCommentByteStreamIndex()));
        //generate project data byte stream
        getProjectDataByteStream(_toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get(getProjectDataByteStreamIndex()) );
        //generate motion control formula byte stream
        getMotionControlFormulaByteStream(_toolDirectoryByteStream, fullTableByteStream ,_completeOverflowBSMap.get(getMotionControlFormulaByteStreamIndex()));
        //generate hardware version byte stream
        getHardwareVersionByteStream(_toolDirectoryByteStream, fullTableByteStream ,_completeOverflowBSMap.get(getHardwareVersionByteStreamIndex()));
        //generate file format byte stream
        getFileFormatManagerByteStream(_toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get(getFileFormatByteStreamIndex()));
        //generate page byte stream
        getPageByteStream(_toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get(getPageByteStreamIndex()));
        //generate Standard byte stream
        getStandardInputByteStream(_toolDirectoryByteStream, fullTableByteStream ,_completeOverflowBSMap.get(getStandardInputByteStreamIndex()));
        //get Camshaft Formula byte stream
        getMotionControlCamshaftFormulaByteStream(_toolDirectoryByteStream ,fullTableByteStream,  _completeOverflowBSMap.get(getMotionControlCamshaftFormulaByteStreamIndex()));
        //generate Last saved date byte stream
        getDateLastSavedByteStream(_toolDirectoryByteStream, fullTableByteStream, _completeOverflowBSMap.get(getDateLastSavedByteStreamIndex()));
        //generate RLO byte stream
        getRLoByteStream(_toolDirectoryByteStream ,fullTableByteStream,_completeOverflowBSMap.get(getRLoByteStreamIndex()) );
        //generate RLO user text byte stream
        getRLoUserTextByteStream(_toolDirectoryByteStream, fullTableByteStream, _completeOverflowBSMap.get(getRLoUserTextByteStreamIndex()) );
        //generate first time saved version byte stream
        getFirstSavedVersionAndBuildByteStream(_toolDirectoryByteStream ,fullTableByteStream,  _completeOverflowBSMap.get(getFirstSavedVersionAndBuildByteStreamIndex()) );
        //generate read protection byte stream
        getReadProtectionByteStream(_toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get(getReadProtectionByteStreamIndex()) );
        //generate user defined block byte stream
        getUserDefinedBlocksByteStream(_toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get(getUserDefinedBlocksByteStreamIndex()) );
        //generate last saved version byte stream
        getLastSavedVersionAndBuildByteStream(_toolDirectoryByteStream ,fullTableByteStream, _completeOverflowBSMap.get(getLastSavedVersionAndBuildByteStreamIndex()) );
        //generate user defined block byte name stream
        getUserDefinedBlockNameByteStream(_toolDirectoryByteStream, fullTableByteStream ,_completeOverflowBSMap.get(getUserDefinedBlockNameByteStreamIndex()) );
        //generate choice table byte stream
        getChoiceTableByteStream(_toolDirectoryByteStream ,fullTableByteStream, _completeOverflowBSMap.get(getChoiceTablesByteStreamIndex())  );
        //generate diagnostic point block text stream
        getDiagnosticPointDataByteStream(_toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()) );
        //generate diagnostic word block text stream
        getDiagnosticWordTextByteStream(_toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get(getDiagnosticWordTextByteStreamIndex()) );
        //generate diagnostic point table stream
        getDiagnosticPointBlockTableByteStream(_toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get(getDiagnosticPointTableByteStreamIndex()) );
        //generate diagnostic point Block Position Byte Stream
        getDiagnosticPointBlockPositionByteStream(_toolDirectoryByteStream, fullTableByteStream, _completeOverflowBSMap.get(getDiagnosticPointPositionByteStreamIndex()));
        //generate Scope ByteStream
        getScopeByteStream(_toolDirectoryByteStream, fullTableByteStream ,_completeOverflowBSMap.get( getScopeByteStreamIndex()));
        //generate responsibility ByteStrem
        getResponsibilityByteStream(_toolDirectoryByteStream, fullTableByteStream, _completeOverflowBSMap.get(getResponsibilityByteStreamIndex()) );
        //generate priority ByteStream
        getPriorityByteStream(_toolDirectoryByteStream, fullTableByteStream, _completeOverflowBSMap.get( getPriorityByteStreamIndex()));
        //generate block instance  byte stream
        getBlockInstanceByteStream(_toolDirectoryByteStream ,fullTableByteStream, _completeOverflowBSMap.get( getBlockInstanceByteStreamIndex()) );
        //generate location description byte stream
        getHardwareModuleLocationDescriptionByteStream(_toolDirectoryByteStream ,fullTableByteStream,  _completeOverflowBSMap.get( getHardwareModuleLocationDescriptionByteStreamIndex()));
        //generate language byte stream
        getLanguageByteStream(_toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get( getLanguageByteStreamIndex()) );
        //generate speed monitor location description byte stream
        getSpeedMonitorLocationDescriptionByteStream(_toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get( getSpeedMonitorLocationDescriptionByteStreamIndex()) );
        //generate analog limit value monitoring byte stream
        getAnalogLimitValueMonitoringByteStream(_toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get( getAnalogLimitValueMonitoringByteStreamIndex()) );
        //generate analog output signal comments
        getAnalogOutputSignalsCommentsByteStream(_toolDirectoryByteStream ,fullTableByteStream, _completeOverflowBSMap.get( getAnalogOutputSignalsCommentsByteStreamIndex()));
        //generate analog Range Monitoring comments
        getAnalogRangeMonitoringCommentsByteStream(_toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get( getAnalogRangeMonitoringCommentsByteStreamIndex()) );
        //get Equipment IDs for peripheral modules byte stream
        getEquipmentIdsForPeripheralModulesByteStream(_toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get( getEquipmentIdsForPeripheralModulesByteStreamIndex()));
        //get Location Descriptions for peripheral modules byte stream
        getLocationDescriptionsForPeripheralModulesByteStream(_toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get( getLocationDescriptionsForPeripheralModulesByteStreamIndex()));
        //get Power Supply Byte Stream
        getPowerSupplyByteStream(_toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get( getPowerSupplyByteStreamIndex()));
        //get Virtual Extended IO Byte Stream
        getFieldbusModuleConfigurationByteStream(_directoryByteStream, _toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get( getExtendedVirtualIOByteStreamIndex()));
        //get User Messages byte stream
        getUserMessagesByteStream(_toolDirectoryByteStream ,fullTableByteStream ,_completeOverflowBSMap.get( getUserMessagesByteStreamIndex()));
        // The end-of-file stream is read last, with the entry stored under index 98.
        getEndOfFileByteStream(_toolDirectoryByteStream , fullTableByteStream, _completeOverflowBSMap.get( getEndOfFileByteStreamIndex()) );
        // The validation CRC is reset to a fresh zero-filled array of CRC size.
        _validationCrcByteStream = new byte[getCRCSize()];

        // Returns 0 once the CRC check has passed.
        return 0;
    }

    //********************************************************
    // Instance Methods - version information
    //********************************************************

    @Override
    protected void setupVersionAndTextConverter() {

        // Chooses the version information singleton from the table's base module version; any
        // value outside 41 to 47 falls back to the version 40 converter.
        switch(getBaseModuleVersionForThisTable()){

            case 41: {
                baseModuleVersionInformation = Version41Features.getInstance();
                break;}
            case 42: {
                baseModuleVersionInformation = TableVersion42.getVersion42Instance();
                break;}
            case 43: {
                baseModuleVersionInformation = FeatureTable43.getInstance();
                break;}
            case 44: {
                baseModuleVersionInformation = VersionTable44.getInstance();
                break;}
            case 45: {
                baseModuleVersionInformation = ModuleVersion45Manager.getInstance();
                break;}
            case 46: {
                baseModuleVersionInformation = Version46Manager.getVersion46Instance();
                break;}
            case 47:
            {
                baseModuleVersionInformation = Version47Converter.getInstance();
                break;}
            // Every unmatched version, including ones above 47, uses this converter.
            default: {
                baseModuleVersionInformation = FileVersion40Converter.getInstance();}
        }

        // Called after the switch, so baseModuleVersionInformation is already set when the text
        // converter is built.
        textConverter = createTextConverter();

    }

    @Override
    public ExpandableModule getBaseModuleForThisTableVersion()
    {

        // Same version numbers as setupVersionAndTextConverter, mapped to base module singletons;
        // the switch returns directly, so no break is needed.
        switch (getBaseModuleVersionForThisTable()){
            case 41:
                return  ModuleV3_1.getInstance();
            case 42:
                return ModuleV31.getInstance();
            case 43:
                return BaseV21Module.getInstance();
            case 44:
                return EthBaseModule_v2_1.getInstance();
            case 45:
                return ModuleV10.getInstance();
            case 46:
                return M2pEthBaseV10Module.getInstance();
            case 47:
                return EthModuleV47.getInstance();
            // Any other version gets this profile module.
            default:
                return ProfileV6_1.getInstance();
        }
    }

    /**
     * Does nothing before a downgrade of this format.
     */
    @Override
    protected void prepareForDowngrade()
    {

    }

    @Override
    public int getUserMessagesByteStreamIndex()
    {
        // Stream index of the user messages; it is both the directory slot looked up by
        // getUserMessagesByteStream and the overflow map key.
        return 96;
    }

    @Override
    public int getEndOfFileByteStreamIndex()
    {
        // Stream index of the end-of-file segment, used as its overflow map key.
        return 98;
    }

    @Override
    public int getNumberOfOverflowBytes()
    {
        // Reports the static count, which matches the 20 entries written and read for the
        // diagnostic overflow bytes.
        return NUMBER_OF_OVERFLOW_BYTES;
    }

    @Override
    protected void populateCompleteOverflowBSMapWithDiagPointTextData(final byte[] overflowBS, int offset)
    {
        // Reads 20 consecutive bytes starting at offset and stores each under its stream's index,
        // in the order getTotalByteStream writes them. The first byte is the diagnostic point data
        // offset divided by 65536.
        _completeOverflowBSMap.put(getDiagnosticPointTextByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getDiagnosticWordTextByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getDiagnosticPointTableByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getDiagnosticPointPositionByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getScopeByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getResponsibilityByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getPriorityByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getBlockInstanceByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getHardwareModuleLocationDescriptionByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getLanguageByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getSpeedMonitorLocationDescriptionByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getAnalogLimitValueMonitoringByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getAnalogOutputSignalsCommentsByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getAnalogRangeMonitoringCommentsByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getEquipmentIdsForPeripheralModulesByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getLocationDescriptionsForPeripheralModulesByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getPowerSupplyByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getExtendedVirtualIOByteStreamIndex() , overflowBS[offset++]);
        _completeOverflowBSMap.put(getUserMessagesByteStreamIndex() , overflowBS[offset++]);
        // The 20th byte, for end of file, is the last one read here.
        _completeOverflowBSMap.put(getEndOfFileByteStreamIndex() , overflowBS[offset++]);
    }

    @Override
    protected HardwareConfigManager createHardwareModuleManager
            (byte[] hwStream, byte[] symbolicInfoStream, byte[] ioUserTextByteStream, byte[] cascadingUserTextByteStream, byte[][]  moduleConfigurationData, byte[] profibusIOUserText, byte[] moduleVersion, byte[] hwModuleLocDescriptionBS, byte[] equipmentIdsForPeripheralModulesBS, byte[] locationDescriptionForPeripheralModulesBS)
    {
        // The hardware manager is a LinkModuleCableConfiguration that receives this object and
        // every hardware-related stream.
        return new LinkModuleCableConfiguration(this, hwStream,  symbolicInfoStream, ioUserTextByteStream, cascadingUserTextByteStream, moduleConfigurationData, profibusIOUserText,  moduleVersion, hwModuleLocDescriptionBS, equipmentIdsForPeripheralModulesBS, locationDescriptionForPeripheralModulesBS);    }

    @Override
    protected HardwareConfigManager createHardwareModuleManager()
    {
        // Hardware manager for a new project, built from this object only.
        return new LinkModuleCableConfiguration(this);    }



    /**
     * Reads the user messages segment through the tool directory and the overflow byte for this
     * stream. Returns 0 when the segment is absent or was read, and 3 when its size is negative.
     */
    public int getUserMessagesByteStream(final byte[] dirDataBS,
            final byte[] completeBytestream, byte overflowIndexEntry)
    {
        int bsIndex = getUserMessagesByteStreamIndex();
        // A position of zero or below means no segment is stored, so the field becomes empty and
        // parsing goes on.
        int segmentPos = getSegPos(dirDataBS, bsIndex, overflowIndexEntry);
        int usrMsgSz;

        if (segmentPos <= 0) {
            _userMessagesByteStream = ByteStreamUtils.EMPTY_BYTES;
            return 0;
        }
        usrMsgSz = getSegmentSize(dirDataBS, bsIndex, segmentPos, completeBytestream);
        // A negative size marks the whole project invalid, the stream field keeps its previous
        // value, and 3 is returned.
        if(usrMsgSz < 0)
        {
            _isValid = false;
            return 3;
        }
        // A new array of exactly the segment size is filled from the complete image at the segment
        // position.
        _userMessagesByteStream = new byte[usrMsgSz];

        populateByteStream(_userMessagesByteStream, usrMsgSz, segmentPos, completeBytestream);
        return 0;
    }

    /**
     * When a left-hand side module matches isVersionTwoModule, removes the version 2 link module
     * feature from the lost-feature list if more than one link module feature appears in it.
     */
    @Override
    public Set<FeatureId> getNewFeaturesLostOnConversionTo(
            int targetMajorVersion)
    {
        // Without a matching module, the result comes straight from the parent's
        // getNewFeaturesLostOnConversionTo.
        if (!ModuleFilters.anyMatch3(getLeftHandSideModules(), ModuleFilters.isVersionTwoModule)) return super.getNewFeaturesLostOnConversionTo(targetMajorVersion);
        // The set examined here comes from the parent's getFeaturesLostOnConversionTo.
        Set<FeatureId> supportedFeat = super.getFeaturesLostOnConversionTo(targetMajorVersion);
        int nbOldStyleLinks = 0;
        // ret starts at the set size; it differs from the size only after the decrement below.
        int ret = supportedFeat.size();
        //workout how many mini and mxplk modules there are
        for (final FeatureId feature  : supportedFeat)
        {
            // Counts how many of the three link module features are in the set; the count is 0 to
            // 3.
            if (feature == FeatureId.MXP_LINK_MODULES_FEATURE ||
                    feature == FeatureId.MXP_LINK_MODULE_VERSION_2_FEATURE  ||
                    feature == FeatureId.MINI_LINK_MODULES_FEATURE)
                nbOldStyleLinks++;
        }
        // For example, a set holding the MXP link modules, the MXP link module version 2 and one
        // other feature counts 2 here, so ret drops below the set size.
        if (nbOldStyleLinks > 1) ret--;
        if (ret != supportedFeat.size())
        {
            // A tree set, so the result is ordered by the natural order of FeatureId.
            Set<FeatureId> storeOfLostFeatures = Sets.newTreeSet();
            // Copies every feature except the version 2 link module one; the example above returns
            // the MXP link modules feature and the other feature.
            for (FeatureId mpnozFeature : supportedFeat)
            {
                //leave out the version 2 link module feature
                if (mpnozFeature != FeatureId.MXP_LINK_MODULE_VERSION_2_FEATURE) storeOfLostFeatures.add(mpnozFeature);
            }
            return storeOfLostFeatures;
        }
        // With at most one link module feature, the parent's getNewFeaturesLostOnConversionTo
        // result is returned.
        return super.getNewFeaturesLostOnConversionTo(targetMajorVersion);
    }

    /**
     * Turns a stream with a 7-byte header into one with an 11-byte header and a trailing byte, so
     * the output is 5 bytes longer; the input needs at least 7 bytes. Input byte 0 is not copied,
     * and byte 0 of the output is set to 0x05.
     */
    public static byte [] buildHeaderedStream(final byte[] plainStream)
    {
        // For example, a 20-byte input gives a 25-byte output.
        byte []finalOut = new byte [plainStream.length + 5];
        finalOut[0] = 0x05;
        //offsets move by four as the header grows from 7 to 11 bytes
        int size  = ByteStreamUtils.bytesToUnsignedShort(plainStream[1], plainStream[2]) + 4;
        // A pooled two-byte buffer is borrowed for the short conversions and released at the end
        // by clearing _isInUse.
        ByteArray2Wrapper wrapper = ByteArray2Pool.getNewFreeBytes();
        ByteStreamUtils.writeShort(size, wrapper._bytes);
        finalOut [1] = wrapper._bytes[0];
        finalOut [2] = wrapper._bytes[1];
        size  = ByteStreamUtils.bytesToUnsignedShort(plainStream[3], plainStream[4]) + 4;
        ByteStreamUtils.writeShort(size, wrapper._bytes);
        finalOut [3] = wrapper._bytes[0];
        finalOut [4] = wrapper._bytes[1];
        // The third short is also raised by 4, except 0xFFFF, which is kept unchanged.
        size  = ByteStreamUtils.bytesToUnsignedShort(plainStream[5], plainStream[6]);
        size = (size  != 0xFFFF) ? size + 4 : size;
        ByteStreamUtils.writeShort(size, wrapper._bytes);
        finalOut [5] = wrapper._bytes[0];
        finalOut [6] = wrapper._bytes[1];
        // Bytes 7 and 8 hold the output length minus one; for a 25-byte output that is 24.
        ByteStreamUtils.writeShort(finalOut.length - 1, wrapper._bytes);
        finalOut [7] = wrapper._bytes[0];
        finalOut [8] = wrapper._bytes[1];
        //fill the spare bytes with 0xFF
        finalOut [9] = -1;
        finalOut [10] = -1;
        finalOut [finalOut.length - 1] = -1;
        // Input bytes from index 7 on go to output index 11; for a 20-byte input, 13 bytes fill 11
        // to 23 and byte 24 keeps its 0xFF.
        System.arraycopy(plainStream, 7, finalOut, 11, plainStream.length -7);
        // Returns the borrowed buffer to the pool once the header is written.
        wrapper._isInUse = false;
        return finalOut;
    }

    @Override
    public void setUserMessageBS(byte[] userMessageStream)
    {
        // Stores the given array as it is, so later changes to it by the caller show in the next
        // setupManagers.
        _userMessagesByteStream = userMessageStream;
    }





}
