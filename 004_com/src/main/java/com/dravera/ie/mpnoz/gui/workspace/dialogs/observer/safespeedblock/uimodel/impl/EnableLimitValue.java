/*
 * An update rule that enables a limit's value only while its own enable flag is TRUE; a null flag
 * disables it.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel.impl;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * A limit value can be edited only while its limit is enabled.
 */
class EnableLimitValue implements UpdateRule {

    final SafeSpeedMonitorUIModelImpl uiModel;
    final ObservableAttribute<Boolean> limitEnabled;
    final ObservableAttribute<Long> limit;

    EnableLimitValue(SafeSpeedMonitorUIModelImpl uiModel, ObservableAttribute<Boolean> limitEnabled,
            ObservableAttribute<Long> limit) {
        this.uiModel = uiModel;
        this.limitEnabled = limitEnabled;
        this.limit = limit;
    }

    @Override
    public void execute() {
        // Sets only the enabled state; this rule never touches the limit's value.
        limit.setEnabled(Boolean.TRUE.equals(limitEnabled.getValue()));
    }
}
