/*
 * Keeps one safety program table as a set of section managers and converts between those managers
 * and one project byte stream. Loading runs the byte-array constructor: parseTotalByteStream
 * checks the CRC and cuts raw segments using the main directory and a tool directory, then
 * setupManagers builds a manager from each segment, sets up translation keys and records the fresh
 * total CRC as the validation CRC. Saving runs the other way: getTotalByteStream asks every
 * manager for its current bytes, joins them in a fixed order around two directory parts, and
 * generateTotalCRC writes the overall CRC back. Most public methods hand the call to one manager,
 * and many layout getters and hooks return fixed defaults (-1, 0, false or empty arrays) that a
 * subclass can override. Language, consistency and export operations run across this table and its
 * device program tables through getAllProgramTableManagers. convertToVersion changes the version
 * one step at a time and checks each step with a round trip.
 */
package com.dravera.ie.mpnoz.project;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.dravera.ie.mpnoz.exceptions.BaseException;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.MacroTableConfiguration;
import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;
import com.dravera.ie.mpnoz.hardware.AxisConfiguration;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.model.core.page.PageManager;
import com.dravera.ie.mpnoz.j.a.password.PasswordStore;
import com.dravera.ie.mpnoz.codegen.program.motion.GearingDataSource;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.CRC;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.IDiagnosticsManager;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlock;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.BlockStreamUtil;
import com.dravera.ie.mpnoz.blocks.LabelInfo;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.project.crc.CRCProvider;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import java.util.Date;
import java.util.Random;
import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.fileformat2.FileFormat;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.comment.ProjectDataAccess;
import java.util.Set;
import java.util.TreeMap;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.blocks.BlocksRemovedInfo;
import com.dravera.ie.mpnoz.blocks.MotionControlDummyBlock;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.directory.ByteStreamVersionUtils;
import java.util.Arrays;
import com.google.common.collect.Lists;
import com.dravera.ie.common.PNOZDate;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.MacroBlockManager2;
import com.dravera.ie.mpnoz.blocks.PVISMutingElement;
import com.dravera.ie.mpnoz.blocks.SwitchBlock;
import com.dravera.ie.mpnoz.blocks2.BlockConfiguration;
import com.dravera.ie.mpnoz.directory.DirectoryProvider;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import com.dravera.ie.mpnoz.blocks.CollectivePVISBlock;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.GenericDiagnosticWordBlock;
import com.dravera.ie.mpnoz.blocks.SpeedMonitorDefinition;
import com.dravera.ie.mpnoz.model.projectlanguages.TextEntry;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.AnalogRangeFunctionBlock;
import com.dravera.ie.mpnoz.blocks.BurnerBlock;
import com.dravera.ie.mpnoz.blocks.CounterBlock;
import com.dravera.ie.mpnoz.blocks.DefaultBlocks;
import com.dravera.ie.mpnoz.blocks.LoopInputBlock;
import com.dravera.ie.mpnoz.blocks.LoopOutputBlock;
import com.dravera.ie.mpnoz.blocks.MacroBlock;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.blocks2.IoAddressable;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.codegen.program.motion.UserDefinedUnitsSource;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.model2.MacroData;
import java.text.MessageFormat;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.ClosedMacroBlock;
import com.dravera.ie.mpnoz.blocks.CopyOutputBlock;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.blocks.DiagnosticBitManager;
import com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.monitoring.UserUnitAware;
import com.dravera.ie.mpnoz.blocks.GenericBlock2;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.hardware.module.DeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.SemiconductorOutputConfiguration;
import com.dravera.ie.mpnoz.hardware.ExpansionModuleIOConfiguration;
import com.dravera.ie.mpnoz.hardware.ReferenceTable;
import com.dravera.ie.mpnoz.middleware.DeviceProgramDiagId;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRepository;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.blocks.MacroInputConnectorBlock;
import com.dravera.ie.mpnoz.blocks.MacroOutputConnector;
import com.dravera.ie.mpnoz.blocks.UserMessage;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.hardware.WireBreakSetting;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;
import com.dravera.ie.mpnoz.translation.ProjectLanguages;
import com.dravera.ie.mpnoz.util.Encodings;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.loops.PathStep;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRegistry;
import com.dravera.ie.mpnoz.fileformat2.FileFormat;
import com.dravera.ie.mpnoz.comment.ProjectComments;
import com.dravera.ie.mpnoz.project.crc.CRCManager;
import com.dravera.ie.mpnoz.directory.DirectoryLayout;
import com.dravera.ie.mpnoz.hardware.HardwareIOTable;
import com.dravera.ie.mpnoz.header.DefaultHeader;
import com.dravera.ie.mpnoz.j.a.page.PageList;
import com.dravera.ie.mpnoz.j.a.password.BytePasswordStore;
import com.dravera.ie.mpnoz.testpulse.TestPulseClocks;
import com.dravera.ie.mpnoz.translation.ProjectLanguageManager;
import com.dravera.ie.mpnoz.j.a.workspace.DefaultWorkspaceSettings;
import com.dravera.ie.mpnoz.j.a.workspace.WorkspaceSettings;
import java.util.Iterator;


/**
 * Holds a program table and the managers for the sections of its byte stream.
 */
public class ProgramTableManager implements MaxStatusModulesProvider, ProgramView, Serializable {
    private static final Logger logger = LoggerFactory.getLogger(ProgramTableManager.class);
    private static final long serialVersionUID = 7191650635258961219L;
    /**
     * Set only through setBaseModuleVersionForThisTable, which also reloads the version
     * information and the text converter. areDualPoleMBXModulesSupported compares it against 107.
     */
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
    /**
     * Width in bytes of one stored CRC. copyWithoutCRC, calculateCRCFor and
     * getTotalByteStreamLength all count a CRC as these two bytes.
     */
    protected static final int CRC_LENGTH = 2;
    protected static final int typeMixed = 3;
    /**
     * These four limits are mutable statics shared by every table, and the four getMax...Size
     * overrides read them at call time, so a change here affects all instances at once.
     */
    public static int MAX_HARDWARE_EQUIPMENT_ID_SIZE = 16;
    public static int MAX_BLOCK_EQUIPMENT_ID_SIZE = 16;
    public static int MAX_DIAGNOSTIC_DEVICE_NAME_SIZE = 16;
    public static int MAX_DIAGNOSTIC_EQUIPMENT_ID_SIZE = 16;
    /**
     * getProjectByteLimit returns this same value as a literal rather than reading the constant.
     */
    public static final int PROJECT_BYTE_LIMIT = 65536;
    /**
     * Set by setupVersionAndTextConverter from createTextConverter. The upgrade...ByteStream
     * methods use it, and so do connection points when they set up multilanguage data.
     */
    protected ByteStreamCodec textConverter;
    /**
     * Feature and version table for this table's version. It is replaced on every
     * setBaseModuleVersionForThisTable call, and both constructors make that call first, so
     * conversion, feature checks, lead screw limits and getVersionAsInt can rely on it.
     */
    public FileFormat baseModuleVersionInformation = null;
    public static final char SEPARATOR = '.';
    /**
     * Shared scratch builder; clearStringBuilder empties it in place and returns the same
     * instance.
     */
    protected StringBuilder stringBuilder;
    /**
     * Only changed and read through setTranslationKeyConsistencyCheck and
     * isTranslationKeyConsistencyCheckOn.
     */
    private boolean _translationConsistencyCheck = true;
    /**
     * Static flags raised by convertToVersion while one conversion runs and set back to false
     * before it returns the converted table. Because they are static, every table sees them during
     * that time.
     */
    public static boolean ioTranslationsRemoved = false;
    public static boolean integratedLinkRetained = false;
    protected static final byte typeNoneByte = 0;
    protected static final byte typeInputByte = 1;
    protected static final byte typeOutputByte = 2;
    protected static final byte BASE_VERSION_CODE = 3;
    /**
     * Raw segments cut from the input by parseTotalByteStream. setupManagers gives them to the
     * managers. Each starts as the shared empty array, so a table built without a stream holds no
     * null segment until finalize runs.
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
    /**
     * Set by parseTotalByteStream to a zero array of getCRCSize() bytes and passed to
     * createCRCManager together with _crcByteStream.
     */
    protected byte[] _validationCrcByteStream = ByteStreamUtils.EMPTY_BYTES;
    private static final int messageCapacity = 100;
    /**
     * Fixed buffer of 100 message slots. setMessage, addMessage and clearMessages keep
     * messageCount in step with it, and getMessages hands out the live array.
     */
    protected String[] messages;
    int messageCount;
    /**
     * Table produced by the latest conversion; getCorrectTableManager falls back to this table
     * when it is null.
     */
    private ProgramTableManager _tableMgrToConvertTo;
    /**
     * Holds -16, the same high byte that ioToByte writes for a null IO name and for
     * TableBlock2.TEMP_STRING.
     */
    public static byte ioEmptyMarker = -16;
    public static final int MAX_NUMBER_OF_SCALING_BLOCKS_FOR_NON_ANALOG_PROGRAM = 0;
    /**
     * Non-null only while makeMarkedUpBytestream runs. Code reached from getTotalByteStream during
     * that time, such as getRANDOMBytes, adds its entries to this node.
     */
    private ObjectNode _markedUpBytestream = null;
    /**
     * Field name that getRANDOMBytes adds as an array to the marked-up stream.
     */
    public static final String MUBS_POINT = "MUBS_POINT";
    /**
     * Section managers. setupManagers creates them from parsed segments and initialiseManagers
     * creates empty ones. getTotalByteStream reads all of them, so none may be null when the
     * stream or the CRC is built.
     */
    protected Header _headerManager;
    protected PasswordStore _passwordManager;
    protected ClockStreamManager _clockManager;

	 
	protected HardwareConfigManager _hardwareModuleManager;
    protected FileFormatInfo _fileFormatManager; 


	protected CRCProvider _crcManager;

	protected BlockWorkspace _blockManager;
    protected PageManager _pageManager;


	protected ProjectDataAccess _programDataManager;

	protected DirectoryProvider _directoryManager;
    protected WorkspaceSettings _workspaceSizeManager;
	protected ProjectLanguages        _languageManager;
    protected com.dravera.ie.mpnoz.extrainfo.ExtraInformationHandler _extraInfoBytestreamManager;
    protected MacroTableConfiguration _macroSafeDataConfigurationManager;
	
    /**
     * Abstract data source needed by the smart program table access layer objects.
     */
	protected UserDefinedUnitsSource _smartProgramMgr;

    /**
     * Data source for the fail-safe level 3 fix values.
     */
    protected Level3FixValueAccess _failSafeL3FixValueTableMgr;
    /**
     * Set to true by the int constructor and at the start of validateCRC. A CRC mismatch or a
     * segment that does not fit into the stream clears it.
     */
    protected boolean _isValid;
  /** Device program manager */
  private DeviceProgramRepository _deviceProgramManager;
    
    /**
     * Builds a JSON description of the serialized stream. _markedUpBytestream is set to an empty
     * object, getTotalByteStream runs so code reached from it can add entries, and a deep copy is
     * kept. The finally block resets the field to null even if serialization throws. synchronized
     * keeps two calls on the same table from sharing the temporary field.
     */
    public synchronized JsonNode makeMarkedUpBytestream() {
    	ObjectNode markedUpBS = null;
    	try {
    		// readTree of "{}" yields an empty ObjectNode; the cast relies on that.
    		_markedUpBytestream = (ObjectNode) new ObjectMapper().readTree("{}");
            getTotalByteStream(true);
            markedUpBS = _markedUpBytestream.deepCopy();
    	} catch (IOException e) {
    		throw new RuntimeException(e);
    	} finally {
    		_markedUpBytestream = null;
    	}
    	// A device program returns only its own object. The main program wraps its object under
    	// "MAIN" and adds one entry per device program below.
    	if (isDeviceProgram()) {
    		return markedUpBS;
    	}
    	try {
    		ObjectNode entireMaps = (ObjectNode) new ObjectMapper().readTree("{}");
    		entireMaps.put("MAIN", markedUpBS);
    		// Each device program table runs this same method and takes the device program branch,
    		// so it returns only its own object. The key is the equipment ID of its associated
    		// hardware module; if two device programs share an ID, the last one put is kept.
    		getDeviceProgramManager().getAllDevicePrograms().stream().forEach(img -> entireMaps.put(img.getAssociatedHWModuleEquipmentID(), img.getTableManager().makeMarkedUpBytestream()));
    		return entireMaps;
    	} catch (IOException e1) {
    		// Only the readTree call can raise IOException here. The error is logged and null is
    		// returned instead of a partial map.
    		logger.error("", e1);
    		return null;
    	}
    }
    
    /**
     * Returns null outside makeMarkedUpBytestream, so callers must check first, as getRANDOMBytes
     * does.
     */
    public ObjectNode markedUpBytestream() {
    	return _markedUpBytestream;
    }
    
    /**
     * Highest base module version reported by any table through setLatestBaseModuleVersion. It is
     * static, so all tables share it, and no code in this class lowers it.
     */
    protected static int counter = 0;
    protected GearingDataSource _gearingManager;
    
    /**
     * Parses a complete project byte stream. The version is set first because the CRC index,
     * directory size and segment layout depend on getVersionAsInt. The file format manager is
     * created before parsing because getLength and the file format segment reader ask it for its
     * size. A nonzero parse result becomes a BaseException with a localized message. On 0,
     * setupManagers builds the managers from the cut segments.
     */
    public ProgramTableManager(final byte[] array, final int baseModuleVersion) {
        try {
            this.setBaseModuleVersionForThisTable(baseModuleVersion);
            this.stringBuilder = new StringBuilder();
            this.messages = new String[100];
            this.messageCount = 0;
            // A null stream is rejected before any manager or segment exists.
            if (array == null) {
                throw new BaseException(MPNOZResourceManager.instance().getResourceString("Invalid_Table"));
            }
            this.initialiseFileManager();
            this._deviceProgramManager = com.dravera.ie.mpnoz.middleware.DeviceProgramRegistry.createEmpty();
            final byte parseTotalByteStream = this.parseTotalByteStream(array);
            // Code 1 is the CRC mismatch from validateCRC. Code 3 is a bad length, a bad CRC
            // offset or a bad segment, and code 2 has its own message. Any other nonzero code
            // throws with an empty message.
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

    /* Rethrows the given throwable unchanged, checked ones included; the return type only lets callers write throw. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
	/**
	 * Creates an empty table: fresh managers, a total CRC taken over the empty sections, and a
	 * validation CRC copied from that CRC, so a new table starts with both equal. It also raises
	 * the static latest-version counter.
	 */
	public ProgramTableManager(final int baseModuleVersion) {
        this.setBaseModuleVersionForThisTable(baseModuleVersion);
        this.messages = new String[100];
        this.messageCount = 0;
        this.stringBuilder = new StringBuilder();
        this.initialiseManagers();
        this._isValid = true;
        this.generateTotalCRC(false);
        this._crcManager.setValidationCRCByteStream(this._crcManager.getCRCByteStream());
        this.setLatestBaseModuleVersion();
    }
    
    /**
     * Keeps the counter at the highest value seen. A table reporting 110 after one reporting 116
     * leaves 116, and a base module answer of -1 changes nothing once any real version has been
     * seen.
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
    
    /**
     * Called by the parsing constructor before parseTotalByteStream. setupManagers later replaces
     * this manager with one built from the parsed file format segment.
     */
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
    
    /**
     * Serializes the table from the managers' current streams, so the result follows live state
     * rather than the parsed segments. The section lengths go to the directory manager, which
     * returns two parts. The first part leads the output and the second follows the CRC section,
     * ahead of the tool sections. Each call also collects the translation keys of all project data
     * and stores them in the language data manager.
     */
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
        // Lengths are listed in the same order as the sections are copied below, fourteen in all.
        final byte[][] generateDirectoryByteStream = this._directoryManager.generateDirectoryByteStream(new int[] { headerByteStream.length, blockByteStream.length, hardwareByteStreamForDownload.length, clockByteStream.length, crcByteStream.length, positionByteStream.length, workspaceSizeByteStream.length, passwordByteStream.length, symbolicInformationByteStream.length, ioUserTextByteStream.length, cellUserTextByteStream.length, labelByteStream.length, commentByteStream.length, fileFormatByteStream.length });
        final byte[] array = generateDirectoryByteStream[0];
        final byte[] array2 = generateDirectoryByteStream[1];
        // The output size is the sum of every part. Each copy below starts at the offset returned
        // by the copy before it, so every part lands right after the previous one.
        final byte[] array3 = new byte[array.length + headerByteStream.length + blockByteStream.length + hardwareByteStreamForDownload.length + clockByteStream.length + crcByteStream.length + array2.length + positionByteStream.length + workspaceSizeByteStream.length + passwordByteStream.length + symbolicInformationByteStream.length + ioUserTextByteStream.length + cellUserTextByteStream.length + labelByteStream.length + commentByteStream.length + fileFormatByteStream.length];
        int n = ByteStreamUtils.copyByteStream2(array, array3, 0);
        n = ByteStreamUtils.copyByteStream2(headerByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream2(blockByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream2(hardwareByteStreamForDownload, array3, n);
        n = ByteStreamUtils.copyByteStream2(clockByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream2(crcByteStream, array3, n);
        // The second directory part sits between the CRC section and the position section.
        n = ByteStreamUtils.copyByteStream2(array2, array3, n);
        n = ByteStreamUtils.copyByteStream2(positionByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream2(workspaceSizeByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream2(passwordByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream2(symbolicInformationByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream2(ioUserTextByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream2(cellUserTextByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream2(labelByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream2(commentByteStream, array3, n);
        n = ByteStreamUtils.copyByteStream2(fileFormatByteStream, array3, n);
        // Side effect of every serialization: the language data manager receives the current
        // translation keys for blocks and project data.
        final MpnozProjectLangSave allCurrentProjectDataTranslationKeys = new com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler(false).getAllCurrentProjectDataTranslationKeys(this);
        com.dravera.ie.mpnoz.translation.LanguageDataManager.getInstance().setCurrentBlockAndProjectDataTranslationKeys(allCurrentProjectDataTranslationKeys);
        return array3;
    }
    
    /**
     * Fixed codes: (0, 0) and (-16, -1) both decode to "", and (-16, 8) decodes to
     * TableBlock2.TEMP_STRING. Other pairs go to the hardware module that claims the high byte,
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
            return TableBlock2.TEMP_STRING;
        }
        String iOStringFromBytes = "";
        // The adapted high byte, unchanged in this class, is used both to find the module and to
        // build the string. A module is looked up with the low byte as well.
        final byte adaptedHighByte = this.adaptForDeviceProgram(b);
        final HardwareModuleInfo moduleFromHighByte = this.getHardwareModuleManager().getModuleFromHighByte(adaptedHighByte, b2);
        if (moduleFromHighByte != null) {
            iOStringFromBytes = moduleFromHighByte.getIOStringFromBytes(adaptedHighByte, b2);
        }
        return iOStringFromBytes;
    }
    
    /**
     * Hook that returns its argument unchanged here. An override changes how byteToIO resolves the
     * high byte for a device program.
     */
    protected byte adaptForDeviceProgram(final byte b) {
        return b;
    }
    
    /**
     * Inverse of byteToIO for the fixed codes. null gives {-16, -1}, "" gives {0, 0} and
     * TableBlock2.TEMP_STRING gives {-16, 8}, and byteToIO maps these back, the first two both to
     * "". Other names go to the module that owns them, which is told whether this is a device
     * program. A name that no module claims yields TableBlock2.UNCONNECTED_BYTES.
     */
    public byte[] ioToByte(final String s) {
        if (s == null) {
            return new byte[] { -16, -1 };
        }
        if (s.isEmpty()) {
            return new byte[] { 0, 0 };
        }
        if (s.equals(TableBlock2.TEMP_STRING)) {
            return new byte[] { -16, 8 };
        }
        final HardwareModuleInfo moduleFromIOString = this.getModuleFromIOString(s);
        if (moduleFromIOString != null) {
            return moduleFromIOString.getBytesFromIOString(s, this.isDeviceProgram());
        }
        return TableBlock2.UNCONNECTED_BYTES;
    }
    
    /**
     * Clears the directory first and then the other managers in one chain joined with &&, so once
     * a step returns false the later ones are not run. The total CRC is regenerated whatever the
     * outcome, so the CRC section follows whatever was cleared.
     */
    public boolean clearAllByteStreams() {
        boolean clearAllByteStreams = true;
        if (this._directoryManager != null) {
            clearAllByteStreams = this._directoryManager.clearAllByteStreams();
        }
        // The block list is taken before any clearing so that removeBlocks receives the full set,
        // label and table blocks alike.
        final List<TableBlock2> completeBlockList = this.getBlockManager().getCompleteBlockList();
        clearAllByteStreams = (clearAllByteStreams && this._headerManager.clearAllByteStreams() && this._blockManager.removeBlocks(completeBlockList, false, 0, true) && this._crcManager.clearAllByteStreams() && this._passwordManager.clearAllByteStreams() && this._programDataManager.clearData() && this._fileFormatManager.clearAllByteStreams());
        this.generateTotalCRC(false);
        return clearAllByteStreams;
    }
    
    /**
     * Removes every block with program type 0 through removeBlocks. It leaves header, passwords,
     * CRC and project data alone, and unlike clearAllByteStreams it does not regenerate the CRC.
     */
    public boolean clearGrid() {
        return this.removeBlocks(this.getBlockManager().getCompleteBlockList(), (byte)0, true);
    }
    
    public List<String> getUnusedAuxilaryOutputs() {
        HardwareModule2 associatedHWModule = null;
        // A device program limits the search to its own hardware module. The main program passes
        // null, and the hardware manager decides what null covers.
        if (this.isDeviceProgram()) {
            associatedHWModule = ((DeviceProgramTable)this).getAssociatedHWModule();
        }
        return this._hardwareModuleManager.getUnusedAuxilaryOutputs(associatedHWModule);
    }
    
    /**
     * No device program restriction is applied here, unlike the auxiliary and semiconductor
     * variants.
     */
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
        HardwareModule2 associatedHWModule = null;
        // Same device program restriction as getUnusedAuxilaryOutputs: only a device program
        // passes its associated module.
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
    
    /**
     * Same flag as setValid; both assign _isValid directly.
     */
    public void setIsValid(final boolean isValid) {
        this._isValid = isValid;
    }
    
    public void resetCRCByteStream() {
        this._crcManager.resetCRCByteStream();
    }
    
    /**
     * The flag goes straight to the CRC manager. generateTotalCRC calls this before it builds the
     * overall CRC.
     */
    public boolean generateSubSectionCRCs(final boolean b) {
        return this._crcManager.generateSubSectionCRCs(b);
    }
    
    public int getSafeCRCIncludingLevel3() {
        return this._crcManager.getSafeCRCIncludingLevel3();
    }
    
    public boolean addBlock(final TableBlock2 programBlock) {
        return this._blockManager.addBlock(programBlock);
    }
    
    /**
     * The hardware configuration is stored only if the block was added, because && stops at the
     * first false.
     */
    public boolean addBlock(final TableBlock2 programBlock, final ModuleConfigurationStore moduleConfigurationStore) {
        return this._blockManager.addBlock(programBlock) && this._hardwareModuleManager.updateConfigData(moduleConfigurationStore);
    }
    
    public boolean updateBlock(final TableBlock2 programBlock) {
        return this._blockManager.updateBlock(programBlock);
    }
    
    /**
     * A speed monitor block first receives the store as an AxisConfiguration, so any other store
     * type fails the cast there. The configuration is processed, stored and then the block
     * updated, in that order, and the chain stops at the first false.
     */
    public boolean updateBlock(final TableBlock2 programBlock, final ModuleConfigurationStore moduleConfigurationStore) {
        if (programBlock instanceof SpeedMonitorBlock) {
            ((SpeedMonitorBlock)programBlock).setTempConfigurationData((AxisConfiguration)moduleConfigurationStore);
        }
        return this._hardwareModuleManager.processConfigData(programBlock, moduleConfigurationStore) && this._hardwareModuleManager.updateConfigData(moduleConfigurationStore) && this._blockManager.updateBlock(programBlock);
    }
    
    public boolean moveBlock(final List<TableBlock2> list, final int n, final int n2, final int n3) {
        return this._blockManager.moveBlock(list, n, n2, n3);
    }
    
    public boolean existsBlock(final int n, final int n2) {
        return this._blockManager.existsBlock(n, n2);
    }
    
    public boolean removeConnection(final TableBlock2 programBlock, final boolean b, final byte b2) {
        return this._blockManager.removeConnection(programBlock, b, b2);
    }
    
    public boolean removeGUIConnection(final TableBlock2 programBlock, final boolean b, final byte b2) {
        return this._blockManager.removeGUIConnection(programBlock, b, b2);
    }
    
    public boolean addIOUserText(final String s, final String s2, final String s3) {
        return this._hardwareModuleManager.addIOUserText(s, s2, s3);
    }
    
    /**
     * Sets the certified flag in the CRC manager and returns true; the CRC is neither regenerated
     * nor checked.
     */
    public boolean certify() {
        this._crcManager.setIsCertified(true);
        return true;
    }
    
    /**
     * Clears the certified flag the same way and also always returns true.
     */
    public boolean removeCertify() {
        this._crcManager.setIsCertified(false);
        return true;
    }
    
    public boolean isProjectCertified() {
        return this._crcManager.isProjectCertified();
    }
    
    /**
     * The GUI variant below calls a separate block manager method; this one and addGUIConnection
     * do not call each other.
     */
    public boolean addConnection(final TableBlock2 programBlock, final TableBlock2 programBlock2, final byte b, final byte b2) {
        return this._blockManager.addConnection(programBlock, programBlock2, b, b2);
    }
    
    public boolean addGUIConnection(final TableBlock2 programBlock, final TableBlock2 programBlock2, final byte b, final byte b2) {
        return this._blockManager.addGUIConnection(programBlock, programBlock2, b, b2);
    }
    
    /**
     * The two bytes are passed through to the hardware manager unchanged.
     */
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
     * The third argument to the clock manager is always true from this entry point.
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
    
    /**
     * Replaces the reference CRC in the CRC manager. The constructors and the text update methods
     * call it right after generating a new CRC, so reference and current CRC match.
     */
    public boolean setValidationCRCByteStream(final byte[] array) {
        return this._crcManager.setValidationCRCByteStream(array);
    }

    public byte[] getCRCByteStream() {
        return _crcManager.getCRCByteStream();
    }

    public boolean verifyPassword(byte passwordIndex, String password) {
        return _passwordManager.verifyPassword(passwordIndex, password);
    }

    @Override
    public boolean cutBlocks(List<TableBlock2> cutBlocks) {
        // Cut, copy and paste all work through the block manager's clipboard buffer;
        // clearClipBoard empties it.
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

    /**
     * Only checks placement at the given row and column; nothing is pasted.
     */
    public boolean canPaste(int startRow, int startColumn) {
        return _blockManager.canPaste(startRow, startColumn);
    }

    public byte[] getHWByteStreamForDownload() {
        return _hardwareModuleManager.getHardwareByteStreamForDownload();
    }

    /**
     * Looks the position up by module name in the hardware manager.
     */
    public byte getPositionByHWModuleName(String hwName) {
        return _hardwareModuleManager.
            getPositionByHardwareModuleName(hwName);
    }

    public boolean isChildModuleName(String moduleName) {
        return _hardwareModuleManager.isChildModuleName(moduleName);
    }

    /**
     * Stores the comment in the project data manager; the CRC is not regenerated here.
     */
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

    /**
     * Same as clearAllByteStreams, including the CRC regeneration.
     */
    public boolean clear() {
        return clearAllByteStreams();
    }

    public byte[] getClockByteStream() {
        return _clockManager.getClockByteStream();
    }

    /**
     * Argument order is swapped for the clock manager: the name first, then the position byte.
     */
    public boolean addClockLine(byte hwPositionByte, String name) {
        return _clockManager.addClockInput(name, hwPositionByte);
    }

    /**
     * Only monitored and unmonitored choices come from the caller. The third argument is always
     * false, and a device program adds its own module as the restriction.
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
     * Leading true and trailing false are fixed here; the two caller flags sit between them in the
     * same order as received.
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
     * The four flags pass through in order, followed by the device program module or null.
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
     * Validation and conversion to the GUI form are done by BlockStreamUtil.validateTable with
     * this table as input.
     */
    public ProgramTableManager toGUITable() {
        return BlockStreamUtil.validateTable(this);
    }

    public byte[] getPasswordByteStream(byte passwordIndex) {
        return _passwordManager.getPasswordByteStream(
            passwordIndex);
    }

    public byte[] getHeaderByteStream() {
        return _headerManager.getHeaderByteStream();
    }

    /**
     * Fixed 5 here, and getLABEL_LINE_SIZE returns 8; both are plain methods, so a subclass can
     * return other sizes.
     */
    public byte getPOSITION_LINE_SIZE() {
        return 5;
    }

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
     * Finds where the segment after the current one starts. It reads the entry at nextStartPos
     * and, while that entry is 0 (section absent) and more entries remain, moves on two bytes. The
     * pair at 0x4E/0x4F is stepped over at the start and inside the loop. From entry 4 with
     * entries 6 and 8 at 0 and entry 10 at 300, it returns 300. A result of 0 means no later
     * section.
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
        int nextValue = ByteStreamUtils.bytesToUnsignedShort(
            directory[nextStart], directory[nextEnd]);
        while(nextValue == 0 && nextEnd <= (directory.length - 2)) {
            nextStart = nextStart + 2;
            nextEnd = nextEnd + 2;
            if(nextStart == 0x004E && nextEnd == 0x004F) {
                nextStart = nextStart + 2;
                nextEnd = nextEnd + 2;
            }
            nextValue = ByteStreamUtils.bytesToUnsignedShort(
                directory[nextStart], directory[nextEnd]);
        }
        // When the current entry lies below offset 56 and the entry found lies at or above it, the
        // length of DiagnosticRegistryAccess.getHeaderBytes() is subtracted from the found value.
        if(currentSectionEnd < 56 && nextStart >= 56) {
            nextValue = nextValue - DiagnosticRegistryAccess.getHeaderBytes().length;
        }
        return nextValue;
    }

    /**
     * Runs the print helpers in a fixed order. In this class only the clock, symbolic information,
     * position and label calls produce output.
     */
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

    /**
     * Unlike most print helpers, the table, position and label ones print through the block
     * manager.
     */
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

    /**
     * Moves a module within one category from srcIndex to targetIndex; the result comes from the
     * hardware manager.
     */
    public boolean moveHardwareModule(
            ModuleCategory moduleCategorySrc,
            byte srcIndex,
            byte targetIndex) {
        boolean wasMoved =
            _hardwareModuleManager.moveHardwareModule(
                moduleCategorySrc, srcIndex, targetIndex);
        return wasMoved;
    }

    /**
     * The short and long user texts of an IO are kept by the hardware manager and looked up by the
     * IO text.
     */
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

    /**
     * Checks only this table's blocks; isIOUsedInAnyProgram checks device programs as well.
     */
    public boolean usesIO(String ioText) {
        boolean isUsed = _blockManager.usesIO(ioText);
        return isUsed;
    }

    public int getNumTimesIOUsed(String ioText) {
        int occurrences = _blockManager.getNumTimesIOUsed(ioText);
        return occurrences;
    }

    /**
     * Sub-section CRCs come first. Section 2 of the overall CRC is zeroed, the full stream built,
     * and its CRC taken over getLength bytes with the stored CRC bytes cleared. The result is
     * written back into section 2 as two bytes. Zeroing first keeps an old overall CRC out of the
     * new one. Always returns true.
     */
    public boolean generateTotalCRC(boolean isFormatted) {
        generateSubSectionCRCs(isFormatted);
        _crcManager.getOverallCRC().setCRCSection(
            (byte) 2, (byte) 0, (byte) 0);
        byte[] totalByteStream = getTotalByteStream(isFormatted);
        // getCRCForTable with true clears two bytes at the CRC offset of totalByteStream, a fresh
        // array, before the CRC is taken.
        int generatedValue = getCRCForTable(
            totalByteStream, getLength(totalByteStream), true);
        // Two-byte buffer from a shared pool. Clearing _isInUse afterwards marks it free again, so
        // it must not be read after that.
        ByteArray2Wrapper bytes = ByteArray2Pool.getNewFreeBytes();
        ByteStreamUtils.writeShort(generatedValue, bytes._bytes);
        _crcManager.getOverallCRC().setCRCSection(
            (byte) 2, bytes._bytes[0], bytes._bytes[1]);
        bytes._isInUse = false;
        return true;
    }

    @Deprecated
    public void printTotalByteStream() {
        // Prints the signed byte values separated by spaces, without a newline; building the
        // stream also refreshes the translation keys.
        byte[] totalStream = getTotalByteStream(true);
        for(byte nextByte : totalStream) {
            System.out.print(nextByte + " ");
        }
    }

    /**
     * Only the header manager is updated; the CRC is not regenerated.
     */
    public void setCurrentVersion() {
        _headerManager.setCurrentVersion();
    }

    /**
     * Names that no module claims count as not an input.
     */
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
        // The search and its options are handled by the block manager, which returns the found
        // cell position.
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

    public boolean replaceText(
            String fromText, String toText,
            boolean onlyOneCell,
            GridPosition singleCellPosition) {
        // The replacement goes through the language data manager with the active project language
        // tag from the diagnostics manager, so stored translations for that language follow the
        // new text.
        boolean wasUserTextReplaced =
            _blockManager.replaceText(
                fromText, toText, onlyOneCell, singleCellPosition,
                LanguageDataManager.getInstance(),
                DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
            return wasUserTextReplaced;
    }

    public boolean checkTextTruncation(
            String fromText, String toText, boolean allowWholeTextToReplace) {
        // The overload without a cell position covers the whole program under the
        // allowWholeTextToReplace rule, without the language manager.
        return _blockManager.checkTextTruncation(
            fromText, toText, allowWholeTextToReplace);
    }

    public boolean replaceText(
            String fromText, String toText, boolean allowWholeTextToReplace) {
        return _blockManager.replaceText(
            fromText, toText, allowWholeTextToReplace);
    }

    /**
     * Save dates live in the header manager; setting them does not regenerate the CRC.
     */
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
        // Only labels that carry user text are listed.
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
        // Returns null in this class, so a caller must handle a missing table.
        return null;
    }

    public ErrorStackTableView getErrorStackBlockNames() {
        return _blockManager.getErrorStackBlockNamesForY2Table();
    }

    /**
     * Produces pseudo-random filler whose content and length depend only on the block byte stream
     * and the block count. The CRC of the block stream seeds java.util.Random, so the same program
     * gives the same bytes every time. The first random byte, read unsigned, modulo 5 plus 5 gives
     * 5 to 9 bytes per block. A first byte of -3 reads 253, 253 % 5 is 3, so 8 per block and 80
     * bytes for 10 blocks. With no blocks the array is empty.
     */
    public byte[] getRANDOMBytes() {
        // While a marked-up stream is being built, this records where the filler belongs by adding
        // an array field named MUBS_POINT, the same text as the MUBS_POINT constant.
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
        // Turns the signed byte into 0..255: -3 becomes 253 and 100 stays 100.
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
     * When the static multiLiteActive flag is false and the global MULTI_LITE state is on, this
     * returns version 73 from createProjectBinaryFile2. In every other case it returns an extended
     * base module of version 116, so setting multiLiteActive to true always selects the second
     * branch.
     */
    public static ProgramTableManager getActiveInstance() {
        if(!multiLiteActive && PilzStateManager.getSoleInstance().
            getState("MULTI_LITE").getState())
        {
            return TableRegistry.createProjectBinaryFile2(73);
        }
        else {
            return TableRegistry.createExtendedBaseModule(116);
        }
    }

    /**
     * Static, so one setting applies to every caller of getActiveInstance.
     */
    private static boolean multiLiteActive = false;

    public static void setMultiLiteActive(boolean active) {
        multiLiteActive = active;
    }

    public static boolean isMultiLiteActive() {
        return multiLiteActive;
    }
    
    /**
     * Maps each listed base module type to a registry factory and version. Both M_B1 types use the
     * extended factory, with 116 and 117. Any other type returns null, so callers must check.
     */
    public static ProgramTableManager createForBaseType(BaseModuleType baseTableType)
    {
        switch (baseTableType) {
        case M1P_BASE_TYPE:
            return TableRegistry.createLegacyVersionProjectProgram(130);
        case M_B0_BASE_TYPE:
            return TableRegistry.createMbxBaseModule(115);
        case M_B1_BASE_TYPE:
            return TableRegistry.createExtendedBaseModule(116);
        case M_B1_BURNER_BASE_TYPE:
            return TableRegistry.createExtendedBaseModule(117);
        }
        return null;
    }

    public static ProgramTableManager createEmpty() {
        // Asks the registry for version 94, with false as the second argument.
        return TableRegistry.getTableForVersion(94, false);
    }

    public CRC getCRC() {
        // The single shared calculator in CRCProvider, so every table computes its CRCs the same
        // way.
        return CRCProvider.CRC_CALCULATOR;
    }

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
        // The filtering runs before the counter is read, and the same blockIndicesForDisplay array
        // then goes to the block manager along with the count and every IO configuration array.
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

    public boolean canFindBlockIndexInActiveBlocksAndIOs(
        List<ActiveBlock> activeBlocksAndIOs, int blockIndex) {
        // Linear scan that returns true on the first entry with the block index and false for an
        // empty list.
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
        // Unlike getBaseModuleVersionInt, there is no null check, so this needs a base module for
        // this table version.
        return getBaseModuleForThisTableVersion().getVersionString();
    }

    /**
     * Returns -1 when there is no base module for this table version.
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
        // Answers through the hardware manager's isFieldbusOutput, so any fieldbus output counts.
        return _hardwareModuleManager.isFieldbusOutput(IOText);
    }

    /**
     * Throws a RuntimeException instead of returning false, so a caller that gets a value always
     * gets true.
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
     * The total CRC is regenerated even when adding failed, so the CRC section matches whatever
     * blocks were added. Consistency is checked only after a successful add.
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
     * Adds fieldbus output blocks and then virtual diagnostic point blocks; the second step is
     * skipped if the first fails.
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

    public boolean addFieldbusOutputBlocks() {
        // supportsmB1OrDevicePrograms is false here. When an override returns true, no fieldbus
        // output blocks are added and the step counts as done.
        if(supportsmB1OrDevicePrograms()) {
            return true;
        }
        return getHardwareModuleManager().addFieldbusOutputBlocks();
    }

    /**
     * Removes the kinds that doAdding adds. The total CRC is regenerated only when both removals
     * succeed, and a failure returns before it.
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

    /**
     * Whether another fieldbus output module fits is decided by the hardware manager.
     */
    public boolean canDropAnotherOutputFieldbusModule() {
        return _hardwareModuleManager.
                canDropAnotherOutputFieldbusModule();
    }

    /**
     * Builds each manager from the raw segment cut by parseTotalByteStream. The CRC manager is
     * created last, and the CRC generated after everything, because generateTotalCRC reads every
     * manager through getTotalByteStream. After the translation keys are set up, the new total CRC
     * is copied into the validation CRC, so a freshly loaded table starts with both equal.
     */
    public void setupManagers() {
        _directoryManager =
            createDirectoryManager(_directoryByteStream);
        _headerManager = createHeaderManager(_headerByteStream);
        _hardwareModuleManager = createHardwareModuleManager(_hwByteStream,
            _symbolicInfoByteStream, _ioUserTextByteStream);
        // The IO user text segment goes to the constructor and is then loaded again through
        // populateIOUserTextByteStream.
        _hardwareModuleManager.populateIOUserTextByteStream(
            _ioUserTextByteStream);
        _clockManager = createClockManager(_clockByteStream);
        _languageManager = createLanguageManager();
        _pageManager = createPageManager();
        // The block manager receives the table, position, label and cell user text segments.
        _blockManager = createBlockManager(_tableByteStream,
            _positionByteStream, _labelByteStream,
            _cellUserTextByteStream);
        _workspaceSizeManager =
            createWorkspaceSizeManager(_workspaceSizeByteStream);
        _passwordManager =
            createPasswordManager(_passwordByteStream);
        _programDataManager =
            createProgramDataManager(_projectCommentByteStream);
        // The file format manager from initialiseFileManager is replaced by one built from the
        // parsed segment, with this table passed in.
        _fileFormatManager = createFileFormatManager(this, _fileFormatByteStream);
        _crcManager = createCRCManager(_crcByteStream,
            _validationCrcByteStream);
        // Needs the block, page, hardware and program data managers created above, since it sets
        // up translation data on all of them.
        populateProjectDataWithTransationKeysForParsing();
        generateTotalCRC(true);
        _crcManager.setValidationCRCByteStream(
            _crcManager.getCRCByteStream());
    }

    public void reorderPages(int[] pageOrder) {
        // Page order is changed only in the page manager; the CRC is not regenerated.
        _pageManager.reorderPages(pageOrder);
    }

    public String getPageCommentForPage(int pageNumber) {
        // Looks the page up through the page manager and reads its comment string.
        return getPageByPageNumber(pageNumber).getPageCommentStr();
    }

	/**
	 * Empties the shared builder in place and returns the same instance for reuse.
	 */
	protected StringBuilder clearStringBuilder() { return stringBuilder.replace(0, stringBuilder.length(), ""); }



    public void setShortProjectName(String shortProjectName) {
    	// The project data setters here change only the project data manager; none of them
    	// regenerate the CRC.
    	_programDataManager.setProgramShortName(shortProjectName);
    }
	
    public String getShortProjectName(){
    	
    	return _programDataManager.getShortProgramName();
    }
    
    public void setAuthor(String author) {
    	_programDataManager.setAuthor(author);
    }
    
    public String getAuthor(){
    	return _programDataManager.getAuthor();
    }
    

    public void setReviewedBy(String reviewedBy) {
    	_programDataManager.setReviewedBy(reviewedBy);
    }
    
    public String getReviewedBy(){
    	return _programDataManager.getReviewedBy();
    }
    
    public void setCompanyName(String companyName) {
    	_programDataManager.setCompanyName(companyName);
    }
    
    public String getCompanyName(){
    	return _programDataManager.getCompanyName();
    }
        
    
    public void setCustomerName(String customerName) {
    	_programDataManager.setCustomerName(customerName);
    }
    
    public String getCustomerName(){
    	return _programDataManager.getCustomerName();
    }
    
        
	/**
	 * Returns false in this class.
	 */
	public boolean isSavingOfMPNOZProjectDataInMPNOZFileSupported() { return false; }

	
	
	/**
	 * Writes an inner CRC into byteStream at crcOffset and returns an outer CRC. The inner CRC
	 * covers the stream without bytes 10 and 11, as cut by copyWithoutCRC. The four bytes at
	 * crcOffset are zeroed before the inner CRC is stored, so the outer CRC is taken with bytes
	 * crcOffset+2 and +3 at zero. The outer CRC covers byteStreamLength bytes.
	 */
	protected int calculateCRCFor(byte[] byteStream, int crcOffset) {
		
		int directoryPositionHigh = ByteStreamUtils.bytesToUnsignedShort(byteStream[10], byteStream[11]);
		// The outer length is the two-byte value found at the tool directory offset (bytes 10 and
		// 11) plus the directory manager's file format offset, plus 17.
		int byteStreamLength = ByteStreamUtils.bytesToUnsignedShort(byteStream[directoryPositionHigh + getDirectoryManager().getFileFormatByteStreamOffset()], byteStream[directoryPositionHigh + getDirectoryManager().getFileFormatByteStreamOffset() + 1]) + 17;

		byte[] tempByteStream = copyWithoutCRC(byteStream);
		int crcValue = CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC( tempByteStream, tempByteStream.length);

		ByteArray2Wrapper tempBytesWrapper = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(crcValue, tempBytesWrapper._bytes);
		for (int i = crcOffset; i < crcOffset + 4; i++) {
			byteStream[i] = 0;
		}
		for (int i = 0; i < CRC_LENGTH; i++) {
			byteStream[crcOffset + i] = tempBytesWrapper._bytes[i];
		}
		tempBytesWrapper._isInUse = false;

		return getCRC().B_uwfuCalculateCRC(byteStream, byteStreamLength); 
	}

	
	/**
	 * Stores two CRCs in byteStream in place. The offset comes from bytes 8 and 9, calculateCRCFor
	 * places the inner CRC at offset and offset+1, and the CRC it returns goes to offset+2 and
	 * offset+3. With bytes 8/9 giving 200, bytes 200 and 201 hold the inner CRC and 202 and 203
	 * the outer one, just past the region the inner CRC covers.
	 */
	public void generateCRCFor(byte[] byteStream) {
		int startOffset, crc; 
		ByteArray2Wrapper bytesWrapperInternal; 
		
		startOffset = ByteStreamUtils.bytesToUnsignedShort(byteStream[8], byteStream[9]);
		crc = calculateCRCFor(byteStream, startOffset);
		bytesWrapperInternal = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(crc, bytesWrapperInternal._bytes);
		byteStream[startOffset + CRC_LENGTH] = bytesWrapperInternal._bytes[0];
		byteStream[startOffset + CRC_LENGTH + 1] = bytesWrapperInternal._bytes[1];
		bytesWrapperInternal._isInUse = false;
	}
	

	/**
	 * Copies the first L bytes, L being the value in bytes 8 and 9, leaving out bytes 10 and 11,
	 * into an array of L - 2. With L = 100 the result has 98 bytes: 0..9 followed by 12..99. The
	 * input is not changed, and L below 2 makes the array size negative and throws.
	 */
	protected static byte[] copyWithoutCRC(byte[] byteStream) {

		int j = 0;
		int length = ByteStreamUtils.bytesToUnsignedShort(byteStream[8], byteStream[9]);
		byte[] tempByteStream = new byte[length - CRC_LENGTH];
		for (int i = 0; i < length; i++) {
			if ((i != 10) && (i != 11)) {
				tempByteStream[j++] = byteStream[i];
			}
		}
		return tempByteStream;
	}

	/**
	 * Empty hooks; convertToVersion calls them before each step and regenerates the total CRC
	 * right after.
	 */
	protected void prepareForDowngrade() {
	}

	protected void prepareForUpgrade() {
	}
	

	
	
	public boolean canConvertToVersion(int targetVersion) {
		// The version information decides, with this table passed in so it can inspect the table's
		// content.
		return baseModuleVersionInformation.canConvertToVersion(targetVersion, this);
	}


	
	public boolean canUpdateHardwareModule(HardwareModule2 module, ModulePosition position) {
		return baseModuleVersionInformation.canUpdateHardwareModule(module, this, position);
	}

	/**
	 * Features that exist between this table's version and the target, as the version information
	 * reports them; usage is not checked here.
	 */
	public Set<FeatureId> getNewFeaturesBetweenCurrentTableAndVersion(int targetVersion) {
		return baseModuleVersionInformation.getNewFeaturesBetweenCurrentModuleAndVersion(targetVersion);
	}
	
	/**
	 * Turns the raw lost-feature set into warnings without repeats. If motion control, speed
	 * monitor V3 or MS2P V1 is lost, lead screw pitch and MS2P V2 are left out. When both motion
	 * control and speed monitor V3 are lost, V3 is left out. For example {MOTION_CONTROL,
	 * SPEED_MONITOR_MODULE_V3, LEAD_SCREW_PITCH_TOO_LARGE} gives {MOTION_CONTROL}, while
	 * {SPEED_MONITOR_MODULE_V3, LEAD_SCREW_PITCH_TOO_LARGE} gives {SPEED_MONITOR_MODULE_V3}.
	 */
	public Set<FeatureId> getNewFeaturesLostOnConversionTo(int targetVersion) {
		Set<FeatureId> lostFeaturesRaw = getFeaturesLostOnConversionTo(targetVersion);
		Set<FeatureId> lostFeatures = null;
		boolean motionControlFound = false;
		boolean leadScrewPitchFound = false;
		boolean applyLeadScrewFlag = true;
		boolean ms2pvMotionControlReplaced = false;
		boolean speedMonitorV3Replaced = false;
		
		lostFeatures = Sets.newTreeSet();
		
		// The first pass only sets flags. It finishes before the second pass, so the order of
		// features in the set does not change the result.
		for (FeatureId featureId : lostFeaturesRaw) {
			if (featureId == FeatureId.MOTION_CONTROL_FEATURE || featureId == FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE || featureId == FeatureId.SPEED_MONITOR_MODULE_MS2P_V1_FEATURE) {
				motionControlFound = true;
			}
			if (featureId == FeatureId.LEAD_SCREW_PITCH_TOO_LARGE_FEATURE) {
				leadScrewPitchFound = true;
			}
			if (motionControlFound && leadScrewPitchFound && applyLeadScrewFlag) {
				applyLeadScrewFlag = false;
			}
			if ((featureId == FeatureId.SPEED_MONITOR_MODULE_MS2PV2_FEATURE) && motionControlFound) {
				if (!speedMonitorV3Replaced) {
					speedMonitorV3Replaced = true;
				}
			}
		}
		
		// If both the motion control and the SpeedMonitorV3 features will be lost on conversion,
		// only one warning is needed, so remove the SpeedMonitorV3 feature from the list 
		if (lostFeaturesRaw.contains(FeatureId.MOTION_CONTROL_FEATURE) && lostFeaturesRaw.contains(FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE)) {
			// Removing from the raw set is safe here because getFeaturesLostOnConversionTo returns
			// a new set on each call.
			lostFeaturesRaw.remove(FeatureId.SPEED_MONITOR_MODULE_V3_FEATURE);		
		}
		
		//  Additional warnings will be removed if they are not required
		for (FeatureId featureId : lostFeaturesRaw) {
			boolean addFeature = true;
			 // With motion control found, lead screw pitch and MS2P V2 are folded into that
			 // warning; without it they are kept.
			 if (featureId == FeatureId.LEAD_SCREW_PITCH_TOO_LARGE_FEATURE && leadScrewPitchFound && motionControlFound || featureId == FeatureId.SPEED_MONITOR_MODULE_MS2PV2_FEATURE && motionControlFound) {
				 addFeature = false;
			 } 
			 
			 if (addFeature) {
				 lostFeatures.add(featureId);
			 }
		}
		
		return lostFeatures;
	}

	/**
	 * Starts from getNewFeaturesBetweenCurrentTableAndVersion and keeps only features this table
	 * uses. Four PVIS and diagnostic point features count as lost only if no fieldbus comms module
	 * is digital. The relay output block feature counts only if no module is a bus coupler. The
	 * result is a fresh sorted set that the caller may change.
	 */
	public Set<FeatureId> getFeaturesLostOnConversionTo(int targetVersion) {
		Set<FeatureId> features						= getNewFeaturesBetweenCurrentTableAndVersion(targetVersion);
		Set<FeatureId> lostFeatures					= Sets.newTreeSet();
		
		for (FeatureId featureId : features) {
			if (!usesFeature(featureId)) {
				continue;
			}
			// Below features are only listed as lost when no module matches the corresponding filter 
			if (featureId == FeatureId.PVIS_ACTIVATED_FEATURE
					|| featureId == FeatureId.DIAGNOSTIC_POINT_BLOCK_FEATURE
					|| featureId == FeatureId.COLLECTIVE_PVIS_BLOCK_FEATURE
					|| featureId == FeatureId.PVIS_MUTING_BLOCK_FEATURE) {	
				if (ModuleFilters.anyMatch3(getFieldbusCommsModules(), ModuleFilters.isDigitalModule)) {
					continue;
				}
			}else if(featureId == FeatureId.RELAY_OUTPUT_BLOCK_FEATURE){
				if (ModuleFilters.anyMatch3(getCompleteModulesList(), ModuleFilters.isBusCouplerModule)) {
					continue;
				}
			}
			
			lostFeatures.add(featureId);
		}
		return lostFeatures;
	}
	
	public boolean usesFeature(FeatureId featureId) {
		// Usage is asked for base module position 0 only.
		return baseModuleVersionInformation.isUsingFeature(this, ModulePosition.BASE_MODULE_0, featureId);
	}
	
		
	/**
	 * Converts step by step to actualVersion and returns the converted table. It returns this
	 * table unchanged when features would be lost or when neither a downgrade nor an upgrade to
	 * the target is allowed. The work is done on a copy read back from this table's own stream, so
	 * this instance is not converted, though its pages are prepared for downgrading first. A
	 * failed round-trip check stops the loop and keeps a fresh reload of the original stream.
	 */
	public ProgramTableManager convertToVersion(String fileExtension, int actualVersion) {

		ProgramTableManager newTable 		= null;
		ProgramTableManager newTableReverse = null;
		ProgramTableManager loadedTable 	= null;

		
		List<BlocksRemovedInfo> origPagePropertiesInfoList 		= _pageManager.getPagePropertiesInfoList();
		if(origPagePropertiesInfoList != null){
			_pageManager.preparePagesForDowngrading(origPagePropertiesInfoList);
		}
		
		Set<FeatureId> featuresLost = getFeaturesLostOnConversionTo(actualVersion);
		// A lost set that is exactly FIELDBUS_VARIANTS_FEATURE does not block the conversion; any
		// other non-empty set returns this unchanged.
		if(featuresLost != null && featuresLost.size() > 0){
			if(featuresLost.size() == 1 && featuresLost.contains(FeatureId.FIELDBUS_VARIANTS_FEATURE)){
				logger.warn("We must downgrade any specific fieldbus to the generic fieldbus");
			}else{
				logger.warn("Cannot convert to version " + actualVersion + " since the following features will be lost: " + featuresLost);
				return this;
			}
		}
		
		// The CRC is regenerated first so that the stream read back below carries a current CRC.
		generateTotalCRC(true);
		byte[] originalByteStream 			= getTotalByteStream(true);
		
		// Two separate copies: originalTable is changed and converted, while loadedTableCompare
		// stays as the reference for updateTableAfterConversion.
		ProgramTableManager originalTable	= ByteStreamUtils.readProject(originalByteStream);
		ProgramTableManager loadedTableCompare	= ByteStreamUtils.readProject(originalByteStream);
		
		boolean results;
		int fromVersion;
		int descendOrder;
	
		descendOrder = 0;
		
		// descendOrder 1 means the target is reached by downgrading. When neither downgrading nor
		// upgrading is allowed, the table is returned unchanged, before any static flag is raised.
		ProgramTableManager tableToVersion = TableRegistry.getTableForVersion(actualVersion, false);
		if(baseModuleVersionInformation.canDowngradeTo(tableToVersion)) {
			descendOrder = 1;
		}else if (!baseModuleVersionInformation.canUpgradeTo(tableToVersion)){
			return this;
		}
		

		// Integrated link data is dropped from the copy when the target has no mini integrated
		// link module. Otherwise the static integratedLinkRetained flag stays raised until this
		// method ends.
		if (originalTable.containsMiniIntegratedLinkModule()) {
			if (!tableToVersion.containsMiniIntegratedLinkModule()) {
				originalTable.getHardwareModuleManager().removeIntegratedLinkData();
			}else{
				integratedLinkRetained = true;
			}
		}

		// Reconfigurable IOs going to an mB0 or mini multi target raise the static
		// ioTranslationsRemoved flag.
		if (originalTable.doesBaseModuleSupportReconfigurableIOs() && (tableToVersion.is_mB0BaseModuleFamily() || tableToVersion.isMiniMultiBaseModuleFamily())) {
			ioTranslationsRemoved = true;
		}
		
    	// When the target lacks reconfigurable IOs, base module outputs whose IO part matches T, a
    	// digit, M2, a digit (for example T0M21) lose their translation key entries.
    	if(originalTable.doesBaseModuleSupportReconfigurableIOs() && !tableToVersion.doesBaseModuleSupportReconfigurableIOs()){
    		String regExpTXMY = "T\\dM2\\d";
    		
    		HardwareModule2 baseModule = originalTable.getBaseModule();
    		for (String ioName : baseModule.getOutputsForHardware(false)) {
				String ioPart = originalTable.getIOPartFromIOName(ioName);
				if (ioPart.matches(regExpTXMY)) {
					baseModule.removeIOFromIOTranslationKeyMap(ioPart);
				}
			}
    	}
    	
       	// Leaving the mB1 family keeps at most 75 pages and deletes from the highest page number
       	// down: with 80 pages, pages 80 down to 76 are deleted.
       	if(originalTable.is_mB1BaseModuleFamily() && !tableToVersion.is_mB1BaseModuleFamily()){
    		int pagesCount = 75;
    		int currentTotalPages = originalTable.getTotalNumberOfPages();
    		if(currentTotalPages > pagesCount){
    			for(int pageNumber = currentTotalPages; pageNumber > pagesCount; pageNumber--){
    				originalTable.deletePage(pageNumber);
    			}
		    }
    	}
    
		loadedTable = originalTable;
		
		fromVersion		= loadedTable.baseModuleVersionInformation.getVersion();	

		// Each pass converts one step and reads the new version from the step result; the loop
		// ends when it equals actualVersion.
		while(fromVersion != actualVersion) {
			

			logger.trace("Converting from Version " + fromVersion + " -> " + actualVersion + "...");
			
			// Downgrading: newTableReverse is the step result, and upgrading it again must give
			// back loadedTable's stream. The upgrade branch mirrors this.
			if(descendOrder == 1) {
				loadedTable.prepareForDowngrade();
				// Need to regenerate CRC after preparing for downgrade
				loadedTable.generateTotalCRC(true);
				
				newTableReverse = loadedTable.downgrade();
				newTable = newTableReverse.upgrade();
			}
			else {
				loadedTable.prepareForUpgrade();
				// Need to regenerate CRC after preparing for upgrade
				loadedTable.generateTotalCRC(true);
				
				newTableReverse = loadedTable.upgrade();
				newTable = newTableReverse.downgrade();
			}

			byte[] originalBS 			= loadedTable.getTotalByteStream(true);
			byte[] newBS				= newTable.getTotalByteStream(true);
			
			// The stream before the step and the round-trip stream must match byte for byte. On a
			// mismatch the conversion stops and loadedTable becomes a fresh read of the original
			// stream, so the rest of the method works on an unconverted table.
			results = ByteStreamUtils.bytesEqual(originalBS, newBS);
			if(results == false) {
				System.out.println("Compare bytestreams failed!!");
				
				ByteStreamUtils.printByteComparison(originalBS, newBS);
				
				loadedTable = ByteStreamUtils.readProject(originalByteStream);
				break;
			}
			// The step result becomes the source of the next step, and the round-trip table is
			// dropped.
			loadedTable 	= newTableReverse;
			newTable 		= null;
			newTableReverse = null;
			fromVersion		= loadedTable.baseModuleVersionInformation.getVersion();
		}
		
		// The fileExtension argument becomes the base module's equipment ID in
		// updateTableAfterConversion, and the active language is taken from the untouched copy.
		// The static flags are cleared afterwards.
		loadedTable.updateTableAfterConversion(fileExtension, loadedTableCompare);
		ioTranslationsRemoved 	= false;
		integratedLinkRetained 	= false;
		return loadedTable;
	}
	
	public String getTableVersion() {
		// Same string as getVersion; both read the version information.
		return baseModuleVersionInformation.getVersionString();
	}

	/**
	 * Clear long comments.
	 * 
	 * @return true, if successful
	 */
	public boolean clearLongComments() {
		// The IO user text is cleared only if clearing the cell user text succeeded.
		boolean result = false;
		result = _blockManager
				.clearLongCellUserText();
		result = result && _hardwareModuleManager.clearLongIOUserText();
		return result;
	}

	/**
	 * Restore long comments.
	 * 
	 * @return true, if successful
	 */
	public boolean restoreLongComments() {

		// All three restores run whatever their results, and true is returned.
		_blockManager.restoreLongCellUserText();
		_hardwareModuleManager.restoreLongIOUserText();
		_hardwareModuleManager.restoreHardwareModulesLocationDesc();
		return true;
	}

	/**
	 * Clear page comments.
	 * 
	 * @return true, if successful
	 */
	public boolean clearPageComments() {
		// Unlike restorePageComments, this passes on the page manager's result.
		boolean pageCommentsCleared = _pageManager.clearPageCommentData();
		return pageCommentsCleared;
	}

	/**
	 * Restore page comments.
	 * 
	 * @return true, if successful
	 */
	public boolean restorePageComments() {

		_pageManager.restorePageCommentData();
		
		return true;
	}

	 /**
	   * clear all attributes of Project that will revert to default values.
	   */
	  public void clearProjectData() {

	    // Leaves the comment byte stream and the CRC as they are; only the project attributes are
	    // reset.
	    _programDataManager.clearProjectData();
	  }


	
	public List<String> getMotionControlIOs() {
		return _blockManager.getMotionControlIOs();
	}
	

	
	public String getVersion() {
		return baseModuleVersionInformation.getVersionString();
	}
	
	public int getVersionAsInt() {
		return baseModuleVersionInformation.getVersion();
	}

	public void setDefaultHardwareEquipmentIds() {
		_hardwareModuleManager.setDefaultHardwareEquipmentIds();
	}

	public void setValid(boolean valid) {
		_isValid = valid;
	}

	/**
	 * Returns the live array, so a caller sees later changes and can write into it.
	 */
	public String[] getMessages() {
		return messages;
	}

	public void setMessage(String message) {
		// Clears all 100 slots and then puts the message in slot 0 with a count of 1, so earlier
		// messages are lost. A later addMessage continues at slot 1.
		for (int i = 0; i < 100; i++) {
			messages[i] = "";
			
		}
		messages[0] = message;
		messageCount = 1;
	}


	public ByteStreamCodec getTextConverter() {
		return textConverter;
	}


	public Set<String> getCellUserTextsWithNonAsciiUnicodeStrings() {
		return _blockManager.getCellUserTextsWithNonAsciiUnicodeStrings();
	}
	


	public Set<String> getIOUserTextsWithNonAsciiUnicodeStrings() {
		return _hardwareModuleManager.getIOUserTextsWithNonAsciiUnicodeStrings();
	}
	
	public Set<String> getExpansionModuleDataWithNonAsciiUnicodeStrings() {
		return _hardwareModuleManager.getExpansionModuleDataWithNonAsciiUnicodeStrings();
	}

	
	public boolean doesProjectCommentContainNonAsciiUnicodeStrings() {
		return _programDataManager.doesProjectCommentContainNonAsciiUnicodeStrings();
	}
	   

	public int [] getPagesAffectedByDeletionOfPage(int pageNumber) {
		return _pageManager.getPagesAffectedByDeletionOfPage(pageNumber);
	}
	
	public void updateLabelText(int oldLabelId, String labelText, String iEC61131Symbol) {

		_blockManager.updateLabelText(oldLabelId,
									  labelText,
									  iEC61131Symbol);
		}
	



		
		/**
		 * Remove all hardware modules of the given hardware type.
		 * @param hardwareType of hw modules to removed
		 */
		public void removeAllHWModules(byte hardwareType) {							
					
			// Removes every module of the type through the hardware manager; blocks using those
			// IOs are not touched here.
			_hardwareModuleManager.removeAllHWModules(hardwareType);		
		}
		
		@Override
		public List<HardwareModule2> getHWModuleListForHardwareType(byte hardwareType) {
			return _hardwareModuleManager.getHWModuleListForHardwareType(hardwareType);
		}
				
		@Override
		public ModuleConfigurationStore getConfigDataForModuleAtPos(ModulePosition destlocationForModule) { 
			return _hardwareModuleManager.getConfigDataForModuleAtPos(destlocationForModule);
		}

		public boolean isFieldbusSupported() {			
			return _hardwareModuleManager.isFieldbusSupported();		
		}

		public boolean hasExceededOverallSafeProjectContainerLength() {			
			// Returns false in this class.
			return false;			
		}

		
		public boolean hasExceededSafeProgramLength() {			
			// True when the block stream alone exceeds getMaxBlockElementsByteStreamSize (500
			// here) or the safe program total exceeds getMaxSafeUserProgramSize (600 here).
			byte[] tempBlockBytes = getBlockByteStream();
			int totalSafeUserProgramLength = getTotalSafeUserProgramByteStreamLength();	

			return (tempBlockBytes.length > getMaxBlockElementsByteStreamSize() || totalSafeUserProgramLength > getMaxSafeUserProgramSize());			
		}
		

	

		
	
		/**
		 * Adds up the sections counted as safe program data: directory (taken with false), header,
		 * blocks, the hardware stream (not the download form), clock, CRC, safe fieldbus and base
		 * module configuration, and expansion configuration for positions 0 to 7.
		 */
		public int getTotalSafeUserProgramByteStreamLength() {
			byte[] fileFormatByteStream = getDirectoryManager().getDirectoryByteStream(false);
			byte[] headerByteStream = getHeaderByteStream();
			byte[] blockByteStream = getBlockByteStream();
			byte[] hardwareByteStream = getHardwareModuleManager().getHardwareByteStream();
			byte[] clockByteStream = getClockByteStream();
			byte[] crcByteStream = getCRCByteStream();
			byte[] onlySafeFieldbusDataForConfigurationData = _hardwareModuleManager
					.getSafeFieldbusModuleConfigDataByteStream();
			byte[] baseSpecificConfigurationData = _hardwareModuleManager
					.getBaseModuleConfigurationDataByteStream();
			byte[] rhsExpConfigDataZero = ByteStreamUtils.EMPTY_BYTES;
			byte[] rhsExpConfigDataOne = ByteStreamUtils.EMPTY_BYTES;
			byte[] rhsExpConfigDataTwo = ByteStreamUtils.EMPTY_BYTES;
			byte[] rhsExpConfigDataThree = ByteStreamUtils.EMPTY_BYTES;
			byte[] rhsExpConfigDataFour = ByteStreamUtils.EMPTY_BYTES;
			byte[] rhsExpConfigDataFive = ByteStreamUtils.EMPTY_BYTES;
			byte[] rhsExpConfigDataSix = ByteStreamUtils.EMPTY_BYTES;
			byte[] rhsExpConfigDataSeven = ByteStreamUtils.EMPTY_BYTES;

			// Expansion configuration for positions 0 to 7 is counted only outside the mBX family;
			// for mBX those eight streams stay empty.
			if (!is_mBXBaseModuleFamily()) {
				rhsExpConfigDataZero = getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) (0), true);
				rhsExpConfigDataOne = getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) (1), true);
				rhsExpConfigDataTwo = getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) (2), true);
				rhsExpConfigDataThree = getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) (3), true);
				rhsExpConfigDataFour = getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) (4), true);
				rhsExpConfigDataFive = getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) (5), true);
				rhsExpConfigDataSix = getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) (6), true);
				rhsExpConfigDataSeven = getHardwareModuleManager()
						.getRHSExpConfigurationDataBS((byte) (7), true);

			}

			int totalByteStreamLength = fileFormatByteStream.length
					+ headerByteStream.length + blockByteStream.length
					+ hardwareByteStream.length + clockByteStream.length
					+ crcByteStream.length
					+ onlySafeFieldbusDataForConfigurationData.length
					+ baseSpecificConfigurationData.length
					+ rhsExpConfigDataZero.length + rhsExpConfigDataOne.length
					+ rhsExpConfigDataTwo.length
					+ rhsExpConfigDataThree.length
					+ rhsExpConfigDataFour.length
					+ rhsExpConfigDataFive.length
					+ rhsExpConfigDataSix.length
					+ rhsExpConfigDataSeven.length;

			return totalByteStreamLength;

		}
		
		
		@Override
		public int getMaxStatusModules() {
			// Fixed limits for this table type; each limit getter here is a plain method, so a
			// subclass can return a different value.
			return 35;
		}

		public int getMaxLevel1Modules() {
			return 40;
		}


		public int getMaxInputBlocksForDemo() {
			return 10;
		}



		public int getMaxBlockElementsByteStreamSize() {
			return 500;
		}

		public int getMaxSafeUserProgramSize() {
			return 600;
		}

		
		 
		public int getMaxInputCascadingBlocks() {
				// Cascading and BMS block limits are 0 in this class.
				return 0;
		}

		public int getMaxOutputCascadingBlocks() {
			return 0;			
		}

		public int getMaxSpeedMonitorBlocks() {
			// Unlike the fixed limits, the speed monitor limit comes from the hardware manager.
			return _hardwareModuleManager.getMaxSpeedMonitorBlocks();
		}

		public int getMaxBMSBlocks() {
			return 0;			
		}    
		
		/**
		 * Compares the total byte streams of both tables.
		 */
		public boolean equals(Object object, boolean ignoreCRC) {

			// Throws ClassCastException when object is not a ProgramTableManager. Both streams are
			// built fresh with the same flag, so the comparison covers current manager state, the
			// CRC section included.
			ProgramTableManager tempPtableAdapter = (ProgramTableManager)object;
		
			byte[] tempBytes1 = tempPtableAdapter.getTotalByteStream(ignoreCRC);
			byte[] tempBytes2 = getTotalByteStream(ignoreCRC);
			boolean byteSame = ByteStreamUtils.bytesEqual(tempBytes1, tempBytes2);
			return byteSame;		
		} 

		/**
		 * Overriding hashCode
		 */
		@Override
		public int hashCode() {
			// Uses the identity hash from Object.
			return super.hashCode();

		}

		
		/**
		 * The short and long IO user text operations go to the hardware manager and pass on its
		 * result.
		 */
		public boolean clearShortIOUserText() {
			return _hardwareModuleManager.clearShortIOUserText();
		}

		public boolean clearLongIOUserText() {
			return _hardwareModuleManager.clearLongIOUserText();

		}

		public boolean restoreShortIOUserText() {
			return _hardwareModuleManager.restoreShortIOUserText();
			
		}

		public boolean restoreLongIOUserText() {
			return _hardwareModuleManager.restoreLongIOUserText();			
		}

		

		public byte[] getHardwareByteStream() {
			return _hardwareModuleManager.getHardwareByteStream();
		}
		
		
		
		/**
		 * Computes a 16-bit CRC of the diagnostic texts for one language. From version 0x54 the
		 * text-only diagnostic word stream is regenerated for that language and hashed. Older
		 * versions hash the language manager's map of user-defined diagnostic texts through the
		 * CRC manager.
		 */
		public int getDiagnosticsTextsCRC(String selectedLanguageAacronym) {
			long diagCRCCRC32;
			
			// Writing the CRC into the pooled buffer and reading it back reduces it to an unsigned
			// 16-bit value, for example 0x1ABCD becomes 0xABCD.
			if(getVersionAsInt() >= 0x54){// Version 0x54 and above
				getBlockManager().generateDiagnosticWordTextByteStreamWithTextOnly(true, selectedLanguageAacronym);
				byte[] tempByteStream = getBlockManager().getDiagnosticWordTextByteStreamWithTextOnly();
				int unsignedCRC = CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC( tempByteStream, tempByteStream.length);
				ByteArray2Wrapper tempWrapper = ByteArray2Pool.getNewFreeBytes();	
				ByteStreamUtils.writeShort(unsignedCRC ,tempWrapper._bytes);
				int diagTextCRC = ByteStreamUtils.bytesToUnsignedShort(tempWrapper._bytes[0], tempWrapper._bytes[1]);
				tempWrapper._isInUse = false;
				return diagTextCRC;

			}
			
			TreeMap diagnosticMessageToTimeStamp = LanguageDataManager.getInstance().getUserDefinedDiagnosticMap(selectedLanguageAacronym);
			// A language without a map gives 0; otherwise the CRC manager's long result is
			// narrowed to int.
			if(diagnosticMessageToTimeStamp == null){
				return 0;				
			}
			diagCRCCRC32 = _crcManager.getCRCFromMap(selectedLanguageAacronym, diagnosticMessageToTimeStamp);
			return (int)diagCRCCRC32;
		}

		

		public boolean isMotionControlIO(String ioName) {
			// Answers through the hardware manager's isSpeedMonitorIO.
			return _hardwareModuleManager.isSpeedMonitorIO(ioName);
		}
		
		
		public List<GridPosition> getSupportingBlockCoords (TableBlock2 tableBlock) {
			return _blockManager.getSupportingBlockCoords(tableBlock);
		}

		public boolean restoreIOUserText() {
			return _hardwareModuleManager.restoreIOUserText();
		}

		
		public int getTotalByteStreamLength() {
			// Length of the full stored project: the serialized stream, the random filler and a
			// 2-byte CRC. A 1000-byte stream with 10 blocks at 8 filler bytes each gives 1082.
			// Building the stream also refreshes the translation keys.
			byte[] byteStream = getTotalByteStream(true);
			byte[] randomBS = getRANDOMBytes();
			return byteStream.length + randomBS.length + CRC_LENGTH;
		}
		
		
		public byte[] getExtraInformationBytestream() {
			// Returns an empty array in this class.
			return ByteStreamUtils.EMPTY_BYTES;
		}
		

		/**
		 * A null page comment stream counts as length 0.
		 */
		public int getPageCommentByteStreamLength() {
			byte[] byteStream = _pageManager.getPageCommentByteStream();

			if(byteStream == null){
				return 0;
			}
			return byteStream.length;
		}

		/**
		 * Sums each module's equipment ID bytes in the download form over the complete module
		 * list.
		 */
		public int getSymbolicDataByteStreamLength() {
			int toReturn = 0;
			List<HardwareModule2> completeHardwareModules = getHardwareModuleManager().getCompleteModulesList();
			for(HardwareModule2 module : completeHardwareModules){
				toReturn += module.getTotalEquipmentIdBytesLengthForDownload();
			}
			return toReturn;
		}

	/**
	 * Cuts the hardware segment out of fullByteStream using the main directory. When present, the
	 * array takes the segment size, is filled with -1, gets byte 0 from setUpBaseModuleIfNecessary
	 * and the rest copied from the stream from index 1. When absent, it holds getHardwareSize()
	 * bytes of -1, 9 here. Returns 3 and clears _isValid if the segment does not fit, otherwise 0.
	 */
	public int getHardwareByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int hwPos = getHardwareByteStreamIndex();
		int hwSize = getHardwareSize();
		int pos = getSegPos(directoryByteStream, hwPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, hwPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				System.out.println("Return 4");
				return 3;
			}

			_hwByteStream = new byte[size];
			Arrays.fill(_hwByteStream, (byte) -1);
			setUpBaseModuleIfNecessary(_hwByteStream);
			populateHardwarePositionByteStream(pos, size, fullByteStream);
		} else {
			_hwByteStream = new byte[hwSize];
			Arrays.fill(_hwByteStream, (byte) -1);
		}

		return 0;
	}

	/**
	 * Clock segment reader. When the section is absent, the clock stream is four bytes of -1.
	 */
	public int getClockByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int clockPos = getClockByteStreamIndex();
		int pos = getSegPos(directoryByteStream, clockPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, clockPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_clockByteStream = new byte[size];

			for (int i = 0; i < size; ++i)
				_clockByteStream[i] = fullByteStream[pos + i];
		} else {
			_clockByteStream = new byte[4];

			for (int i = 0; i < 4; ++i)
				_clockByteStream[i] = -1;
		}

		return 0;
	}

	/**
	 * CRC segment reader. When absent, the stream is 6 zero bytes, matching getCRCSize here.
	 */
	public int getCRCByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int crcPos = getCRCByteStreamIndex();
		int pos = getSegPos(directoryByteStream, crcPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, crcPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_crcByteStream = new byte[size];
			populateByteStream(_crcByteStream, size, pos, fullByteStream);
		} else {
			_crcByteStream = new byte[6];
		}

		return 0;
	}

	/**
	 * Reads from the tool directory passed by parseTotalByteStream. When absent, the position
	 * stream is empty, so the block manager gets no positions.
	 */
	public int getPositionByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int positionPos = getPositionByteStreamIndex();
		int pos = getSegPos(directoryByteStream, positionPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, positionPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_positionByteStream = new byte[size];
			populateByteStream(_positionByteStream, size, pos, fullByteStream);
		} else
			// Position data does not exist in the project byte stream
			_positionByteStream = new byte[0];

		return 0;
	}

	/**
	 * Workspace settings segment, also from the tool directory. When absent it is empty.
	 */
	public int getWorkspaceSizeByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int workspacePos = getWorkspaceByteStreamIndex();
		int pos = getSegPos(directoryByteStream, workspacePos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, workspacePos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_workspaceSizeByteStream = new byte[size];
			populateByteStream(_workspaceSizeByteStream, size, pos, fullByteStream);
		} else
			_workspaceSizeByteStream = new byte[0];

		return 0;
	}

	/**
	 * When present, the size comes from the directory rather than getPasswordSize. When absent,
	 * the stream holds getPasswordSize() bytes of -1, 6 here.
	 */
	public int getPasswordByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int passwordSize = getPasswordSize();
		int passwordPos = getPasswordByteStreamIndex();
		int pos = getSegPos(directoryByteStream, passwordPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, passwordPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_passwordByteStream = new byte[size];
			populateByteStream(_passwordByteStream, size, pos, fullByteStream);
		} else {
			_passwordByteStream = new byte[passwordSize];

			for (int i = 0; i < passwordSize; ++i)
				_passwordByteStream[i] = -1;
		}

		return 0;
	}

	/**
	 * Symbolic, IO user text, cell user text, label and comment segments are read the same way and
	 * become empty arrays when absent.
	 */
	public int getSymbolicInformationByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int symbolicPos = getSymbolicByteStreamIndex();
		int pos = getSegPos(directoryByteStream, symbolicPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, symbolicPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_symbolicInfoByteStream = new byte[size];
			populateByteStream(_symbolicInfoByteStream, size, pos, fullByteStream);
		} else
			// Symbolic data does not exist in the project byte stream
			_symbolicInfoByteStream = new byte[0];

		return 0;
	}

	public int getIOUserTextByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int ioPos = getIOUserTextByteStreamIndex();
		int pos = getSegPos(directoryByteStream, ioPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, ioPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_ioUserTextByteStream = new byte[size];
			populateByteStream(_ioUserTextByteStream, size, pos, fullByteStream);
		} else
			// IO User Text data does not exist in the project byte stream
			_ioUserTextByteStream = new byte[0];

		return 0;
	}

	public int getCellUserTextByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int cellPos = getCellUserTextByteStreamIndex();
		int pos = getSegPos(directoryByteStream, cellPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, cellPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_cellUserTextByteStream = new byte[size];
			populateByteStream(_cellUserTextByteStream, size, pos, fullByteStream);
		} else
			// Cell User Text data does not exist in the project byte stream
			_cellUserTextByteStream = new byte[0];

		return 0;
	}

	public int getLabelByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int labelPos = getLabelByteStreamIndex();
		int pos = getSegPos(directoryByteStream, labelPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, labelPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_labelByteStream = new byte[size];
			populateByteStream(_labelByteStream, size, pos, fullByteStream);
		} else
			_labelByteStream = new byte[0];

		return 0;
	}

	public int getCommentByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int commentPos = getCommentByteStreamIndex();
		int pos = getSegPos(directoryByteStream, commentPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, commentPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_projectCommentByteStream = new byte[size];
			populateByteStream(_projectCommentByteStream, size, pos, fullByteStream);
		} else
			_projectCommentByteStream = new byte[0];

		return 0;
	}

	/**
	 * The file format segment size is fixed by the manager, not by the directory. It must fit:
	 * with size 10 and a 500-byte stream, a start above 490 returns 3. When absent, a zero array
	 * of that size is used.
	 */
	public int getFileFormatManagerByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int fileFormatPos = getFileFormatByteStreamIndex();
		byte fileFormatSize = getFileFormatManager().getFileFormatSize();
		int pos = getSegPos(directoryByteStream, fileFormatPos);

		if (pos > 0) {
			if (fileFormatSize < 0 || pos > fullByteStream.length - fileFormatSize) {
				_isValid = false;
				return 3;
			}

			_fileFormatByteStream = new byte[fileFormatSize];
			populateByteStream(_fileFormatByteStream, fileFormatSize, pos, fullByteStream);
		} else
			_fileFormatByteStream = new byte[fileFormatSize];

		return 0;
	}

	public int getSegPos(byte[] byteStream, int index) {
		// Reads the two directory bytes at index and index+1 as an unsigned 16-bit offset into the
		// full stream. 0 means the section is absent, which every reader checks with pos > 0.
		return ByteStreamUtils.bytesToUnsignedShort(byteStream[index], byteStream[index + 1]);
	}

	/** A segment runs up to the next directory entry, or to the end of the full stream if there is none. */
	public int getSegmentSize(byte[] directoryStream, int pos, int segPos, byte[] fullByteStream) {
		int size = 0;
		if (segPos > 0) {
			// The next entry is searched from pos + 2, and pos itself is passed for the 56
			// boundary check in getNextDirectoryValue.
			int nextDirectoryValue = getNextDirectoryValue(directoryStream, pos + 2, pos + 3, pos);

			if (nextDirectoryValue > 0)
				size = nextDirectoryValue - segPos;
			else
				size = fullByteStream.length - segPos;

			// With a start of 400 in a 450-byte stream, a size of 60 gives -1. A next entry below
			// segPos gives a negative size that callers also reject.
			if (size > fullByteStream.length - segPos)
				return -1;
		}

		return size;
	}

	protected void populateHardwareByteStream(byte[] bs, int size, int pos, byte[] fullByteStream) {
		// Plain copy; populateHardwarePositionByteStream is the variant that skips index 0.
		populateByteStream(bs, size, pos, fullByteStream);
	}

	public void populateByteStream(byte[] bs, int size, int pos, byte[] fullByteStream) {
		// Copies size bytes starting at pos; a range past the end of fullByteStream throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < size; ++i)
			bs[i] = fullByteStream[pos + i];
	}

	/**
	 * CRC index, directory size and tool directory size depend only on getVersionAsInt and are
	 * final, so every table type follows the shared version rules.
	 */
	public final int getCRCIndex() {
		return ByteStreamVersionUtils.getCrcIndex(getVersionAsInt());
	}

	public final int getDirectorySize() {
		return ByteStreamVersionUtils.getDirectorySize(getVersionAsInt());
	}

	public int getHeaderSize() {
		// Default sizes used when a section is missing from the stream: header 23 bytes, hardware
		// 9, password 6, CRC 6.
		return 23;
	}

	public int getHardwareSize() {
		return 9;
	}

	public int getLastLHSModuleIndex() {
		return 0;
	}

	protected final int getToolDirectoryByteStreamSize() {
		return ByteStreamVersionUtils.getToolDirectorySize(getVersionAsInt());
	}

	public int getPasswordSize() {
		return 6;
	}

	public int getCRCSize() {
		return 6;
	}

	public int getHeaderByteStreamIndex() {
		// Main directory entries: header 0, table 2, hardware 4, clock 6, CRC 8. Entry 10 holds
		// the tool directory offset.
		return 0;
	}

	public int getTableByteStreamIndex() {
		return 2;
	}

	public int getHardwareByteStreamIndex() {
		return 4;
	}

	public int getClockByteStreamIndex() {
		return 6;
	}

	public int getCRCByteStreamIndex() {
		return 8;
	}

	public int getProgramToolBSIndex() {
		return 10;
	}

	public int getFieldbusModuleConfigurationDataByteStreamIndex() {
		return 0;
	}

	public int getPositionByteStreamIndex() {
		// Offsets inside the tool directory, copied from the stream position held in main
		// directory bytes 10 and 11. The numbers repeat those of the main directory but index a
		// different array.
		return 0;
	}

	public int getWorkspaceByteStreamIndex() {
		return 2;
	}

	public int getPasswordByteStreamIndex() {
		return 4;
	}

	public int getSymbolicByteStreamIndex() {
		return 6;
	}

	public int getIOUserTextByteStreamIndex() {
		return 8;
	}

	public int getCellUserTextByteStreamIndex() {
		return 10;
	}

	public int getLabelByteStreamIndex() {
		return 12;
	}

	public int getCommentByteStreamIndex() {
		return 14;
	}

	public int getFileFormatByteStreamIndex() {
		return 16;
	}

	public int getProjectDataByteStreamIndex() {
		// Sections that have no entry in this layout return -1 in this class.
		return -1;
	}

	public int getDateLastSavedByteStreamIndex() {
		return -1;
	}

	public int getLastSavedVersionAndBuildByteStreamIndex() {
		return -1;
	}

	public int getExtraInformationByteStreamIndex() {
		return -1;
	}

	public int getExtendedVirtualIOByteStreamIndex() {
		return -1;
	}

	public int getUserMessagesByteStreamIndex() {
		return -1;
	}

	public int getSmartMotionMonitorConfigBSIndex() {
		return -1;
	}

	protected ProgramTableManager upgrade() {
		// One conversion step done by the version information with this table as source;
		// convertToVersion calls these in pairs to check each step.
		return baseModuleVersionInformation.upgrade(this);
	}

	protected ProgramTableManager downgrade() {
		return baseModuleVersionInformation.downgrade(this);
	}

	protected void setupVersionAndTextConverter() {
		// Loads the shared version-0 feature table and a new text converter;
		// setBaseModuleVersionForThisTable calls this on every version change.
		baseModuleVersionInformation = com.dravera.ie.mpnoz.fileformat2.Version0FeatureTable.getInstance();
		textConverter = createTextConverter();
	}

	public byte[] upgradeCellUserTextByteStream(byte[] oldByteStream) {
		// Converts delimited single-byte text to unicode and then inserts extra delimiters at the
		// unicode positions, both with 3 passed. The IO user text variant passes 2, symbolic data
		// passes 0 and skips the second step, and comments are converted as plain ASCII.
		byte[] byteStream = textConverter.convertDelimitedByteStreamToUnicode(oldByteStream, 3);
		return textConverter.addExtraUnicodeDelimitersAtUnicodeIndices(byteStream, 3);
	}

	public byte[] upgradeIOUserTextByteStream(byte[] oldByteStream) {
		byte[] byteStream = textConverter.convertDelimitedByteStreamToUnicode(oldByteStream, 2);
		return textConverter.addExtraUnicodeDelimitersAtUnicodeIndices(byteStream, 2);
	}

	public byte[] upgradeSymbolicDataByteStream(byte[] oldByteStream) {
		byte[] byteStream = textConverter.convertDelimitedByteStreamToUnicode(oldByteStream, 0);
		return byteStream;
	}

	public byte[] upgradeCommentByteStream(byte[] oldByteStream) {
		byte[] byteStream = textConverter.convertAsciiByteStreamToUnicode(oldByteStream);
		return byteStream;
	}

	public ExpandableModule getBaseModuleForThisTableVersion() {
		// One shared base module instance, whatever version was set on this table.
		return com.dravera.ie.mpnoz.hardware.module.BaseModule.getInstance();
	}

	@Override
	public int getNumFreeInputTagsForYPos(int virtualYPos, int columnCount) {
		return _blockManager.getNumFreeInputTagsForYPos(virtualYPos, columnCount);
	}

	@Override
	public List<SpeedMonitorBlock> getSpeedMonitorBlocks() {
		return _blockManager.getSpeedMonitorBlocks();
	}

	@Override
	public List<MotionControlDummyBlock> getMotionControlCopyModuleBlocks() {
		return _blockManager.getMotionControlCopyModuleBlocks();
	}

	@Override
	public SpeedMonitorBlock getParentForRotationInput(int yPosition, int pageNumber) {
		return _blockManager.getParentForRotationInput(yPosition, pageNumber);
	}

	@Override
	public BlockConnection getPreviousGUIBlockConnected(TableBlock2 block, byte slNo) {
		return _blockManager.getPreviousGUIBlockConnected(block, slNo);
	}

	@Override
	public byte getInputNumberForBlockAtLocation(int page, int row) {
		return _blockManager.getInputNumberForBlockAtLocation(page, row);
	}

	public boolean assignDefaultDiagnosticModuleIDs() {
		return _blockManager.assignDefaultDiagnosticModuleIDs();
	}

	public boolean containsFieldbusModuleInputs() {
		return _blockManager.containsFieldbusModuleInputs();
	}

	public boolean isKnowHowProtected() {
		// Returns false in this class.
		return false;
	}

	public boolean addPageToList(int type, int flags, String comment) {
		return _pageManager.addPageToList(type, flags, comment);
	}

	public byte updatePageInList(int page, int type, int flags, String comment) {
		return _pageManager.updatePageInList(page, type, flags, comment);
	}

	public boolean insertPage(int numPages) {
		return _pageManager.insertPage(numPages);
	}

	public boolean deletePage(int numPages) {
		return _pageManager.deletePage(numPages);
	}

	/** Determines if Negation is present in the program */
	public boolean containsNegation() {
		// Negation counts as present only if some block is a reference block. mBX base modules and
		// device programs always answer false.
		if (is_mBXBaseModuleFamily() || isDeviceProgram())
			return false;
		else
			return BlockPredicates.anyMatch(getBlocks(), BlockPredicates.isReferenceBlock);
	}

	/**
	 * States the total number of pages in the program.
	 */
	@Override
	public int getTotalNumberOfPages() {
		return _pageManager.getTotalNumberOfPages();
	}

	/** Gets page related information and returns as a byte array. */
	public byte[] getPageByteStream() {
		return _pageManager.getPageByteStream();
	}

	public void printPageByteStream() {
		_pageManager.printPageByteStream();
	}

	public void printPagePropertiesInfoForDowngrading(List<BlocksRemovedInfo> blocksRemovedInfo) {
		_pageManager.printPagePropertiesInfoForDowngrading(blocksRemovedInfo);
	}

	@Override
	public Map<Integer, Page> getPageList() {
		return _pageManager.getMapOfPages();
	}

	public void printAllPageProperties() {
		_pageManager.printAllPageProperties();
	}

	public List<TableBlock2> getBlocksForPage(int pageNumber) {
		// false selects the table blocks of the page and true, in getGUIBlocksForPage, the GUI
		// blocks.
		return _blockManager.getBlocksForPage(pageNumber, false);
	}

	@Override
	public List<TableBlock2> getGUIBlocksForPage(int pageNumber) {
		return _blockManager.getBlocksForPage(pageNumber, true);
	}

	@Override
	public boolean areDiagnosticModuleIDsSupported() {
		return false;
	}

	@Override
	public List<Integer> getUnusedDiagnosticModuleIDs() {
		// Free IDs come from the block manager's diagnostic ID pool, even though
		// areDiagnosticModuleIDsSupported returns false here.
		return _blockManager.getDiagnosticIdPool().getAllFreeIds();
	}

	public List<Integer> getUsedDiagnosticModuleIDs() {
		return _blockManager.getDiagnosticIdPool().getUsedIds();
	}

	public Map<Integer, String> getUsedDiagnosticModuleIDsWithEquipIds() {
		return _blockManager.getUsedDiagnosticModuleIDsWithEquipIds();
	}

	@Override
	public int getNextFreeLabelID() {
		// The next free label ID is the next free ID in the connection point pool.
		return _blockManager.getConnectionPointIdPool().getNextFreeId();
	}

	public int getNumInputCascadingBlocks() {
		return _blockManager.getNumInputCascadingBlocks();
	}

	public int getNumOutputCascadingBlocks() {
		return _blockManager.getNumOutputCascadingBlocks();
	}

	public int getNumSpeedMonitorBlocks() {
		return _blockManager.getNumSpeedMonitorBlocks();
	}

	public int getNumModulesWithStatus() {
		return _blockManager.getNumModulesWithStatus();
	}

	public int getNumLevel1Modules() {
		return _blockManager.getNumLevel1Blocks();
	}

	public int getNumInputBlocks() {
		return _blockManager.getNumInputBlocks();
	}

	@Override
	public boolean areBlocksUsingIOs() {
		return _blockManager.containsBlocksUsingHardwareIOs();
	}

	public int getNumDiagnosticModules() {
		return _hardwareModuleManager.getNumDiagnosticModules();
	}

	public int getNumExpansionModules() {
		return _hardwareModuleManager.getNumExpansionModules();
	}

	public int getNumOutputExpansionModules() {
		return _hardwareModuleManager.getNumOutputExpansionModules();
	}

	public int getNumInputExpansionModules() {
		return _hardwareModuleManager.getNumInputExpansionModules();
	}

	public int getNumSpeedMonitorModules() {
		return _hardwareModuleManager.getNumSpeedMonitorModules();
	}

	public boolean checkPageProperties() {
		// Delegates to the page manager's reformatPageProperties, so the check may change page
		// properties.
		return _pageManager.reformatPageProperties();
	}

	@Override
	public int getPageNumber(int virtualYPosition, int column) {
		return _pageManager.getPageNumber(virtualYPosition, column);
	}

	@Override
	public int getColumnCountOfPage(int pageNumber) {
		return _pageManager.getColumnCountOfPage(pageNumber);
	}

	public boolean canAddPages() {
		// Returns false in this class.
		return false;
	}

	@Override
	public int getGuiYcoord(int pageNumber, int row) {
		return _blockManager.getVirtualYPosition(pageNumber, row);
	}

	@Override
	public int getTableYPosition(int guiYPos, int pageNumber, int virtualColumn) {
		return _blockManager.getTableYPosition(guiYPos, pageNumber, virtualColumn);
	}

	public TableBlock2 getBlockWithDiagnosticStatusNumber(int statusNum) {
		return _blockManager.getBlockWithDiagnosticStatusNumber(statusNum);
	}

	public boolean areRelayOutputBlocksSupported() {
		// Returns true in this class.
		return true;
	}

	public int getNumBMSBlocks() {
		return _blockManager.getNumBMSBlocks();
	}

	public List<String> getStandardInputsFromHWList() {
		return _hardwareModuleManager.getStandardInputsFromHWList();
	}

	public List<String> getAvailableStandardInputsFromHWList() {
		return _hardwareModuleManager.getAvailableStandardInputsFromHWList();
	}

	public List<String> getUnusedBipolarOutputs() {
		HardwareModule2 associatedHardwareModule2 = null;
		// Same device program restriction as the other unused-output queries; the main program
		// passes null.
		if (isDeviceProgram()) {
			associatedHardwareModule2 = ((DeviceProgramTable) this).getAssociatedHWModule();
		}
		return _hardwareModuleManager.getUnusedBipolarOutputs(associatedHardwareModule2);
	}
	@Override
	public List<String> getUnusedDualPoleModuleInputs() {
		HardwareModule2 associatedHardwareModule2 = null;
		if (isDeviceProgram()) {
			associatedHardwareModule2 = ((DeviceProgramTable) this).getAssociatedHWModule();
		}
		return _hardwareModuleManager.getUnusedDualPoleInputs(associatedHardwareModule2);
	}

	public boolean isDeviceProgramWithInputs(){
		HardwareModule2 associatedHardwareModule2 = null;
		int inputCount = 0;
		if (isDeviceProgram()) {
			associatedHardwareModule2 = ((DeviceProgramTable) this).getAssociatedHWModule();
		}
		// A program without an associated hardware module is not a device program with inputs
		if (associatedHardwareModule2 == null)
			return false;
		// Counts the inputs of the associated module; a module with 0 inputs gives false.
		inputCount = associatedHardwareModule2.getTotalInputs();
		return inputCount > 0;
	}

	public boolean isFieldbusInput(String label) {
		return _hardwareModuleManager.isFieldbusInput(label);
	}

	public List<String> getFieldbusInputs() {
		return _hardwareModuleManager.getFieldbusInputs();
	}

	public boolean isStandardInput(String label, boolean fixedInputs) {
		return _hardwareModuleManager.isStandardInput(label, fixedInputs);
	}

	public boolean isStandardOutput(String label) {
		return _hardwareModuleManager.isStandardOutput(label);
	}

	public boolean removeStandardInputBlocks() {
		return true;
	}

	public byte[] getEndOfFileByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	public byte[] getFirstSavedVersionAndBuildByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	public byte[] getReadProtectionByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	public byte[] getUserDefinedBlocksByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	public byte[] getUserDefinedBlockNameByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	@Override
	public int findFieldbusOutputIndexByIndex(byte blockIndex) {
		return (_blockManager.findFieldbusOutputIndexByIndex(blockIndex));
	}

	@Override
	public int[] findFieldbusInputIndexByInputNumber(byte blockIndex) {
		return (_blockManager.findFieldbusInputIndexByIndex(blockIndex));
	}

	@Override
	public int findCascadingOutputIndex() {
		return (_blockManager.findCascadingOutputIndex());
	}

	@Override
	public int findCascadingInputIndex() {
		return (_blockManager.findCascadingInputIndex());
	}

	// CRC over the safe data without the level 3 parameters
	public int getSafeCRCExcludingLevel3() {
		// The CRC is masked to its low 16 bits.
		byte[] bytestream = getSafeDataExcludingLevel3ForCRC();

		return (CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC(bytestream, bytestream.length)) & 0xFFFF;
	}

	public int getLevel3DataCRC() {
		// CRC over the level 3 data of the blocks followed by the hardware modules
		byte[] moduleAreaByteStream = _hardwareModuleManager.getByteStreamForLevel3CRC();
		byte[] blockColumns = _blockManager.getByteStreamForLevel3CRC();
		// The combined array holds the block bytes first and the module bytes after them.
		byte[] crcValues = new byte[moduleAreaByteStream.length + blockColumns.length];

		for (int i = 0; i < blockColumns.length; i++) {
			crcValues[i] = blockColumns[i];
		}

		for (int i = blockColumns.length; i < crcValues.length; i++) {
			crcValues[i] = moduleAreaByteStream[i - blockColumns.length];
		}

		return (CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC(crcValues, crcValues.length)) & 0xFFFF;
	}

	/**
	 * This gets the safe data from the program table without the level 3
	 * parameters and without the programming tool bytes.
	 */
	public byte[] getSafeDataExcludingLevel3ForCRC() {

		// The directory is taken with true here, unlike getTotalSafeUserProgramByteStreamLength,
		// which passes false.
		byte[] directoryByteStream = _directoryManager.getDirectoryByteStream(true);
		byte[] headerByteStream = _headerManager.getHeaderByteStream();
		byte[] blockByteStream = _blockManager.getBlockByteStreamWithoutLevel3Parameters();
		byte[] hardwareModuleByteStream = _hardwareModuleManager.getHardwareByteStreamForDownload();
		byte[] clockByteStream = _clockManager.getClockByteStream();

		byte[] totalByteStream = new byte[directoryByteStream.length + headerByteStream.length
				+ blockByteStream.length + hardwareModuleByteStream.length + clockByteStream.length];
		int offset = 0;
		offset = ByteStreamUtils.copyByteStream2(directoryByteStream, totalByteStream, offset);
		offset = ByteStreamUtils.copyByteStream2(headerByteStream, totalByteStream, offset);
		offset = ByteStreamUtils.copyByteStream2(blockByteStream, totalByteStream, offset);
		offset = ByteStreamUtils.copyByteStream2(hardwareModuleByteStream, totalByteStream, offset);
		offset = ByteStreamUtils.copyByteStream2(clockByteStream, totalByteStream, offset);

		// remove the programmingTools value
		totalByteStream = removeProgrammingToolBytesFromByteStream(totalByteStream);

		return totalByteStream;
	}

	/**
	 * Drops the two bytes at getProgramToolBSIndex (10 and 11 here) and keeps the rest in order,
	 * so 50 bytes become 48. An input shorter than 2 bytes makes the array size negative and
	 * throws.
	 */
	public byte[] removeProgrammingToolBytesFromByteStream(byte[] byteStream) {
		// remove the two programmingTools bytes
		byte result[] = new byte[byteStream.length - 2];
		int resultCount = 0;
		int programmingToolsIndex = getProgramToolBSIndex();
		for (int i = 0; i < byteStream.length; i++) {
			if ((i != programmingToolsIndex) && (i != programmingToolsIndex + 1)) {
				result[resultCount++] = byteStream[i];
			}
		}
		return result;
	}

	/**
	 * @return True if all project data is consistent.
	 */
	public boolean verifyConsistency(boolean showErrorMessages) {
		// Checks every table from getAllProgramTableManagers and stops at the first failure: that
		// table's block consistency, this table's hardware consistency, and then that table's page
		// translation keys. A FatalErrorException from the checks is logged and reported as false.
		boolean isConsistent = true;

		getHardwareByteStream();

		// Check for inconsistencies in the blocks
		List<ProgramTableManager> allProgramTables = getAllProgramTableManagers();
		for (ProgramTableManager programTableManager : allProgramTables) {
			try {
				if (!programTableManager.getBlockManager().verifyBlockConsistency(showErrorMessages)) {
					logger.error(MarkerFactory.getMarker("FATAL"), "the program "
							+ getProgramDataManager().getShortProgramName() + "has a Block consistency error");
					return false;
				}

				isConsistent = isConsistent && _hardwareModuleManager.verifyHWModuleConsistency(showErrorMessages);
				if (!isConsistent) {
					return isConsistent;
				}
			} catch (FatalErrorException e) {
				logger.error(MarkerFactory.getMarker("FATAL"), e.getMessage());
				return false;
			}

			// checks page keys
			isConsistent = isConsistent && programTableManager.checkPageTranslationKeysConsistency(showErrorMessages);
			if (!isConsistent) {
				logger.error(MarkerFactory.getMarker("FATAL"), "the program "
						+ getProgramDataManager().getShortProgramName() + "has a Page Translation Key consistency error");
				return false;
			}
		}

		return isConsistent;
	}

	public boolean isDiagnosticModuleIDSupported() {
		return false;
	}

	public int getUsedFSFlagConnectorCount() {
		return _blockManager.getUsedFSFlagConnectorCount();
	}

	public int getUsedSTFlagConnectorCount() {
		return _blockManager.getUsedSTFlagConnectorCount();
	}

	public int getUsedNumericFlagConnectorCount() {
		return _blockManager.getUsedNumericFlagConnectorCount();
	}

	public int getMaxNumOfFSFlags() {
		// Usable safe flags are the block manager's maximum less the reserved ones; with 64 and 4
		// reserved, 60.
		return _blockManager.getMaxNumFSFlags() - _blockManager.getReservedFlagsCount();
	}

	public int getMaxNumOfSTFlags() {
		return _blockManager.getMaxNumSTFlags();
	}

	public int getMaxNumOfNumericFlags() {
		return _blockManager.getMaxNumNumericFlags();
	}

	public boolean isMaxNumberOfFlagsSupported() {
		// Flag limit, status module limit and level 1 limit switches are fixed here: false, true
		// and true.
		return false;
	}

	public boolean isModulesWithStatusLimitEnabled() {
		return true;
	}

	public boolean isLevel1LimitEnabled() {
		return true;
	}

	public boolean containsLargeLeadScrewPitch() {
		return _blockManager.containsLargeLeadScrewPitch();
	}

	public short getMaximumLeadScrewPitch() {
		return baseModuleVersionInformation.getMaximumLeadScrewPitch();
	}

	public short getLeadScrewPitchPrecision() {
		return baseModuleVersionInformation.getLeadScrewPitchPrecision();
	}

	public List<String> getFieldbusInputsFromHWList() {
		return _hardwareModuleManager.getFieldbusInputsFromHWList();
	}

	@Override
	public void stopGettingLoops() {
		// Asks the block manager to stop collecting loops.
		_blockManager.stopGettingLoops();
	}

	public boolean checkFlagConsistency() {
		return _blockManager.checkFlagConsistency();
	}

	public boolean existsDiagnosticWordBlockForDiagnosticModuleID(int diagnosticModuleID) {
		return _blockManager.existsDiagnosticWordBlockForDiagnosticModuleID(diagnosticModuleID);
	}

	public boolean isModuleIdUsedByAnyPVISMutingBlock(int moduleID) {
		return _blockManager.isModuleIdUsedByAnyPVISMutingBlock(moduleID);
	}

	public boolean isModuleIdUsedByAnyCollectivePVISBlock(int moduleID) {
		return _blockManager.isModuleIdUsedByAnyCollectivePVISBlock(moduleID);
	}

	public boolean isModuleIdUsedByAnyDiagnosticElements(int moduleID) {
		return _blockManager.isModuleIdUsedByAnyDiagnosticElements(moduleID);
	}

	/**
	 * @return a list of all the standard inputs used by mode switches
	 */

	public List<String> getStandardInputsUsedByModeSwitches() {
		return _blockManager.getStandardInputsUsedByModeSwitches();
	}

	/**
	 * @return for each used feature that is new between this table and the given
	 *         version, information on what is lost by the conversion (currently
	 *         only the page properties)
	 */
	public List<List<BlocksRemovedInfo>> getPageFeaturesLostOnConversionTo(int targetVersion) {
		// Only PAGE_PROPERTIES_FEATURE contributes, with the page manager's page properties info,
		// when it is both new and used; other features add nothing.
		List<List<BlocksRemovedInfo>> featuresLostOnConversionTo = new ArrayList<>();
		List<BlocksRemovedInfo> pagePropertiesEffect = new ArrayList<>();

		Set<FeatureId> newFeatures = getNewFeaturesBetweenCurrentTableAndVersion(targetVersion);
		for (FeatureId feature : newFeatures) {
			if (usesFeature(feature)) {
				switch (feature) {
				case PAGE_PROPERTIES_FEATURE:
					featuresLostOnConversionTo.add(_pageManager.getPagePropertiesInfoOnDownloading());
					break;
				default:
					break;
				}
			}
		}

		return featuresLostOnConversionTo;
	}


	public int getNewTableByteStreamLength() {
		return _blockManager.getNewTableByteStreamLength();
	}

	public PNOZDate getLastSaveDate() {
		return _headerManager.getLastSaveDate();
	}

	final int getNumBytes() {
		// 25 in this class, from getNumBytesForDiagnosticByteStream.
		int numBytes = getNumBytesForDiagnosticByteStream();
		return numBytes;
	}

	/**
	 * validates CRC for tableByteStream
	 *
	 * @return 0 if CRC matches, 1 if CRC doesn't match, 3 if the length or the CRC
	 *         offset is incorrect
	 */

	public byte validateCRC(byte[] byteStream) {

		// _isValid is set to true first, so only a failure in this call clears it.
		_isValid = true;

		// Works on a copy because getCRCForTable clears the stored CRC bytes in its argument
		// before computing.
		byte[] originalByteStream = new byte[byteStream.length];
		for (int i = 0; i < originalByteStream.length; i++) {
			originalByteStream[i] = byteStream[i];
		}

		// store our directory here
		int directoryByteStreamLength = getDirectorySize();
		// The directory kept here is where parseTotalByteStream later reads the main segment
		// entries and the tool directory offset.
		_directoryByteStream = new byte[directoryByteStreamLength];

		for (int loop = 0; loop < directoryByteStreamLength; loop++) {
			_directoryByteStream[loop] = byteStream[loop];
		}

		final int offsetOfCRC = getOffsetToCRCBS(byteStream);

		final int length = getLength(byteStream);

		// A length below 0 or beyond the stream returns 3.
		if ((length < 0) || (length > byteStream.length)) {
			_isValid = false;
			System.out.println("Return 1");
			return 3;
		}

		// The CRC offset must leave at least 7 bytes after it, so the stored CRC at offset+2 and
		// offset+3 is inside the stream.
		if (offsetOfCRC > byteStream.length - 7)
		{
			_isValid = false;
			System.out.println("Return 1");
			return 3;
		}

		// get old CRC
		byte oldCRC1 = originalByteStream[offsetOfCRC + 2];
		// The stored CRC is read before getCRCForTable zeroes those two bytes in the copy.
		byte oldCRC2 = originalByteStream[offsetOfCRC + 3];

		final int calculatedCRC = getCRCForTable(originalByteStream, length, true);

		ByteArray2Wrapper crcBytes = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(calculatedCRC, crcBytes._bytes);
		byte crcVal1 = crcBytes._bytes[0];
		byte crcVal2 = crcBytes._bytes[1];
		crcBytes._isInUse = false;

		// Both bytes must match; for example stored 0x12 0x34 against computed 0x12 0x35 returns
		// 1.
		boolean isCRCCorrect = oldCRC1 == crcVal1 && oldCRC2 == crcVal2;

		if (!isCRCCorrect) {
			System.out.println("HERE33: ");
			_isValid = false;
			logger.error(MarkerFactory.getMarker("FATAL"), "CRCs don't match");
			return 1;
		}

		return 0;
	}

	public boolean validateOverallCRCCalculation(final byte[] byteStream, final int aOffset) {
		// Checks the CRC that follows the random filler: its offset is aOffset plus the filler
		// length that getRANDOMBytes gives for this table. The check runs only when the opened
		// project's diagnostic stream held at most one language; otherwise true is returned. On a
		// mismatch, the stream is logged as a hex dump and the message is set.
		final byte[] randomValue = getRANDOMBytes();
		int theCrcOffset = aOffset + randomValue.length;

		// Calculate and check the CRC checksum :
		byte[] theCRCVals = ByteStreamUtils.crcBytes(byteStream, theCrcOffset);

		boolean CRCIsValid = true;
		final boolean languageNotObjectDataFoundOnlyOneTranslation = LanguageDataManager.getInstance()
				.getNumberLanguagesInDiagnosticByteStreamOnOpeningProject() <= 1;
		if (languageNotObjectDataFoundOnlyOneTranslation)
		{
			if ((byteStream[theCrcOffset] != theCRCVals[0]) || (byteStream[theCrcOffset + 1] != theCRCVals[1])) {
				String message = String.format("NewTable[%d,%d] != theCRCVals[0x%02x,0x%02x]", theCrcOffset,
						theCrcOffset + 1, theCRCVals[0], theCRCVals[1]);
				logger.error(new HexDumpFormatter(byteStream).withTitle(message).asByteFormat());

				System.out.println("Random bytes are corrupt...setting message to FMEA#14");
				logger.error("Random bytes are corrupt...setting message to FMEA#14");
				// On a mismatch the FMEA code is set, then replaced by the localized data-corruption
				// text, which ProjectTableReader reads from slot 0.
				setMessage("FMEA#14");
				setMessage(MPNOZResourceManager.instance().getResourceString("DATA_CORRUPTION"));
				CRCIsValid = false;
			}

		}

		return CRCIsValid;

	}

	public boolean validateExtraInfoBytestreamCRC(final byte[] extraInfoByteStream) {
		// Returns true in this class.
		return true;
	}

	/**
	 * Gets the length of the bytes in the packet.
	 *
	 * @return int value representing the number of bytes in the stream, including
	 *         the file format data.
	 */

	public int getLength(byte[] byteStream) {

		// Stream length from the version rule plus the file format manager's size, so that manager
		// must exist before this runs, as the parsing constructor arranges.
		int currentOffset = 0;

		int chosenLength = ByteStreamVersionUtils.computeLength(getVersionAsInt(), byteStream);
		currentOffset = currentOffset + getFileFormatManager().getFileFormatSize();

		return chosenLength + currentOffset;

	}

	public final boolean isReadProtected() {
		// Read protection state is held by the block manager.
		return _blockManager.isReadProtectionOn();
	}

	public List<HardwareModule2> getCompleteModulesList() {
		return getHardwareModuleManager().getCompleteModulesList();
	}

	public List<HardwareModule2> getRightHandSideModules() {
		return getHardwareModuleManager().getRightHandSideModules();
	}

	public List<HardwareModule2> getFieldbusCommsModules() {
		return getHardwareModuleManager().getFieldbusCommsModules();
	}

	public List<HardwareModule2> getLeftHandSideModules() {
		return getHardwareModuleManager().getLeftHandSideModules();
	}

	@Override
	public boolean isFeatureSupported(FeatureId feature) {
		FeatureVersions baseModuleVersionInformation_internal = baseModuleVersionInformation;
		HardwareConfigManager hwModuleManager = getHardwareModuleManager();
		if ((hwModuleManager != null) && (hwModuleManager.getBaseModule() != null)) {
			baseModuleVersionInformation_internal = hwModuleManager.getBaseModule().getVersionInformationManager();
		}

		Set<FeatureId> allowedFeatures = EnumSet.copyOf(baseModuleVersionInformation_internal.getAllFeatures());
		Set<FeatureId> allowedFeaturesInternal = EnumSet.noneOf(FeatureId.class);

		if ((getBlockManager() != null) && (getBlockManager().isMacroBlockManager())) {
			allowedFeaturesInternal = ((MacroBlockManager2) getBlockManager()).getFeatureNotAllowed();
		} else if (isDeviceProgram()) {
			FeatureVersions moduleSpecificVersionManager = ((DeviceProgramTable) this).getAssociatedHWModule()
					.getVersionInformationManager();
			allowedFeatures.addAll(moduleSpecificVersionManager.getAllFeatures());
			allowedFeaturesInternal = moduleSpecificVersionManager.getFeatureNotAllowed();
		} else {
			allowedFeaturesInternal = baseModuleVersionInformation_internal.getFeatureNotAllowed();
		}
		allowedFeatures.removeAll(allowedFeaturesInternal);
		return allowedFeatures.contains(feature);
	}

	@Override
	public int getExportCRC() {
		
		Collection<ProgramInterface> allDevicePrograms = getDeviceProgramManager().getAllDevicePrograms();

		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();

		try {
			bytestream.write(this._hardwareModuleManager.getHardwareByteStreamForDownload());
			bytestream.write(_blockManager.getPositionByteStreamForExport());
			bytestream.write(_blockManager.getLabelByteStreamForExport());
			bytestream.write(_blockManager.getMotionControlIOByteStreamForExport());
			bytestream.write(_pageManager.getPageDimensionsForExport());

			for (ProgramInterface deviceProgram : allDevicePrograms) {
				ProgramTableManager m = deviceProgram.getTableManager();
				BlockWorkspace blockManager = m.getBlockManager();
				bytestream.write(blockManager.getPositionByteStreamForExport());
				bytestream.write(blockManager.getLabelByteStreamForExport());
				bytestream.write(m.getPageManager().getPageDimensionsForExport());
			}
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}

		return CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC(bytestream.toByteArray(), bytestream.toByteArray().length);
	}

	public String getPageNameFromPageNumber(int pageNumber) {
		return _pageManager.getPageNameFromPageNumber(pageNumber);
	}

	public byte[] getTestPulsesNotUsed() {
		return _clockManager.getTestPulsesNotUsed();
	}

	/**
	 * @return true if there is any module with status actively used in this
	 *         program.
	 */
	public boolean existsActiveModuleWithStatus() {
		// Delegates to the block manager; nothing outside the blocks is checked.
		return _blockManager.existsActiveModuleWithStatus();
	}

	/**
	 * @return the Block whose moduleID and index match the given parameters.
	 */
	@Override
	public TableBlock2 findBlock(int moduleID, int index) {
		// Looks up the block by module ID and index through the block manager.
		return _blockManager.findBlock(moduleID, index);
	}

	@Override
	public byte[] getLastSavedVersionAndBuildByteStream() {

		// Version and build strings of the first and last save are held by the file format
		// manager.
		return _fileFormatManager.getLastSavedVersionAndBuildByteStream();
	}

	/**
	 * @return String representing the version and build saved the very first time
	 *         the program was saved
	 */
	public String getFirstSavedVersionAndBuildString() {
		return _fileFormatManager.getFirstSavedVersionAndBuildString();
	}

	/**
	 * @return String representing the version and build saved the last time the
	 *         program was saved
	 */
	public String getLastSavedVersionAndBuildString() {
		return _fileFormatManager.getLastSavedVersionAndBuildString();
	}

	public boolean isFirstSavedVersionBuildByteStreamSetup() {
		return _fileFormatManager.isFirstSavedVersionBuildByteStreamSetup();
	}

	/**
	 * Returns a list comprising the current user-defined function blocks in the
	 * project.
	 *
	 * @return A list comprising the current used defined function blocks in the
	 *         project.
	 */
	public List<SwitchBlock> getUserDefinedFunctionBlockTemplateList() {
		return _blockManager.getUserDefinedFunctionBlockTemplateList();
	}

	public byte[] generateUserDefinedBlockTemplateBS(List<BlockConfiguration> templateBlocks) {
		return _blockManager.generateUserDefinedBlockTemplateBS(templateBlocks);
	}

	/**
	 * Returns a list comprising the current user-defined block templates in the
	 * project.
	 *
	 * @return A list comprising the current used defined block templates in the
	 *         project.
	 */
	public List<BlockConfiguration> getUserDefinedBlockTemplateList() {
		return _blockManager.getUserDefinedBlockTemplateList();
	}

	public boolean removeUserDefinedBlockTemplate(FunctionBlockBase templateToRemove) {
		return _blockManager.removeUserDefinedBlockTemplate(templateToRemove);
	}

	/**
	 * removes blocks from the program
	 * 
	 * @param blockList
	 * @return true if the list of blocks passed here passed all the checks and
	 *         could be removed, false otherwise
	 */
	@Override
	public boolean removeBlocks(List<TableBlock2> blockList, byte programType, boolean allProgramUpdate) {
		// The block manager is called with false ahead of the program type and update flag.
		return _blockManager.removeBlocks(blockList, false, programType, allProgramUpdate);
	}

	public boolean makeOrphanedLabelsTemp() {
		return _blockManager.makeOrphanedLabelsTemp();
	}

	/**
	 * @return true if orphaned diagnostic word blocks exist after temps are saved
	 */
	public boolean containsOrphanedDiagnosticWordBlocksAfterTemps() {
		return _blockManager.containsOrphanedDiagnosticWordBlocksAfterTemps();
	}

	public boolean arePVISMutingBlocksSupported() {
		// The PVIS muting, collective PVIS, temp block saving and new XOR2 switches all return
		// false in this class.
		return false;
	}

	public boolean areCollectivePVISBlocksSupported() {
		return false;
	}

	public boolean isSavingOfTempBlocksSupported() {
		return false;
	}

	public boolean isNewXOR2WithNegationSupported() {
		return false;
	}

	public boolean containsTempBlocks() {
		// Copies the table blocks into a new list before adding non-table and label blocks, so the
		// block manager's own list is not changed.
		List<TableBlock2> completeBlocksList = Lists.newArrayList(this.getBlocks());
		completeBlocksList.addAll(getBlockManager().getNonTableBlocks());
		completeBlocksList.addAll(this.getLabelBlocks());

		return BlockPredicates.anyMatch(completeBlocksList, BlockPredicates.isTempBlock);
	}

	/**
	 * Resets all messages.
	 */

	public void clearMessages() {
		// Clears all 100 slots and the count; the array itself is kept.
		messageCount = 0;
		for (int i = 0; i < 100; i++) {
			messages[i] = "";
		}
	}

	/**
	 * Adds an error message to this table manager.
	 *
	 * @param message -
	 *                 message to be added to the array. Limited to 100 messages.
	 */
	public void addMessage(String message) {

		// Increments the count first and stores into slot messageCount - 1, so the first message
		// lands in slot 0.
		logger.debug("Adding message#5:adding message # " + (messageCount + 1) + message);

		// we cap the number of messages that can be added
		messageCount++;
		// From the 100th message on, slot 99 is overwritten each time and messageCount keeps
		// growing, so getMessageCount can exceed the array length.
		if (messageCount >= 100) {

			logger.error(MarkerFactory.getMarker("FATAL"),
					"Message overrided to avoid out of bounds in message array TableManager");
			messages[99] = message;
			return;
		}
		messages[messageCount - 1] = message;

	}

	public int getMessageCount() {
		return messageCount;
	}

	/**
	 * @return List<DiagnosticWordBlock> - a list of all orphaned diagnostic word
	 *         blocks present in this program.
	 */
	public List<GenericDiagnosticWordBlock> getCurrentListOfOrphanedDiagnosticWordBlocks() {
		return _blockManager.getCurrentListOfOrphanedDiagnosticWordBlocks();
	}

	/**
	 * Returns the orphaned label blocks for display in the GUI.
	 */
	public List<TableBlock2> getListOfOrphanedLabelBlocks() {
		return _blockManager.getGUIListOfOrphanedLabelBlocks();
	}

	public List<AbstractLabelBlock> getListOfHalfConnections() {
		return _blockManager.getListOfHalfConnections();
	}

	@Override
	public List<TableBlock2> getGUIListOfBlocksWithOpenConnections() {
		return _blockManager.getGUIListOfBlocksWithOpenConnections();
	}

	/**
	 * Returns the PVIS muting blocks relevant for deleting the blocks within
	 * blockList.
	 *
	 * @param blockList -
	 *                   basis for search (parts) of a delete operation.
	 * @return - the relevant muting blocks.
	 */
	public List<PVISMutingElement> getPVISMutingBlocksForDeleteList(List<TableBlock2> blockList) {
		return _blockManager.getPVISMutingBlocksForDeleteList(blockList);
	}

	/**
	 * @return true if there is some problem with PVIS muting blocks.
	 */
	@Override
	public boolean doInvalidPVISMutingBlocksExist() {
		return _blockManager.doInvalidPVISMutingBlocksExist();
	}

	@Override
	public void removeInvalidElementIdsFromPVISMutingBlocks() {
		// Fixes the muting blocks in place, leaving other blocks alone.
		_blockManager.removeInvalidElementIdsFromPVISMutingBlocks();
	}

	public byte[] getChoiceTableByteStream(boolean nameOnly) {
		return _blockManager.getChoiceTableByteStream(nameOnly);
	}

	public boolean validateNegationBlocks() {
		return _blockManager.validateNegationBlocks();
	}


	/**
	 * This method validates input usage in all logic programs
	 *
	 * @return boolean - true if input usage is valid in all logic programs;
	 *         otherwise false
	 */
	public boolean validateInputUsageAcrossPrograms() {
		return _blockManager.validateInputUsageAcrossPrograms();
	}

	public boolean validateOutputUsageAcrossPrograms() {
		return _blockManager.validateOutputUsageAcrossPrograms();
	}

    public byte[] getDiagnosticPointBlockTableByteStream() {
        return _blockManager.getDiagnosticPointBlockTableByteStream();
    }

    public byte[] getDiagnosticWordTextByteStream(boolean ignoreBurnerDiagTextUpgrade) {
        {
            // A null stream from the block manager becomes the shared empty array, so callers
            // always get an array.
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

    public boolean addVirtualDiagnosticPointBlocks() {
        // Used by doAdding and paired with removeVirtualDiagnosticPointBlocks in
        // removeNonTableBlocks.
        return _blockManager.addVirtualDiagnosticPointBlocksToTable();
    }

    public boolean removeVirtualDiagnosticPointBlocks() {
        return _blockManager.removeVirtualDiagnosticPointBlocksFromTable();
    }

    public List<Integer> getListOfUnusedDiagnosticPointIds() {
        return _blockManager.getListOfUnusedDiagnosticPointIds();

    }

    @Override
    public boolean isPVISSupported() {
        // Returns false in this class; isPVISOnBaseModuleVersionSupported passes this answer on.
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
        return ByteStreamUtils.EMPTY_BYTES;
    }

    /**
     * Releases the references held by this manager.
     *
     * @exception Throwable the <code>Exception</code> raised by this method
     */
    @Override
    protected void finalize() throws Throwable {
        // Drops the references to streams and managers, and the finally block always calls
        // Object.finalize afterwards.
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
        // Reads the text-only diagnostic stream as it stands; getDiagnosticsTextsCRC regenerates
        // that stream first.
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
        // Restores through the block manager's restoreDiagnosticByteStream.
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
        // Created per table by createLanguageManager. The language methods below run across every
        // table through getAllProgramTableManagers.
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
        // True only for the mBX family with a base module version of this table of at least 107.
        return (getHardwareModuleManager().is_mBXBaseModuleFamily() && (getBaseModuleVersionForThisTable() >= 107));
    }

    @Override
    public byte[] getLHSHardwareByteStream() {
        // No left-hand side hardware in this class: the getter returns null and the setter does
        // nothing.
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

    public int getProjectByteLimit() {

        // Same value as PROJECT_BYTE_LIMIT; the overflow counts below are 0 in this class.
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

    public boolean hasSafetyGateWaitOnLockSyncTimerValue() {
        return false;
    }

    public List<String> getProjectLanguageSet() {
        return _languageManager.getProjectLanguageSet();
    }

    public List<String> getListOfAvailableFilteredProjectLanguages() {
        return _languageManager.getListOfAvailableFilteredProjectLanguages();
    }

    public boolean addProjectLanguage(String language) {

        for (ProgramTableManager nextProjectTableManager : getAllProgramTableManagers()) {
            nextProjectTableManager.getLanguageManager().addProjectLanguage(language);
        }

        return true;
    }

    public boolean copyProjectLanguage(String languageToCopyFrom, String languageToBeCopied) {

        // Stops at the first table that fails; tables already handled keep the copied language.
        for (ProgramTableManager nextProjectTableManager : getAllProgramTableManagers()) {

            if (nextProjectTableManager.getLanguageManager().copyProjectLanguage(languageToCopyFrom, languageToBeCopied) == false) {
                return false;
            }

        }

        return true;
    }

    public boolean deleteProjectLanguage(String deletedLanguage) {

        // Deletes from each table in turn and stops at the first failure, leaving earlier tables
        // changed.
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

        // Sets the language on each table in turn and stops at the first failure, which is
        // returned.
        boolean success = true;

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

        // Updated per table, stopping at the first false.
        for (ProgramTableManager nextProjectTableManager : getAllProgramTableManagers()) {

            boolean success = nextProjectTableManager.getLanguageManager().updateProjectAndDiagnosticLanguageSet(activeProjectLanguage, activeDiagnosticLanguage);

            if (success == false) {
                return false;
            }

        }

        return true;
    }

    public boolean populateProjectAndDiagnosticLanguageSetWithMap(Map<String, String> map) {

        // The same map is passed to every table, stopping at the first false.
        for (ProgramTableManager nextProjectTableManager : getAllProgramTableManagers()) {

            boolean success = nextProjectTableManager.getLanguageManager().populateProjectAndDiagnosticLanguageSetWithMap(map);

            if (success == false) {
                return false;
            }

        }

        return true;
    }

    public boolean importTranslatedLanguageTextStrings(String languageToImport, List<TextEntry> list) {

        // Imports into every table, stopping at the first false.
        for (ProgramTableManager nextProjectTableManager : getAllProgramTableManagers()) {

            boolean success = nextProjectTableManager.getLanguageManager().importTranslatedLanguageTextStrings(languageToImport, list);

            if (success == false) {
                return false;
            }

        }

        return true;
    }

    public boolean setActiveProjectLanguageTagToBytes(String activeProjectLanguageTag) {

        // Hooks that return true without storing anything in this class;
        // getTotalCRCWithProjectLanguageSettings calls both before building the stream.
        return true;
    }

    public boolean setPilzDiagnosticLanguageTagToBytes(String pilzDiagnosticLanguageTag) {

        return true;
    }

    public boolean isLanguageInProjectLanguageSet(String language) {

        return _languageManager.isLanguageInProjectLanguageSet(language);
    }

    public int getTotalCRC() {

        // The CRC manager's stored total, not a fresh calculation.
        return _crcManager.getTotalCRC();
    }

    public String getTotalCRCForDisplay() {

        // Upper-case hex without zero padding: 0xAB12 shows as AB12 and 0x00F3 as F3.
        String stringValue = Integer.toHexString(getTotalCRCWithProjectLanguageSettings());

        if (stringValue != null) {
            stringValue = stringValue.toUpperCase();
        }

        return stringValue;
    }

    @Override
    public int getTotalCRCWithProjectLanguageSettings() {

        // The language tags are handed to the setter hooks before the stream is built, so a table
        // that stores them includes them in the CRC.
        setActiveProjectLanguageTagToBytes(DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
        setPilzDiagnosticLanguageTagToBytes(DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag());

        byte[] bs = getTotalByteStream(true);

        boolean checkIsExpMode = false;

        // From version 83 the stored CRC bytes in bs are cleared before hashing; older versions
        // hash them as they are.
        if (getVersionAsInt() >= 83) {
            checkIsExpMode = true;
        }

        int subcrc = getCRCForTable(bs, getLength(bs), checkIsExpMode);

        ByteArray2Wrapper temp = ByteArray2Pool.getNewFreeBytes();

        ByteStreamUtils.writeShort(subcrc, temp._bytes);

        // The write and read back through the pooled buffer turn the CRC into an unsigned 16-bit
        // number.
        int totalCrc = ByteStreamUtils.bytesToUnsignedShort(temp._bytes[0], temp._bytes[1]);
        temp._isInUse = false;

        return totalCrc;
    }

    public boolean updateAssociatedBlocksWithNewLocationText(String oldLocation, String newLocation, com.dravera.ie.mpnoz.blocks.TableBlock2 blockToIgnore) {
        // Updates each table's blocks in turn. The CRC and validation CRC are regenerated only if
        // every table succeeds; an early false returns before that.
        boolean success = true;

        for (ProgramTableManager nextProjectTableManager : getAllProgramTableManagers()) {

            success = nextProjectTableManager.getBlockManager().updateProjectDataWithNewLocationText(oldLocation, newLocation, blockToIgnore);
            if (success == false) {
                return success;
            }

        }

        generateTotalCRC(false);
        setValidationCRCByteStream(getCRCByteStream());

        return success;
    }

    public boolean updateProjectDataWithNewProjectText(String oldText, String newText, com.dravera.ie.mpnoz.blocks.TableBlock2 blockObject, ProgramTableManager currentProjectTableManager, byte textTypeByte) {
        // Same pattern as the location text update: all tables first, then CRC and validation CRC,
        // skipped on the first failure.
        boolean success = true;

        for (ProgramTableManager nextProjectTableManager : getAllProgramTableManagers()) {

            success = nextProjectTableManager.getBlockManager().updateProjectDataWithNewProjectText(oldText, newText, blockObject, currentProjectTableManager, textTypeByte);

            if (success == false) {
                return success;
            }

        }
        generateTotalCRC(false);
        setValidationCRCByteStream(getCRCByteStream());
        return success;
    }

    public boolean resetProjectDataWithOriginalTransationKeysForCancel() {

        // Resets only this table's block manager, not the device programs.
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

    public int getStartOfLastDateSavedInTotalByteStream(byte totalByteStream[]) {
        // Reads the tool directory offset from bytes 10 and 11, adds 38 and reads the two bytes
        // there as the start of the last-saved date. With a tool directory at 300, it reads bytes
        // 338 and 339.
        int rowIndex = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[10], totalByteStream[11]);
        int totalSizeIndex = rowIndex + 38;

        int totalSize = ByteStreamUtils.bytesToUnsignedShort(totalByteStream[totalSizeIndex], totalByteStream[totalSizeIndex + 1]);

        return totalSize;
    }

    public byte[] clearLastSavedDateFromTotalByteStream(byte totalByteStream[]) {

        // Zeroes the 7 date bytes in place and returns the same array that was passed in.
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
	
	/**
     * Offset to the file format version in the base module config byte stream.
     * 
     * @param baseModuleConfigBS
	 * @return  -1
	 */
	public int getOffsetToFileFormatByteStream(byte[] baseModuleConfigBS) {
		// The downgrade and upgrade hooks from here on return -1, empty arrays or nothing in this
		// class.
		return -1;
	}
	
	/**
     * Downgrades the motion control formula byte stream.
     * 
     * @param tableBs
	 * @return  empty byte array.
	 */
	public byte[] downgradeMotionControlFormulaByteStream(byte[] tableBs) {
      	return (ByteStreamUtils.EMPTY_BYTES);
	}

	/**
	 * @return always -1
	 */
	public int getPVISByteStreamIndex() {
		return -1;
	}

	/**
     * Hook for subclasses to adjust the tool directory byte stream after downgrade.
     * 
     * @param pvisByteStream
     * @param pvisByteStreamLength
     */
	public void addjustToolDirectoryBytestream(byte[] pvisByteStream, int pvisByteStreamLength) {
		// nothing to do here
	}

	/**
     * Prepares the text byte stream of the diagnostic point block for a downgrade.
     * 
	 * @param pvisByteStream
	 * @param index
	 * @return empty byte array
	 */ 
	public byte[] prepareDiagPointBlockTextBSForDowngrade(byte[] pvisByteStream, int index) {
        return ByteStreamUtils.EMPTY_BYTES;
	}  

	/**
     * Sets the offset for the PVIS byte stream.
     * 
     * @param offset
     * @param overflow
     * @param value
     */
	public void setOffsetForPVISByteStream(byte[] offset, int overflow, int value) {
		// nothing to do here
	}
	
	/**
     * @param pvisByteStream
     * @param position
     * @return -1
     */
	public byte getOverflowValue(byte[] pvisByteStream, int position) {
		// not supported here
		return -1;
	}

    /**
     * Generates the new base module config byte stream on upgrade.
     * 
     * @param baseModuleConfigDataBS The prior byte array of the config bytestream
     * @param pidByteStream
     * @return empty byte array
     */
	public byte[] generateNewBaseModuleConfigByteStreamForUpgrade(byte[] baseModuleConfigDataBS, byte[]  pidByteStream) {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	/**
	 * Prepares the text byte stream of the diagnostic point block for an upgrade.
	 * 
	 * @return empty byte array
	 */
	public byte[] prepareDiagnosticPointBlockTextByteStreamForUpgrade(byte[] prevPVIS, int totalOldSize) {
		return ByteStreamUtils.EMPTY_BYTES;
	}
	
	/**
	 * Adds the integrated link data of the base module on upgrade.
	 *
	 * @param ioPart
	 * @param userStateIOOffsetLength offset to the data
	 * @return empty byte array
	 */
	public byte[] addBaseModuleIntegratedLinkDataOnUpgrade(byte[] ioPart, int userStateIOOffsetLength) {
		return ByteStreamUtils.EMPTY_BYTES;
	}
	
	/**
	 * Removes the integrated link data of the base module on downgrade.
	 * @param inputBytestream
	 * @return empty byte array
	 */
	public byte[] removeBaseModuleIntegratedLinkDataOnDowngrade(byte[] inputBytestream) {
		return ByteStreamUtils.EMPTY_BYTES;
	}
	
	/**
	 * Hook for downgrade transformations of an IOUserText segment.
	 * 
	 * @param ioUserTextBS The bytestream after downgrade
	 * @return empty byte array
	 */
	public byte[] downgradeIOUserTextByteStream(byte[] ioUserTextBS) {
	    return (ByteStreamUtils.EMPTY_BYTES);
	}

    /**
     * Hook for downgrade transformations of the Symbolic IO segment.
     * 
     * @param symDataBS
     * @return empty byte array
     */
	public byte[] downgradeSymbolicDataByteStream(byte[] symDataBS) {
		return ByteStreamUtils.EMPTY_BYTES;
	}
	
    /**
     * Hook for downgrade transformations of a CellUserText segment.
     * 
     * @param convByteStream The cell user text bytestream after downgrade
     * @return empty byte array
     */
	public byte[] downgradeCellUserTextByteStream(byte[] convByteStream) {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	/**
	 * Hook for downgrade transformations of a Comments segment.
	 * 
	 * @param commentsByteStream The project comments bytestream
	 * @return empty byte array
	 */
	public byte[] downgradeCommentByteStream(byte[] commentsByteStream) {
	    return (ByteStreamUtils.EMPTY_BYTES);
	}


	/**
	 * Get whether or not the specified moduleName is an IntegratedLinkModule
	 * @param moduleName
	 * @return
	 */
	public boolean isIntegratedLinkModuleName(String moduleName) {
		// Asks the hardware manager by module name.
		return _hardwareModuleManager.isIntegratedLinkModuleName(moduleName);
	}
	
	public boolean isIntegratedLinkModuleIOUsed() {
		return _hardwareModuleManager.isIntegratedLinkModuleIOUsed();
	}
	
	/**
	 * Calls the function to mark blocks
	 * @return
	 */
	public boolean makeCurrentListOfOrphanedDiagnosticWordBlocksTemp() {
		return _blockManager.makeCurrentListOfOrphanedDiagnosticWordBlocksTemp();
	}


	/**
	 * Returns the maximum size of the page comment.
	 * @return
	 */
	public int getMaxPageCommentSize() {
		// Fixed at 256 in this class.
		return 256;
	}

	public List<BurnerBlock> getBMSBlocks() {
		return _blockManager.getBMSBlocks();
	}

	public List<CounterBlock> getCounterBlocks() {
		return _blockManager.getCounterBlocks();
	}

	public List<Integer> getDiagnosticIDsForBMSBlocks() {
		return _blockManager.getDiagnosticIDsForBMSBlocks();
	}

	public List<Integer> getDiagnosticIDsForFlexBlocks() {
		return _blockManager.getDiagnosticIDsForFlexBlocks();
	}

	public List<Integer> getDiagnosticIDsForTouchBlocks() {
		return _blockManager.getDiagnosticIDsForTouchBlocks();
	}
	/**
	 * Set the block manager for the table.
	 * @param blockManager
	 */
	public void setBlockManager(BlockWorkspace blockManager) {
		// Replaces the managers directly; getTotalByteStream and the CRC use the new ones from the
		// next call on.
		_blockManager = blockManager;
	}
	
	/**
	 * Set the page manager for the table.
	 * @param pageManager
	 */
	public void setPageManager(PageManager pageManager) {
		_pageManager = pageManager;
	}
	
	/**
	 * @param blockList
	 * @return
	 */
	public List<TableBlock2> getCopyOfBlockList(List<TableBlock2> blockList) {
		return _blockManager.getCopyOfBlockList(blockList);
	}

	public int getReservedFlagsCount() {
		return _blockManager.getReservedFlagsCount();
	}
	/**
	 * @param top
	 * @param bottomBlockIsMarker
	 * @return
	 */
	public boolean canDropNewLogicNegatedBlock(boolean[] top, boolean bottomBlockIsMarker) {
		return _blockManager.canDropNewLogicNegatedBlock(top, bottomBlockIsMarker);
	}

	public int getNumMacroInputConnectorBlocks() {
		return _blockManager.getNumMacroInputConnectorBlocks();
	}

	public int getMaxMacroInputConnectorBlocks() {
		return _blockManager.getMaxMacroInputConnectorBlocks();
	}

	public int getMaxMacroOutputConnectorBlocks() {
		return _blockManager.getMaxMacroOutputConnectorBlocks();
	}

	public int getNumMacroOutputConnectorBlocks() {
		return _blockManager.getNumMacroOutputConnectorBlocks();
	}
	/**
	 * @param macroData
	 */
	public void setMacroData(MacroData macroData) {
		_blockManager.setMacroData(macroData);
	}

	public MacroData getMacroData() {
		return _blockManager.getMacroData();
	}
	/**
	 * @param macroBlocks
	 * @param gui
	 * @param blockSource
	 * @param pageNumber
	 * @return
	 */
	public boolean createClosedMacroBlockFromBlockList(List<TableBlock2> macroBlocks, ProgramTableManager gui, ProgramView blockSource, int pageNumber) {
		// This table is passed along as the block manager's gui argument only if the caller passes
		// it.
		return _blockManager.createClosedMacroBlockFromBlockList(macroBlocks, gui, blockSource, pageNumber);
	}

	public List<AnalogBlock> getLHSAnalogBlocks() {
		return _blockManager.getLHSAnalogBlocks();
	}

	public List<AnalogRangeFunctionBlock> getAnalogFunctionBlocks() {
		return _blockManager.getAnalogFunctionBlocks();
	}
	
	public List<MacroBlock> getClosedMacroBlocks() {
		return _blockManager.getClosedMacroBlocks();
	}
	
	/**
	 * Get the list of orphaned label blocks
	 * @return
	 */
	public List<TableBlock2> getGUIListofOrphanedLabelBlocks() {
		return _blockManager.getGUIListOfOrphanedLabelBlocks();
	}  
	
	/**
	 * Returns the macro definition for the macro corresponding to the macro ID.
	 * 
	 * @param  macroId	The macro ID
	 * @return MacroDefinition	The macro definition.
	 */
	@Override
	public MacroDefinition getMacroDefinitionManagerFromMacroId(byte macroId) {
		return _blockManager.getMacroDefinitionManagerFromMacroId(macroId);
	}

	/**
	 * Returns the macro list for the macro type ID.
	 * 
	 * @param  macroTypeId	The macro type ID.
	 * @return List<MacroBlock>	The list of macro blocks.
	 */
	public List<MacroBlock> getClosedMacroBlocksForMacroTypeId(byte macroTypeId) {
		return _blockManager.getClosedMacroBlocksForMacroTypeId(macroTypeId);
	}

	/**
	 * Returns the contents of the table which maps the macro IDs to
	 * the macro data objects.
	 * 
	 * @return Map<Byte, MacroData> Map of macro IDs to MacroData objects
	 */
	public Map<Byte, MacroData> getProjectMacroDataMap() {
		return _blockManager.getProjectMacroDataMap();
	}
	
	/**
	 * Is there already a macro in the project with this name.
	 * 
	 * @param  macroName	The name of the macro.
	 * @return true		If this macro name is already present, false otherwise
	 */
	public boolean isExistingMacroInProject(String macroName) {
		return _blockManager.isExistingMacroInProject(macroName);
	}

	/**
	 * Updates an existing macro.
	 * 
	 * @param  mData		The macro data for this macro.
	 * @param  macroBlocks	List of blocks describing the macro.
	 * @param  id			Byte representing the macro Id.
	 * @param  ndv			The project macro validator.
	 * @param  blockSource	The block source.
	 * @return boolean		True if updated successfully, false otherwise.
	 */
	public boolean updateMacroInProject(MacroData mData, List<TableBlock2> macroBlocks, byte id, ProjectMacroValidator ndv, ProgramView blockSource) {
		return _blockManager.updateMacroInProject(mData, macroBlocks, id, ndv, blockSource);
	}
	
	/**
	 * Get a list of the available names for the inputs of a macro.
	 * 
	 * @return  List<String>	List of available macro input names.
	 */
	public List<String> getAvailableMacroInputList() {
		return _blockManager.getAvailableMacroInputList();
	}
	
	/**
	 * Get a list of the available names for the outputs of a macro.
	 * 
	 * @return  List<String>	List of available macro output names.
	 */
	public List<String> getAvailableMacroOutputList() {
		return _blockManager.getAvailableMacroOutputList();
	}
	
	/**
	 * Returns a dependency validator object used for validating macros 
	 * instances defined in a project.
	 * 
	 * @param macroId		The macro ID
	 * @return MacroValidator 	A dependency validator
	 */
	@Override
	public ProjectMacroValidator getProjectMacroValidator(byte macroId) {
		return _blockManager.getProjectMacroValidator(macroId);
	}
	
	/**
	 *  Sets the validator used for the project macros.
	 *  
	 *  @param projectMacroValidator Validator object
	 */
	public void setProjectMacroValidator(ProjectMacroValidator projectMacroValidator) {
		_blockManager.setProjectMacroValidator(projectMacroValidator);
	}
	
	/**
	 * Prevents the saving of macros with unconnected input/output connectors.
	 * 
	 * @param blockList Blocks to check for unconnected input/output connectors
	 * @return boolean true if they are all connected, false otherwise
	 */
	public boolean canSaveMacro(List<TableBlock2> blockList) {
		// Only IoAddressable blocks are checked. The first unconnected one sets the message, with
		// "12" filled into the resource text, and ends the check with false.
		for (TableBlock2 block : blockList) {
			if (block instanceof IoAddressable) {
    			if (!block.isConnected()) {
    				String errorText = MessageFormat.format(MPNOZResourceManager.instance().getResourceString("CANNOT_SAVE_MACRO_WITH_UNCONNECTED_INPUT_OUTPUT_CONNECTORS"), Integer.toString(12));
    				this.setMessage(errorText);
    				System.out.println("message " + errorText);
    				return (false);
    			}
			}
		}
		return (true);
	}

	/**
	 * Gets the macro data for a particular macro type ID.
	 * 
	 * @param macroTypeId
	 * @return
	 */
	public MacroData getProjectMacroDataFromMacroTypeId(
			byte macroTypeId) {
		return _blockManager.getProjectMacroDataFromMacroTypeId(macroTypeId);
	}

    /**
     * Open macro in editor 
     * 
     * @param md	The macro data for the macro to be opened. 
     * @return IPasteResult	The result of the creating the macro.
     */
	public IPasteResult openMacroInEditor(MacroData md) {
		return _blockManager.openMacroInEditor(md);
	}

	public boolean openProjectMacroInEditor(MacroData md, List<TableBlock2> blocks) {
		return _blockManager.openProjectMacroInEditor(md, blocks);
	}

	/**
	 * Returns whether there is a mini family integrated link module somewhere in the hardware tree. 
	 * @return
	 */
	public boolean containsMiniIntegratedLinkModule() {
		return _hardwareModuleManager.containsMiniIntegratedLinkModule();
	}
	
	/**
	 * Returns a MacroData object using the macro name.
	 * 
	 * @param name
	 */
	public MacroData getProjectMacroByName(String name) {
		return _blockManager.getProjectMacroByName(name);
	}
	
	/**
	 * Get the unused diagnostic bit numbers for macros.
	 * 
	 * @return the unused diagnostic bit numbers
	 */
	public List<Byte> getUnusedMacroDiagnosticBitNumbers() {
		return _blockManager.getUnusedDiagnosticBitNumbers();
	}

	public int getMacroTableSizeMaxLimit() {
		return _hardwareModuleManager.getMacroTableSizeMaxLimit();
	}

	public int getMacroTableSize() {
		return _hardwareModuleManager.getMacroTableSize();
	}

	public boolean hasExceededMacroTableLimit() {
		return _hardwareModuleManager.hasExceededMacroTableLimit();
	}
	
	/**
	 * Returns the maximum number of bytes allowed for all internal macro blocks in a project.
	 * 
	 * @return The maximum number of bytes allowed for all internal macro blocks in a project.
	 */
	public int getMaxLimitForTotalInternalMacroBlocks() {
		return _blockManager.getMaxLimitForTotalInternalMacroBlocks();
	}
	
	/**
	 * Returns the current number of bytes taken by all internal macro blocks in a project.
	 * 
	 * @return The current number of bytes taken by all internal Macro blocks in a project.
	 */
	public int getTotalInternalMacroBlocksSize() {
		return _blockManager.getTotalInternalMacroBlocksSize();
	}

	/**
	 * Returns true if the maximum allowable size for all internal macro blocks has been exceeded.
	 * 
	 * @return True if the maximum allowable size for all internal macro blocks has been exceeded.
	 */
	public boolean hasExceededTotalInternalMacroBlocksLimit() {
		return _blockManager.hasExceededTotalInternalMacroBlocksLimit();
	}

	/**
	 * Returns the length of the macro property data.
	 * 
	 * @return Length of 'Macro Properties Data' ByteStream
	 */
	public int getMacroPropertiesDataByteStreamLength() {
		return _blockManager.getMacroPropertiesDataByteStreamLength();
	}

	/**
	 * Undo a change in the macro table. Reinitialise the macro table.
	 * 
	 * @param tableData
	 * @return true
	 */
	public boolean undoMacroTable(List<TableBlock2> tableData) {
        // Replaces the contents of the live list from getBlocks and then rebuilds the blocks
        // through DefaultBlocks from the current block and position streams and the position
        // segment length, with both flags true.
        getBlocks().clear();
        getBlocks().addAll(tableData);
        DefaultBlocks.getInstance().createBlocks(this.getBlockManager(), this.getBlockManager().getPositionByteStreamSegmentLength(), 
        				this.getBlockByteStream(), this.getPositionByteStream(), true, true);
		return true;
	}
	
	/**
	 * Return true if the safe flags will be exceeded when converting
	 * Real Negation blocks to GUI.
	 * 
	 * @return
	 */
	public boolean willSafeFlagsBeExceededConvertingRealToGUINegationBlocks() {
		return _blockManager.willSafeFlagsBeExceededConvertingRealToGUINegationBlocks();
	}

    /**
     * @return true if this is a Mini or an mB0 with comms and fieldbus
     */
    public boolean isMiniOr_mB0WithCommsAndFieldbus() {
    	return _hardwareModuleManager.isMiniOr_mB0WithCommsAndFieldbus();
    }

	/**
	 * Returns a list of the unused LOOP outputs
	 * 
	 * @return
	 */
	public List<Integer> getUnusedLOOPOutputNumbers() {
		// Free and used LOOP output numbers come from the block manager's feedback loop ID pool.
		return _blockManager.getFeedbackLoopIdPool().getAllFreeIds();
	}
	
	/**
	 * Returns a list of the used LOOP outputs
	 * 
	 * @return
	 */
	public List<Integer> getUsedLOOPOutputNumbers() {
		return _blockManager.getFeedbackLoopIdPool().getUsedIds();
	}
	
	/**
	 * Are there any more unused LOOP outputs?
	 * 
	 * @return true if there are an unconnected LOOP output
	 */
	public boolean canDropAnotherLOOPOutput() {
		return _blockManager.canDropAnotherLOOPOutput();
	}

	/**
	 * Can an output connector block be dropped on this table?
	 * 
	 * @return true if another device program output connector can be dropped
	 */
	public boolean canDropAnotherDeviceProgramOutputConnector() {
		return _blockManager.canDropAnotherDeviceProgramOutputConnector();
	}

	/**
	 * @param modulePosition
	 * @return Returns hardware module.
	 */
	@Override
	public HardwareModule2 getHardwareModuleFromPosition(ModulePosition modulePosition){
		return _hardwareModuleManager.getHardwareModuleFromPosition(modulePosition);
	}
	
	/**
	 * @param ioString the name of the input or output
	 * @return Returns hardware module.
	 */
	public HardwareModuleInfo getModuleFromIOString(String ioString) {
		return _hardwareModuleManager.getModuleFromIOString(ioString);
	}
	
	/**
	 * Gets the part of the input or output name identifying which module it came from.
	 * @param ioName
	 * @return
	 */
	public String getIOPartFromIOName(String ioName) {
		return _hardwareModuleManager.getIOPartFromIOName(ioName);
	}

	/**
	 * @param equipmentId the equipmentID of the module
	 * @return Returns hardware module.
	 */
	public HardwareModuleInfo getModuleFromEquipmentId(String equipmentId) {
		return _hardwareModuleManager.getModuleFromEquipmentId(equipmentId);
	}

	public boolean canCutOrDeleteBlockSelection(List<TableBlock2> blockList) {
		return _blockManager.canCutOrDeleteBlockSelection(blockList);
	}

	public boolean canCopyBlockSelection(List<TableBlock2> blockList) {
		return _blockManager.canCopyBlockSelection(blockList);
	}
	
	/**
	 * get all LOOP Inputs for a LOOP Output
	 * @param selectedLoopOutputNumber
	 * @return a list of all LOOP Inputs for a LOOP Output
	 */
	public List<LoopInputBlock> getCopyModuleBlockLOOPInputsForLOOPOutputNumber(int selectedLoopOutputNumber) {
		return _blockManager.getCopyModuleBlockLOOPInputsForLOOPOutputNumber(selectedLoopOutputNumber);
	}

	/**
	 * Returns the function blocks that are dependent on a LOOP Output
	 * @param selectedCopyModuleBlockLOOPOutput
	 * @return
	 */
	public List<TableBlock2> getAssociatedFunctionBlocksForLOOPOutput(LoopOutputBlock selectedCopyModuleBlockLOOPOutput) {
		return _blockManager.getAssociatedFunctionBlocksForLOOPOutput(selectedCopyModuleBlockLOOPOutput);
	}	
	/**
	 * Returns a list of all LOOP Outputs in the table
	 * @return
	 */
	public List<LoopOutputBlock> getCopyModuleBlockLOOPOutputs() {
		return _blockManager.getCopyModuleBlockLOOPOutputs();
	}

	public LoopOutputBlock getLOOPOutputBlockForLOOPOutputNumber(int pLOOPOutputNumber) {
		return _blockManager.getLOOPOutputBlockForLOOPOutputNumber(pLOOPOutputNumber);
	}	
	
	/**
	 * @return List of blocks affected by removing all modules
	 */
	public List<BlockXYPage> getBlocksAffectedByRemoveAll() {
		return _hardwareModuleManager.getBlocksAffectedByRemoveAll();
	}
    
    /**
     * @return List of relevant speed monitor blocks
     */
	public List<SpeedMonitorBlock> getSpeedMonitorBlocksForMS4p() {
		return _blockManager.getSpeedMonitorBlocksForMS4p();
	}

	/**
	 * @return whether another macro output connector block can be dropped
	 */
	public boolean canDropAnotherMacroOutputConnectorBlock() {
		return _blockManager.canDropAnotherMacroOutputConnectorBlock();
	}

	public List<Integer> getLOOPOutputNumbersWithoutCorrespondingInputs() {
		return _blockManager.getLOOPOutputNumbersWithoutCorrespondingInputs();
	}

    /**
     * @return true if this is an mBX base module
     */
    public boolean is_mBXBaseModuleFamily() {
		// Base module family tests are answered by the hardware manager.
		return _hardwareModuleManager.is_mBXBaseModuleFamily();
    }
	
    public boolean is_mB1BaseModuleFamily() {
    	return _hardwareModuleManager.is_mB1BaseModuleFamily();
    }
    
    public boolean is_mB0BaseModuleFamily() {
    	return _hardwareModuleManager.is_mB0BaseModuleFamily();
    }    
    
	public boolean supportsmB1OrDevicePrograms() {
		// Both switches return false here. supportsmB1OrDevicePrograms also decides whether
		// addFieldbusOutputBlocks adds blocks.
		return false;
	}

	public boolean supportsMBXOrDevicePrograms() {
		return false;
	}
    
    public boolean isMiniMultiBaseModuleFamily() {
    	return _hardwareModuleManager.isMiniMultiBaseModuleFamily();
    }
    
    public boolean isEthernetBaseModuleFamily() {
    	return _hardwareModuleManager.isEthernetBaseModuleFamily();
    }
    
    public boolean ismXpBaseModuleFamily() {
    	return _hardwareModuleManager.ismXpBaseModuleFamily();
    }
    
    public boolean isMBXBaseModuleFamily () {
    	return _hardwareModuleManager.isMBXBaseModuleFamily ();
    }
    
    public boolean doesBaseModuleSupportReconfigurableIOs() {
    	return _hardwareModuleManager.doesBaseModuleSupportReconfigurableIOs();
    }

    /**
     * Get the bytestream of the RHS hardware IDs.
     * @return an empty byte array.
     */
    @Override
    public byte[] get_mBX_RHSHardwareIdBS() {
    	return ByteStreamUtils.EMPTY_BYTES;
    }

    /**
     * Set the module IDs that are described on the RHS.
     * 
     * @param ioHardwareIDBytesAndLengths
     */
	@Override
	public void set_mBX_RHSHardwareIDs(byte[] ioHardwareIDBytesAndLengths) {

	}

	/**
	 * used to generate the hardware config table bs.
	 * @param pFBId
	 */
	public void setFieldbusHwIDInHardwareBS(byte pFBId) {
		// Writes the ID into byte 0 of the raw hardware segment, the byte that
		// setUpBaseModuleIfNecessary otherwise sets to 0.
		_hwByteStream[0]=pFBId;	
	}
	
	/**
	 * check is _hardwareModuleList is empty or not
	 * @return true if empty , false if non empty.
	 */
	public boolean isHardwareModuleListEmpty() {
		// Asks the hardware manager whether its module list is empty.
		return _hardwareModuleManager.isHardwareModuleListEmpty();
	}
    
    /**
	 * Returns true if this is an mmOP/T BaseModule
	 */
	public boolean isMM0P_T_BaseModule() {
		return false;
	}
	
    /**
     * @return true if this is an mmOP base module
     */
    public boolean isMM0PBaseModuleFamily() {
    	return _hardwareModuleManager.isMM0PBaseModuleFamily();
    }
    
    public byte[] updateOffsetsInMacroOfBaseConfig(byte[] baseConfigByteStream, int macrosSize) {
    	// Goes through the hardware manager's base module configuration data manager.
    	return _hardwareModuleManager.getBaseModuleConfigurationDataManager().updateOffsetsInMacroOfBaseConfig(baseConfigByteStream, macrosSize);
    }

	/**
	 * Checks if the specified network output is connected to any input blocks.
	 * 
	 * @param networkOutputNumber
	 * @return True if the network output connects to any input blocks,
	 * otherwise False.
	 */
	public boolean isFieldbusOutputConnectedToFieldbusInput(byte networkOutputNumber) {
		return _blockManager.isFieldbusOutputConnectedToFieldbusInput(networkOutputNumber);
	}
	
	/**
	 * Update the module and language in the table after conversion from another table.
	 * 
	 * @param equipmentId
	 * @param otherManager
	 */
	protected void updateTableAfterConversion(String equipmentId, ProgramTableManager otherManager) {
		// The base module takes equipmentId with false as its second argument, and the active
		// language is copied from the table the conversion started from.
		this.getBaseModule().setEquipmentId(equipmentId, false);
		this.setActiveProjectLanguage(otherManager.getActiveProjectLanguage());
		
		// Dots in symbolic and IO names become hyphens when the version information requires it
		// for the other table's version.
		if (baseModuleVersionInformation.mustConvertToHyphens(otherManager.getVersionAsInt())) {
			_hardwareModuleManager.replaceSymbolicAndIODotsWithHyphens();
		}
		
		// Without cascading support, the cascading data must be cleared.
		if (!this.getHardwareModuleManager().getTableManager().isFeatureSupported(FeatureId.CASCADING_FEATURE)) {
			this.getHardwareModuleManager().clearCascadingData();
		}
		
		// Update the file extension if the project was converted to or from mB1.
		if ((otherManager.is_mB1BaseModuleFamily() && !is_mB1BaseModuleFamily()) || (!otherManager.is_mB1BaseModuleFamily() && is_mB1BaseModuleFamily())) {
			Middleware middleware = MiddlewareHolder.getMiddleware();
			ProjectInterface project = middleware.getProject();
			String filename = PNOZProjectFileUtils.removePNOZExtension(project.getProjectName(), ".mpnoz");
			project.setProjectName(PNOZProjectFileUtils.updateProjectNameWithValidExtension(this.is_mB1BaseModuleFamily(), filename));
		}
	}
	
    /**
     * @return 0
     */
    public byte convertAddressToTestPulseName(byte address) {
       	return 0;
    }
    
    /**
     * @return false
     */
	public boolean areSECStatusBlocksAvailable()  {
        return (false);
    }
	
	/**
	 * @return Returns the available SEC modules
	 */
	public List<String> getAvailableSECModules () {
		// Returns the shared string list from ByteStreamUtils rather than a new list.
		return ByteStreamUtils.stringList;
	}
	
	/**
	 * Is this an input to a secure connect module?
	 * @param ioName
	 * @return true is this is an input to a secure connect module, otherwise false.
	 */
	public boolean isSECModuleInput(String ioName) {
		return _hardwareModuleManager.isSECModuleInput(ioName);
	}
	
	/**
	 * Is this an output from a secure connect module?
	 * @param outputName
	 * @return true is this is an output from a secure connect module, otherwise false
	 */
	public boolean isSECModuleOutput(String outputName) {
		return _hardwareModuleManager.isSECModuleOutput(outputName);
	}

	/**
	 * Get the SEC dummy modules
	 * @return
	 */
	public List<SecChildModule> getSECDummyModules() {
		return _hardwareModuleManager.getSECDummyModules();
	}
	
	/**
	 * Get the SEC Modules that do not have any status block.
	 */
	public List<SecChildModule> getSECModulesWithoutStatus() {
		return _hardwareModuleManager.getSECModulesWithoutStatus();
	}
	
	/**
	 * Get a list of available modules for the status block
	 * @param equipmentID
	 * @return
	 */
	public List<String> getAvailableSECModulesForStatus(String equipmentID) {
		return _hardwareModuleManager.getAvailableSECModulesForStatus(equipmentID);
	}

	/**
	 * Get the start of the base configuration bytestream.
	 * 
	 * @return -1
	 */
	public int getBaseModuleConfigDataByteStreamIndex() {
		// Config data index and offset are -1 in this class.
		return -1;
	}

	/**
	 * @return -1
	 */
	public int getBaseConfigurationBSOffset() {
		return -1;
	}

	/**
     * @return Returns the failSafeL3FixValueTableMgr.
     */
    public Level3FixValueAccess getFailSafeL3FixValueTableMgr() {
        return this._failSafeL3FixValueTableMgr;
    }
    
    /**
     * @return Returns the smartProgramMgr.
     */
    public UserDefinedUnitsSource getSmartProgramMgr() {
        return this._smartProgramMgr;
    }

    /**
     * @return Returns the gearingManager.
     */
    public GearingDataSource getGearingManager() {
        return this._gearingManager;
    }

	/**
	 * Get list of motion monitoring modules on MBX RHS
	 * @return
	 */
	public List<AbstractMotionMonitoringModule> getMBXRHSMotionMonitoringModules() {
		return _hardwareModuleManager.getMBXRHSMotionMonitoringModules();
	}
	/**
	 * @return byteStreamToMerge unchanged
	 */
	public byte[] insertSmartMotionMonitorConfigToTotalBS(byte[] totalByteStream,
			int insertOffset, byte[] byteStreamToMerge) {
		// Returns the merge stream unchanged; the total stream and offset are not used here.
		return byteStreamToMerge;
	}

	/**
	 * Returns the equipment IDs of the available motion monitoring modules
	 * @return
	 */
	public List<String> getAvailableMotionMonitoringModulesEquipmentIds() {
		return _hardwareModuleManager.getAvailableMotionMonitoringModulesEquipmentIds();
	}

	/**
	 * Returns list of available axis for selected motion monitoring module
	 * @param motionMonitoringModuleEquipmentId
	 * @return
	 */
	public List<Byte> getAvailableAxisListFromMotionModuleEquipId(
			String motionMonitoringModuleEquipmentId) {
		// Axis lists come from the hardware manager, by equipment ID here and by position in the
		// next method.
		return _hardwareModuleManager.getAvailableAxisListFromSmartMotionModuleEquipmentID (motionMonitoringModuleEquipmentId);
	}

	/**
	 * Returns list of available axis for selected motion monitoring module
	 * 
	 * @param motionModulePosition: Position of the selected motion monitoring module.
	 */
	public List<Byte> getAvailableAxisListFromMotionModulePosition(byte motionModulePosition) {
		return _hardwareModuleManager.getAvailableAxisListFromMotionModulePosition (motionModulePosition);
	}
	
	/**
	 * Overflow of index in the diagnostic input PVIS bytestream.
	 * 
	 * @param prevPVIS:      the diagnostic point block's I part bytestream. 
     * @return 0
	 */
	public int getDiagnosticPointBlockDataOverflowByte(byte[] prevPVIS) {
		// Returns 0 in this class.
		return 0;
	}
	
	/**
	 * Returns the byte stream representing the offset of the smart motion monitor config.
	 * 
	 * @param data
	 */
	protected byte[] getSmartMotionMonitorConfigOffset(byte[] data) {
		return ByteStreamUtils.EMPTY_BYTES;
	}
	/** stubs out the smart motion monitor config offset values.
	 * 
	 * @param existingData
	 */
	protected void stubOutSmartMotionMonitorConfigOffset(byte[] existingData) {
	}
	/**
	 * Restores the smart motion monitor config offset byte stream.
	 * 
	 * @param prevOffsetData
	 * @param newData
	 */
	protected void restoreSmartMotionMonitorConfigOffset(byte[] prevOffsetData, byte[] newData) {
	}

	/**
	 * Return the number of MBX RHS motion monitoring expansion modules
	 * 
	 * @return: number.
	 */
	public int getNumMBXRHSMotionMonitoringExpModules() {
		return _hardwareModuleManager.getNumMBXRHSMotionMonitoringExpModules ();

	}

	/**
	 * Return the max number of motion monitoring blocks allowed.
	 * 
	 * @return
	 */
	public int getMaxMotionMonitoringBlocksAllowed() {
		return _hardwareModuleManager.getMaxMotionMonitoringBlocksAllowed();
	}

	/**
	 * Return the number of motion monitoring blocks in the project.
	 * 
	 * @return
	 */
	public int getNumMotionMonitoringBlocks() {
		return _blockManager.getNumMotionMonitoringBlocks();
	}

	/**
	 * Return the max number of speed monitoring blocks  allowed in the project 
	 * 
	 * @return max number of speed monitoring blocks  allowed in the project 
	 */
	public int getMaxSafeSpeedMonitoringBlocksAllowed() {
		return _blockManager.getMaxSafeSpeedMonitoringBlocksAllowed();
	}

	/**
	 * Return the number of speed monitoring blocks in the project 
	 * 
	 * @return number of speed monitoring blocks in the project 
	 */
	public int getNumSafeSpeedMonitoringBlocks() {
		return _blockManager.getNumSafeSpeedMonitoringBlocks();
	}
  
  
  /**
   * Returns a map of the available hw position and axis for SafeSpeedMonitor
   * blocks
   * 
   * @return Map < HW Position, List<Axis> >
   */
  public Map<String, List<Byte>> getAvailableHWEquipIdAndAxisForSafeSpeedMonitorBlocks()
  {
    // The speed monitoring queries below are answered by the block manager.
    return _blockManager.getAvailableHWEquipIdAndAxisForSafeSpeedMonitorBlocks();
  }
  
  /**
   * Returns if the Speed Limits 1 to 4 are still available for a SafeSpeedMonitor
   * Block with the given HW position and axis
   * 
   * @param hwPosition
   *            The hardware position
   * @param axis
   *            The axis
   * 
   * @return true if the limits are available for the given arguments, false
   *         otherwise
   */
  public boolean isSpeedLimits1To4Available(byte hwPosition, byte axis)
  {
    return _blockManager.isSpeedLimits1To4Available(hwPosition, axis);
  }

  /**
   * Returns if the Speed Limits 5 to 8 are still available for a SafeSpeedMonitor
   * Block with the given HW position and axis
   * 
   * @param hwPosition
   *            The hardware position
   * @param axis
   *            The axis
   * 
   * @return true if the limits are available for the given arguments, false
   *         otherwise
   */
  public boolean isSpeedLimits5To8Available(byte hwPosition, byte axis)
  {
    return _blockManager.isSpeedLimits5To8Available(hwPosition, axis);
  }
  
  /**
   * Gets the safety Speed monitor Blocks with the specified HW position
   * and axis
   * 
   * @param hwPosition
   *            The hardware position
   * @param axis
   *            The axis
   * 
   * @return List of SafeSpeedMonitorBlock with the specified hw position and
   *         axis
   */
  public List<SafeSpeedMonitorBlock> getSafeSpeedMonitoringBlockByHWPositionAndAxis(byte hwPosition, byte axis)
  {
    return _blockManager.getSafeSpeedMonitoringBlockByHWPositionAndAxis(hwPosition, axis);
  }
  
  /**
   * Returns the temporary safe speed monitor blocks.
   * 
   * @return List of SafeSpeedMonitorBlock
   */
  public List<SafeSpeedMonitorBlock> getTempSafeSpeedMonitoringBlocks()
  {
    return _blockManager.getTempSafeSpeedMonitoringBlocks();
  }

  /**
   * Returns if a base module contains more than 4 RHS modules or not
   * 
   * @return boolean
   */
  public boolean containsMoreThan4RHSModules()
  {
    return _hardwareModuleManager.containsMoreThan4RHSModules();
  }

  public int getIndexOfSmartMotionMonitorConfigOffset(byte[] projectBS)
  {
    // Index -1 and start 0 in this class.
    return -1;
  }
  
  public int getStartLocationOfSmartConfigDataBS(byte[] projectBS)
  {
    return 0;
  }
  
  /**
   * Get the complete smart modules config byte stream from a sub program.
   * 
   * @param projectBS
   *          project Byte Stream
   * @return byte[]
   */
  public byte[] getSmartModulesConfigBSFromOverallBS(byte[] projectBS)
  {
    // Returns an empty array in this class.
    return ByteStreamUtils.EMPTY_BYTES;
  }
  
  /**
   * Get the smart motion monitoring block using its hardware position and axis
   * 
   * @param hwPosition
   *          hardware position
   * @param axis
   *          axis
   * @return SmartMotionMonitorBlock
   */
  public SmartMotionMonitorBlock getMotionMonitoringBlockByHWPositionAndAxis(byte hwPosition, byte axis)
  {
    return _blockManager.getMotionMonitoringBlockByHWPositionAndAxis(hwPosition, axis);
  }
  
  /**
   * Makes the current list of orphaned safe speed monitor blocks temporary.
   */
  public void makeCurrentListOfOrphanedSSMBlocksTemp()
  {
    _blockManager.makeCurrentListOfOrphanedSSMBlocksTemp(); 
  }
  
  /**
   * Gets all the smart motion monitor blocks
   *          
   * @return List<SmartMotionMonitorBlock> The list of SmartMotionMonitorBlock
   */
  public List<SmartMotionMonitorBlock> getAllMotionMonitoringBlocks()
  {
    return _blockManager.getAllMotionMonitoringBlocks();
  }
  
  /**
   * Gets the correct smart motion monitor block using the axis
   * 
   * @param axis
   *          The axis
   *          
   * @return UserUnitAware The UserUnitAware
   */
  public UserUnitAware getUserDefinedUnitHolderForMotionMonitor(byte axis)
  {
    return _blockManager.getDeviceProgramMotionMonitoringBlockByAxis(axis);
  }

  /**
   * Get the number of rows used by the given page
   * @param pageNum
   * @return
   */
  public int getRowCountOfPage(int pageNum)
  {
    // Page sizes and limits come from the page manager.
    return _pageManager.getRowCountOfPage(pageNum);
  }
  
  /**
   * Method checks for empty columns in the page.
   * @param pageNumber
   * @param listOfblocks
   * @return
   */

  public boolean checkForEmptyColumnsInPage(int pageNumber, 
                                            List<TableBlock2> listOfblocks)
  {
    return _pageManager.checkForEmptyColumnsInPage(pageNumber, listOfblocks);
  }
  
  /**
   * Retrieves the maximum page limit from page manager.
   * @return
   */
  public int getMaxPageLimit()
  {
    return _pageManager.getMaxPageLimit();
  }
  
  /**
   * Retrieves the list of pages, and block information removed as part of
   * program conversion.
   * @return
   */
  public List<BlocksRemovedInfo>getPagePropertiesInfoList()
  {
    return _pageManager.getPagePropertiesInfoList();
  }
  
  /**
   * Gets the start block index on the given page if the index is set for one of the 
   * rows within the page range. If the value is not set, the first row is set on the page.
   * @param pageNumber
   * @param blockIndex
   * @return
   */
  public int getStartBlockIndexOnPage(int pageNumber, int blockIndex)
  {
    return _pageManager.getStartBlockIndexOnPage(pageNumber, blockIndex);
  }
  
  /**
   * Gets the start block index on the given page if the index is set for one of the
   * rows within the page range. If the value is not set, the first row is set on the page.
   * @param pageNumber
   * @param blockIndex
   * @param pageMap
   * @return
   */
  public int getStartBlockIndexOnPage(int pageNumber, int blockIndex, Map<Integer, Page> pageMap)
  {
    return _pageManager.getStartBlockIndexOnPage(pageNumber, blockIndex, pageMap);
  }

  /**
   * Updates the page / page comment with new language.
   * @param languageDataManager
   * @param language
   */
  public void updatePageTextDataWithNewActiveLanguage(LanguageDataManager languageDataManager, String language)
  {
    _pageManager.updatePageTextDataWithNewActiveLanguage(languageDataManager, language);
  }

  /**
   * Retrieves the maximum page within the page map from page manager.
   * @return
   */
  public int getMaxPageWithInPageMap()
  {
    return _pageManager.getMaxPageWithInPageMap();
  }
  
  public byte[] getOverallProgramBS(ProgramTableManager mgr, boolean updateCRC)
  {
    // Returns an empty array in this class, whatever manager or flag is passed.
    return ByteStreamUtils.EMPTY_BYTES;
  }

  /**
   * Get expansion module configuration data bytestream
   * @return
   */
  public byte[] getRHSExpConfigurationDataBS(final byte modulePosition, final boolean hasConfigurationBytes)
  {
    return _hardwareModuleManager.getRHSExpConfigurationDataBS(modulePosition, hasConfigurationBytes);
  }

  public void setBlocksBS(final byte[] programTableBS)
  {
    // In this class the raw segment fields are read only by setupManagers, so these setters matter
    // when setupManagers runs afterwards.
    _tableByteStream = programTableBS;
  }

  public void setExpansionModuleConfigurationDataBS(byte currentModulePosition, byte[] expConfigurationDataBS) {}

  /**
   * Sections this layout does not have; their setters do nothing in this class.
   */
  public void setPageBS(final byte[] pageBS)
  {
  }

  public void setPageCommentBS(final byte[] pageCommentBS)
  {
  }

  public void setFirstSavedDateBS(final byte[] dateBS)
  {
    // Copies four date bytes into bytes 11 to 14 of the raw header segment. The header must have
    // at least 15 bytes and dateBS at least 4.
    _headerByteStream[11] = dateBS[0];
    _headerByteStream[12] = dateBS[1];
    _headerByteStream[13] = dateBS[2];
    _headerByteStream[14] = dateBS[3];
  }

  public void setBlockPositionBS(final byte[] blockPositionBS)
  {
    _positionByteStream = blockPositionBS;
  }

  public void setConnectionPointBS(final byte[] io1BS)
  {
    _labelByteStream = io1BS;
  }

  public void setBlockEquipIdAndLocDescBS(final byte[] io2BS)
  {
    _cellUserTextByteStream = io2BS;
  }

  public void setIOUserTextBS(final byte[] io3BS)
  {
    _ioUserTextByteStream = io3BS;
  }

  public void setPasswordBS(final byte[] passwordBS)
  {
    _passwordByteStream = passwordBS;
  }

  public void setProgramCommentBS(final byte[] programCommentBS)
  {
    _projectCommentByteStream = programCommentBS;
  }

  public void setDiagPointBlockDataBS(final byte[] diagDataBS)
  {
  }

  public void setDiagPointBlockPositionBS(final byte[] diagPosBS)
  {
  }

  public void setDiagPointBlockTableBS(final byte[] diagElementTableBS)
  {
  }

  public void setLoopIdAndPositionBS(final byte[] loopIdAndPosBS)
  {
  }

  public void setPowerSupplyBlockBS(final byte[] psBS)
  {
  }

  public void setRLoBlockBS(final byte[] rLoBS)
  {
  }

  public void setUserDefinedBlockNameBS(final byte[] userBlockNameBS)
  {
  }

  public void setUserDefinedBlockTemplateBS(final byte[] userBlockTemplateBS)
  {
  }

  public void setFieldbusOututTextBS(final byte[] fieldbusOutputTextBS) {
  }

  public void setRHSHardwareModulesTextBS(final byte[] expModTextBS)
  {
  }

  public void setLHSHardwareModulesTextBS(final byte[] lHSModTextBS)
  {
  }

  public void setDiagnosticWordBS(final byte[] diagnosticWordBS)
  {
  }

  public void setScopeBS(final byte[] inputAssignBS)
  {
  }

  public void setResponsibilityBS(final byte[] personResponsibleBS)
  {
  }

  public void setPriorityBS(final byte[] priorityBS)
  {
  }

  public void setBlockInstanceBS(final byte[] blockInstanceBS)
  {
  }

  public void setChoiceTableBS(final byte[] userChoiceBS)
  {
  }

  public void setUserMessageBS(final byte[] userMessageBS)
  {
  }

  public void setLanguageBS(final byte[] langBS)
  {
  }

  public void setFirstVersionAndBuildBS(final byte[] firstVersioninfoBS)
  {
  }

  public void setReadAndWriteProtectionBS(final byte[] readAndWriteProtectedBS)
  {
  }

  public void setProgramInfoBS(final byte[] programInfoBS)
  {
  }

  public void setRHSHardwareModuleVersioningBS(final byte[] expModChoiceTableBS)
  {
  }

  public void setLHSHardwareModuleVersioningBS(final byte[] lHSModChoiceBS)
  {
  }

  /**
   * This method sets the Extended Virtual IO bytes
   * 
   * @param extendedVirtualIOs
   */
  public void setExtendedVirtualIOBS(byte[] extendedVirtualIOs)
  {

  }

  public void setSmartConfigBS(final byte[] smartConfigBS)
  {
  }

  public byte[] getSmartConfigBS()
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  public void setL3FixedValueBS(byte[] l3FixedValueBS)
  {
  }

  /**
   * set the date which the project was last saved on
   * 
   * @param dateLastSavedBS
   */
  public void setDateLastSavedBS(byte[] dateLastSavedBS)
  {
  }

  /**
   * set the standard inputs
   * 
   * @param standardInputBS
   */
  public void setStandardInputBS(byte[] standardInputBS)
  {
  }

  /**
   * set the last saved version and build
   * 
   * @param lastSaveVerBuild
   */
  public void setLastSaveVersionAndBuildBS(byte[] lastSaveVerBuild)
  {
  }

  /**
   * set the peripheral modules equipment ids
   * 
   * @param perModulesEqIdsBS
   */
  public void setPeripheralModulesEquipIdsBS(byte[] perModulesEqIdsBS)
  {
  }

  /**
   * set the peripheral modules Locdesc and comments
   * 
   * @param perModulesLocDescCommentsBS
   */
  public void setPeripheralModulesLocDescsBS(byte[] perModulesLocDescCommentsBS)
  {
  }

  /**
   * Sets the equipment Id of the FieldbusMM0XP Module
   * 
   * @param equipmentId
   */
  public void setFieldbusMM0XPEquipmentIdBS(byte[] equipmentId)
  {
  }

  /**
   * Sets the LocDesc info of the FieldbusMM0XP Module
   * 
   * @param locDesc
   */
  public void setFieldbusMM0XPLocDescBS(byte[] locDesc)
  {
  }

  /**
   * Set the equipment Id of the integrated link module
   * 
   * @param equipmentId
   */
  public void setIntegratedLinkEquipIdBS(byte[] equipmentId)
  {
  }

  /**
   * Sets the equipment Id of the Secure Expansion Connector
   * 
   * @param equipmentId
   */
  public void setSECEquipmentIdBS(byte[] equipmentId)
  {
  }

  /**
   * Sets the Loc Desc info of the Secure Expansion Connector
   * 
   * @param locDesc
   */
  public void setSECLocDescBS(byte[] locDesc)
  {
  }

  /**
   * Sets the equipment Id of the Comms module
   * 
   * @param equipmentId
   */
  public void setCommsModuleEquipmentIdBS(byte[] equipmentId)
  {
  }

  /**
   * Set macro property byte stream for macro connector info
   * 
   * @param macroConnectorBlocksBS
   */
  public void setMacroConnectorBlocksBS(byte[] macroConnectorBlocksBS)
  {
  }

  /**
   * Set macro property byte stream for diag bit mask
   * 
   * @param diagBitMaskBS
   */
  public void setDiagBitBlockDataBS(byte[] diagBitMaskBS)
  {
  }

  /**
   * Set the byte stream for the configuration of the IO on the modules
   * @param moduleIOConfigBS
   */
  public void setModuleIOConfigBS(byte[] moduleIOConfigBS)
  {
  }

  /**
   * Set diag value/bit mask byte stream for Diag Safe Bit Block link
   * 
   * @param diagSafeBitStringBS
   */
  public void setDiagSafeBitBS(byte[] diagSafeBitStringBS)
  {
  }

  /**
   * Set device program connector flag bytestream
   * 
   * @param dpFlagsBS
   */
  public void setDPConnectorFlags(byte[] dpFlagsBS)
  {
  }

  /**
   * Function to get Device program input associated with specified Flag.
   * 
   * @param deviceProgramInputBS
   * 
   * @return A string holding device program connector input
   */
  public String getDPInputAssociatedWithFlag(byte deviceProgramInputBS[]) 
  {
    return "";
  }

  /**
   * Set macro property byte stream for macro properties info
   * 
   * @param macroPropertiesDataBS
   */
  public void setMacroPropertiesDataBS(byte[] macroPropertiesDataBS)
  {
  }

  /**
   * Set macro property byte stream for real macro block positions
   * 
   * @param macroRealBlockPosBS
   */
  public void setMacroRealBlockPositionBS(byte[] macroRealBlockPosBS)
  {
  }

  /**
   * Method associated with device program. 
   * 
   * @param userDefinedUnitsBS
   */
  public void setUserDefinedUnitsBS(byte[] userDefinedUnitsBS) {
  }

  public void setGearingBS(byte[] gearingBS) {
  }

  /**
   * Set byte stream for DP Connector blocks
   * 
   * @param deviceProgramOutcrossElementsBS
   */
  public void setDeviceProgramConnectorsBlocksBS(byte[] deviceProgramOutcrossElementsBS)
  {
  }

  /**
   * Set user text bytestream for device program connectors
   * 
   * @param deviceProgramOutcrossUserTextBS
   */
  public void setDPConnectorsUserTextBS(byte[] deviceProgramOutcrossUserTextBS)
  {
  }

  public void setScalingDataBS(byte[] scalingDataBS)
  {
  }

  // ---------------------------------------------------------------------------
  // METHOD DECLARATIONS FOR HARDWARE MODULE PROPERTIES

  /**
   * Gets the configuration bytestream for the base module.
   * 
   * @return  the number of bytes
   */
  public int getBaseModuleConfigurationDataByteStream(byte[] projectBS, byte[] updatedProjectBS)
  {
    // These configuration readers return 3 in this class and leave both streams as they are.
    return 3;
  }

  public int getFieldbusModuleConfigurationByteStream(byte[] projectBS, byte[] updatedProjectBS)
  {
    return 3;
  }

  /**
   * Gets the configuration bytestream for an expansion module.
   * 
   * @param configOffset
   *          The offset of the module configuration line item.
   * @param projectBS
   *          The bytestream containing the module configuration
   * @param updatedProjectBS
   *          The updated bytestream
   * @return The length of the config bytestream
   */
  public int getExpansionModuleConfigurationDataByteStream(int configOffset, byte projectBS[], byte updatedProjectBS[])
  {
    return 3;
  }

  /**
   * Sets the device program reference bytestream
   * 
   * @param refByteStream
   */
  public void setDeviceProgramRefBS(byte[] refByteStream)
  {
  }

  /** Accessor for the deviceProgramRefBS ByteStream. */
  public byte[] getDeviceProgramRefBS()
  {
    // Empty array in this class; the setter above it stores nothing.
    return ByteStreamUtils.EMPTY_BYTES;
  }

  /**
   * Accessor for programUsesExtendedVirtualIOs.
   * 
   * @return boolean
   */
  public boolean isUsingExtendedVirtualIOs()
  {
    return false;
  }

  /**
   * Keeps track of the converted tables, this is required to ensure that the
   * converted program on the undo stack is the instance available to the user.
   * 
   * @param tableMgr
   */
  public void setTableMgrToConverTo(ProgramTableManager tableMgr)
  {
    // Stores the converted table so getCorrectTableManager can return it.
    _tableMgrToConvertTo = tableMgr;
  }

  /**
   * Gets the table manager that has been used as the latest program conversion
   * If not program has been converted the current table manager is returned.
   * 
   * @return ProgramTableManager
   */
  public ProgramTableManager getCorrectTableManager()
  {
    // With no conversion recorded, this table becomes and stays the answer.
    if (_tableMgrToConvertTo == null)
    {
      _tableMgrToConvertTo = this;
    }
    return _tableMgrToConvertTo;
  }

  /**
   * the SAFE CRC has to be generated whenever there is a change to the program,
   * in order to exclude the SAFE CRC from the calculation of the SAFE CRC we
   * need to generate a new byte stream with the SAFE CRC removed.
   * 
   * @return byte
   */
  public byte[] getByteStreamForSafeCRCGeneration(byte[] firmwareGeneratedTableBS)
  {
    // Same cut as copyWithoutCRC: the first L bytes given by bytes 8 and 9, without bytes 10 and
    // 11, into an array of L - 2.
    int j = 0;
    byte[] byteb = new byte[ByteStreamUtils.bytesToUnsignedShort(firmwareGeneratedTableBS[8], firmwareGeneratedTableBS[9]) - 2];
    for (int i = 0; i < (ByteStreamUtils.bytesToUnsignedShort(firmwareGeneratedTableBS[8], firmwareGeneratedTableBS[9])); i++)
    {
      if ((i == 10) || (i == 11))
      {
       // do nothing
      }
      else
      {
        byteb[j++] = firmwareGeneratedTableBS[i];
      }
    }
    return byteb;
  }
  public void setLevel3FixValueBS(byte[] level3FixedValueBS)
  {
  }

  public byte[] getLastSavedBuildBytestream(byte[] projectBS)
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  /**
   * All the blocks in the table needs to be converted to either read protected 
   * or read unprotected versions
   * 
   * @param readUnprotected
   *          ,true if we are converting to read un-protected
   * 
   * @return boolean
   */
  public boolean setReadProtection(boolean readUnprotected)
  {
    // The direction flag passes through to the block manager unchanged.
    return getBlockManager().setReadProtection(readUnprotected);
  }
  
  /** Indicates the type of the program, i.e. standard of device program. */
  public boolean isDeviceProgram()
  {
    // Returns false here. Code in this class casts this to DeviceProgramTable only after this
    // returns true.
    return false;
  }

  /**
   * Returns the diagnostic bit block manager
   * @return DiagnosticBitManager
   */
  public DiagnosticBitManager getDiagnosticBitBlockManager()
  {
    // No diagnostic bit, connector or IO configuration manager in this class; each getter returns
    // null.
    return null;
  }

  /**
   * Returns the device program connectors manager
   * @return
   */
  public DpConnectorManager getDeviceProgramConnectorsManager()
  {
    return null;
  }
  
  /**
   * Returns the MBX module IO configuration manager
   * @return ExpansionModuleIOConfiguration
   */
  public ExpansionModuleIOConfiguration getMBXModuleIOConfigurationManager()
  {
    return null;
  }
  
  /**
   * If the device program connectors are supported the a block is added
   * @return boolean
   */
  public boolean addDeviceProgramConnectorBlock(AbstractCopyBlock dpConnectorBlock)
  {
    // Adding and removing device program connector blocks returns false in this class.
    return false;
  }
  
  /**
   * If the device program connectors are supported then a block is removed
   * @return boolean
   */
  public boolean removeDeviceProgramConnectorBlock(AbstractCopyBlock dpConnectorBlock)
  {
    return false;
  }

  /** Gets the device program manager */
  public DeviceProgramRepository getDeviceProgramManager()
  {
    return _deviceProgramManager;
  }

  /** Gets the total number of device programs */
  public int getDeviceProgramCount()
  {
    // Without a device program manager the count is 0.
    if(_deviceProgramManager != null)
    {
      return _deviceProgramManager.getDeviceProgramCount();
    }
    else
    {
      return 0;
    }
  }
  
  /**
   * Checks if the Device program has a unique name
   * 
   * @param name
   *          The device program name
   * @return Boolean True if the device program name is unique otherwise false
   */
  public boolean isDeviceProgramNameUnique(String name)
  {
    return _hardwareModuleManager.isDeviceProgramNameUnique(name);
  }

  /**
   * Returns the hardware module associated with this program, here the base
   * module.
   * 
   * @return HardwareModule
   */
  public HardwareModule2 getAssociatedHWModule()
  {
    // Here the associated module and equipment ID are those of the base module.
    return getBaseModule();
  }
  
  /**
   * Returns the equipment id of the hardware module associated with this
   * program, here the base module name.
   * 
   * @return String
   */
  public String getAssociatedHWModuleEquipmentId()
  {
    return getBaseModuleName();
  }
  
  
  /**
   * Returns all the programs in the system, both standard and device.
   * 
   * @return
   */
  public List<ProgramTableManager> getAllProgramTableManagers()
  {
    // A device program collects every program's table from the middleware project, its own
    // included. The main program lists itself first and then each device program's table.
    List<ProgramTableManager> mgrs = new ArrayList<ProgramTableManager>();
    if(isDeviceProgram())
    {
      for(ProgramInterface prog : MiddlewareHolder.getMiddleware().getProject().getAllPrograms())
      {
        mgrs.add(prog.getTableManager());
      }
    }
    else
    {
      mgrs.add(this);
      for(ProgramInterface prog : getDeviceProgramManager().getAllDevicePrograms())
      {
        mgrs.add(prog.getTableManager());
      }
    }
    return mgrs;
  }
  
  
  /**
   * Gets the program connectors used on the block.
   * 
   * @param processAllDeviceProgramBlocks
   *          true if we process all the blocks otherwise false
   *          
   * @return List<AbstractCopyBlock> List of blocks that represent device
   *         program connectors
   */
  public List<AbstractCopyBlock> getProgramConnectors(boolean processAllDeviceProgramBlocks)
  {
    // The processAll flag passes through to the block manager unchanged.
    return _blockManager.getProgramConnectors(processAllDeviceProgramBlocks); 
  }
  
  /**
   * Gets all the blocks that can contain a device program connector on various
   * block links.
   * 
   * @return List of blocks
   */
  public List<TableBlock2> getAllBlocksThatContainProgramConnectors()
  {
    return _blockManager.getAllBlocksThatContainProgramConnectors();
  }
  
  /**
   * Returns all the device program connector names in user text alphabetically
   * sorted, used in Cross Reference.
   * 
   * @return List of device program connector names in user text
   */
  public List<String> getProgramConnectorStringInSortedOrderForCrossReference()
  {
    return _blockManager.getProgramConnectorStringInSortedOrderForCrossReference();
  }
  
  /**
   * Gets all the device program connectors based on the device program
   * equipment id.
   * 
   * @param equipmentId
   *          The equipment ID of the DeviceProgram
   * @param getTargets
   *          retrieves targets if true and returns sources if false
   * 
   * @return List of Device program connector blocks
   */
  public List<TableBlock2> getAllProgramConnectors(String equipmentId, boolean getTargets)
  {
    // getTargets true returns targets, false returns sources, as the block manager decides.
    return _blockManager.getAllProgramConnectors(equipmentId, getTargets);
  }

  /**
   * Gets the device program connectors used in the cross reference.
   * 
   * @return List of Device program connector blocks
   */
  public List<TableBlock2> getProgramConnectorsForCrossReference()
  {
    return _blockManager.getProgramConnectorsForCrossReference();
  }


  /**
   * Returns the maximum number of diagnostic ids
   * 
   * @return int
   */
  public int getMaxNumDiagIDs()
  {
    return _blockManager.getMaxNumDiagIDs();
  }

  /**
   * Sets the Device program diag ids onto the main program table for the given
   * position.
   * 
   * @param deviceProgramDiagIds
   * @param deviceProgramPosition
   */
  public void setDPPropertiesDiagIdsToMainProgram(List<Integer> deviceProgramDiagIds, ModulePosition deviceProgramPosition)
  {
    // Only a DeviceProgramModule at the position is updated. Old IDs are freed before the new ones
    // are locked, so an ID in both lists ends up locked. IDs of 0 or below are stored but not
    // locked.
    HardwareModule2 module = getHardwareModuleFromPosition(deviceProgramPosition);
    if (module instanceof DeviceProgramModule)
    {
      DeviceProgramModule dpPropModule = (DeviceProgramModule) module;
      // Free the diag ids currently held by the dp module being updated.
      ReferenceTable refTable = dpPropModule.getSmartDeviceReferenceTable();
      for (int oldId : refTable.getDiagWordIds())
      {
        getBlockManager().getDiagnosticIdPool().freeId(oldId);
      }
      // Update reference table
      refTable.setDiagWordIds(deviceProgramDiagIds);
      // Lock the diag ids associated to this reference.
      for (int diagId : deviceProgramDiagIds)
      {
        if (diagId > 0)
        {
          getBlockManager().getDiagnosticIdPool().lockId(diagId);
        }
      }
    }
  }

  /**
   * Returns the Device program properties diag word ids set on the program.
   * 
   * @return
   */
  public List<Integer> getDPPropertiesDiagIds()
  {
    List<Integer> dpPropertiesDiagIds = Lists.newArrayList();
    // A main program, or a device program whose module is not a DeviceProgramModule, gives an
    // empty list.
    if(isDeviceProgram())
    {
      // if this is a dp get the list of associated diag ids
      HardwareModule2 module = ((DeviceProgramTable)this).getAssociatedHWModule();
      if(module instanceof DeviceProgramModule)
      {
        dpPropertiesDiagIds = ((DeviceProgramModule)module).getSmartDeviceReferenceTable().getDiagWordIds();
      }
    }
    return dpPropertiesDiagIds;
  }

  /**
   * Accessor method for device program diag ids.
   * 
   * @return Map of diag ids to associated device program details
   */
  public Map<Integer, DeviceProgramDiagId> getDeviceProgramDiagIds()
  {
    return getDeviceProgramManager().getDeviceProgramDiagIds();
  }

  /**
   * Returns a list of all the available HWModulesEquipmentId 
   * 
   * @return ArrayList "String"
   */
  public ArrayList<String> getHWModulesEquipmentIdList()
  {
    return _hardwareModuleManager.getHWModulesEquipmentIdList();
  }
  
  /**
   * Returns a list of all the available device program names 
   * 
   * @return ArrayList "String"
   */
  public ArrayList<String> getAllDeviceProgramNames()
  {
    return _hardwareModuleManager.getAllDeviceProgramNames();
  }
  
  /**
   * Checks if the given equipment id is an interface module or not
   * 
   * @param equipmentId
   * 
   * @return boolean
   */
  public boolean isInterfaceModuleIO(String equipmentId)
  {
    return _hardwareModuleManager.isInterfaceModuleIO(equipmentId);
  }
  
  /**
   * Method used to fetch the copy Module Outputs of the Copy Module Blocks for the Link Modules.
   * @return
   */
  public List<CopyOutputBlock> getCopyModuleBlockLinkModuleOutputs()
  {
    return _blockManager.getCopyModuleBlockLinkModuleOutputs();
  }
  
  /**
   * Method used to fetch the copy Module Outputs of the Copy Module Blocks for the Interface Modules
   * @return
   */
  public List<CopyOutputBlock> getCopyModuleBlockInterfaceModuleOutputs()
  {
    return _blockManager.getCopyModuleBlockInterfaceModuleOutputs();
  }
  
  /**
   * Returns true if the specified module can support test pulses
   * 
   * @param moduleString
   *          the module
   * 
   * @return true if the specified module can support test pulses
   */
  public boolean supportsTestPulses(String moduleString)
  {
    // Asks the clock manager whether the module supports test pulses.
    return _clockManager.supportsTestPulses(moduleString);
  }

  /**
   * Checks if the RLO of the given module is of the Standard type.
   * 
   * @param equipmentId
   * @return  boolean
   */
  public boolean isRLOStandard(String equipmentId)
  {
    return _hardwareModuleManager.isRLOStandard(equipmentId);
  }

  public boolean isPVISOnBaseModuleVersionSupported()
  {
    return isPVISSupported();
  }

  public int getNumberOfMBXStandardOutputModules()
  {
    return _hardwareModuleManager.getNumberOfMBXStandardOutputModules();
  }

  public int getMaxNumberOfLHSModulesAllowed()
  {
    // No left-hand side modules in this class: 0 allowed and areLeftHandSideModulesSupported
    // returns false.
    return 0;
  }

  public boolean containsMoreThanEightRHSModules()
  {
    return _hardwareModuleManager.containsMoreThanEightRHSModules();
  }

  @Override
  public boolean areLeftHandSideModulesSupported()
  {
    return false;
  }

  /**
   * Gets the HW slot for the Device program given the DeviceprogramName
   * 
   * @param DeviceprogramName
   * @return hwSlot
   */
  public byte getHWSlotFromDeviceProgamName(String DeviceprogramName)
  {
    // Returns -1 for any name in this class.
    return -1;
  }

  /**
   * Gets the first position on the device to store the LHS Module Details.
   * @return
   */
  public int getFirstLHSModuleIndexForBytestreamStorage()
  {
    return 0;
  }

  /**
   * Gets the base module from the hardware module manager.
   */
  @Override
  public ExpandableModule getBaseModule()
  {
    // The hardware manager's base module, which may be null; getMaxNumberOfPITModeReaders checks
    // for that.
    return _hardwareModuleManager.getBaseModule();
  }

  // ---------------------------------------------------------------------------
  /**
   * Method used to set Fieldbus module Text Bytstream
   * 
   * @param fieldbusModTextBS
   */
  public void setFieldbusHardwareModulesTextBS(byte[] fieldbusModTextBS)
  {
  }

  // ---------------------------------------------------------------------------
  /**
   * Method used to set Copy module Text Bytstream
   * 
   * @param copyModTextBS
   */
  public void setFieldbusCopyModulesTextBS(byte[] copyModTextBS)
  {
  }
  
  // ---------------------------------------------------------------------------
  /**
   * Method used to get Fieldbus module Bytstream
   * 
   * @return fieldbus module Bytstream
   */
  public byte[] getFieldbusHardwareModulesBS()
  {
    // The fieldbus stream getters return empty arrays in this class.
    return ByteStreamUtils.EMPTY_BYTES;
  }
  
  // ---------------------------------------------------------------------------
  /**
   * Method used to get fieldbus Module Location Description Bytstream
   * 
   * @return fieldbusModLocDescBS
   */
  public byte[] getFieldbusLocationDescriptionBS()
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }
  
  // ---------------------------------------------------------------------------
  /**
   * Method used to get fieldbus copy Modules Bytstream
   * 
   * @return fieldbusCopyModulesBS
   */
  public byte[] getFieldbusCopyModulesBS()
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  // ---------------------------------------------------------------------------
  // methods for motion step 3
  @Override
  public boolean containsMotionStep3Blocks()
  {
    return false;
  }

  // ---------------------------------------------------------------------------
  /**
   * method used to set the referenced device program table manager to a map
   * 
   * @param slot
   * @param devProgTableManager
   */
  public void setDeviceProgramTableMgrToMap(byte slot, DeviceProgramTable devProgTableManager)
  {
    return;
  }

  /**
   * Method gets the number of analog modules available on the device.
   * @return
   */
  public int getNumAnalogModules()
  {
    return _hardwareModuleManager.getNumAnalogModules();
  }

  @Override
  public boolean containsDiagnosticWordBlockWithSixthBit()
  {
    return false;
  } 
  
  public boolean areNumericFlagsSupported()
  {
    return false;
  }
  
  @Override
  public boolean isIOUsedInAnyProgram(String genericIOName)
  {
    // True as soon as any table's blocks use the IO; the main program is checked first when called
    // on it.
    for (ProgramTableManager mgr : getAllProgramTableManagers())
    {
      if (mgr.getBlockManager().usesIO(genericIOName))
      {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public boolean isSafetyNetInput(String genericIOName)
  {      
    return _hardwareModuleManager.isSafetyNetInput(genericIOName);
  }
  
  public boolean isSafetyNetModuleOutput(String equipmentId)
  {
    return _hardwareModuleManager.isSafetyNetOutput(equipmentId);
  }
  
  
  /**
   * Checks if the given Generic IO is a Device Program IO type or not
   * 
   * @param genericIOName
   * @return boolean
   */
  public boolean isDeviceProgramConnectorIO(String genericIOName)
  {
    // Device program connector IO checks return false in this class.
    return false;
  }
  
  /**
   *  Method to check if the Device program Connector is a Safe 
   */
  public boolean isDeviceProgramConnectorIOSafe(String genericIOName)
  {
    return false;
  }

  // ---------------------------------------------------------------------------
  // methods for standard only features
  
  /**
   * Adds a closed macro block to the list.
   * @param cmBS
   */
  public void addClosedMacroBSBlocksToList(ClosedMacroBlock cmBS)
  {
  }
  
  /**
   * Gets the closed macro blocks.
   */
  public List<ClosedMacroBlock> getCloseMacroBSBlocks()
  {
    // A new empty list on each call.
    return Lists.newArrayList();
  }
  
  public boolean containsMotionElementsWithStdResets()
  {
    return false;
  }
  
  public boolean areVirtualResetsInUse()
  {
    return false;
  }

  public int getNumScalingBlocks()
  {
    // Counts the block manager's scaling blocks, while the maximum here is 0.
    return _blockManager.getScalingBlocks().size();
  }

  public int getMaxScalingBlocks()
  {
    return 0;
  }

  /**
   * Gets the unused OPC Values free Ids
   * @return
   */
  public List<Integer> getUnusedOPCValues()
  {
    return _blockManager.getOPCValuePool().getAllFreeIds();
  }
  
  /** Checks if OPC Elements are currently available for use. */
  public boolean areOPCElementsAvailable()
  {
    // Available when the OPC value pool has at least one free ID.
    return getUnusedOPCValues().size() > 0;
  }
  
  public List<GenericBlock2> getOPCElements()
  {
    return _blockManager.getOPCElements();
  }
  
  @Override
  public boolean supportsDetailedBuildInfoStorage()
  {
    // Returns false in this class.
    return false;
  } 
  
  /**
   * Get the SHA1 used for the first supported save
   * @return
   */
  public String getFirstSaveSHA()
  {
    // The first-save SHA and repo come from the file format manager.
    return getFileFormatManager().getFirstSaveSHA();
  }
  
  /**
   * Get the repo name used for the first supported save
   * @return
   */
  public String getFirstSaveRepo()
  {
    return getFileFormatManager().getFirstSaveRepo();
  }

  @Override
  public int getMaxNumberOfPITModeReaders()
  {
    // Without a base module the answer is 0.
    if(getBaseModule() == null)
    {
      return 0;
    }
    else
    {
      return getBaseModule().getMaxNumOfPITmodeReadersAllowed();
    }
  }  
  
  public byte getmB1BaseModuleByteBasedOnBaseModuleType()
  {
    // Returns 0x00 in this class.
    return (byte) 0x00;
  }

  /* 
   * Method used to get the MM step 5 IO configuration manager.
   */
  @Override
  public SemiconductorOutputConfiguration getMMStep5IOConfigurationManager()
  {
    return null;
  }

  public StatusBlockLink getLinkStatusBlockForPosition(byte hardwarePosition)
  {
    return getBlockManager().getLinkStatusBlockForPosition(hardwarePosition);
  }

  @Override
  public List<PitModeBlock2> getAllPitTouchElements()
  {
    return _blockManager.getPitModeTouchElements();
  }

  @Override
  public List<PitModeBlock> getAllPitFlexElements()
  {
    return _blockManager.getPitModeFlexElements();
  }
  
  @Override
  public boolean arePitTouchElementsSupported()
  {
    return _blockManager.arePitTouchElementsSupported();
  }

  @Override
  public boolean arePitFlexElementsSupported()
  {
    return _blockManager.arePitFlexElementsSupported();
  }
	
	public boolean checkPageTranslationKeysConsistency(boolean abvoreOnInconsistency)
	{
	    // The flag goes to the page manager unchanged; verifyConsistency calls this for each
	    // table.
	    return _pageManager.checkPageTranslationKeysConsistency(abvoreOnInconsistency);
	}
	
	/**
	 * Sets up translation keys for all project text. On the first load, when the language data
	 * manager holds no block keys yet, every block, connection point, IO user text, page, comment,
	 * user message and macro of this table and its device programs is set up for the active
	 * language. Later calls only copy existing keys into current project data.
	 */
	public boolean populateProjectDataWithTransationKeysForParsing()
	{
		LanguageDataManager languageDataManager     = LanguageDataManager.getInstance();
		MpnozProjectLangSave mpnozProjectLangSave   = languageDataManager.getCurrentBlockDataTranslationKeys();
		IDiagnosticsManager  diagnosticManager      = DiagnosticsManager.getInstance();
		String               currentLanguageTag     = diagnosticManager.getActiveProjectLanguageTag();
		boolean              firstLoadTimeParsing   = mpnozProjectLangSave == null;
		
		if (firstLoadTimeParsing == true)
		{
		    // Add the virtual diagnostic point blocks to the table
		    getBlockManager().addVirtualDiagnosticPointBlocksToTable();
		    
			// Copied so that adding the diagnostic point blocks does not change the table's own
			// list.
			List<TableBlock2> blocks = Lists.newArrayList(getBlocks());
			
	        blocks.addAll(getDiagnosticPointBlocksList());				
			for (TableBlock2 block : blocks)
			{
				block.setupMultilanguageData(currentLanguageTag);
			}

		    // Remove the virtual diagnostic blocks
		    getBlockManager().removeVirtualDiagnosticPointBlocksFromTable();
			
			for (ConnectionPoint connectionPoint : getBlockManager().getConnectionPointIDObjectList())
			{
				connectionPoint.setupMultilanguageData(currentLanguageTag, getTextConverter());
			}		

			getHardwareModuleManager().populateTranslateMapWithIOUserTextData(currentLanguageTag);
			getPageManager().setupMultilanguageData(currentLanguageTag);
			
			String			 comment			= getProgramDataManager().getComment();
			// A non-empty comment is entered into the translation table with "-1" and "C", and the
			// returned key is stored; an empty comment gets no key.
			if (comment.isEmpty() == false)
			{
				comment	= LanguageDataManager.getInstance().updateTranslationTable(currentLanguageTag, comment, "-1", "C");
				getProgramDataManager().setCommentTranslationKey(comment);
			}
			Map<Byte, UserMessage> userMessageHashMap   = getUserMessagesMap();
			UserMessage            userMessage		    = null;
			if (userMessageHashMap		!= null			&&
				userMessageHashMap.isEmpty() == false)
			{
				// User messages 1 to 20 are looked up by ID, so each must be in a non-empty map.
				// Only non-empty texts get a key, here with "G".
				for (byte messageID = 1; messageID <= 20; ++messageID)
				{
					userMessage	= userMessageHashMap.get(messageID);
					if (userMessage.getMessage().isEmpty() == false)
					{
						userMessage.setMsgTranslationKey(LanguageDataManager.getInstance().updateTranslationTable(currentLanguageTag, userMessage.getMessage(), "-1", "G"));
					}
				}
				setUserMessages(userMessageHashMap);
			}
			
			// For each macro, input and output connectors are set up, the blocks and connections
			// are added to the macro with false, and a non-empty description gets a key with "C".
			for(Byte macroID : getBlockManager().getMapOfMacroIdsAndDefinitions().keySet())
			{
				MacroDefinition macroDefinition = getMacroDefinitionManagerFromMacroId(macroID);
				for(MacroInputConnectorBlock inputConBlock : macroDefinition.getMacroInputConnectorBlocks())
				{
					inputConBlock.setupMultilanguageData(currentLanguageTag);
				}
				for(MacroOutputConnector outputConBlock : macroDefinition.getMacroOutputConnectorBlocks())
				{
					outputConBlock.setupMultilanguageData(currentLanguageTag);
				}
				
				getBlockManager().addBlocksAndConnectionsToMacro(macroDefinition.getMacroData(), macroDefinition.getAllMacroBlocks(), false);
				
				String macroDescription = macroDefinition.getMacroDescription();
				if (macroDescription.isEmpty() == false)
				{
				    macroDescription = LanguageDataManager.getInstance().updateTranslationTable(currentLanguageTag, macroDescription, "-1", "C");
					macroDefinition.setMacroDescriptionTranslationKey(macroDescription);
				}
			}
			
			Collection<ProgramInterface> allProgramManager = getDeviceProgramManager().getAllDevicePrograms();
			List<TableBlock2> allTableBlocks = Lists.newArrayList();
			ProgramTableManager         tableManager      = null;
		    // Each device program is handled like the main table. allTableBlocks is cleared after
		    // each program so no block is set up twice.
		    for (ProgramInterface program : allProgramManager)
		    {
		        tableManager = program.getTableManager();		
		        tableManager.getDeviceProgramConnectorsManager().populateTranslateMapWithIOUserTextData(currentLanguageTag);
			    allTableBlocks.addAll(tableManager.getBlocks());
   				for (TableBlock2 block : allTableBlocks)
   				{
   					block.setupMultilanguageData(currentLanguageTag);
   				}
   				allTableBlocks.clear(); 
   				for (ConnectionPoint connectionPoint : tableManager.getBlockManager().getConnectionPointIDObjectList())
   				{
   					connectionPoint.setupMultilanguageData(currentLanguageTag, getTextConverter());
   				}	
   				tableManager.getPageManager().setupMultilanguageData(currentLanguageTag);	
   				
        		comment = tableManager.getProgramDataManager().getComment();
        		if (comment.isEmpty() == false)
        		{
        			comment	= LanguageDataManager.getInstance().updateTranslationTable(currentLanguageTag, comment, "-1", "C");
        			tableManager.getProgramDataManager().setCommentTranslationKey(comment);
        		}					
		    }			
		}
		else
		{
		    // Keys already known are applied to this table's block manager for the active
		    // language, with false passed.
		    languageDataManager.populateCurrentProjectDataWithTranslationKeys(getBlockManager(), currentLanguageTag, false);
		}
		
		return true;
	}
	
	public void setPageNameTranslationKeyForPage(int pageNumber, String translationKey)
	{
	    _pageManager.setPageNameTranslationKeyForPage(pageNumber, translationKey);
	}
	
	@Override
    public int getMaxHardwareEquipmentIDSize()
    {
	    // These return the current value of the shared static limits.
	    return MAX_HARDWARE_EQUIPMENT_ID_SIZE;
    }
	
	@Override
    public int getMaxBlockEquipmentIDSize()
    {
        return MAX_BLOCK_EQUIPMENT_ID_SIZE;
    }
	
	@Override
    public int getMaxDiagnosticDeviceNameSize()
    {
        return MAX_DIAGNOSTIC_DEVICE_NAME_SIZE;
    }

	@Override
    public int getMaxDiagnosticEquipmentIDSize()
    {
	    return MAX_DIAGNOSTIC_EQUIPMENT_ID_SIZE;
    }
    
	
    @Override
    public boolean isUsingExtendedHardwareIOEquipmentIDFeature()
    {
        return _hardwareModuleManager.isUsingExtendedHardwareIOEquipmentIDFeature();
    }
    @Override
    public boolean isUsingExtendedBlockEquipmentIDFeature()
    {
        return _blockManager.isUsingExtendedBlockEquipmentIDFeature();
    }
    @Override
    public boolean isUsingExtendedDiagnosticEquipmentIDFeature()
    {
        return _blockManager.isUsingExtendedDiagnosticEquipmentIDFeature();
    }
    @Override
    public boolean isUsingExtendedDiagnosticDeviceNameFeature()
    {
        return _blockManager.isUsingExtendedDiagnosticDeviceNameFeature();
    }
    public int getNumOfTimesStringExceedsTextField(String roString, String selectedLanguage, String oldRoString, Object pasteData)
    {
        return _blockManager.getNumOfTimesStringExceedsTextField(roString, selectedLanguage, oldRoString, pasteData);
    }
    public boolean removeInvalidDiagnosticPointBlocks()
    {
    	// Returns true without removing anything in this class.
    	return true;
    }
    public List<Integer> getListOfFreeConnectionPointIds()
    {
    	return _blockManager.getConnectionPointIdPool().getAllFreeIds();
    }
    
    public boolean removeIOsFromProject(List<BlockXYPage> iosToRemove)
    {
    	return _blockManager.removeIOsFromProject(iosToRemove);
    }
	
	
	public List<BlockXYPage> getUsedIosThatAreNotPartOfImportedImmutableProject(List<IAssignment> ioListFromImportedAssignmentList)
	{
        return _blockManager.getUsedIosThatAreNotPartOfImportedImmutableProject(ioListFromImportedAssignmentList);
	}

	public void assignTempIOsToFunctionBlocksIfNecessary()
	{
		_blockManager.assignTempIOsToFunctionBlocksIfNecessary();
	}
	
	/**
	 * Returns false in this class.
	 */
	public boolean isRLOString(String languageAndFormattedRoString)
	{
	    return false;
	}
	
	public byte[] getSafetyMatClocks()
	{
	    return _blockManager.getSafetyMatClocks();
	}	
	
	public boolean addProjectLanguagesFromImportAssignmentList(Set<String> assignmentListSymbolicLanguages)
	{
	    // Stops at the first table that fails to add the languages.
	    for (ProgramTableManager tableManager : getAllProgramTableManagers())
	    {
	        if (tableManager.getLanguageManager().addProjectLanguagesFromImportAssignmentList(assignmentListSymbolicLanguages) == false)
	        {
	            return false;
	        }
	    }
        return true;	
	}
	
    public boolean assignTempIOsToSafetyMatBlocksIfTestPulsesAlreadyUsed(List<OutputConfig> predefinedTestPulses)
    {
        return _blockManager.assignTempIOsToSafetyMatBlocksIfTestPulsesAlreadyUsed(predefinedTestPulses);
        
    }
    
    public boolean assignTempIOsToSafetyMatBlocks()
    {
        return _blockManager.assignTempIOsToSafetyMatBlocks();
    }
    
    public boolean updateSymbolicDataAndLabelList(List<IAssignment> importedAssignmentList)
    {
        return _hardwareModuleManager.updateSymbolicDataAndLabelList(importedAssignmentList);
    }
    
    public boolean storeImportAssignmentListHardwareLocationDescTranslations(HardwareModule[] modulesToLookup, String language)
    {
        return _languageManager.storeImportAssignmentListHardwareLocationDescTranslations(modulesToLookup, language);
    }
    
    public boolean setImmutableIOsUsedInProject(HardwareModule[] immutableHardwareModules)
    {
        return _hardwareModuleManager.setImmutableIOsUsedInProject(immutableHardwareModules);
    }
    
    /**
     * Takes the digits at the end of the ID: "CP12" gives 12, "A1B" gives -1 and "7" gives 7. A
     * digit run too large for int makes Integer.parseInt throw NumberFormatException.
     */
    public int getConnectionPointFromConnectionPointString(String connectionPointID)
    {
        int     connectionNum     = -1;        
        String  connectionPointNum = "[0-9]+$";
        
        Pattern connectionPointPtn = null;
        Matcher connectionPointMtc = null;
        
        connectionPointPtn = Pattern.compile(connectionPointNum);
        connectionPointMtc = connectionPointPtn.matcher(connectionPointID);        
        if ( connectionPointMtc.find() == true)
        {
            connectionNum = Integer.parseInt(connectionPointMtc.group());
        }
        return connectionNum;        
    }
    
    protected int           getPaddingLength                                     (int numOfFBs)
    {
        // Padding length is 0 in this class, and the extra information offset setter does nothing.
        return 0;
    }
    
    public void             setOffsetForExtraInformationByteStream               (byte[] extraInformationByteStreamFromTotal, int blockID)
    {
        return;
    }
    
    public boolean          isSpeedMonitorHTLModule                              (byte moduleID)
    {
        return _hardwareModuleManager.isSpeedMonitorHTLModule(moduleID);
    }
    
    /**
     * With clearCRCBSFirst, the two bytes at the CRC offset + 2 and + 3 of dest are set to 0 in
     * place, so the caller's array changes. The CRC then covers the first paddingLength bytes.
     */
    public int              getCRCForTable                                       (byte[] dest, int paddingLength, boolean clearCRCBSFirst)
    {
		if (clearCRCBSFirst)
		{
			int crcBSOffSet = getOffsetToCRCBS(dest);
			
			dest[crcBSOffSet + 2] = 0;
			dest[crcBSOffSet + 3] = 0;
		}
		
		return getCRC().B_uwfuCalculateCRC(dest, paddingLength);
    }	
    
    /**
     * The CRC section offset is the two-byte value stored at getCRCIndex() in the stream.
     */
    public int               getOffsetToCRCBS (byte[] array)
    {
        int crcBSNib0 = this.getCRCIndex();
        return ByteStreamUtils.bytesToUnsignedShort(array[crcBSNib0], array[crcBSNib0 + 1]);	 
    }
    
    public List<TableBlock2> getInvalidBlockListForDeleteAction(List<TableBlock2> blocksToDelete, boolean projectwide)
    {
        return _blockManager.getInvalidBlockListForDeleteAction(blocksToDelete, projectwide);
    }
    
    public boolean           isDiagModuleIdAssociatedWithDiagnostic               (int moduleID, DiagnosticInstance2 diagInstance)
    {
        return _blockManager.isDiagModuleIdAssociatedWithDiagnostic(moduleID, diagInstance);
    }
    
    public boolean           doInvalidCollectivePVISBlocksExist                   ()
    {
        return _blockManager.doInvalidCollectivePVISBlocksExist();
    }
    
    public byte[]		     insertExtraBytestreamAndUpdateDirectory              (byte[] buf)
    {
        // Returns buf unchanged, and the extraction below returns a new empty array.
        return buf;
    }

    public byte[]            getExtraInformationByteStreamFromTotal(byte[]totalBufWithBS)
    {
        return new byte[0];
    }
    
    public boolean           setOutputTypeForChildModule                          (String equipmentID, int outputTypeForDecentralisedOutput)
    {
        // Child module output type, filter time and wire break settings are stored and read by the
        // hardware manager by equipment ID.
        return _hardwareModuleManager.setOutputTypeForChildModule(equipmentID, outputTypeForDecentralisedOutput);
    }
    
    public boolean           setHardwareFilterTime                                (String equipmentID, int currentFilterTime)
    {
        return _hardwareModuleManager.setHardwareFilterTime(equipmentID, currentFilterTime);
    }
    
    public boolean           setWireBreakForOutput                                (String equipmentID, WireBreakSetting currentWireBreakDetection)
    {
        return _hardwareModuleManager.setWireBreakForOutput(equipmentID, currentWireBreakDetection);
    }
    
    public int               getHardwareFilterTime                                (String equipmentID)
    {
    	return _hardwareModuleManager.getHardwareFilterTime(equipmentID);
    }

    public boolean           isWireBreakDetectionSetForOutput                     (String equipmentID)
    {
    	return _hardwareModuleManager.isWireBreakDetectionSetForOutput(equipmentID);
    }

    public int               getOutputTypeForChildModule                          (String equipmentID)
    {
    	return _hardwareModuleManager.getOutputTypeForChildModule(equipmentID);
    }
    
    public boolean           areAnyDecentralisedOutputsUsedAsTestPulse            ()
    {
        return _hardwareModuleManager.areAnyDecentralisedOutputsUsedAsTestPulse();
    }
    
    public List<String> getTestPulsesForAllInterfaceModules()
    {
        return _hardwareModuleManager.getTestPulsesForAllInterfaceModules();
    }
    
    public List<String> getListOfDecentralisedInputsUsedAsResetsOrDeactivation()
    {
        return _hardwareModuleManager.getListOfDecentralisedInputsUsedAsResetsOrDeactivation();
    }
    
    public MacroData addBlocksAndConnectionsToMacro(MacroData macroData, List<TableBlock2> blockList)
    {
        // true is passed here, while populateProjectDataWithTransationKeysForParsing calls the
        // block manager with false.
        return _blockManager.addBlocksAndConnectionsToMacro(macroData, blockList, true);
    }
    
	public IPasteResult addMacroToProject(MacroData macroData, byte macroID, int position)
	{
		return _blockManager.addMacroToProject(macroData, macroID, position);
	}
	
	public boolean           isInterfaceModulePowerSupplyOutput(String ioID)
	{
	    return _hardwareModuleManager.isInterfaceModulePowerSupplyOutput(ioID);
	}
	
	public boolean           isExtendedFieldbusInput(String inputName)
	{
		// false is always passed as the second argument.
		return _hardwareModuleManager.isExtendedFieldbusInput(inputName, false);
	}

	public boolean           isExtendedFieldbusOutput(String outputName) 
	{
		return _hardwareModuleManager.isExtendedFieldbusOutput(outputName);
	}
	
    public boolean      updateProjectDataWithActiveLanguage(String tableDataLanguage)
    {
        // The language name is turned into a locale string, which sets the string limits once and
        // is then applied to each table until one fails.
        String  languageTagOfTableData  = LanguageUtilities.getInstance().getLocale(tableDataLanguage).toString();
        boolean updateSucceeded         = true;
        
        LanguageDataManager.getInstance().setupLatestMaxStringLimits(languageTagOfTableData, getBlockManager());
        for (ProgramTableManager tableManager : getAllProgramTableManagers())
        {
            updateSucceeded = tableManager.getLanguageManager().updateProjectDataWithActiveLanguage(languageTagOfTableData);
            
            if (updateSucceeded == false)
            {
                break;
            }
        }
        return updateSucceeded;
    }

	public void setNumberOfFieldbusIOs(int numberOfFieldbusIOs)
	{
		_hardwareModuleManager.setNumberOfFieldbusIOs(numberOfFieldbusIOs);
	}

	public int getNumberOfFieldbusIOs()
	{
		return _hardwareModuleManager.getNumberOfFieldbusIOs();
	}
	
	/**
	 * Returns whether the table contains extended fieldbus IOs.
	 */
	public boolean containsExtendedFieldbusIOs()
	{
	    return _blockManager.containsExtendedFieldbusIOs();
	}
	
	public List<BlockXYPage> getExtendedFieldbusIOsToRemove()
	{
	    return _hardwareModuleManager.getExtendedFieldbusIOsToRemove();
	}

	public boolean removeExtendedFieldbusIOs()
	{
		return _hardwareModuleManager.removeExtendedFieldbusIOs();
	}

	public List<String> getExtendedFieldbusInputs()
	{
		return _hardwareModuleManager.getExtendedFieldbusInputs();
	}

	public List<String> getExtendedFieldbusOutputs()
	{
		return _hardwareModuleManager.getExtendedFieldbusOutputs();
	}
	
    public Page getPageByPageNumber(int pageNumber)
    {
        return _pageManager.getPageByPageNumber(pageNumber);
    }
    
    public void setPageMap(Map<Integer, Page> pageMap)
    {
        _pageManager.setPageMap(pageMap);
    }
    
    public int getIndexOfDateLastSavedBytestream(byte[] buf)
    {
        // Offsets of the date, build and extra stream sections are -1 in this class.
        return -1;
    }
    
    public int getIndexOfLastSavedBuildBytestream(byte[] buf)
    {
        return -1;
    }

    public int getIndexOfExtraBytestreamOffset(byte[] buf)
    {
        return -1;
    }
    
	public int getNumBytesForDiagnosticByteStream()
	{
		// 25 in this class; getNumBytes returns this value.
		return 25;
	}
	
    public ByteStreamCodec createTextConverter()
    {
        // Single-byte text encoding in this class, set up by setupVersionAndTextConverter.
        return Encodings.SINGLE_BYTE_ENCODING;
    }    
	
    public boolean  setUserMessages(Map<Byte, UserMessage> userMsgMap)
    {
        // User message storage and its backup, clear and restore steps are handled by the block
        // manager.
        return _blockManager.setUserMessages(userMsgMap);
    }
    
    public Map<Byte, UserMessage> getUserMessagesMap()
    {
        return _blockManager.getUserMessagesMap();
    }
    
    public boolean containsUserMessages()
    {
    	return _blockManager.containsUserMessages();
    }
    
    public boolean setupUserMessagesBackup()
    {
        return _blockManager.setupUserMessagesBackup();
    }
    
    public boolean clearUserMessages()
    {
        return _blockManager.clearUserMessages();
    }
    
    public boolean restoreUserMessages()
    {
        return _blockManager.restoreUserMessages();
    }
    
    public boolean setupMacroPropertiesDataBackup()
    {
        return _blockManager.setupMacroPropertiesDataBackup();
    }

    public boolean clearMacroPropertiesData()
    {
        return _blockManager.clearMacroPropertiesData();
    }

    public boolean restoreMacroPropertiesData()
    {
        return _blockManager.restoreMacroPropertiesData();
    }

	public boolean  containsSafeInputsReconfiguredAsStandardOutputs()
	{
		// The reconfiguration switches and range checks all return false in this class.
		return false;
	}
	
	public boolean  areSafeInputsReconfiguredAsStandardOutputsSupported()
	{
		return false;
	}
    
    public boolean  containsTestPulsesReconfiguredAsStandardOutputs()
	{
		return false;
	}
	
	public boolean  areTestPulsesReconfiguredAsStandardOutputsSupported()
	{
		return false;
	}
	
	public boolean  outputIsInConfigurableInputRange(byte ohlid)
	{
		return false;
	}
	
	public boolean  outputIsInConfigurableTestPulseRange(byte ohlid)
	{
		return false;
	}
	
	public boolean  testPulseIsConfigurable(byte ohlid)
	{
		return false;
	}
	
	public boolean  removeUnusedUserMessagesIfNecessary()
	{
		return _blockManager.removeUnusedUserMessagesIfNecessary();
	}

	public int  getUserMessagesUsedByteStreamLength()
	{
		return _blockManager.getUserMessagesUsedByteStreamLength();
	}
	
	public byte convertTestPulseNameToAddress(byte testPulseAddress)
	{
		assert(false);
		return 0;
	}

	public boolean ioIsCurrentlyIsReconfiguredAsStandardOutput(String deviceIO)
	{
		return false;
	}

	public boolean usesIOAsDeactivationInput(String ioID)
	{
		return _blockManager.usesIOAsDeactivationInput(ioID);
	}

	public boolean containsLinkModuleUsing1000mCable(byte layoutVersion)
	{
		// The layout version passes to the hardware manager unchanged.
		return _hardwareModuleManager.containsLinkModuleUsing1000mCable(layoutVersion);
	}

	public String[] getFeaturesAffectedByRemove(ModulePosition ioPos, byte layoutVersion)
	{
		return _hardwareModuleManager.getFeaturesAffectedByRemove(ioPos, layoutVersion);
	}	
	
	public int getVersionForLinkStatusBlock(StatusBlockLink statusBlockLink)
	{
		return _hardwareModuleManager.getVersionForLinkStatusBlock(statusBlockLink);
	}
	
	public List<String> getAvailableLinkModulesSupporting1000mCableForStatus() 
	{
		return _hardwareModuleManager.getAvailableLinkModulesSupporting1000mCableForStatus();
	}

	public boolean isHardwareAndModuleVersionSupported(String hardwareName, String firmwareVerison) 
	{
		return _hardwareModuleManager.isHardwareAndModuleVersionSupported(hardwareName, firmwareVerison);
	}

	public List<String> getTotalIOsForCrossReferencing()
	{
		return _hardwareModuleManager.getTotalIOsForCrossReferencing();
	}
	
	public List<String> getTotalIOsForCrossReferencing(String moduleName, boolean isIo)
	{
		return _hardwareModuleManager.getTotalIOsForCrossReferencing(moduleName, isIo);
	}
	
	/**
	 * Gets the base module version for this table manager.
	 * @return the base module version
	 */
	public int getBaseModuleVersionForThisTable()
	{
		// Whatever value was last set.
		return _baseModuleVersion;
	}
	
	/**
	 * Sets the base module version for this table manager.
	 * @param newBaseModuleVersion the base module version to use.
	 */
	public void setBaseModuleVersionForThisTable(int newBaseModuleVersion)
	{
		// Setting the version also reloads the version information and the text converter, so both
		// follow the new value.
		_baseModuleVersion = newBaseModuleVersion;
		
		// Updates the version and the text converter.
		setupVersionAndTextConverter();
	}	
	
	public boolean isNewLogicBlkWithNegationSupported()
	{
		// Returns false in this class.
		return false;
	}
	
	public BaseModuleType getBaseModuleVersionType()
	{
		// The type of the base module for this table version.
		return this.getBaseModuleForThisTableVersion().getModuleType();
	}
	
	public boolean isLinkModuleAtPosition(byte arrayOfPosition)
	{
		return _hardwareModuleManager.isLinkModuleAtPosition(arrayOfPosition);
	}
	
	public int getOffsetToHardwareVersionByteStream(byte[] buf)
	{
		// Returns -1 in this class.
		return -1;
	}


    public int getShortCellUserTextByteStreamLength() {
        return _blockManager.getShortCellUserTextBytesLength();
    }

    public int getShortIOUserTextByteStreamLength() {
        return _hardwareModuleManager.getShortIOUserTextBytesLength();
    }

    public int getLongCommentLength() {
        // A device program counts only its block long comments. The main program adds long IO user
        // texts and module location descriptions.
        if (isDeviceProgram()) {
            return _blockManager.getLongCommentBytesLength();
        } else {
            return _blockManager.getLongCommentBytesLength() + _hardwareModuleManager.getLongIOUserTextBytesLength()
                    + _hardwareModuleManager.getHWModulesLocationDescBytesLength();
        }
    }


    public boolean restoreData() {
        // Restores in this order and stops at the first false, so later parts may stay cleared.
        return restoreIOUserText() && restoreLongComments() && restoreShortCellUserText()
                && restoreSymbData() && restorePageComments() && restoreUserMessages();
    }

    public boolean setupLongCommentsBackup() {
        // Device programs skip the hardware backup and report true.
        if (!isDeviceProgram()) {
        return _hardwareModuleManager.setupHWModulesLocationDescBackup();
        }
        return true;
    }

    public boolean setupSymbDataBackup() {
        // The same device program rule as setupLongCommentsBackup.
        if (!isDeviceProgram()) {
            return _hardwareModuleManager.setupSymbDataBackup();
        }
        return true;
    }

    // WorkspaceSizeManager oriented methods from here
    public int getWindowHeight() {
        // The workspace size accessors read and write the workspace settings manager, which
        // getTotalByteStream serializes as its own section.
        return _workspaceSizeManager.getWindowHeight();
    }

    public boolean setWindowHeight(int value) {
        return _workspaceSizeManager.setWindowHeight(value);
    }

    public int getWindowWidth() {
        return _workspaceSizeManager.getWindowWidth();
    }

    public boolean setWindowWidth(int value) {
        return _workspaceSizeManager.setWindowWidth(value);
    }

    public int getInputPanelWidth() {
        return _workspaceSizeManager.getInputPanelWidth();
    }

    public boolean setInputPanelWidth(int value) {
        return _workspaceSizeManager.setInputPanelWidth(value);
    }

    public int getOutputPanelWidth() {
        return _workspaceSizeManager.getOutputPanelWidth();
    }

    public boolean setOutputPanelWidth(int value) {
        return _workspaceSizeManager.setOutputPanelWidth(value);
    }

    public byte getZoomFactorEnumeration() {
        return _workspaceSizeManager.getZoomFactorEnumeration();
    }

    public boolean setZoomFactorEnumeration(byte value) {
        return _workspaceSizeManager.setZoomFactorEnumeration(value);
    }

    public int getSystemScreenResolutionX() {
        return _workspaceSizeManager.getSystemScreenResolutionX();
    }

    public boolean setSystemScreenResolutionX(int value) {
        return _workspaceSizeManager.setSystemScreenResolutionX(value);
    }

    public int getSystemScreenResolutionY() {
        return _workspaceSizeManager.getSystemScreenResolutionY();
    }

    public boolean setSystemScreenResolutionY(int value) {
        return _workspaceSizeManager.setSystemScreenResolutionY(value);
    }

    public boolean setSystemScreenResolution(int screenResolutionX, int screenResolutionY) {
        return _workspaceSizeManager.setSystemScreenResolution(screenResolutionX, screenResolutionY);
    }

    public void replaceDotsWithHyphensIfNecessary() {
        // Dots are replaced only when the version information says this version needs hyphens.
        if (mustReplaceDotsWithHyphens()) {
            _hardwareModuleManager.replaceSymbolicAndIODotsWithHyphens();
        }
    }

    public boolean mustReplaceDotsWithHyphens() {
        return baseModuleVersionInformation.mustConvertToHyphens();
    }

    /**
     * Checks that the clock section and the function blocks agree on test pulses. For each
     * function block, every checked input, reset and deactivation input must be in the clock lists
     * if its test pulse flag is on and absent if off. Link, interface and safety net inputs are
     * skipped. Errors are collected over all blocks before false is returned. Then safety mat
     * clocks must not appear in the clock lists, and repeated inputs within one clock are only
     * logged.
     */
    public boolean verifyClockConsistency() {
        boolean theResult = true;
        // Collects the non-safety-mat inputs of clocks 0 to 3 into one list that all later
        // membership checks use.
        List<String> theClocksList = _clockManager.getNonSafetyMatInputsForTestPulse((byte)0);

        List<String> theClocksList1 = _clockManager.getNonSafetyMatInputsForTestPulse((byte)1);

        List<String> theClocksList2 = _clockManager.getNonSafetyMatInputsForTestPulse((byte)2);

        List<String> theClocksList3 = _clockManager.getNonSafetyMatInputsForTestPulse((byte)3);

        List<String> theCompleteList = new ArrayList<String>();
        MPNOZUtil.addListElementsToList(theCompleteList, theClocksList);
        MPNOZUtil.addListElementsToList(theCompleteList, theClocksList1);
        MPNOZUtil.addListElementsToList(theCompleteList, theClocksList2);
        MPNOZUtil.addListElementsToList(theCompleteList, theClocksList3);

        // first check that all inputs that have a testpulse are connected to a
        // clock
        // check all blocks
        List<FunctionBlockBase> allBlocks = BlockPredicates.filterByType(this._blockManager.getBlocks(), FunctionBlockBase.class);

        for (FunctionBlockBase theBlock2 : allBlocks) {
            List<String> theBlocksInputs = theBlock2.getInputs();
            int theInputCount = theBlocksInputs.size();
            // A block with manual reset or deactivation that is not a mode switch has its last
            // input removed from the ordinary check, since that input is checked separately below.
            boolean manualReset = !(theBlock2).isAutomaticReset();
            boolean deactivationOn = theBlock2.isDeactivationOn();
            if ((manualReset || deactivationOn) && !(theBlock2).isModeSwitch()) {
                // the last input is the reset or deactivation input
                theInputCount = theInputCount - 1;
            }

            if (theBlock2.isInputsTestpulsesOn()) {
                for (int loop = 0; loop < theInputCount; loop++) {
                    // search for input in clock List
                    String theInput = theBlocksInputs.get(loop);

                    // With test pulses on, TEMP_STRING inputs are also skipped.
                    if (!(isLinkModuleInput(theInput)) && !(isInterfaceModuleInput(theInput)) && !theInput.equals(TableBlock2.TEMP_STRING)) {
                        if (!(isSafetyNetInput(theInput))) {
                            // check if input is in the list of clocks
                            boolean isInList = false;
                            Iterator<String> theClockIterator = theCompleteList.iterator();
                            while (theClockIterator.hasNext()) {
                                String theClock = theClockIterator.next();
                                if (theInput.equals(theClock)) {
                                    isInList = true;
                                    break;
                                }
                            }
                            if (!isInList) { // didn't find input in list -> error
                                System.out.println("the block is " + theBlock2.getDetails());
                                System.out.println("the block name " + theBlock2.getInternalBlockName());
                                String theMessage = "BODYCSD Clock inconsistency, input: " + theInput
                                        + " is connected to a clock according to the function block, but not according to the clock bytestream\nClockByteStream: "
                                        + this._clockManager.getClockByteStreamAsString() + "\nTableByteStreamForBlock: "
                                        + theBlock2.getTableByteStreamAsString();
                                System.out.println("theMessage " + theMessage);
                                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), theMessage);
                                theResult = false;
                            }
                        }
                    }
                }
            } else {
                for (int loop = 0; loop < theInputCount; loop++) {
                    // search for input in clock List
                    String theInput = theBlocksInputs.get(loop);

                    if (!(isLinkModuleInput(theInput)) && !(isInterfaceModuleInput(theInput))) {
                        if (!(isSafetyNetInput(theInput))) {
                            // check if input is in the list of clocks
                            boolean isInList = false;
                            Iterator<String> theClockIterator = theCompleteList.iterator();

                            while (theClockIterator.hasNext()) {
                                String theClock = theClockIterator.next();
                                if (theInput.equals(theClock)) {
                                    isInList = true;
                                    break;
                                }
                            }
                            if (isInList) { // input is in the list of testpulses
                                System.out.println("test failure 22 ");

                                String theMessage = "BODYCSD Clock inconsistency, input: " + theInput
                                        + " is not connected to a clock according to the function block, but is in the clock bytestream\nClockByteStream: "
                                        + this._clockManager.getClockByteStreamAsString() + "\nTableByteStreamForBlock: "
                                        + theBlock2.getTableByteStreamAsString();
                                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), theMessage);
                                theResult = false;
                            }

                        }
                    }
                }
            }
            // reset
            if (manualReset && !(theBlock2).isModeSwitch()) {
                // The reset input is the block's last input; manual reset on a mode switch skips
                // this check.
                String theInput = theBlocksInputs.get(theBlocksInputs.size() - 1);
                if (theBlock2.isResetTestpulseOn()) {
                    // look for reset in list
                    boolean isInList = false;
                    Iterator<String> theClockIterator = theCompleteList.iterator();

                    while (theClockIterator.hasNext()) {
                        String theClock = theClockIterator.next();
                        if (theInput.equals(theClock)) {
                            isInList = true;
                            break;
                        }
                    }
                    if (!isInList) { // not in clock list
                        System.out.println("test failure 33 ");
                        String theMessage = "CLOCKCSD Clock inconsistency, reset: " + theInput
                                + " is connected to a clock according to the function block, but not according to the clock bytestream\nClockByteStream: "
                                + this._clockManager.getClockByteStreamAsString() + "\nTableByteStreamForBlock: "
                                + theBlock2.getTableByteStreamAsString();
                        logger.error(MarkerFactory.getMarker("PILZ_FATAL"), theMessage);
                        theResult = false;
                    }
                } else { // no reset testpulses

                    // look for reset in list
                    boolean isInList = false;
                    Iterator<String> theClockIterator = theCompleteList.iterator();

                    while (theClockIterator.hasNext()) {
                        String theClock = theClockIterator.next();
                        if (theInput.equals(theClock)) {
                            isInList = true;
                            break;
                        }
                    }

                    if (isInList) {
                        System.out.println("test failure 44 ");
                        String theMessage = "ClockCSD Clock inconsistency, reset: " + theInput
                                + " is not connected to a clock according to the function block, but is in the clock bytestream\nClockByteStream: "
                                + this._clockManager.getClockByteStreamAsString() + "\nTableByteStreamForBlock: "
                                + theBlock2.getTableByteStreamAsString();
                        logger.error(MarkerFactory.getMarker("PILZ_FATAL"), theMessage);
                        theResult = false;
                    }

                }
            }
            // deactivation
            if (deactivationOn) {
                // The deactivation input is also the last input, and this check runs even for mode
                // switches.
                String theInput = theBlocksInputs.get(theBlocksInputs.size() - 1);
                if (theBlock2.isDeactivationTestpulseOn()) {

                    // look for deactivation in list
                    boolean isInList = false;
                    Iterator<String> theOtherClockIterator = theCompleteList.iterator();

                    while (theOtherClockIterator.hasNext()) {
                        String theClock = theOtherClockIterator.next();
                        if (theInput.equals(theClock)) {
                            isInList = true;
                            break;
                        }
                    }
                    if (!isInList) { // didn't find the clock
                        System.out.println("test failure 33 ");
                        String theMessage = "Deactivation testpulse inconsistency: " + theInput
                                + " is connected to a clock according to the function block, but not according to the clock bytestream\nClockByteStream: "
                                + this._clockManager.getClockByteStreamAsString() + "\nTableByteStreamForBlock: "
                                + theBlock2.getTableByteStreamAsString();
                        logger.error(MarkerFactory.getMarker("PILZ_FATAL"), theMessage);
                        theResult = false;
                    }
                } else {
                    // look for deactivation in list
                    boolean isInList = false;
                    Iterator<String> theClockIterator = theCompleteList.iterator();

                    while (theClockIterator.hasNext()) {
                        String theClock = theClockIterator.next();
                        if (theInput.equals(theClock)) {
                            isInList = true;
                            break;
                        }
                    }
                    if (isInList) {
                        System.out.println("test failure 44 ");
                        String theMessage = "Deactivation testpulse inconsistency: " + theInput
                                + " is not connected to a clock according to the function block, but is in the clock bytestream\nClockByteStream: "
                                + this._clockManager.getClockByteStreamAsString() + "\nTableByteStreamForBlock: "
                                + theBlock2.getTableByteStreamAsString();

                        logger.error(MarkerFactory.getMarker("PILZ_FATAL"), theMessage);
                        theResult = false;
                    }
                }
            }

        }

        // Returns here so the safety mat and repeat checks run only when all blocks agree.
        if (!theResult) { // found an error
            return theResult;
        }

        // check whether clocks used on safety mats are not also present in clock
        // bytestream
        byte[] theMatClocks = this._blockManager.getSafetyMatClocks();
        int loop, listcnt;
        for (loop = 0; loop < theMatClocks.length; loop++) {
            // -1 marks a safety mat without a clock.
            if (theMatClocks[loop] == -1) { // no clock
                continue;
            }
            theClocksList = _clockManager.getNonSafetyMatInputsForTestPulse(theMatClocks[loop]);
            if (theClocksList != null) {
                // Any non-safety-mat input on a safety mat clock fails at once.
                if (theClocksList.size() > 0) { // the safety mat clock is used in the clock bytestream as well
                    String theMessage = "Safety mat clock " + theMatClocks[loop] + " is used in the clock byteStream";
                    logger.error(MarkerFactory.getMarker("FATAL"), theMessage);
                    return false;
                }
            }

        }
        // check, that one device input isn't used twice in clocks
        List<String> theRelaventList;
        // Repeats within each of the four clock lists are logged but do not change the result.
        for (int count = 0; count < 4; count++) {
            theRelaventList = _clockManager.getNonSafetyMatInputsForTestPulse((byte)count);

            // check that each input is only in the clock once
            for (listcnt = 0; listcnt < theRelaventList.size(); listcnt++) {
                String theInput = theRelaventList.get(listcnt);
                // loop through rest of list
                for (loop = 0; loop < theRelaventList.size(); loop++) {
                    if (loop > listcnt) {
                        // check for input name the same
                        if (theInput.equals(theRelaventList.get(loop))) {
                            // error in clock
                            String theMessage = "Consistency Check: the input " + theInput
                                    + " appears twice in the list for test pulse " + count;
                            System.out.println(theMessage);
                            logger.error(theMessage);
                        }
                    }
                }
            }

        }

        return true;
    }

    @Override
    public void getLoopsInProject(List<List<PathStep>> theLoops) {
        // false is passed for the whole-project search and true when starting from one block.
        this._blockManager.getLoops(theLoops, false);
    }

    @Override
    public void getLoopsInProject(TableBlock2 theBlock, List<List<PathStep>> theLoops) {
        this._blockManager.getLoops(theBlock, theLoops, true);
    }

    public ProgramTableManager convertIfNecessary(byte targetType, int targetVersion) {
        // One conversion is chosen by the hardware manager from target type and version, the other
        // by the block manager from imported blocks.
        return _hardwareModuleManager.convertIfNecessary(targetType, targetVersion);
    }

    public ProgramTableManager convertIfNecessary(List<TableBlock2> importedBlocks) {
        return _blockManager.convertIfNecessary(importedBlocks);
    }

    public byte getHardwareIDFromPosition(ModulePosition modulePos) {
        return _hardwareModuleManager.getHardwareIDFromPosition(modulePos);
    }

    public int getVersionFromPosition(ModulePosition modulePos) {
        return _hardwareModuleManager.getVersionFromPosition(modulePos);
    }

    public String[] getModuleConversionWarnings(ModulePosition modulePos, int targetVersion) {
        return _hardwareModuleManager.getModuleConversionWarnings(modulePos, targetVersion);
    }

    public void setUpBaseModuleIfNecessary(byte[] file) {
        // Writes 0 into byte 0 of the hardware segment. getHardwareByteStream calls it before
        // copying the rest from index 1, so byte 0 never comes from the stream in this class.
        file[0] = 0x00;
    }

    /**
     * A position above 0 means the header segment exists. Otherwise the header becomes a
     * zero-filled array of getHeaderSize() bytes. Returns 3 and clears _isValid when the computed
     * segment size is negative, otherwise 0.
     */
    public int getHeaderByteStream(byte[] thebyteStream, byte[] totalByteStream) {
        int theHeaderPos = this.getHeaderByteStreamIndex();
        int theHeaderSize = this.getHeaderSize();

        int thePosition = this.getSegPos(thebyteStream, theHeaderPos);

        if (thePosition > 0) { // header segment present
            // The segment runs to the next non-empty directory entry or to the end of the stream.
            int theHeaderSegSize = this.getSegmentSize(thebyteStream, theHeaderPos, thePosition, totalByteStream);
            if (theHeaderSegSize < 0) {
                this._isValid = false;
                return 3;
            }
            this._headerByteStream = new byte[theHeaderSegSize];
            this.populateByteStream(_headerByteStream, theHeaderSegSize, thePosition, totalByteStream);

        } else {
            this._headerByteStream = new byte[theHeaderSize];
        }
        return 0;

    }

    /**
     * Reads the block table segment. When absent, the table stream is empty; when it does not fit,
     * 3 is returned and _isValid cleared.
     */
    public int getTableByteStream(byte[] thebyteStream, byte[] totalByteStream) {
        int theTablePos = this.getTableByteStreamIndex();
        int thePosition = this.getSegPos(thebyteStream, theTablePos);

        // Indicating whether the table is there or not
        if (thePosition > 0) {
            int theTableSize = this.getSegmentSize(thebyteStream, theTablePos, thePosition, totalByteStream);
            if (theTableSize < 0) {
                this._isValid = false;
                System.out.println("Return 3");
                return 3;
            }
            this._tableByteStream = new byte[theTableSize];
            this.populateByteStream(this._tableByteStream, theTableSize, thePosition, totalByteStream);
        } else {
            this._tableByteStream = new byte[0];

        }
        return 0;
    }

    /**
     * Checks the CRC, then cuts every segment into its raw field. Main sections come through the
     * main directory and tool sections through the tool directory, whose offset is in main
     * directory bytes 10 and 11. A segment that does not fit clears _isValid but leaves the return
     * value at 0. 0 lets setupManagers run; a CRC result of 1 or 3 is returned before any segment
     * is cut.
     */
    public byte parseTotalByteStream(byte[] totalByteStream) {
        // Check the CRC as soon as possible before proceeding
        byte theResult;
        if ((theResult = validateCRC(totalByteStream)) != 0) {
            return theResult;
        }
   
        // The tool directory is copied because the tool section readers index it like a directory
        // of its own, from 0.
        int aToolDirectoryByteStreamSize = getToolDirectoryByteStreamSize();
        byte[] aToolDirectoryByteStream = new byte[aToolDirectoryByteStreamSize];
        // offset of the tool directory
        int p = ByteStreamUtils.bytesToUnsignedShort(_directoryByteStream[10],_directoryByteStream[11]);

        for (int i = 0; i < aToolDirectoryByteStreamSize; i++) {
            aToolDirectoryByteStream[i] = totalByteStream[p + i];
        }

        // Header
        this.getHeaderByteStream(_directoryByteStream, totalByteStream);

        this.getTableByteStream(_directoryByteStream, totalByteStream);

        // Hardware
        this.getHardwareByteStream(_directoryByteStream, totalByteStream);
              
        getClockByteStream(_directoryByteStream, totalByteStream);

        // CRC
        getCRCByteStream(_directoryByteStream, totalByteStream);


        getPositionByteStream(aToolDirectoryByteStream, totalByteStream);

        // Settings
        getWorkspaceSizeByteStream(aToolDirectoryByteStream, totalByteStream);
 
        // Password
        getPasswordByteStream(aToolDirectoryByteStream, totalByteStream);

        // Symbolic information
         getSymbolicInformationByteStream(aToolDirectoryByteStream, totalByteStream);
        
        this.getIOUserTextByteStream(aToolDirectoryByteStream, totalByteStream);
        
        getCellUserTextByteStream(aToolDirectoryByteStream, totalByteStream);
          
        getLabelByteStream(aToolDirectoryByteStream, totalByteStream);

        getCommentByteStream(aToolDirectoryByteStream, totalByteStream);
    
        this.getFileFormatManagerByteStream(aToolDirectoryByteStream, totalByteStream);
        // The validation CRC starts as a zero array of getCRCSize() bytes.
        this._validationCrcByteStream = new byte[this.getCRCSize()];
        return 0;
    }

    /**
     * Creates empty managers for a new table; no CRC is computed here, the int constructor does
     * that afterwards. Unlike setupManagers it also creates a fresh device program registry.
     */
    protected void initialiseManagers() {
        _headerManager = createHeaderManager();
        _passwordManager = createPasswordManager();
        _clockManager = createClockManager();
        _hardwareModuleManager = createHardwareModuleManager();
        _fileFormatManager = createFileFormatManager();
        _crcManager = createCRCManager();

        _blockManager = createBlockManager();
        _workspaceSizeManager = createWorkspaceSizeManager();
        _pageManager = createPageManager();
        _programDataManager = createCommentManager();
        _directoryManager = createDirectoryManager();

        // Initialise and inject manager for language
        _languageManager = createLanguageManager();
        _deviceProgramManager = DeviceProgramRegistry.createEmpty();
        
    }

    protected ProjectLanguages createLanguageManager() {
        // Each table gets its own language manager bound to it.
        return new ProjectLanguageManager(this);
    }

    protected DirectoryProvider createDirectoryManager(byte[] anotherDirectory) {
        return new DirectoryLayout(this, anotherDirectory);
    }

    protected DirectoryProvider createDirectoryManager() {
        return new DirectoryLayout(this);
    }

    protected Header createHeaderManager(byte[] anotherByteStream) {
        return new DefaultHeader(this, anotherByteStream);
    }

    protected Header createHeaderManager() {
        return new DefaultHeader(this);
    }

    protected HardwareConfigManager createHardwareModuleManager(byte[] bytestream,
            byte[] boolBytestream, byte[] indexList) {
        return new HardwareIOTable(this, bytestream, boolBytestream, indexList);
    }

    protected HardwareConfigManager createHardwareModuleManager() {
        return new HardwareIOTable(this);
    }

    protected ClockStreamManager createClockManager(byte[] byteStream) {
        return new TestPulseClocks(this, byteStream);
    }

    protected ClockStreamManager createClockManager() {
        return new TestPulseClocks(this);
    }

    public BlockWorkspace createBlockManager() {
        return new BlockManager(this);
    }

    protected BlockWorkspace createBlockManager(byte[] byteStream, byte[] cellMapByteStream,
            byte[] linkingStream, byte[] matStream) {
        return new BlockManager(this, byteStream, cellMapByteStream, linkingStream, matStream);
    }

    protected WorkspaceSettings createWorkspaceSizeManager(byte[] another) {
        return new DefaultWorkspaceSettings(this, another);
    }

    protected WorkspaceSettings createWorkspaceSizeManager() {
        return new DefaultWorkspaceSettings(this);
    }

    protected PasswordStore createPasswordManager(byte[] byteStream) {
        return new BytePasswordStore(this, byteStream);
    }

    protected PasswordStore createPasswordManager() {
        return new BytePasswordStore(this);
    }

    protected PageManager createPageManager() {
        // Both page managers are created with 20; the byte-stream variant starts from an empty
        // first stream and the given second one.
        return new PageList(this, 20);
    }

    protected PageManager createPageManager(byte[] pageOne) {
        return new PageList(this, ByteStreamUtils.EMPTY_BYTES, pageOne, 20);
    }
    protected ProjectDataAccess  createCommentManager() {
        return new ProjectComments(this);
    }

    protected ProjectDataAccess createProgramDataManager(byte[] program) {
        return new ProjectComments(this,program);
    }

    protected FileFormatInfo createFileFormatManager(ProgramTableManager aTable, byte[] anotherByteStream) {
        // The file format manager is created by the base module for this table version; the parsed
        // variant passes null for the last two arguments.
        ExpandableModule theBase = getBaseModuleForThisTableVersion();
        return theBase.createFileFormatManager(aTable, anotherByteStream, null, null);
    }

    protected FileFormatInfo createFileFormatManager() {
        ExpandableModule theBase = getBaseModuleForThisTableVersion();
        return theBase.createFileFormatManager(this);
    }

    protected CRCProvider createCRCManager(byte[] alreadyCRC, byte[] validated) {
        // The parsed variant starts from the stored CRC and the validation CRC that
        // parseTotalByteStream prepared.
        return new CRCManager(this, alreadyCRC, validated);
    }

    protected CRCProvider createCRCManager() {
        return new CRCManager(this);
    }

    public void populateHardwarePositionByteStream(int myInt, int size, byte[] file) {
        // Copies from index 1 on, so byte 0 keeps the value that setUpBaseModuleIfNecessary wrote.
        // With myInt 200 and size 9, stream bytes 201..208 fill indices 1..8.
        for (int i = 1; i < size; i++) {
            _hwByteStream[i] = file[myInt + i];
        }
    }
}
