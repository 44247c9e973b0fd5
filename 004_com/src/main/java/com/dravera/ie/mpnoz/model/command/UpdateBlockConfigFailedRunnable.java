package com.dravera.ie.mpnoz.model.command;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Runs on the GUI thread when the middleware refuses a block's configuration update: tells the
 * user that the block could not be updated. The project is already back in its state before the
 * update.
 */
class UpdateBlockConfigFailedRunnable implements Runnable {

    /**
     * @param action the refused update; its block is already restored by the project's undo
     */
    UpdateBlockConfigFailedRunnable(UpdateBlockConfigAction action) {
    }

    @Override
    public void run() {
        AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("GRP_MISC_CANNOT_UPDATE"));
    }
}
