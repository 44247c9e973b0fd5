/*
 * Extends SecIOsJob as a JobDefinition named ReadSECJob; generateProxy returns a new instance, and
 * getRawDataBufferObject returns the factory's getMPNOZReadSECJobPObject result.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.SecIOsJob;

public class ReadSECJob extends SecIOsJob implements JobDefinition {
    @Override
    public DriverJob generateProxy() {
        return new ReadSECJob();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZReadSECJobPObject();
    }

}
