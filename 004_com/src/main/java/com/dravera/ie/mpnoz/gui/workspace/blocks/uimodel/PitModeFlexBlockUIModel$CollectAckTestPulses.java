package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * Lists the test pulses offered for the acknowledge input, which sits at index 8 of the
 * configurable input list.
 */
class PitModeFlexBlockUIModel$CollectAckTestPulses extends BasicDataSource {
    final PitModeFlexBlockUIModel model;

    PitModeFlexBlockUIModel$CollectAckTestPulses(PitModeFlexBlockUIModel model) {
        this.model = model;
    }

    @Override
    protected String[] getItemsFromDataSource() {
        String[] listOfTestPulses;
        // Without configurable inputs the result is an empty array, not null.
        if (this.model.haveConfiguableInputsAvailible) {
            IConfigurableInput acknowledgeInput = this.model.getConfigurableInputList().get(8);
            listOfTestPulses = this.model._controller.getInputManager().getTestPulseArrayForInput(acknowledgeInput.getInputString());
        } else {
            listOfTestPulses = ByteStreamUtils.EMPTY_STRINGS;
        }
        return listOfTestPulses;
    }
}
