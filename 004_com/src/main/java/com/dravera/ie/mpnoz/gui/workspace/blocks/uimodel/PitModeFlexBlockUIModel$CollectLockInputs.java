package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * Lists the inputs of the equipment ID chosen for the lock input, which is index 9 of the
 * configurable input list.
 */
class PitModeFlexBlockUIModel$CollectLockInputs extends BasicDataSource {
    final PitModeFlexBlockUIModel model;

    PitModeFlexBlockUIModel$CollectLockInputs(PitModeFlexBlockUIModel model) {
        this.model = model;
    }

    @Override
    protected String[] getItemsFromDataSource() {
        String[] inputList;
        if (this.model.haveConfiguableInputsAvailible) {
            IConfigurableInput lockInput = this.model.getConfigurableInputList().get(9);
            inputList = this.model.getInputIOListForEquipmentID(lockInput.getEquipIDSelection()).toArray(ByteStreamUtils.EMPTY_STRINGS);
        } else {
            inputList = ByteStreamUtils.EMPTY_STRINGS;
        }
        return inputList;
    }
}
