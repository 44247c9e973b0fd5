/*
 * Checks a Boolean attribute of the copy module model against the model's device program and
 * connector use flags, and reports one fixed error text when the check fails.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * A device program connector that the user program uses stays a program connector.
 */
class DPConnectorCanNOtbeSetIFUsed implements Rule<Boolean>
{
    final String message;

    final CopyModuleUIModel model;

    DPConnectorCanNOtbeSetIFUsed(CopyModuleUIModel aModel)
    {
        this.model = aModel;
        // The text is looked up once, when the rule is built, so every failure returns this same
        // message.
        this.message = MPNOZResourceManager.instance().getResourceString("GRP_COPYMODULE_ERROR_MESSAGE_CONNECTOR_USED_IN_USER_PROGRAM");
    }

    @Override
    public boolean isValid(ObservableAttribute<Boolean> attribute)
    {
        // Fails only when all three hold: device program, connector used, and value null or false.
        // So a null value counts as false, a true value always passes, and outside a device
        // program any value passes.
        return !(model._isDeviceProgram && model.isConnectorUsedInUserProgram
                && (attribute.getValue() == null || !attribute.getValue()));
    }

    @Override
    public StatusMessage getErrorMessage(ObservableAttribute<Boolean> attribute)
    {
        return new StatusMessage(MessageType.ERROR, this.message, 0);
    }
}
