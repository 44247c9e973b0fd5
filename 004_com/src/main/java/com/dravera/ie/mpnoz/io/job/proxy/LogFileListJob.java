/*
 * Wraps ProjectLogFileJob as a ProxyJob whose buffer job is the log file list object from
 * JobFactory.
 */
package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.ProjectLogFileJob;

public class LogFileListJob extends ProjectLogFileJob implements ProxyJob {

    @Override
    public DriverJob generateProxy() {
        // Each call builds a new, separate job instance.
        return new LogFileListJob();
    }  

    @Override
    public DriverJob getRawDataBufferObject() {
        return JobFactory.INSTANCE.getLogFileListObject();
    }

}
