package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.ControlDiagLEDJob;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

/**
 * The Class provides the control of the Diagnosis LED on the Ethernet base module.
 */
public class DiagLEDJob extends ControlDiagLEDJob implements ProxyJob {

    @Override
    public DriverJob generateProxy() {
        // Each call yields a new DiagLEDJob, and no settings from this job are carried across.
        return new DiagLEDJob();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZControlDiagLEDOnEthernetBaseModuleJobTObject();
    }



}
