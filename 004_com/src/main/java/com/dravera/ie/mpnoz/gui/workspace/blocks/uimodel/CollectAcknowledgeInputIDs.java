/*
 * Supplies the equipment-ID choices for the acknowledge row: the model's full equipment-ID array
 * when configurable inputs exist, otherwise ByteStreamUtils.EMPTY_STRINGS; the lock row is offered
 * the same list.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

class CollectAcknowledgeInputIDs extends BasicDataSource {
	
	final PitModeTouchBlockUIModel model;
	
	CollectAcknowledgeInputIDs(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	protected String[] getItemsFromDataSource() {
		
		if(model.haveConfiguableInputsAvailible) {

			return model.getInputsEquipmentIDListAsArray();
		}else
			return ByteStreamUtils.EMPTY_STRINGS;
	}

}
