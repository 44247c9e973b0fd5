package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.ChangeToStartModeJob;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

/**
 *
 * This Class is used to change the Mode of the MPNOZ device to Start mode.
 *
 */
public class StartModeJob extends ChangeToStartModeJob implements ProxyJob {

    @Override
    public DriverJob generateProxy() {
        // Returns a fresh instance each call, and nothing set on this job is handed to it.
        return new StartModeJob();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZChangeToStartModeJobTObject();
    }
}
