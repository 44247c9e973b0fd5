/*
 * Acts as the central project object. It owns the main program, reaches the device programs
 * through the main table's device program manager, and serves the project, state and card backup
 * interfaces. Every table edit follows one protocol: performPreprocessing compares the stored
 * validation CRC with a fresh one, the edit runs, and performPostprocessing checks consistency,
 * refreshes CRCs, stores an undo entry, runs validation rules that undo the edit on failure,
 * refreshes UI states and notifies listeners. Undo history is a fixed ring of serialized tables,
 * with translation snapshots kept in parallel maps under the same slot index. A separate snapshot
 * supports cancelling a dialog, static helpers probe the registry for installed tools, and a
 * static message array is shared by all instances.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.dravera.ie.common.PNOZDate;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.IPilzStateManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.external.tools.resourcepack.gui.util.ZipUtil;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.ProjectLock;
import com.dravera.ie.mpnoz.common.appdata.MpnozReadInstallDir;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.controllers.AssignmentListImportController;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.InterfaceModule;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.VirtualFieldbusModule;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.translation.TranslationKeyUsage;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.failure.BlockMemoryRule;
import com.dravera.ie.mpnoz.middleware.failure.BlockNegationRule;
import com.dravera.ie.mpnoz.middleware.failure.ClockConsistencyRule;
import com.dravera.ie.mpnoz.middleware.failure.DuplicateElementIdRule;
import com.dravera.ie.mpnoz.middleware.failure.InputReuseRule;
import com.dravera.ie.mpnoz.middleware.failure.MacroInternalBlocksRule;
import com.dravera.ie.mpnoz.middleware.failure.MacroTableLimitRule;
import com.dravera.ie.mpnoz.middleware.failure.OutputReuseRule;
import com.dravera.ie.mpnoz.middleware.failure.OverallProjectSizeRule;
import com.dravera.ie.mpnoz.middleware.failure.ProgramMemoryRule;
import com.dravera.ie.mpnoz.middleware.failure.ValidationRuleGroup;
import com.dravera.ie.mpnoz.middleware.failure.ValidationRuleGroupBuilder;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.io.writers.BinaryFileWriter;
import com.dravera.ie.mpnoz.io.writers.TableWriter;
import com.dravera.ie.mpnoz.loops.LoopDetector;
import com.dravera.ie.mpnoz.model.ModelListener;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.windowsRegistryUtility.WinRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.Stack;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class ProjectManager extends MiddleStubHolder implements StateInterface, ProjectInterface, CardBackupManager {
	private static final Logger logger = LoggerFactory.getLogger( ProjectManager.class );
    /**
     * Registry key under which getPmneVersion and getPasMotionPath enumerate subkeys; a matching
     * subkey name is appended to it to read the install path value.
     */
    private static String registryPath = "SOFTWARE\\Pilz\\";
    /**
     * Prefix that a registry subkey name must start with for getPasMotionPath to return its path;
     * it is public and not final, so other code can read or reassign it.
     */
    public static String _PASMOTION = "PASmotion";
    private static String registryPathValueName ="Path";
	/**
	 * Helper objects created in setupProject, each constructed with this manager; the getters
	 * further down hand them out through their interface types.
	 */
	public ProjectLanguageEditor languageInterface;
	ProjectTableVersionAdapter versionInterface;
	public ProjectHardwareService hardwareInterface;
	PasswordMiddleware passwordInterface;
	ProjectDisplaySettingsAdapter workspaceInterface;
	ProjectMacroEditor _macroMgrInterface;
	/**
	 * Message type last passed to setMessages and returned by getMessageType; every call in this
	 * class passes 1.
	 */
	int _messageType = 1;
	/**
	 * Resource text that getProgram treats, like a null or empty id, as naming the main program.
	 */
	public static final String BASE_RESOURCE_STRING = 
			MPNOZResourceManager.instance().getResourceString("Base");
	/**
	 * Prefix tested by startsWithConnectionPointString.
	 */
	public static final String RESOURCE_CONNECTION_POINT_STRING = 
			MPNOZResourceManager.instance().getResourceString("Label_0");

	/**
	 * Cap on _actionStackList: performPostprocessing drops the oldest caller location as soon as a
	 * push brings the size to this value, so at most 14 locations stay recorded.
	 */
	private static final int maxActionStackSize = 15;
	String _chipCardCRCError;
	/**
	 * Caller locations of recent performPostprocessing calls, newest on top, handed out by
	 * getActionStackList.
	 */
	private Stack<String> _actionStackList;
	
	/**
	 * Two-line message that storeNewTableAndUnsave shows when the table fails its consistency
	 * check and the edit is discarded.
	 */
	private static String inconsistentActionMessage = 
			MPNOZResourceManager.instance().getResourceString("Label_Inconsistent_Action_Undone_1") +
					"\n" +
					MPNOZResourceManager.instance().getResourceString("Label_Inconsistent_Action_Undone_2");
	
	private static final int maxMessages = 100;
	/**
	 * Message slots shared by every instance because they are static; setMessage blanks all 100
	 * before writing slot 0, and setMessages may swap in a caller's array instead.
	 */
	private static String[] messages = new String[maxMessages];
	static int messageCount=0;
	String projectName ;
	/**
	 * Zero-length table stored as the undo entry when storeNewTableAndUnsave finds the table
	 * inconsistent.
	 */
	private static byte[] emptyByteStream = new byte[0];

	
	/**
	 * untitled Count (for undo)
	 */
	private int _untitledCount = 0;
	
	/**
	 * is workspace read only
	 */
	private boolean _isReadOnly = false; 
	
	/**
	 * are level 3 functions enabled?
	 */
	private boolean _level3Password = false;
	
	/**
	 * has the project been saved
	 */
	boolean _isSaved = false;
	/**
	 * Saved flag captured by storeSavedFlag, called from initialise, and put back by
	 * restoreSavedFlag, called from cleanupAndClose.
	 */
	private boolean _savedTemp = false;

	/**
	 * the table of the project for cancelling
	 */
	private ProgramTableManager _hardwareTableForCancel ;
	
	/**
	 * the project translation map for cancelling
	 */
	private Map<String, Map<String, String>> _translationTableForCancel;
	
	/**
	 * the used translation key map for cancelling
	 */
	private Map<String, TranslationKeyUsage> _usedTranslationKeyMapForCancel;
	
	/**
	 * Project data translation keys captured for cancelling; when this is null,
	 * restoreHardwareTable falls back to the default locale tag for the active language.
	 */
	private MpnozProjectLangSave _projectDataTranslationKeysObjectForCancel;
	
	/**
	 * Immutable-project flag and its IO map captured by storeCurrentHardwareTable, so
	 * restoreHardwareTable can either reapply the map or return the project to the mutable state.
	 */
	private boolean _isProjectImmutableForCancel;
	private Map<String, Byte> _immutableIOsUsedInProjectForCancel;
	
	/**
	 * the tables to undo and redo
	 */
	private byte[][] _undoTables;
	/**
	 * This and the other Backup fields mirror the undo ring: backupUndoTables fills them and
	 * restoreUndoTables copies them back. They hold the same array and map references as the ring,
	 * not copies of them.
	 */
	private byte[][] _undoTablesBackup;
	
	protected Map<Integer,Integer> _offsetEqualToOverflowMultiplierMap;
	
	/**
	 * the project translation maps to undo and redo, keyed by undo table position
	 */
	private SortedMap<Integer, Map<String, Map<String, String>>> _undoTranslationMaps;
	private SortedMap<Integer, Map<String, Map<String, String>>> _undoTranslationMapsBackup ;
	
	/**
	 * the used translation key maps to undo and redo with
	 */
	private SortedMap<Integer, Map<String, TranslationKeyUsage>> _undoUsedTranslationKeyMaps;
	private SortedMap<Integer, Map<String, TranslationKeyUsage>> _undoUsedTranslationKepMapsBackup ;

	private SortedMap<Integer, MpnozProjectLangSave> _undoMapForAllProjectDataTranslationKeys;
	private SortedMap<Integer, MpnozProjectLangSave> _undoMapForAllProjectDataTranslationKeysBackup ;
	
	/**
	 * Number of undo slots, indexed 0 to 11; once the position reaches slot 11, addUndoTable
	 * shifts every slot down by one and the oldest entry is lost.
	 */
	private static int maxUndoTables = 12;
	
	/**
	 * the current location in the undo and redo tables
	 */
	private int currentLocationInUndoTables = 0;
	private int currentLocationInUndoTablesBackup = 0;
	
	/**
	 * the number of project table entries
	 */
	private int numberOfUndoTableEntries = 0;	
	private int numberOfUndoTableEntriesBackup = 0;
	
	/**
	 * Listeners told about changes by fireModelChanged, which iterates over a copy of this list.
	 */
	private List<ModelListener> _modelListeners ;
	

	/** the language data manager */
	private LanguageDataManager _translationMgr;
	
	/**
	 * The name exactly as passed to setProjectName, before the extension and trimming adjustment.
	 */
	private String untrimmedProjectName;

	public ProgramTableManager _currMacroTable;

	/**
	 * _currentProgram is the program being edited. It falls back to _mainProgram whenever a lookup
	 * fails or it is null, and undo and redo reselect it by equipment id.
	 */
	protected ProgramInterface _mainProgram;

	protected ProgramInterface _currentProgram;

	private SafetyNetSyncManager safetyNetInterface;
	
	/**
	 * stores the watchlists defined for each device, keyed by equipment id
	 */
	private WatchlistDefinitions projectWatchlists;

	/**
	 * Settings file in the application data directory from which getPmneVersion reads the
	 * PMNE_version property.
	 */
	public static final String PNOZ_INI_FILE = MpnozReadInstallDir.getPNOZmultiAppDataDir() + File.separator + "pnozm.ini";
	
	public ProjectManager(final MiddleStub parent) {
		super(parent);
		setupProject();
	}

	/**
	 * Helpers are built first. Then the main program is wrapped around
	 * ProgramTableManager.getActiveInstance and made current. _translationMgr must be assigned
	 * before initialiseUndoTables, which is called in its no-argument form and leaves the undo
	 * position at -1, so the first stored table lands in slot 0.
	 */
	void setupProject() {
		languageInterface = new ProjectLanguageEditor(this);
		setupHardwareStub();
		passwordInterface = new PasswordMiddleware(this);
		versionInterface = new ProjectTableVersionAdapter(this);
		workspaceInterface = new ProjectDisplaySettingsAdapter(this);
		_macroMgrInterface = new ProjectMacroEditor(this);
		projectName = null;
		_hardwareTableForCancel = null;
		_translationTableForCancel = new HashMap<String, Map<String, String>>();				// this is map<Tag, map<TKey, String>>
		_usedTranslationKeyMapForCancel = new HashMap<String, TranslationKeyUsage>();			// this is map<TKey, TKeyUsage>
		this._projectDataTranslationKeysObjectForCancel = null;
		_modelListeners =new ArrayList<ModelListener>();
		_mainProgram = ProjectMiddleware.create(this, ProgramTableManager.getActiveInstance());
		_currentProgram = _mainProgram;
		_translationMgr = LanguageDataManager.getInstance();
		initialiseUndoTables();		// this initialises undo and redo tables for cancelling...
		_actionStackList = new Stack<String>();
		safetyNetInterface = new SafetyNetProjectController(this);
		
		projectWatchlists = new WatchlistDefinitions();
	}

	@Override
	public void addModelListener(ModelListener listener) {
		// Duplicates are not filtered, so a listener added twice is notified twice on each
		// fireModelChanged.
		this._modelListeners.add(listener);	
		
	}

	@Override
	public void removeModelListener(ModelListener listener) {
		// List.remove drops only the first matching occurrence of the listener.
		this._modelListeners.remove(listener);		
	}	
	

	@Override
	public boolean checkTextTruncation(
			String locale,
			String text,
			boolean shortText,
			GridPosition position
	) {
		// Both overloads ask the current program's table, not the main one, so results follow
		// whichever device program is selected.
		return getCurrentProgram().getTableManager().
				checkTextTruncation(
						locale,
						text,
						shortText,
						position);
	}

	@Override
	public boolean checkTextTruncation(String locale, String text, boolean shortText) {
		return getCurrentProgram().getTableManager().
				checkTextTruncation(
						locale,
						text,
						shortText);
		
	}

	@Override
	public boolean replaceText(
			String originalText,
			String replacementText,
			boolean caseSensitive,
			GridPosition singleCellPosition
	) {
		// This follows the edit protocol used by most mutators here. performPreprocessing must
		// pass before anything changes. A false result from performPostprocessing, which covers an
		// inconsistent table or a failed validation rule, replaces the replace result with false.
		if (!performPreprocessing()) {
			return false;
		}

		boolean returnVal = getCurrentProgram().getTableManager().replaceText(
				originalText,
				replacementText,
				caseSensitive,
				singleCellPosition);

		if (!performPostprocessing(true, true)) {
			return false;
		}
	
		return returnVal;	
	}

	@Override
	public boolean replaceText(
			String originalText,
			String replacementText,
			boolean caseSensitive,
			ProgramInterface program
	) {
		// This variant replaces across the whole given program rather than in one cell. Only that
		// program's table is edited, but preprocessing and postprocessing still run against the
		// main table and the whole project.
		if (!performPreprocessing()) {
			return false;
		}

		boolean returnVal = program.getTableManager().replaceText(
				originalText,
				replacementText,
				caseSensitive);

		if (!performPostprocessing(true, true)) {
			return false;
		}
	
		return returnVal;	
	}
	
	// **************************
	// UNDO / CANCELING PROJECT STUFF
	// **************************

    /**
	 * initialises the backup tables for cancelling
	 */
	public void initialiseUndoTables() {
		// Empties the ring and all parallel maps and sets the position to -1, so the next
		// addUndoTable call increments it to 0 and fills the first slot.
		this._undoTables = new byte[maxUndoTables][];
		this._undoTablesBackup = new byte[maxUndoTables][];
		
		_undoTranslationMaps = new TreeMap<Integer, Map<String, Map<String, String>>>();
		_undoTranslationMapsBackup = new TreeMap<Integer, Map<String, Map<String, String>>>();
		
		_undoUsedTranslationKeyMaps = new TreeMap<Integer, Map<String, TranslationKeyUsage>>();
		this._undoUsedTranslationKepMapsBackup = new TreeMap<Integer, Map<String, TranslationKeyUsage>>();
		
		_undoMapForAllProjectDataTranslationKeys = new TreeMap<Integer, MpnozProjectLangSave>();
		this._undoMapForAllProjectDataTranslationKeysBackup = new TreeMap<Integer, MpnozProjectLangSave>();
		
		this.currentLocationInUndoTables = -1;	
		this.numberOfUndoTableEntries = 0;
	}

	/**
	 * initialises the backup tables for cancelling
	 * @param currTable
	 */
	void initialiseUndoTables(ProgramTableManager currTable) {
		// Unlike the no-argument form, this seeds slot 0 with the given table plus copies of the
		// current translation maps and project data keys, leaving the position at 0 and the entry
		// count at 1. The project data keys are always read from the main program's table,
		// whatever table was passed in.
		this._undoTables = new byte[maxUndoTables][];
		this._undoTablesBackup = new byte[maxUndoTables][];
		
		_undoTranslationMaps = new TreeMap<Integer, Map<String, Map<String, String>>>();
		_undoTranslationMapsBackup = new TreeMap<Integer, Map<String, Map<String, String>>>();
		
		_undoUsedTranslationKeyMaps = new TreeMap<Integer, Map<String, TranslationKeyUsage>>();
		this._undoUsedTranslationKepMapsBackup = new TreeMap<Integer, Map<String, TranslationKeyUsage>>();
		
		_undoMapForAllProjectDataTranslationKeys = new TreeMap<Integer, MpnozProjectLangSave>();
		this._undoMapForAllProjectDataTranslationKeysBackup = new TreeMap<Integer, MpnozProjectLangSave>();
		
		this.currentLocationInUndoTables = 0;
		this.numberOfUndoTableEntries = 0;
					
		this._undoTables[this.currentLocationInUndoTables] = currTable.getTotalByteStream(false);
		// store a copy of the project translation map
		Map<String, Map<String, String>> currProjectTranslationTable = 
				this._translationMgr.createCopyOfTranslationTable(
						this._translationMgr.getTranslationMap());
		this._undoTranslationMaps.put(this.currentLocationInUndoTables, currProjectTranslationTable);
		
		Map<String, TranslationKeyUsage> currUsedKeyTable = 
				this._translationMgr.createCopyOfUsedTranslationKeyMap(
						this._translationMgr.getUsedKeyMapInProject());
		this._undoUsedTranslationKeyMaps.put(this.currentLocationInUndoTables, currUsedKeyTable);
		
		MpnozProjectLangSave currentProjDataObj = this._translationMgr.getAllCurrentProjectDataTranslationKeys(
				this.getMainProgram().getTableManager());
		this._undoMapForAllProjectDataTranslationKeys.put(this.currentLocationInUndoTables, currentProjDataObj);		
		
		this.numberOfUndoTableEntries++;		
	}

	/**
	 * undo the project table
	 * @return true if undo is performed
	 */
	@Override
	public boolean undo() {
		boolean undoPerformed = false;		
		if (!canUndo()) {
			return false;
		}
		
		// The equipment id and module position of the current program are captured before the
		// restore, so resetCurrentProgramAfterUndoRedo can reselect the same device program
		// afterwards.
		String equipIDAfterPerformingUndo = this.getCurrentProgramHWEquipmentId();
		ModulePosition relativePositionAfterUndo = this.getHardwareInterface().getHardwareModuleFromEquipmentId(equipIDAfterPerformingUndo).getModulePositionWrapper();

		this.currentLocationInUndoTables--;
		
		// decrement the translations map, and then send it to LanguageDataManager...
		// first, the project translation map...
		Map<String, Map<String, String>> currProjectTranslationTable = 
				this._translationMgr.createCopyOfTranslationTable(
						this._undoTranslationMaps.get(this.currentLocationInUndoTables));
		this._translationMgr.setTranslationTable(currProjectTranslationTable);
		
		// now, the used keys map...
		Map<String, TranslationKeyUsage> currUsedKeyTable = 
				this._translationMgr.createCopyOfUsedTranslationKeyMap(
						this._undoUsedTranslationKeyMaps.get(this.currentLocationInUndoTables));
		this._translationMgr.setUsedKeyMapInProject(currUsedKeyTable);
		
		// finally, the project data obj in LanguageDataManager		
		MpnozProjectLangSave currProjDataObj = this._undoMapForAllProjectDataTranslationKeys.get(this.currentLocationInUndoTables);		
		this._translationMgr.setCurrentProjectDataTranslationKeys(currProjDataObj);

        this._translationMgr.restoreDiagnosticDataOnUndoRedoAction();
		
		
		// The table is rebuilt from the slot's byte stream; a null result means the stream could
		// not be read, which clears the project without its configuration data and reports
		// failure.
		this.getMainProgram().setTableManager(ByteStreamUtils.readProject(this._undoTables[this.currentLocationInUndoTables]));

		
		if (this.getMainProgram().getTableManager() == null) {
			this.clearProject(false);
			return false;
		}
		else {
			undoPerformed = true;
			setSaved(false); // cancelled changes..
			
			// Without this, the validation byte stream in the table is not up to date with the new
			// underlying prog table
			this.getMainProgram().getTableManager().generateTotalCRC(false);
			this.getMainProgram().getTableManager().
			setValidationCRCByteStream(this.getMainProgram().getTableManager().getCRCByteStream());
		}
		
		// refresh the state manager..
		this.resetCurrentProgramAfterUndoRedo(equipIDAfterPerformingUndo, relativePositionAfterUndo);
		
		this.fireModelChanged();
		// This resets the message count to zero while keeping the same shared array.
		this.setMessages(this.getMessages(), 0, 1);
		return undoPerformed;
	}
	
	
	/**
	 * This method is used by the loop detection mechanism to silently undo (there are no dialogs popped up)
	 * Note: It relies on the following existing mechanisms 
	 * --> backupUndoTables(), restoreHardwareTable()  
	 * @return true if undo is performed
	 */
	@Override
	public boolean undoAfterLoopDetection() {
		// Unlike undo, this needs only a position above 0. It erases the current slot in all four
		// stores before stepping back, so the rejected change cannot be redone. It also leaves the
		// saved flag and messages untouched.
		if (this.currentLocationInUndoTables <= 0) {
			return false;
		}
		
		String equipIDAfterPerformingUndo = this.getCurrentProgramHWEquipmentId();
		// The module position is rebuilt here from the relative position and the category, rather
		// than taken from getModulePositionWrapper as in undo and redo.
		HardwareModuleInfo hwModForCurrentEquipId = this.getHardwareInterface().getHardwareModuleFromEquipmentId(equipIDAfterPerformingUndo);
		byte unitPositionAfterUndo = hwModForCurrentEquipId.getRelativePosition();
		ModulePosition relativePositionAfterUndo = new ModulePosition(unitPositionAfterUndo, hwModForCurrentEquipId.getModulePositionCategory());

		// erase the last entry in history
		this._undoTranslationMaps.put(this.currentLocationInUndoTables, null);
		this._undoUsedTranslationKeyMaps.put(this.currentLocationInUndoTables, null);
		this._undoMapForAllProjectDataTranslationKeys.put(this.currentLocationInUndoTables, null);
		this._undoTables[this.currentLocationInUndoTables] = null;

		this.currentLocationInUndoTables--;

		// decrement the translations map, and then send it to LanguageDataManager...
		// first, the project translation map...
		Map<String, Map<String, String>> currProjectTranslationTable = 
				this._translationMgr.createCopyOfTranslationTable(
						this._undoTranslationMaps.get(this.currentLocationInUndoTables));
		this._translationMgr.setTranslationTable(currProjectTranslationTable);

		// now, the used keys map...
		Map<String, TranslationKeyUsage> currUsedKeyTable = 
				this._translationMgr.createCopyOfUsedTranslationKeyMap(
						this._undoUsedTranslationKeyMaps.get(this.currentLocationInUndoTables));
		this._translationMgr.setUsedKeyMapInProject(currUsedKeyTable);

		// finally, the project data obj in LanguageDataManager
		MpnozProjectLangSave currProjDataObj = this._undoMapForAllProjectDataTranslationKeys.get(this.currentLocationInUndoTables);		
		this._translationMgr.setCurrentProjectDataTranslationKeys(currProjDataObj);

        this._translationMgr.restoreDiagnosticDataOnUndoRedoAction();

		this.getMainProgram().setTableManager(ByteStreamUtils.readProject(this._undoTables[this.currentLocationInUndoTables]));
		if (this.getMainProgram().getTableManager() == null) {
			this.clearProject(false);
			return false;
		}
		else {
			logger.warn("Used to call refreshSTate HERE -UALD");

			this.getMainProgram().getTableManager().generateTotalCRC(false);
			this.getMainProgram().getTableManager().
			setValidationCRCByteStream(this.getMainProgram().getTableManager().getCRCByteStream());
		}
		
		// refresh the state manager..
		this.resetCurrentProgramAfterUndoRedo(equipIDAfterPerformingUndo, relativePositionAfterUndo);

		
		this.fireModelChanged();
		return true;
	}
	

	/**
	 * Sets the current program again after an undo or redo and refreshes the project and program states.
	 */
	private void resetCurrentProgramAfterUndoRedo(String equipIDAfterPerformingUndo, ModulePosition relativePositionAfterUndo) {
		// fall back to the module at the previous position, or to the main program, if the equipment id is gone
		if (this.getHardwareInterface().getHardwareModuleFromEquipmentId(equipIDAfterPerformingUndo) != null) {
			// Selection falls back in three steps: the same equipment id if it still exists,
			// otherwise whatever module now sits at the old position, otherwise the main program.
			setCurrentProgramID(equipIDAfterPerformingUndo);
		} else {
			HardwareModuleInfo modAtPos = getHardwareInterface().getHardwareModuleFromPosition(relativePositionAfterUndo);
			if (modAtPos != null) {
				setCurrentProgramID(modAtPos.getEquipmentId());
			} else {
				_currentProgram = _mainProgram;
			}
		}
		
		
		//refresh the state manager..
		StateInterface projectState = this;
		PilzStateManager sm = PilzStateManager.getSoleInstance();
		projectState.refreshState(sm);
		logger.trace("performPostProcessing updating current program state");
		getCurrentProgram().getStateInterface().refreshState(sm);		
		
	}


	/**
	 * redo the project table
	 * @return true if redo is performed
	 */
	@Override
	public boolean redo() {
		// This mirrors undo one slot upward. canRedo guarantees that the next slot holds a table,
		// and that slot's translation snapshot is copied before use just as in undo.
		boolean redoPerformed = false;		
		if (!canRedo()) {
			return false;
		}
		
		String equipIDAfterPerformingRedo = this.getCurrentProgramHWEquipmentId();
		ModulePosition relativePositionAfterRedo = this.getHardwareInterface().getHardwareModuleFromEquipmentId(equipIDAfterPerformingRedo).getModulePositionWrapper();
		
		this.currentLocationInUndoTables++;
				
		// increment the translations map, and then send it to LanguageDataManager...
		// first, the project translation map...
		Map<String, Map<String, String>> currProjectTranslationTable = 
				this._translationMgr.createCopyOfTranslationTable(
						this._undoTranslationMaps.get(this.currentLocationInUndoTables));
		this._translationMgr.setTranslationTable(currProjectTranslationTable);
		
		// now, the used keys map...
		Map<String, TranslationKeyUsage> currUsedKeyTable = 
				this._translationMgr.createCopyOfUsedTranslationKeyMap(
						this._undoUsedTranslationKeyMaps.get(this.currentLocationInUndoTables));
		this._translationMgr.setUsedKeyMapInProject(currUsedKeyTable);
		
		// finally, the project data obj in LanguageDataManager
		MpnozProjectLangSave currProjDataObj = this._undoMapForAllProjectDataTranslationKeys.get(this.currentLocationInUndoTables);		
		this._translationMgr.setCurrentProjectDataTranslationKeys(currProjDataObj);


        this._translationMgr.restoreDiagnosticDataOnUndoRedoAction();

		
		this.getMainProgram().setTableManager(ByteStreamUtils.readProject(this._undoTables[this.currentLocationInUndoTables]));
		if (this.getMainProgram().getTableManager() == null) {
			// failed to read in a corrupt table
			this.clearProject(false);
			return false;
		}
		else {
			redoPerformed = true;
			setSaved(false);
			
			// Without this, the validation byte stream in the table is not up to date with the new
			// underlying prog table
			this.getMainProgram().getTableManager().generateTotalCRC(false);
			this.getMainProgram().getTableManager().
			setValidationCRCByteStream(this.getMainProgram().getTableManager().getCRCByteStream());
		}
		
		// refresh the state manager..
		this.resetCurrentProgramAfterUndoRedo(equipIDAfterPerformingRedo, relativePositionAfterRedo);

		this.fireModelChanged();
		return redoPerformed;		
	}
	
	/**
	 * can undo
	 * @return true if enabled
	 */
	@Override
	public boolean canUndo() {
		// Requires a position of at least 2, so undo never moves below slot 1. resetUndoRedoTables
		// stores the baseline in both slot 0 and slot 1, which makes position 1 the floor.
		// Example: after two edits from that baseline the position is 3, and two undos bring it
		// back to 1.
		return (this.currentLocationInUndoTables > 1);
	}
	
	/**
	 * can redo
	 * @return true if enabled
	 */
	@Override
	public boolean canRedo() {
		// Redo is possible while a later slot exists and still holds a table. addUndoTable nulls
		// every slot above a new entry, so any new edit discards the redo history.
		return ((this.currentLocationInUndoTables < maxUndoTables - 1) &&
				this._undoTables[this.currentLocationInUndoTables + 1] != null);
	}

	/**
	 * moves the undo/cancel table entries 'down'
	 */
	private void shuffleDownUndoTables() {
		// Drops slot 0 by shifting slots 1 to 11 down one place in the array and in all three
		// maps, then empties slot 11 for the caller to fill.
		for (int i = 1; i < maxUndoTables; i++) {
			this._undoTables[i-1] = this._undoTables[i];
			
			this._undoTranslationMaps.put((i-1) , this._undoTranslationMaps.get(i));
			this._undoUsedTranslationKeyMaps.put((i-1) , this._undoUsedTranslationKeyMaps.get(i));
			this._undoMapForAllProjectDataTranslationKeys.put((i-1) , this._undoMapForAllProjectDataTranslationKeys.get(i));
			
		}
		this._undoTables[maxUndoTables-1] = null;
		this._undoTranslationMaps.put(maxUndoTables-1, null );
		this._undoUsedTranslationKeyMaps.put(maxUndoTables-1, null );
		this._undoMapForAllProjectDataTranslationKeys.put(maxUndoTables-1, null );
	}
	/**
	 * adds a table entry for undo/cancel
	 * @param newtable
	 * @return true if added 
	 */
	private boolean addUndoTable(byte[] newtable, Map<String, Map<String, String>> clonedProjectTransTable,
			Map<String, TranslationKeyUsage> clonedUsedKeysTable,
			MpnozProjectLangSave clonedProjDataObj) {
		
		// There are two cases. With room left, the position advances, the entry is stored there
		// and every higher slot is cleared. With the position at slot 11, the ring shifts down and
		// the entry takes slot 11 while the position and entry count stay put. Example: position 4
		// becomes 5, numberOfUndoTableEntries becomes 6, and slots 6 to 11 are nulled.
		if (this.currentLocationInUndoTables >= maxUndoTables -1) {
			shuffleDownUndoTables();
			this._undoTables[maxUndoTables-1] = newtable;
			this._undoTranslationMaps.put(maxUndoTables -1, clonedProjectTransTable);			
			this._undoUsedTranslationKeyMaps.put(maxUndoTables -1, clonedUsedKeysTable);
			this._undoMapForAllProjectDataTranslationKeys.put(maxUndoTables -1,clonedProjDataObj);
		}
		else {
			this.currentLocationInUndoTables++;
			this.numberOfUndoTableEntries = this.currentLocationInUndoTables + 1;
			this._undoTables[this.currentLocationInUndoTables] = newtable;
			this._undoTranslationMaps.put(this.currentLocationInUndoTables, clonedProjectTransTable);			
			this._undoUsedTranslationKeyMaps.put(this.currentLocationInUndoTables, clonedUsedKeysTable);
			this._undoMapForAllProjectDataTranslationKeys.put(this.currentLocationInUndoTables,clonedProjDataObj);
			//clear out the rest of the tables
			for (int i = this.currentLocationInUndoTables + 1; i < maxUndoTables; i++) {
				
				this._undoTables[i] = null;
				this._undoTranslationMaps.put(i, null );
				this._undoUsedTranslationKeyMaps.put(i, null);
				this._undoMapForAllProjectDataTranslationKeys.put(i,null);
				
			}
		}

		return true;
	}
	
	/**
	 * backs up the tables
	 * @return true if backed up
	 */
	public boolean backupUndoTables() 
	{
		// Copies slot references, not the stored byte arrays or maps, together with the position
		// and entry count, so restoreUndoTables can put the ring back as it was at this call.
		for (int i = 0; i < this._undoTablesBackup.length; i++) 
		{
			this._undoTablesBackup[i]=this._undoTables[i];
			
			this._undoTranslationMapsBackup.put(i, this._undoTranslationMaps.get(i));						
			_undoUsedTranslationKepMapsBackup.put(i, _undoUsedTranslationKeyMaps.get(i));
			_undoMapForAllProjectDataTranslationKeysBackup.put(i, _undoMapForAllProjectDataTranslationKeys.get(i));
		}
		
		currentLocationInUndoTablesBackup = currentLocationInUndoTables;
		numberOfUndoTableEntriesBackup = numberOfUndoTableEntries;
		return true;
	}


	/**
	 * restores the backup tables
	 * @return true if restored
	 */
	@Override
	public boolean restoreUndoTables(boolean addCurrent) {
		for (int i = 0; i < this._undoTablesBackup.length; i++) {
			this._undoTables[i] = this._undoTablesBackup[i];
			
			this._undoTranslationMaps.put((i),(this._undoTranslationMapsBackup.get(i)));
			this._undoUsedTranslationKeyMaps.put((i),(this._undoUsedTranslationKepMapsBackup.get(i)));
			this._undoMapForAllProjectDataTranslationKeys.put((i),(this._undoMapForAllProjectDataTranslationKeysBackup.get(i)));      			
		}
		
		currentLocationInUndoTables = currentLocationInUndoTablesBackup;
		numberOfUndoTableEntries = numberOfUndoTableEntriesBackup;
		
		// With addCurrent true, the main table as it is now is appended as a new entry after the
		// restore, which also clears any redo slots above it.
		if (addCurrent) {
			addCurrentTableAndTranslationMapsToUndoTable(getMainProgram().getTableManager().getTotalByteStream(false));
		}
		
		return true;
	}


	/**
	 * fires a model changed
	 */
	@Override
	public void fireModelChanged() {
		// Listeners are iterated over an immutable copy, so listeners added or removed during a
		// callback only count from the next call. syncExec then runs ProblemWindowOpener on the
		// SWT display thread and blocks the caller until it finishes.
		Iterator<ModelListener> i = ImmutableList.copyOf(this._modelListeners).iterator();
		while (i.hasNext()) {
			ModelListener  render = i.next();
			render.modelChanged();
		}	    	
		
		Display.getDefault().syncExec(new ProblemWindowOpener(this));
	}


	@Override
	public boolean storeCurrentHardwareTable() {
		try {
			// Takes the cancel snapshot. The table is written to bytes and read back to get an
			// independent copy, the translation maps are copied, and the undo ring is backed up.
			// Any exception is logged and reported as false, and the fields already assigned
			// before the failure keep their new values.
			this._hardwareTableForCancel = ByteStreamUtils.readProject(this.getMainProgram().getTableManager().getTotalByteStream(false));
			
			_translationTableForCancel = this._translationMgr.createCopyOfTranslationTable(
					this._translationMgr.getTranslationMap());
			this._usedTranslationKeyMapForCancel = _translationMgr.createCopyOfUsedTranslationKeyMap(
					this._translationMgr.getUsedKeyMapInProject());
			this._projectDataTranslationKeysObjectForCancel = _translationMgr.getAllCurrentProjectDataTranslationKeys(
					this.getMainProgram().getTableManager());
			
			this._isProjectImmutableForCancel = ProjectSettings.getInstance().isProjectImmutable();
			this._immutableIOsUsedInProjectForCancel = ProjectSettings.getInstance().getImmutableIOsUsedInProject();
			
			backupUndoTables();
			
			return true;
		}
		catch (Exception ex) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(),ex);
			return false;
		}
	}


	@Override
	public boolean restoreHardwareTable() {		
		// Puts back the snapshot from storeCurrentHardwareTable, so it must follow a successful
		// store; setupProject starts _hardwareTableForCancel as null. The active project language
		// is re-added and activated on the restored table, immutability is reapplied or removed,
		// and the undo ring goes back without adding a new entry.
		this.getMainProgram().setTableManager(this._hardwareTableForCancel);
		
		// restore the translations from the backup
		LanguageDataManager ldm = LanguageDataManager.getInstance();
		ldm.restoreTranslationTableMap(this._translationTableForCancel);
		
		ldm.restoreUsedTranslationKeyMapForProject(this._usedTranslationKeyMapForCancel);
		
		LanguageDataManager.getInstance().setCurrentProjectDataTranslationKeys(
				this._projectDataTranslationKeysObjectForCancel);
		

		// set the active project language back on the table manager
		String locale = null;
		if (this._projectDataTranslationKeysObjectForCancel != null) {
			locale = this._projectDataTranslationKeysObjectForCancel.getActiveLanguage();
		} else {
			// Without a stored project data object, the lowercased locale tag from
			// default locale (ProjectLanguageManager.LOCALE_LANGUAGE_TAG) becomes the active language.
			locale = com.dravera.ie.mpnoz.translation.ProjectLanguageManager.LOCALE_LANGUAGE_TAG.toLowerCase();
		}

		if (locale !=null )
		{			
			Locale projLocale = new Locale(locale);
			String langObjFormatString = LanguageUtilities.getInstance().formatLocaleForDisplay(projLocale);
			this.getMainProgram().getTableManager().addProjectLanguage(langObjFormatString);
			
			this.getMainProgram().getTableManager().setActiveProjectLanguage(langObjFormatString);
		}
		


		ldm.restoreDiagnosticDataOnUndoRedoAction();

		this.getMainProgram().getTableManager().resetProjectDataWithOriginalTransationKeysForCancel();
		
		ProjectSettings.getInstance().setIsProjectImmutable(_isProjectImmutableForCancel);
		if (_isProjectImmutableForCancel) {
			ProjectSettings.getInstance().setMapofImmutableIOs(this._immutableIOsUsedInProjectForCancel,
					this.getMainProgram().getTableManager().getHardwareModuleManager());
		} else {
			ProjectSettings.getInstance().resetImmutableProjectBackToMutuableState();
		}
		
		this.restoreUndoTables(false);

		logger.warn("Used to call refreshSTate HERE - RHT");
		
		// reset the current table's validation byte stream (used for crc comparisons for consistency)
		// as we've reset the table content, and its translations.
		this.getMainProgram().getTableManager().generateTotalCRC(false);
		this.getMainProgram().getTableManager().
		setValidationCRCByteStream(this.getMainProgram().getTableManager().getCRCByteStream());

		this.fireModelChanged();
		
		return true;
	}

	@Override
	public boolean restoreProjectToOriginalStateOnCancel() { 
		// Does nothing while online. Otherwise it takes the translation state from the current
		// undo slot rather than from the cancel snapshot, then lets the main table reset its
		// project data to the original translation keys; the table itself is not replaced.
		if (OnlineManager.getInstance().isOnline()) {
			return true;
		}
		LanguageDataManager _translationMgr = LanguageDataManager.getInstance();
		
		_translationMgr.restoreTranslationTableMap(getCurrentTranslationMapFromUndoMaps());
		_translationMgr.restoreUsedTranslationKeyMapForProject(getCurrentUsedTranslationKeysInProject());
		_translationMgr.setCurrentProjectDataTranslationKeys(getCurrentProjectDataTranslationKeys());
		
		_translationMgr.restoreDiagnosticDataOnUndoRedoAction();	

		return getMainProgram().getTableManager().resetProjectDataWithOriginalTransationKeysForCancel();
	}
	@Override
	public boolean resetUndoRedoTables() {

		// Seeds slot 0 with the current table and then appends the same table again at slot 1, so
		// the history starts at position 1 and canUndo is false until the next edit.
		initialiseUndoTables(getMainProgram().getTableManager());

		addCurrentTableAndTranslationMapsToUndoTable(getMainProgram().getTableManager().getTotalByteStream(false));
		fireModelChanged();
		return true;
	}

	@Override
	public boolean clearProject(boolean allConfigData) {
		// With allConfigData false, only the table, messages, watch lists, name, saved flag and
		// read-only flag are reset, as undo and redo do for an unreadable table. With true, a
		// fresh project is also set up: first save date, languages, undo ring, connection and
		// import settings, and fieldbus sizes.
		ProjectSettings.getInstance().resetImmutableProjectBackToMutuableState();
		this.getMainProgram().setTableManager(ProgramTableManager.getActiveInstance());
		
		// clear messages
		setMessageStatic("");
		getProjectWatchlistDefinitions().clear();
		// remove watch list
		((ProjectMiddleware) getMainProgram()).getWatchListManager().removeAllFromWatchList();
		this.setProjectName("");
		
		// see if the complete project is being cleared
		if (allConfigData) {
			if (!this.getMainProgram().getTableManager().isFirstSaveDateSetup()) {
				// setFirstSaveDate runs its own edit protocol and stores an undo entry; that entry
				// is discarded by the initialiseUndoTables call that follows.
				setFirstSaveDate();
			}
			
			// Clear Language info
			LanguageDataManager ldm = LanguageDataManager.getInstance();
			ldm.setOpeningExistingProject(false);
			// reset the undo/redo tables
			initialiseUndoTables();
			
			// Bumped so that getProjectName gives the next unnamed project a different Untitled
			// label.
			this._untitledCount++	;
			
			// set the start time
			MiddlewareHolder.setStartTime( System.currentTimeMillis());
			
			ldm.clearAllTranslationMaps(true);

			this.getMainProgram().getTableManager().clearProjectAndDiagnosticLanguageSet();
			
			String langObjFormatString = com.dravera.ie.mpnoz.translation.ProjectLanguageManager.LOCALE_LANGUAGE_NAME+" - "+ com.dravera.ie.mpnoz.translation.ProjectLanguageManager.LOCALE_LANGUAGE_TAG;
			this.getMainProgram().getTableManager().addProjectLanguage(langObjFormatString);
			
			this.getMainProgram().getTableManager().setActiveProjectLanguage(langObjFormatString);

			// Clear the Ethernet connection details for the new project
			MultiConnectionManager.getInstance().setProjectEthernetConnection(null);
			
			// Clear the cable length import settings
			AssignmentListImportController.clearCableLengthOnImportMap();
			this._lnkMiddle.clearPVIS();
			// Reset the fieldbus mapping size
			FieldbusModule2.getInstance().setFieldbusInputAmount(24);
			FieldbusModule2.getInstance().setFieldbusOutputAmount(24);
			VirtualFieldbusModule.getInstance().setFieldbusInputAmount(24);
			VirtualFieldbusModule.getInstance().setFieldbusOutputAmount(24);
		}
		
		setSaved(false);
		this._isReadOnly = false;

		// refresh attributes
		this.fireModelChanged();
		
		// This runs after the listeners were notified, so during modelChanged they still see the
		// previous block and project data translation keys.
		LanguageDataManager.getInstance().clearCurrentBlockAndProjectDataTranslationKeys();
		
		return true;
	}

	@Override
	public boolean resetImmutableProjectBackToMutuableState(ProjectSettings projectSettings) {
		// Acts on the ProjectSettings passed in rather than on the singleton, then marks the
		// project unsaved and writable and notifies listeners.
		projectSettings.resetImmutableProjectBackToMutuableState();

		setSaved(false);
		this._isReadOnly = false;

		// refresh attributes
		this.fireModelChanged();
		
		logger.warn("Used to call refreshSTate HERE - RIPBTMS");
		
		return true;
	}
	@Override
	public boolean clearGrid() {
		// Clears every program, main first, inside one preprocessing and postprocessing pair, so
		// the whole clear becomes a single undo entry.
		if (!performPreprocessing()) {
			return false;
		}

		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			prog.getTableManager().clearGrid();
		}

		if (!performPostprocessing(true, true)) {
			return false;
		}
		
		return true;
	}


	// **************************
	// PROJECT NAME STUFF
	// **************************

	@Override
	public boolean isProjectNameSet() {
		// A name counts as unset when it is null, empty, or begins with the Untitled resource
		// text, which getProjectName uses as a label for unnamed projects. Names shorter than that
		// text skip the prefix test and count as set.
		boolean nameSet = ((projectName != null) && (projectName.length() > 0));
		
		if (nameSet) {
			String untitledTag = MPNOZResourceManager.instance().getResourceString("Untitled");
			if (untitledTag.length() <= projectName.length()) {
				// check for 'untitled'
				return !(this.getProjectName().substring(0,untitledTag.length()).equals(untitledTag));
			}
		}
		
		return nameSet;
	}

	@Override
	public String getProjectName() {
		// This never returns null or empty. Without a name it returns the Untitled resource text
		// followed by _untitledCount; for example, with the count at 2 the label ends in 2.
		if ((projectName == null) || projectName.equals("")) {
			return MPNOZResourceManager.instance().getResourceString("Untitled") + _untitledCount;
		}
		return projectName;
	}
	
	
	@Override
	public boolean setProjectName(String _projectName) {
		// Keeps the raw argument in untrimmedProjectName. For names ending in .mpnoz or .mpnoz2,
		// ext is the text from the last dot, the base returned by removePNOZExtension is trimmed,
		// and ext is appended again. Other names, including null, are stored unchanged.
		this.untrimmedProjectName = _projectName;
		if (_projectName != null && 
				(_projectName.endsWith(".mpnoz")	|| _projectName.endsWith(".mpnoz2"))) {
			int dotIndex = _projectName.lastIndexOf('.');
			String ext = _projectName.substring(dotIndex);
			String name = PNOZProjectFileUtils.removePNOZExtension(_projectName, ".mpnoz");
			name = name.trim();
			_projectName = name + ext;
		}
		
		this.projectName = _projectName;
		
		return true;
	}

	
	@Override
	public String getProjectNameWithoutPath() {
		// Cuts at the last platform separator. With a backslash separator, C:\p\a.mpnoz gives
		// a.mpnoz, and a name without a separator comes back whole.
		String n = getProjectName();
		String fSep = File.separator;
		int index = n.lastIndexOf(fSep);
		if (index != -1) {
			n = n.substring(index+1);
		}
		return n;
	}
	
	
	@Override
	public String getProjectNameForPVISPath() {
		// Keeps everything before the last separator, so C:\p\a.mpnoz gives C:\p. A name without a
		// separator, such as an Untitled label, comes back unchanged rather than empty.
		String n = getProjectName();
		String fSep = File.separator;
		int index = n.lastIndexOf(fSep);
		if (index != -1) {
			n = n.substring(0, index);
		}
		return n;
	}
	
	// **************************
	// CERTIFICATION STUFF
	// **************************
	
	@Override
	public boolean certify() {
		// Only the main program's table is certified or uncertified, but the edit protocol around
		// it covers the whole project.
		if (!performPreprocessing()) {
			return false;
		}

		getMainProgram().getTableManager().certify();
	
		if (!performPostprocessing(true, true)) {
			return false;
		}
		
		return true;
	}
	
	
	@Override
	public boolean removeCertify() {
		if (!performPreprocessing()) {
			return false;
		}
		
		getMainProgram().getTableManager().removeCertify();

		if (!performPostprocessing(true, true)) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean isProjectCertified() {
		return getMainProgram().getTableManager().isCertified();
	}
	
	@Override
	public boolean isReadOnly() {
		return this._isReadOnly;
	}

	
	@Override
	public boolean setIsReadOnly(boolean is_readOnly) {
		this._isReadOnly = is_readOnly;
		return true;
	}
	

	@Override
	public boolean isSaved() {
		return _isSaved;
	}

	
	/**
	 * Verifies the consistency of the current table, updates its CRCs, applies the byte stream
	 * migration fixes where the safe CRC changed, and stores the table in the undo tables.
	 * @return false if the table was inconsistent or a migration fix failed
	 */
	private boolean storeNewTableAndUnsave(boolean undoBlockMemoryUsageChangeForAutoGroupBlocks) {
		int undo = 1;
		byte[] newTable;
		boolean returnValue;
		
		// store the active language tags into the byte stream before the table is stored
		String activeLangTag = getLanguageInterface().getActiveProjectLanguageTag();
		// The language tags are written into the table first, so they are part of the byte stream
		// and the CRC computed below.
		this.getMainProgram().getTableManager().setActiveProjectLanguageTagToBytes(activeLangTag);
		
		this.getMainProgram().getTableManager().setPilzDiagnosticLanguageTagToBytes(getLanguageInterface().getPilzDiagnosticLanguageTag(getLanguageInterface().getActiveProjectLanguage()));

		boolean multiLanguageMigrationCondition = this.getMainProgram().getTableManager().isTranslationKeyConsistencyCheckOn();
		// Consistency means that the table's own check passes, with translation key checking when
		// that is enabled, and that the flag check passes on every program.
		if ( this.getMainProgram().getTableManager().verifyConsistency(multiLanguageMigrationCondition) 
				&& checkFlagConsistency() ) {
			// cache the short ID...
			int oldCRCShortID = getMainProgram().getTableManager().getCRCManager().getSafeCRCIncludingLevel3();
						
			// cache full CRC
			int oldCRCLongID = this.getMainProgram().getTableManager().getCRCManager().getTotalCRC();
			
			this.updateCRCOnTable();
			
			int newCRCLongID = this.getMainProgram().getTableManager().getCRCManager().getTotalCRC();
			newTable = getMainProgram().getTableManager().getTotalByteStream(false);
			
			setMessages(getMainProgram().getTableManager().getMessages(), getMainProgram().getTableManager().getMessageCount(), 1);
			
			int newCRC = getMainProgram().getTableManager().getCRCManager().getSafeCRCIncludingLevel3();
			
			// When the total CRC changed and the flag is set, the hardware manager runs its two
			// cleanups. performPostprocessing passes its crcUpdateNeeded argument as this flag.
			if (oldCRCLongID != newCRCLongID && undoBlockMemoryUsageChangeForAutoGroupBlocks) {
				HardwareConfigManager hardwareModuleManager = getMainProgram().getTableManager().getHardwareModuleManager();
				hardwareModuleManager.clearBug2569ByteStream();
				hardwareModuleManager.cleanupSafetyNetLegacyIssue();
			}
			
			// The fixes below run only when the safe CRC including level 3 changed, and newTable
			// was captured before them. Each fix assigns returnValue, so the method reports the
			// result of the last one that runs. The version bounds are half-open: version 35
			// qualifies for both ranges, and version 50 only for the second.
			if (oldCRCShortID != newCRC) {
				int versionAsInt = this.getMainProgram().getTableManager().getVersionAsInt();
				
				returnValue = this.getMainProgram().getTableManager().getBlockManager().checkClockBytestreamConsistency();
				
				if (versionAsInt >= 35 && versionAsInt < 50 && 
						ModuleFilters.anyMatch3(this.getMainProgram().getTableManager().getLeftHandSideModules(), ModuleFilters.isFieldbusModule) && this.getMainProgram().getTableManager().containsLinkModule() )
					returnValue = this.getMainProgram().getTableManager().getBlockManager().checkTableBytestreamConsistencyForDecentralisedAndLinkInputs();

				getMainProgram().getTableManager().getHardwareModuleManager().clearFieldbusConfigBug();
				
				if ( versionAsInt >= 35 && versionAsInt < 61) {
					for (HardwareModule2 hardwareModuleLoop : this.getMainProgram().getTableManager().getHardwareModuleManager().getLeftHandSideModules()) {
						if (hardwareModuleLoop instanceof InterfaceModule) {
							try {
								// A failed module check is turned into FatalErrorException and
								// caught at once, so the repair runs for each failing interface
								// module and the loop goes on.
								if (!hardwareModuleLoop.verifyHWModuleConsistency()) {
									throw new FatalErrorException(String.format("hw consistency failure for module %s", hardwareModuleLoop));
								}
							} catch (FatalErrorException e) {
								returnValue = this.getMainProgram().getTableManager().getBlockManager().fixInterfaceModuleConfigurationDataInconsistency();							
							}
						}
					}
				}
				
				// element id migration for projects first saved with v9.0.0 or v9.0.1
				String firstSavedVersion = this.getMainProgram().getTableManager().getFirstSavedVersionAndBuildString();
				// Guards the six-character prefix read below against short version strings.
				if (firstSavedVersion != null && firstSavedVersion.length() > 5) {
					String versionPrefix = this.getMainProgram().getTableManager().getFirstSavedVersionAndBuildString().substring(0, 6);
					if (versionPrefix.equals("v9.0.0") || versionPrefix.equals("v9.0.1")) {
						returnValue = this.getMainProgram().getTableManager().getBlockManager().updateElementIDsForMBXInputCopyModules();
					}
				}
			} else {
				returnValue = true;
			}
		}
		else {
			// there's a consistency problem --> RESTORE
			setMessage(inconsistentActionMessage);
			newTable = emptyByteStream;
			getMainProgram().setTableManager(ProgramTableManager.getActiveInstance());
			returnValue = false;
		}
		
		// A read-only project keeps its saved flag; otherwise every stored edit marks the project
		// unsaved.
		if (!this.isReadOnly()) {			
			this.setSaved(false);
		}
		
		addCurrentTableAndTranslationMapsToUndoTable(newTable);
		return returnValue;
	}
	

	
	/**
	 * Pairs the given byte stream with copies of the current translation maps and the main table's
	 * project data keys, and stores all four under one slot through addUndoTable. The caller
	 * chooses the bytes, so the table part can differ from the live table, as with the empty
	 * stream after a failed consistency check.
	 */
	public boolean addCurrentTableAndTranslationMapsToUndoTable(byte[] newTable) {
		// store the translation maps along with the byte stream
		Map<String, Map<String, String>> clonedTranslationMap = this._translationMgr.createCopyOfTranslationTable(
				this._translationMgr.getTranslationMap());
		Map<String, TranslationKeyUsage> clonedUsedKeyMap = this._translationMgr.createCopyOfUsedTranslationKeyMap(
				this._translationMgr.getUsedKeyMapInProject());
		
		MpnozProjectLangSave clonedProjectDataLangSaveObj = 
				this._translationMgr.getAllCurrentProjectDataTranslationKeys(
						this.getMainProgram().getTableManager());
						
		this.addUndoTable(newTable, clonedTranslationMap, 
				clonedUsedKeyMap, clonedProjectDataLangSaveObj);			
		clonedTranslationMap = null;
		clonedUsedKeyMap = null;
		clonedProjectDataLangSaveObj = null;
		return true;
	}

	/**
	 * Lets callers advance the untitled counter without clearing the project.
	 */
	public void updateUntitled() {
		this._untitledCount++;
	}

	@Override
	public boolean isWorkspaceEmpty() {
		// Returns true only when WorkspaceEmptyPredicate holds for every program, the main program
		// included.
		final WorkspaceEmptyPredicate predicate = new WorkspaceEmptyPredicate(this);
		return Iterables.all(getAllPrograms(), predicate);
	}

	@Override
	public boolean canSaveTable(String projectNameIn) {
		// A null name falls back to getProjectName. The name is then passed through
		// updateProjectNameWithValidExtension with the mB1 family flag, so the writability test
		// applies to the adjusted file name.
		String absolutePathName = projectNameIn;
		
		if (absolutePathName == null) {
			absolutePathName = getProjectName();
		}

		if (this.getMainProgram().getTableManager().is_mB1BaseModuleFamily()) {
			absolutePathName = PNOZProjectFileUtils.updateProjectNameWithValidExtension(true, absolutePathName);
		}
		else {
			absolutePathName = PNOZProjectFileUtils.updateProjectNameWithValidExtension(false, absolutePathName);
		}

		File f = new File(absolutePathName);
		boolean writable = PNOZProjectFileUtils.isProjectWritable(f);
		if (!writable) {
			return false;
		}			
		
		return true;			
	}
	
	@Override
	public boolean canSave(String name) 
	{
		boolean writable=true;
		
		if(name==null) 
			name = getProjectName();
		File f = new File(name);
			
		if (f.exists()) {
			
			// Both branches call canWrite, so whether the file exists does not change the outcome.
			if (!canWrite(f.getPath())) { 
				return false;
			}
			
		} else {
			if (!canWrite(f.getPath())) return false;
		}
		
		return writable;
	}
	
	 /**
	 * check can write
	 * @param name
	 * @return true if writable
	 */
	public boolean canWrite(String name) 
	 {
		 RandomAccessFile fwriter;
		try {
			// Opening in rw mode makes RandomAccessFile create the file when it does not exist; a
			// failure to close is only logged.
			fwriter = new RandomAccessFile(name, "rw");
		} catch (FileNotFoundException e) {
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(),e);
			return false;
		} 
		try {
			fwriter.close();
		} catch (IOException e) {
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(),e);
		}
		return true; // just assume successful
	 }

	@Override
	public boolean setShortProjectName(String newShortName) {
		if (!performPreprocessing()) {
			return false;
		}
		// BlockMemoryRule.suppressNextValidation is called just before postprocessing, whose rule
		// group includes a BlockMemoryRule. crcUpdateNeeded is false, so listeners are not
		// notified and the hardware cleanups in storeNewTableAndUnsave do not run.
		getMainProgram().getTableManager().setShortProjectName(newShortName);
		
		BlockMemoryRule.suppressNextValidation();
		if (!performPostprocessing(false, true)) {
			return false;
		}
	
		return true;
	}
	
	@Override
	public String getShortProjectName() {
		String currShortName = getMainProgram().getTableManager().getShortProjectName();
		// When the table stores an empty short name, this falls back to the file name without path
		// and .mpnoz extension.
		if (currShortName.equals("")) {
			currShortName = PNOZProjectFileUtils.removePNOZExtension(getProjectNameWithoutPath(), ".mpnoz");
		}
		return currShortName;
	}
	
	@Override
	public boolean isProjectCertified(String fullFilePath) {
		// temporarily unlock the project folder while the file is read
		boolean bRelock = false;
		// Releases the project lock while the file is read if the folder holds a locked project.
		// It then locks again using this manager's projectName, not the path that was read.
		if (ProjectLock.getInstance().projectFolderContainsLockedProject(fullFilePath)) {
			ProjectLock.getInstance().unlockFile();
			bRelock = true;
		}
		
		boolean bProjectCertified = _lnkMiddle._ioStub.isProjectCertified(fullFilePath);
		
		if (bRelock) {
			ProjectLock.getInstance().lockFile(this.projectName);
		}
		return bProjectCertified;
	}
	
	@Override
	public boolean setSaved(boolean is_saved) {	
		// Mirrors the flag into PROJECT_SAVED. Saving also clears SAFETYNET_INTERFACE_DIRTY, while
		// marking the project unsaved leaves that state as it is.
		_isSaved = is_saved;
		PilzStateManager sm = PilzStateManager.getSoleInstance();
		sm.getState("PROJECT_SAVED").setState(is_saved);
		if (is_saved) {
			sm.getState("SAFETYNET_INTERFACE_DIRTY").setState(false);
		}
		return true;
	}

	@Override
	public void storeSavedFlag() 
	{
		// Paired with restoreSavedFlag; initialise and cleanupAndClose use the pair so that a
		// dialog's changes to the saved flag can be rolled back.
		this._savedTemp = this.isSaved();
	}

	@Override
	public void restoreSavedFlag() {
			setSaved(this._savedTemp);
	}

	@Override
	public boolean doesProjectCommentContainNonAsciiUnicodeStrings() {
		return this.getMainProgram().getTableManager().doesProjectCommentContainNonAsciiUnicodeStrings();	
		
	}

	@Override
	public Set<String> getCellUserTextsWithNonAsciiUnicodeStrings() {
		return this.getMainProgram().getTableManager().getCellUserTextsWithNonAsciiUnicodeStrings();
		
	}

	@Override
	public Set<String> getIOUserTextsWithNonAsciiUnicodeStrings() {
		return this.getMainProgram().getTableManager().getIOUserTextsWithNonAsciiUnicodeStrings();
	}

	@Override
	public Set<String> getExpansionModuleDataWithNonAsciiUnicodeStrings() {
		return this.getMainProgram().getTableManager().getExpansionModuleDataWithNonAsciiUnicodeStrings();
	}
	
	@Override
	public String getDeviceCRCError() {
		return this._chipCardCRCError;
	}

	@Override
	public PNOZDate getLastSaveDate() {
		return this.getMainProgram().getTableManager().getLastSaveDate();
	}

	@Override
	public int getMaxBlocksForDemo() {
		return this.getMainProgram().getTableManager().getMaxInputBlocksForDemo();
	}
	
	@Override	
	public int getMaxLevel1Blocks() {
		return this.getMainProgram().getTableManager().getMaxLevel1Modules();
	}
	
	@Override
	public int getMaxStatusBlocks() {
		return this.getMainProgram().getTableManager().getMaxStatusModules();
	}
	
	/**
	 * @return true if Level3 Password is on
	 */
	@Override
	public boolean isLevel3Password() {
			return this._level3Password;
	}
	
	/**
	 * @param level3True true if Level 3 Password is on
	 * @return true if Level3 Password is set properly
	 */
	@Override
	public boolean setLevel3Password(boolean level3True) {
			this._level3Password = level3True;
			
			// Also drives the LEVEL_3 UI state, so anything bound to that state follows the flag.
			PilzStateManager.getSoleInstance().getState("LEVEL_3").setState(level3True);			
			
			return true;
	}
		
	/**
	 * updates the CRC on the table
	 */
	public void updateCRCOnTable() { 
		// Recomputes the total CRC and makes it the validation CRC that the next
		// performPreprocessing compares against; undo, redo and the restore methods repeat the
		// same two calls.
		this.getMainProgram().getTableManager().generateTotalCRC(false);
		this.getMainProgram().getTableManager().
		setValidationCRCByteStream(this.getMainProgram().getTableManager().getCRCByteStream());
	}

	/**
	 * @return the total table size in bytes
	 */
	@Override
	public int getTotalProjectSize() {
		// Measures getTotalByteStream(true), while undo entries and the cancel snapshot use
		// getTotalByteStream(false).
		int totalsize = this.getMainProgram().getTableManager().getTotalByteStream(true).length;
		logger.trace("Project totalByteStream length = " + totalsize);
		return totalsize;
	}
	
	/**
	 * clears the clipboard
	 * @return true if cleared
	 */
	public boolean clearClipboard() {
		return getMainProgram().getTableManager().clearClipBoard();
	}
	
	@Override
	public boolean performPreprocessing() {
		// The no-argument form passes modified false to generateTotalCRC.
		return performPreprocessing(false);
	}
	
	/**
	 * Does some common work before a change to the table.
	 * 2 Steps:
	 * Step 1: clear the messages
	 * Step 2: check CRC
	 * @return true if successful or not
	 */
	public boolean performPreprocessing(boolean modified) {
		// Step 1
		setMessages(getMessages(), 0, 1);
		// The main table's own message is cleared as well as the shared ones.
		getMainProgram().getTableManager().setMessage("");
		
		// Step 2
		return compareValidationCRCWithOverallCRC(modified);

	}

	/**
	 * This function performs a CRC check on the unchanged table
	 * Returns true if crc matches, false otherwise
	 * @return true if compare is successful
	 */
	private boolean compareValidationCRCWithOverallCRC(boolean modified) {
		// The validation CRC is read before generateTotalCRC runs, so the stored value is compared
		// with a fresh one. Of the two messages set on a mismatch, only FMEA#22 remains, because
		// setMessage blanks every slot before writing.
		boolean tableValid = false;

		byte[] checkCRC = getMainProgram().getTableManager().getCRCManager().getValidationCRC().getCRCByteStream();

		tableValid = false;

		getMainProgram().getTableManager().generateTotalCRC(modified);
		byte[] currentCRC = getMainProgram().getTableManager().getCRCManager().getOverallCRC().getCRCByteStream();

		if (!crcPrefixesMatch(currentCRC,checkCRC)) {
			// On a mismatch the main table is replaced by the active instance, marked invalid and
			// cleared, so the project is emptied rather than edited further.
			getMainProgram().setTableManager(ProgramTableManager.getActiveInstance());
			getMainProgram().getTableManager().setIsValid(false);
			getMainProgram().getTableManager().clear();
			setMessage("PreProcessing CRCs are different");
			setMessage("FMEA#22");	
			logger.error("PerformPreProcessing failed!!  Validation CRC: "
					+ ByteStreamUtils.toHexString(checkCRC) +
					"Overall CRC   : " + ByteStreamUtils.toHexString(currentCRC));
		}
		else {
			tableValid = true;
			logger.info("Validation CRC: " + ByteStreamUtils.toHexString(checkCRC));
		}

		return tableValid;
	}

	/**
	 * Does some common cleanup work AFTER a change to the table.
	 * After the requested action...
	 * 1) Update overall CRC and the Checksum
	 * 2) Validation of the new Table
	 * @return true if everything goes well
	 */
	public boolean performPostprocessing(boolean crcUpdateNeeded, boolean fireEvents) {
		return performPostprocessing(crcUpdateNeeded, fireEvents, true);
	}
		
	/**
	 * enforceBlockMemoryRule decides whether BlockMemoryRule joins the main rule group; the
	 * two-argument form passes true.
	 */
	public boolean performPostprocessing(boolean crcUpdateNeeded, boolean fireEvents, boolean enforceBlockMemoryRule) 
	{
		boolean validationResult = false;
		
		String location = ByteStreamUtils.getCallerLocation();

		// Records the caller for getActionStackList. Once a push brings the size to 15, the oldest
		// entry at index 0 goes, so the 15th push leaves 14 entries.
		_actionStackList.push(location);
		if (_actionStackList.size() == maxActionStackSize) {
			_actionStackList.remove(0);
		}
		
		// update the module status byte streams for module status blocks
    	getCurrentProgram().getTableManager().getBlockManager().updateModuleWithStatusBS();

    	// The array reference and count are saved because storeNewTableAndUnsave may point the
    	// shared messages at the table's own array; both branches below point them back
    	// afterwards.
    	String[] oldMessages = getMessages();
    	int oldMessageCount = getMessageCount();
		
		// Passes crcUpdateNeeded as storeNewTableAndUnsave's flag. The undo entry is stored before
		// any validation rule runs, so a failing rule can step back with undo.
		boolean undoOK = storeNewTableAndUnsave(crcUpdateNeeded);
		if (undoOK) {
	    	DeviceProgramRepository depProgMgr =  getMainProgram().getTableManager().getDeviceProgramManager();
			    			
			setMessages(oldMessages, oldMessageCount, 1);
	
			// In case of rule failures after this, undo is going to be performed.
			IPilzResourceManager resourceMgr = MPNOZResourceManager.instance();
	    	ValidationRuleGroupBuilder builder =
		     		ValidationRuleGroup.builder()
		     				.addValidationRule(new OverallProjectSizeRule(resourceMgr))	
		     				.addValidationRule(new DuplicateElementIdRule(resourceMgr))
		     				.addValidationRule(new MacroTableLimitRule(resourceMgr))
		     				.addValidationRule(new MacroInternalBlocksRule(resourceMgr))
		     				.addValidationRule(new ClockConsistencyRule(resourceMgr))
		     				.addValidationRule(new BlockNegationRule(resourceMgr))
		     				.addValidationRule(new InputReuseRule(resourceMgr))
		     				.addValidationRule(new OutputReuseRule(resourceMgr));
	    	if (enforceBlockMemoryRule) {
	    		builder.addValidationRule(new BlockMemoryRule(resourceMgr, false));
	    	}
     		ValidationRuleGroup mainProgValidationRuleGroup = builder.build();

	    	// memory usage of the device programs is validated here
			ValidationRuleGroup depProgValidationRuleGroup = ValidationRuleGroup.builder()
		     				.addValidationRule(new ProgramMemoryRule(resourceMgr))
		     				.build();

			ImmutableList<ProgramInterface> allDepenedentProgs = 
					new ImmutableList.Builder<ProgramInterface>().addAll(depProgMgr.getAllDevicePrograms()).build();
    	
			// validate main program
			if (!mainProgValidationRuleGroup.validate(this.getMainProgram().getTableManager())) {
				
				createDiagnosticDumpBeforeUndo(mainProgValidationRuleGroup.getFailureMessages());

				undo();
				
				for (String msg : mainProgValidationRuleGroup.getFailureMessages()) {
					this.setMessage(msg);
					logger.error("Main Program Validation Failure: " + msg);
				}
					
				validationResult = false;
			} else {
				// validate device programs
				boolean hasRuleFailures = false;
				// Every device program is checked with the same rule group, and the dump and undo
				// happen once after the loop. The dump receives the failure messages of that group
				// as left by its last validate call.
				for (ProgramInterface depProg : allDepenedentProgs) {
					
					if (!depProgValidationRuleGroup.validate(depProg.getTableManager())) {
						hasRuleFailures = true;
						for (String msg : depProgValidationRuleGroup.getFailureMessages()) {
							this.setMessage(msg);
							RuntimeException runtimeException = new RuntimeException();
							logger.error("Device Program Validation Failure: " + msg +": "+runtimeException.fillInStackTrace());
						}
					}
				}
				
				if (hasRuleFailures) {
					createDiagnosticDumpBeforeUndo(depProgValidationRuleGroup.getFailureMessages());
					undo();
				}
				
				validationResult = !hasRuleFailures;
			}
		}
		else {
			setMessages(oldMessages, oldMessageCount, 1);
		}
		
		PilzStateManager sm = PilzStateManager.getSoleInstance();

		logger.trace("performPostProcessing updating project state");
		// refresh main state manager
		refreshState(sm);
		  
		logger.trace("performPostProcessing updating current program state");
		getCurrentProgram().getStateInterface().refreshState(sm);
		
		// Listeners are notified only when both flags are set, so a call with crcUpdateNeeded
		// false, as from the statistics clear and restore methods, does not reach fireModelChanged
		// here.
		if (crcUpdateNeeded && fireEvents)
			fireModelChanged();
		
		return validationResult;
	}

	/**
	 * Writes the failure messages, a stack trace and the tables before and after the change
	 * into a zip file in the error dump folder.
	 */
	private void createDiagnosticDumpBeforeUndo(List<String> messages) {
		List<String> files2ZipNDel = new ArrayList<>();

		// The dump folder under the application data directory is created on demand; mkdirs does
		// nothing when it already exists.
		String diagDirStr = MpnozReadInstallDir.getPNOZmultiAppDataDir() + File.separator + "errorDumps";
		new File(diagDirStr).mkdirs();

		String errTxt = diagDirStr + File.separator + "err.txt";
		try (PrintWriter out = new PrintWriter(errTxt)) {
			// Messages are appended without separators, followed by a blank line and the stack
			// trace of this call, which shows the path that led to the failed edit.
			messages.forEach(msg -> out.append(msg));
			out.println("\n");
			new Exception().printStackTrace(out);

			out.close();
			files2ZipNDel.add(errTxt);

			String beforeFile = diagDirStr + File.separator + "BEFORE.mpnoz";
			String afterFile = diagDirStr + File.separator + "AFTER.mpnoz";

			// BEFORE comes from the slot below the current one, which is the state undo will
			// return to, and AFTER from the live table. Both are skipped when the position is 1 or
			// lower.
			if (this.currentLocationInUndoTables > 1) {
				new BinaryFileWriter(beforeFile).write(TableWriter.buildByteStream(ByteStreamUtils.readProject(this._undoTables[this.currentLocationInUndoTables -1])), false);
				new BinaryFileWriter(afterFile).write(TableWriter.buildByteStream(
						this.getMainProgram().getTableManager()), false);
				files2ZipNDel.add(beforeFile);
				files2ZipNDel.add(afterFile);
			}

			// The zip name carries the current time in milliseconds, so repeated dumps get
			// distinct names; the loose files are deleted once zipped.
			ZipUtil zipUtil = new ZipUtil(diagDirStr + File.separator + "ERR_RECORD_" + System.currentTimeMillis() + ".zip", files2ZipNDel);
			zipUtil.zip();

			files2ZipNDel.forEach(str -> new File(str).delete());
		} catch (Exception e) {
			logger.error(e + "");
		}
	}

	@Override
	public void refreshState(IPilzStateManager psm) {
		// first reset...
		resetState(psm);
		BaseModuleType baseTYPE = getMainProgram().getTableManager().getBaseModuleForThisTableVersion().getModuleType();
		
		boolean demo = psm.getState("DEMO").getState();
		
		if (getMainProgram().getTableManager().isMiniMultiBaseModuleFamily()) {
			psm.getState("PNOZMULTI_MINI_FAMILY_BASE_MODULE_CONFIGURED").setState(true);
		}

		// ETHERNET_HW_CONFIGURED is set for mB1 or Ethernet base types, or for the mini or mBX
		// families when they have a serial fieldbus comms module.
		if (BaseModuleType.getMb1BaseTypes().contains(baseTYPE) || BaseModuleType.getEthernetBaseTypes().contains(baseTYPE)) {
			psm.getState("ETHERNET_HW_CONFIGURED").setState(true);
		} else if ((getMainProgram().getTableManager().isMiniMultiBaseModuleFamily() || getMainProgram().getTableManager().is_mBXBaseModuleFamily())
				&& ModuleFilters.anyMatch3(this.getMainProgram().getTableManager().getFieldbusCommsModules(), ModuleFilters.isSerialModule) ) {
			psm.getState("ETHERNET_HW_CONFIGURED").setState(true);
		} 
		
		if ( this._lnkMiddle.getProject().getHardwareInterface().isProjectImmutable()) {
			psm.getState("IMMUTABLE_PROJECT").setState(true);
		}
		
		if (this.getMainProgram().getTableManager().getHardwareModuleManager().is_mB1BaseModuleFamily()) {
			psm.getState("IS_MB1_BASEMODULE").setState(true);
			if ( this.getMainProgram().getTableManager().getVersionAsInt() == 102) {
				psm.getState("IS_MB1_BASEMODULE_NO_PVIS").setState(true);
			}
		}
		
		if (getMainProgram().getTableManager().getNumMotionMonitoringBlocks() < getMainProgram().getTableManager().getMaxMotionMonitoringBlocksAllowed()) {
			psm.getState("MOTION_MONITOR_AVAILABLE").setState(true); 
		}
		
        List<ProgramInterface> allProgs = this.getAllPrograms();
        int level1Count = 0;
        // With the level 1 limit on, modules are counted over all programs. Example: with a
        // maximum of 10, a count of 10 sets MAX_LEVEL_1_MODULES only, and a count of 11 also sets
        // BLOCKS_LIMIT_EXCEEDED.
        if ( getMainProgram().getTableManager().isLevel1LimitEnabled() ) { 
        	for (ProgramInterface prog : allProgs) {
        		level1Count += prog.getTableManager().getNumLevel1Modules();
        	}

	        int maxlevel1 = getMainProgram().getTableManager().getMaxLevel1Modules();
	        
	    	if (level1Count >= maxlevel1) {
	    		psm.getState("MAX_LEVEL_1_MODULES").setState(true);	    		
	    		if (level1Count > maxlevel1) {
	    			psm.getState("BLOCKS_LIMIT_EXCEEDED").setState(true);
	    		}
	    	}
    	}
        
    	// In demo mode the same two-step rule applies to input blocks summed over all programs,
    	// measured against getMaxBlocksForDemo.
    	if (demo) {
    		int blockCount = 0;

    		for (ProgramInterface prog : allProgs) {
    			blockCount += prog.getTableManager().getNumInputBlocks();
    		}
    		
    		int maxblocks = getMaxBlocksForDemo();
    		
	    	if (blockCount >= maxblocks) {
	    		psm.getState("MAX_DEMO_FUNCTION_MODULES").setState(true);
	    		
	    		if (blockCount > maxblocks) {
	    			psm.getState("BLOCKS_LIMIT_EXCEEDED").setState(true);
	    		}
	    	}
    	}
    	boolean projectStatus = this.getMainProgram().getTableManager().isHWSetUp();
    	if (projectStatus) {
    		IBooleanSubject bs = psm.getState("PROJECT");
    		if (bs.getState() != projectStatus) {
    			bs.setState(projectStatus);
    		}	    			
    	} 
    	

		// check for an installation of PasConnect
		if (isPasConnectInstalled()) {
			psm.getState("PASCONNECT_INSTALLED").setState(true);
		} else {
			psm.getState("PASCONNECT_INSTALLED").setState(false);
		}
	}	

	@Override
	public void resetState(IPilzStateManager psm) {
		// Clears the flags that refreshState recomputes, plus IS_M3P_BASEMODULE_SELECTED. PROJECT
		// and the states set elsewhere, such as PROJECT_SAVED and LEVEL_3, are left alone.
		logger.trace("Resetting state of Project...");
		
		psm.getState("ETHERNET_HW_CONFIGURED").setState(false);
		psm.getState("IMMUTABLE_PROJECT").setState(false);
		psm.getState("IS_MB1_BASEMODULE").setState(false);
		psm.getState("PNOZMULTI_MINI_FAMILY_BASE_MODULE_CONFIGURED").setState(false);
		
		psm.getState("IS_M3P_BASEMODULE_SELECTED").setState(false);
		
        psm.getState("MOTION_MONITOR_AVAILABLE").setState(false);
		
        psm.getState("MAX_LEVEL_1_MODULES").setState(false);
        psm.getState("BLOCKS_LIMIT_EXCEEDED").setState(false);
		psm.getState("MAX_DEMO_FUNCTION_MODULES").setState(false);
		
		psm.getState("IS_MB1_BASEMODULE_NO_PVIS").setState(false);
		
		psm.getState("PASCONNECT_INSTALLED").setState(false);

	}

	@Override
	public boolean clearStatisticsLongComments() {
		// Pattern shared by the statistics clear and restore methods: the loop stops at the first
		// program whose table reports failure, and postprocessing still stores the partly changed
		// tables as an undo entry. A false result then calls undo to return to the state before
		// the call. A failed postprocessing returns false before that check.
		if (!performPreprocessing()) {
			return false;
		}

		boolean result = true;
		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			result = prog.getTableManager().clearLongComments();
			if (!result) {
				break;
			}
		}
		
		if (!performPostprocessing(false, true)) {
			return false;
		}
		
		if (!result) { 
			undo();
			return false;
		}
		
		return result;
	}

	@Override
	public boolean clearStatisticsPageComments() {
		if (!performPreprocessing()) {
			return false;
		}

		boolean result = true;
		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			result = prog.getTableManager().clearPageComments();
			if (!result) {
				break;
			}
		}
		
		if (!performPostprocessing(false, true)) {
			return false;
		}
		
		if (!result) {
			undo();
			return false;
		}
		
		return result;
	}

	
	@Override
	public boolean clearStatisticsShortCellUserText() {
		if (!performPreprocessing()) {
			return false;
		}

		boolean result = true;
		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			result = prog.getTableManager().clearShortCellUserText();
			if (!result) {
				break;
			}
		}
		
		if (!performPostprocessing(false, true)) {
			return false;
		}
		
		if (!result) {
			undo();
			return false;
		}
		
		return result;
	}


	@Override
	public boolean clearStatisticsShortIOUserText() {
		if (!performPreprocessing()) {
			return false;
		}
		
		boolean result = true;
		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			result = prog.getTableManager().clearShortIOUserText();
			if (!result) {
				break;
			}
		}
		
		if (!performPostprocessing(false, true)) {
			return false;
		}
		
		if (!result) {
			undo();
			return false;
		}
		
		return result;
	}


	@Override
	public boolean clearStatisticsSymbData() {
		if (!performPreprocessing()) {
			return false;
		}
		
		// symbolic data exists only in the main program
		boolean result = _mainProgram.getTableManager().clearSymbData();
		
		if (!performPostprocessing(false, true)) {
			return false;
		}
		
		if (!result) {
			undo();
			return false;
		}
		
		return result;
	}


	@Override
	public int getStatisticsLongCommentLength() {
		
		Iterable<ProgramInterface> programs = getAllPrograms();
		int totalLength = 0;
		for (ProgramInterface p : programs) {
			totalLength += p.getTableManager().getLongCommentLength();
		}
		return totalLength;
	}

	
	@Override
	public int getStatisticsPageCommentByteStreamLength() {
		Iterable<ProgramInterface> programs = getAllPrograms();
		int totalLength = 0;
		for (ProgramInterface p : programs) {
			totalLength += p.getTableManager().getPageCommentByteStreamLength();
		}
		return totalLength;
	}


	@Override
	public int getStatisticsShortCellUserTextByteStreamLength() {
		Iterable<ProgramInterface> programs = getAllPrograms();
		int totalLength = 0;
		for (ProgramInterface p : programs) {
			totalLength += p.getTableManager().getShortCellUserTextByteStreamLength();
		}
		return totalLength;
	}


	@Override
	public int getStatisticsShortIOUserTextByteStreamLength() {
		// Unlike the sums above, this counts only the main program's table.
		return getMainProgram().getTableManager().getShortIOUserTextByteStreamLength();
	}


	@Override
	public int getStatisticsTableSymbolicDataByteStreamLength() {
		return getMainProgram().getTableManager().getSymbolicDataByteStreamLength();
	}


	@Override
	public boolean restoreStatisticsLongComments() {
		if (!performPreprocessing()) {
			return false;
		}

		boolean result = true;
		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			result = prog.getTableManager().restoreLongComments();
			if (!result) {
				break;
			}
		}
		
		if (!performPostprocessing(false, true)) {
			return false;
		}
		
		if (!result) {
			undo();
			return false;
		}
		
		return result;
	}
	@Override
	public boolean restoreStatisticsPageComments() {
		if (!performPreprocessing()) {
			return false;
		}
		
		boolean result = true;
		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			result = prog.getTableManager().restorePageComments();
			if (!result) {
				break;
			}
		}
		
		if (!performPostprocessing(false, true)) {
			return false;
		}
		
		if (!result) {
			undo();
			return false;
		}
		
		return result;
	}

	@Override
	public boolean restoreStatisticsShortCellUserText() {
		if (!performPreprocessing()) {
			return false;
		}
		
		boolean result = true;
		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			result = prog.getTableManager().restoreShortCellUserText();
			if (!result) {
				break;
			}
		}
		
		if (!performPostprocessing(false, true)) {
			return false;
		}
		
		if (!result) {
			undo();
			return false;
		}
		
		return result;
	}

	@Override
	public boolean restoreStatisticsShortIOUserText() {
		if (!performPreprocessing()) {
			return false;
		}
		
		boolean result = true;
		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			result = prog.getTableManager().restoreShortIOUserText();
			if (!result) {
				break;
			}
		}
		
		if (!performPostprocessing(false, true)) {
			return false;
		}
		
		if (!result) {
			undo();
			return false;
		}
		
		return result;
	}


	@Override
	public boolean restoreStatisticsSymbData() {
		if (!performPreprocessing()) {
			return false;
		}
		
		boolean result = getMainProgram().getTableManager().restoreSymbData();
		
		if (!performPostprocessing(false, true)) {
			return false;
		}
		
		if (!result) {
			undo();
			return false;
		}
		
		return result;
	}


	@Override
	public boolean restoreData() {
		// Runs restoreAllData inside the edit protocol and undoes when it fails; restoreAllData
		// itself does no preprocessing or postprocessing.
		if (!performPreprocessing()) {
			return false;
		}

		boolean success = restoreAllData();
		if (!performPostprocessing(false, true)) {
			return false;
		}
		
		if (!success) {
			undo();
			return false;
		}
			
		return success;
	}

	@Override
	public boolean restoreAllData() {
		
		// After the per-program restore, PROJECT and the diagnostic registry are enabled whether
		// or not it succeeded. The CRCs, diagnostic user texts and multi-language backup are
		// restored only on success, and translation key consistency checking is switched on in
		// every case.
		boolean result = true;
		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			result = prog.getTableManager().restoreData();
			if (!result) {
				break;
			}
		}
		if (result) {
			this.getMainProgram().getTableManager().generateTotalCRC(false);
			this.getMainProgram().getTableManager().setValidationCRCByteStream(this.getMainProgram().getTableManager().getCRCByteStream());
		}
		
		PilzStateManager.getSoleInstance().getState("PROJECT").setState(true);
		
		DiagnosticRegistryAccess.setRegistryEnabled(true);
		if (result) {
			result = this.getMainProgram().getTableManager().restoreAllDiagnosticUserTexts();
		}

		if (result) {
			// restore the translations from the multi language backup
			result = LanguageDataManager.getInstance().restoreMultiLanguagesBackup(this.getMainProgram().getTableManager());
		}
		
		this.getMainProgram().getTableManager().setTranslationKeyConsistencyCheck(true);
		return result;
	}

	@Override
	public int getStatisticsTotalTableLength() {
		return getMainProgram().getTableManager().getTotalByteStreamLength();
	}


	@Override
	public boolean setupLongCommentsBackup() {
		
		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			prog.getTableManager().setupLongCommentsBackup();
		}
		
		return true;
	}


	@Override
	public boolean setupSymbDataBackup() {
		getMainProgram().getTableManager().setupSymbDataBackup();
		return true;
	}

	@Override
	public boolean initialise() {
		// Paired with cleanupAndClose: the saved flag and undo ring captured here are put back
		// there without adding a new entry.
		storeSavedFlag();
		return backupUndoTables(); // undo table backup
	}


	@Override
	public boolean cleanupAndClose() {
		restoreSavedFlag();
		return restoreUndoTables(false);  // undo table restore
	}

	public void setupLastSaveDate() {

		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			// Each program gets its own new Date, so the stamps can differ by the time the loop
			// takes.
			prog.getTableManager().setLastSaveDate(new Date());
		}		
	}


	public void setLastSavedVersion(byte[] verStringBase256) {
		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			// The same byte array is passed to every program's file format manager.
			prog.getTableManager().getFileFormatManager().setLastSavedVersionByteStream(verStringBase256);
		}
	}

	public boolean checkFlagConsistency() {
		// Stops at the first program whose flags are inconsistent and returns false; returns true
		// when all pass.
		boolean result = true;
		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			result = prog.getTableManager().checkFlagConsistency();
			if (!result) {
				break;
			}
		}
		return result;
	}

	protected boolean detectLoop(final ProgramTableManager p_manager) {
			// Sets the connection message when LoopDetector finds a loop; this method does not
			// undo anything itself.
			boolean hasLoop = LoopDetector.hasLoop(p_manager);
			if (hasLoop) {
				this.setMessage(MPNOZResourceManager.instance().getResourceString("ADD_CONNECTION_MSG")); 
			}
			return hasLoop;
	}

	@Override
	public HardwareConfiguration getHardwareInterface() {
		return this.hardwareInterface;
	}

	@Override
	public PasswordInterface getPasswordInterface() {
		return this.passwordInterface;
	}

	@Override
	public ProjectVersionConverter getVersionInterface() {
		return this.versionInterface;
	}

	@Override
	public WindowLayoutSettings getWorkspaceInterface() {
		return this.workspaceInterface;
	}
	@Override
	public int getPNOZMultiChipCardSize(){
		return  this._lnkMiddle.getPNOZMultiChipCardSize();
	}
	@Override
	public synchronized double getCardSize(){
		return  this._lnkMiddle.getCardSize();
	}
	public static boolean startsWithConnectionPointString(String str) {
		return str.startsWith(RESOURCE_CONNECTION_POINT_STRING);
	}
	
	public void setupHardwareStub() {
		this.hardwareInterface = new ProjectHardwareService(this);
	}

	// HELPERS
	private static final boolean crcPrefixesMatch(byte[] crcA, byte[] crcB) {
		// Compares only the first six bytes, and both arrays must hold at least six. Streams that
		// differ only from index 6 onward still match.
		for (int i = 0; i < 6; i++) {
			if (crcB[i] != crcA[i]) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String[] getMessages() {
		return ProjectManager.messages;
	}

	@Override
	public int getMessageCount() {
		return ProjectManager.messageCount;
	}

	@Override
	public void setMessages(String[] messages, int messageCount, int messageType) {
		// Replaces the shared array reference rather than copying it, so later changes to the
		// caller's array show up in getMessages. When assertions are enabled, the array must have
		// exactly 100 entries.
		assert messages.length == maxMessages;
		ProjectManager.messages = messages;
		ProjectManager.messageCount = messageCount;
		_messageType = messageType;
	}
	
	@Override
	public String getMessage() {
		return messages[0];
	}

	@Override
	public int getMessageType() {
		return _messageType;
	}

	@Override
	public void setMessage(String p_message) {
		// Ignores null and empty text. Otherwise it blanks all slots, so only the newest message
		// survives and the count becomes 1.
		if(p_message != null && !p_message.equals("")) {
			for(int i=0;i<maxMessages;i++) {
				messages[i] = "";
			}
			messages[0] = p_message;
			messageCount = 1;
		}
	}
	
	static void setMessageStatic(String p_message) {
		// Unlike setMessage, this accepts empty text and leaves messageCount unchanged;
		// clearProject uses it with an empty string to blank all slots.
		for(int i=0;i<maxMessages;i++) {
			messages[i] = "";
		}
		messages[0] = p_message;
	}

	// from table interface managers
	
	@Override
	public ProgramTableManager getCurrMacroTable() {
		return _currMacroTable;
	}

	@Override
	public ProjectLanguageManager getLanguageInterface() {
		return languageInterface;
	}

	@Override
	public boolean clearDiagnosticText() {
		
		boolean result = true;
		if (!performPreprocessing()) {
			return false;
		}
		
		result = getMainProgram().getTableManager().clearDiagnosticText();
		
		if (!performPostprocessing(false, true)) {
			return false;
		}
		
		if (!result) { 
			undo();
			return false;
		}
		
		return result;
	}

	@Override
	public int getStatisticsDiagnosticTextByteStreamLength() {
		return getMainProgram().getTableManager().getDiagnosticTextLength();
	}

	@Override
	public boolean restoreDiagnosticText() {
		if (!performPreprocessing()) {
			return false;
		}
		
		boolean result = getMainProgram().getTableManager().restoreDiagnosticText();
		
		if (!performPostprocessing(false, true)) {
			return false;
		}
		
		if (!result) {
			undo();
			return false;
		}
		
		return result;
	}

	@Override
	public boolean setupDiagnosticTextBackup() {
		return getMainProgram().getTableManager().setupDiagnosticTextBackup();
	}

	@Override
	public boolean setupMultiLanguagesBackup() {
		return LanguageDataManager.getInstance().setupMultiLanguagesBackup();
	}

	// helper methods for when the Cancel dialog is clicked or
	// translations need to be cleared..
	@Override
	public Map<String, Map<String, String>> getCurrentTranslationMapFromUndoMaps() {
		// Returns the map stored in the current slot itself, so a caller that changes it changes
		// the undo history; undo and redo copy before use.
		return this._undoTranslationMaps.get(this.currentLocationInUndoTables);
	}

	@Override
	public Map<String, TranslationKeyUsage> getCurrentUsedTranslationKeysInProject() {
		return this._undoUsedTranslationKeyMaps.get(this.currentLocationInUndoTables);
	}

	public MpnozProjectLangSave getCurrentProjectDataTranslationKeys() {
		return this._undoMapForAllProjectDataTranslationKeys.get(this.currentLocationInUndoTables);
	}

	public Stack<String> getActionStackList() {
		return _actionStackList;
	}

	@Override
	public String getLastSavedVersionAndBuildString() {
		return getMainProgram().getTableManager().getLastSavedVersionAndBuildString();
	}

	@Override
	public String getUntrimmedProjectName() {
		return untrimmedProjectName;
	}

	@Override
	public boolean isValidLocation() {
		// For an unnamed project this tests the Untitled label as a relative path.
		return new File(getProjectName()).exists();
	}

	public boolean setFirstSaveDate() {
		// Wrapped in its own edit protocol, so it stores an undo entry and refreshes states; the
		// table's own result is returned only when postprocessing succeeds.
		if (!performPreprocessing()) {
			return false;
		}
		
		boolean result = getMainProgram().getTableManager().setFirstSaveDate(new Date());
		
		if (!performPostprocessing(true, true)) {
			return false;
		}
		
		return result;
	}

	/**
	 * @return the maximum program size in bytes for the given table version
	 */
	public static int getMaxProgramSizeForVersion(int version) {
		// There are three bands: below 19 gives 65536 bytes, 19 to 34 gives 160000, and 35 and
		// above gives 500000. For example, version 20 yields 160000.
		if (version < 19) {
			return 65536;
		}
		if (version >= 19 && version < 35) {
			return 160000;
		}
		return 500000;
	}
	
	@Override
	public boolean setupUserMessagesBackup() {
		boolean result = true;
		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			result = prog.getTableManager().setupUserMessagesBackup();
			if (!result) {
				break;
			}
		}
		return result;
	}

	@Override
	public boolean clearUserMessages() {
		if (!performPreprocessing()) {
			return false;
		}
		
		boolean result = true;
		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			result = prog.getTableManager().clearUserMessages();
			if (!result) {
				break;
			}
		}
		
		if (!performPostprocessing(false, true)) {
			return false;
		}
		
		if (!result) { 
			undo();
			return false;
		}
		
		return result;
	}

	@Override
	public boolean restoreUserMessages() {
		if (!performPreprocessing()) {
			return false;
		}
		
		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			// Restore results are not checked, so this returns true whenever the edit protocol
			// succeeds.
			prog.getTableManager().restoreUserMessages();
		}
		
		if (!performPostprocessing(false, true)) {
			return false;
		}
		
		return true;
	}	

	@Override
	public boolean setupMacroPropertiesDataBackup() {
		return getMainProgram().getTableManager().setupMacroPropertiesDataBackup();
	}

	@Override
	public boolean clearMacroPropertiesData() {
		if (!performPreprocessing()) {
			return false;
		}
		
		boolean result = getMainProgram().getTableManager().clearMacroPropertiesData();
		
		if (!performPostprocessing(false, true)) {
			return false;
		}
		
		if (!result) {
			undo();
			return false;
		}
		
		return result;
	}

	@Override
	public boolean restoreMacroPropertiesData() {
		if (!performPreprocessing()) {
			return false;
		}
		
		getMainProgram().getTableManager().restoreMacroPropertiesData();
		
		if (!performPostprocessing(false, true)) {
			return false;
		}
		
		return true;
	}

	@Override
	public boolean setupDataBackup() {
		// For each program the four backups are chained with &&, so a failing one skips the rest
		// for that program and ends the loop. The main-only macro backup and the language backup
		// run only if every program succeeded.
		boolean result = true;
		Iterable<ProgramInterface> programs = getAllPrograms();
		for (ProgramInterface prog : programs) {
			result =   prog.getTableManager().setupLongCommentsBackup()
			                               && prog.getTableManager().setupSymbDataBackup()
			                               && prog.getTableManager().setupDiagnosticTextBackup()
			                               && prog.getTableManager().setupUserMessagesBackup();
			if (!result) {
				break;
			}
		}

		return (
				result && 
				getMainProgram().getTableManager().setupMacroPropertiesDataBackup() &&
				LanguageDataManager.getInstance().setupMultiLanguagesBackup()
			);
	}	
	
	@Override
	public int getStatisticsUserMessagesLength() {
		Iterable<ProgramInterface> programs = getAllPrograms();
		int totalLength = 0;
		for (ProgramInterface p : programs) {
			totalLength += p.getTableManager().getUserMessagesUsedByteStreamLength();
		}
		// A summed length of exactly 6 is reported as 0.
		if (totalLength == 6) {
			totalLength = 0;
		}
		
		return totalLength;
	}

	@Override
	public int getStatisticsMacroPropertiesDataLength() {
		return getMainProgram().getTableManager().getMacroPropertiesDataByteStreamLength();
	}

	@Override
	public MacroEditorInterface getMacroMgrInterface() {
		return _macroMgrInterface;
	}

	@Override
	public ByteStreamCodec getTextConverter() {
		return getMainProgram().getTableManager().getTextConverter();
	}

	@Override
	public ProgramInterface getProgram(String hwEquipID) {
		// Null, empty or the Base text give the main program, as does a match with the base module
		// name, or a base module name that is empty or the Base text. Otherwise the module is
		// found by equipment id and its device program by relative position. checkNotNull throws
		// NullPointerException for an unknown id, which is not caught here. A
		// DeviceProgramException is logged and yields null.
		String baseString = BASE_RESOURCE_STRING;		
		if (hwEquipID == null || hwEquipID.isEmpty() || hwEquipID.equals(baseString)) {
			return this._mainProgram;
		}
		String eqID = getHardwareInterface().getBaseModuleName();
		if (eqID.equals(hwEquipID) || eqID.isEmpty() || eqID.equals(baseString)) {
			return this._mainProgram;
		}		
		ProgramInterface deviceProgram = null;
		try {
			HardwareModuleInfo hwModForTree = getHardwareInterface().
					getHardwareModuleFromEquipmentId(hwEquipID);
			Preconditions.checkNotNull(hwModForTree, "hwModule with EquipId=" + hwEquipID + " is null");
			// search the device programs by position
			deviceProgram =	getMainProgram().getTableManager().getDeviceProgramManager().
					getDeviceProgram(hwModForTree.getRelativePosition());
		}
		catch (DeviceProgramException ex) {
			logger.error("Null Device Program for key");
		}
		return deviceProgram;
	}

	@Override
	public Collection<ProgramInterface> getAllDevicePrograms() {
		return getMainProgram().getTableManager().getDeviceProgramManager().getAllDevicePrograms();
	}

	@Override
	public Collection<ProgramInterface> getAllDualPoleDevicePrograms() {
		return getMainProgram().getTableManager().getDeviceProgramManager().getAllDualPoleDevicePrograms();
	}
	
	@Override
	public Collection<ProgramInterface> getAllMotionMonitoringDevicePrograms() {
		return getMainProgram().getTableManager().getDeviceProgramManager().getAllMotionMonitoringDevicePrograms();
	}
	
	@Override
	public Collection<ProgramInterface> getAllMotionMonitoringStep5DevicePrograms() {
		return getMainProgram().getTableManager().getDeviceProgramManager().getAllMotionMonitoringStep5DevicePrograms();
	}

	@Override
	public Collection<ProgramInterface> getAllAnalogDevicePrograms() {
		return getMainProgram().getTableManager().getDeviceProgramManager().getAllAnalogDevicePrograms();
	}

	@Override
	public List<ProgramInterface> getAllPrograms() {
		// Builds a new list on each call with the main program first, so callers may modify it and
		// loops touch the main table before the device tables.
		List<ProgramInterface> allDevicePrograms = new ArrayList<ProgramInterface>(getAllDevicePrograms());
		List<ProgramInterface> totalProgsList = new ArrayList<ProgramInterface>();
		// main program first
		totalProgsList.add(_mainProgram);
		totalProgsList.addAll(allDevicePrograms);
		return totalProgsList;
	}
	
	@Override
	public String getMainProgramKey() {	
		return this._mainProgram.getTableManager().getBaseModuleName();
	}

	@Override
	public ProgramInterface getMainProgram() {
		return this._mainProgram;
	}

	@Override
	public Map<String, ProgramInterface> getDeviceProgramMapWithEquipmentId() {
		return getMainProgram().getTableManager().getDeviceProgramManager().
				getDeviceProgramMapWithEquipmentId();
	}

	@Override
	public List<String> getDeviceProgramEquipmentIDs_OrderedByPosition() {
		return getMainProgram().getTableManager().getDeviceProgramManager().
				getDeviceProgramEquipmentIDs_OrderedByPosition();
	}

	@Override
	public String getEquipmentIdOfDeployedDeviceProgram(String currentDevProgName) {
		// Linear search by program name over the equipment id map; the first match wins, and null
		// means no device program has that name.
		for (Map.Entry<String, ProgramInterface> depProgEntry : getDeviceProgramMapWithEquipmentId().entrySet()) {
			if (depProgEntry.getValue().getProgramInfoInterface().getProgramName().equals(currentDevProgName)) {
				return depProgEntry.getKey();
			}
		}
		return null;
	}

	@Override
	public boolean setReadProtection(boolean readProtect) {
	    	if (!performPreprocessing()) {
	    		return false;
	    	}
	    	
	    	// On failure the table's messages are copied into the shared ones before
	    	// postprocessing stores the result as an undo entry, and undo then rolls it back.
	    	boolean result = getMainProgram().getTableManager().setReadProtection(readProtect);
	    	
	    	if (!result) {
	    		this.setMessages(getMainProgram().getTableManager().getMessages(),
	    				 getMainProgram().getTableManager().getMessageCount(),
	    				 1);
	    				 
	    	}
	    	
	    	if (!performPostprocessing(true, true)) {
	    		return false;
	    	}
	    	
			if (!result) { 
				undo();
				return false;
			}		
	    	
	    	return true;
	    }


	@Override
	public boolean isReadProtectionOn() {
		return getMainProgram().getTableManager().isReadProtected();
	}


	@Override
	public boolean isDeviceProgram(String hwEquipID) {
		return getMainProgram().getTableManager().getDeviceProgramManager().isDeviceProgram(hwEquipID);
	}
	
	@Override
	public boolean isDeviceProgramNameUnique(String hwEquipID) {
		return getHardwareInterface().isDeviceProgramNameUnique(hwEquipID);
	}

	@Override
	public ProgramInterface setCurrentProgramID(String newId) {
		// An id that resolves to no program selects the main program rather than leaving the
		// selection unchanged.
		ProgramInterface prog = getProgram(newId);
		if (prog != null) {
			logger.trace("Setting current program to " + prog.toString());
			_currentProgram = prog;
		}
		else {
			logger.trace("Setting current program to main program: " + _mainProgram);
			_currentProgram = _mainProgram;
		}
		return _currentProgram;
	}
	
	@Override
	public ProgramInterface setCurrentProgramID(String newId, boolean fullRefresh) {
		// With fullRefresh, the selected program's states are reset and recomputed; project-level
		// states are not touched.
		ProgramInterface prog = setCurrentProgramID(newId);
		if (fullRefresh) {
			StateInterface stateInterface = prog.getStateInterface();
			PilzStateManager stateManager = PilzStateManager.getSoleInstance();
			stateInterface.resetState(stateManager);
			stateInterface.refreshState(stateManager);
		}
		return prog;
	}


	@Override
	public ProgramInterface getCurrentProgram() {
		// A missing selection falls back to the main program and is stored, so later calls skip
		// the check.
		if (_currentProgram == null) {
			_currentProgram = _mainProgram;
		}
		return _currentProgram;
	}

	@Override
	public Map<String, ErrorStackTableView> getSymbolTablesForDeviceProgramEquipmentIDs() {

		// Keys are equipment ids in a HashMap, so iteration order is not defined. The base module
		// gets an entry only for the mB1 family, and each device program is looked up again
		// through getProgram.
		Map<String, ErrorStackTableView> errorTables = new HashMap<String, ErrorStackTableView>();
		Set<String> deviceProgEqIDs = getDeviceProgramMapWithEquipmentId().keySet();
		MPNOZResourceManager.instance();
		if (getHardwareInterface().is_mB1BaseModuleFamily()) {
			// the base module has its own error stack
				errorTables.put(
						getMainProgram().getTableManager().getBaseModuleName(),
						getMainProgram().getTableManager().getBlockManager().getErrorStackBlockDataForY11()
				);
		}
		for (String eqID : deviceProgEqIDs) {
			errorTables.put(
					eqID,
					getProgram(eqID).getTableManager().getBlockManager().getErrorStackBlockDataForY11()
			);
		}
		return errorTables;
	}


	@Override
	public boolean containsDeviceProgram() {
		return !getAllDevicePrograms().isEmpty();
	}
	
	@Override
	public boolean containsMMDeviceProgram() {
		return !getAllMotionMonitoringDevicePrograms().isEmpty();
	}
	
	@Override
	public boolean containsMMStep5DeviceProgram() {
		return !getAllMotionMonitoringStep5DevicePrograms().isEmpty();
	}

	@Override
	public boolean containsDualPoleDeviceProgram() {
		return !getAllDualPoleDevicePrograms().isEmpty();
	}

	@Override
	public boolean containsAnalogDeviceProgram() {
		return !getAllAnalogDevicePrograms().isEmpty();
	}


	public String getCurrentProgramHWEquipmentId() {
		return this.getCurrentProgram().getAssociatedHWModuleEquipmentID();
	}

	/**
	 * returns the acceptable file names for a project.
	 * if the project name is 'foo.bar' the method will return
	 * 'foo.bar.mpnoz' and 'foo.bar.mpnoz2'
	 * @param name absolute filename
	 * @return list of file name variants
	 */
	public static List<String> getProjectFileNameVariants(String name) {
		String n = PNOZProjectFileUtils.removePNOZExtension(name, ".mpnoz");
		List<String> set = new ArrayList<String>();
		
		set.add(n + ".mpnoz");
		set.add(n + ".mpnoz2");

		return set;
	}
	
	@Override
	public ArrayList<String> getAllDeviceProgramNames() {
		return getHardwareInterface().getAllDeviceProgramNames();
	}


	@Override
	public SafetyNetSyncManager getSafetyNetInterface() {
		return this.safetyNetInterface;
	}

	@Override
	public boolean projectContainsSNPModule() {
		return getMainProgram().getTableManager().getHardwareModuleManager().hasSafetyNetModule();
	}

	@Override
	public boolean projectContainsSNPStatusBlock() {
		// The nested negation reduces to true when the main table has at least one safety network
		// block.
		return !(getMainProgram().getTableManager().getBlockManager().getSafetyNetBlocks().size()>0 ? false:true);
	}

	@Override
	public boolean isHardwareModuleListEmpty() {
		return this.getCurrentProgram().isHardwareModuleListEmpty();
	}

	@Override
	public boolean setAnnotationsVisibility(boolean isHidden) {
		performPreprocessing();
		// Sets the hidden flag on every note model in the main program's blocks, diagnostic point
		// blocks and connection point labels. For each device program it does the same for blocks,
		// connection point labels and diagnostic bit elements. Elements without a note model are
		// skipped.
		List<TableBlock2> blocks = Lists.newArrayList(_mainProgram.getTableManager().getBlocks());
		blocks.addAll(_mainProgram.getTableManager().getDiagnosticPointBlocksList());
		for (TableBlock2 b : blocks) {
			if (b.getNoteModel() == null) {
				continue;
			}
			b.getNoteModel().setHidden(isHidden);
		}
		
		// connection point / diagnostic point labels...
		List<ConnectionPoint> connsList = this._mainProgram.getTableManager().
				getBlockManager().getConnectionPointIDObjectList();
		List<?> labelList = null;
		for (ConnectionPoint conn : connsList) {
			labelList = conn.getAllAssociatedLabelsWithUniqueIdFromList();
			if (labelList == null || labelList.size() <= 0) {
				continue;
			}
			
			// labelList is typed List<?>, so this cast is unchecked and assumes every entry is an
			// AbstractLabelBlock.
			for (AbstractLabelBlock label : (List<AbstractLabelBlock>)labelList) {
				if (label.getNoteModel() == null) {
					continue;
				}
				
				label.getNoteModel().setHidden(isHidden);
			}
		}
		
		Collection<ProgramInterface> allDevProgs = this.getAllDevicePrograms();
		// blocks, connection point labels and diagnostic point elements of the device programs
		if (!allDevProgs.isEmpty()) {
			for (ProgramInterface prog : allDevProgs) {
				for (TableBlock2 b : prog.getTableManager().getBlocks()) {
					if (b.getNoteModel() == null) {
						continue;
					}
					b.getNoteModel().setHidden(isHidden);
				}
			}
			
			for (ProgramInterface prog : allDevProgs) {
				// connection points / labels...
				for (ConnectionPoint conn : prog.getTableManager().getBlockManager().getConnectionPointIDObjectList()) {
					labelList = conn.getAllAssociatedLabelsWithUniqueIdFromList();
					if (labelList == null || labelList.size() <= 0) {
						continue;
					}
					
					for (AbstractLabelBlock label : (List<AbstractLabelBlock>)labelList) {
						if (label.getNoteModel() == null) {
							continue;
						}
						
						label.getNoteModel().setHidden(isHidden);
					}
				}
			}
			
			// diagnostic point elements...
			for (ProgramInterface prog : allDevProgs) {
				for (TableBlock2 b : prog.getTableManager().getDiagnosticBitBlockManager().getDiagnosticBitElementList()) {
					if (b.getNoteModel() == null) {
						continue;
					}
					b.getNoteModel().setHidden(isHidden);
				}
			} 
		}
		
		performPostprocessing(true, true);
		
		return true;
	}
	
	/**
	 * Reads the PMNE version from the pnozm.ini file if it exists and returns the
	 * install path of the matching PNOZmulti Network Editor from the registry.
	 * @return the install path, or null if none was found
	 */
	public static String getPmneVersion() {
		// Without the ini file, or when reading it fails, the version stays empty and the first
		// subkey starting with the editor prefix is taken. The value named by
		// registryPathValueName is then read from that subkey. Reflection errors from the registry
		// access are rethrown unchecked.
		File file = new File(PNOZ_INI_FILE);
		String pmneVersion = "";
		if (file.exists()) {
			try (FileInputStream inputStream = new FileInputStream(file)) {
                Properties properties = new Properties();
                properties.load(inputStream);
                pmneVersion = properties.getProperty("PMNE_version");
            } catch (IOException e1) {
                logger.warn("Error reading PMNE version from pnozm.ini", e1);
            }
		}
        try {
            List<String> valueSets = WinRegistry
                .readStringSubKeys(
                    -2147483646, // HKEY_LOCAL_MACHINE
                    registryPath);
            if (valueSets != null) {
                for (String values : valueSets) {
                    if (values.startsWith("PNOZmulti Network Editor " + pmneVersion))
                        return WinRegistry
                            .readString(
                                -2147483646, // HKEY_LOCAL_MACHINE
                                registryPath + values, registryPathValueName);
                }
            }
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException re) {
            throw new RuntimeException(re);
        }
        return null;
    }

	/** returns whether PasConnect is installed */
	public static boolean isPasConnectInstalled() {
		// Lists only the top level of the install directory, since Files.list is not recursive,
		// and looks for an entry matching the executable glob. A missing or unreadable directory
		// counts as not installed, and try-with-resources closes the stream.
		String path = getPmneVersion();
		if (path == null) {
		    return false;
		} else {
		    Path p = Paths.get(path);
		    PathMatcher m = p.getFileSystem().getPathMatcher("glob:**PNOZmultiNetworkEditor.exe"); 
                    try (Stream<Path> files = Files.list(p)) {
                        return files.anyMatch(m::matches);
                    } catch (IOException e) {
                        logger.error("Cannot determine if PasConnect is installed",e);
                        return false;
                    }
		}
	}


    /**
     * @return the install path of PASmotion from the registry, or null if none was found
     */
    public static String getPasMotionPath() {
        // Takes the first subkey under registryPath whose name starts with _PASMOTION and returns
        // its path value, or null when none matches; all three catch blocks rethrow unchecked.
        try {
            List<String> valueSets = WinRegistry
                                                .readStringSubKeys(
                                                    -2147483646, // HKEY_LOCAL_MACHINE
                                                    registryPath);
            if (valueSets != null) {
                for (String values : valueSets) {
                    if (values.startsWith(_PASMOTION)) {
                        String path =  WinRegistry
                                                  .readString(
                                                      -2147483646, // HKEY_LOCAL_MACHINE
                                                      registryPath + values, registryPathValueName);
                        return path;
                    }
                }
            }
        } catch (IllegalArgumentException re) {
            throw new RuntimeException(re);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    /**
     * returns whether PASmotion is installed
     */
    public static boolean isPasMotionInstalled() {
        // Counts as installed when the registry path is a directory with at least one entry. An
        // empty directory, or an IOException such as a missing directory, gives false.
        String path = getPasMotionPath();
        if (path == null) {
            return false;
        } else {
            Path p = Paths.get(path);
            try (Stream<Path> files = Files.list(p)) {
                long fileCount = files.count();
                return fileCount > 0;
            } catch (IOException ioe) {
                logger.error("Cannot determine if PasConnect is installed",ioe);
                return false;
            }
        }
    }

	@Override
	public List<TableBlock2> getAllBlocks() {
		// Concatenates blocks in getAllPrograms order, main program first.
		List<TableBlock2> blocks = new ArrayList<TableBlock2>();
		for (ProgramInterface p : getAllPrograms()) {
			blocks.addAll(p.getTableManager().getBlocks());
		}
		return blocks;
	}

	@Override
	public boolean containsProgramConnectorBlocks() {
		// This and the predicate checks below use Iterables.any, which stops at the first program
		// that matches.
		final ProgramConnectorPredicate predicate = new ProgramConnectorPredicate(this);
		return Iterables.any(getAllPrograms(), predicate);
	}

	@Override
	public boolean areBlocksUsingIOs() {
		final BlocksUsingIOPredicate predicate = new BlocksUsingIOPredicate(this);
		return Iterables.any(getAllPrograms(), predicate);
	}

	@Override
	public boolean areTestPulsesUsed() {
		final ClockInputPredicate predicate = new ClockInputPredicate(this);
		return Iterables.any(getAllPrograms(), predicate);
	}

	@Override
	public boolean doLabelBlocksExist() {
		final LabelBlocksPredicate predicate = new LabelBlocksPredicate(this);
		return Iterables.any(getAllPrograms(), predicate);
	}
	
	@Override
	public boolean areDiagnosticModuleIDsUsed() {
		final DiagnosticModulePredicate predicate = new DiagnosticModulePredicate(this);
		return Iterables.any(getAllPrograms(), predicate);
	}

	@Override
	public boolean areDiagnosticPointBlocksSupported() {
		final DiagnosticPointPredicate predicate = new DiagnosticPointPredicate(this);
		return Iterables.any(getAllPrograms(), predicate);
	}

	@Override
	public List<TableBlock2> getDiagnosticPointBlocksList() {
		List<TableBlock2> blocks = new ArrayList<TableBlock2>();
		for (ProgramInterface p : getAllPrograms()) {
			blocks.addAll(p.getTableManager().getDiagnosticPointBlocksList());
		}
		return blocks;
	}

	@Override
	public WatchlistDefinitions getProjectWatchlistDefinitions() {
		return projectWatchlists;
	}

	@Override
	public void setProjectWatchlistDefinitions(WatchlistDefinitions projectWatchlists) {
		this.projectWatchlists = projectWatchlists;
	}

	/**
	 * Updates the equipment in the debug url from the given oldEquipId to the given newEquipId
	 * 
	 * @param oldEquipId
	 * @param newEquipId
	 */
	public void updateWatchListEquipId(String oldEquipId, String newEquipId) {
		// Moves the watch list from the old key to the new one and rewrites each debug URL that
		// starts with m_ plus the old id, keeping the part from the first underscore at index 2 or
		// later. Example: with old id A1 and new id B7, URL m_A1_x becomes m_B7_x. With no list
		// under the old id, nothing changes.
		VariableWatchList watchList = projectWatchlists.remove(oldEquipId);
		if (watchList != null) {
			watchList.forEach(w -> {
				if (w.getDebugURL().indexOf("m_" + oldEquipId) == 0 ) {
					w.setDebugURL("m_" + newEquipId + w.getDebugURL().substring(w.getDebugURL().indexOf("_", 2)));
				}
			});
			projectWatchlists.put(newEquipId,watchList);
		}
	}
	
}
