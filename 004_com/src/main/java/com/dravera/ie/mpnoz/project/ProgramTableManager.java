package com.dravera.ie.mpnoz.project;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.dravera.ie.mpnoz.exceptions.BaseException;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.core.project.blocks.ProgramBlock;
import com.dravera.ie.mpnoz.core.project.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.core.project.hardware.module.HardwareModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.MacroTableConfiguration;
import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;
import com.dravera.ie.mpnoz.hardware.AxisConfiguration;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.core.project.page.PageManager;
import com.dravera.ie.mpnoz.j.a.password.PasswordStore;
import com.dravera.ie.mpnoz.codegen.program.motion.GearingDataSource;
import com.dravera.ie.mpnoz.fileformat2.BaseModuleVersionManager;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Holds a program table and the managers for the sections of its byte stream.
 */
public class ProgramTableManager implements MaxStatusModulesProvider, BlockSource, Serializable {
    private static final Logger logger = LoggerFactory.getLogger(ProgramTableManager.class);
    private static final long serialVersionUID = 7191650635258961219L;
    private int _baseModuleVersion;
    private static final int defaultTimeout = 600;
    private static final int MAX_LIMIT = 500;
    private static final int retryCount = 10;
    private static final int defaultSize = 40;
    private static final int minimumSize = 35;
    private static final int statusOk = 0;
    private static final int statusPending = 0;
    private static final int statusUnknown = 0;
    protected static final int typeNone = 0;
    protected static final int typeInput = 1;
    protected static final int CRC_LENGTH = 2;
    protected static final int typeMixed = 3;
    public static int MAX_HARDWARE_EQUIPMENT_ID_SIZE = 16;
    public static int MAX_BLOCK_EQUIPMENT_ID_SIZE = 16;
    public static int MAX_DIAGNOSTIC_DEVICE_NAME_SIZE = 16;
    public static int MAX_DIAGNOSTIC_EQUIPMENT_ID_SIZE = 16;
    /**
     * 65536 is 2^16 bytes.
     */
    public static final int PROJECT_BYTE_LIMIT = 65536;
    protected ByteStreamCodec textConverter;
    public BaseModuleVersionManager baseModuleVersionInformation = null;
    public static final char SEPARATOR = '.';
    protected StringBuilder stringBuilder;
    private boolean _translationConsistencyCheck = true;
    public static boolean ioTranslationsRemoved = false;
    public static boolean integratedLinkRetained = false;
    protected static final byte typeNoneByte = 0;
    protected static final byte typeInputByte = 1;
    protected static final byte typeOutputByte = 2;
    protected static final byte BASE_VERSION_CODE = 3;
    /**
     * Section buffers start as empty arrays rather than null.
     */
    protected byte[] _directoryByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _headerByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _tableByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _hwByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _clockByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _positionByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _workspaceSizeByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _passwordByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _symbolicInfoByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _ioUserTextByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _cellUserTextByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _labelByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _projectCommentByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _fileFormatByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _crcByteStream = ByteStreamUtils.EMPTY_BYTES;
    protected byte[] _validationCrcByteStream = ByteStreamUtils.EMPTY_BYTES;
    private static final int messageCapacity = 100;
    protected String[] messages;
    int messageCount;
    private ProgramTableManager _tableMgrToConvertTo;
    /**
     * The value -16 is the high byte of the special I/O codes in byteToIO and ioToByte, where it
     * is written as a literal rather than read from this field.
     */
    public static byte ioEmptyMarker = -16;
    public static final int MAX_NUMBER_OF_SCALING_BLOCKS_FOR_NON_ANALOG_PROGRAM = 0;
    private ObjectNode _markedUpBytestream = null;
    public static final String MUBS_POINT = "MUBS_POINT";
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
    protected com.dravera.ie.mpnoz.extrainfo.ExtraInformationHandler _extraInfoBytestreamManager;
    protected MacroTableConfiguration _macroSafeDataConfigurationManager;
    protected com.dravera.ie.mpnoz.codegen.program.motion.UserDefinedUnitsSource _smartProgramMgr;
    protected com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess _failSafeL3FixValueTableMgr;
    protected boolean _isValid;
    private com.dravera.ie.mpnoz.middleware.DeviceProgramRepository _deviceProgramManager;
    
    /**
     * Builds a JSON map of the byte stream. It points _markedUpBytestream at an empty object, runs
     * a full serialisation and keeps a deep copy. The finally block resets the field to null even
     * on failure, so markedUpBytestream() returns non-null only while this call is running. The
     * method is synchronized so two concurrent calls cannot share that field.
     */
    public synchronized JsonNode makeMarkedUpBytestream() {
    	ObjectNode markedUpBS = null;
    	try {
    		_markedUpBytestream = (ObjectNode) new ObjectMapper().readTree("{}");
            getTotalByteStream(true);
            markedUpBS = _markedUpBytestream.deepCopy();
    	} catch (IOException e) {
    		throw new RuntimeException(e);
    	} finally {
    		_markedUpBytestream = null;
    	}
    	if (isDeviceProgram()) {
    		return markedUpBS;
    	}
    	try {
    		ObjectNode entireMaps = (ObjectNode) new ObjectMapper().readTree("{}");
    		entireMaps.put("MAIN", markedUpBS);
    		// Each device program is added under its hardware equipment ID, and its map comes from
    		// the same method on its own table. ObjectNode.put replaces an earlier entry, so two
    		// device programs with the same equipment ID leave only the last one.
    		getDeviceProgramManager().getAllDevicePrograms().stream().forEach(img -> entireMaps.put(img.getAssociatedHWModuleEquipmentID(), img.getTableManager().makeMarkedUpBytestream()));
    		return entireMaps;
    	} catch (IOException e1) {
    		logger.error("", e1);
    		return null;
    	}
    }
    
    /**
     * Returns null except while makeMarkedUpBytestream is running.
     */
    public ObjectNode markedUpBytestream() {
    	return _markedUpBytestream;
    }
    
    /**
     * Holds the highest base module version recorded through setLatestBaseModuleVersion for all
     * instances.
     */
    protected static int counter = 0;
    protected GearingDataSource _gearingManager;
    
    /**
     * Parses an existing byte stream. A null array is rejected before any manager exists.
     * setupManagers runs only after a parse result of 0. All throwables, checked ones included,
     * leave through rethrowUnchecked.
     */
    public ProgramTableManager(final byte[] array, final int baseModuleVersion) {
        try {
            this.setBaseModuleVersionForThisTable(baseModuleVersion);
            this.stringBuilder = new StringBuilder();
            this.messages = new String[100];
            this.messageCount = 0;
            if (array == null) {
                throw new BaseException(MPNOZResourceManager.instance().getResourceString("Invalid_Table"));
            }
            // The file-format manager and an empty device-program registry are created before
            // parsing, so both exist while parseTotalByteStream runs.
            this.initialiseFileManager();
            this._deviceProgramManager = com.dravera.ie.mpnoz.middleware.DeviceProgramRegistry.createEmpty();
            final byte parseTotalByteStream = this.parseTotalByteStream(array);
            // Parse codes: 1 is a CRC error, 2 a length error and 3 a segment-size error. Any
            // other non-zero code still throws, but with an empty message.
            if (parseTotalByteStream != 0) {
                String resourceString = "";
                if (parseTotalByteStream == 1) {
                    ProgramTableManager.logger.error(MarkerFactory.getMarker("FATAL"), "CRC Error");
                    resourceString = MPNOZResourceManager.instance().getResourceString("Table_CRC_Incorrect");
                }
                else if (parseTotalByteStream == 2) {
                    System.out.println("LENGTH_ERROR#1");
                    resourceString = MPNOZResourceManager.instance().getResourceString("Table_Length_Incorrect");
                }
                else if (parseTotalByteStream == 3) {
                    System.out.println("TABLE_SEGMENT_SIZE_ERROR#1");
                    resourceString = MPNOZResourceManager.instance().getResourceString("Table_Segment_Size_Incorrect");
                }
                throw new BaseException(resourceString);
            }
            this.setupManagers();
        } catch (Throwable thrown) {
            // Passes on exceptions that this constructor does not declare
            throw rethrowUnchecked(thrown);
        }
    }
    
	/**
	 * Creates an empty table. The total CRC is generated first and then copied as the validation
	 * CRC, so a fresh table starts with both CRCs equal.
	 */
	public ProgramTableManager(final int baseModuleVersion) {
        this.setBaseModuleVersionForThisTable(baseModuleVersion);
        this.messages = new String[100];
        this.messageCount = 0;
        this.stringBuilder = new StringBuilder();
        this.initialiseManagers();
        this._isValid = true;
        // The CRC must be generated before it is copied as the validation CRC.
        this.generateTotalCRC(false);
        this._crcManager.setValidationCRCByteStream(this._crcManager.getCRCByteStream());
        this.setLatestBaseModuleVersion();
    }
    
    /**
     * counter is static and shared by all tables. It only rises and keeps the highest base module
     * version seen by any table built with the second constructor.
     */
    public void setLatestBaseModuleVersion() {
        final int baseModuleVersionInt = this.getBaseModuleVersionInt();
        if (ProgramTableManager.counter < baseModuleVersionInt) {
            ProgramTableManager.counter = baseModuleVersionInt;
        }
    }
    
    public static int getLatestBaseModuleVersion() {
        return ProgramTableManager.counter;
    }
    
    public void initialiseFileManager() {
        this._fileFormatManager = this.createFileFormatManager();
    }
    
    public Header getHeaderManager() {
        return this._headerManager;
    }
    
    public PasswordStore getPasswordManager() {
        return this._passwordManager;
    }
    
    public ClockStreamManager getClockManager() {
        return this._clockManager;
    }
    
    @Override
    public com.dravera.ie.mpnoz.hardware.HardwareConfigManager getHardwareModuleManager() {
        return this._hardwareModuleManager;
    }
    
    public FileFormatInfo getFileFormatManager() {
        return this._fileFormatManager;
    }
    
    public com.dravera.ie.mpnoz.project.crc.CRCProvider getCRCManager() {
        return this._crcManager;
    }
    
    @Override
    public BlockWorkspace getBlockManager() {
        return this._blockManager;
    }
    
    @Override
    public PageManager getPageManager() {
        return this._pageManager;
    }
    
    @Override
    public com.dravera.ie.mpnoz.comment.ProjectDataAccess getProgramDataManager() {
        return this._programDataManager;
    }
    
    public com.dravera.ie.mpnoz.directory.DirectoryProvider getDirectoryManager() {
        return this._directoryManager;
    }
    
    public com.dravera.ie.mpnoz.j.a.workspace.WorkspaceSettings getWorkspaceSizeManager() {
        return this._workspaceSizeManager;
    }
    
    public com.dravera.ie.mpnoz.extrainfo.ExtraInformationHandler getExtraInformationByteStreamManager() {
        return this._extraInfoBytestreamManager;
    }
    
    public MacroTableConfiguration getMacroSafeDataConfigurationManager() {
        return this._macroSafeDataConfigurationManager;
    }
    
    public byte[] getTotalByteStream(final boolean b) {
        final byte[] headerByteStream = this._headerManager.getHeaderByteStream();
        final byte[] blockByteStream = this._blockManager.getBlockByteStream();
        final byte[] hardwareByteStreamForDownload = this._hardwareModuleManager.getHardwareByteStreamForDownload();
        final byte[] clockByteStream = this._clockManager.getClockByteStream();
        final byte[] crcByteStream = this._crcManager.getCRCByteStream();
        final byte[] positionByteStream = this._blockManager.getPositionByteStream();
        final byte[] workspaceSizeByteStream = this._workspaceSizeManager.getWorkspaceSizeByteStream();
        final byte[] passwordByteStream = this._passwordManager.getPasswordByteStream();
        final byte[] symbolicInformationByteStream = this._hardwareModuleManager.getSymbolicInformationByteStream();
        final byte[] ioUserTextByteStream = this._hardwareModuleManager.getIOUserTextByteStream();
        final byte[] cellUserTextByteStream = this._blockManager.getCellUserTextByteStream();
        final byte[] labelByteStream = this.getLabelByteStream();
        final byte[] commentByteStream = this._programDataManager.getCommentByteStream();
        final byte[] fileFormatByteStream = this._fileFormatManager.getFileFormatByteStream();
        // The lengths must be passed in this fixed section order, because the directory is
        // generated from their positions in the array.
        final byte[][] generateDirectoryByteStream = this._directoryManager.generateDirectoryByteStream(new int[] { headerByteStream.length, blockByteStream.length, hardwareByteStreamForDownload.length, clockByteStream.length, crcByteStream.length, positionByteStream.length, workspaceSizeByteStream.length, passwordByteStream.length, symbolicInformationByteStream.length, ioUserTextByteStream.length, cellUserTextByteStream.length, labelByteStream.length, commentByteStream.length, fileFormatByteStream.length });
        final byte[] array = generateDirectoryByteStream[0];
        final byte[] array2 = generateDirectoryByteStream[1];
        // The total length is the sum of both directory parts and all fourteen sections, so the
        // buffer is filled exactly with no padding. For example, a 10-byte directory split into
        // parts of 6 and 4 bytes, plus sections of 20 and 30 bytes with the rest empty, gives 60
        // bytes.
        final byte[] array3 = new byte[array.length + headerByteStream.length + blockByteStream.length + hardwareByteStreamForDownload.length + clockByteStream.length + crcByteStream.length + array2.length + positionByteStream.length + workspaceSizeByteStream.length + passwordByteStream.length + symbolicInformationByteStream.length + ioUserTextByteStream.length + cellUserTextByteStream.length + labelByteStream.length + commentByteStream.length + fileFormatByteStream.length];
        // Each copy returns the offset just past the bytes it wrote, and that offset becomes the
        // start of the next section.
        int n = ByteStreamUtils.copyByteStream(array, array3, 0);
        n = ByteStreamUtils.copyByteStream(headerByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream(blockByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream(hardwareByteStreamForDownload, array3, n);
        n = ByteStreamUtils.copyByteStream(clockByteStream, array3, n);
        // The CRC section goes before the second directory part. This order, from the first
        // directory part to the file-format section, is the layout the directory describes, so
        // reordering these copies breaks it.
        n = ByteStreamUtils.copyByteStream(crcByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream(array2, array3, n);
        n = ByteStreamUtils.copyByteStream(positionByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream(workspaceSizeByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream(passwordByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream(symbolicInformationByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream(ioUserTextByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream(cellUserTextByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream(labelByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream(commentByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream(fileFormatByteStream, array3, n);
        // Every call also refreshes the current translation keys in the LanguageDataManager
        // singleton, including the calls made only for makeMarkedUpBytestream.
        final MpnozProjectLangSave allCurrentProjectDataTranslationKeys = new com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(this);
        com.dravera.ie.mpnoz.translation.LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(allCurrentProjectDataTranslationKeys);
        return array3;
    }
    
    /**
     * Fixed codes: (0, 0) and (-16, -1) both decode to "", and (-16, 8) decodes to
     * ProgramBlock.TEMP_STRING. Other pairs go to the hardware module that claims the high byte,
     * and if no module claims it the result is "".
     */
    public String byteToIO(final byte b, final byte b2) {
        if (b == 0 && b2 == 0) {
            return "";
        }
        if (b == -16 && b2 == -1) {
            return "";
        }
        if (b == -16 && b2 == 8) {
            return ProgramBlock.TEMP_STRING;
        }
        String iOStringFromBytes = "";
        final byte adaptedHighByte = this.adaptForDeviceProgram(b);
        final HardwareModuleInfo moduleFromHighByte = this.getHardwareModuleManager().getModuleFromHighByte(adaptedHighByte, b2);
        if (moduleFromHighByte != null) {
            iOStringFromBytes = moduleFromHighByte.getIOStringFromBytes(adaptedHighByte, b2);
        }
        return iOStringFromBytes;
    }
    
    /**
     * Returns the byte unchanged here. Overriding it changes the high byte that byteToIO uses to
     * look up a module.
     */
    protected byte adaptForDeviceProgram(final byte b) {
        return b;
    }
    
    /**
     * Inverse of byteToIO. A null string gives (-16, -1) and an empty string gives (0, 0), but
     * both decode back to "", so a round trip does not bring back null. A string that matches no
     * module gives TableBlock.NO_CONNECTION_BYTES.
     */
    public byte[] ioToByte(final String s) {
        if (s == null) {
            return new byte[] { -16, -1 };
        }
        if (s.isEmpty()) {
            return new byte[] { 0, 0 };
        }
        if (s.equals(ProgramBlock.TEMP_STRING)) {
            return new byte[] { -16, 8 };
        }
        final HardwareModuleInfo moduleFromIOString = this.getModuleFromIOString(s);
        if (moduleFromIOString != null) {
            return moduleFromIOString.getBytesFromIOString(s, this.isDeviceProgram());
        }
        return TableBlock.NO_CONNECTION_BYTES;
    }
    
    /**
     * The && chain stops at the first manager that reports failure, so the managers after it are
     * not cleared. The total CRC is regenerated whatever the result.
     */
    public boolean clearAllByteStreams() {
        boolean clearAllByteStreams = true;
        if (this._directoryManager != null) {
            clearAllByteStreams = this._directoryManager.clearAllByteStreams();
        }
        // The block list is taken before any clearing, so every block that exists at this point is
        // removed.
        final List<ProgramBlock> completeBlockList = this.getBlockManager().getCompleteBlockList();
        clearAllByteStreams = (clearAllByteStreams && this._headerManager.clearAllByteStreams() && this._blockManager.removeBlocks(completeBlockList, false, 0, true) && this._crcManager.clearAllByteStreams() && this._passwordManager.clearAllByteStreams() && this._programDataManager.clearData() && this._fileFormatManager.clearAllByteStreams());
        this.generateTotalCRC(false);
        return clearAllByteStreams;
    }
    
    public boolean clearGrid() {
        return this.removeBlocks(this.getBlockManager().getCompleteBlockList(), (byte)0, true);
    }
    
    /**
     * In a device program this table must be a DeviceProgramTable, or the cast throws. Otherwise
     * no module is passed and null is used.
     */
    public List<String> getUnusedAuxilaryOutputs() {
        HardwareModule associatedHWModule = null;
        if (this.isDeviceProgram()) {
            associatedHWModule = ((DeviceProgramTable)this).getAssociatedHWModule();
        }
        return this._hardwareModuleManager.getUnusedAuxilaryOutputs(associatedHWModule);
    }
    
    public List<String> getUnusedRelayOutputs() {
        return this._hardwareModuleManager.getUnusedRelayOutputs();
    }
    
    public Map<String, List<String>> getUnusedDiverseRelayOutputs() {
        return this._hardwareModuleManager.getUnusedDiverseRelayOutputs();
    }
    
    public Map<String, List<String>> getUnused4DI4DOROutputsAlongWithHwEquipId() {
        return this._hardwareModuleManager.getUnused4DI4DOROutputsAlongWithHwEquipId();
    }
    
    public List<String> getUnused4DI4DOROutputs() {
        return this._hardwareModuleManager.getUnused4DI4DOROutputs();
    }
    
    public List<String> getUnused4DI4DORDOutputs() {
        return this._hardwareModuleManager.getUnused4DI4DORDOutputs();
    }
    
    public List<String> getUnusedSemiconductorOutputs() {
        HardwareModule associatedHWModule = null;
        if (this.isDeviceProgram()) {
            associatedHWModule = ((DeviceProgramTable)this).getAssociatedHWModule();
        }
        return this._hardwareModuleManager.getUnusedSemiconductorOutputs(associatedHWModule);
    }
    
    public boolean isCertified() {
        return this._crcManager.isProjectCertified();
    }
    
    public boolean isWorkspaceEmpty() {
        return this._blockManager.isWorkspaceEmpty();
    }
    
    public boolean isHWSetUp() {
        return this._hardwareModuleManager.isHWSetUp();
    }
    
    public boolean isValid() {
        return this._isValid;
    }
    
    public void setIsValid(final boolean isValid) {
        this._isValid = isValid;
    }
    
    public void resetCRCByteStream() {
        this._crcManager.resetCRCByteStream();
    }
    
    public boolean generateSubSectionCRCs(final boolean b) {
        return this._crcManager.generateSubSectionCRCs(b);
    }
    
    public int getSafeCRCIncludingLevel3() {
        return this._crcManager.getSafeCRCIncludingLevel3();
    }
    
    public boolean addBlock(final ProgramBlock programBlock) {
        return this._blockManager.addBlock(programBlock);
    }
    
    /**
     * The block is added before the configuration is updated. If the configuration update fails,
     * the block stays added and false is returned.
     */
    public boolean addBlock(final ProgramBlock programBlock, final ModuleConfigurationStore moduleConfigurationStore) {
        return this._blockManager.addBlock(programBlock) && this._hardwareModuleManager.updateConfigData(moduleConfigurationStore);
    }
    
    public boolean updateBlock(final ProgramBlock programBlock) {
        return this._blockManager.updateBlock(programBlock);
    }
    
    /**
     * A SpeedMonitorBlock receives the store as temporary configuration before anything else. The
     * store must then be an AxisConfiguration, or the cast throws.
     */
    public boolean updateBlock(final ProgramBlock programBlock, final ModuleConfigurationStore moduleConfigurationStore) {
        if (programBlock instanceof SpeedMonitorBlock) {
            ((SpeedMonitorBlock)programBlock).setTempConfigurationData((AxisConfiguration)moduleConfigurationStore);
        }
        // The steps run in order: process, update the configuration, update the block. If an
        // earlier step fails, the later ones are skipped.
        return this._hardwareModuleManager.processConfigData(programBlock, moduleConfigurationStore) && this._hardwareModuleManager.updateConfigData(moduleConfigurationStore) && this._blockManager.updateBlock(programBlock);
    }
    
    public boolean moveBlock(final List<ProgramBlock> list, final int n, final int n2, final int n3) {
        return this._blockManager.moveBlock(list, n, n2, n3);
    }
    
    public boolean existsBlock(final int n, final int n2) {
        return this._blockManager.existsBlock(n, n2);
    }
    
    public boolean removeConnection(final ProgramBlock programBlock, final boolean b, final byte b2) {
        return this._blockManager.removeConnection(programBlock, b, b2);
    }
    
    public boolean removeGUIConnection(final ProgramBlock programBlock, final boolean b, final byte b2) {
        return this._blockManager.removeGUIConnection(programBlock, b, b2);
    }
    
    public boolean addIOUserText(final String s, final String s2, final String s3) {
        return this._hardwareModuleManager.addIOUserText(s, s2, s3);
    }
    
    /**
     * Always returns true. The result only marks the CRC manager as certified.
     */
    public boolean certify() {
        this._crcManager.setIsCertified(true);
        return true;
    }
    
    /**
     * Always returns true after clearing the certified flag.
     */
    public boolean removeCertify() {
        this._crcManager.setIsCertified(false);
        return true;
    }
    
    public boolean isProjectCertified() {
        return this._crcManager.isProjectCertified();
    }
    
    public boolean addConnection(final ProgramBlock programBlock, final ProgramBlock programBlock2, final byte b, final byte b2) {
        return this._blockManager.addConnection(programBlock, programBlock2, b, b2);
    }
    
    public boolean addGUIConnection(final ProgramBlock programBlock, final ProgramBlock programBlock2, final byte b, final byte b2) {
        return this._blockManager.addGUIConnection(programBlock, programBlock2, b, b2);
    }
    
    public boolean removeHWModule(final ModulePosition modulePosition, final byte b, final byte b2) {
        return this._hardwareModuleManager.removeHardwareModuleAtPosition(modulePosition, b, b2);
    }
    
    public boolean updateHWModule(final ModulePosition modulePosition, final int n) {
        return this._hardwareModuleManager.updateHWModule(modulePosition, n);
    }
    
    public boolean clearSymbData() {
        return this._hardwareModuleManager.clearSymbData();
    }
    
    public boolean restoreSymbData() {
        return this._hardwareModuleManager.restoreSymbData();
    }
    
    public boolean arePasswordsSetUp() {
        return this._passwordManager.arePasswordsSetUp();
    }
    
    public boolean setPasswords(final StringBuilder stringBuilder, final StringBuilder stringBuilder2, final StringBuilder stringBuilder3) {
        return this._passwordManager.setPasswordData(stringBuilder, stringBuilder2, stringBuilder3);
    }
    
    public List<String> getNonSafetyMatInputsForTestPulse(final byte b) {
        return this._clockManager.getNonSafetyMatInputsForTestPulse(b);
    }
    
    public List<String> getInputsIncludingSafetyMatsForTestPulse(final byte b) {
        return this._clockManager.getInputsIncludingSafetyMatsForTestPulse(b);
    }
    
    /**
     * Always passes true as the third argument to the clock manager.
     */
    public byte getClockForInput(final String s, final boolean b) {
        return this._clockManager.getClockForInput(s, b, true);
    }
    
    public byte[] getBlockByteStream() {
        return this._blockManager.getBlockByteStream();
    }
    
    public int[] getTableIntStream() {
        return this._blockManager.getBlockIntStream();
    }
    
    public byte[] getPositionByteStream() {
        return this._blockManager.getPositionByteStream();
    }
    
    @Override
    public int getGUIMissingConnectorAmount() {
        return this._blockManager.getGUIMissingConnectionAmount();
    }
    
    public boolean setValidationCRCByteStream(final byte[] array) {
        return this._crcManager.setValidationCRCByteStream(array);
    }
}
