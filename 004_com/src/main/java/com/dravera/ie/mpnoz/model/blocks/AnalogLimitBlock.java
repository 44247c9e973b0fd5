/*
 * Controller for an analog limit block that ties the stored block to its GUI cell, UI model and
 * property dialog, and rebuilds the stored block from edited values. The read accessors cast
 * getBlock() to the domain AnalogLimitBlock and return its comparison, limit and offsets.
 * processBlock takes its values from the UI model, or from the current block when there is no UI
 * model, and hands a newly built block to saveBlock. The output-validation flag lives in a field
 * that setDataFromBlock fills from a loaded block and processBlock fills from the UI model, and it
 * goes into the builder on every save.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.blocks.ActiveRange;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIAnalogLimitBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.AnalogLimitBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogLimitBlockUIModel;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

/**
 * Section for Analog Limit Block
 * 
 */
public class AnalogLimitBlock extends AbstractBlockController {
	
	private AnalogLimitBlockUIModel uiModel;
	/**
	 * Starts false until setDataFromBlock or processBlock sets it, and is passed into every block
	 * that processBlock builds.
	 */
	private boolean _outputValidationEnabled = false;
	
	public AnalogLimitBlock(PageDataModelInterface pageDataModel) {
		super(pageDataModel);
	}

	@Override
	public String getMainImage() {
		String image="";
		final com.dravera.ie.mpnoz.blocks.AnalogLimitBlock block = (com.dravera.ie.mpnoz.blocks.AnalogLimitBlock)getBlock();
		switch(block.getComparison()){
		case GT: image = "images/Greater_Than_32.png";
			break;
		case LT: image = "images/Less_Than_32.png";
			break;
		default:
			break;
		}
		return image;

	}

	@Override
	public String getPrintImage() {
		return getMainImage();
	}

	public ComparisonType getComparisonValue(){
		return ((com.dravera.ie.mpnoz.blocks.AnalogLimitBlock)getBlock()).getComparison();
	}

	public float getLimit(){
		return ((com.dravera.ie.mpnoz.blocks.AnalogLimitBlock)getBlock()).getLimit();
	}

	public float getUpperOff(){
		return ((com.dravera.ie.mpnoz.blocks.AnalogLimitBlock)getBlock()).getUpperOff();
	}

	public float getLowerOff() {
		return ((com.dravera.ie.mpnoz.blocks.AnalogLimitBlock)getBlock()).getLowerOff();
	}

	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIAnalogLimitBlock();
	}

	@Override
	public void initUIModel() {
		// getUIModel returns null until this runs, and getGUIEditor then hands that null to the
		// dialog.
		this.uiModel=new AnalogLimitBlockUIModel(this);
	}

	@Override
	public IUIModel getUIModel() {
		return this.uiModel;
	}

	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new AnalogLimitBlockDialog(getApplicationShell(), (AnalogLimitBlockUIModel)this.getUIModel());
	}

	@Override
	public void processBlock() {
		float limit=00.0f, upperOff=0.0f, lowerOff=0.0f;

		final AnalogLimitBlockUIModel uiModel = (AnalogLimitBlockUIModel)getUIModel();
		// Taken from the UI model, or from the current block when there is no UI model, like the
		// limit and offsets.
		ComparisonType compType = ComparisonType.INVALID;

		if(uiModel != null){
			// The UI holds the comparison as a symbol string, and fromSymbol turns it back into a
			// ComparisonType.
			compType = ComparisonType.fromSymbol(uiModel.getComparisonType().getValue());
			limit = (float) uiModel.getLimit().getValue();
			upperOff = (float) uiModel.getUpperOffValue().getValue();
			lowerOff = (float) uiModel.getLowerOffValue().getValue();
			setOutputValidationEnabled((boolean)uiModel.getOutputValidation().getValue());
			setEquipmentId(uiModel.getEquipmentIDValue());
			setLocationDescription(uiModel.getLocDescValue());
			// With diagnostics off the module ID is set to 0. With diagnostics on, an ID of "?"
			// leaves the current ID unchanged. Any other text goes through Byte.valueOf, which
			// throws NumberFormatException unless it is an integer from -128 to 127.
			if(!(boolean)uiModel.getActivateDiagnostic().getValue()){
				setDiagnosticModuleID((byte) 0);
			}else{
				final String id = uiModel.getDiagnosticModuleID().getValue();
				if(!id.equals("?")){
					setDiagnosticModuleID(Byte.valueOf(id));
				}
			}
		}else{
			// no UI model: keep the values of the current block
			compType = getComparisonValue();
			limit= getLimit();
			upperOff = getUpperOff();
			lowerOff = getLowerOff();
		}

		// The position comes from getBlockX and getBlockY, so the block is rebuilt in the same
		// place with the gathered settings.
		saveBlock(com.dravera.ie.mpnoz.blocks.AnalogLimitBlock.builder(SafetyBlockType.ANALOG_LIMIT_BLOCK, getBlockX(), getBlockY(), compType,limit,upperOff,lowerOff).withOutputValidationEnabled(_outputValidationEnabled).build());
	}

	public boolean isOutputValidationEnabled() {
		return _outputValidationEnabled;
	}

	public void setOutputValidationEnabled(final boolean isOutputValidationSet) {
		_outputValidationEnabled = isOutputValidationSet;
	}

	@Override
	protected void setDataFromBlock(TableBlock2 block2) {
		// Only the output-validation flag is copied into the controller; the other settings stay
		// in the block and are read through the getters.
		com.dravera.ie.mpnoz.blocks.AnalogLimitBlock analogLimitBlock = (com.dravera.ie.mpnoz.blocks.AnalogLimitBlock) block2;
		_outputValidationEnabled = analogLimitBlock.isOutputValidationEnabled();
	}

	@Override
	public boolean isOutputAvailable(byte output) {
		return getBlock().isOutputAvailable(output);
	}

	@Override
	public boolean isNumericInput(byte input) {
		// Every input counts as numeric, whatever its index.
		return true;
	}

	public ActiveRange getAnalogActiveRangeFromConnectedBlock(){
		return ((com.dravera.ie.mpnoz.blocks.AnalogLimitBlock)getBlock()).getAnalogActiveRangeFromConnectedBlock();
	}

	@Override
	public boolean isBlockEditable() {
		// The block is editable only when the LEVEL_2 and CERTIFIED states are both off and the
		// application is offline; any one of these being on locks it.
		final boolean currentLevel2State = PilzStateManager.getSoleInstance().getState("LEVEL_2").getState();
		final boolean isOnline = OnlineManager.getInstance().isOnline();
		final boolean isCertified = PilzStateManager.getSoleInstance().getState("CERTIFIED").getState();
		return !currentLevel2State && !isOnline && !isCertified;
	}

	@Override
	public boolean levelThreeAccess() {
		return true;
	}
}
