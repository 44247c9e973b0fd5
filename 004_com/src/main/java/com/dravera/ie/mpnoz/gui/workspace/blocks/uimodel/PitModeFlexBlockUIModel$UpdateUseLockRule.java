package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

import java.util.List;

/**
 * Counterpart of the acknowledge rule for the lock row at index 9. Each rule checks the other
 * side's equipment ID widget, so shorts detection is cleared only when neither side can still use
 * it.
 */
class PitModeFlexBlockUIModel$UpdateUseLockRule implements UpdateRule
{
    final PitModeFlexBlockUIModel outer$0;
    
    PitModeFlexBlockUIModel$UpdateUseLockRule(final PitModeFlexBlockUIModel this$0) {
        super();
        this.outer$0 = this$0;
    }
    
    @Override
    public void execute() {
        final List<IConfigurableInput> configurableInputs = this.outer$0.getConfigurableInputList();
        final IConfigurableInput tableInputB = configurableInputs.get(9);
        if (this.outer$0._useLock.getValue()) {
            tableInputB.setEnabled(true);
            this.outer$0._lockEquipmentId.setEnabled(true);
            this.outer$0._lockEquipmentInput.setEnabled(true);
            if (this.outer$0._controller.supportsTestPulseForInput(tableInputB.getInputString())) {
                // A value of -1 marks an input without an assigned test pulse. An assigned pulse
                // switches shorts detection on and checks it.
                if (this.outer$0._controller.getInputManager().getTestPulseDataForInput(tableInputB.getInputString()).getValue() != -1) {
                    this.outer$0._lockTestPulse.setEnabled(true);
                    this.outer$0._shortsDetection.setEnabled(true);
                    this.outer$0._shortsDetection.setValue(true);
                }
                else if (!this.outer$0._shortsDetection.isEnabled()) {
                    this.outer$0._shortsDetection.setEnabled(true);
                }
                // The test pulse selection follows the shorts detection value, even if the option
                // was already unchecked before this rule ran.
                if (this.outer$0._shortsDetection.getValue()) {
                    this.outer$0._lockTestPulse.setEnabled(true);
                    tableInputB.setTestPulseEnabled(true);
                }
            }
            else {
                this.outer$0._lockTestPulse.setEnabled(false);
                tableInputB.setTestPulseEnabled(false);
            }
        }
        else {
            final IConfigurableInput tableInputB2 = configurableInputs.get(9);
            tableInputB2.setEnabled(false);
            this.outer$0._lockEquipmentId.setEnabled(false);
            this.outer$0._lockEquipmentInput.setEnabled(false);
            this.outer$0._lockTestPulse.setEnabled(false);
            // With acknowledge disabled, no remaining input can use shorts detection.
            if (!this.outer$0._acknowledgeEquipmentId.isEnabled()) {
                this.outer$0._shortsDetection.setEnabled(false);
                this.outer$0._shortsDetection.setValue(false);
            }
            else {
                final IConfigurableInput ackInput = configurableInputs.get(8);
                if (!this.outer$0._controller.supportsTestPulseForInput(ackInput.getInputString())) {
                    this.outer$0._shortsDetection.setEnabled(false);
                    this.outer$0._shortsDetection.setValue(false);
                }
            }
        }
        this.outer$0.updateObservers();
    }
}
