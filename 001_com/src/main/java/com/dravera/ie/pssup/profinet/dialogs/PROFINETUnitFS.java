/*
 * Builds a dialog that edits the fail-safe settings of one unit. A tree lists the test pulses, the
 * output tests and the channel-group options of each module, two tables hold 1-1 and 2-1 feedback
 * loops, and a general page holds unit-wide options. The constructor loads the model into widgets
 * through loadModuleFSData, loadFeedBackLoopData and loadGeneralUnitFSData. Along the way it
 * registers and allocates I/O labels in the shared FeedbackLoopController singleton, so the loop
 * dialogs only offer free inputs and outputs. Parallel vectors are filled in module order, and
 * processOKAction walks the modules in the same order to write each widget back by position. In
 * multi-select mode only the I/O page is built.
 */
package com.dravera.ie.pssup.profinet.dialogs;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.controller.CommonGUIController;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.fs.FeedbackLoopController;
import com.dravera.ie.pssup.fs.view.FeedbackLoops11;
import com.dravera.ie.pssup.fs.view.FeedbackLoops12;
import com.dravera.ie.pssup.fs.view.OSHandler;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Feedback11;
import com.dravera.ie.pssup.model.project.Feedback12;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputFSConfig;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.OutputFSConfig;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.UnitFSConfig;
import com.dravera.ie.pssup.profinet.utils.ProfiNETUtils;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

/**
 * This dialog is used to show/edit FS unit information.
 */
public class PROFINETUnitFS extends BaseDialog implements VerifyListener {

	private Button _cancel;

	private Button _ok;

	/**
	 * Tab folder holding the I/O tree page and, outside multi-select, the 1-1, 2-1 and general
	 * pages; checkDiscrepancyTimesOK switches it back to page 0 to show a rejected discrepancy
	 * time.
	 */
	private TabFolder _tab;

	/**
	 * Only the Table of this viewer is used; each row has four cells (input, output, timeout,
	 * group-stop symbol) that saveFeedbackLoops11 parses back into Feedback11 objects.
	 */
	private TableViewer _tbv1;

	/**
	 * Table of 2-1 loops with five cells per row: input, first output, second output, timeout and
	 * group-stop symbol, parsed back by saveFeedbackLoops12.
	 */
	private TableViewer _tbv2;

	private Button _add1;

	private Button _add2;

	private Button _edit1;

	private Button _remove1;

	private Button _edit2;

	private Button _remove2;

	/**
	 * _in1Button and _in2Button map to the pulse detection 0 and 1 flags of UnitFSConfig;
	 * loadGeneralUnitFSData clears and disables them depending on the unit's input count and the
	 * PROFINET_SAFE state.
	 */
	private Button _in1Button;

	private Button _in2Button;

	/**
	 * Radio pair for the input error reaction: with _inpError1 selected, saving stores true in
	 * setReactionInputError, and with _inpError2 selected it stores false.
	 */
	private Button _inpError1;

	private Button _inpError2;

	/**
	 * Tree of the I/O page: one top-level node per power-supply or FS module, child rows for
	 * inputs, outputs and channel groups, and editing widgets placed in column 1 through
	 * TreeEditor.
	 */
	private Tree _tree;

	private TreeColumn _column1;

	private TreeColumn _column2;

	/**
	 * One entry per loop step of saveInputOutputData, in module order. For a plain FS input the
	 * entry is its test pulse CCombo, or the 24V resource string when the input has no test pulse
	 * row. For a channel-group module it is a single Vector[2] holding the widgets of both groups.
	 * Saving reads the vector with a running index, so its order must match the module walk.
	 */
	private Vector _inputs;

	/**
	 * _onTests, _offTests and _stOutput each get one check box per FS output, all added in the
	 * same step, so index n in each vector belongs to the same output.
	 */
	private Vector _onTests;

	private Vector _offTests;

	private Vector _stOutput;

	// maps a component ID to the widgets of one PSSu E F 4DI channel group
	private Map<Integer, Vector<Object>> _4DI_Components;

	/**
	 * One check box per power-supply module, in module order; saveInputOutputData reads it with a
	 * counter that advances over the same modules.
	 */
	private Vector _suppressWarningsOnMissingSupply;

	/**
	 * Created only when the unit supports ST fieldbus suppression; otherwise it stays null and
	 * saving skips it.
	 */
	private Vector _suppressDiagnosticInformationToSTFieldbus;

	// inputs of PSSu E F 4DI channel groups that are used by discrepancy control
	private Vector _inputsWitDiscrepControl = null;

	/**
	 * Positions of the short-detection, cross-short-detection and two test-pulse widgets inside a
	 * channel-group vector; they match the order in which createChannelgroupNode adds the widgets.
	 */
	public static int SHORT_DETECT_VEC_ID = 2;

	public static int CROSS_SHORT_DETECT_VEC_ID = 3;

	public static int TEST_PULSE_1_VEC_ID = 7;

	public static int TEST_PULSE_2_VEC_ID = 8;

	/**
	 * Key under which each tagged widget stores its channel-group ID with setData, so
	 * TreeComponentListener can look up the group's vector in _4DI_Components.
	 */
	public static String ID_4DI_COMPONENTS = "4DI_Components_ID";

	/**
	 * Key for the tag that tells TreeComponentListener which detection check box fired; the stored
	 * values are SHORT_DETECT_BUTTON_DATA and CROSS_SHORT_DETECT_BUTTON_DATA.
	 */
	public static String ID_ACTION_COMMAND = "actionCommand";

	public static String SHORT_DETECT_BUTTON_DATA = "ShortDetectBtn";

	public static String CROSS_SHORT_DETECT_BUTTON_DATA = "CrossShortDetectBtn";

	/**
	 * Pairs of {channel-group TreeItem, discrepancy time Text}; checkDiscrepancyTimesOK uses the
	 * item to scroll the tree to the group whose time it rejects.
	 */
	private Vector _discrepancyTimeVec;

	// next ID used as key in _4DI_Components
	private int _4DI_Components_ID = 0;

	/**
	 * Working copy of the unit's FS config. Every load and save method reassigns it from the unit,
	 * or to a new UnitFSConfig when the unit has none.
	 */
	private UnitFSConfig _unitFSConfig;

	/**
	 * Cycle time field. It is created disabled with the text 4, then filled from the config, and
	 * it must pass the number check on save.
	 */
	private Text _time;

	private Button _compError;

	/**
	 * _inputIndex and _outputIndex count FS inputs and outputs while the tree is built; they
	 * number the labels and are passed to the feedback loop dialogs as the totals.
	 */
	private int _inputIndex;

	private int _outputIndex;

	/**
	 * Input indexes, kept as strings, of inputs that get no test pulse row (the second input of
	 * device 3584). They are handed to the loop dialogs and tested in loadFeedBackLoopData.
	 */
	private Vector _noFeedbackLoops;

	private SelListener _selectionListener;

	/**
	 * Set by saveGeneralUnitFSData when the cycle time is not a valid number; processOKAction
	 * keeps the dialog open while it is true.
	 */
	private boolean _invalidEntry;

	/**
	 * _hasInputs and _hasOutputs are only ever set to true, by isFeedbackLoopsAllowed, so once set
	 * they stay set.
	 */
	private boolean _hasInputs;

	private boolean _hasOutputs;

	/**
	 * Sum of getNumInputs over FS modules that take the plain path; channel-group modules add
	 * nothing. loadGeneralUnitFSData compares it with 0 and 17.
	 */
	private int _totalUnitInputs = 0;

	private ScrollBar _horScroll;

	private ScrollBar _verScroll;

	/**
	 * Symbol font for the group-stop cells, created once by getWindingsFont and disposed together
	 * with the 1-1 table.
	 */
	private Font _windings;

	private Shell _shell;

	private Unit _selectedUnit = null;

	/**
	 * When true, only the I/O page is built and the constructor skips allocating
	 * discrepancy-controlled inputs.
	 */
	private boolean _multiSelect = false;

	static Logger logger = Logger.getLogger(PROFINETUnitFS.class);

	/**
	 * Constant switch read by doesUnitSupportErrorStackDiagnosticSuppression; with true, support
	 * depends only on the unit and its head module.
	 */
	private final boolean profinetDiagnosticSuppressionEnabled = true;

	private final boolean profinetSTFieldbusDiagnosticSuppressionEnabled = false;

	/**
	 * Computed once in the constructor before loading, because loadPowerSupplyConfiguration and
	 * saveInputOutputData read them to decide which check boxes exist and which are enabled.
	 */
	private boolean unitSupportsErrorStackSuppression;

	private boolean unitSupportsSTDiagnosticSuppression;

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param project
	 * @param index
	 * @param multiSelect
	 */
	public PROFINETUnitFS(Shell parent, Project project, int index, boolean multiSelect) {

		// Looks the unit up by its position in the project; the other constructor rejects a null
		// result.
		this(parent, project.getUnit(index), multiSelect);
	}

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param orgUnit
	 * @param multiSelect
	 */
	public PROFINETUnitFS(Shell parent, Unit orgUnit, boolean multiSelect) {

		// The base dialog receives a style value and the help tag and location looked up from
		// resources; processHelpAction uses these later.
		super(parent, 43104, "", // NON-NLS-1
				(short) 0, true, PilzResourceManager.instance().getResourceString("HELPTAG_PROFINET_FS_UNIT_DIAG_CONFIG", false), //NON-NLS
				PilzResourceManager.instance().getResourceString("HELPLOCATION_PROFINET_FS_UNIT_DIAG_CONFIG", false)); //NON-NLS

		this._selectedUnit = orgUnit;

		// Checked before anything reads the unit, because the title and both support checks below
		// dereference it.
		if (this._selectedUnit == null) {

			throw new IllegalArgumentException("Unit Parameter is null"); //NON-NLS
		}

		this._multiSelect = multiSelect;

		// The title is a resource pattern filled with the unit's name.
		_title = PCFResourceManager.getArgString("UNIT_CONFIGURATION_TITLE_PROFINET_CONFIG",//NON-NLS
				new Object[] { _selectedUnit == null ? "PROFINETUnitFS" : //NON-NLS
						_selectedUnit.getUnitName() });
		_dialog.setText(_title);

		// Both flags must be known before loadModuleFSData, which uses them to decide whether each
		// power supply gets suppression check boxes and whether those boxes are enabled.
		unitSupportsErrorStackSuppression = doesUnitSupportErrorStackDiagnosticSuppression(_selectedUnit);
		unitSupportsSTDiagnosticSuppression = doesUnitSupportSTFieldbusDiagnosticSuppression(_selectedUnit);

		// The load steps fill widgets such as _tree, _tbv1 and _time, so they rely on the pages
		// already existing. Loading the modules first collects the channel groups that use
		// discrepancy control. Their inputs are then marked allocated, so the loop dialogs cannot
		// offer them.
		loadModuleFSData();
		if (!_multiSelect && _inputsWitDiscrepControl != null) {

			for (int i = 0; i < _inputsWitDiscrepControl.size(); i++) {

				// Each entry is a full input label, the input resource prefix followed by the
				// number, which is the same key form addInput registered.
				FeedbackLoopController.getInstance().setInputToAllocated(((String) _inputsWitDiscrepControl.get(i)));
			}
		}
		loadFeedBackLoopData();
		loadGeneralUnitFSData();

		// Sizes tree rows. The height is the font height, and the width grows to the text extent
		// plus 10 pixels, so a 200-pixel label gives at least 210. For an event without an item,
		// the width is at least the client width plus 100.
		this._tree.addListener(SWT.MeasureItem, new Listener () {
			public void handleEvent (Event event) { 
				final int clientWidth = _tree.getClientArea().width;
				event.height = event.gc.getFontMetrics().getHeight();
				TreeItem item = (TreeItem)event.item;
				if(item != null) {
					String text = item.getText ();
					int textwidth = event.gc.stringExtent (text).x;
					event.width = Math.max (event.width, textwidth + 10);
				} else {
					event.width = Math.max(event.width, clientWidth + 100);
				}
			}
		});
		
		this._tree.setFocus();

		// open() runs last, once every widget holds the model's values.
		open();

	}

	/**
	 * Routes an F1 help request to processHelpAction.
	 */
	class F1SelectedListener implements HelpListener {

		public void helpRequested(HelpEvent e) {
			processHelpAction();
		}
	}

	public Composite createInputPane() {

		Composite panel = new Composite(_dialog, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		panel.setLayout(gridLayout);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		panel.setLayoutData(data);

		// The shared SelListener is created before the tabs because the tables and buttons
		// register it while they are built.
		_selectionListener = new SelListener();

		createTab(panel);

		panel.pack();

		return panel;
	}

	/**
	 * Creates the various tab items within the Safety tab.
	 * 
	 * @param panel
	 */
	private void createTab(Composite panel) {

		// Page 0 with the I/O tree is always created; the feedback loop pages and the general page
		// exist only for a single unit.
		this._tab = new TabFolder(panel, SWT.NONE);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.widthHint = 430;
		data.heightHint = 300;
		data.horizontalSpan = 3;

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.horizontalSpacing = 6;
		layout.verticalSpacing = 6;
		layout.marginHeight = 6;
		layout.marginWidth = 6;

		// Tab for the configuration of the inputs and outputs

		_noFeedbackLoops = new Vector();

		// The vector of no-loop inputs is reset just above, ahead of loadInputOutputData, which
		// appends to it.
		TabItem inputs = new TabItem(this._tab, SWT.NONE, 0);
		inputs.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_TAB1_CONFIG"));

		Composite inputsPanel = createInputTablePage(this._tab);
		inputs.setControl(inputsPanel);

		// Tab 2 - configuring the 1-1 relationship lines

		if (!_multiSelect) {

			// Outside multi-select, the 1-1, 2-1 and general pages follow at fixed positions 1, 2
			// and 3.
			TabItem tab11 = new TabItem(this._tab, SWT.NONE, 1);
			tab11.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_TAB2_CONFIG"));

			Composite headPanel = create11Page(this._tab);
			tab11.setControl(headPanel);

			// Tab 3 - configuring the 2-1 relationship lines

			TabItem tab21 = new TabItem(this._tab, SWT.NONE, 2);
			tab21.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_TAB3_CONFIG"));

			Composite powerPanel = create21Page(this._tab);
			tab21.setControl(powerPanel);

			TabItem general = new TabItem(this._tab, SWT.NONE, 3);
			general.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_TAB4_CONFIG"));

			Composite settingsPanel = createGeneralPage(this._tab);
			general.setControl(settingsPanel);
		}
	}

	/**
	 * Create the Relationships tab - this tab displays the existing 1-1 relationships and enables the creation/deletion/editing of new
	 * relationships
	 * 
	 * @param tab
	 * @return
	 */

	private Composite create11Page(TabFolder tab) {

		// Four-column grid: the table spans three columns and six rows, which leaves the fourth
		// column for the add, remove and edit buttons stacked beside it.
		Composite panel = new Composite(tab, SWT.NONE);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		panel.setLayoutData(data);
		GridLayout panelLayout = new GridLayout();
		panel.setLayout(panelLayout);
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 6;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;
		panelLayout.numColumns = 4;
		data = new GridData(GridData.FILL_BOTH);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;

		this._tbv1 = new TableViewer(panel, SWT.BORDER | SWT.FULL_SELECTION);

		// Each column is packed after its width is set, so the final width follows the header
		// text.
		TableColumn column = new TableColumn(this._tbv1.getTable(), SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_INPUT_CONFIG"));
		column.setWidth(75);
		column.pack();
		column = new TableColumn(this._tbv1.getTable(), SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_OUTPUT_CONFIG"));
		column.setWidth(75);
		column.pack();
		column = new TableColumn(this._tbv1.getTable(), SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_TIMEOUT_CONFIG"));
		column.setWidth(75);
		column.pack();
		column = new TableColumn(this._tbv1.getTable(), SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_GROUPSTOP_CONFIG"));
		column.setWidth(75);
		column.pack();
		this._tbv1.getTable().setHeaderVisible(true);
		this._tbv1.getTable().setFont(IPSSUP.PSSU_FONT);
		if (this._tbv1.getTable().getItemCount() > 0) {
			this._tbv1.getTable().setSelection(0);
		}
		// Selecting a row lets SelListener enable the remove and edit buttons.
		this._tbv1.getTable().addSelectionListener(this._selectionListener);
		data = new GridData();
		data.horizontalSpan = 3;
		data.verticalSpan = 6;
		// This sets the default height of the table
		data.heightHint = 250;
		this._tbv1.getTable().setLayoutData(data);

		this._add1 = new Button(panel, SWT.PUSH);
		this._add1.setFont(IPSSUP.PSSU_FONT);
		this._add1.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_ADD_CONFIG"));
		setTableButtonLayoutData(this._add1);
		this._add1.addSelectionListener(this._selectionListener);
		data = new GridData();
		data.horizontalSpan = 1;
		data.verticalSpan = 1;
		data.heightHint = 23;
		data.widthHint = 85;
		this._add1.setLayoutData(data);

		this._remove1 = new Button(panel, SWT.PUSH);
		this._remove1.setFont(IPSSUP.PSSU_FONT);
		this._remove1.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_REMOVE_CONFIG"));
		setTableButtonLayoutData(this._remove1);
		this._remove1.addSelectionListener(this._selectionListener);
		this._remove1.setLayoutData(data);
		// Remove and edit start disabled. SelListener enables them when a row is selected or a
		// loop is added, and disables them again when the table empties.
		this._remove1.setEnabled(false);
		data = new GridData();
		data.horizontalSpan = 1;
		data.verticalSpan = 1;
		data.heightHint = 23;
		data.widthHint = 85;
		this._remove1.setLayoutData(data);

		this._edit1 = new Button(panel, SWT.PUSH);
		this._edit1.setFont(IPSSUP.PSSU_FONT);
		this._edit1.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_EDIT_CONFIG"));
		setTableButtonLayoutData(this._edit1);
		this._edit1.setEnabled(false);
		this._edit1.addSelectionListener(this._selectionListener);
		data = new GridData();
		data.horizontalSpan = 1;
		data.verticalSpan = 1;
		data.heightHint = 23;
		data.widthHint = 85;
		this._edit1.setLayoutData(data);

		// Clears every allocation mark in the shared controller. Marks left over from an earlier
		// dialog are gone before loops and discrepancy inputs are allocated again during loading.
		FeedbackLoopController.getInstance().deallocateAllInputs();
		FeedbackLoopController.getInstance().deallocateAllOutputs();

		return panel;
	}

	/**
	 * Set layout data for the table buttons so they will all appear the same width.
	 * 
	 * @param button
	 */
	protected void setTableButtonLayoutData(Button button) {

		// The width is 100 pixels or the button's preferred width, whichever is larger; the height
		// is fixed at 23.
		RowData data = new RowData();
		data.height = 23;
		int width = 100;
		data.width = Math.max(width, button.computeSize(-1, -1, true).x);
		button.setLayoutData(data);
	}

	/**
	 * This method creates the content of the tab - for the 2-1 relationships
	 * 
	 * @param tab
	 * @return composite
	 */

	private Composite create21Page(TabFolder tab) {

		// Same layout as the 1-1 page, with one more output column.
		Composite panel = new Composite(tab, SWT.NONE);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		panel.setLayoutData(data);
		GridLayout panelLayout = new GridLayout();
		panel.setLayout(panelLayout);
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 6;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;
		panelLayout.numColumns = 4;
		data = new GridData(GridData.FILL_BOTH);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;

		this._tbv2 = new TableViewer(panel, SWT.BORDER | SWT.FULL_SELECTION);

		TableColumn column = new TableColumn(this._tbv2.getTable(), SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_INPUT_CONFIG"));
		column.setWidth(56);
		column.pack();
		column = new TableColumn(this._tbv2.getTable(), SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_OUTPUT1_CONFIG"));
		column.setWidth(56);
		column.pack();
		column = new TableColumn(this._tbv2.getTable(), SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_OUTPUT2_CONFIG"));
		column.setWidth(56);
		column.pack();
		column = new TableColumn(this._tbv2.getTable(), SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_TIMEOUT_CONFIG"));
		column.setWidth(56);
		column.pack();
		column = new TableColumn(this._tbv2.getTable(), SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_GROUPSTOP_CONFIG"));
		column.setWidth(76);
		column.pack();
		this._tbv2.getTable().setHeaderVisible(true);
		this._tbv2.getTable().setFont(IPSSUP.PSSU_FONT);
		if (this._tbv2.getTable().getItemCount() > 0) {
			this._tbv2.getTable().setSelection(0);
		}
		this._tbv2.getTable().addSelectionListener(this._selectionListener);
		data = new GridData();
		data.horizontalSpan = 3;
		data.verticalSpan = 6;
		data.heightHint = 250;
		this._tbv2.getTable().setLayoutData(data);

		this._add2 = new Button(panel, SWT.PUSH);
		this._add2.setFont(IPSSUP.PSSU_FONT);
		this._add2.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_ADD_CONFIG"));
		setTableButtonLayoutData(this._add2);
		// The add button gets its own SelListener instance. The handler only compares event
		// sources with fields of the dialog, so any instance behaves the same.
		this._add2.addSelectionListener(new SelListener());
		data = new GridData();
		data.horizontalSpan = 1;
		data.verticalSpan = 1;
		data.heightHint = 23;
		data.widthHint = 85;
		this._add2.setLayoutData(data);

		this._remove2 = new Button(panel, SWT.PUSH);
		this._remove2.setFont(IPSSUP.PSSU_FONT);
		this._remove2.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_REMOVE_CONFIG"));
		setTableButtonLayoutData(this._remove2);
		this._remove2.addSelectionListener(this._selectionListener);
		this._remove2.setLayoutData(data);
		this._remove2.setEnabled(false);
		data = new GridData();
		data.horizontalSpan = 1;
		data.verticalSpan = 1;
		data.heightHint = 23;
		data.widthHint = 85;
		this._remove2.setLayoutData(data);

		this._edit2 = new Button(panel, SWT.PUSH);
		this._edit2.setFont(IPSSUP.PSSU_FONT);
		this._edit2.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_EDIT_CONFIG"));
		setTableButtonLayoutData(this._edit2);
		this._edit2.setEnabled(false);
		this._edit2.addSelectionListener(this._selectionListener);
		data = new GridData();
		data.horizontalSpan = 1;
		data.verticalSpan = 1;
		data.heightHint = 23;
		data.widthHint = 85;
		this._edit2.setLayoutData(data);

		return panel;
	}

	/**
	 * Create the content for the general tab - this enables the input error reaction and complement error check fields to be edited.
	 * 
	 * @param tab
	 * @return composite
	 */

	private Composite createGeneralPage(TabFolder tab) {

		// Single-column grid holding, in order, the signal-change check boxes, the input error
		// radio pair, the cycle time label and field, and the complement error check box.
		Composite panel = new Composite(tab, SWT.NONE);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		panel.setLayoutData(data);
		GridLayout panelLayout = new GridLayout();
		panel.setLayout(panelLayout);
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 8;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;
		Group type = new Group(panel, SWT.NONE);
		type.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_SIGNAL_CHANGE_CONFIG"));
		type.setFont(IPSSUP.PSSU_FONT);
		RowLayout groupLayout = new RowLayout(SWT.VERTICAL);
		groupLayout.marginTop = 12;
		groupLayout.marginBottom = 12;
		groupLayout.marginLeft = 12;
		groupLayout.marginRight = 100;
		type.setLayout(groupLayout);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		type.setLayoutData(data);

		this._in1Button = new Button(type, SWT.CHECK);
		this._in1Button.setFont(IPSSUP.PSSU_FONT);
		this._in1Button.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_INPUTS1_CONFIG"));

		this._in2Button = new Button(type, SWT.CHECK);
		this._in2Button.setFont(IPSSUP.PSSU_FONT);
		this._in2Button.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_INPUTS2_CONFIG"));

		Group inputError = new Group(panel, SWT.NONE);
		inputError.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_INPUT_ERROR_CONFIG"));
		inputError.setFont(IPSSUP.PSSU_FONT);
		groupLayout = new RowLayout(SWT.VERTICAL);
		groupLayout.marginTop = 12;
		groupLayout.marginBottom = 12;
		groupLayout.marginLeft = 12;
		groupLayout.marginRight = 100;
		inputError.setLayout(groupLayout);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		inputError.setLayoutData(data);

		this._inpError1 = new Button(inputError, SWT.RADIO);
		this._inpError1.setFont(IPSSUP.PSSU_FONT);
		this._inpError1.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_RESET_CONFIG"));

		this._inpError2 = new Button(inputError, SWT.RADIO);
		this._inpError2.setFont(IPSSUP.PSSU_FONT);
		this._inpError2.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_STOPGROUP_CONFIG"));

		Label cycleTime = new Label(panel, SWT.NONE);
		cycleTime.setFont(IPSSUP.PSSU_FONT);
		cycleTime.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_CYCLE_TIME_CONFIG"));

		this._time = new Text(panel, SWT.BORDER);
		this._time.setFont(IPSSUP.PSSU_FONT);
		// loadGeneralUnitFSData replaces this text with the stored cycle time; the field itself
		// stays disabled.
		this._time.setText("4");
		this._time.setEnabled(false);
		data = new GridData(GridData.GRAB_HORIZONTAL);
		data.grabExcessHorizontalSpace = true;
		data.widthHint = 145;
		this._time.setLayoutData(data);

		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		// Under PROFINET_SAFE, loadGeneralUnitFSData forces this box off and disables it.
		this._compError = new Button(panel, SWT.CHECK);
		this._compError.setFont(IPSSUP.PSSU_FONT);
		this._compError.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_COMPLEMENT_ERROR_CONFIG"));

		return panel;
	}

	/**
	 * If a row is selected in the 1-1 table, this method removes that selected row, and when pressed again, will remove any subsequent rows
	 **/

	private void removeTable1Row() {

		// getSelectionIndex returns -1 when no row is selected, and then nothing is removed.
		int index = this._tbv1.getTable().getSelectionIndex();

		if (index != -1) {

			TableItem item = this._tbv1.getTable().getItem(index);
			// The row's input and output labels are released in the controller, so the add dialog
			// can offer them again.
			FeedbackLoopController.getInstance().setInputToDeAllocated(item.getText(0));
			FeedbackLoopController.getInstance().setOutputToDeAllocated(item.getText(1));

			this._tbv1.getTable().remove(index);
			// Selecting the same index picks the row that moved up. If the removed row was the
			// last one, that index no longer exists and the last remaining row is selected
			// instead. With three rows, removing row 2 selects row 1, and removing row 0 selects
			// the former row 1.
			this._tbv1.getTable().setSelection(index);
			if (this._tbv1.getTable().getSelectionIndex() == -1) {

				this._tbv1.getTable().setSelection(this._tbv1.getTable().getItemCount() - 1);
			}
		}
	}

	/**
	 * If a row is selected in the 2-1 table, this method removes that selected row
	 **/

	private void removeTable2Row() {

		// Works like removeTable1Row, but both output cells, 1 and 2, are released.
		int index = this._tbv2.getTable().getSelectionIndex();
		if (index != -1) {

			TableItem item = this._tbv2.getTable().getItem(index);
			FeedbackLoopController.getInstance().setInputToDeAllocated(item.getText(0));
			FeedbackLoopController.getInstance().setOutputToDeAllocated(item.getText(1));
			FeedbackLoopController.getInstance().setOutputToDeAllocated(item.getText(2));

			this._tbv2.getTable().remove(index);
			this._tbv2.getTable().setSelection(index);

			if (this._tbv2.getTable().getSelectionIndex() == -1) {

				this._tbv2.getTable().setSelection(this._tbv2.getTable().getItemCount() - 1);
			}
		}
	}

	/**
	 * This change the values in the selected TableItem in the 1-1 table. It uses the same panel as used to add the table row
	 * 
	 * @param index
	 **/

	private void editTable1Row(int index) {

		// Passes the existing row item to the 1-1 dialog, together with the current input and
		// output counts and the no-loop inputs.
		if (index != -1) {
			TableItem item = this._tbv1.getTable().getItem(index);
			new FeedbackLoops11(this._dialog, item, this._inputIndex, this._outputIndex, this._noFeedbackLoops);
		}
	}

	/**
	 * This change the values in the selected TableItem in the 2-1 table. It uses the same panel as used to add the table row
	 * 
	 * @param index
	 **/

	private void editTable2Row(int index) {

		// Passes the selected row to the 2-1 dialog with the same counts and no-loop inputs as the
		// add action.
		if (index != -1) {

			TableItem item = this._tbv2.getTable().getItem(index);
			new FeedbackLoops12(this._dialog, item, this._inputIndex, this._outputIndex, this._noFeedbackLoops);
		}
	}

	/**
	 * This method creates the first tab (Input/Output Tab) of the dialog. The components/TreeItems on this tab display the I/O for the safe
	 * modules within the unit.
	 * 
	 * @param tab
	 * @return Composite
	 */

	private Composite createInputTablePage(TabFolder tab) {

		Composite panel = new Composite(tab, SWT.NONE);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		panel.setLayoutData(data);
		GridLayout panelLayout = new GridLayout();
		panel.setLayout(panelLayout);
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 12;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;

		// Create the SWT Tree for displaying the input/output data
		this._tree = new Tree(panel, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);

		data = new GridData(GridData.FILL_BOTH);
		data.minimumWidth = 430;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.heightHint = 400;

		this._tree.setLayoutData(data);
		this._tree.setFont(IPSSUP.PSSU_FONT);
		// Both scroll bars are kept, but only the vertical one gets a listener, which repaints the
		// tree while scrolling.
		this._horScroll = this._tree.getHorizontalBar();
		this._verScroll = this._tree.getVerticalBar();
		this._verScroll.addSelectionListener(new SelListener());

		this._column1 = new TreeColumn(this._tree, SWT.LEFT);
		// Column 0 holds labels 620 pixels wide. Column 1 holds the editors and is wider under
		// PROFINET_SAFE (225 versus 100), where channel groups place combos there.
		this._column1.setWidth(620);
		this._column2 = new TreeColumn(this._tree, SWT.CENTER);
		if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {

			this._column2.setWidth(225);

		} else {
			this._column2.setWidth(100);
		}

		this._tree.pack();
		this._tree.setLinesVisible(true);
		// Shift with keypad plus or minus expands or collapses the first two tree levels.
		this._tree.addKeyListener(new treeKeyListener());
		new OSHandler(this._tree.handle);
		return panel;
	}

	/**
	 * Resets the widget vectors, then fills the tree. A unit without modules instead gets its loop
	 * and signal-change controls disabled.
	 */
	private void loadModuleFSData() {

		/***********************************************************************
		 * Load the module FS information and map it to the output TreeIems and controls.
		 */
		
		// on test buttons of the FS outputs
		this._onTests = new Vector();
		// off test buttons of the FS outputs
		this._offTests = new Vector();
		// test pulse combos, 24V selections or 4DI channel group widgets
		this._inputs = new Vector();
		// discrepancy time fields
		this._discrepancyTimeVec = new Vector();
		this._stOutput = new Vector();

		if (!this.checkModulesExist()) {

			// With no modules there is nothing to link, so adding and editing loops and the pulse
			// detection boxes are blocked.
			this._add1.setEnabled(false);
			this._add2.setEnabled(false);
			this._edit1.setEnabled(false);
			this._edit2.setEnabled(false);
			this._in1Button.setEnabled(false);
			this._in2Button.setEnabled(false);

		} else {

			this.loadInputOutputData();
		}
	}

	/**
	 * Load the input and output configuration info and map this to the appropriate TreeItems and widgets.
	 */
	private void loadInputOutputData() {

		TreeItem main;
		TreeItem subItem = null;
		TreeItem item = null;
		TreeEditor editor = null;
		int numOutputs = 0;
		int numInputs = 0;

		// Both controller lists are cleared and rebuilt from the labels created below, so the loop
		// dialogs only offer this unit's I/O.
		FeedbackLoopController.getInstance().clearInputList();
		FeedbackLoopController.getInstance().clearOutputList();

		Module[] modules = this._selectedUnit.getModule();

		// watchdog mapping for profinet
		Map<String, String> fsIOMappings = null;
		// check start input address is set for safe modules
		if (_selectedUnit.getProfinetStartInputAddress() > -1) {

			// retrieve the fs module mappings
			fsIOMappings = ProfiNETUtils.getFSIOMappings(_selectedUnit);
		}

		boolean columnSizeChanged = false;
		boolean isAfterWirelessBaseModule = false;
		// Modules are walked in array order; saveInputOutputData walks the same order, which keeps
		// the widget vectors aligned with the modules.
		for (Module module : modules) {
			if (module.getDeviceId() == 5) {
				// suppression options of the power supplies after this module stay disabled
				isAfterWirelessBaseModule = true;
			}
			// Power-supply modules get a node of their own that holds the suppression check boxes.
			if (isPowerSupplyModule(module)) {

				main = new TreeItem(this._tree, SWT.NONE);
				main.setText(module.getSlotNumber(modules, true) + " - " + module.getName());
				loadPowerSupplyConfiguration(module, main, isAfterWirelessBaseModule);
			}

			if (module.getType().equals("FS")) {

				Io io;
				// A block-switching choice carries its own Io, which is used instead of the module
				// choice's Io; saveInputOutputData picks the Io in the same order.
				if (module.getModuleChoice().getBlockSwitching() != null) {
					io = module.getModuleChoice().getBlockSwitching().getIo();
				} else {
					io = module.getModuleChoice().getIo();
				}

				main = new TreeItem(this._tree, SWT.NONE);
				main.setText(module.getSlotNumber(modules, true) + " - " + module.getName());

				// if profinet and PSSU-E-F-4DI module has been selected
				if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()
						&& module.getName().equals("PSSu E F 4DI")) {

					if (columnSizeChanged) {
						_column1.setWidth(510);
					}

					// the number of previous inputs gives the start index of this module's inputs
					int inputs = getNumPreceedingInputs(module);

					// Each group's widgets go into its own vector, and the pair is stored as one
					// _inputs entry, so the whole module takes a single slot there.
					Vector[] input = new Vector[2];

					// create channel group 0
					input[0] = new Vector();
					// Group 0 starts at the module's first input and group 1 at the next one, and
					// each group also owns the input two numbers further on. With 6 preceding
					// inputs, group 0 covers inputs 6 and 8 and group 1 covers inputs 7 and 9.
					createChannelgroupNode(main, input[0], true, module, inputs, fsIOMappings);
					// create channel group 1
					input[1] = new Vector();
					createChannelgroupNode(main, input[1], false, module, inputs + 1, fsIOMappings);

					// increase inputIndex by 4
					_inputIndex += 4;

					// store data
					_inputs.add(input);

				} else {

					// A module without an Io gets a node with no children.
					if (io != null) {

						Input input;

						if (io.getInput() != null) {

							input = io.getInput();

							// numInputs drives the label loop below and is added to the unit total
							// that the general page checks.
							numInputs = input.getNumInputs();
							_totalUnitInputs = _totalUnitInputs + numInputs;

							InputFSConfig[] inputConfig;
							// An empty InputFSConfig array is replaced by one default entry per
							// input and stored in the model right away, so getInputFSConfig(j)
							// below finds an entry. This write happens even if the dialog is later
							// cancelled.
							if (input.getInputFSConfig().length != 0) {

								inputConfig = input.getInputFSConfig();

							} else {

								if (input.getInputFSConfig().length == 0) {

									inputConfig = new InputFSConfig[input.getNumInputs()];
									for (int j = 0; j < numInputs; j++) {

										InputFSConfig inCon = new InputFSConfig();
										inputConfig[j] = inCon;
									}
									input.setInputFSConfig(inputConfig);
								}
							}

							for (int j = 0; j < numInputs; j++) {

								// The label joins the input number and the clamp, so input 3 at
								// position j=2 of a plain module reads as the input prefix plus "3
								// (14)".
								String clamp = getInputClampAsString(module, j);
								String ioNumber = (PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + _inputIndex);
								String textStr = ioNumber + " (" + clamp + ")";
								// Under PROFINET_SAFE, the second input of device 3584 gets an
								// extra suffix taken from the wire-break resource text.
								if (module.getDeviceId() == 3584 && j == 1
										&& PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {

									textStr = textStr + " ("
											+ PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_WIRE_BREAK_BUTTON") + ")";
								}
								// watchdog mapping
								if (fsIOMappings != null) {

									// When the unit has a start input address, the mapped value
									// for this label is appended in braces; without one,
									// fsIOMappings stays null and no braces appear.
									textStr = textStr + " {" + fsIOMappings.get(ioNumber) + "}";
								}
								// add the input TreeItem to the module node
								item = new TreeItem(main, SWT.NONE);
								item.setText(new String[] { textStr, "" });
								// Every input label is registered so the loop dialogs can offer
								// it; allocation happens separately.
								FeedbackLoopController.getInstance().addInput(ioNumber);

								CCombo testP = null;
								// the second input of module 3584 gets no test pulse row
								if (!(module.getDeviceId() == 3584 && j == 1)) {

									subItem = new TreeItem(item, SWT.NONE);

									subItem.setText(new String[] {
											PilzResourceManager.instance().getResourceString("UNIT_FS_TEST_PULSE_CONFIG"),
											"" });
									editor = new TreeEditor(this._tree);
									// Read-only combo offering T0, T1 and 24V; device 3584 gets no
									// T1 entry.
									testP = new CCombo(this._tree, SWT.READ_ONLY);
									testP.setFont(IPSSUP.PSSU_FONT);
									testP.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
									testP.add(PilzResourceManager.instance().getResourceString("UNIT_FS_T0_CONFIG"));
									if (!(module.getDeviceId() == 3584)) {

										testP.add(PilzResourceManager.instance().getResourceString("UNIT_FS_T1_CONFIG"));
									}
									testP.add(PilzResourceManager.instance().getResourceString("UNIT_FS_24V_CONFIG"));
									testP.pack();
									editor.minimumWidth = testP.getSize().x;
									editor.horizontalAlignment = SWT.LEFT;
									editor.setEditor(testP, subItem, 1);
								}
								if (module.getDeviceId() == 3584 && j == 1) {

									if (testP != null) {

										testP.setEnabled(false);
									}

									// The index of an input without a test pulse row is recorded
									// for the loop dialogs.
									_noFeedbackLoops.addElement(_inputIndex + "");
								}
								if (testP != null) {

									_inputs.addElement(testP);

								} else {

									// Without a combo, the fixed 24V text is queued, so saving
									// writes 24V as this input's test pulse.
									_inputs.addElement(PilzResourceManager.instance().getResourceString("UNIT_FS_24V_CONFIG"));
								}

								// Incremented after the label is built, so numbering continues
								// across modules from the running count.
								_inputIndex++;

								if (testP != null) {

									// Shows the test pulse string stored in the model for this
									// input.
									testP.setText(input.getInputFSConfig(j).getTestPulse());
								}
							} //end for
						}

						if (io.getOutput() != null) {

							numOutputs = io.getOutput().getNumOutputs();

							OutputFSConfig[] outputConfig;
							// Same default-filling as for inputs: an empty output config array
							// gets one new entry per output, written to the model at once.
							if (io.getOutput().getOutputFSConfig().length != 0) {

								outputConfig = io.getOutput().getOutputFSConfig();

							} else {

								if (io.getOutput().getOutputFSConfig().length == 0) {

									outputConfig = new OutputFSConfig[numOutputs];
									for (int j = 0; j < numOutputs; j++) {

										OutputFSConfig outCon = new OutputFSConfig();
										outputConfig[j] = outCon;
									}

									io.getOutput().setOutputFSConfig(outputConfig);
								}

							}

							for (int j = 0; j < numOutputs; j++) {

								// Each output gets three child rows: activation test, deactivation
								// test and ST output, each with a check box in column 1.
								String clamp = getOutputClampAsString(module, j);
								item = new TreeItem(main, SWT.NONE);
								String ioNumber = (PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + _outputIndex);
								String textStr = ioNumber + " (" + clamp + ")";

								// watchdog mapping
								if (fsIOMappings != null) {

									textStr = textStr + " {" + fsIOMappings.get(ioNumber) + "}";
								}
								item.setText(new String[] { textStr, "" });

								FeedbackLoopController.getInstance().addOutPut(ioNumber);

								// node and check box for activation test
								subItem = new TreeItem(item, SWT.NONE);
								subItem.setText(new String[] { PilzResourceManager.instance().getResourceString("UNIT_FS_ON_TEST_CONFIG"), "" });
								editor = new TreeEditor(this._tree);
								Button onTest = new Button(this._tree, SWT.CHECK);
								onTest.setFont(IPSSUP.PSSU_FONT);
								onTest.pack();
								editor.minimumWidth = onTest.getSize().x;
								editor.horizontalAlignment = SWT.LEFT;
								editor.setEditor(onTest, subItem, 1);

								// node and check box for deactivation test
								subItem = new TreeItem(item, SWT.NONE);

								subItem.setText(new String[] { PilzResourceManager.instance().getResourceString("UNIT_FS_OFF_TEST_CONFIG"), "" });
								editor = new TreeEditor(this._tree);
								Button offTest = new Button(this._tree, SWT.CHECK);
								offTest.pack();
								offTest.setFont(IPSSUP.PSSU_FONT);
								editor.minimumWidth = offTest.getSize().x;
								editor.horizontalAlignment = SWT.LEFT;
								editor.setEditor(offTest, subItem, 1);

								// node and check box for ST output
								subItem = new TreeItem(item, SWT.NONE);

								subItem.setText(new String[] { PilzResourceManager.instance().getResourceString("UNIT_FS_ST_OUTPUT_CONFIG"), "" });
								editor = new TreeEditor(this._tree);

								Button stOutput = new Button(this._tree, SWT.CHECK);
								stOutput.pack();
								editor.minimumWidth = stOutput.getSize().x;
								editor.horizontalAlignment = SWT.LEFT;
								editor.setEditor(stOutput, subItem, 1);

								// The three buttons are queued together, so one index addresses
								// all of them in saveInputOutputData.
								_onTests.addElement(onTest);
								_offTests.addElement(offTest);
								_stOutput.addElement(stOutput);
								_outputIndex++;

								// The selections come from the model's activation, deactivation
								// and anding flags.
								onTest.setSelection(io.getOutput().getOutputFSConfig(j).getActivation());
								offTest.setSelection(io.getOutput().getOutputFSConfig(j).getDeactivation());
								stOutput.setSelection(io.getOutput().getOutputFSConfig(j).getAnding());
								// Without ST write access, the ST output box keeps its stored
								// value but cannot be changed.
								if (!io.getOutput().getSTWrite()) {

									stOutput.setEnabled(false);
								}

								// Device 3584 has both tests fixed on and locked, whatever the
								// model holds, so saving writes true for both.
								if (module.getDeviceId() == 3584) {

									onTest.setEnabled(false);
									offTest.setEnabled(false);
									onTest.setSelection(true);
									offTest.setSelection(true);

								}
								// these modules have fixed, unselected on/off tests
								if (module.getDeviceId() == 3075 || module.getDeviceId() == 3074) {

									onTest.setEnabled(false);
									offTest.setEnabled(false);
									onTest.setSelection(false);
									offTest.setSelection(false);

								}

							} // next j
						}
					}
				} // end of else for pssu ef 4di
			}

		} // next module

	}

	/**
	 * Get the clamp display string for the selected output. The clamp is returned as "11","21" and so on.
	 * 
	 * @param module
	 * @param j
	 */
	private String getOutputClampAsString(Module module, int j) {

		// Maps by position: 0 gives "11" ("11/21" for device 3584), 1 gives "21", 2 gives "14", 3
		// gives "24", and any higher index gives "3"; j=5, for example, gives "3".
		String clamp;

		if (j == 0) {

			if (module.getDeviceId() == 3584) {

				clamp = "11/21";

			} else {

				clamp = "11";
			}

		} else if (j == 1) {

			clamp = "21";

		} else if (j == 2) {

			clamp = "14";

		} else if (j == 3) {

			clamp = "24";

		} else {

			clamp = "3";

		}

		return clamp;
	}

	/**
	 * Get the clamp display string for the selected input. The clamp is returned as "11","21" and so on.
	 * 
	 * @param module
	 * @param index
	 */
	private String getInputClampAsString(Module module, int index) {

		// Maps by position: 0 gives "11" ("14" for device 3584), 1 gives "21" (the no-clamp
		// resource text for 3584), 2 gives "14", 3 gives "24", and any higher index gives "3".
		String clamp;
		if (index == 0) {

			if (module.getDeviceId() == 3584) {

				clamp = "14";

			} else {

				clamp = "11";
			}
		} else if (index == 1) {

			if (module.getDeviceId() == 3584) {

				clamp = PilzResourceManager.instance().getResourceString("UNIT_FS_NO_CLAMP_CONFIG");

			} else {

				clamp = "21";
			}

		} else if (index == 2) {

			clamp = "14";

		} else if (index == 3) {

			clamp = "24";

		} else {

			clamp = "3";

		}

		return clamp;
	}

	/**
	 * This will get the power supply configuration for the module and add this to the tree and make that
	 * "suppress error stack" option available to the user to change
	 * 
	 * @param module
	 * @param main
	 * @param isAfterWirelessBaseModule
	 */
	private void loadPowerSupplyConfiguration(Module module, TreeItem main, boolean isAfterWirelessBaseModule) {

		// Created on the first power supply only, so it stays null for a unit without one;
		// saveInputOutputData checks for null.
		if (_suppressWarningsOnMissingSupply == null) {

			_suppressWarningsOnMissingSupply = new Vector();
		}

		Button suppressWarningsOnMissingSupply = createErrorStackSuppressionButton(main);

		// The box is enabled only when the unit supports error stack suppression and no device-5
		// module came before it; the stored flag is shown either way.
		suppressWarningsOnMissingSupply.setEnabled(unitSupportsErrorStackSuppression && !isAfterWirelessBaseModule);
		suppressWarningsOnMissingSupply.setSelection(module.getSuppressWarningsOnMissingSupply());
		_suppressWarningsOnMissingSupply.add(suppressWarningsOnMissingSupply);

		// The ST fieldbus box is created only when supported, so when the flag is true this vector
		// has one entry per power supply.
		if (unitSupportsSTDiagnosticSuppression) {

			if (_suppressDiagnosticInformationToSTFieldbus == null) {

				_suppressDiagnosticInformationToSTFieldbus = new Vector();
			}

			Button suppressDiagnosticInformationToSTFieldbus = createSTFieldbusSuppressionButton(main);
			suppressDiagnosticInformationToSTFieldbus.setSelection(module.getSuppressDiagnosticInformationToSTFieldbus());
			// The support flag is known to be true inside this branch, so only the module's
			// position decides.
			suppressDiagnosticInformationToSTFieldbus.setEnabled(unitSupportsSTDiagnosticSuppression && !isAfterWirelessBaseModule);

			_suppressDiagnosticInformationToSTFieldbus.add(suppressDiagnosticInformationToSTFieldbus);
		}

	}

	/**
	 * @param main
	 * @return
	 */
	private Button createSTFieldbusSuppressionButton(TreeItem main) {

		// Adds a labelled child row under the module node and places the check box in column 1;
		// the caller sets its selection and enablement.
		Button suppressDiagnosticInformationToSTFieldbus = new Button(this._tree, SWT.CHECK);
		TreeItem subItem = new TreeItem(main, SWT.NONE);
		subItem.setText(new String[] {
				PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS"), "" });
		TreeEditor editor = new TreeEditor(this._tree);

		suppressDiagnosticInformationToSTFieldbus.pack();
		suppressDiagnosticInformationToSTFieldbus.setFont(IPSSUP.PSSU_FONT);
		editor.minimumWidth = suppressDiagnosticInformationToSTFieldbus.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(suppressDiagnosticInformationToSTFieldbus, subItem, 1);
		return suppressDiagnosticInformationToSTFieldbus;
	}

	/**
	 * @param main
	 * @return
	 */
	private Button createErrorStackSuppressionButton(TreeItem main) {

		// Adds a labelled child row under the module node and places the check box in column 1;
		// the caller sets its selection and enablement.
		Button suppressWarningsOnMissingSupply = new Button(this._tree, SWT.CHECK);
		TreeItem subItem = new TreeItem(main, SWT.NONE);
		subItem.setText(new String[] { PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_WARNINGS_ON_MISSING_SUPPLY"),
				"" });
		TreeEditor editor = new TreeEditor(this._tree);
		suppressWarningsOnMissingSupply.pack();
		suppressWarningsOnMissingSupply.setFont(IPSSUP.PSSU_FONT);
		editor.minimumWidth = suppressWarningsOnMissingSupply.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(suppressWarningsOnMissingSupply, subItem, 1);
		return suppressWarningsOnMissingSupply;
	}

	/**
	 * Determines if this head supports error stack suppression.
	 * 
	 * @param unit
	 * @return
	 */
	private boolean doesUnitSupportErrorStackDiagnosticSuppression(Unit unit) {

		// Gives true only for PROFINET units with a head module. Head device 550 also needs a
		// half-byte process image, and any other head qualifies; head 550 without a half-byte
		// image gives false.
		boolean unitSupportsSuppression = false;

		if (unit == null || unit.getHeadModule() == null || unit.getHeadModule().getModule() == null) {

			unitSupportsSuppression = false;

		} else {

			if (profinetDiagnosticSuppressionEnabled) {

				if (Unit.isPROFINETUnit(_selectedUnit)) {

					// head module 550 supports it only with half-byte process image
					if (unit.getHeadModule().getModule().getDeviceId() == 550) {

						unitSupportsSuppression = unit.getIsHalfByteProcessImage();

					} else {

						unitSupportsSuppression = true;
					}

				} else {
					unitSupportsSuppression = false;
				}

			} else {

				unitSupportsSuppression = false;

			}

		}

		return unitSupportsSuppression;
	}

	/**
	 * Determines if this head supports ST fieldbus diagnostic suppression.
	 * 
	 * @param unit
	 * @return
	 */
	private boolean doesUnitSupportSTFieldbusDiagnosticSuppression(Unit unit) {

		// Gives true only for non-PROFINET units with a head module. Since the error stack check
		// requires a PROFINET unit, the two support flags are never both true.
		boolean unitSupportsSuppression = false;

		if (unit == null || unit.getHeadModule() == null || unit.getHeadModule().getModule() == null) {

			unitSupportsSuppression = false;

		} else {

			if (!Unit.isPROFINETUnit(_selectedUnit)) {

				unitSupportsSuppression = true;

			} else {
				unitSupportsSuppression = false;
			}

		}

		return unitSupportsSuppression;
	}

	/**
	 * Power supply module is a non-ST, non-FS module but it can have a suppress diagnostic information setting.
	 * 
	 * @param module
	 * @return
	 */
	private boolean isPowerSupplyModule(Module module) {
		// Device IDs 2048, 2049 and 2050 count as power supplies; loading and saving both use this
		// test, which keeps the suppression vectors aligned.
		return module.getDeviceId() == 2049 || module.getDeviceId() == 2048
				|| module.getDeviceId() == 2050;
	}

	private boolean checkModulesExist() {

		// True when the unit has at least one module.
		if (_selectedUnit.getModuleCount() > 0) {
			return true;

		} else {

			return false;
		}
	}

	/**
	 * Save the input/output configuration for the dialog
	 * 
	 */

	private void saveInputOutputData() {

		// inputIndex and outputIndex walk _inputs and the output vectors in the same module order
		// that loadInputOutputData used.
		int inputIndex = 0;
		int outputIndex = 0;
		int numInputs = 0;

		// Counts power supplies to pick their check boxes; it only advances while the CONFIG state
		// is set.
		int powerSupplyIndex = 0;

		Module[] modules = _selectedUnit.getModule();

		for (int i = 0; i < modules.length; i++) {

			Module module = modules[i];

			// Power supplies are saved only when the unit supports at least one kind of
			// suppression; otherwise their boxes are not read.
			if (isPowerSupplyModule(module) && (this.unitSupportsErrorStackSuppression || this.unitSupportsSTDiagnosticSuppression)) {

				// Writing requires the CONFIG state; with it off, the stored flags are left
				// unchanged.
				if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {

					if (this.unitSupportsErrorStackSuppression && this._suppressWarningsOnMissingSupply != null) {

						boolean supressWarnings = ((Button) this._suppressWarningsOnMissingSupply.get(powerSupplyIndex)).getSelection();
						module.setSuppressWarningsOnMissingSupply(supressWarnings);
					}

					if(this.unitSupportsSTDiagnosticSuppression && this._suppressDiagnosticInformationToSTFieldbus != null) {

						boolean supressDiagInfo = ((Button) this._suppressDiagnosticInformationToSTFieldbus.get(powerSupplyIndex)).getSelection();
						module.setSuppressDiagnosticInformationToSTFieldbus(supressDiagInfo);
					}

					powerSupplyIndex++;
				}

			} else if (module.getType().equals("FS")) {

				Io io;
				if (modules[i].getModuleChoice().getBlockSwitching() != null) {
					io = modules[i].getModuleChoice().getBlockSwitching().getIo();
				} else {
					io = modules[i].getModuleChoice().getIo();
				}
				if (io != null) {

					Input input;

					if (io.getInput() != null) {

						input = io.getInput();

						numInputs = input.getNumInputs();

						InputFSConfig[] inputConfig;
						// Same fallback as on load: an empty config array gets default entries.
						if (input.getInputFSConfig().length != 0) {

							inputConfig = input.getInputFSConfig();

						} else {

							inputConfig = new InputFSConfig[numInputs];
							for (int j = 0; j < numInputs; j++) {

								InputFSConfig inCon = new InputFSConfig();
								inputConfig[j] = inCon;
							}
							input.setInputFSConfig(inputConfig);
						}

						for (int j = 0; j < numInputs; j++) {

							// Reads one _inputs entry per loop step; the entry's type tells which
							// widget produced it.
							Object element = this._inputs.elementAt(inputIndex);
							if (element instanceof CCombo) {

								CCombo tp = (CCombo) element;
								input.getInputFSConfig(j).setTestPulse(tp.getText());

							} else if (element instanceof String) {
								// The fixed string is written for inputs that had no combo.
								input.getInputFSConfig(j).setTestPulse(((String) element));
							} else if (element instanceof Vector[]) {

								// The two vectors are the channel groups. Group f writes sensor
								// evaluation and the first test pulse to config f, and the second
								// test pulse to config f+2, so group 1 writes configs 1 and 3.
								Vector[] inputData = (Vector[]) element;
								CCombo sensorEval = null;
								CCombo sensorType = null;
								CCombo testPulse1 = null;
								CCombo testPulse2 = null;
								CCombo discrepBehaviour = null;
								CCombo reintegrationAfterDisError = null;
								Button shortDetection = null;
								Button crossShortDetection = null;
								Text discrepancyTime = null;

								// for each 4DI channel group
								for (int f = 0; f < inputData.length; f++) {

									sensorEval = (CCombo) inputData[f].get(0);
									// getSelectionIndex is -1 when nothing is selected;
									// createChannelgroupNode gives every combo a selection.
									String value = sensorEval.getItem(sensorEval.getSelectionIndex());
									input.getInputFSConfig(f).setSensorEvaluation(value);

									testPulse1 = (CCombo) inputData[f].get(PROFINETUnitFS.TEST_PULSE_1_VEC_ID);
									// Combo items read as the test pulse name followed by a clamp
									// in brackets. Only the trimmed part before the bracket
									// matches the resource names that getTestPulseValue recognises
									// when loading.
									value = testPulse1.getItem(testPulse1.getSelectionIndex());
									// strip the clamp in brackets, only the test pulse name is stored

									if (value.indexOf("(") >= 0) {
										value = value.substring(0, value.indexOf("("));
										value = value.trim();
									}

									input.getInputFSConfig(f).setTestPulse(value);

									testPulse2 = (CCombo) inputData[f].get(PROFINETUnitFS.TEST_PULSE_2_VEC_ID);
									value = testPulse2.getItem(testPulse2.getSelectionIndex());

									if (value.indexOf("(") >= 0) {
										value = value.substring(0, value.indexOf("("));
										value = value.trim();
									}

									input.getInputFSConfig(f + 2).setTestPulse(value);

									// A 1oo1 group stores no discrepancy data: both detection
									// flags false and behaviour, time and reintegration zero. The
									// sensor type is left as stored.
									if (input.getInputFSConfig(f).getSensorEvaluation().equals("1oo1")) {

										input.getInputFSConfig(f).setShortDetection(false);
										input.getInputFSConfig(f).setCrossShortDetection(false);

										input.getInputFSConfig(f).setDiscrepancyBehaviour(0);
										input.getInputFSConfig(f).setDiscrepancyTime(0);
										input.getInputFSConfig(f).setReintegrationAfterDiscrepError(0);

									} else {

										sensorType = (CCombo) inputData[f].get(1);
										// Sensor type, discrepancy behaviour and reintegration are
										// stored as combo indexes, not texts.
										input.getInputFSConfig(f).setSensorType(sensorType.getSelectionIndex());

										shortDetection = (Button) inputData[f].get(2);
										input.getInputFSConfig(f).setShortDetection(shortDetection.getSelection());

										crossShortDetection = (Button) inputData[f].get(3);
										input.getInputFSConfig(f).setCrossShortDetection(crossShortDetection.getSelection());

										discrepBehaviour = (CCombo) inputData[f].get(4);
										input.getInputFSConfig(f).setDiscrepancyBehaviour(discrepBehaviour.getSelectionIndex());

										discrepancyTime = (Text) inputData[f].get(5);
										// An empty time becomes 0. Otherwise the field, limited to
										// five digits, parses to an int of at most 99999, and
										// checkDiscrepancyTimesOK has already required 10 to 65535
										// for editable fields.
										if (discrepancyTime.getText().length() == 0) {
											input.getInputFSConfig(f).setDiscrepancyTime(0);
										} else {

											input.getInputFSConfig(f).setDiscrepancyTime(Integer.parseInt(discrepancyTime.getText()));
										}

										reintegrationAfterDisError = (CCombo) inputData[f].get(6);
										input.getInputFSConfig(f)
												.setReintegrationAfterDiscrepError(reintegrationAfterDisError.getSelectionIndex());

									}

								}
								// increase j by 4, as 4DI modules has inputs for two channel groups
								j = j + 4;
							}

							// With four inputs on the module, the jump of 4 plus the loop's own
							// increment ends the loop after one step: j=0 reads the Vector[]
							// entry, j becomes 4 and then 5, and inputIndex moves past that single
							// entry.
							inputIndex++;
						}

						// The project model is updated for the unit at the tree selection's index,
						// together with _selectedUnit's module, so the unit selected in the tree
						// must be the unit being edited.
						int index = TableTreeController.getSelectedUnit().getUnitIndex();

						// add changes for switching blocks
						if (modules[i].getModuleChoice().getBlockSwitching() != null) {
							// Written to whichever Io the module uses, block switching first,
							// matching where the config was read.
							PSSUPModel.getSingleton().getProject().getUnit(index).getModule(i).getModuleChoice().getBlockSwitching().getIo()
									.getInput().setInputFSConfig(inputConfig);
							_selectedUnit.getModule(i).getModuleChoice().getBlockSwitching().getIo().getInput().setInputFSConfig(inputConfig);

						} else {
							PSSUPModel.getSingleton().getProject().getUnit(index).getModule(i).getModuleChoice().getIo().getInput()
									.setInputFSConfig(inputConfig);
							_selectedUnit.getModule(i).getModuleChoice().getIo().getInput().setInputFSConfig(inputConfig);
						}
					}

					int numOutputs = 0;

					if (io.getOutput() != null) {

						numOutputs = io.getOutput().getNumOutputs();

						OutputFSConfig[] outputConfig;
						if (io.getOutput().getOutputFSConfig().length != 0) {

							outputConfig = io.getOutput().getOutputFSConfig();

						} else {

							outputConfig = new OutputFSConfig[numOutputs];
							for (int j = 0; j < numOutputs; j++) {

								OutputFSConfig outCon = new OutputFSConfig();
								outputConfig[j] = outCon;
							}

							io.getOutput().setOutputFSConfig(outputConfig);

						}
						// The output flags are written into the module's existing config objects.
						for (int j = 0; j < numOutputs; j++) {

							Button onTest = (Button) this._onTests.elementAt(outputIndex);
							Button offTest = (Button) this._offTests.elementAt(outputIndex);
							Button stOutput = (Button) this._stOutput.elementAt(outputIndex);

							io.getOutput().getOutputFSConfig(j).setActivation(onTest.getSelection());

							io.getOutput().getOutputFSConfig(j).setDeactivation(offTest.getSelection());

							io.getOutput().getOutputFSConfig(j).setAnding(stOutput.getSelection());

							outputIndex++;

						}

						// The output array is also set on the project model's module at the same
						// unit index.
						int index = TableTreeController.getSelectedUnit().getUnitIndex();

						// add changes for switching blocks
						if (modules[i].getModuleChoice().getBlockSwitching() != null) {
							PSSUPModel.getSingleton().getProject().getUnit(index).getModule(i).getModuleChoice().getBlockSwitching().getIo()
									.getOutput().setOutputFSConfig(io.getOutput().getOutputFSConfig());
						} else {
							PSSUPModel.getSingleton().getProject().getUnit(index).getModule(i).getModuleChoice().getIo().getOutput()
									.setOutputFSConfig(io.getOutput().getOutputFSConfig());
						}
					}

				}

			}
		}

	}

	/**
	 * Fills both loop tables, then enables adding only when the unit has both inputs and outputs.
	 */
	private void loadFeedBackLoopData() {

		loadFeedbackLoops11();

		loadFeedbackLoops12();

		boolean allowFeedBackLoops = isFeedbackLoopsAllowed();

		if (!allowFeedBackLoops) {
			// No inputs or no outputs in the configuration
			this._add1.setEnabled(false);
			this._add2.setEnabled(false);

		} else {

			this._add1.setEnabled(true);
			this._add2.setEnabled(true);

		}

		// Remove and edit are disabled when no no-loop input was recorded; they are also created
		// disabled.
		if (_noFeedbackLoops.isEmpty()) {

			// disable the edit and remove buttons here
			this._remove1.setEnabled(false);
			this._remove2.setEnabled(false);
			this._edit1.setEnabled(false);
			this._edit2.setEnabled(false);

		}

	}

	private void loadFeedbackLoops11() {

		if (this._selectedUnit.getUnitFSConfig() != null) {

			this._unitFSConfig = this._selectedUnit.getUnitFSConfig();

		} else {

			this._unitFSConfig = new UnitFSConfig();
		}

		// Each Feedback11 becomes a row whose labels use the same prefixes as the tree. Its input
		// and output are marked allocated, so the add dialog does not offer them again.
		for (int i = 0; i < this._unitFSConfig.getFeedback11Count(); i++) {

			int input = this._unitFSConfig.getFeedback11(i).getInput();
			int output = this._unitFSConfig.getFeedback11(i).getOutput1();
			int timeout = this._unitFSConfig.getFeedback11(i).getTimeout();
			boolean groupstop = this._unitFSConfig.getFeedback11(i).getGroupStop();

			TableItem tableItem1 = new TableItem(this._tbv1.getTable(), SWT.NONE);

			tableItem1.setText(0, PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + input);
			tableItem1.setText(1, PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + output);
			FeedbackLoopController.getInstance().setInputToAllocated(
					PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + input);
			FeedbackLoopController.getInstance().setOutputToAllocated(
					PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + output);

			// set the Wingdings font for the GroupStop column in the table

			this._windings = getWindingsFont();
			// The timeout is shown as a plain number, which saveFeedbackLoops11 parses back.
			tableItem1.setText(2, timeout + "");
			// The group-stop cell uses the symbol font: "=?" means true and "=" means false, the
			// same strings the save method matches.
			tableItem1.setFont(3, this._windings);
			// Show groupstop as Wingdings symbols instead of true/false
			if (groupstop) {
				tableItem1.setText(3, "=?");
			} else {
				tableItem1.setText(3, "=");
			}

		}

		// After the loops, the second input of each device-3584 module is marked allocated under
		// its no-clamp label.
		allocateDIOZ2input();

	}

	/**
	 * Returns the shared symbol font, creating it once and disposing it with the table.
	 *
	 * @return the symbol font
	 */
	private Font getWindingsFont() {
		// Created on first use only, so both tables share one font, and the dispose listener on
		// the 1-1 table frees it together with that table.
		if (this._windings == null) {
			this._windings = new Font(Display.getCurrent(), "Wingdings 3", 12, SWT.NORMAL);
			this._tbv1.getTable().addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					PROFINETUnitFS.this._windings.dispose();
				}
			});
		}
		return this._windings;
	}

	/**
	 * The purpose of this method is to ensure that the Test Pulse (no clamp) input cannot be selected in 1-1 loop drop-down. This is purely a
	 * visual modification and has no effect when editing the feedback loops
	 */

	private void allocateDIOZ2input() {

		// The loop starts at array position 1, so module 0 adds nothing to noInputIndex, and each
		// later FS module's inputs advance it. After a 4-input FS module, a device-3584 module
		// with 2 inputs has the label for index 5 allocated, with a space and the no-clamp text
		// appended.
		int noInputIndex = 0;
		int numInputs = 0;

		Module[] modules = this._selectedUnit.getModule();

		for (int i = 1; i < modules.length; i++) {

			if (modules[i].getType().equals("FS")) {

				Io io;
				if (modules[i].getModuleChoice().getBlockSwitching() != null) {
					io = modules[i].getModuleChoice().getBlockSwitching().getIo();
				} else {
					io = modules[i].getModuleChoice().getIo();
				}
				if (io != null) {

					Input input;

					if (io.getInput() != null) {

						input = io.getInput();
						numInputs = input.getNumInputs();
						if (modules[i].getDeviceId() == 3584) {
							for (int j = 0; j < numInputs; j++) {
								if (!(j == 1 && modules[i].getDeviceId() == 3584)) {

									// only the second input has no clamp

								} else {
									FeedbackLoopController.getInstance().setInputToAllocated(
											PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + noInputIndex + " "
													+ PilzResourceManager.instance().getResourceString("UNIT_FS_NO_CLAMP_CONFIG"));

								}
								noInputIndex++;
							}
						} else {

							noInputIndex = noInputIndex + numInputs;
						}
					}

				}
			}
		}
	}

	/**
	 * This method checks if the configuration has inputs and outputs
	 * 
	 * @return boolean
	 */

	private boolean isFeedbackLoopsAllowed() {

		// Skips array position 0 and every PS or ST module; any other module with an Io marks
		// inputs or outputs as present. One module with only inputs plus another with only outputs
		// gives true.
		Module[] modules = this._selectedUnit.getModule();

		// Check for existing i/o on selected unit

		for (int i = 1; i < modules.length; i++) {
			Module module = modules[i];
			if (!module.getType().equals("PS") && !module.getType().equals("ST")) {
				if (module.getModuleChoice().getBlockSwitching() != null) {
					if (module.getModuleChoice().getBlockSwitching().getIo().getOutput() != null) {
						this._hasOutputs = true;
					}
					if (module.getModuleChoice().getBlockSwitching().getIo().getInput() != null) {
						this._hasInputs = true;
					}
				} else if (module.getModuleChoice().getIo() != null) {
					if (module.getModuleChoice().getIo().getOutput() != null) {
						this._hasOutputs = true;
					}
					if (module.getModuleChoice().getIo().getInput() != null) {
						this._hasInputs = true;
					}
				}
			}

		}

		if (this._hasInputs && this._hasOutputs) {

			return true;

		} else {

			return false;

		}

	}

	/**
	 * Save the feedback loop arrays to the Unit data model.
	 */

	private void saveFeedbackLoops11() {

		if (this._selectedUnit.getUnitFSConfig() != null) {

			this._unitFSConfig = this._selectedUnit.getUnitFSConfig();

		} else {

			this._unitFSConfig = new UnitFSConfig();
		}

		// Remove any loops that we changed
		this._unitFSConfig.removeAllFeedback11();

		// Now add the current rows from Table1.1

		for (int i = 0; i < this._tbv1.getTable().getItemCount(); i++) {

			// Cell texts are parsed back: substring(1) drops a one-character prefix, so "I12"
			// yields 12, and a longer prefix would make parseInt throw NumberFormatException.
			Feedback11 loop = new Feedback11();
			loop.setInput(Integer.parseInt(this._tbv1.getTable().getItem(i).getText(0).substring(1)));
			loop.setOutput1(Integer.parseInt(this._tbv1.getTable().getItem(i).getText(1).substring(1)));

			// The (short) cast keeps the low 16 bits, so a timeout of 40000 would be stored as
			// -25536.
			loop.setTimeout((short) Integer.parseInt(this._tbv1.getTable().getItem(i).getText(2)));
			// Convert the Wingdings symbols back to true/false for groupstop
			if (this._tbv1.getTable().getItem(i).getText(3).equals("=")) {
				loop.setGroupStop(false);
			} else if (this._tbv1.getTable().getItem(i).getText(3).equals("=?")) {
				loop.setGroupStop(true);
			}
			this._unitFSConfig.addFeedback11(loop);
		}

		// The config is set back on the unit, even when it was newly created here.
		this._selectedUnit.setUnitFSConfig(this._unitFSConfig);
	}

	private void loadFeedbackLoops12() {

		if (this._selectedUnit.getUnitFSConfig() != null) {

			this._unitFSConfig = this._selectedUnit.getUnitFSConfig();

		} else {

			this._unitFSConfig = new UnitFSConfig();
		}

		// Same as the 1-1 load, except that both outputs are shown and marked allocated.
		for (int i = 0; i < this._unitFSConfig.getFeedback12Count(); i++) {

			int input = this._unitFSConfig.getFeedback12(i).getInput();
			int output1 = this._unitFSConfig.getFeedback12(i).getOutput1();
			int output2 = this._unitFSConfig.getFeedback12(i).getOutput2();
			int timeout = this._unitFSConfig.getFeedback12(i).getTimeout();
			boolean groupstop = this._unitFSConfig.getFeedback12(i).getGroupStop();

			TableItem tableItem1 = new TableItem(this._tbv2.getTable(), SWT.NONE);
			tableItem1.setText(0, PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + input);
			tableItem1.setText(1, PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + output1);
			tableItem1.setText(2, PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + output2);
			FeedbackLoopController.getInstance().setInputToAllocated(
					PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + input);
			FeedbackLoopController.getInstance().setOutputToAllocated(
					PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + output1);
			FeedbackLoopController.getInstance().setOutputToAllocated(
					PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + output2);
			tableItem1.setText(3, timeout + "");
			// set the Wingdings font for the GroupStop column in the 2-1 table
			this._windings = getWindingsFont();
			tableItem1.setFont(4, this._windings);
			// Show groupstop as Wingdings symbols instead of true/false
			if (groupstop) {
				tableItem1.setText(4, "=?");
			} else {
				tableItem1.setText(4, "=");
			}

		}
	}

	/**
	 * Save the feedback loop arrays to the Unit data model.
	 */

	private void saveFeedbackLoops12() {

		if (this._selectedUnit.getUnitFSConfig() != null) {

			this._unitFSConfig = this._selectedUnit.getUnitFSConfig();

		} else {

			this._unitFSConfig = new UnitFSConfig();
		}

		// Remove any loops that we changed
		this._unitFSConfig.removeAllFeedback12();

		// Now add the current rows from Table2.1

		for (int i = 0; i < this._tbv2.getTable().getItemCount(); i++) {
			// Rows parse as in saveFeedbackLoops11, with the second output in cell 2, the timeout
			// in cell 3 and the group stop in cell 4.
			Feedback12 loop = new Feedback12();
			loop.setInput(Integer.parseInt(this._tbv2.getTable().getItem(i).getText(0).substring(1)));
			loop.setOutput1(Integer.parseInt(this._tbv2.getTable().getItem(i).getText(1).substring(1)));
			loop.setOutput2(Integer.parseInt(this._tbv2.getTable().getItem(i).getText(2).substring(1)));
			loop.setTimeout((short) Integer.parseInt(this._tbv2.getTable().getItem(i).getText(3)));
			// Convert the Wingdings symbols back to true/false for groupstop
			if (this._tbv2.getTable().getItem(i).getText(4).equals("=")) {
				loop.setGroupStop(false);
			} else if (this._tbv2.getTable().getItem(i).getText(4).equals("=?")) {
				loop.setGroupStop(true);
			}
			this._unitFSConfig.addFeedback12(loop);
		}
		this._selectedUnit.setUnitFSConfig(this._unitFSConfig);
	}

	private void loadGeneralUnitFSData() {

		if (this._selectedUnit.getUnitFSConfig() != null) {

			this._unitFSConfig = this._selectedUnit.getUnitFSConfig();

		} else {

			this._unitFSConfig = new UnitFSConfig();
		}

		// The stored integer replaces the text 4 shown at creation.
		this._time.setText(this._unitFSConfig.getFsCycleTime() + "");

		if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {

			this._compError.setSelection(this._unitFSConfig.getComponentError());

		} else {

			// component error is always off for PROFINET safe units
			this._compError.setSelection(false);
			this._compError.setEnabled(false);
		}

		// The stored pulse detection flags are shown first and may be overridden below.
		this._in1Button.setSelection(this._unitFSConfig.getPulseDetection0());
		this._in2Button.setSelection(this._unitFSConfig.getPulseDetection1());

		if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {

			// Outside PROFINET_SAFE, the first box needs at least one input and the second needs
			// at least 17, so 16 inputs leave only the first usable. Each box that gets disabled
			// is also cleared, so saving then stores false.
			if (this._totalUnitInputs == 0) {

				this._in1Button.setSelection(false);
				this._in1Button.setEnabled(false);
			}

			if (this._totalUnitInputs < 17) {

				this._in2Button.setSelection(false);
				this._in2Button.setEnabled(false);
			}

		} else {

			this._in1Button.setSelection(false);
			this._in1Button.setEnabled(false);

			this._in2Button.setSelection(false);
			this._in2Button.setEnabled(false);

		}
		// A true reaction selects the first radio button, false selects the second.
		if (this._unitFSConfig.getReactionInputError()) {
			this._inpError1.setSelection(true);
			this._inpError2.setSelection(false);

		} else {
			this._inpError1.setSelection(false);
			this._inpError2.setSelection(true);
		}

	}

	/**
	 * Save the FS information for the units in the unit list.
	 * 
	 * Checks first that the cycle time is a valid number.
	 */

	private void saveGeneralUnitFSData() {

		// Check the time is valid
		if (!CommonGUIController.isValidNumber(this._time.getText())) {

			// On an invalid cycle time nothing is written: the field is selected for correction
			// and _invalidEntry keeps the dialog open.
			MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_FS_CYCLE"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			this._invalidEntry = true;
			this._time.selectAll();
			this._time.setFocus();

			return;
		}

		this._invalidEntry = false;
		if (this._selectedUnit.getUnitFSConfig() != null) {

			this._unitFSConfig = this._selectedUnit.getUnitFSConfig();

		} else {

			this._unitFSConfig = new UnitFSConfig();
		}

		this._unitFSConfig.setFsCycleTime(Integer.parseInt(this._time.getText()));
		// Now, set the information for the components error:
		this._unitFSConfig.setComponentError(this._compError.getSelection());
		this._unitFSConfig.setPulseDetection0(this._in1Button.getSelection());
		this._unitFSConfig.setPulseDetection1(this._in2Button.getSelection());
		if (this._inpError1.getSelection()) {

			this._unitFSConfig.setReactionInputError(true);

		} else {
			this._unitFSConfig.setReactionInputError(false);
		}

		// Now write the UnitFSConfig to the Unit
		this._selectedUnit.setUnitFSConfig(this._unitFSConfig);

	}

	/**
	 * @param win
	 */

	protected static void createButtonBar(Shell win) {

		// Builds a right-aligned two-column bar with OK and Cancel buttons of 75 by 23 pixels; no
		// listeners are attached here.
		Composite buttonBar = new Composite(win, SWT.NONE);

		Button ok = new Button(buttonBar, SWT.NONE);

		Button cancel = new Button(buttonBar, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginRight = 6;
		layout.horizontalSpacing = 6;

		buttonBar.setLayout(layout);

		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);

		buttonBar.setLayout(layout);

		buttonBar.setLayoutData(gridData);

		ok.setText("OK");

		cancel.setText("Cancel");
		PROFINETUnitFS.setButtonLayoutData(ok);

		PROFINETUnitFS.setButtonLayoutData(cancel);

	}

	/**
	 * @param button
	 */
	protected static void setButtonLayoutData(Button button) {

		// Gives the button a fixed 75 by 23 pixel size and lets it fill horizontally.
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.heightHint = 23;
		data.widthHint = 75;
		button.setLayoutData(data);
	}

	/**
	 * Inner class that handles selection events that happen in various places in the dialog boxes
	 * 
	 */

	private class SelListener implements SelectionListener {

		/**
		 * Dispatches on the event source by equality; a source that matches no field is ignored.
		 */
		public void widgetSelected(SelectionEvent evt) {

			if (evt.getSource().equals(PROFINETUnitFS.this._add1)) {

				// The add dialog gets the table itself; afterwards, the controller's OK flag tells
				// whether a row was added.
				new FeedbackLoops11(PROFINETUnitFS.this._dialog, PROFINETUnitFS.this._tbv1.getTable(), PROFINETUnitFS.this._inputIndex,
						PROFINETUnitFS.this._outputIndex, PROFINETUnitFS.this._noFeedbackLoops);

				// after a row has been added then the remove and edit buttons should be enabled
				if (FeedbackLoopController.getInstance().get11OKPressed()) {
					PROFINETUnitFS.this._remove1.setEnabled(true);
					PROFINETUnitFS.this._edit1.setEnabled(true);
				}

			} else if (evt.getSource().equals(PROFINETUnitFS.this._add2)) {

				new FeedbackLoops12(PROFINETUnitFS.this._dialog, PROFINETUnitFS.this._tbv2.getTable(), PROFINETUnitFS.this._inputIndex,
						PROFINETUnitFS.this._outputIndex, PROFINETUnitFS.this._noFeedbackLoops);

				if (FeedbackLoopController.getInstance().get12OKPressed()) {
					PROFINETUnitFS.this._remove2.setEnabled(true);
					PROFINETUnitFS.this._edit2.setEnabled(true);
				}

			} else if (evt.getSource().equals(PROFINETUnitFS.this._remove1)) {

				// After a removal, remove and edit stay enabled as long as rows remain.
				removeTable1Row();
				if (PROFINETUnitFS.this._tbv1.getTable().getItemCount() == 0) {
					PROFINETUnitFS.this._remove1.setEnabled(false);
					PROFINETUnitFS.this._edit1.setEnabled(false);
				}

			} else if (evt.getSource().equals(PROFINETUnitFS.this._edit1)) {
				// Passes -1 when no row is selected, which editTable1Row ignores.
				int index = PROFINETUnitFS.this._tbv1.getTable().getSelectionIndex();
				editTable1Row(index);

			} else if (evt.getSource().equals(PROFINETUnitFS.this._remove2)) {

				removeTable2Row();
				if (PROFINETUnitFS.this._tbv2.getTable().getItemCount() == 0) {
					PROFINETUnitFS.this._remove2.setEnabled(false);
					PROFINETUnitFS.this._edit2.setEnabled(false);
				}

			} else if (evt.getSource().equals(PROFINETUnitFS.this._edit2)) {
				int index = PROFINETUnitFS.this._tbv2.getTable().getSelectionIndex();
				editTable2Row(index);

			} else if (evt.getSource().equals(PROFINETUnitFS.this._ok)) {

				saveInputOutputData();

			} else if (evt.getSource().equals(PROFINETUnitFS.this._cancel)) {

				// nothing to do

			} else if (evt.getSource().equals(PROFINETUnitFS.this._tbv1.getTable())) {

				// Selecting a row in a non-empty table enables remove and edit.
				if (PROFINETUnitFS.this._tbv1.getTable().getItemCount() != 0) {

					PROFINETUnitFS.this._remove1.setEnabled(true);
					PROFINETUnitFS.this._edit1.setEnabled(true);
				}
			} else if (evt.getSource().equals(PROFINETUnitFS.this._tbv2.getTable())) {
				if (PROFINETUnitFS.this._tbv2.getTable().getItemCount() != 0) {

					PROFINETUnitFS.this._remove2.setEnabled(true);
					PROFINETUnitFS.this._edit2.setEnabled(true);
				}

			} else if (evt.getSource().equals(PROFINETUnitFS.this._horScroll)) {
				// nothing to do for the horizontal scrollbar
			} else if (evt.getSource().equals(PROFINETUnitFS.this._verScroll)) {
				// redraw the tree when the vertical scrollbar is used
				PROFINETUnitFS.this._tree.redraw();
				// update() paints at once instead of waiting for the next paint event.
				PROFINETUnitFS.this._tree.update();
			}
		}

		public void widgetDefaultSelected(SelectionEvent arg0) {
		}
	}

	@Override
	public void processCancelAction() {

		// Closes without saving; defaults filled into empty config arrays during loading stay in
		// the model.
		dispose();

	}

	public void dispose() {

		// Disposes each widget that exists, then the dialog shell.
		if (this._cancel != null)
			this._cancel.dispose();

		if (this._ok != null)
			this._ok.dispose();
		if (this._tab != null)
			this._tab.dispose();
		if (this._add1 != null)
			this._add1.dispose();
		if (this._add2 != null)
			this._add2.dispose();
		if (this._edit1 != null)
			this._edit1.dispose();
		if (this._remove1 != null)
			this._remove1.dispose();
		if (this._edit2 != null)
			this._edit2.dispose();
		if (this._remove2 != null)
			this._remove2.dispose();
		if (this._in1Button != null)
			this._in1Button.dispose();
		if (this._in2Button != null)
			this._in2Button.dispose();
		if (this._inpError1 != null)
			this._inpError1.dispose();
		if (this._inpError2 != null)
			this._inpError2.dispose();
		if (this._tree != null)
			this._tree.dispose();
		if (this._column1 != null)
			this._column1.dispose();
		if (this._column2 != null)
			this._column2.dispose();
		if (this._shell != null)
			this._shell.dispose();
		this.getShell().dispose();

	}

	@Override
	public void processHelpAction() {

		// Opens help at the location and topic held by the base dialog.
		PilzHelp testHelp = new PilzHelp(_helpLocation);
		testHelp.showHelpTopic(_helpTag);

	}

	@Override
	public void processOKAction() {

		// a 4DI module with discrepancy control needs a valid discrepancy time
		if (!checkDiscrepancyTimesOK()) {

			// A rejected discrepancy time stops OK before anything is saved; the tree has already
			// scrolled to the field.
			return;
		}

		//this will update the data model 
		saveInputOutputData();
		//if data is not in correct format
		if (this._invalidEntry) {
			return;
		}
		// General settings are saved first, then both loop tables. Each save reloads _unitFSConfig
		// from the unit, so the loops are added to the config that carries the new general values.
		saveGeneralUnitFSData();
		saveFeedbackLoops11();
		saveFeedbackLoops12();

		// Marks the project as unsaved and revalidates the output messages.
		MainFrame mainFrameInstance = (MainFrame) MainFrame.getInstance();

		mainFrameInstance.setSaved(false);

		MainController.getInstance().validateOutputMessages();

		// The dialog closes only if the cycle time passed its check.
		if (!this._invalidEntry) {

			dispose();
		}
	}

	private class treeKeyListener implements KeyListener {

		/**
		 * stateMask must equal SHIFT exactly, so Shift combined with another modifier is ignored;
		 * only the top two tree levels change.
		 */
		public void keyPressed(KeyEvent arg0) {

			// Shift + keypad '+' expands, Shift + keypad '-' collapses the tree
			if ((arg0.stateMask == SWT.SHIFT) & (arg0.keyCode == SWT.KEYPAD_ADD)) {

				for (int i = 0; i < PROFINETUnitFS.this._tree.getItemCount(); i++) {
					PROFINETUnitFS.this._tree.getItem(i).setExpanded(true);
					if (PROFINETUnitFS.this._tree.getItem(i).getItemCount() > 0) {
						for (int x = 0; x < PROFINETUnitFS.this._tree.getItem(i).getItemCount(); x++) {
							PROFINETUnitFS.this._tree.getItem(i).getItem(x).setExpanded(true);
						}
					}
				}
			} else if ((arg0.stateMask == SWT.SHIFT) & (arg0.keyCode == SWT.KEYPAD_SUBTRACT)) {

				for (int i = 0; i < PROFINETUnitFS.this._tree.getItemCount(); i++) {
					PROFINETUnitFS.this._tree.getItem(i).setExpanded(false);
					if (PROFINETUnitFS.this._tree.getItem(i).getItemCount() > 0) {
						for (int x = 0; x < PROFINETUnitFS.this._tree.getItem(i).getItemCount(); x++) {
							PROFINETUnitFS.this._tree.getItem(i).getItem(x).setExpanded(false);
						}
					}
				}

			}

			// After any key, column 1 is set to its current width and the tree is repainted.
			PROFINETUnitFS.this._column2.setWidth(PROFINETUnitFS.this._column2.getWidth());
			PROFINETUnitFS.this._tree.redraw();
			PROFINETUnitFS.this._tree.update();
		}

		public void keyReleased(KeyEvent arg0) {

			PROFINETUnitFS.this._column2.setWidth(PROFINETUnitFS.this._column2.getWidth());

		}

	}

	/**
	 * Creates the tree node of one PSSu E F 4DI channel group.
	 * 
	 * The widgets are added to vec in this order:
	 * CCombo sensor evaluation
	 * CCombo sensor type
	 * Button short detection
	 * Button cross short detection
	 * CCombo discrepancy behaviour
	 * Text discrepancy time
	 * CCombo reintegration after discrepancy error
	 * CCombo test pulse 1
	 * CCombo test pulse 2
	 * TreeItem channel group node
	 */
	private void createChannelgroupNode(TreeItem parent, Vector vec, boolean isChannelGroup1, Module module, int inputStart,
			Map<String, String> fsIOMappings) {

		// The item data holds the group flag as a Boolean; TreeComponentListener reads it to
		// rebuild the node text.
		TreeItem item = new TreeItem(parent, SWT.NONE);

		String text = PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNELGROUP");
		text = text + (isChannelGroup1 ? " 0 (11,14)" : " 1 (21,24)");
		item.setText(text);
		item.setData(new Boolean(isChannelGroup1));

		// The input is taken from the module choice's Io directly, not through the block-switching
		// path.
		Input input = module.getModuleChoice().getIo().getInput();

		TreeItem subItem = new TreeItem(item, SWT.NONE);
		subItem.setText(new String[] { PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_EVAL"), "" });
		TreeEditor editor = new TreeEditor(this._tree);
		CCombo sensorEval_combo = new CCombo(this._tree, SWT.READ_ONLY);
		sensorEval_combo.add(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_EVAL_COMBO_0"));
		sensorEval_combo.add(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_EVAL_COMBO_1"));
		sensorEval_combo.setFont(IPSSUP.PSSU_FONT);
		sensorEval_combo.pack();
		// the ID is used by the listener to find the widgets of this channel group
		sensorEval_combo.setData(PROFINETUnitFS.ID_4DI_COMPONENTS, new Integer(this._4DI_Components_ID));
		sensorEval_combo.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		editor.minimumWidth = sensorEval_combo.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(sensorEval_combo, subItem, 1);
		// Only the sensor evaluation box and the two detection boxes get listeners; the other
		// widgets are read only when saving.
		sensorEval_combo.addSelectionListener(new TreeComponentListener(isChannelGroup1));
		// The untagged data holds the group's two input numbers, start and start+2, which the
		// listener allocates or releases.
		sensorEval_combo.setData(new int[] { inputStart, inputStart + 2 });
		vec.add(sensorEval_combo);

		//create Sensor Type
		subItem = new TreeItem(item, SWT.NONE);
		subItem.setText(new String[] { PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_TYPE"), "" });
		editor = new TreeEditor(this._tree);
		CCombo sensorType_combo = new CCombo(this._tree, SWT.READ_ONLY);
		sensorType_combo.add(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_TYPE_COMBO_0"));
		sensorType_combo.add(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_TYPE_COMBO_1"));
		sensorType_combo.setFont(IPSSUP.PSSU_FONT);
		sensorType_combo.pack();
		sensorType_combo.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		editor.minimumWidth = sensorType_combo.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.grabHorizontal = true;
		editor.setEditor(sensorType_combo, subItem, 1);
		vec.add(sensorType_combo);

		//create "Short detection" button
		subItem = new TreeItem(item, SWT.NONE);
		subItem.setText(new String[] { PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SHORT_DETECTION"), "" });
		editor = new TreeEditor(this._tree);
		Button shortDetectBtn = new Button(this._tree, SWT.CHECK);
		shortDetectBtn.setData(PROFINETUnitFS.ID_4DI_COMPONENTS, new Integer(this._4DI_Components_ID));
		shortDetectBtn.setData(PROFINETUnitFS.ID_ACTION_COMMAND, PROFINETUnitFS.SHORT_DETECT_BUTTON_DATA);
		shortDetectBtn.addSelectionListener(new TreeComponentListener(isChannelGroup1));
		shortDetectBtn.setFont(IPSSUP.PSSU_FONT);
		shortDetectBtn.pack();
		editor.minimumWidth = shortDetectBtn.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(shortDetectBtn, subItem, 1);
		vec.add(shortDetectBtn);

		//create "Cross short detection" button
		subItem = new TreeItem(item, SWT.NONE);
		subItem.setText(new String[] { PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CROSS_SHORT_DETECTION"), "" });
		editor = new TreeEditor(this._tree);
		Button crossShortDetectBtn = new Button(this._tree, SWT.CHECK);
		crossShortDetectBtn.setFont(IPSSUP.PSSU_FONT);
		crossShortDetectBtn.pack();
		crossShortDetectBtn.setData(PROFINETUnitFS.ID_4DI_COMPONENTS, new Integer(this._4DI_Components_ID));
		crossShortDetectBtn.setData(PROFINETUnitFS.ID_ACTION_COMMAND, PROFINETUnitFS.CROSS_SHORT_DETECT_BUTTON_DATA);
		crossShortDetectBtn.addSelectionListener(new TreeComponentListener(isChannelGroup1));
		editor.minimumWidth = crossShortDetectBtn.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(crossShortDetectBtn, subItem, 1);
		vec.add(crossShortDetectBtn);

		//Discrepancy - Behaviour
		subItem = new TreeItem(item, SWT.NONE);
		subItem.setText(new String[] { PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_BEHAVIOUR"), "" });
		editor = new TreeEditor(this._tree);
		CCombo discrepBehaviour = new CCombo(this._tree, SWT.READ_ONLY);
		discrepBehaviour.add(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_BEHAVIOUR_COMBO_0"));
		discrepBehaviour.add(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_BEHAVIOUR_COMBO_1"));
		discrepBehaviour.setFont(IPSSUP.PSSU_FONT);
		discrepBehaviour.pack();
		discrepBehaviour.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		editor.minimumWidth = discrepBehaviour.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.grabHorizontal = true;
		editor.setEditor(discrepBehaviour, subItem, 1);
		vec.add(discrepBehaviour);

		//Discrepancy - Time
		subItem = new TreeItem(item, SWT.NONE);
		subItem.setText(new String[] { PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_TIME"), "" });
		editor = new TreeEditor(this._tree);
		Text discrepTimeTxt = new Text(this._tree, SWT.NONE);
		// The five-character limit, together with verifyText's digits-only rule, keeps the value
		// between 0 and 99999.
		discrepTimeTxt.setTextLimit(5);
		discrepTimeTxt.setText("0");
		discrepTimeTxt.setFont(IPSSUP.PSSU_FONT);
		discrepTimeTxt.pack();
		discrepTimeTxt.addVerifyListener(this);
		// The width follows column 1 minus 15 pixels, not the packed text size.
		editor.minimumWidth = (_column2.getWidth() - 15);
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(discrepTimeTxt, subItem, 1);
		vec.add(discrepTimeTxt);
		_discrepancyTimeVec.add(new Object[] { item, discrepTimeTxt });

		//reintegration after discrepancy error
		subItem = new TreeItem(item, SWT.NONE);
		subItem.setText(new String[] {
				PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_REINTEGRATION_AFTER_DISCREP_ERROR"), "" });
		editor = new TreeEditor(this._tree);
		CCombo reintegrationafterDiscrepError = new CCombo(this._tree, SWT.READ_ONLY);
		reintegrationafterDiscrepError.add(PilzResourceManager.instance().getResourceString(
				"PSSu_E_F_4DI_FS_DIALOG_DISCREP_REINTEGRATION_AFTER_DISCREP_ERROR_COMBO_0"));
		reintegrationafterDiscrepError.add(PilzResourceManager.instance().getResourceString(
				"PSSu_E_F_4DI_FS_DIALOG_DISCREP_REINTEGRATION_AFTER_DISCREP_ERROR_COMBO_1"));
		reintegrationafterDiscrepError.setFont(IPSSUP.PSSU_FONT);
		reintegrationafterDiscrepError.pack();
		reintegrationafterDiscrepError.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		editor.minimumWidth = reintegrationafterDiscrepError.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.grabHorizontal = true;
		editor.setEditor(reintegrationafterDiscrepError, subItem, 1);
		vec.add(reintegrationafterDiscrepError);

		// Clamp names for T0 and T1. With two entries both inputs share them; with more, the
		// second input uses entries 2 and 3.
		String[] testPulseClamps = ProfiNETUtils.getTestPulseClamp(module, isChannelGroup1);

		//INPUT 0 (including test pulse)
		String ioNumber = (PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + inputStart);
		TreeItem i0Item = new TreeItem(item, SWT.NONE);
		text = (isChannelGroup1) ? ioNumber + " (11)" : ioNumber + " (21)";
		FeedbackLoopController.getInstance().addInput(ioNumber);

		if (fsIOMappings != null) {

			text = text + " {" + fsIOMappings.get(ioNumber) + "}";
		}

		i0Item.setText(text);

		// The group's second input is two numbers further on, so start 6 gives 8; inputStart keeps
		// this value for the allocation below.
		inputStart += 2;
		subItem = new TreeItem(i0Item, SWT.NONE);
		subItem.setText(new String[] { PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"), "" });
		editor = new TreeEditor(this._tree);
		CCombo testPulse1_combo = new CCombo(this._tree, SWT.READ_ONLY);
		// The order 24V, T0, T1 gives indexes 0, 1 and 2, the same values getTestPulseValue
		// returns.
		testPulse1_combo.add(PilzResourceManager.instance().getResourceString("UNIT_FS_24V_CONFIG"));
		testPulse1_combo.add(
				PilzResourceManager.instance().getResourceString("UNIT_FS_T0_CONFIG") + " (" + testPulseClamps[0] + ")");
		testPulse1_combo.add(
				PilzResourceManager.instance().getResourceString("UNIT_FS_T1_CONFIG") + " (" + testPulseClamps[1] + ")");
		testPulse1_combo.setFont(IPSSUP.PSSU_FONT);
		testPulse1_combo.select(0);
		testPulse1_combo.pack();
		testPulse1_combo.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		editor.minimumWidth = testPulse1_combo.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(testPulse1_combo, subItem, 1);
		vec.add(testPulse1_combo);

		//INPUT 1								
		ioNumber = (PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + inputStart);
		TreeItem i1Item = new TreeItem(item, SWT.NONE);
		text = (isChannelGroup1) ? ioNumber + " (14)" : ioNumber + " (24)";
		FeedbackLoopController.getInstance().addInput(ioNumber);

		if (fsIOMappings != null) {

			text = text + " {" + fsIOMappings.get(ioNumber) + "}";
		}

		i1Item.setText(text);

		subItem = new TreeItem(i1Item, SWT.NONE);
		subItem.setText(new String[] { PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"), "" });
		editor = new TreeEditor(this._tree);
		CCombo testPulse2_combo = new CCombo(this._tree, SWT.READ_ONLY);
		testPulse2_combo.add(PilzResourceManager.instance().getResourceString("UNIT_FS_24V_CONFIG"));
		testPulse2_combo.add(PilzResourceManager.instance().getResourceString("UNIT_FS_T0_CONFIG") + " ("
				+ ((testPulseClamps.length == 2) ? testPulseClamps[0] : testPulseClamps[2]) + ")");
		testPulse2_combo.add(PilzResourceManager.instance().getResourceString("UNIT_FS_T1_CONFIG") + " ("
				+ ((testPulseClamps.length == 2) ? testPulseClamps[1] : testPulseClamps[3]) + ")");
		testPulse2_combo.setFont(IPSSUP.PSSU_FONT);
		testPulse2_combo.select(0);
		testPulse2_combo.pack();
		testPulse2_combo.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		editor.minimumWidth = testPulse2_combo.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(testPulse2_combo, subItem, 1);
		vec.add(testPulse2_combo);

		// initialise the widgets from the model; 1oo1 means no discrepancy control

		InputFSConfig mainConfig = (isChannelGroup1) ? input.getInputFSConfig(0) : input.getInputFSConfig(1);
		if (mainConfig.getSensorEvaluation().equals("1oo1")) {

			// In the 1oo1 case every discrepancy widget is disabled, behaviour and reintegration
			// sit at index 1 and the time is empty, while the test pulses stay editable and come
			// from the model.
			sensorEval_combo.select(0);

			sensorType_combo.setEnabled(false);
			sensorType_combo.select(0);

			shortDetectBtn.setSelection(false);
			shortDetectBtn.setEnabled(false);

			crossShortDetectBtn.setSelection(false);
			crossShortDetectBtn.setEnabled(false);

			discrepBehaviour.setEnabled(false);
			discrepBehaviour.select(1);

			discrepTimeTxt.setText("");
			discrepTimeTxt.setEditable(false);
			discrepTimeTxt.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

			reintegrationafterDiscrepError.setEnabled(false);
			reintegrationafterDiscrepError.select(1);

			// Test pulses come from configs 0 and 2 for group 0 and from configs 1 and 3 for group
			// 1, the same pairs saveInputOutputData writes.
			if (isChannelGroup1) {

				testPulse1_combo
						.select(getTestPulseValue(input.getInputFSConfig(0).getTestPulse()));
				testPulse2_combo
						.select(getTestPulseValue(input.getInputFSConfig(2).getTestPulse()));

				item.setText(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNEL") + " 0, 2 (11,14)");

			} else {

				testPulse1_combo
						.select(getTestPulseValue(input.getInputFSConfig(1).getTestPulse()));
				testPulse2_combo
						.select(getTestPulseValue(input.getInputFSConfig(3).getTestPulse()));

				item.setText(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNEL") + " 1, 3 (21,24)");

			}

			testPulse1_combo.setEnabled(true);
			testPulse2_combo.setEnabled(true);

		} else {

			// remember the inputs so they get allocated once the feedback loop tabs exist
			if (this._inputsWitDiscrepControl == null) {

				this._inputsWitDiscrepControl = new Vector();
			}

			// inputStart is already 2 higher here, so these are the group's second and first
			// inputs, for example 8 and 6.
			this._inputsWitDiscrepControl.add(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + inputStart);
			this._inputsWitDiscrepControl.add(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + (inputStart - 2));

			// In the discrepancy case the test pulses are derived from the detection boxes instead
			// of being loaded. Short detection sets the first input to T0. The second input gets
			// T1 with cross detection, T0 with short detection only, and 24V otherwise. Both
			// combos are locked.
			sensorEval_combo.select(1);
			sensorType_combo.setEnabled(true);
			sensorType_combo.select(mainConfig.getSensorType());

			shortDetectBtn.setSelection(mainConfig.getShortDetection());
			shortDetectBtn.setEnabled(true);

			if (isChannelGroup1) {

				item.setText(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNELGROUP") + " 0 (11,14)");
			} else {
				item.setText(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNELGROUP") + " 1 (21,24)");
			}

			// the test pulses follow short detection and cross short detection
			if (shortDetectBtn.getSelection()) {

				testPulse1_combo.select(1);
			}

			if (shortDetectBtn.getSelection()) {

				crossShortDetectBtn.setSelection(mainConfig.getCrossShortDetection());

				crossShortDetectBtn.setEnabled(true);

				if (crossShortDetectBtn.getSelection()) {

					testPulse2_combo.select(2);

				} else {
					testPulse2_combo.select(1);
				}

			} else {

				crossShortDetectBtn.setSelection(false);
				crossShortDetectBtn.setEnabled(false);

				testPulse2_combo.select(0);

			}

			discrepBehaviour.setEnabled(true);
			discrepBehaviour.select(mainConfig.getDiscrepancyBehaviour());

			discrepTimeTxt.setText(String.valueOf(mainConfig.getDiscrepancyTime()));
			discrepTimeTxt.setEditable(true);

			reintegrationafterDiscrepError.setEnabled(true);
			reintegrationafterDiscrepError.select(
					mainConfig.getReintegrationAfterDiscrepError());

			testPulse1_combo.setEnabled(false);
			testPulse2_combo.setEnabled(false);

		}

		// The group node goes last, at index 9, where the listener looks for it.
		vec.add(item);

		if (this._4DI_Components == null) {
			this._4DI_Components = new HashMap();
		}

		// store the widgets so the listener can update them when a box or button is selected
		this._4DI_Components.put(new Integer(this._4DI_Components_ID), vec);
		// IDs only grow, so each group keeps a distinct key for the dialog's lifetime.
		this._4DI_Components_ID++;

	}

	public int getTestPulseValue(String value) {

		// Compares with the bare resource names, so a stored value must have had its clamp suffix
		// removed; any string that matches none of them maps to 0.
		if (value.equals(PilzResourceManager.instance().getResourceString("UNIT_FS_24V_CONFIG"))) {
			return 0;

		} else if (value.equals(PilzResourceManager.instance().getResourceString("UNIT_FS_T0_CONFIG"))) {
			return 1;

		} else if (value.equals(PilzResourceManager.instance().getResourceString("UNIT_FS_T1_CONFIG"))) {
			return 2;
		}

		return 0;
	}

	public class TreeComponentListener implements SelectionListener {

		public TreeComponentListener(boolean isChannelGroup1) {
		}

		public void widgetDefaultSelected(SelectionEvent arg0) {
		}

		@SuppressWarnings("rawtypes")
		public void widgetSelected(SelectionEvent event) {

			Object source = event.getSource();

			if (source instanceof Widget) {

				// Every tagged widget carries its group ID, which selects that group's widget
				// vector.
				Integer value_4DI_comp_ID = (Integer) ((Widget) source).getData(PROFINETUnitFS.ID_4DI_COMPONENTS);

				Vector components = (Vector) PROFINETUnitFS.this._4DI_Components.get(value_4DI_comp_ID);

				if (components != null) {

					// sensor evaluation box
					if (source instanceof CCombo) {

						String selectedItem = ((CCombo) source).getItem(((CCombo) source).getSelectionIndex());

						// 1oo1 is recognised by the text of the first sensor evaluation resource;
						// the sensor evaluation box is the only CCombo with this listener.
						boolean is1oo1Selected = selectedItem
								.equals(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_EVAL_COMBO_0"));

						// nothing to do if the selection did not change
						if (!checkIfCComboChangedSelection((CCombo) source, is1oo1Selected, components)) {

							return;
						}

						// the inputs of this channel group
						int[] data = null;

						if (((CCombo) source).getData() != null) {

							if (((CCombo) source).getData() instanceof int[]) {

								data = (int[]) ((CCombo) source).getData();
							}
						}

						// isEnabled is true when 1oo1 was chosen; the discrepancy widgets get its
						// negation, and the test pulse combos get it directly.
						boolean isEnabled = false;

						if (is1oo1Selected) {

							// SENSOR EVALUATION = 1oo1
							isEnabled = true;

							// release the inputs of the channel group
							if (data != null) {

								// The keys are built from a literal "I" plus the number, for
								// example "I6" and "I8".
								FeedbackLoopController.getInstance().setInputToDeAllocated("I" + data[0]);
								FeedbackLoopController.getInstance().setInputToDeAllocated("I" + data[1]);
							}

						} else {

							// check if input used in active feedback loop
							if (((CCombo) source).getData() != null) {
								if (((CCombo) source).getData() instanceof int[]) {

									data = (int[]) ((CCombo) source).getData();

									boolean isDiscrepancyAllowed = true;
									String inputsStr = "";

									// Every allocated input of the group goes into a
									// comma-separated list, later wrapped in brackets for the
									// warning.
									for (int k = 0; k < data.length; k++) {
										String inputStr = PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + data[k];
										boolean isAllocated = FeedbackLoopController.getInstance().isInputAllocated(inputStr);

										if (isAllocated) {

											isDiscrepancyAllowed = false;

											if (inputsStr.length() != 0) {

												inputsStr = inputsStr + ", ";
											}

											inputsStr = inputsStr + inputStr;
										}
									}

									if (inputsStr.length() != 0) {

										inputsStr = "[" + inputsStr + "]";
									}

									if (!isDiscrepancyAllowed) {

										MessageBox msgDialog = new MessageBox(PROFINETUnitFS.this.getShell(), SWT.ICON_WARNING | SWT.OK);
										String message = PilzResourceManager.instance().getResourceString(
												"PSSu_E_F_4DI_FS_DIALOG_INPUT_USED_BY_FEEDBACKLOOP_MSG1") + " " + inputsStr
												+ PilzResourceManager.instance().getResourceString(
														("PSSu_E_F_4DI_FS_DIALOG_INPUT_USED_BY_FEEDBACKLOOP_MSG2"));
										msgDialog.setMessage(message);
										msgDialog.setText(MainController.getDialogTitle());
										// After the warning the box is set back to 1oo1; a
										// programmatic select raises no selection event, so the
										// other widgets keep their 1oo1 state.
										msgDialog.open();

										// reset the sensor evaluation to 1oo1
										((CCombo) source).select(0);

										return;
									}
								}
							}

							// SENSOR EVALUATION = 1oo2
							isEnabled = false;

							// allocate the inputs, so they can no longer be used in feedback loops
							if (data != null) {

								// Allocating the inputs keeps them out of the loop dialogs while
								// discrepancy control is on.
								FeedbackLoopController.getInstance().setInputToAllocated("I" + data[0]);
								FeedbackLoopController.getInstance().setInputToAllocated("I" + data[1]);
							}
						}

						((CCombo) components.get(1)).setEnabled(!isEnabled);
						((CCombo) components.get(1)).select(0);

						((Button) components.get(PROFINETUnitFS.SHORT_DETECT_VEC_ID)).setEnabled(!isEnabled);
						((Button) components.get(PROFINETUnitFS.SHORT_DETECT_VEC_ID)).setSelection(!isEnabled);

						((Button) components.get(PROFINETUnitFS.CROSS_SHORT_DETECT_VEC_ID)).setEnabled(!isEnabled);
						((Button) components.get(PROFINETUnitFS.CROSS_SHORT_DETECT_VEC_ID)).setSelection(!isEnabled);

						((CCombo) components.get(4)).setEnabled(!isEnabled);
						((CCombo) components.get(4)).select(1);

						// Switching to discrepancy control presets 500 in the time field, which
						// lies inside the 10 to 65535 range checked on OK.
						if (!isEnabled) {
							((Text) components.get(5)).setText("500");
						} else {
							((Text) components.get(5)).setText("");
						}

						((Text) components.get(5)).setEditable(!isEnabled);
						((Text) components.get(5)).setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

						((CCombo) components.get(6)).setEnabled(!isEnabled);
						((CCombo) components.get(6)).select(1);

						((CCombo) components.get(PROFINETUnitFS.TEST_PULSE_1_VEC_ID)).setEnabled(isEnabled);
						// 1oo2 presets T0 on the first input and T1 on the second, matching the
						// detection boxes that were just selected.
						if (!isEnabled) {
							((CCombo) components.get(PROFINETUnitFS.TEST_PULSE_1_VEC_ID)).select(1);
						} else {
							((CCombo) components.get(PROFINETUnitFS.TEST_PULSE_1_VEC_ID)).select(0);
						}

						((CCombo) components.get(PROFINETUnitFS.TEST_PULSE_2_VEC_ID)).setEnabled(isEnabled);
						if (!isEnabled) {
							((CCombo) components.get(PROFINETUnitFS.TEST_PULSE_2_VEC_ID)).select(2);
						} else {
							((CCombo) components.get(PROFINETUnitFS.TEST_PULSE_2_VEC_ID)).select(0);
						}

						// change text of Tree Node
						TreeItem item = (TreeItem) components.get(9);

						// The Boolean was stored on the node when it was created.
						boolean isChannelgroup1 = ((Boolean) item.getData()).booleanValue();
						String text;

						if (!isEnabled) {
							text = PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNELGROUP");
							if (isChannelgroup1) {
								text = text + " 0 (11,14)";
							} else {
								text = text + " 1 (21,24)";
							}
						} else {
							text = PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNEL");
							if (isChannelgroup1) {
								text = text + " 0, 2 (11,14)";
							} else {
								text = text + " 1, 3 (21,24)";
							}
						}

						item.setText(text);

					}

					// buttons
					else if (source instanceof Button) {

						String actionCommand = (String) ((Button) source).getData(PROFINETUnitFS.ID_ACTION_COMMAND);

						if (actionCommand != null) {

							// With short detection on, cross detection becomes available and both
							// inputs get T0. With it off, cross detection is cleared and both
							// inputs go back to 24V.
							boolean isSelected = ((Button) source).getSelection();

							if (actionCommand.equals(PROFINETUnitFS.SHORT_DETECT_BUTTON_DATA)) {

								if (isSelected) {

									((Button) components.get(PROFINETUnitFS.CROSS_SHORT_DETECT_VEC_ID)).setEnabled(isSelected);

									((CCombo) components.get(PROFINETUnitFS.TEST_PULSE_1_VEC_ID)).select(1);
									((CCombo) components.get(PROFINETUnitFS.TEST_PULSE_2_VEC_ID)).select(1);

								} else {

									((Button) components.get(PROFINETUnitFS.CROSS_SHORT_DETECT_VEC_ID)).setEnabled(isSelected);
									((Button) components.get(PROFINETUnitFS.CROSS_SHORT_DETECT_VEC_ID)).setSelection(isSelected);

									((CCombo) components.get(PROFINETUnitFS.TEST_PULSE_1_VEC_ID)).select(0);
									((CCombo) components.get(PROFINETUnitFS.TEST_PULSE_2_VEC_ID)).select(0);
								}

							} else {

								// Cross short detection switches the second input between T1 when
								// on and T0 when off.
								if (isSelected) {

									((CCombo) components.get(PROFINETUnitFS.TEST_PULSE_2_VEC_ID)).select(2);

								} else {

									((CCombo) components.get(PROFINETUnitFS.TEST_PULSE_2_VEC_ID)).select(1);
								}
							}

						} else {
							// A tagged button without an action command is only logged to standard
							// error.
							System.err
									.println("jdoe - ProfinetModuleFS.java: widgetSelected: actionCommand is null for the Button selected");
						}
					}
				} else {
					System.err.println("jdoe - ProfinetModuleFS.java: widgetSelected: components Vector is null");
				}
			}
		}

		@SuppressWarnings("rawtypes")
		private boolean checkIfCComboChangedSelection(CCombo ccombo, boolean is1oo1Selected, Vector components) {

			// the sensor type box is enabled exactly when 1oo2 is active
			if (is1oo1Selected) {

				// With the sensor type box enabled (1oo2 active), choosing 1oo1 returns true;
				// choosing 1oo2 again returns false, and the handler stops.
				if (((CCombo) components.get(1)).getEnabled() == true) {

					return true;

				} else {
					return false;
				}

			} else {

				if (((CCombo) components.get(1)).getEnabled() == true) {

					return false;

				} else {
					return true;
				}
			}

		}

	}

	private int getNumPreceedingInputs(Module module) {
		// Sums the inputs of FS modules in lower slots, comparing getSlot rather than array
		// position, and checks the plain Io before block switching. FS modules in slots 1 (4
		// inputs) and 3 (2 inputs) give 6 for a module in slot 4.
		Module modToCheck = null;

		int noInputs = 0;

		Module[] modules = this._selectedUnit.getModule();

		for (int i = 0; i < modules.length; i++) {
			modToCheck = modules[i];
			if (module.getSlot() > modToCheck.getSlot()) {

				// if we find a safe module in a lower slot position
				// we have to process it's inputs to determine the
				// input start position
				if (modToCheck.getType().equals("FS")) {

					if (modToCheck.getModuleChoice().getIo() != null) {

						// handle -- simple/non switch block modules
						if (modToCheck.getModuleChoice().getIo().getInput() != null) {

							// retrieve number of inputs for this module
							noInputs += modToCheck.getModuleChoice().getIo().getInput().getNumInputs();
						}

					} else if (modToCheck.getModuleChoice().getBlockSwitching() != null) {

						// handle -- switch blocks
						if (modToCheck.getModuleChoice().getBlockSwitching().getIo().getInput() != null) {

							// retrieve number of inputs for this module
							noInputs += modToCheck.getModuleChoice().getBlockSwitching().getIo().getInput().getNumInputs();
						}

					}
				}

			}

		}

		return noInputs;
	}

	public void verifyText(VerifyEvent evt) {

		// Rejects the whole edit if any inserted character is outside 0 to 9, so pasting "12a"
		// inserts nothing. A deletion carries no text, so the loop does not run and the edit is
		// allowed.
		String string = evt.text;

		char chars[] = new char[string.length()];
		string.getChars(0, chars.length, chars, 0);

		for (int i = 0; i < chars.length; i++) {

			// only digits are allowed
			if ('0' > chars[i] || chars[i] > '9') {

				evt.doit = false;
				return;

			}
		}
	}

	public void displayMessage(String message) {

		// The argument is a resource key, not the message text.
		MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING | SWT.PRIMARY_MODAL);
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString(message));
		msgDialog.open();

	}

	@SuppressWarnings("rawtypes")
	public boolean checkDiscrepancyTimesOK() {

		if (this._discrepancyTimeVec == null) {

			//if there are no discrepancy times, then it is okay
			return true;
		}

		// Only enabled and editable fields are checked, so 1oo1 groups with their read-only empty
		// field pass. Values from 10 to 65535 are accepted: "500" passes, while "5" and an empty
		// field fail.
		for (int i = 0; i < this._discrepancyTimeVec.size(); i++) {

			Object[] data = (Object[]) this._discrepancyTimeVec.get(i);
			Text time = (Text) data[1];

			boolean isEnabled = time.getEnabled();
			boolean isEditable = time.getEditable();

			if (isEnabled && isEditable) {

				String contents = time.getText();

				boolean displayMessage = false;

				try {
					//check if value (time) is in the allowed range
					int timeValue = Integer.parseInt(contents);
					if ((timeValue < 10) || (timeValue > 65535)) {

						displayMessage = true;
					}

				} catch (Exception e) {

					//not a number
					displayMessage = true;
				}

				if (displayMessage) {

					// Switches to the I/O page, scrolls the group node to the top and selects the
					// text before warning; the first failing field ends the check.
					this._tab.setSelection(0);
					this._tree.setTopItem((TreeItem) data[0]);
					this._column2.setWidth(this._column2.getWidth());
					time.selectAll();
					time.setFocus();

					displayMessage("PSSu_E_F_4DI_FS_DIALOG_DISCREP_TIME_ERROR");

					return false;
				}

			}
		}

		return true;
	}

	/**
	 * Checks if any of the given inputs is used by a feedback loop configuration
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public boolean areInputsFeedbackloopsInputs(String[] inputs) {

		// A null or empty array gives false without reading the tables.
		if (inputs == null) {

			return false;
		}

		if (inputs.length == 0) {

			return false;
		}

		// Collects the input cell of every 1-1 and 2-1 row; an input counts only if its text
		// exactly equals one of these cells.
		Vector fblInputs = new Vector();

		// for each line in 1-1 configuration
		for (int i = 0; i < this._tbv1.getTable().getItemCount(); i++) {

			fblInputs.add(this._tbv1.getTable().getItem(i).getText(0));
		}

		// for each line in 2-1 configuration
		for (int i = 0; i < this._tbv2.getTable().getItemCount(); i++) {

			fblInputs.add(this._tbv2.getTable().getItem(i).getText(0));
		}

		for (int i = 0; i < inputs.length; i++) {

			if (fblInputs.contains(inputs[i])) {

				return true;
			}
		}

		return false;
	}
}
