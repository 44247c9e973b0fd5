/*
 * Subclasses the jobs2 ChangeToStartModeJob as a JobDefinition: generateProxy returns a new
 * instance of this class, and getRawDataBufferObject returns the matching object held by
 * JobFactory.INSTANCE.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class ChangeToStartModeJob extends com.dravera.ie.mpnoz.io.jobs2.ChangeToStartModeJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new ChangeToStartModeJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZChangeToStartModeJobPObject();
	}
}
