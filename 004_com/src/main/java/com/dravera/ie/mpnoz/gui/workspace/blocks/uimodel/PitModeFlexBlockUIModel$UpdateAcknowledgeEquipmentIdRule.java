package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

import java.util.List;

/**
 * Runs when the acknowledge equipment ID changes. It keeps the acknowledge input selection and
 * shorts detection in step with that ID.
 */
class PitModeFlexBlockUIModel$UpdateAcknowledgeEquipmentIdRule implements UpdateRule {
    final PitModeFlexBlockUIModel model;

    PitModeFlexBlockUIModel$UpdateAcknowledgeEquipmentIdRule(PitModeFlexBlockUIModel model) {
        this.model = model;
    }

    @Override
    public void execute() {
        // An empty ID means nothing is selected, so the whole rule is skipped, including the
        // observer update.
        if (!((String) this.model._acknowledgeEquipmentId.getValue()).isEmpty() && this.model._acknowledgeEquipmentId.getValue() != "") {
            this.model.updateEquipmentIDSelection((String) this.model._acknowledgeEquipmentId.getValue(), 8);
            List<IConfigurableInput> inputList = this.model.getConfigurableInputList();
            IConfigurableInput ackInput = inputList.get(8);
            // This must come after updateEquipmentIDSelection so the shown input is the one the
            // new equipment yields.
            this.model._acknowledgeEquipmentInput.setValue(ackInput.getInputSelection());
            if (this.model._controller.supportsTestPulseForInput(ackInput.getInputString())) {
                this.model.setInputDetectionOfShortsEnabled(true);
                this.model._shortsDetection.setEnabled(true);
                if (((Boolean) this.model._shortsDetection.getValue()).booleanValue()) {
                    this.model.setInputDetectionOfShortsSelection(true);
                    this.model._ackTestPulse.setEnabled(true);
                    ackInput.setTestPulseEnabled(true);
                }
            } else {
                this.model._ackTestPulse.setEnabled(false);
                ackInput.setTestPulseEnabled(false);
                // Shorts detection is switched off only when the lock side cannot keep it, because
                // its ID is disabled or its input lacks test pulses.
                if (!((String) this.model._lockEquipmentId.getValue()).isEmpty() && this.model._lockEquipmentId.getValue() != "") {
                    IConfigurableInput lockInput = inputList.get(9);
                    if (!this.model._lockEquipmentId.isEnabled() || !this.model._controller.supportsTestPulseForInput(lockInput.getInputString())) {
                        this.model.setInputDetectionOfShortsSelection(false);
                        this.model.setInputDetectionOfShortsEnabled(false);
                        this.model._shortsDetection.setEnabled(false);
                        this.model._shortsDetection.setValue(false);
                    }
                }
            }
            this.model.updateObservers();
        }
    }
}
