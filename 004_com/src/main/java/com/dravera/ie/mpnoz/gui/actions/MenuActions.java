/*
 * Static handlers behind the application's menu and toolbar entries, each run from the frame's UI
 * code and each delegating to the frame, the middleware project, controllers and dialogs. A
 * typical handler checks the project's state and its problem count, asks the user to confirm,
 * performs the change through the middleware or a command object, and then syncs the named boolean
 * states in PilzStateManager and refreshes the frame, tabs and status bar. The frame, the
 * workspace managers, the resource manager and the dialog helper are fetched once from singletons
 * and shared by every handler. Online switching, uploads, run mode and the error stack hand their
 * slow work to background threads. Running external tools are found by walking the top-level
 * windows through JNA's Win32 bindings.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.IPilzStateManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.mpnoz.ApplicationHandle;
import com.dravera.ie.mpnoz.MPNOZ;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.exceptions.ValidationException2;
import com.dravera.ie.mpnoz.gui.actions.popup.CreateClosedMacroAction;
import com.dravera.ie.mpnoz.gui.actions.popup.CreateOpenMacroAction;
import com.dravera.ie.mpnoz.gui.actions.popup.PasteAction;
import com.dravera.ie.mpnoz.gui.actions.popup.macro.MacroEditorSaveToLibraryAction;
import com.dravera.ie.mpnoz.gui.actions.simulation.DebugModeJumpInterval;
import com.dravera.ie.mpnoz.gui.actions.simulation.DebugModeRunAction;
import com.dravera.ie.mpnoz.gui.actions.simulation.DebugModeRunOneCycleAction;
import com.dravera.ie.mpnoz.gui.actions.simulation.DebugModeSuspendAction;
import com.dravera.ie.mpnoz.gui.actions.simulation.LaunchDebugModeAction;
import com.dravera.ie.mpnoz.gui.controllers.AssignmentListExportController;
import com.dravera.ie.mpnoz.gui.controllers.AssignmentListImportController;
import com.dravera.ie.mpnoz.gui.controllers.MacroImportExportController;
import com.dravera.ie.mpnoz.gui.controllers.PreDownloadChecksController;
import com.dravera.ie.mpnoz.gui.controllers.ReadDeviceEthernetConnController;
import com.dravera.ie.mpnoz.gui.controllers.SecurityController;
import com.dravera.ie.mpnoz.gui.controllers.SymbolicDataController;
import com.dravera.ie.mpnoz.gui.customblocks.gui.CustomBlockEditor;
import com.dravera.ie.mpnoz.gui.dialogs.about.MPNOZAboutBoxDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.CardStatusDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.LoginDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.ProgramComparisonDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.SaveInFolderStructureDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.SelectPortDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.SimpleProgressDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.ViewCommentDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.ViewHardwareInfoDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.LaunchAssignmentListAction;
import com.dravera.ie.mpnoz.gui.dialogs.application.ethernet.EditEthernetConnectionDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.connectedDevice.PitModeConfigurationDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.languageManager.LanguageManagerDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.partslist.GeneratePartsListFileController;
import com.dravera.ie.mpnoz.gui.dialogs.application.partslist.GeneratePartsListModuleDataUtil;
import com.dravera.ie.mpnoz.gui.dialogs.application.projectLanguages.TextTableViewerDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.usermessages.EditUserMessagesDialog;
import com.dravera.ie.mpnoz.gui.dialogs.find.FindConnectionPointDialog;
import com.dravera.ie.mpnoz.gui.dialogs.find.ReplaceDialog;
import com.dravera.ie.mpnoz.gui.dialogs.memoryManager.MemoryManagementDialog;
import com.dravera.ie.mpnoz.gui.dialogs.memoryManager.MemoryManagementDialogController.IGuiCompletionRoutine;
import com.dravera.ie.mpnoz.gui.dialogs.scanNetwork.ScanNetworkDialog;
import com.dravera.ie.mpnoz.gui.dialogs.sessionmgt.SessionPromptDialog;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.BlocksAndConnectionsExportManager;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.DownloadWorker;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.PerspectiveController;
import com.dravera.ie.mpnoz.gui.framework.ProcessUploadThread;
import com.dravera.ie.mpnoz.gui.framework.ProjectController;
import com.dravera.ie.mpnoz.gui.framework.WorkspaceParentComposite;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.loopdetection.LoopDetectionControllerSingleton;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.options.OptionsDialog;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.output.errorstack.IErrorStackOutputController;
import com.dravera.ie.mpnoz.gui.output.logfile.ILogFileListController;
import com.dravera.ie.mpnoz.gui.output.problem.IProblemController;
import com.dravera.ie.mpnoz.gui.printing.ProjectPropertiesDialog;
import com.dravera.ie.mpnoz.gui.safety.DownloadFSSafetyInformationDialog;
import com.dravera.ie.mpnoz.gui.safety.SafetyInformationDialog;
import com.dravera.ie.mpnoz.gui.safety.SaveToChipcardSafetyInformationDialog;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZSelectionController;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.gui.util.BlockDeletionDialog;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIClosedMacroBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIInputBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.InputTag;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.SetDeviceTimeDialog;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.middleware.MiddleStub;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;
import com.dravera.ie.mpnoz.middleware.OnlineInterface;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.blocks.ClosedMacroBlock;
import com.dravera.ie.mpnoz.model.blocks.MacroConnectorBlock;
import com.dravera.ie.mpnoz.model.command.BlockRemovalAction;
import com.dravera.ie.mpnoz.model.command.Command;
import com.dravera.ie.mpnoz.model.command.RedoAction;
import com.dravera.ie.mpnoz.model.command.RemoveBlocksAction;
import com.dravera.ie.mpnoz.model.command.UndoAction;
import com.dravera.ie.mpnoz.model.block.RemoveBlocksCommand;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.model.safetynet.SafetyNetImportStore;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;
import com.dravera.ie.swt.licensing.LicenseWizardDialog;
import com.dravera.ie.swt.licensing.PilzLicenseManager;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.WinDef.HWND;
import com.dravera.ie.mpnoz.middleware.WindowCallback;
import com.sun.jna.ptr.PointerByReference;

import groovy.ui.Console;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Contains the high level handling handleXXXXX methods for Menu Actions
 */
public class MenuActions {

    static final Logger logger = LoggerFactory.getLogger(MenuActions.class);

    /**
     * The frame singleton must already exist when this class is first loaded, because the two
     * workspace-manager fields below are read from it during static initialisation; declaration
     * order matters here, since moving those fields above this one would leave them reading a null
     * frame.
     */
    static MPNOZFrame _mpnozframe = MPNOZFrame.getInstance();

    /**
     * Captured once at class load; the macro handlers further down all work on this instance,
     * while some other handlers call MPNOZFrame.getWorkspaceManager() again instead of reading the
     * field.
     */
    private static MacroWorkspaceManager _macroWorkspaceMgr = _mpnozframe.getMacroWorkspaceManager();
    private static WorkspaceManager _workspaceMgr = MPNOZFrame.getWorkspaceManager();

    static IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

    static AppController _dialogHelper = AppController.getInstance();

    /**
     * Holds the most recent SaveInFolderStructureDialog created by handleMemoryManager; this class
     * only assigns it.
     */
    private static SaveInFolderStructureDialog saveFolderStructDialog;

    /**
     * Matched case-insensitively against the executable path of each running process when
     * getRunningNetworkEditorInstance looks for an open network editor window.
     */
    private static String pasconnect = "PNOZmultiNetworkEditor"; 
    /**
     * Folder name placed under the installation path by getPASmotionExe, together with the
     * executable suffix on the next line.
     */
    private static String _SUITE = "Suite";
    private static String _EXE = ".exe";
    
    /**
     * Created on the first call to handleDebugModeRunConsole and reused afterwards, so variables
     * and closures set up there persist between openings of the console.
     */
    static Console console; 

    public static void handleProjectLanguage() {
    }

    /**
     * Shows the information about the master file location unless the user
     * has switched it off.
     */
    public static void handleMasterfileLocation() {

        // A missing or empty preference keeps the default of showing the message, so the
        // information appears until the preference is stored with a value.
        String showLocationMessage = _mpnozframe.getPNOZProperties().getPreferenceValue(
                "OPTIONS_dispMasterLocMsg");

        boolean displayLocationMessage = true;

        if (showLocationMessage != null && showLocationMessage.length() > 0) {
            // Boolean.parseBoolean is true only for "true" in any letter case; any other stored
            // text, such as "yes", hides the message.
            displayLocationMessage = Boolean.parseBoolean(showLocationMessage);
        }

        if (displayLocationMessage) {
            String line1 = _resMgr.getResourceString("MULTI_LANGUAGE_QUESTION_1");

            String line2 = _resMgr.getResourceString("MULTI_LANGUAGE_QUESTION_2");

            String message = line1 + '\n' + line2;

            // The toggle dialog receives the same preference key that was read above, so the value
            // it writes is the one checked on the next call.
            _dialogHelper.openToggleInfoDialog("OPTIONS_dispMasterLocMsg", message, SWT.ICON_INFORMATION,
                    SWT.OK);
        }
    }

    /**
     * Looks up the detailed message as a MessageFormat pattern and inserts resourceKey as argument
     * {0}; for example a pattern "Cannot read {0}" with key "a.txt" gives the error text "Cannot
     * read a.txt".
     */
    public static void displayFormattedMessage(String resourceKey, String detailedMessageToken) {
        final String detailedMessage = _resMgr.getResourceString(detailedMessageToken);
        displayFormattedIOError(resourceKey, detailedMessage);
    }

    private static void displayFormattedIOError(String resourceKey, String detailedMessage) {

        // MessageFormat treats single quotes in the pattern as escapes, so the resource text must
        // double any literal apostrophe to have it shown.
        MessageFormat format = new MessageFormat(detailedMessage);
        Object[] messageArgs = {resourceKey};
        String message = format.format(messageArgs);
        _dialogHelper.openErrorDialog(message);
    }

    /**
     * Shows the about box dialog
     */
    public static void handleAbout() {
        new MPNOZAboutBoxDialog(_mpnozframe.getShell(),_resMgr.getResourceString("ABOUT_DIALOG_TITLE"));
    }

    /**
     * Opens the client/server connection configuration dialog for the given device.
     */
    public static void handleConnectedDeviceConfigurationDialog(String equipmentId) {
        new PitModeConfigurationDialog(_mpnozframe.getShell(),
                _resMgr.getResourceString("GRP_PIT-MODE-FEATURE_CLIENT_SERVER_CONNECTIONS_DIALOG_CONNECTION_CONFIGURATION_DIALOG_TITLE"), equipmentId);
    }

    public static void handleBlockToolbar() {

    }

    /**
     * Certifies (write-protects) the project. The steps run in a fixed order and each can stop the
     * action: file writability, no errors or warnings, user confirmation, passwords in place, an
     * unprotected backup, then certification, saving and state sync.
     */
    public static void handleWriteProtect() {
        Middleware middleInterface = _mpnozframe.getMiddleInterface();
        // Writability is only tested for a project already on disk; a project that has never been
        // saved skips this check.
        File fProject = new File(middleInterface.getProject().getProjectName());
        if (fProject.exists()) {
            if (!PNOZProjectFileUtils.isProjectWritable(fProject)) {
                _dialogHelper.openErrorDialog(_resMgr.getResourceString("CANNOT_WRITE_PROTECT_PROJECT_ACCESS_DENIED"));
                return;
            }
        }

        // Refuse while the project has problems
        int errorCount = IProblemController.SingleTon.getInstance().getErrorAndWarningCount();
        // Warnings count as well as errors, so any entry in the problem list blocks certification
        // and opens the problem window.
        if (errorCount > 0) {
            IProblemController.SingleTon.getInstance().openProblemWindow();
            MessageFormat format = new MessageFormat(_resMgr.getResourceString("FINALISE_PROJECT_ERRORS_MSG_1"));
            Object[] messageArgs = {middleInterface.getProject().getProjectName()};
            String message = format.format(messageArgs);
            String line2 = "\n" + _resMgr.getResourceString("FINALISE_PROJECT_ERRORS_MSG_2");
            String line3 = "\n" + _resMgr.getResourceString("FINALISE_PROJECT_ERRORS_MSG_3");
            _dialogHelper.openErrorDialog(message + line2 + line3);
            return;
        }

        // Ask the user if they really want to do this
        boolean proceed = _dialogHelper.openWarningDialog(' ' + _resMgr.getResourceString("Certify_Warning"), SWT.NO) == SWT.YES;

        // The password condition below short-circuits: existing passwords go straight on,
        // otherwise setupPasswords runs and a false result from it ends the action without change.
        if (proceed) {

            // If there are no passwords already, ask the user if they want to
            // create them
            if (middleInterface.getProject().getPasswordInterface().arePasswordsSetUp()
                    || SecurityController.getInstance().setupPasswords()) {
                _workspaceMgr.getSelectionController().deselect(true);

                // Create an unprotected backup
                String backupFileName = PNOZProjectFileUtils.backupProjectBeforeReadorWriteProtect(_mpnozframe);
                // An empty or null backup name stops here, before certify is called, so the
                // project is left uncertified when no backup could be made.
                if (ByteStreamUtils.isNullOrEmpty(backupFileName)) {
                    return;
                }

                // After certification the project is saved under the name returned by the backup
                // step, and the info dialog listing the backup path appears only when that save
                // reports success.
                middleInterface.getProject().certify();

                // save the project
                if (_mpnozframe.saveTable(backupFileName, false)) {
                    _dialogHelper.openInfoDialog(_resMgr.getResourceString("UNPROTECTED_BACKUP_CREATED") + '\n'
                            + PNOZProjectFileUtils.getBackupPath(new File(backupFileName)));
                }
                // The CERTIFIED state is taken from the project instead of being set to true, so
                // the menu state follows whatever certify actually produced.
                IBooleanSubject cert = PilzStateManager.getSoleInstance().getState("CERTIFIED"); //$NON-NLS-1$
                cert.setState(middleInterface.getProject().isProjectCertified());

                // update the status bar
                _mpnozframe.updateStatusBar(_resMgr.getResourceString("Project_Certified"));

                // Reloads frame data from the middleware and then refreshes open tabs so they show
                // the certified project.
                _mpnozframe.updateFromMiddleInterfaceData();
                _mpnozframe.getPerspectiveController().refreshOpenTabs(false);
            }
        }
    }

    /**
     * Clears the current program of all blocks and connections.
     */
    public static void handleClearGrid() {
        // Clears every block and connection of the current program after a warning whose default
        // button is No.
        int answer = -1;
        String toDelete = _resMgr.getResourceString("This_action_will_clear_all_objects_on_screen_Are_you_sure_you_want_to_clear_grid_1") + '\n'
                + _resMgr.getResourceString("This_action_will_clear_all_objects_on_screen_Are_you_sure_you_want_to_clear_grid_2"); //$NON-NLS-1$

        boolean response = _dialogHelper.openWarningDialog(toDelete, SWT.NO) == SWT.YES;
        if (response) {
            // a block is selected
            if (_workspaceMgr.getSelectionController().getSelectionStatus() == 1) {
                // A selection status of 1 means a block is selected; it is cleared first so no
                // selection points at a cell that clearGrid is about to empty.
                _workspaceMgr.getSelectionController().deselect(true);
            }

            _mpnozframe.getMiddleInterface().getProject().clearGrid();

            _mpnozframe.updateFromMiddleInterfaceData();
        }
    }

    /**
     * Copies the selected blocks of the main workspace through a copy command; a null or empty
     * selection does nothing, and a validation failure is logged as a warning without telling the
     * user.
     */
    public static void handleCopy() {
        List<GUICell> selectedCells = _workspaceMgr.getSelectionController().getSelectedGUIBlocks(true);
        if (selectedCells != null && selectedCells.size() > 0) {
            Command cmd = _workspaceMgr.getModelManager().getCommandFactory().getCopyCommand(selectedCells);
            try {
                cmd.execute();
            } catch (ValidationException2 e) {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            }
        }
    }

    /**
     * Cuts the selected blocks: the macro editor is closed if needed, the blocks are removed
     * through BlockRemovalAction, and then the selection and focus are restored in the workspace.
     */
    public static void handleCut() {
        PNOZSelectionController selectionController = _workspaceMgr.getSelectionController();

        List<GUICell> selectedCells = null;

        selectedCells = selectionController.getSelectedGUIBlocks(true);
        if (selectedCells != null) {
            // Runs before the removal, while the cells still report their macro instance counts,
            // so the editor tab is closed when the last instance of the edited macro is being cut.
            closeMacroEditorIfMacroDeleted(selectedCells);
        }

        if (selectedCells != null && selectedCells.size() > 0) {

            // The removal is tied to the equipment ID of the hardware module that owns the current
            // program.
            BlockRemovalAction removeAction = new BlockRemovalAction(_mpnozframe.getMiddleInterface().getProject()
                    .getCurrentProgram().getAssociatedHWModuleEquipmentID(), selectedCells);
            removeAction.execute();

            // Selects the grid cell where the first removed block sat, which leaves a cell
            // selected so a following paste has a target.
            selectionController.select(selectedCells.get(0).getGridX(), selectedCells.get(0).getGridY());
            for (GUICell gc : selectedCells) {
                if (gc instanceof GUIInputBlock) {
                    // For each removed input block the input tag in that block's grid row is
                    // deselected, so no tag stays highlighted for a block that is gone.
                    InputTag tag = _workspaceMgr.getPNOZmultiWorkspace().getInputTagAt(gc.getGridY(), 5);
                    if (tag != null && tag.isSelected()) {
                        tag.setSelected(false);
                    }
                }
            }

            // Notifies listeners of the new selection and gives keyboard focus back to the
            // workspace so shortcuts keep working.
            selectionController.selectionChanged();
            _workspaceMgr.getCurrentWorkspace().getWorkspace().forceFocus();
        }
    }

    /**
     * Deletes the selected page when the page tree has keyboard focus; otherwise deletes the
     * selected block or connection in the workspace.
     */
    public static void handleDelete() {
        PerspectiveController pc = _mpnozframe.getPerspectiveController();
        // If focus is on the page tree then delete that
        // Else delete block or connection.
        if (pc.getWorkspaceTab().getPageTree().hasTreeFocus()) {
            deletePage();
        } else {
            deleteBlock();
        }

    }

    public static void handleAddToWatchList() {
        addConnectorToWatchList();
    }


    /**
     * guiGroup and position are only used when a connector is selected; the block case ignores
     * them.
     */
    public static void handleDeleteFromWatchList(int guiGroup, GridPosition position) {
        
        deleteConnectorFromWatchList(guiGroup, position);
    }

    public static void handleDeleteAllFromWatchList() {
    }

    /**
     * Removes the selection from the watch list. A selection status of 1 (block) is handled only
     * in debug mode and only for tags; status 2 (connector) removes the connector from the analog
     * watch list of its parent cell.
     */
    private static void deleteConnectorFromWatchList(int guiGroup, GridPosition position) {
        PNOZSelectionController selectionController = _workspaceMgr.getSelectionController();

        switch (selectionController.getSelectionStatus()) {
        case 1: // block selected
            if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState()) {
                //Only allow blocks to be removed from the watch list if in debug mode
                GUICell gc = selectionController.getSelectedCell();
                if (gc instanceof GUITag) {
                    MPNOZFrame.getWorkspaceManager().getSimulationController().processRemoveFromWatchList(gc);
                }
            }
            break;
        case 2: // connector selected
            Connector c = _workspaceMgr.getSelectionController().getSelectedConnector();
            // Only a connector that is wired to something can be on a watch list, so unconnected
            // connectors are skipped.
            if (c != null && c.isConnected()) {
                GUICell gb = (GUICell) c.getParent();
                gb.processRemoveFromAnalogWatchList(guiGroup, position);
                _workspaceMgr.getSelectionController().deselect(true);
            }
            break;
        default:
            break;
        }

        // In debug mode the three workspace sections are redrawn directly; outside debug mode the
        // page data is rebuilt from the model instead, which also repaints the affected cells.
        if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState()) {
            AWorkspace currentWorkspace = _workspaceMgr.getCurrentWorkspace();
            currentWorkspace.getInputSection().redraw();
            currentWorkspace.getBlockSection().redraw();
            currentWorkspace.getOutputSection().redraw();
        } else {
            ((PageDataModel) MPNOZFrame.getWorkspaceManager().getModelManager()).buildPageData();
        }
    }

    /**
     * Adds the selection to the watch list. Tags (status 1) are added only in debug mode; a
     * connected connector (status 2) goes to the simulation watch list in debug mode and to the
     * analog watch list of its parent cell otherwise.
     */
    private static void addConnectorToWatchList() {
        PNOZSelectionController selectionController = _workspaceMgr.getSelectionController();

        switch (selectionController.getSelectionStatus()) {
        case 1: // block selected
            if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState()) {
                //Only allow blocks to be added to the watch list if in debug mode
                GUICell gc = selectionController.getSelectedCell();
                if (gc instanceof GUITag) {
                    MPNOZFrame.getWorkspaceManager().getSimulationController().processAddToWatchList(gc);
                }
            }
            break;
        case 2: // connector selected
            Connector c = _workspaceMgr.getSelectionController().getSelectedConnector();
            if (c != null && c.isConnected()) {
                GUICell gb = (GUICell) c.getParent();

                // The debug-mode state decides which watch list receives the connector, so the
                // same menu entry feeds two different lists depending on that mode.
                if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState()) {
                    MPNOZFrame.getWorkspaceManager().getSimulationController().processAddToWatchList(c);
                } else {
                    gb.processAddToAnalogWatchList(c);
                }

                // The selection is cleared after adding, so the next add needs a fresh selection.
                _workspaceMgr.getSelectionController().deselect(true);
            }
            break;
        default:
            break;
        }
        if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState()) {
            AWorkspace activeWorkspace = _workspaceMgr.getCurrentWorkspace();
            activeWorkspace.getInputSection().redraw();
            activeWorkspace.getBlockSection().redraw();
            activeWorkspace.getOutputSection().redraw();
        } else {
            ((PageDataModel) MPNOZFrame.getWorkspaceManager().getModelManager()).buildPageData();
        }
    }

    /**
     * Delegates to the page tree, which removes the page that has focus there.
     */
    private static void deletePage() {
        _mpnozframe.getPerspectiveController().getWorkspaceTab().getPageTree().deletePage();
    }

    /**
     * Deletes the selected blocks or connection. Block deletion may first show a
     * BlockDeletionDialog whose answer selects how the removal treats references; when no dialog
     * is needed a plain confirmation is asked and removal with references follows.
     */
    private static void deleteBlock() {
        int response = 0;
        BlockDeletionDialog deletionNotificationDialog = null;
        PNOZSelectionController selectionController = _workspaceMgr.getSelectionController();
        switch (selectionController.getSelectionStatus()) {
        case 1: // block selected

            List<GUICell> selectedCells = selectionController.getSelectedGUIBlocks(true);

            if (selectedCells != null) {

                // The GUI cells are mapped to their model table blocks so the deletion dialog can
                // check which other blocks depend on them.
                List<TableBlock2> tableBlocks = MPNOZFrame.getWorkspaceManager().getModelManager().mapGUIBlocksToTableBlocks(
                        selectedCells, false);

                boolean proceed = false;

                // getBlockDeletionDialog returns null when none of the selected blocks is
                // referenced elsewhere, which is why the instanceof test below also works as a
                // null check.
                deletionNotificationDialog = getBlockDeletionDialog(tableBlocks);

                // When the dialog is shown its answer becomes the response and proceed is forced
                // to true; cancelling inside that dialog is handled by the response value 2 below,
                // not by proceed.
                if (deletionNotificationDialog instanceof BlockDeletionDialog) {
                    response = deletionNotificationDialog.openDialog();
                    proceed = true;
                } else {
                    proceed = _dialogHelper.openWarningDialog(
                            _resMgr.getResourceString("Are_you_sure_that_you_want_to_delete_the_selected_object"),
                            SWT.NO) == SWT.YES;
                }

                if (proceed) {

                    // Response 0, which is also the value kept when no dialog appeared, removes
                    // the blocks with references included; 1 removes them with both flags false; 2
                    // leaves the method without deleting or reselecting.
                    switch (response) {
                    case 0:
                        //Include references to user inputs, user outputs and user blocks
                        closeMacroEditorIfMacroDeleted(selectedCells);

                        RemoveBlocksAction removeBlocksAction = new RemoveBlocksAction(_mpnozframe.getMiddleInterface()
                                .getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID(), selectedCells,
                                true, true);

                        removeBlocksAction.execute();

                        break;
                    case 1:
                        closeMacroEditorIfMacroDeleted(selectedCells);

                        RemoveBlocksAction removeBlocksAction1 = new RemoveBlocksAction(_mpnozframe.getMiddleInterface()
                                .getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID(), selectedCells,
                                false, false);

                        removeBlocksAction1.execute();

                        break;
                    case 2:
                        return;
                    default:
                        break;
                    }

                    // After removal the cell where the first selected block stood is selected
                    // again and focus returns to the workspace, matching the behaviour of
                    // handleCut.
                    selectionController.select(selectedCells.get(0).getGridX(), selectedCells.get(0).getGridY());
                    selectionController.selectionChanged();
                    _workspaceMgr.getCurrentWorkspace().getWorkspace().forceFocus();

                } else {
                    // When the user declines, the original selection is restored so the blocks
                    // stay highlighted.
                    selectionController.select(selectedCells, 0);
                }
            }

            break;
        case 2: // connector selected

            Connector c = _workspaceMgr.getSelectionController().getSelectedConnector();
            // Read-only or unconnected connectors are silently ignored, so nothing is asked in
            // those cases.
            if (c != null && !c.isReadOnly() && c.isConnected()) {

                String toDelete = null;
                // An output connector wired to more than one input gets the plural wording,
                // because deleting it removes each of those connections.
                if (c instanceof OutputConnector && ((OutputConnector) c).getController().getConnectedTo().size() > 1) {
                    toDelete = _resMgr.getResourceString("GRP_MISC_Are_you_sure_that_you_want_to_delete_the_selected_connections"); //$NON-NLS-1$
                } else {
                    toDelete = _resMgr.getResourceString("GRP_MISC_Are_you_sure_that_you_want_to_delete_the_selected_connection"); //$NON-NLS-1$
                }
                boolean proceed = _dialogHelper.openWarningDialog(toDelete, SWT.NO) == SWT.YES;
                if (proceed) {
                    GUICell gb = (GUICell) c.getParent();
                    // The parent cell of the connector performs the deletion, which keeps the
                    // connection model and the cell's drawing in step.
                    gb.processDeleteConnection(c);
                    _workspaceMgr.getSelectionController().deselect(true);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Closes the macro editor tab (perspective tab 3) when the macro it shows comes from the
     * project and one of the selected cells is the only remaining instance of that macro type;
     * deleting that instance would leave the editor without a macro.
     */
    public static void closeMacroEditorIfMacroDeleted(List<GUICell> selectedCells) {
        MacroWorkspaceManager macroWorkspaceMgr = MPNOZFrame.getInstance().getMacroWorkspaceManager();

        if (macroWorkspaceMgr.isEditorOpen() && macroWorkspaceMgr.isMacroFromProject()) {
            for (GUICell gc : selectedCells) {
                if (gc.getType() != null && gc.getType() instanceof GUIClosedMacroBlock) {
                    ClosedMacroBlock cmb = (ClosedMacroBlock) gc.getType().getController();
                    // A count of exactly 1 means the selected block is the last instance; with two
                    // or more instances the macro still exists in the project and the editor stays
                    // open.
                    if (macroWorkspaceMgr.getMacroTypeId() == cmb.getMacroTypeID() && cmb.getNumInstancesOfMacro() == 1) {
                        // close the macro editor tab
                        MPNOZFrame.getInstance().getPerspectiveController().closePerspectiveTab(3);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Only a deletion response of 2 changes anything: each block in blocksToBeDeleted that is also
     * selected is removed from selectedCells. The given selectedCells list itself is changed and
     * returned, so the caller sees the change in both places.
     */
    public static List<GUICell> removeBlocksToBeDeleted(int deletionResponse, List<GUICell> blocksToBeDeleted,
            List<GUICell> selectedCells) {
        if (deletionResponse == 2) {
            if (blocksToBeDeleted != null) {
                for (int i = 0; i < blocksToBeDeleted.size(); i++) {
                    GUICell blockToRemove = blocksToBeDeleted.get(i);
                    if (selectedCells.contains(blockToRemove)) {
                        selectedCells.remove(blockToRemove);
                    }
                }

            }
        }
        return selectedCells;
    }

    /**
     * Download to card.
     */
    public static void handleDownloadToChipcard() {
        // The DOWNLOAD_UPLOAD state is raised only while download runs on this thread and is
        // cleared as soon as it returns, whatever path download took.
        PilzStateManager.getSoleInstance().getState("DOWNLOAD_UPLOAD").setState(true);
        download(true);
        PilzStateManager.getSoleInstance().getState("DOWNLOAD_UPLOAD").setState(false);
    }

    /**
     * Checks whether the project can be downloaded and then starts the
     * download to the chipcard or to the hardware.
     * 
     * @param forCheckCard
     *            true if for card, false if for hardware
     */
    private static void download(boolean forCheckCard) {
        // Runs the pre-download checks in order and stops at the first one that fails. Every early
        // return below turns the translation key consistency check back on; the paths that reach
        // the final step at the end leave it as set here.
        ProjectInterface project = _mpnozframe.getMiddleInterface().getProject();

        // disable the translation key consistency check while downloading
        _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(false);

        // Only allow download to hardware if workspace not empty
        if (!_mpnozframe.getMiddleInterface().getProject().getMainProgram().getTableManager().is_mB1BaseModuleFamily() && project.isWorkspaceEmpty()) {
            // Workspace emptiness is only tested when the main program's table manager is not of
            // the mB1 base module family; for that family an empty workspace may still be
            // downloaded.
            _dialogHelper.openErrorDialog(_resMgr.getResourceString("Workspace_is_empty_Project_was_not_downloaded"));
            _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(true);
            return;
        }

        // For projects with an SNP module two extra conditions apply: the program needs a status
        // block and an SNP label import must be loaded; each failure names the device's equipment
        // ID in its message.
        if (project.projectContainsSNPModule()) {
            //if SNP project contains a status block & SNP label definitions import file is loaded
            
            final SafetyNetModule safetyNetDevice = (SafetyNetModule)project.getMainProgram().getTableManager().getHardwareModuleManager().getSafetyNetDevice();
            
            if (!project.projectContainsSNPStatusBlock()) {

                final Object[] messageArguments = {safetyNetDevice.getEquipmentId()};

                // The formatter is created with an empty pattern and then given the resource text,
                // which MessageFormat then fills with the equipment ID as argument {0}.
                final MessageFormat formatter = new MessageFormat("");

                formatter.applyPattern(MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_IMPORT_STATUS_NO_STATUS_BLOCK"));

                final String output = formatter.format(messageArguments);

                _dialogHelper.openErrorDialog(output);

                _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(true);
                return;
            }
            
            if(!SafetyNetImportStore.getInstance().hasImport()) {

                final Object[] messageArguments = {safetyNetDevice.getEquipmentId()};

                final MessageFormat formatter = new MessageFormat("");

                formatter.applyPattern(MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_IMPORT_STATUS_FILE_LATEST"));

                final String output = formatter.format(messageArguments);

                _dialogHelper.openErrorDialog(output);

                _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(true);
                return;
            }
        }

        String message = ""; //$NON-NLS-1$
        MessageFormat errorMessage = null;
        final IPilzResourceManager resMgr = _resMgr;
        // The read-protected and normal branches both refuse when any error or warning exists; the
        // read-protected branch shows a two-line message without opening the problem window, while
        // the normal branch opens it first.
        if (PilzStateManager.getSoleInstance().getState("READ_PROTECTED").getState()) {
            // Refuse to download while the project has problems
            int errorCount = IProblemController.SingleTon.getInstance().getErrorAndWarningCount();
            if (errorCount > 0) {
                errorMessage = new MessageFormat(resMgr.getResourceString("SAVE_PROJECT_ERRORS_MSG_READ_PROTECTED_1")); //$NON-NLS-1$
                String projectFileName = project.getProjectName();
                Object[] messageArgs = {projectFileName};
                String line2 = "\n" + resMgr.getResourceString("SAVE_PROJECT_ERRORS_MSG_READ_PROTECTED_2"); //$NON-NLS-1$ //$NON-NLS-2$
                message = errorMessage.format(messageArgs) + line2;
                _dialogHelper.openErrorDialog(message);
                _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(true);
                return;
            }
        } else {
            // Refuse to download while the project has problems
            int errorCount = IProblemController.SingleTon.getInstance().getErrorAndWarningCount();
            if (errorCount > 0) {
                // open and process the problems.
                IProblemController.SingleTon.getInstance().openProblemWindow();
                errorMessage = new MessageFormat(
                        resMgr.getResourceString("SAVE_PROJECT_ERRORS_MSG_1") + "\n" + resMgr.getResourceString("SAVE_PROJECT_ERRORS_MSG_2") + "\n" + resMgr.getResourceString("SAVE_PROJECT_ERRORS_MSG_3")); //$NON-NLS-1$ //$NON-NLS-2$ $NON-NLS-3$
                String projectFileName = project.getProjectName();
                Object[] messageArgs = {projectFileName};
                message = errorMessage.format(messageArgs);

                _dialogHelper.openErrorDialog(message);
                _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(true);
                return;
            }
        }

        // Loops must be resolved before downloading; handleLoops hands the loops to the user and
        // the download is abandoned, so the user has to start it again afterwards.
        LoopDetectionControllerSingleton loopDetectionController = _workspaceMgr.getLoopDetectionController();
        if (loopDetectionController.projectContainsLoops()) {
            // let the user deal with the loops first
            loopDetectionController.handleLoops();
            _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(true);
            return;
        }

        // Loop elements in the current program trigger a consistency validation of LOOP outputs
        // against inputs; its result only feeds the problem list and does not stop this download.
        if (project.getCurrentProgram().getBlockInterface().containsLoopElements()) {
            IProblemController.SingleTon.getInstance().validateLOOPOutputToInputConsistency();
        }

        // Show safety info dialog
        boolean fsspDownload = false;
        // The safe-CRC comparison with the hardware is only made for a hardware download; for a
        // chipcard fsspDownload stays false and the safety dialog can always appear.
        if (!forCheckCard) {
            fsspDownload = MpnozOnlineStub.isSafeCrcMatchingHardware();
        }

        if (!fsspDownload) {
            // display the option to not show this feature
            PNOZOptions pnozOptions = _mpnozframe.getPNOZProperties();
            // Only the exact stored text "true" shows the dialog; the code calls equals on the
            // stored value, so the preference is expected to be present.
            boolean showSaveWarning = pnozOptions.getPreferenceValue("GRP_MISC_OPTIONS_dispSafetyDialogBeforeDownload").equals("true");
            if (showSaveWarning) {
                //Pass in forCheckCard to the constructor of the dialog:
                SafetyInformationDialog safetyInfoDialog;
                if (forCheckCard) {
                    safetyInfoDialog = new SaveToChipcardSafetyInformationDialog(_mpnozframe.getShell());
                } else {
                    safetyInfoDialog = new DownloadFSSafetyInformationDialog(_mpnozframe.getShell());
                }

                // The return code is read straight after the dialog is constructed; 1 ends the
                // download, and the other handled code turns the dialog off for later downloads by
                // writing the preference.
                int safetyDialogReturn = safetyInfoDialog.getReturnCode();

                if (safetyDialogReturn == 1) {
                    _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(true);
                    return;
                }
                // stop showing this dialog before downloads
                if (safetyDialogReturn == 5921) {
                    pnozOptions.setPreferencesValue("GRP_MISC_OPTIONS_dispSafetyDialogBeforeDownload", "false");
                }
            }
        }

        if (!forCheckCard) {
            // stop holds the device's run-mode flag and run holds its stop-mode flag; the branches
            // below use these names as they stand.
            boolean stop = _mpnozframe.getMiddleInterface().getOnlineInterface().isInRunMode();
            boolean run = _mpnozframe.getMiddleInterface().getOnlineInterface().isInStopMode();

            final PNOZActionManager actionManager = (PNOZActionManager) PNOZActionManager.instance();

            // The run/stop toolbar toggles are synced from the device's current run-mode flag
            // before the user is asked anything.
            actionManager.syncRunAndStopModeToggleButtons(stop);

            // A device in run mode must be stopped before its program is overwritten;
            // handleStopMode(false) is called without its own confirmation because the overwrite
            // warning here already asked.
            if (stop) {
                String line1 = resMgr.getResourceString("OVERWRITE_WARNING_1"); //$NON-NLS-1$
                String line2 = resMgr.getResourceString("OVERWRITE_WARNING_2"); //$NON-NLS-1$
                String message2 = line1 + '\n' + line2;
                boolean proceed = _dialogHelper.openWarningDialog(message2, SWT.NO) == SWT.YES;
                if (proceed) {
                    if (!handleStopMode(false)) {
                        _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(true);
                        return;
                    }
                } else {
                    _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(true);
                    return;
                }
            } else if (run) {
                // A device that is not running still holds a program, so the user confirms that it
                // will be overwritten; the default answer is No.
                String line1 = resMgr.getResourceString("ACTIVE_PROGRAM_2B_OVERWRITTEN_1"); //$NON-NLS-1$
                String line2 = resMgr.getResourceString("ACTIVE_PROGRAM_2B_OVERWRITTEN_2"); //$NON-NLS-1$
                String message2 = line1 + '\n' + line2;
                boolean proceed = _dialogHelper.openWarningDialog(message2, SWT.NO) == SWT.YES;

                if (!proceed) {
                    _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(true);
                    return;
                }
            }

            // Check hw valid to download to
            if (!_mpnozframe.getMiddleInterface().getPersistInterface().canDownloadToHW()) {
                // The reason for refusal is the project's first message; that message is then
                // blanked and written back, so it is not shown again by a later action.
                _dialogHelper.openErrorDialog(project.getMessage());
                _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(true);
                //If not allowed to download then allow Translation Key Consistency check to be re-enabled.
                String[] messages = _mpnozframe.getMiddleInterface().getProject().getMessages();
                messages[0] = "";
                _mpnozframe.getMiddleInterface().getProject()
                        .setMessages(messages, 0, 1);
                return;
            }
        }

        if (forCheckCard) {
            // if we are checking card, check that it's actually there

            // if it is serial...
            MultiConnectionManager.getInstance();
            // A chipcard port whose name contains "COM" is a serial card, which this method
            // refuses; any other port name is treated as USB and needs the USB read library.
            String chipCardPort = MultiConnectionManager.getChipCardPort();
            if (chipCardPort.contains("COM")) {
                _dialogHelper.openErrorDialog(_resMgr.getResourceString("CANNOT_ACCESS_SERIAL_CHIPCARD_ERROR_1") + "\n"
                        + _resMgr.getResourceString("CANNOT_ACCESS_SERIAL_CHIPCARD_ERROR_2"));
                _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(true);
                return;
            } else { // if it is usb...
                // Find dll...
                if (!MPNOZ.loadReadFromUSBDll()) {
                    // Notify user
                    _dialogHelper.openErrorDialog(_resMgr.getResourceString("CANNOT_ACCESS_USB_CHIPCARD_ERROR_1") + "\n"
                            + _resMgr.getResourceString("CANNOT_ACCESS_USB_CHIPCARD_ERROR_2"));
                    _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(true);
                    return;
                }
            }
        }

        if (forCheckCard) {
            // a USB chipcard also needs the write dll
            MultiConnectionManager.getInstance();
            String chipCardPort = MultiConnectionManager.getChipCardPort();
            // A USB chipcard also needs the write library, loaded in a second step after the read
            // library; serial ports never reach this point because they returned above.
            if (!chipCardPort.contains("COM") && !MPNOZ.loadWriteToUsbDll()) {
                // Notify user
                _dialogHelper.openErrorDialog(_resMgr.getResourceString("CANNOT_ACCESS_USB_CHIPCARD_WRITE_ERROR_1") + "\n"
                        + _resMgr.getResourceString("CANNOT_ACCESS_USB_CHIPCARD_WRITE_ERROR_2"));
                _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(true);
                return;
            } 
        }

        // Only hardware downloads check the session, since checkForActiveSession concerns the
        // device connection, which a chipcard download does not use.
        if (!forCheckCard) {
            // Before you start: check for active session
            boolean ok = checkForActiveSession();
            if (!ok) {
                _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(true);
                return;
            }
        }

        // If there are no passwords then ask the user if they want to create them
        if (!project.getPasswordInterface().arePasswordsSetUp() && !SecurityController.getInstance().setupPasswords()) {
            // A project without passwords gets the chance to set them up; declining ends the
            // download.
            _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(true);
            return;
        }

        // Save before doing a download...
        if (!_mpnozframe.getMiddleInterface().getProject().isSaved() && !handleSaveAsProject()) {
            // An unsaved project goes through Save As first; cancelling or failing that save ends
            // the download.
            _mpnozframe.getMiddleInterface().getPersistInterface().setTranslationKeyConsistencyCheck(true);
            return;
        }

        // A chipcard download is started directly with DownloadWorker, while a hardware download
        // continues with the Ethernet pre-download checks.
        if (forCheckCard) {
            new DownloadWorker(true, false);
        } else {
            new PreDownloadChecksController(null).checkETHConnectionPreDownload(forCheckCard, true);
        }
    }

    /**
     * Nothing happens while connected to an MB1 device, so this menu entry has no effect on that
     * connection.
     */
    public static void handleDownloadToHardware() {
        if (_mpnozframe.getMiddleInterface().getOnlineInterface().isConnectedToMB1()) {
            return;
        }
        download(false);
    }

    /**
     * Opens the memory manager for a connected MB1 device. With hardware set up, the project must
     * first be saved in a folder structure and must have no unsaved changes.
     */
    public static void handleMemoryManager() {
        if (PNOZProjectFileUtils.isCurrentProjectSavedInFolderStructure() == false
                && MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().isHWSetUp() == true) {
            // The dialog may save the project in a folder structure; the condition below is
            // evaluated again afterwards, so the memory manager can open in this same call once
            // that save has happened, and nothing further happens if it has not.
            saveFolderStructDialog = new SaveInFolderStructureDialog(_mpnozframe.getShell(), 8192);
        }
        if (MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().isHWSetUp() == false
                || PNOZProjectFileUtils.isCurrentProjectSavedInFolderStructure() == true) {

            // Connected to an MB1 device?
            if (!_mpnozframe.getMiddleInterface().getOnlineInterface().isConnectedToMB1()) {
                // Without an MB1 connection the handler returns silently.
                return;
            }

            // With a hardware set-up the project has to be saved first.
            boolean proceed = true;
            ProjectInterface project = _mpnozframe.getMiddleInterface().getProject();
            if (MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().isHWSetUp() == true
                    && MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().isHWSetUp() == true) {
                // Only projects with hardware set up need to be saved; without hardware proceed
                // stays true.
                proceed = project.isSaved();
            }

            if (proceed) {
                // The active-session check can still stop the dialog from opening after the save
                // condition has passed.
                if (checkForActiveSession()) {
                    // Do the actual work
                    new MemoryManagementDialog(_mpnozframe.getShell());
                }
            } else {
                _dialogHelper.openErrorDialog(
                        _resMgr.getResourceString("GRP_MEMORY-MANAGER-DIALOG-MESSAGES_SAVE_FIRST"));
            }
        }
    }

    /**
     * Opens the hardware configuration tab; when no project is open it first clears the middleware
     * project and refreshes the zoom setting, so the tab starts from a blank project.
     */
    public static void handleHardwareConfig() {
        // make sure the project is blank
        ProjectInterface project = _mpnozframe.getMiddleInterface().getProject();
        // The PROJECT state being false means no project is open; prepareWorkspaceForANewProject
        // relies on this to get a cleared project after performPostCloseReset has set that state
        // to false.
        if (!PilzStateManager.getSoleInstance().getState("PROJECT").getState() && project != null) {
            project.clearProject(true);
            ZoomManager.getInstance().updateTableZoomEnum();
        }

        // hardware configuration tab
        MPNOZFrame.getInstance().getPerspectiveController().openPerspectiveTab(0);
    }

    /**
     * LanguageManagerDialog.canOpen guards the dialog; the frame's GUI elements are updated after
     * the dialog constructor returns, so changed language settings are shown.
     */
    public static void handleLanguage() {
        if (LanguageManagerDialog.canOpen()) {
            new LanguageManagerDialog(_mpnozframe.getShell());
            _mpnozframe.updateGUIElements();
        }
    }

    /**
     * Closes the project only after checkBeforeCloseCurrentProject agrees; the PROJECT state is
     * cleared and the current program is reset to the main program before the close, then the
     * login level and language text in the status bar are blanked.
     */
    public static void handleCloseProject() {
        if (ProjectController.getInstance().checkBeforeCloseCurrentProject()) {
            PilzStateManager.getSoleInstance().getState("PROJECT").setState(false);
            ((PageDataModel) MPNOZFrame.getWorkspaceManager().getModelManager()).setCurrentProgramID(_mpnozframe
                    .getMiddleInterface().getProject().getMainProgramKey());
            ProjectController.getInstance().closeCurrentProject();
            ProjectController.getInstance().performPostCloseReset();
            _mpnozframe.getStatusBar().setLoginLevel(null);
            _mpnozframe.getStatusBar().setProjectLanguageText("");
            _mpnozframe.updateStatusBar("");
        }
    }

    /**
     * Toggles the online state. The status panels are rearranged here on the calling thread
     * according to the state before the switch, and the switch itself runs in
     * OnlineManager.handleOnline on a background thread.
     */
    public static void handleOnline() {
        final IPilzResourceManager resMgr = _resMgr;
        WorkspaceParentComposite currentTab = _mpnozframe.getPerspectiveController().getWorkspaceTab();
        // Going online closes all open tabs, refreshes the connection dropdown and sets up the
        // main program's status panel, replacing any device-program status tab.
        if (!OnlineManager.getInstance().isOnline()) {
            _mpnozframe.getToolBarManager().refreshConnectionDropdown();
            _mpnozframe.getPerspectiveController().closeAllOpenTabs();
            SimpleProgressDialog.killDialog();
            // Any earlier progress dialog is closed before the indeterminate one is opened, so
            // only one is shown at a time.
            SimpleProgressDialog.getIndeterminateInstance(resMgr.getResourceString("Going_Online")); //$NON-NLS-1$

            // going online: set up the main program status panel
            currentTab.setupMainProgramStatusPanel(MiddlewareHolder.getMiddleware().getProject().getMainProgram());

            // The device-program status tab is disposed when present and the tab folder redrawn,
            // leaving only the project status tab.
            if (currentTab.getDPStatusTab() != null) {
                currentTab.getDPStatusTab().dispose();
                currentTab.getStatusTabFolder().redraw();
            }

            currentTab.getStatusComposite().setVisible(true);
            currentTab.getStatusTab().setText(
                    MPNOZResourceManager.instance().getResourceString("PROJECT_STATUS"));
            currentTab.getStatusTab().setToolTipText(null);
            currentTab.getStatusComposite().getLEDPanel().redraw();

        } else {
            SimpleProgressDialog.killDialog();
            SimpleProgressDialog.getIndeterminateInstance(resMgr.getResourceString("Going_Offline")); //$NON-NLS-1$

            // going offline: set up the status panel of a device program
            if (MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().isDeviceProgram()) {
                // Going offline switches to a device program's status panel only when the current
                // program is a device program, and then removes the project status tab.
                currentTab.setupDeviceProgramStatusPanel(MiddlewareHolder.getMiddleware().getProject().getCurrentProgram());

                if (currentTab.getStatusTab() != null) {
                    currentTab.getStatusTab().dispose();
                    currentTab.getStatusTabFolder().redraw();
                }
            }

        }

        // The actual connect or disconnect runs off the UI thread, so the progress dialog opened
        // above keeps painting.
        Thread thread = new Thread("GoingOnlineWorkerThread") {
            @Override
            public void run() {

                OnlineManager.getInstance().handleOnline(_mpnozframe);

            }
        };
        // setName replaces the name given in the constructor, so the thread appears as
        // "HandleOnline".
        thread.setName("HandleOnline");
        thread.start();
    }

    /**
     * Shows the help dialog
     */
    public static void handleHelp() {
        _mpnozframe.processHelpAction();
    }

    /**
     * Opens the license wizard after closing the current project.
     */
    public static void handleLicense() {
        // need to close the current project if there is one open
        if (closeProjectBeforeOpeningLicenseManager()) {
            // A fresh license manager is created on every call and given the wizard dialog, so the
            // manager and wizard refer to each other before the wizard opens.
            PilzLicenseManager manager = new PilzLicenseManager();
            manager.setHelpAvailable(true);
            
            LicenseWizardDialog pnozLicenseWizard = new LicenseWizardDialog(_mpnozframe.getShell(), manager);
            // The shell is laid out before and after the manager is attached, and the application
            // images are set on it, before open is called.
            pnozLicenseWizard.getShell().layout();

            PNOZGUIUtil.setApplicationImagesToShell(pnozLicenseWizard.getShell());

            manager.setWizardDialog(pnozLicenseWizard);

            manager.getWizardDialog().getShell().layout();
            
            // Only a return code of 2 goes on to reset the workspace; every other result leaves
            // the workspace as it is after the project was closed.
            final int buttonId = pnozLicenseWizard.open();
            if (buttonId != 2) {
                return;
            }

            // if the return is okay, then make sure that the workspace reverts back to the hardware perspective.
            prepareWorkspaceForANewProject();
        }
    }

    /**
     * Closes the current project before the license wizard opens. An open and saved project only
     * needs a yes/no confirmation; otherwise checkBeforeCloseCurrentProject decides. Returns true
     * when the project was closed.
     */
    private static boolean closeProjectBeforeOpeningLicenseManager() {
        boolean projectOpenAndSaved = false;
        IBooleanSubject state = PilzStateManager.getSoleInstance().getState("PROJECT");
        if (state.getState() && _mpnozframe.getMiddleInterface().getProject().isSaved()) {
            projectOpenAndSaved = true;
        }

        boolean closeProject = false;

        if (projectOpenAndSaved) {
            closeProject = AppController.getInstance().openQuestionDialog(
                    _resMgr.getResourceString("THIS_ACTION_WILL_CLOSE_THE_CURRENT_PROJECT_DO_YOU_WISH_TO_PROCEED")) == SWT.YES;
        } else {
            // This path is also taken when no project is open, so the result of
            // checkBeforeCloseCurrentProject decides in that case too.
            closeProject = ProjectController.getInstance().checkBeforeCloseCurrentProject();
        }

        if (closeProject) {
            // close project first before opening dialog
            ProjectController.getInstance().closeCurrentProject();
            ProjectController.getInstance().performPostCloseReset();
            _mpnozframe.updateStatusBar("");

            // The application is taken offline after the close, so the wizard runs with no device
            // connection active.
            if (OnlineManager.getInstance().isOnline()) {
                OnlineManager.getInstance().setOnline(false);
            }

            return true;
        }
        return false;
    }

    /**
     * The launch action is built with null arguments and run at once; it opens the I/O symbolic
     * data (assignment list) view.
     */
    public static void handleIOSymbolicData() {
        final LaunchAssignmentListAction launchAssignmentListAction = new LaunchAssignmentListAction(null, null);
        launchAssignmentListAction.run();
    }

    public static void handleOptions() {
        new OptionsDialog(_mpnozframe.getShell(), _resMgr.getResourceString("OPTIONS_DIALOG_TITLE"));
    }

    /**
     * Resets the model's current program to the main program, asks whether the current project may
     * be closed, then closes it and prepares an empty workspace. Any exception is logged and its
     * message shown as an error.
     */
    public static void handleNewProject() {
        Middleware middleInterface = _mpnozframe.getMiddleInterface();
        ((PageDataModel) MPNOZFrame.getWorkspaceManager().getModelManager())
                .setCurrentProgramID(middleInterface.getProject().getMainProgramKey());
        try {
            // Declining in checkBeforeCloseCurrentProject keeps the current project open and
            // untouched.
            if (!ProjectController.getInstance().checkBeforeCloseCurrentProject()) {
                return;
            }
            PilzStateManager.getSoleInstance().getState("PROJECT").setState(false);

            // close all pages in the workspace before creating a new program.
            _mpnozframe.getPerspectiveController().closeAllOpenTabs();
            ProjectController.getInstance().closeCurrentProject();

            // The local performPostCloseReset clears states and selection;
            // prepareWorkspaceForANewProject then opens the hardware configuration tab with a
            // blank project name.
            performPostCloseReset(middleInterface);
            prepareWorkspaceForANewProject();
        } catch (Exception ioe) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioe.getMessage(), ioe);
            _dialogHelper.openErrorDialog(ioe.getMessage());
        }
    }

    /**
     * handleHardwareConfig sees the PROJECT state false here and clears the project; the project
     * name is then emptied and the title and status bars refreshed.
     */
    private static void prepareWorkspaceForANewProject() {
        Middleware middleInterface = _mpnozframe.getMiddleInterface();

        // revert the workspace to the hardware perspective
        handleHardwareConfig();

        middleInterface.getProject().setProjectName("");
        _mpnozframe.updateTitledBar(); 
        _mpnozframe.updateStatusBar(" ");
    }

    /**
     * Resets shared state after a project has been closed: the selection is cleared, the project
     * is marked saved so no save prompt follows, and CERTIFIED, LEVEL_2, LEVEL_3 and PROJECT are
     * set false along with the level-3 password flag.
     */
    private static void performPostCloseReset(Middleware middleInterface) {
        _workspaceMgr.getSelectionController().deselect(true);
        middleInterface.getProject().setSaved(true);
        _mpnozframe.updateFromMiddleInterfaceData();

        // Reset the certify and password states
        IPilzStateManager stateManager = PilzStateManager.getSoleInstance();
        IBooleanSubject cert = stateManager.getState("CERTIFIED"); //$NON-NLS-1$
        cert.setState(false);
        IBooleanSubject level2 = stateManager.getState("LEVEL_2");
        level2.setState(false);
        IBooleanSubject level3 = stateManager.getState("LEVEL_3");
        level3.setState(false);

        middleInterface.getProject().setLevel3Password(false);

        // Frame data is refreshed a second time after the security states and level-3 password are
        // reset, so the GUI reflects them.
        _mpnozframe.updateFromMiddleInterfaceData();
        // initilise new project...
        _mpnozframe.updateStatusBar(_resMgr.getResourceString("Initialising_project"));

        ZoomManager.getInstance().updateTableZoomEnum();
        IBooleanSubject project = stateManager.getState("PROJECT");
        project.setState(false);
    }

    /**
     * Closes the current project and lets the user pick a .mpnoz or .mpnoz2 file to open. Any
     * exception is logged and shown, and the progress dialog is closed on every exit from the
     * method.
     */
    public static void handleOpenProject() {

        ((PageDataModel) MPNOZFrame.getWorkspaceManager().getModelManager()).setCurrentProgramID(_mpnozframe
                .getMiddleInterface().getProject().getMainProgramKey());
        try {
            if (!ProjectController.getInstance().checkBeforeCloseCurrentProject()) {
                return;
            }

            // close the current project before opening another one.
            ProjectController.getInstance().closeCurrentProject();
            _mpnozframe.updateFromMiddleInterfaceData();
            _workspaceMgr.getSelectionController().deselect(true);
            FileDialog fDiag = null;
            String fileName = null;
            StringBuilder projectFile = null;
            // One filter entry holding both patterns, so both extensions are listed together in
            // the file dialog.
            String[] fileFilter = {"*.mpnoz;*.mpnoz2"};
            String fileFilterPath = null;
            String extension = null;

            _mpnozframe.getPerspectiveController().closeAllOpenTabs();

            fDiag = new FileDialog(_mpnozframe.getShell(), SWT.OPEN);
            // Set Filter path to latest location
            fileFilterPath = PNOZOptions.getInstance().getPreferenceValue("openFileDir");
            // The dialog starts in the folder stored under the openFileDir preference.
            fDiag.setFilterPath(fileFilterPath);

            fDiag.setFilterExtensions(fileFilter);
            fDiag.open();

            // The chosen folder and file name are read separately from the dialog and joined with
            // the platform file separator.
            projectFile = new StringBuilder(fDiag.getFilterPath());

            if (projectFile.length() > 0) {
                fileName = fDiag.getFileName();
                // An empty file name means the user picked nothing, so the method ends after
                // closing the progress dialog.
                if (fileName.length() == 0) {
                    // User has not specified a filename
                    // Do nothing
                    SimpleProgressDialog.killDialog();
                    return;
                }
                projectFile.append(System.getProperty("file.separator"));
                projectFile.append(fileName);
                File openFile = new File(projectFile.toString());
                extension = PNOZGUIUtil.getExtension(openFile);
                boolean validName = false;

                // A name without extension is tried with ".mpnoz" first and then ".mpnoz2"; for
                // example folder "proj" and name "plant" opens "proj/plant.mpnoz" when it exists.
                // The name counts as valid in this branch whether or not either file is found.
                if (extension == null) {
                    File proj = new File(projectFile + ".mpnoz");
                    if (proj.exists()) {
                        projectFile.append(".mpnoz");
                    } else {
                        proj = new File(projectFile + ".mpnoz2");
                        if (proj.exists()) {
                            projectFile.append(".mpnoz2");
                        }
                    }
                    validName = true;
                } else {
                    // The extension compared here includes the leading dot; any other extension is
                    // reported as an invalid file name.
                    if (extension.equals(".mpnoz") || extension.equals(".mpnoz2")) {
                        validName = true;
                    }
                }
                // Call ProjectController method to open the file...
                if (validName) {
                    ProjectController.getInstance().openExistingProject(projectFile.toString());
                } else {
                    String message = MessageFormat.format(
                            _resMgr.getResourceString("Cannot_open_file_0_Filename_invalid"), projectFile.toString());
                    _dialogHelper.openErrorDialog(message);
                }
            }

            // These steps also run when no file was chosen or the name was rejected, so the
            // project is marked saved and the command actions are cleared in every case.
            _mpnozframe.getMiddleInterface().getProject().setSaved(true);
            _mpnozframe.updateTitledBar();
            SimpleProgressDialog.killDialog();
            _workspaceMgr.setCommandActions(null);
            _mpnozframe.getMiddleInterface().getProject().setSaved(true);
            _mpnozframe.updateTitledBar();
            // After opening the project and before processing it, close the current problems window.
            // Process problem may open it again...
            IProblemController.SingleTon.getInstance().closeProblemComp();

        } catch (Exception ioe) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioe.getMessage(), ioe);
            _dialogHelper.openErrorDialog(ioe.getMessage());
        }

        // Runs after the catch as well, so the progress dialog is closed both on success and after
        // an exception.
        SimpleProgressDialog.killDialog();
    }

    /**
     * Opens the project properties dialog for the hardware module that owns the current program.
     */
    public static void handlePageProperties() {
        ProjectPropertiesDialog.getInstance(_mpnozframe.getShell(), MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID());
    }

    public static void handlePasswords() {
        SecurityController.getInstance().setupPasswords();
    }

    /**
     * Pastes only into an empty cell: a null selection or a cell already in use does nothing.
     */
    public static void handlePaste() {
        GUICell gc = _workspaceMgr.getSelectionController().getSelectedCell();
        if (gc != null && !gc.isUsed()) {
            handlePaste(gc.getGridX(), gc.getGridY());
        }
    }

    /**
     * The paste action is built for the given grid position and only runs when it reports itself
     * enabled, for example when something has been copied.
     */
    public static void handlePaste(int xPaste, int yPaste) {
        PasteAction pasteAction = (PasteAction) _workspaceMgr.getModelManager().getActionFactory().getPasteAction(xPaste, yPaste);
        if (pasteAction.isEnabled()) {
            pasteAction.run();
        }
    }

    /**
     * A read-only macro editor ignores paste, and the target must be an unused cell, as in the
     * main workspace.
     */
    public static void handleMacroEditorPaste() {
        if (_macroWorkspaceMgr.isReadOnly()) {
            return;
        }

        GUICell gc = _macroWorkspaceMgr.getSelectionController().getSelectedCell();
        if (gc != null && !gc.isUsed()) {
            IAction pasteAction = _macroWorkspaceMgr.getModelManager().getActionFactory()
                    .getPasteAction(gc.getGridX(), gc.getGridY());
            if (pasteAction.isEnabled()) {
                pasteAction.run();
            }
        }
    }

    /**
     * Resets the macro-only and migration print settings before opening the print manager tab
     * (perspective tab 4), so a previous macro or migration print does not carry over.
     */
    public static void handlePrint() {
        IPrintPDFController.SingleTon.getInstance().setPrintMacroOnly(false);
        IPrintPDFController.SingleTon.getInstance().setPrintMigrationOnly(false);
        IPrintPDFController.SingleTon.getInstance().setMigrationDataSource(null);
        // print manager tab
        MPNOZFrame.getInstance().getPerspectiveController().openPerspectiveTab(4);
    }

    /**
     * Only the macro-only flag is set here; the migration settings keep whatever values they
     * already had.
     */
    public static void handlePrintMacro() {
        IPrintPDFController.SingleTon.getInstance().setPrintMacroOnly(true);
        MPNOZFrame.getInstance().getPerspectiveController().openPerspectiveTab(4);
    }

    public static void handlePrintPreview() {
    }

    /**
     * Redo runs only when the project can redo, after which open tabs are refreshed and tabs
     * affected by the redo are closed.
     */
    public static void handleRedo() {
        // only when there is something to redo
        if (_mpnozframe.getMiddleInterface().getProject().canRedo()) {
            RedoAction redo = new RedoAction();
            redo.execute();
            _mpnozframe.getPerspectiveController().refreshOpenTabs(false);
            MPNOZFrame.getWorkspaceManager().closetabOnUndoRedo();

            // Boolean.valueOf returns true only for the text "true" in any letter case, so a
            // missing preference leaves page titles as they are.
            if (Boolean.valueOf(Boolean.valueOf(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_DISPLAY_PAGE_NAME")))) {
                MPNOZFrame.getWorkspaceManager().updateAllPageTitles();
            }

        }

    }

    /**
     * Saves to the current file with the hourglass cursor shown; the cursor is restored on success
     * and in the catch, and an exception is shown to the user.
     */
    public static void handleSaveProject() {

        try {
            // set the cursor to a Hour Glass
            _mpnozframe.setHourGlassCursor(true);
            PNOZProjectFileUtils.saveCurrentProject(new SaveContext(false, false, false), _mpnozframe);
            // restore the cursor to a default
            _mpnozframe.setHourGlassCursor(false);

        } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            _mpnozframe.setHourGlassCursor(false);
            _dialogHelper.openErrorDialog(e.getMessage());
        }

    }

    /**
     * Allows the project to be saved to a newly named file.
     * @return false if the project was not saved
     */
    public static boolean handleSaveAsProject() {
        // Returns the save result, so callers such as download can stop when the user cancels Save
        // As; an exception counts as not saved, and the error dialog is skipped when the exception
        // has no message.
        try {
            return PNOZProjectFileUtils.saveCurrentProject(
                    new SaveContext(true, false, true), _mpnozframe);
        } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            if (e.getMessage() != null) {
                _dialogHelper.openErrorDialog(e.getMessage());
            }
            return false;
        }
    }

    /** does nothing **/
    public static void handleSubMenu() {
    }

    public static void handleSymbolicDataExport() {
        SymbolicDataController.getInstance().exportSymbolicData();
    }

    /**
     * Symbolic data import requires every page to be closed first; unsaved changes get a different
     * wording in the prompt, and declining either prompt cancels the import.
     */
    public static void handleSymbolicDataImport() {
        boolean hasBeenSaved = MPNOZFrame.getInstance().getMiddleInterface().getProject().isSaved();
        boolean hasOpenTabs = !MPNOZFrame.getWorkspaceManager().getOpenPageIdentifiers().isEmpty();

        // Unsaved with no open pages falls through both branches, so the import runs without
        // asking.
        if ((!hasBeenSaved) && hasOpenTabs) {
            String msg = _resMgr.getResourceString("GRP_MISC_Unsaved_Changes_And_Close_All_Pages_Before_User_Text_Import");
            if (AppController.getInstance().openQuestionDialog(msg) == SWT.YES) {
                MPNOZFrame.getWorkspaceManager().closeOpenTabs();
            } else {
                return;
            }
        } else if (hasOpenTabs) {
            String msg = _resMgr.getResourceString("GRP_MISC_Close_All_Pages_Before_User_Text_Import");
            if (AppController.getInstance().openQuestionDialog(msg) == SWT.YES) {
                MPNOZFrame.getWorkspaceManager().closeOpenTabs();
            } else {
                return;
            }
        }

        SymbolicDataController.getInstance().importSymbolicData();
        // The page tree is rebuilt after the import so page names from the imported text are
        // shown.
        _mpnozframe.getPerspectiveController().getWorkspaceTab().getPageTree().updateTree();
    }

    public static void handleAssignListExport() {
        new AssignmentListExportController().doExport();
    }

    public static void handleBlocksAndConnectionsExport() {
        BlocksAndConnectionsExportManager.getInstance().handleExportBlocksAndConnections();
    }

    public static void handleAssignListImport() {
        new AssignmentListImportController().doImport();
    }

    /**
     * Unlike handleRedo, undo is executed without checking first whether there is anything to
     * undo.
     */
    public static void handleUndo() {
        UndoAction myUndo = new UndoAction();
        myUndo.execute();
        _mpnozframe.getPerspectiveController().refreshOpenTabs(false);
        MPNOZFrame.getWorkspaceManager().closetabOnUndoRedo();

        if (Boolean.valueOf(Boolean.valueOf(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_DISPLAY_PAGE_NAME")))) {
            MPNOZFrame.getWorkspaceManager().updateAllPageTitles();
        }

    }

    /**
     * Upload project from chipcard.
     */
    public static void handleUploadFromChipcard() {
        // The DOWNLOAD_UPLOAD state is raised only while upload runs on this thread and is cleared
        // as soon as it returns.
        PilzStateManager.getSoleInstance().getState("DOWNLOAD_UPLOAD").setState(true);
        upload(true);
        PilzStateManager.getSoleInstance().getState("DOWNLOAD_UPLOAD").setState(false);
    }

    /**
     * Upload project from hardware / chipcard.
     * 
     * @param forCheckCard true if uploading from chipcard
     */
    private static void upload(boolean forCheckCard) {
        // Uploads a project from the hardware or a chipcard. Device and chipcard checks come
        // first, then the open project is closed with confirmation, and finally processUpload
        // starts the transfer on a background thread.
        String message = ""; //$NON-NLS-1$
        final IPilzResourceManager resMgr = _resMgr;
        // A hardware upload refused by the middleware shows the project's message as the reason.
        if (!forCheckCard) {
            // Can we upload from the hardware?
            if (!_mpnozframe.getMiddleInterface().getPersistInterface().canUploadFromHW()) {
                _dialogHelper.openErrorDialog(_mpnozframe.getMiddleInterface().getProject().getMessage());
                return;
            }
        }

        if (forCheckCard) {
            // if we are checking card, check that it's actually there

            // if it is serial...
            MultiConnectionManager.getInstance();
            String chipCardPort = MultiConnectionManager.getChipCardPort();
            if (chipCardPort.contains("COM")) {
                _dialogHelper.openErrorDialog(resMgr.getResourceString("CANNOT_ACCESS_SERIAL_CHIPCARD_ERROR_1") + "\n"
                        + resMgr.getResourceString("CANNOT_ACCESS_SERIAL_CHIPCARD_ERROR_2"));
                return;
            } else { // if it is usb...
                // Find dll...
                if (!MPNOZ.loadReadFromUSBDll()) {
                    // Notify user
                    _dialogHelper.openErrorDialog(resMgr.getResourceString("CANNOT_ACCESS_USB_CHIPCARD_ERROR_1") + "\n"
                            + resMgr.getResourceString("CANNOT_ACCESS_USB_CHIPCARD_ERROR_2"));
                    return;
                }
            }
        }

        try {
            // An open project must be closed first: the user confirms (default No) and
            // checkBeforeCloseCurrentProject may still refuse, and either refusal ends the upload.
            if (PilzStateManager.getSoleInstance().getState("PROJECT").getState()) {
                boolean proceed = (SWT.YES == AppController.getInstance().openWarningDialog(
                        resMgr.getResourceString("THIS_ACTION_WILL_CLOSE_THE_CURRENT_PROJECT_DO_YOU_WISH_TO_PROCEED"), SWT.NO));
                if (!proceed) {
                    return;
                }

                boolean close = ProjectController.getInstance().checkBeforeCloseCurrentProject();
                if (close) {
                    // close back to the default state - no pages open.
                    _mpnozframe.getPerspectiveController().closeAllOpenTabs();
                    ProjectController.getInstance().closeCurrentProject();
                } else {
                    return;
                }
            }
            // With the old project gone the selection and frame data are reset and the status bar
            // shows the uploading message before the transfer starts.
            _workspaceMgr.getSelectionController().deselect(true);
            _mpnozframe.updateFromMiddleInterfaceData();
            _mpnozframe.updateStatusBar(_resMgr.getResourceString("Uploading")); //$NON-NLS-1$

            _mpnozframe.getPerspectiveController().getWorkspaceTab().refresh(true);

            // A false result means the upload did not start; the project's first message is shown
            // when present and then blanked, as in download.
            boolean uploaded = processUpload(forCheckCard);
            if (!uploaded) {
                // display an error message to the user
                message = _mpnozframe.getMiddleInterface().getProject().getMessage();
                if (message != null) {
                    _dialogHelper.openErrorDialog(message);
                    String[] messages = _mpnozframe.getMiddleInterface().getProject().getMessages();
                    messages[0] = "";
                    _mpnozframe.getMiddleInterface().getProject().setMessages(messages, 0, 1);
                }
                return;
            }
        } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            _dialogHelper.openErrorDialog(e.getMessage());
            // update the status bar
            _mpnozframe.updateStatusBar(_resMgr.getResourceString("Upload_of_Project_Failed")); //$NON-NLS-1$
        }

        // The status tab is labelled with the main program key after a started upload and also
        // after an exception, but not after the early returns.
        MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getStatusTab()
                .setText(MPNOZFrame.getInstance().getMiddleInterface().getProject().getMainProgramKey());

    }

    /**
     * Perform actual upload.
     * 
     * @param onChipCard true to upload from the chipcard
     * @return false if the upload could not be started
     */
    private static boolean processUpload(boolean onChipCard) {

        // A hardware upload needs the device reachable: the application goes online when it is
        // not, and a second online check detects a failed connect.
        if (!onChipCard) {
            // Can we upload from the hardware?
            if (!_mpnozframe.getMiddleInterface().getPersistInterface().canUploadFromHW()) {
                return false;
            }
            if (!OnlineManager.getInstance().isOnline()) {
                OnlineManager.getInstance().setOnline(true);
            }
            if (!OnlineManager.getInstance().isOnline()) {
                return false;
            }
        }

        // The upload itself runs in ProcessUploadThread, so true only means the thread was
        // started, not that the upload finished.
        ProcessUploadThread nthread = new ProcessUploadThread(_mpnozframe, onChipCard);
        Thread processuploadthread = new Thread(nthread);
        processuploadthread.setName("processUploadThread");
        processuploadthread.start();
        return true;
    }

    /**
     * Does nothing while connected to an MB1 device.
     */
    public static void handleUploadFromHardware() {
        if (_mpnozframe.getMiddleInterface().getOnlineInterface().isConnectedToMB1()) {
            return;
        }
        upload(false);
    }

    /**
     * Opens the hardware information dialog. Hardware supporting configurator 7.1 onwards may
     * always be viewed; for older hardware both the RUN_MODE state and the device's own run-mode
     * flag must be true, otherwise an error is shown.
     */
    public static void viewHardwareCRC() {
        boolean error = false; 

        boolean runModePlease = PilzStateManager.getSoleInstance().getState("RUN_MODE").getState(); 

        boolean hasPilzRunningMode = _mpnozframe.getMiddleInterface().getOnlineInterface().isInRunMode(); 

        if (_mpnozframe.getMiddleInterface().getOnlineInterface().hardwareConnectedForConfiguratorSupport7Dot1Onwards() == false) {
            // The error is set when either flag is false; for example RUN_MODE true but the device
            // stopped gives the error message.
            if ((runModePlease && hasPilzRunningMode) == false) {
                error = true;
            }
        }

        if (error) {
            _dialogHelper.openErrorDialog(_resMgr.getResourceString("CANNOT_VIEW_HW_INFO_WHEN_STOPPED")); //$NON-NLS-1$
        } else {
            new ViewHardwareInfoDialog(_mpnozframe.getShell());
        }

    }

    /** 
     * Opens the error stack on a separate thread, or closes it if it is
     * already displayed. Does nothing while the error stack is being generated.
     */
    public static void viewErrorStack() {

        // While the GENERATING_ERROR_MESSAGE_STACK state is set the menu entry does nothing, so a
        // second build cannot start while one is in progress.
        if (PilzStateManager.getSoleInstance().getState("GENERATING_ERROR_MESSAGE_STACK").getState()) {
            return;
        }

        // This entry works as a toggle: the stack is built and opened when it is not displayed,
        // and closed when it is.
        if (IErrorStackOutputController.SingleTon.getInstance().isDisplayingErrors() == false) {
            // builds and opens the error stack on the display thread, with a progress dialog
            Thread launchErrorStackThread = new Thread(new ErrorStackGenerator());
            launchErrorStackThread.setName("ViewErrorStack");
            launchErrorStackThread.start();
        } else {
            if (IErrorStackOutputController.SingleTon.getInstance().isDisplayingErrors()) {
                IErrorStackOutputController.SingleTon.getInstance().closeErrorStack();
            }
        }
    }

    /**
     * Fills the log view and then opens the log file tab (perspective tab 2).
     */
    public static void handleViewLog() {
        ILogFileListController.SingleTon.getInstance().showLog();
        // log file tab
        _mpnozframe.getPerspectiveController().openPerspectiveTab(2);
    }

    /**
     * The VIEW_GRID action's checked state decides grid visibility and is stored under the
     * viewGrid preference, saved at once.
     */
    public static void viewGrid() {
        boolean check = PNOZActionManager.instance().getAction("VIEW_GRID").getSelection();
        _workspaceMgr.setGridVisible(check);
        // Save the status to ui.settings file
        _mpnozframe.getPNOZProperties().setPreferencesValue("viewGrid", Boolean.toString(check));
        _mpnozframe.getPNOZProperties().savePreferences();
    }

    public static void viewHWConfig() {

    }

    /**
     * Switches between the American and the European icon style and saves
     * the choice in the preferences.
     */
    public static void viewIconStyle() {
        // The ICON_STYLE_USA action's checked state is applied to both the frame and the
        // workspace, then the matching icon style text is stored under the iconstyle preference
        // and saved.
        boolean check = PNOZActionManager.instance().getAction("ICON_STYLE_USA").getSelection();
        _mpnozframe.setUSIconStyle(check);
        _workspaceMgr.setUSSymbol(check);
        if (check) {
            // The false argument to getResourceString is passed unchanged to the resource manager
            // for both icon style texts.
            _mpnozframe.getPNOZProperties().setPreferencesValue("iconstyle",
                    _resMgr.getResourceString("ICON_STYLE_AMERICAN", false));
        } else {
            _mpnozframe.getPNOZProperties().setPreferencesValue("iconstyle",
                    _resMgr.getResourceString("ICON_STYLE_EUROPEAN", false));
        }
        _mpnozframe.getPNOZProperties().savePreferences();
    }

    public static void viewProjectDescription() {
        new ViewCommentDialog(_mpnozframe.getShell(), _resMgr.getResourceString("VIEW_COMMENT"), true);
    }

    public static void findConnectionPoint() {
        // The dialog receives all label IDs that carry user text in the current GUI table, so it
        // can offer them as connection points.
        ProgramView guiTable = ((PageDataModel) MPNOZFrame.getWorkspaceManager().getModelManager()).getGuiTable(true);
        FindConnectionPointDialog.getInstance(_mpnozframe.getShell(),
                _resMgr.getResourceString("FindConnectionPointDialogName"), false,
                guiTable.getAllLabelIDsWithUserText());
    }

    public static void replaceText() {
        ReplaceDialog.getInstance(_mpnozframe.getShell(), _resMgr.getResourceString("ReplaceDialogName"), true);
    }

    /**
     * Replaces text in the selected cell only. A missing or unused cell shows "no text found";
     * otherwise the cell's grid row is turned into a table row and a truncation check decides
     * whether the user is warned first.
     */
    public static void doReplaceText(String searchText, String replaceText, boolean caseSensitive) {
        boolean replaced = false;
        if (_workspaceMgr.getSelectionController().getSelectedCell() == null
                || _workspaceMgr.getSelectionController().getSelectedCell().isUsed() == false) {
            _dialogHelper.openInfoDialog(_resMgr.getResourceString("NoTextFoundToReplace"));
        } else {
            Point cellPoint = new Point(_workspaceMgr.getSelectionController().getSelectedCell().getGridX(),
                    _workspaceMgr.getSelectionController().getSelectedCell().getGridY());
            int yCoord;
            ProgramView table = ((PageDataModel) _workspaceMgr.getModelManager()).getGuiTable(false);
            if (table != null) {
                // getTableYPosition maps the cell's grid row on the current page to the table's
                // row; when the model has no GUI table, the current program's table is used
                // instead.
                yCoord = table.getTableYPosition((byte) cellPoint.x, cellPoint.y, _workspaceMgr.getCurrentPageNumber());
            } else {
                yCoord = _mpnozframe.getMiddleInterface().getProject().getCurrentProgram().getGuiTable(false)
                        .getTableYPosition((byte) cellPoint.x, cellPoint.y, _workspaceMgr.getCurrentPageNumber());
            }
            // checkTextTruncation reports whether the replacement would be cut; only then is the
            // user warned, with both texts inserted as {0} and {1}.
            boolean promptText = _mpnozframe.getMiddleInterface().getProject()
                    .checkTextTruncation(searchText, replaceText, caseSensitive, new GridPosition((byte) cellPoint.x, yCoord));
            // When the warning is shown and accepted, no "no text found" message follows even if
            // replaceText changed nothing; that message appears only in the branch without a
            // warning.
            if (promptText) {
                MessageFormat format = new MessageFormat(_resMgr.getResourceString("warningReplace_1"));
                Object[] messageArgs = {searchText, replaceText};
                String message = format.format(messageArgs);
                message += '\n' + _resMgr.getResourceString("warningReplace_2");
                boolean proceed = _dialogHelper.openWarningDialog(message, SWT.NO) == SWT.YES;
                if (proceed) {
                    replaced = _mpnozframe.getMiddleInterface().getProject()
                            .replaceText(searchText, replaceText, caseSensitive, new GridPosition((byte) cellPoint.x, yCoord));
                    _mpnozframe.updateFromMiddleInterfaceData();
                }
            } else {
                replaced = _mpnozframe.getMiddleInterface().getProject()
                        .replaceText(searchText, replaceText, caseSensitive, new GridPosition((byte) cellPoint.x, yCoord));
                _mpnozframe.updateFromMiddleInterfaceData();
                if (!replaced) {
                    _dialogHelper.openInfoDialog(_resMgr.getResourceString("NoTextFoundToReplace"));
                }
            }
        }
    }

    /**
     * Stops power flow when it runs for either the project or a macro and resets the menu item and
     * toggle; otherwise starts project power flow. The open tabs are updated in both cases.
     */
    public static void handlePowerflow() {

        PNOZActionManager actionManager = (PNOZActionManager) PNOZActionManager.instance();

        PowerflowManager pfManager = PowerflowManager.instance();
        if (pfManager.isProjectPowerflowRunning() || pfManager.isMacroPowerflowRunning()) {
            pfManager.stopPowerflow();
            actionManager.syncPowerflowMenuItemAndToggleButton(false);
        } else {
            pfManager.startPowerflow();
        }
        _mpnozframe.getPerspectiveController().updateAllOpenTabsStates();
    }

    /**
     * Reacts to the run-mode toggle: the toggles are synced from the negated STOP_MODE selection,
     * and run mode is entered with confirmation and a busy dialog only while STOP_MODE is
     * selected.
     */
    public static void handleRunMode() {
        SwtAction stopModeAction = PNOZActionManager.instance().getAction("STOP_MODE");

        final PNOZActionManager actionManager = (PNOZActionManager) PNOZActionManager.instance();

        actionManager.syncRunAndStopModeToggleButtons(!stopModeAction.getSelection());

        if (stopModeAction.getSelection()) {
            handleRunMode(true, true, null);
        }
    }

    /**
     * Enters run mode. With the confirmation flag the user must agree and the session check must
     * pass; the wait cursor and optional busy dialog are shown, and EnterRunModeRunnable does the
     * work on a new thread and reports to guiCompletionRoutine, which may be null.
     */
    public static void handleRunMode(boolean displayConfirmationDialog, boolean launchBusyDialog,
            IGuiCompletionRoutine guiCompletionRoutine) {
        if (displayConfirmationDialog) {
            String line1 = _resMgr.getResourceString("CONFIRM_ENTER_RUN_MODE_1"); //$NON-NLS-1$
            final IPilzResourceManager resMgr = _resMgr;
            String line2 = resMgr.getResourceString("CONFIRM_ENTER_RUN_MODE_2"); //$NON-NLS-1$
            String message = line1 + '\n' + line2;

            boolean proceed = _dialogHelper.openQuestionDialog(message) == SWT.YES;
            // Declining resets the run/stop toggles with false so the toolbar does not stay in run
            // position.
            if (!proceed) {
                final PNOZActionManager actionManager = (PNOZActionManager) PNOZActionManager.instance();
                actionManager.syncRunAndStopModeToggleButtons(false);
                return;
            } else {
                // The session check only runs when confirmation is requested; callers passing
                // false skip both.
                boolean ok = checkForActiveSession();
                if (!ok) {
                    return;
                }
            }
        }
        // A system cursor is used, so it must not be disposed, unlike the cursor created in
        // handleMove.
        Cursor hour = Display.getDefault().getSystemCursor(SWT.CURSOR_WAIT);
        _mpnozframe.setApplicationCursor(hour);
        SimpleProgressDialog.killDialog();

        if (launchBusyDialog) {
            SimpleProgressDialog.getIndeterminateInstance(_resMgr.getResourceString("GRP_ONLINE-GENERAL_RUN_MODE_DIALOG"));
        }

        // enters run mode, syncs the run and stop actions, closes the busy dialog and tells the
        // completion routine the result
        final Runnable runnable = new EnterRunModeRunnable(guiCompletionRoutine);
        Thread thread = new Thread(runnable);
        // The new name embeds the thread's default name and id read before renaming, for example
        // "enterRunModeThread (Thread=Thread-7, id=42)".
        thread.setName("enterRunModeThread " + "(Thread=" + thread.getName() + ", id=" + thread.getId() + ")");
        thread.start();
    }

    /**
     * Check for active session related to download and make the user confirm or
     * cancel. Will return true if it is not an ethernet connection.
     * 
     * @return false if the session reports an error or the user cancels the
     *         session login, else true
     */
    public static boolean checkForActiveSession() {

        // Returns true without any check unless the current connection is Ethernet, so serial, USB
        // or no connection always passes.
        boolean go = true;

        Connection2 connection = MultiConnectionManager.getInstance().getCurrentConnection();

        if ((connection != null)
                && (connection.getConnectionType() == ConnectionType2.ETHERNET)) {
            // Only check for an active session if the connection is ETHERNET

            OnlineInterface onlineInterface = _mpnozframe.getMiddleInterface().getOnlineInterface();

            // A session manager error is shown as a warning with the cannot-continue text appended
            // and blocks the action.
            if (onlineInterface.getSessionMgr().getError()) {
                PNOZGUIUtil.displayWarningMessage(onlineInterface.getSessionMgr().getErrorMessage()
                        + _resMgr.getResourceString("SESSION_PROMPT_CANNOT_CONTINUE"));

                go = false;
            }

            else {

                // When the device's session differs from this one, the SessionPromptDialog result
                // decides; a matching session passes without asking.
                boolean sameSession = onlineInterface.getSessionMgr().isEqual();

                if (!sameSession) {

                    // Prompt the user if they are sure they want to overwrite
                    // an existing session

                    SessionPromptDialog sessionPromptDialog;
                    String dlgTitle;

                    dlgTitle = _resMgr.getResourceString("DIALOG_TITLE_SESSION_PROMPT");

                    sessionPromptDialog = new SessionPromptDialog(_mpnozframe.getShell(), dlgTitle);

                    go = sessionPromptDialog.isDeviceIdCorrect();
                }
            }
        }

        return go;
    }

    /**
     * Reacts to the stop-mode toggle: the toggles are synced from the RUN_MODE selection, and stop
     * mode is entered with confirmation only while RUN_MODE is selected.
     */
    public static void handleStopMode() {
        SwtAction runAction = PNOZActionManager.instance().getAction("RUN_MODE");

        final PNOZActionManager actionManager = (PNOZActionManager) PNOZActionManager.instance();

        actionManager.syncRunAndStopModeToggleButtons(runAction.getSelection());
        if (runAction.getSelection()) {
            handleStopMode(true);
        }
    }

    /**
     * Puts the device in stop mode and returns whether it worked. False comes from a declined
     * confirmation, a failed session check or a failed job; download uses the result to abandon
     * overwriting a running device.
     */
    public static boolean handleStopMode(boolean displayConfirmationDialog) {
        boolean result = true;
        if (displayConfirmationDialog) {
            String line1 = _resMgr.getResourceString("CONFIRM_DEACTIVATE_1"); //$NON-NLS-1$
            final IPilzResourceManager resMgr = _resMgr;
            String line2 = resMgr.getResourceString("CONFIRM_DEACTIVATE_2"); //$NON-NLS-1$
            String message = line1 + '\n' + line2;
            boolean proceed = _dialogHelper.openQuestionDialog(message) == SWT.YES;
            // Declining resets the toggles with true so they keep showing run mode.
            if (!proceed) {
                final PNOZActionManager actionManager = (PNOZActionManager) PNOZActionManager.instance();
                actionManager.syncRunAndStopModeToggleButtons(true);
                return false;
            }
        }

        // The session check runs even when no confirmation was requested, so download's call can
        // still be stopped here.
        boolean ok = checkForActiveSession();

        if (!ok) {
            return false;

        } else {
            try {
                SimpleProgressDialog.killDialog();
                SimpleProgressDialog.getIndeterminateInstance(_resMgr.getResourceString("GRP_ONLINE-GENERAL_STOP_MODE_DIALOG"));
                // enterStopMode returns a job whose result is read directly afterwards; only
                // result 40 updates RUN_MODE and the toggles, any other result is logged and
                // reported as false.
                final DriverJob theJob = _mpnozframe.getMiddleInterface().getOnlineInterface().enterStopMode();

                // 40: the job has finished successfully
                final boolean jobSuccess = theJob.getResult() == 40;
                if (jobSuccess) {
                    // update Run Mode status
                    PilzStateManager.getSoleInstance().getState("RUN_MODE").setState(false);                
                    // update the view
                    final PNOZActionManager actionManager = (PNOZActionManager) PNOZActionManager.instance();
                    actionManager.syncRunAndStopModeToggleButtons(false);
                } else {
                    logger.debug("theJob [" + theJob.getClass().getName() + "] failed with result:" + theJob.getResult());
                    result = false;
                }
            } finally {
                // The finally block closes the busy dialog whether the job succeeded, failed or
                // threw.
                SimpleProgressDialog.killDialog();
            }
        }

        return result;
    }

    /**
     * Checks the chipcard port and shows the status of a USB chipcard.
     */
    public static void checkStatus() {
        // Shows the status of a USB chipcard. The CHECKING_STATUS_CHIP_CARD state is set for the
        // duration and cleared again on every one of the four exit paths below.
        final IPilzStateManager stateManager = PilzStateManager.getSoleInstance();
        final IBooleanSubject checkingUsbCardState = stateManager.getState("CHECKING_STATUS_CHIP_CARD");
        checkingUsbCardState.setState(true);

        String activeCOMPort = MultiConnectionManager.getChipCardPort();

        // is the configured chipcard port one of the available ones?
        boolean chipAttached = false;

        // The configured port counts only when it appears among the chipcard connections currently
        // offered; otherwise it is replaced by MultiConnectionManager.NOT_AVAILABLE.
        for (Connection2 c : MultiConnectionManager.getInstance().generateChipCardSelectorCombos()) {
            if (c.getName().equals(activeCOMPort)) {
                chipAttached = true;
                break;
            }
        }
        
        if (!chipAttached) {
            activeCOMPort = MultiConnectionManager.NOT_AVAILABLE;
        }
        
        // A port name without "COM" is taken as USB: the read library must load before
        // CardStatusDialog opens, and the status bar is blanked afterwards.
        if (!activeCOMPort.contains("COM")) {
            // USB card
            if (!MPNOZ.loadReadFromUSBDll()) {
                // Notify user
                _dialogHelper.openErrorDialog(_resMgr.getResourceString("CANNOT_ACCESS_USB_CHIPCARD_ERROR_1") + '\n' //$NON-NLS-1$
                        + _resMgr.getResourceString("CANNOT_ACCESS_USB_CHIPCARD_ERROR_2")); //$NON-NLS-1$
                checkingUsbCardState.setState(false);
                return;
            }

            // display the check status dialog
            new CardStatusDialog(_mpnozframe.getShell());
            // The chipcard status check state is cleared after the status dialog returns.
            stateManager.getState("CHECKING_STATUS_CHIP_CARD").setState(false);
            _mpnozframe.updateStatusBar(" ");
            return;
        }

        // old serial card
        final boolean invalidComPort = activeCOMPort.contains(MultiConnectionManager.NOT_AVAILABLE);
        // Of the names containing "COM", one containing NOT_AVAILABLE gives an information
        // message; any other serial port is reported as inaccessible below.
        if (invalidComPort) {
            _dialogHelper.openInfoDialog(_resMgr.getResourceString("MNU_CHIPCARD_STATUS_ERROR_MSG"));
            checkingUsbCardState.setState(false);
            return;
        }

        _dialogHelper.openErrorDialog(_resMgr.getResourceString("CANNOT_ACCESS_SERIAL_CHIPCARD_ERROR_1") + '\n' //$NON-NLS-1$
                + _resMgr.getResourceString("CANNOT_ACCESS_SERIAL_CHIPCARD_ERROR_2")); //$NON-NLS-1$
        checkingUsbCardState.setState(false);
    }

    /**
     * Opens the program comparison dialog with true as its second argument;
     * handlePNOZMultiProgramComparison below passes false.
     */
    public static void handleChipCardProgramComparison() {
        new ProgramComparisonDialog(_mpnozframe.getShell(), true, 
                _resMgr.getResourceString("COMPARSION_DLG_TITLE"));
    }

    public static void handlePNOZMultiProgramComparison() {
        new ProgramComparisonDialog(_mpnozframe.getShell(), false, 
                _resMgr.getResourceString("COMPARSION_DLG_TITLE"));
    }

    /**
     * Replaces text in every program in order. The first program whose replacement would truncate
     * text triggers a single warning (default Yes) that covers all later programs; the info
     * message appears only when no program changed.
     */
    public static void doReplaceAllText(String searchText, String replaceText, boolean caseSensitive) {
        final List<ProgramInterface> allProgramInterfaces = MPNOZFrame.getInstance().getProgramsInOrder(true);
        boolean prompted = true;
        boolean projectUnchanged = true;
        boolean proceed = true;
        for (ProgramInterface programModelInterface : allProgramInterfaces) {
            // prompted turns false after the first warning, so no later program is checked for
            // truncation again.
            if (prompted && programModelInterface.getTableManager().checkTextTruncation(searchText, replaceText, caseSensitive)) {
                MessageFormat format = new MessageFormat(_resMgr.getResourceString("warningReplaceAll_1"));
                Object[] messageArgs = {searchText, replaceText};
                String message = format.format(messageArgs);
                message += '\n' + _resMgr.getResourceString("warningReplaceAll_2");
                // Programs before the one that caused the warning have already been changed when
                // the user answers, so declining does not undo them.
                proceed = _dialogHelper.openWarningDialog(message, SWT.YES) == SWT.YES;
                prompted = false;
            }
            if (proceed) {
                boolean uChanged = _mpnozframe.getMiddleInterface().getProject().replaceText(searchText, replaceText, caseSensitive, programModelInterface);
                _mpnozframe.updateFromMiddleInterfaceData();
                if (uChanged) {
                    projectUnchanged = false;
                }
            } else {
                // Declining counts as changed, which suppresses the "no text found" message, and
                // stops the loop.
                projectUnchanged = false;
                break;
            }
        }
        if (projectUnchanged) {
            _dialogHelper.openInfoDialog(_resMgr.getResourceString("NoTextFoundToReplace"));
        }
    }

    public static void configureCOMPortSettings() {
        new SelectPortDialog(_mpnozframe.getShell(), _resMgr.getResourceString("SetCOMPort_dlg_title"));
    }

    /**
     * Move the target blocks.
     * @param selectedCells
     * @param targetPageNumber
     * @param X
     * @param Y
     */
    public static void handleMove(List<GUICell> selectedCells, int targetPageNumber, int X, int Y) {

        // Moves the selected cells to the given page and grid position through a move command from
        // the cells' own workspace manager, then reselects the target cell when the project
        // reports no messages.
        if (selectedCells == null || selectedCells.isEmpty()) {
            return;
        }

        // A new wait cursor is created here and disposed at the end, because a cursor built with
        // new must be released by its creator.
        Cursor hour = new Cursor(null, SWT.CURSOR_WAIT);
        _mpnozframe.setApplicationCursor(hour);

        // The workspace manager comes from the first cell, so the move works in the main workspace
        // and the macro editor alike; all cells are assumed to share it.
        AWorkspaceManager workspaceManager = selectedCells.get(0).getWorkspaceManager();

        final PageDataModelInterface modelManager = workspaceManager.getModelManager();

        // The grid row Y is converted to the table's row for that column; the move command takes
        // the table row while the reselection further down uses the grid row.
        int yCoord = modelManager.getTableYCoord((byte) X, Y);

        Command moveCommand = modelManager.getCommandFactory().getMoveCommand(selectedCells, targetPageNumber, X, yCoord);
        try {
            moveCommand.execute();
        } catch (ValidationException2 e) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }

        // The project's message count serves as the success signal, so a validation warning left
        // in the message list also skips the reselection.
        if (tableActionSuccessful()) {
            workspaceManager.getSelectionController().deselect(true);
            workspaceManager.getSelectionController().deselectInputs();
            workspaceManager.getSelectionController().select(X, Y);

        }
        if (!hour.isDisposed()) {
            hour.dispose();
            hour = null;
        }
        _mpnozframe.setApplicationCursor(null);
    }

    /**
     * Success means the project holds no messages at all, whichever action left them.
     */
    private static boolean tableActionSuccessful() {
        boolean result = false;
        //If no messages in the message list then have been successful
        if (_mpnozframe.getMiddleInterface().getProject().getMessageCount() == 0) {
            result = true;
        }
        return result;
    }

    /**
     * Builds a BlockDeletionDialog when deleting the given blocks would affect other blocks, or
     * returns null when nothing else is affected.
     */
    private static BlockDeletionDialog getBlockDeletionDialog(List<TableBlock2> valueList) {

        BlockDeletionDialog bdd = null;

        LogicProgramManager pManager = _workspaceMgr.getModelManager().getProjectInterface()
                .getCurrentProgram().getBlockInterface();
        // The same manager is asked twice: with false for blocks affected through group modules,
        // with true for affected user blocks.
        List<TableBlock2> invalidBlockListForGroupModuleDelete = pManager.getInvalidBlockListForDeleteAction(valueList, false);
        List<TableBlock2> invalidBlockListForUserBlockDelete = pManager.getInvalidBlockListForDeleteAction(valueList, true);

        // Affected user blocks that are themselves being deleted are dropped when page, x, y and
        // block type all match; for example deleting the block at page 1, x 2, y 3 also drops a
        // listed block at page 1, x 2, y 3 of the same type. removeAll then drops equal entries.
        invalidBlockListForUserBlockDelete.removeIf(tb -> valueList.stream().anyMatch(
                vl -> (tb.getPageNumber() == vl.getPageNumber()) && (vl.getX() == tb.getX()) && (vl.getY() == tb.getY())
                        && (vl.getBlockType() == tb.getBlockType())));

        invalidBlockListForUserBlockDelete.removeAll(valueList);

        // The group-module list is not filtered against the deleted blocks, so any entry there
        // alone makes the dialog appear.
        if (invalidBlockListForGroupModuleDelete.size() > 0 || invalidBlockListForUserBlockDelete.size() > 0) {
            bdd = new BlockDeletionDialog(_mpnozframe.getShell(), invalidBlockListForUserBlockDelete,
                    invalidBlockListForGroupModuleDelete);
        }

        return bdd;

    }

    /**
     * Shows the deletion dialog when other blocks depend on the given ones and returns its answer;
     * both lists are filtered by removeAll, and the method returns 0 without a dialog when both
     * are empty.
     */
    public static int processBlockRemoval(List<TableBlock2> selectedBlocks) {

        int response = 0;
        BlockDeletionDialog deletionNotificationDialog = null;

        LogicProgramManager pManager = _workspaceMgr.getModelManager().getProjectInterface()
                .getCurrentProgram().getBlockInterface();
        List<TableBlock2> invalidBlockListForGroupModuleDelete = pManager.getInvalidBlockListForDeleteAction(selectedBlocks, false);
        invalidBlockListForGroupModuleDelete.removeAll(selectedBlocks);
        List<TableBlock2> invalidBlockListForUserBlockDelete = pManager.getInvalidBlockListForDeleteAction(selectedBlocks, true);
        invalidBlockListForUserBlockDelete.removeAll(selectedBlocks);

        if (invalidBlockListForGroupModuleDelete.size() > 0 || invalidBlockListForUserBlockDelete.size() > 0) {
            deletionNotificationDialog = new BlockDeletionDialog(_mpnozframe.getShell(), invalidBlockListForUserBlockDelete,
                    invalidBlockListForGroupModuleDelete);
            response = deletionNotificationDialog.openDialog();
        }

        return response;
    }

    /**
     * Shows the TextTableViewerDialog.
     */
    public static void viewTextTable() {
        new TextTableViewerDialog(_mpnozframe.getShell());
    }

    /**
     * Opens the login dialog and updates the security states. An unsaved project is first offered
     * a save: Yes saves and stops if the save reports failure, No continues unsaved, Cancel ends
     * the method.
     */
    public static void changeLoginLevel() {

        if (!_mpnozframe.getMiddleInterface().getProject().isSaved()) {

            String message = _resMgr.getResourceString("The_project_has_not_been_saved_Do_you_want_to_save_it_1") + '\n'
                    + _resMgr.getResourceString("The_project_has_not_been_saved_Do_you_want_to_save_it_2");
            int answer = _dialogHelper.openWarningDialog(message, SWT.YES);

            switch (answer) {
            case SWT.YES:
                try {
                    // An exception during this save is only logged; the login dialog still opens
                    // afterwards.
                    if (!PNOZProjectFileUtils.saveCurrentProject(new SaveContext(false, false, false), _mpnozframe)) {
                        return;
                    }
                } catch (Exception ioe) {
                    logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioe.getMessage(), ioe);
                }
                break;
            case SWT.NO:
                // do nothing the user doesn't want to save the
                // project
                break;
            case SWT.CANCEL:
                // Do nothing, drop out of method
                return;
            default:
                break;
            }
        }

        PilzStateManager stateManager = PilzStateManager.getSoleInstance();
        LoginDialog loginDlg = new LoginDialog(_mpnozframe.getShell());
        // Only a validated password updates CERTIFIED, LEVEL_2 and LEVEL_3 from the project and
        // refreshes the GUI; otherwise the states stay as they were.
        boolean level3Set = loginDlg.getPasswordValidated();

        if (level3Set) {
            IBooleanSubject certified = stateManager.getState("CERTIFIED");
            certified.setState(_mpnozframe.getMiddleInterface().getProject().isProjectCertified());
            IBooleanSubject level2Security = stateManager.getState("LEVEL_2");
            // LEVEL_2 follows the project's read-only flag and LEVEL_3 its level-3 password flag.
            level2Security.setState(_mpnozframe.getMiddleInterface().getProject().isReadOnly());
            IBooleanSubject level3Security = stateManager.getState("LEVEL_3");
            level3Security.setState(_mpnozframe.getMiddleInterface().getProject().isLevel3Password());

            _mpnozframe.updateGUIElements();
        }
    }

    public static void handleScanNetwork() {
        new ScanNetworkDialog(_mpnozframe.getShell());
    }

    public static void handleSetDeviceTime() {
        new SetDeviceTimeDialog(_mpnozframe.getShell());
    }

    public static void handleIdentify() {
        OnlineManager.getInstance().handleIdentify(_mpnozframe);
    }

    public static void viewPalette() {
        _mpnozframe.getPerspectiveController().getWorkspaceTab().getPalette().showHidePalette();
    }

    public static void handleMacrosExport() {
        // The export action is built with a null argument and run at once.
        new ExportMacroAction(null).run();
    }
    
    public static void handleMacrosImport() {
        new MacroImportExportController().doImport();
    }
    
    
    public static void handleCreateOpenMacro() {
        new CreateOpenMacroAction().run();
    }

    /**
     * Brings an already running configurator window that shows this project to the front, or opens
     * the project file with its desktop association when none is found.
     */
    public static void handleLaunchPNOZMultiConfigurator(String projectName) {
        File folder = new File(projectName);
        // The absolute path is what getProjectRunningMPNOZInstance looks for in window titles, so
        // a relative path given by the caller still matches.
        projectName = folder.getAbsolutePath();

        ApplicationHandle applicationHandle = getProgramRunningInstance(projectName, 1);

        // A non-null application name means a matching window was found during enumeration.
        if (applicationHandle.getApplicationName() != null) {
            Middleware iMiddleware = MPNOZFrame.getInstance().getMiddleInterface();
            iMiddleware.setForegroundWindow(applicationHandle.getAppHandle());
        } else {
            // The file is only opened when it exists as a file and this application does not
            // already have it open for editing; otherwise nothing happens.
            if (folder.isFile() == true && ProjectController.getInstance().projAlreadyOpenForEditing(projectName) == false) {

                Desktop desktop = Desktop.getDesktop();
                try {                 
                    desktop.open(folder);
                    
                } catch (IOException ex) {
                    // A failure to open the file is rethrown as an unchecked exception to the
                    // caller.
                    throw new RuntimeException(ex);
                }
            }
        }
    }
    
    /**
     * Opens a project file with its desktop association after checking that the PASmotion
     * installation and its executable exist; the executable found is only used as a check and is
     * not started here.
     */
    public static void handleLaunchPASmotionConfigurator(String projectPath) {
        if (checkPASmotionInstalledDialog() == false) {
            return;
        }
        if (getPASmotionExe() == null) {
            return;
        }

        File folder = new File(projectPath);
        
        if (folder.isFile()) {
            Desktop desktop = Desktop.getDesktop();
            try {                 
                desktop.open(folder);
                
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * EnumWindows callback for one window: reads the window title and the executable path of its
     * process, and records the window when it is visible, the path contains "pnoz" in any case and
     * the title contains programDataTitle.
     */
    static boolean getProjectRunningMPNOZInstance(ApplicationHandle p_holder, MiddleStub.User32 p_user32, HWND hWnd, String programDataTitle) {

        String moduleNameToDetect = "pnoz";
        // Get Window Text
        byte[] windowText = new byte[512];
        // GetWindowTextA fills at most 512 bytes of ANSI text, and Native.toString stops at the
        // first NUL byte.
        p_user32.GetWindowTextA(hWnd, windowText, 512);
        String wText = Native.toString(windowText);

        // Get PID
        PointerByReference pointer = new PointerByReference();
        // The process ID is written into the PointerByReference and then used to open the process
        // for the module path query.
        p_user32.GetWindowThreadProcessId(hWnd, pointer);
        Pointer process = null;

        char[] Full_Path_char = new char[1024];

        try {
            // 1040: PROCESS_QUERY_INFORMATION | PROCESS_VM_READ
            process = MiddleStub.Kernel32.INSTANCE.OpenProcess(1040, false,
                    pointer.getValue());
            // GetModuleFileNameExW writes the wide-character path of the process's main module
            // into the 1024-char buffer.
            MiddleStub.PsApi.INSTANCE.GetModuleFileNameExW(process, null, Full_Path_char, Full_Path_char.length);
        } finally {
            // The process handle is closed in finally, so it is released even when the path query
            // throws.
            MiddleStub.Kernel32.INSTANCE.CloseHandle(process);
        }

        if (p_user32.IsWindowVisible(hWnd)) {
            if (Native.toString(Full_Path_char).toLowerCase().contains(moduleNameToDetect)) {

                if (wText.contains(programDataTitle)) {

                    logger.info("Found window " + hWnd.hashCode() + ", total " + wText);
                    // The HWND's hashCode is stored as the handle that callers later pass to
                    // setForegroundWindow.
                    p_holder.setApplicationHandle(hWnd.hashCode());
                    p_holder.setApplicationName(wText);
                    return true;
                }

            }
        }

        // The callback returns true on every path, so EnumWindows always visits all windows and a
        // later match overwrites an earlier one in the holder.
        return true;
    }

    /**
     * Focuses a running network editor or starts its executable, after checking that it is
     * installed and the executable can be found.
     */
    public static void handleLaunchNetworkEditor() {
        if (checkPASconnectInstalledDialog() == false) {
            return;
        }
        String pmnEditorPath = getPASconnectExe();
        if (pmnEditorPath == null) {
            return;
        }
        // Operation 0 selects the network editor test, which matches pasconnect against the
        // process's executable path.
        final ApplicationHandle p_applicationHandle = getProgramRunningInstance(pasconnect, 0);
        if (p_applicationHandle.getApplicationName() != null) {
            Middleware iMiddleware = MPNOZFrame.getInstance().getMiddleInterface();
            iMiddleware.setForegroundWindow(p_applicationHandle.getAppHandle());
        } else {
            String[] messageArgs = {pmnEditorPath};
            try {
                ProcessBuilder pb = new ProcessBuilder();
                // The working folder is the first four backslash-separated parts of the executable
                // path, joined with a doubled backslash; for example "C:\A\B\C\E.exe" gives the
                // parts C:, A, B and C.
                final String str = Stream.of(pmnEditorPath.split("\\\\")).limit(4).collect(Collectors.joining("\\\\"));
                final File workingFolder = new File(str);
                logger.info("PMNE working folder: {}", workingFolder);
                pb.directory(workingFolder);
                // The executable is started with this process's standard streams inherited; a
                // start failure is rethrown unchecked.
                pb.inheritIO().command(messageArgs).start();
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Looks through the top level windows for a running program.
     * 
     * @param programSpecFolder text to look for
     * @param operation 1 to look for a configurator window showing the project, else for the network editor
     * @return ApplicationHandle
     */
    private static ApplicationHandle getProgramRunningInstance(final String programSpecFolder, int operation) {
        // Calls EnumWindows with a callback that checks each top-level window; operation 1 looks
        // for a configurator showing a project, any other value for the network editor. Callers
        // treat a null application name in the returned holder as no match.
        MiddleStub.User32 p_user32 = MiddleStub.User32.INSTANCE;
        ApplicationHandle p_applicationHandle = new ApplicationHandle();

        p_user32.EnumWindows(new WindowCallback() {

            @Override
            public boolean callback(HWND hWnd, Pointer data) {
                if (operation == 1) {
                    return getProjectRunningMPNOZInstance(p_applicationHandle, p_user32, hWnd, programSpecFolder);
                }
                return getRunningNetworkEditorInstance(p_applicationHandle, p_user32, hWnd, programSpecFolder);
            }

        }, null);

        return p_applicationHandle;
    }

    /**
     * EnumWindows callback like getProjectRunningMPNOZInstance, except that the process path must
     * contain fileDescription (case-insensitive) and any non-empty title is accepted; it also
     * returns true on every path.
     */
    static boolean getRunningNetworkEditorInstance(ApplicationHandle p_holder, MiddleStub.User32 p_user32, HWND hWnd, String fileDescription) {

        // Get Window Text
        byte[] windowText = new byte[512];
        p_user32.GetWindowTextA(hWnd, windowText, 512);
        String wText = Native.toString(windowText);

        // Get PID
        PointerByReference pointer = new PointerByReference();
        p_user32.GetWindowThreadProcessId(hWnd, pointer);
        Pointer process = null;

        char[] Full_Path_char = new char[1024];

        try {
            // 1040: PROCESS_QUERY_INFORMATION | PROCESS_VM_READ
            process = MiddleStub.Kernel32.INSTANCE.OpenProcess(1040, false,
                    pointer.getValue());
            MiddleStub.PsApi.INSTANCE.GetModuleFileNameExW(process, null, Full_Path_char, Full_Path_char.length);
        } finally {
            MiddleStub.Kernel32.INSTANCE.CloseHandle(process);
        }

        if (MiddleStub.User32.INSTANCE.IsWindowVisible(hWnd)) {

            // Both sides are lowercased, so "PNOZmultiNetworkEditor" matches a path containing it
            // in any letter case.
            if (Native.toString(Full_Path_char).toLowerCase().contains(fileDescription.toLowerCase())) {
                if (wText.isEmpty() == false) {

                    logger.info("Found window " + hWnd.hashCode() + ", total " + wText);
                    p_holder.setApplicationHandle(hWnd.hashCode());
                    p_holder.setApplicationName(wText);
                    return true;
                }
            }
        }
        return true;
    }
    
    /**
     * Shows an error and logs a warning when the network editor installation is not found.
     */
    private static boolean checkPASconnectInstalledDialog() {
        if (ProjectManager.isPasConnectInstalled()) {
            return true;
        }
        _dialogHelper.openErrorDialog(_resMgr.getResourceString("GRP_SAFETYNET_PASCONNECT_NOT_INSTALLED"));
        logger.warn("Cannot find installation of PNOZmulti Network Editor but previously found installation during running of program.");

        return false;
    }

    /**
     * Returns the path of an executable in the network editor installation folder whose name
     * starts with "PNOZ" and ends with ".exe", or null after an error dialog when nothing suitable
     * is found. A path that is not a directory returns null without a dialog.
     */
    private static String getPASconnectExe() {
        final String pmneVersion = ProjectManager.getPmneVersion();
        if (pmneVersion == null) {
            _dialogHelper.openErrorDialog(_resMgr.getResourceString("GRP_SAFETYNET_PASCONNECT_NOT_INSTALLED"));
            return null;
        }

        final File dir = new File(pmneVersion);
        if (dir.isDirectory() == false) {
            return null;
        }
        // When several files match, the first in listFiles order is used; java.io.File does not
        // specify that order.
        File[] executable = dir.listFiles( (d, name) -> name.startsWith("PNOZ") && name.endsWith(".exe"));
        if (executable.length == 0) {
            _dialogHelper.openErrorDialog(_resMgr.getResourceString("GRP_SAFETYNET_PASCONNECT_NOT_INSTALLED"));
            return null;
        }

        return executable[0].getPath();
    }
    
    private static boolean checkPASmotionInstalledDialog() {
        if (ProjectManager.isPasMotionInstalled()) {
            return true;
        }
        _dialogHelper.openErrorDialog(_resMgr.getResourceString("GRP_SAFETYNET_PASMOTION_NOT_INSTALLED"));
        logger.warn("Cannot find installation of PASmotion but previously found installation during running of program.");

        return false;
    }
    
    /**
     * Looks in the Suite folder of the PASmotion installation for an executable named with
     * ProjectManager._PASMOTION and ending in the stored suffix, returning its path or null as
     * getPASconnectExe does.
     */
    private static String getPASmotionExe() {
        final String pmneVersion = ProjectManager.getPasMotionPath();
        if (pmneVersion == null) {
            _dialogHelper.openErrorDialog(_resMgr.getResourceString("GRP_SAFETYNET_PASMOTION_NOT_INSTALLED"));
            return null;
        }
        // The path ends with a separator, for example the install folder plus "/Suite/", which
        // File accepts as the directory.
        final String suitePath = pmneVersion + File.separator + _SUITE + File.separator ;
        
        final File dir = new File(suitePath);
        if (dir.isDirectory() == false) {
            return null;
        }
        
        File[] executable = dir.listFiles( (d, name) -> name.startsWith(ProjectManager._PASMOTION) && name.endsWith(_EXE));
        if (executable.length == 0) {
            _dialogHelper.openErrorDialog(_resMgr.getResourceString("GRP_SAFETYNET_PASMOTION_NOT_INSTALLED"));
            return null;
        }

        return executable[0].getPath();
    }

    /**
     * Hands the project to the network editor: the project must be saved, the user confirms that
     * the current project is closed, and then a running editor is focused or a new one started
     * with a -project argument.
     */
    public static void handleAddToNetworkProject() {
        if (checkPASconnectInstalledDialog() == false) {
            return;
        }
        String exePath = getPASconnectExe();
        if (exePath == null) {
            return;
        }

        // An unsaved project is offered a save whose default is Yes; only Yes followed by a
        // successful save continues, and every other answer ends the method.
        if (!_mpnozframe.getMiddleInterface().getProject().isSaved()) {

            String message = _resMgr.getResourceString("The_project_has_not_been_saved_Do_you_want_to_save_it_1") + '\n'
                    + _resMgr.getResourceString("The_project_has_not_been_saved_Do_you_want_to_save_it_2");
            int answer = _dialogHelper.openWarningDialog(message, SWT.YES);
            switch (answer) {
            case SWT.YES:
                try {
                    if (!PNOZProjectFileUtils.saveCurrentProject(new SaveContext(false, false, false), _mpnozframe)) {
                        return;
                    }
                } catch (Exception ioe) {
                    logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioe.getMessage(), ioe);
                    _dialogHelper.openErrorDialog(ioe.getMessage());
                    return;
                }
                break;
            default:
                // Do nothing, drop out of method
                return;
            }
        }
        
        // The command line quotes both the executable path and the project's parent folder; it is
        // built before the project is closed, so it uses the name of the project that was just
        // saved.
        String projectToOpen = "\"" + getPASconnectExe() + "\" -project=\""
                + new File(_mpnozframe.getMiddleInterface().getProject().getProjectName()).getParent() + "\"";
        String[] messageArgs = {projectToOpen};

        // The close confirmation defaults to Yes; any other answer leaves the project open and
        // starts nothing.
        int answer = _dialogHelper.openWarningDialog(_resMgr.getResourceString("THIS_ACTION_WILL_CLOSE_THE_CURRENT_PROJECT_DO_YOU_WISH_TO_PROCEED"),
                SWT.YES);
        switch (answer) {
        case SWT.YES:
            try {
                // close the current project
                ProjectController.getInstance().closeCurrentProject();
                // An exception while closing is only logged, and the editor is still focused or
                // started afterwards.
                ProjectController.getInstance().performPostCloseReset();
                _mpnozframe.updateStatusBar("");

                if (OnlineManager.getInstance().isOnline()) {
                    OnlineManager.getInstance().setOnline(false);
                }

            } catch (Exception ioe) {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioe.getMessage(), ioe);
            }

            // When the editor is already running it is only brought to the front, and the project
            // argument built above is not sent to it.
            ApplicationHandle applicationHandle = getProgramRunningInstance(pasconnect, 0);

            if (applicationHandle.getApplicationName() != null) {
                Middleware iMiddleware = MPNOZFrame.getInstance().getMiddleInterface();
                iMiddleware.setForegroundWindow(applicationHandle.getAppHandle());
            } else {

                try {
                    ProcessBuilder pb = new ProcessBuilder();

                    // The whole quoted command line is passed as one ProcessBuilder element.
                    pb.inheritIO().command(messageArgs).start();
                } catch (IOException ex) {
                    throw new RuntimeException(ex);
                }
            }
            break;
        default:
            break;
        }
    }
    //Start of ethernet dialogs.

    public static void handleProjEthernetSettings() {
        // Opens the Ethernet dialog with the current connection and the project's Ethernet
        // connection, in the dialog mode given by the number passed.
        new EditEthernetConnectionDialog(_mpnozframe.getShell(), 1, MultiConnectionManager
                .getInstance().getCurrentConnection(), MultiConnectionManager.getInstance().getProjectEthernetConnection());
    }

    public static void handleDevEthernetSettings() {
        new ReadDeviceEthernetConnController().uploadDeviceEthernetConnection();
    }

    public static void handleAddEthernetConnection() {
        // if current connection is serial/usb:
        //      - get the default ethernet connection from MultiConnectionManager
        //        and pass to the controller 
        // else (it is already an ethernetConnection):
        //      - just get the current connection from the MultiConnectionManager
        //        and pass that to the controller

        Connection2 currentConnection = MultiConnectionManager.getInstance().getCurrentConnection();
        EthernetConnection initialConn = null;
        // Any connection other than serial or USB is cast to EthernetConnection and used as the
        // starting values of the dialog.
        if (currentConnection == null
                || currentConnection.getConnectionType() == ConnectionType2.SERIAL
                || currentConnection.getConnectionType() == ConnectionType2.USB) {
            initialConn = MultiConnectionManager.getInstance().getDefaultEthernetConnection();

        } else {
            initialConn = (EthernetConnection) currentConnection;
        }

        new EditEthernetConnectionDialog(_mpnozframe.getShell(), 4,
                MultiConnectionManager.getInstance().getCurrentConnection(), initialConn);
    }

    public static void handleEditUserMessages() {
        new EditUserMessagesDialog(_mpnozframe.getShell());
    }

    /**
     * Read protect a program.
     */
    public static void handleReadProtect() {
        // Read-protects the project, with the same writability and problem checks as
        // handleWriteProtect. A certified project is saved in place with protection on; an
        // uncertified one is first backed up unprotected and then saved under the backup name.
        final ProjectInterface project = _mpnozframe.getMiddleInterface().getProject();

        File fProject = new File(project.getProjectName());
        // As with certification, the writability test is skipped for a project that has no file
        // yet.
        if (fProject.exists()) {
            if (!PNOZProjectFileUtils.isProjectWritable(fProject)) {
                _dialogHelper.openErrorDialog(_resMgr.getResourceString("CANNOT_READ_PROTECT_PROJECT_ACCESS_DENIED"));
                return;
            }
        }
        
        // Refuse while the project has problems
        int errorCount = IProblemController.SingleTon.getInstance().getErrorAndWarningCount();
        if (errorCount > 0) {
            IProblemController.SingleTon.getInstance().openProblemWindow();
            MessageFormat format = new MessageFormat(_resMgr.getResourceString("READ_PROTECT_ERRORS_MSG_1"));
            Object[] messageArgs = {project.getProjectName()};
            String message = format.format(messageArgs);
            String line2 = "\n" + _resMgr.getResourceString("READ_PROTECT_ERRORS_MSG_2");
            String line3 = "\n" + _resMgr.getResourceString("READ_PROTECT_ERRORS_MSG_3");
            _dialogHelper.openErrorDialog(message + line2 + line3);
            return;
        }
        
        // The warning defaults to Cancel and only SWT.OK counts as consent.
        final int confirmationCode = AppController.getInstance()
                .openWarningDialog(
                        _resMgr.getResourceString("MPNOZFRAME_READ_PROTECT_WARNING_1") + '\n'
                        + _resMgr.getResourceString("MPNOZFRAME_READ_PROTECT_WARNING_2"), SWT.CANCEL);
        boolean proceed = confirmationCode == SWT.OK;
        if (proceed) {
            // All tabs and pages are closed before protection is turned on, so no page shows
            // protected content afterwards.
            _mpnozframe.getPerspectiveController().closeAllOpenTabs();
            _workspaceMgr.closeAllPages();
            if (project.isProjectCertified()) {
                project.setReadProtection(true);
                try {
                    if (!PNOZProjectFileUtils.saveCurrentProject(new SaveContext(false, false, false), _mpnozframe)) {
                        return;
                    }
                } catch (Exception ioe) {
                    logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioe.getMessage(), ioe);
                    // A failed save switches read protection off again, so the project in memory
                    // matches the file on disk.
                    project.setReadProtection(false);
                    _dialogHelper.openErrorDialog(ioe.getMessage());
                    return;
                }
            } else {
                // An empty backup name ends the method before read protection is set, leaving the
                // project unchanged.
                String backupFileName = PNOZProjectFileUtils.backupProjectBeforeReadorWriteProtect(_mpnozframe);
                if (ByteStreamUtils.isNullOrEmpty(backupFileName)) {
                    return;
                }

                project.setReadProtection(true);
                if (_mpnozframe.saveTable(backupFileName, false)) {
                    _dialogHelper.openInfoDialog(_resMgr.getResourceString("UNPROTECTED_BACKUP_CREATED") + '\n'
                            + PNOZProjectFileUtils.getBackupPath(new File(backupFileName)));
                }
            }

            // READ_PROTECTED follows the project's actual protection flag, and when it is set the
            // problem view is closed because read-protected projects hide their problems.
            final IBooleanSubject readProtectedSubject = PilzStateManager.getSoleInstance().getState("READ_PROTECTED");
            ProjectInterface proj = _mpnozframe.getMiddleInterface().getProject();
            readProtectedSubject.setState(proj.isReadProtectionOn());

            if (PilzStateManager.getSoleInstance().getState("READ_PROTECTED").getState()) {
                IProblemController.SingleTon.getInstance().closeProblemComp();
            }

            _mpnozframe.getPerspectiveController().getWorkspaceTab().getPageTree().updateTree();
            _mpnozframe.updateTitledBar();
        }
    }

    /**
     * The palette is rebuilt after the editor's open call returns, so custom blocks created in the
     * editor appear in it.
     */
    public static void handleOpenCustomEditor() {

        new CustomBlockEditor(MPNOZFrame.getInstance().getShell()).open();

        MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getPalette().getElementsTab()
                .rebuildPalette();
    }

    public static void editPalette() {
        _mpnozframe.getPerspectiveController().getWorkspaceTab().getPalette().getElementsTab().editPalette(_mpnozframe.getShell());
    }

    public static void launchIOTagPropertiesDlg() {
        _workspaceMgr.launchIOTagPropertiesDlg();
    }

    public static void launchFindDlg() {
        _workspaceMgr.launchFindDialog();
    }

    // Macro menu items
    public static void addMacroToLibrary() {
    
    }

    /**
     * Runs the action that creates a closed macro.
     */
    public static void handleCreateClosedMacro() {
        new CreateClosedMacroAction().run();
    }

    /**
     * Copies the macro editor's selection; the selection is read with false where the main
     * workspace passes true, and a validation failure is only logged.
     */
    public static void handleMacroCopy() {
        List<GUICell> selectedCells = _macroWorkspaceMgr.getSelectionController().getSelectedGUIBlocks(false);

        if (selectedCells != null && selectedCells.size() > 0) {
            Command cmd = _macroWorkspaceMgr.getModelManager().getCommandFactory().getCopyCommand(selectedCells);
            try {
                cmd.execute();
            } catch (ValidationException2 e) {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            }
        }
    }

    /**
     * Cuts in the macro editor through a cut command; the reselection and focus are skipped when
     * the command throws a validation exception.
     */
    public static void handleMacroCut() {
        PNOZSelectionController selectionController = _macroWorkspaceMgr.getSelectionController();

        List<GUICell> selectedCells = null;

        selectedCells = selectionController.getSelectedGUIBlocks(false);

        if (selectedCells != null && selectedCells.size() > 0) {

            Command cmd = _macroWorkspaceMgr.getModelManager().getCommandFactory().getCutCommand(null, selectedCells);
            try {
                cmd.execute();
                selectionController.select(selectedCells.get(0).getGridX(), selectedCells.get(0).getGridY());
                selectionController.selectionChanged();
                _macroWorkspaceMgr.getCurrentWorkspace().getWorkspace().forceFocus();
            } catch (ValidationException2 e) {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            }

        }
    }

    /**
     * Deletes blocks or a connection in the macro editor. If any selected block cannot be deleted,
     * nothing is deleted and no message is shown; otherwise the user confirms, with a stronger
     * warning when macro connectors are wired outside the macro.
     */
    public static void handleMacroDelete() {
        PNOZSelectionController selectionController;

        List<GUICell> selectedCells = null;

        boolean proceed = false;

        int response = 0;

        selectionController = _macroWorkspaceMgr.getSelectionController();

        switch (selectionController.getSelectionStatus()) {

        case 1: // block selected

            selectionController = _macroWorkspaceMgr.getSelectionController();

            selectedCells = selectionController.getSelectedGUIBlocks(false);

            //If any are not deletable do not allow any to be deleted
            if (selectedCells != null) {
                for (GUICell gc : selectedCells) {
                    IGUICellType type = gc.getType();
                    if (type != null && type.canDelete() == false) {
                        return;
                    }
                }

                boolean hasExternalConnections = false;

                // External connections only exist for a macro that belongs to the project, so
                // library macros skip this check.
                if (_macroWorkspaceMgr.isMacroFromProject()) {
                    for (GUICell gc : selectedCells) {
                        // macro input (35) or output (36) connector
                        if (gc.getType() != null && (gc.getType().getTypeCode() == 35 || gc.getType().getTypeCode() == 36)) {
                            MacroConnectorBlock macroConnectorBlock = (MacroConnectorBlock) gc.getType().getController();
                            if (macroConnectorBlock.isConnectedExternally(_macroWorkspaceMgr.getProjectMacroValidator())) {
                                hasExternalConnections = true;
                            }
                        }
                    }
                }

                // Both warnings default to No.
                if (hasExternalConnections) {
                    String toDelete = _resMgr.getResourceString("THIS_ACTION_WILL_REMOVE_EXTERNAL_CONNECTIONS_TO_MACRO_DO_YOU_WANT_TO_CONTINUE"); //$NON-NLS-1$
                    proceed = _dialogHelper.openWarningDialog(toDelete, SWT.NO) == SWT.YES;
                } else {
                    String toDelete = _resMgr.getResourceString("Are_you_sure_that_you_want_to_delete_the_selected_object"); //$NON-NLS-1$
                    proceed = _dialogHelper.openWarningDialog(toDelete, SWT.NO) == SWT.YES;
                }
                if (proceed) {
                    // RemoveBlocksCommand is used here instead of the project-level
                    // RemoveBlocksAction, and no deletion dialog is offered.
                    final RemoveBlocksCommand removeBlocksCommand = new RemoveBlocksCommand(selectedCells, true, true);

                    removeBlocksCommand.execute();

                    if (selectedCells != null && selectedCells.size() > 0) {
                        selectionController.select(selectedCells.get(0).getGridX(), selectedCells.get(0).getGridY());
                        selectionController.selectionChanged();
                        _macroWorkspaceMgr.getCurrentWorkspace().getWorkspace().forceFocus();
                    }
                } else {
                    // Declining restores the selection of the blocks that were about to be
                    // deleted.
                    _macroWorkspaceMgr.getSelectionController().select(selectedCells, 0);
                }
            }

            break;
        case 2: // connector selected

            Connector c = _macroWorkspaceMgr.getSelectionController().getSelectedConnector();
            // As in the main workspace, read-only or unconnected connectors are ignored without a
            // prompt.
            if (c != null && !c.isReadOnly() && c.isConnected()) {
                String toDelete = _resMgr.getResourceString("Are_you_sure_that_you_want_to_delete_the_selected_object"); //$NON-NLS-1$
                proceed = _dialogHelper.openWarningDialog(toDelete, SWT.NO) == SWT.YES;
                if (proceed) {
                    GUICell gb = (GUICell) c.getParent();
                    gb.processDeleteConnection(c);
                    _macroWorkspaceMgr.getSelectionController().deselect(true);
                }
            }

            break;
        default:
            break;
        }
    }

    public static void handleMacroSave() {
        MacroSaveAction macroSaveAction = new MacroSaveAction();
        macroSaveAction.run();
    }

    public static void handleMacroAddProjectMacroToLibrary() {

        MacroEditorSaveToLibraryAction macroEditorSaveToLibraryAction = new MacroEditorSaveToLibraryAction(false);
        macroEditorSaveToLibraryAction.run();
    }

    public static void handleMacroSelectAll() {

        _macroWorkspaceMgr.getSelectionController().processSelectAll();

    }
    
    /**
     * Edits the properties of the macro open in the macro editor.
     */
    public static void handleMacroEditorProperties() {

        // The action receives the macro data currently in the editor and whether that macro
        // belongs to the project.
        final MacroEditorInterface macroMgrInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject()
                .getMacroMgrInterface();

        EditMacroPropertiesInEditorAction editPropertiesAction = 
                new EditMacroPropertiesInEditorAction(macroMgrInterface.getEditorMacroData(), _macroWorkspaceMgr.isMacroFromProject());
        editPropertiesAction.run();
    }

    public static void handleMacroWriteProtect() {

        final MacroEditorInterface macroMgrInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject()
                .getMacroMgrInterface();

        // Write protection is applied to the editor's macro data together with the macro type ID
        // held by the workspace manager.
        MacroWriteProtectAction writeProtectAction = new MacroWriteProtectAction(macroMgrInterface.getEditorMacroData(),
                _macroWorkspaceMgr.getMacroTypeId());

        writeProtectAction.run();

    }

    public static void handleMacroReadProtect() {
        final MacroEditorInterface macroMgrInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject()
                .getMacroMgrInterface();

        // The read-protect action gets the same data plus true as its third argument.
        final MacroReadProtectAction writeProtectAction = new MacroReadProtectAction(macroMgrInterface.getEditorMacroData(),
                _macroWorkspaceMgr.getMacroTypeId(), true);
        writeProtectAction.run();
    }

    public static void handleMacroSaveAs() {
        MacroEditorSaveToLibraryAction macroEditorSaveToLibraryAction = new MacroEditorSaveToLibraryAction(true);
        macroEditorSaveToLibraryAction.run();
    }

    /**
     * The macro editor tab (perspective tab 3) is closed only when it exists and agrees to close.
     */
    public static void handleMacroClose() {
        PerspectiveController perspMan = MPNOZFrame.getInstance().getPerspectiveController();
        // macro editor tab
        IPnozPerspectiveTab macroEditorTab = perspMan.getPerspectiveTab(3);
        if (macroEditorTab != null && macroEditorTab.canClose()) {
            perspMan.closePerspectiveTab(3);
        }
    }

    public static void handleResourcePackExport() {
        final ExportResourcePackAction exportResourcePackAction = new ExportResourcePackAction();
        exportResourcePackAction.run();
    }

    public static void handleResourcePackImport() {
        final ImportResourcePackAction importResourcePackAction = new ImportResourcePackAction();
        importResourcePackAction.run();
    }

    public static void handleShowHideProblems() {
        // Toggles DISPLAYING_PROBLEMS. Showing opens the problem window only when there is problem
        // information; otherwise, and when hiding, the window is closed.
        boolean show = !PilzStateManager.getSoleInstance().getState("DISPLAYING_PROBLEMS").getState();
        if (show && IProblemController.SingleTon.getInstance().hasProblemsInformation()) {
            IProblemController.SingleTon.getInstance().openProblemWindow();

        } else {
            IProblemController.SingleTon.getInstance().closeProblemComp();
        }

        // The state is set to the toggled value even when there was nothing to show, so the next
        // call closes again.
        PilzStateManager.getSoleInstance().getState("DISPLAYING_PROBLEMS").setState(show);
    }

    public static void handleShowAllAnnotations() {
        MiddlewareHolder.getMiddleware().getProject().setAnnotationsVisibility(false);
    }

    public static void handleHideAllAnnotations() {
        MiddlewareHolder.getMiddleware().getProject().setAnnotationsVisibility(true);
    }
    
    /**
     * Opens dialog to generate Project Parts List
     */
    public static void handleOpenGeneratePartsListDialog(){
        // Collects the project's module data for the parts list and opens the wizard under the
        // project's short name. A FileNotFoundException's message is used as a resource key for
        // the error shown.
        try {
            GeneratePartsListModuleDataUtil partsListModuleDataUtil = new GeneratePartsListModuleDataUtil(
                    _mpnozframe.getMiddleInterface().getProject());
            new GeneratePartsListFileController(
                    _mpnozframe.getMiddleInterface().getProject().getShortProjectName(),
                    partsListModuleDataUtil.getPartListModulesData())
                            .openGUIEditor_Wizard(_mpnozframe.getShell());
        } catch (FileNotFoundException e) {
            // Cannot Load hardwareId.xml, Hence Parts List Not Generated
            logger.debug("Error : can not load file " + "hardwareIds.xml for GeneratePArtListDialogue");
            _dialogHelper.openErrorDialog(_resMgr.getResourceString(e.getMessage()));
        }
    }
    
    //Menu Actions for debugging
    
    public static void handleDebugMode() {
        // Each debug-mode handler below builds a new action and runs it at once.
        new LaunchDebugModeAction().run();
            
    }

    public static void handleDebugModeRun() {
        new DebugModeRunAction().run();
    }

    public static void handleDebugModeSuspend() {
        new DebugModeSuspendAction().run();
    }

    public static void handleDebugModeRunOneCycle() {
        new DebugModeRunOneCycleAction().run();
    }

    public static void handleDebugModeJumpInterval() {
        new DebugModeJumpInterval().run();
    }
        
    public static void handleDebugModeRunConsole() {
        // the console is created once and reused
        if(console == null) {
            // The Groovy console gets the middleware as variable mpnoz, a save function and static
            // imports of the block types, all set once when the console is first created.
            console = new Console();

            console.setVariable("mpnoz", MiddlewareHolder.getMiddleware());
            // saves the project to the given path, creating the folders it needs
            Consumer<String> sv = (String t) -> {
                // The save function creates the parent folder and a "Project Data" folder inside
                // it only when the parent does not yet exist; an existing parent gets no new
                // subfolder.
                File destFile=new File(t);
                File parentFile = destFile.getParentFile();
                if(!parentFile.exists()) {
                    parentFile.mkdirs();
                    File projectData = new File(parentFile,"Project Data");
                    projectData.mkdir();
                }
                // The save is run on the SWT display thread with syncExec, because console scripts
                // run outside it; the calling script waits until the save has finished.
                Display.getDefault().syncExec(( )-> {
                    MPNOZFrame.getInstance().saveTable(t, false);
                    MPNOZFrame.getInstance().updateFromMiddleInterfaceData();
                    MPNOZFrame.hideProgressDialog();
                });
            };
            console.setVariable("saveLambda",sv);
            // Defines the Groovy closure save so a script can call save(path), which forwards the
            // path to the Java function above.
            console.getShell().evaluate("save = {it-> saveLambda.accept(it)}");
            console.getShell().evaluate("import static com.dravera.ie.mpnoz.table.managers.blocks.BLOCKTYPE.*\n"+
                    "import com.dravera.ie.mpnoz.table.managers.blocks.*");

        }

        // The menu entry toggles the console: a visible console window is closed, otherwise the
        // console is run and its root pane gets the focus.
        if(console.getFrame() != null && console.getFrame().getRootPane().getParent().isVisible()) { 
            console.exit();
        }else {
            console.run();
            console.getFrame().getRootPane().grabFocus();
        }

    }

    public static void handleDebugModeShowLabels() {
        logger.debug("Showing Debug Mode Labels");
        // Toggles DEBUG_MODE_LABELS and redraws the current workspace so labels appear or
        // disappear at once.
        boolean showLabels = !PilzStateManager.getSoleInstance().getState("DEBUG_MODE_LABELS").getState();
        PilzStateManager.getSoleInstance().getState("DEBUG_MODE_LABELS").setState(showLabels);
        MPNOZFrame.getWorkspaceManager().getCurrentWorkspace().refreshDisplay();
    }

    public static void handleDebugModeDeleteEntry() {
        // Removes the selected entries from the current program's watch list; the next handler
        // empties that list completely.
        _mpnozframe.getMiddleInterface().getProject().getCurrentProgram().getWatchListManager().removeSelected();
    }

    public static void handleDebugModeDeleteAllEntrys() {
        _mpnozframe.getMiddleInterface().getProject().getCurrentProgram().getWatchListManager().removeAllFromWatchList();
    }

    public static void handleDebugModeEnableForcing() {
        // After forcing is toggled the cell cursors are updated, so cells that can be forced show
        // it.
        MPNOZFrame.getWorkspaceManager().getSimulationController().getWatchListController().toggleForcing();
        MPNOZFrame.getWorkspaceManager().updateCellCursorsForForceable();
    }

    public static void handleDebugModeShowGrid() {
        // The debug grid state is flipped and the current workspace redrawn to show the change.
        PilzStateManager.getSoleInstance().getState("DEBUG_MODE_GRID").toggleState();
        MPNOZFrame.getWorkspaceManager().getCurrentWorkspace().refreshDisplay();
    }

}
