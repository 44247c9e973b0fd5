/*
 * Runnable that builds a confirmation text by formatting the first resource pattern with the
 * owner's _projectName, adding a newline and the second resource string, then opens a warning
 * dialog through AppController. It stores the dialog's result in the owner's
 * _userChoiceToOverwrite.
 */
package com.dravera.ie.mpnoz.io.writers;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

/** Class to confirm overwriting an existing USB download folder. */
class OverwriteConfirmTask implements Runnable {

    final UsbProgramWriter owner;

    OverwriteConfirmTask(UsbProgramWriter neighbour) {
        owner = neighbour;
    }

    @Override
    public void run() {
        System.out.println("In RUN");
        // MessageFormat puts the project name in place of placeholder {0} in the first pattern.
        final Object[] messageArguments = { owner._projectName };
        final MessageFormat formatConfirm =
                new MessageFormat(MPNOZResourceManager.instance()
                        .getResourceString("GRP_USB-DOWNLOAD_CONFIRM-FOLDER-OVERWRITE1"));
        final StringBuilder confirmFormatedmessage = new StringBuilder(formatConfirm.format(messageArguments));
        confirmFormatedmessage.append('\n');
        confirmFormatedmessage.append(MPNOZResourceManager.instance()
                .getResourceString("GRP_USB-DOWNLOAD_CONFIRM-FOLDER-OVERWRITE2"));

        owner._userChoiceToOverwrite =
                AppController.getInstance().openWarningDialog(confirmFormatedmessage.toString(), 128);
    }
}
