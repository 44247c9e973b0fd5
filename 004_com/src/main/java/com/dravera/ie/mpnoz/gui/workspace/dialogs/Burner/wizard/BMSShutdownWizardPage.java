package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Widget;

/**
 *  Represents the GUI for configuring the BMS shutdown sequence.  Has two choices
 *  for shutdown sequence:  SV2 is open during afterburn or SV2 is closed during afterburn.
 */
public class BMSShutdownWizardPage extends Composite implements IBMSWizardPage
{
	protected IPilzResourceManager _resMgr;
	private BurnerConfiguration _config;
	private Button _safetyValve2ClosedDuringAfterBurn;
	private Button _safetyValve2OpenDuringAfterBurn;
	private BMSWizardMediator _mediator;
		
	public BMSShutdownWizardPage(Composite parent, BurnerConfiguration burnerConfig, BMSWizardMediator mediator)
	{
		super(parent, SWT.NONE);
		
		Composite thisParent = this; 
		
		thisParent.setLayout(new GridLayout());
		_mediator = mediator;
		_resMgr = MPNOZResourceManager.instance();
		_config = burnerConfig;
		
		// createPage reads _resMgr and _config, so both fields must be assigned before this call.
		createPage();
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.IBMSWizardPage#createPage()
	 */
	@Override
	public void createPage()
	{
		Composite parent = this; 

		Group shutdownSequenceConfigGroup = new Group(parent, SWT.NONE);
		shutdownSequenceConfigGroup.setText(_resMgr.getResourceString("BMS_SHUTDOWN_PAGE_NAME"));
		shutdownSequenceConfigGroup.setLayout(new GridLayout());
		
		GridData g = new GridData(GridData.VERTICAL_ALIGN_FILL | 
								  GridData.HORIZONTAL_ALIGN_FILL | 
								  GridData.GRAB_HORIZONTAL | 
								  GridData.GRAB_VERTICAL);
		shutdownSequenceConfigGroup.setLayoutData(g); 	//set layout for this composite

		
		SelectionListener selListener = new AfterBurnGroupRadioBtnsSelectionListener(this);
		
		//set after burning segment
		Group afterburnGroup = new Group(shutdownSequenceConfigGroup, SWT.NONE);
		afterburnGroup.setLayout(new GridLayout());
		g = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
		afterburnGroup.setLayoutData(g);
		afterburnGroup.setText(_resMgr.getResourceString("BMS_AFTERBURN"));
		

		//create the radio button settings for selecting the config of the afterburning phase
		_safetyValve2ClosedDuringAfterBurn = new Button(afterburnGroup,  SWT.RADIO);
		_safetyValve2ClosedDuringAfterBurn.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("BMS_SV2_CLOSED_DURING_AFTERBURN"),_resMgr.getResourceChar("BMS_SV2_CLOSED_DURING_AFTERBURN_MNEMONIC")));
		_safetyValve2ClosedDuringAfterBurn.addSelectionListener(selListener);
					
		_safetyValve2OpenDuringAfterBurn = new Button(afterburnGroup,  SWT.RADIO);
		_safetyValve2OpenDuringAfterBurn.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("BMS_SV2_OPEN_DURING_AFTERBURN"),_resMgr.getResourceChar("BMS_SV2_OPEN_DURING_AFTERBURN_MNEMONIC")));
		_safetyValve2OpenDuringAfterBurn.addSelectionListener(selListener);
		
		// This runs after the listeners are attached. SWT's setSelection does not send selection
		// events, so initialising the radios never writes to the configuration or marks a
		// reconfigure change.
		initWizardPageSettingsFromBurnerConfiguration();
	}

	/**
	 *  Position of the shutdown page in the wizard page sequence.
	 */
	@Override
	public int getThisWizardPageNumber() {
		return 5;
	}

	/** 
	 *  Configures the selection for each radio button group for this
	 * page based by looking at the burner configuration.
	 */
	@Override
	public void initWizardPageSettingsFromBurnerConfiguration()
	{
		_safetyValve2ClosedDuringAfterBurn.setSelection(_config.isSV2ClosedDuringAfterBurn());
		// Both radios come from the single configuration flag, so exactly one is selected and the
		// open button is always the inverse of the closed button.
		_safetyValve2OpenDuringAfterBurn.setSelection(!_config.isSV2ClosedDuringAfterBurn());
	}
	
	/**
	 *  Handles radio button selection for the afterburn phase.
	 *  Call back for widget listener.
	 * @param widgetSelected
	 */
	void handleAfterBurnSelection(Widget widgetSelected)
	{
		//		configure safety valve 2 
		if (widgetSelected.equals(_safetyValve2ClosedDuringAfterBurn))
		{
			// One SWT radio click sends events to both the deselected and the newly selected
			// button. Both branches derive the same flag value, so the order of the two events
			// does not matter.
			_config.setSV2ClosedDuringAfterBurn(_safetyValve2ClosedDuringAfterBurn.getSelection());
		}
		else if (widgetSelected.equals(_safetyValve2OpenDuringAfterBurn))
		{
			_config.setSV2ClosedDuringAfterBurn(!_safetyValve2OpenDuringAfterBurn.getSelection());
		}
		
		//flag therefore that we are changing the configuration in the reconfigure sequence
		
		_mediator.setHasReconfigureChangedConfig(true);
	}
	
	@Override
	public boolean canFlipToNextPage()
	{
		// One radio is always selected, so there is nothing on this page to validate.
		return true; 
	}
	
	@Override
	public boolean isPageComplete()
	{
		return true;
	}
}
