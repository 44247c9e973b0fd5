/*
 * Update rule that sets showSafetyNet when the selected equipment ID, trimmed, equals the safety
 * net device's equipment ID. Without a safety net device the comparison is against the empty
 * string, so only an empty selection matches.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

class SafetyNetShowGrid implements UpdateRule
{
    final CopyModuleUIModel model;
    SafetyNetShowGrid(CopyModuleUIModel aModel)
    {
        this.model = aModel;
    }

    @Override
    public void execute()
    {
        String safetyNetModuleEquipId = "";

        HardwareModule2 safetyNet = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getHardwareModuleManager()
                .getSafetyNetDevice();
        if (safetyNet != null)
        {
            safetyNetModuleEquipId = safetyNet.getEquipmentId().trim();
        }

        model.showSafetyNet.setValue(model.hardwareEquipId.getValue().trim().equals(safetyNetModuleEquipId));
    }
}
