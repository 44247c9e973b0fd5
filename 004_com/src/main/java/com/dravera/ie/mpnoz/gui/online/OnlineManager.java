package com.dravera.ie.mpnoz.gui.online;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.SimpleProgressDialog;
import com.dravera.ie.mpnoz.gui.framework.DownloadWorker;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.util.swtswing.MessageDisplayThread;
import com.dravera.ie.mpnoz.gui.workspace.IWorkSpace;
import com.dravera.ie.mpnoz.hardware.module.BaseModule;
import com.dravera.ie.mpnoz.io.jobs2.ControllerStatusJob;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.port.PortFactory;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.OnlineInterface;
import com.dravera.ie.mpnoz.middleware.blocks2.LedStatus2;
import com.dravera.ie.mpnoz.middleware.blocks2.LedValue;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Class to manage the Online state of the GUI.
 *
 * Singleton Design Pattern.
 *
 */
public class OnlineManager {

  //initialize the logger
  static final Logger logger = LoggerFactory.getLogger(OnlineManager.class);

  /** Singleton instance variable */
  private static volatile OnlineManager _onlineManager;

  /**
   * Written only under _isOnlineSyncLock; isOnline() reads it under the same lock.
   */
  boolean _isOnline;

  private static Object _isOnlineSyncLock = new Object();

  //Fields for the Hardware Check Action Timer
  private Timer _hardwareCheckActionTimer;
  private TimerTask _hardwareCheckAction;
  private static final Object _hardwareCheckActionTimerSyncLock = new Object();
  /**
   * Milliseconds, used for both the first delay and the repeat period of the hardware check.
   */
  private static final int HARDWARE_CHECK_FREQUENCY = 1000;
  /**
   * Reported by getHardwareCheckActionTimerStatus(). It becomes true on start and false on stop,
   * whether or not a timer existed.
   */
  private static boolean hardwareCheckActionStatus = false;

  private DownloadWorker _downloadWorker;

  /**
   * Latest LED status from the hardware check. It is replaced as a whole under the write lock of
   * ledStatusLock and copied under the read lock by UpdateGUI.
   */
  static LedStatus2 _ledStatus = new LedStatus2();
  static ReentrantReadWriteLock ledStatusLock = new ReentrantReadWriteLock();

  /**
   * Instantiates the OnlineManager class the first time and returns the
   * instance of the OnlineManager class every other time.
   *
   * @return _onlineManager - instance of OnlineManager class.
   */
  public static OnlineManager getInstance() {
    // Created on the first call; later calls return the same instance.
    if (_onlineManager == null) {
      _onlineManager = new OnlineManager();
    }
    return _onlineManager;
  }

  /**
   * Checks if the middleware is currently online.
   *
   * @return _isOnline - if <b>true</b> then it means "online".
   */
  public boolean isOnline() {
    synchronized (_isOnlineSyncLock) {
      return _isOnline;
    }
  }

  /**
   * Checks if the GUI is currently online or currently powerflowing.
   *
   * @return <b>true</b> if and only if online or powerflowing.
   */
  public boolean isOnlineOrPowerflow() {
    final PowerflowManager powerflowManager = PowerflowManager.instance();
    // A running project or macro powerflow counts as online even while the middleware flag is
    // false.
    return (isOnline() || powerflowManager.isProjectPowerflowRunning() || powerflowManager.isMacroPowerflowRunning());
  }

  /**
   * Sets the online status. Updates various workspace components according to
   * given status.
   *
   * @param online - true if going online, false if going offline
   */
  public synchronized void setOnline(final boolean online) {

    // Synchronized on this instance. isHardwareConnected can call setOnline(false) from inside
    // setOnline(true) on the same thread, which re-enters this monitor.
    MPNOZFrame frame = MPNOZFrame.getInstance();
    PNOZActionManager actionManager = (PNOZActionManager) PNOZActionManager.instance();

    //get the state manager
    final PilzStateManager stateManager = PilzStateManager.getSoleInstance();

    // Powerflow and the hardware check timer stop before the device leaves online mode and the
    // port closes, so no new poll is scheduled against a closing connection.
    if (!online) {

      //Handle Powerflow - stop powerflow
      PowerflowManager powerflowManager = PowerflowManager.instance();
      if (powerflowManager.isProjectPowerflowRunning() || powerflowManager.isMacroPowerflowRunning()) {
        powerflowManager.stopPowerflow();
      }

      // - stop online hardware check action timer
      logger.trace("OnlineManager is stopping the HardwareCheckAction...");
      // Does nothing to the timer if none was ever started; the status flag is cleared either way.
      stopHardwareCheckActionTimer();

      logger.trace("OnlineManager is requesting to exitOnlineMode...");
      Middleware middleware = frame.getMiddleInterface();
      OnlineInterface onlineInterface = middleware.getOnlineInterface();
      // - exit online mode
      onlineInterface.exitOnLineMode();

      // - set online states to false
      synchronized (_isOnlineSyncLock) {
        // Cleared only after exitOnLineMode returns, so isOnline() stays true while the device
        // leaves online mode.
        _isOnline = false;
      }

      // update the LED panel
      frame.getShell().getDisplay().asyncExec(new UpdateGUI());

      //Update the Run and Stop Tool items
      actionManager.getAction("RUN_MODE").setSelection(false);
      actionManager.getAction("STOP_MODE").setSelection(false);
      actionManager.getAction("ONLINE").setTooltipText(
              MPNOZResourceManager.instance().getResourceString("GRP_TOOLBAR-TOOLTIP_GO_ONLINE"));

      logger.debug("OnlineManager closing Port...");
      PortFactory.getPort().close();     

      //update the state manager
      middleware.getProject().getCurrentProgram().getStateInterface().refreshState(stateManager);

    } else {
      // check if hardware is connected, if so use the start value
      boolean hardwareConnected = isHardwareConnected(true);
      // The flag is set only when entering online mode succeeded. On failure the ONLINE toggle is
      // unselected and CONNECTED_TO_MB1 is cleared instead.
      if (hardwareConnected) {

        synchronized (_isOnlineSyncLock) {
          _isOnline = online;
        }
        // - start online hardware check action thread
        logger.debug("Starting the Hardware Check Action Timer...");
        startHardwareCheckActionTimer();
      } else {
        actionManager.getAction("ONLINE").setSelection(false);
        PilzStateManager.getSoleInstance().getState("CONNECTED_TO_MB1").setState(false);
      }
    }

    // Make remaing changes for workspace manager if in graphical mode
    if ((_isOnline == online) && (MPNOZFrame.getWorkspaceManager() != null)) {

      // execution in display thread! (creates problems when interacting
      // with waiting dialogs)
      Display.getDefault().syncExec(new Runnable() {
        @Override
        public void run() {

          // Reads the flag under its lock on the display thread rather than using the online
          // parameter.
          if (isOnline()) {
            // kill app controller progress dialog if still opened
            SimpleProgressDialog.killDialog();
          }
          setWorkspaceToOnlineState(isOnline());
          frame.getPerspectiveController().getWorkspaceTab().getStatusComposite().viewPanel(_isOnline ? "LEDPANEL" : "BLOCKSTATUSPANEL");
          frame.getPerspectiveController().updateAllOpenTabsStates();
        }
      });
    }
    //update the state manager
    if (isOnline()) {

      // Only reached when the flag ended up true, so the tooltip offers going offline.
      actionManager.getAction("ONLINE").setTooltipText(
              MPNOZResourceManager.instance().getResourceString("GRP_TOOLBAR-TOOLTIP_GO_OFFLINE"));

      final MPNOZFrame mpnozFrame = frame;
      //To prevent error "Invalid thread access", update the state of RUN_MODE in display thread
      Display.getDefault().syncExec(new Runnable() {
        @Override
        public void run() {
          // A device that is not in stop mode is shown as run mode.
          boolean isInStopMode = mpnozFrame.getMiddleInterface().getOnlineInterface().isInStopMode();
          boolean runMode = !isInStopMode;
          stateManager.getState("RUN_MODE").setState(runMode);
        }
      });
    }
  }

  /**
   * Starts the timer task that continuously checks hardware status.
   */
  public void startHardwareCheckActionTimer() {
    // Each call creates a fresh Timer and task, since a cancelled java.util.Timer cannot schedule
    // again.
    synchronized (_hardwareCheckActionTimerSyncLock) {
      _hardwareCheckAction = new HardwareCheckAction(this);
      _hardwareCheckActionTimer = new Timer("HardwareCheckActionTimer");
      // Fixed-rate scheduling: the first run comes 1000 ms after start, then one every 1000 ms.
      // Runs that fall behind are caught up back to back.
      _hardwareCheckActionTimer.scheduleAtFixedRate(_hardwareCheckAction, HARDWARE_CHECK_FREQUENCY,
          HARDWARE_CHECK_FREQUENCY);
      hardwareCheckActionStatus = true;
    }
  }

  public boolean getHardwareCheckActionTimerStatus(){
      return hardwareCheckActionStatus;
  }

  /**
   * Stops the timer task that continuously checks hardware status.
   */
  public void stopHardwareCheckActionTimer() {
    synchronized (_hardwareCheckActionTimerSyncLock) {
      if (_hardwareCheckActionTimer != null) {
        logger.debug("Cancelling the HardwareCheckAction Timer...");
        // cancel() stops future runs; a poll already in progress still finishes.
        _hardwareCheckActionTimer.cancel();
      }
      hardwareCheckActionStatus = false;
    }
  }

  /**
   * Pause/resume online mode for running downloads and uploads.
   *
   * If currently online then pauses background threads and causes the
   * connected hardware to exit online mode. If called subsequently with false
   * then causes the device to enter online mode and resumes background
   * threads. Does nothing if middleware is not online.
   *
   * @param pauseOnline - true to pause online mode, false to resume it
   */
  public void pauseOnline(final boolean pauseOnline) {

    // Pausing leaves _isOnline true, so a later pauseOnline(false) still passes the isOnline()
    // check and resumes.
    logger.trace(">>> pauseOnline(" + pauseOnline + ")");
    //If online then ...
    if (isOnline()) {
      MPNOZFrame frame = MPNOZFrame.getInstance();

      if (pauseOnline) {
        logger.trace("Stop Powerflow");
        PowerflowManager powerflowManager = PowerflowManager.instance();
        if (powerflowManager.isProjectPowerflowRunning() || powerflowManager.isMacroPowerflowRunning()) {
          powerflowManager.stopPowerflow();
        }
        // - stop online hardware check action thread
        logger.trace("stop Hardware Check Action");
        stopHardwareCheckActionTimer();

        // - exit online mode
        logger.trace("exit online mode");
        final OnlineInterface onlineInterface = frame.getMiddleInterface().getOnlineInterface();
        // The online flag and toolbar stay unchanged; only the device leaves online mode.
        onlineInterface.exitOnLineMode();
      } else {

        // Re-enters online mode with false, whereas setOnline(true) passes true.
        boolean hardwareConnected = isHardwareConnected(false);

        // On failure the timer stays stopped. For any result other than 51 or the matched 41,
        // isHardwareConnected has already taken the GUI offline.
        if (hardwareConnected) {
          // - start online hardware check action thread
          logger.trace("start hadware check action");
          startHardwareCheckActionTimer();
        }
      }
    }
  }

  /**
   * Sets the workspace to reflect the online state of the the middleware.
   *
   * Disables user editing of items in the workspace while in online mode.
   *
   * @param online
   * <b>true</b> if the middleware is online, <b>false</b> otherwise.
   */
  final void setWorkspaceToOnlineState(final boolean online) {

    // Called from setOnline inside Display.syncExec, so it runs on the display thread.
    MPNOZFrame frame = MPNOZFrame.getInstance();

    // Disable workspace elements while online
    MPNOZFrame.getWorkspaceManager().setReadOnly(online);
    IWorkSpace workspace = MPNOZFrame.getWorkspaceManager().getWorkspace();
    if (workspace != null) {
      workspace.refreshDisplay();
    }
    PNOZActionManager actionManager = (PNOZActionManager) PNOZActionManager.instance();

    actionManager.syncOnlineMenuItemAndToggleButton(online);
    if (online) {
      MPNOZFrame.getWorkspaceManager().getTabFolder().closeNewPageShortcutTab();
    }

    // update the online states
    frame.getShell().getDisplay().asyncExec(new SetOnlineState(online));

    // Set the online state for the Base Module
    if (online) {
      // check if base module 1
      if (frame.getMiddleInterface().getProject().getHardwareInterface().getBaseModuleVersionAsInt()
          == BaseModule.getInstance().getVersion()) {
        
        // Applied only when the project's base module version equals that of base module 1.
        actionManager.setOnlineStateForBaseModule1();
      }
    }

    if (!online) {
      MPNOZFrame.getWorkspaceManager().getSelectionController().selectionChanged();
    }

  }

  /**
   * Goes online when offline and offline when online, on the worker thread that the ONLINE action
   * starts, then closes the going online or going offline progress dialog that it opened.
   *
   * @param frame the main window
   */
  public void handleOnline(final MPNOZFrame frame) {
    setOnline(!isOnline());
    frame.getShell().getDisplay().asyncExec(new Runnable() {
      @Override
      public void run() {
        SimpleProgressDialog.killDialog();
      }
    });
  }

  /**
   * Attempts to enter online mode by communicating with the hardware.
   *
   * @param useStartValue
   * @return true if successful, false if not
   */
  private boolean isHardwareConnected(boolean useStartValue) {

    // The job's result code decides the outcome. 40 is success, 51 and one specific 41 get their
    // own messages, and anything else takes the GUI offline.
    final DriverJob enterOnLineModeJob = MiddlewareHolder.getMiddleware().getOnlineInterface()
        .enterOnLineMode(useStartValue);
    boolean hardwareConnected = false;

    // 40 is the success result
    if (enterOnLineModeJob.getResult() == 40) {
      hardwareConnected = true;
    } else {
      IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
      // Port in use shows its own error but does not call setOnline(false).
      if (enterOnLineModeJob.getResult() == 51) {
        Display.getDefault().syncExec(new DisplayErrorMessage(resourceManager.getResourceString("CANNOT_CONNECT_RESULT_PORT_IN_USE_1")
            + "\n" + resourceManager.getResourceString("CANNOT_CONNECT_RESULT_PORT_IN_USE_2")));
      } else if (enterOnLineModeJob.getResult() == 41
          && enterOnLineModeJob.getFailureCause().equals(
              MPNOZResourceManager.instance().getResourceString("Not_connected_To_Expected_Ethernet_Base_Module_1")
              + "\n" + MPNOZResourceManager.instance().getResourceString("Not_connected_To_Expected_Ethernet_Base_Module_2")
              + "\n" + MPNOZResourceManager.instance().getResourceString("Not_connected_To_Expected_Ethernet_Base_Module_3"))) {
        // Result 41 is handled here only when the failure cause equals the three joined resource
        // lines exactly. Any other 41 falls to the generic branch and goes offline.
        Display.getDefault().syncExec(new DisplayErrorMessage(enterOnLineModeJob.getFailureCause()));
      } else {
        // The caller's setOnline(true) can still hold this monitor here. Java monitors are
        // reentrant, so the full offline sequence runs before the error dialog.
        setOnline(false);

        Display.getDefault().syncExec(new DisplayErrorMessage(resourceManager.getResourceString("CANNOT_CONNECT_1") + "\n"
            + resourceManager.getResourceString("CANNOT_CONNECT_2")));
      }
    }

    return hardwareConnected;
  }

  /**
   * Switches the diagnostic LED of the Ethernet base module on or off
   * according to the selection of the IDENTIFY action.
   *
   * @return true if the LED command succeeded
   */
  public boolean handleIdentify(MPNOZFrame frame) {
    
    // Stays false unless an LED command is sent and succeeds.
    boolean success = false;

    //get the selection state of the identify action
    final boolean identify = PNOZActionManager.instance().getAction("IDENTIFY").getSelection();

    OnlineInterface onlineInterface = frame.getMiddleInterface().getOnlineInterface();

    // if not online, do this, but don't update the workspace?
    if (!isOnline()) {
      // When offline this tries to go online; the check below then tells whether the connection
      // was made.
      setOnline(true);
    }

    // this checks to see if the connection was made
    if (isOnline()) {
      // send the job to the hardware! wuhaha! ;o)
      if (identify) {
        success = onlineInterface.setMPNOZControlDiagLEDOnEthernetBaseModule((byte) 1);
        if (success) {
          PNOZActionManager.instance().getAction("IDENTIFY").setSelection(true);
          // Status checking starts only after a successful command.
          onlineInterface.startCheckingIdentifyStatus();
        }
      } else {
        // Status checking stops before the command is sent, whatever the command's result.
        onlineInterface.stopCheckingIdentifyStatus();
        success = onlineInterface.setMPNOZControlDiagLEDOnEthernetBaseModule((byte) 2);
        if (success) {
          PNOZActionManager.instance().getAction("IDENTIFY").setSelection(false);
        }
      }
    }
    return success;
  }

  /**
   * @return true if online and connected to a base module of version 6 or higher
   */
  public boolean isConnectedToBaseModuleVersion6OrHigher() {

    // Returns false without querying the device while offline.
    if (!isOnline()) {
      return false;
    }

    MPNOZFrame frame = MPNOZFrame.getInstance();
    OnlineInterface onlineInterface = frame.getMiddleInterface().getOnlineInterface();
    return onlineInterface.isConnectedToBaseModuleVersion6OrHigher();
  }

  //Sets the Download worker
  public void setDownloadWorker(DownloadWorker worker) {
    _downloadWorker = worker;
  }

  //Gets the Download worker
  public DownloadWorker getDownloadWorker() {
    return _downloadWorker;
  }

  /*
   * Class helps displays error Dialog
   */
  static class DisplayErrorMessage implements Runnable {

    private final String _err;

    DisplayErrorMessage(String err) {
      _err = err;
    }

    @Override
    public void run() {
      // Any open progress dialog is closed before the error dialog opens.
      SimpleProgressDialog.killDialog();
      AppController.getInstance().openErrorDialog(_err);
    }
  }

  /*
   * Timer task that periodically polls the hardware status and goes offline
   * when the connection fails
   */
  class HardwareCheckAction extends TimerTask {

    /**
     * Last value of getCurrentFState(). It starts at 0, so the first successful poll counts as a
     * change and syncs the run and stop actions.
     */
    private byte currentMode;
    private final OnlineManager onlineManager;

    HardwareCheckAction(OnlineManager newOnlineManager) {
      super();
      onlineManager = newOnlineManager;
    }

    @Override
    public void run() {

      try {

        MPNOZFrame frame = MPNOZFrame.getInstance();
        // The loop retries up to getJobTimeout()/1000 times, pausing 100 ms each time. A 5000 ms
        // timeout gives at most 5 further polls, about half a second of waiting. Result 104 keeps
        // polling past that limit.
        ControllerStatusJob statusJob = frame.getMiddleInterface().getOnlineInterface().getContinuousHardwareCommunicationData();

        // Get the currently selected connection.
        final Connection2 currentConnection = MultiConnectionManager.getInstance().getCurrentConnection();

        // Get if if the current connection is a serial USB.
        boolean isSerialUsb = ((MultiConnectionManager.getInstance().getCurrentConnection().getConnectionType() == ConnectionType2.SERIAL) && (MultiConnectionManager.getInstance().getCurrentConnectedDevice().isUSB()));

        // Poll again while the job was not successful (40) within the job
        // timeout, or while the result is 104. Stop when the result is 44 for
        // a serial USB connection that is no longer among the multi connections.
        for (int i = 0; ((i < (PortFactory.getPort().getJobTimeout() / 1000) && statusJob.getResult() != 40)
                || statusJob.getResult() == 104)
                && (statusJob.getResult() != 44 || !isSerialUsb
                || (MultiConnectionManager.getInstance().getPNOZmultiConnections()).contains(currentConnection)); i++) {

          //Update job status object
          final ControllerStatusJob newStatusJob = frame.getMiddleInterface().getOnlineInterface().getContinuousHardwareCommunicationData();

          statusJob = newStatusJob;

          // Wait before polling again
          try {
            // An interrupt is only logged; polling continues with the next iteration.
            Thread.sleep(100);
          } catch (InterruptedException ex) {
            //Print failure message in the Log file
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
          }

        }
        //If it was not possible to establish a connection then ...
        if (!(statusJob.getResult() == 40)) {

          // log the result of the last execution
          logger.error("The HardwareActionTimer Thread Result was not success: "
              + "Result=" + String.format("0x%02x", statusJob.getResult()) + ", job=" + statusJob);

          //Restore back to offline mode
          OnlineManager.getInstance().setOnline(false);

          //if the download dialog is open
          if (onlineManager.getDownloadWorker() != null) {
            if (onlineManager.getDownloadWorker().isDownloadDialogOpen()) {
              onlineManager.getDownloadWorker().closeDownloadDialog();
            }
          }

          //Show the lost connection message and close the current project
          frame.getShell().getDisplay().syncExec(new CancelOnline());

          //if the download dialog is open
          if (onlineManager.getDownloadWorker() != null) {
            if (onlineManager.getDownloadWorker().isDownloadDialogOpen()) {
              onlineManager.getDownloadWorker().closeDownloadDialog();
            }
          }

          // A temporary device Ethernet connection is swapped back to the project connection after
          // the loss, and the temporary slot is cleared.
          if (MultiConnectionManager.getInstance().usingDeviceEthernetConnection() && MultiConnectionManager.getInstance().getTempProjectConnection() != null) {
            MultiConnectionManager.getInstance().setProjectEthernetConnection(MultiConnectionManager.getInstance().getTempProjectConnection());
            MultiConnectionManager.getInstance().setTempProjectConnection(null);
            MultiConnectionManager.getInstance().setUsingDeviceEthernetConnection(false);
          }
        } else //If it possible to establish a connection then ...
        {

          //Check if on run or stop mode.
          boolean runModeChanged = false;
          if (currentMode != statusJob.getCurrentFState()) {
            runModeChanged = true;
          }
          currentMode = statusJob.getCurrentFState();

          //Get the status of the LEDs
          ReentrantReadWriteLock.WriteLock myLock = ledStatusLock.writeLock();
          try {

            // lock the mutex
            myLock.lock();

            // A new object is built under the write lock, so readers never copy a half-updated
            // status.
            _ledStatus = new LedStatus2(statusJob.getRunFSLEDStatus(), //RUN_F_S
                statusJob.getDiagLEDStatus(), //DIAG
                statusJob.getFaultLEDStatus(), //FAULT
                statusJob.getIFaultLEDStatus(), //I_FAULT
                statusJob.getOFaultLEDStatus()); //O_FAULT

          } finally {
            // unlock the mutex
            myLock.unlock();
          }

          //Update the LED State in the GUI.
          frame.getShell().getDisplay().asyncExec(new UpdateGUI());

          // Synchronise the button bar and menu with state
          // variables
          if (runModeChanged) {
            int expectedRunFSBits = 0;

            frame.getShell().getDisplay().asyncExec(new SyncRunStopActions(currentMode != 'S'));

          }

          //Notify the user if the fault LED is on during powerflow
          PowerflowManager powerflowManager = PowerflowManager.instance();
          if ((powerflowManager.isProjectPowerflowRunning() || powerflowManager.isMacroPowerflowRunning())
              && _ledStatus.faultLed() == LedValue.ON) {
            //information message
            frame.getShell().getDisplay().syncExec(new MessageDisplayThread(0, MPNOZResourceManager.instance().getResourceString("ONLINE_ERROR_MESSAGE_POWERFLOW_STOPPED")));
            // Both calls use syncExec, so this timer thread waits for the message and then for
            // going offline.
            frame.getShell().getDisplay().syncExec(new Runnable() {
              @Override
              public void run() {
                OnlineManager.getInstance().setOnline(false);
              }
            });
          }
        }
      } catch (NullPointerException npe) {
        // A null anywhere in the poll is treated as a lost connection: it shows the message and
        // closes the project.
        logger.error("Caught NullPointer in HardwareCheckAction, going offline", npe);
        MPNOZFrame.getInstance().getShell().getDisplay().syncExec(new CancelOnline());
      } catch (Exception e) {
        // Other exceptions go offline without the message or closing the project.
        logger.error("Unexpected exception occurred during the hardware check action, going offline", e);
        OnlineManager.getInstance().setOnline(false);
      }
    }
  }

  //select the run or the stop action as the device's mode
  static class SyncRunStopActions implements Runnable {

    private final boolean _stopMode;

    SyncRunStopActions(boolean stopMode) {
      this._stopMode = stopMode;
    }

    @Override
    public void run() {
      ((PNOZActionManager) PNOZActionManager.instance()).syncRunAndStopModeToggleButtons(!_stopMode);
    }

  }

  //set the online state
  static class SetOnlineState implements Runnable {

    private final boolean _online;

    SetOnlineState(boolean online) {
      this._online = online;
    }

    @Override
    public void run() {

      //If we are going online and the connection type is Ethernet then...
      if (_online && MultiConnectionManager.getInstance().getCurrentConnection().getConnectionType() == ConnectionType2.ETHERNET) {
        // True only when going online over an Ethernet connection; any other case clears it.
        PilzStateManager.getSoleInstance().getState("ONLINE_TO_ETH_MODULE").setState(true);

      } else { //Otherwise..
        PilzStateManager.getSoleInstance().getState("ONLINE_TO_ETH_MODULE").setState(false);
      }

      //If we are going online and connection has been established with the MB1 base module then...
      if (_online && MiddlewareHolder.getMiddleware().getOnlineInterface().isConnectedToMB1()) {
        PilzStateManager.getSoleInstance().getState("CONNECTED_TO_MB1").setState(true);
      } else {
        //Otherwise..
        PilzStateManager.getSoleInstance().getState("CONNECTED_TO_MB1").setState(false);
      }

      // set the online state.
      PilzStateManager.getSoleInstance().getState("ONLINE").setState(_online);

    }

  }

  /**
   * Runs on the display thread. It copies the status under the read lock, so the panel update
   * happens without holding the lock.
   */
  static class UpdateGUI implements Runnable {

    @Override
    public void run() {
      ReentrantReadWriteLock.ReadLock myLock = ledStatusLock.readLock();
      LedStatus2 ledStatus;
      try {
        myLock.lock();
        // create a deep copy of the status, so it doesn't get targeted
        // by another thread while update method has locked the mutex:
        ledStatus = new LedStatus2(_ledStatus);
      } finally {
        // unlock the mutex
        myLock.unlock();
      }
      MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getStatusComposite().getLEDPanel().update(ledStatus);
    }

  }
}
