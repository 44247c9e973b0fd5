/*
 * Extends FsStatusJob as a JobDefinition; the constructor only calls super, and
 * getRawDataBufferObject calls getMPNOZStatusJobPObject with 3, where StatusJobExtended passes 4.
 */
package com.dravera.ie.mpnoz.io.jobs.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.FsStatusJob;

public class StatusJob extends FsStatusJob implements JobDefinition {
	public StatusJob() {
		super();
	}

	@Override
	public DriverJob generateProxy() {
		return new StatusJob();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZStatusJobPObject(3);
	}
}
