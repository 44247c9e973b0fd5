package com.dravera.ie.iec.gui.pg2002guiapp;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.browserwindow.PGBlockNode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.browserwindow.PGVarTableNode;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.PGMainDesktopPane;
import com.dravera.ie.iec.gui.editor.WindowFocusManager;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.editor.datablock.PGDataBlockFrame;
import com.dravera.ie.iec.gui.editor.diagramscale.DiagramScaleCombo;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.ConnectionException;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGCreateProjectDialog;
import com.dravera.ie.iec.gui.symboltableeditor.PGSymbolTableFrameView;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.Observer;
import javax.swing.JInternalFrame;
import javax.swing.JTree;

/**
 * Provides the main frame for the PSS WIN-PRO programming and configuration tool
 * The main frame has an instance of a desktop pane with all the helper objects
 * to manage mdi frames and their special connections with the current program
 * The main frame has an instance of the main-status-bar
 */
public final class PGMainFrame
    extends PilzMainFrame implements ActionListener, Observer, IAttributes,
IBooleanObserver, WindowListener, ComponentListener, WindowFocusListener, ITextConstants {

  /*
   *  Graphic user interface elements of the main frame
   */
  private static PGMainStatusBar STATUS_BAR;
  /**
   * Static, so every PGMainFrame shares one desktop pane and one status bar.
   */
  private static PGMainDesktopPane DESKTOP_PANE;
  private String _currentProjectPath = "";
  private String _currentProjectFilePath = "";
  private boolean _isNewProjectSemaphoreAcquired = false;
  private boolean _isOpenProjectSemaphoreAcquired = false;

  /*
   * Members - Attributes
   */
  private DiagramScaleCombo _diagramScaleCombo;
  private OpenProjectStructureListener _openStructureListener;
  /**
   * This folder name is appended to the project path when a new project is created.
   */
  public String _ethernetProjectLocation = "Ethernet Configurator";

  /**
   * Downloads the diagnostics to the PSS
   */
  public void handleDiagnosticDownloadToPss() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleDiagnosticDownloadToPss");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleDiagnosticDownloadToPss");
    WaitCursor.get().startTimer(this);
    try {
      DiagnosticManager.instance().handleDiagnosticDownloadToPss();
      WaitCursor.get().stopTimer();
    }
    catch (ConnectionException c) {
      WaitCursor.get().stopTimer();
      DlgUtil.showErrorMsg(this, c.getMessage());
    }
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleDiagnosticDownloadToPss");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleDiagnosticDownloadToPss");
  }

  /**
   * Runs the diagnostics
   */
  public void handleDiagnosticRun() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleDiagnosticRun");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleDiagnosticRun");
    DiagnosticManager.instance().handleDiagnosticRun();
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleDiagnosticRun");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleDiagnosticRun");
  }

  /**
   * Checks whether allocation table was modified and could need a save,
   * then links the diagnostics
   */
  public void handleLinkDiagnostics() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleLinkDiagnostics");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleLinkDiagnostics");
    // When the allocation table is open and modified, the user must either save it or abort
    // linking. During a project delete the prompt is skipped and linking continues with the
    // unsaved table. A confirm result of 0 is taken as consent to save.
    if (getDesktop().isAllocationTableOpen()) {
      // Assumes at least one symbol table frame is open whenever isAllocationTableOpen reports
      // true; otherwise get(0) throws.
      PGFrame frame = (PGFrame) getDesktop().getOpenFramesOfType(PGSymbolTableFrameView.class).get(0);
      if (frame.isModified()) {
        if (!Application.instance().getStateManager().getState("PROJECT_DELETE").getState()) {
          if (Pilz_JOptionPane.showConfirmDialog(this,
              ResUtils.getResString("LINK_DIAGNOSTICS_ALLOCATION_REQUIRES_SAVING"),
              Application.instance().getDialogTitle(), 0,
              1) == 0) {
            frame.save();
          }
          else {
            return;
          }
        }
      }
    }
    // saving of tables in case they were changed
    DiagnosticManager.instance().getPvisAdapter().save();
    // Started after any confirmation dialog, so the wait cursor is not shown while the user is
    // answering.
    WaitCursor.get().startTimer(this);
    DiagnosticManager.instance().handleLinkDiagnostics();
    WaitCursor.get().stopTimer(this);
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleLinkDiagnostics");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleLinkDiagnostics");
  }

  /**
   * Handles redo for the active code block if any
   */
  public void handleRedo() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleRedo");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleRedo");
    PGMainDesktopPane desktop = getDesktop();
    if (desktop.getCurrentWindow() != null) {
      desktop.getCurrentWindow().executeAction("redo");
    }
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleRedo");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleRedo");

  }

  /**
   * Forwards the callback that his program has to handle the command to the
   * window associated with the code block where the focus is actually located
   */
  @Override
  public void handlePaste() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handlePaste");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handlePaste");
    PGMainDesktopPane desktop = getDesktop();
    if (desktop.getCurrentWindow() != null) {
      desktop.getCurrentWindow();
      desktop.getCurrentWindow().executeAction("paste-from-clipboard");
    }
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handlePaste");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handlePaste");

  }

  /**
   * Forwards the callback that his program has to handle the command to the
   * window associated with the code block where the focus is actually located
   */
  @Override
  public void handleCopy() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleCopy");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleCopy");
    // 2 denotes the output window
    if (WindowFocusManager.get().getFocusedWindow() == 2) {
      getOutputWindow().executeAction("COPY");
    }
    else {
      PGMainDesktopPane desktop = getDesktop();
      if (desktop.getCurrentWindow() != null) {
        desktop.getCurrentWindow().executeAction("copy-to-clipboard");
        // After a copy, TEXT_SELECTED is set and paste is enabled; PASTE_ENABLED is changed only
        // when it was false, so observers are not notified again.
        getAppState("TEXT_SELECTED").setState(true);
        IBooleanSubject pasteEnabled = getAppState("PASTE_ENABLED");
        if (!pasteEnabled.getState()) {
          pasteEnabled.setState(true);
        }
      }
    }
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleCopy");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleCopy");
  }

  /**
   * Forwards the callback that his program has to handle the command to the
   * window associated with the code block where the focus is actually located
   */
  @Override
  public void handleSelectAll() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleSelectAll");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleSelectAll");
    // 2 denotes the output window
    if (WindowFocusManager.get().getFocusedWindow() == 2) {
      getOutputWindow().selectAll();
      getAppState("TEXT_HIGHLIGHTED").setState(true);
    }
    else {
      JInternalFrame selFrame = getDesktop().getSelectedFrame();
      // Only PGFrame windows support select-all; any other internal frame is left unchanged, and
      // the highlight state is not set.
      if (selFrame != null && (selFrame instanceof PGFrame)) {
        ((PGFrame) getDesktop().getSelectedFrame()).selectAll();
        getAppState("TEXT_HIGHLIGHTED").setState(true);
      }
    }
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleSelectAll");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleSelectAll");
  }

  /**
   * Refreshes the nodes of the programming browser
   */
  public void refreshNodes() {
    populateFSBlockNodes();
  }

  /**
   * Starts the linker to link the program from the project
   */
  public void handleLinkProject() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleLinkProject");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleLinkProject");

    // Refresh blocktree
    refreshBlockTree();

    // LINK_IN_PROCESS is raised before link() is started and is never cleared in this method.
    getAppState("LINK_IN_PROCESS").setState(true);
    ResultViewFactory.getSoleInstance().getLinkerCtrl().link();
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleLinkProject");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleLinkProject");
  }

  /**
   * Displays the ProgramElementsBrowserWindow used for inserting program
   * elements
   */
  public void handleProgramElementsBrowserWindow() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleProgramElementsBrowserWindow");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleProgramElementsBrowserWindow");
    getAppState("INTELPROGRAM_ELEMENTS").toggleState();
    // The state was just toggled, so the language tree gets focus and its first row is selected
    // only when the browser is being shown.
    if (getAppState("INTELPROGRAM_ELEMENTS").getState()) {
      JTree tree = (JTree) IControlManager.singleton.getControlManager().getControlsTreeDialog()
          .getCurrentLangaugeTree();
      tree.setSelectionRow(0);
      tree.grabFocus();
    }
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleProgramElementsBrowserWindow");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleProgramElementsBrowserWindow");
  }

  public void handleInsertCompositeFrame() {
  }

  /**
   * Clears all link messages
   */
  public void handleCloseLinkerWindow() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleCloseLinkerWindow");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleCloseLinkerWindow");
    ResultViewFactory.getSoleInstance().getLinkerCtrl().clearLinkMessages();
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleCloseLinkerWindow");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleCloseLinkerWindow");
  }

  /**
   * Handles delete for the active code block, or for the selected block or
   * variable table node of the project structure tree
   */
  @Override
  public void handleDeleteCode() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleDeleteCode");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleDeleteCode");

    PGMainDesktopPane desktop = getDesktop();
    PGBrowserTree tree = getBrowserWin().getProjectStructureTree();
    PGTreeNode node = (PGTreeNode) tree.getLastSelectedPathComponent();
    // A tree node only counts as selected for deletion when the tree has focus and the node is a
    // block or variable table node.
    boolean isNodeSelected = (node != null && tree.isHavingFocus() && (node instanceof PGBlockNode || node instanceof
          PGVarTableNode));
    if (desktop.getCurrentWindow() != null) {
      boolean editing = false;
      if (desktop.getCurrentWindow() instanceof PGDataBlockFrame) {
        PGDataBlockFrame dbframe = (PGDataBlockFrame) desktop.getCurrentWindow();
        editing = dbframe.getDataBlockEditor().getTableView().isEditing();
      }

      // An open window takes the delete unless a tree node is selected. A data block table that is
      // being edited always takes it, so a cell edit is never mistaken for deleting the selected
      // block.
      if (editing || !isNodeSelected) {
        desktop.getCurrentWindow().executeAction("delete");
        getAppState("TEXT_SELECTED").setState(true);
        ILogger.Singleton.getInstance().log(2,
            "PGMainFrame - LEAVING: handleDeleteCode - tableEditing || !isNodeSelected return statement");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
            "PGMainFrame - LEAVING: handleDeleteCode - tableEditing || !isNodeSelected return statement");

        return;
      }
    }

    // Reached with no open window, or with an open window whose table is not being edited while a
    // tree node is selected.
    if (node != null && tree.isHavingFocus()) {
      if (node instanceof PGBlockNode) {
        handleDeleteBlock();
      }
      else if (node instanceof PGVarTableNode) {
        handleDeleteVT();
      }
    }
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleDeleteCode");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleDeleteCode");
  }

  /**
   * Main frame asks for the desktop component of the PSS WIN-PRO main frame
   */
  public static PGMainDesktopPane getDesktop() {
    return DESKTOP_PANE;
  }

  /**Handles the new project menu item from the menus or the
   * toolbar buttons
   */
  @Override
  public void handleNewProject() {
    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - ENTERING: handleNewProject");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - ENTERING: handleNewProject");

    // These four states are cleared before the guard check, so they are reset even when a nested
    // call is ignored or the application is online.
    getAppState("FS_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
    getAppState("ST_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
    getAppState("ST_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);
    getAppState("FS_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);

    // Re-entry guard like the open-project one; the finally block below clears it even if project
    // creation throws, so a failed attempt never blocks later ones.
    if (!_isNewProjectSemaphoreAcquired) {

      try {
        _isNewProjectSemaphoreAcquired = true;

        if (!AppOperationMode.online.getState()) {

          PGCreateProjectDialog dialog = new PGCreateProjectDialog(this);

          if (dialog.getResult()) {
            ResultViewFactory.getSoleInstance().getLinkerCtrl().clearLinkMessagesKeepTab();
            // ST mode and the update listener are set before and after repopulating the tree, and
            // the project-loaded state changes only after the listener is attached.
            Application.instance().getProject().SetSTmode();
            // (Re)populate the nodes of the tree
            populateNodes();

            Application.instance().getProject().SetUpdateListener(BlockSubject.getInstance());
            AppOperationMode.projectLoaded.changeState();

            // Forces the activation of the project tab
            getBrowserWin().getTabbedPane().setSelectedIndex(0);

            // Initialize the variable table nodes
            getBrowserWin().getProjectStructureTree().deleteAllVTNodes();
            createVTDefaultNode("ST");
            createVTDefaultNode("FS");

            // Initialize the project paths
            _currentProjectPath = new File(Application.instance().getProject().GetPath()).getPath();
            _currentProjectFilePath = Application.instance().getOpenedProject().getProjectFileName();
            if (_openStructureListener == null) {
              _openStructureListener = new OpenProjectStructureListener();

            }
            // The listener is created once and reused; removing it before adding keeps it
            // registered exactly once, however many projects are created in a session.
            getBrowserWin().getTabbedPane().removeChangeListener(_openStructureListener);
            getBrowserWin().getTabbedPane().addChangeListener(_openStructureListener);

            String etherneProjectPath = _currentProjectPath + File.separator + _ethernetProjectLocation +
                File.separator;
            File file = new File(etherneProjectPath);

            // mkdir creates only the last directory, so this relies on the project path already
            // existing; its boolean result is ignored.
            if (!file.exists()) {
              file.mkdir();
            }

            String value = WinProPreferences.getInstance().getPreferenceValue("DEFAULT_BLOCK_SCALE");

            if (value == null) {
              value = "1.0";
            }
            // The preference holds a factor and the combo shows a percentage, so "1.0" becomes
            // "100.0". A non-numeric preference value makes the Float constructor throw
            // NumberFormatException.
            _diagramScaleCombo.setSelectedItem("" + (new Float(value).floatValue() * 100.0F));
          }
        }
        else {
          STATUS_BAR.getToolTipLabel().setText(ResUtils.getResString("PG_CPD_ERR_ONLINE"));
        }
      }
      finally {
        _isNewProjectSemaphoreAcquired = false;
      }

    }

    ILogger.Singleton.getInstance().log(2,
        "PGMainFrame - LEAVING: handleNewProject");
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "PGMainFrame - LEAVING: handleNewProject");
  }

  /**
   * Sets the status message shown to the status message
   * @param message A string describing the message to be shown to the status
   * message
   */
  public void setStatusMessage(String message) {
    STATUS_BAR.getToolTipLabel().setText(message);
  }

  @Override
  public void handleOpenProject() {
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        ">>> PGMainFrame::handleOpenProject");

    // Re-entry guard: a second open request that arrives while this one is still in its dialogs is
    // ignored. It is a plain field, not a lock, so it only guards against nested calls on the same
    // thread.
    if (!_isOpenProjectSemaphoreAcquired) {

      try {
        _isOpenProjectSemaphoreAcquired = true;

        if (!AppOperationMode.online.getState()) {

          if (Application.instance().getApp().IsPssConfiguratorRunning()) {
            ValidationSupport validationSupport = new ValidationSupport();
            validationSupport.raiseValidationWarning(ResUtils.getResString("PG_CLOSE_CONFIG_WIN"),
                ResUtils.getResString("CMD_WARNING"));
            Application.instance().getLogger(PGMainFrame.class.getName()).info(
                "PGMainFrame - LEAVING: handleOpenProject - Validation Problem");
            return;
          }

          // Variables
          String apiMainWin = null;
          PilzNativeFileChooser fileChooser = null;

          // Get the prefered opened directory from the win pro preferences
          String openProjectDir = WinProPreferences.getInstance().getPreferenceValue("OPEN_PROJECT_DIR");

          fileChooser = new PilzNativeFileChooser(0);
          // An empty preference falls back to the home directory. The preference value is
          // dereferenced directly, so it must not be null here.
          if (!openProjectDir.equals("")) { // Files from the preferred opened directory should only be shown
            fileChooser.setDirectory(openProjectDir + "\\");
          }
          else {
            fileChooser.setDirectory(getHomeDirectory());
          }

          // The native chooser filter is a NUL-separated pair of description and pattern, giving,
          // for example, "description\0*.ext\0".
          fileChooser.setFilter(ResUtils.getResString("FILEFILTER_DESC_PSSWINPRO") + "\0" + "*." +
                                ResUtils.getResString("FILEFILTER_EXT_PSSWINPRO") + "\0");
          fileChooser.setExtension(ResUtils.getResString("FILEFILTER_EXT_PSSWINPRO"));

          // show the file chooser dialog
          int buttonPressed = fileChooser.showDialog(PGMainFrame.this.getWindowHandle());

          // open the selected file
          if (buttonPressed == PilzNativeFileChooser.APPROVE_OPTION &&
              closeProject()) {

            // The file name must end in "pss" (any case) to be opened. Because substring starts at
            // length minus three, a selected path shorter than three characters would throw
            // instead of reaching the error dialog.
            File selectedFile = fileChooser.getSelectedFile();
            String path = selectedFile.getPath();
            // we have to make sure the file is valid,
            // otherwise nothing must happen
            if (selectedFile != null &&
                path.substring(path.length() - 3, path.length()).equalsIgnoreCase("pss")) {
              // Always reset win pro preference
              WinProPreferences.getInstance().setPreferencesValue("OPEN_PROJECT_DIR",
                  selectedFile.getParent());

              WinProPreferences.getInstance().savePreferences();
              Application.instance().getLogger(PGMainFrame.class.getName()).info(
                  "PGMainFrame - ENTERING: openGivenProject (spawn workerthread)- " +
                  selectedFile.getPath());
              openGivenProject(selectedFile.getPath());
              Application.instance().getLogger(PGMainFrame.class.getName()).info(
                  "PGMainFrame - LEAVING: openGivenProject");
            }
            else {
              Pilz_JOptionPane.showMessageDialog(this,
                  MessageFormat.format(
                      PilzResourceManager.instance().getResourceString("FILECHOOSER_INVALID_PROJECT_FILE"),
                      new String[]
                      {
                      selectedFile.getAbsolutePath()}),
                  Application.instance().getDialogTitle(), 0);
            }

          }

        }
        else {
          STATUS_BAR.getToolTipLabel().setText(ResUtils.getResString(
              "PG_INTER_Error_Cannot_open_Project_in_Online_mode"));
        }

      }
      finally {
        // Runs on every exit, including the early return when the configurator is running, so the
        // re-entry flag is always released and the four block-availability states always end up
        // false after an open attempt.
        _isOpenProjectSemaphoreAcquired = false;
        getAppState("FS_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
        getAppState("ST_ENCRYPTABLE_BLOCKS_AVAILABLE").setState(false);
        getAppState("ST_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);
        getAppState("FS_ASCII_EXPORTABLE_BLOCKS_AVAILABLE").setState(false);
      }

    }
    Application.instance().getLogger(PGMainFrame.class.getName()).info(
        "<<< PGMainFrame::handleOpenProject");
  }
}
