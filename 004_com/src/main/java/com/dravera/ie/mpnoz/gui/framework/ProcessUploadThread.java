/*
 * Runs a table upload on a worker thread, either from the chip card or from the connected
 * controller, and reports the result on the SWT display thread. run() first checks the card for
 * chip card uploads, then queues the progress dialog, calls tableUpload and records the outcome as
 * text in _uploadStatusMsg. Finally it hands this object to TableUploadComplete on the display
 * thread. processUploadStatus turns that text back into an outcome: a match with the success
 * resource string counts as success, so the message doubles as the result flag.
 */
package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.PNOZProgressDialog;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.io.error.ErrorRegistry;
import com.dravera.ie.mpnoz.io.readers.USBCardReader;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class ProcessUploadThread implements Runnable
{
	private static final Logger logger = LoggerFactory.getLogger(ProcessUploadThread.class);
	/**
	 * Set once by the constructor; it picks the upload source and also decides whether a failed
	 * upload takes the frame offline.
	 */
	final boolean _fromChipcard;
	private final MPNOZFrame theFrame;
    PNOZProgressDialog _progressDlg;
	/**
	 * Shared between run and processUploadStatus: null means no message was produced, and the
	 * success resource string means success.
	 */
	private String _uploadStatusMsg;

	public ProcessUploadThread(MPNOZFrame theFrame, boolean fromChipcard)
	{
		this.theFrame = theFrame;
		_fromChipcard = fromChipcard;
	}

	@Override
    public void run()
	{
	    
	    // The card check runs only for chip card uploads; on failure it has already shown its
	    // error dialog, so no progress dialog or completion handler runs.
	    if(_fromChipcard && !canAccessCard())
	    {
	        return;
	    }
	    
		// asyncExec lets the upload start without waiting for the progress dialog to open.
		theFrame.getShell().getDisplay().asyncExec(new DisplayProgressDialog(this, theFrame.getShell()));
		try
		{
			StringBuilder errorMsg = new StringBuilder("");
			// tableUpload returns true on success and may append failure text to errorMsg.
			if (theFrame.getMiddleInterface().getPersistInterface().tableUpload(_fromChipcard, true, errorMsg, ""))
			{
				_uploadStatusMsg = MPNOZResourceManager.instance().getResourceString("Upload_Command_Successful");
				
			}
			else
			{
				// With no text in errorMsg, the project's current message is used as the failure
				// text instead.
				if (errorMsg.toString().equals(""))
				{
					_uploadStatusMsg = theFrame.getMiddleInterface().getProject().getMessage();
					theFrame.getMiddleInterface().getProject().setMessages(theFrame.getMiddleInterface().getProject().getMessages(), 0, 1);
				}
				else
				{
					_uploadStatusMsg = errorMsg.toString();
				}
			}
		}
		catch (Exception e)
		{
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			// An exception with a null message leaves _uploadStatusMsg null, which
			// processUploadStatus reports as the generic upload failure.
			if (e.getMessage() != null)
			{
				_uploadStatusMsg = e.getMessage();
			}
		}
		// syncExec blocks this worker until the completion handler has run on the display thread.
		theFrame.getShell().getDisplay().syncExec(new TableUploadComplete(this));
	}

	
	/**
	 * check if Card is accessible
	 * @return true if the card can be accessed, otherwise false after an error dialog was shown
	 */
	private boolean canAccessCard()
	{
		boolean enableUploadFormChipcard = true;
		final double theCardStatus = USBCardReader.getInstance().setCard(MultiConnectionManager.getChipCardPort()).getTheCardStatus();
		System.out.println(theCardStatus);
		
		// These two status values block the upload; any other value allows it.
		if(theCardStatus == -1609562111 || theCardStatus == -1609561978)
		{
			enableUploadFormChipcard = false;
		}
		
		if(!enableUploadFormChipcard)
		{
			// The dialog must open on the display thread, and syncExec keeps the worker waiting
			// until the runnable has finished.
			theFrame.getShell().getDisplay().syncExec(new Runnable()
			{
				@Override
				public void run()
				{
					AppController.getInstance().openErrorDialog(ErrorRegistry.getInstance().getErrorMessagebyErrorId(theCardStatus));
				}
			});
		}
		
		return enableUploadFormChipcard;
	}
	/**
	 * Evaluates the upload result and shows the matching dialog.
	 */
	final void processUploadStatus()
	{
		// Clears the status bar text left by the upload.
		theFrame.updateStatusBar(" ");

		boolean success = true;

		// Null means neither tableUpload nor an exception supplied a message, so the generic
		// failure text is shown.
		if (_uploadStatusMsg == null)
		{
			_uploadStatusMsg = MPNOZResourceManager.instance().getResourceString("Upload_of_Project_Failed");
			success = false;
		}
		else if (_uploadStatusMsg.equals(MPNOZResourceManager.instance().getResourceString("Upload_Command_Successful")))
		{
			success = true;
			// On success the status tab shows the main program key followed by the status label.
			MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getStatusTab()
					.setText(MiddlewareHolder.getMiddleware().getProject().getMainProgramKey() + " " + MPNOZResourceManager.instance().getResourceString("PROJECT_STATUS"));
		}
		else
		{
			success = false;
			// Only controller uploads drop the online state on failure; chip card uploads leave it
			// unchanged.
			if(!_fromChipcard)
			{
				OnlineManager.getInstance().setOnline(false);
			}
		}

		if (success)
		{
			AppController.getInstance().openInfoDialog(_uploadStatusMsg);
			ProjectController.getInstance().openUploadedProject();
		}
		else
			if (_uploadStatusMsg == null || _uploadStatusMsg.equals(""))
			{
				// empty error. Do nothing.
			}
			else
				if (_uploadStatusMsg.equals(MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_1") + "\n" + MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_2")))
				{
					// lost connection: no error dialog here
				}
				else
				{
					// After the error dialog, the first project message is blanked and the
					// messages are stored back.
					AppController.getInstance().openErrorDialog(_uploadStatusMsg);
					String[] messages = theFrame.getMiddleInterface().getProject().getMessages();
					messages[0] = "";
					theFrame.getMiddleInterface().getProject().setMessages(messages, 0, 1);
				}

		// update the RUN mode state from the controller's stop mode

		if (OnlineManager.getInstance().isOnline())
		{
			// RUN_MODE is set to true when the controller reports that it is not in stop mode.
			boolean isInStop = theFrame.getMiddleInterface().getOnlineInterface().isInStopMode() == false;
			PilzStateManager.getSoleInstance().getState("RUN_MODE").setState(isInStop);
		}
		
		
	}

} // end of Upload Thread
