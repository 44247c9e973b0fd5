/*
 * Base for driver jobs that hold a fixed-size reply buffer, the data to send, a result code and a
 * failure cause. The constructor sizes returnData from getDataLengthForJob and sets the initial
 * state that clear() later restores, and setReturnedData copies into that buffer rather than
 * replacing it. copy and copyDataTo push the result, failure cause and reply bytes into the object
 * from getRawDataBufferObject, which subclasses supply.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.job.proxy.ProxyJob;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;
import com.dravera.ie.mpnoz.model.identity.Identity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RawDataJob implements DriverJob {
	private static final Logger logger = LoggerFactory.getLogger(RawDataJob.class);

	protected boolean isTransient;
	protected Job engineObject;
	protected byte[] returnData;
	protected byte[] dataToSend;
	protected int result;
	protected String failureCause;
	protected Identity _sessionDeviceId;

	public static final String RESULT_SUCCESS_STRING = "RESULT_SUCCESS";
	public static final String RESULT_FAILURE_STRING = "RESULT_FAILURE";
	public static final String RESULT_TERMINATED_STRING = "RESULT_TERMINATED";
	public static final String RESULT_INCOMPLETE_STRING = "RESULT_INCOMPLETE";
	public static final String RESULT_TIMED_OUT_STRING = "RESULT_TIMED_OUT";
	public static final String RESULT_NO_SUCH_PORT_STRING = "RESULT_NO_SUCH_PORT";
	public static final String RESULT_PORT_IN_USE_STRING = "RESULT_PORT_IN_USE_STRING";
	public static final String RESULT_TOO_MANY_LISTENERS_STRING = "RESULT_TOO_MANY_LISTENERS";
	public static final String RESULT_UNSUPPORTED_COMM_OPERATION_STRING = "RESULT_UNSUPPORTED_COMM_OPERATION";
	public static final String UNKNOWN_RESULT_STRING = "UNKNOWN_RESULT";

	protected int _numberOfSegmentsInThisJob;

	/**
	 * Called from the constructor before subclass fields are initialised, so implementations must
	 * not depend on instance fields; this class never reallocates the array it sizes.
	 */
	abstract int getDataLengthForJob(); 
	
	public RawDataJob() {
		// initialise the return data
		returnData = new byte[getDataLengthForJob()];
		setResult(43);
		setFailureCause("");

		// Proxy jobs are marked transient, and subclasses pass this flag along when they copy into
		// the shared buffer.
		if (this instanceof ProxyJob) {
			this.isTransient = true;
		} else {
			this.isTransient = false;
		}
	}

	@Override
	public byte[] getReturnedData() {
		return returnData;
	}

	/**
	 * Sets the return data; null clears it.
	 */
	@Override
	public void setReturnedData(byte[] _data) {

		if (_data == null) {
			// nothing returned so just clear the member
			for (int i = 0; i < returnData.length; i++)
				returnData[i] = 0;
		} else {
			// Copies at most the buffer length: with a 1280-byte buffer a 1300-byte reply is cut
			// to 1280 bytes, while a 100-byte reply leaves bytes 100 onward holding their old
			// values.
			int len = _data.length > returnData.length ? returnData.length
					: _data.length;
			System.arraycopy(_data, 0, returnData, 0, len);
		}
	}

	@Override
	public int getResult() {
		return result;
	}

	@Override
	public void setResult(int _result) {
		this.result = _result;
	}


	@Override
	public String getFailureCause() {
		return failureCause;
	}

	@Override
	public void setFailureCause(String failureCause) {
		this.failureCause = failureCause;
	}

	/**
	 * Reset the job
	 */
	@Override
	public void clear() {
		this.setReturnedData(null);
		this.setResult(43);
		this.failureCause = "";
	}

	// Maps an I/O byte and bit number to the hardware I/O byte.
	public byte getHWIOByteFromByteAndBitNumber(byte ioByt, byte ioBit){		
		byte hwIOByte = -1;
		if(ioByt < 0 || ioByt > 21){
			hwIOByte = -1;
		}
		// Bytes 0-4 map to high nibble 0-4 with the bit number added (byte 3, bit 2 gives 0x32).
		// From byte 5 on, each pair of bytes shares one high nibble, with odd bytes using the low
		// half and even bytes adding 8, so byte 5 bit 1 gives 0x51 and byte 6 bit 1 gives 0x59.
		if(ioByt < 5)
			hwIOByte = (byte)(ioBit + (byte)(0x10 * ioByt));
		else
			hwIOByte = (byte)(ioBit + (ioByt % 2 == 0 ? 0x08 : 0) + 0x10 * (5 + ((ioByt - 5) / 2)));
		return hwIOByte;
	}

	// Auxiliary function to print the byte array
	public void printByteArray(byte[] array) {
		if (array == null)
			return;
		for (int i = 0; i < array.length; i++) {
			System.out.println(i + ". " + array[i] + " ("+Integer.toBinaryString(array[i]) +")");
		}
	}
	@Override
	public void setDataToSend(byte[] dataToSend) {
		logger.trace("Setting dataToSend = {}", new HexDumpFormatter(dataToSend).truncateToMaxRows(4).asByteFormat());
		this.dataToSend = dataToSend;
	}
	@Override
	public void setDataToSend(byte[] dataToSend, Identity sessionDeviceId ) {
		this.dataToSend = dataToSend;
		this._sessionDeviceId = sessionDeviceId;
	}
	
	/**
	 * Copies this job's state into the raw data buffer object and returns
	 * that object.
	 * @return the raw data buffer object
	 */
	public DriverJob copy() {
		// Returns the shared buffer object itself, not a new job, after overwriting its result,
		// failure cause and reply bytes.
		DriverJob driverJob = getRawDataBufferObject();
		
		copyDataTo(driverJob);
		
		return driverJob;
	}

	/**
	 * Copy this Job state into the destinatinoJob
	 * 
	 * @param destinationJob
	 */
	@Override
	public void copyDataTo(DriverJob destinationJob) {
		// Passes the returnData reference; how much is copied depends on the destination's
		// setReturnedData.
		destinationJob.setReturnedData(returnData);
		destinationJob.setResult(result);
		destinationJob.setFailureCause(failureCause);
	}
	
	@Override
	public void copyIntoRawDataBuffer() {
		copyDataTo(getRawDataBufferObject());
	}

	protected abstract DriverJob getRawDataBufferObject();

	@Override
	public Job getEngineObject() {
		return engineObject;
	}
	@Override
	public void setNumberOfSegmentsInThisJob(int numberOfSegmentsInThisJob) {
		_numberOfSegmentsInThisJob = numberOfSegmentsInThisJob;
	}

	@Override
	public int getNumberOfSegmentsInThisJob() {
		return _numberOfSegmentsInThisJob;
	}

	@Override
	public boolean isAPowerFlowJob() {
		return false;
	}
}
