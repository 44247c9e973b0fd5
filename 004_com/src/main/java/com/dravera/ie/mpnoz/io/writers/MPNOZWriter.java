package com.dravera.ie.mpnoz.io.writers;

import com.dravera.ie.mpnoz.io.buffer.BufferSizes;
import com.dravera.ie.mpnoz.io.jobs2.DataToSendJob;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.JobFactory;
import com.dravera.ie.mpnoz.io.job.proxy.EthernetSendDataJob;
import com.dravera.ie.mpnoz.io.job.proxy.FormatMemoryCardJob;
import com.dravera.ie.mpnoz.io.job.proxy.SendDataJob;
import com.dravera.ie.mpnoz.io.jobs.RequestQueue;
import com.dravera.ie.mpnoz.io.port.PortFactory;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Sends a byte stream to the device through the request queue. It first formats the memory card,
 * then sends the data, waiting on com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE for each job's answer. Methods
 * return 0 for success and 1 for failure, and the reason is stored via setMessage.
 */
public class MPNOZWriter extends BaseWriter {
    private static final Logger logger = LoggerFactory.getLogger(MPNOZWriter.class);

    private static final int MAX_RETRIES = 3;
    private static final String LOST_CONNECTION_MESSAGE = MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_1") + "\n" +
            MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_2");

    /**
     * These job objects are handed to io.jobs.JobFactory after each wait, and their result is read
     * back from them. They are reused across every attempt.
     */
    private final DriverJob formatCardReturnData;
    private final DriverJob sendDataReturnData;
	private final DriverJob sendDataWithExtraBSReturnData;


	public MPNOZWriter()
    {
      super();
	  sendDataReturnData = new SendDataJob();
	  sendDataWithExtraBSReturnData = new EthernetSendDataJob();
	  formatCardReturnData = new FormatMemoryCardJob();
    }
    
    /**
     * Calls doWrite up to MAX_RETRIES (3) times and stops at the first 0. If all attempts fail,
     * the message left is the one from the last attempt.
     */
    @Override
    public int write(byte[] bytes, boolean validate) {
        int result = 1;
        int retryCounter = 0;
        while (retryCounter < MAX_RETRIES) {
            int functionResult = doWrite(bytes);
            if(functionResult == 0){
                result = 0;
                retryCounter = MAX_RETRIES;
            }else{
                result = 1;
                retryCounter ++;
            }
        }
		return result;
    }

    /**
     * Formats the card, then sends the bytes over the current connection.
     * @param bytes
     * @return 0 for success 1 for failure
     */
    public int doWrite(byte[] bytes){
    		// Timeouts scale with the output buffer size relative to the default. For example, a
    		// 4096 buffer over a 1024 default gives a multiplier of 4, so a 5000 ms job timeout
    		// becomes 20000 ms.
    		int timeoutMultiplier = BufferSizes.getOutputBufferSize()/BufferSizes.getDefaultBufferSize();
            int normalisedTimeout = PortFactory.getPort().getJobTimeout()* timeoutMultiplier;

            // Multiplying before dividing keeps the ratio's fraction. For example, 3000 * 4096 /
            // 1024 = 12000 ms.
            int sleepTime = 3000 * BufferSizes.getOutputBufferSize() / BufferSizes.getDefaultBufferSize();
            
    		setMessage("");

    		long lngRequestTime;
   			// Object.wait does not report whether it was notified or timed out. The start time is
   			// therefore taken inside the monitor, and the elapsed time is checked afterwards.
   			synchronized (com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE) {
   			   RequestQueue.getInstance().addRequest(JobFactory.getFormatMemoryCardJob());
    		   lngRequestTime = System.currentTimeMillis();
    		   try {
				   //in this method, we set the wait time and wait...
				   com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
    		   } catch (InterruptedException e) {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
                Thread.currentThread().interrupt();
                setMessage(LOST_CONNECTION_MESSAGE);
                return 1;
			   }
   			}

            //so here we not signaled, so are we stuck in the wait or done.. wait should be => currenttime-starttime >= timeout
    		long delta = System.currentTimeMillis() - lngRequestTime;
    		// An elapsed time of at least the timeout means no response arrived, which is reported
    		// as a lost connection.
    		if(delta >= PortFactory.getPort().getJobTimeout()){
			   setMessage(LOST_CONNECTION_MESSAGE);
			   return 1;
		    }

			com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getFormatMemoryCardDataT(this.formatCardReturnData); //get return data..


			if(formatCardReturnData == null){
			   setMessage(LOST_CONNECTION_MESSAGE);
			   return 1;
			}

    		int result = formatCardReturnData.getResult();
            // 40 is success. 41, 42 and 51 map to specific messages, and any other code is
            // reported as a lost connection.
            switch (result){
                case 41 : setMessage(MPNOZResourceManager.instance().getResourceString("FORMAT_FAILED")); return 1;
                case 42 : setMessage(MPNOZResourceManager.instance().getResourceString("FORMAT_TERMINATED")); return 1;
                case 51 : setMessage(MPNOZResourceManager.instance().getResourceString("CANNOT_CONNECT_RESULT_PORT_IN_USE_1") + "\n" + MPNOZResourceManager.instance().getResourceString("CANNOT_CONNECT_RESULT_PORT_IN_USE_2")); return 1;
                case 40 : break;//all Ok
                default: setMessage(LOST_CONNECTION_MESSAGE); return 1;
            }

			//pause to ensure data is sent...
			try {
				// This pause follows a successful format and grows with the buffer size, using the
				// same ratio as the timeout.
				Thread.sleep(sleepTime);
			} catch (Exception e) {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
			}

    		// Serial connections queue a plain data job. Ethernet connections queue a segmented
    		// job tagged with the session device id, which must be set before write is called.
    		Connection2 currentConnection = MultiConnectionManager.getInstance().getCurrentConnection();
    		long sendRequestTime;
    		// This wait uses the scaled timeout, because sending takes longer for larger buffers.
    		synchronized (com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE) {
    			if(currentConnection != null && currentConnection.getConnectionType() == ConnectionType2.SERIAL){
    				RequestQueue.getInstance().addRequest(JobFactory.prepareSendDataJob(bytes));
    			} else if (currentConnection != null && currentConnection.getConnectionType() == ConnectionType2.ETHERNET) {
					RequestQueue.getInstance().addRequest(JobFactory.getSegmentDataJob(bytes, getSessionDeviceId()));
				}
		    		   sendRequestTime = System.currentTimeMillis();
		    		   try {
                           //in this method, we set the wait time and wait...
                           com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.wait(normalisedTimeout);

					   } catch (InterruptedException e) {
                        logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
                        Thread.currentThread().interrupt();
                        setMessage(LOST_CONNECTION_MESSAGE);
                        return 1;
					   }
    		}

            //so here we not signaled, so are we stuck in the wait or done.. wait should be => currenttime-starttime >= timeout
    		long sendDelta = System.currentTimeMillis() - sendRequestTime;
    		if(sendDelta >= normalisedTimeout){
                logger.info("[MPNOZWriter]We've timed out!!, returning failure!");
		   		setMessage(LOST_CONNECTION_MESSAGE);
		   		return 1;
            }
	
    		// Results are read from the job object that matches the connection type used for the
    		// send above.
    		if(currentConnection != null && currentConnection.getConnectionType() == ConnectionType2.SERIAL){
				com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getSendTableDataT(this.sendDataReturnData); //get return data..
    			if(sendDataReturnData == null){
    				setMessage(LOST_CONNECTION_MESSAGE);
    				return 1;
    			}
    			result = sendDataReturnData.getResult();
    		} else if (currentConnection != null && currentConnection.getConnectionType() == ConnectionType2.ETHERNET) {
				com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getEthernetSendDataWithExtraBSDataT(this.sendDataWithExtraBSReturnData);
				if (sendDataWithExtraBSReturnData == null) {
					setMessage(LOST_CONNECTION_MESSAGE);
					return 1;
				}
				result = sendDataWithExtraBSReturnData.getResult();
			}

			// Same result codes as the format step, except that 51 has no message of its own here.
			switch (result){
			   case 41 : setMessage(MPNOZResourceManager.instance().getResourceString("SEND_TABLE_JOB_FAILED")); return 1;
			   case 42 : setMessage(MPNOZResourceManager.instance().getResourceString("SEND_TABLE_JOB_TERMINATED")); return 1;
			   case 40 : break;//all Ok
			   default: setMessage(LOST_CONNECTION_MESSAGE); return 1;
            }
    		
    		return 0;
    }
    
    @Override
    public int validate(byte[] bytes) {
        return 1;
    }

    /**
     * Attempt counter for downloadEthernetConfigurationBytestream. It is a field, and it is reset
     * at the start of each call.
     */
    int _retryCounter=0;

	/**
	 * Downloads the ethernet configuration bytestream, retrying up to three times.
	 * @param bytesToWrite
	 * @return 0 for success 1 for failure
	 */
	public  double downloadEthernetConfigurationBytestream(byte[] bytesToWrite) {
		double retVal = 1;
		_retryCounter = 0;

		while (_retryCounter < MAX_RETRIES) {
			int functionResult = doDownloadEthernetConfigurationBytestream(bytesToWrite);

			if(functionResult == 0){
				retVal = 0;
				_retryCounter = MAX_RETRIES;
			}else{
				retVal = 1;
				_retryCounter ++;
			}
		}
		return retVal;
	}

	/**
	 * Queues the Ethernet configuration job and waits one job timeout for its answer. Result 40 is
	 * success.
	 */
	private int doDownloadEthernetConfigurationBytestream(byte[] bytesToWrite) {
		setMessage("");

			JobFactory.createMB1ConfigJob();
			DataToSendJob data = JobFactory.prepareDataToSendJob(bytesToWrite);

			long lngRequestTime;
			synchronized (com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE) {
				RequestQueue.getInstance().addRequest(data);
				lngRequestTime = System.currentTimeMillis();
				try {
					//in this method, we set the wait time and wait...
					com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
				} catch (InterruptedException e) {
					    logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(), e);
					    Thread.currentThread().interrupt();
					    setMessage(LOST_CONNECTION_MESSAGE);
					    return 1;
				}
			}

			//so here we not signalled, so are we stuck in the wait or done.. wait should be => currenttime-starttime >= timeout
			long delta = System.currentTimeMillis() - lngRequestTime;
			if (delta >= PortFactory.getPort().getJobTimeout()) {
				System.out.println("[MPNOZWriter]We've timed out!!, returning failure!");
				setMessage(LOST_CONNECTION_MESSAGE);
				return 1;
			}

			if(data == null){
			   setMessage(LOST_CONNECTION_MESSAGE);
			   return 1;
			}

			int result = data.getResult();
			if (result != 40) {
				// A failure cause of COMMAND_INEXECUTABLE takes priority over the 41 and 42 codes.
				// getFailureCause must return non-null whenever the result is not 40.
				if(data.getFailureCause().equals("COMMAND_INEXECUTABLE")){
					setMessage(MPNOZResourceManager.instance().getResourceString("DOWNLOADING_EXTRA_BS_FAILED_AS_NOT_ETHERNET_PROJECT"));
				} else if (result == 41) {
					setMessage(MPNOZResourceManager.instance().getResourceString("SEND_TABLE_JOB_FAILED"));
				} else if (result == 42) {
					setMessage(MPNOZResourceManager.instance().getResourceString("SEND_TABLE_JOB_TERMINATED"));
				} else {
					setMessage(LOST_CONNECTION_MESSAGE);
				}
				return 1;
			}

		return 0;

	}
}
