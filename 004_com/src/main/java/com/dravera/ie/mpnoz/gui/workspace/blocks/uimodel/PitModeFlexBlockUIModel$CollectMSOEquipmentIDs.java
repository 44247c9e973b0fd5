package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * Takes the equipment IDs from the input manager's MSO inputs rather than from the model's own
 * equipment ID list.
 */
class PitModeFlexBlockUIModel$CollectMSOEquipmentIDs extends BasicDataSource {
    final PitModeFlexBlockUIModel model;

    PitModeFlexBlockUIModel$CollectMSOEquipmentIDs(PitModeFlexBlockUIModel model) {
        this.model = model;
    }

    @Override
    protected String[] getItemsFromDataSource() {
        String[] msoEquipmentIDs;
        // Returns an empty array when the model has no configurable inputs.
        if (this.model.haveConfiguableInputsAvailible) {
            msoEquipmentIDs = this.model._controller.getInputManager().getEquipmentIDsForMSOInputs().toArray(ByteStreamUtils.EMPTY_STRINGS);
        } else {
            msoEquipmentIDs = ByteStreamUtils.EMPTY_STRINGS;
        }
        return msoEquipmentIDs;
    }
}
