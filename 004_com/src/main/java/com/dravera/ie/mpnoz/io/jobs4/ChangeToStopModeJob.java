/*
 * Abstract job that builds its engine through FunctionCode02Job from the stored send bytes and
 * delegates copying to JobFactory's stop-mode setter, like the start-mode job; it also reads a
 * 16-bit value from the reply.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.jobs2.PlainJob;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode02Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * MB1's Stop Mode Job
 */
public abstract class ChangeToStopModeJob extends BaseJob implements PlainJob {

    protected byte[] theBytesToSend;

    @Override
    public Job generateEngine() {
        return FunctionCode02Job.runJob(this,theBytesToSend);
    }

    @Override
    public void copyIntoRawDataBuffer() {      
        
        JobFactory.INSTANCE.setChangeToStopModeData(this, isTransient);
    }

    @Override
    public int getDataLengthForJob() {
        return 15;
    }

    /*
     * Software Version A, from bytes 8 and 9 of the return data
     */

    public int getSoftwareVersionA() {
        // Throws if returnData is null or holds fewer than 10 bytes, since index 9 is read.
        return  ByteStreamUtils.bytesToUnsignedShort(returnData[8], returnData[9]);
    }
 
}
