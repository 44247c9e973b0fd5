package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;

/**
 * Starts the network editor from the popup menu of a SafetyNET communication module, as the
 * menu's Launch network editor command does.
 */
public class LaunchPNOZmultiNetworkEditorAction extends Action
{
    /** {@inheritDoc} */
    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("CMD_NAME_LAUNCH_NETWORK_EDITOR");
    }

    /** {@inheritDoc} */
    @Override
    public void run()
    {
        MenuActions.handleLaunchNetworkEditor();
    }
}
