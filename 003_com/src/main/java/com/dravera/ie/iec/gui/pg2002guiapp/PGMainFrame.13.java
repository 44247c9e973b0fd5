package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.Semaphore;
import com.dravera.ie.iec.gui.editor.IWindow;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockSystemClipboard;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.online.dialogs.PSSProjectNvramResetter;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.util.WaitCursor;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Observer;
import java.util.Set;
import java.util.Vector;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;

import sun.jvmstat.monitor.MonitorException;
import sun.jvmstat.monitor.MonitoredHost;
import sun.jvmstat.monitor.MonitoredVm;
import sun.jvmstat.monitor.MonitoredVmUtil;
import sun.jvmstat.monitor.VmIdentifier;

public final class PGMainFrame
    extends PilzMainFrame
    implements ActionListener,

               Observer,
               IAttributes,
               IBooleanObserver,
               WindowListener,
               ComponentListener,
               WindowFocusListener,
               ITextConstants {

  private static PGMainStatusBar STATUS_BAR = null;
  private static PGBrowserWin BROWSER_WINDOW = null;
  private static PGOutputWin OUTPUT_WINDOW = null;

  private static boolean OLD_BROWSER_WINDOW = true;
  private static boolean OLD_OUTPUT_WINDOW = false;

  private String _fsMode = " ";

  private static boolean IS_ETHERNET_CONNECTED = false;

  private Vector _downloadingBlocksVec;

  // We need this so that reinstate Operation will only act if this is true.
  private static boolean IN_FULL_SCREEN = false;

  private CodeBlockFrame currentCodeBlockFrame;

  /*
   * Builds the frame title from the project name, the product name, the operation mode and the connection status.
   * If the title does not fit into the frame width, the project name is truncated.
   * A prefix is prepended if this is a secondary application instance.
   * 
   * @return frame title according to current operation mode
   */
  private String getFrameTitle() {

    /*
     * Decisive factors for frame title.
     */
    String projectName = "";
    boolean projectLoaded = AppOperationMode.projectLoaded.getState();
    boolean onlineMode = AppOperationMode.online.getState();
    // The SERVICE state selects which product string heads the title.
    boolean servicePrgInstalled = getAppState("SERVICE").getState();

    /*
     * Retrieve product ID depending on whether Professional or Service Tool
     */
    String productID = null;
    if(servicePrgInstalled) {
      productID = ResUtils.getResString("QLD_APPLICATION_NAME");
    } else {
      productID = ResUtils.getResString("PG_INTER_PSS_WIN-PRO_DEMO_VERSION_ONLY");
    }

    /*
     * Append " - Disconnected" if activity mode Online and disconnected.
     */
    String status = "";
    // The disconnected suffix is added only in online mode; offline the connection state is not
    // shown.
    if(!IConnectionManager.SingleTon.instance().isConnected() && onlineMode) {

      status += " - ";
      status += ResUtils.getResString("CMD_ONLINE_DISCONNECTED");
    }

    /*
     * Compose the full title.
     */
    String fullTitle = null;

    if (projectLoaded) {
      if (onlineMode) {
        projectName = ResUtils.getResString("PG_INTER_PSS_Program");
      } else {
        projectName = Application.instance().getProject().GetFsStPrjProperties().get_pName();
      }
      fullTitle = projectName + " - " + productID + " - " + this._fsMode + status;
    } else {
      // Online without a loaded project, the program resource string stands in for the project
      // name; offline without a project the title is the product string alone.
      if (!projectLoaded && onlineMode) {
        fullTitle = ResUtils.getResString("PG_INTER_PSS_Program") + " - " + productID + " - " + this._fsMode + status;
      } else {
        fullTitle = productID;
      }
    }

    // prepend "Multi-WINPRO Instance: " information to title
    // for every WINPRO that is not the first one
    this.CheckForOtherInstances();
    if(Application.instance().getStateManager().getState("SECONDARY_WINPRO").getState()) {
      fullTitle = ResUtils.getResString("MULTI_WINPRO_INST_TITLE") + fullTitle;
    }

    FontMetrics fontMetrics = this.getFontMetrics(this.getFont());

    // Fixed allowance for the window decorations beside the title, added to the measured text
    // width before comparing it with the frame width.
    final int iExtraWidth = 120; // value 120 is an approximate value
    // for all controll elements around the
    // frame title of the main frame

    int iTitleWidth = fontMetrics.stringWidth(fullTitle) + iExtraWidth;
    int iMainFrameWidth = this.getWidth();

    if (iTitleWidth <= iMainFrameWidth) {
      return fullTitle;
    }

    // try to truncate the text
    if (iTitleWidth > iMainFrameWidth) {
      // main frame is not wide enough
      int iTruncateWidth = iTitleWidth - iMainFrameWidth;

      // Shorten only the project name, one character per pass, until the title is more than 10
      // pixels narrower than the frame or the name is empty. Example: frame 500 px, title 620 px
      // gives 120, so the loop runs; it stops once the measured title is 489 px or less. Each pass
      // measures the title built from the name as it stood before that pass's substring.
      for (int truncateIndex = projectName.length(); (iTruncateWidth >= -10) && // iTruncateWidth allows an increase (-10) of width
          (truncateIndex > 0); truncateIndex--) {
        // truncate only the project name

        fullTitle = ResUtils.getResString("PG_INTER_PSS_WIN-PRO_DEMO_VERSION_ONLY") + " - " + projectName + ".." + " - " + this._fsMode + status;

        if(Application.instance().getStateManager().getState("SECONDARY_WINPRO").getState()) {
          fullTitle = ResUtils.getResString("MULTI_WINPRO_INST_TITLE") + fullTitle;
        }
        projectName = projectName.substring(0, truncateIndex);
        iTitleWidth = fontMetrics.stringWidth(fullTitle) + iExtraWidth;
        iTruncateWidth = iTitleWidth - iMainFrameWidth;
      }
    }
    return fullTitle;
  }

  // Listener for window events
  public void windowDeactivated(WindowEvent e) {
    // not used
  }

  public void windowDeiconified(WindowEvent e) {
    this.repaint();
  }

  public void windowIconified(WindowEvent e) {
    // not used
  }

  public void windowActivated(WindowEvent e) {
    this.repaint();
  }

  public void windowClosed(WindowEvent e) {
    // not used
  }

  public void windowClosing(WindowEvent e) {
    handleExit();
  }

  public void windowOpened(WindowEvent e) {
    this.repaint();
  }

  /** Listener for component events* */
  public void componentHidden(ComponentEvent e) {
  }

  public void componentMoved(ComponentEvent e) {
  }

  public void componentShown(ComponentEvent e) {
  }

  /** Listener for Main Frame (re-)sizing events* */
  public void componentResized(ComponentEvent e) {

    // refresh frame title
    this.setTitle(this.getFrameTitle());
  }

  /**
   * Listener for window-gained-focus events. When we gain focus, we might need to refresh the view and the blocks in the browser window. If dialogs or other PilzMainFrames are created, we cannot steal focus. We don't update the project when this happens.
   */
  public void windowGainedFocus(WindowEvent e) {
    PilzLog4j.getLogger(this.getClass().getName()).debug(">>> PGMainFrame.windowGainedFocus()");
    // No refresh while the application is shutting down.
    if (isShuttingDown()) {
      return;
    }
    Window oppWin = e.getOppositeWindow();
    // A null opposite window means focus came from outside this application, for example after
    // switching from another program. Only then is the project reloaded, so opening dialogs or
    // other frames inside the application does not trigger a refresh.
    if (oppWin == null) {
      // Check state of the title
      if(getAppState("SECONDARY_WINPRO").getState()) {
        // secondary instance - need to check if this is still the case.
        if(!CheckForOtherInstances()) {
          getAppState("SECONDARY_WINPRO").setState(false);
          super.setTitle(this.getFrameTitle());
        }
      }

      if (getAppState("PROJECT").getState()) {

        // force update view
        this.refreshBlockTree();

        boolean ethernetHasNowBeenImported = false;
        ethernetHasNowBeenImported = Application.instance().getProject().IsEthernetConfigured();
        IConnectionManager.SingleTon.instance().getProjectConnectionName();

        // IS_ETHERNET_CONNECTED is static and holds the value seen at the last focus gain; the
        // connection manager is told only when the configured state has changed since then.
        if (ethernetHasNowBeenImported != IS_ETHERNET_CONNECTED) {
          IConnectionManager.SingleTon.instance().updateConnectionImported();
          IS_ETHERNET_CONNECTED = ethernetHasNowBeenImported;
        }
        getBrowserWin().checkSafetyBusConfiguration();
        PilzLog4j.getLogger(this.getClass().getName()).debug(">>> PGMainFrame.windowGainedFocus about to call BlockSubject.getInstance().performUpdate...");
        BlockSubject.getInstance().performUpdate();
        PilzLog4j.getLogger(this.getClass().getName()).debug("<<< PGMainFrame.windowGainedFocus finished BlockSubject.getInstance().performUpdate");
      }

      JInternalFrame[] frames = this.getDesktop().getAllFrames();
      if (frames.length == 0) {
        this.requestFocusInWindow();
      }

      // this is needed to return focus to the last active CodeBlockFrame which had one
      if (frames.length != 0 && frames[0] instanceof CodeBlockFrame) {
        if (currentCodeBlockFrame != null) {
          if (currentCodeBlockFrame.getCodeManager().getSelectionManager().getCurrentFocusedComponent() != null) {
            currentCodeBlockFrame.getCodeManager().getSelectionManager().getCurrentFocusedComponent().getJComponent().requestFocusInWindow();
          }
          currentCodeBlockFrame = null;
        } else {
          currentCodeBlockFrame = null;
        }
      }

      CodeBlockSystemClipboard.get().checkClipboardContents();
      IConnectionManager.SingleTon.instance().updateConnections();

      /*
       * Update the main frame status bar after pending repaints have finished.
       */
      SwingUtilities.invokeLater(new Runnable() {

        public void run() {
          STATUS_BAR.setLinkedState();
        }
      });
    }
    PilzLog4j.getLogger(this.getClass().getName()).debug("<<< PGMainFrame.windowGainedFocus()");
  }

  public void windowLostFocus(WindowEvent e) {
    // this is needed to return focus to the last active CodeBlockFrame which had one
    JInternalFrame[] frames = this.getDesktop().getAllFrames();
    // With no internal frames there is nothing to remember.
    if (frames.length == 0) {
      return;
    }
    // if the first window is a CodeBlockFrame, it implies that there can be a prefered focus component
    if (frames[0] instanceof CodeBlockFrame) {
      currentCodeBlockFrame = (CodeBlockFrame) frames[0];
    }

  }

  /*
   * While the SECONDARY_WINPRO state is set, checks whether more than one instance of the application is still running
   * and updates that state accordingly. This one is also called from the windowGainedFocus event.
   */
  public static boolean CheckForOtherInstances() {
    MonitoredHost monitoredHost = null;
    Set vms = null;

    // Only check if this instance is currently marked as secondary.
    boolean SecondaryWinpro = Application.instance().getStateManager().getState("SECONDARY_WINPRO").getState();

    // The scan runs only while this instance is marked secondary; otherwise the current state is
    // returned unchanged and no monitored host is opened.
    if(SecondaryWinpro) {

      try {
        monitoredHost = MonitoredHost.getMonitoredHost("localhost");
        vms = new HashSet(monitoredHost.activeVms());
        int count = 0;
        for (Object vmid : vms) {
          MonitoredVm vm = null;

          try {
            vm = monitoredHost.getMonitoredVm(new VmIdentifier("//" + vmid));
          } catch (URISyntaxException e) {
            e.printStackTrace();
          }
          // Each local JVM whose main class is PGApplication is counted, this one included, so a
          // count of two or more means another instance is running.
          if (MonitoredVmUtil.mainClass(vm, true).equalsIgnoreCase(

              PGApplication.class.getName())) {
            if (++count >= 2) {
              Application.instance().getStateManager().getState("SECONDARY_WINPRO").setState(true);
              SecondaryWinpro = true;
              break;
            }
          }
        }
        // Fewer than two matches means this is the only running instance, so the secondary mark is
        // cleared.
        if(count < 2) { // Occurrence must be two or more. We can conclude by
          // this that we are a second occurrence

          Application.instance().getStateManager().getState("SECONDARY_WINPRO").setState(false);
          SecondaryWinpro = false;
        }
        return SecondaryWinpro;
      } catch (MonitorException e1) {
        e1.printStackTrace();
      } catch (URISyntaxException e1) {
        e1.printStackTrace();
      }
    }
    return SecondaryWinpro;
  }

  /**
   * Scans all local JVMs and marks this instance secondary when two or more run PGApplication as
   * main class. It only ever sets the state to true, never clears it; on a monitoring failure it
   * returns false.
   */
  public static boolean IsThisAnOfflineInstance() {
    MonitoredHost monitoredHost = null;
    Set vms = null;

    boolean secondaryWinproFound = false;

    try {
      monitoredHost = MonitoredHost.getMonitoredHost("localhost");
      vms = new HashSet(monitoredHost.activeVms());
      int count = 0;
      for (Object vmid : vms) {
        MonitoredVm vm = null;
        try {
          vm = monitoredHost.getMonitoredVm(new VmIdentifier("//" + vmid));

        } catch (URISyntaxException e) {
          e.printStackTrace();
        }

        if (MonitoredVmUtil.mainClass(vm, true).equalsIgnoreCase(PGApplication.class.getName())) {

          if (++count >= 2) {
            Application.instance().getStateManager().getState("SECONDARY_WINPRO").setState(true);
            secondaryWinproFound = true;
            break;
          }
        }
      }
    } catch (MonitorException e1) {
      e1.printStackTrace();
    } catch (URISyntaxException e1) {
      e1.printStackTrace();
    }
    return secondaryWinproFound;
  }

  /**
   * Set application state for default language blocks according to the default language id of the application.
   */
  private void setBlockLanguageStates() {
    // Language ids map as 1 to IL, 2 to LD and 3 to FB; exactly one of the three states is set for
    // these ids, and none for any other id.
    short languageId = Application.instance().getApp().GetDefaultLanguage();
    this.getAppState("LD_DEFAULT_LANGUAGE").setState(languageId == 2);
    this.getAppState("IL_DEFAULT_LANGUAGE").setState(languageId == 1);
    this.getAppState("FB_DEFAULT_LANGUAGE").setState(languageId == 3);
  }

  public boolean acceptOnlineDelay() {
    String message = ResUtils.getResString("PG_INTER_This_operation_needs_to_load_data_from_the_PSS__n_and_may_take_a_long_time__n_do_you_wish_to_continue");
    int result = DlgUtil.getConfirmation(this, message);
    if (result == JOptionPane.YES_OPTION) {
      return true;
    }
    return false;
  }

  /*
   * Returns the application state with the given name from the state manager.
   */
  private IBooleanSubject getAppState(String state) {

    return Application.instance().getStateManager().getState(state);
  }

  /**
   * Call the context related help instead of the main help.
   */
  public void handleHelp() {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleHelp");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleHelp");
    Component focussedComponent = this.getFocusOwner();
    if (focussedComponent instanceof IPilzHelpHandler) {
      // launch context sensitive help
      ((IPilzHelpHandler) focussedComponent).launchHelp();
    } else {
      // launch general help page
      this.launchHelp();
    }
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleHelp");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleHelp");
  }

  /**
   * Take actions from the main menu and pass them to the current window.
   * 
   * @param action
   *          the action to pass over
   */
  protected void executeActionInCurrentWindow(String action) {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: executeActionInCurrentWindow - Action Is: " + action);
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: executeActionInCurrentWindow - Action Is: " + action);
    // Check first to see if there is a Diagnostic Window open and that it
    // has the focus.
    if (this.getDiagnosticEditorDialog() != null && this.getDiagnosticEditorDialog().hasTableFocus()) {
      // a table has the focus
      this.getDiagnosticEditorDialog().executeAction(action);
      return;
    } else {
      // pass the action to the current window
      IWindow w = this.getDesktop().getCurrentWindow();
      // With no current window the action is dropped silently.
      if (w != null) {
        w.executeAction(action);
      }
    }
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: executeActionInCurrentWindow - Action Is: " + action);
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: executeActionInCurrentWindow - Action Is: " + action);
  }

  /**
   * handle cut action. The action is passed to the current window. A cut action removes the current selection and writes it to internal buffer.
   */
  public void handleTableCut() {
    this.executeActionInCurrentWindow("handleTableCut");
  }

  /**
   * handle copy action. The action is passed to the current window. A copy action writes a copy of the current selection to internal buffer.
   */
  public void handleTableCopy() {
    this.executeActionInCurrentWindow("handleTableCopy");
  }

  /**
   * handle paste action. The action is passed to the current window. A paste action inserts a copy of the buffer into the current selection.
   */
  public void handleTablePaste() {
    this.executeActionInCurrentWindow("handleTablePaste");
  }

  /**
   * handle delete action. The action is passed to the current window.
   */
  public void handleTableDelete() {
    this.executeActionInCurrentWindow("handleTableDelete");
  }

  /**
   * handle delete rows action. The action is passed to the current window. Delete the selected rows.
   */
  public void handleTableDeleteRows() {
    this.executeActionInCurrentWindow("handleTableDeleteRows");
  }

  /**
   * handle select all action. The action is passed to the current window.
   */
  public void handleTableSelectAll() {
    this.executeActionInCurrentWindow("handleTableSelectAll");
  }

  /**
   * handle insert row action. The action is passed to the current window.
   */
  public void handleTableInsertRow() {
    this.executeActionInCurrentWindow("handleTableInsertRow");
  }

  /**
   * handle insert rows action. The action is passed to the current window. Insert a number of rows.
   */
  public void handleTableInsertRows() {
    this.executeActionInCurrentWindow("handleTableInsertRows");
  }

  /**
   * handle sort column ascending action. The action is passed to the current window.
   */
  public void handleTableSortColumnAscending() {
    this.executeActionInCurrentWindow("handleTableSortColumnAscending");
  }

  /**
   * handle sort column descending action. The action is passed to the current window.
   */
  public void handleTableSortColumnDescending() {
    this.executeActionInCurrentWindow("handleTableSortColumnDescending");
  }

  /**
   * handle sort action. The action is passed to the current window. Sort table rows.
   */
  public void handleTableSort() {
    this.executeActionInCurrentWindow("handleTableSort");
  }

  /**
   * handle visu select all action. The action is passed to the current window.
   */
  public void handleTableVisuSelectAll() {
    this.executeActionInCurrentWindow("handleTableVisuSelectAll");
  }

  /**
   * handle visu deselect all action. The action is passed to the current window.
   */
  public void handleTableVisuDeSelectAll() {
    this.executeActionInCurrentWindow("handleTableVisuDeSelectAll");
  }

  /**
   * handle visu toggle action. The action is passed to the current window.
   */
  public void handleTableVisuToggle() {
    this.executeActionInCurrentWindow("handleTableVisuToggle");
  }

  /**
   * Deactivate/Reactivate Preview Images. The action is passed to the current window.
   */
  public void handleOPCPreviewImages() {
    this.executeActionInCurrentWindow("handleOPCPreviewImages");
  }

  /**
   * handle AddDefaultAssignments action. The action is passed to the current window.
   */
  public void handleAddDefaultAssignments() {
    this.executeActionInCurrentWindow("handleAddDefaultAssignments");
  }

  /**
   * Re-instate the browser and Info windows
   */
  public void reinstateBrowserAndInfoWindows() {
    IBooleanSubject state = this.getAppState("FULLSCREEN");
    // reinstate only if IN_FULL_SCREEN is true
    if (IN_FULL_SCREEN) {
      // Restores the visibility the windows had before full screen, which is held in the static
      // OLD_ flags.
      OUTPUT_WINDOW.setVisible(OLD_OUTPUT_WINDOW);
      BROWSER_WINDOW.setVisible(OLD_BROWSER_WINDOW);

      // reset the state
      state.setState(false);
      IN_FULL_SCREEN = false;
    }
  }

  /**
   * Set the "linked" state of the status bar.
   */
  public static void updateLinkedIcon() {
    // STATUS_BAR is static and must be set before this is called.
    STATUS_BAR.setLinkedState();
  }

  /*
   * Return path of default directory.
   */
  public static String getHomeDirectory() {
    return FileSystemView.getFileSystemView().getDefaultDirectory().getPath();
  }

  /**
   * Check, if PSS is connected.
   * 
   * @return connection state A flag indicating whether the PSS is connected.
   */
  private boolean isPssConnected() {
    // Shows the connection error dialog itself, so callers need only test the result.
    if (!Application.instance().getPss().GetStatus().isConnected()) {
      DlgUtil.showErrorMsg(this, ResUtils.getResString("PG_ES_PSS_CONN_FAIL"));
      return false;
    }
    return true;
  }

  public void handleDownLoad() {

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleDownload");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleDownload");

    // Set the DOWNLOAD_IN_PROCESS flag as soon as the download is started.
    getAppState("DOWNLOAD_IN_PROCESS").setState(true);

    ResultViewFactory.getSoleInstance().getDownloadView().clear();

    // close all internal frames when online
    if (AppOperationMode.online.getState()) {
      // Open editor frames are closed before an online download.
      this.getDesktop().closeAll();
    }

    try {
      if (Application.instance().getPss().GetStatus().isConnected()) {
        if (this.validateUser(1)) {
          // see if the user wants to reset the NVRAM data
          if (this.isNvramSupported() && (this.checkIfProjectContainsNvram() || (Application.instance().getProject().GetOnlineNvramBlockListIds().getBlockIds()).size() > 0)) {
            boolean isRunning = false;

            if (AppOperationMode.FSmode.getState()) {
              isRunning = Application.instance().getPss().GetStatus().isFSRun();
            } else {
              isRunning = Application.instance().getPss().GetStatus().isSTRun();
            }
            // A running PSS must be stopped before the reset prompt; if the user declines to stop
            // it, the download is abandoned.
            if (isRunning) {
              if (!this.stopPSSDia(true)) {
                getAppState("DOWNLOAD_IN_PROCESS").setState(false);
                return;
                // USER DOESN'T WANT TO STOP PSSs
              }
            }
            String message = ResUtils.getResString("PG_RNB_WARNING");
            int result = DlgUtil.getConfirmation(this, message);
            if (result == JOptionPane.YES_OPTION) {
              // The user wishes to reset the NVRAM data
              PSSProjectNvramResetter resetter = new PSSProjectNvramResetter(this);
              resetter.setDownloadReset();
              resetter.start();
            }
          }

          // Waits up to 1000 ms for the shared semaphore; a timeout leads to the access-error
          // dialog in the catch block below.
          Semaphore.getSoleInstance().acquire(1000L, this, "handleDownload");
          WaitCursor.get().startTimer(this);

          // check if the download is a valid retain download
          if (this.checkIfValidRetainDownload()) {
            PGMainFrame pgmf = (PGMainFrame) PGMainFrame.instance();
            boolean isPrjLinked = PGMainFrame.isProjectLinked();

            // A linked project counts as unlinked when a desktop frame has unsaved changes, so the
            // download check treats it as changed.
            if (isPrjLinked) {
              isPrjLinked = !pgmf.getDesktop().isFrameModified();
            }
            this.doDownloadCheck(!isPrjLinked);
            Semaphore.getSoleInstance().release(this);
          } else {
            // the firmware does not support NVRAM blocks
            DlgUtil.showErrorMsg(this, ResUtils.getResString("PG_DLP_NON_RETAIN_OS"));
            getAppState("DOWNLOAD_IN_PROCESS").setState(false);
          }
        } else {
          getAppState("DOWNLOAD_IN_PROCESS").setState(false);
        }
      } else {
        // the PSS isn't connected
        DlgUtil.showErrorMsg(this, ResUtils.getResString("PG_DLP_CONNECTION_ERROR"));
        getAppState("DOWNLOAD_IN_PROCESS").setState(false);
      }
    } catch (Semaphore.TimedOutException e) {
      DlgUtil.showErrorMsg(this, ResUtils.getResString("PG_DP_ACCESS_ERROR"));
      // set the state
      getAppState("DOWNLOAD_IN_PROCESS").setState(false);
      this._downloadingBlocksVec = null;
      WaitCursor.get().stopTimer();
      ILogger.Singleton.getInstance().log(2, "PGMainFrame - Download Timed Out");
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - Download Timed Out");
      return;
    } finally {
      WaitCursor.get().stopTimer();
      Semaphore.getSoleInstance().release(this);
    }

    this._downloadingBlocksVec = null;
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleDownload");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleDownload");

  }

  /**
   * This checks that if there is a retain block present in the download, that the firmware supports it
   */
  private boolean checkIfValidRetainDownload() {
    // A project without NVRAM blocks is always valid; one with them needs firmware that supports
    // NVRAM.
    if (this.checkIfProjectContainsNvram()) {
      // They would like to do an NVRam based download
      // if they are using an old version they will not be able to
      // do this,
      return this.isNvramSupported();
    } else {
      // they are not using an NVRam download
      // so this download is always valid
      return true;
    }
  }

  /**
   * This checks if there is any NVRam in the project
   * 
   * @return boolean
   */
  private boolean checkIfProjectContainsNvram() {
    Enumeration e = Application.instance().getProject().GetBlockListIds().getBlockIds().elements();

    while (e.hasMoreElements()) {
      IBlockID blockID = (IBlockID) e.nextElement();
      // only DB's are checked for the attribute
      if (blockID.get_wcName().toUpperCase().startsWith("DB")) {
        short blockNumber = blockID.get_usBlockId();

        // This uses the block number to get the attribute of the block;
        // return true if it has attribute 3
        if (BlockAdapterCash.get().getBlockPropertiesAdapter(blockNumber).getEAttribute() == 3) {
          return true;
        }
      }
    }

    // No NVRAM present
    return false;
  }

  /**
   * This function checks with the firmware version of the current PSS.
   * 
   * @return true if the firmware supports NVRAM blocks
   */
  public boolean isNvramSupported() {
    // Only firmware versions above 64 support NVRAM blocks.
    if (Application.instance().getPss().GetStatus().getSwVersion() <= 64) {
      return false;
    }
    return true;
  }

  /**
   * This method gets the access rights from the PSS. The method returns null if the PSS does not support this feature.
   * 
   * @return accessRights
   */
  public int[] getPssAccessRights() {
    // Callers must handle null, which is returned when the firmware is too old for access rights.
    if (this.pssSupportsAccessRights()) {
      return Application.instance().getPss().GetAccessRights();
    }
    return null;
  }

  /**
   * This function checks the firmware version and if it is in range to do a get access right.
   * 
   * @return true if the firmware supports get access rights from the PSS
   */
  public boolean pssSupportsAccessRights() {
    // Firmware version 70 and below gives false; 71 and up gives true.
    if (Application.instance().getPss().GetStatus().getSwVersion() <= 70) {
      return false;
    }
    return true;
  }

} // end of PGMainFrame
