/*
 * Implements a modal SWT dialog for editing diagnostic types, priorities, scopes, responsibilities
 * and language texts. Each has its own tab, and the tab composites report edits back through the
 * IDiagnosticTabViewer callbacks. Those callbacks set a shared change flag and enable Apply, and
 * OK, Apply and Cancel read that flag to decide whether saveData pushes every tab's data into the
 * project. The constructor blocks inside open until the shell is disposed. The last window size is
 * stored in preferences on close and restored on the next open.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs.DiagnosticTabDataComposite;
import com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs.IDiagnosticTabViewer;
import com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs.LanguageTabDataComposite;
import com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs.PriorityTabDataComposite;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions.RenameDiagnosticAction;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.model.DiagnosticDetailUpdateManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.model.DiagnosticTypeEditorComposite;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.model.IDiagnosticDetailUpdateManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.pmimicro.app.presentation.TabFolderKeyListener;
import com.dravera.ie.mpnoz.middleware.PvisGlobalsManager;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.dialogs.Pilz_MessageDialog;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * This is the Diagnostics Configurator Dialog
 * 
 */

public class DiagnosticConfiguratorDialog extends PNOZSWTBaseDialog implements IDiagnosticTabViewer
{

    public static final String HELP_TAG = "DIA_diagnostic_Configurator";

    /**
     * Frame accessor fetched once per dialog; processCancelAction uses it to reach the project
     * when edits are discarded.
     */
    protected IFrameWorkAccessor _mainFrame = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();

    /**
     * Matches the creation order in createInputPane: types 0, priorities 1, scopes 2,
     * responsibilities 3, language 4. Moving a tab means changing this value too.
     */
    public static int LANGUAGE_TAB_INDEX = 4; // index of the Language Tab Item

    private TabFolder _tabFolder;
    private DiagnosticTypeEditorComposite _diagEditorComp;
    private DiagnosticTabDataComposite _scopeComp;
    private DiagnosticTabDataComposite _respComp;
    private PriorityTabDataComposite _priorityComp;
    private LanguageTabDataComposite _languageComp;
    /**
     * Set by the update callbacks and by setDiagnosticChanged(true), and cleared only in
     * processApplyAction. It decides whether saveData does a full save and whether Cancel asks to
     * save.
     */
    private boolean _isDiagnosticChanged;
    
    /**
     * Static, so it is shared by all instances; each call to createInputPane replaces it with a
     * listener for the newest tab folder.
     */
    static TabFolderKeyListener _tabKeyTraverseListener;

    /**
     * Constructor
     */
    public DiagnosticConfiguratorDialog(Shell shell)
    {
        // Passes the title from resources and HELP_TAG to the base dialog, which is expected to
        // build the input and button panes.
        super(shell, 43120, MPNOZResourceManager.instance().getResourceString("DIAGNOSTIC_DIALOG_TITLE"), (short) 2, true, HELP_TAG, null);

        // initialise the diagnostics manager singleton
        DiagnosticsManager.getInstance();

        // Touches the diagnostics manager singleton before the panes are used. Then the minimum
        // size is fixed and open() runs, which does not return until the dialog is disposed.
        getShell().setMinimumSize(600, 490);
        open();
    }

    @Override
    public void open()
    {
        // set the size of the shell
        int width = 600; // default value
        int height = 490; // default value
        // These keys are written in shellClosed, so a dialog reopens at the size it was closed
        // with.
        String configWidth = PNOZOptions.getInstance().getPreferenceValue("diagConfigWidth");
        String configHeight = PNOZOptions.getInstance().getPreferenceValue("diagConfigHeight");
        // Both values must be non-null and non-empty; if either is missing, the 600 by 490
        // defaults are kept.
        if (configWidth != null && !configWidth.equals("") && configHeight != null && !configHeight.equals(""))
        {
            // Parsed as decimal integers, for example "800" and "600" give an 800 by 600 shell.
            width = Integer.parseInt(configWidth);
            height = Integer.parseInt(configHeight);
        }
        getShell().setSize(width, height);

        // Centering runs after the resize so it uses the final size.
        centerDialog();

        _dialog.open();
        _btnOK.getControl().setFocus();

        // Local event loop that keeps this method, and so the constructor, blocked until the
        // dialog shell is disposed.
        while (!_dialog.isDisposed())
        {
            if (!_dialog.getDisplay().readAndDispatch())
            {
                _dialog.getDisplay().sleep();
            }
        }
    }

    /**
     * This method creates the Input Diagnostic Configurator Tabs. 
     * 
     * @see com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog#createInputPane()
     * @return Composite
     */

    @Override
    public Composite createInputPane()
    {
        IPilzResourceManager resMgr = MPNOZResourceManager.instance();

        // The outer composite is given a 600 by 350 size hint and fills both directions, so the
        // tab folder grows with the shell.
        Composite diagTabComp = new Composite(getShell(), SWT.NONE);

        GridData greedyhorizontalBoth = new GridData(GridData.FILL_BOTH);
        greedyhorizontalBoth.widthHint = 600;
        greedyhorizontalBoth.heightHint = 350;
        GridLayout diagTabCompGridLayout = new GridLayout();

        diagTabComp.setLayout(diagTabCompGridLayout);
        diagTabComp.setLayoutData(greedyhorizontalBoth);

        _tabFolder = new TabFolder(diagTabComp, SWT.NONE);

        GridLayout comlayout = new GridLayout();
        _tabFolder.setLayout(comlayout);
        GridData gdata = new GridData(GridData.FILL_BOTH);
        _tabFolder.setLayoutData(gdata);

        // Create Diagnostic Types tab
        TabItem tabItem = new TabItem(_tabFolder, SWT.NONE);
        tabItem.setText(PNOZGUIUtil.formatSWTMnemonic(resMgr.getResourceString("DIAGNOSTIC_DIALOG_TAB_DIAG_TYPES"),
            resMgr.getResourceChar("DIAGNOSTIC_DIALOG_TAB_DIAG_TYPES_MNEMONIC")));

        // Create Priority tab
        TabItem priTabItem = new TabItem(_tabFolder, SWT.NONE);
        priTabItem.setText(PNOZGUIUtil.formatSWTMnemonic(resMgr.getResourceString("DIAGNOSTIC_DIALOG_TAB_PRIORITIES"),
            resMgr.getResourceChar("DIAGNOSTIC_DIALOG_TAB_PRIORITIES_MNEMONIC")));
        // The byte arguments select the kind of data each tab composite shows; the dialog passes
        // itself so the composites can report edits via the update callbacks.
        _priorityComp = new PriorityTabDataComposite(_tabFolder, (byte) 2, this);
        priTabItem.setControl(_priorityComp);

        // create Scope tab
        TabItem scopeTabItem = new TabItem(_tabFolder, SWT.NONE);
        scopeTabItem.setText(PNOZGUIUtil.formatSWTMnemonic(resMgr.getResourceString("DIAGNOSTIC_DIALOG_TAB_SCOPES"),
            resMgr.getResourceChar("DIAGNOSTIC_DIALOG_TAB_SCOPES_MNEMONIC")));
        _scopeComp = new DiagnosticTabDataComposite(_tabFolder, (byte) 0, this);
        scopeTabItem.setControl(_scopeComp);

        // create Responsibility tab
        TabItem respTabItem = new TabItem(_tabFolder, SWT.NONE);
        respTabItem.setText(PNOZGUIUtil.formatSWTMnemonic(resMgr.getResourceString("DIAGNOSTIC_DIALOG_TAB_RESPONSIBILITIES"),
            resMgr.getResourceChar("DIAGNOSTIC_DIALOG_TAB_RESPONSIBILITIES_MNEMONIC")));
        _respComp = new DiagnosticTabDataComposite(_tabFolder, (byte) 1, this);
        respTabItem.setControl(_respComp);

        // create Language tab
        TabItem langTabItem = new TabItem(_tabFolder, SWT.NONE);
        langTabItem.setText(PNOZGUIUtil.formatSWTMnemonic(resMgr.getResourceString("DIAGNOSTIC_DIALOG_TAB_LANGUAGE"),
            resMgr.getResourceChar("DIAGNOSTIC_DIALOG_TAB_LANGUAGE_MNEMONIC")));
        _languageComp = new LanguageTabDataComposite(_tabFolder, this);
        langTabItem.setControl(_languageComp);

        // The update manager is built from the four detail tabs, so they must exist before the
        // types editor that receives it.
        IDiagnosticDetailUpdateManager diagDetailsUpdateManager = new DiagnosticDetailUpdateManager(_scopeComp, _respComp, _priorityComp,_languageComp);

        // create Diagnostic Types editor
        _diagEditorComp = new DiagnosticTypeEditorComposite(_tabFolder, diagDetailsUpdateManager, this);
        // The first tab item was created earlier to keep its position; its control can only be
        // attached now that the editor exists.
        tabItem.setControl(_diagEditorComp);
        // Clears the editor's temporary list before language-update listeners are registered.
        _diagEditorComp.emptyTemporaryDiagnosticList();  
		diagDetailsUpdateManager.registerForSystemLanguageUpdateEvent(_diagEditorComp);
		diagDetailsUpdateManager.registerForSystemLanguageUpdateEvent(_priorityComp);
		diagDetailsUpdateManager.registerForSystemLanguageUpdateEvent(_scopeComp);
		diagDetailsUpdateManager.registerForSystemLanguageUpdateEvent(_respComp);
		
		// Tab changes go through TabSelectionListener, which is given this dialog.
		_tabFolder.addSelectionListener(new TabSelectionListener(this));

        _tabKeyTraverseListener = new TabFolderKeyListener(_tabFolder);
        // Adds the traverse key listener as a display-wide filter, so it sees Traverse events from
        // every widget on this display, not just the tab folder.
        Display.getCurrent().addFilter(SWT.Traverse, _tabKeyTraverseListener);

        // Dispose handling for the tab folder is delegated to TabFolderDisposeListener with this
        // dialog.
        _tabFolder.addDisposeListener(new TabFolderDisposeListener(this));

        return diagTabComp;
    }

    
    @Override
    public void processCancelAction()
    {
    	// Pulls edits still held in the visible panel into the data model before the change flag
    	// is checked.
    	_diagEditorComp.updateDataFromSelectedPanel();
    	if(_isDiagnosticChanged)
    	{
            String message = MPNOZResourceManager.instance().getResourceString("SAVE_CHANGES_QUESTION_1") + "\n" + MPNOZResourceManager.instance().getResourceString("SAVE_CHANGES_QUESTION_2");
            // Asks whether to save. Yes saves everything and closes, No rolls back and closes;
            // with no change the manager is just reset and the dialog closes.
            boolean yesPressed = Pilz_MessageDialog.openQuestion(MPNOZFrame.getInstance().getShell(), AppController.getInstance().getAppTitle(), message);
    		
    		if(yesPressed)
    		{
    			saveData();
    			super.processCancelAction();
    		}
    		else
    		{
    			// Rollback order: the editor and language tab drop their pending edits, then the
    			// project and the diagnostic globals are restored, then the manager is reset.
    			_diagEditorComp.cancelChanges();
    			_languageComp.cancelChanges();
    			
    			PvisGlobalsManager diagnosticInterface = MiddlewareHolder.getMiddleware().getDiagnosticInterface();
    			ProjectInterface pII = _mainFrame.getMiddleInterface().getProject();
    			
				pII.restoreProjectToOriginalStateOnCancel();	
				diagnosticInterface.cancelGlobals();
				
				DiagnosticsManager.getInstance().reset();
				super.processCancelAction();
    		}
    	}
    	else
    	{
		    DiagnosticsManager.getInstance().reset();
    		super.processCancelAction();
    	}	

    	// Runs on every cancel path after the base close. For each factory whose original global
    	// size is 15, the display globals are requested again and the result is discarded.
    	if(PrioFactory.instance().getOriginalGlobalSize()==15)
    	{
    		PrioFactory.instance().getGlobalsForDisplay();			
    	}
    	
    	if(ScopeFactory.instance().getOriginalGlobalSize()==15)
    	{
    		ScopeFactory.instance().getGlobalsForDisplay();			
    	}
    	
    	if(ResponsibilityFactory.instance().getOriginalGlobalSize()==15)
    	{
    		ResponsibilityFactory.instance().getGlobalsForDisplay();			
    	}

    }

    /**
     * If the Edit mode has been initiated, then do not destroy the dialog.
     * The code will remain in the RenameDiagnosticAction class
     * When OK button is pressed, if we are in edit mode,then let renameDiagnosticAction perform OK action and don't do anything.
     * If not in edit mode, then perform required OK action.
     */
    @Override
    public void processOKAction()
    {
        // The Javadoc above describes edit-mode handling; here only Apply's enabled state is used
        // as the test for unsaved changes.
        if (!RenameDiagnosticAction.isInEditMode())
        {        		
        	// Pull pending edits from the visible panel before the Apply state is read.
        	_diagEditorComp.updateDataFromSelectedPanel();
        	if (_btnApply.getControl().isEnabled())
        	{			
        		saveData();				
        	} 
            // The base OK handling runs even when nothing was saved.
            super.processOKAction();
        }
    }

    @Override
    public void shellClosed(ShellEvent e)
    {
    	// set the size of the shell in options (for sizing later)
    	String width = Integer.toString(getShell().getSize().x);
    	String height = Integer.toString(getShell().getSize().y);
    	PNOZOptions.getInstance().setPreferencesValue("diagConfigWidth", width);
    	PNOZOptions.getInstance().setPreferencesValue("diagConfigHeight", height);
    	super.shellClosed(e);
    }

    @Override
    public void processApplyAction()
    {        
        // saveData does a full save only while the flag is still true, so the flag must be cleared
        // after it. Apply is then disabled until the next edit.
        saveData();            
        _isDiagnosticChanged = false;
        this._btnApply.getControl().setEnabled(false);
    }    
        
    /**
     * After a change in tabs, the selected tab is updated with the diagnostic
     * changes the user made.
     */
    final void tabFolderSelectionChanged()
    {
        // transfer the current data to the diagnostic
        _diagEditorComp.updateDataFromSelectedPanel();
        // update the data in the other panels
        _priorityComp.updateData();
        _scopeComp.updateData();
        _respComp.updateData();

    }

    /**
     * Save the current diagnostic configurations
     */
    private void saveData()
    {
		
		// Without changes, only the used globals are refreshed through the manager and none of the
		// tab saves run.
		if(!_isDiagnosticChanged)
		{
			// nothing changed, but the used globals are still updated
			DiagnosticsManager.getInstance().populateUsedGlobalsOnly(true);
			return;
		}
		// save the temporary list of diagnostics to the real list
        _diagEditorComp.saveData();
        // save which diagnostics are set for levels
        _priorityComp.save();
        _respComp.save();
        _scopeComp.save();
        _languageComp.save();
        ProjectInterface pII = MiddlewareHolder.getMiddleware().getProject();
        // Marks the project as unsaved, refreshes the main frame and fires a model change so other
        // views reload. The manager is reset last.
        pII.setSaved(false);
        MPNOZFrame.getInstance().updateGUIElements();
        pII.fireModelChanged();
		DiagnosticsManager.getInstance().reset();
    }

    /**
     * Creates the OK, Cancel, Apply and Help button pane.
     */
    private Composite createOKCancelApplyButtonPane()
    {
        Composite buttonContainer = new Composite(_dialog, SWT.NONE);

        GridLayout gl = new GridLayout();
        gl.makeColumnsEqualWidth = true;
        // The pane is aligned to the end of the row. makeColumnsEqualWidth gives every button the
        // same width.
        GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);

        buttonContainer.setLayout(gl);
        buttonContainer.setLayoutData(gd);

        // Raised to 4 before the Help button is added. Layout runs later, so the pane ends up with
        // four columns and all buttons in one row.
        gl.numColumns = 3;
        gl.marginHeight = 6;
        gl.marginWidth = 6;

        // OK Button
        this._btnOK = new PilzButton(_dialog, buttonContainer, SWT.PUSH, null, null);
        Button okButton = (Button) _btnOK.getControl();
        okButton.setText(MPNOZResourceManager.instance().getResourceString("OK"));
        setupButton(okButton);
        // OK has its own selection and key-down listeners, while Cancel uses the base dialog's
        // listener.
        okButton.addSelectionListener(new OkSelectionListener(this));
        // key down handling on the OK button
        okButton.addListener(SWT.KeyDown, new OkKeyDownListener(this));
        // initial focus is OK button.. 
        okButton.setFocus();

        // Cancel Button
        _btnCancel = new PilzButton(_dialog, buttonContainer, SWT.PUSH, null, null);
        Button cancelButton = (Button) _btnCancel.getControl();
        cancelButton.setText(MPNOZResourceManager.instance().getResourceString("CANCEL"));
        setupButton(cancelButton);
        cancelButton.addSelectionListener(new BaseDialog.ButtonCancelSelectionListener(this));

        // Apply Button
        this._btnApply = new PilzButton(_dialog, buttonContainer, SWT.PUSH, null, null);
        // Apply starts disabled and is enabled only by the update callbacks or
        // setDiagnosticChanged(true).
        Button applyButton = (Button) _btnApply.getControl();
        applyButton.setText(MPNOZResourceManager.instance().getResourceString("APPLY"));
        setupButton(applyButton);

        // Apply should start disabled
        this._btnApply.getControl().setEnabled(false);
        applyButton.addSelectionListener(new ApplySelectionListener(this));

        // Help Button
        gl.numColumns = 4;
        _btnHelp = new PilzButton(_dialog, buttonContainer, SWT.PUSH, null, null);
        Button helpButton = (Button) _btnHelp.getControl();
        helpButton.setText(MPNOZResourceManager.instance().getResourceString("HELP"));
        setupButton(helpButton);
        helpButton.addSelectionListener(new HelpSelectionListener(this));

        return buttonContainer;
    }

    @Override
    public Composite createButtonPane()
    {
        return createOKCancelApplyButtonPane();
    }

    public TabFolder getTabFolder()
    {
        return _tabFolder;
    }
    
    @Override
    public void updateScope(APNOZGlobal currentGlobal)
    {        
        this._btnApply.getControl().setEnabled(true);
        _isDiagnosticChanged = true;
    }

    @Override
    public void updateResponsibilites(APNOZGlobal currentGlobal)
    {        
        this._btnApply.getControl().setEnabled(true);
        _isDiagnosticChanged = true;
    }

    @Override
    public void updatePriority(APNOZGlobal currentGlobal)
    {
        this._btnApply.getControl().setEnabled(true);
        _isDiagnosticChanged = true;
    }
    
 
    
    /**
     * Only true has an effect. Passing false leaves both the flag and Apply unchanged, so the flag
     * can be cleared only by processApplyAction.
     */
    public void setDiagnosticChanged(boolean isDiagnosticChanged)
    {
        if(isDiagnosticChanged)
		{
			this._btnApply.getControl().setEnabled(isDiagnosticChanged);
			_isDiagnosticChanged = isDiagnosticChanged;
		}
    }
}
