/*
 * Holds string constants in pairs, one pair per user command. A CMD_METHOD_NAME_ field holds a
 * method name, and the CMD_CLASS_NAME_ field with the same suffix holds a fully qualified class
 * name. Every class-name field in this interface holds com.dravera.ie.pssup.app.MainFrame, so the
 * pairs differ only in their method strings. Several command keys share one method string, so
 * different commands can name the same handler. Because all values are plain strings, the compiler
 * never checks that a class or method with that name exists.
 */
package com.dravera.ie.pssup.gui.actions;

/**
 * Every field here is implicitly public, static and final, and each is a compile-time constant
 * String, so Java copies its value into any class that reads it. After a value changes, the
 * classes that use it must be recompiled, or they keep the old string. Implementing the interface
 * brings all these names into the implementer's scope. A field of the same name declared in an
 * implementing class would then hide the one here.
 */
public interface IPSSUPActionConstants
{
	/**
	 * A method-name field and its class-name field are linked only by the shared suffix after
	 * CMD_METHOD_NAME_ and CMD_CLASS_NAME_. For example, NEW_PROJECT_ASSIST pairs handleNewProject
	 * with the MainFrame class name. When adding, removing or renaming a command, change both
	 * fields of the pair together.
	 */
	public static final String CMD_METHOD_NAME_NEW_PROJECT_ASSIST = "handleNewProject";
	/**
	 * The class name is given in full, package plus simple name, so it identifies the class
	 * without any import. It must match that class's package and name exactly, including case, or
	 * it names nothing.
	 */
	public static final String CMD_CLASS_NAME_NEW_PROJECT_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * NEW_UNIT_CONFIG, UNIT_ADD and NEW_UNIT_CONTEXT_ASSIST all hold handleNewUnit, so three
	 * command keys name one handler. Renaming the handler means updating all three strings.
	 * Changing only one would leave that key pointing at a different method name than the other
	 * two.
	 */
	public static final String CMD_METHOD_NAME_NEW_UNIT_CONFIG = "handleNewUnit";
	public static final String CMD_CLASS_NAME_NEW_UNIT_CONFIG = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_UNIT_ADD = "handleNewUnit";
	public static final String CMD_CLASS_NAME_UNIT_ADD = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * The value handleToconfig has a lower-case c after "To". Java method names are
	 * case-sensitive, so the string must keep this exact casing to match a method of that name.
	 */
	public static final String CMD_METHOD_NAME_TOCONFIG = "handleToconfig";
	public static final String CMD_CLASS_NAME_TOCONFIG = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_NEW_UNIT_CONTEXT_ASSIST = "handleNewUnit";
	public static final String CMD_CLASS_NAME_NEW_UNIT_CONTEXT_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * The configure, write and read wireless commands each name their own handler. None of these
	 * three strings repeats another value in the interface.
	 */
	public static final String CMD_METHOD_NAME_CONFIGURE_WIRELESS = "handleConfigureWireless";
	public static final String CMD_CLASS_NAME_CONFIGURE_WIRELESS = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_WRITE_WIRELESS = "handleWriteWireless";
	public static final String CMD_CLASS_NAME_WRITE_WIRELESS = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_READ_WIRELESS = "handleReadWireless";
	public static final String CMD_CLASS_NAME_READ_WIRELESS = "com.dravera.ie.pssup.app.MainFrame";
	
	/**
	 * RESET_DEVICE and RESET_DEVICE_STARTUP_TOOL share a key prefix but hold different strings,
	 * handleResetDevice and handleResetDeviceStartupTool. A search on one string will not find the
	 * other.
	 */
	public static final String CMD_METHOD_NAME_RESET_DEVICE = "handleResetDevice";
	public static final String CMD_CLASS_NAME_RESET_DEVICE = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_RESET_DEVICE_STARTUP_TOOL = "handleResetDeviceStartupTool";
	public static final String CMD_CLASS_NAME_RESET_DEVICE_STARTUP_TOOL = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_UNIT_PROPERTIES = "handleUnitProperties";
	public static final String CMD_CLASS_NAME_UNIT_PROPERTIES = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_IMPORT_UNIT_CONFIG = "handleImportUnit";
	public static final String CMD_CLASS_NAME_IMPORT_UNIT_CONFIG = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_VIEW_UNIT_COMMENT = "handleViewUnitComment";
	public static final String CMD_CLASS_NAME_VIEW_UNIT_COMMENT = "com.dravera.ie.pssup.app.MainFrame";
	
	/**
	 * CALC_PROFISAFE_ADDR holds handleCalcProfiSafeAddress, which differs from
	 * SET_PROFISAFE_ADDRESS's handleSetProfiSafeAddress further down. Calculating and setting the
	 * address are two separate method names.
	 */
	public static final String CMD_METHOD_NAME_CALC_PROFISAFE_ADDR = "handleCalcProfiSafeAddress";
	public static final String CMD_CLASS_NAME_CALC_PROFISAFE_ADDR = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * The commands from GET_ONLINE_UNIT_CONFIG through RESET_FORCING_STARTUP each hold a method
	 * string found nowhere else in the interface. The _STARTUP suffix is part of the constant
	 * names only and never appears in the method strings.
	 */
	public static final String CMD_METHOD_NAME_GET_ONLINE_UNIT_CONFIG = "handleGetOnlineUnit";
	public static final String CMD_CLASS_NAME_GET_ONLINE_UNIT_CONFIG = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_DISCONNECT_STARTUP = "handleDisconnect";
	public static final String CMD_CLASS_NAME_DISCONNECT_STARTUP = "com.dravera.ie.pssup.app.MainFrame";
	
	public static final String CMD_METHOD_NAME_START_FORCING_STARTUP = "handleStartForcing";
	public static final String CMD_CLASS_NAME_START_FORCING_STARTUP = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_STOP_FORCING_STARTUP = "handleStopForcing";
	public static final String CMD_CLASS_NAME_STOP_FORCING_STARTUP = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_LICENSE_MANAGER_STARTUP = "handleLicenseManager";
	public static final String CMD_CLASS_NAME_LICENSE_MANAGER_STARTUP = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_LAUNCH_ERROR_STACK_DIALOG = "handleLaunchErrorStackDialog";
	public static final String CMD_CLASS_NAME_LAUNCH_ERROR_STACK_DIALOG = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_VIEW_ONLINE_INFO_STARTUP = "handleViewOnlineInfo";
	public static final String CMD_CLASS_NAME_VIEW_ONLINE_INFO_STARTUP = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_RESET_FORCING_STARTUP = "handleResetForcing";
	public static final String CMD_CLASS_NAME_RESET_FORCING_STARTUP = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * The method string must stay letter-for-letter identical to the name of the method it refers
	 * to. Edit this value and that method's name together, never one alone.
	 */
	public static final String CMD_METHOD_NAME_DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY = "handleDisplayPhyscialAnalogValuesOnly";
	public static final String CMD_CLASS_NAME_DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * The key speaks of process image values in hex, while its value is
	 * handleDisplayScaledAnalogValuesInHex. Key and value are independent text, so searching the
	 * code for one will not turn up the other.
	 */
	public static final String CMD_METHOD_NAME_DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX = "handleDisplayScaledAnalogValuesInHex";
	public static final String CMD_CLASS_NAME_DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * This is the decimal counterpart of the hex entry above; its value is
	 * handleDisplayScaledAnalogValuesInDec. The two strings differ only in their last three
	 * letters, Hex versus Dec.
	 */
	public static final String CMD_METHOD_NAME_DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL = "handleDisplayScaledAnalogValuesInDec";
	public static final String CMD_CLASS_NAME_DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * The firmware commands here all hold distinct strings: launch manager, online version check,
	 * import from disk, clean repository download, export to disk and show log files.
	 * CHECK_LOGFILE_INTEGRITY_ASSIST sits among them with its own handleCheckLogfileIntegrity.
	 */
	public static final String CMD_METHOD_NAME_LAUNCH_FIRMWARE_MANAGER_ASSIST = "handleLaunchFirmwareManager";
	public static final String CMD_CLASS_NAME_LAUNCH_FIRMWARE_MANAGER_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_FIRMWARE_ONLINE_VERSION_CHECK_ASSIST = "handleFirmwareOnlineVersionCheck";
	public static final String CMD_CLASS_NAME_FIRMWARE_ONLINE_VERSION_CHECK_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_FIRMWARE_IMPORT_FROM_DISK_ASSIST = "handleFirmwareImportFromDisk";
	public static final String CMD_CLASS_NAME_FIRMWARE_IMPORT_FROM_DISK_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_FIRMWARE_DOWNLOAD_CLEAN_REPOSITORY_ASSIST = "handleFirmwareDownloadCleanRepository";
	public static final String CMD_CLASS_NAME_FIRMWARE_DOWNLOAD_CLEAN_REPOSITORY_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_FIRMWARE_EXPORT_TO_DISK_ASSIST = "handleFirmwareExportToDisk";
	public static final String CMD_CLASS_NAME_FIRMWARE_EXPORT_TO_DISK_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_CHECK_LOGFILE_INTEGRITY_ASSIST = "handleCheckLogfileIntegrity";
	public static final String CMD_CLASS_NAME_CHECK_LOGFILE_INTEGRITY_ASSIST = "com.dravera.ie.pssup.app.MainFrame";
	
	public static final String CMD_METHOD_NAME_FIRMWARE_SHOW_LOGFILES_ASSIST = "handleFirmwareShowLogFiles";
	public static final String CMD_CLASS_NAME_FIRMWARE_SHOW_LOGFILES_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * ZOOM_MONITOR holds handleZoomMonitor, a separate string from the ZOOMIN and ZOOMOUT handlers
	 * in the zoom section below.
	 */
	public static final String CMD_METHOD_NAME_ZOOM_MONITOR = "handleZoomMonitor";
	public static final String CMD_CLASS_NAME_ZOOM_MONITOR = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_DISPLAY_ALL_OR_SELECT_UNIT = "handleDisplayAllOrSelectUnit";
	public static final String CMD_CLASS_NAME_DISPLAY_ALL_OR_SELECT_UNIT = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_RESET_PARAMETERS = "handleResetParameters";
	public static final String CMD_CLASS_NAME_RESET_PARAMETERS = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * FS_DOWNLOAD and DOWNLOAD_ANALOG_CONFIG name two separate download handlers, handleFSDownload
	 * and handleDownloadAnalog.
	 */
	public static final String CMD_METHOD_NAME_FS_DOWNLOAD = "handleFSDownload";
	public static final String CMD_CLASS_NAME_FS_DOWNLOAD = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_DOWNLOAD_ANALOG_CONFIG = "handleDownloadAnalog";
	public static final String CMD_CLASS_NAME_DOWNLOAD_ANALOG_CONFIG = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * FS_MODULE_PROPERTIES_CONFIG and FS_MODULES_PROPERTIES_CONFIG differ by one letter in both
	 * key and value: handleFSModuleProperties versus handleFSModulesProperties. They name two
	 * different methods, so check which one a caller needs.
	 */
	public static final String CMD_METHOD_NAME_FS_MODULE_PROPERTIES_CONFIG = "handleFSModuleProperties";
	public static final String CMD_CLASS_NAME_FS_MODULE_PROPERTIES_CONFIG = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_FS_MODULES_PROPERTIES_CONFIG = "handleFSModulesProperties";
	public static final String CMD_CLASS_NAME_FS_MODULES_PROPERTIES_CONFIG = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * The value is handleChangePortNumberOfUnit, longer than the key suggests. Search for the full
	 * string when tracing this command.
	 */
	public static final String CMD_METHOD_NAME_CHANGE_PORT_NUMBER = "handleChangePortNumberOfUnit";
	public static final String CMD_CLASS_NAME_CHANGE_PORT_NUMBER = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_SET_PROFISAFE_ADDRESS = "handleSetProfiSafeAddress";
	public static final String CMD_CLASS_NAME_SET_PROFISAFE_ADDRESS = "com.dravera.ie.pssup.app.MainFrame";
	
	// ST units and modules
	public static final String CMD_METHOD_NAME_ST_UNIT_PROPERTIES = "handleSTUnitProperties";
	/**
	 * The ST entries come in a single-unit and a multi-unit form, each with a plain and an analog
	 * variant. That gives four distinct handler strings, all prefixed handle and containing
	 * STUnitProperties or STAnalogUnitProperties.
	 */
	public static final String CMD_CLASS_NAME_ST_UNIT_PROPERTIES = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_ST_ANALOG_UNIT_PROPERTIES = "handleSTAnalogUnitProperties";
	public static final String CMD_CLASS_NAME_ST_ANALOG_UNIT_PROPERTIES = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_MULTI_ST_UNIT_PROPERTIES = "handleMultiSTUnitProperties";
	public static final String CMD_CLASS_NAME_MULTI_ST_UNIT_PROPERTIES = "com.dravera.ie.pssup.app.MainFrame";
	
	public static final String CMD_METHOD_NAME_MULTI_ST_ANALOG_UNIT_PROPERTIES = "handleMultiSTAnalogUnitProperties";
	public static final String CMD_CLASS_NAME_MULTI_ST_ANALOG_UNIT_PROPERTIES = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * The eight C-rail keys, from BASE_CRAIL through ANALOG_WITHOUT_CRAIL2, each hold a different
	 * string. For example, WITHOUT_CRAIL holds handleWithoutCRail and ANALOG_WITHOUT_CRAIL2 holds
	 * handleAnalogWithoutCRail2. The trailing 2 and the C1 infix are part of the method names, not
	 * separators.
	 */
	public static final String CMD_METHOD_NAME_BASE_CRAIL = "handleBaseCRail";
	public static final String CMD_CLASS_NAME_BASE_CRAIL = "com.dravera.ie.pssup.app.MainFrame";
	
	public static final String CMD_METHOD_NAME_WITH_CRAIL = "handleWithCRail";
	public static final String CMD_CLASS_NAME_WITH_CRAIL = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_WITHOUT_CRAIL = "handleWithoutCRail";
	public static final String CMD_CLASS_NAME_WITHOUT_CRAIL = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_ANALOG_WITH_CRAIL = "handleAnalogWithCRail";
	public static final String CMD_CLASS_NAME_ANALOG_WITH_CRAIL = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_ANALOG_WITHOUT_CRAIL = "handleAnalogWithoutCRail";
	public static final String CMD_CLASS_NAME_ANALOG_WITHOUT_CRAIL = "com.dravera.ie.pssup.app.MainFrame";
	
	/**
	 * ANALOG_WITH_CRAIL2 and ANALOG_WITH_CRAIL differ only by the trailing 2, in both key and
	 * value. Dropping the digit would make this key name the other handler.
	 */
	public static final String CMD_METHOD_NAME_ANALOG_WITH_CRAIL2 = "handleAnalogWithCRail2";
	public static final String CMD_CLASS_NAME_ANALOG_WITH_CRAIL2 = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_WITH_C1_CRAIL = "handleWithC1CRail";
	public static final String CMD_CLASS_NAME_WITH_C1_CRAIL = "com.dravera.ie.pssup.app.MainFrame";
	
	public static final String CMD_METHOD_NAME_ANALOG_WITHOUT_CRAIL2 = "handleAnalogWithoutCRail2";
	public static final String CMD_CLASS_NAME_ANALOG_WITHOUT_CRAIL2 = "com.dravera.ie.pssup.app.MainFrame";
	
	/**
	 * The narrow and wide Kompakt module connector commands are two separate handlers. Their
	 * strings keep the spelling Kompakt as written.
	 */
	public static final String CMD_METHOD_NAME_NARROW_KOMPAKT_MODULE_CONNECTOR = "handleNarrowKompaktModuleConnector";
	public static final String CMD_CLASS_NAME_NARROW_KOMPAKT_MODULE_CONNECTOR = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_WIDE_KOMPAKT_MODULE_CONNECTOR = "handleWideKompaktModuleConnector";
	public static final String CMD_CLASS_NAME_WIDE_KOMPAKT_MODULE_CONNECTOR = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_OPEN_MODULE = "handleOpenModule";
	public static final String CMD_CLASS_NAME_OPEN_MODULE = "com.dravera.ie.pssup.app.MainFrame";
	// Project
	public static final String CMD_METHOD_NAME_OPEN_ASSIST = "handleOpen";
	/**
	 * Project commands start here. Most keys in this group end in _ASSIST, but that suffix exists
	 * only in the constant names. For example, OPEN_ASSIST holds plain handleOpen and
	 * SAVE_AS_ASSIST holds handleSaveAs.
	 */
	public static final String CMD_CLASS_NAME_OPEN_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_CLOSE_ASSIST = "handleClose";
	public static final String CMD_CLASS_NAME_CLOSE_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_SAVE_ASSIST = "handleSave";
	public static final String CMD_CLASS_NAME_SAVE_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_SAVE_AS_ASSIST = "handleSaveAs";
	public static final String CMD_CLASS_NAME_SAVE_AS_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * PROPERTIES and PROPERTIES_PROFINET both hold handleProperties. The same happens with
	 * PRINT_ASSIST and PRINT_PROFINET (handlePrint) and with PROCESS_IMAGE and
	 * PROCESS_IMAGE_PROFINET (handleViewProcessImage). Each _PROFINET key gives a second name for
	 * the same handler string.
	 */
	public static final String CMD_METHOD_NAME_PROPERTIES = "handleProperties";
	public static final String CMD_CLASS_NAME_PROPERTIES = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * This holds the same value as PROPERTIES. If handleProperties is renamed, both fields need
	 * the new string.
	 */
	public static final String CMD_METHOD_NAME_PROPERTIES_PROFINET = "handleProperties";
	public static final String CMD_CLASS_NAME_PROPERTIES_PROFINET = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * COMPARE_ALL_DEVICES holds handleCompareAllDevices, which is distinct from COMPARE_CONFIG's
	 * shorter handleCompare further down.
	 */
	public static final String CMD_METHOD_NAME_COMPARE_ALL_DEVICES = "handleCompareAllDevices";
	public static final String CMD_CLASS_NAME_COMPARE_ALL_DEVICES = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_PRINT_ASSIST = "handlePrint";
	public static final String CMD_CLASS_NAME_PRINT_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_PRINT_PROFINET = "handlePrint";
	public static final String CMD_CLASS_NAME_PRINT_PROFINET = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * The part-list commands cover unit and project scope with separate print, preview and export
	 * handlers, plus one for accessories. EXPORT_UNIT_PART_LIST_ASSIST, holding
	 * handleExportUnitParts, is declared further down after the Interbus entry.
	 */
	public static final String CMD_METHOD_NAME_PRINT_UNIT_PART_LIST_ASSIST = "handlePrintUnitPartList";
	public static final String CMD_CLASS_NAME_PRINT_UNIT_PART_LIST_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_PREVIEW_UNIT_PART_LIST_ASSIST = "handlePreviewUnitPartList";
	public static final String CMD_CLASS_NAME_PREVIEW_UNIT_PART_LIST_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_PRINT_PROJECT_PART_LIST_ASSIST = "handlePrintProjectPartList";
	public static final String CMD_CLASS_NAME_PRINT_PROJECT_PART_LIST_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_ACCESSORIES_PART_LIST_ASSIST = "handleAccessoriesPartList";
	public static final String CMD_CLASS_NAME_ACCESSORIES_PART_LIST_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_PREVIEW_PROJECT_PART_LIST_ASSIST = "handlePreviewProjectPartList";
	public static final String CMD_CLASS_NAME_PREVIEW_PROJECT_PART_LIST_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * PREVIEW_MACHINE_ASSIST and PRINT_MACHINE_ASSIST pair a preview handler with a print handler,
	 * the same pattern as the part-list entries above.
	 */
	public static final String CMD_METHOD_NAME_PREVIEW_MACHINE_ASSIST = "handlePreviewMachine";
	public static final String CMD_CLASS_NAME_PREVIEW_MACHINE_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_PRINT_MACHINE_ASSIST = "handlePrintMachine";
	public static final String CMD_CLASS_NAME_PRINT_MACHINE_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_EXPORT_PROJECT_PART_LIST_ASSIST = "handleExportProjectParts";
	public static final String CMD_CLASS_NAME_EXPORT_PROJECT_PART_LIST_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * The three description-file exports, GSD, EDS and CANopen EDS, each name their own method.
	 * EXPORT_EDS and EXPORT_CAN_OPEN_EDS differ in their strings by the CanOpen infix.
	 */
	public static final String CMD_METHOD_NAME_EXPORT_GSD = "handleExportGSD";
	public static final String CMD_CLASS_NAME_EXPORT_GSD = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_PROCESS_IMAGE = "handleViewProcessImage";
	public static final String CMD_CLASS_NAME_PROCESS_IMAGE = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * This holds the same value as PROCESS_IMAGE, so both keys name handleViewProcessImage.
	 */
	public static final String CMD_METHOD_NAME_PROCESS_IMAGE_PROFINET = "handleViewProcessImage";
	public static final String CMD_CLASS_NAME_PROCESS_IMAGE_PROFINET = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_EXPORT_EDS = "handleExportEDS";
	public static final String CMD_CLASS_NAME_EXPORT_EDS = "com.dravera.ie.pssup.app.MainFrame";
	
	public static final String CMD_METHOD_NAME_EXPORT_CAN_OPEN_EDS = "handleExportCanOpenEDS";
	public static final String CMD_CLASS_NAME_EXPORT_CAN_OPEN_EDS = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_INTERBUS_PROPERTIES = "handleInterbusProperties";
	public static final String CMD_CLASS_NAME_INTERBUS_PROPERTIES = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_EXPORT_UNIT_PART_LIST_ASSIST = "handleExportUnitParts";
	public static final String CMD_CLASS_NAME_EXPORT_UNIT_PART_LIST_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * The project tree, palette, fact sheet and output entries each hold their own string. The
	 * output entry's value is handleOutputWindow rather than a name matching its key.
	 */
	public static final String CMD_METHOD_NAME_PROJECTTREE = "handleProjectTree";
	public static final String CMD_CLASS_NAME_PROJECTTREE = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * PALETTE holds handlePalette, while VIEW_PALETTE in the View section holds handleViewPalette.
	 * These are two different method names, not aliases.
	 */
	public static final String CMD_METHOD_NAME_PALETTE = "handlePalette";
	public static final String CMD_CLASS_NAME_PALETTE = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_FACTSHEET = "handleFactSheet";
	public static final String CMD_CLASS_NAME_FACTSHEET = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_OUTPUT = "handleOutputWindow";
	public static final String CMD_CLASS_NAME_OUTPUT = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_EXIT_ASSIST = "handleExit";
	public static final String CMD_CLASS_NAME_EXIT_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	// View

	public static final String CMD_METHOD_NAME_PAGE_SETUP_ASSIST_ASSIST = "handlePageSetup";
	/**
	 * PAGE_SETUP_ASSIST_ASSIST holds handlePageSetup, the same string as PRINT_SETUP_ASSIST in the
	 * help section. Both keys therefore name one handler.
	 */
	public static final String CMD_CLASS_NAME_PAGE_SETUP_ASSIST_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_PRINT_PREVIEW_ASSIST = "handlePrintPreview";
	public static final String CMD_CLASS_NAME_PRINT_PREVIEW_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * This holds the same value as PRINT_PREVIEW_ASSIST, so the two keys name the single
	 * handlePrintPreview handler.
	 */
	public static final String CMD_METHOD_NAME_PRINT_PREVIEW_PROFINET = "handlePrintPreview";
	public static final String CMD_CLASS_NAME_PRINT_PREVIEW_PROFINET = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_VIEW_PALETTE = "handleViewPalette";
	public static final String CMD_CLASS_NAME_VIEW_PALETTE = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * PROJECT_PROPERTIES holds handleProjectProperties, which is distinct from the
	 * handleProperties shared by PROPERTIES and PROPERTIES_PROFINET.
	 */
	public static final String CMD_METHOD_NAME_PROJECT_PROPERTIES = "handleProjectProperties";
	public static final String CMD_CLASS_NAME_PROJECT_PROPERTIES = "com.dravera.ie.pssup.app.MainFrame";

	// Edit

	public static final String CMD_METHOD_NAME_CUT = "handleCut";
	/**
	 * Cut, copy, paste and delete each hold a one-word handler name after the handle prefix.
	 */
	public static final String CMD_CLASS_NAME_CUT = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_COPY = "handleCopy";
	public static final String CMD_CLASS_NAME_COPY = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_PASTE = "handlePaste";
	public static final String CMD_CLASS_NAME_PASTE = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_DELETE = "handleDelete";
	public static final String CMD_CLASS_NAME_DELETE = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * CHANGE_HEAD_MODULE sits in the Edit section and holds its own handleChangeHeadModule string.
	 */
	public static final String CMD_METHOD_NAME_CHANGE_HEAD_MODULE = "handleChangeHeadModule";
	public static final String CMD_CLASS_NAME_CHANGE_HEAD_MODULE = "com.dravera.ie.pssup.app.MainFrame";
	
	// Zoom

	public static final String CMD_METHOD_NAME_ZOOMIN = "handleZoomin";
	/**
	 * Zoom in and out use the lower-case forms handleZoomin and handleZoomout. Because matching is
	 * case-sensitive, handleZoomIn would be a different name.
	 */
	public static final String CMD_CLASS_NAME_ZOOMIN = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_ZOOMOUT = "handleZoomout";
	public static final String CMD_CLASS_NAME_ZOOMOUT = "com.dravera.ie.pssup.app.MainFrame";

	// ProfiNET

	public static final String CMD_METHOD_NAME_CREATE_PROFINET_MASTER_CHIPCARD = "handleCreateProfiNETMasterChipCard";
	/**
	 * Both chip-card commands keep the mixed casing ProfiNET and ChipCard or Chipcard exactly as
	 * written. Note that the two strings differ in the case of the c in card.
	 */
	public static final String CMD_CLASS_NAME_CREATE_PROFINET_MASTER_CHIPCARD = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_SAVE_FULLCONFIG_TO_PROFINET_CHIPCARD = "handleSaveToProfiNETChipcard";
	public static final String CMD_CLASS_NAME_SAVE_FULLCONFIG_TO_PROFINET_CHIPCARD = "com.dravera.ie.pssup.app.MainFrame";

	// Window

	public static final String CMD_METHOD_NAME_NORMAL_SIZE = "handleNormalSize";
	/**
	 * NORMAL_SIZE is the only entry in the Window section.
	 */
	public static final String CMD_CLASS_NAME_NORMAL_SIZE = "com.dravera.ie.pssup.app.MainFrame";

	// help

	public static final String CMD_METHOD_NAME_HELP_TOPICS = "handleHelp";
	/**
	 * The help section also holds entries unrelated to help, such as options, label printing, BMK
	 * editing, version check, config compare and snapshots. The section comments group commands
	 * only loosely, so find a command by its key rather than by its section.
	 */
	public static final String CMD_CLASS_NAME_HELP_TOPICS = "com.dravera.ie.pssup.app.MainFrame";
	
	public static final String CMD_METHOD_NAME_EXPORT_ERROR_STACK = "handleExportErrorStack";
	public static final String CMD_CLASS_NAME_EXPORT_ERROR_STACK = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_ABOUT = "handleAbout";
	public static final String CMD_CLASS_NAME_ABOUT = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * This holds handlePageSetup, the same value as PAGE_SETUP_ASSIST_ASSIST in the View section.
	 */
	public static final String CMD_METHOD_NAME_PRINT_SETUP_ASSIST = "handlePageSetup";
	public static final String CMD_CLASS_NAME_PRINT_SETUP_ASSIST = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_OPTIONS = "handleOptions";
	public static final String CMD_CLASS_NAME_OPTIONS = "com.dravera.ie.pssup.app.MainFrame";
	
	public static final String CMD_METHOD_NAME_LABEL_PRINT_PROJECT = "handleLabelPrintProject";
	public static final String CMD_CLASS_NAME_LABEL_PRINT_PROJECT = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_LABEL_PRINT_UNIT = "handleLabelPrintUnit";
	public static final String CMD_CLASS_NAME_LABEL_PRINT_UNIT = "com.dravera.ie.pssup.app.MainFrame";
	
	/**
	 * This holds the same value as LABEL_PRINT_UNIT, so the unit and ProfiNET unit label commands
	 * name one handleLabelPrintUnit handler. LABEL_PRINT_PROJECT stays separate.
	 */
	public static final String CMD_METHOD_NAME_LABEL_PRINT_PROFINET_UNIT = "handleLabelPrintUnit";
	public static final String CMD_CLASS_NAME_LABEL_PRINT_PROFINET_UNIT = "com.dravera.ie.pssup.app.MainFrame";
	
	public static final String CMD_METHOD_NAME_EDIT_BMKS = "handleEditBMKs";
	public static final String CMD_CLASS_NAME_EDIT_BMKS = "com.dravera.ie.pssup.app.MainFrame";
	
	public static final String CMD_METHOD_NAME_VERSION_CHECK = "handleVersionCheck";
	public static final String CMD_CLASS_NAME_VERSION_CHECK = "com.dravera.ie.pssup.app.MainFrame";

	/**
	 * COMPARE_CONFIG holds the short handleCompare, which is separate from COMPARE_ALL_DEVICES.
	 */
	public static final String CMD_METHOD_NAME_COMPARE_CONFIG = "handleCompare";
	public static final String CMD_CLASS_NAME_COMPARE_CONFIG = "com.dravera.ie.pssup.app.MainFrame";
	
	/**
	 * The two snapshot entries hold handleTakeWorkspaceSnapshot and
	 * handleTerminalInfoWorkspaceSnapshot. Only the first contains Take, so the strings do not
	 * share a common stem.
	 */
	public static final String CMD_METHOD_NAME_WORKSPACE_SNAPSHOT = "handleTakeWorkspaceSnapshot";
	public static final String CMD_CLASS_NAME_WORKSPACE_SNAPSHOT = "com.dravera.ie.pssup.app.MainFrame";

	public static final String CMD_METHOD_NAME_TERMINAL_SNAPSHOT = "handleTerminalInfoWorkspaceSnapshot";
	public static final String CMD_CLASS_NAME_TERMINAL_SNAPSHOT = "com.dravera.ie.pssup.app.MainFrame";
	
	// edit
	public static final String CMD_METHOD_NAME_UNDO = "handleUndo";
	/**
	 * UNDO and REDO, under the second edit comment, are two separate handlers.
	 */
	public static final String CMD_CLASS_NAME_UNDO = "com.dravera.ie.pssup.app.MainFrame";
	
	public static final String CMD_METHOD_NAME_REDO = "handleRedo";
	public static final String CMD_CLASS_NAME_REDO = "com.dravera.ie.pssup.app.MainFrame";
	
	// unit
	public static final String CMD_METHOD_NAME_UNIT_CONFIG = "handleUnitConfiguration";
	/**
	 * Unit and module configuration, plus the standard and standard-analog configurations, each
	 * name their own handleXConfiguration method. None of their strings overlaps with the earlier
	 * _CONFIG keys such as NEW_UNIT_CONFIG.
	 */
	public static final String CMD_CLASS_NAME_UNIT_CONFIG = "com.dravera.ie.pssup.app.MainFrame";
	
	public static final String CMD_METHOD_NAME_MODULE_CONFIG = "handleModuleConfiguration";
	public static final String CMD_CLASS_NAME_MODULE_CONFIG = "com.dravera.ie.pssup.app.MainFrame";
	
	public static final String CMD_METHOD_NAME_STANDARD_CON = "handleStandardConfiguration";
	public static final String CMD_CLASS_NAME_STANDARD_CON = "com.dravera.ie.pssup.app.MainFrame";
	
	public static final String CMD_METHOD_NAME_STANDARD_ANALOG_CON = "handleStandardAnalogConfiguration";
	public static final String CMD_CLASS_NAME_STANDARD_ANALOG_CON = "com.dravera.ie.pssup.app.MainFrame";
	
	public static final String CMD_METHOD_NAME_ETHERNET_CONNECTIONS = "handleEthernetConnections";
	public static final String CMD_CLASS_NAME_ETHERNET_CONNECTIONS = "com.dravera.ie.pssup.app.MainFrame";
	
	/**
	 * CHANGE_FS_PASSWORD holds handleChangeFsPassword with a lower-case s. Other keys in this
	 * interface write FS in capitals within their strings.
	 */
	public static final String CMD_METHOD_NAME_CHANGE_FS_PASSWORD = "handleChangeFsPassword";
	public static final String CMD_CLASS_NAME_CHANGE_FS_PASSWORD = "com.dravera.ie.pssup.app.MainFrame";
}
