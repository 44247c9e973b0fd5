package com.dravera.ie.mpnoz.io.jobs.tobject;

import com.dravera.ie.mpnoz.io.job.proxy.ProxyJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.ErrorStackJob;

/**
 * The status job that reads the error stack of an MB1 device.
 */
public class ReadErrorStackTRequest extends ErrorStackJob implements ProxyJob {

	@Override
	public DriverJob generateProxy() {
		return new ReadErrorStackTRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZReadErrorStackJobTObject();
	}
}
