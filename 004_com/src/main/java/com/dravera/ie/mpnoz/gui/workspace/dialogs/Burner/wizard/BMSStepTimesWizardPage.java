package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 *  Represents a wizard page for entering burner step timings.
 * Is responsible for creating the GUI interface for this page as well
 * as for maintaining the subcomponents.
 */
public class BMSStepTimesWizardPage extends Composite implements IBMSWizardPage
{
	protected IPilzResourceManager _resMgr;
	private final BurnerConfiguration _config;
	BurnerConfigComposite _topBurnerConfigPGroup;
	BurnerStepTimesComposite _bottomStepTimesPGroup;
	private final BMSWizardMediator _mediator;

	/**
	 *  Constructor - creates an instance of the BMSStepTimesWizardPage for a given
	 *  parent composite.
	 */
	public BMSStepTimesWizardPage(Composite parent, BurnerConfiguration burnerConfig, BMSWizardMediator mediator)
	{
		super(parent, SWT.NONE);
		
		// layoutPage uses only its arguments, so it can run before the fields are assigned. With a
		// margin of 5, GridLayout adds marginHeight to marginTop and to marginBottom, which gives
		// 10 pixels above and 10 below.
		layoutPage(this, 5) ;
		_mediator = mediator;
		_resMgr = MPNOZResourceManager.instance();
		_config = burnerConfig;
		
		createPage();		
	}

	/**
	 *  Sets the layout information for this page.
	 */
	private void layoutPage(Composite parent, int bottomMargin)
	{
		GridLayout pageGridLayout = new GridLayout();
		pageGridLayout.marginBottom = bottomMargin;
		pageGridLayout.marginHeight = bottomMargin;
		pageGridLayout.marginTop = bottomMargin;

		// set the page layout so that it takes up all of the wizard space
		GridData pageGridData = new GridData(GridData.FILL_BOTH);
		
		// FILL_BOTH lets the page grow, but the page never shrinks below 180 pixels high. This
		// layout data only takes effect when the parent composite uses a GridLayout.
		pageGridData.heightHint = 180;
		pageGridData.minimumHeight = 180;
		
		parent.setLayoutData(pageGridData);			//set the layout for entire wizard page
		parent.setLayout(pageGridLayout);
		// In createPage this pack happens before the pgroups are added, so the initial size only
		// covers an empty composite.
		parent.pack(); 

	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.IBMSWizardPage#createPage()
	 */
	@Override
	public void createPage()
	{
		
		Composite parent = this; 

		
		Composite compositeParentForPGroups = new Composite(parent, SWT.NONE);
		// A margin of 0 sets every margin of the inner holder to zero, while it still gets the 180
		// pixel height hints.
		layoutPage(compositeParentForPGroups, 0);
		
		//	create the group widget first
		BMSPGroupListener topPGroupListener = new BMSPGroupListener(this, compositeParentForPGroups, BMSPGroupListener.TOP_CONFIG_PGROUP);
		// Each listener is built before its composite because the composite's constructor takes
		// the listener.
		_topBurnerConfigPGroup = new BurnerConfigComposite(compositeParentForPGroups, _config, _mediator, topPGroupListener); 
		
		BMSPGroupListener bottomPGroupListener = new BMSPGroupListener(this, compositeParentForPGroups, BMSPGroupListener.BOTTOM_TIMES_PGROUP);
		_bottomStepTimesPGroup = new BurnerStepTimesComposite(compositeParentForPGroups, _mediator.getController(), bottomPGroupListener, _mediator);
		
		//ensure that the both of the two panes are initially expanded
		_topBurnerConfigPGroup.setExpanded(true);
		// Both panes start expanded, and this must match the shared split heights set below.
		_bottomStepTimesPGroup.setExpanded(true);
		
		//get the current layout for both group components and 
		//ensure that they are sized correctly (i.e. on top of each other)
		GridData topLayoutInfo = (GridData)_topBurnerConfigPGroup.getLayoutData();	
		// The casts assume each composite has already set GridData as its layout data. A null
		// value would fail at the heightHint assignments below.
		GridData bottomLayoutInfo = (GridData)_bottomStepTimesPGroup.getLayoutData();	

		// When both panes are expanded they share 80 + 205 = 285 pixels. A pane shown on its own
		// gets 280.
		final int HEIGHT_HINT_SMALL = BMSPGroupListener.BOTTOM_PGROUP_EXPAND_HEIGHT;
		final int HEIGHT_HINT_LARGE = BMSPGroupListener.TOP_PGROUP_EXPAND_HEIGHT;
				
		//ensure the bottom widget has a small widget hint which is respected,
		bottomLayoutInfo.heightHint = HEIGHT_HINT_SMALL;
		//ensure the top widget is expanded and has a larger height hint
		topLayoutInfo.heightHint = HEIGHT_HINT_LARGE;
		
	
		// The new height hints take effect only once the layouts are redone.
		_topBurnerConfigPGroup.layout(); 
		_bottomStepTimesPGroup.layout();
	}

	/** 
	 * Method to determine the position of
	 * the wizard page in the BMSWizardPage sequence. 
	 */
	@Override
	public int getThisWizardPageNumber() {
		return 7;
	}

	/** 
	 *  Configures the selection and initial values for each button and text control for this
	 * page by looking at the burner configuration.
	 */
	@Override
	public void initWizardPageSettingsFromBurnerConfiguration()
	{
		_topBurnerConfigPGroup.initFromBurnerConfiguration();
		_bottomStepTimesPGroup.setTableViewerInitialInput(_mediator);		
	}

	/** 
	 * This page can always move forward to the next page.
	 *  
	 * @return true
	 * 
	 * @see com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.IBMSWizardPage#canFlipToNextPage()
	 */
	@Override
	public boolean canFlipToNextPage()
	{
		return true;
	}

	/** 
	 * Determines if the user has entered all necessary data in order
	 * to complete this wizard --  this method does so by validating the
	 * entered step times.
	 * 
	 * @return true iff the page is complete.
	 * @see com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.IBMSWizardPage#isPageComplete()
	 */
	@Override
	public boolean isPageComplete()
	{	
		//only the bottom, step timings page needs to be valid
		if (_bottomStepTimesPGroup.doStepTimesPassValidation())
		{
			//valid step times end the reconfigure state
			_mediator.setInReconfigureState(false);
			return true;
		}
		return false;
	}

	/** 
	 * Accessor method for the BurnerStepTimesGroup.  This field is
	 * used to hold the step timings configuration for this page.
	 *  
	 */
	public BurnerStepTimesComposite getStepTimesComposite()
	{
		// This returns the live composite, not a copy.
		return _bottomStepTimesPGroup;
	}
}
