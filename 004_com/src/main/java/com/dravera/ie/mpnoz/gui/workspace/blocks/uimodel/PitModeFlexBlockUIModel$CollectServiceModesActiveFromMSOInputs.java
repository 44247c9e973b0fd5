package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

/**
 * Both the choices and the default value come from the controller, replacing the base data
 * source's default.
 */
class PitModeFlexBlockUIModel$CollectServiceModesActiveFromMSOInputs extends BasicDataSource {
    final PitModeFlexBlockUIModel model;

    PitModeFlexBlockUIModel$CollectServiceModesActiveFromMSOInputs(PitModeFlexBlockUIModel model) {
        this.model = model;
    }

    @Override
    protected String[] getItemsFromDataSource() {
        return this.model._controller.getServiceModeActiveFromMSOInputList();
    }

    @Override
    public String getDefaultValue() {
        return this.model._controller.getDefaultServiceModeActiveFromMSOInput();
    }
}
