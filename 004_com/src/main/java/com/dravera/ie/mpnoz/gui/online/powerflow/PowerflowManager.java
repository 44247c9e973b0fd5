package com.dravera.ie.mpnoz.gui.online.powerflow;

import com.dravera.ie.common.debugger.engine.ControllerGroovyShell;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.swt.ProperProgressMonitorDialog;
import com.dravera.ie.mpnoz.common.PowerflowSync;
import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.common.LEDComposite;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.online.CancelOnline;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.analog.IWatchListOutputController;
import com.dravera.ie.mpnoz.gui.online.powerflow.analog.WatchListOutputController;
import com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.WatchListSaveController;
import com.dravera.ie.mpnoz.gui.output.diagnostics.IDiagnosticOutputController;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.IWorkSpace;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.io.jobs2.AnalogStatusData;
import com.dravera.ie.mpnoz.io.jobs2.SafeFSCRCJob;
import com.dravera.ie.mpnoz.io.port.PortFactory;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;
import com.dravera.ie.mpnoz.middleware.OnlineInterface;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlocksResult;
import com.dravera.ie.mpnoz.middleware.blocks2.CycleTimed;
import com.dravera.ie.mpnoz.middleware.blocks2.LedStatus;
import com.dravera.ie.mpnoz.middleware.blocks2.LedStatus2;
import com.dravera.ie.mpnoz.middleware.blocks2.LedValue;
import com.dravera.ie.mpnoz.middleware.blocks2.PowerflowData2;
import com.dravera.ie.mpnoz.middleware.blocks2.PowerflowStatus;
import com.dravera.ie.mpnoz.middleware.blocks2.PowerflowStatusSource;
import com.dravera.ie.mpnoz.middleware.blocks2.StateSnapshot;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.licensing.PilzLicenseManager;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class centralizes all of the routines for managing powerflow. It's a
 * singleton.
 * 
 */
public class PowerflowManager 
{
	static final Logger logger = LoggerFactory.getLogger(PowerflowManager.class);
	
	/**
	 * -1 means no project page is stored.
	 */
	int _projectPageOpenBeforeMacroOpened = -1;

	final MPNOZFrame _frame = MPNOZFrame.getInstance();

	boolean _projectPowerflowRunning;

	/** Powerflow state value indicating HI. */
	public static final int POWERFLOW_HI = 1;

	/** Powerflow state value indicating LO. */
	public static final int POWERFLOW_LO = 0;

	/** Powerflow state value combination indicating HI or LO. */
	public static final int POWERFLOW_VALID = 1;

	public static final int POWERFLOW_UNDEFINED = -1;

	private static PowerflowManager _uniqueInstance = null;

	final Middleware _lnkMiddle;

	PowerflowDataModel _model;

	PowerFlowDataTranslator _translator;

	MacroPowerFlowDataTranslator _macroTranslator;

	private Timer _timer;

	private Timer _macroTimer;

	boolean _timerRunning = false;
	
	public boolean isPowerflowTimerRunning() {
		return _timerRunning;
	}

	boolean _macroTimerRunning = false;

	private static final int DEFAULT_UPDATE = 50;

	private static final int SLOW_UPDATE = 300;

	final String cycleTimeText = MPNOZResourceManager.instance().getResourceString("Cycle_Time_Type");

	final String notApplicableText = MPNOZResourceManager.instance().getResourceString("Not_Applicable");

	final DecimalFormat _decFormat;

	// store these for restart after leaving macro powerflow
	byte _macroTypeId;
	byte _macroInstanceId;

	boolean _isMacroPowerflowRunning;

	/**
	 * This is set only by startPowerflow and stays 0 until the first start.
	 */
	int configuratorCRC;
	
	/** Indicates whether we think the currently uploaded project was uploaded by this app*/
	boolean _isProjectUploaded = false;

	/** Creates the manager and sets up the cycle time format; use instance(). */
	PowerflowManager() {
		_lnkMiddle = _frame.getMiddleInterface();
		// The cast assumes the default locale's NumberFormat is a DecimalFormat.
		_decFormat = (DecimalFormat) NumberFormat.getInstance();
		// Three fraction digits are always shown, without grouping. For example, 1.5 gives
		// "1.500".
		_decFormat.applyPattern("##.###");
		_decFormat.setMaximumFractionDigits(3);
		_decFormat.setMinimumFractionDigits(3);
		_decFormat.setGroupingUsed(false);
	}

	/** The sole instance access method. */
	public static PowerflowManager instance() {
		// The holder class builds the instance once, under JVM class-initialisation locking. The
		// frame must exist before the first call, because the constructor reads it.
		if (_uniqueInstance == null) {
			_uniqueInstance = Singleton.singleton;
		}
		return _uniqueInstance;
	}

	/** Powerflow status accessor. */
	public boolean isProjectPowerflowRunning() {
		return _projectPowerflowRunning;
	}

	/** Project powerflow is on, but its update timer is stopped (e.g. while a macro powerflow starts). */
	public boolean isProjectPowerflowPaused() {
		return _projectPowerflowRunning && !_timerRunning;
	}

	/** Macro powerflow status accessor. */
	public boolean isMacroPowerflowRunning() {
		return _isMacroPowerflowRunning;
	}
	
	/** Returns TRUE if we think the currently uploaded project was uploaded by this program. */
	public boolean isProjectUploaded() {
		return _isProjectUploaded;
	}

	
	List<Consumer<ControllerGroovyShell>> debugStateListeners = new ArrayList<>();
	
	/** Given a debugger name of the form b&lt;n&gt;_&lt;m&gt;, find the GUICell that it refers to 
	 * @param workspace - the workspace to look in - only referenced here
	 * @param debuggerUrl - name to match
	 * @return GUICell or null if the name doesn't match: not an error. But see workspace.getGUICell() to find out why it MIGHT return null as well*/
	public static GUICell getCellFromDebuggerURL(AWorkspace workspace, String debuggerUrl) {
		// matches() requires the whole string. "b12_3" looks up cell 12, 3, while "b12_3x" gives
		// null. Digit runs beyond the int range make parseInt throw NumberFormatException.
		Matcher matcher = Pattern.compile("b(\\d+)_(\\d+)").matcher(debuggerUrl);
		if(!matcher.matches())
			return null;
		return workspace.getGUICell(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
	}

	/** Start powerflow on project level. */
	public void startPowerflow() {
		final Runnable task = new Runnable() {
			@Override
			public void run() {
				if (!OnlineManager.getInstance().isOnline())
					return;
				// This timer stays stopped for the whole powerflow. It is restarted by
				// stopPowerflow, or by the failure path below.
				OnlineManager.getInstance().stopHardwareCheckActionTimer();
				logger.trace("Stopped online timer");

				//  See if project has been uploaded already
				final OnlineInterface onlineInterface = MiddlewareHolder.getMiddleware().getOnlineInterface();
				// The value is kept in a field. stopPowerflow compares the hardware CRC against it
				// later to decide whether the open tabs still match the device.
				configuratorCRC = onlineInterface.getSafeCRCIncludingLevel3();
				int PNOZmultiCRC = onlineInterface.getMPNOZCRC().getSafeFSProgCRCfromHardware();

				final PNOZActionManager actionMgr = (PNOZActionManager)PNOZActionManager.instance();

				int pageNum = -1;
				final WorkspaceManager frameWorkspaceMgr = MPNOZFrame.getWorkspaceManager();
				
				// if the project differs, ask the user before uploading; otherwise just enter powerflow mode
				if ((configuratorCRC != PNOZmultiCRC) || OnlineInterface.getSafetyNetCrcPair(false).isDifferent()) {
					final int MB_YES = 32; // YES
					final String message = MPNOZResourceManager.instance().getResourceString("POWERFLOW_UPLOAD_MSG");
					final int openBoxKind = 256;
					final AppController controller = AppController.getInstance();
					boolean okToUpload = controller.openWarningDialog(message, openBoxKind) == MB_YES;
					// This is cleared before the answer is known. It becomes true only once the
					// user accepts, and stopPowerflow clears it again.
					_isProjectUploaded = false;

					if (!okToUpload) {
						actionMgr.syncPowerflowMenuItemAndToggleButton(false);
						return;
					}
					// Pages are closed and the main program is selected before the upload runs
					// inside enterPowerFlowMode.
					MPNOZFrame.getWorkspaceManager().closeAllPages();

					MiddlewareHolder.getMiddleware().getProject().setCurrentProgramID(
							MiddlewareHolder.getMiddleware().getProject().getMainProgramKey());

					_isProjectUploaded = true;
					
				} else if (frameWorkspaceMgr.getPNOZmultiWorkspace() != null) {
					pageNum = frameWorkspaceMgr.getPNOZmultiWorkspace().getPageModel().getPageNumber();
				}
				enterPowerFlowMode();
				logger.trace("Entered powerflow mode in online manager");
				
				// _projectPowerflowRunning was set by PowerFlowTask, so the toggle shows whether
				// the device actually entered powerflow.
				actionMgr.syncPowerflowMenuItemAndToggleButton(_projectPowerflowRunning || _isMacroPowerflowRunning);

				// When this returns false, stopPowerflow is still needed to undo the state set in
				// enterPowerFlowMode. The hardware check timer is restarted here because
				// stopPowerflow returns early, without restarting it, when neither powerflow flag
				// is set.
				boolean pageReopened = performPostEnterPowerflowModeStuff(pageNum, false);
				if(!pageReopened){
					stopPowerflow();
					OnlineManager.getInstance().startHardwareCheckActionTimer();
					return;
				}
			}
		};
		// syncExec runs the task on the SWT UI thread and blocks the caller until it finishes. The
		// dialogs inside need that thread.
		org.eclipse.swt.widgets.Display.getDefault().syncExec(task);
	}

	/** Actually enter Powerflow mode 
	 * @param pageNum is set to -1 for non-macro powerflows, and is set to the page number (>= 1) otherwise
	 * @param reopenPageMacroWasOn is true iff the user really wants to reopen the current page that the macro was turned on, otherwise it's the first page.
	 * @return TRUE if powerflow started and worked.  FALSE on failure
	 * */
	final boolean performPostEnterPowerflowModeStuff(int pageNum, boolean reopenPageMacroWasOn){

		WorkspaceManager workspaceManager = MPNOZFrame.getWorkspaceManager(); logger.trace(">>> performPostEnterPowerflowModeStuff(pageNum={}, reopenPageMacroWasOn={})", pageNum, reopenPageMacroWasOn);
		// This flag was set by enterPowerFlowMode or exitMacroPowerflowResumeProjectPowerflow just
		// before this call.
		if (_projectPowerflowRunning) {
			boolean readOnly = _lnkMiddle.getProject().isReadProtectionOn();
			PilzStateManager.getSoleInstance().getState("READ_PROTECTED").setState(readOnly);
			// Read protection refuses powerflow after the device has entered it. The timer is not
			// started, and the caller is left to stop powerflow.
			if (readOnly) {
				_frame.updateFromMiddleInterfaceData();
				String cantEnterPowerflow = MPNOZResourceManager.instance().getResourceString("Cannot_Enter_Powerflow_Reason") + "\n";
				String readProtect = MPNOZResourceManager.instance().getResourceString("APP_READ_PROTECT");
				MessageFormat formatter = new MessageFormat(cantEnterPowerflow);
				String message = formatter.format(new String[] { readProtect });
				final AppController controller = AppController.getInstance();
				controller.openErrorDialog(message);
				return false;
			}

			// With no page open, the first page is opened. Otherwise pageNum is only used when the
			// caller asks to reopen the macro's page.
			if(workspaceManager.getCurrentPageNumber() < 1){
	            _frame.getPerspectiveController().getWorkspaceTab().openFirstPage();
			}
			else if (reopenPageMacroWasOn){
				// change to the page that we started the macro powerflow from
				workspaceManager.openPage(_lnkMiddle.getProject().getCurrentProgram(), pageNum);
			}

			logger.trace("_projectPageOpenBeforeMacroOpened = {}", _projectPageOpenBeforeMacroOpened);
			// The stored page is used at most once; -1 means none is stored.
			_projectPageOpenBeforeMacroOpened = -1;

			_frame.updateFromMiddleInterfaceData();

			PilzStateManager.getSoleInstance().getState("POWERFLOW").setState(true);
			// A fresh model and translator are created on every entry. The update actions read
			// _translator on each tick.
			_model = new PowerflowDataModel();
			_translator = new PowerFlowDataTranslator(_model);

			workspaceManager.registerPowerflowListeners();

			logger.trace("Updated from the middleinterface data!");

			// make the Online LED toggle button active
			_frame.getStatusBar().displayPowerflowImage(true);

			// show the license icon
			_frame.getStatusBar().displayLicenseIcon(true);

			// show the cycle time on the status bar LED panel
			_frame.getPerspectiveController().getWorkspaceTab().getStatusComposite().getLEDPanel().showCycleTime(true);

			// close the perspectiveTab
			_frame.getPerspectiveController().closePerspectiveTab(3);

			// Each call adds another fixed-rate task. stopTimer must run first, or two update
			// tasks would run together.
			startTimer();
			logger.trace("<<< performPostEnterPowerflowModeStuff(pageNum={}, reopenPageMacroWasOn={}) => {}", pageNum, reopenPageMacroWasOn, true);
			return true;
		} else {

			// representative error message

			String error = _frame.getMiddleInterface().getProject().getMessage();

			// In Lite licence mode this always returns false. An error dialog is shown only when
			// the base module does not support the Lite licence, and the generic message below is
			// never shown in this mode.
			if (PilzLicenseManager.isLiteLicenceType()) {
				// if we are in a Lite Licence mode and we are connected to a product
				// that doesn't support the Lite license type, we need to change the
				// message.
				boolean connected = _lnkMiddle.getOnlineInterface().isConnectedToLiteLicenseSupportedBaseModule();
				if (!connected) {

					AppController
							.getInstance()
							.openErrorDialog(
									MPNOZResourceManager
											.instance()
											.getResourceString(
													"LITE_LICENCE_CANT_OPEN_PROJECT"));
					return false;
				}
				return false;
			}

			// The resource string carries a {0} placeholder that receives the project's message.
			String message = MessageFormat.format(
					MPNOZResourceManager.instance().getResourceString(
							"Cannot_Enter_Powerflow_Reason")
							+ "\n", error);
			final AppController controller = AppController
					.getInstance();
			controller.openErrorDialog(message);
		}
		return false;
	}

	/** The real powerflow mode enterer */
	final void enterPowerFlowMode() {
		final IRunnableWithProgress powerFlowTask = new PowerFlowTask();
		ProperProgressMonitorDialog dialog = new ProperProgressMonitorDialog(
				_frame.getShell(), MPNOZResourceManager.instance()
						.getResourceString("APPLICATION_TITLE"));
		dialog.setCancelable(false);
		dialog.setExtraIcon("UploadingAnim.gif");
		try {
			// fork=true runs PowerFlowTask on a worker thread while the dialog shows progress.
			// Exceptions are only logged, so a failure shows up as _projectPowerflowRunning
			// staying false.
			dialog.run(true, false, powerFlowTask);
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
	}

	/** Timer-related routine for the active project update thread. */
	private void startTimer() {
		if (_timer == null) {
			// new Timer(String) starts a non-daemon thread that lives until cancel is called.
			_timer = new Timer("PowerflowManagerTimer");
		}
		// The first tick comes after 50 ms and then every 50 ms at a fixed rate. Ticks delayed by
		// a slow UI run are made up in quick succession.
		_timer.scheduleAtFixedRate(new PowerflowAction(), DEFAULT_UPDATE,
				DEFAULT_UPDATE);
		_timerRunning = true;
	}

	/** Timer-related routine for the macro update thread. */
	final void startMacroTimer() {
		logger.trace("Starting PowerflowManagerMacroTimer");
		if (_macroTimer == null) {
			_macroTimer = new Timer("PowerflowManagerMacroTimer");
		}
		// The first tick comes after 50 ms and then every 300 ms.
		_macroTimer.scheduleAtFixedRate(new MacroPowerflowAction(), DEFAULT_UPDATE,
				SLOW_UPDATE);
		_macroTimerRunning = true;
	}

	/** Stop powerflow for a project (not macro powerflow). */
	public void stopPowerflow() {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				logger.trace(">>> Stopping powerflow...");
				
				_isProjectUploaded = false;

				// When nothing is running, the only effect is clearing _isProjectUploaded. The
				// hardware check timer is not restarted on this path.
				if (!(_projectPowerflowRunning || _isMacroPowerflowRunning)) {
					logger.trace("<<< Stopping powerflow complete");
					return;
				}

				WatchListSaveController.persistAnalogWatchlist();

				// Timers are stopped before listeners are removed and the model is dropped. A tick
				// that is already queued then sees its running flag cleared and returns.
				stopTimer();
				stopMacroTimer();
				_frame.getPerspectiveController().getWorkspaceTab().getStatusComposite().getLEDPanel().showCycleTime(false);
				
				logger.trace("Unregistering powerflow listeners");
				MPNOZFrame.getWorkspaceManager().unregisterPowerflowListeners();
				_model = null;

				logger.trace("Calling exitPowerFlowMode(isMacroPowerflowRunning:{}, macroTypeId:{}, macroInstanceId:{})",
						_isMacroPowerflowRunning, _macroTypeId, _macroInstanceId);
				// The macro flag and IDs must still be set here, because they are cleared just
				// below.
				_lnkMiddle.getOnlineInterface().exitPowerFlowMode(_isMacroPowerflowRunning, _macroTypeId, _macroInstanceId);

				// each time we stop any kind of powerflow (macro or otherwise)
				// we need to close the macro powerflow workspaces and state.
				if (_isMacroPowerflowRunning) {
					_isMacroPowerflowRunning = false;
					MPNOZFrame.getWorkspaceManager().getTabFolder().closeMacroPowerflowPage();
					_frame.getMacroWorkspaceManager().closePowerflowMacro();
				}
				PilzStateManager.getSoleInstance().getState("MACRO_POWERFLOW_RUNNING").setState(false);

				boolean readOnly = _frame.getMiddleInterface().getProject().isReadProtectionOn();
				PilzStateManager.getSoleInstance().getState("READ_PROTECTED").setState(readOnly);

				// Pages are closed when the project is read-protected or no project is loaded.
				if (readOnly || !PilzStateManager.getSoleInstance().getState("PROJECT").getState()) {
					MPNOZFrame.getWorkspaceManager().closeAllPages();
				}

				_frame.updateFromMiddleInterfaceData();

				_projectPowerflowRunning = false;
				logger.trace("_projectPowerflowRunning is now {}", _projectPowerflowRunning);

				IDiagnosticOutputController.Singleton.getInstance().closeDiagnosticOutput();
				IDiagnosticOutputController.Singleton.destroy();

				// make the toggle button inactive for the Online LED button

				PilzStateManager.getSoleInstance().getState("POWERFLOW").setState(false);

				_frame.getStatusBar().displayPowerflowImage(false);

				// hide the license icon
				_frame.getStatusBar().displayLicenseIcon(false);

				final PNOZActionManager actionMgr = (PNOZActionManager)PNOZActionManager.instance();
				actionMgr.syncPowerflowMenuItemAndToggleButton(false);

				_translator = null;
				_model = null;

				actionMgr.syncRunAndStopModeToggleButtons(PilzStateManager
						.getSoleInstance().getState("RUN_MODE").getState());

				PilzStateManager.getSoleInstance().getState("POWERFLOW").setState(false);
				
				OnlineManager.getInstance().startHardwareCheckActionTimer();
				
				//  If the safe CRC on the hardware no longer matches, close the workspace tabs.
				final String baseResourceString = ProjectManager.BASE_RESOURCE_STRING;
		 		final ProjectInterface project = MiddlewareHolder.getMiddleware().
										         getProject();
		 		final int currentPageNumber = MPNOZFrame.getWorkspaceManager().
			                                                  getCurrentPageNumber();
		 		final OnlineInterface onlineInterface = MiddlewareHolder.getMiddleware().getOnlineInterface();
		 		// This stays 0 when there is no CRC job. In that case the tabs are closed unless
		 		// configuratorCRC is also 0.
		 		int pnozmultiCRC = 0;
		 		final SafeFSCRCJob mpnozcrc = onlineInterface.getMPNOZCRC();
		 		if (mpnozcrc != null) {
		 			pnozmultiCRC = mpnozcrc.
		 			               getSafeFSProgCRCfromHardware();
		 		}

				if (pnozmultiCRC != configuratorCRC) {
					logger.debug("pnozmultiCRC {} != configuratorCRC {}", String.format("%x", pnozmultiCRC), String.format("%x", configuratorCRC));
		    		MPNOZFrame.getWorkspaceManager().closeOpenTabs();
		    		// The first page is reopened only if a page was open and the base module is
		    		// not the one named by ProjectManager.BASE_RESOURCE_STRING.
		    		if ((currentPageNumber > 0) && (!project.getHardwareInterface()
		    				.getBaseModuleName().equals(baseResourceString))) {
		    			_frame.getPerspectiveController().getWorkspaceTab()
		    					.openFirstPage();
		    		}
		    	}
				
				logger.trace("<<< Stopping powerflow complete");
			}
		};

		final Display display = Display.getDefault();
		// When called from the UI thread, as the update actions do, syncExec runs the task inline.
		display.syncExec(task);
	}

	/** Stops the project powerflow update timer. */
	final void stopTimer() {
		if (_timer != null) {
			// cancel drops all scheduled ticks, but a tick that is currently running finishes. The
			// field is nulled because a cancelled Timer cannot be scheduled again, so startTimer
			// makes a new one.
			_timer.purge();
			_timer.cancel();
			_timerRunning = false;
			_timer = null;
		}
	}

	/** Stops the macro powerflow update timer. */
	final void stopMacroTimer() {
		if (_macroTimer != null) {
			// As in stopTimer, a cancelled Timer cannot be reused, so the field is nulled.
			_macroTimer.purge();
			_macroTimer.cancel();
			_macroTimerRunning = false;
			_macroTimer = null;
		}
	}

	/**
	 * Returns the model that hold the powerflow data for the origin page.
	 */
	public final PowerflowDataModel getModel() {
		return _model;
	}

	/**
	 * Start powerflow on macro level.
	 */
	public void startMacroPowerflow(final byte macroTypeId,
			final byte macroInstanceId, final int projectPage) {
		// These are stored before the UI task runs. stopPowerflow, stopMacroPowerflow and the
		// macro update actions read them, even when the device is offline and nothing starts.
		_macroTypeId = macroTypeId;
		_macroInstanceId = macroInstanceId;
		_projectPageOpenBeforeMacroOpened = projectPage;

		Runnable task = new Runnable() {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public void run() {
				final MPNOZFrame frame = MPNOZFrame.getInstance();

				if (OnlineManager.getInstance().isOnline()) {

					// Project ticks stop first. The project flag stays unchanged until the macro
					// has started.
					stopTimer();

					// Clear the current workspace listeners
					MPNOZFrame.getWorkspaceManager().unregisterPowerflowListeners();
					_lnkMiddle.getOnlineInterface().getMacroPowerFlowData(_macroTypeId, _macroInstanceId);

					_isMacroPowerflowRunning = _lnkMiddle.getOnlineInterface()
							.enterMacroPowerFlowMode(_macroTypeId, _macroInstanceId);

					PNOZActionManager pnozActionManager = (PNOZActionManager) PNOZActionManager.instance();
					pnozActionManager.syncPowerflowMenuItemAndToggleButton(_projectPowerflowRunning);

					if (_isMacroPowerflowRunning) {
						// The device has left project powerflow. stopMacroPowerflow sets the flag
						// again from the device's reply.
						_projectPowerflowRunning = false;

						final MacroWorkspaceManager macroWorkspaceManager = frame.getMacroWorkspaceManager();
						frame.updateFromMiddleInterfaceData();

						PilzStateManager pilzState = PilzStateManager.getSoleInstance();
						pilzState.getState("POWERFLOW").setState(true);
						pilzState.getState("MACRO_POWERFLOW_RUNNING").setState(true);
						_model = new PowerflowDataModel();
						// Only the macro translator is replaced. _translator stays as it was until
						// stopMacroPowerflow clears it.
						_macroTranslator = new MacroPowerFlowDataTranslator(_model);
						macroWorkspaceManager.registerPowerflowListeners();

						// make the Online LED toggle button active
						_frame.getStatusBar().displayPowerflowImage(true);

						// show the license icon
						_frame.getStatusBar().displayLicenseIcon(true);

						// show the cycle time on the status bar LED panel
						frame.getPerspectiveController().getWorkspaceTab()
								.getStatusComposite().getLEDPanel()
								.showCycleTime(true);
						startMacroTimer();

					}

					// the macro failed to start powerflow
					else {

						// close the macro powerflow workspace and closePowerflowMacro resources.
						frame.getMacroWorkspaceManager().closePowerflowMacro();
						MPNOZFrame.getWorkspaceManager().getTabFolder().closeMacroPowerflowPage();

						String error = frame.getMiddleInterface().getProject().getMessage();
						String message = MessageFormat
								.format(MPNOZResourceManager
										.instance()
										.getResourceString(
												"Cannot_Enter_Powerflow_Reason")
										+ "\n", error);
						final AppController controller = AppController.getInstance();
						controller.openErrorDialog(message);

						// restart project powerflow
						if (_projectPowerflowRunning) {
							MPNOZFrame.getWorkspaceManager().registerPowerflowListeners();
							startTimer();
						}
						_projectPowerflowRunning = true;
						return;

					}// end else block
				}

			}

		};
		final Display display = Display.getDefault();
		display.syncExec(task);
	}

	/**
	 * Stop powerflow on macro level.
	 */
	public void stopMacroPowerflow(final boolean reopenPageMacroWasOn) {
		final Runnable task = new Runnable(){

			@Override
			public void run() {
				// If no macro powerflow is running, this does nothing.
				if(_isMacroPowerflowRunning){
					logger.debug("Stopping Macro Powerflow running, reopenPageMacroWasOn={}", reopenPageMacroWasOn);
					PilzStateManager pilzState = PilzStateManager.getSoleInstance();
					final MacroWorkspaceManager macroWorkspaceManager = MPNOZFrame.getInstance().getMacroWorkspaceManager();

					// remove listeners
					stopMacroTimer();
					macroWorkspaceManager.unregisterPowerflowListeners();
					// The project translator and model are dropped.
					// performPostEnterPowerflowModeStuff recreates both when the device resumes
					// project powerflow.
					_translator = null;
					_model = null;

					pilzState.getState("MACRO_POWERFLOW_RUNNING").setState(false);
					// If the device does not resume, the flag is false, and the call below shows
					// the error path.
					_projectPowerflowRunning = _lnkMiddle.getOnlineInterface()
							.exitMacroPowerflowResumeProjectPowerflow(_macroTypeId, _macroInstanceId);
					_isMacroPowerflowRunning = false;
					logger.debug("Page before MacroPowerflow was started was {}", _projectPageOpenBeforeMacroOpened);
					if (!performPostEnterPowerflowModeStuff(_projectPageOpenBeforeMacroOpened, reopenPageMacroWasOn)) {
						// The flag is set so that stopPowerflow undoes the powerflow state and icons.
						_projectPowerflowRunning = true;
						stopPowerflow();
					}
				}
			}};
			final Display display = Display.getDefault();
			display.syncExec(task);
	}

	/**
	 * Make both the model and associated translator aware of the switch.
	 * 
	 * @param fromProgram
	 *            program switched from
	 * @param toProgram
	 *            program switched to
	 */
	public void switchPowerflow(String fromProgram, String toProgram) {
		logger.trace(">>> switchPowerflow from {} to {}", fromProgram, toProgram);
		// A new translator is built on the current model even when powerflow is not running. In
		// that case _model may be null.
		_translator = new PowerFlowDataTranslator(_model);
		if (_projectPowerflowRunning) {
			_projectPowerflowRunning = _lnkMiddle.getOnlineInterface().enterPowerFlowMode(null, fromProgram, toProgram);
		}
		logger.trace("<<< switchPowerflow from {} to {}", fromProgram, toProgram);
	}
 
	/**
	 * Start powerflow on macro level for an MB1 base module.
	 */
	public void startMB1MacroPowerflow(final int position, final MacroId macroId, final int projectPage) {
		logger.debug("Starting MB1 Macro powerflow for {}...", macroId);
		// The same IDs feed MB1MacroUpdateAction, which rebuilds a MacroId from them on every
		// tick.
		_macroTypeId = macroId.type();
		_macroInstanceId = macroId.instance();
		_projectPageOpenBeforeMacroOpened = projectPage;

		Runnable task = new Runnable() {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public void run() {
				final MPNOZFrame frame = MPNOZFrame.getInstance();

				if (OnlineManager.getInstance().isOnline()) {

					stopTimer();

					// Clear the current workspace listeners
					MPNOZFrame.getWorkspaceManager().unregisterPowerflowListeners();
					_lnkMiddle.getOnlineInterface().getMacroPowerFlowData(position, macroId);
					_isMacroPowerflowRunning = _lnkMiddle.getOnlineInterface().enterMacroPowerFlowMode(position, macroId);
					logger.debug("_isMacroPowerflowRunning is now {}", _isMacroPowerflowRunning);
					PNOZActionManager pnozActionManager = (PNOZActionManager) PNOZActionManager.instance();
					pnozActionManager.syncPowerflowMenuItemAndToggleButton(_projectPowerflowRunning);

					if (_isMacroPowerflowRunning) {
						_projectPowerflowRunning = false;

						final MacroWorkspaceManager macroWorkspaceManager = frame
								.getMacroWorkspaceManager();
						frame.updateFromMiddleInterfaceData();

						PilzStateManager pilzState = PilzStateManager
								.getSoleInstance();
						pilzState.getState("POWERFLOW").setState(true);
						pilzState.getState("MACRO_POWERFLOW_RUNNING").setState(true);
						_model = new PowerflowDataModel();
						_macroTranslator = new MacroPowerFlowDataTranslator(_model);
						macroWorkspaceManager.registerPowerflowListeners();

						// make the Online LED toggle button active
						_frame.getStatusBar().displayPowerflowImage(true);

						// show the license icon
						_frame.getStatusBar().displayLicenseIcon(true);

						// show the cycle time on the status bar LED panel
						frame.getPerspectiveController().getWorkspaceTab()
								.getStatusComposite().getLEDPanel()
								.showCycleTime(true);
						startMacroTimer();

					}

					// the macro failed to start powerflow
					else {

						// close the macro powerflow workspace and closePowerflowMacro resources.
						frame.getMacroWorkspaceManager().closePowerflowMacro();
						MPNOZFrame.getWorkspaceManager().getTabFolder()
								.closeMacroPowerflowPage();

						String error = frame.getMiddleInterface().getProject()
								.getMessage();
						logger.warn("Failed to enter macro powerflowmode: {}", error);
						String message = MessageFormat
								.format(MPNOZResourceManager
										.instance()
										.getResourceString(
												"Cannot_Enter_Powerflow_Reason")
										+ "\n", error);
						final AppController controller = AppController
								.getInstance();
						controller.openErrorDialog(message);

						// restart project powerflow
						_projectPowerflowRunning = true;
						return;

					}// end else block
				}

			}

		};
		final Display display = Display.getDefault();
		display.syncExec(task);
	}

	class PowerFlowTask implements IRunnableWithProgress {

		/**
		 * All we will do is simply call the project powerflow method
		 * 
		 * @param monitor
		 *            .
		 */
		@Override
		public void run(IProgressMonitor monitor) {
			logger.trace(">>> running PowerflowTask");
			// Better to make sure that the project powerflow running flag is false here
			// so that it is false if the code doesn't get as far as the line below.
			_projectPowerflowRunning = false;
			final PowerflowSync sync = new PowerflowSync(monitor);
			monitor.beginTask(MPNOZResourceManager.instance().getResourceString(
					"PowerFlowManager_Checking_Project"), sync
					.getTotalIncrements());
			// the watch list tables have to be loaded before they are used
			WatchListSaveController.loadAnalogWatchlistTablesFromDisk();
			
			_projectPowerflowRunning = _lnkMiddle.getOnlineInterface()
					.enterPowerFlowMode(sync, null, 
					MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID());

			monitor.done();
			logger.trace("<<< finished PowerflowTask");
		}
	}

	class PowerflowAction extends TimerTask {

		Runnable _action;

		public PowerflowAction() {
			super();
			OnlineInterface onlineInterface = _lnkMiddle.getOnlineInterface();
			
			// The command set is chosen once, when startTimer creates this task. A change in it
			// needs the timer to be restarted.
			if (onlineInterface.isConnectedToMB1() && onlineInterface.isUsingNewMB1Commands()) {
				_action = new MB1UpdateAction();
			} else {
				_action = new UpdateAction();
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void run() {
			// The timer thread blocks until the UI thread has run the update. A slow update
			// therefore delays the ticks that follow.
			MPNOZFrame.getInstance().getShell().getDisplay().syncExec(_action);
		}

	}

	class MacroPowerflowAction extends TimerTask {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void run() {
			Runnable updateAction;
			
			OnlineInterface onlineInterface = _lnkMiddle.getOnlineInterface();
			
			// Unlike PowerflowAction, the command set is chosen again on every tick.
			if (onlineInterface.isConnectedToMB1() && onlineInterface.isUsingNewMB1Commands()) {
				updateAction = new MB1MacroUpdateAction();
			} else {
				updateAction = new MacroUpdateAction();
			}
			
			MPNOZFrame.getInstance().getShell().getDisplay().syncExec(updateAction);
			
		}

	}

	class MacroUpdateAction implements Runnable {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void run() {
			// A tick may already be queued on the UI thread when stopMacroTimer runs. This flag
			// makes such a late tick do nothing.
			if (!_macroTimerRunning) {
				return;
			}

			ActiveBlocksResult activeBlocksResult = _lnkMiddle
					.getOnlineInterface().getMacroPowerFlowData(
							_macroTypeId, _macroInstanceId);

			// This is a retry count, not seconds. A job timeout of 5000 ms gives at most 5 extra
			// polls, 100 ms apart. Below 1000 ms the result is 0, so there is no retry at all.
			int maxTimeOut = PortFactory.getPort().getJobTimeout() / 1000;
			int count = 0;
			// 43: the port is still busy, poll again
			while ((++count <= maxTimeOut)
					&& activeBlocksResult.getResult() == 43) {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
					logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				}
				activeBlocksResult = _lnkMiddle.getOnlineInterface()
						.getMacroPowerFlowData(_macroTypeId, _macroInstanceId);
			}

			// If powerflow failed because a second instance was entered, we must
			// exit powerflow and close the macro powerflow workspace and its state.
			if (activeBlocksResult.getResult() == 55) {

				// direct close resources

				stopMacroPowerflow(false);// DON'T reopen current page
				MPNOZFrame.getInstance().getMacroWorkspaceManager().closePowerflowMacro();

				// what we now need to do is to ensure that the state is set
				// correctly
				PilzStateManager.getSoleInstance().getState("MACRO_POWERFLOW_RUNNING").setState(false);
				MPNOZFrame.getWorkspaceManager().getTabFolder().closeMacroPowerflowPage();

				final AppController controller = AppController.getInstance();
				controller.openErrorDialog(MPNOZResourceManager
						.instance()
						.getResourceString(
								"GRP_ONLINE-GENERAL_MACRO_POWERFLOW_SECOND_INSTANCE_DENIED"));
				return;
			}

			List activeBlockData = activeBlocksResult.getActiveBlocksAndIOsVector();
			int activeBlocksLength = activeBlocksResult.getActiveBlocksAndIOsLength();

			if (activeBlockData != null && _macroTranslator != null) {
				_macroTranslator.translateData(activeBlockData, activeBlocksLength);
			}

			if (activeBlocksResult instanceof PowerflowStatusSource) {
				PowerflowStatus statusData = ((PowerflowStatusSource) activeBlocksResult).getPowerflowStatusData();
				// If statusData is null, the LED panel and cycle time are left unchanged.
				if(statusData == null) logger.error("statusData is null");
				
				LedStatus2 leds = statusData != null ? statusData.getLEDStatus() : null;
				if (leds != null) {
					if (leds.runLed() != LedValue.ON) {
						// This stops both macro and project powerflow, and it runs inline on the
						// UI thread. The LED panel below is still updated with this tick's values.
						stopPowerflow();
					}
					LEDComposite ledComposite = MPNOZFrame.getInstance().getPerspectiveController()
							.getWorkspaceTab().getStatusComposite().getLEDPanel();
					
					ledComposite.update(leds);
					ledComposite.showCycleTime(true);
					ledComposite.setCycleTimeModuleName(_lnkMiddle.getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID());
					// The same formatting applies as in UpdateAction. For example, 12345 becomes
					// "12.34" plus cycleTimeText.
					double avgCycleTime = statusData.getActualCycleTime();
					if (avgCycleTime > 0) {
						String value = _decFormat.format(avgCycleTime / 1000.0);
						StringBuilder sb = new StringBuilder(value);
						sb.deleteCharAt(sb.length() - 1);
						sb.append(' ').append(cycleTimeText);
						ledComposite.setCycleTime(sb.toString());
					} else {
						ledComposite.setCycleTime(notApplicableText);
					}
				}
			}
			
			IWorkSpace workSpace = MPNOZFrame.getInstance().getMacroWorkspaceManager().getCurrentWorkspace();
			if (workSpace != null) {
				workSpace.paintPowerFlow();
			}
		}

	}

	class MB1MacroUpdateAction implements Runnable {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void run() {
			if (!_macroTimerRunning) {
				return;
			}
			logger.trace(">>> MB1MacroUpdateAction updating gui with backend powerflow data");
			
			OnlineInterface onlineInterface = _lnkMiddle.getOnlineInterface();
			
			MacroId macroId = new MacroId(_macroTypeId, _macroInstanceId);
			// Position 0 is passed on every tick, whatever position startMB1MacroPowerflow was
			// given.
			StateSnapshot stateSnapshot = onlineInterface.getMacroPowerFlowData(0, macroId);
			
			int maxTimeOut = PortFactory.getPort().getJobTimeout() / 1000;
			int count = 0;
			// 43: the port is still busy, poll again
			while ((++count <= maxTimeOut)
					&& stateSnapshot.getResult() == 43) {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
					logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				}
				stateSnapshot = onlineInterface.getMacroPowerFlowData(0, macroId);
			}

			// 55: a second instance was entered
			if (stateSnapshot.getResult() == 55) {

				// direct close resources

				stopMacroPowerflow(false);// DON'T reopen current page
				MPNOZFrame.getInstance().getMacroWorkspaceManager().closePowerflowMacro();

				// what we now need to do is to ensure that the state is set
				// correctly
				PilzStateManager.getSoleInstance().getState("MACRO_POWERFLOW_RUNNING").setState(false);
				MPNOZFrame.getWorkspaceManager().getTabFolder().closeMacroPowerflowPage();

				final AppController controller = AppController.getInstance();
				controller.openErrorDialog(MPNOZResourceManager
						.instance()
						.getResourceString(
								"GRP_ONLINE-GENERAL_MACRO_POWERFLOW_SECOND_INSTANCE_DENIED"));
				return;
			}

			List activeBlockData = stateSnapshot.getActiveBlocksAndIOs();

			if (activeBlockData != null && _macroTranslator != null) {
				_macroTranslator.translateData(activeBlockData, activeBlockData.size());
			}


			LedStatus ledStatus = stateSnapshot.getLedStatus();
			LEDComposite ledComposite = MPNOZFrame.getInstance().getPerspectiveController()
					.getWorkspaceTab().getStatusComposite().getLEDPanel();
			
			ledComposite.update(ledStatus);
			
			CycleTimed cycleTime = stateSnapshot.getPowerflowInfo();
			ledComposite.showCycleTime(true);
			ledComposite.setCycleTimeModuleName(_lnkMiddle.getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID());
			
			if (cycleTime.getCycleTime() < 0) {
				ledComposite.setCycleTime(notApplicableText);
			} else {
				// Unlike the other update actions, all three fraction digits are kept here. For
				// example, 12345 becomes 12.345f, shown as "12.345 " plus cycleTimeText. A
				// negative value shows notApplicableText, and zero shows "0.000".
				float time = new Float(cycleTime.getCycleTime()) / 1000.0f;
				String value = String.format("%s %s", _decFormat.format(time), cycleTimeText);
				logger.debug("Updating Gui LED Composite with MB1 Macro cycle time : {}", value);
				ledComposite.setCycleTime(value);
			}
						
			IWorkSpace workSpace = MPNOZFrame.getInstance().getMacroWorkspaceManager().getCurrentWorkspace();
			if (workSpace != null) {
				workSpace.paintPowerFlow();
			}
			logger.trace("<<< MB1MacroUpdateAction gui update complete");
		}

	}

	class UpdateAction implements Runnable {
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void run() {
			// A tick queued before stopTimer ran still reaches the UI thread. The flag, cleared by
			// stopTimer, turns it into a no-op.
			if (!_timerRunning) {
				return;
			}
			String moduleID = _lnkMiddle.getProject().getCurrentProgram()
					.getAssociatedHWModuleEquipmentID();
			PowerflowData2 powerData = _lnkMiddle.getOnlineInterface().getPowerFlowData(moduleID);
			int maxTimeOut = PortFactory.getPort().getJobTimeout() / 1000;
			int count = 0;
			// 43: the port is still busy, poll again
			while ((++count <= maxTimeOut)
					&& powerData.getResult() == 43) {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
					logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				}
				powerData = _lnkMiddle.getOnlineInterface().getPowerFlowData(moduleID);
			}

			// 40: the powerflow data was read successfully
			if (powerData.getResult() == 40) {
				// leave powerflow if the controller is no longer in run mode
				if (!_lnkMiddle.getOnlineInterface().isInRunMode()) {
					// This action already runs on the UI thread, so syncExec inside stopPowerflow
					// runs inline. Afterwards _timerRunning is false and _translator is null, so
					// the translate block below is skipped.
					stopPowerflow();
				}

				List activeBlockData = powerData.getActiveBlocksAndIOsVector();
				byte[][] mxpAnalogData = powerData.getMxpAnalogPowerFlowData();

				int activeBlocksLength = powerData.getActiveBlocksAndIOsLength();
				List vectorOfFSFlagFbImagesThatAreOn = powerData.getFSFlagsThatAreOn();
				Map bmsDiagDataMap = powerData.getBmsDiagnosticData(); 
				Map ctrDiagDataMap = powerData.getCounterDiagnosticJobData();
				
				// Analog Watchlist code.
				// both the hover data and powerflow data will be here
				final ProgramInterface currentProgram = _lnkMiddle.getProject().getCurrentProgram();
				// Hover and watch-list values are only handled for analog device programs.
				if(currentProgram.isAnalogDeviceProgram()){
					
					AnalogStatusData hoverData  = powerData.getDPAnalogNumericHoverdata();
					if (hoverData  != null){
						// check if a flag was actually hovered over.
						if(hoverData.getAnalogWatchFlagData() != null){
							currentProgram.getWatchListManager().setAnalogHoverFlagValue(WatchListManager.formatFloat(hoverData.getAnalogValue()));

						}
					}
					// here we check to see if we have received any new powerflow values
					// for the items on the watch list

					List watchListData = powerData.getDPAnalogWatchListData();
					if(watchListData != null){
						IWatchListOutputController controller = 
							((MpnozOnlineStub)MiddlewareHolder.getMiddleware()
									.getOnlineInterface()).getWatchListOutputController();

						// A controller of any other type, or null, gets no watch-list data.
						if(controller instanceof WatchListOutputController){
							((WatchListOutputController)controller).setData(watchListData);

						}
					}



				}

				// The LED panel and cycle time are only refreshed when block data arrived and a
				// translator exists. After stopPowerflow ran above, _translator is null and they
				// stay unchanged.
				if (activeBlockData != null && _translator != null) {
					_translator.translateData(activeBlockData, activeBlocksLength, mxpAnalogData, vectorOfFSFlagFbImagesThatAreOn, bmsDiagDataMap, ctrDiagDataMap);
					// Here the cycle time is displayed in the LED panel.
					LEDComposite ledComposite = MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getStatusComposite().getLEDPanel();
					ledComposite.update(powerData.getLEDStatus());
					ledComposite.showCycleTime(true);
					ledComposite.setCycleTimeModuleName(moduleID);
					double avgCycleTime = powerData.getActualCycleTime();
					if (avgCycleTime > 0) {
						// The formatter gives three fraction digits and the last one is then
						// dropped. For example, avgCycleTime 12345 becomes 12.345, is formatted as
						// "12.345", is cut to "12.34", and gets " " plus cycleTimeText appended.
						// The separator follows the default locale.
						String value = _decFormat.format(avgCycleTime / 1000.0);
						StringBuilder sb = new StringBuilder(value);
						sb.deleteCharAt(sb.length() - 1);
						sb.append(' ').append(cycleTimeText);
						ledComposite.setCycleTime(sb.toString());
					} else {
						ledComposite.setCycleTime(notApplicableText);
					}
				}
			} else {
				// This runs inline because this action is already on the UI thread.
				MPNOZFrame
						.getInstance()
						.getShell()
						.getDisplay()
						.syncExec(new CancelOnline());
				return;
			}
			IWorkSpace workSpace = MPNOZFrame.getWorkspaceManager()
					.getWorkspace();
			if (workSpace != null) {
				workSpace.paintPowerFlow();
			}
		}
	}

	/** MB1 version of update action.
	 * 
	 *
	 */
	class MB1UpdateAction implements Runnable {
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void run() {
			if (!_timerRunning) {
				return;
			}
			String moduleID = _lnkMiddle.getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID();

			PowerflowData2 powerflowData = _lnkMiddle.getOnlineInterface().getPowerFlowData(moduleID);
			
			int maxTimeOut = PortFactory.getPort().getJobTimeout() / 1000;
			int count = 0;
			// 43: the port is still busy, poll again
			while ((++count <= maxTimeOut)
					&& powerflowData.getResult() == 43) {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
					logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				}
				powerflowData = _lnkMiddle.getOnlineInterface().getPowerFlowData(moduleID);
			}

			// 40: the powerflow data was read successfully
			if (powerflowData.getResult() == 40) {
				if (!_lnkMiddle.getOnlineInterface().isInRunMode()) {
					stopPowerflow();
				}

				List activeBlockData = powerflowData.getActiveBlocksAndIOsVector();
				
				byte[][] mxpAnalogData = powerflowData.getMxpAnalogPowerFlowData();
				
				int activeBlocksLength = powerflowData.getActiveBlocksAndIOsLength();
				
				List vectorOfFSFlagFbImagesThatAreOn = powerflowData.getFSFlagsThatAreOn(); 
				
				Map bmsDiagDataMap = powerflowData.getBmsDiagnosticData();
				Map ctrDiagDataMap = powerflowData.getCounterDiagnosticJobData();
				
				// Analog Watchlist code.
				// both the hover data and powerflow data will be here
				final ProgramInterface currentProgram = _lnkMiddle.getProject().getCurrentProgram();
				if(currentProgram.isAnalogDeviceProgram()){
					
					AnalogStatusData hoverData  = powerflowData.getDPAnalogNumericHoverdata();
					if (hoverData  != null){
						// check if a flag was actually hovered over.
						if(hoverData.getAnalogWatchFlagData() != null){
							currentProgram.getWatchListManager().setAnalogHoverFlagValue(WatchListManager.formatFloat(hoverData.getAnalogValue()));
						}
					}
					// here we check to see if we have received any new powerflow values
					// for the items on the watch list
					List watchListData = powerflowData.getDPAnalogWatchListData();
					if(watchListData != null){
						IWatchListOutputController controller = 
								((MpnozOnlineStub)_lnkMiddle
							   .getOnlineInterface()).getWatchListOutputController();
						if(controller instanceof WatchListOutputController){
							((WatchListOutputController)controller).setData(watchListData);
						}
					}
				}


				// Unlike UpdateAction, the LED panel and cycle time below are updated even when
				// there is no block data or translator.
				if (activeBlockData != null && _translator != null) {
					_translator.translateData(activeBlockData, activeBlocksLength, mxpAnalogData, vectorOfFSFlagFbImagesThatAreOn, bmsDiagDataMap, ctrDiagDataMap);
				}
				// Here the cycle time is displayed in the LED panel.
				LEDComposite ledComposite = MPNOZFrame.getInstance().getPerspectiveController()
						.getWorkspaceTab().getStatusComposite().getLEDPanel();
				
				ledComposite.update(powerflowData.getLEDStatus());
				ledComposite.showCycleTime(true);
				ledComposite.setCycleTimeModuleName(moduleID);
				double avgCycleTime = powerflowData.getActualCycleTime();
					
				if (avgCycleTime > 0) {
					String value = _decFormat.format(avgCycleTime / 1000.0);
					StringBuilder sb = new StringBuilder(value);
					sb.deleteCharAt(sb.length() - 1);
					sb.append(' ').append(cycleTimeText);
					ledComposite.setCycleTime(sb.toString());
				} else {
					ledComposite.setCycleTime(notApplicableText);
				}
			} else {
				MPNOZFrame.getInstance().getShell().getDisplay().syncExec(new CancelOnline());
				return;
			}
			
			IWorkSpace workSpace = MPNOZFrame.getWorkspaceManager().getWorkspace();
			if (workSpace != null) {
				workSpace.paintPowerFlow();
			}
		}
	}

	/**
	 * Class initialisation creates the single instance the first time instance() is called.
	 */
	private static class Singleton {
		static final PowerflowManager singleton;

		static {
			singleton = new PowerflowManager();
		}

		private Singleton() {
		}
	}

}
