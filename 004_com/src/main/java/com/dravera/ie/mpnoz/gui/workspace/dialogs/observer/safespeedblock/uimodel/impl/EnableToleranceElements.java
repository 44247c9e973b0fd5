package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * The tolerance times and value can be edited only while the tolerance is enabled.
 */
class EnableToleranceElements implements UpdateRule {

    final SafeSpeedMonitorUIModelImpl uiModel;

    EnableToleranceElements(SafeSpeedMonitorUIModelImpl uiModel) {
        this.uiModel = uiModel;
    }

    @Override
    public void execute() {
        boolean enabled = Boolean.TRUE.equals(uiModel.enableTolerance.getValue());
        uiModel.toleranceTime1.setEnabled(enabled);
        uiModel.toleranceTime2.setEnabled(enabled);
        uiModel.toleranceValue.setEnabled(enabled);
    }
}
