package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.ModuleInfoJob;

/**
 * This Class is used to read the data of the MBX Left hand Side module of the device .
 *
 */
public class ReadMBXLHSDataJob extends ModuleInfoJob  implements ProxyJob{

    @Override
    public DriverJob generateProxy() {
        return new ReadMBXLHSDataJob();
    }

    @Override
    protected DriverJob getRawDataBufferObject() {
        // Protected, unlike most proxy jobs here, so only subclasses and the package can call it.
        return JobFactory.INSTANCE.getMPNOZReadMBX_LHSDataJobTObject();
    }

}
