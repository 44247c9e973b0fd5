/*
 * Edits the FS settings of one Unit in a four-tab SWT dialog. The first tab is a tree of
 * per-module input test pulses, output test flags and power-supply suppression checkboxes; the
 * next two are tables of 1-1 and 1-2 feedback loops; the last holds unit-wide settings. The
 * constructor loads the model into the widgets in a fixed order (module I/O, then feedback loops,
 * then general data), because each loader reads counters and flags set by the one before it. Input
 * and output widgets are stored in vectors in the same module order the save code walks, so a
 * widget's position equals its global input or output number. The singleton FeedbackLoopController
 * tracks which input and output labels loops already use; OK writes the widgets back into the
 * Unit, and Cancel hands the Unit to the current workspace.
 */
package com.dravera.ie.pssup.fs.view;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.bridge.SafetyBusPSSuInterface;
import com.dravera.ie.pssup.controller.CommonGUIController;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.fs.FeedbackLoopController;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Feedback11;
import com.dravera.ie.pssup.model.project.Feedback12;
import com.dravera.ie.pssup.model.project.InputFSConfig;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.OutputFSConfig;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.UnitFSConfig;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.Locale;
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
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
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

/**
 * This class is the FS configuration dialog of a unit.
 */
public class UnitFS extends BaseDialog implements HelpListener {
	/**
	 * The Cancel button.
	 */
	private Button _cancel;

	/**
	 * The OK.
	 */
	private Button _ok;
	/**
	 * The Tab.
	 */
	private TabFolder _tab;

	/**
	 * The Table viewer1.
	 */
	private TableViewer _tbv1;
	/**
	 * The Table viewer2.
	 */
	private TableViewer _tbv2;

	/**
	 * The Add Feedback Table 1.
	 */
	private Button _add1;
	/**
	 * The Add Feedback Table 2.
	 */
	private Button _add2;
	/**
	 * The Edit Feedback button of table 1.
	 */
	private Button _edit1;
	/**
	 * The Remove Feedback button of table 1.
	 */
	private Button _remove1;

	/**
	 * The Edit Feedback button of table 2.
	 */
	private Button _edit2;
	/**
	 * The button for the delete operation of the Feedback.
	 */
	private Button _remove2;
	/**
	 * The inputs1 check box.
	 */
	private Button _in1Button;
	/**
	 * The input2 check box.
	 */
	private Button _in2Button;

	/**
	 * The reset radio button for the input error reaction.
	 */
	private Button _inpError1;
	/**
	 * The stop group radio button for the input error reaction.
	 */
	private Button _inpError2;

	/**
	 * The FS diagnostics page tree.
	 */
	private Tree _tree;


	/**
	 * The column 2.
	 */
	private TreeColumn _column2;

	/**
	 * The vector of Inputs.
	 */
	private Vector<CCombo> _inputs;
	/**
	 * The vector of on tests.
	 */
	private Vector<Button> _onTests;
	/**
	 * The vector of off tests.
	 */
	private Vector<Button> _offTests;
	/**
	 * The vector of the outputs.
	 */
	private Vector<Button> _stOutput;
	/**
	 * The vector of check box for suppressing warnings of missing supply.
	 */
	private Vector<Button> _suppressWarningsOnMissingSupply;
	/**
	 * The vector of check box for suppressing diagnostic information to st fieldbussing.
	 */
	private Vector<Button> _suppressDiagnosticInformationToSTFieldbus;
	/**
	 * The Units FS configuration.
	 */
	private UnitFSConfig _unitFSConfig;
	
	/**
	 * The time entry box.
	 */
	private Text _time;
	
	/**
	 * The enable component error buttons.
	 */
	private Button _compError;
		
	/**
	 * An index for the inputs identifiers.
	 */
	private int _inputIndex;
	/**
	 * An index for the outputs identifiers.
	 */
	private int _outputIndex;
	
	/**
	 * The string of  no feedback loop.
	 */
	private Vector<String> _noFeedbackLoops;
	
	/**
	 * The listener.
	 */
	private SelListener _selectionListener;
	/**
	 * The invalid entry check.
	 */
	private boolean _invalidEntry;
	/**
	 * The the input exists.
	 */
	private boolean _hasInputs;
	/**
	 * The the output exists.
	 */
	private boolean _hasOutputs;
	
/** The Total of the unit's inputs */
private int _totalUnitInputs = 0;

	/**
	 * For the Table tree scroll bars.
	 */
	private ScrollBar _horScroll, _verScroll;
	
	/**
	 * The wingding font.
	 */
	private Font _windings;
	/**
	 * Helper shell created by the constructor. It is disposed with the dialog and again on OK or
	 * Cancel, which does nothing further because SWT ignores dispose on an already disposed
	 * widget.
	 */
	private Shell _shell;
	/**
	 * The Unit that every load and save method reads and writes. Its null initializer runs when
	 * the superclass constructor returns, just before the constructor body assigns the unit that
	 * was passed in.
	 */
	private Unit _selectedUnit=null;
	
	private final boolean profinetDiagnosticSuppressionEnabled = true;
	static Logger logger = Logger.getLogger(UnitFS.class);
	/**
	 * Constructs a UnitFS dialog object with the given parent shell and the model object
	 *
	 * @param parent The parent shell or null in the case of maximized child window
	 * @param orgUnit the original Unit saved in the project
	 * @throws Exception 
	 */
	public UnitFS(Shell parent, Unit orgUnit) throws Exception {
		super(parent, 43104, PilzResourceManager.instance().getResourceString("UNIT_CONFIGURATION_TITLE_CONFIG"), (short)0, true, "", "");	
		// The unit must be set before the loaders below, all of which read it.
		_selectedUnit=orgUnit;
		_shell = new Shell();
		// Disposing the dialog also disposes the helper shell, so it never outlives the dialog.
		_dialog.addDisposeListener( new DisposeListener() {
			public void widgetDisposed( DisposeEvent e ) { _shell.dispose(); }
		} );
		// The base dialog's own OK and Cancel controls are kept so SelListener can compare event
		// sources against them.
		_ok = (Button)_btnOK.getControl();
		_cancel = (Button)_btnCancel.getControl();
		
		// Help location and tag are read once here; processHelpAction opens the topic from these
		// two fields on every request.
		_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_FS_UNIT_DIAG_CONFIG", false);
		_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_FS_UNIT_DIAG_CONFIG", false);
		_dialog.addHelpListener(this);
		// The loaders fill widgets built by createInputPane, such as _add1, _tree and _time, so
		// that pane must exist first. Their order matters: loadModuleFSData counts
		// _totalUnitInputs and fills _noFeedbackLoops, loadFeedBackLoopData sets _hasInputs, and
		// loadGeneralUnitFSData reads all three.
		loadModuleFSData();
		loadFeedBackLoopData();
		loadGeneralUnitFSData();
		// open() comes last, so the dialog appears only after every widget holds the model values.
		open();
	}
	
	/**
	 * Handle help requests from the system.
	 *
	 * @param e The event
	 */
	public void helpRequested(HelpEvent e) {
		// Help requests on the dialog go to the same handler as the help action, which shows the
		// topic named by _helpTag at _helpLocation.
		processHelpAction();
	}
	
	/**
	 * Creates the input pane all the bells and whistles.
	 *
	 * @return the composite
	 */
	@Override
	public Composite createInputPane() {
		Composite panel = new Composite(_dialog, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		panel.setLayout(gridLayout);

		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		panel.setLayoutData(data);		
		// The shared listener must exist before createTab runs, because the tables and buttons
		// built there register it and SWT rejects a null listener.
		_selectionListener = new SelListener();
		//create the tabs
		createTab(panel);
		return panel;
	}
	
	/**
	 * Create the list of tabs fr the window.
	 *
	 * @param panel the composite containing the tab
	 */
	private void createTab(Composite panel) {
		_tab = new TabFolder(panel,SWT.NONE);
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
		
		// Created before the tree is filled, because loadInputOutputData appends the numbers of
		// inputs that cannot take part in loops, and the loop dialogs receive this list.
		_noFeedbackLoops = new Vector<String>();
		//creating the fs diagnostics
		TabItem inputs = new TabItem(_tab,SWT.NONE,0);
		inputs.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_TAB1_CONFIG"));
		Composite inputsPanel = createInputTablePage(_tab);
		inputs.setControl(inputsPanel);
		
		//creating the 1-1 tab
		TabItem tab11 = new TabItem(_tab,SWT.NONE,1);
		tab11.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_TAB2_CONFIG"));
		Composite headPanel = create11Page(_tab);		
		tab11.setControl(headPanel);		
		
		//creating the 2-1 tab
		TabItem tab21 = new TabItem(_tab,SWT.NONE,2);
		tab21.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_TAB3_CONFIG"));
		Composite powerPanel = create21Page(_tab);		
		tab21.setControl(powerPanel);
		
		//creating the general tab
		TabItem general = new TabItem(_tab,SWT.NONE,3);
		general.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_TAB4_CONFIG"));
		Composite settingsPanel = createGeneralPage(_tab);
		general.setControl(settingsPanel);
		
	}
	
	/**
	 * The 1-1 page.
	 *
	 * @param tab the tab
	 * @return the composite object
	 */
	private Composite create11Page(TabFolder tab) {
		// Builds the 1-1 loop page. The table spans three grid columns and six rows; the fourth
		// column holds the Add, Remove and Edit buttons. Remove and Edit start disabled until a
		// row is added or selected.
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
		
		// Table 1 has four columns (input, output, timeout, group stop). Each column is packed to
		// its header text after the width is set.
		_tbv1 = new TableViewer(panel, SWT.FULL_SELECTION |SWT.BORDER);
		TableColumn column = new TableColumn(_tbv1.getTable(),SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_INPUT_CONFIG"));
		column.setWidth(75);
		column.pack();
		column = new TableColumn(_tbv1.getTable(),SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_OUTPUT_CONFIG"));
		column.setWidth(75);
		column.pack();
		column = new TableColumn(_tbv1.getTable(),SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_TIMEOUT_CONFIG"));
		column.setWidth(75);
		column.pack();
		column = new TableColumn(_tbv1.getTable(),SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_GROUPSTOP_CONFIG"));
		column.setWidth(75);
		column.pack();
		
				
		_tbv1.getTable().setHeaderVisible(true);
		_tbv1.getTable().setFont(IPSSUP.PSSU_FONT);
		if (_tbv1.getTable().getItemCount()>0)
			_tbv1.getTable().setSelection(0);
		// Row selections reach SelListener, which enables Remove and Edit while the table has
		// rows.
		_tbv1.getTable().addSelectionListener(_selectionListener);
		data = new GridData();
		data.horizontalSpan = 3;
		data.verticalSpan = 6;
		data.heightHint = 250;
		
		_tbv1.getTable().setLayoutData(data);
		
		// Each button gets a fixed 85 by 23 size hint in the grid.
		_add1 = new Button(panel,SWT.PUSH);
		_add1.setFont(IPSSUP.PSSU_FONT);
		_add1.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_ADD_CONFIG"));
	setTableButtonLayoutData(_add1);
		_add1.addSelectionListener(_selectionListener);
		data = new GridData();
		data.horizontalSpan = 1;
		data.verticalSpan = 1;
		data.heightHint = 23;
		data.widthHint = 85;
		_add1.setLayoutData(data);
		
		_remove1 = new Button(panel,SWT.PUSH);
		_remove1.setFont(IPSSUP.PSSU_FONT);
		_remove1.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_REMOVE_CONFIG"));
		setTableButtonLayoutData(_remove1);
		_remove1.addSelectionListener(_selectionListener);
		_remove1.setLayoutData(data);
		_remove1.setEnabled(false);
		data = new GridData();
		data.horizontalSpan = 1;
		data.verticalSpan = 1;
		data.heightHint = 23;
		data.widthHint = 85;
		_remove1.setLayoutData(data);
		
		_edit1 = new Button(panel,SWT.PUSH);
		_edit1.setFont(IPSSUP.PSSU_FONT);
		_edit1.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_EDIT_CONFIG"));
		setTableButtonLayoutData(_edit1);
		_edit1.setEnabled(false);
		_edit1.addSelectionListener(_selectionListener);
		data = new GridData();
		data.horizontalSpan = 1;
		data.verticalSpan = 1;
		data.heightHint = 23;
		data.widthHint = 85;
		_edit1.setLayoutData(data);
		
		// Allocation state in the shared controller is reset here, before any loops are loaded.
		// This way loadFeedbackLoops11 and loadFeedbackLoops12 mark only the inputs and outputs
		// that this unit's loops use.
		FeedbackLoopController.getInstance().deallocateAllInputs();
		FeedbackLoopController.getInstance().deallocateAllOutputs();
		return panel;
	}
	
	/**
	 * Set the layout for the viewer buttons.
	 * @param button the button for which the layout is set
	 */
	protected void setTableButtonLayoutData(Button button) {
		// The width is the larger of 100 pixels and the button's preferred width. For example, a
		// preferred width of 80 gives 100 and one of 130 gives 130. The height is fixed at 23.
		RowData data = new RowData();
		data.height = 23;
		int width = 100;
		data.width = Math.max(width, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
		button.setLayoutData(data);
	}

	/**
	 * The 2-1 page.
	 *
	 * @param tab the tab
	 * @return the composite object
	 */
	private Composite create21Page(TabFolder tab) {
		// Same layout as the 1-1 page, but the table has five columns: input, two outputs, timeout
		// and group stop.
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

		_tbv2 = new TableViewer(panel, SWT.FULL_SELECTION |SWT.BORDER);
		TableColumn column = new TableColumn(_tbv2.getTable(),SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_INPUT_CONFIG"));
		column.setWidth(56);
		column.pack();
		column = new TableColumn(_tbv2.getTable(),SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_OUTPUT1_CONFIG"));
		column.setWidth(56);
		column.pack();
		column = new TableColumn(_tbv2.getTable(),SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_OUTPUT2_CONFIG"));
		column.setWidth(56);
		column.pack();
		column = new TableColumn(_tbv2.getTable(),SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_TIMEOUT_CONFIG"));
		column.setWidth(56);
		column.pack();
		column = new TableColumn(_tbv2.getTable(),SWT.LEFT);
		column.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_COL_GROUPSTOP_CONFIG"));
		column.setWidth(76);
		column.pack();
				
						
		_tbv2.getTable().setHeaderVisible(true);
		_tbv2.getTable().setFont(IPSSUP.PSSU_FONT);
		if (_tbv2.getTable().getItemCount()>0)
			_tbv2.getTable().setSelection(0);
		_tbv2.getTable().addSelectionListener(_selectionListener);
		data = new GridData();
		data.horizontalSpan = 3;
		data.verticalSpan = 6;
		data.heightHint = 250;
		
		_tbv2.getTable().setLayoutData(data);
		
		_add2 = new Button(panel,SWT.PUSH);
		_add2.setFont(IPSSUP.PSSU_FONT);
		_add2.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_ADD_CONFIG"));
		setTableButtonLayoutData(_add2);
		// Add gets its own SelListener instance; SelListener holds no state, so it behaves exactly
		// like the shared listener.
		_add2.addSelectionListener(new SelListener());
		data = new GridData();
		data.horizontalSpan = 1;
		data.verticalSpan = 1;
		data.heightHint = 23;
		data.widthHint = 85;
		_add2.setLayoutData(data);
		
		_remove2 = new Button(panel,SWT.PUSH);
		_remove2.setFont(IPSSUP.PSSU_FONT);
		_remove2.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_REMOVE_CONFIG"));
		setTableButtonLayoutData(_remove2);
		_remove2.addSelectionListener(_selectionListener);
		_remove2.setLayoutData(data);
		_remove2.setEnabled(false);
		data = new GridData();
		data.horizontalSpan = 1;
		data.verticalSpan = 1;
		data.heightHint = 23;
		data.widthHint = 85;
		_remove2.setLayoutData(data);
		
		_edit2 = new Button(panel,SWT.PUSH);
		_edit2.setFont(IPSSUP.PSSU_FONT);
		_edit2.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_FEEDBACK_EDIT_CONFIG"));
		setTableButtonLayoutData(_edit2);
		_edit2.setEnabled(false);
		_edit2.addSelectionListener(_selectionListener);
		data = new GridData();
		data.horizontalSpan = 1;
		data.verticalSpan = 1;
		data.heightHint = 23;
		data.widthHint = 85;
		_edit2.setLayoutData(data);
  		
		return panel;
	}
	
	/**
	 * The general page.
	 *
	 * @param tab the tab
	 * @return the composite object
	 */
	private Composite createGeneralPage(TabFolder tab) {
		// Two groups hold the pulse-detection checkboxes and the input-error radio buttons. The
		// radios share one parent, so SWT keeps at most one of them selected.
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
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		type.setLayoutData(data);
		RowLayout groupLayout = new RowLayout(SWT.VERTICAL);
		groupLayout.marginTop = 12;
		groupLayout.marginBottom = 12;
		groupLayout.marginLeft = 12;
		groupLayout.marginRight = 100;
		type.setLayout(groupLayout);
		_in1Button = new Button(type, SWT.CHECK);
		_in1Button.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_INPUTS1_CONFIG"));
		_in1Button.setFont(IPSSUP.PSSU_FONT);
		_in2Button = new Button(type, SWT.CHECK);
		_in2Button.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_INPUTS2_CONFIG"));
		_in2Button.setFont(IPSSUP.PSSU_FONT);
		
		Group inputError = new Group(panel, SWT.NONE);
		inputError.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_INPUT_ERROR_CONFIG"));
		inputError.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		inputError.setLayoutData(data);
		groupLayout = new RowLayout(SWT.VERTICAL);
		groupLayout.marginTop = 12;
		groupLayout.marginBottom = 12;
		groupLayout.marginLeft = 12;
		groupLayout.marginRight = 100;
		inputError.setLayout(groupLayout);
		_inpError1 = new Button(inputError, SWT.RADIO);
		_inpError1.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_RESET_CONFIG"));
		_inpError1.setFont(IPSSUP.PSSU_FONT);
		_inpError2 = new Button(inputError, SWT.RADIO);
		_inpError2.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_STOPGROUP_CONFIG"));
		_inpError2.setFont(IPSSUP.PSSU_FONT);
		
		Label cycleTime = new Label(panel,SWT.NONE);
		cycleTime.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_CYCLE_TIME_CONFIG"));
		cycleTime.setFont(IPSSUP.PSSU_FONT);
		_time = new Text(panel, SWT.BORDER);
		// The field is disabled, so the user cannot type in it; loadGeneralUnitFSData overwrites
		// the text 4 with the stored cycle time.
		_time.setText("4");
		_time.setFont(IPSSUP.PSSU_FONT);
		_time.setEnabled(false);
		data = new GridData(GridData.GRAB_HORIZONTAL);
		data.grabExcessHorizontalSpace = true;
		data.widthHint = 145;
		_time.setLayoutData(data);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		
		
		_compError = new Button(panel, SWT.CHECK);
		_compError.setText(PilzResourceManager.instance().getResourceString("UNIT_FS_COMPLEMENT_ERROR_CONFIG"));
		_compError.setFont(IPSSUP.PSSU_FONT);
		return panel;
	}

	/**
	 * This function deletes the row from the table1.
	 */
	private void removeTable1Row() {
		// -1 means no row is selected, and then nothing happens.
		int index = _tbv1.getTable().getSelectionIndex();
		if (index != -1) {
			TableItem item = _tbv1.getTable().getItem(index);
			// The cells hold the same labels that were used when the loop's input and output were
			// allocated, so the controller frees them by label before the row disappears.
			FeedbackLoopController.getInstance().setInputToDeAllocated(item.getText(0));
			FeedbackLoopController.getInstance().setOutputToDeAllocated(item.getText(1));
			_tbv1.getTable().remove(index);		
			// Selecting the same index picks the row that moved up into the gap. If the last row
			// was removed, that index is out of range, nothing is selected, and the new last row
			// is chosen. Example: with rows 0 to 2, removing row 2 leaves index 2 empty, so row 1
			// is selected. An emptied table ends with no selection.
			_tbv1.getTable().setSelection(index);
			if (_tbv1.getTable().getSelectionIndex() == -1) {
				_tbv1.getTable().setSelection(_tbv1.getTable().getItemCount() - 1);
			}

		}
	}

	/**
	 * This function deletes the row from the table2.
	 */
	private void removeTable2Row() {
		// Works like removeTable1Row, but frees both outputs of the 1-2 loop (columns 1 and 2)
		// together with its input.
		int index = _tbv2.getTable().getSelectionIndex();
		if (index != -1) {
			TableItem item = _tbv2.getTable().getItem(index);
			FeedbackLoopController.getInstance().setInputToDeAllocated(item.getText(0));
			FeedbackLoopController.getInstance().setOutputToDeAllocated(item.getText(1));
			FeedbackLoopController.getInstance().setOutputToDeAllocated(item.getText(2));
			_tbv2.getTable().remove(index);		
			_tbv2.getTable().setSelection(index);
			if (_tbv2.getTable().getSelectionIndex() == -1) {
				_tbv2.getTable().setSelection(_tbv2.getTable().getItemCount() - 1);
			}

		}
	}
	
	/**
	 * This function is to call the 1 edit dialog box and in the event of the message.
	 *
	 * @param index  the number representing the position of the row
	 */
	private void editTable1Row(int index) {
		// Opens nothing when no row is selected. The dialog object is not kept; it receives the
		// row item itself, the input and output totals counted while loading, and the list of
		// inputs excluded from loops. Any edit therefore reaches the table through the item.
		if (index !=-1) {
			TableItem item = _tbv1.getTable().getItem(index);
			@SuppressWarnings("unused")
			FeedbackLoops11 sf = new FeedbackLoops11(_dialog, item, _inputIndex, _outputIndex, _noFeedbackLoops);
		}
	}
	
	/**
	 * This function is to call the 2 edit dialog box and in the event of the message.
	 *
	 * @param index the number representing the position of the row
	 */
	private void editTable2Row(int index) {
		// Same as editTable1Row, using the 1-2 loop dialog on table 2.
		if (index != -1) {
			TableItem item = _tbv2.getTable().getItem(index);
			@SuppressWarnings("unused")
			FeedbackLoops12 sf = new FeedbackLoops12(_dialog, item, _inputIndex, _outputIndex, _noFeedbackLoops);
		}
	}
	
	/**
	 * This function is to create the FS diagnostics tab page.
	 *
	 * @param tab the TabFolder where this page will be applied
	 * @return the created FS diagnostics page
	 */
	private Composite createInputTablePage(TabFolder tab) {
		// The tree fills the whole tab. Its first column holds labels and its centred second
		// column holds the editor controls (combos and checkboxes) placed by loadInputOutputData.
		Composite panel = new Composite(tab, SWT.NONE);
		FillLayout fillLayout = new FillLayout(SWT.HORIZONTAL | SWT.VERTICAL);
		fillLayout.marginHeight = 12;
		fillLayout.marginWidth = 12;
       	fillLayout.spacing = 1;
       	panel.setLayout(fillLayout);
       	_tree = new Tree(panel, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
       	_tree.setFont(IPSSUP.PSSU_FONT);
       	_horScroll = _tree.getHorizontalBar();
    	_verScroll = _tree.getVerticalBar();
    	// Only the vertical bar gets a listener; SelListener repaints the tree when it moves.
    	_verScroll.addSelectionListener(new SelListener());
    	
    	// The first column starts at 340 pixels, or 380 under a German locale. It is widened to
    	// 1.2 times the pixel width of either suppression label when that is larger, truncated to
    	// int. Example: a label 300 pixels wide needs 360, so 340 becomes 360; a label 250 pixels
    	// wide leaves 340.
    	int colWidth1 = 340;
    	// if current locale is german then set the width to 380
    	if (MainController.getInstance().getCurrentLocale() != null 
    			&& MainController.getInstance().getCurrentLocale().getLanguage().equalsIgnoreCase(Locale.GERMAN.getLanguage())) {
    		colWidth1 = 380;
    	}
    	// The GC measures text in the tree's font and is disposed right after the second
    	// measurement.
    	GC forExtent = new GC(_tree);
    	Point stringDimensions = forExtent.stringExtent(PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS"));
    	if (colWidth1 < (int)(stringDimensions.x*1.2)) {
    		colWidth1 = (int)(stringDimensions.x*1.2);
    	}
    	
    	stringDimensions = forExtent.stringExtent(PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_WARNINGS_ON_MISSING_SUPPLY"));
    	forExtent.dispose();
    	if (colWidth1 < (int)(stringDimensions.x*1.2)) {
    		colWidth1 = (int)(stringDimensions.x*1.2);
    	}
    	TreeColumn column1 = new TreeColumn( _tree, SWT.LEFT );
    	column1.setWidth(colWidth1);
    	
    	_column2 = new TreeColumn( _tree, SWT.CENTER);
    	_column2.setWidth(100);
    	_tree.pack();
    	_tree.setLinesVisible(true);
    	 	
    	// Shift with keypad plus or minus expands or collapses the whole tree.
    	_tree.addKeyListener(new treeKeyListener());
		@SuppressWarnings("unused")
		OSHandler x = new OSHandler( _tree.handle );
		return panel ;		
	}
	
	/**
	 * Initial function to load the FS input and output configuration of the unit's modules.
	 * @throws Exception 
	 */
	private void loadModuleFSData() throws Exception{
		// The editor vectors are created fresh here and filled by loadInputOutputData in module
		// order.
		_onTests = new Vector<Button>();
		_offTests = new Vector<Button>();
		_inputs = new Vector<CCombo>();
		_stOutput = new Vector<Button>();
		
		// A unit without modules gets no tree rows, and its add, edit and pulse-detection controls
		// are disabled.
		if (!checkModulesExist()) {
			_add1.setEnabled(false);
			_add2.setEnabled(false);
			_edit1.setEnabled(false);
			_edit2.setEnabled(false);
			_in1Button.setEnabled(false);
			_in2Button.setEnabled(false);
		} else {
			loadInputOutputData();
		}
	}
	
	/**
	 * Load input output data from the model object.
	 * @throws Exception 
	 */
	private void loadInputOutputData() throws Exception{
		// Walks the modules in order and adds one top-level tree row per shown module.
		// Power-supply modules are shown only when the unit supports diagnostic suppression, and
		// modules of type FS are shown with their inputs and outputs; all other modules are
		// skipped. _inputIndex and _outputIndex keep counting across modules, so after this call
		// they hold the unit's totals.
		TreeItem subItem	 	 = null;
		TreeItem item 			 = null;
		TreeEditor editor		 = null;
		int numOutputs			 = 0;
		int numInputs			 = 0;
		// The controller's input and output lists are rebuilt from scratch, so they hold only this
		// unit's labels, in global order.
		FeedbackLoopController.getInstance().clearInputList();
		FeedbackLoopController.getInstance().clearOutputList();

		Module[] modules=_selectedUnit.getModule();
		boolean isPROFINETSystem = Unit.isPROFINETUnit(_selectedUnit);

		//check for pilz wireless 
		boolean isAfterWirelessBaseModule = false;
		for (Module module : modules) {
			// Once a module with device id 5 has been passed, the flag stays set. Every later
			// power-supply module then gets its suppression checkboxes disabled.
			if (module.getDeviceId() == 5) {
				isAfterWirelessBaseModule = true;
			}

			if(isPowerSupplyModule(module)) {
				boolean unitSupportsSuppression = doesUnitSupportDiagnosticSuppression(_selectedUnit);
				
				if(unitSupportsSuppression) {
					TreeItem main= new TreeItem(_tree, SWT.NONE);
					main.setText(module.getSlotNumber(modules, isPROFINETSystem) + " - "+module.getName());
					loadPowerSupplyConfiguration(module,main, unitSupportsSuppression, isAfterWirelessBaseModule);
				}
			} else {
				if (module.getType().equals("FS")){
					Io io;
					// Block-switching modules keep their I/O description under the block-switching
					// choice; other modules keep it directly on the module choice.
					if(module.getModuleChoice().getBlockSwitching() != null) {
						io=module.getModuleChoice().getBlockSwitching().getIo(); 
					}else {
						io=module.getModuleChoice().getIo();
					}
					TreeItem main= new TreeItem(_tree, SWT.NONE);
					main.setText(module.getSlotNumber(modules, isPROFINETSystem) + " - "+module.getName());

					if (io != null) {
						if (io.getInput() !=null){ 
							numInputs = io.getInput().getNumInputs();
								// Only FS module inputs add to _totalUnitInputs, which later
								// decides whether the pulse-detection checkboxes stay enabled.
								_totalUnitInputs+=numInputs;
							InputFSConfig[] inputConfig;
							// If a module has no stored input configs, one default InputFSConfig
							// per input is written back into the model, so getInputFSConfig(j)
							// below finds an entry.
							if(io.getInput().getInputFSConfig().length != 0) {
								inputConfig = io.getInput().getInputFSConfig();
							}
							else if(io.getInput().getInputFSConfig().length == 0) {
								inputConfig = new InputFSConfig[io.getInput().getNumInputs()];
								for(int j = 0; j < numInputs; j++) {
									InputFSConfig inCon = new InputFSConfig();
									inputConfig[j] = inCon;
								}
								io.getInput().setInputFSConfig(inputConfig);
							}
							// Input rows are numbered with the running _inputIndex, not j.
							// Example: a first module with 8 inputs uses 0 to 7 and the next
							// module starts at 8. The controller and the loop tables use the label
							// without the clamp suffix.
							for (int j = 0; j < numInputs; j++){
								String clamp=getInputClampAsString(module, j);
								item = new TreeItem(main, SWT.NONE);
								item.setText(new String[]{PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+ _inputIndex +" ("+clamp+")",""});
								String input = PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + _inputIndex;
								FeedbackLoopController.getInstance().addInput(input);
								subItem = new TreeItem(item, SWT.NONE);
								subItem.setText(new String[] {PilzResourceManager.instance().getResourceString("UNIT_FS_TEST_PULSE_CONFIG"),""});	 
								editor = new TreeEditor(_tree);
								
								//Getting the combo box objects to select between the test pulses
								CCombo testP = new CCombo(_tree, SWT.READ_ONLY);
								testP.setFont(IPSSUP.PSSU_FONT);
								testP.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
								testP.add(PilzResourceManager.instance().getResourceString("UNIT_FS_T0_CONFIG"));								
								if(module.getDeviceId() != 3584) {
									testP.add(PilzResourceManager.instance().getResourceString("UNIT_FS_T1_CONFIG"));
								}
								testP.add(PilzResourceManager.instance().getResourceString("UNIT_FS_24V_CONFIG"));
								
								testP.pack();
								editor.minimumWidth = testP.getSize().x;
								editor.horizontalAlignment = SWT.CENTER;
								editor.setEditor(testP, subItem, 1);
								// For device id 3584 the second input's combo is disabled, and its
								// global number is stored as text in _noFeedbackLoops.
								if(module.getDeviceId() == 3584 && j==1) {
									testP.setEnabled(false);
									_noFeedbackLoops.addElement(_inputIndex+"");
								}
								// The combo is added before the counter increments, so its
								// position in _inputs equals its input number, which
								// saveInputOutputData relies on. The stored test pulse is shown
								// only after the editor is placed.
								_inputs.addElement(testP);
								_inputIndex++;
								testP.setText(io.getInput().getInputFSConfig(j).getTestPulse());
							}
						}
						if (io.getOutput() != null){
							numOutputs = io.getOutput().getNumOutputs();
							OutputFSConfig[] outputConfig;
							// Missing output configs are filled with one default OutputFSConfig
							// per output, the same way as for inputs.
							if(io.getOutput().getOutputFSConfig().length != 0) {
								outputConfig = io.getOutput().getOutputFSConfig();
							}
							else if(io.getOutput().getOutputFSConfig().length == 0) {
								outputConfig = new OutputFSConfig[numOutputs];
								for(int j = 0; j < numOutputs; j++) {
									OutputFSConfig outCon = new OutputFSConfig();
									outputConfig[j] = outCon;
								}
								io.getOutput().setOutputFSConfig(outputConfig);
							}
							// Each output gets a row labelled with the running _outputIndex and
							// three checkbox sub-rows: on test, off test and ST output. The three
							// buttons are stored at the same position in their three vectors.
							for (int j = 0; j < numOutputs; j++){
								String clamp=getOutputClampAsString(module, j);
								item = new TreeItem(main, SWT.NONE);
								item.setText(new String[]{PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + _outputIndex + " ("+clamp+")",""});
								String output = PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + _outputIndex;
								FeedbackLoopController.getInstance().addOutPut(output);
								subItem = new TreeItem(item, SWT.NONE);
								subItem.setText(new String[] {PilzResourceManager.instance().getResourceString("UNIT_FS_ON_TEST_CONFIG"),""});	

								editor = new TreeEditor(_tree);
								Button onTest = new Button(_tree, SWT.CHECK);
								onTest.setFont(IPSSUP.PSSU_FONT);
								onTest.pack();
								editor.minimumWidth = onTest.getSize().x;
								editor.horizontalAlignment = SWT.CENTER;
								editor.setEditor(onTest, subItem, 1);

								subItem = new TreeItem(item, SWT.NONE);
								subItem.setText(new String[] {PilzResourceManager.instance().getResourceString("UNIT_FS_OFF_TEST_CONFIG"),""});
								editor = new TreeEditor(_tree);

								Button offTest = new Button(_tree, SWT.CHECK);
								offTest.pack();
								offTest.setFont(IPSSUP.PSSU_FONT);
								editor.minimumWidth = offTest.getSize().x;
								editor.horizontalAlignment = SWT.CENTER;
								editor.setEditor(offTest, subItem, 1);

								subItem = new TreeItem(item, SWT.NONE);
								subItem.setText(new String[] {PilzResourceManager.instance().getResourceString("UNIT_FS_ST_OUTPUT_CONFIG"),""});		
								editor = new TreeEditor(_tree);
								Button stOutput = new Button(_tree, SWT.CHECK);
								stOutput.pack();
								stOutput.setFont(IPSSUP.PSSU_FONT);
								editor.minimumWidth = stOutput.getSize().x;
								editor.horizontalAlignment = SWT.CENTER;
								editor.setEditor(stOutput, subItem, 1);
								
								_onTests.addElement(onTest);
								_offTests.addElement(offTest);
								_stOutput.addElement(stOutput);
								_outputIndex ++;
								// Stored values are applied first and the device-specific rules
								// after them, so the rules win and the forced values are written
								// back on save.
								onTest.setSelection(io.getOutput().getOutputFSConfig(j).getActivation());
								offTest.setSelection(io.getOutput().getOutputFSConfig(j).getDeactivation());
								stOutput.setSelection(io.getOutput().getOutputFSConfig(j).getAnding());
								// Device id 3584 forces both tests on and locks them.
								if(module.getDeviceId() == 3584) {
									onTest.setEnabled(false);
									offTest.setEnabled(false);
									onTest.setSelection(true);
									offTest.setSelection(true);
								}
								
								// Device ids 3075 and 3074 force both tests off and lock them.
								if(module.getDeviceId() == 3075 
										|| module.getDeviceId() == 3074) {
									onTest.setEnabled(false);
									offTest.setEnabled(false);
									onTest.setSelection(false);
									offTest.setSelection(false);
								}
								
								// The ST output box keeps its stored value but is locked when the
								// INTERBUS_HEAD state is set, or for device id 3074.
								if ((PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD")).getState() || module.getDeviceId() == 3074) {
									stOutput.setEnabled(false);									
								}								
							}
						}
					}
				}
			}		
		}		
	}

	/**
	 * Checks if the unit supports the suppression of diagnostic information.
	 *
	 * @param unit the unit
	 * @return true, if the unit supports diagnostic suppression
	 */
	private boolean doesUnitSupportDiagnosticSuppression(Unit unit) {
		// For a PROFINET unit, support depends only on the head module. With device id 550 it
		// follows the unit's half-byte process image flag; any other id grants it. For other
		// units, the SafetyBusPSSuInterface version must reach
		// SBC_PSSu_INTERFACE_PS_SUPPRESSION_SUPPORT_VERSION.
		boolean unitSupportsSuppression = true;
		if(Unit.isPROFINETUnit(_selectedUnit)) {
			unitSupportsSuppression = unit.getHeadModule().getModule().getDeviceId() == 550 ? unit.getIsHalfByteProcessImage() : true;
		} else {
				unitSupportsSuppression = SafetyBusPSSuInterface.GetSafetyBUSpPSSuInterfaceVersion() >= SafetyBusPSSuInterface.SBC_PSSu_INTERFACE_PS_SUPPRESSION_SUPPORT_VERSION;
			}
			return unitSupportsSuppression;
	}

	/**
	 * Gets the output clamp as string.
	 *
	 * @param module the module
	 * @param j the sequence number of the output
	 * @return the clamp of the annotation
	 */
	private String getOutputClampAsString(Module module, int j) {
		// Maps an output's position within its module to the clamp text shown in brackets.
		// Position 0 gives 11 (11/21 for device id 3584), 1 gives 21, 2 gives 14, 3 gives 24, and
		// any higher position gives 3.
		String clamp;
		if(j==0){
			if(module.getDeviceId() == 3584) {
				 clamp="11/21";
			}else {
				 clamp="11";
			}
		}else if(j==1){
			 clamp="21";
		} else if (j==2){
			 clamp="14";
		} else if (j==3){
			 clamp="24";
		} else {
			 clamp="3";
		}
		return clamp;
	}

	/**
	 * Gets the input clamp as string.
	 *
	 * @param module the Module object
	 * @param index  the sequence number of the input
	 * @return the clamp of the annotation
	 */
	private String getInputClampAsString(Module module, int index) {
		// Uses the same mapping as outputs, except for device id 3584: its first input shows 14
		// and its second shows the UNIT_FS_NO_CLAMP_CONFIG text. Example: position 5 of any module
		// shows 3.
		String clamp;
		if(index == 0) {
			if(module.getDeviceId() == 3584) {
				 clamp="14";
			}else {
				 clamp="11";
			}
		}else if(index == 1){
			if(module.getDeviceId() == 3584) {
				 clamp=PilzResourceManager.instance().getResourceString("UNIT_FS_NO_CLAMP_CONFIG");
			}else {
				 clamp="21";
			}
		} else if (index == 2){
			 clamp="14";
		} else if (index == 3){
			 clamp="24";
		} else {
			 clamp="3";
		}
		return clamp;
	}
	
	/**
	 * Load power supply configuration.
	 *
	 * @param module the module for loading the information
	 * @param main the tree item
	 * @param doesSBCInterfaceSupportSuppression do the sbc support suppression
	 * @param isAfterWirelessBaseModule True, if the module is after pilz wireless base.
	 */
	private void loadPowerSupplyConfiguration(Module module, TreeItem main, boolean doesSBCInterfaceSupportSuppression, boolean isAfterWirelessBaseModule) {
		// Both vectors are created on first use. They receive one checkbox each per shown
		// power-supply module, in module order, and saveInputOutputData reads them back in that
		// order with its own counter.
		if(_suppressDiagnosticInformationToSTFieldbus == null) {
			_suppressDiagnosticInformationToSTFieldbus = new Vector<Button>();
		}
		
		if(_suppressWarningsOnMissingSupply == null) {
			_suppressWarningsOnMissingSupply = new Vector<Button>();
		}

		Button suppressWarningsOnMissingSupply = null;
		TreeItem subItem;
		TreeEditor editor;
		suppressWarningsOnMissingSupply = new Button(_tree, SWT.CHECK);
		subItem = new TreeItem(main, SWT.NONE);
		subItem.setText(new String[] {PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_WARNINGS_ON_MISSING_SUPPLY"),""});
		editor = new TreeEditor(_tree);
		suppressWarningsOnMissingSupply.pack();
		suppressWarningsOnMissingSupply.setFont(IPSSUP.PSSU_FONT);
		editor.minimumWidth = suppressWarningsOnMissingSupply.getSize().x;
		editor.horizontalAlignment = SWT.CENTER;
		editor.setEditor(suppressWarningsOnMissingSupply, subItem, 1);
		// The checkbox is enabled only when suppression is supported and no module with device id
		// 5 came earlier; its selection comes from the module either way.
		suppressWarningsOnMissingSupply.setEnabled(doesSBCInterfaceSupportSuppression && !isAfterWirelessBaseModule);
		suppressWarningsOnMissingSupply.setSelection(module.getSuppressWarningsOnMissingSupply());
		_suppressWarningsOnMissingSupply.add(suppressWarningsOnMissingSupply);

		Button suppressDiagnosticInformationToSTFieldbus = null;
		suppressDiagnosticInformationToSTFieldbus = new Button(_tree, SWT.CHECK);
			subItem = new TreeItem(main, SWT.NONE);
			subItem.setText(new String[] {PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS"),""});
			editor = new TreeEditor(_tree);
			suppressDiagnosticInformationToSTFieldbus.pack();
			suppressDiagnosticInformationToSTFieldbus.setFont(IPSSUP.PSSU_FONT);
			editor.minimumWidth = suppressDiagnosticInformationToSTFieldbus.getSize().x;
			editor.horizontalAlignment = SWT.CENTER;
			editor.setEditor(suppressDiagnosticInformationToSTFieldbus, subItem, 1);
		suppressDiagnosticInformationToSTFieldbus.setSelection(module.getSuppressDiagnosticInformationToSTFieldbus());		
		// Same enabling rule as the missing-supply checkbox, so the two always share an enabled
		// state.
		suppressDiagnosticInformationToSTFieldbus.setEnabled(doesSBCInterfaceSupportSuppression && !isAfterWirelessBaseModule);
		_suppressDiagnosticInformationToSTFieldbus.add(suppressDiagnosticInformationToSTFieldbus);
	}

	/**
	 * Checks if is power supply module.
	 *
	 * @param module the module
	 * @return true, if is power supply module
	 */
	private boolean isPowerSupplyModule(Module module) {
		// Power-supply modules are recognised only by these three device ids, not by their type
		// string.
		return (module.getDeviceId() == 2049 ||
				module.getDeviceId() == 2048 ||
				module.getDeviceId() == 2050)?true:false;
	}

	
	/**
	 * Check modules exist in the unit.
	 *
	 * @return true, if successful
	 */
	private boolean checkModulesExist() {
		// Any positive module count counts as having modules.
		return (_selectedUnit.getModuleCount() > 0) ? true : false;		
	}
	
	/**
	 * Save input output data to the model object.
	 */
	private void saveInputOutputData() {
		// These counters must advance exactly as _inputIndex and _outputIndex did while loading.
		// The k-th FS input of this walk then reads _inputs at k, and the k-th output reads the
		// three output vectors at k. Walking the modules differently here would shift every later
		// value onto the wrong input or output.
		int inputIndex 			= 0; //keeps tabs on which input is being processed
		int outputIndex 	    = 0; //keeps tabs on which output is being processed
		int numInputs		    = 0;
		int powerSupplyIndex = 0;//keeps tab on which power supply module is being processed

		try {
			int index=TableTreeController.getSelectedUnit().getUnitIndex();
			Unit modelUnit = (PSSUPModel.getSingleton().getProject()).getUnit(index);
			modelUnit.getModule();
			Unit unit = (WorkspaceController.getInstance().getCurrentWorkspace()).getUnit();
			unit.getModule();
		}catch (NullPointerException e) {
			logger.error(e);
			e.printStackTrace();
		}
		Module[] modules = _selectedUnit.getModule();
		// Suppression support is computed once for the whole walk. It is the same check loading
		// made per module, so the power-supply checkboxes read here are the ones loading created.
		boolean unitSupportsSuppression = doesUnitSupportDiagnosticSuppression(_selectedUnit);
		for (int i=0; i<modules.length; i++) {
			Module module = modules[i];
			if(isPowerSupplyModule(module) && unitSupportsSuppression) {
				// Suppression flags are written only while the CONFIG state is set, and
				// powerSupplyIndex advances only then.
				if(PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
					boolean supressWarnings = _suppressWarningsOnMissingSupply.get(powerSupplyIndex).getSelection();
					boolean supressDiagInfo = _suppressDiagnosticInformationToSTFieldbus.get(powerSupplyIndex).getSelection();
					module.setSuppressWarningsOnMissingSupply(supressWarnings);
					module.setSuppressDiagnosticInformationToSTFieldbus(supressDiagInfo);
					powerSupplyIndex ++;
				}
			} else {
				if ((module.getType()).equals("FS")) {
					Io io;
					InputFSConfig inputConfig[];
					OutputFSConfig  outputConfig[];
					if (module.getModuleChoice().getBlockSwitching() != null) {
						io=module.getModuleChoice().getBlockSwitching().getIo();
					}else {
						io=module.getModuleChoice().getIo();
					}
					if (io != null) {
						if (io.getInput() != null) {
							CCombo tp;		
							numInputs = io.getInput().getNumInputs();
							// As in loading, an empty config array is replaced by one default
							// entry per input before values are written.
							if(io.getInput().getInputFSConfig().length !=0) {
								inputConfig = io.getInput().getInputFSConfig();
							} else {
								inputConfig = new InputFSConfig[numInputs];
								for(int j = 0; j < numInputs; j++) {
									InputFSConfig inCon = new InputFSConfig();
									inputConfig[j] = inCon;
								}
								io.getInput().setInputFSConfig(inputConfig);
							}
							// Each input's test pulse is taken from the text its combo displays.
							for (int j = 0; j < numInputs; j++) {
								tp = _inputs.elementAt(inputIndex);																				
								io.getInput().getInputFSConfig(j).setTestPulse(tp.getText());
								inputIndex ++;
							}						
							// The filled array is also set on the unit's module at index i,
							// through whichever choice (block-switching or plain) holds its I/O.
							if (module.getModuleChoice().getBlockSwitching() != null) {
								_selectedUnit.getModule(i).getModuleChoice().getBlockSwitching().getIo().getInput().setInputFSConfig(inputConfig);
								_selectedUnit.getModule(i).getModuleChoice().getBlockSwitching().getIo().getInput().setInputFSConfig(inputConfig);
							} else {
								_selectedUnit.getModule(i).getModuleChoice().getIo().getInput().setInputFSConfig(inputConfig);
							}
						}
						// Starts false for each module. It becomes true if any output of the
						// module has ST output ticked, and is then stored as that module's ST
						// write flag.
						boolean stOutputModuleValue = false;
						int numOutputs = 0;
						
						if (io.getOutput() != null) {
							numOutputs = io.getOutput().getNumOutputs();
							if(io.getOutput().getOutputFSConfig().length != 0) {
								outputConfig = io.getOutput().getOutputFSConfig();
							} else {
								outputConfig = new OutputFSConfig[numOutputs];
								for(int j = 0; j < numOutputs; j++) {
									OutputFSConfig outCon = new OutputFSConfig();
									outputConfig[j] = outCon;
								}
								io.getOutput().setOutputFSConfig(outputConfig);
							}

							Button onTest;
							Button offTest;
							Button stOutput;
							for (int j = 0; j < numOutputs; j++) {
								onTest = _onTests.elementAt(outputIndex);
								offTest = _offTests.elementAt(outputIndex);
								stOutput = _stOutput.elementAt(outputIndex);
								if (stOutput.getSelection())  {
									stOutputModuleValue = true;
								}
								// The three checkbox states are copied into the output's config at
								// position j of this module.
								io.getOutput().getOutputFSConfig(j).setActivation(onTest.getSelection());
								io.getOutput().getOutputFSConfig(j).setDeactivation(offTest.getSelection());
								io.getOutput().getOutputFSConfig(j).setAnding(stOutput.getSelection());
								outputIndex ++;
							}
							io.getOutput().setSTWrite(stOutputModuleValue);							
							if (module.getModuleChoice().getBlockSwitching() != null) {
								_selectedUnit.getModule(i).getModuleChoice().getBlockSwitching().getIo().getOutput().setOutputFSConfig(io.getOutput().getOutputFSConfig());
								_selectedUnit.getModule(i).getModuleChoice().getBlockSwitching().getIo().getOutput().setSTWrite(stOutputModuleValue);
							} else {
								_selectedUnit.getModule(i).getModuleChoice().getIo().getOutput().setOutputFSConfig(io.getOutput().getOutputFSConfig());
								_selectedUnit.getModule(i).getModuleChoice().getIo().getOutput().setSTWrite(stOutputModuleValue);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Load feedback loop data from the model object.
	 */
	private void loadFeedBackLoopData() {
		// 1-1 loops load before 1-2 loops; each marks the inputs and outputs it uses as allocated
		// in the controller.
		loadFeedbackLoops11();
		loadFeedbackLoops12();
		// Add is enabled only when isFeedbackLoopsAllowed finds both inputs and outputs; that call
		// also sets the _hasInputs flag that loadGeneralUnitFSData reads.
		if(!isFeedbackLoopsAllowed()) {
			_add1.setEnabled(false);
			_add2.setEnabled(false);
		} else {
			_add1.setEnabled(true);
			_add2.setEnabled(true);
		}
		// Edit and Remove start disabled when no input was excluded from loops while loading.
		if (_noFeedbackLoops.isEmpty()) {
			_remove1.setEnabled(false);
			_remove2.setEnabled(false);
			_edit1.setEnabled(false);
			_edit2.setEnabled(false);
		}
	}

	/**
	 * Load 1-1 feedback loops from model object.
	 */
	private void loadFeedbackLoops11() {
		Unit unit = _selectedUnit;
		
		// A unit without a stored config is read through a fresh UnitFSConfig, which is not
		// attached to the unit here.
		if(unit.getUnitFSConfig() != null) {
			_unitFSConfig = unit.getUnitFSConfig();	
		} else {
			_unitFSConfig = new UnitFSConfig();
		}
		
		for(int i = 0; i < _unitFSConfig.getFeedback11Count(); i++) {
			int input = _unitFSConfig.getFeedback11(i).getInput();
			int output = _unitFSConfig.getFeedback11(i).getOutput1();
			int timeout = _unitFSConfig.getFeedback11(i).getTimeout();
			boolean groupstop = _unitFSConfig.getFeedback11(i).getGroupStop();
			
			TableItem tableItem1 = new TableItem(_tbv1.getTable(),SWT.NONE);
			// The cells hold the same labels the tree and controller use (input or output prefix
			// plus number). removeTable1Row frees these labels and saveFeedbackLoops11 parses them
			// back.
			tableItem1.setText(0, (PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + input));
			tableItem1.setText(1, (PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + output));
			FeedbackLoopController.getInstance().setInputToAllocated(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+input);
			FeedbackLoopController.getInstance().setOutputToAllocated(PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG")+output);
			// One Font is shared by all loaded rows and released when the table is disposed.
			_windings = getWindingsFont();
			tableItem1.setText(2, timeout + "");
			tableItem1.setFont(3, _windings);
			// Group stop is shown as the text =? when set and = otherwise, drawn in the symbol
			// font; saveFeedbackLoops11 maps the same two texts back.
			if (groupstop) {
				tableItem1.setText(3, "=?");
			} else {
				tableItem1.setText(3, "=");
			}
		} 
		// Runs after the 1-1 rows, so the second input of each device id 3584 module is marked as
		// taken too.
		allocateDIOZ2input();
	}

	/**
	 * Returns the shared symbol font, creating it once and disposing it with the table.
	 *
	 * @return the symbol font
	 */
	private Font getWindingsFont() {
		// The null check makes every later call return the same font and adds the dispose listener
		// only once, even though both tables use the font.
		if (_windings == null) {
			_windings = new Font(Display.getCurrent(), "Wingdings 3", 12, SWT.NORMAL);
			_tbv1.getTable().addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					_windings.dispose();
				}
			});
		}
		return _windings;
	}

	/**
	 * Allocate the input  identifier with connectin described by CLAMP.
	 */
	private void allocateDIOZ2input(){
		// Starts at module 1 and counts the inputs of each FS module, so noInputIndex holds a
		// running input number. For each device id 3584 module, its second input is marked
		// allocated under a label made of the input prefix, the number, a space and the no-clamp
		// text. Example: an FS module with 8 inputs followed by a 3584 module with 2 inputs marks
		// number 9.
		int noInputIndex=0;
		int numInputs   =0;
		Unit unit = _selectedUnit;
		Io io;
		Module modules[];
		modules = unit.getModule();
		for(int i=1; i<modules.length; i++){
			if((modules[i].getType()).equals("FS")){
				if(modules[i].getModuleChoice().getBlockSwitching() !=null){
					io=modules[i].getModuleChoice().getBlockSwitching().getIo();
				}else{
					io=modules[i].getModuleChoice().getIo();
				}
				if (io != null && io.getInput() !=null){
					numInputs = io.getInput().getNumInputs();
					if(modules[i].getDeviceId() == 3584){
						for(int j=0; j< numInputs; j++){
							if(j==1 && modules[i].getDeviceId() == 3584){	
								FeedbackLoopController.getInstance().setInputToAllocated(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+noInputIndex+" "+PilzResourceManager.instance().getResourceString("UNIT_FS_NO_CLAMP_CONFIG"));
							}
							noInputIndex++;
						}
					}else{
						noInputIndex+=numInputs;
					}
				}
			}
		}
	}
	
	/**
	 * Checks if feedback loops are allowed.
	 * returns true if feedbacks are needed
	 * @return true, if feedback loops are allowed
	 */
	private boolean isFeedbackLoopsAllowed() {
		// Skips module 0 and modules of type PS or ST. It sets _hasInputs or _hasOutputs when any
		// remaining module's I/O has inputs or outputs, and loops need both. The flags are fields
		// that are only ever set to true here.
		Unit unit = _selectedUnit;
		Module modules[] = unit.getModule();
		
		for (int i = 1; i<modules.length; i++) {
			if(((modules[i].getType()).equals("PS")) || ((modules[i].getType()).equals("ST"))) {
				continue;
			} 
			
			if(modules[i].getModuleChoice().getBlockSwitching() != null) {
				if((modules[i].getModuleChoice().getBlockSwitching().getIo().getOutput()) != null) {
					_hasOutputs = true;
				}
				if((modules[i].getModuleChoice().getBlockSwitching().getIo().getInput()) != null) {
					_hasInputs = true;
				}
			} else if (modules[i].getModuleChoice().getIo() != null){
				if((modules[i].getModuleChoice().getIo().getOutput()) != null) {
					_hasOutputs = true;
				}
				if((modules[i].getModuleChoice().getIo().getInput()) != null) {
					_hasInputs = true;
				}
			}
		}
		
		if(_hasInputs && _hasOutputs) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Saves the 1-1 feedback loops to model object.
	 */
	private void saveFeedbackLoops11() {
		// All stored 1-1 loops are replaced by the table rows, so rows removed in the dialog
		// disappear from the model.
		Unit unit = _selectedUnit;
		if(unit.getUnitFSConfig() != null) {
			_unitFSConfig = unit.getUnitFSConfig();
		} else {
			_unitFSConfig = new UnitFSConfig();
		}
		_unitFSConfig.removeAllFeedback11();
		for (int i = 0; i < _tbv1.getTable().getItemCount(); i++) {
			Feedback11 loop = new Feedback11();
			// substring(1) drops the label's first character and parses the rest, so the input and
			// output prefixes must be one character long. A cell of such a prefix followed by 12
			// gives 12; any other text makes parseInt throw NumberFormatException.
			loop.setInput(Integer.parseInt(_tbv1.getTable().getItem(i).getText(0).substring(1)));
			loop.setOutput1(Integer.parseInt(_tbv1.getTable().getItem(i).getText(1).substring(1)));
			// The timeout is narrowed to short, so text above 32767 wraps; for example, 40000
			// becomes -25536.
			loop.setTimeout(((short)Integer.parseInt(_tbv1.getTable().getItem(i).getText(2))));
			// A cell holding neither marker leaves the Feedback11's group stop at its default.
			if (_tbv1.getTable().getItem(i).getText(3).equals("=")) {
				loop.setGroupStop(false);
			} else if (_tbv1.getTable().getItem(i).getText(3).equals("=?")) {
				loop.setGroupStop(true);
			}
			_unitFSConfig.addFeedback11(loop);
		}
		// Attaching the config here also stores a newly created UnitFSConfig on the unit.
		unit.setUnitFSConfig(_unitFSConfig);
	}
	
	/**
	 * Load 1-2 feedback loops from model object.
	 */
	private void loadFeedbackLoops12() {
		// Same as loadFeedbackLoops11 with two output columns. Both outputs are marked allocated,
		// and the group-stop marker sits in column 4.
		Unit unit = _selectedUnit;
		
		if(unit.getUnitFSConfig() != null) {
			_unitFSConfig = unit.getUnitFSConfig();	
		} else {
			_unitFSConfig = new UnitFSConfig();
		}
		
		for(int i = 0; i < _unitFSConfig.getFeedback12Count(); i++) {
			int input = _unitFSConfig.getFeedback12(i).getInput();
			int output1 = _unitFSConfig.getFeedback12(i).getOutput1();
			int output2 = _unitFSConfig.getFeedback12(i).getOutput2();
			int timeout = _unitFSConfig.getFeedback12(i).getTimeout();
			boolean groupstop = _unitFSConfig.getFeedback12(i).getGroupStop();
			
			TableItem tableItem1 = new TableItem(_tbv2.getTable(),SWT.NONE);
			tableItem1.setText(0, (PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + input));
			tableItem1.setText(1, (PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + output1));
			tableItem1.setText(2, (PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + output2));
			FeedbackLoopController.getInstance().setInputToAllocated(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+input);
			FeedbackLoopController.getInstance().setOutputToAllocated(PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG")+output1);
			FeedbackLoopController.getInstance().setOutputToAllocated(PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG")+output2);
			tableItem1.setText(3, timeout + "");
			_windings = getWindingsFont();
			tableItem1.setFont(4, _windings);
			if (groupstop) {
				tableItem1.setText(4, "=?");
			} else {
				tableItem1.setText(4, "=");
			}
		}
	}
	
	/**
	 * Save 1-2 feedback loops to the model object.
	 */
	private void saveFeedbackLoops12() {
		// Rebuilds the 1-2 loops from table 2 using columns 0 to 4. It uses the same
		// one-character-prefix parsing and short narrowing as saveFeedbackLoops11.
		Unit unit = _selectedUnit;
		if(unit.getUnitFSConfig() != null) {
			_unitFSConfig = unit.getUnitFSConfig();
		} else {
			_unitFSConfig = new UnitFSConfig();
		}
		_unitFSConfig.removeAllFeedback12();
		for (int i = 0; i < _tbv2.getTable().getItemCount(); i++) {
			Feedback12 loop = new Feedback12();
			loop.setInput(Integer.parseInt(_tbv2.getTable().getItem(i).getText(0).substring(1)));
			loop.setOutput1(Integer.parseInt(_tbv2.getTable().getItem(i).getText(1).substring(1)));
			loop.setOutput2(Integer.parseInt(_tbv2.getTable().getItem(i).getText(2).substring(1)));
			loop.setTimeout(((short)Integer.parseInt(_tbv2.getTable().getItem(i).getText(3))));
			if (_tbv2.getTable().getItem(i).getText(4).equals("=")) {
				loop.setGroupStop(false);
			} else if (_tbv2.getTable().getItem(i).getText(4).equals("=?")) {
				loop.setGroupStop(true);
			}
			_unitFSConfig.addFeedback12(loop);	
		}
		unit.setUnitFSConfig(_unitFSConfig);
	}
	
	/**
	 * Load general feedback loop data.
	 */
	private void loadGeneralUnitFSData() {
		Unit unit = _selectedUnit;
		if(unit.getUnitFSConfig() != null) {
			_unitFSConfig = unit.getUnitFSConfig();
		} else {
			_unitFSConfig = new UnitFSConfig();
		}
		// The stored cycle time overwrites the initial text in the disabled field.
		_time.setText(_unitFSConfig.getFsCycleTime() + "");
		// When the PROFINET_SAFE state is set, all pulse-detection and input-error controls are
		// cleared and the checkboxes are disabled. Otherwise they show the stored values within
		// the limits below.
		if(!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()){
						
			_compError.setSelection(_unitFSConfig.getComponentError());
			_in1Button.setSelection(_unitFSConfig.getPulseDetection0());
			_in2Button.setSelection(_unitFSConfig.getPulseDetection1());
			// The first pulse-detection box needs at least one FS input and the second needs at
			// least 17. A unit with 16 inputs has the second cleared and disabled; one with 17
			// keeps the stored value.
			if(_totalUnitInputs==0){
				_in1Button.setSelection(false);
				_in1Button.setEnabled(false);
			}
			if(_totalUnitInputs<17){
				_in2Button.setSelection(false);
				_in2Button.setEnabled(false);
			}

			// A stored true reaction selects the reset radio and false selects the stop-group
			// radio. With no inputs, both radios are locked with reset selected.
			if (_hasInputs) {
				if (_unitFSConfig.getReactionInputError()) {
					_inpError1.setSelection(true);
					_inpError2.setSelection(false);
				} else {
					_inpError1.setSelection(false);
					_inpError2.setSelection(true);
				}
			} else {
				_inpError2.setEnabled(false);
				_inpError1.setEnabled(false);
				_inpError1.setSelection(true);
			}
		}else{
			_in1Button.setSelection(false);
			_in1Button.setEnabled(false);
			_in2Button.setSelection(false);
			_in2Button.setEnabled(false);
			_inpError1.setSelection(false);
			_inpError2.setSelection(false);
			_inpError1.setSelection(false);
			_inpError2.setSelection(false);
		}
	}

	/**
	 * Saves the general unit data to the model object.
	 */
	private void saveGeneralUnitFSData() {
		// An invalid cycle time stops the save before anything is written. _invalidEntry keeps
		// processOKAction from closing the dialog, and the text is selected and focused for
		// correction.
		if(!CommonGUIController.isValidNumber(_time.getText())) {
			MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_ERROR);	
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_FS_CYCLE"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			_invalidEntry = true;
			_time.selectAll();
			_time.setFocus();
			return;
		} 
		// A valid entry clears the flag, so a later OK can close the dialog.
		_invalidEntry = false;
		Unit unit;	
		if (WorkspaceController.getInstance().getCurrentWorkspace() != null) {
			unit=(WorkspaceController.getInstance().getCurrentWorkspace()).getUnit();
		}
		// The values are always written into _selectedUnit.
		unit=_selectedUnit;
		if(unit.getUnitFSConfig() != null) {
			_unitFSConfig = unit.getUnitFSConfig();
		} else {
			_unitFSConfig = new UnitFSConfig();
		}
		// parseInt runs only after isValidNumber has accepted the text.
		_unitFSConfig.setFsCycleTime(Integer.parseInt(_time.getText()));
		_unitFSConfig.setComponentError(_compError.getSelection());
		_unitFSConfig.setPulseDetection0(_in1Button.getSelection());
		_unitFSConfig.setPulseDetection1(_in2Button.getSelection());
		// The reaction is stored as true exactly when the reset radio is selected; with both
		// radios cleared it stores false.
		if(_inpError1.getSelection()) {
			_unitFSConfig.setReactionInputError(true);
		}else {
			_unitFSConfig.setReactionInputError(false);
		}
		unit.setUnitFSConfig(_unitFSConfig);
	}

	/**
	 * Construct the button bar for the system.
	 *
	 * @param win the parent Shell
	 */
	protected static void createButtonBar(Shell win) {
		// Builds a right-aligned two-column bar with plain OK and Cancel buttons sized by
		// setButtonLayoutData; no listeners are attached here.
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
		setButtonLayoutData(ok);
		setButtonLayoutData(cancel);
	}
	
	/**
	 * Utility method for setting the layout data for buttons.
	 *
	 * @param button the button whose layout data is set
	 */
	protected static void setButtonLayoutData(Button button) {
		// HORIZONTAL_ALIGN_FILL lets the button fill its cell beyond the 75-pixel width hint.
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.heightHint = 23;
		data.widthHint = 75;
		button.setLayoutData(data);	
	}

	/**
	 * This class will handle the various button events.
	 */
	private class SelListener implements SelectionListener {
		/**
		 * Sent when the selection occurs in the standard way in
		 * which controls are normally activated.
		 *
		 * @param evt the event which occurred
		 */
		public void widgetSelected(SelectionEvent evt) {
			// Add opens the 1-1 loop dialog on table 1 with the current input and output totals.
			// When the controller then reports OK for that dialog, Remove and Edit become usable.
			if (evt.getSource().equals(_add1)) {
				@SuppressWarnings("unused")
				FeedbackLoops11 fm = new FeedbackLoops11(_dialog,_tbv1.getTable(),_inputIndex, _outputIndex, _noFeedbackLoops);
				if (FeedbackLoopController.getInstance().get11OKPressed()) {
					_remove1.setEnabled(true);
					_edit1.setEnabled(true);
				}
			} else if (evt.getSource().equals(_add2)) {
				@SuppressWarnings("unused")
				FeedbackLoops12 fm = new FeedbackLoops12(_dialog,_tbv2.getTable(),_inputIndex, _outputIndex, _noFeedbackLoops);
				// Same for the 1-2 loop dialog, which uses the controller's separate 1-2 OK flag.
				if (FeedbackLoopController.getInstance().get12OKPressed()){
					_remove2.setEnabled(true);
					_edit2.setEnabled(true);
				}
			} else if (evt.getSource().equals(_remove1)) {
				removeTable1Row();
				// Once the table is empty, Remove and Edit are turned off.
				if (_tbv1.getTable().getItemCount() == 0){
					_remove1.setEnabled(false);
					_edit1.setEnabled(false);
				}
			} else if (evt.getSource().equals(_edit1)) {
				// Edit works on the currently selected row; -1 opens nothing.
				int index = _tbv1.getTable().getSelectionIndex();
				editTable1Row(index);
			} else if (evt.getSource().equals(_remove2)) {
				removeTable2Row();
				if (_tbv2.getTable().getItemCount() == 0){
					_remove2.setEnabled(false);
					_edit2.setEnabled(false);
				}
			} else if (evt.getSource().equals(_edit2)) {
				int index = _tbv2.getTable().getSelectionIndex();
				editTable2Row(index);
			} else if (evt.getSource().equals(_ok)) {
				// A selection of the OK button also saves the tree values here.
				saveInputOutputData();
			} else if (evt.getSource().equals(_cancel)) {				
			}	else if (evt.getSource().equals(_tbv1.getTable())) {
				// Selecting a row in a non-empty table enables that table's Remove and Edit
				// buttons.
				if (_tbv1.getTable().getItemCount() != 0){
					_remove1.setEnabled(true);
					_edit1.setEnabled(true);
				}
			} else if (evt.getSource().equals(_tbv2.getTable())) {
				if (_tbv2.getTable().getItemCount() != 0){
					_remove2.setEnabled(true);
					_edit2.setEnabled(true);
				}	
			} else if (evt.getSource().equals(_horScroll)) {												
			} else if (evt.getSource().equals(_verScroll)){
				// The tree is repainted at once while the vertical bar moves.
				if (_tree != null){
					_tree.redraw();
					_tree.update();
				}
			}
		}

		/**
		 * Sent when the selection occurs. On some platforms the default button
		 * action is performed and on others it is Doing Nothing.
		 *
		 * @param event the event
		 */
		public void widgetDefaultSelected(SelectionEvent event) {
		}
	}

    
    /**
     * Apply changes made to the model object, from the GUI, and close the FS dialog. 
     */
    @Override
    public void processCancelAction() {
        // When both a unit and a current workspace exist, the unit is passed to the workspace's
        // updateUnit. Then the helper shell and the dialog shell are disposed.
        if ((null != _selectedUnit) && (WorkspaceController.getInstance().getCurrentWorkspace() != null)) {
        			
               WorkspaceController.getInstance().getCurrentWorkspace().updateUnit(_selectedUnit);

	    	}
        _shell.dispose();
		getShell().dispose();
    }
    
    
    /**
     * Load the help page for help action.
     */
    @Override
    public void processHelpAction() {
		// A new help object is created for each request.
		PilzHelp testHelp = new PilzHelp(_helpLocation);
		testHelp.showHelpTopic(_helpTag);
	}

    
    /**
     * Save settings from GUI to model object and close dialog.
     */
    @Override
    public void processOKAction() {
        // Saving runs in this order: tree values, general settings, then 1-1 and 1-2 loops.
        saveInputOutputData();
        if (_invalidEntry) {
        	return;
        }
        saveGeneralUnitFSData();
    	saveFeedbackLoops11();
    	saveFeedbackLoops12();
    	// Every OK that reaches this point marks the main frame unsaved and revalidates the output
    	// messages.
    	MainFrame mainFrameInstance=(MainFrame)MainFrame.getInstance();
		mainFrameInstance.setSaved(false);
		MainController.getInstance().validateOutputMessages();
		// The shells are disposed only when the cycle time was accepted; otherwise the user stays
		// in the dialog with the time field focused.
		if (!_invalidEntry) {
			_shell.dispose();
			getShell().dispose();
		}
    }
	
	/**
	 * Key listener that expands or collapses all tree items on Shift + keypad plus / minus.
	 */
	private class treeKeyListener implements KeyListener {
		/**
		 * Sent when a key is pressed on the system keyboard.
		 *
		 * @param event the event
		 */
		public void keyPressed(KeyEvent event) {
			// stateMask must equal SWT.SHIFT exactly, so Shift held with another modifier does
			// nothing. Expansion reaches the top rows and their children, which is as deep as the
			// tree built in loadInputOutputData goes.
			if ((event.stateMask == SWT.SHIFT) & (event.keyCode == SWT.KEYPAD_ADD)) {
				for (int i = 0; i < _tree.getItemCount(); i++) {
					_tree.getItem(i).setExpanded(true);
					if (_tree.getItem(i).getItemCount() > 0) {
						for (int x = 0; x < _tree.getItem(i).getItemCount(); x++) {
							_tree.getItem(i).getItem(x).setExpanded(true);
						}
					}
				}
			} else if ((event.stateMask == SWT.SHIFT) & (event.keyCode == SWT.KEYPAD_SUBTRACT)) {
				// Collapsing walks the same two levels as expanding.
				for (int i = 0; i < _tree.getItemCount(); i++) {
					_tree.getItem(i).setExpanded(false);
					if (_tree.getItem(i).getItemCount() > 0) {
						for (int x = 0; x < _tree.getItem(i).getItemCount(); x++) {
							_tree.getItem(i).getItem(x).setExpanded(false);
						}
					}
				}
			}
			// Every key press, handled or not, reapplies column 2's current width and repaints the
			// tree.
			_column2.setWidth(_column2.getWidth());
			_tree.redraw();
			_tree.update();
		}

		/**
		 * Sent when a key is released on the system keyboard.
		 *
		 * @param event the event
		 */
		public void keyReleased(KeyEvent event) {
			// Releasing a key reapplies column 2's current width once more.
			_column2.setWidth(_column2.getWidth());
		}
	}
}
