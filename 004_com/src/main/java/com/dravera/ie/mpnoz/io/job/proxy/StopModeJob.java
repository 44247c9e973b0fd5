package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.ChangeToStopModeJob;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

/**
 * This Class is used to change the Mode of the MPNOZ device to Stop mode.
 */
public class StopModeJob extends ChangeToStopModeJob implements ProxyJob {

    @Override
    public DriverJob generateProxy() {
        // Returns a fresh instance each call, and nothing set on this job is passed to it.
        return new StopModeJob();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZChangeToStopModeJobTObject();
    }

}
