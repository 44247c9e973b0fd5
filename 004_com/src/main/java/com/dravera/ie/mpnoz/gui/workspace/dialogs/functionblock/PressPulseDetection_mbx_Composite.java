package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.PressPulseDetection_mbx_UIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.DialogStatus;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.NotFullyLinkedWidget;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedCombo;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.pressblocks.PressPulseDetectionDialog_mBx;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.MultiLineLongUserTextComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.UserTextComposite;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class containing the GUI for pulse detection
 * 
 */
public class PressPulseDetection_mbx_Composite extends
		ObservableComposite<PressPulseDetection_mbx_UIModel> implements NotFullyLinkedWidget {

	private static final Logger logger = LoggerFactory.getLogger(PressPulseDetectionDialog_mBx.class);

	/**
	 * HELP_TAG constant for the help context ID.
	 */
	public static final String HELP_TAG = "DIA_rotary_cam"; //$NON-NLS-1$
	
	/**
	 * Equipment ID combo box
	 */
	private LinkedCombo<String> _equipmentIDCbo;

	/**
	 * IO combo box
	 */
	private LinkedCombo<String> _inputCbo;

	/**
	 * User text field
	 */
	private UserTextComposite _userTextComposite;
	
	/**
	 *  Long User text field
	 */
	private MultiLineLongUserTextComposite _longUserTextComposite;
	
	/**
	 * Resource Manager
	 */
	private IPilzResourceManager _resMgr;
	
	/**
	 * Type of monitoring combo
	 */
	private LinkedCombo<String> _monitoringType ;
	
	/**
	 * Constructor
	 * 
	 * @param model of the PressPulseDetection_mbx_UIModel to be managed by this composite.
	 * @param parentTabFolder the <tt>Composite</tt> on which
	 *            this <tt>UI</tt> component attaches itself.
	 */
	public PressPulseDetection_mbx_Composite(
			PressPulseDetection_mbx_UIModel model,
			Composite parentTabFolder) {
		// The model is handed to super first; updateData below reads uiModel and the widgets, so
		// it runs only once construction by super has finished.
		super(parentTabFolder, model);
		new DialogStatus();
		updateData();
	}
	
	/**
	 * Updates the blockUIModel with the settings from this dialog and regenerates the block.
	 */
	@Override
	public void processOKAction() {
		
		//Pass the user texts to the controller
		uiModel.getController().setEquipmentId(_userTextComposite.getUserText());
		// Both user texts are pushed to the controller before updateBlockForSave, so the saved
		// block carries the values typed in this dialog.
		uiModel.getController().setLocationDescription(_longUserTextComposite.getLongUserText());
      
		// Update the block for save
		uiModel.updateBlockForSave();
	
    }
	
	 /**
     * Defines any special actions to take when the user clicks the Cancel button on this
     * dialog.
     */
    @Override
    public void processCancelAction(){
    	//Restore project to original state
    	uiModel.getController().getModelManager().getCommonBlockInterface().restoreProjectToOriginalStateOnCancel();
    	
    	//Let the controller handle the cancel
		uiModel.getController().processCancelAction();	
    }
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableComposite#buildUI()
	 */
	 @Override
	protected void buildUI() {
			//Obtains the instance of the Resource manager
			_resMgr = MPNOZResourceManager.instance();
			
			//Set the layout of this composite
			GridLayout layout = new GridLayout(1, false);	
			// All margins are zero so this composite sits flush inside the parent tab with no
			// extra inset.
			layout.marginLeft = 0;
			layout.marginRight = 0;
			layout.marginWidth = 0;
			layout.marginHeight = 0;
			layout.marginTop = 0;
			
			//set the layout data
			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			// Spanning every column of the parent grid gives this composite the full row width.
			// The cast requires the parent to use a GridLayout; any other layout throws
			// ClassCastException.
			data.horizontalSpan = ((GridLayout)this.getParent().getLayout()).numColumns;
			setLayout(layout);
			setLayoutData(data);
			
			//Create the tab sub panels (ie Monitoring type,inputs,User text with Long user text )
			createSubPanels();
		
	}
	

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableComposite#updateUI()
	 */
	@Override
	protected void updateUI() {
		
	}
	
	/**
	 * Creates the sub panels which make up the dlg.
	 */
	public void createSubPanels() {
		// Creation order is screen order in the one-column layout: monitoring type, inputs, user
		// text, then long user text.
		createMonitoringTypeGroup(this);
		createInputsGroup(this);
        _userTextComposite = new UserTextComposite(this, true);
        _longUserTextComposite = new MultiLineLongUserTextComposite(this);
        _userTextComposite.getUserTextField().setFocus();
	}
	
	/**
	 * Update each field in the UI based on the data in the controller.
	 */
	protected void updateData() {
		
		// The equipment text is only loaded when the controller supports user text and its
		// composite exists. The translation key is copied from the block before the text is read.
		if(uiModel.getController().supportsUserText() && _userTextComposite !=null) {
			uiModel.getController().setEquipmentIdTranslationKey(
					uiModel.getController().getBlock().getEquipmentIdTranslationKey());
			_userTextComposite.setUserText(uiModel.getController().getEquipmentId());
			_userTextComposite.setModel(uiModel.getController());
		}
		
		// The long user text has no supportsUserText check; it is loaded whenever its composite
		// exists.
		if(_longUserTextComposite !=null) {	
		uiModel.getController()
				.setLocationDescriptionTranslationKey(
						uiModel.getController().getBlock()
								.getLocationDescTranslationKey());
		_longUserTextComposite.setUserText(uiModel.getController().getLocationDescription());
		_longUserTextComposite.setModel(uiModel.getController());
		
		}
		
		// For a non-editable UI model both text composites are locked, whatever was loaded above.
		if(uiModel.getController().getUIModel() instanceof IUIModel) {
			if(!uiModel.getController().getUIModel().isEditable()) {
				_userTextComposite.setEnabled(false);
				_longUserTextComposite.setEnabled(false);
			}
		}

        // In device programs the equipment ID link is set non-editable.
        if( uiModel.getController().isDeviceProgram() ) {
            _equipmentIDCbo.getLinkedAttribute().setEditable( false );
        }
	}
	
	/**
	 * Creates the Monitoring Type group.
	 * 
	 * @param composite
	 *            the composite to add the monitoring type group to
	 */
	private void createMonitoringTypeGroup(Composite composite) {
		Composite camMonitoringTypeComposite = new Composite(composite, SWT.NONE);
		GridLayout layout1 = new GridLayout(2, false);
		camMonitoringTypeComposite.setLayout(layout1);

		Label monitoringTypeLbl = new Label(camMonitoringTypeComposite, SWT.NONE);
		monitoringTypeLbl.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("CamShaftMonitoringDialog_Monitor_Type"), //$NON-NLS-N$
				_resMgr.getResourceChar("CamShaftMonitoringDialog_Monitor_Type_Mnem"))); //$NON-NLS-N$

		// The combo is read-only, so only the values supplied by the model's monitoring type can
		// be chosen.
		_monitoringType = new LinkedCombo<String>( 
				camMonitoringTypeComposite, 
				uiModel.getMonitoringType(), 
				SWT.BORDER | SWT.READ_ONLY);
        _monitoringType.setData( "name", "PRESS_BLOCK_CHOICES_COMBO" );
	                           
	}

	
	/**
	 * Creates the Inputs group.
	 * 
	 * @param parentSubPanel
	 *            the composite to add the inputs group to
	 */
	private void createInputsGroup(Composite parentSubPanel) {

		// GROUP - inputs
		Group inputGrp = new Group(parentSubPanel, SWT.SHADOW_IN);
		inputGrp.setText(_resMgr.getResourceString("AbstractTabbedBlockDialog_Connections")); //$NON-NLS-N$

		// Five columns hold one row: input label, BMK label, equipment combo, IO label, IO combo.
		GridLayout layout = new GridLayout(5, false);
		inputGrp.setLayout(layout);
		GridData gridData = new GridData();
		gridData.horizontalAlignment=SWT.FILL;
		inputGrp.setLayoutData(gridData);
		
		// INPUT - Equipment ID
		Label inputLbl = new Label(inputGrp, SWT.NONE);
		inputLbl.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr
				.getResourceString("LogicBlockSettingDialog_Input_1")	+ ":", //$NON-NLS-N$
				_resMgr.getResourceChar("LogicBlockSettingDialog_Input_1_Mnem"))); //$NON-NLS-N$
		
		Label labelBMK = new Label(inputGrp, 0);
		labelBMK.setText(PNOZGUIUtil.formatSWTMnemonic( _resMgr.getResourceString("BMK"), _resMgr.getResourceChar("BMK_MNEMONIC")));
		
		_equipmentIDCbo = new LinkedCombo<String>(inputGrp,
				uiModel.getController().getUIModel().getHardwareEquipmentID(),
				SWT.BORDER | SWT.READ_ONLY);
        _equipmentIDCbo.setData( "name", "DEACTIVATION_EQUIP_ID" );
		
		//LABEL - IO
		Label labelIO = new Label(inputGrp, 0);
		labelIO.setText(PNOZGUIUtil.formatSWTMnemonic( _resMgr.getResourceString("IO"), _resMgr.getResourceChar("IO_MNEMONIC") ));
		
		_inputCbo=new  LinkedCombo<String>(
				inputGrp, uiModel.getController().getUIModel().getIOs(), SWT.SINGLE
				| SWT.READ_ONLY
				);
		_inputCbo.setData( "name", "DEACTIVATION_INPUT" );

        // The IO combo width comes from the "Clock_N" text formatted with 0, plus 5 pixels. For
        // example, a text measured at 40 pixels gives a width hint of 45. This needs
        // getLayoutData() to return a non-null GridData from LinkedCombo.
        String text = new MessageFormat(_resMgr.getResourceString("Clock_N")).format(new Object[]{0});
        Point size = PNOZGUIUtil.getStringSize( text, _inputCbo.getFont() );
        _inputCbo.getLayoutData().widthHint = size.x + 5;

	}

}
