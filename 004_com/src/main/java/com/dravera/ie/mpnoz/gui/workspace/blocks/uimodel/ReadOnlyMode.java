/*
 * Checks a Boolean attribute of the copy module model by asking only the block controller whether
 * the block is editable, and reports the read-only text when it is not.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * A read-only block refuses every change of its connection choice.
 */
class ReadOnlyMode implements Rule<Boolean>
{
    final String message;

    final CopyModuleUIModel model;

    ReadOnlyMode(CopyModuleUIModel aModel)
    {
        this.model = aModel;
        this.message = MPNOZResourceManager.instance().getResourceString("READ_ONLY");
    }

    @Override
    public boolean isValid(ObservableAttribute<Boolean> attribute)
    {
        // The attribute and its value are ignored, so while the block is not editable every value
        // fails, whatever it is.
        return model.getController().isBlockEditable();
    }

    @Override
    public StatusMessage getErrorMessage(ObservableAttribute<Boolean> attribute)
    {
        // The text is the one fetched at construction, so it is the same for every attribute.
        return new StatusMessage(MessageType.ERROR, this.message, 0);
    }
}
