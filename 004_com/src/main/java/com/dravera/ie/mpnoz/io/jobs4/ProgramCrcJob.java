/*
 * Abstract job that builds its engine through FunctionCode03Job without send bytes, hands itself
 * to JobFactory.setStatusData with the constant 3, and reads a 16-bit CRC value from the reply.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.jobs2.SafeFSCRCJob;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode03Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * MB1's Program Job
 */
public abstract class ProgramCrcJob extends BaseJob implements SafeFSCRCJob {


  @Override
    public Job generateEngine() {
        return FunctionCode03Job.runJob(this);
    }

    @Override
    public void copyIntoRawDataBuffer() {
        JobFactory.INSTANCE.setStatusData(this, (byte) 3, isTransient);
    }

    /*
     * Word from byte location 2/3 is the CRC from hardware
     */
    @Override
    public int getSafeFSProgCRCfromHardware() {
        // -1 signals that no reply is stored, so callers must check for it before comparing CRCs.
        if (returnData==null) {
            return -1;
        }
        return ByteStreamUtils.bytesToUnsignedShort(returnData[2], returnData[3]);
    }

    @Override
    public int getDataLengthForJob() {
        return 102;
    }
 
}
