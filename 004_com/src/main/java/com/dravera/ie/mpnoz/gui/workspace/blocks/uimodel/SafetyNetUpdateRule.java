/*
 * Update rule that fills isSafetyNet with the safety net mappings of the selected IO. It looks
 * them up under a qualified name built from the project short name, the equipment ID and the IO. A
 * safety net module also loses shorts detection. An uploaded project shows the not-visible
 * placeholder instead of any mappings, and an IO without mappings shows the no-mapping
 * placeholder.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.google.common.base.Joiner;
import com.dravera.common.engtoolexport.logic.safetynetconfig.SafetyNetConfigData.MapItem;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.safetynet.SafetyNetImportStore;

import java.util.Collection;
import java.util.stream.Collectors;

class SafetyNetUpdateRule implements UpdateRule
{
    final CopyModuleUIModel model;
    SafetyNetUpdateRule(CopyModuleUIModel aModel)
    {
        this.model = aModel;
    }

    @Override
    public void execute()
    {
        SafetyNetImportStore safetyNetStore = SafetyNetImportStore.getInstance();

        ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();

        String currentIO = model.io.getValue();

        // The shorts-detection reset runs before the IO check, so it applies even when no IO is
        // chosen yet.
        if (project.getMainProgram().getTableManager().getHardwareModuleManager().isSafetyNetModuleName(model.hardwareEquipId.getValue()))
        {
            model.isShortsDetection.setValue(false);
            model.isShortsDetection.setEnabled(false);
        }

        if (currentIO == null || currentIO.isEmpty())
        {
            return;
        }

        // Example: IO "I5.1*" loses the trailing star, then everything from the last dot, giving
        // "I5"; with short project name P and equipment ID M, the lookup key is "P.M.I5".
        if (currentIO.endsWith("*"))
        {
            currentIO = currentIO.substring(0, currentIO.length() - 1);
        }

        int posOfPoint = currentIO.lastIndexOf(".");
        if (posOfPoint != -1)
        {
            currentIO = currentIO.substring(0, posOfPoint);
        }

        String inputNameQualifier = project.getShortProjectName() + "." + model.hardwareEquipId.getValue() + "." + currentIO;

        Collection<MapItem> mappings = safetyNetStore.getItemMapping(inputNameQualifier);

        // The upload check comes before the mapping check, so an uploaded project hides even
        // existing mappings.
        if (PowerflowManager.instance().isProjectUploaded())
        {
            model.isSafetyNet.setValue(SafetyNetImportStore.MAPPING_INFORMATION_NOT_VISIBLE);
        }
        else if (mappings == null || mappings.isEmpty())
        {
            model.isSafetyNet.setValue(SafetyNetImportStore.NO_MAPPING_AVAILABLE);
        }
        else
        {
            // Several mappings are joined by comma and space in the collection's iteration order,
            // using each item's name.
            model.isSafetyNet.setValue(Joiner.on(", ").join(mappings.stream().map(MapItem::name).collect(Collectors.toList())));
        }

    }
}
