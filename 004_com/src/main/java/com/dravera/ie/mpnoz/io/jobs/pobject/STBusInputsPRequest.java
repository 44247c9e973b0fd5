package com.dravera.ie.mpnoz.io.jobs.pobject;

import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.proxy.JobDefinition;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs4.STBusInputsJob;

/**
 * The request job that reads the ST bus inputs of an MB1 device.
 */
public class STBusInputsPRequest extends STBusInputsJob implements JobDefinition {

	@Override
	public DriverJob generateProxy() {
		return new STBusInputsPRequest();
	}

	@Override
	protected DriverJob getRawDataBufferObject() {
		return JobFactory.INSTANCE.getMPNOZMB1GetSTBusInputsPObject();
	}
}
