package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * The filter period is editable only while its default is to be changed.
 */
class PeriodEnableState implements UpdateRule
{
    final CopyModuleUIModel model;

    PeriodEnableState(CopyModuleUIModel aModel)
    {
        this.model = aModel;
    }

    @Override
    public void execute()
    {
        final boolean enabled = model.isChangeDefaultFilter.getValue() && model.isChangeDefaultFilter.isEnabled() && !model._isReadOnly;
        model.period.setEnabled(enabled);
        model._isRangeEnabled = enabled;
    }
}
