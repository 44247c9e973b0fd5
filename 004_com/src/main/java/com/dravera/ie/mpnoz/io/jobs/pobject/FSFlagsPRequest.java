package com.dravera.ie.mpnoz.io.jobs.pobject;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.proxy.JobDefinition;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.FailSafeFlagsJob;

/**
 * The request job that reads the fail-safe flags of an MB1 device.
 */
public class FSFlagsPRequest extends FailSafeFlagsJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new FSFlagsPRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZMB1GetFSFlagsJobPObject();
	}
}
