package com.dravera.ie.mpnoz.gui.customblocks.gui;

import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.customblocks.controller.CustomBlockController;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.commondialog.ComponentFactory;
import com.dravera.ie.mpnoz.gui.util.commondialog.CustomBlockDialogLink;
import com.dravera.ie.mpnoz.gui.util.commondialog.CustomPVISComposite;
import com.dravera.ie.mpnoz.gui.util.commondialog.ICustomBlockDialogLink;
import com.dravera.ie.mpnoz.gui.util.commondialog.IDialogComponent;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.LongUserTextComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.ModuleNumberComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.UserTextComposite;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Custom Block Dialog instantiates the common dialog component
 * based on the given component factory interface. 
 */
public class CustomBlockDialog extends PNOZSWTBaseDialog 
{
    Shell _shell;
    /**
     * Input composite including all components.
     */
    Composite _inputPane;
    /**
     * Link to handle model and gui.
     */
    ICustomBlockDialogLink _link;
    /**
     * The tabbed folder containing all property groups.
     */
    private TabFolder _tabFolder;
    /**
     * Composite for the Header of the Block.
     */
    private IDialogComponent _header;
    /**
     * Composite for the reset types group of the Block.
     */
    private IDialogComponent _resetGroup;
    /**
     * Composite for the start up test group of the Block.
     */
    private IDialogComponent _startupGroup;
    /**
     * Composite for the switch type combo of the Block.
     */
    private IDialogComponent _switchCombo;
    /**
     * Composite for user text.
     */
    private UserTextComposite _userTextComposite;
    /**
     * Composite for long, user text.
     */
    private LongUserTextComposite _longUserTextComposite;
    /**
     * Composite to set PVIS if diagnostics is active
     */
    private CustomPVISComposite _pvisComp;
    /**
     * Controller to handle the block.
     */
    private final CustomBlockController _controller;
    
    /**
     * This field initializer runs only after the base constructor returns, so _mainFrame is still
     * null during that call.
     */
    protected IFrameWorkAccessor _mainFrame = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();
    
    /** 
     * This checkbox can be set to enable/disable short cut detection on input
     * signals. If no check mark is set no short cut detection is performed on
     * this signal. 
     */
    Button _shortDetectInputCheck;
    /** 
     * This checkbox can be set to enable/disable short cut detection on reset
     * signals. If no check mark is set no short cut detection is performed on
     * this signal.
     */
    Button _shortDetectResetCheck;
    /**
     * Diagnostic modul number
     */
    private ModuleNumberComposite _moduleIDComp;
    private static final String DIAGNOSTIC_IDENTIFIER = "DIAGNOSTIC"; //$NON-NLS-1$
    /*help id*/
	public static final String HELP_TAG = "DIA_Custom_Block"; //$NON-NLS-1$
	

    /**
     * Constructor
     * @param shell the shell
     * @param style SWT style info
     * @param title dialog title
     * @param modal unused, the dialog is always created modal
     * @param subtitle subtitle
     * @param helpID help id
     * @param controller Controller to handle the block.
     */
    public CustomBlockDialog( Shell shell, int style, String title,
            boolean modal, String subtitle, String helpID,
            CustomBlockController controller )
    {
        // The modal argument is ignored and true is always passed, and border, title and close
        // styles are always added to the caller's style.
        super( shell, style | SWT.BORDER | SWT.TITLE | SWT.CLOSE, title,
                true, subtitle, helpID );
        _controller = controller;
        /*
		 * load the link, the link is responsible for visualize the logical
		 * model
		 */
		_link = new CustomBlockDialogLink(_controller, this);

        // fillInputPane needs _link, so the link must be created first, and it adds to the
        // _inputPane that createInputPane must already have set.
        fillInputPane();
        // Fill the shortcut detection check boxes. Depend on the model.
        _shortDetectInputCheck.setSelection( _link.getInputShortCutDetection() );
        _shortDetectResetCheck.setSelection( _link.getResetShortCutDetection() );
        // The dialog is opened only after every component is built and filled.
        open();
    }

    @Override
	public Composite createInputPane()
    {
        _inputPane = new Composite( getShell(), SWT.NONE );
        GridData data = new GridData( GridData.FILL_BOTH );
        _inputPane.setLayoutData( data );
        _inputPane.setLayout( new GridLayout() );

        return _inputPane;
    }

    /**
     * Fill in the created input pane.
     */
    public void fillInputPane()
    {
        _header = ComponentFactory.instance().getBlockHeaderComposite(
                _inputPane, _link );
        
        this._tabFolder = new TabFolder( _inputPane, SWT.NONE );
        
        // The listener is added before the PVIS tab and its composite exist, and they are created
        // at the end of this method.
        this._tabFolder.addSelectionListener(new TabSelectionListener());
        
        TabItem body = new TabItem( this._tabFolder, SWT.NONE );

        Composite bodyComposite = new Composite( _tabFolder, SWT.NONE );
        bodyComposite.setLayoutData( new GridData( GridData.FILL_BOTH ) );
        bodyComposite.setLayout( new GridLayout() );
        body.setText( getMainTabTitle() );
        body.setControl( bodyComposite );

        TabItem resets = new TabItem( _tabFolder, SWT.NONE );
        Composite resetComposite = new Composite( _tabFolder, SWT.NONE );
        resetComposite.setLayoutData( new GridData( GridData.FILL_BOTH ) );
        resetComposite.setLayout( new GridLayout() );
        resets.setText( _link.getResetTabName() );
        resets.setControl( resetComposite );

        TabItem generals = new TabItem( _tabFolder, SWT.NONE );
        Composite generalComposite = new Composite( _tabFolder, SWT.NONE );
        generalComposite.setLayoutData( new GridData( GridData.FILL_BOTH ) );
        generalComposite.setLayout( new GridLayout() );
        generals.setText( _link.getGeneralTabName() );
        generals.setControl( generalComposite );
        
        // use different composites for the other widgets than the input pane
        _resetGroup = ComponentFactory.instance().getResetTypesGroup(
                        resetComposite, _link );
        _startupGroup = ComponentFactory.instance().getStartUpTestGroup(
                        resetComposite, _link );
        _switchCombo = ComponentFactory.instance().getSwitchTypeComboComposite(
                        bodyComposite, _link );
        
        
        createModuleIDComposite(generalComposite);
        createUserTextComposite(generalComposite);
        createLongUserTextComposite(generalComposite);
        
        createResetConnectionsGroup( resetComposite );
        createInputConnectionsGroup( bodyComposite );
        
        // The PVIS tab is added last, after the module ID composite its state depends on.
        TabItem pvisTab = new TabItem( _tabFolder, SWT.NONE );
        Composite pvisComposite = new Composite( _tabFolder, SWT.NONE );
        pvisComposite.setLayoutData( new GridData( GridData.FILL_BOTH ) );
        pvisComposite.setLayout( new GridLayout() );
        pvisTab.setText( _link.getPVISTabName() );
        pvisTab.setControl( pvisComposite );
        // This tag marks the diagnostics tab, so tabFolderSelectionChanged finds it by its data
        // and not by its position.
        pvisTab.setData(DIAGNOSTIC_IDENTIFIER);
        
        this._pvisComp = new CustomPVISComposite(_controller, pvisComposite,false);        
    }

    protected Composite createUserTextComposite(Composite composite)
    {
        _userTextComposite = new UserTextComposite(composite);
        _userTextComposite.setUserText(
        		_controller.getUserText());
        return _userTextComposite.getCompositeControl();
    }
    
    protected Composite createLongUserTextComposite(Composite composite)
    {
        _longUserTextComposite = new LongUserTextComposite(composite);
        _longUserTextComposite.setUserText(
        		_controller.getLongUserText());
        return _longUserTextComposite.getCompositeControl();
    }
    

    /**
     * Just a getter for the Header Composite.
     */
    public IDialogComponent getHeaderComponent()
    {
        return _header;
    }

    /**
     * Just a getter for the Reset Types Group Composite.
     */

    public IDialogComponent getResetTypesComponent()
    {
        return _resetGroup;
    }

    /**
     * Just a getter for the Start Up Test Group Composite.
     */

    public IDialogComponent getStartUpTestComponent()
    {
        return _startupGroup;
    }

    /**
     * Just a getter for the Switch Type Combo Composite.
     */

    public IDialogComponent getSwitchTypeComboComponent()
    {
        return _switchCombo;
    }

    /**
     * Creates the connections group with the check box to enable/disable
     * short cut detection on input signals.
     */
    protected void createInputConnectionsGroup( Composite parent )
    {
        Group group1 = new Group( parent, SWT.NONE );
        group1.setText( _link.getConnectionsGroupName() );
        group1.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
        group1.setLayout( new GridLayout() );
        _shortDetectInputCheck = new Button( group1, SWT.CHECK );
        _shortDetectInputCheck.setText( _link
                .getConnectionsInputCheckBoxName() );
        _shortDetectInputCheck.addSelectionListener( new SelectionAdapter()
        {
            public void widgetSelected( SelectionEvent evt )
            {
                boolean inputCheckBoxValue = false;
                inputCheckBoxValue = _shortDetectInputCheck.getSelection();
                _link.setInputShortCutDetection( inputCheckBoxValue );
            }

        } );
    }

    /**
     * Creates the connections group with the check box to enable/disable
     * short cut detection on reset signals.
     */
    protected void createResetConnectionsGroup( Composite parent )
    {
        Group group2 = new Group( parent, SWT.NONE );
        group2.setText( _link.getConnectionsGroupName() );
        group2.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
        group2.setLayout( new GridLayout() );
        _shortDetectResetCheck = new Button( group2, SWT.CHECK );
        _shortDetectResetCheck.setText( _link
                .getConnectionsResetCheckBoxName() );
        _shortDetectResetCheck.addSelectionListener( new SelectionAdapter()
        {
            public void widgetSelected( SelectionEvent evt )
            {
                boolean inputCheckBoxValue = false;
                inputCheckBoxValue = _shortDetectResetCheck.getSelection();
                _link.setResetShortCutDetection( inputCheckBoxValue );
            }

        } );
    }

    @Override
	public void processOKAction()
    {
        
        // Text and diagnostics settings reach the controller before the components are validated,
        // so they stay written even if a later check fails.
        if (!setLocalData()) return;
        
        // The checks short-circuit, so they stop at the first component that fails; the block is
        // processed and the dialog closed only when all four pass.
        if (this._header.processData() && this._resetGroup.processData()
                && this._startupGroup.processData()
                && this._switchCombo.processData())
        {
            _link.processBlock();
            super.processOKAction();
        }
    }
    
    /**
     * This always returns true, so processOKAction always goes on to validation.
     */
    protected boolean setLocalData()
    {
    	if (_userTextComposite != null)
    	{
    		_controller.setUserText(
    				_userTextComposite.getUserText());
    	}
    	
    	if (_longUserTextComposite != null)
    	{
    		_controller.setLongUserText(
    				_longUserTextComposite.getLongUserText());
    	}
    	
    	// The diagnostics flag and module number are written only if the module ID composite was
    	// created.
    	if (_moduleIDComp != null)
    	{
    		boolean diagnosticsActive = _moduleIDComp.isModuleIDActive();
    		this._controller.setDiagnosticsActivated(diagnosticsActive);
    		
            int moduleID = _moduleIDComp.getValue();
            // Only the low 8 bits of the module number are kept, so 300 becomes 44 and 200 becomes
            // -56.
            _controller.setDiagnosticModuleID(new Integer(moduleID).byteValue());
    	}
    	return true;
    }
    
    protected Composite createModuleIDComposite(Composite parent)
    {
		Group group = new Group(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		group.setLayout(layout);
		group.setText(MPNOZResourceManager.instance().getResourceString("AbstractBlockDialog_Diagnostic_Module_ID")); //$NON-NLS-1$
		
		_moduleIDComp = new ModuleNumberComposite(group, 
				 SWT.NONE,  
				_controller.getBlockID(),
				true,
				_controller.getNumberOfDiagnosticsNeeded(),
				false,
				null);
		
		// the module ID is not activated if no more diagnostic module IDs are available
		int idsLeft = MPNOZFrame.getInstance()
				.getMiddleInterface()
				.getProject()
				.getCurrentProgram()
				.getBlockInterface()
				.getUnusedDiagnosticModuleIDs().size();

		// A block that already has diagnostics active holds its module ID, so the limit only
		// applies to blocks without one.
		boolean blockLimitReached = idsLeft == 0 && !_controller.isDiagnosticsActivated();
		_moduleIDComp.setActivateChecked(_controller.isDiagnosticsActivated()
				&& !blockLimitReached);
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.grabExcessHorizontalSpace = true;
		group.setLayoutData(layoutData);
		return group;
    }
    
    /**
     * This uses _moduleIDComp and _pvisComp without null checks, so both must exist before the
     * diagnostics tab can be selected.
     */
    final void tabFolderSelectionChanged()
    {
    	int currTabIndex = this._tabFolder.getSelectionIndex();
    	TabItem diagnosticTab = _tabFolder.getItem(currTabIndex);
    	Object data = diagnosticTab.getData();
    	if ((data != null) && (data.equals(DIAGNOSTIC_IDENTIFIER)))
    	{
    		// It's the Diagnosis Tab, set PVIS specific data
    		 this._pvisComp.setPVISActivated(
    				 this._moduleIDComp.isModuleIDActive() && _controller.isPvisActivated());
    		this._pvisComp.setPVISEnabled(this._moduleIDComp.isModuleIDActive());
    	}
    }
    
    /**
     * Only the diagnostics flag is written; nothing happens if the module ID composite does not
     * exist.
     */
    protected void setPVISData()
    {
    	if (this._moduleIDComp != null)
    	{
    		boolean diagnosticsActive = this._moduleIDComp.isModuleIDActive();
    		
    		this._controller.setDiagnosticsActivated(diagnosticsActive);
    		}
    }
    
    protected String getMainTabTitle()
    {
        String mnemoString = MPNOZResourceManager.instance().getResourceString(
            "Body_tab_title"); //$NON-NLS-1$
        char mnemoChar = MPNOZResourceManager.instance().getResourceChar(
            "BODY_MNEMONIC"); //$NON-NLS-1$
        // The mnemonic character is joined with the tab title in the form SWT expects.
        return PNOZGUIUtil.formatSWTMnemonic(mnemoString, mnemoChar);
    }
    
    @Override
	public void processCancelAction()
    {
        // set back the initial project state.
        _mainFrame.getMiddleInterface().getProject()
                .restoreProjectToOriginalStateOnCancel();
        super.processCancelAction();
    }

    /**
     * Updates the PVIS data whenever another tab is selected.
     */
    class TabSelectionListener implements SelectionListener
    {
    	public void widgetSelected(SelectionEvent evt)
    	{
    		tabFolderSelectionChanged();
    	}

    	/**
    	 * Default selection is handled the same way, so the PVIS state is refreshed however the
    	 * tab is chosen.
    	 */
    	public void widgetDefaultSelected(SelectionEvent evt)
    	{
    		tabFolderSelectionChanged();
    	}
    }
}
