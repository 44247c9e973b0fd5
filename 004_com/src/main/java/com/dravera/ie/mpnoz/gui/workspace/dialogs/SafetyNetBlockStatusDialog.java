/*
 * Builds a tabbed SWT dialog for a safety-net status block. init adds the title, a tab folder with
 * keyboard traversal, the main tab, and a diagnostic tab when the controller allows it. The main
 * tab holds a read-only combo of status-block BMKs taken from the SafetyNetStatusBlock controller.
 * Picking an entry passes that BMK to the controller's PVIS tab update, and getDataFromSubPanels
 * writes the selection back. createTab1SubPanels assigns both _controller and the combo, so the
 * listeners and getDataFromSubPanels can only work after it has run.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks.PVISBitsTable;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.pmimicro.app.presentation.TabFolderKeyListener;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.SafetyNetStatusBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;

import java.util.Arrays;

public class SafetyNetBlockStatusDialog extends AbstractTabbedBlockDialog {

	private Combo _selectModuleCombo;
	private IPilzResourceManager _resMgr;
	/**
	 * Help topic key, passed to the superclass constructor.
	 */
	private final static String HELP_TAG = "DIA_SafetyNet_Status_Block";
	SafetyNetStatusBlock _controller;
	/**
	 * Compared with each tab item's data to recognise the diagnostic tab in
	 * tabFolderSelectionChanged.
	 */
	private final static String DIAGNOSTIC_IDENTIFIER = "DIAGNOSTIC";
	private TabFolder _tabFolder;
	/**
	 * Static, so it holds the listener of the most recently initialised dialog; the dispose
	 * listener removes whichever listener this field references at that moment.
	 */
	static TabFolderKeyListener _tabKeyTraverseListener;

	/**
	 * constructor
	 * 
	 * @param parent
	 * @param title
	 */
	public SafetyNetBlockStatusDialog(final Shell parent, final String title,
			final AbstractBlockController _controller) {
		super(parent, SWT.NONE, title, true, HELP_TAG, null, _controller);
	}

	@Override
	protected void init() {
		this._resMgr = MPNOZResourceManager.instance();
		this.createTitleElement(this.getMainPanel(), this.getTitleImage(),
				this.getTitleType(), this.getTitleDescription());

		_tabFolder = new TabFolder(getMainPanel(), SWT.NONE);
		_tabFolder.setData("name", "GWT_DLG_TABFOLDER_ID");
		_tabKeyTraverseListener = new TabFolderKeyListener(_tabFolder);
		// A display-wide Traverse filter lets the listener see traversal keys before the focused
		// widget handles them; it must be removed again, which the dispose listener below does
		// when the tab folder goes away.
		Display.getCurrent().addFilter(SWT.Traverse,
				_tabKeyTraverseListener);
		_tabFolder.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				Display.getCurrent().removeFilter(SWT.Traverse,
						_tabKeyTraverseListener);
			}
		});
		_tabFolder.addSelectionListener(new TabSelectionListener());
		
		// create tabs
		createMainTab( _tabFolder);
		// hasGeneralTab always returns false in this class, so the text ID tab is never created
		// here.
		if(hasGeneralTab() == true){
			createTextIDTab(_tabFolder);
		}
		// The diagnostic tab needs both conditions: a module with status, and the controller
		// allowing the PVIS tab.
		if (getController().isModuleWithStatus() && 
				this.getController().showPVISTab() == true) {
			createDiagnosticTab( _tabFolder);
		}
		//set general textfield and combo box disabled
		if (getController().isExistingBlock() == true) {
		  // Existing blocks keep their module choice, so the choice controls are locked.
		  this.setChoiceControlsEnabled(false);
		}
		updateData();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * Creates the dialog pane for the safety net settings.
	 */
	@Override
	public void createTab1SubPanels( final Composite mainPanel) {
		this._resMgr = MPNOZResourceManager.instance();
		this._controller = (SafetyNetStatusBlock) this.getController();
		
		this._controller.setupXYCoords();
   
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 4;

		final Group configurationGroup = new Group(mainPanel, SWT.NONE);
		configurationGroup.setLayout(gridLayout);
		configurationGroup.setText(this._resMgr
				.getResourceString("GRP_SAFETYNET_SETTINGS"));

		final Label selectModuleLabel = new Label(configurationGroup, SWT.NONE);
		selectModuleLabel.setText(this._resMgr
				.getResourceString("GRP_SAFETYNET_SELECT_SAFETYNET"));
		
		// The stored BMK may be missing from the current list; it is then appended below so it can
		// still be shown and selected.
		final String selectedBMK = this._controller.getSelectedBMK();
		final String[] statusBlocks = this._controller.getStatusBlocksBmkList();

		
		// The combo holds the status block list, then selectedBMK appended as an extra last item
		// when it is set and not already listed. For example, list {"A","B"} with selected "C" gives A, B, C.
		this._selectModuleCombo = new Combo(configurationGroup, SWT.DROP_DOWN | SWT.BORDER | SWT.READ_ONLY);
		this._selectModuleCombo.setItems(statusBlocks);
		if (selectedBMK != null && !Arrays.asList(statusBlocks).contains(selectedBMK)) {
			this._selectModuleCombo.add(selectedBMK);
		}
		// The combo is never enabled in this class, so users see the choice but cannot change it
		// here.
		this._selectModuleCombo.setEnabled(false);
		// Must run after the items are set, because selection works by index into the final item
		// list.
		this.initComboSelection(statusBlocks);
		this.addListeners();

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		configurationGroup.setLayoutData(gridData);

		createModuleIDComposite(mainPanel);
		
		// Add user text composite
		createUserTextComposite(mainPanel);

		// Add long user text composite
		createLongUserTextComposite(mainPanel);

	}
	/**
	 * Add a listener to events of Components 
	 * 
	 */
	private void addListeners(){
		this._selectModuleCombo.addSelectionListener(new SelectionListener() {


            public void widgetDefaultSelected(final SelectionEvent event) {
                _controller.updatePVISTab(getSelectedBmkFromDialog());
            }

            public void widgetSelected(final SelectionEvent event) {
                _controller.updatePVISTab(getSelectedBmkFromDialog());
            }
        });
	}

	/**
	 * Existing blocks select the first list entry equal to the stored BMK, or the appended last item
	 * when no entry matches. New blocks take index 0; with an empty list, that is the appended
	 * selectedBMK.
	 */
	private void initComboSelection(final String[] modules) {
		if (this._controller.isExistingBlock() == true) {
			// Index modules.length is the appended selectedBMK; SWT ignores an out-of-range index,
			// so with nothing appended no item is selected. For {"A","B"} with stored "B",
			// select(2) is overridden by the loop at i=1.
			this._selectModuleCombo.select(modules.length);
			for (int i = 0; i < modules.length; ++i) {
				if (modules[i].equals(this._controller.getSelectedBMK())) {
					this._selectModuleCombo.select(i);
					break;
				}
			}
		} else {
			// New blocks default to the first entry and then refresh the controller's diagnostic
			// types for that default.
			this._selectModuleCombo.select(0);
			_controller.updateDiagnosticTypes();
		}
	}

	/**
	 * @return selected statusblock bmk
	 */
	final String getSelectedBmkFromDialog(){
        // Requires a selected item: getSelectionIndex returns -1 when none is selected, and
        // getItem(-1) throws.
        final String bmk = this._selectModuleCombo
                .getItem(this._selectModuleCombo.getSelectionIndex());
		
		return bmk;
	}
	@Override
	protected String getMainTabTitle() {
		// Builds the main tab label from the resource string plus its mnemonic character, in SWT
		// mnemonic form.
		return PNOZGUIUtil
				.formatSWTMnemonic(
						getResMgr().getResourceString(
								"AbstractTabbedBlockDialog_General"),
						getResMgr()
								.getResourceChar(
										"AbstractTabbedBlockDialog_General_Mnem"));
	}

	@Override
	protected String getTitleType() {
		return MPNOZResourceManager.instance().getResourceString(
				"GRP_SAFETYNET_SAFETYNET_MODULE_STATUS_BLOCK_LBL");
	}

	@Override
	protected String getTitleDescription() {
		return MPNOZResourceManager.instance().getResourceString(
				"GRP_SAFETYNET_SAFETYNET_MODULE_STATUS_BLOCK_TITLE_DESCRIPTION");
	}

	@Override
	public boolean getDataFromSubPanels() {
		// Get the selected item from the combo box
		// and set it to the controller
		final int selectedModuleIndex = this._selectModuleCombo
				.getSelectionIndex();
		// The same selection precondition as getSelectedBmkFromDialog applies; the chosen BMK only
		// reaches the controller here.
		final String selectedModuleBMK = this._selectModuleCombo.getItem(selectedModuleIndex);
		this._controller.setSelectedBMK(selectedModuleBMK);
		return true;
	}

	@Override
	public void updateSubPanels() {		
	}

	@Override
	protected boolean hasGeneralTab() {
		return false;
	}

	@Override
	public boolean usesSecondTab() {
		// Reports that a second tab is in use.
		return true;
	}

	/**
	 * called by the selection listener of the tabFolder
	 */
	final void tabFolderSelectionChanged() {
		int iSelected = _tabFolder.getSelectionIndex();
		Object data = _tabFolder.getItem(iSelected).getData();
		// Tabs without data, or with other data, are ignored; only the diagnostic tab triggers a
		// refresh, and only when a PVIS component exists.
		if (data != null && data.equals(DIAGNOSTIC_IDENTIFIER)
				&& getPVISComponent() != null) {
			getPVISComponent().update();
			// Applied each time the tab is shown, so a read-only dialog keeps the PVIS component
			// disabled after every update.
			if (!isEditable()) {
				getPVISComponent().setEnabled(isEditable());
			}
			// Resizing after the update lets the table fit its freshly loaded content.
			PVISBitsTable.resizeTableforComposite(getPVISComponent()
					.getComposite());
		}
	}

	/**
	 * Forwards tab selection changes to the dialog.
	 */
	private class TabSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			tabFolderSelectionChanged();
		}
	}
}
