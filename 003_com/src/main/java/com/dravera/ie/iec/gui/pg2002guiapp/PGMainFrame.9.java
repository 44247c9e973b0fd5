package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.browserwindow.PGBlockNode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.browserwindow.PGStructureTree;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.editor.PGMainDesktopPane;
import com.dravera.ie.iec.gui.editor.diagramscale.DiagramScaleCombo;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IProject;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.middletiermodel.QueryUserResult;
import com.dravera.ie.iec.gui.online.ConnectionException;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.online.P9P10.PlcMessageView;
import com.dravera.ie.iec.gui.online.errorstack.ErrorStack;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupDialog;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGWindowsDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.toolbars.PGToolBar;
import com.dravera.ie.iec.gui.rewire.facade.RewireController;
import com.dravera.ie.iec.gui.rewire.presentation.IRewireUIFacade;
import com.dravera.ie.iec.gui.symboltableeditor.csv.IMessageRouter;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_PasswordField;
import com.dravera.ie.swing.util.WaitCursor;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Observer;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

/**
 * This is the main frame for the application. It contains all the main
 * processing for the application. It is the main window displayed.
 */
public final class PGMainFrame extends PilzMainFrame implements
        ActionListener, Observer, IAttributes, IBooleanObserver,
        WindowListener, ComponentListener, WindowFocusListener,
        ITextConstants {
private PGToolBar _blockToolBar;

private PGToolBar _toolsToolBar;

private PGToolBar _diagnosticToolBar;

private Pilz_PasswordField _accessRightsPassword;

/**
 * Reference to the Desktop Pane
 */
private static PGMainDesktopPane DESKTOP_PANE;

/**
 * Reference to the Browser Window
 */
private static PGBrowserWin BROWSER_WINDOW;

/**
 * Reference to the Output Window
 */
private static PGOutputWin OUTPUT_WINDOW;

private static String S_BLOCK_NAME;

/**
 * Reference to a vector that keeps the FS blocks during a switch to online
 * demo mode
 */
private Vector _fsVec;

/**
 * Reference to a vector that keeps the ST blocks during a switch to online
 * demo mode
 */
private Vector _stVec;

/**
 * Reference to a diagram scale combo box
 */
private DiagramScaleCombo _diagramScaleCombo;

private float _offlineScale = 1.0f;

/**
 * Private method that returns the Parent Node of the selected nodes. It is to
 * check that the chosen nodes can be deleted. This is successful if the parent
 * node has been the same for all the nodes.
 * 
 * @param nodes
 *            The paths of the nodes to be deleted
 * @return the Parent node of the given nodes, or the Root Node if the Parent
 *         was different for at least one node
 */
private PGTreeNode getParentNode(TreePath[] nodes) {
    // Returns null when nodes is empty, and the root node when any two parents differ. Parents are
    // compared by getName(), so two different parents that share a name count as the same parent.
    int i;
    PGTreeNode parent, returnNode = null;
    for (i = 0; i < nodes.length; i++) {
        parent = (PGTreeNode) ((PGTreeNode) nodes[i].getLastPathComponent())
                .getParent();
        if (returnNode == null) {
            returnNode = parent;
        }
        else if (!returnNode.getName().equals(parent.getName())) {
            return getBrowserWin().getProjectStructureTree().getRoot();
        }
    }
    return returnNode;
}

/** Method to delete multiple blocks */
public void deleteBlocks(TreePath[] nodesToRemove) {
    ValidationSupport valiSupp = new ValidationSupport();

    /* Confirm whether user wants to delete all selected blocks */
    String strMultiMsg = ResUtils.getResString("PG_DEL_BLOCKS_CONFIRM");
    int delBlocks = DlgUtil.getConfirmation(this, strMultiMsg);
    if (delBlocks == JOptionPane.OK_OPTION) {

        /* loop through each of the selected tree paths */
        for (int i = nodesToRemove.length - 1; i >= 0; i--) {

            // The open editor for the node is closed before DeleteBlock is called, even if the
            // delete later fails.
            PGTreeNode node = (PGTreeNode) nodesToRemove[i]
                    .getLastPathComponent();
            String blockName = node.getName();

            if (node instanceof PGBlockNode) {
                BlockPropertiesAdapter adapter = BlockAdapterCash.get()
                        .getBlockPropertiesAdapter(node.getBlockID());

                if (adapter.isDeletable()) {

                    getDesktop().CloseSelectedBlock(node);
                    short blockID = node.getBlockID();

                    // The shared QueryUserResult is set to true before DeleteBlock. The delete
                    // then counts as successful only if the handle is 0 and the result is still ok
                    // after the call. A handle of 0 with a result that is no longer ok gives no
                    // warning and no notification.
                    QueryUserResult.getSoleInstance().setResult(true);
                    long blockHandle = Application.instance().getProject()
                            .DeleteBlock(blockID);

                    // Observers are notified, the node states are reset and the program structure
                    // is refreshed only on this path. BLOCK_UPDATE_NEEDED is set so that a later
                    // update is run.
                    if ((blockHandle == 0)
                            && QueryUserResult.getSoleInstance().isOk()) {

                        // Inform the observers that the block was deleted
                        BlockSubject.getInstance().notifyBlockDelete(
                                node.getBlockID(), node.getName());
                        BlockPropertiesAdapter.resetBlockNodeStates();
                        BROWSER_WINDOW.getProgramStructure()
                                .updateProgStructure();

                        // set the flag that an update needs to be called.
                        getAppState("BLOCK_UPDATE_NEEDED").setState(true);

                    }
                    else if (blockHandle != 0) {
                        valiSupp
                                .raiseValidationWarning(
                                        ResUtils
                                                .getResString("PG_DEL_BLOCK_FAILED"),
                                        ResUtils
                                                .getResString("PG_DEL_FAIL_MSG"));
                    }
                }
                else {
                    // A non-deletable block gets a message only when the application is offline
                    // and not in service mode. A config block is checked before a read-only one,
                    // so a block that is both gets only the config message. Any other
                    // non-deletable block is skipped without a message.
                    Object[] args = {blockName};
                    IMessageRouter mr = MessageRouter.instance();

                    boolean bOnline = AppOperationMode.online.getState();
                    boolean bService = getAppState("SERVICE").getState();

                    if (!bOnline && !bService) {
                        if (adapter.isConfigBlock()) {
                            mr
                                    .addMessage(ResUtils.getArgString(
                                            "CANNOT_DELETE_BLOCK", args));
                        }
                        else if (adapter.isReadOnly()) {
                            mr
                                    .addMessage(ResUtils.getArgString(
                                            "CANNOT_DELETE_READONLY_BLOCK",
                                            args));
                        }
                    }
                }
            }
        }
    }
}

/** Method to delete a block */
public void deleteBlock() {
    // Get the displayed nodes.
    PGTreeNode node = (PGTreeNode) getBrowserWin().getProjectStructureTree()
            .getLastSelectedPathComponent();

    ValidationSupport valiSupp = new ValidationSupport();

    String blockName = node.getName();

    if (node instanceof PGBlockNode) {

        BlockPropertiesAdapter adapter = BlockAdapterCash.get()
                .getBlockPropertiesAdapter(node.getBlockID());

        if (adapter.isDeletable()) {
            Object[] args = {blockName};
            String strMsg = ResUtils.getArgString("PG_DEL_BLOCK_CONFIRM",
                    args);
            int delBlock = DlgUtil.getConfirmation(this, strMsg);

            // The confirmation is asked only for a deletable block. For a non-deletable block the
            // user never sees the dialog.
            if (delBlock == JOptionPane.OK_OPTION) {

                getDesktop().CloseSelectedBlock(node);
                short blockID = node.getBlockID();

                // This is the same pre-set and check of QueryUserResult as in deleteBlocks.
                QueryUserResult.getSoleInstance().setResult(true);
                long blockHandle = Application.instance().getProject()
                        .DeleteBlock(blockID);

                if ((blockHandle == 0) && QueryUserResult.getSoleInstance().isOk()) {

                    // Inform the observers that the block was deleted
                    BlockSubject.getInstance().notifyBlockDelete(
                            node.getBlockID(), node.getName());
                    BlockPropertiesAdapter.resetBlockNodeStates();
                    BROWSER_WINDOW.getProgramStructure().updateProgStructure();

                    // set the flag that an update needs to be called.
                    getAppState("BLOCK_UPDATE_NEEDED").setState(true);

                }
                else if (blockHandle != 0) {
                    valiSupp.raiseValidationWarning(ResUtils
                            .getResString("PG_DEL_BLOCK_FAILED"), ResUtils
                            .getResString("PG_DEL_FAIL_MSG"));
                }
            }
        }
        else {
            Object[] args = {blockName};
            IMessageRouter mr = MessageRouter.instance();

            boolean bOnline = AppOperationMode.online.getState();
            boolean bService = getAppState("SERVICE").getState();

            if (!bOnline && !bService) {
                if (adapter.isConfigBlock()) {
                    mr.addMessage(ResUtils.getArgString("CANNOT_DELETE_BLOCK",
                            args));
                }
                else if (adapter.isReadOnly()) {
                    mr.addMessage(ResUtils.getArgString(
                            "CANNOT_DELETE_READONLY_BLOCK", args));
                }
            }
        }
    }
}

    /**
     * Method to create a Vector for the ST blocks.
     */
    public Vector createSTVector() {
        // This replaces any earlier ST vector, so the demo count starts from zero on each call.
        _stVec = new Vector();
        return _stVec;
    }

    /**
     * Method to create a Vector for the FS blocks.
     */
    public Vector createFSVector() {
        // This replaces any earlier FS vector, so the demo count starts from zero on each call.
        _fsVec = new Vector();
        return _fsVec;
    }

    /* Method to pause the errorstack */
    public void pauseErrorStack() {
        // This does nothing unless the error stack is shown. When offline, every online connection
        // is closed before pausing.
        if (AppOperationMode.errorStackShown.getState()) {
            if (AppOperationMode.online.getState()) {
                // Pause Error Stack
                ErrorStack.get().pause();
            }
            else {
                // Make sure that no online communication links exist
                Application.instance().getOnlineActivityManager()
                        .closeAllConnections();
                ErrorStack.get().pause();
            }
        }

    }

    /**
     * Method to switch between online and offline mode
     */
    public void handleOnline() {
        ILogger.Singleton.getInstance().log(2,
                "PGMainFrame - ENTERING: handleOnline");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
                "PGMainFrame - ENTERING: handleOnline");
        // This re-entry guard makes a mode change requested during another mode change return at
        // once, before the error stack is paused or the wait cursor is started.
        if (getAppState("CHANGEMODE_IN_PROCESS").getState()) {
            return;
        }
        else {
            pauseErrorStack();
        }
        // The finally block below always stops the cursor and clears CHANGEMODE_IN_PROCESS. An
        // early return or a ConnectionException therefore never leaves the guard set.
        WaitCursor.get().startTimer(this);
        try {
            if (!AppOperationMode.online.getState()) {// If the mode is currently
                                                        // offline go online
                ILogger.Singleton.getInstance().log(2,
                        "PGMainFrame - Attempting to Go Online");
                Application.instance().getLogger(PGMainFrame.class.getName())
                        .info("PGMainFrame - Attempting to Go Online");
                // validateUser(0) gates going online. When it is refused, INTELONLINE_MULTI is
                // cleared and no other state changes.
                if (validateUser(0)) {
                    // The offline zoom is saved here and put back onto the combo in finally. For
                    // example, the string "150%" would be stored as 1.5f, assuming the conversion
                    // maps percent to a ratio.
                    _offlineScale = DiagramScaleCombo
                            .getFloatFromPercentageString(_diagramScaleCombo
                                    .getSelectedItem().toString());

                    /* remember the offline project path */
                    Application.instance().setOfflineProjectPath();

                    /* set flag that we are currently changing mode */
                    getAppState("CHANGEMODE_IN_PROCESS").setState(true);
                    
                    IPssProject project = Application.instance().getProject();
                    
                    // The linker contents are saved only when a project exists and its path is
                    // non-empty.
                    if (project != null) {
                        if (project.GetPath() != null) {
                            if (project.GetPath().length() > 0) {
                                // save the linker contents before going online
                                ResultViewFactory.getSoleInstance().getLinkerCtrl().saveContents();
                            }
                        }
                    }

                    /* check whether the FS mode is active */
                    boolean bFsMode = AppOperationMode.FSmode.getState();
                    // In demo mode the goOnlineDemoMode methods close the windows themselves.
                    // finaliseOnline then runs even if a window stayed open and the program was
                    // not opened.
                    if (getAppState("DEMO").getState()) {
                        if (bFsMode) {
                            goOnlineDemoModeFS();
                        }
                        else {
                            goOnlineDemoModeST();
                        }
                        finaliseOnline();
                        getAppState("INTELONLINE_MULTI").setState(true);
                    }
                    else { // Online, not demo mode
                        // check that no windows are open, cancel if any are
                        // open.
                        if (!(closeAllWindows())) {
                            // Open the PSS Program
                            IConnectionManager.SingleTon.instance()
                                    .openPSSProgram();
                            System
                                    .out
                                    .println("afteropen pss prog :"
                                            + System.currentTimeMillis());
                            // This records whether the PSS supports multi-segment power flow, for
                            // later use by power flow.
                            if (Application.instance().pssSupportsMultiSeg()) {
                                getAppState("MULTI_POWERFLOW_SUPPORTED")
                                        .setState(true);
                            }
                            else {
                                getAppState("MULTI_POWERFLOW_SUPPORTED").setState(
                                        false);
                            }
                            // We are now fully online - set the relevant flags
                            getAppState("INTELONLINE_MULTI").setState(true);
                            finaliseOnline();
                        }
                        else {
                            // Set the flags to the current state.
                            getAppState("INTELONLINE_MULTI").setState(false);
                        }
                    }
                }
                else {
                    // the user may not go online
                    getAppState("INTELONLINE_MULTI").setState(false);
                }
            }
            else { // If the mode is currently online go offline
                ILogger.Singleton.getInstance().log(2,
                        "PGMainFrame - Attempting to go Offline");
                Application.instance().getLogger(PGMainFrame.class.getName())
                        .info("PGMainFrame - Attempting to go Offline");

                // A running power flow is stopped before windows are closed. It stays stopped even
                // if the user then cancels going offline.
                if (getAppState("PFRUNNING").getState()) {
                    ILogger.Singleton.getInstance().log(2,
                            "PGMainFrame - Powerflow was running so stop it");
                    Application.instance().getLogger(PGMainFrame.class.getName())
                            .info(
                                    "PGMainFrame - Powerflow was running so stop it");
                    handleStopPowerflow();
                }
                boolean returnValue = false;
                // check that no windows are open, cancel if any are open.
                returnValue = closeAllWindows();

                // When the close is cancelled, the application stays online and nothing else is
                // torn down.
                if (returnValue) {
                    // the mode change was cancelled, stay online
                    getAppState("INTELONLINE_MULTI").setState(true);
                }

                if (!returnValue) {

                    // reset the offline project path
                    Application.instance().setOfflineProjectPath("");
                    IConnectionManager.SingleTon.instance().closePSSProgram();
                    // close power flow dialog
                    com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupDialog
                            .instance().setVisible(false);

                    // set the flag to indicate that the mode is now offline
                    getAppState("INTELONLINE_MULTI").setState(false);

                    // defaulting multi power flow supported flag to true by
                    // default
                    getAppState("MULTI_POWERFLOW_SUPPORTED").setState(true);

                    // finalise offline tasks
                    finaliseOnline();

                    // These accept/reject and rewire checks run only in FS mode with a project
                    // loaded.
                    if (AppOperationMode.FSmode.getState()
                            && AppOperationMode.projectLoaded.getState()) {

                        // If the unconfirmed project was loaded prior the go
                        // online, check for accept reject
                        if (Application.instance().getOpenedProject()
                                .isAcceptRejectPendingForCurrentMode()) {
                            // post the rewire accept dialog here.
                            if (getAppState("REWIRE_NOT_RUNNING").getState()) {
                                IRewireUIFacade.RewireFactory
                                        .createNewRewire((Frame) instance())
                                        .showAcceptDialog();
                            }
                        }
                        IProject openedProject = Application.instance()
                                .getOpenedProject();
                        if (openedProject != null) {
                            // have app terminated during rewire
                            if (openedProject.hasAppTerminatedDuringRewire()) {
                                // not a incomplete ST rewire
                                if (!openedProject.isInCompleteRewireModeST()) {
                                    // If undoing a partial rewire fails, the project is closed and
                                    // the method returns early. The finally block still runs, but
                                    // the browser images below are not updated and the LEAVING log
                                    // lines are skipped.
                                    if (!new RewireController()
                                            .undoPartialRewire()) {
                                        closeProject();
                                        ILogger.Singleton
                                                .getInstance()
                                                .log(2,
                                                        "PGMainFrame - Closing project and LEAVING: handleOnline");
                                        Application
                                                .instance()
                                                .getLogger(
                                                        PGMainFrame.class
                                                                .getName())
                                                .info(
                                                        "PGMainFrame - Closing project and LEAVING: handleOnline");
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Update the browser with the correct image to show if system is
            // online or offline
            PGBrowserTree tree = BROWSER_WINDOW.getProjectStructureTree();
            PGStructureTree structureTree = BROWSER_WINDOW.getProgramStructure();
            tree.updateOnlineOfflineImage();
            structureTree.updateOnlineOfflineImage();
        }
        catch (ConnectionException e) {
            // On a connection failure, which includes the demo block limit, the browser is
            // finalised for the current mode and the online flag is cleared before the error is
            // shown.
            finaliseOnline();
            getAppState("INTELONLINE_MULTI").setState(false);
            DlgUtil.showErrorMsg(this, e.getMessage());
        }
        finally {
            /* set diagram scale combo */
            _diagramScaleCombo.setValue(_offlineScale);
            _diagramScaleCombo
                    .setSelectedItem(DiagramScaleCombo
                            .getPercentageStringFromFloat(_offlineScale));
            _diagramScaleCombo.updateChanges();

            WaitCursor.get().stopTimer();
            getAppState("CHANGEMODE_IN_PROCESS").setState(false);
        }
        ILogger.Singleton.getInstance().log(2,
                "PGMainFrame - LEAVING: handleOffline");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
                "PGMainFrame - LEAVING: handleOffline");
    }

    /*
     * closes all application windows and returns true if the close was
     * cancelled or any window is still open. (required for changing the mode)
     */
    private boolean closeAllWindows() {
        // This returns true if either the close was cancelled or any frame is still open, because
        // a close might leave frames open without being reported as cancelled.
        boolean returnValue = false;
        // Close all the windows
        getDesktop().closeAll();
        // Don't change the mode if not all windows are closed.
        if (getDesktop().isLastActionCanceled()) {
            returnValue = true;
        }
        if (getDesktop().getFrameCount() > 0) {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * A demo may go online with at most 5 counted blocks. Names that BlockAdapterCash counts are
     * skipped. The check runs after every block, so the 6th uncounted name closes the program and
     * throws.
     */
    private void goOnlineDemoModeST() throws ConnectionException {
        // close all windows
        if (!(closeAllWindows())) {
            // Get PG ST blocks Vector
            _stVec = createSTVector();
            IConnectionManager.SingleTon.instance().openPSSProgram();
            // if there is no project
            if (!(getAppState("PROJECT").getState())) {
                // With no project, the project is put into ST mode before its block IDs are read.
                Application.instance().getProject().SetSTmode();
            }

            // Fetch block Ids of current project
            Enumeration enumeration = Application.instance()
                    .getProject().GetBlockListIds().getBlockIds().elements();
            // Fill BlockNames Vector with all block names
            while (enumeration.hasMoreElements()) {
                IBlockID blockID = (IBlockID) enumeration.nextElement();
                // The names are trimmed before the counted lookup. S_BLOCK_NAME is static, so it
                // keeps the last name read.
                S_BLOCK_NAME = (blockID).get_wcName().trim();
                // Subtract the blocks which are there in demo mode right now
                // and don't count
                if (!BlockAdapterCash.get().isCounted(S_BLOCK_NAME)) {
                    _stVec.add(S_BLOCK_NAME);
                }
                // Check if blocks > 5
                if (_stVec.size() > 5) {
                    // close the PSS program
                    IConnectionManager.SingleTon.instance().closePSSProgram();
                    throw new ConnectionException(ResUtils
                            .getResString("ONLINE_BLOCKS_EXCEEDED_IN_DEMO"));
                }
            }
        }
    }

    /**
     * This is the FS version of goOnlineDemoModeST, with the same limit of 5 blocks. It does not
     * switch the project mode.
     */
    private void goOnlineDemoModeFS() throws ConnectionException {
        // close all windows
        if (!(closeAllWindows())) {
            // Get PG FS blocks Vector
            _fsVec = createFSVector();
            IConnectionManager.SingleTon.instance().openPSSProgram();
            // Fetch block Ids of current project
            Enumeration enumeration = Application.instance()
                    .getProject().GetBlockListIds().getBlockIds().elements();
            // Fill BlockNames Vector with all block names
            while (enumeration.hasMoreElements()) {
                IBlockID blockID = (IBlockID) enumeration.nextElement();
                S_BLOCK_NAME = (blockID).get_wcName().trim();
                // Subtract the blocks which are there in demo mode right now
                // and don't count
                if (!BlockAdapterCash.get().isCounted(S_BLOCK_NAME)) {
                    _fsVec.add(S_BLOCK_NAME);
                }
                // Check if blocks > 5
                if (_fsVec.size() > 5) {
                    // close the PSS program
                    IConnectionManager.SingleTon.instance().closePSSProgram();
                    throw new ConnectionException(ResUtils
                            .getResString("ONLINE_BLOCKS_EXCEEDED_IN_DEMO"));
                }
            }
        }
    }

    private void finaliseOnline() {
        // The adapter cache is cleared on every mode change, because the adapters depend on the
        // online or offline block set.
        BlockAdapterCash.get().clearCash();
        if (AppOperationMode.online.getState()) {
            // select the first tab
            getBrowserWin().getTabbedPane().setSelectedIndex(0);
            // update the structure tree
            partInitializeNodes();
            finishOnline();
            // show the online access rights node if supported
            getBrowserWin().setOnlineAccessRightsNode(pssSupportsAccessRights());
            // add a new listener
            OpenProjectStructureListener projListener = getOpenProjectStructureListener();
            // The listener is removed before it is added, so repeated calls never register it
            // twice.
            getBrowserWin().getTabbedPane().removeChangeListener(projListener);
            getBrowserWin().getTabbedPane().addChangeListener(projListener);
            // open the browser window
            if (!getAppState("INTELBROWSER_WINDOW").getState()) {
                getAppState("INTELBROWSER_WINDOW").setState(true);
            }
            // Focus goes to the project tree after it has been rebuilt.
            getBrowserWin().getProjectStructureTree().requestFocus();
        }
        else { // If the state is changed to offline
            // select the first tab
            getBrowserWin().getTabbedPane().setSelectedIndex(0);
            OpenProjectStructureListener projListener = getOpenProjectStructureListener();
            getBrowserWin().getTabbedPane().removeChangeListener(projListener);
            getBrowserWin().getTabbedPane().addChangeListener(projListener);

            // Offline, the nodes are rebuilt only when a project is loaded.
            if (AppOperationMode.projectLoaded.getState()) {
                initializeNodes();
            }

            finishOnline();

            // re-show the access rights node
            getBrowserWin().showAccessRightsNode();

            // if no project is open, close the browser window and, unless the
            // error stack is shown, the output window
            if (!AppOperationMode.projectLoaded.getState()) {
                getAppState("INTELBROWSER_WINDOW").setState(false);
                if (!AppOperationMode.errorStackShown.getState()) {
                    getAppState("INTELOUTPUT_WINDOW").setState(false);
                }
            }
        }
    }

    private void finishOnline() {
        boolean bOnline = AppOperationMode.online.getState();
        // The access rights password can be edited only while offline.
        _accessRightsPassword.setEnabled(!bOnline);
        getBrowserWin().getProjectStructureTree().close();

        // repopulate the tree nodes
        if (AppOperationMode.projectLoaded.getState() || bOnline) {
            PopulateNodes(true);
        }
        // ONLINE is set last, after the tree has been rebuilt.
        getAppState("ONLINE").setState(bOnline);
    }

    private void partInitializeNodes() {
        // Both block sets are loaded online. The mode that is not current is loaded second, and
        // then the project and the FSmode flag are put back. setStateNoNotify keeps the temporary
        // switches from firing observers. The project mode and the flag must change together so
        // that each part-initialise reads the matching blocks.
        IPssProject project = Application.instance().getProject();

        if (AppOperationMode.FSmode.getState()) {
            // get FS blocks and populate nodes
            project.SetFSmode();
            partInitializeFSNodes();
            // get ST blocks and populate nodes
            project.SetSTmode();
            AppOperationMode.FSmode.setStateNoNotify(false);
            partInitializeSTNodes();
            // set back the project to FS mode.
            project.SetFSmode();
            AppOperationMode.FSmode.setStateNoNotify(true);
        }
        else {
            // get ST blocks and populate nodes.
            project.SetSTmode();
            // populate the ST nodes
            partInitializeSTNodes();
            // get FS blocks and populate blocks.
            project.SetFSmode();
            AppOperationMode.FSmode.setStateNoNotify(true);
            partInitializeFSNodes();
            // set back the project to ST mode.
            project.SetSTmode();
            AppOperationMode.FSmode.setStateNoNotify(false);
        }
    }

    
    /**
     * This method acts upon whether the state of the application is to be
     * standard or fail safe mode
     * 
     */
    public void handleFSSTMode() {
        ILogger.Singleton.getInstance().log(2,
                "PGMainFrame - ENTERING: handleFSSTMode - FS is: "
                        + AppOperationMode.FSmode.getState());
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
                "PGMainFrame - ENTERING: handleFSSTMode - FS is: "
                        + AppOperationMode.FSmode.getState());
        // changeState flips between FS and ST and notifies observers, so the first log line shows
        // the old mode and the second the new one.
        AppOperationMode.FSmode.changeState();
        updateOnlineOfflineImage();

        ILogger.Singleton.getInstance().log(2,
                "PGMainFrame - LEAVING: handleFSSTMode - FS is: "
                        + AppOperationMode.FSmode.getState());
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
                "PGMainFrame - LEAVING: handleFSSTMode - FS is: "
                        + AppOperationMode.FSmode.getState());
    }

    // method that should handle when new entries are added; does nothing
    public void handleNewEntries() {
    }

    /**
     * Method to clear the output window
     */
    public void handleOutputWindowClear() {
        // While the PLC config is open, the PLC message view is cleared instead of the output tab.
        if (isPLC_CONFIG_OPEN()) {
            PlcMessageView.get().clear();
        }
        else {
            OUTPUT_WINDOW.getActiveTabView().clear();
        }
    }

    /**
     * Method to remove the tab from the output window
     */
    public void handleOutputWindowCloseTab() {
        // The tab is cleared before it is removed.
        OUTPUT_WINDOW.getActiveTabView().clear();
        OUTPUT_WINDOW.getActiveTabView().removeTab();
    }

    public void handleSetTriggerPoint() {
    }

    /**
     * Toggles the visibility of the browser window
     */
    public void handleBrowserWindow() {
        getAppState("INTELBROWSER_WINDOW").toggleState();
    }

    /**
     * Toggles the visibility of the output window
     */
    public void handleOutputWindow() {
        getAppState("INTELOUTPUT_WINDOW").toggleState();
    }

    /**
     * To cascade the all the child windows present in the Desktop Pane
     */
    public void handleCascadeWindows() {
        DESKTOP_PANE.cascadeWindows();
    }

    public void handleTileWindows() {
     DESKTOP_PANE.tileWindows();
    }

    /**
     * Hides the power flow dialog and closes all windows that are currently
     * open
     * 
     * @return TRUE-- if all windows are closed, FALSE-- if one of the windows
     *         cannot be closed
     */
    public boolean handleCloseAllWindows() {
        boolean closed = true;
        // The power flow dialog is hidden first because it is not a desktop frame and closeAll
        // would not reach it.
        if (com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupDialog
                .instance().isVisible()) {
            com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupDialog
                    .instance().setVisible(false);
        }

        closed = DESKTOP_PANE.closeAll();

        return closed;
    }

    /**
     * Shows the dialog listing the open windows
     */
    public void handleBrowseMoreWindows() {
        PGWindowsDialog windowsDialog = new PGWindowsDialog();
        windowsDialog.setVisible(true);
    }

    /**
     * Handles display of Block Toolbar
     */
    public void handleBlockToolBar() {
        // This sets visibility to the opposite of the shown flag, so it toggles the toolbar.
        _blockToolBar.setVisible(!AppOperationMode.blockToolbarShown.getState());
    }

    /**
     * Handles display of Diagnostic ToolBar
     */
    public void handleDiagnosticToolBar() {
        _diagnosticToolBar.setVisible(!AppOperationMode.diagnosticToolbar
                .getState());
    }

    /**
     * Handles display of Tools Toolbar
     */
    public void handleToolsToolBar() {
        _toolsToolBar.setVisible(!AppOperationMode.toolsToolbarShown.getState());
    }
}
