/*
 * Edits and stores the settings of an analog range block: two limits, two off values, output
 * validation, equipment and location data, and a diagnostic module ID. processBlock reads these
 * from the UI model when initUIModel has created one, otherwise from the block already held. It
 * then builds a new AnalogRangeBlock at this block's position and passes it to saveBlock. The
 * limit getters read the held block live, while setDataFromBlock copies only the output validation
 * flag into this model, and processBlock reads that flag back when building.
 */
package com.dravera.ie.mpnoz.model.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIAnalogRangeBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.AnalogRangeBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogRangeBlockUIModel;
import com.dravera.ie.mpnoz.blocks.ActiveRange;
import com.dravera.ie.mpnoz.blocks.AnalogRangeBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

/**
 * The model class for a 'Analog Range' block.
 */
public class AnalogRangeBlockModel extends AbstractBlockController {

	/**
	 * The UI model for the block.
	 */
	private com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogRangeBlockUIModel uiModel;

	/**
	 * Defines if Output Validation is enabled.
	 */
	private boolean _outputValidationEnabled = false;
	
	/**
	 * C'tor
	 *
	 * @param parent The parent this block belongs to
	 */
	public AnalogRangeBlockModel(PageDataModelInterface parent) {
		super(parent);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getMainImage() {
		return "images/Analog_Range_32.png";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPrintImage() {
		return getMainImage();
	}
	
	/**
	 * Gets the Limit High value.
	 */
	public float getLimitHigh(){
		return getAnalogRangeBlock().getLimitHigh();
	}
	
	/**
	 * Gets the Limit Low value.
	 */
	public float getLimitLow(){
		return getAnalogRangeBlock().getLimitLow();
	}
	
	/**
	 * Gets the Upper Off value.
	 */
	public float getUpperOff() {
		return getAnalogRangeBlock().getUpperOff();
	}
	
	/**
	 * Gets the Lower Off value.
	 */
	public float getLowerOff(){
		return getAnalogRangeBlock().getLowerOff();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIAnalogRangeBlock();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initUIModel() {
		// Until this runs, getUIModel returns null and processBlock takes its values from the held
		// block instead.
		uiModel = new com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogRangeBlockUIModel(this);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel getUIModel() {
		return uiModel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new AnalogRangeBlockDialog(getApplicationShell(), (AnalogRangeBlockUIModel) getUIModel());
	}

	/**
	 * {@inheritDoc}

	 */
	@Override
	public void processBlock() {
		// These zeros are placeholders; both branches below overwrite all four values.
		float limitHigh = 0;
		float limitLow = 0;
		float upperOff = 0;
		float lowerOff = 0;
		AnalogRangeBlockUIModel uiModel = (AnalogRangeBlockUIModel) getUIModel();
		if (uiModel != null) {
			limitHigh = (float) uiModel.getLimitHigh().getValue();
			limitLow = (float) uiModel.getLimitLow().getValue();
			upperOff = (float) uiModel.getUpperOffValue().getValue();
			lowerOff = (float) uiModel.getLowerOffValue().getValue();
			
			// This must run before the builder below, which reads the field rather than the UI
			// model.
			setOutputValidationEnabled(uiModel.getOutputValidation().getValue());
			
			setEquipmentId(uiModel.getEquipmentIDValue());
			setLocationDescription(uiModel.getLocDescValue());
			// A deactivated diagnostic resets the module ID to 0. When it is active and the value
			// is "?", the previous ID stays unchanged.
			if(uiModel.getActivateDiagnostic().getValue() == false){
				setDiagnosticModuleID(0);
			}
			else{
				String value = uiModel.getDiagnosticModuleID().getValue();
				if(!value.equals("?")){
					// Byte.valueOf throws NumberFormatException for text that is not a whole
					// number from -128 to 127, for example "200".
					setDiagnosticModuleID(Byte.valueOf(value));
				}
			}
		} else {
			// In this branch the output validation flag is not refreshed and keeps its last value,
			// such as the one copied by setDataFromBlock. Equipment, location and diagnostic data
			// are also left unchanged.
			limitHigh = getLimitHigh();
			limitLow = getLimitLow();
			upperOff = getUpperOff();
			lowerOff = getLowerOff();
		}
		AnalogRangeBlock activeBlock = AnalogRangeBlock.builder(
				SafetyBlockType.ANALOG_RANGE_BLOCK, this.getBlockX(), this.getBlockY(),
				limitHigh, limitLow, upperOff, lowerOff)
				.withOutputValidationEnabled(_outputValidationEnabled)
				.build();

		saveBlock(activeBlock);
	}
	
	/**
	 * Defines if Output Validation is enabled
	 */
	public boolean isOutputValidationEnabled() {
		return _outputValidationEnabled;
	}
	
	/**
	 * Sets the Output Validation state
	 *
	 * @param _outputValidationEnabled The new state
	 */
	public void setOutputValidationEnabled(boolean _outputValidationEnabled) {
		this._outputValidationEnabled = _outputValidationEnabled;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void setDataFromBlock(TableBlock2 block) {
		AnalogRangeBlock b = (AnalogRangeBlock) block;
		// Only the flag is cached here; the four limit values are always read from the block
		// through the getters.
		_outputValidationEnabled = b.isOutputValidationEnabled();
	}

	/**
	 * Gets the boolean value for the desired output
	 */
	@Override
	public boolean isOutputAvailable(final byte outputID) {
		return getBlock().isOutputAvailable(outputID);
	}

	@Override
	public boolean isNumericInput(byte cellIndex) {
		// Every cell counts as numeric, whatever its index.
		return true;
	}
	
	/**
	 * Gets the AnalogActiveRange for the connected block
	 */
	public ActiveRange getAnalogActiveRangeFromConnectedBlock() {
		return getAnalogRangeBlock().getAnalogActiveRangeFromConnectedBlock();
	}
	
	/**
	 * helper method to get the {@link AnalogRangeBlock}
	 */
	private AnalogRangeBlock getAnalogRangeBlock() {
		// The cast throws ClassCastException if the held block is not an AnalogRangeBlock, and
		// every getter above goes through it.
		return (AnalogRangeBlock)getBlock();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isBlockEditable() {
		boolean blockEditable;
		boolean permission2 = PilzStateManager.getSoleInstance().getState("LEVEL_2").getState();
		boolean online = OnlineManager.getInstance().isOnline();
		boolean certified = PilzStateManager.getSoleInstance().getState("CERTIFIED").getState();
		
		
		// The block is editable only when LEVEL_2, online and CERTIFIED are all false; being
		// online alone makes it read-only.
		blockEditable = !permission2 && !online && !certified;

		return blockEditable;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean levelThreeAccess() {
		return true;
	}
}
