/*
 * Routes messages from the middle-tier model to GUI views and logs, and answers the model's button
 * queries with a modal dialog. handleDefaultMessage stores each message in the shared static
 * _lastData before anything else, and QueryUser later reads that message's text and severity, so a
 * query depends on a message having been handled first. One message number sets the static
 * _restartApp flag. After that, QueryUser answers 1 without asking, and Application checks
 * shouldRestartApp when it opens a project; resetIAppVar clears the flag. Other messages are
 * dispatched by destination code to the linker, download, upload, rewire, PLC or output views, or
 * to the log store.
 */
package com.dravera.ie.iec.gui.errorhandler;

import com.dravera.ie.common.exceptions.EventDispatchException;
import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.CodeBlockError;
import com.dravera.ie.iec.gui.middletiermodel.IApp;
import com.dravera.ie.iec.gui.middletiermodel.IDefaultMessageHandler;
import com.dravera.ie.iec.gui.middletiermodel.IMessageListener;
import com.dravera.ie.iec.gui.middletiermodel.MessageData;
import com.dravera.ie.iec.gui.middletiermodel.QueryUserResult;
import com.dravera.ie.iec.gui.online.P9P10.PlcMessageView;
import com.dravera.ie.iec.gui.online.errorstack.ErrorStack;
import com.dravera.ie.iec.gui.operationresultviews.IDownloadView;
import com.dravera.ie.iec.gui.operationresultviews.IOutputView;
import com.dravera.ie.iec.gui.operationresultviews.IRewireView;
import com.dravera.ie.iec.gui.operationresultviews.IUploadView;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.rewire.facade.ILogStore;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ModelErrorHandler implements IDefaultMessageHandler, IMessageListener
{
	/**
	 * Created on the first call to get() and returned by every later call.
	 */
	private static ModelErrorHandler _soleInstance = null;
	private static MessageData _lastData;
	
	/**
	 * Static, so it survives between messages; only the restart message sets it, and only
	 * resetIAppVar clears it.
	 */
	private static boolean _restartApp = false;
	private ModelErrorHandler()
	{
	}

	public static ModelErrorHandler get()
	{
		if (_soleInstance == null)
		{
			_soleInstance = new ModelErrorHandler();
		}
		return _soleInstance;
	}
	
	public static void resetIAppVar()
	{
		_restartApp = false;
	}
	public boolean shouldRestartApp()
	{
		return _restartApp;
	}

	@Override
	public short QueryUser(short buttons)
	{   
		// Once a restart is pending, every query is answered with the OK value 1 and no dialog is
		// shown.
		if(_restartApp)
			return 1;
		short result = 0;
		Object[] options = null;
		// str and queryValues grow in step, so a dialog index maps straight back to its button
		// bit. For example, buttons 12 (4|8) gives [Yes, No] and [4, 8].
		ArrayList str = new ArrayList();
		ArrayList queryValues = new ArrayList();
				
		if ((buttons & 1) == 1)
		{
			str.add(PilzResourceManager.instance().getResourceString(
					"PG_INTER_OK"));
			queryValues.add(Short.valueOf((short) 1));
		}
		if ((buttons & 4) == 4)
		{
			str.add(PilzResourceManager.instance().getResourceString("PG_INTER_YES"));
			queryValues.add(Short.valueOf((short) 4));
		}
		if ((buttons & 0x10) == 0x10)
		{
			str.add(PilzResourceManager.instance().getResourceString("PG_INTER_YES_ALL"));
			queryValues.add(Short.valueOf((short) 16));
		}
		if ((buttons & 8) == 8)
		{
			str.add(PilzResourceManager.instance().getResourceString("PG_INTER_NO"));
			queryValues.add(Short.valueOf((short) 8));
		}
		if ((buttons & 0x20) == 0x20)
		{
			str.add(PilzResourceManager.instance().getResourceString("PG_INTER_NO_ALL"));
			queryValues.add(Short.valueOf((short) 32));
		}
		if ((buttons & 2) == 2)
		{
			str.add(PilzResourceManager.instance().getResourceString("PG_INTER_CANCEL"));
			queryValues.add(Short.valueOf((short) 2));
		}
		options = str.toArray();
		
		try
		{
			// Uses the text of the last handled message as the question.
			UserQuery query = this.new UserQuery(options,_lastData.getLocalizedText());
			int res = -1;
			// The dialog must run on the event dispatch thread. invokeAndWait blocks the caller
			// until the user answers, but it cannot be called from that thread itself, so the
			// query runs directly there.
			if (!SwingUtilities.isEventDispatchThread())
			{
				SwingUtilities.invokeAndWait(query);
				res = query.getResult();
			}
			else
			{
				query.run();
				res = query.getResult();
			}
			
			// -1 means the dialog was closed without a choice. The last added value then counts as
			// the answer: for buttons 12 it returns 8 (No), and for any mask with bit 2 it returns
			// Cancel.
			if (res == -1)
			{
				QueryUserResult.getSoleInstance().setResult(false);
				result = ((Short) queryValues.get(queryValues.size() -1)).shortValue();
			}
			else
			{
				result = ((Short) queryValues.get(res)).shortValue();
				// Cancel, No and No-all record a negative answer in QueryUserResult; OK, Yes and
				// Yes-all record a positive one.
				if(result == 2
						|| result == 8
						|| result == 32)
				{
					QueryUserResult.getSoleInstance().setResult(false);
				}
				else
				{
					QueryUserResult.getSoleInstance().setResult(true);
				}
			}
			// For this severity, after the answer is taken, the model shutdown and process exit
			// are queued on the event thread.
			if(_lastData.getSeverity() == -1073741824L)
			{
				SwingUtilities.invokeLater(new ShutdownTread());
			}
		}
		catch (Exception da)
		{			
			// Any failure is wrapped and posted to the event thread as a warning, and the query
			// returns 0, which matches none of the button values.
			SwingUtilities.invokeLater(new EventDispatchException(
					new WarningRuntimeException(da)));
			return 0;
		}
		return result;
	}

	@Override
	public void handleDefaultMessage(MessageData data)
	{
		// Stored before the early returns, so even restart and message-box messages become the
		// source text for a later QueryUser call.
		_lastData = data;
		ResultViewFactory instance = ResultViewFactory.getSoleInstance();
		
		if (data.getMessageNum() == -1006632954L)
		{
			_restartApp = true;
			return;
		}

		// Message-box messages are not shown here; they only stay in _lastData for the following
		// query.
		if (data.toMessageBox())
		{
			return;
		}
		else
		{
			// Unlocalized text goes to both loggers as a warning and to no view.
			if (!data.isTextLocalized())
			{
				ILogger.Singleton.getInstance().log(3,
						data.getLocalizedText());
				
				Application.instance().getLogger(ModelErrorHandler.class.getName()).warn(data.getLocalizedText());
				return;
			}
			else
			{
				if (data.toStatusLine())
				{
					((PGMainFrame) PGMainFrame.instance())
							.setStatusMessage(data.getLocalizedText());
						return;
				}
				else
				{
					// Destination codes pick the target view. Destination 36864 is split:
					// log-file-only message numbers go to the log store, and the rest go to the
					// rewire view.
					if( data.getDestination() == 45056L)				
					{
						instance.getLinkerCtrl().addMessage(data.getLocalizedText(),
						data.getSeverity());
					}
					else if(data.getDestination() == 94208L)
					{
						IDownloadView downloadView = instance.getDownloadView();
						long severity = data.getSeverity();
						downloadView.addMessage(data.getLocalizedText(), severity);
					}
					else if(data.getDestination() == 106496L)
					{
						IUploadView uploadView = instance.getUploadView();
						long severity = data.getSeverity();
						uploadView.addMessage(data.getLocalizedText(), severity);
					}
					else if(data.getDestination() == 36864L
							&& !isJustLogFileMessage(data.getMessageNum()))
					{
						IRewireView rewireView = instance.getRewireView();
						long severity = data.getSeverity();
						rewireView.addMessage(data.getLocalizedText(), severity);
					}
					else if(data.getDestination() == 36864L
							&& isJustLogFileMessage(data.getMessageNum()))
					{
						ILogStore.SingleTon.instance().addMessage(data.getLocalizedText());
					}
					else if(data.getDestination() == 110592L)
					{
						PlcMessageView plcView = instance.getPlcView();
						long severity = data.getSeverity();
						plcView.addMessage(data.getLocalizedText(), severity);
					}
					else
					{  
						// Any other destination is shown in the output view and logged twice, and
						// it also sets the error stack's static flag to false.
						IOutputView outputView = instance.getOutputView();
						long severity = data.getSeverity();
						outputView.addMessage(data.getLocalizedText(), severity);
						
						ILogger.Singleton.getInstance().log(3,
						data.getLocalizedText());
						
						Application.instance().getLogger(ModelErrorHandler.class.getName()).warn(data.getLocalizedText());
						
						ErrorStack._errorStackCanBeShown = false;
					}
				}
			}
		}
	}
	
    // A message only goes to the log file when the low nibble of its top byte is 8
    private boolean isJustLogFileMessage(long messageNum)
    {
        boolean isJustLogFileMsg = false;
        // The byte cast sign-extends, but the mask drops those bits. For example, 0xC8000000 gives
        // byte -56, and -56 & 0x0F is 8, so it counts as a log-file message.
        int severity = (byte)(messageNum >> 24);
        int temp = severity & 0x0F;
        if (temp == 8) {
            isJustLogFileMsg = true;
        }
        return isJustLogFileMsg;
    }
	@Override
	public void handleCodeBlockMessage(CodeBlockError e)
	{
		// Unlike handleDefaultMessage, this has no localization, status-line or logging step.
		// Error objects go straight to the views.
		ResultViewFactory instance = ResultViewFactory.getSoleInstance();
		
		if(e.getDestination() == 45056L)
		{
			instance.getLinkerCtrl().addMessage(e, e.getSeverity());
		}
		else if(e.getDestination() == 36864L
				&& isJustLogFileMessage(e.getMessageNum()))
		{
			ILogStore.SingleTon.instance().addMessage(e.getLocalizedText());
		}
		else if(e.getDestination() == 36864L)
		{
			
			instance.getRewireView().addMessage(e, e.getSeverity());
		}
		else
		{
			instance.getOutputView().addMessage(e, e.getSeverity());
			
			
		}
	}
	/**
	 * Shuts the model down and then ends the JVM with status -1; nothing queued after it runs.
	 */
	private class ShutdownTread implements Runnable
	{

		@Override
		public void run()
		{
			IApp.singleton.getInstance().shutdown();
			System.exit(-1);
			
		}
		
	}
	private class UserQuery implements Runnable
	{
		private Object[] _options;
		/**
		 * Stays -1 until run sets it. The option dialog also returns -1 when it is closed without
		 * a choice.
		 */
		private int _result = -1;
		private String _message;
		public UserQuery(Object[] options, String message)
		{
			_options = options;
			_message = message;
		}
		@Override
		public void run()
		{
			// The first option is the default selection, and the message is prefixed with a space.
			_result = Pilz_JOptionPane.showOptionDialog((PGMainFrame)PGMainFrame.instance(), 
							" " + _message,
							Application.instance().getDialogTitle(),
							JOptionPane.DEFAULT_OPTION, 
							JOptionPane.WARNING_MESSAGE, 
							null, 
							_options,
							_options[0]);
		}
		public synchronized int getResult()
		{
			return _result;
		}
	}
	
	private static class ResultConverter{
		public static int convert(int res){
			return res;
		}
	}
}
