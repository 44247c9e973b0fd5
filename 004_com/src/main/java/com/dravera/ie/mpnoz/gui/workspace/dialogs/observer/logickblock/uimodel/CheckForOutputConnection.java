/*
 * Validation rule for the analog range dialog's output-validation flag: the flag may be turned off
 * only while output 1 of the block is not connected in the GUI.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.blocks.AnalogRangeBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

class CheckForOutputConnection
implements Rule<Boolean> {
    final String message;
    final AnalogRangeBlockUIModel this$0;

    CheckForOutputConnection(AnalogRangeBlockUIModel analogRangeBlockUIModel) {
        this.this$0 = analogRangeBlockUIModel;
        // The error text is read from the resources once, when the rule is built.
        this.message = MPNOZResourceManager.instance().getResourceString("CANNOT_UPDATE_OUTPUT");
    }

    @Override
    public boolean isValid(ObservableAttribute<Boolean> observableAttribute) {
        // A true flag always passes, and a false flag fails exactly when output 1 is connected.
        if (!observableAttribute.getValue().booleanValue()) {
            return !((AnalogRangeBlock)this.this$0.getController().getBlock()).isGUIOutputConnected((byte)1);
        }
        return true;
    }

    @Override
    public StatusMessage getErrorMessage(ObservableAttribute<Boolean> observableAttribute) {
        // Every failure is reported as an ERROR with the same text and 0 as the third argument.
        return new StatusMessage(MessageType.ERROR, this.message, 0);
    }
}
