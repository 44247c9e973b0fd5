/*
 * Abstract job that stores caller-supplied send bytes for FunctionCode09Job and delegates copying
 * to JobFactory; it sends 32 bytes but reports a data length of 10.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode09Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;

public abstract class SetSystemTimeJob extends BaseJob {

    protected byte[] theBytesToSend;

    @Override
    public Job generateEngine() {
        return FunctionCode09Job.runJob(this,theBytesToSend);
    }

    @Override
    public void copyIntoRawDataBuffer() {
        
        JobFactory.INSTANCE.setMB1SetSystemTimeData(this, isTransient);
    }

    @Override
    public int getDataLengthForJob() {
        return 10;
    }


    @Override
    public void setDataToSend(byte[] theBytesToSend) {
        this.theBytesToSend = theBytesToSend;
         // Assertions, when on, reject any length but 32 after the field is already set.
         assert theBytesToSend.length == 32;
    }

}
