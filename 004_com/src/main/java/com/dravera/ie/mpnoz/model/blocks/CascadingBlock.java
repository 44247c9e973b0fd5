/*
 * Shared base for the cascading input and output controllers. Each subclass reports its kind
 * through getCascadeType, and validateCascadingBlockLimit turns the global state flags for that
 * kind into an error message.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Controller class for Cascading Block Input and Output.
 */
public abstract class CascadingBlock extends AbstractBlockController {

	/**
	 * Values returned by getCascadeType; validateCascadingBlockLimit branches on them.
	 */
	public static final int CASCADING_INPUT = 0;
	public static final int CASCADING_OUTPUT = 1;

	public CascadingBlock(PageDataModelInterface oModl) {
		super(oModl);
	}

	/**
	 * Redeclared abstract so each concrete cascading controller must supply its own save step.
	 */
	@Override
	public abstract void processBlock();

	public abstract int getCascadeType();
	
	public ValidationError validateCascadingBlockLimit() {
		ValidationError vError = null;
		String strError = null;
		PilzStateManager stateMgr = PilzStateManager.getSoleInstance();
		// Inputs check their own module limit first and fall back to the demo function limit;
		// outputs check only their limit, and any other type returns null.
		if(getCascadeType() == CASCADING_INPUT) {
			if (stateMgr.getState("MAX_INPUT_CASCADE_MODULES").getState()) {
				strError = MPNOZResourceManager.instance().getResourceString("MAX_CASCADING_INPUTS_MSG");
			} else {
				if (stateMgr.getState("MAX_DEMO_FUNCTION_MODULES").getState()) {
					strError = MPNOZResourceManager.instance().getResourceString("USER_PROGRAM_LIMITS_MSG");
				}
			}
		} else if(getCascadeType() == CASCADING_OUTPUT){
			if (stateMgr.getState("MAX_OUTPUT_CASCADE_MODULES").getState()) {
				strError = MPNOZResourceManager.instance().getResourceString("MAX_CASCADING_OUTPUTS_MSG");
			}
		}
		if (strError != null) {
			vError = new ValidationError(strError);
		}
		// Null means no limit was reached.
		return vError;
	}
}
