package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * The choice of limits 1 to 4 is the opposite of the choice of limits 5 to 8; the limit labels follow
 * the group chosen.
 */
class Update1to4Value implements UpdateRule {

    final SafeSpeedMonitorUIModelImpl uiModel;

    Update1to4Value(SafeSpeedMonitorUIModelImpl uiModel) {
        this.uiModel = uiModel;
    }

    @Override
    public void execute() {
        uiModel.limits1to4.setValue(!Boolean.TRUE.equals(uiModel.limits5to8.getValue()));
        uiModel.updateLimitDescriptions();
    }
}
