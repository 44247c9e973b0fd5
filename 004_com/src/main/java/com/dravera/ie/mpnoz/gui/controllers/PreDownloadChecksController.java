package com.dravera.ie.mpnoz.gui.controllers;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.ethernet.EditEthernetConnectionDialog;
import com.dravera.ie.mpnoz.gui.dialogs.memoryManager.MemoryManagementDialogController;
import com.dravera.ie.mpnoz.gui.framework.DownloadWorker;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.io.readers.MpnozReader;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;

/**
 * Runs before a download. It decides whether the device's extra information bytestream must be
 * uploaded and reconciles project and device Ethernet settings. It then either reports to the
 * memory management controller or starts a DownloadWorker.
 */
public class PreDownloadChecksController implements IUploadExtraBSController {

    private boolean                         _toChipcard;
    private boolean                         _activateNow;
    /**
     * Set only when the project and device Ethernet connections differ and the user confirms the
     * dialog. Otherwise it keeps its previous value, false unless it was set earlier.
     */
    public boolean userChoseToOverwriteDeviceSettingsWithProjectSettings;
    private MemoryManagementDialogController memoryManagementDialogController;

    public PreDownloadChecksController(MemoryManagementDialogController memoryManagementDialogController) {
        super();
        this.memoryManagementDialogController = memoryManagementDialogController;
    }

    /**
     * Performs check to see if an ethernet connection is flagged. If so, then a comparison is performed to check any
     * differences between the project version of the connection and the device stored one.
     * @param toChipcard true to copy to CC
     * @param activateNow true to activate immediately
     */
    public void checkETHConnectionPreDownload(boolean toChipcard, boolean activateNow) {

        //if an ethernet connection has been configured then check if we have a valid project connection, if not then use the default one.
        if (PilzStateManager.getSoleInstance().getState("ETHERNET_HW_CONFIGURED").getState()
                && MultiConnectionManager.getInstance().getProjectEthernetConnection() == null) {
            // This guarantees a project Ethernet connection whenever Ethernet hardware is
            // configured. uploadExtraInfoBSComplete later calls equals on it.
            MultiConnectionManager.getInstance().setProjectEthernetConnection(MultiConnectionManager.getInstance().getDefaultEthernetConnection());
        }

        // Both flags are stored because uploadExtraInfoBSComplete may run later, after the
        // background upload, and needs them there.
        _toChipcard = toChipcard;
        _activateNow = activateNow;

        if (_toChipcard) {
            // A download to chipcard skips every connection check.
            uploadExtraInfoBSComplete();
        } else {
            // We are using editor connected, so either USB or ETH.
            // We are connected to base so check connection type.
            // If connected with Ethernet then check flags have not changed.
            if (PilzStateManager.getSoleInstance().getState("ETHERNET_HW_CONFIGURED").getState()
                    && MultiConnectionManager.getInstance().getCurrentConnection() != null
                    && MultiConnectionManager.getInstance().getCurrentConnection().getConnectionType() == ConnectionType2.ETHERNET) {
                // Ethernet hardware is configured and the connection is Ethernet, so the device's
                // connection must be compared before downloading.
                uploadDeviceEthernetConnection();
            } else {
                // Ethernet hardware configured but not connected via Ethernet: skip the device connection upload.
                if (PilzStateManager.getSoleInstance().getState("ETHERNET_HW_CONFIGURED").getState()) {
                    uploadExtraInfoBSComplete();
                } else {
                    // If connected with Ethernet, upload the device ethernet connection. If not then go ahead and download to base / chipcard.
                    if (MultiConnectionManager.getInstance().getCurrentConnection() != null && MultiConnectionManager.getInstance().getCurrentConnection().getConnectionType() == ConnectionType2.ETHERNET) {
                        // Without configured Ethernet hardware, an Ethernet link still gets its
                        // device connection uploaded, so its settings can be adopted into the
                        // project.
                        uploadDeviceEthernetConnection();
                    } else {
                        uploadExtraInfoBSComplete();
                    }
                }
            }
        }
    }

    /**
     * Uploads the extra information stream in a separate thread unless the device ethernet connection already matches it.
     */
    public void uploadDeviceEthernetConnection() {
        // check if there's a difference that needs to be resolved
        if (MultiConnectionManager.getInstance().getDeviceEthernetConnection() == null
                || !MultiConnectionManager.getInstance().getDeviceEthernetConnection().equals(new MpnozReader().readExtraInformationBytestream().getEthernetConfiguration())) {
            // The upload runs on its own thread, which receives this controller as its
            // IUploadExtraBSController.
            Thread processUploadExtraBSThread = new Thread(new ProcessUploadExtraBSThread(MPNOZFrame.getInstance(), this));
            processUploadExtraBSThread.setName("processUploadExtraBSThread");
            processUploadExtraBSThread.start();
        } else {
            uploadExtraInfoBSComplete();
        }

    }

    /**
     * Completes the upload small BS process. Called by the interface.
     */
    @Override
    public void uploadExtraInfoBSComplete() {

        // The online interface must be an MpnozOnlineStub, or this cast throws.
        MpnozOnlineStub onlineInterface = (MpnozOnlineStub)MiddlewareHolder.getMiddleware().getOnlineInterface();

        if (!_toChipcard) {

            // First check if we have an ethernet configuration
            if (PilzStateManager.getSoleInstance().getState("ETHERNET_HW_CONFIGURED").getState()
                    && MultiConnectionManager.getInstance().getCurrentConnection() != null
                    && MultiConnectionManager.getInstance().getCurrentConnection().getConnectionType() == ConnectionType2.ETHERNET) {

                final EthernetConnection editorStoredConnection = MultiConnectionManager.getInstance().getProjectEthernetConnection();
                final EthernetConnection deviceStoredConnection = MultiConnectionManager.getInstance().getDeviceEthernetConnection();

                // Equal connections need no dialog, and processing falls through to the final
                // step.
                if (!editorStoredConnection.equals(deviceStoredConnection)) {
                    //we have differences to resolve
                    final EditEthernetConnectionDialog dialog = new EditEthernetConnectionDialog(MPNOZFrame.getInstance().getShell(), 3,
                            MultiConnectionManager.getInstance().getCurrentConnection(), editorStoredConnection, deviceStoredConnection);
                    // On cancel nothing is downloaded. Only an MB1 connection is told, with -1.
                    if (!dialog.okPressed()) {
                        if (onlineInterface.isConnectedToMB1())
                            memoryManagementDialogController.updatePreDownloadCheckFromConfiguratorToUSBFinnished(-1);
                        return;
                    } else {
                        // if save device connection is checked, then don't overwrite
                        if (dialog.isSaveDeviceConnectionToProject()) {
                            // Keeping the device connection means the project settings must not
                            // overwrite the device.
                            userChoseToOverwriteDeviceSettingsWithProjectSettings = false;
                        } else {
                            userChoseToOverwriteDeviceSettingsWithProjectSettings = true;
                        }
                    }
                }
            } else {
                // Ethernet hardware configured but not connected via Ethernet.
                if (PilzStateManager.getSoleInstance().getState("ETHERNET_HW_CONFIGURED").getState()) {
                    //assume usb is the connection used to save the device param set
                    //hence next steps will be done over usb.
                    MultiConnectionManager.getInstance().setUsingDeviceEthernetConnection(false);
                } else {
                    // if we are currently using an ethernet connection then update the project settings with device settings found
                    if (MultiConnectionManager.getInstance().getCurrentConnection() != null && MultiConnectionManager.getInstance().getCurrentConnection().getConnectionType() == ConnectionType2.ETHERNET) {
                        // The device's Ethernet settings replace the project's. The temporary
                        // project connection is cleared first.
                        MultiConnectionManager.getInstance().setTempProjectConnection(null);
                        MultiConnectionManager.getInstance().setProjectEthernetConnection(MultiConnectionManager.getInstance().getDeviceEthernetConnection());
                        MultiConnectionManager.getInstance().setUsingDeviceEthernetConnection(true);
                    }
                }
            }
        }

        // With an MB1 connection, the memory management controller receives 0 and no
        // DownloadWorker is created. Otherwise a DownloadWorker is constructed and no reference to
        // it is kept.
        if (onlineInterface.isConnectedToMB1()) {
            memoryManagementDialogController.updatePreDownloadCheckFromConfiguratorToUSBFinnished(0);
        } else {
            new DownloadWorker(_toChipcard, _activateNow);
        }
    }
}
