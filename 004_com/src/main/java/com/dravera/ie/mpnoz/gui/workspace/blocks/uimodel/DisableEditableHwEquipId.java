package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * The equipment id is locked for read-only blocks, loop output blocks and program connectors
 * inside a device program.
 */
class DisableEditableHwEquipId implements UpdateRule
{
    final CopyModuleUIModel model;

    DisableEditableHwEquipId(CopyModuleUIModel aModel)
    {
        this.model = aModel;
    }

    @Override
    public void execute()
    {
        final boolean programConnectorInDP = model.isProgramConnector.getValue() != null && model.isProgramConnector.getValue()
                && model._isDeviceProgram;
        model.hardwareEquipId.setEnabled(!model._isReadOnly && !model.getController().isLOOPOutputBlock() && !programConnectorInDP);
    }
}
