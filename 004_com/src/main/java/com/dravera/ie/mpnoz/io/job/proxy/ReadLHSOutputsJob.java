package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.LhsOutputsJob;

/**
 * This Class is used to read the Outputs on the Left Hand Side Module of the device .
 *
 */
public class ReadLHSOutputsJob extends LhsOutputsJob implements ProxyJob {

    @Override
    public DriverJob generateProxy() {
        // Returns a fresh instance each call, and nothing set on this job is handed to the proxy.
        return new ReadLHSOutputsJob();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZReadLHSOutputsJobTObject();
    }

}
