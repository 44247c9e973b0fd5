/*
 * Adds a link base module to the end of the current row as an undoable step and follows it at once
 * with a "PSSu XR F" link remote, added through UndoRedoAddLinkRemoteModuleAction. That remote
 * action is built with addToUndoRedoStack false, so only this action is on the undo stack and it
 * drives the remote's undo and redo. isAddAllowed is overridden to refuse, with an error dialog,
 * when sub unit 0 is selected and the workspace already holds wireless modules. Undo removes the
 * remote part before the base, and redo re-adds the base before the remote, so the row order stays
 * base, remote, supply.
 */
package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.framework.undoredo.IUndoRedo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

/**
 * This class is used to handle the adding of a link module to the row of the workspace. Undo Redo implementation for link module being
 * added. This is implemented by deleting the last link module when undo occurs and adding
 * it again when redo occurs.
 * 
 * This class also adds a link comm unit as well when it is called.
 */
public class UndoRedoAddLinkBaseModuleAction extends ModuleAction implements IUndoRedo {

    private String _moduleName;
    private Module _mod;
    /**
     * Chooses whether execute and redo use the stored clone or the module name.
     */
    private boolean _passedModuel;
    /**
     * Stays null until an allowed execute, so undo and redo skip it then.
     */
    private UndoRedoAddLinkRemoteModuleAction _autoAddedLinkRemote;

    public UndoRedoAddLinkBaseModuleAction(String moduleName) {
        _moduleName = moduleName;
        _passedModuel = false;
    }

    public UndoRedoAddLinkBaseModuleAction(Module mod) {
        try {
            _mod = PSSU.clone(mod);
        } catch (PSSUException e) {
            e.printStackTrace();
        }
        configureModule(_mod, mod);
        _passedModuel = true;
    }

	@Override
	protected boolean isAddAllowed(String modName) {
        System.out.println("Link base isAddAllowed");
		// For example, with sub unit 0 selected and 2 wireless modules the dialog shows and false
		// is returned. Otherwise the superclass check decides.
		if (_workspace.getSelectedSubUnit() == 0 && _workspace.getWirelessModuleCount() > 0) {
			MessageBox msgDialog = new MessageBox(Display.getCurrent().getActiveShell(), SWT.OK | SWT.ICON_ERROR);
		    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_LINK_MODULES_NOT_ALLOWED_BEFORE_INDURANET"));
		    msgDialog.setText(MainController.getDialogTitle());
		    msgDialog.open();

			return false;
		} else {
			return super.isAddAllowed(modName);
		}
	}
        
    @Override
    public void undo() {
        System.out.println("Pdaly - Link - Undo in the AddLinkBaseModuleAction is called");
        // Undone first because deletes work from the end. With the base at 5, the remote at 6 and
        // its supply at 7, the remote's undo deletes 7 and 6, and this method then deletes 5.
        if (_autoAddedLinkRemote != null) {
            _autoAddedLinkRemote.undo();
        }

        resetTree();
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
        } else {
            updateModule(_moduleName, -1);
        }
        // Redone after the base so the remote and its supply land behind it again.
        if (_autoAddedLinkRemote != null) {
            _autoAddedLinkRemote.redo();
        }
        WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
        WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
    }

    public void execute() {
        System.out.println("Adding the link modules using the UndoRedoAddLinkBaseModuleAction");
        if (_passedModuel) {
            if (isAddAllowed(_mod.getName())) {
                // Unlike the remote and wireless actions, this one always registers itself, with
                // no flag.
                UndoRedoController.getInstance().addAction(this);
                ModuleController.getInstance().setIsPasting(true);
                updateModule(_mod, -1, true);
                ModuleController.getInstance().setIsPasting(false);
                // False keeps the remote off the undo stack, since this action's undo and redo
                // call it directly.
                _autoAddedLinkRemote = new UndoRedoAddLinkRemoteModuleAction(false, "PSSu XR F");
                _autoAddedLinkRemote.execute();
            }
        } else {
            if (isAddAllowed(_moduleName)) {
                UndoRedoController.getInstance().addAction(this);
                updateModule(_moduleName, -1);
                _autoAddedLinkRemote = new UndoRedoAddLinkRemoteModuleAction(false, "PSSu XR F");
                _autoAddedLinkRemote.execute();
            }
        }
        WorkspaceController.getInstance().getCurrentWorkspace().sortRemoteIds();
        WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
    }
}
