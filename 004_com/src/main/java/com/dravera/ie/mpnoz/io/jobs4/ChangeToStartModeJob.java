/*
 * Abstract job that builds its engine through FunctionCode01Job from the stored send bytes and
 * delegates raw-data copying to the shared JobFactory with the inherited isTransient flag.
 */
package com.dravera.ie.mpnoz.io.jobs4;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.jobs2.BaseJob;
import com.dravera.ie.mpnoz.io.jobs2.SimpleJob;
import com.dravera.ie.mpnoz.io.jobs.telegram.FunctionCode01Job;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;

/**
 * MB1's Start Mode Job
 */
public abstract class ChangeToStartModeJob extends BaseJob implements SimpleJob {
 
    protected byte[] theBytesToSend;

    @Override
    public Job generateEngine() {
        // theBytesToSend is not assigned in this class, so the engine gets whatever a subclass or
        // same-package code stored, or null.
        return FunctionCode01Job.runJob(this,theBytesToSend);
    }

    @Override
    public void copyIntoRawDataBuffer() {

        JobFactory.INSTANCE.setChangeToStartModeData(this, isTransient); 
       
    }

    @Override
    public int getDataLengthForJob() {
        return 15;
    }
    
   
}
