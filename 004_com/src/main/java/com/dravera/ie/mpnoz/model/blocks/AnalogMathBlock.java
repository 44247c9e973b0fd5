/*
 * Controller for an analog math block that ties the stored block to its GUI cell, UI model and
 * property dialog, and rebuilds the block from the dialog's values. The icon follows the math
 * function type of the current block. processBlock reads equipment, location and diagnostic
 * settings, builds an AnalogMathFunction from the function-type text, and saves a new block that
 * also carries the absolute-value flag. validateProjectSupportsBlock accepts a new block only when
 * the current program is an analog device program.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.blocks.ActiveRange;
import com.dravera.ie.mpnoz.blocks.AnalogMathFunction;
import com.dravera.ie.mpnoz.blocks.AnalogMathFunctionType;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIAnalogMathBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.AnalogMathBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogMathBlockUIModel;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Section for Analog Mathematics Block
 * 
 *
 */
public class AnalogMathBlock extends AbstractBlockController{

	private AnalogMathBlockUIModel _uiModel;
    /**
     * Evaluated once, when the controller is constructed, so validation checks the project that
     * was current at that moment.
     */
    private final ProjectInterface _currentProject = MiddlewareHolder.getMiddleware().getProject();

	public AnalogMathBlock(PageDataModelInterface pdm) {
		super(pdm);
	}

	@Override
	public String getMainImage() {
		// The generic analog math icon stays for any function type without its own case.
		String image = "images/Analog_Math_32.png";
		final com.dravera.ie.mpnoz.blocks.AnalogMathBlock block = (com.dravera.ie.mpnoz.blocks.AnalogMathBlock)getBlock();
		switch (block.getMathFunctionTypeData().getFunctionType()) {
			case ADDITION:
				image="images/Plus_32.png";
				break;
			case AVERAGE:
				image="images/Average_32.png";
				break;
			case DIVISION:
				image="images/divide_32.png";
				break;
			case MULTIPLICATION:
				image="images/mutliply_32.png";
				break;
			case SUBTRACTION:
				image="images/Minus_32.png";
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
	/**
	 * Block creation for Graphical User Interface
	 */
	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIAnalogMathBlock();
	}

	@Override
	public void initUIModel() {
		_uiModel = new AnalogMathBlockUIModel(this);
	}

	@Override
	public IUIModel getUIModel() {
		return this._uiModel;
	}

	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new AnalogMathBlockDialog (getApplicationShell(), (AnalogMathBlockUIModel)this.getUIModel());
	}

	@Override
	public void processBlock() {
		// Casts the model created by initUIModel; getUIModel returns null before that call.
		final AnalogMathBlockUIModel uiModel = (AnalogMathBlockUIModel)getUIModel();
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

		final AnalogMathFunction mathFunction;
		// The function type arrives as display text and fromString maps it back to an
		// AnalogMathFunctionType; only that type is set on the function builder.
		mathFunction = AnalogMathFunction.newBuilder(AnalogMathFunctionType.fromString(uiModel.getFunctionType().getValue())).build();
		saveBlock(com.dravera.ie.mpnoz.blocks.AnalogMathBlock.newBuilder(SafetyBlockType.ANALOG_MATH_BLOCK,getBlockX(), getBlockY()).withMathFunctionTypeData(mathFunction).withAbsoluteValueEnabled((boolean)uiModel.isAbsoluteValueEnabled().getValue()).build());
	}


	/**
	 * All settings are read straight from the block by the getters, so no fields need to be filled
	 * here.
	 */
	@Override
	protected void setDataFromBlock(TableBlock2 block2) {
		//Nothing to do here.
	}

	public AnalogMathFunctionType getFunctionType() {
		return ((com.dravera.ie.mpnoz.blocks.AnalogMathBlock)getBlock()).getMathFunctionTypeData().getFunctionType();
	}

	public Boolean isAbsoluteValueEnabled() {
		return ((com.dravera.ie.mpnoz.blocks.AnalogMathBlock)getBlock()).isAbsoluteValueEnabled();
	}

	@Override
	public boolean isNumericOutput(byte output){
		// Only output 0 is numeric; every other output index is treated as non-numeric.
		if(output == 0){
			return true;
		}
		return false;
	}

	@Override
	public boolean isNumericInput(byte input) {
		// Whether an input is numeric depends on the connection type the block reports for that
		// input index.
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

	public ActiveRange getAnalogActiveRangeFromConnectedBlock(int input) {
		return ((com.dravera.ie.mpnoz.blocks.AnalogMathBlock)getBlock()).getAnalogActiveRangeFromConnectedBlock(input);
	}

    @Override
    public boolean validateProjectSupportsBlock() {
        // Clears any earlier error first, so a passing check leaves none behind.
        setActivationError(null);
        // Blocks already in the project always pass, so the program check applies only to new
        // blocks.
        if (isExistingBlock()) {
            return true;
        }
        if (!_currentProject.getCurrentProgram().isAnalogDeviceProgram()) {
            setActivationError(MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-BLOCKS_NOT_SUPPORTED_IN_PROGRAM"));
            return false;
        }
        return true;
    }
}
