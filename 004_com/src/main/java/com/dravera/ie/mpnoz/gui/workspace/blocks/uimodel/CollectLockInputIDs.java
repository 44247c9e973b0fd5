/*
 * Supplies the equipment-ID choices for the lock row, the same full array the acknowledge row
 * gets, or ByteStreamUtils.EMPTY_STRINGS when there are no configurable inputs.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

class CollectLockInputIDs extends BasicDataSource {
	
	final PitModeTouchBlockUIModel model;
	
	CollectLockInputIDs(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	protected String[] getItemsFromDataSource() {
		if(model.haveConfiguableInputsAvailible) {
			
			return model.getInputsEquipmentIDListAsArray();
		}
		else
			return ByteStreamUtils.EMPTY_STRINGS;
	}

}
