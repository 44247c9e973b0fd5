package com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;

import org.eclipse.swt.graphics.Font;

/**
 * Controller for standard output blocks. isSafeController always returns false.
 */
public class StandardOutputController implements
		IFilteredIOControllerSafetyLevel {

	private final ActuatorOutputBlock _controller;
	private String _originalIO1;
	private String _originalIO2;
	private final String[] _moduleNames;
	
	/** Creates a StandardOutputController to deal with a central safe output block that is a combination of two or more outputs (standard output) .
	 * @param outputController - Currently active ActuatorOutputBlock.
	 * @param moduleNames - List of standard output modules.
	 */
	public StandardOutputController(ActuatorOutputBlock outputController, String[] moduleNames) {
		this._controller = outputController;
		this._moduleNames = moduleNames;
		// Only an existing block records its first IO. For a new block the entry stays null.
		if(getController().isExistingBlock()){
			_originalIO1 = getController().getIOString().get(0);
		}
	}
	
	@Override
	public ActuatorOutputBlock getController() {
		return _controller;
	}

	@Override
	public String[] getModuleNames() {
		return _moduleNames;
	}
	
	@Override
	public String[] getOriginalIOsForExistingBlock() {
		// Always a two-element array. Its entries may be null.
		return new String[]{_originalIO1, _originalIO2};
	}
	
	@Override
	public int getMaxBMKLengthForDisplay(Font font) {
		int pairBlockWidgetWidth = PNOZGUIUtil.getMaxBlockEquipmentIDSize();	    	   
	    int a = PNOZGUIUtil.getMaxTextExtentForArray(getModuleNames(), font, pairBlockWidgetWidth);
	    int b = PNOZGUIUtil.getMaxTextExtentForArray(getModuleNames(), font, pairBlockWidgetWidth);
	    
	    return a>=b ? a : b; 
	}
	
	@Override
	public boolean isSafeController() {
		return false;
	}

}
