package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;

import java.util.List;

/**
 * Rule run when the lock equipment input changes. It keeps the lock row (index 9) of the
 * configurable input list, the lock test pulse and the shorts detection option consistent.
 */
class PitModeFlexBlockUIModel$UpdateLockInputRule implements UpdateRule
{
    final PitModeFlexBlockUIModel outer$0;
    
    PitModeFlexBlockUIModel$UpdateLockInputRule(final PitModeFlexBlockUIModel this$0) {
        super();
        this.outer$0 = this$0;
    }
    
    @Override
    public void execute() {
        final String inputString = this.outer$0._lockEquipmentInput.getValue();
        // An empty selection leaves every widget untouched and sends no observer update.
        if (!inputString.isEmpty() && this.outer$0._lockEquipmentInput.getValue() != "") {
            this.outer$0.updateInputSelection(this.outer$0._lockEquipmentInput.getValue(), 9);
            final List<IConfigurableInput> configurableInputs = this.outer$0.getConfigurableInputList();
            final IConfigurableInput lockInputTableInput = configurableInputs.get(9);
            // Index 8 holds the acknowledge row. It is read so the lock can share its test pulse
            // when both rows use the same input.
            final IConfigurableInput ackInputTableInput = configurableInputs.get(8);
            final OutputOption currOutOpt = this.outer$0._controller.getInputManager().getTestPulseDataForInput(lockInputTableInput.getInputString());
            if (this.outer$0._controller.supportsTestPulseForInput(lockInputTableInput.getInputString())) {
                // The test pulse is shared only when lock and acknowledge name the same input
                // string and shorts detection is on.
                final boolean setSameTPForSameInput = lockInputTableInput.getInputString().equals(ackInputTableInput.getInputString()) && this.outer$0._shortsDetection.getValue();
                if (setSameTPForSameInput) {
                    this.outer$0._lockTestPulse.setValue(this.outer$0._ackTestPulse.getValue());
                    this.outer$0._lockTestPulse.setEnabled(true);
                    lockInputTableInput.setTestPulseSelection(this.outer$0._ackTestPulse.getValue());
                    lockInputTableInput.setTestPulseValue(ackInputTableInput.getTestPulseValue());
                    lockInputTableInput.setEnabled(true);
                }
                else if (currOutOpt.getValue() != -1) {
                    this.outer$0._lockTestPulse.setValue(currOutOpt.getDescription());
                    this.outer$0._lockTestPulse.setEnabled(true);
                    lockInputTableInput.setTestPulseSelection(currOutOpt.getDescription());
                    lockInputTableInput.setTestPulseValue(currOutOpt.getValue());
                    lockInputTableInput.setEnabled(true);
                    this.outer$0._shortsDetection.setEnabled(true);
                    this.outer$0._shortsDetection.setValue(true);
                }
                else {
                    this.outer$0._lockTestPulse.setValue(currOutOpt.getDescription());
                    if (this.outer$0._shortsDetection.isEnabled()) {
                        if (this.outer$0._shortsDetection.getValue()) {
                            this.outer$0._lockTestPulse.setEnabled(true);
                        }
                    }
                    else {
                        this.outer$0._shortsDetection.setEnabled(true);
                    }
                }
            }
            else {
                this.outer$0._lockTestPulse.setValue(currOutOpt.getDescription());
                this.outer$0._lockTestPulse.setEnabled(false);
                if (!ackInputTableInput.isEnabled() || !this.outer$0._controller.supportsTestPulseForInput(ackInputTableInput.getInputString())) {
                    this.outer$0._shortsDetection.setEnabled(false);
                    this.outer$0._shortsDetection.setValue(false);
                }
            }
            this.outer$0.updateObservers();
        }
    }
}
