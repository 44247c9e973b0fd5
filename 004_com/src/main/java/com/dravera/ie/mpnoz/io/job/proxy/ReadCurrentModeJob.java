package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

/**
 * This Class is used to determine the Current Mode of operation of the MPNOZ device.
 *
 */
public class ReadCurrentModeJob extends com.dravera.ie.mpnoz.io.jobs2.ReadCurrentModeJob implements ProxyJob {

    @Override
    public DriverJob generateProxy() {
        // Resolves to this proxy class, not the driver ReadCurrentModeJob of the same simple name.
        return new ReadCurrentModeJob();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZReadCurrentModeJobTObject();
    }
}
