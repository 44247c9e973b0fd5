/*
 * Runs one PROFINET chip card read or write through FirmwareManager on a background thread. The
 * caller chooses the direction in the constructor, sets the password, data, data type and
 * listener, then calls incrementQueue to start the wait loop in run. The result or error message
 * is read afterwards through the getters. The thread performs exactly one operation and then ends.
 */
package com.dravera.ie.pssup.profinet.chipcard;

import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.firmware.IPercentageListener;
import com.dravera.ie.pssup.firmware.ReadProfiNETChipCardResultObject;
import com.dravera.ie.pssup.firmware.WriteProfiNETChipCardResultObject;
import com.dravera.ie.pssup.firmware.views.FirmwareInformationProgress;

public class ProfiNETChipcardReadWriteThread extends Thread
{

	private IPercentageListener _pl;
	private FirmwareInformationProgress _progress;
	private ReadProfiNETChipCardResultObject _readResultObject;
	private WriteProfiNETChipCardResultObject _writeResultObject;
	private byte[] _dataToWriteToChipcard;
	/**
	 * This value tells the thread if there is something in the queue to wait on.
	 */
	private volatile int _queue = 0;
	/**
	 * Fixed at construction; decides whether run reads or writes and which result getResultObject
	 * returns.
	 */
	private boolean _isReadChipcard = false;
	private String _fsPassword;
	private int _dataType;
	/**
	 * Set only when the operation throws, so it stays null after success; _returnValue stays -1
	 * unless a FirmwareException supplies one.
	 */
	private String _exceptionMessage = null;
	private int _returnValue = -1;
	
	public ProfiNETChipcardReadWriteThread(boolean isReadChipcard)
	{
		this._isReadChipcard = isReadChipcard;
	}
	
	public void setChipCardDataToWrite(byte[] dataToWrite)
	{
		this._dataToWriteToChipcard = dataToWrite;
	}
	
	public void setDataType(int dataType)
	{
		this._dataType = dataType;
	}
	
	/**
	 * Returns null until run has finished, and also when the operation failed with an exception.
	 */
	public Object getResultObject()
	{
		if (this._isReadChipcard)
		{
			// Object is of type ReadProfiNETChipCardResultObject
			return _readResultObject;
		}
		else
		{
			// Object is of type WriteProfiNETChipCardResultObject
			return _writeResultObject;
		}
	}
	
	public void setListener(FirmwareInformationProgress pl)
	{
		setFirmwareInformationProgress(pl);
	}

	private void setFirmwareInformationProgress(FirmwareInformationProgress pl)
	{
		// The cast selects the IPercentageListener overload, so one progress view serves as the
		// percentage listener and as the view shut down when run ends.
		setListener((IPercentageListener) pl);
		_progress = pl;
	}
	
	public void setListener(IPercentageListener pl)
	{
		_pl = pl;
	}

	public void run()
	{
		// poll every 500 ms until something is in the queue before performing the action
		do
		{
			try
			{
				sleep(500);
				System.out.println("Thread still running");
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		} while (_queue <= 0);
		
		// Reset because run handles a single request and returns, so later increments start
		// nothing.
		_queue = 0;
		
		try
		{
			if (_isReadChipcard)
			{
				System.out.println("Performing read....");
				_readResultObject = FirmwareManager.getInstance().readProfiNETChipCard(_pl, _fsPassword);		
			
			}
			else
			{
				System.out.println("Performing write....");
				// write as per the data type for the given object
				_writeResultObject =FirmwareManager.getInstance().writeProfiNETChipcard(_dataToWriteToChipcard, _dataType, _pl, _fsPassword);
				// Reached only after a successful write, then drops the reference to the written
				// bytes.
				_dataToWriteToChipcard = null;
			}
		} 
		catch (FirmwareException e)
		{
			e.printStackTrace();
			_exceptionMessage = e.getLocalizedMessage();
			_returnValue = e.getReturnValue();
		} 
		catch (InvalidEthernetConnectionException e)
		{
			_exceptionMessage = e.getLocalizedMessage();
			e.printStackTrace();
		}
		finally
		{
			// Runs on success and on failure, so the progress view is always closed.
			if (_progress != null)
			{
				_progress.shutdown();
			}
		}
		
	}
	
	/**
	 * Releases the polling loop in run within about 500 ms; set the password, data and data type
	 * first, since run reads them straight after.
	 */
	public void incrementQueue()
	{
		_queue++;
	}

	public void setFSPassword(String password)
	{
		_fsPassword = password;
	}
	
	public String getExceptionMessage()
	{
		return _exceptionMessage;
	}
	
	public int getExceptionReturnValue()
	{
		return _returnValue;
	}
}
