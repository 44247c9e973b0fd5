package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;

import java.util.List;

/**
 * Reacts to a new acknowledge input and picks its test pulse. When lock and acknowledge use the
 * same input, the lock's pulse is shared.
 */
class PitModeFlexBlockUIModel$UpdateAcknowledgeInputRule implements UpdateRule {
    final PitModeFlexBlockUIModel model;

    PitModeFlexBlockUIModel$UpdateAcknowledgeInputRule(PitModeFlexBlockUIModel model) {
        this.model = model;
    }

    @Override
    public void execute() {
        if (!((String) this.model._acknowledgeEquipmentInput.getValue()).isEmpty() && this.model._acknowledgeEquipmentInput.getValue() != "") {
            this.model.updateInputSelection((String) this.model._acknowledgeEquipmentInput.getValue(), 8);
            List<IConfigurableInput> inputList = this.model.getConfigurableInputList();
            IConfigurableInput ackInput = inputList.get(8);
            IConfigurableInput lockInput = inputList.get(9);
            // This is fetched before the support check because its description is shown in both
            // branches.
            OutputOption ackTestPulse = this.model._controller.getInputManager().getTestPulseDataForInput(ackInput.getInputString());
            if (this.model._controller.supportsTestPulseForInput(ackInput.getInputString())) {
                boolean testPulseNeeded = false;
                // If lock and acknowledge use the same input and shorts detection is on,
                // acknowledge must carry the lock's pulse and value.
                if (lockInput.getInputString().equals(ackInput.getInputString()) && ((Boolean) this.model._shortsDetection.getValue()).booleanValue()) {
                    testPulseNeeded = true;
                }
                if (testPulseNeeded) {
                    this.model._ackTestPulse.setValue(this.model._lockTestPulse.getValue());
                    this.model._ackTestPulse.setEnabled(true);
                    ackInput.setTestPulseSelection((String) this.model._lockTestPulse.getValue());
                    ackInput.setTestPulseValue(lockInput.getTestPulseValue());
                    ackInput.setEnabled(true);
                } else if (ackTestPulse.getValue() != -1) {
                    this.model._ackTestPulse.setValue(ackTestPulse.getDescription());
                    this.model._ackTestPulse.setEnabled(true);
                    ackInput.setTestPulseSelection(ackTestPulse.getDescription());
                    ackInput.setTestPulseValue(ackTestPulse.getValue());
                    ackInput.setEnabled(true);
                    this.model._shortsDetection.setEnabled(true);
                    this.model._shortsDetection.setValue(true);
                } else {
                    this.model._ackTestPulse.setValue(ackTestPulse.getDescription());
                    // With no pulse, an enabled shorts detection is left as it is, and a disabled
                    // one is enabled again.
                    if (this.model._shortsDetection.isEnabled()) {
                        if (((Boolean) this.model._shortsDetection.getValue()).booleanValue()) {
                            this.model._ackTestPulse.setEnabled(true);
                        }
                    } else {
                        this.model._shortsDetection.setEnabled(true);
                    }
                }
            } else {
                this.model._ackTestPulse.setValue(ackTestPulse.getDescription());
                this.model._ackTestPulse.setEnabled(false);
                // Shorts detection is cleared only when the lock input is disabled or cannot
                // provide test pulses.
                if (!lockInput.isEnabled() || !this.model._controller.supportsTestPulseForInput(lockInput.getInputString())) {
                    this.model._shortsDetection.setEnabled(false);
                    this.model._shortsDetection.setValue(false);
                }
            }
            this.model.updateObservers();
        }
    }
}
