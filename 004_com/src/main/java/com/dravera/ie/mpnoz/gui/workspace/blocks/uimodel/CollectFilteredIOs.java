package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

/**
 * IO data source: the IOs of the selected equipment id, filtered for the connection choice.
 */
class CollectFilteredIOs extends BasicDataSource
{
    final CopyModuleUIModel model;

    CollectFilteredIOs(CopyModuleUIModel aModel)
    {
        super();
        this.model = aModel;
    }

    @Override
    protected String[] getItemsFromDataSource()
    {
        final String[] ios = model.getIOListForSelectedHWEquipId();
        if (ios == null)
        {
            return new String[0];
        }
        return model.ioListOldData = ios;
    }
}
