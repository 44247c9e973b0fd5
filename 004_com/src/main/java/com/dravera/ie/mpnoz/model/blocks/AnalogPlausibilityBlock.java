/*
 * Controller for an analog plausibility block that ties the stored block to its GUI cell, UI model
 * and property dialog, and rebuilds the block from the dialog's values. processBlock first gathers
 * equipment, location and diagnostics. It then builds a Tolerance (type plus absolute and percent
 * values) and a ToleranceSettings (spike tolerance on or off, with two times), and saves a new
 * block carrying them along with the auto-reset and output-validation flags. The getters read the
 * same parts back from the current block, and getResetImage uses the auto-reset flag to pick the
 * reset icon. validateProjectSupportsBlock lets existing blocks through and accepts new ones only
 * in an analog device program.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.Tolerance;
import com.dravera.ie.mpnoz.blocks.ToleranceSettings;
import com.dravera.ie.mpnoz.blocks.ToleranceType;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIAnalogPlausibilityBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.AnalogPlausibilityBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogPlausibilityBlockUIModel;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Section for Analog Plausibility Block
 *
 */
public class AnalogPlausibilityBlock extends AbstractBlockController {

	private AnalogPlausibilityBlockUIModel _uiModel;
    /**
     * Evaluated once at construction, so validation uses the project that was current then.
     */
    private final ProjectInterface _currentProject = MiddlewareHolder.getMiddleware().getProject();

	public AnalogPlausibilityBlock(PageDataModelInterface pageDataModel) {
		super(pageDataModel);
	}
	
	@Override
	public String getMainImage(){
		return "images/Analog_Plausibility_32.png";
	}

	
	@Override
	public String getPrintImage() {
		return getMainImage();
	}

	
	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIAnalogPlausibilityBlock();
	}

	@Override
	public void initUIModel() {
		// getUIModel returns null until this runs, and both processBlock and getGUIEditor cast
		// that result.
		_uiModel=new AnalogPlausibilityBlockUIModel(this);
	}

	@Override
	public IUIModel getUIModel() {
		return _uiModel;
	}

	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new AnalogPlausibilityBlockDialog(getApplicationShell(), (AnalogPlausibilityBlockUIModel)getUIModel());
	}

	@Override
	public void processBlock() {
		final AnalogPlausibilityBlockUIModel uiModel = (AnalogPlausibilityBlockUIModel)getUIModel();
		setEquipmentId(uiModel.getEquipmentIDValue());

		//========localisation=============
		setLocationDescription(uiModel.getLocDescValue());

		//========diagnostics===========
		if (!(boolean)uiModel.getActivateDiagnostic().getValue()) {
			setDiagnosticModuleID((byte) 0);
		}else {
			final String id = uiModel.getDiagnosticModuleID().getValue();
			if (!id.equals("?")){
				setDiagnosticModuleID(Byte.valueOf(id));
			}
		}
		final Tolerance copyOfSafeRange;
		// The absolute and the percent values are both written, whichever ToleranceType the text
		// maps to.
		copyOfSafeRange= Tolerance.builder(ToleranceType.fromString(uiModel.getToleranceType().getValue())).withToleranceInAbsoluteValue((float)uiModel.getToleranceInAbsoluteValue().getValue()).withToleranceInPercent((float)uiModel.getToleranceInPercent().getValue()).build();
		// A spike-tolerance time that is null in the UI model is stored as 0. The null check
		// matters because unboxing null in the int cast would throw NullPointerException.
		int toleranceTime1 =0;
		int toleranceTime2 = 0;
		if(uiModel.getSpikeToleranceT1().getValue() != null){
			toleranceTime1 = (int) uiModel.getSpikeToleranceT1().getValue();
		}
		if(uiModel.getSpikeToleranceT2().getValue() != null){
			toleranceTime2 = (int) uiModel.getSpikeToleranceT2().getValue();
		}
		// The active flag and the two times travel together as the block's tolerance zone, which
		// getSpikeToleranceT1, getSpikeToleranceT2 and isSpikeToleranceActive read back.
		final ToleranceSettings copyOfSpikeTolerance = new ToleranceSettings((boolean)uiModel.isSpikeToleranceActive().getValue(),toleranceTime1 , toleranceTime2 );
		saveBlock(com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock.newBuilder(SafetyBlockType.ANALOG_PLAUSIBILITY_BLOCK, getBlockX(), getBlockY()).withAutoReset((boolean)uiModel.isAutoReset().getValue()).withOutputValidationEnabled((boolean)uiModel.isOutputValidation().getValue()).withToleranceTypeData(copyOfSafeRange).withToleranceZone(copyOfSpikeTolerance).build());
	}

	/**
	 * All settings live in the block and are read through the getters, so nothing is copied into
	 * fields.
	 */
	@Override
	protected void setDataFromBlock(TableBlock2 block2) {//nothing to do here
	}

	@Override
	public boolean isNumericInput(byte input) {
		// Only inputs whose reported connection type is NUMERIC count as numeric.
		return (getBlock().getConnectionTypeOnInput(input) == ConnectionType2.NUMERIC);
	}

	@Override
	public boolean isOutputAvailable(byte output) {
		return getBlock().isOutputAvailable(output);
	}
	
	@Override
	public boolean isInputAvailable(byte input) {
		return getBlock().isInputAvailable(input);
	}

	public ToleranceType getToleranceType() {
		return ((com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock)getBlock()).getToleranceTypeData().getToleranceType();
	}

	public float getToleranceInPercent() {
		return ((com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock)getBlock()).getToleranceTypeData().getToleranceInPercent();
	}

	public float getToleranceInAbsoluteValue() {
		return ((com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock)getBlock()).getToleranceTypeData().getToleranceInAbsoluteValue();
	}
	

	public int getSpikeToleranceT1() {
		return ((com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock)getBlock()).getToleranceZone().getToleranceTime1();
	}

	public int getSpikeToleranceT2() {
		return ((com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock)getBlock()).getToleranceZone().getToleranceTime2();
	}

	public boolean isSpikeToleranceActive() {
		return ((com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock)getBlock()).getToleranceZone().isActivated();
	}
	
	/**
	 * Feeds getResetImage, which picks the reset icon from this flag.
	 */
	public boolean isAutomaticReset() {
		return ((com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock)getBlock()).withAutoReset();
	}

	public boolean isOutputValidation() {
		return ((com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock)getBlock()).isOutputValidationEnabled();
	}

	@Override
	public boolean isNumericOutput(byte output){
		// Only output 0 is numeric; every other index is not.
		if(output == 0){
			return true;
		}
		return false;
	}

    @Override
    public boolean validateProjectSupportsBlock() {
        // Clears any earlier error first, so a passing check leaves none; existing blocks skip the
        // program check.
        setActivationError(null);
        if (isExistingBlock()) {
            return true;
        }
        if (!_currentProject.getCurrentProgram().isAnalogDeviceProgram()) {
            setActivationError(MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-BLOCKS_NOT_SUPPORTED_IN_PROGRAM"));
            return false;
        }
        return true;
    }
	
	@Override
	public boolean isBlockEditable() {
		// The block is editable only while the LEVEL_2 and CERTIFIED states are both off and the
		// application is offline.
		final boolean currentLevel2State = PilzStateManager.getSoleInstance().getState("LEVEL_2").getState();
		final boolean isOnline = OnlineManager.getInstance().isOnline();
		final boolean isCertified = PilzStateManager.getSoleInstance().getState("CERTIFIED").getState();
		return !currentLevel2State && !isOnline && !isCertified;
	}

	@Override
	public boolean levelThreeAccess() {
		return true;
	}

	@Override
	public boolean hasReset() {
		return true;
	}

	@Override
	public String getResetImage() {
		// With auto reset on, the _AS_23 image is returned; with it off, the _NS_23 image.
		if (isAutomaticReset()) {
			return "images/FB_STARTUP_MODE_AS_23.png";
		} else {
			return "images/FB_STARTUP_MODE_NS_23.png";
		}
	}
}
