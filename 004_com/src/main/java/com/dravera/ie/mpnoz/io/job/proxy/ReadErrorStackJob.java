/*
 * Wraps ErrorStackJob2 as a ProxyJob: generateProxy returns a new ReadErrorStackJob, and the
 * buffer job comes from the JobFactory singleton.
 */
package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.ErrorStackJob2;

public class ReadErrorStackJob extends ErrorStackJob2 implements ProxyJob  {

    @Override
    public DriverJob generateProxy() {
        return new ReadErrorStackJob();
    }

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getMPNOZReadErrorStackJobTObject();
    }
}
