package com.dravera.ie.mpnoz.io.jobs.tobject;

import com.dravera.ie.mpnoz.io.job.proxy.ProxyJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.GetSystemTimeJob;

/**
 * The status job that reads the system time of an MB1 device.
 */
public class SystemTimeTRequest extends GetSystemTimeJob implements ProxyJob {

	@Override
	public DriverJob generateProxy() {
		return new SystemTimeTRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZMB1GetSystemTimeJobTObject();
	}
}
