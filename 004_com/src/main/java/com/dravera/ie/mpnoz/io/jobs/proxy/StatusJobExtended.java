/*
 * Extends DeviceStatusJob as a JobDefinition; generateProxy returns a new instance, and
 * getRawDataBufferObject calls the same factory getter as StatusJob, but with 4 instead of 3.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DeviceStatusJob;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;

public class StatusJobExtended extends DeviceStatusJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new StatusJobExtended();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZStatusJobPObject(4);
	}

}
