package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * Supplies the equipment IDs for the acknowledge input. The lock input offers the same list.
 */
class PitModeFlexBlockUIModel$CollectAcknowledgeInputIDs extends BasicDataSource {
    final PitModeFlexBlockUIModel model;

    PitModeFlexBlockUIModel$CollectAcknowledgeInputIDs(PitModeFlexBlockUIModel model) {
        this.model = model;
    }

    @Override
    protected String[] getItemsFromDataSource() {
        String[] equipmentidArray;
        // Returns an empty array when no configurable inputs exist.
        if (this.model.haveConfiguableInputsAvailible) {
            equipmentidArray = this.model.getInputsEquipmentIDListAsArray();
        } else {
            equipmentidArray = ByteStreamUtils.EMPTY_STRINGS;
        }
        return equipmentidArray;
    }
}
