/*
 * Rewire log store contract: messages are collected into a buffer through initialise and
 * addMessage, then saved to a new log file or appended to it. Accept and reject entries are also
 * added to the file. SingleTon hands out one shared LogStoreImpl.
 */
package com.dravera.ie.iec.gui.rewire.facade;

import com.dravera.ie.iec.gui.rewire.presentation.IRewireInfoProvider;

public interface ILogStore 
{
	//-----------------------------------------------------------------------------------
	//   PUBLIC
	//-----------------------------------------------------------------------------------
	public void reset();
	public void deleteLogFile();
	public String getLogFileStr();
	public void initialise(IRewireInfoProvider provider);
	public void saveRewireMessages();
	public boolean writeRewireAcceptedToLogFile();
	public boolean writeRewireRejectedToLogFile();
	public boolean saveRewireParameters();
	public void addMessage(String msg);
	public String getMessages();
	public static class SingleTon
	{
		public static ILogStore instance() 
		{
			if (_soleInstance == null)
			{
				_soleInstance = new LogStoreImpl();
			}
			return _soleInstance;
		}
		/**
		 * After dispose, the next instance() call builds a fresh store, which starts with an empty
		 * buffer and no known log file.
		 */
		public static void dispose()
		{
			_soleInstance = null;
		}
		private static LogStoreImpl _soleInstance = null;
	}
}
