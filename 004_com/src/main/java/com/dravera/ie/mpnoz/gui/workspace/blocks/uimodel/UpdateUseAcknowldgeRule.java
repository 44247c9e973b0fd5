package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;

import java.util.List;

/**
 * Enables or disables the acknowledge row and its fields together with the checkbox, then
 * recomputes shorts detection.
 */
class UpdateUseAcknowldgeRule implements UpdateRule {

	final PitModeTouchBlockUIModel model;

	UpdateUseAcknowldgeRule(PitModeTouchBlockUIModel model) {
		this.model = model;
	}

	@Override
	public void execute() {
		List <IConfigurableInput> inputList = model.getConfigurableInputList();
		IConfigurableInput cInput1 = inputList.get(PitModeTouchBlockUIModel.ACKNOWLEDGE_ROW_INDEX);

		if(model._useAcknowldge.getValue()){
			cInput1.setEnabled(true);
			model._acknowledgeEquipmentId.setEnabled(true);
			model._acknowledgeEquipmentInput.setEnabled(true);

			if(model._controller.supportsTestPulseForInput(cInput1.getInputString())) {

				OutputOption outPutOption = model._controller.getInputManager().getTestPulseDataForInput(cInput1.getInputString());
				//input has a testPulse -> enable testPulse and set the shorts detection
				if(outPutOption.getValue() != -1){
					// An assigned pulse (not -1) selects shorts detection. Without one, the
					// checkbox is only made available.
					model._ackTestPulse.setEnabled(true);
					model._shortsDetection.setEnabled(true);
					model._shortsDetection.setValue(true);
				}else{ //either if the shorts detection was enabled -> keep it otherwise enable it 
					if(!model._shortsDetection.isEnabled())
						model._shortsDetection.setEnabled(true);
				}

				// The pulse field opens whenever shorts detection is selected, including a
				// selection kept from the lock row.
				if(model._shortsDetection.getValue())
					model._ackTestPulse.setEnabled(true);

			}else
				//input does not have a test pulse -> disable pulse
				model._ackTestPulse.setEnabled(false);
		}else{
			// With the row unused, its fields close and shorts detection depends on the lock row
			// alone.
			cInput1.setEnabled(false);
			model._acknowledgeEquipmentId.setEnabled(false);
			model._acknowledgeEquipmentInput.setEnabled(false);
			model._ackTestPulse.setEnabled(false);

			//shortsDetection is only disabled if the second input isEnabled is not true 
			if (!model._lockEquipmentId.isEnabled()) {
				// A disabled lock ID field means the lock row is unused, so nothing can keep
				// shorts detection on.
				model._shortsDetection.setEnabled(false);
				model._shortsDetection.setValue(false);
			}else{
				// The lock row is in use, so shorts detection stays only if its input supports
				// pulses.
				IConfigurableInput cInput2 =  inputList.get(PitModeTouchBlockUIModel.LOCK_ROW_INDEX);

				if(!model._controller.supportsTestPulseForInput(cInput2.getInputString())){
					//disable the test pulse and its shorts detection
					model._shortsDetection.setEnabled(false);
					model._shortsDetection.setValue(false);
				}
			}
		}
		
		model.updateObservers();
	}
}
