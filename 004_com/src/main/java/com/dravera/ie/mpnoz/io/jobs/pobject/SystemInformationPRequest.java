package com.dravera.ie.mpnoz.io.jobs.pobject;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.proxy.JobDefinition;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.SystemInformationJob;

/**
 * The request job that reads the system information of an MB1 device.
 */
public class SystemInformationPRequest extends SystemInformationJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new SystemInformationPRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZMB1GetSystemInformationJobPObject();
	}
}
