/*
 * Builds an SWT panel that lists a unit's module inputs and outputs in a JFace table, lets the
 * user tick digital outputs or set analog output values with sliders, and keeps the table in step
 * with the device. The constructor turns the project modules into ForcingModule and ModuleIO rows,
 * then starts a monitor thread that about every 200 ms packs the output flags and analog bytes,
 * sends them through ForcingManager and queues the returned input bits and analog values back onto
 * the display thread. A second thread reads the device error stack every 10 s into a separate
 * table. Tree selections choose which modules' rows are shown, and a lost connection leads to a
 * retry-or-disconnect prompt.
 */
package com.dravera.ie.pssup.force.viewers;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.ByteDisplayUtil;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.comparison.ComparisonManager;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.DeviceList;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.firmware.IErrorStackList;
import com.dravera.ie.pssup.firmware.IErrorStackRow;
import com.dravera.ie.pssup.force.analog.ForceMonitorAnalogUtils;
import com.dravera.ie.pssup.force.errorStack.ErrorStackInfo;
import com.dravera.ie.pssup.force.errorStack.ErrorStackTableContentProvider;
import com.dravera.ie.pssup.force.errorStack.ErrorStackTableLabelProvider;
import com.dravera.ie.pssup.force.errorStack.ErrorStackTableViewer;
import com.dravera.ie.pssup.force.model.AnalogOutputValueCellEditor;
import com.dravera.ie.pssup.force.model.CheckboxCellEditorWithNull;
import com.dravera.ie.pssup.force.model.ForcingManager;
import com.dravera.ie.pssup.force.model.ForcingModule;
import com.dravera.ie.pssup.force.model.IModuleListViewer;
import com.dravera.ie.pssup.force.model.MainTableCellModifier;
import com.dravera.ie.pssup.force.model.MainTableLabelProvider;
import com.dravera.ie.pssup.force.model.ModuleIO;
import com.dravera.ie.pssup.force.model.ModuleList;
import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;
import com.dravera.ie.pssup.model.project.InputSTParams;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.OutputSTParams;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.profinet.utils.ProfiNETUtils;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Slider;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Acts as three listeners at once: the selection listener for the module tree, the key listener
 * for space-bar forcing on the table, and the event listener for slider resizes, slider moves and
 * the analog display menu items.
 */
public class ForcingFrame implements SelectionListener, KeyListener, Listener
{
	/**
	 * Root composite of the view; both worker threads reach the display through it, and dispose()
	 * sets it to null, which is what ends their loops.
	 */
	private Composite _panel;
	/**
	 * Static, so one zoom dialog is shared by every instance; it is built asynchronously by
	 * ZoomedDialogCreationThread and reused by handleZoomMonitor while the whole unit is selected.
	 */
	private static com.dravera.ie.pssup.force.viewers.ZoomMonitorDialog _dlg;
	/**
	 * A fresh dialog created on each zoom request when the whole unit is not selected;
	 * lostConnection disposes it.
	 */
	private com.dravera.ie.pssup.force.viewers.ZoomMonitorDialog _selectiveZoom;
	private DialogSelectionListener _selectionListener;
	/**
	 * Rows are the ModuleIOs that getElements returns, and the slider editors are attached to rows
	 * by their index in this widget.
	 */
	private Table _table; // Table Used to Hold the Inputs and Outputs
	/**
	 * Public so the cell modifier and other classes can refresh it; the monitor and refresh
	 * methods update single rows through it.
	 */
	public TableViewer _tbv; // Data View for the Outputs Table

	private TableColumn _workaroundColumn;
	private TableColumn _slotCol; // Slot Number
	private TableColumn _ioCol; // IO Name
	private TableColumn _statCol; // Status Information
	private TableColumn _forceCol; // Force Information
	private TableColumn _analogOutputValueCol; // Analog Value
	private TableColumn _clamp;
	private TableColumn _minOperatingModeCol; // ST analog modules - minimum operating mode
	private TableColumn _sliderCol; // ST analog modules
	private TableColumn _maxOperatingModeCol; // ST analog modules
	
	/**
	 * One entry per project module, at the same index as _modules; the selected flag on each entry
	 * decides whether its rows appear in the table.
	 */
	private ForcingModule[] _mods = null; // Array to Hold module data
	/**
	 * Project modules of the unit, read once by createModuleCollection; fillModuleArray also marks
	 * embedded modules on these objects.
	 */
	private Module[] _modules; // Used as the basis for the force module array
	/**
	 * List of every ModuleIO of the modules selected at load time; it is the viewer input, and its
	 * FS/ST digital and ST analog sub-lists set the order in which outputs are packed and inputs
	 * are unpacked.
	 */
	private ModuleList _moduleList; // Used as the input/output module data

	/**
	 * Rebuilt on each monitor cycle: one 0/1 entry per failsafe digital output, in list order.
	 */
	private int[] _fsOutputs; // Used to define the Failsafe outputs
	/**
	 * Rebuilt on each monitor cycle: one 0/1 entry per standard digital output, in list order.
	 */
	private int[] _stOutputs; // Used to define the standard outputs

	/**
	 * Counters accumulated by fillModuleArray; zero outputs of both kinds clears FORCEABLE, and
	 * zero inputs of both kinds clears MONITORABLE.
	 */
	private int _fsOutputCount = 0;
	private int _stOutputCount = 0;

	/**
	 * Input counters, bumped once per input row that fillModuleArray creates, split by whether the
	 * module type is FS.
	 */
	private int _fsInputCount = 0;
	private int _stInputCount = 0;

	/**
	 * Set by setForce; when false the monitor cycle still sends the outputs but passes false as
	 * the force flag.
	 */
	private boolean _force = false;
	
	/**
	 * Cleared by lostConnection and by the monitor thread's outer catch; both worker threads skip
	 * device calls while it is false.
	 */
	private boolean _connected = true;

	/**
	 * True only during the 350 ms window started by the first setForce call; while it is set and
	 * forcing is on, the monitor thread sends the all-zero buffer instead of the real outputs.
	 * When the window ends, _safetyBusStopped below becomes true and stays so.
	 */
	private boolean _runBuffer = false; // Used to force the simulated
										// synchronous operation of the flags

	private boolean _safetyBusStopped = false; // Used as the safety bus has
												// been stopped flag

	private com.dravera.ie.pssup.model.project.Unit _unit; // The Unit being
															// connected to

	private Shell _parent;

	/**
	 * Used for the output window's error stack tab, the tree viewer's zoom action and disconnect
	 * handling.
	 */
	private com.dravera.ie.pssup.app.MainFrame _controller;

	// Error stack locations by equipment id
	private Hashtable<Integer, String> _locations;
	/**
	 * Replaced with an empty vector by each readErrorStack call, filled by updateErrorStack, then
	 * set as the error table's input.
	 */
	private Vector<com.dravera.ie.pssup.force.errorStack.ErrorStackInfo> _errList; 
	/**
	 * Becomes true on the display thread once initZoomedDialog has built _dlg; handleZoomMonitor
	 * does nothing before that.
	 */
	private boolean _zoomedReady = false;

	/**
	 * Tells handleZoomMonitor whether to open the shared dialog with setOpen or only show it
	 * again; lostConnection resets it to true.
	 */
	private boolean _firstTime = true; // Used to decide if the zoom dialog has
										// been visited before

	// Analog modules - hashmap used to store index of slider composites
	private Map<Integer, Composite> _analogOutputIndex = null; // slider composites
	/**
	 * Table editors that place each slider composite in the slider column; clearTable disposes
	 * them before rows are rebuilt. The map above holds the slider composites keyed by table row
	 * index.
	 */
	private Vector<TableEditor> _sliderEditors = new Vector<TableEditor>(); // slider table editors
	/**
	 * Static and public, so it applies to every instance; while true the error stack thread skips
	 * its reads.
	 */
	public static boolean _pausedForRemedy = false;
	/**
	 * Tag stored on each slider composite so handleEvent can tell slider resizes from other
	 * composites.
	 */
	static final String SLIDER_DATA = "Analog Slider";
	
	/**
	 * Column property names for the viewer, in the same order as the *_COL_INDEX constants and the
	 * columns created in createTable; the analog value entry is rewritten by the three display
	 * mode actions.
	 */
	private String[] _columnNames = new String[] {
			"", // First Empty Column


			// Second Column Slot
			PilzResourceManager.instance().getResourceString(
					"FORCE_TABLE_COLUMN_SLOT"),

			// Third Column IO Name
			PilzResourceManager.instance().getResourceString(
					"FORCE_TABLE_COLUMN_IO"),

			// Fourth Column Clamp
			PilzResourceManager.instance().getResourceString(
					"FORCE_TABLE_COLUMN_CLAMP"),

			// Fifth Column Status Information
			PilzResourceManager.instance().getResourceString(
					"FORCE_TABLE_COLUMN_STATUS"),

			// Sixth Column Force Information
			PilzResourceManager.instance().getResourceString(
					"FORCE_TABLE_COLUMN_FORCEOUTPUT"),

			// Seventh Column Analog Output Value Information
			PilzResourceManager.instance().getResourceString(
					"FORCE_TABLE_COLUMN_ANALOG_OUTPUT_VALUE"),
			
			//Eighth Column Min Operating Mode
			PilzResourceManager.instance().getResourceString(
					"FORCE_TABLE_COLUMN_MIN_OPERATING_MODE"),
			
			// Ninth Column Slider Information
			PilzResourceManager.instance().getResourceString(
					"FORCE_TABLE_COLUMN_SLIDER"),
			
			//Tenth Column Max Operating Mode
			PilzResourceManager.instance().getResourceString(
					"FORCE_TABLE_COLUMN_MAX_OPERATING_MODE"),
	};

	/**
	 * Column positions; they must match both the creation order in createTable and the order of
	 * _columnNames, since the editors array is indexed by them.
	 */
	public static final int SLOT_COL_INDEX = 1;
	public static final int IO_NUM_COL_INDEX = 2;
	public static final int CLAMP_COL_INDEX = 3;
	
	public static final int STATUS_COL_INDEX = 4;
	public static final int FORCE_COL_INDEX = 5;
	
	public static final int ANALOG_OUTPUT_VALUE_COL_INDEX = 6;
	public static final int MIN_OP_MODE_COL_INDEX = 7;
	public static final int SLIDER_COL_INDEX = 8;
	public static final int MAX_OP_MODE_COL_INDEX = 9;

    /**
     * Viewer for the error stack tab, built by createErrorStack and filled by updateErrorStack.
     */
    private ErrorStackTableViewer _errorStackTableViewer;
    /**
     * Started last in the constructor, after the error stack viewer exists.
     */
    private ErrorStackThread _estThread;
    
	
	// Required version of CPUAB Firmware
	public static final int CPUAB_FIRMWARE_REQUIRED = 8;
	public static final int CPUC_FIRMWARE_REQUIRED = 7;

	// Required firmware versions for the PROFINET connection
	public static final int CPUAB_FIRMWARE_REQUIRED_PROFINET = 1;
	public static final int CPUC_FIRMWARE_REQUIRED_PROFINET = 1;
	
	public static final int CPUD_FIRMWARE_REQUIRED = 1;
	
	/**
	 * Stored as the table's data so other code can recognise this table widget.
	 */
	public static final String TABLE_DATA = "Forcing Frame Table Data";
    public boolean valueCont = true;
	/**
	 * Number of CPU channels from the device table; it selects which requests each monitor cycle
	 * sends, and stays 0, the default branch, if the read fails.
	 */
	private int _numberOfCPU = 0;

	/**
	 * Set by fillModuleArray when any module has io type 0; it decides whether the analog display
	 * context menu is created.
	 */
	private boolean _hasAnalogMods = false;
	
	/**
	 * Context menu items for the three analog display modes; observers on the matching states
	 * disable whichever one is active.
	 */
	private MenuItem _physcialValueOnlyItem = null;
	private MenuItem _scaledValueAsHexItem = null;
	private MenuItem _scaledValueAsDecimalItem = null;

	/**
	 * Values stored under ACTION_COMMAND on the menu items; handleEvent itself matches the items
	 * by identity.
	 */
	public static String SCALED_VALUE_AS_HEX = "SCALED_VALUE_AS_HEX";
	public static String SCALED_VALUE_AS_DEC = "SCALED_VALUE_AS_DEC";
	public static String PHYSICAL_VALUE = "PHYSICAL_VALUE";

	public int forceValue = 4000;
	boolean increment = true;

	/**
	 * The constructor for this panel.
	 * 
	 * @param parent
	 *            The container.
	 * @param unit
	 *            The unit being connected to.
	 * @param controller
	 *            The controller
	 */
	public ForcingFrame(Composite parent, Unit unit, MainFrame controller) {

		// The shell, not the composite, is kept as _parent and serves as the parent of the message
		// boxes.
		_unit = unit;
		_parent = parent.getShell();

		_controller = controller;

		_panel = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		_panel.setLayout(layout);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		_panel.setLayoutData(data);

		// The table and viewer must exist before createModuleCollection, since fillModuleArray
		// attaches its menu to _table and loadFullTable sets the viewer input.
		createContents();
		createModuleCollection(_unit);

		// Create the zoomed dialog on the display thread
		ZoomedDialogCreationThread zoomDialogThread = new ZoomedDialogCreationThread();
		// The thread only queues initZoomedDialog on the display thread, so _dlg exists some time
		// after this constructor returns.
		zoomDialogThread.start();

		// Read the number of CPU channels from the device table
		try {
			// Read before the monitor thread starts so its first cycle already knows the channel
			// count; a failure is logged and leaves _numberOfCPU at 0.
			DeviceList deviceTableInfo = ForcingManager.getInstance().getDeviceTableInformation();
			_numberOfCPU = deviceTableInfo.getNumberOfCPUChannels();
		}catch(Exception e) {
			
			ILogger.Singleton.getInstance().logp(
					4,
					this.getClass().toString(), 
					"ForcingFrame", 
					StackTraceUtil.getStackTrace(e));
			
			System.out.println("jdoe: There was an exception trying to read the device table" + e.getMessage());
		}
		
		// Start monitoring
		MonitorThread m = new MonitorThread(unit);
		// Starts the polling loop; it waits 1.5 s before its first request.
		m.start();
		
		// The error stack viewer and _locations must exist before the thread's first read, which
		// comes after a 1 s wait.
		createErrorStack();
        _estThread = new ErrorStackThread();
        _estThread.start();
        
	}

	/**
	 * Lays the panel out as one borderless column, creates the table and viewer, then attaches the
	 * content and label providers, which need _tbv to exist.
	 */
	private void createContents()
	{
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		_panel.setLayout(gridLayout);
		GridData data = new GridData(GridData.FILL_BOTH);
		_panel.setLayoutData(data);

		createTable(_panel);
		createTableViewer();

		_tbv.setContentProvider(new TableContentProvider());
		_tbv.setLabelProvider(new MainTableLabelProvider());
	}

	/**
	 * Builds the module rows, publishes FORCEABLE and MONITORABLE from the counts fillModuleArray
	 * leaves, and loads the table; the counters are only added to, so a second call would add to
	 * the earlier totals.
	 */
	private void createModuleCollection(Unit unit)
	{
		_modules = unit.getModule();
		
		fillModuleArray();
		if (_fsOutputCount <= 0 && _stOutputCount <= 0)
			PilzStateManager.getSoleInstance().getState("FORCEABLE").setState(
					false);
		else
			PilzStateManager.getSoleInstance().getState("FORCEABLE").setState(
					true);

		if (_fsInputCount <= 0 && _stInputCount <= 0)
			PilzStateManager.getSoleInstance().getState("MONITORABLE")
					.setState(false);
		else
			PilzStateManager.getSoleInstance().getState("MONITORABLE")
					.setState(true);        
		
		loadFullTable();
		
		
	}

	/**
	 * Creates the SWT table with its columns and a hand-made tooltip that shows the hovered
	 * ModuleIO's text.
	 */
	private void createTable(Composite parent)
	{
		int style = SWT.BORDER
				| SWT.FULL_SELECTION | SWT.MULTI | SWT.SINGLE;
		
		_table = new Table(parent, style);
		_table.setData(ForcingFrame.TABLE_DATA); 
		_table.addKeyListener(this);

		// Disable native tooltip
		_table.setToolTipText("");
		
		// Handles the tooltip label: a click selects the row under it and re-sends that as a table
		// Selection event, then closes the tip and gives focus back to the table; leaving the
		// label closes the tip too.
		Listener labelListener = new Listener () {
			public void handleEvent (Event event) {
				Label label = (Label)event.widget;
				Shell shell = label.getShell ();
				switch (event.type) {
					case SWT.MouseDown: {
						Event e = new Event();
						e.item = (TableItem) label.getData("_TABLEITEM");
						// Assuming table is single select, set the selection as if
						// the mouse down event went through to the table
						_table.setSelection (new TableItem [] {(TableItem) e.item});
						_table.notifyListeners (SWT.Selection, e);
						shell.dispose ();
						_table.setFocus();
						break;
					}
					case SWT.MouseExit:
						shell.dispose ();
						break;
				}
			}
		};

		// Keeps at most one tooltip shell; any key press, mouse move or table disposal closes it,
		// and hovering over a row whose data is a ModuleIO opens a new one.
		Listener tableListener = new Listener () {
			//Add support for a custom tool tips for our Table Widget
		    Shell tip = null;
		    Label label = null;
		    public void handleEvent (Event event) {
		    	switch (event.type) {
		    		case SWT.Dispose:
		    		case SWT.KeyDown:
		    		case SWT.MouseMove: {
		    			if (tip == null) break;
		    			tip.dispose ();
		    			tip = null;
		    			label = null;
		    			break;
		    		}
			        case SWT.MouseHover: {
			            TableItem item = _table.getItem (new Point (event.x, event.y));

			            if (item != null)
			            {
				        	//Tool tip is already being displayed. Get rid of it. 
			        		if((tip != null) && (!tip.isDisposed()))
			        			tip.dispose();
			        		
			        		//If not a Module IO (or it has no parent), then do not continue
			        		if(!(item.getData() instanceof ModuleIO))
			        			return;
			        		// Rows whose ModuleIO has no parent module get no tooltip.
			        		if(((ModuleIO)item.getData()).getParentModule() == null)
			        			return;

			        		tip = new Shell (_table.getShell(), SWT.ON_TOP | SWT.NO_FOCUS | SWT.TOOL);
			        		tip.setBackground (Display.getDefault().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
			        		FillLayout layout = new FillLayout ();
			        		layout.marginWidth = 2;
			        		tip.setLayout (layout);
							label = new Label (tip, SWT.NONE);
			        		label.setForeground (Display.getDefault().getSystemColor(SWT.COLOR_INFO_FOREGROUND));
			        		label.setBackground (Display.getDefault().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
			        		label.setText (item.getData().toString());
			        		label.addListener (SWT.MouseExit, labelListener);
			        		label.addListener (SWT.MouseDown, labelListener);
			        		Point size = tip.computeSize (SWT.DEFAULT, SWT.DEFAULT);
			        		// The tip is its own shell, so the point 10 px right of the pointer is
			        		// converted to display coordinates.
			        		Point pt = _table.toDisplay (event.x + 10, event.y);
			        		tip.setBounds (pt.x, pt.y, size.x, size.y);
			        		tip.setVisible (true);
			            }
			            break;
			        }
		    	}
		    }
		};
		_table.addListener (SWT.Dispose, tableListener);
		_table.addListener (SWT.KeyDown, tableListener);
		_table.addListener (SWT.MouseMove, tableListener);
		_table.addListener (SWT.MouseHover, tableListener);
		// Set layout data
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 1;
		_table.setLayoutData(gridData);

		_table.setLinesVisible(true);
		_table.setHeaderVisible(true);

		// Set Font for table
		_table.setFont(IPSSUP.PSSU_FONT);

		// Create Columns for the Table
		_workaroundColumn = new TableColumn(_table, SWT.LEFT, 0);
		// Column 0 has width 0 and cannot be resized, so it never shows; the visible columns start
		// at SLOT_COL_INDEX 1.
		_workaroundColumn.setWidth(0);
		_workaroundColumn.setResizable(false);
		
		// Slot column width by UI language: German and English 75 px, French 100 px, any other
		// language 125 px.
		int colWidth;
		if(MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(Locale.GERMAN.getLanguage()))
			colWidth = 75;
		else if(MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(Locale.FRENCH.getLanguage()))
			colWidth = 100;
		else if(MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(Locale.ENGLISH.getLanguage()))
			colWidth = 75;
		else 
			colWidth = 125; 

		_slotCol = new TableColumn(_table, SWT.LEFT, SLOT_COL_INDEX);
		_slotCol.setText(PilzResourceManager.instance().getResourceString(
				"FORCE_TABLE_COLUMN_SLOT"));
		_slotCol.setWidth(colWidth);

		_ioCol = new TableColumn(_table, SWT.LEFT, IO_NUM_COL_INDEX);
		_ioCol.setText(PilzResourceManager.instance().getResourceString(
				"FORCE_TABLE_COLUMN_IO"));
		_ioCol.setWidth(75);

		// Clamp
		_clamp = new TableColumn(_table, SWT.LEFT, CLAMP_COL_INDEX);
		_clamp.setText(PilzResourceManager.instance().getResourceString(
				"FORCE_TABLE_COLUMN_CLAMP"));
		_clamp.setWidth(85);
		
		_statCol = new TableColumn(_table, SWT.LEFT, STATUS_COL_INDEX);
		_statCol.setText(PilzResourceManager.instance().getResourceString(
				"FORCE_TABLE_COLUMN_STATUS"));
		_statCol.setWidth(115);

		_forceCol = new TableColumn(_table, SWT.LEFT, FORCE_COL_INDEX);
		_forceCol.setText(PilzResourceManager.instance().getResourceString(
				"FORCE_TABLE_COLUMN_FORCEOUTPUT"));
		_forceCol.setResizable(false);
		// The force column is sized to its header text and cannot be resized.
		_forceCol.pack();

		_analogOutputValueCol = new TableColumn(_table, SWT.RIGHT, ANALOG_OUTPUT_VALUE_COL_INDEX);
		_analogOutputValueCol.setText(PilzResourceManager.instance().getResourceString(
				"FORCE_TABLE_COLUMN_ANALOG_OUTPUT_VALUE"));
		_analogOutputValueCol.setWidth(150);
		
		
		_minOperatingModeCol = new TableColumn(_table, SWT.RIGHT, MIN_OP_MODE_COL_INDEX);
		_minOperatingModeCol.setText(PilzResourceManager.instance().getResourceString(
				"FORCE_TABLE_COLUMN_MIN_OPERATING_MODE"));
		_minOperatingModeCol.setWidth(80);
		
		_sliderCol = new TableColumn(_table, SWT.CENTER, SLIDER_COL_INDEX);
		_sliderCol.setText(PilzResourceManager.instance().getResourceString(
				"FORCE_TABLE_COLUMN_SLIDER"));
		_sliderCol.setWidth(95);
		
		_maxOperatingModeCol = new TableColumn(_table, SWT.LEFT, MAX_OP_MODE_COL_INDEX);
		_maxOperatingModeCol.setText(PilzResourceManager.instance().getResourceString(
				"FORCE_TABLE_COLUMN_MAX_OPERATING_MODE"));
		_maxOperatingModeCol.setWidth(80);
		
		// Make header visible
		_table.setHeaderVisible(true);

	}

	/**
	 * Arrays.asList wraps the array without copying, so the list shows later renames of the analog
	 * value header and rejects add or remove.
	 */
	public List<String> getColumnNames()
	{
		return Arrays.asList(_columnNames);
	}

	/**
	 * Binds the viewer to the table, names its columns and sets the editors and cell modifier.
	 */
	private void createTableViewer()
	{
		// Create the table viewer
		_tbv = new TableViewer(_table);

		// Hash lookup lets the viewer find the row for a ModuleIO quickly in update(), which the
		// refresh methods call for each element.
		_tbv.setUseHashlookup(true); // Used to allow the Identification of
										// module information through hashing

		_tbv.setColumnProperties(_columnNames);

		// your cell editors for each column
		CellEditor[] editors = new CellEditor[_columnNames.length];

		// Only the force tick box and the analog value column get editors; a null editor leaves a
		// column read-only.
		editors[0] = null;

		editors[1] = null;
		editors[2] = null;
		editors[3] = null;
		editors[4] = null;
		
		// Tick box editor for the force flag of a row.
		editors[FORCE_COL_INDEX] = new CheckboxCellEditorWithNull(_table);
		
		// Analog output value editor
		editors[ANALOG_OUTPUT_VALUE_COL_INDEX] = new AnalogOutputValueCellEditor(_table, this);
	    
		// Assign the cell editors to the viewer
		_tbv.setCellEditors(editors);

		// Set the cell modifier for the viewer
		_tbv.setCellModifier(new MainTableCellModifier(this));

	}
	
	public Table getTable() {
		return _table;
	}
	
	/**
	 * Clears the force flag on every failsafe and standard digital output and every standard
	 * analog output in the list, shown or not, then redraws. Analog force values are left as they
	 * are, so ticking an analog output again brings back its last value.
	 */
	public void resetAllForce()
	{
		Vector<ModuleIO> fsOutputs = _moduleList.getFSDigitalOutputs();
		Vector<ModuleIO> stOutputs = _moduleList.getSTDigitalOutputs();
		Vector<ModuleIO> stAnalogOutputs = _moduleList.getSTAnalogOutputs();

		
		int fsOutputCount = fsOutputs.size();
		int stOutputCount = stOutputs.size();
		int stAnalogOutputCount = stAnalogOutputs.size();
		
		// Set the boolean flags
		for (int i = 0; i < fsOutputCount; i++)
		{
			ModuleIO moduleIO = fsOutputs.elementAt(i);
			if (moduleIO.getForce() == 1)
				moduleIO.setForce(0);

		}
		for (int x = 0; x < stOutputCount; x++)
		{
			ModuleIO moduleIO = stOutputs.elementAt(x);
			if (moduleIO.getForce() == 1)
				moduleIO.setForce(0);

		}
		// Reset analog modules back to their default value
		for (int i = 0; i < stAnalogOutputCount; i++)
		{
			ModuleIO moduleIO = stAnalogOutputs.elementAt(i);
			if (moduleIO.getForce() == 1)
				moduleIO.setForce(0);

		}
		
		
		
		_tbv.refresh();
	}
	
	/**
	 * Runs one device exchange with every output value 0 while passing true as the force flag; the
	 * monitor thread uses it during the setForce window and while the bus is stopped without
	 * forcing. The returned inputs are shown as in forceAndMonitorIO.
	 */
	private void forceAndMonitorIOBuffer() throws FirmwareException, InvalidEthernetConnectionException {
		int fsOutputCount = 0;
		int stOutputCount = 0;
		int stAnalogOutputsCount = 0;
		Vector<ModuleIO> fsOutputs = _moduleList.getFSDigitalOutputs();
		Vector<ModuleIO> stOutputs = _moduleList.getSTDigitalOutputs();
		Vector<ModuleIO> stAnalogOutputs = _moduleList.getSTAnalogOutputs();
		fsOutputCount = fsOutputs.size();
		stOutputCount = stOutputs.size();
		stAnalogOutputsCount = stAnalogOutputs.size();

		// The arrays are reallocated each cycle so their length follows the current list sizes.
		_fsOutputs = new int[fsOutputCount];
		_stOutputs = new int[stOutputCount];

		boolean outputsTicked = false;

		for (int i = 0; i < fsOutputCount; i++)
		{
			ModuleIO moduleIO = fsOutputs.elementAt(i);
			int value = 0;
			// Every output is sent as 0 whether ticked or not; the tick only feeds
			// OUTPUTS_SELECTED.
			if (moduleIO.getForce() == 1){
				value = 0;
				outputsTicked = true;
			}else{
				value = 0; // default value
			}
			_fsOutputs[i] = value;
		}
		
		for (int x = 0; x < stOutputCount; x++)
		{
			ModuleIO moduleIO = stOutputs.elementAt(x);
			int value = 0;
			if (moduleIO.getForce() == 1){
				value = 0;
				outputsTicked = true;
			}else{
				value = 0; // default value
			}
			_stOutputs[x] = value;
		}

		// Analog modules

		Vector<Byte> analogOutputBytesVec = null;
		int x = 0;
		int j = 0;
		// Bytes per analog output here: 5 for device IDs 801 and 802, 10 for 1824 and 1825, and 2
		// for any other; value is 0, so the 2-byte case packs 0x00 0x00.
		while (x < stAnalogOutputsCount)
		{
			if(analogOutputBytesVec == null)
				analogOutputBytesVec = new Vector<Byte>();
			
			ModuleIO moduleIO = stAnalogOutputs.elementAt(x);
			int value = 0;
			if (moduleIO.getForce() == 1) {
				value = 0;
				outputsTicked = true;
			}else{
				value = 0; // default value
			}
			
			boolean isAMGM20Or23 = (moduleIO.getParentModule().getDeviceID() == 801) | (moduleIO.getParentModule().getDeviceID() == 802);
			if(isAMGM20Or23) {
				byte b =  (byte) 0x00;
				analogOutputBytesVec.add(new Byte(b));
				analogOutputBytesVec.add(new Byte(b));
				analogOutputBytesVec.add(new Byte(b));
				analogOutputBytesVec.add(new Byte(b));
				analogOutputBytesVec.add(new Byte(b));

				
			}else if (moduleIO.getParentModule().getDeviceID() != 1824 && moduleIO.getParentModule().getDeviceID() != 1825) {
				
				String valueStr = Integer.toBinaryString(value); 
				
				if(value < 0) {
					valueStr = Integer.toBinaryString(value << 16);
				}
				
				while(valueStr.length() < 16) {
					valueStr = "0" + valueStr;
				}	
				
				byte b1 = new BigInteger(valueStr.substring(0, 8), 2).byteValue();
				byte b2 = new BigInteger(valueStr.substring(8, 16), 2).byteValue();
				
				analogOutputBytesVec.add(new Byte(b1));
				analogOutputBytesVec.add(new Byte(b2));
				
			} else {
				byte b =  (byte) 0x00;
				analogOutputBytesVec.add(new Byte(b));
				analogOutputBytesVec.add(new Byte(b));
				analogOutputBytesVec.add(new Byte(b));
				analogOutputBytesVec.add(new Byte(b));
				analogOutputBytesVec.add(new Byte(b));
				analogOutputBytesVec.add(new Byte(b));
				analogOutputBytesVec.add(new Byte(b));
				analogOutputBytesVec.add(new Byte(b));
				analogOutputBytesVec.add(new Byte(b));
				analogOutputBytesVec.add(new Byte(b));
				
			}
				
			x++;
			j += 2;
		}
		
		// With no analog outputs an empty array is still passed on.
		byte[] analogOutputBytes = null;
		if(analogOutputBytesVec != null) {
			analogOutputBytes = new byte[analogOutputBytesVec.size()];
			for(int b = 0;b < analogOutputBytesVec.size();b++){
				analogOutputBytes[b] = analogOutputBytesVec.get(b).byteValue();
			}
			analogOutputBytesVec.clear();
			analogOutputBytesVec = null;
		} else {
			analogOutputBytes = new byte[0];
		}	
		
		try
		{
			PilzStateManager.getSoleInstance().getState("OUTPUTS_SELECTED")
			.setState(outputsTicked);
			// Same request plan by channel count as forceAndMonitorIO, without the pauses.
			switch(_numberOfCPU) {
			case 1: 
			{
				byte[] retSTinputs = ForcingManager.getInstance().forceMonitor(_stOutputs, true, false);
				byte[] retSTAnalogInputs = ForcingManager.getInstance().forceMonitorAnalog(analogOutputBytes, true, false);
				// (byte array) => bitwise array
				refreshSTInputs(retSTinputs);
				refreshSTAnalogInputs(retSTAnalogInputs);
				break;
			}
			case 2: 
			{
				byte[] retFSinputs = ForcingManager.getInstance().forceMonitor(_fsOutputs, true, true);
				refreshFSInputs(retFSinputs);
				break;
			}
			case 3: 
			{
				byte[] retFSinputs = ForcingManager.getInstance().forceMonitor(_fsOutputs, true, true);
				byte[] retSTinputs = ForcingManager.getInstance().forceMonitor(_stOutputs, true, false);
				byte[] retSTAnalogInputs = ForcingManager.getInstance().forceMonitorAnalog(analogOutputBytes, true, false);
				refreshFSInputs(retFSinputs);
				refreshSTInputs(retSTinputs);
				refreshSTAnalogInputs(retSTAnalogInputs);
				break;
			}
			default: 
			{
				byte[] retFSinputs = ForcingManager.getInstance().forceMonitor(_fsOutputs, true, true);
				byte[] retSTinputs = ForcingManager.getInstance().forceMonitor(_stOutputs, true, false);
				byte[] retSTAnalogInputs = ForcingManager.getInstance().forceMonitorAnalog(analogOutputBytes, true, false);
				refreshFSInputs(retFSinputs);
				refreshSTInputs(retSTinputs);
				refreshSTAnalogInputs(retSTAnalogInputs);
			}
			}
			
		}catch(FirmwareException e){
			// A firmware or connection failure turns forcing off and is rethrown so the monitor
			// thread can start the lost connection handling.
			setForce(false);
			e.printStackTrace();
			throw e;
		}catch(InvalidEthernetConnectionException inee){
			setForce(false);
			inee.printStackTrace();
			throw inee;
		}
	}
	
	/***
	 * 
	 * Forces / Monitors the output / input tables all in one function.
	 * 
	 * @throws FirmwareException
	 * @throws InvalidEthernetConnectionException
	 */
	private void forceAndMonitorIO() throws FirmwareException, InvalidEthernetConnectionException
	{
		int fsOutputCount = 0;
		int stOutputCount = 0;
		int stAnalogOutputsCount = 0;
		
		// Outputs are taken from the whole module list, which tree selections do not rebuild, so
		// outputs whose rows are hidden keep their force flags on the wire.
		Vector<ModuleIO> fsOutputs = _moduleList.getFSDigitalOutputs();
		Vector<ModuleIO> stOutputs = _moduleList.getSTDigitalOutputs();
		Vector<ModuleIO> stAnalogOutputs = _moduleList.getSTAnalogOutputs();
		fsOutputCount = fsOutputs.size();
		stOutputCount = stOutputs.size();
		stAnalogOutputsCount = stAnalogOutputs.size();

		_fsOutputs = new int[fsOutputCount];
		_stOutputs = new int[stOutputCount];

		boolean outputsTicked = false;
		// Each ticked digital output becomes 1 at the same position in its array; the position
		// follows list order.
		for (int i = 0; i < fsOutputCount; i++)
		{
			ModuleIO moduleIO = fsOutputs.elementAt(i);
			int value = 0;
			if (moduleIO.getForce() == 1){
				value = 1;
				outputsTicked = true;
			}else{
				value = 0; // default value
			}
			_fsOutputs[i] = value;
		}

		for (int x = 0; x < stOutputCount; x++)
		{
			int value = 0;
			ModuleIO moduleIO = stOutputs.elementAt(x);
			if (moduleIO.getForce() == 1){
				value = 1;
				outputsTicked = true;
			}else{
				value = 0; // default value
			}
			_stOutputs[x] = value;
		}

		// Analog modules
		Vector<Byte> analogOutputBytesVec = null;
		
			// Builds the analog output bytes in list order: 5 zero bytes for device ID 801, 9 for
			// 802, 10 for 1824 and 1825, and 2 bytes carrying the value for any other module.
			for (int x = 0; x < stAnalogOutputsCount; x++)
			{
				if(analogOutputBytesVec == null)
					analogOutputBytesVec = new Vector<Byte>();
				
				ModuleIO moduleIO = stAnalogOutputs.elementAt(x);
				int value = 0;
				// Uses & so both sides are evaluated; an analog output counts as forced, and sets
				// OUTPUTS_SELECTED, only when it is ticked and its force value is not 0.
				if (moduleIO.getForce() == 1 & moduleIO.getForceValue() != 0)
				{
					// A force value of 0 is treated as not set
					value = moduleIO.getForceValue();
					outputsTicked = true;
				}else{
					value = 0;
				}
				
				// Sign and Magnitude Representation
				if(moduleIO.isSignAndMagnitudeRepresentation()){
					// Sign-magnitude outputs are converted before packing; the conversion itself
					// is in ForceMonitorAnalogUtils.
					value = ForceMonitorAnalogUtils.getSignAndMagnitudeDecimal(value);
				}
					
				if(moduleIO.getParentModule().getDeviceID() == 801) {
					byte b =  (byte) 0x00;
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					
				}else if(moduleIO.getParentModule().getDeviceID() == 802) {
					byte b =  (byte) 0x00;
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					
					
				}
				else if (moduleIO.getParentModule().getDeviceID() != 1824 && moduleIO.getParentModule().getDeviceID() != 1825) {
					
					   
					// Packs the value high byte first. Example: 1000 is 0x03E8, padded to
					// 0000001111101000, giving b1 = 0x03 and b2 = 0xE8.
					String valueStr = Integer.toBinaryString(value); 
					
					// Shifting a negative value left by 16 puts its low 16 bits at the front of
					// the 32-character string, which the substrings then take. Example: -2 << 16
					// is 0xFFFE0000, giving b1 = 0xFF and b2 = 0xFE.
					if(value < 0) {
						valueStr = Integer.toBinaryString(value << 16);
					}
					
					while(valueStr.length() < 16) {
						valueStr = "0" + valueStr;
					}	
					
					byte b1 = new BigInteger(valueStr.substring(0, 8), 2).byteValue();
					byte b2 = new BigInteger(valueStr.substring(8, 16), 2).byteValue();
					
					analogOutputBytesVec.add(new Byte(b1));
					analogOutputBytesVec.add(new Byte(b2));
					
				}else {
					byte b =  (byte) 0x00;
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
					analogOutputBytesVec.add(new Byte(b));
				}
			}
		
		// Copies the Vector into the byte array the manager takes; no analog outputs still yields
		// an empty array.
		byte[] analogOutputBytes = null;
		if(analogOutputBytesVec != null) {
			analogOutputBytes = new byte[analogOutputBytesVec.size()];
			for(int b = 0;b < analogOutputBytesVec.size();b++){
				analogOutputBytes[b] = analogOutputBytesVec.get(b).byteValue();
			}
			analogOutputBytesVec.clear();
			analogOutputBytesVec = null;
		} else {
			analogOutputBytes = new byte[0];
		}
		
		try
		{
			
			// Publishes whether any output is ticked before the requests go out.
			PilzStateManager.getSoleInstance().getState("OUTPUTS_SELECTED")
					.setState(outputsTicked);
			
			// Short pause before each request
			switch(_numberOfCPU) {
			// The channel count picks the requests: 1 sends standard digital and analog, 2 only
			// failsafe digital, 3 or any other value all three. Each request follows a 10 ms
			// pause, and the input refreshes are queued to the display thread only after every
			// request of the cycle has returned.
			case 1: 
			{
				Thread.sleep(10);
				byte[] retSTinputs = ForcingManager.getInstance().forceMonitor(_stOutputs,isForce(), false);
				Thread.sleep(10);
				byte[] retSTAnalogInputs = ForcingManager.getInstance().forceMonitorAnalog(analogOutputBytes, isForce(), false);
				// must convert the byte array return value into a bitwise
				// array.
				refreshSTInputs(retSTinputs);
				refreshSTAnalogInputs(retSTAnalogInputs);
				break;
			}
			case 2: 
			{
				Thread.sleep(10);
				byte[] retFSinputs = ForcingManager.getInstance().forceMonitor(_fsOutputs,isForce(), true);
				refreshFSInputs(retFSinputs);
				break;
			}
			case 3: 
			{
				Thread.sleep(10);
				byte[] retFSinputs = ForcingManager.getInstance().forceMonitor(_fsOutputs,isForce(), true);
				Thread.sleep(10);
				byte[] retSTinputs = ForcingManager.getInstance().forceMonitor(_stOutputs,isForce(), false);
				Thread.sleep(10);
				byte[] retSTAnalogInputs = ForcingManager.getInstance().forceMonitorAnalog(analogOutputBytes, isForce(), false);
				refreshFSInputs(retFSinputs);
				refreshSTInputs(retSTinputs);
				refreshSTAnalogInputs(retSTAnalogInputs);
				break;
			}
			default: 
			{
				Thread.sleep(10);
				byte[] retFSinputs = ForcingManager.getInstance().forceMonitor(_fsOutputs,isForce(), true);
				Thread.sleep(10);
				byte[] retSTinputs = ForcingManager.getInstance().forceMonitor(_stOutputs,isForce(), false);
				Thread.sleep(10);
				byte[] retSTAnalogInputs = ForcingManager.getInstance().forceMonitorAnalog(analogOutputBytes, isForce(), false);
				refreshFSInputs(retFSinputs);
				refreshSTInputs(retSTinputs);
				refreshSTAnalogInputs(retSTAnalogInputs);
			}
			}
			
		}catch(FirmwareException e){
			// Firmware and connection failures turn forcing off and are rethrown to the monitor
			// thread; any other exception, such as an interrupted sleep, is only logged and the
			// cycle ends quietly.
			setForce(false);
			e.printStackTrace();
			throw e;
		}catch(InvalidEthernetConnectionException inee){
			setForce(false);
			inee.printStackTrace();
			throw inee;
		}
		catch(Exception e)
		{
			ILogger.Singleton.getInstance().logp(
					4,
					this.getClass().toString(), 
					"forceAndMonitorIO", 
					StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
		}
		
	}

	/**
	 * Combines two bytes into a short, b1 being the high byte.
	 * 
	 */
	public static short toShort(byte b1, byte b2)
	{
		// Example: b1 = 0x12, b2 = 0xF4 gives 0x12F4; masking b2 with 0x00FF stops its sign
		// extension from filling the high byte.
		return ((short) ((((short) b2) & 0x00FF) | ((((short) b1) << 8) & 0xFF00)));
	}

	/**
	 * Reads a big endian short from the array and flips the sign bit of the result.
	 */
	public static int convertToShort(byte[] buf)
	{
		// unpack2 sign-extends to int, and the XOR then flips bit 31 of that int. Example: bytes
		// 0x00 0x01 give 1, then 0x80000001, which is -2147483647.
		int value = unpack2(buf, 0);

		value = value ^ 0x80000000;
		return value;

	}

	/**
	 * Read 2 bytes from the array. The bytes are as big endian convention.
	 */
	static final short unpack2(byte[] buf, int offset)
	{
		int b1, b2;

		b1 = buf[offset];
		b2 = buf[offset + 1];

		// b1 keeps its sign in the high byte and b2 is masked to 0..255. Example: 0xFF 0x38 gives
		// (short) 0xFF38, which is -200.
		short val = (short) ((b1 << 8) | ((b2 << 0) & 0xff));
		return val;
	}

	/**
	 * Requests the error stack texts with a language code picked from the UI locale: German 7,
	 * French 12, English 9, Italian 16, any other 10. Returns null when the manager has none;
	 * otherwise it first replaces _errList with an empty vector, so the following updateErrorStack
	 * call shows only this read.
	 */
	private IErrorStackList readErrorStack() throws FirmwareException
	{
		// Language code for the error stack texts
		int locale;
		if(MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(Locale.GERMAN.getLanguage()))
			locale = 7;
		else if(MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(Locale.FRENCH.getLanguage()))
			locale = 12;
		else if(MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(Locale.ENGLISH.getLanguage()))
			locale = 9;
		else if(MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(Locale.ITALIAN.getLanguage()))
			locale = 16;
		else
			locale = 10;
		
		ForcingManager fm = ForcingManager.getInstance();
		IErrorStackList _errorStack = fm.getErrorStack(locale);
        if(_errorStack == null)
        	return null;
        _errList = new Vector<com.dravera.ie.pssup.force.errorStack.ErrorStackInfo>();
		return _errorStack;
	}

	// Convert a byte array to bits
	private static boolean[] convert(byte[] b)
	{
		// Bits come out least significant first within each byte, bytes in array order. Example:
		// {0x05, 0x80} sets bits[0], bits[2] and bits[15].
		int i = 0;
		boolean bits[] = new boolean[b.length * 8];
		int j = 0;

		for (int x = 0; x < b.length; x++)
		{
			j = 0;
			for (; i < (x + 1) * 8; )
			{
				bits[i] = (b[x] & (1 << j)) != 0;

				j++;
				i++;
			}
		}

		return bits;
	}

	/**
	 * Values down to Short.MIN_VALUE + 1, that is -32767, are returned as they are; anything
	 * larger has 65536 added and is cast to short, which keeps only its low 16 bits as a signed
	 * value. Example: 5 stays 5, while 40000 becomes -25536.
	 */
	public static int IntegerToUnsigned(int value)
	{

		final int MAXINT_2 = Short.MIN_VALUE + 1;

		if (value <= MAXINT_2)
		{
			return value;
		} else
		{
			value = (short) (value + (Short.MAX_VALUE - Short.MIN_VALUE) + 1);
			return value;
		}
	}
	
	/**
	 * Decodes the analog input reply on the display thread and writes one status per standard
	 * analog input, in list order. The reply is read as a stream: 2 bytes for every input, plus 7
	 * more for device IDs 801 and 802, 3 more for 800, and 8 more for 1824 and 1825, so the list
	 * order must match the reply layout.
	 */
	private void refreshSTAnalogInputs(final byte[] stAnalogInputs){
	final  byte[] _stInputs = stAnalogInputs;

	_panel.getDisplay().asyncExec(new Runnable()
	{
		
		public void run() 
		{
			try {
				double[] monitorInputs = new double[_moduleList
	                                                   					     .getSTAnalogInputs().size()];
	            
	            String information = "";
				byte b1, b2;
				byte b3, b4, b5, b6, b7, b8 ,b9;
	            int j = 0;
	            for( int i = 0; i < monitorInputs.length; i++) {
	            	
	            	short deviceID = _moduleList.getSTAnalogInputs().get(i).getParentModule().getDeviceID();
	            	
					b1 = _stInputs[j++];
					b2 = _stInputs[j++];
					byte[] bytes;
					ModuleIO moduleIO = _moduleList.getSTAnalogInputs().get(i);
					
					boolean isAMGM20Or23 = (deviceID == 801) | (deviceID == 802);
					if(isAMGM20Or23) {
						b3 = _stInputs[j++];
						b4 = _stInputs[j++];
						b5 = _stInputs[j++];
						b6 = _stInputs[j++];
						b7 = _stInputs[j++];
						b8 = _stInputs[j++];
						b9 = _stInputs[j++];
						// The four bytes b2..b5 form a little-endian value, b2 lowest, shown as
						// its absolute value. Example: b2 = 0x10, b3 = 0x27, b4 = b5 = 0 give
						// 0x2710, which is 10000.
						bytes = new byte[]{b5, b4, b3, b2};
						monitorInputs[i] = (new BigInteger(bytes)).intValue();
					    
						if(monitorInputs[i] < 0){
							monitorInputs[i] *= -1;
					    }
					
					}else if(deviceID == 800){
						
						b3 = _stInputs[j++];
						b4 = _stInputs[j++];
						b5 = _stInputs[j++];
						bytes = new byte[]{b5, b4, b3, b2};
						monitorInputs[i] = (new BigInteger(bytes)).intValue();
						
						if(monitorInputs[i] < 0){
								monitorInputs[i] *= -1;
						}
						// For this device the raw word is also stored as hex text for display.
						moduleIO.setBytesInfo(ByteDisplayUtil.displayAsWordWith0x((new BigInteger(bytes)).intValue()));
					
					}
					else if(deviceID == 771) {
						
						boolean isSignMagnitude = moduleIO.isSignAndMagnitudeRepresentation();
						
						// Here b1 is the low byte and b2 the high byte, read as signed 16 bits. A
						// ˚C reading with sign-magnitude set is converted; for other units the
						// char cast reinterprets it as unsigned, e.g. b1 = 0x10, b2 = 0xFF gives
						// -240 and then 65296.
						java.math.BigInteger value = new java.math.BigInteger(new byte[]{b2, b1});
						int intValue = value.intValue();
						if(moduleIO.getMeasurement().equals("\u02daC")) {
							if(isSignMagnitude){
								intValue = ForceMonitorAnalogUtils.getSignAndMagnitudeDecimal(intValue);
							}
						}
						else {
							char char16 = (char)intValue;
							intValue = (int) char16;
						}
						monitorInputs[i] = intValue;
					}
					else if(deviceID == 1824 || deviceID == 1825){
						
						b3 = _stInputs[j++];
						b4 = _stInputs[j++];
						b5 = _stInputs[j++];
						b6 = _stInputs[j++];
						b7 = _stInputs[j++];
						b8 = _stInputs[j++];
						b9 = _stInputs[j++];
						// These bytes are read only to keep the offset right for the next input;
						// the status of these inputs stays 0.
						byte b10 = _stInputs[j++];
						
						// values of these modules are not displayed
					}
					else {
						
						boolean isSignMagnitude = moduleIO.isSignAndMagnitudeRepresentation();
						// Any other device: signed 16-bit value, b2 high, with optional
						// sign-magnitude conversion.
						java.math.BigInteger value = new java.math.BigInteger(new byte[]{b2, b1});
						int intValue = value.intValue();
						if(isSignMagnitude){
							intValue = ForceMonitorAnalogUtils.getSignAndMagnitudeDecimal(intValue);
						}
						monitorInputs[i] = intValue;
					} 
	            	information += moduleIO.getIoNumber() + " " + monitorInputs[i] + ", ";
	            }
	            // Statuses are written only after every input has been decoded; a reply shorter
	            // than the layout throws in the loop above and is caught below, so no row changes
	            // in that cycle.
	            for(int z = 0; z < _moduleList.getSTAnalogInputs().size(); z++) {
					_moduleList.getSTAnalogInputs().elementAt(z).setStatus(monitorInputs[z]);
					_tbv.update(_moduleList.getSTAnalogInputs().elementAt(z), null);
	            }
	            	
			} catch (Exception e) {
			}
		}
	});
	}
	
	/**
	 * Reads the bytes as a big-endian signed number. If the first byte is 0xFF the sign is kept;
	 * otherwise bits 16 to 31 are cleared, leaving the low 16 bits unsigned. Example: {0x00, 0x01,
	 * 0x80, 0x00} gives 32768, and {0xFF, 0xFF, 0x80, 0x00} gives -32768.
	 */
	public static int getIntValue(byte[] array){
		BigInteger value = new BigInteger(array);
		int bit = 31;
		if(array[0] == -1) {
			
		}else {
			while (bit >  15) {
			    value = value.clearBit(bit--);
			}
		}
		return value.intValue();
	}
	
	/**
	 * Keeps only the low 16 bits as an unsigned value. Example: {0xFF, 0xFE} is -2 as a
	 * BigInteger, and clearing bits 16 to 31 makes intValue return 65534.
	 */
	public static int getUnsigned16BitIntValue(byte[] array){
		BigInteger value = new BigInteger(array);
		int bit = 31;
		while (bit >  15) {
		    value = value.clearBit(bit--);
		}
		return value.intValue();
	}
	
	/**
	 * Queues to the display thread an update that sets each failsafe digital input's status from
	 * bit z of the reply, 1 or 0, and redraws its row. Input z maps to bit z % 8 of byte z / 8; if
	 * the reply has fewer bits than inputs, the index error is caught and the later rows keep
	 * their old status.
	 */
	private void refreshFSInputs(final byte[] fsInputs)
	{
		final  byte[] _fsInputs = fsInputs;

		_panel.getDisplay().asyncExec(new Runnable()
		{
			public void run()
			{
				try 
				{	
					boolean bits[] = new boolean[_fsInputs.length * 8];
					bits = convert(_fsInputs);
					for(int z = 0; z < _moduleList.getFSDigitalInputs().size(); z++) {
						int value = 0;
						if(bits[z])
						{
							value = 1;
						}

						_moduleList.getFSDigitalInputs().elementAt(z).setStatus(value);
						_tbv.update(_moduleList.getFSDigitalInputs().elementAt(z), null);					}
				}catch(Exception e)
				{
				}
				
			}
		});
	}

	/**
	 * Same mapping as refreshFSInputs, applied to the standard digital inputs.
	 */
	private void refreshSTInputs(final byte[] stInputs)
	{
		final  byte[] _stInputs = stInputs;
		_panel.getDisplay().asyncExec(new Runnable()
		{
			public void run()
			{
				try 
				{
					boolean bits[] = new boolean[_stInputs.length * 8];
					bits = convert(_stInputs);
					for(int z = 0; z < _moduleList.getSTDigitalInputs().size(); z++) {

						int value = 0;
						if(bits[z])
						{
							value = 1;
						}

						_moduleList.getSTDigitalInputs().elementAt(z).setStatus(value);
						_tbv.update(_moduleList.getSTDigitalInputs().elementAt(z), null);					}
				}catch(Exception e)
				{
				}
				
			}
		});
	}

	/**
	 * Turns each project module into a ForcingModule at the same index, creating ModuleIO rows
	 * with running labels (input and output numbers count across all modules) and clamp texts, and
	 * adding to the FS and ST counters. Analog modules also get measurement, range, LSB and scaled
	 * limits; modules without rows still get an entry. When any analog module exists it also
	 * builds the display mode context menu.
	 */
	private void fillModuleArray()
	{
		// Get an array of module io's created for displaying
		int inputIndex = 0;
		int outputIndex = 0;
		// Each module is tagged with the number of wireless remote modules seen before it, and a
		// remote itself gets the count before it. Example: modules A, R1, B, R2, C get 0, 0, 1, 1,
		// 2.
		int wirelessRemoteID = 0;
		_mods = new ForcingModule[_modules.length];
		Io io;
		this._hasAnalogMods = false;
		// Cleared first so a run without analog modules does not keep an earlier true.
		PilzStateManager.getSoleInstance().getState("STARTUP_CONTAINS_ANALOG_MODULES").setState(_hasAnalogMods);
		
		// Read once here; widgetSelected reads the same two states again for its own check.
		boolean isRemoteSystem = PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState();
		boolean enableAnalogForceMonitorForWR = PilzStateManager.getSoleInstance().getState("ENABLE_ANALOG_FORCING_&_MONITOR_FOR_CONNECTED_WR").getState();
		
		//slot specific info required for profinet systems
		boolean isPROFINETUnit = Unit.isPROFINETUnit(_unit);
		
		//Some modules are embedded into parent modules. The information for the table output needs to be taken
		//from the embedded module instead of the parent module. 
		//If embedCount > 0, then the current module is an embedded module of the last parent
		int embedCount = 0;
		String embeddedName = "";
		try {
			for (int i = 0; i < _modules.length; i++)
			{
				ForcingModule module = new ForcingModule();
				module.setDeviceID(_modules[i].getDeviceId());
				module.setPartOfPROFINETSystem(isPROFINETUnit);
				module.setWirelessRemoteID(wirelessRemoteID);
				
				// The N modules after a parent with N embedded modules are marked embedded and
				// carry the parent's name, which the generic branch below shows instead of their
				// own.
				if(embedCount > 0){
					_modules[i].setIsEmbeddedModule(true);
					_modules[i].setEmbeddedModuleName(embeddedName);
					embedCount--;
				}
				
				//We have embedded modules, lets count them
				if(_modules[i].getContainsEmbeddedModules() && 
						_modules[i].getEmbeddedModules().getEmbeddedModuleCount() > 0){
					embeddedName = _modules[i].getName();
					embedCount = _modules[i].getEmbeddedModules().getEmbeddedModuleCount();
				}
				
				io = _modules[i].getModuleChoice().getIo();
				
				// io type 0 is the analog case; every other module falls to the checks on type,
				// device ID and name below.
				if(io != null && io.getType().getType() == 0){ 
				
					//Analog modules
					_hasAnalogMods = true;
					PilzStateManager.getSoleInstance().getState("STARTUP_CONTAINS_ANALOG_MODULES").setState(_hasAnalogMods);
					module.setIsAnalog(true);
					//added for PROFINET
					module.setSlot(_modules[i].getSlotNumber(_modules, isPROFINETUnit));
					
					// On a remote system with analog forcing disabled the module gets no rows at
					// all.
					if(isRemoteSystem & !enableAnalogForceMonitorForWR)
					{
					
						module.setName(_modules[i].getName());
						module.setModuleIndex(i);
						module.setFailSafe(_modules[i].getType().equalsIgnoreCase("FS"));
						module.setHasOutputs(false);
						module.setHasInputs(false);
						_mods[i] = module;
					
					}
					else
					{
						// For device IDs other than those listed, range and LSB come from the
						// configured operating mode, or the default one when none is set. Example:
						// if the mode yields min 0 and max 10, lsb = 10 / 4095.875, about 0.00244;
						// with min -10 and max 10 the span 20 is divided by 8191.75 instead.
						if(_modules[i].getDeviceId() != 800 &
								_modules[i].getDeviceId() != 801 &
								_modules[i].getDeviceId() != 802 &
								_modules[i].getDeviceId() != 771 &
								_modules[i].getDeviceId() != 772 &
								_modules[i].getDeviceId() != 1824 &
								_modules[i].getDeviceId() != 1825) {
							
							// Range and LSB from the operating mode
							String operatingMode = null;
							if(_modules[i].getSTModuleOperatingMode() != null)
								operatingMode = _modules[i].getSTModuleOperatingMode().toString();
							else if(_modules[i].getDefaultSTModuleOperatingMode() != null)
								operatingMode = _modules[i].getDefaultSTModuleOperatingMode().toString();
							
							if(operatingMode != null) {
								// The unit is mA when the mode text contains mA, otherwise V.
								module.setMeasurement(operatingMode.indexOf("mA") >= 0 ? "mA" : "V");
								int[] minMax = ForceMonitorAnalogUtils.getMinAndMaxOperatingMode(operatingMode);
								module.setRange(operatingMode);
								module.setPhysicalMin(minMax[0]);
								module.setPhysicalMax(minMax[1]);
								double lsb = minMax[1] - minMax[0];
								if(minMax[0] >= 0)
									lsb /= 4095.875;
								else
									lsb /= 8191.75;
								module.setLSB(lsb);
							}
						}
						else if(_modules[i].getDeviceId() == 771) {
							// Device IDs 771 and 772 use a fixed LSB of 0.0625.
							module.setLSB(0.0625);
						}
						else if(_modules[i].getDeviceId() == 772) {
							module.setLSB(0.0625);
						}
						else if(_modules[i].getDeviceId() == 1824 | _modules[i].getDeviceId() ==1825) {
							// nothing to set for these modules
						}
						module.setName(_modules[i].getName());
						module.setModuleIndex(i);
						module.setFailSafe(_modules[i].getType().equalsIgnoreCase("FS"));
						
						int numOfInputs = 0;
						if(_modules[i].getModuleChoice().getIo().getInput() != null)
							numOfInputs = _modules[i].getModuleChoice().getIo().getInput().getNumInputs(); 
						
						if (numOfInputs != 0)
						{
							ModuleIO[] inputs = new ModuleIO[numOfInputs];
							// For device IDs 801, 802, 800, 1824 and 1825 only inputs[0] is
							// filled, from the first InputSTParams entry, and each adds one to
							// inputIndex and to one input counter.
							if(_modules[i].getDeviceId() == 801|_modules[i].getDeviceId() == 802) {
							
								inputs[0] = new ModuleIO(module,
										PilzResourceManager.instance().getResourceString(
										"FORCE_TABLE_INPUT_LABEL")
										+ inputIndex, "", 0,false);
								// Set these properties so that the entities can be run through
								// the system properly
								inputs[0].setOutput(false);
								inputs[0].setShowInput(true);
								InputSTParams param = _modules[i].getModuleChoice().getIo().getInput().getInputSTParams()[0];
								inputs[0].setCounterMode(param.getCounterMode());
								inputs[0].setCounterBlockLow(param.getCounterBlockLow());
								inputs[0].setPeriodMeasuring(param.getPeriodMeasuring());
								inputs[0].setQuadrupleEvaluation(param.getQuadrupleEvaluation());
								inputs[0].setStatusImport(param.getStatusImport());
								inputIndex++;
								if(_modules[i].getType().equalsIgnoreCase("FS"))
									_fsInputCount++;
								else
									_stInputCount++;
							}
							else if(_modules[i].getDeviceId() == 800) {
								inputs[0] = new ModuleIO(module,
										PilzResourceManager.instance().getResourceString(
										"FORCE_TABLE_INPUT_LABEL")
										+ inputIndex, "", 0,false);
								// Set these properties so that the entities can be run through
								// the system properly
								inputs[0].setOutput(false);
								inputs[0].setShowInput(true);
								InputSTParams param = _modules[i].getModuleChoice().getIo().getInput().getInputSTParams()[0];
								inputs[0].setBaudRateInt(param.getBaudRateInt());
								inputs[0].setGrayBinaryNumbers(param.getGrayBinaryNumbers());
								inputs[0].setDataFrameFaultDetection(param.getDataFrameFaultDetection());
								inputs[0].setDataLength(param.getDataLength());
								inputIndex++;
								if(_modules[i].getType().equalsIgnoreCase("FS"))
									_fsInputCount++;
								else
									_stInputCount++;
							}
							else if(_modules[i].getDeviceId() == 1824 || _modules[i].getDeviceId() == 1825){
								
								inputs[0] = new ModuleIO(module,
										PilzResourceManager.instance().getResourceString(
										"FORCE_TABLE_INPUT_LABEL")
										+ inputIndex, "11/14/21/24", 0,false);
									// Set these properties so that the entities can be run through
									// the system properly
									inputs[0].setOutput(false);
									inputs[0].setShowInput(true);
									InputSTParams param = _modules[i].getModuleChoice().getIo().getInput().getInputSTParams()[0];
									inputs[0].setTransmissionRate(param.getTransmissionRate());
									inputs[0].setDataFrame(param.getDataFrame());
									inputs[0].setStopBits(param.getStopBits());
									inputs[0].setContinuousSending(param.getContinuousSending());
									inputs[0].setTxXonXoff(param.getTxXonXoff());
									inputs[0].setRxXonXoff(param.getRxXonXoff());
									if(_modules[i].getDeviceId() == 1824)
										inputs[0].setRTSandCTSenabled(param.getRTSCTSenabled());
									if(_modules[i].getDeviceId() == 1825)
										inputs[0].setDuplex(param.getDuplex());
									inputs[0].setRxBufferThreshold(param.getRxBufferThreshold());									
								inputIndex++;
								if(_modules[i].getType().equalsIgnoreCase("FS"))
									_fsInputCount++;
								else
									_stInputCount++;
							}
							else {
								// Other analog inputs: clamp text by position, with their own
								// texts for the first two positions of device IDs 771 and 772,
								// then sign, scaling and metering settings from the matching
								// InputSTParams entry.
								for (int j = 0; j < numOfInputs; j++)
								{
									String clamp = "";
									switch (j)
									{
									case 0:
										if(_modules[i].getDeviceId() == 771)
											clamp = "11/12/21/22";
										else if(_modules[i].getDeviceId() == 772)
											clamp = "11/21";
										else
											clamp = "11";
										break;
									case 1:
										if(_modules[i].getDeviceId() == 771)
											clamp = "14/15/24/25";
										else if(_modules[i].getDeviceId() == 772)
											clamp = "14/24";
										else
											clamp = "21";
										break;
									case 2:
										clamp = "14";
										break;
									case 3:
										clamp = "24";
										break;
									default:
										break;
									}

									inputs[j] = new ModuleIO(module,
											PilzResourceManager.instance().getResourceString(
											"FORCE_TABLE_INPUT_LABEL")
											+ inputIndex, clamp, 0,false);
									// Set these properties so that the entities
									// can be run through the system properly
									inputs[j].setOutput(false);
									inputs[j].setShowInput(true);
									InputSTParams param = _modules[i]
											.getModuleChoice().getIo().getInput()
											.getInputSTParams()[j];
									
									//Some elements use the same tag for different attributes
									if(_modules[i].getDeviceId() == 771 || _modules[i].getDeviceId() == 772)
										inputs[j].setSignAndMagnitudeRepresentation(param.getSignPresentation());
									else
										inputs[j].setSignAndMagnitudeRepresentation(param.getSign());
									
									// Scaled limits start at 0..4095, or -4095..4095 when the
									// module's physical min is negative, and pass through user
									// scaling (denominator 256) and then manufacturer scaling
									// (denominator 1024 for device IDs 784, 768 and 769, else
									// 256). The results are truncated to int.
									double minimumDecimal = 0;
									double maximumDecimal = 4095;
									if(module.getPhysicalMin() < 0) {
										minimumDecimal = -4095;
									}
									
									if(param.getUserScaling()){
										inputs[j].setUserScalingGain(param.getUserScalingGain());
										inputs[j].setUserScalingOffset(param.getUserScalingOffset());
										
										minimumDecimal = ForceMonitorAnalogUtils.calculateInputScaledValue(
												minimumDecimal, inputs[j].getUserScalingGain(), inputs[j].getUserScalingOffset(), 256.0);
										maximumDecimal = ForceMonitorAnalogUtils.calculateInputScaledValue(
												maximumDecimal, inputs[j].getUserScalingGain(), inputs[j].getUserScalingOffset(), 256.0);
									}
									if(param.getManufacturerScaling()){
										
										//Some modules have a denominator of 1024
										short deviceID = inputs[j].getParentModule().getDeviceID();
										double denominator = 256.0;
										if(deviceID == 784
												|| deviceID == 768
												|| deviceID == 769)
											denominator = 1024.0;
										
										//For temperature and resistance modules
										if(_modules[i].getDeviceId() == 771 || _modules[i].getDeviceId() == 772) {
											inputs[j].setManufacturerScalingGain(param.getManufacturerScalingGainRTD());
										}else {
											inputs[j].setManufacturerScalingGain(param.getManufacturerScalingGain());
										}
										
										inputs[j].setManufacturerScalingOffset(param.getManufacturerScalingOffset());
										
										minimumDecimal = ForceMonitorAnalogUtils.calculateInputScaledValue(
												minimumDecimal, inputs[j].getManufacturerScalingGain(), inputs[j].getManufacturerScalingOffset(), denominator);
										maximumDecimal = ForceMonitorAnalogUtils.calculateInputScaledValue(
												maximumDecimal, inputs[j].getManufacturerScalingGain(), inputs[j].getManufacturerScalingOffset(), denominator);																				
									}
									
									inputs[j].setScaledMinDecimal((int)minimumDecimal);
									inputs[j].setScaledMaxDecimal((int)maximumDecimal);	
									
									//Temperature / Resistance modules: metering range and unit of measurement
									if(_modules[i].getDeviceId() == 771) {
										
										// Metering range codes 0 to 3 mean -200..850 ˚C, 4 to 6
										// mean -60..250 ˚C, and 7 means 0..4000 Ω; other codes set
										// no limits or unit.
										int meteringRange = param.getMeteringRange();
										
										switch (meteringRange) {
										
											case 0:
											case 1:
											case 2:
											case 3:
												inputs[j].setMinMeteringRange(-200);
												inputs[j].setMaxMeteringRange(850);
												inputs[j].setMeasurement("\u02daC");
												break;
											case 4:
											case 5:
											case 6:
												inputs[j].setMinMeteringRange(-60);
												inputs[j].setMaxMeteringRange(250);
												inputs[j].setMeasurement("\u02daC");
												break;
											case 7:
												inputs[j].setMinMeteringRange(0);
												inputs[j].setMaxMeteringRange(4000);
												inputs[j].setMeasurement("\u03a9");
												break;
											default:
												break;
										}
										inputs[j].setMeteringRange(meteringRange);
										inputs[j].setRTDConnectionType(param.getConnectionType());
									}
									else if(_modules[i].getDeviceId() == 772){
										
										// Codes 0 to 7 show ˚C and 8 to 10 show mV; no limits are
										// set for this device.
										int meteringRange = param.getMeteringRangeTC();
										inputs[j].setMeteringRange(meteringRange);
										
										switch (meteringRange) {
									
											case 0:
											case 1:
											case 2:
											case 3:
											case 4:
											case 5:
											case 6:
											case 7:
												inputs[j].setMeasurement("\u02daC");
												break;
											case 8:
											case 9:	
											case 10:
												inputs[j].setMeasurement("mV");
											break;
											default:
												break;
										}
										
									}

									inputIndex++;

									if (_modules[i].getType().equalsIgnoreCase(
											"FS"))
										_fsInputCount++;
									else
										_stInputCount++;

								}
							}

							// Reached only when the module has at least one input.
							module.setInputs(inputs);
							module.setHasInputs(true);
						}

						int numOfOutputs = 0;

						if(_modules[i].getModuleChoice().getIo().getOutput() != null)
							numOfOutputs = _modules[i].getModuleChoice().getIo().getOutput().getNumOutputs();
						if (numOfOutputs != 0)
						{
							ModuleIO[] outputs = new ModuleIO[numOfOutputs];
							for (int j = 0; j < numOfOutputs; j++)
							{
								String clamp = "";
								switch (j)
								{
								case 0:
									clamp = "11";
									break;
								case 1:
									clamp = "21";
									break;
								case 2:
									clamp = "14";
									break;
								case 3:
									clamp = "24";
									break;
								default:
									break;
								}
								outputs[j] = new ModuleIO(module,
										PilzResourceManager.instance().getResourceString(
										"FORCE_TABLE_OUTPUT_LABEL")
										+ outputIndex, clamp, 0);

								// Set these properties so that the entities can
								// be run through the system properly
								outputs[j].setOutput(true);
								OutputSTParams param = _modules[i]
										.getModuleChoice().getIo().getOutput()
										.getOutputSTParams()[j];
								
								// Analog output limits start at 0..4095.875, or
								// -4095.875..4095.875 for a negative physical min, and go through
								// calculateOutputScaledValue after the scaling gains are stored on
								// the output.
								double maximumDecimal = 4095.875;
								double minimumDecimal = 0;
								
								if(module.getPhysicalMin() < 0) {
									minimumDecimal = -4095.875;
								}
								
								if(param.getUserScaling()){
									outputs[j].setUserScalingGain(param.getUserScalingGain());
									outputs[j].setUserScalingOffset(param.getUserScalingOffset());
								}
								
								if(param.getManufacturerScaling()){
									outputs[j].setManufacturerScalingGain(param.getManufacturerScalingGain());
									outputs[j].setManufacturerScalingOffset(param.getManufacturerScalingOffset());
								}
									
								minimumDecimal = ForceMonitorAnalogUtils.calculateOutputScaledValue(
										minimumDecimal, outputs[j]);
								maximumDecimal = ForceMonitorAnalogUtils.calculateOutputScaledValue(
										maximumDecimal, outputs[j]);
								
								outputs[j].setScaledMinDecimal((int)minimumDecimal);
								outputs[j].setScaledMaxDecimal((int)maximumDecimal);
								
								outputs[j].setSignAndMagnitudeRepresentation(param.getSign());
								// Starting at the scaled minimum matches slider position 0, since
								// handleEvent sets force value = position + scaled min.
								outputs[j].setForceValue((int)minimumDecimal);
								
								outputIndex++;
								if(_modules[i].getType().equalsIgnoreCase("FS"))
									_fsOutputCount++;
								else
									_stOutputCount++;

								module.setOutputs(outputs);
								module.setHasOutputs(true);		
							}
						}
						_mods[i] = module;
					}
				} 
				else if (_modules[i].getType().indexOf("PS") != -1)
				{
					// Modules whose type contains PS, device ID 10, the name checked below, and
					// wireless base and remote modules all get an entry with no rows.
					module.setName(_modules[i].getName());
					module.setModuleIndex(i);
					
					module.setFailSafe(_modules[i].getType().equalsIgnoreCase(
							"FS"));
					module.setHasOutputs(false);
					module.setHasInputs(false);
				module.setSlot(_modules[i].getSlotNumber(_modules, isPROFINETUnit));
					_mods[i] = module;
				} 
				else if(_modules[i].getDeviceId() == 10) {
					
					module.setName(_modules[i].getName());
					module.setModuleIndex(i);
					
					module.setFailSafe(_modules[i].getType().equalsIgnoreCase(
							"FS"));
					module.setHasOutputs(false);
					module.setHasInputs(false);
				module.setSlot(_modules[i].getSlotNumber(_modules, isPROFINETUnit));
					_mods[i] = module;
				}
				else if (_modules[i].getName().equalsIgnoreCase("PSSu E PD")) {
					module.setName(_modules[i].getName());
					module.setModuleIndex(i);
					
					module.setFailSafe(_modules[i].getType().equalsIgnoreCase(
							"FS"));
					module.setHasOutputs(false);
					module.setHasInputs(false);
					module.setSlot(_modules[i].getSlotNumber(_modules, isPROFINETUnit));
					_mods[i] = module;
				}
				else if (_modules[i].getType().equals(IPSSUP.WIRELESS_BASE))
				{
					module.setName(_modules[i].getName());
					module.setModuleIndex(i);
					module.setFailSafe(false);
					module.setHasOutputs(false);
					module.setHasInputs(false);
				module.setSlot(_modules[i].getSlotNumber(_modules, isPROFINETUnit));
					_mods[i] = module;
				}
				else if (_modules[i].getType().equals(IPSSUP.WIRELESS_REMOTE) || _modules[i].getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
				{
					module.setName(_modules[i].getName());
					module.setModuleIndex(i);
					module.setFailSafe(false);
					module.setHasOutputs(false);
					module.setHasInputs(false);
				module.setSlot(_modules[i].getSlotNumber(_modules, isPROFINETUnit));
					// Post-increment: this remote keeps the count before it and later modules see
					// one more.
					module.setWirelessRemoteID(wirelessRemoteID++);
					_mods[i] = module;
				}
				else
				{
					// Generic digital modules; device ID 3074 is given no inputs here and reads
					// its outputs from the block switching choice instead.
					int numOfInputs = 0;
					if(_modules[i].getDeviceId() != 3074){
						if(_modules[i].getModuleChoice().getIo().getInput() != null)
							numOfInputs = _modules[i].getModuleChoice().getIo().getInput().getNumInputs();
					}
					if (numOfInputs != 0)
					{
						ModuleIO[] inputs = new ModuleIO[numOfInputs];
						//compact CPUs / I/O modules have a different labelling system
						int compactInputTerminal = 0;
						for (int j = 0; j < numOfInputs; j++)
						{
							String clamp = null;
							boolean showInput = true;
							
							// Device IDs 560, 1584 and 11 number their terminals I 00, I 01 and on
							// to I 10; others use clamp texts by position, and for device ID 3584
							// the second input is labelled as having no clamp and hidden.
							if(_modules[i].getDeviceId() != 560 & _modules[i].getDeviceId() != 1584 & _modules[i].getDeviceId() != 11) {
							switch (j)
							{
							case 0:
								if(_modules[i].getDeviceId() == 3584)
									clamp = "14";
								else 
									clamp = "11";
								break;
							case 1:
								if(_modules[i].getDeviceId() == 3584)
								{
									clamp = PilzResourceManager.instance().getResourceString(
									"FORCE_TABLE_NO_CLAMP");
									showInput = false;
								}
								else
									clamp = "21";
								break;
							case 2:
								clamp = "14";
								break;
							case 3:
								clamp = "24";
								break;
							default:
								break;
							}
							} else if(_modules[i].getDeviceId() == 560 || _modules[i].getDeviceId() == 1584
									|| _modules[i].getDeviceId() == 11) {
								clamp = "" + compactInputTerminal;
								if(compactInputTerminal < 10)
									clamp = "0" + clamp;
								clamp = "I " + clamp;
								compactInputTerminal++;
							}
							
							inputs[j] = new ModuleIO(module,
									PilzResourceManager.instance().getResourceString(
									"FORCE_TABLE_INPUT_LABEL")
									+ inputIndex, clamp, 0,false);
							// Set these properties so that the entities can be
							// run through the system properly
							inputs[j].setOutput(false);
							//Some expansion IO products have hidden inputs that cannot be set
							inputs[j].setShowInput(showInput);

							inputIndex++;

							if (_modules[i].getType().equalsIgnoreCase("FS"))
								_fsInputCount++;
							else
								_stInputCount++;

						}

						
						module.setInputs(inputs);
						module.setName(_modules[i].getIsEmbeddedModule() ? _modules[i].getEmbeddedModuleName() : _modules[i].getName());
						module.setModuleIndex(i);
						
						module.setFailSafe(_modules[i].getType().equalsIgnoreCase(
								"FS"));
						
						module.setHasInputs(true);
						//added for PROFINET
						module.setSlot(_modules[i].getSlotNumber(_modules, isPROFINETUnit));
						_mods[i] = module;
					}
					
					int numOfOutputs = 0;
					if(_modules[i].getDeviceId() == 3074){
						numOfOutputs = _modules[i].getModuleChoice().getBlockSwitching().getIo().getOutput().getNumOutputs();
					}
					else if(_modules[i].getModuleChoice().getIo() != null && 
							_modules[i].getModuleChoice().getIo().getOutput() != null)
						numOfOutputs = _modules[i].getModuleChoice().getIo().getOutput().getNumOutputs();

					if (numOfOutputs != 0)
					{
						ModuleIO[] outputs = new ModuleIO[numOfOutputs];
						//compact CPUs / I/O modules have a different labelling system
						int compactOutputTerminal = 0;
						
						for (int j = 0; j < numOfOutputs; j++)
						{
							String clamp = null;
							// Outputs follow the same scheme: O 00, O 01 and so on for device IDs
							// 1072, 1584 and 11, clamp texts by position for the rest, with
							// exceptions for 3074, 3584, 3075, 1027 and 1028.
							if(_modules[i].getDeviceId() != 1072 & _modules[i].getDeviceId() != 1584 & _modules[i].getDeviceId() != 11) {
							switch (j)
							{
							case 0:
								if(_modules[i].getDeviceId() == 3074)
									clamp = PilzResourceManager.instance().getResourceString(
									"FORCE_TABLE_NO_CLAMP");
								else if(_modules[i].getDeviceId() == 3584)
									clamp = "11/21";
								else 
									clamp = "11";
								break;
							case 1:
								if(_modules[i].getDeviceId() == 3075)
									clamp = "31";
								else if(_modules[i].getDeviceId() == 1027 || _modules[i].getDeviceId() == 1028)
									clamp = "14";
								else 
									clamp = "21";
								break;
							case 2:
								clamp = "14";
								break;
							case 3:
								clamp = "24";
								break;
							default:
								break;
							}
							} else if(_modules[i].getDeviceId() == 1072 || _modules[i].getDeviceId() == 1584 
									|| _modules[i].getDeviceId() == 11) {
								clamp = "" + compactOutputTerminal;
								if(compactOutputTerminal < 10)
									clamp = "0" + clamp;
								clamp = "O " + clamp;
								compactOutputTerminal++;
							}
							
							outputs[j] = new ModuleIO(module,
									PilzResourceManager.instance().getResourceString(
									"FORCE_TABLE_OUTPUT_LABEL")
									+ outputIndex, clamp, 0);
								// Set these properties so that the entities can be
								// run through the system properly
								outputs[j].setOutput(true);
								outputIndex++;
								if(_modules[i].getType().equalsIgnoreCase("FS"))
									_fsOutputCount++;
								else
									_stOutputCount++;
						}

						module.setOutputs(outputs);
						module.setName(_modules[i].getIsEmbeddedModule() ? _modules[i].getEmbeddedModuleName() : _modules[i].getName());
						module.setModuleIndex(i);
						
						module.setFailSafe(_modules[i].getType().equalsIgnoreCase(
								"FS"));
						
						module.setHasOutputs(true);
						//added for PROFINET
						module.setSlot(_modules[i].getSlotNumber(_modules, isPROFINETUnit));
						_mods[i] = module;
					}
					// A generic module with neither inputs nor outputs still gets an entry, so
					// later loops over _mods reach a ForcingModule for every index.
					if (_mods[i] == null)
					{
						module.setName(_modules[i].getIsEmbeddedModule() ? _modules[i].getEmbeddedModuleName() : _modules[i].getName());
						module.setModuleIndex(i);
						module.setFailSafe(_modules[i].getType().equalsIgnoreCase("FS"));
						module.setHasOutputs(false);
						module.setHasInputs(false);
						module.setSlot(_modules[i].getSlotNumber(_modules, isPROFINETUnit));
						_mods[i] = module;
					}
				}
			}
			
			//Add table popup menu for these analog modules
			if(_hasAnalogMods){
				// Context menu for switching how analog values are shown; each item calls
				// handleEvent on selection.
				Menu tableContextMenu = new Menu(_table.getShell(), SWT.POP_UP);
				
	    		_physcialValueOnlyItem  = new MenuItem (tableContextMenu, SWT.PUSH);
	    		_physcialValueOnlyItem.setText (PilzResourceManager.instance().getResourceString("CMD_NAME_DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY"));
	    		_physcialValueOnlyItem.setData("ACTION_COMMAND", SCALED_VALUE_AS_HEX);
	    		_physcialValueOnlyItem.addListener(SWT.Selection, this);
	    		
	    		_scaledValueAsHexItem  = new MenuItem (tableContextMenu, SWT.PUSH);
	    		_scaledValueAsHexItem.setText (PilzResourceManager.instance().getResourceString("CMD_NAME_DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX"));
	    		_scaledValueAsHexItem.setData("ACTION_COMMAND", SCALED_VALUE_AS_HEX);
	    		_scaledValueAsHexItem.addListener(SWT.Selection, this);
	    		
	    		_scaledValueAsDecimalItem  = new MenuItem (tableContextMenu, SWT.PUSH);
	    		_scaledValueAsDecimalItem.setText (PilzResourceManager.instance().getResourceString("CMD_NAME_DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL"));
	    		_scaledValueAsDecimalItem.setData("ACTION_COMMAND", SCALED_VALUE_AS_DEC);
	    		_scaledValueAsDecimalItem.addListener(SWT.Selection, this);
	    		
	    		_table.setMenu(tableContextMenu);
	    		
				//Enable / Disable menu items according to menu state
				PilzStateManager.getSoleInstance().getState(
						"DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY").attach(
						new IBooleanObserver() {
							// Each observer disables its menu item while its mode is active, and
							// ignores updates once the item is gone.
							public void update(IBooleanSubject subject) {
		
								if(_physcialValueOnlyItem == null)
									return;
								if(_physcialValueOnlyItem.isDisposed())
									return;
								
								_physcialValueOnlyItem.setEnabled(!subject.getState());
							}
						});
				
				PilzStateManager.getSoleInstance().getState(
						"DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").attach(
						new IBooleanObserver() {
							public void update(IBooleanSubject subject) {
		
								if(_scaledValueAsHexItem == null)
									return;
								if(_scaledValueAsHexItem.isDisposed())
									return;
								
								_scaledValueAsHexItem.setEnabled(!subject.getState());
							}
						});
				
				PilzStateManager.getSoleInstance().getState(
						"DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").attach(
						new IBooleanObserver() {
							public void update(IBooleanSubject subject) {
		
								if(_scaledValueAsDecimalItem == null)
									return;
								if(_scaledValueAsDecimalItem.isDisposed())
									return;
								
								_scaledValueAsDecimalItem.setEnabled(!subject.getState());
							}
						});
				
	    		// Physical values only is the starting mode, which also disables its own menu item
	    		// through the observer above.
	    		PilzStateManager.getSoleInstance().getState("DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY").setState(true);
	    		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").setState(false);
	    		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").setState(false);
			}
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public ModuleList getModuleList(){
		return _moduleList;
	}
	
    /**
     * Puts a new error stack table into the output window's error stack tab, with a double-click
     * handler that opens remedies.
     */
    public void createErrorStack()
    {
        TabItem _errorStackTabItem = _controller.getOutputWindow().getErrorStackTab();
        _errorStackTableViewer = new ErrorStackTableViewer(_errorStackTabItem.getParent());
        ErrorStackTableContentProvider _errorStackContentProvider = new ErrorStackTableContentProvider();
        _errorStackTableViewer.getTableViewer().setContentProvider(_errorStackContentProvider);
        ErrorStackTableLabelProvider _errorStackTableLabelProvider = new ErrorStackTableLabelProvider();
        _errorStackTableViewer.getTableViewer().setLabelProvider(_errorStackTableLabelProvider);
        _errorStackTableViewer.getTableViewer().getTable().setHeaderVisible(true);
        _errorStackTableViewer.getTableViewer().getTable().setLinesVisible(true);
        _selectionListener = new DialogSelectionListener();
        _errorStackTableViewer.getTableViewer().getTable()
                .addSelectionListener(_selectionListener);
        _errorStackTabItem.setControl(_errorStackTableViewer.getTableViewer().getTable());
        
    	// Maps equipment IDs to the location text shown per error; several IDs share one text,
    	// e.g. 0x8 and 0xA8 use the same resource.
    	_locations = new Hashtable<Integer, String>();

		_locations.put(new Integer(0x3), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_A"));
		_locations.put(new Integer(0x5), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_B"));
		_locations.put(new Integer(0x7), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_AB"));
		_locations.put(new Integer(0x8), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_C"));
		_locations.put(new Integer(0x10), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_STM"));
		_locations.put(new Integer(0x11), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_FSM"));
		_locations.put(new Integer(0xA8), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_C"));
		_locations.put(new Integer(0xB0), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_STM"));
		_locations.put(new Integer(0xB1), PilzResourceManager.instance().getResourceString("ERROR_STACK_LOCATION_CPU_FSM"));

    }
	/**
	 * Rebuilds _moduleList from the selected modules, inputs before outputs per module, and
	 * creates one slider per analog output keyed by its row index. After refresh the sliders are
	 * placed in the slider column by table editors; the keys line up with rows because getElements
	 * lists the same items in the same order.
	 */
	private void loadFullTable()
	{
		// Clear out the full module list
		_moduleList = new ModuleList();
		// The input is set while the list is still empty; the loop below fills the same list
		// object.
		_tbv.setInput(_moduleList);

		int index = 0;
		// isSelected decides which modules' rows enter the list here; later tree selections only
		// toggle these flags and do not rebuild the list.
		for (ForcingModule mod : _mods)
		{
			if (mod.isSelected())
			{
				// Populate Inputs
				if (mod.hasInputs())
				{

					for (int x = 0; x < mod.getInputs().length; x++)
					{

						_moduleList.addModule(mod.getInputs()[x]);
						index++;
					}
				}
				if (mod.hasOutputs())
				{
					for (int y = 0; y < mod.getOutputs().length; y++)
					{
						//Analog modules handling
						if(mod.isAnalog()){
							//Save Composite indexes in the hashmap
							if(_analogOutputIndex == null)
								_analogOutputIndex = new HashMap<Integer, Composite>();
							// index also counts inputs, so the key is the output's row number in
							// the table.
							Composite comp = _analogOutputIndex.put(new Integer(index), getSlider(_table, mod.getOutputs()[y], 
									mod.getPhysicalMin(), mod.getPhysicalMax()));
						}
	        			_moduleList.addModule(mod.getOutputs()[y]);
						index++;
						
					}
				}
			}

		}

		_slotCol.pack();
		_ioCol.pack();
		_clamp.pack();
		_sliderCol.pack();
		_tbv.refresh();
		
		//Now display sliders
		int itemCount = _table.getItemCount();
		
		// getItemCount is read after refresh, so it counts the rows getElements produced.
		if(_analogOutputIndex != null){
			//Get the sliders and insert them into the table
			for(int i = 0; i < itemCount; i++){
				Composite slider = _analogOutputIndex.get(new Integer(i));
				if(slider != null){
					TableItem item = _table.getItem(i);
			    	TableEditor editor = new TableEditor (_table);
					_sliderEditors.add(editor);
			    	editor.grabVertical = true;
			    	editor.grabHorizontal = true;
					editor.setEditor(slider, item, SLIDER_COL_INDEX);
				}
			}
		}
		_tbv.refresh();
	}
	
	/**
	 * With the whole unit selected it shows the shared dialog, opening it on the first visit and
	 * only making it visible after that; it does nothing until that dialog is ready, and builds a
	 * new shared one if lostConnection has dropped it. Otherwise it builds a new dialog on the
	 * current list and modules each time, with _ignoreClose cleared.
	 */
	public void handleZoomMonitor() 
	{
		if (PilzStateManager.getSoleInstance().getState("UNITSELECTED")
				.getState()) 
		{

			if (!_zoomedReady)
				return;

			if (_dlg != null)
			{
				// Must set the flag to display monitor so that the statuses will
				// update
				if (_firstTime)
				{
					_firstTime = false;
					_dlg.setMonitor(true);
					_dlg.setOpen();
				}else{
					_dlg.setMonitor(true);
					_dlg.setVisible(true);
				}
			} else
			{
				_dlg = new com.dravera.ie.pssup.force.viewers.ZoomMonitorDialog(_panel
						.getShell(), _moduleList, _mods);
				_dlg.setOpen();
				_firstTime = false;
				_dlg.setMonitor(true);
			}

		} else 
		{
			// The unit has not been selected or the unit isn't connected to. Do
			// manual selection

			_selectiveZoom = new ZoomMonitorDialog(_panel.getShell(),
					_moduleList, _mods);
			_selectiveZoom.setMonitor(true);
			_selectiveZoom._ignoreClose = false;
			_selectiveZoom.setOpen();
		}
	}
	
	/**
	 * Runs on the display thread; once it has run, handleZoomMonitor can use _dlg.
	 */
	private void initZoomedDialog() 
	{
		_dlg = new com.dravera.ie.pssup.force.viewers.ZoomMonitorDialog(_panel
				.getShell(), _moduleList, _mods);
		 
		
		_zoomedReady = true;
	}
	
	/**
	 * Disposes the slider editors and composites before a tree selection rebuilds them, and clears
	 * and redraws the rows; _moduleList is kept.
	 */
	private void clearTable() 
	{
		// dispose of old sliders 
		if (_analogOutputIndex != null) {
			for (TableEditor editor : _sliderEditors)
				editor.dispose();
			_sliderEditors.clear();
			Iterator<Integer> iter = _analogOutputIndex.keySet().iterator();
			while (iter.hasNext())
				_analogOutputIndex.get(iter.next()).dispose();
			_analogOutputIndex.clear();
			_analogOutputIndex = null;
		}
		_tbv.getTable().clearAll();
		_tbv.getTable().redraw();
		_tbv.getTable().update();	
	}

	/**
	 * Sends one last exchange for units that are not PROFINET, closes the device connection,
	 * disposes sliders, clears the table and label provider, drops widget references and resets
	 * the analog display states.
	 */
	public void dispose() 
	{
		// Failures of the last exchange or of closing are only printed, so the rest of the
		// disposal always runs.
		try
		{
			//No monitoring of the bus when we disconnect - we might be in a PROFINET system. 
			if(!Unit.isPROFINETUnit(_unit)) {
				forceAndMonitorIO();
			} 
			ForcingManager.getInstance().closeConnection();
			
		}catch(FirmwareException fe)
		{
			fe.printStackTrace();
		}
		catch(InvalidEthernetConnectionException e)
		{
			e.printStackTrace();
		}
		
		// dispose of old sliders 
		if (_analogOutputIndex != null) {
			Iterator<Integer> iter = _analogOutputIndex.keySet().iterator();
			while (iter.hasNext()) {
				_analogOutputIndex.get(iter.next()).dispose();
			}
			_analogOutputIndex.clear();
			_analogOutputIndex = null;
		}
		
		if (_tbv != null)
		{
			if(_tbv.getTable() != null && !_tbv.getTable().isDisposed()) {
				_tbv.getTable().clearAll();  
				_tbv.getTable().redraw();
				_tbv.getTable().update();
				
			}
			if(_tbv.getLabelProvider() != null)
				_tbv.getLabelProvider().dispose();
		}
		// Release references without disposing the table
		_panel = null;
		// Clearing _panel just above is also what ends both worker threads: the monitor thread's
		// next access throws into its outer catch, and the error stack loop condition fails.
		_table = null;
		_tbv = null;
		_slotCol = null;
		_ioCol = null;
		_statCol = null;
		_forceCol = null;
		_clamp = null;

		_mods = null;
		_modules = null;

		_fsOutputs = null;
		_stOutputs = null;

		_columnNames = null;

		// _dlg is static, so this disposes the dialog shared by all instances.
		if(_dlg != null)
			_dlg.dispose();

		PilzStateManager.getSoleInstance().getState("STARTUP_CONTAINS_ANALOG_MODULES").setState(false);
		PilzStateManager.getSoleInstance().getState("DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY").setState(true);
		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").setState(false);
		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").setState(false);
	}
	
	private void setConnected(boolean connected){
		_connected = connected;
	}
	
	private boolean getConnected(){
		return _connected;
	}
	
	/**
	 * Runs on the display thread, queued by the worker threads. Clearing _connected first pauses
	 * both threads; the user then picks Cancel to disconnect or Retry to read the online unit
	 * again and compare it with this one.
	 */
	private void lostConnection() 
	{
		
		setConnected(false);
		
		if(_dlg != null)
			_dlg.setVisible(false);
		
		if(_selectiveZoom != null)
		{
			_selectiveZoom.dispose();
		}
		
		// Inform the user that there is no longer a connection
		MessageBox msgDialog = new MessageBox(_parent.getShell(), SWT.RETRY
				| SWT.CANCEL | SWT.ICON_WARNING | SWT.PRIMARY_MODAL);

		msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
				"MESSAGE_CONNECTION_LOST_STARTUP"));
		msgDialog.setText(PilzResourceManager.instance().getResourceString(
				"MESSAGE_CONNECTION_LOST_TITLE_STARTUP"));

		int result = msgDialog.open();

		// Cancel closes both zoom dialogs, resets the first-visit flag and hands the disconnect to
		// the controller.
		if (result == SWT.CANCEL)
		{
			//Closed down with dialog still displayed
			if(_selectiveZoom != null)
				_selectiveZoom.dispose();
			if(_dlg != null)
				_dlg._ignoreClose = false;
			_firstTime = true;
			if(_dlg != null)
				_dlg.dispose();
			_controller.handleDisconnect();
			
		}
		else
		{
			// Test the connection
			PilzStateManager.getSoleInstance().getState("CONNECTED").setState(
					false);
			
			// Stop the current force
			setForce(false);
			// Forcing is turned off in both this frame and the shared FORCE state before the unit
			// is read again.
			PilzStateManager.getSoleInstance().getState("FORCE").setState(false);
			
			try 
			{
				ComparisonManager compManager = new ComparisonManager();
				compManager.getOnlineUnit(false);
				
				//Test that the connection has been restored and the unit settings
				// remain unaltered
				if (compManager.compareUnits(_unit))
				{
					// Same unit: monitoring resumes with the existing rows.
					setConnected(true);
					PilzStateManager.getSoleInstance().getState("CONNECTED")
							.setState(true);
					
				} else
				{
					// Different unit: dialogs and the setForce window flags are reset, and the
					// controller disconnects and asks for a new online unit.
					if(_selectiveZoom != null)
						_selectiveZoom.dispose();
					if(_dlg != null)
					{
						_dlg._ignoreClose = false;
						_dlg.dispose();
					}
					_dlg = null;
					_firstTime = true; // Set so that the dialog knows its a first visit
					_safetyBusStopped = false;
					_runBuffer = false;
					_controller.handleDisconnect();
					// Prompt the user to get a new unit
					_controller.handleGetOnlineUnit();
				}

			}
			catch(FirmwareException fex){
				
				// A firmware failure is reported with its message appended when not empty, the
				// firmware manager is told the connection is lost, and the prompt is shown again
				// by a nested call; each further Retry that fails adds another level.
				MessageBox msg  = new MessageBox(_parent, SWT.CANCEL | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
				String error = fex.getLocalizedMessage();
				String message = PilzResourceManager.instance().getResourceString(
				"MESSAGE_GET_ONLINE_FAILED_CONFIG");
				if(error != null){
					if(error.length() > 0){
						message += ": " + error;
					}else message += ".";
				}
				else message += ".";
				
				msg.setMessage(message);
				msg.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_STARTUP"));
				msg.open();
				
				try {
					FirmwareManager.getInstance().connectionLost();
				}catch(FirmwareException fe)
				{
					System.out.println("Unable to close the connection");
				}
					lostConnection();
				}catch (InvalidEthernetConnectionException e) 
	        	{
	        		// Connection errors and other failures end the retry with a message and leave
	        		// _connected false.
	        		MessageBox msgbox = new MessageBox(_parent, SWT.OK | SWT.ICON_ERROR | SWT.APPLICATION_MODAL);
	    			msgbox.setMessage(e.getLocalizedMessage());
	    			msgbox.setText(MainController.getDialogTitle());
	    			msgbox.open();
	    			e.printStackTrace();
	        	}
	        	catch (Exception e) 
	        	{
	        		e.printStackTrace();
	    			MessageBox msgErrDialog = null;
	    			// During setup the message uses the startup text with the error appended;
	    			// otherwise only the exception's own message is shown.
	    			if (PilzStateManager.getSoleInstance().getState(
	    					"SETUP").getState()) 
	    			{
	    				msgErrDialog = new MessageBox(MainFrame
	    						.getInstance().getShell(), SWT.CANCEL | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
	    				
	    				String message = PilzResourceManager.instance().getResourceString(
							"MESSAGE_GET_ONLINE_FAILED_STARTUP");
	    				
	    				if(e.getLocalizedMessage() != null)
	    				{
	    					if(e.getLocalizedMessage().length() > 0)
	    						message += ": " + e.getLocalizedMessage();
	    					else
	    					{
	    						message += ".";	
	    					}
	    					
	    				}
	    				else message += ".";
	    				
	    				msgErrDialog.setMessage(message);
	    				msgErrDialog.setText(MainController.getDialogTitle());
	    				msgErrDialog.open();
	    			} else {
	    				msgErrDialog = new MessageBox(MainFrame
	    						.getInstance().getShell(), SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
	    				msgErrDialog.setMessage(e.getLocalizedMessage());
	    				msgErrDialog.setText(MainController
	    						.getDialogTitle());
	    				msgErrDialog.open();
	    			}
	    		}
		}
	}
	
	public boolean isForce()
	{
		return _force;
	}

	/**
	 * Controls the set force command.
	 * 
	 * @param force
	 *            True or False.
	 */
	public void setForce(boolean force)
	{
		// The first call starts a 350 ms window: _runBuffer is true until a Timer thread clears it
		// and sets _safetyBusStopped, which stays true, so later calls only change _force.
		// Example: setForce(true) at t = 0 makes a forcing monitor cycle before t = 350 ms send
		// the all-zero buffer; from then on the real outputs are sent.
		if (_safetyBusStopped == false)
		{
			// Timer event that fires after 350 ms,
			// provides a buffer before the output forcing begins
			int delay = 350; // milliseconds

			Timer timer = new Timer();
			_runBuffer = true;
			timer.schedule(new TimerTask()
			{
				public void run()
				{
					_runBuffer = false;
					_safetyBusStopped = true;
				}
			}, delay);
		}

		_force = force;

	}

	/**
	 * Handle the tree selection event and repopulates the forcing table
	 * according to the parent module selected.
	 *  
	 */
	public void widgetSelected(SelectionEvent evt)
	{
		// Rebuilds which rows show after a tree selection: sliders are disposed, every module's
		// selected flag is set from the selection, the viewer is refreshed, and new sliders are
		// placed by row index.
		TreeItem[] selectedItems = ((Tree) evt.getSource()).getSelection();
		// Must run before new sliders are made, since it sets the slider map to null and the
		// branches below start a new one.
		clearTable();
		
		// An empty selection hides every row.
		if (selectedItems.length <= 0)
		{
			for (int i = 0; i < _mods.length; i++)
			{
				_mods[i].setSelected(false);
			}

			_tbv.refresh();
			return;
		}

		// Check whether the whole system is selected
		if (selectedItems[0].getText().equals(PilzResourceManager.instance().getResourceString("SYSTEM_DEFAULT_NAME")))
		{
			// The system node selects every module, enables the zoom action and sets UNITSELECTED,
			// so handleZoomMonitor uses the shared dialog. index walks rows in module order,
			// counting inputs then outputs, to key each analog output's slider.
			int index = 0;
			for (int i = 0; i < _mods.length; i++)
			{
				_mods[i].setSelected(true);

				// Populate Inputs
				if (_mods[i].hasInputs())
				{
					for (int x = 0; x < _mods[i].getInputs().length; x++)
						index++;
				}
				if (_mods[i].hasOutputs())
				{
					for (int y = 0; y < _mods[i].getOutputs().length; y++)
					{
						if(_mods[i].isAnalog()){
							if(_analogOutputIndex == null)
								_analogOutputIndex = new HashMap<Integer, Composite>();
							_analogOutputIndex.put(new Integer(index), getSlider(_table, _mods[i].getOutputs()[y],
									_mods[i].getPhysicalMin(), _mods[i].getPhysicalMax()));
						}
						
						index++;

					}
				}

			}

			_tbv.refresh();
			
			//Now display sliders
			int itemCount = _table.getItemCount();
			
			if(_analogOutputIndex != null){
				//Get the sliders and insert them into the table
				for(int i = 0; i < itemCount; i++){
					Composite slider = _analogOutputIndex.get(new Integer(i));
					if(slider != null){
						TableItem item = _table.getItem(i);
				    	TableEditor editor = new TableEditor (_table);
						_sliderEditors.add(editor);
				    	editor.grabVertical = true;
				    	editor.grabHorizontal = true;
						editor.setEditor(slider, item, SLIDER_COL_INDEX);
					}
				}
			}
			_tbv.refresh();
			
			//Added for zoom monitor purposes
			_controller.getTreeViewer().getContextMenu()
					.enableZoomMonitorAction();
			PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(
					true);
			return;
		}
		
		// A node whose module has device ID 6 or 11 selects the modules after it up to the next
		// module with either ID, or the end of the array; the node's own module is not selected,
		// and the zoom action is enabled if any selected module has inputs.
		if(((TableTreeInfo)selectedItems[0].getData())
				.getModule().getDeviceId() == 6 || 
				((TableTreeInfo)selectedItems[0].getData())
				.getModule().getDeviceId() == 11)
		{
			TableTreeInfo ti = (TableTreeInfo) selectedItems[0]
					.getData();
			for (int i = 0; i < _mods.length; i++)
			{
				_mods[i].setSelected(false);
			}
			
			//Where the Parent Modules for the inputs and outputs are selected.
			int index = 0;
			int i = ti.getModule().getPosition() + 1;
			for (; i < _mods.length && _mods[i].getDeviceID() != 6 && _mods[i].getDeviceID() != 11; i++)
			{
				if (_mods[i].hasInputs())
				{
					_controller.getTreeViewer().getContextMenu()
							.enableZoomMonitorAction();
				}
				_mods[i].setSelected(true);

				// Populate Inputs
				if (_mods[i].hasInputs())
				{

					for (int x = 0; x < _mods[i].getInputs().length; x++)
						index++;
				}

				if (_mods[i].hasOutputs())
				{
					for (int y = 0; y < _mods[i].getOutputs().length; y++)
					{
						if(_mods[i].isAnalog()){
							if(_analogOutputIndex == null)
								_analogOutputIndex = new HashMap<Integer, Composite>();
							_analogOutputIndex.put(new Integer(index), getSlider(_table, _mods[i].getOutputs()[y],
									_mods[i].getPhysicalMin(), _mods[i].getPhysicalMax()));
						}
						index++;

					}
				}

			}
			_tbv.refresh();
			
			//Now display sliders
			if(_analogOutputIndex != null){
				int itemCount = _table.getItemCount();
				//Get the sliders and insert them into the table
				for(int x = 0; x < itemCount; x++){
					Composite slider = _analogOutputIndex.get(new Integer(x));
					if(slider != null){
						TableItem item = _table.getItem(x);
				    	TableEditor editor = new TableEditor (_table);
						_sliderEditors.add(editor);
				    	editor.grabVertical = true;
				    	editor.grabHorizontal = true;
						editor.setEditor(slider, item, SLIDER_COL_INDEX);
					}
				}
				_tbv.refresh();
			}
			
			PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(
					false);
		} else
		{
			// Any other selection shows exactly the selected modules, using each module's position
			// directly as its index in _mods; on a remote system with analog forcing disabled an
			// analog module is refused with a message and skipped.
			PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(
					false);
			// Reset all selected values for the modules
			for (int i = 0; i < _mods.length; i++)
			{
				_mods[i].setSelected(false);
			}
			_tbv.refresh();
			_controller.getTreeViewer().getContextMenu()
					.disableZoomMonitorAction();

			int index = 0;

			// Analog modules handling - remote systems
			boolean isRemoteSystem = PilzStateManager.getSoleInstance().getState(
					"REMOTE_SYSTEM").getState();
			boolean enableAnalogForceMonitorForWR = PilzStateManager.getSoleInstance().getState(
					"ENABLE_ANALOG_FORCING_&_MONITOR_FOR_CONNECTED_WR").getState();
			
			// Slider keys here follow the order of the tree selection and match row numbers when
			// that is also the table's row order.
			for (int x = 0; x < selectedItems.length; x++)
			{
				TableTreeInfo ti = (TableTreeInfo) selectedItems[x]
						.getData();
				int iChar = ti.getModule().getPosition();
				
				//Remote systems - analog modules are not supported
				if((isRemoteSystem & enableAnalogForceMonitorForWR == false) && _mods[iChar].isAnalog()){
					
					MessageBox msgbox = new MessageBox(_parent, SWT.OK
							| SWT.ICON_INFORMATION);
	
					msgbox.setText(MainController.getDialogTitle());
					msgbox.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_MODULES_NOT_SUPPORTED_TEXT"));
					msgbox.open();
				}
				else{
					_mods[iChar].setSelected(true);
	
					// Populate Inputs
					if (_mods[iChar].hasInputs())
					{
						for (int y = 0; y < _mods[iChar].getInputs().length; y++)
							index++;
					}
	
					if (_mods[iChar].hasOutputs())
					{
						for (int y = 0; y < _mods[iChar].getOutputs().length; y++)
						{
							if(_mods[iChar].isAnalog()){
								if(_analogOutputIndex == null)
									_analogOutputIndex = new HashMap<Integer, Composite>();
								_analogOutputIndex.put(new Integer(index), getSlider(_table, _mods[iChar].getOutputs()[y], 
										_mods[iChar].getPhysicalMin(), _mods[iChar].getPhysicalMax()));
							}
							index++;
						}
					}
					
					// zoom monitor only for modules with inputs
					if (_mods[iChar].hasInputs())
					{
						_controller.getTreeViewer().getContextMenu()
								.enableZoomMonitorAction();
					}
				}
			}

			_tbv.refresh();

			if (_analogOutputIndex != null)
			{
				int itemCount = _table.getItemCount();
				// Get the sliders and insert them into the table
				for (int i = 0; i < itemCount; i++)
				{
					Composite slider = _analogOutputIndex.get(new Integer(i));
					if (slider != null)
					{
						TableItem item = _table.getItem(i);
						TableEditor editor = new TableEditor(_table);
						_sliderEditors.add(editor);
						editor.grabVertical = true;
						editor.grabHorizontal = true;
						editor.setEditor(slider, item, SLIDER_COL_INDEX);
					}
				}
				_tbv.refresh();
			}
		}
	}

	public void widgetDefaultSelected(SelectionEvent evt)
	{
	}

	/**
	 * Content provider over ModuleList: getElements returns only the ModuleIOs whose parent module
	 * is selected, in list order, which is the row order the slider keys and keyPressed rely on.
	 */
	class TableContentProvider implements IStructuredContentProvider,
			IModuleListViewer
	{
		
		/**
		 * Moves this provider's change listener from the old list to the new one.
		 */
		public void inputChanged(Viewer v, Object oldInput, Object newInput)
		{
			if (newInput != null)
			{
				((ModuleList) newInput).addChangeListener(this);
	
			}
			if (oldInput != null)
			{
				((ModuleList) oldInput).removeChangeListener(this);
	
			}
		}

		public void dispose()
		{
			_moduleList.removeChangeListener(this);
		}

		/**
		 * Filters on every refresh, so toggling selected flags and calling refresh is enough to
		 * change the visible rows.
		 */
		public Object[] getElements(Object parent)
		{
			Vector<ModuleIO> selectedModules = new Vector<ModuleIO>(10);

			for (int i = 0; i < _moduleList.getModuleIOs().size(); i++)
			{
				if (_moduleList.getModuleIO(i).getParentModule().isSelected())
					selectedModules.add(_moduleList.getModuleIO(i));

			}
			return selectedModules.toArray();
		}

		/**
		 * Change callbacks from the list go straight to the viewer, so single rows are added,
		 * removed or redrawn without a full refresh.
		 */
		public void addModule(ModuleIO module)
		{
			_tbv.add(module);
		}

		public void removeModule(ModuleIO module)
		{
			_tbv.remove(module);
		}

		public void updateModule(ModuleIO module)
		{
			_tbv.update(module, null);
		}
	}

	/**
	 * Short-lived thread whose only job is to queue initZoomedDialog on the display thread, shown
	 * under a wait cursor that is disposed after being reset.
	 */
	class ZoomedDialogCreationThread extends Thread
	{
		@Override
		public void run()
		{
			_panel.getDisplay().asyncExec(new Runnable()
			{
				public void run()
				{
					// Show the wait cursor while the dialog is being created
					Cursor cursor = new Cursor(_panel.getShell().getDisplay(),
							SWT.CURSOR_WAIT);
					_panel.getShell().setCursor(cursor);
					initZoomedDialog();

					_panel.getShell().setCursor(null);
					cursor.dispose();

				}
			});
		}
	}
		
	// Used to engage monitoring
	class MonitorThread extends Thread {

		private Unit _unit;

		public MonitorThread(Unit unit) 
		{
			_unit = unit;
		}

		@Override
		public void run() 
		{
			// After a 1.5 s start delay the loop runs one exchange and then sleeps 200 ms while
			// connected, and checks again every second while not. Any exception reaching the outer
			// catch, such as an interrupt or _panel becoming null after dispose, clears _connected
			// and ends the thread.
			try
			
			{
				
				Thread.sleep(1500);
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				while (true)
				{

					if(getConnected() & !_panel.getDisplay().isDisposed())
					{
						try
						{
							// Once the setForce window has passed: forcing sends the real outputs;
							// otherwise the all-zero buffer is sent, except for a PROFINET unit
							// after disconnect or exit was chosen, which gets no exchange.
							if (_safetyBusStopped)
							{
								if (isForce())
									forceAndMonitorIO();
								else
								{
								
									
									boolean forceMonitor = true;
									if(com.dravera.ie.pssup.app.MainFrame.STARTUP_DISCONNECT_OR_EXIT_SELECTED
											&& Unit.isPROFINETUnit(_unit))
										forceMonitor = false;
									
									if(forceMonitor)
										forceAndMonitorIOBuffer();
								}
							} else
							{
								// Before the window has ended: forcing during the window sends the
								// buffer, while forcing outside it and not forcing both send the
								// real outputs.
								if (isForce())
								{
									if (_runBuffer == false)
										forceAndMonitorIO();
									else
										forceAndMonitorIOBuffer();
								} else
								{
									forceAndMonitorIO();
								}
							}
						} 
						catch (InvalidEthernetConnectionException e)
						{
							// Connection and firmware failures go to lostConnection on the display
							// thread unless disconnect or exit was chosen; syncExec makes this
							// thread wait until the user's choice is handled, so the next pass
							// sees whatever connection state that choice left.
							e.printStackTrace();
							
							if(com.dravera.ie.pssup.app.MainFrame.STARTUP_DISCONNECT_OR_EXIT_SELECTED == false){
								_panel.getDisplay().syncExec(new Runnable() 
								{
									public void run() 
									{
										lostConnection();
									}
								});
							}
						}
						catch (FirmwareException e)
						{
							e.printStackTrace();
							
							if(com.dravera.ie.pssup.app.MainFrame.STARTUP_DISCONNECT_OR_EXIT_SELECTED == false){
								_panel.getDisplay().syncExec(new Runnable() 
								{
									public void run() 
									{
										System.out.println("asmith - : losing connection in the " + this.getClass().getName() + "#run() method");
										
										lostConnection();
									}
									
								});
							}
							
							
						}

						Thread.sleep(200);

					}
					else 
					{
						// Not connected - wait before trying again
							Thread.sleep(1000);
					}
				}
			}catch (Exception e) 
			{
				setConnected(false);
			}
		}
		
	}

	/**
	 * Polls the error stack: waits 1 s, then every 10 s runs one read on the display thread while
	 * _panel is set and its display is alive. Reads are skipped while disconnected or while
	 * _pausedForRemedy is set, and a firmware failure starts lostConnection unless disconnect or
	 * exit was chosen.
	 */
	class ErrorStackThread extends Thread
    {
        /**
         * Update the error stack.
         */
        public ErrorStackThread()
        {
            super("ErrorStackThread");
        }

      
        public void run() 
        {
            try
            {
            	Thread.sleep(1000);
            	while(_panel != null && !_panel.getDisplay().isDisposed())
            	{
            		
            		// syncExec keeps the read and the table update on the display thread and makes
            		// this loop wait for them before its 10 s sleep.
            		_panel.getDisplay().syncExec(new Runnable() {
						public void run() 
						{
							try 
							{
								if(getConnected())
								{
									if (!_pausedForRemedy)
					                {
					                	updateErrorStack(readErrorStack());
					                }
								}
							}
							catch (FirmwareException frmEx) 
							{
								if(com.dravera.ie.pssup.app.MainFrame.STARTUP_DISCONNECT_OR_EXIT_SELECTED == false)
									lostConnection();
							}	
						}
					});
                	
                	  Thread.sleep(10000);
                }
            } catch (InterruptedException ie) 
            {
                System.out.println("Error stack thread exception : " + ie.getMessage());
            }
        }
    }
	
	 /**
	  * Turns the raw rows into ErrorStackInfo entries appended to _errList and shows them.
	  * rowNumber is handed to the remedy view: empty rows advance it, while rows containing ---
	  * are dropped without advancing it. A null list does nothing, and any exception ends the
	  * update before the table input is set.
	  */
	 public void updateErrorStack(IErrorStackList errorStack) 
		{
		
	    	try
	    	{
	    		if(errorStack == null)
	    			return;
	    		
	            List<IErrorStackRow> errors = errorStack.getErrorStackDataList();  
	            int size = errors.size();
	            int rowNumber = 0;
	            
	            for(int i = 0; i < size; i++)
	            {
	            	IErrorStackRow error = errors.get(i);
	            	
	            	// skip empty entries
	            	if(error.getErrorText() == null || error.getErrorText().equals(""))
	            	{
	            		rowNumber++;
	            		continue;
	            	}
				
	            	String timestampStr = null;
	            	if(error.getTimeStamp() == null || error.getTimeStamp().equals("")) {
	            		timestampStr = PilzResourceManager.instance().getResourceString("ERROR_STACK_TABLE_VALUE_NO_TIME");
	            	}
	            	else {
	            		timestampStr = error.getTimeStamp();
	            	}
	            	
	            	
	            	String errLocation = null;
	            	if(error.getEquipID() != null && !error.getEquipID().equals(""))
	            	{
			            // The equipment ID text is parsed as a decimal number, e.g. 168 finds the
			            // 0xA8 entry; an ID with no entry leaves the location null.
			            Integer errInfoNumber = new Integer(error.getEquipID());
			            errLocation = _locations.get(errInfoNumber); 
	            	}
	            	
	            	String errorText = error.getErrorText();
	    			if(errorText != null){
	    				 if(errorText.indexOf("---") >= 0) {
	    					 continue;
	    				 }
	    			}	
	    			
	    			// When an Ethernet connection is selected, the slot numbers inside the text
	    			// are rewritten for PROFINET, using the UI language.
	    			if(PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").getState())
	    				errorText = ProfiNETUtils.changeErrorStackSlotNumbersForPROFINET(errorText, 
						                                                                                                            MainController.getInstance().getCurrentLocale().getLanguage());
	            	
	            	ErrorStackInfo obj = new ErrorStackInfo(errLocation,
	                                         errorText,
	                                         timestampStr,
	                                         error.getErrorClass(),
	                                         error.getErrorNumber(),
	                                         error.getPriority(),
	                                         error.getRemedyRowList()) ;
	            	
	            	obj.setErrorRowNumber(rowNumber);
	            	
	            	_errList.add(obj);
	            	
	            	rowNumber++;
	            }
	            // Columns 0 to 5 are packed after each update so widths follow the new texts.
	            _errorStackTableViewer.getTableViewer().setInput(_errList); 
	         	_errorStackTableViewer.getTableViewer().getTable().getColumn(0).pack();
	         	_errorStackTableViewer.getTableViewer().getTable().getColumn(1).pack();
	         	_errorStackTableViewer.getTableViewer().getTable().getColumn(2).pack();
	         	_errorStackTableViewer.getTableViewer().getTable().getColumn(3).pack();
	         	_errorStackTableViewer.getTableViewer().getTable().getColumn(4).pack();
	         	_errorStackTableViewer.getTableViewer().getTable().getColumn(5).pack();
	    	}
	        catch(Exception ex)
	        {
	        	System.out.println("jdoe: ForcingFrame: There was an error retrieving the errorStack");
	        	System.out.println(ex.getMessage());
	        	ex.printStackTrace();
	        }
	    }

	/**
	 * Pads a one-character number to two characters: 7 gives 07, 12 stays 12, and -5 stays -5
	 * since it already has two characters.
	 */
	public static String formatNumber(Integer number)
	{
		String num = number.toString();

		int numStrLen = num.length();
		if(numStrLen == 1)
			num = "0" + num;

		return num;
	}

	/**
	 * Hex text of a byte: 2 digits, or 3 with lengthLong. Integer.toHexString sign-extends
	 * negative bytes, so those are cut to their last three digits and a leading f becomes 0.
	 * Examples: 0x0A gives a, padded to 0a or 00a; 0x1F gives 1f or 01f; (byte) 0xAB gives
	 * ffffffab, then fab, then 0ab either way.
	 */
	public static String formatNumber(byte number, boolean lengthLong)
	{
		String num = Integer.toHexString(number);

		int numStrLen = num.length();

		if(numStrLen == 1){
			
			if(lengthLong)
				num = "00" + num;
			else
				num = "0" + num;
		}else if(lengthLong&&numStrLen ==2) {
			num = "0" + num;
		}
		else if(numStrLen > 2){
			//Only get the lower three hex digits
			num = num.substring(numStrLen-3, numStrLen);
		
			//remove excess digits in certain cases where bytes become ints
			//i.e. 0 255 255 255 becomes 000 ffffffff instead of 000 ff etc.
			if(num.charAt(0) == 'f')
				num = "0" + num.substring(1, 3);
		}

		return num;
	}
	
	/**
	 * Create the slider on which a module will be controlled.
	 * @param parent A Composite object.
	 * @return Composite with a Slider.
	 */
	public Composite getSlider(Composite parent, ModuleIO modIO, int min, int max) 
	{
		
		// The slider sits in its own composite tagged with SLIDER_DATA, so the Resize branch of
		// handleEvent can stretch it over the cell.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setData(SLIDER_DATA);
		composite.setBackground(_table.getShell().getDisplay().getSystemColor(SWT.COLOR_GREEN));
		
		final Slider slider = new Slider(composite, 0);
		composite.addListener(SWT.Resize, this);
		slider.setFont(IPSSUP.PSSU_FONT);
	    slider.setPageIncrement(1);
	    slider.setIncrement(1);
	    slider.setMinimum(0); //Should always be zero
	    // With thumb 1 the slider can reach maximum - 1, so maximum = scaled max - scaled min + 1
	    // gives positions 0 to the full span. Example: scaled limits 0 and 4095 give maximum 4096
	    // and positions 0 to 4095.
	    slider.setThumb(1); //Smallest possible thumb
	    
	    if(modIO.getParentModule().getPhysicalMin() >= 0){
		    slider.setMaximum(modIO.getScaledMaxDecimal() - modIO.getScaledMinDecimal() + 1);
			slider.setSelection(modIO.getSliderSelection());
	    }else{
	    	slider.setMaximum(modIO.getScaledMaxDecimal() - modIO.getScaledMinDecimal() + 1);
	    	slider.setSelection(modIO.getSliderSelection());
	    }
	    
	    // The IO number is the key handleEvent uses to find this output in _moduleList; the
	    // ModuleIO keeps a reference back to the slider.
	    slider.setData(modIO.getIoNumber());
	    slider.addListener(SWT.Selection, this);
	    
	    modIO.setSliderReference(slider);
	    
		return composite;
	}

	/**
	 * Respond to events triggered by the composite.
	 */
    public void handleEvent(Event event) {

        // Serves three sources: slider composite resizes, the analog display menu items, and
        // slider moves.
        Object source = event.widget;
        
		switch (event.type) {
			case SWT.Resize: {
				
				// Stretches the composite's first child, its slider, over the whole client area.
				if(source instanceof Composite && ((Composite)source).getData().equals(SLIDER_DATA))
				{
		        	// Resize slider to fit column size
			    	Rectangle rect = ((Composite)source).getClientArea ();
			    	((Composite)source).getChildren()[0].setBounds(rect.x, rect.y, rect.width, rect.height);
			    	}
				break;
			}
			case SWT.Selection: { 
				
				// Menu items of the table context menu
				if(!(source instanceof Slider)) {
					// Non-slider selections are the context menu items, matched by identity.
					if (source.equals(_scaledValueAsHexItem)) {
						processDisplayScaledAnalogValuesInHexAction();
					}
	
					else if (source.equals(_scaledValueAsDecimalItem)) {
						processDisplayScaledAnalogValuesInDecAction();
					}
		    		
					else if (source.equals(_physcialValueOnlyItem)){
						processDisplayPhyscialAnalogValuesOnlyAction();
					}
					
					break;
				}
				//Get Slider ID
				String ioNumber = (String)((Slider)source).getData();
				
				//Get module with correct ioNumber
				int index = _moduleList.getModuleIndexByIONumber(ioNumber);
				// The slider's IO number locates the output in the full module list, not only the
				// visible rows.
				ModuleIO modIO = _moduleList.getModuleIO(index);

				int minOpMode = modIO.getParentModule().getPhysicalMin();
				
				//Set new slider selection
				int sliderSelection = ((Slider)source).getSelection();
				
				// Stores the raw position and sets the force value to position + scaled min in
				// every display mode. Example: with scaled min -4095, position 4095 gives 0 and
				// position 0 gives -4095.
				modIO.setSliderSelection(sliderSelection);
				if(PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").getState()){
					//Must add modIO.getScaledMinDecimal() to the value for all cases
					if(minOpMode >= 0) { 
						modIO.setForceValue(sliderSelection + modIO.getScaledMinDecimal());
					}else{
						modIO.setForceValue(sliderSelection + modIO.getScaledMinDecimal());
					}
				}else if(PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").getState()){
					//Must add modIO.getScaledMinDecimal() to the value for all cases
					if(minOpMode >= 0)
						modIO.setForceValue(sliderSelection + modIO.getScaledMinDecimal());
					else{
						modIO.setForceValue(sliderSelection + modIO.getScaledMinDecimal());
					}
				}else{
					if(minOpMode >= 0) 
						modIO.setForceValue(sliderSelection + modIO.getScaledMinDecimal());
					else{
						modIO.setForceValue(sliderSelection + modIO.getScaledMinDecimal());
					}
				}
				_tbv.refresh();
				
				break;
			} default: {
				// Other event types only print a notice.
				System.err.println(event.getClass() + ": event type not supported");
			}
		} //end switch
		
	}

	/**
	 * Space toggles the force flag of each selected output row, 1 to 0 or 0 to 1; input rows are
	 * left alone.
	 */
	public void keyPressed(KeyEvent e)
	{

		char space = ' ';
		if (e.character == space)
		{

			int force = 1;
			
			int[] indices = _tbv.getTable().getSelectionIndices();
			for(int x = 0; x < indices.length; x++){
				
				int index = indices[x];
				
				if (index == -1)
					continue;
				// Rebuilds the displayed list with the same filter as getElements, so a selection
				// index points at the same ModuleIO as the table row.
				Vector<ModuleIO> displayModules = new Vector<ModuleIO>();
				Vector<ModuleIO> moduleIOs = _moduleList.getModuleIOs();
				for (int y = 0; y < moduleIOs.size(); y++)
				{
					if (moduleIOs.elementAt(y).getParentModule().isSelected())
						displayModules.add(moduleIOs.elementAt(y));
				}
	
				ModuleIO mod = displayModules.elementAt(index);
	
				if (mod.isOutput())
				{
					force = (mod.getForce() == 1) ? 0 : 1;
	
					displayModules.elementAt(index).setForce(force);
	
					_tbv.update(displayModules.elementAt(index), null);
	
				}
			}
		}
	}

	public void keyReleased(KeyEvent e){}

	/*
	 * class Class to display the Remedy view table viewer on selection of an
	 * error from the error stack view
	 * 
	 */
	class DialogSelectionListener implements SelectionListener
	{
		/**
		 * A single click on an error row only prints a trace line.
		 */
		public void widgetSelected(SelectionEvent evt)
		{
			System.out.println("Jdoe: in the selection listener, single click do nothing");

			
		}

		/**
		 * A double click on the error stack table opens a RemedyView for the first selected
		 * error's row number.
		 */
		public void widgetDefaultSelected(SelectionEvent evt)
		{
			if (evt.getSource().equals(_errorStackTableViewer.getTableViewer().getTable()))
			{
				System.out.println("Still running this code");
				if (_errorStackTableViewer.getTableViewer().getTable()
						.getSelectionCount() > 0)
				{
					TableItem[] selection = _errorStackTableViewer
							.getTableViewer().getTable().getSelection();
					ErrorStackInfo error = (ErrorStackInfo) selection[0]
								.getData();

					// Creation of display view of Remedy information
					new RemedyView(_parent, error.getErrorRowNumber());
				}
			}
			System.out.println("Jdoe: in the selection listener default selected, double click show remedy");
		}

	}
	
	/**
	 * Switches the analog value column to physical values: retitles the header, updates the
	 * matching column name, sets the three display states so only this one is true, which makes
	 * the observers disable its menu item, and refreshes so the label provider redraws the values.
	 */
	public void processDisplayPhyscialAnalogValuesOnlyAction(){
		_analogOutputValueCol.setText(PilzResourceManager.instance().getResourceString("FORCE_TABLE_COLUMN_ANALOG_OUTPUT_VALUE"));
		_columnNames[ANALOG_OUTPUT_VALUE_COL_INDEX] = PilzResourceManager.instance().getResourceString(
		"FORCE_TABLE_COLUMN_ANALOG_OUTPUT_VALUE");
		PilzStateManager.getSoleInstance().getState("DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY").setState(true);
		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").setState(false);
		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").setState(false);
		_tbv.refresh();
	}
	
	/**
	 * Same switch for process image values shown in hex.
	 */
	public void processDisplayScaledAnalogValuesInHexAction(){
		_analogOutputValueCol.setText(PilzResourceManager.instance().getResourceString("FORCE_TABLE_COLUMN_PROCESS_IMAGE_VALUE_HEX"));
		_columnNames[ANALOG_OUTPUT_VALUE_COL_INDEX] = PilzResourceManager.instance().getResourceString(
		"FORCE_TABLE_COLUMN_PROCESS_IMAGE_VALUE_HEX");
		PilzStateManager.getSoleInstance().getState("DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY").setState(false);
		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").setState(true);
		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").setState(false);
		_tbv.refresh();
	}

	/**
	 * Same switch for process image values shown in decimal.
	 */
	public void processDisplayScaledAnalogValuesInDecAction(){
		_analogOutputValueCol.setText(PilzResourceManager.instance().getResourceString("FORCE_TABLE_COLUMN_PROCESS_IMAGE_VALUE_DEC"));
		_columnNames[ANALOG_OUTPUT_VALUE_COL_INDEX] = PilzResourceManager.instance().getResourceString(
		"FORCE_TABLE_COLUMN_PROCESS_IMAGE_VALUE_DEC");
		PilzStateManager.getSoleInstance().getState("DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY").setState(false);
		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").setState(false);
		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").setState(true);
		_tbv.refresh();
	}

	public ErrorStackTableViewer getErrorStackTableViewer()
    {
        return _errorStackTableViewer;
    }
}
