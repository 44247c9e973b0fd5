package com.dravera.ie.mpnoz.model.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.GenericPsenMLockBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIPSENMLockBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.PSENMLockBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.PSENMLockBlockUIModel;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.List;

/**
 * 
 * Controller for control the moat data between view and the MPNOZ data model for PSEN mLock block.
 *
 */
public class PSENMLockBlock extends AbstractBlockController {

	/** Indicates that number of gate by default value one. */
	public static final int DEFAULT_COUNT_OF_GATE = 1;
		
	/** defines min value for allowed impulse times that impulse should stay high for detecting on PSEN sensor */
	public static final int MIN_SENSOR_IMPULSE_TIME = 350;

	/** defines max value for allowed impulse times that impulse should stay high for detecting on PSEN sensor */
	public static final int MAX_SENSOR_IMPULSE_TIME = 400;
	
	public static final int INPUT_GATE_STATUS_OFFSET = 21;
	
	/** data model for view */
	private PSENMLockBlockUIModel _uiModel;
	
	/**
	 * setDataFromBlock fills these fields from the core block. processBlock builds the core block
	 * from the UI model instead, not from these fields.
	 */
	private boolean _isLockEnabled;
	private boolean _isUnlockEnabled;
	private boolean _isToggleEnabled;
	private boolean _isPSENCloseEnabled;
	private boolean _isUnlockWithConditionEnabled;
	private int _gateCount;
	private int _sensorImpulseTime;
	
	/**
	 * Is input "Lock-Enabled" is activated or not
	 * @return true if input enabled, else false
	 */	
	public boolean isInputLockEnabled() {
		return _isLockEnabled;
	}

	/**
	 * activate or deactivate input "lock enabled"
	 * @param isLockEnabled true to activate
	 */
	public void setInputLockEnabled(boolean isLockEnabled) {
		this._isLockEnabled = isLockEnabled;
	}
	
	/**
	 * Is input "Unock-Enabled" is activated or not
	 * @return true if input enabled, else false
	 */		
	public boolean isInputUnlockEnabled() {
		return _isUnlockEnabled;
	}

	/**
	 * @param isUnlockEnabled the isUnlockEnabled to set
	 */
	public void setInputUnlockEnabled(boolean isUnlockEnabled) {
		this._isUnlockEnabled = isUnlockEnabled;
	}
	
	/**
	 * Is input "Toggle Enabled" is activated or not
	 * @return true if input enabled, else false
	 */	
	public boolean isInputToggleEnabled() {
		return _isToggleEnabled;
	}

	/**
	 * @param isToggleEnabled the isToggleEnabled to set
	 */
	public void setInputToggleEnabled(boolean isToggleEnabled) {
		this._isToggleEnabled = isToggleEnabled;
	}
	
	/**
	 * Is input "PSEN Gate Status" is activated or not
	 * @return true if input is enabled, else false
	 */	
	public boolean isInputPSENCloseEnabled() {
		return _isPSENCloseEnabled;
	}

	/**
	 * @param isPSENCloseEnabled the _isPSENCloseEnabled to set
	 */
	public void setInputPSENCloseEnabled(boolean isPSENCloseEnabled) {
		this._isPSENCloseEnabled = isPSENCloseEnabled;
	}
	
	/**
	 * Is input "Unlock with Condition" is activated or not
	 * @return true if input is enabled, else false
	 */	
	public boolean isInputUnlockWithConditionEnabled() {
		return _isUnlockWithConditionEnabled;
	}

	/**
	 * @param isUnlockWithConditionEnabled the _isUnlockWithConditionEnabled to set
	 */
	public void setInputUnlockWithConditionEnabled(boolean isUnlockWithConditionEnabled) {
		this._isUnlockWithConditionEnabled = isUnlockWithConditionEnabled;
	}
	
	/**
	 * Number of connected PSEN gates
	 * @return number of gates
	 */
	public int getGateCount() {
		return _gateCount;
	}

	/**
	 * @param gateCount the _gateCount to set
	 */
	public void setGateCount(int gateCount) {
		this._gateCount = gateCount;
	}
	
	/**
	 * Time in ms, how long impulse must stay high to be detected
	 * @return impulse time in milliaseconds
	 */
	public int getSensorImpulseTime() {
		return _sensorImpulseTime;
	}

	/**
	 * @param sensorImpulseTime the sensorImpulseTime to set
	 */
	public void setSensorImpulseTime(int sensorImpulseTime) {
		this._sensorImpulseTime = sensorImpulseTime;
	}
			
	/**
	 * Creates a controller for the given data model.
	 * @param dataModel for which to create the controller.
	 */
	public PSENMLockBlock(PageDataModelInterface dataModel) {
		super(dataModel);
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#createGUIBlock()
	 */
	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIPSENMLockBlock();
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#getGUIEditor()
	 */
	@Override
	public IPnozPropertyDialog getGUIEditor() {
		// The dialog edits _uiModel directly. initUIModel must have run first, because this method
		// does not create the UI model.
		return new PSENMLockBlockDialog(getApplicationShell(), _uiModel);
	}
	
	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#setDataFromBlock(Block)
	 */
	@Override
	protected void setDataFromBlock(TableBlock2 block) {
		// The cast assumes the core block is a GenericPsenMLockBlock; any other Block type throws
		// ClassCastException.
		GenericPsenMLockBlock pSENMLockBlock = (GenericPsenMLockBlock) block;
				
		_isLockEnabled = pSENMLockBlock.isLockEnabled();
		_isUnlockEnabled = pSENMLockBlock.isUnlockEnabled();
		_isUnlockWithConditionEnabled = pSENMLockBlock.isUnlockWithConditionEnabled();
		_isToggleEnabled = pSENMLockBlock.isToggleEnabled();
		_isPSENCloseEnabled = pSENMLockBlock.isInputPSENCloseEnabled();
		_gateCount = pSENMLockBlock.getGateCount();
		_sensorImpulseTime = pSENMLockBlock.getSensorImpulseTime();
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#getMainImage()
	 */
	@Override
	public String getMainImage() {
		return "images/newPalette_PSENmLock_32.png";
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#getPrintImage()
	 */
	@Override
	public String getPrintImage() {
		return getMainImage();
	}
	
	/**
	 * Checks whether input is availble or not.
	 * 
	 * @param inputNo number of input that needs to be checked.
	 * @return Returns true if available.
	 */
	@Override
	public boolean isInputAvailable(byte inputNo) {
		return getBlock().isInputAvailable(inputNo);
	}
	
	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#processBlock()
	 */
	@Override
	public void processBlock() {
		// The UI model is created on demand, so a block can be saved even if its dialog was never
		// opened.
		if (_uiModel == null) {
			initUIModel();
		}
		
		// Every value written comes from the current values in the UI model. The position is read
		// from the existing core block, so getBlock() must not be null.
		saveBlock(GenericPsenMLockBlock.newBuilder(SafetyBlockType.PSEN_MLOCK_ELEMENT, getBlock().getX(), getBlock().getY())
				.withLockEnabled(_uiModel.getLock().getCurrValue())
				.withUnlockEnabled(_uiModel.getUnlock().getCurrValue())
				.withToggleEnabled(_uiModel.getToggle().getCurrValue())
				.withInputPSENCloseEnabled(_uiModel.getGateStatus().getCurrValue())
				.withUnlockWithConditionEnabled(_uiModel.getUnlockWithCondition().getCurrValue())
				.withGateCount(_uiModel.getGateCount().getCurrValue())
				.withSensorImpulseTime(_uiModel.getSensorImpulseTime().getCurrValue())
				.build());
	}

	@Override
	public void initUIModel() {
		// Each call replaces the previous UI model with a new one built from this controller.
		_uiModel = new PSENMLockBlockUIModel(this);
	}
	
	@Override
	public IUIModel getUIModel() {
		return _uiModel;
	}

	/**
	 * Reads the current program through the global middleware, so a project with a current program
	 * must be loaded.
	 */
	public List<Integer> getUnusedDiagnosticModuleIDs() {
		Middleware middleware = MiddlewareHolder.getMiddleware();
		return middleware.getProject().getCurrentProgram().getBlockInterface().getUnusedDiagnosticModuleIDs();
	}
	/**
	 * Calculates the index of the first input where to connect the module. The input will be used to identify a pin label
	 * @return the index of the first input
	 */
	public int getIndexOfInput() {
		// Counts the enabled unlock, lock and toggle inputs that precede the module's first input.
		// For example, unlock and toggle enabled with lock disabled gives 2. Gate status and
		// unlock-with-condition are not counted.
		int result = 0;
		if (_isUnlockEnabled) {
			result++;
		}
		if (_isLockEnabled) {
			result++;
		}
		if (_isToggleEnabled) {
			result++;
		}
		return result;
	}
	
}
