package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;

/**
 * Opens the client/server connection configuration dialog of a PIT mode reader module from its
 * popup menu.
 */
public class LaunchPITmodeConfiguarationDialogAction extends Action
{
    /** The equipment ID of the PIT mode reader. */
    private final String _equipmentId;

    public LaunchPITmodeConfiguarationDialogAction(String equipmentId)
    {
        _equipmentId = equipmentId;
    }

    /** {@inheritDoc} */
    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString(
            "GRP_PIT-MODE-FEATURE_CLIENT_SERVER_CONNECTIONS_DIALOG_CONNECTION_CONFIGURATION_DIALOG_TITLE");
    }

    /** {@inheritDoc} */
    @Override
    public void run()
    {
        MenuActions.handleConnectedDeviceConfigurationDialog(_equipmentId);
    }
}
