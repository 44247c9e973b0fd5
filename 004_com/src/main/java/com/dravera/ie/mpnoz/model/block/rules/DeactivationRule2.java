package com.dravera.ie.mpnoz.model.block.rules;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.DeactivationModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;

/**
 * This rule ensures that the expected state of the deactivation is in accordance to the state of the deactivation input:
 * a LOOP IO deactivation input has no test pulse and no detection of shorts.
 */
public class DeactivationRule2 extends AbstractConfigurationRule {

	public DeactivationRule2(InputBlockController controller) {
		super(controller);
	}

	@Override
	public boolean ruleApplies() {
		// Enforced whenever the model is editable.
		return getModel().isEditable();
	}

	@Override
	public void enforceRule() {
		DeactivationModel deactivationModel = getModel().getDeactivationModel();
		IConfigurableInput deactivationConnection = deactivationModel.getDeactivationConfigurableInput();
		// Reads the main program's hardware manager, not the current program's.
		boolean isLoopIO = getController().getModelManager().getProjectInterface().getMainProgram().getTableManager().getHardwareModuleManager().isLOOPIO(deactivationConnection.getInputString());
		// Only LOOP IO inputs are changed. Enforcing never re-enables the test pulse or the
		// detection of shorts.
		if( isLoopIO){
			deactivationConnection.setTestPulseEnabled(false);
			deactivationModel.setDeactivationDetectionOfShortsEnabled(false);
			deactivationModel.setDeactivationDetectionOfShortsSelection(false);
		}
	}

}
