package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * Lists the test pulses for the lock input at index 9. The acknowledge source reads index 8 the
 * same way.
 */
class PitModeFlexBlockUIModel$CollectLockTestPulses extends BasicDataSource {
    final PitModeFlexBlockUIModel model;

    PitModeFlexBlockUIModel$CollectLockTestPulses(PitModeFlexBlockUIModel model) {
        this.model = model;
    }

    @Override
    protected String[] getItemsFromDataSource() {
        String[] listOfTestPulses;
        if (this.model.haveConfiguableInputsAvailible) {
            IConfigurableInput lockInput = this.model.getConfigurableInputList().get(9);
            listOfTestPulses = this.model._controller.getInputManager().getTestPulseArrayForInput(lockInput.getInputString());
        } else {
            listOfTestPulses = ByteStreamUtils.EMPTY_STRINGS;
        }
        return listOfTestPulses;
    }
}
