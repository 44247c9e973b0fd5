package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Disables the choice of a limit group that the chosen module and axis do not offer.
 */
class GrayOutUnavailableSpeedLimits implements UpdateRule {

    final SafeSpeedMonitorUIModelImpl uiModel;

    GrayOutUnavailableSpeedLimits(SafeSpeedMonitorUIModelImpl uiModel) {
        this.uiModel = uiModel;
    }

    @Override
    public void execute() {
        uiModel.limits1to4.setEnabled(uiModel.isSpeedLimits1To4Available());
        uiModel.limits5to8.setEnabled(uiModel.isSpeedLimits5To8Available());
    }
}
