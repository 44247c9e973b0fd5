/*
 * Validation rule on testPulse that rejects, for an interface-module output whose input 0 is
 * already connected to another block, a test-pulse value whose text contains "24". Any other IO,
 * an unconnected block, or a null attribute or value passes. The error text is the interface
 * power-supply message loaded at construction.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

class ConnectedToABlockNotAllowToConfigurateAsA24VOutputCopyModule implements Rule<String>
{
    String message;

    final CopyModuleUIModel model;

    ConnectedToABlockNotAllowToConfigurateAsA24VOutputCopyModule(CopyModuleUIModel aModel)
    {
        this.model = aModel;
        this.message = MPNOZResourceManager.instance().getResourceString("REM_CONN_FOR_INTERFACE_POWER_SUPPLY_MSG");
    }

    @Override
    public boolean isValid(ObservableAttribute<String> attribute)
    {
        String io = model.getSelectedHardwareIDandIO();

        if (model._currentProject.getHardwareInterface().isInterfaceModuleOutput(io))
        {
            // A non-null previous block on connector 0 means something already feeds this copy
            // block.
            if (model.getController().getBlock().getPreviousGUIBlockConnected((byte) 0) != null)
            {
                if ((model.testPulse != null) && (model.testPulse.getValue() != null) && model.testPulse.getValue().contains("24"))
                {
                    return false;
                }
            }

        }

        return true;
    }

    @Override
    public StatusMessage getErrorMessage(ObservableAttribute<String> attribute)
    {
        return new StatusMessage(MessageType.ERROR, this.message, 0);
    }

}
