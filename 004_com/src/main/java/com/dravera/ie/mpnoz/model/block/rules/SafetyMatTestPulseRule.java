/*
 * Keeps the two inputs of a safety mat on a matching pair of test pulses. ruleApplies reports a
 * mismatched pair, and enforceRule rewrites each input's partner using the pairing that the safety
 * mat controller supplies.
 */
package com.dravera.ie.mpnoz.model.block.rules;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.SafetyMatFunctionBlock;
import com.dravera.ie.mpnoz.model.testpulse.TestPulseManager;

import java.util.List;

public class SafetyMatTestPulseRule extends AbstractConfigurationRule {

	public SafetyMatTestPulseRule(InputBlockController controller) {
		super(controller);
	}

	@Override
	public boolean ruleApplies() {
		boolean isRuleApplies = false;
		// Checks only when the block is a safety mat with test pulse choice enabled, and needs at
		// least two inputs with non-null selections. It returns true for a mismatch, for example A
		// on pulse 0 with B on pulse 2. The branches are tried in order, and selections outside
		// pulses 0 to 3 give false.
		if(getController().isSafetyMat()&& getController().isTestPulseChoiceEnabled()){
		List<IConfigurableInput> inputList = getModel().getConfigurableInputList();
		String inputSelectionA = inputList.get(0).getTestPulseSelection();
		String inputSelectionB = inputList.get(1).getTestPulseSelection();
		if(inputSelectionA.equals(TestPulseManager.TEST_PULSE_0_DESC)){
			isRuleApplies =! TestPulseManager.TEST_PULSE_1_DESC.equals(inputSelectionB) ;
		} else if(inputSelectionB.equals(TestPulseManager.TEST_PULSE_1_DESC)){
			isRuleApplies =! TestPulseManager.TEST_PULSE_0_DESC.equals(inputSelectionA) ;
		} else if(inputSelectionA.equals(TestPulseManager.TEST_PULSE_2_DESC)){
			isRuleApplies =! TestPulseManager.TEST_PULSE_3_DESC.equals(inputSelectionB) ;
		} else if(inputSelectionB.equals(TestPulseManager.TEST_PULSE_3_DESC)){
			isRuleApplies =! TestPulseManager.TEST_PULSE_2_DESC.equals(inputSelectionA) ;
		}}
		
		return isRuleApplies;

	}

	@Override
	public void enforceRule() {
		final List<IConfigurableInput> inputList = getModel().getConfigurableInputList();
		final int size = inputList.size();

		// Order matters: index 0 first sets input 1 to the partner of A, then index 1 sets input 0
		// to the partner of that new value. Indices above 1 change nothing.
		for (int index = 0; index < size; index++) {
			updateTestPulseSelections(index);
		}
	}

	public void updateTestPulseSelections(int changedIndex) {
		final List<IConfigurableInput> inputList = getModel().getConfigurableInputList();
		IConfigurableInput inChanged = inputList.get(changedIndex);
		String testPulseAssignedToAChanged = inChanged.getTestPulseSelection();
		// The cast requires the controller to be a SafetyMatFunctionBlock.
		String pairedTestPulse = ((SafetyMatFunctionBlock) getController()).getPairedTestPulseFor(testPulseAssignedToAChanged);

		IConfigurableInput inOther = null;

		switch (changedIndex) {
		case 0:
			inOther = inputList.get(1);
			inOther.setTestPulseSelection(pairedTestPulse);
			break;
		case 1:
			inOther = inputList.get(0);
			inOther.setTestPulseSelection(pairedTestPulse);
			break;
		default:
			break;
		}
	}

}
