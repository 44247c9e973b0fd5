/*
 * Adapts the project log file job as a ProxyJob: generateProxy returns a new instance of this
 * class and the raw data buffer object is taken from the JobFactory log file list getter.
 */
package com.dravera.ie.mpnoz.io.jobs.tobject;

import com.dravera.ie.mpnoz.io.job.proxy.ProxyJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.ProjectLogFileJob;

/**
 * The status job that reads the MB1 log of programs.
 */
public class LogFileListTRequest extends ProjectLogFileJob implements ProxyJob {

	@Override
	public DriverJob generateProxy() {
		return new LogFileListTRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getLogFileListObject();
	}
}
