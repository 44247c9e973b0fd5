/*
 * Function block type whose constructor and setController only forward to GUIFunctionBlock, so it
 * behaves the same as its parent.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

public class GUICopyModuleFunctionBlock extends GUIFunctionBlock {

	public GUICopyModuleFunctionBlock() {
		super();

	}

	@Override
	public void setController(AbstractBlockController controller) {
		super.setController(controller);
	}

}
