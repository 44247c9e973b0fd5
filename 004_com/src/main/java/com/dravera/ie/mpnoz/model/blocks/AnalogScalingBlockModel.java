package com.dravera.ie.mpnoz.model.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIAnalogScalingBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.AnalogScalingBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogScalingBlockUIModel;
import com.dravera.ie.mpnoz.blocks.ActiveRange;
import com.dravera.ie.mpnoz.blocks.AnalogScalingBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * The model class for a 'Scaling' block.
 */
public class AnalogScalingBlockModel extends AbstractBlockController {

	/**
	 * The UI model for the block.
	 */
	private AnalogScalingBlockUIModel _uiModel;

	private final ProjectInterface _currentProject;
	
	/**
	 * C'tor
	 *
	 * @param parent The parent this block belongs to
	 */
	public AnalogScalingBlockModel(PageDataModelInterface parent) {
		super(parent);
		
		// The project is fetched once, at construction. Its current program is looked up again on
		// every validation call, so a program switch is still seen.
		_currentProject = MiddlewareHolder.getMiddleware().getProject();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getMainImage() {
		return "images/Analog_Scaling_32.png";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPrintImage() {
		return getMainImage();
	}
	
	/**
	 * Gets the value range upper limit.
	 */
	public float getValueRangeUpperLimit(){
		return getAnalogScalingBlock().getValueRangeUpperLimit();
	}
	
	/**
	 * Gets the value range lower limit.
	 */
	public float getValueRangeLowerLimit(){
		return getAnalogScalingBlock().getValueRangeLowerLimit();
	}
	
	/**
	 * Gets the scaled range lower limit.
	 */
	public float getScaledRangeLowerLimit() {
		return getAnalogScalingBlock().getScaledRangeLowerLimit();
	}
	
	/**
	 * Gets the scaled range upper limit.
	 */
	public float getScaledRangeUpperLimit(){
		return getAnalogScalingBlock().getScaledRangeUpperLimit();
	}
	
	/**
	 * Gets the scaling unit.
	 */
	public String getScalingUnit(){
		return getAnalogScalingBlock().getScalingUnit();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIAnalogScalingBlock();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initUIModel() {
		_uiModel = new AnalogScalingBlockUIModel(this);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IUIModel getUIModel() {
		return _uiModel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new AnalogScalingBlockDialog(getApplicationShell(), (AnalogScalingBlockUIModel) getUIModel());
	}

	/**
	 * {@inheritDoc}

	 */
	@Override
	public void processBlock() {
		float valueRangeLowerLimit = 0;
		float valueRangeUpperLimit = 0;
		float scaledRangeLowerLimit = 0;
		float scaledRangeUpperLimit = 0;
		
		// initUIModel must have run before this, since the UI model is used here without a null
		// check.
		AnalogScalingBlockUIModel uiModel = (AnalogScalingBlockUIModel) getUIModel();
				
		valueRangeLowerLimit = (float) uiModel.getValueRangeLowerLimit().getValue();
		valueRangeUpperLimit = (float) uiModel.getValueRangeUpperLimit().getValue();
		scaledRangeLowerLimit = (float) uiModel.getScaledRangeLowerLimit().getValue();
		scaledRangeUpperLimit = (float) uiModel.getScaledRangeUpperLimit().getValue();
	
		String scalingUnit = uiModel.getScalingUnit().getValue();
		// An unset unit is stored as an empty string, so the block is always built with a non-null
		// unit.
		if(scalingUnit == null){
			scalingUnit = "";
		}	
		setEquipmentId(uiModel.getEquipmentIDValue());
		setLocationDescription(uiModel.getLocDescValue());
		// With diagnostics off, the module ID is reset to 0. With diagnostics on, a "?" entry
		// leaves the previously set ID unchanged.
		if(uiModel.getActivateDiagnostic().getValue() == false){
			setDiagnosticModuleID(0);
		}
		else{
			String value = uiModel.getDiagnosticModuleID().getValue();
			if(!value.equals("?")){
				// Byte.valueOf throws NumberFormatException for text that is not an integer in the
				// range -128..127.
				setDiagnosticModuleID(Byte.valueOf(value));
			}
		}
		
		AnalogScalingBlock activeBlock = AnalogScalingBlock.newBuilder(
				SafetyBlockType.ANALOG_SCALING_BLOCK, this.getBlockX(),
				this.getBlockY()).withValueRangeLowerLimit(valueRangeLowerLimit)
				.withValueRangeUpperLimit(valueRangeUpperLimit)
				.withScaledRangeLowerLimit(scaledRangeLowerLimit)
				.withScaledRangeUpperLimit(scaledRangeUpperLimit)
				.withScalingUnit(scalingUnit)
				.build();

		saveBlock(activeBlock);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void setDataFromBlock(final TableBlock2 block) {

	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isNumericInput(byte cellIndex) {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isNumericOutput(byte cellIndex) {
		// Every output cell is numeric as well, whatever the index.
		return true;
	}
	
	/**
	 * Validates that the current project type supports this block
	 * Returns false if not, or if the program already holds the maximum number of scaling blocks
	 * side effects: Sets the Activation Error field
	 */
	@Override
	public boolean validateProjectSupportsBlock() {
		// Reset the error message
		setActivationError(null);
		
		// If the block already exists we do not check for project type
		if(isExistingBlock()) {
			// A block already in the program skips both checks, so it never fails on program type
			// or count when it is edited again.
			return true;
		}
		
		ProgramInterface programInt = _currentProject.getCurrentProgram();
		if(!programInt.isAnalogDeviceProgram()) {
			// A program without analog device support rejects the block, and the reason is kept as
			// the activation error.
			setActivationError(MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-BLOCKS_NOT_SUPPORTED_IN_PROGRAM"));
			return false;
		}
		
		// The cap counts the scaling blocks of the current program. With 9 present a new one is
		// allowed, and with 10 it is refused. Unlike the program type check, this refusal leaves
		// the activation error null.
		int maxNumberOfScalingBlocksPerProject = 10;
		
		return programInt.getBlockInterface().getScalingBlocks().size() < maxNumberOfScalingBlocksPerProject;
	}
	
	/**
	 * Gets the AnalogActiveRange for the connected block
	 */
	public ActiveRange getAnalogActiveRangeFromConnectedBlock() {
		return getAnalogScalingBlock().getAnalogActiveRangeFromConnectedBlock();
	}

	/**
	 * helper method to get the {@link AnalogScalingBlock}
	 */
	private AnalogScalingBlock getAnalogScalingBlock() {
		// This throws ClassCastException if the stored block is not an AnalogScalingBlock.
		return (AnalogScalingBlock)getBlock();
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
		
		
		// The block is editable only when none of these is set: level 2 permission, an online
		// connection or the certified state.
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
