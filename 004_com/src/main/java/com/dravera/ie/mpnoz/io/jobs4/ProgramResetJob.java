/*
 * Abstract job that stores caller-supplied send bytes and passes them to FunctionCode0BJob when
 * the engine is generated, delegating copying to JobFactory.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode0BJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;

/**
 * MB1's Program Reset Job
 */
public abstract class ProgramResetJob extends BaseJob {

    protected byte[] theBytesToSend;

    @Override
    public Job generateEngine() {
        return FunctionCode0BJob.runJob(this,theBytesToSend);
    }

    @Override
    public void copyIntoRawDataBuffer() {
       
        JobFactory.INSTANCE.setProgramResetData(this, isTransient);
    }

    @Override
    public int getDataLengthForJob() {
        return 22;
    }

    @Override
    public void setDataToSend(byte[] theBytesToSend) {
        this.theBytesToSend = theBytesToSend;
        // The check runs after the store: with assertions on, a length other than 12 throws
        // AssertionError with the field already set.
        assert theBytesToSend.length == 12;
    }
  

}
