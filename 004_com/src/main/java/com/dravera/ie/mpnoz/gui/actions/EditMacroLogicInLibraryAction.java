package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Opens a library macro's logic in the macro workspace for editing.
 */
public class EditMacroLogicInLibraryAction extends Action {

    private final MacroData _macro;

    /**
     * @param macro The macro which will be opened when this action is ran.
     */
    public EditMacroLogicInLibraryAction(MacroData macro) {
        _macro = macro;
    }

    /** {@inheritDoc} */
    @Override
    public String getText() {
        return MPNOZResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_OPEN_MACRO");
    }

    
    /** {@inheritDoc} */
    @Override
    public ImageDescriptor getImageDescriptor() {
        // The icon is chosen from isEnabled at the moment it is requested, so the greyed variant
        // appears while any blocking state is set.
        if(isEnabled()) {
            return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/openClosedMacroLogic16x16.png"));
        }
        else {
            return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/openClosedMacroLogic16x16Disabled.png"));
        }
    }

    /**
     * The action is only enabled if a macro is not being edited in the macro editor, we are not online, powerflow is not in
     * progress, we are not in debug mode and the macro is not read protected.
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        // Returns false on the first blocking state found. The macro's own read protection is
        // checked only after every state is clear.
        PilzStateManager stateManager = PilzStateManager.getSoleInstance();
        
        if (stateManager.getState("MACRO_EDITOR_DIRTY").getState()) {
            return false;
        }
        
        if(stateManager.getState("ONLINE").getState()) {
            return false;
        }
        
        if(stateManager.getState("POWERFLOW").getState()) {
            return false;
        }
        
        if(stateManager.getState("DEBUG_MODE").getState()) {
            return false;
        }
        
        return !_macro.getAccess().isReadProtected();
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // isEnabled is checked again here, so a call made after the state changed does nothing.
        if (isEnabled()) {
            MacroWorkspaceManager mgr = MPNOZFrame.getInstance().getMacroWorkspaceManager();
            mgr.openMacroFromLibrary(_macro);
        }
    }
}
