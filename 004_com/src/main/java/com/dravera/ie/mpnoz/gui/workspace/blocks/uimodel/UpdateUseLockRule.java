package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;

import java.util.List;

/**
 * Enables or disables the lock row and its fields together with the checkbox, then recomputes
 * shorts detection.
 */
class UpdateUseLockRule implements UpdateRule {

	final PitModeTouchBlockUIModel model;
	
	UpdateUseLockRule(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	public void execute() {
		List <IConfigurableInput> inputList = model.getConfigurableInputList();
		IConfigurableInput cInput2 = inputList.get(PitModeTouchBlockUIModel.LOCK_ROW_INDEX);

		if(model._useLock.getValue()){
			cInput2.setEnabled(true);
			model._lockEquipmentId.setEnabled(true);
			model._lockEquipmentInput.setEnabled(true);

			if(model._controller.supportsTestPulseForInput(cInput2.getInputString())) {

				OutputOption outPutOption = model._controller.getInputManager().getTestPulseDataForInput(cInput2.getInputString());
				//test pulse enabled and shorts detection selected when the input selected has a testpulse
				if(outPutOption.getValue() != -1){
					// An assigned pulse (not -1) selects shorts detection. Without one, the
					// checkbox is only made available.
					model._lockTestPulse.setEnabled(true);
					model._shortsDetection.setEnabled(true);
					model._shortsDetection.setValue(true);
				}else{//either if the shorts detection was enabled -> keep it otherwise enable it 
					if(!model._shortsDetection.isEnabled())
						model._shortsDetection.setEnabled(true);
				}

				// The pulse field opens whenever shorts detection is selected, including a
				// selection kept from the acknowledge row.
				if(model._shortsDetection.getValue())
					model._lockTestPulse.setEnabled(true);

			}else
				model._lockTestPulse.setEnabled(false);
		}else{
			// With the row unused, its fields close and shorts detection depends on the
			// acknowledge row alone.
			inputList.get(PitModeTouchBlockUIModel.LOCK_ROW_INDEX).setEnabled(false);

			model._lockEquipmentId.setEnabled(false);
			model._lockEquipmentInput.setEnabled(false);
			model._lockTestPulse.setEnabled(false);

			//shortsDetection is only disabled if the first input isEnabled is not true 
			if (!model._acknowledgeEquipmentId.isEnabled()) {
				// A disabled acknowledge ID field means that row is unused, so nothing can keep
				// shorts detection on.
				model._shortsDetection.setEnabled(false);
				model._shortsDetection.setValue(false);
			}else{
				// The acknowledge row is in use, so shorts detection stays only if its input
				// supports pulses.
				IConfigurableInput cInput1 =  inputList.get(PitModeTouchBlockUIModel.ACKNOWLEDGE_ROW_INDEX);

				if(!model._controller.supportsTestPulseForInput(cInput1.getInputString())){
					//disable the test pulse and its shorts detection
					model._shortsDetection.setEnabled(false);
					model._shortsDetection.setValue(false);
				}
			}
		}
		
		model.updateObservers();
	}
}
