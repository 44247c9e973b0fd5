package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Offers the IOs of the selected equipment id and selects the first of them.
 */
class UpdateIOs implements UpdateRule
{
    final CopyModuleUIModel model;

    UpdateIOs(CopyModuleUIModel aModel)
    {
        this.model = aModel;
    }

    @Override
    public void execute()
    {
        model.ioSourceHasChanged = true;
        model.io.setValue(model.io.getDataSource().getDefaultValue());
    }
}
