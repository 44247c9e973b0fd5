/*
 * Holds the application's user preferences as named string entries in an XML document inherited
 * from the superclass, with a built-in default for most names. The public constants are the
 * element names that callers pass in, and getElementMap rebuilds the table of defaults on each
 * call. A read finds the first element with the given tag and falls back to that table when the
 * element or its text is absent. A write edits the text in place, adds a text node, or appends a
 * new element under the root. One shared instance is reached through getInstance, and the other
 * static factory swaps it for a fresh one.
 */
package com.dravera.ie.mpnoz.gui.options;

import com.dravera.ie.common.util.preferences.PilzPreferences;
import com.dravera.ie.mpnoz.MPNOZApp;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every value passes through this class as a String: flags as the text true or false, and sizes,
 * ports and scales as decimal text, so callers parse what they read.
 */
public class PNOZOptions extends PilzPreferences {

	/**
	 * This key defaults to false and the page-name key below defaults to true; both share one flat
	 * namespace with every other key in the document.
	 */
	public static final String OPTIONS_DISPLAY_EQUIP_ID_AND_LOC = "GRP_MISC_OPTIONS_displayEquipIDAndLoc";
	public static final String OPTIONS_DISPLAY_PAGE_NAME = "GRP_MISC_OPTIONS_DISPLAY_PAGE_NAME";
	/**
	 * These are the texts written into the default table; NULL is the four-letter word, not Java
	 * null, so a default that uses it comes back as a non-null String.
	 */
	private static final String FALSE = "false";
	private static final String NULL = "null";
	private static final String TRUE = "true";
	/**
	 * The shared instance; it stays null until getInstance runs, and the always-new factory
	 * overwrites it whenever called.
	 */
	private static PNOZOptions _options = null;

	/**
	 * A value text, not an element name; it is not final, and the CHIP_CARD_PORT default is the
	 * literal USB, so reassigning this field leaves that default unchanged.
	 */
	public static String USB = "USB";

	/**
	 * Despite the suffix, its default is the flag text true, not a size.
	 */
	public static final String SHOW_ASSIGNMENT_LIST_TAB_WIDTH = "showAssignmentListTab";

	/**
	 * Both dialog-size keys map to Java null in the default table, so reading either from a
	 * document that lacks it returns null.
	 */
	public static final String DIAG_CONFIG_DIALOG_HEIGHT = "diagConfigHeight";
	public static final String DIAG_CONFIG_DIALOG_WIDTH = "diagConfigWidth";

	public static final String DISPLAY_SMALL_PALETTE = "OPTIONS_dispSmallPalette";

	/**
	 * The ICON_STYLE default is stored as the text European, not as one of these numbers, so
	 * getPreferenceValue never returns 1 or 2 for it.
	 */
	public static final int EUROPEAN = 1;
	public static final int AMERICAN = 2;
	public static final String ICON_STYLE = "iconstyle";
	
	/**
	 * Default is the text 1.0; a literal zoomunit key with default 4.0 is set beside it in
	 * getElementMap.
	 */
	public static final String ZOOM_SCALE = "zoomscale";
	
	public static final String SHOW_CPU = "showCPU";
 
	public static final String SHOW_ERROR_CLASS = "showErrorClass";
 
	public static final String EXTENDED_MESSAGE = "extendedMessage";
	public static final String REMEDY = "remedy";
 
	public static final String FIT_TO_WINDOW = "fitToWindow";
 
	public static final String MIDDLE_SECTION = "middleSectionFixed";
	public static final String VIEW_GRID = "viewGrid";
	
	//options used for printing
	public static final String PRINT_WS_PAGES = "printWSPages";	
	public static final String PRINT_GRID = "printGrid";
	public static final String PRINT_ANNOTATIONS = "printAnnotations";	
	
	public static final String PRINT_HARDWARE_REPORT = "printHWReport";	
	public static final String PRINT_HARDWARE_ID_REPORT = "printHWIdReport";
	public static final String PRINT_ELEMENT_ID_REPORT = "printElementIDReport";
	public static final String PRINT_DIAG_POINT_REPORT = "printDiagPointReport";	
 
	public static final String PRINT_COLLECTIVE_PVIS_REPORT = "printCollectivePvisReport";	
 
	public static final String PRINT_USER_MESSAGES_REPORT = "printUserMsgsReport";	
	public static final String PRINT_CONNECTION_POINT_REPORT = "printCPReport";	
	public static final String PRINT_TEST_PULSE_REPORT = "printTestPulseReport";
	public static final String PRINT_LOOP_REPORT = "printLOOPReport";
	public static final String PRINT_PROGRAM_CONNECTORS_REPORT = "printProgramConnectorsReport";
	public static final String PRINT_ASSIGNMENT_LIST = "printAssignmentList";
	public static final String PRINT_SPEED_MONITOR = "printSpeedMonitor";
	public static final String PRINT_BURNER = "printBurner";
	public static final String PRINT_MACRO_REPORT = "printMacroReport";
 
	public static final String PRINT_PVIS_REPORT = "printPVISReport";	
	
	public static final String PRINT_ANALOG_REPORT = "printAnalogReport";	

	public static final String PRINT_SAFETYNET_REPORT = "printSafetynetReport";

	public static final String PRINT_OPERATING_MODES_REPORT = "printOperatingModesReport";

	//used to determine if the "choice of reports" should be displayed.
	public static final String DONT_SHOW_PRINT_CHOICES_DIALOG = "dontShowPrintChoicesDialog";
	
	public static final String PRINT_HEADER = "showHeader";
	public static final String PRINT_FOOTER = "showFooter";
	
	public static final String PRINT_CUSTOM_HEADER = "customHeader";
	public static final String PRINT_CUSTOM_COVER = "customCover";
	/**
	 * Defaults to true, so a fresh setup reads landscape as on.
	 */
	public static final String PRINT_ORIENTATION_LANDSCAPE = "landscapeOrientation";
	
	public static final String LOGO_HEADER_FILE_PATH = "logoHeaderFilePath";
	public static final String LOGO_COVER_FILE_PATH = "logoCoverFilePath";
	/**
	 * These are resource paths, not element names; both logo keys default to the empty string, so
	 * getPreferenceValue never returns these paths.
	 */
	public static final String LOGO_HEADER_DEFAULT_FILE_PATH = "images/pilzLogo.png";
	public static final String LOGO_COVER_DEFAULT_FILE_PATH = "images/Application_Icon_80x80.jpg";
	 
	/**
	 * Defaults are USB for the chip card port and COM1 for this one.
	 */
	public static final String CHIP_CARD_PORT = "chipcardport";
	public static final String PNOZ_PORT = "pnozport";

	public static final String HW_SYMBOLIC_DATA = "hwSymbolicData";
	//if false, then descriptions for diagnostic text will
	//use the user text; otherwise the current(English) labels will be used
	public static final String DIAGNOSTIC_TEXT = "diagnosticTextData";
	//If true then user text should be used when possible in the UI (ie drop down boxes)
	public static final String BLOCK_USER_TEXT = "blockUserText";
	//If true then IO flags could use user text
	public static final String IO_FLAG_USERTEXT = "ioFlagsUserText"; 
	//If right then the orientation of the page would be flipped
	public static final String HW_PERSPECTIVE_TREE_ORIENTATION = "hwPerspectiveTreeOrientation";
	/**
	 * Commentary per page
	 */
	public static final String PAGE_COMMENTARY = "pageCommentary";
	//If false then user text used should match what is in the user text view; otherwise
	//user text can be longer.
	public static final String LONG_USER_TEXT = "longUserText";



	public static final String USER_MESSAGES = "userMessages";


	public static final String MACRO_PROPERTIES_DATA = "macroProperties";



	public static final String PROJECT_NAME = "projectName";
	public static final String EDITOR = "editor";
	public static final String REVIEWER = "reviewer";
	public static final String COMPANY = "company";
	public static final String CUSTOMER = "customer";

	public static final String USER_TEXT = "usertext";
	public static final String DISPLAY_PROBLEMS_MSG = "OPTIONS_dispProblems";
	public static final String DISPLAY_INFO_MSG = "OPTIONS_dispInfo";

	public static final String DISPLAY_PROBLEMS_MSG_ANALOG_INPUTS = "OPTIONS_dispProblemsAnalogInputs";
	
	public static final String DISPLAY_PROBLEMS_MSG_ANALOG_SCALE = "OPTIONS_dispProblemsAnalogScale";

	public static final String DISPLAY_PROBLEMS_MSG_ANALOG_CLEAR_ROWS = "OPTIONS_dispProblemsAnalogClear";

	public static final String DISPLAY_PROBLEMS_MSG_RANGE_TWO_ROWS = "OPTIONS_dispProblemsRangeTwoRows";

	public static final String ENABLE_PVIS_ON_NEW_BLOCKS = "enablePVISforNewBlocks";
	
	/**
	 * Default grid size is rows 4 and columns 6, both as decimal text.
	 */
	public static final String NUM_ROWS = "numRows";
	public static final String NUM_COLS = "numCols";
	public static final String DISPLAY_WHATS_NEW = "OPTIONS_dispWhatsNew";

	public static final String LAST_OPEN_PROJECT = "LastProjectOpen";
	public static final String DISPLAY_DOWNLOAD_PROJECT_PROPERTIES = "OPTIONS_dispDownloadProjectProperties";
	
	// Reserved 12 - 20 if other preferences are needed
	public static final String PREFERENCE_12 = "preference12";
	/**
	 * None of PREFERENCE_12 to PREFERENCE_20 has a default entry, so reading one the document
	 * lacks returns null.
	 */
	public static final String PREFERENCE_13 = "preference13";
	public static final String PREFERENCE_14 = "preference14";
	public static final String PREFERENCE_15 = "preference15";
	public static final String PREFERENCE_16 = "preference16";
	public static final String PREFERENCE_17 = "preference17";
	public static final String PREFERENCE_18 = "preference18";
	public static final String PREFERENCE_19 = "preference19";
	public static final String PREFERENCE_20 = "preference20";
	

	/**
	 * Default scale text is 1.75.
	 */
	public static final String PREVIEW_SCALE = "printPreviewScale";

	/**
	 * These directory keys default to the application's default directory, read when the table is
	 * built; TRANSLATIONS_DIR has no default entry and reads null when absent.
	 */
	public static final String IMPORT_SYMBOLIC_DATA = "importSymbolicData";
	public static final String EXPORT_SYMBOLIC_DATA = "exportSymbolicData";
	public static final String IMPORT_ASSIGN_LIST = "importAssignList";
	public static final String EXPORT_ASSIGN_LIST = "exportAssignList";
	public static final String ERROR_STACK_DIR = "errorStackSaveToFile";
	public static final String SAFETYNET_DIR = "SafetyNetSaveToFile";
	public static final String OPEN_FILE_DIR = "openFileDir";
	public static final String SAVE_FILE_DIR = "saveFileDir";
	public static final String TRANSLATIONS_DIR = "translationsDir";

	//locale options for this computer
	public static final String LOCALE = "countryLocale";

	//Custom project languages other than English.
	public static final String CUSTOM_PROJECT_LANGUAGES = "customProjLangs";

	/**
	 * The unnumbered FILE_HISTORY and FILE_HISTORY_NAME have no default entry, while slots 1 to 5
	 * default to the text null.
	 */
	public static final String FILE_HISTORY = "fileHistory";
	public static final String FILE_HISTORY_1 = "fileHistory1";
	public static final String FILE_HISTORY_2 = "fileHistory2";
	public static final String FILE_HISTORY_3 = "fileHistory3";
	public static final String FILE_HISTORY_4 = "fileHistory4";
	public static final String FILE_HISTORY_5 = "fileHistory5";
	public static final String FILE_HISTORY_NAME = "fileHistoryName";
	public static final String FILE_HISTORY_NAME_1 = "fileHistoryName1";
	public static final String FILE_HISTORY_NAME_2 = "fileHistoryName2";
	public static final String FILE_HISTORY_NAME_3 = "fileHistoryName3";
	public static final String FILE_HISTORY_NAME_4 = "fileHistoryName4";
	public static final String FILE_HISTORY_NAME_5 = "fileHistoryName5";

	/**
	 * Five search-history slots, each defaulting to the text null.
	 */
	public static final String FIND_HISTORY_1 = "findHistory1";
	public static final String FIND_HISTORY_2 = "findHistory2";
	public static final String FIND_HISTORY_3 = "findHistory3";
	public static final String FIND_HISTORY_4 = "findHistory4";
	public static final String FIND_HISTORY_5 = "findHistory5";

	/**
	 * Defaults are 900 and 700, written as decimal text.
	 */
	public static final String ASSIGN_LIST_WIDTH = "assignListWidth";
	public static final String ASSIGN_LIST_HEIGHT = "assignListHeight";

	// Option to choose whether to display locate master file options
	public static final String DISPLAY_LOCATE_MASTER_MSG = "OPTIONS_dispMasterLocMsg";

	/**
	 * Default is the literal word workingDirectory, not a resolved directory path.
	 */
	public static final String IMPORT_PREDICTIVE_TEXT = "masterFileLoc";
	public static final String PTF_IMPORT_PROJECT_TEXTS = "importProjTexts";
	public static final String PTF_IMPORT_DIAGNOSTIC_TEXTS = "importDiagTexts";
	public static final String PTF_EXPORT_PROJECT_TEXTS = "exportProjTexts";
	public static final String PTF_EXPORT_USER_MESSAGES = "exportUserMsgs";
	public static final String PTF_EXPORT_DIAGNOSTIC_TEXTS = "exportDiagTexts";
	public static final String PTF_EXPORT_PILZ_DEVICE_DIAG = "pilzDeviceDiag";
	public static final String PTF_EXPORT_DIAG_TYPES = "diagnosticTypes";
	/**
	 * Defaults are true for project-only and false for all.
	 */
	public static final String PTF_EXPORT_ACTIVATED_IN_PROJECT_ONLY = "activatedInProjectOnly";
	public static final String PTF_EXPORT_ACTIVATED_IN_ALL = "activatedInAll";

	public static final String DIAGNOSTIC_CONFIG_20_CHAR_WARNING = "diagConfig20charWarning";

	public static final String ENABLE_MULTILANGUAGES = "enableMultiLanguages";
	public static final String ENABLE_AUTOCOMPLETE = "enableAutoComplete";

	public static final String ENABLE_EQUIP_ID_TRANSLATION = "enableEquipIdTranslation";
	public static final String DISPLAY_SPEED_MONITOR_STANDSTILL_ONLY_WARNING = "OPTIONS_dispSpeedMonStandstillOnlyWarning";

	// Ethernet used by devices
	public static final String ETHERNET_DEFAULT_IP = "ethDefaultIP";
	/**
	 * All Ethernet settings are stored as text; the timeout defaults are 1000 and 10000, with no
	 * unit stated in this class.
	 */
	public static final String ETHERNET_DEFAULT_SUBNET = "ethSubnet";
	public static final String ETHERNET_DEFAULT_GATEWAY = "ethGateway";
	public static final String ETHERNET_DEFAULT_PG_PORT = "ethPort";

	public static final String ETHERNET_DEFAULT_SCAN_PORT = "ethScanPort";
	public static final String ETHERNET_DEFAULT_TIMEOUT = "ethTimeout";
	public static final String ETHERNET_DEFAULT_SCAN_TIMEOUT = "ethScanTimeout";
	public static final String ETHERNET_DEFAULT_DEVICE_CONFIG = "ethDeviceConfig";
	
	/**
	 * Five slots, each defaulting to the empty string.
	 */
	public static final String LAST_USER_DEFINED_ETH_CONNECTION_1 = "userDefEthCon1";
	public static final String LAST_USER_DEFINED_ETH_CONNECTION_2 = "userDefEthCon2";
	public static final String LAST_USER_DEFINED_ETH_CONNECTION_3 = "userDefEthCon3";
	public static final String LAST_USER_DEFINED_ETH_CONNECTION_4 = "userDefEthCon4";
	public static final String LAST_USER_DEFINED_ETH_CONNECTION_5 = "userDefEthCon5";

	// Default subnet mask for devices connected in PIT mode
	public static final String PIT_MODE_CONNECTED_DEVICE_DEFAULT_SUBNET_MASK = "PITModeDefaultSubnetMask";

	public static final String DISPLAY_LINE_DRAW_ERROR_MSG = "OPTIONS_dispLineDrawErrMsg";

	/**
	 * Neither macro path key has a default entry, so each reads null when the document lacks it.
	 */
	public static final String USER_DEFINED_MACRO_LIB_PATH = "userDefMacroLibPath";
	public static final String MACRO_ROOT_DIR = "macroRootDir";
	
	public static final String ETHERNET_DISPLAY_DEVICE_ID = "ethDisplayDeviceId";
	
	public static final String HIDE_PALETTE = "hidePalette";
	public static final String HIDE_MACRO_PALETTE = "hideMacroPalette";
	
	/**
	 * Both scan addresses, the interface list, the base unit type and the scan port number default
	 * to the empty string.
	 */
	public static final String NETWORK_SCAN_IPADDRESS_A = "networkScanIPAddressA";
	public static final String NETWORK_SCAN_IPADDRESS_B = "networkScanIPAddressB";	
	public static final String NETWORK_INTERFACES_ADDRESSES = "networkInterfacesAddresses";
	public static final String BASE_UNIT_VERSION_TYPE = "baseUnitVersionType";
	public static final String SCAN_PORT_NUMBER = "scanPortNumber";
	
	/**
	 * Default is the text 1.
	 */
	public static final String FILTER_BY_RADIO_SELECTION = "filterByRadioSelection";	
	
	public static final String LAST_EXPORT_LANG = "lastExportLang";
	public static final String LAST_PRIMARY_SOURCE_LANG = "lastSourceLang";

	//Options Preferences Group (Notifications)
	public static final String DISPLAY_DIRTY_MACRO_EDITOR_WARNING = "OPTIONS_tabToWorkspaceWithDirtyMacroOpen";

	public static final String DISPLAY_LOOP_MSG = "OPTIONS_showLOOPMsgWarning";

	//dispOnlineOfflineDiffHWVersiosMessage.  This option should warn the user if
	//the hardware configuration of the offline differs from the hardware of the
	//online device. (ie different number of modules of modules of incorrect type). 
	public static final String DISPLAY_ONLINE_OFFLINE_HADWARE_DIFFERENCES_MESSAGE = "OPTIONS_dispOnlineOfflineDiffHWVersiosMessage";

	// Display the Safety project properties dialog before download. (Misc preferences group).
	public static final String DISPLAY_SAFETY_DIALOG_BEFORE_DOWNLOAD = "GRP_MISC_OPTIONS_dispSafetyDialogBeforeDownload";

	// Simulation speed control in percent
	public static final String SIMULATION_SPEEDCONTROL_PERCENTAGE = "simulation_SpeedControl_Percentage";

	//private to force singleton
	private PNOZOptions() {
		super(true);
	}

	/**
	 * Builds a new HashMap on every call, so each caller gets an independent table and the default
	 * directory is read again each time; getPreferenceValue calls this on every fallback. Trace:
	 * reading ZOOM_SCALE from a document without a zoomscale element builds the table and returns
	 * 1.0.
	 */
	@Override
	public HashMap<String, String> getElementMap() {
		HashMap<String, String> defaultPreferencesMap = new HashMap<String, String>();
		// One lookup shared by the eight directory keys below, so within one build they all start
		// from the same path.
		String defaultDirectory = MPNOZApp.getDefaultDirectory();

		// The order of the put calls has no effect on lookups; HashMap keeps no order, and a
		// repeated key would keep only its last value.
		defaultPreferencesMap.put(ICON_STYLE, "European");
		defaultPreferencesMap.put(ZOOM_SCALE, "1.0");
		// A literal key with no constant; callers must use the exact spelling zoomunit to get this
		// default, as with importUserMsgs further down.
		defaultPreferencesMap.put("zoomunit", "4.0");
		defaultPreferencesMap.put(SHOW_CPU, TRUE);
		defaultPreferencesMap.put(SHOW_ERROR_CLASS, TRUE);
		defaultPreferencesMap.put(EXTENDED_MESSAGE, TRUE);
		defaultPreferencesMap.put(REMEDY, TRUE);
		defaultPreferencesMap.put(FIT_TO_WINDOW, TRUE);
		defaultPreferencesMap.put(MIDDLE_SECTION, FALSE);
		defaultPreferencesMap.put(VIEW_GRID, TRUE);
		defaultPreferencesMap.put(PRINT_WS_PAGES, TRUE);
		defaultPreferencesMap.put(PRINT_GRID, TRUE);
		defaultPreferencesMap.put(PRINT_ANNOTATIONS, TRUE);
		defaultPreferencesMap.put(PRINT_HARDWARE_REPORT, TRUE);
		defaultPreferencesMap.put(PRINT_DIAG_POINT_REPORT, TRUE);
		defaultPreferencesMap.put(PRINT_COLLECTIVE_PVIS_REPORT, TRUE);
		defaultPreferencesMap.put(PRINT_USER_MESSAGES_REPORT, TRUE);
		defaultPreferencesMap.put(PRINT_HARDWARE_ID_REPORT, TRUE);
		defaultPreferencesMap.put(PRINT_ELEMENT_ID_REPORT, TRUE);
		defaultPreferencesMap.put(PRINT_CONNECTION_POINT_REPORT, TRUE);
		defaultPreferencesMap.put(PRINT_TEST_PULSE_REPORT, TRUE);
		defaultPreferencesMap.put(PRINT_LOOP_REPORT, TRUE);
		defaultPreferencesMap.put(PRINT_ASSIGNMENT_LIST, TRUE);
		defaultPreferencesMap.put(PRINT_SPEED_MONITOR, TRUE);
		defaultPreferencesMap.put(PRINT_BURNER, TRUE);
		defaultPreferencesMap.put(PRINT_MACRO_REPORT, TRUE);
		defaultPreferencesMap.put(PRINT_PVIS_REPORT, TRUE);
		defaultPreferencesMap.put(PRINT_ANALOG_REPORT, TRUE);
		defaultPreferencesMap.put(PRINT_SAFETYNET_REPORT, TRUE);
		defaultPreferencesMap.put(PRINT_OPERATING_MODES_REPORT, TRUE);
		defaultPreferencesMap.put(DONT_SHOW_PRINT_CHOICES_DIALOG, FALSE);
		defaultPreferencesMap.put(PRINT_HEADER, TRUE);
		defaultPreferencesMap.put(PRINT_FOOTER, TRUE);
		defaultPreferencesMap.put(PRINT_CUSTOM_HEADER, FALSE);
		defaultPreferencesMap.put(PRINT_CUSTOM_COVER, FALSE);
		defaultPreferencesMap.put(PRINT_ORIENTATION_LANDSCAPE, TRUE);
		defaultPreferencesMap.put(CHIP_CARD_PORT, "USB");
		defaultPreferencesMap.put(PNOZ_PORT, "COM1");
		defaultPreferencesMap.put(HW_SYMBOLIC_DATA, TRUE);
		defaultPreferencesMap.put(BLOCK_USER_TEXT, TRUE);
		defaultPreferencesMap.put(IO_FLAG_USERTEXT, TRUE);
		defaultPreferencesMap.put(PAGE_COMMENTARY, FALSE);
		defaultPreferencesMap.put(LONG_USER_TEXT, FALSE);
		defaultPreferencesMap.put(OPTIONS_DISPLAY_EQUIP_ID_AND_LOC, FALSE);
		defaultPreferencesMap.put(DIAGNOSTIC_TEXT, FALSE);
		defaultPreferencesMap.put(PROJECT_NAME, "");
		defaultPreferencesMap.put(EDITOR, "");
		defaultPreferencesMap.put(REVIEWER, "");
		defaultPreferencesMap.put(COMPANY, "");
		defaultPreferencesMap.put(CUSTOMER, "");
		defaultPreferencesMap.put(USER_TEXT, "");
		defaultPreferencesMap.put(DISPLAY_PROBLEMS_MSG, TRUE);
		defaultPreferencesMap.put(DISPLAY_PROBLEMS_MSG_ANALOG_INPUTS, TRUE);
		defaultPreferencesMap.put(DISPLAY_PROBLEMS_MSG_ANALOG_SCALE, TRUE);
		defaultPreferencesMap.put(DISPLAY_PROBLEMS_MSG_ANALOG_CLEAR_ROWS, TRUE);
		defaultPreferencesMap.put(DISPLAY_PROBLEMS_MSG_RANGE_TWO_ROWS, TRUE);
		defaultPreferencesMap.put(DISPLAY_LOCATE_MASTER_MSG, TRUE);
		defaultPreferencesMap.put(DISPLAY_DIRTY_MACRO_EDITOR_WARNING, TRUE);
		defaultPreferencesMap.put(DISPLAY_LOOP_MSG, TRUE);
		defaultPreferencesMap.put(LOGO_HEADER_FILE_PATH, "");
		defaultPreferencesMap.put(LOGO_COVER_FILE_PATH, "");
		defaultPreferencesMap.put(IMPORT_PREDICTIVE_TEXT, "workingDirectory");
		//not yet in the option dialog
		defaultPreferencesMap.put(PTF_IMPORT_PROJECT_TEXTS, TRUE);
		//not yet in the option dialog
		defaultPreferencesMap.put(PTF_IMPORT_DIAGNOSTIC_TEXTS, TRUE);
		defaultPreferencesMap.put(PTF_EXPORT_PROJECT_TEXTS, TRUE);
		defaultPreferencesMap.put(PTF_EXPORT_DIAGNOSTIC_TEXTS, TRUE);
		defaultPreferencesMap.put(PTF_EXPORT_USER_MESSAGES, TRUE);
		defaultPreferencesMap.put("importUserMsgs", TRUE);
		defaultPreferencesMap.put(CUSTOM_PROJECT_LANGUAGES, "");
		defaultPreferencesMap.put(DIAGNOSTIC_CONFIG_20_CHAR_WARNING, FALSE);
		defaultPreferencesMap.put(NUM_ROWS, "4");
		defaultPreferencesMap.put(NUM_COLS, "6");
		defaultPreferencesMap.put(ENABLE_PVIS_ON_NEW_BLOCKS, TRUE);
		defaultPreferencesMap.put(PREVIEW_SCALE, "1.75");
		defaultPreferencesMap.put(IMPORT_SYMBOLIC_DATA, defaultDirectory);
		defaultPreferencesMap.put(EXPORT_SYMBOLIC_DATA, defaultDirectory);
		defaultPreferencesMap.put(IMPORT_ASSIGN_LIST, defaultDirectory);
		defaultPreferencesMap.put(EXPORT_ASSIGN_LIST, defaultDirectory);
		defaultPreferencesMap.put(ERROR_STACK_DIR, defaultDirectory);
		defaultPreferencesMap.put(SAFETYNET_DIR, defaultDirectory);
		defaultPreferencesMap.put(OPEN_FILE_DIR, defaultDirectory);
		defaultPreferencesMap.put(SAVE_FILE_DIR, defaultDirectory);

		defaultPreferencesMap.put(LOCALE, "en");
		// These history defaults are the text null: getPreferenceValue(FILE_HISTORY_1) on a
		// document without that element returns the four-character String, so a test like value ==
		// null is false for it.
		defaultPreferencesMap.put(FILE_HISTORY_1, NULL);
		defaultPreferencesMap.put(FILE_HISTORY_2, NULL);
		defaultPreferencesMap.put(FILE_HISTORY_3, NULL);
		defaultPreferencesMap.put(FILE_HISTORY_4, NULL);
		defaultPreferencesMap.put(FILE_HISTORY_5, NULL);
		defaultPreferencesMap.put(FILE_HISTORY_NAME_1, NULL);
		defaultPreferencesMap.put(FILE_HISTORY_NAME_2, NULL);
		defaultPreferencesMap.put(FILE_HISTORY_NAME_3, NULL);
		defaultPreferencesMap.put(FILE_HISTORY_NAME_4, NULL);
		defaultPreferencesMap.put(FILE_HISTORY_NAME_5, NULL);

		defaultPreferencesMap.put(FIND_HISTORY_1, NULL );
		defaultPreferencesMap.put(FIND_HISTORY_2, NULL );
		defaultPreferencesMap.put(FIND_HISTORY_3, NULL );
		defaultPreferencesMap.put(FIND_HISTORY_4, NULL );
		defaultPreferencesMap.put(FIND_HISTORY_5, NULL );
		// String.valueOf turns 900 into the text 900 and 700 into 700, matching the string-only
		// table.
		defaultPreferencesMap.put(ASSIGN_LIST_WIDTH, String.valueOf(900));
		defaultPreferencesMap.put(ASSIGN_LIST_HEIGHT, String.valueOf(700));
		defaultPreferencesMap.put(ENABLE_MULTILANGUAGES, FALSE);
		//adding option for enabling autocomplete
		defaultPreferencesMap.put(ENABLE_AUTOCOMPLETE, FALSE);	
		defaultPreferencesMap.put(PTF_EXPORT_PILZ_DEVICE_DIAG,FALSE);
		defaultPreferencesMap.put(PTF_EXPORT_DIAG_TYPES,FALSE);
		defaultPreferencesMap.put(PTF_EXPORT_ACTIVATED_IN_PROJECT_ONLY, TRUE);
		defaultPreferencesMap.put(PTF_EXPORT_ACTIVATED_IN_ALL, FALSE);

		// Display 'whats new' dialog
		defaultPreferencesMap.put(DISPLAY_WHATS_NEW, TRUE);
		// null means that we do not know what the default is for this value.
		defaultPreferencesMap.put(DIAG_CONFIG_DIALOG_WIDTH,null);
		// With Java null as the default, a missing diagConfigHeight element reads back as Java
		// null, unlike the history slots above.
		defaultPreferencesMap.put(DIAG_CONFIG_DIALOG_HEIGHT,null);

		// Display single row palette
		defaultPreferencesMap.put(DISPLAY_SMALL_PALETTE, FALSE);

		// Enable Equipment Id translation layer
		defaultPreferencesMap.put(ENABLE_EQUIP_ID_TRANSLATION, FALSE);

		//Set The IP Address
		defaultPreferencesMap.put(ETHERNET_DEFAULT_IP, "169.254.60.1");
		
		defaultPreferencesMap.put(DISPLAY_SPEED_MONITOR_STANDSTILL_ONLY_WARNING, TRUE);
		//Set the Subnet Mask 
		defaultPreferencesMap.put(ETHERNET_DEFAULT_SUBNET, "255.255.0.0");
		//Set the Default Gateway
		defaultPreferencesMap.put(ETHERNET_DEFAULT_GATEWAY, "0.0.0.0");
		//Set the Port
		defaultPreferencesMap.put(ETHERNET_DEFAULT_PG_PORT, "9000");
		//Set default port to scan for devices
		defaultPreferencesMap.put(ETHERNET_DEFAULT_SCAN_PORT, "10000");
		//Set the Ethernet Timeout
		defaultPreferencesMap.put(ETHERNET_DEFAULT_TIMEOUT, "1000");
		//Set the Ethernet Scan Timeout
		defaultPreferencesMap.put(ETHERNET_DEFAULT_SCAN_TIMEOUT, "10000");
		//Set the default value for the device config setting
		defaultPreferencesMap.put(ETHERNET_DEFAULT_DEVICE_CONFIG, "off");
		// Five connection slots, all defaulting to the empty string.
		defaultPreferencesMap.put(LAST_USER_DEFINED_ETH_CONNECTION_1, "");
		defaultPreferencesMap.put(LAST_USER_DEFINED_ETH_CONNECTION_2, "");
		defaultPreferencesMap.put(LAST_USER_DEFINED_ETH_CONNECTION_3, "");
		defaultPreferencesMap.put(LAST_USER_DEFINED_ETH_CONNECTION_4, "");
		defaultPreferencesMap.put(LAST_USER_DEFINED_ETH_CONNECTION_5, "");

		//set subnet mask value for PIT mode connected devices
		defaultPreferencesMap.put(PIT_MODE_CONNECTED_DEVICE_DEFAULT_SUBNET_MASK, "255.255.255.0");

		//On Download , Display the Download Project Properties
		defaultPreferencesMap.put(DISPLAY_DOWNLOAD_PROJECT_PROPERTIES, FALSE);
		
		//hwPerspectiveTreeOrientation
		defaultPreferencesMap.put(HW_PERSPECTIVE_TREE_ORIENTATION,"left");

		//Display line drawing error messages
		defaultPreferencesMap.put(DISPLAY_LINE_DRAW_ERROR_MSG, TRUE);
		defaultPreferencesMap.put(USER_MESSAGES, TRUE);
		// To display the device id.
		defaultPreferencesMap.put(ETHERNET_DISPLAY_DEVICE_ID, FALSE);
		
		defaultPreferencesMap.put(HIDE_PALETTE, FALSE);
		
		defaultPreferencesMap.put(HIDE_MACRO_PALETTE, FALSE);
		
		defaultPreferencesMap.put(NETWORK_SCAN_IPADDRESS_A, "");		
		defaultPreferencesMap.put(NETWORK_SCAN_IPADDRESS_B, "");
		defaultPreferencesMap.put(NETWORK_INTERFACES_ADDRESSES, "");
		defaultPreferencesMap.put(BASE_UNIT_VERSION_TYPE, "");
		defaultPreferencesMap.put(SCAN_PORT_NUMBER, "");
		
		// Default text is 1.
		defaultPreferencesMap.put(FILTER_BY_RADIO_SELECTION, "1");
		
		defaultPreferencesMap.put(LAST_EXPORT_LANG, "");
		defaultPreferencesMap.put(LAST_PRIMARY_SOURCE_LANG, "");

		defaultPreferencesMap.put(MACRO_PROPERTIES_DATA, TRUE);

		defaultPreferencesMap.put(SHOW_ASSIGNMENT_LIST_TAB_WIDTH,TRUE);
		
		//dispOnlineOfflineDiffHWVersiosMessage
		defaultPreferencesMap.put(DISPLAY_ONLINE_OFFLINE_HADWARE_DIFFERENCES_MESSAGE, TRUE);
		defaultPreferencesMap.put(DISPLAY_SAFETY_DIALOG_BEFORE_DOWNLOAD,TRUE);

		// The percentage is stored as the text 50.
		defaultPreferencesMap.put(SIMULATION_SPEEDCONTROL_PERCENTAGE, "50");
		//Display Pagename instead of Section Name in Project Tree
		defaultPreferencesMap.put(OPTIONS_DISPLAY_PAGE_NAME, TRUE);
		// The table goes back to the caller, who may change it without affecting later calls.
		return defaultPreferencesMap;
	}

	// Options Preference Group (Miscellaneous) 
	// Options Preference Group (Notifications)
	public String[] getPreferencesForOptionsDialog(){
		// Returns a new array on each call in the listed order; DISPLAY_INFO_MSG is listed here
		// but has no default entry, so it reads null until a value is written.
		return new String [] { 
				DISPLAY_PROBLEMS_MSG, 
				DISPLAY_PROBLEMS_MSG_ANALOG_CLEAR_ROWS, 
				DISPLAY_PROBLEMS_MSG_ANALOG_INPUTS, 
				DISPLAY_PROBLEMS_MSG_ANALOG_SCALE, 
				DISPLAY_PROBLEMS_MSG_RANGE_TWO_ROWS,
				DISPLAY_SPEED_MONITOR_STANDSTILL_ONLY_WARNING,
				DISPLAY_INFO_MSG, 
				DISPLAY_WHATS_NEW,
				DISPLAY_DOWNLOAD_PROJECT_PROPERTIES,
				DISPLAY_DIRTY_MACRO_EDITOR_WARNING, 
				DISPLAY_LOOP_MSG, 
				DISPLAY_ONLINE_OFFLINE_HADWARE_DIFFERENCES_MESSAGE,
				DISPLAY_SAFETY_DIALOG_BEFORE_DOWNLOAD //Last One in the order
		};
	};

	/**
	 * Delegates to the inherited resetToDefaults; what gets reset is decided there.
	 */
	public void reset() {
		super.resetToDefaults();
	}

	/**
	 * Creates the instance on the first call only; later calls return that same object until the
	 * always-new factory replaces it.
	 */
	public static PNOZOptions getInstance() {
		if (_options == null) {
			_options = new PNOZOptions();
		}
		return _options;
	}
	/**
	 * Always builds and stores a new instance, so later getInstance calls return it while
	 * references taken earlier still point at the old object.
	 */
	public static PNOZOptions createNewPNOZOptions() {
		_options = new PNOZOptions();
		return _options;
	}

	/**
	 * Return the value for the specified preferences .
	 *
	 * @see #getElementMap for a list of valid keys (elementName) and it's default value if not found within the user preference file.
	 * @param elementName
	 * @return There is no validation upon the input elementName. The default value for a invalid key value will be null.
	 */
	@Override
	public String getPreferenceValue(String elementName) {
		// Null stays the result only when neither the document nor the default table has a value
		// for the name.
		String value = null;

		// The document must already have a root element; getDocumentElement returns null for an
		// empty document, and the next call on it would then throw a NullPointerException.
		Element parentNode = _prefDoc.getDocumentElement();
		// getElementsByTagName searches all descendants in document order, not just direct
		// children; item(0) takes the first match and returns null when there is none, so any
		// duplicate after the first is ignored.
		NodeList nl = parentNode.getElementsByTagName(elementName);
		Node child = nl.item(0);
		Node textNode = null;

		if (child != null) {
			// Only the first child is read; for zoomscale holding 1.5 that child is the text node
			// 1.5, while an empty zoomscale element has no child and leads to the default branch.
			textNode = child.getFirstChild();
		}

		if (textNode != null) {
			// If the first child is a nested element rather than text, DOM's getNodeValue returns
			// null and the default table is not consulted.
			value = textNode.getNodeValue();
		} else {
			//We could not find the preference file element by name, so we retrieve it from the map of default value.
			value = getElementMap().get(elementName);
		}
		return value;
	}

	/**
	 * Updated the value for the specified preferences.
	 * @see #getElementMap for a list of valid keys (elementName) and it's default value if not found within the user preference file.
	 *
	 * @param elementName
	 * @param value
	 */
	@Override
	public void setPreferencesValue(String elementName, String value) {
		//validate the input.
		if (value == null || elementName == null){
			// A null name or value is ignored silently, so this method cannot clear a preference;
			// reads keep returning the stored or default value.
			return;
		}
		// Uses the same first-match lookup as getPreferenceValue, so a write lands on the element
		// that a later read will find.
		Element parentNode = _prefDoc.getDocumentElement();
		NodeList nl = parentNode.getElementsByTagName(elementName);
		Node child = nl.item(0);
		Node textNode = null;
		//node is the text node with our value
		if (child != null) {
			textNode = child.getFirstChild();
		}

		if (textNode != null) {
			// Replaces the text of the first child in place; per DOM, setNodeValue has no effect
			// when that child is an element.
			textNode.setNodeValue(value);
		} else {
			if (child != null) {// element exists but has no text node yet
				// Covers an element with no children: an empty numRows element becomes numRows
				// holding 8 after writing 8.
				child.appendChild(_prefDoc.createTextNode(value));
			} else {
				//if no element exists then add it
				if (_prefDoc.getDocumentElement() != null) {
					// Appends a new element with the value under the root through the inherited
					// helper; only the in-memory document is changed by this method.
					addChildElement(_prefDoc, _prefDoc.getDocumentElement(),
							elementName, value);
				}
			}
		}
	}
}
