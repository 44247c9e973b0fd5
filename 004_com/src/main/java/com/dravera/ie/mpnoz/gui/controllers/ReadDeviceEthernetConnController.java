package com.dravera.ie.mpnoz.gui.controllers;

import com.dravera.ie.mpnoz.gui.dialogs.application.ethernet.EditEthernetConnectionDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadDeviceEthernetConnController implements IUploadExtraBSController {

    private static final Logger logger = LoggerFactory.getLogger(ReadDeviceEthernetConnController.class);

    /**
     * Checks whether the device ethernet connection is already known. If it is,
     * the dialog is opened. If it is not, a separate thread uploads the extra
     * byte stream info first and opens the dialog when it completes.
     */
    public void uploadDeviceEthernetConnection()
    {
        if (MultiConnectionManager.getInstance().getDeviceEthernetConnection() == null)
        {
            logger.debug("Create separate Thread to upload Extra ByteStream Info");
            Thread oProcessUploadExtraBSThread = new Thread(new ProcessUploadExtraBSThread(MPNOZFrame.getInstance(), this));
            oProcessUploadExtraBSThread.setName("ReadDeviceEthernetController::processUploadExtraBSThread (Thread="
                                                + oProcessUploadExtraBSThread.getName() + "" + oProcessUploadExtraBSThread.getId() + ")");
            oProcessUploadExtraBSThread.start();
        }
        else
        {
            uploadExtraInfoBSComplete();
        }
    }

    /**
     * Opens the dialog showing the ethernet settings configured on the device.
     */
    private void openDeviceEthernetDialog()
    {
        // Open dialog showing device configured ethernet settings
        new EditEthernetConnectionDialog(MPNOZFrame.getInstance().getShell(),
                                         2,
                                         MultiConnectionManager.getInstance().getCurrentConnection(),
                                         MultiConnectionManager.getInstance().getDeviceEthernetConnection());
    }

    @Override
    public void uploadExtraInfoBSComplete()
    {
        openDeviceEthernetDialog();
    }
}
