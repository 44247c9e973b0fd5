/*
 * Supplies the touch-unit choices from the controller and makes the first one the default.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

class CollectPitModeTouchs extends BasicDataSource {
	
	final PitModeTouchBlockUIModel model;

	CollectPitModeTouchs(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	protected String[] getItemsFromDataSource() {
		return model.getController().getPitModeTouchs();
	}
	
	@Override
	public String getDefaultValue() {
		// An empty array gives an empty default; otherwise getPitModeTouchs is called a second
		// time to take element 0.
		return (model.getController().getPitModeTouchs().length > 0) ? model.getController().getPitModeTouchs()[0] : "";		
	}
}
