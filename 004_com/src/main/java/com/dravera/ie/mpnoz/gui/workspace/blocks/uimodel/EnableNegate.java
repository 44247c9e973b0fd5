/*
 * An update rule that hands all its work to the copy module model's negation update each time it
 * runs, keeping no state but the model.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Rederives negation from the selected IO.
 */
class EnableNegate implements UpdateRule
{
    final CopyModuleUIModel model;

    EnableNegate(CopyModuleUIModel aModel)
    {
        this.model = aModel;
    }

    @Override
    public void execute()
    {
        model.updateNegationValueBasedOnIO();
    }
}
