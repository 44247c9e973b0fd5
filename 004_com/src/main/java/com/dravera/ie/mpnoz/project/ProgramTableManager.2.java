package com.dravera.ie.mpnoz.project;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.CRC;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlock;
import com.dravera.ie.mpnoz.middleware.protocol.table.format.TableLayout;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.BlockStreamUtil;
import com.dravera.ie.mpnoz.blocks.LabelInfo;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.project.crc.CRCProvider;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.model.project.page.PageManager;
import com.dravera.ie.mpnoz.j.a.password.PasswordStore;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Holds a program table in memory. The data is split into byte stream
 * sections, each handled by its own manager: directory, header,
 * hardware modules, clock (test pulses), blocks, pages, workspace size,
 * password, program data, file format, language and CRC.
 */
public class ProgramTableManager
    implements MaxStatusModulesProvider, ProgramView, Serializable
{
    /**
     * Every section starts as the shared empty array rather than null. This lets setupManagers
     * build managers before anything is loaded.
     */
    protected byte[] _directoryByteStream = ByteStreamUtils.EMPTY_BYTES,
        _headerByteStream = ByteStreamUtils.EMPTY_BYTES,
        _tableByteStream = ByteStreamUtils.EMPTY_BYTES,
        _hwByteStream = ByteStreamUtils.EMPTY_BYTES,
        _clockByteStream = ByteStreamUtils.EMPTY_BYTES,
        _positionByteStream = ByteStreamUtils.EMPTY_BYTES,
        _workspaceSizeByteStream = ByteStreamUtils.EMPTY_BYTES,
        _passwordByteStream = ByteStreamUtils.EMPTY_BYTES,
        _symbolicInfoByteStream = ByteStreamUtils.EMPTY_BYTES,
        _ioUserTextByteStream = ByteStreamUtils.EMPTY_BYTES,
        _cellUserTextByteStream = ByteStreamUtils.EMPTY_BYTES,
        _labelByteStream = ByteStreamUtils.EMPTY_BYTES,
        _projectCommentByteStream = ByteStreamUtils.EMPTY_BYTES,
        _fileFormatByteStream = ByteStreamUtils.EMPTY_BYTES,
        _crcByteStream = ByteStreamUtils.EMPTY_BYTES,
        _validationCrcByteStream = ByteStreamUtils.EMPTY_BYTES;

    public byte[] getCRCByteStream() {
        return _crcManager.getCRCByteStream();
    }

    public boolean verifyPassword(byte passwordIndex, String password) {
        return _passwordManager.verifyPassword(passwordIndex, password);
    }

    protected Header _headerManager;
    protected PasswordStore _passwordManager;
    protected ClockStreamManager _clockManager;
    protected com.dravera.ie.mpnoz.hardware.HardwareConfigManager _hardwareModuleManager;
    protected FileFormatInfo _fileFormatManager;
    protected com.dravera.ie.mpnoz.project.crc.CRCProvider _crcManager;
    protected BlockWorkspace _blockManager;
    protected PageManager _pageManager;
    protected com.dravera.ie.mpnoz.comment.ProjectDataAccess _programDataManager;
    protected com.dravera.ie.mpnoz.directory.DirectoryProvider _directoryManager;
    protected com.dravera.ie.mpnoz.j.a.workspace.WorkspaceSettings _workspaceSizeManager;
    protected com.dravera.ie.mpnoz.translation.ProjectLanguages _languageManager;

    /**
     * Static, so the value is shared by every table in the JVM rather than kept per instance.
     */
    public static boolean ioTranslationsRemoved = false;
    public static boolean integratedLinkRetained = false;

    @Override
    public boolean cutBlocks(List<TableBlock2> cutBlocks) {
        boolean wereBlocksCut = _blockManager.cutBlocks(cutBlocks);
        return wereBlocksCut;
    }

    @Override
    public boolean copyBlocks(List<TableBlock2> copiedBlocks) {
        boolean wereBlocksCopied = _blockManager.copyBlocks(copiedBlocks);
        return wereBlocksCopied;
    }

    @Override
    public IPasteResult pasteBlocks(int startRow, int startColumn) {
        IPasteResult openIOs = _blockManager.pasteBlocks(startRow, startColumn);
        return openIOs;
    }

    public boolean clearClipBoard() {
        boolean isCleared = _blockManager.clearClipBoardBuffer();
        return isCleared;
    }

    public boolean canPaste(int startRow, int startColumn) {
        return _blockManager.canPaste(startRow, startColumn);
    }

    public byte[] getHWByteStreamForDownload() {
        return _hardwareModuleManager.getHardwareByteStreamForDownload();
    }

    public byte getPositionByHWModuleName(String hwName) {
        return _hardwareModuleManager.
            getPositionByHardwareModuleName(hwName);
    }

    public boolean isChildModuleName(String moduleName) {
        return _hardwareModuleManager.isChildModuleName(moduleName);
    }

    public boolean addComment(String comment) {
        return _programDataManager.setComment(comment);
    }

    public String getComment() {
        return _programDataManager.getComment();
    }

    public byte[] getIOUserTextByteStream() {
        return _hardwareModuleManager.getIOUserTextByteStream();
    }

    public boolean areThereHalfConnections() {
        return _blockManager.areThereHalfConnections();
    }

    public boolean clear() {
        return clearAllByteStreams();
    }

    public byte[] getClockByteStream() {
        return _clockManager.getClockByteStream();
    }

    public boolean addClockLine(byte hwPositionByte, String name) {
        return _clockManager.addClockInput(name, hwPositionByte);
    }

    /**
     * Only a device program passes its associated hardware module; otherwise null is passed.
     * isDeviceProgram() must be true only for DeviceProgramTable instances, or the cast throws
     * ClassCastException.
     */
    public List<String> getSafetyInputsFromHardwareList(
        boolean wantMonitoredInputs,
        boolean wantUnmonitoredInputs) {
        HardwareModule2 hwModule = null;
        if(isDeviceProgram()){
            hwModule = ((DeviceProgramTable) this).getAssociatedHWModule();
        }
        return _hardwareModuleManager.getSafeInputsFromHardwareList(
            wantMonitoredInputs, wantUnmonitoredInputs, false, hwModule);
    }
    
    /**
     * The leading true and the false before the module are fixed arguments; only the monitored and
     * unmonitored filters come from the caller.
     */
    public List<String> getUnusedSafetyInputs(
        boolean wantMonitoredInputs,
        boolean wantUnmonitoredInputs) {
        HardwareModule2 hwModule = null;
        if(isDeviceProgram()){
            hwModule = ((DeviceProgramTable) this).getAssociatedHWModule();
        }
        return _hardwareModuleManager.getUnusedSafeInputs(
            true, wantMonitoredInputs, wantUnmonitoredInputs,
            false, hwModule);
    }

    /**
     * Same device program rule as above: the associated module is passed only for a
     * DeviceProgramTable.
     */
    public List<String> getAllAvailableInputs(
        boolean wantSafety,
        boolean wantTestPulses,
        boolean wantFieldbus,
        boolean wantCombo) {
        HardwareModule2 hwModule = null;
        if(isDeviceProgram()){
            hwModule = ((DeviceProgramTable) this).getAssociatedHWModule();
        }
        return _hardwareModuleManager.getAllAvailableInputs(wantSafety,
            wantTestPulses, wantFieldbus, wantCombo, hwModule);
    }

    public List<String> getOutputFromHWList() {
        return _hardwareModuleManager.getOutputsFromHWList();
    }

    public List<String> getTestPulsesUsedAsStandardOutputs()
    {
        return _hardwareModuleManager.getTestPulsesUsedAsStandardOutputs();
    }
    
    /**
     * Same device program rule as above: the associated module is passed only for a
     * DeviceProgramTable.
     */
    public List<String> getSafetyOutputFromHWList() {
        HardwareModule2 hwModule = null;
        if(isDeviceProgram()){
            hwModule = ((DeviceProgramTable) this).getAssociatedHWModule();
        }
        return _hardwareModuleManager.getSafetyOutputFromHWList(hwModule);
    }

    @Override
    public List<TableBlock2> getBlocks() {
        return _blockManager.getBlocks();
    }

    public List<AbstractLabelBlock> getLabelBlocks() {
        return _blockManager.getLabelBlocks();
    }

    /**
     * Returns whatever BlockStreamUtil gives back after resolving negations on this table.
     */
    public ProgramTableManager toGUITable() {
        return BlockStreamUtil.resolveNegations(this);
    }

    public byte[] getPasswordByteStream(byte passwordIndex) {
        return _passwordManager.getPasswordByteStream(
            passwordIndex);
    }

    public byte[] getHeaderByteStream() {
        return _headerManager.getHeaderByteStream();
    }

    /**
     * A fixed value, not read from the position stream.
     */
    public byte getPOSITION_LINE_SIZE() {
        return 5;
    }

    /**
     * A fixed value, not read from the label stream.
     */
    public byte getLABEL_LINE_SIZE() {
        return 8;
    }

    public byte[] getSymbolicInformationByteStream() {
        return _hardwareModuleManager.getSymbolicInformationByteStream();
    }

    public byte[] getLabelByteStream() {
        return _blockManager.getLabelByteStream();
    }

    public boolean clearShortCellUserText() {
        return _blockManager.clearShortCellUserText();
    }

    public boolean restoreShortCellUserText() {
        return _blockManager.restoreShortCellUserText();
    }

    /**
     * Reads the next non-zero two-byte entry of the directory, starting at the given byte pair.
     * Zero entries are passed over by stepping two bytes at a time, and the pair at 0x4E/0x4F is
     * always stepped over, both at the start and inside the loop. For example, a start of
     * 0x4E/0x4F is read as 0x50/0x51.
     */
    protected int getNextDirectoryValue(
            byte[] directory,
            int nextStartPos,
            int nextEndPos, int currentSectionEnd) {
        int nextStart = nextStartPos;
        int nextEnd = nextEndPos;
        // the directory entry at 0x4E/0x4F is skipped
        if(nextStart == 0x004E && nextEnd == 0x004F) {
            nextStart = nextStart + 2;
            nextEnd = nextEnd + 2;
        }
        int nextValue = ByteStreamUtils.combineBytes(
            directory[nextStart], directory[nextEnd]);
        // The loop stops at the first non-zero value. It also stops once the end index passes
        // length - 2, so an all-zero tail can still return 0.
        while(nextValue == 0 && nextEnd <= (directory.length - 2)) {
            nextStart = nextStart + 2;
            nextEnd = nextEnd + 2;
            if(nextStart == 0x004E && nextEnd == 0x004F) {
                nextStart = nextStart + 2;
                nextEnd = nextEnd + 2;
            }
            nextValue = ByteStreamUtils.combineBytes(
                directory[nextStart], directory[nextEnd]);
        }
        // An entry at or after byte 56, reached from a section that ends before 56, is reduced by
        // the header length. For example, an entry of 200 with a 10-byte header returns 190.
        if(currentSectionEnd < 56 && nextStart >= 56) {
            nextValue = nextValue - TableLayout.HEADER_BYTES.length;
        }
        return nextValue;
    }

    public void printByteStreams() {
        printDirectoryByteStream();
        printHeaderByteStream();
        printFileFormatManagerByteStream();
        printCommentByteStream();
        printClockByteStream();
        printValidationCRC();
        printHWByteStream();
        printIOUserTextByteStream();
        printSymbolicInfoByteStream();
        printPositionByteStream();
        printCellUserTextByteStream();
        printLabelByteStream();
        printPasswordByteStream();
    }

    @Deprecated
    public void printDirectoryByteStream() {
    }

    @Deprecated
    public void printHeaderByteStream() {
    }

    @Deprecated
    public void printFileFormatManagerByteStream() {
    }

    @Deprecated
    public void printCommentByteStream() {
    }

    @Deprecated
    public void printClockByteStream() {
        _clockManager.printClockByteStream();
    }

    @Deprecated
    public void printCRCByteStream() {
    }

    @Deprecated
    public void printValidationCRC() {
    }

    @Deprecated
    public void printHWByteStream() {
    }

    @Deprecated
    public void printIOUserTextByteStream() {
    }

    @Deprecated
    public void printSymbolicInfoByteStream() {
        _hardwareModuleManager.printSymbolicInformationByteStream();
    }

    public void printTableByteStream() {
        _blockManager.printTableByteStream();
    }

    public void printPositionByteStream() {
        _blockManager.printPositionByteStream();
    }

    @Deprecated
    public void printCellUserTextByteStream() {
    }

    @Deprecated
    public void printLabelByteStream() {
        _blockManager.printLabelByteStream();
    }

    @Deprecated
    public void printPasswordByteStream() {
    }

    public boolean moveHardwareModule(
            ModuleCategory moduleCategorySrc,
            byte srcIndex,
            byte targetIndex) {
        boolean wasMoved =
            _hardwareModuleManager.moveHardwareModule(
                moduleCategorySrc, srcIndex, targetIndex);
        return wasMoved;
    }

    public String getShortIOUserTextForIO(String ioText) {
        String shortName =
            _hardwareModuleManager.getShortIOUserTextForIO(ioText);
        return shortName;
    }

    public String getLongIOUserTextForIO(String ioText) {
        String longName =
            _hardwareModuleManager.getLongIOUserTextForIO(ioText);
        return longName;
    }

    public List<HardwareModule2> getHardwareInfo() {
        return _hardwareModuleManager.getHardwareInfo();
    }

    public boolean usesIO(String ioText) {
        boolean isUsed = _blockManager.usesIO(ioText);
        return isUsed;
    }

    public int getNumTimesIOUsed(String ioText) {
        int occurrences = _blockManager.getNumTimesIOUsed(ioText);
        return occurrences;
    }

    /**
     * Builds every sub-section CRC first, because the total stream is built from those sections.
     * It then stores the overall CRC in section 2 and always returns true.
     */
    public boolean generateTotalCRC(boolean isFormatted) {
        generateSubSectionCRCs(isFormatted);
        // Section 2 is zeroed before the total stream is built. This way the previous overall CRC
        // never feeds into the new one.
        _crcManager.getOverallCRC().setCRCSection(
            (byte) 2, (byte) 0, (byte) 0);
        byte[] totalByteStream = getTotalByteStream(isFormatted);
        int generatedValue = getCRCForTable(
            totalByteStream, getLength(totalByteStream), true);
        // The pooled buffer only holds the two CRC bytes. It is handed back to the pool by
        // clearing _isInUse once they are copied into section 2; skipping that would leave the
        // slot marked as taken.
        ByteArray2Wrapper bytes = ByteArray2Pool.getNewFreeBytes();
        ByteStreamUtils.writeShort(generatedValue, bytes._bytes);
        _crcManager.getOverallCRC().setCRCSection(
            (byte) 2, bytes._bytes[0], bytes._bytes[1]);
        bytes._isInUse = false;
        return true;
    }

    /**
     * Prints the formatted total stream, one signed byte value per entry, separated by spaces.
     */
    @Deprecated
    public void printTotalByteStream() {
        byte[] totalStream = getTotalByteStream(true);
        for(byte nextByte : totalStream) {
            System.out.print(nextByte + " ");
        }
    }

    public void setCurrentVersion() {
        _headerManager.setCurrentVersion();
    }

    public boolean isInput(String ioText) {
        HardwareModuleInfo hmInfo = getModuleFromIOString(ioText);
        if (null != hmInfo) {
            return hmInfo.isInput(ioText);
        }
        return false;
    }

    @Override
    public GridPosition findNextUserText(
        String lastSearchText,
        boolean isContained,
        boolean isCaseSensitive,
        GridPosition startGridLoc,
        boolean shouldStartOver) {
        GridPosition cellPos = _blockManager.findNextUserText(
            lastSearchText, isContained, isCaseSensitive,
                startGridLoc, shouldStartOver);
        return cellPos;
    }

    @Override
    public GridPosition findNextLabel(
        byte labelID,
        boolean isCaseSensitive,
        boolean shouldStartOver,
        GridPosition startGridLoc) {
        GridPosition cellPos = _blockManager.findNextLabel(
            labelID,
            isCaseSensitive,
            shouldStartOver,
            startGridLoc);
        return cellPos;
    }

    public boolean checkTextTruncation(
            String origText, String newText,
            boolean onlyOneCell, GridPosition singleCellPosition) {
        return _blockManager.checkTextTruncation(
            origText, newText, onlyOneCell, singleCellPosition);
    }

    /**
     * The replacement uses the language data singleton and the active project language tag from
     * the diagnostics manager. Both must be set up before this is called.
     */
    public boolean replaceText(
            String fromText, String toText,
            boolean onlyOneCell,
            GridPosition singleCellPosition) {
        boolean wasUserTextReplaced =
            _blockManager.replaceText(
                fromText, toText, onlyOneCell, singleCellPosition,
                LanguageDataManager.getInstance(),
                DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
            return wasUserTextReplaced;
    }

    public boolean checkTextTruncation(
            String fromText, String toText, boolean allowWholeTextToReplace) {
        return _blockManager.checkTextTruncation(
            fromText, toText, allowWholeTextToReplace);
    }

    public boolean replaceText(
            String fromText, String toText, boolean allowWholeTextToReplace) {
        return _blockManager.replaceText(
            fromText, toText, allowWholeTextToReplace);
    }

    public boolean isFirstSaveDateSetup() {
        return _headerManager.isFirstSaveDateSetup();
    }

    public boolean setFirstSaveDate(Date saveDate) {
        return _headerManager.setFirstSaveDate(saveDate);
    }

    public boolean setLastSaveDate(Date saveDate) {
        return _headerManager.setLastSaveDate(saveDate);
    }

    @Override
    public List<LabelInfo> getAllLabelIDsWithUserText() {
        List<LabelInfo> labelValuesInProgram =
            _blockManager.getAllUsedLabelIDsWithUserText();
        return labelValuesInProgram;
    }

    public ErrorStackTableView getErrorStackSymbolicDataTable() {
        return _hardwareModuleManager.getErrorStackSymbolicDataTable();
    }

    public ErrorStackTableView getIOUserTextTable(
            boolean showDiagnosticsIO) {
        return _hardwareModuleManager.getIOUserTextTable(showDiagnosticsIO);
    }

    public ErrorStackTableView getErrorStack_mBX_SymbolicData(
            boolean showDiagnosticsIO) {
        return _hardwareModuleManager.getErrorStackMBXSymbolicDataTable(
            showDiagnosticsIO);
    }

    public ErrorStackTableView getErrorStack_mBX_ConnectedDevicesData(
            boolean showDiagnosticsIO) {
        return _hardwareModuleManager.getErrorStack_mBX_ConnectedDevicesData(
            showDiagnosticsIO);
    }

    public ErrorStackTableView getErrorStackLHSPeripheralData(
            boolean showDiagnosticsScanner) {
        return null;
    }

    public ErrorStackTableView getErrorStackBlockNames() {
        return _blockManager.getErrorStackBlockNamesForY2Table();
    }

    /**
     * Seeds Random with the CRC of the block byte stream, so the same blocks always give the same
     * bytes. The result has 5 to 9 bytes per entry of getBlocks(). No blocks gives an empty array.
     */
    public byte[] getRANDOMBytes() {
        if (null != markedUpBytestream()) {
            markedUpBytestream().putArray("MUBS_POINT");
        }
        byte[] totalBytes = getBlockByteStream();
        CRC crc = getCRC();
        long crcResult =
            crc.B_uwfuCalculateCRC(totalBytes, totalBytes.length);
        Random rand = new Random(crcResult);
        byte[] buffer = new byte[1];
        rand.nextBytes(buffer);
        int lengthModifier;
        // Maps the signed byte to 0..255. For example, -3 becomes 253; 253 % 5 = 3, plus 5 gives
        // 8, so 4 blocks give 32 bytes.
        if (buffer[0] < 0) {
            lengthModifier = buffer[0] + 256;
        }
        else {
            lengthModifier = buffer[0];
        }
        int remainder = lengthModifier % 5;
        remainder += 5;
        byte[] pulseWidths =
            new byte[getBlocks().size() * remainder];
        rand.nextBytes(pulseWidths);
        return pulseWidths;
    }

    /**
     * Uses the multi-lite table only when the static flag is not set and the MULTI_LITE state is
     * on. Setting the flag forces the MB1 table even while that state is on.
     */
    public static ProgramTableManager getActiveInstance() {
        if(!multiLiteActive && PilzStateManager.getSoleInstance().
            getState("MULTI_LITE").getState())
        {
            return TableRegistry.createMultiLiteTable(73);
        }
        else {
            return TableRegistry.createMB1Table(116);
        }
    }

    private static boolean multiLiteActive = false;

    public static void setMultiLiteActive(boolean active) {
        multiLiteActive = active;
    }

    public static boolean isMultiLiteActive() {
        return multiLiteActive;
    }
    
    /**
     * Base types without a case here return null, so callers must check for it. The MB1 burner
     * type uses the MB1 factory with a different version number.
     */
    public static ProgramTableManager createForBaseType(BaseModuleType baseTableType)
    {
        switch (baseTableType) {
        case M1P_BASE_TYPE:
            return TableRegistry.createM1PTable(130);
        case M_B0_BASE_TYPE:
            return TableRegistry.createMB0Table(115);
        case M_B1_BASE_TYPE:
            return TableRegistry.createMB1Table(116);
        case M_B1_BURNER_BASE_TYPE:
            return TableRegistry.createMB1Table(117);
        }
        return null;
    }

    /**
     * Always gives the version 94 table, passing false to the registry.
     */
    public static ProgramTableManager createEmpty() {
        return TableRegistry.getTableForVersion(94, false);
    }

    /**
     * Every table shares the single static calculator held by CRCProvider.
     */
    public CRC getCRC() {
        return CRCProvider.CRC_CALCULATOR;
    }

    /**
     * The powerflow array is filtered before the hardware I/O counter is read. The count passed to
     * the block manager is therefore the one taken after filtering.
     */
    public List<ActiveBlock> getActiveBlocksAndIOs(
        byte[] blockIndicesForDisplay,
        byte[][] standardInputConfig,
        byte[][] standardOutputConfig,
        byte[][] testPulseConfig,
        byte[][] fieldbusOutputBytes,
        byte[][] fieldbusInputBytes,
        List<byte[]> activeInputBytes,
        List<byte[]> activeOutputBytes,
        List<byte[]> activeFieldbusStatusBytes,
        byte[][] extraActiveInputBytes,
        byte[][] extraActiveOutputBytes) {
        _hardwareModuleManager.filterValidIOsFromPowerflowByteArray(
                blockIndicesForDisplay);
        int hardwareIOCount =
                _hardwareModuleManager.getTheHardwareIOsThatAreOnCounter();
        List<ActiveBlock> activeBlocksAndIOs =
            _blockManager.getActiveBlocksAndIOListForIOs(
                blockIndicesForDisplay,
                hardwareIOCount,
                standardInputConfig,
                standardOutputConfig,
                testPulseConfig, 
                fieldbusOutputBytes,
                fieldbusInputBytes,
                activeInputBytes,
                activeOutputBytes,
                activeFieldbusStatusBytes,
                extraActiveInputBytes,
                extraActiveOutputBytes);
        return activeBlocksAndIOs;
    }

    /**
     * Linear scan by block index; an empty list gives false.
     */
    public boolean canFindBlockIndexInActiveBlocksAndIOs(
        List<ActiveBlock> activeBlocksAndIOs, int blockIndex) {
        int loopCounter = 0, listSize = activeBlocksAndIOs.size();
        while (loopCounter < listSize) {
            if(activeBlocksAndIOs.get(loopCounter).getBlockIndex() ==
                    blockIndex) {
                return true;
            }
            loopCounter++;
        }
        return false;
    }

    public void filterValidIOsFromPowerflowByteArray(
            byte[] blockIndicesForDisplay) {
        _hardwareModuleManager.filterValidIOsFromPowerflowByteArray(
            blockIndicesForDisplay);
    }

    public int getTheHardwareIOsThatAreOnCounter() {
        int theHardwareIOsThatAreOnCounter =
                _hardwareModuleManager.getTheHardwareIOsThatAreOnCounter();
        return theHardwareIOsThatAreOnCounter;
    }

    public void generateByteArrayOfAllIOBytes() {
        _hardwareModuleManager.generateByteArrayOfAllIOBytes();
    }

    public String getBaseModuleName() {
        return _hardwareModuleManager.getBaseModuleName();
    }

    public boolean blocksExist() {
        return _blockManager.blocksExist();
    }

    public byte getBaseModuleIndex() {
        return _hardwareModuleManager.getBaseModuleIndex();
    }

    public String getBaseModuleVersion() {
        return getBaseModuleForThisTableVersion().getVersionString();
    }

    /**
     * Returns -1 when no base module exists for this table version.
     */
    public int getBaseModuleVersionInt() {
        ExpandableModule base = getBaseModuleForThisTableVersion();
        if(null != base) {
            return base.getVersion();
            }
        return -1;
    }

    public List<String>
    getUnusedFieldbusOutputs() {
        return _hardwareModuleManager.getUnusedFieldbusOutputs();
    }

    public List<String>
    getFieldbusOutputs() {
        return _hardwareModuleManager.getFieldbusOutputs();
    }

    public String getFieldusModuleName(byte fieldbusIndex) {
        return _hardwareModuleManager.getFieldbusModuleName(fieldbusIndex);
    }

    public boolean isFieldbusIO(String IOText) {
        boolean isFieldbus =
            _hardwareModuleManager.isFieldbusIO(IOText);
        return isFieldbus;
    }

    public boolean isDiagnosticOutput(String IOText) {
        return _hardwareModuleManager.isFieldbusOutput(IOText);
    }

    /**
     * Turns a false result from doAddNonTableBlocks into a RuntimeException, so this method either
     * returns true or throws.
     */
    public boolean addNonTableBlocks() {
        boolean wereAdded = doAddNonTableBlocks();
        if(!wereAdded) {
            throw new RuntimeException(
                "addNonTableBlocks failed");
        }
        return wereAdded;
    }

    /**
     * The total CRC is regenerated before the result is checked. It is therefore rebuilt even when
     * adding fails. Consistency is only verified after a successful add.
     */
    public boolean doAddNonTableBlocks() {
        boolean wereAdded = doAdding();
        generateTotalCRC(false);
        if(!wereAdded) {
            return false;
        }
        if(!verifyConsistency(false)) {
            return false;
        }
        return true;
    }

    /**
     * Virtual diagnostic point blocks are only tried if the fieldbus output blocks were added. A
     * failure in the first step skips the second.
     */
    boolean doAdding() {
        boolean wereBlocksAdded =true;
        if (!addFieldbusOutputBlocks()) {
            wereBlocksAdded =false;
        }
       if (wereBlocksAdded && !addVirtualDiagnosticPointBlocks()) {
            wereBlocksAdded =false;
        }
        
        return wereBlocksAdded;
    }

    /**
     * For mB1 or device programs nothing is added here, and the step counts as a success.
     */
    public boolean addFieldbusOutputBlocks() {
        if(supportsmB1OrDevicePrograms()) {
            return true;
        }
        return getHardwareModuleManager().addFieldbusOutputBlocks();
    }

    /**
     * Stops at the first removal that fails. The total CRC is only regenerated when both removals
     * succeed.
     */
    public boolean removeNonTableBlocks() {
        if (!removeFieldbusOutputBlocksFromList()) {
            return false;
        }

        if (!removeVirtualDiagnosticPointBlocks()) {
            return false;
        }

        generateTotalCRC(false);
        return true;
    }

    public boolean removeFieldbusOutputBlocksFromList() {
        return _blockManager.removeFieldbusOutputBlocksFromList();
    }

    public boolean canDropAnotherOutputFieldbusModule() {
        return _hardwareModuleManager.
                canDropAnotherOutputFieldbusModule();
    }

    /**
     * The managers are built from the byte stream fields as they stand, so those fields must be
     * filled first. The empty defaults also work.
     */
    public void setupManagers() {
        _directoryManager =
            createDirectoryManager(_directoryByteStream);
        _headerManager = createHeaderManager(_headerByteStream);
        // The I/O user text stream is passed in at construction and then populated a second time
        // from the same array.
        _hardwareModuleManager = createHardwareModuleManager(_hwByteStream,
            _symbolicInfoByteStream, _ioUserTextByteStream);
        _hardwareModuleManager.populateIOUserTextByteStream(
            _ioUserTextByteStream);
        _clockManager = createClockManager(_clockByteStream);
        _languageManager = createLanguageManager();
        _pageManager = createPageManager();
        _blockManager = createBlockManager(_tableByteStream,
            _positionByteStream, _labelByteStream,
            _cellUserTextByteStream);
        _workspaceSizeManager =
            createWorkspaceSizeManager(_workspaceSizeByteStream);
        _passwordManager =
            createPasswordManager(_passwordByteStream);
        _programDataManager =
            createProgramDataManager(_projectCommentByteStream);
        _fileFormatManager = createFileFormatManager(this, _fileFormatByteStream);
        // The CRC manager is created last, because generateTotalCRC below reads the byte streams
        // of all the other managers.
        _crcManager = createCRCManager(_crcByteStream,
            _validationCrcByteStream);
        populateProjectDataWithTransationKeysForParsing();
        // The validation CRC is set to the freshly generated CRC, so right after setup the two
        // match.
        generateTotalCRC(true);
        _crcManager.setValidationCRCByteStream(
            _crcManager.getCRCByteStream());
    }

    public void reorderPages(int[] pageOrder) {
        _pageManager.reorderPages(pageOrder);
    }

    public String getPageCommentForPage(int pageNumber) {
        return getPageByPageNumber(pageNumber).getPageCommentStr();
    }

}
