/*
 * Runs a table download on a worker thread while a progress dialog is shown on the SWT UI thread,
 * then reports the outcome to the user. run posts DisplayProgressDialog with asyncExec, calls
 * tableDownload, and on success hands the numeric return code to TableDownloadComplete through
 * syncExec, which closes the dialog and calls processDownloadReturnCode. The exception handlers
 * close the dialog, show a message and put back the project Ethernet connection kept in the
 * manager's temp slot. _progressDlg is shared between the worker and the UI runnables and may
 * still be null when a handler runs, because its creation is only queued.
 */
package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.dialogs.application.PNOZProgressDialog;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.util.swtswing.MessageDisplayThread;
import com.dravera.ie.mpnoz.io.error.ErrorRegistry;
import com.dravera.ie.mpnoz.io.jobs.BaseModuleInfo;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class ProcessDownloadThread implements Runnable
{
	private static final Logger logger = LoggerFactory.getLogger(ProcessDownloadThread.class);
	/**
	 * Shared registry used only for chip-card downloads, to turn a non-standard return code into
	 * message text.
	 */
	static ErrorRegistry hardwareErrors = ErrorRegistry.getInstance();
	/**
	 * Download target: true for the chip card. It picks the animation and title of the progress
	 * dialog and the branches taken in processDownloadReturnCode.
	 */
	final boolean toChipcard;
	private final boolean _activateNow;
	/**
	 * Written on the UI thread by DisplayProgressDialog and read by the other UI runnables, so
	 * every use checks it for null first.
	 */
	PNOZProgressDialog _progressDlg;
	final IPilzResourceManager  _resMgr;
	
	public ProcessDownloadThread(boolean toChipCard, boolean activateNow) {
		toChipcard = toChipCard;
		_activateNow = activateNow;
		_resMgr = MPNOZResourceManager.instance();
	}
	
	@Override
	public void run()
	{
		MPNOZFrame instance = MPNOZFrame.getInstance();
		// asyncExec returns at once, so the download starts without waiting for the dialog to
		// exist.
		instance.getShell().getDisplay().asyncExec(new DisplayProgressDialog(instance.getShell()));
		// Used only on the success path; both catch blocks return before it is read.
		double returnVal = 0;
		MultiConnectionManager connectionManager = MultiConnectionManager.getInstance();
		try
		{
			returnVal = instance.getMiddleInterface().getPersistInterface().tableDownload(toChipcard, _activateNow);
		}
		catch (NegativeArraySizeException e)
		{
			// This exception is reported with the fixed CANNOT_DOWNLOAD_TO_CHIPCARD_2 text, not
			// the exception message.
			logger.error("Table Download", e);
			// syncExec waits until the dialog is closed and the status bar cleared, so both happen
			// before the error message is shown.
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run()
				{
					if (_progressDlg != null)
					{
						_progressDlg.shutdown();
					}
					instance.updateStatusBar(" ");
				}
				
			});
			IPilzResourceManager resMgr = MPNOZResourceManager.instance();
			instance.getShell().getDisplay().syncExec(
					new MessageDisplayThread(SWT.NONE, resMgr.getResourceString("CANNOT_DOWNLOAD_TO_CHIPCARD_2")));
			// If the download ran over the device's Ethernet connection, the saved project
			// connection is moved back from the temp slot. The slot and the flag are then cleared,
			// so later operations use the project connection again.
			if(connectionManager.usingDeviceEthernetConnection())
			{
				connectionManager.setProjectEthernetConnection(connectionManager.getTempProjectConnection());
				connectionManager.setTempProjectConnection(null);
				connectionManager.setUsingDeviceEthernetConnection(false);
			}
			connectionManager.setDownloadingDHCP(false);
			return;
		}
		catch (Exception e)
		{
			logger.warn(e.getMessage());
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			// The exception text is shown on the UI thread before the progress dialog is closed
			// further down.
			instance.getShell().getDisplay().syncExec(new MessageDisplayThread(SWT.NONE, e.getMessage()));
			logger.error(ByteStreamUtils.stackTraceToString(e));
			
			if(connectionManager.usingDeviceEthernetConnection())
			{
				connectionManager.setProjectEthernetConnection(connectionManager.getTempProjectConnection());
				connectionManager.setTempProjectConnection(null);
				connectionManager.setUsingDeviceEthernetConnection(false);
			}
			
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run()
				{
					if (_progressDlg != null)
					{
						_progressDlg.shutdown();
					}
					instance.updateStatusBar(" ");
				}
				
			});
			return;
		}
		// Result handling opens dialogs, so it must run on the UI thread. syncExec keeps this
		// worker alive until that handling returns.
		instance.getShell().getDisplay().syncExec(new TableDownloadComplete(returnVal));
		return;
	}

	/**
	 * Processes the return code of the table download to the device.
	 * 
	 * @param i the return code from the middleware
	 */
	final void processDownloadReturnCode(final double i)
	{
		MPNOZFrame instance	= MPNOZFrame.getInstance();
		// Clears the text set while the download was running.
		instance.updateStatusBar(" ");
		// declare a variable with methods to retrieve resource strings
		IPilzResourceManager resMgr = MPNOZResourceManager.instance();

		// Zero is success. A device download asks whether to start now; a chip-card download only
		// confirms with an info dialog.
		if(i == 0.0)
		{

			if(!toChipcard)
			{
				String doyouwanttostartnow = resMgr.getResourceString("DOWNLOAD_SUCCESS_DO_U_START_NOW_1") + "\n" + resMgr.getResourceString("DOWNLOAD_SUCCESS_DO_U_START_NOW_2");


				int x = AppController.getInstance().openQuestionDialog(doyouwanttostartnow);

				if (x == SWT.YES)
				{
					MultiConnectionManager connectionManager = MultiConnectionManager.getInstance();
					
					// The Ethernet bookkeeping runs only when the live connection is Ethernet. Any
					// other connection type goes straight to handleRunMode.
					if (null != connectionManager.getCurrentConnection() && connectionManager.getCurrentConnection().getConnectionType() == ConnectionType2.ETHERNET)
					{
						// With DHCP off, the project connection takes the product code and serial
						// number of the connected device before it is made the dropdown
						// connection.
						if (!connectionManager.getProjectEthernetConnection().getDHCPConfig()) {
							if (connectionManager.getCurrentConnection().getConnectionType() == ConnectionType2.ETHERNET) {
								connectionManager.getProjectEthernetConnection()
								        .setProductCode(((EthernetConnection) connectionManager.getCurrentConnection()).getProductCode());
								connectionManager.getProjectEthernetConnection()
								        .setSerialNumber(((EthernetConnection) connectionManager.getCurrentConnection()).getSerialNumber());
							}
						
							BaseModuleInfo baseModuleInfo = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
							if (baseModuleInfo.getBaseModuleType() != 0x61 || baseModuleInfo.getBaseModuleType() != 0x62) {
								
								connectionManager.setCurrentDropdownConnectionAndSetPreferences(MultiConnectionManager.getInstance().getProjectEthernetConnection());

							}
						}
						// Done in both DHCP cases: the project connection and its DHCP flag become
						// the device connection and the device DHCP setting.
						connectionManager.setDeviceEthernetConnection(MultiConnectionManager.getInstance().getProjectEthernetConnection());
						connectionManager.setDeviceDHCPSetting(MultiConnectionManager.getInstance().getProjectEthernetConnection().getDHCPConfig());
						
					}
					// Reached for every Yes answer, whatever the connection type.
					MenuActions.handleRunMode(false, false, null);

					// A download that used DHCP ends with the configurator set offline.
					if (MultiConnectionManager.getInstance().isDownloadingDHCP())
					{
						OnlineManager.getInstance().setOnline(false);
					
					}
				}
			}
			else
			{
				AppController.getInstance().openInfoDialog(resMgr.getResourceString("Download_Command_Successful"));
			}
		}	
		
		else if(i == 1.0 || i == 2.0)
		{
		
			// Codes 1 and 2 share one generic error text. For a device download the configurator
			// also goes offline.
			String s = resMgr.getResourceString("Download_Error");
			AppController.getInstance().openErrorDialog(s);
			if(!toChipcard)
			{
				OnlineManager.getInstance().setOnline(false);
			}
		}
		
		else // any other error code, display the error text
		{
			
			// Text selection: for the chip card, the registry entry for the code is tried first,
			// then the project message. For the device, only the project message is used. If both
			// give null, the capacity text is the fallback. Example: chip-card code 7 with no
			// registry entry and no project message shows USB_Chip_Card_Unsupported_Capacity.
			String errormsg;
			if (toChipcard)
			{
				errormsg = hardwareErrors.getErrorMessagebyErrorId(i);
			}
			else
			{
				errormsg = instance.getMiddleInterface().getProject().getMessage();
			}
			if (toChipcard && errormsg == null)
			{
				errormsg = instance.getMiddleInterface().getProject().getMessage();
			}
			
			// Runs after the project message has been read above, so that read must stay first.
			instance.getMiddleInterface().getProject().setMessages(instance.getMiddleInterface().getProject().getMessages(), 0, 1);
			if(!toChipcard)
			{

				OnlineManager.getInstance().setOnline(false);
			}
			if (errormsg == null)
			{
				errormsg = resMgr.getResourceString("USB_Chip_Card_Unsupported_Capacity");
			}
			AppController.getInstance().openErrorDialog(errormsg);
		}
		// if we are using an Ethernet connection
		if(MultiConnectionManager.getInstance().usingDeviceEthernetConnection())
        {
			// restore the project connection that was replaced for the download
			MultiConnectionManager.getInstance().setProjectEthernetConnection(MultiConnectionManager.getInstance().getTempProjectConnection());
			MultiConnectionManager.getInstance().setTempProjectConnection(null);
			MultiConnectionManager.getInstance().setUsingDeviceEthernetConnection(false);
        }
		// Cleared for every return code, after the connection restore.
		MultiConnectionManager.getInstance().setDownloadingDHCP(false);


	}
	
	/**
	 * Closes the progress dialog before processing the result, so the result dialogs are not
	 * opened while it is still up.
	 */
	class TableDownloadComplete implements Runnable{
		private final double _returnVal;
		
		TableDownloadComplete(double val)
		{
			_returnVal = val;
		}
		
		public void run()
		{
			// Still null if the queued DisplayProgressDialog has not run yet.
			if (_progressDlg != null){
				_progressDlg.shutdown();
			}
			processDownloadReturnCode(_returnVal);
		}
	}
	/**
	 * class to display the progress dialog of the download
	 */
	class DisplayProgressDialog implements Runnable
    {
    	private final Shell _parent;
    	
    	DisplayProgressDialog(final Shell parent)
    	{
    		_parent = parent;
    	}
    	
    	@Override
    	public void run()
    	{  
    		// depending on the download target we get the graphic here
    		String aniGif = toChipcard ? "DownloadToCard.gif" : "DownloadToHardwareAnim.gif"; 
    		String progressTitle = MPNOZResourceManager.instance().getResourceString("Downloading");
        	if (toChipcard)
        	{
        		// Chip-card downloads get the second resource string appended after ". ".
        		progressTitle = progressTitle.concat(". " + MPNOZResourceManager.instance().getResourceString("Uploading_From_Chip_Card"));
        	}
        	// The assignment on the UI thread is what makes the dialog reachable for shutdown by
        	// the other runnables.
        	_progressDlg = new PNOZProgressDialog(_parent, 
                                                  _resMgr.getResourceString("APPLICATION_TITLE"), 
                                                  progressTitle, 
                                                  aniGif, 
                                                  "", "");
    	}
    }
}
