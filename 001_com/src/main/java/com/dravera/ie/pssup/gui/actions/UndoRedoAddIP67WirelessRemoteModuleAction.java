/*
 * Adds a wireless remote module to the end of the current workspace row as one undoable step,
 * either by catalogue name or from a clone of a given module. Undo deletes the last module and
 * redo adds it again by the same path execute used. Execute also builds and runs a nested
 * UndoRedoAddModuleAction for an embedded module, and that action registers its own undo entry, so
 * undoing this action removes only the wireless module. Undo, redo and execute each end by sorting
 * remote ids and recalculating draw locations.
 */
package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.model.project.EmbeddedModule;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.framework.undoredo.IUndoRedo;

/**
 * This class is used to handle the adding of a wireless remote module to the row of the workspace. Undo Redo implementation for the
 * wireless remote module being added. This is implemented by deleting the last module when undo occurs and adding
 * it again when redo occurs.
 */
public class UndoRedoAddIP67WirelessRemoteModuleAction extends ModuleAction implements IUndoRedo {

    /**
     * Catalogue name used on the name path, and null on the module path.
     */
    private String _moduleName;
    private Module _mod;
    /**
     * Chooses the path execute and redo take: true from the Module constructor, false from the
     * name constructor.
     */
    private boolean _passedModule;
    /**
     * When false, execute adds the module without registering this action with UndoRedoController.
     */
    private boolean _addToUndoRedoStack;
    /**
     * Nested embedded add created by execute; its own execute pushes a separate undo entry.
     */
    private UndoRedoAddModuleAction _addEmbeddedModule;

    public UndoRedoAddIP67WirelessRemoteModuleAction(boolean addToUndoRedoStack, String moduleName) {
        _addToUndoRedoStack = addToUndoRedoStack;
        _moduleName = moduleName;
        _passedModule = false;
    }

    public UndoRedoAddIP67WirelessRemoteModuleAction(boolean addToUndoRedoStack, Module mod) {
        _addToUndoRedoStack = addToUndoRedoStack;
        try {
            _mod = PSSU.clone(mod);
        } catch (PSSUException e) {
            e.printStackTrace();
        }
        configureModule(_mod, mod);
        _passedModule = true;
    }

    @Override
    public void undo() {
        System.out.println("Pdaly - wireless - Undo in the AddWirelessRemoteModuleAction is called");
        resetTree();
        // Deletes index count minus one, the last module, because adds go through updateModule
        // with -1 and so are appended at the end; with 5 modules, index 4 is removed.
        deleteModule(WorkspaceController.getInstance().getCurrentWorkspace().getModuleCount() - 1);

        WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
        WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
    }

    @Override
    public void redo() {
        resetTree();
        if (_passedModule) {
            // The pasting flag is set only for the updateModule call that takes a module object
            // and is cleared straight after, the same as in execute.
            ModuleController.getInstance().setIsPasting(true);
            updateModule(_mod, -1, true);
            ModuleController.getInstance().setIsPasting(false);
        } else {
            updateModule(_moduleName, -1);
        }
        WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
        WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
    }

    public void execute() {

        if (_passedModule) {
            // If isAddAllowed refuses, nothing is added or registered, but the sort and redraw at
            // the end still run.
            if (isAddAllowed(_mod.getName())) {
                if (_addToUndoRedoStack) {
                    // This action is registered before the module is added, so it sits below the
                    // nested embedded action on the stack.
                    UndoRedoController.getInstance().addAction(this);
                }
                ModuleController.getInstance().setIsPasting(true);
                updateModule(_mod, -1, true);
                ModuleController.getInstance().setIsPasting(false);
                
                // check for embedded modules
                if (_mod.getContainsEmbeddedModules()) {
	                // Only the first embedded entry is used, and its device id is turned into a
	                // module name through PSSU's id-to-name table.
	                if (_mod.getEmbeddedModules() != null && _mod.getEmbeddedModules().getEmbeddedModuleCount() > 0) {
	                	EmbeddedModule embedModule = _mod.getEmbeddedModules().getEmbeddedModule(0);
	                	try {
							String embeddModule = PSSU.getInstance().getModuleNamesById().get(embedModule.getDeviceId());
							// True marks the nested add as embedded, placed under the parent
							// module's name.
							_addEmbeddedModule = new UndoRedoAddModuleAction(embeddModule, true, _mod.getName());
							_addEmbeddedModule.execute();
							
						} catch (PSSUException e) {
							// A failed lookup is logged at level 4 and printed, and the parent
							// module stays added.
							ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "execute", StackTraceUtil.getStackTrace(e));
							e.printStackTrace();
						}

	                }
                }	
            }
        } else {
            if (isAddAllowed(_moduleName)) {
                if (_addToUndoRedoStack) {
                    UndoRedoController.getInstance().addAction(this);
                }
                updateModule(_moduleName, -1);
               
                // check for embedded modules
                try {
					// The name path has no module object to read embedded entries from, so it
					// always looks up device id 1584 and adds that module embedded under
					// _moduleName.
					String embeddModule = PSSU.getInstance().getModuleNamesById().get((short)1584);
					_addEmbeddedModule = new UndoRedoAddModuleAction(embeddModule, true, _moduleName);
					_addEmbeddedModule.execute();
					
				} catch (PSSUException e) {
					ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "execute", StackTraceUtil.getStackTrace(e));
					e.printStackTrace();
				}
                	
            }
        }        

        WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
        WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
    }
}
