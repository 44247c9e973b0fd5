package com.dravera.ie.mpnoz.gui.controllers;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.PNOZProgressDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.util.swtswing.MessageDisplayThread;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs on a worker thread. Every dialog and widget step is posted to the SWT display with
 * asyncExec, and those runnables run in the order they are queued.
 */
class ProcessDownloadEthernetConfigurationBytestreamThread implements Runnable {
	
	private static final Logger logger = LoggerFactory.getLogger(ProcessDownloadEthernetConfigurationBytestreamThread.class);

    final MPNOZFrame theFrame;
    boolean toChipcard;
    PNOZProgressDialog _progressDlg;
    final IPilzResourceManager _resMgr;

    public ProcessDownloadEthernetConfigurationBytestreamThread(MPNOZFrame frame) {
        theFrame = frame;
        _resMgr = MPNOZResourceManager
                .instance();
    }

    /**
     * Queue order matters here. The dialog is created first, then the return code is processed,
     * then the dialog is closed. Because asyncExec keeps that order, the shutdown always finds the
     * dialog that processDownloadReturnCode has just updated.
     */
    public void run() {
    	
    	//Show the progress dialog
        theFrame.getShell().getDisplay().asyncExec(new DisplayProgressDialog(theFrame.getShell()));

        //do the download
        double ret = 0;
        MultiConnectionManager conManager = MultiConnectionManager.getInstance();
        try {
        	// Blocks until the device answers. A return of 0 means success, 1 or 2 mean a failure
        	// with a middleware message, and any other value is handled by the last branch of
        	// processDownloadReturnCode.
        	ret = theFrame.getMiddleInterface().getPersistInterface().downloadEthernetConfigurationBytestream();
        } catch (Exception e) {
            theFrame.getShell().getDisplay().asyncExec(new MessageDisplayThread(
                    0, e.getMessage()));
            logger.error("Error during ProcessDownloadThread",e);
            //need to rest back to current connection so that projecte is updated to correct connection choice
            resetCurrentConnection(conManager);
            conManager.setDownloadingDHCP(false);
            
            // Closes the dialog on the exception path, because the shutdown near the end of run is
            // never reached after this return.
            theFrame.getShell().getDisplay().asyncExec(new ShutdownProgressDialog(theFrame.getShell()));
            return;
        }

        // Process the return code and update the GUI accordingly
        theFrame.getShell().getDisplay().asyncExec(new EthernetConfigurationBytestreamDownloadComplete(ret));
        
        if (ret == 0) {
        	 //without MB1 the device has to enter run mode again; if that fails go offline and stop here
            if(!MPNOZFrame.getInstance().getMiddleInterface().getOnlineInterface().isConnectedToMB1() && theFrame.getMiddleInterface().getOnlineInterface().enterRunMode().getResult() != 40) {
            	// The download already succeeded, but the device did not reach run mode, so the
            	// connection switch below is skipped.
            	OnlineManager.getInstance().setOnline(false);
                logger.warn("enterRunMode has failed after ProcessDownloadEthernetConfigurationByteStream");
                resetCurrentConnection(conManager);
                conManager.setDownloadingDHCP(false);
            	
            	theFrame.getShell().getDisplay().asyncExec(new ShutdownProgressDialog(theFrame.getShell()));
            
            	return;
            }
           
    
        	// Drop the online state before switchToNewConnection replaces the project connection,
        	// so that going online again uses the new connection.
        	OnlineManager.getInstance().setOnline(false);
            //here we know process has been successful so now set the projects ethernet connection to be the connection used for the download
            switchToNewConnection();   
            // Stay offline only when connected to MB1 and the download was a DHCP download. In
            // every other case go online again.
            if(!MPNOZFrame.getInstance().getMiddleInterface().getOnlineInterface().isConnectedToMB1() || !conManager.isDownloadingDHCP()){
	            //online into the hardware
	            OnlineManager.getInstance().setOnline(true);
            }
            
            // Trigger the dropdown combo re-sort
            theFrame.getShell().getDisplay().asyncExec(new Runnable() {
    			public void run() {
    				// Runs on the SWT thread: the frame rebuilds its connection dropdowns from the
    				// sorted connection list.
    				theFrame.updateConnectionDropdown();
    				}
    			});
            
            
        }
    
        
        
        // Any non-zero code puts the dropdown back on the connection that was in use and restores
        // the saved project connection.
        if(ret != 0){
        	OnlineManager.getInstance().setOnline(false);
        	conManager.setCurrentDropdownConnectionAndSetPreferences(conManager.getCurrentConnection());
        	resetCurrentConnection(conManager);
        }
        //need to reset this back to false
        MultiConnectionManager.getInstance().setDownloadingDHCP(false);  
        try {
        // Queued after the return-code handler, so on success the "Reconfiguring_hardware" message
        // is shown and then closed here.
        theFrame.getShell().getDisplay().asyncExec(new ShutdownProgressDialog(theFrame.getShell()));
        }catch(Exception ex){
        	logger.error("Exception during progress Dialog shutdown",ex);
        }
    }

    /**
     * Creates the progress dialog that is shown during the download.
     * Must be called from the SWT thread.
     */
    class DisplayProgressDialog implements Runnable {
        private final Shell _parent;

        DisplayProgressDialog(Shell parent) {
            _parent = parent;
        }

        public void run() {
            String animGif = "DownloadToHardwareAnim.gif";
            String informMsg =	MPNOZResourceManager.instance().getResourceString("Downloading");

            // Assigned on the SWT thread. It is only read there too, by ShutdownProgressDialog and
            // processDownloadReturnCode.
            _progressDlg = new PNOZProgressDialog(_parent, _resMgr.getResourceString("APPLICATION_TITLE"),
                    informMsg, animGif, "", "");

            }
    }

    /**
     * Closes the progress dialog.  Must be called from the SWT thread.
     */
    class ShutdownProgressDialog implements Runnable {
        private final Shell _parent;

        ShutdownProgressDialog(Shell parent) {
            _parent = parent;
        }

        public void run() {
            // The dialog is null if its creation never completed.
            if (_progressDlg != null) {
                _progressDlg.shutdown();
            }
        }
    }

    /**
     * Processes the actions after download complete.  must be called from the SWT thread.
     */
    class EthernetConfigurationBytestreamDownloadComplete implements Runnable {
        /**
         * Compared against exact values (0.0, 1.0, 2.0), so only those codes reach the specific
         * branches.
         */
        private final double _retCode;

        EthernetConfigurationBytestreamDownloadComplete(double retCode) {
            _retCode = retCode;
        }

        public void run() {
            processDownloadReturnCode(_retCode);
        }
    }

    /**
     * On success this keeps the dialog open and only changes its text. On failure it closes the
     * dialog before showing the error dialog.
     */
    private void processDownloadReturnCode(double returnCode) {
    	//clear the status bar
        theFrame.updateStatusBar(" ");
        String errorMessage;
        IPilzResourceManager mpnozResourceManager = MPNOZResourceManager
                .instance();

        
        if (returnCode == 0.0) {
            if (_progressDlg != null) {
               _progressDlg.setMessage(mpnozResourceManager.getResourceString("Reconfiguring_hardware"));
            } 
            
        } else if (returnCode == 1.0 || returnCode == 2.0) {
            errorMessage = theFrame.getMiddleInterface().getProject().getMessage();
            // An empty middleware message counts as missing and falls back to the resource text.
            if (errorMessage == null || errorMessage.equals("")) {
                errorMessage = mpnozResourceManager.getResourceString("DOWNLOAD_EXTRA_B_S_ERROR");
            }
            
            if(_progressDlg != null){
            	_progressDlg.shutdown();
            	
            }
            AppController.getInstance().openErrorDialog(errorMessage);
            
            //clear the middleware message
            String[] messages = theFrame.getMiddleInterface().getProject().getMessages();
            // Clears only the first message, in the array returned by getMessages, then writes it
            // back. The array must hold at least one entry.
            messages[0] = "";
            theFrame.getMiddleInterface().getProject().setMessages(messages, 0, 1);        
            

        } else {
            errorMessage = theFrame.getMiddleInterface().getProject().getMessage();
            // Writes the messages back unchanged. Only a null message gets the fallback text,
            // while an empty one is shown as it is.
            theFrame.getMiddleInterface().getProject().setMessages(theFrame.getMiddleInterface().getProject().getMessages(), 0, 1);
            //Sometimes there may not be a message associated with this error. 
            if (errorMessage == null) {
            	errorMessage = mpnozResourceManager.getResourceString("USB_Chip_Card_Unsupported_Capacity");
            }
            if (_progressDlg != null) {
                _progressDlg.shutdown();
            }
            AppController.getInstance().openErrorDialog(errorMessage);
        }
        }

	/**
	 * With a static IP the project connection takes the product code and serial number of the
	 * current Ethernet connection and becomes the dropdown choice. With DHCP the dropdown is left
	 * alone.
	 */
	private void switchToNewConnection() {
    	MultiConnectionManager conManager = MultiConnectionManager.getInstance();
    	if(!conManager.getProjectEthernetConnection().getDHCPConfig()){
    		//static IP: copy the product code and serial number of the current ethernet connection into the project connection
    		if(conManager.getCurrentConnection().getConnectionType() == ConnectionType2.ETHERNET){
    			// The cast is guarded by the ETHERNET type check above.
    			conManager.getProjectEthernetConnection().setProductCode(((EthernetConnection)conManager.getCurrentConnection()).getProductCode());
    			conManager.getProjectEthernetConnection().setSerialNumber(((EthernetConnection)conManager.getCurrentConnection()).getSerialNumber());
    		}
    		conManager.setCurrentDropdownConnectionAndSetPreferences(conManager.getProjectEthernetConnection());
    	}	
    	//remember whether the download was done using DHCP
    	conManager.setDeviceDHCPSetting(conManager.getProjectEthernetConnection().getDHCPConfig());
    	if(conManager.usingDeviceEthernetConnection()){
    		// Restores the project connection saved in the temp slot. Clearing the flag makes a
    		// second call a no-op.
    		conManager.setProjectEthernetConnection(conManager.getTempProjectConnection());
			conManager.setTempProjectConnection(null);
			conManager.setUsingDeviceEthernetConnection(false);
		}
		
	}
    
    /**
     * Does nothing unless the device's Ethernet connection was standing in for the project
     * connection.
     */
    private void resetCurrentConnection(MultiConnectionManager conManager){
    	//problem occured so put the projects ethernet connection back to where it was originally
		if(conManager.usingDeviceEthernetConnection()){
			conManager.setProjectEthernetConnection(conManager.getTempProjectConnection());
			conManager.setTempProjectConnection(null);
			conManager.setUsingDeviceEthernetConnection(false);
		}
    }
}
