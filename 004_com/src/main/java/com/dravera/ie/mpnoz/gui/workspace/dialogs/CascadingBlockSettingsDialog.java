/*
 * Edits a cascading block through a tabbed dialog whose main tab depends on the cascade type and
 * the controller class. Output blocks (type 1) get a standard-output check box, and smart module
 * cascading outputs also get an auto-reset group. Every block gets module ID and user text
 * composites. updateSubPanels checks the cascading block limit for new blocks: on failure it marks
 * the dialog invalid to display, otherwise it syncs the check boxes from the controller. The two
 * listener classes route check box clicks to setStandardProperty and setAutoResetProperty, which
 * validate the choice and write it to the controller.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.blocks.CrossRefBlock;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.CascadingBlock;
import com.dravera.ie.mpnoz.model.blocks.CascadingOutputBlock;
import com.dravera.ie.mpnoz.model.blocks.SmartModuleCascadingOutputBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class CascadingBlockSettingsDialog extends AbstractTabbedBlockDialog {

	public static final String CASC_OUTPUT_HELP_TAG = "DIA_cascading_output";
	public static final String CASC_INPUT_HELP_TAG = "DIA_cascading_input";
	public static final String CASC_OUTPUT_FOR_2DO_HELP_TAG = "DIA_cascading_output_for_2DO";
	
	/**
	 * 0 means input and 1 means output, as read by getTitleDescription, init and
	 * createTab1SubPanels. Any other value yields a null title description and the output help
	 * tag.
	 */
	private int _cascadeType;
	private IPilzResourceManager _resManager;
	private Button _standardCheckBox;
	private Button _autoResetCheckBox;
	/**
	 * Set true in init and false only when updateSubPanels finds a limit error for a new block;
	 * returned by isValidToDisplay.
	 */
	private boolean _isValidToDisplay;
	private CascadingBlock cascadeController;

	public CascadingBlockSettingsDialog(Shell parent, String title, AbstractBlockController controller) {
		super(parent, SWT.NONE, title, true, null, null, controller);
		cascadeController=(CascadingBlock) controller;
	}

	@Override
	protected String getTitleType(){
		return MPNOZResourceManager.instance().getResourceString("ElementType_lbl");

	}

	@Override
	protected String getTitleDescription(){
		switch(_cascadeType){
		case 0:
			return MPNOZResourceManager.instance().getResourceString("Input_type");
		case 1:
			return MPNOZResourceManager.instance().getResourceString("Output_type");
		default:
			return null;
		}
	}

	@Override
	public void updateSubPanels() {
		// The limit check applies only to blocks that do not yet exist. On error the user sees the
		// message and the check box sync below is skipped.
		if(!cascadeController.isExistingBlock()){
			ValidationError error = cascadeController.validateCascadingBlockLimit();
			if (error !=null){
				AppController.getInstance().openErrorDialog(error.getErrorMsg());
				_isValidToDisplay = false;
				return;
			}
		}
		// _standardCheckBox exists only for cascade type 1, and the CascadingOutputBlock cast
		// relies on that type having an output controller.
		if(_standardCheckBox != null){
			CascadingOutputBlock ctlr = (CascadingOutputBlock)cascadeController;
			// Cross-reference blocks are forced to standard with the box locked. Their controller
			// is read as a SmartModuleCascadingOutputBlock to show the auto-reset state.
			if(cascadeController.getBlock() instanceof CrossRefBlock){
				_standardCheckBox.setSelection(true);
				_standardCheckBox.setEnabled(false);
				SmartModuleCascadingOutputBlock ctlr1 = (SmartModuleCascadingOutputBlock) ctlr;
				_autoResetCheckBox.setSelection(ctlr1.isAutoReset());
			}else{
				_standardCheckBox.setEnabled(ctlr.isStandardOutputSupported());
				_standardCheckBox.setSelection(ctlr.isStandard());

			}
		}
	}

	@Override
	public boolean isValidToDisplay(){
		return _isValidToDisplay;
	}

	@Override
	public boolean getDataFromSubPanels() {

		// The module number is copied to the diagnostic module ID only for modules with status.
		// The method always returns true, so no data is rejected here.
		if (this.getModuleNumberComposite() != null && this.getController().isModuleWithStatus()) {
			int sourceModuleID = getModuleNumberComposite().getValue();
			this.getController().setDiagnosticModuleID(sourceModuleID);
		}

		return true;
	}

	@Override
	protected void init() {
		this._resManager = MPNOZResourceManager.instance();
		_isValidToDisplay = true;
		cascadeController=(CascadingBlock) getController();
		_cascadeType = cascadeController.getCascadeType();
		String tmpHelp;

		// A smart module output takes precedence over the cascade type when choosing the help tag.
		if( cascadeController instanceof SmartModuleCascadingOutputBlock ){
			tmpHelp = CASC_OUTPUT_FOR_2DO_HELP_TAG;
		} else if(_cascadeType == 0 ){
			tmpHelp = CASC_INPUT_HELP_TAG;
		}else{
			tmpHelp = CASC_OUTPUT_HELP_TAG;
		}
		setHelpTag(tmpHelp);

		// The fields above are set first because createTab1SubPanels and getTitleDescription read
		// _cascadeType.
		super.init();
	}

	final void setStandardProperty() {
		boolean isStandard =_standardCheckBox.getSelection() ;

		// A standard output may not have a module number. For example, with module number 3 and
		// the box ticked, this shows the error, clears the box and continues with isStandard
		// false. With module number 0 the tick stands.
		if(getModuleNumberComposite() != null
				&& isStandard
				&& getModuleNumberComposite().getValue() != 0){

			String statusError = _resManager.getResourceString("NON_SAFE_AND_ACTIVE_STATUS_ERROR");

			AppController.getInstance().openErrorDialog(statusError);
			_standardCheckBox.setSelection(false);
			isStandard = false;
		}

		CascadingOutputBlock ctlrOfCascadingOutputSettingsDialog = (CascadingOutputBlock)cascadeController;

		// When a PVIS view exists, the flag is set first so its update sees the new value. The
		// later setStandard covers the case with no PVIS view.
		if(getPVISComponent() != null){
			ctlrOfCascadingOutputSettingsDialog.setStandard(isStandard);
			getPVISComponent().update();
		}

		if(getModuleNumberComposite() != null){
			// Setting an output to standard disables the module number input, so no number can be
			// entered while the flag is set.
			getModuleNumberComposite().setEnabled(!isStandard);
		}

		ctlrOfCascadingOutputSettingsDialog.setStandard(isStandard);

		// update the image
		String strIconPath = ctlrOfCascadingOutputSettingsDialog.getMainImage();
		// The main image is read after setStandard because it reflects the new flag, and the title
		// icon is reloaded from it.
		IconManager iconManager = IconManager.getInstance();
		Image img = iconManager.getImageIcon(strIconPath);
		updateTitleImage(img);
	}

	final void setAutoResetProperty(){
		boolean isAutoReset = false;
		boolean isAutoResetSelected = _autoResetCheckBox.getSelection() ;

		SmartModuleCascadingOutputBlock smOutCasPrtCtrl = (SmartModuleCascadingOutputBlock)cascadeController;

		// auto reset is only allowed while input 1 is available and not wired in the GUI
		if( smOutCasPrtCtrl.getBlock().isInputAvailable((byte)1) && !smOutCasPrtCtrl.getBlock().isGUIInputUsed((byte)1)){

			// Only here is the controller updated, with the box's current state, so unticking also
			// clears auto reset.
			isAutoReset = isAutoResetSelected;
			smOutCasPrtCtrl.setAutoReset(isAutoReset);

		}else{

			// Otherwise the request is rejected: the warning is shown and the box is reset to
			// false without touching the controller. For example, if input 1 is wired in the GUI,
			// ticking the box shows the warning and unticks it.
			String warningMsg = _resManager.getResourceString("GRP_MOTION-MONITORING-STEP-5_AUTO_RESET_INPUT_IS_CONNECTED_WARNING");

			AppController.getInstance().openErrorDialog(warningMsg);
			_autoResetCheckBox.setSelection(isAutoReset);
		}

	}

	@Override
	public void createTab1SubPanels(Composite parent) {

		// Only output blocks (type 1) get the standard check box. updateSubPanels relies on this
		// field staying null otherwise.
		if( _cascadeType == 1 ){
			Composite standardOutputBtnCmp = new Composite(parent,SWT.NONE);
			GridData tmpGD = new GridData();
			standardOutputBtnCmp.setLayoutData(tmpGD);
			standardOutputBtnCmp.setLayout(new GridLayout());

			_standardCheckBox = new Button(standardOutputBtnCmp, SWT.CHECK);
			_standardCheckBox.addSelectionListener(new CascadingBlockSettingsDialog$StandardButtonListener(this));

			GridData standardOutputBtnGD= new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING|GridData.GRAB_HORIZONTAL);

			_standardCheckBox.setLayoutData(standardOutputBtnGD);
			String s = PNOZGUIUtil.formatSWTMnemonic(
					_resManager.getResourceString( "Standard_Output_Cascading_Block"),
					_resManager.getResourceChar( "Standard_Output_Cascading_Block_Mnemonic"));
			_standardCheckBox.setText(s);
		}

		if( cascadeController instanceof SmartModuleCascadingOutputBlock ){
			createAutoReset(parent);
		}

		// These three composites are added for every cascade type, below any check box or
		// auto-reset group.
		createModuleIDComposite(parent);
		createUserTextComposite(parent);
		createLongUserTextComposite(parent);

	}

	private void createAutoReset(Composite parent) {
		final String AUTO_RESET_LABEL = _resManager.getResourceString("GRP_MOTION-MONITORING-STEP-5_AUTO_RESET");
		// The auto-reset group uses two columns with 10-pixel margins and fills the width at the
		// top. Its check box reuses the group's label text.
		GridLayout GrpLayout = new GridLayout(2,false);
		GrpLayout.marginWidth = 10;
		GrpLayout.marginHeight = 10;

		Group grpAutoReset = new Group(parent,SWT.NONE);
		grpAutoReset.setText(AUTO_RESET_LABEL);
		grpAutoReset.setLayout(GrpLayout);
		GridData grptGD = new GridData(SWT.FILL,SWT.TOP, true, false);
		grpAutoReset.setLayoutData(grptGD);

		_autoResetCheckBox = new Button(grpAutoReset, SWT.CHECK);
		_autoResetCheckBox.addSelectionListener(new CascadingBlockSettingsDialog$AutoRestButtonListener(this));
		_autoResetCheckBox.setText(AUTO_RESET_LABEL);

	}

	@Override
	protected String getMainTabTitle(){
		return PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("AbstractTabbedBlockDialog_General"),
				getResMgr().getResourceChar("AbstractTabbedBlockDialog_General_Mnem"));
	}

	@Override
	public boolean usesSecondTab() {
		return false;
	}

	@Override
	protected boolean hasGeneralTab() {
		return false;
	}

}
