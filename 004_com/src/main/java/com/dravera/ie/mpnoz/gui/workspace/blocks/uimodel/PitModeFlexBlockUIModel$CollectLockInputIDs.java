package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * Supplies the equipment IDs for the lock input. The list matches the acknowledge one, so both
 * offer the same choices.
 */
class PitModeFlexBlockUIModel$CollectLockInputIDs extends BasicDataSource {
    final PitModeFlexBlockUIModel model;

    PitModeFlexBlockUIModel$CollectLockInputIDs(PitModeFlexBlockUIModel model) {
        this.model = model;
    }

    @Override
    protected String[] getItemsFromDataSource() {
        String[] equipmentidArray;
        if (this.model.haveConfiguableInputsAvailible) {
            equipmentidArray = this.model.getInputsEquipmentIDListAsArray();
        } else {
            equipmentidArray = ByteStreamUtils.EMPTY_STRINGS;
        }
        return equipmentidArray;
    }
}
