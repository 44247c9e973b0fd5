/*
 * Abstract job that builds its engine through FunctionCode08Job and delegates copying to
 * JobFactory; the getters then read fields from fixed offsets of returnData.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode08Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/*
 * MB1 Get System Time Job
 */
public abstract class GetSystemTimeJob extends BaseJob {

    protected byte[] theBytesToSend;
  
    @Override
    public Job generateEngine() {
        return FunctionCode08Job.runJob(this,theBytesToSend);
    }

    @Override
    public void copyIntoRawDataBuffer() {       
        JobFactory.INSTANCE.setMB1GetSystemTimeData(this, isTransient); 
    }

    /**
     * Offsets into returnData: year takes bytes 0-1, month 2, day 3, msec starts at 4 and op hours
     * at 8.
     */
    public static final int INDEX_TO_YEARS = 0;
    public static final int INDEX_TO_MONTH = 2;
    public static final int INDEX_TO_DAY = 3;
    public static final int INDEX_TO_MSEC = 4;
    public static final int INDEX_TO_OPHOURS = 8;
    
    @Override
    public int getDataLengthForJob() {
        return 32;
    }
    
    public int getYear() {
        return ByteStreamUtils.bytesToUnsignedShort(returnData[0], returnData[1]);   
    }

    public int getMonth() {
        // Month and day return the signed byte widened to int, so a stored 0x80 reads as -128.
        return returnData[INDEX_TO_MONTH];
    }

    public int getDay() {
        return returnData[INDEX_TO_DAY];
    }
    
    public int getMsec() {
        return ByteStreamUtils.readIntAt(returnData, INDEX_TO_MSEC);
    }

    public int getOpHours() {
        return ByteStreamUtils.readIntAt(returnData, INDEX_TO_OPHOURS);
    }
    
}
