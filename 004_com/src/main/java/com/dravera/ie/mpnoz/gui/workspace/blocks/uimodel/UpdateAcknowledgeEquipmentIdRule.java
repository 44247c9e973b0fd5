package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

import java.util.List;

/**
 * Runs when the acknowledge equipment ID changes. It assigns that equipment's first IO to the row,
 * then decides whether shorts detection can still be offered.
 */
class UpdateAcknowledgeEquipmentIdRule implements UpdateRule {
	
	final PitModeTouchBlockUIModel model;
	
	UpdateAcknowledgeEquipmentIdRule(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	public void execute(){
		// With nothing selected, the row and shorts detection are left as they are.
		if(model._acknowledgeEquipmentId.getValue().isEmpty() || model._acknowledgeEquipmentId.getValue().isEmpty()) {
			return;
		}

		model.updateEquipmentIDSelection(model._acknowledgeEquipmentId.getValue(), PitModeTouchBlockUIModel.ACKNOWLEDGE_ROW_INDEX);			

		// Get its newly assigned IO and update observable used by ui
		List <IConfigurableInput> inputList = model.getConfigurableInputList();
		IConfigurableInput cInput = inputList.get(PitModeTouchBlockUIModel.ACKNOWLEDGE_ROW_INDEX);
		// Mirrors the IO picked by updateEquipmentIDSelection into the UI field.
		model._acknowledgeEquipmentInput.setValue(cInput.getInputSelection());

		//enable shorts detection if one of the inputs support testPulse functionality
		if(model._controller.supportsTestPulseForInput(cInput.getInputString())){
			model.setInputDetectionOfShortsEnabled(true);
			model._shortsDetection.setEnabled(true);

			// The pulse field opens only when shorts detection is already selected.
			if(model._shortsDetection.getValue()){
				model.setInputDetectionOfShortsSelection(true);
				//Enable the test pulse of this input
				model._ackTestPulse.setEnabled(true);
				cInput.setTestPulseEnabled(true);
			}
		}else{
			model._ackTestPulse.setEnabled(false);
			cInput.setTestPulseEnabled(false);
			
			//disable detection of the test pulse only when #2 input does not have this feature
			if(!model._lockEquipmentId.getValue().isEmpty() && model._lockEquipmentId.getValue() != ""){
				// Shorts detection is switched off if no lock ID is selected, the lock ID field is
				// disabled or the lock input cannot carry a pulse.
				cInput = inputList.get(PitModeTouchBlockUIModel.LOCK_ROW_INDEX);
			}

			//checks if the second input ( can exist and not necessary be selected...) supports this feature
			if(model._lockEquipmentId.getValue().isEmpty() || !model._lockEquipmentId.isEnabled() || !model._controller.supportsTestPulseForInput(cInput.getInputString())) {
				//disable the test pulse and its shorts detection
				model.setInputDetectionOfShortsSelection(false);
				model.setInputDetectionOfShortsEnabled(false);
				model._shortsDetection.setEnabled(false);
				model._shortsDetection.setValue(false);
			}
		}
		
		model.updateObservers();
	}
}
