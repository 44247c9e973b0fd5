package com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;

import org.eclipse.swt.graphics.Font;

/**
 * Controller for bipolar actuator output
 */
public class BipolarOutputController  implements IFilteredIOControllerSafetyLevel{


	/** model */
	private final ActuatorOutputBlock _controller;
	/** original IO name */
	private  String _originalIO1;
	/** original IO name */
	private  String _originalIO2;
	/** relevant modules only */
	private final String[] _moduleNames;

	/**
	 * Constructor to create the instance with initializations
	 *
	 * @param controller model
	 * @param moduleList relevant modules
	 */
	public BipolarOutputController(ActuatorOutputBlock controller, String[] moduleList){
		_controller = controller;
		_moduleNames = moduleList;
		// if there is a block available, get the original IO
		if(getController().isExistingBlock()){
		// Both IO strings are taken, and only for a block that already exists. For a new
		// block the original IOs stay null.
		_originalIO1 = getController().getIOString().get(0);
		if(getController().getIOString().size() > 1){
			_originalIO2 = getController().getIOString().get(1);
		}
		}

	}

	public ActuatorOutputBlock getController() {
		return _controller;
	}

	public String[] getModuleNames() {
		return _moduleNames;
	}

	/**
	 * returns the original IOs for the existing blocks
	 * @return original IOs
	 */
	public String[] getOriginalIOsForExistingBlock(){
		// The entries are always in the order IO1, IO2, and either one may be null.
		return new String[]{_originalIO1, _originalIO2};
	}

	public int getMaxBMKLengthForDisplay(Font font){
		int maxBlockEquipmentIDSize = PNOZGUIUtil.getMaxBlockEquipmentIDSize();
		// Both extents are measured on the module names and are limited by the maximum equipment
		// ID size. The larger one is returned.
		int length1 = PNOZGUIUtil.getMaxTextExtentForArray(getModuleNames(), font, maxBlockEquipmentIDSize);
		int length2 = PNOZGUIUtil.getMaxTextExtentForArray(getModuleNames(), font, maxBlockEquipmentIDSize);

		return length1 >= length2 ? length1 : length2;
	}

	/**
	 * Reports this output as not a safety controller.
	 */
	public boolean isSafeController() {
		return false;
	}

}
