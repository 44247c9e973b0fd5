package com.dravera.ie.mpnoz.io.jobs.tobject;

import com.dravera.ie.mpnoz.io.job.proxy.ProxyJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.SystemInformationJob;

/**
 * The status job that reads the system information of an MB1 device.
 */
public class SystemInformationTRequest extends SystemInformationJob implements ProxyJob {

	@Override
	public DriverJob generateProxy() {
		return new SystemInformationTRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZMB1GetSystemInformationJobTObject();
	}
}
