/*
 * Turns a project into one file byte array made of many segments, and splits such an array back
 * into one byte array per segment. Segment offsets are kept as 2-byte directory entries plus
 * separate overflow bytes (offset / 65536). The overflow bytes live in two segments: the symbolic
 * information stream (25 slots) and the diagnostic point data stream (15 slots).
 * getTotalByteStream asks the managers for their streams, copies them in a fixed order after the
 * project directory, fills in the reserved tool directory, symbolic and diagnostic slots, then
 * sets derived offsets and the CRC. parseTotalByteStream checks the CRC, reads the directories,
 * builds _completeOverflowBSMap from both slot groups and uses it to read each segment into a
 * field. setupManagers then hands those fields to newly created managers, so it depends on the
 * parse step having filled them.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AnalogBlockList;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.ChoiceTableDefaults;
import com.dravera.ie.mpnoz.directory.DirectoryByteStreamV52;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.hardware.AnalogModuleConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleV26;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleV2_6;
import com.dravera.ie.mpnoz.hardware.module.ProfileV5_6;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.fileformat2.ProjectFormatV21;
import com.dravera.ie.mpnoz.fileformat2.TableVersion20Features;
import com.dravera.ie.mpnoz.fileformat2.VersionUpgrader;

import java.util.HashMap;

/** Project file that stores each segment in its own byte stream. */

public class ProjectFileByteStreams extends Project17 {

	/**
	 * Fixed serialVersionUID, so Java serialization treats stored instances as the same class
	 * version; changing it makes earlier serialized objects fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 9181469074178981857L;

	/**
	 * These three analog segment arrays are filled by getAnalogLimitValueMonitoringByteStream,
	 * getAnalogOutputSignalsCommentsByteStream and getAnalogRangeMonitoringCommentsByteStream
	 * while parsing. Each gets the parsed bytes, or the shared ByteStreamUtils.EMPTY_BYTES when
	 * its segment is absent, and keeps its earlier value when the segment size is negative.
	 * setupManagers passes them to createBlockManager as its last three arguments.
	 */
	protected byte[] _analogLimitValueMonitoringByteStream;
	protected byte[] _analogOutputSignalsCommentsByteStream;
	protected byte[] _analogRangeMonitoringCommentsByteStream;

    /**
     * Slot 24, the 25th and last overflow byte in the symbolic information stream.
     * getTotalByteStream writes it just before the diagnostic point data is placed, and
     * getDiagnosticPointBlockDataOverflowByte reads it back. The field is public static but not
     * final, so any reassignment changes which slot is read.
     */
    public static int OVERFLOW_INDEX_FOR_DIAGNOSTIC_POINT_BLOCK_DATA_BYTESTREAM = 24;
    public static int OVERFLOW_INDEX_FOR_FILE_FORMAT_BYTESTREAM = 11;
    /**
     * Number of overflow slots at the start of the diagnostic point data stream.
     * getTotalByteStream writes 15 of them, populateCompleteOverflowBSMapWithDiagPointTextData
     * reads 15, and an absent diagnostic segment is replaced by this many zero bytes. A new
     * segment placed after the diagnostic point data needs this count raised together with both
     * sequences.
     */
    public static int NUMBER_OF_OVERFLOW_BYTES = 15;
    /**
     * Number of overflow slots at the start of the symbolic information stream. getTotalByteStream
     * writes 25 of them, populateCompleteOverflowBSMapWithSymbolicInfoData maps 25 and then cuts
     * this many bytes off the parsed stream.
     */
    public static int NUMBER_OF_OVERFLOW_BYTES_FOR_PREVIOUS_BYTESTREAMS = 25;

    /**
     * Slot 21 of the symbolic overflow bytes. Counting the slot writes in getTotalByteStream from
     * 0, the one at 21 is written right before the last-saved version-and-build stream is copied,
     * so it holds that stream's overflow. getIndexOfLastSavedBuildBytestream uses the same value
     * as a literal.
     */
    public static final int OVERFLOW_INDEX_IN_SYMBOLIC_BS_FOR_LAST_SAVED_BUILD = 21;

    /**
     * Slot 15 of the symbolic overflow bytes, written right before the date-last-saved stream is
     * copied. getIndexOfDateLastSavedBytestream uses the same value as a literal.
     */
    public static final int OVERFLOW_INDEX_IN_SYMBOLIC_BS_FOR_DATE_LAST_SAVED = 15;

    /**
     * Slot 11 of the symbolic overflow bytes, written right before the file format stream is
     * copied. It also matches the map key order in
     * populateCompleteOverflowBSMapWithSymbolicInfoData, where entry 11 belongs to
     * getFileFormatByteStreamIndex().
     */
    public static final int OVERFLOW_INDEX_IN_SYMBOLIC_BS_FILE_FORMAT = 11;

    /**
     * Slot 10 of the symbolic overflow bytes, written right before the hardware version stream is
     * copied. getOffsetToHardwareVersionByteStream reads it.
     */
    public static final int OVERFLOW_INDEX_IN_SYMBOLIC_BS_HARDWARE_VERSION = 10;

    public ProjectFileByteStreams(byte[] byteStream, int textStatus) {

        super(byteStream, textStatus);

    }

    public ProjectFileByteStreams(int textStatus) {
	
		super(textStatus);
	
	}

    /**
     * Builds the block manager as an AnalogBlockList over the given segment streams. Every
     * argument is a byte array, so the compiler cannot detect two swapped arguments. The order
     * here and the order of the AnalogBlockList constructor must therefore be kept in step by
     * hand. The three analog streams are passed last.
     */
    protected BlockWorkspace createBlockManager(
            ProgramTableManager programTableManager,
            byte[] tableByteStream,
            byte[] positionByteStream,
            byte[] labelByteStream,
            byte[] cellUserTextByteStream,
            byte[] motionControlByteStream,
            byte[] motionControlFormulaByteStream,
            byte[] standardInputByteStream,
            byte[] rLoByteStream,
            byte[] motionControlCamshaftFormulaByteStream,
            byte[] rLoUserTextByteStream,
            byte[] readProtectionByteStream,
            byte[] userDefinedBlocksByteStream,
            byte[] userDefinedBlockNameByteStream,
            byte[] choiceTableByteStream,
            byte[] diagnosticPointBlockTextByteStream,
            byte[] diagnosticWordBlockTextByteStream,
            byte[] diagnosticPointTableByteStream,
            byte[] diagnosticPointPositionByteStream,
            byte[] scopeByteStream,
            byte[] responsibilityByteStream,
            byte[] priorityByteStream,
            byte[] blockInstanceByteStream,
            byte[] speedMonitorLocationDescriptionByteStream,
            byte[] analogLimitValueMonitoringByteStream,
            byte[] analogOutputSignalsCommentsByteStream,
            byte[] analogRangeMonitoringCommentsByteStream) {
        return new AnalogBlockList(
                this,
                tableByteStream,
                positionByteStream,
                labelByteStream,
                cellUserTextByteStream,
                motionControlByteStream,
                motionControlFormulaByteStream,
                standardInputByteStream,
                rLoByteStream,
                motionControlCamshaftFormulaByteStream,
                readProtectionByteStream,
                userDefinedBlocksByteStream,
                userDefinedBlockNameByteStream,
                choiceTableByteStream,
                diagnosticPointBlockTextByteStream,
                diagnosticWordBlockTextByteStream,
                diagnosticPointTableByteStream,
                diagnosticPointPositionByteStream,
                scopeByteStream,
                responsibilityByteStream,
                priorityByteStream,
                blockInstanceByteStream,
                speedMonitorLocationDescriptionByteStream,
                analogLimitValueMonitoringByteStream,
                analogOutputSignalsCommentsByteStream,
                analogRangeMonitoringCommentsByteStream);
    }

    @Override
    public BlockWorkspace createBlockManager() {
        // Creates a block list tied only to this project, with no segment streams to read from.
        return new AnalogBlockList(this);
    }

    /**
     * Recreates every manager from the byte-stream fields. Those fields must already be set,
     * normally by parseTotalByteStream. The steps run in a fixed order: managers first, then
     * translation keys, then the CRC work, which comes last.
     */
    @Override
    public void setupManagers() {

        _directoryManager = createDirectoryManager(_directoryByteStream);
        _headerManager = createHeaderManager(_headerByteStream, _dateLastSavedByteStream);
        _hardwareModuleManager = createHardwareModuleManager(_hwByteStream, _symbolicInfoByteStream,
                _ioUserTextByteStream, cascadingByteStream, moduleConfigurationDataByteStream,
                _fieldbusOutputTextByteStream, _hardwareVersionByteStream, _hwModuleLocDescriptionBS);
        // Feeds the I/O user text stream to the hardware manager once more after it is built. This
        // happens before the block manager is created.
        _hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);
        _clockManager = createClockManager(_clockByteStream);
        _languageManager = createLanguageManager(_languageByteStream);
        _pageManager = createPageManager(_pageByteStream, _pageCommentByteStream);
        // The block manager gets the largest share of the streams, including the three analog
        // fields declared in this class. Without them it would have no analog limit, output
        // comment or range comment data.
        _blockManager = createBlockManager(this, _tableByteStream,
                _positionByteStream, _labelByteStream, _cellUserTextByteStream,
    			_motionControlByteStream, _motionControlFormulaByteStream,
    			_standardInputByteStream, _rLoByteStream,
    			_motionControlCamshaftFormulaBytestream, _rLoUserTextByteStream,
    			_readProtectionByteStream, _userDefinedBlocksByteStream,
    			_userDefinedBlockNameByteStream, _choiceTableByteStream,
    			_diagnosticPointBlockTextByteStream,
    			_diagnosticWordBlockTextByteStream, _diagnosticPointTableByteStream,
    			_diagnosticPointPositionByteStream,
                _scopeByteStream, _responsibilityByteStream,
                _priorityByteStream, _blockInstanceByteStream,
                _speedMonitorLocationDescriptionByteStream,
                _analogLimitValueMonitoringByteStream,
                _analogOutputSignalsCommentsByteStream,
                _analogRangeMonitoringCommentsByteStream);
        _workspaceSizeManager = createWorkspaceSizeManager(_workspaceSizeByteStream);
        _passwordManager = createPasswordManager(_passwordByteStream);
        _programDataManager = createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);
        // The file format manager gets this project plus the file format, first-saved and
        // last-saved version streams. getTotalByteStream later reads all three back from it.
        _fileFormatManager = createFileFormatManager(this, _fileFormatByteStream, _firstSavedVersionAndBuildByteStream, _lastSavedVersionAndBuildByteStream);
        _crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);

        // Runs only after every manager above is assigned.
        populateProjectDataWithTransationKeysForParsing();

        // Computes the total CRC for the freshly built managers.
        generateTotalCRC(true);

        // Copies the CRC just computed into the validation slot, so right after setup both CRC
        // streams hold the same bytes. This replaces the zero-filled validation array that
        // parseTotalByteStream left.
        _crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());

    }

    @Override
    protected DirectoryProvider createDirectoryManager(byte[] directoryByteStream) {
        // Uses DirectoryByteStreamV52 over the stored directory bytes. Its
        // generateDirectoryByteStream later produces both the project directory and the tool
        // directory when saving.
        return new DirectoryByteStreamV52(this, directoryByteStream);
    }

    @Override
    protected DirectoryProvider createDirectoryManager() {
        // Directory manager for this project without stored directory bytes.
        return new DirectoryByteStreamV52(this);
    }
    
    @Override
    protected HardwareConfigManager createHardwareModuleManager(byte[] hardwareByteStream,
            byte[] symbolicInformationByteStream, byte[] ioUserTextTableByteStream,
            byte[] cascadingByteStream, byte[][] baseModuleConfigurationDataByteStream,
            byte[] fieldbusOutputTextByteStream, byte[] hardwareVersionByteStream,
            byte[] hwModuleLocDescriptionBS) {
        // The hardware manager is an AnalogModuleConfiguration. In getTotalByteStream it supplies
        // the hardware, fieldbus, base module and expansion module data, the symbolic information,
        // the I/O, fieldbus and cascading texts, the hardware version and the location
        // descriptions.
        return new AnalogModuleConfiguration(this, hardwareByteStream, symbolicInformationByteStream,
                ioUserTextTableByteStream, cascadingByteStream, baseModuleConfigurationDataByteStream,
                fieldbusOutputTextByteStream, hardwareVersionByteStream, hwModuleLocDescriptionBS);
    }

    @Override
    protected HardwareConfigManager createHardwareModuleManager() {
        // Hardware manager for this project without stored hardware streams.
        return new AnalogModuleConfiguration(this);
    }
    
    /**
     * Builds the whole file in four steps. It gathers every segment, has the directory manager
     * build both directories from the segment lengths, and copies the segments into one array. It
     * then fills the places it reserved earlier: the tool directory, the symbolic overflow slots
     * and the diagnostic overflow slots. isPrintMode changes only the choice table, the diagnostic
     * word text and the scope, responsibility and priority streams. Base module offsets, PVIS
     * offsets, translation keys and the CRC are set afterwards.
     */
    @Override
    public byte[] getTotalByteStream(boolean isPrintMode) {

        byte[] headerByteStream;
        byte[] blockTableByteStream;
        byte[] hardwareByteStream;
        byte[] fieldbusModuleConfigDataByteStream;
        byte[] baseModuleConfigurationDataByteStream;
        byte[] expansionModule0DataByteStream;
        byte[] expansionModule1DataByteStream;
        byte[] expansionModule2DataByteStream;
        byte[] expansionModule3DataByteStream;
        byte[] expansionModule4DataByteStream;
        byte[] expansionModule5DataByteStream;
        byte[] expansionModule6DataByteStream;
        byte[] expansionModule7DataByteStream;
        byte[] clockByteStream;
        byte[] crcByteStream;
        byte[] positionByteStream;
        byte[] workspaceSizeByteStream;
        byte[] passwordByteStream;
        byte[] symbolicInfoByteStream;
        byte[] ioUserTextByteStream;
        byte[] fieldbusModuleOutputsTextByteStream;
        byte[] cascadingIOTextByteStream;
        byte[] opCodesByteStream;
        byte[] cellUserTextByteStream;
        byte[] labelByteStream;
        byte[] commentByteStream;
        byte[] pageCommentByteStream;
        byte[] projectDataByteStream;
        byte[] motionControlLogicFormulaByteStream;
        byte[] hardwareVersionByteStream;
        byte[] fileFormatByteStream;
        byte[] pageByteStream;
        byte[] standardInputTextByteStream;
        byte[] motionControlCamshaftFormulaByteStream;
        byte[] dateLastSavedByteStream;
        byte[] rloBlockPositionByteStream;
        byte[] rLoUserTextByteStream;
        byte[] firstSavedBuildByteStream;
        byte[] readProtectionByteStream;
        byte[] userDefinedBlockTemplateByteStream;
        byte[] lastSavedBuildByteStream;
        byte[] userDefinedBlockNameByteStream;
        byte[] choiceTableByteStream;
        byte[] diagnosticPointDataByteStream;
        byte[] diagnosticWordTextByteStream;
        byte[] diagnosticPointBlockTableByteStream;
        byte[] diagnosticPointBlockPositionByteStream;
        byte[] scopeByteStream;
        byte[] responsibilityByteStream;
        byte[] priorityByteStream;
        byte[] blockInstanceByteStream;
        byte[] locationDescriptionByteStream;
        byte[] languageByteStream;
        byte[] speedMonitorLocationDescriptionByteStream;
        byte[] diagPointRegistryByteStream;
        byte[] analogLimitValueMonitoringByteStream;
        byte[] analogOutputSignalsCommentsByteStream;
        byte[] analogRangeMonitoringCommentsByteStream;
        byte[] endOfFileByteStream;

        // Every segment is fetched before any copying starts, because all their lengths are needed
        // first: for the directory sizes and for the size of the result array.
        headerByteStream = _headerManager.getHeaderByteStream();
        blockTableByteStream = _blockManager.getBlockByteStream();
        hardwareByteStream = _hardwareModuleManager.getHardwareByteStreamForDownload();
        fieldbusModuleConfigDataByteStream = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
        baseModuleConfigurationDataByteStream = _hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
        // Each of the eight expansion module slots, 0 to 7, becomes its own segment, even when its
        // stream is empty. A zero length still takes its place in the size list.
        expansionModule0DataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)0, true);
        expansionModule1DataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)1, true);
        expansionModule2DataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)2, true);
        expansionModule3DataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)3, true);
        expansionModule4DataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)4, true);
        expansionModule5DataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)5, true);
        expansionModule6DataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)6, true);
        expansionModule7DataByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte)7, true);
        clockByteStream = _clockManager.getClockByteStream();
        crcByteStream = _crcManager.getCRCByteStream();
        positionByteStream = _blockManager.getPositionByteStream();
        workspaceSizeByteStream = _workspaceSizeManager.getWorkspaceSizeByteStream();
        passwordByteStream = _passwordManager.getPasswordByteStream();
        symbolicInfoByteStream = _hardwareModuleManager.getSymbolicInformationByteStream();
        ioUserTextByteStream = _hardwareModuleManager.getIOUserTextByteStream();
        fieldbusModuleOutputsTextByteStream = _hardwareModuleManager.getFieldbusModuleOutputsTextBS();
        cascadingIOTextByteStream = _hardwareModuleManager.getCascadingIOTextByteStream();
        opCodesByteStream = _blockManager.getMotionControlIOByteStream();
        cellUserTextByteStream = _blockManager.getCellUserTextByteStream();
        // The label stream comes from this project's own getLabelByteStream(), not directly from
        // the block manager.
        labelByteStream = getLabelByteStream();
        commentByteStream = _programDataManager.getCommentByteStream();
        pageCommentByteStream = _pageManager.getPageCommentByteStream();
        projectDataByteStream = _programDataManager.getProgramDataByteStream();
        motionControlLogicFormulaByteStream = _blockManager.getMotionControlFormulaByteStream();
        hardwareVersionByteStream = _hardwareModuleManager.getHardwareVersionByteStream();
        fileFormatByteStream = _fileFormatManager.getFileFormatByteStream();
        pageByteStream = _pageManager.getPageByteStream();
        standardInputTextByteStream = _blockManager.getStandardInputByteStream();
        motionControlCamshaftFormulaByteStream = _blockManager.getMotionControlCamshaftFormulaByteStream();
        dateLastSavedByteStream = _headerManager.getDateLastSavedByteStream();
        rloBlockPositionByteStream = _blockManager.getRLoByteStream();
        rLoUserTextByteStream = _blockManager.getRLoUserTextByteStream();
        firstSavedBuildByteStream = _fileFormatManager.getFirstSavedVersionAndBuildByteStream();
        readProtectionByteStream = _blockManager.getReadProtectionByteStream();
        userDefinedBlockTemplateByteStream = _blockManager.getUserDefinedBlockTemplateByteStream();
        lastSavedBuildByteStream = _fileFormatManager.getLastSavedVersionAndBuildByteStream();
        userDefinedBlockNameByteStream = _blockManager.getUserDefinedBlockNameByteStream();
        // Print mode is passed on here and to the diagnostic word text below, so a print export
        // can differ from a saved file in these segments.
        choiceTableByteStream = _blockManager.getChoiceTableByteStream(isPrintMode);
        diagnosticPointDataByteStream = _blockManager.getDiagnosticPointDataByteStream();
        diagnosticWordTextByteStream = _blockManager.getDiagnosticWordTextByteStream(isPrintMode);
        // A null word text is turned into an empty array. This lets the later .length reads and
        // the copy work, and the segment is kept with length 0.
        if (diagnosticWordTextByteStream == null) {
            diagnosticWordTextByteStream = ByteStreamUtils.EMPTY_BYTES;
        }
        diagnosticPointBlockTableByteStream = _blockManager.getDiagnosticPointBlockTableByteStream();
        diagnosticPointBlockPositionByteStream = _blockManager.getDiagnosticPointPositionByteStream();
        // Scope, responsibility and priority come from singleton factories as global streams, not
        // from the block manager. They are encoded with the textConverter chosen in
        // setupVersionAndTextConverter.
        scopeByteStream = ScopeFactory.instance().getGlobalByteStream(textConverter, isPrintMode);
        responsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(textConverter, isPrintMode);
        priorityByteStream = PrioFactory.instance().getGlobalByteStream(textConverter, isPrintMode);
        blockInstanceByteStream = _blockManager.getBlockInstanceByteStream();
        locationDescriptionByteStream = _hardwareModuleManager.getLocationDescriptionByteStream();
        languageByteStream = _languageManager.getLanguageByteStream();
        speedMonitorLocationDescriptionByteStream = _blockManager.getSpeedMonitorLocationDescriptionByteStream();
        // The diagnostic registry header bytes come from a static accessor. They are copied
        // directly after the choice table, and the tool directory's PVIS entry is set to point at
        // them.
        diagPointRegistryByteStream = DiagnosticRegistryAccess.getHeaderBytes();
        analogLimitValueMonitoringByteStream = _blockManager.getAnalogScaledInfoByteStream();
        analogOutputSignalsCommentsByteStream = _blockManager.getAnalogOutputSignalsCommentsByteStream();
        analogRangeMonitoringCommentsByteStream = _blockManager.getAnalogRangeMonitoringCommentsByteStream();
        // The end-of-file stream is fetched last. Its overflow byte fills the 15th diagnostic
        // slot.
        endOfFileByteStream = getEndOfFileByteStream();

        // Create mega byte stream

        int[] tableByteStreamSizes = {
                headerByteStream.length,
                blockTableByteStream.length,
                hardwareByteStream.length,
                clockByteStream.length,
                fieldbusModuleConfigDataByteStream.length,
                baseModuleConfigurationDataByteStream.length,
                expansionModule0DataByteStream.length,
                expansionModule1DataByteStream.length,
                expansionModule2DataByteStream.length,
                expansionModule3DataByteStream.length,
                expansionModule4DataByteStream.length,
                expansionModule5DataByteStream.length,
                expansionModule6DataByteStream.length,
                expansionModule7DataByteStream.length,
                crcByteStream.length,
                positionByteStream.length,
                workspaceSizeByteStream.length,
                passwordByteStream.length,
                symbolicInfoByteStream.length,
                ioUserTextByteStream.length,
                fieldbusModuleOutputsTextByteStream.length,
                cascadingIOTextByteStream.length,
                opCodesByteStream.length,
                cellUserTextByteStream.length,
                labelByteStream.length,
                commentByteStream.length,
                pageCommentByteStream.length,
                projectDataByteStream.length,
                motionControlLogicFormulaByteStream.length,
                hardwareVersionByteStream.length,
                fileFormatByteStream.length,
                pageByteStream.length,
                standardInputTextByteStream.length,
                motionControlCamshaftFormulaByteStream.length,
                dateLastSavedByteStream.length,
                rloBlockPositionByteStream.length,
                rLoUserTextByteStream.length,
                firstSavedBuildByteStream.length,
                readProtectionByteStream.length,
                userDefinedBlockTemplateByteStream.length,
                lastSavedBuildByteStream.length,
                userDefinedBlockNameByteStream.length,
                choiceTableByteStream.length,
                diagnosticPointDataByteStream.length,
                diagnosticWordTextByteStream.length,
                diagnosticPointBlockTableByteStream.length,
                diagnosticPointBlockPositionByteStream.length,
                scopeByteStream.length,
                responsibilityByteStream.length,
                priorityByteStream.length,
                blockInstanceByteStream.length,
                locationDescriptionByteStream.length,
                languageByteStream.length,
                speedMonitorLocationDescriptionByteStream.length,
                diagPointRegistryByteStream.length,
                analogLimitValueMonitoringByteStream.length,
                analogOutputSignalsCommentsByteStream.length,
                analogRangeMonitoringCommentsByteStream.length,
                endOfFileByteStream.length};

        // generateDirectoryByteStream receives the segment lengths in the order of
        // tableByteStreamSizes and returns two arrays: [0] the project directory, written first in
        // the file, and [1] the tool directory, placed after the CRC. The byte layout below puts
        // the registry stream directly after the choice table, not where it appears in the size
        // list, and the PVIS entry of the tool directory is written separately.
        byte[][] completeTableByteStreams = _directoryManager
        .generateDirectoryByteStream(tableByteStreamSizes);

        byte[] projectFileDirectoryByteStream = completeTableByteStreams[0];
        byte[] toolDirectoryByteStream = completeTableByteStreams[1];

        // The PVIS position inside the tool directory is looked up once and used twice: by
        // addjustToolDirectoryBytestream now, and for the 2-byte registry offset written after the
        // choice table is placed.
        int pvisStartIndexInToolDirectoryBS = getPVISByteStreamIndex();
        addjustToolDirectoryBytestream(toolDirectoryByteStream, pvisStartIndexInToolDirectoryBS);

        // The result size is the sum of both directories and every segment. The tool directory,
        // the symbolic information and the diagnostic point data are counted once, although they
        // are written into the array only after their slots are filled.
        byte[] totalByteStream = new byte[projectFileDirectoryByteStream.length
                                          + headerByteStream.length + blockTableByteStream.length
                                          + hardwareByteStream.length + clockByteStream.length
                                          + fieldbusModuleConfigDataByteStream.length
                                          + baseModuleConfigurationDataByteStream.length
                                          + expansionModule0DataByteStream.length
                                          + expansionModule1DataByteStream.length
                                          + expansionModule2DataByteStream.length
                                          + expansionModule3DataByteStream.length
                                          + expansionModule4DataByteStream.length
                                          + expansionModule5DataByteStream.length
                                          + expansionModule6DataByteStream.length
                                          + expansionModule7DataByteStream.length
                                          + crcByteStream.length
                                          + toolDirectoryByteStream.length + positionByteStream.length
                                          + workspaceSizeByteStream.length
                                          + passwordByteStream.length + symbolicInfoByteStream.length
                                          + ioUserTextByteStream.length
                                          + fieldbusModuleOutputsTextByteStream.length
                                          + cascadingIOTextByteStream.length
                                          + opCodesByteStream.length
                                          + cellUserTextByteStream.length + labelByteStream.length
                                          + commentByteStream.length + pageCommentByteStream.length
                                          + projectDataByteStream.length
                                          + motionControlLogicFormulaByteStream.length
                                          + hardwareVersionByteStream.length
                                          + fileFormatByteStream.length + pageByteStream.length
                                          + standardInputTextByteStream.length
                                          + motionControlCamshaftFormulaByteStream.length
                                          + dateLastSavedByteStream.length
                                          + rloBlockPositionByteStream.length + rLoUserTextByteStream.length
                                          + firstSavedBuildByteStream.length + readProtectionByteStream.length
                                          + userDefinedBlockTemplateByteStream.length + lastSavedBuildByteStream.length
                                          + userDefinedBlockNameByteStream.length
                                          + choiceTableByteStream.length 
                                          + diagnosticPointDataByteStream.length 
                                          + diagnosticWordTextByteStream.length 
                                          + diagnosticPointBlockTableByteStream.length 
                                          + diagnosticPointBlockPositionByteStream.length 
                                          + scopeByteStream.length
                                          + responsibilityByteStream.length
                                          + priorityByteStream.length
                                          + blockInstanceByteStream.length
                                          + locationDescriptionByteStream.length
                                          + languageByteStream.length
                                          + speedMonitorLocationDescriptionByteStream.length
                                          + diagPointRegistryByteStream.length
                                          + analogLimitValueMonitoringByteStream.length
                                          + analogOutputSignalsCommentsByteStream.length
                                          + analogRangeMonitoringCommentsByteStream.length
                                          + endOfFileByteStream.length];

        // Concatenate the directory and crc
        int k = 0;
        // copyByteStream2 returns the offset just past what it copied, so k always points at the
        // next free byte. Example: a 40-byte project directory and a 20-byte header give k = 0,
        // then 40, then 60.
        k = ByteStreamUtils.copyByteStream2(projectFileDirectoryByteStream, totalByteStream, k);
        k = ByteStreamUtils.copyByteStream2(headerByteStream, totalByteStream, k);
        k = ByteStreamUtils.copyByteStream2(blockTableByteStream, totalByteStream, k);
        k = ByteStreamUtils.copyByteStream2(hardwareByteStream, totalByteStream, k);
        k = ByteStreamUtils.copyByteStream2(clockByteStream, totalByteStream, k);
        k = ByteStreamUtils.copyByteStream2(fieldbusModuleConfigDataByteStream, totalByteStream, k);
        k = ByteStreamUtils.copyByteStream2(baseModuleConfigurationDataByteStream, totalByteStream, k);
        k = ByteStreamUtils.copyByteStream2(expansionModule0DataByteStream, totalByteStream, k);
        k = ByteStreamUtils.copyByteStream2(expansionModule1DataByteStream, totalByteStream, k);
        k = ByteStreamUtils.copyByteStream2(expansionModule2DataByteStream, totalByteStream, k);
        k = ByteStreamUtils.copyByteStream2(expansionModule3DataByteStream, totalByteStream, k);
        k = ByteStreamUtils.copyByteStream2(expansionModule4DataByteStream, totalByteStream, k);
        k = ByteStreamUtils.copyByteStream2(expansionModule5DataByteStream, totalByteStream, k);
        k = ByteStreamUtils.copyByteStream2(expansionModule6DataByteStream, totalByteStream, k);
        k = ByteStreamUtils.copyByteStream2(expansionModule7DataByteStream, totalByteStream, k);
        // The CRC segment here holds whatever the CRC manager has at this moment. generateCRCFor
        // runs only at the very end, on the finished array.
        k = ByteStreamUtils.copyByteStream2(crcByteStream, totalByteStream, k);

        //used to set offset after the K loop
        int toolDirectoryOffset = k;

        // Space for the tool directory is skipped but not filled yet. Its start is kept in
        // toolDirectoryOffset, because the PVIS entry can only be written once the choice table's
        // end is known.
        k += toolDirectoryByteStream.length;

        // Position, workspace size and password follow the tool directory. No overflow slot is
        // written for these three.
        k = ByteStreamUtils.copyByteStream2(positionByteStream, totalByteStream, k);
        k = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, totalByteStream, k);
        k = ByteStreamUtils.copyByteStream2(passwordByteStream, totalByteStream, k);

        //used to set offset after the K loop
        int symbolicInfoOffset = k;

        // Space for the symbolic information is skipped here. It is filled only after all 25 of
        // its overflow slots are set.
        k += symbolicInfoByteStream.length;

        // The symbolic info holds the overflow byte (offset / 65536) of each following segment
        int symbolicInfoIndex = 0;
        // Each slot records k / 65536 just before the next segment is copied, so it holds the
        // upper part of that segment's start. Example: a segment starting at 70000 gets slot value
        // 1, and one starting at 65535 gets 0. The reader rebuilds the offset as a 2-byte value
        // plus 65536 times the slot, so 4464 with slot 1 gives 70000. Slot 0 belongs to the I/O
        // user text.
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(ioUserTextByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(fieldbusModuleOutputsTextByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(cascadingIOTextByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(opCodesByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(labelByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(commentByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(pageCommentByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(projectDataByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(motionControlLogicFormulaByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(fileFormatByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(pageByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(standardInputTextByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(dateLastSavedByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(rloBlockPositionByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(rLoUserTextByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(firstSavedBuildByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(readProtectionByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(userDefinedBlockTemplateByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(lastSavedBuildByteStream, totalByteStream, k);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(userDefinedBlockNameByteStream, totalByteStream, k);
        // Start of the choice table, used later by setOffsetForPVISByteStream.
        int choiceTableOffset = k;
        // Slot 23 gives the overflow of the choice table start.
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(choiceTableByteStream, totalByteStream, k);
        // End of the choice table, which is also where the registry header begins.
        int diagPointRegistryOffset = k;

        // The PVIS entry of the tool directory points at the registry byte stream
        ByteStreamUtils.writeShort(k, ProjectByteStreamTable.SCRATCH_BYTES);
        // writeShort puts k into the shared ProjectByteStreamTable.SCRATCH_BYTES. Its first two
        // bytes then go into the tool directory's PVIS entry. The tool directory is copied into
        // the file only afterwards, so this change is included.
        toolDirectoryByteStream[pvisStartIndexInToolDirectoryBS] = ProjectByteStreamTable.SCRATCH_BYTES[0];
        toolDirectoryByteStream[pvisStartIndexInToolDirectoryBS + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];

        // The registry header gets no overflow slot in either slot group.
        k = ByteStreamUtils.copyByteStream2(diagPointRegistryByteStream, totalByteStream, k);
        // Start of the diagnostic point data segment, needed for its late copy.
        int diagnosticPointDataOffset = k;
        // The 25th slot (index 24) holds the diagnostic point data overflow. This is the value
        // OVERFLOW_INDEX_FOR_DIAGNOSTIC_POINT_BLOCK_DATA_BYTESTREAM points at.
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (k / 65536);
        // The symbolic information is copied only now, after all 25 slots are set. Copying it
        // earlier would store stale slot bytes.
        ByteStreamUtils.copyByteStream2(symbolicInfoByteStream, totalByteStream, symbolicInfoOffset);

        // The diagnostic point data holds the overflow bytes of the segments that follow it
        int diagnosticPointDataIndex = 0;
        // Diagnostic slot 0 repeats the overflow of the diagnostic point data's own start, the
        // same value as symbolic slot 24.
        diagnosticPointDataByteStream[diagnosticPointDataIndex++] = (byte) (k / 65536);
        // The diagnostic point data is skipped, not copied. Its later slots depend on where the
        // segments after it end up.
        k += diagnosticPointDataByteStream.length;
        diagnosticPointDataByteStream[diagnosticPointDataIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(diagnosticWordTextByteStream, totalByteStream, k);
        diagnosticPointDataByteStream[diagnosticPointDataIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTableByteStream, totalByteStream, k);
        diagnosticPointDataByteStream[diagnosticPointDataIndex++] = (byte) (k / 65536);
        // Slots 1 to 14 follow the same pattern as the symbolic ones. Each is written just before
        // the next segment (word text, block table, position, scope, responsibility, priority,
        // instance, location description, language, speed monitor, the three analog streams, end
        // of file). That order matches the map keys in
        // populateCompleteOverflowBSMapWithDiagPointTextData.
        k = ByteStreamUtils.copyByteStream2(diagnosticPointBlockPositionByteStream, totalByteStream, k);
        diagnosticPointDataByteStream[diagnosticPointDataIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(scopeByteStream, totalByteStream, k);
        diagnosticPointDataByteStream[diagnosticPointDataIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(responsibilityByteStream, totalByteStream, k);
        diagnosticPointDataByteStream[diagnosticPointDataIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(priorityByteStream, totalByteStream, k);
        diagnosticPointDataByteStream[diagnosticPointDataIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, totalByteStream, k);
        diagnosticPointDataByteStream[diagnosticPointDataIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(locationDescriptionByteStream, totalByteStream, k);
        diagnosticPointDataByteStream[diagnosticPointDataIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(languageByteStream, totalByteStream, k);
        diagnosticPointDataByteStream[diagnosticPointDataIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(speedMonitorLocationDescriptionByteStream, totalByteStream, k);
        diagnosticPointDataByteStream[diagnosticPointDataIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(analogLimitValueMonitoringByteStream, totalByteStream, k);
        diagnosticPointDataByteStream[diagnosticPointDataIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream, totalByteStream, k);
        diagnosticPointDataByteStream[diagnosticPointDataIndex++] = (byte) (k / 65536);
        k = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsByteStream, totalByteStream, k);
        diagnosticPointDataByteStream[diagnosticPointDataIndex++] = (byte) (k / 65536);
        // The end of file is the last segment. Its end offset is not needed.
        ByteStreamUtils.copyByteStream2(endOfFileByteStream, totalByteStream, k);

        // Insert toolDirectoryByteStream byte stream in the correct position in totalByteStream
        ByteStreamUtils.copyByteStream2(toolDirectoryByteStream, totalByteStream, toolDirectoryOffset);

        // The tool directory (copied just above) and the diagnostic point data now fill the space
        // reserved for them. Both copies must follow all slot and PVIS writes, or the file gets
        // outdated bytes.
        ByteStreamUtils.copyByteStream2(diagnosticPointDataByteStream, totalByteStream, diagnosticPointDataOffset);
                    
        // Start of the base module configuration data: everything placed before it. Example:
        // directory 40 + header 20 + block table 100 + hardware 30 + clock 8 + fieldbus 12 = 210.
        int directoryByteStreamOffset = projectFileDirectoryByteStream.length
            + headerByteStream.length + blockTableByteStream.length + hardwareByteStream.length
            + clockByteStream.length + fieldbusModuleConfigDataByteStream.length;

        // Lets the base module configuration manager write its table offsets into the finished
        // array, counted from that start.
        _hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(totalByteStream, directoryByteStreamOffset);

        // Gives the PVIS code both the registry start and the choice table start.
        setOffsetForPVISByteStream(totalByteStream, diagPointRegistryOffset, choiceTableOffset);
    	
        // Saving also refreshes the translation keys of the current block and project data held by
        // the LanguageDataManager singleton. The keys are collected from this project.
        ProjectLangSaveHandler projectLangSaveHandler = new ProjectLangSaveHandler(false);
        MpnozProjectLangSave mpnozProjectLangSave = projectLangSaveHandler.getAllCurrentProjectDataTranslationKeys(this);

        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(mpnozProjectLangSave);

        // The CRC is generated last, after every segment and patched directory byte is in place.
        this.generateCRCFor(totalByteStream);                

        return totalByteStream;
    
    }

    /**
     * Makes shared code use the 15 diagnostic overflow slots of this layout.
     */
    @Override
    public int getNumberOfOverflowBytes() {
        return NUMBER_OF_OVERFLOW_BYTES;
    }
    
    /**
     * Reads a complete file array into the segment fields. The order matters. First the CRC is
     * checked and the tool directory is found through the project directory. Next come the
     * segments without overflow bytes, including the symbolic information. Then the overflow map
     * is built from the symbolic and diagnostic slots, and finally each other segment is read with
     * its overflow byte.
     */
    @Override
    public byte parseTotalByteStream(byte[] totalByteStream) {
        // A fresh map for each parse, so overflow bytes from an earlier file cannot remain.
        _completeOverflowBSMap = new HashMap<Integer, Byte>();
        // Allocated with getHardwareSize() rows. They stay null until filled.
        moduleConfigurationDataByteStream = new byte[getHardwareSize()][];
    
        // A non-zero status is returned as it is, and no segment is read. The map and module array
        // above have already been reset by then.
        byte crcValidStatus = validateCRC(totalByteStream);
       
        if (crcValidStatus != 0) {
            return crcValidStatus;
        }
       
        byte[] toolDirectoryByteStream;
        // The tool directory length comes from getToolDirectoryByteStreamSize(). Its start is the
        // 2-byte value at bytes 10 and 11 of _directoryByteStream, so that field must already hold
        // this file's project directory.
        int toolDirectoryByteStreamLength = getToolDirectoryByteStreamSize();
        
        toolDirectoryByteStream = new byte[toolDirectoryByteStreamLength];
        
        int toolDirectoryByteStreamIndex = ByteStreamUtils.bytesToUnsignedShort(
                _directoryByteStream[10],
                _directoryByteStream[11]);
        
        // Extract toolDirectoryByteStream
        for (int i = 0; i < toolDirectoryByteStreamLength; i++) {
            // There is no length check here. A start plus length beyond totalByteStream throws
            // ArrayIndexOutOfBoundsException.
            toolDirectoryByteStream[i] = totalByteStream[i+toolDirectoryByteStreamIndex];
        }

        // Head segments are located through the project directory and need no overflow byte.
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
        // These are found through the tool directory without an overflow byte. The symbolic
        // information must be read here, before the map is built from it.
        getPositionByteStream(toolDirectoryByteStream, totalByteStream);
        getWorkspaceSizeByteStream(toolDirectoryByteStream, totalByteStream);
        getPasswordByteStream(toolDirectoryByteStream, totalByteStream);
        getSymbolicInformationByteStream(toolDirectoryByteStream, totalByteStream);

        // Get related *ByteStreamIndex fields to populate _completeOverflowBSMap
        populateCompleteOverflowBSMapWithSymbolicInfoData();
        
        // The symbolic map must exist first, because its entry for the diagnostic point text index
        // (slot 24) gives the overflow that locates the diagnostic point data. The 15 diagnostic
        // slots are read from there. This replaces that key's entry with diagnostic slot 0, which
        // getTotalByteStream writes with the same value.
        populateCompleteOverflowBSMapWithDiagPointTextData(totalByteStream, getOffsetToDiagnosticPointTextByteStream(toolDirectoryByteStream, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex())));
        
        // Each remaining getter gets its overflow byte from the map. Every key looked up below is
        // put by one of the two populate calls. A missing key would unbox null and throw
        // NullPointerException. Return codes are ignored, so a bad size shows only as _isValid
        // being false.
        getIOUserTextByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getIOUserTextByteStreamIndex()));
        
        getProfibusIOTextByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getProfibusIOTextByteStreamIndex()));
        
        getCascadingUserTextByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getCascadingIOTextByteStreamIndex()));
        
        getMotionControlByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getMotionControlByteStreamIndex()));
        
        getCellUserTextByteStream(toolDirectoryByteStream, totalByteStream,
                _completeOverflowBSMap.get(getCellUserTextByteStreamIndex()));
        
        getLabelByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getLabelByteStreamIndex()));
        
        getCommentByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getCommentByteStreamIndex()));
        
        getPageCommentByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getPageCommentByteStreamIndex()));        
        
        getProjectDataByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getProjectDataByteStreamIndex()));
        
        getMotionControlFormulaByteStream(toolDirectoryByteStream, totalByteStream,
                _completeOverflowBSMap.get(getMotionControlFormulaByteStreamIndex()));
        
        getHardwareVersionByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getHardwareVersionByteStreamIndex()));
        
        getFileFormatManagerByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getFileFormatByteStreamIndex()));
        
        getPageByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getPageByteStreamIndex()));
        
        getStandardInputByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getStandardInputByteStreamIndex()));
        
        getMotionControlCamshaftFormulaByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getMotionControlCamshaftFormulaByteStreamIndex()));
        
        getDateLastSavedByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getDateLastSavedByteStreamIndex()));
        
        getRLoByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getRLoByteStreamIndex()));
        
        getRLoUserTextByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getRLoUserTextByteStreamIndex()));
        
        getFirstSavedVersionAndBuildByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getFirstSavedVersionAndBuildByteStreamIndex()));
        
        getReadProtectionByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getReadProtectionByteStreamIndex()));
        
        getUserDefinedBlocksByteStream(toolDirectoryByteStream, totalByteStream,
                _completeOverflowBSMap.get(getUserDefinedBlocksByteStreamIndex()));
        
        getLastSavedVersionAndBuildByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getLastSavedVersionAndBuildByteStreamIndex()));
        
        getUserDefinedBlockNameByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getUserDefinedBlockNameByteStreamIndex()));
        
        getChoiceTableByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getChoiceTablesByteStreamIndex()));
        
        // This fills _diagnosticPointBlockTextByteStream, which keeps its 15 overflow slots at the
        // front.
        getDiagnosticPointDataByteStream(toolDirectoryByteStream, totalByteStream,
                _completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()));
        
        getDiagnosticWordTextByteStream(toolDirectoryByteStream, totalByteStream,
                _completeOverflowBSMap.get(getDiagnosticWordTextByteStreamIndex()));
        
        getDiagnosticPointBlockTableByteStream(toolDirectoryByteStream, totalByteStream,
                _completeOverflowBSMap.get(getDiagnosticPointTableByteStreamIndex()));
        
        getDiagnosticPointBlockPositionByteStream(toolDirectoryByteStream,
                totalByteStream,
                _completeOverflowBSMap.get(getDiagnosticPointPositionByteStreamIndex()));
    
        getScopeByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getScopeByteStreamIndex()));
        
        getResponsibilityByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getResponsibilityByteStreamIndex()));
        
        getPriorityByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getPriorityByteStreamIndex()));
        
        getBlockInstanceByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getBlockInstanceByteStreamIndex()));
        
        getHardwareModuleLocationDescriptionByteStream(toolDirectoryByteStream, 
                totalByteStream, 
                _completeOverflowBSMap.get(getHardwareModuleLocationDescriptionByteStreamIndex()));
        
        getLanguageByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getLanguageByteStreamIndex()));
        
        getSpeedMonitorLocationDescriptionByteStream(toolDirectoryByteStream,
                totalByteStream, 
                _completeOverflowBSMap.get(getSpeedMonitorLocationDescriptionByteStreamIndex()));
        
        getAnalogLimitValueMonitoringByteStream(toolDirectoryByteStream,
                totalByteStream,
                _completeOverflowBSMap.get(getAnalogLimitValueMonitoringByteStreamIndex()));
        
        getAnalogOutputSignalsCommentsByteStream(toolDirectoryByteStream,
                totalByteStream,
                _completeOverflowBSMap.get(getAnalogOutputSignalsCommentsByteStreamIndex()));
        
        getAnalogRangeMonitoringCommentsByteStream(toolDirectoryByteStream,
                totalByteStream,
                _completeOverflowBSMap.get(getAnalogRangeMonitoringCommentsByteStreamIndex()));
        
        getEndOfFileByteStream(toolDirectoryByteStream, totalByteStream, 
                _completeOverflowBSMap.get(getEndOfFileByteStreamIndex()));
        
        // The validation CRC starts zero-filled at getCRCSize() bytes. setupManagers later
        // overwrites it with the computed CRC.
        _validationCrcByteStream = new byte[getCRCSize()];

        // 0 is returned even if a segment getter set _isValid to false, so callers must check
        // _isValid as well.
        return 0;

    }

    /**
     * Reads one segment. A result above zero from getSegPos counts as present, and zero or less as
     * absent. For a present segment, getSegmentSize gives the length. A negative length sets
     * _isValid to false, returns 3 and leaves the field as it was. Otherwise populateByteStream
     * copies that many bytes from the found position. An absent segment gets the shared
     * EMPTY_BYTES array.
     */
    public int getAnalogLimitValueMonitoringByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte analogLimitValueMonitoringOverflowByte) {
        int segmentQuantityIndex = getAnalogLimitValueMonitoringByteStreamIndex();
        int index;
        
        if ((index = getSegPos(
                toolDirectoryByteStream,
                segmentQuantityIndex,
                analogLimitValueMonitoringOverflowByte)) > 0) {
            
            int size = getSegmentSize(
                    toolDirectoryByteStream,
                    segmentQuantityIndex,
                    index,
                    totalByteStream);
            
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _analogLimitValueMonitoringByteStream = new byte[size];
                
                populateByteStream(
                        _analogLimitValueMonitoringByteStream,
                        size,
                        index,
                        totalByteStream);
            }           
            
        } else {
            
            _analogLimitValueMonitoringByteStream = ByteStreamUtils.EMPTY_BYTES;
            
        }
        
        return 0;
        
    }

    /**
     * Same steps as the analog limit value reader, for the output signal comments and their own
     * index.
     */
    public int getAnalogOutputSignalsCommentsByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte analogOutputSignalsCommentsOverflowByte) {
        int segmentQuantityIndex = getAnalogOutputSignalsCommentsByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                analogOutputSignalsCommentsOverflowByte)) > 0) {
            
            int size = getSegmentSize(
                    toolDirectoryByteStream,
                    segmentQuantityIndex,
                            index, totalByteStream);
            
            if (size < 0) {
                
                _isValid = false;
                return 3;
                
            } else {
                
                _analogOutputSignalsCommentsByteStream = new byte[size];

                populateByteStream(
                        _analogOutputSignalsCommentsByteStream, 
                        size, 
                        index, 
                        totalByteStream);

            }        
            
        } else {
            
            _analogOutputSignalsCommentsByteStream = ByteStreamUtils.EMPTY_BYTES;
            
        }
        
        return 0;
        
    }

    /**
     * Same steps for the range monitoring comments, the last segment before the end of file.
     */
    public int getAnalogRangeMonitoringCommentsByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte analogRangeMonitoringCommentsOverflowByte) {
        int segmentQuantityIndex = getAnalogRangeMonitoringCommentsByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                analogRangeMonitoringCommentsOverflowByte)) > 0) {
            
            int size = getSegmentSize(
                    toolDirectoryByteStream,
                    segmentQuantityIndex,
                            index, totalByteStream);
            
            if (size < 0) {
                
                _isValid = false;
                return 3;
                
            } else {
                
                _analogRangeMonitoringCommentsByteStream = new byte[size];

                populateByteStream(
                        _analogRangeMonitoringCommentsByteStream, 
                        size, 
                        index, 
                        totalByteStream);

            }        
            
        } else {
            
            _analogRangeMonitoringCommentsByteStream = ByteStreamUtils.EMPTY_BYTES;
            
        }
        
        return 0;
        
    }
    
    public int getAnalogLimitValueMonitoringByteStreamIndex() {
        // Also the key for this segment in _completeOverflowBSMap. The four indices from here to
        // the end of file go up by 2, in the same order as the last four diagnostic overflow
        // slots.
        return 80;
    }

    public int getAnalogOutputSignalsCommentsByteStreamIndex() {
        // Index and map key for the output signal comments.
        return 82;
    }
    
    public int getAnalogRangeMonitoringCommentsByteStreamIndex() {
        // Index and map key for the range monitoring comments.
        return 84;
    }

    @Override
    public int getEndOfFileByteStreamIndex() {
            // The end of file moves to 86 in this layout, after the three analog indices.
            return 86;
    }
    
    @Override
    protected void setupVersionAndTextConverter() {
        // Chooses the version information from the base module version of this table: 0x14 and
        // 0x15 have their own classes, and any other value uses VersionUpgrader. The text
        // converter is built only after that choice, on every call.
        switch (getBaseModuleVersionForThisTable()) {
        case 0x14 :
            baseModuleVersionInformation = TableVersion20Features.getInstance();
            break;
            
        case 0x15 :
            baseModuleVersionInformation = ProjectFormatV21.getInstance();
            break;

        default :
            baseModuleVersionInformation = VersionUpgrader.getInstance();
        }
        
        textConverter = createTextConverter();
    }
    
    @Override
    public ExpandableModule getBaseModuleForThisTableVersion()  {
        // Same version switch as setupVersionAndTextConverter, but returning the matching base
        // module singleton. Any value other than 0x14 or 0x15 gives ProfileV5_6.
        switch (this.getBaseModuleVersionForThisTable()) {
        case 0x14 :
            return ModuleV2_6.getInstance();
            
        case 0x15 :
            return BaseModuleV26.getInstance();

        default :
            return ProfileV5_6.getInstance();

        }
    }
  
    @Override
    public int getNumberOfOverflowBytesNeededForPreviousByteStreams() {
        // Count of symbolic slots that populateCompleteOverflowBSMapWithSymbolicInfoData cuts off
        // after mapping them.
        return NUMBER_OF_OVERFLOW_BYTES_FOR_PREVIOUS_BYTESTREAMS;
    }
    
    /** Returns 0 if all is well, or 3 if the segment size is invalid. */
    
    public int getIOUserTextByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte ioUserTextOverflowByte) {
        // Same steps as the analog readers, except that an absent segment gets a new empty array,
        // not the shared one. This is the segment for symbolic slot 0.
        int segmentQuantityIndex = getIOUserTextByteStreamIndex();
        int index;


        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                ioUserTextOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex,
                            index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _ioUserTextByteStream = new byte[size];
                populateByteStream(_ioUserTextByteStream, size, index, totalByteStream);
            }
        } else {
            _ioUserTextByteStream = new byte[0];
        }

        return 0;
    }
    
    public int getProfibusIOTextByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte fieldbusModuleOutputsOverflowByte) {
        // Fills _fieldbusOutputTextByteStream. Its overflow byte comes from symbolic slot 1.
        int segmentQuantityIndex = getProfibusIOTextByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                fieldbusModuleOutputsOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex,
                            index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _fieldbusOutputTextByteStream = new byte[size];
                populateByteStream(_fieldbusOutputTextByteStream, size, index, totalByteStream);
            }
        } else {
            _fieldbusOutputTextByteStream = new byte[0];
        }
        
        return 0;
    }
    
    public int getCascadingUserTextByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte cascadingIOTextOverflowByte) {
        // Fills cascadingByteStream, the field setupManagers gives to the hardware manager. Its
        // overflow comes from slot 2.
        int segmentQuantityIndex = getCascadingIOTextByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                cascadingIOTextOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex,
                            index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                cascadingByteStream = new byte[size];
                populateByteStream(cascadingByteStream, size, index, totalByteStream);
            }
        } else {
            cascadingByteStream = new byte[0];
        }
        
        return 0;
    }
    
    public int getMotionControlByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte opCodesOverflowByte) {
        // Fills _motionControlByteStream. When saving, this segment comes from the block manager's
        // getMotionControlIOByteStream.
        int segmentQuantityIndex = getMotionControlByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                opCodesOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex,
                    index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _motionControlByteStream = new byte[size];
                populateByteStream(_motionControlByteStream, size, index, totalByteStream);
            }
        } else {
            _motionControlByteStream = new byte[0];
        }
        
        return 0;
    }
    
    
    public int getCellUserTextByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte cellUserTextOverflowByte) {
        // Fills _cellUserTextByteStream using slot 4.
        int segmentQuantityIndex = getCellUserTextByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                cellUserTextOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex,
                            index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _cellUserTextByteStream = new byte[size];
                populateByteStream(_cellUserTextByteStream, size, index, totalByteStream);
            }
        } else {
            _cellUserTextByteStream = new byte[0];
        }
        
        return 0;
    }
    
    public int getLabelByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte labelOverflowByte) {
        // Fills _labelByteStream using slot 5.
        int segmentQuantityIndex = getLabelByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                labelOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex,
                            index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _labelByteStream = new byte[size];
                populateByteStream(_labelByteStream, size, index, totalByteStream);
            }
        } else {
            _labelByteStream = new byte[0];
        }
        
        return 0;
    }
    
    public int getCommentByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte commentOverflowByte) {
        // Fills _projectCommentByteStream, which setupManagers gives to the program data manager.
        int segmentQuantityIndex = getCommentByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                commentOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex,
                            index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _projectCommentByteStream = new byte[size];
                populateByteStream(_projectCommentByteStream, size, index, totalByteStream);
            }
        } else {
            _projectCommentByteStream = new byte[0];
        }
        
        return 0;
    }
    
    public int getPageCommentByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte prettifyCommentOverflowByte) {
        // Fills _pageCommentByteStream using slot 7.
        int segmentQuantityIndex = getPageCommentByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                prettifyCommentOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex,
                            index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _pageCommentByteStream = new byte[size];
                populateByteStream(_pageCommentByteStream, size, index, totalByteStream);
            }
        } else {
            _pageCommentByteStream = new byte[0];
        }

        return 0;
    }
    
    public int getProjectDataByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte projectDataOverflowByte) {
        // Fills _projectDataByteStream using slot 8.
        int segmentQuantityIndex = getProjectDataByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                projectDataOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex,
                            index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _projectDataByteStream = new byte[size];
                populateByteStream(_projectDataByteStream, size, index, totalByteStream);
            }
        } else {
            _projectDataByteStream = new byte[0];
        }

        return 0;
    }
    
    public int getMotionControlFormulaByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte mclfOverflowByte) {
        // Fills _motionControlFormulaByteStream using slot 9.
        int segmentQuantityIndex = getMotionControlFormulaByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                mclfOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex,
                            index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _motionControlFormulaByteStream = new byte[size];
                populateByteStream(_motionControlFormulaByteStream, size, index, totalByteStream);
            }
        } else {
            _motionControlFormulaByteStream = new byte[0];
        }

        return 0;
    }
    
    public int getHardwareVersionByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte hardwareVersionOverflowByte) {
        // Fills _hardwareVersionByteStream using slot 10.
        int segmentQuantityIndex = getHardwareVersionByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                hardwareVersionOverflowByte)) > 0) {
            int size = getSegmentSize(
                    toolDirectoryByteStream, 
                    segmentQuantityIndex,
                    index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _hardwareVersionByteStream = new byte[size];
                populateByteStream(_hardwareVersionByteStream, size, index, totalByteStream);
            }
        } else {
            _hardwareVersionByteStream = new byte[0];
        }
        
        return 0;
    }

    public int getFileFormatManagerByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte fileFormatOverflowByte) {
        int segmentQuantityIndex = getFileFormatByteStreamIndex();
        int index;
        
        // The length is always the file format manager's fixed size, not a size read from the
        // file. getFileFormatManager() is called before the presence check, so it must work even
        // when the segment is absent. An absent segment gives a zero-filled array of that size.
        byte fileFormatSize = getFileFormatManager().getFileFormatSize();

        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                fileFormatOverflowByte)) > 0) {
            
            byte size = fileFormatSize;
            _fileFormatByteStream = new byte[size];
            populateByteStream(_fileFormatByteStream, size, index, totalByteStream);
            
        } else {
            
            _fileFormatByteStream = new byte[fileFormatSize];
            
        }
        
        return 0;
    }
    
    public int getPageByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte pageOverflowByte) {
        // Fills _pageByteStream using slot 12.
        int segmentQuantityIndex = getPageByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                pageOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex,
                            index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _pageByteStream = new byte[size];
                populateByteStream(_pageByteStream, size, index, totalByteStream);
            }
        } else {
            _pageByteStream = new byte[0];
        }
        
        return 0;
    }
    
    public int getStandardInputByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte standardInputTextOverflowByte) {
        // Fills _standardInputByteStream using slot 13.
        int segmentQuantityIndex = getStandardInputByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                standardInputTextOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex,
                            index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _standardInputByteStream = new byte[size];
                populateByteStream(_standardInputByteStream, size, index, totalByteStream);
            }
        } else {
            _standardInputByteStream = new byte[0];
        }
        
        return 0;
    }
    
    public int getMotionControlCamshaftFormulaByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte mccfOverflowByte) {
        // Fills _motionControlCamshaftFormulaBytestream using slot 14.
        int segmentQuantityIndex = getMotionControlCamshaftFormulaByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                mccfOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex,
                            index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _motionControlCamshaftFormulaBytestream = new byte[size];
                populateByteStream(_motionControlCamshaftFormulaBytestream, size, index, totalByteStream);
            }
        } else {
            _motionControlCamshaftFormulaBytestream = new byte[0];
        }
        
        return 0;
    }
    
    public int getDateLastSavedByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte dateLastSavedOverflowByte) {
        int segmentQuantityIndex = getDateLastSavedByteStreamIndex();
        // When the segment is absent, the array has getDateByteStreamSize() zero bytes. When
        // present, exactly 7 bytes are copied, without asking getSegmentSize.
        int size = getDateByteStreamSize();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                dateLastSavedOverflowByte)) > 0) {
            size = 7;
            _dateLastSavedByteStream = new byte[size];
            populateByteStream(_dateLastSavedByteStream, size, index, totalByteStream);
        } else {
            _dateLastSavedByteStream = new byte[size];
        }
        
        return 0;
    }
    
    public int getRLoByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte rloOverflowByte) {
        // Fills _rLoByteStream using slot 16.
        int segmentQuantityIndex = getRLoByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex, 
                rloOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex, 
                    index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _rLoByteStream = new byte[size];
                populateByteStream(_rLoByteStream, size, index, totalByteStream);
            }
        } else {
            _rLoByteStream = new byte[0];
        }
        
        return 0;
    }
    
    public int getRLoUserTextByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte rloUserTextOverflowByte) {
        // Fills _rLoUserTextByteStream using slot 17.
        int segmentQuantityIndex = getRLoUserTextByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                rloUserTextOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex,
                            index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _rLoUserTextByteStream = new byte[size];
                populateByteStream(_rLoUserTextByteStream, size, index, totalByteStream);
            }
        } else {
            _rLoUserTextByteStream = new byte[0];
        }
        
        return 0;
    }
    
    public int getFirstSavedVersionAndBuildByteStream(
            byte[] toolDirectoryByteStream, 
            byte[] totalByteStream,
            byte firstSavedVersionAndBuildOverflowByte) {
        // Fills _firstSavedVersionAndBuildByteStream using slot 18.
        int segmentQuantityIndex = getFirstSavedVersionAndBuildByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex, 
                firstSavedVersionAndBuildOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex, 
                    index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _firstSavedVersionAndBuildByteStream = new byte[size];
                populateByteStream(_firstSavedVersionAndBuildByteStream, size, index, totalByteStream);
            }
        } else {
            _firstSavedVersionAndBuildByteStream = new byte[0];
        }
        
        return 0;
    }
    
    public int getReadProtectionByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte readProtectionOverflowByte) {
        int index;
        // Read protection is always one byte. It is copied from the file when present and set to a
        // single zero byte when absent.
        if ((index = getSegPos(toolDirectoryByteStream, getReadProtectionByteStreamIndex(), 
                readProtectionOverflowByte)) > 0) {
            int size = 1;
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _readProtectionByteStream = new byte[size];
                populateByteStream(_readProtectionByteStream, size, index, totalByteStream);
            }
        } else {
            _readProtectionByteStream = new byte[1];
        }
        return 0;
    }
   
    public int getUserDefinedBlocksByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte userDefinedBlockTemplateOverflowByte) {
        // Fills _userDefinedBlocksByteStream. When saving, this segment comes from
        // getUserDefinedBlockTemplateByteStream.
        int segmentQuantityIndex = getUserDefinedBlocksByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex, 
                userDefinedBlockTemplateOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex, 
                            index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _userDefinedBlocksByteStream = new byte[size];
                populateByteStream(_userDefinedBlocksByteStream, size, index, totalByteStream);
            }
        } else {
            _userDefinedBlocksByteStream = new byte[0];
        }
        
        return 0;
    }
    
    public int getLastSavedVersionAndBuildByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte lastSavedBuildOverflowByte) {
        // Fills _lastSavedVersionAndBuildByteStream using slot 21.
        int segmentQuantityIndex = getLastSavedVersionAndBuildByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex, 
                lastSavedBuildOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex, 
                    index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _lastSavedVersionAndBuildByteStream = new byte[size];
                populateByteStream(_lastSavedVersionAndBuildByteStream, size, index, totalByteStream);
            }
        } else {
            _lastSavedVersionAndBuildByteStream = new byte[0];
        }
        
        return 0;
    }
    
    public int getUserDefinedBlockNameByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte userDefinedBlockNameOverflowByte) {
        // Fills _userDefinedBlockNameByteStream using slot 22.
        int segmentQuantityIndex = getUserDefinedBlockNameByteStreamIndex();
        int blIndex;
        
        if ((blIndex = getSegPos(toolDirectoryByteStream, segmentQuantityIndex, 
                userDefinedBlockNameOverflowByte)) > 0) {
            int size = getSegmentSize(toolDirectoryByteStream, segmentQuantityIndex, blIndex, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _userDefinedBlockNameByteStream = new byte[size];
                populateByteStream(_userDefinedBlockNameByteStream, size, blIndex, totalByteStream);
            }
        } else {
            _userDefinedBlockNameByteStream = new byte[0];
        }
        
        return 0;
    }
    
    public int getChoiceTableByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte choiceTableOverflowByte) {
        int segmentQuantityIndex = getChoiceTablesByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                choiceTableOverflowByte)) > 0) {
            int size = getSegmentSize(
                toolDirectoryByteStream, 
                segmentQuantityIndex,
                index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                // A present choice table gets its own new array, sized by getSegmentSize.
                _choiceTableByteStream = new byte[size];
                populateByteStream(_choiceTableByteStream, size, index, totalByteStream);
            }
        } else {
            // When the choice table is absent, the field refers to the shared
            // ChoiceTableDefaults.DEFAULT_CHOICE_TABLE_BYTES array itself. Writing into it in place would
            // change the default everywhere.
            _choiceTableByteStream = ChoiceTableDefaults.DEFAULT_CHOICE_TABLE_BYTES;
        }

        return 0;
    }

    public int getDiagnosticPointDataByteStream(
            byte[] toolDirectoryByteStream,
            byte[] totalByteStream,
            byte diagnosticBlockDataPointOverflowByte) {
        int segmentQuantityIndex = getDiagnosticPointTextByteStreamIndex();
        int index;
        
        if ((index = getSegPos(toolDirectoryByteStream, segmentQuantityIndex,
                diagnosticBlockDataPointOverflowByte)) > 0) {
            int size = getSegmentSize(
                toolDirectoryByteStream, 
                segmentQuantityIndex,
                index, totalByteStream);
            if (size < 0) {
                _isValid = false;
                return 3;
            } else {
                _diagnosticPointBlockTextByteStream = new byte[size];
                populateByteStream(_diagnosticPointBlockTextByteStream, size, index, totalByteStream);
            }
        } else {
            // An absent segment becomes 15 zero bytes, so the diagnostic overflow slots exist for
            // getTotalByteStream to write into.
            _diagnosticPointBlockTextByteStream = new byte[getNumberOfOverflowBytes()];
        }

        return 0;
    }
    
    @Override
    public int getDiagnosticPointBlockDataOverflowByte(byte[] totalByteStream) {
        // Bytes 10 and 11 give the tool directory start. Adding getSymbolicByteStreamIndex()
        // reaches the 2-byte start of the symbolic information, and adding 24 to that start
        // reaches the slot holding the diagnostic point data overflow. 0 is returned when that
        // slot lies past the end of the array.
        int index = (ByteStreamUtils.bytesToUnsignedShort(totalByteStream[10], totalByteStream[11]));
        int index2 = index + getSymbolicByteStreamIndex();

        int index3 = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[index2], totalByteStream[index2 + 1])
                + getOverflowIndexForDiagnosticPointBlockDataBytestream();

        byte diagnosticPointBlockDataOverflowByte = 0;

        if (index3 < totalByteStream.length) {
            diagnosticPointBlockDataOverflowByte = totalByteStream[index3];
        }

        return diagnosticPointBlockDataOverflowByte;
    }


	@Override
	protected int getEndOfFileOverflowByte(byte[] totalByteStream) {
		int index = (ByteStreamUtils.bytesToUnsignedShort(totalByteStream[10], totalByteStream[11]));

		// The 2-byte entry at the tool directory start + 56, plus 65536 times the diagnostic
		// overflow, gives a segment start. The byte read is at that start +
		// getNumberOfOverflowBytes() - 1, that is index 14, the last of the 15 slots. In
		// getTotalByteStream, that last diagnostic slot holds the end-of-file overflow.
		int index2 = index + 56;

		int index3 = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[index2], totalByteStream[index2 + 1])
            + getDiagnosticPointBlockDataOverflowByte(totalByteStream)
                * 65536 + getNumberOfOverflowBytes() - 1;

		byte endOfFileOverflowByte = 0;

		// Both bounds are checked, so an out-of-range position gives 0, not an exception.
		if (index3 >= 0 && index3 < totalByteStream.length) {

			endOfFileOverflowByte = totalByteStream[index3];

		}

		return endOfFileOverflowByte;

	}
    
    public int getOverflowIndexForDiagnosticPointBlockDataBytestream() {
        // Gives the slot index 24 through a method, so other layouts can override it.
        return OVERFLOW_INDEX_FOR_DIAGNOSTIC_POINT_BLOCK_DATA_BYTESTREAM;
    }

    @Override
    public byte[] prepareDiagPointBlockTextBSForDowngrade(byte[] bs, int newOverflowByte) {
        // Keeps the first newOverflowByte slots, drops the rest of the 15 and copies all data
        // after them. Example: a length of 100 with newOverflowByte 11 gives 96 bytes. Bytes 0 to
        // 10 stay, j is 4, and result[11..95] is bs[15..99].
        byte[] result = new byte[bs.length - this.getNumberOfOverflowBytes() + newOverflowByte];
        
        // Copy beginning of bytestream onto the new array
        for (int k = 0; k < newOverflowByte; k++) {
            result[k] = bs[k];
        }
        
        // Delete extra overflow bytes and copy remainder of table
        int j = this.getNumberOfOverflowBytes() - newOverflowByte;
        for (int k = newOverflowByte; k + j < bs.length; k++) {
            result[k] = bs[k + j];
        }
        
        return result;
        
    }
	
	@Override
	public boolean hasSafetyGateWaitOnLockSyncTimerValue() {
    	// This layout always reports the safety gate timer value as present.
    	return true;
    }

	@Override
	public int getOffsetToFileFormatByteStream(byte[] totalByteStream) {
		// The entry at the tool directory start + 6 gives a segment start, and its byte at index
		// 11 is the file format overflow. The entry at the tool directory start + 30 gives the low
		// part. Example: a low part of 4464 with overflow 1 gives 70000. The overflow byte is
		// signed, so it is multiplied as read.
		int directoryPosition = ByteStreamUtils.bytesToUnsignedShort(
        		totalByteStream[10],
        		totalByteStream[11]);
        int offset = directoryPosition + 6;
        int j = offset; 
        byte offsetByte = totalByteStream[ByteStreamUtils.bytesToUnsignedShort(
        		totalByteStream[j],
                totalByteStream[j + 1]) + OVERFLOW_INDEX_IN_SYMBOLIC_BS_FILE_FORMAT];
        
        offset = directoryPosition + 30;
        j = offset; 
        int segmentOffset = ByteStreamUtils.bytesToUnsignedShort(
        		totalByteStream[j],
        		totalByteStream[j + 1]);
        return segmentOffset + offsetByte * 65536;
	}

    @Override
    public int getOffsetToHardwareVersionByteStream(byte[] totalByteStream) {
        // Same steps as getOffsetToFileFormatByteStream, using overflow slot 10 and the low part
        // from the tool directory start + 28.
        int directoryPosition = ByteStreamUtils.bytesToUnsignedShort(
                totalByteStream[10],
                totalByteStream[11]);
        int offset = directoryPosition + 6;
        int j = offset; 
        byte offsetByte = totalByteStream[ByteStreamUtils.bytesToUnsignedShort(
                totalByteStream[j],
                totalByteStream[j + 1]) + OVERFLOW_INDEX_IN_SYMBOLIC_BS_HARDWARE_VERSION];
        
        offset = directoryPosition + 28;
        j = offset; 
        int segmentOffset = ByteStreamUtils.bytesToUnsignedShort(
                totalByteStream[j],
                totalByteStream[j + 1]);
        return segmentOffset + offsetByte * 65536;
    }

    protected void populateCompleteOverflowBSMapWithSymbolicInfoData() {
        // The 25 symbolic slots are mapped in the order getTotalByteStream writes them, slot n
        // going to the n-th segment copied after the symbolic information.
        _completeOverflowBSMap.put(getIOUserTextByteStreamIndex(), _symbolicInfoByteStream[0]);
        _completeOverflowBSMap.put(getProfibusIOTextByteStreamIndex(), _symbolicInfoByteStream[1]);
        _completeOverflowBSMap.put(getCascadingIOTextByteStreamIndex(), _symbolicInfoByteStream[2]);
        _completeOverflowBSMap.put(getMotionControlByteStreamIndex(), _symbolicInfoByteStream[3]);
        _completeOverflowBSMap.put(getCellUserTextByteStreamIndex(), _symbolicInfoByteStream[4]);
        _completeOverflowBSMap.put(getLabelByteStreamIndex(), _symbolicInfoByteStream[5]);
        _completeOverflowBSMap.put(getCommentByteStreamIndex(), _symbolicInfoByteStream[6]);
        _completeOverflowBSMap.put(getPageCommentByteStreamIndex(), _symbolicInfoByteStream[7]);
        _completeOverflowBSMap.put(getProjectDataByteStreamIndex(), _symbolicInfoByteStream[8]);
        _completeOverflowBSMap.put(getMotionControlFormulaByteStreamIndex(), _symbolicInfoByteStream[9]);
        _completeOverflowBSMap.put(getHardwareVersionByteStreamIndex(), _symbolicInfoByteStream[10]);
        _completeOverflowBSMap.put(getFileFormatByteStreamIndex(), _symbolicInfoByteStream[11]);
        _completeOverflowBSMap.put(getPageByteStreamIndex(), _symbolicInfoByteStream[12]);
        _completeOverflowBSMap.put(getStandardInputByteStreamIndex(), _symbolicInfoByteStream[13]);
        _completeOverflowBSMap.put(getMotionControlCamshaftFormulaByteStreamIndex(), _symbolicInfoByteStream[14]);
        _completeOverflowBSMap.put(getDateLastSavedByteStreamIndex(), _symbolicInfoByteStream[15]);
        _completeOverflowBSMap.put(getRLoByteStreamIndex(), _symbolicInfoByteStream[16]);
        _completeOverflowBSMap.put(getRLoUserTextByteStreamIndex(), _symbolicInfoByteStream[17]);
        _completeOverflowBSMap.put(getFirstSavedVersionAndBuildByteStreamIndex(), _symbolicInfoByteStream[18]);
        _completeOverflowBSMap.put(getReadProtectionByteStreamIndex(), _symbolicInfoByteStream[19]);
        _completeOverflowBSMap.put(getUserDefinedBlocksByteStreamIndex(), _symbolicInfoByteStream[20]);
        _completeOverflowBSMap.put(getLastSavedVersionAndBuildByteStreamIndex(), _symbolicInfoByteStream[21]);
        _completeOverflowBSMap.put(getUserDefinedBlockNameByteStreamIndex(), _symbolicInfoByteStream[22]);
        _completeOverflowBSMap.put(getChoiceTablesByteStreamIndex(), _symbolicInfoByteStream[23]);
        _completeOverflowBSMap.put(getDiagnosticPointTextByteStreamIndex(), _symbolicInfoByteStream[24]);
        
        // After mapping, the slots are cut off, so _symbolicInfoByteStream holds only the bytes
        // after the 25 slots. Calling this method twice would map data bytes as slots.
        int numberOfOverflowBytesNeededForPreviousByteStreams = getNumberOfOverflowBytesNeededForPreviousByteStreams();
        _symbolicInfoByteStream = ByteStreamUtils.subByteStream(_symbolicInfoByteStream, numberOfOverflowBytesNeededForPreviousByteStreams, _symbolicInfoByteStream.length);
    }

    protected void populateCompleteOverflowBSMapWithDiagPointTextData(byte[] totalByteStream, int k) {
        // k is the start of the diagnostic point data. 15 bytes are read in slot order with no
        // bounds check, and the last one is the end-of-file overflow.
        _completeOverflowBSMap.put(getDiagnosticPointTextByteStreamIndex(), totalByteStream[k++]);
        _completeOverflowBSMap.put(getDiagnosticWordTextByteStreamIndex(), totalByteStream[k++]);
        _completeOverflowBSMap.put(getDiagnosticPointTableByteStreamIndex(), totalByteStream[k++]);
        _completeOverflowBSMap.put(getDiagnosticPointPositionByteStreamIndex(), totalByteStream[k++]);
        _completeOverflowBSMap.put(getScopeByteStreamIndex(), totalByteStream[k++]);
        _completeOverflowBSMap.put(getResponsibilityByteStreamIndex(), totalByteStream[k++]);
        _completeOverflowBSMap.put(getPriorityByteStreamIndex(), totalByteStream[k++]);
        _completeOverflowBSMap.put(getBlockInstanceByteStreamIndex(), totalByteStream[k++]);
        _completeOverflowBSMap.put(getHardwareModuleLocationDescriptionByteStreamIndex(), totalByteStream[k++]);
        _completeOverflowBSMap.put(getLanguageByteStreamIndex(), totalByteStream[k++]);
        _completeOverflowBSMap.put(getSpeedMonitorLocationDescriptionByteStreamIndex(), totalByteStream[k++]);
        _completeOverflowBSMap.put(getAnalogLimitValueMonitoringByteStreamIndex(), totalByteStream[k++]);
        _completeOverflowBSMap.put(getAnalogOutputSignalsCommentsByteStreamIndex(), totalByteStream[k++]);
        _completeOverflowBSMap.put(getAnalogRangeMonitoringCommentsByteStreamIndex(), totalByteStream[k++]);
        
        _completeOverflowBSMap.put(getEndOfFileByteStreamIndex(), totalByteStream[k++]);
    }
    
    protected int getOffsetToDiagnosticPointTextByteStream(byte[] toolDirectoryByteStream, byte[] totalByteStream, byte diagnosticPointTextOverflowByte) {
        // Reads the 2-byte entry at the tool directory start plus the diagnostic point text index,
        // then adds 65536 times the given overflow byte.
        int k = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[10],
                totalByteStream[11]) + getDiagnosticPointTextByteStreamIndex();        
        return ByteStreamUtils.bytesToUnsignedShort(totalByteStream[k],
                totalByteStream[k+1]) + 65536
                * diagnosticPointTextOverflowByte;
    }

    @Override
    public int getIndexOfDateLastSavedBytestream(byte[] totalByteStream) {
            // This finds the date-last-saved stream in a file without parsing it all. The overflow
            // comes from symbolic slot 15, reached through the entry at the tool directory start +
            // 6.
            int j = (ByteStreamUtils.bytesToUnsignedShort(totalByteStream[10], totalByteStream[11]));
            int k = j + 6;
           
            int overflowDataLastSavedIndex = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[k], totalByteStream[k + 1]) + 15;
            int overflowDataLastSaved = 0;
                        
            // If that slot lies past the end, it prints a message and returns -1.
            if(overflowDataLastSavedIndex >= totalByteStream.length){
                    System.out.println("(overflowDataLastSavedIndex >= totalByteStream.length)");
                    return -1;
            }
            
            else {
                    overflowDataLastSaved = totalByteStream[overflowDataLastSavedIndex];
            }
           
            //DATE LAST SAVED POSITION FOUND
            
            int j2 = j + getDateLastSavedByteStreamIndex();
            // The low part comes from the tool directory entry at
            // getDateLastSavedByteStreamIndex(), and the overflow adds 65536 per unit.
            int k2 = j2;
            return ByteStreamUtils.bytesToUnsignedShort(totalByteStream[k2],
       		        totalByteStream[k2 + 1])
                            + 65536 * overflowDataLastSaved;
    }

    @Override
    public int getIndexOfLastSavedBuildBytestream(byte[] totalByteStream) {
            // This next group of lines gets the last saved build.
            int j = (ByteStreamUtils.bytesToUnsignedShort(totalByteStream[10], totalByteStream[11]));
            // Same steps as the date lookup, with symbolic slot 21 for the last-saved build.
            int k = j + 6;
           
            int overflowLastSavedBuildIndex = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[k], totalByteStream[k + 1]) + 21;
            int overflowLastSavedBuild = 0;
                       
            if(overflowLastSavedBuildIndex >= totalByteStream.length){
                    System.out.println("overflowLastSavedBuildIndex >= totalByteStream.length");
                    return -1;
            }
            else {
                    overflowLastSavedBuild = totalByteStream[overflowLastSavedBuildIndex];
            }
           
            //LAST SAVED BUILD POSITION FOUND
            
            int j2 = j + getLastSavedVersionAndBuildByteStreamIndex();
            // The low part is the tool directory entry at
            // getLastSavedVersionAndBuildByteStreamIndex().
            int k2 = j2;
            
            return ByteStreamUtils.bytesToUnsignedShort(totalByteStream[k2], totalByteStream[k2+ 1])
            + 65536 * overflowLastSavedBuild;
    }
}
