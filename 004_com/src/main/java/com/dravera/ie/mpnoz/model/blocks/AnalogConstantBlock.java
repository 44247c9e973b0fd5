/*
 * Controller for an analog constant block on a program page: it supplies the block's icon and GUI
 * cell, builds its UI model and property dialog, and in processBlock turns the dialog's constant
 * value and equipment ID into a stored ConstantBlock at the block's current position.
 * getConstantValue reads the stored block, not the UI model, so it reflects the last save.
 * initUIModel must run before getUIModel, getGUIEditor or processBlock, because _uiModel stays
 * null until then. Editing is allowed only offline and outside the LEVEL_2 and CERTIFIED states,
 * and new blocks are refused in programs that are not analog device programs.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.blocks.ConstantBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIAnalogConstantBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.AnalogConstantBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogConstantBlockUIModel;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Section for Analog Constant Block
 * 
 */
public class AnalogConstantBlock extends AbstractBlockController{

	private AnalogConstantBlockUIModel _uiModel;
    /**
     * The project is looked up once, when the controller is built; the current program is still
     * asked for on each validation call.
     */
    private final ProjectInterface _currentProject = MiddlewareHolder.getMiddleware().getProject();

	public AnalogConstantBlock(PageDataModelInterface pageDataModel) {
		super(pageDataModel);
	}

	@Override
	public String getMainImage() {
		return "images/Analog_Constant_32.png";
	}

	public float getConstantValue() {
		// The cast assumes the stored block is a ConstantBlock.
		return ((ConstantBlock)getBlock()).getConstantValue();
	}

	@Override
	public boolean levelThreeAccess() {
		return true;
	}
	
	@Override
	public boolean isBlockEditable() {
		final boolean currentLevel2State = PilzStateManager.getSoleInstance().getState("LEVEL_2").getState();
		final boolean isOnline = OnlineManager.getInstance().isOnline();
		final boolean isCertified = PilzStateManager.getSoleInstance().getState("CERTIFIED").getState();
		// All three states must be false; for example, being online alone is enough to return
		// false.
		return !currentLevel2State && !isOnline && !isCertified;
	}

	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIAnalogConstantBlock();
	}

	@Override
	public void initUIModel() {
        _uiModel = new AnalogConstantBlockUIModel(this);
	}

	@Override
	public IUIModel getUIModel() {
		return _uiModel;
	}

	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new AnalogConstantBlockDialog(getApplicationShell(),(AnalogConstantBlockUIModel)getUIModel());
	}

	@Override
	public void processBlock() {

		AnalogConstantBlockUIModel uiModel = (AnalogConstantBlockUIModel)getUIModel();
        // The cast from Object unboxes, so the UI model value must be a Float, or a
        // ClassCastException is thrown.
        float constantValue = (float) uiModel.getConstantValue().getValue();
        setEquipmentId(uiModel.getEquipmentIDValue());
        // The block is rebuilt from scratch with the current X and Y, so its position on the page
        // is kept.
        saveBlock(ConstantBlock.createConstantBlockData(SafetyBlockType.ANALOG_CONSTANT_BLOCK, constantValue, getBlockX(), getBlockY()).build());

	}

	/**
	 * All values are read back through getBlock(), so nothing needs copying into fields here.
	 */
	@Override
	protected void setDataFromBlock(TableBlock2 block2) {

	}

	@Override
	public boolean isNumericOutput(byte input) {
		// Every output index is reported as numeric.
		return true;
	}

    @Override
    public boolean validateProjectSupportsBlock() {
        // Any earlier error is cleared first, so a passing check leaves none behind.
        setActivationError(null);
        // Blocks that already exist skip the program check and always pass.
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
