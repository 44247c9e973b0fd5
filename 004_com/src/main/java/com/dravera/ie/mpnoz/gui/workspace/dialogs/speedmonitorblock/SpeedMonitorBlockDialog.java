/*
 * Builds the tabbed configuration dialog for a speed monitor block: the base dialog drives
 * creation, and this class adds axis data, speeds and reset tabs while handing most panel
 * building, updating and data collection to a SpeedMonitorMediator. The mediator is created in
 * createTab1SubPanels and stored in _mediator, so every later method that uses it needs that call
 * to have run first. The reset tab's three radio buttons each get a ResetChangedSelectionListener
 * bound to this dialog, and updateStartupType, also reached from setReset, maps the selected mode
 * to an image and informs the mediator. On OK, an existing block being switched to automatic reset
 * is refused while its last input is in use.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import com.dravera.ie.mpnoz.IPNOZImages;
import com.dravera.ie.mpnoz.PNOZImages;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.commondialog.PVISComposite;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.util.swtswing.SWTMessageDisplay;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.model.properties.AxisProperties;
import com.dravera.ie.mpnoz.model.properties.PropertyAvailability;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Dialog for configuring a speed monitor block. The panels of the tabs
 * are created and filled by the {@link SpeedMonitorMediator}.
 */
public class SpeedMonitorBlockDialog extends AbstractTabbedBlockDialog
{

	// ////////////////////////////////////////////////////////////
	//
	// CONSTANTS
	//
	// ///////////////////////////////////////////////////////////
	/** Available help tag for this dialog. */
	public static final String HELP_TAG = "DIA_MOTION_CONTROL_CONFIG";

	// ////////////////////////////////////////////////////////////
	//
	// MEMBERS
	//
	// ///////////////////////////////////////////////////////////
	private SpeedMonitorMediator _mediator;

	/** Auto reset radio button. */
	private Button _autoReset;

	/** Mon. reset radio button. */
	private Button _monitoredReset;

	/** Man. reset radio button. */
	private Button _manualReset;

	/** Reset image label. */
	private Label _resetImageLabel;

	/**
	 * Holds the reset image label and the radio buttons; handleLevel3Access enables or disables it
	 * as a whole from the "Auto reset" property.
	 */
	private Group _resetGroup;

	@Override
	public boolean isSpeedMonitorDialog()
	{
		return true;
	}

	/**
	 * Creates the speed monitor block dialog.
	 * 
	 * @param shell the parent shell
	 * @param pController the controller of the block
	 */
	public SpeedMonitorBlockDialog(Shell shell, AbstractBlockController pController)
	{
		// The title comes from the MOTION_CONTROL_DLG_TITLE resource and help from HELP_TAG; the
		// controller must be a SpeedMonitorBlockController, because getController() is cast to
		// that type in createTab1SubPanels and processOKAction and any other type throws
		// ClassCastException there.
		super(shell, SWT.NONE, MPNOZResourceManager.instance().getResourceString("MOTION_CONTROL_DLG_TITLE"),
					  true, HELP_TAG, null, pController);
	}

	@Override
	public void createTab1SubPanels(Composite contentPanel)
	{
		// The mediator is created here, not in the constructor, so _mediator is null until this
		// runs; createExtraTabs, updateSubPanels, getDataFromSubPanels, open and
		// handleLevel3Access would throw NullPointerException if called earlier.
		_mediator = new SpeedMonitorMediator((SpeedMonitorBlockController)getController(), this);
		_mediator.createInputDeviceTabSubPanels(contentPanel);
	}

	@Override
	public void createExtraTabs(TabFolder parentTabFolder)
	{
		// Each new TabItem is appended to the folder, so the axis data tab always appears before
		// the speeds tab.
		createAxisDataTab(parentTabFolder);
		createSpeedsTab(parentTabFolder);
	}

	/*
	 * The Axis Data tab panel
	 */
	private void createAxisDataTab(TabFolder parentTabFolder)
	{
		// ....................................................................................................//
		TabItem newTab = new TabItem(parentTabFolder, SWT.NONE);
		// The "name" data tags the tab with a fixed identifier that does not change with the
		// localized title.
		newTab.setData("name", "SPEED_MONITOR_AXIS_DATA_TAB");
		newTab.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("AXIS_TAB_TITLE"),
													 getResMgr().getResourceChar("AXIS_TAB_MNEM")));

		Composite tabControl = new Composite(parentTabFolder, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		tabControl.setLayout(layout);

		// setControl makes tabControl the page shown for this tab; the mediator then fills that
		// same composite.
		newTab.setControl(tabControl);
		// ....................................................................................................//
		_mediator.createAxisDataTabSubPanels(tabControl);
	}

	/*
	 * The Speeds tab panel
	 */
	private void createSpeedsTab(TabFolder parentTabFolder)
	{
		// ....................................................................................................//
		TabItem newTab = new TabItem(parentTabFolder, SWT.NONE);
		newTab.setData("name", "SPEED_MONITOR_SPEEDS_TAB");
		newTab.setText(PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("SPEED_TAB_TITLE"),
										 MPNOZResourceManager.instance().getResourceChar("SPEED_TAB_MNEM")));

		Composite tabControl = new Composite(parentTabFolder, SWT.NONE);
		GridLayout layoutGen = new GridLayout();
		layoutGen.numColumns = 1;
		tabControl.setLayout(layoutGen);

		newTab.setControl(tabControl);
		// ....................................................................................................//
		_mediator.createSpeedsTabSubPanels(tabControl);
	}

	@Override
	public boolean usesSecondTab()
	{
		return true;
	}

	/**
	 * This method returns the selected MonitorMode (AutoAS, etc)
	 * 
	 * @return the selected startup type, NONE if no reset type is selected
	 */
	public MonitorMode getSelectedStartupType()
	{
		// Starts at NONE so that NONE is returned when no button is selected; the checks run auto,
		// monitored, manual, so if several were selected the first in that order wins.
		MonitorMode newStartupType = MonitorMode.NONE;

		if (_autoReset.getSelection())
			newStartupType = MonitorMode.AUTOMATIC_AS;
		else if (_monitoredReset.getSelection())
			newStartupType = MonitorMode.MONITORED_MS;
		else if (_manualReset.getSelection())
			newStartupType = MonitorMode.MANUAL_NS;

		return newStartupType;
	}

	/**
	 * This method is called whenever selection on the
	 * available reset types is made
	 */
	final void updateStartupType()
	{
		Image image = null;
		IPNOZImages imageResources = PNOZImages.instance();
		MonitorMode moduleType = null;

		// The image stays null when the mode is NONE or IconManager returns no image; in either
		// case the label keeps its old image and the mediator is not notified.
		moduleType = getSelectedStartupType();
		if (!moduleType.equals(MonitorMode.NONE))
		{
			String imageName = imageResources.getImageFBStartupMode(moduleType);
			image = IconManager.getInstance().getImageIcon(imageName);
		}

		if (image != null)
		{
			_resetImageLabel.setImage(image);
			// The mediator learns of the new mode only after an image was found, so a mode without
			// an image never reaches it.
			_mediator.resetChanged(moduleType);
		}
	}

	/**
	 * Creates the reset tab
	 */
	@Override
	protected void createSecondTab(TabFolder parentTabFolder)
	{
		// ....................................................................................................//
		TabItem newTab = new TabItem(parentTabFolder, SWT.NONE);
		newTab.setData("name", "SPEED_MONITOR_RESET_TAB");

		// ....................................................................................................//
		Composite tabControl = new Composite(parentTabFolder, SWT.NONE);
		tabControl.setLayout(new GridLayout());
		// The grab flags let the reset page take the spare width and height of the tab folder.
		tabControl.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL));

		// ....................................................................................................//
		GridLayout layoutGroup = new GridLayout();
		// Two columns put the image label on the left and the composite of radio buttons on the
		// right.
		layoutGroup.numColumns = 2;
		GridData gdGroup = new GridData(GridData.FILL_HORIZONTAL);
		gdGroup.horizontalSpan = layoutGroup.numColumns;

		_resetGroup = new Group(tabControl, SWT.NONE);
		_resetGroup.setText(_resMgr.getResourceString("Startup_mode"));
		_resetGroup.setLayout(layoutGroup);
		_resetGroup.setLayoutData(gdGroup);

		// ....................................................................................................//
		GridData gdImage = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		// The fixed 40 by 50 hint reserves room for the startup image even before any image has
		// been set.
		gdImage.widthHint = 40;
		gdImage.heightHint = 50;

		_resetImageLabel = new Label(_resetGroup, SWT.NONE);
		_resetImageLabel.setLayoutData(gdImage);

		// ....................................................................................................//
		Composite newComposite = new Composite(_resetGroup, SWT.NONE);
		newComposite.setLayout(new GridLayout());

		// All three radio buttons share newComposite, so SWT keeps at most one of them selected
		// when the user clicks; each has its own listener instance pointing back to this dialog.
		_autoReset = new Button(newComposite, SWT.RADIO);
		_autoReset.setText(_resMgr.getResourceString("AS_Automatic"));
		_autoReset.addSelectionListener(new ResetChangedSelectionListener(this));

		_monitoredReset = new Button(newComposite, SWT.RADIO);
		_monitoredReset.setText(_resMgr.getResourceString("MS_Monitored"));
		_monitoredReset.addSelectionListener(new ResetChangedSelectionListener(this));

		_manualReset = new Button(newComposite, SWT.RADIO);
		_manualReset.setText(_resMgr.getResourceString("NS_Not_Monitored"));
		_manualReset.addSelectionListener(new ResetChangedSelectionListener(this));

		// ....................................................................................................//
		newTab.setControl(tabControl);
		// getResetTabTitle is protected, so a subclass may supply another title for this tab.
		String tabTitle = getResetTabTitle();
		newTab.setText(tabTitle);
	}

	protected String getResetTabTitle()
	{
		return PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("AbstractTabbedBlockDialog_Reset"), 
				_resMgr.getResourceChar("START_UP_MNEMONIC"));
	}

	/*
	 * The general tab panels are created by the mediator
	 */
	@Override
	public void createGeneralTabSubPanels(Composite pGenTabComp)
	{
		_mediator.createGeneralTabSubPanels(pGenTabComp);
	}

	@Override
	protected String getMainTabTitle()
	{
		return PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("SENSOR_TAB_TITLE"),
										     MPNOZResourceManager.instance().getResourceChar("SENSOR_TAB_MNEM"));
	}

	/**
	 * Creates the "Type:" label text for the GENERAL tab title
	 * 
	 * @return the type label text
	 */
	@Override
	protected String getTitleType()
	{
		return MPNOZResourceManager.instance().getResourceString("LogicType_Lbl");
	}

	/**
	 * Creates the description text for the GENERAL tab title
	 * 
	 * @return the description text
	 */
	@Override
	protected String getTitleDescription()
	{
		return MPNOZResourceManager.instance().getResourceString("GRP_ELEMENT-NAME_Speed_Monitor_block");
	}

	@Override
	public void updateSubPanels()
	{
		_mediator.updateSubPanels();
	}

	@Override
	public boolean getDataFromSubPanels()
	{
		return _mediator.getDataFromSubPanels();
	}

	@Override
	protected boolean hasGeneralTab()
	{
		return true;
	}

	@Override
	public void processOKAction()
	{
		// Only existing blocks are checked; a new block goes straight to the base OK handling.
		if (getController().isExistingBlock())
		{
			SpeedMonitorBlockController sdc = (SpeedMonitorBlockController) getController();
			// True when the controller now holds automatic reset but the stored block is not yet
			// automatic, that is, when the user is switching to automatic reset.
			if(sdc.isStartupTypeAutomaticReset() && 
			   !((SpeedMonitorBlock)sdc.getBlock()).isAutomaticReset())
			{
				// The last input index is numInputs minus one; for example 4 inputs give index 3.
				// If that input is occupied, an error is shown and the return skips
				// super.processOKAction.
				byte lastOutput = (byte)(sdc.getNumInputs() - 1);
				if(!sdc.isInputFree(lastOutput))
				{
					SWTMessageDisplay.getInstance().displayMessage(SWT.ICON_ERROR,MPNOZResourceManager.instance().getResourceString("RESET_INPUT_ACTIVE_ERROR"));
					return;
				}			
			}
		}

		super.processOKAction();
	}

	@Override
	public void open()
	{
		// The speed tab enablement is set from the current online state before the base open runs.
		_mediator.setOnlineEnablementForSpeedTab(OnlineManager.getInstance().isOnline());

		super.open();
	}

	/**
	 * Returns null until createTab1SubPanels has created the mediator.
	 */
	public SpeedMonitorMediator getMediator()
	{
		return _mediator;
	}

	/*
	 * Passes the level 3 access handling to the PVIS component
	 */
	public void setDiagnosticTabEnabled(SpeedMonitorBlockController controller)
	{
		// instanceof is false for null and for other component types, so in those cases nothing
		// happens.
		if(getPVISComponent() instanceof PVISComposite)
		{
			((PVISComposite)getPVISComponent()).handleLevel3Access(controller);	
		}
	}

	/*
	 * Selects the radio button of the given startup type
	 */
	public void setReset(MonitorMode startupType)
	{
		// Only AUTOMATIC_AS, MONITORED_MS and MANUAL_NS set a flag; NONE or any other value clears
		// all three buttons, after which updateStartupType leaves the image and mediator
		// unchanged.
		boolean isAPS = (startupType == MonitorMode.AUTOMATIC_AS);
		boolean isMON = (startupType == MonitorMode.MONITORED_MS);
		boolean isNOR = (startupType == MonitorMode.MANUAL_NS);

		_autoReset.setSelection(isAPS);
		_manualReset.setSelection(isNOR);
		_monitoredReset.setSelection(isMON);

		// setSelection called from code does not fire SWT selection events, so updateStartupType
		// is called directly to refresh the image and inform the mediator.
		updateStartupType();		
	}

	/*
	 * Enables the panels according to the availability of the properties
	 */
	public void handleLevel3Access(AxisProperties axisProperties)
	{
		// Reset
		PropertyAvailability propertyAvail = axisProperties.getProperty("Auto reset");
		// The "Auto reset" availability controls the whole group here and each radio button again
		// below.
		_resetGroup.setEnabled(propertyAvail.isAvailable());

		// Module ID
		propertyAvail = axisProperties.getProperty("Module ID");
		_mediator.setModuleIDPanelEnabled(propertyAvail.isAvailable());

		// User - Text
		propertyAvail = axisProperties.getProperty("User Text");
		_mediator.setUserTextPanelEnabled(propertyAvail.isAvailable());	

		// Location Description
		propertyAvail = axisProperties.getProperty("Long user text");
		_mediator.setLocationDescPanelEnabled(propertyAvail.isAvailable());
		// The buttons also take the "Auto reset" availability one by one, so their own enabled
		// state matches that of the group.
		_autoReset.setEnabled(axisProperties.getProperty("Auto reset").isAvailable());
		_manualReset.setEnabled(axisProperties.getProperty("Auto reset").isAvailable());
		_monitoredReset.setEnabled(axisProperties.getProperty("Auto reset").isAvailable());
	}
}
