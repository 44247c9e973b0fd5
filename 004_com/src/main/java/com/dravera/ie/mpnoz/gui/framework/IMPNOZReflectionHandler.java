/*
 * Lists the main window's command handlers as no-argument void methods, grouped by menu: File,
 * Edit, Project, View, Extras, the communication menu, Help, keystrokes, palette and macro
 * commands, network and diagnostic tools, and debug mode. An implementer must provide every
 * method, so adding one here forces each implementing class to add it before it compiles. Handlers
 * take no parameters, so each one works from the implementer's own state.
 */
package com.dravera.ie.mpnoz.gui.framework;

/**
 * This interface should be implemented so  that all the methods will work fine even if they are changed.
 * <p>
 *
 * This interface ensures that the corresponding methods in the calling component exist.
 *
 */
public interface IMPNOZReflectionHandler {

    /**
     * Spelled with an underscore, unlike the other handlers; implementers must use this exact
     * name.
     */
    public void status_command();

    public void unusedMethod();
    
    public void handleSubMenu();

    /* File */
    public void handleNewProject();

    public void handleOpenProject();

    public void handleCloseProject();

    public void handleSaveProject();

    public void handleSaveAsProject();

    public void handlePrint();

    public void handlePrintPreview();

    /**
     * Protects at the project level; the macro counterparts are handleReadProtectMacro and
     * handleWriteProtectMacro further down.
     */
    public void handleReadProtect();

    public void handleWriteProtect();

    public void handleExit();

    /* Edit */
    public void handleUndo();

    public void handleRedo();

    public void handleCut();

    public void handleCopy();

    public void handlePaste();

    public void handleDelete();

    public void handleSelectAll();

    public void handleClearGrid();

    public void handlePageProperties();

    public void replaceText();

    public void findConnectionPoint();

    public void configureCOMPortSettings();

    /* Project */

    public void handlePasswords();

    public void handleHardwareConfig();

    public void handleIOSymbolicData();

    public void viewIconStyle();

    public void zoomIn();

    public void zoomOut();

    public void zoomNormal();
    
    /**
     * Controls grid display in normal editing; debug mode has its own handleDebugModeShowGrid.
     */
    public void viewGrid();

    /* View */
    public void viewErrorStack();

    public void viewProjectDescription();

    public void viewHWConfig();

    /* Extras */

    public void handleSymbolicDataImport();

    public void handleSymbolicDataExport();

    public void handleAssignListImport();

    public void handleAssignListExport();

    public void handleBlocksAndConnectionsExport();

    public void handleOptions();

    /* Extras - Cross References */

    public void handleCrossReferenceConnPoints();

    public void handleCrossReferenceDiagWords();

    public void handleCrossReferenceDiagPoints();

    public void handleCrossReferenceHardwareIOs();

    public void handleCrossReferenceTestPulse();

    public void handleCrossReferenceMacros();

    public void handleCrossReferenceFeedbackLoops();

    public void handleCrossReferenceProgramConnectors();

    /* GI - COM Menu options */

    public void handleUploadFromHardware();

    /**
     * Hardware and chip card transfers have a separate method for each direction, four in all.
     */
    public void handleDownloadToHardware();

    public void handleUploadFromChipcard();

    public void handleDownloadToChipcard();

    public void handleMemoryManager();

    /**
     * Online, powerflow, run and stop each have their own handler rather than one shared handler
     * with a mode argument.
     */
    public void handleOnline();

    public void handlePowerflow();

    public void handleRunMode();

    public void handleStopMode();

    public void checkStatus();

    public void handleChipCardProgramComparison();

    public void handlePNOZMultiProgramComparison();

    /* Help */

    public void handleHelp();

    public void handleLicense();

    public void handleAbout();


    /* Keystrokes */
    public void handleBlockToolbar();

    public void launchIOTagPropertiesDlg();

    public void launchPropertiesDlg();

    public void launchFindDlg();

    public void focusSplitPaneBar();

    public void tabToNextPanel();

    public void displayPopupMenu();

    /**
     * Scroll keystrokes come as four separate methods: page up, page down, home and end.
     */
    public void handleScrollPageUp();

    public void handleScrollPageDown();

    public void handleScrollHome();

    public void handleScrollEnd();

    /* Treepanel popup menu */
    public void handleEditPalette();
    
    public void handleOpenCustomEditor();

    /* Additional */

    public void handleViewLog();

    /* Diagnostic Configuration Tool */

    public void launchDiagConfigurator();

    public void handleProjEthernetSettings();

    /* Network Configuration Tool */

    public void handleLaunchNetworkEditor();

    public void handleAddToNetworkProject();

    public void handleDevEthernetSettings();

    // add new interface for diagnostic related item
    public void handleDiagnosticImport();

    // add linked diagnostics into project
    public void handleLinkDiagnostics();

    /**
     * Open and closed macro creation are separate commands.
     */
    public void handleCreateOpenMacro();

    public void handleCreateClosedMacro();


    public void handleWriteProtectMacro();

    public void handleReadProtectMacro();

    public void handleMacroProperties();

    public void handlePrintMacro();

    /**
     * Macro save, save as, cut, copy, paste and delete are declared separately from the project
     * and edit commands above.
     */
    public void handleMacroSave();

    public void handleMacroSaveAs();

    public void handleMacroCut();

    public void handleMacroCopy();

    public void handleMacroPaste();

    public void handleMacroDelete();

    public void handleMacroAddProjectMacroToLibrary();

    public void handleInsertElement();

    /* Extras */
    public void handleEditUserMessages();

    public void viewPalette();

    /**
     * Active language, project language, general language and diagnostic language are four
     * distinct handlers.
     */
    public void handleChangeActiveLanguage();
    
    public void handleChangeLoginLevel();

    /* status command*/
    public void handleConnectionDropdown();

    // Provide CRC of downloaded project
    public void viewHardwareCRC();

    public void handleViewTextTable();

    public void handleProjectLanguage();
    
    // language setting
    public void handleLanguage();

    // hardware identification
    public void handleIdentify();

    // diagnostic language
    public void handleDiagnosticLanguage();

    public void handleAddEthernetConnection();

    public void handleMacrosExport();

    public void handleMacrosImport();
    
    public void handleScanNetwork();
    
    public void handleWhatsNew();
    
    public void handleMacroClose();
    
    /**
     * Export and import come in pairs here, as they do for symbolic data, assign lists and macros
     * above.
     */
    public void handleResourcePackExport();
    
    public void handleResourcePackImport();
    
    public void handleShowHideProblems();

    public void handleSetDeviceTime();

    /**
     * Showing and hiding all annotations are two methods, while problems use the single
     * handleShowHideProblems above.
     */
    public void handleShowAllAnnotations();

    public void handleHideAllAnnotations();

    public void handleOpenGeneratePartsListDialog();
    
    //Debug mode menu
    public void handleDebugMode();
    /**
     * Each debug-mode command is its own method, so a new debug command needs a new declaration
     * here and in every implementer.
     */
    public void handleDebugModeRun();
    public void handleDebugModeSuspend();
    public void handleDebugModeRunOneCycle();
    public void handleDebugModeRunConsole();
    public void handleDebugModeShowLabels();
    public void handleDebugModeDelete();
    public void handleDebugModeDeleteAll();
    public void handleDebugModeEnableForcing();
    public void handleDebugModeShowGrid();
    public void handleDebugModeJumpInterval();

}
