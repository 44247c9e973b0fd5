/*
 * Converts a project between its managers and one flat byte stream, with table versions 31 to 34
 * chosen by name and every other version taken by a fallback. getTotalByteStream collects each
 * section from the managers and has the directory manager build a main directory and a program
 * tool directory from the section lengths. It then copies the sections in a fixed order and fills
 * offset tables into reserved gaps once the positions they record are known. parseTotalByteStream
 * takes the stream apart in the same order. Positions past 64K are kept as a 16-bit offset plus a
 * per-section segment byte. The extra information block follows 32-byte padding, and the CRC is
 * computed with the fields that change on each save set to zero.
 */
package com.dravera.ie.mpnoz.project;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.diagnostic.RegistryState;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.PvisBlockValidator;
import com.dravera.ie.mpnoz.directory.DirectoryByteStreamV6_4_0;
import com.dravera.ie.mpnoz.directory.DirectoryLayout;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.extrainfo.ExtraInformationCodec;
import com.dravera.ie.mpnoz.extrainfo.ExtraInformationHandler;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.HtlSpeedMonitorConfiguration;
import com.dravera.ie.mpnoz.hardware.module.BaseV11Module;
import com.dravera.ie.mpnoz.hardware.module.EthernetModuleV1_0;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleV29;
import com.dravera.ie.mpnoz.hardware.module.ModuleV2_9;
import com.dravera.ie.mpnoz.hardware.module.ProfileV5_9;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.fileformat2.ProjectVersion34;
import com.dravera.ie.mpnoz.fileformat2.TableVersion31Features;
import com.dravera.ie.mpnoz.fileformat2.TableVersion32;
import com.dravera.ie.mpnoz.fileformat2.TableVersion33;
import com.dravera.ie.mpnoz.fileformat2.Version30Compatibility;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Extends CompactProject and uses the manager and byte stream fields it provides
 * (_directoryManager, _blockManager and the many _...ByteStream arrays), none of which are
 * declared here; this class chooses the concrete manager classes and fixes the order in which
 * sections sit in the stream.
 */
public class ProjectFileSerializer extends CompactProject {


    /**
     * Starts as the shared empty array; getTotalByteStream does not read this field and instead
     * passes a fresh zero-length array for the extra information slot of the directory.
     */
    protected byte[] _extraInformationByteStream =  ByteStreamUtils.EMPTY_BYTES;

    /**
     * Block size in bytes used by getPaddingLength: the extra information block begins on a
     * multiple of 32 counted from the start of the whole stream, after at least one byte of
     * padding.
     */
    protected static final int alignment = 32;

    private static final long serialVersionUID = -1927864071734104934L;

    /**
     * Takes an existing stream and the PVIS table version and hands both to CompactProject
     * unchanged.
     */
    public ProjectFileSerializer(byte[] byteStream, int versionOfPVISTableInt) {
        super(byteStream, versionOfPVISTableInt);
    }

    /**
     * Form that takes only the PVIS table version and no stream to parse.
     */
    public ProjectFileSerializer(int versionOfPVISTableInt) {
        super(versionOfPVISTableInt);
    }

    @Override
    protected void setupVersionAndTextConverter() {
        // The value tested here selects the version information singleton. Any value other than 31
        // to 34, lower or higher, ends in the default branch with Version30Compatibility.
        // getBaseModuleForThisTableVersion switches on the same value, so a new table version has
        // to be added to both switches together or the version information and the base module
        // will disagree.
        switch(getBaseModuleVersionForThisTable()){
            case 31:
                this.baseModuleVersionInformation = TableVersion31Features.getInstance();
                break;

            case 32:
                this.baseModuleVersionInformation = TableVersion32.getVersion32Instance();
                break;
            case 33:
                this.baseModuleVersionInformation = TableVersion33.getVersion33Instance();
                break;
            case 34:
                this.baseModuleVersionInformation = ProjectVersion34.getInstance();
                break;
            default:
                this.baseModuleVersionInformation = Version30Compatibility.getInstance();
                break;
        }

        // Created after the switch, so baseModuleVersionInformation already holds the instance for
        // this table version when createTextConverter runs.
        this.textConverter = createTextConverter();
    }

    @Override
    public ExpandableModule getBaseModuleForThisTableVersion() {
        // Switches on the same value as setupVersionAndTextConverter; versions 31 and 32 map to
        // ModuleV2_9 and ModuleV29, two singletons whose names differ only by an underscore, so
        // take care to choose the right one when editing.
        switch (getBaseModuleVersionForThisTable()){
            case 31:
                return ModuleV2_9.getInstance();

            case 32:
                return ModuleV29.getInstance();
            case 33:
                return BaseV11Module.getInstance();
            case 34:
                return EthernetModuleV1_0.getInstance();
            default:
                return ProfileV5_9.getInstance();
        }
    }

    /**
     * Factory hook called from both initialiseManagers and setupManagers; the codec is given this
     * project as its only argument.
     */
    protected ExtraInformationHandler createExtraInformationManager() {
        return new ExtraInformationCodec(this);
    }

    @Override
    protected void initialiseManagers() {
        // The superclass managers are built first, and the extra information manager is added
        // after them.
        super.initialiseManagers();
        _extraInfoBytestreamManager = createExtraInformationManager();
    }

    @Override
    public void setupManagers() {
        // Builds every manager from the _...ByteStream fields that parseTotalByteStream fills, so
        // those fields must be set before this runs; each manager owns the streams it is given
        // from here on.
        _directoryManager = createDirectoryManager(_directoryByteStream);
        _headerManager = createHeaderManager(_headerByteStream, _dateLastSavedByteStream);
        _hardwareModuleManager = createHardwareModuleManager(_hwByteStream, _symbolicInfoByteStream, _ioUserTextByteStream, cascadingByteStream, moduleConfigurationDataByteStream, _fieldbusOutputTextByteStream, _hardwareVersionByteStream, _hwModuleLocDescriptionBS);
        // Straight after construction, and before any other manager exists, the hardware manager
        // is handed the IO user text stream a second time through populateIOUserTextByteStream.
        _hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);
        _clockManager = createClockManager(_clockByteStream);
        _languageManager = createLanguageManager(_languageByteStream);
        _pageManager = createPageManager(_pageByteStream, _pageCommentByteStream);
        // The block manager receives this project followed by twenty-six streams;
        // createBlockManager decides which of them reach PvisBlockValidator.
        _blockManager = createBlockManager(this, _tableByteStream, _positionByteStream, _labelByteStream, _cellUserTextByteStream, _motionControlByteStream, _motionControlFormulaByteStream, _standardInputByteStream, _rLoByteStream, _motionControlCamshaftFormulaBytestream, _rLoUserTextByteStream, _readProtectionByteStream,  _userDefinedBlocksByteStream, _userDefinedBlockNameByteStream, _choiceTableByteStream, _diagnosticPointBlockTextByteStream, _diagnosticWordBlockTextByteStream, _diagnosticPointTableByteStream, _diagnosticPointPositionByteStream, _scopeByteStream, _responsibilityByteStream, _priorityByteStream, _blockInstanceByteStream, _speedMonitorLocationDescriptionByteStream, _analogLimitValueMonitoringByteStream, _analogOutputSignalsCommentsByteStream, _analogRangeMonitoringCommentsByteStream);
        _workspaceSizeManager = createWorkspaceSizeManager(_workspaceSizeByteStream);
        _passwordManager = createPasswordManager(_passwordByteStream);
        _programDataManager = createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);
        // The file format manager also receives this project, together with the first and last
        // saved version-and-build streams.
        _fileFormatManager = createFileFormatManager(this, _fileFormatByteStream, _firstSavedVersionAndBuildByteStream, _lastSavedVersionAndBuildByteStream);
        _crcManager = createCRCManager(_crcByteStream, _validationCrcByteStream);
        // As in initialiseManagers, the extra information manager is created through the
        // overridable factory, so an override of createExtraInformationManager applies on this
        // path as well.
        _extraInfoBytestreamManager = createExtraInformationManager();
        // Translation keys are prepared before the total CRC is generated and after every manager
        // has been created.
        populateProjectDataWithTransationKeysForParsing();
        // The total CRC is generated only once all managers exist. The validation CRC stream is
        // then set to the CRC stream just produced, so the two start out equal.
        generateTotalCRC(true);
        _crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
    }

    @Override
    protected DirectoryProvider createDirectoryManager(byte[] directoryByteStream) {
        // Both directory factories return DirectoryByteStreamV6_4_0; this one wraps the main
        // directory stream, and the other is built with no stream.
        return new DirectoryByteStreamV6_4_0(this, directoryByteStream);
    }

    @Override
    protected DirectoryProvider createDirectoryManager() {
        return new DirectoryByteStreamV6_4_0(this);
    }

    @Override
    protected HardwareConfigManager createHardwareModuleManager(byte[] hwByteStream, byte[] symbolicInfoByteStream, byte[] ioUserTextByteStream, byte[] cascadingByteStream, byte[][] moduleConfigurationDataByteStream, byte[] fieldbusOutputTextByteStream, byte[] hardwareVersionByteStream, byte[] hwModuleLocDescriptionBS) {
        // Both hardware factories return HtlSpeedMonitorConfiguration, one with the eight stream
        // arguments and one without; moduleConfigurationDataByteStream is two-dimensional, and
        // parseTotalByteStream sets its outer length from getHardwareSize().
        return new HtlSpeedMonitorConfiguration(this, hwByteStream, symbolicInfoByteStream, ioUserTextByteStream, cascadingByteStream, moduleConfigurationDataByteStream, fieldbusOutputTextByteStream, hardwareVersionByteStream, hwModuleLocDescriptionBS);
    }

    @Override
    protected HardwareConfigManager createHardwareModuleManager() {
        return new HtlSpeedMonitorConfiguration(this);
    }

    // The RLO user text stream is not handed on to the block manager.
    @Override
    protected BlockWorkspace createBlockManager(ProgramTableManager tableManager,
                                              byte[] tableByteStream,
                                              byte[] positionByteStream,
                                              byte[] labelByteStream,
                                              byte[] cellDataExBS,
                                              byte[] motionControlBS ,
                                              byte[] motionControlFormulaBS,
                                              final byte[] standardInputsDataBS,
                                              byte[] rLoByteStream,
                                              final byte[] motionControlCamshaftFormulaBS,
                                              final byte[] rLoTextByteStream,
                                              final byte[] passwordBS,
                                              final byte[] userDefinedBlockByteStream,
                                              final byte[] udBlockNameByteStream,
                                              final byte[] choiceBlockByteStream,
                                              final byte[] diagnosticPointBlockTextByteStream,
                                              final byte[] diagnosticWordBlockTextByteStream,
                                              final byte[] diagnosticPointTableByteStream,
                                              final byte[]  diagnosticPointPositionByteStream,
                                              final byte[] scopeByteStream,
                                              final byte[]  responsibilityByteStream,
                                              final byte[] priorityByteStream,
                                              final byte[]  blockInstanceByteStream,
                                              final byte[] speedMonitorBS,
                                              final byte[] analogMonitorBS,
                                              final byte[] analogInputBS,
                                              final byte[] analogOutputBS) {
        // PvisBlockValidator receives this project followed by twenty-five streams in parameter
        // order; setupManagers passes the read-protection stream into the slot named passwordBS
        // here.
        return new PvisBlockValidator(this, tableByteStream, positionByteStream, labelByteStream, cellDataExBS, motionControlBS, motionControlFormulaBS, standardInputsDataBS, rLoByteStream, motionControlCamshaftFormulaBS,passwordBS ,  userDefinedBlockByteStream, udBlockNameByteStream,choiceBlockByteStream,diagnosticPointBlockTextByteStream,diagnosticWordBlockTextByteStream,diagnosticPointTableByteStream, diagnosticPointPositionByteStream,scopeByteStream,responsibilityByteStream,priorityByteStream,blockInstanceByteStream,speedMonitorBS,analogMonitorBS,analogInputBS, analogOutputBS);
    }

    @Override
    public BlockWorkspace createBlockManager() {
        // Variant with no streams, for callers that have no parsed data to pass on.
        return new PvisBlockValidator(this);
    }

    // Returns the 64K segment of the given offset, or 0 for an empty stream.
    @Override
    public byte getOverflowValue(byte[] positionByteStream, int positionByteStreamSize) {
        byte returnVal = 0;
        // An empty position stream gives segment 0 whatever size is passed. Otherwise integer
        // division by 65536 gives the segment: a size of 131072 gives 2, and 65535 gives 0.
        if (positionByteStream.length != 0){
            returnVal = (byte) (positionByteStreamSize/65536);
        }
        return returnVal;
    }


    @Override
    public boolean arePVISMutingBlocksSupported(){
        // Muting is refused in two cases: the project belongs to the mini multi base module
        // family, or the block manager is a macro block manager whose macro data is present and of
        // type CLOSED. A macro block manager with null macro data still counts as supporting
        // muting.
        boolean macroSupportsMuting = true;
        if (getBlockManager().isMacroBlockManager()) {
            MacroData thisMacroData = getMacroData();
            if ((thisMacroData != null) && thisMacroData.getMacroType() == SwitchState.CLOSED) {
                macroSupportsMuting = false;
            }
        }
        return(!isMiniMultiBaseModuleFamily()) && macroSupportsMuting;
    }

    @Override
    public boolean areCollectivePVISBlocksSupported(){
        // Uses the same two conditions as arePVISMutingBlocksSupported, so a closed macro or the
        // mini multi base module family also turns collective PVIS blocks off.
        boolean macroSupportsCollectivePVISBlocks = true;
        if(getBlockManager().isMacroBlockManager()){
            MacroData thisMacroData = getMacroData();
            if((thisMacroData != null) && thisMacroData.getMacroType() == SwitchState.CLOSED) {
                macroSupportsCollectivePVISBlocks = false;
            }
        }
        return (!isMiniMultiBaseModuleFamily()) && macroSupportsCollectivePVISBlocks;
    }

    /**
     * Builds the complete project stream. It collects every section from the managers and asks the
     * directory manager for both directories based on the section lengths. It then copies the
     * sections in slot order, leaving gaps for the program tool directory, the symbolic
     * information and the diagnostic point data. Those gaps are filled once the offsets they
     * record are known. forDownload is passed only to the choice table, diagnostic word text,
     * scope, responsibility and priority streams.
     */
    @Override
    public byte[] getTotalByteStream(final boolean forDownload){
        final byte[] headerByteStream = _headerManager.getHeaderByteStream();
        final byte[] blockByteStream = _blockManager.getBlockByteStream();
        final byte[] hardwareByteStream = _hardwareModuleManager.getHardwareByteStreamForDownload();
        final byte[] safeFieldbusModuleConfigDataByteStream = _hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
        final byte[] baseByteStream = _hardwareModuleManager.getBaseModuleConfigurationDataByteStream();

        // Expansion configuration is fetched for positions 0 to 7 with the flag always true,
        // whatever forDownload is; each position has its own slot in the length list, in the size
        // sum and in the copy order.
        final byte[] exp0Configuration = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x00, true);
        final byte[] exp1Configuration = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x01, true);
        final byte[] exp2Configuration = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x02, true);
        final byte[] exp3Configuration = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x03, true);
        final byte[] exp4Configuration = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x04, true);
        final byte[] exp5Configuration = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x05, true);
        final byte[] exp6Configuration = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x06, true);
        final byte[] exp7Configuration = _hardwareModuleManager.getRHSExpConfigurationDataBS((byte) 0x07, true);
        final byte[] clockByteStream = _clockManager.getClockByteStream();
        final byte[] CRCByteStream = _crcManager.getCRCByteStream();
        final byte[] positionByteStream = _blockManager.getPositionByteStream();
        final byte[] workspaceSizeByteStream = _workspaceSizeManager.getWorkspaceSizeByteStream();
        final byte[] passwordByteStream =  _passwordManager.getPasswordByteStream();
        final byte[] symbolicInfoByteStream = _hardwareModuleManager.getSymbolicInformationByteStream();
        final byte[] theIOUserTextByteStream = _hardwareModuleManager.getIOUserTextByteStream();
        final byte[] theFieldbusModuleOuputsTextBS = _hardwareModuleManager.getFieldbusModuleOutputsTextBS();
        final byte[] cascadingTextBytestream = _hardwareModuleManager.getCascadingIOTextByteStream();
        final byte[] motionControlByteStream = _blockManager.getMotionControlIOByteStream();
        final byte[] cellDataExBS = _blockManager.getCellUserTextByteStream();
        final byte[] labelByteStream = getLabelByteStream();
        final byte[] commentByteStream = _programDataManager.getCommentByteStream();
        final byte[] pageCommentByteStream = _pageManager.getPageCommentByteStream();
        final byte[] projectDataByteStream = _programDataManager.getProgramDataByteStream();
        final byte[] motionControlFormulaByteStream = _blockManager.getMotionControlFormulaByteStream();
        final byte[] hardwareVersionByteStream = _hardwareModuleManager.getHardwareVersionByteStream();
        final byte[] fileFormatByteStream = _fileFormatManager.getFileFormatByteStream();
        final byte[] pageByteStream = _pageManager.getPageByteStream();
        final byte[] standardInputsByteStream = _blockManager.getStandardInputByteStream();
        final byte[]  motionControlCamshaftFormulaByteStream = _blockManager.getMotionControlCamshaftFormulaByteStream();
        final byte[] actualDateLastSaved = _headerManager.getDateLastSavedByteStream();
        final byte[] rloBytestream = _blockManager.getRLoByteStream();
        final byte[] rloTextBytestream = _blockManager.getRLoUserTextByteStream();
        final byte[] actualFirstSavedVersionAndBuildStringByteStream = _fileFormatManager.getFirstSavedVersionAndBuildByteStream();
        final byte[] readProtectionBytestream = _blockManager.getReadProtectionByteStream();
        final byte[] userDefinedBlocksByteStream = _blockManager.getUserDefinedBlockTemplateByteStream();
        final byte[] lastSavedBuildBytes = _fileFormatManager.getLastSavedVersionAndBuildByteStream();
        final byte[] udBlocksNameByteStream = _blockManager.getUserDefinedBlockNameByteStream();
        final byte[] choiceTablesByteStream = _blockManager.getChoiceTableByteStream(forDownload);
        final byte[] diagnosticPointTableByteStream = _blockManager.getDiagnosticPointDataByteStream();
        // This is the only section checked for null; a null from the block manager becomes an
        // empty array, so its length can be used in the directory and in the size sum.
        byte[] diagnosticWordTextBytestream = _blockManager.getDiagnosticWordTextByteStream(forDownload);
        if (diagnosticWordTextBytestream == null){
            diagnosticWordTextBytestream =  ByteStreamUtils.EMPTY_BYTES;
        }
        final byte[] diagnosticPointBlockTableByteStream = _blockManager.getDiagnosticPointBlockTableByteStream();
        final byte[] diagnosticPointPositionByteStream =  _blockManager.getDiagnosticPointPositionByteStream();
        // Scope, responsibility and priority come from global factory singletons rather than from
        // the block manager, and are encoded with this project's textConverter.
        final byte[] scopeByteStream =  ScopeFactory.instance().getGlobalByteStream(textConverter, forDownload);
        final byte[] responsibilityByteStream =   ResponsibilityFactory.instance().getGlobalByteStream(textConverter, forDownload);
        final byte[] priorityByteStream =  PrioFactory.instance().getGlobalByteStream(textConverter, forDownload);
        final byte[] blockInstanceByteStream =  _blockManager.getBlockInstanceByteStream();
        final byte[] hwmoduleLocationDescriptionBS = _hardwareModuleManager.getLocationDescriptionByteStream();
        final byte[] languageBytestream = _languageManager.getLanguageByteStream();
        final byte[] hwModuleSpeedMonitorLocationDescriptionBS = _blockManager.getSpeedMonitorLocationDescriptionByteStream();
        // The registry header comes from DiagnosticRegistryAccess and is placed between the choice
        // tables and the diagnostic point data; its start position is what the PVIS entry of the
        // program tool directory records.
        final byte[] registryHeader = DiagnosticRegistryAccess.getHeaderBytes();
        final byte[] analogScaledInfoByteStream =  _blockManager.getAnalogScaledInfoByteStream();
        final byte[] analogOutputSignalsCommentsByteStream = _blockManager.getAnalogOutputSignalsCommentsByteStream();
        final byte[] analogRangeMonitoringCommentsByteStream = _blockManager.getAnalogRangeMonitoringCommentsByteStream();
        final byte[] endOfFileByteStream = getEndOfFileByteStream();
        // A zero-length placeholder that fills the extra information slot of the length list; the
        // real extra information block is appended later by
        // insertExtraBytestreamAndUpdateDirectory and is never part of this array.
        final byte[] extraInformationByteStream = new byte[0];

        // The order of this length list is the slot order the directory manager expects. Adding or
        // moving a section means changing this list, the size sum and the copy sequence below
        // together; otherwise the offsets in the directory no longer match where the bytes land.
        final  byte[][] newDirectory = _directoryManager.generateDirectoryByteStream(new int[] {
                headerByteStream.length,
                blockByteStream.length,
                hardwareByteStream.length,
                clockByteStream.length,
                safeFieldbusModuleConfigDataByteStream.length,
                baseByteStream.length,
                exp0Configuration.length,
                exp1Configuration.length,
                exp2Configuration.length,
                exp3Configuration.length,
                exp4Configuration.length,
                exp5Configuration.length,
                exp6Configuration.length,
                exp7Configuration.length,
                CRCByteStream.length,
                positionByteStream.length,
                workspaceSizeByteStream.length,
                passwordByteStream.length,
                symbolicInfoByteStream.length,
                theIOUserTextByteStream.length,
                theFieldbusModuleOuputsTextBS.length,
                cascadingTextBytestream.length,
                motionControlByteStream.length,
                cellDataExBS.length,
                labelByteStream.length,
                commentByteStream.length,
                pageCommentByteStream.length,
                projectDataByteStream.length,
                motionControlFormulaByteStream.length,
                hardwareVersionByteStream.length,
                fileFormatByteStream.length,
                pageByteStream.length,
                standardInputsByteStream.length,
                motionControlCamshaftFormulaByteStream.length,
                actualDateLastSaved.length,
                rloBytestream.length,
                rloTextBytestream.length,
                actualFirstSavedVersionAndBuildStringByteStream.length,
                readProtectionBytestream.length,
                userDefinedBlocksByteStream.length,
                lastSavedBuildBytes.length,
                udBlocksNameByteStream.length,
                choiceTablesByteStream.length,
                diagnosticPointTableByteStream.length,
                diagnosticWordTextBytestream.length,
                diagnosticPointBlockTableByteStream.length,
                diagnosticPointPositionByteStream.length,
                scopeByteStream.length,
                responsibilityByteStream.length,
                priorityByteStream.length,
                blockInstanceByteStream.length,
                hwmoduleLocationDescriptionBS.length,
                languageBytestream.length,
                hwModuleSpeedMonitorLocationDescriptionBS.length,
                registryHeader.length,
                analogScaledInfoByteStream.length,
                analogOutputSignalsCommentsByteStream.length,
                analogRangeMonitoringCommentsByteStream.length,
                extraInformationByteStream.length,
                endOfFileByteStream.length
        }
        );

        // The first element of the result is the main directory, written at offset 0; the second
        // is the program tool directory, written into the gap reserved after the CRC section.
        final byte[] theDirectoryByteStream = newDirectory[0];
        final byte[] theProgramToolDirectoryByteStream = newDirectory[1];
        // The tool directory and the PVIS index go to addjustToolDirectoryBytestream before
        // anything is copied; the two bytes at that index are overwritten further down with the
        // registry header position.
        final int pvisByteStreamIndex = getPVISByteStreamIndex();
        addjustToolDirectoryBytestream(theProgramToolDirectoryByteStream, pvisByteStreamIndex);
        // The size sums both directories and every section. The extra information placeholder is
        // not part of this sum, and it adds nothing while its length is zero.
        final byte[] completeByteStream = new byte[theDirectoryByteStream.length + headerByteStream.length + blockByteStream.length + hardwareByteStream.length + clockByteStream.length
                + safeFieldbusModuleConfigDataByteStream.length + baseByteStream.length + exp0Configuration.length + exp1Configuration.length + exp2Configuration.length
                + exp3Configuration.length + exp4Configuration.length + exp5Configuration.length + exp6Configuration.length + exp7Configuration.length + CRCByteStream.length
                + theProgramToolDirectoryByteStream.length
                + positionByteStream.length + workspaceSizeByteStream.length +  passwordByteStream.length + symbolicInfoByteStream.length
                + theIOUserTextByteStream.length +  theFieldbusModuleOuputsTextBS.length + cascadingTextBytestream.length + motionControlByteStream.length + cellDataExBS.length +
                labelByteStream.length + commentByteStream.length + pageCommentByteStream.length + projectDataByteStream.length + motionControlFormulaByteStream.length
                + hardwareVersionByteStream.length + fileFormatByteStream.length + pageByteStream.length + standardInputsByteStream.length + motionControlCamshaftFormulaByteStream.length
                + actualDateLastSaved.length + rloBytestream.length + rloTextBytestream.length + actualFirstSavedVersionAndBuildStringByteStream.length + readProtectionBytestream.length +
                userDefinedBlocksByteStream.length + lastSavedBuildBytes.length + udBlocksNameByteStream.length +
                choiceTablesByteStream.length + diagnosticPointTableByteStream.length + diagnosticWordTextBytestream.length + diagnosticPointBlockTableByteStream.length +
                diagnosticPointPositionByteStream.length + scopeByteStream.length + responsibilityByteStream.length + priorityByteStream.length + blockInstanceByteStream.length +
                hwmoduleLocationDescriptionBS.length + languageBytestream.length + hwModuleSpeedMonitorLocationDescriptionBS.length + registryHeader.length +
                analogScaledInfoByteStream.length + analogOutputSignalsCommentsByteStream.length + analogRangeMonitoringCommentsByteStream.length + endOfFileByteStream.length
                ];

        // copyByteStream2 returns the index just past the bytes it copied, so each call continues
        // where the previous one ended. The main directory goes to offset 0, which is why bytes 10
        // and 11 of the total stream are the same as bytes 10 and 11 of the main directory.
        int currentIndexInBS = ByteStreamUtils.copyByteStream2(theDirectoryByteStream, completeByteStream, 0);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(headerByteStream, completeByteStream, currentIndexInBS);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(blockByteStream, completeByteStream, currentIndexInBS);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(hardwareByteStream, completeByteStream, currentIndexInBS);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(clockByteStream, completeByteStream, currentIndexInBS);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(safeFieldbusModuleConfigDataByteStream, completeByteStream, currentIndexInBS);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(baseByteStream, completeByteStream, currentIndexInBS);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(exp0Configuration, completeByteStream, currentIndexInBS);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(exp1Configuration, completeByteStream, currentIndexInBS);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(exp2Configuration, completeByteStream, currentIndexInBS);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(exp3Configuration, completeByteStream, currentIndexInBS);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(exp4Configuration, completeByteStream, currentIndexInBS);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(exp5Configuration, completeByteStream, currentIndexInBS);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(exp6Configuration, completeByteStream, currentIndexInBS);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(exp7Configuration, completeByteStream, currentIndexInBS);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(CRCByteStream, completeByteStream, currentIndexInBS);

        // Space is left for the program tool directory; it is written once all its offsets are known
        final int theProgramToolDirectoryStart = currentIndexInBS;
        // The position stream is copied past the reserved tool directory bytes, so that gap stays
        // zero until the tool directory is written in near the end.
        currentIndexInBS = ByteStreamUtils.copyByteStream2(positionByteStream, completeByteStream, currentIndexInBS + theProgramToolDirectoryByteStream.length);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, completeByteStream, currentIndexInBS);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(passwordByteStream, completeByteStream, currentIndexInBS);

        // The symbolic information records the 64K segment of the following streams and is written afterwards
        final int symbolicInfoStart = currentIndexInBS;
        // The symbolic information bytes are skipped rather than copied, because the array is
        // still being filled: each entry written below records the 64K segment in which the next
        // section starts.
        currentIndexInBS += symbolicInfoByteStream.length;
        // The symbolic information array must hold at least 25 bytes; a shorter array makes the
        // index writes below throw ArrayIndexOutOfBoundsException.
        int symbolicInfoIndex = 0;
        // The first entry is the segment of the IO user text start, taken after moving past the
        // symbolic information itself; if the IO user text starts at offset 70000, 70000 / 65536
        // gives 1.
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(theIOUserTextByteStream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(theFieldbusModuleOuputsTextBS, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(cascadingTextBytestream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(motionControlByteStream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(cellDataExBS, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(labelByteStream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(commentByteStream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(pageCommentByteStream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(projectDataByteStream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(motionControlFormulaByteStream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(hardwareVersionByteStream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(fileFormatByteStream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(pageByteStream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(standardInputsByteStream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(motionControlCamshaftFormulaByteStream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(actualDateLastSaved, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(rloBytestream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(rloTextBytestream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(actualFirstSavedVersionAndBuildStringByteStream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(readProtectionBytestream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(userDefinedBlocksByteStream, completeByteStream, currentIndexInBS);
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(lastSavedBuildBytes, completeByteStream, currentIndexInBS);
        // Entries continue one per section in copy order, and this is the 23rd, for the
        // user-defined block names; its value is the segment of the position where that section
        // starts.
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(udBlocksNameByteStream, completeByteStream, currentIndexInBS);
        // The start of the choice tables is kept and later passed to setOffsetForPVISByteStream
        // together with the registry header start.
        final int choiceTableIndex = currentIndexInBS;
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(choiceTablesByteStream, completeByteStream, currentIndexInBS);
        // The registry header start is written as a short into the shared SCRATCH_BYTES buffer and
        // copied into the two bytes at pvisByteStreamIndex of the tool directory. When reading,
        // getNextDirectoryValue skips that entry.
        final int registryHeaderIndex = currentIndexInBS;
        ByteStreamUtils.writeShort(registryHeaderIndex, ProjectByteStreamTable.SCRATCH_BYTES);
        theProgramToolDirectoryByteStream[pvisByteStreamIndex] = ProjectByteStreamTable.SCRATCH_BYTES[0];
        theProgramToolDirectoryByteStream[pvisByteStreamIndex + 1] = ProjectByteStreamTable.SCRATCH_BYTES[1];
        currentIndexInBS = ByteStreamUtils.copyByteStream2(registryHeader, completeByteStream, currentIndexInBS);
        final int diagnosticPointDataStart = currentIndexInBS;
        // The 25th and last symbolic entry, written after the registry header, records the segment
        // where the diagnostic point data starts; the finished array then goes back into its
        // reserved place.
        symbolicInfoByteStream[symbolicInfoIndex++] = (byte) (currentIndexInBS / 65536);
        ByteStreamUtils.copyByteStream2(symbolicInfoByteStream, completeByteStream, symbolicInfoStart);

        // The diagnostic point data records the 64K segment of the following streams and is written afterwards
        int diagnosticDataIndex = 0;
        // The diagnostic point data uses the same scheme: its bytes are reserved rather than
        // copied, and 15 entries are written into it, so it must hold at least 15 bytes. The first
        // entry is the segment of its own start, and the last is the segment where the end-of-file
        // stream begins.
        diagnosticPointTableByteStream[diagnosticDataIndex++] = (byte) (currentIndexInBS / 65536);
        // Moves past the reserved diagnostic point data bytes without copying them.
        currentIndexInBS += diagnosticPointTableByteStream.length;
        diagnosticPointTableByteStream[diagnosticDataIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(diagnosticWordTextBytestream, completeByteStream, currentIndexInBS);
        diagnosticPointTableByteStream[diagnosticDataIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(diagnosticPointBlockTableByteStream, completeByteStream, currentIndexInBS);
        diagnosticPointTableByteStream[diagnosticDataIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(diagnosticPointPositionByteStream, completeByteStream, currentIndexInBS);
        diagnosticPointTableByteStream[diagnosticDataIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(scopeByteStream, completeByteStream, currentIndexInBS);
        diagnosticPointTableByteStream[diagnosticDataIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(responsibilityByteStream, completeByteStream, currentIndexInBS);
        diagnosticPointTableByteStream[diagnosticDataIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(priorityByteStream, completeByteStream, currentIndexInBS);
        diagnosticPointTableByteStream[diagnosticDataIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(blockInstanceByteStream, completeByteStream, currentIndexInBS);
        diagnosticPointTableByteStream[diagnosticDataIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(hwmoduleLocationDescriptionBS, completeByteStream, currentIndexInBS);
        diagnosticPointTableByteStream[diagnosticDataIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(languageBytestream, completeByteStream, currentIndexInBS);
        diagnosticPointTableByteStream[diagnosticDataIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(hwModuleSpeedMonitorLocationDescriptionBS, completeByteStream, currentIndexInBS);
        diagnosticPointTableByteStream[diagnosticDataIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(analogScaledInfoByteStream, completeByteStream, currentIndexInBS);
        diagnosticPointTableByteStream[diagnosticDataIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(analogOutputSignalsCommentsByteStream, completeByteStream, currentIndexInBS);
        diagnosticPointTableByteStream[diagnosticDataIndex++] = (byte) (currentIndexInBS / 65536);
        currentIndexInBS = ByteStreamUtils.copyByteStream2(analogRangeMonitoringCommentsByteStream, completeByteStream, currentIndexInBS);
        diagnosticPointTableByteStream[diagnosticDataIndex++] = (byte) (currentIndexInBS / 65536);
        // The end-of-file stream closes the layout. Only after it are the program tool directory
        // and the diagnostic point data copied into their gaps, since both now hold their final
        // values; copying either one earlier would store incomplete bytes.
        ByteStreamUtils.copyByteStream2(endOfFileByteStream, completeByteStream, currentIndexInBS);
        ByteStreamUtils.copyByteStream2(theProgramToolDirectoryByteStream, completeByteStream, theProgramToolDirectoryStart);
        ByteStreamUtils.copyByteStream2(diagnosticPointTableByteStream, completeByteStream, diagnosticPointDataStart);

        // The base module configuration starts right after the safe fieldbus module section, so
        // its offset is the sum of the main directory and the five sections copied before it; this
        // sum has to follow the copy order above.
        final int baseModuleConfigurationOffset = theDirectoryByteStream.length + headerByteStream.length + blockByteStream.length + hardwareByteStream.length + clockByteStream.length
                + safeFieldbusModuleConfigDataByteStream.length;
        // The base module configuration manager receives the finished stream and that offset,
        // which is why this comes after every section is in place.
        _hardwareModuleManager.getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream(completeByteStream, baseModuleConfigurationOffset);

        // Also works on the finished stream, using the registry header and choice table starts
        // recorded during copying.
        setOffsetForPVISByteStream(completeByteStream, registryHeaderIndex, choiceTableIndex);

        // Every build of the stream, for download or not, collects the project's current
        // translation keys and passes them to the LanguageDataManager singleton.
        final MpnozProjectLangSave mpnozWithGivenTranslationIDs = (new ProjectLangSaveHandler(false)).getAllCurrentProjectDataTranslationKeys(this);
        LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(mpnozWithGivenTranslationIDs);
        // The CRC is generated last, over the completed array, since any later write into the
        // covered bytes would make it stale.
        generateCRCFor(completeByteStream);
        return completeByteStream;
    }


    @Override
    public byte parseTotalByteStream(final byte[] totalByteStream){
        // Per-parse state is reset first: the overflow map starts empty, and the module
        // configuration array gets getHardwareSize() null slots.
        _completeOverflowBSMap  = new HashMap<>();
        moduleConfigurationDataByteStream = new byte[getHardwareSize()][];
        byte errorCode;
        // A nonzero code from validateCRC ends parsing at once and is returned unchanged; apart
        // from the two resets above, no field is touched.
        if((errorCode = validateCRC(totalByteStream)) != 0){
            return errorCode;
        }


        // The tool directory start is the unsigned short at bytes 10 and 11 of
        // _directoryByteStream, which this method reads but does not fill;
        // getIndexOfExtraBytestreamOffset reads the same pair straight from the total stream.
        final int actualProgramToolDirectoryByteStreamSize = getToolDirectoryByteStreamSize();
        final byte[] theProgramToolDirectoryBS = new byte[actualProgramToolDirectoryByteStreamSize];

        final int indexInDirectoryForProgramToolDirectory = 10;
        final int theProgramToolDirectoryStart = ByteStreamUtils.bytesToUnsignedShort(_directoryByteStream[indexInDirectoryForProgramToolDirectory],
                _directoryByteStream[indexInDirectoryForProgramToolDirectory + 1]);

        // Copies the tool directory byte by byte; a start plus size beyond the stream length
        // throws ArrayIndexOutOfBoundsException before any section is read.
        for(int i =0; i < actualProgramToolDirectoryByteStreamSize; i++){
            theProgramToolDirectoryBS[i] = totalByteStream[theProgramToolDirectoryStart+i];
        }
        // Sections up to and including the CRC are located through the main directory, in the
        // order getTotalByteStream writes them.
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
        // From the position stream onward, sections are located through the program tool
        // directory.
        getPositionByteStream(theProgramToolDirectoryBS, totalByteStream);
        getWorkspaceSizeByteStream(theProgramToolDirectoryBS, totalByteStream);
        getPasswordByteStream(theProgramToolDirectoryBS, totalByteStream);
        // The symbolic information has to be read before the overflow map is filled from it, and
        // the map has to be filled before any reader below asks it for a segment.
        getSymbolicInformationByteStream(theProgramToolDirectoryBS, totalByteStream);
        populateCompleteOverflowBSMapWithSymbolicInfoData();
        // Finding the diagnostic point data needs the segment stored for its own index, which
        // comes from the symbolic information; its entries then add the segments of the sections
        // placed after it.
        final int offsetToDiagnosticPoints = getOffsetToDiagnosticPointTextByteStream(theProgramToolDirectoryBS, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()));
        populateCompleteOverflowBSMapWithDiagPointTextData(totalByteStream,  offsetToDiagnosticPoints);
        // Each remaining reader gets the segment for its own index from the map; HashMap.get
        // returns null for a missing key, and that null is passed on as it is.
        getIOUserTextByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getIOUserTextByteStreamIndex()));
        getProfibusIOTextByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getProfibusIOTextByteStreamIndex()));
        getCascadingUserTextByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getCascadingIOTextByteStreamIndex()));
        getMotionControlByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getMotionControlByteStreamIndex()));
        getCellUserTextByteStream(theProgramToolDirectoryBS, totalByteStream, _completeOverflowBSMap.get(getCellUserTextByteStreamIndex()));
        getLabelByteStream(theProgramToolDirectoryBS, totalByteStream, _completeOverflowBSMap.get(getLabelByteStreamIndex()));
        getCommentByteStream(theProgramToolDirectoryBS, totalByteStream  , _completeOverflowBSMap.get(getCommentByteStreamIndex()));
        getPageCommentByteStream(theProgramToolDirectoryBS, totalByteStream , _completeOverflowBSMap.get(getPageCommentByteStreamIndex()));
        getProjectDataByteStream(theProgramToolDirectoryBS, totalByteStream, _completeOverflowBSMap.get(getProjectDataByteStreamIndex()));
        getMotionControlFormulaByteStream(theProgramToolDirectoryBS, totalByteStream, _completeOverflowBSMap.get(getMotionControlFormulaByteStreamIndex()));
        getHardwareVersionByteStream(theProgramToolDirectoryBS, totalByteStream, _completeOverflowBSMap.get(getHardwareVersionByteStreamIndex()));
        getFileFormatManagerByteStream(theProgramToolDirectoryBS, totalByteStream, _completeOverflowBSMap.get(getFileFormatByteStreamIndex()));
        getPageByteStream(theProgramToolDirectoryBS, totalByteStream, _completeOverflowBSMap.get(getPageByteStreamIndex()));
        getStandardInputByteStream(theProgramToolDirectoryBS, totalByteStream, _completeOverflowBSMap.get(getStandardInputByteStreamIndex()));
        getMotionControlCamshaftFormulaByteStream(theProgramToolDirectoryBS, totalByteStream, _completeOverflowBSMap.get(getMotionControlCamshaftFormulaByteStreamIndex()));
        getDateLastSavedByteStream(theProgramToolDirectoryBS, totalByteStream, _completeOverflowBSMap.get(getDateLastSavedByteStreamIndex()));
        getRLoByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getRLoByteStreamIndex()));
        getRLoUserTextByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getRLoUserTextByteStreamIndex()));
        getFirstSavedVersionAndBuildByteStream(theProgramToolDirectoryBS, totalByteStream, _completeOverflowBSMap.get(getFirstSavedVersionAndBuildByteStreamIndex()));
        getReadProtectionByteStream(theProgramToolDirectoryBS, totalByteStream, _completeOverflowBSMap.get(getReadProtectionByteStreamIndex()));
        getUserDefinedBlocksByteStream(theProgramToolDirectoryBS, totalByteStream, _completeOverflowBSMap.get(getUserDefinedBlocksByteStreamIndex()));
        getLastSavedVersionAndBuildByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getLastSavedVersionAndBuildByteStreamIndex()));
        getUserDefinedBlockNameByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getUserDefinedBlockNameByteStreamIndex()));
        getChoiceTableByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getChoiceTablesByteStreamIndex()));
        getDiagnosticPointDataByteStream(theProgramToolDirectoryBS, totalByteStream, _completeOverflowBSMap.get(getDiagnosticPointTextByteStreamIndex()));
        getDiagnosticWordTextByteStream(theProgramToolDirectoryBS, totalByteStream, _completeOverflowBSMap.get(getDiagnosticWordTextByteStreamIndex()));
        getDiagnosticPointBlockTableByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getDiagnosticPointTableByteStreamIndex()));
        getDiagnosticPointBlockPositionByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getDiagnosticPointPositionByteStreamIndex()));
        getScopeByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getScopeByteStreamIndex()));
        getResponsibilityByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getResponsibilityByteStreamIndex()));
        getPriorityByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getPriorityByteStreamIndex()));
        getBlockInstanceByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getBlockInstanceByteStreamIndex()));
        getHardwareModuleLocationDescriptionByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getHardwareModuleLocationDescriptionByteStreamIndex()));
        getLanguageByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getLanguageByteStreamIndex()));
        getSpeedMonitorLocationDescriptionByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getSpeedMonitorLocationDescriptionByteStreamIndex()));
        getAnalogLimitValueMonitoringByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getAnalogLimitValueMonitoringByteStreamIndex()));
        getAnalogOutputSignalsCommentsByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getAnalogOutputSignalsCommentsByteStreamIndex()));
        getAnalogRangeMonitoringCommentsByteStream(theProgramToolDirectoryBS, totalByteStream,  _completeOverflowBSMap.get(getAnalogRangeMonitoringCommentsByteStreamIndex()));
        getEndOfFileByteStream(theProgramToolDirectoryBS, totalByteStream,   _completeOverflowBSMap.get(getEndOfFileByteStreamIndex()));
        // The validation CRC stream is replaced with a zero-filled array of getCRCSize() bytes,
        // and 0x00 reports success.
        _validationCrcByteStream = new byte[getCRCSize()];
        return 0x00;
    }


    /**
     * These are byte positions of entries inside the program tool directory; entries are two bytes
     * wide, so the extra information entry at 86 is followed directly by the end-of-file entry at
     * 88.
     */
    @Override
    public int getExtraInformationByteStreamIndex(){
        return 86;
    }

    @Override
    public int getEndOfFileByteStreamIndex(){
        // When the walk in getNextDirectoryValue lands on 86, it moves on to 88, so this entry is
        // the next one reached after the extra information entry.
        return 88;
    }


    @Override
    public byte[] getExtraInformationBytestream() {
        // Delegates to the extra information manager, so it needs initialiseManagers or
        // setupManagers to have run first.
        return _extraInfoBytestreamManager.getExtraInformationBytestream();
    }



    /**
     * Sets the offset for the extra information bytestream.
     * The extra information bytestream follows the padding, so the padding is added to the given index.
     *
     */
    @Override
    public void setOffsetForExtraInformationByteStream(final byte[] totalByteStream, final int expectedIndexForExtraBS) {
        // Example: with expectedIndexForExtraBS at 1000, getPaddingLength gives 24 if the marker
        // fits into 24 bytes and 56 otherwise, so the offset written is 1024 or 1056.
        final int expectedEndOfFrameWhole = expectedIndexForExtraBS;
        final int paddingLength = getPaddingLength(expectedEndOfFrameWhole);
        // The tool directory start is read from the stream at getProgramToolBSIndex, and the
        // offset goes into entry 86 of that directory.
        final int programToolBSIndex = getProgramToolBSIndex();
        final int theProgramToolDirectoryStart = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[programToolBSIndex],
                totalByteStream[programToolBSIndex + 1    ]);
        final int indexInProgramToolDirectory = getExtraInformationByteStreamIndex();
        final int indexForOffset = theProgramToolDirectoryStart + indexInProgramToolDirectory;

        // Uses a pooled two-byte buffer; clearing _isInUse hands it back to the pool, so its bytes
        // are copied into the stream before that.
        final ByteArray2Wrapper theReusableBytes = ByteArray2Pool.getNewFreeBytes();
        ByteStreamUtils.writeShort(expectedEndOfFrameWhole + paddingLength, theReusableBytes._bytes);
        totalByteStream[indexForOffset    ] = theReusableBytes._bytes[0];
        totalByteStream[indexForOffset + 1] = theReusableBytes._bytes[1];
        theReusableBytes._isInUse = false;
    }

    @Override
    protected int getPaddingLength(final int expectedEndOfFrameWhole) {
        // Pads up to the next 32 byte boundary; if that leaves less room than the marker needs, one more boundary is added
        final int notYetAligned = (expectedEndOfFrameWhole)/alignment + 1;
        // Example with 100: 100 / 32 + 1 = 4, and 4 * 32 - 100 = 28 bytes; if 28 is shorter than
        // the marker, 32 more are added, giving 60. An already aligned 96 still gets 32 bytes, so
        // the padding is never zero.
        final int padding = notYetAligned*alignment - expectedEndOfFrameWhole;
        final int alignmentRequired = (padding < ExtraInformationCodec.markerBytes.length) ? 1 : 0;
        return alignment * (notYetAligned + alignmentRequired) - expectedEndOfFrameWhole;
    }


    @Override
    public boolean validateExtraInfoBytestreamCRC(byte[] bytes) {
        // The first two bytes hold the stored CRC and are saved before being zeroed, since the CRC
        // is computed with those two positions set to zero.
        final byte leastSigByte = bytes[0];
        final byte mostSigByte = bytes[1];

        // set the CRC to 0
        bytes[0] = 0x00;
        bytes[1] = 0x00;

        // The CRC covers the whole array, including its own two zeroed bytes. The array is not
        // restored afterwards, so after the call it holds zeros where the CRC was;
        // insertExtraBytestreamAndUpdateDirectory calls this only after copying the bytes into the
        // new stream.
        final byte[] newCRC = ByteStreamUtils.crcBytes(bytes, bytes.length);

        final byte leastSigByteNew = newCRC[0];
        final byte mostSigByteNew = newCRC[1];

        if((leastSigByte == leastSigByteNew) && (mostSigByte == mostSigByteNew)){
            return true;
        }
        // A mismatch is printed to standard output and logged as an error with a fatal marker
        // before false is returned.
        System.out.println("Extra Info CRCs don't match");
        logger.error(MarkerFactory.getMarker("PILZ_FATAL"),"Extra Info CRCs don't match");
        return false;
    }




    /**
     * Finds the offset of the next section. It reads the two-byte entry at directoryIndex and,
     * while the value is zero, moves forward two bytes at a time, skipping the PVIS and extra
     * information entries. It then adjusts the result for the registry header and for the 64K
     * segment.
     */
    @Override
    protected int getNextDirectoryValue(final byte[] totalByteStream, int directoryIndex, int secondDirectoryIndex, final int currentDirectoryByteStreamIndex) {

        // Stays 1 while the value is a plain 16-bit offset to which the segment from
        // _completeOverflowBSMap is added; set to 0 when DirectoryLayout.segmentByOffset already
        // supplied the full position.
        int justGetOffset = 0x0001;

        // The PVIS and extra information entries are skipped
        final int pvisByteStreamIndex = getPVISByteStreamIndex();
        // A pair is skipped only if it starts exactly at the PVIS index; both indices move
        // together, so they stay adjacent.
        if( (directoryIndex ==  pvisByteStreamIndex) && (secondDirectoryIndex == (pvisByteStreamIndex+1))){
            directoryIndex += 2;
            secondDirectoryIndex += 2;
        }

        final int extraInformationByteStreamIndex = getExtraInformationByteStreamIndex();
        if( (directoryIndex ==  extraInformationByteStreamIndex) && (secondDirectoryIndex == (extraInformationByteStreamIndex +1))){
            directoryIndex += 2;
            secondDirectoryIndex += 2;
        }

        int  result = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[directoryIndex], totalByteStream[secondDirectoryIndex]);
        final Map<Integer, Integer> segmentByOffSet = DirectoryLayout.segmentByOffset;
        // A zero entry whose index has a fixed segment in DirectoryLayout.segmentByOffset stands
        // for a start on that segment boundary: segment 2 gives 131072, and no overflow is added
        // later.
        if( (result  == 0) && segmentByOffSet.containsKey(directoryIndex)){
            result =  65536 * segmentByOffSet.get(directoryIndex);
            justGetOffset = 0x0000;
        }
        // The walk stops at the first nonzero value, or when the following pair would lie past the
        // last byte of the array; in the second case the result stays 0.
        while ((result == 0) && ((secondDirectoryIndex +1)  <= (totalByteStream.length - 1)))  {
            directoryIndex += 2;
            secondDirectoryIndex += 2;
            if( (directoryIndex ==  pvisByteStreamIndex) && (secondDirectoryIndex == (pvisByteStreamIndex+1))){
                directoryIndex += 2;
                secondDirectoryIndex += 2;
            }

            if( (directoryIndex ==  extraInformationByteStreamIndex) && (secondDirectoryIndex == (extraInformationByteStreamIndex +1))){
                directoryIndex += 2;
                secondDirectoryIndex += 2;
            }

            result = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[directoryIndex], totalByteStream[secondDirectoryIndex]);
            if( (result  == 0) && segmentByOffSet.containsKey(directoryIndex)){
                result =  65536 * segmentByOffSet.get(directoryIndex);
                justGetOffset = 0x0000;
            }
        }

        // Moving past directory index 56 takes the registry header length off the offset
        if (  (currentDirectoryByteStreamIndex < 56) && (directoryIndex >= 56)  ) {
            result -= RegistryState.header.length;
        }
        // Example: a raw entry of 4660 at an index mapped to segment 1 in _completeOverflowBSMap
        // gives 4660 + 65536 = 70196. When segmentByOffset supplied the value, it is used as is.
        if( justGetOffset == 0x0001 && _completeOverflowBSMap.containsKey(directoryIndex)) {
            result += (65536 * _completeOverflowBSMap.get(directoryIndex));
        }

        return result ;
    }



    /**
     *  Extract the tertiary modified byte stream for the actualDateLastSaved - so that we can calculate the
     *  file CRC only but then restore the changed bytestream.
     *
     */
    protected  byte[] getDateLastSavedByteStream(final byte[] totalByteStream) {
        final byte[] actualDateLastSaved = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00,0x00, 0x00};
        // The index comes from getIndexOfDateLastSavedBytestream and is checked at both ends; if
        // it is negative or too close to the end, nothing is read, a message is printed and seven
        // zero bytes are returned.
        final int index = getIndexOfDateLastSavedBytestream(totalByteStream);
        if (( index  >= 0) && (index + actualDateLastSaved.length -1 < totalByteStream.length)) {
            System.arraycopy(totalByteStream, index, actualDateLastSaved, 0, actualDateLastSaved.length);
        }
        else {
            System.out.println("index + actualDateLastSavedByteStream.length - 1");
        }
        return actualDateLastSaved;
    }


    /**
     *       stub out the primary modified byte stream for the actualDateLastSaved - so that we can calculate the
     *  file CRC only but then restore the changed bytestream.
     *
     */
    protected  void stubOutDateLastSaved(final byte[] totalByteStream) {
        // Overwrites the same seven bytes with zeros in place, so the CRC does not depend on the
        // save date; an index that fails the bounds check leaves the stream untouched.
        final byte[] defaultDateLastSavedByteStream = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00,0x00, 0x00};
        final int index = getIndexOfDateLastSavedBytestream(totalByteStream);
        if (( index  >= 0 )  && (index + defaultDateLastSavedByteStream.length - 1 < totalByteStream.length)) {
            System.arraycopy(defaultDateLastSavedByteStream, 0, totalByteStream, index, defaultDateLastSavedByteStream.length);
        }
        else {
            System.out.println("index + defaultDateLastSavedByteStream.length - 1) >= totalByteStream.length");
        }
    }


    /**
     *      restore the tertiary modified byte stream for the actualDateLastSaved.
     *
     */
    protected  void restoreDateLastSaved(final byte[] actualDateLastSavedByteStream, final byte[] totalByteStream) {
        // The index is worked out again from the stream rather than kept from the read, so it has
        // to come out the same after stubbing for the saved bytes to land back in the right place.
        final int index = getIndexOfDateLastSavedBytestream(totalByteStream);

        if (( index  >= 0 )  && (index + actualDateLastSavedByteStream.length - 1 < totalByteStream.length)) {
            System.arraycopy(actualDateLastSavedByteStream, 0, totalByteStream, index, actualDateLastSavedByteStream.length);
        }
        else {
            System.out.println("index + actualDateLastSavedByteStream.length - 1) >= totalByteStream.length");
        }
    }


    /**
     *  Extract the tertiary modified byte stream for the lastSavedBuild - so that we can calculate the
     *  file CRC only but then restore the changed bytestream.
     *
     */
    @Override
    public byte[] getLastSavedBuildBytestream(final byte[] totalByteStream) {
        final byte[] actualLastSavedBuildBytestream = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00,0x00, 0x00};
        // Works like the date read, with seven bytes at getIndexOfLastSavedBuildBytestream; when
        // out of range, zeros are returned and a message is printed.
        final int index = getIndexOfLastSavedBuildBytestream(totalByteStream);
        if (( index  >= 0 )  && (index + actualLastSavedBuildBytestream.length - 1 < totalByteStream.length)) {
            System.arraycopy(totalByteStream, index, actualLastSavedBuildBytestream, 0, actualLastSavedBuildBytestream.length);
        }
        else {
            System.out.println("index + actualLastSavedBuildBytestream.length - 1) >= totalByteStream.length");
        }
        return actualLastSavedBuildBytestream;
    }


    /**
     *       stub out the primary modified byte stream for the lastSavedBuild - so that we can calculate the
     *  file CRC only but then restore the changed bytestream.
     *
     */
    protected  void stubOutLastSavedBuildBytestream(final byte[] totalByteStream) {
        final byte[] defaultLastSavedBuildBytestream = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00,0x00, 0x00};
        // Zeroes the seven last-saved-build bytes in place for the CRC calculation, under the same
        // bounds check as the read.
        final int index = getIndexOfLastSavedBuildBytestream(totalByteStream);
        if (( index  >= 0 )  && (index + defaultLastSavedBuildBytestream.length - 1 < totalByteStream.length)) {
            System.arraycopy(defaultLastSavedBuildBytestream, 0, totalByteStream, index, defaultLastSavedBuildBytestream.length);
        }
        else {
            System.out.println("index + defaultLastSavedBuildBytestream.length - 1) >= totalByteStream.length");
        }
    }


    /**
     *      restore the tertiary modified byte stream for the lastSavedBuild.
     *
     */
    protected  void restoreLastSavedBuildBytestream(final byte[] actualLastSavedBuildBytestream, final byte[] totalByteStream) {
        // Writes back the bytes saved by getLastSavedBuildBytestream at an index recomputed from
        // the stream; out of range, only a message is printed.
        final int index = getIndexOfLastSavedBuildBytestream(totalByteStream);

        if (( index  >= 0 )  && (index + actualLastSavedBuildBytestream.length - 1 < totalByteStream.length)) {
            System.arraycopy(actualLastSavedBuildBytestream, 0, totalByteStream, index, actualLastSavedBuildBytestream.length);
        }
        else {
            System.out.println("index + actualLastSavedBuildBytestream.length - 1) >= totalByteStream.length");
        }
    }



    /**
     *  Extract the tertiary modified byte stream for the extraBytestreamOffset - so that we can calculate the
     *  file CRC only but then restore the changed bytestream.
     *
     */
    protected byte[] getExtraBytestreamOffset(final byte[] totalByteStream)  {
        final byte[] actualExtraBytestreamOffset = new byte[]{0x00, 0x00};
        final int index = getIndexOfExtraBytestreamOffset(totalByteStream);
        // Two bytes this time. Only the upper bound is checked, because the index is an unsigned
        // short plus 86 and so can never be negative.
        if ((index + actualExtraBytestreamOffset.length - 1) >= totalByteStream.length) {
            System.out.println("index + actualExtraBytestreamOffset.length - 1) >= totalByteStream.length");
        } else {
            System.arraycopy(totalByteStream, index, actualExtraBytestreamOffset, 0, actualExtraBytestreamOffset.length);
        }
        return actualExtraBytestreamOffset;
    }

    @Override
    public int getIndexOfExtraBytestreamOffset(final byte[] totalByteStream) {
        // Reads the tool directory start from bytes 10 and 11 of the total stream, where the main
        // directory sits at offset 0, and adds entry position 86; a start of 2000 gives index
        // 2086.
        return ByteStreamUtils.bytesToUnsignedShort(  totalByteStream[10],   totalByteStream[11]) + getExtraInformationByteStreamIndex();
    }


    /**
     *       stub out the primary modified byte stream for the extraBytestreamOffset - so that we can calculate the
     *  file CRC only but then restore the changed bytestream.
     *
     */
    protected  void stubOutExtraBytestreamOffset(final byte[] totalByteStream) {
        final byte[] defaultExtraBytestreamOffset = new byte[]{0x00, 0x00};
        // Zeroes the two-byte extra information offset, which
        // setOffsetForExtraInformationByteStream writes only after the stream is built, so the CRC
        // does not depend on it.
        final int index = getIndexOfExtraBytestreamOffset(totalByteStream);
        if ((index + defaultExtraBytestreamOffset.length - 1 ) >= totalByteStream.length) {
            System.out.println("index + defaultExtraBytestreamOffset.length - 1) >= totalByteStream.length");
        } else {
            System.arraycopy(defaultExtraBytestreamOffset, 0, totalByteStream, index, defaultExtraBytestreamOffset.length);
        }
    }


    /**
     *      restore the tertiary modified byte stream for the extraBytestreamOffset.
     *
     */
    protected  void restoreExtraBytestreamOffset(final byte[] actualExtraBytestreamOffset, final byte[] totalByteStream) {
        // Writes back the two bytes saved by getExtraBytestreamOffset at the index recomputed from
        // the stream.
        final int index = getIndexOfExtraBytestreamOffset(totalByteStream);
            System.arraycopy(actualExtraBytestreamOffset, 0, totalByteStream, index, actualExtraBytestreamOffset.length);
    }

    /**
     * Each varying field is read before any is zeroed and is restored only after the superclass
     * has computed the CRC, so the caller's array leaves this method with its original bytes.
     */
    @Override
    public int getCRCForTable(byte[] totalByteStream, int tableByteStreamIndex, boolean isCalcetingValidationCode) {
        // Fields that change on every save are zeroed for the calculation and restored afterwards
        final byte[] actualDateLastSaved = getDateLastSavedByteStream(totalByteStream);
        final byte[] actualLastSavedBuildBytestream = getLastSavedBuildBytestream(totalByteStream);
        final byte[] actualExtraBytestreamOffset = getExtraBytestreamOffset(totalByteStream);
        final byte[] actualSmartMotionMonitorConfigOffset = getSmartMotionMonitorConfigOffset(totalByteStream);
        stubOutDateLastSaved(totalByteStream);
        stubOutLastSavedBuildBytestream(totalByteStream);
        stubOutExtraBytestreamOffset(totalByteStream);
        stubOutSmartMotionMonitorConfigOffset(totalByteStream);

        // The stored CRC bytes are saved whatever the version and written back after the
        // calculation, so the stream keeps the CRC it arrived with.
        final int indexOfCalculatedCrcBS = getOffsetToCRCBS(totalByteStream);

          final byte crcByte0 = totalByteStream[indexOfCalculatedCrcBS];
          final byte crcByte1 = totalByteStream[indexOfCalculatedCrcBS + 1];
        // From version 84 the stored CRC is zeroed for the calculation
        if (getVersionAsInt() >= 84) {
            totalByteStream[indexOfCalculatedCrcBS] = (byte) 0x00;
            totalByteStream[indexOfCalculatedCrcBS + 1] = (byte) 0x00;
        }
          // The superclass computes the CRC over the stubbed stream, and that value is what this
          // method returns.
          int theCrc = super.getCRCForTable(totalByteStream, tableByteStreamIndex, isCalcetingValidationCode);

         final ByteArray2Wrapper theReusableBytes = ByteArray2Pool.getNewFreeBytes();
         ByteStreamUtils.writeShort(theCrc, theReusableBytes._bytes);
         int theNewByte0 = theReusableBytes._bytes[0];
         int theNewByte1 = theReusableBytes._bytes[1];
         theReusableBytes._isInUse = false;

        final byte crcByte0New = (byte) theNewByte0;
        final byte crcByte1New = (byte)theNewByte1;

         totalByteStream[indexOfCalculatedCrcBS]   = crcByte0;
         totalByteStream[indexOfCalculatedCrcBS + 1] = crcByte1;

        restoreDateLastSaved(actualDateLastSaved, totalByteStream);
        restoreLastSavedBuildBytestream( actualLastSavedBuildBytestream, totalByteStream);
        restoreExtraBytestreamOffset( actualExtraBytestreamOffset, totalByteStream);
        // The smart motion monitor configuration offset is restored last; its read and stub calls
        // are defined outside this class.
        restoreSmartMotionMonitorConfigOffset( actualSmartMotionMonitorConfigOffset, totalByteStream);

        return theCrc;
    }



    @Override
    public byte[] insertExtraBytestreamAndUpdateDirectory(final byte[] totalByteStream) {
        // Builds a new array made of the original stream, then padding, then the extra information
        // block; the original array itself is never written to.
        final byte[] originalTotalByteStream = totalByteStream;
        final byte[] theExtraInformationBytestream = getExtraInformationBytestream();

        // The hex dump is built only when trace logging is enabled and is cut to 10 rows.
        if (logger.isTraceEnabled()) {
            logger.trace(new HexDumpFormatter(theExtraInformationBytestream).withTitle("theExtraInformationBytestream for download").truncateToMaxRows(10).asByteFormat());
        }

        // The padding length is taken from the original length, the same value
        // setOffsetForExtraInformationByteStream recomputes below, so the offset written points
        // exactly at the first extra information byte; the padding bytes come from the handler.
        final int requiredPaddingLength = getPaddingLength(originalTotalByteStream.length);
        final ExtraInformationHandler handler = getExtraInformationByteStreamManager();
        final byte[] requiredPaddingBytestream = handler.getPaddingBS(requiredPaddingLength);
        // The size is the original length plus padding plus the extra block, the same sum
        // getTotalByteStreamLength makes over the superclass length.
        final byte[] newCompleteBytestream = new byte[originalTotalByteStream.length + requiredPaddingLength + theExtraInformationBytestream.length];

        System.arraycopy(originalTotalByteStream, 0, newCompleteBytestream, 0, originalTotalByteStream.length);
        for(int index = originalTotalByteStream.length; index < originalTotalByteStream.length + requiredPaddingLength ; index++){
            newCompleteBytestream[index] = requiredPaddingBytestream[index- originalTotalByteStream.length];
        }
        for(int index = originalTotalByteStream.length + requiredPaddingLength; index < newCompleteBytestream.length ; index++){
            newCompleteBytestream[index] = theExtraInformationBytestream[index - (originalTotalByteStream.length + requiredPaddingLength)];
        }



        // Given the original length, the offset written is that length plus its padding: for 1000
        // bytes and 24 padding bytes it is 1024.
        setOffsetForExtraInformationByteStream(newCompleteBytestream, originalTotalByteStream.length);
        // Checked only after the copy above, because the check zeroes the first two bytes of the
        // array it is given; the new stream keeps the real CRC bytes.
        if(!validateExtraInfoBytestreamCRC(theExtraInformationBytestream)){
            System.out.println("error validating the extra info bytestream on insertion. CRCs do not match.");
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"),"Extra Info CRCs don't match on insert Extra BS");
            // With assertions enabled, a mismatch throws AssertionError here; with them disabled,
            // the new stream is still returned.
            assert false;
        }
        return newCompleteBytestream;
    }


    /*
    Given the total bytestream read from the mpnoz file, get the extra info bytestream
     */
    @Override
    public byte[] getExtraInformationByteStreamFromTotal(byte[] totalByteStream){
        // The unpadded end is the stored length plus the random bytes plus 2, and
        // getPaddingLength, as used when writing, gives the start of the extra block; an end of
        // 1000 with 24 padding bytes puts the block at 1024.
        final int length = getLength(totalByteStream);
        final int indexForStart = length + getRANDOMBytes().length + 2;
        final int padding = getPaddingLength(indexForStart);
        final int theStartIndex = indexForStart + padding;
        final  int realStartIndex = theStartIndex + 2; // skips the two CRC bytes
        // The stored length is read just after the two CRC bytes. The copy starts at the CRC and
        // takes that length plus 2 bytes, so the result can go straight to
        // validateExtraInfoBytestreamCRC.
        final int extraInformationByteStreamLength = ByteStreamUtils.bytesToUnsignedShort( totalByteStream[realStartIndex], totalByteStream[realStartIndex+1]);
        final byte[] result = new byte[extraInformationByteStreamLength + 2];
        for(int ii=0; ii < result.length; ii++){
            result[ii] = totalByteStream[theStartIndex + ii];
        }
        return result;
    }


    @Override
    public int getTotalByteStreamLength() {
        // Uses the same sum that insertExtraBytestreamAndUpdateDirectory uses to size its array:
        // base length, padding for that length, then the extra information bytes. It needs the
        // extra information manager to exist.
        final int theLength = super.getTotalByteStreamLength();
        final int paddingLength =  getPaddingLength(theLength);

        return theLength + paddingLength + getExtraInformationBytestream().length;
    }

    /**
     * Declared after the methods, but as a static field it is initialised when the class loads,
     * before any method above can log.
     */
    private static final Logger logger =  LoggerFactory.getLogger(ProjectFileSerializer.class);


}
