/*
 * Shows each module of the connected unit with its hardware, current and latest firmware version
 * in a six-column table, and uploads newer firmware for the selected rows (OK) or for every
 * outdated module (Apply). The constructor starts a log, reads the CPU count, fills the table
 * through getTableInfo and opens the dialog; its finally block checksums and renames the log and
 * closes the connection. _numberOfCPU decides the row layout, which firmware part is compared, the
 * slot labels and the log format. Each update first calls compare, which rejects a layout that
 * differs from the _moduleIds snapshot. _connected and _safeToPoll are shared with
 * pssuPollingThread.
 */
package com.dravera.ie.pssup.firmware.views;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.DeviceList;
import com.dravera.ie.pssup.firmware.DeviceTableDataObject;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.firmware.version.FirmwareDetails;
import com.dravera.ie.pssup.firmware.version.FirmwareInfo;
import com.dravera.ie.pssup.firmware.version.ModuleDescriptor;
import com.dravera.ie.pssup.firmware.versionChecker.FirmwareUpdaterManager;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * TableViewer for show the hardware information for the entire unit
 */

@SuppressWarnings("nls")
public class FirmwareFrame extends BaseDialog {

	// Intial statuses for the connection and polling
	// these need to be guarded
	private DialogSelectionListener _selectionListener;
	/**
	 * Set true by getTableInfo once the head has been accepted; pssuPollingThread polls only while
	 * it is true and clears it when polling is switched off or a connection check throws.
	 */
	private boolean _connected = false;
	/**
	 * Cleared around table rebuilds and uploads so pssuPollingThread leaves its inner polling
	 * loop, and set again once the UI thread is done. Both flags are plain fields written on the
	 * UI thread and read by the polling thread.
	 */
	private boolean _safeToPoll = true;
	/**
	 * Cleared when an upload starts; while it is still true, renameLogfileWithCRC adds a
	 * no-upgrades entry before closing the log. Nothing in this class sets it back to true.
	 */
	private boolean _noChange = true;
	/**
	 * Set when the layout has no module at index 2; compare then checks no module ID at all. This
	 * class does not reset it.
	 */
	private boolean _safetyBusOnlyHead = false;

	/**
	 * Filled once in the constructor. The key type is Short, so lookups box the ID as new
	 * Short(...); an Integer key would not match and get would return null.
	 */
	private Hashtable<Short, String> _modulesPartNoById; // part numbers of the
															// modules, keyed by
															// module ID
	private ArrayList<Link> _readmeLinks;
	/**
	 * Each row stores its row kind and its ModuleDescriptor under MOD_TYPE and MODULE; column 5
	 * holds a Link placed by a TableEditor.
	 */
	private TableViewer _tbv; // contains all unit information retrieved from
								// the firmwareLogic and displays it in the table
	private ModuleDescriptor[] _modules;

	// holds the information defined by the user on the update
	private boolean _2CPUHead = false;
	/**
	 * Set when a standard-firmware CPU is queued for upload; after the upload it selects the CPU C
	 * message. refreshTableData and processRefreshAction clear it.
	 */
	private boolean _isCpuCUpdate = false;
	/**
	 * Set only in updateSelectedModule when four CPU channels are present; there it takes
	 * precedence over every other post-upload message.
	 */
	private boolean _isPROFINETUpdate = false;
	/**
	 * Its disposal ends pssuPollingThread, and its shell gets the wait cursor during reloads.
	 */
	private Composite _panel; // the composite which contains the
									// whole table and the panel

	private static PrintStream _firmwareManagerLogFile = null;
	/**
	 * Current log file; its name carries a #12345# placeholder that renameLogfileWithCRC replaces
	 * with the Adler32 checksum of the contents.
	 */
	private File _logFile;
	/**
	 * Resolved once from the working directory and ending in a separator, so a file name can be
	 * appended directly. A '#' anywhere in this path would be found before the placeholder by
	 * renameLogfileWithCRC.
	 */
	public static final String LOG_FILE_PATH = System.getProperty("user.dir") + File.separator + "modules"
			+ File.separator + "firmware" + File.separator + "logs" + File.separator;
	/**
	 * Set by setUpCPUs from the device table. getTableInfo, both update methods and
	 * printDeviceTable branch on it, with layouts for 1, 2, 3 and 4.
	 */
	private int _numberOfCPU = 0; // number of CPU channels detected
	// keep track of the 'previous' module ID's for unit comparison
	private int[] _moduleIds;
	// keys for the data stored on the table items
	public final static String MOD_TYPE = "modtype";
	/**
	 * Table item data keys: MOD_TYPE holds one of "CPUAB", "CPUC", "CPUD" or "EMOD", and MODULE
	 * holds the row's ModuleDescriptor. The selection listener and updateSelectedModule read both
	 * and compare MOD_TYPE ignoring case.
	 */
	public final static String MODULE = "module";
	// device table read from the unit
	private DeviceList _deviceTableInfo = null;
	

	/**
	 * Constructor for the Firmware Manager, sets up the button those
	 * respond to the user inputs and loads up the table
	 * 
	 */
	@SuppressWarnings("rawtypes")
	public FirmwareFrame(Shell parent) {
		super(parent, 43104, PilzResourceManager.instance().getResourceString(
				"FIRMWARE_DIALOG_TITLE"), (short) 3, true, "", "", 95);

		// OK runs updateSelectedModule and Apply runs updateUnit, so their labels become the
		// update-selected and update-all texts; Refresh reloads the unit and Cancel closes the
		// dialog.
		_btnOK.setText(PilzResourceManager.instance().getResourceString("BUTTON_FIRMWARE_UPDATE"));
		_btnApply.setText(PilzResourceManager.instance().getResourceString("BUTTON_FIRMWARE_UPDATE_ALL"));
		_btnCancel.setText(PilzResourceManager.instance().getResourceString("BUTTON_FIRMWARE_CLOSE"));
		_btnRefresh.setText(PilzResourceManager.instance().getResourceString("BUTTON_FIRMWARE_UPLOAD"));

		_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_FIRMWARE_MANAGER_WINDOW_ASSIST",
				false);
		_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_FIRMWARE_MANAGER_WINDOW_ASSIST", false);

		try {
			// The order matters: part numbers are needed while getTableInfo builds module names,
			// createNewLogfile also sets _numberOfCPU through setUpCPUs, and getTableInfo lays out
			// its rows from that count.
			_modulesPartNoById = PSSU.getInstance().getModulePartNoById();
			createNewLogfile();
			getTableInfo();
			// getTableInfo closes the dialog itself when it rejects the head, so the rest is
			// skipped; the finally block still runs.
			if (_dialog.isDisposed()) {
				return;
			}
			// Runs after the table exists because an invalid repository also disables the table
			// control.
			checkRepositoryIsValid();
			// F1 pressed in the dialog calls processHelpAction.
			_dialog.addHelpListener(new F1SelectedListener());
			open();
		} catch (FirmwareException fe) {
			parent.setCursor(null);
			_btnRefresh.getControl().setEnabled(true);
			fe.printStackTrace();
			MessageBox msgDialog = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgDialog.setMessage(fe.getMessage());
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			_btnOK.getControl().setEnabled(false);
			_btnApply.getControl().setEnabled(false);
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "FirmwareFrame()",
					StackTraceUtil.getStackTrace(fe));
		} catch (PSSUException pe) {
			pe.printStackTrace();
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "FirmwareFrame()",
					StackTraceUtil.getStackTrace(pe));
		} catch (InvalidEthernetConnectionException e) {
			// Ethernet setup failures are shown as an error and logged; the button states are left
			// as they are.
			MessageBox msgbox = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_ERROR | SWT.OK);
			msgbox.setMessage(e.getLocalizedMessage());
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			e.printStackTrace();
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "FirmwareFrame()",
					StackTraceUtil.getStackTrace(e));
		} finally {
			// Runs on every exit, including the early return and all failure paths: it closes the
			// log stream and renames the file with its checksum, then the connection is closed.
			renameLogfileWithCRC();
			try {
				System.out.println("jdoe - Closing the USB connection");
				FirmwareInfo.getInstance().closeConnection();
			} catch (FirmwareException fe) {
				ILogger.Singleton.getInstance().logp(4, this.getClass().toString(),
						"FirmwareFrame()", StackTraceUtil.getStackTrace(fe));
				fe.printStackTrace();
			}
		}

	}

	/**
	 * Create a new Logfile named with the current time and date and write
	 * its header.
	 * 
	 * @throws FirmwareException
	 * @throws InvalidEthernetConnectionException 
	 */
	private void createNewLogfile() throws FirmwareException, InvalidEthernetConnectionException {

		Date date = new Date(System.currentTimeMillis());
		// The file name uses day-month-year and the time as HHmmss. HH is the 24-hour clock, so
		// logs written at 09:00 and 21:00 on the same day get different names. The "#...#" pair is
		// a placeholder that renameLogfileWithCRC later replaces with the file's Adler32 checksum.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy@HHmmss");
		// mkdir creates only the last directory; if the parent folders are missing it fails, the
		// stream cannot be opened, and setOutputFile falls back to discarding output.
		File logDir = new File(LOG_FILE_PATH);
		if (!logDir.exists())
			logDir.mkdir();

		_logFile = new File(LOG_FILE_PATH + "log" + sdf.format(date) + "#" + "12345" + "#"  + ".txt");
		// setOutputFile sits in finally so the log stream exists even when reading the device
		// table throws; the exception still reaches the caller after the header is written. If
		// setUpCPUs failed, the header's device table is formatted with the previous _numberOfCPU.
		try {
			setUpCPUs();
		} finally {
			setOutputFile();
		}
	}

	/** Creates the composite and calls createcontents to add the contents */
	@Override
	public Composite createInputPane() {

		// Stored in _panel because the reload methods and pssuPollingThread use it to reach the
		// display and the shell.
		_panel = new Composite(_dialog, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 12;
		gridLayout.marginHeight = 12;
		gridLayout.verticalSpacing = 6;
		_panel.setLayout(gridLayout);
		// createContents sets a fresh default GridLayout on this same composite, replacing the
		// margins and spacing configured above.
		createContents(_panel);
		return _panel;
	}

	/**
	 * Creates the table viewer holding the firmware information
	 */
	public void createContents(Composite tableComp) {

		_selectionListener = new DialogSelectionListener();
		// Readme links are tracked so each reload can dispose them; disposing a link also disposes
		// its TableEditor.
		_readmeLinks = new ArrayList<Link>();

		GridLayout gridLayout = new GridLayout();
		tableComp.setLayout(gridLayout);

		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		// Size hints give the initial 725 by 400 area; both grab flags let the table grow with the
		// dialog.
		data.widthHint = 725;
		data.heightHint = 400;
		tableComp.setLayoutData(data);

		// MULTI is required because the selection listener extends a selection to matching
		// e-module rows.
		_tbv = new TableViewer(tableComp, SWT.FULL_SELECTION | SWT.MULTI | SWT.BORDER);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.verticalIndent = 3;
		data.horizontalIndent = 3;

		_tbv.getTable().addSelectionListener(_selectionListener);

		_tbv.getTable().setLayoutData(data);
		_tbv.getTable().setLinesVisible(true);

		// Columns must exist before getTableInfo runs, because it sizes each readme link from the
		// width of column 5.
		setupTableColumns();

	}

	/**
	 * Extends a row selection to every e-module row that shares a selected row's module ID and
	 * hardware version, so identical modules are selected together, then enables OK.
	 */
	class DialogSelectionListener implements SelectionListener {

		@Override
		public void widgetSelected(SelectionEvent evt) {
			System.out.println("Jdoe: in the selection listener");
			int i, moduleId;

			// When the single-selection state is on, the selection is left as the user made it and
			// only OK is enabled.
			if ( PilzStateManager.getSoleInstance().getState("FIRMWARE_MANAGER_SINGLE_SELECTION").getState())
			{
				System.out.println("RETURNING from multiselection  ");
				_btnOK.getControl().setEnabled(true);
				return;
			}

			// the table
			if (evt.getSource().equals(_tbv.getTable())) {
				System.out.println("Still running this code");
				// An empty selection leaves OK unchanged.
				if (_tbv.getTable().getSelectionCount() > 0) {

					TableItem[] selection = _tbv.getTable().getSelection();
					for (i = 0; i < selection.length; i++) {

						ModuleDescriptor selectedModule = (ModuleDescriptor) selection[i].getData(MODULE);

						moduleId = selectedModule.getModuleID();

						String hardwareVersion = "";

						// The hardware version comes from the firmware part matching the row kind:
						// safety for CPUAB, standard for CPUC, e-module for everything else,
						// including CPUD.
						if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("CPUAB")) {
							hardwareVersion = selectedModule.getSafetyFirmware().getCurrentHardwareVersion();
						} else if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("CPUC")) {
							hardwareVersion = selectedModule.getStandardFirmware().getCurrentHardwareVersion();

						} else {
							hardwareVersion = selectedModule.getEModuleFirmware().getCurrentHardwareVersion();
						}

						// Only EMOD rows are added. Example: selecting the row of a module with ID
						// 17 and hardware version "2" also selects every other row of ID 17 whose
						// e-module hardware version equals "2" ignoring case, but leaves a row of
						// ID 17 with version "3" alone.
						TableItem[] tableContents = _tbv.getTable().getItems();
						for (int x = 0; x < tableContents.length; x++) {

							// Note that we are now checking the hardware
							// version as well

							if (((String) tableContents[x].getData(MOD_TYPE)).equalsIgnoreCase("EMOD")) {
                            	ModuleDescriptor module = (ModuleDescriptor) tableContents[x].getData(MODULE);

								if (module.getModuleID() == moduleId
										& module.getEModuleFirmware().getCurrentHardwareVersion()
												.equalsIgnoreCase(hardwareVersion)) {

									// select adds to the existing selection; in SWT it fires no
									// selection event, so this handler is not re-entered.
									_tbv.getTable().select(x);
								}

							}
						}

					}
					// OK stays disabled until a selection; getTableInfo and each update turn it
					// off again.
					_btnOK.getControl().setEnabled(true);
				}
			}
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent arg0) {
			// Double-click or Enter on a row behaves like a single selection.
			widgetSelected(arg0);

		}
	}

	
	
	/**
	 * Get the information for the modules in the pss unit and add their details
	 * to the table viewer
	 * @throws InvalidEthernetConnectionException 
	 */
	private void getTableInfo() throws FirmwareException, InvalidEthernetConnectionException {

		// We need to disable the remotePoll function while updating or
		// get an exception
		String moduleName = null;
		// Polling is stopped first; it resumes only after the layout is read, and stays stopped if
		// the head is rejected below.
		_safeToPoll = false;
		_tbv.getTable().removeAll();

		// close connection.
		FirmwareInfo.clearInstance();
		FirmwareInfo.getInstance().closeConnection();

		// if USB do not open connection
		if (!PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").getState())
			// open connection.
			FirmwareInfo.getInstance().openConnection();

		// Each table maps "<moduleId>_<hardwareVersion>" to FirmwareDetails, e.g. module ID 17
		// with hardware "2" is looked up as "17_2". Every shown module needs an entry in the table
		// for its row kind, or the readme lookup below gets null.
		Hashtable<String, Object> safetyFirmware = FirmwareInfo.getInstance().getSafetyFirmware();
		Hashtable<String, Object> standardFirmware = FirmwareInfo.getInstance().getStandardFirmware();
		Hashtable<String, Object> eModuleFirmware = FirmwareInfo.getInstance().getEModuleFirmware();
		// checkForWireless may null out the entries from the first wireless module onward; those
		// positions get no row.
		_modules = checkForWireless(FirmwareInfo.getInstance().getModuleDescriptors(null));

		// When this head is combined with wireless in the unit, the dialog is closed and the
		// table is not filled.
		if (_modules[0].getModuleID() == 544 && FirmwareInfo.getInstance().getWirelessInUnit() ) {
			// Head ID 544 with wireless in the unit: warn, close the dialog through
			// processCancelAction and return with the table empty and polling still off.
			MessageBox msgDialog = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgDialog.setMessage(
					PilzResourceManager.instance().getResourceString("MESSAGE_INDURANET_NOT_ALLOWED") + " "
							+ _modules[0].getModuleName());

			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			processCancelAction();
			return;

		}
		System.out.println("Setting connected to true");
		// Only reached when the head was accepted; from here pssuPollingThread may poll.
		_connected = true;
		_safeToPoll = true;

		boolean wirelessRemote = false;
		// Head IDs 6 and 11 mark a wireless head; index 1 is then shown as its own row instead of
		// being folded into the head.
		if (_modules[0].getModuleID() == 6 | _modules[0].getModuleID() == 11) {
			wirelessRemote = true;
			// if the unit contains a blocked SI/SSI display a dialog
			String blockedModules = checkForInduranetNotAllowed(FirmwareInfo.getInstance().getModuleDescriptors(null));
			// A non-null result names the blocked modules and is inserted into the warning; the
			// table is filled either way.
			if (blockedModules != null) {
				MessageBox msgDialog = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.OK);
				msgDialog.setMessage(
						PCFResourceManager.getArgString("MESSAGE_FIRMWARE_INC_SSI_NOT_SUPPORTED_ON_INDURANET", new Object[] { blockedModules }));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();

			}

		}

		// Snapshot used by compare; positions with a null module keep ID 0.
		_moduleIds = new int[_modules.length];
		// Holds the head name when the single-CPU head has ID 0x000B, so the next row, index 1,
		// shows that name with an empty slot cell.
		String nameIP67_WR = null;

		for (int i = 0; i < _modules.length; i++) {

			ModuleDescriptor module = _modules[i];

			// Slot duplication occurs with WIRELESS_REMOTE on IP67, we either
			// have a WC in the first slot or a WR.

			if (i == 1 && (wirelessRemote == false)) {
				// On a non-wireless head index 1 gets no row; the head ID is recorded instead, so
				// compare expects index 1 to report the same ID as index 0.
				_moduleIds[i] = _modules[i - 1].getModuleID();
			} else if (module != null) {

				_moduleIds[i] = _modules[i].getModuleID();

				int modId = module.getModuleID();

				/* create a new row for viewer */
				TableItem tableItem = new TableItem(_tbv.getTable(), SWT.NONE);

				String currentVersion = "";
				String latestVersion = "";
				String hardware = "";

				// Create the link within the table
				Link readmeLink = new Link(_tbv.getTable(), SWT.NONE);
				// Kept so processRefreshAction, refreshTableData and the polling thread can
				// dispose these widgets; clearing or emptying the table does not dispose its child
				// links.
				_readmeLinks.add(readmeLink);

				
				String readme = "";
				readmeLink.setText(
						" <a>" + PilzResourceManager.instance().getResourceString("TABLE_DATA_README_FILE_LINK_LABEL")
								+ "</a>");

				// Height 100 is only an initial size; the TableEditor places the link in the cell.
				readmeLink.setSize(_tbv.getTable().getColumn(5).getWidth() - 1, (100));
				readmeLink.setBackground(getShell().getDisplay().getSystemColor(SWT.COLOR_WHITE));

				// Clicking the link opens the readme whose name is stored as the link's data
				// further down.
				readmeLink.addListener(SWT.Selection, new LinkListener());
				
				moduleName = module.getModuleName();
				// IDs 0x229 and 0x226 get their part number appended as "Name (partNo)"; the Short
				// key matches the map's key type.
				if (modId == 0x229 | modId == 0x226) {
					moduleName = moduleName + " (" + _modulesPartNoById.get(new Short((short) modId)) + ")";
				}

				// One CPU: index 0 is the standard CPU row (CPUC); index 1 and above are e-module
				// rows labelled i-1, so index 2 shows as slot 1.
				if (_numberOfCPU == 1) {
					switch (i) {

					case 0:
						tableItem.setData(MOD_TYPE, "CPUC");
						tableItem.setData(MODULE, module);
						tableItem.setText(0,
								PilzResourceManager.instance().getResourceString("TABLE_DATA_STANDARD_CPU"));
						// Versions arrive as decimal strings; they are turned into uppercase hex
						// here and back to decimal by formatDecimal before display, so "26"
						// becomes "1A" and is shown as "26". A non-numeric version throws
						// NumberFormatException.
						currentVersion = Integer
								.toHexString(new Integer(module.getStandardFirmware().getCurrentVersion()))
								.toUpperCase();
						latestVersion = Integer.toHexString(new Integer(module.getStandardFirmware().getLatestVersion()))
								.toUpperCase();
						hardware = module.getStandardFirmware().getCurrentHardwareVersion();

						readme = ((FirmwareDetails) standardFirmware.get(modId + "_" + hardware)).getReadme();
						readmeLink.setData(readme);
						// ID 0x000B is one of the wireless head IDs checked above, so index 1
						// reaches the switch and is shown under the head name.
						if (modId == 0x000B) {
							nameIP67_WR = moduleName;
						}

						break;

					// Need to exclude the entries for the remote CPUs and the
					// empty slot markers
					case 1:
					// Index 1 reaches the switch only on a wireless head, as the earlier check
					// skips it otherwise.
					default:
						tableItem.setData(MOD_TYPE, "EMOD");
						tableItem.setData(MODULE, module);
						String slot = (i - 1) + "";
						// For 1 CPU IP67
						if (nameIP67_WR != null)
						{	
							// The head's own e-module row: slot cell blank, head name shown, and
							// the carried name cleared so later rows use their own names.
							slot = "";
							moduleName = nameIP67_WR;
							nameIP67_WR = null;
						}
						tableItem.setText(0, slot);

						currentVersion = Integer
								.toHexString(new Integer(module.getEModuleFirmware().getCurrentVersion())).toUpperCase();
						latestVersion = Integer
								.toHexString(new Integer(module.getEModuleFirmware().getLatestVersion())).toUpperCase();
						hardware = module.getEModuleFirmware().getCurrentHardwareVersion();
						readme = ((FirmwareDetails) eModuleFirmware.get(modId + "_" + hardware)).getReadme();
						readmeLink.setData(readme);
						break;

					}
				}

				else if (_numberOfCPU == 2) {
					// Two CPUs: index 0 is the safety CPU pair (CPUAB); index 1 adds no data or
					// text to its row; index 2 and above are e-modules labelled i-3, so index 3 is
					// slot 0.
					switch (i) {

					case 0:
						// CPUA and CPUB
						tableItem.setText(0,
								PilzResourceManager.instance().getResourceString("TABLE_DATA_SAFETY_CPUS"));
						tableItem.setData(MOD_TYPE, "CPUAB");
						tableItem.setData(MODULE, module);
						currentVersion = Integer
								.toHexString(new Integer(module.getSafetyFirmware().getCurrentVersion())).toUpperCase();
						latestVersion = Integer
								.toHexString(new Integer(module.getSafetyFirmware().getLatestVersion())).toUpperCase();
						hardware = module.getSafetyFirmware().getCurrentHardwareVersion();
						readme = ((FirmwareDetails) safetyFirmware.get(modId + "_" + hardware)).getReadme();
						readmeLink.setData(readme);
						break;

					case 1:
						// do nothing, CPU placeholder for head module.
						break;
					// Need to exclude the entries for the remote CPUs and the
					// empty slot markers
					default:
						tableItem.setData(MOD_TYPE, "EMOD");
						tableItem.setData(MODULE, module);
						tableItem.setText(0, (i - 3) + "");

						currentVersion = Integer
								.toHexString(new Integer(module.getEModuleFirmware().getCurrentVersion())).toUpperCase();
						latestVersion = Integer
								.toHexString(new Integer(module.getEModuleFirmware().getLatestVersion())).toUpperCase();
						hardware = module.getEModuleFirmware().getCurrentHardwareVersion();

						readme = ((FirmwareDetails) eModuleFirmware.get(modId + "_" + hardware)).getReadme();
						readmeLink.setData(readme);
						break;

					}

				} else if (_numberOfCPU == 4) {
					// Four CPUs: index 0 is the safety pair, 2 the standard CPU (CPUC), 3 the CPUD
					// row read from the e-module firmware, and index 4 onward are expansion rows
					// labelled i-3, so index 4 is slot 1.
					switch (i) {

					case 0:
						// CPUA and CPUB
						tableItem.setText(0,
								PilzResourceManager.instance().getResourceString("TABLE_DATA_SAFETY_CPUS"));
						tableItem.setData(MOD_TYPE, "CPUAB");
						tableItem.setData(MODULE, module);
						currentVersion = Integer
								.toHexString(new Integer(module.getSafetyFirmware().getCurrentVersion())).toUpperCase();
						latestVersion = Integer
								.toHexString(new Integer(module.getSafetyFirmware().getLatestVersion())).toUpperCase();
						hardware = module.getSafetyFirmware().getCurrentHardwareVersion();
						readme = ((FirmwareDetails) safetyFirmware.get(modId + "_" + hardware)).getReadme();
						readmeLink.setData(readme);
						break;

					case 1:
						// do nothing, CPU placeholder for head module.
						break;

					case 2: // CPUC
						tableItem.setData(MOD_TYPE, "CPUC");
						tableItem.setData(MODULE, module);

						tableItem.setText(0,
								PilzResourceManager.instance().getResourceString("TABLE_DATA_STANDARD_CPU"));
						currentVersion = Integer
								.toHexString(new Integer(module.getStandardFirmware().getCurrentVersion()))
								.toUpperCase();
						latestVersion = Integer.toHexString(new Integer(module.getStandardFirmware().getLatestVersion()))
								.toUpperCase();
						hardware = module.getStandardFirmware().getCurrentHardwareVersion();

						readme = ((FirmwareDetails) standardFirmware.get(modId + "_" + hardware)).getReadme();
						readmeLink.setData(readme);
						break;

					// CPUD uses the e-module firmware part and the e-module repository table,
					// unlike CPUC.
					case 3: // CPUD
						tableItem.setData(MOD_TYPE, "CPUD");
						tableItem.setData(MODULE, module);

						tableItem.setText(0,
								PilzResourceManager.instance().getResourceString("TABLE_DATA_STANDARD_CPU_D"));
						currentVersion = Integer
								.toHexString(new Integer(module.getEModuleFirmware().getCurrentVersion()))
								.toUpperCase();
						latestVersion = Integer.toHexString(new Integer(module.getEModuleFirmware().getLatestVersion()))
								.toUpperCase();
						hardware = module.getEModuleFirmware().getCurrentHardwareVersion();

						readme = ((FirmwareDetails) eModuleFirmware.get(modId + "_" + hardware)).getReadme();
						readmeLink.setData(readme);

						break;

					// Need to exclude the entries for the remote CPUs and the
					// empty slot markers
					default:
						tableItem.setData(MOD_TYPE, "EMOD");
						tableItem.setData(MODULE, module);
						// Module ID 5 is labelled "WB" instead of a slot number.
						if (module.getModuleID() == 5) {
							tableItem.setText(0, "WB");
						} else {
							tableItem.setText(0, (i - 3) + "");
						}
						currentVersion = Integer
								.toHexString(new Integer(module.getEModuleFirmware().getCurrentVersion())).toUpperCase();
						latestVersion = Integer
								.toHexString(new Integer(module.getEModuleFirmware().getLatestVersion())).toUpperCase();
						hardware = module.getEModuleFirmware().getCurrentHardwareVersion();

						readme = ((FirmwareDetails) eModuleFirmware.get(modId + "_" + hardware)).getReadme();
						readmeLink.setData(readme);
						break;

					}
				} else if (_numberOfCPU == 3) {
					// Three CPUs: as with four, but index 3 is an ordinary expansion row labelled
					// slot 0.
					switch (i) {

					case 0:
						// CPUA and CPUB
						tableItem.setText(0,
								PilzResourceManager.instance().getResourceString("TABLE_DATA_SAFETY_CPUS"));
						tableItem.setData(MOD_TYPE, "CPUAB");
						tableItem.setData(MODULE, module);
						currentVersion = Integer
								.toHexString(new Integer(module.getSafetyFirmware().getCurrentVersion())).toUpperCase();
						latestVersion = Integer
								.toHexString(new Integer(module.getSafetyFirmware().getLatestVersion())).toUpperCase();
						hardware = module.getSafetyFirmware().getCurrentHardwareVersion();
						readme = ((FirmwareDetails) safetyFirmware.get(modId + "_" + hardware)).getReadme();
						readmeLink.setData(readme);

						break;

					case 1:
						// Blank line, CPU representation..
						break;

					case 2: // CPUC
						tableItem.setData(MOD_TYPE, "CPUC");
						tableItem.setData(MODULE, module);

						tableItem.setText(0,
								PilzResourceManager.instance().getResourceString("TABLE_DATA_STANDARD_CPU"));
						currentVersion = Integer
								.toHexString(new Integer(module.getStandardFirmware().getCurrentVersion()))
								.toUpperCase();
						latestVersion = Integer.toHexString(new Integer(module.getStandardFirmware().getLatestVersion()))
								.toUpperCase();
						hardware = module.getStandardFirmware().getCurrentHardwareVersion();

						readme = ((FirmwareDetails) standardFirmware.get(modId + "_" + hardware)).getReadme();
						readmeLink.setData(readme);
						break;

					// Need to exclude the entries for the remote CPUs and the
					// empty slot markers
					default:
						tableItem.setData(MOD_TYPE, "EMOD");
						tableItem.setData(MODULE, module);
						if (module.getModuleID() == 5) {
							tableItem.setText(0, "WB");
						} else {
							tableItem.setText(0, (i - 3) + "");
						}
						currentVersion = Integer
								.toHexString(new Integer(module.getEModuleFirmware().getCurrentVersion())).toUpperCase();
						latestVersion = Integer
								.toHexString(new Integer(module.getEModuleFirmware().getLatestVersion())).toUpperCase();
						hardware = module.getEModuleFirmware().getCurrentHardwareVersion();

						readme = ((FirmwareDetails) eModuleFirmware.get(modId + "_" + hardware)).getReadme();
						readmeLink.setData(readme);
						break;

					}

				}
				//
				// embed and display the readme column
				final TableEditor editor = new TableEditor(_tbv.getTable());
				// The editor keeps the link at least as wide as it was sized, which is the column
				// 5 width minus one.
				editor.minimumWidth = readmeLink.getSize().x;
				editor.horizontalAlignment = SWT.LEFT;
				// Column 5 is the readme column, declared last in setupTableColumns.
				editor.setEditor(readmeLink, tableItem, 5);
				// Disposing the link also disposes its editor, so the reload paths only need to
				// dispose the tracked links.
				readmeLink.addListener(SWT.Dispose, new Listener() {
					@Override
					public void handleEvent(Event e) {
						editor.dispose();
					}
				});

				// Fix to set the Head module name
				tableItem.setText(1, moduleName);

				tableItem.getText();

				// Columns 2 to 4: hardware version, current and latest firmware, the latter two in
				// decimal after the hex round trip.
				tableItem.setText(2, hardware);
				tableItem.setText(3, formatDecimal(currentVersion));
				tableItem.setText(4, formatDecimal(latestVersion));

				tableItem.addListener(SWT.Selection, new LinkListener());

			}
			// head without a module in slot 2
			else if (module == null && (i == 2)) {
				// Nothing at index 2: only the safety part of the head is present, and compare
				// then skips its ID checks.
				_safetyBusOnlyHead = true;
			}

		}

		/*
		 * this is needed for when readme entries are very long, if we don't
		 * have this it does not respect the header size and we expand the table
		 * size the column is not expanded, the header is just cut off.
		 */
		Table table = _tbv.getTable();

		// Every column except the last, the readme column, is packed to its content; the readme
		// column keeps its fixed width of 140 and cannot be resized.
		if (table != null && !table.isDisposed()) {
			for (int i = 0; i < table.getColumnCount() - 1; i++) {
				TableColumn column = table.getColumn(i);
				column.pack();

			}
		}
		
		try {

			
				// Enable the apply button
				_btnApply.getControl().setEnabled(true);
				                
				// An invalid module bus still leaves Apply enabled but turns OK off; the message
				// text comes from FirmwareInfo.
				if (!FirmwareInfo.getInstance().isModuleBusValid()) {
				MessageBox msgDialog = new MessageBox(this.getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
				msgDialog.setMessage(FirmwareInfo.getInstance().getModuleBusStateMessage());
	            msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				_btnOK.getControl().setEnabled(false);
						
				}
		} 
	
			catch (FirmwareException e) {
			// A failing bus check is shown but not rethrown, so the filled table stays.
			e.printStackTrace();

			MessageBox msgDialog = new MessageBox(this.getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgDialog.setMessage(e.getMessage());
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			_btnOK.getControl().setEnabled(false);
		}
		
		// OK always ends disabled here; only a row selection enables it again.
		_btnOK.getControl().setEnabled(false);

	}

	
	

	/**
	 * compare the modules in the unit to what was there at startup
	 * 
	 * @return true if unit was not changed
	 * @throws FirmwareException if the unit was changed
	 * @throws InvalidEthernetConnectionException 
	 */
	private boolean compare() throws FirmwareException, InvalidEthernetConnectionException {

		
		
		// An empty snapshot is treated as a mismatch.
		if (_moduleIds.length == 0) {
			throw new FirmwareException(PilzResourceManager.instance().getResourceString("MODULES_MISMATCH"));
		}

		
		// The connection is reopened the same way as in getTableInfo before the layout is read
		// again.
		FirmwareInfo.getInstance().closeConnection();
        // if USB do not open connection
        if (!PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").getState())
			// open connection.
			FirmwareInfo.getInstance().openConnection();
		// retrieve the current unit layout 
		ModuleDescriptor[] modulesArray = FirmwareInfo.getInstance().getModuleDescriptors(null);

		// A different module count is a mismatch.
		if (modulesArray.length != _moduleIds.length) {
			throw new FirmwareException(PilzResourceManager.instance().getResourceString("MODULES_MISMATCH"));
		}

		// Example: snapshot IDs {a, a, c, x, 17} against a fresh read {a, a, c, y, 18}: index 3 is
		// skipped, index 4 differs, so MODULES_MISMATCH is thrown.
		for (int i = 0; i < modulesArray.length; i++) {
			// index 3 is not compared, and nothing is compared on a safety
			// bus only head
			if (i != 3 & !_safetyBusOnlyHead) {
				if (modulesArray[i].getModuleID() != _moduleIds[i]) {
					throw new FirmwareException(PilzResourceManager.instance().getResourceString("MODULES_MISMATCH"));
				}
			}

		}

		// Only ever returns true; callers rely on the exception to stop an update.
		return true;
	}

	/**
	 * Warns the user and disables the controls if the firmware repository is
	 * not valid
	 */
	private void checkRepositoryIsValid() throws FirmwareException {

		// On an invalid repository OK, Apply, Refresh and the table are disabled and the dialog
		// stays open.
		boolean valid = FirmwareUpdaterManager.getInstance().validateRepository(null);
		if (valid == false) {
			MessageBox msgDialog = new MessageBox(this.getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_CORRUPT_REPOSITORY"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			_btnOK.getControl().setEnabled(false);
			_btnApply.getControl().setEnabled(false);
			_btnRefresh.getControl().setEnabled(false);
			_tbv.getControl().setEnabled(false);

		}
	}

	/**
	 * Get the # of CPUs to allow the setup of the table to present them
	 */
	private void setUpCPUs() throws FirmwareException, InvalidEthernetConnectionException {

			// The device table is read from FirmwareManager on each call and kept in
			// _deviceTableInfo; its CPU channel count becomes _numberOfCPU.
			_deviceTableInfo = FirmwareManager.getInstance().getDeviceTableInformation();
			_numberOfCPU = _deviceTableInfo.getNumberOfCPUChannels();
		}

	/**
	 * When the Update key is pressed the selections entered are updated and the
	 * user is notified that the update was made
	 */
	private void updateSelectedModule() {
		// Builds the upload list from the selected rows: a row whose current firmware is older
		// than the latest is kept, any other leaves a null gap that brings up the only-newer
		// message. When the head row of a multi-CPU, non-wireless head is selected, both head CPU
		// descriptors are prefilled at indexes 0 and 1 and later rows shift by one.
		boolean isEModule = false;
		int current = 0, latest = 0;
		ModuleDescriptor modDesc = null;
		boolean headSelected = false;
		boolean isWBUpdate = false;
		boolean isWREmodule = false;
		String headModuleName = null;
		// determine how many updates are required
		int moduleInfoCount = 0;
		
		// holds all the information on the updates of the system
		// (head and modules)
		ModuleDescriptor[] selectedMods = null;

		
		
			// compare must pass before anything is uploaded; a mismatch or a connection error ends
			// the call with a message.
			try {
			compare();
		} catch (FirmwareException fe) {
			MessageBox msgbox = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgbox.setMessage("There was a difference in hardware " + fe.getMessage());
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			return;
		}catch (InvalidEthernetConnectionException e) {
			MessageBox msgbox = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgbox.setMessage(e.getLocalizedMessage());
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			e.printStackTrace();
			return;
		}

		// the table is not empty
		if (_tbv.getTable().getItemCount() > 0) {
			boolean isSetToNull = false;
			_firmwareManagerLogFile
					.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_UPDATE_SELECTION"));

			// Row 0 holds the head, so sel[0] == 0 means the head row is part of the selection.
			int sel[] = _tbv.getTable().getSelectionIndices();

			// the head row is selected
			if (sel[0] == 0) {

				// If the head is selected automatically add both head CPUs,
				// unless the head is a wireless module or has a single CPU.
				if ((_modules[0].getModuleID() == 6 | _modules[0].getModuleID() == 11) || _numberOfCPU == 1) {
					// Wireless or single-CPU head: one slot per selected row.
					selectedMods = new ModuleDescriptor[_tbv.getTable().getSelectionCount()];

				} else {

					// One extra slot: both head CPU descriptors go to indexes 0 and 1, and
					// selection i is stored at i + 1 below. Example: head row plus two module rows
					// gives length 4, {_modules[0], _modules[1], module, module}.
					selectedMods = new ModuleDescriptor[_tbv.getTable().getSelectionCount() + 1];

					modDesc = new ModuleDescriptor();
					modDesc = _modules[0];
					selectedMods[0] = modDesc;

					modDesc = new ModuleDescriptor();
					modDesc = _modules[1];
					selectedMods[1] = modDesc;

					headSelected = true;

				}
			} else {
				selectedMods = new ModuleDescriptor[_tbv.getTable().getSelectionCount()];
			}

			// The following section will only updated the currently selected
			// modules
			TableItem[] selection = _tbv.getTable().getSelection();
			// _2CPUHead and _isPROFINETUpdate are set again from the CPU count for every update.
			_2CPUHead = false;
			_isPROFINETUpdate = false;
			if (_numberOfCPU == 2) {
				_2CPUHead = true;
			}
			if (_numberOfCPU == 4) {
				_isPROFINETUpdate = true;
				// The head name for the post-upload notice is read from row 0, column 1.
				headModuleName = _tbv.getTable().getItem(0).getText(1);
			}

			for (int i = 0; i < (selection.length); i++) {
				modDesc = new ModuleDescriptor();

				// handles the head, i.e 1 CPU + modules,
				// 2 CPU + modules, 3 or 4 CPU + modules
				if (_2CPUHead == true) {

					if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("EMOD")) {
						modDesc = (ModuleDescriptor) selection[i].getData(MODULE);
						current = (Integer.parseInt(modDesc.getEModuleFirmware().getCurrentVersion()));
						latest = (Integer.parseInt(modDesc.getEModuleFirmware().getLatestVersion()));
						isEModule = true;

					}

					else if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("CPUAB")) {
						// Head versions come from _modules[0]. If the head is already current,
						// both prefilled head slots are cleared and isSetToNull keeps the extra
						// head count from being added later.
						current = (Integer.parseInt(_modules[0].getSafetyFirmware().getCurrentVersion()));
						latest = (Integer.parseInt(_modules[0].getSafetyFirmware().getLatestVersion()));
						modDesc = _modules[0];
						if (current >= latest) {
							// we don't need to update again
							selectedMods[i] = null;
							selectedMods[i + 1] = null;
							isSetToNull = true;
						}
					}
				} else if (_numberOfCPU == 3 || _numberOfCPU == 4) {

					System.out.println("I am running in the 3 CPU code section!!");

					if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("EMOD")) {
						modDesc = (ModuleDescriptor) selection[i].getData(MODULE);
						current = (Integer.parseInt(modDesc.getEModuleFirmware().getCurrentVersion()));
						latest = (Integer.parseInt(modDesc.getEModuleFirmware().getLatestVersion()));
						isEModule = true;

					} else if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("CPUAB")) {
						current = (Integer.parseInt(_modules[0].getSafetyFirmware().getCurrentVersion()));
						latest = (Integer.parseInt(_modules[0].getSafetyFirmware().getLatestVersion()));
						modDesc = _modules[0];
						if (current >= latest) {
							// we don't need to update again
							selectedMods[i] = null;
							selectedMods[i + 1] = null;
							isSetToNull = true;
						}
					} 
					
					
					else if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("CPUC")) {
						// CPUC reads _modules[2], the standard CPU, and sets _isCpuCUpdate so the
						// CPU C message is chosen.
						current = (Integer.parseInt(_modules[2].getStandardFirmware().getCurrentVersion()));
						latest = (Integer.parseInt(_modules[2].getStandardFirmware().getLatestVersion()));
						_isCpuCUpdate = true;
						modDesc = _modules[2];

					} else if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("CPUD")) {
						// CPUD reads the e-module firmware of _modules[3].
						current = (Integer.parseInt(_modules[3].getEModuleFirmware().getCurrentVersion()));
						latest = (Integer.parseInt(_modules[3].getEModuleFirmware().getLatestVersion()));
						modDesc = _modules[3];

					}

					else if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("CPUAB")) {
						current = (Integer.parseInt(_modules[1].getSafetyFirmware().getCurrentVersion()));
						latest = (Integer.parseInt(_modules[1].getSafetyFirmware().getLatestVersion()));
						modDesc = _modules[1];
						if (current >= latest && !isSetToNull) {
							// we don't need to update again

							selectedMods[i] = null;
							selectedMods[i + 1] = null;
						}
					}
				}

				else {

					System.out.println("I am running in the 1 CPU code section!!");

					if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("EMOD")) {
						modDesc = (ModuleDescriptor) selection[i].getData(MODULE);
						current = (Integer.parseInt(modDesc.getEModuleFirmware().getCurrentVersion()));
						latest = (Integer.parseInt(modDesc.getEModuleFirmware().getLatestVersion()));
						// In the single-CPU layout every e-module row selects the WR e-modules
						// message.
						isWREmodule = true;
						isEModule = true;
					} else if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("CPUC")) {
						// _modules[0] is the standard CPU when only one channel exists.
						current = (Integer.parseInt(_modules[0].getStandardFirmware().getCurrentVersion()));
						latest = (Integer.parseInt(_modules[0].getStandardFirmware().getLatestVersion()));
						_isCpuCUpdate = true;
						modDesc = _modules[0];

					}
				}
				// only modules with a newer firmware are updated
				if (current < latest) {
					// the head modules occupy the first entries
					if (headSelected) {
						// With the head prefilled, module and CPU C rows go to i + 1; the CPUAB
						// row needs nothing, as its descriptors already sit at 0 and 1.
						if (isEModule) {
							// Module ID 5 selects the WB message.
							if (modDesc.getModuleID() == 5) {
								isWBUpdate = true;
							}
							selectedMods[i + 1] = modDesc;

						} else if (_isCpuCUpdate) {
							selectedMods[i + 1] = modDesc;
						}

					}

					if (!headSelected) {
						if (modDesc.getModuleID() == 5) {
							isWBUpdate = true;
						}
						selectedMods[i] = modDesc;

					}

					// Counts queued rows; the head pair counts once here through its CPUAB row.
					moduleInfoCount++;

				}
			}

			//
			// Setup the modules individually
			//
			int index = 0;
			boolean hasNulls = false;
			boolean modsEmpty = true;

			// if we selected one of the CPUs they need to be included
			if (!isSetToNull) {
				// Adds the second head descriptor. Example: an outdated head and one outdated
				// module give 2 from the loop plus 1, so mods has length 3, {_modules[0],
				// _modules[1], module}.
				if (sel[0] == 0 & _numberOfCPU != 1) {
					moduleInfoCount++;
				}
			}
			// copy the list all the selected/changed modules
			ModuleDescriptor[] mods = new ModuleDescriptor[moduleInfoCount];
			// Non-null entries are packed in order into mods; each null marks a row that was
			// already current or was not written.
			for (int i = 0; i < selectedMods.length; i++) {

				if (selectedMods[i] != null) {
					mods[index] = selectedMods[i];
					index++;
					modsEmpty = false;
				} else {
					hasNulls = true;
				}
			}

			// Shown whenever at least one slot was left empty; OK is turned off.
			if (hasNulls) {

				MessageBox msgbox = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.OK);
				msgbox.setMessage(
						PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_ONLY_NEWER_UPDATED"));
				msgbox.setText(MainController.getDialogTitle());
				msgbox.open();
				_btnOK.getControl().setEnabled(false);

			}

			if (mods.length != 0) {

				MessageBox msgbox = new MessageBox(this.getShell(),
						SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK | SWT.CANCEL);
				msgbox.setMessage(
						PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_CONFIRM_UPDATE_SELECTION"));
				msgbox.setText(MainController.getDialogTitle());
				// Only CANCEL aborts; any other answer continues to the upload.
				int proceed = msgbox.open();

				_btnOK.getControl().setEnabled(false);

				if (proceed == SWT.CANCEL) {
					return;
				} else {
					// we have to do the actual update

					if (!modsEmpty)
					{
						try {
							// From here the log counts as changed, so no no-upgrades entry is
							// written when it is closed.
							_noChange = false;
							// The progress dialog is sized by the number of queued descriptors and
							// handed to the upload before it is opened; wasAProblem is read after
							// open returns.
							FirmwareProgress progress = new FirmwareProgress(this.getShell(),
									PilzResourceManager.instance().getResourceString("FIRMWARE_PROGRESS_DIALOG_TITLE"),
									mods.length);

							FirmwareInfo.getInstance().uploadSelectedModules(mods, progress);

							progress.open();
							getShell().setCursor(null);
							// On a reported problem the error and the device table are logged, a
							// message is shown and the method returns without rebuilding the
							// table.
							if (progress.wasAProblem()) {

								_firmwareManagerLogFile.println(progress.getProblem().getLocalizedMessage());
								printDeviceTable(_firmwareManagerLogFile);

								MessageBox msgDialog3 = new MessageBox(getShell(),
										SWT.PRIMARY_MODAL | SWT.ICON_INFORMATION | SWT.OK);
								msgDialog3.setMessage(PilzResourceManager.instance().getResourceString("PILZ_ERROR")
										+ progress.getProblem().getLocalizedMessage());
								msgDialog3.setText(MainController.getDialogTitle());
								msgDialog3.open();

								return;
							}

							StringBuffer moduleNames = new StringBuffer();

							// these are the modules that were updated
							boolean headModuleAdded = false;
							// slotReduction is the number of head entries: 3 for two or three
							// CPUs, 1 for one, 4 for four. Descriptors below it are listed once
							// under the head's name, WB by name only, others as slot minus
							// slotReduction, plus one over Ethernet. Example: four CPUs, slot 6 is
							// listed as slot 2 over USB and slot 3 over Ethernet.
							int slotReduction = 3;
							if (_2CPUHead) {
								slotReduction = 3;
							} else if (_numberOfCPU == 1) {
								slotReduction = 1;
							} else if (_numberOfCPU == 4) {

								slotReduction = 4;
							}

							moduleNames.append(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_MODULES_UPDATED")
									+ "\r\n");
							for (int i = 0; i < mods.length; i++) {

								if (mods[i].getSlot() < slotReduction) {
									if (!headModuleAdded) {
										moduleNames.append(" - " + mods[i].getModuleName() + "\r\n");
										headModuleAdded = true;
									}

								} else if (mods[i].getModuleID() == 5) {
									moduleNames.append(" - " + mods[i].getModuleName() + "\r\n");
								} else {
									int slot = mods[i].getSlot();
									if (PilzStateManager.getSoleInstance()
											.getState("IS_ETHERNET_CONNECTION_SELECTED")
											.getState())
										slot += 1;

									moduleNames.append(" - " + mods[i].getModuleName() + " "
											+ PilzResourceManager.instance().getResourceString("STINFOINFS_TABLECOL1_SLOT") + " "

											+ (slot - slotReduction) + "\r\n");
								}
							}
							_firmwareManagerLogFile.println(moduleNames.toString());
							MessageBox msgDialog1 = new MessageBox(getShell(),
									SWT.PRIMARY_MODAL | SWT.ICON_INFORMATION | SWT.OK);
							msgDialog1.setMessage(moduleNames.toString());
							msgDialog1.setText(MainController.getDialogTitle());
							msgDialog1.open();

							_btnOK.getControl().setEnabled(false);

							// Post-upload notices are exclusive and checked in this order:
							// _isPROFINETUpdate, CPU C with a valid module bus, head pair, WB
							// module, WR e-modules, otherwise a silent reload. Each stops polling,
							// shows its message, rebuilds the table, resumes polling and disables
							// OK and Apply.
							if (_isPROFINETUpdate) {
								_safeToPoll = false; // block the polling reads

								MessageBox msgDialog = new MessageBox(getShell(),
										SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
								msgDialog.setMessage(
										PCFResourceManager.getArgString("MESSAGE_FIRMWARE_PROFINET_UPDATED", new Object[] { headModuleName }));
								msgDialog.setText(MainController.getDialogTitle());
								msgDialog.open();
								refreshTableData();
								_safeToPoll = true;
								_btnOK.getControl().setEnabled(false);
								_btnApply.getControl().setEnabled(false);

							}
							else if (_isCpuCUpdate && FirmwareInfo.getInstance().isModuleBusValid()) {
								_safeToPoll = false;

								MessageBox msgDialog = new MessageBox(getShell(),
										SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
								msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_CPUC_UPDATED"));
								msgDialog.setText(MainController.getDialogTitle());
								msgDialog.open();

								refreshTableData();
								_safeToPoll = true;
								_btnOK.getControl().setEnabled(false);
								_btnApply.getControl().setEnabled(false);

							}

							else if (headSelected == true) {
								_safeToPoll = false;
								MessageBox msgDialog = new MessageBox(getShell(),
										SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
								msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_CPUAB_UPDATED"));
								msgDialog.setText(MainController.getDialogTitle());
								msgDialog.open();
								refreshTableData();
								_safeToPoll = true;
								_btnOK.getControl().setEnabled(false);
								_btnApply.getControl().setEnabled(false);
							}

							else if (isWBUpdate == true) {

								_safeToPoll = false;
								MessageBox msgDialog = new MessageBox(getShell(),
										SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);

								msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_WB_UPDATED"));
								msgDialog.setText(MainController.getDialogTitle());
								msgDialog.open();
								refreshTableData();
								_safeToPoll = true;
								_btnOK.getControl().setEnabled(false);
								_btnApply.getControl().setEnabled(false);
							}

							else if (isWREmodule == true) {

								_safeToPoll = false;
								MessageBox msgDialog = new MessageBox(getShell(),
										SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);

								msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_WR_EMODULES_UPDATED"));
								msgDialog.setText(MainController.getDialogTitle());
								msgDialog.open();
								refreshTableData();
								_safeToPoll = true;
								_btnOK.getControl().setEnabled(false);
								_btnApply.getControl().setEnabled(false);
							} else {
								refreshTableData();
								_safeToPoll = true;
								_btnOK.getControl().setEnabled(false);
								_btnApply.getControl().setEnabled(false);
							}

						} catch (FirmwareException e) {
							// Upload setup failure: a generic message, OK off, and the error text
							// goes to the log.
							e.printStackTrace();
							System.out.println("There was a problem in the selected modules update");

							MessageBox msgDialog = new MessageBox(getShell(),
									SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
							msgDialog.setMessage(PilzResourceManager.instance().getResourceString("PREPARE_CALL_ERROR"));
							msgDialog.setText(MainController.getDialogTitle());
							msgDialog.open();
							_btnOK.getControl().setEnabled(false);
							_firmwareManagerLogFile.println(e.getMessage());

						}
						// The device table is logged after every upload attempt that did not
						// return early.
						printDeviceTable(_firmwareManagerLogFile);

					}

				}

			} else {
				// Nothing newer among the selection: it is only logged, without a message.
				_firmwareManagerLogFile.println(
						PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_ALL_LATEST_VERSIONS"));
			}
		} else {
			// table is empty
			_btnOK.getControl().setEnabled(false);
			_btnApply.getControl().setEnabled(false);

		}

		// OK always ends disabled.
		_btnOK.getControl().setEnabled(false);

	}

	/**
	 * When the update button is clicked, all modules need to pass the
	 * updatability test in order to be updated
	 */
	private void updateUnit() {
		// Queues every module whose current firmware is older than the latest, with no row
		// selection involved; the firmware part compared follows getSlot() rather than the table
		// row.
		int current = 0, latest = 0;
		int updatableModCount = 0;
		boolean headModuleSelected = false;
		boolean isWBUpdate = false;
		boolean isWREmodule = false;
		System.out.println("In update Unit");

		// An update is refused when compare detects a changed layout or the connection fails.
		try {
			// see if hardware has changed prior to doing the update
			compare();

		} catch (FirmwareException fe) {
			MessageBox msgbox = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgbox.setMessage(fe.getMessage());
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			return;
		} catch (InvalidEthernetConnectionException e) {
			MessageBox msgbox = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_ERROR | SWT.OK);
			msgbox.setMessage(e.getLocalizedMessage());
			msgbox.setText(MainController.getDialogTitle());
			// After a connection error, the update is not started.
			msgbox.open();
			e.printStackTrace();
			return;
		}
		

		// the table is not empty
		if (_tbv.getTable().getItemCount() > 0) {
			// _isCpuCUpdate is set if CPUC needs an update.
			// headModuleSelected is set if CPUA and CPUB need an update.
			_firmwareManagerLogFile
					.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_UPDATE_UNIT"));
			// Filled in _modules order, so head descriptors come first.
			ArrayList<ModuleDescriptor> modsforupdateArrayList = new ArrayList<ModuleDescriptor>();

			for (int i = 0; i < _modules.length; i++) {
				// Null entries, from wireless filtering or empty positions, are skipped.
				if (_modules[i] != null) {
					// The firmware part that is compared depends on the slot. With 1 CPU, slot 0
					// uses the standard firmware. With 2, 3 or 4 CPUs, slots 0–1 use the safety
					// firmware and, with 3 or 4 CPUs, slot 2 uses the standard firmware. Everything
					// else uses the e-module firmware.
					if (_numberOfCPU == 1) {

						
						// Slot 0 with one CPU uses the standard firmware; a newer version marks a
						// CPU C update.
						if (_modules[i].getSlot() == 0) {
							current = (Integer.parseInt(_modules[i].getStandardFirmware().getCurrentVersion()));
							latest = (Integer.parseInt(_modules[i].getStandardFirmware().getLatestVersion()));
							if (current < latest) {
								_isCpuCUpdate = true;
								modsforupdateArrayList.add(_modules[i]);
								updatableModCount++;
							}
						}

						else {
							// Any outdated e-module on a single-CPU unit selects the WR e-modules
							// message; ID 5 also sets the WB flag, which is checked before it.
							current = (Integer.parseInt(_modules[i].getEModuleFirmware().getCurrentVersion()));
							latest = (Integer.parseInt(_modules[i].getEModuleFirmware().getLatestVersion()));

							if (current < latest) {
								if (_modules[i].getModuleID() == 5) {

									isWBUpdate = true;
								}

								isWREmodule = true;
								modsforupdateArrayList.add(_modules[i]);
								updatableModCount++;
							}
						}

					}

					else if (_numberOfCPU == 2) {
						// Both head CPUs in slots 0 and 1 are checked and queued separately, each
						// setting headModuleSelected.
						if (_modules[i].getSlot() == 0 || _modules[i].getSlot() == 1) {
							current = (Integer.parseInt(_modules[i].getSafetyFirmware().getCurrentVersion()));
							latest = (Integer.parseInt(_modules[i].getSafetyFirmware().getLatestVersion()));
							if (current < latest) {
								headModuleSelected = true;
								modsforupdateArrayList.add(_modules[i]);
								updatableModCount++;
							}
						} else {
							current = (Integer.parseInt(_modules[i].getEModuleFirmware().getCurrentVersion()));
							latest = (Integer.parseInt(_modules[i].getEModuleFirmware().getLatestVersion()));

							if (current < latest) {
								if (_modules[i].getModuleID() == 5) {

									isWBUpdate = true;
								}
								modsforupdateArrayList.add(_modules[i]);
								updatableModCount++;
							}

						}

					} else if (_numberOfCPU == 3 || _numberOfCPU == 4) {
						// Three or four CPUs share this branch; the head pair is handled as with
						// two.
						if (_modules[i].getSlot() == 0 || _modules[i].getSlot() == 1) {
							current = (Integer.parseInt(_modules[i].getSafetyFirmware().getCurrentVersion()));
							latest = (Integer.parseInt(_modules[i].getSafetyFirmware().getLatestVersion()));
							if (current < latest) {
								headModuleSelected = true;
								modsforupdateArrayList.add(_modules[i]);
								updatableModCount++;
							}
						} else if (_modules[i].getSlot() == 2) {

							// Slot 2 is the standard CPU; with four CPUs slot 3, the CPUD, falls
							// through to the e-module check below.
							current = (Integer.parseInt(_modules[i].getStandardFirmware().getCurrentVersion()));
							latest = (Integer.parseInt(_modules[i].getStandardFirmware().getLatestVersion()));
							if (current < latest) {
								_isCpuCUpdate = true;
								modsforupdateArrayList.add(_modules[i]);
								updatableModCount++;
							}
						}

						else {
							current = (Integer.parseInt(_modules[i].getEModuleFirmware().getCurrentVersion()));
							latest = (Integer.parseInt(_modules[i].getEModuleFirmware().getLatestVersion()));

							if (current < latest) {
								if (_modules[i].getModuleID() == 5) {

									isWBUpdate = true;
								}

								modsforupdateArrayList.add(_modules[i]);
								updatableModCount++;
							}

						}

					} 

				}

			}

			// initialize the array for updates
			ModuleDescriptor[] allModsforupdate = null;
			// The list is copied into an array of the same size; an empty list leads to the
			// all-latest message below.
			if (modsforupdateArrayList.size() == 0)
				allModsforupdate = new ModuleDescriptor[0];
			else {

				allModsforupdate = new ModuleDescriptor[modsforupdateArrayList.size()];
				for (int i = 0; i < modsforupdateArrayList.size(); i++) {
					allModsforupdate[i] = modsforupdateArrayList.get(i);
				}
			}

			System.out.println(
					"asmith - FirmwareFrame.java - updateUnit: allModsForUpdate size" + allModsforupdate.length);

			if (allModsforupdate.length != 0)
			{
				try {
					
					// Marks the log as changed before the upload starts.
					_noChange = false;
					FirmwareProgress progress = new FirmwareProgress(this.getShell(),
							PilzResourceManager.instance().getResourceString("FIRMWARE_PROGRESS_DIALOG_TITLE"), allModsforupdate.length);

					FirmwareInfo.getInstance().uploadSelectedModules(allModsforupdate, progress);
					progress.open();
					getShell().setCursor(null);
					// Same problem handling as in updateSelectedModule: log, message, return
					// without a rebuild.
					if (progress.wasAProblem()) {

						_firmwareManagerLogFile.println(progress.getProblem().getLocalizedMessage());
						printDeviceTable(_firmwareManagerLogFile);

						MessageBox msgDialog3 = new MessageBox(getShell(),
								SWT.PRIMARY_MODAL | SWT.ICON_INFORMATION | SWT.OK);
						msgDialog3.setMessage(
								PilzResourceManager.instance().getResourceString("PILZ_ERROR") + progress.getProblem().getLocalizedMessage());
						msgDialog3.setText(MainController.getDialogTitle());
						msgDialog3.open();

						return;
					}

					boolean headModuleAdded = false;

					// these are the modules that were updated
					StringBuffer moduleNames = new StringBuffer();
					// slotReduction is the number of head entries: 3, 1 or 4.
					int slotReduction = 3;

					// Example: two CPUs, a module in slot 5 is listed as slot 2 over USB and slot
					// 3 over Ethernet.
					if (_numberOfCPU == 2) {
						slotReduction = 3;
					} else if (_numberOfCPU == 1) {
						slotReduction = 1;
					} else if (_numberOfCPU == 4) {
						slotReduction = 4;
					}

					moduleNames.append(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_MODULES_UPDATED") + "\r\n");
					for (int i = 0; i < allModsforupdate.length; i++) {
						if (allModsforupdate[i].getSlot() < slotReduction) {
							if (headModuleAdded == false) {
								moduleNames.append(" - " + allModsforupdate[i].getModuleName() + "\r\n");
								headModuleAdded = true;
							}

						} else if (allModsforupdate[i].getModuleID() == 5) {
							moduleNames.append(" - " + allModsforupdate[i].getModuleName() + "\r\n");
						} else {

							int slot = allModsforupdate[i].getSlot();
							if (PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED")
									.getState())
								slot += 1;

							moduleNames.append(" - " + allModsforupdate[i].getModuleName() + " "
									+ PilzResourceManager.instance().getResourceString("STINFOINFS_TABLECOL1_SLOT") + " "
									+ (slot - slotReduction) + "\r\n");
						}
					}
					_firmwareManagerLogFile.println(moduleNames);
					MessageBox msgDialog1 = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.ICON_INFORMATION | SWT.OK);
					msgDialog1.setMessage(moduleNames.toString());
					msgDialog1.setText(MainController.getDialogTitle());
					msgDialog1.open();

					_btnOK.getControl().setEnabled(false);

					// Order here: CPU C with a valid module bus, head pair, WB, WR e-modules,
					// otherwise a plain reload; this path has no _isPROFINETUpdate notice.
					if (_isCpuCUpdate && FirmwareInfo.getInstance().isModuleBusValid()) {
						_safeToPoll = false;

						MessageBox msgDialog = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
						msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_CPUC_UPDATED"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						refreshTableData();
						_safeToPoll = true;
						_btnOK.getControl().setEnabled(false);
						_btnApply.getControl().setEnabled(false);
					}

					else if (headModuleSelected == true) {
						_safeToPoll = false;
						MessageBox msgDialog = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
						msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_CPUAB_UPDATED"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						refreshTableData();
						_safeToPoll = true;
						_btnOK.getControl().setEnabled(false);
						_btnApply.getControl().setEnabled(false);
					}

					else if (isWBUpdate == true) {

						_safeToPoll = false;
						MessageBox msgDialog = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
						msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_WB_UPDATED"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						refreshTableData();
						_safeToPoll = true;
						_btnOK.getControl().setEnabled(false);
						_btnApply.getControl().setEnabled(false);
					} else if (isWREmodule == true) {

						_safeToPoll = false;
						MessageBox msgDialog = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);

						msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_WR_EMODULES_UPDATED"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						refreshTableData();
						_safeToPoll = true;
						_btnOK.getControl().setEnabled(false);
						_btnApply.getControl().setEnabled(false);
					} else {
						refreshTableData();
						_safeToPoll = true;
						_btnOK.getControl().setEnabled(false);
						_btnApply.getControl().setEnabled(false);
					}

				} catch (FirmwareException e) {
					e.printStackTrace();
					System.out.println("There was a problem while updating");
					MessageBox msgDialog = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
					msgDialog.setMessage(PilzResourceManager.instance().getResourceString("PREPARE_CALL_ERROR"));
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.open();
					_btnOK.getControl().setEnabled(false);
					_firmwareManagerLogFile.println(e.getMessage());

				}

				printDeviceTable(_firmwareManagerLogFile);

			}
			// there are no modules that need to be updated
			else {
				// No outdated module: the user is told and the log records it.
				MessageBox msgDialog = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_ALL_LATEST_VERSIONS"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				_firmwareManagerLogFile
						.println(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_ALL_LATEST_VERSIONS"));

			}
		}

		_btnOK.getControl().setEnabled(false);

	}

	/**
	 * The columns that are present in the table are declared here
	 * 
	 */
	private void setupTableColumns() {

		// Column indices used elsewhere: 0 slot, 1 module, 2 hardware version, 3 current, 4
		// latest, 5 readme.
		TableColumn column = new TableColumn(_tbv.getTable(), SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_SLOT"));
		column.setWidth(110);

		column = new TableColumn(_tbv.getTable(), SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_MODULE"));
		column.setWidth(150);

		column = new TableColumn(_tbv.getTable(), SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_HARDWARE_VERSION"));
		column.setWidth(120);

		column = new TableColumn(_tbv.getTable(), SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_CURRENT_VERSION"));
		column.setWidth(120);

		column = new TableColumn(_tbv.getTable(), SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_LATEST_AVAILABLE"));
		column.setWidth(120);

		column = new TableColumn(_tbv.getTable(), SWT.LEFT);
		// Fixed width; getTableInfo packs every column but this one.
		column.setResizable(false);
		column.setText(PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_README"));
		column.setWidth(140);

		_tbv.getTable().setHeaderVisible(true);

	}

	@Override
	public void processOKAction() {

		// Polling is stopped before the update. updateSelectedModule may already rebuild the
		// table; this second refresh runs in any case and, on success, enables Apply again and
		// lets getTableInfo resume polling.
		_safeToPoll = false;

		updateSelectedModule();
		refreshTableData();
	}

	@Override
	public void processRefreshAction() {

		// Closing first makes getTableInfo open a new connection; a close failure is logged and
		// the reload continues.
		try {
			System.out.println("jdoe - Closing the USB connection");
			FirmwareInfo.getInstance().closeConnection();
		} catch (FirmwareException fe) {
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "processRefreshAction",
					StackTraceUtil.getStackTrace(fe));
			fe.printStackTrace();
		}

		// Clean the old table information
		for (int i = 0; i < _readmeLinks.size(); i++) {
			// Disposing each link also disposes its TableEditor; clearAll only empties the cells,
			// and getTableInfo removes the rows.
			_readmeLinks.get(i).dispose();
		}
		_readmeLinks.clear();
		_tbv.getTable().clearAll();

		_isCpuCUpdate = false;
		try {

			Cursor cursor = _panel.getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
			_panel.getShell().setCursor(cursor);

			// close the current log file and start a new one
			renameLogfileWithCRC();
			try {
				// Pause between closing the old log and creating the new one; called from a button
				// handler it blocks the UI thread for five seconds, and an interruption just ends
				// the wait.
				Thread.sleep(5 * 1000);
			} catch (Exception e) {
			}
			// Starts a new log file, whose header reads the device table again.
			createNewLogfile();
			setUpCPUs();
			getTableInfo();

			_panel.getShell().setCursor(null);
		} catch (FirmwareException fe) {

			// Lost connection: OK and Apply off, Refresh on, so the user can retry.
			_panel.getShell().setCursor(null);
			_btnRefresh.getControl().setEnabled(true);
			fe.printStackTrace();
			MessageBox msgDialog = new MessageBox(this.getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_HARDWARE_CONNECTION_LOST")
					+ "\n" + PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_NO_UNIT_CONNECTED"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			_btnOK.getControl().setEnabled(false);
			_btnApply.getControl().setEnabled(false);

		} catch (InvalidEthernetConnectionException e) {
			MessageBox msgbox = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_ERROR | SWT.OK);
			msgbox.setMessage(e.getLocalizedMessage());
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			e.printStackTrace();
		}

	}

	/**
	 * The table must be dumped and repopulated after a successful update
	 */
	private void refreshTableData() {

		// Clean the old table information
		for (int i = 0; i < _readmeLinks.size(); i++) {
			_readmeLinks.get(i).dispose();
		}
		_readmeLinks.clear();
		_tbv.getTable().clearAll();

		_isCpuCUpdate = false;
		try {

			System.out.println("Refresh table data called");
			
			Cursor cursor = _panel.getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
			_panel.getShell().setCursor(cursor);

			getTableInfo();

			_panel.getShell().setCursor(null);

			// On success Apply is enabled again; callers that want it off disable it afterwards.
			_btnApply.getControl().setEnabled(true);
		} catch (FirmwareException fe) {

			_panel.getShell().setCursor(null);

			fe.printStackTrace();
			MessageBox msgDialog = new MessageBox(this.getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_HARDWARE_CONNECTION_LOST")
					+ "\n" + PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_NO_UNIT_CONNECTED"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			_btnOK.getControl().setEnabled(false);
			_btnApply.getControl().setEnabled(false);

		} catch (InvalidEthernetConnectionException e) {
			MessageBox msgbox = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_ERROR | SWT.OK);
			msgbox.setMessage(e.getLocalizedMessage());
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			e.printStackTrace();

		}
	}

	@Override
	public void processApplyAction() {

		long t1 = System.currentTimeMillis();
		System.out.println("Update Time is : " + new Date(t1));

		MessageBox msgDialog = new MessageBox(getShell(),
				SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO);
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_CONFIRM_UPDATE_ALL"));
		msgDialog.setText(MainController.getDialogTitle());

		int result = msgDialog.open();
		// Only YES runs the update; polling is stopped first, and the table is rebuilt afterwards
		// even when updateUnit returned early.
		if (result == SWT.YES) {
			_safeToPoll = false;
			updateUnit();
			refreshTableData();
		}

	}

	@Override
	public void processCancelAction() {
		// Also called by getTableInfo to reject a head; a close failure is logged and the dialog
		// still closes.
		try {
			System.out.println("jdoe - Closing the USB connection");
			FirmwareInfo.getInstance().closeConnection();
		} catch (FirmwareException fe) {
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "processActionCanceled",
					StackTraceUtil.getStackTrace(fe));
			fe.printStackTrace();
		}
		_dialog.close();
		_parent.setCursor(null);
	}

	/**
	 * Closes the connection when its widget is selected; a failure is only printed.
	 */
	class ExitListener implements SelectionListener {

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {

		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			try {
				System.out.println("jdoe - Closing the USB connection");
				FirmwareInfo.getInstance().closeConnection();
			} catch (FirmwareException fe) {
				fe.printStackTrace();
			}

		}
	}

	/**
	 * Routes F1 help requests to processHelpAction.
	 */
	class F1SelectedListener implements HelpListener {

		@Override
		public void helpRequested(HelpEvent e) {
			processHelpAction();

		}
	}

	/**
	 * Event handler for clicking a readme link in the firmware viewer, opens
	 * the readme on the firmware web server
	 * 
	 */
	public class LinkListener implements Listener {

		@Override
		public void handleEvent(Event e) {

			// The URL is the firmware web server preference, then the resource path, a '/', and
			// the widget's data, which getTableInfo sets to the readme name; Program.launch hands
			// it to the system's default handler.
			Program.launch(PSSUPPreferences.getInstance().getPreferences().getFirmwareWebServerURL()
					+PilzResourceManager.instance().getResourceString("WEB_SERVER_FIRMWARE_ADDRESS")+"/"+e.widget.getData().toString());
		}
	}

	/**
	 * Background watcher: until _panel is disposed it queues a display update, then, while
	 * connected and safe to poll, checks the connection every 75 ms, and sleeps 1.5 s between
	 * passes. Widget work is posted to the UI thread with asyncExec.
	 */
	public class pssuPollingThread extends Thread {

		@Override
		public void run() {

			try {
				while (!_panel.isDisposed()) {
					_panel.getDisplay().asyncExec(new Runnable() {
						@Override
						public void run() {
							_panel.getDisplay().update();

						}
					});

					try {
						// Leaves the inner loop as soon as the UI thread clears _safeToPoll or
						// _connected.
						while (_connected && !_panel.isDisposed() && _safeToPoll) {
							// With the polling state off, the connection is closed and _connected
							// cleared, so no checks run until getTableInfo sets it again.
							if (PilzStateManager.getSoleInstance()
									.getState("FIRMWARE_MANAGER_CONNECTION_POLLING").getState() == false) {
								FirmwareInfo.getInstance().closeConnection();
								_connected = false;

							} else {
								// A lost unit surfaces as a FirmwareException from this call.
								FirmwareInfo.getInstance().checkPSSuConnection();

							}

							Thread.sleep(75);

						}

					} catch (FirmwareException fe) {
						fe.printStackTrace();
						System.out.println("The connection is down " + fe.getMessage());

						
						// Cleared before the dialog is posted, so the inner loop stays idle after
						// the failure.
						_connected=false;
						// On the UI thread: warn, empty the table, dispose the links, log the loss
						// and leave only Refresh enabled.
						_panel.getDisplay().asyncExec(new Runnable() {
							@Override
							public void run() {
								
								MessageBox msgDialog2 = new MessageBox(getShell(),
										SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.OK);
								msgDialog2.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_HARDWARE_CONNECTION_LOST"));
								msgDialog2.setText(MainController.getDialogTitle());
								msgDialog2.open();

								_tbv.getTable().removeAll();
								for (int i=0; i<_readmeLinks.size(); i++)
								{
									(_readmeLinks.get(i)).dispose();
								}
								_readmeLinks.clear();
								_firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_HARDWARE_CONNECTION_LOST"));
							


								_btnOK.getControl().setEnabled(false);
								_btnApply.getControl().setEnabled(false);

								_btnRefresh.getControl().setEnabled(true);


									}
						
						});
					}
					Thread.sleep(1500);

				}
			}

			catch (InterruptedException ie) {
				// An interrupt during either sleep ends the thread.
				ie.printStackTrace();
			}

		}

	}

	/**
	 * A dialog button panel containing the OK, Apply, Refresh, Cancel and
	 * optional Help buttons in equal width columns.
	 * 
	 * @return The button panel.
	 */
	@Override
	protected Composite createOKCancelApplyRefreshButtonPane() {
		// Builds the four buttons, plus Help when enabled, in one equal-width row, or in one
		// column when _verticalButtons is set.
		Composite pane = new Composite(_dialog, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		GridData gridData = new GridData(132);
		pane.setLayout(layout);
		pane.setLayoutData(gridData);

		if (_verticalButtons) {
			layout.numColumns = 1;
		} else {
			layout.numColumns = 4;
		}

		layout.marginHeight = 6;
		layout.marginWidth = 6;

		// OK is the default button, so Enter activates it; its label is replaced in the
		// constructor.
		_btnOK = new com.dravera.ie.swt.gui.framework.standard.PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(),
				getHelpLocation());
		_okButton = (Button) _btnOK.getControl();
		_okButton.setText(PilzResourceManager.instance().getResourceString("OK"));
		_dialog.setDefaultButton(_okButton);
		//

		int buttonWidth;
		// button width depends on the language of the labels
		if (MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(Locale.GERMAN.getLanguage())) {
			// German and English labels get 150 px, French and any other language 170 px;
			// setupLongButton still widens a button to fit its text.
			buttonWidth = 150;
		} else if (MainController.getInstance().getCurrentLocale().getLanguage()
				.equalsIgnoreCase(Locale.FRENCH.getLanguage())) {
			buttonWidth = 170;
		} else if (MainController.getInstance().getCurrentLocale().getLanguage()
				.equalsIgnoreCase(Locale.ENGLISH.getLanguage())) {
			buttonWidth = 150;
		} else {
			buttonWidth = 170;
		}

		setupLongButton(_okButton, buttonWidth);

		_btnApply = new com.dravera.ie.swt.gui.framework.standard.PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(),
				getHelpLocation());
		_applyButton = (Button) _btnApply.getControl();
		_applyButton.setText(PilzResourceManager.instance().getResourceString("APPLY"));
		setupLongButton(_applyButton, buttonWidth);

		_btnRefresh = new com.dravera.ie.swt.gui.framework.standard.PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(),
				getHelpLocation());
		_refreshButton = (Button) _btnRefresh.getControl();
		_refreshButton.setText(PilzResourceManager.instance().getResourceString("REFRESH"));
		// Refresh and Cancel use the base class sizing.
		setupButton(_refreshButton);

		_btnCancel = new com.dravera.ie.swt.gui.framework.standard.PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(),
				getHelpLocation());
		_cancelButton = (Button) _btnCancel.getControl();
		_cancelButton.setText(PilzResourceManager.instance().getResourceString("CANCEL"));
		setupButton(_cancelButton);

		// Help adds a fifth column in the horizontal layout.
		if (_helpYesNo) {
			if (_verticalButtons) {
				layout.numColumns = 1;
			} else {
				layout.numColumns = 5;
			}
			_btnHelp = new com.dravera.ie.swt.gui.framework.standard.PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(),
					getHelpLocation());
			_helpButton = (Button) _btnHelp.getControl();
			_helpButton.setText(PilzResourceManager.instance().getResourceString("HELP"));
			setupButton(_helpButton);

		}
		// Registers the base dialog's handlers on the buttons just created.
		super.addToListeners();

		return pane;
	}

	protected void setupLongButton(Button button, int width) {
		// Width is the larger of the hint and the label's preferred width, e.g. hint 150 with a
		// label needing 180 px gives 180; height is fixed at 23.
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.heightHint = 23;

		int widthHint = width;

		data.widthHint = Math.max(widthHint, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
		button.setLayoutData(data);
	}

	/**
	 * Opens/Creates the output file for the log.
	 */
	private void setOutputFile() {

		// Open and create the logFile
		FileOutputStream fileStream = null;

		try {
			// FileOutputStream truncates an existing file of the same name.
			fileStream = new FileOutputStream(_logFile);
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		}

		// If the file cannot be opened, the log entries are discarded.
		if (fileStream == null) {
			_firmwareManagerLogFile = new PrintStream(new OutputStream() {
				@Override
				public void write(int b) {
				}
			});
			return;
		}
		_firmwareManagerLogFile = new PrintStream(fileStream);
		
			try {
			// The header records the version and build, MAC address, local address and user name,
			// followed by the device table.
			InetAddress addr = InetAddress.getLocalHost();

			/*
			 * Get MAC Address using NetworkInterface
			 */
			NetworkInterface ni = NetworkInterface.getByInetAddress(addr);
			byte[] mac = null;
			String HWAddress = "";
			// No matching interface or no hardware address gives the not-available text.
			if (ni != null) {
				mac = ni.getHardwareAddress();
				if ((mac != null) && (mac.length > 0)) {
					for (int i = 0; i < mac.length; i++) {

						// Each byte becomes two uppercase hex digits; %X on a byte prints its
						// unsigned value, so bytes 0x0A and -1 give "0A:FF", with colons only
						// between bytes.
						HWAddress += String.format("%02X%s", mac[i], (i < mac.length - 1) ? ":" : "");
					}
				} else {
					HWAddress = PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_NOT_AVAILABLE");
				}
			} else {
				HWAddress = PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_NOT_AVAILABLE");

			}

			_firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_FIRMWARE_MANAGER_VERSION") +" : "
					+ PilzResourceManager.instance().getResourceString("ABOUT_LINE_VERSION") + " " + PilzResourceManager.instance()
							.getResourceString("VERSION_NUMBER", false) + "  " + PilzResourceManager.instance().getResourceString("ABOUT_LINE_BUILD")
					+ " " + PilzResourceManager.instance().getResourceString("BUILD_NUMBER", false));
			_firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_MAC_ADDRESS") +" : "
					+ HWAddress);
			// InetAddress.toString gives the host name and the address separated by '/'.
			_firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_IPADDRESS") +" : "+ addr);
			_firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_USER_NAME") +" : "
					+ System.getProperty("user.name"));
			_firmwareManagerLogFile.println("");
			printDeviceTable(_firmwareManagerLogFile);

		} catch (UnknownHostException e) {
			// Header failures still log the message and the device table.
			e.printStackTrace();
			_firmwareManagerLogFile.println(e.getMessage());
			printDeviceTable(_firmwareManagerLogFile);
		} catch (SocketException s) {
			s.printStackTrace();
			_firmwareManagerLogFile.println(s.getMessage());
			printDeviceTable(_firmwareManagerLogFile);
		}
	
	}

	/**
	 * Goes through all of the devices of the unit and writes their slot,
	 * device type, hardware version, software version, part number, serial
	 * number and update date in columns to the log file.
	 * 
	 * @param stream
	 *            - the stream of the log file
	 */
	private void printDeviceTable(PrintStream stream) {

		// Writes a header line and one row per device of a freshly read device table in padded
		// columns; the row labels depend on _numberOfCPU.
		try {

			int slotCol;
			int deviceIdCol;
			int hardwareVersionCol;
			int softwareVersionCol;
			int partNoCol;
			int serialNoCol;
			int dateUpdatedCol;

			// Column widths depend on the language
			if (MainController.getInstance().getCurrentLocale().getLanguage()
					.equalsIgnoreCase(Locale.GERMAN.getLanguage())) {
				// Column widths per language, e.g. English pads the slot column to 12, German and
				// French to 20, other languages to 30.
				slotCol = 20;
				deviceIdCol = 18;
				hardwareVersionCol = 8;
				softwareVersionCol = 8;
				partNoCol = 18;
				serialNoCol = 18;
				dateUpdatedCol = 18;
			} else if (MainController.getInstance().getCurrentLocale().getLanguage()
					.equalsIgnoreCase(Locale.FRENCH.getLanguage())) {
				slotCol = 20;
				deviceIdCol = 28;
				hardwareVersionCol = 10;
				softwareVersionCol = 10;
				partNoCol = 12;
				serialNoCol = 13;
				dateUpdatedCol = 25;
			} else if (MainController.getInstance().getCurrentLocale().getLanguage()
					.equalsIgnoreCase(Locale.ENGLISH.getLanguage())) {
				slotCol = 12;
				deviceIdCol = 12;
				hardwareVersionCol = 8;
				softwareVersionCol = 8;
				partNoCol = 18;
				serialNoCol = 18;
				dateUpdatedCol = 18;
			} else {
				slotCol = 30;
				deviceIdCol = 31;
				hardwareVersionCol = 10;
				softwareVersionCol = 12;
				partNoCol = 20;
				serialNoCol = 15;
				dateUpdatedCol = 25;
			}

			_firmwareManagerLogFile.println();
			Date d = new Date(System.currentTimeMillis());
			_firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_DEVICE_TABLE") + " " + d.toString());
			_firmwareManagerLogFile
					.print(formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT_NUMBER"), slotCol));
			_firmwareManagerLogFile.print(formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_DEVICEID"), deviceIdCol));
			_firmwareManagerLogFile.print(
					formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_HARDWARE_VERSION"), hardwareVersionCol));
			_firmwareManagerLogFile.print(
					formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SOFTWARE_VERSION"), softwareVersionCol));
			_firmwareManagerLogFile.print(formatString(PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_PART_NUMBER_COL"), partNoCol));
			_firmwareManagerLogFile.print(formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SERIAL"), serialNoCol));
			_firmwareManagerLogFile
					.println(formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_DATE_UPDATED"), dateUpdatedCol));

			// get the common Device Table
			DeviceList dt = FirmwareManager.getInstance().getDeviceTableInformation();
			// When the first entry is not device type 6, entries from the first type 6 entry
			// onward are dropped.
			dt = checkForWireless(dt);
			// determine the state so that we can output correctly
			if (_numberOfCPU == 2) {
				// Two CPUs: index 2 is skipped; 0 and 1 are CPUA and CPUB, then Slot[i-2], so
				// index 3 is Slot[1].
				for (int i = 0; i < dt.getListSize(); i++) {

					if (i != 2) {
						DeviceTableDataObject deviceObj = dt.getDeviceEntryAt(i);

						if (i == 0) {
							_firmwareManagerLogFile
									.print(formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUA"), slotCol));
						} else if (i == 1) {
							_firmwareManagerLogFile
									.print(formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUB"), slotCol));
						} else {
							_firmwareManagerLogFile.print(
									formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT") + "[" + (i - 2) + "]", slotCol));
						}
						
						// Device type is hex padded by formatHex, e.g. 0x229 prints "0229";
						// hardware and software versions go through hex and back, so they print in
						// decimal.
						_firmwareManagerLogFile.print(formatString(formatHex(Integer.toHexString(deviceObj.getDeviceType())).toUpperCase(), deviceIdCol));
						_firmwareManagerLogFile.print(formatString(formatDecimal(Integer.toHexString(deviceObj.getHwVersion())).toUpperCase(), hardwareVersionCol));
						_firmwareManagerLogFile.print(formatString(formatDecimal(Integer.toHexString(deviceObj.getSwVersion())).toUpperCase(), softwareVersionCol));
						// A device type with no part number makes formatString return null, which
						// PrintStream prints as "null".
						String partNumber = _modulesPartNoById.get(new Short(deviceObj.getDeviceType()));
						_firmwareManagerLogFile.print(formatString(partNumber, partNoCol));
						_firmwareManagerLogFile.print(formatString("" + deviceObj.getSerialNumber(), serialNoCol));
						_firmwareManagerLogFile.println(formatString("" + deviceObj.getDate(), dateUpdatedCol));
					}
				}
			} else if (_numberOfCPU == 1) {
				// One CPU: CPUC, then Slot[i-1].
				for (int i = 0; i < dt.getListSize(); i++) {

					DeviceTableDataObject deviceObj = dt.getDeviceEntryAt(i);

					if (i == 0) {
						_firmwareManagerLogFile
								.print(formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUC"), slotCol));
					} else {
						_firmwareManagerLogFile.print(
								formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT") + "[" + (i - 1) + "]", slotCol));
					}

					_firmwareManagerLogFile.print(formatString(formatHex(Integer.toHexString(deviceObj.getDeviceType())).toUpperCase(), deviceIdCol));
					_firmwareManagerLogFile.print(formatString(formatDecimal(Integer.toHexString(deviceObj.getHwVersion())).toUpperCase(), hardwareVersionCol));
					_firmwareManagerLogFile.print(formatString(formatDecimal(Integer.toHexString(deviceObj.getSwVersion())).toUpperCase(), softwareVersionCol));
					String partNumber = _modulesPartNoById.get(new Short(deviceObj.getDeviceType()));
					_firmwareManagerLogFile.print(formatString(partNumber, partNoCol));
					_firmwareManagerLogFile.print(formatString("" + deviceObj.getSerialNumber(), serialNoCol));
					_firmwareManagerLogFile.println(formatString("" + deviceObj.getDate(), dateUpdatedCol));
				}
			} else if (_numberOfCPU == 4) {
				// Four CPUs: CPUA to CPUD, then device type 5 as Slot[WB] and the rest as
				// Slot[i-3].
				for (int i = 0; i < dt.getListSize(); i++) {

					DeviceTableDataObject deviceObj = dt.getDeviceEntryAt(i);

					if (i == 0) {
						_firmwareManagerLogFile
								.print(formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUA"), slotCol));
					} else if (i == 1) {
						_firmwareManagerLogFile
								.print(formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUB"), slotCol));
					} else if (i == 2) {
						_firmwareManagerLogFile
								.print(formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUC"), slotCol));
					} else if (i == 3) {
						_firmwareManagerLogFile
								.print(formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUD"), slotCol));
					}

					else if (deviceObj.getDeviceType() == 5) {
						_firmwareManagerLogFile.print(
								formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT") + "[" + "WB" + "]", slotCol));
					} else {
						_firmwareManagerLogFile.print(
								formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT") + "[" + (i - 3) + "]", slotCol));
					}

					// a negative software version is logged as 255
					if (deviceObj.getSwVersion() < 0) {
						// Required by formatDecimal: a negative version such as -1 becomes
						// "ffffffff", which Integer.valueOf with radix 16 rejects with
						// NumberFormatException.
						deviceObj.setSwVersion((short) 255);
					}

					_firmwareManagerLogFile.print(formatString(formatHex(Integer.toHexString(deviceObj.getDeviceType())).toUpperCase(), deviceIdCol));
					_firmwareManagerLogFile.print(formatString(formatDecimal(Integer.toHexString(deviceObj.getHwVersion())).toUpperCase(), hardwareVersionCol));
					_firmwareManagerLogFile.print(formatString(formatDecimal(Integer.toHexString(deviceObj.getSwVersion())).toUpperCase(), softwareVersionCol));
					String partNumber = _modulesPartNoById.get(new Short(deviceObj.getDeviceType()));
					_firmwareManagerLogFile.print(formatString(partNumber, partNoCol));
					_firmwareManagerLogFile.print(formatString("" + deviceObj.getSerialNumber(), serialNoCol));
					_firmwareManagerLogFile.println(formatString("" + deviceObj.getDate(), dateUpdatedCol));
				}

			}

			else {
				// Three CPUs and any other count: CPUA, CPUB, CPUC, then WB or Slot[i-3], so index
				// 3 is Slot[0].
				for (int i = 0; i < dt.getListSize(); i++) {

					DeviceTableDataObject deviceObj = dt.getDeviceEntryAt(i);

					if (i == 0) {
						_firmwareManagerLogFile
								.print(formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUA"), slotCol));
					} else if (i == 1) {
						_firmwareManagerLogFile
								.print(formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUB"), slotCol));
					} else if (i == 2) {
						_firmwareManagerLogFile
								.print(formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUC"), slotCol));
					} else if (deviceObj.getDeviceType() == 5) {
						_firmwareManagerLogFile.print(
								formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT") + "[" + "WB" + "]", slotCol));
					} else {
						_firmwareManagerLogFile.print(
								formatString(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT") + "[" + (i - 3) + "]", slotCol));
					}

					_firmwareManagerLogFile.print(formatString(formatHex(Integer.toHexString(deviceObj.getDeviceType())).toUpperCase(), deviceIdCol));
					_firmwareManagerLogFile.print(formatString(formatDecimal(Integer.toHexString(deviceObj.getHwVersion())).toUpperCase(), hardwareVersionCol));
					_firmwareManagerLogFile.print(formatString(formatDecimal(Integer.toHexString(deviceObj.getSwVersion())).toUpperCase(), softwareVersionCol));

					String partNumber = _modulesPartNoById.get(new Short(deviceObj.getDeviceType()));
					_firmwareManagerLogFile.print(formatString(partNumber, partNoCol));
					_firmwareManagerLogFile.print(formatString("" + deviceObj.getSerialNumber(), serialNoCol));
					_firmwareManagerLogFile.println(formatString("" + deviceObj.getDate(), dateUpdatedCol));
				}
			}

			// Separator closing this device table block.
			_firmwareManagerLogFile.println(
					"________________________________________________________________________________________________");
			_firmwareManagerLogFile.println();

		} catch (FirmwareException fe) {

			// A device table read failure is logged with its message; an Ethernet failure is only
			// printed.
			fe.printStackTrace();
			_firmwareManagerLogFile
					.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_NO_DEVICE_TABLE") + " " + fe.getMessage());
		} catch (InvalidEthernetConnectionException e) {
			e.printStackTrace();
		}



	}

	/**
	 * Closes the log file and renames it with its checksum between the two '#'
	 * of the file name
	 */
	private void renameLogfileWithCRC() {
		try {

			// Logs no-upgrades unless an upload was started in this dialog.
			if (_noChange) {
				_firmwareManagerLogFile
						.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_NO_UPGRADES"));

			}

			long checksum = 0;

			try {
				// Adler32 over the whole file as it is on disk, read in 128-byte blocks; the
				// CheckedInputStream updates the checksum as bytes pass. On an IOException the
				// checksum stays 0 and the rename still happens.
				CheckedInputStream cis = new CheckedInputStream(new FileInputStream(_logFile), new Adler32());
				byte[] tempBuf = new byte[128];
				while (cis.read(tempBuf) >= 0) {
				}
				checksum = cis.getChecksum().getValue();
				cis.close();
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("Exception renaming file");
			}

			// Renaming with the checksum

			String filePath = _logFile.getPath();
			// The first two '#' in the path bracket the placeholder. Example: "...#12345#.txt"
			// with checksum 305419896 becomes "...#305419896#.txt"; substring(hashTwo) keeps the
			// closing '#'.
			int hashOne = filePath.indexOf('#');
			int hashTwo = filePath.indexOf('#', hashOne + 1);
			filePath = filePath.substring(0, hashOne + 1) + checksum + filePath.substring(hashTwo);
			
			File crcedFile = new File(filePath);

			// Closed before renaming, as renaming an open file fails on some platforms.
			// PrintStream writes after close fail silently until setOutputFile opens a new one.
			_firmwareManagerLogFile.close();

			boolean success = _logFile.renameTo(crcedFile);

			// A failed rename keeps the placeholder name and is only reported on standard output.
			if (!success) {
				System.out.println("File was not renamed successfully");
			}
		}

		catch (NullPointerException ne) {
			// Reached when no log was set up, e.g. getModulePartNoById threw in the constructor
			// before createNewLogfile, so _logFile is null when the finally block calls this.
			ne.printStackTrace();
		}
	}

	/**
	 * Pads out the string with spaces to more than the given length
	 * 
	 * @param s
	 *            - string to be adjusted
	 * @param padding
	 *            - length that the string needs to be adjusted to
	 * @return the adjusted string, or null for a null string
	 */
	private String formatString(String s, int padding) {
		// A null string is returned as null.
		if (s == null)
			return null;
		String value = s;

		int length = value.length();
		// Appends padding minus length plus one spaces, so the result is one longer than padding:
		// "CPUA" with padding 12 gets 9 spaces, 13 characters. A string already longer than
		// padding gets none.
		for (int i = 0; i <= padding - length; i++) {
			value = value + ' ';
		}

		return value;
	}

	/**
	 * Converts the string from a hex string to a an int and then back to a
	 * string of the string of a decimal number
	 * 
	 * @param s
	 *            - hex value for conversion
	 * @return decimal, string representation of the value
	 */
	private String formatDecimal(String s) {
		// Parses s as hex and returns the decimal text: "1A" gives "26", "FF" gives "255". Empty
		// or non-hex input throws NumberFormatException.
		s = Integer.valueOf(s, 16).toString();
		return s;
	}

	/**
	 * Pads 3 or 1 digit string values with a 0
	 * 
	 * @param s
	 *            - the string to be padded
	 * @return padded string
	 */
	private String formatHex(String s) {

		// Only lengths 1 and 3 get a leading zero: "5" becomes "05", "229" becomes "0229"; other
		// lengths are returned unchanged.
		if (s.length() == 1 | s.length() == 3) {
			s = "0" + s;
		}
		return s;
	}

	private ModuleDescriptor[] checkForWireless(ModuleDescriptor[] devices) {

		// Same length as the input; positions not copied stay null.
		ModuleDescriptor[] filteredOfWireless = new ModuleDescriptor[devices.length];
		boolean wirelessInUnit = false;

		// only filtered if the head itself is not a wireless module

		if (devices[0].getModuleID() != 6 & devices[0].getModuleID() != 0x000B) {
			// Copies entries until the first module with ID 6 or 0x000B and stops there, so that
			// module and everything after it are null in the result. Example: IDs {h, h, c, 17, 6,
			// 18} become {h, h, c, 17, null, null}. Null inputs stay null.
			for (int i = 0; i < devices.length; i++) {
				if (devices[i] != null) {
					if (devices[i].getModuleID() == 6 | devices[i].getModuleID() == 0x000B) {
						wirelessInUnit = true;
						break;
					}
					filteredOfWireless[i] = devices[i];
				}

			}

		}

		// A warning is shown only when a wireless module was found; otherwise the input array
		// itself is returned.
		if (wirelessInUnit) {
			MessageBox msgDialog = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_WIRELESS_FIRMWARE_MANAGER_RESTRICTION"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();

			return filteredOfWireless;

		} else {
			return devices;
		}

	}

	private String checkForProfinetNotAllowed(ModuleDescriptor[] devices) {

		// Returns the name of the first module with ID 0x230, 0x430 or 0x630, or null when none is
		// present; null entries are skipped.
		String profiNETIncompatablesInUnit = null;
		for (int i = 0; i < devices.length; i++) {
			if (devices[i] != null) {
				if (devices[i].getModuleID() == 0x230 || devices[i].getModuleID() == 0x430 || devices[i].getModuleID() == 0x630) {
					profiNETIncompatablesInUnit = devices[i].getModuleName();
					break;
				}

			}
		}

		return profiNETIncompatablesInUnit;

	}

	private String checkForInduranetNotAllowed(ModuleDescriptor[] devices) {

		String induranetIncompatablesInUnit = null;

		return induranetIncompatablesInUnit;

	}

	private DeviceList checkForWireless(DeviceList devices) {

		// Checks device type 6 only and shows no message. When the first entry is not type 6 and a
		// later one is, a new list holding only the entries before it is returned, e.g. types {a,
		// b, c, 6, d} give {a, b, c}; otherwise the input list itself.
		DeviceList filteredOfWireless = new DeviceList();
		boolean wirelessInUnit = false;

		// only filtered if the head itself is not a wireless module
		if (devices.getDeviceEntryAt(0).getDeviceType() != 6) {
			for (int i = 0; i < devices.getListSize(); i++) {
				if (devices.getDeviceEntryAt(i).getDeviceType() == 6) {
					wirelessInUnit = true;
					break;

				}
				filteredOfWireless.addEntry(devices.getDeviceEntryAt(i));
			}
		}

		if (wirelessInUnit) {
			return filteredOfWireless;

		} else {
			return devices;
		}

	}

	/**
	 * Empty override: whatever check the inherited checkSubclass performs is skipped for this
	 * dialog.
	 */
	protected void checkSubclass() {
	}

}
