/*
 * Builds the Ethernet firmware update dialog: a table of device connections, an expandable details
 * table listing the modules of the selected connection, an overall progress bar, and buttons to
 * import, clear, refresh, filter, update and stop. The FirmwareUpdateController holds the
 * connection and module data model, and each table row keeps a reference to its model item so that
 * rows can be matched by identity. The frame registers with the controller as its model-change
 * listener and mirrors model changes into rows; most callbacks are posted with asyncExec so they
 * can be called from any thread. Which buttons are enabled follows three named boolean states in
 * the state manager, watched by ButtonStateMediator. Whether a module is checked is decided by
 * UpgradeFilterManager through applyFilter.
 */
package com.dravera.ie.pssup.firmware.views;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
import com.dravera.ie.pssup.ethernet.HalfByteAwareConnectionDecorator;
import com.dravera.ie.pssup.ethernet.ImportEthernetConnectionsFromFileException;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.Controller.FirmwareUpdateController;
import com.dravera.ie.pssup.firmware.Controller.IModelChangeEventListener;
import com.dravera.ie.pssup.firmware.Controller.IUpdateCompletionCallback;
import com.dravera.ie.pssup.firmware.Controller.IUpgradeTaskListener;
import com.dravera.ie.pssup.firmware.DeviceProgressEvent;
import com.dravera.ie.pssup.firmware.EthFirmwareLogManager;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.firmware.ModelData.ConnectionDataItem;
import com.dravera.ie.pssup.firmware.ModelData.GuiModuleDataItem;
import com.dravera.ie.pssup.firmware.ModelData.UpdateStateIndication;
import com.dravera.ie.pssup.firmware.ModuleProgressEvent;
import com.dravera.ie.pssup.firmware.UpgradeEventType;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;
import com.google.common.io.Closeables;

import images.ImageGetter;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.window.DefaultToolTip;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ExpandEvent;
import org.eclipse.swt.events.ExpandListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.dialogs.CheckedTreeSelectionDialog;

/**
 * Acts as the one selection listener for all six side buttons and tells them apart in
 * widgetSelected, and as the controller's model-change listener for connection, module and
 * progress events.
 */
public class EthernetFirmwareFrame extends BaseFirmwareFrame implements SelectionListener, IModelChangeEventListener {

	/**
	 * Owns the connection and module data model. Rows store its items through setData, and later
	 * lookups compare those items with == rather than equals.
	 */
	private FirmwareUpdateController _firmwareUpdateController;
	private Table _connectionsTable;
	/**
	 * These three maps are keyed by the row's position in the connection model when populateTable
	 * ran. They are filled together in populateTableRow and emptied together in
	 * clearConnectionsTable.
	 */
	private Map<Integer, TableItem> _connectionsTableItems;
	private Map<Integer, Button> _connectionsToggleCheckButtons;
	private Map<Integer, TableEditor> _connectionsCheckboxEditors;
	private Table _moduleDetailsTable;
	/**
	 * Link listeners for the module rows, keyed by row index and looked up again by index in
	 * clearModulesTable.
	 */
	private Map<Integer, LinkListener> _readMeListeners = new HashMap<Integer, LinkListener>();
	/**
	 * Stays null until populateModulesTable first fills the details table, and is then kept for
	 * the life of the dialog.
	 */
	private ModulesTableToolTipSupport _modulesToolTip;

	Map<String, ModuleTreeNode> moduleFilterDataModel = new LinkedHashMap<String, ModuleTreeNode>();

	/**
	 * Decides whether each module is checked. applyFilter copies its isSelected answer into the
	 * module items, and processFilter edits its selection.
	 */
	UpgradeFilterManager upgradeFilterManager;

	private PilzButton _importButton;
	private PilzButton _clearButton;
	private PilzButton _refreshButton;
	private PilzButton _filterButton;
	private PilzButton _updateAllButton;
	private PilzButton _stopUpdatesButton;

	/**
	 * Registered only after the constructor's first state writes, so those writes do not reach it.
	 * The starting enablement of Update All and Stop therefore comes from
	 * createConnectionButtonsPanel.
	 */
	private ButtonStateMediator _buttonStateMediator;
	ExpandItem _expandItem;

	private ProgressBar _progressBar;
	/**
	 * Registered with the controller in the constructor and unregistered in the shell's dispose
	 * listener. processRefresh resets it before every refresh.
	 */
	private IUpgradeTaskListener taskListener;

	/**Controller managing the creation of log files for updates*/
	EthFirmwareLogManager _firmwareLogManager;
	/**flag recording if a log file has been created yet*/
	private boolean _logCreated = false;
	/** Stream for the log file. */
	private static PrintStream _firmwareManagerLogFile = null;
	/** path to the log file. */
	private File _logFile;
	/**
	 * The working directory plus modules, firmware and logs, ending in a separator so a file name
	 * can be appended. A working directory of /opt/app gives /opt/app/modules/firmware/logs/.
	 */
	public final static String LOG_FILE_PATH	= System.getProperty("user.dir") +
	File.separator + "modules" + File.separator + "firmware" + File.separator +
	"logs" + File.separator;

	/**
	 * Passed as both the width and the height hint when the connection check button's size is
	 * computed for its editor.
	 */
	private static final int WIDTH_FOR_CHECKBOX = 12 + 1;
	/**
	 * These are the creation indices passed to TableColumn in createConnectionsTable and also
	 * indices into _columnNames, so both must keep the same order.
	 */
	public static final int COL_SELECTION_INDEX 	= 0;
	public static final int COL_STATE_INDEX 		= 1;
	public static final int COL_CONNECTION_NAME_INDEX = 2;
	public static final int COL_DEVICE_NAME_INDEX  = 3;
	public static final int COL_PROFISAFE_ADDR_INDEX    = 4;
	public static final int COL_IP_ADDRESS_INDEX  = 5;
	public static final int COL_PORT_NUM_INDEX     = 6;
	public static final int COL_STATUS_INDEX = 7;

	/**
	 * These must follow the order of _detailedColumnNames. createModuleDetailColumns picks each
	 * column's width from the case matching its index.
	 */
	public static final int COL_MODULE_SELECTION_INDEX = 0;
	public static final int COL_MODULE_STATE_INDEX = 1;
	public static final int COL_MODULE_SLOT_INDEX = 2;
	public static final int COL_MODULE_NAME_INDEX = 3;
	public static final int COL_MODULE_HW_VERSION_INDEX = 4;
	public static final int COL_MODULE_EXISTING_SW_INDEX = 5;
	public static final int COL_MODULE_LATEST_SW_INDEX = 6;
	public static final int COL_MODULE_README_INDEX = 7;
	public static final int COL_MODULE_STATUS_INDEX = 8;


	private String[] _columnNames;
	private String[] _detailedColumnNames;

	/**
	 * Keys in use are DUMMY, TICK, and the name of every UpdateStateIndication that has an image.
	 * The registry owns these images, which is why only headerImage is disposed by hand in the
	 * dispose listener.
	 */
	private ImageRegistry imageRegistry;
	boolean invalid_subnet_exists = false;
	List<String> invalidSubnetAddresses = new ArrayList<String>(0);
	/**
	 * Four head module definitions filled by the static block. They are indexed by the four
	 * *_ARRAY_ID fields, which must stay distinct values from 0 to 3 for the array of four.
	 */
	public static Module[] PROFINET_HEAD_MODULES;
	public static int PROFINET_ST_HEAD_ARRAY_ID = 3;
	public static int PROFINET_FS_HEAD_ARRAY_ID = 0;
	public static int PROFINET_FS_HEAD_HB_ARRAY_ID = 1;
	public static int PROFINET_FS_o_HEAD_ARRAY_ID = 2;
	private Composite headerComp;
	private Image headerImage;
	/**
	 * Stays true until UpdateCompletionHandler reports a completed update. The constructor's
	 * finally block passes it to renameLogfileWithCRC.
	 */
	private boolean _no_changes = true;
	static Logger logger = Logger.getLogger(EthernetFirmwareFrame.class);

	static {
		// set up the Profinet head module definitions once
		if (PROFINET_HEAD_MODULES == null) {
			// The null check runs once per class load, so every frame instance shares one set of
			// definitions.
			PROFINET_HEAD_MODULES = new Module[4];

				// The entries come from the module table of the PSSU singleton by device id. The
				// third entry starts from the same lookup as the first and then gets its own
				// device id and part number.
				try {
					//PROFI ST Head module
					PROFINET_HEAD_MODULES[PROFINET_ST_HEAD_ARRAY_ID] = PSSU.clone(PSSU.getInstance().getModulesById().get(new Short((short) 0x206)));
					//PROFISAFE FS Head module, no safety bus
					PROFINET_HEAD_MODULES[PROFINET_FS_HEAD_ARRAY_ID] = PSSU.clone(PSSU.getInstance().getModulesById().get(new Short((short) 0x226)));
					//PROFISAFE FS Head module, with Safety bus
					PROFINET_HEAD_MODULES[PROFINET_FS_HEAD_HB_ARRAY_ID] = PSSU.clone(PSSU.getInstance().getModulesById().get(new Short((short) 0x226)));
					PROFINET_HEAD_MODULES[PROFINET_FS_HEAD_HB_ARRAY_ID].setDeviceId((short) 0x229);
					PROFINET_HEAD_MODULES[PROFINET_FS_HEAD_HB_ARRAY_ID].setPartNumber(312043);
					//PROFISAFE FS o Head module
					PROFINET_HEAD_MODULES[PROFINET_FS_o_HEAD_ARRAY_ID] = PSSU.clone(PSSU.getInstance().getModulesById().get(new Short((short) 0x228)));
				} catch (PSSUException e) {
					// A failed lookup is only printed, so every entry not assigned before the
					// exception stays null.
					e.printStackTrace();
				}
		}
	}

	/**
	 * Relies on the input and button panes existing by the time the super constructor returns,
	 * because _btnViewLog, _progressBar and _expandItem are used directly. The steps after that
	 * run in a fixed order: load images, build the connection rows, register with the controller,
	 * fix the minimum size, create the filter manager and button mediator, then open the dialog.
	 */
	public EthernetFirmwareFrame(Shell parent) {
		super(	parent,
				43104,
				PilzResourceManager.instance().getResourceString("FIRMWARE_DIALOG_TITLE"),
				(short) 1,
				true,
				"",
				"",
				95
			);
		System.out.println("<<< [EthernetFirmwareFrame] Started");
		logger.debug("Creating EthernetFirmwareFrame...");

		this._helpLocation	= PilzResourceManager.instance().getResourceString("HELPLOCATION_FIRMWARE_MANAGER_ETHERNET_WINDOW_ASSIST", false);
		this._helpTag		= PilzResourceManager.instance().getResourceString("HELPTAG_FIRMWARE_MANAGER_ETHERNET_WINDOW_ASSIST", false);

		// Runs when the shell goes away. It detaches this frame's listeners from the controller,
		// drops the Ethernet FirmwareManager's connection, and disposes headerImage, the one image
		// not kept in the registry.
		getShell().addDisposeListener(new DisposeListener()
		{
			@Override
			public void widgetDisposed(DisposeEvent event)
			{
				System.out.println("<<< [EthernetFirmwareFrame] Finished");
				_firmwareUpdateController.unRegisterUpgradeTaskListener(taskListener);
				_firmwareUpdateController.unRegisterCompletionListener();
				FirmwareManager.getInstance(FirmwareManager.ConnectionType.ETHERNET).set_connection(null);
				if (headerImage != null) {
					headerImage.dispose();
				}
				logger.debug("widget objects disposed.");
			}
		});
		// The registry has to exist before any image is loaded and before populateTableRow asks it
		// for state icons.
		imageRegistry = new ImageRegistry(getShell().getDisplay());
		// The connection type is set before the controller is created.
		FirmwareManager.setConnectionType(FirmwareManager.ConnectionType.ETHERNET);
		_firmwareUpdateController = new FirmwareUpdateController();
		// These writes happen before ButtonStateMediator is registered, so they set the stored
		// values without changing any button.
		PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").setState(true);
		// starting with false since we can't possibly have any Updates Available. This will be updated as firmware data is acquired.
		PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATESAVAILABLE").setState(false);
		PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATES_IN_PROGRESS").setState(false);
		ConnectionManager.getInstance().getSelectedConnection();
		// View Log stays disabled until processRefresh has written a log. The mediator also
		// toggles it while updates run.
		_btnViewLog.getControl().setEnabled(false);

		Image theImage = null;
		// A blank 16x16 image that fills icon cells with nothing to show, such as an unchecked
		// module or a module with no update.
		theImage = new Image(parent.getDisplay(), 16, 16);
		imageRegistry.put("DUMMY", theImage);

		/* Load the state images into the image registry */
		InputStream stream;

		stream = ImageGetter.class.getResourceAsStream("tick.png");
		theImage = new Image(parent.getDisplay(), stream);
		Closeables.closeQuietly(stream);
		imageRegistry.put("TICK", theImage);


		// A state whose getImage() is null gets no registry entry, so imageRegistry.get for that
		// name returns null and the cell shows no icon. An SWTException from one bad image is only
		// printed, so the other states still load.
		for (UpdateStateIndication state : UpdateStateIndication.values()) {
			System.out.println("Adding to Registry - " + state.name());
			try {
				if (state.getImage() != null) {
					stream = ImageGetter.class.getResourceAsStream(state.getImage());

					try {
						theImage = new Image(parent.getDisplay(), stream);
					} finally {
						Closeables.closeQuietly(stream);
					}
					imageRegistry.put(state.name(), theImage);
				}
			} catch (SWTException e) {
				System.err.println(e.getMessage());
			}
		}

		// Builds rows from whatever the controller already holds, before this frame registers as
		// its listener.
		initConnectionData();

		/* Register as a listener for Connection Model Changes */
		_firmwareUpdateController.addListener(this);
		/* Create an overall progress listener and create a progress bar to listen to the progress of all device upgrade tasks */
		taskListener = new OverallTasksListener(_progressBar);
		/* Register Task listener */
		_firmwareUpdateController.registerUpgradeTaskListener(taskListener);
		/* Register a Completion handler */
		_firmwareUpdateController.registerCompletionListener(new UpdateCompletionHandler());
		/*
		 * Force a normal size (invisible) and then set the resize point by setting the size to be visible.
		 */
		_expandItem.setExpanded(false);
		/*
		 * Now get the baseline for the dialog resize.
		 */
		_dialog.setMinimumSize(_dialog.computeSize (SWT.DEFAULT, SWT.DEFAULT));

		_expandItem.setExpanded(true);

		/*
		 * Now create the Upgrade filter Manager
		 */
		Hashtable<String, Module> filterModules = null;
		try {
			if (filterModules == null) {
				// If loading fails, filterModules stays null and the filter manager is built with
				// null.
				filterModules = PSSU.getInstance().getModulesAndImages(false);
			}
		} catch (PSSUException e) {
			e.printStackTrace();
			ILogger.Singleton.getInstance().logp(4,  this.getClass().toString(), "EthernetFirmwareFrame()", StackTraceUtil.getStackTrace(e));
		}

		upgradeFilterManager = new UpgradeFilterManager(imageRegistry, filterModules);
		upgradeFilterManager.addObserver(new UpgradeFilterObserver());

		// Registered after all the state writes above, so the mediator only reacts to changes made
		// from here on.
		_buttonStateMediator = new ButtonStateMediator();
		_buttonStateMediator.RegisterStates();

		// Runs once open() returns, or after an exception. _no_changes at that moment records
		// whether any update completed, and that flag is what renameLogfileWithCRC receives.
		try {
			_firmwareLogManager = EthFirmwareLogManager.getInstance();
			_firmwareLogManager.initialise();
			/*
			 * show the editor
			 */
			logger.debug("Opening EthernetFirmwareFrame...");
			this.open();
		} catch (PSSUException pe) {
			pe.printStackTrace();
			ILogger.Singleton.getInstance().logp( 4, this.getClass().toString(), "EthernetFirmwareFrame()", StackTraceUtil.getStackTrace(pe));
		} finally {
			 _firmwareLogManager.renameLogfileWithCRC(_no_changes);
		}
	}

	/**
	 * Creates View Log, Close and Help, all with this frame's help tag and location. numColumns is
	 * set to 2 here but overwritten to 1 or 3 before layout, and only that last value is used when
	 * the pane is laid out.
	 */
	@Override
	public Composite createButtonPane() {
		Composite pane = new Composite(_dialog, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);
		pane.setLayout(layout);
		pane.setLayoutData(gridData);
		layout.numColumns = 2;
		layout.marginHeight = 3 * 2;
		layout.marginBottom = 5;
		layout.marginWidth = 11;

		// add the button for viewing the log
		_btnViewLog = new PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(), getHelpLocation());
		Button _viewLogButton = (Button) _btnViewLog.getControl();
		_viewLogButton.setText(PilzResourceManager.instance().getResourceString("BUTTON_FIRMWARE_VIEW_LOG"));
		this.setupButton(_viewLogButton);
		_viewLogButton.addSelectionListener(new ButtonViewLogSelectionListener(this));

		// create the OK button and add a selection listener (enabled)
		_btnOK = new PilzButton(_dialog, pane, SWT.PUSH, getHelpTag(), getHelpLocation());
		Button okButton = (Button) _btnOK.getControl();
		okButton.setText(PilzResourceManager.instance().getResourceString("CLOSE"));
		_dialog.setDefaultButton(okButton);
		this.setupButton(okButton);
		// The Close button uses the base dialog's OK listener. The mediator disables it while
		// FIRMWARE_UPDATES_IN_PROGRESS is true.
		okButton.addSelectionListener(new BaseDialog.ButtonOKSelectionListener(this));


		// switch to vertical layout if requested
		if (_verticalButtons == true) {
			layout.numColumns = 1;
		}
		else {
			layout.numColumns = 3;
		}

		// Add the help button
		_btnHelp = new PilzButton(_dialog, pane, SWT.PUSH, this.getHelpTag(), this.getHelpLocation());

		Button helpButton = (Button) _btnHelp.getControl();
		helpButton.setCursor(_dialog.getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
		helpButton.setText(PilzResourceManager.instance().getResourceString("HELP"));
		this.setupButton(helpButton);
		helpButton.addSelectionListener(new BaseDialog.ButtonHelpSelectionListener(this));

		return pane;
	}

	/**
	 * The creation order fixes the top-to-bottom order: header, connections group, details bar,
	 * progress group. The header is created first because it is a child of _dialog, not of
	 * inputPane.
	 */
	@Override
	public Composite createInputPane() {

		createWarningPanel();

		Composite inputPane = new Composite(_dialog, SWT.NONE);

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 3 * 2;
		gridLayout.marginWidth = 11;

		inputPane.setLayout(gridLayout);

		createConnectionsGroup(inputPane);

		createModulesPane(inputPane);

		createProgressPane(inputPane);

		return inputPane;
	}

	/**
	 * A three-column grid in which the table spans two columns and the button panel takes the
	 * third.
	 */
	private Composite createConnectionsGroup(Composite parent) {
		Group connectionsGroup = new Group(parent, SWT.NONE);
		GridData data = new GridData(GridData.FILL_BOTH);
		connectionsGroup.setLayoutData(data);

		GridLayout panelLayout = new GridLayout();
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 6;
		panelLayout.marginHeight = 3 * 2;
		panelLayout.marginWidth = 2 * 6;
		panelLayout.numColumns = 3;
		connectionsGroup.setText("Ethernet");
		connectionsGroup.setLayout(panelLayout);

		createConnectionsTable(connectionsGroup);

		createConnectionButtonsPanel(connectionsGroup);

		return connectionsGroup;

	}

	/**
	 * _columnNames needs one entry per COL_ index. The state column is its header text width plus
	 * 16, columns 2 to 6 are their header width plus 20, and the status column is the larger of
	 * header width plus 20 and 200. A 60-pixel status header gives max(80, 200) = 200.
	 */
	private Composite createConnectionsTable(Composite panel) {

		_columnNames = new String[] {
			"!",
			PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_STATE"),
			PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_NAME"),
			PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_HEAD_MODULE"),
			PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_PROFISAFE_ADDRESS"),
			PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_IP_ADDRESS"),
			PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_PORT_NUM"),
			PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_STATUS")
		};

		_connectionsTable = new Table(panel, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL);
		_connectionsTable.setLinesVisible(true);
		_connectionsTable.setHeaderVisible(true);
		_connectionsTable.setFont(IPSSUP.PSSU_FONT);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		data.heightHint = 200;
		data.widthHint = 800;
		data.minimumWidth = 600;
		data.minimumHeight = 200;
		_connectionsTable.setLayoutData(data);



		TableColumn column0 = new TableColumn(_connectionsTable, SWT.LEFT, COL_SELECTION_INDEX);
		column0.setText(_columnNames[COL_SELECTION_INDEX]);
		column0.setWidth(20);
		column0.setResizable(false);
		column0.setAlignment(SWT.LEFT);
		// Clicking the "!" header checks or unchecks every connection through
		// connectionHeaderButtonListener.
		column0.addSelectionListener(new connectionHeaderButtonListener());

		// Measure the width of the Column text
		GC gc = new GC(this.getShell());

		// The second column is used for the icon representing device state
		TableColumn column1 = new TableColumn(_connectionsTable, SWT.CENTER, COL_STATE_INDEX);
		column1.setText(_columnNames[COL_STATE_INDEX]);
		org.eclipse.swt.graphics.Point size = null;
		size = gc.textExtent(_columnNames[COL_STATE_INDEX]);
		column1.setWidth(size.x + 16);
		column1.setResizable(false);
		column1.setAlignment(SWT.CENTER);

		for (int i = 2; i < _columnNames.length - 1; i++) {
			TableColumn column = new TableColumn(_connectionsTable, SWT.LEFT, i);
			column.setText(_columnNames[i]);
			// calculate the size for the column based on the column text width + whitespace
			size = gc.textExtent(_columnNames[i]);
			column.setWidth(size.x + 20);
		}

		TableColumn statuscolumn = new TableColumn(_connectionsTable, SWT.LEFT, _columnNames.length - 1);
		statuscolumn.setText(_columnNames[_columnNames.length - 1]);
		// calculate the size for the column based on the column text width + whitespace
		size = gc.textExtent(_columnNames[_columnNames.length - 1]);
		int width = Math.max(size.x + 20, 200);
		statuscolumn.setWidth(width);

		gc.dispose();

		_connectionsTable.addSelectionListener(new connectionTableSelectionListener());

		// The tool tip attaches itself to the table, so no reference to it is kept.
		new ConnectionTableToolTipSupport(_connectionsTable, ToolTip.NO_RECREATE, false);
		return _connectionsTable;
	}

	/**
	 * Sets the dialog's margins to zero so the bordered header runs edge to edge. INHERIT_FORCE
	 * makes every child label share the header's list-background colour.
	 */
	private Composite  createWarningPanel()
	{
		((GridLayout) _dialog.getLayout()).marginHeight = 0;
		((GridLayout) _dialog.getLayout()).marginWidth = 0;

		headerComp = new Composite(_dialog, SWT.BORDER);
		//create a vertical Input Composite
		GridLayout gl = new GridLayout();
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		//set Layout to the Dialog
		headerComp.setLayout(gl);
		headerComp.setBackgroundMode(SWT.INHERIT_FORCE);
		headerComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		//Set the background color for the area.
		headerComp.setBackground(_dialog.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));

		//Create and setup the Composite the warning panel.
		Composite warningPanel = new Composite(headerComp, SWT.NONE);
		GridLayout warningPanelLayout = new GridLayout(3, false);
		GridData wgd = new GridData(GridData.FILL_HORIZONTAL);
		warningPanel.setLayout(warningPanelLayout);
		warningPanel.setLayoutData(wgd);

		//Left Icon
		Label leftIcon = new Label(warningPanel, SWT.NONE);
		leftIcon.setImage(_dialog.getDisplay().getSystemImage(SWT.ICON_WARNING));

		//middle warning text label
		Label warningLabel = new Label(warningPanel, SWT.NONE);
		warningLabel.setFont(IPSSUP.PSSU_FONT);
		warningLabel.setText(PilzResourceManager.instance().getResourceString("FIRMWARE_DIALOG_ETHERNET_TITLE_AREA_TEXT"));
		warningLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		//Right Icon
		Label rightIcon = new Label(warningPanel, SWT.RIGHT);
		InputStream stream = ImageGetter.class.getResourceAsStream("assist_config_about_image.PNG");
		Image tmpImage = new Image(_dialog.getDisplay(), stream);
		// The right icon is drawn scaled from its own bounds into a new 32x32 image. The source is
		// disposed at once, and headerImage is disposed in the dispose listener.
		headerImage = new Image(_dialog.getDisplay(), 32, 32);
		GC gc = new GC(headerImage);
		gc.drawImage(tmpImage, 0 , 0, tmpImage.getBounds().width, tmpImage.getBounds().height,  0 , 0, 32, 32);
		tmpImage.dispose();
		gc.dispose();
		rightIcon.setImage(headerImage);

		warningPanel.pack();

		return warningPanel;
	}

	/**
	 * A vertical FillLayout gives the stacked buttons equal width with 6 pixels between them.
	 * Update All and Stop start disabled and are later enabled only through the button mediator.
	 */
	private Composite createConnectionButtonsPanel(Composite parent) {
		Composite buttonPanel = new Composite(parent, SWT.NONE);

		FillLayout fillLayout = new FillLayout();
		fillLayout.type = SWT.VERTICAL;
		fillLayout.spacing = 6;
		buttonPanel.setLayout(fillLayout);
		GridData data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		data.grabExcessHorizontalSpace = false;
		data.horizontalSpan = 1;
		data.minimumWidth = 75;
		buttonPanel.setLayoutData(data);

		_importButton = new PilzButton(_dialog, buttonPanel, SWT.PUSH, getHelpTag(), getHelpLocation());
		Button importButton = (Button) _importButton.getControl();
		importButton.setText(PilzResourceManager.instance().getResourceString("BUTTON_ETHERNET_FIRMWARE_IMPORT"));
		importButton.setToolTipText(PilzResourceManager.instance().getResourceString("BUTTON_ETHERNET_FIRMWARE_IMPORT_TOOLTIP"));
		importButton.addSelectionListener(this);
		importButton.pack();

		_clearButton = new PilzButton(_dialog, buttonPanel, SWT.PUSH, getHelpTag(), getHelpLocation());
		Button clearButton = (Button) _clearButton.getControl();
		clearButton.setText(PilzResourceManager.instance().getResourceString("BUTTON_ETHERNET_FIRMWARE_CLEAR"));
		clearButton.setToolTipText(PilzResourceManager.instance().getResourceString("BUTTON_ETHERNET_FIRMWARE_CLEAR_TOOLTIP"));
		clearButton.addSelectionListener(this);
		clearButton.pack();

		_refreshButton = new PilzButton(_dialog, buttonPanel, SWT.PUSH, getHelpTag(), getHelpLocation());
		Button refreshButton = (Button) _refreshButton.getControl();
		refreshButton.setText(PilzResourceManager.instance().getResourceString("BUTTON_ETHERNET_FIRMWARE_CHECK_FOR_UPDATES"));
		refreshButton.setToolTipText(PilzResourceManager.instance().getResourceString("BUTTON_ETHERNET_FIRMWARE_CHECK_FOR_UPDATES_TOOLTIP"));
		refreshButton.addSelectionListener(this);
		refreshButton.pack();

		_filterButton = new PilzButton(_dialog, buttonPanel, SWT.PUSH, getHelpTag(), getHelpLocation());
		Button filterButton = (Button) _filterButton.getControl();
		filterButton.setText(PilzResourceManager.instance().getResourceString("BUTTON_ETHERNET_FIRMWARE_FILTER_MODULES"));
		filterButton.setToolTipText(PilzResourceManager.instance().getResourceString("BUTTON_ETHERNET_FIRMWARE_FILTER_MODULES_TOOLTIP"));
		filterButton.addSelectionListener(this);
		filterButton.pack();

		_updateAllButton = new PilzButton(_dialog, buttonPanel, SWT.PUSH, getHelpTag(), getHelpLocation());
		Button updateAllButton = (Button) _updateAllButton.getControl();
		updateAllButton.setText(PilzResourceManager.instance().getResourceString("BUTTON_ETHERNET_FIRMWARE_UPDATE_ALL"));
		updateAllButton.setToolTipText(PilzResourceManager.instance().getResourceString("BUTTON_ETHERNET_FIRMWARE_UPDATE_ALL_TOOLTIP"));
		updateAllButton.setEnabled(false);
		updateAllButton.addSelectionListener(this);
		updateAllButton.pack();

		_stopUpdatesButton = new PilzButton(_dialog, buttonPanel, SWT.PUSH, getHelpTag(), getHelpLocation());
		Button stopUpdatesButton = (Button) _stopUpdatesButton.getControl();
		stopUpdatesButton.setCursor(_dialog.getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
		stopUpdatesButton.setText(PilzResourceManager.instance().getResourceString("BUTTON_ETHERNET_FIRMWARE_STOP_UPDATES"));
		stopUpdatesButton.setToolTipText(PilzResourceManager.instance().getResourceString("BUTTON_ETHERNET_FIRMWARE_STOP_UPDATES_TOOLTIP"));
		stopUpdatesButton.setEnabled(false);
		stopUpdatesButton.addSelectionListener(this);
		stopUpdatesButton.pack();

		// temporary buttons to test the progress
		boolean testButtons = false;
		if (testButtons) {
			TestDeviceProgress(buttonPanel);
			TestModuleProgress(buttonPanel);
		}

		return buttonPanel;
	}


	private void TestDeviceProgress(Composite buttonPanel) {
		Button testProgress = new Button(buttonPanel, SWT.PUSH);
		testProgress.setText("Test Device Progress");
		testProgress.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Thread t = new Thread() {
					@Override
					public void run() {
						// Do the progressBar simulation here
						for (ConnectionDataItem c : _firmwareUpdateController.getConnectionsDataModel()) {
							if (c != null) {
								c.setStatus("This is a test status");
								for (int progress = 0; progress <= 100; progress++) {
									c.set_progress(progress);
									DeviceProgressEvent progressEvent = new DeviceProgressEvent(UpgradeEventType.PROGRESS);
									progressEvent.setItem(c);
									deviceUpgrade(progressEvent);
									try {
										sleep(10);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								// stop the device upgrade
								DeviceProgressEvent stopEvent = new DeviceProgressEvent(UpgradeEventType.STOPPED);
								stopEvent.setItem(c);
								deviceUpgrade(stopEvent);
							}
						}
					}
				};

				t.start();
			}
		});

	}

	private void TestModuleProgress(Composite buttonPanel) {
		Button testProgress = new Button(buttonPanel, SWT.PUSH);
		testProgress.setText("Test Module Progress");
		testProgress.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				Thread t = new Thread() {
					@Override
					public void run() {
						for (ConnectionDataItem c : _firmwareUpdateController.getConnectionsDataModel()) {
							if (c != null) {
								List<GuiModuleDataItem> moduleList = c.getModulesList();
								TestOneModuleAtATime(moduleList);
								TestAllAtOnce(moduleList);
							}
						}
					}

					private void TestOneModuleAtATime(List<GuiModuleDataItem> moduleList) {
						for (GuiModuleDataItem moduleItem : moduleList) {
							moduleItem.set_progress(0);
							ArrayList<GuiModuleDataItem> updateItems = new ArrayList<GuiModuleDataItem>();
							updateItems.add(moduleItem);
							ModuleProgressEvent startEvent = new ModuleProgressEvent(UpgradeEventType.STARTED);
							startEvent.setModuleItems(updateItems);
							moduleUpgrade(startEvent);
							// Do the progressBar simulation here
							for (int progress = 0; progress <= 100; progress++) {
								moduleItem.set_progress(progress);
								ModuleProgressEvent progressEvent = new ModuleProgressEvent(UpgradeEventType.PROGRESS);

								progressEvent.setModuleItems(updateItems);
								moduleUpgrade(progressEvent);
								try {
									sleep(10);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							ModuleProgressEvent stopEvent = new ModuleProgressEvent(UpgradeEventType.STOPPED);

							stopEvent.setModuleItems(updateItems);
							moduleUpgrade(stopEvent);
							try {
								sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}

					private void TestAllAtOnce(List<GuiModuleDataItem> moduleList) {
						for (GuiModuleDataItem moduleItem : moduleList) {
							moduleItem.set_progress(0);
						}
						ModuleProgressEvent startEvent = new ModuleProgressEvent(UpgradeEventType.STARTED);
						startEvent.setModuleItems(moduleList);
						moduleUpgrade(startEvent);
						// Do the progressBar simulation here
						for (int progress = 0; progress <= 100; progress++) {
							for (GuiModuleDataItem moduleItem : moduleList) {
								moduleItem.set_progress(progress);
							}

							ModuleProgressEvent progressEvent = new ModuleProgressEvent(UpgradeEventType.PROGRESS);
							progressEvent.setModuleItems(moduleList);
							moduleUpgrade(progressEvent);
							try {
								sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						ModuleProgressEvent stopEvent = new ModuleProgressEvent(UpgradeEventType.STOPPED);
						stopEvent.setModuleItems(moduleList);
						moduleUpgrade(stopEvent);
						try {
							sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				};

				t.start();

			}
		});
		testProgress.pack();
	}

	/**
	 * The details table sits in a composite inside an ExpandBar. On every expand or collapse the
	 * bar's height hint is recomputed and the shell is packed again, so the dialog grows or
	 * shrinks with the details. The collapsed height is the header height plus vertical spacing;
	 * the expanded height adds the composite's preferred height. A 24-pixel header and a 250-pixel
	 * composite give 30 and 280.
	 */
	private Composite createModulesPane(Composite panel) {
		ExpandBar bar = new ExpandBar(panel, SWT.NONE);
		GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, false, false);
		gd.horizontalSpan = 1;
		bar.setLayoutData(gd);

		Composite composite = new Composite(bar, SWT.NONE);
		composite.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));

		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 6;
		layout.verticalSpacing = 6;
		layout.marginHeight = 3 * 4;
		layout.marginWidth = 6;
		layout.numColumns = 1;
		composite.setLayout(layout);

		gd = new GridData(GridData.FILL_HORIZONTAL);

		createModulesTable(composite);

		_expandItem = new ExpandItem(bar, SWT.NONE, 0);
		_expandItem.setText("Details");
		// The item's height is the composite's preferred height, so the whole table shows when the
		// bar is expanded.
		_expandItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		_expandItem.setControl(composite);
		bar.addExpandListener(new ExpandListener() {
			@Override
			public void itemCollapsed(ExpandEvent e) {
				((GridData) _moduleDetailsTable.getLayoutData()).heightHint = _moduleDetailsTable.getBounds().height - 20;
				((GridData) bar.getLayoutData()).widthHint = bar.getBounds().width - 17;
				((GridData) bar.getLayoutData()).heightHint = _expandItem.getHeaderHeight() + layout.verticalSpacing;
				bar.getParent().layout(true);
				getShell().layout();
				getShell().pack();

			}

			@Override
			public void itemExpanded(ExpandEvent e) {
				((GridData) _moduleDetailsTable.getLayoutData()).heightHint = _moduleDetailsTable.getBounds().height - 20;
				((GridData) bar.getLayoutData()).widthHint = bar.getBounds().width - 17;
				((GridData) bar.getLayoutData()).heightHint = composite.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).y  + _expandItem.getHeaderHeight() + layout.verticalSpacing;
				bar.getParent().layout(true);
				getShell().layout();
				getShell().pack();

			}
		});

		return bar;
	}

	/**
	 * _detailedColumnNames must list one name per COL_MODULE_ index, in that order.
	 */
	private Composite createModulesTable(Composite parent) {

		_detailedColumnNames = new String[] {
			"!",
			PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_STATE"),
			PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_SLOT"),
			PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_MODULE"),
			PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_HARDWARE_VERSION"),
			PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_CURRENT_VERSION"),
			PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_LATEST_AVAILABLE"),
			PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_README"),
			PilzResourceManager.instance().getResourceString("TABLE_COLUMN_FIRMWARE_STATUS")
		};

		_moduleDetailsTable = new Table(parent, 2824);
		_moduleDetailsTable.setLinesVisible(true);
		_moduleDetailsTable.setHeaderVisible(true);
		_moduleDetailsTable.setFont(IPSSUP.PSSU_FONT);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 1;
		data.heightHint = 200;
		data.minimumHeight = 200;
		_moduleDetailsTable.setLayoutData(data);

		createModuleDetailColumns();

		return _moduleDetailsTable;
	}

	/**
	 * Each width is the larger of header text width plus 12 and a per-column minimum. A 40-pixel
	 * name header gives max(52, 150) = 150, and the status column is at least 300. The selection
	 * column is always 20 pixels. Every index from 0 to 8 has its own case, so the default of 100
	 * is always replaced.
	 */
	private void createModuleDetailColumns() {
		TableColumn column = null;

		GC gc = new GC(this.getShell());

		org.eclipse.swt.graphics.Point size = null;

		for (int i = 0; i < _detailedColumnNames.length; i++) {
			int width = 50;
			int style = 16392;
			width = 100;
			switch (i) {
			case COL_MODULE_SELECTION_INDEX:
				style = 16777224;
				width = 20;
				break;
			case COL_MODULE_STATE_INDEX:
				style = 16392;
				size = gc.textExtent(_detailedColumnNames[i]);
				width = Math.max(size.x + 12, 20);
				break;
			case COL_MODULE_SLOT_INDEX:
				style = 16392;
				size = gc.textExtent(_detailedColumnNames[i]);
				width = Math.max(size.x + 12, 50);
				break;
			case COL_MODULE_NAME_INDEX:
				style = 16392;
				size = gc.textExtent(_detailedColumnNames[i]);
				width = Math.max(size.x + 12, 150);
				break;
			case COL_MODULE_HW_VERSION_INDEX:
				style = 16392;
				size = gc.textExtent(_detailedColumnNames[i]);
				width = Math.max(size.x + 12, 40);
				break;
			case COL_MODULE_EXISTING_SW_INDEX:
				style = 16392;
				size = gc.textExtent(_detailedColumnNames[i]);
				width = Math.max(size.x + 12, 40);
				break;
			case COL_MODULE_LATEST_SW_INDEX:

				style = 16392;
				size = gc.textExtent(_detailedColumnNames[i]);
				width = Math.max(size.x + 12, 40);
				break;
			case COL_MODULE_README_INDEX:
				style = 16392;
				size = gc.textExtent(_detailedColumnNames[i]);
				width = Math.max(size.x + 12, 40);
				break;

			case COL_MODULE_STATUS_INDEX:
				style = 16392;
				size = gc.textExtent(_detailedColumnNames[i]);
				width = Math.max(size.x + 12, 300);
				break;
			}
			column = new TableColumn (_moduleDetailsTable, style , i);
			column.setText(_detailedColumnNames[i]);
			column.setWidth(width);
			// only the selection and state columns are fixed and centred
			if ((i == COL_MODULE_SELECTION_INDEX) || (i == COL_MODULE_STATE_INDEX)) {
				column.setResizable(false);
				column.setAlignment(SWT.CENTER);
			}
		}
		_moduleDetailsTable.pack();
		gc.dispose();
	}

	/**
	 * The maps must exist before populateTable, because populateTableRow stores each row's widgets
	 * in them.
	 */
	private void initConnectionData() {
		_connectionsToggleCheckButtons = new HashMap<Integer, Button>();
		_connectionsTableItems =  new HashMap<Integer, TableItem>();
		_connectionsCheckboxEditors = new HashMap<Integer, TableEditor>();
		populateTable(_firmwareUpdateController.getConnectionsDataModel());
	}

	/**
	 * An empty model sets FIRMWARE_UPDATES_EMPTY to true, and the mediator then disables Clear,
	 * Refresh and Filter. Rows are added in model order, so a row's index equals its position in
	 * the model.
	 */
	private void populateTable(List<ConnectionDataItem> connectionModel) {
		int numItems = connectionModel.size();
		PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATES_EMPTY").setState(numItems == 0);
		for (int index = 0 ; index < numItems ; ++index) {
			ConnectionDataItem currItem = connectionModel.get(index);
			populateTableRow(index, currItem);
		}
		resizeTableColumns(_connectionsTable);
	}

	/**
	 * The check box is its own Button laid over column 0 by a TableEditor. It is enabled only
	 * while the connection is online and shown grayed when it is not.
	 */
	private void populateTableRow(int index, ConnectionDataItem currItem) {

		TableItem item = null;
		TableEditor editor = null;
		Button connectionCheckButton = null;

		// first column is the check box needs a check box to select or de-select the connection
		item = new TableItem(_connectionsTable, SWT.NONE);
		editor = new TableEditor(_connectionsTable);
		// Create the check button and attach the table item to the button via it's data attribute
		connectionCheckButton = new Button(_connectionsTable, SWT.CHECK);


		connectionCheckButton.setSelection(currItem.is_checked());
		connectionCheckButton.setEnabled(currItem.get_online());
		connectionCheckButton.setGrayed(currItem.get_online() ? false : true);
		connectionCheckButton.addSelectionListener(new connectionCheckButtonListener(index, item));
		connectionCheckButton.pack();
		int indent = WIDTH_FOR_CHECKBOX;
		org.eclipse.swt.graphics.Point size = connectionCheckButton.computeSize(indent, indent, true);
		editor.minimumWidth = size.x;
		editor.minimumHeight = size.y;
		editor.setEditor(connectionCheckButton, item, 0);
		editor.grabHorizontal = false;
		editor.grabVertical = false;
		editor.horizontalAlignment = SWT.LEFT;

		// These keys are the row's index, which is why clearConnectionsTable can dispose every
		// editor and check box by walking the map values.
		_connectionsToggleCheckButtons.put(index	, connectionCheckButton);
		_connectionsCheckboxEditors.put   (index	, editor);


		// Add the state image to the entry
		// Note : index 1 is the state column
		// ( column index 0 is the check box column )
		item.setImage(0, imageRegistry.get("DUMMY"));
		String key = currItem.get_state().name();
		System.out.println("Getting image from registry : " + key + " : " + currItem.get_state().getImage());
		System.out.println("ImageDesc = " + imageRegistry.getDescriptor(key));
		item.setImage(1, imageRegistry.get(key));
		// The default data is the model item that connectionModelUpdated, deviceUpgrade and the
		// tool tips compare with ==. The named entries let updateTableItem and the header listener
		// reach the row's check box.
		item.setData(currItem);	// attach the connection field represented by this table row.
		// now associate the checkbox & its table editor with the table item
		item.setData("CHECKBOX", connectionCheckButton);
		item.setData("EDITOR", editor);



		// Fills in the texts and status and may replace the state icon set above, so the icon
		// follows the same rules as later updates.
		updateTableItem(item , currItem);
		_connectionsTable.layout(true);

		_connectionsTableItems.put(index, item);
	}

	/**
	 * Redraw is paused while the rows and their link editors are built. applyFilter runs after the
	 * rows exist, and any module whose check changes posts a moduleModelUpdated that finds its row
	 * by slot number. This relies on the list order matching the slot numbers.
	 */
	private void populateModulesTable(List<GuiModuleDataItem> modulesModel) {
		_moduleDetailsTable.setRedraw(false);
		int numItems = modulesModel.size();
		for (int index = 0 ; index < numItems ; ++index) {
			GuiModuleDataItem currItem = modulesModel.get(index);
 			populateModulesTableRow(index, currItem);
		}
		applyFilter(modulesModel);
		_moduleDetailsTable.setRedraw(true);

		// The tooltip helper is created the first time the table is filled.
		if (_modulesToolTip == null) {
			_modulesToolTip = new ModulesTableToolTipSupport(_moduleDetailsTable, ToolTip.NO_RECREATE, false);
		}
	}

	/**
	 * Column 0 shows TICK for a checked module and column 1 the update-available icon. The readme
	 * link is a Link widget held over the README column by a TableEditor. The link and its editor
	 * are stored under LINK and LINKEDITOR so updateModulesTableItem and clearModulesTable can
	 * reach them.
	 */
	private void populateModulesTableRow(int index, GuiModuleDataItem currItem) {
		logger.debug(">>> populateModulesTableRow(" + index + ")...");
		TableItem item = null;
		TableEditor linkEditor = null;

		item = new TableItem(_moduleDetailsTable, SWT.NONE);

		if (currItem.is_checked()) {
			item.setImage(0, imageRegistry.get("TICK"));
		} else {
			item.setImage(0, imageRegistry.get("DUMMY"));
		}

		if (currItem.isUpdateAvailable()) {
			item.setImage(1, imageRegistry.get(UpdateStateIndication.UPDATE_AVAILABLE.name()));
		} else {
			item.setImage(1, imageRegistry.get("DUMMY"));
		}

		// do the read me link
		linkEditor = new TableEditor(_moduleDetailsTable);
		final Link readmeLink = new Link(_moduleDetailsTable, SWT.NONE);
		// The label is wrapped in an anchor so the whole text is clickable and fires
		// SWT.Selection.
		readmeLink.setText(" <a>" + PilzResourceManager.instance().getResourceString("TABLE_DATA_README_FILE_LINK_LABEL") + "</a>");
		readmeLink.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));

		// The link's data is the readme name that LinkListener appends to the server address.
		readmeLink.setData(currItem.getReadMe());
		org.eclipse.swt.graphics.Point linksize = readmeLink.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		readmeLink.setSize(linksize.x, linksize.y);
		linkEditor.minimumWidth = readmeLink.getSize().x;
		linkEditor.horizontalAlignment = SWT.LEFT;
		linkEditor.setEditor(readmeLink, item, COL_MODULE_README_INDEX);

		LinkListener linkListener = new LinkListener() ;
		_readMeListeners.put(index, linkListener);
		readmeLink.addListener(SWT.Selection, new LinkListener());

		item.setData("LINK", readmeLink);
		item.setData("LINKEDITOR", linkEditor);
		item.setData(currItem);

		updateModulesTableItem(item , currItem);

		logger.debug("<<< populateModulesTableRow(" + index + ")...");
	}

	/**
	 * An UNKNOWN state leaves the state icon unchanged. UPDATE_PARTIAL_COMPLETE, and
	 * UPDATE_COMPLETE while updates are still available, both show the partial icon. A device in
	 * UPDATE_COMPLETE that still reports updates therefore does not show the complete icon.
	 */
	private void updateTableItem(TableItem item, ConnectionDataItem data) {
		item.setImage(0, null);
		if (data.get_state() != UpdateStateIndication.UNKNOWN) {
			String key = data.get_state().name();
			// special case for partial completion.
			if ((data.get_state() == UpdateStateIndication.UPDATE_PARTIAL_COMPLETE) ||
				((data.get_state() == UpdateStateIndication.UPDATE_COMPLETE) && (data.is_updatesAvailable()))) {
				item.setImage(1, imageRegistry.get(UpdateStateIndication.UPDATE_PARTIAL_COMPLETE.name()));
			} else {
				System.out.println("PSSu[" + data.get_connection().getIpAddress() + "] : Setting State Image to State(" + data.get_state().name() + ")");
				item.setImage(1, imageRegistry.get(key));
			}


		}

		// Only entries 0, 2, 3 and 4 of the connection info are shown. The head module column
		// comes from the decorator's text instead.
		String[] connInfo = data.get_connection().getInformationAsStringArray();
		item.setText(COL_CONNECTION_NAME_INDEX, connInfo[0]);

		String headModule = "" + new HalfByteAwareConnectionDecorator(data.get_connection()).toString();
	    item.setText(COL_DEVICE_NAME_INDEX, headModule);
		item.setText(COL_PROFISAFE_ADDR_INDEX, connInfo[2]);
		item.setText(COL_IP_ADDRESS_INDEX, connInfo[3]);
		item.setText(COL_PORT_NUM_INDEX, connInfo[4]);


		System.err.println("ConnectionTableItem Status Text = " + data.getStatus());
		System.err.println("State = " + data.get_state());
		// Line breaks become spaces so the status fits one table line; "a\nb" is shown as "a b". A
		// null or empty status clears the cell.
		String StatusText = "";
		if ((data.getStatus() != null) && (!data.getStatus().isEmpty())){
			StatusText = data.getStatus().replace("\n", " ");
		}
		System.err.println("Table Status Text = " + StatusText);
		item.setText(COL_STATUS_INDEX, StatusText);
		resizeStatusColumn(_connectionsTable, item);
		_connectionsTable.redraw();
		// An offline connection shows an unchecked, disabled box. The model's checked flag is not
		// changed, so the box shows it again once the connection is online.
		Button checkbox = (Button) item.getData("CHECKBOX");
		if (checkbox != null) {
			boolean online = data.get_online();
			checkbox.setSelection(online ? data.is_checked() : false);
			checkbox.setEnabled(online);
		}


	}

	/**
	 * The status text is overwritten only when the new status is non-empty, so an empty status
	 * keeps the previous text. The link's data is refreshed so a click opens the current readme.
	 */
	private void updateModulesTableItem(TableItem item, GuiModuleDataItem data) {

		if (data.is_checked()) {
			item.setImage(COL_MODULE_SELECTION_INDEX, imageRegistry.get("TICK"));
		} else {
			item.setImage(COL_MODULE_SELECTION_INDEX, imageRegistry.get("DUMMY"));
		}

		if (data.isUpdateAvailable()) {
			item.setImage(COL_MODULE_STATE_INDEX, imageRegistry.get(UpdateStateIndication.UPDATE_AVAILABLE.name()));
		} else {
			item.setImage(COL_MODULE_STATE_INDEX, imageRegistry.get("DUMMY"));
		}

		item.setText(COL_MODULE_SLOT_INDEX				, data.getSlot());
		item.setText(COL_MODULE_NAME_INDEX 				, data.getModuleName());
		item.setText(COL_MODULE_HW_VERSION_INDEX 		, data.getHardwareVersion());
		item.setText(COL_MODULE_EXISTING_SW_INDEX 		, data.getCurrentFirmwareVersion());
		item.setText(COL_MODULE_LATEST_SW_INDEX 		, data.getLatestFirmwareVersion());

		final Link readmeLink = (Link) item.getData("LINK");
		if (readmeLink != null) {
			readmeLink.setData(data.getReadMe());
		}

		if ((data.getStatus() != null) && (!data.getStatus().isEmpty())) {
			item.setText(COL_MODULE_STATUS_INDEX, data.getStatus());
		}

	}

	/**
	 * The check boxes and their editors are child controls of the table, not of the rows, so
	 * removeAll would leave them in place. They are disposed explicitly first.
	 */
	private void clearConnectionsTable() {
		_moduleDetailsTable.deselectAll();
		for (TableEditor editor : _connectionsCheckboxEditors.values())  { editor.dispose(); }
		_connectionsCheckboxEditors.clear();
		for (Button checkBox : _connectionsToggleCheckButtons.values())  { checkBox.dispose(); }
		_connectionsToggleCheckButtons.clear();
		_connectionsTableItems.clear();
		_connectionsTable.removeAll();
	}

	/**
	 * Each row's link, link editor, progress bar and progress editor are child controls of the
	 * table. They are disposed row by row before removeAll, or they would stay painted over the
	 * emptied table.
	 */
	private void clearModulesTable() {
		_moduleDetailsTable.setRedraw(false);
		_moduleDetailsTable.deselectAll();

		// first clean up any outstanding links or link editors
		for (TableItem item : _moduleDetailsTable.getItems()) {
			Link readmeLink = (Link) item.getData("LINK");
			if (readmeLink != null) {
				int index = _moduleDetailsTable.indexOf(item);
				LinkListener readmeListener = _readMeListeners.get(index);
				if (readmeListener != null) { _moduleDetailsTable.removeListener(SWT.Selection, readmeListener); }
				readmeLink.dispose();
			}
			TableEditor linkEditor = (TableEditor) item.getData("LINKEDITOR");
			if (linkEditor != null) {
				linkEditor.dispose();
			}
			ProgressBar progressBar = (ProgressBar) item.getData("PROGRESS");
			if ((progressBar != null) && (!progressBar.isDisposed())) {
				progressBar.dispose();
			}
			TableEditor progressEditor = (TableEditor) item.getData("PROGRESSEDITOR");
			if (progressEditor != null) {
				progressEditor.dispose();
			}

		}
		// now clear out the Table itself
		_moduleDetailsTable.removeAll();
		_moduleDetailsTable.setRedraw(true);
		_moduleDetailsTable.update();
	}

	/**
	 * Widens the status column for this row's text, then pack() sizes the column to its content.
	 */
	private void resizeStatusColumn(Table theTable, TableItem item) {
		GC gc = new GC(Display.getCurrent());

		org.eclipse.swt.graphics.Point size = null;

		TableColumn statusColumn = theTable.getColumn(COL_STATUS_INDEX);
		int width, itemWidth, colWidth;
		colWidth = statusColumn.getWidth();
		String itemText = item.getText(COL_STATUS_INDEX);
		if (itemText != null){
			size = gc.textExtent(itemText);
			itemWidth = size.y;
			width = Math.max(colWidth, itemWidth);
			if (width > colWidth){
				statusColumn.setWidth(width);
			}
		}
		gc.dispose();
		statusColumn.pack();
	}

	/**
	 * Starts at column 2, skipping the check box and state columns. Each column ends with pack(),
	 * which sizes it to its content.
	 */
	private void resizeTableColumns(Table theTable) {
		GC gc = new GC(this.getShell());

		org.eclipse.swt.graphics.Point size = null;

		TableItem item = null;
		int  colWidth, width, itemWidth;
		TableColumn tableColumn = null;
       /*
		* First deal with columns based on the text data
		* Skipping the selection column
		* Skipping the state column
		*/
		for (int colIndex = 2; colIndex < theTable.getColumnCount(); colIndex ++){
			tableColumn = theTable.getColumn(colIndex);

			colWidth = tableColumn.getWidth();
			for (int rowIndex = 0; rowIndex < theTable.getItemCount(); rowIndex++){
				item = theTable.getItem(rowIndex);
				String itemText = item.getText(colIndex);
				gc.setFont(item.getFont(colIndex));
				size = gc.textExtent(itemText);
				itemWidth = size.y;
				width = Math.max(colWidth, itemWidth);
				tableColumn.setWidth(width);
				colWidth = width;
			}
			tableColumn.pack();
		}
		gc.dispose();
	}

	/**
	 * The bar starts with a range of 0 to 100. OverallTasksListener.start later sets the maximum
	 * to the number of tasks.
	 */
	private Composite createProgressPane(Composite inputPane) {

		FillLayout layout = new FillLayout();
		layout.marginHeight = 3 * 2;
		layout.marginWidth = 2 * 6;

		GridData data = new GridData(SWT.FILL , SWT.BEGINNING, true, false);

		Group ProgressGroup = new Group(inputPane, SWT.NONE);
		ProgressGroup.setText("Progress");
		ProgressGroup.setLayout(layout);
		ProgressGroup.setLayoutData(data);


		/*
		 * Set up the overall progress bar for the "Task operation"
		 */
		_progressBar = new ProgressBar(ProgressGroup, SWT.SMOOTH | SWT.HORIZONTAL);
		_progressBar.setMinimum(0);
		_progressBar.setMaximum(100);
		_progressBar.pack();

		ProgressGroup.pack();
		return ProgressGroup;

	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		widgetSelected(e);
	}

	/**
	 * The sources are checked in turn against each button's control. At most one matches, so one
	 * handler runs per event.
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {

		if (e.getSource().equals(_importButton.getControl())){
			processImportConnectionsAction();
		}

		if (e.getSource().equals(_clearButton.getControl())){
			processClearConnectionsAction();
		}

		if (e.getSource().equals(_refreshButton.getControl())){
			processRefresh();
		}

		if (e.getSource().equals(_filterButton.getControl())){
			processFilter();
		}

		if (e.getSource().equals(_updateAllButton.getControl())){
			processUpdateAllFirmware();
		}

		if (e.getSource().equals(_stopUpdatesButton.getControl())){
			processStopUpdates();
		}
	}

	/**
	 * After a Yes, the Stop button is disabled at once, so it cannot be pressed again while the
	 * stop is running.
	 */
	private void processStopUpdates() {
		MessageBox msgDialog = new MessageBox(this.getShell(), SWT.ICON_INFORMATION | SWT.YES | SWT.NO | SWT.PRIMARY_MODAL);
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_ETH_CANCEL_UPDATE_CONFIRM"));
		msgDialog.setText(MainController.getDialogTitle());
		int result = msgDialog.open();
		if (result == SWT.YES) {
			Button stopUpdatesButton = (Button) _stopUpdatesButton.getControl();
	    	stopUpdatesButton.setEnabled(false);

			// Asks the controller to cancel pending work, then checks FIRMWARE_UPDATES_IN_PROGRESS
			// once a second and stops waiting only when it turns false. A work total of -1 means
			// an unknown amount, so the monitor shows a bar with no fixed end.
			IRunnableWithProgress runnableWithProgress = new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor)
						throws InvocationTargetException, InterruptedException {
					monitor.beginTask(PilzResourceManager.instance().getResourceString("FIRMWARE_PROGRESS_DIALOG_STOP_UPDATES_TASK_ACTIVE") , -1);
					// Start the process for cancelling the updates
					_firmwareUpdateController.cancelPending();
					// Now wait until all updates active have been stopped
					boolean finished = false;
					while (!finished)
					{
						if (!PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATES_IN_PROGRESS").getState()) {
							System.out.println("Update finished ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
							finished = true;
							break;
						}
						// Wait a second
						Thread.sleep(1000);

					}
					// The cancellation is written to the firmware log after the updates have
					// stopped.
					_firmwareLogManager.printProblem(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_ETH_USER_CANCELLED_UPDATE"));
					monitor.done();
				}
			};
			//Show a Progress monitor Dialog while the updates are being stopped
			ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(this.getShell());
			progressDialog.setCancelable(false);
			progressDialog.open();
			Shell shell = progressDialog.getShell();
			shell.setText(PilzResourceManager.instance().getResourceString("FIRMWARE_PROGRESS_DIALOG_TITLE_STOP_UPDATES"));
			shell.update();
			try {
				// Forking runs the wait in a worker thread while the dialog keeps handling UI
				// events, so asyncExec work from the update threads can still run. The dialog
				// cannot be cancelled, so it closes only when the wait ends.
				progressDialog.run(true, /* fork since it might take some time	*/
						false,
						runnableWithProgress);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The warning is shown before every update attempt. The wait cursor set here is cleared by the
	 * mediator once FIRMWARE_UPDATESAVAILABLE changes while no update is running. The pending
	 * check looks only at connection flags, not at module selection: a checked connection that has
	 * updates is enough.
	 */
	private void processUpdateAllFirmware() {
		MessageBox profiNetControllerDialog = new MessageBox(this.getShell(), SWT.ICON_WARNING | SWT.OK | SWT.PRIMARY_MODAL);
		profiNetControllerDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_WARN_PROFINET_CONTROLLER_DISCONNECTED"));
		profiNetControllerDialog.setText(MainController.getDialogTitle());
		profiNetControllerDialog.open();

		boolean updatePending = false;
		getShell().setCursor(getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
		logger.debug("Start Wait Cursor");

		for(ConnectionDataItem pssuItem : _firmwareUpdateController.getConnectionsDataModel()){
			if(pssuItem.is_updatesAvailable() && pssuItem.is_checked()){
				updatePending = true;
				break;
			}
		}

		// Update All is disabled before the controller starts, so a second click cannot start a
		// second run.
		if (updatePending){
			_updateAllButton.getControl().setEnabled(false);
			_firmwareUpdateController.updateAllFirmware();
		}else {
			getShell().setCursor(null);
			MessageBox msgDialog = new MessageBox(this.getShell(), SWT.ICON_INFORMATION | SWT.OK | SWT.PRIMARY_MODAL);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_ALL_LATEST_VERSIONS"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
		}

	}

	/**
	 * For each connection in turn, the worker clears the status, builds its module model from the
	 * IP address, and applies the filter. An InvalidEthernetConnectionException marks that
	 * connection offline and the loop goes on. Cancel is checked before each connection, and a
	 * cancel returns without updating the button states. The total work equals the number of
	 * connections, so three connections give three steps.
	 */
	private void processRefresh() {

		logger.debug(">>> processRefresh()");
		/*
		 * Use the Progress monitor dialog provided by Eclipse.
		 */
		IRunnableWithProgress runnableWithProgress = new IRunnableWithProgress() {
			@Override
			public void run(IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {
				monitor.beginTask(PilzResourceManager.instance().getResourceString("FIRMWARE_INFO_PROGRESS_DLG_LABEL") , _firmwareUpdateController.getConnectionsDataModel().size());
				/*
				 * attempt to establish communications with each connection and create module models
				 */
				for (ConnectionDataItem item : _firmwareUpdateController.getConnectionsDataModel()) {
					if (monitor.isCanceled()) {
						monitor.done();
						return;
					}
					item.setStatus("");
					String ipAddress = item.get_connection().getIpAddress();
					monitor.subTask(PCFResourceManager.getArgString("FIRMWARE_INFO_PROGRESS_DLG_SUBTASK", new Object[] {ipAddress}));
					try {
						logger.debug("Creating Modules Model for " + ipAddress);
						_firmwareUpdateController.createModulesModel(ipAddress);
						applyFilter(item.getModulesList());
					} catch (InvalidEthernetConnectionException e) {
						item.set_online(false);
						e.printStackTrace();
						logger.error(e);
					}
					monitor.worked(1);
					// Half a second passes between connections.
					Thread.sleep(500);
				}
				// These run on the worker thread; updateModuleButtonStates reads the details table
				// through syncExec.
				updateConnectionButtonStates();
				updateModuleButtonStates();
				monitor.done();
				logger.debug("Refresh Progress Thread complete.");
			}
		};

		// The overall bar is reset to zero tasks before any new work starts.
		this.taskListener.reset();
		// The selection is read before forking, because table widgets may only be accessed on the
		// UI thread.
		TableItem[] selectedConnectionTableItems = _connectionsTable.getSelection();
		ConnectionDataItem selectedConnection = null;
		if ((selectedConnectionTableItems != null) && (selectedConnectionTableItems.length > 0)) {
			selectedConnection = (ConnectionDataItem)selectedConnectionTableItems[0].getData();
		}

		//Show a Progress monitor Dialog to update the Connections Data model
		ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(this.getShell());
		try {
			progressDialog.run(true, /* fork since it might take some time per item	*/
					true, /* Allow Cancel		*/
					runnableWithProgress);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		/*
		 * populate the frame table with device data
		 */
		if (   (selectedConnection != null)
			&& (selectedConnection.getModulesList().size() > 0)
			&& (_moduleDetailsTable.getItemCount() == 0)) {
			logger.debug("Populating Modules Table...");
			populateModulesTable(selectedConnection.getModulesList());
		}
		/*
		 * Log details to the firmware log file
		 */
		try {
			// A log file is created only once for each frame. Later refreshes add a new system
			// header and a table for every connection to the same file.
			if( ! _logCreated){
				_logCreated = _firmwareLogManager.createNewLogfile();
				}
			_firmwareLogManager.printPSSuSystemHeader();
			for(ConnectionDataItem item : _firmwareUpdateController.getConnectionsDataModel()){
				_firmwareLogManager.printPSSuSystem(item);
				_firmwareLogManager.printDeviceTable(item);
			}
		} catch (FirmwareException e) {
			e.printStackTrace();
			ILogger.Singleton.getInstance().logp( 4, this.getClass().toString(), "processRefresh()", StackTraceUtil.getStackTrace(e));
			logger.error(e);
			// A FirmwareException returns before View Log is enabled. An invalid connection is
			// only logged, and View Log is still enabled.
			return;
		} catch (InvalidEthernetConnectionException e) {
			e.printStackTrace();
			ILogger.Singleton.getInstance().logp( 4, this.getClass().toString(), "processRefresh()", StackTraceUtil.getStackTrace(e));
			logger.error(e);
		}

		//enable the view log button
		_btnViewLog.getControl().setEnabled(true);
		logger.debug("<<< processRefresh()");
	}

	/**
	 * A Yes clears the controller's connection model; this method does not change the tables
	 * itself.
	 */
	private void processClearConnectionsAction() {



		MessageBox msgDialog = new MessageBox(this.getShell(), SWT.ICON_INFORMATION | SWT.YES | SWT.NO | SWT.PRIMARY_MODAL);
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_CONFIRM_CLEAR_CONNECTIONS"));
		msgDialog.setText(MainController.getDialogTitle());
		int result = msgDialog.open();
		if (result == SWT.YES) {
			_firmwareUpdateController.clearConnectionsDataModel();
		}
		else {
			return;
		}
	}

	private void processImportConnectionsAction() {
		logger.debug(">>> processImportConnectionsAction()");
		FileDialog dialog = new FileDialog(this.getShell(), SWT.OPEN);
		dialog.setFileName("");
		dialog.setFilterNames(new String[] {PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_IMPORT_ETHERNET_CONNECTION_FILE_FILTER")});
		dialog.setFilterExtensions(new String[] {"*.xml"});
		dialog.setText(PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_IMPORT_ETHERNET_CONNECTION_FILE_CHOOSER_TITLE"));

		String projectFile = dialog.open();
		// A null result means the file dialog was cancelled, and nothing is changed.
		if (projectFile == null) {
			System.err.println("no file selected!");
			return;
		}

		/*
		 * clear out the existing connections model first
		 */
		_firmwareUpdateController.clearConnectionsDataModel();

		try {
			/*
			 * Import Ethernet connections from the selected file
			 */
			Vector<Connection> connectionsFromFile = ConnectionManager.getInstance().importConnectionsFromFile(projectFile);

			boolean controllerConnectionAdded = false;

			/*
			 * Add connections to the list as long as they are not there already
			 */
			for(int i = 0; i < connectionsFromFile.size(); i++)
			{

				// Because the model was just cleared, a connection is skipped only when the same
				// file has already added an equal one.
				if (_firmwareUpdateController.doesConnectionExist(connectionsFromFile.get(i)) ) {
					System.out.println("kpalmer - ConnectionsDialog: not importing: " + connectionsFromFile.get(i));
				} else {
					controllerConnectionAdded = true;
					_firmwareUpdateController.addConnection(connectionsFromFile.get(i));
					System.out.println("kpalmer - ConnectionsDialog: importing: " + connectionsFromFile.get(i));
				}
			}
			// Listeners are told about new data only when at least one connection was added.
			// Otherwise the user is told that nothing was imported.
			if(controllerConnectionAdded)
			{
				_firmwareUpdateController.notifyConnectionDataRefreshed();
			}
			else	//Warn the user that no connections were imported
			{
				MessageBox box = new MessageBox(this.getShell() , SWT.OK | SWT.ICON_INFORMATION);
				box.setMessage(PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_IMPORT_ETHERNET_CONNECTION_NO_CONNECTIONS_IMPORTED"));
				box.setText(MainController.getDialogTitle());
				box.open();
			}

		} catch (ImportEthernetConnectionsFromFileException e) {
			// The exception supplies its own severity, which is combined with OK as the message
			// box style and so picks the box's icon.
			MessageBox box = new MessageBox(this.getShell() , SWT.OK | e.getSeverity());
			box.setMessage(e.getLocalizedMessage());
			box.setText(MainController.getDialogTitle());
			box.open();
			e.printStackTrace();
			return;
		}




	}

	/**
	 * Container mode means checking a category checks all its modules. The dialog opens with the
	 * filter manager's current selection already checked.
	 */
	private void processFilter() {
		CheckedTreeSelectionDialog checkedtreeDialog = new CheckedTreeSelectionDialog(
				this.getShell(),
				new FilterModulesTreeLabelProvider(imageRegistry),
				new FilterModulesTreeContentProvider());

		Map<String, ModuleTreeNode> filterModel = upgradeFilterManager.getModuleFilterDataModel();

		checkedtreeDialog.setInput(filterModel);
		checkedtreeDialog.setContainerMode(true);

		checkedtreeDialog.setTitle(PilzResourceManager.instance().getResourceString("ETHERNET_FILTER_DLG_TITLE"));
		checkedtreeDialog.setMessage(PilzResourceManager.instance().getResourceString("ETHERNET_FILTER_DLG_LABEL"));
		checkedtreeDialog.setInitialElementSelections((List<ModuleTreeNode>)upgradeFilterManager.getFilteredSelection());
		checkedtreeDialog.setBlockOnOpen(true);
		checkedtreeDialog.open();
		if (checkedtreeDialog.getReturnCode() == Window.OK) {
			Object[] results = checkedtreeDialog.getResult();
			if (results != null) {
				List<ModuleTreeNode> selected = new ArrayList<ModuleTreeNode>();
				for (Object obj : results) {
					if (obj instanceof ModuleTreeNode) {
						ModuleTreeNode node = (ModuleTreeNode)obj;
						// Category nodes are dropped, so only module nodes reach setSelected.
						// Cancel or a null result leaves the filter unchanged.
						if (node.getParent() != null) {	/* Its a module, not a category		*/
							selected.add(node);
						}
					}
				}
				upgradeFilterManager.setSelected(selected);
			}
		}
	}

	/**
	 * Any exception from opening the log is printed and otherwise ignored.
	 */
	@Override
	public void ProcessViewLog()
	{
		try
		{
			_firmwareLogManager.viewLog();
		}
		catch(Exception ioe)
		{
			System.out.println("There was a problem opening the directory " + ioe.getMessage());
			return;
		}

	}

	/**
	 * update the connections table with the data received
	 */
	@Override
	public void connectionModelUpdated(final ConnectionDataItem updatedItem) {
		// Posted to the UI thread so the controller can call it from any thread. The disposed
		// check covers updates that arrive after the dialog has closed. Only the row whose data is
		// this same item is refreshed.
		_dialog.getDisplay().asyncExec( new Runnable() {
			@Override
			public void run() {

				if (!_connectionsTable.isDisposed()) {
					DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					System.out.println(dateFormat.format(System.currentTimeMillis()) + " Processing connectionModelUpdated(item="+updatedItem.get_connection().getIpAddress() + ")");
					for (TableItem item : _connectionsTable.getItems()) {
						ConnectionDataItem data = (ConnectionDataItem)item.getData();
						if ((data != null) && (data == updatedItem)){
							updateTableItem(item, updatedItem);
							updateConnectionButtonStates();
							_connectionsTable.update(); // Add this to avoid image labels overlapping/duplicating
							break;
						}
					}
				}
			}
		});
	}

	/**
	 * Runs directly on the calling thread without asyncExec, so it must be called on the UI
	 * thread. Both tables are emptied and the states are set to an empty model with nothing to
	 * update.
	 */
	@Override
	public void connectionModelCleared() {
		clearConnectionsTable();
		_connectionsTable.update();
		clearModulesTable();
		PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATES_EMPTY").setState(true);
		PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATESAVAILABLE").setState(false);
		_moduleDetailsTable.update();
	}

	/**
	 * Rebuilds every connection row from the model, so indices in the row maps match model
	 * positions again. Like connectionModelCleared, it runs directly and needs the UI thread.
	 */
	@Override
	public void connectionModelChanged() {
		clearConnectionsTable();
		populateTable(_firmwareUpdateController.getConnectionsDataModel());
		updateConnectionButtonStates();
		updateModuleButtonStates();
		_connectionsTable.update();
	}

	/**
	 * STARTED attaches a progress bar to each module's status cell, STOPPED removes it, and
	 * PROGRESS moves it. Only modules of the currently selected connection are handled. A row is
	 * found by slot number and used only if its data is that same module item. With no connection
	 * selected the loop ends at once.
	 */
	@Override
	public void moduleUpgrade(final ModuleProgressEvent event) {
		if ((_dialog != null) && (!_dialog.isDisposed())) {
			_dialog.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {

					if ((_moduleDetailsTable.isDisposed()) || (_connectionsTable.isDisposed())) {
						return;
					}
					/*
					 * If the event is started then attach a progress bar to the module. When the progress event is finished the progress bar needs to be disposed
					 */
					if (event.getEventType() == UpgradeEventType.STARTED) {
						ArrayList<GuiModuleDataItem> upgradeItems = (ArrayList<GuiModuleDataItem>)event.getModuleItems();
						for (GuiModuleDataItem moduleItem : upgradeItems) {
							TableItem[] selectedConn = _connectionsTable.getSelection();

							if ((selectedConn.length == 0) || (selectedConn[0] == null))  {
								break;   //no connections selected
							}

							if (moduleItem.getParent() == selectedConn[0].getData()) {
								TableItem tableItem = _moduleDetailsTable.getItem(moduleItem.getSlotNumber());
								if ((GuiModuleDataItem) tableItem.getData() == moduleItem) {
									attachProgressBar(tableItem);
								}
							}
						}

					} else if (event.getEventType() == UpgradeEventType.STOPPED) {
						ArrayList<GuiModuleDataItem> upgradeItems = (ArrayList<GuiModuleDataItem>)event.getModuleItems();
						for (GuiModuleDataItem moduleItem : upgradeItems) {
							TableItem[] selectedConn = _connectionsTable.getSelection();
							if ((selectedConn.length == 0) || (selectedConn[0] == null))  {
								break;   //no connections selected
							}
							if (moduleItem.getParent() == selectedConn[0].getData()) {
								// if this is the selected parent then perform the update
								TableItem tableItem = _moduleDetailsTable.getItem(moduleItem.getSlotNumber());
								if ((GuiModuleDataItem) tableItem.getData() == moduleItem) {
									detachProgressBar(tableItem);
								}
							}
						}
					}
					else if (event.getEventType() == UpgradeEventType.PROGRESS) {
						ArrayList<GuiModuleDataItem> upgradeItems = (ArrayList<GuiModuleDataItem>)event.getModuleItems();
						for (GuiModuleDataItem moduleItem : upgradeItems) {
							TableItem[] selectedConn = _connectionsTable.getSelection();
							if ((selectedConn.length == 0) || (selectedConn[0] == null))  {
								break;   //no connections selected
							}
							if (moduleItem.getParent() == selectedConn[0].getData()) {
								TableItem tableItem = _moduleDetailsTable.getItem(moduleItem.getSlotNumber());
								if ((GuiModuleDataItem) tableItem.getData() == moduleItem) {
									ProgressBar progressBar = (ProgressBar) tableItem.getData("PROGRESS");
									if ((progressBar == null) || (progressBar.isDisposed())) {
										attachProgressBar(tableItem);
									}
									if ((progressBar != null) && (!progressBar.isDisposed())) {
										progressBar.setSelection(moduleItem.get_progress());
									}
								}
							}
						}
					}
				}
				// The bar fills the status cell through a TableEditor. It is stored under PROGRESS
				// and PROGRESSEDITOR so detachProgressBar and clearModulesTable can dispose it.
				private void attachProgressBar(TableItem tableItem) {
					ProgressBar progressBar;// Create the Progress bar etc
					progressBar = new ProgressBar(_moduleDetailsTable, SWT.SMOOTH);
					TableEditor progressEditor = new TableEditor(_moduleDetailsTable);
					progressEditor.grabVertical = true;
					progressEditor.grabHorizontal = true;
					progressEditor.setEditor(progressBar, tableItem, COL_MODULE_STATUS_INDEX);
					tableItem.setData("PROGRESS", progressBar);
					tableItem.setData("PROGRESSEDITOR", progressEditor);

				}

				private void detachProgressBar(TableItem tableItem) {
					ProgressBar progressBar = (ProgressBar)tableItem.getData("PROGRESS");
					if ((progressBar != null) && (!progressBar.isDisposed())) {
						progressBar.dispose();
					}
					TableEditor progressEditor = (TableEditor)tableItem.getData("PROGRESSEDITOR");
					if (progressEditor != null) {
						progressEditor.dispose();
					}

				}
			});

		} else {
			System.err.println("[moduleUpgrade] _dialog is null or was disposed already");
		}
	}

	/**
	 * Same pattern as moduleUpgrade, but on connection rows found by identity with the event's
	 * item. STARTED also sets the new bar to 0. PROGRESS copies the status text into the bar's
	 * TEXT data for the paint listener to draw.
	 */
	@Override
	public void deviceUpgrade(final DeviceProgressEvent event) {
		// Like moduleUpgrade, this checks whether _dialog is disposed before calling getDisplay.
		if ((_dialog == null) || _dialog.isDisposed()) {
			return;
		}
		_dialog.getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {

				if (_connectionsTable.isDisposed()) {
					return;
				}
				/*
				 * If the event is started then attach a progress bar to the module. When the progress event is finished the progress bar needs to be disposed
				 */
				if (event.getEventType() == UpgradeEventType.STARTED) {
					for (TableItem item : _connectionsTable.getItems()) {
						ConnectionDataItem data = (ConnectionDataItem) item.getData();
						if ((data != null) && (data == event.getItem())) {
							attachProgressBar(item);
							// reset the progress to 0 so it can get going from a clean start
							ProgressBar progressBar = (ProgressBar) item.getData("PROGRESS");
							if ((progressBar != null) && ((!progressBar.isDisposed()))) {
								progressBar.setSelection(0);
							}
							break;
						}
					}
				} else if (event.getEventType() == UpgradeEventType.STOPPED) {
					for (TableItem  item : _connectionsTable.getItems()) {
						ConnectionDataItem data = (ConnectionDataItem)item.getData();
						if ((data != null)&& (data == event.getItem())) {
							detachProgressBar(item);
							break;
						}
					}
				} else if (event.getEventType() == UpgradeEventType.PROGRESS) {
					for (TableItem item : _connectionsTable.getItems()) {
						ConnectionDataItem data = (ConnectionDataItem)item.getData();
						if ((data != null) && (data == event.getItem())) {
							ProgressBar progressBar = (ProgressBar) item.getData("PROGRESS");
							if ((progressBar == null) || progressBar.isDisposed()) {
								attachProgressBar(item);
							}
							if ((progressBar != null) && !progressBar.isDisposed()) {
								System.out.println("[EthernetFirmwareFrame::deviceUpgrade] Processing Progress Update: " + data.get_progress());
								progressBar.setSelection(data.get_progress());
								progressBar.setData("TEXT", data.getStatus());
							}
							break;
						}
					}
				}
			}
			private void attachProgressBar(TableItem tableItem) {
				ProgressBar progressBar;// Create the Progress bar etc

				progressBar = new ProgressBar(_connectionsTable, SWT.SMOOTH);
				TableEditor progressEditor = new TableEditor(_connectionsTable);
				progressEditor.grabVertical = true;
				progressEditor.grabHorizontal = true;
				progressEditor.setEditor(progressBar, tableItem, COL_STATUS_INDEX);
				tableItem.setData("PROGRESS", progressBar);
				tableItem.setData("PROGRESSEDITOR", progressEditor);

				// The status text is drawn centred on the bar. With a bar 200 pixels wide and text
				// 60 pixels wide, x = 100 - 30 = 70. The transparent flag leaves the bar's fill
				// visible behind the text.
				progressBar.addPaintListener(new PaintListener() {

					@Override
					public void paintControl(PaintEvent e) {
						ProgressBar bar = (ProgressBar) e.widget;
						if ((bar != null) && !bar.isDisposed()) {
							String text = (String)bar.getData("TEXT");
							if (text != null) {
								org.eclipse.swt.graphics.Point textExtent = e.gc.textExtent(text);
								e.gc.setForeground(e.display.getSystemColor(SWT.COLOR_LIST_FOREGROUND));
								e.gc.drawString(text, (bar.getBounds().width / 2) - (textExtent.x / 2) , 0 , true );
							}
						}
					}
				});
			}

			private void detachProgressBar(TableItem tableItem) {
				ProgressBar progressBar = (ProgressBar)tableItem.getData("PROGRESS");
				if ((progressBar != null) && (!progressBar.isDisposed())) {
					progressBar.dispose();
				}
				TableEditor progressEditor = (TableEditor)tableItem.getData("PROGRESSEDITOR");
				if (progressEditor != null) {
					progressEditor.dispose();
				}
			}

		});
	}

	/**
	 * Posted to the UI thread because applyFilter and the controller call it from other threads.
	 * Only a module of the selected connection is shown, in the row at its slot number.
	 */
	@Override
	public void moduleModelUpdated(final GuiModuleDataItem moduleItem) {
		_dialog.getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {

				if ((_moduleDetailsTable.isDisposed()) || (_connectionsTable.isDisposed())) {
					return;
				}
				System.out.println("Processing moduleModelUpdated(slot="+moduleItem.getSlot() + ")");
				logger.debug("Processing ["+moduleItem.getParent().get_connection().getIpAddress()+"] moduleModelUpdated(slot="+moduleItem.getSlot() + ")...");
				TableItem[] selectedConnection = _connectionsTable.getSelection();
				if (selectedConnection.length > 0) {
					ConnectionDataItem connectiondata = (ConnectionDataItem)selectedConnection[0].getData();
					if (connectiondata == moduleItem.getParent()) {
						// The row is found by slot number, so a slot beyond the last row is skipped.
						if (moduleItem.getSlotNumber() < _moduleDetailsTable.getItemCount()) {
							TableItem moduleTableItem = _moduleDetailsTable.getItem(moduleItem.getSlotNumber());
							updateModulesTableItem(moduleTableItem, moduleItem);
							updateModuleButtonStates();
							_moduleDetailsTable.update();
						}
					}
				}
				logger.debug("["+moduleItem.getParent().get_connection().getIpAddress()+"] moduleModelUpdated(slot="+moduleItem.getSlot() + ") processed");
			}
		});
	}

	/**
	 * Publishes whether an update may start. The mediator enables or disables Update All from this
	 * state.
	 */
	private void updateConnectionButtonStates() {

		boolean updatesAllowed = FirmwareUpdatesAllowed();
		PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATESAVAILABLE").setState(updatesAllowed);
	}

	/**
	 * Only reads the table when no update is running. Module data is collected inside syncExec
	 * because this is also called from processRefresh's worker thread; on the UI thread, syncExec
	 * runs the code at once. A row with no data ends the scan.
	 */
	private void updateModuleButtonStates() {
		boolean updateAllowed = false;
		boolean updateInProgress = PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATES_IN_PROGRESS").getState();

		if (!updateInProgress) {
			List<GuiModuleDataItem> list = new ArrayList<GuiModuleDataItem>();
			_moduleDetailsTable.getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					if ((_moduleDetailsTable != null) && (!_moduleDetailsTable.isDisposed())) {
						for (int i = 0; i < _moduleDetailsTable.getItems().length; i++) {
							list.add((GuiModuleDataItem) _moduleDetailsTable.getItems()[i].getData());
						}
					}
				}
			});
			for (GuiModuleDataItem modelItem : list) {
				if (modelItem == null) { // Ensure that the model data is available
					break;
				} else {
					if (modelItem.isUpdateAvailable() && (modelItem.is_checked())) {
						updateAllowed = true;
						break;
					}
				}
			}
		}

	}

	/**
	 * Suppose connection A is checked and has updates but none of its modules is checked, and
	 * connection B has a checked module with an update but is not checked. Neither connection
	 * meets all three conditions, so the result is false.
	 */
	private boolean FirmwareUpdatesAllowed() {

		List<ConnectionDataItem> items = this._firmwareUpdateController.getConnectionsDataModel();
		boolean updateAllowed = false;
		boolean firmwareUpdatesAvailable = false;
		boolean connectionSelected = false;
		boolean moduleUpdateSelected = false;
		// The three flags are evaluated for each connection on its own, so all of them must come
		// from the same connection.
		for (ConnectionDataItem item : items) {
			firmwareUpdatesAvailable = item.is_updatesAvailable();
			connectionSelected = item.is_checked();
			moduleUpdateSelected = false;
			for (GuiModuleDataItem moduleItem : item.getModulesList()) {
				if ((moduleItem.is_checked()) && (moduleItem.isUpdateAvailable())) {
					moduleUpdateSelected = true;
					break;
				}
			}
			// The loop stops at the first connection where all three conditions are met.
			if (firmwareUpdatesAvailable && connectionSelected && moduleUpdateSelected) {
				updateAllowed = true;
				break;
			}
		}

		return updateAllowed;

	}

	/**
	 * Selecting a connection empties the details table and rebuilds it from the controller's
	 * module data for that connection. A null or empty list leaves it empty. Button states are
	 * then worked out again.
	 */
	private class connectionTableSelectionListener implements SelectionListener {
		@Override
		public void widgetDefaultSelected(SelectionEvent event) {
			widgetSelected(event);
		}

		@Override
		public void widgetSelected(SelectionEvent event) {
			TableItem item = (TableItem)event.item;
			ConnectionDataItem connItem = (ConnectionDataItem)item.getData();
			List<GuiModuleDataItem> moduleItems = _firmwareUpdateController.getGuiModuleData(connItem.get_connection());
			clearModulesTable();
			if ((moduleItems != null) && (moduleItems.size() > 0)){
				populateModulesTable(moduleItems);
			}
			updateConnectionButtonStates();
			updateModuleButtonStates();
		}
	}

	/**
	 * For example, with three rows of which one is checked, all three become unchecked. Offline
	 * rows are included: their model flag is set and their box is updated. The filter is then
	 * applied again to each row's modules.
	 */
	private class connectionHeaderButtonListener implements SelectionListener {

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			// uncheck all connections if any is checked, otherwise check all
			boolean containsCheckedItems = false;
			for (TableItem item : _connectionsTable.getItems()) {
				ConnectionDataItem data = (ConnectionDataItem)item.getData();
				if (data.is_checked()) {
					containsCheckedItems = true;
					break;
				}
			}

			for (TableItem item : _connectionsTable.getItems()) {
				ConnectionDataItem data = (ConnectionDataItem)item.getData();
				data.set_checked(!containsCheckedItems);
				Button checkbox = (Button)item.getData("CHECKBOX");
				if (checkbox != null) { checkbox.setSelection(!containsCheckedItems);	}
				applyFilter(data.getModulesList());
			}
			updateConnectionButtonStates();
		}
	}

	/**
	 * Keeps the row rather than its data, so the model item is read at click time.
	 */
	private class connectionCheckButtonListener implements SelectionListener {

		private final TableItem _item;

		public connectionCheckButtonListener(int index, TableItem item) {
			this._item = item;
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent event) {
			widgetSelected(event);
		}

		@Override
		public void widgetSelected(SelectionEvent event) {
			ConnectionDataItem data = (ConnectionDataItem)_item.getData();
			data.set_checked(((Button)event.widget).getSelection());
			applyFilter(data.getModulesList());
			updateConnectionButtonStates();
		}
	}

	private class LinkListener implements Listener {

		@Override
		public void handleEvent(Event e) {
			// The address joins the preferred web server address, the firmware path from the
			// resources, a slash, and the link's readme name, in that order. Nothing is inserted
			// between the first two parts.
			Program.launch(PSSUPPreferences.getInstance().getPreferences().getFirmwareWebServerURL() + PilzResourceManager.instance().getResourceString("WEB_SERVER_FIRMWARE_ADDRESS") + "/" + e.widget.getData().toString());
		}
	}

	/**
	 * stops any running updates before the dialog closes
	 */
	@Override
	public void shellClosed(ShellEvent e) {
		// If an update is still running, processStopUpdates asks for confirmation and, on Yes,
		// blocks until the updates have stopped. The mediator is detached last, after any such
		// stop has finished.
		super.shellClosed(e);
		if (PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATES_IN_PROGRESS").getState()){
			this.processStopUpdates();
		}
		this._buttonStateMediator.UnRegisterStates();
	}

	/**
	 * Each change is posted to the UI thread, and each button is checked for disposal first,
	 * because the post can run after the dialog has closed. While FIRMWARE_UPDATES_IN_PROGRESS is
	 * true, every button except Stop is disabled and Stop is enabled; when it turns false this is
	 * reversed. An empty model disables Clear, Refresh and Filter.
	 */
	private class ButtonStateMediator implements IBooleanObserver {

		public void RegisterStates()
		{
			PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATES_EMPTY").attach(this);
			PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATESAVAILABLE").attach(this);
			PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATES_IN_PROGRESS").attach(this);
		}

		public void UnRegisterStates()
		{
			PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATES_IN_PROGRESS").detach(this);
			PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATESAVAILABLE").detach(this);
			PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATES_EMPTY").detach(this);
		}
		@Override
		public void update(final IBooleanSubject subject) {

			// A change in update availability is applied only while no update is running. The same
			// step clears the wait cursor set by processUpdateAllFirmware.
			if (subject.getStateType().equals("FIRMWARE_UPDATESAVAILABLE")) {
				System.out.println("[ButtonStateMediator] FIRMWARE_UPDATESAVAILABLE=" + subject.getState());
				if (!PilzStateManager.getSoleInstance().getState("FIRMWARE_UPDATES_IN_PROGRESS").getState()) {
					EthernetFirmwareFrame.this._dialog.getDisplay().asyncExec(new Runnable()
					{
						@Override
						public void run() {
							getShell().setCursor(null);
							System.out.println("[ButtonStateMediator] FIRMWARE_UPDATESAVAILABLE=" + subject.getState() + " & FIRMWARE_UPDATES_IN_PROGRESS=" + false);
							Button updateAllButton = (Button)EthernetFirmwareFrame.this._updateAllButton.getControl();
							if (!updateAllButton.isDisposed()) {
								updateAllButton.setEnabled(subject.getState());
							}
						}
					});
				}
			}

			if (subject.getStateType().equals("FIRMWARE_UPDATES_IN_PROGRESS")) {
				System.out.println("[ButtonStateMediator] FIRMWARE_UPDATES_IN_PROGRESS=" + subject.getState());
				EthernetFirmwareFrame.this._dialog.getDisplay().asyncExec(new Runnable()
				{
					@Override
					public void run() {
						Button okButton = (Button)EthernetFirmwareFrame.this._btnOK.getControl();
						if (!okButton.isDisposed())
							okButton.setEnabled(!subject.getState());
						Button viewLogButton = (Button)EthernetFirmwareFrame.this._btnViewLog.getControl();
						if (!viewLogButton.isDisposed())
							viewLogButton.setEnabled(!subject.getState());
						Button importButton = (Button)EthernetFirmwareFrame.this._importButton.getControl();
						if (!importButton.isDisposed())
							importButton.setEnabled(!subject.getState());
						Button clearButton = (Button)EthernetFirmwareFrame.this._clearButton.getControl();
						if (!clearButton.isDisposed())
							clearButton.setEnabled(!subject.getState());
						Button refreshButton = (Button)EthernetFirmwareFrame.this._refreshButton.getControl();
						if (!refreshButton.isDisposed())
							refreshButton.setEnabled(!subject.getState());
						Button filterButton = (Button)EthernetFirmwareFrame.this._filterButton.getControl();
						if (!filterButton.isDisposed())
							filterButton.setEnabled(!subject.getState());
						Button updateAllButton = (Button)EthernetFirmwareFrame.this._updateAllButton.getControl();
						if (!updateAllButton.isDisposed())
							updateAllButton.setEnabled(!subject.getState());
						Button stopUpdatesButton = (Button)EthernetFirmwareFrame.this._stopUpdatesButton.getControl();
						if (!stopUpdatesButton.isDisposed())
							stopUpdatesButton.setEnabled(subject.getState());
					}
				});
			}

			if (subject.getStateType().equals("FIRMWARE_UPDATES_EMPTY")) {
				System.out.println("[ButtonStateMediator] FIRMWARE_UPDATES_EMPTY=" + subject.getState());
				EthernetFirmwareFrame.this._dialog.getDisplay().asyncExec(new Runnable()
				{
					@Override
					public void run() {
						Button clearButton = (Button)EthernetFirmwareFrame.this._clearButton.getControl();
						if (!clearButton.isDisposed())
							clearButton.setEnabled(!subject.getState());
						Button refreshButton = (Button)EthernetFirmwareFrame.this._refreshButton.getControl();
						if (!refreshButton.isDisposed())
							refreshButton.setEnabled(!subject.getState());
						Button filterButton = (Button)EthernetFirmwareFrame.this._filterButton.getControl();
						if (!filterButton.isDisposed())
							filterButton.setEnabled(!subject.getState());
					}
				});
			}
		}

	}

	/**
	 * Any change to the filter is applied to the modules of every connection, not only the
	 * selected one, and then the button states are worked out again.
	 */
	private class UpgradeFilterObserver implements Observer {

		@Override
		public void update(Observable o, Object arg) {
			for (ConnectionDataItem model: _firmwareUpdateController.getConnectionsDataModel()) {
				applyFilter(model.getModulesList());
			}
			updateConnectionButtonStates();
			updateModuleButtonStates();
		}
	}

	/**
	 * Each module's checked flag is set from the filter manager's answer. Only modules whose flag
	 * actually changes are written and posted to moduleModelUpdated, so unchanged rows are not
	 * redrawn. A checked module the filter no longer selects is unchecked and its row refreshed.
	 */
	public void applyFilter(Collection<GuiModuleDataItem> modules) {
		for (GuiModuleDataItem item : modules) {
			boolean currentState = item.is_checked();
			boolean newState = upgradeFilterManager.isSelected(item);
			System.out.println("[applyFilter] Testing Module model item: (" + item.getParent().get_connection().getIpAddress() + ", " + item.getSlot() + ") Selection = " + newState + " Changed=" + (currentState != newState));
			if (currentState != newState ) {
				item.set_checked(newState);
				moduleModelUpdated(item);
			}
		}
	}

	/**
	 * Shows the row's state, connection text and status, with the state icon from column 1, after
	 * a 500 ms delay. getEntry returns null over empty table space, and then no tool tip is
	 * created.
	 */
	private static class ConnectionTableToolTipSupport extends DefaultToolTip {
		protected ConnectionTableToolTipSupport(Composite composite, int style, boolean manualActivation) {
			super(composite, style, manualActivation);
			this.setPopupDelay(500);
			this.setRespectMonitorBounds(true);
		}

		private TableItem getEntry(Event event) {
			Table table = (Table)event.widget;
			Point point = new Point(event.x, event.y);
			TableItem item = table.getItem(point);
			return item;
		}

		@Override
		protected String getText(Event event)
		{
			String text = null;
			TableItem entry = getEntry(event);
			if (entry != null) {
				ConnectionDataItem item = (ConnectionDataItem)entry.getData();
				text = new String (item.get_state().toString() + "\n" + item.get_connection().toString());
				if (item.getStatus() != null) {
					text = text + "\n" + item.getStatus();
				}
			}
			return text;
		}

		@Override
		protected Image getImage(Event event)
		{
			Image image = null;
			TableItem entry = getEntry(event);
			if (entry != null) {
				image = entry.getImage(1);
			}
			return image;
		}

		@Override
		protected boolean shouldCreateToolTip(Event event) {
			return (getEntry(event) != null);
		}
	}

	/**
	 * Shows the module name, its image key and any status, with the icon from column 1.
	 */
	private static class ModulesTableToolTipSupport extends DefaultToolTip {
			protected ModulesTableToolTipSupport(Composite composite, int style, boolean manualActivation) {
				super(composite, style, manualActivation);
				this.setPopupDelay(500);
				this.setRespectMonitorBounds(true);
			}

			private TableItem getEntry(Event event) {
				Table table = (Table)event.widget;
				Point point = new Point(event.x, event.y);
				TableItem item = table.getItem(point);
				return item;
			}

			@Override
			protected String getText(Event event)
			{
				String text = null;
				TableItem entry = getEntry(event);
				if (entry != null) {
					GuiModuleDataItem item = (GuiModuleDataItem)entry.getData();
					text = new String (item.getModuleName().toString() + "\n" + item.getImageKey());
					if (item.getStatus() != null) {
						text = text + "\n" + item.getStatus();
					}

				}
				return text;
			}

			@Override
			protected Image getImage(Event event)
			{
				Image image = null;
				TableItem entry = getEntry(event);
				if (entry != null) {
					image = entry.getImage(1);
				}
				return image;
			}

			@Override
			protected boolean shouldCreateToolTip(Event event) {
				return (getEntry(event) != null);
			}
		}


	/**
	 * Holds the total and the completed count for the overall bar. start(4) followed by three
	 * taskComplete calls shows 3 of 4. reset is start(0). The counters are changed on the caller's
	 * thread and read when the posted runnable runs, so the bar shows the latest count.
	 */
	private class OverallTasksListener implements IUpgradeTaskListener {

		private int tasksPending = 0;
		private int tasksCompleted = 0;
		private ProgressBar bar;

		OverallTasksListener(ProgressBar progressBar) {
			bar = progressBar;
			tasksPending = 0;
			tasksCompleted = 0;
		}
		@Override
		public void reset() {
			this.start(0);
		}

		@Override
		public void start(int numTasks) {
			tasksPending = numTasks;
			tasksCompleted = 0;
			_dialog.getDisplay().asyncExec( new Runnable() {
				@Override
				public void run() {
					if ((bar != null) && (!bar.isDisposed())) {
						bar.setMaximum(tasksPending);
						bar.setSelection(tasksCompleted);
					}
				}
			});
		}
		@Override
		public void taskComplete() {
			tasksCompleted++;
			_dialog.getDisplay().asyncExec( new Runnable() {
				@Override
				public void run() {
					if ((bar != null) && (!bar.isDisposed())) {
						bar.setSelection(tasksCompleted);
					}
				}
			});
		}
	}

	/**
	 * Records that at least one update has completed; the constructor later passes that flag to
	 * renameLogfileWithCRC. It then works out the button states again so Update All reflects what
	 * is left to update.
	 */
	private class UpdateCompletionHandler implements IUpdateCompletionCallback {
		@Override
		public void updateComplete() {
			System.out.println("[UpdateCompletionHandler::updateComplete] Updating Button States");
			_no_changes = false;
			updateConnectionButtonStates();
			updateModuleButtonStates();

		}
	}
}
