/*
 * Validation rule on the isProgramConnector flag. It passes whenever a program connector can be
 * used, and fails only when the flag is set with none available. The checks run in order: a main
 * program with free device-program connectors, a device program with an unused connector of the
 * module's direction, an existing block that already is a connector, and finally the flag being
 * off. Failing disables the rest of the dialog and reports the connectors-not-available text.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

class ConfigurateCopyModuleAsProgramConnector implements Rule<Boolean>
{
    final String message;

    final CopyModuleUIModel model;

    ConfigurateCopyModuleAsProgramConnector(CopyModuleUIModel aModel)
    {
        this.model = aModel;
        this.message = MPNOZResourceManager.instance().getResourceString("GRP_COPYMODULE_ERROR_MESSAGE_CONNECTORS_NOT_AVAILABLE");
    }

    @Override
    public boolean isValid(ObservableAttribute<Boolean> attribute)
    {
        if (model.executingDisabled)
        {
            return true;
        }

        if (!model._isDeviceProgram && model.thereAreDeviceProgramConnectorsAvailableForMainProgram())
        {
            return true;
        }

        if (model._isDeviceProgram && model.canDropAnotherConnectorInDP())
        {
            return true;
        }

        // An existing connector block keeps its own connector, so it passes even when no other
        // connector is free.
        if (model.isExistingBlock() && model.getController().isProgramConnector())
        {
            return true;
        }

        if (!model.isProgramConnector.getValue())
        {
            return true;
        }
        else
        {
            // Reached only with the flag set and none of the cases above holding. All other
            // attributes are disabled before the rule reports failure.
            model.setEnabledBecauseIOCouldNotConfigured(false);
            return false;
        }

    }

    @Override
    public StatusMessage getErrorMessage(ObservableAttribute<Boolean> attribute)
    {
        return new StatusMessage(MessageType.ERROR, this.message, 0);
    }
}
