package com.dravera.ie.mpnoz.io.jobs.pobject;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.proxy.JobDefinition;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.STFlagsJob;

/**
 * The request job that reads the ST flags of an MB1 device.
 */
public class STFlagsPRequest extends STFlagsJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new STFlagsPRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZMB1GetSTFlagsJobPObject();
	}
}
