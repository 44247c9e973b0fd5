/*
 * Supplies the working-area choices directly from the controller's getWorkingAreas array.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

class CollectWorkingAreas extends BasicDataSource {
	
	final PitModeTouchBlockUIModel model;

	CollectWorkingAreas(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	protected String[] getItemsFromDataSource() {
		return model.getController().getWorkingAreas();
	}

}
