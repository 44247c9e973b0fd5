/*
 * A rule on the activation flag that fails only for a new block whose diagnostics are switched on
 * while no unused module IDs remain. In that case it also disables the ID choice. Existing blocks
 * always pass, whatever IDs are left.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

class RuleModulesIDsAvailable implements Rule<Boolean> {

    final RSFlipFlopBlockUIModel model;

    RuleModulesIDsAvailable(RSFlipFlopBlockUIModel model) {
        this.model = model;
    }

    @Override
    public boolean isValid(ObservableAttribute<Boolean> source) {
        // Any unused ID is enough for the rule to pass, with no side effects.
        if (model.areElementsIDsAvailable()) {
            return true;
        }

        /*
         * The list of MPNoZinstances availables for diagnostic, should always contains the original MPNoZ which uses the
         * PVIS
         */
        if (model.controller.isExistingBlock()) {
            return true;
        }

        boolean isiCustomIdEnabled = model.getActivateDiagnostic().getValue();
        if (isiCustomIdEnabled) { // no more MPNoZ instances available
            // disable the choice
            model.getDiagnosticModuleID().setEnabled(false);
            return false;
        }

        return true;
    }

    @Override
    public StatusMessage getErrorMessage(ObservableAttribute<Boolean> source) {
        return new StatusMessage(MessageType.ERROR, MPNOZResourceManager.instance().getResourceString(
                "GRP_RSFLIPFLOP-BLOCK_MSG_ENABLE_ELEMENT_ID"),
                1);
    }
};
