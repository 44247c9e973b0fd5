/*
 * Exports a workspace tree element through a MacroImportExportController. The action is disabled
 * when the element is a macro of ProductOrigin.PILZ, or when any of seven states is set: SERVICE,
 * DEMO, ONLINE, POWERFLOW, LOOP_DETECTION_HANDLING, MACRO_EDITOR_DIRTY or DEBUG_MODE. The icon
 * chooses its enabled or disabled image by calling isEnabled, so it follows the state at the time
 * it is requested. On run, a new controller is given the selection and then told to export.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.controllers.MacroImportExportController;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class ExportMacroAction extends Action {

    /**
     * May be null or a category node; isPilzMacro handles both cases before casting the data.
     */
    private final IWorkspaceTreeElement _chosenMacroToExport;

    /**
     * Creates an ExportMacroAction
     * 
     * @param chosenMacroToExport This is the exported macro.
     */
    public ExportMacroAction(IWorkspaceTreeElement chosenMacroToExport) {
        _chosenMacroToExport = chosenMacroToExport;
    }

    /** {@inheritDoc} */
    @Override
    public String getText() {
        return MPNOZResourceManager.instance().getResourceString("EXPORT_MACROS_DIALOG_TITLE");
    }

    /** {@inheritDoc} */
    @Override
    public ImageDescriptor getImageDescriptor() {
        // Evaluates every state check again on each call.
        if(isEnabled()) {
            return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/macroExport16x16.png"));
        }
        else {
            return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/macroExport16x16Disabled.png"));
        }
    }

    /**
     * The action is enabled if we are not in demo, debug or service mode, not handling loop detection, not editing a macro,
     * not running powerflow, not online and we have no selected Pilz macro for exporting.
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        //--- export disabled if selected macro comes from Pilz
        if (isPilzMacro())
            return false;

        // Any one set state disables the action. The order of these checks only decides which
        // lookup returns first, not the result.
        final PilzStateManager stateManager = PilzStateManager.getSoleInstance();
        if (stateManager.getState("SERVICE").getState()) {
            return false;
        }
        if (stateManager.getState("DEMO").getState()) {
            return false;
        }
        if (stateManager.getState("ONLINE").getState()) {
            return false;
        }
        if (stateManager.getState("POWERFLOW").getState()) {
            return false;
        }
        if (stateManager.getState("LOOP_DETECTION_HANDLING").getState()) {
            return false;
        }
        if (stateManager.getState("MACRO_EDITOR_DIRTY").getState()) {
            return false;
        }
        if (stateManager.getState("DEBUG_MODE").getState()) {
            return false;
        }
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // A new controller is created per run, and the selection must be set on it before doExport
        // is called.
        MacroImportExportController importExportController = new MacroImportExportController();
        importExportController.setExportMacroSelection(_chosenMacroToExport);
        importExportController.doExport();
    }

    /**
     * Returns true only for a non-null, non-category element whose data has ProductOrigin.PILZ.
     * For example, a category node or a null selection returns false without any cast.
     */
    private boolean isPilzMacro() {
        // The cast expects every non-category element to carry MacroData as its data.
        if(_chosenMacroToExport != null && !_chosenMacroToExport.isCategory() && ((MacroData)_chosenMacroToExport.getData()).getPilzMacro() == ProductOrigin.PILZ) 
        {
            return true;
        }
        return false;
    }
}
