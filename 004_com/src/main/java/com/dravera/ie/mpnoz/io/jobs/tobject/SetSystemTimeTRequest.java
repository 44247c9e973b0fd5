package com.dravera.ie.mpnoz.io.jobs.tobject;

import com.dravera.ie.mpnoz.io.job.proxy.ProxyJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.SetSystemTimeJob;

/**
 * The status job that sets the system time of an MB1 device.
 */
public class SetSystemTimeTRequest extends SetSystemTimeJob implements ProxyJob {

	@Override
	public DriverJob generateProxy() {
		return new SetSystemTimeTRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZMB1SetSystemTimeJobTObject();
	}
}
