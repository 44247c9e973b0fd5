package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * For a centralised IO, the test pulse can be chosen only while detection of shorts is on.
 */
class EnableTestPulse implements UpdateRule
{
    final CopyModuleUIModel model;

    EnableTestPulse(CopyModuleUIModel aModel)
    {
        this.model = aModel;
    }

    @Override
    public void execute()
    {
        if (model.isCentralised.getValue() != null && model.isCentralised.getValue())
        {
            model.testPulse.setEnabled(model.isShortsDetection.getValue() && !model.IMMUTABLE_PROJECT && !model._isReadOnly);
        }
    }
}
