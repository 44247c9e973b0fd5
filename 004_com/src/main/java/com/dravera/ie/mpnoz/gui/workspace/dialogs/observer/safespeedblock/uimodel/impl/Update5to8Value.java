package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * The choice of limits 5 to 8 is the opposite of the choice of limits 1 to 4; the limit labels follow
 * the group chosen.
 */
class Update5to8Value implements UpdateRule {

    final SafeSpeedMonitorUIModelImpl uiModel;

    Update5to8Value(SafeSpeedMonitorUIModelImpl uiModel) {
        this.uiModel = uiModel;
    }

    @Override
    public void execute() {
        uiModel.limits5to8.setValue(!Boolean.TRUE.equals(uiModel.limits1to4.getValue()));
        uiModel.updateLimitDescriptions();
    }
}
