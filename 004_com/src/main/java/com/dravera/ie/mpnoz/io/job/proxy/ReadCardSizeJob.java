/*
 * Wraps the jobs2 ReadCardSizeJob as a ProxyJob: generateProxy returns a new instance of this
 * subclass, and the buffer job comes from JobFactory.
 */
package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class ReadCardSizeJob extends com.dravera.ie.mpnoz.io.jobs2.ReadCardSizeJob implements ProxyJob {

    @Override
    public DriverJob generateProxy() {
        return new ReadCardSizeJob();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZReadCardSizeJobTObject();
    }

}
