package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

import java.util.List;

/**
 * Mirrors the acknowledge equipment ID rule for the lock input at index 9.
 */
class PitModeFlexBlockUIModel$UpdateLockEquipmentIdRule implements UpdateRule {
    final PitModeFlexBlockUIModel model;

    PitModeFlexBlockUIModel$UpdateLockEquipmentIdRule(PitModeFlexBlockUIModel model) {
        this.model = model;
    }

    @Override
    public void execute() {
        // An empty ID skips the selection update, but observers are still notified below.
        if (!((String) this.model._lockEquipmentId.getValue()).isEmpty() && this.model._lockEquipmentId.getValue() != "") {
            this.model.updateEquipmentIDSelection((String) this.model._lockEquipmentId.getValue(), 9);
            List<IConfigurableInput> inputList = this.model.getConfigurableInputList();
            IConfigurableInput lockInput = inputList.get(9);
            // This is read after updateEquipmentIDSelection so the shown input matches the new
            // equipment.
            this.model._lockEquipmentInput.setValue(lockInput.getInputSelection());
            if (this.model._controller.supportsTestPulseForInput(lockInput.getInputString())) {
                this.model.setInputDetectionOfShortsEnabled(true);
                this.model._shortsDetection.setEnabled(true);
                if (((Boolean) this.model._shortsDetection.getValue()).booleanValue()) {
                    this.model.setInputDetectionOfShortsSelection(true);
                    this.model._lockTestPulse.setEnabled(true);
                    lockInput.setTestPulseEnabled(true);
                }
            } else {
                this.model._lockTestPulse.setEnabled(false);
                lockInput.setTestPulseEnabled(false);
                if (!((String) this.model._acknowledgeEquipmentId.getValue()).isEmpty() && this.model._acknowledgeEquipmentId.getValue() != "") {
                    IConfigurableInput ackInput = inputList.get(8);
                    // Shorts detection is dropped only when the acknowledge side cannot provide
                    // test pulses either.
                    if (!this.model._acknowledgeEquipmentId.isEnabled() || !this.model._controller.supportsTestPulseForInput(ackInput.getInputString())) {
                        this.model.setInputDetectionOfShortsSelection(false);
                        this.model.setInputDetectionOfShortsEnabled(false);
                        this.model._shortsDetection.setEnabled(false);
                        this.model._shortsDetection.setValue(false);
                    }
                }
            }
        }
        this.model.updateObservers();
    }
}
