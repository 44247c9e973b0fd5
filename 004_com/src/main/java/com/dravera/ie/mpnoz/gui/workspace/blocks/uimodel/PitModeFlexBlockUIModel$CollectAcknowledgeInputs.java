package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * Lists the inputs of the equipment ID currently chosen for the acknowledge input, which is index
 * 8.
 */
class PitModeFlexBlockUIModel$CollectAcknowledgeInputs extends BasicDataSource {
    final PitModeFlexBlockUIModel model;

    PitModeFlexBlockUIModel$CollectAcknowledgeInputs(PitModeFlexBlockUIModel model) {
        this.model = model;
    }

    @Override
    protected String[] getItemsFromDataSource() {
        String[] inputList;
        // Falls back to an empty array, never null, when no configurable inputs exist.
        if (this.model.haveConfiguableInputsAvailible) {
            IConfigurableInput acknowledgeInput = this.model.getConfigurableInputList().get(8);
            inputList = this.model.getInputIOListForEquipmentID(acknowledgeInput.getEquipIDSelection()).toArray(ByteStreamUtils.EMPTY_STRINGS);
        } else {
            inputList = ByteStreamUtils.EMPTY_STRINGS;
        }
        return inputList;
    }
}
