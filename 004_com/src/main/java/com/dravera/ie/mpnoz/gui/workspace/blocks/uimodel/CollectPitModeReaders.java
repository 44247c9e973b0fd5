/*
 * Supplies the reader choices straight from the block controller's getPitModeReaders array, with
 * no filtering.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

class CollectPitModeReaders extends BasicDataSource {
	
	final PitModeTouchBlockUIModel model;

	CollectPitModeReaders(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	protected String[] getItemsFromDataSource() {
		return model.getController().getPitModeReaders();
	}

}
