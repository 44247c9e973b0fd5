package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.browserwindow.PGStructureNode;
import com.dravera.ie.iec.gui.browserwindow.PGStructureTree;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.browserwindow.PGVarTableNode;
import com.dravera.ie.iec.gui.browserwindow.TreeMediator;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.Semaphore;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.delete.PSSProjectDeletor;
import com.dravera.ie.iec.gui.online.dialogs.ConnectionInformationDialog;
import com.dravera.ie.iec.gui.online.dialogs.ConnectionPasswordDialog;
import com.dravera.ie.iec.gui.online.dialogs.PSSProjectNvramResetter;
import com.dravera.ie.iec.gui.online.variables.VariableFrame;
import com.dravera.ie.iec.gui.online.variables.dialogs.VTDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGHardwarePropertiesDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PSSInfo;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Observer;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

/**
 * Main frame for PG2002 application
 * 
 */
public final class PGMainFrame extends PilzMainFrame implements ActionListener, Observer, IAttributes,
		IBooleanObserver, WindowListener, ComponentListener, WindowFocusListener, ITextConstants {
	/**
	 * Contains a refrence to the applications singelton browserwin instance.
	 */
	private static PGBrowserWin BROWSER_WINDOW;

	/**
	 * Indicates that forcing of list has started.
	 */
	private boolean _forceListStarted = false;

	/**
	 * Reference to _varFrame.
	 */
	private VariableFrame _varFrame = null;

	/**
	 * "Delete PSS Project" handler.
	 */
	public void handleDeletePSSProject() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleDeletePSSProject");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - ENTERING: handleDeletePSSProject");
		// The wait cursor timer started here must be stopped on every return path; the timeout
		// branch and the normal end both do so.
		WaitCursor.get().startTimer((PGMainFrame) instance());
		boolean fsRun;
		boolean isPasswordNeeded = false;
		boolean isInformationNeeded = false;
		int nConfirmDelete;
		int retCode = JOptionPane.OK_OPTION;

		// All dialogs and the delete itself need a connected PSS and user level 1; if either check
		// fails, the method only performs the final refresh and logging.
		if (isPssConnected()) {
			if (validateUser(1)) {
				// check for password
				isPasswordNeeded = ConnectionPasswordDialog.isPasswordNeeded(4);

				if (isPasswordNeeded) {
					// If the password is enabled then check the password
					ConnectionPasswordDialog connectionDlg = new ConnectionPasswordDialog(4);
					connectionDlg.setVisible(true);
					if (connectionDlg.isCancelled()) {
						retCode = JOptionPane.CANCEL_OPTION;
					}
				} else {
					// If no password protection is needed then check if an
					// information dialog is needed
					isInformationNeeded = ConnectionPasswordDialog
							.showInformationDialg(4);

					if (isInformationNeeded) {
						// If an information dialog is needed then show
						// ConnectionInformationDialog
						ConnectionInformationDialog connectionInfoDlg = new ConnectionInformationDialog(6);
						connectionInfoDlg.setVisible(true);
						if (connectionInfoDlg.isCancelled()) {
							retCode = JOptionPane.CANCEL_OPTION;
						}
					} else {
						// If no password protection is needed and
						// there is no information dialog needed
						// show warning text to the user.
						nConfirmDelete = DlgUtil.getConfirmation(this,ResUtils.getResString("PG_DP_WARNING"));
						// A confirmation result of 0 means the user accepted; any other value,
						// including closing the dialog, is treated as a cancel.
						if (nConfirmDelete != 0) {
							// cancel button was clicked
							retCode = JOptionPane.CANCEL_OPTION;
						}
					}
				}
				// Check if delete was canceled
				if (retCode != JOptionPane.CANCEL_OPTION) {
					try {
						// Try to acquire semaphore
						Semaphore.getSoleInstance().acquire(1000L, this, "handleDeletePSSProject");
						if (AppOperationMode.FSmode.getState()) {
							fsRun = Application.instance().getPss().GetStatus().isFSRun();
						} else {
							fsRun = Application.instance().getPss().GetStatus().isSTRun();
						}
						Semaphore.getSoleInstance().release(this);
					} catch (Semaphore.TimedOutException e) {
						WaitCursor.get().stopTimer();
						DlgUtil.showErrorMsg(this,
											 ResUtils.getResString("PG_DP_ACCESS_ERROR"));
						return;
					} finally {
						// The finally block releases again after the release in the try body, so
						// release is called twice on the normal path and once on timeout or any
						// other exception.
						Semaphore.getSoleInstance().release(this);
					}

					// When the program is running, deletion goes ahead only if the user agrees to
					// stop the PSS and the stop call returns 0; otherwise nothing is deleted and
					// no error is shown here.
					if (!fsRun) {
						if (AppOperationMode.online.getState()) {
							// close all open frames while online
							getDesktop().closeAll();
						}
						Application.instance().getAppOperationMode();
						// The deletion runs on its own thread, so this method returns while the
						// deletion may still be in progress; the node refresh below can run before
						// it completes.
						PSSProjectDeletor thd = new PSSProjectDeletor(this,
								AppOperationMode.FSmode.getState());
						thd.start();
					} else {
						if (stopPSSDia(true)) {
							if (AppOperationMode.online.getState()) {
								// close all open frames while online
								getDesktop().closeAll();
							}
							Application.instance().getAppOperationMode();
							PSSProjectDeletor thd = new PSSProjectDeletor(this,
									AppOperationMode.FSmode.getState());
							thd.start();
						}
					}
				}
			}
		}

		// This refresh runs on every exit except the semaphore timeout, even when the user
		// cancelled or the PSS was not connected.
		if (AppOperationMode.online.getState() && AppOperationMode.FSmode.getState()) {
			// refresh the Ethernet and safety nodes
			PGBrowserWin browserWin = getBrowserWin();
			browserWin.updateEthAndSafetyNodes();
		}
		WaitCursor.get().stopTimer();
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handleDeletePSSProject");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: handleDeletePSSProject");

	}

	/**
	 * "Reset NVRAM Data" handler.
	 */
	public void handleResetNvramData() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleResetNvramData");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - ENTERING: handleResetNvramData");
		int confirmNvramReset;
		WaitCursor.get().startTimer((PGMainFrame) PGMainFrame.instance());
		boolean fsRun;
		if (isPssConnected()) {
			if (validateUser(5)) {
				// In FS mode the FS run status is checked, otherwise the ST run status; a running
				// program must be stopped before the NVRAM reset is offered.
				if (AppOperationMode.FSmode.getState()) {
					fsRun = Application.instance().getPss().GetStatus().isFSRun();
				} else {
					fsRun = Application.instance().getPss().GetStatus().isSTRun();
				}
				if (fsRun) {
					// decision dialog occurs
					if (!stopPSSDia(true)) {
						// PSS was not stopped, leave this method
						Application.instance().getLogger(PGMainFrame.class.getName()).info(
								"PGMainFrame -Failed to Stop PSS. LEAVING: handleResetNvramData");
						WaitCursor.get().stopTimer();
						return;
					}
				}
				// The confirmation is asked only after a stop succeeded or the program was not
				// running, so declining here leaves the PSS already stopped.
				confirmNvramReset = DlgUtil.getConfirmation(this,
						ResUtils.getResString("PG_RNB_WARNING"));
				invalidate();
				// The reset runs on its own thread; this method returns without waiting for it.
				if (confirmNvramReset == 0) {
					PSSProjectNvramResetter thd = new PSSProjectNvramResetter(this);
					thd.start();
				}
			}
		}
		WaitCursor.get().stopTimer();
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handleResetNvramData");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: handleResetNvramData");
	}

	/**
	 * Information that should be shown on yes/no dialog and also return the result.
	 * 
	 * @param sem
	 *            Information about semaphor.
	 * @return result result of information.
	 */
	public boolean stopPSSDia(boolean sem) {
		int stopPss;
		stopPss = -1;
		boolean result = false;
		// The dialog uses OK/Cancel buttons while the result is compared with YES_OPTION; both
		// constants are 0 in JOptionPane, so OK counts as consent.
		stopPss = Pilz_JOptionPane.showConfirmDialog(this,
													 ' '
															 + ResUtils.getResString("PG_DLP_STOP_PSS"),
													 Application.instance().getDialogTitle(),
													 JOptionPane.OK_CANCEL_OPTION,
													 JOptionPane.INFORMATION_MESSAGE);
		long stopPSSResult;
		if (stopPss == JOptionPane.YES_OPTION) {
			// When sem is true the stop call is made while holding the semaphore and a timeout
			// yields false with an error message; when false the caller is expected to coordinate
			// PSS access itself.
			if (sem) {
				try {
					// Try to acquire semaphore
					Semaphore.getSoleInstance().acquire(1000L, this, "stopPSSDia");
					stopPSSResult = Application.instance().getPss().StopPSS();	
					if (!AppOperationMode.FSmode.getState()) {
						// StopPSS returns 0 on success; any other value shows the failure handling
						// and yields false. Both mode branches behave the same.
						if (stopPSSResult == 0) {
							result = true;
						} else {
							processStopPSSFailure();
							result = false;
						}
					} else {
						if (stopPSSResult == 0) {
							result = true;
						} else {
							processStopPSSFailure();
							result = false;
						}
					}
					Semaphore.getSoleInstance().release(this);
				} catch (Semaphore.TimedOutException e) {
					DlgUtil.showErrorMsg(this,ResUtils.getResString("PG_DP_ACCESS_ERROR"));
					result = false;
				} finally {
					Semaphore.getSoleInstance().release(this);
				}
				return result;
			} else {
				stopPSSResult = Application.instance().getPss().StopPSS();
				if (!AppOperationMode.FSmode.getState()) {
					if (stopPSSResult == 0) {
						return true;
					} else {
						processStopPSSFailure();
						return false;
					}
				} else {
					if (stopPSSResult == 0) {
						return true;
					} else {
						processStopPSSFailure();
						return false;
					}
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * "PSS Info" handler
	 */
	public void handlePssInfo() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handlePSSInfo");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - ENTERING: handlePSSInfo");
		WaitCursor.get().startTimer(this);
		boolean online = false;
		boolean connected = false;

		if (isPssConnected()) {
			online = AppOperationMode.online.getState();
			connected = getAppState("CONNECTED_TO_PSS").getState();
			PSSInfo dlgPSSInfo = new PSSInfo(this);
			// When neither online nor connected, a temporary connection is opened only for as long
			// as the modal info dialog is shown and is closed again afterwards.
			if ((!online) && (!connected)) {
				Application.instance().getOnlineActivityManager().connect();
				dlgPSSInfo.setVisible(true);
				Application.instance().getOnlineActivityManager().disconnect();
			} else {
				dlgPSSInfo.setVisible(true);
			}
		}

		WaitCursor.get().stopTimer();
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handlePSSInfo");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: handlePSSInfo");
	}

	/**
	 * "PSS Hardware Information" handler.
	 */
	public void handleHardwareInformation() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleHardwareInformation");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - ENTERING: handleHardwareInformation");
		WaitCursor.get().startTimer(this);
		if (isPssConnected()) {
			try {				
				// The dialog shows itself from its constructor; any exception while reading
				// hardware data is reported as an access failure rather than propagated.
				new PGHardwarePropertiesDialog();
			} catch (Exception ex) {
				DlgUtil.showErrorMsg(this,ResUtils.getArgString("HARDWARE_INFO_ACCESS_FAILED",null));	
			}			
		}
		WaitCursor.get().stopTimer();
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handleHardwareInformation");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: handleHardwareInformation");
	}
	
	public void handleWatchVariable() {

	}
	
	/**
	 * "Start/Stop VW" handler
	 */
	public void handleStartStopVW(){
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleStopStartVW");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleStopStartVW");
		
		WaitCursor.get().startTimer(this);
		if(isPssConnected()){
			if(validateUser(2)){
				// The vwStartStop flag decides the direction: true stops watching, false starts
				// it.
				if(AppOperationMode.vwStartStop.getState() == true){ //if VW is running then stop
					handleStopVariableWatch();
				}else{ //if VW not running then start
					handleStartVariableWatch();
				}
			}
		}
		WaitCursor.get().stopTimer();
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleStopStartVW");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleStopStartVW");
	}
	
	/**
	 * "View Watch" handler
	 */
	public void handleStartVariableWatch() {
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleStartVariableWatch");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleStartVariableWatch");
		VariableFrame varFrame;
		PGStructureNode selectedStructNode;
		PGStructureTree propStructTree;
		JInternalFrame varWatchSelectedFrame = getDesktop().getSelectedFrame();
		// Watching starts only for a selected variable table frame; other selections return
		// without logging the leave message.
		if (!(varWatchSelectedFrame instanceof VariableFrame)) {
			return;
		}
		// Only one table may watch at a time, so any other watching frame is stopped first.
		this.stopVWifRunning();
		varFrame = (VariableFrame) varWatchSelectedFrame;
		propStructTree = BROWSER_WINDOW.getProgramStructure();
		selectedStructNode = null;
		if (propStructTree.getLastSelectedPathComponent() instanceof PGStructureNode) {
			selectedStructNode = (PGStructureNode) propStructTree
					.getLastSelectedPathComponent();
		}
		/*
		 * start watching only if the variable table has addresses
		 */
		if (varFrame.getVarModel().getAddresses() != null) {
			// The instance path of the selected structure node is passed only while the structure
			// tree has focus; otherwise null is passed to watch without an instance context.
			if (propStructTree.isTreeManagingFocus() && selectedStructNode != null) {
				varFrame.startWatching(selectedStructNode.getInstancePath());
			} else {
				varFrame.startWatching(null);
			}
		}
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleStartVariableWatch");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleStartVariableWatch");
	}
	
	/**
	 * This method checks that if any other Variabletable frame is in view watch mode.
	 * If yes than it stop it and return.
	 */
	private void stopVWifRunning() {
		VariableFrame varFrame;
		JInternalFrame[] frames = getDesktop().getAllFrames();
		int numFrames = frames.length;
		// The loop returns after the first watching frame, relying on at most one frame watching
		// at a time.
		for (int i = 0; i < numFrames; i++) {
			if (frames[i] instanceof VariableFrame) {
				varFrame = (VariableFrame) frames[i];
				if (varFrame.isWatching()) {
					varFrame.stopWatching();
					return;
				}
			}
		}
	}

	/** Stops watching cycle (online). */
	public void handleStopVariableWatch() {
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleStopVariableWatch");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleStopVariableWatch");
		VariableFrame varFrame;
		JInternalFrame varWatchSelectedFrame = getDesktop().getSelectedFrame();
		if (!(varWatchSelectedFrame instanceof VariableFrame)) {
			return;
		}
		varFrame = (VariableFrame) varWatchSelectedFrame;
		varFrame.stopWatching();
		AppOperationMode.vwStartStop.setState(false);
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleStopVariableWatch");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleStopVariableWatch");
	}
	
	/** "Start Forcing" handler */
	public void handleStartForceList() {
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleStartForceList");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleStartForceList");
		boolean start;
		VariableFrame varFrame;
		WaitCursor.get().startTimer(this);
		if (isPssConnected()) {
			if(validateUser(6)){
				JInternalFrame varWatchSelectedFrame = getDesktop().getSelectedFrame();
				if (varWatchSelectedFrame instanceof VariableFrame) {
					start = true;				
					VariableFrame currForceVtFrame =(VariableFrame) varWatchSelectedFrame;
					// While forcing is active, _varFrame is the table being forced and
					// _forceListStarted must be true only while it is non-null.
					if (_forceListStarted) {
						if (_varFrame.getVTPath().equalsIgnoreCase(currForceVtFrame.getVTPath())) {
							// For the same table, by path ignoring case, forcing is restarted only
							// if the table was modified; an unmodified table keeps forcing as is.
							if (currForceVtFrame.isModified()) {// check if any forcing is done										
								currForceVtFrame.stopForcing(true);// stop forcing without asking
								}
							else {
								start = false; // no forcing done so not start the forcing again
								}
							}
						else {// different variable table in forcing mode										
							// Switching forcing to another table needs confirmation; on acceptance
							// the old table's forcing is stopped before the new one starts.
							int resetForcing = DlgUtil.getConfirmation(this,ResUtils.getResString("CONFIRM_CHANGE_FORCE_VT"));
							if (resetForcing == 0) {
								start = true;
								_varFrame.stopForcing(); // Force table is stopped. VT's node no longer in bold
							} else {
								start = false;
							}
						}
					}
					if (start) {				
						//set it to bold
						varFrame = (VariableFrame) varWatchSelectedFrame;
						varFrame.startForcing();
						_forceListStarted = true;
						_varFrame = varFrame;
						// Forcing needs the table to be watched, so watching is started if it is
						// not already running.
						if (!varFrame.isWatching()) {
							handleStartVariableWatch();
						}					
					}
				}
			}			
		}
		WaitCursor.get().stopTimer();
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleStartForceList");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleStartForceList");
	}
	
	/** "Stop Forcing" handler */
	public void handleStopForceList() {
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleStopForceList");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleStopForceList");
		VariableFrame varFrame;
		WaitCursor.get().startTimer(this);
		if (isPssConnected()) {
			JInternalFrame varWatchSelectedFrame = getDesktop().getSelectedFrame();
			if (varWatchSelectedFrame instanceof VariableFrame) {
				varFrame = (VariableFrame) varWatchSelectedFrame;
				varFrame.stopForcing();
				// The forcing state is cleared regardless of which frame was forcing, and watching
				// is stopped along with forcing.
				this.forcingVTStopped();
				if (varFrame.isWatching()) {
					handleStopVariableWatch();
				}
			}
		}
		WaitCursor.get().stopTimer();
		ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleStopForceList");
		Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleStopForceList");

	}
	
	/**
	 * If forcing stopped set set the denoting string to null.
	 */
	public void forcingVTStopped() {
		_forceListStarted = false;
		_varFrame = null;
	}
	
	/**
	 * If the selected forcing frame equals the frame going to close then return true.Else false.
	 * 
	 * @param closingFrmeVTPath
	 *            The selected frame path going to close.
	 * @return boolean denoting the result.
	 */
	public boolean checkIfForcingFrame(String closingFrmeVTPath) {
		if (_forceListStarted) {
			// Paths are compared ignoring case, matching the check used when forcing starts.
			if (_varFrame.getVTPath().equalsIgnoreCase(closingFrmeVTPath)) {
				return true;
			}			
				return false;		
		}
		// no forcing started
		return false;
	}
	
	/**
	 * Sets the current forcing and watching VT's frame to the input frame.
	 * @param frame
	 */
	public void setCurrentForcingVtFrame(VariableFrame frame) {
		// Only the frame is replaced; _forceListStarted is left unchanged.
		_varFrame = frame;
	}
	
	/**
	 * "View Watch List" handler
	 */
	public void handleViewWatchList() {

	}	
	
	/** "Edit VT" handler. */
	public void handleEditVT() {

		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleEditVT");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - ENTERING: handleEditVT");
		int ifPssVTOpen;
		if (AppOperationMode.online.getState()) {
			ifPssVTOpen = getDesktop().isVariableTableOpened(
					ResUtils.getResString("PSS_VT"));
			// The returned index refers to the getAllFrames array; -1 means the PSS table is not
			// open, so a new online table is opened instead of selecting an existing one.
			if (ifPssVTOpen != -1) {
				JInternalFrame[] frames = getDesktop().getAllFrames();
				getDesktop().selectFrame(frames[ifPssVTOpen]);
			} else {
				PGFrameFactory.getSoleInstance().openOnlineVT();
			}
		} else {
			// var table has been selected and operation mode is offline
			TreeMediator.getSoleInstance().execute();
		}
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handleEditVT");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: handleEditVT");
	}
	
	/** "New VT" handler. */
	public void handleNewVT() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleNewVT");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - ENTERING: handleNewVT");
		PGTreeNode nodeSelected = (PGTreeNode) BROWSER_WINDOW.getProjectStructureTree()
				.getLastSelectedPathComponent();
		// If the variables folder node is selected it creates the table itself; otherwise a free
		// default name is derived from the VARIABLES base name.
		if (nodeSelected != null
				&& nodeSelected.getName().equals(ResUtils.getResString("BROW_NAME_VAR_NODE"))) {
			nodeSelected.handleNewVT();
		} else {
			createVT();
		}
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handleNewVT");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: handleNewVT");
	}
	
	/**
	 * Creates variable table
	 */
	public void createVT() {
		String dummyVarStr = ResUtils.getNonResStr("VARIABLES");
		PGBrowserWin browserWin = this.getBrowserWin();
		PGBrowserTree tree = browserWin.getProjectStructureTree();
		dummyVarStr = tree.getNextavailableVTName(dummyVarStr, 1);
		new VTDialog(dummyVarStr, 1);
	}
	
	/** "Rename" handler. */
	public void handleRenameVT() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleRenameVT");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - ENTERING: handleRenameVT");
		PGBrowserWin browserWin = this.getBrowserWin();
		PGBrowserTree tree = browserWin.getProjectStructureTree();
		if (!(tree.isSelectionEmpty())) {
			// The cast assumes any selected node is a variable table node; other node types raise
			// ClassCastException.
			PGVarTableNode selectedNode = (PGVarTableNode) tree.getLastSelectedPathComponent();
			selectedNode.handleRenameVT();
		}
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handleRenameVT");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: handleRenameVT");
	}
	
	/** "Delete "handler. */
	public void handleDeleteVT() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - ENTERING: handleDeleteVT");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - ENTERING: handleDeleteVT");
		// Let the selected node delete itself.
		PGBrowserWin browserWin = this.getBrowserWin();
		PGBrowserTree tree = browserWin.getProjectStructureTree();
		// No selection makes node null and delete throws a NullPointerException.
		PGTreeNode node = (PGTreeNode) tree.getLastSelectedPathComponent();
		node.delete();
		ILogger.Singleton.getInstance().log(2,
				"PGMainFrame - LEAVING: handleDeleteVT");
		Application.instance().getLogger(PGMainFrame.class.getName()).info(
				"PGMainFrame - LEAVING: handleDeleteVT");

	}
	
	/**
	 * Deletes the VT specific to a VT name from Harddisk and from variable table folder node and closes the frame if that
	 * VT is loaded
	 */
	public void deleteVT() {
		PGBrowserWin browserWin = this.getBrowserWin();
		PGBrowserTree tree = browserWin.getProjectStructureTree();
		PGTreeNode selectedNode = (PGTreeNode) tree.getLastSelectedPathComponent();
		int ifVTOpen = getDesktop().isVariableTableOpened(selectedNode.getName());
		// A table open in a frame is never deleted; the method returns silently.
		if (ifVTOpen != -1) {
			return;
		}
		int userOption = DlgUtil.getConfirmation(this, ResUtils.getArgString("CONFIRM_DELETE_VT",new Object[] { selectedNode.getName() }));
		if ((userOption == JOptionPane.OK_OPTION) && (selectedNode instanceof PGVarTableNode)) {
			PGVarTableNode node = (PGVarTableNode) selectedNode;
			File file = new File(node.getFilePath());
			if (file.exists()) {
				// Tree nodes are removed only after the file was really deleted, keeping tree and
				// disk consistent; a missing file does nothing and gives no message.
				boolean deleted = file.delete();
				if (deleted) {
					tree.deleteNode(selectedNode);
					getBrowserWin().getProjectStructureTree().deleteVTNodeFromVtTable(node.getName());

					JInternalFrame[] frames = getDesktop().getAllFrames();
					// The table was checked as not open above, so this frame closing normally
					// finds nothing; titles are matched exactly here.
					ifVTOpen = getDesktop().isVariableTableOpened(node.getName());
					if (ifVTOpen != -1) {
						for (int i = 0; i < frames.length; i++) {
							if (node.getName().compareTo(frames[i].getTitle()) == 0) {
								frames[i].dispose();
							}
						}
					}
				} else {
					DlgUtil.showErrorMsg((PGMainFrame) instance(),ResUtils.getResString("DELETE_VT_FAILED"));
				}
			}
		}
	}
	
	/**
	 * Import variable tables.
	 */
	public void handleImportVT() {						
			// The import is queued on the shared worker thread so the event dispatch thread is not
			// blocked while tables are read.
			WorkerThread.getSoleInstance().addCommand(new ICommand(){
		            public void execute() {
		            	handleImportVTInThread();
		            }
		       });
			
	}	   
}
