/*
 * For editable blocks, turns off test pulses and reset detection of shorts on the reset input when
 * the project's hardware module manager reports it as a loop IO input. Other inputs leave these
 * flags unchanged, so this rule never switches them back on.
 */
package com.dravera.ie.mpnoz.model.block.rules;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ResetModel;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;

/**
 * Loop IO Reset validation rules
 * 
 */
public class LoopIoResetRule extends AbstractConfigurationRule {

    public LoopIoResetRule(InputBlockController controller) {
        super(controller);
    }

    @Override
    public boolean ruleApplies() {
        return getModel().isEditable();
    }

    @Override
    public void enforceRule() {
        ResetModel resetModel = getModel().getResetModel();
        IConfigurableInput resetInput = resetModel.getResetConfigurableInput();

        boolean isLoopInputSelected = getController().getModelManager().getProjectInterface().getMainProgram().getTableManager()
                .getHardwareModuleManager().isLOOPIO(resetInput.getInputString());

        if (isLoopInputSelected) {
            resetInput.setTestPulseEnabled(false);
            // Clearing the selection as well as disabling it keeps no stale choice on a control
            // the user can no longer change.
            resetModel.setResetDetectionOfShortsEnabled(false);
            resetModel.setResetDetectionOfShortsSelection(false);
        }
    }

}
