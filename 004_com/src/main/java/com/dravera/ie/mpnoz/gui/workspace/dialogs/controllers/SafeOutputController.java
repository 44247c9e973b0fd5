package com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;

import org.eclipse.swt.graphics.Font;

/**
 * Controller for a central safe output block made of two outputs. It always reports itself as a
 * safe controller.
 */
public class SafeOutputController implements IFilteredIOControllerSafetyLevel {

	private final ActuatorOutputBlock _controller;
	private final String[] _bmks;
	private final ProjectInterface _currentProject;
	private String _originalIO1;
	
	/** Creates a SafeOutputController to deal with a central safe output block that is a combination of two outputs (safe output) .
	 * @param outputController - Currently active ActuatorOutputBlock.
	 * @param moduleNames - List of safe output modules.
	 */
	public SafeOutputController(ActuatorOutputBlock outputController, String[] moduleNames){
		this._controller = outputController;
		this._bmks = moduleNames;
		this._currentProject = MiddlewareHolder.getMiddleware().getProject();
	}
	
	@Override
	public ActuatorOutputBlock getController() {
		return _controller;
	}

	@Override
	public String[] getModuleNames() {
		return _bmks;
	}
	
	@Override
	public String[] getOriginalIOsForExistingBlock() {
		// Always null, so callers never get original IOs from this controller, even for an
		// existing block.
		return null;
	}

	@Override
	public int getMaxBMKLengthForDisplay(Font font) {
		// Text extents are limited by the maximum block equipment ID size.
		int pairBlockWidgetWidth = PNOZGUIUtil.getMaxBlockEquipmentIDSize();	    	   
	    int a = PNOZGUIUtil.getMaxTextExtentForArray(getModuleNames(), font, pairBlockWidgetWidth);
	    int b = PNOZGUIUtil.getMaxTextExtentForArray(getModuleNames(), font, pairBlockWidgetWidth);
	    
	    return a>=b ? a : b; 
	}

	@Override
	public boolean isSafeController() {
		return true;
	}

}
