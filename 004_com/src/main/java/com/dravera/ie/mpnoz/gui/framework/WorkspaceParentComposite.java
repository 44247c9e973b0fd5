package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.gui.LiveSashForm;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.common.DPTabStatusComposite;
import com.dravera.ie.mpnoz.gui.common.DeviceProgramStatusComposite;
import com.dravera.ie.mpnoz.gui.common.ProjectStatusComposite;
import com.dravera.ie.mpnoz.gui.common.StatusComposite;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.AssignmentList;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.output.loops.ILoopOutputController;
import com.dravera.ie.mpnoz.gui.simulation.SimulationDataModel;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.indicators.LimitStatusIndicator;
import com.dravera.ie.mpnoz.gui.workspace.indicators.ProgramSizeLimitStatusIndicator;
import com.dravera.ie.mpnoz.gui.workspace.indicators.SimulatorStatusComposite;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.CloseAssignmentListTreeJob;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.OpenAssignmentListTreeJob;
import com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.WorkspaceTree;
import com.dravera.ie.mpnoz.j.a.n.subtables.BlockSubTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.pagemodel.PageCommentTextModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.temp.swt.gui.framework.standard.output.IOutputWindow;
import com.dravera.ie.temp.swt.gui.framework.standard.output.TabbedOutputWindow;
import com.dravera.ie.temp.swt.gui.framework.standard.output.textoutput.IOutputTextModel;
import com.dravera.ie.temp.swt.gui.framework.standard.output.textoutput.PageUserTextComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This is the top level container composite for the Programs perspective.
 * <p>
 * The construction of the Program workspace child controls is delegated to WorkspaceManager where the task is actually completed.
 *
 */
public class WorkspaceParentComposite extends Composite implements IBooleanObserver,IPnozPerspectiveTab
{
  static final Logger logger = LoggerFactory.getLogger(WorkspaceParentComposite.class);
  
	/**
	 * Workspace versus page user text weights, applied in setupPageUserTextArea.
	 */
	private static final int[] WS_VS_PAGE_USER_TEXT_SASH_WEIGHTS = { 90, 10 };
		
	/**
	 * the preferences key value for the width of the workspace tree
	 */
	public static String TREE_WIDTH_KEY = "Tree_width_key";
	
	/**
	 * the width of this Page Tree panel in percent of the Composite width
	 */
	private static int TREE_WIDTH_DEFAULT = 15;

	/**
	 * the preferences key value for the height of the output window
	 */
	public static String OUTPUT_HEIGHT_KEY = "Output_height_key";
    	
	/**
	 * The height of the output window in percent of the composite height
	 */
	public static final int OUTPUT_HEIGHT_DEFAULT = 15;
	
	/**
	 * the delay in milliseconds between two text colour changes
	 */
	private final static int DELAY_BETWEEN_TEXT_COLOUR_CHANGE = 200;
	
	/**
	 * How many times flash the tab item
	 */
	private final static int FLASH_X_TIMES = 5;
	
	/** Tag used to associate this class with the perspective for help files */
	private static final String HELP_TAG = "mpnoz_help";
	
	final CTabFolder _workspaceTabFolder;
	/**
	 * Written on the UI thread in onTabSelection and read by the flashing thread.
	 */
	boolean _stopThread = false;

	LiveSashForm _mainForm;
	
	/**
	 * The form separates the tree from the main workspace
	 */
	private LiveSashForm _form;

	
	/**
	 * The tree containing the pages
	 */
	private WorkspaceTree _tree;
	
	/** the panel in which the canvas is created */
	protected Composite _mainPanel;
	
	/**
	 * the Window handling output
	 */
	private IOutputWindow _tabbedOutputWindow;
	
	/** this is to save options to preferences and react to it */
	private MultipleAppPrefChecker _checker;

	/** The pane for the user text for the active page */
	private PageUserTextComposite _pageUserCommentPane;

	/** Panel shown in the project status area */
	private StatusComposite _statusComposite;
	
	/**
	 * panel shown in the device program status area
	 */
	private DPTabStatusComposite _dpTabStatusComposite = null;
	
	/** Palette in the Application workspace **/
	private Palette _palette;
	/**
	 * The Manager for the workspace 
	 */
	private WorkspaceManager _workspaceMgr;
	
	/**
	 * The tab folder for all the tree contents
	 */
	CTabFolder _projectManagerTabFolder;
    
    /** assignment list tree section */
    private final AssignmentList _assignmentList;
    
    /**
     * The tab folder for the project status sub tab and device program status sub tab
     */
    private CTabFolder _statusTabFolder;

    /**
     * The main program level status tab.
     * null if not shown
     */
    private CTabItem _statusTab;
    
    /**
     * The device program level status tab
     * null if no device program is created
     */
    private CTabItem _dpStatusTab;
    
    
    /**
     * Default status composite. This composite holds place in the status
     * tab folder when no project is open.
     */
    private Composite _statusDefaultComposite;
    
	/**
	 * Constructor for WorkspaceParentComposite
	 * 
	 * @param parent the workspace tab folder
	 * @param style the style bits
	 */
	public WorkspaceParentComposite(Composite parent, int style)
	{
		super(parent, style);
		
		// The parent must be a CTabFolder, or this cast throws ClassCastException.
		_workspaceTabFolder = (CTabFolder) parent;
		
		GridLayout gl = PNOZGUIUtil.getDefaultMarginLessGridLayout();
		gl.numColumns = 2;
		this.setLayout(gl);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		
		this.setLayoutData(gridData);
		
		// set help ref for this first
		MPNOZFrame.getInstance().setHelp(this.getHelpTag());

 		createWorkspace();
 		
 		// Must follow createWorkspace, which creates _workspaceMgr. The state observers are
 		// attached there, before this field is assigned.
 		_assignmentList = ((PageDataModel)_workspaceMgr.getModelManager()).getAssignmentList();
	}

	@Override
	public void handlePerspectiveClosed()
	{
	}

	/** {@inheritDoc}*/
	public int getPerspectiveTabID()
	{
		// The literal 2 identifies this perspective; refresh matches it when searching the
		// perspective folder.
		return 2;
	}

	/** {@inheritDoc}*/
	public String getPerspectiveTitleText()
	{
		return MPNOZResourceManager.instance().getResourceString("GRP_PROJECT-TREE_PROGRAMS_TAB");
	}

	/** {@inheritDoc}*/
	public void openPerspective()
	{
	}

	/** {@inheritDoc}*/
	public void refresh(boolean refreshPage)
	{
		// Every tab control in the perspective folder must implement IPnozPerspectiveTab, or the
		// cast below throws. When no tab has ID 2, wt ends as the last tab and the second check
		// skips it; an empty folder leaves wt null.
		CTabItem[] tabs = _workspaceTabFolder.getItems();
		
		IPnozPerspectiveTab wt = null;
	    	
		for (CTabItem ti : tabs)
		{
			wt = (IPnozPerspectiveTab) ti.getControl();
			if (wt.getPerspectiveTabID() == 2)
				break;
		}
	   	
		if (wt != null && wt.getPerspectiveTabID() == 2)
		{
			// Redraw is suspended while the palette is disposed and recreated, and resumed
			// afterwards.
			wt.getComposite().setRedraw(false);
			
			if (refreshPage)
			{
				flashTabItemText();
			}
			
			rebuiltPalette();			
			
			wt.getComposite().setRedraw(true);
		}
	}

	/**
	 * Disposes any current palette, builds a new one with the hidePalette preference reapplied,
	 * and replaces the preference checker. A missing preference reads as false, so the palette is
	 * not minimised.
	 */
	private void rebuiltPalette()
	{
		if(_palette != null && !_palette.isDisposed())
		{
			_palette.dispose();
		}
		
		_palette = new Palette(this);
		
		boolean bPaletteState = Boolean.valueOf(PNOZOptions.getInstance().getPreferenceValue("hidePalette"));
		
		_palette.setMinimised(bPaletteState);
		
		addPaletteChecker();
	}
	/**
	 * Flash the project manager tab to let know the user than a page is open
	 */
	public void flashTabItemText()
	{
		// Runs off the UI thread. Each of the FLASH_X_TIMES rounds sleeps twice for
		// DELAY_BETWEEN_TEXT_COLOUR_CHANGE ms, so the flashing lasts about 5 * 2 * 200 = 2000 ms.
		_stopThread = false;
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					for (int i = 0; i < FLASH_X_TIMES; i++)
					{
						Thread.sleep(DELAY_BETWEEN_TEXT_COLOUR_CHANGE);
						// The highlight step is skipped while the project manager folder has index
						// 2 selected; the reset to white below runs every round.
						if (getProjectManagerSelectionIndex() != 2)
						{
							// _stopThread is read anew on each call; updateTextColour applies the
							// given colour only when it is false and white otherwise.
							updateTextColour(ColorFactory.COLOUR_HIGHLIGHT_TEXT(), _stopThread);
		            	}
		            	Thread.sleep(DELAY_BETWEEN_TEXT_COLOUR_CHANGE);		            	
		            	updateTextColour(ColorFactory.WHITE(), _stopThread);
					}
				} catch (Exception e)
				{					
					logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
					logger.warn(e.getMessage());
				}
			}

		});

		t.setName("WorkspaceParentCompositeThread");
		t.start();
	}

	private int getProjectManagerSelectionIndex()
	{
		final int[] index = new int[1];
		Display.getDefault().syncExec(() -> index[0] = _projectManagerTabFolder.getSelectionIndex());
		return index[0];
	}
      
	/**
	 * updates the text colour of the workspace tab folder on the display thread.
	 * @param c the colour to use when the flag is clear
	 * @param t when true the foreground is reset to white
	 */
	final void updateTextColour(final Color c, final boolean t)
	{
		final Runnable r = new Runnable()
		{
			public void run()
			{
				if(t)
				{
					_workspaceTabFolder.setForeground(ColorFactory.WHITE());
		    	}
		    	else
		    	{
		    		_workspaceTabFolder.setForeground(c);
		    	}
		    	
			}	    		
		};
		// syncExec blocks the calling thread until the UI thread has applied the colour, so the
		// sleeps in flashTabItemText space out the visible changes.
		Display.getDefault().syncExec(r);
	}
	
	/** {@inheritDoc}*/
	public boolean handlePerspectiveExited()
	{
		// Leaving this perspective is never refused.
		return true;
	}


	/**
	 * Returns the weight of the output window in the main sash form
	 * @return the weight of the output window in the main sash form
	 */
	public int getOutputWindowWeight()
	{
		// Index 1 is the output window, the second child created in _mainForm.
		return _mainForm.getWeights()[1];
	}

	public StatusComposite getStatusComposite()
	{
		return _statusComposite;
	}
	
	/**
	 * Gets the default MPNOZ status composite.
	 * This composite is empty and the default
	 * until a project is opened with a main program.
	 * @return the default status composite
	 */
	public Composite getDefaultStatusComposite()
	{
		return _statusDefaultComposite;
	}
	public DPTabStatusComposite getDeviceProgramStatusComposite()
	{
		return _dpTabStatusComposite;
	}
	public CTabFolder getStatusTabFolder()
	{
		return _statusTabFolder;
	}

	public CTabItem getStatusTab()
	{
		return _statusTab;
	}

	public CTabItem getDPStatusTab()
	{
		return _dpStatusTab;
	}

	/** {@inheritDoc}*/
	public void onTabSelection()
	{
		MPNOZFrame frame = MPNOZFrame.getInstance();
		frame.getPerspectiveController().processTabChanged(this.getPerspectiveTabID());
		// Resets the folder foreground to white when this tab is selected; the flashing thread
		// reads _stopThread on each later colour change.
		_stopThread = true;
		_workspaceTabFolder.setForeground(ColorFactory.WHITE());
        
		// setting the focus here is necessary only in one case -
		// creating a new project and then touching the tab without setting focus
		// to something else!
		this.getParent().setFocus();

		// lets do the translation loading once and momentarily
		ProjectInterface projIf = frame.getMiddleInterface().getProject();
		// Translations are loaded before setupWorkspaceView, which may open the first page.
		LanguageDataManager.getInstance().loadProjectTranslations(projIf);
		// setupWorkspaceView reads HW_PERSPECTIVE_SELECTED, so it must run before that state is
		// cleared below.
		setupWorkspaceView();
		frame.setHelp(this.getHelpTag());
		frame.updateGUIElements();
		
		PilzStateManager psm = PilzStateManager.getSoleInstance();
		
		psm.getState("HW_PERSPECTIVE_SELECTED").setState(false);
		psm.getState("PRINTING_PERSPECTIVE_SELECTED").setState(false);
		
    	// refresh details view
    	frame.getMacroWorkspaceManager().getSelectionController().deselect(false);
    	// Both selection controllers are cleared, the macro one and this workspace's.
    	_workspaceMgr.getSelectionController().deselect(false);
		
		// if macro dirty and we have a preference to warn, warn
		if (psm.getState("MACRO_EDITOR_DIRTY").getState() && Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("OPTIONS_tabToWorkspaceWithDirtyMacroOpen")))
		    {
			String message = MPNOZResourceManager.instance().getResourceString("MACRO_EDITOR_OPEN_DIRTY_WARNING");
			AppController.getInstance().openToggleInfoDialog("OPTIONS_tabToWorkspaceWithDirtyMacroOpen", message, 2, 32);
		    }

		frame.setPerspectiveMenuOptions(this.getPerspectiveTabID());
		_workspaceMgr.getTabFolder().setupNewPageShortcut();
	}

	/**
	 * Setup the screen for the new workspace prespective, if the 
	 * hardware is not yet configured, the devices program is empty and no pages are open, 
	 * it will open the first page
	 */
	public void setupWorkspaceView()
	{
		PilzStateManager psm = PilzStateManager.getSoleInstance();
		
			
		// Returns early unless the hardware perspective was the one last selected or the current
		// program's workspace is empty.
		if (!psm.getState("HW_PERSPECTIVE_SELECTED").getState() && !(MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram().isWorkspaceEmpty()))
		{
			//don't need to update.
			return;
		}
		
		MPNOZFrame app = MPNOZFrame.getInstance();
		app.updateFromMiddleInterfaceData();
		
		ProjectInterface projectIf = app.getMiddleInterface().getProject();
		//test if the hw if is setup
		if (!psm.getState("PROJECT").getState() && projectIf.getHardwareInterface().isHWSetUp())
		{
			// Pages are closed and command actions cleared only when the project was not yet
			// marked open.
			_workspaceMgr.closeAllPages();
			_workspaceMgr.setCommandActions(null);
			// PROJECT is set to true before openFirstPage, which opens a tree page only while that
			// state is true.
			psm.getState("PROJECT").setState(true);
			
			// open first page
			app.getPerspectiveController().getWorkspaceTab().openFirstPage();
		}
		else
		{
			/* Project is already open, so we need to make sure
			 * that we are not removing (in memory) any stored pages that are open
			 * from the workspace perspective.
			 */
			if(_workspaceMgr.getOpenPageIdentifiers().size() == 0)
			{
				// Pages already open in memory are kept; the first page is opened only when none
				// is open and the main program has at least one page.
				int numberOfPages = projectIf.getMainProgram().getPageInterface().getTotalNumberOfPages();
				if(numberOfPages > 0)
				{
					//project is loaded already, but the workspace is empty. So open the first page.
					app.getPerspectiveController().getWorkspaceTab().openFirstPage();
	
				}
			}
		}
	}
	
	/** {@inheritDoc}*/	
	public Image getPerspectiveTabImage()
	{
		return IconManager.getInstance().getImageIcon("images/blockLimit.png");
	}

	/** {@inheritDoc}*/	
	public void enableEditing(boolean editing)
	{
	}

	/** {@inheritDoc}*/
	public String getHelpTag()
	{
		return HELP_TAG;
	}

	/**
	 * creates the workspace elements.
	 */
    private void createWorkspace()
    {
    	// Child order sets weight order: _form (tree and workspace) is index 0 and the output
    	// window created later in this method is index 1.
    	_mainForm = new LiveSashForm(this, SWT.VERTICAL);
    	GridData gdMainForm = new GridData(GridData.FILL_BOTH);
    	_mainForm.setLayoutData(gdMainForm);
    	
    	_form = new LiveSashForm(_mainForm, SWT.HORIZONTAL);

    	//contains elements on the left side        
        Composite projectManagerSectionComp = new Composite(_form, SWT.NONE);
        projectManagerSectionComp.setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
        projectManagerSectionComp.setBackground(ColorFactory.WHITE());      
        projectManagerSectionComp.setLayoutData(new GridData(GridData.FILL_BOTH));

        // The tree is created here, before WorkspaceManager exists, and is linked to the manager
        // once that is built below.
        createProjectManagerSection(projectManagerSectionComp);
        
        createStatusSection(projectManagerSectionComp);
        
    	// Double.parseDouble throws if the zoomscale preference is missing or not a number, which
    	// aborts construction.
    	double d = Double.parseDouble(PNOZOptions.getInstance().getPreferenceValue("zoomscale"));
    	
    	_workspaceMgr = new WorkspaceManager(_form);   	
    	_tree.setWorkspaceManager(_workspaceMgr);
		ZoomManager.getInstance().setZoom(d);
        
        // update the main splash screen through the main frame so we can see its progress
		PnozSplashscreen.updateSplashScreen();
        
        // Stored widths outside 0..100 fall back to the default, so both weights below stay in
        // range. Example: 15 gives {15, 85}.
        int treeWidth = java.util.prefs.Preferences.userNodeForPackage(getClass()).getInt(TREE_WIDTH_KEY, TREE_WIDTH_DEFAULT);
        if(treeWidth > 100 || treeWidth < 0)
        	treeWidth = TREE_WIDTH_DEFAULT;
        
        _form.setWeights(new int[]{treeWidth, 100 - treeWidth});
        // Listens on _form, which sits in the first pane of _mainForm and is resized when the main
        // sash moves, and records the weights of _mainForm.
        _form.addListener(SWT.Resize,new Listener()
		{

			public void handleEvent(Event e)
			{
				// While this flag is set, the weights are being changed by this class rather than
				// by the user, so nothing is recorded.
				if(setingMainSashForm)
					return;
				//lets assume the user was moving the main form and not the output form.
				if(_mainForm.getWeights()[0] == ratioMainSashForm)
					return;
				
				ratioMainSashForm = _mainForm.getWeights()[0];
				//output window height is weight 1.
				//lets record output window tree weight
				if(_mainForm.getWeights()[1] != 0)
				{
					// Stores the output window's share of the main form as a whole percent,
					// truncated. Example: weights {850, 150} give 150 * 100 / 1000 = 15. A zero
					// weight means the window is hidden and is not stored, so the last visible
					// height stays in the preferences.
					int tmp = (_mainForm.getWeights()[1] * 100)/(_mainForm.getWeights()[0] + _mainForm.getWeights()[1]);
					java.util.prefs.Preferences.userNodeForPackage(getClass()).putInt(OUTPUT_HEIGHT_KEY, tmp);
				}
			}
		});
        
        
        _tabbedOutputWindow = new TabbedOutputWindow(_mainForm, SWT.BOTTOM | SWT.BORDER);
        // The flag stays set after createWorkspace, so the resize listener records nothing until
        // setMainSashFormWeights clears it.
        setingMainSashForm = true;
        // The output window starts hidden, with a zero weight.
        _mainForm.setWeights(new int[]{100,0});
        
        _palette = new Palette(this);
        
        boolean bPaletteState = Boolean.valueOf(PNOZOptions.getInstance().getPreferenceValue("hidePalette"));
		
		_palette.setMinimised(bPaletteState);
		
		PilzStateManager psm = PilzStateManager.getSoleInstance();

		// update() reacts to changes in any of these three states.
		psm.getState("PROJECT").attach(this);
        psm.getState("READ_PROTECTED").attach(this);
        psm.getState("ONLINE").attach(this);
		
		addPaletteChecker();
                
        // Must follow WorkspaceManager creation, because the pane is placed in its user text sash
        // composite.
        setupPageUserTextArea(null);
        PnozSplashscreen.updateSplashScreen();
    }

    /**
     * Create the left hand side of the pane
     * 
     * @param parent the composite in which to create
     */
    private void createProjectManagerSection(Composite parent)
    {
        _projectManagerTabFolder = new CTabFolder(parent, SWT.NONE);
        
        GridData gridData = new GridData(GridData.FILL_BOTH);
        _projectManagerTabFolder.setLayoutData(gridData);
        _projectManagerTabFolder.setBorderVisible(true);
        _projectManagerTabFolder.setSimple(true);
        _projectManagerTabFolder.setFont(FontHelper.getSectionHeadingFont());
    	_projectManagerTabFolder.setSelectionForeground(ColorFactory.WHITE());      
    	_projectManagerTabFolder.setForeground(ColorFactory.WHITE());      
        _projectManagerTabFolder.setBackground(
        		PERSPECTIVE_TAB_INACTIVE_GRADIENT_SCHEME,
				PERSPECTIVE_TAB_GRADIENT_WEIGHTS, true);        
        _projectManagerTabFolder.setSelectionBackground(
        		PERSPECTIVE_SUB_TAB_ACTIVE_GRADIENT_SCHEME,
				PERSPECTIVE_TAB_GRADIENT_WEIGHTS, true);        
        _projectManagerTabFolder.setData("name", "GWT_ProjectManagerTabFolder");
        
        CTabItem projectTreeTab = new CTabItem(_projectManagerTabFolder,SWT.NONE, 0);
        projectTreeTab.setShowClose(false);
        projectTreeTab.setImage(IconManager.getInstance().getImageIcon("images/Application_Icon_16x16.jpg"));
        projectTreeTab.setText(getResMgr().getResourceString("PROJECT_MANAGER"));
        projectTreeTab.setToolTipText(projectTreeTab.getText());
        projectTreeTab.setData("name", "GWT_ProjectManagerTab");
        
        // create the page tree
        // now create the page's program tree
        _tree = new WorkspaceTree(_projectManagerTabFolder, SWT.BORDER);
        projectTreeTab.setControl(getPageTree());
    }

    /**
     * Create the project status section tab folder
     * 
     * @param parent
     */
    private void createStatusSection(Composite parent)
    {
        _statusTabFolder = new CTabFolder(parent, SWT.FLAT);
        
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_END);        
        _statusTabFolder.setLayoutData(gridData);
        _statusTabFolder.setBorderVisible(true);
        _statusTabFolder.setSimple(true);
        _statusTabFolder.setFont(FontHelper.getSectionHeadingFont());
        _statusTabFolder.setForeground(ColorFactory.WHITE());      
    	_statusTabFolder.setSelectionForeground(ColorFactory.WHITE());      
        _statusTabFolder.setBackground(
        		PERSPECTIVE_SUB_TAB_ACTIVE_GRADIENT_SCHEME,
				PERSPECTIVE_TAB_GRADIENT_WEIGHTS, true);        
        _statusTabFolder.setSelectionBackground(
        		PERSPECTIVE_SUB_TAB_ACTIVE_GRADIENT_SCHEME,
				PERSPECTIVE_TAB_GRADIENT_WEIGHTS, true);
        _statusTabFolder.setData("name", "GWT_ProjectStatusTabFolder");
        
        // create the status tab for the main project program
        _statusTab = createStatusTab();
        
        // create status tab for when programs are not present
        // add default text
        _statusDefaultComposite = new Composite(_statusTabFolder, SWT.BORDER);
        GridData gridDataInfoText = new GridData();
        gridDataInfoText.grabExcessHorizontalSpace = true;
        gridDataInfoText.grabExcessVerticalSpace = true;
        _statusDefaultComposite.setLayoutData(gridDataInfoText);
        _statusDefaultComposite.setBackground(ColorFactory.WHITE());
        
        // setup the main program status panel
        _statusComposite = new StatusComposite(_statusTabFolder);
        
        // initialize the main status composite with the project status
        setupStatusTab(_statusTab,_statusDefaultComposite,this.getResMgr().getResourceString("PROJECT_STATUS"));
               
        // setup the device program status panel
    	// If there are no devices then don't show the device program status tab.
    	if(MiddlewareHolder.getMiddleware().getProject().getAllDevicePrograms().size() > 0)
    	{        
        	// create status tab for device programs (initially devices not setup!)
 	        _dpStatusTab = createStatusTab();
            // The device program tab is created here only when the project already has device
            // programs; otherwise setupDeviceProgramStatusPanel creates it later.
            _dpTabStatusComposite = new DPTabStatusComposite(_statusTabFolder);

            // initialize the device program status composite the title will be set when a new device is added
 		    setupStatusTab(_dpStatusTab, _dpTabStatusComposite, ""); 
    	}
 	        
		// set the top status item as active
        _statusTabFolder.setSelection(_statusTab);
    }

    
    /**
     * Create the host tabitem for the main program status and set all the default values.
     * 
     * @return the CTabItem 
     */
    private CTabItem createStatusTab()
    {        
    	// New items are appended at the end of the status folder.
    	return new CTabItem(_statusTabFolder,SWT.BORDER);
    }
    
    /**
     * Setup the tab item using the given args.
     * 
     * @param parent the parent status tab
     * @param containedComp the composite contained in the tab
     * @param tabItemTitle the title of the tab
     */
    private void setupStatusTab(CTabItem parent,Composite containedComp,String tabItemTitle)
    {
        parent.setShowClose(false);
        parent.setImage(IconManager.getInstance().getImageIcon("images/statusProgress.png"));
        parent.setText(tabItemTitle);
        parent.setToolTipText(parent.getText());
        // Both status tabs carry the same "name" data value.
        parent.setData("name", "GWT_ProjectStatusTab");     
        containedComp.pack();
        containedComp.setBackground(ColorFactory.WHITE());
        parent.setControl(containedComp);    
    }
    
    
	/**
	 * Sets up the User Text Area In the MPNoz Software for a given page comment text model 
	 * @param pageCommentTextModel a PageCommentTextModel instance that is used to initialise the respective tExt View.
	 * @return PageUserTextComposite the {@link PageUserTextComposite} instance, created on the first call.
	 */
	public PageUserTextComposite setupPageUserTextArea(IOutputTextModel pageCommentTextModel)
	{
		// Created once; later calls return the existing pane and ignore the argument. The argument
		// must be a PageCommentTextModel or null because of the cast below.
		if(_pageUserCommentPane != null)
		{
			return _pageUserCommentPane;
		}
		GridData gridData = new GridData(GridData.FILL_BOTH);
		_pageUserCommentPane = new PageUserTextComposite(_workspaceMgr.getWS_UserText_SashComposite(),(PageCommentTextModel) pageCommentTextModel);
		_pageUserCommentPane.setLayoutData(gridData);
		_pageUserCommentPane.layout();
		
		_workspaceMgr.setWeightWS_UserTeExt_SashComposite(WS_VS_PAGE_USER_TEXT_SASH_WEIGHTS);
		// The pane is hidden while no page is active.
		_pageUserCommentPane.setVisible(((PageDataModel)_workspaceMgr.getModelManager()).getActivePage()!= null);
		
		return _pageUserCommentPane;
	}
	
	
	private void addPaletteChecker()
	{
		_checker = new MultipleAppPrefChecker(MPNOZFrame.getInstance());
	}
	
	public MultipleAppPrefChecker getPreferenceChecker()
	{
		return _checker;
	}

	
boolean		setingMainSashForm = false;
int 		ratioMainSashForm;
	public void setMainSashFormWeights(int newWeight)
	{
		int tmpO;
		if(newWeight == 0)
			tmpO = 0;
		else
		{
			// Any nonzero argument shows the output window at the stored percentage, raised to at
			// least OUTPUT_HEIGHT_DEFAULT; only zero hides it. Example: a stored 8 becomes 15 and
			// gives weights {85, 15}; a stored 30 gives {70, 30}.
			tmpO = java.util.prefs.Preferences.userNodeForPackage(getClass()).getInt(OUTPUT_HEIGHT_KEY, OUTPUT_HEIGHT_DEFAULT);
			if(tmpO < OUTPUT_HEIGHT_DEFAULT)
				tmpO = OUTPUT_HEIGHT_DEFAULT;
		}
		// The flag brackets the call so the resize listener does not store this programmatic
		// change as a user choice.
		setingMainSashForm = true;
		_mainForm.setWeights(new int[]{100-tmpO , tmpO });
		setingMainSashForm = false;
	}
	
	/**
	 * Get the Tabbed Output Window
	 * <p>
	 * @return the TabbedOutputWindow delivered from the mainPanel
	 */
	public IOutputWindow getOutputWindow()
	{
		return _tabbedOutputWindow;
	}

	/**
	 * Return the tree available in the page properties left composite
	 * 
	 * @return the WorkspaceTree
	 */
	public WorkspaceTree getPageTree()
	{
		return _tree;
	}
	
	public LiveSashForm getForm()
	{
		return _form;
	}

	public LiveSashForm getMainForm()
	{
		return _mainForm;
	}

	public void updateTree()
	{
		_tree.updateTree();
	}
	
	public Palette getPalette()
	{
		return _palette;
	}
	
	/**
     * Update All Block Limit Indicators with current values
     */
    public void updateBlockLimitIndicators()
    {
    	 //In powerflow, the actualitem indicating the limit displaying is different.
        if(OnlineManager.getInstance().isOnline())
        {
        	// While online only the status tab title changes; the indicators are left as they are.
        	CTabItem ti = MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getStatusTab();
        	if(ti != null && !ti.isDisposed())
        	{
        		PowerflowManager pfm = PowerflowManager.instance();
        		
	        	if(pfm.isProjectPowerflowRunning() || pfm.isMacroPowerflowRunning())
	        	{
	        		// This title is a fixed text, not a resource string.
	        		ti.setText("Status Power Flow");
	        	}
	        	else
	        	{
	        		ti.setText(MPNOZResourceManager.instance().getResourceString("PROJECT_STATUS"));
	        	}
        	}
        	
        	return;
        }
        
        boolean hwSetup = MPNOZFrame.getInstance().getMiddleInterface().getProject().getHardwareInterface().isHWSetUp();
        boolean prjOpen = PilzStateManager.getSoleInstance().getState("PROJECT").getState();
        
        //if the hardware is set up and the project is opened then the project and/or device program
        //-- status tabs will need to be created.
        if(hwSetup && prjOpen)
        {        	
	        //if the hardware is set up and the project is opened then you may need to remove the no project open status panel.
        	if(_statusTab != null && !_statusTab.isDisposed())
        	{
        	    // The main tab is dropped while it still holds the placeholder composite; the
        	    // branches below rebuild the tab that is needed.
        	    if(_statusTab.getControl().equals(getDefaultStatusComposite()))
        	    {     
        	       _statusTab.dispose();
        	       _statusTab = null;
        	    }
        	}
        	
	    	/**
	    	 * Determine if we should setup the main status project or the device program status.
	    	 * The assumption is that if the user has a device program selected, they are intending to work with.
	    	 */
	    	ProgramInterface activeProg = MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram();	    	
	    	// The current program decides which status tab is kept; after this block only one of
	    	// the main and device tabs remains.
	    	if(!activeProg.isDeviceProgram())
	    	{	    	    
	    	    // make sure the  status panel is setup.
	    		setupMainProgramStatusPanel(activeProg);
	    		
	    		//dispose of the DP statuses when no longer applicable
	    		if(_dpStatusTab != null && !_dpStatusTab.isDisposed())
	    		{
    			   _dpStatusTab.dispose();  
    			   _dpStatusTab = null;
    			   _dpTabStatusComposite.dispose();
    			   _dpTabStatusComposite = null;
	    		} 	    		
	    	}
	        else
	        {
	        	//May need to update the title of the status tab as well if the ID is changed.
	        	//Only can change the title of the device program status when the project is open.
	        	if(_dpStatusTab != null && !_dpStatusTab.isDisposed())
	        	{
    			   // The device tab and its composite are disposed and rebuilt below, so the title
    			   // follows a changed equipment ID.
    			   _dpStatusTab.dispose();  
    			   _dpStatusTab = null;
    			   _dpTabStatusComposite.dispose();
    			   _dpTabStatusComposite = null;
	        	}
	        	
	        	// make sure the device program status panel is setup
		    	setupDeviceProgramStatusPanel(activeProg);
		    	
    			//get rid of the main prot tab if no longer applicable.
    			if(_statusTab != null && !_statusTab.isDisposed())
    			{
    				_statusTab.dispose();
    				_statusTab = null;
    			}
	        }	
        }
        else if(hwSetup && !prjOpen)
        {
        	//dispose of the DP statuses when no longer applicable
    		if(_dpStatusTab != null && !_dpStatusTab.isDisposed())
    		{
			   // Without an open project only the device tab item is disposed; its composite is
			   // kept and reused by setupDeviceProgramStatusPanel.
			   _dpStatusTab.dispose();  
			   _dpStatusTab = null;
    		}
    		
    		// The main tab is recreated or pointed back at the placeholder composite, then
    		// selected and laid out.
    		if(_statusTab == null)
    		{
    			_statusTab = createStatusTab();
    			setupStatusTab(_statusTab,getDefaultStatusComposite(),this.getResMgr().getResourceString("PROJECT_STATUS"));
    			
    			_statusTabFolder.setSelection(_statusTab);        
                _statusTabFolder.getParent().layout();
                _statusTabFolder.redraw();
    		}
    		else if(!_statusTab.isDisposed() && !_statusTab.getControl().equals(getDefaultStatusComposite()))
    		{
    			setupStatusTab(_statusTab,getDefaultStatusComposite(),this.getResMgr().getResourceString("PROJECT_STATUS"));
    			
    			_statusTabFolder.setSelection(_statusTab);        
                _statusTabFolder.getParent().layout();
                _statusTabFolder.redraw();
    		}    		
        }
        else
        {
        	//dispose of the DP statuses when no longer applicable
    		if(_dpStatusTab != null && !_dpStatusTab.isDisposed())
    		{
			   // Same handling as when the hardware is set up but no project is open.
			   _dpStatusTab.dispose();  
			   _dpStatusTab = null;
    		}
    		
    		if(_statusTab == null)
    		{
    			_statusTab = createStatusTab();
    			setupStatusTab(_statusTab,getDefaultStatusComposite(),this.getResMgr().getResourceString("PROJECT_STATUS"));
    			
    			_statusTabFolder.setSelection(_statusTab);        
                _statusTabFolder.getParent().layout();
                _statusTabFolder.redraw();
    		}
    		else if(!_statusTab.isDisposed() && !_statusTab.getControl().equals(getDefaultStatusComposite()))
    		{
    			setupStatusTab(_statusTab,getDefaultStatusComposite(),this.getResMgr().getResourceString("PROJECT_STATUS"));
    			
    			_statusTabFolder.setSelection(_statusTab);        
                _statusTabFolder.getParent().layout();
                _statusTabFolder.redraw();
    		}
        }
    }
    
    /**
     * Get the status composite panel for the device program status.
     * Applies when there are device programs.
     * 
     * <p>
     * Visible when selected from tree.
     * @param program the currently selected program
     */
    public void setupDeviceProgramStatusPanel(ProgramInterface program)
    {     	
    	DeviceProgramStatusComposite dpsc = null;
    	
    	PilzStateManager psm = PilzStateManager.getSoleInstance();	    	 
    	
    	boolean isOpen = psm.getState("PROJECT").getState();         
    	
    	int currentFSFlagCount = 0;
    	int currentSTFlagCount = 0;
    	int currentFlagCount = 0;
		
    	ProjectInterface projectIf = MiddlewareHolder.getMiddleware().getProject();  
    	
    	// The title uses the project's current program, not the program argument.
    	String deviceEID = projectIf.getCurrentProgram().getAssociatedHWModuleEquipmentID();
    	
    	//the default title on the status tab when the project is not open
    	String statusTabTitle = deviceEID + " " + this.getResMgr().getResourceString("PROJECT_STATUS");
    	
       	if(_dpStatusTab == null || _dpStatusTab.isDisposed())
    	{    		
	        // No tab is created when the project has no device programs.
	        if(!projectIf.getAllDevicePrograms().isEmpty())
	        {
	        	_dpStatusTab = createStatusTab();
	        	
	        	if(_dpTabStatusComposite == null || _dpTabStatusComposite.isDisposed())
	        	{
		        	_dpTabStatusComposite = new DPTabStatusComposite(_statusTabFolder);
	        	}
	        	
	        	setupStatusTab(_dpStatusTab,_dpTabStatusComposite,statusTabTitle);
	        }
    	}
       	
       	// Nothing is updated unless the project is open and a device status composite exists.
       	if(isOpen && _dpTabStatusComposite != null)
    	{           		
       		dpsc = _dpTabStatusComposite.getDeviceProgramStatusPanel();
   		    
   		    // The panel is hidden when the given program is not a device program.
   		    dpsc.setVisible(program.isDeviceProgram());
   		      
   		    LimitStatusIndicator fsFlagsLimitStatusIndicator = dpsc.getFSFlagsLimitIndicator();
   	        LimitStatusIndicator stFlagsLimitStatusIndicator = dpsc.getSTFlagsLimitIndicator();
   	        LimitStatusIndicator numericFlagsLimitStatusIndicator = dpsc.getNumericFlagsLimitIndicator();
   	        
   	        ProgramSizeLimitStatusIndicator programSizeLimitStatusIndicator = dpsc.getProgramLimitsIndicator();
       	    LimitStatusIndicator stateModulesWithStateIndicator = dpsc.getModulesWithStateIndicator();
       	  
       	    //the statutes tab choice for a good title is the device equipment ID.
       	    _dpStatusTab.setText(deviceEID + " " + this.getResMgr().getResourceString("PROJECT_STATUS"));
    	          
       	    //Update the currently tracked values    		
       		currentFSFlagCount = program.getBlockInterface().getUsedFSFlagConnectorCount();	        
       		currentSTFlagCount = program.getBlockInterface().getUsedSTFlagConnectorCount();
       		currentFlagCount = program.getBlockInterface().getUsedNumericFlagConnectorCount();			   			 
       	    
       	    //Update Program Size related progress indicators
 			int totalProgramByteStreamSize = program.getTotalSafeUserProgramByteStreamLength();
       	    int currentBlockByteStreamSize = getCurrentBlockByteStreamSize(program);
 			
 			programSizeLimitStatusIndicator.updateProgressValue(totalProgramByteStreamSize, currentBlockByteStreamSize);
 			int maxSafeUserProgramSize = program.getMaxSafeUserProgramSize();
 		    
 		    //If the user changes the device ID or equipment ID the program limits should aslo be updated
    	    if(programSizeLimitStatusIndicator.getMaxValue() != maxSafeUserProgramSize)
 		    {
 			    programSizeLimitStatusIndicator.resetMaxValue(maxSafeUserProgramSize);
 		    }
 		    
 			int maxFSFlagsCount = program.getMaxNumOfFSFlags();
 			// The value set here with the maximum is replaced by the used count further down; the
 			// maximum is reset first, so the count is shown against the current device's limit.
 			fsFlagsLimitStatusIndicator.updateProgressValue(maxFSFlagsCount); 
 			
 			//If the user changes the device ID or equipment ID (to the same device), the max value for the indicator will need to be reset,
 			//as the new Equipment ID (new device) might have a different Max FS Flag Count
    	    if(fsFlagsLimitStatusIndicator.getMaxValue() != maxFSFlagsCount)
 		    {
	    		fsFlagsLimitStatusIndicator.resetMaxValue(maxFSFlagsCount);
 		    }
 			    			   			
 			int maxSTFlagsCount = program.getMaxNumOfSTFlags();
 			stFlagsLimitStatusIndicator.updateProgressValue(maxSTFlagsCount);
 			
 			//If the user changes the device ID or equipment ID (to the same device), the max value for the indicator will need to be reset,
 			//as the new Equipment ID (new device) might have a different Max ST Flag Count
    	    if(stFlagsLimitStatusIndicator.getMaxValue() != maxSTFlagsCount)				    			 
 		    {
 		        stFlagsLimitStatusIndicator.resetMaxValue(maxSTFlagsCount);
 		    }	
    	    
  			int maxNumericFlagsCount = program.getMaxNumOfNumericFlags();
  			numericFlagsLimitStatusIndicator.updateProgressValue(maxNumericFlagsCount);
  			
  			//If the user changes the device ID or equipment ID (to the same device), the max value for the indicator will need to be reset,
			//as the new Equipment ID (new device) might have a different Max Flag Count
    	    if(numericFlagsLimitStatusIndicator.getMaxValue() != maxNumericFlagsCount)				    			 
 		    {
    	    	numericFlagsLimitStatusIndicator.resetMaxValue(maxNumericFlagsCount);
 		    }	
  			
  			
  			if(stateModulesWithStateIndicator != null)
  			{
			    stateModulesWithStateIndicator.updateProgressValue(program.getMaxStatusModules());
  			}
  			
	    	int maxStatusModulesCount = program.getMaxStatusModules();
		    
		    //If the user changes the device ID or equipment ID (to the same device), the max value for the indicator will need to be reset,
			//as the new Equipment ID (new device) might have a different Max Status Module Count
		    if(stateModulesWithStateIndicator.getMaxValue() != maxStatusModulesCount)				    			 
 		    {
		    	stateModulesWithStateIndicator.resetMaxValue(maxStatusModulesCount);
 		    }	
		       	 	      
		    if(stFlagsLimitStatusIndicator != null)
		    {
		    	// The used counts are written last and are the values left on the indicators.
		    	stFlagsLimitStatusIndicator.updateProgressValue(currentSTFlagCount);
		    }
		    if(fsFlagsLimitStatusIndicator != null)
		    {
		    	fsFlagsLimitStatusIndicator.updateProgressValue(currentFSFlagCount);
		    }
		    if(numericFlagsLimitStatusIndicator != null)
		    {
		    	numericFlagsLimitStatusIndicator.updateProgressValue(currentFlagCount);
		    }
		    		    	
		    if(stateModulesWithStateIndicator != null)
		    {
		    	stateModulesWithStateIndicator.updateProgressValue(program.getBlockInterface().getLargerOfStatusAndTimerCount());
		    }

			// Selecting the device tab makes it the visible status tab.
			_statusTabFolder.setSelection(_dpStatusTab);
            _statusTabFolder.layout();
            _statusTabFolder.getParent().layout();
    	}
    }
    
    /**
     * Create the main status panel and check if it is disposed
     */
    public void createMainStatusPanel()
    {
    	if(_statusTab == null || _statusTab.isDisposed())
        {
    		//recreate the main prg status panel
        	String tabTitle = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID();
    	    // The title uses the current program's equipment ID; setupMainProgramStatusPanel
    	    // overwrites it with the main program key when a project is open.
    	    String statusTabTitle = tabTitle + " " + this.getResMgr().getResourceString("PROJECT_STATUS");
    	    _statusTab = createStatusTab();
    		setupStatusTab(_statusTab,_statusComposite,statusTabTitle);  	
    		_statusTabFolder.setSelection(_statusTab);        
            _statusTabFolder.getParent().layout();
        }
    	else if(_statusTab.getControl().equals(_statusDefaultComposite))
    	{
    		// A tab that still shows the placeholder gets the status composite instead of being
    		// recreated.
    		_statusTab.setControl(_statusComposite);
    		
    		_statusTabFolder.setSelection(_statusTab);        
            _statusTabFolder.getParent().layout();
            _statusTabFolder.redraw();
    	}
    }
    
    /**
     * Computes the current block byte stream size.
     * @return the length of the overall sub table byte stream
     */
    private int getCurrentBlockByteStreamSize(ProgramInterface progIf)
    {
    	// The complete block sub table stream is generated on every call only to take its length.
    	BlockSubTable bst = new BlockSubTable(progIf.getTableManager());
    	return bst.generateOverallSubTableBS().length;			 	
    }
    
    
    /**
     * Setup the status composite panel for the given active program 
     * <p>
     * The status composite panel is of type {@link com.dravera.ie.mpnoz.gui.common.ProjectStatusComposite}
     * <p>
     * Visible when selected from tree.
     * @param activeProgram the currently selected program.
     */
    public void setupMainProgramStatusPanel(ProgramInterface activeProgram)
    {
    	PilzStateManager psm = PilzStateManager.getSoleInstance();
    	
    	ProjectStatusComposite psc = null;
    	
       	Middleware middle = MPNOZFrame.getInstance().getMiddleInterface();
        LogicProgramManager blockModel = activeProgram.getBlockInterface();
    	    	
        //assure the main status panel is valid!
    	createMainStatusPanel();
    	
	    // createMainStatusPanel has already run, so _statusTab exists before its text is set
	    // below.
	    psc = getStatusComposite().getProjectStatusPanel();
	    LimitStatusIndicator fsFlagsLimitStatusIndicator = psc.getFSFlagsLimitIndicator();
        LimitStatusIndicator stFlagsLimitStatusIndicator = psc.getSTFlagsLimitIndicator();
        LimitStatusIndicator stateModulesWithStateIndicator = psc.getModulesWithStateIndicator();
        LimitStatusIndicator levelModulesIndicator = psc.getLevelModulesIndicator();
        LimitStatusIndicator programLimit = psc.getProgramLimitsIndicator();
        LimitStatusIndicator macroBlockLimit = psc.getMacroBlockLimitIndicator();
        LimitStatusIndicator macroTableSizeLimit = psc.getMacroTableSizeLimitIndicator();
        SimulatorStatusComposite ssc = psc.getSimulatorStatusComposite();   
        // The simulator panel is hidden unless DEBUG_MODE is set; onSimulationStateChanged shows
        // it again.
        if(!psm.getState("DEBUG_MODE").getState())
        {
        	//simulator should be hidden unless you are in debug mode
        	ssc.setVisible(false);
        }
    	        
        if(psm.getState("PROJECT").getState())
        {
        	_statusTab.setText(MiddlewareHolder.getMiddleware().getProject().getMainProgramKey() + " " + this.getResMgr().getResourceString("PROJECT_STATUS"));
            
            // make sure main status composite is visible in case device program status was previously visible
            MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getStatusComposite().setVisible(true);
    	    
            int totalProgramByteStreamSize = activeProgram.getTotalSafeUserProgramByteStreamLength();
    	    programLimit.updateProgressValue(totalProgramByteStreamSize);
    	    
    	    int maxProgramSize = activeProgram.getMaxSafeUserProgramSize();
    	    if(programLimit.getMaxValue() != maxProgramSize)
    	    {
    	    	programLimit.resetMaxValue(maxProgramSize);
    	    }
    	    
	        int maxFSFlagsCount = activeProgram.getMaxNumOfFSFlags();
	        // The maximum set here as the value is replaced by the used connector count further
	        // down.
	        fsFlagsLimitStatusIndicator.updateProgressValue(maxFSFlagsCount);  
	        
	        // refresh the fsFlags flag count max value in case user edited it 
	        // (when updating main program)
		    int currentFSFlagMax = activeProgram.getMaxNumOfFSFlags();				    	
	    	if(fsFlagsLimitStatusIndicator.getMaxValue() != currentFSFlagMax)
	    	{
		    	fsFlagsLimitStatusIndicator.resetMaxValue(currentFSFlagMax);
	    	}	            	
		   
	        int maxStatusCount = activeProgram.getMaxNumOfSTFlags();
	        stFlagsLimitStatusIndicator.updateProgressValue(maxStatusCount);
	        
	        // refresh the status flag count max value in case user edited it 
	        // (when updating main program)
		    int currentStFlagMax = activeProgram.getMaxNumOfSTFlags();				    	
	    	if(stFlagsLimitStatusIndicator.getMaxValue() != currentStFlagMax)
	    	{
	    		stFlagsLimitStatusIndicator.resetMaxValue(currentStFlagMax);
	    	}	     	                          
    	}
        else
        {
        	// Without an open project the program size indicator shows 0 and the flag limits stay
        	// unchanged.
        	psc.getProgramLimitsIndicator().updateProgressValue(0);
        }
    			        
        // update the number of input blocks
        psc.getInputBlockIndicator().updateProgressValue(blockModel.getInputBlocksCount());        
                
        //Update the status of the of the MBE here
        if(blockModel.containsClosedMacroBlocks())
        {	         	
	        // The macro indicators change only while the program has closed macro blocks;
	        // otherwise they keep their previous values.
	        macroBlockLimit.updateProgressValue(blockModel.getTotalInternalMacroBlocksSize());

            macroTableSizeLimit.updateProgressValue(middle.getProject().getHardwareInterface().getMacroTableSize());            
        }
               
	    // add used status connector count to its limit indicator
	    if(stFlagsLimitStatusIndicator != null)
	    {
	    	stFlagsLimitStatusIndicator.updateProgressValue(blockModel.getUsedSTFlagConnectorCount());
	    }
		
	    // add used FS Flags connector count to its limit indicator
	    if(fsFlagsLimitStatusIndicator != null)
	    {
	    	fsFlagsLimitStatusIndicator.updateProgressValue(blockModel.getUsedFSFlagConnectorCount());
	    }

	    // add used modules with state connector count to its limit indicator
	    if(stateModulesWithStateIndicator != null)
	    {	    	
	    	stateModulesWithStateIndicator.updateProgressValue(blockModel.getLargerOfStatusAndTimerCount());
	    }
	    
	    // Status and level limits come from the project here, while the device panel takes its
	    // status module limit from the program.
	    int newMaxStatusBlocksValue = middle.getProject().getMaxStatusBlocks();
	    if(stateModulesWithStateIndicator.getMaxValue() != newMaxStatusBlocksValue)
    	{
    		stateModulesWithStateIndicator.resetMaxValue(newMaxStatusBlocksValue);
    	}	
	    
	    //update block indicator count
	    levelModulesIndicator.updateProgressValue(blockModel.getLevel1ModulesCount());
	        
    	// getModel level blocks should always be visible since there is always an active program	    
	    int newMaxLevelModuleValue = middle.getProject().getMaxLevel1Blocks();
	    if(levelModulesIndicator.getMaxValue() != newMaxLevelModuleValue)
    	{
	    	levelModulesIndicator.resetMaxValue(newMaxLevelModuleValue);
    	}	
	    
	    //select main status tab as it is now important
		_statusTabFolder.setSelection(_statusTab);        
        _statusTabFolder.layout();
        _statusTabFolder.getParent().layout();        
    }
  
	/**
	 * Opens the first page of the project tree when a project is open and refreshes the loop output and selection.
	 */
    public void openFirstPage()
    {
    	// The loop output tab and the selection refresh run even when no project is open.
    	if(PilzStateManager.getSoleInstance().getState("PROJECT").getState())
    	{
    		getPageTree().openFirstPage();
    	}
    	ILoopOutputController.SingleTon.getInstance().selectTab();
		_workspaceMgr.getSelectionController().selectionChanged();
    }
    
    /**
     * Get the workspace manager
     * @return the workspace manager for this object
     */
    public WorkspaceManager getWorkspaceManager()
    {
    	return _workspaceMgr;
    }
    
	/** {@inheritDoc}*/
	public Composite getComposite()
	{
		return this;
	}
	
	/** {@inheritDoc}*/
	public boolean canClose()
	{
		// This perspective always reports that it cannot be closed.
		return false;
	}
	
	/**
	 * Returns the resource manager used for the texts of this composite.
	 */
    protected IPilzResourceManager getResMgr()
    {
        return MPNOZResourceManager.instance();
    }
    
    /**
     * Opens the assignment list tree if a project is open, not read protected and not online, else closes it.
     *
     * @param observed the observed IBooleanSubject
     * */
    public void update(IBooleanSubject observed)
    {
        PilzStateManager psm = PilzStateManager.getSoleInstance();

        if(psm.getState("PROJECT").getState() && 
        		!psm.getState("READ_PROTECTED").getState() && 
        		!psm.getState("ONLINE").getState())
        {
            // syncExec lets this run from any thread and blocks the caller until the job has
            // finished on the UI thread.
            Display.getDefault().syncExec(new OpenAssignmentListTreeJob(_projectManagerTabFolder, this, _assignmentList));
        }
        else
        {
            Display.getDefault().syncExec(new CloseAssignmentListTreeJob(_projectManagerTabFolder));
        }        
    }
    
    public void onSimulationStateChanged(SimulationDataModel model)
	{

		Display.getDefault().syncExec(() ->{
			SimulatorStatusComposite simulatorStatusComposite = getStatusComposite().getProjectStatusPanel().getSimulatorStatusComposite();
			if(!simulatorStatusComposite.isVisible())
			{
				// The cycle time is set only when the panel becomes visible; later calls update
				// only the cycle number. Both keys are expected in the namespace.
				simulatorStatusComposite.setCycleTime(model.getNamespace().get("cycleTime").toString());
				simulatorStatusComposite.setVisible(true);
			}
			simulatorStatusComposite.setCycleNumber(model.getNamespace().get("cycleNo").toString());
		});
	}
}
