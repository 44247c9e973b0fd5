/*
 * Supplies the IO choices for the acknowledge row: the IOs that the input manager lists for the
 * equipment ID selected in configurable input 0, or ByteStreamUtils.EMPTY_STRINGS when there are
 * no configurable inputs.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

class CollectAcknowledgeInputs extends BasicDataSource {
	
	final PitModeTouchBlockUIModel model;
	
	CollectAcknowledgeInputs(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	protected String[] getItemsFromDataSource() {
		if(model.haveConfiguableInputsAvailible) {
			IConfigurableInput input = model.getConfigurableInputList().get(PitModeTouchBlockUIModel.ACKNOWLEDGE_ROW_INDEX);
			// The list follows the row's stored selection, not the observable attribute's value.
			String equipmentId = input.getEquipIDSelection();
			
			return model.getInputIOListForEquipmentID(equipmentId).toArray(ByteStreamUtils.EMPTY_STRINGS);
		}else
			return ByteStreamUtils.EMPTY_STRINGS;
	}

}
