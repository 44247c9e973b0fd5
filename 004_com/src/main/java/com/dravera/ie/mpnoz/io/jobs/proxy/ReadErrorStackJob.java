/*
 * Extends ErrorStackJob from the jobs4 package as a JobDefinition; generateProxy returns a new
 * ReadErrorStackJob, and getRawDataBufferObject fetches the error stack object from
 * JobFactory.INSTANCE.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.ErrorStackJob;

public class ReadErrorStackJob extends ErrorStackJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new ReadErrorStackJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZReadErrorStackJobPObject();
	}

}
