/*
 * Holds the string pairs that bind each GUI command to a handler, one method-name constant and one
 * class-name constant per command, matched by their shared suffix such as NEW_PROJECT or ZOOM_IN.
 * Every class-name constant here is set to frameClassName, so all commands name the same class,
 * MPNOZReflectionHandler, and differ only in the method-name string. Many method names are shared:
 * handleSubMenu covers eleven menu entries and handleBlockToolbar covers every block, gate and IO
 * label command. The interface holds no state and has no methods, so implementing or referencing
 * it only brings these values into scope.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.mpnoz.gui.framework.MPNOZReflectionHandler;

/**
 * 
 * <b>IPNOZActionConstants - MPNOZ project specific Interface for use with Actions</b>
 * <p>
 * Define the constants which will be used to provide to "link" Actions, if this link changes then only the value should be changed here not the method etc.
 * 
 */

public interface IPNOZActionConstants {

	/**
	 * Built with Class.getName() on the imported class, so its value is that class's
	 * fully-qualified name, com.dravera.ie.mpnoz.gui.framework.MPNOZReflectionHandler. Moving or
	 * renaming the class then changes this value through the compiler, where a typed literal would
	 * go stale. Because it comes from a method call, it is not a compile-time constant: javac does
	 * not copy it into callers, and reading it or any CMD_CLASS_NAME field that aliases it
	 * triggers initialization of this interface.
	 */
	public static final String frameClassName = MPNOZReflectionHandler.class.getName();

	/**
	 * Not one of the CMD pairs: it has no class-name partner and its value is an underscore key
	 * rather than a handler method name, so code that walks the CMD_METHOD_NAME and CMD_CLASS_NAME
	 * pairs does not cover it.
	 */
	public static final String STATUS_BAR = "status_command";

	/**
	 * First of the pairs; the rest repeat the pattern CMD_METHOD_NAME_X beside CMD_CLASS_NAME_X.
	 * Each method name is a string literal and so a compile-time constant: javac copies the text
	 * into every class that reads it. After changing a literal here, recompile all those classes,
	 * or they keep the old name.
	 */
	public final static String CMD_METHOD_NAME_NEW_PROJECT = "handleNewProject";

	/**
	 * Aliases frameClassName, as every CMD_CLASS_NAME constant in this interface does. To point a
	 * single command at another class, change only that command's own class constant; changing
	 * frameClassName moves every command at once.
	 */
	public final static String CMD_CLASS_NAME_NEW_PROJECT = frameClassName;

	public final static String CMD_METHOD_NAME_OPEN_PROJECT = "handleOpenProject";

	public final static String CMD_CLASS_NAME_OPEN_PROJECT = frameClassName;

	public final static String CMD_METHOD_NAME_CLOSE_PROJECT = "handleCloseProject";

	public final static String CMD_CLASS_NAME_CLOSE_PROJECT = frameClassName;

	public final static String CMD_METHOD_NAME_SAVE_PROJECT = "handleSaveProject";

	public final static String CMD_CLASS_NAME_SAVE_PROJECT = frameClassName;

	public final static String CMD_METHOD_NAME_SAVE_PROJECT_AS = "handleSaveAsProject";

	public final static String CMD_CLASS_NAME_SAVE_PROJECT_AS = frameClassName;

	/**
	 * handleSubMenu is shared by eleven entries: DATA_IMPORT, DATA_EXPORT, NETWORK_EDITOR,
	 * FIND_DATA, ICON_STYLE, TOOLBARS, ZOOM_OPTIONS, VIEW_HARDWARE_OPTIONS, CROSS_REFERENCE,
	 * PROGRAM_COMPARISON and CREATE_MACRO. With the same class as well, the pair alone cannot tell
	 * these entries apart, so anything that must differ between them has to travel with the
	 * action, not with these strings.
	 */
	public final static String CMD_METHOD_NAME_DATA_IMPORT = "handleSubMenu";

	public final static String CMD_CLASS_NAME_DATA_IMPORT = frameClassName;

	/**
	 * The entries under the import group each get a method name of their own, unlike the group
	 * entry above. Symbolic data and the assign list go to handleSymbolicDataImport and
	 * handleAssignListImport.
	 */
	public final static String CMD_METHOD_NAME_SYMBOLIC_DATA_IMPORT = "handleSymbolicDataImport";

	public final static String CMD_CLASS_NAME_SYMBOLIC_DATA_IMPORT = frameClassName;

	public final static String CMD_METHOD_NAME_IMPORT_ASSIGN_LIST = "handleAssignListImport";

	public final static String CMD_CLASS_NAME_IMPORT_ASSIGN_LIST = frameClassName;

	public final static String CMD_METHOD_NAME_DATA_EXPORT = "handleSubMenu";

	public final static String CMD_CLASS_NAME_DATA_EXPORT = frameClassName;

	/**
	 * The export side mirrors the import side with three names of its own. Blocks and connections
	 * have an export name with no import partner in this interface.
	 */
	public final static String CMD_METHOD_NAME_SYMBOLIC_DATA_EXPORT = "handleSymbolicDataExport";

	public final static String CMD_CLASS_NAME_SYMBOLIC_DATA_EXPORT = frameClassName;

	public final static String CMD_METHOD_NAME_EXPORT_ASSIGN_LIST = "handleAssignListExport";

	public final static String CMD_CLASS_NAME_EXPORT_ASSIGN_LIST = frameClassName;

	public final static String CMD_METHOD_NAME_EXPORT_BLOCKS_AND_CONS = "handleBlocksAndConnectionsExport";

	public final static String CMD_CLASS_NAME_EXPORT_BLOCKS_AND_CONS = frameClassName;

	public final static String CMD_METHOD_NAME_PRINT = "handlePrint";

	public final static String CMD_CLASS_NAME_PRINT = frameClassName;

	public final static String CMD_METHOD_NAME_PRINT_PREVIEW = "handlePrintPreview";

	public final static String CMD_CLASS_NAME_PRINT_PREVIEW = frameClassName;

	public final static String CMD_METHOD_NAME_READ_PROTECT_PROJECT = "handleReadProtect";

	public final static String CMD_CLASS_NAME_READ_PROTECT_PROJECT = frameClassName;

	/**
	 * The CERTIFY_PROJECT command carries the method name handleWriteProtect, so a search for
	 * "certify" will not find its handler. The macro form uses the separate name
	 * handleWriteProtectMacro.
	 */
	public final static String CMD_METHOD_NAME_CERTIFY_PROJECT = "handleWriteProtect";

	public final static String CMD_CLASS_NAME_CERTIFY_PROJECT = frameClassName;

	/**
	 * PROJ_ETH and the later DEV_ETH carry different method names, handleProjEthernetSettings and
	 * handleDevEthernetSettings. Merging them would mean changing one literal and keeping both
	 * constants.
	 */
	public final static String CMD_METHOD_NAME_PROJ_ETH = "handleProjEthernetSettings";

	public final static String CMD_CLASS_NAME_PROJ_ETH = frameClassName;

	public final static String CMD_METHOD_NAME_NETWORK_EDITOR = "handleSubMenu";

	public final static String CMD_CLASS_NAME_NETWORK_EDITOR = frameClassName;

	public final static String CMD_METHOD_NAME_LAUNCH_NETWORK_EDITOR = "handleLaunchNetworkEditor";

	public final static String CMD_CLASS_NAME_LAUNCH_NETWORK_EDITOR = frameClassName;

	public final static String CMD_METHOD_NAME_ADD_TO_NETWORK_PROJECT = "handleAddToNetworkProject";

	public final static String CMD_CLASS_NAME_ADD_TO_NETWORK_PROJECT = frameClassName;

	public final static String CMD_METHOD_NAME_EXIT = "handleExit";

	public final static String CMD_CLASS_NAME_EXIT = frameClassName;

	/**
	 * Undo through select-all each carry a distinct name. The macro editor has its own set further
	 * down, for example handleMacroCut against handleCut, so changing one set does not touch the
	 * other.
	 */
	public final static String CMD_METHOD_NAME_UNDO = "handleUndo";

	public final static String CMD_CLASS_NAME_UNDO = frameClassName;

	public final static String CMD_METHOD_NAME_REDO = "handleRedo";

	public final static String CMD_CLASS_NAME_REDO = frameClassName;

	public final static String CMD_METHOD_NAME_CUT = "handleCut";

	public final static String CMD_CLASS_NAME_CUT = frameClassName;

	public final static String CMD_METHOD_NAME_COPY = "handleCopy";

	public final static String CMD_CLASS_NAME_COPY = frameClassName;

	public final static String CMD_METHOD_NAME_PASTE = "handlePaste";

	public final static String CMD_CLASS_NAME_PASTE = frameClassName;

	public final static String CMD_METHOD_NAME_DELETE = "handleDelete";

	public final static String CMD_CLASS_NAME_DELETE = frameClassName;

	public final static String CMD_METHOD_NAME_SELECT_ALL = "handleSelectAll";

	public final static String CMD_CLASS_NAME_SELECT_ALL = frameClassName;

	public final static String CMD_METHOD_NAME_CLEAR_GRID = "handleClearGrid";

	public final static String CMD_CLASS_NAME_CLEAR_GRID = frameClassName;

	/**
	 * PROJECT_PROPERTIES is bound to handlePageProperties, which differs from handleViewProperties
	 * (VIEW_PROPERTIES) and handleMacroProperties (MACRO_PROPERTIES). The three properties
	 * commands keep separate handlers.
	 */
	public final static String CMD_METHOD_NAME_PROJECT_PROPERTIES = "handlePageProperties";

	public final static String CMD_CLASS_NAME_PROJECT_PROPERTIES = frameClassName;

	public final static String CMD_METHOD_NAME_FIND_DATA = "handleSubMenu";

	public final static String CMD_CLASS_NAME_FIND_DATA = frameClassName;

	/**
	 * replaceText carries no handle prefix and is also the value of CMD_METHOD_NAME_FIND further
	 * down. Find and replace therefore resolve to one method name, and renaming it must update
	 * both constants.
	 */
	public final static String CMD_METHOD_NAME_REPLACE_TEXT = "replaceText";

	public final static String CMD_CLASS_NAME_REPLACE_TEXT = frameClassName;

	/**
	 * Names such as findConnectionPoint, configureCOMPortSettings, zoomIn and checkStatus do not
	 * follow the handle prefix. No prefix rule holds across this interface, so copy the exact
	 * method name, including case.
	 */
	public final static String CMD_METHOD_NAME_FIND_CONNECTION_POINT = "findConnectionPoint";

	public final static String CMD_CLASS_NAME_FIND_CONNECTION_POINT = frameClassName;

	public final static String CMD_METHOD_NAME_COM_PORT_SETTINGS = "configureCOMPortSettings";

	public final static String CMD_CLASS_NAME_COM_PORT_SETTINGS = frameClassName;

	public final static String CMD_METHOD_NAME_PASSWORDS = "handlePasswords";

	public final static String CMD_CLASS_NAME_PASSWORDS = frameClassName;

	/**
	 * This class constant aliases frameClassName like the others. No CMD_METHOD_NAME_EDIT_COMMENT
	 * appears in this interface to pair with it.
	 */
	public final static String CMD_CLASS_NAME_EDIT_COMMENT = frameClassName;

	public final static String CMD_METHOD_NAME_HW_CONFIG = "handleHardwareConfig";

	public final static String CMD_CLASS_NAME_HW_CONFIG = frameClassName;

	public final static String CMD_METHOD_NAME_IO_SYMBOLIC_DATA = "handleIOSymbolicData";

	public final static String CMD_CLASS_NAME_IO_SYMBOLIC_DATA = frameClassName;

	/**
	 * This group entry uses handleSubMenu. Its two children below both resolve to viewIconStyle,
	 * so the EUR and USA choices share one name and differ only in what accompanies the action.
	 */
	public final static String CMD_METHOD_NAME_ICON_STYLE = "handleSubMenu";

	public final static String CMD_CLASS_NAME_ICON_STYLE = frameClassName;

	public final static String CMD_METHOD_NAME_ICON_STYLE_EUR = "viewIconStyle";

	public final static String CMD_CLASS_NAME_ICON_STYLE_EUR = frameClassName;

	public final static String CMD_METHOD_NAME_ICON_STYLE_USA = "viewIconStyle";

	public final static String CMD_CLASS_NAME_ICON_STYLE_USA = frameClassName;

	/**
	 * Palette and grid visibility have their own names, viewPalette and viewGrid. The debug-mode
	 * grid later uses the distinct handleDebugModeShowGrid.
	 */
	public final static String CMD_METHOD_NAME_VIEW_PALETTE = "viewPalette";

	public final static String CMD_CLASS_NAME_VIEW_PALETTE = frameClassName;

	/**
	 * The toolbars group opens a submenu through the shared handleSubMenu, while its five block
	 * toolbar entries share a separate single name.
	 */
	public final static String CMD_METHOD_NAME_TOOLBARS = "handleSubMenu";

	public final static String CMD_CLASS_NAME_TOOLBARS = frameClassName;

	// These 5 block toolbars map to a placeholder method
	public final static String CMD_METHOD_NAME_FB_BLOCK_TOOLBAR = "unusedMethod";

	public final static String CMD_CLASS_NAME_FB_BLOCK_TOOLBAR = frameClassName;

	public final static String CMD_METHOD_NAME_CB_BLOCK_TOOLBAR = "unusedMethod";

	public final static String CMD_CLASS_NAME_CB_BLOCK_TOOLBAR = frameClassName;

	public final static String CMD_METHOD_NAME_LB_BLOCK_TOOLBAR = "unusedMethod";

	public final static String CMD_CLASS_NAME_LB_BLOCK_TOOLBAR = frameClassName;

	public final static String CMD_METHOD_NAME_LABEL_BLOCK_TOOLBAR = "unusedMethod";

	public final static String CMD_CLASS_NAME_LABEL_BLOCK_TOOLBAR = frameClassName;

	public final static String CMD_METHOD_NAME_OB_BLOCK_TOOLBAR = "unusedMethod";

	public final static String CMD_CLASS_NAME_OB_BLOCK_TOOLBAR = frameClassName;

	/**
	 * The zoom group is another handleSubMenu entry. zoomIn, zoomOut and zoomNormal below it are
	 * three distinct method names.
	 */
	public final static String CMD_METHOD_NAME_ZOOM_OPTIONS = "handleSubMenu";

	public final static String CMD_CLASS_NAME_ZOOM_OPTIONS = frameClassName;

	public final static String CMD_METHOD_NAME_ZOOM_IN = "zoomIn";

	public final static String CMD_CLASS_NAME_ZOOM_IN = frameClassName;

	public final static String CMD_METHOD_NAME_ZOOM_OUT = "zoomOut";

	public final static String CMD_CLASS_NAME_ZOOM_OUT = frameClassName;

	public final static String CMD_METHOD_NAME_ZOOM_NORMAL = "zoomNormal";

	public final static String CMD_CLASS_NAME_ZOOM_NORMAL = frameClassName;

	public final static String CMD_METHOD_NAME_VIEW_GRID = "viewGrid";

	public final static String CMD_CLASS_NAME_VIEW_GRID = frameClassName;

	public final static String CMD_METHOD_NAME_VIEW_HARDWARE_OPTIONS = "handleSubMenu";

	public final static String CMD_CLASS_NAME_VIEW_HARDWARE_OPTIONS = frameClassName;

	/**
	 * The error stack, hardware CRC, comment and hardware configuration views each carry their own
	 * method name under the hardware options group.
	 */
	public final static String CMD_METHOD_NAME_VIEW_ERROR_STACK = "viewErrorStack";

	public final static String CMD_CLASS_NAME_VIEW_ERROR_STACK = frameClassName;

	public final static String CMD_METHOD_NAME_VIEW_HW_CRC = "viewHardwareCRC";

	public final static String CMD_CLASS_NAME_VIEW_HW_CRC = frameClassName;

	/**
	 * VIEW_COMMENT resolves to viewProjectDescription, so the command name and the method name use
	 * different words for the same entry.
	 */
	public final static String CMD_METHOD_NAME_VIEW_COMMENT = "viewProjectDescription";

	public final static String CMD_CLASS_NAME_VIEW_COMMENT = frameClassName;

	/**
	 * VIEW_HW_CONFIG (viewHWConfig) and HW_CONFIG (handleHardwareConfig) are separate commands
	 * with separate method names, one for viewing and one for handling.
	 */
	public final static String CMD_METHOD_NAME_VIEW_HW_CONFIG = "viewHWConfig";

	public final static String CMD_CLASS_NAME_VIEW_HW_CONFIG = frameClassName;

	public final static String CMD_METHOD_NAME_CROSS_REFERENCE = "handleSubMenu";

	public final static String CMD_CLASS_NAME_CROSS_REFERENCE = frameClassName;

	/**
	 * The eight cross-reference children each carry a method name of the form handleCrossReference
	 * plus the category, from ConnPoints to ProgramConnectors. Only the group entry above uses
	 * handleSubMenu.
	 */
	public final static String CMD_METHOD_NAME_CROSS_REFERENCE_CONN_POINTS = "handleCrossReferenceConnPoints";

	public final static String CMD_CLASS_NAME_CROSS_REFERENCE_CONN_POINTS = frameClassName;

	public final static String CMD_METHOD_NAME_CROSS_REFERENCE_DIAG_WORDS = "handleCrossReferenceDiagWords";

	public final static String CMD_CLASS_NAME_CROSS_REFERENCE_DIAG_WORDS = frameClassName;

	public final static String CMD_METHOD_NAME_CROSS_REFERENCE_DIAG_POINTS = "handleCrossReferenceDiagPoints";

	public final static String CMD_CLASS_NAME_CROSS_REFERENCE_DIAG_POINTS = frameClassName;

	public final static String CMD_METHOD_NAME_CROSS_REFERENCE_HARDWARE_IOS = "handleCrossReferenceHardwareIOs";

	public final static String CMD_CLASS_NAME_CROSS_REFERENCE_HARDWARE_IOS = frameClassName;

	public final static String CMD_METHOD_NAME_CROSS_REFERENCE_TEST_PULSE = "handleCrossReferenceTestPulse";

	public final static String CMD_CLASS_NAME_CROSS_REFERENCE_TEST_PULSE = frameClassName;

	public final static String CMD_METHOD_NAME_CROSS_REFERENCE_MACROS = "handleCrossReferenceMacros";

	public final static String CMD_CLASS_NAME_CROSS_REFERENCE_MACROS = frameClassName;	

	public final static String CMD_METHOD_NAME_CROSS_REFERENCE_FEEDBACK_LOOPS = "handleCrossReferenceFeedbackLoops";

	public final static String CMD_CLASS_NAME_CROSS_REFERENCE_FEEDBACK_LOOPS = frameClassName;

	public final static String CMD_METHOD_NAME_CROSS_REFERENCE_PROGRAM_CONNECTORS = "handleCrossReferenceProgramConnectors";

	public final static String CMD_CLASS_NAME_CROSS_REFERENCE_PROGRAM_CONNECTORS = frameClassName;

	public final static String CMD_METHOD_NAME_OPTIONS = "handleOptions";

	public final static String CMD_CLASS_NAME_OPTIONS = frameClassName;

	/**
	 * LANGUAGE, CHANGE_ACTIVE_LANGUAGE and the later CHANGE_MACRO_ACTIVE_LANGUAGE are three
	 * commands with three distinct method names, so project and macro language switching stay
	 * separate.
	 */
	public final static String CMD_METHOD_NAME_LANGUAGE = "handleLanguage";

	public final static String CMD_CLASS_NAME_LANGUAGE = frameClassName;

	public final static String CMD_METHOD_NAME_CHANGE_ACTIVE_LANGUAGE = "handleChangeActiveLanguage";

	public final static String CMD_CLASS_NAME_CHANGE_ACTIVE_LANGUAGE = frameClassName;

	public final static String CMD_METHOD_NAME_VIEW_TEXT_TABLE = "handleViewTextTable";

	public final static String CMD_CLASS_NAME_VIEW_TEXT_TABLE = frameClassName;

	public final static String CMD_METHOD_NAME_SCAN_NETWORK = "handleScanNetwork";

	public final static String CMD_CLASS_NAME_SCAN_NETWORK = frameClassName;

	public final static String CMD_METHOD_NAME_CONNECTION_DROPDOWN = "handleConnectionDropdown";

	public final static String CMD_CLASS_NAME_CONNECTION_DROPDOWN = frameClassName;

	/**
	 * EDIT_ETHERNET_SETTINGS carries handleAddEthernetConnection, so the edit command and the add
	 * handler share one method name.
	 */
	public final static String CMD_METHOD_NAME_EDIT_ETHERNET_SETTINGS = "handleAddEthernetConnection";

	public final static String CMD_CLASS_NAME_EDIT_ETHERNET_SETTINGS = frameClassName;

	public final static String CMD_METHOD_NAME_IDENTIFY = "handleIdentify";

	public final static String CMD_CLASS_NAME_IDENTIFY = frameClassName;

	public final static String CMD_METHOD_NAME_DEV_ETH = "handleDevEthernetSettings";

	public final static String CMD_CLASS_NAME_DEV_ETH = frameClassName;

	/**
	 * Each device command here (set time, IO bulk mapper, migration report) resolves to its own
	 * handle-prefixed name bound to the same class.
	 */
	public final static String CMD_METHOD_NAME_SET_DEVICE_TIME = "handleSetDeviceTime";

	public final static String CMD_CLASS_NAME_SET_DEVICE_TIME = frameClassName;

	public final static String CMD_METHOD_NAME_IO_BULK_MAPPER = "handleOpenIOBulkMapper";

	public final static String CMD_CLASS_NAME_IO_BULK_MAPPER = frameClassName;

	public final static String CMD_METHOD_NAME_VIEW_MIGRATION_REPORT = "handleViewMigrationReport";

	public final static String CMD_CLASS_NAME_VIEW_MIGRATION_REPORT = frameClassName;

	/**
	 * Upload and download, for hardware and for chipcard, are four separate method names. Each
	 * direction and target can change without touching the other three.
	 */
	public final static String CMD_METHOD_NAME_UPLOAD_FROM_HARDWARE = "handleUploadFromHardware";

	public final static String CMD_CLASS_NAME_UPLOAD_FROM_HARDWARE = frameClassName;

	public final static String CMD_METHOD_NAME_DOWNLOAD_TO_HARDWARE = "handleDownloadToHardware";

	public final static String CMD_CLASS_NAME_DOWNLOAD_TO_HARDWARE = frameClassName;

	public final static String CMD_METHOD_NAME_UPLOAD_FROM_CHIPCARD = "handleUploadFromChipcard";

	public final static String CMD_CLASS_NAME_UPLOAD_FROM_CHIPCARD = frameClassName;

	public final static String CMD_METHOD_NAME_DOWNLOAD_TO_CHIPCARD = "handleDownloadToChipcard";

	public final static String CMD_CLASS_NAME_DOWNLOAD_TO_CHIPCARD = frameClassName;

	public final static String CMD_METHOD_NAME_MEMORY_MANAGER = "handleMemoryManager";

	public final static String CMD_CLASS_NAME_MEMORY_MANAGER = frameClassName;

	/**
	 * Simulation, online, powerflow, run mode and stop mode each carry a separate method name.
	 * Nothing here links them as a set.
	 */
	public final static String CMD_METHOD_NAME_SIMULATION = "handleSimulation";

	public final static String CMD_CLASS_NAME_SIMULATION = frameClassName;

	public final static String CMD_METHOD_NAME_ONLINE = "handleOnline";

	public final static String CMD_CLASS_NAME_ONLINE = frameClassName;

	public final static String CMD_METHOD_NAME_POWERFLOW = "handlePowerflow";

	public final static String CMD_CLASS_NAME_POWERFLOW = frameClassName;

	public final static String CMD_METHOD_NAME_RUN_MODE = "handleRunMode";

	public final static String CMD_CLASS_NAME_RUN_MODE = frameClassName;

	public final static String CMD_METHOD_NAME_STOP_MODE = "handleStopMode";

	public final static String CMD_CLASS_NAME_STOP_MODE = frameClassName;

	public final static String CMD_METHOD_NAME_CHECK_STATUS = "checkStatus";

	public final static String CMD_CLASS_NAME_CHECK_STATUS = frameClassName;

	public final static String CMD_METHOD_NAME_PROGRAM_COMPARISON = "handleSubMenu";

	public final static String CMD_CLASS_NAME_PROGRAM_COMPARISON = frameClassName;

	/**
	 * The two program comparison children carry distinct names, handlePNOZMultiProgramComparison
	 * and handleChipCardProgramComparison, while their group entry uses handleSubMenu.
	 */
	public final static String CMD_METHOD_NAME_PNOZM_PROGRAM_COMPARISON = "handlePNOZMultiProgramComparison";

	public final static String CMD_CLASS_NAME_PNOZM_PROGRAM_COMPARISON = frameClassName;

	public final static String CMD_METHOD_NAME_CHIPCARD_PROGRAM_COMPARISON = "handleChipCardProgramComparison";

	public final static String CMD_CLASS_NAME_CHIPCARD_PROGRAM_COMPARISON = frameClassName;

	public final static String CMD_METHOD_NAME_CREATE_MACRO = "handleSubMenu";

	public final static String CMD_CLASS_NAME_CREATE_MACRO = frameClassName;

	/**
	 * The create-macro group splits into open and closed variants with separate method names. The
	 * later CREATE_NEW_MACRO (handleCreateNewMacro) is a third name alongside these two.
	 */
	public final static String CMD_METHOD_NAME_CREATE_OPEN_MACRO = "handleCreateOpenMacro";

	public final static String CMD_CLASS_NAME_CREATE_OPEN_MACRO = frameClassName;

	public final static String CMD_METHOD_NAME_CREATE_CLOSED_MACRO = "handleCreateClosedMacro";

	public final static String CMD_CLASS_NAME_CREATE_CLOSED_MACRO = frameClassName;

	public final static String CMD_METHOD_NAME_SAVE_MACRO = "handleMacroSave";

	public final static String CMD_CLASS_NAME_SAVE_MACRO = frameClassName;

	public final static String CMD_METHOD_NAME_CLOSE_MACRO = "handleMacroClose";

	public final static String CMD_CLASS_NAME_CLOSE_MACRO = frameClassName;

	/**
	 * Adding a project macro to the library uses the longest name here,
	 * handleMacroAddProjectMacroToLibrary. The literal must match the method exactly, so keep it
	 * in one piece.
	 */
	public final static String CMD_METHOD_NAME_ADD_MACRO_TO_LIBRARY = "handleMacroAddProjectMacroToLibrary";

	public final static String CMD_CLASS_NAME_ADD_MACRO_TO_LIBRARY = frameClassName;

	public final static String CMD_METHOD_NAME_MACRO_WRITE_PROTECT = "handleWriteProtectMacro";

	public final static String CMD_CLASS_NAME_MACRO_WRITE_PROTECT = frameClassName;

	public final static String CMD_METHOD_NAME_MACRO_READ_PROTECT = "handleReadProtectMacro";

	public final static String CMD_CLASS_NAME_MACRO_READ_PROTECT = frameClassName;

	public final static String CMD_METHOD_NAME_PRINT_MACRO = "handlePrintMacro";

	public final static String CMD_CLASS_NAME_PRINT_MACRO = frameClassName;

	public final static String CMD_METHOD_NAME_MACRO_PROPERTIES = "handleMacroProperties";

	public final static String CMD_CLASS_NAME_MACRO_PROPERTIES = frameClassName;

	public final static String CMD_METHOD_NAME_MACRO_CUT = "handleMacroCut";

	public final static String CMD_CLASS_NAME_MACRO_CUT = frameClassName;

	public final static String CMD_METHOD_NAME_MACRO_COPY = "handleMacroCopy";

	public final static String CMD_CLASS_NAME_MACRO_COPY = frameClassName;

	public final static String CMD_METHOD_NAME_MACRO_PASTE = "handleMacroPaste";

	public final static String CMD_CLASS_NAME_MACRO_PASTE = frameClassName;

	public final static String CMD_METHOD_NAME_MACRO_DELETE = "handleMacroDelete";

	public final static String CMD_CLASS_NAME_MACRO_DELETE = frameClassName;

	/**
	 * Editing diagnostic types resolves to launchDiagConfigurator, a launch prefix rather than
	 * handle. Import and link use the handle-prefixed names below.
	 */
	public final static String CMD_METHOD_NAME_EDIT_DIAGNOSTICTYPES = "launchDiagConfigurator";

	public final static String CMD_CLASS_NAME_EDIT_DIAGNOSTICTYPES = frameClassName;

	public final static String CMD_METHOD_NAME_IMPORT_DIAGNOSTICTYPES = "handleDiagnosticImport";

	public final static String CMD_CLASS_NAME_IMPORT_DIAGNOSTICTYPES = frameClassName;

	public final static String CMD_METHOD_NAME_LINK_DIAGNOSTICTYPES = "handleLinkDiagnostics";

	public final static String CMD_CLASS_NAME_LINK_DIAGNOSTICTYPES = frameClassName;

	/**
	 * The help group (topics, license, about, what's new) and VIEW_PROPERTIES each carry one
	 * distinct method name.
	 */
	public final static String CMD_METHOD_NAME_HELP_TOPICS = "handleHelp";

	public final static String CMD_CLASS_NAME_HELP_TOPICS = frameClassName;

	public final static String CMD_METHOD_NAME_LICENSE = "handleLicense";

	public final static String CMD_CLASS_NAME_LICENSE = frameClassName;

	public final static String CMD_METHOD_NAME_ABOUT = "handleAbout";

	public final static String CMD_CLASS_NAME_ABOUT = frameClassName;

	public final static String CMD_METHOD_NAME_WHATS_NEW = "handleWhatsNew";

	public final static String CMD_CLASS_NAME_WHATS_NEW = frameClassName;

	public final static String CMD_METHOD_NAME_VIEW_PROPERTIES = "handleViewProperties";

	public final static String CMD_CLASS_NAME_VIEW_PROPERTIES = frameClassName;

	// Application accelerator key commands
	public final static String CMD_METHOD_NAME_PAGE_UP = "handleScrollPageUp";

	/**
	 * The four scroll keys map to four separate method names: handleScrollPageUp,
	 * handleScrollPageDown, handleScrollHome and handleScrollEnd.
	 */
	public final static String CMD_CLASS_NAME_PAGE_UP = frameClassName;

	public final static String CMD_METHOD_NAME_PAGE_DOWN = "handleScrollPageDown";

	public final static String CMD_CLASS_NAME_PAGE_DOWN = frameClassName;

	public final static String CMD_METHOD_NAME_HOME = "handleScrollHome";

	public final static String CMD_CLASS_NAME_HOME = frameClassName;

	public final static String CMD_METHOD_NAME_END = "handleScrollEnd";

	public final static String CMD_CLASS_NAME_END = frameClassName;

	/**
	 * The split bar, tab panel and popup keys use focusSplitPaneBar, tabToNextPanel and
	 * displayPopupMenu. None of these three takes the handle prefix.
	 */
	public final static String CMD_METHOD_NAME_SPLITBAR = "focusSplitPaneBar";

	public final static String CMD_CLASS_NAME_SPLITBAR = frameClassName;

	public final static String CMD_METHOD_NAME_TABPANEL = "tabToNextPanel";

	public final static String CMD_CLASS_NAME_TABPANEL = frameClassName;

	public final static String CMD_METHOD_NAME_POPUP = "displayPopupMenu";

	public final static String CMD_CLASS_NAME_POPUP = frameClassName;

	// Block Commands
	public final static String CMD_METHOD_NAME_ESTOP = "handleBlockToolbar";

	/**
	 * All twenty-three block, gate and IO label commands from here through SEMI_COND share
	 * handleBlockToolbar and the same class: seven here, eleven under diagnostics and five under
	 * IO labels. The pair cannot say which block was chosen, so that has to come with the action
	 * itself.
	 */
	public final static String CMD_CLASS_NAME_ESTOP = frameClassName;

	public final static String CMD_METHOD_NAME_SAFE_GATE = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_SAFE_GATE = frameClassName;

	public final static String CMD_METHOD_NAME_LIGHT_CURTAIN = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_LIGHT_CURTAIN = frameClassName;

	public final static String CMD_METHOD_NAME_2HND_SWITCH = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_2HND_SWITCH = frameClassName;

	public final static String CMD_METHOD_NAME_ENABLE_SWITCH = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_ENABLE_SWITCH = frameClassName;

	public final static String CMD_METHOD_NAME_MODE_SWITCH = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_MODE_SWITCH = frameClassName;

	public final static String CMD_METHOD_NAME_CASCADING = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_CASCADING = frameClassName;

	// Diagnostics Toolbar Stuff
	public final static String CMD_METHOD_NAME_AND_GATE = "handleBlockToolbar";

	/**
	 * These eleven gate, timer and counter commands, including CONFIG_OR, CONFIG_AND and STARTUP,
	 * join the block commands above on the one handleBlockToolbar name.
	 */
	public final static String CMD_CLASS_NAME_AND_GATE = frameClassName;

	public final static String CMD_METHOD_NAME_OR_GATE = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_OR_GATE = frameClassName;

	public final static String CMD_METHOD_NAME_XOR_GATE = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_XOR_GATE = frameClassName;

	public final static String CMD_METHOD_NAME_NOT_GATE = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_NOT_GATE = frameClassName;

	public final static String CMD_METHOD_NAME_FLIPFLOP = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_FLIPFLOP = frameClassName;

	public final static String CMD_METHOD_NAME_TIMER = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_TIMER = frameClassName;

	public final static String CMD_METHOD_NAME_COUNTER = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_COUNTER = frameClassName;

	public final static String CMD_METHOD_NAME_DELAY_TIMER = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_DELAY_TIMER = frameClassName;

	public final static String CMD_METHOD_NAME_CONFIG_OR = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_CONFIG_OR = frameClassName;

	public final static String CMD_METHOD_NAME_CONFIG_AND = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_CONFIG_AND = frameClassName;

	public final static String CMD_METHOD_NAME_STARTUP = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_STARTUP = frameClassName;

	// IO Labels toolbar
	public final static String CMD_METHOD_NAME_INPUT_LABEL = "handleBlockToolbar";

	/**
	 * The five IO label commands, from INPUT_LABEL to SEMI_COND, also resolve to
	 * handleBlockToolbar, as the groups above do.
	 */
	public final static String CMD_CLASS_NAME_INPUT_LABEL = frameClassName;

	public final static String CMD_METHOD_NAME_OUTPUT_LABEL = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_OUTPUT_LABEL = frameClassName;

	public final static String CMD_METHOD_NAME_MOTION_CONTROL = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_MOTION_CONTROL = frameClassName;

	public final static String CMD_METHOD_NAME_RELAY = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_RELAY = frameClassName;

	public final static String CMD_METHOD_NAME_SEMI_COND = "handleBlockToolbar";

	public final static String CMD_CLASS_NAME_SEMI_COND = frameClassName;

	// Popup Menu dialog launching commands

	public final static String CMD_METHOD_NAME_USERTEXT_IP_DLG = "launchIOTagPropertiesDlg";

	/**
	 * USERTEXT_IP_DLG, USERTEXT_OP_DLG and IO_PROPERTY_DLG all resolve to
	 * launchIOTagPropertiesDlg. PROPERTY_DLG uses the separate launchPropertiesDlg.
	 */
	public final static String CMD_CLASS_NAME_USERTEXT_IP_DLG = frameClassName;

	public final static String CMD_METHOD_NAME_USERTEXT_OP_DLG = "launchIOTagPropertiesDlg";

	public final static String CMD_CLASS_NAME_USERTEXT_OP_DLG = frameClassName;

	public final static String CMD_METHOD_NAME_IO_PROPERTY_DLG = "launchIOTagPropertiesDlg";

	public final static String CMD_CLASS_NAME_IO_PROPERTY_DLG = frameClassName;

	public final static String CMD_METHOD_NAME_PROPERTY_DLG = "launchPropertiesDlg";

	public final static String CMD_CLASS_NAME_PROPERTY_DLG = frameClassName;

	public final static String CMD_METHOD_NAME_SET_ACTIVE_DLG = "createCopyModule";

	/**
	 * SET_ACTIVE_DLG resolves to createCopyModule, so the command name and the method name do not
	 * share wording.
	 */
	public final static String CMD_CLASS_NAME_SET_ACTIVE_DLG = frameClassName;

	public final static String CMD_METHOD_NAME_FIND = "replaceText";

	public final static String CMD_CLASS_NAME_FIND = frameClassName;

	/**
	 * Finding a specific label has its own dialog method, launchFindSpecificLabelDlg. The plain
	 * FIND command above shares replaceText with REPLACE_TEXT.
	 */
	public final static String CMD_METHOD_NAME_FIND_SPECIFIC_LABEL = "launchFindSpecificLabelDlg";

	public final static String CMD_CLASS_NAME_FIND_SPECIFIC_LABEL = frameClassName;

	public final static String CMD_METHOD_NAME_EDIT_PALETTE = "handleEditPalette";

	public final static String CMD_CLASS_NAME_EDIT_PALETTE = frameClassName;

	public final static String CMD_METHOD_NAME_OPEN_CUSTOM_EDITOR = "handleOpenCustomEditor";

	public final static String CMD_CLASS_NAME_OPEN_CUSTOM_EDITOR = frameClassName;

	// view logfile
	public final static String CMD_METHOD_NAME_VIEW_LOG = "handleViewLog";

	/**
	 * The log viewer and the login level dialog each carry a single handle-prefixed method name on
	 * the same class.
	 */
	public final static String CMD_CLASS_NAME_VIEW_LOG = frameClassName;

	// Change Login level Dlg
	public final static String CMD_METHOD_NAME_CHANGE_LOGIN_LEVEL = "handleChangeLoginLevel";

	public final static String CMD_CLASS_NAME_CHANGE_LOGIN_LEVEL = frameClassName;

	// Macro commands and common macro commands
	public final static String CMD_METHOD_NAME_EXPORT_MACROS = "handleMacrosExport";

	/**
	 * Macro export and import use handleMacrosExport and handleMacrosImport, with a plural Macros,
	 * which differs from the singular Macro in the other macro names.
	 */
	public final static String CMD_CLASS_NAME_EXPORT_MACROS = frameClassName;

	public final static String CMD_METHOD_NAME_IMPORT_MACROS = "handleMacrosImport";

	public final static String CMD_CLASS_NAME_IMPORT_MACROS = frameClassName;

	public final static String CMD_METHOD_NAME_INSERT_ELEMENT = "handleInsertElement";

	public final static String CMD_CLASS_NAME_INSERT_ELEMENT = frameClassName;

	// User messages
	public final static String CMD_METHOD_NAME_EDIT_USER_MESSAGES = "handleEditUserMessages";

	public final static String CMD_CLASS_NAME_EDIT_USER_MESSAGES = frameClassName;

	// New Macro commands
	public final static String CMD_METHOD_NAME_CREATE_NEW_MACRO = "handleCreateNewMacro";

	/**
	 * Together with the earlier macro commands, these give the macro editor its own new,
	 * select-all, language and save-as method names.
	 */
	public final static String CMD_CLASS_NAME_CREATE_NEW_MACRO = frameClassName;

	public final static String CMD_METHOD_NAME_MACRO_SELECT_ALL = "handleMacroSelectAll";

	public final static String CMD_CLASS_NAME_MACRO_SELECT_ALL = frameClassName;

	public final static String CMD_METHOD_NAME_CHANGE_MACRO_ACTIVE_LANGUAGE = "handleChangeMacroActiveLanguage";

	public final static String CMD_CLASS_NAME_CHANGE_MACRO_ACTIVE_LANGUAGE = frameClassName;

	public final static String CMD_METHOD_NAME_SAVE_MACRO_AS = "handleMacroSaveAs";

	public final static String CMD_CLASS_NAME_SAVE_MACRO_AS = frameClassName;

	/**
	 * From this pair on, each CMD_CLASS_NAME constant is declared before its CMD_METHOD_NAME
	 * partner, the reverse of the order above. Match pairs by suffix, not by position.
	 */
	public final static String CMD_CLASS_NAME_EXPORT_RESOURCE_PACK = frameClassName;

	public final static String CMD_METHOD_NAME_EXPORT_RESOURCE_PACK = "handleResourcePackExport";

	public final static String CMD_CLASS_NAME_IMPORT_RESOURCE_PACK = frameClassName;

	public final static String CMD_METHOD_NAME_IMPORT_RESOURCE_PACK = "handleResourcePackImport";

	// Annotation Commands
	public final static String CMD_CLASS_NAME_SHOW_HIDE_PROBLEMS = frameClassName;

	/**
	 * Show/hide problems and the show-all and hide-all annotation commands are three separate
	 * method names, so each toggle can change without touching the others.
	 */
	public final static String CMD_METHOD_NAME_SHOW_HIDE_PROBLEMS = "handleShowHideProblems";

	public final static String CMD_CLASS_NAME_SHOW_ALL_ANNOTATIONS = frameClassName;

	public final static String CMD_METHOD_NAME_SHOW_ALL_ANNOTATIONS = "handleShowAllAnnotations";

	public final static String CMD_CLASS_NAME_HIDE_ALL_ANNOTATIONS = frameClassName;

	public final static String CMD_METHOD_NAME_HIDE_ALL_ANNOTATIONS = "handleHideAllAnnotations";

	public final static String CMD_CLASS_NAME_BOM = frameClassName;

	/**
	 * BOM resolves to handleOpenGeneratePartsListDialog, whose wording does not match the command
	 * suffix.
	 */
	public final static String CMD_METHOD_NAME_BOM = "handleOpenGeneratePartsListDialog";

	// Debug Mode Commands
	public final static String CMD_CLASS_NAME_DEBUG_MODE = frameClassName;

	/**
	 * DEBUG_MODE uses handleDebugMode. The entries below add their own suffix to that base, for
	 * example Run, Suspend and RunOneCycle.
	 */
	public final static String CMD_METHOD_NAME_DEBUG_MODE = "handleDebugMode";

	public final static String CMD_CLASS_NAME_DEBUG_MODE_RUN = frameClassName;

	public final static String CMD_METHOD_NAME_DEBUG_MODE_RUN = "handleDebugModeRun";

	public final static String CMD_CLASS_NAME_DEBUG_MODE_SUSPEND = frameClassName;

	public final static String CMD_METHOD_NAME_DEBUG_MODE_SUSPEND = "handleDebugModeSuspend";

	public final static String CMD_CLASS_NAME_DEBUG_MODE_RUN_ONE_CYCLE = frameClassName;

	public final static String CMD_METHOD_NAME_DEBUG_MODE_RUN_ONE_CYCLE = "handleDebugModeRunOneCycle";

	public final static String CMD_CLASS_NAME_DEBUG_MODE_CONSOLE = frameClassName;

	/**
	 * DEBUG_MODE_CONSOLE resolves to handleDebugModeRunConsole, which has Run in its name even
	 * though the command suffix does not.
	 */
	public final static String CMD_METHOD_NAME_DEBUG_MODE_CONSOLE = "handleDebugModeRunConsole";

	public final static String CMD_CLASS_NAME_DEBUG_MODE_LABELS = frameClassName;

	public final static String CMD_METHOD_NAME_DEBUG_MODE_LABELS = "handleDebugModeShowLabels";

	public final static String CMD_CLASS_NAME_DEBUG_MODE_DELETE = frameClassName;

	public final static String CMD_METHOD_NAME_DEBUG_MODE_DELETE = "handleDebugModeDelete";

	public final static String CMD_CLASS_NAME_DEBUG_MODE_DELETE_ALL = frameClassName;

	public final static String CMD_METHOD_NAME_DEBUG_MODE_DELETE_ALL = "handleDebugModeDeleteAll";

	public final static String CMD_CLASS_NAME_DEBUG_MODE_FORCING_ENABLED = frameClassName;

	/**
	 * The FORCING_ENABLED command's method name puts the verb first, handleDebugModeEnableForcing,
	 * so the command suffix and the method suffix use different word order.
	 */
	public final static String CMD_METHOD_NAME_DEBUG_MODE_FORCING_ENABLED = "handleDebugModeEnableForcing";

	public final static String CMD_CLASS_NAME_DEBUG_MODE_GRID = frameClassName;

	public final static String CMD_METHOD_NAME_DEBUG_MODE_GRID = "handleDebugModeShowGrid";

	public final static String CMD_CLASS_NAME_DEBUG_MODE_JUMP_INTERVAL = frameClassName;

	/**
	 * Last pair in the interface. It aliases frameClassName and carries the literal
	 * handleDebugModeJumpInterval, like every debug-mode entry above.
	 */
	public final static String CMD_METHOD_NAME_DEBUG_MODE_JUMP_INTERVAL = "handleDebugModeJumpInterval";

}
