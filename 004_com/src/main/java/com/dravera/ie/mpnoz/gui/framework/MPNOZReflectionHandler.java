/*
 * Hands each menu and keyboard-shortcut command to the code that carries it out, as a singleton
 * created lazily by instance(). Most methods delegate straight to a static method of MenuActions.
 * Scrolling and focus shortcuts go to ShortCuts, zoom commands to the ZoomManager singleton, and
 * diagnostic commands to DiagnosticMenuHandler. Cross-reference commands open the cross-reference
 * dialog on the frame's shell with a chosen CrossReferenceType. The only state is the frame
 * captured once at construction, which a few commands use directly: exit, the properties dialog,
 * the What's New dialog and the shell for dialogs.
 */
package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.mpnoz.gui.actions.CreateNewMacroAction;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticMenuHandler;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.swt.WhatsNewDialog;

/**
 * This class is a bridge between the flows in IE code and GUI code.
 * 
 * This class implements {@link IMPNOZReflectionHandler} interface and forwards
 * the menu and shortcut commands to the corresponding GUI actions.
 *
 */
public class MPNOZReflectionHandler implements IMPNOZReflectionHandler {

	/**
	 * Shared instance returned by instance(); it stays null until the first call to instance()
	 * creates it.
	 */
	static private IMPNOZReflectionHandler mpnozReflectionHandler = null;

	/**
	 * Read once in the constructor and never reassigned. Every call that needs the frame or its
	 * shell uses this reference, not a fresh MPNOZFrame.getInstance() lookup.
	 */
	private final MPNOZFrame _theFrameClass;

	/**
	 * Synchronized, so two threads making the first call at the same time still get one instance.
	 * Each later call returns that same object.
	 */
	public static synchronized IMPNOZReflectionHandler instance() {
		if (mpnozReflectionHandler == null) {
			mpnozReflectionHandler = new MPNOZReflectionHandler();
		}
		return mpnozReflectionHandler;
	}

	/**
	 * Constructor
	 */
	public MPNOZReflectionHandler() {
		// The frame is looked up only here. If MPNOZFrame.getInstance() returns null at this
		// moment, every method that uses _theFrameClass will throw a NullPointerException when it
		// is called later.
		_theFrameClass = MPNOZFrame.getInstance();
	}

	public void status_command() {

	}

	public void unusedMethod() {

	}

	/**
	 * creates a new project
	 */
	public void handleNewProject() {
		MenuActions.handleNewProject();
	}

	/**
	 * opens an existing project
	 */
	public void handleOpenProject() {
		MenuActions.handleOpenProject();
	}

	/**
	 * Closes the project through the same MenuActions path as the other project commands.
	 */
	public void handleCloseProject() {
		MenuActions.handleCloseProject();
	}

	/**
	 * saves this project
	 */
	public void handleSaveProject() {
		MenuActions.handleSaveProject();
	}

	/**
	 * saves a new copy of the project
	 */
	public void handleSaveAsProject() {
		MenuActions.handleSaveAsProject();
	}

	public void handleSubMenu() {
		MenuActions.handleSubMenu();
	}

	public void handlePrint() {
		MenuActions.handlePrint();
	}

	public void handlePrintPreview() {
		MenuActions.handlePrintPreview();
	}

	public void handleWriteProtect() {
		MenuActions.handleWriteProtect();
	}

	/**
	 * Exit goes to the frame itself rather than to MenuActions.
	 */
	public void handleExit() {
        _theFrameClass.handleExit();
	}

	public void handleUndo() {
		MenuActions.handleUndo();
	}

	public void handleRedo() {
		MenuActions.handleRedo();
	}

	public void handleCut() {
		MenuActions.handleCut();
	}

	public void handleCopy() {
		MenuActions.handleCopy();
	}

	public void handlePaste() {
		MenuActions.handlePaste();
	}

	public void handleDelete() {
		MenuActions.handleDelete();
	}

	public void handleClearGrid() {
		MenuActions.handleClearGrid();
	}

	public void handleSelectAll() {

		// Select-all skips MenuActions and works directly on the workspace's selection controller.
		// The macro editor's select-all uses handleMacroSelectAll instead.
		MPNOZFrame.getWorkspaceManager().getSelectionController().processSelectAll();

	}

	public void handlePageProperties() {
		MenuActions.handlePageProperties();
	}

	public void replaceText() {
		MenuActions.replaceText();
	}

	/**
	 * Opens the same connection-point cross-reference dialog as handleCrossReferenceConnPoints,
	 * with the frame's shell as parent.
	 */
	public void findConnectionPoint() {
		ICrossReferenceController.SingleTon.getInstance()
				.showCrossReferenceDialog(_theFrameClass.getShell(), CrossReferenceType.CONNECTION_POINT);
	}

	public void configureCOMPortSettings() {
		MenuActions.configureCOMPortSettings();
	}

	public void handlePasswords() {
		MenuActions.handlePasswords();
	}

	public void handleHardwareConfig() {
		MenuActions.handleHardwareConfig();
	}

	public void handleIOSymbolicData() {
		MenuActions.handleIOSymbolicData();
	}

	public void handleOptions() {
		MenuActions.handleOptions();
	}

	public void viewIconStyle() {
		MenuActions.viewIconStyle();
	}

	public void viewPalette() {
		MenuActions.viewPalette();
	}

	/**
	 * The three zoom commands act on the ZoomManager singleton, not on MenuActions.
	 */
	public void zoomIn() {
		ZoomManager.getInstance().zoomIn();
	}

	public void zoomOut() {
		ZoomManager.getInstance().zoomOut();
	}

	public void zoomNormal() {
		ZoomManager.getInstance().zoomNormal();
	}

	public void viewGrid() {
		MenuActions.viewGrid();
	}

	public void viewErrorStack() {
		MenuActions.viewErrorStack();
	}

	public void viewHardwareCRC() {
		MenuActions.viewHardwareCRC();
	}

	public void viewProjectDescription() {
		MenuActions.viewProjectDescription();
	}

	public void viewHWConfig() {
		MenuActions.viewHWConfig();
	}

	public void handleSymbolicDataImport() {
		MenuActions.handleSymbolicDataImport();
	}

	public void handleSymbolicDataExport() {
		MenuActions.handleSymbolicDataExport();
	}

	public void handleAssignListImport() {
		MenuActions.handleAssignListImport();
	}

	public void handleAssignListExport() {
		MenuActions.handleAssignListExport();
	}

	public void handleBlocksAndConnectionsExport() {
		MenuActions.handleBlocksAndConnectionsExport();
	}

	public void handleLanguage() {
		MenuActions.handleLanguage();
	}

	public void handleChangeActiveLanguage() {

	}

	/**
	 * Forwards to MenuActions.viewTextTable; the target's name differs from this method's name.
	 */
	public void handleViewTextTable() {
		MenuActions.viewTextTable();
	}

	public void handleUploadFromHardware() {
		MenuActions.handleUploadFromHardware();
	}

	public void handleDownloadToHardware() {
		MenuActions.handleDownloadToHardware();
	}

	public void handleUploadFromChipcard() {
		MenuActions.handleUploadFromChipcard();
	}

	public void handleDownloadToChipcard() {
		MenuActions.handleDownloadToChipcard();
	}

	public void handleMemoryManager() {
		MenuActions.handleMemoryManager();
	}

	public void handleOnline() {
		MenuActions.handleOnline();
	}

	public void handlePowerflow() {
		MenuActions.handlePowerflow();
	}

	public void handleRunMode() {
		MenuActions.handleRunMode();
	}

	public void handleStopMode() {
		MenuActions.handleStopMode();
	}

	public void checkStatus() {
		MenuActions.checkStatus();
	}

	public void handlePNOZMultiProgramComparison() {
		MenuActions.handlePNOZMultiProgramComparison();
	}

	public void handleChipCardProgramComparison() {
		MenuActions.handleChipCardProgramComparison();
	}

	public void handleHelp() {
		MenuActions.handleHelp();
	}

	public void handleLicense() {
		MenuActions.handleLicense();
	}

	public void handleAbout() {
		MenuActions.handleAbout();
	}

	public void handleBlockToolbar() {
		MenuActions.handleBlockToolbar();
	}

	public void launchIOTagPropertiesDlg() {
		MenuActions.launchIOTagPropertiesDlg();
	}

	/**
	 * The general properties dialog is opened by the frame, while the I/O tag properties dialog
	 * above goes through MenuActions.
	 */
	public void launchPropertiesDlg() {
        _theFrameClass.launchPropertiesDlg();
	}

	public void launchFindDlg() {
		MenuActions.launchFindDlg();
	}

	public static void main(String args[]) {
	}

	/**
	 * Scroll, focus and popup shortcuts forward to static ShortCuts methods, one call per command.
	 */
	public void handleScrollPageUp() {
		ShortCuts.handleScrollPageUp();
	}

	public void handleScrollPageDown() {
		ShortCuts.handleScrollPageDown();
	}

	public void handleScrollHome() {
		ShortCuts.handleScrollHome();
	}

	public void handleScrollEnd() {
		ShortCuts.handleScrollEnd();
	}

	public void focusSplitPaneBar() {
		ShortCuts.focusSplitPaneBar();
	}

	public void tabToNextPanel() {
		ShortCuts.tabToNextPanel();
	}

	public void displayPopupMenu() {
		ShortCuts.displayPopupMenu();
	}

	/**
	 * Forwards to MenuActions.editPalette; the target's name has no "handle" prefix.
	 */
	public void handleEditPalette() {
		MenuActions.editPalette();
	}

	public void handleOpenCustomEditor() {
		MenuActions.handleOpenCustomEditor();
	}

	public void handleReadProtect() {
		MenuActions.handleReadProtect();
	}

	/**
	 * Each cross-reference command differs only in the CrossReferenceType it passes. This one
	 * passes CONNECTION_POINT.
	 */
	public void handleCrossReferenceConnPoints() {
		ICrossReferenceController.SingleTon.getInstance()
				.showCrossReferenceDialog(_theFrameClass.getShell(), CrossReferenceType.CONNECTION_POINT);
	}

	public void handleCrossReferenceHardwareIOs() {
		ICrossReferenceController.SingleTon.getInstance()
				.showCrossReferenceDialog(_theFrameClass.getShell(), CrossReferenceType.HARDWARE_IO);
	}

	/**
	 * Diagnostic words are shown with CrossReferenceType.ELEMENT_ID.
	 */
	public void handleCrossReferenceDiagWords() {
		ICrossReferenceController.SingleTon.getInstance()
				.showCrossReferenceDialog(_theFrameClass.getShell(), CrossReferenceType.ELEMENT_ID);
	}

	public void handleCrossReferenceDiagPoints() {
		ICrossReferenceController.SingleTon.getInstance()
				.showCrossReferenceDialog(_theFrameClass.getShell(), CrossReferenceType.DIAGNOSTIC_POINT);
	}

	public void handleCrossReferenceTestPulse() {
		ICrossReferenceController.SingleTon.getInstance()
				.showCrossReferenceDialog(_theFrameClass.getShell(), CrossReferenceType.TEST_PULSE);
	}

	public void handleViewLog() {
		MenuActions.handleViewLog();
	}

	public void handleProjectLanguage() {
		MenuActions.handleProjectLanguage();
	}

	public void handleDiagnosticLanguage() {

	}

	/**
	 * The diagnostic configurator, import and linking commands use the DiagnosticMenuHandler
	 * singleton.
	 */
	public void launchDiagConfigurator() {
		DiagnosticMenuHandler.getInstance().launchDiagConfigurator();
	}

	public void handleDiagnosticImport() {
		DiagnosticMenuHandler.getInstance().importDiagnostics();
	}

	public void handleLinkDiagnostics() {
		DiagnosticMenuHandler.getInstance().linkDiagnostics();
	}

	/**
	 * Forwards to MenuActions.changeLoginLevel, whose name differs from this method's name.
	 */
	public void handleChangeLoginLevel() {
		MenuActions.changeLoginLevel();
	}

	public void handleScanNetwork() {
		MenuActions.handleScanNetwork();
	}

	public void handleSetDeviceTime() {
		MenuActions.handleSetDeviceTime();
	}

	public void handleIdentify() {
		MenuActions.handleIdentify();
	}

	public void handleConnectionDropdown() {
	}

	public void handleAddEthernetConnection() {
		MenuActions.handleAddEthernetConnection();
	}

	/**
	 * Builds a new WhatsNewDialog on the frame's shell on each call. The object is not kept in a
	 * field.
	 */
	public void handleWhatsNew() {
		new WhatsNewDialog(_theFrameClass.getShell(), false);
	}

	public void handleMacrosExport() {
		MenuActions.handleMacrosExport();

	}

	public void handleMacrosImport() {
		MenuActions.handleMacrosImport();
	}

	public void handleProjEthernetSettings() {
		MenuActions.handleProjEthernetSettings();
	}

	public void handleLaunchNetworkEditor() {
		MenuActions.handleLaunchNetworkEditor();
	}

	public void handleAddToNetworkProject() {
		MenuActions.handleAddToNetworkProject();
	}

	public void handleCreateOpenMacro() {
		MenuActions.handleCreateOpenMacro();
	}

	public void handleCreateClosedMacro() {
		MenuActions.handleCreateClosedMacro();
	}

	public void handleInsertElement() {

	}

	public void handleDevEthernetSettings() {
		MenuActions.handleDevEthernetSettings();
	}

	public void handleEditUserMessages() {
		MenuActions.handleEditUserMessages();
	}

	/**
	 * Forwards to MenuActions.handleMacroWriteProtect; the word order of the target's name differs
	 * from this method's.
	 */
	public void handleWriteProtectMacro() {
		MenuActions.handleMacroWriteProtect();
	}

	/**
	 * Forwards to MenuActions.handleMacroReadProtect, with the same kind of swapped name.
	 */
	public void handleReadProtectMacro() {
		MenuActions.handleMacroReadProtect();
	}

	/**
	 * Forwards to MenuActions.handleMacroEditorProperties.
	 */
	public void handleMacroProperties() {
		MenuActions.handleMacroEditorProperties();
	}

	public void handleMacroSaveAs() {
		MenuActions.handleMacroSaveAs();
	}

	public void handlePrintMacro() {
		MenuActions.handlePrintMacro();
	}

	public void handleMacroSave() {
		MenuActions.handleMacroSave();
	}

	public void handleMacroAddProjectMacroToLibrary() {
		MenuActions.handleMacroAddProjectMacroToLibrary();
	}

	public void handleMacroCut() {
		MenuActions.handleMacroCut();
	}

	public void handleMacroCopy() {
		MenuActions.handleMacroCopy();
	}

	/**
	 * Macro paste forwards to MenuActions.handleMacroEditorPaste, not to a method named
	 * handleMacroPaste.
	 */
	public void handleMacroPaste() {
		MenuActions.handleMacroEditorPaste();
	}

	public void handleMacroDelete() {
		MenuActions.handleMacroDelete();
	}

	/**
	 * Macro cross references use CrossReferenceType.MACROS with the frame's shell as parent.
	 */
	public void handleCrossReferenceMacros() {
		ICrossReferenceController.SingleTon.getInstance()
				.showCrossReferenceDialog(_theFrameClass.getShell(), CrossReferenceType.MACROS);
	}

	/**
	 * Feedback loops are shown with CrossReferenceType.LOOPS.
	 */
	public void handleCrossReferenceFeedbackLoops() {
		ICrossReferenceController.SingleTon.getInstance()
				.showCrossReferenceDialog(_theFrameClass.getShell(), CrossReferenceType.LOOPS);
	}

	public void handleCrossReferenceProgramConnectors() {
		ICrossReferenceController.SingleTon.getInstance()
				.showCrossReferenceDialog(_theFrameClass.getShell(), CrossReferenceType.PROGRAM_CONNECTORS);
	}

	/**
	 * Creates a new CreateNewMacroAction on each call and runs it at once, instead of going
	 * through MenuActions.
	 */
	public void handleCreateNewMacro() {
		new CreateNewMacroAction().run();
	}

	public void handleMacroSelectAll() {
		MenuActions.handleMacroSelectAll();
	}

	public void handleChangeMacroActiveLanguage() {

	}

	@Override
	public void handleMacroClose() {
		MenuActions.handleMacroClose();
	}

    public void handleResourcePackExport()
    {
        MenuActions.handleResourcePackExport();
    }

    public void handleResourcePackImport()
    {
        MenuActions.handleResourcePackImport();
    }
    
    /**
     * Toggles the problems view through MenuActions.
     */
    @Override
	public void handleShowHideProblems() {
		MenuActions.handleShowHideProblems();
	}
    
    @Override
	public void handleShowAllAnnotations() {
		MenuActions.handleShowAllAnnotations();
	}
    
    @Override
	public void handleHideAllAnnotations() {
		MenuActions.handleHideAllAnnotations();
	}
    
    @Override
	public void handleOpenGeneratePartsListDialog() {
		MenuActions.handleOpenGeneratePartsListDialog();
	}
    
    /**
     * The debug-mode commands that follow each forward to a MenuActions method of matching name,
     * apart from the two delete commands below.
     */
    @Override
	public void handleDebugMode() {
		MenuActions.handleDebugMode();
	}
    
    @Override
	public void handleDebugModeRun() {
		MenuActions.handleDebugModeRun();
	}
    
    @Override
	public void handleDebugModeSuspend() {
		MenuActions.handleDebugModeSuspend();
	}
    
    @Override
	public void handleDebugModeRunOneCycle() {
		MenuActions.handleDebugModeRunOneCycle();
	}
    
    @Override
	public void handleDebugModeRunConsole() {
		MenuActions.handleDebugModeRunConsole();
	}
    
    @Override
	public void handleDebugModeShowLabels() {
		MenuActions.handleDebugModeShowLabels();
	}

	@Override
	public void handleDebugModeDelete() {
		// Forwards to MenuActions.handleDebugModeDeleteEntry; the target's name adds "Entry".
		MenuActions.handleDebugModeDeleteEntry();
	}

	@Override
	public void handleDebugModeDeleteAll() {
		// Forwards to MenuActions.handleDebugModeDeleteAllEntrys; the target's name adds "Entrys".
		MenuActions.handleDebugModeDeleteAllEntrys();
	}

	@Override
	public void handleDebugModeEnableForcing() {
		MenuActions.handleDebugModeEnableForcing();
	}

	@Override
	public void handleDebugModeShowGrid() {
		MenuActions.handleDebugModeShowGrid();
	}

	/**
	 * Forwards the jump-interval command to MenuActions, like the other debug-mode commands.
	 */
	@Override
	public void handleDebugModeJumpInterval() {
		MenuActions.handleDebugModeJumpInterval();
	}

}
