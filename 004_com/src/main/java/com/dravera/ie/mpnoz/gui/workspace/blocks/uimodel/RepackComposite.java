/*
 * Update rule that asks the controller's copy module dialog to resize whenever the attribute it is
 * registered on changes; it does nothing when no dialog is attached.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

class RepackComposite implements UpdateRule
{
    final CopyModuleUIModel model;

    RepackComposite(CopyModuleUIModel aModel)
    {
        this.model = aModel;
    }

    @Override
    public void execute()
    {

        if (model.getController().getCopyModuleDialog() != null)
        {
            model.getController().getCopyModuleDialog().resize();
        }
    }
}
