/*
 * Wraps FsStatusJob as a ProxyJob for status code 3.
 */
package com.dravera.ie.mpnoz.io.job.proxy;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.FsStatusJob;

public class StatusJobCode3 extends FsStatusJob implements ProxyJob {

	@Override
	public DriverJob generateProxy() {
		return new StatusJobCode3();
	}

	@Override
	public DriverJob getRawDataBufferObject() {
		// The argument 0x03 is the status code, while StatusJobCode4 passes 0x04 to this same
		// factory method.
		return JobFactory.INSTANCE.getMPNOZStatusJobTObject(0x03);
	}

}
