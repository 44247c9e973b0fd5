package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

/**
 * Like the MSO service mode source, this delegates both the value list and the default to the
 * controller.
 */
class PitModeFlexBlockUIModel$CollectServiceModesOnPitFusionInputs extends BasicDataSource {
    final PitModeFlexBlockUIModel model;

    PitModeFlexBlockUIModel$CollectServiceModesOnPitFusionInputs(PitModeFlexBlockUIModel model) {
        this.model = model;
    }

    @Override
    protected String[] getItemsFromDataSource() {
        return this.model._controller.getAvailableServiceModeOnPitFusionInputValues();
    }

    @Override
    public String getDefaultValue() {
        return this.model._controller.getDefaultServiceModeOnPitFusionInput();
    }
}
