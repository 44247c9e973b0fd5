package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

/**
 * This Class is used to get the Cycle time of the MPNOZ device.
 */
public class CycleTimeJob extends com.dravera.ie.mpnoz.io.jobs2.CycleTimeJob implements ProxyJob
{

    @Override
    public DriverJob generateProxy() {
        return new CycleTimeJob();
    }

    @Override
    protected DriverJob getRawDataBufferObject() {
        // Protected, unlike most proxy jobs, so only subclasses and the package can call it.
        return JobFactory.INSTANCE.getMPNOZCycleTimeJobTObject();
    }

}
