/*
 * A rule on the diagnostics activation flag that refuses to clear it while the block's assigned
 * module ID is still used by diagnostic elements, and reports a resource-based error when it does.
 * When the check passes, it copies the flag's value into the shared dialog state: the checkbox,
 * whether the ID choice is enabled, and the update flag.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

class RuleActivatedDiagnostics implements Rule<Boolean> {

    final RSFlipFlopBlockUIModel model;

    RuleActivatedDiagnostics(RSFlipFlopBlockUIModel model) {
        this.model = model;
    }

    @Override
    public boolean isValid(ObservableAttribute<Boolean> source) {
        /* If the user tries to disable the diagnostics and there are blocks using it, then the
         * rule fails and the user is informed about the reason.
         */
        
        if (!model.getActivateDiagnostic().getValue()) {
            // Only a positive stored ID is checked for use; 0 and negative IDs pass straight to
            // the updates below.
            int iCurrentDiaIdSelected = model.controller.getDiagnosticModuleID();
            if (iCurrentDiaIdSelected > 0) {
                if (model.getController().getBlockInterface()
                        .isModuleIdUsedByAnyDiagnosticElements(iCurrentDiaIdSelected)) {
                    // Failing here skips the updates below, so the checkbox state, ID choice and
                    // update flag keep their previous values.
                    return false;
                }
            }
        }

        model.setActivateDiagnosticsCheckbox(model.getActivateDiagnostic().getValue());
        // The ID choice is enabled only when the model is editable and the checkbox, set on the
        // line before, is selected.
        model.setElementIDChoiceEnabled(model.isEditable() && model.isActivateDiagnosticsSelected());
        model.setUpdatePVIS(model.getActivateDiagnostic().getValue());
        return true;
    }

    @Override
    public StatusMessage getErrorMessage(ObservableAttribute<Boolean> source) {
        return new StatusMessage(MessageType.ERROR, MPNOZResourceManager.instance().getResourceString(
                "GRP_MISC_MSG_REMOVED_DIAGNOSTIC_ELEMENTS"), 1);
    }
}
