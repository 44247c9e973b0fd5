/*
 * Applies an Ethernet connection edited in a dialog to the shared MultiConnectionManager
 * singleton, with the effect chosen by an integer mode. Mode 1 may replace the project connection
 * and mark the project unsaved. Mode 2 may swap the project connection while keeping the previous
 * one as a temporary connection, then, when online and the device connection differs, asks whether
 * to download it and either reverts the changes or starts a background download. Mode 3 works only
 * online, and any other mode only updates the current dropdown connection.
 */
package com.dravera.ie.mpnoz.gui.controllers;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditEthernetDialogController
{

    private static final Logger logger = LoggerFactory.getLogger(EditEthernetDialogController.class);


    /**
     * Processes a connection that was just edited via the dialog.
     */
    public boolean processEditedConnection(EthernetConnection pConnection, int pMode, boolean pShowConnectionChange)
    {
        // Returns false only when mode 3 runs offline, or when the user answers yes in mode 2 but
        // no active session exists; every other path returns true.
        MPNOZFrame frame = MPNOZFrame.getInstance();
        MultiConnectionManager mcm = MultiConnectionManager.getInstance();

        // Zeroing runs before any mode branch, so the equals comparisons below see the zeroed
        // addresses of a DHCP connection.
        if (pConnection.getDHCPConfig()) // Set the null byte addresses (0.0.0.0).
        {
            pConnection.setIPAddress("0.0.0.0");
            pConnection.setGateway("0.0.0.0");
            pConnection.setSubnet("0.0.0.0");
        }

        // The dropdown is updated only when offline or using DHCP, and only a changed project
        // connection marks the project unsaved and refreshes the title bar.
        if (pMode == 1)
        {
            final EthernetConnection ethernet = mcm.getProjectEthernetConnection();

            if (!OnlineManager.getInstance().isOnline() || pConnection.getDHCPConfig())
            {
                mcm.setCurrentDropdownConnectionAndSetPreferences(pConnection);
            }

            if (!pConnection.equals(ethernet))
            {
                mcm.setProjectEthernetConnection(pConnection);

                frame.getMiddleInterface().getProject().setSaved(false);
                frame.updateTitledBar();
            }
        }
        else if (pMode == 2) // Prompts to download the new connection to the device when online.
        {
            // Records whether this call replaced the project connection, so that a "No" answer
            // restores it from the temporary connection.
            boolean tempStored = false;
            if (pShowConnectionChange)
            {
                if (!pConnection.equals(mcm.getProjectEthernetConnection()))
                {
                    mcm.setTempProjectConnection(mcm.getProjectEthernetConnection());
                    tempStored = true;
                    mcm.setProjectEthernetConnection(pConnection);
                    // The saved flag is stored before being cleared so that restoreSavedFlag can
                    // bring back the earlier state if the change is reverted.
                    frame.getMiddleInterface().getProject().storeSavedFlag();
                    frame.getMiddleInterface().getProject().setSaved(false);
                    frame.updateTitledBar();
                }
            }

            // Without a device connection or while offline there is nothing to download, and any
            // project change made above is kept.
            if (mcm.getDeviceEthernetConnection() == null)
                return true;

            if (!OnlineManager.getInstance().isOnline())
                return true;

            if (!mcm.getDeviceEthernetConnection().equals(pConnection))
            {
                // The previous device connection is kept so both the session-failure path and the
                // "No" path can set it back.
                EthernetConnection connection = mcm.getDeviceEthernetConnection();

                mcm.setDeviceEthernetConnection(pConnection);

                IPilzResourceManager resources = MPNOZResourceManager.instance();
                String strQuestion = resources.getResourceString("EDIT_ETHERNET_DOWNLOAD_NEW_CONNECTION_QUESTION_1") + "\n\n" + resources.getResourceString("EDIT_ETHERNET_DOWNLOAD_NEW_CONNECTION_QUESTION_2")
                        + "\n" + resources.getResourceString("EDIT_ETHERNET_DOWNLOAD_NEW_CONNECTION_QUESTION_3");

                int choice = AppController.getInstance().openQuestionDialog(strQuestion);
                if (choice == 64) // "Yes" answer
                {
                    /* Without an active session, revert the changed connections. */
                    if (!MenuActions.checkForActiveSession())
                    {
                        // The project connection is restored whenever pConnection differs from the
                        // stored temporary connection.
                        mcm.setDeviceEthernetConnection(connection);
                        if (pShowConnectionChange)
                        {
                            if (!pConnection.equals(mcm.getTempProjectConnection()))
                            {
                                mcm.setProjectEthernetConnection(mcm.getTempProjectConnection());
                                mcm.setTempProjectConnection(null);

                                frame.getMiddleInterface().getProject().restoreSavedFlag();
                            }
                        }
                        return false;
                    }

                    // Both conditions are checked again after the session check, returning true
                    // without starting a download.
                    if (mcm.getDeviceEthernetConnection() == null)
                        return true;

                    if (!OnlineManager.getInstance().isOnline())
                        return true;

                    frame.updateStatusBar(resources.getResourceString("Downloading"));
                    mcm.setUsingDeviceEthernetConnection(true);

                    // The temporary connection is overwritten with the current project connection,
                    // replacing any value stored when tempStored was set.
                    mcm.setTempProjectConnection(mcm.getProjectEthernetConnection());
                    mcm.setProjectEthernetConnection(pConnection);

                    // The DHCP download flag is set only when the device does not already have a
                    // DHCP setting.
                    if (pConnection.getDHCPConfig() && !mcm.hasDeviceDHCPSetting())
                    {
                        mcm.setDownloadingDHCP(true);
                    }

                    mcm.setCurrentDropdownConnectionAndSetPreferences(pConnection);

                    logger.debug("Starting new thread for downloading Ethernet Configuration...");
                    // The download runs on its own thread, so this method returns true without
                    // waiting for it to finish.
                    Thread processExtraBSThread = new Thread(new ProcessDownloadEthernetConfigurationBytestreamThread(frame));
                    processExtraBSThread.setName("EditEthernetDialogController::processDownloadExtraBSThread(Thread=" + processExtraBSThread.getName() + ", id=" + processExtraBSThread.getId() + ")");
                    processExtraBSThread.start();

                }
                else
                {
                    // On any answer other than yes, the device connection is reverted, and the
                    // project connection is restored only if this call replaced it.
                    mcm.setDeviceEthernetConnection(connection);
                    if (tempStored)
                    {
                        mcm.setProjectEthernetConnection(mcm.getTempProjectConnection());
                        mcm.setTempProjectConnection(null);

                        frame.getMiddleInterface().getProject().restoreSavedFlag();
                    }
                }

            }
        }
        else if (pMode == 3) // Only used while online.
        {
            if (!OnlineManager.getInstance().isOnline())
                return false;

            if (pConnection.getDHCPConfig())
            {
                mcm.setDownloadingDHCP(true);
            }

            // When the project connection changes, the previous one is kept as the temporary
            // connection and the device connection is marked as in use.
            if (!mcm.getProjectEthernetConnection().equals(pConnection))
            {
                // Keep the previous project connection.
                mcm.setTempProjectConnection(mcm.getProjectEthernetConnection());
                mcm.setProjectEthernetConnection(pConnection);
                mcm.setUsingDeviceEthernetConnection(true);

                if (pConnection.getDHCPConfig() && !mcm.hasDeviceDHCPSetting())
                {
                    mcm.setDownloadingDHCP(true);
                }
            }

        }
        else
        {
            // Any mode other than 1, 2 or 3 only updates the dropdown, and only when the
            // connection differs from the current one.
            if (!pConnection.equals(mcm.getCurrentConnection()))
            {
                mcm.setCurrentDropdownConnectionAndSetPreferences(pConnection);
            }
        }

        return true;
    }
}
