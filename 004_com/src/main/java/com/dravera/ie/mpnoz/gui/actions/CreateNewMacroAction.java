/*
 * Opens a new macro in the macro editor through the frame's macro workspace manager. The action is
 * disabled in service, online, powerflow, loop-detection or debug mode, when the macro editor has
 * unsaved changes, when the program is a device program, or before the application has loaded. The
 * description and the label come from the same resource key. The icon switches to a disabled
 * variant whenever isEnabled returns false.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class CreateNewMacroAction extends Action
{
    @Override
    public void run()
    {
        final MacroWorkspaceManager macroWorkspaceManager = MPNOZFrame.getInstance().getMacroWorkspaceManager();
        macroWorkspaceManager.createNewMacroInEditor();
    }

    @Override
    public boolean isEnabled()
    {
        final PilzStateManager stateManager = PilzStateManager.getSoleInstance();

        if (stateManager.getState("SERVICE").getState())
        {
            return false;
        }
        if (stateManager.getState("ONLINE").getState())
        {
            return false;
        }
        if (stateManager.getState("POWERFLOW").getState())
        {
            return false;
        }
        if (stateManager.getState("LOOP_DETECTION_HANDLING").getState())
        {
            return false;
        }
        // Unlike the other checks, this one is negated: the action requires APP_LOADED to be true.
        if (!stateManager.getState("APP_LOADED").getState())
        {
            return false;
        }
        if (stateManager.getState("MACRO_EDITOR_DIRTY").getState())
        {
            return false;
        }
        // Creating macros is blocked while IS_DEVICE_PROGRAM is set, a state the other macro
        // actions here do not check.
        if (stateManager.getState("IS_DEVICE_PROGRAM").getState())
        {
            return false;
        }
        if (stateManager.getState("DEBUG_MODE").getState())
        {
            return false;
        }
        return true;
    }

    @Override
    public String getDescription()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_NAME_CREATE_NEW_MACRO");
    }

    @Override
    public ImageDescriptor getImageDescriptor()
    {
        // The icon follows the current enablement each time it is requested.
        if (this.isEnabled())
        {
            return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/createClosedMacro16x16.png"));
        }

        return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/createClosedMacro16x16Disabled.png"));
    }

    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_NAME_CREATE_NEW_MACRO");
    }
}
