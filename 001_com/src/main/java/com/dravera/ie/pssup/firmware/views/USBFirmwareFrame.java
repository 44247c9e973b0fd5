/*
 * Shows, in an SWT dialog, the firmware of each module of the unit reached over USB, and lets the
 * user update the selected rows or every outdated module. getTableInfo reads the CPU count, the
 * firmware tables and the module descriptors through the shared FirmwareManager and FirmwareInfo
 * instances. It fills one table row per module and tags each row with a MOD_TYPE string and its
 * ModuleDescriptor; _modules, _moduleIds and _numberOfCPU hold the state that the update paths
 * read back. updateSelectedModule and updateUnit both call compare first to confirm the unit still
 * matches the loaded table. They then run UpdateModulesThread under a FirmwareProgress dialog,
 * report the updated modules and reload the table. Each session writes to a log file under
 * LOG_FILE_PATH, which renameLogfileWithCRC finalises with _noChange when the frame finishes or
 * reconnects.
 */
package com.dravera.ie.pssup.firmware.views;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.Controller.UpdateModulesThread;
import com.dravera.ie.pssup.firmware.DeviceList;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.firmware.USBFirmwareLogManager;
import com.dravera.ie.pssup.firmware.version.FirmwareDetails;
import com.dravera.ie.pssup.firmware.version.FirmwareInfo;
import com.dravera.ie.pssup.firmware.version.ModuleDescriptor;
import com.dravera.ie.pssup.firmware.versionChecker.FirmwareUpdaterManager;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Acts as the selection listener of its own three buttons; widgetSelected routes each click to the
 * update-all, update-selected or reconnect action by comparing the event source with each button's
 * control.
 */
public class USBFirmwareFrame extends BaseFirmwareFrame implements SelectionListener
{

	/**
	 * Table listener created in createModulesTable; it widens a selection to matching e-module
	 * rows and enables the Update Selected button.
	 */
	private DialogSelectionListener _selectionListener;
	/**
	 * Key under which each table row stores its row kind: "CPUAB" for the safety CPU pair, "CPUC",
	 * "CPUD" or "EMOD". DialogSelectionListener and updateSelectedModule branch on these strings,
	 * so they must stay in step with getTableInfo.
	 */
	public static final String MOD_TYPE = "modtype";
	/**
	 * Key under which each table row stores the ModuleDescriptor it shows; the update paths read
	 * the descriptor back from the selected rows.
	 */
	public static final String MODULE = "module";
	private PilzButton _btnUpdateAll;

	private PilzButton _btnReconnect;
	private PilzButton _btnUpdateSelected;
	private ProgressBar _progressBar;
	/**
	 * Descriptors read by getTableInfo after checkForWireless: index 0 is the head, indexes below
	 * _numberOfCPU are its CPUs and the rest are e-modules. Entries may be null, and the array
	 * keeps the length the unit reported.
	 */
	private ModuleDescriptor[] _modules;

	private boolean _connected = false;
	/**
	 * Cleared while the table is reloaded or an update runs, and set back to true after the
	 * post-update refresh inside the update methods.
	 */
	private boolean _safeToPoll = true;
	/**
	 * Stays true until an update is started; its value is handed to renameLogfileWithCRC whenever
	 * the current log file is closed.
	 */
	private boolean _noChange = true;
	/**
	 * Set by getTableInfo when the descriptor at index 2 is null; once set, compare checks only
	 * the module count and skips every id comparison. Nothing in this class clears it again.
	 */
	private boolean _safetyBusOnlyHead = false;
	/**
	 * Part numbers by module id, loaded in the constructor; getTableInfo appends them to the names
	 * of modules 553 and 550.
	 */
	private Hashtable<Short, String> _modulesPartNoById;
	/**
	 * One readme Link per table row. refreshTableData and processReconnectAction dispose them all
	 * before reloading, which also disposes each row's TableEditor through the dispose listener
	 * added in getTableInfo.
	 */
	private ArrayList<Link> _readmeLinks;
	/**
	 * Owns the current log file: it is created and started in the constructor, rolled over in
	 * processReconnectAction and renamed in the constructor's finally block.
	 */
	private USBFirmwareLogManager _firmwareLogMgr;

	/**
	 * Directory for firmware log files below the working directory, ending in a separator so that
	 * file names can be appended; a working directory D gives D, modules, firmware and logs joined
	 * by the platform separator with one more separator at the end.
	 */
	public static final String LOG_FILE_PATH = System.getProperty("user.dir")
			+ File.separator
			+ "modules"
			+ File.separator
			+ "firmware"
			+ File.separator
			+ "logs"
			+ File.separator;

	/**
	 * Only the underlying Table of this viewer is used: rows are added directly as TableItems into
	 * the six columns set up by setupTableColumns.
	 */
	private TableViewer _tbv;
	/**
	 * Panel returned from createInputPane; its shell shows the wait cursor during reloads.
	 */
	private Composite _panel;

	/**
	 * CPU channel count read by setUpCPUs from the device table; getTableInfo lays out rows for 1,
	 * 2, 3 or 4 CPUs, and the update methods use it as the index where e-modules start.
	 */
	private int _numberOfCPU = 0;
	/**
	 * Module id for each _modules index as seen at load time, checked by compare before any
	 * update. Null entries leave 0, and for a head that is not a wireless remote index 1 repeats
	 * the id at index 0.
	 */
	private int[] _moduleIds;

	/**
	 * Device table from the USB FirmwareManager, kept from the last setUpCPUs call.
	 */
	private DeviceList _deviceTableInfo = null;

	// Indexes for the CPUs in _modules
	private final int INDEX_CPU_A = 0;
	private final int INDEX_CPU_B = 1;
	private final int INDEX_CPU_C = 2;
	private final int INDEX_CPU_D = 3;

	static Logger logger = Logger.getLogger(USBFirmwareFrame.class);

	/**
	 * Set by updateSelectedModule when the unit has two CPU channels; it selects the 2-CPU branch
	 * when the selected rows are resolved.
	 */
	private boolean _2CPUHead = false;
	/**
	 * Marks that the standard CPU is part of the current update (slot 2, or index 0 on a 1-CPU
	 * unit), which picks the CPU C restart message; cleared by refreshTableData and
	 * processReconnectAction.
	 */
	private boolean _isCpuCUpdate = false;
	/**
	 * Set by updateSelectedModule for a 4-CPU unit; it takes priority over every other message
	 * shown after a selected update.
	 */
	private boolean _isPROFINETUpdate = false;

	/**
	 * Class constructor.
	 * 
	 * @param parent
	 *            the parent of this shell
	 */
	public USBFirmwareFrame(Shell parent)
	{
		// The title comes from the resource strings. getTableInfo, called below, reads _tbv and
		// the three buttons, so they must exist by the time the constructor body reaches that
		// call.
		super(parent, 43104, PilzResourceManager.instance().getResourceString("FIRMWARE_DIALOG_TITLE"), //$NON-NLS-1$
				(short) 1, true, "", "", 95);
		logger.debug("Creating USBFirmwareFrame...");
		// Help location and tag for this window, stored in fields the base class provides; the F1
		// listener registered below calls processHelpAction.
		_helpLocation = PilzResourceManager.instance()
				.getResourceString("HELPLOCATION_FIRMWARE_MANAGER_USB_WINDOW_ASSIST", false);
		_helpTag = PilzResourceManager.instance()
				.getResourceString("HELPTAG_FIRMWARE_MANAGER_USB_WINDOW_ASSIST", false);
		try
		{

			// Loaded first because getTableInfo looks up part numbers while naming rows.
			_modulesPartNoById = PSSU.getInstance().getModulePartNoById();
			// The log manager is created, initialised and given a fresh log file before the unit
			// is read; the finally block renames that file whenever the manager was created.
			_firmwareLogMgr = new USBFirmwareLogManager(LOG_FILE_PATH);
			_firmwareLogMgr.initialise();
			_firmwareLogMgr.createNewLogfile();

			// Reads the unit and fills the table. In the refused-head case getTableInfo closes the
			// dialog itself through processCancelAction, and the disposed check then keeps the
			// frame from being opened.
			getTableInfo();
			if (this._dialog.isDisposed())
			{
				return;
			}
			// An invalid repository disables the controls, but the dialog still opens so that the
			// table stays visible.
			checkRepositoryIsValid();
			// F1 on the dialog triggers processHelpAction through the inner listener.
			this._dialog.addHelpListener(this.new F1SelectedListener());

			logger.debug("Opening USBFirmwareFrame...");
			open();
		}
		catch (FirmwareException e)
		{
			// A firmware error while reading the unit still opens the dialog: the cursor is reset,
			// Reconnect stays usable and both update buttons are disabled, so the user can retry
			// after reconnecting.
			parent.setCursor(null);
			_btnReconnect.getControl().setEnabled(true);
			e.printStackTrace();
			logger.error(e);
			MessageBox msgDialog = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgDialog.setMessage(e.getMessage());
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();

			this._btnUpdateSelected.getControl().setEnabled(false);
			this._btnUpdateAll.getControl().setEnabled(false);
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "FirmwareFrame()",
					StackTraceUtil.getStackTrace(e));
			open();
		}
		catch (PSSUException pe)
		{
			// A unit error is only logged; the dialog is not opened on this path.
			pe.printStackTrace();
			logger.error(pe);
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "FirmwareFrame()",
					StackTraceUtil.getStackTrace(pe));

		}
		catch (InvalidEthernetConnectionException e)
		{
			// An invalid Ethernet connection is reported in an error box, and the dialog is not
			// opened.
			logger.error(e);
			MessageBox msgbox = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_ERROR | SWT.OK);
			msgbox.setMessage(e.getLocalizedMessage());
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			e.printStackTrace();
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "FirmwareFrame()",
					StackTraceUtil.getStackTrace(e));
		}
		finally
		{
			// Runs on every path, including after open returns: the log file is finalised with
			// _noChange and the connection is closed, and a failure to close is only logged.
			if (this._firmwareLogMgr != null)
			{
				this._firmwareLogMgr.renameLogfileWithCRC(_noChange);
			}
			try
			{
				System.out.println("akern - Closing the USB connection");
				FirmwareInfo.getInstance().closeConnection();
			}
			catch (FirmwareException e)
			{
				ILogger.Singleton.getInstance().logp(4,
						this.getClass().toString(), "FirmwareFrame()", StackTraceUtil.getStackTrace(e));
				e.printStackTrace();
			}
		}
	}

	@Override
	public Composite createInputPane()
	{
		// One-column panel with 6-pixel margins and spacing that holds the USB group; the base
		// class receives it as the input pane.
		_panel = new Composite(_dialog, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 6;
		gridLayout.marginHeight = 6;
		gridLayout.verticalSpacing = 6;
		_panel.setLayout(gridLayout);
		createContents(_panel);

		return _panel;
	}

	/**
	 * Creates the USB group holding the modules table and the buttons.
	 * 
	 * @param inputPane
	 *            the composite in which to place the group
	 * 
	 */
	public Composite createContents(Composite inputPane)
	{
		// The group fills the width but not the height; its two columns place the modules table on
		// the left and the button panel on the right.
		GridData data = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		GridLayout panelLayout = new GridLayout();
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 6;
		panelLayout.marginHeight = 6;
		panelLayout.marginWidth = 12;
		panelLayout.numColumns = 2;

		// Create a group for the connection and modules table
		Group connectionsGroup = new Group(inputPane, SWT.NONE);
		connectionsGroup.setText("USB");
		connectionsGroup.setLayout(panelLayout);
		connectionsGroup.setLayoutData(data);

		// Create the table of modules to update
		createModulesTable(connectionsGroup);

		// Create the panel for the content buttons
		createContentButtonsPanel(connectionsGroup);

		return inputPane;

	}

	/**
	 * Create the composite that has details of modules that can be upgraded.
	 * 
	 * @param tableComp
	 *            Composite in which to place the table.
	 * @return a handle to the composite
	 */
	public Composite createModulesTable(Composite tableComp)
	{

		// The link list is created here, before getTableInfo adds a link for each row.
		_selectionListener = new DialogSelectionListener();
		_readmeLinks = new ArrayList<Link>();
		// Sets the layout of the passed composite (the USB group) to two columns with a 260-pixel
		// height hint, so the group's final layout and layout data come from here rather than from
		// createContents.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		tableComp.setLayout(gridLayout);

		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.heightHint = 260;
		tableComp.setLayoutData(data);

		// create the table
		_tbv = new TableViewer(tableComp, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);

		// create a new grid data to ensure that this table grabs all
		// free space
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;

		// MULTI selection allows several rows, and every selection change goes through
		// DialogSelectionListener.
		_tbv.getTable().addSelectionListener(_selectionListener);
		_tbv.getTable().setLayoutData(data);
		_tbv.getTable().setLinesVisible(true);

		// The columns must exist before getTableInfo writes texts to indexes 0 to 4 and places
		// readme links in column 5.
		setupTableColumns();

		// pack the columns
		_tbv.getTable().pack();
		return tableComp;
	}

	/**
	 * Creates the panel with the update selected, update all and reconnect buttons.
	 * 
	 * @param parent
	 *            Composite in which to place the panel.
	 * @return the button panel
	 */
	private Composite createContentButtonsPanel(Composite parent)
	{

		// A vertical FillLayout stacks the three buttons at equal size with 6-pixel gaps; the
		// panel takes the second grid column and is at least 75 pixels wide.
		Composite buttonPanel = new Composite(parent, SWT.NONE);
		FillLayout fillLayout = new FillLayout();
		fillLayout.type = SWT.VERTICAL;
		fillLayout.spacing = 6;
		buttonPanel.setLayout(fillLayout);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		data.grabExcessHorizontalSpace = false;
		data.horizontalSpan = 1;
		data.minimumWidth = 75;

		buttonPanel.setLayoutData(data);

		// Create the update selected Button
		_btnUpdateSelected = new PilzButton(_dialog, buttonPanel, SWT.PUSH, this
				.getHelpTag(), this.getHelpLocation());
		// The wrapper exposes an SWT Button; each of the three buttons registers this frame as its
		// listener, and widgetSelected tells them apart by control.
		Button updateSelectedButton = (Button) this._btnUpdateSelected.getControl();
		updateSelectedButton.setText(PilzResourceManager.instance().getResourceString("BUTTON_FIRMWARE_UPDATE"));
		updateSelectedButton.addSelectionListener(this);
		updateSelectedButton.pack();

		// Create the update all Button
		_btnUpdateAll = new PilzButton(_dialog, buttonPanel, SWT.PUSH, this
				.getHelpTag(), this.getHelpLocation());
		Button updateAllButton = (Button) this._btnUpdateAll.getControl();
		updateAllButton.setText(PilzResourceManager.instance().getResourceString("BUTTON_FIRMWARE_UPDATE_ALL"));
		updateAllButton.addSelectionListener(this);
		updateAllButton.pack();

		// Create the reconnect Button
		_btnReconnect = new PilzButton(_dialog, buttonPanel, SWT.PUSH, this
				.getHelpTag(), this.getHelpLocation());
		Button reconnectButton = (Button) this._btnReconnect.getControl();
		reconnectButton.setText(PilzResourceManager.instance().getResourceString("BUTTON_FIRMWARE_UPLOAD"));
		reconnectButton.addSelectionListener(this);
		reconnectButton.pack();

		return buttonPanel;
	}

	/**
	 * A Listener for the emodule table
	 */
	class DialogSelectionListener implements SelectionListener
	{
		/**
		 * When the single-selection state is set, this only enables Update Selected. Otherwise,
		 * for each selected row, it takes the module id and the hardware version of the firmware
		 * that row represents, then selects every EMOD row whose module has the same id and
		 * e-module hardware version. The loop runs over the selection captured beforehand, so rows
		 * selected here are not expanded again. Update Selected is enabled only while at least one
		 * row is selected.
		 */
		public void widgetSelected(SelectionEvent evt)
		{
			System.out.println("Akern: in the selection listener");
			if (PilzStateManager.getSoleInstance().getState("FIRMWARE_MANAGER_SINGLE_SELECTION")
					.getState())
			{
				System.out.println("RETURNING from multiselection  ");
				_btnUpdateSelected.getControl().setEnabled(true);
				return;
			}

			// If someone selected on the table.
			if (evt.getSource().equals(_tbv.getTable()))
			{
				System.out.println("Still running this code");
				if (_tbv.getTable().getSelectionCount() > 0)
				{

					TableItem[] selection = _tbv.getTable().getSelection();

					for (int i = 0; i < selection.length; i++)
					{
						ModuleDescriptor selectedModule = (ModuleDescriptor) selection[i].getData(MODULE);
						int moduleId = selectedModule.getModuleID();
						String hardwareVersion = "";
						// CPUAB rows are matched by safety hardware, CPUC rows by standard
						// hardware and every other kind by e-module hardware. Example: clicking an
						// EMOD row for module 40 at hardware "02" also selects every other EMOD
						// row of module 40 at "02".
						if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("CPUAB"))
						{
							hardwareVersion = selectedModule.getSafetyFirmware()
									.getCurrentHardwareVersion();
						}
						else if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("CPUC"))
						{
							hardwareVersion = selectedModule.getStandardFirmware()
									.getCurrentHardwareVersion();
						}
						else
						{
							// The following would also be for CPUD
							hardwareVersion = selectedModule.getEModuleFirmware()
									.getCurrentHardwareVersion();
						}

						TableItem[] tableContents = _tbv.getTable().getItems();
						for (int x = 0; x < tableContents.length; x++)
						{
							if (((String)tableContents[x].getData(MOD_TYPE)).equalsIgnoreCase("EMOD"))
							{
								ModuleDescriptor module = (ModuleDescriptor) tableContents[x]
										.getData(MODULE);
								// The & evaluates both sides, and the hardware comparison ignores
								// case.
								if (module.getModuleID() == moduleId
										& (module.getEModuleFirmware()
												.getCurrentHardwareVersion()
												.equalsIgnoreCase(hardwareVersion)))
								{
									_tbv.getTable().select(x);
								}
							}

						}
					}
					_btnUpdateSelected.getControl().setEnabled(true);
				}
				else
				{
					_btnUpdateSelected.getControl().setEnabled(false);
				}

			}
		}

		/**
		 * Double-click or Enter on a row is treated like a normal selection.
		 */
		public void widgetDefaultSelected(SelectionEvent arg0)
		{
			this.widgetSelected(arg0);

		}
	}

	/**
	 * Reads the modules of the connected unit and fills the firmware table.
	 */
	private void getTableInfo() throws FirmwareException, InvalidEthernetConnectionException
	{
		// Row name for the current module; it is set from each descriptor and replaced below in a
		// few cases.
		String moduleName = null;
		_safeToPoll = false; // Stops the module monitor from polling
		// Rows are removed here; the callers that reload dispose the readme links before calling
		// this method.
		_tbv.getTable().removeAll();

		// Obtains the USB FirmwareManager, then discards the cached FirmwareInfo so that the data
		// below is read fresh; a USB connection is opened only when the Ethernet state is not set.
		FirmwareManager.getInstance(FirmwareManager.ConnectionType.USB);
		FirmwareInfo.clearInstance();
		FirmwareInfo.getInstance().closeConnection();
		if (!PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").getState())
		{
			FirmwareInfo.getInstance().openConnection();
		}

		// Check the number of CPUs of the connected unit
		setUpCPUs();

		// Firmware details keyed "moduleId_hardwareVersion", used only to find each row's readme;
		// module 553 at hardware "02" is looked up as "553_02".
		Hashtable<String, Object> safetyFirmware = FirmwareInfo.getInstance().getSafetyFirmware();
		Hashtable<String, Object> standardFirmware = FirmwareInfo.getInstance().getStandardFirmware();
		Hashtable<String, Object> eModuleFirmware = FirmwareInfo.getInstance().getEModuleFirmware();

		// Descriptors of the whole unit. When the head is wired, the modules from the first
		// wireless one onwards become null, and the array keeps the unit's length.
		_modules = checkForWireless(FirmwareInfo.getInstance().getModuleDescriptors(null));

		// The connection is closed again once everything is read; compare reopens it before an
		// update.
		FirmwareInfo.getInstance().closeConnection();

		// inDURANET head module with wireless in the unit
		if ((_modules[0].getModuleID() == 544)
				&& FirmwareInfo.getInstance().getWirelessInUnit())
		{
			// Such a unit is refused: after the warning the dialog is closed through
			// processCancelAction and no rows are built, and the constructor then notices the
			// disposed dialog and stops.
			MessageBox msgDialog = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INDURANET_NOT_ALLOWED")
					+ " " + _modules[0].getModuleName());
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			processCancelAction();
			return;
		}

		// Changes how index 1 is handled: for a wireless remote head (ids 6 and 11) it becomes an
		// ordinary row; otherwise it is CPU B and gets no row.
		boolean wirelessRemote = false;
		// 6 and 11 are the wireless remote modules (WR and IP67WR)
		if ((_modules[0].getModuleID() == 6)
				| (_modules[0].getModuleID() == 11))
		{
			wirelessRemote = true;

			// Reads the descriptors again without the wireless filter; a warning naming the
			// blocked module appears only when a name is returned.
			String blockedModules = checkForInduranetNotAllowed(FirmwareInfo.getInstance().getModuleDescriptors(null));
			if (blockedModules != null)
			{
				MessageBox msgDialog = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.OK);
				msgDialog.setMessage(PCFResourceManager.getArgString(
						"MESSAGE_FIRMWARE_INC_SSI_NOT_SUPPORTED_ON_INDURANET",
						new Object[] { blockedModules }));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
			}
		}

		// Sized like _modules so that compare can match the unit index by index.
		_moduleIds = new int[_modules.length];
		String nameIP67_WR = null;
		for (int i = 0; i < _modules.length; i++)
		{
			ModuleDescriptor module = _modules[i];

			// CPU B of a wired head gets no row, and its id is copied from CPU A, so compare
			// expects the unit's second descriptor to carry the head's id.
			if (i == 1 && !wirelessRemote)
			{
				_moduleIds[i] = _modules[i - 1].getModuleID();
			}
			else
			{
				if (module != null)
				{
					_moduleIds[i] = _modules[i].getModuleID();
					int modId = module.getModuleID();

					String currentVersion = "";
					String latestVersion = "";
					String hardware = "";
					// Each non-null module gets one row and one readme Link; the Link is a child
					// of the table and is placed in column 5 by the TableEditor below.
					TableItem tableItem = new TableItem(_tbv.getTable(), SWT.NONE);
					Link readmeLink = new Link(_tbv.getTable(), SWT.NONE);
					_readmeLinks.add(readmeLink);
					String readme = "";
					// The label is wrapped in an anchor so it renders as a clickable link;
					// LinkListener builds the URL from the readme data set in each case below.
					readmeLink.setText(" <a>"
							+ PilzResourceManager.instance().getResourceString("TABLE_DATA_README_FILE_LINK_LABEL")
							+ "</a>");

					// The link is sized to its preferred size, which the editor later uses as its
					// minimum width.
					Point size = readmeLink.computeSize(SWT.DEFAULT, SWT.DEFAULT);
					readmeLink.setSize(size.x, size.y);
					readmeLink.setBackground(this.getShell().getDisplay()
							.getSystemColor(SWT.COLOR_LIST_BACKGROUND));
					readmeLink.addListener(SWT.Selection, this.new LinkListener());
					moduleName = module.getModuleName();

					// These modules show their part number next to the name
					if (modId == 553 | modId == 550)
					{
						// Yields the name followed by the part number in parentheses, for example
						// "Name (123)" when the map holds 123 for that id; a missing entry shows
						// "(null)".
						moduleName += " ("
								+ this._modulesPartNoById.get(new Short((short) modId)) + ")";

					}
					// 1 CPU: index 0 is the standard CPU row (CPUC), and every later index is an
					// e-module labelled with slot i - 1, so index 3 shows slot 2.
					if (_numberOfCPU == 1)
					{
						// 1 CPU only
						switch (i)
						{
							case 0:
								tableItem.setData(MOD_TYPE, "CPUC");
								tableItem.setData(MODULE, module);
								tableItem.setText(0,
										PilzResourceManager.instance().getResourceString("TABLE_DATA_STANDARD_CPU"));

								// Versions arrive as decimal strings. They are turned into
								// upper-case hex here and back to decimal by formatDecimal when
								// the row text is set. Example: "026" becomes 26, then "1A", and
								// the cell shows "26".
								currentVersion = Integer.toHexString(
										new Integer(module.getStandardFirmware().getCurrentVersion()))
										.toUpperCase();
								latestVersion = Integer.toHexString(
										new Integer(module.getStandardFirmware().getLatestVersion()))
										.toUpperCase();
								hardware = module.getStandardFirmware().getCurrentHardwareVersion();
								readme = ((FirmwareDetails) standardFirmware.get(modId + "_" + hardware)).getReadme();
								readmeLink.setData(readme);
								// The name of a head with id 11 is carried over to the next
								// e-module row.
								if (modId == 11)
								{
									nameIP67_WR = moduleName;
								}
								break;

							default:
								tableItem.setData(MOD_TYPE, "EMOD");
								tableItem.setData(MODULE, module);

								// Hack for ip67wr+2s2xio
								String slot = (i - 1) + "";
								// The slot text defaults to i - 1. When a name from an id-11 head
								// is pending, this row shows that name with an empty slot instead,
								// and the pending name is cleared so that only one row takes it.
								if (nameIP67_WR != null)
								{
									slot = "";
									moduleName = nameIP67_WR;
									nameIP67_WR = null;
								}

								tableItem.setText(0, slot);
								currentVersion = Integer.toHexString(
										new Integer(module.getEModuleFirmware()
												.getCurrentVersion())).toUpperCase();
								latestVersion = Integer.toHexString(
										new Integer(module.getEModuleFirmware()
												.getLatestVersion())).toUpperCase();
								hardware = module.getEModuleFirmware().getCurrentHardwareVersion();
								readme = ((FirmwareDetails) eModuleFirmware.get(modId + "_" + hardware)).getReadme();
								readmeLink.setData(readme);

								// end hack

								break;
						}

					}
					else if (_numberOfCPU == 2)
					{// 2 CPU sb variants
						// 2 CPUs: index 0 is the CPUAB row using safety firmware, index 1 (CPU B)
						// has no row of its own, and e-modules from index 2 are labelled i - 3, so
						// index 4 shows slot 1.
						switch (i)
						{
							case 0:
								tableItem.setText(0,
										PilzResourceManager.instance().getResourceString("TABLE_DATA_SAFETY_CPUS"));
								tableItem.setData(MOD_TYPE, "CPUAB");
								tableItem.setData(MODULE, module);

								currentVersion = Integer.toHexString(
										new Integer(module.getSafetyFirmware().getCurrentVersion()))
										.toUpperCase();
								latestVersion = Integer.toHexString(
										new Integer(module.getSafetyFirmware().getLatestVersion()))
										.toUpperCase();
								hardware = module.getSafetyFirmware().getCurrentHardwareVersion();
								readme = ((FirmwareDetails) safetyFirmware.get(modId + "_" + hardware)).getReadme();
								readmeLink.setData(readme);
								break;

							case 1:
								// CPU B empty
								break;

							default:
								tableItem.setData(MOD_TYPE, "EMOD");
								tableItem.setData(MODULE, module);

								tableItem.setText(0, (i - 3) + "");
								currentVersion = Integer.toHexString(
										new Integer(module.getEModuleFirmware()
												.getCurrentVersion())).toUpperCase();
								latestVersion = Integer.toHexString(
										new Integer(module.getEModuleFirmware()
												.getLatestVersion())).toUpperCase();
								hardware = module.getEModuleFirmware().getCurrentHardwareVersion();
								readme = ((FirmwareDetails) eModuleFirmware.get(modId + "_" + hardware)).getReadme();
								readmeLink.setData(readme);
								break;
						}

					}
					else if (_numberOfCPU == 4)
					{// 4 CPU PROFINET variants
						// 4 CPUs: a CPUAB row at index 0, a CPUC row at index 2 using standard
						// firmware, and a CPUD row at index 3 using e-module firmware and the
						// e-module readme table. After them come e-modules labelled i - 3 (index 5
						// shows slot 2), or "WB" for module 5.
						switch (i)
						{
							case 0:
								tableItem.setText(0,
										PilzResourceManager.instance().getResourceString("TABLE_DATA_SAFETY_CPUS"));
								tableItem.setData(MOD_TYPE, "CPUAB");
								tableItem.setData(MODULE, module);

								currentVersion = Integer.toHexString(
										new Integer(module.getSafetyFirmware().getCurrentVersion()))
										.toUpperCase();
								latestVersion = Integer.toHexString(
										new Integer(module.getSafetyFirmware().getLatestVersion()))
										.toUpperCase();
								hardware = module.getSafetyFirmware().getCurrentHardwareVersion();
								readme = ((FirmwareDetails) safetyFirmware.get(modId + "_" + hardware)).getReadme();
								readmeLink.setData(readme);
								break;

							case 1:
								// CPU B empty
								break;

							case 2:
								tableItem.setData(MOD_TYPE, "CPUC");
								tableItem.setData(MODULE, module);
								tableItem.setText(0,
										PilzResourceManager.instance().getResourceString("TABLE_DATA_STANDARD_CPU"));
								currentVersion = Integer.toHexString(
										new Integer(module.getStandardFirmware().getCurrentVersion()))
										.toUpperCase();
								latestVersion = Integer.toHexString(
										new Integer(module.getStandardFirmware().getLatestVersion()))
										.toUpperCase();
								hardware = module.getStandardFirmware().getCurrentHardwareVersion();
								readme = ((FirmwareDetails) standardFirmware.get(modId + "_" + hardware)).getReadme();
								readmeLink.setData(readme);
								break;

							case 3:
								tableItem.setData(MOD_TYPE, "CPUD");
								tableItem.setData(MODULE, module);
								tableItem.setText(0,
										PilzResourceManager.instance().getResourceString("TABLE_DATA_STANDARD_CPU_D"));
								currentVersion = Integer.toHexString(
										new Integer(module.getEModuleFirmware()
												.getCurrentVersion())).toUpperCase();
								latestVersion = Integer.toHexString(
										new Integer(module.getEModuleFirmware()
												.getLatestVersion())).toUpperCase();
								hardware = module.getEModuleFirmware().getCurrentHardwareVersion();
								readme = ((FirmwareDetails) eModuleFirmware.get(modId + "_" + hardware)).getReadme();
								readmeLink.setData(readme);
								break;

							default:
								tableItem.setData(MOD_TYPE, "EMOD");
								tableItem.setData(MODULE, module);
								// 5 is the WB module
								if (module.getModuleID() == 5)
								{
									tableItem.setText(0, "WB");
								}
								else
								{
									tableItem.setText(0, (i - 3) + "");
								}
								currentVersion = Integer.toHexString(
										new Integer(module.getEModuleFirmware()
												.getCurrentVersion())).toUpperCase();
								latestVersion = Integer.toHexString(
										new Integer(module.getEModuleFirmware()
												.getLatestVersion())).toUpperCase();
								hardware = module.getEModuleFirmware().getCurrentHardwareVersion();
								readme = ((FirmwareDetails) eModuleFirmware.get(modId + "_" + hardware)).getReadme();
								readmeLink.setData(readme);
								break;
						}

					}
					else if (_numberOfCPU == 3)
					{
						// 3 CPU Only
						// Safety + Standard Head
						switch (i)
						{
							// 3 CPUs: like the 4-CPU layout without a CPUD row; e-modules start at
							// index 3 and are labelled i - 3, so the first shows slot 0.
							case 0:
								tableItem.setText(0,
										PilzResourceManager.instance().getResourceString("TABLE_DATA_SAFETY_CPUS"));
								tableItem.setData(MOD_TYPE, "CPUAB");
								tableItem.setData(MODULE, module);
								currentVersion = Integer.toHexString(
										new Integer(module.getSafetyFirmware().getCurrentVersion()))
										.toUpperCase();
								latestVersion = Integer.toHexString(
										new Integer(module.getSafetyFirmware().getLatestVersion()))
										.toUpperCase();
								hardware = module.getSafetyFirmware().getCurrentHardwareVersion();
								readme = ((FirmwareDetails) safetyFirmware.get(modId + "_" + hardware)).getReadme();
								readmeLink.setData(readme);
								break;

							case 1:
								// CPU B empty
								break;

							case 2:
								tableItem.setData(MOD_TYPE, "CPUC");
								tableItem.setData(MODULE, module);
								tableItem.setText(0,
										PilzResourceManager.instance().getResourceString("TABLE_DATA_STANDARD_CPU"));
								currentVersion = Integer.toHexString(
										new Integer(module.getStandardFirmware().getCurrentVersion()))
										.toUpperCase();
								latestVersion = Integer.toHexString(
										new Integer(module.getStandardFirmware().getLatestVersion()))
										.toUpperCase();
								hardware = module.getStandardFirmware().getCurrentHardwareVersion();
								readme = ((FirmwareDetails) standardFirmware.get(modId + "_" + hardware)).getReadme();
								readmeLink.setData(readme);
								break;

							default:
								tableItem.setData(MOD_TYPE, "EMOD");
								tableItem.setData(MODULE, module);
								if (module.getModuleID() == 5)
								{
									tableItem.setText(0, "WB");
								}
								else
								{
									tableItem.setText(0, (i - 3) + "");
								}
								currentVersion = Integer.toHexString(
										new Integer(module.getEModuleFirmware()
												.getCurrentVersion())).toUpperCase();
								latestVersion = Integer.toHexString(
										new Integer(module.getEModuleFirmware()
												.getLatestVersion())).toUpperCase();
								hardware = module.getEModuleFirmware().getCurrentHardwareVersion();
								readme = ((FirmwareDetails) eModuleFirmware.get(modId + "_" + hardware)).getReadme();
								readmeLink.setData(readme);
								break;

						}

					}

					// Embeds the readme link, left-aligned, in column 5 of this row. The editor is
					// final so the dispose listener can reach it, and disposing the link, as the
					// reload paths do, disposes the editor too.
					final TableEditor editor = new TableEditor(_tbv.getTable());
					editor.minimumWidth = readmeLink.getSize().x;
					editor.horizontalAlignment = SWT.LEFT;
					editor.setEditor(readmeLink, tableItem, 5);
					readmeLink.addListener(SWT.Dispose, new Listener()
					{
						@Override
						public void handleEvent(Event e)
						{
							editor.dispose();
						}
					});

					// Columns 1 to 4 hold the name, the hardware version, and the current and
					// latest firmware in decimal; only the firmware kind they come from differs
					// between layouts.
					tableItem.setText(1, moduleName);

					tableItem.getText();

					tableItem.setText(2, hardware);
					tableItem.setText(3, formatDecimal(currentVersion));
					tableItem.setText(4, formatDecimal(latestVersion));
					tableItem.addListener(SWT.Selection, this.new LinkListener());
				}
				else
				{
					// A null descriptor at index 2 sets _safetyBusOnlyHead, which relaxes the id
					// checks in compare.
					if (module == null && i == 2)
					{
						_safetyBusOnlyHead = true;
					}
				}
			}
		}

		// Pack all columns except the readme column
		Table table = _tbv.getTable();
		// Every column except the last (readme) is packed to its content; the readme column keeps
		// the header width from setupTableColumns.
		if (table != null
				&& !table.isDisposed())
		{
			for (int i = 0; i < table.getColumnCount() - 1; i++)
			{
				table.getColumn(i).pack();
			}
		}
		try
		{
			// Update All is re-enabled after each load. An invalid module bus, or a failure while
			// asking about it, is shown to the user and disables Update Selected. Update Selected
			// is disabled again at the end anyway, so only a row selection turns it back on.
			_btnUpdateAll.getControl().setEnabled(true);
			if (!FirmwareInfo.getInstance().isModuleBusValid())
			{
				MessageBox msgDialog = new MessageBox(this.getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
				msgDialog.setMessage(FirmwareInfo.getInstance().getModuleBusStateMessage());
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				_btnUpdateSelected.getControl().setEnabled(false);
			}
		}
		catch (FirmwareException e)
		{
			e.printStackTrace();
			MessageBox msgDialog = new MessageBox(this.getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgDialog.setMessage(e.getMessage());
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			_btnUpdateSelected.getControl().setEnabled(false);
		}

		_btnUpdateSelected.getControl().setEnabled(false);

	}

	/**
	 * Reconnects to the unit and checks that it still matches the ids captured by the last
	 * getTableInfo: the same number of descriptors and the same id at every index except 3, or no
	 * id checks at all for a safety-bus-only head. Any difference, or an empty _moduleIds, throws
	 * FirmwareException with the mismatch text. On success it returns true and leaves the
	 * connection open for the update that follows. Example: ids loaded as [A, A, C] against a unit
	 * now reporting [A, A, D] fail at index 2.
	 */
	private boolean compare() throws FirmwareException, InvalidEthernetConnectionException
	{
		if (this._moduleIds.length == 0)
		{
			throw new FirmwareException(PilzResourceManager.instance().getResourceString("MODULES_MISMATCH"));
		}

		// Closed first so that the read below starts on a new connection; when the Ethernet state
		// is set, none is opened here.
		FirmwareInfo.getInstance().closeConnection();

		if (!PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").getState())
		{
			FirmwareInfo.getInstance().openConnection();
		}

		// Read without the wireless filter; checkForWireless keeps the array length, so the counts
		// still match for a unit with wireless modules.
		ModuleDescriptor[] modulesArray = FirmwareInfo.getInstance().getModuleDescriptors(null);

		if (modulesArray.length != this._moduleIds.length)
		{
			throw new FirmwareException(PilzResourceManager.instance().getResourceString("MODULES_MISMATCH"));
		}

		for (int i = 0; i < modulesArray.length; i++)
		{
			// Index 3 of this._modulesIds can be either CPUC or CPUD which mean
			// that there is a mismatch in the Compare, while there is none
			if (i != 3 && !this._safetyBusOnlyHead)
			{
				if (modulesArray[i].getModuleID() != this._moduleIds[i])
				{
					throw new FirmwareException(PilzResourceManager.instance().getResourceString("MODULES_MISMATCH"));
				}
			}
		}
		return true;
	}

	/**
	 * Asks the repository manager to validate the firmware repository. When it is invalid, the
	 * user is warned and the three buttons and the table are disabled, while the frame stays open.
	 * Exceptions from the check itself propagate to the constructor.
	 */
	private void checkRepositoryIsValid() throws FirmwareException
	{

		boolean valid = FirmwareUpdaterManager.getInstance().validateRepository(null);
		if (!valid)
		{
			MessageBox msgDialog = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_CORRUPT_REPOSITORY"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			this._btnUpdateSelected.getControl().setEnabled(false);
			this._btnUpdateAll.getControl().setEnabled(false);
			this._btnReconnect.getControl().setEnabled(false);
			this._tbv.getControl().setEnabled(false);
		}
	}

	/**
	 * Fetches the device table through the USB FirmwareManager and keeps it with its CPU channel
	 * count; getTableInfo calls this before reading descriptors.
	 */
	private void setUpCPUs() throws FirmwareException, InvalidEthernetConnectionException
	{
		_deviceTableInfo = FirmwareManager.getInstance(FirmwareManager.ConnectionType.USB).getDeviceTableInformation();
		_numberOfCPU = _deviceTableInfo.getNumberOfCPUChannels();

	}

	/**
	 * Updates the modules behind the selected rows. After compare confirms the unit, it builds two
	 * views of the selection. updatableModules holds the outdated modules that were selected and
	 * is used only for flags and logging. selectedMods is filled slot by slot from the rows,
	 * starting with the safety CPU pair when the head row is selected on a wired multi-CPU head.
	 * Non-null entries are compacted into mods, the user confirms, and UpdateModulesThread writes
	 * mods under a FirmwareProgress dialog. The result is then logged and shown with a restart
	 * message chosen from the flags.
	 */
	private void updateSelectedModule()
	{
		int current = 0;
		int latest = 0;
		ModuleDescriptor modDesc = null;
		boolean cpuABSelected = false;
		boolean isWBUpdate = false;
		boolean isWREmodule = false;
		int moduleInfoCount = 0;
		ModuleDescriptor[] selectedMods = null;
		boolean isEModule = false;
		boolean isSetToNull = false;
		String headModuleName = null;

		try
		{
			this.compare();
		}
		catch (FirmwareException fe)
		{
			// A mismatch stops the update; the message shows a fixed prefix followed by the
			// mismatch reason.
			MessageBox msgbox = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgbox.setMessage("There was a difference in hardware " + fe.getMessage());
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			return;
		}
		catch (InvalidEthernetConnectionException e)
		{
			MessageBox msgbox = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgbox.setMessage(e.getLocalizedMessage());
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			e.printStackTrace();
			return;
		}

		// With no rows, both update buttons are disabled; with rows but no selection, only Update
		// Selected is.
		if (_tbv.getTable().getItemCount() == 0)
		{
			this._btnUpdateSelected.getControl().setEnabled(false);
			this._btnUpdateAll.getControl().setEnabled(false);
			return;
		}
		else if (_tbv.getTable().getSelection().length == 0)
		{
			this._btnUpdateSelected.getControl().setEnabled(false);
			return;
		}
		else if (_tbv.getTable().getItemCount() > 0)
		{
			_firmwareLogMgr.printLine(PilzResourceManager.instance()
					.getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_UPDATE_SELECTION"));

			// Create a list of all the modules
			ArrayList<ModuleDescriptor> allModules = new ArrayList<ModuleDescriptor>(
					Arrays.asList(this._modules));

			// Create a list of the selected modules.
			ArrayList<ModuleDescriptor> selectedModules = new ArrayList<ModuleDescriptor>(0);
			// Create a list of all updatable modules
			ArrayList<ModuleDescriptor> updatableModules = new ArrayList<ModuleDescriptor>(0);
			ArrayList<TableItem> selectedTableItems = new ArrayList<TableItem>(Arrays.asList(this._tbv
					.getTable()
					.getSelection()));

			// The CPUs come first: indexes 0 and 1 use standard firmware for a wireless remote and
			// safety firmware otherwise, index 2 uses standard firmware and index 3 e-module
			// firmware. Versions are compared as decimal integers, so "9" is below "10", and a CPU
			// below its latest version is added.
			for (int CPUIndex = 0; CPUIndex < _numberOfCPU; CPUIndex++)
			{
				ModuleDescriptor modDescItem = allModules.get(CPUIndex);

				if (CPUIndex < 2)
				{
					// Entry 0 or 1
					if (modDescItem.getModuleID() == 6
							|| modDescItem.getModuleID() == 11) // wireless remote
					{
						current = Integer.parseInt(modDescItem.getStandardFirmware()
								.getCurrentVersion());
						latest = Integer.parseInt(modDescItem.getStandardFirmware()
								.getLatestVersion());
					}
					else
					{
						// Safety BUS
						current = Integer.parseInt(modDescItem.getSafetyFirmware()
								.getCurrentVersion());
						latest = Integer.parseInt(modDescItem.getSafetyFirmware()
								.getLatestVersion());
					}
				}
				if (CPUIndex == 2)
				{
					current = Integer.parseInt(modDescItem.getStandardFirmware()
							.getCurrentVersion());
					latest = Integer.parseInt(modDescItem.getStandardFirmware()
							.getLatestVersion());
				}
				if (CPUIndex == 3)
				{
					current = Integer.parseInt(modDescItem.getEModuleFirmware()
							.getCurrentVersion());
					latest = Integer.parseInt(modDescItem.getEModuleFirmware().getLatestVersion());

				}
				if (modDescItem != null && current < latest)
				{
					updatableModules.add(modDescItem);
				}

			}

			// Indexes from _numberOfCPU onwards are e-modules; null entries left by the wireless
			// filter are skipped.
			for (int index = _numberOfCPU; index < allModules.size(); index++)
			{
				ModuleDescriptor modDescItem = allModules.get(index);

				if (modDescItem != null)
				{
					current = Integer.parseInt(modDescItem.getEModuleFirmware()
							.getCurrentVersion());
					latest = Integer.parseInt(modDescItem.getEModuleFirmware().getLatestVersion());

					if (modDescItem != null && current < latest)
					{
						updatableModules.add(modDescItem);
					}
				}
			}

			// The contains check keeps a descriptor from being listed twice when several rows
			// carry it.
			for (TableItem item : selectedTableItems)
			{
				ModuleDescriptor moduleDesc = (ModuleDescriptor) item.getData(MODULE);
				if (!selectedModules.contains(moduleDesc))
				{
					selectedModules.add(moduleDesc);
				}
			}

			// Before we refactor the list we have to check if the Safety bus
			// was selected.
			String firstmodType = (String) selectedTableItems.get(0).getData(MOD_TYPE);
			if (firstmodType.equalsIgnoreCase("CPUAB"))
			{
				// CPU B has no row, so its descriptor from index 1 is inserted whenever the first
				// selected row is the safety CPU row; the list is never empty here because a
				// selection exists.
				ModuleDescriptor CPUBModuleDesc = new ModuleDescriptor();
				CPUBModuleDesc = allModules.get(1);
				selectedModules.add(1, CPUBModuleDesc);
			}

			// Keep only the updatable modules that were selected
			ArrayList<ModuleDescriptor> notSelectedModules = new ArrayList<ModuleDescriptor>(
					Arrays.asList(_modules));
			// These two lines intersect updatableModules with the selection. Example: all modules
			// [A, B, E1, E2], selected [A, B, E1] and outdated [A, B, E2] give notSelected [E2],
			// so updatableModules ends as [A, B].
			notSelectedModules.removeAll(selectedModules);
			updatableModules.removeAll(notSelectedModules);

			System.out.println("Refactored List = " + updatableModules.size() + " elements");
			System.out.println(updatableModules);

			for (ModuleDescriptor module : updatableModules)
			{
				// Slot 2 counts as CPU C only when it lies below _numberOfCPU, that is on 3-CPU
				// and 4-CPU units.
				if (module.getSlot() < _numberOfCPU && module.getSlot() == 2)
				{
					_isCpuCUpdate = true;
				}
				// A wireless remote head among the outdated modules picks the wireless e-module
				// restart message.
				if (module.getModuleID() == 6
						|| module.getModuleID() == 11)
				{
					cpuABSelected = false;
					isWREmodule = true;
				}
				if (module.getModuleID() == 5)
				{
					isWBUpdate = true;
				}
				// Any outdated selected module at or beyond the CPU slots marks this as an
				// e-module update.
				if (module.getSlot() >= this._numberOfCPU)
				{
					isEModule = true;
				}
			}

			// _2CPUHead and _isPROFINETUpdate are set again from the CPU count for every update.
			_2CPUHead = false;
			_isPROFINETUpdate = false;
			if (_numberOfCPU == 4)
			{
				_isPROFINETUpdate = true;
				// Provisional head name; it is replaced below by the text of the first table row,
				// which may include a part number suffix.
				headModuleName = allModules.get(0).getModuleName();
			}

			logger.debug("Resetting cpuABSelected to false for testing old algorithm...");
			cpuABSelected = false;
			// Indices of the selected rows; sel[0] being 0 means the head row is part of the
			// selection.
			int[] sel = _tbv.getTable().getSelectionIndices();

			logger.debug("USB Firmware Table Selected Indices size= "
					+ sel.length);

			// If the first Element (Head module is selected) we have to create
			// a new array to hold all the elements.
			if (sel[0] == 0)
			{
				logger.debug("sel[0] is 0 => the first row in the table is selected");
				// A wireless remote head or a 1-CPU unit needs one slot per selected row.
				// Otherwise the array gets one extra slot and starts with CPU A and CPU B at
				// positions 0 and 1. Example: a 3-CPU unit with the CPUAB row and two e-module
				// rows selected gives an array of 4 with A and B already filled in.
				if ((_modules[0].getModuleID() == 6)
						| (_modules[0].getModuleID() == 11) || _numberOfCPU == 1)
				{
					selectedMods = new ModuleDescriptor[_tbv.getTable()
							.getSelectionCount()];
					logger.debug("_modules[0]= "
							+ this._modules[0].getModuleID()
							+ " which is either WR or IP67WR");
					logger.debug("Created selectedMods = new ModuleDescriptor["
							+ selectedMods.length + "]");

				}
				else
				{
					logger.debug("_modules[0]= "
							+ this._modules[0].getModuleID()
							+ " which is not a wireless remote so create selectedMods with 1 extra place for CPUB");

					selectedMods = new ModuleDescriptor[_tbv.getTable()
							.getSelectionCount() + 1];
					logger.debug("Created selectedMods = new ModuleDescriptor["
							+ selectedMods.length + "]");
					modDesc = new ModuleDescriptor();
					modDesc = this._modules[0];
					selectedMods[0] = modDesc;
					logger.debug("selectedMods[0] set to _modules[0] = "
							+ modDesc);

					modDesc = new ModuleDescriptor();
					modDesc = this._modules[1];
					selectedMods[1] = modDesc;
					logger.debug("selectedMods[1] set to _modules[1] = "
							+ modDesc);

					cpuABSelected = true;
					logger.debug("cpuABSelected => true and populated selectedMods[0->1]");
				}

			}
			else
			{
				logger.debug("First row was not selected");
				// Without the head row, each selected row maps to its own slot.
				selectedMods = new ModuleDescriptor[_tbv.getTable()
						.getSelectionCount()];
				logger.debug("Created empty selectedMods["
						+ selectedMods.length + "]");
			}

			// Selected rows in the order the table returns them; the loop below uses each row's
			// position i to address selectedMods.
			TableItem[] selection = _tbv.getTable().getSelection();

			// Special cases for the 2CPU case, so cases with more than one CPU
			if (_numberOfCPU == 2)
			{
				_2CPUHead = true;
				logger.debug("_numberOfCPU == 2, so _2CPUHead = true");
			}
			if (_numberOfCPU == 4)
			{
				_isPROFINETUpdate = true;
				logger.debug("numberOfCPU == 4, so _isPROFINETUpdate = true;");
				// Get the name of the head module from the table
				headModuleName = _tbv.getTable().getItem(0).getText(1);
				logger.debug("headModuleName = " + headModuleName);
			}

			logger.info("[Section 1]Going through selected tableItems...");
			// Section 1 resolves each row to a descriptor and its current and latest versions,
			// according to the layout and the row kind; Section 2 then places the outdated ones
			// into selectedMods.
			for (int i = 0; i < selection.length; i++)
			{
				modDesc = new ModuleDescriptor();
				logger.debug("[Section 1] Processing selection[" + i + "]...");
				// 2-CPU heads: e-module rows use their own descriptor, and the CPUAB row is
				// compared through CPU A's safety firmware.
				if (_2CPUHead)
				{
					logger.debug("_2CPUHead is true so it's a H SB");
					if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("EMOD"))
					{
						// EMODULE
						modDesc = (ModuleDescriptor) selection[i].getData(MODULE);

						current = Integer.parseInt(modDesc.getEModuleFirmware()
								.getCurrentVersion());
						latest = Integer
								.parseInt(modDesc.getEModuleFirmware().getLatestVersion());
						isEModule = true;
						logger.debug("selection["
								+ i
								+ "] MOD_TYPE is an EMOD so isEModule = true");
						logger.debug("modDesc = " + modDesc);

					}
					else if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("CPUAB"))
					{
						current = Integer.parseInt(this._modules[0].getSafetyFirmware()
								.getCurrentVersion());
						latest = Integer.parseInt(this._modules[0].getSafetyFirmware()
								.getLatestVersion());

						logger.debug("selection["
								+ i
								+ "] MOD_TYPE is a CPUAB so setting modDesc to _modules[0]");
						modDesc = this._modules[0];
						logger.debug("modDesc = " + modDesc);

						// Up-to-date safety CPUs clear the prefilled A and B entries at i and i +
						// 1. isSetToNull later keeps CPU B from being counted, and the nulls
						// trigger the notice that only newer firmware is updated.
						if (current >= latest)
						{

							selectedMods[i] = null;
							selectedMods[i + 1] = null;
							isSetToNull = true;
							logger.debug("current >= latest so setting selectedMods["
									+ i
									+ "] and ["
									+ (i + 1)
									+ "] to null and isSetToNull = true");

						}
					}

				}
				else if (_numberOfCPU == 3 | _numberOfCPU == 4)
				{
					// 3-CPU and 4-CPU heads: besides e-module and CPUAB rows, the CPUC row maps to
					// index 2 with standard firmware and the CPUD row to index 3 with e-module
					// firmware.
					System.out.println("I am running in the 3 CPU code section!!");
					logger.debug("_numberOfCPU = " + this._numberOfCPU);

					// Check For Emodules
					if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("EMOD"))
					{
						logger.debug("selection["
								+ i
								+ "] MOD_TYPE is an EMOD so setting modDesc to MODULE from table");
						modDesc = (ModuleDescriptor) selection[i].getData(MODULE);
						logger.debug("modDesc = " + modDesc);
						current = Integer.parseInt(modDesc.getEModuleFirmware()
								.getCurrentVersion());
						latest = Integer
								.parseInt(modDesc.getEModuleFirmware().getLatestVersion());
						isEModule = true;
						logger.debug("isEModule = true");

					}
					else if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("CPUAB"))
					{
						logger.debug("selection["
								+ i
								+ "] MOD_TYPE is an CPUAB so setting modDesc to _modules[0]");
						current = Integer.parseInt(this._modules[0].getSafetyFirmware()
								.getCurrentVersion());
						latest = Integer.parseInt(this._modules[0].getSafetyFirmware()
								.getLatestVersion());
						modDesc = this._modules[0];

						if (current >= latest)
						{

							selectedMods[i] = null;
							selectedMods[i + 1] = null;
							isSetToNull = true;
							logger.debug("current >= latest so setting selectedMods["
									+ i
									+ "] and ["
									+ (i + 1)
									+ "] to null and isSetToNull = true");

						}
						logger.debug("modDesc = " + modDesc);

					}
					else if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("CPUAB"))
					{
						current = Integer.parseInt(this._modules[1].getSafetyFirmware()
								.getCurrentVersion());
						latest = Integer.parseInt(this._modules[1].getSafetyFirmware()
								.getLatestVersion());
						modDesc = this._modules[1];

						// Avoid processing the B of the AB when the A is up to date
						if (current >= latest & !isSetToNull)
						{
							selectedMods[i] = null;
							selectedMods[i + 1] = null;
						}
					}
					else if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("CPUC"))
					{
						logger.debug("selection["
								+ i
								+ "] MOD_TYPE is an CPUC so setting modDesc to _modules[2]");
						current = Integer.parseInt(this._modules[2].getStandardFirmware()
								.getCurrentVersion());
						latest = Integer.parseInt(this._modules[2].getStandardFirmware()
								.getLatestVersion());
						// Marks a CPU C update so that section 2 places the standard CPU.
						_isCpuCUpdate = true;
						logger.debug("_isCpuCUpdate = true");

						modDesc = this._modules[2];
						logger.debug("modDesc = " + modDesc);

					}
					else if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("CPUD"))
					{
						logger.debug("selection["
								+ i
								+ "] MOD_TYPE is an CPUD so setting modDesc to _modules[3]");
						current = Integer.parseInt(this._modules[3].getEModuleFirmware()
								.getCurrentVersion());
						latest = Integer.parseInt(this._modules[3].getEModuleFirmware()
								.getLatestVersion());
						modDesc = this._modules[3];
						logger.debug("modDesc = " + modDesc);

					}

				}
				else
				{
					// 1 CPU code section
					System.out.println("I am running in the 1 CPU code section!!");
					// 1 CPU: e-module rows set both the e-module flag and the wireless e-module
					// flag, and the CPUC row maps to index 0 with standard firmware.
					logger.debug("I am running in the 1 CPU code section");
					// Check For Emodules
					if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("EMOD"))
					{
						logger.debug("selection["
								+ i
								+ "] MOD_TYPE is an EMOD so setting modDesc to MODULE from table");
						modDesc = (ModuleDescriptor) selection[i].getData(MODULE);
						current = Integer.parseInt(modDesc.getEModuleFirmware()
								.getCurrentVersion());
						latest = Integer
								.parseInt(modDesc.getEModuleFirmware().getLatestVersion());
						isWREmodule = true;
						isEModule = true;
						logger.debug("isWREmodule = true and isEModule = true");
						logger.debug("modDesc = " + modDesc);

					}
					else if (((String) selection[i].getData(MOD_TYPE)).equalsIgnoreCase("CPUC"))
					{
						logger.debug("selection["
								+ i
								+ "] MOD_TYPE is an CPUC so setting modDesc to _modules[0]");
						current = Integer.parseInt(this._modules[0].getStandardFirmware()
								.getCurrentVersion());
						latest = Integer.parseInt(this._modules[0].getStandardFirmware()
								.getLatestVersion());
						_isCpuCUpdate = true;
						logger.debug("_isCpuCUpdate = true");
						modDesc = this._modules[0];
						logger.debug("modDesc = " + modDesc);
					}

				}
				logger.info("Section 2 for i=" + i);
				logger.debug("=== selectedMods size = "
						+ selectedMods.length + " ===");
				for (ModuleDescriptor m : selectedMods)
				{
					logger.debug(m);
				}
				logger.debug("modDesc = " + modDesc);
				logger.debug("cpuABSelected=" + cpuABSelected + " isEModule="
						+ isEModule + " _isCpuCUpdate" + this._isCpuCUpdate
						+ " isWBUpdate=" + isWBUpdate + " current= " + current
						+ " latest=" + latest);

				// Only outdated rows are placed and counted in moduleInfoCount. With the safety
				// pair prefilled, positions after the head row shift by one to leave room for CPU
				// B, so rows at i = 1 and 2 land at 2 and 3, while a WB module (id 5) is written
				// at i. Without the pair, a CPU C or e-module row goes to position i.
				if (current < latest)
				{
					if (cpuABSelected)
					{

						if (isEModule)
						{
							if (modDesc.getModuleID() == 5)
							{
								logger.debug("[Section2] cpuABSelected=true and isEModule=true and modDesc.getModuleID() == IPSSUP.PSSU_WB_S_IDN");

								isWBUpdate = true;
								logger.debug("isWBUpdate = true");

								selectedMods[i] = modDesc;
								logger.debug("selectedMods["
										+ i
										+ "] set to modDesc : "
										+ modDesc);

							}
							else if (i > 0)
							{
								selectedMods[i + 1] = modDesc;
							}
						}

						// A CPU C row after the head row also lands one position further on.
						if (_isCpuCUpdate && i > 0)
						{
							logger.debug("[Section2] cpuABSelected=true and _isCpuCUpdate=true so setting selectedMods[i + 1] ==> modDesc");
							logger.debug("[Section2] Before selectedMods[i + 1] = "
									+ selectedMods[i + 1]);

							selectedMods[i + 1] = modDesc;
							logger.debug("[Section2] After selectedMods[i + 1] = "
									+ selectedMods[i + 1]);

						}
					}
					else
					{
						if (_isCpuCUpdate)
						{
							logger.debug("[Section2] cpuABSelected=false and _isCpuCUpdate=true so setting selectedMods[i] (CPUC Only?)==> modDesc");
							logger.debug("[Section2] Before selectedMods[i] = "
									+ selectedMods[i]);

							selectedMods[i] = modDesc;
							logger.debug("[Section2] After selectedMods[i] = "
									+ selectedMods[i]);

						}
						else
						{
							if (isEModule)
							{
								logger.debug("[Section2] cpuABSelected=false and _isCpuCUpdate=false and isEModule=true");
								selectedMods[i] = modDesc;
								logger.debug("selectedMods["
										+ i
										+ "] set to modDesc : "
										+ modDesc);
							}

						}
					}
					// Counts every outdated row, including the head row, which stands for CPU A.
					moduleInfoCount++;
				}

			}

			int index = 0;
			boolean hasNulls = false;
			boolean modsEmpty = true;

			// Count the second safety CPU of a selected head module
			if (!isSetToNull && sel[0] == 0)
			{
				// CPU B adds one more entry only when the head row is selected, the safety CPUs
				// were not found up to date and the unit has more than one CPU.
				if (_numberOfCPU != 1)
				{
					moduleInfoCount++;
				}
			}

			// Non-null entries are copied in order into an array sized by moduleInfoCount.
			// Example: selectedMods [A, B, null, E2], from a selection where E1 was already
			// current, gives a count of 3 and mods [A, B, E2], and hasNulls shows the notice.
			ModuleDescriptor[] mods = new ModuleDescriptor[moduleInfoCount];
			for (int i = 0; i < selectedMods.length; i++)
			{
				if (selectedMods[i] != null)
				{
					mods[index] = selectedMods[i];
					index++;
					modsEmpty = false;
				}
				else
				{
					hasNulls = true;
				}
			}
			if (hasNulls)
			{
				MessageBox msgbox = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.OK);
				msgbox.setMessage(PilzResourceManager.instance()
						.getResourceString("MESSAGE_FIRMWARE_ONLY_NEWER_UPDATED"));
				msgbox.setText(MainController.getDialogTitle());
				msgbox.open();
				this._btnUpdateSelected.getControl().setEnabled(false);
			}

			// Confirmation with OK and Cancel; Update Selected is disabled either way, and Cancel
			// returns before anything is written.
			if (mods.length != 0)
			{
				MessageBox msgbox = new MessageBox(this.getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK
						| SWT.CANCEL);
				msgbox
						.setMessage(PilzResourceManager.instance()
								.getResourceString("MESSAGE_FIRMWARE_CONFIRM_UPDATE_SELECTION"));
				msgbox.setText(MainController.getDialogTitle());
				int proceed = msgbox.open();
				this._btnUpdateSelected.getControl().setEnabled(false);

				if (proceed == SWT.CANCEL)
				{
					return;
				}

				if (!modsEmpty)
				{
					try
					{
						// From here on, the log file is renamed as changed, even if the update
						// fails.
						_noChange = false;
						// The progress dialog expects mods.length steps. The worker thread is
						// started before progress.open, which the inline note says waits for
						// completion; the thread works on the instance returned by
						// FirmwareInfo.getInstance(), on which compare opened the connection.
						FirmwareProgress progress = new FirmwareProgress(this.getShell(),
								PilzResourceManager.instance().getResourceString("FIRMWARE_PROGRESS_DIALOG_TITLE"),
								mods.length);
						System.out.println("Original List");
						System.out.println(mods);
						logger.debug("=== Mods ===");
						for (ModuleDescriptor mod : mods)
						{
							logger.debug(mod);
						}
						logger.debug("=== New updatableModules ===");
						for (ModuleDescriptor mod : updatableModules)
						{
							logger.debug(mod);
						}

						ModuleDescriptor[] updateMods = new ModuleDescriptor[updatableModules.size()];
						for (int i = 0; i < updatableModules.size(); i++)
						{
							updateMods[i] = updatableModules.get(i);
						}

						UpdateModulesThread updateThread = new UpdateModulesThread(FirmwareInfo
								.getInstance(), mods, progress);

						updateThread.start();

						progress.open(); // wait until we are done
						this.getShell().setCursor(null);

						// On a reported problem, the log receives the problem and the device
						// table, an error is shown and the method returns;
						// processUpdateSelectionAction still reloads the table afterwards.
						if (progress.wasAProblem())
						{
							_firmwareLogMgr.printProblem(progress.getProblem().getLocalizedMessage());
							_firmwareLogMgr.printDeviceTable();

							MessageBox msgDialog3 = new MessageBox(this.getShell(),
									SWT.PRIMARY_MODAL | SWT.ICON_INFORMATION | SWT.OK);
							msgDialog3.setMessage(PilzResourceManager.instance().getResourceString("PILZ_ERROR")
									+ progress.getProblem().getLocalizedMessage());
							msgDialog3.setText(MainController.getDialogTitle());
							msgDialog3.open();
							return;
						}

						StringBuffer moduleNames = new StringBuffer();
						boolean headModuleAdded = false;
						// Calculate the slot
						int slotReduction = 3; // For the 3 CPU Case
						// Descriptor slots below slotReduction belong to the head and are listed
						// once, under the first such module's name. E-module slots are shown minus
						// slotReduction, plus one on Ethernet. Example: on a 1-CPU unit a module
						// at slot 3 is reported as slot 2, or 3 when Ethernet is selected; on a
						// 4-CPU unit slot 6 is reported as slot 2.
						if (this._2CPUHead)
						{
							slotReduction = 3;
						}
						else if (_numberOfCPU == 1)
						{
							slotReduction = 1;
						}
						else if (_numberOfCPU == 4)
						{
							slotReduction = 4;
						}

						moduleNames
								.append(PilzResourceManager.instance()
										.getResourceString("MESSAGE_FIRMWARE_MODULES_UPDATED")
									+ "\r\n");
						for (int i = 0; i < mods.length; i++)
						{
							if (mods[i].getSlot() < slotReduction)
							{
								if (!headModuleAdded)
								{
									moduleNames.append(" - " + mods[i].getModuleName() + "\r\n");
									headModuleAdded = true;
								}
							}
							else
							{
								// A WB module (id 5) is listed by name only, without a slot.
								if (mods[i].getModuleID() == 5)
								{
									moduleNames.append(" - " + mods[i].getModuleName() + "\r\n");
								}
								else
								{
									int slot = mods[i].getSlot();
									if (PilzStateManager.getSoleInstance().getState(
											"IS_ETHERNET_CONNECTION_SELECTED").getState())
									{
										slot = slot + 1;
									}
									moduleNames
											.append(" - "
													+ mods[i].getModuleName()
													+ " "
													+ PilzResourceManager.instance()
															.getResourceString("STINFOINFS_TABLECOL1_SLOT")
													+ " " + (slot - slotReduction) + "\r\n");
								}

							}

						}

						// The same text goes to the log and to an information box.
						this._firmwareLogMgr.printLine(moduleNames.toString());
						MessageBox msgDialog1 = new MessageBox(this.getShell(),
								SWT.PRIMARY_MODAL | SWT.ICON_INFORMATION | SWT.OK);
						msgDialog1.setMessage(moduleNames.toString());
						msgDialog1.setText(MainController.getDialogTitle());
						msgDialog1.open();
						this._btnUpdateSelected.getControl().setEnabled(false);
						// Only one follow-up message is shown, in this priority: 4-CPU unit, CPU C
						// when the module bus is valid, safety CPUs, WB, wireless e-modules. Each
						// branch stops polling, shows its message, reloads the table and sets
						// polling back. It then disables both update buttons, including Update
						// All, which a successful refreshTableData re-enables.
						if (_isPROFINETUpdate)
						{
							this._safeToPoll = false;
							MessageBox msgDialog = new MessageBox(this.getShell(),
									SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
							msgDialog.setMessage(PCFResourceManager.getArgString(
									"MESSAGE_FIRMWARE_PROFINET_UPDATED",
									new Object[] { headModuleName }));
							msgDialog.setText(MainController.getDialogTitle());
							msgDialog.open();
							refreshTableData();
							this._safeToPoll = true;
							this._btnUpdateSelected.getControl().setEnabled(false);
							this._btnUpdateAll.getControl().setEnabled(false);

						}
						else if (_isCpuCUpdate && FirmwareInfo.getInstance().isModuleBusValid())
						{
							this._safeToPoll = false;
							MessageBox msgDialog = new MessageBox(this.getShell(),
									SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
							msgDialog.setMessage(PilzResourceManager.instance()
									.getResourceString("MESSAGE_FIRMWARE_CPUC_UPDATED"));
							msgDialog.setText(MainController.getDialogTitle());
							msgDialog.open();
							refreshTableData();
							this._safeToPoll = true;
							this._btnUpdateSelected.getControl().setEnabled(false);
							this._btnUpdateAll.getControl().setEnabled(false);
						}
						else if (cpuABSelected)
						{
							this._safeToPoll = false;
							MessageBox msgDialog = new MessageBox(this.getShell(),
									SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
							msgDialog.setMessage(PilzResourceManager.instance()
									.getResourceString("MESSAGE_FIRMWARE_CPUAB_UPDATED"));
							msgDialog.setText(MainController.getDialogTitle());
							msgDialog.open();
							refreshTableData();
							this._safeToPoll = true;
							this._btnUpdateSelected.getControl().setEnabled(false);
							this._btnUpdateAll.getControl().setEnabled(false);
						}
						else if (isWBUpdate)
						{
							this._safeToPoll = false;
							MessageBox msgDialog = new MessageBox(this.getShell(),
									SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
							msgDialog.setMessage(PilzResourceManager.instance()
									.getResourceString("MESSAGE_FIRMWARE_WB_UPDATED"));
							msgDialog.setText(MainController.getDialogTitle());
							msgDialog.open();
							refreshTableData();
							this._safeToPoll = true;
							this._btnUpdateSelected.getControl().setEnabled(false);
							this._btnUpdateAll.getControl().setEnabled(false);
						}
						else if (isWREmodule)
						{
							this._safeToPoll = false;
							MessageBox msgDialog = new MessageBox(this.getShell(),
									SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
							msgDialog.setMessage(PilzResourceManager.instance()
									.getResourceString("MESSAGE_FIRMWARE_WR_EMODULES_UPDATED"));
							msgDialog.setText(MainController.getDialogTitle());
							msgDialog.open();
							refreshTableData();
							this._safeToPoll = true;
							this._btnUpdateSelected.getControl().setEnabled(false);
							this._btnUpdateAll.getControl().setEnabled(false);
						}
						else
						{
							refreshTableData();
							this._safeToPoll = true;
							this._btnUpdateSelected.getControl().setEnabled(false);
							this._btnUpdateAll.getControl().setEnabled(false);

						}

					}
					catch (FirmwareException e)
					{
						// A FirmwareException while preparing the update is shown as a generic
						// error and logged; the device table is still written below.
						e.printStackTrace();
						System.out.println("There was a problem in the selected modules update");
						MessageBox msgDialog = new MessageBox(this.getShell(),
								SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
						msgDialog.setMessage(PilzResourceManager.instance().getResourceString("PREPARE_CALL_ERROR"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						this._btnUpdateSelected.getControl().setEnabled(false);
						_firmwareLogMgr.printProblem(e.getMessage());

					}
					// Written after every attempted update, whether it succeeded or not, but not
					// after the early return on a reported problem.
					_firmwareLogMgr.printDeviceTable();
				}
			}
			else
			{
				// When no module qualifies, only the log records it and no message is shown.
				_firmwareLogMgr.printLine(PilzResourceManager.instance()
						.getResourceString("MESSAGE_FIRMWARE_ALL_LATEST_VERSIONS"));
			}
		}
		// Update Selected ends disabled on every path that gets this far, so a new row selection
		// is needed before the next selected update.
		this._btnUpdateSelected.getControl().setEnabled(false);
	}

	/**
	 * Updates every module whose current firmware is older than the latest, after compare()
	 * confirms the unit still matches the table. If the Ethernet connection is invalid, a message
	 * is shown and nothing is updated. The 1, 2, 3 and 4 CPU layouts are handled.
	 */
	private void updateUnit()
	{
		logger.debug(">>> updateUnit()");
		int current = 0;
		int latest = 0;
		int updatableModCount = 0;
		boolean headModuleSelected = false;
		boolean isWBUpdate = false;
		boolean isWREmodule = false;

		System.out.println("In update Unit");

		try
		{
			this.compare();

		}
		catch (FirmwareException fe)
		{
			logger.error(fe);

			MessageBox msgbox = new MessageBox(
					this.getShell(),
					SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgbox.setMessage(fe.getMessage());
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			return;
		}
		catch (InvalidEthernetConnectionException e)
		{
			logger.error(e);

			MessageBox msgbox = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_ERROR | SWT.OK);
			msgbox.setMessage(e.getLocalizedMessage());
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			e.printStackTrace();
			return;
		}

		if (_tbv.getTable().getItemCount() > 0)
		{
			_firmwareLogMgr.printLine(PilzResourceManager.instance()
					.getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_UPDATE_UNIT"));
			ArrayList<ModuleDescriptor> modsforupdateArrayList = new ArrayList<ModuleDescriptor>();

			// Collect the modules with a newer firmware available
			logger.debug("_modules size = " + this._modules.length);
			// Modules are classified by each descriptor's slot, not by its array index, and null
			// descriptors are skipped. 1 CPU: slot 0 is the standard CPU and every other slot an
			// e-module, and any outdated e-module sets isWREmodule. 2 CPUs: slots 0 and 1 use
			// safety firmware. 3 or 4 CPUs: slots 0 and 1 use safety firmware, slot 2 standard
			// firmware, and the rest, including slot 3 on a 4-CPU unit, e-module firmware.
			for (int i = 0; i < _modules.length; i++)
			{

				// Only modules with currentversion < latestversion are updated
				if (_modules[i] != null)
				{
					logger.debug("_numberOfCPU = " + _numberOfCPU);

					if (_numberOfCPU == 1)
					{
						logger.debug("_modules[" + i + "] Slot = "
								+ this._modules[i].getSlot());
						if (_modules[i].getSlot() == 0)
						{
							// CPUC
							current = Integer.parseInt(this._modules[i].getStandardFirmware()
									.getCurrentVersion());
							latest = Integer.parseInt(this._modules[i].getStandardFirmware()
									.getLatestVersion());

							if (current < latest)
							{
								_isCpuCUpdate = true;
								logger.debug("_isCpuCUpdate = true");

								modsforupdateArrayList.add(_modules[i]);
								updatableModCount++;
							}
						}
						else
						{
							current = Integer.parseInt(this._modules[i].getEModuleFirmware()
									.getCurrentVersion());
							latest = Integer.parseInt(this._modules[i].getEModuleFirmware()
									.getLatestVersion());

							if (current < latest)
							{
								if (_modules[i].getModuleID() == 5)
								{
									isWBUpdate = true;
									logger.debug("isWBUpdate = true");

								}
								isWREmodule = true;
								logger.debug("isWREmodule = true ?????");

								modsforupdateArrayList.add(_modules[i]);
								updatableModCount++;
							}
						}
					}
					else if (_numberOfCPU == 2)
					{
						logger.debug("_modules[" + i + "] Slot = "
								+ this._modules[i].getSlot());
						if (_modules[i].getSlot() == 0 || _modules[i].getSlot() == 1)
						{
							current = Integer.parseInt(this._modules[i].getSafetyFirmware()
									.getCurrentVersion());
							latest = Integer.parseInt(this._modules[i].getSafetyFirmware()
									.getLatestVersion());

							if (current < latest)
							{
								headModuleSelected = true;
								logger.debug("headModuleSelected = true");

								modsforupdateArrayList.add(_modules[i]);
								updatableModCount++;
							}
						}
						else
						{
							current = Integer.parseInt(this._modules[i].getEModuleFirmware()
									.getCurrentVersion());
							latest = Integer.parseInt(this._modules[i].getEModuleFirmware()
									.getLatestVersion());

							if (current < latest)
							{
								if (_modules[i].getModuleID() == 5)
								{
									isWBUpdate = true;
									logger.debug("isWBUpdate = true");

								}
								modsforupdateArrayList.add(_modules[i]);
								updatableModCount++;
							}
						}
					}
					else if (_numberOfCPU == 3 || _numberOfCPU == 4)
					{
						logger.debug("_modules[" + i + "] Slot = "
								+ this._modules[i].getSlot());
						if (_modules[i].getSlot() == 0 || _modules[i].getSlot() == 1)
						{
							current = Integer.parseInt(this._modules[i].getSafetyFirmware()
									.getCurrentVersion());
							latest = Integer.parseInt(this._modules[i].getSafetyFirmware()
									.getLatestVersion());

							if (current < latest)
							{
								headModuleSelected = true;
								logger.debug("headModuleSelected = true");

								modsforupdateArrayList.add(_modules[i]);
								updatableModCount++;
							}
						}

						else if (_modules[i].getSlot() == 2)
						{
							current = Integer.parseInt(this._modules[i].getStandardFirmware()
									.getCurrentVersion());
							latest = Integer.parseInt(this._modules[i].getStandardFirmware()
									.getLatestVersion());

							if (current < latest)
							{
								_isCpuCUpdate = true;
								logger.debug("_isCpuCUpdate = true");

								modsforupdateArrayList.add(_modules[i]);
								updatableModCount++;
							}

						}
						else
						{
							current = Integer.parseInt(this._modules[i].getEModuleFirmware()
									.getCurrentVersion());
							latest = Integer.parseInt(this._modules[i].getEModuleFirmware()
									.getLatestVersion());

							if (current < latest)
							{

								if (_modules[i].getModuleID() == 5)
								{
									isWBUpdate = true;
									logger.debug("isWBUpdate = true");

								}
								modsforupdateArrayList.add(_modules[i]);
								updatableModCount++;
							}
						}
					}
				}// end of _modules[i] != null
			}// end of for(int i = 0; i < this._modules.length; i++)

			ModuleDescriptor[] allModsforupdate;
			// Copies the list into an array for the worker thread; an empty list gives an empty
			// array, which leads to the all-latest message below.
			if (modsforupdateArrayList.size() == 0)
			{
				allModsforupdate = new ModuleDescriptor[0];
			}
			else
			{
				allModsforupdate = new ModuleDescriptor[modsforupdateArrayList.size()];
				for (int i = 0; i < modsforupdateArrayList.size(); i++)
				{
					allModsforupdate[i] = modsforupdateArrayList.get(i);
				}
			}
			logger.debug(modsforupdateArrayList);

			System.out.println("tbrenn - FirmwareFrame.java - updateUnit: allModsForUpdate size"
					+ allModsforupdate.length);
			if (allModsforupdate.length != 0)
			{
				try
				{
					_noChange = false;
					// Same worker and progress pattern as a selected update, except that the
					// thread gets every outdated module.
					FirmwareProgress progress = new FirmwareProgress(this.getShell(),
							PilzResourceManager.instance().getResourceString("FIRMWARE_PROGRESS_DIALOG_TITLE"),
							allModsforupdate.length);
					UpdateModulesThread updateThread = new UpdateModulesThread(FirmwareInfo
							.getInstance(), allModsforupdate, progress);

					updateThread.start();

					progress.open(); // wait until we are done
					this.getShell().setCursor(null);

					if (progress.wasAProblem())
					{
						_firmwareLogMgr.printProblem(progress.getProblem().getLocalizedMessage());
						_firmwareLogMgr.printDeviceTable();

						MessageBox msgDialog3 = new MessageBox(this.getShell(),
								SWT.PRIMARY_MODAL | SWT.ICON_INFORMATION | SWT.OK);
						msgDialog3.setMessage(PilzResourceManager.instance().getResourceString("PILZ_ERROR")
								+ progress.getProblem().getLocalizedMessage());
						msgDialog3.setText(MainController.getDialogTitle());
						msgDialog3.open();
						return;
					}

					boolean headModuleAdded = false;
					StringBuffer moduleNames = new StringBuffer();
					// Same slot arithmetic as for a selected update.
					int slotReduction = 3;

					// Keeps the default of 3 for 2 CPUs, uses 1 for a single CPU and 4 for four
					// CPUs.
					if (_numberOfCPU == 2)
					{
						slotReduction = 3;
					}
					else if (_numberOfCPU == 1)
					{
						slotReduction = 1;
					}
					else if (_numberOfCPU == 4)
					{
						slotReduction = 4;
					}

					moduleNames
							.append(PilzResourceManager.instance()
									.getResourceString("MESSAGE_FIRMWARE_MODULES_UPDATED")
								+ "\r\n");

					for (int i = 0; i < allModsforupdate.length; i++)
					{
						if (allModsforupdate[i].getSlot() < slotReduction)
						{
							if (!headModuleAdded)
							{
								moduleNames.append(" - " + allModsforupdate[i].getModuleName()
										+ "\r\n");
								headModuleAdded = true;
							}
						}
						else
						{
							if (allModsforupdate[i].getModuleID() == 5)
							{
								moduleNames.append(" - " + allModsforupdate[i].getModuleName()
										+ "\r\n");
							}
							else
							{
								int slot = allModsforupdate[i].getSlot();
								if (PilzStateManager.getSoleInstance().getState(
										"IS_ETHERNET_CONNECTION_SELECTED").getState())
								{
									slot = slot + 1;
								}
								moduleNames
										.append(" - "
												+ allModsforupdate[i].getModuleName()
												+ " "
												+ PilzResourceManager.instance()
														.getResourceString("STINFOINFS_TABLECOL1_SLOT")
												+ " " + (slot - slotReduction) + "\r\n");
							}
						}

					}

					// The buffer is written to the log directly.
					_firmwareLogMgr.printBuffer(moduleNames);
					MessageBox msgDialog1 = new MessageBox(this.getShell(),
							SWT.PRIMARY_MODAL | SWT.ICON_INFORMATION | SWT.OK);
					msgDialog1.setMessage(moduleNames.toString());
					msgDialog1.setText(MainController.getDialogTitle());
					msgDialog1.open();

					this._btnUpdateSelected.getControl().setEnabled(false);

					// The WB message is independent of the chain below, so an update that touches
					// both a WB module and CPU C shows both messages and reloads the table twice.
					if (isWBUpdate)
					{
						this._safeToPoll = false;
						MessageBox msgDialog = new MessageBox(this.getShell(),
								SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
						msgDialog.setMessage(PilzResourceManager.instance()
								.getResourceString("MESSAGE_FIRMWARE_WB_UPDATED"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						refreshTableData();
						this._safeToPoll = true;
						this._btnUpdateSelected.getControl().setEnabled(false);
						this._btnUpdateAll.getControl().setEnabled(false);
					}

					// After that comes at most one of: CPU C (only with a valid module bus),
					// safety CPUs or wireless e-modules; otherwise the table is just reloaded.
					if (_isCpuCUpdate && FirmwareInfo.getInstance().isModuleBusValid())
					{
						this._safeToPoll = false;
						MessageBox msgDialog = new MessageBox(this.getShell(),
								SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
						msgDialog.setMessage(PilzResourceManager.instance()
								.getResourceString("MESSAGE_FIRMWARE_CPUC_UPDATED"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						refreshTableData();
						this._safeToPoll = true;
						this._btnUpdateSelected.getControl().setEnabled(false);
						this._btnUpdateAll.getControl().setEnabled(false);
					}
					else if (headModuleSelected)
					{
						this._safeToPoll = false;
						MessageBox msgDialog = new MessageBox(this.getShell(),
								SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
						msgDialog.setMessage(PilzResourceManager.instance()
								.getResourceString("MESSAGE_FIRMWARE_CPUAB_UPDATED"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						refreshTableData();
						this._safeToPoll = true;
						this._btnUpdateSelected.getControl().setEnabled(false);
						this._btnUpdateAll.getControl().setEnabled(false);
					}
					else if (isWREmodule)
					{
						this._safeToPoll = false;
						MessageBox msgDialog = new MessageBox(this.getShell(),
								SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
						msgDialog.setMessage(PilzResourceManager.instance()
								.getResourceString("MESSAGE_FIRMWARE_WR_EMODULES_UPDATED"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
						refreshTableData();
						this._safeToPoll = true;
						this._btnUpdateSelected.getControl().setEnabled(false);
						this._btnUpdateAll.getControl().setEnabled(false);
					}
					else
					{

						refreshTableData();
						this._safeToPoll = true;
						this._btnUpdateSelected.getControl().setEnabled(false);
						this._btnUpdateAll.getControl().setEnabled(false);
					}

				}
				catch (FirmwareException e)
				{
					e.printStackTrace();
					System.out.println("There was a problem while updating");
					MessageBox msgDialog = new MessageBox(this.getShell(),
							SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
					msgDialog.setMessage(PilzResourceManager.instance().getResourceString("PREPARE_CALL_ERROR"));
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.open();
					this._btnUpdateSelected.getControl().setEnabled(false);
					_firmwareLogMgr.printProblem(e.getMessage());

				}
				_firmwareLogMgr.printDeviceTable();
			}
			else
			{
				// Unlike a selected update, an up-to-date unit is reported to the user as well as
				// to the log.
				MessageBox msgDialog = new MessageBox(this.getShell(),
						SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance()
						.getResourceString("MESSAGE_FIRMWARE_ALL_LATEST_VERSIONS"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				_firmwareLogMgr.printLine(PilzResourceManager.instance()
						.getResourceString("MESSAGE_FIRMWARE_ALL_LATEST_VERSIONS"));
			}

		}

		this._btnUpdateSelected.getControl().setEnabled(false);
		logger.debug("<<< updateUnit()");
	}

	/*
	 * This method sets up the columns of the download table.
	 */
	private void setupTableColumns()
	{
		// Creates the six columns in the order slot, module, hardware, current, latest and readme;
		// getTableInfo writes cells and places links by these indexes. Each width is the header
		// text width, measured with a GC on the shell, plus 16 pixels, so a header measuring 50
		// pixels gives a 66-pixel column. The GC is disposed once all headers are measured.
		GC gc = new GC(this.getShell());

		// - Slot
		String headerText = PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_SLOT");
		TableColumn column = new TableColumn(_tbv.getTable(), SWT.LEFT);
		column.setText(headerText);
		Point size = gc.textExtent(headerText);
		column.setWidth(size.x + 16);

		// - Module Type
		column = new TableColumn(_tbv.getTable(), SWT.LEFT);
		headerText = PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_MODULE");
		column.setText(headerText);
		size = gc.textExtent(headerText);
		column.setWidth(size.x + 16);

		// - Hardware Version
		column = new TableColumn(_tbv.getTable(), SWT.LEFT);
		headerText = PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_HARDWARE_VERSION");
		column.setText(headerText);
		size = gc.textExtent(headerText);
		column.setWidth(size.x + 16);

		// - Current Firmware Version
		column = new TableColumn(_tbv.getTable(), SWT.LEFT);
		headerText = PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_CURRENT_VERSION");
		column.setText(headerText);
		size = gc.textExtent(headerText);
		column.setWidth(size.x + 16);

		// - Latest Available Firmware Version
		column = new TableColumn(_tbv.getTable(), SWT.LEFT);
		headerText = PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_LATEST_AVAILABLE");
		column.setText(headerText);
		size = gc.textExtent(headerText);
		column.setWidth(size.x + 16);

		// - Readme
		column = new TableColumn(_tbv.getTable(), SWT.LEFT);
		headerText = PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_README");
		column.setText(headerText);
		size = gc.textExtent(headerText);
		column.setWidth(size.x + 16);

		gc.dispose();

		_tbv.getTable().setHeaderVisible(true);
	}

	/**
	 * Closes the USB connection and the frame.
	 */
	@Override
	public void processOKAction()
	{
		// The firmware connection is closed before the dialog. A close failure is only logged, so
		// the dialog always closes and the parent's cursor is reset.
		try
		{
			System.out.println("akern - Closing the USB connection");
			FirmwareInfo.getInstance().closeConnection();
		}
		catch (FirmwareException fe)
		{
			ILogger.Singleton.getInstance().logp(4,
					this.getClass().toString(), "processActionCanceled", StackTraceUtil.getStackTrace(fe));
			fe.printStackTrace();
		}
		this._dialog.close();
		this._parent.setCursor(null);

	}

	/**
	 * Closes the frame.
	 */
	@Override
	public void processCancelAction()
	{
		// Cancel behaves exactly like OK.
		this.processOKAction();
	}

	public void processUpdateSelectionAction()
	{
		// Polling is stopped before the update, and the table is reloaded afterwards whatever the
		// outcome, including a cancelled or failed update.
		this._safeToPoll = false;
		this.updateSelectedModule();
		this.refreshTableData();
	}

	/**
	 * Drops the connection and the displayed rows, finalises the current log file, waits five
	 * seconds, reads the unit again and then starts a new log file. If reading fails, the user is
	 * told the connection was lost, Reconnect stays enabled and both update buttons are disabled;
	 * no new log file is created on that path.
	 */
	public void processReconnectAction()
	{
		// Close the connection
		try
		{
			System.out.println("akern - Closing the USB connection");
			FirmwareInfo.getInstance().closeConnection();
		}
		catch (FirmwareException fe)
		{
			ILogger.Singleton.getInstance().logp(4,
					this.getClass().toString(), "processRefreshAction", StackTraceUtil.getStackTrace(fe));
			fe.printStackTrace();
		}

		// Disposing each link also disposes its TableEditor; clearAll blanks the rows, and
		// getTableInfo then removes them.
		for (int i = 0; i < _readmeLinks.size(); i++)
		{
			_readmeLinks.get(i).dispose();
		}
		_readmeLinks.clear();
		_tbv.getTable().clearAll();
		this._isCpuCUpdate = false;

		try
		{
			Cursor cursor = _panel.getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
			_panel.getShell().setCursor(cursor);

			_firmwareLogMgr.renameLogfileWithCRC(_noChange);
			try
			{
				// A five-second pause before the unit is read again; an interruption is ignored.
				Thread.sleep(5000);
			}
			catch (Exception e1)
			{
			}

			getTableInfo();
			_firmwareLogMgr.createNewLogfile();
			_panel.getShell().setCursor(null);

		}
		catch (FirmwareException fe)
		{
			_panel.getShell().setCursor(null);
			_btnReconnect.getControl().setEnabled(true);
			fe.printStackTrace();
			MessageBox msgDialog = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance()
					.getResourceString("MESSAGE_FIRMWARE_HARDWARE_CONNECTION_LOST")
					+ "\n" + PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_NO_UNIT_CONNECTED"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			this._btnUpdateSelected.getControl().setEnabled(false);
			this._btnUpdateAll.getControl().setEnabled(false);

			return;
		}
		catch (InvalidEthernetConnectionException e)
		{
			MessageBox msgbox = new MessageBox(
					this.getShell(),
					SWT.APPLICATION_MODAL | SWT.ICON_ERROR | SWT.OK);
			msgbox.setMessage(e.getLocalizedMessage());
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			e.printStackTrace();
			_panel.getShell().setCursor(null);
		}
	}

	/**
	 * Reloads the table like processReconnectAction, but keeps the current log file, does not wait
	 * and leaves the connection handling to getTableInfo. On success Update All is enabled; on a
	 * FirmwareException the connection-lost message is shown and both update buttons are disabled.
	 */
	private void refreshTableData()
	{
		for (int i = 0; i < _readmeLinks.size(); i++)
		{
			_readmeLinks.get(i).dispose();
		}
		_readmeLinks.clear();
		_tbv.getTable().clearAll();
		this._isCpuCUpdate = false;

		try
		{
			System.out.println("Refresh table data called");
			Cursor cursor = _panel.getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
			_panel.getShell().setCursor(cursor);
			getTableInfo();

			_panel.getShell().setCursor(null);
			this._btnUpdateAll.getControl().setEnabled(true);

		}
		catch (FirmwareException fe)
		{
			_panel.getShell().setCursor(null);
			fe.printStackTrace();
			MessageBox msgDialog = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance()
					.getResourceString("MESSAGE_FIRMWARE_HARDWARE_CONNECTION_LOST")
					+ "\n" + PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_NO_UNIT_CONNECTED"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			this._btnUpdateSelected.getControl().setEnabled(false);
			this._btnUpdateAll.getControl().setEnabled(false);

			return;
		}
		catch (InvalidEthernetConnectionException e)
		{
			MessageBox msgbox = new MessageBox(
					this.getShell(),
					SWT.APPLICATION_MODAL | SWT.ICON_ERROR | SWT.OK);
			msgbox.setMessage(e.getLocalizedMessage());
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			e.printStackTrace();
			_panel.getShell().setCursor(null);
		}
	}

	/**
	 * Asks for Yes/No confirmation. On Yes, polling is stopped, updateUnit runs and the table is
	 * reloaded; on No nothing changes.
	 */
	public void processUpdateAllAction()
	{
		logger.debug(">>> processUpdateAllAction()");
		long t1 = System.currentTimeMillis();
		System.out.println("Update Time is : " + new Date(t1));

		MessageBox msgDialog = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.YES
				| SWT.NO);
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_CONFIRM_UPDATE_ALL"));
		msgDialog.setText(MainController.getDialogTitle());
		int result = msgDialog.open();

		if (result == SWT.YES)
		{
			this._safeToPoll = false;
			updateUnit();
			this.refreshTableData();
		}
		logger.debug("<<< processUpdateAllAction()");
	}

	/**
	 * Parses the argument as hexadecimal and returns its decimal form: "1A" gives "26" and "FF"
	 * gives "255". Input that is not hex throws NumberFormatException.
	 */
	private String formatDecimal(String s)
	{
		s = Integer.valueOf(s, 16).toString();
		return s;
	}

	/**
	 * Removes wireless modules from the device list.
	 * 
	 * @param devices
	 *            all devices in the Unit or subUnit
	 * @return the devices before the first wireless module if the unit contains one, otherwise all devices
	 */
	private ModuleDescriptor[] checkForWireless(ModuleDescriptor[] devices)
	{
		// The result has the input's length, so the count check in compare still fits, and only a
		// wired head (index 0 neither 6 nor 11) is filtered. Entries are copied until the first
		// wireless module, where the loop stops and the rest stay null. Example: [head, E1,
		// wireless, E2] becomes [head, E1, null, null] with a warning; a wireless remote head, or
		// a unit without wireless modules, returns the input unchanged.
		ModuleDescriptor[] filteredOfWireless = new ModuleDescriptor[devices.length];
		boolean wirelessInUnit = false;

		if ((devices[0].getModuleID() != 6)
				& (devices[0].getModuleID() != 11))
		{

			for (int i = 0; i < devices.length; i++)
			{
				if (devices[i] != null)
				{
					if ((devices[i].getModuleID() == 6)
							| (devices[i].getModuleID() == 11))
					{
						wirelessInUnit = true;
						break;
					}
					else
					{
						filteredOfWireless[i] = devices[i];
					}
				}
			}
		}

		if (wirelessInUnit)
		{
			MessageBox msgDialog = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.ICON_WARNING | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance()
					.getResourceString("MESSAGE_WIRELESS_FIRMWARE_MANAGER_RESTRICTION"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			return filteredOfWireless;
		}
		return devices;
	}

	private String checkForProfinetNotAllowed(ModuleDescriptor[] devices)
	{
		String profiNETIncompatablesInUnit = null;

		for (int i = 0; i < devices.length; i++)
		{
			if (devices[i] != null && (devices[i].getModuleID() == 560 ||
					devices[i].getModuleID() == 1072 || devices[i].getModuleID() == 1584))
			{
				profiNETIncompatablesInUnit = devices[i].getModuleName();
				break;
			}
		}

		return profiNETIncompatablesInUnit;
	}

	/**
	 * Check if there are incompatible devices for the current inDURANET Wireless Solution.
	 * 
	 * @param devices
	 *            all devices in the Unit or subUnit
	 * @return the name of an incompatible module, or null if there is none
	 */
	private String checkForInduranetNotAllowed(ModuleDescriptor[] devices)
	{
		String induranetIncompatablesInUnit = null;

		// Empty for now

		return induranetIncompatablesInUnit;
	}

	class ExitListener implements SelectionListener
	{
		public void widgetSelected(SelectionEvent e)
		{
			try
			{
				System.out.println("akern - Closing the USB connection");
				FirmwareInfo.getInstance().closeConnection();
			}
			catch (FirmwareException fe)
			{
				fe.printStackTrace();
			}
		}

		public void widgetDefaultSelected(SelectionEvent e)
		{ // do nothing.

		}
	}

	/**
	 * Listener to handle help actions for this class. This function will display the help.
	 */
	class F1SelectedListener implements HelpListener
	{
		public void helpRequested(HelpEvent e)
		{
			processHelpAction();
		}
	}

	public class LinkListener implements Listener
	{
		/**
		 * @param e
		 *            Contains required information in relation to link selection Event.
		 */
		public void handleEvent(Event e)
		{
			// The URL is the firmware web server from the preferences, then the resource path, "/"
			// and the widget's data, which getTableInfo sets to the readme name for each link;
			// Program.launch hands it to the system's default handler.
			Program.launch(PSSUPPreferences.getInstance().getPreferences().getFirmwareWebServerURL()
					+ PilzResourceManager.instance().getResourceString("WEB_SERVER_FIRMWARE_ADDRESS") + "/"
					+ e.widget.getData().toString());
		}

	}

	protected void setupLongButton(Button button, int width)
	{
		// Fills horizontally with a fixed height of 23 pixels. The width hint is the larger of the
		// given width and the button's preferred width, so a requested 80 with a preferred 95
		// gives 95.
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.heightHint = 23;
		int widthHint = width;
		data.widthHint = Math.max(widthHint, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
		button.setLayoutData(data);
	}

	/**
	 * Method called when the View Log Button is pressed
	 */
	@Override
	public void ProcessViewLog()
	{
		try
		{
			// Any failure to open the log is only printed to standard output.
			_firmwareLogMgr.viewLog();
		}
		catch (Exception ioe)
		{
			System.out.println("There was a problem opening the directory " + ioe.getMessage());
		}
	}

	public void widgetDefaultSelected(SelectionEvent e)
	{
		// Default selection on a button runs the same action as a click.
		this.widgetSelected(e);
	}

	public void widgetSelected(SelectionEvent e)
	{
		// The three checks are independent, and an event source matches at most one button
		// control, so at most one action runs per event.
		if (e.getSource().equals(_btnUpdateAll.getControl()))
		{
			this.processUpdateAllAction();
		}

		if (e.getSource().equals(_btnUpdateSelected.getControl()))
		{
			this.processUpdateSelectionAction();
		}

		if (e.getSource().equals(_btnReconnect.getControl()))
		{
			this.processReconnectAction();
		}

	}
}
