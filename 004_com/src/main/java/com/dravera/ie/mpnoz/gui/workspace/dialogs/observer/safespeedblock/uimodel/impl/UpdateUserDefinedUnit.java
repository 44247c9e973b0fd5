package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Takes over the user defined unit of the motion monitoring block on the chosen module and axis.
 */
class UpdateUserDefinedUnit implements UpdateRule {

    final SafeSpeedMonitorUIModelImpl uiModel;

    UpdateUserDefinedUnit(SafeSpeedMonitorUIModelImpl uiModel) {
        this.uiModel = uiModel;
    }

    @Override
    public void execute() {
        uiModel.updateUserDefinedUnit(uiModel.getUserDefinedUnitFromParentBlock());
    }
}
