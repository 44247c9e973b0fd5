/*
 * Reacts to the shorts-detection checkbox by copying its state into the input tab. When it is
 * ticked, it enables the acknowledge and lock test-pulse fields only for rows whose equipment
 * field is enabled and whose IO supports test pulses. When it is unticked, it disables both
 * fields, and observers are notified either way.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

import java.util.List;

class UpdateDetectionOfShortsRule implements UpdateRule {

	final PitModeTouchBlockUIModel model;
	
	UpdateDetectionOfShortsRule(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	public void execute() {

		model.setInputDetectionOfShortsSelection(model._shortsDetection.getValue());

		if(model._shortsDetection.getValue()){
			model.setInputDetectionOfShortsEnabled(true);
			List <IConfigurableInput> inputList = model.getConfigurableInputList();

			IConfigurableInput tempInput = inputList.get(PitModeTouchBlockUIModel.ACKNOWLEDGE_ROW_INDEX);
			// Fields whose row fails this check are left as they were, not disabled.
			if(model._acknowledgeEquipmentId.isEnabled() && model._controller.supportsTestPulseForInput(tempInput.getInputString()))
				model._ackTestPulse.setEnabled(true);

			tempInput = inputList.get(PitModeTouchBlockUIModel.LOCK_ROW_INDEX);
			if(model._lockEquipmentId.isEnabled() && model._controller.supportsTestPulseForInput(tempInput.getInputString()))
				model._lockTestPulse.setEnabled(true);
		}	else {
			model.setInputDetectionOfShortsEnabled(false);

			//disable all the test pulses and their status
			model._ackTestPulse.setEnabled(false);
			model._lockTestPulse.setEnabled(false);
		}
		
		model.updateObservers();
	}
}
