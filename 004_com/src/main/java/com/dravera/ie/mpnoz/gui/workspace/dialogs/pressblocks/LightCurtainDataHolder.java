package com.dravera.ie.mpnoz.gui.workspace.dialogs.pressblocks;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractBlockDataHolder;
import com.dravera.ie.mpnoz.model.pressblock.PressLightCurtainBlock;

/**
 * Class designed to manage the data of all data components of the light
 * curtain dialog in order to make the data easier to handle and store.
 * All methods contained call wrapper methods in the light curtain block
 * controller.
 */
public class LightCurtainDataHolder extends AbstractBlockDataHolder {

	/**
	 * Mode codes passed through setType and getType to the controller; UNKNOWN is -1.
	 */
	public static final int STANDARD_MODE = 0;
	public static final int SWEDEN_MODE = 1;

	public static final int UNKNOWN = -1;

	PressLightCurtainBlock _controller;

	public LightCurtainDataHolder(PressLightCurtainBlock controller) {

		super(controller);
		// A typed reference lets each wrapper call block methods without casting.
		_controller = controller;
	}

	/**
	 * setter for the property Intrusion during run up allowed
	 * @param b Intrusion during run up allowed
	 */
	public void setIntrusionDuringRunupAllowed(boolean b){
		// This setter writes setIntrusionAllowed, while the getter reads
		// isIntrusionAllowedEnabled.
		_controller.setIntrusionAllowed(b);
	}
	
	/**
	 * getter for the property Intrusion during run up allowed.
	 * @return The value of the property Intrusion during run up allowed.
	 */
	public boolean isIntrusionDuringRunupAllowed(){
		return _controller.isIntrusionAllowedEnabled();
	}
	
	
	/**
	 * setter for the property Tact Selection
	 * @param sel Tact Selection
	 */
	public void setTactSelection(int sel){
		// The tact selection is stored as the controller's number of tacts.
		_controller.setNumOfTacts(sel);
	}
	
	/**
	 * getter for the property TactSelection.
	 * @return The value of the property TactSelection.
	 */
	public int getTactSelection(){
		return _controller.getNumOfTacts();
	}
	
	
	/**
	 * setter for the property Type
	 * @param t Type
	 */
	public void setType(int t){
		_controller.setType(t);
	}
	
	/**
	 * getter for the property Type.
	 * @return The value of the property Type.
	 */
	public int getType(){
		return _controller.getType();
	}
}
