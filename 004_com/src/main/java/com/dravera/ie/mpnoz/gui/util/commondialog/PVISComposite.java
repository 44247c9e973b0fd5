/*
 * Builds and drives the SWT panel where a user switches PVIS on for a block, picks a diagnostic
 * type for each of the block's diagnostic words, opens the diagnostic type editor and views the
 * bits table of one word. The constructor sizes the per-word widget arrays and lays out either a
 * single-row or a multi-word layout. It then registers with the DiagnosticTypeInfo model and the
 * block's UI model. update() and the observer callback refill the combos from the controller's
 * available types, and the combo, edit, radio and checkbox listeners call back into this class,
 * which writes the chosen diagnostic ids and the PVIS flag into the controller. processData()
 * commits all words at once, after checking them against the bits that collective PVIS blocks use.
 */
package com.dravera.ie.mpnoz.gui.util.commondialog;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks.DiagnosticTypeDialog;
import com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks.DiagnosticTypeDialogController;
import com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks.DiagnosticTypeInfo;
import com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks.IDiagnosticTypeViewer;
import com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks.PVISBitsTable;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.InvalidCollectivePvisBlocksDialog;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.PVISTab;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.CollectivePVISBlock;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;
import com.dravera.ie.mpnoz.model.blocks.BurnerBlockController;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.model.diagnosticpoint.DiagnosticPointBlockController;
import com.dravera.ie.mpnoz.model.pressblock.PressCamShaftBlock;
import com.dravera.ie.mpnoz.model.properties.AxisProperties;
import com.dravera.ie.mpnoz.model.properties.InputModuleProperties;
import com.dravera.ie.mpnoz.model.properties.MonitorProperties;
import com.dravera.ie.mpnoz.model.properties.PropertyAvailability;
import com.dravera.ie.mpnoz.model.properties.PropertyListBase;
import com.dravera.ie.mpnoz.model.properties.SafetyModuleProperties;
import com.dravera.ie.mpnoz.pvis.config.PvisElement;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Acts as dialog component, diagnostic type viewer and UI model observer at once, so one instance
 * receives dialog commits, type-model callbacks and block-model notifications.
 */
public class PVISComposite implements IDiagnosticTypeViewer, IDialogComponent, Observer {
	private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

	/* The diagnostic types combos - could be one combo or possibly more
	 * depending on the number of diagnostic words for a particular block type * */
	private Combo[] _diagTypesCombos;
	/* The "Activate PVIS" button */
	private Button _activatePVISButton;
	/* The "Edit" buttons - could be one edit button or possibly more
	 * depending on the number of diagnostic words for a particular block type*/
	private Button[] _editButtons;
	/* The radio buttons for displaying the bits table for a particular diagnostic word in blocks where more than one word of diagnostic types possible */
	private Button[] _wordRadioBtns;
	/* The main PVIS composite */
	private final Composite _pvisComp;
	/* The PVIS bits table */
	private PVISBitsTable _pvisTable;
	/* Keep track of the diagnostic index of the word being edited - comes in handy for blocks with multiple words */
	private int _indexOfDiagnosticWordBeingEdited = 0;
	/**
	 * Block whose diagnostic ids, PVIS flag and available types this panel reads and writes; each
	 * combo change and each commit lands here.
	 */
	private final AbstractBlockController _controller;
	/* A diagnostic type info model associated with selected word - always corresponds to the bit table currently being displayed. */
	final DiagnosticTypeInfo _diagTypeInfoModelForDisplayedWord;
	/* A variable indicating the number of words of diagnostic bits */
	private final int _numberOfDiagnosticTypesForBlock;
	/* The table height, 250 by default. */ 
	private int tableHeight = 250;
	PilzStateManager stageMgr = PilzStateManager.getSoleInstance();
	
	/* Contains true, if the program is not a device program and PVIS is supported by the base module version, otherwise false. */
	private boolean _supportsPVIS = false;
	/* Contains true, if the hardware interface supports mB1 or device programs, otherwise false */
	private boolean _supportsmB1OrDevicePrograms = false;

	/**
	 * Both capability flags are set first because isPvisActivated, called at the end of the
	 * constructor, and later setEnabled read them. maximumTableHeight replaces the 250 default,
	 * but a multi-word BMS block always gets 150.
	 */
	public PVISComposite(final AbstractBlockController controller, final Composite composite, final int maximumTableHeight) {
		_supportsPVIS = !controller.getHWInterface().isDeviceProgram() && MiddlewareHolder.getMiddleware().getProject().getCurrentProgram()
				.getTableManager().isPVISOnBaseModuleVersionSupported();
		_supportsmB1OrDevicePrograms = controller.getHWInterface().supportsmB1OrDevicePrograms();
		tableHeight = maximumTableHeight;
		final GridLayout layout = new GridLayout();
		_controller = controller;
		_numberOfDiagnosticTypesForBlock = _controller.getNumDiagnosticTypesForBlock();
		_pvisComp = new Composite(composite, SWT.NONE);
		_pvisComp.setLayout(layout);
		_pvisComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Unhooks this panel from the type-info model when its widgets are disposed, so later
		// model changes no longer reach disposed controls.
		_pvisComp.addDisposeListener(new DisposeListener() {

			public void widgetDisposed(final DisposeEvent e) {
				if (_diagTypeInfoModelForDisplayedWord != null) {
					_diagTypeInfoModelForDisplayedWord.removeChangeListener(PVISComposite.this);
				}
			}
		});
		// The arrays must exist before createPVISComposite stores combos, edit buttons and radio
		// buttons into them.
		initDisplayForNumberOfDiagnosticWords();
		createPVISComposite();

		// Registered only after the widgets are built; the combos stay empty until update() calls
		// init().
		_diagTypeInfoModelForDisplayedWord = DiagnosticTypeInfo.getInstance();
		_diagTypeInfoModelForDisplayedWord.addChangeListener(this);

		// Only the checkbox state is set here; enabling the related controls is left to
		// setEnabled.
		_activatePVISButton.setSelection(isPvisActivated());
		// Registering with the UI model lets update(Observable, Object) refill the panel whenever
		// the model raises its updatePVIS flag.
		if (controller.getUIModel() != null) {
			controller.getUIModel().addUIModelObserver(this);
		}
	}

	/**
	 * Uses the default table height of 250.
	 */
	public PVISComposite(final AbstractBlockController controller, final Composite composite) {
		this(controller, composite, 250);
	}

	public PVISComposite(final PVISUIModel selectedUIModel, final Composite composite) {
		this(selectedUIModel.getController(), composite);
	}

	/**
	 * One slot per diagnostic word; for a single-word block each array has length 1. The radio
	 * slots stay null in that case, because radio buttons are created only in the multi-word
	 * layout.
	 */
	void initDisplayForNumberOfDiagnosticWords() {
		_diagTypesCombos = new Combo[_numberOfDiagnosticTypesForBlock];
		_editButtons = new Button[_numberOfDiagnosticTypesForBlock];
		_wordRadioBtns = new Button[_numberOfDiagnosticTypesForBlock];
	}

	/**
	 * Fills each row's combo from the available-types map in key iteration order, so row 0 gets
	 * the first key's list, row 1 the second, and so on. Each row call overwrites the type-info
	 * model, so after the loop the model holds the last row's type until
	 * selectDiagnosticWordAndDisplay resets it. Callers must clear the combos first, because the
	 * rows only add items.
	 */
	private void init() {
		final String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		final Map<BaseType3, List<DiagnosticInstance2>> diagnosticMap = _controller.getAvailableDiagnosticTypes();
		int indexOfWord = 0;
		List<DiagnosticInstance2> preConfiguredDiagnosticList = null;
		for (final BaseType3 baseType : diagnosticMap.keySet()) {
			preConfiguredDiagnosticList = diagnosticMap.get(baseType);
			populateDiagnosticWordTypeRow(indexOfWord++, activeProjectLanguageTag, preConfiguredDiagnosticList);
		}
		selectDiagnosticWordAndDisplay();
	}

	/**
	 * All three must hold. For example, a controller with PVIS on, in a program where
	 * _supportsPVIS is false, still gives an unticked box.
	 */
	private boolean isPvisActivated() {
		return _controller.isPvisActivated() && _supportsPVIS && _controller.isActivatePVISSetByDefault();
	}

	/**
	 * With several words, ticks the radio button of the word last edited (0 at first) and reloads
	 * the model and table for that word. With one word, the model already holds row 0's type from
	 * init, so the table just takes it.
	 */
	private void selectDiagnosticWordAndDisplay() {
		if (_numberOfDiagnosticTypesForBlock > 1) {
			_wordRadioBtns[_indexOfDiagnosticWordBeingEdited].setSelection(true);
			displaySelectedWordPVISBitsTable(_wordRadioBtns[_indexOfDiagnosticWordBeingEdited]);
		} else {
			_pvisTable.setData(_diagTypeInfoModelForDisplayedWord);
		}
	}

	/**
	 * Adds every diagnostic name for the row and selects the entry whose id equals the
	 * controller's stored id for that row. If none matches, entry 0 is selected and the model gets
	 * getClone(false) of the first instance. A null or empty list leaves the combo empty and sets
	 * the model's type to null. Example: ids 5, 9, 12 with stored id 9 select index 1; stored id 7
	 * selects index 0 and uses the clone of the id 5 instance. The controller's stored id is not
	 * changed here.
	 */
	void populateDiagnosticWordTypeRow(final int rowNumber, final String activeProjectLanguageTag, final List<DiagnosticInstance2> listOfDiagnostics) {
		DiagnosticInstance2 preConfiguredDiagnostic = null;
		boolean preConfiguredDiagTypeFound = false;
		if (listOfDiagnostics != null && listOfDiagnostics.size() != 0) {
			DiagnosticInstance2 diagnosticType = null;
			final int size = listOfDiagnostics.size();
			for (int index = 0; index < size; index++) {
				diagnosticType = listOfDiagnostics.get(index);
				_diagTypesCombos[rowNumber].add(diagnosticType.getDiagnosticName(activeProjectLanguageTag));
				if (diagnosticType.getDiagnosticId() == _controller.getDiagnosticInstanceIds()[rowNumber]) {
					_diagTypesCombos[rowNumber].select(index);
					preConfiguredDiagTypeFound = true;
					_diagTypeInfoModelForDisplayedWord.setDiagnosticType(diagnosticType);
				}
			}
			if (!preConfiguredDiagTypeFound) {
				_diagTypesCombos[rowNumber].select(0);
				preConfiguredDiagnostic = listOfDiagnostics.get(0).getClone(false);
				_diagTypeInfoModelForDisplayedWord.setDiagnosticType(preConfiguredDiagnostic);
			}
		} else {
			_diagTypeInfoModelForDisplayedWord.setDiagnosticType(null);
		}
	}

	/**
	 * Multi-word layout only: a three-column group in which the radio buttons take the first cells
	 * and the bits table follows in the next free cell.
	 */
	private void createMultipleDiagnosticBitsTableGroup() {
		final Group groupPVISTable = new Group(_pvisComp, SWT.NONE);
		groupPVISTable.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		groupPVISTable.setLayout(new GridLayout(3, true));
		groupPVISTable.setText(_resMgr.getResourceString("DISPLAY_DIAG_BITS_TABLE_GROUP"));
		createSelectWordRadioBtnGroup(groupPVISTable);
		// The local copy shadows the field, so the BMS height of 150 applies only to this table
		// and leaves the stored height unchanged.
		int tableHeight = this.tableHeight;
		if (_controller.isBMSBlockController()) {
			tableHeight = 150;
		}
		_pvisTable = new PVISBitsTable(groupPVISTable, tableHeight);
	}

	/**
	 * Each button's label comes from the word label pattern, with the 1-based word number as
	 * argument 0; for example, index 2 yields the argument "3". Every button gets its own listener
	 * of the same type, which passes the clicked widget back to displaySelectedWordPVISBitsTable.
	 */
	private void createSelectWordRadioBtnGroup(final Composite parentComposite) {
		final String labelText = _resMgr.getResourceString("DIAGNOSTIC_WORD_MULTIPLE_TYPES_LABEL");
		final MessageFormat messageFormatter = new MessageFormat(labelText);
		for (int indexOfRadioBtn = 0; indexOfRadioBtn < _numberOfDiagnosticTypesForBlock; indexOfRadioBtn++) {
			_wordRadioBtns[indexOfRadioBtn] = new Button(parentComposite, SWT.RADIO);
			_wordRadioBtns[indexOfRadioBtn].setText(messageFormatter.format(new String[] { "" + (indexOfRadioBtn + 1) }));
			_wordRadioBtns[indexOfRadioBtn].setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
			_wordRadioBtns[indexOfRadioBtn].addSelectionListener(new DisplayDiagnosticWordSelectionListener(this));
		}
	}

	/**
	 * Finds the clicked radio button's position by equals against each array entry and refreshes
	 * the table for that word. A button that is not in the array changes nothing.
	 */
	void displaySelectedWordPVISBitsTable(final Button selectedWordRadioBtn) {
		for (int indexOfRadioBtn = 0; indexOfRadioBtn < _numberOfDiagnosticTypesForBlock; indexOfRadioBtn++) {
			if (selectedWordRadioBtn.equals(_wordRadioBtns[indexOfRadioBtn])) {
				refreshDiagInfoModelAndTableForIndex(indexOfRadioBtn);
			}
		}
	}

	/**
	 * Records the word as the one being edited, then sets the model to the instance whose id
	 * matches the controller's stored id for that word, and reloads the table. If no instance
	 * matches, the model's type becomes null. If the word's list is empty or missing, neither the
	 * model nor the table is touched.
	 */
	void refreshDiagInfoModelAndTableForIndex(final int indexOfRadioBtn) {
		_indexOfDiagnosticWordBeingEdited = indexOfRadioBtn;
		DiagnosticInstance2 selectedDiagnostic = null;
		final List<DiagnosticInstance2> diagnosticsListForSelectedCombo = getDiagnosticListForSelectedCombo(indexOfRadioBtn);
		if (diagnosticsListForSelectedCombo != null && diagnosticsListForSelectedCombo.size() > 0) {
			selectedDiagnostic = getConfiguredDiagnosticByDiagId(diagnosticsListForSelectedCombo, _controller.getDiagnosticInstanceIds()[indexOfRadioBtn]);
			_diagTypeInfoModelForDisplayedWord.setDiagnosticType(selectedDiagnostic);
			_pvisTable.setData(_diagTypeInfoModelForDisplayedWord);
			_pvisTable.refreshTable();
		}
	}

	/**
	 * One row per word, each holding a label, a read-only combo and an Edit button, which fill the
	 * three grid columns in that order.
	 */
	private void createMultipleDiagnosticEditComposite() {
		final Group groupDiagnosticTypes = new Group(_pvisComp, SWT.NONE);
		groupDiagnosticTypes.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		groupDiagnosticTypes.setLayout(gridLayout);
		groupDiagnosticTypes.setText(_resMgr.getResourceString("DIAGNOSTIC_TYPES_GROUP"));
		for (int indexOfDiagnostic = 0; indexOfDiagnostic < _controller.getNumDiagnosticTypesForBlock(); indexOfDiagnostic++) {
			addDiagnosticTypeLabelToEditGroup(groupDiagnosticTypes, indexOfDiagnostic);
			addDiagnoticTypesComboToEditGroup(groupDiagnosticTypes, indexOfDiagnostic);
			addDiagnoticTypesEditButtonToEditGroup(groupDiagnosticTypes, indexOfDiagnostic);
		}
	}

	/**
	 * Uses the same 1-based word pattern as the radio buttons, so a word's row and its radio
	 * button carry matching numbers.
	 */
	void addDiagnosticTypeLabelToEditGroup(final Composite groupDiagnosticTypes, final int indexOfDiagnosticWordRow) {
		final Label lblDiagnosticWordType = new Label(groupDiagnosticTypes, SWT.NONE);
		lblDiagnosticWordType.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, true));
		final MessageFormat messageFormatter = new MessageFormat(_resMgr.getResourceString("DIAGNOSTIC_WORD_MULTIPLE_TYPES_LABEL"));
		lblDiagnosticWordType.setText(messageFormatter.format(new String[] { "" + (indexOfDiagnosticWordRow + 1) }));
	}

	/**
	 * The listener captures the row index, so a selection in this combo always updates that row's
	 * diagnostic id.
	 */
	void addDiagnoticTypesComboToEditGroup(final Composite groupDiagnosticTypes, final int indexOfDiagnosticWordRow) {
		final GridData comboGridDataParameters = new GridData(GridData.FILL_HORIZONTAL);
		comboGridDataParameters.widthHint = 200;
		_diagTypesCombos[indexOfDiagnosticWordRow] = new Combo(groupDiagnosticTypes, SWT.DROP_DOWN | SWT.READ_ONLY);
		_diagTypesCombos[indexOfDiagnosticWordRow].setLayoutData(comboGridDataParameters);
		_diagTypesCombos[indexOfDiagnosticWordRow].addSelectionListener(new BaseTypesComboListener(this, indexOfDiagnosticWordRow));
	}

	/**
	 * Built like the single-word Edit button but without the name data key; its listener opens the
	 * type editor for this row.
	 */
	void addDiagnoticTypesEditButtonToEditGroup(final Composite groupDiagnosticTypes, final int indexOfDiagnosticWordRow) {
		final GridData btnGridData = new GridData(GridData.END, GridData.END, true, true);
		btnGridData.widthHint = 85;
		final String tooltipText = _resMgr.getResourceString("EDIT_DIAGNOSTIC_BUTTON_TOOLTIP");
		final String btnText = PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("EDIT_DIAGNOSTIC_BUTTON"),
				_resMgr.getResourceChar("EDIT_DIAGNOSTIC_BUTTON_MNEMONIC"));
		_editButtons[indexOfDiagnosticWordRow] = new Button(groupDiagnosticTypes, SWT.NONE);
		_editButtons[indexOfDiagnosticWordRow].setLayoutData(btnGridData);
		_editButtons[indexOfDiagnosticWordRow].setToolTipText(tooltipText);
		_editButtons[indexOfDiagnosticWordRow].setText(btnText);
		_editButtons[indexOfDiagnosticWordRow].addSelectionListener(new EditButtonListener(this, indexOfDiagnosticWordRow));
	}

	/**
	 * Single-word layout: label, combo and Edit button in one three-column row, all wired to row
	 * 0.
	 */
	private void createSingleEditComposite() {
		final Composite diagnosticTypesSpecificationsComposite = new Composite(_pvisComp, SWT.NONE);
		final GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		final GridData comboGridDataParameters = new GridData(GridData.FILL_HORIZONTAL);
		comboGridDataParameters.widthHint = 200;
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		final GridData btnGridData = new GridData(GridData.END, GridData.END, true, true);
		btnGridData.widthHint = 85;
		diagnosticTypesSpecificationsComposite.setLayoutData(gridData);
		diagnosticTypesSpecificationsComposite.setLayout(gridLayout);
		final Label lblDiagnosticTypes = new Label(diagnosticTypesSpecificationsComposite, SWT.NONE);
		lblDiagnosticTypes.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, true));
		lblDiagnosticTypes.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("DIAGNOSTIC_TYPES_COMBO_LABEL"),
				_resMgr.getResourceChar("DIAGNOSTIC_TYPES_COMBO_LABEL_MNEMONIC")));
		// The row's widgets go into slot 0 of the arrays, so the row-indexed methods work
		// unchanged for one word.
		_diagTypesCombos[0] = new Combo(diagnosticTypesSpecificationsComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		_diagTypesCombos[0].setLayoutData(comboGridDataParameters);
		_diagTypesCombos[0].addSelectionListener(new BaseTypesComboListener(this, 0));
		final String tooltipText = _resMgr.getResourceString("EDIT_DIAGNOSTIC_BUTTON_TOOLTIP");
		final String btnText = PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("EDIT_DIAGNOSTIC_BUTTON"),
				_resMgr.getResourceChar("EDIT_DIAGNOSTIC_BUTTON_MNEMONIC"));
		_editButtons[0] = new Button(diagnosticTypesSpecificationsComposite, SWT.NONE);
		_editButtons[0].setLayoutData(btnGridData);
		_editButtons[0].setToolTipText(tooltipText);
		_editButtons[0].setText(btnText);
		_editButtons[0].setData("name", "PVIS_DIALOG_EDIT_BUTTON_0");
		_editButtons[0].addSelectionListener(new EditButtonListener(this, 0));
	}

	/**
	 * Builds the checkbox, then either the multi-word groups or the single row plus the table.
	 * editable is false when the block is not editable or the LEVEL_3 state is set; it disables
	 * the checkbox and, in the single-word case, the table too.
	 */
	private void createPVISComposite() {
		final Composite pvisSpecificationsComposite = new Composite(_pvisComp, SWT.NONE);
		pvisSpecificationsComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		pvisSpecificationsComposite.setLayout(new GridLayout());
		// create 'activate PVIS' button
		final GridData gridData = new GridData(SWT.DEFAULT, 15);
		gridData.verticalIndent = 1;
		final boolean isCE = PilzStateManager.getSoleInstance().getState("LEVEL_3").getState();
		final boolean editable = _controller.isBlockEditable() && !isCE;

		_activatePVISButton = new Button(pvisSpecificationsComposite, SWT.CHECK);
		_activatePVISButton.setText(_resMgr.getResourceString("ACTIVATE_PVIS"));
		_activatePVISButton.addSelectionListener(new ActivatePVISButtonListener(this));
		_activatePVISButton.setLayoutData(gridData);
		_activatePVISButton.setData("name", "GWT_DLG_PVIS_BTN");

		_activatePVISButton.setEnabled(editable);

		// Only the single-word table gets the editable flag here; the multi-word table's enabled
		// state is set later through setEnabled or handleLevel3Access.
		if (_numberOfDiagnosticTypesForBlock > 1) {
			createMultipleDiagnosticEditComposite();
			createMultipleDiagnosticBitsTableGroup();
		} else {
			createSingleEditComposite();
			_pvisTable = new PVISBitsTable(_pvisComp, tableHeight);
			_pvisTable.setEnabled(editable);
		}
	}

	@Override
	public Composite getComposite() {
		return _pvisComp;
	}

	/**
	 * For every word, looks up the instance that matches the controller's stored id in that word's
	 * list; a word whose id is not in the list yields null in the array. Unless the base module is
	 * in the mBX family, the set is first checked against collective PVIS blocks. If that check
	 * fails, the method returns false and the controller is left unchanged; otherwise the
	 * diagnostic data and the checkbox state are both written.
	 */
	@Override
	public boolean processData() {
		final DiagnosticInstance2[] diagnosticInstances = new DiagnosticInstance2[_numberOfDiagnosticTypesForBlock];
		for (int diagnosticIndex = 0; diagnosticIndex < _numberOfDiagnosticTypesForBlock; diagnosticIndex++) {
			diagnosticInstances[diagnosticIndex] = getConfiguredDiagnosticByDiagId(getDiagnosticListForSelectedCombo(diagnosticIndex),
					_controller.getDiagnosticInstanceIds()[diagnosticIndex]);
		}

		if (!_controller.getHWInterface().is_mBXBaseModuleFamily() && !validateDiagnostics(diagnosticInstances)) {
			return false;
		}

		_controller.setDiagnosticData(diagnosticInstances);
		_controller.setPvisActivated(_activatePVISButton.getSelection());
		return true;
	}

	/**
	 * Compares the bits of the diagnostics whose bit number is not enabled with the event bits used in CollectivePVIS-Blocks.<br>
	 * If a CollectivePVIS-Block uses such a bit, a dialog listing these blocks is displayed.
	 * 
	 * @param diagnosticInstances the configured diagnostic of each word
	 * @return false if a CollectivePVIS-Block uses such a bit, otherwise true
	 */
	private boolean validateDiagnostics(DiagnosticInstance2[] diagnosticInstances) {
		// Word i maps to module id diagID + i. For example, with diagID 20, word 1 is checked
		// against collective blocks that use module 21, and only against their elements with
		// element id 21. A block is listed at most once per word, but it can be listed again for
		// another word.
		LogicProgramManager algManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getBlockInterface();
		// Keyed by diagnostic name, then by event bit id, with the bit numbers each id uses. A
		// null or empty map means no collective block uses any bit, so nothing can conflict.
		Map<String, Map<Integer, List<Byte>>> eventBitsMap = algManager.getEventBitsUsedInCollectivePvisBlocks(false);
		if (eventBitsMap == null || eventBitsMap.isEmpty()) {
			return true;
		}

		int diagID = _controller.getBlock().getDiagnosticModuleID();

		List<CollectivePVISBlock> collectivePVISBlocks = new ArrayList<>();
		for (int i = 0; i < diagnosticInstances.length; i++) {
			// bits collected for the current word only
			List<Byte> conflictingBits = new ArrayList<>();
			// Words with no collective block on their module id are skipped before any bit work.
			List<CollectivePVISBlock> currentCollectivePVISBlocks = algManager.getCollectivePVISBlocksUsingModuleId(diagID + i);
			if (currentCollectivePVISBlocks.size() == 0) {
				continue;
			}
			// The event-bit lookup uses the name of the block's current diagnostic for this word,
			// not the name of the newly chosen instance.
			String name = _controller.getBlock().getDiagnostics()[i].getDiagnosticName(DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
			if (eventBitsMap.keySet().contains(name) && diagnosticInstances[i] != null) {
				Diagnostic[] safetyDiagnostics = diagnosticInstances[i].getSafetyDiagnostics();
				List<Byte> unmaskedBits = new ArrayList<>();
				for (Diagnostic safetyDiagnostic : safetyDiagnostics) {
					// Each safety diagnostic whose bit number is not enabled contributes the bit
					// position that log2Short derives from its mask.
					if (safetyDiagnostic != null && !safetyDiagnostic.isBitNumberEnabled()) {
						unmaskedBits.add(Byte.valueOf((byte) ByteStreamUtils.log2Short(safetyDiagnostic.getMask())));
					}
				}
				if (unmaskedBits.size() > 0) {
					// Gathers the bits of every event bit id recorded under this name, then keeps
					// the unmasked bits that appear among them.
					List<Byte> usedBits = new ArrayList<>();
					for (Integer eventBitID : eventBitsMap.get(name).keySet()) {
						usedBits.addAll(eventBitsMap.get(name).get(eventBitID));
					}
					for (Byte bit : unmaskedBits) {
						if (usedBits.contains(bit)) {
							conflictingBits.add(bit);
						}
					}
				}
			}
			// A block is flagged when one of its elements refers to this word's module id and
			// carries a conflicting bit number; containsConflict stops later elements of the same
			// block from adding it again.
			for (CollectivePVISBlock collectivePVISBlock : currentCollectivePVISBlocks) {
				if (collectivePVISBlock == null) {
					continue;
				}
				boolean containsConflict = false;
				for (PvisElement pvisElement : collectivePVISBlock.getCollectivePVISContent().getCollectivePVISElements()) {
					if (pvisElement == null || containsConflict || pvisElement.getElementId() != diagID + i) {
						continue;
					}
					// conflictingBits holds only the bits found for this word.
					for (Byte bit : conflictingBits) {
						if (pvisElement.getBitNumber() == bit.byteValue()) {
							containsConflict = true;
							collectivePVISBlocks.add(collectivePVISBlock);
							break;
						}
					}
				}
			}
		}
		// The dialog lists every flagged block and the commit is refused.
		if (!collectivePVISBlocks.isEmpty()) {
			new InvalidCollectivePvisBlocksDialog(getComposite().getShell(), collectivePVISBlocks);
			return false;
		}
		return true;
	}

	/**
	 * Linear search by id that returns the first match, or null when nothing matches.
	 */
	private DiagnosticInstance2 getConfiguredDiagnosticByDiagId(final List<DiagnosticInstance2> diagnostics, final int diagId) {
		for (final DiagnosticInstance2 diagnosticInstance : diagnostics) {
			if (diagnosticInstance.getDiagnosticId() == diagId) {
				return diagnosticInstance;
			}
		}
		return null;
	}

	@Override
	public void setEnabled(final boolean state) {
		// If the interface supports mB1 or device programs but PVIS is not supported, PVIS is
		// forced off and stays off whatever state is requested.
		if (_supportsmB1OrDevicePrograms && !_supportsPVIS) {
			_activatePVISButton.setEnabled(false);
			setPVISActivated(false);
			return;
		}

		_activatePVISButton.setEnabled(state && _controller.isBlockEditable());

		// When the LEVEL_3 or CERTIFIED state is set, the dialog is read-only, or the panel is
		// being enabled, the checkbox mirrors the controller. Only when disabling in a writable
		// context is PVIS switched off in both checkbox and controller. Example: setEnabled(false)
		// in an editable session clears the controller flag, while the same call with CERTIFIED
		// set keeps it.
		if (PilzStateManager.getSoleInstance().getState("LEVEL_3").getState() || PNOZGUIUtil.isDisplayPropertyDlgReadOnly()
				|| PilzStateManager.getSoleInstance().getState("CERTIFIED").getState() || state) {
			_activatePVISButton.setSelection(_controller.isPvisActivated());
		} else {
			_activatePVISButton.setSelection(state);
			_controller.setPvisActivated(state);
		}

		// Combos, radio buttons, Edit buttons and the table are enabled only if the panel is
		// enabled and the box is ticked.
		setPVISRelatedControlsEnabled(state && _activatePVISButton.getSelection());
	}

	/**
	 * The loop needs all three arrays to hold one entry per word; radio buttons are touched only
	 * when there is more than one, since the single-word layout leaves them null.
	 */
	private void setPVISRelatedControlsEnabled(final boolean state) {
		for (int indexOfCombos = 0; indexOfCombos < _numberOfDiagnosticTypesForBlock; indexOfCombos++) {
			_diagTypesCombos[indexOfCombos].setEnabled(state);
			if (_wordRadioBtns != null && _wordRadioBtns.length > 1) { // the radio buttons used for switching between the tables exist only for more than one word
				_wordRadioBtns[indexOfCombos].setEnabled(state);
			}
			_editButtons[indexOfCombos].setEnabled(state);
		}
		_pvisTable.setEnabled(state);
	}

	/**
	 * Refills the diagnostic type combos and the bits table unless the project has a level 3 password.
	 */
	@Override
	public boolean update() {
		// The combos are cleared before init() because init only adds items. When a level 3
		// password is set, the method returns false and leaves the widgets as they are.
		if (!MiddlewareHolder.getMiddleware().getProject().isLevel3Password()) {
			setEnabled(_controller.isActivatePVISEnabled());
			for (int i = 0; i < _numberOfDiagnosticTypesForBlock; i++) {
				_diagTypesCombos[i].removeAll();
			}
			init();
			return true;
		}
		return false;
	}

	/**
	 * @param indexOfDiagnosticRow convenience variable holding the index of the diagnostic word row.
	 */
	final void baseTypeChanged(final int indexOfDiagnosticRow) {
		// A selection of -1 (nothing chosen) is treated as index 0. If the combo is empty but the
		// word has types, the combo is refilled and that index selected; for example, an empty
		// combo with three types adds three names and selects the first.
		final int indexOfSelectedItem = _diagTypesCombos[indexOfDiagnosticRow].getSelectionIndex();
		final int indexOfSelectedDiagTypesItem = _diagTypesCombos[indexOfDiagnosticRow].getSelectionIndex() == -1 ? 0 : indexOfSelectedItem;
		final String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		DiagnosticInstance2 selectedDiagnostic = null;
		final List<DiagnosticInstance2> listOfDiagnosticsForSelectedBaseType = getDiagnosticListForSelectedCombo(indexOfDiagnosticRow);
		if (listOfDiagnosticsForSelectedBaseType == null) {
			return;
		}
		if (_diagTypesCombos[indexOfDiagnosticRow].getItems().length == 0 && !listOfDiagnosticsForSelectedBaseType.isEmpty()) {
			final int items = listOfDiagnosticsForSelectedBaseType.size();
			for (int indexOfDiagnostic = 0; indexOfDiagnostic < items; indexOfDiagnostic++) {
				_diagTypesCombos[indexOfDiagnosticRow].add(
						listOfDiagnosticsForSelectedBaseType.get(indexOfDiagnostic).getDiagnosticName(activeProjectLanguageTag));
			}
			_diagTypesCombos[indexOfDiagnosticRow].select(indexOfSelectedDiagTypesItem);
		}
		// The model changes only for an index inside the list; otherwise it keeps its previous
		// type, whose id is then stored.
		if (indexOfSelectedDiagTypesItem >= 0 && indexOfSelectedDiagTypesItem < listOfDiagnosticsForSelectedBaseType.size()) {
			selectedDiagnostic = listOfDiagnosticsForSelectedBaseType.get(indexOfSelectedDiagTypesItem);
			_diagTypeInfoModelForDisplayedWord.setDiagnosticType(selectedDiagnostic);
		}
		// The controller's id for this row is updated at once, before processData runs; then the
		// matching radio button is ticked, the table reloads and the tab refreshes its messages.
		_controller.setDiagnosticInstanceId(indexOfDiagnosticRow, _diagTypeInfoModelForDisplayedWord.getDiagnosticType().getDiagnosticId());
		updateSelectedWordRadioButton(indexOfDiagnosticRow);
		_pvisTable.setData(_diagTypeInfoModelForDisplayedWord);
		updatePVISTabMessages();
	}

	/**
	 * Ticks only the given word's radio button and clears the others; has no effect for
	 * single-word blocks, which have no radio buttons.
	 */
	void updateSelectedWordRadioButton(final int expectedIndexOfSelectedWordRadioButton) {
		if (_numberOfDiagnosticTypesForBlock > 1) {
			for (int indexOfRadioBtns = 0; indexOfRadioBtns < _numberOfDiagnosticTypesForBlock; indexOfRadioBtns++) {
				_wordRadioBtns[indexOfRadioBtns].setSelection(indexOfRadioBtns == expectedIndexOfSelectedWordRadioButton);
			}
		}
	}

	/**
	 * Returns the list for the key whose iteration position equals the row index, or null when the
	 * row is beyond the map's size. Example: with keys in order A, B, row 1 returns B's list and
	 * row 2 returns null. Rows line up with combos only while the map yields its keys in the same
	 * order on every call.
	 */
	private List<DiagnosticInstance2> getDiagnosticListForSelectedCombo(final int indexOfDiagnosticRow) {
		int indexer = 0;
		final Map<BaseType3, List<DiagnosticInstance2>> diagnosticMap = _controller.getAvailableDiagnosticTypes();
		List<DiagnosticInstance2> preConfiguredDiagnosticList = null;
		for (final BaseType3 baseType : diagnosticMap.keySet()) {
			if (indexer == indexOfDiagnosticRow) {
				preConfiguredDiagnosticList = diagnosticMap.get(baseType);
				break;
			}
			indexer++;
		}
		return preConfiguredDiagnosticList;
	}

	/**
	 * Changed or modified diagnostic events are ignored; only added types affect this panel.
	 */
	@Override
	public void diagnosticInfoChanged(final List<Diagnostic> aChangedDiagInfo) {}

	@Override
	public void eventModified(final Diagnostic aChangedDiagInfo) {}

	@Override
	public void diagnosticTypeAdded(final DiagnosticInstance2 newDiagnosticType) {
		/* Refill the combo of the word being edited and select the newly added diagnostic type.
		 * Ensure that the combo being updated isn't currently disposed.
		 * */
		if (_diagTypesCombos[_indexOfDiagnosticWordBeingEdited].isDisposed()) {
			return;
		}
		_diagTypesCombos[_indexOfDiagnosticWordBeingEdited].removeAll();
		final String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		final byte newlyAddedDiagId = newDiagnosticType.getDiagnosticId();
		List<DiagnosticInstance2> diagnosticListForSelectedBaseTypeCombo = null;
		diagnosticListForSelectedBaseTypeCombo = getDiagnosticListForSelectedCombo(_indexOfDiagnosticWordBeingEdited);
		for (int indexOfDiagnostic = 0; indexOfDiagnostic < diagnosticListForSelectedBaseTypeCombo.size(); indexOfDiagnostic++) {
			final DiagnosticInstance2 diagTypeFromList = diagnosticListForSelectedBaseTypeCombo.get(indexOfDiagnostic);
			_diagTypesCombos[_indexOfDiagnosticWordBeingEdited].add(diagTypeFromList.getDiagnosticName(activeProjectLanguageTag));
			if (diagTypeFromList.getDiagnosticId() == newlyAddedDiagId) {
				_diagTypesCombos[_indexOfDiagnosticWordBeingEdited].select(indexOfDiagnostic);
				_diagTypeInfoModelForDisplayedWord.setDiagnosticType(diagTypeFromList);
			}
		}
	}

	/**
	 * Sets the edited word and loads its configured type into the model before the editor opens,
	 * so the editor starts from this word's type. For a diagnostic point block with no type yet,
	 * the edit counts as a first event. The cancel state is read right after the dialog is
	 * constructed. Cancelling a first event calls firstDiagPointBitCancelled and clears the model;
	 * every other outcome, including other cancels, runs baseTypeChanged to pick up the combo
	 * selection and store its id.
	 */
	final void launchDiagTypeConfigurator(final int indexOfDiagnosticWordRow) {
		boolean firstDiagnosticEvent = false;
		_indexOfDiagnosticWordBeingEdited = indexOfDiagnosticWordRow;
		refreshDiagInfoModelAndTableForIndex(_indexOfDiagnosticWordBeingEdited);
		MPNOZFrame frame = null;
		frame = MPNOZFrame.getInstance();
		if (_controller instanceof DiagnosticPointBlockController) {
			if (_diagTypeInfoModelForDisplayedWord.getDiagnosticType() == null) {
				firstDiagnosticEvent = true;
			}
		}

		final DiagnosticTypeDialogController dlgController = new DiagnosticTypeDialogController(_controller, _diagTypeInfoModelForDisplayedWord,
				indexOfDiagnosticWordRow);
		final DiagnosticTypeDialog editDiagTypesDlg = new DiagnosticTypeDialog(frame.getShell(), dlgController);
		_pvisComp.setFocus();

		if (editDiagTypesDlg.wasCancelPressed() && firstDiagnosticEvent) {
			dlgController.firstDiagPointBitCancelled();
			_diagTypeInfoModelForDisplayedWord.setDiagnosticType(null);
		} else {
			baseTypeChanged(indexOfDiagnosticWordRow);
		}
	}

	/**
	 * Empty; the diagnostic data is committed in processData instead.
	 */
	public void processDiagnosticTypeData() {}

	/**
	 * Called by the checkbox listener to apply the tick state to the related controls and the
	 * controller.
	 */
	final void pvisActivationChanged() {
		setPVISActivated(_activatePVISButton.getSelection());
	}

	/**
	 * Writes the flag to the checkbox, the related controls and the controller together, then
	 * refreshes the table and the tab; setEnabled calls it with false to force PVIS off.
	 */
	public void setPVISActivated(final boolean activated) {
		_activatePVISButton.setSelection(activated);
		setPVISRelatedControlsEnabled(activated);
		_controller.setPvisActivated(activated);
		_pvisTable.refreshTable();
		updatePVISTabMessages();
	}

	public PVISBitsTable getTable() {
		return _pvisTable;
	}

	/**
	 * Applies the level 3 availability of the controller's properties to the PVIS controls.
	 */
	public void handleLevel3Access(AbstractBlockController l3Controller) {
		// Each recognised controller type has its own availability list class, but all four use
		// the same property keys. The combos use the Edit button's key, and only the burner branch
		// sets a key for the radio buttons. An unrecognised controller, or a null or empty
		// property list, returns before any widget changes.
		PropertyListBase level3Availability = null;
		List<?> propertyList = null;
		String activatePVIS = "", diagTypesCombo = "", gridIOTable = "", editPVIS = "", wordRadioBtn = "";

		if (l3Controller instanceof SpeedMonitorBlockController) {
			level3Availability = ((SpeedMonitorBlockController) l3Controller).getLevel3Availability();
			if (isLevel3AvailabilityNull(level3Availability)) {
				return;
			}
			propertyList = ((AxisProperties) level3Availability).getPropertyList();
			activatePVIS = "Activate PVIS";
			diagTypesCombo = "PVIS EDIT BUTTON";
			gridIOTable = "PVIS TABLE";
			editPVIS = "PVIS EDIT BUTTON";

		} else if (l3Controller instanceof AnalogBlockModel) {
			level3Availability = ((AnalogBlockModel) l3Controller).getLevel3Availability();
			if (isLevel3AvailabilityNull(level3Availability)) {
				return;
			}
			propertyList = ((InputModuleProperties) level3Availability).getPropertyList();
			activatePVIS = "Activate PVIS";
			diagTypesCombo = "PVIS EDIT BUTTON";
			gridIOTable = "PVIS TABLE";
			editPVIS = "PVIS EDIT BUTTON";

		} else if (l3Controller instanceof PressCamShaftBlock) {
			level3Availability = ((PressCamShaftBlock) l3Controller).getLevel3Availability();
			if (isLevel3AvailabilityNull(level3Availability)) {
				return;
			}
			propertyList = ((MonitorProperties) level3Availability).getPropertyList();
			activatePVIS = "Activate PVIS";
			diagTypesCombo = "PVIS EDIT BUTTON";
			gridIOTable = "PVIS TABLE";
			editPVIS = "PVIS EDIT BUTTON";
		} else if (l3Controller instanceof BurnerBlockController) {
			level3Availability = ((BurnerBlockController) l3Controller).getLevel3Availability();
			if (isLevel3AvailabilityNull(level3Availability)) {
				return;
			}
			propertyList = ((SafetyModuleProperties) level3Availability).getPropertyList();
			activatePVIS = "Activate PVIS";
			diagTypesCombo = "PVIS EDIT BUTTON";
			gridIOTable = "PVIS TABLE";
			editPVIS = "PVIS EDIT BUTTON";
			wordRadioBtn = "Word Radio";
		}
		if (propertyList == null || propertyList.size() <= 0) {
			return;
		}

		/* "Activate PVIS" button */
		final PropertyAvailability activatePvisAvailability = level3Availability.getProperty(activatePVIS);
		_activatePVISButton.setEnabled(activatePvisAvailability.isAvailable());
		/* PVIS table */
		final PropertyAvailability gridIOTableAvailability = level3Availability.getProperty(gridIOTable);
		_pvisTable.setEnabled(gridIOTableAvailability.isAvailable());
		/* edit buttons */
		final PropertyAvailability editPVISAvailability = level3Availability.getProperty(editPVIS);
		for (final Button element : _editButtons) {
			element.setEnabled(editPVISAvailability.isAvailable());
		}
		/* diagnostic type combos */
		final PropertyAvailability diagTypesComboAvailability = level3Availability.getProperty(diagTypesCombo);
		for (final Combo element : _diagTypesCombos) {
			element.setEnabled(diagTypesComboAvailability.isAvailable());
		}
		/* word radio buttons */
		final PropertyAvailability wordRadioAvailability = level3Availability.getProperty(wordRadioBtn);
		// Radio buttons exist only for multi-word blocks.
		if (_wordRadioBtns != null && _wordRadioBtns.length > 1) {
			for (final Button element : _wordRadioBtns) {
				element.setEnabled(wordRadioAvailability.isAvailable());
			}
		}

	}

	/**
	 * 
	 * @param level3Availability the level 3 availability of a controller
	 * @return true if it is null
	 */
	public boolean isLevel3AvailabilityNull(PropertyListBase level3Availability) {
		if (level3Availability == null) {
			return true;
		}
		return false;
	}

	@Override
	public void update(final Observable o, final Object arg) {
		// Acts only while the UI model's updatePVIS flag is set, and clears the flag at the end,
		// so later notifications do nothing until the model sets it again. If the UI model is not
		// editable, the whole panel is left disabled after the refill, whether or not update()
		// refilled it.
		final ABlockUIModel selectedUIModel = (ABlockUIModel) _controller.getUIModel();
		if (selectedUIModel != null && selectedUIModel.updatePVIS()) {
			update();

			if (!selectedUIModel.isEditable()) {
				this.setEnabled(false);
			}

			PVISBitsTable.resizeTableforComposite(this.getComposite());
			selectedUIModel.setUpdatePVIS(false);
		}

	}

	/**
	 * Used only as the source argument handed to tab.update when the tab is told to refresh.
	 */
	private final ObservableAttribute<Boolean> someAttribute = ObservableAttribute.create(Boolean.class);

	/**
	 * Until a tab is set, updatePVISTabMessages does nothing.
	 */
	public void setPVISTab(PVISTab pvisTab) {

		this.tab = pvisTab;

	}

	private PVISTab tab;

	/**
	 * Notifies the PVIS tab so that it updates its messages.
	 */
	private void updatePVISTabMessages() {
		// instanceof is also false for a null tab, so this check covers the case where no tab was
		// ever set.
		if (tab instanceof PVISTab) {
			tab.update(someAttribute, null);
		}
	}

	/**
	 * Sends both plain and default selections of a row's combo to baseTypeChanged for the row
	 * captured at creation.
	 */
	class BaseTypesComboListener implements SelectionListener {

	    private int _indexOfDiagnosticWordRow;
	    final PVISComposite owner;

	    BaseTypesComboListener(PVISComposite pvisComposite_this, final int indexOfDiagnosticWordRow) {
	        owner = pvisComposite_this;
	        _indexOfDiagnosticWordRow = 0;
	        _indexOfDiagnosticWordRow = indexOfDiagnosticWordRow;
	    }

	    public void widgetDefaultSelected(final SelectionEvent e) {
	        owner.baseTypeChanged(_indexOfDiagnosticWordRow);
	    }

	    public void widgetSelected(final SelectionEvent e) {
	        owner.baseTypeChanged(_indexOfDiagnosticWordRow);
	    }

	}

	/**
	 * Opens the diagnostic type editor for the captured row on either kind of selection.
	 */
	class EditButtonListener implements SelectionListener {
	    private int _indexOfDiagnosticWordRow;
	    final PVISComposite owner;

	    EditButtonListener(PVISComposite pvisComposite_this, final int indexOfDiagnosticWordRow) {
	        owner = pvisComposite_this;
	        _indexOfDiagnosticWordRow = 0;
	        _indexOfDiagnosticWordRow = indexOfDiagnosticWordRow;
	    }

	    public void widgetDefaultSelected(final SelectionEvent e) {
	        owner.launchDiagTypeConfigurator(_indexOfDiagnosticWordRow);
	    }

	    public void widgetSelected(final SelectionEvent e) {
	        owner.launchDiagTypeConfigurator(_indexOfDiagnosticWordRow);
	    }

	}

	/**
	 * Passes the clicked radio button itself, so one listener type serves every word.
	 */
	class DisplayDiagnosticWordSelectionListener implements SelectionListener {
	    final PVISComposite owner;

	    DisplayDiagnosticWordSelectionListener(PVISComposite pvisComposite_this) {
	        owner = pvisComposite_this;
	    }

	    public void widgetDefaultSelected(final SelectionEvent e) {
	        owner.displaySelectedWordPVISBitsTable((Button) e.widget);
	    }

	    public void widgetSelected(final SelectionEvent e) {
	        owner.displaySelectedWordPVISBitsTable((Button) e.widget);
	    }

	}

	/**
	 * Reacts to ticking or unticking the Activate PVIS checkbox on either kind of selection.
	 */
	class ActivatePVISButtonListener implements SelectionListener {
	    final PVISComposite owner;

	    ActivatePVISButtonListener(PVISComposite pvisComposite_this) {
	        this.owner = pvisComposite_this;
	    }

	    public void widgetDefaultSelected(final SelectionEvent e) {
	        owner.pvisActivationChanged();
	    }

	    public void widgetSelected(final SelectionEvent e) {
	        owner.pvisActivationChanged();
	    }

	}
}
