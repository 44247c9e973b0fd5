package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * The hardware filter time is editable only while its default is to be changed.
 */
class RangeEnableState implements UpdateRule
{
    final CopyModuleUIModel model;

    RangeEnableState(CopyModuleUIModel aModel)
    {
        this.model = aModel;
    }

    @Override
    public void execute()
    {
        final boolean enabled = model.isChangeDefaultHWFilter.getValue() != null && model.isChangeDefaultHWFilter.getValue()
                && model.isChangeDefaultHWFilter.isEnabled() && !model._isReadOnly;
        model.hwFilterTime.setEnabled(enabled);
        model._isHWFitlerRangeEnabled = enabled;
    }
}
