package com.dravera.ie.mpnoz.io.readers;

import com.dravera.ie.mpnoz.io.buffer.BufferSizes;
import com.dravera.ie.mpnoz.io.port.PortFactory;
import com.dravera.ie.mpnoz.io.jobs.RequestQueue;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.EthernetConfigJob;
import com.dravera.ie.mpnoz.io.jobs2.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadTableJob;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * A Reader class for downloading the project table from the MPNOZ through the middleware.<br>
 */

public class MpnozReader  extends BaseReader 
{

	private static final Logger logger = LoggerFactory.getLogger(MpnozReader.class);	
	
    protected DriverJob readTableReturnData = new ReadTableJob();    
    protected EthernetConfigJob requestExtraInformationBytestreamData;
    
	/**
	 * This method is used, from the client side, to start downloading of data.<br>
	 * It creates a read table job<br>
	 * and adds it to the middleware.
	 * @param inputBuffer The byte array to hold the data from the host
	 * @param param not used
	 */
 
    public int read(byte[] inputBuffer, String param) {
    	// The port timeout is scaled by how many default-sized buffers fit in the maximum buffer,
    	// using integer division. For example, 2000 ms with a maximum four times the default gives
    	// 8000 ms.
    	int jobTimeout = PortFactory.getPort().getJobTimeout()*(BufferSizes.getMaxBufferSize() / BufferSizes.getDefaultBufferSize()); //in milliseconds
        
        // Cleared first so a failure text from an earlier call is not reported for this one.
        setMessage("");
        
        // wait for the middleware to process the request
        long start = 0;
        // Waits on the middleware's monitor for a notify or the timeout. The request is queued and
        // start is taken inside the lock, so the answer's notify cannot come before the wait and
        // only the wait itself is timed.
        synchronized (com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE) {
            // ask to start download
            RequestQueue.getInstance().addRequest(JobFactory.createReadTableJob());
            start = System.currentTimeMillis();
            try 
            {
            	com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.wait(jobTimeout);
            } 
            catch (InterruptedException e) 
            {
            	// An interrupt is only logged; the elapsed-time check below then decides the
            	// outcome.
            	logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
            }
        }
        // Elapsed time is the only thing that tells a notify from a timeout, so a wake-up at or
        // after jobTimeout counts as a lost connection.
        if (System.currentTimeMillis() - start >= jobTimeout) 
        {	
        	setMessage(MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_1") + "\n"
					+ MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_2"));
        	return 1;	
        }

        // get data for this reader from the middleware...it should be there by now!
        com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getReadTableDataT(readTableReturnData);

        if (readTableReturnData == null)
        {
        	setMessage(MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_1") + "\n"
								 + MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_2"));
        	return 1;
        } 

        // Only result 40 copies data and returns 0. Results 41 and 42 have their own messages, and
        // any other result is reported as a lost connection.
        switch(readTableReturnData.getResult()) 
        {
        	
        	case 40:
		        //Copying of data
        		removeTwoBytesFromEachResponseSegment(inputBuffer, readTableReturnData.getReturnedData());
	        	break;
	        case 41:
	        	//Unable to read the table
	    		setMessage(MPNOZResourceManager.instance().getResourceString("READ_TABLE_JOB_FAILED"));
	        	return 1;
	        case 42:
	    		setMessage(MPNOZResourceManager.instance().getResourceString("READ_TABLE_JOB_TERMINATED"));
	        	return 1;
	        default:
	        	//Connection lost
	        	setMessage(MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_1") + "\n"
						 + MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_2"));
	        	return 1;
        }
        return 0;
    }
    
    
    /**
     * Copies the input into the output, skipping the two bytes that follow each 32 byte segment.
     * 
     * @param outputBuffer Receives the bytes that were not skipped.
     * @param inputBuffer Source data.
     */
    public void removeTwoBytesFromEachResponseSegment(byte[] outputBuffer, byte[] inputBuffer) {
    	
    	// Input layout is 32 data bytes then 2 pad bytes, repeated. For example, 68 input bytes
    	// give 64 output bytes, and a trailing partial segment is copied whole.
    	int segmentLengthNormal = 32;
    	// Distance between the first pad bytes of consecutive segments.
    	int segmentLengthPadded = segmentLengthNormal + 2;
    	// index of the first pad byte of the current segment
    	int segmentLength = segmentLengthNormal;
    	
        int outputIndex = 0;
        for (int i = 0; i < inputBuffer.length; i++) 
        {
        	// Skips input indices segmentLength and segmentLength + 1, i.e. 32, 33, 66, 67, 100,
        	// 101 and so on. Index 0 is always copied, and outputBuffer must hold every kept byte.
        	if (((i % segmentLength == 0 || (i % (segmentLength + 1)) == 0) && i > 0))
        	{
        		// simply jump over the pad bytes; after the second one move on to the next segment
        		if (i == segmentLength + 1)
        			segmentLength += segmentLengthPadded;
        	} 
        	else 
        	{
        		outputBuffer[outputIndex++] = inputBuffer[i];
        	}
        }
    }
	
    /**
     * Always returns 1.
     */
	public int validate(byte[] inputBuffer) {
		return 1;
	}
	

	/**
	 * Method to read the Extra Information Bytestream data from terminal
	 * @return The job data.
	 */
	public EthernetConfigJob readExtraInformationBytestream() {
    	// Unlike read(), the port timeout is used unscaled here.
    	int jobTimeout = PortFactory.getPort().getJobTimeout();  //in milliseconds
        
        setMessage("");
        
        // ask to start download
        requestExtraInformationBytestreamData = JobFactory.createMB1EthernetJob();
        // The queued job instance is the same one later handed to the middleware and returned, so
        // callers see its result and failure cause.

        // wait for the middleware to process the request
        long start = 0;
        synchronized (com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE) {
            RequestQueue.getInstance().addRequest(requestExtraInformationBytestreamData);
            start = System.currentTimeMillis();
            try {
            	com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.wait(jobTimeout);
            } catch (InterruptedException e) {
            	logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
            }
        }
        // On timeout the job is still returned, marked with the failure cause "Timeout".
        if (System.currentTimeMillis() - start >= jobTimeout) {
        	logger.warn("requestExtraInformationBytestreamData job timedout");
        	setMessage(MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_1") + "\n"
					 + MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_2"));
        	requestExtraInformationBytestreamData.setFailureCause("Timeout");
        	return requestExtraInformationBytestreamData;	
        }

        // get data for this reader from the middleware...it should be there by now!
        
        com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getRequestEthernetConfigurationDataT(requestExtraInformationBytestreamData);

        if (requestExtraInformationBytestreamData == null) {
        	setMessage(MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_1") + "\n"
					 + MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_2"));
        	requestExtraInformationBytestreamData.setFailureCause("Lost Connection");
        	return requestExtraInformationBytestreamData;
        }
        
        // Results other than 40 only set the message. The job is returned in every case, so the
        // caller must check its result.
        switch(requestExtraInformationBytestreamData.getResult()) {
        	case 40:
	        	break;
	        case 41:
	        	//Unable to read the table
	    		setMessage(MPNOZResourceManager.instance().getResourceString("READ_TABLE_JOB_FAILED"));
	        	break;
	        case 42:
	    		setMessage(MPNOZResourceManager.instance().getResourceString("READ_TABLE_JOB_TERMINATED"));
	        	break;
	        default:
	        	//Connection lost
	        	setMessage(MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_1") + "\n"
						 + MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_2"));
	        	break;
        }
        return requestExtraInformationBytestreamData;
    }
}
