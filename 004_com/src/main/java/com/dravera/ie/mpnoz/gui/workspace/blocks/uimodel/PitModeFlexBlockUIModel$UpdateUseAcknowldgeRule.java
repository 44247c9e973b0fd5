package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

import java.util.List;

/**
 * Rule run when the use-acknowledge option changes. It toggles the acknowledge row (index 8) and
 * its widgets, and derives the shorts detection state from them.
 */
class PitModeFlexBlockUIModel$UpdateUseAcknowldgeRule implements UpdateRule
{
    final PitModeFlexBlockUIModel outer$0;
    
    PitModeFlexBlockUIModel$UpdateUseAcknowldgeRule(final PitModeFlexBlockUIModel this$0) {
        super();
        this.outer$0 = this$0;
    }
    
    @Override
    public void execute() {
        final List<IConfigurableInput> configurableInputs = this.outer$0.getConfigurableInputList();
        final IConfigurableInput tableInputB = configurableInputs.get(8);
        if (this.outer$0._useAcknowldge.getValue()) {
            tableInputB.setEnabled(true);
            this.outer$0._acknowledgeEquipmentId.setEnabled(true);
            this.outer$0._acknowledgeEquipmentInput.setEnabled(true);
            if (this.outer$0._controller.supportsTestPulseForInput(tableInputB.getInputString())) {
                // A value of -1 means no test pulse is assigned to the input. An assigned pulse
                // forces shorts detection on.
                if (this.outer$0._controller.getInputManager().getTestPulseDataForInput(tableInputB.getInputString()).getValue() != -1) {
                    this.outer$0._ackTestPulse.setEnabled(true);
                    this.outer$0._shortsDetection.setEnabled(true);
                    this.outer$0._shortsDetection.setValue(true);
                }
                else if (!this.outer$0._shortsDetection.isEnabled()) {
                    this.outer$0._shortsDetection.setEnabled(true);
                }
                // The acknowledge test pulse widget stays disabled while shorts detection is
                // unchecked.
                if (this.outer$0._shortsDetection.getValue()) {
                    this.outer$0._ackTestPulse.setEnabled(true);
                    tableInputB.setTestPulseEnabled(true);
                }
            }
            else {
                this.outer$0._ackTestPulse.setEnabled(false);
                tableInputB.setTestPulseEnabled(false);
            }
        }
        else {
            tableInputB.setEnabled(false);
            this.outer$0._acknowledgeEquipmentId.setEnabled(false);
            this.outer$0._acknowledgeEquipmentInput.setEnabled(false);
            this.outer$0._ackTestPulse.setEnabled(false);
            // Disabling acknowledge keeps shorts detection only while lock is enabled and its
            // input supports test pulses.
            if (!this.outer$0._lockEquipmentId.isEnabled()) {
                this.outer$0._shortsDetection.setEnabled(false);
                this.outer$0._shortsDetection.setValue(false);
            }
            else {
                final IConfigurableInput lockInput = configurableInputs.get(9);
                if (!this.outer$0._controller.supportsTestPulseForInput(lockInput.getInputString())) {
                    this.outer$0._shortsDetection.setEnabled(false);
                    this.outer$0._shortsDetection.setValue(false);
                }
            }
        }
        this.outer$0.updateObservers();
    }
}
