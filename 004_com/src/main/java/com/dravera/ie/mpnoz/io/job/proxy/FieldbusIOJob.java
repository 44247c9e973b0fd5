/*
 * Wraps the jobs2 FieldbusIOJob as a ProxyJob whose buffer job comes from the JobFactory
 * singleton.
 */
package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class FieldbusIOJob extends com.dravera.ie.mpnoz.io.jobs2.FieldbusIOJob implements ProxyJob {

    @Override
    public DriverJob generateProxy() {
        // Builds a new instance of this subclass, not of the jobs2 parent.
        return new FieldbusIOJob();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZFieldbusIOJobTObject();
    }

}
