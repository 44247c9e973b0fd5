/*
 * Extends the jobs2 CycleTimeJob with JobDefinition; generateProxy returns a new instance, and the
 * protected getRawDataBufferObject returns JobFactory.INSTANCE's cycle time object.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class CycleTimeJob extends com.dravera.ie.mpnoz.io.jobs2.CycleTimeJob	implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new CycleTimeJob();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZCycleTimeJobPObject();
	}
}
