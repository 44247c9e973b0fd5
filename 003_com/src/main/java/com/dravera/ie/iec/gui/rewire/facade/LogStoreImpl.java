/*
 * Collects rewire log text in an in-memory buffer and writes it to a per-rewire text file. The
 * buffer is filled by initialise and addMessage. saveRewireParameters creates the log file, writes
 * the buffer to it, and records the file's absolute path in a location file inside the project
 * directory. saveRewireMessages later appends further buffered text to that log file. The accept
 * and reject writers append a final timestamped line; when the current log file is unset, they
 * recover it by reading that location file, so they also work after a new instance is created.
 */
package com.dravera.ie.iec.gui.rewire.facade;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.applicationuicomponents.UIComponentFactory;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.save.IFileUtilFactory;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.operationresultviews.IRewireView;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.RewireLogPath;
import com.dravera.ie.iec.gui.rewire.presentation.IRewireAddressPair;
import com.dravera.ie.iec.gui.rewire.presentation.IRewireInfoProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class LogStoreImpl implements ILogStore
{
	//-----------------------------------------------------------------------------------
	//   PUBLIC
	//-----------------------------------------------------------------------------------
	public LogStoreImpl()
	{
		// The location file lives in the project directory and holds only the absolute path of the
		// last created log file, which writePathToFile writes and getExistingLogFile reads back.
		_storeLogFile = Application.instance().getOpenedProject().getDirectoryPath() + "\\pathfile";
	}
	/**
	 * Clears the file buffer -> "forgets" messages as if fresh installed
	 */
	public void reset()
	{
		// Only the buffer is emptied; files on disk are left untouched.
		_file.delete(0, _file.length() );
	}	
	/**
	 * @return the logfile name stripped to include path
	 */
	public String getLogFileStr()
	{
		// On first use the path is recovered from the location file; if that fails, an error box
		// is shown and null is returned instead of a path.
		if(_logFile == null)
		{
			try
			{
				getExistingLogFile();
			}
			catch(UnableToOpenLogFile e)
			{
				UIComponentFactory.get().getMessageBox().displayErrorMessage(e.getMessage());
				return null;
			}
		}
		return _logFile.getAbsolutePath();
	}
	public void deleteLogFile()
	{
		//-----------------------------------------------------------------------------------
		// if a log file has been set, delete it
		//-----------------------------------------------------------------------------------
		if(_logFile != null)
		{
			// Only the file on disk is removed; _logFile still refers to it and the buffer keeps
			// its text.
			_logFile.delete();
		}
	}
	/**
	 * 1. Reset the filebuffer
	 * 2. Writes current time, project name, add/remove lists etc.
	 */
	public void initialise(IRewireInfoProvider provider)
	{
		// Clearing first guarantees the heading is the first text in the buffer.
		_file.delete(0, _file.length() );
		
		/**
		 * 	Heading
		 */
		setProjectAndDate();
		
		AppOperationMode.instance();	
		if(AppOperationMode.FSmode.getState())
		{
			addMessage(ResUtils.getResString("PG_MODE_FAILSAFE"));
		}
		else
		{
			addMessage(ResUtils.getResString("PG_MODE_STANDARD"));
		}
		if ( provider.isAdaptSymbolTableActive() )
		{
			addMessage(ResUtils.getResString("REWIRE_ALLOCATION_ACTIVE"));
		}
		else
		{
			addMessage(ResUtils.getResString("REWIRE_ALLOCATION_NOT_ACTIVE"));
		}
		if ( provider.isRewireChildrenActive() )
		{
			addMessage(ResUtils.getResString("REWIRE_CHILDREN_ACTIVE"));
		}
		else
		{
			addMessage(ResUtils.getResString("REWIRE_CHILDREN_NOT_ACTIVE"));
		}
		StringBuffer sb = new StringBuffer();
		String[] blocks = provider.getBlockList();
		// Every block but the last gets ", " and a line break follows each twelfth one; with 13
		// blocks, twelve share the first line and the thirteenth ends with ".". A single block
		// skips the loop and gives just its name with ".".
		if(blocks.length>0)
		{
			addMessage(ResUtils.getResString("BLOCKS_TO_BE_REWIRED"));
			for (int i=0;i<(blocks.length-1);i++)
			{
				sb.append(blocks[i]+", ");
				if ((i+1)%BLOCK_WRAP_COUNT==0)
				{			
					sb.append(EOL);
				}
			}
			sb.append(blocks[blocks.length-1]+".");
		}
		// Runs even when there are no blocks, so an empty list still adds a blank line.
		addMessage(sb.toString());
		IRewireAddressPair[] addresses = provider.getAddresses();
		if(addresses.length > 0)
		{
			addMessage(ResUtils.getResString("ADDRESSES_TO_BE_REWIRED"));
			for(int i=0;i<addresses.length;i++)
			{
				// Each old/new address pair goes on its own line as "old -> new".
				addMessage(addresses[i].getOldAddress()+" -> "+addresses[i].getNewAddress());
			}
		}
		addMessage("");
		addMessage("*****************************************************************");
		addMessage("");
	}
	private String getDateTimeStr()
	{
		Date now = new Date(System.currentTimeMillis());
		String date;
		String time;
		
		// When the locale formatter is a SimpleDateFormat, the resource patterns are applied to it
		// in turn for the date and then the time; otherwise the locale's SHORT formats are used.
		// Either way the result is the date and time joined by two spaces.
		DateFormat df = DateFormat.getDateTimeInstance (DateFormat.SHORT,DateFormat.SHORT);
		if (df instanceof SimpleDateFormat)
		{
			((SimpleDateFormat)df).applyPattern(ResUtils.getResString("DATEFORMAT_MEDIUM"));
			date = df.format(now);

			((SimpleDateFormat)df).applyPattern(ResUtils.getResString("TIMEFORMAT_SIMPLE"));
			time = df.format(now);
		}
		else
		{
			date = DateFormat.getDateInstance(DateFormat.SHORT).format(now);
			time = DateFormat.getTimeInstance(DateFormat.SHORT).format(now);
		}

		return date+"  "+time;
	}
	private void setProjectAndDate()
	{
		String name = Application.instance().getOpenedProject().getName();
		Object[] obj = {name, getDateTimeStr() };
		// The heading text comes from the REWIRE_LOG_DETAILS resource, with the project name and
		// current timestamp as its arguments.
		addMessage(IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("REWIRE_LOG_DETAILS",obj));
	}
	public void addMessage(String msg)
	{
		// Every message is terminated with CRLF, including empty ones, which become blank lines.
		_file.append(msg+EOL);
	}	
	/**
	 * sets _logFile.
	 * @return true if log file ready for writing
	 */
	private boolean createLogFile()
	{
		// If the chosen file already exists and the user declines to overwrite it, the singleton
		// store's buffer is reset and false is returned, so the buffered text is not saved.
		_logFile = getNewLogFile();
		if(_logFile.exists())
		{
			Object[] args = {_logFile.getName()};
			String message = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("DO_YOU_WISH_TO_OVERWRITE",args);
			
			if(!UIComponentFactory.get().getMessageBox().yesNoPrompt(message))
			{
				ILogStore.SingleTon.instance().reset();
				return false;				
			}
		}
		//-----------------------------------------------------------------------------------
		// create the log directory and, if missing, its parent
		//-----------------------------------------------------------------------------------
		File logDirectory = _logFile.getParentFile();
		// At most two levels are created, the parent and the log directory, and the mkdir results
		// are not checked; if a deeper ancestor is missing, createNewFile throws an IOException
		// and the error branch below reports it.
		if(!logDirectory.exists())
		{
			File parent = logDirectory.getParentFile();
			if(parent != null && parent.exists() == false)
			{
				parent.mkdir();
				logDirectory.mkdir();
			}
			else
			{
				logDirectory.mkdir();				
			}	
		}
		try
		{
			// Returns false without error when the file exists; that case is fine because the
			// overwrite was already confirmed and the later FileWriter truncates the file.
			_logFile.createNewFile();
		}
		catch(IOException e)
		{
			Object[] args1 = {_logFile.getName()+" : "+ e.getMessage()};
			String message1 = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("UNABLE_TO_SAVE_REWIRE_LOG_FILE",args1);
			UIComponentFactory.get().getMessageBox().displayErrorMessage(message1);
			return false;
		}
		return true;
	}
	private boolean writePathToFile(String path)
	{
		boolean out = true;
		File locationFile = new File(_storeLogFile);
		try
		{
			// Either branch leaves the non-appending FileWriter to create or truncate the file, so
			// afterwards it holds exactly the one path string.
			if(locationFile.exists())
			{
				locationFile.delete();
			}
			else
			{
				locationFile.createNewFile();
			}
			FileWriter writer = new FileWriter(locationFile);
			try
			{
				writer.write(path);
			}
			finally
			{
				writer.close();
			}
		}
		catch(SecurityException se)
		{
			// A SecurityException, such as one from the delete, is reported with its own message
			// key; I/O failures use the generic save-failure message.
			Object[] args1 = {_storeLogFile+" : "+ se.getMessage()};
			String message1 = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("UNABLE_TO_PROCEED_WITH_REWIRE_DELETE_FAIL",args1);
			UIComponentFactory.get().getMessageBox().displayErrorMessage(message1);
			out = false;				
		}
		catch(IOException e)
		{
			Object[] args1 = {_storeLogFile+" : "+ e.getMessage()};
			String message1 = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("UNABLE_TO_SAVE_REWIRE_LOG_FILE",args1);
			UIComponentFactory.get().getMessageBox().displayErrorMessage(message1);
			out = false;
		}
		return out;
	}
	private void updateOutputWindow()
	{
		IRewireView view = ResultViewFactory.getSoleInstance().getRewireView();
		Object[] args = {_logFile.getAbsolutePath()};
		// The saved file's path is reported in the rewire view, and the buffer is then cleared so
		// the next save does not repeat these messages.
		view.addMessage(IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("REWIRE_LOG_SAVED",args),0L);
		reset();
	}	
	/*
	 * Saves the rewire messages to a file only when it's opened for the 1st time
	 */
	public boolean saveRewireParameters()
	{
		boolean out = true;
		// Text is read from the ILogStore singleton rather than from this object's buffer. An
		// empty buffer writes nothing and still returns true.
		String data = ILogStore.SingleTon.instance().getMessages();
		if(data != null && data.length() != 0)
		{
			if(!createLogFile()) 
			{
				out = false;
			} 
			else 
			{
				// The buffer is cleared before the write, so from here the local data string is
				// the only copy of the messages.
				ILogStore.SingleTon.instance().reset();
				try
				{
					FileWriter writer = new FileWriter(_logFile);
					try
					{
						writer.write(data);
					}
					finally
					{
						writer.close();
					}
					// The path is recorded only after the log is written; writeStringToLogFile
					// depends on it when _logFile is unset.
					if(!writePathToFile(_logFile.getAbsolutePath()))
					{
						out = false;
					}
				}
				catch(IOException e)
				{
					Object[] args1 = {_logFile.getName()+" : "+ e.getMessage()};
					String message1 = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("UNABLE_TO_SAVE_REWIRE_LOG_FILE",args1);
					UIComponentFactory.get().getMessageBox().displayErrorMessage(message1);
					out = false;
				}
			}
		}
		return out;
	}

	/**
	 * Appends the buffered messages to the log file.
	 * Important: the message buffer is reset afterwards!!!
	 */
	public void saveRewireMessages()
	{
		String logFileMessages = getMessages();
		// This method relies on _logFile having been set already by saveRewireParameters or
		// getExistingLogFile.
		if(logFileMessages != null && logFileMessages.length() != 0)
		{
			try
			{
				// The true flag appends, so the text written by saveRewireParameters is kept.
				FileWriter writer = new FileWriter(_logFile, true);
				try
				{
					writer.write(logFileMessages);
				}
				finally
				{
					writer.close();
				}
			}
			catch(IOException e)
			{
				Object[] args1 = {_logFile.getName()+" : "+ e.getMessage()};
				String message1 = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("UNABLE_TO_SAVE_REWIRE_LOG_FILE",args1);
				UIComponentFactory.get().getMessageBox().displayErrorMessage(message1);
			}
			// Runs after both success and an IOException, so the buffer is cleared in either case.
			updateOutputWindow();
		}
	}
	public boolean writeRewireAcceptedToLogFile()
	{
		String text = ResUtils.getResString("REWIRE_ACCEPTED");
		String out = ResUtils.getResString("REWIRE_ACCEPTED_OUTPUTWIN");
		
		// Both accept and reject share writeStringToLogFile and differ only in the resource keys
		// used for the log text and the output-window text.
		return writeStringToLogFile(text, out);
	}
	public boolean writeRewireRejectedToLogFile()
	{
		String text = ResUtils.getResString("REWIRE_REJECTED");
		String out = ResUtils.getResString("REWIRE_REJECTED_OUTPUTWIN");
		
		return writeStringToLogFile(text, out);
	}
	private boolean writeStringToLogFile(String text, String outputWindowText)
	{
		boolean out;
		try
		{
			// getExistingLogFile may throw UnableToOpenLogFile, which is reported by the first
			// catch below. The separator is framed by CRLFs, and the status line is written
			// without a trailing line break.
			FileWriter writer = new FileWriter(getExistingLogFile(), true);
			try
			{
				writer.write("\r\n*****************************************************************\r\n");
				writer.write(getDateTimeStr()+" "+text);
			}
			finally
			{
				writer.close();
			}
			out = true;
			// The output window is updated only after the file write succeeded.
			ResultViewFactory.getSoleInstance().getRewireView().addMessage(outputWindowText, 0L);
		}
		catch(UnableToOpenLogFile e)
		{
			UIComponentFactory.get().getMessageBox().displayErrorMessage(e.getMessage());
			out = false;
		}
		catch(IOException e)
		{
			// _logFile is non-null here because getExistingLogFile has already returned it.
			Object[] args1 = {_logFile.getName()+" : "+ e.getMessage()};
			String message1 = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("UNABLE_TO_SAVE_REWIRE_LOG_FILE",args1);
			UIComponentFactory.get().getMessageBox().displayErrorMessage(message1);
			out = false;			
		}
		return out;
	}
	public String getMessages()
	{
		// Never null; an empty buffer gives an empty string.
		return _file.toString();
	}
	//-----------------------------------------------------------------------------------
	// generate path and file name without .ext. and number
	//-----------------------------------------------------------------------------------
	private String generatePath()
	{
		String path = Application.instance().getOpenedProject().getDirectoryPath();
		// Builds project directory\LOG_FILES\REWIRE_LOG from trimmed resource strings; the caller
		// adds the file name and the .txt extension.
		return path+'\\'+ResUtils.getResString("LOG_FILES").trim()+'\\'+ResUtils.getResString("REWIRE_LOG").trim();
	}

	private File getExistingLogFile() throws UnableToOpenLogFile
	{
		// A single read fills at most 299 characters, so a longer stored path is cut short. An
		// empty file makes read return -1, which Math.max below clamps to a zero-length string.
		char[] path = new char[MAX_LEN_OF_PATH];
		
		// A log file that is already known is returned without reading the location file again.
		if(_logFile == null)
		{
			File file = new File(_storeLogFile);
			FileReader reader;
			try
			{
				reader = new FileReader(file);
				int count;
				try
				{
					count = reader.read(path,0,MAX_LEN_OF_PATH-1);
				}
				finally
				{
					reader.close();
				}
				// only the characters actually read form the stored path
				String storedPath = new String(path,0, Math.max(count, 0));
				_logFile = new File(storedPath);
			}
			catch(FileNotFoundException f)
			{
				Object[] args1 = {_storeLogFile};
				String message1 = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("UNABLE_TO_OPEN_LOGFILE",args1);
				// A missing location file becomes an UnableToOpenLogFile with the localized
				// UNABLE_TO_OPEN_LOGFILE message naming that file.
				throw new UnableToOpenLogFile(message1);
			}
			catch(IOException ex)
			{
				throw new UnableToOpenLogFile(ex.getMessage());
			}
		}
		return _logFile;
	}
	/**
	 * @return the new log file, built from the user preferences or a generated path and
	 * unique file name suffixed with _FS/_ST, with .txt extension
	 */
	private File getNewLogFile()
	{
		//--------------------------------------------------------------
		// building from user prefs
		//--------------------------------------------------------------
		ArrayList list = (new RewireLogPath()).getPath();
		// Entry 0 of the preference list is the directory and entry 1 the file name; an empty
		// entry is replaced by a generated value.
		String path = (String)list.get(0);
		if(path.length() == 0)
		{
			path = generatePath();				
		}
		
		String file = (String)list.get(1);
		if(file.length() == 0)
		{
			String baseFileName = ResUtils.getResString("REWIRE");
			String fsExt = "_ST";
			AppOperationMode.instance();
			// The base name from the REWIRE resource is suffixed with "_ST" in standard mode or
			// "_FS" in failsafe mode before a unique name is generated inside that directory.
			if(AppOperationMode.FSmode.getState())
				fsExt = "_FS";
			file = IFileUtilFactory.SingleTon.instance().generateUniqueFileName(path,baseFileName+fsExt);
		}

		File out;
		// Avoids a doubled separator: "C:\logs\" with file "r" gives "C:\logs\r.txt", and
		// "C:\logs" gets a backslash inserted to give the same result.
		if(path.charAt(path.length()-1) == '\\')
		{
			out = new File(path+file+".txt");
		}
		else
		{
			out = new File(path+'\\'+file+".txt");
		}
		return out;
	}
	//-----------------------------------------------------------------------------------
	//   PRIVATE
	//-----------------------------------------------------------------------------------
	private StringBuffer _file = new StringBuffer();
	/**
	 * Stays null until createLogFile or getExistingLogFile sets it.
	 */
	private File _logFile = null;
	private static final String EOL = "\r\n";
	/**
	 * Number of block names per line in the heading written by initialise.
	 */
	private final int BLOCK_WRAP_COUNT = 12;
	private String _storeLogFile = null;
	/**
	 * Size of the read buffer in getExistingLogFile; one slot is left unused.
	 */
	private final int MAX_LEN_OF_PATH = 300;
	/**
	 * Carries an already localized message, which callers show directly in an error box.
	 */
	class UnableToOpenLogFile extends Exception
	{
		public UnableToOpenLogFile(String message)
		{
			_message = message;
		}
		public String getMessage()
		{
			return _message;
		}
		private String _message;
	}
}
