package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Selects the limit group that the chosen module and axis offer: limits 5 to 8 when only they are
 * available, limits 1 to 4 when only those are.
 */
class SetAvailableLimits implements UpdateRule {

    final SafeSpeedMonitorUIModelImpl uiModel;

    SetAvailableLimits(SafeSpeedMonitorUIModelImpl uiModel) {
        this.uiModel = uiModel;
    }

    @Override
    public void execute() {
        boolean limits1to4 = uiModel.isSpeedLimits1To4Available();
        boolean limits5to8 = uiModel.isSpeedLimits5To8Available();
        if (limits1to4 != limits5to8)
            uiModel.limits1to4.setValue(limits1to4);
    }
}
