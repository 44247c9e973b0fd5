package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Once decentralised is chosen, clears the other connection choices and takes the first equipment id
 * of that connection.
 */
class UpdateDecentralised implements UpdateRule
{
    final CopyModuleUIModel model;

    UpdateDecentralised(CopyModuleUIModel aModel)
    {
        this.model = aModel;
    }

    @Override
    public void execute()
    {
        if (model.isDecentralised.getValue() == null || !model.isDecentralised.getValue())
        {
            return;
        }
        // The three connection choices exclude each other.
        model.isCentralised.setValue(false);
        model.isProgramConnector.setValue(false);
        // The equipment id data source offers the modules of the chosen connection; taking its
        // default refreshes the IO list through the equipment id's rules.
        model.hardwareEquipId.setValue(model.hardwareEquipId.getDataSource().getDefaultValue());
    }
}
