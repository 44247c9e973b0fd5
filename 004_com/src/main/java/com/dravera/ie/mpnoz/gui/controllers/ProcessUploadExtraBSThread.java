/*
 * Uploads the device's extra information bytestream on a worker thread and reports the result on
 * the SWT thread. run() checks whether the online interface is connected to MB1 and queues a
 * progress dialog only when it is not. It then calls the persist interface's upload synchronously
 * and queues ExtraBSUploadComplete with the return code. The _progressDlg field is set by one SWT
 * runnable and read by the later one, and the dialog's creation is queued first on the same
 * display. processUploadReturnCode closes the dialog, shows an error for nonzero codes, and then
 * tells the controller the upload has finished.
 */
package com.dravera.ie.mpnoz.gui.controllers;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.PNOZProgressDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.MpnozOnlineStub;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.widgets.Shell;

public class ProcessUploadExtraBSThread implements Runnable {
    final IPilzResourceManager _resMgr;
    private final MPNOZFrame _theFrame;
    PNOZProgressDialog _progressDlg;
    private final IUploadExtraBSController _controller;

    public ProcessUploadExtraBSThread(MPNOZFrame theFrame, IUploadExtraBSController controller) {
        _theFrame = theFrame;
        _controller = controller;
        _resMgr = MPNOZResourceManager.instance();
    }

    public void run() {

        // The cast requires the middleware's online interface to be an MpnozOnlineStub; any other
        // implementation throws ClassCastException before anything is shown.
        boolean isMB1 = ((MpnozOnlineStub) MiddlewareHolder
                .getMiddleware().getOnlineInterface()).isConnectedToMB1();

        //Only display the progress dialog when not connected to MB1.
        if (!isMB1){
            // When connected to MB1 no dialog is created, so _progressDlg stays null and every
            // shutdown call in processUploadReturnCode is skipped by its null check.
            _theFrame.getShell().getDisplay().asyncExec(new DisplayProgressDialog(_theFrame.getShell()));
        }
        // Upload the extra B/S
        double ret = 0;

        // Blocks this worker thread until the upload returns. No exception is caught, so a throw
        // ends run() before the completion runnable is queued.
        ret = _theFrame.getMiddleInterface().getPersistInterface().uploadExtraInformationBytestream();

        // Process the return code and update the GUI accordingly
        _theFrame.getShell().getDisplay().asyncExec(new ExtraBSUploadComplete(ret));
    }

    /**
     * Creates the progress dialog that is shown during the upload.
     * Must be called from the SWT thread.
     */
    class DisplayProgressDialog implements Runnable {
        private final Shell _parent;

        DisplayProgressDialog(Shell parent) {
            _parent = parent;
        }

        public void run() {
            String animGif = "DownloadToHardwareAnim.gif";
            String informMsg =
                    MPNOZResourceManager.instance().getResourceString("Uploading");

            _progressDlg = new PNOZProgressDialog(_parent, _resMgr.getResourceString("APPLICATION_TITLE"),
                    informMsg, animGif, "", "");
        }
    }

    /**
     * Processes the actions after upload complete.  must be called from the SWT thread.
     */
    class ExtraBSUploadComplete implements Runnable {
        private final double _retCode;

        ExtraBSUploadComplete(double retCode) {
            _retCode = retCode;
        }

        public void run() {
            processUploadReturnCode(_retCode);
        }
    }

    /**
     * Code 0 only closes the dialog. Codes 1 and 2 show the project message, or
     * UPLOAD_EXTRA_BS_ERROR when that is null or empty, and then blank the first message. Any
     * other code shows the project message unchanged, with no fallback text.
     */
    final void processUploadReturnCode(double returnCode) {
        _theFrame.updateStatusBar(" ");
        String errorMessage;
        IPilzResourceManager mpnozResourceManager = MPNOZResourceManager.instance();

        if (returnCode == 0.0) {
        	if (_progressDlg != null) {
        	    _progressDlg.shutdown();
        	}
        } else if (returnCode == 1.0 || returnCode == 2.0) {
            errorMessage = _theFrame.getMiddleInterface().getProject().getMessage();
            if (errorMessage == null || errorMessage.equals("")) {
                errorMessage = mpnozResourceManager.getResourceString("UPLOAD_EXTRA_BS_ERROR");
            }
            if (_progressDlg != null) {
                _progressDlg.shutdown();
            }
            AppController.getInstance().openErrorDialog(errorMessage);
            String[] messages = _theFrame.getMiddleInterface().getProject().getMessages();
            messages[0] = "";
            _theFrame.getMiddleInterface().getProject().setMessages(messages, 0, 1);

        } else {
                errorMessage = _theFrame.getMiddleInterface().getProject().getMessage();
                _theFrame.getMiddleInterface().getProject().setMessages(_theFrame.getMiddleInterface().getProject().getMessages(), 0, 1);
                if (_progressDlg != null) {
                    _progressDlg.shutdown();
                }
                AppController.getInstance().openErrorDialog(errorMessage);
        }
        // always want to do this regardless if it is successful or not or cancelled.

    	if (_progressDlg != null) {
    	    // This runs on every path, so in each branch above that already closed the dialog,
    	    // shutdown is called a second time on the same dialog.
    	    _progressDlg.shutdown();
    	} 
        //notify the controller that the upload has finished
        _controller.uploadExtraInfoBSComplete();
    }

}
