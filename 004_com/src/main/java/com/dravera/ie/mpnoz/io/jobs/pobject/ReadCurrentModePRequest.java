package com.dravera.ie.mpnoz.io.jobs.pobject;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.proxy.JobDefinition;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.CurrentModeJob;

/**
 * The request job that reads the current mode of an MB1 device.
 */
public class ReadCurrentModePRequest extends CurrentModeJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new ReadCurrentModePRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZReadCurrentModeJobPObject();
	}
}
