/*
 * Builds and parses a complete project byte image, and plugs in the concrete managers used for
 * this project format. getTotalByteStream gathers 31 segments from the managers, asks the
 * directory manager for a directory header and a directory body sized from their lengths, and
 * copies everything into one array in a fixed order. parseTotalByteStream walks the reverse path:
 * it checks the CRC, finds a second directory whose offset is stored in the main directory, and
 * calls one reader per segment. Readers fill byte-array fields, and setupManagers must then run to
 * turn those fields into managers and set a fresh CRC baseline.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.ProjectFormatVersion3;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.LabelledSpeedMonitorBlockManager;
import com.dravera.ie.mpnoz.directory.DirectoryByteStreamBuilder;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV1_0_9;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.VersionedHardwareManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.util.Arrays;

/**
 * Subclass that fixes the segment layout and manager types of the newest project format on top of
 * ProjectFileV2; the index getters below define where each segment's entry lives in the two
 * directories.
 */
public class ProjectFile extends ProjectFileV2 {
    private static final long serialVersionUID = 2805293331304067604L;

    /**
     * Raw hardware-version segment; filled either by getHardwareVersionByteStream while parsing or
     * by setRHSHardwareModuleVersioningBS and setLHSHardwareModuleVersioningBS, and handed to the
     * hardware manager in setupManagers.
     */
    protected byte[] _hardwareVersionByteStream = ByteStreamUtils.EMPTY_BYTES;

    /**
     * Parsing constructor; all work is delegated to ProjectFileV2, which receives the raw image
     * and its length.
     */
    public ProjectFile(byte[] byteStream, int length) {
        super(byteStream, length);
    }

    /**
     * Constructor for a new project; hardwareSize is passed on and is later read back through
     * getHardwareSize() to size the module configuration and hardware-version arrays.
     */
    public ProjectFile(int hardwareSize) {
        super(hardwareSize);
    }

    @Override
    protected FileFormatInfo createFileFormatManager(ProgramTableManager segmentationInfo,
                                                     byte[] fileFormatByteStream) {
        // Each create method comes in two forms: one rebuilds a manager from bytes read in
        // parseTotalByteStream, the other (no arguments) creates a fresh manager for a new
        // project.
        return new FileFormatV1_0_9(segmentationInfo, fileFormatByteStream);
    }

    @Override
    protected FileFormatInfo createFileFormatManager() {
        // Passing this works because the project itself serves as the ProgramTableManager that the
        // file format manager reads segment information from.
        return new FileFormatV1_0_9(this);
    }

    protected HardwareConfigManager createHardwareModuleManager(byte[] hwByteStream,
                                                                byte[] symbolicInfoByteStream,
                                                                byte[] ioUserTextByteStream,
                                                                byte[] fieldbusOutputTextByteStream,
                                                                byte[][] moduleConfigurationDataByteStream,
                                                                byte[] isSafeOutputConfigurationByteStream,
                                                                byte[] hardwareVersionByteStream) {
        // The hardware-version bytes arrive as the last argument, so the versioned manager is
        // built with whatever getHardwareVersionByteStream read; an absent segment gives it an
        // empty array.
        return new VersionedHardwareManager(this, hwByteStream, symbolicInfoByteStream,
                ioUserTextByteStream, fieldbusOutputTextByteStream, moduleConfigurationDataByteStream,
                isSafeOutputConfigurationByteStream, hardwareVersionByteStream);
    }

    @Override
    protected HardwareConfigManager createHardwareModuleManager() {
        // Fresh hardware manager for a new project; no stored segments exist yet, so it starts
        // from this project alone.
        return new VersionedHardwareManager(this);
    }

    @Override
    protected BlockWorkspace createBlockManager(byte[] tableByteStream, byte[] positionByteStream,
                                                byte[] labelByteStream, byte[] cellUserTextByteStream,
                                                byte[] motionControlByteStream, byte[] motionControlFormulaByteStream) {
        // The block manager owns the table, positions, labels, cell texts and both motion control
        // segments; getTotalByteStream later reads several of those back from it.
        return new LabelledSpeedMonitorBlockManager(this, tableByteStream, positionByteStream, labelByteStream,
                cellUserTextByteStream,
                motionControlByteStream,
                motionControlFormulaByteStream);
    }

    @Override
    public BlockWorkspace createBlockManager() {
        // Public, unlike the other no-argument factories, so callers outside the subclass chain
        // can create an empty block manager for this project.
        return new LabelledSpeedMonitorBlockManager(this);
    }

    @Override
    protected DirectoryProvider createDirectoryManager(byte[] directoryByteStream) {
        // The directory manager built here both rebuilds an existing directory from bytes and
        // produces new directory bytes in getTotalByteStream.
        return new DirectoryByteStreamBuilder(this, directoryByteStream);
    }

    @Override
    protected DirectoryProvider createDirectoryManager() {
        // Empty directory manager for a new project; it only needs the project to generate
        // directories later.
        return new DirectoryByteStreamBuilder(this);
    }


    /*
     * File build
     */
    @Override
    public byte[] getTotalByteStream(boolean files) {
        // Every segment is fetched before any copying, because the directory must be generated
        // from all final lengths at once.
        byte[] header = _headerManager.getHeaderByteStream();
        byte[] block = _blockManager.getBlockByteStream();
        byte[] hardware = _hardwareModuleManager.getHardwareByteStreamForDownload();
        byte[] fieldbus = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
        byte[] base = _hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
        // The expansion configurations are numbered 0 to 7; true here contrasts with the false
        // passed in getSafeDataExcludingLevel3ForCRC.
        byte[] exp0 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, true);
        byte[] exp1 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, true);
        byte[] exp2 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, true);
        byte[] exp3 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, true);
        byte[] exp4 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, true);
        byte[] exp5 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, true);
        byte[] exp6 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, true);
        byte[] exp7 = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, true);
        byte[] clock = _clockManager.getClockByteStream();
        // The CRC segment is taken from the CRC manager as it stands now; generateCRCFor only runs
        // after the image is complete.
        byte[] crc = _crcManager.getCRCByteStream();
        byte[] workplacePosition = _blockManager.getPositionByteStream();
        byte[] workplaceSize = _workspaceSizeManager.getWorkspaceSizeByteStream();
        byte[] password = _passwordManager.getPasswordByteStream();
        byte[] symbolic = _hardwareModuleManager.getSymbolicInformationByteStream();
        byte[] ioUserText = _hardwareModuleManager.getIOUserTextByteStream();
        byte[] fieldbusOutputText = _hardwareModuleManager.getFieldbusModuleOutputsTextBS();
        byte[] cascadingText = _hardwareModuleManager.getCascadingIOTextByteStream();
        byte[] motionControl = _blockManager.getMotionControlIOByteStream();
        byte[] cellUserText = _blockManager.getCellUserTextByteStream();
        byte[] label = getLabelByteStream();
        byte[] pageComment = _programDataManager.getCommentByteStream();
        byte[] pageTextFix = _pageManager.getPageCommentByteStream();
        byte[] projectComment = _programDataManager.getProgramDataByteStream();
        byte[] motionControlFormula = _blockManager.getMotionControlFormulaByteStream();
        byte[] hardwareVersionBS = _hardwareModuleManager.getHardwareVersionByteStream();
        byte[] fileFormatBS = _fileFormatManager.getFileFormatByteStream();

        // The order of lengths in this array must match the copy order below exactly, since the
        // directory entries are derived from these lengths position by position.
        byte[][] directoryTmp = _directoryManager.generateDirectoryByteStream(
                new int[]{header.length, block.length, hardware.length, clock.length, fieldbus.length,
                        base.length, exp0.length, exp1.length, exp2.length, exp3.length, exp4.length,
                        exp5.length, exp6.length, exp7.length, crc.length, workplacePosition.length,
                        workplaceSize.length, password.length, symbolic.length, ioUserText.length,
                        fieldbusOutputText.length, cascadingText.length, motionControl.length, cellUserText.length,
                        label.length, pageComment.length, pageTextFix.length, projectComment.length,
                        motionControlFormula.length, hardwareVersionBS.length, fileFormatBS.length});

        // The directory comes back as two parts: element 0 opens the image, element 1 is written
        // after the CRC segment and before the second group of segments.
        byte[] directoryHeader = directoryTmp[0];
        byte[] directoryByteStream = directoryTmp[1];


        // The total is the sum of every segment plus both directory parts, so the copies below
        // fill the array exactly with no gap or spare bytes.
        byte[] completeByteStream = new byte[(directoryHeader.length + header.length + block.length + hardware.length
                + clock.length + fieldbus.length
                + base.length + exp0.length + exp1.length + exp2.length + exp3.length + exp4.length + exp5.length
                + exp6.length + exp7.length + crc.length
                + directoryByteStream.length + workplacePosition.length + workplaceSize.length + password.length
                + symbolic.length + ioUserText.length
                + fieldbusOutputText.length + cascadingText.length + motionControl.length + cellUserText.length
                + label.length + pageComment.length + pageTextFix.length + projectComment.length
                + motionControlFormula.length + hardwareVersionBS.length + fileFormatBS.length)];


        int index = 0;
        // copyByteStream2 returns the next free offset, which chains each segment directly after
        // the previous one; a zero-length segment leaves the offset unchanged.
        index = ByteStreamUtils.copyByteStream2(directoryHeader, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(header, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(block, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(hardware, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(clock, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(fieldbus, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(base, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(exp0, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(exp1, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(exp2, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(exp3, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(exp4, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(exp5, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(exp6, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(exp7, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(crc, completeByteStream, index);
        // The directory body sits here, between the CRC and the segments it describes, which
        // matches the second directory parseTotalByteStream later reads back.
        index = ByteStreamUtils.copyByteStream2(directoryByteStream, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(workplacePosition, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(workplaceSize, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(password, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(symbolic, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(ioUserText, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(fieldbusOutputText, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(cascadingText, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(motionControl, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(cellUserText, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(label, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(pageComment, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(pageTextFix, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(projectComment, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(motionControlFormula, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(hardwareVersionBS, completeByteStream, index);
        // The last returned offset is discarded because fileFormatBS is the final segment.
        ByteStreamUtils.copyByteStream2(fileFormatBS, completeByteStream, index);
        // collect the translation keys of the current project data
        ProjectLangSaveHandler projectLangSaveHandler = new ProjectLangSaveHandler(false);
        // The handler is built with false and then records the translation keys of the current
        // project data in the shared LanguageDataManager instance as a side effect of building the
        // image.
        MpnozProjectLangSave currentProjectDataTranslationKeys = projectLangSaveHandler.getAllCurrentProjectDataTranslationKeys(this);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(currentProjectDataTranslationKeys);
        // Runs on the fully assembled array, after every segment has been copied.
        generateCRCFor(completeByteStream);
        return completeByteStream;
    }


    @Override
    public byte parseTotalByteStream(byte[] byteStream) {
        // Sized before anything else so the expansion readers have one slot per hardware position;
        // this happens even when the CRC check then fails.
        moduleConfigurationDataByteStream = new byte[getHardwareSize()][];
        // Any nonzero CRC result is returned unchanged as the error code and nothing further is
        // read.
        byte resultCRC = validateCRC(byteStream);
        if (resultCRC != 0) {
            // At this point _directoryByteStream must already be filled, as it is read below but
            // never set in this method.
            return resultCRC;
        }
        // copy the tool directory part of the byte stream
        byte[] workPlaceInfoByteStream = new byte[getToolDirectoryByteStreamSize()];
        // Bytes 10 and 11 of the main directory hold, as an unsigned 16-bit value, the start
        // offset of the second directory inside the image.
        int workPlaceStart = ByteStreamUtils.bytesToUnsignedShort(_directoryByteStream[10], _directoryByteStream[11]);
        // Ensures the whole second directory fits in the stream; for a 32-byte directory and a
        // 1000-byte image, offsets up to 968 pass and 969 returns 3.
        if (workPlaceStart < 0 || workPlaceStart > byteStream.length - workPlaceInfoByteStream.length) {
            _isValid = false;
            return 3;
        }
        // The second directory is copied out so the later readers index it from 0 rather than from
        // its place in the image.
        for (int i = 0; i < workPlaceInfoByteStream.length; i++) {
            workPlaceInfoByteStream[i] = byteStream[workPlaceStart + i];
        }
        // retrieve header information
        getHeaderByteStream(_directoryByteStream, byteStream);
        // retrieve table information
        getTableByteStream(_directoryByteStream, byteStream);
        // retrieve hardware information
        getHardwareByteStream(_directoryByteStream, byteStream);
        // retrieve clock information
        getClockByteStream(_directoryByteStream, byteStream);

        // These readers use the main directory, at the indices returned by the getters below.
        getFieldbusModuleConfigurationByteStream(_directoryByteStream, byteStream);
        getBaseModuleConfigurationDataByteStream(_directoryByteStream, byteStream);
        // The counter chooses the directory entry through
        // getExpansionModuleConfigurationDataByteStreamIndex, so 0 to 7 map to offsets 16 to 30.
        getExpansionModuleConfigurationDataByteStream(0, _directoryByteStream, byteStream);
        getExpansionModuleConfigurationDataByteStream(1, _directoryByteStream, byteStream);
        getExpansionModuleConfigurationDataByteStream(2, _directoryByteStream, byteStream);
        getExpansionModuleConfigurationDataByteStream(3, _directoryByteStream, byteStream);
        getExpansionModuleConfigurationDataByteStream(4, _directoryByteStream, byteStream);
        getExpansionModuleConfigurationDataByteStream(5, _directoryByteStream, byteStream);
        getExpansionModuleConfigurationDataByteStream(6, _directoryByteStream, byteStream);
        getExpansionModuleConfigurationDataByteStream(7, _directoryByteStream, byteStream);
        // retrieve CRC information
        getCRCByteStream(_directoryByteStream, byteStream);

        // retrieve the segments listed in the tool directory
        getPositionByteStream(workPlaceInfoByteStream, byteStream);
        // From here on each reader takes its entry from the copied second directory instead of the
        // main one; a failing reader marks _isValid false, and its return value is not used here.
        getWorkspaceSizeByteStream(workPlaceInfoByteStream, byteStream);
        getPasswordByteStream(workPlaceInfoByteStream, byteStream);
        getSymbolicInformationByteStream(workPlaceInfoByteStream, byteStream);
        getIOUserTextByteStream(workPlaceInfoByteStream, byteStream);
        getProfibusIOTextByteStream(workPlaceInfoByteStream, byteStream);
        getCascadingUserTextByteStream(workPlaceInfoByteStream, byteStream);
        getMotionControlByteStream(workPlaceInfoByteStream, byteStream);
        getCellUserTextByteStream(workPlaceInfoByteStream, byteStream);
        getLabelByteStream(workPlaceInfoByteStream, byteStream);
        getCommentByteStream(workPlaceInfoByteStream, byteStream);
        getPageCommentByteStream(workPlaceInfoByteStream, byteStream);
        getProjectDataByteStream(workPlaceInfoByteStream, byteStream);
        getMotionControlFormulaByteStream(workPlaceInfoByteStream, byteStream);
        // An image without a hardware-version entry leaves an empty array rather than failing the
        // parse.
        getHardwareVersionByteStream(workPlaceInfoByteStream, byteStream);
        getFileFormatManagerByteStream(workPlaceInfoByteStream, byteStream);

        // Allocated empty here; setupManagers passes it to the CRC manager and then overwrites the
        // validation CRC with the freshly computed one.
        _validationCrcByteStream = new byte[getCRCSize()];


        // 0 means success; validateCRC results and 3 for a bad directory offset are the failure
        // codes returned above.
        return 0; //everything went fine
    }

    // in parseTotalByteStream the order of directory and data is set by the given indices
    @Override
    public int getHeaderByteStreamIndex() {
        // Every entry takes two bytes, so each index is twice the entry number; offset 10 is left
        // out because it holds the second directory's offset read in parseTotalByteStream.
        return 0;
    }

    @Override
    public int getTableByteStreamIndex() {
        // Table entry at bytes 2 and 3 of the main directory.
        return 2;
    }

    @Override
    public int getHardwareByteStreamIndex() {
        return 4;
    }

    @Override
    public int getClockByteStreamIndex() {
        return 6;
    }

    @Override
    public int getCRCByteStreamIndex() {
        // The CRC entry sits at 8 and 9, just before the second directory's offset at 10 and 11.
        return 8;
    }

    @Override
    public int getFieldbusModuleConfigurationDataByteStreamIndex() {
        // The fieldbus entry at 12 follows the second directory's offset, so the entry numbers
        // skip 10.
        return 12;
    }

    @Override
    public int getBaseModuleConfigDataByteStreamIndex() {
        return 14;
    }

    @Override
    public int getExpansionModuleConfigurationDataByteStreamIndex(int counter) {
        // Expansion 3 gives 16 + 3 * 2 = 22; expansion 7 gives 30, the last main directory entry.
        return 16 + counter * 2;
    }

    @Override
    public int getPositionByteStreamIndex() {
        // From here the indices count from 0 again, because they address the second directory
        // copied in parseTotalByteStream, not the main one.
        return 0;
    }

    @Override
    public int getWorkspaceByteStreamIndex() {
        return 2;
    }

    @Override
    public int getPasswordByteStreamIndex() {
        return 4;
    }

    @Override
    public int getSymbolicByteStreamIndex() {
        return 6;
    }

    @Override
    public int getIOUserTextByteStreamIndex() {
        // IO user text entry at bytes 8 and 9 of the second directory.
        return 8;
    }

    @Override
    public int getProfibusIOTextByteStreamIndex() {
        return 10;
    }

    @Override
    public int getCascadingIOTextByteStreamIndex() {
        return 12;
    }

    @Override
    public int getMotionControlByteStreamIndex() {
        return 14;
    }

    @Override
    public int getCellUserTextByteStreamIndex() {
        return 16;
    }

    @Override
    public int getLabelByteStreamIndex() {
        // Label entry at bytes 18 and 19 of the second directory.
        return 18;
    }

    @Override
    public int getCommentByteStreamIndex() {
        return 20;
    }

    @Override
    public int getPageCommentByteStreamIndex() {
        return 22;
    }

    @Override
    public int getProjectDataByteStreamIndex() {
        return 24;
    }

    @Override
    public int getMotionControlFormulaByteStreamIndex() {
        return 26;
    }

    public int getHardwareVersionByteStreamIndex() {
        // Used by getHardwareVersionByteStream to locate the hardware-version entry in the second
        // directory.
        return 28;
    }

    @Override
    public int getFileFormatByteStreamIndex() {
        // The last of 16 entries, making the second directory 32 bytes long with these indices.
        return 30;
    }

    /**
     * Creates the different managers after creating the byte streams
     */
    @Override
    public void setupManagers() {
        // Managers are built only from the byte fields filled by parseTotalByteStream, so this
        // must run after a successful parse.
        _directoryManager = createDirectoryManager(_directoryByteStream);
        _headerManager = createHeaderManager(_headerByteStream);
        // Receives moduleConfigurationDataByteStream as filled by the expansion readers, together
        // with the hardware-version bytes.
        _hardwareModuleManager = createHardwareModuleManager(_hwByteStream, _symbolicInfoByteStream,
                _ioUserTextByteStream, cascadingByteStream, moduleConfigurationDataByteStream,
                _fieldbusOutputTextByteStream, _hardwareVersionByteStream);
        // The IO user text bytes are pushed into the hardware manager a second time after it has
        // been constructed.
        _hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);
        _clockManager = createClockManager(_clockByteStream);
        _languageManager = createLanguageManager();
        _pageManager = createPageManager(_pageCommentByteStream);
        _blockManager = createBlockManager(_tableByteStream, _positionByteStream, _labelByteStream,
                _cellUserTextByteStream,
                _motionControlByteStream,
                _motionControlFormulaByteStream);
        _workspaceSizeManager = createWorkspaceSizeManager(_workspaceSizeByteStream);
        _passwordManager = createPasswordManager(_passwordByteStream);
        _programDataManager = createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);
        // Created after the other managers, with this again serving as the segment information
        // source.
        _fileFormatManager = createFileFormatManager(this, _fileFormatByteStream);
        // The CRC manager starts with the parsed CRC and the empty validation array allocated at
        // the end of parseTotalByteStream.
        _crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);
        // set TranslationKeyInfos
        populateProjectDataWithTransationKeysForParsing();
        // generate total crc
        generateTotalCRC(true);
        // store the current crc as validation crc
        _crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
    }

    /**
     * Reads the hardware-version segment from the image: getSegPos gives the segment's start
     * offset, and 0 or less is treated as absent.
     */
    public int getHardwareVersionByteStream(byte[] workplaceInfoByteStream, byte[] completeByteStream) {
        int segStartPos = getHardwareVersionByteStreamIndex();
        int indexInTable = getSegPos(workplaceInfoByteStream, segStartPos);
        if (indexInTable > 0) {
            // A negative size is the only rejected case; it marks the file invalid and returns 3,
            // the same code parseTotalByteStream uses for a bad directory offset.
            int segmentSize = getSegmentSize(workplaceInfoByteStream, segStartPos, indexInTable, completeByteStream);
            if (segmentSize < 0) {
                _isValid = false;
                return 3;
            }

            _hardwareVersionByteStream = new byte[segmentSize];
            // Copies segmentSize bytes starting at indexInTable from the complete image into the
            // new array.
            populateByteStream(_hardwareVersionByteStream, segmentSize, indexInTable, completeByteStream);
        } else {
            // An absent segment yields a zero-length array, so later consumers never see null
            // here.
            _hardwareVersionByteStream = new byte[0];
        }
        return 0;
    }

    @Override
    protected void setupVersionAndTextConverter() {
        // The format version information is a shared singleton; only the text converter is created
        // anew per project.
        baseModuleVersionInformation = ProjectFormatVersion3.getInstance();
        textConverter = createTextConverter();

    }

    @Override
    public byte[] getSafeDataExcludingLevel3ForCRC() {
        // Gathers only the main directory segments; all second directory data such as texts,
        // labels, password and file format are left out of this CRC input.
        byte[] directoryByteStream = _directoryManager.getDirectoryByteStream(true);
        byte[] headerByteStream = _headerManager.getHeaderByteStream();
        // The block and base configuration streams are the variants without level 3 parameters,
        // and the expansions pass false instead of true, unlike getTotalByteStream.
        byte[] blockByteStream = _blockManager.getBlockByteStreamWithoutLevel3Parameters();
        byte[] hardwareByteStream = _hardwareModuleManager.getHardwareByteStreamForDownload();
        byte[] fieldbusConfigByteStream = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
        byte[] baseConfigByteStream = _hardwareModuleManager.getBaseModuleConfigDataBSWithoutLevel3Parameters();
        byte[] exp0ConfigByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0, false);
        byte[] exp1ConfigByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 1, false);
        byte[] exp2ConfigByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 2, false);
        byte[] exp3ConfigByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 3, false);
        byte[] exp4ConfigByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 4, false);
        byte[] exp5ConfigByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 5, false);
        byte[] exp6ConfigByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 6, false);
        byte[] exp7ConfigByteStream = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 7, false);
        byte[] clockByteStream = _clockManager.getClockByteStream();

        // The allocation is the exact sum of the copied parts, so the copies fill the array
        // completely.
        byte[] completeByteStream = new byte[(directoryByteStream.length + headerByteStream.length + blockByteStream.length + +hardwareByteStream.length
                + fieldbusConfigByteStream.length
                + baseConfigByteStream.length
                + exp0ConfigByteStream.length + exp1ConfigByteStream.length
                + exp2ConfigByteStream.length + exp3ConfigByteStream.length + exp4ConfigByteStream.length
                + exp5ConfigByteStream.length + exp6ConfigByteStream.length + exp7ConfigByteStream.length
                + clockByteStream.length)];

        int index = 0;
        index = ByteStreamUtils.copyByteStream2(directoryByteStream, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(headerByteStream, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(blockByteStream, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(hardwareByteStream, completeByteStream, index);
        // Clock is copied right after hardware even though it was fetched last, following the same
        // segment order as the full image.
        index = ByteStreamUtils.copyByteStream2(clockByteStream, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(fieldbusConfigByteStream, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(baseConfigByteStream, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(exp0ConfigByteStream, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(exp1ConfigByteStream, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(exp2ConfigByteStream, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(exp3ConfigByteStream, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(exp4ConfigByteStream, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(exp5ConfigByteStream, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(exp6ConfigByteStream, completeByteStream, index);
        index = ByteStreamUtils.copyByteStream2(exp7ConfigByteStream, completeByteStream, index);

        // The assembled bytes are passed through removeProgrammingToolBytesFromByteStream before
        // being returned as CRC input.
        return removeProgrammingToolBytesFromByteStream(completeByteStream);
    }


    /**
     * Expands a sequence of entries, copying every byte except one per type 0 entry, which grows
     * from 1 to 8 bytes. The third byte of each entry picks its layout: type 2 has 3 bytes; type 0
     * has 3 + 8 + 1 + 5 = 17 encoded bytes that become 24; every other type has 3 + 8 + 5 = 16
     * bytes copied as is.
     */
    public static byte[] decodeByteStream(byte[] encodedBytes) {
        // Starts with the encoded length, which fits entries of type 2 and of other types exactly;
        // each type 0 entry enlarges the array by 7.
        byte[] decodedBytes = new byte[encodedBytes.length];
        int encodedIndex = 0;
        int decodedIndex = 0;
        // Reads entry by entry; if the input ends part way through an entry, an index past the
        // array end throws ArrayIndexOutOfBoundsException.
        while (encodedIndex < encodedBytes.length) {
            // Widening to int sign-extends and the cast back restores the same byte, so these
            // copies are lossless.
            int positionByte = encodedBytes[encodedIndex++];
            decodedBytes[decodedIndex++] = (byte) positionByte;
            positionByte = encodedBytes[encodedIndex++];
            decodedBytes[decodedIndex++] = (byte) positionByte;
            positionByte = encodedBytes[encodedIndex++];
            decodedBytes[decodedIndex++] = (byte) positionByte;
            // the third byte of an entry selects its layout
            byte entryType = decodedBytes[decodedIndex - 1];
            if (entryType == 2) {
                continue;
            }
            positionByte = encodedBytes[encodedIndex++];
            decodedBytes[decodedIndex++] = (byte) positionByte;
            positionByte = encodedBytes[encodedIndex++];
            decodedBytes[decodedIndex++] = (byte) positionByte;
            positionByte = encodedBytes[encodedIndex++];
            decodedBytes[decodedIndex++] = (byte) positionByte;
            positionByte = encodedBytes[encodedIndex++];
            decodedBytes[decodedIndex++] = (byte) positionByte;
            positionByte = encodedBytes[encodedIndex++];
            decodedBytes[decodedIndex++] = (byte) positionByte;
            positionByte = encodedBytes[encodedIndex++];
            decodedBytes[decodedIndex++] = (byte) positionByte;
            positionByte = encodedBytes[encodedIndex++];
            decodedBytes[decodedIndex++] = (byte) positionByte;
            positionByte = encodedBytes[encodedIndex++];
            decodedBytes[decodedIndex++] = (byte) positionByte;
            if (entryType == 0) {
                // Grows by exactly 7 and keeps what was decoded so far, so after the last entry
                // the array length equals the output length.
                byte[] actualBytes = new byte[decodedBytes.length + 7];
                for (int i = 0; i < decodedIndex; i++) {
                    actualBytes[i] = decodedBytes[i];
                }
                decodedBytes = actualBytes;
                positionByte = encodedBytes[encodedIndex++];
                // Treats the byte as unsigned: 0xC8 is read as -56 and becomes 256 - 56 = 200
                // before conversion.
                if (positionByte < 0) {
                    positionByte = 256 + positionByte;
                }
                // The value goes through doubleToBytes with false, and the 8 resulting bytes take
                // the place of the single encoded byte.
                byte[] temp = ByteConverter.doubleToBytes(positionByte, false);
                decodedBytes[decodedIndex++] = temp[0];
                decodedBytes[decodedIndex++] = temp[1];
                decodedBytes[decodedIndex++] = temp[2];
                decodedBytes[decodedIndex++] = temp[3];
                decodedBytes[decodedIndex++] = temp[4];
                decodedBytes[decodedIndex++] = temp[5];
                decodedBytes[decodedIndex++] = temp[6];
                decodedBytes[decodedIndex++] = temp[7];
            }
            // These five trailing bytes end every entry that is not type 2.
            positionByte = encodedBytes[encodedIndex++];
            decodedBytes[decodedIndex++] = (byte) positionByte;
            positionByte = encodedBytes[encodedIndex++];
            decodedBytes[decodedIndex++] = (byte) positionByte;
            positionByte = encodedBytes[encodedIndex++];
            decodedBytes[decodedIndex++] = (byte) positionByte;
            positionByte = encodedBytes[encodedIndex++];
            decodedBytes[decodedIndex++] = (byte) positionByte;
            positionByte = encodedBytes[encodedIndex++];
            decodedBytes[decodedIndex++] = (byte) positionByte;
        }
        return decodedBytes;
    }

    @Override
    public void setRHSHardwareModuleVersioningBS(byte[] ioVersioningBSRHS) {
        // Allocates the full hardware-size array and fills it with 0xFF, so positions not written
        // by either setter keep 0xFF.
        _hardwareVersionByteStream = new byte[getHardwareSize()];
        Arrays.fill(_hardwareVersionByteStream, (byte) 0xFF);
        // The right-hand side versions are copied to the start of the array.
        for (byte i = 0; i < ioVersioningBSRHS.length; i++) {
            _hardwareVersionByteStream[i] = ioVersioningBSRHS[i];
        }
    }

    @Override
    public void setLHSHardwareModuleVersioningBS(byte[] ioVersioningBSLHS) {
        // Writes into the array allocated by setRHSHardwareModuleVersioningBS, so that method must
        // be called first; the left-hand side bytes start at
        // getFirstLHSModuleIndexForBytestreamStorage().
        for (byte i = 0; i < ioVersioningBSLHS.length; i++) {
            _hardwareVersionByteStream[i + getFirstLHSModuleIndexForBytestreamStorage()] = ioVersioningBSLHS[i];
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Drops the reference to the segment array before the inherited finalizer runs; the
            // finally block runs super.finalize() in every case.
            _hardwareVersionByteStream = null;
        } finally {
            super.finalize();
        }
    }
}
