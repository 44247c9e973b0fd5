package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.ReadLhsInputsJob;

/**
 * This Class is used to read the Inputs on the Left Hand Side Module of the device .
 */
public class ReadLHSInputsJob extends ReadLhsInputsJob implements ProxyJob {

    /**
     * The base class ReadLhsInputsJob differs from this class name only in the case of LHS.
     */
    @Override
    public DriverJob generateProxy() {
        return new ReadLHSInputsJob();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZReadLHSInputsJobTObject();
    }



}
