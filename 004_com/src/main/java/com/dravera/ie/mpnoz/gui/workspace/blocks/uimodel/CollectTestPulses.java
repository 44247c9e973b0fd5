/*
 * Supplies the test-pulse choices for the testPulse attribute. It first selects the filtering
 * controller for the active connection kind and stores it on the model, in the same order as the
 * equipment-ID data source. It then loads the centralised or decentralised test-pulse list into
 * model.testpulseData and returns it. For a decentralised output copy module, the list comes from
 * the filtering controller instead, and testPulse's enabled state follows changeOutputTypeAllowed.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

class CollectTestPulses extends BasicDataSource
{

    final CopyModuleUIModel model;

    CollectTestPulses(CopyModuleUIModel aModel)
    {
        super();
        this.model = aModel;
    }

    @Override
    protected String[] getItemsFromDataSource()
    {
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

        if (model.isProgramConnector.getValue() != null && model.isProgramConnector.getValue())
        {
            model._filteredController = model.getController().setupDPConnectorFilteringController();
        }

        // When neither the centralised nor the decentralised flag is true, testpulseData is not
        // reloaded. In that case the previous list is returned, and before the first load that is
        // null.
        if (model.isCentralised.getValue() != null && model.hasCentralised().getValue())
        {
            model.testpulseData = IOConfigurationUtils.loadCentralisedTestPulseList();
        }
        else if (model.hasDecentralised().getValue() != null && model.hasDecentralised().getValue())
        {
            model.testpulseData = IOConfigurationUtils.loadDecentralisedTestPulseList();
            // An output for the selected IO replaces the loaded list with the controller's own
            // test-pulse list. This uses getIOFilteringController, which returns the controller
            // chosen just above.
            if (model.isOutputCopyModule(model.getSelectedHardwareIDandIO()))
            {
                model.testpulseData = (model.getIOFilteringController().setupTestPulseList());
                model.testPulse.setEnabled(model.changeOutputTypeAllowed);
            }
        }
        return model.testpulseData;

    }

}
