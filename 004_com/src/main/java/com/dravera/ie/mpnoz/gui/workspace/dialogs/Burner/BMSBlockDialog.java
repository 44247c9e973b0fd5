/*
 * Builds the main tab of a burner block dialog as a step-by-step wizard, with a progress map
 * painter on the left, a stack of wizard pages on the right and a swappable button bar below. A
 * new block opens on the burner type page with Previous and Next buttons; an existing block opens
 * on the step times page with a non-sensitive edit button and a Reconfigure button.
 * BMSWizardMediator supplies the pages and validation. The listener classes call back into
 * goToNextPage, handlePreviousBtnPressed and handleReconfigure, which swap the top control of the
 * page stack and move the progress map. createTab1SubPanels must run first, because it creates the
 * images, painter, stack layouts and mediator that the later methods read.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.java2D.ProgressMapPainter;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.commondialog.PVISComposite;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.BMSFullSummaryAndNonSensitiveEditDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.BMSWizardMediator;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.IBMSWizardPage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.BurnerBlockController;
import com.dravera.ie.mpnoz.model.properties.PropertyAvailability;
import com.dravera.ie.mpnoz.model.properties.SafetyModuleProperties;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog for editing a Burner Management System block.
 */
public class BMSBlockDialog extends AbstractTabbedBlockDialog {
	/**
	 * Number of wizard pages, numbered 0 to 7. It sizes the progress map image array, and
	 * disposeWizardProgressMapImages loops over exactly this many slots.
	 */
	private static final int MAX_NUM_WIZARD_PAGES = 8;
	public static final String HELP_TAG = "DIA_burner_mgmt_dlg";
	
	//Push buttons at the bottom of the dialog
	private Button _prevBtn;
	/**
	 * Package-private so NextPreviousButtonListener can compare the event's widget with it to tell
	 * Next from Previous.
	 */
	Button _nextBtn;
	private Button _reconfigureBtn;
	
	/**
	 * Created in createBottomButtonsComposite; it supplies the pages, the next and previous page
	 * lookup, validation and the reconfigure state.
	 */
	BMSWizardMediator _mediator; //The mediator class for wizard pages.
	
	private Composite _nextPrevButtonComposite; //The button area at the bottom of the window.
	/**
	 * Package-private because ReconfigureButtonListener gives focus back to it after a
	 * reconfigure.
	 */
	Composite _wizardCurrentPageHolder; //The wizard page area of the window.
	/**
	 * Assigned in createTab1SubPanels; getTitleType also assigns it when it is still null, since
	 * that method may run before the tab is built.
	 */
	protected IPilzResourceManager _resMgr;
	private Composite _buttonCompositeHolder;
	private Composite _reconfigureButtonComposite;
	
	/**
	 * Shows either the Previous/Next composite or the reconfigure composite, depending on which
	 * one was added last.
	 */
	private StackLayout _buttonCompositeHolderStackLayout;
	/**
	 * Package-private because NextPreviousButtonListener reads its topControl to learn the number
	 * of the page being shown.
	 */
	StackLayout _wizardPagesStackLayout;

	/**
	 * Indexed by wizard page number, so slot 7 holds the summary image.
	 */
	private Image[] _wizardProgressMapImages;

	private ProgressMapPainter _progressMapPainter;

	/**
	 * Creates the burner block dialog.
	 * @param _shell - the parent shell.
	 * @param bmsController - the controller of the burner block.
	 */
	public BMSBlockDialog(Shell _shell, AbstractBlockController bmsController) {
		// The title is fetched from the resource manager singleton directly, because the _resMgr
		// field is only assigned later in createTab1SubPanels.
		super (_shell, SWT.NONE, MPNOZResourceManager.instance().
				getResourceString("BMS_BLOCK_DLG_TITLE"),true,HELP_TAG, null, bmsController);

	}
	
	//***********************************SUBTYPE-SPECIFIC IMPLEMENTATIONS
	@Override
	public boolean isBurnerWizardDialog(){
		return true;
	}
	
	/**
	 * Create all components required in main tab of dialog
	 * @param tabComp
	 */
	@Override
	public void createTab1SubPanels(Composite tabComp) {
		
		//create main composite for this dialog and set it's layout 
		{
			// Zero margins let the progress map and wizard pages use the full tab area.
			GridLayout layout = new GridLayout();
			layout.marginHeight = 0;
			layout.marginWidth = 0;
			tabComp.setLayout(layout);
			
            _resMgr = MPNOZResourceManager.instance();
            
            // Must run before createTopProgMapAndWizardPageComposite, which hands this array to
            // the progress map painter.
            initWizardProgressMapImages();
        
            // Must run before createBottomButtonsComposite, which builds the mediator on
            // _wizardCurrentPageHolder and sets the top control of _wizardPagesStackLayout.
            createTopProgMapAndWizardPageComposite(tabComp);           
            
            createBottomButtonsComposite(tabComp);
            
            //Mark the step of the current wizard page in the progress map.
            IBMSWizardPage currentPage = ((IBMSWizardPage)_wizardPagesStackLayout.topControl);
            // The top control was chosen in createBottomButtonsComposite: the burner type page for
            // a new block, the step times page for an existing one. The cast relies on the
            // mediator's pages implementing IBMSWizardPage.
            _progressMapPainter.setIndexOfCurrentWizardStep(currentPage.getThisWizardPageNumber());
            
            //tell the progress map painter that it can paint its contents.
            _progressMapPainter.setPaintControl(true);
		}
	}
	

    private void createTopProgMapAndWizardPageComposite(Composite tabComp) {
		// Layout data for the progress map: a narrow column about 50 pixels wide that fills the
		// full height, 10 pixels below the top.
		GridData gd = new GridData(GridData.FILL_VERTICAL);
        gd.grabExcessVerticalSpace = true;
		gd.verticalAlignment = SWT.FILL;
		gd.horizontalAlignment  = SWT.BEGINNING;
		gd.verticalIndent = 10;		
		gd.grabExcessHorizontalSpace = false;
		gd.widthHint = 50;

        /*Composite for the progress map and the wizard page area.*/
        Composite topCompositeHolder = new Composite(tabComp,SWT.NONE);
        //2 columns: progress map and wizard pages.
        GridLayout topHolderLayout = new GridLayout();
        // The left column holds the progress map and the right column holds the wizard page stack.
        topHolderLayout.numColumns = 2;
        topHolderLayout.marginTop = 0;
        topHolderLayout.marginHeight = 0;
        topCompositeHolder.setLayout(topHolderLayout);
        GridData topGridData = 
			new GridData(SWT.FILL, SWT.FILL, true, true);

        topCompositeHolder.setLayoutData(topGridData);

        /*The progress map that paints the steps of the wizard.*/
        _progressMapPainter = new ProgressMapPainter(topCompositeHolder, SWT.DOUBLE_BUFFERED);
        _progressMapPainter.setLayout(new GridLayout());
        _progressMapPainter.setLayoutData(gd);
        _progressMapPainter.setImagesToPaint(_wizardProgressMapImages);
        
        /*The Composite containing the wizard page currently being displayed*/
        _wizardCurrentPageHolder = new Composite(topCompositeHolder,SWT.NONE);
        // A fresh GridData is made for the page holder, because SWT layout data objects must not
        // be shared between controls.
        topGridData = 
			new GridData(SWT.FILL, SWT.FILL, true, true);

        _wizardCurrentPageHolder.setLayoutData(topGridData);
        
        // A StackLayout shows only its topControl, so changing page means reassigning topControl
        // and laying the holder out again.
        _wizardPagesStackLayout = new StackLayout();
        _wizardPagesStackLayout.marginHeight = 0;
        
        _wizardCurrentPageHolder.setLayout(_wizardPagesStackLayout);

	}

	/**
     * Creates the set of UI buttons to drive the dialog and listeners. (next previous, and save the block).
     * @param tabComp
     */
    private void createBottomButtonsComposite(Composite tabComp) {
        
        // The cast assumes the dialog was built with a BurnerBlockController.
        BurnerBlockController burnerController = (BurnerBlockController)getController();
        //CONSTRUCT MEDIATOR
        _mediator = new BMSWizardMediator(_wizardCurrentPageHolder,this, burnerController);

        
        //CREATE BUTTON BAR COMPOSITE CONTAINER AT WINDOWPANEL BOTTOM.
        GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_END);                   
        gd.heightHint = 30;
        
        //This composite holds the button area
        _buttonCompositeHolder = new Composite(tabComp,SWT.NONE);
        _buttonCompositeHolder.setLayoutData(gd);            
        _buttonCompositeHolderStackLayout = new StackLayout();
        _buttonCompositeHolder.setLayout(_buttonCompositeHolderStackLayout);
        
        // Existing blocks start on the step times page with the reconfigure bar; new blocks start
        // on the burner type page with Previous and Next.
        if(burnerController.isExistingBlock()) {

        	//Show the step times page on top
        	_wizardPagesStackLayout.topControl = 
        		_mediator.getStepTimesPage(false);

        	addReconfigureBtnToExistingBlockDialog();
        }
        else {

        	_wizardPagesStackLayout.topControl = 
        		_mediator.getBurnerTypePage(false);
        	
            //ADD BUTTONS
        	addNextPreviousBtnsToWizard();	
        }

        // Sizes the button holder to whichever button composite was put on top.
        _buttonCompositeHolder.pack();
		_buttonCompositeHolder.layout();
    }
    
    private void addNextPreviousBtnsToWizard() {
    	// One listener serves both buttons and tells them apart by the widget of the event.
    	NextPreviousButtonListener listener = new NextPreviousButtonListener(this);
    	
        _nextPrevButtonComposite = new Composite(_buttonCompositeHolder,SWT.NONE);
        // Three columns: a filler label that grabs spare width, then Previous, then Next, which
        // pushes both buttons to the right.
        GridLayout gl = new GridLayout(3, false/*regardless of width*/);
        gl.marginHeight = 0;
        gl.marginBottom = 0;
        gl.marginRight = 6;
        gl.horizontalSpacing =  6;
        gl.marginWidth = 4;
        
        GridData gd1 = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);                   
        GridData gd2 = new GridData(GridData.HORIZONTAL_ALIGN_END); 
        GridData gd3= new GridData(GridData.HORIZONTAL_ALIGN_END); 
        // Both wizard buttons get a fixed width hint of 100 pixels.
        gd3.widthHint = 100;
        gd2.widthHint = 100;
        _nextPrevButtonComposite.setLayout(gl);
        _nextPrevButtonComposite.setLayoutData(gd1);
    	
        //BUILD PREVIOUS BUTTON
        //An empty label fills the first column and pushes the buttons to the right.
        GridData cseWholeBtnData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        Label cseWholeFiller = new Label(_nextPrevButtonComposite,SWT.NONE);
        cseWholeFiller.setLayoutData(cseWholeBtnData);
        _prevBtn = new Button(_nextPrevButtonComposite,SWT.PUSH);
        _prevBtn.setLayoutData(gd2);
        _prevBtn.setText(_resMgr.getResourceString("Previous"));
        // The label gets its keyboard mnemonic marked through formatSWTMnemonic.
        _prevBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
            		_resMgr.getResourceString("Previous"), _resMgr.getResourceChar("Previous_MNEMONIC")));
        _prevBtn.addListener(SWT.Selection, listener);
        _prevBtn.setData("name","LB_BURNER_PREV_BUTTON");
                
        //BUILD NEXT BUTTON
        _nextBtn = new Button(_nextPrevButtonComposite,SWT.PUSH);
        _nextBtn.setLayoutData(gd3);
        _nextBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
                _resMgr.getResourceString("Next"), _resMgr.getResourceChar("Next_MNEMONIC")));
            _nextBtn.addListener(SWT.Selection, listener);
        _nextBtn.setData("name","LB_BURNER_NEXT_BUTTON");

        // Starting state of the first page: Previous and OK off, Next left on. This matches case 0
        // of enableDisableButtonsBasedOnWizardPage.
        enablePreviousButton(false);
        enableOKButton(false);
            
        _nextPrevButtonComposite.layout();
        _buttonCompositeHolder.layout();
        
        // Brings this composite to the front. When called from handleReconfigure it replaces the
        // reconfigure composite, which stays behind it in the stack.
        _buttonCompositeHolderStackLayout.topControl = _nextPrevButtonComposite;
    }
    
    private void addReconfigureBtnToExistingBlockDialog() {
      
        _reconfigureButtonComposite = new Composite(_buttonCompositeHolder,SWT.NONE);
        // Two columns: the non-sensitive edit button first, then Reconfigure.
        final GridLayout reconfigLayout = new GridLayout(2, false/*regardless of width*/);
        reconfigLayout.marginHeight = 0;
        reconfigLayout.marginBottom = 0;
        reconfigLayout.marginTop = 0;
        reconfigLayout.marginWidth = 6;
        
        reconfigLayout.horizontalSpacing =  5;

        final GridData gdReconifg1 = new GridData(GridData.HORIZONTAL_ALIGN_FILL);       
         _reconfigureButtonComposite.setLayoutData(gdReconifg1);
         
         _reconfigureButtonComposite.setLayout(reconfigLayout);
         
        // Added before the Reconfigure button so that it takes the left column.
        addFullConfigAndNonSensitiveEditButton(_reconfigureButtonComposite);


        _reconfigureBtn = new Button(_reconfigureButtonComposite,SWT.PUSH);

        String reconfigMsg = _resMgr.getResourceString("BMS_RECONFIGURE_BUTTON");
        _reconfigureBtn.setText(reconfigMsg);
        _reconfigureBtn.addListener(SWT.Selection, new ReconfigureButtonListener(this));
       
        _reconfigureBtn.setData("name","LB_BURNER_RECONFIGURABLE_BUTTON");
        GridData gdReconfig2 = new GridData(SWT.END, SWT.CENTER, false, false);
        // The width hint is the measured text width plus 30 pixels of padding; a label measuring
        // 80 pixels gives a hint of 110.
        Point btnPixelWidth = PNOZGUIUtil.getStringSize(_reconfigureBtn.getText(),_reconfigureBtn.getFont()); 
        gdReconfig2.widthHint = btnPixelWidth.x + 30;
        _reconfigureBtn.setLayoutData(gdReconfig2);

        _reconfigureButtonComposite.layout();
        _buttonCompositeHolder.layout();
        
        _buttonCompositeHolderStackLayout.topControl = _reconfigureButtonComposite;

    }
    
    /**
     * Adds the button that opens the full summary dialog for editing non-sensitive settings of an
     * existing block.
     */
    private void addFullConfigAndNonSensitiveEditButton(Composite reconfigComposite) {

    	Button btn = new Button(reconfigComposite,SWT.NONE);
    	btn.setText(_resMgr.getResourceString("BMS_NON_SENSITIVE_BUTTON"));
    	GridData gdReconfigEdit1b = new GridData(SWT.END, SWT.CENTER, true, false);
         btn.setLayoutData(gdReconfigEdit1b);

        btn.addListener(SWT.Selection, new Listener(){
			@Override
			public void handleEvent(Event event) {
				// Whether the project uses a level 3 password is passed to the summary dialog as
				// its non-sensitive flag.
				boolean isNonSens = _mainFrame.getMiddleInterface().getProject().isLevel3Password();
				
				// Debounce step times are subtracted from the lower limits of their preceding
				// steps before the summary dialog is created and added back after it. The two
				// calls must stay paired around the dialog, or the limits stay shifted.
				_mediator.getController().subtractDebounceStepTimesFromTheirPreceedingStepsLowerLimit();
				new BMSFullSummaryAndNonSensitiveEditDialog(getApplicationShell(), _mediator, isNonSens);
				_mediator.getController().addDebounceStepTimesToTheirPreceedingStepsLowerLimit();
				// Refreshes the mediator's table so the page shows values edited in the summary
				// dialog.
				_mediator.refreshTableViewer();
				_wizardCurrentPageHolder.setFocus();
			}

        });
		btn.setData("name","LB_BURNER_INDEPENDENT_SETTINGS_BUTTON");
    	
	}

    /**
     * Parent shell for the summary dialog, taken from the main frame singleton.
     */
    protected Shell getApplicationShell() {
		return MPNOZFrame.getInstance().getShell();
	}
    
    private void enableNextButton(boolean isEnabled) {
		_nextBtn.setEnabled(isEnabled);

	}
	
	private void enablePreviousButton(boolean isEnabled) {
		_prevBtn.setEnabled(isEnabled);

	}
	
	private void enableOKButton(boolean isEnabled) {
		// _btnOK comes from the base dialog; the wizard only allows OK on the summary page.
		_btnOK.getControl().setEnabled(isEnabled);

	}
	
	/**
	 * Page 0 enables Next only. Pages 1 to 6 enable Next and Previous with OK off. Page 7, the
	 * summary, enables Previous and OK with Next off. Any other number leaves the buttons
	 * unchanged.
	 */
	public void enableDisableButtonsBasedOnWizardPage(int whichWizardPage) {
		
		switch(whichWizardPage) {
		case 0: {
			setFirstLastWizardPageButtonsEnable(true);
			break;
		}
		case 1: {
			setMidWizardPageButtonsEnable();
	
			break;
		}
		case 2: {
			setMidWizardPageButtonsEnable();

			break;
		}
		case 3: {
			setMidWizardPageButtonsEnable();

			break;
		}
		case 4: {
			setMidWizardPageButtonsEnable();

			break;
		}
		case 5: {
			setMidWizardPageButtonsEnable();

			break;
		}
		case 6: {
			setMidWizardPageButtonsEnable();

			break;
		}
		case 7: {
			//Summary page.
			setFirstLastWizardPageButtonsEnable(false);

			break;
		}	
		}
	
	
	}

	/**
	 * true gives Next on with Previous and OK off; false gives the reverse, which suits the
	 * summary page.
	 */
	private void setFirstLastWizardPageButtonsEnable(boolean isFirstPage) {
		enableNextButton(isFirstPage);
		enablePreviousButton(!isFirstPage);
		enableOKButton(!isFirstPage);
	}
	
	private void setMidWizardPageButtonsEnable() {
		enableNextButton(true);
		enablePreviousButton(true);
		enableOKButton(false);
	}

	/**
	 * Skips slots that are null or already disposed. It needs initWizardProgressMapImages to have
	 * run first, because the array is created there.
	 */
	public void disposeWizardProgressMapImages() {
		for (int i = 0; i < MAX_NUM_WIZARD_PAGES; i++) {
			Image img = _wizardProgressMapImages[i];
			if (img != null && img.isDisposed() == false) {
				img.dispose();
			}
		}
	}
	
	/**
	 * Rebuilds the array on each call, with each slot index equal to the wizard page number it
	 * illustrates.
	 */
	public void initWizardProgressMapImages() {
		IconManager iconMgr = IconManager.getInstance();
		_wizardProgressMapImages = new Image[MAX_NUM_WIZARD_PAGES];
		_wizardProgressMapImages[0] = iconMgr.getImageIcon("images/32x32_burner.png");
		_wizardProgressMapImages[1] = iconMgr.getImageIcon("images/32x32_compound_control.png");
		_wizardProgressMapImages[2] = iconMgr.getImageIcon("images/32x32_combustion_air.png");
		_wizardProgressMapImages[3] = iconMgr.getImageIcon("images/32x32_ignition.png");
		_wizardProgressMapImages[4] = iconMgr.getImageIcon("images/32x32_tightness_control2.png");
		_wizardProgressMapImages[5] = iconMgr.getImageIcon("images/32x32_shutdown.png");
		_wizardProgressMapImages[6] = iconMgr.getImageIcon("images/32x32_failure_reaction.png");
		_wizardProgressMapImages[7] = iconMgr.getImageIcon("images/burnerSummary.gif");
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog#getTitleType()
	 */
	@Override
	protected String getTitleType() {
	    // Lazy lookup, because this method may be called before createTab1SubPanels has assigned
	    // _resMgr.
	    if (_resMgr == null) {
	        _resMgr = MPNOZResourceManager.instance();
	    }
	    return _resMgr.getResourceString("LogicType_Lbl");
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog#getTitleDescription()
	 */
	@Override
	protected String getTitleDescription() {
		// Unlike getTitleType, this relies on _resMgr already being set.
		return _resMgr.getResourceString("BURNER");
	}
	
	@Override
	public void updateSubPanels() {
		// Refreshing the panels reapplies level 3 availability to the controls of this dialog.
		handleLevel3Access((BurnerBlockController)getController());
	}

	@Override
	public boolean getDataFromSubPanels() {
		// Validity is decided only by the mediator's configuration check; nothing is copied out of
		// the panels here.
		if (!isDataValid()) {
			return false;
		}

		return true;
	}

	private boolean isDataValid() {
		if(_mediator.isConfigurationValid()) {
			return true;
		}
		return false;
	}
	
	@Override
	protected String getMainTabTitle() {
		return PNOZGUIUtil.formatSWTMnemonic(
		_resMgr.getResourceString("BMS_BLOCK_DLG_MAIN_TAB_TITLE"),
		_resMgr.getResourceChar("BMS_BLOCK_DLG_MAIN_TAB_TITLE_MNEMONIC"));
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog#usesSecondTab()
	 */
	@Override
	public boolean usesSecondTab() {
		// Only the main tab holds the wizard, so no second tab is built.
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog#createSubPanels(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createSubPanels(Composite tabComp) {
	}
	
	/**
	 * Returns without change when the controller has no level 3 availability or its property list
	 * is empty. Otherwise it enables controls from the availability of the "Reconfigure", "Module
	 * ID", "User Text" and "Long user text" properties. Each of these lookups is used directly,
	 * without a null check.
	 */
	void handleLevel3Access(BurnerBlockController controller){
	
    	SafetyModuleProperties level3Availability = controller.getLevel3Availability();
    	if (level3Availability == null) {
    		return;
    	}
    	List propertyList = level3Availability.getPropertyList();
    	if (propertyList != null && propertyList.size() > 0) {
    		PropertyAvailability moduleIdPConfigReconfigure = null;
    		
    		// _reconfigureBtn exists only for existing blocks, since only
    		// addReconfigureBtnToExistingBlockDialog creates it.
    		if(_reconfigureBtn!=null){
        		moduleIdPConfigReconfigure = level3Availability.getProperty("Reconfigure");
        		_reconfigureBtn.setEnabled(moduleIdPConfigReconfigure.isAvailable());
    		}

            setModuleIDEnabled(level3Availability.getProperty("Module ID").isAvailable());
            setUserTextPanelEnabled(level3Availability.getProperty("User Text").isAvailable());
            setLocationDescPanelEnabled(level3Availability.getProperty("Long user text").isAvailable());

            setDiagnosticTabEnabled(controller);
    		
    	}
	 	
	}
	

    /**
     * Enables/Disables the Module ID group.
     * 
     * @param enabled
     */
    public void setModuleIDPanelEnabled(boolean enabled) {
    	setModuleIDEnabled(enabled);
    	

    }

    public void setUserTextPanelEnabled(boolean enabled) {
    	setUserTextEnabled(enabled);
    }

    public void setLocationDescPanelEnabled(boolean enabled) {
    	setLongUserTextEnabled(enabled);
    }

    public void setDiagnosticTabEnabled(BurnerBlockController controller) {
    	
     	// Level 3 handling is passed on only when the PVIS component is a PVISComposite; otherwise
     	// nothing happens.
     	if(getPVISComponent() instanceof PVISComposite) {
     		((PVISComposite)getPVISComponent()).handleLevel3Access(controller);
     	}
    }
    
	protected void goToNextPage(int whichWizardPage) {
		// The mediator chooses the following page. A null result means there is no next page, and
		// neither the stack nor the progress map changes.
		IBMSWizardPage nextWizardPage = _mediator.getNextWizardPage(whichWizardPage);
		if (nextWizardPage == null) {
			return;
		}

		_wizardPagesStackLayout.topControl = (Control)nextWizardPage;
		// Redraw and layout make the StackLayout show the new top control.
		_wizardCurrentPageHolder.redraw();
		_wizardCurrentPageHolder.layout();
		
		// Moves the progress map one step forward, in step with the page change.
		_progressMapPainter.incrementPageImageState();
	}

	protected void goToPreviousPage(int whichWizardPage) {
		// Unlike goToNextPage, the result is used without a null check and the progress map always
		// steps back.
		IBMSWizardPage prevWizardPage = _mediator.getPreviousWizardPage(whichWizardPage);

		_wizardPagesStackLayout.topControl = (Control)prevWizardPage;
		_wizardCurrentPageHolder.redraw();
		_wizardCurrentPageHolder.layout();
		_progressMapPainter.decrementPageImageState();
	}
	
	/**
	 * On leaving the summary page (number 7) during a reconfigure, the current steps are stored
	 * through the controller before moving back.
	 */
	final void handlePreviousBtnPressed(int whichWizardPage) {

		//Leaving the summary page while reconfiguring
		if(whichWizardPage==7 &&
				_mediator.isInReconfigureState()){
        	((BurnerBlockController) getController()).storeStepsPreReconfigure();
		}
	   	goToPreviousPage(whichWizardPage);
	}
	
	final void handleReconfigure() {
		
		String warningMsg = _resMgr.getResourceString("BMS_RECONFIGURE_WARNING_1")+"\n";
		warningMsg += _resMgr.getResourceString("BMS_RECONFIGURE_WARNING_2");

		// Only a SWT.YES answer confirms; any other result leaves the dialog unchanged.
		int raspberry = AppController.getInstance().openWarningDialog(warningMsg,SWT.NO);
		boolean orderConfirmed = (raspberry==SWT.YES) ? true : false;
			
		if(orderConfirmed){

		    ((BurnerBlockController) getController()).storeStepsPreReconfigure();

		    _mediator.setInReconfigureState(true);

	        	
	        	// Restarts the wizard on the burner type page and puts a new Previous/Next
	        	// composite in front of the reconfigure buttons.
	        	_wizardPagesStackLayout.topControl = 
	        		_mediator.getBurnerTypePage(false);
	        	addNextPreviousBtnsToWizard();
	            
	            _wizardCurrentPageHolder.redraw();
	            _wizardCurrentPageHolder.layout();
	            _buttonCompositeHolder.redraw();
	            _buttonCompositeHolder.layout();
	            
	        	// The progress map index is taken from the number of the page now on top.
	        	final IBMSWizardPage currentPage = ((IBMSWizardPage)_wizardPagesStackLayout.topControl);
	        	int currentIndex = currentPage.getThisWizardPageNumber();
	        	_progressMapPainter.setIndexOfCurrentWizardStep(currentIndex);            

		}
			
	}
}
