/*
 * Supplies the service-mode choices and the default from the controller; the operating-modes rule
 * installs a new instance after a mode change so that the list is built again.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

class CollectServiceModes extends BasicDataSource {
	
	final PitModeTouchBlockUIModel model;

	CollectServiceModes(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	protected String[] getItemsFromDataSource() {
		return model._controller.getServiceModeList();
	}
	
	@Override
	public String getDefaultValue() {
		return model._controller.getDefaultServiceMode();
	}

}
