/*
 * Adds JobDefinition to the jobs2 ChangeToStopModeJob: generateProxy builds a fresh instance of
 * this subclass, and getRawDataBufferObject fetches the stop-mode object from JobFactory.INSTANCE.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class ChangeToStopModeJob extends com.dravera.ie.mpnoz.io.jobs2.ChangeToStopModeJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new ChangeToStopModeJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZChangeToStopModeJobPObject();
	}
}
