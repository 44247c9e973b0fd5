/*
 * Recomputes the copy module model's filter controls from its with-filter-time flag each time this
 * rule runs.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Switching the filter time on or off decides whether its default can be changed and which
 * image shows it.
 */
class WithFilterState implements UpdateRule
{
    final CopyModuleUIModel model;

    WithFilterState(CopyModuleUIModel aModel)
    {
        this.model = aModel;
    }

    @Override
    public void execute()
    {
        // While the flag itself is disabled, nothing is recomputed.
        if (!model.isWithFilterTime.isEnabled())
        {
            return;
        }
        // A null value counts as off.
        final boolean withFilter = model.isWithFilterTime.getValue() != null && model.isWithFilterTime.getValue();
        // For example, with the filter on but the model read-only, the default can't be changed.
        model.isChangeDefaultFilter.setEnabled(withFilter && model.isFilterTimeWithBounceSupported() && !model.isReadOnly());
        if (!withFilter)
        {
            model.isChangeDefaultFilter.setValue(false);
        }
        // This is read after the reset above, so switching the filter off also disables the
        // period.
        model.period.setEnabled(model.isChangeDefaultFilter.getValue() && model.isChangeDefaultFilter.isEnabled() && !model.isReadOnly());
        model._image = withFilter ? model._enabledWithFilterImage : model._enabledWithoutFilterImage;
    }
}
