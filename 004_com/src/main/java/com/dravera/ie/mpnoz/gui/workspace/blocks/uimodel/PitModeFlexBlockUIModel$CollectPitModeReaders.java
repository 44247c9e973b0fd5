package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

/**
 * Passes the controller's pit mode readers through unchanged, without checking for available
 * inputs.
 */
class PitModeFlexBlockUIModel$CollectPitModeReaders extends BasicDataSource {
    final PitModeFlexBlockUIModel model;

    PitModeFlexBlockUIModel$CollectPitModeReaders(PitModeFlexBlockUIModel model) {
        this.model = model;
    }

    @Override
    protected String[] getItemsFromDataSource() {
        return this.model.getController().getPitModeReaders();
    }
}
