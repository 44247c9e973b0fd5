package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.project.table.blocks.CollectivePVISBlock;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.GenericDiagnosticWordBlock;
import com.dravera.ie.mpnoz.project.table.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.PVISMutingElement;
import com.dravera.ie.mpnoz.blocks.SpeedMonitorDefinition;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.j.a.password.PasswordStore;
import com.dravera.ie.mpnoz.fileformat2.BaseModuleVersionManager;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.model.projectlanguages.TextEntry;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Holds the raw byte stream of each project field alongside the managers that interpret them.
 * Block, hardware and language queries are delegated to those managers. Operations that change
 * languages or project texts are applied to every manager returned by
 * getAllProgramTableManagers(), not only this one.
 */
public class ProgramTableManager implements MaxStatusModulesProvider, BlockSource, Serializable {

    protected ByteStreamCodec textConverter;
    public BaseModuleVersionManager baseModuleVersionInformation = null;
    protected StringBuilder stringBuilder;
    /**
     * On by default. It is only read back through isTranslationKeyConsistencyCheckOn().
     */
    private boolean _translationConsistencyCheck = true;
    /**
     * The byte stream of the directory field.
     */
    protected byte[] _directoryByteStream = ByteStreamUtils.EMPTY_BYTES;
    /**
     * The byte stream of the header field.
     */
    protected byte[] _headerByteStream = ByteStreamUtils.EMPTY_BYTES;
    /**
     * The byte stream of the table field.
     */
    protected byte[] _tableByteStream = ByteStreamUtils.EMPTY_BYTES;
    /**
     * The byte stream of the HW field.
     */
    protected byte[] _hwByteStream = ByteStreamUtils.EMPTY_BYTES;
    /**
     * The cached byte stream of the clock definition.
     */
    protected byte[] _clockByteStream = ByteStreamUtils.EMPTY_BYTES;
    /**
     * The byte stream of the position field.
     */
    protected byte[] _positionByteStream = ByteStreamUtils.EMPTY_BYTES;
    /**
     * The byte stream of the WorkArea field.
     */
    protected byte[] _workspaceSizeByteStream = ByteStreamUtils.EMPTY_BYTES;
    /**
     * The byte stream of the passwords field.
     */
    protected byte[] _passwordByteStream = ByteStreamUtils.EMPTY_BYTES;
    /**
     * The byte stream of all symbolic infos
     */
    protected byte[] _symbolicInfoByteStream = ByteStreamUtils.EMPTY_BYTES;
    /**
     * The byte stream of IO user texts
     */
    protected byte[] _ioUserTextByteStream = ByteStreamUtils.EMPTY_BYTES;
    /**
     * The byte stream of Cell user texts
     */
    protected byte[] _cellUserTextByteStream = ByteStreamUtils.EMPTY_BYTES;
    /**
     * The byte stream of Label block texts
     */
    protected byte[] _labelByteStream = ByteStreamUtils.EMPTY_BYTES;
    /**
     * The byte stream of the project comment
     */
    protected byte[] _projectCommentByteStream = ByteStreamUtils.EMPTY_BYTES;
    /**
     * The byte stream of the File Format Info
     */
    protected byte[] _fileFormatByteStream = ByteStreamUtils.EMPTY_BYTES;
    /**
     * The byte stream of the Total CRC
     */
    protected byte[] _crcByteStream = ByteStreamUtils.EMPTY_BYTES;
    /**
     * The byte stream of the validation Total CRC
     */
    protected byte[] _validationCrcByteStream = ByteStreamUtils.EMPTY_BYTES;
    /**
     * The message list.
     */
    protected String[] messages;
    /**
     * The header manager.
     */
    protected Header _headerManager;
    /**
     * The password manager.
     */
    protected PasswordStore _passwordManager;
    /**
     * The clock definition manager
     */
    protected ClockStreamManager _clockManager;
    /**
     * The hardware manager.
     */
    protected com.dravera.ie.mpnoz.hardware.HardwareConfigManager _hardwareModuleManager;
    /**
     * The file format information manager
     */
    protected FileFormatInfo _fileFormatManager;
    /**
     * The CRC manager.
     */
    protected com.dravera.ie.mpnoz.project.crc.CRCProvider _crcManager;
    /**
     * The blocks manager.
     */
    protected BlockManager _blockManager;
    /**
     * The program data manager.
     */
    protected com.dravera.ie.mpnoz.comment.ProjectDataAccess _programDataManager;
    /**
     * The directory config manager
     */
    protected com.dravera.ie.mpnoz.directory.DirectoryProvider _directoryManager;
    /**
     * The workspace size config manager
     */
    protected com.dravera.ie.mpnoz.j.a.workspace.WorkspaceSettings _workspaceSizeManager;
    /**
     * The Language manager
     */
    protected com.dravera.ie.mpnoz.translation.ProjectLanguages _languageManager;

    public byte[] getDiagnosticPointBlockTableByteStream() {
        return _blockManager.getDiagnosticPointBlockTableByteStream();
    }

    /**
     * A null stream from the block manager is mapped to an empty array, so callers never receive
     * null here.
     */
    public byte[] getDiagnosticWordTextByteStream(boolean ignoreBurnerDiagTextUpgrade) {
        {
            byte[]dst=  _blockManager.getDiagnosticWordTextByteStream(ignoreBurnerDiagTextUpgrade );
            if (dst == null) {
                return ByteStreamUtils.EMPTY_BYTES;
            } else {
                return dst;
            }
        }
    }

    public int getChoiceTableCRC() {
        return _blockManager.getChoiceTableCRC();
    }

    public int getNextUnusedDiagnosticPointId() {
        return _blockManager.getNextUnusedDiagnosticPointId();
    }

    public byte[] getDiagnosticPointPositionByteStream() {
        return _blockManager.getDiagnosticPointPositionByteStream();
    }

    public byte[] getDiagnosticPointDataByteStream() {
        return _blockManager.getDiagnosticPointDataByteStream();
    }

    public List<DiagnosticPointBlockImpl> getVirtualDiagnosticPointBlocksList() {
        return _blockManager.getVirtualDiagnosticPointBlocksList();
    }

    public List<DiagnosticPointBlockImpl> getDiagnosticPointBlocksList() {
        return _blockManager.getDiagnosticPointBlocksList();
    }

    public boolean areDiagnosticPointBlocksSupported() {
        return _blockManager.areDiagnosticPointBlocksSupported();
    }

    /**
     * Adds the virtual diagnostic point blocks to the table itself. The result is the block
     * manager's success flag.
     */
    public boolean addVirtualDiagnosticPointBlocks() {
        return _blockManager.addVirtualDiagnosticPointBlocksToTable();
    }

    public boolean removeVirtualDiagnosticPointBlocks() {
        return _blockManager.removeVirtualDiagnosticPointBlocksFromTable();
    }

    public List<Integer> getListOfUnusedDiagnosticPointIds() {
        return _blockManager.getListOfUnusedDiagnosticPointIds();

    }

    /**
     * PVIS is reported as unsupported here, whatever PVIS blocks the block manager holds.
     */
    @Override
    public boolean isPVISSupported() {
        return false;
    }

    /**
     * Gets the block instance bytes.
     *
     * @return the byte-array of the block instances.
     */
    public byte[] getBlockInstanceByteStream() {
        return _blockManager.getBlockInstanceByteStream();
    }

    /**
     * Gets the symbolic location name of a module using its position index.
     *
     * @param pos the module position index.
     * @return the symbolic location name.
     */
    public String getSymbolicLocationDescriptionByPos(int pos) {
        return _hardwareModuleManager.getSymbolicLocationDescriptionByPos(pos);
    }

    /**
     * Gets the language bytes.
     *
     * @return The language byte stream.
     */
    public byte[] getLanguageByteStream() {
        // Always empty in this class. Language data lives in the language manager instead.
        return ByteStreamUtils.EMPTY_BYTES;
    }

    /**
     * Releases the references held by this manager.
     *
     * @exception Throwable the <code>Exception</code> raised by this method
     */
    @Override
    protected void finalize() throws Throwable {
        // Only drops references so the held arrays and managers can be collected. No manager is
        // closed or told. super.finalize() sits in finally so it runs even if clearing fails.
        try {
            // set all attributes to null
            textConverter = null;
            baseModuleVersionInformation = null;
            stringBuilder = null;
            _directoryByteStream = null;
            _headerByteStream = null;
            _tableByteStream = null;
            _hwByteStream = null;
            _clockByteStream = null;
            _positionByteStream = null;
            _workspaceSizeByteStream = null;
            _passwordByteStream = null;
            _symbolicInfoByteStream = null;
            _ioUserTextByteStream = null;
            _cellUserTextByteStream = null;
            _labelByteStream = null;
            _projectCommentByteStream = null;
            _fileFormatByteStream = null;
            _crcByteStream = null;
            _validationCrcByteStream = null;
            messages = null;
            _headerManager = null;
            _passwordManager = null;
            _clockManager = null;
            _hardwareModuleManager = null;
            _fileFormatManager = null;
            _crcManager = null;
            _blockManager = null;
            _programDataManager = null;
            _directoryManager = null;
            _workspaceSizeManager = null;
        } finally {
            // this has to be the very last statement down here!
            super.finalize();
        }
    }

    public List<DiagnosticPointBlockImpl> getDiagnosticPointBlocksSortedByOperandID() {

        return _blockManager.getDiagnosticPointBlocksSortedByOperandID();
    }

    public List<com.dravera.ie.mpnoz.blocks.TableBlock2> getPVISBlocksSortedByModuleID() {

        return _blockManager.getPVISBlocksSortedByModuleID();
    }

    public List<PVISMutingElement> getPVISMutingBlocks() {

        return _blockManager.getPVISMutingBlocks();
    }

    public List<CollectivePVISBlock> getCollectivePVISBlocks() {

        return _blockManager.getCollectivePVISBlocks();
    }

    public List<CollectivePVISBlock> getCollectivePVISBlocksUsingModuleId(int moduleId) {

        return _blockManager.getCollectivePVISBlocksUsingModuleId(moduleId);
    }

    public Map<String, Map<Integer, List<Byte>>> getEventBitsUsedInCollectivePvisBlocks(boolean onlyForCurrentEffectiveLhsHardware) {

        return _blockManager.getEventBitsUsedInCollectivePvisBlocks(onlyForCurrentEffectiveLhsHardware);
    }

    public int getDiagnosticTextLength() {
        // Measures the text-only diagnostic word stream, not the stream returned by
        // getDiagnosticWordTextByteStream.
        return this.getBlockManager().getDiagnosticWordTextByteStreamWithTextOnly().length;
    }

    public boolean restoreDiagnosticText() {
        return _blockManager.restoreDiagnosticText();
    }

    public boolean setupDiagnosticTextBackup() {
        return _blockManager.setupDiagnosticTextBackup();
    }

    public boolean clearDiagnosticText() {
        return _blockManager.clearDiagnosticText();
    }

    public boolean restoreAllDiagnosticUserTexts() {
        return _blockManager.restoreDiagnosticByteStream();
    }

    public List<com.dravera.ie.mpnoz.blocks.TableBlock2> getInterestingModulesWithStatus() {
        return _blockManager.getInterestingModulesWithStatus();
    }

    /**
     * Gets the language manager
     *
     * @return the language manager
     */
    public com.dravera.ie.mpnoz.translation.ProjectLanguages getLanguageManager() {
        return _languageManager;
    }

    /**
     * Gets the diagnostic operand associated with the given instance
     *
     * @param instance it identifies which instance of the diagnostic operand is
     * referenced by a specific instance of the block which contained the
     * diagnostic operand
     * @return the ID of the diagnostic operand associated with the instance
     */
    public int getOperandIdAssociatedWithDiagnosticInstance(byte instance) {

        return _blockManager.getOperandIdAssociatedWithDiagnosticInstance(instance);
    }

    /**
     * The 100 threshold is applied by the block manager. This method adds no rule of its own.
     */
    public boolean containsDiagnosticPointIDAbove100() {

        return _blockManager.containsDiagnosticPointIDAbove100();
    }

    public boolean containsLinkModule() {
        return _hardwareModuleManager.containsLinkModule();
    }

    public boolean containsMBXLinkModule() {
        return _hardwareModuleManager.containsMBXLinkModule();
    }

    public boolean isLinkModuleInput(String ioSymbolicName) {
        return _hardwareModuleManager.isLinkModuleInput(ioSymbolicName);
    }

    public boolean isLinkModuleOutput(String ioSymbolicName) {
        return _hardwareModuleManager.isLinkModuleOutput(ioSymbolicName);
    }

    public boolean isInterfaceModuleInput(String ioSymbolicName) {
        return _hardwareModuleManager.isInterfaceModuleInput(ioSymbolicName);
    }

    public boolean isInterfaceModuleOutput(String ioSymbolicName) {
        return _hardwareModuleManager.isInterfaceModuleOutput(ioSymbolicName);
    }

    @Override
    public boolean areLinkModulesSupported() {
        return _blockManager.areLinkModulesSupported();
    }

    @Override
    public boolean areInterfaceModulesSupported() {
        return _blockManager.areInterfaceModulesSupported();
    }

    @Override
    public boolean areDualPoleMBXModulesSupported() {
        // Dual-pole modules need an mBX base module family and a table base module version of at
        // least 107.
        return (getHardwareModuleManager().is_mBXBaseModuleFamily() && (getBaseModuleVersionForThisTable() >= 107));
    }

    /**
     * Always null in this class, so callers must handle null. The matching setter discards its
     * bytes.
     */
    @Override
    public byte[] getLHSHardwareByteStream() {
        return null;
    }

    @Override
    public void setLHSHardwareBytes(byte[] bytes) {
        return;
    }

    public List<String> getAllInterfaceModuleInputsFromHardwareList(boolean includeIoForBurnerWorkaround) {
        return _hardwareModuleManager.getAllInterfaceModuleInputsFromHardwareList(includeIoForBurnerWorkaround);
    }

    public List<String> getUnusedInterfaceModuleInputs() {
        return _hardwareModuleManager.getUnusedInterfaceModuleInputs();
    }

    public int getMaxNumUnusedDecentralisedInputs() {
        return _hardwareModuleManager.getMaxNumUnusedDecentralisedInputs();
    }

    public boolean isLinkModuleIO(String ioString) {
        return _hardwareModuleManager.isLinkModuleIO(ioString);
    }

    public boolean isLinkOrIntegratedLinkModuleName(String ioString) {
        return _hardwareModuleManager.isLinkOrIntegratedLinkModuleName(ioString);
    }

    public boolean isInterfaceModuleName(String ioString) {
        return _hardwareModuleManager.isInterfaceModuleName(ioString);
    }

    public String getChildNameFromIOString(String ioString) {
        return _hardwareModuleManager.getChildNameFromIOString(ioString);
    }

    public String getParentNameForChildName(String childName) {
        return _hardwareModuleManager.getParentNameForChildName(childName);
    }

    public boolean isInterfaceStatusBlockName(String ioString) {
        return _hardwareModuleManager.isInterfaceStatusBlockName(ioString);
    }

    public boolean isPITModeReaderBlockName(String ioString) {
        return _hardwareModuleManager.isPITModeReaderBlockName(ioString);
    }

    public boolean isPITModeTouchBlockName(String ioString) {
        return _hardwareModuleManager.isPITModeTouchBlockName(ioString);
    }

    public List<String> getAllAvailableOutputsForOutputSide() {
        return _hardwareModuleManager.getAllAvailableOutputsForOutputSide();
    }

    public boolean usesIOAsNonStartupInput(String input) {
        return _blockManager.usesIOAsNonStartupInput(input);
    }

    public List<SpeedMonitorDefinition> getSpeedMonitorDevicesObjectForMS1p() {
        return _blockManager.getSpeedMonitorDevicesObjectForMS1p();
    }

    public List<SpeedMonitorDefinition> getSpeedMonitorDevicesObjectForMS2p() {
        return _blockManager.getSpeedMonitorDevicesObjectForMS2p();
    }

    public boolean isCascadingIO(String ioData) {
        return _hardwareModuleManager.isCascadingIO(ioData);
    }

    public boolean isCascadingCIOINInput(String ioData) {
        return _hardwareModuleManager.isCascadingCIOINInput(ioData);
    }

    public boolean isBaseModuleIO(String ioData) {
        return _hardwareModuleManager.isBaseModuleIO(ioData);
    }

    public boolean isLabelBlock(String input) {
        return _blockManager.isLabelBlock(input);
    }

    public List<DestinationConnectionBlock> getListOfAssociatedLabelOutputBlocks(List<com.dravera.ie.mpnoz.blocks.TableBlock2> listOfBlocks) {
        return _blockManager.getListOfAssociatedLabelOutputBlocks(listOfBlocks);
    }

    public List<GenericDiagnosticWordBlock> getDiagnosticWordBlocks() {
        return _blockManager.getDiagnosticWordBlocks();
    }

    public List<com.dravera.ie.mpnoz.blocks.TableBlock2> getAllBlocksThatContainIO(String ioName) {
        return _blockManager.getAllBlocksThatContainIO(ioName);
    }

    public List<com.dravera.ie.mpnoz.blocks.TableBlock2> getAllBlocksThatContainIOForCrossReferencing(String ioName) {
        return _blockManager.getAllBlocksThatContainIOForCrossReferencing(ioName);
    }

    public Map<String, List<com.dravera.ie.mpnoz.blocks.TableBlock2>> getAllBlocksContainingIOsFromIOList(List<String> ioList) {
        return _blockManager.getAllBlocksContainingIOsFromIOList(ioList);
    }

    public int getMaximumDiagnosticPointIdsToUse() {
        return _blockManager.getMaxNumDiagnosticPointOperandIdsToUse();
    }

    public boolean areDiagnosticPointBlocksRemovedForUpgrade() {
        return _blockManager.areDiagnosticPointBlocksRemovedForUpgrade();
    }

    public String[] getModuleConversionErrors(ModulePosition position, int baseType) {
        return _hardwareModuleManager.getModuleConversionErrors(position, baseType);
    }

    public boolean isAuxiliaryOutputModule(String ioData) {
        return _hardwareModuleManager.isAuxiliaryOutputModule(ioData);
    }

    public boolean canDropAnotherOutputLinkModuleBlock() {
        return _hardwareModuleManager.canDropAnotherOutputLinkModuleBlock();
    }

    public boolean canDropAnotherOutputInterfaceModuleBlock() {
        return _hardwareModuleManager.canDropAnotherOutputInterfaceModuleBlock();
    }

    /**
     * The project size limit is fixed at 65536 bytes. The overflow counts below are always 0, so
     * no stream is ever treated as overflowing.
     */
    public int getProjectByteLimit() {

        return 65536;
    }

    public int getNumberOfOverflowBytes() {

        return 0;
    }

    public int getNumberOfOverflowBytesNeededForPreviousByteStreams() {
        return 0;
    }

    public boolean containsMiniLinkModule() {
        return _hardwareModuleManager.containsMiniLinkModule();
    }

    public boolean containsUnlimitedAssignmentListSize() {
        return _hardwareModuleManager.containsUnlimitedAssignmentListSize();
    }

    /**
     * Always false in this class.
     */
    public boolean hasSafetyGateWaitOnLockSyncTimerValue() {
        return false;
    }

    public List<String> getProjectLanguageSet() {
        return _languageManager.getProjectLanguageSet();
    }

    public List<String> getListOfAvailableFilteredProjectLanguages() {
        return _languageManager.getListOfAvailableFilteredProjectLanguages();
    }

    /**
     * Adds the language to every program table and ignores each result, so this always returns
     * true.
     */
    public boolean addProjectLanguage(String language) {

        for (ProgramTableManager nextProjectTableManager : getAllProgramTableManagers()) {
            nextProjectTableManager.getLanguageManager().addProjectLanguage(language);
        }

        return true;
    }

    public boolean copyProjectLanguage(String languageToCopyFrom, String languageToBeCopied) {

        // Returns false at the first table whose copy fails. Tables earlier in the list keep the
        // copied language.
        for (ProgramTableManager nextProjectTableManager : getAllProgramTableManagers()) {

            if (nextProjectTableManager.getLanguageManager().copyProjectLanguage(languageToCopyFrom, languageToBeCopied) == false) {
                return false;
            }

        }

        return true;
    }

    public boolean deleteProjectLanguage(String deletedLanguage) {

        // Returns at the first failed delete. Earlier tables have already lost the language.
        for (ProgramTableManager nextProjectTableManager : getAllProgramTableManagers()) {

            if (nextProjectTableManager.getLanguageManager().deleteProjectLanguage(deletedLanguage) == false) {
                return false;
            }

        }

        return true;
    }

    public String getActiveProjectLanguage() {
        return _languageManager.getActiveProjectLanguage();
    }

    public boolean setActiveProjectLanguage(String activeProjectLanguage) {

        boolean success = true;

        // Returns the last table's result. It is true when there are no tables, and false as soon
        // as one rejects the language. Later tables are then skipped, while earlier ones stay
        // switched.
        for (ProgramTableManager nextProjectTableManager : getAllProgramTableManagers()) {

            success = nextProjectTableManager.getLanguageManager().setActiveProjectLanguage(activeProjectLanguage);

            if (success == false) {
                break;
            }

        }

        return success;
    }

    public String getActiveProjectLanguageTag() {
        return _languageManager.getActiveProjectLanguageTag();
    }

    public String getPilzDiagnosticLanguage(String language) {
        return _languageManager.getPilzDiagnosticLanguage(language);
    }

    public String getPilzDiagnosticLanguageTag(String language) {
        return _languageManager.getPilzDiagnosticLanguageTag(language);
    }

    public Map<String, String> getProjectAndDiagnosticLanguageSet() {
        return _languageManager.getProjectAndDiagnosticLanguageSet();
    }

    public void clearProjectAndDiagnosticLanguageSet() {
        _languageManager.clearProjectAndDiagnosticLanguageSet();
    }

    public boolean updateProjectAndDiagnosticLanguageSet(String activeProjectLanguage, String activeDiagnosticLanguage) {

        // Each language-set operation below fans out over all program tables and stops at the
        // first failure, without undoing earlier tables.
        for (ProgramTableManager nextProjectTableManager : getAllProgramTableManagers()) {

            boolean success = nextProjectTableManager.getLanguageManager().updateProjectAndDiagnosticLanguageSet(activeProjectLanguage, activeDiagnosticLanguage);

            if (success == false) {
                return false;
            }

        }

        return true;
    }

    public boolean populateProjectAndDiagnosticLanguageSetWithMap(Map<String, String> map) {

        for (ProgramTableManager nextProjectTableManager : getAllProgramTableManagers()) {

            boolean success = nextProjectTableManager.getLanguageManager().populateProjectAndDiagnosticLanguageSetWithMap(map);

            if (success == false) {
                return false;
            }

        }

        return true;
    }

    public boolean importTranslatedLanguageTextStrings(String languageToImport, List<TextEntry> list) {

        for (ProgramTableManager nextProjectTableManager : getAllProgramTableManagers()) {

            boolean success = nextProjectTableManager.getLanguageManager().importTranslatedLanguageTextStrings(languageToImport, list);

            if (success == false) {
                return false;
            }

        }

        return true;
    }

    /**
     * Does nothing in this class and always returns true. It is still called before every
     * language-aware CRC.
     */
    public boolean setActiveProjectLanguageTagToBytes(String activeProjectLanguageTag) {

        return true;
    }

    public boolean setPilzDiagnosticLanguageTagToBytes(String pilzDiagnosticLanguageTag) {

        return true;
    }

    public boolean isLanguageInProjectLanguageSet(String language) {

        return _languageManager.isLanguageInProjectLanguageSet(language);
    }

    /**
     * Comes straight from the CRC manager, without the language-tag step of
     * getTotalCRCWithProjectLanguageSettings().
     */
    public int getTotalCRC() {

        return _crcManager.getTotalCRC();
    }

    /**
     * Shows the language-aware CRC, not getTotalCRC(), as upper-case hex with no zero padding. For
     * example, 0x0ABC displays as "ABC". A negative value gives eight hex digits.
     */
    public String getTotalCRCForDisplay() {

        String stringValue = Integer.toHexString(getTotalCRCWithProjectLanguageSettings());

        if (stringValue != null) {
            stringValue = stringValue.toUpperCase();
        }

        return stringValue;
    }

    /**
     * Pushes the active project and diagnostic language tags before the total stream is built. In
     * this class both setters do nothing and return true.
     */
    @Override
    public int getTotalCRCWithProjectLanguageSettings() {

        setActiveProjectLanguageTagToBytes(DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
        setPilzDiagnosticLanguageTagToBytes(DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag());

        byte[] bs = getTotalByteStream(true);

        boolean checkIsExpMode = false;

        // Project versions 83 and above are checksummed with the extended-mode check switched on.
        if (getVersionAsInt() >= 83) {
            checkIsExpMode = true;
        }

        int subcrc = getCRCForTable(bs, getLength(bs), checkIsExpMode);

        // The CRC passes through a two-byte buffer and is read back with bytesToShort, so the
        // result is the 16-bit form of subcrc.
        ByteArray2Wrapper temp = ByteArray2Pool.getNewFreeBytes();

        ByteStreamUtils.writeShort(subcrc, temp._bytes);

        int totalCrc = ByteStreamUtils.bytesToShort(temp._bytes[0], temp._bytes[1]);

        return totalCrc;
    }

    public boolean updateAssociatedBlocksWithNewLocationText(String oldLocation, String newLocation, com.dravera.ie.mpnoz.blocks.TableBlock2 blockToIgnore) {
        boolean success = true;

        // Stops at the first table that fails. Tables already updated keep the new text, and the
        // CRCs are not regenerated on that path.
        for (ProgramTableManager nextProjectTableManager : getAllProgramTableManagers()) {

            success = nextProjectTableManager.getBlockManager().updateProjectDataWithNewLocationText(oldLocation, newLocation, blockToIgnore);
            if (success == false) {
                return success;
            }

        }

        // The total CRC must be regenerated before its stream is copied into the validation CRC,
        // or the validation copy would hold the stale value.
        generateTotalCRC(false);
        setValidationCRCByteStream(getCRCByteStream());

        return success;
    }

    public boolean updateProjectDataWithNewProjectText(String oldText, String newText, com.dravera.ie.mpnoz.blocks.TableBlock2 blockObject, ProgramTableManager currentProjectTableManager, byte textTypeByte) {
        boolean success = true;

        // Same rule as the location update: the first failure returns at once, with no rollback
        // and no CRC regeneration.
        for (ProgramTableManager nextProjectTableManager : getAllProgramTableManagers()) {

            success = nextProjectTableManager.getBlockManager().updateProjectDataWithNewProjectText(oldText, newText, blockObject, currentProjectTableManager, textTypeByte);

            if (success == false) {
                return success;
            }

        }
        // Regenerates the CRC first, then mirrors it into the validation stream, matching the
        // location-text update.
        generateTotalCRC(false);
        setValidationCRCByteStream(getCRCByteStream());
        return success;
    }

    public boolean resetProjectDataWithOriginalTransationKeysForCancel() {

        return _blockManager.resetProjectDataWithOriginalTransationKeysForCancel();
    }

    public void setTranslationKeyConsistencyCheck(boolean isCheckOn) {
        this._translationConsistencyCheck = isCheckOn;
    }

    public boolean isTranslationKeyConsistencyCheckOn() {
        return this._translationConsistencyCheck;
    }

    public boolean isOutputDiverseRelay(String ioString) {
        return _hardwareModuleManager.isOutputDiverseRelay(ioString);
    }

    public boolean doLabelBlocksExist() {
        return _blockManager.doLabelBlocksExist();
    }

    /**
     * Reads a 16-bit row index from bytes 10 and 11, then reads a second 16-bit value 38 bytes
     * past that index and returns it as the start offset of the last-saved date. For example, if
     * bytes 10 and 11 give 200, the offset is read from bytes 238 and 239. The array must hold at
     * least rowIndex + 40 bytes, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public int getStartOfLastDateSavedInTotalByteStream(byte totalByteStream[]) {
        int rowIndex = ByteStreamUtils.bytesToShort(totalByteStream[10], totalByteStream[11]);
        int totalSizeIndex = rowIndex + 38;

        int totalSize = ByteStreamUtils.bytesToShort(totalByteStream[totalSizeIndex], totalByteStream[totalSizeIndex + 1]);

        return totalSize;
    }

    /**
     * Zeroes the seven date bytes in place, so two streams that differ only in save date compare
     * equal. The caller's array is changed and the same array is returned. If the offset is 500,
     * bytes 500 to 506 become 0. The array must reach offset + 7 or the loop throws.
     */
    public byte[] clearLastSavedDateFromTotalByteStream(byte totalByteStream[]) {

        int startIndex = getStartOfLastDateSavedInTotalByteStream(totalByteStream);
        int dateLength = 7;

        for (int i = startIndex; i < startIndex + dateLength; i++) {
            totalByteStream[i] = 0;
        }

        return totalByteStream;
    }

    public boolean isBurnerElementConnectionValid(com.dravera.ie.mpnoz.blocks.TableBlock2 sourceBlock, com.dravera.ie.mpnoz.blocks.TableBlock2 destinationBlock, byte startPin, byte destinationPin) {

        return _blockManager.isBurnerElementConnectionValid(sourceBlock, destinationBlock, startPin, destinationPin);
    }

}
