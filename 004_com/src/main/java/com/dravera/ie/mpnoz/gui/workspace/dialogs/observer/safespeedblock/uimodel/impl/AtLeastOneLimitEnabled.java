/*
 * A dialog-state rule that passes while any of the model's four limit enable flags is TRUE; a null
 * flag counts as off.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Rule;

/**
 * At least one of the four limits must be enabled.
 */
class AtLeastOneLimitEnabled implements Rule<Boolean> {

    final SafeSpeedMonitorUIModelImpl uiModel;

    AtLeastOneLimitEnabled(SafeSpeedMonitorUIModelImpl uiModel) {
        this.uiModel = uiModel;
    }

    @Override
    public boolean isValid() {
        // Ignores the attribute the rule is added to and reads the model's flags directly.
        return Boolean.TRUE.equals(uiModel.limit1Enabled.getValue())
                || Boolean.TRUE.equals(uiModel.limit2Enabled.getValue())
                || Boolean.TRUE.equals(uiModel.limit3Enabled.getValue())
                || Boolean.TRUE.equals(uiModel.limit4Enabled.getValue());
    }
}
