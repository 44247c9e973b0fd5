package com.dravera.ie.pssup.app;
import com.dravera.ie.common.resources.IModelToViewMessageMap;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.pssup.gui.dockedwindows.view.DevicePalette;
import com.dravera.ie.pssup.gui.dockedwindows.view.FactSheet;
import com.dravera.ie.pssup.gui.dockedwindows.view.OutputWindow;
import com.dravera.ie.pssup.gui.dockedwindows.view.UnitTreeViewer;
import com.dravera.ie.pssup.gui.viewers.LogicalView;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.terminalInfo.viewers.TerminalViewFrame;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.SWTApplicationFrame;
import com.dravera.ie.swt.gui.PilzMenu;
import com.dravera.ie.swt.licensing.LicenseWizardStatusBarLauncher;
import java.util.Locale;
import java.util.Observer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class MainFrame  extends  SWTApplicationFrame implements Observer{
	
	
	private Composite _imageComposite;
	private PilzMenu _menuBar;
	private SashForm _verticalSash;
	private String _projectName;
	private Color _originalColor;
	private boolean _compositesCreated = false;
	
	public void createComposites(){
		
		
		// Marks that the main panes now exist. The pre-release label shown before this point is
		// disposed here.
		_compositesCreated=true;
		preRelease.dispose();
		// In setup mode the sash is not made visible here.
		if (   ! PilzStateManager.getSoleInstance().getState("SETUP").getState()){
			_sash.setVisible(true);
		}
		GridData data = new GridData(GridData.FILL_BOTH);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		_sash.setLayoutData(data);
		// Without a loaded unit the project name is cleared.
		if (! _sbcUnitExists){
			_projectName = "";
			
		} 
		// Create the unit tree viewer.
		if (IS_PROFINET_STARTUP ){
			_treePane = new UnitTreeViewer(_sash, "PROFINET_TOOL_BAR"); 
		} else {
			_treePane = new UnitTreeViewer(_sash);
		} 

		_verticalSash = new SashForm( _sash, SWT.VERTICAL );
		_verticalSash.setBackground(IPSSUP.GREY);
		//add composite holding the workspace tabs
		_imageComposite = new Composite(_verticalSash, SWT.BORDER);
		
		
		_wsTab = new TabFolder(_imageComposite, SWT.NONE);
		_wsTab.setFont(IPSSUP.PSSU_FONT);
		_wsTab.addSelectionListener(new TabListener());
		
		//do not display workspace & terminal info tabs if remote system
		if (!PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState()) {
	
			TabItem tab1 = new TabItem(_wsTab, SWT.NONE, 0);
			tab1.setText(PilzResourceManager.instance().getResourceString("SETUP_WORKSPACE_TAB"));
			Composite workspacePanel = createWorkspaceTab();
			// The workspace panel stays hidden while the other tabs and the logical tab are built,
			// and is shown again at the end of this block.
			workspacePanel.setVisible(false);
			tab1.setControl(workspacePanel);
			
		
			// the terminal view tab goes in position 1; if this is setup mode
			// then the forcing tab is created first
			int terminalTabIndex = 1;
			if (_setupMode) {
				TabItem tab2 = new TabItem(_wsTab, SWT.NONE, 1);
				tab2.setText(PilzResourceManager.instance().getResourceString("SETUP_FORCING_TAB"));
				Composite setupPanel = createSetupTab();
				tab2.setControl(setupPanel);
	
				terminalTabIndex++;
			}
			
			TabItem tab3 = new TabItem(_wsTab, SWT.NONE, terminalTabIndex);
			tab3.setText(PilzResourceManager.instance().getResourceString("TERMINAL_INFO_TAB"));
			createPowerViewTab();
			_terminalFrame = new TerminalViewFrame(_powerViewScrolledComposite, this);
			_powerViewScrolledComposite.setContent(_terminalFrame);
			tab3.setControl(_powerViewScrolledComposite);
			// The terminal frame listens to tab changes itself, in addition to TabListener.
			_wsTab.addSelectionListener(_terminalFrame);
		
		
			// if necessary create the logical view tab in position 2 (3 if setupmode)
			checkIfNeedLogicalTab(); 
			workspacePanel.setVisible(true);
		}
		else {
			TabItem tab2 = new TabItem(_wsTab, SWT.NONE, 0);
			tab2.setText(PilzResourceManager.instance().getResourceString("SETUP_FORCING_TAB"));
			Composite setupPanel = createSetupTab();
			tab2.setControl(setupPanel);
		}
		
		FillLayout fillLayout = new FillLayout();
		_imageComposite.setLayout(fillLayout);
		_imageComposite.setBackground(_originalColor);
		_imageComposite.pack();
		// The image canvas lives in the workspace tab, so it is created only when that tab exists.
		if (!PilzStateManager.getSoleInstance().getState("REMOTE_SYSTEM").getState())
			createImageCanvas();	
		_output = new OutputWindow(_verticalSash);
		
		_vSash = new SashForm( _sash, SWT.VERTICAL );
		_vSash.setBackground(IPSSUP.GREY);
		_palette = new DevicePalette(_vSash, this);
		_factSheet = new FactSheet( _vSash );
		// 30:20 gives the palette 60% and the fact sheet 40% of the right-hand column.
		_vSash.setWeights(new int[]{30,20});
		// 30:10 gives the tabs 75% and the output window 25% of the centre column.
		_verticalSash.setWeights(new int[]{30,10});
		// The three children of _sash are the tree, the centre column and the palette column.
		// 10:30:10 splits them 20%, 60% and 20%.
		_sash.setWeights(new int[]{10,30,10});
	}

	private Composite createWorkspaceTab() {
		//create scrolled composite
		_workspaceDrawer = new ScrolledComposite(_wsTab, SWT.H_SCROLL | SWT.V_SCROLL);
		_workspaceDrawer.getVerticalBar().setVisible(true);
		_workspaceDrawer.getVerticalBar().setEnabled(true);
		_workspaceDrawer.setAlwaysShowScrollBars(true); 
		_workspaceDrawer.update();
		
		return _workspaceDrawer;
	}

	private Composite createSetupTab() {		
		// create composite
		_setupPanel = new Composite(_wsTab, SWT.NONE);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		_setupPanel.setLayoutData(data);


		// create layout
		GridLayout panelLayout = new GridLayout();
		_setupPanel.setLayout(panelLayout);
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 6;	

		data = new GridData(GridData.FILL_BOTH);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		return _setupPanel;
			
	}
	
	private Composite createPowerViewTab() {		
		
		// The terminal info tab uses a white scrolled composite. The panel made here is returned,
		// but the caller uses only the scrolled composite.
		_powerViewScrolledComposite = new ScrolledComposite(_wsTab, SWT.H_SCROLL | SWT.V_SCROLL);
		_powerViewScrolledComposite.getVerticalBar().setVisible(true);
		_powerViewScrolledComposite.getVerticalBar().setEnabled(true);
		_powerViewScrolledComposite.setAlwaysShowScrollBars(true); 
		_powerViewScrolledComposite.update();
		_powerViewScrolledComposite.setBackground(IPSSUP.WHITE);
		
		// create composite
		_powerViewPanel = new Composite(_powerViewScrolledComposite, SWT.NONE);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		_powerViewPanel.setLayoutData(data);
		


		// create layout
		GridLayout panelLayout = new GridLayout();
		_powerViewPanel.setLayout(panelLayout);
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 6;		

		return _powerViewPanel;
			
	}
	
	/**
	 * Sets the vertical bar minimum to 0 and hides the bar. This requires createComposites to have
	 * built the terminal tab first.
	 */
	public void resetTerminalViewTab() {
		_powerViewScrolledComposite.getVerticalBar().setMinimum(0); 
		_powerViewScrolledComposite.getVerticalBar().setVisible(false); 
	}
	
	/**
	 * Requires the logical tab content to have been created first.
	 */
	public void resetLogicalViewTab() {
		_logicalViewScrolledComposite.getVerticalBar().setMinimum(0); 
		_logicalViewScrolledComposite.getVerticalBar().setVisible(false); 
	}
	
	
	
	public void hideLogicalViewTab() {
		
		if (_logicalView != null 
				&& ! _logicalView.isDisposed()
				&& _logicalViewScrolledComposite != null) {
		
			// Only the tab item is disposed. The scrolled composite and LogicalView are kept
			// hidden, so createLogicalTab can reattach them later.
			_tabLogicalView.dispose();
			_logicalView.setVisible(false); 
			_logicalViewScrolledComposite.setVisible(false);  
		}
	}
	
	
	/**
	 * Adds or removes the logical tab to match the current workspace. Returns true only when the
	 * tab was added. Returns false when it was hidden or when the tab folder is already disposed.
	 */
	public boolean checkIfNeedLogicalTab() {
		
			if (! _wsTab.isDisposed()) {
			
				if (shouldLogicalViewBeAdded()) {
					createLogicalTab();
					
					return true;
				}
				else {
					hideLogicalViewTab();
					
					return false;
				}		
			}
		 		
		
		return false;
		
	}

	/**
	 * A module needs the logical view when its getDisplayOnLogicalView flag is false. If it does,
	 * a missing or disposed tab is created. If it does not and a live tab exists, the full
	 * workspace check decides whether the tab stays.
	 */
	public void checkIfNeedLogicalTab(Module m) {
			if (! _wsTab.isDisposed()) {
				boolean needLogicalView = ! m.getDisplayOnLogicalView();
			
				// If we need logical view and the tab has not been 
				// created then create it
				if (needLogicalView 
						&& _tabLogicalView == null){
					createLogicalTab();
				} if (needLogicalView 
							&& _tabLogicalView != null
								&& _tabLogicalView.isDisposed()) {
							
							createLogicalTab();
					
			
				} // Else drop through - We don't need a new tab
				else if (! needLogicalView 
								&& _tabLogicalView != null
									&& ! _tabLogicalView.isDisposed()){
			
					// Another module may still need the tab, so the decision is left to the check
					// over the whole workspace.
					checkIfNeedLogicalTab();
				}
			}
	}
	
	
 
	/**
	 * Builds the logical view in two phases. The scrolled composite and its LogicalView are
	 * created only when missing or disposed. The tab item is then re-created whenever it is
	 * missing or disposed. This lets a tab removed by hideLogicalViewTab come back without
	 * rebuilding its content.
	 */
	private void createLogicalTab() {

		if (_logicalViewScrolledComposite == null || 
				( _logicalViewScrolledComposite != null 
						&& _logicalViewScrolledComposite.isDisposed())){
		
			// The logical tab follows the workspace and terminal tabs (index 2). In setup mode the
			// forcing tab sits at index 1 and pushes the terminal tab to 2, so the logical tab
			// moves to 3.
			int logicalViewTabIndex = _setupMode ? 3 : 2;
			_tabLogicalView = new TabItem(_wsTab, SWT.NONE, logicalViewTabIndex);
			_tabLogicalView.setText(PilzResourceManager.instance().getResourceString("LOGICAL_INFO_TAB"));
		
		
	
			_logicalViewScrolledComposite = new ScrolledComposite(_wsTab, SWT.H_SCROLL | SWT.V_SCROLL);
			_logicalViewScrolledComposite.getVerticalBar().setVisible(true);
			_logicalViewScrolledComposite.getVerticalBar().setEnabled(true);
			_logicalViewScrolledComposite.setAlwaysShowScrollBars(true); 
			_logicalViewScrolledComposite.update();
			_logicalViewScrolledComposite.setBackground(IPSSUP.WHITE);
		
			// create composite
			_logicalViewPanel = new Composite(_logicalViewScrolledComposite, SWT.NONE);
			GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
			data.grabExcessHorizontalSpace = true;
			_logicalViewPanel.setLayoutData(data);
		
			// create layout
			GridLayout panelLayout = new GridLayout();
			_logicalViewPanel.setLayout(panelLayout);
			panelLayout.horizontalSpacing = 6;
			panelLayout.verticalSpacing = 6;		

			_logicalView = new LogicalView(_logicalViewScrolledComposite, this);
			_logicalViewScrolledComposite.setContent(_logicalView);
			_tabLogicalView.setControl(_logicalViewScrolledComposite);

			_wsTab.addSelectionListener(_logicalView); 
		}
	
		// Reached when the content still exists but its tab item was disposed by
		// hideLogicalViewTab. Only a new item is made, and the existing scrolled composite is
		// reattached to it.
		if (_tabLogicalView == null || _tabLogicalView.isDisposed()){
			
			// Same index rule as above: 3 in setup mode, 2 otherwise.
			int logicalViewTabIndex = _setupMode ? 3 : 2;
			_tabLogicalView = new TabItem(_wsTab, SWT.NONE, logicalViewTabIndex);
			_tabLogicalView.setText(PilzResourceManager.instance().getResourceString("LOGICAL_INFO_TAB"));

			_tabLogicalView.setControl(_logicalViewScrolledComposite);
		}
		
		_logicalView.setVisible(true); 
		_logicalViewScrolledComposite.setVisible(true); 
	
	}

	
	
	/**
	 * True if the current workspace has any wireless module, or any checked module is not flagged
	 * for display on the logical view. False when there is no workspace, when it is disposed, or
	 * when it has no unit.
	 */
	private boolean shouldLogicalViewBeAdded() {

		// Get the current workspace
		if (WorkspaceController.getInstance().getCurrentWorkspace() != null){

			if (WorkspaceController.getInstance().getCurrentWorkspace().isDisposed()) {
				return false;
			}

			if (WorkspaceController.getInstance().getCurrentWorkspace().getWirelessModuleCount() > 0 ){
				
				return true;
			}
			// Get the current unit
			Unit currentUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
			if (currentUnit == null) {

				return false;
			}
			// Get the modules attached to it
			int countModules = currentUnit.getModuleCount();
			Module m = null;
			// The loop starts at index 1, so the module at index 0 is not examined.
			for (int i = 1; i < countModules; ++i) {
				m = currentUnit.getModule(i);
				if (! m.getDisplayOnLogicalView()) {
					return true;
				}
			}
		}

		// if we didn't find any return false
		return false;
	}
	
	
	
	
	
	public static boolean _setupMode = false;
	//use sbcUnitExists to indicate whether a unit has been loaded
	//if not, the project name is cleared
	public static boolean _sbcUnitExists;

	private TabFolder _wsTab;
	private ScrolledComposite _workspaceDrawer;
	
	
	private static MainFrame _uniqueMainFrame;
	
	private TerminalViewFrame _terminalFrame;
	private LogicalView _logicalView; 
	private TabItem _tabLogicalView;
	
	private Composite _setupPanel;
	private Composite _powerViewPanel;
	private Composite _logicalViewPanel;
	
	private ScrolledComposite _powerViewScrolledComposite; 
	private ScrolledComposite _logicalViewScrolledComposite; 
	
	class TabListener implements SelectionListener {			

		@Override
		public void widgetSelected(SelectionEvent evt) {
			// Index 0 is the workspace tab, except on a remote system, where it is the forcing
			// tab. The WORKSPACE state is false on tab 0 and true on every other tab. The zoom
			// control is refreshed after each change.
			if( ((TabFolder)evt.getSource()).getSelectionIndex() == 0 ){

				PilzStateManager.getSoleInstance().getState("WORKSPACE").setState(false);
				_toolbar.getZoomCombo().getZoomComponent()
				.update(PilzStateManager.getSoleInstance().getState("WORKSPACE"));
			}
			else{
				PilzStateManager.getSoleInstance().getState("WORKSPACE").setState(true);
				_toolbar.getZoomCombo().getZoomComponent()
				.update(PilzStateManager.getSoleInstance().getState("WORKSPACE"));
			}
			
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent evt) {
			
		}
	}

	private Label preRelease;

	private Composite status;

	private Menu _menu;

	private MenuItem _exit;

	private SashForm _vSash;

	private SashForm _sash;

	private static UnitTreeViewer _treePane;

	private static DevicePalette _palette;

	private static OutputWindow _output;

	private FactSheet _factSheet;
	
	/** Raised when Pre-Release text is to be shown */
	public static boolean _preReleaseSetting = false;
	
	private Label _preRelease;
	
	/** Tag for Pre-Release messages */
	private static String PRE_RELEASE_TAG;	
	
	/** Set to true if the Profinet tool is to be started */
	private static boolean IS_PROFINET_STARTUP = false;
	


	/**
	 * The locale must be set before any resource string is read. PRE_RELEASE_TAG is built last
	 * because it needs the resource locations set just above.
	 */
	public void createPilzResourceManager(){
		Locale locale = MainController.getInstance().getCurrentLocale();
		// Set the current locale as default and into the resource managers
		Locale.setDefault(locale);
		PilzResourceManager.setLocale(locale);
		IModelToViewMessageMap.SingleTon.get().setLocale(locale);
		
		/** Set locale for PCF Resource Manager */
	    if (locale.getLanguage().equalsIgnoreCase("en")) {
	    	/** Set locale to default if language is English */
		    PCFResourceManager.setLocale(new Locale("", ""));
	    }
	    else {
	    	PCFResourceManager.setLocale(locale);
	    }
		// setup I18 resources
		PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
		// setup non-I18 resources
		PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
		_resourceManager = PilzResourceManager.instance();
		_actionManager = PSSUPActionManager.instance();
		
		PRE_RELEASE_TAG = "PRE-RELEASE" + "\n" + PilzResourceManager.instance()
				.getResourceString("ABOUT_LINE_VERSION") + " "
				+ PilzResourceManager.instance()
						.getResourceString("VERSION_NUMBER", false) + "\n"
				+ PilzResourceManager.instance().getResourceString("ABOUT_LINE_BUILD") + " "
				+ PilzResourceManager.instance().getResourceString("BUILD_NUMBER", false);
	}
	

	class ExitListener implements SelectionListener {
		public void widgetSelected(SelectionEvent e) {
			savePreferences();
			handleExit();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
		}
	}

	/**
	 * The menu bar resource depends on the first active state, checked in this order:
	 * PROFINET_SAFE, CONFIG, SETUP, FIRMWARE_MANAGER. The fixed menu and item indexes below assume
	 * the layout of the chosen menubar resource.
	 */
	@Override
	protected void createMenuBars(){		
		String mainMen = "Menu Bar";
		if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()){
			_menuBar = new PilzMenu(_shell, mainMen, "CONFIG_PROFINET_MENUBAR", SWT.BAR);
		}
		else if(PilzStateManager.getSoleInstance().getState("CONFIG").getState()){
			_menuBar = new PilzMenu(_shell, mainMen, "CONFIG_MENUBAR", SWT.BAR);
		}
		else if(PilzStateManager.getSoleInstance().getState("SETUP").getState()){
			_menuBar = new PilzMenu(_shell, mainMen, "SETUP_MENUBAR", SWT.BAR);
		}
		else if(PilzStateManager.getSoleInstance().getState("FIRMWARE_MANAGER").getState()){
			_menuBar = new PilzMenu(_shell, mainMen, "MAIN_MENUBAR_FIRMWARE", SWT.BAR);
		}
		else {
			_menuBar = new PilzMenu(_shell, mainMen, "MAIN_MENUBAR", SWT.BAR);
		}
		_shell.setMenuBar(_menuBar.getMenu());
		_menu = _menuBar.getMenu();
		if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()){
			// In these menubars the help menu is top-level item 5. In SETUP_MENUBAR it is item 3.
			Menu helpMenu = _menu.getItem(5).getMenu();
			helpMenu.getItem(4).setText(PilzResourceManager.instance().getResourceString("ABOUT_DLG_TITLE_PROFINET_CONFIG"));
			createExitMenuItem();
		} else if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()){
			Menu helpMenu = _menu.getItem(5).getMenu();
			helpMenu.getItem(2).setText(PilzResourceManager.instance().getResourceString("ABOUT_DLG_TITLE_CONFIG"));
			
			Menu fileMenu = _menu.getItem(0).getMenu();
			// CONFIG_MENUBAR already has a last file-menu item that takes the exit handler. The
			// other modes get an exit item appended instead.
			fileMenu.getItem(fileMenu.getItemCount() - 1).addSelectionListener(new ExitListener());
		} else if (PilzStateManager.getSoleInstance().getState("SETUP").getState()){
			Menu helpMenu = _menu.getItem(3).getMenu();
			helpMenu.getItem(4).setText(PilzResourceManager.instance().getResourceString("CMD_NAME_ABOUT_STARTUP"));
			createExitMenuItem();
		}
	}
	
	/**
	 * Appends an exit item to the first top-level menu. The item saves preferences before exiting.
	 */
	public void createExitMenuItem(){
		Menu menu = _menu.getItem(0).getMenu();
		_exit = new MenuItem(menu, SWT.CASCADE);
		_exit.setData("Exit", true);
		_exit.setText(PilzResourceManager.instance().getResourceString("CMD_NAME_EXIT_ASSIST"));
		_exit.setImage(ModuleImageController.EXIT_IMAGE);
		_exit.addSelectionListener(new ExitListener());
	}
	
	/**
	 * The status bar spans two columns of the shell grid and lays out up to five cells of its own.
	 * StatusbarSizeComp is reinitialised before its labels are placed in the new bar.
	 */
	public void addStatusBar(){
		status = new Composite(_shell, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		gridData.heightHint = 20;
		status.setLayoutData(gridData);
		GridLayout statusLayout = new GridLayout();
		statusLayout.numColumns = 5;
		statusLayout.marginHeight = 2;
		statusLayout.marginWidth = 2;
		status.setLayout(statusLayout);

		GridData statusData0 = new GridData(GridData.FILL_VERTICAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		statusData0.grabExcessVerticalSpace = true;
		statusData0.horizontalSpan = 1;
		statusData0.widthHint = 170;
		StatusbarSizeComp.reinitialise();
		StatusbarSizeComp comp = StatusbarSizeComp.getSoleInstance();
		
		comp.getLabel().setLayoutData(statusData0);

		GridData statusDataC = new GridData(GridData.FILL_VERTICAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		statusDataC.grabExcessVerticalSpace = true;
		statusDataC.horizontalSpan = 1;
		statusDataC.widthHint = 500;
		comp.getCounterLabel().setLayoutData(statusDataC);

		
		if (_preReleaseSetting) {
			_preRelease = new Label(status, SWT.BORDER);
			// Shares the 170-pixel GridData with the size label.
			_preRelease.setLayoutData(statusData0);
			Font font = new Font(_shell.getDisplay(), "Tahoma", 9, SWT.BOLD);
			_preRelease.setFont(font);
			_preRelease.setText("  PRE RELEASE");
		}

		GridData statusData2 = new GridData(GridData.FILL_BOTH);
		statusData2.grabExcessVerticalSpace = true;
		statusData2.grabExcessHorizontalSpace = true;
		statusData2.horizontalSpan = 1;
		Label lblSpacer = new Label(status, SWT.BORDER);
		lblSpacer.setLayoutData(statusData2);
		
		GridData statusData3 = new GridData();
		statusData3.horizontalSpan = 1;
		statusData3.widthHint = 50;
		statusData3.heightHint = 19;
		
		// Plain CONFIG mode (without PROFINET_SAFE) gets no license wizard label.
		if((PilzStateManager.getSoleInstance().getState("CONFIG").getState()
				&& !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())){
			return;
		} else {
			LicenseWizardStatusBarLauncher.getInstance().createWizardLabel(status, 0);	
		}
	}
	
	/**
	 * Creates the instance lazily without locking, so it is meant to be called from the UI thread.
	 */
	public static SWTApplicationFrame getInstance(){
		if(_unique == null){
			_unique = new MainFrame();
		}
		return _unique;
	}
	
	public static MainFrame getMainFrameInstance(){
		if(_uniqueMainFrame == null){
			_uniqueMainFrame = new MainFrame();
		}
		return _uniqueMainFrame;
	}

	
	/**
	 * Restores the saved background and re-lays out the shell and both sashes so the change takes
	 * effect at once.
	 */
	public void resetComponentColors() {
		_shell.setBackground(_originalColor);
		_shell.layout(true);
		_sash.setBackground(_originalColor);
		_sash.layout(true);
		_verticalSash.setBackground(_originalColor);
		_verticalSash.layout(true);
	}
}
