package com.dravera.ie.pssup.app;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.bridge.SafetyBusPSSuInterface;
import com.dravera.ie.pssup.comparison.ComparisonManager;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.failsafeConfiguration.EthernetParser;
import com.dravera.ie.pssup.failsafeConfiguration.dialogs.ChangeFSPasswordDialog;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.force.model.ForcingManager;
import com.dravera.ie.pssup.force.viewers.ForcingFrame;
import com.dravera.ie.pssup.gui.dockedwindows.view.UnitTreeViewer;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.profinet.dialogs.CalculatePROFISafeAddressDlg;
import com.dravera.ie.pssup.standardConfiguration.STParamsNotReadForStartupToolException;
import com.dravera.ie.pssup.unit.UnitController;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.SWTApplicationFrame;
import com.dravera.ie.swt.gui.PilzToolBar;
import java.util.Observer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TabFolder;

public class MainFrame
extends SWTApplicationFrame
implements Observer
{

	/**
	 * Used to inform the user about the cause of failed uploads
	 * from the FAILSAFE configuration or PROFINET-SAFE configuration.
	 */
	private  String _compareFailMessage = "";
	
	private PilzToolBar _toolbar;
	private SashForm _sash;
	private static UnitTreeViewer _treePane;
	private Project _project;
	private TabFolder _wsTab;
    private ForcingFrame _forcingPane;

	public void handleGetOnlineUnit()
	{
		// If we are already connected (even during startup), then simply return
		if (PilzStateManager.getSoleInstance().getState("CONNECTED").getState() == true) {
			// The CONNECTED flag doubles as a re-entry guard. A second request while an upload is
			// running, or while SETUP already holds the link, returns here without touching the
			// unit.
			return;
		}

		// Get the online controller unit
		PilzStateManager.getSoleInstance().getState("CONNECTED").setState(true);

		// Provide the user with some indication that work is being done
		Cursor cursor = new Cursor(_display, SWT.CURSOR_WAIT);
		_shell.setCursor(cursor);

		// Only check that the firmware is supported when it is not the case of a
		// configurator connected.

		if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {

			try{

				// If the firmware is unsupported, everything this method set up is undone: the
				// wait cursor, the forcing connection and the CONNECTED flag. Nothing is uploaded.
				if (!checkFirmwareSupported()) {
					_shell.setCursor(null);
					ForcingManager.getInstance().closeConnection();	
					PilzStateManager.getSoleInstance().getState("CONNECTED").setState( false);
					return;
				}
			}
			catch (Exception e) {
				// If the firmware check throws, only the flag is cleared and the upload below
				// still runs. getOnlineUnit sets CONNECTED again only on the SETUP success path.
				PilzStateManager.getSoleInstance().getState("CONNECTED").setState( false);
			}
		}

		// if connected to profinet-safe system, we need to check to allow only one controller with one unit.
		if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
			// An existing workspace would be replaced by the PROFINET-SAFE upload. Only an
			// explicit YES continues; NO or closing the box keeps the current configuration.
			if (WorkspaceController.getInstance().getWorkspaceCount() != 0) {

				MessageBox msgDialog =
					new MessageBox(_shell, SWT.YES | SWT.NO | SWT.ICON_WARNING | SWT.PRIMARY_MODAL );
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_SAVE_OLD_UPLOAD_CONFIG_PROFINET"));
				msgDialog.setText(MainController.getDialogTitle());
				int result = msgDialog.open();
				switch (result) {
				// yes - continue.
				case SWT.YES:
					getOnlineUnit(true);
					break;
				default:
					break;

				}
			}
			else {
				getOnlineUnit(true);
			}

		}
		else if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() == true) {
			// This is the same confirmation as the PROFINET-SAFE branch, with its own message key
			// for the CONFIG tool.
			if (WorkspaceController.getInstance().getWorkspaceCount() != 0) {

				MessageBox msgDialog =
					new MessageBox(_shell, SWT.YES | SWT.NO | SWT.ICON_WARNING | SWT.PRIMARY_MODAL );
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_SAVE_OLD_UPLOAD_CONFIG"));
				msgDialog.setText(MainController.getDialogTitle());
				int result = msgDialog.open();
				switch (result) {
				// yes - continue.
				case SWT.YES:
					getOnlineUnit(true);
					break;
				default:
					break;

				}
			}
			else {
				getOnlineUnit(true);
			}
		}
		else {
			// return all other cases
			getOnlineUnit(false);
		}

		// Only the SETUP tool stays connected after the upload.
		if (PilzStateManager.getSoleInstance().getState("SETUP").getState() != true) {
			// In CONFIG or FAILSAFE modes the device is only read, so the link is marked closed
			// once the upload returns, whether it succeeded or not.
			PilzStateManager.getSoleInstance().getState("CONNECTED").setState( false);
		}
		// Get rid of the wait cursor
		_shell.setCursor(null);
	}

	
	/**
	 * Reads the unit from the device and adds it to the open project or to a new one.
	 * isConfigurator turns on the head-module name check against the SBC head module, except for
	 * PROFINET-SAFE. Every failure clears CONNECTED and ends in a message box.
	 */
	private void getOnlineUnit(boolean isConfigurator) {
		// hide the sash until the upload finished and the proper action taken.
		// This is done only in SETUP mode.
		if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
			// The sash becomes visible again only at the end of the success path. An early return
			// or exception in SETUP mode leaves it hidden.
			_sash.setVisible(false);
		}

		// check any existing project to see if the unit number could be
		// allocated.
		// Profinet safe system cannot have more than 1 controller, so the
		// maximum unit count is not checked for it.
		if ((PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) || (PSSUPModel
						.getSingleton().getProject() == null)) {
			// ok to upload.
		}
		// For all other systems check if the maximum number of units exists.
		else {
			int unitCount = PSSUPModel.getSingleton().getProject()
			.getUnitCount();
			// A project holds at most 64 units. The check runs before any device access, so a full
			// project never triggers a read. PROFINET-SAFE is exempt because it allows only one
			// controller.
			if (unitCount == 64) {
				MessageBox msgDialog = new MessageBox(getInstance().getShell(),
						SWT.OK | SWT.ICON_ERROR);
				msgDialog.setMessage(PilzResourceManager
						.instance().getResourceString(
						"MESSAGE_MAX_UNIT_ASSIST"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				return;
			}
		}

		boolean rugged = false; 
		ComparisonManager compManager = new ComparisonManager();
		try {
			// need to compare units based on the values of FS/ST Parameters only

			// If profinet safe system is already added and was compared
			// successfully read FS configuration from upload and keep only
			// those ST Params that will be used to compare to update logo.
			if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {

				// The PROFINET-SAFE path never builds a project. It updates the workspace's
				// current unit in place and always returns, so none of the project, tab or palette
				// handling below runs for it.
				Unit selectedUnit = WorkspaceController.getInstance()
				.getCurrentWorkspace().getUnit();

				boolean unitsIdentical = compManager.compareUnits(selectedUnit);

				if (unitsIdentical) {
					// This uploaded unit only supplies ST parameters. The FS configuration is read
					// into the selected unit, which stays the one shown.
					Unit unit = compManager.getOnlineUnit(false);

					EthernetParser.getInstance()
					.readFSConfiguration(selectedUnit);
					EthernetParser.addSTParamsToUnit(selectedUnit,
							unit);

					MessageBox msgDialog = new MessageBox(
							getInstance().getShell(), SWT.OK
							| SWT.ICON_INFORMATION);
					msgDialog
					.setMessage(PilzResourceManager
							.instance()
							.getResourceString(
							"MESSAGE_FS_SUCCESS_CONFIG_UPLOAD")); 
					msgDialog.setText(MainController
							.getDialogTitle());
					msgDialog.open();
				} else {
					MessageBox msgDialog = new MessageBox(
							getInstance().getShell(), SWT.OK
							| SWT.ICON_ERROR);
					msgDialog
					.setMessage(PilzResourceManager
							.instance()
							.getResourceString(
							"MESSAGE_SAVE_OLD_UPLOAD_CONFIG_PROFINET_UNITS_NOT_IDENTICAL"));
					msgDialog.setText(MainController
							.getDialogTitle());
					msgDialog.open();
				}
				return;
			}

			// get online unit for other cases . unit is read with startup
			// parameters if configuration exists already.
			Unit unit = compManager.getOnlineUnit(false);

			if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
				// In CONFIG mode the unit is named after the SBC device id; elsewhere it gets the
				// localized default system name.
				unit.setUnitName( SafetyBusPSSuInterface.GetSBCDeviceId());
			}
			else {
				unit.setUnitName( PilzResourceManager.instance().getResourceString("SYSTEM_DEFAULT_NAME"));
			}

			// Check to see if the System we are working with is of type InduraNet or not
			// If we are connected for FS CONFIG (not SETUP) then throw a message.
			boolean isInduraNET = ((unit.getHeadModule().getModule().getDeviceId() == 6)
					| (unit.getHeadModule().getModule().getDeviceId() == 11)) ? true:false;

			if (isInduraNET) {
				// An InduraNET system can be uploaded only by the SETUP tool. Elsewhere the method
				// returns before REMOTE_SYSTEM or the project is changed.
				if (PilzStateManager.getSoleInstance().getState("SETUP").getState() == false) {
					// We are connected FS Config with an InduraNET system. No
					// upload possible
					MessageBox msgDialog = new MessageBox(getInstance()
							.getShell(), SWT.OK
							| SWT.ICON_ERROR);
					msgDialog
					.setMessage(PilzResourceManager
							.instance()
							.getResourceString(
							"MESSAGE_INDURANET_REMOTE_UPLOAD_NOT_POSSIBLE"));
					msgDialog.setText(MainController
							.getDialogTitle());
					msgDialog.open();
					return;
				}
				else {
					// We are connected for STARTUP with an InduraNET System (Profisafe-RemoteUnits)
					// Set the flag for being a remote system to true
					PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").setState( true);
				}
			}
			else {
				// We are connected to a system which is not InduraNET
				// Set the flag for being a remote system to false

				PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").setState(false);
			}

			Module head = unit.getHeadModule().getModule();

			// do comparison of sbc and head module and symbolic name of config.
			// is it the same?
			if (isConfigurator && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {

				// display message about proceeding with head modules
				MessageBox msg = new MessageBox(getShell(),
						SWT.SYSTEM_MODAL | SWT.OK
						| SWT.ICON_WARNING);
				msg.setMessage(PilzResourceManager.instance()
						.getResourceString("MESSAGE_UPLOAD_FS_INFO_CONFIG"));
				msg.setText(MainController.getDialogTitle());
				msg.open();

				Module sbchead = UnitController.getInstance()
				.getSBCHeadModule();

				// skip compare if symbolic names are same.
				if (!head.getName().equals(sbchead.getName())) {
					MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.OK
							| SWT.ICON_ERROR);
					msgDialog
					.setMessage(PilzResourceManager
							.instance()
							.getResourceString(
							"MESSAGE_UNIT_HEAD_INVALID_CONFIG"));
					msgDialog.setText(MainController
							.getDialogTitle());
					msgDialog.open();
					return;
				}
			}

			// assign the next available unit id when the unit is added to an
			// existing project outside of CONFIG and STARTUP mode, otherwise 1.

			int nextAvailableUnitId;
			// The unit joins the existing project only when one is open and neither CONFIG nor
			// STARTUP is set. In every other case it becomes unit 1 of a fresh project. The same
			// condition is repeated below and must stay identical in all three places.
			if ((_project != null)
					&& ((PilzStateManager.getSoleInstance().getState("CONFIG").getState() != true)
							&& (PilzStateManager.getSoleInstance().getState("STARTUP").getState() != true))) {
				nextAvailableUnitId = UnitController.getInstance()
				.getNextAvailableUnitNumber();
			} else {
				nextAvailableUnitId = 1;
			}

			unit.setUnitID(nextAvailableUnitId);
			head.setUnitId(nextAvailableUnitId);

			// Modules take the project's unit count plus one, not nextAvailableUnitId. For
			// example, with 3 units they get 4, whatever number the unit controller hands out.
			for (int i = 0; i < unit.getModuleCount(); ++i) {
				if ((_project != null)
						&& ((PilzStateManager.getSoleInstance().getState("CONFIG").getState() != true) 
								&& (PilzStateManager.getSoleInstance().getState("STARTUP").getState() != true))) {
					unit.getModule(i)
					.setUnitId(_project.getUnitCount() + 1);
				} else
					unit.getModule(i).setUnitId(1);
			}

			if ((_project != null)
					&& ((PilzStateManager.getSoleInstance().getState("CONFIG").getState() != true) 
							&& (PilzStateManager.getSoleInstance().getState("STARTUP").getState() != true))) {
				_project.addUnit(unit);
				PSSUPModel.getSingleton().setProject(_project);

				if (PilzStateManager.getSoleInstance().getState("SETUP").getState() != true) {

					// For head device ids 518, 550, 552 and 553 the user is not asked and the unit
					// is always marked non-rugged. In SETUP mode the flag is left untouched.
					if ( (unit.getHeadModule().getModule().getDeviceId() != 518) && 
							(unit.getHeadModule().getModule().getDeviceId() != 550) && 
							(unit.getHeadModule().getModule().getDeviceId() != 553) && 
							(unit.getHeadModule().getModule().getDeviceId() != 552)){
						
						MessageBox msgDialog = new MessageBox(_shell,SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.ICON_QUESTION);
						msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_IS_RUGGED_SYSTEM"));
						msgDialog.setText(MainController.getDialogTitle());
						
						// check if user has marked the connected system as a rugged system or not.
						int result = msgDialog.open();

						if (result == SWT.YES ) {
							rugged = true;
							unit.getHeadModule().getModule().setRugged(true);
						}
						else {
							unit.getHeadModule().getModule().setRugged(false);
						}
					}
					else {
						unit.getHeadModule().getModule().setRugged(false); 
					}
				}

				// Selection is set before createProjectFromSBC here, but after it in the
				// new-project branch. Both are set again after the branch.
				TableTreeController.setSelectedUnit(unit);
				createProjectFromSBC(_project);
			}
			// otherwise create a new project holding the uploaded unit
			else {
				Project project = new Project();
				project.setName( PilzResourceManager.instance().getResourceString("PROJECT_DEFAULT_NAME_EN"));

				project.addUnit(unit);
				PSSUPModel.getSingleton().setProject(project);

				if (PilzStateManager.getSoleInstance().getState("SETUP").getState() != true) {
					
					if ( (unit.getHeadModule().getModule().getDeviceId() != 518) && 
							(unit.getHeadModule().getModule().getDeviceId() != 550) && 
							(unit.getHeadModule().getModule().getDeviceId() != 553) && 
							(unit.getHeadModule().getModule().getDeviceId() != 552 )){
						
						MessageBox msgDialog = new MessageBox(_shell,SWT.PRIMARY_MODAL | SWT.YES | SWT.NO | SWT.ICON_QUESTION);
						msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_IS_RUGGED_SYSTEM"));
						msgDialog.setText(MainController.getDialogTitle());
						// check if user has marked the connected system as a rugged system or not.
						int result = msgDialog.open();

						if (result == SWT.YES ) {
							rugged = true;
							unit.getHeadModule().getModule().setRugged(true);
						}
						else {
							unit.getHeadModule().getModule().setRugged(false);
						}
					}
					else {
						unit.getHeadModule().getModule().setRugged(false); 
					}
				}

				createProjectFromSBC(project);
				TableTreeController.setSelectedUnit(unit);
			}
			((MainFrame) getInstance()).setSaved(false);

			TableTreeController.setUnitSelection(unit);
			TableTreeController.setSelectedUnit(unit);
			UnitController.getInstance().setCurrentUnit(unit);

			// set that the connected device is up for both endtoend monitoring and for the workspaces to show in project view.
			// -- in-case of STARTUP and FORCE, workspaces are visible only after upload & establish the uploaded content as the project content
			if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
				// CONNECTED is set again because SETUP keeps the link open after the upload, for
				// end-to-end monitoring and the force monitor.
				PilzStateManager.getSoleInstance().getState("CONNECTED").setState(true);
				// create force monitor in connected mode.
				createForceMonitor();

				if ( PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState()) {
					// Tab 0 is the system tab. pack recomputes the layout, and the saved location
					// and size are then restored so the window does not jump or resize.
					_wsTab.setSelection(0); // System Tab
					Point p = _shell.getSize();
					Point x = _shell.getLocation();
					_shell.pack(false);
					_shell.setLocation(x);
					_shell.setSize(p);
				}
				else {
					_wsTab.setSelection(1);	// Workspace Tab
				}

				PilzStateManager.getSoleInstance().getState("WORKSPACE").setState(true);
				_toolbar.getZoomCombo().getZoomComponent()
						.update(PilzStateManager.getSoleInstance().getState("WORKSPACE"));
			}

			// Remote (InduraNET) systems show the system tab and have no workspace to select.
			if (!PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState()) {
				selectFirstWorkspace();
			}
			_treePane.displayUnitJustUploaded();

			// sets device palette according to whether the system is rugged.
			getDevicePalette().changeForRugged(rugged);

			_sash.setVisible(true);

		} catch (FirmwareException e) {

			PilzStateManager.getSoleInstance().getState("CONNECTED").setState( false);

			e.printStackTrace();
			// The message is kept in a field so the Runnable below can read it. syncExec runs the
			// box on the UI thread and waits until it is closed.
			_compareFailMessage  = e.getLocalizedMessage();
			_display.syncExec(new Runnable() {
				public void run() {

					//If connected to a system in SETUP TOOL (startup tool) for STARTUP function
					if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
						MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR);
						String message = PilzResourceManager.instance().getResourceString("MESSAGE_GET_ONLINE_FAILED_STARTUP");
						// temporary fixup because we append the message. Removes trailing "." if any to fix format.
						if(message.charAt(message.length() -1) == '.' ) {
							message = message.substring(0,message.length() -1);              
						} 
						// adds ":" and message or .
						if (_compareFailMessage  != null)
						{
							if(_compareFailMessage .length()>0)
								message += ": " + _compareFailMessage ;
							else
								message += '.';
						}
						else
							message += '.';
						msgDialog.setMessage(message);
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
					}
					//else we came here from configuration tool (walk-in) for CONFIGURATION function
					else if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
						MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR);
						String message = PilzResourceManager.instance().getResourceString("MESSAGE_GET_ONLINE_FAILED_STARTUP");

						// temporary fixup because we append the message. Removes trailing "." if any to fix format.
						if(message.charAt(message.length() -1) == '.' ) {
							message = message.substring(0,message.length() -1);              
						} 
						// adds ":" and message or .
						if (_compareFailMessage  != null)
						{
							if(_compareFailMessage .length()>0)
								message += ": " + _compareFailMessage ;
							else
								message += '.';
						}
						else
							message += '.';
						msgDialog.setMessage(message);
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
					}
					//else we came here to FAILSAFE CONFIG
					else {
						MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR);
						String message = PilzResourceManager.instance().getResourceString("MESSAGE_GET_ONLINE_FAILED_STARTUP");

						// temporary fixup because we append the message. Removes trailing "." if any to fix format.
						if(message.charAt(message.length() -1) == '.' ) {
							message = message.substring(0,message.length() -1);              
						} 
						// adds ":" and message or .
						if (_compareFailMessage  != null)
						{
							if(_compareFailMessage .length()>0)
								message += ": " + _compareFailMessage ;
							else
								message += '.';
						}
						else
							message += '.';
						msgDialog.setMessage(message);
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
					}
				}
			});
		} catch (STParamsNotReadForStartupToolException e) {

			PilzStateManager.getSoleInstance().getState("CONNECTED").setState( false);
			// Unlike the firmware case, the stack trace is written to the logger at level 4, and
			// the box gives a fixed message with no cause appended.
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "getOnlineUnit", StackTraceUtil.getStackTrace(e));

			MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_STARTUP_FUNCTIONS_NOT_AVAILABLE"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
		} 

		// handle all other exceptions here
		catch (Exception e) {

			PilzStateManager.getSoleInstance().getState("CONNECTED").setState(false);

			// Forcing is stopped first, only when SETUP is actively forcing, so that handleClose
			// below does not leave outputs forced.
			if ((PilzStateManager.getSoleInstance().getState("SETUP").getState())
					&& (PilzStateManager.getSoleInstance().getState("FORCE").getState())) {
				handleStopForcing();
			}

			// Close the "forcing" frame
			if (_forcingPane != null) {
				_forcingPane.dispose();
				_forcingPane = null;
			}

			if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
				handleClose();
			}

			ILogger.Singleton.getInstance().logp(
					4,
					this.getClass().toString(),
					"getOnlineUnit",
					com.dravera.ie.common.util.StackTraceUtil.getStackTrace(e));

			e.printStackTrace();
			MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR);
			String message = PilzResourceManager.instance().getResourceString(
				"MESSAGE_GET_ONLINE_FAILED_STARTUP");
			// temporary fixup because we append the message. Removes trailing
			// "." if any to fix format.
			if (message.charAt(message.length() - 1) == '.') {
				message = message.substring(0, message.length() - 1);
			}
			// adds ":" and message or .
			if (e.getLocalizedMessage() != null) {
				if (e.getLocalizedMessage().length() > 0)
					message += ": " + e.getLocalizedMessage();
				else
					message += '.';
			} else
				message += '.';
			msgDialog.setMessage(message);
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
		}
	}

	
	public void handleCalcProfiSafeAddress() {
		// The dialog does its work in its constructor; nothing is read back from it.
		new CalculatePROFISafeAddressDlg(_shell);
	}

	public void handleChangeFsPassword() {

		try {
			// Uses the selected unit's index to fetch the project's own Unit, so the dialog and
			// the password reset act on the model object.
			int index = TableTreeController.getSelectedUnit().getUnitIndex();
			Unit selectedUnit = PSSUPModel.getSingleton().getProject().getUnit(
					index);
			ChangeFSPasswordDialog dialog;

			dialog = new ChangeFSPasswordDialog(getShell(), selectedUnit);

			if (dialog.hasPasswordChanged()) {

				// The device is called only when the dialog reports a change; new password first,
				// old password second.
				FirmwareManager.getInstance().changeFSPassword(
						dialog.getNewPassword(), dialog.getOldPassword());

				MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL
						| SWT.ICON_INFORMATION);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString(
								"FIRMWARE_CHANGE_FS_PASSWORD_SUCCESSFULLY_CHANGED"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();

				// The locally held FS password is cleared after a successful change, so the old
				// value is not reused.
				selectedUnit.setFSPassword("");

			} else
				System.out.println("Password NOT Changed");

		} catch (FirmwareException e) {

			_compareFailMessage  = e.getLocalizedMessage();

			// A cancelled operation arrives as this message text. It is dropped without a dialog.
			// The equals call needs a non-null localized message.
			if ( _compareFailMessage .equals("USER_CANCELLED_OPERATION")) {
				e.printStackTrace();
				return;
			}

			_display.syncExec(new Runnable() {
				public void run() {

					MessageBox msgDialog = new MessageBox(_shell,
							SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR);
					msgDialog.setMessage( _compareFailMessage );
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.open();
				}
			});
		} catch (InvalidEthernetConnectionException e) {

			_compareFailMessage  = e.getLocalizedMessage();

			_display.syncExec(new Runnable() {
				public void run() {

					// Connection errors use an application-modal OK box, while firmware errors use
					// a primary-modal Cancel box.
					MessageBox msgbox = new MessageBox(_shell, SWT.APPLICATION_MODAL
							| SWT.OK | SWT.ICON_ERROR);
					msgbox.setMessage( _compareFailMessage );
					msgbox.setText(MainController.getDialogTitle());

					msgbox.open();
				}
			});
			e.printStackTrace();
		}
	}

}
