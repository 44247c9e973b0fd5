/*
 * Validation rule on the isDecentralised flag. When the flag is true, it rebuilds _bmkToIoMap and
 * installs the decentralised filtering controller as the model's shared controller. If that
 * controller has no module names, it disables every other attribute of the model and fails with
 * the IO-not-available text. A false flag always passes.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

class ConfigurateCopyModuleAsDecentralised implements Rule<Boolean>
{
    final String message;

    final CopyModuleUIModel model;

    ConfigurateCopyModuleAsDecentralised(CopyModuleUIModel aModel)
    {
        this.model = aModel;
        this.message = MPNOZResourceManager.instance().getResourceString("GRP_COPYMODULE_ERROR_MESSAGE_IO_NOT_AVAILABLE");
    }

    @Override
    public boolean isValid(ObservableAttribute<Boolean> attribute)
    {
        // While the model is mass-disabling fields, executingDisabled is true and the rule passes
        // without rebuilding anything.
        if (model.executingDisabled)
        {
            return true;
        }

        if (model.isDecentralised.getValue())
        {
            model._bmkToIoMap = model.getController().initBmkToIoMap(model.isInputCopyModule());
            model._filteredController = model.getController().setupDecentralisedFilteringController();
            // Zero decentralised modules leaves nothing to select, so the dialog is locked except
            // for the three connection-kind choices.
            if (model._filteredController.getDecentralisedModuleNames().length == 0)
            {
                model.setEnabledBecauseIOCouldNotConfigured(false);
                return false;
            }
            return true;
        }

        return true;

    }

    @Override
    public StatusMessage getErrorMessage(ObservableAttribute<Boolean> attribute)
    {
        return new StatusMessage(MessageType.ERROR, this.message, 0);
    }
}
