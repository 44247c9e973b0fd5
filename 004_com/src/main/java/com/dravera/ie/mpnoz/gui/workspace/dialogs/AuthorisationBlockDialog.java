/*
 * Builds a tabbed SWT dialog for editing an authorisation block. init creates the title, a tab
 * folder with the main and text-ID tabs, and a diagnostic tab when the controller allows one, then
 * applies level-3 handling and loads data. The main tab binds two combos and a text field to
 * attributes of the block's UI model through linked widgets. On OK the UI model prepares the block
 * for saving before the base dialog finishes; this relies on _controller, which is set only while
 * the main tab's panels are built.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks.PVISBitsTable;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.AuthorisationBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedCombo;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedText;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractExtendedBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.pmimicro.app.presentation.TabFolderKeyListener;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.inputblock.AuthorisationBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class AuthorisationBlockDialog extends AbstractTabbedBlockDialog {
	
	private LinkedCombo<String> _pitReaderCbo;
	private LinkedText<Integer> _authLevelText;
	private LinkedCombo<String> _levelModeCbo;
	private IPilzResourceManager _resMgr;
	private static final String HELP_TAG = "DIA_AUTHORISATION_ELEMENT";
	private AuthorisationBlockModel _controller;
	private TabFolder _tabFolder;
	/**
	 * Static field. The dispose listener below removes the listener that was created for its own
	 * tab folder.
	 */
	static TabFolderKeyListener _tabKeyTraverseListener;

	public AuthorisationBlockDialog(Shell shell, String title, AbstractBlockController controller) {
		super(shell, SWT.NONE, title, true, HELP_TAG, null, controller);
	}

	@Override
	protected void init() {
		_resMgr = MPNOZResourceManager.instance();
		createTitleElement(getMainPanel(), getTitleImage(), getTitleType(), getTitleDescription());

		_tabFolder = new TabFolder(getMainPanel(), SWT.NONE);
		_tabFolder.setData("name", "GWT_DLG_TABFOLDER_ID");
		// The filter is registered on the Display, not on the tab folder, so it sees Traverse
		// events from every widget and can redirect tab-key traversal for this folder.
		final TabFolderKeyListener tabKeyTraverseListener = new TabFolderKeyListener(_tabFolder);
		_tabKeyTraverseListener = tabKeyTraverseListener;
		Display.getCurrent().addFilter(SWT.Traverse, tabKeyTraverseListener);
		// Display filters outlive the widgets that added them, so without this removal the
		// listener would keep receiving Traverse events after the dialog closes. The local final
		// variable is used here rather than the static field, which a later dialog may have
		// overwritten.
		_tabFolder.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				Display.getCurrent().removeFilter(SWT.Traverse, tabKeyTraverseListener);
			}
		});
		_tabFolder.addSelectionListener(new TabSelectionListener());

		createMainTab(_tabFolder);
		 createTextIDTab(_tabFolder);

		// The diagnostic tab is added only when both conditions hold, so tabFolderSelectionChanged
		// has a PVIS tab to refresh only in that case.
		if(getController().isModuleWithStatus() && getController().showPVISTab()){
			 createDiagnosticTab(_tabFolder);
		}
		// Runs after all tabs exist, so level-3 handling and the data load apply to fully built
		// widgets.
		handleLevel3Access();
		updateData();
	}

	@Override
	public void createMainTab(TabFolder tabFolder) {
		String mainTabTitle = getMainTabTitle();
		// With no title, no main tab is created and createTab1SubPanels never runs, so the linked
		// widgets and _controller stay unset.
		if (mainTabTitle == null) return;

		final TabItem tab = new TabItem(tabFolder, SWT.NONE);
		tab.setData("name", "FIRST_TAB_ITEM_IN_DIALOG");
		tab.setText(mainTabTitle);

		Composite tabControl = new Composite(tabFolder, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		tabControl.setLayout(layout);
		tab.setControl(tabControl);

		createTab1SubPanels(tabControl);
	}

	@Override
	public void createExtraTabs(TabFolder tabFolder) {
	}

	@Override
	public void createTab1SubPanels(Composite mainTabPanel) {

		_resMgr = MPNOZResourceManager.instance();
		// The controller must be an AuthorisationBlockModel whose UI model is an
		// AuthorisationBlockUIModel; otherwise these casts throw ClassCastException.
		_controller = (AuthorisationBlockModel) getController();
		final AuthorisationBlockUIModel uiModel = (AuthorisationBlockUIModel) _controller.getUIModel();

		Group grp = new Group(mainTabPanel, SWT.NONE);
		GridLayout gl = new GridLayout();
		gl.numColumns = 3;
		grp.setLayout(gl);
		grp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		grp.setText(_resMgr.getResourceString("GRP_PIT-MODE-FEATURE_AUTHORISATION_LEVEL"));

		Label label = new Label(grp, SWT.NONE);
		String pnozLbl = _resMgr.getResourceString("GRP_HARDWARE-MODULE-NAMES_MBX_PIT_MODE_READER");
		char pnozchar = _resMgr.getResourceChar("GRP_HARDWARE-MODULE-NAMES_MBX_PIT_MODE_READER_MNEM");
		String formatedLabel = PNOZGUIUtil.formatSWTMnemonic(pnozLbl, pnozchar);
		label.setText(formatedLabel);

		_pitReaderCbo = new LinkedCombo<>(grp,uiModel.getPitModeReader(),SWT.BORDER|SWT.READ_ONLY);
		GridData layoutData = _pitReaderCbo.getLayoutData();
		layoutData.horizontalAlignment = SWT.BEGINNING;
		layoutData.grabExcessHorizontalSpace = true;
		// The group has three columns, so spanning two lets the reader combo fill the rest of the
		// row after its label.
		layoutData.horizontalSpan = 2;
		layoutData.horizontalIndent = 10;

		boolean hasLevel3AccessRights = PilzStateManager.getSoleInstance().getState("LEVEL_3").getState();
		// Editing is allowed only for an editable block while LEVEL_3 is off. For example,
		// editable with LEVEL_3 on gives false, and both combos are disabled.
		boolean isEnabled = getController().isBlockEditable() && !hasLevel3AccessRights;
		// The enabled flag is set on the linked attribute, not the widget, so updateUI is needed
		// to push it to the combo.
		_pitReaderCbo.getLinkedAttribute().setEnabled(isEnabled);
		_pitReaderCbo.updateUI();
		label.setEnabled(isEnabled);

		label = new Label(grp, SWT.NONE);
		String authLvlCtx = _resMgr.getResourceString("GRP_PIT-MODE-FEATURE_REQUIRED_AUTHORISATION_LEVEL");
		char authLvlMnem = _resMgr.getResourceChar("GRP_PIT-MODE-FEATURE_REQUIRED_AUTHORISATION_LEVEL_MNEM");
		label.setText(PNOZGUIUtil.formatSWTMnemonic(authLvlCtx, authLvlMnem));

		// The level label and this combo take two columns of the second row; the composite below
		// fills the third.
		_levelModeCbo = new LinkedCombo<>(grp, uiModel.getLevelMode(), SWT.DROP_DOWN | SWT.BORDER  | SWT.READ_ONLY);
		GridData gdata = _levelModeCbo.getLayoutData();
		gdata.horizontalIndent = 10;
		_levelModeCbo.getLinkedAttribute().setEnabled(isEnabled );
		_levelModeCbo.updateUI();

		Composite cmp = new Composite(grp, SWT.NONE);
		GridLayout gridlayout = new GridLayout();
		// Zero margins keep the text field aligned with the combos beside it.
		gridlayout.marginWidth = 0;
		gridlayout.marginHeight = 0;
		cmp.setLayout(gridlayout);

		_authLevelText = new LinkedText<Integer>(cmp, uiModel.getAuthorisationLevel(), 352);
		Listener modifyListener = new Listener() {

			// The shell must be an AbstractExtendedBlockDialog for this cast to work; the title
			// update reflects the new modified flag.
			public void handleEvent(Event e) {
				uiModel.getIsModified().setValue(true);
				((AbstractExtendedBlockDialog) getShell()).triggerTitleUpdate();
			}
		};
		// The modified flag is set on each key release in the field rather than on a text-change
		// event.
		_authLevelText.addListener(SWT.KeyUp, modifyListener);
	}

	@Override
	protected String getMainTabTitle(){
		return PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("GRP_PIT-MODE-FEATURE_ABSTRACT_TABBED_BLOCK_DIALOG_INPUT"),
				getResMgr().getResourceChar("GRP_PIT-MODE-FEATURE_ABSTRACT_TABBED_BLOCK_DIALOG_INPUT_Mnem"));
	}
	@Override
	protected String getTitleType(){
		return MPNOZResourceManager.instance().getResourceString("GRP_PIT-MODE-FEATURE_CLIENT_SERVER_CONNECTIONS_DIALOG_CONNECTED_DEVICES_TITLE");
	}

	@Override
	protected String getTitleDescription(){
		return MPNOZResourceManager.instance().getResourceString("GRP_PIT-MODE-FEATURE_CLIENT_SERVER_CONNECTIONS_DIALOG_PITMODE_READER_TITLE_DESCRIPTION");
	}

	@Override
	public void updateSubPanels() {
	}

	@Override
	protected boolean hasGeneralTab() {
		return true;
	}

	@Override
	public boolean usesSecondTab() {
		return true;
	}

	final class TabSelectionListener extends SelectionAdapter{

		TabSelectionListener() {
		}

		public void widgetSelected(SelectionEvent e) {
			tabFolderSelectionChanged();
		}
	}

	final void tabFolderSelectionChanged() {
		final int selectedTabIndex = _tabFolder.getSelectionIndex();
		final TabItem selectedTab = _tabFolder.getItem(selectedTabIndex);
		// Only the untyped item data is read, so tabs tagged with setData("name", ...) yield null
		// here, and just a tab whose data is the string "DIAGNOSTIC" is treated as the PVIS tab.
		final Object itemData = selectedTab.getData();
		if (itemData != null && itemData.equals("DIAGNOSTIC") && getPVISComponent() != null) {
			getPVISComponent().update();
			// The component is disabled when the dialog is not editable; when it is editable, its
			// current enabled state is left as it is.
			if ( !isEditable()) {
				getPVISComponent().setEnabled(isEditable());
			}
			// Resizing follows the update so the table fits the rows just loaded.
			PVISBitsTable.resizeTableforComposite(getPVISComponent().getComposite());
		}
	}

	@Override
	public boolean getDataFromSubPanels() {
		// Returning true lets the base dialog proceed without reading values here, since the
		// linked widgets already write into the UI model.
		return true;
	}


	@Override
	public void processOKAction() {
		AuthorisationBlockUIModel uiModel = (AuthorisationBlockUIModel) _controller.getUIModel();
		// The UI model writes its values into the block first, so the base class's OK handling
		// acts on the updated block.
		uiModel.updateBlockForSave();
		super.processOKAction();
	}

}
