package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;

import java.util.List;

/**
 * Runs when the lock input changes, and sets its test pulse and the shorts detection state.
 */
class UpdateLockInputRule implements UpdateRule{
	
	final PitModeTouchBlockUIModel model;
	
	UpdateLockInputRule(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	public void execute() {
		if(model._lockEquipmentInput.getValue().isEmpty() || model._lockEquipmentInput.getValue().isEmpty()) {
			return;
		}
		
		model.updateInputSelection(model._lockEquipmentInput.getValue(), PitModeTouchBlockUIModel.LOCK_ROW_INDEX);			

		//if the shorts detection has been chosen and the input is the same as the second selected input,
		//copy the test Pulse from one of the inputs
		List <IConfigurableInput> inputList = model.getConfigurableInputList();
		IConfigurableInput cInput1 = inputList.get(PitModeTouchBlockUIModel.LOCK_ROW_INDEX);
		IConfigurableInput cInput2 = inputList.get(PitModeTouchBlockUIModel.ACKNOWLEDGE_ROW_INDEX);
		// A value of -1 from this lookup means no pulse is assigned to the input.
		OutputOption outOPtion = model._controller.getInputManager().getTestPulseDataForInput(cInput1.getInputString());
		
		
		//if the acknowledge input support the shorts detection feature and it is selected and it's shorts detection is selected and equal to this lock input 
		if(model._controller.supportsTestPulseForInput(cInput1.getInputString())){
			// If both rows use the same input and shorts detection is on, the acknowledge row's
			// pulse is copied so the two rows agree.
			if(cInput1.getInputString().equals(cInput2.getInputString()) && model._shortsDetection.getValue()){
				//the shorts detection needs to have previously be enabled
				model._lockTestPulse.setValue(model._ackTestPulse.getValue());
				model._lockTestPulse.setEnabled(true);
				cInput1.setTestPulseSelection(model._ackTestPulse.getValue());
				cInput1.setTestPulseValue(cInput2.getTestPulseValue());
				cInput1.setEnabled(true);
			}else if(outOPtion.getValue() != -1){ 
				// A real assigned pulse selects shorts detection automatically.
				model._lockTestPulse.setValue(outOPtion.getDescription());
				model._lockTestPulse.setEnabled(true);
				cInput1.setTestPulseSelection(outOPtion.getDescription());
				cInput1.setTestPulseValue(outOPtion.getValue());
				cInput1.setEnabled(true);
				
				model._shortsDetection.setEnabled(true);
				model._shortsDetection.setValue(true);
			} else {
				//no test pulse: enable the shorts detection, enable the lock testpulse only if the shorts detection is selected
				model._lockTestPulse.setValue(outOPtion.getDescription());
				// The first time only the checkbox is enabled. The pulse field opens once the
				// checkbox is already enabled and selected.
				if(!model._shortsDetection.isEnabled())
					model._shortsDetection.setEnabled(true);
				else
					if(model._shortsDetection.getValue())
						model._lockTestPulse.setEnabled(true);
			} 

		}else{ //not a pnoz input at all
			// The pulse is shown but locked. Shorts detection goes off unless the acknowledge row
			// is enabled and its input supports pulses.
			model._lockTestPulse.setValue(outOPtion.getDescription());
			model._lockTestPulse.setEnabled(false);

			//check if the second input has a testpulse, then the shorts detection is enabled, otherwise disabled
			if(!cInput2.isEnabled() || !model._controller.supportsTestPulseForInput(cInput2.getInputString())) {
				//disable the shorts detection
				model._shortsDetection.setEnabled(false);
				model._shortsDetection.setValue(false);
			}
		}
		
		model.updateObservers();
	}
}
