package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.ReadBaseModuleAndRhsJob;

/**
 * This Class is used to read data from the Base Module and the Right Hand Side Modules.
 *
 */
public class ReadBaseModuleJob extends ReadBaseModuleAndRhsJob implements ProxyJob{

    @Override
    public DriverJob generateProxy() {
        return new ReadBaseModuleJob();
    }

    @Override
    protected DriverJob getRawDataBufferObject() {
        // Protected like CycleTimeJob's, so only the package and subclasses can call it.
        return JobFactory.INSTANCE.getMPNOZReadBaseModuleAndRHSDataJobTObject();
    }

}
