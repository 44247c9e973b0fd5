package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.List;

/**
 * Each instance serves one MSO slot. The index given at construction picks which configurable
 * input's equipment ID is looked up.
 */
class PitModeFlexBlockUIModel$CollectMSOInputs extends BasicDataSource {
    final PitModeFlexBlockUIModel model;
    private int _indexOfMSOInput = 0;

    public PitModeFlexBlockUIModel$CollectMSOInputs(PitModeFlexBlockUIModel model, int indexOfMSOInput) {
        this.model = model;
        this._indexOfMSOInput = indexOfMSOInput;
    }

    @Override
    protected String[] getItemsFromDataSource() {
        if (this.model.haveConfiguableInputsAvailible) {
            IConfigurableInput msoInput = this.model.getConfigurableInputList().get(this._indexOfMSOInput);
            List<String> inList = this.model.getInputIOListForEquipmentIDForMSO(msoInput.getEquipIDSelection());
            // The MSO lookup may return null, and that case becomes an empty array.
            if (inList != null) {
                return inList.toArray(ByteStreamUtils.EMPTY_STRINGS);
            }
            return ByteStreamUtils.EMPTY_STRINGS;
        }
        return ByteStreamUtils.EMPTY_STRINGS;
    }
}
