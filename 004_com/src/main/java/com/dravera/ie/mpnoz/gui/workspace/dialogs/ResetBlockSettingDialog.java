/*
 * Dialog for choosing between monitored and manual reset on a ResetBlock2. createTab1SubPanels
 * builds a group holding a mode image and two radio buttons, then the module ID and user text
 * composites. updateSubPanels copies isMonitoredReset into the radios and the image, and
 * getDataFromSubPanels writes the monitor radio back with setMonitoredReset. Radio events go
 * through ResetTypeGroupListener to resetTypeSelectionChanged, which picks a MonitorMode, and
 * updateResetType then swaps the image and the selection. The dialog has only a main tab, with no
 * second or general tab.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.model.blocks.ResetBlock2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog to set the reset block settings. 
 * 
 */
public class ResetBlockSettingDialog extends AbstractTabbedBlockDialog {
	private Button monitorCheckB;
	private Button manualCheckB;
	/**
	 * Shows the image for the selected mode, placed beside both radio buttons.
	 */
	private Label _modeImageLabel;
	private Image _monitoredResetImg;
	private Image _manualResetImg;

	/**
	 * The constructor. 
	 * 
	 * @param parent Shell Parent shell. 
	 * @param title String Title. 
	 * @param controller ResetBlock2 controller for this dialog. 
	 */
	public ResetBlockSettingDialog(final Shell parent, final String title, final ResetBlock2 controller) {
		super(parent, SWT.NONE, title, true, MPNOZResourceManager.instance().getResourceString("DIA_startup_settings"), null,
				controller);
	}
	
	@Override
	protected String getTitleType() {		
		return MPNOZResourceManager.instance().getResourceString("LogicType_Lbl");
	}

	@Override
	protected String getTitleDescription() {		
		return MPNOZResourceManager.instance().getResourceString("ResetBlock_Lbl");
	}
	
	@Override
	public void createTab1SubPanels(Composite panel) {
		// Both images are loaded up front, so switching modes only swaps the label's image.
		_monitoredResetImg = IconManager.getInstance().getImageIcon("images/FB_STARTUP_MODE_MS_23.png");
		_manualResetImg = IconManager.getInstance().getImageIcon("images/FB_STARTUP_MODE_NS_23.png");
		
		Group modetypeGroup = new Group(panel, SWT.SHADOW_IN);
		modetypeGroup.setText(MPNOZResourceManager.instance().getResourceString("StartupType_Group"));
		GridLayout modetypeGroupLayout = new GridLayout();
		// Column one holds the image label; the two radios fill column two, one per row.
		modetypeGroupLayout.numColumns = 2;
		modetypeGroup.setLayout(modetypeGroupLayout);
		modetypeGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		_modeImageLabel = new Label(modetypeGroup, SWT.NONE);
		GridData imageLblGridData = new GridData();
		// A span of two rows keeps the image next to both radios.
		imageLblGridData.verticalSpan = 2;
		_modeImageLabel.setLayoutData(imageLblGridData);
		
		monitorCheckB = new Button(modetypeGroup, SWT.RADIO);
		// Each radio gets its own listener instance; both forward to resetTypeSelectionChanged.
		monitorCheckB.addSelectionListener(new ResetTypeGroupListener());
		manualCheckB = new Button(modetypeGroup, SWT.RADIO);
		manualCheckB.addSelectionListener(new ResetTypeGroupListener());
		
		monitorCheckB.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("AbstractTabbedBlockDialog_Monitored_Reset"), _resMgr.getResourceChar("MS_MNEMONIC")));
		manualCheckB.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("AbstractTabbedBlockDialog_ManualReset"), _resMgr.getResourceChar("NS_MNEMONIC")));
		GridData checkBoxData = new GridData(GridData.FILL_HORIZONTAL);
        checkBoxData.grabExcessHorizontalSpace = true;

        monitorCheckB.setLayoutData(checkBoxData);
        monitorCheckB.pack();
        
        // The module ID composite is built only for blocks that are modules with status.
        if(getController().isModuleWithStatus())
        {
        	createModuleIDComposite( panel );
        }
        createUserTextComposite( panel );
        // Read once at build time, so changing this state later does not alter an open dialog.
        IBooleanSubject descEnabled = PilzStateManager.getSoleInstance().getState("HW_AND_BLOCK_LOCATION_DESCRIPTION_ENABLED");
        
        // The long user text needs both a module with status and the description flag to be set.
        if( this.getController().isModuleWithStatus() && descEnabled.getState() )
		{
			createLongUserTextComposite( panel );
		}
	}

	@Override
	public void updateSubPanels() {
		int modeType = 1; 
		// Monitored is the default and switches to manual only when isMonitoredReset is false.
		MonitorMode _curMode = MonitorMode.MONITORED_MS;
		if (((ResetBlock2) getController()).isMonitoredReset())
			monitorCheckB.setSelection(true);
		else {
			manualCheckB.setSelection(true);
			_curMode = MonitorMode.MANUAL_NS;
		}
		
		// Example: isMonitoredReset true gives MONITORED_MS, so the monitored image shows with the
		// monitor radio on and the manual radio off.
		updateResetType(_curMode);
	}

	@Override
	public boolean getDataFromSubPanels() {
	   ((ResetBlock2) getController()).setMonitoredReset(monitorCheckB.getSelection());		
		return true;
	}

	@Override
	public boolean usesSecondTab() {

		return false;
	}

	@Override
	protected String getMainTabTitle()
	{
		return PNOZGUIUtil.formatSWTMnemonic(this
				.getResMgr().getResourceString(
						"Body_tab_title"), MPNOZResourceManager
				.instance().getResourceChar("BODY_MNEMONIC"));	
	}

	@Override
	protected boolean hasGeneralTab()
   {
      return false;
   }

	protected void resetTypeSelectionChanged(Object object) {
		// Events whose source is not a Button are ignored.
		if ( !(object instanceof Button) )
			return;

		Button checkedButton = (Button) object;
		// SWT also fires selection on the radio being deselected; there getSelection is false, the
		// mode stays NONE and updateResetType only relays out.
		MonitorMode _curMode = MonitorMode.NONE;
		if( object.equals(monitorCheckB) && checkedButton.getSelection() )
			_curMode = MonitorMode.MONITORED_MS;
		else if ( object.equals(manualCheckB) && checkedButton.getSelection() )
			_curMode = MonitorMode.MANUAL_NS;

		updateResetType(_curMode);
	}

	/**
	 * NONE matches neither branch, so the image and selections stay as they are; the other two
	 * branches set both radios to keep them exclusive.
	 */
	private void updateResetType(MonitorMode _curMode) {
		if (_curMode.equals(MonitorMode.MONITORED_MS)) {
			this._modeImageLabel.setImage(this._monitoredResetImg);
			monitorCheckB.setSelection(true);
			manualCheckB.setSelection(false);
		}
		else if (_curMode.equals(MonitorMode.MANUAL_NS)) {
			this._modeImageLabel.setImage(this._manualResetImg);
			manualCheckB.setSelection(true);
			monitorCheckB.setSelection(false);
		}

		// Relays out the group so the label fits the newly set image.
		this._modeImageLabel.getParent().layout();
	}

   /**
    * Inner class, so its callbacks reach the dialog's resetTypeSelectionChanged and radio fields.
    */
   private class ResetTypeGroupListener implements SelectionListener {

	   public ResetTypeGroupListener() {
		   super();
	   }
	   
	@Override
	   public void widgetDefaultSelected(SelectionEvent event) {
	   	// Default selection is handled the same as a plain selection.
	   	resetTypeSelectionChanged(event.widget);
	   }

	@Override
	   public void widgetSelected(SelectionEvent event) {
	   	resetTypeSelectionChanged(event.widget);
	   }
   }
}
