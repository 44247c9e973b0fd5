/*
 * Runs a backup-file download to one PLC instance as an UpLoadDownloadHandler sequence.
 * setDownloadData has to be called before the sequence runs, because doUploadDownloadSequence
 * reads the connection string, file path and instance number it stores. The sequence connects
 * through P9P10ControlDialog.connectToPlc, queues the progress dialog on the Swing event thread,
 * stops the instance if it is in ST-RUN, downloads, records the outcome and then disconnects.
 * getSequenceTextLabel reads that recorded outcome to pick the text for the last step.
 */
package com.dravera.ie.iec.gui.online.P9P10;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.common.uploaddownload.UpLoadDownloadHandler;

import java.awt.Frame;

import javax.swing.SwingUtilities;

public class BackupFileDownloadProgressDialog extends UpLoadDownloadHandler {

// Data members ------------------------------------------------------------------------

    private String _downloadFilePath = "";
    private String _connectionString = "";
    private long _instanceNr = 0;
    /**
     * Assigned from the Download result and read by step 2 of getSequenceTextLabel; it stays false
     * until a download has run.
     */
    private boolean _downloadFailed = false;

// constructor ----------------------------------------------------------------------------

    public BackupFileDownloadProgressDialog(Frame parent, String fileName) {
        super(parent, fileName, false, "", "");
    }

// public methods -------------------------------------------------------------------------

    public void setDownloadData(String connectionString, String downloadFilePath, long instanceNr) {
        _connectionString = connectionString;
        _downloadFilePath = downloadFilePath;
        _instanceNr = instanceNr;
    }
    
//  abstract methods defined in UpLoadDownloadHandler ----------------------------------------------------------------

    /**
     * @see com.dravera.ie.iec.gui.online.common.uploaddownload.UpLoadDownloadHandler#doUploadDownloadSequence()
     */
    protected void doUploadDownloadSequence() {

    	// When connecting returns false, nothing else runs: no dialog is queued, no download is
    	// attempted and there is no disconnect.
    	if (P9P10ControlDialog.connectToPlc(_connectionString,_instanceNr)){
        	
        	SwingUtilities.invokeLater(
        	        createUploadDownloadDialog());
        	
        	// Only an instance reported in ST-RUN is stopped; any other state goes straight to the
        	// download.
        	if (Application.instance().getPlc().GetStatus(_instanceNr).isSTRun()) {  	
        		Application.instance().getPlc().Stop(_instanceNr);
        	}
        	
            // perform the download
            long l = Application.instance().getPlc().Download(
            		getClientView(),
            		_downloadFilePath,
                    _instanceNr);
            
            	//l != 0 shows that I have download error
            	_downloadFailed = (l != 0);
            
            // _downloadFailed is already set at this point, so the outcome is recorded before the
            // finish is signalled.
            signalProcessFinished();

        	// Disconnect is reached only on the path where the connection succeeded.
        	Application.instance().getPlc().Disconnect();
        
    	}
    }

    protected String getSequenceTextLabel(int stepNumber) {
    	
        switch (stepNumber) {
            case 0:
                return PilzResourceManager.instance().getResourceString(
                        "PG_DLP_DOWNLOADING_PROJECT");

            case 1:
                return PilzResourceManager.instance().getResourceString(
                        "PG_DLP_DOWNLOAD_CANCELLED");

            // The final step's text depends on _downloadFailed: a Download result of 3 gives the
            // failure string, and 0 gives the completion string.
            case 2:
            {
                if(_downloadFailed == true)
                return PilzResourceManager.instance().getResourceString(
                ("P9P10_PLC_DOWNLOAD_FAILED"));
                else
                return ResUtils.getResString("PG_DLP_DOWNLOAD_COMPLETED");
            }
            // Any step number other than 0, 1 or 2 gives an empty label.
            default:
                return "";
        }
    }
}
