/*
 * Runs a backup-file upload from one PLC instance as an UpLoadDownloadHandler sequence.
 * setUploadData has to be called before the sequence runs, because doUploadDownloadSequence reads
 * the connection string, file path and instance number it stores. The sequence connects, queues
 * the progress dialog on the Swing event thread, uploads without changing the run state, records
 * the outcome and disconnects. getSequenceTextLabel reads that outcome for the last step.
 */
package com.dravera.ie.iec.gui.online.P9P10;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.common.uploaddownload.UpLoadDownloadHandler;

import java.awt.Frame;

import javax.swing.SwingUtilities;

public class BackupFileUploadProgressDialog extends UpLoadDownloadHandler {

// Data members ------------------------------------------------------------------------

    private String _uploadFilePath = "";
    private String _connectionString = "";
    private long _instanceNr = 0;
    /**
     * Assigned from the Upload result and read by step 2 of getSequenceTextLabel; it stays false
     * until an upload has run.
     */
    private boolean _uploadFailed = false;

// constructor ----------------------------------------------------------------------------

    public BackupFileUploadProgressDialog(Frame parent, String fileName) {
        super(parent, fileName, false, "", "");
    }

// public methods -------------------------------------------------------------------------

    public void setUploadData(String connectionString, String uploadFilePath, long instanceNr) {
        _connectionString = connectionString;
        _uploadFilePath = uploadFilePath;
        _instanceNr = instanceNr;
    }
    
//  abstract methods defined in UpLoadDownloadHandler ---------------------------------

    /**
     * @see com.dravera.ie.iec.gui.online.common.uploaddownload.UpLoadDownloadHandler#doUploadDownloadSequence()
     */
    protected void doUploadDownloadSequence() {

    	// When connecting returns false, nothing else runs, including the disconnect.
    	if (P9P10ControlDialog.connectToPlc(_connectionString,_instanceNr)){
        	
        	SwingUtilities.invokeLater(
        	        createUploadDownloadDialog());
        	
            long l = Application.instance().getPlc().Upload(
            		getClientView(),
            		_uploadFilePath,
                    _instanceNr);
            
            //l != 0 shows that I have upload error
            _uploadFailed = (l != 0);
            
            // _uploadFailed is set before the finish is signalled.
            signalProcessFinished();

        	// Disconnect is reached only after a successful connection.
        	Application.instance().getPlc().Disconnect();
        
    	}
    }

    protected String getSequenceTextLabel(int stepNumber) {
    	
        switch (stepNumber) {
            case 0:
                return PilzResourceManager.instance().getResourceString(
                        "PG_UPL_UPLOADING_PROJECT");

            case 1:
                return PilzResourceManager.instance().getResourceString(
                        "PG_UPL_UPLOAD_CANCELLED");

            // An Upload result of 0 gives the completion text, and any non-zero value, such as -1,
            // gives the error text.
            case 2:
            {
                if(_uploadFailed == true)
                return PilzResourceManager.instance().getResourceString(
                ("P9P10_PLC_UPLOAD_ERROR"));
                else
                return PilzResourceManager.instance().getResourceString(
                        "PG_UPL_UPLOAD_COMPLETED");
            }
            // Any unknown step number gives an empty label.
            default:
                return "";
        }
    }
}
