/*
 * Supplies the hardware equipment IDs offered in a copy module's combo box, and its default entry,
 * by reading and updating state on the shared CopyModuleUIModel. Each fetch rebuilds the model's
 * equipment-to-IO map and swaps the model's filtering controller to match the selected connection
 * kind. The IDs are then read from that controller.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

class CollectHardwareEquipIDs extends BasicDataSource
{

    final CopyModuleUIModel model;

    CollectHardwareEquipIDs(CopyModuleUIModel aModel)
    {
        super();
        this.model = aModel;
    }

    @Override
    protected String[] getItemsFromDataSource()
    {
        // Rebuilt on every fetch so the map follows the model's current input or output direction.
        model._bmkToIoMap = model.getController().initBmkToIoMap(model.isInputCopyModule());

        if (model._filteredController == null)
        {
            model._filteredController = model.getController().setupIOFilteringController();
        }

        // Override the filtration controller if centralised is being selected;
        if (model.isCentralised.getValue() != null && model.isCentralised.getValue())
        {
            model._filteredController = model.getController().setupCentralisedFilteringController();
        }

        if (model.isDecentralised.getValue() != null && model.isDecentralised.getValue())
        {
            model._filteredController = model.getController().setupDecentralisedFilteringController();
        }

        // The checks run in order, so when several flags are true the program-connector controller
        // wins over decentralised, and decentralised wins over centralised. With no flag set, the
        // earlier controller stays.
        if (model.isProgramConnector.getValue() != null && model.isProgramConnector.getValue())
        {
            model._filteredController = model.getController().setupDPConnectorFilteringController();
        }

        return model._filteredController.getDecentralisedModuleNames();
    }

    @Override
    public String getDefaultValue()
    {
        // Loads the inherited items lazily on first use, which also refreshes the model's map and
        // controller.
        if (items == null || items.length == 0)
        {
            items = getItemsFromDataSource();
        }

        // In a device program with program connector chosen, the default is the current program's
        // name rather than the base class default.
        if (model._isDeviceProgram && Boolean.TRUE.equals(model.isProgramConnector.getValue()))
        {
            String pName = model._currentProject.getCurrentProgram().getProgramInfoInterface().getProgramName();
            return pName;
        }

        return super.getDefaultValue();
    }

}
