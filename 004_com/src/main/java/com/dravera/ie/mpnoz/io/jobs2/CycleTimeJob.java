/*
 * Abstract job run through ListJob whose reply is read at fixed offsets as two unsigned 16-bit
 * cycle times and a 4-byte operation-hours count.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.engine.ListJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteConverter;

public abstract class CycleTimeJob extends BaseJob {
	
	@Override
	public Job generateEngine() {
		return ListJob.perform(this);
	}
	@Override
	public void copyIntoRawDataBuffer() {
		JobFactory.INSTANCE.setRequestCycleTimeData(this, isTransient);
	}

	public int getMaxCycleTime(){
		return ByteStreamUtils.bytesToUnsignedShort( returnData[maxCycleOffset], returnData[maxCycleOffset + 1]);
	}

	public int getActualCycleTime() {
		return ByteStreamUtils.bytesToUnsignedShort( returnData[actualCycleOffset], returnData[actualCycleOffset + 1]);
	}

	public long getOperationHours(){
		byte [] bytes = new byte[4];
		bytes[0] = returnData[operationHoursOffset];
		bytes[1] = returnData[operationHoursOffset + 1];
		bytes[2] = returnData[operationHoursOffset + 2];
		bytes[3] = returnData[operationHoursOffset + 3];
		return ByteConverter.bytesToLong( bytes );
	}

	/**
	 * Reply layout is actual cycle time in bytes 0-1, max cycle time in 2-3 and operation hours in
	 * 4-7; each offset chains from the one before, so inserting a field moves every later one.
	 */
	private static int actualCycleOffset = 0;
	private static int maxCycleOffset = actualCycleOffset + 2;
	private static int operationHoursOffset = maxCycleOffset + 2;
	
}
