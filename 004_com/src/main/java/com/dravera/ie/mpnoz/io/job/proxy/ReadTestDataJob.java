package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.TestDataJob;

/**
 * This Class is used to read the Test Data of the MPNOZ device.
 *
 */
public class ReadTestDataJob extends TestDataJob implements ProxyJob {

    @Override
    public DriverJob generateProxy() {
        // Returns a fresh instance each call, and nothing set on this job is handed to it.
        return new ReadTestDataJob();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZReadTestDataJobTObject();
    }
}
