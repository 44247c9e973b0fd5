/*
 * Extends the jobs2 PowerFlowJob (capital F, not the PowerflowJob class) as a JobDefinition:
 * generateProxy makes a new instance, and getRawDataBufferObject returns the factory's device
 * program object.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class DeviceProgramPowerflowJob extends com.dravera.ie.mpnoz.io.jobs2.PowerFlowJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new DeviceProgramPowerflowJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZDeviceProgramPowerflowJobObject();
	}
}
