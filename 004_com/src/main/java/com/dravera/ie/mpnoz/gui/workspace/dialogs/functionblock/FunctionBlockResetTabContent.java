package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIContentObserver;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.EBlockInputType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.InputBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ResetModel;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SwitchBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Observable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * The contents of the Reset tab. It only makes sense as the tab contents
 * of another <tt>Composite</tt>
 */
public class FunctionBlockResetTabContent extends ABlockUIContentObserver {
    /**
     * The title of the Reset tab.
     */
    public static final String TAB_TITLE = PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance()
            .getResourceString("AbstractTabbedBlockDialog_Reset"), MPNOZResourceManager.instance()
            .getResourceChar("AbstractTabbedBlockDialog_Reset_Mnem"));

    /**
     * Controller
     */
	private InputBlockController _controller;
    
    /**
     * Image label identifying present mode being used (on/off of start up tests)
     */
	private Label _startUpTestImgLbl;
	

    /**
     * Set and unset start up test.
     */
    private Button _startUpTestChk;
    
   
    /**
     * Lists equipment names that can be used as the reset circuit
     */
    Combo _resetEquipmentIDCbo;

    
    /**
     * Lists the IO types available for the selected equipment name for the reset circuit
     */
    Combo _resetIOCbo;

    /**
     * Lists the IO test pulse available for the selected IO for the reset circuit
     */
    Combo _testPulseCombo;
   
    /**
     * Enables/disables standard reset.
     */
    private Button _standardCheck;

    /**
     * Enables/disables short cut detection.
     */
    private Button _shortCutDetectionButton;
   
    /**
     * Centralised IO button
     */
    private Button _centralisedIOButton;
 
     /**
     * Decentralised IO button
     */
    private Button _decentralisedIOButton;

    /**
     * Group holding the reset circuit connections
     */
    private Group resetConnectionGroup;
    
    /**
     * Constructor.
     * 
     * @param parentTabFolder the <tt>Composite</tt> on which
     *            this <tt>UI</tt> component attaches itself.
     * @param controller Controller
     */
    public FunctionBlockResetTabContent(Composite parentTabFolder, InputBlockController controller) {
    	// The controller is also kept here so the listeners can call the InputBlockController
    	// methods directly.
    	super(controller,parentTabFolder, SWT.NONE);
    	_controller = controller;
    	
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IWorkspaceBlockUIContentObserver#initLayout()
     */
    @Override
    public void initLayout() {
        // A single-column grid stacks the groups vertically in creation order.
        this.setLayout(new GridLayout());
        
    	// Reset Mode Settings
    	createResetModeComposite();
    	
        // Start Up Test
    	if(getModel().getController().getBlockType()!=SafetyBlockType.E_STOP) {
    		// E_STOP blocks get no start-up test group. refreshData repeats this check because
    		// _startUpTestChk and _startUpTestImgLbl stay null otherwise.
    		createStartUpTestComposite();
    	}
    	// Connections
    	createConnectionsComposite();
    	
    }

    /**
     * Empty here; subclasses may override it to add reset mode controls.
     */
    protected void createResetModeComposite() {
    	
	}

	/**
     * Creates the start up test image button and start up test checkbox
     */
    protected void createStartUpTestComposite() {
    	Group startUpTestGroup = new Group(this, SWT.NONE);
    	startUpTestGroup.setText(getResMgr().getResourceString("AbstractTabbedBlockDialog_Start_Up_Test"));
        RowLayout layout = new RowLayout(SWT.HORIZONTAL);
        startUpTestGroup.setLayout(layout);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        startUpTestGroup.setLayoutData(gridData);
        
        // startUpTestImgLbl
        _startUpTestImgLbl = new Label(startUpTestGroup, SWT.NONE);
    	// The label starts with the "off" image; refreshData and the checkbox listener replace it
    	// with the image named by the reset model.
    	_startUpTestImgLbl.setImage(IconManager.getInstance().getImageIcon("images/FB_STARTUP_TEST_OFF_23.gif"));
        
       
        // startUpTestChk
        _startUpTestChk = new Button(startUpTestGroup, SWT.CHECK);
        _startUpTestChk.setData( "name", "GWT_FB_RESET_STARTUP_TEST_BTN" );//$NON-NLS-0$
        _startUpTestChk.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("AbstractTabbedBlockDialog_Start_Up_Test"), getResMgr().getResourceChar("STARTUP_TEST_MNEMONIC")));
        _startUpTestChk.addSelectionListener(new StartupTestSelectionListener());
        
        startUpTestGroup.pack(); 
    }
    
    /**
     * Creates the Connections group.
     */
    protected void createConnectionsComposite() {
        resetConnectionGroup = new Group(this, SWT.NONE);
        resetConnectionGroup.setText(getResMgr().getResourceString("AbstractTabbedBlockDialog_Connections"));
        // Seven columns hold one row: reset circuit label, BMK label, equipment combo, IO label,
        // IO combo, uses label, test pulse combo. Rows that must stand alone span all 7.
        resetConnectionGroup.setLayout(new GridLayout(7, false));
        resetConnectionGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        
        
        // IO Categorization
     	if(getModel().getController().supportsDecentralisedResetDeactivation()) {
          	// The category radio row is created before the reset circuit widgets, so it becomes
          	// the top row of the group.
          	createIOCategoryChoiceOptions(resetConnectionGroup);
        }
        
        
     	
     	//******************	RESET CIRCUIT INPUTS *****************************
        // Reset Circuit
        // LABEL
        
        //RESET CIRCUIT ROW 1
        Label resetCircuitLbl = new Label(resetConnectionGroup, SWT.NONE);
        resetCircuitLbl.setText(PNOZGUIUtil
                .formatSWTMnemonic(
                		getResMgr().getResourceString("AbstractTabbedBlockDialog_Reset_Circuit"), 
                		getResMgr().getResourceChar("STARTUP_MNEMONIC")));
        
        Label labelBMK = new Label(resetConnectionGroup, 0);
        labelBMK.setText(PNOZGUIUtil.formatSWTMnemonic( getResMgr().getResourceString("BMK"), getResMgr().getResourceChar("BMK_MNEMONIC")));
        
        
        // COMBO - resetEquipmentIDCbo
        _resetEquipmentIDCbo = new Combo(resetConnectionGroup, SWT.BORDER | SWT.READ_ONLY);
		// Fixed size hints of 80 by 80 pixels for the equipment combo.
		_resetEquipmentIDCbo.setLayoutData(new GridData(80,80));
		_resetEquipmentIDCbo.setData( "name", "GWT_FB_INPUT_SENSOR_BMK_INPUT_CBO" );//$NON-NLS-0$
		_resetEquipmentIDCbo.addSelectionListener(new ResetEquipmentIDSelectionListener());
		
		
        // RESET CIRCUIT ROW 2
        Label labelIO = new Label(resetConnectionGroup, 0);
        labelIO.setText(PNOZGUIUtil.formatSWTMnemonic( getResMgr().getResourceString("IO"), getResMgr().getResourceChar("IO_MNEMONIC")));
        
        // COMBO - resetIOCbo
        _resetIOCbo = new Combo(resetConnectionGroup,SWT.DROP_DOWN | SWT.READ_ONLY);
        // Fixed size hints of 40 by 40 pixels for the IO combo.
        _resetIOCbo.setLayoutData(new GridData(40,40));
		_resetIOCbo.setData( "name", "GWT_FB_INPUT_SENSOR_IO_INPUT_CBO" );//$NON-NLS-0$
		_resetIOCbo.addSelectionListener(new ResetIOComboSelectionListener());
		
				
		// RESET CIRCUIT ROW 3
		Label labelUses = new Label(resetConnectionGroup, 0);
		labelUses.setText(PNOZGUIUtil.formatSWTMnemonic( getResMgr().getResourceString("AbstractTabbedBlockDialog_Uses"), getResMgr().getResourceChar("USES_MNEMONIC")));
		
		_testPulseCombo = new Combo(resetConnectionGroup,SWT.READ_ONLY);
        GridData gridData = new GridData(32);
        // The test pulse combo width is the measured width of the clock text formatted with 0,
        // with no padding added.
        String text = new MessageFormat(getResMgr().getResourceString("GRP_MISC_MODULE_CLOCK_N")).format(new Object[]{0});
        Point size = PNOZGUIUtil.getStringSize( text, _testPulseCombo.getFont());
        gridData.widthHint = size.x;
        _testPulseCombo.setLayoutData(gridData);
        _testPulseCombo.setData( "name", "GWT_FB_INPUT_TEST_PULSE_CBO" );//$NON-NLS-N$
        _testPulseCombo.addSelectionListener(new ResetTestPulseSelectionListener());
        // The combo starts disabled; refreshData enables it from the input's test pulse state.
        _testPulseCombo.setEnabled(false);
        
         
        GridData sCDLabelLayout = new GridData();
        // Spanning all 7 columns puts the shorts checkbox on a row of its own.
        sCDLabelLayout.horizontalSpan=7; 
        //******************	SHORTCUT DETECT CHECK BOX *****************************
        _shortCutDetectionButton = new Button(resetConnectionGroup, SWT.CHECK);
        _shortCutDetectionButton.setText(PNOZGUIUtil
                .formatSWTMnemonic(
                		getResMgr().getResourceString("AbstractTabbedBlockDialog_Detection_Of_Shorts"), 
                		getResMgr().getResourceChar("SHORTS_DETECTION_MNEMONICS")));
        _shortCutDetectionButton.addSelectionListener(new ResetShortcutDetectListener());
        _shortCutDetectionButton.setLayoutData(sCDLabelLayout);
        _shortCutDetectionButton.setData( "name", "GWT_FB_RESET_DETECTION_OF_SHORTS" );
        
    	GridData sRstLayout = new GridData();
    	sRstLayout.horizontalSpan=7;
        
        // The standard reset checkbox exists only in device programs. Every later use of
        // _standardCheck is wrapped in the same check, because it is null otherwise.
        if (getModel().getController().isDeviceProgram()){
        	
            //******************	STANDARD RESET CHECK BOX *****************************
            
            _standardCheck = new Button(resetConnectionGroup, SWT.CHECK);
            String standardResetString = PNOZGUIUtil
                    .formatSWTMnemonic(
                            getResMgr().getResourceString("ConfigStandardPanel_Configure_to_accept_standard_input"),
                            getResMgr()
                                .getResourceChar("ConfigStandardPanel_Configure_to_accept_standard_input_Mnem"));
            _standardCheck.setText(standardResetString);
            _standardCheck.setLayoutData(sRstLayout);
            _standardCheck.addSelectionListener(new StandardResetCheckSelectionListener());
            _standardCheck.setData( "name", "OPERATING_MODE_SWITCH_CONFIGURE_ _CHECKBOX" );
        }
        
        resetConnectionGroup.pack();
       
    }

    /**
     * Creates the IO Category choice property panel
     */
    protected void createIOCategoryChoiceOptions(Group group){
		   
		Composite ioCategoryComposite = new Composite(group, SWT.NONE);
		GridLayout layout = new GridLayout(2,false);
		ioCategoryComposite.setLayout(layout);
		GridData radioBtnLayout = new GridData(GridData.FILL_HORIZONTAL);
	    // The radio composite spans all columns of the group (7), so it fills one whole row.
	    radioBtnLayout.horizontalSpan = ((GridLayout)(group.getLayout())).numColumns;
		ioCategoryComposite.setLayoutData(radioBtnLayout);
		
		//******************	RADIO BUTTONS *****************************
		
	    // Radio button um Auswahl der verschiedenen IO-Kategorien- Listener sollte der für die Eingänge sein
	    SelectionListener inputTypeListener = new IOCategorySelectionListener();

	    // radio button für fest verdrahtet
	    _centralisedIOButton = new Button(ioCategoryComposite, SWT.RADIO);		
	    GridData gridData = new GridData(32);
	    _centralisedIOButton.setLayoutData(gridData);
	    _centralisedIOButton.setText(getResMgr().getResourceString("IP67_CENTRALISED"));
	    _centralisedIOButton.addSelectionListener(inputTypeListener);
	    _centralisedIOButton.setData( "name", "GWT_BLOCK_DLG_CENTRALISED_BTN" );
	    // The category is stored as the button's default data. IOCategorySelectionListener reads
	    // it back, so one listener can serve both radio buttons.
	    _centralisedIOButton.setData( EBlockInputType.CENTRALISED_SAFE );
	    // Both radio buttons share the model's single toggle-enabled flag.
	    _centralisedIOButton.setEnabled(getModel().getResetModel().isDecentralisedResetToggleEnabled());
	    
	    // radio button für IP67
	    _decentralisedIOButton = new Button(ioCategoryComposite, SWT.RADIO);
	    gridData = new GridData(32);
	    _decentralisedIOButton.setLayoutData(gridData);
	    _decentralisedIOButton.setText(getResMgr().getResourceString("IP67_DECENTRALISED"));
	    _decentralisedIOButton.addSelectionListener(inputTypeListener);
	    _decentralisedIOButton.setData( "name", "GWT_BLOCK_DLG_DECENTRALISED_BTN" );
	    _decentralisedIOButton.setData( EBlockInputType.DECENTRALISED_SAFE );
	    _decentralisedIOButton.setEnabled(getModel().getResetModel().isDecentralisedResetToggleEnabled());
   
	}

    
    /**
     * Refreshes the controls of this tab from the reset model.
     */
    @Override
    public void refreshData() {
    	ResetModel rstModel = getModel().getResetModel();
    	// Subclass reset mode updates run first, with a null subject.
    	updateResetModes(null, getModel());
    	// Start Up Test
    	if(getModel().getController().getBlockType()!=SafetyBlockType.E_STOP) {  		
    		_startUpTestChk.setEnabled(rstModel.isStartupTestEnabled());
            _startUpTestChk.setSelection(rstModel.getStartupTestSelection());
            _startUpTestImgLbl.setImage(IconManager.getInstance().getImageIcon(rstModel.getStartupTestImageName()));
       
    	}
    	
    	 // Centralised/Decentralised Toggle
        if(getModel().getController().supportsDecentralisedResetDeactivation()){  
        	_centralisedIOButton.setEnabled(rstModel.isDecentralisedResetToggleEnabled());
        	_decentralisedIOButton.setEnabled(rstModel.isDecentralisedResetToggleEnabled());
        	_decentralisedIOButton.setSelection(rstModel.isDecentralisedResetSelection());
        	// The centralised state is derived as the inverse of the decentralised one, so exactly
        	// one radio button is selected.
        	_centralisedIOButton.setSelection(!_decentralisedIOButton.getSelection());
        }
    	 
    	//******************	RESET CIRCUIT INPUTS *****************************
        IConfigurableInput rstInput = rstModel
        							.getResetConfigurableInput();
        // Automatic reset disables the reset input. This must come before the isEnabled reads
        // below, which drive the combos.
        rstInput.setEnabled(!rstModel.isAutomaticReset());

        String rstEquipIDSelection = rstInput.getEquipIDSelection();
        String rstInputSelection = rstInput.getInputSelection();
        String rstTestPulseSelection = rstInput.getTestPulseSelection();
        
        // Without a reset IO category the combos are not filled, and the whole connection group is
        // disabled instead.
        if(rstModel.getResetIOCategory()!=null) {
        	//Equipment ID Combo
        	_resetEquipmentIDCbo.setItems(rstModel.getResetEquipmentIDListAsArray());
        	_resetEquipmentIDCbo.select(
        			PNOZGUIUtil.getListSelectionIndexForValue(
        					rstModel.getResetEquipmentIDList(), rstEquipIDSelection));
        	_resetEquipmentIDCbo.setEnabled(rstInput.isEnabled());

        	//IO Combo
        	_resetIOCbo.setItems(rstModel.getResetIOListForEquipmentIDAsArray(rstEquipIDSelection));
        	_resetIOCbo.select(
        			PNOZGUIUtil.getListSelectionIndexForValue(
        					rstModel.getResetIOListForEquipmentID(rstEquipIDSelection), rstInputSelection));
        	_resetIOCbo.setEnabled(rstInput.isEnabled());

        	//Test Pulse Combo
        	_testPulseCombo.setItems( rstModel.getResetTestPulseListAsArray());
        	_testPulseCombo.select(
            		PNOZGUIUtil.getListSelectionIndexForValue(rstModel.getResetTestPulseList(), rstTestPulseSelection));
        	// The test pulse combo follows its own flag, separate from the input's enabled state.
        	_testPulseCombo.setEnabled(rstInput.isTestPulseEnabled());
        	
        	//Standard Check
        	if( getModel().getController().isDeviceProgram() ) {
        		_standardCheck.setSelection(rstModel.getStandardResetOn());
        		_standardCheck.setEnabled(rstModel.getStandardResetEnabled());        	
        	}

        	//Shortcut Detection
        	_shortCutDetectionButton.setSelection(rstModel.getResetDetectionOfShortsSelection());
        	_shortCutDetectionButton.setEnabled(rstModel.isResetDetectionOfShortsEnabled());
        }else{
        	disableConnectionGroup();
        }
            
        // This runs last, so it overrides the enabled states set from the model above. It applies
        // to an existing block whose reset input is the configured one and is used in the user
        // program.
        if(getModel().getController().getBlock() instanceof SwitchBlock){
        	SwitchBlock switchBlock = (SwitchBlock) getModel().getController().getBlock();
        
        	// For an existing block, check whether its reset input is the configured one
        	// and whether it is used in the user program.
        	if(getController().isExistingBlock()
        			&& (switchBlock.getResetInput().equals(rstModel.getResetConfigurableInput().getInputString()))
        			&& rstModel.isConnectorUsedInUserProgram(switchBlock.getResetInput())){
   		       		
        		// If the legend is used once, we have to disable the controls
        		if(getController().getNumOfTimesPgmConnectorUsedInFunctionBlocks(switchBlock.getResetInput()) == 1){
        			// Used once: the whole connection group is locked. Used more than once: only
        			// the standard reset check is locked.
        			disableConnectionGroup();
            	// If the legend is used more than once, we only disable the standard reset check  
        		}else if(getController().getNumOfTimesPgmConnectorUsedInFunctionBlocks(switchBlock.getResetInput())>1){
        			// The standard reset check only exists in device programs
        			if( getModel().getController().isDeviceProgram() ) {
        				_standardCheck.setEnabled(false);
        			}
        		}
        	}   
        }
    }

	/**
     * Disables the reset connection panel
     */
    private void disableConnectionGroup() {
    	// Only the connection widgets are disabled; the radio buttons and the start-up test keep
    	// their state.
    	_resetEquipmentIDCbo.setEnabled(false);
        _resetIOCbo.setEnabled(false);
        _testPulseCombo.setEnabled(false);
        _shortCutDetectionButton.setEnabled(false);
        
        if( getModel().getController().isDeviceProgram() ) {
        	_standardCheck.setEnabled(false);
        }
		
	}

	/**
     * Empty here; subclasses may override it to update the reset modes.
     */
    protected void updateResetModes(Observable subject, Object arg){
    	
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIContentObserver#getModel()
     */
    @Override
    protected InputBlockUIModel getModel() {
        // This requires the model given to the superclass to be an InputBlockUIModel; any other
        // type throws ClassCastException.
        return (InputBlockUIModel) super.getModel();
    }
        
    /**
     * Passes the state of the standard reset check box to the controller and the reset model.
     */
    protected void standardCheckBoxSelectionChanged() {
        // The controller and the reset model both receive the same enabled and selected state,
        // controller first.
        _controller.setStandardResetEnabled(_standardCheck.isEnabled());
        _controller.setStandardResetCheck(_standardCheck.getSelection());
    	
    	//get the model reference 
    	ResetModel rstModel = getModel().getResetModel();
    	
    	//Update the model with the selection 
    	rstModel.setStandardResetEnabled(_standardCheck.isEnabled());
    	rstModel.setStandardResetOn(_standardCheck.getSelection());
    }


	/**
     * Listener for the standard reset check box.
     */
    private class StandardResetCheckSelectionListener implements SelectionListener {

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
         */
        public void widgetSelected(SelectionEvent se) {
            standardCheckBoxSelectionChanged();
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
         */
        public void widgetDefaultSelected(SelectionEvent se) {
        }
    }


    /**
     * Listener for the centralised/decentralised radio buttons.
     */
    private class IOCategorySelectionListener implements SelectionListener {

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
         */
        public void widgetSelected(SelectionEvent e) {

        	//get the model references 
        	ResetModel rstModel = getModel().getResetModel();

        	// The category comes from the data set on the radio button. A widget with any other
        	// data changes nothing.
        	EBlockInputType resetInputType = (EBlockInputType) e.widget.getData();
        	if(resetInputType == EBlockInputType.CENTRALISED_SAFE){
        		rstModel.updateResetInputManager(EBlockInputType.CENTRALISED_SAFE);
        	}else if(resetInputType == EBlockInputType.DECENTRALISED_SAFE){
        		rstModel.updateResetInputManager(EBlockInputType.DECENTRALISED_SAFE);
        	}
       	
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
         */
        public void widgetDefaultSelected(SelectionEvent event) {

        }
    }
    

    /**
     * Listener for the reset test pulse combo.
     */
    private class ResetTestPulseSelectionListener implements SelectionListener {

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
         */
        public void widgetSelected(SelectionEvent e) {
            //Update the model with the selected test pulse
            getModel().getResetModel().updateResetTestPulseSelection(_testPulseCombo.getText());
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
         */
        public void widgetDefaultSelected(SelectionEvent event) {
        }
    }
    

    
    /**
     * Listener for the reset IO combo.
     */
    private class ResetIOComboSelectionListener implements SelectionListener {

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
         */
        public void widgetSelected(SelectionEvent e) {
            // The model takes the IO name, so the item text is passed rather than its index.
            final String resetIO = _resetIOCbo.getItem(_resetIOCbo.getSelectionIndex());
        	
        	//Update the model 
        	getModel().getResetModel().updateResetIOSelection(resetIO);
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
         */
        public void widgetDefaultSelected(SelectionEvent e) {
        }
    }
  

    /**
     * Listener for the detection of shorts check box.
     */
    private class ResetShortcutDetectListener implements SelectionListener {

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
         */
        public void widgetSelected(SelectionEvent e) {
        	getModel().getResetModel().updateResetDetectionOfShortsSelection(_shortCutDetectionButton.getSelection());
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
         */
        public void widgetDefaultSelected(SelectionEvent e) {
        }
    }

    /**
     * Listener for the reset equipment ID combo.
     */
    private class ResetEquipmentIDSelectionListener implements SelectionListener {

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
         */
        public void widgetSelected(SelectionEvent e) {
        	//get the reset equipment ID
        	String equipID = _resetEquipmentIDCbo.getItem(_resetEquipmentIDCbo.getSelectionIndex());
            // The model's equipment ID decides which IO list refreshData offers next.
        	//get the model reference 
        	ResetModel rstModel = getModel().getResetModel(); 
        		
        	//Update the model
        	rstModel.updateResetEquipIDSelection(equipID);
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
         */
        public void widgetDefaultSelected(SelectionEvent e) {
        }
    }

    /**
     * Listener for the start up test check box.
     */
    private class StartupTestSelectionListener implements SelectionListener {

        
        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
         */
        public void widgetSelected(SelectionEvent e) {
            // The image is refreshed after the model update because its name is derived from
            // the model's start-up test selection.
            _controller.setStartupTest(_startUpTestChk.getSelection());

            //get the model reference 
        	ResetModel rstModel = getModel().getResetModel();

        	//Update the model with the selection
            rstModel.updateStartupTestSelection(_startUpTestChk.getSelection());
            
            //Update the image for the startup test 
            _startUpTestImgLbl.setImage(IconManager.getInstance().getImageIcon(rstModel.getStartupTestImageName()));
            
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
         */
        public void widgetDefaultSelected(SelectionEvent e) {
        	
        }
    }

}
