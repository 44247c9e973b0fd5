/*
 * Adds a link remote module followed by a power supply module to the end of the workspace row as
 * one undoable step, by catalogue name or from a clone of a given module. The power supply name is
 * read once, at construction, from the first module of the current unit, and falls back to "PSSu E
 * F PS" when the unit has no modules or reading it throws. Undo deletes the last two modules, and
 * redo adds both again in the same order as execute, link module first. The Module constructor
 * delegates to the name constructor for the supply lookup and then stores a clone.
 */
package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.framework.undoredo.IUndoRedo;

/**
 * This class is used to handle the adding of a link comm unit to the row of the workspace. Undo Redo implementation for link comm unit being
 * added. This is implemented by deleting the last link comm unit when undo occurs and adding
 * it again when redo occurs.
 * 
 * This class also adds the power supply with the link comm as well.
 */
public class UndoRedoAddLinkRemoteModuleAction extends ModuleAction implements IUndoRedo {

    private String _moduleName;
    private Module _mod;
    /**
     * True when built from a Module: execute and redo add the clone through the pasting path
     * instead of adding by name.
     */
    private boolean _passedModuel;
    private boolean _addToUndoRedoStack;

    /**
     * Kept from construction, so undo and redo add the same supply even if the unit's first module
     * changes later.
     */
    private String _linkModulePowerSupplyName;

    public UndoRedoAddLinkRemoteModuleAction(boolean addToUndoRedoStack, String moduleName) {
        _addToUndoRedoStack = addToUndoRedoStack;
        _moduleName = moduleName;
        _passedModuel = false;
        Unit selectedUnit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
        _linkModulePowerSupplyName = "PSSu E F PS";
        try {
            // With zero modules the default name stays in place.
            if (selectedUnit.getModuleCount() > 0) {
                _linkModulePowerSupplyName = selectedUnit.getModule(0).getName();
            }
        } catch (Exception e) {
            _linkModulePowerSupplyName = "PSSu E F PS";
        }
    }

    /**
     * _linkModulePowerSupplyName is looked up on this path the same way as when built from a name.
     */
    public UndoRedoAddLinkRemoteModuleAction(boolean addToUndoRedoStack, Module mod) {
        // Delegating with a null name reuses the power supply lookup, and _moduleName stays null
        // on this path.
        this(addToUndoRedoStack, (String) null);
        try {
            _mod = PSSU.clone(mod);
        } catch (PSSUException e) {
            e.printStackTrace();
        }
        configureModule(_mod, mod);
        _passedModuel = true;
    }

    @Override
    public void undo() {
        System.out.println("Pdaly - wireless - Undo in the AddLinkRemoteModuleAction is called");
        resetTree();
        // Two deletes at the last index remove the supply first and then the link module, the
        // reverse of the add order; with 6 modules, index 5 and then index 4 are removed.
        deleteModule(WorkspaceController.getInstance().getCurrentWorkspace().getModuleCount() - 1);
        deleteModule(WorkspaceController.getInstance().getCurrentWorkspace().getModuleCount() - 1);

        WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
        WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
    }

    @Override
    public void redo() {
        resetTree();
        if (_passedModuel) {
            ModuleController.getInstance().setIsPasting(true);
            updateModule(_mod, -1, true);
            ModuleController.getInstance().setIsPasting(false);
            // The supply is added by name after the link module and outside the pasting flag.
            updateModule(_linkModulePowerSupplyName, -1);
        } else {
            updateModule(_moduleName, -1);
            updateModule(_linkModulePowerSupplyName, -1);
        }
        WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
        WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
    }

    public void execute() {
        if (_passedModuel) {
            // If the add is refused, neither module is added and nothing is registered.
            if (isAddAllowed(_mod.getName())) {
                if (_addToUndoRedoStack) {
                    UndoRedoController.getInstance().addAction(this);
                }
                ModuleController.getInstance().setIsPasting(true);
                updateModule(_mod, -1, true);
                ModuleController.getInstance().setIsPasting(false);
                updateModule(_linkModulePowerSupplyName, -1);
            }
        } else {
            if (isAddAllowed(_moduleName)) {
                if (_addToUndoRedoStack) {
                    UndoRedoController.getInstance().addAction(this);
                }
                updateModule(_moduleName, -1);
                updateModule(_linkModulePowerSupplyName, -1);
            }
        }
        // Sorting and redraw run even when the add was refused.
        WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
        WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
    }
}
