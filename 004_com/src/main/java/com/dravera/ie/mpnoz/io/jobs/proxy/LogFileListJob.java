/*
 * Extends ProjectLogFileJob as a JobDefinition; generateProxy returns a new LogFileListJob, and
 * getRawDataBufferObject calls the factory's getLogFileListObject, the one getter here without the
 * MPNOZ prefix.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.ProjectLogFileJob;

public class LogFileListJob extends ProjectLogFileJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new LogFileListJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getLogFileListObject();
	}

}
