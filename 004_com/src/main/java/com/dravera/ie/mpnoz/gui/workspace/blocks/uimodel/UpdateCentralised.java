package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Once centralised is chosen, clears the other connection choices and takes the first equipment id
 * of that connection.
 */
class UpdateCentralised implements UpdateRule
{
    final CopyModuleUIModel model;

    UpdateCentralised(CopyModuleUIModel aModel)
    {
        this.model = aModel;
    }

    @Override
    public void execute()
    {
        if (model.isCentralised.getValue() == null || !model.isCentralised.getValue())
        {
            return;
        }
        // The three connection choices exclude each other.
        model.isDecentralised.setValue(false);
        model.isProgramConnector.setValue(false);
        // The equipment id data source offers the modules of the chosen connection; taking its
        // default refreshes the IO list through the equipment id's rules.
        model.hardwareEquipId.setValue(model.hardwareEquipId.getDataSource().getDefaultValue());
    }
}
