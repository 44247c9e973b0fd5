/*
 * Supplies the test-pulse choices for the lock row: the input manager's test-pulse array for
 * configurable input 1's IO string, or ByteStreamUtils.EMPTY_STRINGS when there are no
 * configurable inputs.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

class CollectLockTestPulses extends BasicDataSource {
	
	final PitModeTouchBlockUIModel model;
	
	CollectLockTestPulses(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	protected String[] getItemsFromDataSource() {
		if(model.haveConfiguableInputsAvailible) {
			IConfigurableInput input = model.getConfigurableInputList().get(PitModeTouchBlockUIModel.LOCK_ROW_INDEX);

			return model._controller.getInputManager().getTestPulseArrayForInput(input.getInputString());
		}else
			return ByteStreamUtils.EMPTY_STRINGS;
	}

}
