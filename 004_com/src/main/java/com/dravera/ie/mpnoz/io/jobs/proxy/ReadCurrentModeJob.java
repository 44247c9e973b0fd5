/*
 * Subclasses the jobs2 ReadCurrentModeJob as a JobDefinition; generateProxy returns a new
 * instance, and getRawDataBufferObject returns JobFactory.INSTANCE's current mode object.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class ReadCurrentModeJob extends com.dravera.ie.mpnoz.io.jobs2.ReadCurrentModeJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new ReadCurrentModeJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZReadCurrentModeJobPObject();
	}
}
