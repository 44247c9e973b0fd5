package com.dravera.ie.mpnoz.io.jobs.tobject;

import com.dravera.ie.mpnoz.io.job.proxy.ProxyJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.CurrentModeJob;

/**
 * The status job that reads the current mode of an MB1 device.
 */
public class ReadCurrentModeTRequest extends CurrentModeJob implements ProxyJob {

	@Override
	public DriverJob generateProxy() {
		return new ReadCurrentModeTRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZReadCurrentModeJobTObject();
	}
}
